/*
 * Shows a tabbed watchlist screen: a pager holds one child fragment per tab, built either from the
 * configured watchlist tabs or, when the watchlist is editable, from the synced watchlist groups.
 * findViewById must resolve the views before initData calls setupTabs. Watchlist responses come
 * back through updateWatchlist, which either drops cached favourite lists in the children or
 * rebuilds the tabs through reloadTabs. A sync controller fetches on first resume and after
 * uploads, and calls back into showSynDialog when local and remote data differ. Login, settings
 * and message notifications go to the children and may rebuild the tabs.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketSynWatchlistController;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

public class MarketWatchListiFragment extends AbsMarketWatchListFragment {
    /**
     * Static, so the value set by one instance in initData is still seen by later instances;
     * showSynDialog reads it to decide whether deleted groups also need the sync prompt.
     */
    private static boolean launchedFromSync;
    /**
     * Filled and cleared in place rather than replaced, so the pager adapter that receives this
     * list keeps pointing at the current children.
     */
    private final List tabFragments;
    private final MarketSynWatchlistController synController;
    private BaseFragmentPagerAdapter pagerAdapter;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlLinearLayout sectionLayout;
    private ttlTextView dividerView;
    /**
     * Selected page, kept by the page listener and reloadTabs; notifyFragmentSelection uses it to
     * tell each child whether it is visible.
     */
    private int currentTabIndex;
    /**
     * Count of enabled portfolio group tabs from buildGroupTabs, subtracted in getCurrentPosition.
     */
    private int portfolioCount;
    /**
     * Makes onResume start the sync fetch only once, on the first resume after the views exist.
     */
    private boolean firstResume;
    private boolean loggedIn;
    private boolean loginRequired;
    /**
     * Set by putUploadData and TOPIC_WATCHLIST_CHANGED; clearFavoriteWatchlist acts only while it
     * is true and then resets it.
     */
    private boolean watchlistChanged;
    /**
     * Position in tabFragments, not among tab titles; -1 means there is no portfolio tab, and
     * putUploadData then skips the forward.
     */
    private int portfolioTabIndex;
    private SkinEngineManager skinEngine;
    /**
     * Last watchlist response, kept so the next response can be compared with it; it is null until
     * the first response arrives.
     */
    private LinkedHashMap watchlistData;
    private CommentDialog synDialog;
    private ttlStateView stateView;

    public MarketWatchListiFragment() {
        tabFragments = new ArrayList();
        currentTabIndex = 0;
        portfolioCount = 0;
        firstResume = true;
        loggedIn = false;
        loginRequired = false;
        watchlistChanged = false;
        portfolioTabIndex = -1;
        skinEngine = SkinEngineManager.getInstance();
        mvRootLayoutID = R.id.rootLayoutMarketWatchlistbea;

        // The sync controller is bound to this fragment, which receives its sync callback through
        // the listener set in setListener.
        synController = new MarketSynWatchlistController(this);
    }

    /**
     * In editable mode the tabs come from the watchlist groups and a fetch is started; otherwise
     * the old children are unregistered and the tabs come from the fixed tab config. Both paths
     * then style the tabs and attach the adapter.
     */
    private void setupTabs() {
        if (mvAppInstance.isMarketWatchlistEditable()) {
            buildGroupTabs();
            mvController.getWatchlist();
        } else {
            if (tabFragments != null) {
                for (Object tabFragment : tabFragments) {
                    if (tabFragment instanceof BaseFragment) {
                        ((BaseFragment) tabFragment).doUnRegister();
                    }
                }
                tabFragments.clear();
            }
            List<MarketWatchlistTabInfo> marketWatchlistTabInfos = mvAppInstance.getMarketWatchlistTabs();
            List<TabLayoutInfo> tabLayouts = new ArrayList<>();

            // Starts at -1 and grows only for enabled entries, so it matches the child's position;
            // e.g. entries [A enabled, B disabled, Portfolio enabled] give portfolioTabIndex 1.
            int index = -1;
            for (int i = 0; i < marketWatchlistTabInfos.size(); i++) {
                MarketWatchlistTabInfo info = marketWatchlistTabInfos.get(i);
                if (info != null) {
                    TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                    tabLayoutInfo.setTitle(info.getLabelID());
                    tabLayoutInfo.setTabName(info.getTabName());
                    tabLayoutInfo.setTabTag(info.getTag());
                    if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                        tabLayoutInfo.setTypefaceStyle("Bold");
                    }
                    tabLayouts.add(tabLayoutInfo);

                    if (mvAppInstance.isFunctionEnable(info.getCode())) {
                        index++;
                        MarketWatchlistType marketWatchlistType = MarketWatchlistType.getMarketWatchlistType(info.getTag());
                        if (marketWatchlistType != null && marketWatchlistType == MarketWatchlistType.Portfolio) {
                            portfolioTabIndex = index;
                        }
                        BaseFragment mvFragment = mvAppInstance.createFragmentFunction(info.getCode(), new ActivityLaunchArgument(marketWatchlistType));
                        tabFragments.add(mvFragment);
                    }
                }
            }
            tabLayout.setTabLayouts(tabLayouts);
            RuntimeData.getInstance().onBringToHide(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit());
        }
        // The selected-tab indicator is drawn as a gradient between these two skin colours.
        int[] indicatorColors = {
                skinEngine.getColorByRscId("sys_tab_indicator_start_color"),
                skinEngine.getColorByRscId("sys_tab_indicator_end_color")
        };
        tabLayout.setTabSelectedIndicatorStyle(true, indicatorColors);

        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        tabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"),
                skinEngine.getColorByRscId("sys_tab_select_font_color"));

        // The adapter shares tabFragments, so later rebuilds can refill the same list.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        // Restores the saved page before the tabs are bound, and notifyFragmentSelection then
        // tells the children which one is shown.
        viewPager.setCurrentItem(currentTabIndex);
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        notifyFragmentSelection();
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");
        dividerView.setBackgroundColorRscID("sys_separate_bg_color");
        // Mode2 uses a 0.4dp divider; other themes use 1dp.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            dividerView.setHeight(Utils.dip2px(mContext, 0.4f));
        } else {
            dividerView.setHeight(Utils.dip2px(mContext, 1f));
        }
        sectionLayout.onThemeChanged();
        sectionLayout.changeLanguage();
    }

    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> response) {
        if (!isAdded()) {
            return;
        }
        if (response == null) {
            return;
        }
        boolean hasUpdate = compareMaps(response, watchlistData, false);
        watchlistData = response;
        if (hasUpdate) {
            clearFavoriteWatchlist();
        } else {
            reloadTabs();
        }
    }

    @Override
    public void updateWatchlist() {
        hideDialog();
        clearFavoriteWatchlist();
    }

    /**
     * Each child gets a null favourite list, so it has to load it again. The flag is reset before
     * the loop, so one change clears them once.
     */
    private void clearFavoriteWatchlist() {
        if (!watchlistChanged) {
            return;
        }
        List tabFragments = this.tabFragments;
        if (tabFragments != null) {
            watchlistChanged = false;
            for (Object tabFragment : tabFragments) {
                if (tabFragment != null && tabFragment instanceof BaseFragment) {
                    ((BaseFragment) tabFragment).setFavoriteWatchList(null);
                }
            }
        }
    }

    /**
     * Rebuilds the children from the synced group list. It first detaches the old children from
     * market listeners and unregisters them, then resets the portfolio counters, because
     * reloadTabs calls this repeatedly.
     */
    private void buildGroupTabs() {
        if (tabFragments != null) {
            for (Object tabFragment : tabFragments) {
                if (tabFragment instanceof CustomWatchlistChangeImp) {
                    CustomWatchlistChangeImp icustom = (CustomWatchlistChangeImp) tabFragment;
                    RuntimeData.getInstance().removeMarketListener(icustom);
                }
                if (tabFragment instanceof BaseFragment) {
                    ((BaseFragment) tabFragment).doUnRegister();
                }
            }
            tabFragments.clear();
        }
        portfolioCount = 0;
        portfolioTabIndex = -1;
        int index = -1;
        List<WatchlistGroupInfo> currentWatchlistGroups = WatchlistGroupControl.getInstance().getSynShowGroupList();

        // When there are no groups, the function found by this fixed code exists and does not
        // require login, and a default local group is allowed, a local group titled with the
        // optional-stock label is added. The screen then has one tab.
        FunctionInfo loginFunctionInfo = WinvestConfig.getInstance().getActiveFunctionInfo("000003");
        if (currentWatchlistGroups.isEmpty()
                && loginFunctionInfo != null
                && !loginFunctionInfo.getIsLoginrequire()
                && WatchListRuntimeData.getInstance().checkIncludeDefaultLocalGroup()) {
            WatchlistGroupInfo defaultGroup = WatchListRuntimeData.getInstance().createSelfFolderName(getLabelString("optional_stock_title"), true, "");
            currentWatchlistGroups.add(defaultGroup);
        }

        // A title is added for every non-null group, but a child only when its code2 function is
        // enabled and a fragment is created. The local index counts only created children.
        List<TabLayoutInfo> tabLayouts = new ArrayList<>();

        for (int i = 0; i < currentWatchlistGroups.size(); i++) {
            WatchlistGroupInfo groupInfo = currentWatchlistGroups.get(i);
            if (groupInfo != null) {
                TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                tabLayoutInfo.setTitle(groupInfo.getGroupName());
                tabLayoutInfo.setTabTag(groupInfo.getTag());
                tabLayouts.add(tabLayoutInfo);
                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                    tabLayoutInfo.setTypefaceStyle("Medium");
                }
                if (mvAppInstance.isFunctionEnable(groupInfo.getCode2())) {
                    MarketWatchlistType marketWatchlistType = MarketWatchlistType.getMarketWatchlistType(groupInfo.getTag());

                    // Counted before the fragment is created, so a portfolio group whose fragment
                    // comes back null still adds to portfolioCount.
                    if (marketWatchlistType == MarketWatchlistType.Portfolio) {
                        portfolioCount++;
                    }

                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentValue(marketWatchlistType);
                    launchArgument.setArgumentValue3(groupInfo);

                    // Each child receives this fragment's fourth launch argument as well as its
                    // own type and group.
                    if (this.mvArgumentValue != null && this.mvArgumentValue.getArgumentValue4() != null) {
                        launchArgument.setArgumentValue4(this.mvArgumentValue.getArgumentValue4());
                    }

                    BaseFragment mvFragment;
                    // code2 is preferred; the group's code is used when code2 is empty.
                    if (!Utils.isNullOrEmpty(groupInfo.getCode2())) {
                        mvFragment = mvAppInstance.createFragmentFunction(groupInfo.getCode2(), launchArgument);
                    } else {
                        mvFragment = mvAppInstance.createFragmentFunction(groupInfo.getCode(), launchArgument);
                    }
                    if (mvFragment != null) {
                        // With groups [Portfolio, G1, G2] all created, portfolioTabIndex ends at 0
                        // and portfolioCount at 1.
                        index++;
                        if (marketWatchlistType == MarketWatchlistType.Portfolio) {
                            portfolioTabIndex = index;
                        }
                        tabFragments.add(mvFragment);
                    }
                }
            }
        }
        tabLayout.setTabLayouts(tabLayouts);
        RuntimeData.getInstance().onBringToHide(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit());
    }

    @Override
    protected void lazyData() {
    }

    /**
     * Asks the user before syncing when the group set, its names, or only the watchlist differ, or
     * when deleted groups differ after a sync launch. Confirm calls doCover and cancel calls
     * doSyn. When only the combined group-and-watchlist sync is needed, it runs without asking.
     */
    private void showSynDialog() {
        if ((launchedFromSync && synController.isSynDeletedGroupRequired())
                || synController.isSynGroupRequired()
                || (!synController.isSynGroupAndWatchlistRequired() && synController.isSynWatchlistRequired())
                || synController.isSynGroupReNameRequired()) {
            // The dialog is created once and reused; later calls show it again only if it is not
            // already on screen.
            if (synDialog == null) {
                synDialog = CustomDialog.confirm(mActivity, getLabelString("label_synchronize_local_data"),
                        getLabelString("label_confirm"), getLabelString("label_cancel"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                                synController.doCover();
                            }
                        }, new OnCancelsListener() {
                            @Override
                            public void onCancelListener() {
                                synController.doSyn();
                            }
                        });
            } else if (!synDialog.isShowing()) {
                synDialog.show();
            }
        } else if (synController.isSynGroupAndWatchlistRequired()) {
            synController.synWatchlist();
        }
    }

    /**
     * Passes true only to the child at currentTabIndex and false to all the others.
     */
    private void notifyFragmentSelection() {
        if (!Utils.isNullOrEmpty(tabFragments)) {
            for (int i = 0; i < tabFragments.size(); i++) {
                Fragment fragment = (Fragment) tabFragments.get(i);
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentSelected(i == currentTabIndex);
                }
            }
        }
    }

    /**
     * Runs only after setupTabs has created the adapter and only in editable mode. The selected
     * index is read before buildGroupTabs replaces the children, and the adapter is set again so
     * the pager drops the old pages.
     */
    private void reloadTabs() {
        if (pagerAdapter != null && mvAppInstance.isMarketWatchlistEditable()) {
            int targetTabIndex = tabLayout.getCurrentIndex();

            buildGroupTabs();
            pagerAdapter.setPagerItems(tabFragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setUpTabView();
            // With no children the empty state replaces the pager. currentTabIndex still takes the
            // old index.
            if (Utils.isNullOrEmpty(tabFragments)) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showEmptyView();
                viewPager.setVisibility(View.GONE);
            } else {
                // Keeps the selection in range; e.g. tab 3 was selected and the rebuild leaves 2
                // tabs, so tab 1 is selected.
                if (targetTabIndex >= tabFragments.size()) {
                    targetTabIndex = tabFragments.size() - 1;
                }

                stateView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
            currentTabIndex = targetTabIndex;
            tabLayout.setCurrentItem(targetTabIndex);
            notifyFragmentSelection();
        }
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // The error view is shown only for a failed WatchlistResp and only when there are no tabs.
        // Existing tabs stay visible on failure.
        if (!WinvestServicesValidatorManager.isSuccessStatus(response) && response instanceof WatchlistResp) {
            if (stateView != null && Utils.isNullOrEmpty(tabFragments)) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showErrorView(response);
            }
        }
    }

    @Override
    public void beforeSubmit() {
    }

    /**
     * The root view must be a ttlLinearLayout. These fields must be set before initData runs
     * setupTabs.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        sectionLayout = (ttlLinearLayout) getRootView();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.selectTab);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager = (ttlViewPager) findViewById(R.id.selectViewPager);
        viewPager.setVisibility(View.VISIBLE);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        dividerView = (ttlTextView) findViewById(R.id.tv_divider);
    }

    @Override
    public int getCurrentPosition() {
        return currentTabIndex - portfolioCount;
    }

    /**
     * Reads whether this screen's function needs login and the login state at start, which
     * loginNotifiable compares against. It then picks the first tab and builds the tabs.
     */
    @Override
    public void initData() {
        super.initData();
        FunctionInfo loginFunctionInfo = mvAppInstance.getActiveFunctionInfo(getFunctionCode());
        loginRequired = (loginFunctionInfo != null && loginFunctionInfo.getIsLoginrequire());
        loggedIn = isLogin();

        int initialTabIndex = 0;
        if (this.mvArgumentValue != null) {
            // When opened as the quote watchlist tab, a Market_All argument selects tab 1, any
            // other value tab 0.
            if (TabType.getTabType(this.mvArgumentValue.getArgumentType()) == TabType.TabQuoteWatchList) {
                initialTabIndex = MarketWatchlistType.Market_All.getCode().equals(this.mvArgumentValue
                        .getArgumentValue()) ? 1 : 0;
            }
            if (this.mvArgumentValue.getArgumentValue2() != null) {
                // Argument value 2 must be a Boolean; it sets the static sync flag read by
                // showSynDialog.
                launchedFromSync = (Boolean) this.mvArgumentValue.getArgumentValue2();
            }
        }
        setupTabs();
        // The initial tab is applied only if the adapter has that many pages.
        if (viewPager != null && initialTabIndex < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(initialTabIndex);
        }
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_watchlist;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> rData) {
        super.loginNotifiable(rData);
        if (!isAdded() || rData == null) {
            return;
        }

        if (!loginRequired) {
            boolean isLoggedIn = isLogin();
            if (isLoggedIn != loggedIn) {
                loggedIn = isLoggedIn;
                reloadTabs();
                return;
            }
        }

        for (Object tabFragment : tabFragments) {
            if (tabFragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) tabFragment;
                baseFragment.loginNotifiable(rData);
            }
        }
        // A CMS login message whose payload is true empties the cached response, so the next
        // response is compared against an empty map, and the watchlist is fetched again.
        if (rData.getMessageType() == MessageType.TOPIC_LOGIN_CMS && rData.getMessageObject()) {
            if (watchlistData != null) {
                watchlistData.clear();
            }
            if (this.mvController != null) {
                this.mvController.getWatchlist();
            }
        }
    }

    @Override
    public void onDetach() {
        if (synDialog != null) {
            synDialog.cancel();
            synDialog.dismiss();
            synDialog = null;
        }
        super.onDetach();
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (!isAdded()) {
            return;
        }
        if (tabFragments != null) {
            for (Object tabFragment : tabFragments) {
                if (tabFragment instanceof BaseFragment) {
                    ((BaseFragment) tabFragment).onRefreshSettings(messageType);
                }
            }
        }
        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (this.tabLayout != null) {
                tabLayout.changeLanguage();
            }
        } else if (MessageType.CHANGE_THEME == messageType) {
            if (tabLayout != null) {
                tabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"),
                        skinEngine.getColorByRscId("sys_tab_select_font_color"));
                int[] colors = {
                        SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color")
                };
                tabLayout.setTabSelectedIndicatorStyle(true, colors);
                tabLayout.setUpTabView();
            }
            if (sectionLayout != null) {
                sectionLayout.onThemeChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume && tabLayout != null) {
            synController.getWatchlist();
            firstResume = false;
        }
        if (tabLayout != null) {
            tabLayout.setCurrentItem(tabLayout.getCurrentIndex());
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        watchlistChanged = true;
        synController.getWatchlist();
        if (!Utils.isNullOrEmpty(tabFragments) && portfolioTabIndex != -1) {
            Fragment tabFragment = (Fragment) tabFragments.get(portfolioTabIndex);
            if (tabFragment != null && tabFragment instanceof BaseFragment) {
                ((BaseFragment) tabFragment).putUploadData();
            }
        }
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String watchListCode, boolean isAddSuccess) {
    }

    @Override
    public void setListener() {
        super.setListener();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int position) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                currentTabIndex = position;
                notifyFragmentSelection();
            }
        });
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            public void onReLoad() {
                putUploadData();
            }
        });
        synController.setOnCallSynWatchlistListener(new MarketSynWatchlistController.OnCallSynWatchlistListener() {
            @Override
            public void onSynRequired() {
                showSynDialog();
            }
        });
    }

    @Override
    public void setMessage(IMessage iMessage) {
        if (iMessage.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
            watchlistChanged = true;
            if (mvController != null) {
                mvController.getWatchlist();
            }
        } else if (iMessage.getMessageType() == MessageType.WATCH_LIST_FUN_CHANGE) {
            reloadTabs();
        }
    }

    @Override
    public void setRandoms(TopRankType topRankType, List<MarketRandomStockInfo> randoms) {
    }
}

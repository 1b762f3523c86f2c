/*
 * Hosts a tabbed pager of watchlist child fragments. The tabs come from the configured market tabs
 * or, when the watchlist is editable, from the synced custom group list. setupTabs builds
 * everything once in initData, and refreshTabs rebuilds the tabs when watchlist messages arrive or
 * the pushed watchlist data differs from the cached copy. The shared fragments list backs the
 * pager adapter, and selectedIndex records the visible page so that each child can be told whether
 * it is current. A sync controller fetches watchlists on resume, on reload and on CMS login
 * changes, then calls handleSynRequired, which may ask the user to choose between covering and
 * syncing local data.
 */
package ttl.android.winvest.ui.market;

import android.app.Dialog;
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
import java.util.UUID;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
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
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;
import ttl.android.winvest.ui.market.imp.HoldingDataImp;

/**
 * Container for the watchlist tabs; also a HoldingDataImp, registered with RuntimeData as a
 * holding-data subscriber between doRegister and doUnRegister.
 */
public class MarketWatchListiiFragment extends AbsMarketWatchListFragment implements HoldingDataImp {

    private ttlLinearLayout rootLayout;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlStateView stateView;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Child fragments in tab order; final and refilled in place, so the pager adapter given this
     * list sees each rebuild.
     */
    private final List fragments;
    /**
     * Index of the visible page, updated by the page-change listener and reapplied after rebuilds
     * only while it is still in range.
     */
    private int selectedIndex;
    /**
     * Number of Portfolio-type children created by the last setupCustomTabs run; it is subtracted
     * in getCurrentPosition.
     */
    private int portfolioCount;
    /**
     * Last watchlist map passed to updateWatchlist, kept so the next update can be compared
     * against it; null until the first update.
     */
    private LinkedHashMap watchlistCache;
    /**
     * True at creation and after each CMS login message, so the next onResume with views present
     * fetches the watchlist once.
     */
    private boolean needRefresh;
    private SkinEngineManager skinEngine;
    private ttlTextView dividerView;

    private final MarketSynWatchlistController synController;
    private CommentDialog syncDialog;
    /**
     * Static, so the value set from one instance's launch argument is shared by every instance; it
     * gates the deleted-group check in handleSynRequired.
     */
    private static boolean synDeletedGroupFlag;

    public MarketWatchListiiFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketWatchlistbea;
        // The controller is created with this fragment, and its results come back through
        // afterSubmit and the updateWatchlist overloads.
        synController = new MarketSynWatchlistController(this);
        fragments = new ArrayList();
        selectedIndex = 0;
        portfolioCount = 0;
        // Starting true makes the first onResume after the views exist request the watchlist.
        needRefresh = true;
        skinEngine = SkinEngineManager.getInstance();
    }

    /**
     * Builds the tabs, the child fragments and the pager. In the non-editable branch a tab is
     * added for every non-null configured entry, but a fragment is added only when its function
     * code is enabled, so the tab count can exceed the page count. A new adapter is created on
     * every call.
     */
    private void setupTabs() {
        if (mvAppInstance.isMarketWatchlistEditable()) {
            setupCustomTabs();
        } else {
            // Each old child's doUnRegister runs before the clear, because the references are lost
            // once the list is emptied.
            if (fragments != null) {
                for (Object fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).doUnRegister();
                    }
                }
                fragments.clear();
            }
            List<MarketWatchlistTabInfo> list = mvAppInstance.getMarketWatchlistTabs();
            List<TabLayoutInfo> tabLayouts = new ArrayList<TabLayoutInfo>();
            for (int i = 0; i < list.size(); i++) {
                MarketWatchlistTabInfo marketWatchlistTabInfo = list.get(i);
                if (null != marketWatchlistTabInfo) {
                    TabLayoutInfo tabInfo = new TabLayoutInfo();
                    tabInfo.setTitle(marketWatchlistTabInfo.getLabelID());
                    tabInfo.setTabName(marketWatchlistTabInfo.getTabName());
                    tabInfo.setTabTag(marketWatchlistTabInfo.getTag());
                    tabLayouts.add(tabInfo);
                    if (mvAppInstance.isFunctionEnable(marketWatchlistTabInfo.getCode())) {
                        // The child's launch argument carries the watchlist type resolved from the
                        // tab's tag.
                        BaseFragment fragment = mvAppInstance.createFragmentFunction(marketWatchlistTabInfo.getCode(), new ActivityLaunchArgument(MarketWatchlistType.getMarketWatchlistType(marketWatchlistTabInfo.getTag())));
                        fragments.add(fragment);
                    }
                }
            }
            tabLayout.setTabLayouts(tabLayouts);
            RuntimeData.getInstance().onBringToHide(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit());
        }
        // Two colors, the activate end background and the selected bottom-tab font color, passed
        // together to the indicator style.
        int[] colors = {skinEngine.getColorByRscId("activate_pl_end_bg"), skinEngine.getColorByRscId("sys_bottom_tab_select_font_color")};
        tabLayout.setTabSelectedIndicatorStyle(true, colors);
        tabLayout.setTextFontSize(16.0F);
        tabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_header_tab_unselect_font_color"), skinEngine.getColorByRscId("sys_header_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId("sys_tab_indicator_color"));
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        // The stored index is applied before the tab layout is bound, so a rebuilt pager opens on
        // the same page when it exists.
        viewPager.setCurrentItem(selectedIndex);
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        notifyFragmentSelected();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        dividerView.setBackgroundColorRscID("sys_separate_bg_color");
        // Under Mode2 the divider is 0.4dp, otherwise 1dp, converted to pixels for the current
        // context.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            dividerView.setHeight(Utils.dip2px(mContext, 0.4F));
        } else {
            dividerView.setHeight(Utils.dip2px(mContext, 1F));
        }
    }

    /**
     * Rebuilds the children from the synced group list. It drops old children as market listeners
     * and unregisters them first, then resets portfolioCount before recounting. It leaves the
     * adapter untouched; callers attach the refilled list afterwards.
     */
    private void setupCustomTabs() {
        if (fragments != null) {
            for (Object fragment : fragments) {
                if (fragment instanceof CustomWatchlistChangeImp) {
                    CustomWatchlistChangeImp customWatchlistChangeImp = (CustomWatchlistChangeImp) fragment;
                    RuntimeData.getInstance().removeMarketListener(customWatchlistChangeImp);
                }
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).doUnRegister();
                }
            }
            fragments.clear();
        }
        portfolioCount = 0;
        List<WatchlistGroupInfo> list = WatchlistGroupControl.getInstance().getSynShowGroupList();
        // With no groups, a default group titled by the optional_stock_title label is added so at
        // least one tab is built.
        if (list.isEmpty()) {
            WatchlistGroupInfo watchlistGroupInfo = WatchListRuntimeData.getInstance().createSelfFolderName(getLabelString("optional_stock_title"), true, "");
            list.add(watchlistGroupInfo);
        }
        List<TabLayoutInfo> tabLayouts = new ArrayList<TabLayoutInfo>();
        for (int i = 0; i < list.size(); i++) {
            WatchlistGroupInfo watchlistGroupInfo = list.get(i);
            if (null != watchlistGroupInfo) {
                TabLayoutInfo tabInfo = new TabLayoutInfo();
                tabInfo.setTitle(watchlistGroupInfo.getGroupName());
                tabInfo.setTabTag(watchlistGroupInfo.getTag());
                tabLayouts.add(tabInfo);
                // As in setupTabs, a tab is listed even when its function is disabled; the page is
                // added only when enabled and the factory returns non-null.
                if (mvAppInstance.isFunctionEnable(watchlistGroupInfo.getCode())) {
                    MarketWatchlistType marketWatchlistType = MarketWatchlistType.getMarketWatchlistType(watchlistGroupInfo.getTag());
                    if (marketWatchlistType == MarketWatchlistType.Portfolio) {
                        portfolioCount++;
                    }
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(marketWatchlistType);
                    argument.setArgumentValue3(watchlistGroupInfo);
                    // Argument value 4 from this fragment's own launch argument is passed through
                    // to every child it creates.
                    if (null != mvArgumentValue && null != mvArgumentValue.getArgumentValue4()) {
                        argument.setArgumentValue4(mvArgumentValue.getArgumentValue4());
                    }
                    BaseFragment fragment = mvAppInstance.createFragmentFunction(watchlistGroupInfo.getCode(), argument);
                    if (null != fragment) {
                        fragments.add(fragment);
                    }
                }
            }
        }

        tabLayout.setTabLayouts(tabLayouts);
        notifyFragmentSelected();
        RuntimeData.getInstance().onBringToHide(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit());
    }

    /**
     * Decides how local and server watchlists are reconciled after the controller signals a sync.
     * A prompt is shown when any of these hold: the deleted-group check (counted only while the
     * static flag is true), a group sync, a watchlist-only sync while the combined sync is not
     * required, or a rename sync. Otherwise, if the combined group-and-watchlist sync is required,
     * synWatchlist runs without asking.
     */
    private void handleSynRequired() {
        if ((synDeletedGroupFlag && synController.isSynDeletedGroupRequired()) || synController.isSynGroupRequired() ||
                (!synController.isSynGroupAndWatchlistRequired() && synController.isSynWatchlistRequired()) ||
                synController.isSynGroupReNameRequired()) {
            // The dialog is built once and reused; a later trigger only shows it again if it is
            // not already showing.
            if (syncDialog == null) {
                syncDialog = CustomDialog.confirm(mActivity, getLabelString("label_synchronize_local_data"), getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        // Confirm maps to doCover and Cancel to doSyn, so dismissing through
                        // Cancel still syncs.
                        synController.doCover();
                    }
                }, new OnCancelsListener() {
                    @Override
                    public void onCancelListener() {
                        synController.doSyn();
                    }
                });
            } else if (!syncDialog.isShowing()) {
                syncDialog.show();
            }
        } else if (synController.isSynGroupAndWatchlistRequired()) {
            synController.synWatchlist();
        }
    }

    /**
     * Tells each BaseFragment child whether it is the selected page. For example, with three
     * children and selectedIndex 1 the calls receive false, true, false. Elements are cast to
     * Fragment, so the list must hold only fragments.
     */
    private void notifyFragmentSelected() {
        if (!Utils.isNullOrEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = (Fragment) fragments.get(i);
                if (null != fragment && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentSelected(i == selectedIndex);
                }
            }
        }
    }

    /**
     * Rebuilds the tabs only once a pager adapter exists and the watchlist is editable; in other
     * cases it only reapplies theme and language and restores the page.
     */
    private void refreshTabs() {

        if (pagerAdapter != null && mvAppInstance.isMarketWatchlistEditable()) {
            setupCustomTabs();
            pagerAdapter.setPagerItems(fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setUpTabView();
            // An empty rebuild hides the pager and shows the empty state instead.
            if (Utils.isNullOrEmpty(fragments)) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showEmptyView();
                viewPager.setVisibility(View.GONE);
            } else {
                stateView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        }
        if (rootLayout != null) {
            rootLayout.onThemeChanged();
            rootLayout.changeLanguage();
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Guards against a shrunken pager. For example, selectedIndex 2 after a group removal
            // leaves two pages, so the pager keeps its own current item.
            if (selectedIndex < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(selectedIndex);
            }
        }
    }

    /**
     * Hides the loading dialog. A failed WatchlistResp shows the error view only when there are no
     * children; with pages present the failure leaves the UI as it was.
     */
    @Override
    public void afterSubmit(UIModelBase input) {
        hideDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(input)) {
            if (input instanceof WatchlistResp) {
                if (stateView != null && Utils.isNullOrEmpty(fragments)) {
                    stateView.setVisibility(View.VISIBLE);
                    stateView.showErrorView(input);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Paired with doUnRegister so the holding-data subscription lasts exactly as long as the base
     * registration.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addHoldingDataSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeHoldingDataSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The root view is cast to ttlLinearLayout, so the layout's root must be that type.
        rootLayout = (ttlLinearLayout) getRootView();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.selectTab);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager = (ttlViewPager) findViewById(R.id.selectViewPager);
        viewPager.setVisibility(View.VISIBLE);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        dividerView = (ttlTextView) findViewById(R.id.tv_divider);
    }

    /**
     * Position with portfolio tabs excluded. For example, selectedIndex 3 with one portfolio tab
     * gives 2; selectedIndex 0 with one portfolio tab gives -1.
     */
    @Override
    public int getCurrentPosition() {
        return selectedIndex - portfolioCount;
    }

    @Override
    public String getListenerKey() {
        // A new random UUID is generated on each call, so repeated calls never return the same
        // key.
        return UUID.randomUUID() + "400002";
    }

    /**
     * Builds the tabs and chooses the opening page. A quote-watchlist tab type whose argument
     * value equals the Market_All code opens page 1; any other argument opens page 0.
     */
    @Override
    public void initData() {
        super.initData();
        int secondTabPosition = 0;
        if (mvArgumentValue != null) {
            TabType tabType = TabType.getTabType(mvArgumentValue.getArgumentType());
            if (tabType == TabType.TabQuoteWatchList) {
                if (MarketWatchlistType.Market_All.getCode().equals(mvArgumentValue.getArgumentValue())) {
                    secondTabPosition = 1;
                }
            }
            // The flag changes only when argument value 2 is present; otherwise the shared static
            // keeps its previous value.
            if (null != mvArgumentValue.getArgumentValue2()) {
                synDeletedGroupFlag = (Boolean) mvArgumentValue.getArgumentValue2();
            }
        }

        setupTabs();
        // setupTabs always attaches an adapter, so only the page count can rule out the requested
        // page.
        if (viewPager != null && secondTabPosition < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(secondTabPosition);
        }
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_watchlist;
    }

    /**
     * Toggles between the empty state and the pager according to whether any child exists, then
     * re-notifies selection.
     */
    @Override
    protected void lazyData() {
        if (Utils.isNullOrEmpty(fragments)) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
            viewPager.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        notifyFragmentSelected();
    }

    /**
     * For CMS login messages, a login marks the controller to intercept. A logout with children
     * present clears the cache, so the next map update compares against an empty cache, and
     * requests the watchlist again. Either way needRefresh is set. Every message is then forwarded
     * to children that are added.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        if (msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
            if (synController != null) {
                if (msg.getMessageObject()) {
                    synController.setIsNeedToIntercept();
                } else {
                    if (!Utils.isNullOrEmpty(fragments)) {
                        if (!Utils.isNullOrEmpty(watchlistCache)) {
                            watchlistCache.clear();
                        }
                        synController.getWatchlist();
                    }
                }
            }
            needRefresh = true;
        }
        if (fragments != null) {
            for (Object fragment : fragments) {
                if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isAdded()) {
                    ((BaseFragment) fragment).loginNotifiable(msg);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // The dialog is cancelled, dismissed and dropped, so a later attach builds a new one
        // rather than reusing one tied to the old activity.
        if (syncDialog != null) {
            syncDialog.cancel();
            syncDialog.dismiss();
            syncDialog = null;
        }
        super.onDetach();
    }

    /**
     * Forwards the settings change to every child, then updates the tab titles on a language
     * change, or the tab colors and tab views on a theme change.
     */
    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (isAdded() && fragments != null) {
            for (Object fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRefreshSettings(messageType);
                }
            }
            if (MessageType.CHANGE_LANGUAGE == messageType && tabLayout != null) {
                tabLayout.changeLanguage();
            }
            if (MessageType.CHANGE_THEME == messageType) {
                if (tabLayout != null) {
                    tabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"), skinEngine.getColorByRscId("sys_tab_select_font_color"));
                    tabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId("sys_tab_indicator_color"));
                    tabLayout.setUpTabView();
                }
            }
        }
    }

    @Override
    public void onReleaseData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null tabLayout means the views have been found; the refresh flag is cleared only
        // after the fetch is issued.
        if (needRefresh && tabLayout != null) {
            synController.getWatchlist();
            needRefresh = false;
        }
        if (tabLayout != null) {
            // Reapplies the tab layout's own current index on every resume.
            tabLayout.setCurrentItem(tabLayout.getCurrentIndex());
        }
    }

    /**
     * Also used as the reload action of the state view, so retrying after an error refetches the
     * watchlist.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        synController.getWatchlist();
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> input) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String groupID, boolean packQuote) {

    }

    @Override
    public void setListener() {
        super.setListener();
        // Page changes update selectedIndex and immediately re-notify the children, so exactly one
        // child is told it is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedIndex = i;
                notifyFragmentSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                putUploadData();
            }
        });
        // The controller's sync signal is routed to handleSynRequired.
        synController.setOnCallSynWatchlistListener(new MarketSynWatchlistController.OnCallSynWatchlistListener() {
            @Override
            public void onSynRequired() {
                handleSynRequired();
            }
        });
    }

    @Override
    public void setMessage(IMessage msg) {
        // Only watchlist function changes and watchlist-changed topics rebuild the tabs, and only
        // while the fragment is added.
        if (isAdded() && (msg.getMessageType() == MessageType.WATCH_LIST_FUN_CHANGE || msg.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED)) {
            refreshTabs();
        }
    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> list) {

    }

    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> updatedWatchlist) {
        // The new map replaces the cache even when it matches, and only a difference triggers
        // refreshTabs; the first update compares against a null cache.
        if (isAdded() && updatedWatchlist != null) {
            boolean compare = compareMaps(updatedWatchlist, watchlistCache, true);
            watchlistCache = updatedWatchlist;
            if (!compare) {
                refreshTabs();
            }
        }
    }

    @Override
    public void updateWatchlist() {
        hideDialog();
        // Without a CMS login there is no server list to wait for, so the tabs are rebuilt from
        // local data once the pager exists.
        if (!LoginManager.Instance(ServerChannel.CMS).isLogin()) {
            if (pagerAdapter != null) {
                refreshTabs();
            }
        }
    }
}

/*
 * Drives a market watchlist screen: a tab strip over a pager of child page fragments, plus a
 * bottom panel of randomly picked top-ranked stocks with a scrolling marquee. Pages come from one
 * of two sources, chosen by the global market-watchlist editable flag: the user's shown watchlist
 * groups, or the configured market watchlist tabs. Controller replies come back through
 * updateWatchlist, setRandoms and afterSubmit. Login, settings, theme and watchlist messages
 * either rebuild the pages or are forwarded to each child page. The view lookup in findViewById
 * must run before initData, and initData before setListener, because later steps use the views and
 * adapters that earlier ones create.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.SymbolType;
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
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.adapter.MarketRandomListAdapter;
import ttl.android.winvest.ui.market.adapter.MarketRankMarqueeAdapter;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

/**
 * Marked with the lint suppression because the fragment reads its settings in a no-argument
 * constructor instead of using arguments alone.
 */
@SuppressLint("ValidFragment")
public class MarketWatchList2Fragment extends AbsMarketWatchListFragment {
    private ttlLinearLayout rootLayout;
    private ttlSimpleTabLayout tabLayout;
    private ttlImageView editGroupImage;
    private ttlStateView stateView;
    private ttlViewPager viewPager;
    private ttlLinearLayout week52Layout;
    private ttlLinearLayout marketBottomLayout;
    private ttlLinearLayout bottomLayout;
    private ttlLinearLayout downArrowLayout;
    private ttlTextView hotStockText;
    private ttlTextView refreshText;
    private ttlImageView refreshImage;
    private ttlLinearLayout refreshLayout;
    private ttlRecyclerView marketBottomRecycler;

    private MarketRankMarqueeAdapter rankMarqueeAdapter;
    private MarketRandomListAdapter randomListAdapter;
    private AdvertView advertView;
    /**
     * Rank type shown in the bottom header; it starts as Gainer and is replaced by each setRandoms
     * call.
     */
    private TopRankType topRankType = TopRankType.Gainer;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Raw list of child Fragment instances backing the pager, and the source of every forwarded
     * callback; it is cleared and refilled in place so the adapter keeps seeing the same list
     * object.
     */
    private List pageFragments = new ArrayList<>();

    /**
     * Set when a watchlist-changed message arrives and cleared by refreshFavoriteLists, so child
     * pages are reset once per change.
     */
    private boolean watchlistChanged = false;

    /**
     * Login state at the last check, compared in loginNotifiable to detect a login or logout.
     */
    private boolean loggedIn = false;
    /**
     * True when the active function info says login is required; loginNotifiable then skips the
     * rebuild-on-login path, and loadWatchlistGroups skips adding the default local group.
     */
    private boolean loginRequired = false;
    private boolean week52Enabled = true;

    /**
     * Last watchlist map received in updateWatchlist, kept so the next reply can be compared with
     * it; cleared after a CMS login.
     */
    private LinkedHashMap watchlistMap;

    /**
     * Pager index of the selected page, used by notifyFragmentSelection to tell each child whether
     * it is the visible one.
     */
    private int currentPage = 0;

    /**
     * Reads the company property as a boolean before any view exists, so findViewById and lazyData
     * can use it; a missing or non-boolean property would fail the cast here.
     */
    public MarketWatchList2Fragment() {
        week52Enabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("MarketWatchlistWeek52LayoutEnable");
        mvRootLayoutID = R.id.rootLayoutMarketWatchlist;
    }

    @Override
    public void updateWatchlist() {
        // Only has an effect when a watchlist change is pending; see refreshFavoriteLists.
        refreshFavoriteLists();
    }

    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo,
            List<MdsWatchListQuoteInfoResp>> map) {
        Logr.d("############################ updateWatchlist method need update isAdded: " + isAdded());
        // Replies that arrive after the fragment is detached, or carry no map, are dropped, and
        // the cached map stays as it was.
        if (!isAdded() || map == null) {
            return;
        }

        // Compared against the previous map before that map is overwritten on the next line.
        boolean needUpdate = compareMaps(map, watchlistMap, false);
        Logr.d("############################ updateWatchlist method need update : " + needUpdate);

        // The new map is cached whichever branch runs next.
        watchlistMap = map;
        // When the maps differ, only the pending favourite reset runs and the tabs stay as they
        // are; when they match, the tabs are rebuilt from the current group list.
        if (needUpdate) {
            refreshFavoriteLists();
            return;
        }
        rebuildTabs();
    }

    /**
     * The position indexes the configured tabs that have a page or the shown group list, depending on the
     * editable flag. A position past the end of the list leaves the portfolio flag and the hide
     * state unchanged.
     */
    private void applyTabSelection(int position) {
        // Non-editable mode rebuilds the same filtered list that initTabs used for pages
        // (non-editable and enabled tabs), so a position matches the page created for it. For
        // example, if the config holds three non-editable tabs and the middle one is disabled,
        // position 1 refers to the third tab.
        if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
            List<MarketWatchlistTabInfo> tabs = new ArrayList<>();
            List<MarketWatchlistTabInfo> allTabs = mvAppInstance.getMarketWatchlistTabs();
            if (allTabs != null) {
                for (MarketWatchlistTabInfo tab : allTabs) {
                    if (tab != null && !tab.isEditable() && mvAppInstance.isFunctionEnable(tab.getCode())) {
                        tabs.add(tab);
                    }
                }
            }
            if (!Utils.isNullOrEmpty(tabs) && tabs.size() > position) {
                MarketWatchlistTabInfo item = tabs.get(position);
                MarketWatchlistType type = MarketWatchlistType.getMarketWatchlistType(item.getTag());
                // Any tag that does not map to Portfolio, including one that maps to nothing,
                // clears the portfolio flag.
                if (type != null && type == MarketWatchlistType.Portfolio) {
                    mvAppInstance.setMarketPortfoliosTab(true);
                } else {
                    mvAppInstance.setMarketPortfoliosTab(false);
                }

                // The hide signal is the inverse of the tab's edit-enable setting.
                RuntimeData.getInstance().onBringToHide(!item.isEditEnable());
            }
        } else {
            // In editable mode the position indexes the shown group list directly, without the
            // enabled-function filter.
            List<WatchlistGroupInfo> groupInfos = WatchlistGroupControl.getInstance().getSynShowGroupList();
            if (!Utils.isNullOrEmpty(groupInfos) && groupInfos.size() > position) {
                WatchlistGroupInfo item = groupInfos.get(position);
                MarketWatchlistType type = MarketWatchlistType.getMarketWatchlistType(item.getTag());
                if (type != null && type == MarketWatchlistType.Portfolio) {
                    mvAppInstance.setMarketPortfoliosTab(true);
                } else {
                    mvAppInstance.setMarketPortfoliosTab(false);
                }
                RuntimeData.getInstance().onBringToHide(!item.isEditable());

            }
        }
    }

    /**
     * The gravity is always 0. The mode is 1 only in non-editable mode with two to four pages.
     * Editable mode, a single page or more than four pages all use mode 0; for example, 3 pages
     * gives mode 1 and 5 pages gives mode 0.
     */
    private void updateTabMode() {
        int itemSize = pageFragments.size();
        if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
            tabLayout.setTabGravity(0);
            tabLayout.setTabMode(0);
        } else if (itemSize == 1 || itemSize > 4) {
            tabLayout.setTabGravity(0);
            tabLayout.setTabMode(0);
        } else {
            tabLayout.setTabGravity(0);
            tabLayout.setTabMode(1);
        }
    }

    /**
     * Each child that is a BaseFragment gets true only at currentPage and false everywhere else;
     * other children are skipped.
     */
    private void notifyFragmentSelection() {
        if (Utils.isNullOrEmpty(pageFragments)) {
            return;
        }
        for (int i = 0; i < pageFragments.size(); i++) {
            Fragment fragment = ((Fragment) pageFragments.get(i));
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onFragmentSelected(i == currentPage);
            }
        }
    }

    /**
     * Re-creates the editable-mode pages while keeping the selected tab where possible; it does
     * nothing in non-editable mode or before the root view exists.
     */
    private void rebuildTabs() {
        if (!isRootViewInit()) {
            return;
        }
        if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
            // The index is read before loadWatchlistGroups replaces the tabs, so it reflects the
            // old selection.
            int index = tabLayout.getCurrentIndex();
            loadWatchlistGroups();
            updateTabMode();
            // Relies on pagerAdapter having been created by initTabs; setting the adapter again
            // makes the pager drop its old pages.
            pagerAdapter.setPagerItems(pageFragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setUpTabView();

            if (Utils.isNullOrEmpty(pageFragments)) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showEmptyView();
                viewPager.setVisibility(View.GONE);
            } else {
                // The saved index is clamped to the last page; for example, index 3 with two pages
                // becomes 1. When the list is empty the index is not clamped.
                if (index >= pageFragments.size()) {
                    index = pageFragments.size() - 1;
                }
                stateView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
            // currentPage, the tab strip and the app flags are all updated to the same index,
            // because setting the adapter again does not fire onPageSelected for it.
            currentPage = index;
            tabLayout.setCurrentItem(index);
            applyTabSelection(index);
        }
    }

    /**
     * Builds the tabs and pages from the editable watchlist groups or the configured market watchlist tabs.
     */
    private void initTabs() {
        // Editable mode builds pages from the groups already known, then asks the controller for a
        // fresh watchlist; the reply comes back through updateWatchlist.
        if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
            editGroupImage.setVisibility(View.VISIBLE);
            loadWatchlistGroups();
            mvController.getWatchlist();
        } else {
            pageFragments.clear();
            editGroupImage.setVisibility(View.GONE);
            List<MarketWatchlistTabInfo> tabs = mvAppInstance.getMarketWatchlistTabs();
            List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();
            // Every non-null, non-editable tab gets a tab header, but a page is added only when
            // its function code is enabled, so the number of headers can be larger than the number
            // of pages.
            for (int i = 0; i < tabs.size(); i++) {
                MarketWatchlistTabInfo item = tabs.get(i);
                if (item == null || item.isEditable()) {
                    continue;
                }

                TabLayoutInfo tabInfo = new TabLayoutInfo();
                tabInfo.setTitle(item.getLabelID());
                tabInfo.setTabName(item.getTabName());
                tabInfo.setTabTag(item.getTag());
                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                    tabInfo.setTypefaceStyle("Bold");
                }
                tabLayoutInfos.add(tabInfo);

                if (mvAppInstance.isFunctionEnable(item.getCode())) {
                    // The page learns its list type from the tab tag through the launch argument.
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(MarketWatchlistType.getMarketWatchlistType(item.getTag()));
                    BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(item.getCode(), launchArgument);
                    pageFragments.add(fragment);
                }
            }
            tabLayout.setTabLayouts(tabLayoutInfos);
        }
        // The tab mode depends on the page count, so it is set only after the pages are built.
        updateTabMode();
        // The only place the pager adapter is created; rebuildTabs reuses it.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), pageFragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        // Always starts on the first tab; initData may then move the pager to another index.
        tabLayout.setCurrentItem(0);
        applyTabSelection(0);
    }

    /**
     * Assigns theme resource ids and labels to the bound views; the last two calls make the root
     * layout apply them to itself and its children.
     */
    private void applyThemeColors() {
        ttlTextView ttlView = (ttlTextView) findViewById(R.id.v_view);
        ttlView.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        // top divider
        ttlTextView divider = (ttlTextView) findViewById(R.id.tv_divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        // Tab color
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));

        // sub rank title
        hotStockText.setTextColorRscID("sys_value_text_font_color");

        // The label id is set as well as the text so that later changeLanguage calls can
        // re-resolve it.
        refreshText.setLabelID("label_other_hot_stock");
        refreshText.setText(getLabelString("label_other_hot_stock"));
        refreshText.setTextColorRscID("market_blue_text_font_color");

        ttlImageView ivRank = (ttlImageView) findViewById(R.id.iv_rank);
        ttlImageView ivMore = (ttlImageView) findViewById(R.id.iv_more);

        ivRank.setDrawableRscID("icon_uparr");
        // The expanded and collapsed panels get accessibility descriptions for the action each one
        // performs when clicked.
        marketBottomLayout.setContentDescLabelID("label_expand");
        downArrowLayout.setContentDescLabelID("label_collapse");
        ivMore.setDrawableRscID("icon_downarr");
        marketBottomRecycler.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        refreshImage.setDrawableRscID("quote_icon_refresh");
        editGroupImage.setDrawableRscID("watchlist_icon_edit_group");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * pass favorite watch list changed data to child fragment.
     */
    private void refreshFavoriteLists() {
        // Runs only when a change message was received; the flag is reset before the loop, so
        // repeated calls reset the children only once per change.
        if (this.watchlistChanged && pageFragments != null) {
            if (randomListAdapter != null) {
                randomListAdapter.notifyDataSetChanged();
            }
            watchlistChanged = false;
            for (Object pageFragment : pageFragments) {
                Fragment fragment = (Fragment) pageFragment;
                if (fragment == null || !(fragment instanceof BaseFragment)) {
                    continue;
                }
                ((BaseFragment) fragment).setFavoriteWatchList(null);
            }
        }
    }

    /**
     * Null checks allow this to run from theme or settings callbacks before findViewById has bound
     * the views.
     */
    private void refreshThemeColors() {
        if (tabLayout != null) {
            tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
            tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
            tabLayout.changeLanguage();
        }

        if (marketBottomRecycler != null) {
            marketBottomRecycler.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }

        // reset Market Item
        if (randomListAdapter != null) {
            // The adapter refreshes its own item styling because colours already bound to list
            // rows do not change on their own.
            randomListAdapter.refreshStateTheme();
        }

        if (advertView != null) {
            advertView.onThemeOrLanguageChanged();
        }
    }

    /**
     * Replaces pageFragments with one page per shown watchlist group and resets the tab headers to
     * match.
     */
    private void loadWatchlistGroups() {
        if (pageFragments != null) {
            // Old pages are removed from the market listeners and unregistered before the list is
            // cleared, so discarded pages stop receiving updates.
            for (Object pageFragment : pageFragments) {
                Fragment fragment = (Fragment) pageFragment;
                if (fragment instanceof CustomWatchlistChangeImp) {
                    CustomWatchlistChangeImp c = (CustomWatchlistChangeImp) fragment;
                    RuntimeData.getInstance().removeMarketListener(c);
                }
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).doUnRegister();
                }
            }
            pageFragments.clear();
        }

        List<WatchlistGroupInfo> showGroupList = WatchlistGroupControl.getInstance().getSynShowGroupList();
        // A default local group titled from the "optional_stock_title" label is appended when the
        // function does not require login, no default local group exists yet, and the runtime data
        // says one should be included.
        if (!loginRequired && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()
                && WatchListRuntimeData.getInstance().checkIncludeDefaultLocalGroup()) {
            showGroupList.add(WatchListRuntimeData.getInstance().createSelfFolderName(getLabelString("optional_stock_title"), true,
                    ""));
        }
        List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();
        // As in initTabs, every non-null group gets a header, but a page is added only when its
        // function is enabled and the factory returns a fragment.
        for (int i = 0; i < showGroupList.size(); i++) {
            WatchlistGroupInfo item = showGroupList.get(i);
            if (item == null) {
                continue;
            }
            TabLayoutInfo tabInfo = new TabLayoutInfo();
            tabInfo.setTitle(item.getGroupName());
            tabInfo.setTabTag(item.getTag());
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                tabInfo.setTypefaceStyle("Bold");
            }
            tabLayoutInfos.add(tabInfo);

            if (mvAppInstance.isFunctionEnable(item.getCode())) {
                MarketWatchlistType type = MarketWatchlistType.getMarketWatchlistType(item.getTag());
                // The page receives both the list type from the tag and the whole group object.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(type);
                argument.setArgumentValue3(item);
                BaseFragment fragment =
                        WinvestConfig.getInstance().createFragmentFunction(item.getCode(), argument);
                if (fragment != null) {
                    pageFragments.add(fragment);
                }
            }
        }
        tabLayout.setTabLayouts(tabLayoutInfos);
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Any loading dialog is dismissed for every reply, successful or not.
        hideDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            // A failed top-rank request shows an error view in the bottom list, which has its own
            // reload listener.
            if (uiModelBase instanceof MdsTopRankResp) {
                if (randomListAdapter != null) {
                    randomListAdapter.setErrorView(uiModelBase);
                }
            }
            if (uiModelBase instanceof WatchlistResp) {
                // A failed watchlist request shows the full-page error only when there are no
                // pages to show; otherwise the current pages stay visible.
                if (stateView != null && Utils.isNullOrEmpty(pageFragments)) {
                    stateView.setVisibility(View.VISIBLE);
                    stateView.showErrorView(uiModelBase);
                    return;
                }
            }
        }
    }

    @Override
    public void changeTheme() {
        // Cached child pages are re-themed here as well, because they may not be attached when the
        // theme changes.
        super.changeTheme();
        refreshThemeColors();
        resetCacheFragmentTheme(pageFragments);
    }

    /**
     * Binds every view field. It must run before applyThemeColors, initData and setListener, which
     * all use these fields without null checks.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        // The root view is assumed to be a ttlLinearLayout; the cast fails if the layout's root is
        // any other type.
        rootLayout = (ttlLinearLayout) getRootView();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.quote_selectTab);
        editGroupImage = (ttlImageView) findViewById(R.id.imgEditGroup);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        viewPager = (ttlViewPager) findViewById(R.id.quote_selectViewPager);
        week52Layout = (ttlLinearLayout) findViewById(R.id.layoutweek52);
        marketBottomRecycler = (ttlRecyclerView) findViewById(R.id.rv_marketBottom);
        advertView = (AdvertView) findViewById(R.id.rankMarqueue);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(getActivity());
        marketBottomRecycler.setLayoutManager(mLayoutManager);
        marketBottomRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off and the size is fixed, so the bottom list does not scroll
        // inside its parent.
        marketBottomRecycler.setNestedScrollingEnabled(false);
        marketBottomLayout = (ttlLinearLayout) findViewById(R.id.ll_market_bottom);
        bottomLayout = (ttlLinearLayout) findViewById(R.id.layoutBottom);
        hotStockText = (ttlTextView) findViewById(R.id.hot_stock);
        refreshText = (ttlTextView) findViewById(R.id.tv_refresh);
        refreshImage = (ttlImageView) findViewById(R.id.iv_refresh);
        refreshLayout = (ttlLinearLayout) findViewById(R.id.llyt_refresh);
        downArrowLayout = (ttlLinearLayout) findViewById(R.id.linear_downarr);

        // The section is hidden when the company property is false; lazyData then also skips the
        // rank request.
        week52Layout.setVisibility(!week52Enabled ? View.GONE : View.VISIBLE);

        applyThemeColors();
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            position = viewPager.getCurrentItem() - 1;
        }
        return position;
    }

    @Override
    public void initData() {
        super.initData();

        FunctionInfo info = mvAppInstance.getActiveFunctionInfo(getFunctionCode());
        // A missing function info counts as not requiring login.
        loginRequired = info != null && info.getIsLoginrequire();
        // Records the login state now so loginNotifiable can detect a later change.
        loggedIn = isLogin();
        int index = 0;
        // tab index
        if (mvArgumentValue != null
                && TabType.getTabType(mvArgumentValue.getArgumentType()) == TabType.TabQuoteWatchList) {
            // if activity's argument equals all market, default select all market page
            if (MarketWatchlistType.Market_All.getCode().equals(mvArgumentValue.getArgumentValue())) {
                index = 1;
            }
        }

        // The tabs must be built first, so that the adapter exists for the count check below.
        initTabs();
        // The adapter is created here, so setListener, which registers its callbacks, must run
        // after initData.
        randomListAdapter = new MarketRandomListAdapter(mActivity);
        randomListAdapter.setShowStatusView(true);
        marketBottomRecycler.setAdapter(randomListAdapter);
        hotStockText.setText(getLabelString(topRankType.getLabelID()));
        // The requested index is applied only when that many pages exist; otherwise the pager
        // stays on the first page.
        if (viewPager != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
        // The empty view replaces the pager when no page was created, for example when every tab's
        // function is disabled.
        if (Utils.isNullOrEmpty(pageFragments)) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
            viewPager.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist;
    }

    @Override
    protected void lazyData() {
        if (week52Enabled) {
            mvController.getRandomTopRank(8);
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);

        // For functions that do not require login, a login or logout rebuilds the tabs and returns
        // early, so the children are not sent this message. The rebuild only acts in editable
        // mode.
        if (!loginRequired) {
            boolean isLogin = isLogin();
            if (isLogin != loggedIn) {
                loggedIn = isLogin;
                rebuildTabs();
                return;
            }
        }

        // Otherwise the message is forwarded to every child that is a BaseFragment.
        if (pageFragments != null) {
            for (int i = 0; i < pageFragments.size(); ++i) {
                Fragment fragment = (Fragment) pageFragments.get(i);
                if (fragment == null || !(fragment instanceof BaseFragment)) {
                    continue;
                }
                ((BaseFragment) fragment).loginNotifiable(message);
            }
        }

        // After a successful CMS login, the cached map is dropped and the watchlist is requested
        // again.
        if (isAdded()
                && message != null
                && message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
            boolean isLogin = message.getMessageObject();
            if (isLogin) {
                if (watchlistMap != null) {
                    watchlistMap = null;
                }
                if (mvController != null) {
                    mvController.getWatchlist();
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Refreshing re-requests the ranks and spins the icon one full turn around its centre for
        // 500 ms with an accelerating rate; fillAfter keeps the final angle.
        if (v.getId() == R.id.llyt_refresh) {
            mvController.getRandomTopRank(8);

            RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setFillAfter(true);
            ra.setDuration(500);
            ra.setInterpolator(new AccelerateInterpolator());
            refreshImage.startAnimation(ra);
        } else if (v.getId() == R.id.linear_downarr || v.getId() == R.id.hot_stock) {
            marketBottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.ll_market_bottom) {
            marketBottomLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.imgEditGroup) {
            // Opens the group-editing screen by its function code with an empty argument.
            startActivity("400031", new ActivityLaunchArgument());
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        // Ignored while detached, because the child pages and labels cannot be updated.
        if (!isAdded()) {
            return;
        }

        if (pageFragments != null) {
            for (int i = 0; i < pageFragments.size(); ++i) {
                Fragment fragment = (Fragment) pageFragments.get(i);
                if (fragment == null || !(fragment instanceof BaseFragment)) {
                    continue;
                }
                ((BaseFragment) fragment).onRefreshSettings(messageType);
            }
        }

        // A language change re-resolves the texts, re-requests the ranks (and, in editable mode,
        // the watchlist, whose group names may be localised) and relabels the tabs.
        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (hotStockText != null) {
                hotStockText.setText(getLabelString(topRankType.getLabelID()));
            }

            if (refreshText != null) {
                refreshText.changeLanguage();
            }

            if (randomListAdapter != null) {
                randomListAdapter.notifyDataSetChanged();
            }

            if (mvController != null) {
                mvController.getRandomTopRank(8);
                if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                    mvController.getWatchlist();
                }
            }

            if (tabLayout != null) {
                tabLayout.changeLanguage();
            }
        } else if (MessageType.CHANGE_THEME == messageType) {
            refreshThemeColors();
        }
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument argument) {
        super.onTabNavigationChanged(argument);

        // Only string arguments are handled; anything else leaves the current page unchanged.
        if (argument == null || argument.getArgumentValue() == null
                || !(argument.getArgumentValue() instanceof String)) {
            return;
        }

        String argStr = (String) argument.getArgumentValue();
        int index = 0;
        if (tabLayout != null) {
            // Finds the first tab whose custom text view has a trimmed tag equal to the argument.
            // With no match, the index stays 0 and the first page is shown.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tab = tabLayout.getTabAt(i).getCustomView();
                if (tab != null && tab instanceof ttlTextView
                        && tab.getTag() != null
                        && argStr.equals(Utils.trim(tab.getTag()))) {
                    index = i;
                    break;
                }
            }
        }

        // The tab index is used as the pager index only when the adapter has that many pages.
        if (viewPager != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void setChangeWatchlistState(MarketID marketIDEnum, String stockCode, boolean isSuccess) {
        // call customized CustomDialog Function when action watchlist performed
        CustomDialog.alertSectionState(mActivity, isSuccess, marketIDEnum, stockCode);
        // Subscribers are notified after the alert, whether or not the change succeeded.
        RuntimeData.getInstance().notifyWatchListSubscribers(marketIDEnum, stockCode);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fragment itself handles these clicks in onClickEvent.
        editGroupImage.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        marketBottomLayout.setOnClickListener(this);
        downArrowLayout.setOnClickListener(this);
        hotStockText.setOnClickListener(this);

        randomListAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object object, View view) {
                onStockItemAction(position, (MarketRandomStockInfo) object, view);
            }

            private void onStockItemAction(int position, MarketRandomStockInfo data, View child) {
                if (data == null) {
                    return;
                }

                // The add icon toggles the stock's watchlist membership; tapping anywhere else on
                // the row opens its quote page.
                if (child.getId() == R.id.iv_add) {
                    // When MDS requires login, a trading-account check runs first and can stop the
                    // add.
                    if (MDSManager.getInstance().getLoginRequire()) {
                        // check Trading Account
                        BaseNewActivity baseNewActivity = (BaseNewActivity) mActivity;
                        if (!baseNewActivity.checkTradingAccount("400002")) {
                            return;
                        }
                    }

                    // A guest with no default local group is sent to login. In non-editable mode
                    // the stock is toggled directly through the controller, and the reply arrives
                    // in setChangeWatchlistState. In editable mode the user chooses a group in a
                    // dialog.
                    if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()
                            && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                        // redirect login page
                        ((BaseNewActivity) mActivity).redirectToLoginPage("");

                    } else if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                        showLoadingDialog();
                        mvController.setChangeWatchlistState(data.getMarketID(), data.getSymbol());
                    } else {
                        new WatchlistSelfGroupDialog(mActivity, data.getMarketID(), data.getSymbol(), SymbolType.Stock).show();
                    }
                } else {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), data.getMarketID(), data.getSymbol());
                }
            }
        });

        // The adapter's error view, set in afterSubmit, calls back here to retry the rank request
        // with the same count of 8.
        randomListAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // load random top data
                mvController.getRandomTopRank(8);
            }
        });

        // The full-page error from afterSubmit retries the watchlist request.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                mvController.getWatchlist();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated before the two calls that read it.
                currentPage = position;
                applyTabSelection(position);
                notifyFragmentSelection();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setMessage(IMessage message) {
        // A watchlist change is only flagged here. The watchlist is re-requested, and the flag is
        // consumed when refreshFavoriteLists next runs.
        if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
            watchlistChanged = true;
            if (mvController != null) {
                mvController.getWatchlist();
            }
        } else if (message.getMessageType() == MessageType.WATCH_LIST_FUN_CHANGE) {
            // A change in watchlist functions rebuilds the tabs, which only has an effect in
            // editable mode.
            rebuildTabs();
        }
    }

    @Override
    public void setRandoms(TopRankType topRankType, List<MarketRandomStockInfo> listQuote) {
        // The type is kept so that later language changes can relabel the header.
        this.topRankType = topRankType;

        // This uses the second label id, while initData and language changes use the first, so the
        // header text can differ after data arrives.
        hotStockText.setText(getLabelString(topRankType.getLabelID2()));

        // An empty or null list shows the adapter's empty view instead of rows.
        if (!Utils.isNullOrEmpty(listQuote)) {
            randomListAdapter.updateData(listQuote);
        } else {
            randomListAdapter.setEmptyView();
        }

        // The marquee gets a new adapter on every call, built from the same list, even when that
        // list is empty or null.
        rankMarqueeAdapter = new MarketRankMarqueeAdapter(mActivity, listQuote);
        advertView.setAdapter(rankMarqueeAdapter);
    }
}

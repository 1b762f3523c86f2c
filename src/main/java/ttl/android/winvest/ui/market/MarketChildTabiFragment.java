/*
 * Shows the market watchlist screen as a tab strip over a view pager, with one child fragment for
 * each configured market tab that passes the login, futures-category and block filters. initData
 * first scans every configured tab with checkTabRequirements to learn whether login or
 * blocked-refresh messages should rebuild the tabs, and then buildTabs creates the fragments, tab
 * labels and pager adapter. childFragments and visibleMarketTabs are filled together, so a pager
 * position indexes both. Login, logout and blocked-refresh messages can mark a rebuild instead of
 * being forwarded, and that rebuild runs in the next onResume. Other settings messages reach every
 * child fragment.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.MarketTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Market Watchlist Tab Fragment
 */
@SuppressLint("ValidFragment")
public class MarketChildTabiFragment extends BaseLazyInitFragment {

    private PageHeaderControl pageHeader;
    private ttlSimpleTabLayout marketTabLayout;
    private ttlViewPager marketViewPager;
    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * Pages shown by the pager, in the same order as visibleMarketTabs; the list is raw-typed and
     * cast to List<Fragment> wherever it is iterated.
     */
    private List childFragments=new ArrayList<>();
    /**
     * Skin resource keys for the tab text colors; buildTabs picks the selected key by tab count
     * and doThemeChange reads both again, so the choice survives a theme switch.
     */
    private String unselectFontColorKey = "sys_header_tab_unselect_font_color";
    private String selectFontColorKey = "sys_header_tab_select_font_color";

    /**
     * Set by the message handlers when the visible tab set may change; onResume clears it and
     * calls buildTabs.
     */
    private boolean reloadPending = false;
    /**
     * Read in the constructor from the company config; if that property value is null, unboxing
     * the Boolean cast throws NullPointerException.
     */
    boolean remoteAccCategoryEnabled = false;
    private boolean requiresLogin = false;
    private boolean hasTokenTab = false;
    /**
     * Tab infos that survived the filters in buildTabs, so the onPageSelected position finds the
     * matching tab rather than one from the full configured list.
     */
    private final List<MarketTabInfo> visibleMarketTabs = new ArrayList<>();

    public MarketChildTabiFragment(){
        remoteAccCategoryEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "MultipleTradingAccountCategory" + "RemoteAccCategoryEnable");
        mvRootLayoutID = R.id.rootLayoutMarketChildTabms;

    }

    /**
     * Returns true only when the given category appears in the configured account category list,
     * for example IndexFutures with a list that holds an IndexFutures entry; a null category or an
     * empty or missing list gives false.
     */
    private boolean isAccountCategoryEnabled(AccountCategory accountCategory) {
        if (accountCategory != null) {
            List<AccountCategoryInfo> accountCategories = (List) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
            if (!Utils.isNullOrEmpty(accountCategories)) {
                for (AccountCategoryInfo accountCategoryInfo : accountCategories) {
                    if (accountCategory == accountCategoryInfo.getAccountCategory()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each flag is only ever set to true here, so calling this again never clears one. A
     * login-only tab sets requiresLogin and skips the type checks.
     */
    private void checkTabRequirements() {
        // The loop checks every tab, so one run can set both requiresLogin and hasTokenTab.
        for (MarketTabInfo marketTabInfo : mvAppInstance.getMarketTabs()) {
            if (marketTabInfo == null) continue;
            if (marketTabInfo.isLoginRequire()) {
                requiresLogin = true;
                continue;
            }
            // Tags that map to no watchlist type affect neither flag.
            MarketWatchlistType marketWatchlistType = MarketWatchlistType.getMarketWatchlistType(marketTabInfo.getTag());
            if (marketWatchlistType == null) continue;
            if (remoteAccCategoryEnabled && marketWatchlistType == MarketWatchlistType.Market_FUTURES) {
                requiresLogin = true;
                continue;
            }
            if (marketWatchlistType == MarketWatchlistType.Market_TOKEN) {
                hasTokenTab = true;
                continue;
            }
        }
    }

    /**
     * A zero indicator height hides the selection underline when there is at most one tab.
     */
    private void hideIndicatorForSingleTab() {
        if (marketTabLayout == null) return;
        if (marketTabLayout.getTabCount() <= 1)
            marketTabLayout.setSelectedTabIndicatorHeight(0);
    }
    private void setupLayout() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) getRootView();
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        //change color
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();

        // Waits for a layout with a measured width and, when exactly one tab exists, sets a left
        // margin of window width minus strip width, e.g. 1080 - 300 = 780 px, to push the strip to
        // the right edge. The listener removes itself only once that case applies, so it keeps
        // running on later layouts while there are several tabs.
        marketTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (marketTabLayout.getWidth() > 0 && marketTabLayout.getTabCount() == 1) {
                            int fullWidth = requireActivity().getWindow().getDecorView().getWidth();
                            int tabWidth = marketTabLayout.getWidth();
                            LinearLayout.LayoutParams tabParam = (LinearLayout.LayoutParams) marketTabLayout.getLayoutParams();
                            tabParam.setMargins(fullWidth - tabWidth, 0, 0, 0);
                            marketTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }
    /**
     * Unregisters the old child fragments before clearing them, so a rebuild does not leave the
     * previous pages registered for messages.
     */
    private void buildTabs() {
        if (childFragments !=null) {
            for (Fragment frag : (List<Fragment>) childFragments) {
                if (frag instanceof BaseFragment) {
                    ((BaseFragment)frag).doUnRegister();
                }
            }
            childFragments.clear();
        }
        visibleMarketTabs.clear();
        List<MarketTabInfo> marketTabs = mvAppInstance.getMarketTabs();
        List<TabLayoutInfo> tabLayouts = new ArrayList<>();
        for (int i = 0; i< marketTabs.size(); i++) {
            MarketTabInfo marketTabInfo = marketTabs.get(i);
            // Login-only tabs are left out while the user is logged out.
            if (marketTabInfo.isLoginRequire() && !isLogin()) continue;
            String marketTag = marketTabInfo.getTag();
            MarketWatchlistType type = MarketWatchlistType.getMarketWatchlistType(marketTag);
            // A futures tab is kept only when the IndexFutures account category is configured, and
            // a token tab is dropped while isDaBlock is true; tags with no watchlist type are
            // always kept.
            if (type != null) {
                if (type == MarketWatchlistType.Market_FUTURES) {
                    if (!isAccountCategoryEnabled(AccountCategory.IndexFutures)) continue;
                } else if (type == MarketWatchlistType.Market_TOKEN) {
                    if (mvAppInstance.isDaBlock()) continue;
                }
            }
            // The page fragment comes from the tab's function code with the tab tag as launch
            // argument; adding to childFragments and visibleMarketTabs in the same step keeps
            // their positions aligned.
            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction(marketTabInfo.getCode(), new ActivityLaunchArgument(marketTag));
            childFragments.add(baseFragment);
            visibleMarketTabs.add(marketTabInfo);
            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
            tabLayoutInfo.setTitle(marketTabInfo.getLabelID());
            tabLayoutInfo.setTabName(marketTabInfo.getTabName());
            tabLayoutInfo.setTabTag(marketTag);
            if (mvBoldFontEnable) tabLayoutInfo.setTypefaceStyle("Medium");
            tabLayouts.add(tabLayoutInfo);
        }
        // With zero or one tab the selected text uses the top header font color, so a lone tab is
        // styled like the header text.
        if (childFragments.size() <= 1) {
            unselectFontColorKey = "sys_header_tab_unselect_font_color";
            selectFontColorKey = "sys_top_header_font_color";
        } else {
            unselectFontColorKey = "sys_header_tab_unselect_font_color";
            selectFontColorKey = "sys_header_tab_select_font_color";
        }
        marketTabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        marketTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId(unselectFontColorKey), SkinEngineManager.getInstance().getColorByRscId(selectFontColorKey));
        marketTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        marketTabLayout.setTabSelectedIndicatorStyle(true);
        marketTabLayout.setTabLayouts(tabLayouts);
        // A new adapter is built on every rebuild over the same childFragments list, then the tab
        // strip is bound to the pager before its tab views are set up.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), childFragments);
        pagerAdapter.setUserFragmentHasCode(true);
        marketViewPager.setAdapter(pagerAdapter);
        pagerAdapter.setPagerItems(childFragments);
        marketTabLayout.setViewPager(marketViewPager);
        marketTabLayout.setUpTabView();

        // Mode2 always scrolls; other themes fill the width with up to three tabs, so three tabs
        // are fixed and four scroll.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            marketTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            marketTabLayout.setTabMode(tabLayouts.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        }
        hideIndicatorForSingleTab();
    }

    /**
     * Restyles this fragment's tab strip and then the cached child pages.
     */
    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
        resetCacheFragmentTheme(childFragments);
    }

    @Override
    protected void doThemeChange() {
        if (marketTabLayout != null) {
            marketTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId(unselectFontColorKey), SkinEngineManager.getInstance().getColorByRscId(selectFontColorKey));
            marketTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
            marketTabLayout.setTabSelectedIndicatorStyle(true);
            marketTabLayout.setUpTabView();
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        pageHeader = (PageHeaderControl) this.findViewById(R.id.page_header);
        if (pageHeader !=null) {
            pageHeader.setTextfaceStyle("Bold");
            pageHeader.setTextSizeDimensionResourceId(R.dimen.sp_20);
            pageHeader.showBackBtn(false);
        }
        marketTabLayout = (ttlSimpleTabLayout) this.findViewById(R.id.quote_marketTab);
        marketViewPager = (ttlViewPager) this.findViewById(R.id.quote_marketViewPager);
        // Must run after marketTabLayout is looked up, because setupLayout registers a layout
        // listener on it.
        setupLayout();
    }

    @Override
    public void initData() {
        super.initData();
        if (pageHeader != null) {
            pageHeader.setTitleLabelId("market_title");


            ttlImageView imageRight = pageHeader.getImageRight();
            imageRight.setDrawableRscID("nav_icon_search_white");
            imageRight.setContentDescLabelID("label_search");
            imageRight.onThemeChanged();

            // The search icon opens function "400009" with the stock listener id and argument type
            // "STOCK".
            pageHeader.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    ActivityLaunchArgument activityLaunchArgument
                            = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                    activityLaunchArgument.setArgumentType("STOCK");
                    startActivity("400009", activityLaunchArgument);
                }
            });
        }
        // The flags come from the full configured list before filtering, so they still cover tabs
        // hidden at this moment; buildTabs then fills the pager.
        checkTabRequirements();
        buildTabs();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_child_tab_ms_layout;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void setListener() {
        super.setListener();
        marketViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the new page when its tab info is null or the activity's trading account
                // check passes; a non-BaseNewActivity host only logs an error.
                List<MarketTabInfo> marketTabInfos = visibleMarketTabs;
                if (mActivity instanceof BaseNewActivity) {
                    if (marketTabInfos.get(position) == null
                            || ((BaseNewActivity) mActivity).checkTradingAccount(marketTabInfos.get(position).getCode())) {
                        return;
                    } else {
                        // checkTradingAccount returning false moves the selection back one tab,
                        // e.g. selecting index 2 returns to 1; index 0 stays at 0. The tab info is
                        // looked up in the filtered list built in buildTabs.
                        marketTabLayout.setCurrentItem(position == 0 ? 0 : position - 1);
                    }
                } else {
                    Logr.e("******can not cast to BaseNewActivity :" + getClass());
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * When a login-dependent tab exists, login and logout drop the adapter and defer the rebuild
     * to onResume without reaching the children; every other message, including a null one, is
     * forwarded to each child.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message != null) {
            MessageType type = message.getMessageType();
            if (requiresLogin && type == MessageType.TOPIC_LOGOUT) {
                pagerAdapter = null;
                reloadPending = true;
                return;
            } else if (requiresLogin && type == MessageType.TOPIC_LOGIN) {
                pagerAdapter = null;
                reloadPending = true;
                return;
            }
        }
        for (Fragment frag : (List<Fragment>) childFragments) {
            if (frag instanceof BaseFragment) {
                ((BaseFragment) frag).loginNotifiable(message);
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (MessageType.CHANGE_LANGUAGE == type) {
            if (marketTabLayout != null) {
                marketTabLayout.changeLanguage();
            }
        } else if (MessageType.CHANGE_THEME == type) {
            doThemeChange();
        } else if (MessageType.BLOCKED_REFRESH == type) {
            if (hasTokenTab) {
                pagerAdapter = null;
                reloadPending = true;
                return;
            }
        }

        // dispatch to fragments
        for (Fragment frag : (List<Fragment>) childFragments) {
            if (frag instanceof BaseFragment) {
                ((BaseFragment) frag).onRefreshSettings(type);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending rebuild replaces the language refresh and the accessibility focus event for
        // this resume.
        if (reloadPending) {
            reloadPending = false;
            buildTabs();
        } else if (marketTabLayout != null) {
            marketTabLayout.changeLanguage();

            // let accessibility services announce the selected tab
            if (marketTabLayout.getTabCount() > 0) {
                TabLayout.Tab tab = marketTabLayout.getTabAt(marketTabLayout.getSelectedTabPosition());
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView();
                    view.setFocusable(true);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }

        }
    }

    /**
     * Selects the tab whose custom view tag, trimmed, equals the given string; with tags HK and
     * US, "US" selects index 1, and an unmatched id falls back to page 0.
     */
    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument argument) {
        super.onTabNavigationChanged(argument);
        if (argument != null && argument.getArgumentValue() != null && argument.getArgumentValue() instanceof String) {
            String tabID = (String) argument.getArgumentValue();

            int pageIndex = 0;

            if (marketTabLayout != null) {
                for (int i = 0; i < marketTabLayout.getTabCount(); i++) {
                    View view = marketTabLayout.getTabAt(i).getCustomView();
                    if (view != null && view.getTag() !=null && tabID.equals(Utils.trim(view.getTag()))) {
                        pageIndex = i;
                        break;
                    }
                }
            }

            // The page index is applied only when it is below the adapter's page count.
            if (marketViewPager != null && pageIndex < marketViewPager.getAdapter().getCount()) {
                marketViewPager.setCurrentItem(pageIndex);
            }
        }
    }
}

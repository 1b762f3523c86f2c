/*
 * Builds the market screen: a tab strip over a view pager, with one child fragment for each
 * configured market tab that passes the login, account-category and block checks. initData first
 * scans every configured tab to set flags saying whether any tab depends on login state or token
 * access. It then calls populateTabs, which unregisters the old children, creates the new ones and
 * wires colours, adapter and tab mode. Login, logout and blocked-refresh messages that affect
 * those tabs drop the adapter and set pendingReload, so the rebuild happens on the next onResume.
 * Other messages are forwarded to each child. visibleTabs stays index-aligned with fragments, so a
 * page position maps to its tab.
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

@SuppressLint("ValidFragment")
public class MarketChildTabFragment extends BaseLazyInitFragment {
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlImageView searchIcon;
    /**
     * Raw list of the current child fragments; the same list is handed to the pager adapter, and
     * populateTabs clears and refills it in place.
     */
    private List fragments = new ArrayList();
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Skin colour resource ids chosen by populateTabs from the tab count; they are kept so a theme
     * change can re-resolve the same colours.
     */
    private String tabUnselectColorRes = "sys_header_tab_unselect_font_color";
    private String tabSelectColorRes = "sys_header_tab_select_font_color";
    /**
     * Set when a message makes the current tabs stale; onResume consumes it and rebuilds the tabs
     * once.
     */
    private boolean pendingReload = false;
    boolean remoteAccCategoryEnabled = false;
    /**
     * These flags are only ever set to true, by scanMarketTabs; they decide whether login or
     * blocked-refresh messages trigger a rebuild.
     */
    private boolean hasLoginTab = false;
    private boolean hasTokenTab = false;
    /**
     * Tabs actually shown, in page order; entry i describes fragments entry i.
     */
    private List<MarketTabInfo> visibleTabs = new ArrayList<MarketTabInfo>();

    /**
     * Reads the remote account-category switch from company config and names the root layout id
     * for the base class.
     */
    public MarketChildTabFragment() {
        remoteAccCategoryEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("RemoteAccCategoryEnable"));
        mvRootLayoutID = R.id.rootLayoutMarketChildTab;
    }

    /**
     * Returns true when the configured trading-account-category list contains the given category,
     * compared by enum identity; a null category or a null or empty list gives false.
     */
    private boolean hasAccountCategory(AccountCategory accountCode) {
        if (accountCode != null) {
            List<AccountCategoryInfo> accountCategoryList = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
            if (!Utils.isNullOrEmpty(accountCategoryList)) {
                for (AccountCategoryInfo infoObj : accountCategoryList) {
                    if (accountCode == infoObj.getAccountCategory()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks every configured tab, shown or not, because visibility can change later. A tab
     * needing login sets hasLoginTab. When the remote account-category switch is on, a futures tab
     * also sets it, since its visibility depends on account data. A token tab sets hasTokenTab.
     * Null entries and tags with no known watchlist type are skipped after the login check.
     */
    private void scanMarketTabs() {
        for (MarketTabInfo tabInfo : mvAppInstance.getMarketTabs()) {
            if (tabInfo == null) {
                continue;
            }
            if (tabInfo.isLoginRequire()) {
                hasLoginTab = true;
            }

            MarketWatchlistType type = MarketWatchlistType.getMarketWatchlistType(tabInfo.getTag());
            if (type == null) {
                continue;
            }
            if (remoteAccCategoryEnabled && type == MarketWatchlistType.Market_FUTURES) {
                hasLoginTab = true;
            }

            if (type == MarketWatchlistType.Market_TOKEN) {
                hasTokenTab = true;
            }
        }
    }

    /**
     * With zero or one tab, the indicator height is set to 0 so no underline is drawn.
     */
    private void hideIndicatorIfSingleTab() {
        if (tabLayout == null) return;
        if (tabLayout.getTabCount() <= 1) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }

    /**
     * Needs tabLayout and searchIcon already looked up, so it runs from findViewById after the
     * lookups.
     */
    private void applyThemeAndListeners() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlLinearLayout) findViewById(R.id.layoutMarketHeader)).setBackgroundColorRscID("sys_header_bg");
        searchIcon.setDrawableRscID("nav_icon_search_white");
        searchIcon.setContentDescLabelID("label_search");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        // With a single tab, pushes the strip to the right edge through a left margin equal to the
        // window width minus the strip width, e.g. 1080 - 300 gives a 780 px margin. The listener
        // stays registered until it sees a laid-out single-tab strip, then removes itself.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tabLayout.getWidth() > 0 && tabLayout.getTabCount() == 1) {
                    int availableWidth = requireActivity().getWindow().getDecorView().getWidth() - tabLayout.getWidth();
                    LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                    tabLayoutParams.setMargins(availableWidth, 0, 0, 0);
                    tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Rebuilds tabs and pages from the configured tab list.
     */
    private void populateTabs() {
        // Old children are unregistered before the list is cleared, so replaced fragments stop
        // receiving notifications.
        if (fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).doUnRegister();
                }
            }
            fragments.clear();
        }

        List<MarketTabInfo> tabList = mvAppInstance.getMarketTabs();
        List<TabLayoutInfo> tabLayoutInfoList = new ArrayList<TabLayoutInfo>();
        visibleTabs.clear();

        for (int x = 0; x < tabList.size(); x++) {
            MarketTabInfo tabInfo = tabList.get(x);
            // A tab needing login is skipped while logged out. A futures tab is skipped without
            // the IndexFutures account category, and a token tab while the block flag is set. Tags
            // with no known watchlist type always pass.
            if (tabInfo.isLoginRequire() && !isLogin()) {
                continue;
            }

            String marketTag = tabInfo.getTag();
            MarketWatchlistType marketType = MarketWatchlistType.getMarketWatchlistType(marketTag);
            if (marketType != null) {
                boolean allow = true;
                if (marketType == MarketWatchlistType.Market_FUTURES) {
                    allow = hasAccountCategory(AccountCategory.IndexFutures);
                } else if (marketType == MarketWatchlistType.Market_TOKEN) {
                    allow = !mvAppInstance.isDaBlock();
                }
                if (!allow) {
                    continue;
                }
            }

            // Each shown tab adds one fragment, one visibleTabs entry and one TabLayoutInfo,
            // keeping all three lists aligned by index.
            BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(tabInfo.getCode(), new ActivityLaunchArgument(marketTag));
            fragments.add(fragment);
            visibleTabs.add(tabInfo);

            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
            tabLayoutInfo.setTitle(tabInfo.getLabelID());
            tabLayoutInfo.setTabName(tabInfo.getTabName());
            tabLayoutInfo.setTabTag(marketTag);
            tabLayoutInfoList.add(tabLayoutInfo);
        }

        // A lone tab takes the top-header font colour as its selected colour; two or more use the
        // normal selected-tab colour.
        if (fragments.size() <= 1) {
            tabUnselectColorRes = "sys_header_tab_unselect_font_color";
            tabSelectColorRes = "sys_top_header_font_color";
        } else {
            tabUnselectColorRes = "sys_header_tab_unselect_font_color";
            tabSelectColorRes = "sys_header_tab_select_font_color";
        }

        tabLayout.setTextFontSize(15f);
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId(tabUnselectColorRes), SkinEngineManager.getInstance().getColorByRscId(tabSelectColorRes));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabLayouts(tabLayoutInfoList);

        // A fresh adapter is made on every rebuild, replacing any one cleared by a message
        // handler.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setPagerItems(fragments);
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        // Mode2 theme is always scrollable; otherwise up to three tabs are fixed and more scroll,
        // e.g. four tabs give MODE_SCROLLABLE.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(tabLayoutInfoList.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        }

        hideIndicatorIfSingleTab();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.quote_marketTab);
        viewPager = (ttlViewPager) findViewById(R.id.quote_marketViewPager);
        searchIcon = (ttlImageView) findViewById(R.id.quote_search);

        applyThemeAndListeners();
    }

    @Override
    public void initData() {
        super.initData();

        // Flags must be set before any login or refresh message arrives, so scanning runs before
        // the first populate.
        scanMarketTabs();
        populateTabs();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_child_tab;
    }

    @Override
    protected void lazyData() {
    }

    /**
     * When login-dependent tabs exist, login and logout mark the tabs for rebuild and return
     * without forwarding, because the children will be replaced. Any other message, including
     * null, is passed to each child.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message != null) {
            MessageType type = message.getMessageType();
            if (hasLoginTab && type == MessageType.TOPIC_LOGOUT) {
                pagerAdapter = null;
                pendingReload = true;
                return;
            } else if (hasLoginTab && type == MessageType.TOPIC_LOGIN) {
                pagerAdapter = null;
                pendingReload = true;
                return;
            }
        }

        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).loginNotifiable(message);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // The search icon opens the screen registered under the given code, with a stock-type
        // argument.
        if (v.getId() == R.id.quote_search) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument(Boolean.FALSE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
            argument.setArgumentType("STOCK");
            startActivity("400009", argument);
        }
    }

    /**
     * A language change relabels the tabs, and a theme change re-resolves the stored colour ids;
     * both are then forwarded to the children. A blocked refresh with a token tab instead defers a
     * rebuild and is not forwarded.
     */
    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (tabLayout != null) {
                tabLayout.changeLanguage();
            }
        }

        if (MessageType.CHANGE_THEME == messageType) {
            if (tabLayout != null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId(tabUnselectColorRes), SkinEngineManager.getInstance().getColorByRscId(tabSelectColorRes));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.setUpTabView();
            }
        } else if (MessageType.BLOCKED_REFRESH == messageType && hasTokenTab) {
            pagerAdapter = null;
            pendingReload = true;
            return;
        }

        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(messageType);
            }
        }
    }

    /**
     * A pending rebuild takes priority. Otherwise labels are refreshed and accessibility focus is
     * sent to the selected tab's custom view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) {
            pendingReload = false;
            populateTabs();
        } else if (tabLayout != null) {
            tabLayout.changeLanguage();
            if (tabLayout.getTabCount() > 0) {
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tab != null && tab.getCustomView() != null) {
                    View tabCustomView = tab.getCustomView();
                    tabCustomView.setFocusable(true);
                    tabCustomView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    /**
     * Selects the tab whose custom view tag, trimmed, equals the string argument. With tabs tagged
     * A, B and C, "C" gives index 2, and an unknown tag falls back to index 0. The index is
     * checked against the adapter's page count before the pager moves.
     */
    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument activityLaunchArgument) {
        super.onTabNavigationChanged(activityLaunchArgument);

        if (activityLaunchArgument != null && activityLaunchArgument.getArgumentValue() != null && activityLaunchArgument.getArgumentValue() instanceof String) {
            String tag = (String) activityLaunchArgument.getArgumentValue();
            int index = 0;
            if (tabLayout != null) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tabCustomView = tabLayout.getTabAt(i).getCustomView();
                    if (tabCustomView != null && tabCustomView.getTag() != null && tag.equals(Utils.trim(tabCustomView.getTag()))) {
                        index = i;
                        break;
                    }
                }
            }

            if (viewPager != null && index < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * The search icon and the page listener are attached here.
     */
    @Override
    public void setListener() {
        super.setListener();

        searchIcon.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // If the activity rejects the trading account for the selected tab's code, the
                // strip moves back one tab, e.g. a rejected page 2 goes to 1 and a rejected page 0
                // stays at 0. Lookup by position relies on visibleTabs matching the pager order.
                List<MarketTabInfo> tabList = visibleTabs;
                if (mActivity instanceof BaseNewActivity) {
                    if (tabList.get(position) != null && !((BaseNewActivity) mActivity).checkTradingAccount(tabList.get(position).getCode())) {
                        int index = (position == 0) ? 0 : position - 1;
                        tabLayout.setCurrentItem(index);
                    }
                } else Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

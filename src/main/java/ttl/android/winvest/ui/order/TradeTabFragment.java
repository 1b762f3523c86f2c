/*
 * Hosts the trading screen: a themed header with a title, a trading rule link and an account
 * switcher, over a tab strip tied to a ViewPager of child fragments. The tabs come from the app's
 * trade page tab list. findViewById binds the views and applies the theme, initData builds the
 * tabs and pages, and setListener wires the clicks, the account switcher, the tab touches and the
 * page changes. Any change of account category sets tabsLoaded to false and calls reloadTabs,
 * which rebuilds the pages for the new category. Order notifications set orderChanged, which a
 * badge on the external tabs shows; touching an external tab clears the badge and launches that
 * tab's function as an activity.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestTopicTaskManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlBadgeView;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlSwitchAccountView;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.listener.ISwitchAccountNotifyListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.TradePageTabInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Listens for order updates (subscribed in doRegister) and for automatic account switches
 * requested by the "100002" child fragment.
 */
@SuppressLint("ValidFragment")
public class TradeTabFragment extends BaseLazyInitFragment implements IOrderNotifyListener, ISwitchAccountNotifyListener {

    private ttlLinearLayout rootLayout;
    private ttlRelativeLayout headerLayout;
    private ttlTextView headerTitle, tradeRuleView;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlSwitchAccountView switchAccountView;
    /**
     * The last badge view the tab layout passed to the badge setting callback; it stays null until
     * that callback has run, so every use checks it first.
     */
    private ttlBadgeView badgeView;

    //外部導航使用
    private List<TradePageTabInfo> externalTabs;
    /**
     * Created once in initData; reloadTabs does nothing while this is still null.
     */
    private BaseFragmentPagerAdapter pagerAdapter;
    //商品訂單有更新
    private boolean orderChanged;
    /**
     * The same list backs pagerAdapter, both when the adapter is built and in setPagerItems, so
     * its order is the page order. External tabs that are not fragments have no entry here.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //不需要每次都重新加載
    private boolean tabsLoaded;

    /**
     * Both flags start false. The inherited root layout id is pointed at this screen's root view.
     */
    public TradeTabFragment() {
        super();
        orderChanged = false;
        tabsLoaded = false;
        mvRootLayoutID = R.id.rootLayoutTradeTabi;
    }

    /**
     * Reads mvCurrentAccCategory when called, so callers must update the category first. The
     * argument carries the category code and the current trading client id and account sequence.
     * Securities picks "300001", IndexFutures picks "300013", and any other category
     * (SecuritiesOptions, for example) falls through to "300008".
     */
    private Fragment createTradeFragment() {
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        argument.setArgumentType(mvCurrentAccCategory.getCode());
        argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false));
        argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());

        if (mvCurrentAccCategory == AccountCategory.Securities) {
            return mvAppInstance.createFragmentFunction("300001", argument);
        } else if (mvCurrentAccCategory == AccountCategory.IndexFutures){
            return mvAppInstance.createFragmentFunction("300013", argument);
        } else {
            return mvAppInstance.createFragmentFunction("300008", argument);
        }
    }

    /**
     * Takes colours and drawables from the skin engine by resource key, so views must already be
     * bound. The title label depends on the category: SecuritiesOptions gives
     * order_tradeoop_title, IndexFutures gives order_tradefut_title, and anything else gives
     * label_trading_buy.
     */
    private void applyTheme() {
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color")
                , SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        rootLayout.setBackgroundColorRscID("sys_bg_color");

        headerLayout.setBackgroundColorRscID("sys_header_bg");

        ttlLinearLayout layoutTab = (ttlLinearLayout) findViewById(R.id.layoutTab);
        layoutTab.setBackgroundColorRscID("sys_section_bg_color");

        tradeRuleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                SkinEngineManager.getInstance().getDrawable("icon_rules"), null, null);
        tradeRuleView.setTextColorRscID("sys_top_header_font_color");
        tradeRuleView.setLabelID("label_trading_rule");

        headerTitle.setTextColorRscID("sys_top_header_font_color");
        String labelId = "label_trading_buy";
        if( mvCurrentAccCategory == AccountCategory.SecuritiesOptions){
            labelId = "order_tradeoop_title";
        } else if( mvCurrentAccCategory == AccountCategory.IndexFutures ) {
            labelId = "order_tradefut_title";
        }
        headerTitle.setLabelID(labelId);

        ttlTextView headerDot = ((ttlTextView) findViewById(R.id.trade_header_divider));
        headerDot.setBackgroundColorRscID("sys_top_header_separate_color");

        // Once the resource ids are set, the root layout is asked to reapply the theme and the
        // labels across its views.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Runs only while tabsLoaded is false, and every caller clears that flag just before calling
     * after a category change. If initData has not yet built pagerAdapter, nothing happens and the
     * flag stays false, so a later call can try again. Only the pages are rebuilt; the tab strip
     * keeps its tabs. With reloadDefaultTab true, the "100002" page receives the value stored in
     * mvArgumentValue, so that argument must be set first.
     */
    private void reloadTabs(boolean reloadDefaultTab) {
        if( !tabsLoaded ) {
            if( pagerAdapter != null ) {
                if( fragments != null ) {
                    // Old children are unregistered before the list is cleared, so they stop
                    // receiving notifications once they leave the pager.
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).doUnRegister();
                        }
                    }
                    fragments.clear();
                }

                List<TradePageTabInfo> tradePageTabInfoList = mvAppInstance.getTradePageTabInfoTabs();
                for (TradePageTabInfo tradePageTabInfo : tradePageTabInfoList) {
                    String function = tradePageTabInfo.getCode();
                    FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(function);
                    boolean isFunctionEnable = functionInfo.getIsFunctionEnable();
                    // Disabled functions are skipped here just as in initData, so the page list
                    // matches the one built there.
                    if (!isFunctionEnable) continue;
                    boolean isExternal = tradePageTabInfo.isExternal();
                    // A rebuild skips external tabs that are not fragments, as initData does.
                    if (isExternal && !functionInfo.isFragment()) continue;
                    // Only the "100002" entry gets its own function fragment, with this class as
                    // its auto-switch listener; every other enabled fragment entry gets the trade
                    // fragment for the current category.
                    if( "100002".equals(function)) {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        if( reloadDefaultTab ) {
                            argument.setArgumentValue(mvArgumentValue.getArgumentValue());
                        }
                        argument.setArgumentType2(mvCurrentAccCategory.getCode());
                        BaseFragment fragment = mvAppInstance.createFragmentFunction(function, argument);
                        fragment.setAutoSwitchAccountListener(this);
                        fragments.add(fragment);
                    } else {
                        Fragment fragment = createTradeFragment();
                        fragments.add(fragment);
                    }
                }
                // Setting the adapter on the pager again makes it build pages from the refilled
                // list.
                pagerAdapter.setPagerItems(fragments);
                viewPager.setAdapter(pagerAdapter);

                // The account view and the title follow the new category, using the same label
                // rule as applyTheme.
                switchAccountView.setTradingAccount(mvCurrentAccCategory);
                String labelId = "label_trading_buy";
                if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                    labelId = "order_tradeoop_title";
                } else if( mvCurrentAccCategory == AccountCategory.IndexFutures ) {
                    labelId = "order_tradefut_title";
                }
                headerTitle.setLabelID(labelId);

                // The tab that was selected stays selected: if tab 1 was showing before a switch
                // to IndexFutures, page 1 is shown afterwards.
                int currentItem = tabLayout.getCurrentIndex();
                viewPager.setCurrentItem(currentItem);
                tabLayout.getTabAt(currentItem).select();
                // Set only after a full rebuild, so repeated calls do nothing until a category
                // change clears it again.
                tabsLoaded = true;
            }
        }
    }

    //region BaseFragment Overrides
    @Override
    public void doRegister() {
        // Subscribes to order updates from the topic task manager and from runtime data on the
        // Stock and StockOOP channels; doUnRegister removes exactly these three subscriptions.
        super.doRegister();
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.StockOOP, this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.StockOOP, this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_trade_tab;
    }

    @Override
    public void findViewById() {
        // The layout's root view must be a ttlLinearLayout for this cast to succeed.
        rootLayout = (ttlLinearLayout) getRootView();
        headerLayout = (ttlRelativeLayout) findViewById(R.id.tradeHeaderLayout);
        switchAccountView = (ttlSwitchAccountView) findViewById(R.id.layoutSwitchAcc);
        // Lets the user change account from the header, which reaches the listener set in
        // setListener.
        switchAccountView.setSupportSwitchAccountEnable(true);
        headerTitle = (ttlTextView) findViewById(R.id.tv_trade_header_title);
        tradeRuleView = (ttlTextView) findViewById(R.id.tv_trade_rule);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.tradeTabLayout);
        viewPager = (ttlViewPager) findViewById(R.id.trading_viewPager);

        // Must come after every lookup above, because applyTheme uses these fields directly.
        applyTheme();
    }

    @Override
    public void initData() {
        // When mvArgumentValue is null, children get an empty argument. For a TabTradeOrder
        // launch, a non-empty ArgumentType2 replaces the current category and the launch value is
        // passed on. Any other launch type passes only the category code.
        super.initData();
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        if( mvArgumentValue != null ) {
            if(TabType.getTabType(mvArgumentValue.getArgumentType()) == TabType.TabTradeOrder) {
                if( !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2()) ) {
                    mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType2());
                }
                argument.setArgumentValue(mvArgumentValue.getArgumentValue());
                argument.setArgumentType2(mvCurrentAccCategory.getCode());
            } else {
                argument.setArgumentType(mvCurrentAccCategory.getCode());
            }
        }
        // A new list on each call, read later by the tab touch listener to find external tabs by
        // tag.
        externalTabs = new ArrayList<>();
        List<TradePageTabInfo> tradePageTabInfoList = mvAppInstance.getTradePageTabInfoTabs();
        List<TabLayoutInfo> layoutInfos = new ArrayList<>();
        for( TradePageTabInfo tradePageTabInfo : tradePageTabInfoList ) {
            String function = tradePageTabInfo.getCode();
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(function);
            boolean isFunctionEnable = functionInfo.getIsFunctionEnable();
            // Disabled functions get neither a tab nor a page.
            if( !isFunctionEnable ) continue;
            // Every enabled entry gets a tab, external ones included, and only external tabs are
            // flagged to show a badge.
            TabLayoutInfo layoutInfo = new TabLayoutInfo();
            layoutInfo.setTitle(tradePageTabInfo.getLabelID());
            layoutInfo.setTabName(tradePageTabInfo.getTabName());
            layoutInfo.setTabTag(tradePageTabInfo.getTag());
            layoutInfo.setShowBagde(tradePageTabInfo.isExternal());
            layoutInfos.add(layoutInfo);
            boolean isExternal = tradePageTabInfo.isExternal();
            // An external non-fragment entry gets a tab but no page; touching it launches an
            // activity through the tab touch listener.
            if( isExternal && !functionInfo.isFragment()) {
                externalTabs.add(tradePageTabInfo);
            } else {
                BaseFragment fragment = mvAppInstance.createFragmentFunction(function, argument);
                if( "100002".equals(function)) {
                    fragment.setAutoSwitchAccountListener(this);
                    fragments.add(fragment);
                } else {
                    Fragment tradeFragment = createTradeFragment();
                    fragments.add(tradeFragment);
                }
            }
        }
        // Order matters: the tab descriptions go in first, then the pager gets its adapter, and
        // only then is the strip bound to the pager and its tabs added.
        tabLayout.setTabLayouts(layoutInfos);
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.addTabs();
        // Keeps the badge view it is given (whatever the position) and sizes it to 6 dp by 6 dp.
        // It is shown only while orderChanged is true and hidden otherwise.
        tabLayout.setBadgeViewSettingListener(new ttlSimpleTabLayout.BadgeViewSettingListener() {
            @Override
            public void onSetting(ttlBadgeView badgeView, int position) {
                TradeTabFragment.this.badgeView = badgeView;
                TradeTabFragment.this.badgeView.setLayoutSize(Utils.dip2px(mContext, 6.0F), Utils.dip2px(mContext, 6.0F));
                if( orderChanged ) {
                    TradeTabFragment.this.badgeView.setVisibility(View.VISIBLE);
                } else {
                    TradeTabFragment.this.badgeView.setVisibility(View.GONE);
                }

            }
        });

        // The trading rule link is visible only when function "110006" is enabled.
        switchAccountView.setTradingAccount(mvCurrentAccCategory);
        boolean isEnable = mvAppInstance.isFunctionEnable("110006");
        tradeRuleView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (!isAdded()) return;
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            if (message.getMessageObject()) {
                switchAccountView.setTradingAccount(mvCurrentAccCategory);
            }
            if( fragments != null ) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        if (fragment.isAdded()) {
                            BaseFragment baseFragment = (BaseFragment) fragment;
                            baseFragment.loginNotifiable(message);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void manualRefreshOrders(CommSelectType queryType) {
        if (!isAdded()) return;
        orderChanged = true;
        tabLayout.changeLanguage(true);
    }

    @Override
    public void notifyOrders(CommSelectType queryType, List<String> orders) {
        if (!isAdded()) return;
        // A null or empty order list leaves the badge state as it is.
        if (Utils.isNullOrEmpty(orders)) return;
        orderChanged = true;
        tabLayout.changeLanguage(true);
    }

    @Override
    public void onAutoSwitchAccount(AccountCategory category) {
        Logr.d("######onAutoSwitchAccount:" + category.getCode());
        if (mvCurrentAccCategory != category) {
            tabsLoaded = false;
            mvCurrentAccCategory = category;
            switchAccountView.setTradingAccount(mvCurrentAccCategory);
            reloadTabs(false);
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.tv_trade_rule) {
            UrlInfo info = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
            String url = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");
            if (info.isExternalEnable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                mActivity.startActivity(intent);
            } else {
                WebViewDataBean webViewDataBean = new WebViewDataBean();
                webViewDataBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                webViewDataBean.setUrl(url);
                webViewDataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                webViewDataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                ((BaseNewActivity)mActivity).openWebView(webViewDataBean);
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType message) {
        super.onRefreshSettings(message);

        if (message == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            if (switchAccountView != null) {
                switchAccountView.setTradingAccount(mvCurrentAccCategory);
            }
        } else if (message == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (!isAdded()) return;
            // Unlike the other switch paths, the switcher view is not set here; reloadTabs updates
            // it when the category differs.
            AccountCategory category = mvPreferenceInstance.getAccountType().getAccountCategory();
            if (mvCurrentAccCategory != category) {
                tabsLoaded = false;
                mvCurrentAccCategory = category;
                reloadTabs(false);
            } else {
                if( fragments != null ) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment instanceof BaseFragment) {
                            if (fragment.isAdded()) {
                                BaseFragment baseFragment = (BaseFragment) fragment;
                                baseFragment.onAccountCategoryChanged(category);
                            }
                        }
                    }
                }
            }
        } else if (message == MessageType.CHANGE_LANGUAGE) {
            if( tabLayout != null ) {
                tabLayout.changeLanguage(true);
            }
            if (headerTitle != null) {
                headerTitle.changeLanguage();
            }
            if( tradeRuleView != null ) {
                tradeRuleView.changeLanguage();
            }
            if( switchAccountView != null ) {
                switchAccountView.setTradingAccount(mvCurrentAccCategory);
            }
            if( fragments != null ) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onRefreshSettings(message);
                    }
                }
            }
        } else if( message == MessageType.CHANGE_THEME ) {
            if( fragments != null ) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onRefreshSettings(message);
                    }
                }
            }
            // Theme colours for the tab strip are read again from the skin engine with the same
            // keys as applyTheme, after the children have updated themselves.
            if (tabLayout != null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.changeLanguage(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNullOrEmpty(switchAccountView)) {
            switchAccountView.setTradingAccount(mvCurrentAccCategory);
        }
        if( headerTitle != null ) {
            headerTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument argument) {
        super.onTabNavigationChanged(argument);
        if (!isAdded()) return;
        if( argument != null ) {
            TabType tabType = TabType.getTabType(argument.getArgumentType());
            if (tabType == TabType.TabTradeOrder) {
                AccountCategory category = AccountCategory.getAccountCategory(argument.getArgumentType2());
                if( mvArgumentValue != null ) {
                    mvArgumentValue.setArgumentValue(argument.getArgumentValue());
                    mvArgumentValue.setArgumentType(argument.getArgumentType());
                    mvArgumentValue.setArgumentType2(argument.getArgumentType2());
                } else {
                    mvArgumentValue = argument;
                }
                if (mvCurrentAccCategory != category) {
                    tabsLoaded = false;
                    mvCurrentAccCategory = category;
                    reloadTabs(true);
                }

                viewPager.setCurrentItem(0);
                tabLayout.getTabAt(0).select();
                Fragment fragment = fragments.get(0);
                if( fragment instanceof BaseFragment ) {
                    BaseFragment baseFragment= (BaseFragment) fragment;
                    baseFragment.onTabNavigationChanged(argument);
                }
            }
        }
    }

    //endregion
    @Override
    public void setListener() {
        tradeRuleView.setOnClickListener(this);

        switchAccountView.setSwitchAccountChangedListener(new ttlSwitchAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onSwitchAccountChanged(TradingAccInfoResp tradingAccInfoResp) {

                // A switch made in the header reloads the pages only when it changes the account
                // category.
                AccountCategory category = tradingAccInfoResp.getAccountType().getAccountCategory();
                if(mvCurrentAccCategory != category) {
                    tabsLoaded = false;
                    mvCurrentAccCategory = category;
                    reloadTabs(false);
                }
            }
        });

        tabLayout.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener() {
            @Override
            public boolean dispatchHandleWithDown(View v) {
                // A tab with an empty tag can never match an external tab, so it is left to normal
                // handling.
                if( Utils.isNullOrEmpty(v.getTag()) ) return false;
                if( externalTabs != null ) {
                    if( v.getTag() instanceof String ) {
                        String tagStr = (String) v.getTag();
                        for (TradePageTabInfo tabInfo : externalTabs) {
                            // A match clears orderChanged and hides the badge, then launches the
                            // tab's function code as an activity with the current category code
                            // and returns true; any other tab returns false.
                            if (tagStr.equals(tabInfo.getTag())) {
                                orderChanged = false;
                                if( badgeView != null ) {
                                    badgeView.setVisibility(View.GONE);
                                }
                                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                                argument.setArgumentType(mvCurrentAccCategory.getCode());
                                startActivity(tabInfo.getCode(), argument);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Swiping between pages keeps the selected tab in the strip in step with the
                // pager.
                tabLayout.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    }
}

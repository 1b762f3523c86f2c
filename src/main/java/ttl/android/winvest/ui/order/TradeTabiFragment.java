/*
 * Builds a tabbed trade page. It reads the configured trade-page tabs and drops any whose function
 * is disabled. Each remaining tab gets a header, and a view pager gets one child page per tab that
 * is not external: the order function for code "100002", otherwise an account page chosen by the
 * current account category. External tabs whose function is not a fragment get a header but no
 * page, and tapping one launches an activity instead. A change of account category rebuilds the
 * pages through reloadTabs, which runs only while tabsLoaded is false. Order notifications set
 * orderNotified, which drives the badge drawn on external tabs.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestTopicTaskManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlBadgeView;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.TradePageTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class TradeTabiFragment extends BaseLazyInitFragment implements IOrderNotifyListener
{
    /**
     * Page header; updateTitle sets its title from the current account category.
     */
    private PageHeaderControl headerControl;
    private ttlSwitchSubAccountView subAccountSwitch;
    /**
     * Tab headers. Because external tabs have a header but no page, header positions and pager
     * positions can differ.
     */
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlBadgeView badgeView;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Child pages in the order of the paged tabs. This list is passed to the pager adapter, and
     * reloadTabs clears and refills it before handing it over again with setPagerItems.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tabs that have a header but no page, matched by tag when a header is tapped so the matching
     * activity can be started.
     */
    private List<TradePageTabInfo> externalTabs;

    /**
     * Guard for reloadTabs. Each caller sets it to false before calling, and a finished rebuild
     * sets it back to true.
     */
    private boolean tabsLoaded = false;
    /**
     * Set by order notifications and cleared when an external tab is opened; the badge listener
     * shows the badge only while this is true.
     */
    private boolean orderNotified = false;

    public TradeTabiFragment()
    {
        super();
        // Root layout id is assigned in the constructor so it is already set before any inherited
        // code that reads it runs.
        mvRootLayoutID = R.id.rootLayoutTradeTabi;
    }

    @Override
    public int layout()
    {
        return R.layout.wv_fragment_trade_tab_i;
    }

    @Override
    public void findViewById()
    {
        headerControl = (PageHeaderControl) findViewById(R.id.page_header);
        headerControl.showBackBtn(false);
        subAccountSwitch = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.tradeTabLayout);
        viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
        // Called after the lookups because it styles tabLayout and casts the root view.
        applyTheme();
    }

    @Override
    public void initData()
    {
        super.initData();
        // Argument passed to each created function fragment. It stays empty when there is no
        // launch argument.
        ActivityLaunchArgument args = new ActivityLaunchArgument();
        if (mvArgumentValue != null)
        {
            // For a trade-order launch, a non-empty argumentType2 replaces the current account
            // category. The value is forwarded and the category code goes in type2. Any other
            // launch passes only the category code, as the argument type.
            if (TabType.getTabType(mvArgumentValue.getArgumentType()) == TabType.TabTradeOrder)
            {
                if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2()))
                {
                    mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType2());
                }
                args.setArgumentValue(mvArgumentValue.getArgumentValue());
                args.setArgumentType2(mvCurrentAccCategory.getCode());
            }
            else
            {
                args.setArgumentType(mvCurrentAccCategory.getCode());
            }
        }

        this.externalTabs = new ArrayList<>();
        List<TradePageTabInfo> tabs = mvAppInstance.getTradePageTabInfoTabs();
        List<TabLayoutInfo> defineTabs = new ArrayList<>();
        BaseFragment fragment;
        // Every enabled tab gets a header, but only tabs that are not external fragmentless ones
        // get a page. For example, with tabs [order, external activity, account], three headers
        // and two pages are built.
        for (TradePageTabInfo tab : tabs)
        {
            final String functionCode = tab.getCode();
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(functionCode);
            if (!functionInfo.getIsFunctionEnable())
            {
                continue;
            }
            TabLayoutInfo tabInfo = new TabLayoutInfo();
            tabInfo.setTitle(tab.getLabelID());
            tabInfo.setTabName(tab.getTabName());
            tabInfo.setTabTag(tab.getTag());
            // The badge is enabled only on external tab headers.
            tabInfo.setShowBagde(tab.isExternal());
            defineTabs.add(tabInfo);
            if (tab.isExternal() && !functionInfo.isFragment())
            {
                this.externalTabs.add(tab);
            }
            else
            {
                // A fragment is created for every paged tab, but only code "100002" keeps it.
                // Every other paged tab gets the account fragment for the current category
                // instead.
                fragment = mvAppInstance.createFragmentFunction(functionCode, args);
                if ("100002".equals(functionCode))
                {
                    this.fragments.add(fragment);
                }
                else
                {
                    this.fragments.add(this.createAccountFragment());
                }
            }
        }
        // Header descriptors must be set before the pager is attached and addTabs builds the
        // headers from them.
        tabLayout.setTabLayouts(defineTabs);

        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // Adapter switches on its fragment hash-code option before it is attached to the pager.
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);
        tabLayout.addTabs();
        // Stores the badge view so the tap listener can hide it later. It sizes the badge as a 6dp
        // square and shows it only while orderNotified is true.
        tabLayout.setBadgeViewSettingListener(new ttlSimpleTabLayout.BadgeViewSettingListener()
        {
            @Override
            public void onSetting(ttlBadgeView badge, int tabPosition)
            {
                badgeView = badge;
                badgeView.setLayoutSize(Utils.dip2px(mContext, 6.0F), Utils.dip2px(mContext, 6.0F));
                badgeView.setVisibility(orderNotified ? View.VISIBLE : View.GONE);
            }
        });

        subAccountSwitch.addTabs();
        // Sub-account switch shows the category resolved above, which may come from the launch
        // argument.
        subAccountSwitch.setCurSelectedTargetTab(mvCurrentAccCategory);

        this.updateTitle();
    }

    /**
     * Rebuilds the pages after a category change. It unregisters and drops the old child
     * fragments, then applies the same skip rules as initData so the page count matches. It
     * restores the selected position and refreshes the title. With changeArg true, from the
     * sub-account switch, the launch argument value is forwarded to the order page. With false,
     * from a settings message, only the category is passed.
     */
    private void reloadTabs(boolean changeArg)
    {
        if (!tabsLoaded && pagerAdapter != null)
        {
            if (fragments != null)
            {
                for (Fragment fragment : fragments)
                {
                    if (fragment instanceof BaseFragment)
                    {
                        ((BaseFragment) fragment).doUnRegister();
                    }
                }
                // Cleared only after each old BaseFragment has been unregistered, so none keeps
                // its subscriptions once dropped.
                fragments.clear();
            }

            List<TradePageTabInfo> tabs = mvAppInstance.getTradePageTabInfoTabs();
            for (TradePageTabInfo tab : tabs)
            {
                final String functionCode = tab.getCode();
                if (!mvAppInstance.getActiveFunctionInfo(functionCode).getIsFunctionEnable())
                {
                    continue;
                }

                // As in initData, only an external tab whose function is not a fragment is left out
                // of the pager.
                if (tab.isExternal() && !mvAppInstance.getActiveFunctionInfo(functionCode).isFragment())
                {
                    continue;
                }

                if ("100002".equals(functionCode))
                {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    if (changeArg && mvArgumentValue != null)
                    {
                        argument.setArgumentValue(mvArgumentValue.getArgumentValue());
                    }
                    // Category goes in type2 here, the same slot initData uses for a trade-order
                    // launch.
                    argument.setArgumentType2(mvCurrentAccCategory.getCode());
                    BaseFragment fragment = mvAppInstance.createFragmentFunction("100002", argument);
                    this.fragments.add(fragment);
                }
                else
                {
                    this.fragments.add(this.createAccountFragment());
                }
            }

            // Adapter gets the refilled list before the pager item is reselected.
            pagerAdapter.setPagerItems(this.fragments);

            // Keeps the same position selected across the swap. For example, if index 1 was
            // selected, pager item 1 of the new list is shown and header 1 is reselected.
            int curIndex = tabLayout.getCurrentIndex();
            viewPager.setCurrentItem(curIndex);
            tabLayout.getTabAt(curIndex).select();

            // Marks the rebuild as done, so a repeated call returns at once until a caller resets
            // the flag.
            this.tabsLoaded = true;
            this.updateTitle();
        }
    }

    /**
     * Picks a label key by category: SecuritiesOptions uses order_tradeoop_title, IndexFutures
     * uses order_tradefut_title, and any other category uses label_trading_buy. The text is
     * resolved through getLabelString, so a language change only needs to call this again.
     */
    private void updateTitle()
    {
        AccountCategory category = this.mvCurrentAccCategory;
        String labelId = "label_trading_buy";
        if (category == AccountCategory.SecuritiesOptions)
        {
            labelId = "order_tradeoop_title";
        }
        else if (category == AccountCategory.IndexFutures)
        {
            labelId = "order_tradefut_title";
        }
        headerControl.setTitle(getLabelString(labelId));
    }

    /**
     * Builds the account page for the current category from the default channel's login state:
     * trading client id as the value and account sequence as value2. Securities maps to function
     * "300001", IndexFutures to "300013", and every other category to "300008".
     */
    private Fragment createAccountFragment()
    {
        ActivityLaunchArgument args = new ActivityLaunchArgument();
        args.setArgumentType(this.mvCurrentAccCategory.getCode());
        args.setArgumentValue(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false));
        args.setArgumentValue2(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
        if (this.mvCurrentAccCategory == AccountCategory.Securities)
        {
            return mvAppInstance.createFragmentFunction("300001", args);
        }
        else if (this.mvCurrentAccCategory == AccountCategory.IndexFutures)
        {
            return mvAppInstance.createFragmentFunction("300013", args);
        }
        return mvAppInstance.createFragmentFunction("300008", args);
    }

    @Override
    public void setListener()
    {
        subAccountSwitch.setSwitchAccountChangedListener(
                new ttlSwitchSubAccountView.OnSwitchAccountChangedListener()
                {
                    @Override
                    public void onAccountTabChanged(AccountCategory curSelectTabAccCategory)
                    {
                        // Only a real category change rebuilds. tabsLoaded is reset first,
                        // otherwise reloadTabs would return without doing anything.
                        if (mvCurrentAccCategory != curSelectTabAccCategory)
                        {
                            tabsLoaded = false;
                            mvCurrentAccCategory = curSelectTabAccCategory;
                            reloadTabs(true);
                        }
                    }

                    @Override
                    public void onSwitchAccountChanged(AccountCategory category, TradingAccInfoResp tradingInfo)
                    {

                    }
                });
        // Returns true only when the tapped header's tag matches an external tab, after starting
        // that tab's activity with the category code. Untagged headers and headers with no match
        // return false.
        tabLayout.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener()
        {
            @Override
            public boolean dispatchHandleWithDown(View view)
            {
                if (Utils.isNullOrEmpty(view.getTag()))
                {
                    return false;
                }

                if (externalTabs != null && view.getTag() instanceof String)
                {
                    String viewTag = (String) view.getTag();
                    for (TradePageTabInfo tab : externalTabs)
                    {
                        if (viewTag.equals(tab.getTag()))
                        {
                            // Opening an external tab counts as seeing the new orders.
                            orderNotified = false;
                            if (badgeView != null)
                            {
                                // Opening an external tab hides the order badge and clears
                                // orderNotified.
                                badgeView.setVisibility(View.GONE);
                            }

                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                            args.setArgumentType(mvCurrentAccCategory.getCode());
                            startActivity(tab.getCode(), args);

                            return true;
                        }
                    }
                }

                return false;
            }
        });
        // Keeps the header selection in step when the page is changed by swiping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                tabLayout.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    @Override
    protected void lazyData()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (subAccountSwitch != null)
        {
            // Account info is refreshed on every resume so the switch reflects any change made
            // while the page was hidden.
            subAccountSwitch.refreshCategoryAccountInfo();
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg)
    {
        super.loginNotifiable(msg);
        // Only login-topic messages received while attached are acted on. They refresh the account
        // switch and are passed on to every BaseFragment child.
        if (isAdded() && msg != null && msg.getMessageType() == MessageType.TOPIC_LOGIN)
        {
            if (subAccountSwitch != null)
            {
                subAccountSwitch.refreshCategoryAccountInfo();
            }
            if (fragments != null)
            {
                for (Fragment fragment : fragments)
                {
                    if (fragment instanceof BaseFragment)
                    {
                        ((BaseFragment) fragment).loginNotifiable(msg);
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType msg)
    {
        super.onRefreshSettings(msg);
        // An account-id display change needs nothing past the base handling.
        if (msg == MessageType.CHANGE_ACCOUNTID_DISPLAY)
        {
            return;
        }

        if (msg == MessageType.TOPIC_SWITCH_ACCOUNT)
        {
            if (isAdded())
            {
                // The new category is read from preferences. A different category rebuilds the
                // pages without the launch argument value. The same category is instead passed to
                // each child that is attached.
                AccountCategory accountCategory = mvPreferenceInstance.getAccountType().getAccountCategory();
                if (mvCurrentAccCategory != accountCategory)
                {
                    tabsLoaded = false;
                    mvCurrentAccCategory = accountCategory;
                    reloadTabs(false);
                }
                else if (fragments != null)
                {
                    for (Fragment fragment : fragments)
                    {
                        if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded())
                        {
                            ((BaseFragment) fragment).onAccountCategoryChanged(accountCategory);
                        }
                    }
                }
            }
        }
        else if (msg == MessageType.CHANGE_LANGUAGE)
        {
            // Language change updates the title, redraws the tab headers and passes the message on
            // to each BaseFragment child.
            if (headerControl != null)
            {
                this.updateTitle();
            }
            if (tabLayout != null)
            {
                tabLayout.changeLanguage(true);
            }

            if (fragments != null)
            {
                for (Fragment fragment : fragments)
                {
                    if (fragment instanceof BaseFragment)
                    {
                        ((BaseFragment) fragment).onRefreshSettings(msg);
                    }
                }
            }
        }
        else if (msg == MessageType.CHANGE_THEME)
        {
            // Theme change restyles the children and reapplies the same tab colours as applyTheme,
            // then redraws the headers.
            if (fragments != null)
            {
                for (Fragment fragment : fragments)
                {
                    if (fragment instanceof BaseFragment)
                    {
                        ((BaseFragment) fragment).onRefreshSettings(msg);
                    }
                }
            }
            if (tabLayout != null)
            {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.changeLanguage(true);
            }
        }
    }

    /**
     * Applies skin colours to the tabs and the section background. The root view is cast to
     * ttlLinearLayout, so the layout's root must be that type.
     */
    private void applyTheme()
    {
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        ttlLinearLayout root_layout = (ttlLinearLayout) getRootView();
        root_layout.setBackgroundColorRscID("sys_section_bg_color");
        root_layout.changeLanguage();
        root_layout.onThemeChanged();
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument argument)
    {
        super.onTabNavigationChanged(argument);
        if (!isAdded())
        {
            return;
        }

        // Only trade-order navigation is handled. Its argument replaces the stored argument
        // fields, or becomes the stored argument when none exists. It sets the category on the
        // switch, jumps to page 0 and passes the argument to that page, so fragments must hold at
        // least one page.
        if (argument != null && TabType.getTabType(argument.getArgumentType()) == TabType.TabTradeOrder)
        {
            AccountCategory category = AccountCategory.getAccountCategory(argument.getArgumentType2());
            if (mvArgumentValue != null)
            {
                mvArgumentValue.setArgumentValue(argument.getArgumentValue());
                mvArgumentValue.setArgumentType(argument.getArgumentType());
                mvArgumentValue.setArgumentType2(argument.getArgumentType2());
            }
            else
            {
                mvArgumentValue = argument;
            }

            if (subAccountSwitch != null)
            {
                subAccountSwitch.setCurSelectedTargetTab(category);
            }
            viewPager.setCurrentItem(0);
            tabLayout.getTabAt(0).select();
            Fragment fragment = fragments.get(0);
            if (fragment != null && fragment instanceof BaseFragment)
            {
                ((BaseFragment) fragment).onTabNavigationChanged(argument);
            }
        }
    }

    /**
     * Subscribes this fragment to order notifications from the topic task manager and from the
     * Stock and StockOOP channels; doUnRegister removes exactly the same three.
     */
    @Override
    public void doRegister()
    {
        super.doRegister();
        WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.StockOOP, this);
    }

    @Override
    public void doUnRegister()
    {
        super.doUnRegister();
        WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.StockOOP, this);
    }

    /**
     * The exchange is ignored. Any manual refresh while attached marks new orders and redraws the
     * tab headers.
     */
    @Override
    public void manualRefreshOrders(CommSelectType exchange)
    {
        if (isAdded())
        {
            this.orderNotified = true;
            tabLayout.changeLanguage(true);
        }
    }

    @Override
    public void notifyOrders(CommSelectType marketType, List<String> orderIds)
    {
        // Only a non-empty id list received while attached marks new orders; the market type is
        // not used.
        if (isAdded() && !Utils.isNullOrEmpty(orderIds))
        {
            this.orderNotified = true;
            tabLayout.changeLanguage(true);
        }
    }
}

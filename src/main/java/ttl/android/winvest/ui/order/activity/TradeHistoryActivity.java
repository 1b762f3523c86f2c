/*
 * Shows a trade-history screen whose tabs and pages are built from configuration for the current
 * account category. findViewById binds the views, applies theme colours and registers an
 * account-switch listener; initData then resolves the category from the launch argument, reads
 * client ID and account sequence from that category's login and builds the pages through
 * refreshTabs. initData uses switchAccountView, which findViewById assigns, so it needs that call
 * first. On a switch to an account of another category, the listener updates the shared category,
 * client ID and sequence, rebuilds the pages and tells each BaseFragment page the new category,
 * and login notifications reach every BaseFragment page.
 */
package ttl.android.winvest.ui.order.activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlSwitchAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class TradeHistoryActivity extends BaseNewActivity {
    private ttlLinearLayout rootLayout;
    private ttlSwitchAccountView switchAccountView;
    private TabLayout tabLayout;
    private ttlViewPager viewPager;

    /**
     * Raw list shared by refreshTabs, the switch listener and loginNotifiable; the same list
     * object is passed to each new adapter, so clearing it also empties what an earlier adapter
     * was given.
     */
    private List fragments = new ArrayList();
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Empty until initData fills it; refreshTabs copies this and tradingAccSeq into each page's
     * launch argument.
     */
    private String tradingClientId = "";
    private String tradingAccSeq = "";

    public TradeHistoryActivity() {
        super(true);
    }

    /**
     * Builds one title and one fragment per configured "Trade" entry, in config order, so
     * titleArr[i] always belongs to fragments.get(i).
     */
    private void refreshTabs(AccountCategory accountCategory) {
        fragments.clear();

        List<OrderBookHistoryTabInfo> labelList = WinvestConfig.getInstance().getOrderBookHistoryTabInfo(accountCategory.getCode(), "Trade");
        // With no entries no new adapter is made; an earlier adapter, built over the now-cleared
        // list, is only notified so it can reflect the empty list.
        if (labelList == null || labelList.size() == 0) {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }

        String[] titleArr = new String[labelList.size()];
        int index = 0;
        for (OrderBookHistoryTabInfo data : labelList) {
            titleArr[index] = getLabelString(data.getLabelID());

            // Each page gets its own argument holding the values current at this call, so
            // tradingClientId and tradingAccSeq must be set before refreshTabs runs.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(accountCategory.getCode());
            argument.setArgumentValue(tradingClientId);
            argument.setArgumentValue2(tradingAccSeq);
            fragments.add(WinvestConfig.getInstance().createFragmentFunction(data.getFunctionCode(), argument));
            index++;
        }

        // A fresh adapter replaces the old one on every non-empty call, and the tab strip then
        // takes its titles from it.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleArr);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
    }

    private void applyTheme() {
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        // Runs after the colours are set so the root layout's children pick up the theme.
        rootLayout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        switchAccountView = (ttlSwitchAccountView) findViewById(R.id.layoutSwitchAcc);
        switchAccountView.setSupportSwitchAccountEnable(true);

        tabLayout = (TabLayout) findViewById(R.id.trade_recode_tab);
        viewPager = (ttlViewPager) findViewById(R.id.vp_recode);

        // Needs rootLayout and tabLayout, so it must stay after their lookups.
        applyTheme();

        switchAccountView.setSwitchAccountChangedListener(new ttlSwitchAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onSwitchAccountChanged(TradingAccInfoResp target) {
                // Switching between accounts of the same category returns here, so pages, client
                // ID and sequence stay as they were.
                if (mvCurrentAccCategory == target.getAccountType().getAccountCategory()) {
                    return;
                }
                mvCurrentAccCategory = target.getAccountType().getAccountCategory();
                // Read after the category is updated, so the login of the new category's server
                // channel is used.
                tradingClientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                tradingAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                refreshTabs(mvCurrentAccCategory);
                // Runs after refreshTabs, so only the newly built pages receive the category
                // change.
                for (Fragment fragment : (List<Fragment>) fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onAccountCategoryChanged(mvCurrentAccCategory);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Without an argument type, mvCurrentAccCategory keeps the value it already had.
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
        }
        // Client ID and account sequence are read here from the login of the category's server
        // channel, and read again on each category switch before refreshTabs passes them to every
        // fragment.
        tradingClientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
        tradingAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

        mvHeaderControl.setTitle(getLabelString("tradingHistory_title"));
        // Preselects the switcher on the category that the pages below are built for.
        switchAccountView.setTradingAccount(mvCurrentAccCategory);
        //Reset fragments
        refreshTabs(mvCurrentAccCategory);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_trade_history;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);

        // Pages are forwarded the message after the base class has handled it.
        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).loginNotifiable(msg);
            }
        }
    }
}

/*
 * Shows a trade-history screen variant that uses a simple tab layout and a sub-account tab
 * switcher. findViewById binds the three views and applies theme colours; initData resolves the
 * category from the launch argument, sets the title, builds the pages through reloadTabs with a
 * fresh adapter and then fills the switcher's tabs. setListener registers the switcher listener,
 * whose tab change reloads the pages while reusing the adapter and keeping the selected tab index.
 * Client ID and account sequence are read inside reloadTabs for each page instead of being kept in
 * fields, and login notifications go to every BaseFragment page.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class TradeHistoryiActivity extends BaseNewActivity {
    private ttlSwitchSubAccountView switchSubAccountView;
    private ttlSimpleTabLayout simpleTabLayout;
    private ttlViewPager viewPager;

    /**
     * Cleared and refilled by reloadTabs; the reuse path passes this same list to the existing
     * adapter through setPagerItems.
     */
    private List fragments = new ArrayList();
    private BaseFragmentPagerAdapter pagerAdapter;


    public TradeHistoryiActivity() {
        super(true);
    }

    /**
     * With bCreateSrcFragment true, the adapter and tabs are built from scratch. With false, the
     * adapter from an earlier call is reused, or built when no earlier call got past the empty
     * check.
     */
    private void reloadTabs(AccountCategory accountCategory, boolean bCreateSrcFragment) {
        fragments.clear();

        List<OrderBookHistoryTabInfo> labelList = WinvestConfig.getInstance().getOrderBookHistoryTabInfo(accountCategory.getCode(), "Trade");
        // With no entries, tab infos and the adapter are left untouched; an existing adapter is
        // only notified, as its list was just cleared.
        if (labelList == null || labelList.size() == 0) {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }

        List<TabLayoutInfo> temLayoutInfos = new ArrayList<>();
        for (OrderBookHistoryTabInfo data : labelList) {
            // Null entries are skipped for both lists, so tab count and page count stay equal.
            if (data == null) {
                continue;
            }
            TabLayoutInfo layoutInfo = new TabLayoutInfo();
            // The label ID is passed as the title without going through getLabelString here.
            layoutInfo.setTitle(data.getLabelID());
            layoutInfo.setTabName(data.getTabName());
            layoutInfo.setTabTag(data.getTag());
            temLayoutInfos.add(layoutInfo);


            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(accountCategory.getCode());
            // Login values are read fresh for each entry from the channel of the category being
            // loaded, not from mvCurrentAccCategory.
            argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(accountCategory)).getCurrentTradingClientID(false));
            argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(accountCategory)).getCurrentTradingAccSeq());
            fragments.add(WinvestConfig.getInstance().createFragmentFunction(data.getFunctionCode(), argument));
        }

        // Tab infos are set before either branch, so both the new and reused adapter paths see the
        // current category's tabs.
        simpleTabLayout.setTabLayouts(temLayoutInfos);
        if (bCreateSrcFragment || pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setUserFragmentHasCode(true);
            viewPager.setAdapter(pagerAdapter);
            simpleTabLayout.setViewPager(viewPager);
            simpleTabLayout.addTabs();
        } else {
            // Reuse path: the index the tab layout already had is reapplied to pager and tab, e.g.
            // index 1 stays selected after a category switch.
            pagerAdapter.setPagerItems(fragments);
            int currentIndex = simpleTabLayout.getCurrentIndex();
            viewPager.setCurrentItem(currentIndex);
            simpleTabLayout.getTabAt(currentIndex).select();
        }

        // A single page gets no tab strip: one configured entry hides it, two or more show it.
        if (fragments.size() <= 1) {
            simpleTabLayout.setVisibility(View.GONE);
        } else {
            simpleTabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void applyThemeColors() {
        simpleTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        simpleTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        // Root and divider are looked up here rather than kept in fields, and changeLanguage and
        // onThemeChanged run after their colours are set.
        ttlLinearLayout layout = findViewById(R.id.rootLayout);
        layout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider = findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        layout.changeLanguage();
        layout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        simpleTabLayout = (ttlSimpleTabLayout) findViewById(R.id.tradeRecordLayout);
        viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);

        // Needs simpleTabLayout assigned above, since the tab colours are set on it.
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
        }
        mvHeaderControl.setTitle(getLabelString("tradingHistory_title"));
        // The selection is set again after addTabs, so it also applies to the tabs as they stand
        // after that call.
        switchSubAccountView.setCurSelectedTargetTab(mvCurrentAccCategory);
        //Reset fragments
        reloadTabs(mvCurrentAccCategory, true);
        switchSubAccountView.addTabs();
        switchSubAccountView.setCurSelectedTargetTab(mvCurrentAccCategory);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_trade_history_i;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        if (fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).loginNotifiable(msg);
                }
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            // This callback leaves all state as it is; only a category tab change reloads pages.
            @Override
            public void onSwitchAccountChanged(AccountCategory target, TradingAccInfoResp switchToAccount) {

            }

            @Override
            public void onAccountTabChanged(AccountCategory target) {
                // Reselecting the current category returns here without reloading.
                if (mvCurrentAccCategory == target) {
                    return;
                }
                mvCurrentAccCategory = target;
                // false reuses the adapter and keeps the current tab index instead of rebuilding
                // the tab strip.
                reloadTabs(mvCurrentAccCategory, false);
            }
        });
    }
}

/*
 * Shows a tabbed set of transaction-record pages, one for each trading account category listed in
 * the company config. findViewById binds the sub-account tab view and the view pager and applies
 * theme colors. initData then reads the category list from WinvestConfig and builds a page for
 * each Stock, StockOOP or Future entry, using the client ID and account sequence from that
 * category's LoginManager. It hands the pages to a pager adapter, and the tabs are built from that
 * pager, so initData depends on the views findViewById has already assigned.
 */
package ttl.android.winvest.ui.order.activity;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class AccountTransactionRecordsActivity extends BaseNewActivity {

    private ttlSwitchSubAccountView switchSubAccountView;
    /**
     * Pages in the order their categories appear in the config. Only initData fills this list, and
     * it is passed as is to the pager adapter, so a missing config leaves a pager with no pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ttlViewPager tabViewPager;

    public AccountTransactionRecordsActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_account_records;
    }

    /**
     * Colors are given as skin resource ID names, not resolved values. The root's onThemeChanged
     * is called only after both IDs are assigned.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("transaction_title"));
        }

        switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        switchSubAccountView.setTabLayoutMode(1);
        tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);

        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();

        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        List<AccountCategoryInfo> requiredAccountcatgory = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        BaseFragment f;
        // With no MultipleTradingAccountCategory property the loop is skipped and the adapter gets
        // an empty list.
        if (requiredAccountcatgory != null) {
            for (AccountCategoryInfo info : requiredAccountcatgory) {
                // Entries are matched by server channel. Stock builds function 100006 for
                // Securities, while StockOOP and Future both build 100006FUT with the
                // SecuritiesOptions or IndexFutures category. An entry with any other channel adds
                // no page.
                if (ServerChannel.Stock == info.getChannel()) {
                    arg = new ActivityLaunchArgument();
                    arg.setArgumentType(AccountCategory.Securities.getCode());
                    // Client ID and account sequence come from the LoginManager of the server
                    // channel mapped to this category, so each page is bound to that channel's
                    // current trading account.
                    arg.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingClientID(false));
                    arg.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingAccSeq());
                    f = WinvestConfig.getInstance().createFragmentFunction("100006", arg);
                    // A null fragment from the factory is dropped, so there can be fewer pages
                    // than matching entries.
                    if (f != null) {
                        fragments.add(f);
                    }
                }
                if (ServerChannel.StockOOP == info.getChannel()) {
                    arg = new ActivityLaunchArgument();
                    arg.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
                    arg.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingClientID(false));
                    arg.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingAccSeq());
                    f = WinvestConfig.getInstance().createFragmentFunction("100006FUT", arg);
                    if (f != null) {
                        fragments.add(f);
                    }
                } else if (ServerChannel.Future == info.getChannel()) {
                    arg = new ActivityLaunchArgument();
                    arg.setArgumentType(AccountCategory.IndexFutures.getCode());
                    arg.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingClientID(false));
                    arg.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingAccSeq());
                    f = WinvestConfig.getInstance().createFragmentFunction("100006FUT", arg);
                    if (f != null) {
                        fragments.add(f);
                    }
                }
            }
        }

        tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Tabs are set up only after the adapter holds every page built above.
        switchSubAccountView.setUpTabView(tabViewPager);
    }

}

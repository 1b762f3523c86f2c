/*
 * Shows the order books of the current trading accounts as tabs in a pager, one fragment for each
 * configured account category. findViewById sets the title, the sub-account switcher and the
 * pager, and applies theme colours. initData then builds the fragments from the
 * MultipleTradingAccountCategory company property, gives them to the pager and selects the tab for
 * the launch argument's account category. initData relies on the views assigned by findViewById.
 */
package ttl.android.winvest.ui.order.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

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

public class AccountOrderBookActivity extends BaseNewActivity {

    private ttlViewPager tabViewPager;
    private ttlSwitchSubAccountView switchSubAccountView;

    /**
     * Filled by initData in the order the categories appear in the config, and the pager adapter
     * shows the tabs in that order.
     */
    private List fragments = new ArrayList();

    public AccountOrderBookActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_account_records;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("orderBook_title"));
        }

        switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        switchSubAccountView.setTabLayoutMode(1);
        this.tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        List<AccountCategoryInfo> defaultTrdingAccList = (List<AccountCategoryInfo>) WinvestConfig.getInstance()
                .getCompanyProperty("MultipleTradingAccountCategory");
        // With no configured category list, no fragments are created and the pager gets an empty
        // adapter.
        if (defaultTrdingAccList != null) {
            for (AccountCategoryInfo info : defaultTrdingAccList) {
                // The Stock check and the StockOOP/Future checks are separate ifs, but a channel
                // can match only one of them, so each config entry adds at most one fragment.
                if (ServerChannel.Stock == info.getChannel()) {
                    argument = new ActivityLaunchArgument();
                    argument.setArgumentType(AccountCategory.Securities.getCode());
                    // Each tab's argument carries the category code, the trading client ID and the
                    // account sequence, read from the LoginManager for that category's server
                    // channel.
                    argument.setArgumentValue(LoginManager.Instance(
                            mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingClientID(
                            false));
                    argument.setArgumentValue2(LoginManager.Instance(
                            mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingAccSeq());
                    BaseFragment f = WinvestConfig.getInstance().createFragmentFunction(
                            "100009", argument);
                    // A null fragment from createFragmentFunction is skipped, leaving no tab for
                    // that category.
                    if (f != null)
                        fragments.add(f);
                }
                if (ServerChannel.StockOOP == info.getChannel()) {
                    // //////////////////////////////
                    // ///////// Options /////////////
                    // //////////////////////////////
                    argument = new ActivityLaunchArgument();
                    argument.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
                    argument.setArgumentValue(LoginManager.Instance(
                            mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingClientID(
                            false));
                    argument.setArgumentValue2(LoginManager.Instance(
                            mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingAccSeq());
                    // Options and index futures both use function 100005FUT; only their arguments
                    // tell them apart.
                    BaseFragment f = WinvestConfig.getInstance().createFragmentFunction(
                            "100005FUT", argument);
                    if (f != null)
                        fragments.add(f);
                } else if (ServerChannel.Future == info.getChannel()) {
                    // //////////////////////////////
                    // ///////// IndexFutures /////////////
                    // //////////////////////////////
                    argument = new ActivityLaunchArgument();
                    argument.setArgumentType(AccountCategory.IndexFutures.getCode());
                    argument.setArgumentValue(LoginManager.Instance(
                            mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingClientID(
                            false));
                    argument.setArgumentValue2(LoginManager.Instance(
                            mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingAccSeq());
                    BaseFragment f = WinvestConfig.getInstance().createFragmentFunction(
                            "100005FUT", argument);
                    if (f != null)
                        fragments.add(f);
                }
            }
        }

        tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        switchSubAccountView.setUpTabView(tabViewPager);

        // A launch argument with a non-empty type picks the initial tab. Otherwise the account
        // category already set on the activity is used.
        if (this.mvArgumentValue != null && !Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentType()))
            mvCurrentAccCategory = AccountCategory.getAccountCategory(this.mvArgumentValue.getArgumentType());

        switchSubAccountView.setCurSelectedTargetTab(mvCurrentAccCategory);
    }

    /**
     * Sets the root and divider background colours by resource name, then calls onThemeChanged on
     * the root.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
    }
}

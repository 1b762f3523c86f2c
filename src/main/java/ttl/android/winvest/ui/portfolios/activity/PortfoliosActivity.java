/*
 * Hosts one portfolio fragment, chosen by account category, in the layoutFragment container.
 * initData takes the client and account from the default-channel login, lets launch arguments
 * override them, and shows the fragment for the current category. The switch-account view replaces
 * the fragment only when the chosen account belongs to another category. Each resume asks the
 * shown fragment to reload its data.
 */
package ttl.android.winvest.ui.portfolios.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlSwitchAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;

public class PortfoliosActivity extends AbsPortfoliosActivity {


    private ttlSwitchAccountView switchAccountView;

    private BaseFragment currentFragment;

    private Map fragmentMap = new HashMap();


    public PortfoliosActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("portfolios_title"));
        }

        switchAccountView = (ttlSwitchAccountView) findViewById(R.id.layoutSwitchAcc);
        // Turns on account switching, so the listener set below receives account choices.
        switchAccountView.setSupportSwitchAccountEnable(true);

        // Theme and language are applied to the root layout once, while the views are being bound.
        applyRootLayoutTheme();

        switchAccountView.setSwitchAccountChangedListener(new ttlSwitchAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onSwitchAccountChanged(TradingAccInfoResp p_Account) {
                AccountCategory accountCategory = p_Account.getAccountType().getAccountCategory();
                // Only a category change replaces the fragment, with the client and account of the
                // login of that category's server channel. Picking another account of the same
                // category leaves the shown fragment as it is.
                if (mvCurrentAccCategory != accountCategory) {
                    mvCurrentAccCategory = accountCategory;
                    // Client and account are read from the login of the new category's server
                    // channel, not from the default channel used in initData.
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(accountCategory)).getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(accountCategory)).getCurrentTradingAccSeq();
                    // The switch view is updated to the new category before the fragment is
                    // rebuilt with the new IDs.
                    switchAccountView.setTradingAccount(mvCurrentAccCategory);
                    replaceAccountFragment();
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();

        if (mvArgumentValue != null) {

            // An argument replaces its field only when the utility check passes and the value is a
            // String; otherwise the login value stays.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue()) &&
                    mvArgumentValue.getArgumentValue() instanceof String) {
                mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
            }

            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2()) &&
                    mvArgumentValue.getArgumentValue2() instanceof String) {
                mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue2();

            }
        }

        // Sets the switch view to the current category before the first fragment is shown.
        switchAccountView.setTradingAccount(mvCurrentAccCategory);
        replaceAccountFragment();

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolis;
    }

    private void applyRootLayoutTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a fragment that has been added is told to reload, so a resume before the first
        // commit completes does nothing.
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.putUploadData();
        }
    }

    /**
     * Shows the portfolio fragment that matches the current account category.
     */
    private void replaceAccountFragment() {

        // Each replacement gets a new argument with the current category code, client and account,
        // so a switched-to fragment sees the new IDs.
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);

        // Each of the three categories maps to its own fragment function code: Securities,
        // SecuritiesOptions and IndexFutures.
        if (AccountCategory.Securities == mvCurrentAccCategory) {
            currentFragment = mvAppInstance.createFragmentFunction("300001", launchArgument);


        } else if (AccountCategory.SecuritiesOptions == mvCurrentAccCategory) {
            currentFragment = mvAppInstance.createFragmentFunction("300008", launchArgument);

        } else if (AccountCategory.IndexFutures == mvCurrentAccCategory) {
            currentFragment = mvAppInstance.createFragmentFunction("300013", launchArgument);
        }
        // Replacing the container swaps out the previous fragment instead of stacking a new one on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment,
                currentFragment).commit();
    }

}

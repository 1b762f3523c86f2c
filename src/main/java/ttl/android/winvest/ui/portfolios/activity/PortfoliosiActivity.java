/*
 * Hosts one embedded function fragment for a client and trading account. initData first takes both
 * IDs from the default channel's login, lets non-empty string launch arguments override them, and
 * then builds the fragment. findViewById sets the title and applies theme and language to the root
 * layout.
 */
package ttl.android.winvest.ui.portfolios.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;

public class PortfoliosiActivity extends AbsPortfoliosActivity {

    private BaseFragment fragment;

    public PortfoliosiActivity() {
        super(true);
    }

    private void applyTheme() {
        ttlLinearLayout layoutRoot= (ttlLinearLayout) this.findViewById(R.id.rootLayout);
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Creates the embedded function fragment for the current client and trading account.
     */
    private void showFunctionFragment(){
        ActivityLaunchArgument mvArgument = new ActivityLaunchArgument();
        mvArgument.setArgumentType(mvCurrentAccCategory.getCode());
        mvArgument.setArgumentValue(mvCurrentClientID);
        mvArgument.setArgumentValue2(mvCurrentTradingAcc);
        mvArgument.setArgumentValue3("MoreFunctions");
        fragment = mvAppInstance.createFragmentFunction("300015", mvArgument);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, fragment).commit();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolis_i;
    }

    @Override
    public void initData() {
        super.initData();
        // The logged-in defaults are set first, so a missing or empty launch argument keeps them
        // rather than leaving the IDs null.
        this.mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        this.mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
        if (this.mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentValue()) && this.mvArgumentValue.getArgumentValue() instanceof String) {
                this.mvCurrentClientID = (String) this.mvArgumentValue.getArgumentValue();
            }
            if (!Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentValue2()) && this.mvArgumentValue.getArgumentValue2() instanceof String) {
                this.mvCurrentTradingAcc = (String) this.mvArgumentValue.getArgumentValue2();
            }
        }

        showFunctionFragment();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("portfolios_title"));
        }

        applyTheme();
    }


}

/*
 * Shows the new settlement account screen: findViewById sets the page title when a header exists,
 * then looks up the root layout and gives it the plain background colour resource.
 */
package ttl.android.winvest.ui.admin;

import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CreateSettleAccountActivity extends BaseNewActivity{
    private ttlLinearLayout rootLayout;
    public CreateSettleAccountActivity() {
        super(true);
    }
    @Override
    public int layout() {
        return R.layout.wv_activity_createsettleaccount;
    }
    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("newSettlementAccount_title"));
        }
        rootLayout = findViewById(R.id.llyt_root);
        applyRootBackground();
        // onThemeChanged is called only after the background id has been set, and it needs
        // rootLayout to have been found first.
        rootLayout.onThemeChanged();
    }
    private void applyRootBackground(){
        rootLayout.setBackgroundRscID("sys_bg_color");
    }
}

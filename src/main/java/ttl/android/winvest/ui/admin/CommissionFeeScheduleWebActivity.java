/*
 * Shows the wv_activity_commission_fee_schedule_web layout and adds no logic; all other behaviour
 * comes from BaseNewActivity, built with false.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CommissionFeeScheduleWebActivity extends BaseNewActivity {


    public CommissionFeeScheduleWebActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_commission_fee_schedule_web;
    }
}

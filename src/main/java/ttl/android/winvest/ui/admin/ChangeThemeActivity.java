/*
 * Shows the wv_activity_stock_rise layout and does nothing more; all other behaviour comes from
 * BaseNewActivity, built with false.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ChangeThemeActivity extends BaseNewActivity {

    public ChangeThemeActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_stock_rise;
    }
}

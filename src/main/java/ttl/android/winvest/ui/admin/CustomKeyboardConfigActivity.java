/*
 * Shows a screen built from the wv_activity_stock_rise layout, passing false to the base
 * constructor.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CustomKeyboardConfigActivity extends BaseNewActivity {
    public CustomKeyboardConfigActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_stock_rise;
    }
}

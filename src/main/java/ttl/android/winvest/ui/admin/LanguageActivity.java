/*
 * Activity whose only behaviour is the layout it inflates, with false passed to its base
 * constructor.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class LanguageActivity extends BaseNewActivity {
    public LanguageActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_stock_rise;
    }
}

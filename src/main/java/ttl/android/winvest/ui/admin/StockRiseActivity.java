/*
 * A minimal screen whose only behaviour of its own is supplying the stock-rise layout to the base
 * activity.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class StockRiseActivity extends BaseNewActivity{

    public StockRiseActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_stock_rise;
    }

}

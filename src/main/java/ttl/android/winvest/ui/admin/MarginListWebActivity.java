/*
 * Screen built entirely from the margin list web layout. It passes false to the base constructor
 * and adds no behaviour.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MarginListWebActivity extends BaseNewActivity  {
    public MarginListWebActivity() {
        super(false);
    }
    @Override
    public int layout() {
        return R.layout.wv_activity_margin_list_web;
    }


}

/*
 * Screen that only supplies the wv_activity_fx layout to its base activity, built with
 * super(false).
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class FXWebActivity extends BaseNewActivity {

    public FXWebActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_fx;
    }
}

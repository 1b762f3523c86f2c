/*
 * Shows the wv_activity_reg layout and, after the base class binds views, titles the header with
 * the message_notice_setting_title label, skipping this when no header control exists.
 */
package ttl.android.winvest.ui.secuhub;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class RegActivity extends BaseNewActivity {

    public RegActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reg;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("message_notice_setting_title"));
        }
    }

}

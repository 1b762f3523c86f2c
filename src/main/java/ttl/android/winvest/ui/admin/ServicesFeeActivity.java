/*
 * A static fee screen that inflates its layout and sets the header title from a label key; the
 * other hooks only defer to the base class.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ServicesFeeActivity extends BaseNewActivity{

    public ServicesFeeActivity() {
        super(true);
        // Set in the constructor, before any lifecycle hook runs, so the base class uses llyt_root
        // as the root layout.
        mvRootLayoutID = R.id.llyt_root;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        /*
        设置标题
		 */
        if (mvHeaderControl != null) {
            // The title is looked up by label key, so it follows the current language.
            mvHeaderControl.setTitle(getLabelString("servicesfee_title"));
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_servicesfee;
    }

    @Override
    public void setListener() {
        super.setListener();
    }

}

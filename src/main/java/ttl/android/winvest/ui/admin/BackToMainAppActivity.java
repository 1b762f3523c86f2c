/*
 * A screen activity that only supplies the back-to-main-app layout and passes false to its base
 * constructor.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BackToMainAppActivity extends BaseNewActivity {

	public BackToMainAppActivity() {
		super(false);
	}
	
	@Override
	public int layout() {
		return R.layout.wv_activity_back_main_app;
	}

}

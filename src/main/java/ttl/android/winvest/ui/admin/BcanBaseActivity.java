/*
 * A base for BCAN screens that only forwards its constructor flag to AfterLoginBaseActivity.
 */
package ttl.android.winvest.ui.admin;

import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;

public class BcanBaseActivity extends AfterLoginBaseActivity {

	public BcanBaseActivity(boolean biometricAuthEnabled) {
		super(biometricAuthEnabled);
	}

}

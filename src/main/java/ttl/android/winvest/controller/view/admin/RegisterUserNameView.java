/*
 * Callbacks for username registration: the overall success flag, and a username paired with its
 * own result.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;

public interface RegisterUserNameView extends ViewBase {

	void setRegisterSuccess(boolean result);
	void setUserName(String userName, boolean result);
}

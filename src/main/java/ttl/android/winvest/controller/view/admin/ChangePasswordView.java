/*
 * Adds callbacks for the salt and for the change-password and reset-password results on top of the
 * BCAN callbacks.
 */
package ttl.android.winvest.controller.view.admin;

public interface ChangePasswordView extends BCANView {

	void setSalt(String salt);

	void setChangePasswordSuccess(boolean bool);

	void setResetPasswordSuccess(boolean bool);
}

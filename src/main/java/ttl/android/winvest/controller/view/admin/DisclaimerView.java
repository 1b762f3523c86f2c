/*
 * Extends the BCAN callbacks with an account-detail refresh flag and a boolean result.
 */
package ttl.android.winvest.controller.view.admin;

public interface DisclaimerView extends BCANView{
	void setRefreshAccountDetail(boolean refresh);
	void setResult(boolean bool);
}

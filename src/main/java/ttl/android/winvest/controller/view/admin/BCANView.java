/*
 * Callbacks that receive BCAN consent and status responses. ChangePasswordView and DisclaimerView
 * both extend this interface to reuse them.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;

public interface BCANView extends ViewBase {
	void setBcanConsent(BcanConsentResp resp);
	void setBcanStatus(BcanStatusResp resp);
}

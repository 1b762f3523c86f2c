/*
 * Adds identity validation, which returns the ID details, the request and a salt CRC string, plus
 * a hook for special error codes.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIdentityValidateReq;

public interface ForgotPasswordiiView extends ForgotPasswordView {

	void validateIdentity(boolean bool, String idType, String idNum, ResetPasswordIdentityValidateReq req, String saltCRC);

	void dealSpecialError(String errorCode, String errorMsg);

}

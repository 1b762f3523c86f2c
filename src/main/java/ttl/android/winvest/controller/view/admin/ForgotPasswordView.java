/*
 * Callbacks for password reset: the OTP ticket enquiry result, security questions pooled by
 * question type, and the upload result.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.Hashtable;

import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.cms.admin.ClientCheckVersionResp;

public interface ForgotPasswordView extends AdminView {

	void otpTicketEnquiry(boolean bool, String ticket);

	void setQuestions(String questionType, Hashtable<String, String> questionspool);

	void setUploadPasswordResult(ResetPasswordResp resp);

	/**
	 * Inherited from AdminView but made a default no-op, so password-reset screens need not handle
	 * the version check.
	 */
	@Override
	default void updateClientVersion(ClientCheckVersionResp resp) {
	}
}

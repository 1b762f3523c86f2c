/*
 * Drives the forgotten-password flow: checking an OTP ticket, resetting a password from fields the
 * controller assembles, resetting it from a request the caller builds, and validating the user's
 * identity before a reset. Every call goes to a servlet on the Stock channel through
 * ServletFactoryManager, and results come back to the bound view in the callback. The OTP check
 * skips beforeSubmit and afterSubmit and reports only a boolean. The other three call
 * beforeSubmit, then afterSubmit before any result setter. Identity results reach only a view that
 * is a ForgotPasswordiiView.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.Hashtable;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.ForgotPasswordView;
import ttl.android.winvest.controller.view.admin.ForgotPasswordiiView;
import ttl.android.winvest.model.req.admin.OtpTicketEnquiryReq;
import ttl.android.winvest.model.req.admin.ResetPasswordReq;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIdentityValidateReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketEnquiryResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.admin.resetpsw.ResetPasswordIdentityValidateResp;

public class ForgotPasswordController extends ViewController<ForgotPasswordView>{

	public ForgotPasswordController(ForgotPasswordView mVView) {
		super(mVView);
	}
	
	public void queryQuestions(String pClientID){
	
	
	}

	public void answerQuestions(String pClientID, Hashtable<String, String> pQuestionAnswer){
		
	}
	
	/**
	 * Query the status of the OTP ticket for obtaining account-relevant information.
	 * @param pClientiId Client ID.
	 * @param finalOtpticket OTP Ticket.
	 */
	public void otpTicketEnquiry(String pClientiId, final String finalOtpticket) {
		
		// The request carries the user ID, the app's current language and the ticket; showResult
		// is set false.
		OtpTicketEnquiryReq req = new OtpTicketEnquiryReq();
		req.setUserId(pClientiId);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setOtpTicket(finalOtpticket);
		req.setShowResult(false);
		
		
		// check in group need the group
		String igID = WinvestConfig.getInstance().getInvestorGroupID();
        // The investor group ID is added only when the config holds a non-empty value; otherwise
        // that field is left unset.
        if(!Utils.isNullOrEmpty(igID)) {
        	// append the ig
        	req.setInvestorGroupID(igID);
        }

		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileOtpTicketEnquiry", req, new RequestCallback() {

			@Override
			protected void onError(UIModelBase uiModel) {
				// After the base class handles the error, this path only logs a warning; the
				// view's otpTicketEnquiry is not called here.
				super.onError(uiModel);
				Logr.w("************otpTicketEnquiry otp ticket enquiry error");
			}
			
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				OtpTicketEnquiryResp response = onResponseHandle(uiModel, false);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					// The ticket that was sent is passed back to the view with the outcome, true
					// for a success status and false for any other status.
					mvView.otpTicketEnquiry(true, finalOtpticket);
				}else{
					mvView.otpTicketEnquiry(false, finalOtpticket);
				}
			}
		});
	}
	
	/***
	 * 
	 * @param clientId
	 * @param idNumber
	 * @param dob
	 * @param settlementACID
	 * @param newPassword
	 * @param externalPassword
	 * @param otpTicket
	 */
	public void resetPassword(final String clientId, final String idNumber, final String dob, final String settlementACID, final String newPassword, final String externalPassword, final String otpTicket) {
		mvView.beforeSubmit();
		
		ResetPasswordReq req = new ResetPasswordReq();
		req.setClientID(clientId);
		req.setNewPassword(newPassword);
		req.setOtpTicket(otpTicket);
		req.setIdNumber(idNumber);
		req.setNumber(dob);
		req.setSettlementACID(settlementACID);
		// Passwords start as the values the caller gave; the block below may replace them.
		req.setEncrypt("N");
		req.setExternalPassword(externalPassword);
		
		AppParamInfoResp appParamInfo = WinvestConfig.getInstance().getAppParamInfo();
		// Encryption applies only when app parameter info is present and asks for it; a null
		// appParamInfo sends both passwords as given. When it applies, each password is run
		// through encryptPIN keyed by the client ID.
		if(appParamInfo != null && appParamInfo.getEncryptMethodByCompany()){
			req.setNewPassword(WinvestConfig.getInstance().encryptPIN(clientId, newPassword));
			req.setExternalPassword(WinvestConfig.getInstance().encryptPIN(clientId, externalPassword));
		}
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());

		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileUpdatePasswordServlet", req, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase uiModel) {
				ResetPasswordResp response = onResponseHandle(uiModel);
				// Unlike the e-statement controllers, afterSubmit runs before the success-only
				// result setter.
				mvView.afterSubmit(response);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {					
					mvView.setUploadPasswordResult(response);
				}
			}
		});
	}

	public void resetPasswordii(final ResetPasswordReq req) {
		mvView.beforeSubmit();
		// The caller's request is sent exactly as given; this method adds no language, encryption
		// or session fields.
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileUpdatePasswordiiServlet", req, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase uiModel) {
				ResetPasswordResp response = onResponseHandle(uiModel);
				mvView.afterSubmit(response);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					mvView.setUploadPasswordResult(response);
				}
			}
		});
	}


	/**
	 * for forgotPasswordii
	 * @param req
     */
	public void validateIdentity(final ResetPasswordIdentityValidateReq req) {
		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileResetPasswordIdentityValidateServlet", req, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase uiModel) {
				// For the special error code HKSFOE00136 the error message is blanked before
				// onResponseHandle sees the model. Calling equalsIgnoreCase on the constant means
				// a null error code simply fails the match.
				if(ResponseStatus.SpecialError_HKSFOE00136.getResponseStatusValue().equalsIgnoreCase(uiModel.getErrorCode())) {
					uiModel.setErrorMessage("");
				}

				ResetPasswordIdentityValidateResp response = onResponseHandle(uiModel);
				mvView.afterSubmit(response);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					// A view that is only a ForgotPasswordView gets afterSubmit and nothing more.
					if (mvView instanceof ForgotPasswordiiView) {
						((ForgotPasswordiiView) mvView).validateIdentity(response.getIsSuccess(),
								response.getClientID(),
								response.getTradingAccSeq(),
								req,
								response.getErrorMessage());
					}
				} else {
					if (mvView instanceof ForgotPasswordiiView) {
						// On failure, the special code goes to dealSpecialError with the message
						// already blanked above. Any other failure goes to validateIdentity with
						// false and the server's message.
						if(response.getErrorCode().equalsIgnoreCase(ResponseStatus.SpecialError_HKSFOE00136.getResponseStatusValue())){
							((ForgotPasswordiiView)mvView).dealSpecialError(response.getErrorCode(), response.getErrorMessage());
						}else{
							((ForgotPasswordiiView) mvView).validateIdentity(false,
									response.getClientID(),
									response.getTradingAccSeq(),
									req,
									response.getErrorMessage());
						}

					}
				}
			}
		});
	}
}

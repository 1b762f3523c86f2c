/*
 * Builds a password update request, sends it to the web service and maps the reply to a
 * ResetPasswordResp. The constructor fills an UpdatePasswordReqCType from the ResetPasswordReq. It
 * also sets the action, parameter, response header, POST mode and session-check flag on the
 * inherited fields. enqueueImpl sends that same request object asynchronously with a callback, and
 * executeImpl sends it synchronously. extract turns the UpdatePasswordRespCType reply into the UI
 * model.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.UpdatePasswordReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UpdatePasswordRespCType;
import ttl.android.winvest.model.req.admin.ResetPasswordReq;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;

/** 
 * This class is Update password Servlet for HKS
 *
 */
public class HksMobileUpdatePasswordServlet extends
		WSService<UpdatePasswordRespCType, UpdatePasswordReqCType> {
	/**
	 * Built once in the constructor and reused by every send, so repeated sends of one instance
	 * carry the same values.
	 */
	private UpdatePasswordReqCType updatePasswordRequest;

	/**
	 * Constructor
	 * @param req A ResetPasswordReq instance
	 */
	public HksMobileUpdatePasswordServlet(ResetPasswordReq req) {
		super(req);
		updatePasswordRequest = new UpdatePasswordReqCType();
		ReqMode = HttpReqMode.Post;
		mvCheckSession = false;
		mvRespHeader = "UpdatePasswordResp_CType";
		mvAction = "updatePassword";
		mvParameter = "updatePassword";

		//
		// set request field
		//
		String otpTicket = req.getOtpTicket();
		// The OTP ticket, new password, external password and validation mode are set only when
		// non-null and non-empty. The encrypt flag, client ID, ID number, number and settlement
		// account ID are copied even when null.
		if (!Utils.isNullOrEmpty(otpTicket)) {
			updatePasswordRequest.setOtpTicket(otpTicket);
		}
		
		String newPassword = req.getNewPassword();
		if (!Utils.isNullOrEmpty(newPassword)) {
			updatePasswordRequest.setNewPassword(newPassword);
		}

		String externalPassword = req.getExternalPassword();
		if (!Utils.isNullOrEmpty(externalPassword)) {
			updatePasswordRequest.setExternalPassword(externalPassword);
		}
		
		updatePasswordRequest.setEncrypt(req.getEncrypt());
		
		updatePasswordRequest.setClientID(req.getClientID());
		// The channel ID comes from the inherited mvChannelID, not from the request object.
		updatePasswordRequest.setChannelID(mvChannelID);
				
		// Requires a non-null language on the request, since getValue is called on it.
		updatePasswordRequest.setLanguage(req.getLanguage().getValue());
		
		String validationMode = req.getValidationMode();
		if (!Utils.isNullOrEmpty(validationMode)) {
			updatePasswordRequest.setValidationMode(validationMode);
		}
		
		updatePasswordRequest.setIdNumber(req.getIdNumber());
		updatePasswordRequest.setNumber(req.getNumber());
		updatePasswordRequest.setSettlementACID(req.getSettlementACID());
		
	}

	@Override
	public void enqueueImpl(RequestCallback reqQueueMgrObj) {
		super.doAsynSend(new UpdatePasswordRespCType(),
				updatePasswordRequest, reqQueueMgrObj);
	}

	@Override
	public ResetPasswordResp executeImpl() {
		// The cast matches the ResetPasswordResp type that extract creates.
		return (ResetPasswordResp) doSynSend(new UpdatePasswordRespCType(),
				updatePasswordRequest);
	}

	@Override
	public UIModelBase extract(UpdatePasswordRespCType resp) {
		ResetPasswordResp res = new ResetPasswordResp();
		// A null reply yields a ResetPasswordResp with only its default values.
		if (resp != null) {
			res.setClientID(resp.getClientID());
			res.setTradingAccSeq(resp.getTradingAccSeq());
			res.setOtpTicket(resp.getOtpTicket());
			res.setSuccess(resp.getIsSuccess());
		}

		return res;
	}
}

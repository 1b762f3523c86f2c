/*
 * Sends a password change with the old and new passwords and an optional OTP ticket, then returns
 * the server's success flag. The request is assembled once in the constructor and sent
 * synchronously by executeImpl or asynchronously by enqueueImpl.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ChangePasswordReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ChangePasswordRespCType;
import ttl.android.winvest.model.req.admin.ChangePasswordReq;
import ttl.android.winvest.model.ui.admin.ChangePasswordResp;

public class ChangePasswordServlet extends WSService<ChangePasswordRespCType, ChangePasswordReqCType> {
	private ChangePasswordReqCType request;

	@Override
	public ChangePasswordResp executeImpl() {
		return (ChangePasswordResp) doSynSend(new ChangePasswordRespCType(), request);
	}

	@Override
	public UIModelBase extract(ChangePasswordRespCType resp) {
		ChangePasswordResp changePasswordResp = new ChangePasswordResp();
		// The success flag is passed through as the raw string, not parsed to a boolean, so
		// callers have to compare the text themselves.
		changePasswordResp.setIsSuccess(resp.getIsSuccess());
		return changePasswordResp;
	}

	public ChangePasswordServlet(ChangePasswordReq changePasswordReq) {
		super(changePasswordReq);

		mvAction = "changePassword";
		mvParameter = "changePassword";

		request = new ChangePasswordReqCType();
		request.setLanguage(changePasswordReq.getLanguage().getValue());
		request.setOldPassword(changePasswordReq.getOldPassword());
		request.setNewPassword(changePasswordReq.getNewPassword());
		request.setTradingAccSeq(getTradingAccSeq());
		request.setClientID(getClientID());
		// Encrypt is fixed at "Y" for every change request, whatever the caller supplies.
		request.setEncrypt("Y");
		request.setChannelID(mvChannelID);
		request.setOtpTicket(changePasswordReq.getOtpTicket());
	}

	@Override
	public void enqueueImpl(RequestCallback asynhandler) {
		doAsynSend(new ChangePasswordRespCType(), request, asynhandler);
	}
}

/*
 * Sends a password update to the server and maps the reply into a ResetPasswordResp. The
 * constructor sets POST mode, clears the session flag and names the action, parameter and response
 * header. It then copies the caller's ResetPasswordReq into the single wire request held in a
 * field. executeImpl sends that object synchronously and enqueueImpl sends it with a callback.
 * extract copies the client ID, account sequence, OTP ticket, success flag and time back out.
 */
package ttl.android.winvest.api.wvs.admin.resetpsw;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.resetpsw.IDListCType;
import ttl.android.winvest.api.wvs.model.req.admin.resetpsw.UpdatePasswordiiReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UpdatePasswordRespCType;
import ttl.android.winvest.model.req.admin.ResetPasswordReq;
import ttl.android.winvest.model.req.admin.resetpsw.IDList;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;

public class HksMobileUpdatePasswordiiServlet extends WSService<UpdatePasswordRespCType, UpdatePasswordiiReqCType> {

	/**
	 * Created at declaration so the constructor can fill it directly; both send methods reuse this
	 * one instance.
	 */
	private UpdatePasswordiiReqCType updatePasswordiiReq = new UpdatePasswordiiReqCType();

	@Override
	public ResetPasswordResp executeImpl() {
		return (ResetPasswordResp) doSynSend(new UpdatePasswordRespCType(), updatePasswordiiReq);
	}

	@Override
	public UIModelBase extract(UpdatePasswordRespCType data) {
		ResetPasswordResp resp = new ResetPasswordResp();
		// A null reply gives back an empty ResetPasswordResp instead of throwing.
		if (data != null) {
			resp.setClientID(data.getClientID());
			resp.setTradingAccSeq(data.getTradingAccSeq());
			resp.setOtpTicket(data.getOtpTicket());
			resp.setSuccess(data.getIsSuccess());
			resp.setTime(data.getTime());
		}

		return resp;
	}

	public HksMobileUpdatePasswordiiServlet(ResetPasswordReq resetPasswordReq) {
		super(resetPasswordReq);
		ReqMode = HttpReqMode.Post;
		mvCheckSession = false;
		mvRespHeader = "UpdatePasswordResp_CType";
		mvAction = "updatePassword";
		mvParameter = "updatePassword";

		// The OTP ticket, new password, external password and validation mode are set only when
		// non-empty, so a blank value leaves the wire field at its default instead of sending an
		// empty string. All other fields are copied as given.
		if (!Utils.isNullOrEmpty(resetPasswordReq.getOtpTicket())) {
			updatePasswordiiReq.setOtpTicket(resetPasswordReq.getOtpTicket());
		}

		String newPassword = resetPasswordReq.getNewPassword();
		if (!Utils.isNullOrEmpty(newPassword)) {
			updatePasswordiiReq.setNewPassword(newPassword);
		}

		String externalPassword = resetPasswordReq.getExternalPassword();
		if (!Utils.isNullOrEmpty(externalPassword)) {
			updatePasswordiiReq.setExternalPassword(externalPassword);
		}
		
		updatePasswordiiReq.setEncrypt(resetPasswordReq.getEncrypt());
		updatePasswordiiReq.setClientID(resetPasswordReq.getClientID());
		// The channel ID comes from the base-class field, not from the caller's request.
		updatePasswordiiReq.setChannelID(mvChannelID);
		if (!Utils.isNullOrEmpty(resetPasswordReq.getValidationMode())) {
			updatePasswordiiReq.setValidationMode(resetPasswordReq.getValidationMode());
		}
		updatePasswordiiReq.setIdNumber(resetPasswordReq.getIdNumber());
		updatePasswordiiReq.setNumber(resetPasswordReq.getNumber());
		updatePasswordiiReq.setSettlementACID(resetPasswordReq.getSettlementACID());
		updatePasswordiiReq.setAccountType(resetPasswordReq.getAccountType());

		// Each IDList entry becomes one IDListCType in the same order, so two IDs in gives two IDs
		// out; an empty list sends an empty list.
		List<IDListCType> idListArray = new ArrayList<IDListCType>();
		for (IDList item : resetPasswordReq.getIDList()) {
			IDListCType _item = new IDListCType();

			_item.setIDType(item.getIDType());
			_item.setIDNumber(item.getIDNumber());
			idListArray.add(_item);
		}
		updatePasswordiiReq.setIDList(idListArray);

		updatePasswordiiReq.setMobileAreaCode(resetPasswordReq.getMobileAreaCode());
		updatePasswordiiReq.setMobileNumber(resetPasswordReq.getMobileNumber());

		updatePasswordiiReq.setEmail(resetPasswordReq.getEmail());
		updatePasswordiiReq.setInstrumentID(resetPasswordReq.getInstrumentID());
		// The language is taken from the base-class getLanguage(), not from resetPasswordReq.
		updatePasswordiiReq.setLanguage(getLanguage());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new UpdatePasswordRespCType(), updatePasswordiiReq, callback);
	}

}

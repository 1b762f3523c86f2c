/*
 * Checks a user's identity for a password reset and reports whether the check passed. The
 * constructor sets POST mode, clears the session flag and names the action and response header. It
 * then copies the account type, client ID, ID documents, mobile, email, instrument, and captcha
 * answer and UUID into one wire request. executeImpl and enqueueImpl send that same request,
 * synchronously or with a callback. extract reduces the reply to a boolean result plus the client
 * ID and account sequence.
 */
package ttl.android.winvest.api.wvs.admin.resetpsw;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.resetpsw.IDListCType;
import ttl.android.winvest.api.wvs.model.req.admin.resetpsw.ResetPasswordIdentityValidateReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.resetpsw.ResetPasswordIdentityValidateRespCType;
import ttl.android.winvest.model.req.admin.resetpsw.IDList;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIdentityValidateReq;
import ttl.android.winvest.model.ui.admin.resetpsw.ResetPasswordIdentityValidateResp;

public class ResetPasswordIdentityValidateServlet extends WSService<ResetPasswordIdentityValidateRespCType, ResetPasswordIdentityValidateReqCType> {

	private ResetPasswordIdentityValidateReqCType identityValidateReq = new ResetPasswordIdentityValidateReqCType();

	@Override
	public ResetPasswordIdentityValidateResp executeImpl() {
		return (ResetPasswordIdentityValidateResp) doSynSend(new ResetPasswordIdentityValidateRespCType(), identityValidateReq);
	}

	@Override
	public UIModelBase extract(ResetPasswordIdentityValidateRespCType data) {

		ResetPasswordIdentityValidateResp resp = new ResetPasswordIdentityValidateResp();
		// A null reply skips all mapping and returns an empty response.
		if (data != null) {
			try {

				// Only "Y", in any case, counts as success: "y" gives true, while "N", an empty
				// string or null give false.
				resp.setIsSuccess("Y".equalsIgnoreCase(data.getIsSuccess()));
				resp.setClientID(data.getClientID());
				resp.setTradingAccSeq(data.getTradingAccSeq());

			} catch (Exception e) {
				// Any exception during mapping is printed and the partly filled response is still
				// returned.
				e.printStackTrace();
			}
		}

		return resp;
	}

	public ResetPasswordIdentityValidateServlet(ResetPasswordIdentityValidateReq items) {
		super(items);
		ReqMode = HttpReqMode.Post;
		mvCheckSession = false;
		mvRespHeader = "ResetPasswordIdentityValidateResp_CType";
		mvAction = "resetPasswordIdentityValidate";
		mvParameter = "resetPasswordIdentityValidate";

		identityValidateReq.setAccountType(items.getAccountType());
		identityValidateReq.setClientID(items.getClientID());

		List<IDListCType> idListArray = new ArrayList<IDListCType>();
		// Each IDList entry is converted, in order, to an IDListCType with the same type and
		// number.
		for (IDList item : items.getIDList()) {

			IDListCType _item = new IDListCType();
			_item.setIDType(item.getIDType());
			_item.setIDNumber(item.getIDNumber());
			idListArray.add(_item);
		}

		identityValidateReq.setIDList(idListArray);
		identityValidateReq.setMobileAreaCode(items.getMobileAreaCode());
		identityValidateReq.setMobileNumber(items.getMobileNumber());
		identityValidateReq.setEmail(items.getEmail());
		identityValidateReq.setInstrumentID(items.getInstrumentID());

		identityValidateReq.setCaptchaAnswer(items.getCaptchaAnswer());
		identityValidateReq.setCaptchaUUID(items.getCaptchaUUID());

		// The language comes from the base-class getLanguage(), not from items.
		identityValidateReq.setLanguage(getLanguage());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ResetPasswordIdentityValidateRespCType(), identityValidateReq, callback);
	}

}

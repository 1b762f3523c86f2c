/*
 * Requests an OTP ticket for a client and returns the ticket together with whether OTP entry is
 * required. The constructor builds the wire request once; the async and sync senders reuse it;
 * extract maps the reply.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OtpTicketCreateReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketCreateRespCType;
import ttl.android.winvest.model.req.admin.OtpTicketCreateReq;
import ttl.android.winvest.model.ui.admin.OtpTicketCreateResp;

public class OtpTicketCreateServlet extends WSService<OtpTicketCreateRespCType, OtpTicketCreateReqCType> {

	private OtpTicketCreateReqCType ticketCreateRequest;

	public OtpTicketCreateServlet(OtpTicketCreateReq req) {

		super(req);
		req.getCheckSession();
		mvCheckSession = false;
		mvAction = "otpTicketCreation";
		mvRespHeader = "OTPTicketCreationResp_CType";
		mvParameter = "otpTicketCreation";
		ticketCreateRequest = new OtpTicketCreateReqCType();
		ticketCreateRequest.setClientID(req.getUserId());
		if (!Utils.isNullOrEmpty(req.getTradingAccSeq())){
			ticketCreateRequest.setTradingAccSeq(req.getTradingAccSeq());
		}
		ticketCreateRequest.setLanguage(req.getLanguage().getValue());
		ticketCreateRequest.setChannelID(mvChannelID);
		// An empty reset-password flag is sent as "N".
		ticketCreateRequest.setResetPassword(Utils.isNullOrEmpty(req.getResetPassword()) ? "N" : req.getResetPassword());
		ticketCreateRequest.setOsVersion("Android:" + Build.VERSION.RELEASE);
	}

	@Override
	public void enqueueImpl(RequestCallback caller) {

		doAsynSend(new OtpTicketCreateRespCType(), ticketCreateRequest, caller);
	}

	@Override
	public OtpTicketCreateResp executeImpl() {
		// The cast assumes doSynSend returns the OtpTicketCreateResp built by extract.
		return (OtpTicketCreateResp) this.doSynSend(new OtpTicketCreateRespCType(), ticketCreateRequest);

	}

	@Override
	public UIModelBase extract(OtpTicketCreateRespCType resp) {

		// If mapping throws, the exception is printed and an empty or partly filled response is
		// still returned.
		OtpTicketCreateResp mvResp = new OtpTicketCreateResp();
		try {
			mvResp.setOtpTicket(resp.getOtpTicket());
			// OTP counts as required only when the server sends exactly "Y".
			mvResp.setOtpRequired("Y".equals(resp.getOtpRequired()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mvResp;
	}

}

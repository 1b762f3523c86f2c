/*
 * Sends a request to enable MSP trading for a client and returns the reference ID from the reply.
 * Only the client ID comes from the caller. The account sequence, language and session are taken
 * from the current context when the servlet is built, and both send paths reuse that request.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.EnableMSPTradingAccReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMSPTradingAccRespCType;
import ttl.android.winvest.model.req.ipo.EnableMSPTradingAccReq;
import ttl.android.winvest.model.ui.ipo.EnableMSPTradingAccResp;

public class EnableMSPTradingAccServlet extends
		WSService<EnableMSPTradingAccRespCType, EnableMSPTradingAccReqCType> {

	private EnableMSPTradingAccReqCType enableMspTradingAccReq;

	public EnableMSPTradingAccServlet(EnableMSPTradingAccReq req) {
		super(req);

		mvAction = "enableMSPTradingAcc";
		mvRespHeader = "EnableMSPTradingAccReq_CType";
		mvParameter = "enableMSPTradingAcc";
		enableMspTradingAccReq = new EnableMSPTradingAccReqCType();
		enableMspTradingAccReq.setClientID(req.getClientID());
		// These context values are read once here at construction, so the request keeps them even
		// if the current account changes before sending.
		enableMspTradingAccReq.setTradingAccSeq(getCurrentTradingAccSeq());
		enableMspTradingAccReq.setLanguage(getLanguage());
		enableMspTradingAccReq.setSessionID(mvSessionID);
	}

	@Override
	public EnableMSPTradingAccResp executeImpl() {
		return (EnableMSPTradingAccResp) doSynSend(new EnableMSPTradingAccRespCType(),
				enableMspTradingAccReq);
	}

	@Override
	public UIModelBase extract(EnableMSPTradingAccRespCType xmlModel) {
		EnableMSPTradingAccResp enableMspTradingAccResp = new EnableMSPTradingAccResp();
		// A failure while reading the reply is printed, and a response without a reference ID is
		// returned instead of an exception.
		try {
			enableMspTradingAccResp.setReferenceID(xmlModel.getReferenceID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enableMspTradingAccResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new EnableMSPTradingAccRespCType(), enableMspTradingAccReq,
				callback);
	}

}

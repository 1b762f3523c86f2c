/*
 * Records the client's BCAN consent choice for a market and reports only whether the server
 * accepted it. The request takes the market and consent values from the caller. The channel,
 * client, session and account sequence come from the current context, and the request is sent
 * without a session check.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.BcanConsentReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BcanConsentRespCType;
import ttl.android.winvest.model.req.admin.BcanConsentReq;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;

public class HksMobileBcanConsentServlet
		extends
		WSService<BcanConsentRespCType, BcanConsentReqCType> {

	private BcanConsentReqCType bcanConsentReq = null;

	public HksMobileBcanConsentServlet(BcanConsentReq req) {
		super(req);
		mvCheckSession = false;
		mvAction = "bcanConsent";
		mvParameter = "bcanConsent";
		mvRespHeader = "BcanConsentResp_CType";
		bcanConsentReq = new BcanConsentReqCType();
		bcanConsentReq.setChannelID(mvChannelID);
		bcanConsentReq.setMarketID(req.getMarketCode());
		bcanConsentReq.setBcanConsent(req.getBcanConsent());
		bcanConsentReq.setClientID(getCurrentTradingClientID());
		bcanConsentReq.setSessionID(mvSessionID);
		bcanConsentReq.setTradingAccSeq(getCurrentTradingAccSeq());
	}

	@Override
	public BcanConsentResp executeImpl() {
		return (BcanConsentResp) doSynSend(new BcanConsentRespCType(), bcanConsentReq);
	}

	@Override
	public UIModelBase extract(
			BcanConsentRespCType xmlModel) {
		BcanConsentResp bcanConsentResp = new BcanConsentResp();
		// Success depends only on the return code, as judged by
		// WinvestServicesValidatorManager.isSuccessStatus; no other field of the reply is read.
		bcanConsentResp.setIsSuccess(WinvestServicesValidatorManager
				.isSuccessStatus(xmlModel.getReturnCode()));
		return bcanConsentResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new BcanConsentRespCType(), bcanConsentReq, callback);
	}

}

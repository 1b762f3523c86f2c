/*
 * Sends the client's disclaimer choices, agreed and show-next-login, together with the current
 * trading account sequence. The result is an empty UpdateDisclaimerResp. The constructor builds
 * the request once for both send paths.
 */
package ttl.android.winvest.api.wvf.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFUpdateDisclaimerReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFUpdateDisclaimerRespCType;
import ttl.android.winvest.model.req.admin.UpdateDisclaimerReq;
import ttl.android.winvest.model.ui.admin.UpdateDisclaimerResp;

public class WFUpdateDisclaimerServlet extends WFService<WFUpdateDisclaimerRespCType, WFUpdateDisclaimerReqCType> {
	private WFUpdateDisclaimerReqCType disclaimerRequest = new WFUpdateDisclaimerReqCType();

	@Override
	public UpdateDisclaimerResp executeImpl() {
		return (UpdateDisclaimerResp) doSynSend(new WFUpdateDisclaimerRespCType(), disclaimerRequest);
	}

	@Override
	public UIModelBase extract(WFUpdateDisclaimerRespCType data) {

		// None of the response fields are read. The returned model only shows that a reply was
		// received and mapped.
		UpdateDisclaimerResp resp = new UpdateDisclaimerResp();

		return resp;
	}

	public WFUpdateDisclaimerServlet(UpdateDisclaimerReq request) {
		super(request);
		mvAction = "updateDisclaimerAgreement";
		mvParameter = "updateDisclaimerAgreement";

		// Both flags are copied from the caller's request as given.
		disclaimerRequest.setAgreed(request.isAgreed());
		disclaimerRequest.setShowDisclaimerNextLogin(request.isShowDisclaimerNextLogin());
		disclaimerRequest.setClientID(request.getClientID());
		// The account sequence comes from the base service's current state at construction time,
		// not from the request.
		disclaimerRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		disclaimerRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFUpdateDisclaimerRespCType(), disclaimerRequest, listener);
	}
}

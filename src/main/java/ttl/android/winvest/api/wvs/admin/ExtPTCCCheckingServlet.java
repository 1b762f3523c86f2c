/*
 * Runs an external PTCC check for one instrument on a sub-account and returns whether it is valid,
 * together with a reference ID. The request is built once in the constructor with fixed product,
 * mode and save-result values. Both send paths reuse it.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ExtPTEECheckingReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ExtPTCCCheckingRespCType;
import ttl.android.winvest.model.req.admin.ExtPTCCCheckingReq;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;

public class ExtPTCCCheckingServlet extends
		WSService<ExtPTCCCheckingRespCType, ExtPTEECheckingReqCType> {

	private ExtPTEECheckingReqCType extPtcCheckingReq;

	public ExtPTCCCheckingServlet(ExtPTCCCheckingReq req) {
		super(req);

		mvAction = "extPTCCChecking";
		mvParameter = "extPTCCChecking";
		extPtcCheckingReq = new ExtPTEECheckingReqCType();
		extPtcCheckingReq.setSubAccountID(req.getSubAccountID());
		extPtcCheckingReq.setInstrumentID(req.getInstrumentID());
		// The caller's request must carry a market ID, since its code is read here during
		// construction.
		extPtcCheckingReq.setMarketID(req.getMarketID().getCode());
		// Product, mode and save flag are the same for every check this class sends; the caller
		// cannot choose them.
		extPtcCheckingReq.setProductID("HKS");
		extPtcCheckingReq.setMode("CHECKING");
		extPtcCheckingReq.setSaveResult("Y");
	}

	@Override
	public ExtPTCCCheckingResp executeImpl() {
		return (ExtPTCCCheckingResp) doSynSend(new ExtPTCCCheckingRespCType(), extPtcCheckingReq);
	}

	@Override
	public UIModelBase extract(ExtPTCCCheckingRespCType xmlModel) {
		ExtPTCCCheckingResp extPTCCCheckingResp = new ExtPTCCCheckingResp();
		// Both fields are copied straight from the reply with no conversion or error handling.
		extPTCCCheckingResp.setValid(xmlModel.getValid());
		extPTCCCheckingResp.setReferenceID(xmlModel.getReferenceID());
		return extPTCCCheckingResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ExtPTCCCheckingRespCType(), extPtcCheckingReq, callback);
	}
}

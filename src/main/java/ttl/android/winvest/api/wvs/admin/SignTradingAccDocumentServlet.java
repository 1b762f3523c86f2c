/*
 * Signs a trading account document for the current client and reports success as a boolean. The
 * constructor fills client ID, trading account sequence and document ID, and takes the language
 * from shared preferences at construction time. The same request is used by both the synchronous
 * and queued send paths.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SignTradingAccDocumentReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SignTradingAccDocumentRespCType;
import ttl.android.winvest.model.req.admin.SignTradingAccDocumentReq;
import ttl.android.winvest.model.ui.admin.SignTradingAccDocumentResp;

public class SignTradingAccDocumentServlet extends
		WSService<SignTradingAccDocumentRespCType, SignTradingAccDocumentReqCType> {

	private SignTradingAccDocumentReqCType request = new SignTradingAccDocumentReqCType();

	@Override
	public SignTradingAccDocumentResp executeImpl() {
		return (SignTradingAccDocumentResp) doSynSend(new SignTradingAccDocumentRespCType(), request);
	}

	/**
	 * Any flag other than "Y", in any case, including null, yields false.
	 */
	@Override
	public UIModelBase extract(SignTradingAccDocumentRespCType serviceResponse) {
		SignTradingAccDocumentResp model = new SignTradingAccDocumentResp();
		model.setIsSuccess("Y".equalsIgnoreCase(serviceResponse.getIsSuccess()));
		return model;
	}

	public SignTradingAccDocumentServlet(SignTradingAccDocumentReq req) {
		super(req);
		this.mvRespHeader = "SignTradingAccDocumentResp_CType";
		this.mvAction = "signTradingAccDocument";
		this.mvParameter = mvAction;
		WinvestPreferenceManager mvPref = WinvestPreferenceManager.getInstance();
		request.setClientID(getCurrentTradingClientID());
		// The language is read from the preference singleton when the object is built, so a later
		// language change does not affect this request.
		request.setLanguage(mvPref.getLanguage().getValue());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setDocumentID(req.getDocumentID());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new SignTradingAccDocumentRespCType(), request, callback);
	}
}

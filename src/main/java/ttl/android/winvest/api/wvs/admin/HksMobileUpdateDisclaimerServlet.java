/*
 * Sends the client's disclaimer agreement, or queries it when the query flag is set, and returns
 * whether it succeeded and whether the disclaimer should still be shown. The constructor builds
 * the request from the session ID, language, current trading account sequence, client ID and the
 * agreed and query flags. executeImpl and enqueueImpl send it, and extract reads back the two
 * reply fields.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.UpdateDisclaimerReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UpdateDisclaimerRespCType;
import ttl.android.winvest.model.req.admin.UpdateDisclaimerReq;
import ttl.android.winvest.model.ui.admin.UpdateDisclaimerResp;

public class HksMobileUpdateDisclaimerServlet extends WSService<UpdateDisclaimerRespCType, UpdateDisclaimerReqCType> {

	private UpdateDisclaimerReqCType disclaimerRequest = null;
	
	@Override
	public UpdateDisclaimerResp executeImpl() {
		return (UpdateDisclaimerResp) doSynSend(new UpdateDisclaimerRespCType(), disclaimerRequest);
	}

	@Override
	public UIModelBase extract(UpdateDisclaimerRespCType source) {
		UpdateDisclaimerResp resp = new UpdateDisclaimerResp();
		try {
			resp.setIsSuccess(source.getIsSuccess());
			resp.setShowDisclaimer(source.getShowDisclaimer());
		} catch (Exception ex) {
			// On failure, resp is returned holding only the fields set before the exception.
			ex.printStackTrace();
		}
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new UpdateDisclaimerRespCType(), disclaimerRequest, callback);
	}

	
	public HksMobileUpdateDisclaimerServlet(UpdateDisclaimerReq request) {
		super(request);
		mvAction = "disclaimerAgreed";
		mvRespHeader = "DisclaimerAgreedResp_CType";
		mvParameter = "disclaimerAgreed";
		
		disclaimerRequest = new UpdateDisclaimerReqCType();
		disclaimerRequest.setSessionID(mvSessionID);
		// The request's language must be set, because its value is read here directly.
		disclaimerRequest.setLanguage(request.getLanguage().getValue());
		disclaimerRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		disclaimerRequest.setClientID(getClientID());
		disclaimerRequest.setAgreed(request.getAgreed());
		disclaimerRequest.setIsQuery(request.getIsQuery());
		
		// The channel is copied only when the request supplies a non-blank one. Otherwise the
		// request keeps its own default, and mvChannelID is not used here.
		if(!Utils.isNullOrEmpty(request.getChannelID()))
			disclaimerRequest.setChannelID(request.getChannelID());
	}

}

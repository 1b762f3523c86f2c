/*
 * Sends a pre-validation request for the current client's identity number and returns the index
 * the web service gives back. The request holds only the channel ID, client ID and trading account
 * sequence, all taken from inherited state. Nothing from the ClientIdentityNumberPreValidationReq
 * is copied beyond what super receives. enqueueImpl and executeImpl send the request
 * asynchronously or synchronously, and extract copies the returned index into the UI model.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ClientIdentityNumberPreValidationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientIdentityNumberPreValidationRespCType;
import ttl.android.winvest.model.req.admin.ClientIdentityNumberPreValidationReq;
import ttl.android.winvest.model.ui.admin.ClientIdentityNumberPreValidationResp;

/** 
 * Servlet for prevalidate client identity number by user
 *
 */
public class HksPreValidateClientIdentityNumberServlet extends
		WSService<ClientIdentityNumberPreValidationRespCType, ClientIdentityNumberPreValidationReqCType> {
	private ClientIdentityNumberPreValidationReqCType clientIdentityNumberPreValidationRequest = null;

	/**
	 * Constructor
	 * @param req A ClientIdentityNumberPreValidationReq instance
	 */
	public HksPreValidateClientIdentityNumberServlet(
			ClientIdentityNumberPreValidationReq req) {
		super(req);
		mvAction = "preValidateClientIdentityNumber";
		mvParameter = "preValidateClientIdentityNumber";
		mvRespHeader = "ClientIdentityNumberPreValidationRespCType";
		clientIdentityNumberPreValidationRequest = new ClientIdentityNumberPreValidationReqCType();
		clientIdentityNumberPreValidationRequest.setChannelID(mvChannelID);
		// The client ID and trading account sequence are read from inherited getters rather than
		// from the request object.
		clientIdentityNumberPreValidationRequest.setClientID(getClientID());
		clientIdentityNumberPreValidationRequest
				.setTradingAccSeq(getCurrentTradingAccSeq());
	}

	@Override
	public void enqueueImpl(RequestCallback reqQueueMgrObj) {
		super.doAsynSend(new ClientIdentityNumberPreValidationRespCType(),
				clientIdentityNumberPreValidationRequest, reqQueueMgrObj);
	}

	@Override
	public ClientIdentityNumberPreValidationResp executeImpl() {
		return (ClientIdentityNumberPreValidationResp) super.doSynSend(
				new ClientIdentityNumberPreValidationRespCType(),
				clientIdentityNumberPreValidationRequest);
	}

	@Override
	public UIModelBase extract(ClientIdentityNumberPreValidationRespCType resp) {
		ClientIdentityNumberPreValidationResp ret = new ClientIdentityNumberPreValidationResp();
		// Expects a non-null reply; a null one throws NullPointerException.
		ret.setIndex(resp.getIndex());
		return ret;
	}
}

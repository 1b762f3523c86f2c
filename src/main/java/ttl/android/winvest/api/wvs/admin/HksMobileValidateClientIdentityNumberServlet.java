/*
 * Asks the web service to check an identity number entered for the current client and trading
 * account, and reports whether it matched. The constructor combines the request's ID number,
 * joint-account ID number, input index and ID type with inherited values: client ID, session ID,
 * trading account sequence and channel ID. Those inherited values are read after super has run.
 * enqueueImpl and executeImpl send that one request object asynchronously or synchronously.
 * extract maps the reply's success flag into a ValidateClientIdentityResp.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ValidateClientIdentityNumberReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ValidateClientIdentityNumberRespCType;
import ttl.android.winvest.model.req.admin.ValidateClientIdentityReq;
import ttl.android.winvest.model.ui.admin.ValidateClientIdentityResp;

/** 
 * The servlet to validate Client Identity number 
 * 
 */
public class HksMobileValidateClientIdentityNumberServlet extends
		WSService<ValidateClientIdentityNumberRespCType, ValidateClientIdentityNumberReqCType> {
	private ValidateClientIdentityNumberReqCType validateClientIdentityNumberRequest = null;
	
	/**
	 * Constructor
	 * @param validateClientIdentityReq A ValidateClientIdentityReq instance
	 */
	public HksMobileValidateClientIdentityNumberServlet(
			ValidateClientIdentityReq validateClientIdentityReq) {
		super(validateClientIdentityReq);
		mvAction = "validateClientIdentityNumber";
		mvParameter = "validateClientIdentityNumber";
		mvRespHeader = "ClientIdentityNumberValidationResp_CType";
		validateClientIdentityNumberRequest = new ValidateClientIdentityNumberReqCType();
		// Client ID, session and trading account come from inherited getters and fields, not from
		// validateClientIdentityReq. They are read once, at construction time.
		validateClientIdentityNumberRequest.setClientID(getClientID());
		validateClientIdentityNumberRequest.setSessionID(mvSessionID);
		validateClientIdentityNumberRequest
				.setTradingAccSeq(getCurrentTradingAccSeq());
		validateClientIdentityNumberRequest.setChannelID(mvChannelID);
		// These four values are copied from the caller's request as they are, with no empty check.
		validateClientIdentityNumberRequest.setIDNumber(validateClientIdentityReq.getIDNumber());
		validateClientIdentityNumberRequest.setJointAccIDNumber(validateClientIdentityReq.getJointAccIDNumber());
		validateClientIdentityNumberRequest.setInputIndex(validateClientIdentityReq.getInputIndex());
		validateClientIdentityNumberRequest.setIDType(validateClientIdentityReq.getIDType());
	}

	@Override
	public void enqueueImpl(RequestCallback reqQueueMgrObj) {
		super.doAsynSend(new ValidateClientIdentityNumberRespCType(),
				validateClientIdentityNumberRequest, reqQueueMgrObj);
	}

	@Override
	public ValidateClientIdentityResp executeImpl() {
		return (ValidateClientIdentityResp) super.doSynSend(
				new ValidateClientIdentityNumberRespCType(), validateClientIdentityNumberRequest);		
	}

	@Override
    public UIModelBase extract(ValidateClientIdentityNumberRespCType resp) {
        ValidateClientIdentityResp ret = new ValidateClientIdentityResp();
        // Expects a non-null reply; a null one throws NullPointerException.
        ret.setIsSuccess(resp.getIsSuccess());
        return ret;
    }
}

/*
 * Registers a device for single sign-on login with the web service and reports whether it
 * succeeded. The constructor puts the request's device ID together with the inherited client ID
 * and trading account sequence into a final SSOLoginRegisrationReqCType. enqueueImpl and
 * executeImpl send that object asynchronously or synchronously. extract parses the reply's success
 * value into a boolean.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SSOLoginRegisrationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SSOLoginRegisrationRespCType;
import ttl.android.winvest.model.req.admin.SSOLoginRegistrationReq;
import ttl.android.winvest.model.ui.admin.SSOLoginRegistrationResp;

/** 
 * Servlet register Single Sign ON
 *
 */
public class HksSSOLoginRegistrationServlet
	extends WSService<SSOLoginRegisrationRespCType, SSOLoginRegisrationReqCType>
{
	private final SSOLoginRegisrationReqCType ssoLoginRegistrationRequest;

	/**
	 * Constructor 
	 * @param ssoLoginRegistrationReq A SSOLoginRegistrationReq instance
	 */
	public HksSSOLoginRegistrationServlet(SSOLoginRegistrationReq ssoLoginRegistrationReq) {
		super(ssoLoginRegistrationReq);
		ssoLoginRegistrationRequest = new SSOLoginRegisrationReqCType();
		mvAction = "ssoLoginRegistration";
		mvRespHeader = "SSOLoginRegisrationResp_CType";
		mvParameter = "ssoLoginRegistration";
		ssoLoginRegistrationRequest.setRegDeviceID(ssoLoginRegistrationReq.getRegDeviceID());
		ssoLoginRegistrationRequest.setClientID(getClientID());
		// Uses getTradingAccSeq, not getCurrentTradingAccSeq as the identity-number servlets do.
		ssoLoginRegistrationRequest.setTradingAccSeq(getTradingAccSeq());
	}

	@Override
	public void enqueueImpl(RequestCallback reqQueueMgrObj) {
		super.doAsynSend(new SSOLoginRegisrationRespCType(), ssoLoginRegistrationRequest, reqQueueMgrObj);
	}

	@Override
	public SSOLoginRegistrationResp executeImpl() {
		return (SSOLoginRegistrationResp) super.doSynSend(new SSOLoginRegisrationRespCType(), ssoLoginRegistrationRequest);
	}

	@Override
	public UIModelBase extract(SSOLoginRegisrationRespCType resp) {
		SSOLoginRegistrationResp ret = new SSOLoginRegistrationResp();
		// The reply's success value goes through Utils.parseBoolean before it is stored. A null
		// reply throws NullPointerException here.
		ret.setIsSuccess(Utils.parseBoolean(resp.getIsSuccess()));
		return ret;
	}

}

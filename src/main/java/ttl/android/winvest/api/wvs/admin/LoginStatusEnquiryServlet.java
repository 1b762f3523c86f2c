/*
 * Builds an isClientLogin request that checks whether a client session is still logged in, and
 * maps the reply into a LoginStatusEnquiryResp. The constructor fills the client ID, session ID
 * and trading sequence from the request, falling back to the current values held by the base
 * class. It also sets the renew-token and extend-expiry flags, and both send methods reuse that
 * one request.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.LoginStatusReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.LoginStatusRespCType;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;

public class LoginStatusEnquiryServlet extends WSService<LoginStatusRespCType,LoginStatusReqCType> {

	private LoginStatusReqCType statusReq = null;
	/**
	 * Set only for switch-account checks, and copied into the result by extract.
	 */
	private boolean skipSessionKick;

	public LoginStatusEnquiryServlet(LoginStatusEnquiryReq loginStatusEnquiryReq) {
		super(loginStatusEnquiryReq);
		this.skipSessionKick=false; 
		mvCheckSession = false;
		mvAction = "isClientLogin";
		mvParameter = "isClientLogin"; 
		mvRespHeader = "IsLoginResp_CType";
		this.statusReq = new LoginStatusReqCType();

		// A switch-account check always sends N for renew-token and extend-expiry, whatever the
		// request asks for, and marks the result to skip the session kick.
		if(loginStatusEnquiryReq.isSwitchAccCheck()){
			this.statusReq.setRenewToken("N");
			this.statusReq.setExtendExpiryTime("N");
			this.skipSessionKick=true;
		}else{
			this.statusReq.setRenewToken(loginStatusEnquiryReq.isRenewToken() ? "Y" : "N");
			this.statusReq.setExtendExpiryTime(loginStatusEnquiryReq.isExtendExpiryTime() ? "Y" : "N");
		}

		String clientID= loginStatusEnquiryReq.getClientID();
		// Null or empty values fall back to the current trading client ID, mvSessionID and current
		// trading sequence respectively.
		this.statusReq.setClientID(Utils.isNullOrEmpty(clientID) ? this.getCurrentTradingClientID() : clientID);

		String sessionID = loginStatusEnquiryReq.getSessionID();
		this.statusReq.setSessionID(Utils.isNullOrEmpty(sessionID) ? this.mvSessionID : sessionID);

		String tradingAccSeq = loginStatusEnquiryReq.getTradingAccSeq();
		this.statusReq.setTradingAccSeq(Utils.isNullOrEmpty(tradingAccSeq) ? this.getCurrentTradingAccSeq() : tradingAccSeq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		this.doAsynSend(new LoginStatusRespCType(),this.statusReq,callback);
	}

	@Override
	public LoginStatusEnquiryResp executeImpl() {
		return (LoginStatusEnquiryResp) this.doSynSend(new LoginStatusRespCType(),this.statusReq);
	}

	@Override
	public UIModelBase extract(LoginStatusRespCType response) {
		LoginStatusEnquiryResp statusEnqResp = new LoginStatusEnquiryResp();
		statusEnqResp.setSkipSessionKick(this.skipSessionKick);
		statusEnqResp.setIsLogin(response.getIsLogin());
		statusEnqResp.setAPIAccessToken(response.getAPIAccessToken());
		statusEnqResp.setNewSessionID(response.getNewSessionID());

		return statusEnqResp;
	}
}

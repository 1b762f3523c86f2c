/*
 * Sends a clientLogout request for one client and maps the reply's client ID and success flag into
 * a LogoutResp. The constructor copies the client ID, channel, language and optional trading
 * sequence into the wire request, which both send methods reuse.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLogoutReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLogoutRespCType;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.ui.admin.LogoutResp;

public class LogoutServlet extends WSService<ClientLogoutRespCType,ClientLogoutReqCType> {

	private ClientLogoutReqCType logoutReq = new ClientLogoutReqCType(); 

	public LogoutServlet(LogoutReq logoutReq) {
		super(logoutReq);
		mvCheckSession = false;
		mvRespHeader = "ClientLoginResp_CType";
		mvAction = "clientLogout";
		mvParameter = "clientLogout";
		// The session ID is taken from the request unconditionally, so a null or empty one
		// replaces the inherited mvSessionID.
		this.mvSessionID = logoutReq.getSessionID();

		this.logoutReq = new ClientLogoutReqCType();
		this.logoutReq.setClientID(logoutReq.getClientID());
		this.logoutReq.setChannelID(mvChannelID);
		// getLanguage() is dereferenced, so the request must carry a language.
		this.logoutReq.setLanguage(logoutReq.getLanguage().getValue());
		// The trading sequence is sent only when non-empty; otherwise the field stays unset.
		if(!Utils.isNullOrEmpty(logoutReq.getTradingAccSeq())){
			this.logoutReq.setTradingAccSeq(logoutReq.getTradingAccSeq());
		}


	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		this.doAsynSend(new ClientLogoutRespCType(),this.logoutReq,callback);
	}

	@Override
	public LogoutResp executeImpl() {
		return (LogoutResp) this.doSynSend(new ClientLogoutRespCType(),this.logoutReq);
	}

	@Override
	public UIModelBase extract(ClientLogoutRespCType response) {
		LogoutResp respLogout = new LogoutResp();
		respLogout.setClientId(response.getClientId());
		respLogout.setIsSuccess(response.getIsSuccess());

		return respLogout;
	}

}

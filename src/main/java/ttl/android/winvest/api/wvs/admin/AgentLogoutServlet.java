/*
 * Logs an agent out. The constructor copies the session, client ID, channel and language from the
 * UI logout request. extract returns the agent ID and success flag from the reply.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.AgentLogoutReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AgentLogoutRespCType;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.ui.admin.LogoutResp;

public class AgentLogoutServlet extends WSService<AgentLogoutRespCType, AgentLogoutReqCType> {

	private AgentLogoutReqCType request;

	@Override
	public LogoutResp executeImpl() {
		return (LogoutResp)doSynSend(new AgentLogoutRespCType(), request);
	}

	@Override
	public UIModelBase extract(AgentLogoutRespCType wvsModel) {
		LogoutResp resp = new LogoutResp();
		
		// The agent ID and success flag are passed through unchanged.
		resp.setClientId(wvsModel.getAgentID());
		resp.setIsSuccess(wvsModel.getIsSuccess());
		
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback delegate) {
		doAsynSend(new AgentLogoutRespCType(), request, delegate);
	}

	public AgentLogoutServlet(LogoutReq logoutReq) {
		super(logoutReq);
		request = new AgentLogoutReqCType();
		
		this.mvCheckSession = false;
		
		this.mvRespHeader = "AgentLogoutResp_CType";
		this.mvAction = "agentLogout";
		this.mvParameter = "agentLogout";

		// Unlike the login servlets, the session ID is taken from the logout request without a
		// non-empty check. It always replaces the one the base constructor read.
		this.mvSessionID = logoutReq.getSessionID();

		request.setAgentID(logoutReq.getClientID());
		request.setChannelID(mvChannelID);		
		request.setLanguage(logoutReq.getLanguage().getValue());		
		
	}
}

/*
 * Sends an agent's password change and reports whether the server accepted it. The constructor
 * builds a POST request from the UI change-password request and the logged-in agent's IDs. The
 * send methods dispatch that request synchronously or with a callback. extract reduces the reply
 * to a Y/N success flag.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.AgentChangePasswordReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AgentChangePasswordRespCType;
import ttl.android.winvest.model.req.admin.ChangePasswordReq;
import ttl.android.winvest.model.ui.admin.ChangePasswordResp;

public class AgentChangePasswordServlet extends WSService<AgentChangePasswordRespCType, AgentChangePasswordReqCType> {

	private AgentChangePasswordReqCType request;

	@Override
	public ChangePasswordResp executeImpl() {
		return (ChangePasswordResp)doSynSend(new AgentChangePasswordRespCType(), request);
	}
	
	@Override
	public UIModelBase extract(AgentChangePasswordRespCType wvsModel) {
		ChangePasswordResp changePasswordResp = new ChangePasswordResp();
		try {
			// Success is "Y" only for return code "0000"; any other code gives "N". An exception
			// while reading the reply, such as a null reply, is printed and the flag is left
			// unset.
			changePasswordResp.setIsSuccess("0000".equals(wvsModel.getReturnCode()) ? "Y" : "N");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changePasswordResp;
	}

	@Override
	public void enqueueImpl(RequestCallback delegate) {
		doAsynSend(new AgentChangePasswordRespCType(), request, delegate);
	}

	public AgentChangePasswordServlet(ChangePasswordReq changePasswordReq) {
		super(changePasswordReq);
		request = new AgentChangePasswordReqCType();
		// Clears the base class's session-check flag for this call.
		this.mvCheckSession=false;
		this.mvAction = "agentChangePassword";
		
		this.ReqMode  = HttpReqMode.Post ;
		this.mvParameter = "agentChangePassword";
		this.mvRespHeader = "AgentChangePasswordResp_CType";
		
		request.setLanguage(changePasswordReq.getLanguage().getValue());
		request.setPassword(changePasswordReq.getOldPassword());
		request.setNewPassword(changePasswordReq.getNewPassword());
		// The agent ID comes from LoginManager's current client ID, not from the UI request.
		request.setAgentID(getClientID());
	
		request.setEncrypt("Y");		
		request.setLanguage(changePasswordReq.getLanguage().getValue());
		request.setChannelID(mvChannelID);
		request.setTradingAccSeq(getTradingAccSeq());
		// The OS version is sent as "Android:" followed by the platform release string, e.g.
		// "Android:13".
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);
		
		// Session and device IDs from the UI request replace the base values only when non-empty.
		// Otherwise the session ID read by the base constructor stays in use.
		if(!Utils.isNullOrEmpty(changePasswordReq.getSessionID())){
			this.mvSessionID = changePasswordReq.getSessionID();
		}
		
		if(!Utils.isNullOrEmpty(changePasswordReq.getDeviceID())){
			this.mvDevicesID = changePasswordReq.getDeviceID();
		}
	}
}

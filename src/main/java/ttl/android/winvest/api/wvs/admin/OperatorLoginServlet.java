/*
 * Builds an operator login request from a LoginReq and sends it through WSService, either
 * synchronously with executeImpl or through a callback with enqueueImpl. extract then turns the
 * reply into a LoginInfoResp holding the login ID, an upper-cased user ID and the session ID from
 * the reply. The request payload is filled once in the constructor, so it is already complete
 * before either send method runs.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OperatorLoginReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OperatorLoginRespCType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.LoginResp;

public class OperatorLoginServlet extends WSService<OperatorLoginRespCType, OperatorLoginReqCType> {

	/**
	 * Filled only in the constructor and shared by both send paths, so sending more than once
	 * posts the same payload.
	 */
	private OperatorLoginReqCType request = new OperatorLoginReqCType();
	/**
	 * Kept beside the request so extract can return the ID the caller typed instead of reading it
	 * from the reply.
	 */
	private String loginId = "";

	@Override
	public LoginInfoResp executeImpl() {
		return (LoginInfoResp) doSynSend(new OperatorLoginRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback responseListener) {
		doAsynSend(new OperatorLoginRespCType(), request, responseListener);
	}

	@Override
	public UIModelBase extract(OperatorLoginRespCType pObj) {
		LoginResp resp = new LoginInfoResp();
		resp.setLoginID(loginId);
		// The user ID is the login ID upper-cased with the default locale, for example "op01"
		// becomes "OP01".
		resp.setUserID(loginId.toUpperCase());
		try {
			// A null reply still gives a response with login and user IDs, just without a session
			// ID.
			if (pObj != null) {
	            resp.setSessionID(pObj.getSessionID());
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	public OperatorLoginServlet(LoginReq req) {
		super(req);
		// Session checking is turned off for this call, because the session ID only arrives in its
		// reply.
		mvCheckSession = false;
		mvAction = "operatorLogin";
		ReqMode = HttpReqMode.Post;
		mvRespHeader = "OperatorLoginResp_CType";
		mvParameter = "operatorLogin";

		loginId = req.getUserId();
		request.setOperatorID(loginId);
		request.setPassword(req.getPassword());
		request.setEntityID("NCB");
		request.setLanguage(req.getLanguage().getValue());
		request.setChannelID(mvChannelID);
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);

		// Session and device IDs from the request replace the inherited values only when they are
		// non-empty, so an empty value keeps the base class setting.
		if (!Utils.isNullOrEmpty(req.getSessionID()))
            mvSessionID = req.getSessionID();
		if (!Utils.isNullOrEmpty(req.getDeviceID()))
            mvDevicesID = req.getDeviceID();
	}
}

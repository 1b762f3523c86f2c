/*
 * Asks the server whether this client's IP is blocked, with mvCheckSession turned off. The
 * constructor sends the channel, language, OS version and an optional client IP by POST. extract
 * turns the reply into a single blocked flag.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.CheckClientIPReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CheckClientIPRespCType;
import ttl.android.winvest.model.req.admin.CheckClientIPReq;
import ttl.android.winvest.model.ui.admin.CheckClientIPResp;

public class CheckClientIPServlet extends WSService<CheckClientIPRespCType, CheckClientIPReqCType> {

	private CheckClientIPReqCType request;

	@Override
	public CheckClientIPResp executeImpl() {
		return (CheckClientIPResp) doSynSend(new CheckClientIPRespCType(), request);
	}

	@Override
	public UIModelBase extract(CheckClientIPRespCType resp) {

		CheckClientIPResp res = new CheckClientIPResp();
		// A null reply leaves the blocked flag at the model's default instead of throwing.
		if (resp != null) {
			res.setDaBlocked(Utils.parseBoolean(resp.getDaBlocked()));
		}
		return res;
	}

	public CheckClientIPServlet(CheckClientIPReq req) {
		super(req);
		mvCheckSession = false;
		this.ReqMode = HttpReqMode.Post;
		mvAction = "checkClientIP";
		mvRespHeader = "CheckClientIPResp_CType";
		request = new CheckClientIPReqCType();
		request.setChannelID(mvChannelID);
		request.setLanguage(getLanguage());
		String clientIP = req.getClientIP();
		// A null or empty IP is left off the request rather than sent as an empty value.
		if (!Utils.isNullOrEmpty(clientIP)) {
			request.setClientIP(clientIP);
		}
		// For a device whose release string is "13", this yields "Android:13".
		String osVersion = "Android:" + Build.VERSION.RELEASE;
		request.setOsVersion(osVersion);
		// This is set last, after mvAction, so the parameter name always equals the action,
		// "checkClientIP".
		mvParameter = mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CheckClientIPRespCType(), request, callback);

	}
}

/*
 * Asks the server to make the given device the primary one for one-time passwords and reports only
 * whether the change succeeded. The constructor builds the request once, and executeImpl or
 * enqueueImpl sends it synchronously or through a callback.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ChangeOTPPrimaryDeviceReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ChangeOTPPrimaryDeviceRespCType;
import ttl.android.winvest.model.req.admin.ChangeOTPPrimaryDeviceReq;
import ttl.android.winvest.model.ui.admin.ChangeOTPPrimaryDeviceResp;

public class ChangeOTPPrimaryDeviceServlet extends
		WSService<ChangeOTPPrimaryDeviceRespCType, ChangeOTPPrimaryDeviceReqCType> {

	private ChangeOTPPrimaryDeviceReqCType request;

	@Override
	public ChangeOTPPrimaryDeviceResp executeImpl() {
		return (ChangeOTPPrimaryDeviceResp) doSynSend(new ChangeOTPPrimaryDeviceRespCType(), request);
	}

	public ChangeOTPPrimaryDeviceServlet(ChangeOTPPrimaryDeviceReq req) {
		super(req);
		request = new ChangeOTPPrimaryDeviceReqCType();
		mvRespHeader = "ChangeOTPPrimaryDeviceResp_CType";
		mvAction = "changeOTPPrimaryDevice";
		mvParameter = "changeOTPPrimaryDevice";

		// The client ID and account sequence come from getClientID and getTradingAccSeq rather
		// than the current-trading variants used by the buying-power enquiry.
		request.setClientID(getClientID());
		request.setTradingAccSeq(getTradingAccSeq());
		request.setDeviceID(req.getDeviceID());
		request.setChannelID(mvChannelID);
		request.setSessionID(mvSessionID);
		// The language comes from the app-wide preference singleton rather than from req, so it
		// follows the app setting at construction time.
		request.setLanguage(WinvestPreferenceManager.getInstance().getLanguage().getValue());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ChangeOTPPrimaryDeviceRespCType(), request, callback);
	}

	@Override
	public UIModelBase extract(ChangeOTPPrimaryDeviceRespCType resp) {
		ChangeOTPPrimaryDeviceResp res = new ChangeOTPPrimaryDeviceResp();
		// Success is true only for an exact "Y"; null, "N" or lower-case "y" all give false.
		res.setSuccess("Y".equals(resp.getIsSuccess()));
		return res;
	}

}

/*
 * Registers a user name for a client and turns the reply's flag into a boolean result. The
 * constructor fills the request with client ID, channel, user name, language and trading account
 * sequence, and turns session checking off.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.RegisterUserNameReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.RegisterUserNameRespCType;
import ttl.android.winvest.model.req.admin.RegisterUserNameReq;
import ttl.android.winvest.model.ui.admin.RegisterUserNameResp;

public class RegisterUserNameServlet extends
		WSService<RegisterUserNameRespCType, RegisterUserNameReqCType> {
	private RegisterUserNameReqCType request = new RegisterUserNameReqCType();

	@Override
	public RegisterUserNameResp executeImpl() {
		return (RegisterUserNameResp) doSynSend(new RegisterUserNameRespCType(), request);
	}

	@Override
	public UIModelBase extract(RegisterUserNameRespCType serviceResponse) {
		RegisterUserNameResp temp = new RegisterUserNameResp();
		// "Y" in any case maps to true; "N", any other text or a null flag maps to false, because
		// equalsIgnoreCase returns false for null.
		temp.setIsSuccess("Y".equalsIgnoreCase(serviceResponse.getIsSuccess()) ? true : false);
		return temp;
	}

	public RegisterUserNameServlet(RegisterUserNameReq order) {
		super(order);
		this.mvCheckSession = false;
		this.mvRespHeader = "RegisterUserNameResp_CType";
		this.mvAction = "registerUserName";
		this.mvParameter = mvAction;
		// Falls back to the inherited client ID when the request's own client ID is null or empty.
		request.setClientID(Utils.isNullOrEmpty(order.getClientID()) ? getClientID() : order.getClientID());
		request.setChannelID(mvChannelID);
		request.setUsername(order.getUserName());
		// The request's language must be non-null, since its getValue() result is what gets sent.
		request.setLanguage(order.getLanguage().getValue());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new RegisterUserNameRespCType(), request, callback);
	}

}

/*
 * Asks the server for a client's contact details by client ID and maps them into an
 * AccountInfoResp. The constructor fills the wire request once, and both the synchronous and the
 * callback send reuse it. The session check is not changed here, so the inherited setting applies.
 */
package ttl.android.winvest.api.wvf.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFAccountInfoReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFAccountInfoRespCType;
import ttl.android.winvest.model.req.admin.AccountInfoReq;
import ttl.android.winvest.model.ui.admin.AccountInfoResp;

public class WFQueryClientInfoServlet extends WFService<WFAccountInfoRespCType, WFAccountInfoReqCType> {
	/**
	 * Created by the field initializer, which runs after super(req) returns and before the
	 * constructor's setters fill it.
	 */
	private WFAccountInfoReqCType accountInfoRequest = new WFAccountInfoReqCType();

	@Override
	public AccountInfoResp executeImpl() {
		return (AccountInfoResp) doSynSend(new WFAccountInfoRespCType(), accountInfoRequest);
	}

	public WFQueryClientInfoServlet(AccountInfoReq req) {
		super(req);
		mvAction = "queryClientInfo";
		mvParameter = "queryClientInfo";
		
		accountInfoRequest.setClientID(req.getClientID());
		// The product ID comes from the base service, not from the caller's request.
		accountInfoRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFAccountInfoRespCType(), accountInfoRequest, listener);
	}

	@Override
	public UIModelBase extract(WFAccountInfoRespCType responseObject) {

		AccountInfoResp result = new AccountInfoResp();

		// The fields are copied in this order, so an exception from one getter leaves every later
		// field unset.
		try {
			result.setAddress(responseObject.getAddress());
			result.setContactNo(responseObject.getContactNo());
			result.setEmail(responseObject.getEmail());
			result.setFaxNo(responseObject.getFaxNo());
			result.setFullName(responseObject.getFullName());
			result.setMobileNo(responseObject.getMobileNo());
			result.setTelNo(responseObject.getTelNo());

		} catch (Exception e) {
			// Failures are only printed, and the caller gets the partly filled result.
			e.printStackTrace();
		}
		return result;
	}
}

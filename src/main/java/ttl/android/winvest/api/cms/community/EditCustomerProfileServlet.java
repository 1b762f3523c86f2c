/*
 * Sends edits to a customer's profile as a form-encoded PUT to v1/customer/{id}. Unlike the read
 * servlets, the constructor copies the editable fields from the caller's request into the wire
 * object. It sets none of the language, device or credential fields and puts no query string on
 * the path. Both send paths reuse that object, and extract passes back only the return code on
 * Success.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.EditCustomerProfileReqCType;
import ttl.android.winvest.api.cms.model.resp.community.EditCustomerProfileRespCType;
import ttl.android.winvest.model.req.cms.community.EditCustomerProfileReq;
import ttl.android.winvest.model.ui.cms.community.EditCustomerProfileResp;

public class EditCustomerProfileServlet extends
		CmsService<EditCustomerProfileRespCType, EditCustomerProfileReqCType> {

	/**
	 * Package-private; created in the constructor before any setter runs.
	 */
	EditCustomerProfileReqCType editCustomerProfileReq;

	public EditCustomerProfileServlet(EditCustomerProfileReq req) {
		super(req);

		editCustomerProfileReq = new EditCustomerProfileReqCType();

		ReqMode = HttpReqMode.Put;
		ContentType = HttpFormat.Form;
		mvCheckSession = false;

		mvRespHeader = "EditCustomerProfileRespCType";
		mvAction = "EditCustomerProfile";

		// The same ID also forms the path set below, so the body and the URL name one customer.
		editCustomerProfileReq.setID(req.getId());
		editCustomerProfileReq.setAvatar(req.getAvatar());
		editCustomerProfileReq.setNick(req.getNick());
		editCustomerProfileReq.setDesc(req.getDesc());
		editCustomerProfileReq.setGender(req.getGender());
		editCustomerProfileReq.setBirth(req.getBirth());
		editCustomerProfileReq.setRegion(req.getRegion());
		editCustomerProfileReq.setTimezone(req.getTimezone());
		editCustomerProfileReq.setPhone(req.getPhone());

		mvParameter = "v1/customer/" + req.getId();
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new EditCustomerProfileRespCType(), editCustomerProfileReq,
				callback);
	}

	@Override
	public EditCustomerProfileResp executeImpl() {
		EditCustomerProfileRespCType resp = new EditCustomerProfileRespCType();
		return (EditCustomerProfileResp) doSynSend(resp, editCustomerProfileReq);
	}

	@Override
	public UIModelBase extract(EditCustomerProfileRespCType resp) {
		EditCustomerProfileResp editCustomerProfileResp = new EditCustomerProfileResp();
		// A non-Success status leaves the return code unset on the result.
		if (resp.getResponseStatus() == ResponseStatus.Success) {
			editCustomerProfileResp.setReturnCode(resp.getReturnCode());
		}

		return editCustomerProfileResp;
	}
}

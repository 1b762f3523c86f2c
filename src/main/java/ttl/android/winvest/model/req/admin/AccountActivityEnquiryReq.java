package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the current client's account activity records; the servlet fills in the client and account, so the request carries only the base settings.
 */
public class AccountActivityEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;
}

package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks which characters of the client identity number the user must enter before OTP registration.
 */
public class ClientIdentityNumberPreValidationReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;
}

package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the BCAN status of the market named by the base market code.
 */
public class BcanStatusReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;
}

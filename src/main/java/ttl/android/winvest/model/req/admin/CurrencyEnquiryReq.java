package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the currencies the trading server knows.
 */
public class CurrencyEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;
}

package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the market configuration (markets, sessions, validity types) of the trading server.
 */
public class DownloadMarketReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;
}

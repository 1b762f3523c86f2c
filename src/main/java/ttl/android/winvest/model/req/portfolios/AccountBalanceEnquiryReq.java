/*
 * Holds the client ID, trading account and product ID of an account-balance enquiry on a
 * UIReqBaseModel subclass.
 */
package ttl.android.winvest.model.req.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class AccountBalanceEnquiryReq extends UIReqBaseModel {
	private static final long serialVersionUID = 4525876299957083904L;
	
	private String clientID;
	private String tradingAcc;
	private String productID;
	
	public String getClientID() {
		return clientID;
	}
	/**
	 * Overrides the base accessor, so the product ID is read from this class's own field;
	 * setProductID writes the same field.
	 */
	@Override
	public String getProductID() {
		return productID;
	}
	public String getTradingAcc() {
		return tradingAcc;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	@Override
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public void setTradingAcc(String tradingAcc) {
		this.tradingAcc = tradingAcc;
	}
}

/*
 * Request holding a client id and a currency id, both null until set, with a fixed serialization
 * version id.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class IPOPurchasingPowerEnquiryReq extends UIReqBaseModel
{
	private static final long serialVersionUID = 2046539980716061902L;
	/**
	 * The currency is a free-form string; nothing here checks it against a list of codes.
	 */
	private String currencyID;
	private String clientID;
	
	public String getClientID()
	{
		return clientID;
	}
	
	public String getCurrencyID()
	{
		return currencyID;
	}
	
	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}
	
	public void setCurrencyID(String currencyID)
	{
		this.currencyID = currencyID;
	}
}

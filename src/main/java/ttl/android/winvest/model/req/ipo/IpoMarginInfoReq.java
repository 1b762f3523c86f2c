/*
 * Request holding an entitlement id, client id, applied quantity, lending percentage and loan
 * amount, all as unparsed strings.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class IpoMarginInfoReq extends UIReqBaseModel
{
	/**
	 * Serialization version id; changing it stops instances written with the old value from being
	 * read back.
	 */
	private static final long serialVersionUID = -4421694876199708313L;
	private String entitlementID;
	private String appliedQty;
	private String clientID;
	/**
	 * Kept alongside loanAmount, but neither is derived from the other here, so each is sent
	 * exactly as the caller set it.
	 */
	private String lendingPercentage;
	private String loanAmount;

	public String getAppliedQty()
	{
		return appliedQty;
	}

	public String getClientID()
	{
		return clientID;
	}

	public String getEntitlementID()
	{
		return entitlementID;
	}

	public String getLendingPercentage()
	{
		return lendingPercentage;
	}

	public String getLoanAmount()
	{
		return loanAmount;
	}

	public void setAppliedQty(String appliedQty)
	{
		this.appliedQty = appliedQty;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setEntitlementID(String entitlementID)
	{
		this.entitlementID = entitlementID;
	}

	public void setLendingPercentage(String lendingPercentage)
	{
		this.lendingPercentage = lendingPercentage;
	}

	public void setLoanAmount(String loanAmount)
	{
		this.loanAmount = loanAmount;
	}
}

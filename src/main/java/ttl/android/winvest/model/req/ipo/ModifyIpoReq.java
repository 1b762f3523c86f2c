/*
 * Request with most of ApplyIpoReq's fields (entitlement, instrument, quantity, client, contact
 * and financing terms) plus a subscription id and a reference id, but without the CIF, loan amount
 * and bCan fields. Every value is a String kept exactly as set, with no parsing, defaults or
 * checks, so the caller supplies the format.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ModifyIpoReq extends UIReqBaseModel
{
	/**
	 * Serialization version id; it must stay as is while instances written earlier need to be
	 * read.
	 */
	private static final long serialVersionUID = -6034060813486656920L;
	private String entitlementID;
	private String instrumentID;
	/**
	 * Held as a string, so a quantity of 1000 is passed as "1000" and is never range-checked here.
	 */
	private String qty;
	private String clientID;

	private String tel;
	private String email;
	private String financingPlan;
	private String lendingPercentage;
	private String interestRateBasis;
	private String interestRate;
	private String fixedCharge;
	/**
	 * Together with refID these are the only fields not found in ApplyIpoReq, and both stay null
	 * until set.
	 */
	private String subscriptionID;
	private String refID;

	public String getClientID()
	{
		return clientID;
	}

	public String getEmail()
	{
		return email;
	}

	public String getEntitlementID()
	{
		return entitlementID;
	}

	public String getFinancingPlan()
	{
		return financingPlan;
	}

	public String getFixedCharge()
	{
		return fixedCharge;
	}

	public String getInstrumentID()
	{
		return instrumentID;
	}

	public String getInterestRate()
	{
		return interestRate;
	}

	public String getInterestRateBasis()
	{
		return interestRateBasis;
	}

	public String getLendingPercentage()
	{
		return lendingPercentage;
	}

	public String getQty()
	{
		return qty;
	}

	public String getRefID()
	{
		return refID;
	}

	public String getSubscriptionID()
	{
		return subscriptionID;
	}

	public String getTel()
	{
		return tel;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setEntitlementID(String entitlementID)
	{
		this.entitlementID = entitlementID;
	}

	public void setFinancingPlan(String financingPlan)
	{
		this.financingPlan = financingPlan;
	}

	public void setFixedCharge(String fixedCharge)
	{
		this.fixedCharge = fixedCharge;
	}

	public void setInstrumentID(String instrumentID)
	{
		this.instrumentID = instrumentID;
	}

	public void setInterestRate(String interestRate)
	{
		this.interestRate = interestRate;
	}

	public void setInterestRateBasis(String interestRateBasis)
	{
		this.interestRateBasis = interestRateBasis;
	}

	public void setLendingPercentage(String lendingPercentage)
	{
		this.lendingPercentage = lendingPercentage;
	}

	public void setQty(String qty)
	{
		this.qty = qty;
	}

	public void setRefID(String refID)
	{
		this.refID = refID;
	}

	public void setSubscriptionID(String subscriptionID)
	{
		this.subscriptionID = subscriptionID;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}
}

/*
 * Request holding the entitlement, instrument, quantity and client ids, contact details, a
 * financing block (plan, lending percentage, interest basis and rate, fixed charge, loan amount)
 * and a bCan number with its dates. Every value, numbers and dates included, is kept as a String
 * with no parsing or checking, so the caller decides the format and whatever reads the request
 * must convert it. The class has only field accessors and no logic, and each field stays null
 * until its setter is called.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ApplyIpoReq extends UIReqBaseModel
{
	/**
	 * Fixed id that Java serialization compares when reading an instance back; changing it stops
	 * forms written with the old value from being read.
	 */
	private static final long serialVersionUID = -6034060813486656920L;
	private String entitlementID;
	private String instrumentID;
	private String qty;
	private String clientID;

	private String tel;
	private String email;
	/**
	 * Read and written through getCIF/setCIF rather than getCif/setCif.
	 */
	private String cif;
	private String financingPlan;
	private String lendingPercentage;
	private String interestRateBasis;
	private String interestRate;
	private String fixedCharge;
	private String loanAmount;
	/**
	 * The bCan fields use accessors named getBCan.../setBCan..., so bean-style property names
	 * begin with BCan.
	 */
	private String bCanNumber;
	private String bCanExpiryDate;
	private String bCanEffectiveDate;

	public String getBCanEffectiveDate()
	{
		return bCanEffectiveDate;
	}

	public String getBCanExpiryDate()
	{
		return bCanExpiryDate;
	}

	public String getBCanNumber()
	{
		return bCanNumber;
	}

	public String getCIF()
	{
		return cif;
	}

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

	public String getLoanAmount()
	{
		return loanAmount;
	}

	public String getQty()
	{
		return qty;
	}

	public String getTel()
	{
		return tel;
	}

	public void setBCanEffectiveDate(String bCanEffectiveDate)
	{
		this.bCanEffectiveDate = bCanEffectiveDate;
	}

	public void setBCanExpiryDate(String bCanExpiryDate)
	{
		this.bCanExpiryDate = bCanExpiryDate;
	}

	public void setBCanNumber(String bCanNumber)
	{
		this.bCanNumber = bCanNumber;
	}

	public void setCIF(String cif)
	{
		this.cif = cif;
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

	public void setLoanAmount(String loanAmount)
	{
		this.loanAmount = loanAmount;
	}

	public void setQty(String qty)
	{
		this.qty = qty;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}
}

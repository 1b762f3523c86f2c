/*
 * Request holding the entitlement, client, user and CIF identifiers, application details (applied
 * quantity, lending percentage, financing plan type) and four boolean switches. The fee
 * calculation and lot spread detail switches start true, while isModify and iPOMargin start false.
 * A freshly built instance therefore has the first two on and the last two off unless a caller
 * changes them.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class IpoInfoReq extends UIReqBaseModel
{
	private static final long serialVersionUID = -4421694876199708313L;
	private String entitlementID;
	private String clientID;
	private String userId;
	/**
	 * True by default; call setCalculateFeeFlag(false) to turn it off.
	 */
	private boolean calculateFeeFlag = true;
	private boolean lotSpreadDetail = true;
	private String lendingPercentage;
	private String appliedQty;
	private String cif;
	/**
	 * Read through getIsModify rather than an is-prefixed getter, so bean-style mapping names the
	 * property isModify, not modify.
	 */
	private boolean isModify = false;
	/**
	 * Has no initializer, so it takes the Java default of false; it is read through getIPOMargin.
	 */
	private boolean iPOMargin;

	private String financingPlanType;

	public String getAppliedQty()
	{
		return appliedQty;
	}

	public String getCIF()
	{
		return cif;
	}
	
	public String getClientID()
	{
		return clientID;
	}

	public String getEntitlementID()
	{
		return entitlementID;
	}

	public String getFinancingPlanType()
	{
		return financingPlanType;
	}

	public boolean getIPOMargin()
	{
		return iPOMargin;
	}

	public boolean getIsModify()
	{
		return isModify;
	}

	public String getLendingPercentage()
	{
		return lendingPercentage;
	}

	public String getUserId()
	{
		return userId;
	}

	public boolean isCalculateFeeFlag()
	{
		return calculateFeeFlag;
	}

	public boolean isLotSpreadDetail()
	{
		return lotSpreadDetail;
	}

	public void setAppliedQty(String appliedQty)
	{
		this.appliedQty = appliedQty;
	}

	public void setCIF(String cif)
	{
		this.cif = cif;
	}

	public void setCalculateFeeFlag(boolean calculateFeeFlag)
	{
		this.calculateFeeFlag = calculateFeeFlag;
	}
	
	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setEntitlementID(String entitlementID)
	{
		this.entitlementID = entitlementID;
	}

	public void setFinancingPlanType(String financingPlanType)
	{
		this.financingPlanType = financingPlanType;
	}

	public void setIPOMargin(boolean iPOMargin)
	{
		this.iPOMargin = iPOMargin;
	}

	public void setIsModify(boolean isModify)
	{
		this.isModify = isModify;
	}

	public void setLendingPercentage(String lendingPercentage)
	{
		this.lendingPercentage = lendingPercentage;
	}

	public void setLotSpreadDetail(boolean lotSpreadDetail)
	{
		this.lotSpreadDetail = lotSpreadDetail;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}

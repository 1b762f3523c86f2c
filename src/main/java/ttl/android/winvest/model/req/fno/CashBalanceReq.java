/*
 * Request holding a currency, a user id and a flag for querying equivalents, each stored and
 * returned as set.
 */
package ttl.android.winvest.model.req.fno;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CashBalanceReq extends UIReqBaseModel
{
	private String currency;
	private String userId;
	/**
	 * Defaults to false until setQueryEquivalent(true) is called.
	 */
	private boolean queryEquivalent;

	public String getCurrency()
	{
		return currency;
	}

	public String getUserId()
	{
		return userId;
	}

	public boolean isQueryEquivalent()
	{
		return queryEquivalent;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setQueryEquivalent(boolean queryEquivalent)
	{
		this.queryEquivalent = queryEquivalent;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}

/*
 * Request for one instrument, made of a market type, an instrument id and a contribution, all
 * strings. BatchSetupClientMSPReq carries the same data as a list, with a market id added to each
 * entry.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SetupClientMSPReq extends UIReqBaseModel
{
	private static final long serialVersionUID = -2147894876199708313L;
	private String marketType;
	private String instrumentID;
	/**
	 * Kept as text, so any numeric check happens outside this class.
	 */
	private String contribution;

	public String getContribution()
	{
		return contribution;
	}

	public String getInstrumentID()
	{
		return instrumentID;
	}

	public String getMarketType()
	{
		return marketType;
	}

	public void setContribution(String contribution)
	{
		this.contribution = contribution;
	}

	public void setInstrumentID(String instrumentID)
	{
		this.instrumentID = instrumentID;
	}

	public void setMarketType(String marketType)
	{
		this.marketType = marketType;
	}
}

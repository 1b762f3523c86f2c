/*
 * Request holding entitlement, instrument, client and CIF identifiers as strings, each null until
 * its setter is called.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryIPOAllotmentResultReq extends UIReqBaseModel
{
	/**
	 * Serialization version id for this class.
	 */
	private static final long serialVersionUID = -5214788134866254129L;
	private String entitlementID;
	private String instrumentID;
	private String clientID;
	/**
	 * Exposed as getCIF/setCIF, so bean-style mapping sees the property as CIF rather than cif.
	 */
	private String cif;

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

	public String getInstrumentID()
	{
		return instrumentID;
	}

	public void setCIF(String cif)
	{
		this.cif = cif;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setEntitlementID(String entitlementID)
	{
		this.entitlementID = entitlementID;
	}

	public void setInstrumentID(String instrumentID)
	{
		this.instrumentID = instrumentID;
	}
}

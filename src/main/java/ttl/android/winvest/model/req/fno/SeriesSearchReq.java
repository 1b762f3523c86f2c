/*
 * Search request made of six separate strings: type, item, month name, instrument name, mID and
 * bID, each null until set.
 */
package ttl.android.winvest.model.req.fno;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SeriesSearchReq extends UIReqBaseModel
{
	private String type;
	private String item;
	private String monthName;
	private String instrumentName;
	/**
	 * The accessors for mID and bID are named getMID/setMID and getBID/setBID, so JavaBeans
	 * introspection reports the properties as MID and BID, not mID and bID.
	 */
	private String mID;
	private String bID;

	public String getBID()
	{
		return bID;
	}

	public String getInstrumentName()
	{
		return instrumentName;
	}

	public String getItem()
	{
		return item;
	}

	public String getMID()
	{
		return mID;
	}

	public String getMonthName()
	{
		return monthName;
	}

	public String getType()
	{
		return type;
	}

	public void setBID(String bID)
	{
		this.bID = bID;
	}

	public void setInstrumentName(String instrumentName)
	{
		this.instrumentName = instrumentName;
	}

	public void setItem(String item)
	{
		this.item = item;
	}

	public void setMID(String mID)
	{
		this.mID = mID;
	}

	public void setMonthName(String monthName)
	{
		this.monthName = monthName;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}

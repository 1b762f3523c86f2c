/*
 * One account property entry, with property ID, value and mode all as text;
 * QueryAccountDetailsResp keeps a list of these.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class PropertyLoopResp extends UIModelBase
{
	private String mode;
	/**
	 * Unlike PropertyItemResp, the value field here is named value rather than propertyValue.
	 */
	private String value;
	private String propertyID;
		
	public String getMode()
	{
		return mode;
	}

	public String getPropertyID()
	{
		return propertyID;
	}

	public String getValue()
	{
		return value;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public void setPropertyID(String propertyID)
	{
		this.propertyID = propertyID;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	

}

/*
 * Serializable pair of a property ID and its value, both as text, with plain accessors and no
 * other logic.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class PropertyItemResp implements Serializable
{
	private String propertyID;
	private String propertyValue;
	

	public String getPropertyID()
	{
		return propertyID;
	}

	public String getPropertyValue()
	{
		return propertyValue;
	}

	public void setPropertyID(String propertyID)
	{
		this.propertyID = propertyID;
	}

	public void setPropertyValue(String propertyValue)
	{
		this.propertyValue = propertyValue;
	}

}

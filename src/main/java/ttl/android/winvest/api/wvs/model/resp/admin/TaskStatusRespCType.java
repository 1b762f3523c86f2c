/*
 * Reply to a task status query, adding one optional flag to the base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="TaskStatusResp_CType", strict=false)
public class TaskStatusRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = 1200396311002477217L;
	
	/**
	 * Starts as an empty string, so an absent element leaves "" rather than null; only the setter
	 * can make it null.
	 */
	@Element(name="dayEndStarted", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String DayEndStarted = "";								// String

	public String getDayEndStarted()
	{
		return DayEndStarted;
	}

	public void setDayEndStarted(String dayEndStarted)
	{
		DayEndStarted = dayEndStarted;
	}
}

/*
 * Holds the systemTime value of the "data" object in GetUasSystemTimeRespCType as an unparsed
 * string; nothing here converts it to a time type.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GetUasSystemTimeDataCType implements Serializable
{
	@JsonProperty("systemTime")
	private String SystemTime;

	@JsonIgnore
	public String getSystemTime()
	{
		return SystemTime;
	}

	@JsonIgnore
	public void setSystemTime(String systemTime)
	{
		SystemTime = systemTime;
	}
}

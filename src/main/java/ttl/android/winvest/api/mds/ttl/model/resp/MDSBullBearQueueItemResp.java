/*
 * One bull/bear queue entry holding volume and turnover as raw Strings, which Jackson reads from
 * "vol" and "turnover"; each is null when absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSBullBearQueueItemResp implements Serializable
{

	@JsonProperty(value = "vol", required = false)
	private String Vol;

	@JsonProperty(value = "turnover", required = false)
	private String Turnover;

	public MDSBullBearQueueItemResp()
	{

	}

	public String getTurnover()
	{
		return Turnover;
	}

	public String getVol()
	{
		return Vol;
	}

}

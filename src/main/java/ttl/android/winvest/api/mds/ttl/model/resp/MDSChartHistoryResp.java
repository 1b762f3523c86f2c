/*
 * Chart history response: Jackson reads the start time, period and end time as raw Strings. The
 * chart points come as a nested header-plus-rows object under "points", which stays null if
 * absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSChartHistoryResp extends MDSMessageBaseResp
{
	@JsonProperty(value = "startTime", required = false)
	private String StartTime;

	@JsonProperty(value = "period", required = false)
	private String Period;

	@JsonProperty(value = "endTime", required = false)
	private String EndTime;

	@JsonProperty(value = "points", required = false)
	private MDSChartPointsResp Points;

	public MDSChartHistoryResp()
	{

	}

	public String getEndTime()
	{
		return EndTime;
	}

	public String getPeriod()
	{
		return Period;
	}

	public MDSChartPointsResp getPoints()
	{
		return Points;
	}

	public String getStartTime()
	{
		return StartTime;
	}

}

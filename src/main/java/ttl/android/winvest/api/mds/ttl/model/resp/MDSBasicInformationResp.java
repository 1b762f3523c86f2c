/*
 * Basic report information read by Jackson: the announced date, the currency and the year-end
 * date. Each is kept as a raw String under its matching key, with no date parsing or currency
 * lookup, and is null when absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSBasicInformationResp implements Serializable
{
	@JsonProperty(value = "reportAnnouncedDate", required = false)
	private String ReportAnnouncedDate;
	@JsonProperty(value = "reportCurrency", required = false)
	private String ReportCurrency;
	@JsonProperty(value = "yearEndDate", required = false)
	private String YearEndDate;

	public MDSBasicInformationResp()
	{

	}

	public String getReportAnnouncedDate()
	{
		return ReportAnnouncedDate;
	}

	public String getReportCurrency()
	{
		return ReportCurrency;
	}

	public String getYearEndDate()
	{
		return YearEndDate;
	}

}

/*
 * Cash flow figures that Jackson reads from JSON: net flows from operating, investing and
 * financing, the increase in cash, the exchange-rate effect, and cash at the start and end of the
 * year. Each is kept as an unparsed String under its matching key, with no arithmetic or
 * consistency check between them, so callers parse the values themselves. A missing key leaves its
 * field null. With getters only, the object is read-only after Jackson fills it.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSCashFlowInfoResp implements Serializable
{
	@JsonProperty(value = "netCashFlowFromOperating", required = false)
	private String NetCashFlowFromOperating;
	@JsonProperty(value = "netCashFlowFromInvesting", required = false)
	private String NetCashFlowFromInvesting;
	@JsonProperty(value = "netCashFlowFromFinancing", required = false)
	private String NetCashFlowFromFinancing;
	@JsonProperty(value = "increaseInCash", required = false)
	private String IncreaseInCash;
	@JsonProperty(value = "netCashFlowDueToChangeInExchangeRate", required = false)
	private String NetCashFlowDueToChangeInExchangeRate;
	@JsonProperty(value = "cashAtBeginningOfYear", required = false)
	private String CashAtBeginningOfYear;
	@JsonProperty(value = "cashAtEndOfYear", required = false)
	private String CashAtEndOfYear;

	public MDSCashFlowInfoResp()
	{

	}

	public String getCashAtBeginningOfYear()
	{
		return CashAtBeginningOfYear;
	}

	public String getCashAtEndOfYear()
	{
		return CashAtEndOfYear;
	}

	public String getIncreaseInCash()
	{
		return IncreaseInCash;
	}

	public String getNetCashFlowDueToChangeInExchangeRate()
	{
		return NetCashFlowDueToChangeInExchangeRate;
	}

	public String getNetCashFlowFromFinancing()
	{
		return NetCashFlowFromFinancing;
	}

	public String getNetCashFlowFromInvesting()
	{
		return NetCashFlowFromInvesting;
	}

	public String getNetCashFlowFromOperating()
	{
		return NetCashFlowFromOperating;
	}

}

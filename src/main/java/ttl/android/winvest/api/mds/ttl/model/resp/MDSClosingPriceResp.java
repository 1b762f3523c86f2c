/*
 * Closing price response for one security: Jackson reads the security code, the closing price and
 * the counts of traded and outstanding trades, each as a raw String.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSClosingPriceResp extends MDSMessageBaseResp
{
	@JsonProperty(value = "securityCode", required = false)
	private String SecurityCode;

	@JsonProperty(value = "closingPrice", required = false)
	private String ClosingPrice;

	/**
	 * The counts arrive as Strings; nothing here parses them or checks that they are non-negative.
	 */
	@JsonProperty(value = "numberOfTradedTrades", required = false)
	private String NumberOfTradedTrades;

	@JsonProperty(value = "numberOfOutstandingTrades", required = false)
	private String NumberOfOutstandingTrades;

	public MDSClosingPriceResp()
	{

	}

	public String getClosingPrice()
	{
		return ClosingPrice;
	}

	public String getNumberOfOutstandingTrades()
	{
		return NumberOfOutstandingTrades;
	}

	public String getNumberOfTradedTrades()
	{
		return NumberOfTradedTrades;
	}

	public String getSecurityCode()
	{
		return SecurityCode;
	}

}

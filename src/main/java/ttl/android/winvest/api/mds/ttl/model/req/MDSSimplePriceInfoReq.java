/*
 * Simple price info request for a list of symbols, written as a JSON array under "symbols" with
 * one exchangeID/key object each.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSSimplePriceInfoReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbols", required = false)
	private List<MDSMsgSymbolsReq> Symbols;

	public MDSSimplePriceInfoReq()
	{

	}

	public void setSymbols(List<MDSMsgSymbolsReq> symbols)
	{
		Symbols = symbols;
	}

}

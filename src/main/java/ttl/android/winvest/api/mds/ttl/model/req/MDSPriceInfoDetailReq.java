/*
 * Price detail request for a list of symbols, which Jackson writes as a JSON array under
 * "symbols", one object per symbol.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSPriceInfoDetailReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbols", required = false)
	private List<MDSMsgSymbolsReq> Symbols;

	public MDSPriceInfoDetailReq()
	{

	}

	public void setSymbols(List<MDSMsgSymbolsReq> symbols)
	{
		Symbols = symbols;
	}

}

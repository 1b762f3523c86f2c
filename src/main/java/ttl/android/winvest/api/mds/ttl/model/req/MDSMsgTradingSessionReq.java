/*
 * Trading session request listing several symbols; Jackson writes the list as a JSON array under
 * "symbols", one object per entry.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMsgTradingSessionReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbols", required = false)
	private List<MDSMsgSymbolsReq> Symbols;

	public MDSMsgTradingSessionReq()
	{

	}

	public void setSymbols(List<MDSMsgSymbolsReq> symbols)
	{
		Symbols = symbols;
	}

}

/*
 * Share holding request carrying a list of symbols, which Jackson writes as a JSON array under the
 * key "symbols".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSShareHoldingReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbols", required = false)
	private List<MDSMsgSymbolsReq> Symbols;

	public MDSShareHoldingReq()
	{

	}

	public void setSymbols(List<MDSMsgSymbolsReq> symbols)
	{
		Symbols = symbols;
	}

}

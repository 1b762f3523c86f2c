/*
 * Request body for a detailed industry ranking of the given symbols; the list is written under the
 * JSON key symbols.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSDetailIndustryRankReq extends MDSMessageBaseReq{

	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	public MDSDetailIndustryRankReq(){		
		super();
	}
	
	public void setSymbols(List<MDSMsgSymbolsReq> symbols) {
		Symbols = symbols;
	}
	
}

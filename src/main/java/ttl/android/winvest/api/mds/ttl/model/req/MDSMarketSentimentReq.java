/*
 * Request body for market sentiment on a list of symbols, sent as the symbols array by the
 * inherited JSON serialization.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMarketSentimentReq extends MDSMessageBaseReq{

	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	public MDSMarketSentimentReq(){		
		super();
	}
	
	public void setSymbols(List<MDSMsgSymbolsReq> symbols) {
		Symbols = symbols;
	}
	
}

/*
 * Request body asking for closing prices of a list of symbols, serialized by the inherited
 * toJsonString with the list under the key symbols.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSClosingPriceReq extends MDSMessageBaseReq{

	//Data Members
	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	public MDSClosingPriceReq(){		
		super();
	}
	
	/**
	 * Symbols
	 * @param symbols Symbols
	 */
	public void setSymbols(List<MDSMsgSymbolsReq> symbols) {
		Symbols = symbols;
	}

}

/*
 * Request body for currency rates; the items to quote are passed as symbol entries in a list
 * written under the JSON key symbols.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMsgCurrencyRateReq extends MDSMessageBaseReq{
	
//Data Members
	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	//Constructor
	public MDSMsgCurrencyRateReq() {
		
	}
	
	//Public Methods
	
	/**
	 * Symbols
	 * @param symbols Symbols
	 */
	public void setSymbols(List<MDSMsgSymbolsReq> symbols) {
		Symbols = symbols;
	}

}

/*
 * Request body for money flow figures of the given symbols, passed as a list under the JSON key
 * symbols.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMsgMoneyFlowReq extends MDSMessageBaseReq{

	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	public MDSMsgMoneyFlowReq(){		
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

/*
 * Request body for index data on the given symbols; on top of the base fields it adds only the
 * symbols list, written by the inherited toJsonString.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMessageIndexReq extends MDSMessageBaseReq{
	@JsonProperty(value="symbols",  required =false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	//Constructor
	public MDSMessageIndexReq(){
		super();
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

/*
 * Heartbeat request body that can also carry a list of symbols, written under the key symbols by
 * the base class's toJsonString.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMessageHeartbeatReq extends MDSMessageBaseReq{
	//Data Members
	@JsonProperty(value="symbols",  required =false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	public MDSMessageHeartbeatReq(){		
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

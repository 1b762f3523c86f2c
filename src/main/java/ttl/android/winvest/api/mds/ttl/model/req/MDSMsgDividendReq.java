/*
 * Request body for dividend records of one symbol; it adds only the symbol object on top of the
 * base request fields.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgDividendReq extends MDSMessageBaseReq {
	
	@JsonProperty(value="symbol", required = false)
	private MDSMsgSymbolsReq Symbol;
	
	public MDSMsgDividendReq() {
	}

	/**
	 * Symbol
	 * @param symbol Symbol
	 */
	public void setSymbol(MDSMsgSymbolsReq symbol) {
		Symbol = symbol;
	}

	

}

/*
 * Request body for financial data about one symbol, serialized as the symbol object alongside the
 * base request fields.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgFinancialReq extends MDSMessageBaseReq{
	
	@JsonProperty(value="symbol", required = false)
	private MDSMsgSymbolsReq Symbol;
	
	public MDSMsgFinancialReq() {
	}
	
	public void setSymbol(MDSMsgSymbolsReq symbol) {
		Symbol = symbol;
	}

	

}

/*
 * Request body for company information about a single symbol, sent as the symbol object by the
 * inherited JSON serialization.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgCompanyInfoReq extends MDSMessageBaseReq{
	
	@JsonProperty(value="symbol", required=false)
	private MDSMsgSymbolsReq Symbol;
	

	public MDSMsgCompanyInfoReq(){
	}
	
	public void setSymbol(MDSMsgSymbolsReq symbol) {
		Symbol = symbol;
	}
}

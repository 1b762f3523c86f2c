/*
 * Request body for the financial reports of a single symbol, written under the JSON key symbol by
 * the base class.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgFinancialReportReq extends MDSMessageBaseReq{

	@JsonProperty(value="symbol", required=false)
	private MDSMsgSymbolsReq Symbol;
	
	public MDSMsgFinancialReportReq(){
	}
	
	public void setSymbol(MDSMsgSymbolsReq symbol) {
		Symbol = symbol;
	}
}

/*
 * Warrant bull/bear request carrying one symbol, which Jackson writes as a nested JSON object
 * under "symbol".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgWarrantBullBearReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbol", required = false)
	private MDSMsgSymbolsReq Symbol;

	public MDSMsgWarrantBullBearReq()
	{

	}

	public void setSymbol(MDSMsgSymbolsReq symbol)
	{
		Symbol = symbol;
	}

}

/*
 * Security executive request naming one symbol, which Jackson writes as a nested exchangeID/key
 * object under "symbol".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSSecurityExecutiveReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbol", required = false)
	private MDSMsgSymbolsReq Symbol;

	public MDSSecurityExecutiveReq()
	{

	}

	public void setSymbol(MDSMsgSymbolsReq symbol)
	{
		Symbol = symbol;
	}

}

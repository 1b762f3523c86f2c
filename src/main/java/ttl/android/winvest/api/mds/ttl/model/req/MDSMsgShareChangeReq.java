/*
 * Share change request that carries a single symbol, which Jackson serializes as a nested JSON
 * object under "symbol".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgShareChangeReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbol", required = false)
	private MDSMsgSymbolsReq Symbol;

	public MDSMsgShareChangeReq()
	{

	}

	public void setSymbol(MDSMsgSymbolsReq symbol)
	{
		Symbol = symbol;
	}

}

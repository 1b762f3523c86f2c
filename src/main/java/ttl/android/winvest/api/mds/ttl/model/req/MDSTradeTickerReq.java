/*
 * Trade ticker request for one symbol plus two string fields whose JSON keys differ from their
 * Java names: LastID is written as "id" and Cont as "count".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSTradeTickerReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbol", required = false)
	private MDSMsgSymbolsReq Symbol;

	@JsonProperty(value = "id", required = false)
	private String LastID;

	@JsonProperty(value = "count", required = false)
	private String Cont;

	public MDSTradeTickerReq()
	{

	}

	public void setCont(String cont)
	{
		Cont = cont;
	}

	public void setLastID(String lastID)
	{
		LastID = lastID;
	}

	public void setSymbol(MDSMsgSymbolsReq symbol)
	{
		Symbol = symbol;
	}

}

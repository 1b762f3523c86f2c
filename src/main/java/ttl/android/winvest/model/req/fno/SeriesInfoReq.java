/*
 * Request with a client id plus both a single symbol and a list of symbols; the two are stored
 * separately, and neither is derived from the other.
 */
package ttl.android.winvest.model.req.fno;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SeriesInfoReq extends UIReqBaseModel
{
	private String clientID;
	private List symbols;
	private String symbol;
	
	public String getClientID()
	{
		return clientID;
	}
	
	public String getSymbol()
	{
		return symbol;
	}
	
	public List<String> getSymbols()
	{
		return symbols;
	}
	
	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}
	
	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	
	public void setSymbols(List<String> symbols)
	{
		this.symbols = symbols;
	}
}

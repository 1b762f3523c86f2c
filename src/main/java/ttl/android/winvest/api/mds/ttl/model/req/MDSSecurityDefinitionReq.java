/*
 * Security definition request for several symbols at once; Jackson writes them under "symbols" as
 * a JSON array of exchangeID/key objects.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSSecurityDefinitionReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbols", required = false)
	private List<MDSMsgSymbolsReq> Symbols;

	public MDSSecurityDefinitionReq()
	{

	}

	public void setSymbols(List<MDSMsgSymbolsReq> symbols)
	{
		Symbols = symbols;
	}

}

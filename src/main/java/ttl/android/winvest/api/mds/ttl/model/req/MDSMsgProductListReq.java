/*
 * Product list request holding a nested symbol and a product type; Jackson writes the ProductType
 * field under the JSON key "type", not "productType".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgProductListReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "symbol", required = false)
	private MDSMsgSymbolsReq Symbol;

	@JsonProperty(value = "type", required = false)
	private String ProductType;

	public MDSMsgProductListReq()
	{

	}

	public void setProductType(String productType)
	{
		ProductType = productType;
	}

	public void setSymbol(MDSMsgSymbolsReq symbol)
	{
		Symbol = symbol;
	}

}

/*
 * Builds a currency conversion request that can be written as XML through Simple XML, as JSON
 * through Jackson, or as URL query parameters through toUrlString. The two currency fields carry
 * names for both the XML and JSON formats, while the client ID carries only an XML name.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="CurrencyConversionReq_CType", strict = false)
public class CurrencyConversionReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = -52498457344722L;
	@Element(name="fromCurrencyID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required=false, value="fromCurrencyID")
	private String FromCurrencyID;
	@Element(name="toCurrencyID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required=false, value="toCurrencyID")
	private String ToCurrencyID;
	@Element(name="clientID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	
	public void setClientID(String clientID)
	{
		this.ClientID = clientID;
	}
	
	public void setFromCurrencyID(String FromCurrencyID)
	{
		this.FromCurrencyID=FromCurrencyID;
	}
	
	public void setToCurrencyID(String ToCurrencyID)
	{
		this.ToCurrencyID=ToCurrencyID;
	}

	/**
	 * Writes the source and target currencies as name=value pairs joined by an ampersand, then
	 * appends whatever the base class returns. With USD and HKD set, the prefix is
	 * fromCurrencyID=USD&toCurrencyID=HKD, and a field never set is concatenated as the text null.
	 */
	@Override
	public String toUrlString() {
		return "fromCurrencyID="+FromCurrencyID+"&toCurrencyID="+ToCurrencyID
				+super.toUrlString();
	}	
}

/*
 * Carries the currency list of a CurrencyEnquiryResp_CType reply, in addition to the
 * BaseResponseCType fields. The one field is annotated for both Jackson (JSON key currencyList)
 * and Simple XML (inline items with no wrapper), so either format can fill it. An absent list
 * stays null, and the setter stores the given reference without copying it.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="CurrencyEnquiryResp_CType", strict=false) 
public class CurrencyEnquiryRespCType extends BaseResponseCType{

	@JsonProperty(value = "currencyList", required=false)
	@ElementList(name="currencyList", required=false, inline=true, type=CurrencyLoopCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	private List<CurrencyLoopCType> CurrencyList;

	public List<CurrencyLoopCType> getCurrencyList() {
		return CurrencyList;
	}

	public void setCurrencyList(List<CurrencyLoopCType> currencyList) {
		CurrencyList = currencyList;
	}
	
	
}

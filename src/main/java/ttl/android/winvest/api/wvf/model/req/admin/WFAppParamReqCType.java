/*
 * Request carrying a company code next to the inherited IDs, written under the XML root
 * AppParamInfoReq_CType.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

/**
 * strict = false lets Simple XML ignore input elements that have no matching field.
 */
@Root(name = "AppParamInfoReq_CType", strict = false)
public class WFAppParamReqCType extends WFBaseRequestCType {
	/**
	 * Marked optional, so a null company code is not an error when writing or reading.
	 */
	@Element(name = "companyCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "companyCode")
	private String mvCompanyCode;

	@JsonIgnore
	public String getCompanyCode() {
		return mvCompanyCode;
	}

	@JsonIgnore
	public void setCompanyCode(String mvCompanyCode) {
		this.mvCompanyCode = mvCompanyCode;
	}
}

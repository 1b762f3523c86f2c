/*
 * Maps the SSO login registration reply: the common response data from BaseResponseCType plus one
 * optional isSuccess flag. The flag is kept as text, not a boolean, so callers compare its string
 * value themselves.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "SSOLoginRegisrationResp_CType", strict = false)
public class SSOLoginRegisrationRespCType extends BaseResponseCType {

	private static final long serialVersionUID = 2528915502082286841L;
	
	/**
	 * A missing element leaves this field null.
	 */
	@JsonProperty("isSuccess")
	@Element(name = "isSuccess", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	private String IsSuccess;
	
	
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		this.IsSuccess = isSuccess;
	}

}

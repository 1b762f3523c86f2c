/*
 * Reply to a client identity number check, adding only an optional success flag to the base
 * response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root( name = "ClientIdentityNumberValidationResp_CType", strict=false)
public class ValidateClientIdentityNumberRespCType extends BaseResponseCType {

	private static final long serialVersionUID = 1200396311002477217L;

	/**
	 * Stored as sent, not as a boolean. Absent leaves null, so callers handle null before
	 * comparing the text.
	 */
	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess; // String

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	

}

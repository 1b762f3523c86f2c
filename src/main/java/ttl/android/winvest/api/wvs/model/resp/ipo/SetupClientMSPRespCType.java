/*
 * Carries the reply to a client MSP setup request: a success flag, an effective month and a
 * reference ID, each read as optional text from the service namespace.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "SetupClientMSPResp_CType", strict = false)
public class SetupClientMSPRespCType extends BaseResponseCType {
	private static final long serialVersionUID = 9010936087507147521L;

	/**
	 * isSuccess is kept as a String rather than a boolean. Callers therefore compare the text
	 * themselves and must allow for null when the element is missing.
	 */
	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess;
	
	@Element(name = "effectiveMonth", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEffectiveMonth;

	@Element(name = "referenceID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvReferenceID;

	public String getEffectiveMonth() {
		return mvEffectiveMonth;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public String getReferenceID() {
		return mvReferenceID;
	}

	public void setEffectiveMonth(String effectiveMonth) {
		this.mvEffectiveMonth = effectiveMonth;
	}

	public void setIsSuccess(String isSuccess) {
		this.IsSuccess = isSuccess;
	}

	public void setReferenceID(String referenceID) {
		this.mvReferenceID = referenceID;
	}	

}

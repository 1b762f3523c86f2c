/*
 * Carries the outcome of an e-statement registration request: the contact detail and dates
 * recorded, a success flag and a reference ID, all optional text bound from XML or JSON. The root
 * element name is fixed by @Root, and strict=false lets the parser skip unknown children. Each
 * field is null when its element or key is absent.
 */
package ttl.android.winvest.api.wvs.model.resp.estatement;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EStatementRegistrationResp_CType", strict = false)
public class EStatementRegistrationRespCType extends BaseResponseCType {

	@JsonProperty(required = false, value = "contactDetail")
	@Element(name = "contactDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String contactDetail;

	/**
	 * effectiveDate and inputDate are both unparsed date strings; nothing here converts them or
	 * checks their format.
	 */
	@JsonProperty(required = false, value = "effectiveDate")
	@Element(name = "effectiveDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String effectiveDate;

	@JsonProperty(required = false, value = "inputDate")
	@Element(name = "inputDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String inputDate;

	/**
	 * The success flag stays a String rather than a boolean, so a caller must compare its text. A
	 * null here only means the element was missing, which a caller must tell apart from whatever
	 * text the service sends.
	 */
	@JsonProperty(required = false, value = "isSuccess")
	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String isSuccess;

	/**
	 * Returned exactly as the service sent it; no trimming or validation happens here.
	 */
	@JsonProperty(required = false, value = "referenceID")
	@Element(name = "referenceID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String referenceID;

	/**
	 * @return the contactDetail
	 */
	public String getContactDetail() {
		return contactDetail;
	}

	/**
	 * @return the effectiveDate
	 */
	public String getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * @return the inputDate
	 */
	public String getInputDate() {
		return inputDate;
	}

	/**
	 * @return the isSuccess
	 */
	public String getIsSuccess() {
		return isSuccess;
	}

	/**
	 * @return the referenceID
	 */
	public String getReferenceID() {
		return referenceID;
	}

	/**
	 * @param contactDetail
	 *            the contactDetail to set
	 */
	public void setContactDetail(String contactDetail) {
		this.contactDetail = contactDetail;
	}

	/**
	 * @param effectiveDate
	 *            the effectiveDate to set
	 */
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	/**
	 * @param inputDate
	 *            the inputDate to set
	 */
	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	/**
	 * @param isSuccess
	 *            the isSuccess to set
	 */
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * @param referenceID
	 *            the referenceID to set
	 */
	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}
}

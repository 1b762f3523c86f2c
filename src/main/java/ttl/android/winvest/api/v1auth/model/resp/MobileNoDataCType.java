/*
 * Holds the mobile-number record of a response, filled by Jackson from the JSON keys named in the
 * annotations. It groups an account number, two nested phone records and two timestamps, each
 * stored as a plain reference with no checks, so a key missing from the JSON leaves its field
 * null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MobileNoDataCType implements Serializable {

	@JsonProperty(required = false, value = "userAccountNo")
	private String UserAccountNo;

	@JsonProperty("ciPhoneInfo")
	private CIPhoneInfoCType CIPhoneInfo;

	@JsonProperty("otpPhoneInfo")
	private OtpPhoneInfoCType OtpPhoneInfo;

	/**
	 * Both timestamps stay raw strings with no date parsing, so their format is whatever the
	 * server sends.
	 */
	@JsonProperty("approvedTimestamp")
	private String ApprovedTimestamp;

	@JsonProperty("updatedTimestamp")
	private String UpdatedTimestamp;

	public String getApprovedTimestamp() {
		return ApprovedTimestamp;
	}

	public CIPhoneInfoCType getCIPhoneInfo() {
		return CIPhoneInfo;
	}

	public OtpPhoneInfoCType getOtpPhoneInfo() {
		return OtpPhoneInfo;
	}

	public String getUpdatedTimestamp() {
		return UpdatedTimestamp;
	}

	public String getUserAccountNo() {
		return UserAccountNo;
	}

	public void setApprovedTimestamp(String approvedTimestamp) {
		ApprovedTimestamp = approvedTimestamp;
	}

	public void setCIPhoneInfo(CIPhoneInfoCType cIPhoneInfo) {
		CIPhoneInfo = cIPhoneInfo;
	}

	public void setOtpPhoneInfo(OtpPhoneInfoCType otpPhoneInfo) {
		OtpPhoneInfo = otpPhoneInfo;
	}

	public void setUpdatedTimestamp(String updatedTimestamp) {
		UpdatedTimestamp = updatedTimestamp;
	}

	public void setUserAccountNo(String userAccountNo) {
		UserAccountNo = userAccountNo;
	}
}

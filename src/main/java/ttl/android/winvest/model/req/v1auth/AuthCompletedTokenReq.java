/*
 * Mutable holder that adds six string fields to everything AuthTokenInfoReq carries, each getter
 * and setter reading or writing one field directly with no checks.
 */
package ttl.android.winvest.model.req.v1auth;

public class AuthCompletedTokenReq extends AuthTokenInfoReq {

	/**
	 * Like the other five added fields, this starts as null, while the implicit superclass
	 * constructor still sets the inherited action to Action_DeviceID.
	 */
	private String otpCode;
	private String acctGroup;
	private String regEntryPoint;
	private String acctType;
	private String productCode;
	private String regEmail;

	public String getAcctGroup() {
		return acctGroup;
	}

	public String getAcctType() {
		return acctType;
	}

	public String getOtpCode() {
		return otpCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getRegEmail() {
		return regEmail;
	}

	public String getRegEntryPoint() {
		return regEntryPoint;
	}

	public void setAcctGroup(String acctGroup) {
		this.acctGroup = acctGroup;
	}

	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}

	public void setOtpCode(String otpCode) {
		this.otpCode = otpCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setRegEmail(String regEmail) {
		this.regEmail = regEmail;
	}

	public void setRegEntryPoint(String regEntryPoint) {
		this.regEntryPoint = regEntryPoint;
	}

}

/*
 * Same shape as GetContactEmailReqCType: one optional user account number with matching XML and
 * JSON names; only the class type differs.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class GetOTPMobileNoReqCType extends AuthBaseRequestCType {
	@Element(required = false, name = "userAccountNo")
	@JsonProperty(value = "userAccountNo", required = false)
	private String UserAccountNo;

	@JsonIgnore
	public void setUserAccountNo(String UserAccountNo) {
		// The parameter has the same name as the field, so the this qualifier is needed to assign
		// the field rather than the parameter itself.
		this.UserAccountNo = UserAccountNo;
	}

}

/*
 * Request carrying only a user account number. Both the Simple XML @Element and the Jackson
 * @JsonProperty annotation map it to "userAccountNo", so XML and JSON output use the same name.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class GetContactEmailReqCType  extends AuthBaseRequestCType
{
	@Element(required = false,name = "userAccountNo")
	@JsonProperty(value = "userAccountNo", required = false)
	private String UserAccountNo;

	@JsonIgnore
	public void setUserAccountNo(String userAccountNo) {
		this.UserAccountNo = userAccountNo;
	}
}

/*
 * Logout request that adds a login time to the inherited IDs, sent as an optional loginTime
 * element and JSON property.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFClientLogoutReqCType extends WFBaseRequestCType {
	/**
	 * Held as a string, so its format is whatever the caller passes; nothing here parses or checks
	 * it.
	 */
	@Element(name="loginTime",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "loginTime")
	private String LoginTime;

	@JsonIgnore
	public String getLoginTime() {
		return LoginTime;
	}

	@JsonIgnore
	public void setLoginTime(String loginTime) {
		LoginTime = loginTime;
	}
	
	
}

/*
 * Request carrying two flags, whether a disclaimer was agreed and whether to show it again at next
 * login, next to the inherited IDs.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFUpdateDisclaimerReqCType extends WFBaseRequestCType{
	/**
	 * Primitive booleans default to false and are never null, so an unset flag is still written as
	 * false rather than left out, despite required = false.
	 */
	@Element(name="agreed", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "agreed")
	private boolean Agreed;
	
	@Element(name="showDisclaimerNextLogin", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "showDisclaimerNextLogin")
	private boolean ShowDisclaimerNextLogin;

	@JsonIgnore
	public boolean isAgreed() {
		return Agreed;
	}

	@JsonIgnore
	public boolean isShowDisclaimerNextLogin() {
		return ShowDisclaimerNextLogin;
	}
	@JsonIgnore
	public void setAgreed(boolean agreed) {
		Agreed = agreed;
	}
	@JsonIgnore
	public void setShowDisclaimerNextLogin(boolean showDisclaimerNextLogin) {
		ShowDisclaimerNextLogin = showDisclaimerNextLogin;
	}
	
	
}

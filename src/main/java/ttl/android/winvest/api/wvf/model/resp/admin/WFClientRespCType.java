/*
 * Client session response: an API access token, last login status and time, several password and
 * disclaimer flags, real-time quote settings and a session id, each an optional string filled from
 * XML or JSON. WFLoginRespCType, WFOtpTicketEnquiryRespCType and WFOtpTicketVerificationRespCType
 * extend it, so every field here is shared by those responses. Flags are strings rather than
 * booleans, so callers compare their text and treat null as a missing element.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFClientRespCType extends WFBaseResponseCType {
	
	/**
	 * Wire names are mostly capitalised like the fields; sessionID below is the exception, with a
	 * lowercase first letter.
	 */
	@Element(required = false, name = "APIAccessToken")
	@Namespace(reference = "http://ws.trading.example/")
	@JsonProperty(required = false, value = "APIAccessToken")
	private String APIAccessToken;

	@Element(required = false, name = "LastLoginStatus")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "LastLoginStatus")
	private String LastLoginStatus;

	@Element(required = false, name = "LastLoginTime")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "LastLoginTime")
	private String LastLoginTime;

	/**
	 * NeedChangePassword, PasswordExpired and WillExpired are independent strings; nothing here
	 * ties one to another.
	 */
	@Element(required = false, name = "NeedChangePassword")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "NeedChangePassword")
	private String NeedChangePassword;

	@Element(required = false, name = "PasswordExpired")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "PasswordExpired")
	private String PasswordExpired;

	/**
	 * RealTimeQuoteEnabled and RealTimeQuotePassword are separate fields; the class does not check
	 * one against the other.
	 */
	@Element(required = false, name = "RealTimeQuoteEnabled")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "RealTimeQuoteEnabled")
	private String RealTimeQuoteEnabled;

	@Element(required = false, name = "RealTimeQuotePassword")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "RealTimeQuotePassword")
	private String RealTimeQuotePassword;

	/**
	 * sessionID starts lowercase on the wire while the Java field is SessionID.
	 */
	@Element(required = false, name = "sessionID")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "sessionID")
	private String SessionID;

	@Element(required = false, name = "ShowDisclaimer")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "ShowDisclaimer")
	private String ShowDisclaimer;

	@Element(required = false, name = "WillExpired")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "WillExpired")
	private String WillExpired;

	/**
	 * Getters return the parsed strings unchanged, or null for any element the server omitted.
	 */
	public String getAPIAccessToken() {
		return APIAccessToken;
	}

	public String getLastLoginStatus() {
		return LastLoginStatus;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public String getNeedChangePassword() {
		return NeedChangePassword;
	}

	public String getPasswordExpired() {
		return PasswordExpired;
	}

	public String getRealTimeQuoteEnabled() {
		return RealTimeQuoteEnabled;
	}

	public String getRealTimeQuotePassword() {
		return RealTimeQuotePassword;
	}

	public String getSessionID() {
		return SessionID;
	}

	public String getShowDisclaimer() {
		return ShowDisclaimer;
	}

	public String getWillExpired() {
		return WillExpired;
	}

	/**
	 * Setters assign as given; the parameter names follow the field names with a lowercased first
	 * letter, as in aPIAccessToken.
	 */
	public void setAPIAccessToken(String aPIAccessToken) {
		APIAccessToken = aPIAccessToken;
	}

	public void setLastLoginStatus(String lastLoginStatus) {
		LastLoginStatus = lastLoginStatus;
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}

	public void setNeedChangePassword(String needChangePassword) {
		NeedChangePassword = needChangePassword;
	}

	public void setPasswordExpired(String passwordExpired) {
		PasswordExpired = passwordExpired;
	}

	public void setRealTimeQuoteEnabled(String realTimeQuoteEnabled) {
		RealTimeQuoteEnabled = realTimeQuoteEnabled;
	}

	public void setRealTimeQuotePassword(String realTimeQuotePassword) {
		RealTimeQuotePassword = realTimeQuotePassword;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public void setShowDisclaimer(String showDisclaimer) {
		ShowDisclaimer = showDisclaimer;
	}

	public void setWillExpired(String willExpired) {
		WillExpired = willExpired;
	}

}

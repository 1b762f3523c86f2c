/*
 * CMS login request carrying user credentials, a trading-account access token, investor class,
 * device, and push-notification registration. Each field maps to one wire name for Jackson and
 * Simple XML. toUrlString builds a query string from a subset of these fields and finishes with
 * the shared CMS tail, which adds the consumer credentials when they are set.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class LoginCmsReqCType extends CmsBaseRequsetCType {

	/**
	 * UserName and UserPwd travel only through the annotated fields; toUrlString leaves them out.
	 */
	@JsonProperty(value = "username", required = false)
	@Element(name = "username", required = false)
	private String UserName;

	@JsonProperty(value = "userpwd", required = false)
	@Element(name = "userpwd", required = false)
	private String UserPwd;

	@JsonProperty(value = "token", required = false)
	@Element(name = "token", required = false)
	private String Token;

	@JsonProperty(value = "investor_class_id", required = false)
	@Element(name = "investor_class_id", required = false)
	private String InvestorCode;

	@JsonProperty(value = "client_name", required = false)
	@Element(name = "client_name", required = false)
	private String ClientName;

	@JsonProperty(value = "device", required = false)
	@Element(name = "device", required = false)
	private String Device;

	@JsonProperty(value = "wv_client_id", required = false)
	@Element(name = "wv_client_id", required = false)
	private String wvClientId;

	/**
	 * Optional: toUrlString emits ta_access_token only when this value is non-empty.
	 */
	@JsonProperty(value = "ta_access_token", required = false)
	@Element(name = "ta_access_token", required = false)
	private String TaAccessToken;
	
	/**
	 * The notification type and token are always emitted, as the text null when unset.
	 */
	@JsonProperty(value = "notification_type", required = false)
	@Element(name = "notification_type", required = false)
	private String NotificationType;

	@JsonProperty(value = "notification_token", required = false)
	@Element(name = "notification_token", required = false)
	private String NotificationToken;

	
	public String getClientName() {
		return ClientName;
	}

	public String getDevice() {
		return Device;
	}

	public String getInvestorCode() {
		return InvestorCode;
	}

	public String getNotificationToken() {
		return NotificationToken;
	}

	public String getNotificationType() {
		return NotificationType;
	}

	public String getTaAccessToken() {
		return TaAccessToken;
	}

	public String getToken() {
		return Token;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserPwd() {
		return UserPwd;
	}

	public String getWvClientId() {
		return wvClientId;
	}
	
	public void setClientName(String pvClientName) {
		ClientName = pvClientName;
	}

	public void setDevice(String pvDevice) {
		Device = pvDevice;
	}

	public void setInvestorCode(String pvInvestorCode) {
		InvestorCode = pvInvestorCode;
	}

	public void setNotificationToken(String pvNotificationToken) {
		NotificationToken = pvNotificationToken;
	}

	public void setNotificationType(String pvNotificationType) {
		NotificationType = pvNotificationType;
	}

	public void setTaAccessToken(String pvTaAccessToken) {
		TaAccessToken = pvTaAccessToken;
	}

	public void setToken(String pvToken) {
		Token = pvToken;
	}

	public void setUserName(String pvUserName) {
		UserName = pvUserName;
	}

	public void setUserPwd(String pvUserPwd) {
		UserPwd = pvUserPwd;
	}

	public void setWvClientId(String pvWvClientId) {
		wvClientId = pvWvClientId;
	}

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("client_name=");
		sb.append(getClientName());
		sb.append("&wv_client_id=");
		sb.append(getWvClientId());
		sb.append(Utils.isNullOrEmpty(getTaAccessToken()) ? "" : "&ta_access_token=" + getTaAccessToken());
		sb.append("&investor_class_id=");
		sb.append(getInvestorCode());
		sb.append("&device=");
		sb.append(getDevice());
		sb.append("&token=");
		sb.append(getToken());
		sb.append("&notification_type=");
		sb.append(getNotificationType());
		sb.append("&notification_token=");
		sb.append(getNotificationToken());
		// Timezone is held in the base class, but the base tail never writes it, so it is added
		// here.
		sb.append("&timezone=");
		sb.append(getTimezone());
		sb.append(super.toUrlString());
		return sb.toString();
	}
}

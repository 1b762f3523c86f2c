/*
 * CMS logout request naming the device and push-notification registration. Its fields use the same
 * wire names as the login request, and the query string is built from a subset of them.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class LogoutCmsReqCType extends CmsBaseRequsetCType {

	/**
	 * UserName and UserPwd travel only through the annotated fields; the query string omits them.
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

	@JsonProperty(value = "device", required = false)
	@Element(name = "device", required = false)
	private String Device;
	
	@JsonProperty(value = "notification_type", required = false)
	@Element(name = "notification_type", required = false)
	private String NotificationType;

	@JsonProperty(value = "notification_token", required = false)
	@Element(name = "notification_token", required = false)
	private String NotificationToken;

	
	public String getDevice() {
		return Device;
	}

	public String getNotificationToken() {
		return NotificationToken;
	}

	public String getNotificationType() {
		return NotificationType;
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

	public void setDevice(String pvDevice) {
		Device = pvDevice;
	}

	public void setNotificationToken(String pvNotificationToken) {
		NotificationToken = pvNotificationToken;
	}

	public void setNotificationType(String pvNotificationType) {
		NotificationType = pvNotificationType;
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

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("device=");
		sb.append(getDevice());
		sb.append("&token=");
		sb.append(getToken());
		sb.append("&notification_type=");
		sb.append(getNotificationType());
		sb.append("&notification_token=");
		sb.append(getNotificationToken());
		sb.append("&timezone=");
		sb.append(getTimezone());
		sb.append(super.toUrlString());
		return sb.toString();
	}
	

}

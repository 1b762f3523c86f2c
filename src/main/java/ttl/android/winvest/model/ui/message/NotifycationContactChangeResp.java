package ttl.android.winvest.model.ui.message;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.NotifictionContactType;

public class NotifycationContactChangeResp extends UIModelBase {

	private static final long serialVersionUID = -3190080625886404864L;

	private String hasMobileDevice;
	/**
	 * Stored as the raw string. The getter converts it again on every call, so the enum result is
	 * never cached.
	 */
	private String notifictionType;
	private String mobile;
	private String email;

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the hasMobileDevice
	 */
	public String getHasMobileDevice() {
		return hasMobileDevice;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the notifictionType
	 */
	public NotifictionContactType getNotifictionType() {
		// What an unknown or null code yields is decided by
		// NotifictionContactType.getNotifictionContactType, not here.
		return NotifictionContactType.getNotifictionContactType(notifictionType);
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param hasMobileDevice
	 *            the hasMobileDevice to set
	 */
	public void setHasMobileDevice(String hasMobileDevice) {
		this.hasMobileDevice = hasMobileDevice;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @param notifictionType
	 *            the notifictionType to set
	 */
	public void setNotifictionType(String notifictionType) {
		this.notifictionType = notifictionType;
	}
}

package ttl.android.winvest.model.ui.message;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.NotifictionContactType;

public class NotifycationReadStatusResp extends UIModelBase {

	private static final long serialVersionUID = -3190080625886404864L;

	private String hasMobileDevice;
	/**
	 * Stored as the raw string and converted on every call to the getter.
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
		// NotifictionContactType.getNotifictionContactType.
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

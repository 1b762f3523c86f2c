/*
 * Holds a contact change for notifications: an action type, a contact type, a contact type ID and
 * the number, mobile and email values. Each is returned as last set and is null until set.
 */
package ttl.android.winvest.model.req.message;

import ttl.android.winvest.model.enums.NotificationActionType;
import ttl.android.winvest.model.enums.NotifictionContactType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationContactChangeReq extends UIReqBaseModel {
	private static final long serialVersionUID = 3495755042607154186L;

	/**
	 * The action and contact type are enum values, so only constants of those types, or null, can
	 * be set.
	 */
	private NotificationActionType action;
	private NotifictionContactType contactType;
	private String contactTypeID;
	private String number;
	private String mobile;
	private String email;

	/**
	 * A static accessor that returns the class's serialVersionUID constant and does not depend on
	 * any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public NotificationActionType getAction() {
		return action;
	}

	public NotifictionContactType getContactType() {
		return contactType;
	}

	public String getContactTypeID() {
		return contactTypeID;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNumber() {
		return number;
	}

	public void setAction(NotificationActionType action) {
		this.action = action;
	}

	public void setContactType(NotifictionContactType contactType) {
		this.contactType = contactType;
	}

	public void setContactTypeID(String contactTypeID) {
		this.contactTypeID = contactTypeID;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}

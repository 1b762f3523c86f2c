/*
 * Carries a client ID, registration type, contact type ID and registration number for a
 * notification registration; all four are strings that start null and are stored and returned as
 * given, with no checks on their values.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationRegistrationReq extends UIReqBaseModel {

	private static final long serialVersionUID = -2522242809981600732L;
	private String clientID;
	private String regType;
	private String contactTypeID;
	private String regNumber;

	public String getClientID() {
		return clientID;
	}

	public String getContactTypeID() {
		return contactTypeID;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public String getRegType() {
		return regType;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setContactTypeID(String contactTypeID) {
		this.contactTypeID = contactTypeID;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}

}

/*
 * Holds the client ID and user name for a user-name registration request as plain strings. Getters
 * and setters read and write them directly with no checks, so either value stays null until set.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class RegisterUserNameReq extends UIReqBaseModel {

	private String clientID;
	public String getClientID() {
		return clientID;
	}

	public String getUserName() {
		return userName;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String userName;
	

}

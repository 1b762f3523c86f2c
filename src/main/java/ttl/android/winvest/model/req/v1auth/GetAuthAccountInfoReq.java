/*
 * Mutable holder for two string fields read and written directly by their accessors; both start as
 * null because no constructor sets them.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class GetAuthAccountInfoReq extends UIReqBaseModel {

	private String newDeviceID;
	private String userAccountNo;

	public String getNewDeviceID() {
		return newDeviceID;
	}

	public String getUserAccountNo() {
		return userAccountNo;
	}

	public void setNewDeviceID(String newDeviceID) {
		this.newDeviceID = newDeviceID;
	}

	public void setUserAccountNo(String userAccountNo) {
		this.userAccountNo = userAccountNo;
	}

}

/*
 * One entry of NotificationRegInstructionReq's type list, holding a type and its enabled value; it
 * implements Serializable directly instead of extending UIReqBaseModel.
 */
package ttl.android.winvest.model.req.admin;

import java.io.Serializable;

public class NotificationTypeListLoopReq implements Serializable {

	private String type;
	private String enabled;
	
	public String getEnabled() {
		return enabled;
	}
	public String getType() {
		return type;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}

/*
 * Carries one notification ID for a message request, returned unchanged by its getter and null
 * until set.
 */
package ttl.android.winvest.model.req.message;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EMessageNotificationReq extends UIReqBaseModel {
	private static final long serialVersionUID = 3495755042607154186L;

	private String notificationID;	
	
	public String getNotificationID() {
		return notificationID;
	}

	public void setNotificationID(String notificationID) {
		this.notificationID = notificationID;
	}

}

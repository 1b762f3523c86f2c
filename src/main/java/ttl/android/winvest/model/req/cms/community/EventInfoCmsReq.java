/*
 * Carries one event ID string for an event information request, returned exactly as set.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EventInfoCmsReq extends UIReqBaseModel {
	private String eventID;

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

}

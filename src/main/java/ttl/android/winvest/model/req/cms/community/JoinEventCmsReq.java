/*
 * Carries the inputs for joining an event: the event ID, a cifno string and five generic custom
 * fields numbered one to five. Each field is independent and defaults to null, so an unused custom
 * field stays null rather than empty.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class JoinEventCmsReq extends UIReqBaseModel {
	private String cifno;

	/**
	 * customField1 to customField5 hold caller-defined values by position; this class attaches no
	 * meaning to them, so the sender and receiver must agree on what each slot means.
	 */
	private String customField1;

	private String customField2;

	private String customField3;

	private String customField4;

	private String customField5;

	private String eventID;

	/**
	 * The cifno accessors use the upper-case form getCIFNO and setCIFNO.
	 */
	public String getCIFNO() {
		return cifno;
	}

	public String getCustomField1() {
		return customField1;
	}

	public String getCustomField2() {
		return customField2;
	}

	public String getCustomField3() {
		return customField3;
	}

	public String getCustomField4() {
		return customField4;
	}

	public String getCustomField5() {
		return customField5;
	}

	public String getEventID() {
		return eventID;
	}

	public void setCIFNO(String cifno) {
		this.cifno = cifno;
	}

	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}

	public void setCustomField2(String customField2) {
		this.customField2 = customField2;
	}

	public void setCustomField3(String customField3) {
		this.customField3 = customField3;
	}

	public void setCustomField4(String customField4) {
		this.customField4 = customField4;
	}

	public void setCustomField5(String customField5) {
		this.customField5 = customField5;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

}

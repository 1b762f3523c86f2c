/*
 * Carries an app registration ID, message timestamp, app key, web link and a list of supported
 * EDDSMessageType values for a message-box request. Only the list has a starting value; the
 * strings stay null until set.
 */
package ttl.android.winvest.model.req.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class MessageBoxReq  extends UIReqBaseModel {

	private static final long serialVersionUID = 5437081765512103L;
	private String appRegID;
	private String msgTimestamp;
	private String appKey;
	private String webLink;
	/**
	 * Starts as an empty list, so getSupportTypes returns a list a caller can add to directly;
	 * setSupportTypes replaces it with the caller's own list, null included.
	 */
	private List supportTypes = new ArrayList();
	
	public String getAppKey() {
		return appKey;
	}
	
	public String getAppRegID() {
		return appRegID;
	}
	
	public String getMsgTimestamp() {
		return msgTimestamp;
	}
	
	public List<EDDSMessageType> getSupportTypes() {
		return supportTypes;
	}
	
	public String getWebLink() {
		return webLink;
	}
	
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppRegID(String appRegID) {
		this.appRegID = appRegID;
	}

	public void setMsgTimestamp(String msgTimestamp) {
		this.msgTimestamp = msgTimestamp;
	}

	public void setSupportTypes(List<EDDSMessageType> supportTypes) {
		this.supportTypes = supportTypes;
	}
	
	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}
}

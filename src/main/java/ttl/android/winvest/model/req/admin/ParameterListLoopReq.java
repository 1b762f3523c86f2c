/*
 * Holds one parameter entry: a mode, a parameter ID and a parameter value, all strings stored and
 * returned unchanged. It extends UIReqBaseModel, while NotificationTypeListLoopReq implements
 * Serializable directly.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ParameterListLoopReq extends UIReqBaseModel {

	private static final long serialVersionUID = -8965377001721275321L;
	private String mode;
	private String parameterID;
	private String parameterValue;
	
	public String getMode() {
		return mode;
	}
	public String getParameterID() {
		return parameterID;
	}
	public String getParameterValue() {
		return parameterValue;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setParameterID(String parameterID) {
		this.parameterID = parameterID;
	}
	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
	
	
	
}

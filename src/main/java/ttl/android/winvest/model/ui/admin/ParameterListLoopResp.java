/*
 * One named parameter of an account, with its ID, value, mode and update date all kept as text.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ParameterListLoopResp extends UIModelBase {
	private String bcanUpdateDate;
	private String mode;
	/**
	 * QueryAccountDetailsResp.isSignPLTC matches this ID and the value below against exact,
	 * case-sensitive constants.
	 */
	private String parameterID;
	private String parameterValue;
	
	/**
	 * The accessor spells the property BCANUpdateDate, which differs from the bcanUpdateDate field
	 * name.
	 */
	public String getBCANUpdateDate() {
		return bcanUpdateDate;
	}

	public String getMode() {
		return mode;
	}
	
	public String getParameterID() {
		return parameterID;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setBCANUpdateDate(String bcanUpdateDate) {
		this.bcanUpdateDate = bcanUpdateDate;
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

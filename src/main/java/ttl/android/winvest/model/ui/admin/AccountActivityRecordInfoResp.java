/*
 * Describes one account activity record as strings and adds two derived reads: the login location
 * never comes back null, and checkSuccessStatus turns the status text into a boolean.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class AccountActivityRecordInfoResp implements Serializable {
	private static final long serialVersionUID = -47894525288560l;
	private String activityType;
	private String inputDateTime;
	private String loginChannel;
	private String loginIP;
	private String loginLocation;
	private String deviceInfo;
	private String status;
	private String remark;

	public AccountActivityRecordInfoResp() {
		super();
	}

	public String getActivityType() {
		return activityType;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public String getInputDateTime() {
		return inputDateTime;
	}

	public String getLoginChannel() {
		return loginChannel;
	}

	public String getLoginIP() {
		return loginIP;
	}

	/**
	 * Returns an empty string rather than null when no location was set, so callers can display or
	 * concatenate it directly; the other getters can still return null.
	 */
	public String getLoginLocation() {
		if (loginLocation == null)
			return "";
		return loginLocation;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setInputDateTime(String inputDateTime) {
		this.inputDateTime = inputDateTime;
	}

	public void setLoginChannel(String loginChannel) {
		this.loginChannel = loginChannel;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public void setLoginLocation(String loginLocation) {
		this.loginLocation = loginLocation;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * True only when status is "S" in either case, so "s" and "S" both give true; a null status,
	 * an empty string or any other value such as "F" gives false. The null check runs first,
	 * although equalsIgnoreCase on the literal would already return false for null.
	 */
	public boolean checkSuccessStatus() {
		if (this.status != null) {
			if ("S".equalsIgnoreCase(this.status))
				return true;
			else
				return false;
		}
		return false;

	}
}

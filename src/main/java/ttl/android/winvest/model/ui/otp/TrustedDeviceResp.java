/*
 * Serializable record for one trusted device: its ID, creation time, type, remark and status. All
 * five are plain strings, exposed through getters and setters with no parsing or validation.
 */
package ttl.android.winvest.model.ui.otp;

import java.io.Serializable;

public class TrustedDeviceResp implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 2894980375774446030L;
	private String deviceID;
	private String createTime;
	private String deviceType;
	private String remark;
	private String status;

	public String getCreateTime() {
		return createTime;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

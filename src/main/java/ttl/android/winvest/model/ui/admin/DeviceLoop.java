/*
 * Describes one device record with text identifiers and times plus a primary marker, returning
 * each value as stored.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class DeviceLoop implements Serializable{
	private String deviceID;
	private String deviceName;
	private String deviceModel;
	
	/**
	 * Primitive boolean, so it reads false until setIsPrimary(true) runs; the accessor pair is
	 * getIsPrimary/setIsPrimary rather than isPrimary.
	 */
	private boolean isPrimary;
	/**
	 * Both times are kept as unparsed strings, so any ordering or formatting is left to callers.
	 */
	private String registrationDate;
	private String lastUseTime;

	public String getDeviceID() {
		return deviceID;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public boolean getIsPrimary() {
		return isPrimary;
	}
	public String getLastUseTime() {
		return lastUseTime;
	}
	public String getRegistrationDate() {
		return registrationDate;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setIsPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}
	public void setLastUseTime(String lastUseTime) {
		this.lastUseTime = lastUseTime;
	}
	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}
}

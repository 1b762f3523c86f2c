/*
 * Reply to an OTP device enquiry holding the list of DeviceLoop entries.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class OTPDeviceEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = 2562346251079315447L;
	
    /**
     * Raw List typed only through its accessors. The setter stores the given list object, not a
     * copy.
     */
    private List deviceLoopList;

	public List<DeviceLoop> getDeviceLoopList() {
		return deviceLoopList;
	}

	public void setDeviceLoopList(List<DeviceLoop> deviceLoopList) {
		this.deviceLoopList = deviceLoopList;
	}

}

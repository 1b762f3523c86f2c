/*
 * Base device-enquiry reply holding a device list, for subclasses that set the root name.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

public class OTPDeviceEnquiryRespCType extends OTPBaseResponseCType {

	private static final long serialVersionUID = 3594467160651732104L;
	/**
	 * Repeated devices elements bind inline into this list; this class has no setter, and the list
	 * stays null if no device is returned.
	 */
	@ElementList(required=false, name="devices",inline=true,type=DeviceLoopCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<DeviceLoopCType> mvDevices ;
	
	
	public OTPDeviceEnquiryRespCType() {
		
	}


	/**
	 * @return the mvDevices
	 */
	public List<DeviceLoopCType> getDevices() {
		return mvDevices;
	}

	
}

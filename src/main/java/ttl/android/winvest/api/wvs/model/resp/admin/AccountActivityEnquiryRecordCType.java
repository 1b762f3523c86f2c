/*
 * One record from an account activity enquiry response: the action, the channel and device, the
 * input time, the IP address and location, a remark and a status. The XML reader creates one
 * instance for each activityRecord element in the response, and callers reach them through that
 * response's record list. Every value stays a string as received, and the input time is not parsed
 * into a date.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * This root name matches the inline list in the activity response, which turns each activityRecord
 * element into one of these.
 */
@Root(name = "activityRecord", strict = false)
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class AccountActivityEnquiryRecordCType implements Serializable {
	// Fixed so that serialized instances stay readable as long as the fields stay compatible.
	private static final long serialVersionUID = 1478874971447820L;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "action", required = false)
	private String Action;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "channelID", required = false)
	private String ChannelID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "device", required = false)
	private String Device;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "inputDateTime", required = false)
	private String InputDateTime;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "ipAddress", required = false)
	private String IpAddress;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "ipLocation", required = false)
	private String IpLocation;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "remark", required = false)
	private String Remark;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "status", required = false)
	private String Status;

	public String getAction() {
		return Action;
	}

	public String getChannelID() {
		return ChannelID;
	}

	public String getDevice() {
		return Device;
	}

	public String getInputDateTime() {
		return InputDateTime;
	}

	public String getIpAddress() {
		return IpAddress;
	}

	public String getIpLocation() {
		return IpLocation;
	}

	public String getRemark() {
		return Remark;
	}

	public String getStatus() {
		return Status;
	}

	public void setAction(String action) {
		Action = action;
	}

	public void setChannelID(String channelID) {
		ChannelID = channelID;
	}

	public void setDevice(String device) {
		Device = device;
	}

	// Like the XML reader, setters store values unchanged, and no format checks apply.
	public void setInputDateTime(String inputDateTime) {
		InputDateTime = inputDateTime;
	}

	public void setIpAddress(String ipAddress) {
		IpAddress = ipAddress;
	}

	public void setIpLocation(String ipLocation) {
		IpLocation = ipLocation;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setStatus(String status) {
		Status = status;
	}

}

/*
 * A request model for an advertisement request. It holds channel, display and position strings
 * plus a certPinning flag.
 */
package ttl.android.winvest.model.req.comm;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class AdvertisementReq extends UIReqBaseModel {

	/**
	 * This flag starts false, so a request leaves it off unless setCertPinning(true) is called.
	 * The three string fields start null.
	 */
	private boolean certPinning = false;
	private String channel;
	private String display;
	private String position;
	
	public String getChannel() {
		return channel;
	}
	public String getDisplay() {
		return display;
	}
	public String getPosition() {
		return position;
	}
	public boolean isCertPinning() {
		return certPinning;
	}
	public void setCertPinning(boolean certPinning) {
		this.certPinning = certPinning;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public void setPosition(String position) {
		this.position = position;
	}
}

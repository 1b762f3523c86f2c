/*
 * Request for advertisements filtered by channel and display, rendered as channel=…&display=…
 * followed by the shared CMS tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class AdvertisementReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "channel", required = false)
	@Element(name = "channel", required = false)
	private String Channel;

	@JsonProperty(value = "display", required = false)
	@Element(name = "display", required = false)
	private String Display;

	public String getChannel() {
		return Channel;
	}

	public String getDisplay() {
		return Display;
	}

	public void setChannel(String pvChannel) {
		Channel = pvChannel;
	}

	public void setDisplay(String pvDisplay) {
		Display = pvDisplay;
	}

	@Override
	public String toUrlString() {

		StringBuilder sb = new StringBuilder();
		sb.append("channel=");
		sb.append(Channel);
		sb.append("&display=");
		sb.append(Display);
		sb.append(super.toUrlString());
		return sb.toString();
	}
}

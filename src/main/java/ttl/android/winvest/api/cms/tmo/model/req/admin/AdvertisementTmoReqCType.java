/*
 * Request body for an advertisement query carrying channel, display and position values, each an
 * optional XML element and JSON property of the same lower-case name.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class AdvertisementTmoReqCType extends CmsBaseRequsetCType {

    @Element(name = "channel", required = false)
    @JsonProperty(value = "channel", required = false)
    private String Channel;

    @Element(name = "display", required = false)
    @JsonProperty(value = "display", required = false)
    private String Display;

    @Element(name = "position", required = false)
    @JsonProperty(value = "position", required = false)
    private String position;


    public String getChannel() {
        return Channel;
    }

    public String getDisplay() {
        return Display;
    }

    public String getPosition() {
        return position;
    }

    public void setChannel(String channel) {
        this.Channel = channel;
    }

    public void setDisplay(String display) {
        this.Display = display;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Writes the three values as key=value pairs joined by & and appends the base class's URL
     * string directly, adding no separator of its own. Values are not encoded, and a null field
     * becomes the text null, for example channel=null.
     */
    @Override
    public String toUrlString() {
        return "channel=" + Channel + "&display=" + Display + "&position=" + position + super.toUrlString();
    }
}

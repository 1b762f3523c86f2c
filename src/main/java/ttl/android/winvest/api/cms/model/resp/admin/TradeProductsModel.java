/*
 * Holds trading product rules for one exchange: the exchange plus whitelist and blacklist values.
 * All three are single strings, so any multiple entries inside whitelist or blacklist stay in
 * whatever text form the server sends, and callers must split them. Absent keys leave the fields
 * null.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class TradeProductsModel implements Serializable {
    @Element(name = "exchange", required = false)
    @JsonProperty(value = "exchange", required = false)
    private String		Exchange;

    @Element(name = "whitelist", required = false)
    @JsonProperty(value = "whitelist", required = false)
    private String		Whitelist;

    @Element(name = "blacklist", required = false)
    @JsonProperty(value = "blacklist", required = false)
    private String		Blacklist;

    public String getBlacklist() {
        return Blacklist;
    }

    public String getExchange() {
        return Exchange;
    }

    public String getWhitelist() {
        return Whitelist;
    }

    public void setBlacklist(String pvBlacklist) {
        this.Blacklist = pvBlacklist;
    }

    public void setExchange(String pvExchange) {
        this.Exchange = pvExchange;
    }

    public void setWhitelist(String pvWhitelist) {
        this.Whitelist = pvWhitelist;
    }

}

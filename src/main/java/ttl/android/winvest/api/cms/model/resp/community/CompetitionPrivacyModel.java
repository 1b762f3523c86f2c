/*
 * Holds the privacy block of a competition detail: a status plus whitelist and blacklist values,
 * each an optional string mapped from JSON or XML and read through getters.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CompetitionPrivacyModel implements Serializable {
    /**
     * Each list is held as one raw string; nothing here splits it into entries.
     */
    @Element(name = "blacklist",required = false)
    @JsonProperty(value = "blacklist",required = false)
    private String Blacklist;
    @Element(name = "status",required = false)
    @JsonProperty(value = "status",required = false)
    private String Status;
    @Element(name = "whitelist",required = false)
    @JsonProperty(value = "whitelist",required = false)
    private String Whitelist;

    public String getBlacklist() {
        return Blacklist;
    }

    public String getStatus() {
        return Status;
    }

    public String getWhitelist() {
        return Whitelist;
    }
}

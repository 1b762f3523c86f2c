/*
 * Reads two strings from a CMS reply: "count" and "switch". Both stay null when their key is
 * absent.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class LikeOrFavoriteRespCType extends CmsBaseResponseCType {
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private String Count;
    @JsonProperty("switch")
    @Element(name = "switch", required = false)
    private String Switch;

    /**
     * Despite its name, getLikeCount returns the "count" key as text, whatever that count measures
     * in a given reply.
     */
    public String getLikeCount() {
        return Count;
    }

    public String getSwitch() {
        return Switch;
    }
}

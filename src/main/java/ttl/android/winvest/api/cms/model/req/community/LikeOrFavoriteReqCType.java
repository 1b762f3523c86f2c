/*
 * Holds the id, switch and provider id of a like or favorite request and writes all three into the
 * query string.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class LikeOrFavoriteReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "switch", required = false)
    @Element(name = "switch", required = false)
    private String Switch;

    public void setSwitch(String aSwitch) {
        this.Switch = aSwitch;
    }

    @JsonProperty(value = "id", required = false)
    @Element(name = "id", required = false)
    private String CommentID;

    public void setCommentID(String aCommentID) {
        this.CommentID = aCommentID;
    }

    @JsonProperty(value = "provider_id", required = false)
    @Element(name = "provider_id", required = false)
    private String ProviderId;

    public void setProviderId(String aProviderId) {
        this.ProviderId = aProviderId;
    }

    public String toUrlString() {
        // Order is id, switch, provider_id, all unencoded. For example, id "9", switch "on" and
        // provider "p" give id=9&switch=on&provider_id=p, before the base part.
        return "id=" + CommentID + "&switch=" + Switch + "&provider_id=" + ProviderId + super.toUrlString();
    }
}

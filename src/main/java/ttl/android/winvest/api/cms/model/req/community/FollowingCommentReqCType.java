/*
 * Holds a follow id, a type and an id, each mapped for JSON and XML under its lowercase key.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class FollowingCommentReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "follow_id", required = false)
    @Element(name = "follow_id", required = false)
    private String FollowID;

    public void setFollowID(String aFollowID) {
        this.FollowID = aFollowID;
    }

    @JsonProperty(value = "type", required = false)
    @Element(name = "type", required = false)
    private String Type;

    public void setType(String aType) {
        this.Type = aType;
    }

    @JsonProperty(value = "id", required = false)
    @Element(name = "id", required = false)
    private String ID;

    public void setID(String aID) {
        this.ID = aID;
    }

    public String toUrlString() {
        // Only follow_id goes into the query string, unencoded and ahead of the base class's part.
        // A null FollowID is written as follow_id=null.
        return "follow_id=" + FollowID + super.toUrlString();
    }
}

/*
 * Models one entry of a follows list, holding avatar, desc, id and nick as strings. It implements
 * Serializable instead of extending the CMS base response, so it carries no status of its own.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RetrieveFollowsListInfoCType implements Serializable {
    @JsonProperty("avatar")
    @Element(name = "avatar", required = false)
    private String Avatar;
    @JsonProperty("desc")
    @Element(name = "desc", required = false)
    private String Desc;
    /**
     * The key "id" fills the field ID. It stays a string and is null when absent.
     */
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String ID;
    @JsonProperty("nick")
    @Element(name = "nick", required = false)
    private String Nick;


    public String getAvatar() {
        return Avatar;
    }

    public String getDesc() {
        return Desc;
    }

    public String getID() {
        return ID;
    }

    public String getNick() {
        return Nick;
    }
}

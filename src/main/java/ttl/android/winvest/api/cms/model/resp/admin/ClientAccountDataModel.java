/*
 * Holds one client account entry (avatar, id, nickname and phone) read from JSON or XML. There are
 * getters but no setters, so values come only from deserialization.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ClientAccountDataModel implements Serializable {
    @JsonProperty("avatar")
    @Element(name = "avatar", required = false)
    private String Avatar;

    /**
     * The id key lands in CustomerID; all four fields stay null when their keys are missing.
     */
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String CustomerID;

    @JsonProperty("nick_name")
    @Element(name = "nick_name", required = false)
    private String NickName;

    @JsonProperty("phone")
    @Element(name = "phone", required = false)
    private String Phone;

    public ClientAccountDataModel() {
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhone() {
        return Phone;
    }
}

/*
 * Carries a single status string from the status key, with a getter and setter and no
 * interpretation of its value.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CommunityInfoModel implements Serializable {

    /**
     * Null if the key is absent.
     */
    @JsonProperty(value = "status", required = false)
    @Element(name = "status", required = false)
    private String Status;

    public CommunityInfoModel() {
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

}

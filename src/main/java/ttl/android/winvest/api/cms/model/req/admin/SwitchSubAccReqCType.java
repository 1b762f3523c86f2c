/*
 * Request carrying a single token, sent as the ta_access_token query parameter followed by the
 * base class's part.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class SwitchSubAccReqCType extends CmsBaseRequsetCType {

    @JsonProperty(value = "ta_access_token", required = false)
    @Element(name = "", required = false)
    private String TaAccessToken;

    public String getTaAccessToken() {
        return TaAccessToken;
    }

    public void setTaAccessToken(String aTaAccessToken) {
        TaAccessToken = aTaAccessToken;
    }

    @Override
    public String toUrlString() {
        // The token is concatenated as it is, without encodeUrlValue.
        return "ta_access_token=" + TaAccessToken + super.toUrlString();
    }

}

/*
 * Logout response carrying the client id and a success indicator, both optional strings mapped
 * from XML or JSON.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFClientLogoutRespCType extends WFBaseResponseCType {

    @Element(required = false, name = "clientId")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "clientId")
    private String ClientId;

    /**
     * Success arrives as a string, not a boolean, so callers compare its text and must handle null
     * when the element is absent.
     */
    @Element(required = false, name = "isSuccess")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "isSuccess")
    private String IsSuccess;

    public String getClientId() {
        return ClientId;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

}

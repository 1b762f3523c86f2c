/*
 * Describes one market data feed entry, as listed in both the login reply and the sub-account
 * switch reply. An entry has a provider id, a user id and a list of exchange values. An absent
 * exchange key leaves the list null, not empty, and the setters store the given references
 * directly without copying.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class MarketDataFeedCType implements Serializable {
    @JsonProperty(value = "exchange", required = false)
    @Element(name = "exchange", required = false)
    private List<String> Exchange;

    @JsonProperty(value = "provider_id", required = false)
    @Element(name = "provider_id", required = false)
    private String ProviderID;

    @JsonProperty(value = "user_id", required = false)
    @Element(name = "user_id", required = false)
    private String UserID;

    public List<String> getExchange() {
        return Exchange;
    }

    public String getProviderID() {
        return ProviderID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setExchange(List<String> exchange) {
        Exchange = exchange;
    }

    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

}

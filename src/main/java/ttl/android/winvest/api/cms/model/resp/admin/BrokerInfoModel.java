/*
 * Describes one broker entry: three strings plus a nested BrokerConfigModel, all bound by Jackson
 * or Simple XML. Trading data is reached by going from getBrokerConfig to getBrokerTradingInfo.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class BrokerInfoModel implements Serializable {

    /**
     * Stored as the raw account_opening text; no conversion to a boolean happens here.
     */
    @JsonProperty(value = "account_opening", required = false)
    @Element(name = "account_opening", required = false)
    private String SupportAccountOpening;
    @JsonProperty(value = "account_state", required = false)
    @Element(name = "account_state", required = false)
    private String AccountState;
    @JsonProperty(value = "broker_id", required = false)
    @Element(name = "broker_id", required = false)
    private String BrokerID;
    /**
     * Null when broker_config is absent, so code walking into its trading list needs a null check
     * first.
     */
    @JsonProperty(value = "broker_config", required = false)
    @Element(name = "broker_config", required = false)
    private BrokerConfigModel BrokerConfig;

    public BrokerInfoModel() {
    }

    public String getAccountState() {
        return AccountState;
    }

    public void setAccountState(String accountState) {
        AccountState = accountState;
    }

    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String brokerID) {
        BrokerID = brokerID;
    }

    public String getSupportAccountOpening() {
        return SupportAccountOpening;
    }

    public void setSupportAccountOpening(String supportAccountOpening) {
        SupportAccountOpening = supportAccountOpening;
    }

    public BrokerConfigModel getBrokerConfig() {
        return BrokerConfig;
    }

    public void setBrokerConfig(BrokerConfigModel brokerConfig) {
        BrokerConfig = brokerConfig;
    }
}

/*
 * Wraps broker-level trading settings as a list of TradingInfoModel entries read from the trading
 * key. AccountConfigModel uses the same entry type for its own trading list.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class BrokerConfigModel implements Serializable {

    /**
     * Left null when the trading key is missing.
     */
    @JsonProperty(value = "trading", required = false)
    @Element(name = "trading", required = false)
    private List<TradingInfoModel> BrokerTradingInfo;

    public BrokerConfigModel() {
    }

    public List<TradingInfoModel> getBrokerTradingInfo() {
        return BrokerTradingInfo;
    }

    public void setBrokerTradingInfo(List<TradingInfoModel> brokerTradingInfo) {
        BrokerTradingInfo = brokerTradingInfo;
    }
}

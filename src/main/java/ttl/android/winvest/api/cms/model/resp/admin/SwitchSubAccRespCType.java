/*
 * Holds the market data feed list returned after switching sub account, mapped from
 * "marketdatafeed" the same way as in the login reply. parseToJson adds nothing to the inherited
 * parsing, and the setter stores the given list reference without copying.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class SwitchSubAccRespCType extends CmsBaseResponseCType {
    @JsonProperty("marketdatafeed")
    @Element(name = "marketdatafeed", required = false)
    private List<MarketDataFeedCType> MarketDataFeed;

    public List<MarketDataFeedCType> getMarketDataFeed() {
        return MarketDataFeed;
    }

    @Override
    public void parseToJson(String json) {
        super.parseToJson(json);
    }

    public void setMarketDataFeed(List<MarketDataFeedCType> marketDataFeed) {
        MarketDataFeed = marketDataFeed;
    }

}

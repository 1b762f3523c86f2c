/*
 * Holds one account's configuration: a name plus a list of trade products and a list of trading
 * entries. Jackson or Simple XML fill the two lists from their mapped keys, and everything is
 * exposed through plain getters and setters.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class AccountConfigModel implements Serializable {

    private String name;
    /**
     * Either list stays null when its key is absent, since neither key is required and no default
     * is assigned.
     */
    @JsonProperty(value = "trade_products", required = false)
    @Element(name = "trade_products", required = false)
    private List<TradeProductsModel> TradeProducts;
    @JsonProperty(value = "trading", required = false)
    @Element(name = "trading", required = false)
    private List<TradingInfoModel> TradingInfo;

    public AccountConfigModel() {
    }

    /**
     * Sets only the name; both lists start null until a setter runs or a payload fills them.
     */
    public AccountConfigModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<TradeProductsModel> getTradeProducts() {
        return TradeProducts;
    }

    public List<TradingInfoModel> getTradingInfo() {
        return TradingInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTradeProducts(List<TradeProductsModel> tradeProducts) {
        TradeProducts = tradeProducts;
    }

    public void setTradingInfo(List<TradingInfoModel> tradingInfo) {
        TradingInfo = tradingInfo;
    }
}

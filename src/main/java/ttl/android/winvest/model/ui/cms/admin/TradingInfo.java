/*
 * Describes the trading setup for one market: its MarketID, the allowed order types, current and
 * last trade dates, and a list of trade dates. Everything except the market is kept as plain
 * strings, and the order-type strings become OrderType values only when read.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;

public class TradingInfo implements Serializable {

    private MarketID marketID;
    private List orderTypeValues;
    private String currentTradeDate;
    private String lastTradeDate;
    private List tradeDates;

    public String getCurrentTradeDate() {
        return currentTradeDate;
    }

    public String getLastTradeDate() {
        return lastTradeDate;
    }

    public MarketID getMarketID() {
        return marketID;
    }

    /**
     * Builds a new list on each call by passing every stored string, in order, to
     * OrderType.getOrderTypeBy. If no values were set, the result is an empty list rather than
     * null, and changing the returned list leaves the stored strings untouched.
     */
    public List<OrderType> getOrderTypes() {
        List<OrderType> orderTypes = new ArrayList<OrderType>();
        if (orderTypeValues != null) {
            for (String orderTypeValue : (List<String>) orderTypeValues) {
                orderTypes.add(OrderType.getOrderTypeBy(orderTypeValue));
            }
        
        }
        return orderTypes;
    }

    public List<String> getTradeDates() {
        return tradeDates;
    }

    public void setCurrentTradeDate(String currentTradeDate) {
        this.currentTradeDate = currentTradeDate;
    }

    public void setLastTradeDate(String lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }

    public void setMarketID(MarketID marketID) {
        this.marketID = marketID;
    }

    public void setOrderTypeValues(List<String> orderTypeValues) {
        this.orderTypeValues = orderTypeValues;
    }

    public void setTradeDates(List<String> tradeDates) {
        this.tradeDates = tradeDates;
    }
}

/*
 * Serializable holder for trading-calendar data: current and last trade dates, market, order types
 * and a list of trade-date entries. Each field carries matching Simple XML and Jackson
 * annotations, so the same class can be read from either format. Every mapping has required set to
 * false, so a missing element or key leaves that field null rather than failing the parse.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class TradingInfoModel implements Serializable
{

    @Element(name = "currentTradeDate", required = false)
    @JsonProperty(value = "currentTradeDate", required = false)
    private String CurrentTradeDate;

    @Element(name = "lastTradeDate", required = false)
    @JsonProperty(value = "lastTradeDate", required = false)
    private String LastTradeDate;

    @Element(name = "market", required = false)
    @JsonProperty(value = "market", required = false)
    private String Market;

    /**
     * Order types arrive as a list of plain strings under the key order_type, which differs from
     * the field name.
     */
    @Element(name = "order_type", required = false)
    @JsonProperty(value = "order_type", required = false)
    private List<String> OrderTypes;

    @Element(name = "tradeDateList", required = false)
    @JsonProperty(value = "tradeDateList", required = false)
    private List<TradeDateModel> TradeDates;

    public String getCurrentTradeDate() {
        return CurrentTradeDate;
    }

    public String getLastTradeDate()
    {
        return LastTradeDate;
    }

    public String getMarket()
    {
        return Market;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
     * through this model.
     */
    public List<String> getOrderTypes()
    {
        return OrderTypes;
    }

    public List<TradeDateModel> getTradeDates()
    {
        return TradeDates;
    }

    public void setCurrentTradeDate(String currentTradeDate) {
        CurrentTradeDate = currentTradeDate;
    }

    public void setLastTradeDate(String lastTradeDate)
    {
        LastTradeDate = lastTradeDate;
    }

    public void setMarket(String market)
    {
        Market = market;
    }

    public void setOrderTypes(List<String> orderTypes)
    {
        OrderTypes = orderTypes;
    }

    /**
     * Keeps the caller's list reference as is; later changes to that list also show up here.
     */
    public void setTradeDates(List<TradeDateModel> tradeDates)
    {
        TradeDates = tradeDates;
    }
}

/*
 * Wraps a single trade date under the camel-case key "tradeDate". It is kept as the server's
 * string with no date parsing and is null when missing.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class TradeDateModel implements Serializable {
    @Element(name = "tradeDate", required = false)
    @JsonProperty(value = "tradeDate", required = false)
    private String		TradeDate;

    public String getTradeDate() {
        return TradeDate;
    }

    public void setTradeDate(String pvTradeDate) {
        this.TradeDate = pvTradeDate;
    }

}

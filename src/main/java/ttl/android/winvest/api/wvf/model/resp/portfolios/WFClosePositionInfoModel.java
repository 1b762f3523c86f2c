/*
 * Extends WFOpenPositionInfoModel with one optional TradingPL string, mapped under that name for
 * Jackson and Simple XML and left null when absent; all other data comes from the parent.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFClosePositionInfoModel extends WFOpenPositionInfoModel implements Serializable {
    @JsonProperty(required = false, value = "TradingPL")
    @Element(required = false, name = "TradingPL")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingPL;

    public String getTradingPL() {
        return TradingPL;
    }

    public void setTradingPL(String tradingPL) {
        TradingPL = tradingPL;
    }
}

/*
 * Extends WFClosePositionInfoModel, and through it WFOpenPositionInfoModel, with two optional
 * strings, AskAvgPrice and BidAvgPrice; values stay as sent and are null when missing.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFClosePositionSummaryInfoModel extends WFClosePositionInfoModel implements Serializable {
    /**
     * Wire names askAvgPrice and bidAvgPrice start lower case although the fields are capitalized;
     * matching follows the annotation values.
     */
    @JsonProperty(required = false, value = "askAvgPrice")
    @Element(required = false, name = "askAvgPrice")
    @Namespace(reference = "http://ws.itrade.com/")
    private String AskAvgPrice;

    @JsonProperty(required = false, value = "bidAvgPrice")
    @Element(required = false, name = "bidAvgPrice")
    @Namespace(reference = "http://ws.itrade.com/")
    private String BidAvgPrice;

    public String getAskAvgPrice() {
        return AskAvgPrice;
    }

    public String getBidAvgPrice() {
        return BidAvgPrice;
    }

    public void setAskAvgPrice(String askAvgPrice) {
        AskAvgPrice = askAvgPrice;
    }

    public void setBidAvgPrice(String bidAvgPrice) {
        BidAvgPrice = bidAvgPrice;
    }
}

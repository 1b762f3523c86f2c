/*
 * Response with two optional text values, isTPlus1 and marketStatus, added to WFBaseResponseCType
 * and filled by JSON or XML binding.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFMarketStatusRespCType extends WFBaseResponseCType {
    /**
     * Held as text rather than a boolean, so callers must test the exact string that was sent. It
     * is null if the key is absent.
     */
    @JsonProperty(value = "isTPlus1", required = false)
    @Element(name = "isTPlus1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsTPlus1;

    /**
     * Stored exactly as received; nothing here maps it to a fixed set of values or checks it.
     */
    @JsonProperty(value = "marketStatus", required = false)
    @Element(name = "marketStatus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketStatus;

    public String getIsTPlus1() {
        return IsTPlus1;
    }

    public String getMarketStatus() {
        return MarketStatus;
    }

    public void setIsTPlus1(String value) {
        IsTPlus1 = value;
    }

    public void setMarketStatus(String value) {
        MarketStatus = value;
    }
}

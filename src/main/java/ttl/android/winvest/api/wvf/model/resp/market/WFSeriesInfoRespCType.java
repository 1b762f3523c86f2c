/*
 * Single-series reply that reuses every WFSeriesInfoModel field and adds one optional marketID
 * value. Unlike the other reply types, it extends WFSeriesInfoModel rather than
 * WFBaseResponseCType, so it inherits nothing from WFBaseResponseCType.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFSeriesInfoRespCType extends WFSeriesInfoModel {
    /**
     * The field is named MarketCode, but the key and both accessors use marketID. The annotation
     * alone decides the key.
     */
    @JsonProperty(value = "marketID", required = false)
    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketCode;

    public String getMarketID() {
        return MarketCode;
    }

    public void setMarketID(String value) {
        MarketCode = value;
    }
}

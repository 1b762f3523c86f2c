/*
 * Carries the inputs of a quote request: market, series, quantity and side, all as strings mapped
 * to XML and JSON by the annotations on each field. Callers fill it through the setters before it
 * is sent, and the base class supplies the shared request fields. Every element is optional, so a
 * field that is never set stays null.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFQuoteRequestReqCType extends WFBaseRequestCType {
    /**
     * The Java field name differs from the wire name: MarketCode travels as marketId in both XML
     * and JSON.
     */
    @Element(required = false, name = "marketId")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "marketId")
    private String MarketCode;

    @Element(required = false, name = "qty")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "qty")
    private String Qty;

    @Element(required = false, name = "seriesId")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "seriesId")
    private String SeriesId;

    /**
     * Side is written under the element and property name bs, not side.
     */
    @Element(required = false, name = "bs")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "bs")
    private String Side;

    /**
     * Accessors are marked JsonIgnore so Jackson maps only the annotated fields under their wire
     * names, not getter-derived names such as marketCode.
     */
    @JsonIgnore
    public String getMarketCode() {
        return MarketCode;
    }

    @JsonIgnore
    public String getQty() {
        return Qty;
    }

    @JsonIgnore
    public String getSeriesId() {
        return SeriesId;
    }

    @JsonIgnore
    public String getSide() {
        return Side;
    }

    @JsonIgnore
    public void setMarketCode(String marketCode) {
        MarketCode = marketCode;
    }

    @JsonIgnore
    public void setQty(String qty) {
        Qty = qty;
    }

    @JsonIgnore
    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    @JsonIgnore
    public void setSide(String side) {
        Side = side;
    }
}

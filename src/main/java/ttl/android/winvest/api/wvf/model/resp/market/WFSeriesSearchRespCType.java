/*
 * Series search reply that returns four lists, instrument, month, product and strikePrice, each
 * made of WFSeriesModel entries, alongside whatever WFBaseResponseCType declares. Each list binds
 * from its own key, and any of them may be absent. Callers therefore have to handle null for each
 * list separately.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFSeriesSearchRespCType extends WFBaseResponseCType {

    /**
     * Every list uses WFSeriesModel, so instrument, month, product and strike-price entries share
     * one field set. They differ only by the key they came from.
     */
    @JsonProperty(value = "instrument", required = false)
    @Element(name = "instrument", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFSeriesModel> InstrumentList;

    @JsonProperty(value = "month", required = false)
    @Element(name = "month", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFSeriesModel> MonthList;

    @JsonProperty(value = "product", required = false)
    @Element(name = "product", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFSeriesModel> ProductList;

    /**
     * strikePrice is a list here but a single text value in WFSeriesInfoModel. The two classes
     * bind that key independently.
     */
    @JsonProperty(value = "strikePrice", required = false)
    @Element(name = "strikePrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFSeriesModel> StrikePriceList;

    /**
     * Getters return the stored list itself, not a copy, so edits made by the caller change this
     * response.
     */
    public List<WFSeriesModel> getInstrumentList() {
        return InstrumentList;
    }

    public List<WFSeriesModel> getMonthList() {
        return MonthList;
    }

    public List<WFSeriesModel> getProductList() {
        return ProductList;
    }

    public List<WFSeriesModel> getStrikePriceList() {
        return StrikePriceList;
    }

    /**
     * Setters keep the caller's list reference, so later changes to that list show up here. null
     * is accepted.
     */
    public void setInstrumentList(List<WFSeriesModel> list) {
        this.InstrumentList = list;
    }

    public void setMonthList(List<WFSeriesModel> list) {
        this.MonthList = list;
    }

    public void setProductList(List<WFSeriesModel> list) {
        this.ProductList = list;
    }

    public void setStrikePriceList(List<WFSeriesModel> list) {
        this.StrikePriceList = list;
    }
}

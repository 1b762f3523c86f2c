/*
 * Holds one instrument entry from a search result: its id, name, market and product type, all kept
 * as text. Each field is bound to the same key for both Simple XML and Jackson, so either format
 * fills it. An absent key leaves the field null, since every binding is optional.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class InstrumentDataModel implements Serializable {
    @Element(name = "id", required = false)
    @JsonProperty(value = "id")
    private String		InstrumentID;

    @Element(name = "name", required = false)
    @JsonProperty(value = "name")
    private String		InstrumentName;

    @Element(name = "market", required = false)
    @JsonProperty(value = "market")
    private String		MarketID;

    @Element(name = "type", required = false)
    @JsonProperty(value = "type")
    private String		ProductType;

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getMarketID() {
        return MarketID;
    }

    public String getProductType() {
        return ProductType;
    }

}

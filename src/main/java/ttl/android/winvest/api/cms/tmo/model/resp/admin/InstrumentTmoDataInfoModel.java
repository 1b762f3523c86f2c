/*
 * One instrument in the search results: its id, name, market id and market name, and product type
 * and sub-type. Each value is optional and held as text. With no setters, values come only from
 * parsing through the field annotations.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class InstrumentTmoDataInfoModel implements Serializable{
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String InstrumentID;
    @JsonProperty("name")
    @Element(name = "name", required = false)
    private String InstrumentName;
    /**
     * The market key is exposed as getMarketID, while market_name is a separate key with its own
     * getter.
     */
    @JsonProperty("market")
    @Element(name = "market", required = false)
    private String MarketID;
    @JsonProperty("market_name")
    @Element(name = "market_name", required = false)
    private String MarketName;
    /**
     * sub_type and type are exposed as ProductSubType and ProductType.
     */
    @JsonProperty("sub_type")
    @Element(name = "sub_type", required = false)
    private String ProductSubType;
    @JsonProperty("type")
    @Element(name = "type", required = false)
    private String ProductType;

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getMarketID() {
        return MarketID;
    }

    public String getMarketName() {
        return MarketName;
    }

    public String getProductSubType() {
        return ProductSubType;
    }

    public String getProductType() {
        return ProductType;
    }

}

/*
 * Describes one row of the hot funds list: asset type, currency id, id, instrument name and nav,
 * each an optional string bound to the same key for JSON and XML. It is Serializable and extends
 * no base class. The mapper fills it directly from each element under the hot list response's rows
 * key.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class QueryFundHotInfoCType implements Serializable {

    @Element(name = "asset_type", required = false)
    @JsonProperty(value = "asset_type", required = false)
    private String AssetType;

    /**
     * Currency id is the one field this row has that the highlighted row lacks, and this row has
     * no tags field.
     */
    @Element(name = "currency_id", required = false)
    @JsonProperty(value = "currency_id", required = false)
    private String CurrencyId;

    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private String Id;

    @Element(name = "instrument_name", required = false)
    @JsonProperty(value = "instrument_name", required = false)
    private String InstrumentName;

    /**
     * Nav stays a string, so a missing key gives null, not zero; parse it and check it before any
     * arithmetic.
     */
    @Element(name = "nav", required = false)
    @JsonProperty(value = "nav", required = false)
    private String Nav;

    public String getAssetType() {
        return AssetType;
    }

    public String getCurrencyId() {
        return CurrencyId;
    }

    public String getId() {
        return Id;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getNav() {
        return Nav;
    }

    public void setAssetType(String assetType) {
        AssetType = assetType;
    }

    public void setCurrencyId(String currencyId) {
        CurrencyId = currencyId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInstrumentName(String instrumentName) {
        InstrumentName = instrumentName;
    }

    public void setNav(String nav) {
        Nav = nav;
    }
}

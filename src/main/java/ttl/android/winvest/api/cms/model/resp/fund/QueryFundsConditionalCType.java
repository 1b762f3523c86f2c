/*
 * Describes one fund row returned by a conditional fund query: asset type, id, instrument name,
 * isin, rating and nav. Each value is an optional string bound to the same key for JSON and XML,
 * so an absent key leaves its field null. It is Serializable, extends no base class, and the
 * conditional list response holds these objects in its rows.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class QueryFundsConditionalCType implements Serializable {

    @Element(name = "asset_type", required = false)
    @JsonProperty(value = "asset_type", required = false)
    private String AssetType;

    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private String Id;

    @Element(name = "instrument_name", required = false)
    @JsonProperty(value = "instrument_name", required = false)
    private String InstrumentName;

    /**
     * Isin is kept next to id, and nothing here links or checks the two against each other.
     */
    @Element(name = "isin", required = false)
    @JsonProperty(value = "isin", required = false)
    private String Isin;

    /**
     * The rating is text as sent, not a number; parse it and check for null before comparing or
     * sorting.
     */
    @Element(name = "morningstar_rating", required = false)
    @JsonProperty(value = "morningstar_rating", required = false)
    private String MorningstarRating;

    @Element(name = "nav", required = false)
    @JsonProperty(value = "nav", required = false)
    private String Nav;

    public String getAssetType() {
        return AssetType;
    }

    public String getId() {
        return Id;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getIsin() {
        return Isin;
    }

    public String getMorningstarRating() {
        return MorningstarRating;
    }

    public String getNav() {
        return Nav;
    }

    public void setAssetType(String assetType) {
        AssetType = assetType;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInstrumentName(String instrumentName) {
        InstrumentName = instrumentName;
    }

    public void setIsin(String isin) {
        Isin = isin;
    }

    public void setMorningstarRating(String morningstarRating) {
        MorningstarRating = morningstarRating;
    }

    public void setNav(String nav) {
        Nav = nav;
    }
}

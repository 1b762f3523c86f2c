/*
 * Describes one highlighted fund row as plain strings: asset type, id, instrument name, nav and
 * tags. Jackson and Simple XML map each field from the same key. It is Serializable and, unlike
 * the response types beside it, extends no base class, so it carries only these five values.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class QueryFundHighlightedInfoCType implements Serializable {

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
     * Nav is text, so numeric use needs parsing, plus a null check for when the key is absent.
     */
    @Element(name = "nav", required = false)
    @JsonProperty(value = "nav", required = false)
    private String Nav;

    /**
     * Tags is a single string, and this class does not split it.
     */
    @Element(name = "tags", required = false)
    @JsonProperty(value = "tags", required = false)
    private String Tags;

    public String getAssetType() {
        return AssetType;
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

    public String getTags() {
        return Tags;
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

    public void setNav(String nav) {
        Nav = nav;
    }

    public void setTags(String tags) {
        Tags = tags;
    }
}

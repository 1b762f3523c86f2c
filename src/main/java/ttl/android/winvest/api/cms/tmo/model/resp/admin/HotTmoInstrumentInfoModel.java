/*
 * One entry in a list of popular instruments. It holds the entry id, the instrument id and names,
 * a rank, a type and sub-type, and the underlying with its market. Each field is bound to the same
 * key for Simple XML and Jackson, none is required, and all are held as strings. Missing keys
 * therefore leave nulls, and numeric values such as rank arrive as text. The class has no
 * behaviour beyond its getters and setters.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class HotTmoInstrumentInfoModel implements Serializable{

    /**
     * Filled from id, which is separate from instrument_id and exposed as getHotID.
     */
    @JsonProperty("id")
    @Element(name = "id",required=false)
    private String HotID;

    @JsonProperty("instrument_id")
    @Element(name = "instrument_id",required=false)
    private String InstrumentID;

    /**
     * instrument_name uses snake case, while the three language variants below use the camelCase
     * keys instrumentNameEn, instrumentNameSC and instrumentNameTC. Each key has to match the
     * incoming name exactly to be filled.
     */
    @JsonProperty("instrument_name")
    @Element(name = "instrument_name",required=false)
    private String InstrumentName;

    @JsonProperty("instrumentNameEn")
    @Element(name = "instrumentNameEn",required=false)
    private String InstrumentNameEn;

    @JsonProperty("instrumentNameSC")
    @Element(name = "instrumentNameSC",required=false)
    private String InstrumentNameSC;

    @JsonProperty("instrumentNameTC")
    @Element(name = "instrumentNameTC",required=false)
    private String InstrumentNameTC;

    /**
     * Rank is text, so sorting it directly compares characters: "10" comes before "2" unless the
     * values are parsed to numbers first.
     */
    @JsonProperty("rank")
    @Element(name = "rank",required=false)
    private String Rank;

    @JsonProperty("sub_type")
    @Element(name = "sub_type",required=false)
    private String SubType;

    /**
     * type and sub_type are kept raw, and no set of allowed values is enforced here.
     */
    @JsonProperty("type")
    @Element(name = "type",required=false)
    private String Type;

    /**
     * underlying and underlying_market_id are independent optional fields. Nothing here checks
     * that both are present together.
     */
    @JsonProperty("underlying")
    @Element(name = "underlying",required=false)
    private String Underlying;

    @JsonProperty("underlying_market_id")
    @Element(name = "underlying_market_id",required=false)
    private String UnderlyingMarketId;

    public String getHotID() {
        return HotID;
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getInstrumentNameEn() {
        return InstrumentNameEn;
    }

    public String getInstrumentNameSC() {
        return InstrumentNameSC;
    }

    public String getInstrumentNameTC() {
        return InstrumentNameTC;
    }

    public String getRank() {
        return Rank;
    }

    public String getSubType() {
        return SubType;
    }

    public String getType() {
        return Type;
    }

    public String getUnderlying() {
        return Underlying;
    }

    public String getUnderlyingMarketId() {
        return UnderlyingMarketId;
    }

    public void setHotID(String hotID) {
        HotID = hotID;
    }

    public void setInstrumentID(String instrumentID) {
        InstrumentID = instrumentID;
    }

    public void setInstrumentName(String instrumentName) {
        InstrumentName = instrumentName;
    }

    public void setInstrumentNameEn(String instrumentNameEn) {
        InstrumentNameEn = instrumentNameEn;
    }

    public void setInstrumentNameSC(String instrumentNameSC) {
        InstrumentNameSC = instrumentNameSC;
    }

    public void setInstrumentNameTC(String instrumentNameTC) {
        InstrumentNameTC = instrumentNameTC;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUnderlying(String underlying) {
        Underlying = underlying;
    }

    public void setUnderlyingMarketId(String underlyingMarketId) {
        UnderlyingMarketId = underlyingMarketId;
    }
}

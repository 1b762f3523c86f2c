/*
 * Holds one ranked instrument entry (id, short name, market and rank) as read-only strings filled
 * from JSON or XML.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class HotInstrumentInfoModel implements Serializable {

    @JsonProperty("instrumentID")
    @Element(name = "instrumentID", required = false)
    private String InstrumentID;

    /**
     * The instrumentShortName key feeds InstrumentName, and marketID feeds MarketCode, so getter
     * names differ from the wire keys.
     */
    @JsonProperty("instrumentShortName")
    @Element(name = "instrumentShortName", required = false)
    private String InstrumentName;

    @JsonProperty("marketID")
    @Element(name = "marketID", required = false)
    private String MarketCode;

    /**
     * Rank is text, so sorting by it as a string would put 10 before 2.
     */
    @JsonProperty("rank")
    @Element(name = "rank", required = false)
    private String Rank;

    public HotInstrumentInfoModel() {
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getMarketCode() {
        return MarketCode;
    }

    public String getRank() {
        return Rank;
    }
}

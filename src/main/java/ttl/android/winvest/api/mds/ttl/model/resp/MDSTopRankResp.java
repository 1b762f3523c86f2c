/*
 * Carries one ranking snapshot: its category and type strings, its timestamp, the "real" value,
 * and the ranked MDSTopRankLoopResp entries. The entries keep the order of the JSON array.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSTopRankResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "time")
    private String DateTimestamp;

    @JsonProperty(required = false, value = "real")
    private String Real;

    /**
     * Binding depends on the exact key "topRankCatagory", and the getter keeps that spelling too.
     */
    @JsonProperty(required = false, value = "topRankCatagory")
    private String TopRankCatagory;

    @JsonProperty(required = false, value = "elements")
    private List<MDSTopRankLoopResp> TopRankList;

    @JsonProperty(required = false, value = "topRankType")
    private String TopRankType;

    public String getDateTimestamp() { return DateTimestamp; }

    public String getReal() { return Real; }

    public String getTopRankCatagory() { return TopRankCatagory; }

    /**
     * Returns the list Jackson built, so a missing "elements" key gives null rather than an empty
     * list.
     */
    public List<MDSTopRankLoopResp> getTopRankList() {
        return TopRankList;
    }

    public String getTopRankType() { return TopRankType; }
}

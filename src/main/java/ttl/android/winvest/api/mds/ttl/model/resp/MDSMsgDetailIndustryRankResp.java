/*
 * Pairs an industry-rank name section with a list of report rows, both built by Jackson from the
 * "name" and "report" keys.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMsgDetailIndustryRankResp extends MDSMessageBaseResp {

    @JsonProperty(value = "name", required = false)
    private MDSDetailIndustryRankNameResp Name;

    @JsonProperty(value = "report", required = false)
    private List<MDSDetailIndustryRankReportResp> Report;


    public MDSDetailIndustryRankNameResp getName() {
        return Name;
    }

    /**
     * Returns the list field itself rather than a copy; it is null when the "report" key is
     * absent.
     */
    public List<MDSDetailIndustryRankReportResp> getReport() {
        return Report;
    }

}

/*
 * Maps report period keys to lists of report entries: one Q key and four S keys, each decoded by
 * Jackson into a list of full report entries.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSFinancialReportMapResp
        implements Serializable
{
    /**
     * Field names end in Info but the JSON keys are the bare period codes, so a field can be
     * renamed without touching the JSON, while changing a key string stops that list from being
     * filled.
     */
    @JsonProperty(value = "Q4", required = false)
    private List<MDSFinancialReportSInfoResp> Q4Info;
    @JsonProperty(value = "S1", required = false)
    private List<MDSFinancialReportSInfoResp> S1Info;
    @JsonProperty(value = "S2", required = false)
    private List<MDSFinancialReportSInfoResp> S2Info;
    @JsonProperty(value = "S3", required = false)
    private List<MDSFinancialReportSInfoResp> S3Info;
    @JsonProperty(value = "S4", required = false)
    private List<MDSFinancialReportSInfoResp> S4Info;

    public List<MDSFinancialReportSInfoResp> getQ4Info()
    {
        return Q4Info;
    }

    public List<MDSFinancialReportSInfoResp> getS1Info()
    {
        return S1Info;
    }

    public List<MDSFinancialReportSInfoResp> getS2Info()
    {
        return S2Info;
    }

    public List<MDSFinancialReportSInfoResp> getS3Info()
    {
        return S3Info;
    }

    public List<MDSFinancialReportSInfoResp> getS4Info()
    {
        return S4Info;
    }
}

/*
 * Groups an industry rank report: eleven metric tables, each a header-plus-rows item, together
 * with the report's type and year. Jackson fills each table from a capitalised key and fills the
 * type and year from lower-case keys. A missing key leaves its field null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSDetailIndustryRankReportResp
        implements Serializable
{
    /**
     * These annotations give only a name, so Jackson's default of required being false applies,
     * the same as the explicit flag on the type and year fields.
     */
    @JsonProperty("AssetsGrowRate")
    private MDSDetailIndustryRankReportItemResp AssetsGrowRate;
    @JsonProperty("PriceEarnRatio")
    private MDSDetailIndustryRankReportItemResp EarnPerShare;
    @JsonProperty("GrossProfitRatio")
    private MDSDetailIndustryRankReportItemResp GrossProfitRatio;
    @JsonProperty("IncomeGrowRate")
    private MDSDetailIndustryRankReportItemResp IncomeGrowRate;
    @JsonProperty("NetProfitRatio")
    private MDSDetailIndustryRankReportItemResp NetProfitRatio;
    @JsonProperty("PerAsset")
    private MDSDetailIndustryRankReportItemResp PerAsset;
    @JsonProperty("PerIncome")
    private MDSDetailIndustryRankReportItemResp PerIncome;
    @JsonProperty("PriceBookRatio")
    private MDSDetailIndustryRankReportItemResp PriceBookRatio;
    @JsonProperty("ProfitGrowRate")
    private MDSDetailIndustryRankReportItemResp ProfitGrowRate;
    @JsonProperty("ReturnOnAssets")
    private MDSDetailIndustryRankReportItemResp ReturnOnAssets;
    @JsonProperty("ReturnOnEquity")
    private MDSDetailIndustryRankReportItemResp ReturnOnEquity;
    /**
     * Type and year are strings; the year is neither checked nor parsed, so callers must convert
     * it to a number themselves.
     */
    @JsonProperty(value = "type", required = false)
    private String Type;
    @JsonProperty(value = "year", required = false)
    private String Year;

    /**
     * Each metric getter returns the nested item unchanged, or null when its key was absent, so
     * check it before reading its header or rows.
     */
    public MDSDetailIndustryRankReportItemResp getAssetsGrowRate()
    {
        return AssetsGrowRate;
    }

    public MDSDetailIndustryRankReportItemResp getEarnPerShare()
    {
        return EarnPerShare;
    }

    public MDSDetailIndustryRankReportItemResp getGrossProfitRatio()
    {
        return GrossProfitRatio;
    }

    public MDSDetailIndustryRankReportItemResp getIncomeGrowRate()
    {
        return IncomeGrowRate;
    }

    public MDSDetailIndustryRankReportItemResp getNetProfitRatio()
    {
        return NetProfitRatio;
    }

    public MDSDetailIndustryRankReportItemResp getPerAsset()
    {
        return PerAsset;
    }

    public MDSDetailIndustryRankReportItemResp getPerIncome()
    {
        return PerIncome;
    }

    public MDSDetailIndustryRankReportItemResp getPriceBookRatio()
    {
        return PriceBookRatio;
    }

    public MDSDetailIndustryRankReportItemResp getProfitGrowRate()
    {
        return ProfitGrowRate;
    }

    public MDSDetailIndustryRankReportItemResp getReturnOnAssets()
    {
        return ReturnOnAssets;
    }

    public MDSDetailIndustryRankReportItemResp getReturnOnEquity()
    {
        return ReturnOnEquity;
    }

    /**
     * Type is free text, and no set of values is enforced here.
     */
    public String getType()
    {
        return Type;
    }

    public String getYear()
    {
        return Year;
    }
}

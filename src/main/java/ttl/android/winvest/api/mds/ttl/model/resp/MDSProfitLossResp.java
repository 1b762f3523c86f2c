/*
 * Holds one profit-and-loss statement as Jackson binds it from JSON. Each statement line, from
 * turnover down to the per-share figures, is kept as the raw string the server sent, and the
 * getters return those strings unchanged. Nothing is parsed into numbers, so callers own any
 * numeric conversion and must handle a missing key, which leaves its field null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Implements Serializable directly and extends no other class, so its state is exactly the fifteen
 * fields declared here.
 */
public class MDSProfitLossResp implements Serializable {

    /**
     * The JSON key in each annotation, not the Java field name, decides binding. A field can be
     * renamed freely, but changing a key string silently leaves that field null.
     */
    @JsonProperty(required = false, value = "administrativeExpenses")
    private String AdministrativeExpenses;

    @JsonProperty(required = false, value = "basicEarnPerShare")
    private String BasicEarnPerShare;

    @JsonProperty(required = false, value = "costOfSales")
    private String CostOfSales;

    @JsonProperty(required = false, value = "depreciation")
    private String Depreciation;

    @JsonProperty(required = false, value = "dividendPerShare")
    private String DividendPerShare;

    @JsonProperty(required = false, value = "financingCost")
    private String FinancingCost;

    @JsonProperty(required = false, value = "grossProfit")
    private String GrossProfit;

    @JsonProperty(required = false, value = "minorityInterests")
    private String MinorityInterests;

    @JsonProperty(required = false, value = "netProfitLoss")
    private String NetProfitLoss;

    @JsonProperty(required = false, value = "operatingProfitLoss")
    private String OperatingProfitLoss;

    @JsonProperty(required = false, value = "profitLossBeforeTaxation")
    private String ProfitLossBeforeTaxation;

    /**
     * Bound from the key "randDExpenses"; the value arrives only if the server uses exactly that
     * spelling, including its case.
     */
    @JsonProperty(required = false, value = "randDExpenses")
    private String RandDExpenses;

    @JsonProperty(required = false, value = "sellingExpenses")
    private String SellingExpenses;

    @JsonProperty(required = false, value = "taxation")
    private String Taxation;

    @JsonProperty(required = false, value = "turnover")
    private String Turnover;

    public String getAdministrativeExpenses() { return AdministrativeExpenses; }

    public String getBasicEarnPerShare() { return BasicEarnPerShare; }

    public String getCostOfSales() { return CostOfSales; }

    public String getDepreciation() { return Depreciation; }

    public String getDividendPerShare() { return DividendPerShare; }

    public String getFinancingCost() { return FinancingCost; }

    public String getGrossProfit() { return GrossProfit; }

    public String getMinorityInterests() { return MinorityInterests; }

    public String getNetProfitLoss() { return NetProfitLoss; }

    public String getOperatingProfitLoss() { return OperatingProfitLoss; }

    public String getProfitLossBeforeTaxation() { return ProfitLossBeforeTaxation; }

    public String getRandDExpenses() { return RandDExpenses; }

    public String getSellingExpenses() { return SellingExpenses; }

    public String getTaxation() { return Taxation; }

    public String getTurnover() { return Turnover; }
}

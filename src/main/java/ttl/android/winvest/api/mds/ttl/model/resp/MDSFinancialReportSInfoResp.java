/*
 * Bundles the five statement sections of one financial report entry, each a nested response object
 * that Jackson decodes from its own key.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSFinancialReportSInfoResp
        implements Serializable
{
    /**
     * Any section can be null when the JSON omits it, so callers must check each getter's result
     * before reading into it.
     */
    @JsonProperty(value = "balanceSheet", required = false)
    private MDSBalanceSheetResp BalanceSheet;
    /**
     * The basicInfo key feeds BasicInformation and the cashFlow key feeds CashFlowInfo; because
     * Java names and JSON keys differ, search by key when tracing data.
     */
    @JsonProperty(value = "basicInfo", required = false)
    private MDSBasicInformationResp BasicInformation;
    @JsonProperty(value = "cashFlow", required = false)
    private MDSCashFlowInfoResp CashFlowInfo;
    @JsonProperty(value = "financialRatio", required = false)
    private MDSFinancialRatioResp FinancialRatio;
    @JsonProperty(value = "profitLoss", required = false)
    private MDSProfitLossResp ProfitLoss;

    public MDSBalanceSheetResp getBalanceSheet()
    {
        return BalanceSheet;
    }

    public MDSBasicInformationResp getBasicInformation()
    {
        return BasicInformation;
    }

    public MDSCashFlowInfoResp getCashFlowInfo()
    {
        return CashFlowInfo;
    }

    public MDSFinancialRatioResp getFinancialRatio()
    {
        return FinancialRatio;
    }

    public MDSProfitLossResp getProfitLoss()
    {
        return ProfitLoss;
    }
}

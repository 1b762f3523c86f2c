/*
 * Holds one profit and loss statement as BigDecimal figures, filled through setters and read back
 * through getters. Two values are derived. Profit after taxation is computed on each call and
 * never stored. Profit to parent company falls back to a computation when no value was set. No
 * field has a default, so any plain getter may return null.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Contain Profit/Loss info
 */
public class MdsProfitLossResp implements Serializable {
    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = -254896203251871L;

    private BigDecimal turnover;
    private BigDecimal grossProfit;
    private BigDecimal sellingExpenses;
    private BigDecimal administrativeExpenses;
    private BigDecimal depreciation;
    private BigDecimal randDExpenses;
    private BigDecimal financingCost;
    private BigDecimal operatingProfitLoss;
    /**
     * Read by getProfitLossAfterTaxation together with taxation.
     */
    private BigDecimal profitLossBeforeTaxation;
    private BigDecimal taxation;
    private BigDecimal costOfSales;
    private BigDecimal minorityInterests;
    private BigDecimal netProfitLoss;
    private BigDecimal basicEarnPerShare;
    private BigDecimal dividendPerShare;
    /**
     * Optional; when it is empty, getProfitToParentCompany computes a value instead.
     */
    private BigDecimal profitToParentCompany;

    public MdsProfitLossResp() {
        super();
    }

    public BigDecimal getAdministrativeExpenses() {
        return administrativeExpenses;
    }

    public BigDecimal getBasicEarnPerShare() {
        return basicEarnPerShare;
    }

    public BigDecimal getCostOfSales() {
        return costOfSales;
    }

    public BigDecimal getDepreciation() {
        return depreciation;
    }

    public BigDecimal getDividendPerShare() {
        return dividendPerShare;
    }

    public BigDecimal getFinancingCost() {
        return financingCost;
    }

    public BigDecimal getGrossProfit() {
        return grossProfit;
    }

    public BigDecimal getMinorityInterests() {
        return minorityInterests;
    }

    public BigDecimal getNetProfitLoss() {
        return netProfitLoss;
    }

    public BigDecimal getOperatingProfitLoss() {
        return operatingProfitLoss;
    }

    /**
     * Profit before taxation minus taxation, e.g. 1,000 - 165 = 835. Returns null when either
     * figure is missing rather than treating it as zero.
     */
    public BigDecimal getProfitLossAfterTaxation() {
        BigDecimal ret = null;

        if (getProfitLossBeforeTaxation() != null && getTaxation() != null) {
            ret = getProfitLossBeforeTaxation().subtract(getTaxation());
        }

        return ret;
    }

    public BigDecimal getProfitLossBeforeTaxation() {
        return profitLossBeforeTaxation;
    }

    /**
     * When no value is set, returns operating profit minus net profit, e.g. 500 - 420 = 80. Both
     * must then be non-null or the subtraction throws NullPointerException. A value set through
     * the setter is returned as it is.
     */
    public BigDecimal getProfitToParentCompany() {
        // Derived from operating and net profit when not supplied
        if (Utils.isNullOrEmpty(profitToParentCompany)) {
            return getOperatingProfitLoss().subtract(getNetProfitLoss());
        } else {
            return profitToParentCompany;
        }
    }

    public BigDecimal getRandDExpenses() {
        return randDExpenses;
    }

    public BigDecimal getSellingExpenses() {
        return sellingExpenses;
    }

    public BigDecimal getTaxation() {
        return taxation;
    }

    public BigDecimal getTurnover() {
        return turnover;
    }

    public void setAdministrativeExpenses(BigDecimal administrativeExpenses) {
        this.administrativeExpenses = administrativeExpenses;
    }

    public void setBasicEarnPerShare(BigDecimal basicEarnPerShare) {
        this.basicEarnPerShare = basicEarnPerShare;
    }

    public void setCostOfSales(BigDecimal costOfSales) {
        this.costOfSales = costOfSales;
    }

    public void setDepreciation(BigDecimal depreciation) {
        this.depreciation = depreciation;
    }

    public void setDividendPerShare(BigDecimal dividendPerShare) {
        this.dividendPerShare = dividendPerShare;
    }

    public void setFinancingCost(BigDecimal financingCost) {
        this.financingCost = financingCost;
    }

    public void setGrossProfit(BigDecimal grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setMinorityInterests(BigDecimal minorityInterests) {
        this.minorityInterests = minorityInterests;
    }

    public void setNetProfitLoss(BigDecimal netProfitLoss) {
        this.netProfitLoss = netProfitLoss;
    }

    public void setOperatingProfitLoss(BigDecimal operatingProfitLoss) {
        this.operatingProfitLoss = operatingProfitLoss;
    }

    public void setProfitLossBeforeTaxation(BigDecimal profitLossBeforeTaxation) {
        this.profitLossBeforeTaxation = profitLossBeforeTaxation;
    }

    public void setProfitToParentCompany(BigDecimal profitToParentCompany) {
        this.profitToParentCompany = profitToParentCompany;
    }

    public void setRandDExpenses(BigDecimal randDExpenses) {
        this.randDExpenses = randDExpenses;
    }

    public void setSellingExpenses(BigDecimal sellingExpenses) {
        this.sellingExpenses = sellingExpenses;
    }

    public void setTaxation(BigDecimal taxation) {
        this.taxation = taxation;
    }

    public void setTurnover(BigDecimal turnover) {
        this.turnover = turnover;
    }
}

/*
 * Holds the detailed balance figures for one currency as strings: the balance fields
 * (accountBalance, openBalance, balanceBF, balanceCF), deposits and withdrawals, charges, margin
 * levels, market value, equity, collateral and profit-and-loss. Every accessor stores or returns
 * its string untouched, so unset fields read as null and values keep the format they arrived in.
 * AccountBalanceInfo links one instance through setBalanceDetailnfo. No field is computed from
 * another, so any totals the caller expects must already be consistent when set.
 */
package ttl.android.winvest.model.ui.balance;

import java.io.Serializable;

public class BalanceDetailsInfo implements Serializable {
    /**
     * A field with the same name exists on AccountSummaryInfo. The two objects are filled
     * separately, so nothing keeps the values equal.
     */
    private String accountBalance;
    private String balanceBF;
    private String balanceCF;
    private String bankFloatFund;
    /**
     * commission, floatingPL and tradingPL also appear on AccountSummaryInfo. A change to one copy
     * does not reach the other.
     */
    private String commission;
    private String deposit;
    private String floatingPL;
    private String holdFund;
    /**
     * initMargin and maintenanceMargin here are independent of MarginInfo's initialMargin and
     * marginRequirement. Each object must be set on its own.
     */
    private String initMargin;
    /**
     * Accessed as getMTMV and setMTMV.
     */
    private String mtmv;
    private String maintenanceMargin;
    private String marginCall;
    /**
     * A percentage kept as text. Whether it includes a percent sign depends only on what was
     * passed to the setter.
     */
    private String marginPercent;
    private String marketValue;
    /**
     * Accessed as getOSPremium and setOSPremium. The setter's parameter is named premium.
     */
    private String osPremium;
    private String openBalance;
    private String settled;
    private String surplus;
    /**
     * Stored as given and not summed from any other field here.
     */
    private String totalCollateral;
    private String totalEquity;
    private String tradingFeeLevies;
    private String tradingLimit;
    private String tradingPL;
    private String withdrawal;

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getBalanceBF() {
        return balanceBF;
    }

    public String getBalanceCF() {
        return balanceCF;
    }

    public String getBankFloatFund() {
        return bankFloatFund;
    }

    public String getCommission() {
        return commission;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getFloatingPL() {
        return floatingPL;
    }

    public String getHoldFund() {
        return holdFund;
    }

    public String getInitMargin() {
        return initMargin;
    }

    public String getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public String getMarginCall() {
        return marginCall;
    }

    public String getMTMV() {
        return mtmv;
    }

    public String getMarginPercent() {
        return marginPercent;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getOSPremium() {
        return osPremium;
    }

    public String getOpenBalance() {
        return openBalance;
    }

    public String getSettled() {
        return settled;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getTotalCollateral() {
        return totalCollateral;
    }

    public String getTotalEquity() {
        return totalEquity;
    }

    public String getTradingFeeLevies() {
        return tradingFeeLevies;
    }

    public String getTradingLimit() {
        return tradingLimit;
    }

    public String getTradingPL() {
        return tradingPL;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setBalanceBF(String balanceBF) {
        this.balanceBF = balanceBF;
    }

    public void setBalanceCF(String balanceCF) {
        this.balanceCF = balanceCF;
    }

    public void setBankFloatFund(String bankFloatFund) {
        this.bankFloatFund = bankFloatFund;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setFloatingPL(String floatingPL) {
        this.floatingPL = floatingPL;
    }

    public void setHoldFund(String holdFund) {
        this.holdFund = holdFund;
    }

    public void setInitMargin(String initMargin) {
        this.initMargin = initMargin;
    }

    public void setMTMV(String mtmv) {
        this.mtmv = mtmv;
    }

    public void setMaintenanceMargin(String maintenanceMargin) {
        this.maintenanceMargin = maintenanceMargin;
    }

    public void setMarginCall(String marginCall) {
        this.marginCall = marginCall;
    }

    public void setMarginPercent(String marginPercent) {
        this.marginPercent = marginPercent;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    /**
     * The assignment omits this. and relies on the parameter name premium differing from
     * osPremium. A parameter named osPremium would shadow the field, and the value would be lost.
     */
    public void setOSPremium(String premium) {
        osPremium = premium;
    }

    public void setOpenBalance(String openBalance) {
        this.openBalance = openBalance;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setTotalCollateral(String totalCollateral) {
        this.totalCollateral = totalCollateral;
    }

    public void setTotalEquity(String totalEquity) {
        this.totalEquity = totalEquity;
    }

    public void setTradingFeeLevies(String tradingFeeLevies) {
        this.tradingFeeLevies = tradingFeeLevies;
    }

    public void setTradingLimit(String tradingLimit) {
        this.tradingLimit = tradingLimit;
    }

    public void setTradingPL(String tradingPL) {
        this.tradingPL = tradingPL;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }
}

/*
 * Holds the detailed balance figures for one account, reached through WFAccountBalanceInfoModel's
 * BalanceDetails element. Its twenty-four fields are all strings mapped by both Jackson and Simple
 * XML, optional, and in the same namespace as the rest of the response, so any subset may be
 * present and the rest stay null. The class computes nothing: balances, margins and profit or loss
 * pass through as the text the server sent, and parsing, arithmetic and display formatting belong
 * to the caller. Getters and setters are direct field accesses with no checks.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFBalanceDetailsInfoModel implements Serializable {

    /**
     * AccountBalance, Commission, FloatingPL and TradingPL also appear in
     * WFAccountSummaryInfoModel under the same element names, but the two objects are filled
     * separately from their own elements and nothing here copies or reconciles them, so the two
     * sets of values may differ.
     */
    @JsonProperty(required = false, value = "AccountBalance")
    @Element(required = false, name = "AccountBalance")
    @Namespace(reference = "http://ws.itrade.com/")
    private String AccountBalance;

    /**
     * BalanceBF and BalanceCF are independent strings; neither is derived from the other or from
     * Deposit and Withdrawal, so any relation among them holds only if the server sends consistent
     * figures.
     */
    @JsonProperty(required = false, value = "BalanceBF")
    @Element(required = false, name = "BalanceBF")
    @Namespace(reference = "http://ws.itrade.com/")
    private String BalanceBF;

    @JsonProperty(required = false, value = "BalanceCF")
    @Element(required = false, name = "BalanceCF")
    @Namespace(reference = "http://ws.itrade.com/")
    private String BalanceCF;

    @JsonProperty(required = false, value = "BankFloatFund")
    @Element(required = false, name = "BankFloatFund")
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankFloatFund;

    @JsonProperty(required = false, value = "Commission")
    @Element(required = false, name = "Commission")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Commission;

    @JsonProperty(required = false, value = "Deposit")
    @Element(required = false, name = "Deposit")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Deposit;

    @JsonProperty(required = false, value = "FloatingPL")
    @Element(required = false, name = "FloatingPL")
    @Namespace(reference = "http://ws.itrade.com/")
    private String FloatingPL;

    @JsonProperty(required = false, value = "HoldFund")
    @Element(required = false, name = "HoldFund")
    @Namespace(reference = "http://ws.itrade.com/")
    private String HoldFund;

    /**
     * InitMargin, MaintenanceMargin and MarginCall are stored as separate strings; the class never
     * compares them or derives one from another, so any decision they drive lies with the caller.
     */
    @JsonProperty(required = false, value = "InitMargin")
    @Element(required = false, name = "InitMargin")
    @Namespace(reference = "http://ws.itrade.com/")
    private String InitMargin;

    @JsonProperty(required = false, value = "MTMV")
    @Element(required = false, name = "MTMV")
    @Namespace(reference = "http://ws.itrade.com/")
    private String MTMV;

    @JsonProperty(required = false, value = "MaintenanceMargin")
    @Element(required = false, name = "MaintenanceMargin")
    @Namespace(reference = "http://ws.itrade.com/")
    private String MaintenanceMargin;

    @JsonProperty(required = false, value = "MarginCall")
    @Element(required = false, name = "MarginCall")
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarginCall;

    /**
     * The Java name is MarginPercent but the annotations map it to MarginPercentage, so a
     * MarginPercentage element with text 45 ends up here and getMarginPercent returns the string
     * 45. The wire name must stay MarginPercentage even if the field or its accessors are renamed;
     * changing the annotation value instead would leave the field null without any error, because
     * the element is optional.
     */
    @JsonProperty(required = false, value = "MarginPercentage")
    @Element(required = false, name = "MarginPercentage")
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarginPercent;

    @JsonProperty(required = false, value = "MarketValue")
    @Element(required = false, name = "MarketValue")
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketValue;

    @JsonProperty(required = false, value = "OSPremium")
    @Element(required = false, name = "OSPremium")
    @Namespace(reference = "http://ws.itrade.com/")
    private String OSPremium;

    @JsonProperty(required = false, value = "OpenBalance")
    @Element(required = false, name = "OpenBalance")
    @Namespace(reference = "http://ws.itrade.com/")
    private String OpenBalance;

    @JsonProperty(required = false, value = "Settled")
    @Element(required = false, name = "Settled")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Settled;

    @JsonProperty(required = false, value = "Surplus")
    @Element(required = false, name = "Surplus")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Surplus;

    @JsonProperty(required = false, value = "TotalCollateral")
    @Element(required = false, name = "TotalCollateral")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TotalCollateral;

    /**
     * TotalCollateral and TotalEquity are not totals computed here; they are taken as sent, so
     * summing other fields will not necessarily reproduce them.
     */
    @JsonProperty(required = false, value = "TotalEquity")
    @Element(required = false, name = "TotalEquity")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TotalEquity;

    @JsonProperty(required = false, value = "TradingFeeLevies")
    @Element(required = false, name = "TradingFeeLevies")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingFeeLevies;

    @JsonProperty(required = false, value = "TradingLimit")
    @Element(required = false, name = "TradingLimit")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingLimit;

    @JsonProperty(required = false, value = "TradingPL")
    @Element(required = false, name = "TradingPL")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingPL;

    @JsonProperty(required = false, value = "Withdrawal")
    @Element(required = false, name = "Withdrawal")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Withdrawal;

    /**
     * Getters return the stored string or null when the element was absent; callers converting
     * with new BigDecimal must handle null, which throws NullPointerException, and text that is
     * not a plain number, which throws NumberFormatException.
     */
    public String getAccountBalance() {
        return AccountBalance;
    }

    public String getBalanceBF() {
        return BalanceBF;
    }

    public String getBalanceCF() {
        return BalanceCF;
    }

    public String getBankFloatFund() {
        return BankFloatFund;
    }

    public String getCommission() {
        return Commission;
    }

    public String getDeposit() {
        return Deposit;
    }

    public String getFloatingPL() {
        return FloatingPL;
    }

    public String getHoldFund() {
        return HoldFund;
    }

    public String getInitMargin() {
        return InitMargin;
    }

    public String getMTMV() {
        return MTMV;
    }

    public String getMaintenanceMargin() {
        return MaintenanceMargin;
    }

    public String getMarginCall() {
        return MarginCall;
    }

    public String getMarginPercent() {
        return MarginPercent;
    }

    public String getMarketValue() {
        return MarketValue;
    }

    public String getOSPremium() {
        return OSPremium;
    }

    public String getOpenBalance() {
        return OpenBalance;
    }

    public String getSettled() {
        return Settled;
    }

    public String getSurplus() {
        return Surplus;
    }

    public String getTotalCollateral() {
        return TotalCollateral;
    }

    public String getTotalEquity() {
        return TotalEquity;
    }

    public String getTradingFeeLevies() {
        return TradingFeeLevies;
    }

    public String getTradingLimit() {
        return TradingLimit;
    }

    public String getTradingPL() {
        return TradingPL;
    }

    public String getWithdrawal() {
        return Withdrawal;
    }

    /**
     * Setters accept any text, null included, and replace the field without checks; setting a
     * value here does not touch the matching field in WFAccountSummaryInfoModel.
     */
    public void setAccountBalance(String accountBalance) {
        AccountBalance = accountBalance;
    }

    public void setBalanceBF(String balanceBF) {
        BalanceBF = balanceBF;
    }

    public void setBalanceCF(String balanceCF) {
        BalanceCF = balanceCF;
    }

    public void setBankFloatFund(String bankFloatFund) {
        BankFloatFund = bankFloatFund;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public void setFloatingPL(String floatingPL) {
        FloatingPL = floatingPL;
    }

    public void setHoldFund(String holdFund) {
        HoldFund = holdFund;
    }

    public void setInitMargin(String initMargin) {
        InitMargin = initMargin;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field; dropping it would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setMTMV(String MTMV) {
        this.MTMV = MTMV;
    }

    public void setMaintenanceMargin(String maintenanceMargin) {
        MaintenanceMargin = maintenanceMargin;
    }

    public void setMarginCall(String marginCall) {
        MarginCall = marginCall;
    }

    public void setMarginPercent(String marginPercent) {
        MarginPercent = marginPercent;
    }

    public void setMarketValue(String marketValue) {
        MarketValue = marketValue;
    }

    /**
     * Same shadowing as in setMTMV: without this the call would have no effect on the stored
     * value.
     */
    public void setOSPremium(String OSPremium) {
        this.OSPremium = OSPremium;
    }

    public void setOpenBalance(String openBalance) {
        OpenBalance = openBalance;
    }

    public void setSettled(String settled) {
        Settled = settled;
    }

    public void setSurplus(String surplus) {
        Surplus = surplus;
    }

    public void setTotalCollateral(String totalCollateral) {
        TotalCollateral = totalCollateral;
    }

    public void setTotalEquity(String totalEquity) {
        TotalEquity = totalEquity;
    }

    public void setTradingFeeLevies(String tradingFeeLevies) {
        TradingFeeLevies = tradingFeeLevies;
    }

    public void setTradingLimit(String tradingLimit) {
        TradingLimit = tradingLimit;
    }

    public void setTradingPL(String tradingPL) {
        TradingPL = tradingPL;
    }

    public void setWithdrawal(String withdrawal) {
        Withdrawal = withdrawal;
    }
}

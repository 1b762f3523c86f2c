/*
 * Carries the summary figures for one account balance as text: balances, drawable and depositable
 * amounts, charges, loan and interest, and profit-and-loss values. Each getter and setter returns
 * or stores its string unchanged. Nothing is parsed, rounded or validated, and unset fields read
 * as null. AccountBalanceInfo attaches an instance through setAccountSummary.
 */
package ttl.android.winvest.model.ui.balance;

import java.io.Serializable;

public class AccountSummaryInfo implements Serializable {
    /**
     * All figures are Strings, so a caller must parse them before doing arithmetic or comparing
     * them. Compared as strings, "10" sorts before "9".
     */
    private String accountBalance;
    private String cashDrawable;
    private String commission;
    private String deliveryAmount;
    private String depositable;
    private String extLoan;
    private String fee;
    private String floatingPL;
    private String interest;
    private String marginable;
    /**
     * Exposed as getRCCall and setRCCall, whose capitalization differs from the field name.
     */
    private String rcCall;
    /**
     * A value separate from rcCall with its own accessor pair. Setting one leaves the other
     * untouched.
     */
    private String nonCashDrawableRCCall;
    private String tradingPL;
    /**
     * Stored on its own. Nothing here keeps it equal to any combination of tradingPL and
     * floatingPL.
     */
    private String totalPL;

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getCashDrawable() {
        return cashDrawable;
    }

    public String getCommission() {
        return commission;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getDepositable() {
        return depositable;
    }

    public String getExtLoan() {
        return extLoan;
    }

    public String getFee() {
        return fee;
    }

    public String getFloatingPL() {
        return floatingPL;
    }

    public String getInterest() {
        return interest;
    }

    public String getMarginable() {
        return marginable;
    }

    public String getNonCashDrawableRCCall() {
        return nonCashDrawableRCCall;
    }

    public String getRCCall() {
        return rcCall;
    }

    public String getTotalPL() {
        return totalPL;
    }

    public String getTradingPL() {
        return tradingPL;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setCashDrawable(String cashDrawable) {
        this.cashDrawable = cashDrawable;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDepositable(String depositable) {
        this.depositable = depositable;
    }

    public void setExtLoan(String extLoan) {
        this.extLoan = extLoan;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFloatingPL(String floatingPL) {
        this.floatingPL = floatingPL;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setMarginable(String marginable) {
        this.marginable = marginable;
    }

    public void setNonCashDrawableRCCall(String nonCashDrawableRCCall) {
        this.nonCashDrawableRCCall = nonCashDrawableRCCall;
    }

    /**
     * The assignment omits this. and works only because the parameter name cCall differs from
     * rcCall. A parameter renamed to rcCall would shadow the field, and the value would be
     * assigned to the parameter and lost.
     */
    public void setRCCall(String cCall) {
        rcCall = cCall;
    }

    public void setTotalPL(String totalPL) {
        this.totalPL = totalPL;
    }

    public void setTradingPL(String tradingPL) {
        this.tradingPL = tradingPL;
    }

}

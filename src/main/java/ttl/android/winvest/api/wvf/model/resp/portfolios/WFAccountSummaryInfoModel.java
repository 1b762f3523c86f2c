/*
 * Carries the summary figures of one account balance as text, each mapped by Jackson and Simple
 * XML to the element or property of the same name within the shared namespace. All fourteen fields
 * are strings, so amounts and profit-or-loss values arrive unparsed and any numeric handling,
 * rounding or formatting is left to the caller. The class keeps no invariants between fields: each
 * getter returns its field and each setter overwrites it, so fields the response omitted stay
 * null. It implements Serializable, as WFAccountBalanceInfoModel does, which holds it under its
 * AccountSummary element.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFAccountSummaryInfoModel implements Serializable {
    /**
     * Keeping the value as a String preserves the exact text the server sent, empty text included;
     * converting it with Double.parseDouble would throw NumberFormatException on empty or
     * non-numeric text and NullPointerException on null, so callers should check before
     * converting.
     */
    @JsonProperty(required = false, value = "AccountBalance")
    @Element(required = false, name = "AccountBalance")
    @Namespace(reference = "http://ws.itrade.com/")
    private String AccountBalance;

    @JsonProperty(required = false, value = "CashDrawable")
    @Element(required = false, name = "CashDrawable")
    @Namespace(reference = "http://ws.itrade.com/")
    private String CashDrawable;

    @JsonProperty(required = false, value = "Commission")
    @Element(required = false, name = "Commission")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Commission;

    @JsonProperty(required = false, value = "DeliveryAmount")
    @Element(required = false, name = "DeliveryAmount")
    @Namespace(reference = "http://ws.itrade.com/")
    private String DeliveryAmount;

    @JsonProperty(required = false, value = "Depositable")
    @Element(required = false, name = "Depositable")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Depositable;

    @JsonProperty(required = false, value = "ExtLoan")
    @Element(required = false, name = "ExtLoan")
    @Namespace(reference = "http://ws.itrade.com/")
    private String ExtLoan;

    @JsonProperty(required = false, value = "Fee")
    @Element(required = false, name = "Fee")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Fee;

    /**
     * FloatingPL, TotalPL and TradingPL are three separate values from the response; no field here
     * is computed from the others, and the class never checks that TotalPL agrees with the other
     * two.
     */
    @JsonProperty(required = false, value = "FloatingPL")
    @Element(required = false, name = "FloatingPL")
    @Namespace(reference = "http://ws.itrade.com/")
    private String FloatingPL;

    @JsonProperty(required = false, value = "Interest")
    @Element(required = false, name = "Interest")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Interest;

    @JsonProperty(required = false, value = "Marginable")
    @Element(required = false, name = "Marginable")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Marginable;

    /**
     * NonCashDrawableRCCall and RCCall are distinct elements; the wire names come from the
     * annotation values, so renaming either field leaves the mapping unchanged as long as the
     * annotations stay.
     */
    @JsonProperty(required = false, value = "NonCashDrawableRCCall")
    @Element(required = false, name = "NonCashDrawableRCCall")
    @Namespace(reference = "http://ws.itrade.com/")
    private String NonCashDrawableRCCall;

    @JsonProperty(required = false, value = "RCCall")
    @Element(required = false, name = "RCCall")
    @Namespace(reference = "http://ws.itrade.com/")
    private String RCCall;

    @JsonProperty(required = false, value = "TotalPL")
    @Element(required = false, name = "TotalPL")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TotalPL;

    @JsonProperty(required = false, value = "TradingPL")
    @Element(required = false, name = "TradingPL")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingPL;

    public String getAccountBalance() {
        return AccountBalance;
    }

    public String getCashDrawable() {
        return CashDrawable;
    }

    public String getCommission() {
        return Commission;
    }

    public String getDeliveryAmount() {
        return DeliveryAmount;
    }

    public String getDepositable() {
        return Depositable;
    }

    public String getExtLoan() {
        return ExtLoan;
    }

    public String getFee() {
        return Fee;
    }

    public String getFloatingPL() {
        return FloatingPL;
    }

    public String getInterest() {
        return Interest;
    }

    public String getMarginable() {
        return Marginable;
    }

    public String getNonCashDrawableRCCall() {
        return NonCashDrawableRCCall;
    }

    public String getRCCall() {
        return RCCall;
    }

    public String getTotalPL() {
        return TotalPL;
    }

    public String getTradingPL() {
        return TradingPL;
    }

    /**
     * Setters store the argument as given, null and empty text included, with no trimming or
     * checks.
     */
    public void setAccountBalance(String accountBalance) {
        AccountBalance = accountBalance;
    }

    public void setCashDrawable(String cashDrawable) {
        CashDrawable = cashDrawable;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        DeliveryAmount = deliveryAmount;
    }

    public void setDepositable(String depositable) {
        Depositable = depositable;
    }

    public void setExtLoan(String extLoan) {
        ExtLoan = extLoan;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public void setFloatingPL(String floatingPL) {
        FloatingPL = floatingPL;
    }

    public void setInterest(String interest) {
        Interest = interest;
    }

    public void setMarginable(String marginable) {
        Marginable = marginable;
    }

    public void setNonCashDrawableRCCall(String nonCashDrawableRCCall) {
        NonCashDrawableRCCall = nonCashDrawableRCCall;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is needed; without it
     * the assignment would set the parameter to itself and the field would keep its old value.
     */
    public void setRCCall(String RCCall) {
        this.RCCall = RCCall;
    }

    public void setTotalPL(String totalPL) {
        TotalPL = totalPL;
    }

    public void setTradingPL(String tradingPL) {
        TradingPL = tradingPL;
    }
}

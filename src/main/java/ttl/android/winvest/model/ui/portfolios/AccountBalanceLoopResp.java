/*
 * Holds one currency's row of an account balance response as a serializable bean, and lets a list
 * of such rows be sorted by currency. Some amounts are kept as the strings they were set with and
 * others as BigDecimal. Eight getters pass their value through Utils.parseBigDecimal before
 * returning it: available balance, ledger, host available, due, both buying powers, withdraw and
 * today settlement. The other getters hand back the stored value as is. No value is derived from
 * another field, and setters only assign.
 */
package ttl.android.winvest.model.ui.portfolios;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.MarketIDExchange;

public class AccountBalanceLoopResp implements Serializable, Comparable<AccountBalanceLoopResp>{

    /**
     * Fixed stream version identifier; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -9113060752269912704L;
    /**
     * Currency code used as the sort key in compareTo; it is returned unchanged and stays null
     * until set.
     */
    private String currencyID;
    /**
     * These amounts are stored as text through String setters, but their getters return
     * BigDecimal, so parsing happens on every read rather than when the value is set.
     */
    private String ledgerBalance;
    private String hostAvailable;
    private String dueBalance;
    private String buyingPower;
    private String buyingPowerWRG;
    private String withdrawBalance;
    private String toDaySettlement;
    /**
     * From here through unsettledSell the strings are returned exactly as set, with no numeric
     * parsing, so callers that need numbers must convert them themselves.
     */
    private String settlementAccount;
    private String bankID;
    private String loanOutstanding;
    private String interest;
    private String pendingSettlement;
    private String unsettledBuy;//未交收買入
    private String unsettledSell;
    /**
     * BigDecimal fields set and stored as numbers; of these only availBalance goes through
     * Utils.parseBigDecimal in its getter, and the rest are returned as stored.
     */
    private BigDecimal evaluationRate;
    private BigDecimal internalUsable;
    private BigDecimal availBalance;
    private BigDecimal currentBalance;
    private BigDecimal osBuyAmt;
    private BigDecimal shortSellValueF;
    /**
     * This limit stays a string and is returned unparsed, unlike the BigDecimal fields around it.
     */
    private String maxLimitAmt;
    private BigDecimal todayConfirmBuy;
    private BigDecimal todayConfirmSell;
    @Override
    public int compareTo(@NonNull AccountBalanceLoopResp another) {
        return MarketIDExchange.sortByCurrency(getCurrencyID(), another!=null?another.getCurrencyID():"");
    }

    /**
     * The field is already a BigDecimal yet is still routed through Utils.parseBigDecimal, so the
     * result follows that helper's rules like the string-backed getters.
     */
    public BigDecimal getAvailBalance() {
        return Utils.parseBigDecimal(availBalance);
    }

    public String getBankID() {
        return bankID;
    }

    /**
     * Parses the stored text on each call; setBuyingPower takes a String, so the set and get types
     * differ.
     */
    public BigDecimal getBuyingPower() {
        return Utils.parseBigDecimal(buyingPower);
    }

    public BigDecimal getBuyingPowerWRG() {
        return Utils.parseBigDecimal(buyingPowerWRG);
    }

    public String getCurrencyID() {
        return currencyID;
    }

    /**
     * Returned as stored, without the parse step that the neighbouring balance getters apply.
     */
    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public BigDecimal getDueBalance() {
        return Utils.parseBigDecimal(dueBalance);
    }

    public BigDecimal getEvaluationRate() {
        return evaluationRate;
    }

    public BigDecimal getHostAvailable() {
        return Utils.parseBigDecimal(hostAvailable);
    }

    public String getInterest() {
        return interest;
    }

    public BigDecimal getInternalUsable() {
        return internalUsable;
    }

    public BigDecimal getLedgerBalance() {
        return Utils.parseBigDecimal(ledgerBalance);
    }

    public String getLoanOutstanding() {
        return loanOutstanding;
    }

    public String getMaxLimitAmt() {
        return maxLimitAmt;
    }

    /**
     * The accessor pair is spelled OSBuyAmt while the field is osBuyAmt; under JavaBeans naming
     * rules the property derived from these accessors is OSBuyAmt.
     */
    public BigDecimal getOSBuyAmt() {
        return osBuyAmt;
    }

    public String getPendingSettlement() {
        return pendingSettlement;
    }

    public String getSettlementAccount() {
        return settlementAccount;
    }

    public BigDecimal getShortSellValueF() {
        return shortSellValueF;
    }

    /**
     * The setter takes text; conversion to BigDecimal happens here on each read.
     */
    public BigDecimal getToDaySettlement() {
        return Utils.parseBigDecimal(toDaySettlement);
    }

    public BigDecimal getTodayConfirmBuy() {
        return todayConfirmBuy;
    }

    public BigDecimal getTodayConfirmSell() {
        return todayConfirmSell;
    }

    public String getUnsettledBuy() {
        return unsettledBuy;
    }

    public String getUnsettledSell() {
        return unsettledSell;
    }

    public BigDecimal getWithdrawBalance() {
        return Utils.parseBigDecimal(withdrawBalance);
    }

    /**
     * Takes a BigDecimal directly, though getAvailBalance still passes it through the parser.
     */
    public void setAvailBalance(BigDecimal availBalance) {
        this.availBalance = availBalance;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public void setBuyingPower(String buyingPower) {
        this.buyingPower = buyingPower;
    }

    public void setBuyingPowerWRG(String buyingPowerWRG) {
        this.buyingPowerWRG = buyingPowerWRG;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    /**
     * Stores the raw text only; getDueBalance does the conversion.
     */
    public void setDueBalance(String dueBalance) { this.dueBalance = dueBalance; }

    public void setEvaluationRate(BigDecimal evaluationRate) {
        this.evaluationRate = evaluationRate;
    }

    public void setHostAvailable(String hostAvailable) {
        this.hostAvailable = hostAvailable;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setInternalUsable(BigDecimal internalUsable) {
        this.internalUsable = internalUsable;
    }

    public void setLedgerBalance(String ledgerBalance) {
        this.ledgerBalance = ledgerBalance;
    }

    public void setLoanOutstanding(String loanOutstanding) {
        this.loanOutstanding = loanOutstanding;
    }

    public void setMaxLimitAmt(String maxLimitAmt) {
        this.maxLimitAmt = maxLimitAmt;
    }

    public void setOSBuyAmt(BigDecimal osBuyAmt) {
        this.osBuyAmt = osBuyAmt;
    }

    public void setPendingSettlement(String pendingSettlement) {
        this.pendingSettlement = pendingSettlement;
    }

    public void setSettlementAccount(String settlementAccount) {
        this.settlementAccount = settlementAccount;
    }

    public void setShortSellValueF(BigDecimal shortSellValueF) {
        this.shortSellValueF = shortSellValueF;
    }

    public void setToDaySettlement(String toDaySettlement) { this.toDaySettlement = toDaySettlement; }

    public void setTodayConfirmBuy(BigDecimal todayConfirmBuy) {
        this.todayConfirmBuy = todayConfirmBuy;
    }

    public void setTodayConfirmSell(BigDecimal todayConfirmSell) {
        this.todayConfirmSell = todayConfirmSell;
    }

    public void setUnsettledBuy(String unsettledBuy) {
        this.unsettledBuy = unsettledBuy;
    }

    public void setUnsettledSell(String unsettledSell) {
        this.unsettledSell = unsettledSell;
    }

    /**
     * Stores the raw text only; getWithdrawBalance parses it when read.
     */
    public void setWithdrawBalance(String withdrawBalance) { this.withdrawBalance = withdrawBalance; }
}

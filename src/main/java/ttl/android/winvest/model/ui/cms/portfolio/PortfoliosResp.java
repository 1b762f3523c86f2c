/*
 * Gathers a portfolio summary into one UIModelBase response. It holds balances and equity,
 * subscription data, the list of instrument positions, the most profitable instrument, trade
 * counts, reset data, and gross, daily and monthly returns with their percentages. Almost every
 * value is kept as text. The exceptions are the trade counts, which are ints, the floating profit
 * and loss sum, which is a double, and allowReset, which is stored as text but read back as a
 * boolean. The accessors only store and return values, apart from getAllowReset.
 */
package ttl.android.winvest.model.ui.cms.portfolio;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class PortfoliosResp extends UIModelBase {

    /**
     * The currency, balance and equity amounts stay as raw strings, and nothing here parses or
     * checks them.
     */
    private String currencyID;
    private String withdrawableBalance;
    private String netEquity;
    private String portfolioIsSubscribe;
    private String subscribeCount;
    /**
     * Raw List field, which the typed accessors expose as List<PortfolioInstrumentInfo>.
     */
    private List instrumentItems;
    /**
     * These three most-profitable fields are set on their own, and nothing checks that the ID
     * matches any entry in instrumentItems.
     */
    private String mostProfitableInstrumentID;
    private String mostProfitableInstrumentName;
    private String mostProfitableInstrumentChineseShortName;
    /**
     * Both counts default to 0 until they are set, so any caller that divides profitable trades by
     * total trades must handle a total of 0.
     */
    private int numberOfProfitableTrades;
    private int numberOfTotalTrades;

    /**
     * Kept as raw text and turned into a boolean only when getAllowReset is called.
     */
    private String allowReset;
    private String nextResetTime;

    private String totalMarketValue;
    /**
     * Unlike the other amounts, this sum is a primitive double, so it reads 0.0 when never set
     * instead of null.
     */
    private double folatPLSum;
    private String gpr;
    private String grossProfit;
    private String dilyReturn;
    private String monthlyReturn;
    private String grossProfitPercentage;
    private String dailyReturnPercentage;
    private String monthlyReturnPercentage;

    /**
     * Passes the stored text through Utils.parseBoolean, which gives a setter that takes a String
     * and a getter that returns a boolean.
     */
    public boolean getAllowReset() {
        return Utils.parseBoolean(allowReset);
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getDailyReturnPercentage() {
        return dailyReturnPercentage;
    }

    public String getDilyReturn() {
        return dilyReturn;
    }

    public double getFolatPLSum() {
        return folatPLSum;

    }

    /**
     * The accessor pair for gpr is named GPR, in upper case.
     */
    public String getGPR() {
        return gpr;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    public String getGrossProfitPercentage() {
        return grossProfitPercentage;
    }

    /**
     * Returns the stored list itself, so a change made through it changes this response's
     * contents.
     */
    public List<PortfolioInstrumentInfo> getInstrumentItems() {
        return instrumentItems;
    }

    public String getMonthlyReturn() {
        return monthlyReturn;
    }

    public String getMonthlyReturnPercentage() {
        return monthlyReturnPercentage;
    }

    public String getMostProfitableInstrumentChineseShortName() {
        return mostProfitableInstrumentChineseShortName;
    }

    public String getMostProfitableInstrumentID() {
        return mostProfitableInstrumentID;
    }

    public String getMostProfitableInstrumentName() {
        return mostProfitableInstrumentName;
    }

    public String getNetEquity() {
        return netEquity;
    }

    public String getNextResetTime() {
        return nextResetTime;
    }

    public int getNumberOfProfitableTrades() {
        return numberOfProfitableTrades;
    }

    public int getNumberOfTotalTrades() {
        return numberOfTotalTrades;
    }

    public String getPortfolioIsSubscribe() {
        return portfolioIsSubscribe;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }

    public String getWithdrawableBalance() {
        return withdrawableBalance;
    }

    /**
     * Stores the text as given; it is interpreted only when getAllowReset is called.
     */
    public void setAllowReset(String allowReset) {
        this.allowReset = allowReset;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setDailyReturnPercentage(String dailyReturnPercentage) {
        this.dailyReturnPercentage = dailyReturnPercentage;
    }

    public void setDilyReturn(String dilyReturn) {
        this.dilyReturn = dilyReturn;
    }

    /**
     * Stores the sum directly, without checking it against the floatingPL values of the instrument
     * items.
     */
    public void setFolatPLSum(double folatPLSum) {
        this.folatPLSum = folatPLSum;
    }

    public void setGPR(String gpr) {
        this.gpr = gpr;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setGrossProfitPercentage(String grossProfitPercentage) {
        this.grossProfitPercentage = grossProfitPercentage;
    }

    public void setInstrumentItems(List<PortfolioInstrumentInfo> instrumentItems) {
        this.instrumentItems = instrumentItems;
    }

    public void setMonthlyReturn(String monthlyReturn) {
        this.monthlyReturn = monthlyReturn;
    }

    public void setMonthlyReturnPercentage(String monthlyReturnPercentage) {
        this.monthlyReturnPercentage = monthlyReturnPercentage;
    }

    public void setMostProfitableInstrumentChineseShortName(String mostProfitableInstrumentChineseShortName) {
        this.mostProfitableInstrumentChineseShortName = mostProfitableInstrumentChineseShortName;
    }

    public void setMostProfitableInstrumentID(String mostProfitableInstrumentID) {
        this.mostProfitableInstrumentID = mostProfitableInstrumentID;
    }

    public void setMostProfitableInstrumentName(String mostProfitableInstrumentName) {
        this.mostProfitableInstrumentName = mostProfitableInstrumentName;
    }

    public void setNetEquity(String netEquity) {
        this.netEquity = netEquity;
    }

    public void setNextResetTime(String nextResetTime) {
        this.nextResetTime = nextResetTime;
    }

    public void setNumberOfProfitableTrades(int numberOfProfitableTrades) {
        this.numberOfProfitableTrades = numberOfProfitableTrades;
    }

    public void setNumberOfTotalTrades(int numberOfTotalTrades) {
        this.numberOfTotalTrades = numberOfTotalTrades;
    }

    public void setPortfolioIsSubscribe(String portfolioIsSubscribe) {
        this.portfolioIsSubscribe = portfolioIsSubscribe;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTotalMarketValue(String totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public void setWithdrawableBalance(String withdrawableBalance) {
        this.withdrawableBalance = withdrawableBalance;
    }

}

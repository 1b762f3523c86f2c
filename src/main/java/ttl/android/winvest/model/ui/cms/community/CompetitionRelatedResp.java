/*
 * Per-user results in one competition, identified by contestId and shown with a contestDisplay
 * text: daily and monthly return, gross profit, net equity, rank, total market value and
 * withdrawable balance. Every figure, rank included, is held as a String with a plain getter and
 * setter.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class CompetitionRelatedResp extends UIModelBase {

    private String contestDisplay;
    private String contestId;
    /**
     * Returns and money amounts are strings as received, with no rounding, sign handling or
     * currency applied here.
     */
    private String dailyReturn;
    private String grossProfit;
    private String monthlyReturn;
    private String netEquity;
    /**
     * Kept as text, so convert it to a number before sorting: compared as strings, "10" orders
     * before "2".
     */
    private String rank;
    private String totalMarketValue;
    private String withdrawableBalance;

    public String getContestDisplay() {
        return contestDisplay;
    }

    public String getContestId() {
        return contestId;
    }

    public String getDailyReturn() {
        return dailyReturn;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    public String getMonthlyReturn() {
        return monthlyReturn;
    }

    public String getNetEquity() {
        return netEquity;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }

    public String getWithdrawableBalance() {
        return withdrawableBalance;
    }

    public void setContestDisplay(String contestDisplay) {
        this.contestDisplay = contestDisplay;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public void setDailyReturn(String dailyReturn) {
        this.dailyReturn = dailyReturn;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setMonthlyReturn(String monthlyReturn) {
        this.monthlyReturn = monthlyReturn;
    }

    public void setNetEquity(String netEquity) {
        this.netEquity = netEquity;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTotalMarketValue(String totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public void setWithdrawableBalance(String withdrawableBalance) {
        this.withdrawableBalance = withdrawableBalance;
    }

}

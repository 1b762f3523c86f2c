/*
 * Adds bid and ask average prices, as text, to ClosePositionInfo; OpenPositionSummaryInfo holds
 * the same two fields in the open-position branch.
 */
package ttl.android.winvest.model.ui.fno;

public class ClosePositionSummaryInfo extends ClosePositionInfo {

    private String bidAvgPrice;
    private String askAvgPrice;

    public String getAskAvgPrice() {
        return askAvgPrice;
    }

    public String getBidAvgPrice() {
        return bidAvgPrice;
    }

    public void setAskAvgPrice(String askAvgPrice) {
        this.askAvgPrice = askAvgPrice;
    }

    public void setBidAvgPrice(String bidAvgPrice) {
        this.bidAvgPrice = bidAvgPrice;
    }
}

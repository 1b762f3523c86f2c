/*
 * Callbacks reporting a detail quote refresh result and queue state changes.
 */
package ttl.android.winvest.ui.market;

public interface BidAskDetailQuoteLv2Listener {
    void onDetailQuoteRefresh(boolean isSuccess);
    void onChangedQueueState(boolean isLowestBidLv20);
}

/*
 * Relays streaming market-data responses of ten kinds to overridable hooks. Each public notify
 * method does one of two things: when isMainLooper is true it calls its private handle forwarder
 * at once, and otherwise it posts a Runnable to mvHandler that makes the call later. The forwarder
 * then calls the matching protected on hook. Every hook here is empty, so a subclass must override
 * the ones it needs or those responses are dropped. isMainLooper and mvHandler are inherited from
 * MdsCallback.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;

public class MdsStreamingCallback extends MdsCallback {

    /**
     * Each handle method only forwards to its hook, so the inline path and the posted path of a
     * notify method reach the hook through one entry point.
     */
    private void handleOpenInterest(final MdsOpenInterestResp resp) {
        onStreamingOpenInterest(resp);
    }


    private void handleQuote(final MdsQuoteResp resp) {
        onStreamingQuote(resp);
    }

    private void handleQuotes(final MdsQuotesResp resp){
        onStreamingQuotes(resp);
    }
    private void handleTopRank(final MdsTopRankResp resp){
        onStreamingTopRank(resp);
    }
    private void handleTradeTicker(final MdsTradeTickerResp resp){
        onStreamingTradeTicker(resp);
    }

    private void handleTradingSessionStatus(final MdsTradingSessionStatusResp resp){
        onTradingSessionStatusChanged(resp);
    }

    private void handleBrokerQueue(final MdsBrokerQueueResp resp){
        onStreamingBrokerQueue(resp);
    }

    private void handleChart(final MdsQuoteChartResp resp){
        onStreamingChart(resp);
    }

    private void handleGreekOptions(final MdsGreekOptionsResp resp){
        onStreamingGreekOptions(resp);
    }

    private void handleIndex(final MdsIndexResp resp){
        onStreamingIndex(resp);
    }


    /**
     * Can be called from any thread. On the posted path the hook runs after this method has
     * returned and gets the same resp reference the Runnable captured, so later changes the caller
     * makes to that object are visible to the hook.
     */
    public void notifyStreamingBrokerQueue(final MdsBrokerQueueResp resp){
        if (isMainLooper()){
            handleBrokerQueue(resp);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleBrokerQueue(resp);
                }
            });
        }
    }

    /**
     * Does nothing by default; override it to consume broker-queue updates.
     */
    protected void onStreamingBrokerQueue(MdsBrokerQueueResp resp){

    }



    public void notifyStreamingChart(final MdsQuoteChartResp resp){
        if (isMainLooper()){
            // This branch calls the hook directly rather than through handleChart, but handleChart
            // only forwards, so both paths end in onStreamingChart.
            onStreamingChart(resp);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleChart(resp);
                }
            });
        }

    }

    protected void onStreamingChart(MdsQuoteChartResp resp){

    }

    public void notifyStreamingGreekOptions(final MdsGreekOptionsResp resp){
        if (isMainLooper()){
            handleGreekOptions(resp);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleGreekOptions(resp);
                }
            });
        }

    }

    protected void onStreamingGreekOptions(MdsGreekOptionsResp resp){

    }

    public void notifyStreamingIndex(final MdsIndexResp resp){
        if (isMainLooper()){
            handleIndex(resp);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleIndex(resp);
                }
            });
        }

    }

    protected void onStreamingIndex(MdsIndexResp resp){

    }
    /**
     * Dispatch works as in the other notify methods: inline when isMainLooper holds, otherwise
     * queued on mvHandler, where posts run in the order they were made.
     */
    public void notifyStreamingOpenInterest(final MdsOpenInterestResp resp){
        if (isMainLooper()){
            handleOpenInterest(resp);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleOpenInterest(resp);
                }
            });
        }

    }

    protected void onStreamingOpenInterest(MdsOpenInterestResp resp) {
    }


    public void notifyStreamingQuote(final MdsQuoteResp mdsQuoteResp) {
        if (isMainLooper()){
            handleQuote(mdsQuoteResp);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleQuote(mdsQuoteResp);
                }
            });
        }
    }

    /**
     * Receives a single quote; a batch of quotes arrives separately through onStreamingQuotes.
     */
    protected void onStreamingQuote(MdsQuoteResp resp){

    }

    public void notifyStreamingQuotes(final MdsQuotesResp quotes){
        if (isMainLooper()){
            handleQuotes(quotes);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleQuotes(quotes);
                }
            });
        }
    }

    protected void onStreamingQuotes(MdsQuotesResp resp){

    }

    /**
     * Top-rank responses are dispatched the same way, and a null topRank is passed to the hook
     * unchecked.
     */
    public void notifyStreamingTopRank(final MdsTopRankResp topRank){
        if (isMainLooper()){
           handleTopRank(topRank);
       }else {
           mvHandler.post(new Runnable() {
               @Override
               public void run() {
                   handleTopRank(topRank);
               }
           });
       }
    }

    protected void onStreamingTopRank(MdsTopRankResp rankResp){

    }
    public void notifyStreamingTradeTicker(final MdsTradeTickerResp ticker){
        if (isMainLooper()){
            handleTradeTicker(ticker);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleTradeTicker(ticker);
                }
            });
        }

    }

    protected void onStreamingTradeTicker(MdsTradeTickerResp resp){

    }


    public void notifyTradingSessionStatusChanged(final MdsTradingSessionStatusResp otdState){
        if (isMainLooper()){
            // As in notifyStreamingChart, the inline branch calls the hook itself, while the
            // posted branch goes through handleTradingSessionStatus, which forwards to the same
            // hook.
            onTradingSessionStatusChanged(otdState);
        }else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleTradingSessionStatus(otdState);
                }
            });
        }
    }
    /**
     * Override this to react to trading session status changes; the default ignores them.
     */
    protected void onTradingSessionStatusChanged(MdsTradingSessionStatusResp resp){

    }


}

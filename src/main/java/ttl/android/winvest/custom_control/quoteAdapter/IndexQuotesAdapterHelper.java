/*
 * Keeps the latest quote of each registered index in a concurrent cache keyed by market code plus
 * symbol, and turns quote arrivals into row refreshes. Registering symbols for a market triggers a
 * snapshot request whose results replace cache entries, keeping a streamed nominal price when one
 * is cached. Streaming updates are handled on a background task. They are ignored unless the
 * symbol is registered; otherwise they are compared with the cached quote and merged into it. The
 * row is then refreshed and the update time is reported to the listener on the main thread.
 * Streaming is started and stopped per market over the registered symbols.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.runtime.MDSManager;

public class IndexQuotesAdapterHelper<T> extends AbsQuotesAdapterHelper<T> {

    /**
     * Written from the background task in onRefreshStreamingQuote and from snapshot callbacks,
     * hence the concurrent map. Its entries are objects that cacheIndexQuote updates in place.
     */
    private ConcurrentHashMap<String, MdsIndexInfoResp> quoteInfoCache;

    public IndexQuotesAdapterHelper() {
        super();
        mvQuotesSymbolType = SymbolType.Index;
        quoteInfoCache = new ConcurrentHashMap<>();
    }

    /**
     * Starts streaming for every market that has registered symbols.
     */
    public void startStreamingIndexs() {
        if (mvMarketStocks != null) {
            for (MarketID mId : mvMarketStocks.keySet()) {
                startStreamingIndex(mId);
            }
        }
    }

    /**
     * Streams the given lists directly without registering them in mvMarketStocks, so
     * onRefreshStreamingQuote drops their updates unless the symbols were registered elsewhere.
     * Null input and markets with empty lists are skipped.
     */
    public void startStreamingIndexs(HashMap<MarketID, List<String>> items) {
        if (items == null) return;
        for (Map.Entry<MarketID, List<String>> item : items.entrySet()) {
            MarketID mId = item.getKey();
            List<String> symbols = item.getValue();
            if (!Utils.isNullOrEmpty(symbols)) {
                MDSManager.getInstance().startStreamingIndexs(mId, symbols);
            }
        }
    }

    /**
     * Synchronized so the handle, sort and carry-count steps of two snapshot results never
     * interleave. isLast is passed to both later steps, in this order.
     */
    private synchronized void onIndexQuoteUpdated(String symbolKey, MdsIndexInfoResp quoteInfo) {
        handleQuoteData(symbolKey, quoteInfo);
        boolean isLast = quoteInfo.getIsLast();
        lastUpdateSort(isLast);
        calculateCarryCount(isLast);
    }


    /**
     * The first quote for a key is stored as given. Later ones copy prices, changes, turnover and
     * high, low, open and previous close into that same object, trimming those four price strings.
     * Names are replaced only when the new one is non-empty, so an update without names keeps
     * those already cached.
     */
    private void cacheIndexQuote(String symbolKey, MdsIndexInfoResp quoteInfo) {
        MdsIndexInfoResp oldValue = quoteInfoCache.get(symbolKey);
        if (oldValue == null) {
            quoteInfoCache.put(symbolKey, quoteInfo);
        } else {
            oldValue.setReal(quoteInfo.getReal());
            oldValue.setLastFig(quoteInfo.getLastFig());
            oldValue.setPriceChange(quoteInfo.getPriceChange());
            oldValue.setPricePercentChange(quoteInfo.getPricePercentChangeStr());
            oldValue.setHighestPrice(Utils.trim(quoteInfo.getHighestPrice()));
            oldValue.setLowestPrice(Utils.trim(quoteInfo.getLowestPrice()));
            oldValue.setOpenPrice(Utils.trim(quoteInfo.getOpenPrice()));
            oldValue.setPrevClosePrice(Utils.trim(quoteInfo.getPrevClosePrice()));
            oldValue.setTurnover(quoteInfo.getTurnover());


            String ENName = quoteInfo.getENName();
            if (!Utils.isNullOrEmpty(ENName)) {
                oldValue.setENName(ENName);
            }
            String SCName = quoteInfo.getSCName();
            if (!Utils.isNullOrEmpty(SCName)) {
                oldValue.setSCName(SCName);
            }
            String TCName = quoteInfo.getTCName();
            if (!Utils.isNullOrEmpty(TCName)) {
                oldValue.setTCName(TCName);
            }
        }
    }

    /**
     * Returns false without any lookup when there is no diff. Otherwise it looks up the row, and
     * if the row is absent, refreshUIWithQuoteInfo is tried once. Returns true only when a row
     * position was found and notified.
     */
    private boolean notifyIndexChanged(String symbolKey, boolean hasDiff) {
        if (hasDiff) {
            int position = checkIndexOfAdapterBy(symbolKey);
            if (position < 0) {
                //force refresh UI once when data not ready
                position = refreshUIWithQuoteInfo(symbolKey);
            }
            if (position >= 0) {
                notifyItemChangedByPosition(position);
                return true;
            }
        }
        return false;
    }


    @Override
    public void updateMdsQuoteInfoCaches(List<T> mdsQuoteInfoList) {
    }

    @Override
    public void clearMdsQuoteInfoCaches() {
        if (quoteInfoCache != null) {
            quoteInfoCache.clear();
        }
    }

    /**
     * A null market or empty code gives null. The key joins market code and quote code with no
     * separator, matching how entries are stored.
     */
    public MdsIndexInfoResp getQuoteInfoByKey(MarketID marketID, String quoteCode) {
        if (quoteInfoCache == null) {
            return null;
        }
        if (marketID == null || Utils.isNullOrEmpty(quoteCode)) {
            return null;
        }
        String key = marketID.getCode().concat(quoteCode);
        return quoteInfoCache.get(key);
    }

    /**
     * Does nothing when no pre-quote listener is set.
     */
    protected void handleQuoteData(String symbolKey, MdsIndexInfoResp mdsIndexInfo) {
        if (mvPreQuoteDataListener != null) {
            mvPreQuoteDataListener.handleIndexQuoteData(symbolKey, mdsIndexInfo);
        }
    }

    /**
     * Null input is ignored, and the rest runs through the background task manager.
     */
    public void onRefreshStreamingQuote(MdsIndexInfoResp mdsIndexInfoResp) {

        if (mdsIndexInfoResp == null) return;

        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                if (IndexQuotesAdapterHelper.this == null) return;
                MarketID mdsIndexId = mdsIndexInfoResp.getMarketID();
                String mdsIndexIdCode = (mdsIndexId == null) ? "" : mdsIndexId.getCode();
                String symbolCode = mdsIndexInfoResp.getSymbol();

                // Updates for a market or symbol not registered through setMarketIDAndSymbolCodes
                // are dropped.
                List<String> symbolCodes = mvMarketStocks.get(mdsIndexId);
                if (symbolCodes != null && symbolCodes.contains(symbolCode)) {
                    String symbolKey = mdsIndexIdCode.concat(symbolCode);
                    MdsIndexInfoResp oldValue = quoteInfoCache.get(symbolKey);
                    // The diff is taken before caching because cacheIndexQuote copies the new
                    // values into the cached object, after which the two would no longer differ. A
                    // first quote always counts as changed.
                    boolean hasDiff = (oldValue == null) || oldValue.hasDiffData(mdsIndexInfoResp);

                    cacheIndexQuote(symbolKey, mdsIndexInfoResp);
                    notifyIndexChanged(symbolKey, hasDiff);

                    // Read back after merging: it is the old object holding the new values, or the
                    // new object for a first quote.
                    MdsIndexInfoResp cacheValue = quoteInfoCache.get(symbolKey);
                    if ((mvListener != null) && (cacheValue != null)) {
                        // The listener is called directly on the main thread and is otherwise
                        // posted to it.
                        if (isMainLooper()) {
                            mvListener.setLastUpdateTime(cacheValue.getMarketID(), cacheValue.getSymbol(), cacheValue.getReal(), cacheValue.getLastUpdate());
                        } else {
                            mvMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mvListener.setLastUpdateTime(cacheValue.getMarketID(), cacheValue.getSymbol(), cacheValue.getReal(), cacheValue.getLastUpdate());
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void reset(boolean clearQuoteInfoCaches) {
        // The base reset runs before the cache is cleared.
        super.reset(clearQuoteInfoCaches);

        if (clearQuoteInfoCaches) {
            clearMdsQuoteInfoCaches();
        }
    }

    /**
     * Merges the codes into the registered list for the market, skipping nulls and codes already
     * present while keeping order. It then asks for a snapshot of the given codes.
     */
    @Override
    public void setMarketIDAndSymbolCodes(MarketID marketID, List<String> symbolCodes) {
        if (marketID != null && !Utils.isNullOrEmpty(symbolCodes)) {

            List<String> oldSymbolCodes = mvMarketStocks.get(marketID);
            if (oldSymbolCodes == null) {
                oldSymbolCodes = new ArrayList<String>();
                mvMarketStocks.put(marketID, oldSymbolCodes);
            }
            for (String symbolCode : symbolCodes) {
                if (symbolCode == null) continue;
                if (!oldSymbolCodes.contains(symbolCode)) {
                    oldSymbolCodes.add(symbolCode);
                }
            }

        }
        MDSManager.getInstance().getIndexQuotes(marketID, symbolCodes, new MdsSnapshotCallback() {
            @Override
            protected void onSnapshotIndexs(MdsIndexResp result) {
                // Results arriving after cancellation are discarded.
                if (mvCancelled || IndexQuotesAdapterHelper.this == null) {
                    return;
                }

                if (result != null && (result.getResponseStatus() == ResponseStatus.Success) &&
                        !Utils.isNullOrEmpty(result.getIndexes())) {
                    for (MdsIndexInfoResp mdsIndexInfo : result.getIndexes()) {
                        if (mdsIndexInfo == null) continue;

                        String symbolKey = mdsIndexInfo.getMarketID().getCode().concat(mdsIndexInfo.getSymbol());

                        // Only a cached quote of type NominalPrice has fields carried over. Any
                        // other cached quote is replaced entirely by the snapshot entry at the put
                        // below.
                        MdsIndexInfoResp streamingQuote = quoteInfoCache.get(symbolKey);

                        if (streamingQuote != null && streamingQuote.getQuoteType() == MdsQuoteType.NominalPrice) {

                            // keep the streamed nominal price over the snapshot values
                            mdsIndexInfo.setLastFig(Utils.trim(streamingQuote.getLastPrice()));
                            mdsIndexInfo.setReal(streamingQuote.getReal());
                            mdsIndexInfo.setRefreshLastUpdate(streamingQuote.isRefreshLastUpdate());
                            mdsIndexInfo.setLastUpdate(streamingQuote.getLastUpdateStr());
                        }

                        // Unlike streaming updates, snapshot entries replace the cached object
                        // instead of being merged, and they are not checked against the registered
                        // symbols.
                        quoteInfoCache.put(symbolKey, mdsIndexInfo);

                        PriceQuoteChangedListener listener = IndexQuotesAdapterHelper.this.mvListener;
                        if (listener != null) {
                            listener.setLastUpdateTime(mdsIndexInfo.getMarketID(), mdsIndexInfo.getSymbol(), mdsIndexInfo.getReal(), mdsIndexInfo.getLastUpdate());
                        }
                        // When sorting applies, the sort path handles the row. Otherwise the row
                        // is refreshed, and if it still cannot be found the whole list is
                        // notified.
                        if (checkSort()) {
                            onIndexQuoteUpdated(symbolKey, mdsIndexInfo);
                        } else {
                            if (!notifyIndexChanged(symbolKey, true)) {
                                notifyChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts streaming the registered symbols of the given market.
     */
    public void startStreamingIndex(MarketID marketID) {
        List<String> symbolCodes = null;
        if (mvMarketStocks != null) {
            symbolCodes = mvMarketStocks.get(marketID);
            if (!Utils.isNullOrEmpty(symbolCodes)) {
                MDSManager.getInstance().startStreamingIndexs(marketID, symbolCodes);
            }
        }
    }

    /**
     * Mirrors startStreamingIndex: nothing happens for a market without registered symbols.
     */
    public void stopStreamingIndex(MarketID marketID) {
        List<String> symbolCodes = null;
        if (mvMarketStocks != null) {
            symbolCodes = mvMarketStocks.get(marketID);
            if (!Utils.isNullOrEmpty(symbolCodes)) {
                MDSManager.getInstance().stopStreamingIndexs(marketID, symbolCodes);
            }
        }
    }

    /**
     * Stops streaming for every registered market; the registered lists themselves are kept.
     */
    public void stopStreamingIndexs() {
        if (mvMarketStocks != null) {
            for (MarketID mId : mvMarketStocks.keySet()) {
                stopStreamingIndex(mId);
            }
        }
    }
}

/*
 * Keeps a per-instance cache of stock quotes, keyed by market code plus symbol, and feeds it to a
 * quote list adapter. Symbols registered per market are split into batches on a one-off worker
 * thread. Each batch first loads instrument details (names, decimals, currency, series data) into
 * the cache and then requests snapshot or streaming quotes, with a shared HKEX streaming allowance
 * deciding which. Snapshot results and later streaming pushes are merged into the same cache,
 * after which the item's row is refreshed, the sort hooks run, or the whole list is notified. A
 * rise/fall/unchanged tally over the cache is recomputed in the background and delivered to the
 * listener on the main thread. The batch size comes from the adapter counter, and reset() bumps a
 * generation number that makes pending batches stop issuing requests.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Main stock adapter.<br>
 * Convert Market Stock List to MdsQuoteInfoResp and store to Map
 *
 * @see MdsQuoteInfoResp
 */
public class StockQuotesAdapterHelper<T> extends AbsQuotesAdapterHelper<T> {

    /**
     * Symbols per batch, copied from the counter in setQuoteAdapterCounter. The batching in
     * setMarketIDAndSymbolCodes divides by it, so the counter has to be set before any symbols are
     * submitted.
     */
    private int requestDataNum;

    /**
     * Number of HKEX symbols that may still be requested as streaming. Each batch that finds it
     * positive subtracts its whole batch size, so it can drop below zero; reset() puts it back to
     * 20.
     */
    private int hkexQuota = 20;
    /**
     * Guards hkexQuota, which batch worker threads read and decrement and reset() restores.
     */
    private final Object quotaLock = new Object();
    /**
     * Generation counter. Each batch run captures the value when it starts, and requestQuotes
     * drops any call whose captured value no longer matches, so incrementing it in reset() stops
     * batches started before the reset from sending further requests.
     */
    private AtomicInteger requestGeneration = new AtomicInteger(0);
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set market list and symbol code list.
     */
    @Override
    public void setMarketIDAndSymbolCodes(final MarketID marketID, final List<String> listSymbols) {
        // Splitting between streaming and snapshot requests is on by default.
        setMarketIDAndSymbolCodes(marketID, listSymbols, true);
    }

    /**
     * STOCK Market multiple request impl
     */
    public void setMarketIDAndSymbolCodes(final MarketID marketID, final List<String> symbols, final boolean separateStreamingAndSnapshot) {
        // Registers the symbols under the market for later streaming start/stop and for filtering
        // streaming pushes. Null entries and symbols already listed are skipped, and a null market
        // or empty list registers nothing.
        if (marketID != null && !Utils.isNullOrEmpty(symbols)) {
            List<String> stocks = mvMarketStocks.get(marketID);
            if (stocks == null) {
                stocks = new ArrayList<>();
                mvMarketStocks.put(marketID, stocks);
            }
            for (String symbol : symbols) {
                if (symbol != null && !stocks.contains(symbol)) {
                    stocks.add(symbol);
                }
            }
        }

        try {
            // A fresh single-thread executor per call sends this call's batches in order on their
            // own thread. shutdown() below lets the submitted task finish and then lets the thread
            // end, without blocking the caller.
            ExecutorService stockTask = Executors.newSingleThreadExecutor();
            stockTask.submit(new Runnable() {
                @Override
                public void run() {
                    // Interruption is checked only once, before batching starts.
                    if (Thread.currentThread().isInterrupted()) return;
                    if (Utils.isNullOrEmpty(symbols)) {
                        return;
                    }

                    // Captured once, so if reset() runs while this loop is going, every later
                    // requestQuotes call from this loop sees a different generation and returns
                    // without requesting.
                    int request = requestGeneration.get();
                    // The batch count is size divided by requestDataNum, rounded up. For 45
                    // symbols and requestDataNum 20, mod is 5 and packages is 3, giving slices
                    // [0,20), [20,40) and [40,45). The caller's list is sliced as passed, so nulls
                    // or duplicates skipped during registration are still sent.
                    int size = symbols.size();
                    int mod = size % requestDataNum;
                    int packages = (mod > 0 ? 1 : 0) + (size / requestDataNum);
                    List<String> splitList = new ArrayList<>();
                    for (int i = 0; i < packages; i++) {
                        // Setting mvCancelled stops further batches from being cut; requests
                        // already issued carry on.
                        if (mvCancelled || StockQuotesAdapterHelper.this == null) {
                            break;
                        }
                        // splitList is reused across iterations. Clearing it is safe because
                        // requestQuotes copies each symbol group into a new list before any
                        // asynchronous work starts.
                        if (splitList.size() > 0) {
                            splitList.clear();
                        }
                        // The last batch takes only the remainder when the size isn't a multiple
                        // of requestDataNum. The i == 0 branch is the general slice formula with i
                        // set to 0.
                        if (mod > 0 && i == packages - 1) {
                            splitList.addAll(new ArrayList<>(symbols.subList((packages - 1) * requestDataNum, (packages - 1) * requestDataNum + mod)));
                        } else {
                            if (i == 0) {
                                splitList.addAll(new ArrayList<>(symbols.subList(0, requestDataNum)));
                            } else {
                                splitList.addAll(new ArrayList<>(symbols.subList(i * requestDataNum, (i + 1) * requestDataNum)));
                            }
                        }
                        // With splitting on, HKEX batches compete for the streaming allowance.
                        // Other markets leave quota at 0 and so always get snapshot requests here.
                        if (separateStreamingAndSnapshot) {
                            int quota = 0;
                            if (marketID == MarketID.HKEX) {
                                // The allowance is read and reduced under the lock so runs from
                                // separate calls can't claim the same remaining slots. The full
                                // batch size is subtracted even when only part of the batch fits.
                                synchronized (quotaLock) {
                                    quota = hkexQuota;
                                    if (quota > 0) {
                                        hkexQuota -= splitList.size();
                                    }
                                }
                            }
                            // Example with hkexQuota 20 and batches of 15 and then 20. The first
                            // batch reads 20, leaves 5 and streams all 15. The second reads 5,
                            // leaves -15, streams its first 5 and snapshots the other 15. Later
                            // batches read a non-positive value and are snapshot only.
                            if (quota > 0) {
                                if (splitList.size() >= quota) {
                                    // streaming quota
                                    List<String> hkStreamingSymbols = new ArrayList<>(splitList.subList(0, quota));
                                    requestQuotes(marketID, hkStreamingSymbols, true, request);

                                    // get quote
                                    if (splitList.size() - quota > 0) {
                                        // Symbols beyond the allowance go out as a one-off
                                        // snapshot request.
                                        List<String> hkSnapshotSymbols = new ArrayList<>(splitList.subList(quota, splitList.size()));
                                        requestQuotes(marketID, hkSnapshotSymbols, false, request);
                                    }
                                } else {
                                    // The whole batch fits within the remaining allowance, so all
                                    // of it streams.
                                    requestQuotes(marketID, splitList, true, request);
                                }
                            } else {
                                requestQuotes(marketID, splitList, false, request);
                            }
                        } else {
                            // With splitting off, every batch is snapshot only and the HKEX
                            // allowance is untouched.
                            requestQuotes(marketID, splitList, false, request);
                        }
                    }
                }
            });

            stockTask.shutdown();
        } catch (Exception e) {
            Logr.d("##task get market quote exception");
        }
    }

    /**
     * Starts streaming for every market registered through setMarketIDAndSymbolCodes, each with
     * its full accumulated symbol list.
     */
    public void startStreamingQuotes() {
        if (mvMarketStocks != null) {
            for (MarketID marketID : mvMarketStocks.keySet()) {
                startStreamingQuotes(marketID);
            }
        }
    }

    /**
     * Stops streaming for every registered market's accumulated symbols.
     */
    public void stopStreamingQuotes() {
        if (mvMarketStocks != null) {
            for (MarketID marketID : mvMarketStocks.keySet()) {
                stopStreamingQuotes(marketID);
            }
        }
    }

    /**
     * Start stock streaming
     */
    public void startStreamingQuotes(HashMap<MarketID, List<String>> symbolList) {
        // Works from the caller's map rather than the registered symbols, so it can start streams
        // for symbols this helper never registered. Markets with null or empty lists are skipped.
        if (symbolList == null) return;

        Iterator<Entry<MarketID, List<String>>> iterator = symbolList.entrySet().iterator();
        Entry<MarketID, List<String>> entry;
        MarketID ID;
        List<String> symbols;
        while (iterator.hasNext()) {
            entry = iterator.next();
            ID = entry.getKey();
            symbols = entry.getValue();
            if (!Utils.isNullOrEmpty(symbols)) {
                MDSManager.getInstance().startStreamQuotes(ID, symbols);
            }
        }
    }

    /**
     * Stop stock streaming
     */
    public void stopStreamingQuotes(MarketID id) {
        // Stops only the symbols registered for this market, so streams started through the map
        // overload for other symbols are not stopped here. A market with no registered symbols
        // issues no stop call.
        if (mvMarketStocks != null) {
            List<String> symbols = mvMarketStocks.get(id);
            if (!Utils.isNullOrEmpty(symbols)) {
                MDSManager.getInstance().stopStreamQuotes(id, symbols);
            }
        }
    }

    /**
     * Start stock streaming
     */
    public void startStreamingQuotes(MarketID marketID) {
        // A market with no registered symbols issues no start call.
        if (mvMarketStocks != null) {
            List<String> stocks = mvMarketStocks.get(marketID);
            if (!Utils.isNullOrEmpty(stocks)) {
                MDSManager.getInstance().startStreamQuotes(marketID, stocks);
            }
        }
    }

    /**
     * Default Quote Symbol type is Stock
     */
    public StockQuotesAdapterHelper() {
        // The cache map is created here, before any request or push can write to it.
        mvQuotesSymbolType = SymbolType.Stock;
        mvMdsMdsQuoteInfoRespMap = new ConcurrentHashMap<>();
    }

    /**
     * Quote cache keyed by the market code immediately followed by the symbol, with no separator.
     * Batch threads, background tasks and quote callbacks all write to it, hence a concurrent map,
     * which also rejects null keys and values.
     */
    protected ConcurrentHashMap<String, MdsQuoteInfoResp> mvMdsMdsQuoteInfoRespMap;

    /**
     * Notify rise fall count.
     */
    private void notifyRiseFallCount() {
        // Counting runs off the caller's thread. The listener is then called directly if the code
        // is already on the main looper, or through a posted QuoteChangeCountUIRunnable otherwise.
        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                if (mvMdsMdsQuoteInfoRespMap != null) {
                    int rise = 0;
                    int fall = 0;
                    int noChange = 0;
                    BigDecimal value;
                    for (Map.Entry<String, MdsQuoteInfoResp> entry : mvMdsMdsQuoteInfoRespMap.entrySet()) {
                        value = entry.getValue().getPriceChange();
                        // A missing price change counts as unchanged, and compareTo ignores scale,
                        // so 0.00 is unchanged too. For example, changes of +0.15, -0.02, null and
                        // 0.00 give rise 1, fall 1, unchanged 2.
                        if (value == null) {
                            noChange++;
                        } else {
                            int compare = value.compareTo(new BigDecimal(0));
                            if (compare > 0) {
                                rise++;
                            } else if (compare < 0) {
                                fall++;
                            } else {
                                noChange++;
                            }
                        }
                    }
                    if (mvListener != null) {
                        if (!isMainLooper()) {
                            QuoteChangeCountUIRunnable task = new QuoteChangeCountUIRunnable(mvListener, rise, fall, noChange);
                            mvMainHandler.post(task);
                        } else {
                            mvListener.onRise(rise);
                            mvListener.onFall(fall);
                            mvListener.onNoRiseFall(noChange);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads instrument details for one symbol group into the cache before quotes arrive, so names,
     * decimals, currency and series data are present when snapshots are merged. The callback is
     * notified whether or not the lookup succeeded, so the quote request still goes ahead. When
     * the flag is off or symbols are empty, the callback gets an empty model at once.
     */
    private void loadInstrumentInfo(MarketID marketID, List<String> symbols, final RequestCallback callback) {
        if (!Utils.isNullOrEmpty(symbols) && mvReqInstrumentInfoFlag) {
            ServerChannel channel = ServerChannel.Stock;
            AccountCategory category = AccountCategory.Securities;
            // The channel is chosen from the first symbol's type only, which fits because
            // requestQuotes groups symbols by type before calling here.
            SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbols.get(0));
            if (symbolType == SymbolType.SOption) {
                channel = ServerChannel.StockOOP;
                category = AccountCategory.Securities;
            } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
                channel = ServerChannel.Future;
                category = AccountCategory.Securities;
            }

            InstrumentCacheManager.getInstance().getMultiInstrumentInfo(channel, marketID, symbols, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase responseModel) {
                    // The response shape depends on the channel. Each of the three shapes is
                    // merged under the same market-code-plus-symbol key that quotes use.
                    if (WinvestServicesValidatorManager.isSuccessStatus(responseModel)) {
                        if (responseModel instanceof InstrumentInfosResp) {
                            InstrumentInfosResp infoResp = (InstrumentInfosResp) responseModel;
                            if (!Utils.isNullOrEmpty(infoResp.getInstrumentList())) {
                                String symbol;
                                String marketID;
                                String key;
                                MdsQuoteInfoResp item;
                                for (InstrumentInfoResp instrumentInfoItem : infoResp.getInstrumentList()) {
                                    symbol = Utils.trim(instrumentInfoItem.getInstrumentCode());
                                    marketID = instrumentInfoItem.getMarketID().getCode();
                                    key = marketID + symbol;
                                    item = mvMdsMdsQuoteInfoRespMap.get(key);
                                    // A new entry gets all names and display fields. An existing
                                    // one, which may already hold live quote data, has only its
                                    // decimals, currency and localized description refreshed, so
                                    // price fields are left alone.
                                    if (item == null) {
                                        item = new MdsQuoteInfoResp();
                                        item.setENName(instrumentInfoItem.getShortName());
                                        item.setSCName(instrumentInfoItem.getChineseSCShortName());
                                        item.setTCName(instrumentInfoItem.getChineseShortName());
                                        item.setDesc(instrumentInfoItem.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                        item.setSymbol(symbol);
                                        item.setMarketID(marketID);
                                        item.setPriceDecimal(instrumentInfoItem.getPriceDecimal());
                                        item.setQtyDecimal(instrumentInfoItem.getQtyDecimal());
                                        item.setCurrency(instrumentInfoItem.getCurrencyID());
                                        mvMdsMdsQuoteInfoRespMap.put(key, item);
                                    } else {
                                        item.setPriceDecimal(instrumentInfoItem.getPriceDecimal());
                                        item.setQtyDecimal(instrumentInfoItem.getQtyDecimal());
                                        item.setCurrency(instrumentInfoItem.getCurrencyID());
                                        item.setDesc(instrumentInfoItem.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                    }
                                }
                            }
                        } else if (responseModel instanceof MultipleSeriesInfoResp) {
                            MultipleSeriesInfoResp seriesResp = (MultipleSeriesInfoResp) responseModel;
                            if (!Utils.isNullOrEmpty(seriesResp.getSeriesInfoList())) {
                                String symbol;
                                String marketID;
                                String key;
                                String seriesName;
                                MdsQuoteInfoResp item;
                                for (SeriesInfo seriesInfo : seriesResp.getSeriesInfoList()) {
                                    symbol = Utils.trim(seriesInfo.getSymbol());
                                    marketID = Utils.trim(seriesInfo.getMarketID());
                                    key = marketID + symbol;
                                    seriesName = seriesInfo.getSeriesName();
                                    // Series without a name fall back to the commodity
                                    // description.
                                    if (Utils.isNullOrEmpty(seriesName)) {
                                        seriesName = seriesInfo.getCommodityDesc();
                                    }
                                    item = mvMdsMdsQuoteInfoRespMap.get(key);
                                    if (item == null) {
                                        item = new MdsQuoteInfoResp();
                                        item.setDesc(seriesName);
                                        item.setSymbol(symbol);
                                        item.setMarketID(marketID);
                                        item.setDenominator(seriesInfo.getPriceDenominatorKey());
                                        item.setContractMonth(seriesInfo.getContractMonth());
                                        mvMdsMdsQuoteInfoRespMap.put(key, item);
                                    } else {
                                        item.setDesc(seriesName);
                                        item.setDenominator(seriesInfo.getPriceDenominatorKey());
                                    }
                                }
                            }
                        } else if (responseModel instanceof InstrumentMasterEnquiryResp) {
                            InstrumentMasterEnquiryResp masterEnquiryResp = (InstrumentMasterEnquiryResp) responseModel;
                            if (!Utils.isNullOrEmpty(masterEnquiryResp.getInstrumentList())) {
                                String symbol;
                                String marketID;
                                String isInCode;
                                String key;
                                MdsQuoteInfoResp item;
                                for (InstrumentMasterInfoResp instrumentMasterInfoFuture : masterEnquiryResp.getInstrumentList()) {
                                    symbol = Utils.trim(instrumentMasterInfoFuture.getInstrumentID());
                                    marketID = Utils.trim(instrumentMasterInfoFuture.getMarketID());
                                    isInCode = Utils.trim(instrumentMasterInfoFuture.getIsin());

                                    key = marketID + symbol;
                                    item = mvMdsMdsQuoteInfoRespMap.get(key);
                                    // An existing entry has its symbol, isInCode and description
                                    // refreshed, while its quote fields are kept.
                                    if (item == null) {
                                        item = new MdsQuoteInfoResp();
                                        item.setDesc(instrumentMasterInfoFuture.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                        item.setSymbol(symbol);
                                        item.setMarketID(marketID);
                                        item.setIsInCode(isInCode);
                                        mvMdsMdsQuoteInfoRespMap.put(key, item);
                                    } else {
                                        item.setSymbol(symbol);
                                        item.setIsInCode(isInCode);
                                        item.setDesc(instrumentMasterInfoFuture.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                    }
                                }
                            }
                        }

                        // One full-list refresh happens per successful response, after all entries
                        // are merged. On a failed status the cache is untouched, but the callback
                        // below is still notified.
                        notifyChanged();
                    }
                    callback.notifySuccess(responseModel);
                }
            });
        } else {
            callback.notifySuccess(new UIModelBase());
        }
    }

    /**
     * Sends quote requests for one batch. A stale generation or an empty batch returns early.
     * Where the market supports several products, symbols are grouped by symbol type, and each
     * group loads instrument info and then requests quotes with an account category matching its
     * type.
     */
    private void requestQuotes(final MarketID marketID, List<String> symbols, final boolean streamFlag, final int request) {
        if (request != requestGeneration.get()) {
            return;
        }

        if (Utils.isNullOrEmpty(symbols)) {
            return;
        }

        final HashMap<String, List<String>> symbolMap = new HashMap<>();
        // When the market has a single product kind, the whole batch becomes one Stock group
        // without looking up each symbol's type.
        if (MDSManager.getInstance().isSupportDifferenceProduct(marketID)) {
            SymbolType symbolType;
            for (String symbol : symbols) {
                symbolType = MDSManager.getInstance().getSymbolType(marketID, symbol);
                if (symbolMap.containsKey(symbolType.name())) {
                    symbolMap.get(symbolType.name()).add(symbol);
                } else {
                    List<String> symbolList = new ArrayList<>();
                    symbolList.add(symbol);
                    symbolMap.put(symbolType.name(), symbolList);
                }
            }
        } else {
            symbolMap.put(SymbolType.Stock.name(), symbols);
        }

        AccountCategory category;
        final MarketID finalMarketID = marketID;
        SymbolType symbolType;
        for (Entry<String, List<String>> entry : symbolMap.entrySet()) {
            // Category mapping: SOption gives SecuritiesOptions, FNOFuture or FNOOption gives
            // IndexFutures, and anything else gives Securities.
            symbolType = SymbolType.getSymbolTypeBy(entry.getKey());
            category = AccountCategory.Securities;
            if (symbolType == SymbolType.SOption) {
                category = AccountCategory.SecuritiesOptions;
            } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
                category = AccountCategory.IndexFutures;
            }

            // Copied so the caller's reused batch list can be cleared without affecting this
            // asynchronous request.
            final List<String> requestSymbols = new ArrayList<>(entry.getValue());
            final AccountCategory finalCategory = category;
            loadInstrumentInfo(marketID, requestSymbols, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase responseModel) {
                    // Checked when the callback runs, so clearing mvReqQuoteInfoFlag after the
                    // instrument load has started still suppresses the quote request.
                    if (!mvReqQuoteInfoFlag) {
                        return;
                    }

                    MDSManager.getInstance().getQuotes(finalCategory, finalMarketID, requestSymbols, streamFlag, new MdsSnapshotCallback() {

                        @Override
                        protected void onSnapshotQuotes(MdsQuotesResp resp) {
                            super.onSnapshotQuotes(resp);

                            // Quote callbacks are not filtered by generation; mvCancelled is what
                            // keeps late responses out of the cache.
                            if (mvCancelled || StockQuotesAdapterHelper.this == null) {
                                return;
                            }

                            if (resp != null && resp.getResponseStatus() == ResponseStatus.Success) {
                                if (!Utils.isNullOrEmpty(resp.getQuotes())) {
                                    String quoteKey;
                                    String sortKey;
                                    String symbol;
                                    MarketID marketID;
                                    for (MdsQuoteInfoResp info : resp.getQuotes()) {
                                        if (info == null) continue;

                                        marketID = info.getMarketID();
                                        symbol = Utils.trim(info.getSymbol());
                                        // Quotes without a known market or with a blank symbol are
                                        // ignored entirely: no cache write and no notification.
                                        if (marketID != null && marketID != MarketID.UNKNOW && !Utils.isNullOrEmpty(symbol)) {
                                            quoteKey = marketID.getCode().concat(symbol);
                                            MdsQuoteInfoResp item = mvMdsMdsQuoteInfoRespMap.get(quoteKey);

                                            // When the symbol is already cached, from instrument
                                            // info or an earlier quote, the incoming snapshot
                                            // replaces the entry but inherits its description,
                                            // denominator, currency and any missing decimals. A
                                            // snapshot with quote type None leaves the cached
                                            // entry as it is, yet still goes through the
                                            // notifications below.
                                            if (item != null) {
                                                sortKey = marketID.getCode().concat(Utils.trim(item.getSymbol()));
                                                if (info.getQuoteType() != MdsQuoteType.None) {
                                                    // If the cached entry holds a nominal price, or a
                                                    // streamed simple price with real equal to 1, its
                                                    // last price, real flag and update time are copied
                                                    // onto the snapshot. A snapshot arriving after a
                                                    // stream update therefore does not roll the price
                                                    // back.
                                                    if (item.getQuoteType() == MdsQuoteType.NominalPrice ||
                                                            (item.isStream() && item.getQuoteType() == MdsQuoteType.SimplePrice && item.getReal() == 1)) {
                                                        info.setLastPrice(Utils.trim(item.getLastPriceStr()));
                                                        info.setReal(item.getReal());
                                                        info.setRefreshLastUpdate(item.isRefreshLastUpdate());
                                                        info.setLastUpdate(item.getLastUpdate());
                                                    }
                                                    info.setDenominator(item.getDenominator());
                                                    info.setDesc(item.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                                                    if (Utils.isNullOrEmpty(info.getPriceDecimal())) {
                                                        info.setPriceDecimal(item.getPriceDecimal());
                                                    }
                                                    if (Utils.isNullOrEmpty(info.getQtyDecimal())) {
                                                        info.setQtyDecimal(item.getQtyDecimal());
                                                    }
                                                    info.setCurrency(item.getCurrency());
                                                    mvMdsMdsQuoteInfoRespMap.put(quoteKey, info);
                                                }
                                            } else {
                                                // Symbols not yet cached are stored exactly as
                                                // received.
                                                sortKey = quoteKey;
                                                mvMdsMdsQuoteInfoRespMap.put(quoteKey, info);
                                            }

                                            // notify rise and fall
                                            if (info.isLast()) {
                                                // The tally is recomputed once per response, on the
                                                // quote flagged as last, rather than after every
                                                // quote.
                                                notifyRiseFallCount();
                                            }

                                            if (mvListener != null) {
                                                mvListener.setLastUpdateTime(info.getMarketID(), info.getSymbol(), info.getReal(), info.getLastUpdate());
                                            }

                                            // With sorting active, the quote goes through the
                                            // synchronized sort path. Otherwise its row is
                                            // refreshed in place, and a full notifyChanged is the
                                            // fallback when no adapter position can be found.
                                            if (checkSort()) {
                                                handleSortedQuote(sortKey, info);
                                            } else if (!refreshQuoteItem(quoteKey, true)) {
                                                notifyChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Synchronized so sort updates from concurrent callbacks run one at a time. The subclass hook
     * sees the quote first, then the last-update sort and the carry count run with the quote's
     * last flag.
     */
    private synchronized void handleSortedQuote(String sortKey, MdsQuoteInfoResp info) {
        handleQuoteData(sortKey, info);

        boolean lastUpdate = info.isLast();
        lastUpdateSort(lastUpdate);

        calculateCarryCount(lastUpdate);
    }

    /**
     * Merges a streaming push into the cache. A new key stores the push as is. The four detail
     * types patch only their own fields on the cached object and keep everything else, and any
     * other type replaces the entry. Unlike the snapshot path, the tally is recomputed after every
     * push.
     */
    private void mergeQuoteInfo(String key, MdsQuoteInfoResp info) {
        MdsQuoteInfoResp infoResp;

        infoResp = mvMdsMdsQuoteInfoRespMap.get(key);
        if (infoResp == null) {
            mvMdsMdsQuoteInfoRespMap.put(key, info);
        } else if (info.getQuoteType() == MdsQuoteType.NominalPrice
                || info.getQuoteType() == MdsQuoteType.SecurityStatus
                || info.getQuoteType() == MdsQuoteType.ReferencePrice
                || info.getQuoteType() == MdsQuoteType.SimplePrice) {
            // ReferencePrice feeds only the previous close and SecurityStatus only the trade
            // status. Neither changes the quote type, last price or update time.
            if (info.getQuoteType() == MdsQuoteType.ReferencePrice) {
                infoResp.setPrevClosePrice(Utils.trim(info.getReferencePrice()));
            } else if (info.getQuoteType() == MdsQuoteType.SecurityStatus) {
                infoResp.setTradeStatus(info.getTradeStatus());
            } else if (info.getQuoteType() == MdsQuoteType.NominalPrice) {
                infoResp.setLastPrice(Utils.trim(info.getLastPriceStr()));
                infoResp.setRefreshLastUpdate(info.isRefreshLastUpdate());
                infoResp.setLastUpdate(info.getLastUpdate());
                infoResp.setQuoteType(info.getQuoteType());
                infoResp.setReal(info.getReal());
                // Names are overwritten only when the push carries a non-empty value, so a push
                // without names keeps those loaded from instrument info.
                String enName = info.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    infoResp.setENName(enName);
                }
                String scName = info.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    infoResp.setSCName(scName);
                }
                String tcName = info.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    infoResp.setTCName(tcName);
                }
            } else if (info.getQuoteType() == MdsQuoteType.SimplePrice) {
                // On top of the nominal fields, SimplePrice also carries the previous close and
                // the best bid and ask prices and quantities.
                infoResp.setLastPrice(Utils.trim(info.getLastPriceStr()));
                infoResp.setPrevClosePrice(Utils.trim(info.getPrevClosePrice()));
                infoResp.setBidPrice(info.getBidPrice());
                infoResp.setBidQty(info.getBidQty());
                infoResp.setAskPrice(info.getAskPrice());
                infoResp.setAskQty(info.getAskQty());

                infoResp.setRefreshLastUpdate(info.isRefreshLastUpdate());
                infoResp.setLastUpdate(info.getLastUpdate());
                infoResp.setQuoteType(info.getQuoteType());
                infoResp.setReal(info.getReal());
                String enName = info.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    infoResp.setENName(enName);
                }
                String scName = info.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    infoResp.setSCName(scName);
                }
                String tcName = info.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    infoResp.setTCName(tcName);
                }
            }
        } else {
            mvMdsMdsQuoteInfoRespMap.put(key, info);
        }

        // notify rise and fall
        notifyRiseFallCount();
    }

    /**
     * Returns whether one row could be refreshed. The position comes from the adapter, or is
     * rebuilt from the cache through refreshUIWithQuoteInfo when not found. False means no change
     * or no row, which the snapshot path answers with a full notifyChanged.
     */
    private boolean refreshQuoteItem(String quoteKey, boolean dataChanged) {
        if (dataChanged) {
            int position = checkIndexOfAdapterBy(quoteKey);
            if (position < 0) {
                position = refreshUIWithQuoteInfo(quoteKey);
            }

            if (position >= 0) {
                notifyItemChangedByPosition(position);
                return true;
            }
        }
        return false;
    }

    /**
     * Clear stock cache data
     */
    @Override
    public void clearMdsQuoteInfoCaches() {
        if (mvMdsMdsQuoteInfoRespMap != null) {
            mvMdsMdsQuoteInfoRespMap.clear();
        }
    }

    /**
     * @param marketID Parameter {@link MarketID}
     * @param symbol   Symbol code
     * @return MdsQuoteInfoResp
     */
    protected MdsQuoteInfoResp getQuoteInfoByKey(MarketID marketID, String symbol) {
        // Builds the same key as the cache without trimming the symbol, so callers must pass the
        // symbol as stored. A null market, an empty symbol or an unknown key returns null.
        if (mvMdsMdsQuoteInfoRespMap == null) return null;

        if (marketID != null && !Utils.isNullOrEmpty(symbol)) {
            String quotesKey = marketID.getCode() + symbol;
            return mvMdsMdsQuoteInfoRespMap.get(quotesKey);
        }
        return null;
    }

    /**
     * Sub-classes can override this method
     *
     * @param quotesKey  Quotes key
     * @param quoteInfos MdsQuoteInfoResp
     */
    protected void handleQuoteData(String quotesKey, MdsQuoteInfoResp quoteInfos) {
        // By default this only forwards to mvPreQuoteDataListener when one is set. It is called
        // from handleSortedQuote while that method holds the lock.
        if (mvPreQuoteDataListener != null) {
            mvPreQuoteDataListener.handleQuoteData(quotesKey, quoteInfos);
        }
    }

    public void onRefreshStreamingQuote(final MdsQuoteInfoResp quoteInfo) {
        if (quoteInfo == null) {
            return;
        }

        // Only the four detail types are handled here; other pushes are dropped before any thread
        // switch.
        boolean isStockDetail = quoteInfo.getQuoteType() == MdsQuoteType.NominalPrice
                || quoteInfo.getQuoteType() == MdsQuoteType.SecurityStatus
                || quoteInfo.getQuoteType() == MdsQuoteType.ReferencePrice
                || quoteInfo.getQuoteType() == MdsQuoteType.SimplePrice;

        if (!isStockDetail) {
            Logr.d("onRefreshStreamingQuote skip detail");
            return;
        }

        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                if (StockQuotesAdapterHelper.this == null) return;
                MarketID marketID = quoteInfo.getMarketID();
                String marketIDStr = marketID == null ? "" : marketID.getCode();
                String symbol = quoteInfo.getSymbol();
                // Pushes for symbols not registered under their market are ignored, so streams
                // started elsewhere do not enter this cache.
                if (mvMarketStocks.get(marketID) != null && mvMarketStocks.get(marketID).contains(symbol)) {
                    String quotesKey = marketIDStr + symbol;
                    MdsQuoteInfoResp oldValue = mvMdsMdsQuoteInfoRespMap.get(quotesKey);
                    // Computed before merging, because mergeQuoteInfo patches the cached object in
                    // place and a comparison afterwards would find no difference. The first push
                    // for a key always counts as changed.
                    boolean dataChanged = oldValue == null ? true : oldValue.hasDiffData(quoteInfo);
                    mergeQuoteInfo(quotesKey, quoteInfo);
                    refreshQuoteItem(quotesKey, dataChanged);

                    // Read back after the merge, so the listener gets the merged entry's fields
                    // rather than the partial push. The call is posted to the main handler when
                    // not on the main looper.
                    final MdsQuoteInfoResp resp = mvMdsMdsQuoteInfoRespMap.get(quotesKey);
                    if (mvListener != null && resp != null) {
                        if (isMainLooper()) {
                            mvListener.setLastUpdateTime(resp.getMarketID(), resp.getSymbol(), resp.getReal(), resp.getLastUpdate());
                        } else {
                            mvMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mvListener.setLastUpdateTime(resp.getMarketID(), resp.getSymbol(), resp.getReal(), resp.getLastUpdate());
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void reset(boolean resetMarketSettings) {
        super.reset(resetMarketSettings);
        // The cache is cleared only for a full market reset. The HKEX allowance and the generation
        // change happen in every case, so running batches stop and later calls start again with 20
        // streaming slots.
        if (resetMarketSettings) {
            clearMdsQuoteInfoCaches();
        }
        synchronized (quotaLock) {
            hkexQuota = 20;
        }
        requestGeneration.incrementAndGet();
    }

    @Override
    public void setQuoteAdapterCounter(QuoteAdapterCounter<T> counter) {
        super.setQuoteAdapterCounter(counter);
        requestDataNum = counter.getRequestDataNum();
    }

    @Override
    public void updateMdsQuoteInfoCaches(List<T> data) {
        if (mvMdsMdsQuoteInfoRespMap == null) {
            return;
        }

        // A null or empty list empties the cache entirely.
        if (Utils.isNullOrEmpty(data)) {
            mvMdsMdsQuoteInfoRespMap.clear();
        } else {
            // Keeps only cached entries whose item key is in data, removing the rest from the
            // existing map in place. Items that are null or not IBaseQuoteInfo are skipped.
            Set<String> keys = new HashSet<>();
            for (T t : data) {
                if (t == null) continue;
                if (t instanceof IBaseQuoteInfo) {
                    IBaseQuoteInfo baseInfo = (IBaseQuoteInfo) t;
                    String key = Utils.trim(baseInfo.getItemKey());
                    keys.add(key);
                }
            }
            // retainAll on the key-set view removes the dropped entries from the map itself.
            mvMdsMdsQuoteInfoRespMap.keySet().retainAll(keys);
        }
    }

    /**
     * Update quote information
     *
     * @param quoteInfo Respect to {@link MarketID#getCode()} + symbol
     */
    protected synchronized void updateQuoteInfo(MdsQuoteInfoResp quoteInfo) {
        if (quoteInfo == null) return;

        // Unlike mergeQuoteInfo, this method is synchronized and builds the key from the untrimmed
        // symbol. The quote must carry a non-null market.
        String quoteKey = quoteInfo.getMarketID().getCode().concat(quoteInfo.getSymbol());
        MdsQuoteInfoResp infoItem = mvMdsMdsQuoteInfoRespMap.get(quoteKey);

        // Only nominal, reference and simple price updates are merged; any other type,
        // SecurityStatus included, replaces the cached entry.
        if (infoItem == null) {
            mvMdsMdsQuoteInfoRespMap.put(quoteKey, quoteInfo);
        } else if (quoteInfo.getQuoteType() == MdsQuoteType.NominalPrice
                || quoteInfo.getQuoteType() == MdsQuoteType.ReferencePrice
                || quoteInfo.getQuoteType() == MdsQuoteType.SimplePrice) {
            if (quoteInfo.getQuoteType() == MdsQuoteType.ReferencePrice) {
                infoItem.setPrevClosePrice(Utils.trim(quoteInfo.getReferencePrice()));
            } else if (quoteInfo.getQuoteType() == MdsQuoteType.NominalPrice) {
                infoItem.setLastPrice(Utils.trim(quoteInfo.getLastPriceStr()));
                infoItem.setRefreshLastUpdate(quoteInfo.isRefreshLastUpdate());
                infoItem.setLastUpdate(quoteInfo.getLastUpdate());
                infoItem.setQuoteType(quoteInfo.getQuoteType());
                infoItem.setReal(quoteInfo.getReal());
                String enName = quoteInfo.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    infoItem.setENName(enName);
                }
                String scName = quoteInfo.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    infoItem.setSCName(scName);
                }
                String tcName = quoteInfo.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    infoItem.setTCName(tcName);
                }
            } else if (quoteInfo.getQuoteType() == MdsQuoteType.SimplePrice) {
                infoItem.setLastPrice(Utils.trim(quoteInfo.getLastPriceStr()));
                infoItem.setPrevClosePrice(Utils.trim(quoteInfo.getPrevClosePrice()));
                infoItem.setBidPrice(quoteInfo.getBidPrice());
                infoItem.setBidQty(quoteInfo.getBidQty());
                infoItem.setAskPrice(quoteInfo.getAskPrice());
                infoItem.setAskQty(quoteInfo.getAskQty());
                infoItem.setRefreshLastUpdate(quoteInfo.isRefreshLastUpdate());
                infoItem.setLastUpdate(quoteInfo.getLastUpdate());
                infoItem.setQuoteType(quoteInfo.getQuoteType());
                infoItem.setReal(quoteInfo.getReal());
                String enName = quoteInfo.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    infoItem.setENName(enName);
                }
                String scName = quoteInfo.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    infoItem.setSCName(scName);
                }
                String tcName = quoteInfo.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    infoItem.setTCName(tcName);
                }
            }
        } else {
            mvMdsMdsQuoteInfoRespMap.put(quoteKey, quoteInfo);
        }

        // notify rise and fall
        notifyRiseFallCount();
    }
}

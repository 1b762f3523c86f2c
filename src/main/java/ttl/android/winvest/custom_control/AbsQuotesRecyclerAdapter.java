/*
 * Serves as a base RecyclerView adapter for quote lists that fetches, caches and merges market
 * data for the symbols registered per market. setMarketIDAndSymbolCodes records the symbols and,
 * on a new single-thread executor, splits them into batches. Each batch flows through
 * requestQuotes, an optional instrument-info lookup and then a snapshot quote request, and the
 * results land in mvMdsMdsQuoteInfoRespMap keyed by market code plus symbol. Streaming updates
 * arrive through onRefreshStreamingQuote and are merged into the same cache before single rows are
 * redrawn. When sorting is enabled, an unsorted copy of the rows is kept in sourceData and the
 * list is re-sorted step by step as snapshot quotes come in, and reset bumps a request version so
 * batches planned before it are dropped.
 */
package ttl.android.winvest.custom_control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;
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
 * Subclasses supply row binding and may override handleQuoteData and getIndexOfAdapterBy; items of
 * T take part in quote caching and row lookup only when they implement IBaseQuoteInfo, and in
 * sorting only when they are BaseSortListItemResp.
 */
@Deprecated
public abstract class AbsQuotesRecyclerAdapter<T> extends AbsRefreshRecyclerAdapter<T> {
    /**
     * Maps each market code (MarketID.getCode()) to the symbol list registered for it;
     * setMarketIDAndSymbolCodes appends to these lists in place, and they are read to filter
     * streaming updates and to start or stop streams.
     */
    private ConcurrentHashMap marketSymbolCodes = new ConcurrentHashMap();
    protected WinvestConfig mvAppInstance = WinvestConfig.getInstance();
    /**
     * Number of symbols per snapshot batch; the default of 20 is replaced in the constructor by
     * MDSManager's one-time request limit, and it is also the size of the first batch after which
     * step-by-step re-sorting begins.
     */
    private int requestBatchSize = 20;
    /**
     * Changed only through setSort; when true, snapshot quotes go through handleStreamQuote for
     * re-sorting and sourceData is maintained, otherwise each quote simply redraws the whole list.
     */
    private boolean sortEnabled = false;
    protected CombineSortType mvCurrentSortType = CombineSortType.NONE;
    /**
     * Guard in sort, so a call made while a sort is already running returns without reordering.
     */
    private boolean sortReady = true;
    /**
     * remainingBatches, currentBatch, batchSize, pendingCount and loadedCount drive the re-sort
     * rounds: pendingCount is rows not yet covered by a re-sort, loadedCount is quotes received
     * since the last round, and remainingBatches is -1 when there is nothing to schedule.
     */
    private int remainingBatches = 0;
    private int currentBatch = 1;
    private int batchSize = 20;
    /**
     * Starts at -1, so loadNextBatch, which needs a positive value, does nothing until
     * syncSourceData or appendData sets a row count.
     */
    private int pendingCount = -1;
    /**
     * Incremented only inside the synchronized handleStreamQuote; reset puts it back to 0.
     */
    private volatile int loadedCount = 0;
    /**
     * Rows in their unsorted order; sort builds sorted copies from it and passes it back to
     * setData for CombineSortType.NONE.
     */
    private List sourceData;
    protected Handler mvMainHandler = new Handler(Looper.getMainLooper());
    /**
     * False until the first requestBatchSize quotes have arrived, or set at once by syncSourceData
     * when the whole list fits in one batch.
     */
    private volatile boolean initialBatchLoaded = false;
    /**
     * Number of HKEX symbols still to be requested with the fresh-quote flag set, shared across
     * calls and restored to 20 by reset; it can go below zero after a batch larger than what was
     * left.
     */
    private int hkexBatchLimit = 20;
    /**
     * Lets sort(NONE) restore sourceData only once after each non-NONE sort, so repeated NONE
     * sorts do not set the data again.
     */
    private boolean originalOrderPending = true;
    /**
     * True while sourceData is being rebuilt or extended; sort skips its work during that window.
     */
    private boolean updatingData = false;
    /**
     * Generation counter: batch tasks capture it when they start, and requestQuotes drops any
     * batch whose captured value no longer matches, which happens after reset increments it.
     */
    private AtomicInteger requestVersion = new AtomicInteger(0);
    /**
     * Checked between batches and before a snapshot result is applied; set by stopMarketQuoteTask
     * and not cleared by reset.
     */
    private volatile boolean marketQuoteStopped = false;
    protected WinvestConfig mvApplicationInstance = null;
    /**
     * Quote cache keyed by market code concatenated with the symbol. updateMdsQuoteInfoCaches may
     * swap in a new map, so code that keeps a reference, as notifyPriceCounts does, sees the map
     * as it was when the reference was taken.
     */
    protected ConcurrentHashMap<String, MdsQuoteInfoResp> mvMdsMdsQuoteInfoRespMap;
    protected String mvPriceFormat;
    protected String mvAmountFormat;
    /**
     * Off by default, so fetchInstrumentInfo skips the instrument lookup and goes straight on to
     * quotes unless setReqInstrumentInfoFlag(true) is called.
     */
    private boolean reqInstrumentInfoFlag = false;
    /**
     * On by default; when false the instrument lookup still runs, but no snapshot quote request
     * follows it.
     */
    private boolean reqQuoteInfoFlag = true;
    protected boolean isCanShowMarketIcon = true;
    private PriceQuoteChangedListener priceQuoteListener;

    /**
     * Registers symbols for a market and starts fetching their snapshot quotes. When the market
     * already has a list, only non-null ids not yet in it are appended; otherwise the whole input
     * is copied into a new list. The fetch runs on a background task, so this returns before any
     * quote is requested, and isEnableFiltered switches on the HKEX fresh-quote allowance.
     */
    public void setMarketIDAndSymbolCodes(MarketID marketID, List<String> important, final boolean isEnableFiltered) {
        if (marketID != null && !Utils.isNullOrEmpty(important)) {
            List<String> symbols = (List) marketSymbolCodes.get(marketID.getCode());
            if (Utils.isNullOrEmpty(symbols)) {
                symbols = new ArrayList<>();
                if (!Utils.isNullOrEmpty(important)) {
                    symbols.addAll(new ArrayList<>(important));
                }

                marketSymbolCodes.put(marketID.getCode(), symbols);
            } else {
                for (String id : important) {
                    if (id != null) {
                        if (!symbols.contains(id)) {
                            symbols.add(id);
                        }
                    }
                }
            }
        }

        // Each call makes its own executor and shuts it down right after submitting; shutdown lets
        // the submitted task finish and then frees the thread. An exception thrown inside the task
        // is kept in the discarded Future, so this catch only sees failures in creating or
        // submitting it.
        try {
            ExecutorService taskQuotes = Executors.newSingleThreadExecutor();
            taskQuotes.submit(new Runnable() {
                @Override
                public void run() {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }

                    // The executor is started even when no symbols were given; the task simply
                    // ends here.
                    if (Utils.isNullOrEmpty(important)) {
                        return;
                    }

                    // Read once, so every batch of this call carries the same version; a reset
                    // while the loop runs turns the remaining batches into no-ops in
                    // requestQuotes.
                    int requestVersion = AbsQuotesRecyclerAdapter.this.requestVersion.get();
                    int totalCount = important.size();
                    // Ceiling division into batches. With 45 symbols and a batch size of 20, rem
                    // is 5 and times is 3, giving slices 0–20, 20–40 and 40–45; with 7 symbols rem
                    // is 7 and times is 1, so the only slice, 0–7, comes from the partial branch.
                    int rem = totalCount % requestBatchSize;
                    boolean hasPartial = rem > 0;
                    int times = totalCount / requestBatchSize;
                    if (hasPartial) {
                        times++;
                    }

                    // One buffer is reused and cleared for every batch; requestQuotes copies each
                    // symbol group synchronously before any request goes out, so clearing it on
                    // the next pass does not affect batches already sent.
                    ArrayList distinctMarketSymbolCodes = new ArrayList();

                    for (int i = 0; i < times; ++i) {
                        // Stopping is checked once per batch, so batches already passed to
                        // requestQuotes still complete.
                        if (marketQuoteStopped || AbsQuotesRecyclerAdapter.this == null) {
                            return;
                        }

                        int start;
                        if (distinctMarketSymbolCodes.size() > 0) {
                            distinctMarketSymbolCodes.clear();
                        }

                        if (rem > 0 && i == times - 1) {
                            start = i * requestBatchSize;
                            int end = start + rem;
                            distinctMarketSymbolCodes.addAll(new ArrayList<>(important.subList(start, end)));
                        } else {
                            if (i == 0) {
                                distinctMarketSymbolCodes.addAll(new ArrayList<>(important.subList(0, requestBatchSize)));
                            } else {
                                start = i * requestBatchSize;
                                int size = (i + 1) * requestBatchSize;
                                distinctMarketSymbolCodes.addAll(new ArrayList<>(important.subList(start, size)));
                            }
                        }

                        // With filtering on and the market HKEX, only the first hkexBatchLimit
                        // symbols across all batches are requested with freshQuoteFlag true; the
                        // rest go out with it false.
                        if (isEnableFiltered) {
                            // Synchronized on the adapter because hkexBatchLimit is shared by the
                            // tasks of concurrent calls, each running on its own executor thread.
                            synchronized (AbsQuotesRecyclerAdapter.this) {
                            if (marketID == MarketID.HKEX && hkexBatchLimit > 0) {
                                // Example with an allowance of 20 and a batch size of 15: the
                                // first batch of 15 is all fresh and leaves 5; the second sends 5
                                // fresh and 10 not fresh and leaves -10; later batches skip this
                                // branch because the allowance is no longer positive.
                                if (distinctMarketSymbolCodes.size() >= hkexBatchLimit) {
                                    requestQuotes(marketID, new ArrayList<>(distinctMarketSymbolCodes.subList(0, hkexBatchLimit)), true, requestVersion);
                                    int other = distinctMarketSymbolCodes.size() - hkexBatchLimit;
                                    if (other > 0) {
                                        requestQuotes(marketID, new ArrayList<>(distinctMarketSymbolCodes.subList(hkexBatchLimit, distinctMarketSymbolCodes.size())), false, requestVersion);
                                    }
                                } else {
                                    requestQuotes(marketID, distinctMarketSymbolCodes, true, requestVersion);
                                }

                                hkexBatchLimit -= distinctMarketSymbolCodes.size();
                            } else {
                                requestQuotes(marketID, distinctMarketSymbolCodes, false, requestVersion);
                            }
                            }
                        } else {
                            requestQuotes(marketID, distinctMarketSymbolCodes, false, requestVersion);
                        }
                    }

                }
            });
            taskQuotes.shutdown();
        } catch (Exception e) {
            Logr.d("##task get market quote exception");
        }

    }

    public AbsQuotesRecyclerAdapter(Activity context) {
        this(new ArrayList(), context);
    }

    /**
     * Reads the price and amount format strings from company properties and takes the batch size
     * from MDSManager; sourceData starts as its own empty list, separate from dataList.
     */
    public AbsQuotesRecyclerAdapter(List<T> dataList, Activity context) {
        super(dataList, context);
        this.mvApplicationInstance = WinvestConfig.getInstance();
        this.mvMdsMdsQuoteInfoRespMap = new ConcurrentHashMap();
        this.mvPriceFormat = (String) this.mvApplicationInstance.getCompanyProperty("PriceFormat");
        this.mvAmountFormat = (String) this.mvApplicationInstance.getCompanyProperty("AmountFormat");
        this.requestBatchSize = MDSManager.getInstance().getOneTimeRequestQuoteNum();
        this.sourceData = new ArrayList();
    }

    /**
     * Starts streaming for each registered market whose code resolves through
     * MarketID.getMarketIDbyName; codes that resolve to null are skipped.
     */
    public void startStreamingQuotes() {
        if (marketSymbolCodes != null) {
            Set<Map.Entry<String, List<String>>> entries = marketSymbolCodes.entrySet();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry) iterator.next();
                String marketCode = entry.getKey();
                MarketID marketID = MarketID.getMarketIDbyName(marketCode);
                if (marketID != null) {
                    startStreamingQuotes(marketID);
                }
            }
        }

    }

    /**
     * Subscribes the whole registered symbol list of one market; nothing happens if the market has
     * no list.
     */
    public void startStreamingQuotes(MarketID marketID) {
        List<String> symbolCodes = (List) marketSymbolCodes.get(marketID.getCode());
        if (symbolCodes != null) {
            MDSManager.getInstance().startStreamQuotes(marketID, symbolCodes);
        }

    }

    /**
     * Unsubscribes only what marketSymbolCodes holds, so symbols streamed through the HashMap
     * overload of startStreamingQuotes, or registered before reset cleared the map, are not
     * stopped here.
     */
    public void stopStreamingQuotes() {
        if (marketSymbolCodes != null) {
            Set<Map.Entry<String, List<String>>> entries = marketSymbolCodes.entrySet();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry) iterator.next();
                String marketCode = entry.getKey();
                MarketID marketID = MarketID.getMarketIDbyName(marketCode);
                if (marketID != null) {
                    stopStreamingQuotes(marketID);
                }
            }
        }

    }

    public void stopStreamingQuotes(MarketID marketID) {
        List<String> symbolCodes = (List) marketSymbolCodes.get(marketID.getCode());
        if (symbolCodes != null) {
            MDSManager.getInstance().stopStreamQuotes(marketID, symbolCodes);
        }

    }

    /**
     * Streams the given map directly without recording it in marketSymbolCodes, so
     * onRefreshStreamingQuote ignores updates for symbols that are listed only here.
     */
    public void startStreamingQuotes(HashMap<MarketID, List<String>> hashMap) {
        if (hashMap != null) {
            Iterator iterator = hashMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<MarketID, List<String>> entry = (Map.Entry) iterator.next();
                MarketID marketID = entry.getKey();
                List<String> symbolCodes = entry.getValue();
                if (!Utils.isNullOrEmpty(symbolCodes)) {
                    MDSManager.getInstance().startStreamQuotes(marketID, symbolCodes);
                }
            }

        }
    }

    /**
     * Same as the three-argument form with HKEX filtering switched on.
     */
    public void setMarketIDAndSymbolCodes(MarketID marketID, List<String> instrumentCodes) {
        this.setMarketIDAndSymbolCodes(marketID, instrumentCodes, true);
    }

    /**
     * Plans the next re-sort rounds for total pending rows, each round about a third of them. For
     * total 10, batchSize is round(3.33) = 3 and times is 3 plus one for the remainder of 1, so
     * remainingBatches is 3; for total 1, batchSize and times are 1 and remainingBatches is 1
     * rather than 0.
     */
    private void calculateBatches(int total) {
        // A non-positive total marks the plan as finished with -1, which loadNextBatch treats as
        // nothing to do.
        if (total <= 0) {
            this.remainingBatches = -1;
        } else {
            // currentBatch is only ever set to 1, so in loadNextBatch each round fires when
            // loadedCount first reaches batchSize.
            this.currentBatch = 1;
            this.batchSize = this.computeBatchSize(total);
            int times = total / this.batchSize;
            int rem = total % this.batchSize;
            if (rem > 0) {
                ++times;
            }

            if (times == 1 && total > 1) {
                this.calculateBatches(total - 1);
            }

            this.remainingBatches = times > 1 ? times - 1 : times;
        }
    }

    /**
     * Called for each snapshot quote once the first batch is done. When loadedCount reaches
     * batchSize, it uses up one round: both counters drop by batchSize and the list is re-sorted.
     * When all planned rounds are used but rows remain, it re-plans from pendingCount and checks
     * again; with pendingCount positive the new plan has at least one round, so the recursion goes
     * only one level deep.
     */
    private void loadNextBatch() {
        if (this.loadedCount > 0 && this.pendingCount > 0 && this.remainingBatches != -1) {
            if (this.remainingBatches == 0) {
                this.calculateBatches(this.pendingCount);
                this.loadNextBatch();
            } else {
                // Trace with 10 pending, batchSize 3 and 3 rounds: after every third quote pending
                // drops to 7, 4 and 1 with a re-sort each time; the next quote finds 0 rounds,
                // re-plans for 1 row with batchSize 1, and the recursive call uses that round,
                // leaving pending at 0.
                int times = this.loadedCount / this.batchSize;
                if (times == this.currentBatch) {
                    --this.remainingBatches;
                    this.loadedCount -= this.batchSize;
                    this.pendingCount -= this.batchSize;
                    this.resortData();
                }
            }
        }
    }

    /**
     * Counts cached quotes by the sign of their price change on a background task and reports the
     * three totals to the listener. A null price change counts as neither rise nor fall, and the
     * map is read once at the start, so a cache swap by updateMdsQuoteInfoCaches during the count
     * goes unseen.
     */
    private void notifyPriceCounts() {
        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<String, MdsQuoteInfoResp> data = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap;
                if (data != null) {
                    int riseCount = 0;
                    int fallCount = 0;
                    int noRiseFallCount = 0;
                    Set<Map.Entry<String, MdsQuoteInfoResp>> entries = data.entrySet();
                    Iterator iterator = entries.iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, MdsQuoteInfoResp> entry = (Map.Entry) iterator.next();
                        MdsQuoteInfoResp quoteInfoResp = entry.getValue();
                        BigDecimal priceChange = quoteInfoResp.getPriceChange();
                        if (priceChange != null) {
                            int compareResult = priceChange.compareTo(new BigDecimal(0));
                            if (compareResult > 0) {
                                ++riseCount;
                                continue;
                            }

                            if (compareResult < 0) {
                                ++fallCount;
                                continue;
                            }
                        }

                        ++noRiseFallCount;
                    }

                    if (AbsQuotesRecyclerAdapter.this.priceQuoteListener != null) {
                        // Calls the listener directly only if the task happens to run on the main
                        // looper; otherwise the totals are posted in a CountUpdateRunnable.
                        if (AbsQuotesRecyclerAdapter.this.isMainLooper()) {
                            AbsQuotesRecyclerAdapter.this.priceQuoteListener.onRise(riseCount);
                            AbsQuotesRecyclerAdapter.this.priceQuoteListener.onFall(fallCount);
                            AbsQuotesRecyclerAdapter.this.priceQuoteListener.onNoRiseFall(noRiseFallCount);
                        } else {
                            AbsQuotesRecyclerAdapter.this.mvMainHandler.post(AbsQuotesRecyclerAdapter.this.new CountUpdateRunnable(riseCount, fallCount, noRiseFallCount));
                        }
                    }

                }
            }
        });
    }

    private void sortIfNeeded(boolean needSort) {
        if (!needSort) {
            return;
        }

        this.resortData();
    }

    /**
     * Linear scan of the displayed rows for the item whose IBaseQuoteInfo key equals key exactly,
     * without trimming. Null rows are skipped, but the scan gives up with -1 at the first non-null
     * row that is not an IBaseQuoteInfo.
     */
    private int findPositionByKey(String key) {
        List<T> dataList = this.getData();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); ++i) {
                T target = dataList.get(i);
                if (target != null) {
                    if (!(target instanceof IBaseQuoteInfo)) {
                        return -1;
                    }

                    IBaseQuoteInfo itemInfo = (IBaseQuoteInfo) target;
                    if (itemInfo.getItemKey().equals(key)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Optionally loads instrument details for the symbols and seeds or refreshes their cache
     * entries, then calls callback.notifySuccess whether the lookup was skipped or answered, so
     * requestQuotes can go on to the quote request. The server channel depends only on the type of
     * the first symbol: StockOOP for SOption, Future for FNOFuture or FNOOption, Stock otherwise.
     */
    private void fetchInstrumentInfo(MarketID marketID, List<String> symbolCodes, final RequestCallback callback) {
        // With the flag off, which is the default, or with no symbols, an empty UIModelBase is
        // passed on at once and no lookup is made.
        if (Utils.isNullOrEmpty(symbolCodes) || !this.reqInstrumentInfoFlag) {
            callback.notifySuccess(new UIModelBase());
            return;
        }

        ServerChannel submit = ServerChannel.Stock;
        SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbolCodes.get(0));
        AccountCategory category = AccountCategory.Securities;
        if (symbolType == SymbolType.SOption) {
            submit = ServerChannel.StockOOP;
            category = AccountCategory.Securities;
        } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
            submit = ServerChannel.Future;
            category = AccountCategory.Securities;
        }

        InstrumentCacheManager.getInstance().getMultiInstrumentInfo(submit, marketID, symbolCodes, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {
                // Cache entries are only touched on a success status. Each of the three response
                // types creates an entry with names, decimals and currency where none exists, or
                // refreshes a subset of fields on an existing one.
                if (WinvestServicesValidatorManager.isSuccessStatus(data)) {
                    if (data instanceof InstrumentInfosResp) {
                        InstrumentInfosResp infosResp = (InstrumentInfosResp) data;
                        if (!Utils.isNullOrEmpty(infosResp.getInstrumentList())) {
                            Iterator infoIterator = infosResp.getInstrumentList().iterator();

                            while (infoIterator.hasNext()) {
                                InstrumentInfoResp infoItem = (InstrumentInfoResp) infoIterator.next();
                                String instrumentCode = Utils.trim(infoItem.getInstrumentCode());
                                String marketCode = infoItem.getMarketID().getCode();
                                // Same key shape as snapshot and streaming quotes, so a later
                                // snapshot for this symbol finds the entry and inherits its
                                // denominator, description, currency and, where missing, its
                                // decimals.
                                String key = marketCode + instrumentCode;
                                MdsQuoteInfoResp quoteInfoResp = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.get(key);
                                if (quoteInfoResp == null) {
                                    quoteInfoResp = new MdsQuoteInfoResp();
                                    quoteInfoResp.setENName(infoItem.getShortName());
                                    quoteInfoResp.setSCName(infoItem.getChineseSCShortName());
                                    quoteInfoResp.setTCName(infoItem.getChineseShortName());
                                    quoteInfoResp.setDesc(infoItem.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                    quoteInfoResp.setSymbol(instrumentCode);
                                    quoteInfoResp.setMarketID(marketCode);
                                    quoteInfoResp.setPriceDecimal(infoItem.getPriceDecimal());
                                    quoteInfoResp.setQtyDecimal(infoItem.getQtyDecimal());
                                    quoteInfoResp.setCurrency(infoItem.getCurrencyID());
                                    AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.put(key, quoteInfoResp);
                                } else {
                                    quoteInfoResp.setPriceDecimal(infoItem.getPriceDecimal());
                                    quoteInfoResp.setQtyDecimal(infoItem.getQtyDecimal());
                                    quoteInfoResp.setCurrency(infoItem.getCurrencyID());
                                    quoteInfoResp.setDesc(infoItem.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                }
                            }
                        }
                    } else if (data instanceof MultipleSeriesInfoResp) {
                        MultipleSeriesInfoResp seriesResp = (MultipleSeriesInfoResp) data;
                        if (!Utils.isNullOrEmpty(seriesResp.getSeriesInfoList())) {
                            Iterator seriesIterator = seriesResp.getSeriesInfoList().iterator();

                            while (seriesIterator.hasNext()) {
                                SeriesInfo infoItem = (SeriesInfo) seriesIterator.next();
                                String symbol = Utils.trim(infoItem.getSymbol());
                                String marketCode = Utils.trim(infoItem.getMarketID());
                                String key = marketCode + symbol;
                                String seriesName = infoItem.getSeriesName();
                                // Falls back to the commodity description when a series has no
                                // name.
                                if (Utils.isNullOrEmpty(seriesName)) {
                                    seriesName = infoItem.getCommodityDesc();
                                }

                                MdsQuoteInfoResp quoteInfoResp = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.get(key);
                                if (quoteInfoResp == null) {
                                    quoteInfoResp = new MdsQuoteInfoResp();
                                    quoteInfoResp.setDesc(seriesName);
                                    quoteInfoResp.setSymbol(symbol);
                                    quoteInfoResp.setMarketID(marketCode);
                                    quoteInfoResp.setDenominator(infoItem.getPriceDenominatorKey());
                                    quoteInfoResp.setContractMonth(infoItem.getContractMonth());
                                    quoteInfoResp.setCurrency(infoItem.getCurrencyID());
                                    AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.put(key, quoteInfoResp);
                                } else {
                                    quoteInfoResp.setDesc(seriesName);
                                    quoteInfoResp.setDenominator(infoItem.getPriceDenominatorKey());
                                }
                            }
                        }
                    } else if (data instanceof InstrumentMasterEnquiryResp) {
                        InstrumentMasterEnquiryResp masterResp = (InstrumentMasterEnquiryResp) data;
                        if (!Utils.isNullOrEmpty(masterResp.getInstrumentList())) {
                            Iterator masterIterator = masterResp.getInstrumentList().iterator();

                            while (masterIterator.hasNext()) {
                                InstrumentMasterInfoResp info = (InstrumentMasterInfoResp) masterIterator.next();
                                String symbol = Utils.trim(info.getInstrumentID());
                                String marketID = Utils.trim(info.getMarketID());
                                String isin = Utils.trim(info.getIsin());
                                String key = marketID + symbol;
                                MdsQuoteInfoResp quoteInfoResp = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.get(key);
                                if (quoteInfoResp == null) {
                                    quoteInfoResp = new MdsQuoteInfoResp();
                                    quoteInfoResp.setDesc(info.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                    quoteInfoResp.setSymbol(symbol);
                                    quoteInfoResp.setMarketID(marketID);
                                    quoteInfoResp.setIsInCode(isin);
                                    quoteInfoResp.setCurrency(info.getCurrencyID());
                                    AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.put(key, quoteInfoResp);
                                } else {
                                    quoteInfoResp.setSymbol(symbol);
                                    quoteInfoResp.setIsInCode(isin);
                                    quoteInfoResp.setDesc(info.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                }
                            }
                        }
                    }

                    // Redraws after a successful lookup, before the quote request starts.
                    AbsQuotesRecyclerAdapter.this.notifyChanged();
                }

                // Called whether or not the status check passed, so a response with a failure
                // status still lets the quote request go ahead.
                callback.notifySuccess(data);
            }
        });
    }

    /**
     * Sends one batch of symbols through instrument lookup and then a snapshot quote request,
     * unless reset has moved requestVersion on since the batch was planned. When MDSManager
     * reports that the market supports several product types, symbols are grouped by symbol type;
     * otherwise all are sent as Stock. Each group gets its own account category and its own
     * request chain.
     */
    private void requestQuotes(final MarketID marketID, List<String> symbols, final boolean freshQuoteFlag, int requestVersion) {
        if (requestVersion == this.requestVersion.get()) {
            if (!Utils.isNullOrEmpty(symbols)) {
                HashMap<String, List<String>> typeSymbolsMap = new HashMap<>();
                if (MDSManager.getInstance().isSupportDifferenceProduct(marketID)) {
                    for (final String symbol : symbols) {
                        final SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbol);
                        if (typeSymbolsMap.containsKey(symbolType.name())) {
                            typeSymbolsMap.get(symbolType.name()).add(symbol);
                        } else {
                            List<String> symbolList = new ArrayList<>();
                            symbolList.add(symbol);
                            typeSymbolsMap.put(symbolType.name(), symbolList);
                        }
                    }
                } else {
                    typeSymbolsMap.put(SymbolType.Stock.name(), symbols);
                }

                for (Map.Entry<String, List<String>> x : typeSymbolsMap.entrySet()) {
                    final SymbolType type = SymbolType.getSymbolTypeBy(x.getKey());
                    // SOption maps to SecuritiesOptions, FNOFuture and FNOOption map to
                    // IndexFutures, and every other type maps to Securities.
                    final AccountCategory category = type == SymbolType.SOption ? AccountCategory.SecuritiesOptions : ((type != SymbolType.FNOFuture && type != SymbolType.FNOOption) ? AccountCategory.Securities : AccountCategory.IndexFutures);

                    // Copied here, synchronously, because the caller clears and refills its symbol
                    // buffer for the next batch while these requests are in flight.
                    final List<String> finalSymbols = new ArrayList<>(x.getValue());
                    fetchInstrumentInfo(marketID, finalSymbols, new RequestCallback() {
                        @Override
                        protected void onSuccess(final UIModelBase uiModelBase) {
                            if (!reqQuoteInfoFlag) {
                                return;
                            }

                            MDSManager.getInstance().getQuotes(category, marketID, finalSymbols, freshQuoteFlag, new MdsSnapshotCallback() {
                                @Override
                                protected void onSnapshotQuotes(MdsQuotesResp mdsQuotesResp) {
                                    super.onSnapshotQuotes(mdsQuotesResp);
                                    // Results that arrive after stopMarketQuoteTask(true) are
                                    // dropped.
                                    if (!marketQuoteStopped && AbsQuotesRecyclerAdapter.this != null) {
                                        if (mdsQuotesResp != null && mdsQuotesResp.getResponseStatus() == ResponseStatus.Success) {
                                            if (!Utils.isNullOrEmpty(mdsQuotesResp.getQuotes())) {
                                                for (MdsQuoteInfoResp quoteInfoResp : mdsQuotesResp.getQuotes()) {
                                                    if (quoteInfoResp != null) {
                                                        MarketID marketID = quoteInfoResp.getMarketID();
                                                        String symbol = Utils.trim(quoteInfoResp.getSymbol());
                                                        // Quotes with no usable market or symbol are
                                                        // skipped; the key is market code plus trimmed
                                                        // symbol, matching the other cache writers.
                                                        if (marketID != null && marketID != MarketID.UNKNOW && !Utils.isNullOrEmpty(symbol)) {
                                                            String key = marketID.getCode().concat(symbol);
                                                            MdsQuoteInfoResp lastQuoteResp = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.get(key);
                                                            if (lastQuoteResp != null) {
                                                                // A quote of type None leaves the cached entry in
                                                                // place, though the count, listener and redraw steps
                                                                // below still run for it.
                                                                if (quoteInfoResp.getQuoteType() != MdsQuoteType.None) {
                                                                    // If the cached entry holds a nominal price, or a
                                                                    // real streamed simple price, its last price, real
                                                                    // flag and update times are copied onto the
                                                                    // snapshot, so the streamed values survive the
                                                                    // replacement below.
                                                                    if (lastQuoteResp.getQuoteType() == MdsQuoteType.NominalPrice || lastQuoteResp.isStream() && lastQuoteResp.getQuoteType() == MdsQuoteType.SimplePrice && lastQuoteResp.getReal() == 1) {
                                                                        quoteInfoResp.setLastPrice(Utils.trim(lastQuoteResp.getLastPriceStr()));
                                                                        quoteInfoResp.setReal(lastQuoteResp.getReal());
                                                                        quoteInfoResp.setRefreshLastUpdate(lastQuoteResp.isRefreshLastUpdate());
                                                                        quoteInfoResp.setLastUpdate(lastQuoteResp.getLastUpdate());
                                                                    }

                                                                    // Denominator, description and currency are carried
                                                                    // over from the cached entry, and decimals only
                                                                    // where the snapshot has none; the snapshot object
                                                                    // then replaces the cached one.
                                                                    quoteInfoResp.setDenominator(lastQuoteResp.getDenominator());
                                                                    quoteInfoResp.setDesc(lastQuoteResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                                                                    if (Utils.isNullOrEmpty(quoteInfoResp.getPriceDecimal())) {
                                                                        quoteInfoResp.setPriceDecimal(lastQuoteResp.getPriceDecimal());
                                                                    }

                                                                    if (Utils.isNullOrEmpty(quoteInfoResp.getQtyDecimal())) {
                                                                        quoteInfoResp.setQtyDecimal(lastQuoteResp.getQtyDecimal());
                                                                    }

                                                                    quoteInfoResp.setCurrency(lastQuoteResp.getCurrency());
                                                                    AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.put(key, quoteInfoResp);
                                                                }
                                                            } else {
                                                                AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.put(key, quoteInfoResp);
                                                            }

                                                            // A quote flagged as last triggers a recount of the
                                                            // rise, fall and unchanged totals.
                                                            if (quoteInfoResp.isLast()) {
                                                                AbsQuotesRecyclerAdapter.this.notifyPriceCounts();
                                                            }

                                                            // Unlike in onRefreshStreamingQuote, this listener
                                                            // call runs on whichever thread delivers the
                                                            // snapshot callback.
                                                            if (AbsQuotesRecyclerAdapter.this.priceQuoteListener != null) {
                                                                AbsQuotesRecyclerAdapter.this.priceQuoteListener.setLastUpdateTime(quoteInfoResp.getMarketID(), quoteInfoResp.getSymbol(), quoteInfoResp.getReal(), quoteInfoResp.getLastUpdate());
                                                            }

                                                            // With sorting on, each quote counts toward the
                                                            // re-sort rounds; otherwise the whole list is
                                                            // redrawn for each quote.
                                                            if (sortEnabled) {
                                                                AbsQuotesRecyclerAdapter.this.handleStreamQuote(key, quoteInfoResp);
                                                            } else {
                                                                AbsQuotesRecyclerAdapter.this.notifyChanged();
                                                            }
                                                        }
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
        }
    }

    /**
     * Mirrors the new rows into sourceData when sorting is enabled and restarts the pending count.
     * sourceData is cleared and refilled in place, so the list object stays the same. If the whole
     * list fits in the first batch, the first-batch stage is marked done and rounds are planned at
     * once; otherwise planning is left to handleStreamQuote.
     */
    private void syncSourceData(List<T> dataList) {
        if (dataList != null && this.sortEnabled) {
            // Set around the copy so that a sort does not run against a half-built sourceData.
            this.updatingData = true;
            if (this.sourceData != null) {
                this.sourceData.clear();
                this.sourceData.addAll(dataList);
            } else {
                this.sourceData = dataList;
            }

            this.pendingCount = this.sourceData.size();
            if (this.pendingCount <= this.requestBatchSize) {
                this.initialBatchLoaded = true;
                this.calculateBatches(this.pendingCount);
            }

            this.updatingData = false;
        }
    }

    /**
     * Synchronized so the batch counters change under one lock while snapshot callbacks arrive
     * from several threads. The subclass hook runs first, then the quote is counted, and a quote
     * flagged as last forces an immediate re-sort. Example with 50 rows and requestBatchSize 20:
     * at the 20th quote the list re-sorts, pending becomes 30 and rounds are planned with
     * batchSize 10, so re-sorts follow at quotes 30 and 40, then at 43, 46, 49 and 50 as the last
     * 10 are re-planned in thirds.
     */
    private synchronized void handleStreamQuote(String marketCodeSymbol, MdsQuoteInfoResp quoteInfoResp) {
        this.handleQuoteData(marketCodeSymbol, quoteInfoResp);
        ++this.loadedCount;
        boolean isLast = quoteInfoResp.isLast();
        this.sortIfNeeded(isLast);
        if (!this.initialBatchLoaded) {
            if (this.loadedCount == this.requestBatchSize) {
                this.pendingCount -= this.requestBatchSize;
                this.loadedCount -= this.requestBatchSize;
                this.initialBatchLoaded = true;
                // Skips this re-sort when sortIfNeeded has just done one for a quote flagged as
                // last.
                if (!isLast) {
                    this.resortData();
                }

                this.calculateBatches(this.pendingCount);
            }
        } else {
            this.loadNextBatch();
        }
    }

    /**
     * Rounds a third of total to the nearest integer, with 1 for a single row: 2 gives 1, 5 gives
     * 2, 10 gives 3.
     */
    private int computeBatchSize(int total) {
        if (total <= 0) {
            return 0;
        } else {
            int batches;
            if (total > 1) {
                batches = Math.round((float) total / 3.0F);
            } else {
                batches = 1;
            }

            return batches;
        }
    }

    /**
     * Hook for subclasses, called from handleStreamQuote and, when sorting is on, from
     * updateQuoteInfo with the merged cached object; empty here.
     */
    protected void handleQuoteData(String marketCodeSymbol, MdsQuoteInfoResp inQuote) {
    }

    /**
     * Folds a streaming quote into the cached entry for its key, changing the cached object in
     * place. Reference prices set the previous close and security status sets the trade status.
     * Nominal and simple prices update last price, update times, type and real flag, and simple
     * prices also set previous close and bid and ask; names change only when the incoming one is
     * non-empty. A key with no entry takes the incoming object as it is.
     */
    private void mergeQuoteInfo(String marketCodeSymbol, MdsQuoteInfoResp inQuote) {
        MdsQuoteInfoResp orginQuote = this.mvMdsMdsQuoteInfoRespMap.get(marketCodeSymbol);
        if (orginQuote == null) {
            this.mvMdsMdsQuoteInfoRespMap.put(marketCodeSymbol, inQuote);
        } else if (inQuote.getQuoteType() == MdsQuoteType.NominalPrice || inQuote.getQuoteType() == MdsQuoteType.SecurityStatus || inQuote.getQuoteType() == MdsQuoteType.ReferencePrice || inQuote.getQuoteType() == MdsQuoteType.SimplePrice) {
            if (inQuote.getQuoteType() == MdsQuoteType.ReferencePrice) {
                orginQuote.setPrevClosePrice(Utils.trim(inQuote.getReferencePrice()));
            } else if (inQuote.getQuoteType() == MdsQuoteType.SecurityStatus) {
                orginQuote.setTradeStatus(inQuote.getTradeStatus());
            } else if (inQuote.getQuoteType() == MdsQuoteType.NominalPrice) {
                orginQuote.setLastPrice(Utils.trim(inQuote.getLastPriceStr()));
                orginQuote.setRefreshLastUpdate(inQuote.isRefreshLastUpdate());
                orginQuote.setLastUpdate(inQuote.getLastUpdate());
                orginQuote.setQuoteType(inQuote.getQuoteType());
                orginQuote.setReal(inQuote.getReal());
                String enName = inQuote.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    orginQuote.setENName(enName);
                }

                String scName = inQuote.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    orginQuote.setSCName(scName);
                }

                String tcName = inQuote.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    orginQuote.setTCName(tcName);
                }
            } else if (inQuote.getQuoteType() == MdsQuoteType.SimplePrice) {
                orginQuote.setLastPrice(Utils.trim(inQuote.getLastPriceStr()));
                orginQuote.setPrevClosePrice(Utils.trim(inQuote.getPrevClosePrice()));
                orginQuote.setBidPrice(inQuote.getBidPrice());
                orginQuote.setBidQty(inQuote.getBidQty());
                orginQuote.setAskPrice(inQuote.getAskPrice());
                orginQuote.setAskQty(inQuote.getAskQty());
                orginQuote.setRefreshLastUpdate(inQuote.isRefreshLastUpdate());
                orginQuote.setLastUpdate(inQuote.getLastUpdate());
                orginQuote.setQuoteType(inQuote.getQuoteType());
                orginQuote.setReal(inQuote.getReal());
                String enName = inQuote.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    orginQuote.setENName(enName);
                }

                String scName = inQuote.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    orginQuote.setSCName(scName);
                }

                String tcName = inQuote.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    orginQuote.setTCName(tcName);
                }
            }
        } else {
            this.mvMdsMdsQuoteInfoRespMap.put(marketCodeSymbol, inQuote);
        }

        // The totals are recounted after every merge.
        this.notifyPriceCounts();
    }

    /**
     * sort replaces the adapter data and redraws, so it is run on the main thread, posted there
     * when this is called from a background callback.
     */
    private void resortData() {
        if (this.isMainLooper()) {
            this.sort(this.mvCurrentSortType);
        } else {
            this.mvMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsQuotesRecyclerAdapter.this.sort(AbsQuotesRecyclerAdapter.this.mvCurrentSortType);
                }
            });
        }

    }

    private boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Adds rows through the parent and, with sorting on, to sourceData as well, then grows
     * pendingCount and re-plans the re-sort rounds for the larger total.
     */
    @Override
    public void appendData(List<T> dataList) {
        super.appendData(dataList);
        if (this.sortEnabled) {
            try {
                this.updatingData = true;
                if (this.sourceData != null && dataList != null && !dataList.isEmpty()) {
                    List<T> data = this.getData();
                    // Skipped when the displayed list is the same object as sourceData, as it is
                    // after sort(NONE) passed sourceData to setData.
                    if (data != this.sourceData) {
                        this.sourceData.addAll(dataList);
                    }

                    this.pendingCount += dataList.size();
                    this.calculateBatches(this.pendingCount);
                }

                this.updatingData = false;
            } catch (Exception e) {
                Logr.e(e.getMessage());
            }
        }

    }

    /**
     * Subclasses can override this to map a key to a row position; the -1 here makes
     * onRefreshStreamingQuote fall back to the linear findPositionByKey.
     */
    protected int getIndexOfAdapterBy(String marketCodeAndSymbolCode) {
        return -1;
    }

    /**
     * Looks up the cached quote by market code plus instrument code, without trimming; returns
     * null for a null market, an empty code or a missing entry.
     */
    protected MdsQuoteInfoResp getQuoteInfoByKey(MarketID marketID, String instrumentCode) {
        if (this.mvMdsMdsQuoteInfoRespMap == null) {
            return null;
        } else {
            return marketID != null && !Utils.isNullOrEmpty(instrumentCode) ? this.mvMdsMdsQuoteInfoRespMap.get(marketID.getCode().concat(instrumentCode)) : null;
        }
    }

    public boolean isCanShowMarketIcon() {
        return this.isCanShowMarketIcon;
    }

    /**
     * RecyclerView notifications must be made on the main thread, so calls from background
     * callbacks are posted to it; the two methods below follow the same pattern.
     */
    protected void notifyChanged() {
        if (this.isMainLooper()) {
            this.notifyDataSetChanged();
        } else {
            this.mvMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsQuotesRecyclerAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }

    protected void notifyItemChangedByPosition(final int position) {
        if (this.isMainLooper()) {
            this.notifyContentItemChanged(position);
        } else {
            this.mvMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsQuotesRecyclerAdapter.this.notifyContentItemChanged(position);
                }
            });
        }

    }

    protected void notifyRangeChanged(final int positionStart, final int itemCount) {
        if (this.isMainLooper()) {
            this.notifyItemRangeChanged(positionStart, itemCount);
        } else {
            this.mvMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsQuotesRecyclerAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
                }
            });
        }

    }

    /**
     * Entry point for streaming updates. Only nominal, security status, reference and simple price
     * quotes are used, and only for symbols registered for their market in marketSymbolCodes; the
     * merge and row lookup run on a background task.
     */
    public void onRefreshStreamingQuote(final MdsQuoteInfoResp quote) {
        if (quote != null) {
            if (quote.getQuoteType() != MdsQuoteType.NominalPrice && quote.getQuoteType() != MdsQuoteType.SecurityStatus && quote.getQuoteType() != MdsQuoteType.ReferencePrice && quote.getQuoteType() != MdsQuoteType.SimplePrice) {
                Logr.d("onRefreshStreamingQuote skip detail");
            } else {
                WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
                    @Override
                    public void run() {
                        if (AbsQuotesRecyclerAdapter.this != null) {
                            MarketID marketID = quote.getMarketID();
                            String marketCode = marketID == null ? "" : marketID.getCode();
                            String instrumentCode = quote.getSymbol();
                            List<String> codeList = (List) AbsQuotesRecyclerAdapter.this.marketSymbolCodes.get(marketCode);
                            if (codeList != null) {
                                if (codeList.contains(instrumentCode)) {
                                    String marketCodeSymbol = marketCode.concat(instrumentCode);
                                    MdsQuoteInfoResp orginQuote = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.get(marketCodeSymbol);
                                    // The difference is taken before merging because
                                    // mergeQuoteInfo changes the cached object in place; a missing
                                    // entry counts as changed.
                                    boolean hasDiff = orginQuote == null ? true : orginQuote.hasDiffData(quote);
                                    AbsQuotesRecyclerAdapter.this.mergeQuoteInfo(marketCodeSymbol, quote);
                                    if (hasDiff) {
                                        // Only rows whose data changed are redrawn, and only when
                                        // a position is found.
                                        int position = AbsQuotesRecyclerAdapter.this.getIndexOfAdapterBy(marketCodeSymbol);
                                        if (position < 0) {
                                            position = AbsQuotesRecyclerAdapter.this.findPositionByKey(marketCodeSymbol);
                                        }

                                        if (position >= 0) {
                                            AbsQuotesRecyclerAdapter.this.notifyItemChangedByPosition(position);
                                        }
                                    }

                                    // Read again after the merge, since a key with no earlier
                                    // entry now holds the incoming quote itself.
                                    final MdsQuoteInfoResp updateQuote = AbsQuotesRecyclerAdapter.this.mvMdsMdsQuoteInfoRespMap.get(marketCodeSymbol);
                                    if (AbsQuotesRecyclerAdapter.this.priceQuoteListener != null && updateQuote != null) {
                                        if (AbsQuotesRecyclerAdapter.this.isMainLooper()) {
                                            AbsQuotesRecyclerAdapter.this.priceQuoteListener.setLastUpdateTime(updateQuote.getMarketID(), updateQuote.getSymbol(), updateQuote.getReal(), updateQuote.getLastUpdate());
                                        } else {
                                            AbsQuotesRecyclerAdapter.this.mvMainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AbsQuotesRecyclerAdapter.this.priceQuoteListener.setLastUpdateTime(updateQuote.getMarketID(), updateQuote.getSymbol(), updateQuote.getReal(), updateQuote.getLastUpdate());
                                                }
                                            });
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the registered symbols, resets loadedCount, the HKEX fresh-quote allowance and the
     * NONE-sort flag, and bumps requestVersion so batches still queued from earlier
     * setMarketIDAndSymbolCodes calls send nothing. Streams are not stopped and the quote cache
     * and sourceData are kept; stopStreamingQuotes() after this has no symbols left to
     * unsubscribe.
     */
    public void reset() {
        this.marketSymbolCodes.clear();
        this.loadedCount = 0;
        this.hkexBatchLimit = 20;
        this.originalOrderPending = true;
        this.requestVersion.incrementAndGet();
    }

    public void setCanShowMarketIcon(boolean isCanShowMarketIcon) {
        this.isCanShowMarketIcon = isCanShowMarketIcon;
    }

    public void setPriceQuoteChangedListener(PriceQuoteChangedListener listener) {
        this.priceQuoteListener = listener;
    }

    public void setReqInstrumentInfoFlag(boolean isReqInstrumentInfo) {
        this.reqInstrumentInfoFlag = isReqInstrumentInfo;
    }

    public void setReqQuoteInfoFlag(boolean reqQuoteInfoFlag) {
        this.reqQuoteInfoFlag = reqQuoteInfoFlag;
    }

    /**
     * sourceData is filled by updateData and appendData only while this is true, and sort builds
     * the displayed list from sourceData.
     */
    public void setSort(boolean enable) {
        this.sortEnabled = enable;
    }

    /**
     * Records sortType even when the call is skipped, so the next re-sort uses it. Non-NONE types
     * sort a copy of sourceData, keeping the unsorted order for a later NONE. Collections.sort is
     * stable, so items the comparator treats as equal, including any that are not
     * BaseSortListItemResp, keep their source order.
     */
    public void sort(CombineSortType sortType) {
        this.mvCurrentSortType = sortType;
        // Skips while another sort is running or while sourceData is being rebuilt.
        if (this.sortReady && !this.updatingData) {
            this.sortReady = false;
            if (CombineSortType.NONE == sortType) {
                // Passes sourceData itself to setData, so the displayed list and sourceData become
                // the same object, which appendData checks for.
                if (this.originalOrderPending) {
                    this.originalOrderPending = false;
                    this.setData(this.sourceData);
                }
            } else {
                this.originalOrderPending = true;
                List<T> sortData = new ArrayList<>();
                if (!Utils.isNullOrEmpty(this.sourceData)) {
                    sortData.addAll(this.sourceData);
                }

                Collections.sort(sortData, new AbsQuotesRecyclerAdapter.ItemSortComparator(this.mvCurrentSortType));
                this.setData(sortData);
            }

            this.notifyChanged();
            this.sortReady = true;
        }

    }

    /**
     * While true, batch loops stop at their next batch and later snapshot results are dropped;
     * requests already sent are not cancelled.
     */
    public void stopMarketQuoteTask(boolean stopped) {
        this.marketQuoteStopped = stopped;
    }

    /**
     * The cache is pruned to the keys of the new rows first, then the parent updates the rows,
     * then sourceData and the pending count follow.
     */
    @Override
    public void updateData(List<T> dataList) {
        this.updateMdsQuoteInfoCaches(dataList);
        super.updateData(dataList);
        this.syncSourceData(dataList);
    }

    /**
     * Keeps only cache entries whose key matches a trimmed IBaseQuoteInfo item key in the new
     * rows; a null or empty list clears the cache instead. The kept entries go into a new map that
     * replaces the field, so code that already took a reference to the old map keeps using it.
     */
    public void updateMdsQuoteInfoCaches(List<T> dataList) {
        if (this.mvMdsMdsQuoteInfoRespMap != null) {
            if (Utils.isNullOrEmpty(dataList)) {
                this.mvMdsMdsQuoteInfoRespMap.clear();
            } else {
                ConcurrentHashMap<String, MdsQuoteInfoResp> refMap = new ConcurrentHashMap<>();
                Iterator<T> iterator = dataList.iterator();

                while (iterator.hasNext()) {
                    T info = iterator.next();
                    if (info != null) {
                        if (!(info instanceof IBaseQuoteInfo)) {
                            continue;
                        }

                        IBaseQuoteInfo baseQuote = (IBaseQuoteInfo) info;
                        String key = Utils.trim(baseQuote.getItemKey());
                        MdsQuoteInfoResp quoteInfoResp = this.mvMdsMdsQuoteInfoRespMap.get(key);
                        if (quoteInfoResp != null) {
                            refMap.put(key, quoteInfoResp);
                        }
                    }
                }

                this.mvMdsMdsQuoteInfoRespMap = refMap;
            }
        }

    }

    /**
     * Synchronized merge for subclasses, close to mergeQuoteInfo but keyed without trimming the
     * symbol. Reference, nominal and simple prices update the cached entry in place, while a
     * security status or any other type replaces it. After an in-place update with sorting on, the
     * merged cached object is passed to handleQuoteData; a null quote is ignored.
     */
    protected synchronized void updateQuoteInfo(MdsQuoteInfoResp inQuote) {
        if (inQuote == null) {
            return;
        }

        String marketCodeSymbol = inQuote.getMarketID().getCode().concat(inQuote.getSymbol());
        MdsQuoteInfoResp orginQuote = this.mvMdsMdsQuoteInfoRespMap.get(marketCodeSymbol);
        if (orginQuote == null) {
            this.mvMdsMdsQuoteInfoRespMap.put(marketCodeSymbol, inQuote);
        } else if (inQuote.getQuoteType() == MdsQuoteType.NominalPrice || inQuote.getQuoteType() == MdsQuoteType.ReferencePrice || inQuote.getQuoteType() == MdsQuoteType.SimplePrice) {
            if (inQuote.getQuoteType() == MdsQuoteType.ReferencePrice) {
                orginQuote.setPrevClosePrice(Utils.trim(inQuote.getReferencePrice()));
            } else if (inQuote.getQuoteType() == MdsQuoteType.NominalPrice) {
                orginQuote.setLastPrice(Utils.trim(inQuote.getLastPriceStr()));
                orginQuote.setRefreshLastUpdate(inQuote.isRefreshLastUpdate());
                orginQuote.setLastUpdate(inQuote.getLastUpdate());
                orginQuote.setQuoteType(inQuote.getQuoteType());
                orginQuote.setReal(inQuote.getReal());
                String enName = inQuote.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    orginQuote.setENName(enName);
                }

                String scName = inQuote.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    orginQuote.setSCName(scName);
                }

                String tcName = inQuote.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    orginQuote.setTCName(tcName);
                }
            } else if (inQuote.getQuoteType() == MdsQuoteType.SimplePrice) {
                orginQuote.setLastPrice(Utils.trim(inQuote.getLastPriceStr()));
                orginQuote.setPrevClosePrice(Utils.trim(inQuote.getPrevClosePrice()));
                orginQuote.setBidPrice(inQuote.getBidPrice());
                orginQuote.setBidQty(inQuote.getBidQty());
                orginQuote.setAskPrice(inQuote.getAskPrice());
                orginQuote.setAskQty(inQuote.getAskQty());
                orginQuote.setRefreshLastUpdate(inQuote.isRefreshLastUpdate());
                orginQuote.setLastUpdate(inQuote.getLastUpdate());
                orginQuote.setQuoteType(inQuote.getQuoteType());
                orginQuote.setReal(inQuote.getReal());
                String enName = inQuote.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    orginQuote.setENName(enName);
                }

                String scName = inQuote.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    orginQuote.setSCName(scName);
                }

                String tcName = inQuote.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    orginQuote.setTCName(tcName);
                }
            }

            if (this.sortEnabled) {
                this.handleQuoteData(marketCodeSymbol, orginQuote);
            }
        } else {
            this.mvMdsMdsQuoteInfoRespMap.put(marketCodeSymbol, inQuote);
        }

        this.notifyPriceCounts();
    }

    /**
     * Orders rows by delegating to BaseSortListItemResp.compareTo with the chosen sort type; a
     * pair where either side is not a BaseSortListItemResp compares as equal.
     */
    class ItemSortComparator implements Comparator {
        private CombineSortType sortType;

        public ItemSortComparator(CombineSortType sortType) {
            this.sortType = CombineSortType.ASCEND;
            this.sortType = sortType;
        }

        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof BaseSortListItemResp && o2 instanceof BaseSortListItemResp) {
                BaseSortListItemResp item1 = (BaseSortListItemResp) o1;
                BaseSortListItemResp item2 = (BaseSortListItemResp) o2;
                return item1.compareTo(item2, this.sortType);
            } else {
                return 0;
            }
        }
    }

    /**
     * Carries one set of totals to the main thread when notifyPriceCounts runs off it.
     */
    private class CountUpdateRunnable implements Runnable {
        private WeakReference riseCountRef = null;
        private WeakReference fallCountRef = null;
        private WeakReference noChangeCountRef = null;
        /**
         * Holds the boxed counts strongly, so the weak references built from them stay non-null
         * for as long as this runnable exists.
         */
        private final Integer[] counts;

        public CountUpdateRunnable(int riseCount, int fallCount, int noChangeCount) {
            this.counts = new Integer[]{riseCount, fallCount, noChangeCount};
            this.riseCountRef = new WeakReference(this.counts[0]);
            this.fallCountRef = new WeakReference(this.counts[1]);
            this.noChangeCountRef = new WeakReference(this.counts[2]);
        }

        @Override
        public void run() {
            // The listener is read when the post runs, so one cleared in the meantime is not
            // called, and exceptions from the listener are caught and logged.
            if (AbsQuotesRecyclerAdapter.this.priceQuoteListener != null) {
                try {
                    if (this.riseCountRef != null && this.riseCountRef.get() != null) {
                        AbsQuotesRecyclerAdapter.this.priceQuoteListener.onRise((Integer) this.riseCountRef.get());
                    }

                    if (this.fallCountRef != null && this.fallCountRef.get() != null) {
                        AbsQuotesRecyclerAdapter.this.priceQuoteListener.onFall((Integer) this.fallCountRef.get());
                    }

                    if (this.noChangeCountRef != null && this.noChangeCountRef.get() != null) {
                        AbsQuotesRecyclerAdapter.this.priceQuoteListener.onNoRiseFall((Integer) this.noChangeCountRef.get());
                    }
                } catch (Exception e) {
                    Logr.d("##CountUIRunnable ex" + e.getMessage());
                }

            }
        }
    }
}

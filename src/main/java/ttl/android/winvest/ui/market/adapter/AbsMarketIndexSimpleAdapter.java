/*
 * Drives a RecyclerView list of market indices. It groups the listed index symbols by market, asks
 * the market data service for a snapshot of each group, and merges snapshot, streaming and chart
 * responses into one cached quote per market-code-plus-symbol key. It then tells the list which
 * row changed. Snapshot callbacks and streaming updates (the latter run as a background task) both
 * write the shared quote map through the synchronized cacheQuote, while row notifications are
 * moved onto the main thread. Streaming for a group is stopped before its snapshot is requested,
 * and restarted once the snapshot arrives or times out.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.chartview.KChartEntity;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.config.ChartTypeConfigInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Subclasses must implement setHorMargin. This base keeps the quote cache, the market grouping and
 * the visible window, which together decide which symbols are requested now and which rows are
 * redrawn.
 */
public abstract class AbsMarketIndexSimpleAdapter extends AbsSimpleRecyclerAdapter<MdsIndexInfoResp> {

    /**
     * Replaces the whole index set. Streaming is unsubscribed and the market grouping cleared
     * first, so an empty or null list leaves nothing subscribed and the adapter data untouched.
     * Otherwise symbols are grouped by market in first-seen order, and each market gets one
     * snapshot request. For example, items (M1,A), (M2,B), (M1,C) give {M1:[A,C], M2:[B]}.
     */
    public void requestIndexQuotes(List<MdsIndexInfoResp> list, boolean chart) {
        MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        if (!Utils.isNullOrEmpty(mvIndexMap)) {
            mvIndexMap.clear();
        }

        if (!Utils.isNullOrEmpty(list)) {
            updateData(list);

            for (MdsIndexInfoResp indexInfoResp : list) {
                List<String> symbols = mvIndexMap.get(indexInfoResp.getMarketID());
                if (Utils.isNullOrEmpty(symbols)) {
                    symbols = new ArrayList<>();
                    mvIndexMap.put(indexInfoResp.getMarketID(), symbols);
                }
                symbols.add(indexInfoResp.getSymbol());
            }

            // The quote cache is cleared under the adapter monitor because background streaming
            // updates read and write it under the same lock.
            synchronized (this) {
                if (mvIndexQuoteList.size() > 0) {
                    mvIndexQuoteList.clear();
                }
            }

            // 开始订阅推送
            MDSManager.getInstance().subscribeStreamIndex(streamingCallback);

            // 开始请求快照
            for (Map.Entry<MarketID, List<String>> entry : mvIndexMap.entrySet()) {
                requestIndexQuotes(entry.getKey(), entry.getValue(), chart);
            }
        }
    }

    /**
     * Requests one market's snapshot. An UNKNOW market, or a list holding only an empty symbol, is
     * skipped. Chart type and period come from the market data config entry named by the market
     * code plus "Index". When that entry is found, its chart type is also stored in the field, so
     * a later market without an entry reuses the last stored type.
     */
    protected void requestIndexQuotes(final MarketID marketID, List<String> symbols, final boolean chart) {
        if (marketID != null && !Utils.isNullOrEmpty(symbols)) {
            if (marketID == MarketID.UNKNOW)
                return;
            if (symbols.size() == 1 && "".equals(symbols.get(0)))
                return;
            // A period of 0, whether from config or because no entry was found, selects the chart
            // request without a date range below.
            int queryPeriod = 0;
            ChartType queryChartType = this.chartType;

            MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(marketID);
            if (marketDataInfo != null) {
                ChartTypeConfigInfo chartInfo = marketDataInfo.getChartTypeConfigInfo(String.format("%sIndex", marketID.getCode()));
                if (chartInfo != null) {
                    this.chartType = chartInfo.getListChartType();
                    queryChartType = this.chartType;
                    queryPeriod = chartInfo.getPeriodInterval();
                }
            }
            final int period = queryPeriod;
            final ChartType listChartType = queryChartType;
            //不在可见范围内的请求先放入缓存队列，暂不请求
            if (mvQuotePrison != null) {
                symbols = mvQuotePrison.filterQueued(symbols, marketID, chart);
            }
            // Reset so that the first index in this response sets mvReal, and any later index with
            // a different real flag collapses it to 0. Flags 1,1 give 1; flags 1,0 or 0,1 give 0.
            // The field is shared by every market requested at the same time.
            this.mvReal = -1;
            // Streaming for these symbols halts until the snapshot is cached. It is restarted in
            // onSnapshotIndexs or onTimeout with the same filtered list, so parked symbols are
            // neither stopped nor restarted here.
            MDSManager.getInstance().stopStreamingIndexs(marketID, symbols);
            final List<String> streamedList = symbols;
            MDSManager.getInstance().getIndexQuotes(marketID, symbols, new MdsSnapshotCallback() {
                @Override
                public void onSnapshotIndexs(MdsIndexResp obj) {
                    super.onSnapshotIndexs(obj);
                    if (obj != null && !Utils.isNullOrEmpty(obj.getIndexes())) {
                        for (MdsIndexInfoResp indexInfo : obj.getIndexes()) {
                            if (indexInfo != null) {
                                if (mvReal == -1) {
                                    mvReal = indexInfo.getReal();
                                } else if (mvReal != indexInfo.getReal()) {
                                    mvReal = 0;
                                }

                                // The cache key is the market code followed by the symbol, the
                                // form that findItemPosition compares with each row's getItemKey.
                                String key = indexInfo.getMarketID().getCode() + indexInfo.getSymbol();
                                cacheQuote(key, indexInfo);

                                // Chart history is fetched per index only when chart is requested.
                                // A configured period adds a date range ending on the trade date;
                                // otherwise the unranged request is used. Both paths feed
                                // extractChartResp.
                                if (chart) {
                                    if (period != 0) {
                                        String[] range = getDateRange(indexInfo.getMarketID(), period);
                                        MDSManager.getInstance().getSnapshotChart(marketIndexChartEnabled, AccountCategory.Securities, indexInfo.getMarketID(), indexInfo.getSymbol(), listChartType.getCode(), range[0], range[1], new MdsSnapshotCallback() {
                                            @Override
                                            protected void onSnapshotChart(MdsQuoteChartResp obj) {
                                                super.onSnapshotChart(obj);
                                                extractChartResp(obj);
                                            }
                                        });
                                    } else {
                                        MDSManager.getInstance().getSnapshotChart(marketIndexChartEnabled, AccountCategory.Securities, indexInfo.getMarketID(), indexInfo.getSymbol(), listChartType.getCode(), new MdsSnapshotCallback() {
                                            @Override
                                            public void onSnapshotChart(MdsQuoteChartResp obj) {
                                                super.onSnapshotChart(obj);
                                                extractChartResp(obj);
                                            }
                                        });
                                    }
                                }

                                // Only an index flagged as last passes its update time to the
                                // listener.
                                if (indexInfo.getIsLast()) {
                                    if (priceQuoteListener != null) {
                                        priceQuoteListener.setLastUpdateTime(indexInfo.getMarketID(), indexInfo.getSymbol(), indexInfo.getReal(), indexInfo.getLastUpdate());
                                    }
                                }
                                // A symbol with no row yields -1, which makes
                                // notifyItemChangedByPosition refresh the whole list.
                                int position = findItemPosition(key);
                                notifyItemChangedByPosition(position);
                            }
                        }
                    }
                    //refresh完成后把之前stop的请求继续
                    MDSManager.getInstance().startStreamingIndexs(marketID, streamedList);
                }

                // Runs per market request, so a refresh across several markets can reach onFinish
                // once for each successful market callback.
                @Override
                protected void onSuccessAfter(UIModelBase result) {
                    super.onSuccessAfter(result);
                    //设置完成回调
                    if (finishRefreshListener != null)
                        finishRefreshListener.onFinish();
                }

                // On timeout the stopped symbols are restarted too, so a failed snapshot does not
                // leave them without streaming; onFinish is not called from this path.
                @Override
                protected void onTimeout(UIModelBase result) {
                    super.onTimeout(result);
                    //超时后把之前stop的请求继续
                    MDSManager.getInstance().startStreamingIndexs(marketID, streamedList);
                }
            });
        }
    }

    public interface FinishRefreshListener {
        //刷新完成时触发
        void onFinish();
    }

    private FinishRefreshListener finishRefreshListener;

    /**
     * Decides whether a row notification can run directly or must be posted to mvMainHandler.
     */
    private boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Builds the chart query range as two strings. The end is the trade date as yyyy-MM-dd plus
     * 23:59:59. The start is DateUtility.getFromDate on the same calendar and period, formatted
     * with 00:00:00. Without a trade date, both calendar and date fall back to the current time,
     * so the range still ends on today.
     */
    private String[] getDateRange(MarketID marketID, int period) {
        String[] result = new String[2];
        Date date = MDSManager.getInstance().getCurrentTradeDate(marketID);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        } else {
            date = new Date();
        }
        result[1] = DateUtility.formatDate(date, "yyyy-MM-dd") + " 23:59:59";
        result[0] = DateUtility.formatDate(DateUtility.getFromDate(calendar, period), "yyyy-MM-dd") + " 00:00:00";
        return result;
    }

    /**
     * Maps each market to its symbol group in the order markets were first seen; snapshot, refresh
     * and streaming start and stop all iterate it.
     */
    protected LinkedHashMap<MarketID, List<String>> mvIndexMap = new LinkedHashMap<MarketID, List<String>>();
    /**
     * Holds the merged quote per market-code-plus-symbol key, guarded by the adapter monitor.
     */
    protected Map<String, MdsIndexInfoResp> mvIndexQuoteList = new HashMap<String, MdsIndexInfoResp>();

    protected RecyclerView mvRecyclerView;
    private MdsStreamingCallback streamingCallback;
    /**
     * -1 means no index has been seen in the latest snapshot; getReal reports that case as 0.
     */
    protected int mvReal = -1;
    /**
     * Carries row notifications and listener calls from background threads onto the main thread.
     */
    protected Handler mvMainHandler = new Handler(Looper.getMainLooper());

    //每页显示item总数
    public int mvShowItemLimit = 2;
    /**
     * Visible window that decides which rows are redrawn and which symbols are requested now. It
     * starts at 0..1 from the default limit of 2 and is updated while scrolling with a
     * LinearLayoutManager.
     */
    protected int mvFirstVisible = 0;
    protected int mvLastVisible = mvShowItemLimit - 1;

    //是否开启指数图表
    private boolean marketIndexChartEnabled;

    private ChartType chartType = ChartType.Time;

    /**
     * Read once from the company properties when the adapter is built.
     */
    protected String mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

    /**
     * Requests parked symbols once scrolling settles. The window fields are refreshed in
     * onScrolled during the scroll, so requestQueuedVisible checks against the settled positions.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //request queued items that are now visible
                if (mvQuotePrison != null)
                    mvQuotePrison.requestQueuedVisible();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //update first n last visible item on each scroll
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null)
                return;
            // Other layout managers leave the window at its previous values.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                mvFirstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                mvLastVisible = linearLayoutManager.findLastVisibleItemPosition();
            }
        }
    };

    /**
     * Holds pending requests for symbols that were off screen when requested.
     */
    public QuotePrison mvQuotePrison = new QuotePrison();

    public abstract void setHorMargin(int leftMargin, int rightMargin);

    /**
     * Resets the window to the first page, so a limit of 4 gives positions 0 to 3; mvFirstVisible
     * is left as it was.
     */
    public void setShowPageItemLimit(int showItemLimit) {
        mvShowItemLimit = showItemLimit;
        this.mvLastVisible = showItemLimit - 1;
    }

    /**
     * Restarts streaming after one second. new Handler() binds to the calling thread's Looper, so
     * this must be called from a thread that has one.
     */
    public void reConnectStream() {
        new Handler().postDelayed(this::resumeStreaming, 1000);
    }

    private void resumeStreaming() {
        startStreamingIndex();
    }

    public void setFinishRefreshListener(FinishRefreshListener finishRefreshListener) {
        this.finishRefreshListener = finishRefreshListener;
    }

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        this.mvRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setPriceQuoteChangedListener(PriceQuoteChangedListener listener) {
        this.priceQuoteListener = listener;
    }

    public void setStreamingCallback(MdsStreamingCallback streamingCallback) {
        this.streamingCallback = streamingCallback;
    }

    public int getReal() {
        return this.mvReal == -1 ? 0 : this.mvReal;
    }


    /**
     * The chart flag is read once here and passed to every chart request.
     */
    public AbsMarketIndexSimpleAdapter(Activity activity) {
        super(activity);
        this.marketIndexChartEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketIndexChartEnable");
    }

    /**
     * 清空缓存队列后重新请求所有指数快照
     */
    public void refreshIndexQuotes(boolean chart) {
        // The pending queue is emptied first, so every symbol is checked again against the current
        // window and either requested or queued anew.
        if (this.mvQuotePrison != null) {
            this.mvQuotePrison.clear();
        }
        if (!Utils.isNullOrEmpty(mvIndexMap)) {
            for (Map.Entry<MarketID, List<String>> entry : mvIndexMap.entrySet()) {
                requestIndexQuotes(entry.getKey(), entry.getValue(), chart);
            }
        }
    }

    /**
     * Skips updates while the list is scrolling and for rows outside the window. Without an
     * attached RecyclerView, every position is passed to updateData.
     */
    private void notifyContentItemChanged(int position){
        if(this.mvRecyclerView!=null) {
            //if scroll, return
            if(mvRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                return;
            }
            if(position >= mvFirstVisible && position <= mvLastVisible) {
                updateData(position);
            }
        }else{
            updateData(position);
        }
    }

    /**
     * A negative position means the key has no row, and it triggers notifyDataSetChanged. Off the
     * main thread, the same decision runs inside a posted Runnable.
     */
    private void notifyItemChangedByPosition(int position) {
        if (isMainLooper()) {
            if (position >= 0) {
                notifyContentItemChanged(position);
            } else {
                notifyDataSetChanged();
            }
        } else {
            mvMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (position >= 0) {
                        notifyContentItemChanged(position);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * Entry point for pushed index quotes; the work runs off the calling thread in
     * updateStreamingQuote.
     */
    public void onRefreshStreamingQuote(final MdsIndexInfoResp indexInfo) {
        updateStreamingQuote(indexInfo);
    }

    /**
     * The background task looks up the row and compares the pushed quote with the cached one
     * before merging, so the diff sees the old values. It caches the quote even when no row shows
     * it. A row is redrawn only when it exists and either the data differ or nothing was cached.
     * The listener update time is set for every pushed quote, on the main thread.
     */
    private void updateStreamingQuote(final MdsIndexInfoResp indexInfo) {
        if (indexInfo == null)
            return;
        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                if (AbsMarketIndexSimpleAdapter.this == null)
                    return;
                String key = indexInfo.getMarketID().getCode() + indexInfo.getSymbol();
                int position = findItemPosition(key);
                boolean hasDiff = false;
                // Lookup, diff and merge share the monitor used by cacheQuote (reentrant here), so
                // a snapshot callback cannot merge between the check and the write.
                synchronized (AbsMarketIndexSimpleAdapter.this) {
                    if (position >= 0) {
                        MdsIndexInfoResp cacheInfo = mvIndexQuoteList.get(key);

                        if (cacheInfo == null) {
                            hasDiff = true;
                        } else {
                            hasDiff = cacheInfo.hasDiffData(indexInfo);
                        }
                    }

                    cacheQuote(key, indexInfo);
                }

                if (position >= 0 && hasDiff) {
                    notifyItemChangedByPosition(position);
                }

                if (isMainLooper()) {
                    if (priceQuoteListener != null) {
                        priceQuoteListener.setLastUpdateTime(indexInfo.getMarketID(), indexInfo.getSymbol(), indexInfo.getReal(), indexInfo.getLastUpdate());
                    }
                } else {
                    mvMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (priceQuoteListener != null) {
                                priceQuoteListener.setLastUpdateTime(indexInfo.getMarketID(), indexInfo.getSymbol(), indexInfo.getReal(), indexInfo.getLastUpdate());
                            }
                        }
                    });
                }
            }
        });
    }

    private PriceQuoteChangedListener priceQuoteListener;

    /**
     * Scans the adapter data linearly, comparing each non-null row's getItemKey, and returns the
     * first match or -1.
     */
    private int findItemPosition(String key) {
        List<MdsIndexInfoResp> dataSet = getData();
        if (dataSet != null) {
            for (int i = 0; i < dataSet.size(); i++) {
                MdsIndexInfoResp indexInfo = dataSet.get(i);
                if (indexInfo != null) {
                    String indexKey = indexInfo.getItemKey();
                    if (indexKey.equals(key)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The first quote for a key is stored as given. Later quotes are merged into that stored
     * object field by field. A ChartHistory quote only replaces the chart data and marks the chart
     * for refresh, so price fields survive a chart response.
     */
    private synchronized void cacheQuote(String key, MdsIndexInfoResp indexInfo) {
        if (indexInfo == null)
            return;

        MdsIndexInfoResp cacheInfo = mvIndexQuoteList.get(key);

        if (cacheInfo == null) {
            // The first object is stored by reference, and later quotes mutate it in place.
            mvIndexQuoteList.put(key, indexInfo);
        } else {
            if (indexInfo.getQuoteType() == MdsQuoteType.ChartHistory) {
                cacheInfo.setChartHistoryData(indexInfo.getChartHistoryData());
                cacheInfo.setRefreshChart(true);
            } else {
                // Price, change, turnover and update fields are overwritten even when empty. High,
                // low, open and previous close are stored trimmed. The three names are replaced
                // only when non-empty, so a quote without names keeps the earlier ones.
                cacheInfo.setReal(indexInfo.getReal());
                cacheInfo.setLastFig(indexInfo.getLastFig());
                cacheInfo.setPriceChange(indexInfo.getPriceChange());
                cacheInfo.setPricePercentChange(indexInfo.getPricePercentChangeStr());

                cacheInfo.setHighestPrice(Utils.trim(indexInfo.getHighestPrice()));
                cacheInfo.setLowestPrice(Utils.trim(indexInfo.getLowestPrice()));
                cacheInfo.setOpenPrice(Utils.trim(indexInfo.getOpenPrice()));
                cacheInfo.setPrevClosePrice(Utils.trim(indexInfo.getPrevClosePrice()));

                cacheInfo.setTurnover(indexInfo.getTurnover());
                cacheInfo.setLastUpdate(indexInfo.getLastUpdateStr());
                cacheInfo.setIsLast(indexInfo.getIsLast());

                String enName = indexInfo.getENName();
                if (!Utils.isNullOrEmpty(enName)) {
                    cacheInfo.setENName(enName);
                }

                String scName = indexInfo.getSCName();
                if (!Utils.isNullOrEmpty(scName)) {
                    cacheInfo.setSCName(scName);
                }

                String tcName = indexInfo.getTCName();
                if (!Utils.isNullOrEmpty(tcName)) {
                    cacheInfo.setTCName(tcName);
                }
            }
        }
    }

    /**
     * Pads the list in place to the market's total minutes with empty entities, when cutOff is set
     * and the total is positive. With a total of 5 and 3 entities, two empty entities are
     * appended. A list already at or above the total is returned unchanged.
     */
    protected ArrayList<KChartEntity> appendEmptyData(MarketID marketID, ArrayList<KChartEntity> entities, boolean cutOff) {
        int totalMinute = WinvestConfig.getInstance().getMarketTotalMinute(marketID);
        if (cutOff && totalMinute > 0 && entities.size() < totalMinute) {
            int currentEntityCount = entities.size();

            for (int i = currentEntityCount; i < totalMinute; i++) {
                KChartEntity entity = new KChartEntity();
                entity.setEmpty(true);
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Turns a successful chart response into a ChartHistory quote and merges it; an unsuccessful
     * response is ignored. Without a market, the key is only the symbol and the market code is
     * empty, so it matches only a row whose item key is the bare symbol. If nothing was cached for
     * the key, this chart-only object becomes the cache entry.
     */
    public void extractChartResp(final MdsQuoteChartResp resp) {
        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            MdsIndexInfoResp indexInfoResp = new MdsIndexInfoResp();
            String key;
            if (resp.getMarketID() != null) {
                key = resp.getMarketID().getCode() + resp.getSymbol();
                indexInfoResp.setMarketID(resp.getMarketID().getCode());
            } else {
                key = resp.getSymbol();
                indexInfoResp.setMarketID("");
            }
            indexInfoResp.setSymbol(resp.getSymbol());
            indexInfoResp.setQuoteType(MdsQuoteType.ChartHistory);
            //标记为需要刷新图表
            indexInfoResp.setRefreshChart(true);
            indexInfoResp.setChartHistoryData(resp.getChartDataArr());
            cacheQuote(key, indexInfoResp);
            int position = findItemPosition(key);
            notifyItemChangedByPosition(position);
        }
    }

    /**
     * Only the MultipleS list style removes duplicates. An entry whose time was already seen is
     * dropped, keeping the first in order, so times t1,t2,t1 give t1,t2. Other styles return the
     * input list itself.
     */
    protected List<MdsStockHistoryInfoResp> filterHistoryData(List<MdsStockHistoryInfoResp> history) {
        SimpleQuoteStyleType simpleListQuoteStyleType = WinvestConfig.getInstance().getSimpleListQuoteStyle();
        if (simpleListQuoteStyleType != SimpleQuoteStyleType.MultipleS) {
            return history;
        }
        Set uniqueSet = new HashSet();
        return history.stream().filter((d) -> addIfUnique(uniqueSet, d)).collect(Collectors.toList());
    }

    /**
     * Set.add returns false for a time already present, and the filter uses that to drop the
     * entry.
     */
    private static boolean addIfUnique(Set set, MdsStockHistoryInfoResp resp) {
        return set.add(resp.getTime());
    }

    /**
     * Copies open, high, low and close of each history entry, in order, into a chart entity. An
     * empty or null history returns an empty list without padding; otherwise cutOff pads the
     * result through appendEmptyData.
     */
    protected ArrayList<KChartEntity> getKChartEntities(List<MdsStockHistoryInfoResp> history, MarketID marketID, boolean cutOff) {
        ArrayList<KChartEntity> chartEntities = new ArrayList<>();
        if (Utils.isNullOrEmpty(history)) {
            return chartEntities;
        }
        for (MdsStockHistoryInfoResp historyInfoResp : history) {
            KChartEntity kchartEntity = new KChartEntity();
            kchartEntity.setOpenPrice(historyInfoResp.getOpen().floatValue());
            kchartEntity.setHighPrice(historyInfoResp.getHigh().floatValue());
            kchartEntity.setLowPrice(historyInfoResp.getLow().floatValue());
            kchartEntity.setClosePrice(historyInfoResp.getClose().floatValue());
            chartEntities.add(kchartEntity);
        }
        if (cutOff) {
            return appendEmptyData(marketID, chartEntities, cutOff);
        }
        return chartEntities;
    }

    /**
     * Formats the RGB parts as #rrggbb in lowercase hex, dropping alpha. Each part is padded to
     * two digits: red 255, green 10 and blue 0 give ff, 0a and 00, so #ff0a00.
     */
    protected String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append("#");
        sb.append(R);
        sb.append(G);
        sb.append(B);
        return sb.toString();
    }

    /**
     * Subscribes the streaming callback and restarts streaming for every grouped market;
     * stopStreamingIndex undoes both in the same order.
     */
    public void startStreamingIndex() {
        MDSManager.getInstance().subscribeStreamIndex(streamingCallback);
        if (!Utils.isNullOrEmpty(mvIndexMap)) {
            for (Map.Entry<MarketID, List<String>> entry : mvIndexMap.entrySet()) {
                MDSManager.getInstance().startStreamingIndexs(entry.getKey(), entry.getValue());
            }
        }
    }

    public void stopStreamingIndex() {
        MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        if (!Utils.isNullOrEmpty(mvIndexMap)) {
            for (Map.Entry<MarketID, List<String>> entry : mvIndexMap.entrySet()) {
                MDSManager.getInstance().stopStreamingIndexs(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Holds symbols requested while off screen, at most one entry per market and symbol. Entries
     * are requested and removed when they enter the window after scrolling stops, or discarded by
     * clear.
     */
    private class QuotePrison {
        final ArrayList<PendingQuote> pending = new ArrayList<>();

        public boolean enqueue(MarketID marketID, String symbol, boolean chart) {
            if (!this.isQueued(marketID, symbol)) {
                pending.add(new PendingQuote(marketID, symbol, chart));
                return true;
            }
            return false;
        }

        /**
         * Matches by market identity and symbol equality, ignoring the chart flag.
         */
        public boolean isQueued(MarketID marketID, String symbol) {
            if (this.pending.isEmpty())
                return false;
            Iterator itr = this.pending.iterator();

            PendingQuote quote;
            do {
                if (!itr.hasNext())
                    return false;

                quote = (PendingQuote) itr.next();
            } while (quote.marketId != marketID || !quote.symbol.equals(symbol));

            return true;
        }

        public void clear() {
            this.pending.clear();
        }

        /**
         * Visible entries are requested with their stored chart flag. Because each is inside the
         * window, filterQueued lets it through without touching the queue, so the iterator's
         * remove is the only change to the list during the loop.
         */
        public void requestQueuedVisible() {
            if (this.pending.isEmpty())
                return;
            Iterator itr = this.pending.iterator();
            while (itr.hasNext()) {
                PendingQuote pendingQuote = (PendingQuote) itr.next();
                int position = findItemPosition(pendingQuote.marketId.getCode() + pendingQuote.symbol);
                if (position >= mvFirstVisible && position <= mvLastVisible) {
                    requestIndexQuotes(pendingQuote.marketId,
                            Collections.singletonList(pendingQuote.symbol),
                            pendingQuote.refresh);
                    itr.remove();
                }
            }
        }

        /**
         * Returns the symbols to request now. Visible symbols stay. An off-screen symbol,
         * including one with no row, is removed if it is newly queued; one already queued stays
         * and is requested. The original list is returned when nothing was removed, otherwise the
         * filtered copy. With window 0..1 and unqueued symbols at rows 0, 5 and 6, only the row 0
         * symbol is returned.
         */
        public List filterQueued(List list, MarketID marketID, boolean chart) {
            List filteredSymbol = new ArrayList<String>(list);
            Iterator itr = filteredSymbol.iterator();
            while (itr.hasNext()) {
                String symbol = (String) itr.next();
                String key = marketID.getCode() + symbol;
                int position = findItemPosition(key);
                //已经列出的请求正常下订单
                if (position >= mvFirstVisible && position <= mvLastVisible) {
                    continue;
                }
                //新加入并已经缓存的请求不下订单
                if (mvQuotePrison.enqueue(marketID, symbol, chart)) {
                    itr.remove();
                }
            }
            //有请求被过滤时返回过滤后的列表
            return filteredSymbol.size() == list.size() ? list : filteredSymbol;
        }

        /**
         * refresh carries the chart flag of the original request.
         */
        private class PendingQuote {
            MarketID marketId;
            String symbol;
            boolean refresh;

            PendingQuote(MarketID marketID, String symbol, boolean refresh) {
                this.marketId = marketID;
                this.symbol = symbol;
                this.refresh = refresh;
            }

            /**
             * Equality and hash use the market concatenated with the symbol, so two entries
             * differing only in refresh are equal.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!(obj instanceof PendingQuote))
                    return false;
                PendingQuote pendingQuote = (PendingQuote) obj;
                String key = this.marketId + this.symbol;
                String objKey = pendingQuote.marketId + pendingQuote.symbol;
                return key.equals(objKey);
            }

            @Override
            public int hashCode() {
                String key = this.marketId + this.symbol;
                return Objects.hash(key);
            }
        }
    }
}

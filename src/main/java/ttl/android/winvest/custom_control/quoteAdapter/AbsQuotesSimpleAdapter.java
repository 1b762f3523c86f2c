/*
 * Drives the small trend charts of a watchlist. For each row it asks the market data service for a
 * snapshot chart, but only for rows inside the current visible window; other rows go into a
 * pending queue keyed by market code and symbol. When scrolling settles, either in the list itself
 * or through a ScrollState event on the bus, the queue is flushed for rows that have come into
 * view. Chart responses are stored in mvHistoryData and refresh their row. Subclasses turn that
 * history into chart entities, which are deduplicated by time in one quote style and padded with
 * empty points up to the market's total-minute count.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.chartview.KChartEntity;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ttl.android.utility.RxBus;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.ChartTypeConfigInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Row positions used throughout are indexes into getData().
 */
public abstract class AbsQuotesSimpleAdapter extends AbsNewQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {

    /**
     * Chart points for each row, keyed by market code plus symbol, or by symbol alone when a
     * response has no market. The map is written by extractChartResp and is protected so
     * subclasses can read it.
     */
    protected Map<String, List<MdsStockHistoryInfoResp>> mvHistoryData = new HashMap<>();

    /**
     * Adapter positions of children whose local visible rectangle is non-empty, in child order. It
     * is rebuilt on each updateVisibleRange call, and only its first and last entries are used.
     */
    private final ArrayList visibleItems = new ArrayList<>();

    /**
     * Chart type sent with each request. It starts as Time and is overwritten by each configured
     * market's list chart type in requestSnapshotChart, so it holds the value of the last
     * configured market requested.
     */
    private ChartType chartType;

    /**
     * Inclusive window of adapter positions whose chart requests are sent at once; anything
     * outside it is queued. Position -1, meaning a row that was not found, always falls outside
     * because firstVisiblePos is never set below 0.
     */
    private int firstVisiblePos = 0, lastVisiblePos = 0;

    /**
     * Read once from the company property WatchlistTabChartEnable. When it is false, updateData
     * requests no charts.
     */
    public boolean mvChartDisplay;

    private boolean scrollIdle;

    /**
     * Queue of chart requests for rows outside the visible window.
     */
    private final PendingChartRequests requests;

    /**
     * Holds at most one deferred request per market and symbol. Equality ignores the snapshot
     * flag, so the flag of the first request queued for a symbol is the one later sent.
     */
    private class PendingChartRequests {

        final ArrayList pending = new ArrayList<>();

        /**
         * Sends every queued request whose row now falls inside the window and drops it from the
         * queue. Rows still out of view, or no longer in the data (position -1), stay queued.
         */
        void flushReady() {
            if (pending.isEmpty()) {
                return;
            }

            Iterator<PendingChartRequest> it = pending.iterator();

            while (it.hasNext()) {
                PendingChartRequest e = it.next();

                int pos = findItemPosition(e.marketId.getCode() + e.symbol);

                if (pos >= firstVisiblePos && pos <= lastVisiblePos) {
                    // requestSnapshotChart repeats the same window test inside resolveOrQueue, and
                    // that test passes here, so nothing is added to the list while the iterator
                    // walks it.
                    requestSnapshotChart(e.marketId, e.symbol, e.snapshot);
                    it.remove();
                }
            }

        }

        /**
         * Returns true when the request was added, and false when one for the same market and
         * symbol is already queued.
         */
        boolean enqueue(MarketID marketID, String symbol, boolean snapshot) {
            boolean isPending = isPending(marketID, symbol);

            if (!isPending) {
                pending.add(new PendingChartRequest(marketID, symbol, snapshot));
                return true;
            }

            return false;
        }

        public boolean isPending(MarketID marketID, String symbol) {
            // The probe's snapshot value does not matter, because equality compares only market
            // and symbol.
            return this.pending.contains(new PendingChartRequest(marketID, symbol, false));
        }

        void clearPending() {
            pending.clear();
        }

        /**
         * Returns the symbol when its row lies inside the visible window, meaning the caller may
         * request now. Otherwise it queues the request once per symbol and returns null. Example:
         * with a window of 0..7, a row at position 12 gives null and a queued entry.
         */
        public String resolveOrQueue(String symbol, MarketID marketId, boolean snapshot) {
            String key = marketId.getCode() + symbol;
            int pos = findItemPosition(key);

            if (pos >= firstVisiblePos && pos <= lastVisiblePos) {
                return symbol;
            }

            requests.enqueue(marketId, symbol, snapshot);

            return null;
        }

        /**
         * Identity is the string formed by the market's toString followed by the symbol. hashCode
         * hashes that same string, so contains and hashing stay consistent.
         */
        private class PendingChartRequest {
            MarketID marketId;
            String symbol;
            boolean snapshot;

            PendingChartRequest(MarketID marketId, String symbol, boolean snapshot) {
                this.marketId = marketId;
                this.symbol = symbol;
                this.snapshot = snapshot;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }

                if (!(o instanceof PendingChartRequest)) {
                    return false;
                }

                PendingChartRequest other = (PendingChartRequest) o;
                return (marketId + symbol).equals(other.marketId + other.symbol);
            }

            @Override
            public int hashCode() {
                return Objects.hash(marketId + symbol);
            }
        }
    }

    /**
     * The company property is cast straight to boolean, so it must be present and Boolean-valued
     * or the constructor throws.
     */
    public AbsQuotesSimpleAdapter(final Activity activity) {
        super(activity);

        chartType = ChartType.Time;
        mvChartDisplay = (boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistTabChartEnable");
        this.requests = new PendingChartRequests();
    }

    /**
     * Pads the given list in place with empty entities until it holds
     * getMarketTotalMinute(marketID) points, and returns that same list. Example: 330 total
     * minutes and 120 real points add 210 empty entities. Nothing is added when isFiltered is
     * false, when the total is 0 or less, or when the list is already that long.
     */
    protected ArrayList<KChartEntity> appendEmptyData(final MarketID marketID, final ArrayList<KChartEntity> kChartEntityArrayList,
            boolean isFiltered) {
        int handicap = WinvestConfig.getInstance().getMarketTotalMinute(marketID);
        if (isFiltered && handicap > 0 && kChartEntityArrayList.size() < handicap) {
            int arraySize = kChartEntityArrayList.size();
            for (int i = arraySize; i < handicap; i++) {
                KChartEntity kChartEntity = new KChartEntity();
                kChartEntity.setEmpty(true);
                kChartEntityArrayList.add(kChartEntity);
            }
        }
        return kChartEntityArrayList;
    }

    /**
     * Requests a chart for every row; rows outside the visible window are only queued.
     */
    public void doSnapshotChart() {
        for (MdsWatchListQuoteInfoResp item : getData()) {
            requestSnapshotChart(item.getMarketID(), item.getSymbol(), true);
        }
    }

    /**
     * Failed responses are ignored. The data is stored before notifyItemChanged so the rebind sees
     * it, and a response whose symbol is no longer in the list is still stored.
     */
    public void extractChartResp(MdsQuoteChartResp mdsQuoteChartResp) {

        if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteChartResp)) {

            String key;

            if (mdsQuoteChartResp.getMarketID() != null) {
                key = mdsQuoteChartResp.getMarketID().getCode() + mdsQuoteChartResp.getSymbol();
            } else {
                key = mdsQuoteChartResp.getSymbol();
            }

            int index = findItemPosition(key);

            mvHistoryData.put(key, mdsQuoteChartResp.getChartDataArr());

            notifyItemChanged(index);
        }
    }

    /**
     * Entry point for every chart request, and null, empty or UNKNOW inputs are dropped. The
     * market's chart config, when present, sets chartType and a period in minutes. With a period
     * the dated overload is used with buildChartDateRange; otherwise the undated one is used.
     * Nothing is sent when snapshot is false or the row is outside the window, though an
     * out-of-window call is still queued with its flag.
     */
    private void requestSnapshotChart(final MarketID marketID, final String symbol, boolean snapshot) {

        if (marketID == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }

        if (marketID == MarketID.UNKNOW) {
            return;
        }

        if (symbol.isEmpty()) {
            return;
        }

        // 0 means no configured period and selects the undated request below.
        int minutes = 0;

        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(marketID);

        if (marketDataInfo != null) {
            ChartTypeConfigInfo chartTypeConfigInfo = marketDataInfo.getChartTypeConfigInfo(marketID.getCode());

            if (chartTypeConfigInfo != null) {
                this.chartType = chartTypeConfigInfo.getListChartType();
                minutes = chartTypeConfigInfo.getPeriodInterval();
            }
        }

        String symbolCache = symbol;

        if (requests != null) {
            // null here means the row was out of view and has been queued for flushReady.
            symbolCache = requests.resolveOrQueue(symbol, marketID, snapshot);
        }

        if (snapshot && symbolCache != null) {

            // Account category follows the symbol type: stock options map to SecuritiesOptions,
            // futures and futures options to IndexFutures, and anything else to Securities.
            AccountCategory accountCategory = AccountCategory.Securities;

            SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbolCache);
            if (symbolType == SymbolType.SOption) {
                accountCategory = AccountCategory.SecuritiesOptions;

            } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
                accountCategory = AccountCategory.IndexFutures;
            }

            if (minutes != 0) {
                String[] dateRange = buildChartDateRange(marketID, minutes);
                MDSManager.getInstance()
                        .getSnapshotChart(accountCategory, marketID, symbol, chartType.getCode(), dateRange[0], dateRange[1], new MdsSnapshotCallback() {
                            @Override
                            protected void onSnapshotChart(MdsQuoteChartResp mdsQuoteChartResp) {
                                super.onSnapshotChart(mdsQuoteChartResp);
                                // Both callbacks route the response into extractChartResp, which
                                // stores it and refreshes the row.
                                extractChartResp(mdsQuoteChartResp);
                            }
                        });
            } else {
                MDSManager.getInstance().getSnapshotChart(accountCategory, marketID, symbol, chartType.getCode(), new MdsSnapshotCallback() {
                    @Override
                    public void onSnapshotChart(MdsQuoteChartResp mdsQuoteChartResp) {
                        super.onSnapshotChart(mdsQuoteChartResp);
                        extractChartResp(mdsQuoteChartResp);
                    }
                });
            }
        }

    }

    /**
     * Recomputes the visible range from child views with a non-empty local visible rectangle. When
     * the child count differs from the data count, the range first widens to all rows. Stored
     * values are adapter positions of those children.
     */
    private void updateVisibleRange(RecyclerView recyclerView) {

        if (recyclerView == null || visibleItems == null) {
            return;
        }

        int count = getDataCount();

        int visibleChildCount = recyclerView.getChildCount();

        if (visibleChildCount != count) {
            firstVisiblePos = 0;
            // With empty data this makes lastVisiblePos -1, which is an empty window.
            lastVisiblePos = count - 1;
        }

        visibleItems.clear();

        // One Rect is reused for all children, and getLocalVisibleRect overwrites it each time.
        Rect scroolBounds = new Rect();

        for (int i = 0; i < recyclerView.getChildCount(); i++) {

            View v = recyclerView.getChildAt(i);

            int adapterPos = recyclerView.getChildAdapterPosition(v);

            if (adapterPos != RecyclerView.NO_POSITION && v.getLocalVisibleRect(scroolBounds)) {
                visibleItems.add(adapterPos);
            }
        }

        // When no child is visible, the previous or widened range is kept.
        if (!visibleItems.isEmpty()) {
            // Unboxes the stored Integer; the first and last collected entries bound the window.
            firstVisiblePos = (int) visibleItems.get(0);
            lastVisiblePos = (int) visibleItems.get(visibleItems.size() - 1);
        }
    }

    /**
     * Returns {from, to} as text. The "to" value is the trade date at 23:59:59, or today when the
     * service has no trade date. The "from" value is the date DateUtility.getFromDate derives from
     * that day and the period, at 00:00:00.
     */
    private String[] buildChartDateRange(MarketID marketID, int minutes) {
        String[] range = new String[2];
        Date currentTradeDate = MDSManager.getInstance().getCurrentTradeDate(marketID);
        Calendar calendar = Calendar.getInstance();
        if (currentTradeDate != null) {
            calendar.setTime(currentTradeDate);
        } else {
            currentTradeDate = new Date();
        }
        range[1] = DateUtility.formatDate(currentTradeDate, "yyyy-MM-dd") + " 23:59:59";
        range[0] = DateUtility.formatDate(DateUtility.getFromDate(calendar, minutes), "yyyy-MM-dd") + " 00:00:00";

        return range;
    }

    /**
     * Set.add returns false for a time already seen, so used as a stream filter it keeps only the
     * first point for each time.
     */
    private static boolean addIfNewTime(Set set, MdsStockHistoryInfoResp e) {
        return set.add(e.getTime());
    }

    /**
     * Linear scan comparing each row's getItemKey with the given key. It returns the first match
     * and skips null rows, or returns -1 when the data is null or nothing matches.
     */
    private int findItemPosition(String marketIdAndSymbolId) {

        List<MdsWatchListQuoteInfoResp> data = getData();

        if (data == null) {
            return -1;
        }

        for (int i = 0; i < data.size(); i++) {
            MdsWatchListQuoteInfoResp item = data.get(i);
            if (item != null) {
                if (item.getItemKey().equals(marketIdAndSymbolId)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Only the MultipleS list style removes duplicates; any other style gets the input list back
     * unchanged. Example: times t1, t1, t2 become the first t1 point and t2, in their original
     * order.
     */
    protected List<MdsStockHistoryInfoResp> filterHistoryData(final List<MdsStockHistoryInfoResp> data) {

        // remove duplicated

        if (WinvestConfig.getInstance().getSimpleListQuoteStyle() != SimpleQuoteStyleType.MultipleS) {
            return data;
        }

        // A fresh set is made per call, so duplicates are detected only within one list.
        Set set = new HashSet<>();

        return data.stream().filter(e -> addIfNewTime(set, e)).collect(Collectors.toList());

    }

    /**
     * Two sources end a scroll: a ScrollState IDLE event on the bus and the recycler's own idle
     * state. Only the recycler path recomputes the window before flushing; the bus path flushes
     * against the last computed window.
     */
    @SuppressLint("CheckResult")
    public void setRecyclerScrollListener(RecyclerView recyclerView) {

        String key = "ScrollState";

        RxBus.getInstance().unRegister(key);

        RxBus.getInstance().register(key, HomeNestedScrollView.ScrollState.class).subscribe(new Consumer() {
            @Override
            public void accept(Object state) {

                HomeNestedScrollView.ScrollState scrollState = (HomeNestedScrollView.ScrollState) state;

                if (scrollState == HomeNestedScrollView.ScrollState.IDLE) {
                    if (requests != null) {
                        requests.flushReady();
                    }

                    scrollIdle = true;
                }
            }
        });

        mvBaseScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // The window must be refreshed before flushReady, which reads it.
                    updateVisibleRange(mvRecyclerView);

                    if (requests != null) {
                        requests.flushReady();
                    }

                    scrollIdle = true;
                }
            }
        };

        super.setRecyclerScrollListener(recyclerView);
    }

    /**
     * Null or empty input gives an empty list. Otherwise points are deduplicated by
     * filterHistoryData and their open, high, low and close are converted to floats. The list is
     * padded by appendEmptyData only when isFiltered is true. A point with a null price field
     * throws on floatValue.
     */
    protected ArrayList<KChartEntity> getKChartEntities(final List<MdsStockHistoryInfoResp> dataList, MarketID marketID, boolean isFiltered) {

        ArrayList<KChartEntity> kChartEntityArrayList = new ArrayList<>();

        if (Utils.isNullOrEmpty(dataList)) {
            return kChartEntityArrayList;
        }

        List<MdsStockHistoryInfoResp> list = filterHistoryData(dataList);

        for (MdsStockHistoryInfoResp item : list) {
            KChartEntity kChartEntity = new KChartEntity();
            kChartEntity.setOpenPrice(item.getOpen().floatValue());
            kChartEntity.setHighPrice(item.getHigh().floatValue());
            kChartEntity.setLowPrice(item.getLow().floatValue());
            kChartEntity.setClosePrice(item.getClose().floatValue());
            kChartEntityArrayList.add(kChartEntity);
        }

        return isFiltered ? appendEmptyData(marketID, kChartEntityArrayList, isFiltered) : kChartEntityArrayList;
    }

    /**
     * Builds #rrggbb from a colour int, dropping alpha and padding each channel to two lowercase
     * hex digits. Example: red 10, green 255 and blue 0 give #0aff00.
     */
    public String toHexEncoding(int color) {
        StringBuilder sb = new StringBuilder();
        String red, green, blue;

        red = Integer.toHexString(Color.red(color));
        green = Integer.toHexString(Color.green(color));
        blue = Integer.toHexString(Color.blue(color));

        //format to 2 bits
        red = red.length() == 1 ? "0" + red : red;
        green = green.length() == 1 ? "0" + green : green;
        blue = blue.length() == 1 ? "0" + blue : blue;

        sb.append("#");
        sb.append(red);
        sb.append(green);
        sb.append(blue);

        return sb.toString();
    }

    /**
     * The base update runs first, and chart requests follow only when charts are enabled and a
     * recycler is attached. Pending entries are cleared because their positions referred to the
     * old list. lastVisiblePos is pushed to the last row so every row from firstVisiblePos onward
     * is requested at once. The list must be non-null once charts are enabled.
     */
    public void updateData(List<MdsWatchListQuoteInfoResp> mdsWatchListQuoteInfoList) {

        super.updateData(mdsWatchListQuoteInfoList);

        if (!this.mvChartDisplay || mvRecyclerView == null) {
            return;
        }

        if (requests != null) {
            requests.clearPending();
        }

        lastVisiblePos = mdsWatchListQuoteInfoList.size() - 1;

        for (MdsWatchListQuoteInfoResp item : mdsWatchListQuoteInfoList) {
            requestSnapshotChart(item.getMarketID(), item.getSymbol(), true);
        }
    }
}

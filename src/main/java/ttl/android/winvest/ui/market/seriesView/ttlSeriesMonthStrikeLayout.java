/*
 * Shows a fixed-height, scrollable list of option strike rows, each with an expiry month, a strike
 * price and the last prices of its call and put series, coloured by price change. Data loads in
 * two stages, for futures and options commodities or for stock options: a request for the month
 * list, then one strike request per month, whose results are turned into row models and added to
 * the adapter; a single month can also be loaded directly. Quotes stream from MDSManager through a
 * callback that is subscribed only while the view is attached, and the adapter refreshes the
 * matching rows. The docSigned flag decides whether loaded rows are shown and streamed. A click on
 * a call or put cell tags the row with that side and passes it to the registered listener.
 */
package ttl.android.winvest.ui.market.seriesView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class ttlSeriesMonthStrikeLayout extends ttlLinearLayout {

    /**
     * Both fields stay null when the view is built in the layout editor, because init returns
     * early there; the null checks on adapter below cover that case.
     */
    private ttlRecyclerView recyclerView;
    private SeriesMonthItemAdapter adapter;
    /**
     * Starts true, so rows load and streaming starts unless setStockOptionsDocSigned(false) is
     * called before results arrive.
     */
    private boolean docSigned = true;

    public ttlSeriesMonthStrikeLayout(Context context) {
        super(context);
        init(context);
    }

    public ttlSeriesMonthStrikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }
    public ttlSeriesMonthStrikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (this.isInEditMode()) {
            return;
        }
        recyclerView = new ttlRecyclerView(context);
        // The list gets 27% of the screen height, so a 2000 px screen gives a 540 px list; the
        // fixed height makes rows scroll inside this layout.
        final int height = (int) (Utils.getScreenHeight(getContext()) * 0.27);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        recyclerView.setLayoutParams(p);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView);
        // The context passed to any constructor must be an Activity, or this cast throws
        // ClassCastException.
        adapter = new SeriesMonthItemAdapter((Activity) context);
        adapter.setShowStatusView(true);
        adapter.setRecyclerScrollListener(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Streaming stops first, so no quote refresh runs while the rows are replaced by an empty
     * list.
     */
    public void clearData() {
        stopStreaming();
        if (adapter != null) {
            adapter.updateData(new ArrayList<OptionStrikeItemModel>());
        }
    }

    /**
     * A blank month only shows the empty view, and only if there are no rows. On a failed response
     * the error text replaces the list only while it is still empty, so rows already shown stay
     * visible.
     */
    public void getFnOStrikesByMonth(String symbol, String month) {
        if (Utils.isNullOrEmpty(month)) {
            showEmptyViewIfNoData();
            return;
        }
        RuntimeData.getInstance().getFnOStrikes(symbol, month, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase modelBase) {
                SeriesSearchResp resp = (SeriesSearchResp) modelBase;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    populateStrikeItems(resp.getStrikePriceList());
                } else {
                    if (adapter != null && adapter.getDataCount() < 1) {
                        adapter.setEmptyView(getErrorText(resp));
                    }
                }
            }
        });
    }

    /**
     * Picks the message for a failed response. A null response gives the SYSTEM002 label followed
     * by "(null object)". A network error or timeout uses the server message, falling back to the
     * timeout or network label; for example, TimeOut with an empty message yields the
     * Label_SystemTimeout text. Any other status uses the server message or the generic system
     * error label.
     */
    private String getErrorText(UIModelBase modelBase) {
        String msg;
        if (modelBase == null) {
            msg = String.format("%s(%s)",
                    LanguageManager.getInstance().getLabel("SYSTEM002"),
                    "null object");
        } else if (modelBase.getResponseStatus() == ResponseStatus.NetworkError
                || modelBase.getResponseStatus() == ResponseStatus.TimeOut) {

            msg = modelBase.getErrorMessage();
            if (Utils.isNullOrEmpty(msg)) {
                msg = LanguageManager.getInstance().getLabel(
                        modelBase.getResponseStatus() == ResponseStatus.TimeOut
                                ? "Label_SystemTimeout" : "Label_Network_Unavailable");
            }
        } else {
            msg = modelBase.getErrorMessage();
            if (Utils.isNullOrEmpty(msg)) {
                msg = LanguageManager.getInstance().getLabel("Label_SystemError");
            }
        }
        return msg;
    }

    /**
     * Sends one strike request per stock option month; each successful response adds its rows
     * through populateStrikeItems.
     */
    private void requestStockOptionStrikes(List<CommodityMonthInfo> monthList) {
        if (Utils.isNullOrEmpty(monthList)) {
            showEmptyViewIfNoData();
            return;
        }
        // Goes on only while the adapter holds at most one row, so a filled list is not reloaded
        // by a second month list.
        if (adapter == null || adapter.getDataCount() > 1) return;
        adapter.setLoadingView();
        // Months are requested in the natural order of CommodityMonthInfo, but responses may
        // return in any order; the date sort in populateStrikeItems sets the final row order.
        Collections.sort(monthList);
        for (final CommodityMonthInfo monthInfo : monthList) {
            if (monthInfo == null) continue;
            final String code = monthInfo.getMonthValue();
            RuntimeData.getInstance().getStockOptionStrikeByMonth(code, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase modelBase) {
                    SeriesSearchResp resp = (SeriesSearchResp) modelBase;
                    // Failed month responses are dropped without an error view on this path.
                    if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) return;
                    // Streaming stops before new rows are added; populateStrikeItems starts it
                    // again once the rows are in place.
                    stopStreaming();
                    populateStrikeItems(resp.getStrikePriceList());
                }
            });
        }
    }

    /**
     * Same fan-out as requestStockOptionStrikes, but for a futures and options commodity code. A
     * failed month shows error text only while the list is still empty.
     */
    private void requestStrikesForMonths(final String commodityCode, List<CommodityMonthInfo> monthList) {
        if (Utils.isNullOrEmpty(monthList)) {
            showEmptyViewIfNoData();
            return;
        }
        if (adapter == null || adapter.getDataCount() > 1) return;
        adapter.setLoadingView();
        Collections.sort(monthList);
        for (final CommodityMonthInfo monthInfo : monthList) {
            if (monthInfo == null) continue;
            final String code = monthInfo.getMonthValue();
            RuntimeData.getInstance().getFnOStrikes(commodityCode, code, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase modelBase) {
                    SeriesSearchResp resp = (SeriesSearchResp) modelBase;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        populateStrikeItems(resp.getStrikePriceList());
                    } else {
                        if (adapter != null && adapter.getDataCount() < 1) {
                            adapter.setEmptyView(getErrorText(resp));
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns each non-null SeriesInfo into a row, then adds the rows to the adapter and starts
     * streaming. A null list adds nothing but still reaches the empty-view check.
     */
    private void populateStrikeItems(List<SeriesInfo> strikePriceList) {
        List<OptionStrikeItemModel> strikes = new ArrayList<>();
        if (strikePriceList != null) {
            strikes.clear();

            for (SeriesInfo series : strikePriceList) {
                if (series == null) continue;
                OptionStrikeItemModel strike = new OptionStrikeItemModel();
                strike.setProductType(series.getProductType());
                // The market is looked up by name; the adapter later prefixes series IDs with this
                // market's code to match streamed quotes.
                MarketID marketID = MarketID.getMarketIDbyName(series.getMarketID());
                String tmpCall = series.getCall();
                String tmpPut = series.getPut();
                strike.setMarketID(marketID);
                strike.setStrike(Utils.parseBigDecimal(series.getStrikePriceName()));
                strike.setSeriesIDCall(tmpCall);
                strike.setSeriesIDPut(tmpPut);

                // The month label comes from the call series ID, or from the put ID when the call
                // ID is empty, so a put-only row still gets a month.
                String seriesID = Utils.isNullOrEmpty(tmpCall) ? tmpPut : tmpCall;
                strike.setMonthName(AppUtils.getMonthBySeriesID(marketID, seriesID, false, "-"));

                strikes.add(strike);
            }
        }
        if (!Utils.isNullOrEmpty(strikes)) {
            // The first batch on an empty list resets the adapter and replaces its data, which
            // also clears the loading view; each later month's batch is appended, so rows from
            // every month build up.
            boolean reset = adapter.getDataCount() < 1;
            if (docSigned) {
                adapter.sendQuestQuote(strikes, reset);
                startStreaming();
                // Sorting after each batch keeps rows in ascending date order even when months
                // arrive out of order.
                adapter.sort(CombineSortType.DATE_ASCEND);
            } else {
                Logr.d("###Market Oop Call signed false");
            }
        }
        // Runs even when no rows were built, so an empty first response leaves the empty view
        // showing instead of the loading view.
        showEmptyViewIfNoData();
    }

    private void showEmptyViewIfNoData() {
        if (adapter != null && adapter.getDataCount() < 1) {
            adapter.setEmptyView();
        }
    }

    /**
     * A blank commodity code returns without changing the view. A failed month-list response is
     * ignored here, with no error view.
     */
    public void setFnoCommodityMonthList(final MarketID marketId, SeriesType seriesType, final String commodityCode) {
        if (Utils.isNullOrEmpty(commodityCode)) return;

        RuntimeData.getInstance().getFnOProductMonths(marketId, seriesType, commodityCode, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase modelBase) {
                SeriesSearchResp resp = (SeriesSearchResp) modelBase;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List<CommodityMonthInfo> monthList = resp.getMonthList();
                    requestStrikesForMonths(commodityCode, monthList);
                }
            }
        });
    }

    /**
     * A failed stock option month-list response shows the error text, but only while the list is
     * still empty.
     */
    public void setOOPCommodityMonthList(final String symbol) {
        if (Utils.isNullOrEmpty(symbol)) return;
        RuntimeData.getInstance().getStockOptionMonths(symbol, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase modelBase) {
                SeriesSearchResp resp = (SeriesSearchResp) modelBase;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List<CommodityMonthInfo> monthList = resp.getMonthList();
                    requestStockOptionStrikes(monthList);
                } else {
                    if (adapter != null && adapter.getDataCount() < 1) {
                        adapter.setEmptyView(getErrorText(resp));
                    }
                }
            }
        });
    }

    /**
     * Loads one stock option month directly; a failed response is ignored.
     */
    public void getStockOptionStrikeByMonth(String month) {
        if (Utils.isNullOrEmpty(month)) {
            showEmptyViewIfNoData();
            return;
        }
        RuntimeData.getInstance().getStockOptionStrikeByMonth(month, new RequestCallback() {
            @Override protected void onSuccess(UIModelBase modelBase) {
                SeriesSearchResp resp = (SeriesSearchResp) modelBase;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    stopStreaming();
                    populateStrikeItems(resp.getStrikePriceList());
                }
            }
        });
    }

    /**
     * In the layout editor the adapter is null and the listener is dropped.
     */
    public void setSeriesInfoListener(SeriesInfoItemClickListener listener) {
        if (adapter != null) {
            adapter.setSeriesInfoListener(listener);
        }
    }

    /**
     * The flag is read on the next populateStrikeItems and startStreaming calls; setting it to
     * false does not stop a stream that is already running.
     */
    public void setStockOptionsDocSigned(boolean docSigned) {
        this.docSigned = docSigned;
    }

    /**
     * Quotes are applied only for a successful response while this view is attached. Each quote is
     * handed to the adapter, which finds the matching row through getIndexOfAdapterBy.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                    && ttlSeriesMonthStrikeLayout.this.isAttachedToWindow()) {
                List<MdsQuoteInfoResp> quotes = resp.getQuotes();
                if (!Utils.isNullOrEmpty(resp.getQuotes())) {
                    for (MdsQuoteInfoResp quote : quotes) {
                        if (!Utils.isNullOrEmpty(resp.getQuotes()) && adapter != null) {
                            adapter.onRefreshStreamingQuote(quote);
                        }
                    }
                }
            }
        }
    };

    /**
     * Starting streaming quote
     */
    private void startStreaming() {
        // Without a signed document no stream is started, which matches populateStrikeItems
        // skipping the rows.
        if (!docSigned) {
            Logr.d("######oop start streaming do not signed");
            return;
        }
        if (adapter != null) {
            adapter.startStreamingQuotes();
        }
    }

    /**
     * Stop streaming quote
     */
    private void stopStreaming() {
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
    }

    /**
     * The callback is subscribed on attach and unsubscribed on detach, so quotes are never
     * delivered to a view that is off screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The adapter's stream stops before the callback is unsubscribed, so the adapter is left
        // with no active stream.
        stopStreaming();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    /**
     * Item Adapter
     */
    public static class SeriesMonthItemAdapter extends
            AbsQuotesRecyclerAdapter<OptionStrikeItemModel> {
        /**
         * Receives a row when its call or put cell is clicked; it may stay null, and then clicks
         * do nothing.
         */
        private SeriesInfoItemClickListener seriesInfoListener;

        public SeriesMonthItemAdapter(Activity act) {
            super(act);
            setSort(true);
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_view_series_month_item;
        }

        /**
         * No row is treated as a position row.
         */
        @Override
        public boolean isPosition(int position) {
            return false;
        }

        public void setSeriesInfoListener(SeriesInfoItemClickListener listener) {
            this.seriesInfoListener = listener;
        }

        /**
         * Finds the row for a streamed quote key, which is the market code followed by a series
         * ID. For example, market code "M" and call ID "C100" match the key "MC100". Both the call
         * and put IDs are tried, the first matching row wins, and -1 means no row matches.
         */
        @Override
        protected int getIndexOfAdapterBy(String key) {
            List<OptionStrikeItemModel> data = getData();
            if (!Utils.isNullOrEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    OptionStrikeItemModel strike = data.get(i);
                    if (strike == null) continue;
                    MarketID marketID = strike.getMarketID();
                    String callCode = marketID.getCode() + strike.getSeriesIDCall();
                    String putCode = marketID.getCode() + strike.getSeriesIDPut();
                    if (key.equals(callCode) || key.equals(putCode)) return i;
                }
            }
            return -1;
        }

        // groups the call and put series IDs by market
        private HashMap extractToMap(List<OptionStrikeItemModel> list) {
            HashMap retMap = new HashMap();
            // Rows with no market or with MarketID.UNKNOW are skipped, and empty IDs are left out.
            // Duplicate IDs are kept, so two rows in one market that each have a call and a put
            // give a list of four IDs.
            if (list != null) {
                for (OptionStrikeItemModel strike : list) {
                    if (strike == null) continue;
                    MarketID marketID = strike.getMarketID();
                    if (marketID == null || marketID == MarketID.UNKNOW) {
                        continue;
                    }
                    String call = strike.getSeriesIDCall();
                    String put = strike.getSeriesIDPut();
                    if (retMap.containsKey(marketID)) {
                        List<String> tmpList = (List<String>) retMap.get(marketID);
                        if (!Utils.isNullOrEmpty(call)) tmpList.add(call);
                        if (!Utils.isNullOrEmpty(put)) tmpList.add(put);
                    } else {
                        List<String> tmpList = new ArrayList<>();
                        if (!Utils.isNullOrEmpty(call)) tmpList.add(call);
                        if (!Utils.isNullOrEmpty(put)) tmpList.add(put);
                        retMap.put(marketID, tmpList);
                    }
                }
            }
            return retMap;
        }

        /**
         * Theme colours are set before the null check, so a recycled view still gets the current
         * skin when the item is null.
         */
        @Override
        public void onBindData(AbsRecyclerViewHolder<OptionStrikeItemModel> holder,
                               int position,
                               final OptionStrikeItemModel item)
        {
            TextView txtExpiryDate = (ttlTextView) holder.get(R.id.txtExpiryDate);
            txtExpiryDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            TextView txtStrikeValue = (ttlTextView) holder.get(R.id.txtStrikeValue);
            txtStrikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            ttlTextView txtCallValue = (ttlTextView) holder.get(R.id.txtCallValue);
            txtCallValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            ttlTextView txtPutValue = (ttlTextView) holder.get(R.id.txtPutValue);
            txtPutValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            if (item != null) {
                final MarketID marketID = item.getMarketID();
                String monthName = item.getMonthName();
                txtExpiryDate.setText(monthName);
                txtStrikeValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getStrike(), mvPriceFormat));

                // The cached quote for the call series is copied into the item, so the row model
                // holds the latest values used for its colour and text.
                MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(marketID, item.getSeriesIDCall());
                if (quoteInfoResp != null) {
                    item.setCallChange(Utils.trim(quoteInfoResp.getPriceChange()));
                    item.setCallLastPrice(Utils.trim(quoteInfoResp.getLastPrice()));
                    item.setCallChangePct(quoteInfoResp.getChangePct());
                    item.setCallPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
                }

                quoteInfoResp = getQuoteInfoByKey(marketID, item.getSeriesIDPut());
                if (quoteInfoResp != null) {
                    item.setPutChange(Utils.trim(quoteInfoResp.getPriceChange()));
                    item.setPutLastPrice(Utils.trim(quoteInfoResp.getLastPrice()));
                    item.setPutChangePct(quoteInfoResp.getChangePct());
                    item.setPutPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
                }

                // The text colour comes from the call's percent change through the user's
                // rise/fall colour preference.
                txtCallValue.setTextColor(WinvestPreferenceManager.getInstance()
                        .getRiseFallColor(item.getCallPricePercentChange()));
                txtCallValue
                        .setText(FormatManager.PriceQtyFormatter
                                .formatPrice(item.getCallLastPrice(), mvPriceFormat));
                // The cell gets a pressed-state background built from the skin's background and
                // separator colours, since it acts as a button.
                txtCallValue.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

                txtPutValue.setTextColor(WinvestPreferenceManager.getInstance()
                        .getRiseFallColor(item.getPutPricePercentChange()));
                txtPutValue
                        .setText(FormatManager.PriceQtyFormatter
                                .formatPrice(item.getPutLastPrice(), mvPriceFormat));
                txtPutValue.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
            }

            // One listener serves both cells. It sets the row's strike type to Call or Put before
            // the callback, so the receiver can tell which side was clicked.
            OnMultiClickListener multiClickListener = new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    if (v.getId() == R.id.txtCallValue) {
                        if (seriesInfoListener != null && item != null) {
                            item.setType(StrikeType.Call.getCode());
                            seriesInfoListener.onSeriesInfoItemClick(item, v);
                        }
                    } else if (v.getId() == R.id.txtPutValue) {
                        if (seriesInfoListener != null && item != null) {
                            item.setType(StrikeType.Put.getCode());
                            seriesInfoListener.onSeriesInfoItemClick(item, v);
                        }
                    }
                }
            };
            txtCallValue.setOnClickListener(multiClickListener);
            txtPutValue.setOnClickListener(multiClickListener);
        }

        /**
         * Called with the visible range when scrolling. When isStop is set, the current stream
         * stops first, and then only the visible rows' series are streamed.
         */
        @Override
        protected boolean handleStreamingQuotesWhenScrolled(int firstVisiblePosition, int lastVisiblePosition, boolean isStop) {
            if (isStop) stopStreamingQuotes();
            if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                List<OptionStrikeItemModel> data = getData();
                if (Utils.isNullOrEmpty(data)) {
                    return false;
                }
                // subList's end index is exclusive, so the +1 keeps the last visible row; first 3
                // and last 7 give rows 3 to 7, five rows.
                List<OptionStrikeItemModel> childData = data.subList(firstVisiblePosition, lastVisiblePosition + 1);
                if (childData != null) {
                    HashMap marketIDAndSymbolCodeMapping = extractToMap(childData);
                    startStreamingQuotes(marketIDAndSymbolCodeMapping);
                    // Returns true only when a visible range was found and streaming was started
                    // for it.
                    return true;
                }
            }
            return false;
        }

        /**
         * With reset, the data is cleared and replaced; otherwise the list is appended.
         */
        public void sendQuestQuote(List<OptionStrikeItemModel> list, boolean reset) {
            if (reset) {
                reset();
                updateData(list);
            } else {
                appendData(list);
            }
            // Only the series IDs of the rows just passed in are registered with the base adapter,
            // grouped by market.
            HashMap mapStrike = extractToMap(list);
            if (!Utils.isNullOrEmpty(mapStrike)) {
                for (Object o : mapStrike.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    MarketID marketID = (MarketID) entry.getKey();
                    List<String> seriesIDList = (List<String>) entry.getValue();
                    setMarketIDAndSymbolCodes(marketID, seriesIDList, false);
                }
            }
        }
    }
}

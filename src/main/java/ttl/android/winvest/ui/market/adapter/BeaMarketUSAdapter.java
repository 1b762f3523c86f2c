/*
 * Shows index quotes for one market, filled from a snapshot request and cached per market and
 * symbol. requestIndexQuotes stops streaming for the previous symbols and clears the cache, the
 * rows and the combined real-time flag. It then asks MDSManager for snapshots; each index received
 * is cached, reported to the listener, appended and streamed. onBindData lays cached snapshot
 * values and quote info over the row being bound before formatting price, change and percentage.
 * sort and updateData keep the indexes list in step with the list passed to the base adapter.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.MDSManager;

public class BeaMarketUSAdapter extends AbsNewQuotesRecyclerAdapter<MdsIndexInfoResp> {
    /**
     * Market of the last request; together with symbols, it selects what to stop streaming on the
     * next request.
     */
    private MarketID currentMarketID;
    /**
     * -1 means no index has arrived since the last request. Otherwise it holds the real-time state
     * shared by every received index, or 0 when they disagree.
     */
    private int real = -1;
    private PriceQuoteChangedListener priceQuoteListener;
    /**
     * Latest snapshot per index. The key is the market code followed directly by the symbol, with
     * no separator; onBindData must build its key the same way to find entries.
     */
    private Map quotesByKey = new HashMap();

    private List symbols;
    /**
     * Price, precision and plus-sign settings are read once from company properties in the
     * constructor.
     */
    private String priceFormat;
    private int precision;
    private boolean percentPlus;

    /**
     * Rows appended by the snapshot callback or last passed to updateData.
     */
    private ArrayList indexes = new ArrayList();
    /**
     * Working copy handed to the base adapter by sort.
     */
    private ArrayList sortedIndexes = new ArrayList();


    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.bea_market_watchlist_item_layout;
    }

    /**
     * Cached snapshot values are copied onto the bound row, so bound items pick up the latest
     * values. Quote info, when present, then replaces the name and supplies the suspension flag.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsIndexInfoResp> holder, int position, MdsIndexInfoResp data) {

        ttlRiseFallFlashLayout contentLayout = (ttlRiseFallFlashLayout) holder.get(R.id.llyt_content);
        Drawable drawable = BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        contentLayout.setBackground(drawable);

        ttlLinearLayout layoutSymbol = (ttlLinearLayout) holder.get(R.id.layoutSymbol);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.shares_code);
        txtSymbolCode.setNumSpaceEnable(true);

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.shares_name);
        ttlTextView divier1 = (ttlTextView) holder.get(R.id.divier1);
        ttlTextView txtPricePercentChange = (ttlTextView) holder.get(R.id.txtPricePer);
        TextView txtLastFigure = (ttlTextView) holder.get(R.id.txtPriceValue);
        ttlTextView txtPriceChange = (ttlTextView) holder.get(R.id.tv_upDown);
        ImageView shareIcon = (ttlImageView) holder.get(R.id.shares_icon);

        // Same key form as in the snapshot callback, market code then symbol.
        String key = data.getMarketID().getCode() + data.getSymbol();
        if (quotesByKey.containsKey(key)) {
            MdsIndexInfoResp cachedIndex = (MdsIndexInfoResp) quotesByKey.get(key);
            data.setDesp(cachedIndex.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            data.setLastFig(cachedIndex.getLastFig());
            data.setPriceChange(cachedIndex.getPriceChange());
            data.setPricePercentChange(cachedIndex.getPricePercentChangeStr());
            data.setOpenPrice(Utils.trim(cachedIndex.getOpenPrice()));
            data.setPrevClosePrice(Utils.trim(cachedIndex.getPrevClosePrice()));

            data.setChartHistoryData(cachedIndex.getChartHistoryData());

            data.setReal(cachedIndex.getReal());
        }

        txtSymbolCode.setText(data.getSymbol());
        boolean isSuspended = false;
        // The name from quote info overrides the cached name; a row with no quote info is treated
        // as not suspended.
        MdsQuoteInfoResp quoteInfo = getQuoteInfoByKey(data.getMarketID(), data.getSymbol());
        if (quoteInfo != null) {
            data.setDesp(quoteInfo.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            isSuspended = quoteInfo.getIsTradeSuspend();
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutSymbol.getLayoutParams();
        txtSymbolName.setFontResizeable(false);
        txtSymbolName.setMaxLines(1);
        txtSymbolName.setEllipsize(TextUtils.TruncateAt.END);
        // A row without a name hides the name field and gets 10 dp top and bottom margins instead
        // of 5 dp.
        if (Utils.isNullOrEmpty(data.getDesp())) {
            txtSymbolName.setVisibility(View.GONE);
            layoutParams.setMargins(0, Utils.dip2px(getActivity(), 10.0F), 0, Utils.dip2px(getActivity(), 10.0F));
        } else {
            txtSymbolName.setVisibility(View.VISIBLE);
            txtSymbolName.setText(data.getDesp());
            layoutParams.setMargins(0, Utils.dip2px(getActivity(), 5.0F), 0, Utils.dip2px(getActivity(), 5.0F));
        }

        // Flashes the row background according to the row's rise/fall change.
        contentLayout.flashBgByChange(data.getRiseFallChange());

        // The parsed price change gives both the change text and the colour shared by the last
        // price, change and percentage fields.
        NBigDecimal priceChg = Utils.parseBigDecimal(data.getPriceChange());

        txtLastFigure.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getLastFig(), priceFormat));

        String price = FormatManager.PriceQtyFormatter.formatPrice(priceChg, priceFormat, false, false, percentPlus);
        txtPriceChange.setText(price);
        txtPriceChange.setContentDescription(AccessibilityUtils.formatPriceContentDesc(price));

        // Percentage change uses the configured precision and is wrapped in parentheses, in the
        // visible text and the accessibility text alike.
        txtPricePercentChange.setText("(" + data.getPricePercentChange(precision, true) + ")");
        txtPricePercentChange.setContentDescription("(" + AccessibilityUtils.formatPriceContentDesc(data.getPricePercentChange(precision, true)) + ")");

        int txtColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChg);
        txtLastFigure.setTextColor(txtColor);
        txtPriceChange.setTextColor(txtColor);
        txtPricePercentChange.setTextColor(txtColor);

        shareIcon.setImageDrawable(MarketIDExchange.getMarketDrawable4List(data.getMarketID()));
        ((ttlDynamicImgView)holder.get(R.id.imgMarks)).setStateTagImg(data.getReal(), isSuspended);

        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        divier1.setBackgroundColorRscID("sys_separate_bg_color");

        contentLayout.onThemeChanged();
        contentLayout.changeLanguage();
    }

    /**
     * setSort(true) is called after the settings are read.
     */
    public BeaMarketUSAdapter(Activity activity) {
        super(activity);
        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        setSort(true);
    }

    /**
     * Reports 0 while no index has arrived, so callers never see the -1 marker.
     */
    public int getReal() {
        if (real == -1) return 0;
        return real;
    }

    /**
     * Does nothing for a null market or an empty symbol list. The previous market and symbols have
     * their streaming stopped before they are replaced, and the cache and row list are emptied
     * before the snapshot is requested.
     */
    public void requestIndexQuotes(MarketID marketID, List<String> symbols) {
        if (marketID == null || Utils.isNullOrEmpty(symbols)) return;

        if (currentMarketID != null && this.symbols != null) {
            MDSManager.getInstance().stopStreamingIndexs(currentMarketID, this.symbols);
        }
        currentMarketID = marketID;
        this.symbols = symbols;

        real = -1;

        if (quotesByKey.size() > 0) quotesByKey.clear();

        indexes.clear();

        MDSManager.getInstance().stopStreamingIndexs(currentMarketID, this.symbols);
        MDSManager.getInstance().getIndexQuotes(marketID, symbols, new MdsSnapshotCallback() {
            @Override
            protected void onSnapshotIndexs(MdsIndexResp indexData) {
                if (indexData == null || Utils.isNullOrEmpty(indexData.getIndexes())) return;

                List list = indexData.getIndexes();

                for (Object obj : list) {
                    MdsIndexInfoResp index = (MdsIndexInfoResp) obj;
                    // Example: indexes with real 1, 1 and 2 leave real at 1, then 1, then 0, and
                    // it stays 0 for any later index.
                    if (index != null) {
                        // mixed real-time states across indexes fall back to 0
                        if (real == -1) {
                            real = index.getReal();
                        } else if (real != index.getReal()) {
                            real = 0;
                        }

                        String key = index.getMarketID().getCode() + index.getSymbol();
                        quotesByKey.put(key, index);

                        if (priceQuoteListener != null) {
                            priceQuoteListener.setLastUpdateTime(index.getMarketID(), index.getSymbol(), index.getReal(), index.getLastUpdate());
                        }
                        indexes.add(index);
                        // The adapter is refreshed once per received index, not once per snapshot.
                        notifyDataSetChanged();

                        // Streaming starts with the requested market, not the index's own market
                        // ID.
                        MDSManager.getInstance().startStreamingIndex(marketID, index.getSymbol());
                    }
                }
            }
        });
    }

    @Override
    public void setPriceQuoteChangedListener(PriceQuoteChangedListener priceQuoteListener) {
        this.priceQuoteListener = priceQuoteListener;
    }

    @Override
    public void sort(CombineSortType sortType) {
        // NONE copies indexes into sortedIndexes and passes that copy to updateData. Other types
        // sort the adapter's current list in place with IndexComparator.
        if (CombineSortType.NONE == sortType) { // default sort
            sortedIndexes.clear();
            sortedIndexes.addAll(indexes);
            updateData(sortedIndexes);

        } else {
            // The copy is filled only when empty. Later non-NONE sorts re-sort the base adapter's
            // list without copying indexes again.
            if (sortedIndexes.size() < 1) {
                sortedIndexes.addAll(indexes);
                updateData(sortedIndexes);
            }

            Collections.sort(this.getData(), new BeaMarketUSAdapter.IndexComparator(sortType));
        }
        notifyDataSetChanged();
    }

    /**
     * Mirrors the list into indexes after passing it to the base adapter; called from sort with
     * sortedIndexes, indexes ends up with the same elements. The list must not be null, since
     * addAll is called on it.
     */
    @Override
    public void updateData(List<MdsIndexInfoResp> list) {
        super.updateData(list);

        indexes.clear();
        indexes.addAll(list);
    }


    /**
     * Delegates ordering to the index's own compareTo with the chosen sort type. The ASCEND
     * default is always overwritten by the constructor.
     */
    private class IndexComparator implements Comparator {
        private CombineSortType sortType = CombineSortType.ASCEND;

        public IndexComparator(CombineSortType sortType) {
            this.sortType = sortType;
        }

        public int compareIndexes(MdsIndexInfoResp index1, MdsIndexInfoResp index2) {
            return index1.compareTo(index2, sortType);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareIndexes((MdsIndexInfoResp) lhs, (MdsIndexInfoResp) rhs);
        }
    }


}

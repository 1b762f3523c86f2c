/*
 * Feeds a recycler list with at most five top-rank quotes for the selected market and draws each
 * row. setMdsTopRankResp drops responses for other markets, trims the rows and passes them to
 * updateData. updateData hands the rows to the base adapter and re-registers their symbols,
 * grouped by market through extractToMap. onBindData formats each row with quote info looked up by
 * market and symbol, showing turnover or price change depending on the rank type. sort works on a
 * separate copy of the rows, so the unsorted order can be restored with NONE.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.runtime.RuntimeData;

public class BeaMarketTopRankItemAdapter extends AbsQuotesRecyclerAdapter<MdsTopRankQuoteLoopResp> {

    /**
     * Only responses for this market are accepted by setMdsTopRankResp. setCurrentMarketID
     * re-pushes the rows already held, which may still belong to the previous market.
     */
    private MarketID currentMarketID = MarketID.HKEX;

    /**
     * Latest accepted rows, at most five. The same list object is cleared and refilled in place on
     * each accepted response.
     */
    private ArrayList topRankQuotes = new ArrayList();

    /**
     * Decimal places for the percentage change, read once from company properties at construction.
     */
    private int precision;
    /**
     * Passed to the change formatter; read once at construction.
     */
    private boolean percentPlus;
    private SkinEngineManager skinEngine;
    private LanguageManager languageManager;
    /**
     * Working copy that sort hands to the base adapter, kept apart from topRankQuotes so sorting
     * never reorders the source rows. While it is empty, the first non-NONE sort fills it.
     */
    private List sortedQuotes = new ArrayList();

    public BeaMarketTopRankItemAdapter(Activity activity) {
        super(activity);
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

        skinEngine = SkinEngineManager.getInstance();
        languageManager = LanguageManager.getInstance();
    }


    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.bea_market_toprank_recycler_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * Groups symbols by market in input order. For example, rows HKEX/700, HKEX/5 and one other
     * market give HKEX mapped to [700, 5] plus a one-symbol entry. Duplicate symbols are kept, and
     * null input yields an empty map.
     */
    private HashMap extractToMap(List topRankData) {
        HashMap requestData = new HashMap();
        if (topRankData != null) {
            String symbol;
            MarketID marketID;
            List symbols;

            for (Object oif: topRankData) {
                MdsTopRankQuoteLoopResp rankQuote = (MdsTopRankQuoteLoopResp) oif;

                marketID = rankQuote.getMarketID();
                symbol = rankQuote.getID();

                if (requestData.containsKey(marketID)) {
                    symbols = (List) requestData.get(marketID);
                    symbols.add(symbol);
                } else {
                    symbols = new ArrayList();
                    symbols.add(symbol);
                    requestData.put(marketID, symbols);
                }
            }
        }

        return requestData;
    }

    /**
     * Re-runs updateData on the current rows so their symbols are registered again after the
     * market changes.
     */
    public void setCurrentMarketID(MarketID marketID) {
        this.currentMarketID = marketID;

        updateData(topRankQuotes);
    }

    /**
     * Ignores null or empty responses and responses for another market. Example: eight quotes for
     * the current market leave quotes 0 to 4; three quotes are all kept.
     */
    public void setMdsTopRankResp(MdsTopRankResp data) {
        if (Utils.isNullOrEmpty(data)) return;

        if (data.getMarketID() != currentMarketID) return;

        // Clearing is needed because the list is reused; without it, old rows would stay ahead of
        // the new ones.
        topRankQuotes.clear();
        List quotes = data.getQuotes();

        // only the first five quotes are shown
        if (quotes.size() > 5) {
            topRankQuotes.addAll(quotes.subList(0, 5));
        } else {
            topRankQuotes.addAll(quotes);
        }

        updateData(topRankQuotes);
    }

    /**
     * Styling is applied on every bind, even when data is null. Values are filled only for a
     * non-null row, using quote info looked up by the row's market and symbol.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsTopRankQuoteLoopResp> holder, int position, MdsTopRankQuoteLoopResp data) {
        ttlLinearLayout contentLayout = (ttlLinearLayout) holder.get(R.id.llyt_content);
        contentLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView symCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        symCode.setTextColor(skinEngine.getColorByRscId("stock_code_font_color"));
        symCode.setNumSpaceEnable(true);

        ttlTextView symName = (ttlTextView) holder.get(R.id.txtSymbolName);
        symName.setTextColor(skinEngine.getColorByRscId("sys_font_color"));

        ttlTextView price = (ttlTextView) holder.get(R.id.txtLastPrice);
        price.setTextColor(skinEngine.getColorByRscId("sys_font_color"));

        ttlTextView upDown = (ttlTextView) holder.get(R.id.txtPrice);
        upDown.setTextColor(skinEngine.getColorByRscId("sys_font_color"));

        ttlTextView percentage = (ttlTextView) holder.get(R.id.txtPricePer);
        percentage.setTextColor(skinEngine.getColorByRscId("sys_font_color"));

        ttlTextView divideLine = (ttlTextView) holder.get(R.id.divier1);
        divideLine.setBackgroundColorRscID("sys_separate_bg_color");

        symName.setFontResizeable(false);
        symName.setMaxLines(1);
        symName.setEllipsize(TextUtils.TruncateAt.END);

        if (data != null) {
            MarketID marketID = data.getMarketID();
            String symCodeStr = data.getID();
            AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID, symCodeStr);

            // When quote info is known, it supplies the price decimals and the currency, and the
            // currency is written back onto the row. Otherwise the currency stays empty and
            // selects the rounding mode for an empty currency.
            MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(marketID, symCodeStr);
            String decimal = null;
            String currency = "";
            if (quoteInfoResp != null) {
                decimal = quoteInfoResp.getPriceDecimal();
                currency = quoteInfoResp.getCurrency();
                data.setCurrency(currency);
            }
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            // The market default format is replaced when quote info gives decimals. For example, a
            // decimal string of "3" parses to 3 and yields a three-place format.
            String formatter = mvApplicationInstance.getPriceFormat(marketID, accountCategory);
            if (!Utils.isNullOrEmpty(decimal)) {
                formatter = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(decimal));
            }

            ((ttlImageView)holder.get(R.id.imgSymbolIcon)).setImageDrawable(MarketIDExchange.getMarketDrawable4List(marketID));
            ((ttlImageView)holder.get(R.id.imgSymbolIcon)).setContentDescription(MarketIDExchange.getContentDescriptionBy(marketID));

            symCode.setText(symCodeStr);

            String symName2Lang = data.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            symName.setText(symName2Lang);

            BigDecimal priceStr = data.getPrice();
            price.setText(FormatManager.PriceQtyFormatter.formatDecimal(priceStr,
                    formatter, roundingMode));
            price.setContentDescription(languageManager.getLabel("label_lastPrice") +
                    FormatManager.PriceQtyFormatter.formatDecimal(priceStr,
                            formatter, roundingMode));

            // One colour, from the sign of the change, drives the price, change and percentage
            // text. It is applied to the price even for turnover rows.
            int colorChange = WinvestPreferenceManager.getInstance().getRiseFallColor(data.getChange());

            // Turnover rows reuse the change field for the turnover figure, pattern #,##0.000 in
            // the current language, and hide the percentage field.
            if (data.getTopRankType() == TopRankType.Turnover ) {
                String turnover = FormatterUtils.formatLongBigDecimal(Utils.parseBigDecimal(data.getTurnover()), "#,##0.000", false, LanguageManager.getInstance().getCurrentLanguageID());
                upDown.setText(turnover);
                upDown.setContentDescription(LanguageManager.getInstance().getLabel("label_turnover") + turnover);

                percentage.setVisibility(View.GONE);
            } else {
                // For other rank types, the change is formatted with the row's price format and
                // rounding, and the percentage uses the configured precision. Both are shown in
                // the rise/fall colour.
                String change = FormatManager.PriceQtyFormatter.formatDecimal(data.getChange(), formatter,
                        roundingMode, percentPlus);
                String pctChange = FormatManager.PriceQtyFormatter.toPercentageString(Utils.parseBigDecimal(data.getPctChange()), precision, true);

                upDown.setText(change);
                upDown.setTextColor(colorChange);

                percentage.setVisibility(View.VISIBLE);
                percentage.setText("("+pctChange+")");
                percentage.setTextColor(colorChange);

                upDown.setContentDescription(AccessibilityUtils.formatPriceContentDesc(change));
                percentage.setContentDescription("(" + AccessibilityUtils.formatPriceContentDesc(pctChange) + ")");
            }

            price.setTextColor(colorChange);

            ((ttlDynamicImgView)holder.get(R.id.imgMarks)).setStateTagImg(data.getReal(), false);
        }

        // The row background is a click-state drawable built from the system background colour,
        // replacing the section colour set on the inner layout.
        holder.itemView.setBackground(BtnClickStateChange.btnClickColor(skinEngine.getColorByRscId("sys_bg_color")));

        // Theme and language are refreshed after all per-row colours and texts are set.
        contentLayout.onThemeChanged();
        contentLayout.changeLanguage();
    }


    /**
     * Records the sort type first. NONE restores the copy to the order of topRankQuotes; any other
     * type sorts the adapter's current list in place with TopRankComparator.
     */
    @Override
    public void sort(CombineSortType sortType) {
        this.mvCurrentSortType = sortType;
        if (CombineSortType.NONE == sortType) { // default sort
            sortedQuotes.clear();
            sortedQuotes.addAll(topRankQuotes);
            setData(sortedQuotes);

        } else {
            // The copy is filled only when empty. Later non-NONE sorts re-sort whatever list the
            // base adapter holds, without copying topRankQuotes again.
            if (sortedQuotes.size() < 1) {
                sortedQuotes.addAll(topRankQuotes);
                setData(sortedQuotes);
            }

            Collections.sort(this.getData(), new TopRankComparator(sortType));
        }

        notifyDataSetChanged();
    }

    @Override
    public void updateData(List<MdsTopRankQuoteLoopResp> list) {
        if (list == null) return;
        // The base adapter gets the list even when it is empty. Symbol registration below runs
        // only for non-empty lists.
        super.updateData(list);
        if (list.size() > 0) {
            HashMap requestData = extractToMap(list);

            if (requestData.size() > 0) {
                // clear all data
                BeaMarketTopRankItemAdapter.this.reset();

                for (Object obj : requestData.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    MarketID mapMarketID = (MarketID) entry.getKey();
                    List mapSymbols = (List) entry.getValue();

                    BeaMarketTopRankItemAdapter.this.setMarketIDAndSymbolCodes(mapMarketID, mapSymbols, true);
                }
            }
        }
    }


    /**
     * Delegates ordering to the quote's own compareTo with the chosen sort type. The ASCEND
     * default is always overwritten by the constructor.
     */
    private class TopRankComparator implements Comparator {
        private CombineSortType sortType = CombineSortType.ASCEND;

        public TopRankComparator(CombineSortType sortType) {
            this.sortType = sortType;
        }

        public int compareQuotes(MdsTopRankQuoteLoopResp quoteLoop1, MdsTopRankQuoteLoopResp quoteLoop2) {
            return quoteLoop1.compareTo(quoteLoop2, sortType);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareQuotes((MdsTopRankQuoteLoopResp) lhs, (MdsTopRankQuoteLoopResp) rhs);
        }
    }
}

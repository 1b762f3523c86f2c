/*
 * Shows top-ranked quote rows in a recycler list with a user-chosen sort order. Two lists are
 * kept: allQuotes in arrival order, and sortedQuotes, which is handed to setData and sorted in
 * place. updateData clears both and appendData extends them. Both register the batch's symbols
 * under the first item's market and then reapply the last sort type. onBindData formats price,
 * percent change, turnover and the rank key, using the decimals and currency of the quote returned
 * by getQuoteInfoByKey when that quote exists.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.runtime.RuntimeData;

public class MarketSelectionAdapter extends AbsNewQuotesRecyclerAdapter<MdsTopRankQuoteLoopResp> {

    /**
     * Holds the list passed to setData, so its order is the order shown.
     */
    private List sortedQuotes;
    /**
     * Holds every received row in arrival order and is the source for rebuilding sortedQuotes.
     */
    private List allQuotes;
    /**
     * Kept so that appendData and updateData reapply the last chosen order.
     */
    private CombineSortType sortType = CombineSortType.NONE;
    private boolean marketIconVisible = true;
    /**
     * This default of 3 is replaced from config in the constructor.
     */
    private int precision = 3;
    public String mvPriceFormat;
    private String amountFormat;
    private boolean percentPlus;
    private String turnoverFormat;
    private SimpleQuoteStyleType quoteStyle;

    @Override
    public void appendData(List<MdsTopRankQuoteLoopResp> dataList) {
        // super.appendData runs before the row list is extended. With a non-NONE type and
        // sortedQuotes already filled, sort does not copy allQuotes again; it sorts whatever
        // getData holds at that point.
        super.appendData(dataList);
        subscribeQuotesByMarket(dataList);
        if (dataList != null && !dataList.isEmpty()) {
            allQuotes.addAll(dataList);
        }
        sort(sortType);
    }

    public MarketSelectionAdapter(Activity context) {
        super(context);

        setReqQuoteInfoFlag(false);
        setReqInstrumentInfoFlag(true);

        // Both lists must exist before any appendData or updateData call, because those methods
        // use them directly.
        allQuotes = new ArrayList<MdsTopRankQuoteLoopResp>();
        sortedQuotes = new ArrayList<MdsTopRankQuoteLoopResp>();

        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        turnoverFormat = (String) WinvestConfig.getInstance().getCompanyProperty("TurnoverDecimalFormat");

        quoteStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle();
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Rows use the style's rank-picker layout, not the plain list layout.
        return quoteStyle.getRankPickerListItemLayout();
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }

    /**
     * แสดง marketIcon
     */
    @Override
    public void setCanShowMarketIcon(boolean canShow) {
        // The flag is only read in onBindData, so it takes effect when rows are next bound.
        this.marketIconVisible = canShow;
    }

    /**
     * Sorts the shown data by the given type; NONE restores the received order.
     */
    @Override
    public void sort(CombineSortType type) {
        // NONE rebuilds sortedQuotes from allQuotes, restoring arrival order.
        sortType = type;
        if (CombineSortType.NONE == type) {
            sortedQuotes.clear();
            sortedQuotes.addAll(allQuotes);
            setData(sortedQuotes);
        } else {
            // sortedQuotes is refilled only when empty, for example just after updateData cleared
            // it. Collections.sort is stable, so rows that compare equal keep their previous
            // order.
            if (sortedQuotes.size() < 1) {
                sortedQuotes.addAll(allQuotes);
                setData(sortedQuotes);
            }
            Collections.sort(getData(), new SortComparator(type));
        }
        // The whole list is refreshed after every sort, including NONE.
        notifyDataSetChanged();
    }

    /**
     * ลบข้อมูล List
     * ดันเพิ่มข้อมูล TopRank Quote Loop, เสร็จแล้ว sort Quote Data
     */
    @Override
    public void updateData(List<MdsTopRankQuoteLoopResp> dataList) {
        // Both lists are cleared so that sort, seeing sortedQuotes empty, rebuilds it from the new
        // rows only.
        sortedQuotes.clear();
        allQuotes.clear();
        subscribeQuotesByMarket(dataList);
        if (dataList != null && !dataList.isEmpty()) {
            allQuotes.addAll(dataList);
        }
        sort(sortType);
    }

    /**
     * subscribe Quote Data ตาม List
     */
    private void subscribeQuotesByMarket(List dataList) {

        // With a null or empty list nothing is registered.
        if (Utils.isNullOrEmpty(dataList)) return;

        // all item in list must belong to the same market id and symbol type.
        MdsTopRankQuoteLoopResp firstItem = (MdsTopRankQuoteLoopResp) dataList.get(0);
        // Every symbol is registered under this first market, so rows A in market X and B in
        // market Y are both registered under X.
        MarketID marketID = firstItem.getMarketID();

        List<String> symbols = new ArrayList<String>();
        for (Object object : dataList) {
            MdsTopRankQuoteLoopResp loopResp = (MdsTopRankQuoteLoopResp) object;
            // getID is used as the symbol code, the same value onBindData uses as the symbol.
            symbols.add(loopResp.getID());
        }
        setMarketIDAndSymbolCodes(marketID, symbols, true);
    }

    /**
     * ใส่ข้อมูลลงใน layout
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsTopRankQuoteLoopResp> holder, int position, MdsTopRankQuoteLoopResp data) {

        ttlImageView image = (ttlImageView) holder.get(R.id.marketIcon);

        ttlTextView txtInstrument = (ttlTextView) holder.get(R.id.txtInstrumentID);
        txtInstrument.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtInstrument.setNumSpaceEnable(true);

        ttlTextView txtName = (ttlTextView) holder.get(R.id.txtInstrumentName);
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtName.setTypefaceStyle("Medium");
        txtName.changeLanguage();

        ttlTextView txtValue = (ttlTextView) holder.get(R.id.txtLastPrice);
        ttlTextView txtChangePct = (ttlTextView) holder.get(R.id.txtRiseFall);
        ttlTextView txtTurnover = (ttlTextView) holder.get(R.id.txtTurnOver);
        txtTurnover.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtKey = (ttlTextView) holder.get(R.id.txtSelectionType);

        // Without data, the change stays zero, and that zero decides the percent colour below.
        BigDecimal change = BigDecimal.ZERO;//set default 0

        // Last price and turnover are made bold here when the inherited flag is set; MultipleS
        // makes the price bold again further down.
        if (mvBoldFontEnable) {
            setTextBold(txtValue);
            setTextBold(txtTurnover);
        }

        if (data != null) {

            MarketID marketID = data.getMarketID();
            String symbol = data.getID();
            // The category chosen from market and symbol selects the default price format.
            AccountCategory category = AppUtils.getAccountCategoryBy(marketID, symbol);

            MdsQuoteInfoResp cacheQuoteResp = getQuoteInfoByKey(marketID, symbol);
            String priceDecimal = null;
            String currency = "";

            if (cacheQuoteResp != null) {

                // The row takes the quote's currency so the MultipleS price prefix below can use
                // it. When no quote is found, currency stays "" for the rounding lookup.
                priceDecimal = cacheQuoteResp.getPriceDecimal();

                currency = cacheQuoteResp.getCurrency();
                data.setCurrency(currency);
            }

            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            String format = mvApplicationInstance.getPriceFormat(marketID, category);
            // Decimals from the quote override the market's default format; a priceDecimal of "2"
            // gives the format from getDecimalFormat(2).
            if (!Utils.isNullOrEmpty(priceDecimal)) {
                //ถ้าเรียก MDS Quote info ได้ decimal ต้องใช้ decimal ตามนี้
                format = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(priceDecimal));
            }

            image.setImageDrawable(MarketIDExchange.getMarketDrawable4List(marketID));
            image.setContentDescription(MarketIDExchange.getContentDescriptionBy(marketID));

            // The icon is always set but hidden when marketIconVisible is false.
            image.setVisibility(marketIconVisible ? View.VISIBLE : View.GONE);

            txtInstrument.setText(symbol);
            txtName.setText(data.getDesp());

            BigDecimal lastPrice = data.getPrice();
            String lastPriceTxt = FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, format, roundingMode);
            // Only MultipleS adds a currency prefix, and the content description below uses the
            // number without it.
            if (quoteStyle == SimpleQuoteStyleType.MultipleS)
                lastPriceTxt = String.format("%s %s", MarketIDExchange.getCurrencyBy(data.getCurrency()), lastPriceTxt);
            txtValue.setText(lastPriceTxt);
            txtValue.setContentDescription(LanguageManager.getInstance().getLabel("label_lastPrice") + FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, format, roundingMode));

            // The percent string is parsed to BigDecimal and formatted to precision places, with a
            // plus sign when percentPlus is set.
            String strChg = FormatManager.PriceQtyFormatter.toPercentageString(Utils.parseBigDecimal(data.getPctChange()), precision, percentPlus);
            txtChangePct.setText(strChg);
            txtChangePct.setContentDescription(AccessibilityUtils.formatPriceContentDesc(strChg));
            change = data.getChange();

            // Turnover is formatted twice: once for the text, and once behind the turnover label
            // for the content description.
            txtTurnover.setText(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(data.getTurnover()), turnoverFormat));
            txtTurnover.setContentDescription(LanguageManager.getInstance().getLabel("label_turnover") + AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(data.getTurnover()), turnoverFormat));

            // txtKey
            String strKey = (data.getTopRankType() == TopRankType.QuarterRise || data.getTopRankType() == TopRankType.DividendYield)
                    ? FormatManager.PriceQtyFormatter.formatPercentage(data.getKey(), 2) : FormatManager.PriceQtyFormatter.formatPrice(data.getKey(), mvPriceFormat);
            // QuarterRise and DividendYield keys are shown as percentages with 2 decimals, and
            // every other key uses mvPriceFormat; the label and value are joined by ":".
            txtKey.setText(LanguageManager.getInstance().getLabel(data.getTopRankType().getLabelID()) + ":" + strKey);

            //-- show Suspension Tag
            ttlDynamicImgView imgView = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            // The suspended argument is always false here, unlike the futures list.
            imgView.setStateTagImg(data.getReal(), false);
        }

        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(change);
        txtChangePct.setTextColor(color);//%

        ttlLinearLayout llayout = (ttlLinearLayout) holder.get(R.id.llyt_content);

        // MultipleS keeps last price in the plain font colour and gives the key the stock-code
        // colour. The other styles colour the price by rise or fall and give the key its own
        // background.
        if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
            setTextBold(txtValue);
            txtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            txtKey.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        } else {
            txtValue.setTextColor(color);
            txtKey.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("market_selection_font_bg"));
            txtKey.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_selection_type_color"));
        }

        // Background, theme and language are refreshed on every bind, including when data is null.
        llayout.setBackgroundDrawableResID("bg_btn_default_theme");
        llayout.onThemeChanged();
        llayout.changeLanguage();
    }

    /* -----------------------------  PRIVATE CLASS -------------------------------------- */

    private class SortComparator implements Comparator {
        /**
         * The ASCEND default is always replaced by the constructor's argument.
         */
        private CombineSortType sortType = CombineSortType.ASCEND;

        public SortComparator(CombineSortType type) {
            sortType = type;
        }

        public int compareByType(MdsTopRankQuoteLoopResp data1, MdsTopRankQuoteLoopResp data2) {
            // Ordering rules live in MdsTopRankQuoteLoopResp.compareTo, which receives the chosen
            // sort type.
            return data1.compareTo(data2, sortType);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            // Every element must be a MdsTopRankQuoteLoopResp, or this cast throws
            // ClassCastException during the sort.
            return compareByType((MdsTopRankQuoteLoopResp) lhs, (MdsTopRankQuoteLoopResp) rhs);
        }
    }

}

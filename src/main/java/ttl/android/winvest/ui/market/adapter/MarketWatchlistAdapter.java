/*
 * Binds watchlist rows to live quotes and keeps the set of streamed symbols in step with the list.
 * Loading through updateData or sendQuestQuote stores the rows, groups their symbols by market
 * with extractToMap and registers each group with setMarketIDAndSymbolCodes. Incoming quotes reach
 * handleQuoteData, which copies prices onto the matching row. onBindData also reads the cached
 * quote by market and symbol before drawing. Scrolling stops streaming, and when it ends streaming
 * restarts for the visible rows only. The quote style, precision and plus-sign setting read in the
 * constructor decide how every row is drawn.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class MarketWatchlistAdapter extends AbsQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {
    /**
     * Decimal places passed to the percent-change calculation, read once from the company property
     * Precision.
     */
    private int precision;
    /**
     * Company property PercentPlus, passed to both the percent-change calculation and the change
     * formatting.
     */
    private boolean percentPlus;
    /**
     * Chooses the row layout and the branch taken in onBindData: Single, MultipleS, or any other
     * value, which is drawn as Multiple.
     */
    private SimpleQuoteStyleType quoteStyle;

    /**
     * This overload always treats the data as signed, so it replaces the list and subscribes every
     * symbol in it.
     */
    @Override
    public void updateData(final List<MdsWatchListQuoteInfoResp> data) {
        updateData(data, true);
    }

    @Override
    public void onBindData(final AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder,
                           final int position, final MdsWatchListQuoteInfoResp entity) {
        // Styling and visibility are reset at the top of every bind because recycled holders keep
        // what an earlier row set. The percent view is hidden here, and only the MultipleS and
        // Multiple branches show it again.
        ttlRiseFallFlashLayout layoutContent = (ttlRiseFallFlashLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
        ttlLinearLayout layoutSymbol = (ttlLinearLayout) holder.get(R.id.layoutSymbol);
        ttlLinearLayout layoutSymbolCode = (ttlLinearLayout) holder.get(R.id.layoutSymbolCode);
        layoutSymbolCode.setVisibility(View.VISIBLE);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtSymbolName.setVisibility(View.VISIBLE);

        ttlTextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        ttlTextView txtChangePercent = (ttlTextView) holder.get(R.id.txtChangePercent);
        txtChangePercent.setVisibility(View.GONE);
        AccountCategory accountCategory = null;
        boolean isTradeSuspend = false;
        // A null entity stops after this shared styling, so none of the row's texts or colors are
        // set.
        if (entity == null) {
            return;
        }
        MarketID marketID = entity.getMarketID();
        String marketSymbol = entity.getSymbol();
        accountCategory = AppUtils.getAccountCategoryBy(marketID, marketSymbol);
        String cCy = "";
        String contractMonth = "";
        String decimal = null;
        // A cached quote, when present, is copied onto the entity so that the fields read below
        // are current. When no quote is cached, the entity keeps its last values.
        MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(marketID, marketSymbol);
        if (quoteInfoResp != null) {
            entity.setDesp(quoteInfoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
            isTradeSuspend = quoteInfoResp.getIsTradeSuspend();
            entity.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(accountCategory, quoteInfoResp)));
            entity.setLastPrice(Utils.trim(quoteInfoResp.getLastPrice()));
            entity.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(accountCategory, quoteInfoResp, percentPlus, precision));
            entity.setPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
            entity.setReal(quoteInfoResp.getReal());
            contractMonth = quoteInfoResp.getContractMonth();
            decimal = quoteInfoResp.getPriceDecimal();
            cCy = quoteInfoResp.getCurrency();
        }
        // The rounding for every price text in this row is picked by the quote's currency.
        RoundingMode dataType = RuntimeData.getInstance().getRoundingModeByCurrency(cCy);
        String priceFormat = mvApplicationInstance.getPriceFormat(marketID,accountCategory);
        // A non-empty price-decimal count from the quote overrides the market default format; for
        // example "3" is parsed to 3 and passed to getDecimalFormat.
        if (!Utils.isNullOrEmpty(decimal)) {
            priceFormat = PriceQtyFormatter.getDecimalFormat(Utils.parseInt(decimal));
        }
        layoutContent.flashBgByChange(entity.getRiseFallChange());
        txtSymbolName.setText(Utils.trim(entity.getDesp()));
        txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
        // An empty or "-" contract month falls back to the market's formatted symbol code.
        // Otherwise symbol "ABC" with month "X" is shown as "ABC-X".
        if (Utils.isNullOrEmpty(contractMonth) || "-".equals(contractMonth)) {
            String text = AppUtils.formatSymbolCode(marketID, marketSymbol, false);
            txtSymbolCode.setText(text);
        } else {
            // symbol with contract month
            String text = String.format("%s-%s", marketSymbol, contractMonth);
            txtSymbolCode.setText(text);
        }
        int color;
        // One rise/fall color, derived from the price change, is reused for the change texts and,
        // outside MultipleS, for the last price.
        BigDecimal changeValue = entity.getPriceChange();
        color = WinvestPreferenceManager.getInstance().getRiseFallColor(changeValue);

        //last price
        txtLastPrice.setText(PriceQtyFormatter.formatDecimal(entity.getLastPrice(), priceFormat, dataType));
        // A missing percent is shown as "-" but still goes through the same percent format as a
        // real value.
        String changePct ="-";
        if (!Utils.isNullOrEmpty(entity.getChangePct())) {
            changePct = entity.getChangePct();
        }
        String change = String.format(mvAppInstance.getPercentPlusFormat(), changePct);
        String changeContentDesc = String.format(mvAppInstance.getPercentPlusFormat(), AccessibilityUtils.formatPriceContentDesc(changePct));
        //single price Style
        if(quoteStyle == SimpleQuoteStyleType.Single){
            ttlTextView txtExchangeID = (ttlTextView) holder.get(R.id.txtExchangeID);
            txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
            txtExchangeID.setVisibility(View.GONE);
            ttlTextView txtPriceChange = (ttlTextView) holder.get(R.id.txtPriceChange);
            txtPriceChange.setTextColor(color);

            String priceText = PriceQtyFormatter.formatDecimal(changeValue, priceFormat, dataType, percentPlus) ;
            priceText = priceText.concat(change);
            // The change is formatted a second time for the accessibility text, because
            // formatPriceContentDesc takes the plain formatted value without the percent appended.
            String priceContentDesc = AccessibilityUtils.formatPriceContentDesc(PriceQtyFormatter.formatDecimal(changeValue, priceFormat, dataType, percentPlus));
            priceContentDesc = priceContentDesc.concat(changeContentDesc);
            txtPriceChange.setText(priceText);
            txtPriceChange.setContentDescription(priceContentDesc);
        }else if(quoteStyle == SimpleQuoteStyleType.MultipleS){
            //MultipleS Style
            //last Price
            String lastPriceText = String.format("%s %s", MarketIDExchange.getCurrencyBy(cCy), PriceQtyFormatter.formatDecimal(entity.getLastPrice(), priceFormat, dataType));
            txtLastPrice.setText(lastPriceText);
            String lastPriceContentDesc = MarketIDExchange.getCurrencyBy(cCy) + LanguageManager.getInstance().getLabel("label_lastPrice")+ PriceQtyFormatter.formatPrice(entity.getLastPrice(), priceFormat);
            txtLastPrice.setContentDescription(lastPriceContentDesc);
            txtChangePercent.setVisibility(View.VISIBLE);
            txtChangePercent.setText(change);
            txtChangePercent.setContentDescription(changeContentDesc);
            txtChangePercent.setTextColor(color);
        }else {
            //Multiple Style
            ttlTextView txtExchangeID = (ttlTextView) holder.get(R.id.txtExchangeID);
            txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
            txtExchangeID.setVisibility(View.GONE);
            ttlTextView txtPriceChange = (ttlTextView) holder.get(R.id.txtPriceChange);
            txtPriceChange.setTextColor(color);
            String priceText = PriceQtyFormatter.formatDecimal(changeValue, priceFormat, dataType, percentPlus);
            txtPriceChange.setText(priceText);
            txtPriceChange.setContentDescription(priceText);

            txtChangePercent.setVisibility(View.VISIBLE);
            txtChangePercent.setText(change);
            txtChangePercent.setContentDescription(changeContentDesc);
            txtChangePercent.setTextColor(color);
        }
        // real-time / trade suspend state tag
        ttlDynamicImgView imgMarks = (ttlDynamicImgView)holder.get(R.id.imgMarks);
        // The real-time flag comes from the entity and the suspend flag from the quote read above;
        // with no cached quote the suspend flag stays false.
        imgMarks.setStateTagImg(entity.getReal(), isTradeSuspend);

        // bold last price for MultipleS style
        if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
            setTextBold(txtLastPrice);
            txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        } else {
            txtLastPrice.setTextColor(color);
        }

    }

    /**
     * true replaces the list and subscribes its symbols; false only swaps the list through the
     * parent and registers no symbols.
     */
    public void updateData(final List<MdsWatchListQuoteInfoResp> data, final boolean isSigned) {
        if (isSigned) {
            sendQuestQuote(data, true);
        } else {
            super.updateData(data);
            Logr.d("###MarketWatchlistAdapter signed false");
        }
    }

    /**
     * precision, percentPlus and quoteStyle are fixed for this adapter's lifetime, so changed
     * settings take effect only in a new adapter.
     */
    public MarketWatchlistAdapter(Activity activity) {
        super(activity);
        setReqInstrumentInfoFlag(true);
        setSort(true);
        precision = (int) mvApplicationInstance.getCompanyProperty("Precision");
        percentPlus = (Boolean) mvApplicationInstance.getCompanyProperty("PercentPlus");
        quoteStyle = mvApplicationInstance.getSimpleListQuoteStyle();
    }

    /**
     * Groups symbols by market in list order and keeps duplicates; for example rows A/1, B/2, A/3
     * give {A:[1,3], B:[2]}. Null data yields an empty map.
     */
    private HashMap extractToMap(final List<MdsWatchListQuoteInfoResp> data) {
        HashMap<MarketID, List<String>> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        Iterator<MdsWatchListQuoteInfoResp> iterator = data.iterator();
        while (iterator.hasNext()) {
            MdsWatchListQuoteInfoResp item = iterator.next();
            MarketID marketID = item.getMarketID();
            String marketSymbol = item.getSymbol();
            if (map.containsKey(marketID)) {
                List<String> list = map.get(marketID);
                list.add(marketSymbol);
            } else {
                List<String> list = new ArrayList<>();
                list.add(marketSymbol);
                map.put(marketID, list);
            }
        }
        return map;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // The layout depends only on the quote style, so every row uses the same layout whatever
        // its view type.
        return quoteStyle.getListItemLayout();
    }

    @Override
    protected void handleQuoteData(final String key, final MdsQuoteInfoResp quoteInfoResp) {
        List<MdsWatchListQuoteInfoResp> data = getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            MdsWatchListQuoteInfoResp item = data.get(i);
            String temp = item.getMarketID().getCode() + item.getSymbol();
            if (temp.equals(key)) {
                MarketID marketID = item.getMarketID();
                String marketSymbol = item.getSymbol();
                AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID, marketSymbol);
                item.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(accountCategory, quoteInfoResp)));
                item.setLastPrice(Utils.trim(quoteInfoResp.getLastPrice()));
                item.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(accountCategory, quoteInfoResp, percentPlus, precision));
                item.setPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
                item.setDesp(quoteInfoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                item.setReal(quoteInfoResp.getReal());
                break;
            }
        }
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int firstVisibleItem, int lastVisibleItem, boolean isScrolling) {
        // Streaming stops while scrolling. It restarts below for the visible range once
        // scrolling is no longer in progress.
        if (isScrolling) {
            // Returns false whenever no new range was started.
            stopStreamingQuotes();
            return false;
        }
        // A negative index gives no range to stream.
        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return false;
        }
        List<MdsWatchListQuoteInfoResp> data = getData();
        if (!Utils.isNullOrEmpty(data)) {
            // subList's end is exclusive, hence the +1: visible rows 2 to 5 give the four items at
            // indexes 2, 3, 4 and 5.
            List<MdsWatchListQuoteInfoResp> qoutesData = data.subList(firstVisibleItem, lastVisibleItem + 1);
            if (qoutesData != null) {
                startStreamingQuotes(extractToMap(qoutesData));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    public void refreshQuote() {
        Logr.d("##########market watchlist refreshQuote");
        // reset runs before the current rows are regrouped and registered again, which is the same
        // order sendQuestQuote uses for a signed load.
        reset();
        HashMap<MarketID, List<String>> map = extractToMap(getData());
        if (Utils.isNullOrEmpty(map)) {
            return;
        }
        for (Map.Entry<MarketID, List<String>> entry : map.entrySet()) {
            setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), true);
        }
    }

    /**
     * Returns true as soon as one non-null row is outside a VA market. A non-empty list holding
     * only VA-market or null rows gives false, and an empty or null list returns the argument
     * unchanged.
     */
    public boolean checkQuoteDisclaimerVisibleWithVA(boolean quoteDisclaimerVisibleWithVA){
        List<MdsWatchListQuoteInfoResp> data = getData();
        if(!Utils.isNullOrEmpty(data)){
            for(MdsWatchListQuoteInfoResp info : data){
                if(info == null){
                    continue;
                }
                 if(!info.getMarketID().isVAMarket()){
                     return true;
                 }
            }
            quoteDisclaimerVisibleWithVA = false;
        }
        return quoteDisclaimerVisibleWithVA;
    }

    public void sendQuestQuote(List<MdsWatchListQuoteInfoResp> data, boolean isSigned) {
        if (isSigned) {
            // A signed load resets and replaces the list; an unsigned one appends. In both cases
            // only the symbols in the passed data are registered, not those of the whole list.
            reset();
            super.updateData(data);
        } else {
            appendData(data);
        }
        HashMap<MarketID, List<String>> map = extractToMap(data);
        // Null or empty data produces an empty grouping, so nothing is registered.
        if (Utils.isNullOrEmpty(map)) {
            return;
        }
        for (Map.Entry<MarketID, List<String>> entry : map.entrySet()) {
            setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), true);
        }
    }
}

/*
 * Binds a list of market products to recycler rows, filling each row's name, last price, change
 * and change percentage from the latest quote info. The configured simple-list quote style chooses
 * the row layout and how those fields are laid out. While the list scrolls, streaming quote
 * subscriptions are started for the visible range, grouped per market by extractToMap. Incoming
 * quotes are copied into the matching row object by handleQuoteData. sendQuestQuote replaces or
 * appends the data and registers each market's symbol codes; percentage precision and sign
 * settings are read once in the constructor.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Market quote adapter.
 */
public class MarketConstituentAdapter extends AbsQuotesRecyclerAdapter<MdsProductListLoopResp>{

    /**
     * Number of decimal places passed to formatPercentage, read from the "Precision" company
     * property.
     */
    private int     		precision;
    /**
     * Flag passed to the percentage and price-change formatters, read from the "PercentPlus"
     * company property.
     */
    private boolean 		percentPlus;
    /**
     * Set once a header view is added, so that notifyChanged starts its range at 1 and skips the
     * header row.
     */
    private boolean 		hasHeader;
    /**
     * Chooses the item layout in getLayoutId and which text views onBindData fills and colours.
     */
    private SimpleQuoteStyleType simpleListQuoteStyle;

    protected ConcurrentHashMap<String, List<String>> mvMarketStocks = new ConcurrentHashMap<>();


    /**
     * The casts unbox the company property values, so "PercentPlus" must hold a Boolean and
     * "Precision" an Integer.
     */
    public MarketConstituentAdapter(Activity activity) {
        super(activity);
        setSort(true);
        percentPlus = (boolean) mvApplicationInstance.getCompanyProperty("PercentPlus");
        precision = (int) mvApplicationInstance.getCompanyProperty("Precision");
        simpleListQuoteStyle = mvApplicationInstance.getSimpleListQuoteStyle();
    }

    /**
     * Forces a refresh after adding the header, then records that a header occupies the first row.
     */
    @Override
    public void addHeaderView(View view){
        super.addHeaderView(view);
        updateData(0);//⚠️Compel Refresh
        hasHeader = true;
    }

    /**
     * Groups symbol codes by market in first-seen order, dropping repeated codes within a market;
     * a null list gives an empty map. Example: (HK,"700"), (HK,"5"), (US,"AAPL"), (HK,"700") gives
     * HK to ["700","5"] and US to ["AAPL"].
     */
    public HashMap<MarketID, List<String>> extractToMap(List<MdsProductListLoopResp> stocks){
        HashMap<MarketID, List<String>> marketStocks = new HashMap<>();
        if(stocks!=null){
            for(MdsProductListLoopResp  stock : stocks){
                MarketID marketID = stock.getMarketID();
                String stockCode = stock.getSymbol();
                if(marketStocks.containsKey(marketID)){
                    List<String> stockCodes = marketStocks.get(marketID);
                    if(stockCodes != null && !stockCodes.contains(stockCode)){
                        stockCodes.add(stockCode);
                    }
                }else{
                    List<String> codes = new ArrayList<String>();
                    codes.add(stockCode);
                    marketStocks.put(marketID, codes);
                }
            }
        }
        return marketStocks;
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int first, int last, boolean needCancel) {
        // Drops the current subscriptions first, so only the new visible range keeps streaming.
        if(needCancel)
            stopStreamingQuotes();
        if(first >=0 && last >= 0){
            List<MdsProductListLoopResp> subStocks;
            List<MdsProductListLoopResp> data = getData();
            if(Utils.isNullOrEmpty(data)) return false;
            subStocks = data.subList(first, last + 1);
            if(subStocks!=null){
                startStreamingQuotes(extractToMap(subStocks));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }


    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsProductListLoopResp> abs, int position, MdsProductListLoopResp loop) {
        ttlRiseFallFlashLayout layoutContent = abs.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
        ttlLinearLayout layoutSymbol = abs.get(R.id.layoutSymbol);

        ttlLinearLayout layoutSymbolCode = abs.get(R.id.layoutSymbolCode);
        layoutSymbolCode.setVisibility(View.VISIBLE);
        ttlTextView txtSymbolCode = abs.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        ttlTextView txtSymbolName = abs.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtSymbolName.setVisibility(View.VISIBLE);
        ttlTextView txtExchangeID = abs.get(R.id.txtExchangeID);
        txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtExchangeID.setVisibility(View.GONE);

        ttlTextView txtLastPrice = abs.get(R.id.txtLastPrice);
        ttlTextView txtPriceChange = abs.get(R.id.txtPriceChange);

        ttlTextView txtPriceChangePercentage = abs.get(R.id.txtChangePercent);
        txtPriceChangePercentage.setVisibility(View.GONE);

        if (loop != null) {
            MarketID marketID = loop.getMarketID();
            String symbolCode = loop.getSymbolCode();
            AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID,symbolCode);
            // A cached quote, when present, overrides the row's real flag, last price, change and
            // percentage, while the description is only filled in when the row has none.
            MdsQuoteInfoResp mQuoteInfo = getQuoteInfoByKey(marketID, symbolCode);

            boolean isTradeSuspend = false;
            String currency = "";
            // Stays null without a quote, which keeps the market and account-category price format
            // below.
            String decimal = null;
            if (mQuoteInfo != null) {
                if (Utils.isNullOrEmpty(loop.getDesc())) {
                    loop.setDesc(mQuoteInfo.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                }
                loop.setReal(mQuoteInfo.getReal());
                loop.setLastPrice(mQuoteInfo.getLastPrice());
                loop.setChangePercent(mQuoteInfo.getPricePercentChange());
                loop.setChange(mQuoteInfo.getPriceChange());
                isTradeSuspend = mQuoteInfo.getIsTradeSuspend();
                currency = mQuoteInfo.getCurrency();
                decimal = mQuoteInfo.getPriceDecimal();
            }

            RoundingMode roundingModeByCurrency = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            String format = WinvestConfig.getInstance().getPriceFormat(marketID, accountCategory);
            // A quote's own decimal count replaces the configured format; for example "3" gives
            // the formatter for three decimals.
            if (!Utils.isNullOrEmpty(decimal)) {
                format = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(decimal));
            }
            layoutContent.flashBgByChange(loop.getRiseFallChange());

            String description = loop.getDescBy(WinvestPreferenceManager.getInstance().getLanguage());
            txtSymbolName.setText(Utils.isNullOrEmpty(description) ? loop.getDesc() : description);

            BigDecimal change = loop.getChange();
            // Rise or fall colour taken from the change; the same colour is used for the
            // percentage and, outside MultipleS, for the last price.
            int color = WinvestPreferenceManager.getInstance().getRiseFallColor(change);
            txtPriceChange.setTextColor(color);
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(loop.getLastPrice(), format, roundingModeByCurrency));

            Drawable drawable = isCanShowMarketIcon() ? MarketIDExchange.getMarketDrawable4List(marketID) : null;
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            txtSymbolCode.setText(symbolCode);

            // The percent sign is stripped before formatting, so a value like "1.25%" reaches
            // formatPercentage as "1.25".
            String changePercent = FormatManager.PriceQtyFormatter.formatPercentage(Utils.trim(loop.getChangePercent()).replace("%",""), precision, percentPlus);
            String percentPlusText  = String.format(mvAppInstance.getPercentPlusFormat(),changePercent);
            // Spoken form of the percentage, built with the same format string as the visible
            // text.
            String percentPlusDes  = String.format(mvAppInstance.getPercentPlusFormat(), AccessibilityUtils.formatPriceContentDesc(changePercent));
            String priceContent = FormatManager.PriceQtyFormatter.formatDecimal(change, format, roundingModeByCurrency, percentPlus);
            // Single style joins change and percentage in one text view; its content description
            // joins their spoken forms.
            if (simpleListQuoteStyle == SimpleQuoteStyleType.Single) {
                String priceContentDes = AccessibilityUtils.formatPriceContentDesc(priceContent);
                priceContent += percentPlusText;

                txtPriceChange.setText(priceContent);
                txtPriceChange.setContentDescription(priceContentDes + percentPlusDes);
            } else {
                // MultipleS shows the currency before the last price and does not set the change
                // text here; the other styles show the change on its own.
                if (simpleListQuoteStyle == SimpleQuoteStyleType.MultipleS) {
                    // The currency comes from the row's currency ID, which handleQuoteData fills
                    // from streamed quotes.
                    txtLastPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(loop.getCurrencyID()), FormatManager.PriceQtyFormatter.formatDecimal(loop.getLastPrice(), format, roundingModeByCurrency)));
                } else {
                    txtPriceChange.setText(priceContent);
                    txtPriceChange.setContentDescription(priceContent);
                }

                // In both non-Single styles the percentage gets its own text view, made visible
                // again after the earlier reset.
                txtPriceChangePercentage.setVisibility(View.VISIBLE);
                txtPriceChangePercentage.setText(percentPlusText);
                txtPriceChangePercentage.setContentDescription(percentPlusDes);
                txtPriceChangePercentage.setTextColor(color);
            }

            ttlDynamicImgView imgMarks = (ttlDynamicImgView)abs.get(R.id.imgMarks);
            // State tag drawn from the real flag and the trade-suspended flag of the cached quote.
            imgMarks.setStateTagImg(loop.getReal(), isTradeSuspend);

            if (mvBoldFontEnable) {
                setTextBold(txtSymbolName);
                setTextBold(txtLastPrice);
                setTextBold(txtPriceChange);
                setTextBold(txtPriceChangePercentage);
            }

            // MultipleS always bolds the last price in the neutral font colour, even when bold
            // fonts are off.
            if (simpleListQuoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(txtLastPrice);
                txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            } else {
                txtLastPrice.setTextColor(color);
            }
        }
    }

    @Override
    protected void handleQuoteData(String key, MdsQuoteInfoResp mQuoteInfo) {
        List<MdsProductListLoopResp> loops = getData();
        for (MdsProductListLoopResp loop : loops) {
            if ((loop.getMarketID().getCode()+loop.getSymbolCode()).equals(key)) {
                loop.setLastPrice(mQuoteInfo.getLastPrice());
                loop.setChangePercent(mQuoteInfo.getPricePercentChange());
                loop.setChange(mQuoteInfo.getPriceChange());
                loop.setCurrencyID(mQuoteInfo.getCurrency());
                if (Utils.isNullOrEmpty(loop.getDesc()))
                    loop.setDesc(mQuoteInfo.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                break;
            }
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        return simpleListQuoteStyle.getListItemLayout();
    }

    /**
     * A null or empty list returns at once and leaves the data unchanged. reset clears the list
     * before replacing it, otherwise the loops are appended. Either way only the symbols in loops
     * are then registered, one call per market.
     */
    public void sendQuestQuote(List<MdsProductListLoopResp> loops, boolean reset) {
        if(Utils.isNullOrEmpty(loops)) return;
        if(reset) {
            reset();
            updateData(loops);
        } else  {
            appendData(loops);
        }
        for (Map.Entry<MarketID, List<String>> entry : extractToMap(loops).entrySet()) {

            MarketID marketID =  entry.getKey();
            List<String> lstStockCodes = entry.getValue();
            if (!Utils.isNullOrEmpty(lstStockCodes)) {
                this.setMarketIDAndSymbolCodes(marketID, lstStockCodes);
            }
        }
    }

    @Override
    protected void notifyChanged() {
        notifyRangeChanged(hasHeader?1:0, getData().size());
    }
}

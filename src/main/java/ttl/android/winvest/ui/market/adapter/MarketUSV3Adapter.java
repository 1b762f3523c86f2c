/*
 * Binds watch-list quote rows for a recycler list by merging each row's stored fields with the
 * latest cached quote, found by market and symbol, and laying the row out in one of three styles
 * chosen by the simple-list quote style read at construction. New lists normally go through
 * sendQuestQuote, which calls reset(), replaces the data and registers every row's symbols grouped
 * by market via extractToMap; appended lists only add rows before registering. Incoming quotes
 * reach handleQuoteData, which copies their fields into the matching row, and scrolling restarts
 * streaming for the visible slice only. The precision, percent-plus flag and quote style are fixed
 * in the constructor and shared by binding and quote handling.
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
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public class MarketUSV3Adapter extends AbsQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {

    /**
     * Decimal places passed to the percent-change calculation, taken from the "Precision" company
     * property; the cast needs that property to hold an int.
     */
    private int precision;
    /**
     * Passed both to the percent-change calculation and to price-change formatting, taken from the
     * "PercentPlus" company property.
     */
    private boolean percentPlus;
    /**
     * Chooses both the row layout in getLayoutId and the branch taken in onBindData; it is only
     * set in the constructor, so a changed setting takes effect only in a new adapter.
     */
    private SimpleQuoteStyleType quoteStyle;

    @Override
    public void updateData(List<MdsWatchListQuoteInfoResp> data) {
        // Plain updates take the signed path, so each call resets the adapter and registers the
        // new rows' symbols for quotes.
        updateData(data, true);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder,
                           int position, MdsWatchListQuoteInfoResp item) {
        // The background is reset and the theme reapplied on every bind, because a recycled holder
        // may still show an earlier row's flash or theme.
        ttlRiseFallFlashLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
        ttlLinearLayout layoutSymbol = holder.get(R.id.layoutSymbol);
        ttlLinearLayout layoutSymbolCode = holder.get(R.id.layoutSymbolCode);
        layoutSymbolCode.setVisibility(View.VISIBLE);
        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);
        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtSymbolName.setVisibility(View.VISIBLE);
        ttlTextView txtLastPrice = holder.get(R.id.txtLastPrice);
        ttlTextView txtChangePercent = holder.get(R.id.txtChangePercent);
        // Hidden by default; only the MultipleS and default branches show it again, so it stays
        // hidden for the Single style and for a null item.
        txtChangePercent.setVisibility(View.GONE);
        if (item != null) {
            MarketID marketID = item.getMarketID();
            String symbolCode = item.getSymbol();
            AccountCategory category = AppUtils.getAccountCategoryBy(marketID, symbolCode);
            // When no quote is cached, the row keeps its stored fields, the currency and contract
            // month stay empty, and priceDecimal stays null, so the market/category format is
            // used.
            MdsQuoteInfoResp mdsQuoteInfoResp = getQuoteInfoByKey(marketID, symbolCode);

            String currency = "";
            String contractMonth = "";
            String priceDecimal = null;
            boolean isTradeSuspend = false;
            if (null != mdsQuoteInfoResp) {

                currency = mdsQuoteInfoResp.getCurrency();
                contractMonth = mdsQuoteInfoResp.getContractMonth();
                priceDecimal = mdsQuoteInfoResp.getPriceDecimal();
                isTradeSuspend = mdsQuoteInfoResp.getIsTradeSuspend();

                // The item is updated in place so that getRiseFallChange and getPriceChange below
                // read the fresh values.
                item.setDesp(mdsQuoteInfoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                item.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(category, mdsQuoteInfoResp)));
                item.setLastPrice(Utils.trim(mdsQuoteInfoResp.getLastPrice()));
                item.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(category, mdsQuoteInfoResp, percentPlus, precision));
                item.setPrevClosePrice(Utils.trim(mdsQuoteInfoResp.getPrevClosePrice()));
                item.setReal(mdsQuoteInfoResp.getReal());
            }

            // With no quote the empty currency is passed here, so the rounding mode comes from
            // whatever the lookup returns for an empty key.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            String priceFormatter = mvApplicationInstance.getPriceFormat(marketID, category);
            // A quote's own decimal count replaces the market/category format; for example
            // priceDecimal "3" makes the formatter come from getDecimalFormat(3).
            if (!Utils.isNullOrEmpty(priceDecimal)) {
                int nPriceDecimal = Utils.parseInt(priceDecimal);
                priceFormatter = FormatManager.PriceQtyFormatter.getDecimalFormat(nPriceDecimal);
            }
            layoutContent.flashBgByChange(item.getRiseFallChange());
            txtSymbolName.setText(Utils.trim(item.getDesp()));

            // Futures-style symbols get the contract month joined with a hyphen, e.g. symbol "ABC"
            // and month "X1" show "ABC-X1"; an empty month or "-" falls back to the market's
            // symbol formatting.
            if (!Utils.isNullOrEmpty(contractMonth) && !"-".equals(contractMonth)) {
                txtSymbolCode.setText(String.format("%s-%s", symbolCode, contractMonth));
            } else {
                txtSymbolCode.setText(AppUtils.formatSymbolCode(marketID, symbolCode, false));
            }

            BigDecimal priceChange = item.getPriceChange();
            // One color serves the price change, the percent and, outside MultipleS, the last
            // price, so all of them follow the same rise/fall sign.
            int change_color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);

            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(item.getLastPrice(), priceFormatter, roundingMode));
            // A missing percent is shown as "-" but still passes through the percent-plus format.
            String changePercent = Utils.isNullOrEmpty(item.getChangePct()) ? "-" : item.getChangePct();
            String sOriginChangePercent = String.format(mvAppInstance.getPercentPlusFormat(), changePercent);
            // The spoken text is built from the same percent value, passed through
            // formatPriceContentDesc before formatting.
            String sContentDescPercent = String.format(mvAppInstance.getPercentPlusFormat(),
                    AccessibilityUtils.formatPriceContentDesc(changePercent));
            SimpleQuoteStyleType quoteStyle = this.quoteStyle;
            // Single style: change and percent are joined in txtPriceChange, and txtChangePercent
            // stays hidden.
            if (quoteStyle == SimpleQuoteStyleType.Single) {
                ttlTextView txtExchangeID = holder.get(R.id.txtExchangeID);
                txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
                txtExchangeID.setVisibility(View.GONE);
                ttlTextView txtPriceChange = holder.get(R.id.txtPriceChange);
                txtPriceChange.setTextColor(change_color);

                String sPriceChange = FormatManager.PriceQtyFormatter.formatDecimal(priceChange, priceFormatter, roundingMode, percentPlus);
                String sPriceChangeWithPercent = sPriceChange + sOriginChangePercent;
                String sPriceChangeWithPercentContentDesc = AccessibilityUtils.formatPriceContentDesc(sPriceChange) + sContentDescPercent;
                txtPriceChange.setText(sPriceChangeWithPercent);
                txtPriceChange.setContentDescription(sPriceChangeWithPercentContentDesc);
            } else if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
                // MultipleS overwrites the last price set above with a currency label prefix; its
                // content description uses formatPrice, which is given no rounding mode.
                txtLastPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currency),
                        FormatManager.PriceQtyFormatter.formatDecimal(item.getLastPrice(), priceFormatter, roundingMode)));
                txtLastPrice.setContentDescription(
                        MarketIDExchange.getCurrencyBy(currency) +
                                LanguageManager.getInstance().getLabel("label_lastPrice") +
                                FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice(), priceFormatter)
                );

                txtChangePercent.setVisibility(View.VISIBLE);
                txtChangePercent.setText(sOriginChangePercent);
                txtChangePercent.setContentDescription(sContentDescPercent);
                txtChangePercent.setTextColor(change_color);
            } else {
                // Default style: the change and the percent go in separate views, both colored by
                // the same rise/fall rule.
                ttlTextView txtExchangeID = holder.get(R.id.txtExchangeID);
                txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
                txtExchangeID.setVisibility(View.GONE);
                ttlTextView txtPriceChange = holder.get(R.id.txtPriceChange);
                txtPriceChange.setTextColor(change_color);

                String sPriceChange = FormatManager.PriceQtyFormatter.formatDecimal(priceChange, priceFormatter, roundingMode, percentPlus);
                txtPriceChange.setText(sPriceChange);
                txtPriceChange.setContentDescription(sPriceChange);

                txtChangePercent.setVisibility(View.VISIBLE);
                txtChangePercent.setText(sOriginChangePercent);
                txtChangePercent.setContentDescription(sContentDescPercent);
                txtChangePercent.setTextColor(change_color);
            }
            ttlDynamicImgView imgMark = holder.get(R.id.imgMarks);
            // isTradeSuspend is false whenever no quote is cached, so the mark then depends only
            // on the real flag.
            imgMark.setStateTagImg(item.getReal(), isTradeSuspend);

            // MultipleS shows the last price bold in the plain font color; the other styles color
            // it by rise or fall.
            if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(txtLastPrice);
                txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            } else {
                txtLastPrice.setTextColor(change_color);
            }
        }
    }

    /**
     * signed true resets the adapter, replaces the data and registers the symbols for quotes;
     * false only replaces the data and registers nothing.
     */
    public void updateData(List<MdsWatchListQuoteInfoResp> data, boolean signed) {
        if (signed) {
            sendQuestQuote(data, true);
        } else {
            super.updateData(data);
            Logr.d("###MarketWatchlistAdapter signed false");
        }
    }

    public MarketUSV3Adapter(Activity activity) {
        super(activity);
        setReqInstrumentInfoFlag(true);
        setSort(true);
        precision = (int) mvApplicationInstance.getCompanyProperty("Precision");
        percentPlus = (boolean) mvApplicationInstance.getCompanyProperty("PercentPlus");
        quoteStyle = mvApplicationInstance.getSimpleListQuoteStyle();
    }

    /**
     * Every row uses the one layout of the current quote style, whatever the viewType.
     */
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return quoteStyle.getListItemLayout();
    }

    @Override
    protected void handleQuoteData(String key, MdsQuoteInfoResp quoteInfoResp) {
        List<MdsWatchListQuoteInfoResp> dataList = getData();
        if (dataList != null) {
            MdsWatchListQuoteInfoResp data = null;
            for (int i = 0, size = dataList.size(); i < size; i++) {
                data = dataList.get(i);
                MarketID marketID = data.getMarketID();
                String marketCode = marketID.getCode();
                String symbolCode = data.getSymbol();

                String id = marketCode + symbolCode;
                if (id.equals(key)) {
                    AccountCategory category = AppUtils.getAccountCategoryBy(marketID, symbolCode);
                    data.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(category, quoteInfoResp)));
                    data.setLastPrice(Utils.trim(quoteInfoResp.getLastPrice()));
                    data.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(category, quoteInfoResp, percentPlus, precision));
                    data.setPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
                    data.setDesp(quoteInfoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                    data.setReal(quoteInfoResp.getReal());
                    return;
                }
            }
        }
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int startPosition, int endPosition, boolean isHorizontal) {
        // Horizontal scrolling stops streaming first; vertical scrolling does not.
        if (isHorizontal) {
            stopStreamingQuotes();
        }

        // A negative position, such as when no row is visible, leaves streaming untouched and
        // returns false.
        if ((startPosition < 0) || (endPosition < 0)) {
            return false;
        }

        List<MdsWatchListQuoteInfoResp> data = getData();
        if (Utils.isNullOrEmpty(data)) {
            return false;
        }
        // endPosition is inclusive, hence the +1: positions 3 to 7 give five rows. endPosition
        // must be below the list size, or subList throws.
        List<MdsWatchListQuoteInfoResp> sectionData = data.subList(startPosition, endPosition + 1);
        if (sectionData != null) {
            startStreamingQuotes(extractToMap(sectionData));
            return true;
        }
        return false;
    }

    /**
     * No view type is treated as a position row.
     */
    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    /**
     * Calls reset() and then registers every current row again; with null or empty data it returns
     * right after reset() with nothing registered, because extractToMap then gives an empty map.
     */
    public void refreshQuote() {
        Logr.d("##########market watchlist refreshQuote");

        reset();
        HashMap<MarketID, List<String>> map = extractToMap(getData());
        if (Utils.isNullOrEmpty(map)) return;
        Set<Map.Entry<MarketID, List<String>>> set = map.entrySet();
        for (Map.Entry<MarketID, List<String>> entry : set) {
            MarketID marketID = entry.getKey();
            List<String> symbolCodes = entry.getValue();
            setMarketIDAndSymbolCodes(marketID, symbolCodes, true);
        }
    }

    /**
     * isLastList true replaces the data and false appends to it; either way only the rows passed
     * in are registered, not the whole list.
     */
    public void sendQuestQuote(List<MdsWatchListQuoteInfoResp> data, boolean isLastList) {
        if (isLastList) {
            reset();
            super.updateData(data);
        } else {
            appendData(data);
        }
        HashMap<MarketID, List<String>> map = extractToMap(data);
        if (Utils.isNullOrEmpty(map)) return;
        Set<Map.Entry<MarketID, List<String>>> set = map.entrySet();
        for (Map.Entry<MarketID, List<String>> entry : set) {
            MarketID marketID = entry.getKey();
            List<String> symbolCodes = entry.getValue();
            setMarketIDAndSymbolCodes(marketID, symbolCodes, true);
        }
    }

    /**
     * Returns true as soon as any non-null row is outside a VA market, e.g. a VA row followed by a
     * non-VA row gives true. It returns false when every non-null row is VA, and defVal only when
     * the list is null or empty.
     */
    public boolean checkQuoteDisclaimerVisibleWithVA(boolean defVal) {
        List<MdsWatchListQuoteInfoResp> data = getData();
        if (!Utils.isNullOrEmpty(data)) {
            for (MdsWatchListQuoteInfoResp item : data) {
                if (item != null && item.getMarketID().isVAMarket() == false) {
                    return true;
                }
            }
            return false;
        }
        return defVal;
    }

    /**
     * Groups symbols by market in list order, keeping duplicates: rows (M1,A), (M2,B), (M1,C) give
     * M1 to [A, C] and M2 to [B]. A null list gives an empty map, while a null row throws at
     * getMarketID.
     */
    private HashMap<MarketID, List<String>> extractToMap(List<MdsWatchListQuoteInfoResp> dataList) {
        HashMap<MarketID, List<String>> map = new HashMap<>();
        if (dataList != null) {
            for (MdsWatchListQuoteInfoResp resp : dataList) {
                MarketID marketID = resp.getMarketID();
                String symbolCode = resp.getSymbol();
                if (map.containsKey(marketID)) {
                    map.get(marketID).add(symbolCode);
                } else {
                    List<String> symbolCodeList = new ArrayList<>();
                    symbolCodeList.add(symbolCode);
                    map.put(marketID, symbolCodeList);
                }
            }
        }
        return map;
    }
}

/*
 * Binds a list of quote rows to views and keeps each row's price, change, change percentage and
 * turnover in step with market data. When rows are appended or replaced, their symbol codes are
 * grouped by market and registered through setMarketIDAndSymbolCodes before the base class
 * receives the rows. On scroll, only the visible rows are grouped again and handed to MDSManager
 * to start streaming. Streamed quotes are matched to a row by market code plus symbol code and
 * copied onto it; binding also copies any cached quote onto the row before formatting it for the
 * current list style.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class WarrantBullBearItemAdapter extends AbsQuotesRecyclerAdapter<MdsWarrantBullBearLoopResp> {

    /**
     * Sorting is enabled and the precision and turnover format are read from the company
     * configuration once, here. The casts require the "Precision" property to be an Integer and
     * "TurnoverDecimalFormat" to be a String.
     */
    public WarrantBullBearItemAdapter(Activity activity) {
        super(activity);
        this.setSort(true);
        this.precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        this.turnoverFormat = (String) WinvestConfig.getInstance().getCompanyProperty("TurnoverDecimalFormat");
        quoteStyle = mvAppInstance.getSimpleListQuoteStyle();
    }


    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return quoteStyle.getWarrantsCBBCListItemLayout();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * Decimal places for the change percentage in onBindData. Inside onBindData the
     * price-precision branch declares a local of the same name, which hides this field only within
     * that block.
     */
    private int precision;
    private String turnoverFormat;
    private SimpleQuoteStyleType quoteStyle;

    /**
     * Only the rows passed in this call are grouped and registered. Earlier rows were registered
     * by their own appendData or updateData call.
     */
    @Override
    public void appendData(List<MdsWarrantBullBearLoopResp> data) {
        groupByMarket(data);
        super.appendData(data);
    }

    @Override
    public void updateData(List<MdsWarrantBullBearLoopResp> data) {

        // Order matters: reset runs first, then the new rows are grouped and registered, then the
        // base class gets the full replacement list.
        this.reset();
        groupByMarket(data);
        super.updateData(data);
    }

    /**
     * Null data returns before anything is registered. Duplicate symbol codes are kept, and a row
     * whose MarketID is null goes under a null key, which HashMap accepts. Example: rows (M1,"A"),
     * (M1,"B"), (M2,"C") give M1→["A","B"] and M2→["C"]. setMarketIDAndSymbolCodes is then called
     * once per market, in HashMap order, which is unspecified.
     */
    private void groupByMarket(List<MdsWarrantBullBearLoopResp> data) {
        if (data == null) {
            return;
        }
        Map<MarketID, List<String>> map = new HashMap<>();
        for (MdsWarrantBullBearLoopResp info : data) {
            MarketID key = info.getMarketID();
            String symbolCode = info.getSymbolCode();

            if (map.containsKey(key)) {
                map.get(key).add(symbolCode);
            } else {
                List<String> list = new ArrayList<>();
                list.add(symbolCode);
                map.put(key, list);
            }
        }

        Iterator<Entry<MarketID, List<String>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<MarketID, List<String>> entry = iterator.next();
            MarketID marketCode = entry.getKey();
            List<String> symbols = entry.getValue();
            this.setMarketIDAndSymbolCodes(marketCode, symbols);
        }
    }


    /**
     * refCode must equal the market's code with the symbol code appended. For a market code "X"
     * and symbol "100", it must be "X100". Rows with a null MarketID are skipped. Only the first
     * matching row is updated, and the loop stops there.
     */
    @Override
    protected void handleQuoteData(String refCode, MdsQuoteInfoResp quoteObj) {
        for (MdsWarrantBullBearLoopResp info : getData()) {
            if (info.getMarketID() != null && (info.getMarketID().getCode() + info.getSymbolCode()).equals(refCode)) {
                info.setLastPrice(quoteObj.getLastPrice());
                info.setChangePercent(quoteObj.getPricePercentChange());
                info.setChange(quoteObj.getPriceChange());
                info.setTurnover(quoteObj.getTurnover());
                break;
            }
        }
    }

    /**
     * With forceStart, every current stream is stopped before the visible range is restarted. The
     * method returns false for a negative index or an empty list. Otherwise it returns true, even
     * if no market had a symbol to stream.
     */
    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int startIndex, int endIndex, boolean forceStart) {
        if (forceStart) {
            this.stopStreamingQuotes();
        }
        boolean handled = false;
        if (startIndex >= 0 && endIndex >= 0) {
            List<MdsWarrantBullBearLoopResp> list = getData();
            if (Utils.isNullOrEmpty(list)) {
                return handled;
            }

            // endIndex is inclusive, so the range 3..7 yields five rows. endIndex must be below
            // the list size and startIndex at most endIndex + 1, or subList throws
            // IndexOutOfBoundsException.
            List<MdsWarrantBullBearLoopResp> subList = list.subList(startIndex, (endIndex + 1));
            if (subList != null) {

                Map<MarketID, List<String>> streamMap = new HashMap<>();
                for (MdsWarrantBullBearLoopResp info : subList) {
                    if (info == null) {
                        continue;
                    }
                    MarketID key = info.getMarketID();
                    if (key == null) {
                        continue;
                    }

                    // A market's list is created even when that row's symbol is null or empty.
                    // Such a list can therefore stay empty, and the loop below skips empty lists.
                    List<String> symbolCodeList = streamMap.get(key);
                    if (symbolCodeList == null) {
                        symbolCodeList = new ArrayList<>();
                        streamMap.put(key, symbolCodeList);
                    }

                    String symbolCode = info.getSymbolCode();
                    if (!Utils.isNullOrEmpty(symbolCode)) {
                        symbolCodeList.add(symbolCode);
                    }
                }

                Iterator<Entry<MarketID, List<String>>> iterator = streamMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<MarketID, List<String>> entry = iterator.next();
                    List<String> symbolCodes = entry.getValue();
                    if (Utils.isNullOrEmpty(symbolCodes)) {
                        continue;
                    }
                    MDSManager.getInstance().startStreamQuotes(entry.getKey(), symbolCodes);
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Colours and typefaces are set on every bind because holders are recycled. Otherwise a reused
     * row would keep whatever a previous row set.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsWarrantBullBearLoopResp> holder, final int position, final MdsWarrantBullBearLoopResp info) {
        ttlTextView txtCode = (ttlTextView) holder.get(ttl.android.winvest.R.id.txtSymbolCode);
        txtCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtCode.setNumSpaceEnable(true);
        int textColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");

        ttlTextView txtName = (ttlTextView) holder.get(ttl.android.winvest.R.id.txtSymbolName);
        txtName.setTextColor(textColor);
        final ttlTextView txtLastPrice = (ttlTextView) holder.get(ttl.android.winvest.R.id.txtLastPrice);
        final ttlTextView txtChangePercent = (ttlTextView) holder.get(ttl.android.winvest.R.id.txtGain);
        final ttlTextView txtTurnOver = (ttlTextView) holder.get(ttl.android.winvest.R.id.txtTurnover);
        txtTurnOver.setTextColor(textColor);

        if(mvBoldFontEnable) {
            setTextBold(txtLastPrice);
            setTextBold(txtChangePercent);
            setTextBold(txtTurnOver);
        }
        if (info != null) {
            boolean showHaltFlag = false;
            MarketID marketID = info.getMarketID();
            String symbolCode = info.getSymbolCode();
            txtCode.setText(symbolCode);
            txtCode.setContentDescription(MarketIDExchange.getContentDescriptionBy(marketID) + symbolCode);
            txtName.setTypefaceStyle("Medium");
            txtName.setText(info.getDespBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtName.changeLanguage();


            // A cached quote overwrites the row's real flag, price, change, percentage and
            // turnover, so the row shows the latest cached values. With no quote, pricePrecision
            // stays null and the currency stays "", so the config price format and the
            // empty-currency rounding mode are used.
            MdsQuoteInfoResp quoteObj = getQuoteInfoByKey(marketID, symbolCode);
            String pricePrecision = null;
            String turnoverCurrency = "";
            if (quoteObj != null) {
                showHaltFlag = quoteObj.getIsTradeSuspend();
                info.setReal(quoteObj.getReal());
                info.setLastPrice(quoteObj.getLastPrice());
                info.setChangePercent(quoteObj.getPricePercentChange());
                info.setChange(quoteObj.getPriceChange());
                info.setTurnover(quoteObj.getTurnover());

                pricePrecision = quoteObj.getPriceDecimal();
                turnoverCurrency = quoteObj.getCurrency();
            }

            AccountCategory category = AppUtils.getAccountCategoryBy(marketID, symbolCode);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(turnoverCurrency);
            // The market and account category give the default price format. A non-empty decimal
            // count from the quote replaces it. For example, "3" produces the format for three
            // decimal places.
            String price_format = WinvestConfig.getInstance().getPriceFormat(marketID, category);
            if (!Utils.isNullOrEmpty(pricePrecision)) {
                int precision = Utils.parseInt(pricePrecision);
                price_format = FormatManager.PriceQtyFormatter.getDecimalFormat(precision);
            }

            // A missing change is treated as zero, so the rise/fall colour for price and
            // percentage still resolves.
            BigDecimal changeValue = info.getChange();
            if (changeValue == null) {
                changeValue = BigDecimal.ZERO;
            }
            int changeColor = WinvestPreferenceManager.getInstance().getRiseFallColor(changeValue);
            txtLastPrice.setTextColor(changeColor);
            // The MultipleS style drops the market icon. It prefixes the price with the currency
            // from the quote and prints the turnover as "label: value" in the thin font colour,
            // overriding the colour set above. Every other style puts the market icon beside the
            // code and shows the bare price and turnover.
            if (this.quoteStyle == SimpleQuoteStyleType.MultipleS) {
                txtCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                String priceValue = FormatManager.PriceQtyFormatter.formatDecimal(info.getLastPrice(), price_format, roundingMode);
                String currency = MarketIDExchange.getCurrencyBy(turnoverCurrency);
                txtLastPrice.setText(String.format("%s %s", currency, priceValue));
                txtLastPrice.setContentDescription(CurrencyCategory.getCurrency(turnoverCurrency) + LanguageManager.getInstance().getLabel("label_lastPrice") + FormatManager.PriceQtyFormatter.formatPrice(info.getLastPrice(), price_format));

                txtTurnOver.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));
                txtTurnOver.setText(String.format("%s: %s", LanguageManager.getInstance().getLabel("label_turnover"), AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(info.getTurnover()), this.turnoverFormat)));
                txtTurnOver.setContentDescription(LanguageManager.getInstance().getLabel("label_turnover") + " " + AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(info.getTurnover()), this.turnoverFormat)));
            } else {
            	txtCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
                txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(info.getLastPrice(), price_format, roundingMode));
                txtLastPrice.setContentDescription(LanguageManager.getInstance().getLabel("label_lastPrice") + " " + FormatManager.PriceQtyFormatter.formatDecimal(info.getLastPrice(), price_format, roundingMode));
                txtTurnOver.setText(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(info.getTurnover()), this.turnoverFormat));
                txtTurnOver.setContentDescription(LanguageManager.getInstance().getLabel("label_turnover") + " " + AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(info.getTurnover()), this.turnoverFormat)));
            }

            // When the percentage is null, the view is cleared.
            if (info.getChangePercent() != null) {
                txtChangePercent.setTextColor(changeColor);
                // The "%" sign is stripped before reformatting with the configured precision, so
                // "1.25%" is passed on as "1.25". The formatted text also serves as the
                // accessibility description.
                String contentDesc = FormatManager.PriceQtyFormatter.formatPercentage(info.getChangePercent().replace("%", ""), precision, true);
                txtChangePercent.setText(contentDesc);
                txtChangePercent.setContentDescription(AccessibilityUtils.formatPriceContentDesc(contentDesc));
            } else {
                txtChangePercent.setText("");
                txtChangePercent.setContentDescription("");
            }

            final ttlDynamicImgView imgMarks = (ttlDynamicImgView) holder.get(ttl.android.winvest.R.id.imgMarks);
            // showHaltFlag stays false when no cached quote exists, so only the real flag then
            // affects the mark.
            imgMarks.setStateTagImg(info.getReal(), showHaltFlag);
        }

        // The click listener is attached outside the null check. The callback can therefore
        // receive a null row, together with the position captured at bind time.
        View viewItemClick = holder.get(ttl.android.winvest.R.id.quoteClick);
        viewItemClick.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {

                notifyItemClickCallback(position, info, view);
            }
        });

        // The row background and theme are reapplied on each bind, like the text colours above.
        ttlFrameLayout layoutItem = (ttlFrameLayout) holder.get(ttl.android.winvest.R.id.layoutContent);
        layoutItem.setFocusable(true);
        layoutItem.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutItem.onThemeChanged();
    }
}

/*
 * Binds listed IPO stocks into rows of a sortable quote list: code with market icon, name, a
 * labelled listed price prefixed by the IPO's own currency, last price prefixed by the quote
 * currency, change percent and a state icon. Live prices reach the items two ways. handleQuoteData
 * writes an incoming quote into the matching list item, and onBindData also pulls the cached quote
 * through getQuoteInfoByKey and writes it onto the item before formatting. setIpoSymbolsMap resets
 * the inherited symbol registration and registers each market's codes again. Percentage precision
 * and the plus-sign flag are read once, at construction, through the inherited mvAppInstance.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class IPOListedItemAdapter extends AbsNewQuotesRecyclerAdapter<IPOStockCType>
{
    /**
     * Decimal places and plus-sign flag for the change text, fixed for the lifetime of this
     * adapter.
     */
    private int precision = (int) mvAppInstance.getCompanyProperty("Precision");
    private boolean percentPlus = (boolean) mvAppInstance.getCompanyProperty("PercentPlus");

    public IPOListedItemAdapter(Activity activity)
    {
        super(activity);
        // Sorting is enabled in the base adapter as soon as it is constructed.
        setSort(true);
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int i)
    {
        return R.layout.wv_view_list_item_ipo_listed;
    }

    @Override
    public void onBindData(final AbsRecyclerViewHolder<IPOStockCType> holder, int position, final IPOStockCType ipoStockCType)
    {
        // Styling runs before the null check, so a recycled holder is re-themed even when the item
        // is null and then keeps its old texts.
        ttlConstraintLayout rootView = (ttlConstraintLayout) holder.get(R.id.layoutListed);
        rootView.setBackgroundDrawableResID("bg_btn_default_theme");
        rootView.onThemeChanged();

        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        ttlDynamicImgView imgMarks = holder.get(R.id.imgMarks);

        TextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtListedPrice = holder.get(R.id.txtListedPrice);
        txtListedPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ipo_listed_issue_price_font_color"));

        TextView txtLastPrice = holder.get(R.id.txtLastPrice);
        txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtRiseFall = holder.get(R.id.txtRiseFall);


        if (ipoStockCType != null)
        {

            final MarketID marketID = MarketID.getMarketIDbyName(ipoStockCType.getMarketID());
            String instrumentID = ipoStockCType.getInstrumentID();
            // The IPO's own currency ID drives both the listed-price prefix and the rounding mode
            // below. When it is null or empty the prefix is blank and getCurrencyBy is not called.
            String ipoCurrency = ipoStockCType.getCurrencyID();
            String listedCurrency = Utils.isNullOrEmpty(ipoCurrency) ? "" : MarketIDExchange.getCurrencyBy(ipoCurrency);
            Drawable drawable = MarketIDExchange.getMarketDrawable4List(marketID);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            txtSymbolCode.setText(instrumentID);

            String lang = WinvestPreferenceManager.getInstance().getLanguageString();
            txtSymbolName.setText(ipoStockCType.getInstrumentName(lang));

            MdsQuoteInfoResp infoResp = getQuoteInfoByKey(marketID, instrumentID);

            BigDecimal lastPrice;
            boolean isTradeSuspend = false;
            String currency = "";
            String priceDecimal = null;
            // A cached quote overwrites last price, change and real flag on the item. Without one,
            // the suspend flag stays false, priceDecimal stays null and the currency stays empty.
            if (infoResp != null)
            {

                ipoStockCType.setLastPrice(infoResp.getLastPrice());
                ipoStockCType.setChange(infoResp.getPriceChange());
                ipoStockCType.setReal(infoResp.getReal());
                isTradeSuspend = infoResp.getIsTradeSuspend();

                priceDecimal = infoResp.getPriceDecimal();
                currency = infoResp.getCurrency();
            }

            // The quote currency goes through the same getCurrencyBy mapping only when present, so
            // with no quote the last-price prefix is empty.
            if (!Utils.isNullOrEmpty(currency))
            {
                currency = MarketIDExchange.getCurrencyBy(currency);
            }

            imgMarks.setStateTagImg(ipoStockCType.getReal(), isTradeSuspend);

            final AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID, instrumentID);
            final RoundingMode baseMode;

            final String pattern;
            // Rounding follows the IPO currency rather than the quote currency. Both prices
            // therefore round the same way even when no quote is cached.
            baseMode = RuntimeData.getInstance().getRoundingModeByCurrency(ipoCurrency);
            pattern = WinvestConfig.getInstance().getPriceFormat(marketID, accountCategory);

            String format = pattern;
            // A decimal count from the quote replaces the configured pattern; e.g. priceDecimal
            // "2" gives getDecimalFormat(2) for both prices.
            if (!Utils.isNullOrEmpty(priceDecimal))
            {
                format = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(priceDecimal));
            }

            NBigDecimal confirmedPrice = Utils.parseBigDecimal(ipoStockCType.getConfirmedPrice());

            lastPrice = ipoStockCType.getLastPrice();

            // Label, currency and number are joined by single spaces. With an empty
            // listedCurrency, the label and the number end up separated by two spaces.
            txtListedPrice.setText(String.format("%s %s %s",
                    getLabelString("label_listed_price"), listedCurrency,
                    FormatManager.PriceQtyFormatter.formatDecimal(confirmedPrice, format, baseMode)));

            // With no quote currency this text starts with a space before the formatted number.
            txtLastPrice.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, format, baseMode)));

            // Read from the item after the quote update, so text and colour both reflect the
            // latest change that was stored.
            BigDecimal changePercent = ipoStockCType.getChangePercent();

            txtRiseFall.setText(FormatManager.PriceQtyFormatter.toPercentageString(changePercent, precision, percentPlus));
            txtRiseFall.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(changePercent));
        }

    }

    /**
     * A null or empty map is ignored and leaves the current registration in place. Otherwise reset
     * clears it and each market's code list is registered with false as the third argument.
     */
    public void setIpoSymbolsMap(HashMap<MarketID, List<String>> stringListHashMap)
    {
        if (stringListHashMap == null)
        {
            return;
        }

        if (stringListHashMap.size() > 0)
        {
            reset();
            Iterator<Map.Entry<MarketID, List<String>>> iterator = stringListHashMap.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<MarketID, List<String>> entry = iterator.next();
                setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
            }
        }
    }

    /**
     * The row key is the market ID string directly followed by the instrument ID, so the incoming
     * key must use the same form; e.g. "HK" and "00700" give "HK00700". Only the first matching
     * item is updated, and no view refresh is requested here. The suspend flag is not stored, and
     * quoteInfoResp must be non-null whenever a row matches.
     */
    @Override
    public void handleQuoteData(String keyMarketInstrument, MdsQuoteInfoResp quoteInfoResp)
    {
        for (IPOStockCType ipoStockCType : getData())
        {
            String _key = ipoStockCType.getMarketID() + ipoStockCType.getInstrumentID();
            if (_key.equals(keyMarketInstrument))
            {
                ipoStockCType.setLastPrice(quoteInfoResp.getLastPrice());
                ipoStockCType.setChange(quoteInfoResp.getPriceChange());
                ipoStockCType.setReal(quoteInfoResp.getReal());
                break;
            }
        }
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position)
    {
        return false;
    }

}

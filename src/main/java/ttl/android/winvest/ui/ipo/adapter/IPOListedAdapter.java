/*
 * Binds each listed IPO stock (IPOStockCType) into a themed row showing code with market icon,
 * name, confirmed listing price, last price, percentage change and a state icon. onBindData pulls
 * the cached quote for the row's market and instrument through the inherited getQuoteInfoByKey. It
 * writes last price, change and real flag back onto the row object, then formats from that object,
 * so the list items themselves carry the latest quote values. setIpoSymbolsMap clears the
 * inherited symbol registration with reset and registers each market's codes again.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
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
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class IPOListedAdapter extends AbsQuotesRecyclerAdapter<IPOStockCType>
{
    /**
     * Decimal places passed to toPercentageString for the change column; read once when the
     * adapter is built, so an existing adapter does not see later config changes.
     */
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    /**
     * Passed with precision as the last argument of toPercentageString for every row's change
     * text.
     */
    private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

    public IPOListedAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int i)
    {
        return R.layout.wv_ipo_listed_item_layout;
    }

    /**
     * Theme colours are applied before the null check, so a recycled holder is restyled even for a
     * null item. In that case its texts keep whatever the previous binding left.
     */
    @Override
    public void onBindData(final AbsRecyclerViewHolder<IPOStockCType> holder, int position, final IPOStockCType ipoStockCType)
    {

        ttlLinearLayout rootView = (ttlLinearLayout) holder.get(R.id.llyt_content);
        rootView.setBackgroundDrawableResID("bg_btn_default_theme");
        rootView.onThemeChanged();

        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        ttlDynamicImgView imgMarks = holder.get(R.id.imgMarks);

        TextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtListedPrice = holder.get(R.id.txtListedPrice);
        txtListedPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtLastPrice = holder.get(R.id.txtLastPrice);
        txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtRiseFall = holder.get(R.id.txtRiseFall);


        if (ipoStockCType != null)
        {

            // The market name string becomes a MarketID, which then keys the market icon, the
            // quote lookup, the account category and the price pattern below.
            final MarketID marketID = MarketID.getMarketIDbyName(ipoStockCType.getMarketID());
            String instrumentID = ipoStockCType.getInstrumentID();
            Drawable drawable = MarketIDExchange.getMarketDrawable4List(marketID);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            txtSymbolCode.setText(instrumentID);

            String lang = WinvestPreferenceManager.getInstance().getLanguageString();
            txtSymbolName.setText(ipoStockCType.getInstrumentName(lang));

            MdsQuoteInfoResp infoResp = getQuoteInfoByKey(marketID, instrumentID);

            BigDecimal lastPrice;
            boolean isTradeSuspend = false;
            String priceDecimal = null,currency = "";
            // A cached quote overwrites last price, change and real flag on the shared item.
            // Without one, the item keeps its earlier values, priceDecimal stays null, currency
            // stays empty and the suspend flag stays false.
            if (infoResp != null)
            {

                ipoStockCType.setLastPrice(infoResp.getLastPrice());
                ipoStockCType.setChange(infoResp.getPriceChange());
                ipoStockCType.setReal(infoResp.getReal());
                isTradeSuspend = infoResp.getIsTradeSuspend();

                priceDecimal = infoResp.getPriceDecimal();
                currency = infoResp.getCurrency();
            }
            
            final AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID, instrumentID);
            final RoundingMode baseMode;

            final String pattern;
            // Rounding mode follows the quote currency, which is the empty string when no quote is
            // cached.
            baseMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            pattern = WinvestConfig.getInstance().getPriceFormat(marketID, accountCategory);

            String format = pattern;
            // A decimal count from the quote overrides the market/account-category pattern; e.g.
            // priceDecimal "3" gives getDecimalFormat(3).
            if (!Utils.isNullOrEmpty(priceDecimal))
            {
                format = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(priceDecimal));
            }
            
            // The confirmed price is held as a string on the item and parsed here. Both prices
            // then use the same format and rounding mode.
            NBigDecimal confirmedPrice = Utils.parseBigDecimal(ipoStockCType.getConfirmedPrice());

            lastPrice = ipoStockCType.getLastPrice();

            txtListedPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(confirmedPrice, format, baseMode));
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, format, baseMode));

            // Read after setChange above, so it reflects a fresh quote when one was found; the
            // same value also picks the text colour.
            BigDecimal changePercent = ipoStockCType.getChangePercent();

            txtRiseFall.setText(FormatManager.PriceQtyFormatter.toPercentageString(changePercent, precision, percentPlus));
            txtRiseFall.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(changePercent));

            imgMarks.setStateTagImg(ipoStockCType.getReal(), isTradeSuspend);

        }

    }

    /**
     * A null or empty map returns at once and leaves the current registration untouched. Otherwise
     * everything is reset, then each market's code list is registered in map iteration order with
     * false as the third argument.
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
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position)
    {
        return false;
    }

}

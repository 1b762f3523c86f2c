/*
 * Fills the rows of a top-rank market list with instrument code, name, last price, percent change
 * and turnover, plus a market icon and a status mark. The constructor reads the number formats,
 * percent precision and list style from company config once, and every bind reuses them.
 * onBindData uses the price decimals of a cached quote for the row's market and code when there is
 * one, and otherwise the per-market price format; it also copies that quote's currency into the
 * row. appendData and updateData pass the new rows' codes to the base adapter under the first
 * row's market.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.runtime.RuntimeData;

public class MarketInfoTopRankWithTurnOverAdapter extends AbsNewQuotesRecyclerAdapter<MdsTopRankQuoteLoopResp> {

    public String mvPriceFormat;
    /**
     * The default of 3 is replaced in the constructor. It is the digit count passed to the
     * percent-change formatter.
     */
    private int precision = 3;
    private boolean percentPlus;

    private String amountFormat;
    private SimpleQuoteStyleType quoteStyleType;
    private String turnoverDecimalFormat;
    /**
     * Read only in the MultipleS style, where the turnover text is shown just for the Turnover
     * ranking.
     */
    private TopRankType topRankType;

    private boolean showMarketIcon = true;

    public MarketInfoTopRankWithTurnOverAdapter(Activity activity) {
        super(activity);
        // These set the base adapter's request flags for this list: quote info off, instrument
        // info on.
        setReqQuoteInfoFlag(false);
        setReqInstrumentInfoFlag(true);

        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        // Each cast needs its property present with that type. A missing Precision or PercentPlus
        // fails when it is unboxed.
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        turnoverDecimalFormat = (String) WinvestConfig.getInstance().getCompanyProperty("TurnoverDecimalFormat");
        quoteStyleType = WinvestConfig.getInstance().getSimpleListQuoteStyle();
    }

    /**
     * Returns the value it stores, so the call can be chained. The value matters only in the
     * MultipleS branch of onBindData.
     */
    public TopRankType setTopRankType(TopRankType topRankType) {
        return this.topRankType = topRankType;
    }

    @Override
    public void setCanShowMarketIcon(boolean canShowMarketIcon) {
        this.showMarketIcon = canShowMarketIcon;
    }


    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return quoteStyleType.getTopRankListItemLayout();
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsTopRankQuoteLoopResp> holder, int position, MdsTopRankQuoteLoopResp data) {
        ttlLinearLayout layoutInstrumentID = (ttlLinearLayout) holder.get(R.id.layoutInstrumentID);
        ttlImageView imgStock = (ttlImageView) holder.get(R.id.imgStock);
        ttlTextView txtInstrumentID = (ttlTextView) holder.get(R.id.txtInstrumentID);
        txtInstrumentID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtInstrumentID.setNumSpaceEnable(true);
        ttlTextView txtInstrumentName = (ttlTextView) holder.get(R.id.txtInstrumentName);
        txtInstrumentName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        ttlTextView txtGain = (ttlTextView) holder.get(R.id.txtGain);
        ttlTextView txtTurnover = (ttlTextView) holder.get(R.id.txtTurnover);
        txtTurnover.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // Starts at zero, so a null row still gets the rise/fall colour that goes with zero
        // change.
        BigDecimal change = BigDecimal.ZERO;
        if (data != null) {
            MarketID marketID = data.getMarketID();
            String symbolCode = data.getID();
            AccountCategory accCategory = AppUtils.getAccountCategoryBy(marketID, symbolCode);

            String quoteDec = null;
            String currency = "";
            MdsQuoteInfoResp quoteInfo = getQuoteInfoByKey(marketID, symbolCode);
            // With no cached quote, quoteDec stays null and currency stays empty. The market
            // default price format and the rounding mode for an empty currency are then used.
            if (quoteInfo != null) {
                quoteDec = quoteInfo.getPriceDecimal();
                currency = quoteInfo.getCurrency();

                // Update currency to item
                data.setCurrency(currency);
            }
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            String priceFormat = mvApplicationInstance.getPriceFormat(marketID, accCategory);
            // The quote's own decimal count overrides the market format. For example, a quote
            // reporting "3" gets a format built from the parsed count 3 instead of the market
            // default.
            if (!Utils.isNullOrEmpty(quoteDec))
                priceFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(quoteDec));
            imgStock.setImageDrawable(MarketIDExchange.getMarketDrawable4List(marketID));
            imgStock.setVisibility(showMarketIcon ? View.VISIBLE : View.GONE);

            txtInstrumentID.setText(symbolCode);
            txtInstrumentName.setText(data.getDesp());
            // Turnover is parsed from the row's text and formatted with the configured turnover
            // pattern before any label is added.
            String turnover = AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(data.getTurnover()), turnoverDecimalFormat);
            String lastPrice = FormatManager.PriceQtyFormatter.formatDecimal(data.getPrice(), priceFormat, roundingMode);
            // In the MultipleS style the price is prefixed with the currency label for the row's
            // currency, which was just copied from the quote. Turnover becomes its localised
            // label, a colon and the value.
            if (quoteStyleType == SimpleQuoteStyleType.MultipleS) {
                lastPrice = String.format("%s %s", MarketIDExchange.getCurrencyBy(data.getCurrency()), lastPrice);
                turnover = String.format("%s: %s", getLabelString("label_turnover"), turnover);
            }
            txtLastPrice.setText(lastPrice);
            // Percent change uses the configured precision. percentPlus is passed through as the
            // formatter's plus flag.
            String pct = FormatManager.PriceQtyFormatter.toPercentageString(Utils.parseBigDecimal(data.getPctChange()), precision, percentPlus);
            txtGain.setText(pct);
            // The accessibility text is built from the same formatted percent string, so it
            // matches what is shown.
            txtGain.setContentDescription(AccessibilityUtils.formatPriceContentDesc(pct));
            txtTurnover.setText(turnover);
            change = data.getChange();
            ttlDynamicImgView imgMarks = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            imgMarks.setStateTagImg(data.getReal(), false);
        }
        // The colour comes from the absolute change, not the percent, and is applied to the gain
        // text in every style.
        int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(change);
        txtGain.setTextColor(riseFallColor);

        // Background, theme and language are reapplied on every bind because row views are reused
        // across positions.
        ttlLinearLayout item = (ttlLinearLayout) holder.get(R.id.llyt_content);

        item.setBackgroundDrawableResID("bg_btn_default_theme");
        item.onThemeChanged();
        item.changeLanguage();

        // Text is bold only when the base adapter's bold flag is on and the style is not
        // MultipleS.
        if (mvBoldFontEnable && quoteStyleType != SimpleQuoteStyleType.MultipleS) {
            setTextBold(txtInstrumentName);
            setTextBold(txtGain);
            setTextBold(txtTurnover);
            setTextBold(txtLastPrice);
        }

        // is mds style
        if (quoteStyleType == SimpleQuoteStyleType.MultipleS) {
            txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            txtTurnover.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
            // The turnover text is visible only for the Turnover ranking. If topRankType was never
            // set, it is hidden.
            if (topRankType != TopRankType.Turnover) {
                txtTurnover.setVisibility(View.GONE);
            } else {
                txtTurnover.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside MultipleS the last price takes the same rise/fall colour as the gain.
            txtLastPrice.setTextColor(riseFallColor);
        }
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void appendData(List<MdsTopRankQuoteLoopResp> data) {
        // Both appendData and updateData pass codes on after the base adapter has taken the rows.
        // With appendData, only the appended batch is registered.
        super.appendData(data);
        updateMarketSymbolCodes(data);
    }

    @Override
    public void updateData(List<MdsTopRankQuoteLoopResp> data) {
        super.updateData(data);
        updateMarketSymbolCodes(data);
    }

    /**
     * Every code is registered under the first row's market, so each list is expected to hold a
     * single market. A null or empty list registers nothing.
     */
    private void updateMarketSymbolCodes(List<MdsTopRankQuoteLoopResp> data) {
        if (Utils.isNullOrEmpty(data))
            return;
        MarketID marketID = data.get(0).getMarketID();
        List<String> symbolCodeList = new ArrayList<String>();
        for (MdsTopRankQuoteLoopResp mdsTopRankQuoteLoopResp : data) {
            symbolCodeList.add(mdsTopRankQuoteLoopResp.getID());
        }
        setMarketIDAndSymbolCodes(marketID, symbolCodeList, true);
    }
}

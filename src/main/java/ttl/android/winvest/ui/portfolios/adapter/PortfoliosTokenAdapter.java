/*
 * Shows portfolio positions in an expandable list with one section per market. setMarketMap turns
 * a market-to-positions map into sorted DataTree groups and, when real-time quotes are configured,
 * registers each market's instrument IDs for streaming. Group headers total the market value and
 * P/L of their positions, and each row shows one position's price, quantity, cost and P/L.
 * Streamed quotes reach the data through handleQuoteData or getIndexOfAdapterBy, which write the
 * last price and may broadcast ITEM_EVENT_MARKET_VALUE_SUM. Two shared settings steer every value:
 * isShowEqualCcy picks native or client-base amounts, and customCostOpen picks the standard P/L
 * view or the custom-cost view.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

/**
 * Fills section headers with SectionListHeaderInfo and rows with PortfolioInstrumentInfoResp,
 * using the layouts returned by getGroupLayoutId and getSubItemLayoutId.
 */
public class PortfoliosTokenAdapter extends AbsExpandSectionViewAdapter<PortfolioInstrumentInfoResp> implements IAbsPortfoliosPositionAdapter<PortfolioInstrumentInfoResp> {
    /**
     * Action of the broadcast sent by sendPositionClientBaseInfo, which goes out after a quote
     * flagged isLast has been applied, or after getIndexOfAdapterBy finds a match.
     */
    private static final String ITEM_EVENT_MARKET_VALUE_SUM = "CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION";
    /**
     * True by default. While true, rows show the standard P/L block and headers total floating
     * P/L. While false and custom cost is enabled in config, rows show the custom-cost block and
     * headers total getHKDCustomPL.
     */
    private boolean customCostOpen = true;
    private OnItemEventClickListener itemEventClickListener = null;
    /**
     * User toggle for base-currency display. It only counts when
     * portfoliosInfo.getPortfoliosShowEqualCcy() is true (see isShowEqualCcy).
     */
    private boolean checkEqualCcy = false;
    /**
     * Currency code printed in place of each instrument's own currency whenever isShowEqualCcy is
     * true, and used for the equal-ccy header label.
     */
    private String baseCurrencyCode = "HKD";
    /**
     * Read again in the constructor and in setMarketMap. It chooses computed or ledger market
     * values, sets the last-price format, and gates streaming and last-price updates.
     */
    private boolean realTimeQuoteEnabled = false;
    /**
     * Company properties are read once, when the adapter is built. precision sets the digits of
     * percentages, and percentPlus is passed to the formatters that print signed amounts.
     */
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");

    /**
     * Receives taps on a row's content area or on its edit-custom-cost text, with the tapped item
     * and its group and child positions.
     */
    public interface OnItemEventClickListener {
        void onItemClick(View view, PortfolioInstrumentInfoResp mData, int groupPosition, int childPosition);
    }

    /**
     * Left empty; a header tap triggers nothing extra in this adapter.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo mData, int groupPosition) {

    }

    /**
     * Binds one market header. It sums the group's rows for the totals and then applies theme
     * colours and labels, which are set even when mData is null.
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo mData, int groupPosition) {
        ttlImageView imgDetailMore = holder.get(R.id.imgDetailMore);
        ttlTextView txtMarketValueName = holder.get(R.id.txtMarketValueName);
        txtMarketValueName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtMarketValue = holder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtReferProfitLoss = holder.get(R.id.txtReferProfitLoss);
        ttlLinearLayout layoutProfitLoss = holder.get(R.id.layoutProfitLoss);
        // Header P/L visibility follows config alone, so it is set before the null check.
        layoutProfitLoss.setVisibility(portfoliosInfo.isPositionPLEnable() ? View.VISIBLE : View.GONE);
        if (mData != null) {
            ttlLinearLayout layoutListHeader = holder.get(R.id.layoutListHeader);
            // The rows are read from getData() at groupPosition, not from mData, so header and
            // tree must share the same index.
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> dataTree = getData().get(groupPosition);
            BigDecimal totalMarketValue = BigDecimal.ZERO;
            BigDecimal totalProfitLoss = BigDecimal.ZERO;
            BigDecimal totalCustomPl = BigDecimal.ZERO;
            BigDecimal percentPl = BigDecimal.ZERO;
            // Null items are skipped, and a null market value or P/L is left out of its total, so
            // it counts as zero. Example: rows with market values 100 and null give a header total
            // of 100.
            for (PortfolioInstrumentInfoResp item : dataTree.getSubItems()) {
                if (item == null) {
                    continue;
                }
                // 市值
                BigDecimal marketValue = getMarketValue(item);
                if (marketValue != null) {
                    totalMarketValue = totalMarketValue.add(marketValue);
                }
                // 盈亏
                BigDecimal profitLoss = getFloatingPL(item);
                if (profitLoss != null) {
                    totalProfitLoss = totalProfitLoss.add(profitLoss);
                }
                // 自定义盈亏
                if (portfoliosInfo.isCustomCostEnable()) {
                    totalCustomPl = totalCustomPl.add(item.getHKDCustomPL());
                }
                // 盈亏百分比
                BigDecimal calculatePLPercent = item.calculatePLPercent();
                if (calculatePLPercent != null) {
                    percentPl = percentPl.add(calculatePLPercent);
                }
            }

            String currency = mData.getCurrency();
            // The amount format depends on the section currency, with the inherited mvAmountFormat
            // as the base format.
            String priceFormat = RuntimeData.getInstance().getAmountFormat(currency, mvAmountFormat);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            // 盈亏汇总 > 0
            int comparePl = BigDecimal.ZERO.compareTo(totalProfitLoss);
            txtMarketValue.setText(PriceQtyFormatter.formatDecimal(totalMarketValue, priceFormat, roundingMode));
            // The config flag picks between the market's standard icon and its flat icon.
            txtMarketValueName.setCompoundDrawablesRelativeWithIntrinsicBounds(portfoliosInfo.getPortfoliosMraketDefaultIcon() ? mData.getMarketIcon() : mData.getMarketFlatIcon(), null, null, null);
            String valueName = String.format(getLabelString("template_portfolios_item_header"), mData.getMarketName(), getLabelString("label_mkt_value"), currency);
            txtMarketValueName.setText(valueName);
            // When base-currency display is on, the currency slot of the header label holds the
            // label_equal_ccy text filled with the base currency, so the label matches the base
            // amounts summed above.
            if (isShowEqualCcy()) {
                String valueName2 = String.format(getLabelString("template_portfolios_item_header"),
                        mData.getMarketName(),
                        getLabelString("label_mkt_value"),
                        String.format(getLabelString("label_equal_ccy"), MarketIDExchange.getCurrencyBy(baseCurrencyCode)));
                txtMarketValueName.setText(valueName2);
            }
            txtReferProfitLoss.setText(PriceQtyFormatter.formatDecimal((portfoliosInfo.isCustomCostEnable() && !customCostOpen ? totalCustomPl : totalProfitLoss), priceFormat, roundingMode, percentPlus));
            txtReferProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(portfoliosInfo.isCustomCostEnable() && !customCostOpen ? totalCustomPl : totalProfitLoss));
            // The group's expanded state drives both the arrow icon and whether the column-title
            // row under the header is visible.
            if (!dataTree.isExpend()) {
                imgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
                layoutListHeader.setVisibility(View.GONE);
            } else {
                imgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_uparr"));
                layoutListHeader.setVisibility(View.VISIBLE);
            }
        }
        ttlLinearLayout layoutHeader = holder.get(R.id.layoutHeader);
        layoutHeader.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ttlTextView txtReferProfitLossLabel = holder.get(R.id.txtReferProfitLossLabel);
        txtReferProfitLossLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtSymbolNameLabel = holder.get(R.id.txtSymbolNameLabel);
        txtSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

        ttlTextView txtReferValueQtyLabel = holder.get(R.id.txtReferValueQtyLabel);
        txtReferValueQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

        ttlTextView txtReferPriceCostLabel = holder.get(R.id.txtReferPriceCostLabel);
        txtReferPriceCostLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
        // The price/cost column title depends on whether average cost is shown in the rows.
        txtReferPriceCostLabel.setLabelID(portfoliosInfo.isPositionAvgCostEnable() ? "label_refer_price_cost" : "label_consult_current_price");
        if (mvBoldFontEnable) {
            setTextBold(txtMarketValueName);
            setTextBold(txtMarketValue);
            setTextBold(txtReferProfitLoss);
        }
        // Called after setLabelID so label-driven text in the header is refreshed in the current
        // language.
        layoutHeader.changeLanguage();
    }

    /**
     * Binds one position row. Visibility and colours are set first from config, and value text is
     * filled only for non-null mData. Later sections check visibility to decide whether to fill
     * themselves.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp mData, int groupPosition, int childPosition) {

        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtReferMarketValue = holder.get(R.id.txtReferMarketValue);
        txtReferMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtQty = holder.get(R.id.txtQty);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        ttlTextView txtReferLastPrice = holder.get(R.id.txtReferLastPrice);
        txtReferLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtCost = holder.get(R.id.txtCost);
        txtCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // INVISIBLE, not GONE, keeps the cost column's space so the row layout does not shift.
        txtCost.setVisibility(portfoliosInfo.isPositionAvgCostEnable() ? View.VISIBLE : View.INVISIBLE);

        ttlLinearLayout layoutStockOptionHold = holder.get(R.id.layoutStockOptionHold);
        layoutStockOptionHold.setVisibility(portfoliosInfo.isPositionOptionHoldEnable() ? View.VISIBLE : View.GONE);
        ttlTextView labelStockOptionHold = holder.get(R.id.label_stock_option_hold);
        labelStockOptionHold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        labelStockOptionHold.changeLanguage();
        ttlTextView labelStockOptionHoldValue = holder.get(R.id.label_stock_option_hold_value);
        labelStockOptionHoldValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlLinearLayout layoutHold = holder.get(R.id.layoutHold);
        layoutHold.setVisibility(portfoliosInfo.isPositionHoldEnable() ? View.VISIBLE : View.GONE);
        ttlTextView labelHold = holder.get(R.id.label_hold);
        labelHold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        labelHold.changeLanguage();
        ttlTextView labelHoldValue = holder.get(R.id.label_hold_value);
        labelHoldValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // 今日盈亏
        ttlLinearLayout todayProfitLossLayout = holder.get(R.id.todayProfitLossLayout);
        todayProfitLossLayout.setVisibility(portfoliosInfo.checkTodayPositionPLEnable() ? View.VISIBLE : View.GONE);
        ttlTextView txtTodayProfitLossLabel = holder.get(R.id.txtTodayProfitLossLabel);
        txtTodayProfitLossLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtTodayProfitLossLabel.changeLanguage();
        ttlTextView txtTodayProfitLoss = holder.get(R.id.txtTodayProfitLoss);


        // 盈亏
        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        ttlLinearLayout profitLossLayout = holder.get(R.id.profitLossLayout);
        // This block and customCostLayout are never both visible. This one needs customCostOpen
        // true and the other needs it false, though both can be hidden.
        profitLossLayout.setVisibility(portfoliosInfo.isPositionPLEnable() && customCostOpen ? View.VISIBLE : View.GONE);
        ttlTextView txtProfitLossLabel = holder.get(R.id.txtProfitLossLabel);
        txtProfitLossLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtProfitLossLabel.changeLanguage();
        ttlTextView txtProfitLoss = holder.get(R.id.txtProfitLoss);

        ttlLinearLayout customCostLayout = holder.get(R.id.customCostLayout);
        customCostLayout.setVisibility(portfoliosInfo.isCustomCostEnable() && !customCostOpen ? View.VISIBLE : View.GONE);
        ttlTextView txtCustomCost = holder.get(R.id.txtCustomCost);
        txtCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtCustomCost.changeLanguage();
        ttlTextView txtEditCustomCost = holder.get(R.id.txtEditCustomCost);
        ttlTextView txtProfitLossCustomCost = holder.get(R.id.txtProfitLossCustomCost);
        txtProfitLossCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtProfitLossCustomCost.changeLanguage();
        ttlTextView txtCostPrice = holder.get(R.id.txtCostPrice);
        txtCostPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        if (mvBoldFontEnable) {
            setTextBold(txtSymbolName);
            setTextBold(txtReferMarketValue);
            setTextBold(txtQty);
            setTextBold(txtCost);
            setTextBold(txtReferLastPrice);
            setTextBold(txtTodayProfitLoss);
            setTextBold(txtProfitLoss);
        }
        if (mData != null) {
            MarketID marketID = MarketID.getMarketIDbyName(mData.getMarketID());
            String currencyCode = mData.getCurrencyID();
            // The price format comes from the row's currency, with the market's default securities
            // amount format as the base.
            String priceFormat = RuntimeData.getInstance().getAmountFormat(currencyCode, WinvestConfig.getInstance().getAmountFormat(marketID, AccountCategory.Securities));

            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyCode);
            Drawable drawable = MarketIDExchange.getMarketDrawable4List(marketID);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            String instrumentID = mData.getInstrumentID();
            // Rows in markets where isVAMarket is true show the base asset instead of the
            // instrument ID as the symbol code.
            if (marketID != null && marketID.isVAMarket()) {
                instrumentID = mData.getBaseAsset();
            }
            txtSymbolCode.setText(instrumentID);
            txtSymbolName.setText(mData.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtReferMarketValue.setText(PriceQtyFormatter.formatDecimal(getMarketValue(mData), priceFormat, roundingMode));
            txtQty.setText(PriceQtyFormatter.formatDecimal(mData.getLedgerQty(), false, roundingMode));
            // Without streaming, the nominal price is formatted with the currency rounding mode.
            // With streaming, the market's securities price format is used, replaced by one built
            // from the instrument's own decimals when getPriceDecimal is above zero (e.g. 4 gives
            // getPriceFormat(4)).
            if (!realTimeQuoteEnabled) {
                txtReferLastPrice.setText(PriceQtyFormatter.formatDecimal(mData.getNominalPrice(), false, roundingMode));
            } else {
                String localPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, AccountCategory.Securities);
                if(mData.getPriceDecimal() > 0){
                    localPriceFormat = PriceQtyFormatter.getPriceFormat(mData.getPriceDecimal());
                }
                txtReferLastPrice.setText(PriceQtyFormatter.formatDecimal(mData.getNominalPrice(), localPriceFormat));
            }
            txtCost.setText(PriceQtyFormatter.formatDecimal(mData.getTotalAverageCost(), false, roundingMode));
            labelHoldValue.setText(PriceQtyFormatter.formatDecimal(mData.getTManualHold(), false, roundingMode));
            labelStockOptionHoldValue.setText(PriceQtyFormatter.formatDecimal(mData.getLockUpQty(), false, roundingMode));
            // Checks the visibility set earlier in this same call, so the today-P/L text is only
            // computed when its row is shown.
            if (todayProfitLossLayout.getVisibility() == View.VISIBLE) {
                // 今日盈亏
                BigDecimal hkdTodayPL = getTodayFloatingPL(mData);
                NBigDecimal tPLPercent = Utils.parseBigDecimal(mData.getTodayProfitAndLossPercent());
                boolean checkTodayPositionPLPercentEnable = portfoliosInfo.checkTodayPositionPLPercentEnable();
                // The currency prefix switches to baseCurrencyCode along with getTodayFloatingPL,
                // so the label always matches the amount's currency.
                String currencyCodeTmp = currencyCode;
                if (isShowEqualCcy()) {
                    currencyCodeTmp = baseCurrencyCode;
                }
                txtTodayProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(hkdTodayPL));
                if (checkTodayPositionPLPercentEnable) {
                    // Prints as "<currency> <signed amount>(<percent>)", with the percent from the
                    // item's own today-P/L percent string.
                    txtTodayProfitLoss.setText(String.format("%s %s(%s)", currencyCodeTmp, PriceQtyFormatter.formatDecimal(hkdTodayPL, priceFormat, roundingMode, percentPlus), PriceQtyFormatter.formatPercentage(tPLPercent, precision, percentPlus)));
                } else {
                    txtTodayProfitLoss.setText(String.format("%s %s", currencyCodeTmp, PriceQtyFormatter.formatDecimal(hkdTodayPL, priceFormat, roundingMode, percentPlus)));
                }
            }
            // The standard P/L block uses the same currency-prefix rule as today's P/L.
            if (profitLossLayout.getVisibility() == View.VISIBLE) {
                BigDecimal hkdPl = getFloatingPL(mData);
                boolean positionPLPercentEnable = portfoliosInfo.isPositionPLPercentEnable();
                String currencyCodeTmp = currencyCode;
                if (isShowEqualCcy()) {
                    currencyCodeTmp = baseCurrencyCode;
                }
                // When the percentage is shown, the text colour follows the P/L percentage instead
                // of the amount.
                if (positionPLPercentEnable) {
                    BigDecimal calculatePLPercent = mData.calculatePLPercent();
                    txtProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(calculatePLPercent));
                    txtProfitLoss.setText(String.format("%s %s(%s)", currencyCodeTmp, PriceQtyFormatter.formatDecimal(hkdPl, priceFormat, roundingMode, percentPlus), PriceQtyFormatter.formatPercentage(calculatePLPercent, precision, percentPlus)));
                } else {
                    txtProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(hkdPl));
                    // Without a percentage, the amount goes through formatPrice instead of
                    // formatDecimal.
                    txtProfitLoss.setText(String.format("%s %s", currencyCodeTmp, PriceQtyFormatter.formatPrice(hkdPl, priceFormat, false, false, percentPlus)));
                }
            }
            // Custom-cost block, shown only while customCostOpen is false: custom P/L coloured by
            // sign, plus the editable average cost.
            if (customCostLayout.getVisibility() == View.VISIBLE) {
                BigDecimal customCostPl = mData.getHKDCustomPL();
                // 自定义成本
                txtCostPrice.setText(PriceQtyFormatter.formatDecimal(customCostPl, priceFormat, roundingMode));
                txtCostPrice.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(customCostPl));
                // A non-null, non-zero average cost is shown as a value with the edit icon at the
                // end. A null or zero cost shows the "edit" label with the icon at the start.
                if (mData.getTotalAverageCost() != null && mData.getTotalAverageCost().compareTo(BigDecimal.ZERO) != 0) {
                    txtEditCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                    txtEditCustomCost.setText(PriceQtyFormatter.formatDecimal(mData.getTotalAverageCost(), false, roundingMode));
                    txtEditCustomCost.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("bg_stock_icon_edit"), null);
                } else {
                    txtEditCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
                    txtEditCustomCost.setText(getLabelString("label_edit"));
                    Drawable drawableEdit = SkinEngineManager.getInstance().getDrawable("bg_stock_icon_edit");
                    txtEditCustomCost.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableEdit, null, null, null);
                }
            }
        }
        ttlLinearLayout layoutSubRoot = holder.get(R.id.layoutSubRoot);
        layoutSubRoot.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // The content area's background and theme are reapplied on every bind, because holders are
        // reused across rows.
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
    }

    /**
     * Builds one listener shared by the content area and the edit-cost text. It captures this
     * row's data and positions and forwards taps only if an item listener is set.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp data, int groupPosition, int childPosition) {
        // 点击内容区或编辑自定义成本时回调
        OnMultiClickListener listener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (itemEventClickListener != null) {
                    itemEventClickListener.onItemClick(v, data, groupPosition, childPosition);
                }
            }
        };
        holder.get(R.id.layoutContent).setOnClickListener(listener);
        holder.get(R.id.txtEditCustomCost).setOnClickListener(listener);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_trade_compose_recycle_item_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_portfolios_token;
    }

    /**
     * Reads the real-time quote flag at construction and passes it to setSort; setMarketMap reads
     * it again.
     */
    public PortfoliosTokenAdapter(Activity mActivity) {
        super(mActivity);
        realTimeQuoteEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuoteEnabled);
    }

    /**
     * Changing the mode calls clearData, and only when the value actually changes, so repeated
     * calls with the same value keep the current data.
     */
    public void isOpenCustomCost(boolean isOpen) {
        if(customCostOpen != isOpen){
            customCostOpen = isOpen;
            clearData();
        }
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    /**
     * If config shows the equal-ccy option, the user toggle checkEqualCcy decides. Otherwise the
     * config market-value override decides on its own.
     */
    private boolean isShowEqualCcy() {
        return portfoliosInfo.getPortfoliosShowEqualCcy() ? checkEqualCcy : portfoliosInfo.getPortfoliosMarketValueOverride();
    }

    /**
     * Four cases. The native value comes from calculateMarketValue(realTimeQuoteEnabled), replaced
     * by the ledger value when not streaming and ledger values are enabled. In base-currency mode
     * the same choice is made with the client-base variants, and the result replaces the native
     * one.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp mData) {
        BigDecimal marketValue = mData.calculateMarketValue(realTimeQuoteEnabled);
        boolean ledgerMarketValueEnable = portfoliosInfo.getLedgerMarketValueEnable();
        if (!realTimeQuoteEnabled && ledgerMarketValueEnable) {
            marketValue = mData.getLedgerMarketValue();
        }
        if (isShowEqualCcy()) {
            marketValue = mData.calculateMarketValueClientBase(realTimeQuoteEnabled);
            if (!realTimeQuoteEnabled && ledgerMarketValueEnable) {
                marketValue = mData.getLedgerMarketValueBase();
            }
        }
        return marketValue;
    }

    /**
     * Floating P/L of one position, in client-base terms when isShowEqualCcy is true. Header
     * totals and row text both use it, so they agree.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp mData) {
        BigDecimal floatingPL = mData.calculatePL();
        if (isShowEqualCcy()) {
            floatingPL = mData.calculatePLClientBase();
        }
        return floatingPL;
    }
    /**
     * Today's P/L, with the same native or client-base switch as getFloatingPL.
     */
    public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp mData) {
        BigDecimal floatingPL = mData.calculateTodayPL();
        if (isShowEqualCcy()) {
            floatingPL = mData.calculateTodayPLClientBase();
        }
        return floatingPL;
    }

    /**
     * Always reports false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }

    public void setOnItemEventClickListener(OnItemEventClickListener listener) {
        this.itemEventClickListener = listener;
    }

    /**
     * Calls notifyChanged so headers and rows rebind with the new currency mode.
     */
    public void setCheckEqualCcy(boolean checkEqualCcy) {
        this.checkEqualCcy = checkEqualCcy;
        notifyChanged();
    }

    /**
     * Linear search through every group for the first row whose item key equals key. Null groups
     * and null items are skipped, and null is returned when there is no data or no match.
     */
    private PortfolioInstrumentInfoResp findItemByKey(String key) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> keyList = getData();
        if (keyList == null) {
            return null;
        }
        for (DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> tree : keyList) {
            List<PortfolioInstrumentInfoResp> portfolioItemKeys = tree.getSubItems();
            if (portfolioItemKeys == null) {
                continue;
            }
            for (PortfolioInstrumentInfoResp portfolioInstrumentInfoResp : portfolioItemKeys) {
                if (portfolioInstrumentInfoResp == null) {
                    continue;
                }
                if (portfolioInstrumentInfoResp.getItemKey().equals(key)) {
                    return portfolioInstrumentInfoResp;
                }
            }
        }
        return null;
    }

    /**
     * Gives each market a new empty list; the market argument is not used.
     */
    private static List createSymbolList(MarketID k) {
        return new ArrayList();
    }

    /**
     * Rebuilds the whole list. Any running stream is stopped before reset, the real-time flag is
     * read again, and a null or empty map shows the empty view and returns. Otherwise groups are
     * built in sorted market order, and after updateData the collected symbols are registered per
     * market. Streaming starts only if at least one market was registered.
     */
    public void setMarketMap(Map<MarketID, List<PortfolioInstrumentInfoResp>> portfolioSymbolItemMap) {
        if (realTimeQuoteEnabled) {
            stopStreamingQuotes();
        }
        reset();
        realTimeQuoteEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuoteEnabled);
        if (portfolioSymbolItemMap == null || portfolioSymbolItemMap.isEmpty()) {
            updateData(null);
            setEmptyView();
            return;
        }
        clearData();
        Map<MarketID, List<String>> symbolListMap = new HashMap<>();
        // The order of this sorted map becomes the order of the sections on screen.
        Map<MarketID, List<PortfolioInstrumentInfoResp>> sortPutFolioSymbolItemMap = sortMapByMarketV2(portfolioSymbolItemMap);
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> trees = new ArrayList<>();
        for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entry : sortPutFolioSymbolItemMap.entrySet()) {
            MarketID marketID = entry.getKey();
            List<PortfolioInstrumentInfoResp> tokenList = entry.getValue();
            // The header currency defaults to the market's currency and is replaced by the last
            // row's currency ID when that row exists and is non-null.
            String sCurrencyID = marketID.getCurrencyCode();
            if (!Utils.isNullOrEmpty(tokenList)) {
                PortfolioInstrumentInfoResp lastItem = tokenList.get(tokenList.size() - 1);
                if (lastItem != null) {
                    sCurrencyID = lastItem.getCurrencyID();
                }
            }
            SectionListHeaderInfo headerInfo = new SectionListHeaderInfo(marketID, sCurrencyID);
            trees.add(new DataTree<>(headerInfo, tokenList));
            if (realTimeQuoteEnabled) {
                // Symbols are collected only while streaming is enabled, one list per market,
                // skipping null rows.
                List<String> symbolList = symbolListMap.computeIfAbsent(marketID, k -> createSymbolList(k));
                for (PortfolioInstrumentInfoResp item : tokenList) {
                    if (item == null) {
                        continue;
                    }
                    symbolList.add(item.getInstrumentID());
                }
            }
        }
        // Data is set before quote registration, so rows can be found by key when quotes arrive.
        updateData(trees);
        if (realTimeQuoteEnabled) {
            boolean startStreaming = false;
            if (!Utils.isNullOrEmpty(symbolListMap)) {
                for (Map.Entry<MarketID, List<String>> item : symbolListMap.entrySet()) {
                    MarketID marketID = item.getKey();
                    // Markets that config excludes from MDS price calculation are not registered
                    // and do not count toward starting the stream.
                    if (portfoliosInfo != null && portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketID)) {
                        continue;
                    }
                    setMarketIDAndSymbolCodes(marketID, item.getValue(), false);
                    startStreaming = true;
                }
            }
            if (startStreaming) {
                startStreamingQuotes();
            }
        }
    }

    /**
     * Flat list of all rows across every group, taken from getAllSubItemList.
     */
    @Override
    public List<PortfolioInstrumentInfoResp> getAdapterDataList() {
        return getAllSubItemList();
    }

    /**
     * Writes the quote's last-price string onto the matching row, only while streaming and for a
     * non-null quote and a known key. When asked, it sends the broadcast on the main thread,
     * posting to mvMainHandler if called from another thread.
     */
    private void updateLastPrice(String key, MdsQuoteInfoResp quote,boolean sendClientBaseInfo) {
        if (quote == null) {
            return;
        }
        if (realTimeQuoteEnabled) {
            PortfolioInstrumentInfoResp tkn = findItemByKey(key);
            if (tkn == null) {
                return;
            }
            tkn.setLastPrice(quote.getLastPriceStr());
            if (sendClientBaseInfo) {
                if (isMainLooper()) {
                    sendPositionClientBaseInfo();
                } else {
                    mvMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendPositionClientBaseInfo();
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends a broadcast with ITEM_EVENT_MARKET_VALUE_SUM through the hosting activity.
     */
    public void sendPositionClientBaseInfo() {
        Intent intent = new Intent();
        intent.setAction(ITEM_EVENT_MARKET_VALUE_SUM);
        getActivity().sendBroadcast(intent);
    }

    /**
     * The base handling runs first. The broadcast then follows only for quotes whose isLast() is
     * true.
     */
    @Override
    public void handleQuoteData(String key, MdsQuoteInfoResp quote) {
        super.handleQuoteData(key,quote);
        updateLastPrice(key, quote,quote.isLast());
    }

    /**
     * Walks the groups to turn an item key into a flat adapter position. Each header takes one
     * slot, and rows take slots only when their group is expanded. Example: group 0 expanded with
     * 2 rows uses positions 0, 1 and 2, so group 1's header is 3; with group 0 collapsed it would
     * be 1.
     */
    @Override
    public int getIndexOfAdapterBy(String key) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> keyList = getData();
        if (keyList == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < keyList.size(); i++) {
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> tree = keyList.get(i);
            index++;
            // 分组头所在位置
            int headerIndex = index;
            // The expanded flag is looked up by group index in mvRecordGroupHeaderStatus, so that
            // record has to line up with getData().
            boolean isExpend = mvRecordGroupHeaderStatus.get(i);
            List<PortfolioInstrumentInfoResp> portfolioItemKeys = tree.getSubItems();
            if (portfolioItemKeys == null) {
                continue;
            }
            for (PortfolioInstrumentInfoResp portfolioInstrumentInfoResp : portfolioItemKeys) {
                // The counter moves before the null check, so a null row in an expanded group
                // still takes a position.
                if (isExpend) {
                    index++;
                }
                if (portfolioInstrumentInfoResp == null) {
                    continue;
                }
                String itemKey = portfolioInstrumentInfoResp.getItemKey();
                if (itemKey.equals(key)) {
                    // On a match, the stored quote for the row's market and instrument is applied
                    // and the broadcast is sent. The header at headerIndex is then refreshed so
                    // its totals show the new price.
                    updateLastPrice(itemKey, getQuoteInfoByKey(MarketID.getMarketIDbyName(portfolioInstrumentInfoResp.getMarketID()), portfolioInstrumentInfoResp.getInstrumentID()),true);
                    notifyContentItemChanged(headerIndex);
                    // A row in a collapsed group has no visible position, so -1 is returned even
                    // though the price was updated.
                    if (isExpend) {
                        return index;
                    } else {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }
}

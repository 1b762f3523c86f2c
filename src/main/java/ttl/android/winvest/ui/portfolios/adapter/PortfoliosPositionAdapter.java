/*
 * Binds portfolio positions into an expandable, sectioned list with one group header per market
 * and one sub-row per instrument. setMarketMap builds the groups from a market-to-instruments map
 * passed through sortMapByMarketV2. When real-time quotes are configured, it also subscribes each
 * market's instrument IDs and starts streaming. handleQuoteData then writes each incoming last
 * price into the matching instrument and broadcasts an intent when the quote is marked last. Which
 * amounts appear depends on company settings in PortfoliosInfo and on two host-set flags,
 * checkEqualCcy and openCustomCost: instrument or client-base currency, computed or ledger market
 * value, and floating or custom-cost P/L. Clicks on a row or its custom-cost field go to the
 * registered OnItemEventClickListener.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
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
 * Each group is a DataTree whose header is a SectionListHeaderInfo (market plus currency) and
 * whose sub items are PortfolioInstrumentInfoResp positions; header and sub rows use separate
 * layouts.
 */
public class PortfoliosPositionAdapter extends AbsExpandSectionViewAdapter<PortfolioInstrumentInfoResp> implements IAbsPortfoliosPositionAdapter<PortfolioInstrumentInfoResp> {

    /**
     * When true, sub rows show the floating P/L block and headers sum floating P/L. When false and
     * custom cost is enabled, the custom-cost block and the custom P/L sum are shown instead.
     * Changed through isOpenCustomCost.
     */
    private boolean openCustomCost = true;
    /**
     * Stays null until setOnItemEventClickListener is called; the click handler checks it at click
     * time, so registering after binding still works.
     */
    private PortfoliosPositionAdapter.OnItemEventClickListener itemEventClickListener = null;
    /**
     * Currency code shown in labels whenever useEqualCcy() is true; it only changes the label
     * text, not the amount format. Replaced via setBaseCurrencyCode.
     */
    private String baseCurrencyCode = "HKD";
    /**
     * User toggle for client-base-currency amounts; it is consulted only when the
     * PortfoliosShowEqualCcy setting is on.
     */
    private boolean checkEqualCcy = false;
    /**
     * Raw two-level map, MarketID to (currency ID to instrument list), rebuilt from scratch by
     * each addInstruments call.
     */
    private Map groupedInstruments = new HashMap();

    /**
     * 激活行情实时报价
     */
    private boolean realTimeQuote = false;

    /**
     * Company feature switches read on every bind to decide visibility and which values are
     * computed.
     */
    private PortfoliosInfo portfoliosInfo;

    /**
     * 四舍五入小数点 precision 位
     */
    private int precision;

    /**
     * 正数是否带正号 +/-
     */
    private boolean percentPlus;

    /**
     * Reads the quote mode and company properties once; setSort receives the same realTimeQuote
     * value so the sort mode follows the quote mode.
     */
    public PortfoliosPositionAdapter(Activity activity) {
        super(activity);
        realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        setSort(realTimeQuote);
    }

    /**
     * Decides whether amounts use the client base currency. Example: with ShowEqualCcy on, the
     * result is whatever setCheckEqualCcy last stored; with it off, the user toggle is ignored and
     * the MarketValueOverride setting decides.
     */
    private boolean useEqualCcy() {
        if (portfoliosInfo.getPortfoliosShowEqualCcy()) {
            return checkEqualCcy;
        }
        return portfoliosInfo.getPortfoliosMarketValueOverride();
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_trade_compose_recycle_item_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_trade_compose_recycle_item_sub_layout;
    }

    /**
     * Files an instrument under market then currency. If the list already holds an equal
     * instrument (by equals), that entry is removed and the new object appended, so the latest
     * position data replaces the old one and moves to the end of its list.
     */
    private void groupInstrument(PortfolioInstrumentInfoResp instrument) {
        final MarketID marketID = MarketID.getMarketIDbyName(instrument.getMarketID());
        String currencyKey = instrument.getCurrencyID();

        if (groupedInstruments.containsKey(marketID)) {
            Map<String, List<PortfolioInstrumentInfoResp>> currencies = (Map) groupedInstruments.get(marketID);
            if (currencies.containsKey(currencyKey)) {
                List list = currencies.get(currencyKey);
                if (list.contains(instrument)) {
                    list.remove(instrument);//刷新最新持仓信息
                    list.add(instrument);
                } else {
                    list.add(instrument);
                }
            } else {
                List list = new ArrayList();
                list.add(instrument);
                currencies.put(currencyKey, list);
            }
        } else {
            Map currencies = new HashMap();
            List list = new ArrayList();
            list.add(instrument);
            currencies.put(currencyKey, list);
            groupedInstruments.put(marketID, currencies);
        }
    }

    /**
     * Each later step overrides the earlier one. Example: realTimeQuote false, ledger enabled,
     * equal-ccy on gives calculateMarketValue, then getLedgerMarketValue, then
     * calculateMarketValueClientBase, then finally getLedgerMarketValueBase. With realTimeQuote
     * true only the computed values are used.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp resp) {
        BigDecimal marketValue = resp.calculateMarketValue(realTimeQuote);

        final boolean ledgerMarketValueEnable = portfoliosInfo.getLedgerMarketValueEnable();
        if (!realTimeQuote && ledgerMarketValueEnable) {
            marketValue = resp.getLedgerMarketValue();
        }

        if (useEqualCcy()) {
            marketValue = resp.calculateMarketValueClientBase(realTimeQuote);
            if (!realTimeQuote && ledgerMarketValueEnable) {
                marketValue = resp.getLedgerMarketValueBase();
            }
        }
        return marketValue;
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, final AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo header, int groupPosition) {
    }

    /**
     * Fills a market header. With a non-null header it totals its sub items' market value and P/L;
     * the column-title styling further down runs for every header bind.
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo header, int groupPosition) {
        ttlImageView imgDetailMore = holder.get(R.id.imgDetailMore);
        ttlTextView txtMarketValueName = holder.get(R.id.txtMarketValueName);
        txtMarketValueName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtMarketValue = holder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtReferProfitLoss = holder.get(R.id.txtReferProfitLoss);
        ttlLinearLayout layoutProfitLoss = holder.get(R.id.layoutProfitLoss);
        layoutProfitLoss.setVisibility(portfoliosInfo.isPositionPLEnable() ? View.VISIBLE : View.GONE);

        // The totals are recomputed from all sub items of this group on every bind, so they track
        // last prices written by updateLastPrice once the row is rebound.
        if (header != null) {//header title info
            ttlLinearLayout layoutListHeader = holder.get(R.id.layoutListHeader);
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> groupList = getData().get(groupPosition);
            BigDecimal marketValueSum = BigDecimal.ZERO;
            BigDecimal floatingPLSum = BigDecimal.ZERO;
            BigDecimal customPLSum = BigDecimal.ZERO;
            BigDecimal floatingPLPercentSum = BigDecimal.ZERO;
            for (PortfolioInstrumentInfoResp resp : groupList.getSubItems()) {
                // Null sub items are skipped; null market values and null P/L values are left out
                // of the sums rather than counted as zero.
                if (resp == null) {
                    continue;
                }

                final BigDecimal marketValue = getMarketValue(resp);
                if (marketValue != null) {
                    marketValueSum = marketValueSum.add(marketValue);
                }

                final BigDecimal floatingPL = getFloatingPL(resp);
                if (floatingPL != null) {
                    floatingPLSum = floatingPLSum.add(floatingPL);
                }

                if (portfoliosInfo.isCustomCostEnable()) {
                    //注意:只支持港币的自定义成本
                    customPLSum = customPLSum.add(resp.getHKDCustomPL());
                }

                final BigDecimal plPercent = resp.calculatePLPercent();
                if (plPercent != null) {
                    floatingPLPercentSum = floatingPLPercentSum.add(plPercent);
                }
            }

            String currencyCode = header.getCurrency();
            // The format and rounding mode come from the header currency, with mvAmountFormat as
            // the fallback. They are fixed before currencyCode may be swapped to the base currency
            // below, so base-currency totals keep the market currency's format.
            String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyCode, mvAmountFormat);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyCode);

            txtMarketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(marketValueSum, amountFormat, roundingMode));

            // The PortfoliosMraketDefaultIcon setting picks the market's regular icon; otherwise
            // its flat icon is used as the leading drawable.
            txtMarketValueName.setCompoundDrawablesRelativeWithIntrinsicBounds(portfoliosInfo.getPortfoliosMraketDefaultIcon() ? header.getMarketIcon() : header.getMarketFlatIcon(), null, null, null);

            //市值
            txtMarketValueName.setText(String.format(getLabelString("template_portfolios_item_header"), header.getMarketName(), getLabelString("label_mkt_value"), currencyCode));
            // In equal-currency mode the title is rebuilt so that the currency slot holds the
            // label_equal_ccy text for the base currency instead of the market's currency.
            if (useEqualCcy()) {
                //total value is based on client base currency code
                currencyCode = baseCurrencyCode;
                txtMarketValueName.setText(String.format(getLabelString("template_portfolios_item_header"), header.getMarketName(), getLabelString("label_mkt_value"), String.format(getLabelString("label_equal_ccy"), MarketIDExchange.getCurrencyBy(currencyCode))));
            }
            // Shows the custom P/L sum only when custom cost is enabled and openCustomCost is
            // false; otherwise it shows the floating sum. The colour uses the same choice, so text
            // and colour always agree.
            txtReferProfitLoss.setText(FormatManager.PriceQtyFormatter.formatDecimal((portfoliosInfo.isCustomCostEnable() && !openCustomCost) ? customPLSum : floatingPLSum, amountFormat, roundingMode, percentPlus));
            txtReferProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor((portfoliosInfo.isCustomCostEnable() && !openCustomCost) ? customPLSum : floatingPLSum));

            // The group's expanded flag drives both the arrow icon and whether the column-title
            // row under the header is visible.
            if (!groupList.isExpend()) {
                imgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
                layoutListHeader.setVisibility(View.GONE);
            } else {
                imgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_uparr"));
                layoutListHeader.setVisibility(View.VISIBLE);
            }
        }

        //table header title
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
        // The cost column title switches between a price/cost label and a current-price label,
        // matching whether sub rows show txtCost.
        txtReferPriceCostLabel.setLabelID(portfoliosInfo.isPositionAvgCostEnable() ? "label_refer_price_cost" : "label_consult_current_price");
        if (mvBoldFontEnable) {
            setTextBold(txtMarketValueName);
            setTextBold(txtMarketValue);
            setTextBold(txtReferProfitLoss);
        }

        layoutHeader.changeLanguage();
    }

    /**
     * Every view's colour and visibility is set first, whether or not resp is null. The values are
     * filled only for a non-null resp, and later blocks use the visibilities set here to decide
     * which P/L values to compute.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, final PortfolioInstrumentInfoResp resp, int p, int subP) {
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
        // INVISIBLE rather than GONE keeps the cost column's space so the row layout does not
        // shift when average cost is disabled.
        txtCost.setVisibility(portfoliosInfo.isPositionAvgCostEnable() ? View.VISIBLE : View.INVISIBLE);
        ttlLinearLayout layoutStockOptionHold = holder.get(R.id.layoutStockOptionHold);
        layoutStockOptionHold.setVisibility(portfoliosInfo.isPositionOptionHoldEnable() ? View.VISIBLE : View.GONE);
        ttlTextView label_stock_option_hold = holder.get(R.id.label_stock_option_hold);
        label_stock_option_hold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        label_stock_option_hold.changeLanguage();
        TextView label_stock_option_hold_value = holder.get(R.id.label_stock_option_hold_value);
        label_stock_option_hold_value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlLinearLayout layoutHold = holder.get(R.id.layoutHold);
        layoutHold.setVisibility(portfoliosInfo.isPositionHoldEnable() ? View.VISIBLE : View.GONE);
        ttlTextView label_hold = holder.get(R.id.label_hold);
        label_hold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        label_hold.changeLanguage();
        TextView label_hold_value = holder.get(R.id.label_hold_value);
        label_hold_value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlLinearLayout todayProfitLossLayout = holder.get(R.id.todayProfitLossLayout);
        todayProfitLossLayout.setVisibility(portfoliosInfo.checkTodayPositionPLEnable() ? View.VISIBLE : View.GONE);
        ttlTextView txtTodayProfitLossLabel = holder.get(R.id.txtTodayProfitLossLabel);
        txtTodayProfitLossLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtTodayProfitLossLabel.changeLanguage();
        ttlTextView txtTodayProfitLoss = holder.get(R.id.txtTodayProfitLoss);
        ttlLinearLayout profitLossLayout = holder.get(R.id.profitLossLayout);
        // With custom cost enabled, this block and customCostLayout below are mutually exclusive:
        // openCustomCost true shows P/L, false shows custom cost. With custom cost disabled and
        // openCustomCost false, neither is shown.
        profitLossLayout.setVisibility(portfoliosInfo.isPositionPLEnable() && openCustomCost ? View.VISIBLE : View.GONE);
        ttlTextView txtProfitLossLabel = holder.get(R.id.txtProfitLossLabel);
        txtProfitLossLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtProfitLossLabel.changeLanguage();
        ttlTextView txtProfitLoss = holder.get(R.id.txtProfitLoss);
        ttlLinearLayout customCostLayout = holder.get(R.id.customCostLayout);
        customCostLayout.setVisibility((portfoliosInfo.isCustomCostEnable() && !openCustomCost) ? View.VISIBLE : View.GONE);
        ttlTextView txtCustomCost = holder.get(R.id.txtCustomCost);
        txtCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtCustomCost.changeLanguage();
        ttlTextView txtEditCustomCost = holder.get(R.id.txtEditCustomCost);
        ttlTextView txtProfitLossCustomCost = holder.get(R.id.txtProfitLossCustomCost);
        txtProfitLossCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtProfitLossCustomCost.changeLanguage();
        TextView txtCostPrice = holder.get(R.id.txtCostPrice);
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
        if (resp != null) {
            String currencyCode = resp.getCurrencyID();
            final MarketID marketId = MarketID.getMarketIDbyName(resp.getMarketID());
            // The instrument's currency format is looked up with the market's securities amount
            // format as the fallback.
            final String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyCode, WinvestConfig.getInstance().getAmountFormat(marketId, AccountCategory.Securities));
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyCode);
            Drawable flatMarketIcon = MarketIDExchange.getMarketDrawable4List(marketId);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(flatMarketIcon, null, null, null);
            String instrumentID = resp.getInstrumentID();
            // For VA markets the code column shows the base asset instead of the instrument ID.
            txtSymbolCode.setText(marketId != null && marketId.isVAMarket() ? resp.getBaseAsset() : instrumentID);
            txtSymbolName.setText(resp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            BigDecimal marketValue = getMarketValue(resp);
            txtReferMarketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(marketValue, amountFormat, roundingMode));
            txtQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getLedgerQty(), false, roundingMode));
            // Without real-time quotes the nominal price uses the currency's rounding mode. With
            // them, the format comes from the instrument's decimal count.
            if (!realTimeQuote) {
                txtReferLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getNominalPrice(), false, roundingMode));
            } else {
                //fall back to the configured price format when the instrument has no decimal setting
                String decimal = WinvestConfig.getInstance().getPriceFormat(marketId, AccountCategory.Securities);
                int priceDecimal = resp.getPriceDecimal();
                // Example: priceDecimal 3 gives getPriceFormat(3); priceDecimal 0 or below uses
                // the market's configured securities price format.
                String priceFormat = priceDecimal > 0 ? FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal) : decimal;
                txtReferLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getNominalPrice(), priceFormat));
            }
            txtCost.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getTotalAverageCost(), false, roundingMode));
            label_hold_value.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getTManualHold(), false, roundingMode));
            label_stock_option_hold_value.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getLockUpQty(), false, roundingMode));

            // Visibility was set above from PortfoliosInfo, so this check stops today's P/L from
            // being computed when it is hidden.
            if (todayProfitLossLayout.getVisibility() == View.VISIBLE) {
                BigDecimal todayPL = getTodayFloatingPL(resp);
                NBigDecimal todayPLPercent = Utils.parseBigDecimal(resp.getTodayProfitAndLossPercent());
                boolean checkTodayPositionPLPercentEnable = portfoliosInfo.checkTodayPositionPLPercentEnable();
                // In equal-currency mode only the currency label changes to baseCurrencyCode;
                // amountFormat and roundingMode still come from the instrument currency.
                String ccy = currencyCode;
                if (useEqualCcy()) {
                    ccy = baseCurrencyCode;
                }
                txtTodayProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(todayPL));
                if (checkTodayPositionPLPercentEnable) {
                    txtTodayProfitLoss.setText(String.format("%s %s(%s)", ccy, FormatManager.PriceQtyFormatter.formatDecimal(todayPL, amountFormat, roundingMode, percentPlus), FormatManager.PriceQtyFormatter.formatPercentage(todayPLPercent, precision, percentPlus)));
                } else {
                    txtTodayProfitLoss.setText(String.format("%s %s", ccy, FormatManager.PriceQtyFormatter.formatDecimal(todayPL, amountFormat, roundingMode, percentPlus)));
                }
            }

            if (profitLossLayout.getVisibility() == View.VISIBLE) {
                BigDecimal floatingPL = getFloatingPL(resp);
                boolean positionPLPercentEnable = portfoliosInfo.isPositionPLPercentEnable();
                String ccy = currencyCode;
                if (useEqualCcy()) {
                    ccy = baseCurrencyCode;
                }
                // With percentages on, the text colour follows the percentage rather than the
                // amount, so a position can show an amount and a percentage that disagree in sign
                // colour if the two values do.
                if (positionPLPercentEnable) {
                    BigDecimal floatingPLPercent = resp.calculatePLPercent();
                    txtProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPLPercent));
                    txtProfitLoss.setText(String.format("%s %s(%s)", ccy, FormatManager.PriceQtyFormatter.formatDecimal(floatingPL, amountFormat, roundingMode, percentPlus), FormatManager.PriceQtyFormatter.formatPercentage(floatingPLPercent, precision, percentPlus)));
                } else {
                    txtProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL));
                    txtProfitLoss.setText(String.format("%s %s", ccy, FormatManager.PriceQtyFormatter.formatDecimal(floatingPL, amountFormat, roundingMode, percentPlus)));
                }
            }

            // Shows HKD custom P/L with its sign colour. The edit field shows an edit prompt with
            // a leading icon when average cost is null or exactly zero (compareTo, so 0.00
            // counts). Otherwise it shows the formatted average cost with a trailing icon.
            if (customCostLayout.getVisibility() == View.VISIBLE) {
                BigDecimal customPL = resp.getHKDCustomPL();
                txtCostPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(customPL, amountFormat, roundingMode));
                txtCostPrice.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(customPL));
                if (resp.getTotalAverageCost() == null || resp.getTotalAverageCost().compareTo(BigDecimal.ZERO) == 0) {
                    txtEditCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
                    txtEditCustomCost.setText(getLabelString("label_edit"));
                    txtEditCustomCost.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("bg_stock_icon_edit"), null, null, null);
                } else {
                    txtEditCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                    txtEditCustomCost.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getTotalAverageCost(), false, roundingMode));
                    txtEditCustomCost.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("bg_stock_icon_edit"), null);
                }
            }

        }

        // Backgrounds are reset on each bind so a recycled row always carries the current theme.
        ttlLinearLayout layoutSubRoot = holder.get(R.id.layoutSubRoot);
        layoutSubRoot.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
    }

    /**
     * One listener instance serves both the whole row and the custom-cost edit field, so both
     * report the same resp and group/child indices to the host.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, final PortfolioInstrumentInfoResp resp, final int lv1Index, final int lv2Index) {
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (itemEventClickListener != null) {
                    itemEventClickListener.onItemClick(v, resp, lv1Index, lv2Index);
                }
            }
        };
        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setOnClickListener(onMultiClickListener);
        ttlTextView txtEditCustomCost = holder.get(R.id.txtEditCustomCost);
        txtEditCustomCost.setOnClickListener(onMultiClickListener);
    }

    /**
     * The grouping map is cleared before regrouping. With null or empty input addItems is not
     * called at all, so this method leaves the adapter's existing items untouched.
     */
    public void addInstruments(List<PortfolioInstrumentInfoResp> instruments) {
        groupedInstruments.clear();

        if (instruments != null && instruments.size() > 0) {//分组
            for (PortfolioInstrumentInfoResp resp : instruments) {
                groupInstrument(resp);
            }
            addItems(groupedInstruments);
        }
    }

    /**
     * 获取持仓列表的所有数据
     */
    @Override
    public List<PortfolioInstrumentInfoResp> getAdapterDataList() {
        return getAllSubItemList();
    }

    /**
     * Linear scan across all groups in order, returning the first non-null sub item whose item key
     * equals itemKey, or null when none matches or there is no data.
     */
    private PortfolioInstrumentInfoResp findInstrumentByKey(String itemKey) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> dataList = getData();
        if (dataList != null) {
            for (DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> groupItem : dataList) {
                List<PortfolioInstrumentInfoResp> groupSubList = groupItem.getSubItems();
                if (groupSubList != null) {
                    for (PortfolioInstrumentInfoResp subItem : groupSubList) {
                        if (subItem != null && subItem.getItemKey().equals(itemKey)) {
                            return subItem;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public boolean isPosition(int position) {
        // Always false for this adapter.
        return false;
    }

    /**
     * Maps an item key to its flat row index, where every header takes one row and sub items take
     * rows only in expanded groups. Example: group A expanded with 2 items uses rows 0–2,
     * collapsed group B uses row 3, and the first item of expanded group C is at 5. On a match it
     * refreshes the item's last price and redraws its header, returning -1 if that group is
     * collapsed.
     */
    @Override
    public int getIndexOfAdapterBy(String itemKey) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> dataList = getData();
        if (dataList != null) {
            int heightIndex = -1;
            for (int i = 0; i < dataList.size(); i++) {
                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> groupItem = dataList.get(i);
                heightIndex++;
                int headerIndex = heightIndex;
                boolean expanded = mvRecordGroupHeaderStatus.get(i);
                List<PortfolioInstrumentInfoResp> groupSubList = groupItem.getSubItems();
                if (groupSubList != null) {
                    for (PortfolioInstrumentInfoResp resp : groupSubList) {
                        // The row count is advanced before the null check so null sub items still
                        // occupy a row, keeping indices aligned with what is displayed.
                        if (expanded) {
                            heightIndex++;
                        }
                        if (resp == null) {
                            continue;
                        }
                        final String key = resp.getItemKey();
                        if (key.equals(itemKey)) {
                            MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(MarketID.getMarketIDbyName(resp.getMarketID()), resp.getInstrumentID());
                            // Forces isLast true so that, in real-time mode, a matched item also
                            // triggers the market-value broadcast.
                            updateLastPrice(key, quoteInfoResp, true);
                            notifyContentItemChanged(headerIndex);
                            return expanded ? heightIndex : -1;
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Only an actual change clears the data; passing the current value again leaves the list
     * intact.
     */
    public void isOpenCustomCost(boolean open) {
        if (openCustomCost != open) {
            openCustomCost = open;
            clearData();
        }
    }

    /**
     * The base class handles the quote first; the last price is then written into the instrument,
     * and the broadcast happens only when the quote reports isLast().
     */
    @Override
    public void handleQuoteData(String itemKey, MdsQuoteInfoResp quoteInfoResp) {
        super.handleQuoteData(itemKey, quoteInfoResp);

        final boolean isLast = quoteInfoResp.isLast();
        updateLastPrice(itemKey, quoteInfoResp, isLast);
    }

    /**
     * Does nothing for a null quote, when real-time quotes are off, or when no instrument has the
     * key. The broadcast is always sent from the main thread, posting through mvMainHandler when
     * called from another thread.
     */
    private void updateLastPrice(String itemKey, MdsQuoteInfoResp quoteInfoResp, boolean isLast) {
        if (quoteInfoResp == null) {
            return;
        }
        if (realTimeQuote) {
            PortfolioInstrumentInfoResp resp = findInstrumentByKey(itemKey);
            if (resp != null) {
                resp.setLastPrice(quoteInfoResp.getLastPriceStr());
                if (isLast) {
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
    }

    /**
     * Sends an extras-free broadcast with a fixed action string; receivers registered for that
     * action are notified after a last-price update.
     */
    public void sendPositionClientBaseInfo() {
        Intent intent = new Intent();
        intent.setAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Both P/L methods compute the instrument-currency value first and replace it with the
     * client-base value when useEqualCcy() holds.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal floatingPL = resp.calculatePL();
        if (useEqualCcy()) {
            floatingPL = resp.calculatePLClientBase();
        }
        return floatingPL;
    }

    public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal todayFloatingPL = resp.calculateTodayPL();
        if (useEqualCcy()) {
            todayFloatingPL = resp.calculateTodayPLClientBase();
        }
        return todayFloatingPL;
    }

    /**
     * Does not refresh rows; the new code appears on the next bind. Compare setCheckEqualCcy,
     * which notifies immediately.
     */
    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    /**
     * Calls notifyChanged so headers and rows rebind with the new currency basis right away.
     */
    public void setCheckEqualCcy(boolean checkEqualCcy) {
        this.checkEqualCcy = checkEqualCcy;
        notifyChanged();

    }

    /**
     * Stops any running stream before reset so the old subscriptions end, then re-reads the quote
     * mode. The groups are built and passed to updateData, and only in real-time mode are
     * per-market instrument IDs subscribed. A null or empty map clears the data and shows the
     * empty view.
     */
    public void setMarketMap(Map<MarketID, List<PortfolioInstrumentInfoResp>> marketMap) {
        //重新获取启动实时报价配置
        if (realTimeQuote) {
            stopStreamingQuotes();
        }
        reset();
        realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuote);
        if (marketMap != null && !marketMap.isEmpty()) {
            clearData();
            Map<MarketID, List<String>> marketIDMap = new HashMap<>();
            Map<MarketID, List<PortfolioInstrumentInfoResp>> sortedMap = sortMapByMarketV2(marketMap);
            List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> dataList = new ArrayList<>();
            for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> resp : sortedMap.entrySet()) {
                final MarketID marketId = resp.getKey();
                final List<PortfolioInstrumentInfoResp> instruments = resp.getValue();
                // The header currency defaults to the market's currency and is replaced by the
                // currency of the list's last instrument when that element is non-null. A null
                // last element keeps the market default.
                String currencyCode = marketId.getCurrencyCode();
                //group header's currencyCode uses the currencyCode of the response
                if (!Utils.isNullOrEmpty(instruments)) {
                    PortfolioInstrumentInfoResp instrument = instruments.get(instruments.size() - 1);
                    if (instrument != null) {
                        currencyCode = instrument.getCurrencyID();
                    }
                }
                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> dataTree = new DataTree<>(new SectionListHeaderInfo(marketId, currencyCode), instruments);
                dataList.add(dataTree);

                if (realTimeQuote) {
                    // One ID list per market; null instruments are skipped so only real IDs are
                    // subscribed.
                    List<String> instrumentIdList = marketIDMap.computeIfAbsent(marketId, k -> newInstrumentIdList(k));
                    for (PortfolioInstrumentInfoResp resp2 : instruments) {
                        if (resp2 == null) {
                            continue;
                        }
                        final String instrumentID = resp2.getInstrumentID();
                        instrumentIdList.add(instrumentID);
                    }
                }
            }

            updateData(dataList);

            if (realTimeQuote) {
                boolean update = false;
                if (!Utils.isNullOrEmpty(marketIDMap)) {
                    for (Map.Entry<MarketID, List<String>> resp : marketIDMap.entrySet()) {
                        final MarketID marketId = resp.getKey();
                        //if calculate mds price disable market, dont subscribe mds.
                        if (portfoliosInfo != null && portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketId)) {
                            continue;
                        }
                        final List<String> instrumentIDs = resp.getValue();
                        setMarketIDAndSymbolCodes(marketId, instrumentIDs, false);
                        update = true;
                    }
                }
                // Streaming starts only if at least one market was subscribed, so an all-disabled
                // map starts no stream.
                if (update) {
                    startStreamingQuotes();//开始 MDS 实时报价
                }
            }
        } else {
            updateData(null);
            setEmptyView();
        }
    }

    /**
     * Supplier for computeIfAbsent; the market argument is not used and a new empty list is
     * returned each time.
     */
    private static List<String> newInstrumentIdList(final MarketID marketID) {
        return new ArrayList<>();
    }

    public void setOnItemEventClickListener(PortfoliosPositionAdapter.OnItemEventClickListener itemEventClickListener) {
        this.itemEventClickListener = itemEventClickListener;
    }

    /**
     * Host callback for row and custom-cost clicks; the indices are those passed to onSubItemClick
     * for the bound row.
     */
    public interface OnItemEventClickListener {
        /**
         * @param itemData 当前数据对象
         * @param lv1Index 一级 Item position
         * @param lv2Index 二级 Item position
         */
        void onItemClick(View view, PortfolioInstrumentInfoResp itemData, int lv1Index, int lv2Index);
    }
}

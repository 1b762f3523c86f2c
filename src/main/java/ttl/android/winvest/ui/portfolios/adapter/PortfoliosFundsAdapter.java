/*
 * Lists fund holdings with market value, units, last NAV, average cost and an optional profit/loss
 * line. When portfolio real-time quotes are enabled, it subscribes to streaming quotes per market
 * and writes incoming last prices into the held items. New data arrives through
 * updatePortfolioInstrumentInfoList, which stops any running stream, resets and replaces the data,
 * re-reads the real-time flag, groups instrument IDs by market and starts streaming if any market
 * qualifies. Quotes then flow through handleQuoteData to updateLastPrice. On a final quote, that
 * method broadcasts CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION on the main thread. Market value and
 * P/L switch to client-base figures whenever usesClientBaseValue says so.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class PortfoliosFundsAdapter extends AbsNewQuotesRecyclerAdapter<PortfolioInstrumentInfoResp> implements IAbsPortfoliosPositionAdapter<PortfolioInstrumentInfoResp> {
    /**
     * Starts false and is consulted by usesClientBaseValue only when the config enables
     * equal-currency display.
     */
    private boolean showEqualCcy = false;
    /**
     * Set in the constructor and again on every list update; it decides streaming, price
     * formatting and whether quotes change item prices.
     */
    private boolean realTimeQuote = false;
    /**
     * Precision, percent-sign and portfolio settings are read once, when the adapter is created.
     */
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");

    public PortfoliosFundsAdapter(Activity activity) {
        super(activity);
        realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuote);
    }

    /**
     * When equal-currency display is configured, the showEqualCcy toggle decides; otherwise the
     * market-value override flag does. For example, with equal-currency display off and the
     * override on, client-base values are used.
     */
    private boolean usesClientBaseValue() {
        return portfoliosInfo.getPortfoliosShowEqualCcy() ? showEqualCcy : portfoliosInfo.getPortfoliosMarketValueOverride();
    }

    /**
     * Ledger values replace computed ones only outside real-time mode and only when ledger market
     * value is enabled. The client-base branch then overrides both under the same rule. For
     * example, with real-time off, ledger enabled and client base on, the result is
     * getLedgerMarketValueBase.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp item) {
        BigDecimal value = item.calculateMarketValue(realTimeQuote);
        boolean ledgerMarketValueEnable = portfoliosInfo.getLedgerMarketValueEnable();
        if (!realTimeQuote && ledgerMarketValueEnable) {
            value = item.getLedgerMarketValue();
        }
        if (usesClientBaseValue()) {
            value = item.calculateMarketValueClientBase(realTimeQuote);
            if (!realTimeQuote && ledgerMarketValueEnable) {
                value = item.getLedgerMarketValueBase();
            }
        }
        return value;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_portfolios_funds;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioInstrumentInfoResp> holder, final int position, final PortfolioInstrumentInfoResp value) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        // The currency badge is hidden; the P/L line carries the currency code as text instead.
        txtCurrency.setVisibility(View.GONE);
        ttlTextView txtSymbol = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbol.setTextColorRscID("stock_code_font_color");
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColorRscID("sys_font_color");
        ttlTextView txtHoldMarketValue = (ttlTextView) holder.get(R.id.txtHoldMarketValue);
        txtHoldMarketValue.setTextColorRscID("sys_font_color");
        ttlTextView txtUnit = (ttlTextView) holder.get(R.id.txtUnit);
        txtUnit.setTextColorRscID("sys_font_color");
        ttlTextView txtLastNav = (ttlTextView) holder.get(R.id.txtLastNav);
        txtLastNav.setTextColorRscID("sys_font_color");
        ttlTextView txtCost = (ttlTextView) holder.get(R.id.txtCost);
        txtCost.setTextColorRscID("sys_font_color");
        ttlLinearLayout llPL = (ttlLinearLayout) holder.get(R.id.profitLossLayout);
        // Visibility comes from config on every bind, and the check further down reads it back to
        // skip P/L work when hidden.
        llPL.setVisibility(portfoliosInfo.isPositionPLEnable() ? View.VISIBLE : View.GONE);
        ttlTextView tvTodayPLLabel = (ttlTextView) holder.get(R.id.txtProfitLossLabel);
        tvTodayPLLabel.setTextColorRscID("sys_font_color");
        TextView txtPL = (ttlTextView) holder.get(R.id.txtProfitLoss);

        // Labels and theme are refreshed before values are filled, on every bind, so recycled rows
        // pick up language or skin changes.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();

        if (value != null) {
            MarketID marketID = MarketID.getMarketIDbyName(value.getMarketID());
            String currencyId = value.getCurrencyID();
            // Rounding mode and amount format are chosen per currency, with the market's
            // securities amount format passed in.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);
            String amtFormat = RuntimeData.getInstance().getAmountFormat(currencyId, WinvestConfig.getInstance().getAmountFormat(marketID, AccountCategory.Securities));

            int color = MarketIDExchange.getColorByCurrency(currencyId);
            txtCurrency.setTextColor(color);
            txtCurrency.setText(MarketIDExchange.getCurrencyBy(currencyId));
            // The badge outline is 0.2dp wide with 1dp corners, drawn in the currency colour over
            // a transparent fill.
            int strokeWidth = Utils.dip2px(getActivity(), 0.2f);
            int radius = Utils.dip2px(getActivity(), 1f);
            txtCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, strokeWidth, radius, color));
            txtSymbol.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketID), null, null, null);
            txtSymbol.setText(value.getInstrumentID());
            txtSymbolName.setText(value.getInstrumentName());
            txtHoldMarketValue.setText(PriceQtyFormatter.formatDecimal(getMarketValue(value), amtFormat, roundingMode));
            txtUnit.setText(PriceQtyFormatter.formatDecimal(value.getLedgerQty(), false, roundingMode));

            // Without real-time quotes, the nominal price uses plain decimal formatting with the
            // currency's rounding. With real-time quotes, the market's price pattern is used,
            // unless the item reports a positive decimal count, which overrides it.
            if (!realTimeQuote) {
                txtLastNav.setText(PriceQtyFormatter.formatDecimal(value.getNominalPrice(), false, roundingMode));
            } else {
                String pricePattern = WinvestConfig.getInstance().getPriceFormat(marketID, AccountCategory.Securities);
                if (value.getPriceDecimal() > 0) {
                    pricePattern = PriceQtyFormatter.getPriceFormat(value.getPriceDecimal());
                }
                txtLastNav.setText(PriceQtyFormatter.formatDecimal(value.getNominalPrice(), pricePattern));
            }

            txtCost.setText(PriceQtyFormatter.formatDecimal(value.getTotalAverageCost(), false, roundingMode));

            if (llPL.getVisibility() == View.VISIBLE) {
                // In percent mode, the colour follows the percentage and the text shows the
                // currency, the amount, then the percentage in parentheses. Otherwise the colour
                // follows the amount alone.
                BigDecimal plValue = getFloatingPL(value);
                if (portfoliosInfo.isPositionPLPercentEnable()) {
                    BigDecimal percentPL = value.calculatePLPercent();
                    txtPL.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(percentPL));
                    txtPL.setText(String.format("%s %s(%s)", currencyId, PriceQtyFormatter.formatDecimal(plValue, amtFormat, roundingMode, percentPlus), PriceQtyFormatter.formatPercentage(percentPL, precision, percentPlus)));
                } else {
                    txtPL.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(plValue));
                    txtPL.setText(String.format("%s %s", currencyId, PriceQtyFormatter.formatDecimal(plValue, amtFormat, roundingMode, percentPlus)));
                }
            }
        }
    }

    /**
     * Total floating P/L, in the instrument currency or in client-base currency when
     * usesClientBaseValue is true.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp item) {
        BigDecimal value = item.calculatePL();
        if (usesClientBaseValue()) {
            value = item.calculatePLClientBase();
        }
        return value;
    }

    /**
     * Same currency switch as getFloatingPL, but for today's P/L only.
     */
    public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp item) {
        BigDecimal value = item.calculateTodayPL();
        if (usesClientBaseValue()) {
            value = item.calculateTodayPLClientBase();
        }
        return value;
    }

    /**
     * Linear scan that skips null entries; the first item with an equal key wins, and null means
     * no match.
     */
    private PortfolioInstrumentInfoResp findItemByKey(String key) {
        for (PortfolioInstrumentInfoResp item : getData()) {
            if (item == null)
                continue;
            if (item.getItemKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void handleQuoteData(String itemKey, MdsQuoteInfoResp quote) {
        // The base adapter handles the quote first; a recalculation is requested only when the
        // quote is flagged as last.
        super.handleQuoteData(itemKey, quote);
        updateLastPrice(itemKey, quote, quote.isLast());
    }

    @Override
    protected void notifyItemChangedByPosition(int pos) {
        // Before a row is redrawn, its cached quote is reapplied with recalculation forced.
        // Negative positions skip this, but the base notify still runs.
        if (pos >= 0) {
            PortfolioInstrumentInfoResp item = getData(pos);
            if (item != null) {
                MdsQuoteInfoResp quote = getQuoteInfoByKey(
                        MarketID.getMarketIDbyName(item.getMarketID()),
                        item.getInstrumentID());
                updateLastPrice(item.getItemKey(), quote, true);
            }
        }

        super.notifyItemChangedByPosition(pos);
    }

    /**
     * Does nothing when the quote is null, real-time mode is off or no item matches. The price is
     * stored before the recalculate check, so non-final quotes update the item without a
     * broadcast.
     */
    private void updateLastPrice(String instrumentKey, MdsQuoteInfoResp quote, boolean recalculate) {
        if (quote == null) {
            return;
        }
        if (realTimeQuote) {
            PortfolioInstrumentInfoResp data = findItemByKey(instrumentKey);
            if (data != null) {
                data.setLastPrice(quote.getLastPriceStr());

                if (!recalculate) {
                    return;
                }

                // The broadcast always goes out on the main thread; calls from other threads are
                // posted to the main handler.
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
     * Sends a broadcast that carries only the action string and no extras.
     */
    public void sendPositionClientBaseInfo() {
        Intent intent = new Intent();
        intent.setAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
        getActivity().sendBroadcast(intent);
    }

    public void updatePortfolioInstrumentInfoList(List<PortfolioInstrumentInfoResp> listItem) {

        // Streaming stops before reset and replacement, so an old subscription does not keep
        // updating items that are being replaced.
        if (realTimeQuote) {
            stopStreamingQuotes();
        }

        reset();
        updateData(listItem);

        // The flag is re-read after the data is set, so a config change between updates switches
        // mode for the new list.
        realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuote);

        if (realTimeQuote) {
            boolean hasSymbol = false;
            Map<MarketID, List<String>> mapItems = new HashMap<>();
            if (listItem != null) {
                for (PortfolioInstrumentInfoResp item : listItem) {
                    if (item == null)
                        continue;
                    MarketID marketIDbyName = MarketID.getMarketIDbyName(item.getMarketID());
                    // Instrument IDs are grouped per market, creating a list the first time each
                    // market appears; repeated IDs are kept.
                    mapItems.computeIfAbsent(marketIDbyName, marketID -> createSymbolList(marketID)).add(item.getInstrumentID());
                }

                for (Map.Entry<MarketID, List<String>> item : mapItems.entrySet()) {
                    MarketID marketId = item.getKey();
                    if (portfoliosInfo != null) {
                        // Markets for which the config disables MDS price calculation get no
                        // subscription.
                        if (portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketId)) {
                            continue;
                        }
                    }
                    setMarketIDAndSymbolCodes(item.getKey(), item.getValue(), false);
                    hasSymbol = true;
                }

                // Streaming starts only when at least one market was registered; a null or empty
                // list leaves it stopped.
                if (hasSymbol) {
                    startStreamingQuotes();
                }
            }
        }
    }

    /**
     * List factory for computeIfAbsent; the market argument is not used.
     */
    private static List createSymbolList(MarketID marketID) {
        return new ArrayList();
    }

    @Override
    public List<PortfolioInstrumentInfoResp> getAdapterDataList() {
        // Exposes the base adapter's current data for the position adapter interface.
        return getData();
    }
}

/*
 * Binds bond portfolio positions into a recycler list, with market value, quantity, reference
 * price, average cost and floating profit/loss on each row. One decision, useClientBase, picks
 * between client-base-currency and instrument-currency figures throughout. It reads the company
 * PortfoliosInfo and, when equal-currency display is on, the checkEqualCcy toggle.
 * updatePortfolioInstrumentInfoList loads the rows. When real-time quoting is configured it also
 * groups positions by market and starts streaming quotes. Each incoming quote writes the matching
 * item's last price. After a quote flagged as last, a broadcast goes out on the main thread.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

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

public class PortfoliosBondAdapter extends AbsNewQuotesRecyclerAdapter<PortfolioInstrumentInfoResp> implements IAbsPortfoliosPositionAdapter<PortfolioInstrumentInfoResp> {

    /**
     * Only consulted when PortfoliosInfo enables equal-currency display; changed through
     * setCheckEqualCcy, which redraws every row.
     */
    private boolean checkEqualCcy = false;
    /**
     * Currency prefix shown before the P/L whenever useClientBase is true; setBaseCurrencyCode
     * replaces it without refreshing rows, so visible rows keep the old prefix until rebound.
     */
    private String baseCurrencyCode = "HKD";
    /**
     * Read from config in the constructor and again on every updatePortfolioInstrumentInfoList; it
     * selects live-quote or nominal/ledger values and gates quote streaming.
     */
    private boolean realTimeQuote = false;
    /**
     * Company properties are read once per adapter; the casts require the configured values to
     * have exactly these types, and precision is the decimal count passed to the P/L percentage
     * formatter.
     */
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
    private String amountFormat = WinvestConfig.getInstance().getAmountFormat(MarketID.BOND);
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");


    /**
     * Sorting is switched on or off to match the real-time quote setting from the start.
     */
    public PortfoliosBondAdapter(Activity act) {
        super(act);
        this.realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuote);
    }

    /**
     * With equal-currency display on, the user's toggle decides; otherwise the market-value
     * override flag decides. Example: display on, toggle false gives false even if the override
     * flag is true.
     */
    private boolean useClientBase() {
        if (portfoliosInfo.getPortfoliosShowEqualCcy()) {
            return checkEqualCcy;
        }
        return portfoliosInfo.getPortfoliosMarketValueOverride();
    }

    /**
     * Always computes the instrument-currency P/L first and replaces it with the client-base
     * figure when useClientBase is true.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal floatingPL = resp.calculatePL();
        if (useClientBase()) {
            floatingPL = resp.calculatePLClientBase();
        }
        return floatingPL;
    }

    public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal todayFloatingPL = resp.calculateTodayPL();
        if (useClientBase()) {
            todayFloatingPL = resp.calculateTodayPLClientBase();
        }
        return todayFloatingPL;
    }

    /**
     * Precedence runs from weakest to strongest: calculated value, then ledger value (only without
     * real-time quotes and with ledger enabled), then the client-base versions of the same two.
     * Example: realTimeQuote false, ledger enabled, client base true returns
     * getLedgerMarketValueBase.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp resp) {
        BigDecimal marketValue = resp.calculateMarketValue(realTimeQuote);
        boolean ledgerMarketValueEnable = portfoliosInfo.getLedgerMarketValueEnable();
        if (!realTimeQuote && ledgerMarketValueEnable) {
            marketValue = resp.getLedgerMarketValue();
        }
        if (useClientBase()) {
            marketValue = resp.calculateMarketValueClientBase(realTimeQuote);
            if (!realTimeQuote && ledgerMarketValueEnable) {
                marketValue = resp.getLedgerMarketValueBase();
            }
        }
        return marketValue;
    }

    /**
     * A full rebind is needed because every row's market value, P/L and currency label depend on
     * this flag.
     */
    public void setCheckEqualCcy(boolean checkEqualCcy) {
        this.checkEqualCcy = checkEqualCcy;
        notifyDataSetChanged();
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    /**
     * Styling is applied before the null check, so rows without data still get themed colours but
     * keep whatever text they had.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioInstrumentInfoResp> holder, int position, PortfolioInstrumentInfoResp data) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColorRscID("stock_code_font_color");
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColorRscID("sys_font_color");
        ttlTextView txtHoldMarketValue = (ttlTextView) holder.get(R.id.txtHoldMarketValue);
        txtHoldMarketValue.setTextColorRscID("sys_font_color");
        ttlTextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
        txtQty.setTextColorRscID("sys_font_sub_color");
        TextView txtReferLastPrice = (ttlTextView) holder.get(R.id.txtReferLastPrice);
        txtReferLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtCost = (ttlTextView) holder.get(R.id.txtCost);
        txtCost.setTextColorRscID("sys_font_color");
        ttlTextView txtPLLabel = (ttlTextView) holder.get(R.id.txtProfitLossLabel);
        txtPLLabel.setTextColorRscID("sys_font_color");
        // The P/L text colour is set per row below from the P/L percentage.
        TextView txtProfitLoss = (ttlTextView) holder.get(R.id.txtProfitLoss);

        // Refreshes labels and theme colours of the recycled layout before values are written into
        // it.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
        if (data != null) {
            String ccy = data.getCurrencyID();
            MarketID marketID = MarketID.getMarketIDbyName(data.getMarketID());
            // Per-currency amount format, falling back to the bond market format held in the field
            // of the same name.
            String amountFormat = RuntimeData.getInstance().getAmountFormat(ccy, this.amountFormat);
            RoundingMode roundingModeByCurrency = RuntimeData.getInstance().getRoundingModeByCurrency(ccy);

            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            txtSymbolCode.setText(data.getInstrumentID());
            txtSymbolName.setText(data.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtHoldMarketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(getMarketValue(data), amountFormat, roundingModeByCurrency));
            txtQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getLedgerQty(), false, roundingModeByCurrency));
            // Without live quotes the nominal price uses currency rounding; with live quotes it
            // uses the market price format, or a format built from the instrument's own decimal
            // count when that is above zero.
            if (!realTimeQuote) {
                txtReferLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getNominalPrice(), false, roundingModeByCurrency));
            } else {
                String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, AccountCategory.Securities);
                if (data.getPriceDecimal() > 0) {
                    priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(data.getPriceDecimal());
                }
                txtReferLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getNominalPrice(), priceFormat));
            }
            txtCost.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getTotalAverageCost(), false, roundingModeByCurrency));
            BigDecimal profitLoss = getFloatingPL(data);
            // The colour comes from the percentage, not the amount, so the sign of plPercent
            // decides it.
            BigDecimal plPercent = data.calculatePLPercent();
            int plColor = WinvestPreferenceManager.getInstance().getProfitLossColor(plPercent);
            txtProfitLoss.setTextColor(plColor);

            boolean positionPLPercentEnable = portfoliosInfo.isPositionPLPercentEnable();
            // The currency label follows the same basis as the P/L figures, keeping amount and
            // code consistent.
            String showCcy = ccy;
            if (useClientBase()) {
                showCcy = baseCurrencyCode;
            }
            // Produces "<ccy> <amount>(<percent>)" when the percent flag is on, otherwise "<ccy>
            // <amount>".
            if (positionPLPercentEnable) {
                txtProfitLoss.setText(String.format("%s %s(%s)",
                        showCcy,
                        FormatManager.PriceQtyFormatter.formatDecimal(profitLoss, amountFormat, roundingModeByCurrency, percentPlus),
                        FormatManager.PriceQtyFormatter.formatPercentage(plPercent, precision, percentPlus)
                ));
            } else {
                txtProfitLoss.setText(String.format("%s %s",
                        showCcy,
                        FormatManager.PriceQtyFormatter.formatDecimal(profitLoss, amountFormat, roundingModeByCurrency, percentPlus)
                ));
            }
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_portfolios_bond;
    }

    @Override
    public void handleQuoteData(String symbolKey, MdsQuoteInfoResp mdsQuoteInfo) {
        super.handleQuoteData(symbolKey, mdsQuoteInfo);
        updateLastPrice(symbolKey, mdsQuoteInfo, mdsQuoteInfo.isLast());
    }

    /**
     * Does nothing unless real-time quoting is on and the key matches an item. On the last quote,
     * the broadcast runs directly on the main thread or is posted to mvMainHandler from other
     * threads.
     */
    private void updateLastPrice(String itemKey, MdsQuoteInfoResp mdsQuoteInfo, boolean isLast) {
        if (mdsQuoteInfo == null) {
            return;
        }

        if (realTimeQuote) {
            PortfolioInstrumentInfoResp item = findByItemKey(itemKey);
            if (item != null) {
                item.setLastPrice(mdsQuoteInfo.getLastPriceStr());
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
     * The intent carries only the action, no extras, so receivers must read current values
     * themselves.
     */
    public void sendPositionClientBaseInfo() {
        Intent intent = new Intent();
        intent.setAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Before the row refresh, the cached quote for this item is applied as a final update, so a
     * broadcast may follow. Negative positions skip straight to the parent.
     */
    @Override
    protected void notifyItemChangedByPosition(int position) {
        if (position >= 0) {
            PortfolioInstrumentInfoResp item = getData(position);
            if (item != null) {
                String itemKey = item.getItemKey();
                MdsQuoteInfoResp mdsQuoteInfo = getQuoteInfoByKey(MarketID.getMarketIDbyName(item.getMarketID()), item.getInstrumentID());
                updateLastPrice(itemKey, mdsQuoteInfo, true);
            }
        }
        super.notifyItemChangedByPosition(position);
    }

    /**
     * Linear scan returning the first match; null items are skipped, and every non-null item needs
     * a non-null key or equals throws.
     */
    private PortfolioInstrumentInfoResp findByItemKey(String itemKey) {
        for (PortfolioInstrumentInfoResp item : getData()) {
            if (item == null) {
                continue;
            }
            if (item.getItemKey().equals(itemKey)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Factory for computeIfAbsent; the market argument is ignored and a fresh mutable list is
     * returned.
     */
    private static List<String> newSymbolList(MarketID marketID) {
        return new ArrayList<>();
    }

    /**
     * Order matters: any old stream is stopped, then data is reset and replaced, then the quote
     * setting is re-read before subscribing.
     */
    public void updatePortfolioInstrumentInfoList(List<PortfolioInstrumentInfoResp> positions) {
        if (realTimeQuote) {
            stopStreamingQuotes();
        }

        reset();
        updateData(positions);
        // Re-read because the configured quote mode can differ between loads; sorting follows it.
        this.realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuote);
        if (realTimeQuote) {
            // Example: positions A and B in BOND and C in another market give {BOND:[A,B],
            // other:[C]}; a repeated instrument ID is added twice.
            Map<MarketID, List<String>> symbolCodeMap = new HashMap<>();
            if (positions != null) {
                for (PortfolioInstrumentInfoResp item : positions) {
                    if (item == null) {
                        continue;
                    }
                    MarketID marketID = MarketID.getMarketIDbyName(item.getMarketID());
                    List<String> codeList = symbolCodeMap.computeIfAbsent(marketID, MarketID -> newSymbolList(MarketID));
                    codeList.add(item.getInstrumentID());
                }
                boolean isQuote = false;
                for (Map.Entry<MarketID, List<String>> entry : symbolCodeMap.entrySet()) {
                    MarketID marketID = entry.getKey();
                    // Markets whose MDS price calculation is disabled are not subscribed.
                    if (portfoliosInfo != null && portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketID)) {
                        continue;
                    }
                    setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
                    isQuote = true;
                }
                // Streaming starts only if at least one market was registered.
                if (isQuote) {
                    startStreamingQuotes();
                }
            }
        }
    }

    /**
     * Returns the adapter's own backing list, not a copy made here.
     */
    @Override
    public List<PortfolioInstrumentInfoResp> getAdapterDataList() {
        return getData();
    }

}

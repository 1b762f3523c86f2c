/*
 * Shows one portfolio position handed in through the launch arguments, with its name, code, market
 * value, unrealized and today P/L, quantity, average cost, margin rate and reference price, and
 * lists its order history below. readLaunchArguments fills the header and fires loadOrderHistory,
 * and the result comes back through setOrderHistory into detailAdapter. Failures come back through
 * afterSubmit into the same adapter. Views must be bound by findViewById before initData runs,
 * because readLaunchArguments writes straight into them. initData must run before setListener,
 * which attaches a reload listener to the adapter that initData creates. The useClientBase switch
 * decides whether values come from the client-base or trade-currency calculations.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosDetailItemV2Adapter;

public class PortfoliosPositionDetailActivity extends AbsPortfoliosActivity {

    private ttlTextView symbolNameText;
    private ttlTextView symbolCodeText;
    private ttlTextView marketValueText;
    private ttlTextView unrealizedPLText;
    private ttlTextView todayPLText;
    private ttlTextView qtyText;
    private ttlTextView avgCostText;

    private ttlLinearLayout todayPLLayout;
    private ttlLinearLayout marginRateLayout;
    private ttlTextView marginRateText;
    private ttlTextView refPriceText;
    private ttlTextView priceChangePercentText;

    private ttlRecyclerView stockRecyclerView;

    private ttlLinearLayout buySellLayout;
    private ttlTextView sellButton;
    private ttlTextView buyButton;

    private PortfoliosDetailItemV2Adapter detailAdapter;

    /**
     * Set from the second launch argument; it only affects the display when the portfolio settings
     * show equal currency and trade currency is disabled.
     */
    private boolean clientCcyFlag = false;
    private boolean tradeCcyEnabled = false;

    private PortfolioInstrumentInfoResp instrumentInfo;
    private MarketID marketId;
    private String instrumentId;
    private String argumentType;
    /**
     * Defaults to HALF_UP and is replaced by the instrument currency's rounding mode once an
     * instrument is read.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * Read once from config when the activity is constructed, so a config change is not seen by an
     * open screen.
     */
    private boolean marketValueEnable = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
    private boolean percentPlus;
    private int precision;

    public PortfoliosPositionDetailActivity() {
        super(true);

        tradeCcyEnabled = mvPortfoliosInfo.getPortfoliosTradeCurrencyEnable();
        percentPlus = ((Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus")).booleanValue();
        precision = ((Integer) WinvestConfig.getInstance().getCompanyProperty("Precision")).intValue();
    }

    /**
     * Whether values are shown in the client base currency instead of the trade currency.
     */
    private boolean useClientBase() {
        // Decision table: trade currency enabled gives false; otherwise show-equal-currency
        // returns clientCcyFlag; otherwise the market value override gives true; anything else is
        // false.
        if (!tradeCcyEnabled) {
            if (mvPortfoliosInfo.getPortfoliosShowEqualCcy()) {
                return clientCcyFlag;
            }
            if (mvPortfoliosInfo.getPortfoliosMarketValueOverride()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks one of four values. The calculated value is the start, or the ledger value when live
     * market value is off and the ledger flag is on. Client-base mode swaps in the matching
     * base-currency value. For example, marketValueEnable=false, ledger=true and client base gives
     * getLedgerMarketValueBase().
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp item) {
        BigDecimal marketValue = item.calculateMarketValue(marketValueEnable);
        boolean ledgerMarketValueEnable = mvPortfoliosInfo.getLedgerMarketValueEnable();

        if(!marketValueEnable && ledgerMarketValueEnable) {
            marketValue = item.getLedgerMarketValue();
        }

        // The client-base branch replaces the earlier result entirely rather than converting it,
        // so the ledger check is repeated for the base value.
        if (useClientBase()) {
            marketValue = item.calculateMarketValueClientBase(marketValueEnable);

            if (!marketValueEnable && ledgerMarketValueEnable) {
                marketValue = item.getLedgerMarketValueBase();
            }
        }

        return marketValue;
    }

    /**
     * Unrealized P/L in trade currency, or in client-base currency when useClientBase is true;
     * used for both the text and the colour unless percent display is on.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp item) {
        BigDecimal floatingPL = item.calculatePL();
        if (useClientBase()) {
            floatingPL = item.calculatePLClientBase();
        }

        return floatingPL;
    }

    /**
     * Same selection as getFloatingPL, but for today's P/L.
     */
    public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp item) {
        BigDecimal floatingPL = item.calculateTodayPL();
        if (useClientBase()) {
            floatingPL = item.calculateTodayPLClientBase();
        }

        return floatingPL;
    }

    /**
     * Uses marketId and instrumentId, which stay null until readLaunchArguments finds a
     * PortfolioInstrumentInfoResp. It is shared by the first load, putUploadData and the adapter's
     * reload listener.
     */
    private void loadOrderHistory() {
        mvController.getOrderHistory(marketId, instrumentId, mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is created and attached before readLaunchArguments, so it exists before the
        // first order history request is issued.
        detailAdapter = new PortfoliosDetailItemV2Adapter(this);
        detailAdapter.setShowStatusView(true);
        stockRecyclerView.setAdapter(detailAdapter);

        readLaunchArguments();

        // This reads mvCurrentAccCategory after readLaunchArguments applies the category from the
        // launch arguments. Only margin accounts show the margin rate row and its divider.
        TradingAccountType accountType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccount().getAccountType();
        if (accountType != null && accountType == TradingAccountType.Margin) {
            marginRateLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.txtDividendMarginRate).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle("");
        }

        // Every field bound here is used by applyThemeColors and readLaunchArguments, so this
        // binding must come first.
        this.symbolNameText = (ttlTextView) this.findViewById(R.id.txtSymbolName);
        this.symbolCodeText = (ttlTextView) this.findViewById(R.id.txtSymbolCode);
        this.marketValueText = (ttlTextView) this.findViewById(R.id.txtMarketValue);
        this.unrealizedPLText = (ttlTextView) this.findViewById(R.id.txtUnrealizedPL);
        this.todayPLText = (ttlTextView) this.findViewById(R.id.txtTodayPL);
        this.qtyText = (ttlTextView) this.findViewById(R.id.txtQty);
        this.avgCostText = (ttlTextView) this.findViewById(R.id.txtAvgCost);

        this.todayPLLayout = (ttlLinearLayout) this.findViewById(R.id.layoutTodayPL);

        this.marginRateLayout = (ttlLinearLayout) this.findViewById(R.id.layoutMarginRate);
        this.marginRateText = (ttlTextView) this.findViewById(R.id.txtMarginRate);
        this.refPriceText = (ttlTextView) this.findViewById(R.id.txtRefPrice);
        this.priceChangePercentText = (ttlTextView) this.findViewById(R.id.txtPriceChangePercent);

        this.stockRecyclerView = (ttlRecyclerView) this.findViewById(R.id.rlv_stock);
        stockRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with the page instead of on its own.
        stockRecyclerView.setNestedScrollingEnabled(false);
        stockRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context));

        this.buySellLayout = (ttlLinearLayout) this.findViewById(R.id.layoutBS);
        this.sellButton = (ttlTextView) this.findViewById(R.id.txtBtnSell);
        this.buyButton = (ttlTextView) this.findViewById(R.id.txtBtnBuy);

        applyThemeColors();

        initSwipeRefreshLayout();
    }

    @Override
    protected void putUploadData() {
        // On top of the base class upload, this re-requests the order history for the same
        // instrument and account.
        super.putUploadData();

        loadOrderHistory();
    }

    /**
     * Pairs each label with its value colour, sets the divider backgrounds and styles both trade
     * buttons. The sell button starts hidden, and readLaunchArguments shows it only for a positive
     * ledger quantity.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        symbolNameText.setTextColorRscID("sys_font_color");
        symbolCodeText.setTextColorRscID("stock_code_font_color");

        ttlTextView labelText = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        marketValueText.setTextColorRscID("sys_value_text_font_color");

        labelText = (ttlTextView) findViewById(R.id.txtUnrealizedPLLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        unrealizedPLText.setTextColorRscID("sys_value_text_font_color");

        labelText = (ttlTextView) findViewById(R.id.txtTodayPLLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        todayPLText.setTextColorRscID("sys_value_text_font_color");

        labelText = (ttlTextView) findViewById(R.id.txtQtyLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        qtyText.setTextColorRscID("sys_value_text_font_color");

        labelText = (ttlTextView) findViewById(R.id.txtAvgCostLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        avgCostText.setTextColorRscID("sys_value_text_font_color");

        labelText = (ttlTextView) findViewById(R.id.txtMarginRateLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        marginRateText.setTextColorRscID("sys_value_text_font_color");

        labelText = (ttlTextView) findViewById(R.id.txtRefPriceLabel);
        labelText.setTextColorRscID("sys_label_text_font_color");
        refPriceText.setTextColorRscID("sys_value_text_font_color");

        findViewById(R.id.txtDividend).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        labelText = (ttlTextView) findViewById(R.id.txtDividend2);
        labelText.setBackgroundColorRscID("sys_bg_color");

        findViewById(R.id.txtDividendMarginRate).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        this.sellButton.setLabelID("label_sell");
        this.sellButton.setTextColorRscID("sys_comment_btn_font_color");
        this.sellButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.SELL));
        this.sellButton.setVisibility(View.GONE);

        this.buyButton.setLabelID("label_buy");
        this.buyButton.setTextColorRscID("sys_comment_btn_font_color");
        this.buyButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.BUY));

        // Called after every colour and label resource ID above is set, so the root layout applies
        // them in one pass.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Extracts the passed arguments and fills in the position details.
     */
    private void readLaunchArguments() {
        // Argument slots: type is the client-base currency ID, value is the instrument, value2 the
        // client-currency flag, value3 the account category code, value4 the client ID and value5
        // the trading account. Value4 and value5 override the inherited IDs only when they are
        // non-empty strings.
        ActivityLaunchArgument arguments = mvArgumentValue;

        if (arguments != null) {
            if(arguments.getArgumentType() != null) {
                argumentType = arguments.getArgumentType();
            }
            if (arguments.getArgumentValue() instanceof PortfolioInstrumentInfoResp) {
                instrumentInfo = (PortfolioInstrumentInfoResp) arguments.getArgumentValue();
            }
            if (!Utils.isNullOrEmpty(arguments.getArgumentValue2()) && arguments.getArgumentValue2() instanceof Boolean) {
                clientCcyFlag = (Boolean) arguments.getArgumentValue2();
            }
            if (arguments.getArgumentValue3() instanceof String) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory((String) arguments.getArgumentValue3());
            }
            if (!Utils.isNullOrEmpty(arguments.getArgumentValue4()) && arguments.getArgumentValue4() instanceof String) {
                mvCurrentClientID = (String) arguments.getArgumentValue4();
            }
            if (!Utils.isNullOrEmpty(arguments.getArgumentValue5()) && arguments.getArgumentValue5() instanceof String) {
                mvCurrentTradingAcc = (String) arguments.getArgumentValue5();
            }

            // Without an instrument nothing is filled in and no history is requested, so the
            // screen keeps its empty defaults.
            if (instrumentInfo != null) {
                instrumentId = instrumentInfo.getInstrumentID();

                String currencyId = instrumentInfo.getCurrencyID();
                marketId = MarketID.getMarketIDbyName(instrumentInfo.getMarketID());

                mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));
                roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);

                // clientCcyFlag was already read above, so useClientBase here sees this screen's
                // flag. In client-base mode the currency label comes from the argument type
                // instead of the instrument.
                String targetCurrencyId = currencyId;
                if(useClientBase()) {
                    targetCurrencyId = argumentType;
                }

                // An empty currency ID gives an empty prefix, so amounts show as " 1,234.00" with
                // a leading space.
                String currencyRDescription = Utils.isNullOrEmpty(targetCurrencyId) ? "" : MarketIDExchange.getCurrencyBy(targetCurrencyId);

                symbolNameText.setText(instrumentInfo.getInstrumentNameBy(mvPreferenceInstance.getLanguage()));
                symbolNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
                String code = instrumentId;
                // Virtual-asset markets hide today's P/L row and show the base asset in place of
                // the instrument ID.
                if (marketId != null && marketId.isVAMarket()) {
                    todayPLLayout.setVisibility(View.GONE);
                    code = instrumentInfo.getBaseAsset();
                }
                symbolCodeText.setText(code);

                Drawable marketIcon = MarketIDExchange.getMarketDrawable4List(marketId);
                if (mvPortfoliosInfo.getPortfoliosMraketDefaultIcon()) {
                    marketIcon = MarketIDExchange.getMarketDrawable(marketId);
                }
                symbolCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(marketIcon, null, null, null);

                BigDecimal marketValue = getMarketValue(instrumentInfo);
                marketValueText.setText(String.format("%s %s", currencyRDescription, FormatManager.PriceQtyFormatter.formatDecimal(marketValue, mvAmountFormat, roundingMode)));

                BigDecimal plValue = getFloatingPL(instrumentInfo);
                BigDecimal changePercet;
                // With percent display on, the text shows amount and percent, and plValue is
                // replaced by the percent. The colour then follows the percent's sign rather than
                // the amount's.
                if (mvPortfoliosInfo.isPositionPLPercentEnable()) {
                    changePercet = instrumentInfo.calculatePLPercent();
                    unrealizedPLText.setText(String.format("%s %s(%s)", currencyRDescription, FormatManager.PriceQtyFormatter.formatDecimal(plValue, mvAmountFormat, roundingMode, percentPlus), FormatManager.PriceQtyFormatter.formatPercentage(changePercet, precision, percentPlus)));
                    plValue = changePercet;
                } else {
                    unrealizedPLText.setText(String.format("%s %s", currencyRDescription, FormatManager.PriceQtyFormatter.formatDecimal(plValue, mvAmountFormat, roundingMode, percentPlus)));
                }

                unrealizedPLText.setTextColor(mvPreferenceInstance.getProfitLossColor(plValue));

                BigDecimal todayPLValue = getTodayFloatingPL(instrumentInfo);
                todayPLText.setTextColor(mvPreferenceInstance.getProfitLossColor(todayPLValue));
                todayPLText.setText(String.format("%s %s", currencyRDescription, FormatManager.PriceQtyFormatter.formatDecimal(todayPLValue, mvAmountFormat, roundingMode, percentPlus)));

                BigDecimal ledgerQtyValue = instrumentInfo.getLedgerQty();
                qtyText.setText(FormatManager.PriceQtyFormatter.formatDecimal(ledgerQtyValue, false, roundingMode));
                // Average cost and reference price always carry the instrument's own currency,
                // even when the amounts above are shown in client-base currency.
                String currencyRDescriptionAvgCost = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
                avgCostText.setText(String.format("%s %s", currencyRDescriptionAvgCost, FormatManager.PriceQtyFormatter.formatDecimal(instrumentInfo.getTotalAverageCost(), false, roundingMode)));

                marginRateText.setText(FormatManager.PriceQtyFormatter.formatPercentage(instrumentInfo.getMarginPercentage(), precision));
                refPriceText.setText(String.format("%s %s", currencyRDescriptionAvgCost, FormatManager.PriceQtyFormatter.formatDecimal(instrumentInfo.getRefPrice(), false, roundingMode)));

                // The buy/sell bar shows only when trade orders are enabled in portfolio settings
                // and the app supports trading this category on this market.
                buySellLayout.setVisibility(mvPortfoliosInfo.isTradeOrderEnable() && mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId)
                        ? View.VISIBLE : View.GONE);
                // The sell button appears only for a strictly positive ledger quantity; zero or
                // negative keeps it hidden.
                if (BigDecimal.ZERO.compareTo(instrumentInfo.getLedgerQty()) < 0) {
                    sellButton.setVisibility(View.VISIBLE);
                }

                loadOrderHistory();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        this.symbolNameText.setOnClickListener(this);

        this.sellButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);

        // detailAdapter must already exist, which holds only if initData ran before this.
        detailAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                loadOrderHistory();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.txtSymbolName) {
            OpenQuoteDetailManager.openQuoteDetailPage(this, marketId, instrumentId);
        } else if (v.getId() == R.id.txtBtnSell || v.getId() == R.id.txtBtnBuy) {
            // The buy and sell buttons do nothing unless the trading account check passes.
            if (checkTradingAccount("100001")) {
                OrderInfoResp orderInfo = new OrderInfoResp();
                orderInfo.setSymbolCode(instrumentId);
                orderInfo.setMarketID(marketId.getCode());
                // One handler serves both buttons; the side comes from which view was clicked.
                orderInfo.setSide(v.getId() == R.id.txtBtnSell ? Side.SELL : Side.BUY);
                if (instrumentInfo != null) {
                    // The quantity is pre-filled with the tradable quantity only when the
                    // portfolio settings enable it; otherwise the order opens without a quantity.
                    if (mvPortfoliosInfo.isTradeQtyEnable()) {
                        orderInfo.setQty(Utils.trim(instrumentInfo.getTradableQty()));
                    }
                }
                // The trade page opens with the category this screen was launched with.
                TradePageManager.bringToTrade(this, mvCurrentAccCategory, orderInfo, false);
            }
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderInfoList) {
        // A null or empty list shows the adapter's empty view instead of clearing old rows through
        // updateData.
        if (!Utils.isNullOrEmpty(orderInfoList)) {
            detailAdapter.updateData(orderInfoList);
        } else {
            detailAdapter.setEmptyView();
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        // The refresh indicator stops after every submit, whether or not it succeeded.
        finishSwipeRefresh();

        // Only a failed order journal response turns the list into an error view; other failed
        // responses leave the list as it is.
        if(!WinvestServicesValidatorManager.isSuccessStatus(uiModel) && uiModel instanceof OrderJournalResp) {
            if(detailAdapter != null) {
                detailAdapter.setErrorView(uiModel);
            }
        }
    }

    @Override
    public void setManualCostStatus(String instrumentId, String avg_cost_adjust) {
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolios_position_detail;
    }
}

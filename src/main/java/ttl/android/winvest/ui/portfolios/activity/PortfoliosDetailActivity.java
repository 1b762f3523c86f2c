/*
 * Shows the detail screen for one portfolio holding: its market value, today's and holding P/L,
 * margin, reference price and cost, available quantity, and a list of the instrument's order
 * history. findViewById binds the views and applies theme colours. initData sets which sections
 * are visible, creates the list adapter and calls loadArgumentValues. That method reads the launch
 * arguments, fills in the figures and sends the order-history request and, when enabled, the
 * manual-cost request. Controller callbacks (setOrderHistory, setManualCostStatus, afterSubmit)
 * then update the screen. isClientBaseCurrency is the one switch that decides whether
 * client-base-currency values replace trade-currency values for market value, P/L and margin.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.market.MarketFundsDetailView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosDetailItemAdapter;

/**
 * setListener dereferences itemAdapter, which initData creates, so initData has to run before
 * setListener.
 */
public class PortfoliosDetailActivity extends AbsPortfoliosActivity implements MarketFundsDetailView {

	private ttlRecyclerView stockList;

	private ttlTextView holdMarketTotalLabel, holdMarketTotal, todayProfitLoss, holdProfitLossLabel, holdProfitLoss, consultCostLabel,
			consultCost, availableQty, marginValue, marginPercentage, checkStockPrice, orderTrade;
	
	private ttlTextView consultPrice;
	
	private ttlTextView marginValueLabel;
	
	private ttlLinearLayout  refCostLayout, marginPercentageLayout, plLayout;
	private ttlQuoteDisclaimerLayout  disclaimerLayout;
	
	private PortfoliosDetailItemAdapter itemAdapter;
	/**
	 * equalCurrencyEnabled comes only from launch argument 2 when that argument is a Boolean.
	 * tradeCurrencyEnabled is read once in the constructor and turns off every
	 * client-base-currency substitution.
	 */
	private boolean equalCurrencyEnabled = false, tradeCurrencyEnabled = false;
	/**
	 * Default only; loadArgumentValues replaces it with the rounding mode for the instrument's
	 * currency.
	 */
	private RoundingMode roundingMode = RoundingMode.HALF_UP;

	/**
	 * argumentType is passed to MarketIDExchange.getCurrencyBy to build the equal-currency label
	 * suffix. When it is null or empty, the HKD label variants are shown instead.
	 */
	private String	instrumentId, argumentType, dividendType = "";
	private MarketID marketId;
	private PortfolioInstrumentInfoResp instrumentInfo;
	/**
	 * Read once per instance. It chooses the calculateMarketValue mode and decides whether ledger
	 * market values may replace the calculated ones.
	 */
	private boolean marketValueEnabled = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
	private boolean percentPlus;
	/**
	 * Both company properties are unboxed here, so a missing PercentPlus or Precision property
	 * makes construction throw NullPointerException.
	 */
	private int precision;

	public PortfoliosDetailActivity() {
		super(true);
		// mvPortfoliosInfo is used inside the constructor, so it must already be set once the
		// superclass constructor returns.
		tradeCurrencyEnabled = mvPortfoliosInfo.getPortfoliosTradeCurrencyEnable();
		percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
		precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
	}

	/**
	 * If tradeCurrencyEnabled is true, the result is always false. Otherwise, when ShowEqualCcy is
	 * on, the result is whatever the launch argument set in equalCurrencyEnabled, and the override
	 * flag is never checked. Otherwise it is true only when MarketValueOverride is on. Example:
	 * tradeCurrency=false, showEqualCcy=false, override=true gives true.
	 */
	private boolean isClientBaseCurrency() {
		if (!tradeCurrencyEnabled) {
			if (mvPortfoliosInfo.getPortfoliosShowEqualCcy()) {
				return equalCurrencyEnabled;
			}

			if (mvPortfoliosInfo.getPortfoliosMarketValueOverride()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Chooses among four values. Example: marketValueEnabled=false, ledger enabled, client base
	 * on: the calculated value is replaced by the ledger value, and then by
	 * getLedgerMarketValueBase. With marketValueEnabled=true, ledger values are never used.
	 */
	private BigDecimal getMarketValue(PortfolioInstrumentInfoResp vo) {
		BigDecimal marketVal = vo.calculateMarketValue(marketValueEnabled);
		boolean ledgerMarketValueEnabled = mvPortfoliosInfo.getLedgerMarketValueEnable();

		if (!marketValueEnabled && ledgerMarketValueEnabled) {
			marketVal = vo.getLedgerMarketValue();
		}

		if (isClientBaseCurrency()) {
			marketVal = vo.calculateMarketValueClientBase(marketValueEnabled);

			if (!marketValueEnabled && ledgerMarketValueEnabled) {
				marketVal = vo.getLedgerMarketValueBase();
			}
		}

		return marketVal;
	}

	private void applyThemeColors() {
		// Each call passes a skin resource key rather than a colour. The root's onThemeChanged and
		// changeLanguage at the end apply them to the whole tree.
		final ttlLinearLayout llyt_root = (ttlLinearLayout) findViewById(R.id.llyt_root);
		llyt_root.setBackgroundColorRscID("sys_section_bg_color");
		checkStockPrice.setTextColorRscID("text_font_color_reply");
		checkStockPrice.setBackgroundDrawableResID("bg_btn_reply2");
		checkStockPrice.onThemeChanged();
		orderTrade.setTextColorRscID("text_font_color_reply");
		orderTrade.setBackgroundDrawableResID("bg_btn_reply2");
		orderTrade.onThemeChanged();
		((ttlTextView) findViewById(R.id.tv_label_day_profit_or_loss)).setTextColorRscID("sys_label_text_font_color");
		holdMarketTotalLabel.setTextColorRscID("sys_label_text_font_color");
		holdMarketTotal.setTextColorRscID("sys_value_text_font_color");
		holdProfitLossLabel.setTextColorRscID("sys_label_text_font_color");
		// These labels are only defaults. loadArgumentValues and setManualCostStatus replace them
		// once instrument data and the cost mode are known.
		holdProfitLossLabel.setText(getLabelString("label_refer_holdProfitLoss_HKD"));
		((ttlTextView) findViewById(R.id.tv_label_consult_price)).setTextColorRscID("sys_label_text_font_color");
		consultPrice.setTextColorRscID("sys_value_text_font_color");
		consultCostLabel.setTextColorRscID("sys_label_text_font_color");
		consultCostLabel.setText(getLabelString("label_consult_current_cost"));
		consultCost.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.tv_label_available_qty)).setTextColorRscID("sys_label_text_font_color");
		availableQty.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtMarginPercentageLabel)).setTextColorRscID("sys_label_text_font_color");
		marginPercentage.setTextColorRscID("sys_value_text_font_color");
		marginValueLabel.setText(getLabelString("label_stock_deposit"));
		marginValueLabel.setTextColorRscID("sys_label_text_font_color");
		marginValue.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.tv_label_category_date)).setTextColorRscID("sys_list_header_font_color");
		final ttlTextView txtPriceInputQty = (ttlTextView) findViewById(R.id.txtPriceInputQty);
		txtPriceInputQty.setTextColorRscID("sys_list_header_font_color");
		// The header text depends on whether order quantity is shown in the history rows.
		txtPriceInputQty.setText(getLabelString(mvPortfoliosInfo.getOrderQtyEnable() ? "label_order_price_qty" : "label_order_price_full_qty"));
		((ttlTextView) findViewById(R.id.tv_label_order_state)).setTextColorRscID("sys_list_header_font_color");
		((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_bg_color");
		((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		final ttlTextView txtPortfoliosTips = ((ttlTextView) findViewById(R.id.txtPortfoliosTips));
		txtPortfoliosTips.setTextColorRscID("sys_font_sub_color");
		this.getBottomMessage(txtPortfoliosTips,MessageNo.Msg638);
		llyt_root.onThemeChanged();
		llyt_root.changeLanguage();
	}

	private void loadOrderHistory() {
		// Uses marketId and instrumentId, which loadArgumentValues sets. Before that they are
		// null.
		mvController.getOrderHistory(marketId, instrumentId, mvCurrentClientID, mvCurrentTradingAcc);
	}

	/**
	 * Each launch argument overrides a field only when it has the expected type, so a missing or
	 * mistyped argument keeps the earlier value. Nothing is displayed or requested when argument 1
	 * is not a PortfolioInstrumentInfoResp.
	 */
	private void loadArgumentValues() {
		if (mvArgumentValue != null) {
			if (mvArgumentValue.getArgumentType() != null) {
				argumentType = mvArgumentValue.getArgumentType();
			}
			if (mvArgumentValue.getArgumentValue() instanceof PortfolioInstrumentInfoResp) {
				instrumentInfo = (PortfolioInstrumentInfoResp) mvArgumentValue.getArgumentValue();
			}
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())) {
				if (mvArgumentValue.getArgumentValue2() instanceof Boolean) {
					equalCurrencyEnabled = (Boolean) mvArgumentValue.getArgumentValue2();
				}
			}
			if (mvArgumentValue.getArgumentValue3() instanceof String) {
				mvCurrentAccCategory = AccountCategory.getAccountCategory((String) mvArgumentValue.getArgumentValue3());
			}

			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue4())) {
				if (mvArgumentValue.getArgumentValue4() instanceof String) {
					mvCurrentClientID = (String) mvArgumentValue.getArgumentValue4();
				}
			}

			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue5())) {
				if (mvArgumentValue.getArgumentValue5() instanceof String) {
					mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue5();
				}
			}

			// Stays empty when argumentType is empty. The client-base labels then fall back to the
			// HKD variants, except the margin label, which gets no suffix.
			String pattern = "";
			if (!Utils.isNullOrEmpty(argumentType)) {
				pattern = String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(argumentType));
			}

			if (instrumentInfo != null) {
				final String instrumentName = instrumentInfo.getInstrumentNameBy(mvPreferenceInstance.getLanguage());
				final String currencyID = instrumentInfo.getCurrencyID();
				marketId = MarketID.getMarketIDbyName(instrumentInfo.getMarketID());
				// Amount format and rounding mode follow the instrument's currency, so every
				// figure below is formatted in that currency's style.
				mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyID,
						(String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));
				roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);

				// The trade button needs both the portfolio config switch and app-level trading
				// support for this account category and market.
				orderTrade.setVisibility((mvPortfoliosInfo.isTradeOrderEnable() && mvAppInstance.isTradeSupported(mvCurrentAccCategory,  marketId)) ? View.VISIBLE
						: View.GONE);

				if (MDSManager.getInstance().isMarketSupport(mvCurrentAccCategory, marketId)) {
					checkStockPrice.setVisibility(View.VISIBLE);
				} else {
					checkStockPrice.setVisibility(View.GONE);
				}

				instrumentId = instrumentInfo.getInstrumentID();
				if (mvHeaderControl != null && !Utils.isNullOrEmpty(instrumentName)) {
					// For VA markets the subtitle shows the base asset instead of the instrument
					// ID.
					final String symbolName = (marketId != null && marketId.isVAMarket()) ? instrumentInfo.getBaseAsset() : instrumentId;
					final String strTitle = instrumentName + "\n" + symbolName;
					SpannableString titleWithSubTitle = new SpannableString(strTitle);
					// The span starts at the end of the name, so it covers the newline and the
					// symbol. Example: "ABC\n123" spans from index 3 to 7, making the symbol 11dp.
					// The true argument makes the size density-independent.
					titleWithSubTitle.setSpan(new AbsoluteSizeSpan(11, true), instrumentName.length(), strTitle.length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);

					final TextView title = mvHeaderControl.getTitleTv();
					title.setGravity(Gravity.CENTER_HORIZONTAL);
					title.setText(titleWithSubTitle);
				}

				holdMarketTotalLabel.setText(String.format("%s(%s)", getLabelString("label_refer_holdValue"),
						MarketIDExchange.getCurrencyBy(currencyID)));
				marginValueLabel.setText(String.format("%s(%s)", getLabelString("label_stock_deposit"),
						MarketIDExchange.getCurrencyBy(currencyID)));
				holdProfitLossLabel.setText(String.format("%s(%s)", getLabelString("label_refer_holdProfitLoss"),
						MarketIDExchange.getCurrencyBy(currencyID)));

				// The four figures are computed before the client-base check so that each helper
				// can make its own currency substitution. Only the margin value is swapped inline
				// below.
				BigDecimal marketValue = getMarketValue(instrumentInfo);
				BigDecimal marginValueVal = instrumentInfo.getMarginValue();
				BigDecimal todayPL = getTodayFloatingPL(instrumentInfo);
				BigDecimal floatingPL = getFloatingPL(instrumentInfo);

				if (isClientBaseCurrency()) {
					// The conditional binds before concat, so the pattern suffix is added only to
					// the non-HKD label.
					holdMarketTotalLabel.setText(Utils.isNullOrEmpty(argumentType) ? getLabelString("label_refer_holdValue_HKD") : getLabelString("label_refer_holdValue")
							.concat(pattern));
					marginValueLabel.setText(getLabelString("label_stock_deposit").concat(pattern));
					holdProfitLossLabel.setText(Utils.isNullOrEmpty(argumentType) ? getLabelString("label_refer_holdProfitLoss_HKD") : getLabelString(
							"label_refer_holdProfitLoss").concat(pattern));
					marginValueVal = instrumentInfo.getMarginValueClientBase();
				}

				holdMarketTotal.setText(FormatManager.PriceQtyFormatter.formatDecimal(marketValue, mvAmountFormat, roundingMode));
				todayProfitLoss.setTextColor(mvPreferenceInstance.getProfitLossColor(todayPL));
				todayProfitLoss.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayPL, mvAmountFormat, roundingMode, percentPlus));
				holdProfitLoss.setTextColor(mvPreferenceInstance.getProfitLossColor(floatingPL));
				holdProfitLoss.setText(FormatManager.PriceQtyFormatter.formatDecimal(floatingPL, mvAmountFormat, roundingMode, percentPlus));
				// The margin, price, cost and quantity figures use the false flag instead of
				// mvAmountFormat. Only the market value and the P/L figures use the currency
				// amount format.
				marginValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(marginValueVal, false, roundingMode));
				consultPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(instrumentInfo.getRefPrice(), false, roundingMode));
				consultCost.setText(FormatManager.PriceQtyFormatter.formatDecimal(instrumentInfo.getTotalAverageCost(), false, roundingMode));
				availableQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(instrumentInfo.getLedgerQty(), false, roundingMode));
				marginPercentage.setText(FormatManager.PriceQtyFormatter.formatPercentage(instrumentInfo.getMarginPercentage(), precision));

				// History is requested only after instrumentId and marketId have been set from the
				// instrument.
				loadOrderHistory();

				// The reply arrives in setManualCostStatus, which may change the P/L value and
				// both cost labels set above. It is skipped when trade-currency mode is on.
				if (mvPortfoliosInfo.isCustomCostEnable() && !tradeCurrencyEnabled) {
					mvController.getManualCostStatus("Y", true);
				}
			}
		}
	}

	/**
	 * When the disclaimer is disabled the layout is hidden and its text is left untouched. The
	 * streaming text line is always hidden on this screen.
	 */
	private void updateDisclaimer() {
		final boolean enable = mvPortfoliosInfo.disclamerEnable();
		disclaimerLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) {
			final String label1 = mvPortfoliosInfo.getDisclamerLabel();
			final String label2 = mvPortfoliosInfo.getDisclamerDescLabel();
			final String imgUrl = mvPortfoliosInfo.getDisclaimerImageLabel();
			disclaimerLayout.setStreamingTextVisible(false);
			disclaimerLayout.setBaseDisclaimerInfo(label1, "label_quote_disclaimer", label2, imgUrl);
		}
	}

	@Override
	public void afterSubmit(UIModelBase resp) {
		// The refresh spinner stops on every response. Only a failed OrderJournalResp puts the
		// history list into its error state, and other failures leave the list as it was.
		finishSwipeRefresh();

		if (!WinvestServicesValidatorManager.isSuccessStatus(resp) && resp instanceof OrderJournalResp) {
			if (itemAdapter != null) {
				itemAdapter.setErrorView(resp);
			}
		}
	}

	@Override
	public void beforeSubmit() {
		startSwipeRefresh();
	}

	@Override
	public void findViewById() {
		// Every view field must be bound here before applyThemeColors and the later lifecycle
		// methods dereference them.
		super.findViewById();

		checkStockPrice = (ttlTextView) findViewById(R.id.tv_check_stock_price);
		orderTrade = (ttlTextView) findViewById(R.id.txtOrderTrade);
		holdMarketTotalLabel = (ttlTextView) findViewById(R.id.tv_label_hold_market_total);
		holdMarketTotal = (ttlTextView) findViewById(R.id.tv_hold_market_total);
		todayProfitLoss = (ttlTextView) findViewById(R.id.tv_day_profit_loss);
		holdProfitLoss = (ttlTextView) findViewById(R.id.tv_hold_profit_or_loss);
		consultPrice = (ttlTextView) findViewById(R.id.tv_consult_price);
		consultCost = (ttlTextView) findViewById(R.id.tv_consult_cost);
		availableQty = (ttlTextView) findViewById(R.id.tv_available_qty);
		marginPercentage = (ttlTextView) findViewById(R.id.txtMarginPercentage);
		marginValue = (ttlTextView) findViewById(R.id.txtMarginValue);
		marginValueLabel = (ttlTextView) findViewById(R.id.txtMarginValueLabel);
		holdProfitLossLabel = (ttlTextView) findViewById(R.id.tv_label_hold_profit_or_loss);
		consultCostLabel = (ttlTextView) findViewById(R.id.tv_label_consult_cost);
		refCostLayout = (ttlLinearLayout) findViewById(R.id.layoutRefCost);
		plLayout = (ttlLinearLayout) findViewById(R.id.layoutPL);
		marginPercentageLayout = (ttlLinearLayout) findViewById(R.id.layoutMarginPercentage);
		stockList = (ttlRecyclerView) findViewById(R.id.rlv_stock);
		stockList.setHasFixedSize(true);
		// Nested scrolling is off, so the list scrolls with the enclosing page instead of on its
		// own.
		stockList.setNestedScrollingEnabled(false);
		stockList.setLayoutManager(new CustomLinearLayoutManager(context));
		stockList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
		applyThemeColors();
		initSwipeRefreshLayout();
	}

	/*
	 * 計算PL，需要時使用客戶基本幣值
	 */
	public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp vo) {
		BigDecimal floatingPL = vo.calculatePL();

		if (isClientBaseCurrency()) {
			floatingPL = vo.calculatePLClientBase();
		}

		return floatingPL;
	}

	/*
	 * 計算當日PL，需要時使用客戶基本幣值
	 */
	public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp vo) {
		BigDecimal todayFloatingPL = vo.calculateTodayPL();

		if (isClientBaseCurrency()) {
			todayFloatingPL = vo.calculateTodayPLClientBase();
		}

		return todayFloatingPL;
	}
	
	@Override
	public void initData() {
		// The section visibility flags come from portfolio config and do not depend on the
		// instrument.
		super.initData();
		updateDisclaimer();
		plLayout.setVisibility(mvPortfoliosInfo.isPositionPLEnable() ? View.VISIBLE : View.GONE);
		marginPercentageLayout.setVisibility(mvPortfoliosInfo.isMarginPercentEnable() ? View.VISIBLE : View.GONE);
		refCostLayout.setVisibility(mvPortfoliosInfo.isRefCostEnable() ? View.VISIBLE : View.GONE);
		// The adapter has to exist before loadArgumentValues requests history, because
		// setOrderHistory and afterSubmit write to it.
		itemAdapter = new PortfoliosDetailItemAdapter(this);
		itemAdapter.setShowStatusView(true);
		stockList.setAdapter(itemAdapter);
		loadArgumentValues();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_portfolios_detail;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);

		switch (v.getId()) {
		case R.id.tv_check_stock_price:
			OpenQuoteDetailManager.openQuoteDetailPage(this, marketId, instrumentId);
			break;
		case R.id.txtOrderTrade:

			// A failed account check ends the click without opening the order page.
			if (!checkTradingAccount("100001")) {
				break;
			}

			OrderInfoResp vo = new OrderInfoResp();
			vo.setSymbolCode(instrumentId);
			// marketId is set only in loadArgumentValues when an instrument argument was passed.
			vo.setMarketID(marketId.getCode());
			// Quantity is pre-filled from the holding's tradable quantity only when the config
			// allows it. Otherwise the order page gets symbol and market alone.
			if (instrumentInfo != null && mvPortfoliosInfo.isTradeQtyEnable()) {
				vo.setQty(Utils.trim(instrumentInfo.getTradableQty()));
			}
			// The order page opens under the category this screen was launched with.
			TradePageManager.bringToTrade(this, mvCurrentAccCategory, vo, false);
			break;
		}
	}

	@Override
	protected void putUploadData() {
		super.putUploadData();

		// Sends the order-history request again with the same instrument, market, client and
		// account.
		loadOrderHistory();
	}

	@Override
	public void setInstrumentsInfo(InstrumentMasterInfoResp mvInstrumentMasterInfoResp) {
		// A null response leaves the previous dividend type in place.
		if (null != mvInstrumentMasterInfoResp) {
			dividendType = mvInstrumentMasterInfoResp.getDividendType();
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		checkStockPrice.setOnClickListener(this);
		orderTrade.setOnClickListener(this);
		// The adapter's reload action sends the same history request again, for example after its
		// error view is shown.
		itemAdapter.setReloadListener(new IReLoadListener() {
			@Override
			public void onReLoad() {
				loadOrderHistory();
			}
		});
	}

	/**
	 * "N/A", or no instrument loaded, leaves the screen unchanged. "N" selects getFloatingPL and
	 * any other value selects getHKDCustomPL, but without equal currency both are replaced by
	 * getProfitAndLoss. Example: enabled="Y", equalCurrencyEnabled=false shows getProfitAndLoss
	 * under the custom-cost label.
	 */
	@Override
	public void setManualCostStatus(String clientId, String enabled) {
		if (!"N/A".equals(enabled) && instrumentInfo != null) {
			BigDecimal floatingPL =
					"N".equals(enabled) ? instrumentInfo.getFloatingPL() : instrumentInfo.getHKDCustomPL();

			if (!equalCurrencyEnabled) {
				floatingPL = instrumentInfo.getProfitAndLoss();
			}

			holdProfitLoss.setText(FormatManager.PriceQtyFormatter.formatDecimal(floatingPL, mvAmountFormat, roundingMode, percentPlus));
			holdProfitLoss.setTextColor(mvPreferenceInstance.getProfitLossColor(floatingPL));

			// For "N" without equal currency, the P/L label set in loadArgumentValues is kept.
			if ("N".equals(enabled)) {
				if (equalCurrencyEnabled) {
					holdProfitLossLabel.setText(Utils.isNullOrEmpty(argumentType) ? getLabelString("label_refer_holdProfitLoss_HKD")
							: (getLabelString("label_refer_holdProfitLoss").concat(String.format(
									getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(argumentType)))));
				}
			} else {
				holdProfitLossLabel.setText(getLabelString("label_refer_holdProfitLoss_custom_cost"));
			}

			// Only the exact value "N" keeps the normal cost label. Any other value except "N/A"
			// shows the custom-cost label.
			consultCostLabel
					.setText(getLabelString("N".equals(enabled) ? "label_consult_current_cost" : "label_consult_current_custom_cost"));
		}
	}

	@Override
	public void setOrderHistory(List<OrderInfoResp> listOrderHistoryResp) {
		// A null or empty list shows the adapter's empty view instead of clearing the rows.
		if (!Utils.isNullOrEmpty(listOrderHistoryResp)) {
			itemAdapter.updateData(listOrderHistoryResp);
		} else {
			itemAdapter.setEmptyView();
		}
	}
}

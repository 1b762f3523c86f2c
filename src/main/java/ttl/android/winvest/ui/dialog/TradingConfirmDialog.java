/*
 * Shows a bottom-anchored confirmation sheet for one order described by an OrderInfoResp. It fills
 * every label once in the constructor and then asks OrderConfirmController for a fee preview each
 * time the dialog is attached to a window. The controller reports back through setFeesAmount,
 * setFeesList and setTransferExchange to fill in the amounts. Confirming submits the order with
 * flag "N". The controller then answers through setReturnMessage, setResubmitMessage and
 * setResult; a warning opens an alert whose answer comes back in onAfterDismiss and may resubmit
 * with "Y". When a response has been captured, dismiss completes it from the order data and hands
 * it to the listener.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderConfirmController;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

public class TradingConfirmDialog extends OrderDialog {
	/**
	 * Guards against double submission: set true and the confirm button disabled before the
	 * controller call. Only setResult(false) clears it, so a second tap while a request is pending
	 * sends nothing.
	 */
	private boolean orderSubmitted = false;
	private ttlTextView errorText;
	private ttlTextView referenceAmtValue;
	private ttlTextView marketValue;
	private ttlTextView symbolValue;
	private ttlTextView orderTypeValue;
	private ttlTextView gtdLabel;
	private ttlTextView gtdValue;
	private ttlTextView priceLabel;
	private ttlTextView priceValue;
	private ttlTextView qtyValue;
	private ttlTextView tolerValue;
	private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
	private ttlTextView sideValue;
	private ttlButton confirmButton;
	private ttlTextView cancelButton;
	private ttlTextView exchangeButton;
	private ttlImageView closeButton;
	private ttlLinearLayout backButtonLayout;
	private ttlLinearLayout priceLayout;
	private ttlLinearLayout otherPriceLayout;
	private ttlLinearLayout lowLimitPriceLayout;
	private ttlTextView stopLossTriggerPriceValue;
	private ttlTextView lowestPriceValue;
	private ttlLinearLayout triggerLayout;
	private ttlLinearLayout tolerLayout;
	private ttlTextView triggerPriceValue;
	private ttlTextView triggerSideValue;
	private ttlTextView triggerPriceLabel;
	private ttlTextLinkChangeView linkTextView;
	private ttlLinearLayout fnoDetailLayout;
	private ttlTextView strikeValue;
	private ttlTextView monthValue;
	private String orderId = "";
	private OrderConfirmController orderController;
	/**
	 * Starts true and then holds the last value passed to setResult. onAfterDismiss reads it to
	 * choose between resubmitting with "Y" and simply closing once a warning is accepted.
	 */
	private boolean firstSubmit = true;
	/**
	 * Captured in setReturnMessage; while it stays null, dismiss closes without notifying
	 * mvListener.
	 */
	private EnterOrderResp enterOrderResp;
	/**
	 * Read once from the order request config; the exchange path is offered only when this and the
	 * controller's transfer flag are both true.
	 */
	private boolean transferExchangeEnable = false;
	/**
	 * Net reference amount computed in setFeesAmount and shown in referenceAmtValue; dismiss
	 * forwards it only for SecuritiesOptions accounts.
	 */
	private BigDecimal netAmt = BigDecimal.ZERO;
	/**
	 * Amount last received through setTransferExchange, passed unchanged to the scheme connector
	 * when the exchange button is tapped.
	 */
	private BigDecimal exchangeAmt = BigDecimal.ZERO;
	private BigDecimal feeAmt = BigDecimal.ZERO;
	/**
	 * Set from the order in initData; the exchange click uses it to pick the bank account with the
	 * same currency, compared case-insensitively.
	 */
	private String currencyId = "";

	/**
	 * Passes full width, wrap-content height and bottom gravity to OrderDialog. The order of the
	 * three init calls matters: initData writes into views bound by findViewById, including
	 * priceLabel and triggerPriceLabel, which initTheme binds. initListener needs linkTextView to
	 * be bound already.
	 */
	public TradingConfirmDialog(AccountCategory mvAccountCategory, Activity activity, OrderInfoResp mvOrderInfo) {
		super(activity, mvAccountCategory, mvOrderInfo, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		this.mvAccountCategory = mvAccountCategory;
		orderController = new OrderConfirmController(this);
		transferExchangeEnable = WinvestConfig.getInstance().getOrderRequestInfoEnable("TransferExchangeEnable");

		findViewById();
		initData();
		initListener();
	}

	/**
	 * Binds the fixed views and registers this dialog as click listener for close, confirm, back
	 * and exchange, so those taps reach onClick. initTheme runs only after every field it colours
	 * has been bound.
	 */
	private void findViewById() {
		errorText = (ttlTextView) findViewById(R.id.tv_error);
		referenceAmtValue = (ttlTextView) findViewById(R.id.txtRefrenceAmt);
		marketValue = (ttlTextView) findViewById(R.id.txtMarketValue);
		symbolValue = (ttlTextView) findViewById(R.id.txtSymbol);
		orderTypeValue = (ttlTextView) findViewById(R.id.txtOrderType);
		gtdLabel = (ttlTextView) findViewById(R.id.txtGtd);
		gtdValue = (ttlTextView) findViewById(R.id.txtGtdValue);
		priceValue = (ttlTextView) findViewById(R.id.txtPriceValue);
		qtyValue = (ttlTextView) findViewById(R.id.txtQtyValue);
		tolerValue = (ttlTextView) findViewById(R.id.txtTolerValue);
		feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout) findViewById(R.id.layoutFeeAndTaxes);
		feeAndTaxesLayout.setActivity(mvActivity, true);
		sideValue = (ttlTextView) findViewById(R.id.txtSide);
		confirmButton = (ttlButton) findViewById(R.id.btn_agree_confirm);
		closeButton = (ttlImageView) findViewById(R.id.iv_trading_close);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButtonLayout = (ttlLinearLayout) findViewById(R.id.layoutBackButton);
		cancelButton = (ttlTextView) findViewById(R.id.txtButtonCancel);
		cancelButton.setOnClickListener(this);
		exchangeButton = (ttlTextView) findViewById(R.id.txtButtonExchange);
		exchangeButton.setOnClickListener(this);
		priceLayout = (ttlLinearLayout) findViewById(R.id.priceLayout);

		otherPriceLayout = (ttlLinearLayout) findViewById(R.id.otherPriceLayout);
		lowLimitPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutLowLimitPrice);
		stopLossTriggerPriceValue = (ttlTextView) findViewById(R.id.txtStopLossTriggerPriceValue);
		lowestPriceValue = (ttlTextView) findViewById(R.id.txtLowestPriceValue);
		tolerLayout = (ttlLinearLayout) findViewById(R.id.layoutToler);

		triggerLayout = (ttlLinearLayout) findViewById(R.id.layoutTrigger);
		triggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
		triggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);

		fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
		strikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
		monthValue = (ttlTextView) findViewById(R.id.label_monthValue);

		linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);

		initTheme();
		setupLinkText();
		// Stays hidden until setTransferExchange reports that a currency transfer is needed.
		exchangeButton.setVisibility(View.GONE);

		gtdLabel.setText(getGTDLabelDisplay());
	}

	/**
	 * Sends the order through the controller. Nothing happens when mvOrderInfo is null or a
	 * submission is already in flight. confirmFlag is "N" for the first attempt from onClick and
	 * "Y" for the resubmit after an accepted warning.
	 */
	private void submitOrder(String confirmFlag) {
		if (mvOrderInfo != null) {
			final MarketID marketID = mvOrderInfo.getMarketID();

			final Side side = mvOrderInfo.getSide();

			final String symbolCode = mvOrderInfo.getSymbolCode();
			final BigDecimal price = mvOrderInfo.getPrice();
			final BigDecimal qty = mvOrderInfo.getQty();
			final String stopPriceStr = mvOrderInfo.getStopPrice();
			// The button is disabled and the flag set before the request, so repeated taps cannot
			// reach enterOrder twice.
			if (!orderSubmitted) {
				confirmButton.setEnabled(false);
				orderSubmitted = true;
				// FNO-channel accounts use the overload that carries an Open position, tolerance,
				// stop time, step and tolerance, validity fields, T+1 and auction flags. All other
				// channels send time-in-force, extended hour, dividend type and reference ID
				// instead.
				if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel)
					orderController.enterOrder(mvAccountCategory, confirmFlag, marketID, side, symbolCode, price, qty, mvOrderInfo.getOrderType(), mvOrderGtdValue,
							Utils.parseBigDecimal(mvOrderInfo.getLowestLimitPrice()), mvOrderInfo.getStopOrderType(), Utils.parseBigDecimal(stopPriceStr),
							mvOrderInfo.getToler(), OrderPosition.Open, mvOrderInfo.isInactive(), mvOrderInfo.isStopOrder(), mvOrderInfo.getStopTime(),
							mvOrderInfo.getStopPriceStep(), mvOrderInfo.getStopSToler(), mvOrderInfo.getValidity(), mvOrderInfo.getValidityDate(),
							mvOrderInfo.getValiditytime(), mvOrderInfo.isTPlus1(), mvOrderInfo.isAuctionOrder());
				else
					orderController.enterOrder(mvAccountCategory, confirmFlag, marketID, side, symbolCode, price, qty, mvOrderInfo.getOrderType(), mvOrderGtdValue,
							Utils.parseBigDecimal(mvOrderInfo.getLowestLimitPrice()), mvOrderInfo.getStopOrderType(), Utils.parseBigDecimal(stopPriceStr),
							mvOrderInfo.getTimeInForce(), mvOrderInfo.getExtendedHour(), mvOrderInfo.getDividendType(), mvOrderInfo.getPtccReferenceID());
			}
		}
	}

	/**
	 * Splits the disclaimer text into five segments. Indices 1, 2 and 4 mark the QP risk, point2
	 * and point4 segments as links, one colour each. These three titles are exactly the ones
	 * initListener reacts to.
	 */
	private void setupLinkText() {
		if (linkTextView != null) {
			// The visibility flag comes from a company property cast to Boolean and unboxed in the
			// conditional.
			Boolean isShowTextLink = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
			linkTextView.setVisibility(isShowTextLink ? View.VISIBLE : View.GONE);
			linkTextView.setLinkText(new String[] { getLabelString("label_trading_point1"), getLabelString("label_disclaimer_QPRelatedRiskExposure"),
					getLabelString("label_trading_point2"), getLabelString("label_trading_point3"), getLabelString("label_trading_point4") },
					new int[] { 1, 2, 4 },
					new int[] { SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
							SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
							SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });
		}
	}

	/**
	 * Fills the values from mvOrderInfo; the option detail block is shown only for
	 * SecuritiesOptions accounts.
	 */
	private void initData() {
		fnoDetailLayout.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);

		if (mvOrderInfo != null) {
			currencyId = mvOrderInfo.getCurrencyID();

			// Any side other than SELL, including null, is shown with the buy label.
			String sideText = Side.SELL.equals(mvOrderInfo.getSide()) ? getLabelString("label_sell") : getLabelString("label_buy");
			sideValue.setText(sideText);
			// The side colour is also applied to the reference amount, overriding the green set
			// earlier in initTheme.
			int sideColor = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(mvOrderInfo.getSide()));
			sideValue.setTextColor(sideColor);
			referenceAmtValue.setTextColor(sideColor);

			symbolValue.setText(mvOrderInfo.getSymbolCode() + " " + mvOrderInfo.getSymbolName());

			MarketID market = mvOrderInfo.getMarketID();
			// The price, quantity and amount formats are kept in inherited fields, so
			// setFeesAmount later formats with the same precision.
			mvPriceFormat = PriceQtyFormatter.getPriceFormat(mvOrderInfo.getPriceDecimal());
			mvQtyFormat = PriceQtyFormatter.getDecimalFormat(mvOrderInfo.getQtyDecimal());
			mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(market, mvAccountCategory);

			String qtyUnitStr = getQtyUnitStr(market);

			String marketDisplay = MarketIDExchange.getMarketExchangeBy(market);
			marketValue.setText(marketDisplay);

			OrderType type = mvOrderInfo.getOrderType();
			BigDecimal price = mvOrderInfo.getPrice();
			// Price row rules: hidden for stop orders, and hidden with "-" for auction and market
			// orders. Otherwise it is hidden with "-" when the configured tab disables price, and
			// shown as currency plus formatted price when it does not. In the stop case the text
			// may still be set, but the row stays hidden.
			priceLayout.setVisibility(OrderType.STOP_ORDER == type ? View.GONE : View.VISIBLE);
			if (OrderType.AUCTION_ORDER == type || OrderType.MARKET_ORDER == type) {
				priceLayout.setVisibility(View.GONE);
				priceValue.setText("-");
			} else {
				OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(type.name());
				if (tabInfo != null && !tabInfo.isEnablePrice()) {
					priceLayout.setVisibility(View.GONE);
					priceValue.setText("-");
				} else {
					String text = MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " " + PriceQtyFormatter.formatPrice(price, mvPriceFormat);
					priceValue.setText(text);
				}
			}

			// Picks the market-specific type code: the default value, the US value for USEX or the
			// HK value for HKEX. The code is written back into mvOrderInfo, so the later preview,
			// submit and dismiss read the order type after this change.
			if (type != null) {
				OrderTypeInfo info = WinvestConfig.getInstance().getOrderTypeInfo(type.identifier());
				if (info != null) {
					String typeCode = info.getOValue();
					if (MarketID.USEX.equals(market)) {
						typeCode = info.getUsValue();
					} else if (MarketID.HKEX.equals(market)) {
						typeCode = info.getHkValue();
					}
					mvOrderInfo.setOrderType(typeCode);
					String orderTypeName = getLabelString(info.getLabelID(market), market);
					orderTypeValue.setText(orderTypeName);
				}
			}

			qtyValue.setText(String.format("%s %s", PriceQtyFormatter.formatQty(mvOrderInfo.getQty(), mvQtyFormat), qtyUnitStr));

			gtdValue.setText(getGTDDisplay());

			// OCO and stop orders show the stop-loss trigger row plus a lower-price row. For OCO
			// the lower row shows the lowest limit price and the price label becomes limit price.
			// For a stop order, whose normal price row is hidden, the order price moves into the
			// lower row.
			if (OrderType.OCO_ORDER == type || OrderType.STOP_ORDER == type) {
				otherPriceLayout.setVisibility(View.VISIBLE);
				lowLimitPriceLayout.setVisibility(View.VISIBLE);

				stopLossTriggerPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
						+ PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
				if (OrderType.OCO_ORDER == type) {
					priceLabel.setText(getLabelString("label_limit_price"));
					lowestPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
							+ PriceQtyFormatter.formatPrice(mvOrderInfo.getLowestLimitPrice(), mvPriceFormat));
				} else if (OrderType.STOP_ORDER == type) {
					lowestPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
							+ PriceQtyFormatter.formatPrice(mvOrderInfo.getPrice(), mvPriceFormat));
				}
			} else if (mvOrderInfo.isStopOrder() || OrderType.TRIGGER_ORDER == type) {
				triggerLayout.setVisibility(View.VISIBLE);

				if (CurrencyCategory.HKD.getCode().equals(mvOrderInfo.getCurrencyID())) {
					triggerPriceLabel.setText(getLabelString("label_stop_price"));
				}

				triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
						+ PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
				triggerSideValue.setText(getLabelString(mvOrderInfo.getStopOrderLabelID()));

				// A stop-flagged order replaces the type label set above with the trigger-order
				// label for this market.
				if (mvOrderInfo.isStopOrder()) {
					OrderTypeInfo info = WinvestConfig.getInstance().getOrderTypeInfo(OrderType.TRIGGER_ORDER.identifier());
					String orderTypeName = getLabelString(info.getLabelID(market), market);
					orderTypeValue.setText(orderTypeName);
				}

			}

			// Month and strike are derived from the series ID in the symbol code; any call/put
			// result other than Put is labelled as a call. Tolerance is filled but its row is
			// visible only for market orders.
			if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
				String month = AppUtils.getMonthBySeriesID(market, mvOrderInfo.getSymbolCode(), false, "-");
				monthValue.setText(month);

				StrikeType callPutType = AppUtils.checkCallPut(market, mvOrderInfo.getSymbolCode());
				String typeName = StrikeType.Put == callPutType ? getLabelString("label_put") : getLabelString("label_call");
				String strikeStr = AppUtils.getStrikeBySeriesID(market, mvOrderInfo.getSymbolCode());
				String strikePriceStr = String.format("%s %s", typeName, strikeStr);
				strikeValue.setText(strikePriceStr);

				tolerValue.setText(PriceQtyFormatter.formatPrice(mvOrderInfo.getToler(), mvPriceFormat));
				int isShow = OrderType.MARKET_ORDER == type ? View.VISIBLE : View.GONE;
				tolerLayout.setVisibility(isShow);
			}
		}
	}

	/**
	 * Routes a link tap by comparing the tapped title with the same label strings used in
	 * setupLinkText. Each branch opens a disclaimer web view whose confirm callback is empty, so
	 * OK only closes the web view.
	 */
	private void initListener() {
		linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
			@Override
			public void onLinkClick(String title) {
				if (title.equals(getLabelString("label_trading_point2"))) {
					showDisclaimerWebView(mvActivity, getRiskDisclaimer(), getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), getLabelString("label_ok"),
							new OnConfirmListener() {

								@Override
								public void onConfirmListener() {
								}
							});
				} else if (title.equals(getLabelString("label_trading_point4"))) {
					showDisclaimerWebView(mvActivity, "DisclaimerInfo", getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), getLabelString("label_ok"),
							new OnConfirmListener() {

								@Override
								public void onConfirmListener() {
								}
							});
				} else if (title.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
					// The title is trimmed and stripped of the ideographic comma before being
					// shown as the web view heading.
					showDisclaimerWebView(mvActivity, "QPRelatedRiskDisclaimerInfo",
							Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("\u3001", ""), getLabelString("label_ok"),
							new OnConfirmListener() {

								@Override
								public void onConfirmListener() {
								}
							});
				}
			}
		});
	}

	/**
	 * Looks up static labels, sets their localized text and skin colours, and binds priceLabel and
	 * triggerPriceLabel for later use by initData.
	 */
	private void initTheme() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		ttlTextView tvConfirmTrading = (ttlTextView) findViewById(R.id.tv_confirm_trading);
		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		ttlTextView txtMarketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
		ttlTextView tvNameID = (ttlTextView) findViewById(R.id.tv_nameID);
		ttlTextView tvOrderCategory = (ttlTextView) findViewById(R.id.tv_order_category);
		this.priceLabel = (ttlTextView) findViewById(R.id.txtPrice);
		ttlTextView tvInputQty = (ttlTextView) findViewById(R.id.tv_input_qty);
		ttlTextView tvTips = (ttlTextView) findViewById(R.id.tv_tips);
		ttlTextView txtStopLossTriggerPrice = (ttlTextView) findViewById(R.id.txtStopLossTriggerPrice);
		ttlTextView txtLowestPrice = (ttlTextView) findViewById(R.id.txtLowestPrice);
		triggerPriceLabel = (ttlTextView) findViewById(R.id.txtTriggerPrice);
		ttlTextView txtTriggerSide = (ttlTextView) findViewById(R.id.txtTriggerSide);

		txtMarketLabel.setText(getLabelString("label_market"));
		tvConfirmTrading.setText(getLabelString("label_confirm_trading"));
		tvNameID.setText(getLabelString("label_stock_codeName"));
		tvOrderCategory.setText(getLabelString("label_order_category"));
		priceLabel.setText(getLabelString("label_order_price"));
		tvInputQty.setText(getLabelString("label_input_qty"));
		// The tips line is filled from a predefined message number instead of a plain label.
		getBottomMessage(tvTips, MessageNo.Msg634);
		confirmButton.setText(getLabelString("label_agree_confirm"));
		cancelButton.setText(getLabelString("label_back"));
		txtStopLossTriggerPrice.setText(getLabelString("label_tigger_price"));
		txtLowestPrice.setText(getLabelString("label_min_sell_price"));

		tvConfirmTrading.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		tvNameID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		tvOrderCategory.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		gtdLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		priceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		tvInputQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtMarketLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		tvTips.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));

		txtStopLossTriggerPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtLowestPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

		priceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		qtyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		orderTypeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		symbolValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		// Default colour only; initData replaces it with the side colour whenever order info is
		// present.
		referenceAmtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_green_color"));

		confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));

		marketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		gtdValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		stopLossTriggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		lowestPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		ttlTextView txtTolerLabel = (ttlTextView) findViewById(R.id.txtTolerLabel);
		txtTolerLabel.setTextColorRscID("sys_label_text_font_color");
		tolerValue.setTextColorRscID("sys_value_text_font_color");

		// Default trigger label; initData may switch it to the stop-price label for HKD orders.
		triggerPriceLabel.setText(getLabelString("label_tigger_price"));
		triggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtTriggerSide.setText(getLabelString("label_trigger_side"));
		txtTriggerSide.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

		triggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		triggerSideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		ttlTextView fnoStrike = (ttlTextView) findViewById(R.id.label_strike);
		ttlTextView fnoMonth = (ttlTextView) findViewById(R.id.label_month);
		fnoStrike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		fnoMonth.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

		fnoStrike.changeLanguage();
		fnoMonth.changeLanguage();

		monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		closeButton.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
		closeButton.setContentDescLabelID("Close");
		divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		confirmButton.onThemeChanged();

		cancelButton.setTextColorRscID("sys_font_sub_color");
		cancelButton.setBackgroundDrawableResID("bg_btn_back_theme");
		cancelButton.onThemeChanged();
		exchangeButton.setText(getLabelString("label_exchange"));
		exchangeButton.setTextColorRscID("sys_stroke_btn_font_color");
		exchangeButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
		exchangeButton.onThemeChanged();
		// The root layout is re-themed and re-localized last, after every child has had its
		// resource IDs set.
		layoutRoot.onThemeChanged();
		layoutRoot.changeLanguage();
	}

	/**
	 * A click is handled only when FastClickUtil.isFastClick() returns true; otherwise it is
	 * ignored. Close and back just dismiss.
	 */
	@Override
	public void onClick(View v) {
		if (FastClickUtil.isFastClick())
			if (v.getId() == R.id.iv_trading_close || v.getId() == R.id.txtButtonCancel) {
				dismiss();
			} else if (v.getId() == R.id.btn_agree_confirm) {
				// Shows the loading dialog, clears any previous error and submits with "N", so the
				// server can answer with a warning before a confirmed resubmit.
				showLoadingDialog();
				errorText.setVisibility(View.GONE);
				submitOrder("N");
			} else if (v.getId() == R.id.txtButtonExchange) {
				if (mvActivity instanceof BaseNewActivity) {
					String bankAccountId = "";
					List<BankAccountInfoResp> bankList = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvAccountCategory)).getBankAccountList();
					if (Utils.isNullOrEmpty(bankList)) {
						Logr.d("******trade exchange empty bank list");
						return;
					}
					for (final BankAccountInfoResp account : bankList) {
						if (!Utils.isNullOrEmpty(account.getCurrencyID()) && account.getCurrencyID().equalsIgnoreCase(currencyId)) {
							bankAccountId = account.getBankACID();
							break;
						}
					}
					((BaseNewActivity) mvActivity).mvSchemeConnector.onAppSchemeExchange(bankAccountId, currencyId, exchangeAmt);
				} else {
					Logr.e("******can not cast to BaseNewActivity :" + getClass());
				}
				dismiss();
			}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_trading_confirm;
	}

	/**
	 * Loading indicator shown while the controller's request is running.
	 */
	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	/**
	 * Hides the loading indicator once the controller has a response model.
	 */
	@Override
	public void afterSubmit(UIModelBase msvUIModel) {
		hideLoadingDialog();
	}

	/**
	 * When both a listener and a captured response exist, fills the response with the order's
	 * identity, stop, price, quantity, validity and decimal fields, tags it as EnterOrder and
	 * reports it as ORDER_CONFIRM_DIALOG. Fee and net amounts are added only for
	 * SecuritiesOptions. super.dismiss runs in every case.
	 */
	@Override
	public void dismiss() {
		Logr.e("#######dismiss");
		if (mvListener != null && enterOrderResp != null) {
			enterOrderResp.setMarketID(mvOrderInfo.getMarketID().getCode());
			enterOrderResp.setSymbolCode(mvOrderInfo.getSymbolCode());
			enterOrderResp.setSide(mvOrderInfo.getSide());
			enterOrderResp.setOrderType(mvOrderInfo.getOrderType());

			enterOrderResp.setSymbolName(mvOrderInfo.getSymbolName());
			enterOrderResp.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
			enterOrderResp.setDenomination(mvOrderInfo.getDenomination());
			enterOrderResp.setMaturityDate(mvOrderInfo.getMaturityDate());
			enterOrderResp.setGrossAmt(mvOrderInfo.getGrossAmt());
			enterOrderResp.setIssuerName(mvOrderInfo.getIssuerName());

			enterOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
			enterOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
			enterOrderResp.setStopOrder(mvOrderInfo.isStopOrder());

			enterOrderResp.setPrice(Utils.trim(mvOrderInfo.getPrice()));
			enterOrderResp.setQty(Utils.trim(mvOrderInfo.getQty()));
			enterOrderResp.setValidity(mvOrderInfo.getValidity());
			enterOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
			enterOrderResp.setToler(mvOrderInfo.getToler());

			enterOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
			enterOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
			enterOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());
			enterOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
			enterOrderResp.setCommand(TradeCommand.EnterOrder);
			if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
				enterOrderResp.setFeeAmt(feeAmt);
				enterOrderResp.setNetAmt(netAmt);
			}
			mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, enterOrderResp);
		}
		super.dismiss();
	}

	/**
	 * Requests the fee preview on every attach; the results come back asynchronously through
	 * setFeesAmount, setFeesList and setTransferExchange.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		orderController.orderPreview(mvAccountCategory, mvOrderInfo.getCurrencyID(), mvOrderInfo.getMarketID(), mvOrderInfo.getSide(), mvOrderInfo.getOrderType(),
				mvOrderInfo.getSymbolCode(), mvOrderInfo.getPrice(), mvOrderInfo.getQty());
	}

	/**
	 * Shows the total fee and works out the net reference amount. VA markets keep the server
	 * amount. Otherwise, with a non-null, non-zero price, the amount is recalculated as qty ×
	 * price (× underlying lot size for options); net is amount + fee for buys and amount − fee for
	 * sells. Example: qty 100 at 12.5 gives 1250; with fee 8 that is 1258 buying or 1242 selling.
	 */
	@Override
	public void setFeesAmount(String currencyID, BigDecimal amount, BigDecimal feeAmount) {
		feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currencyID) + " " + PriceQtyFormatter.formatPrice(feeAmount, mvAmtPriceFormat));
		feeAmt = feeAmount;

		if (mvOrderInfo.getMarketID().isVAMarket()) {
			netAmt = amount;
		} else {
			if (mvOrderInfo.getPrice() != null && mvOrderInfo.getPrice().compareTo(BigDecimal.ZERO) != 0) {
				amount = Utils.parseBigDecimal(mvOrderInfo.getQty()).multiply(mvOrderInfo.getPrice());
				if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
					amount = amount.multiply(Utils.parseBigDecimal(mvOrderInfo.getUnderlyingLotSize()));
				}
				netAmt = amount.add(feeAmount);
				if (mvOrderInfo.getSide() == Side.SELL) {
					netAmt = amount.subtract(feeAmount);
				}
			} else {
				// With a null or zero price, as for market orders, the server amount is used as it
				// is, with no fee adjustment.
				netAmt = amount;
			}

		}
		referenceAmtValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + PriceQtyFormatter.formatPrice(netAmt, mvAmtPriceFormat));
	}

	@Override
	public void setFeesList(String equityType, List<FeeInfoResp> feeList) {
		feeAndTaxesLayout.setFeesList(equityType, feeList);
	}

	@Override
	public void setPrimaryCurrencyID(String primaryCurrencyID) {

	}

	@Override
	public void setOrderID(String orderID) {
		this.orderId = orderID;
	}

	/**
	 * Hides loading and records the outcome in firstSubmit. Success closes the dialog, which
	 * reports any captured response. Failure re-enables confirm and clears orderSubmitted, so a
	 * retry or a warning-driven resubmit can go through.
	 */
	@Override
	public void setResult(boolean isSubmit) {
		hideLoadingDialog();
		firstSubmit = isSubmit;
		if (isSubmit) {
			dismiss();
		} else {
			confirmButton.setEnabled(true);
			orderSubmitted = false;
		}
	}

	/**
	 * Keeps only EnterOrderResp models; other types are ignored, and a later response replaces an
	 * earlier one.
	 */
	@Override
	public void setReturnMessage(UIModelBase msvUIModel) {
		if (msvUIModel instanceof EnterOrderResp) {
			enterOrderResp = (EnterOrderResp) msvUIModel;
		}
	}

	/**
	 * Success is ignored here. A warning opens an alert with this dialog as its dismiss listener,
	 * so the user's answer arrives in onAfterDismiss. Any other status hides confirm, shows the
	 * back layout and error text, and announces the message for accessibility, which leaves back
	 * as the only way out.
	 */
	@Override
	public void setResubmitMessage(DialogMessage dialogMessage) {
		ResponseStatus status = dialogMessage.getResponseStatus();
		if (status != ResponseStatus.Success) {
			if (ResponseStatus.Warning == status) {
				AlertMessageManager alertMsg = new AlertMessageManager(getContext());
				alertMsg.setDismissListener(this);
				alertMsg.showDialog(dialogMessage.getMessageBody(), mvLanguageManager.getLabel(dialogMessage.getPositiveID()), mvLanguageManager.getLabel(dialogMessage.getNegativeID()), status);
			} else {
				confirmButton.announceForAccessibility(dialogMessage.getMessageBody());
				confirmButton.setVisibility(View.GONE);
				backButtonLayout.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(dialogMessage.getMessageBody());
			}
		}
	}

	/**
	 * A positive answer to a warning resubmits with "Y" only when firstSubmit is false. That
	 * happens after setResult(false), which also cleared orderSubmitted, so submitOrder is not
	 * blocked. Otherwise the positive answer just finishes through setResult(true). A positive
	 * alert without a warning status, or a negative alert, dismisses; other dialog types are
	 * ignored.
	 */
	@Override
	public void onAfterDismiss(DialogType dialogType, Object returnObj) {
		if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
			boolean conProceed = false;
			if (returnObj instanceof ResponseStatus) {
				ResponseStatus status = (ResponseStatus) returnObj;
				if (ResponseStatus.Warning == status) {
					if (!firstSubmit) {
						showLoadingDialog();
						String confirmFlag = "Y";
						submitOrder(confirmFlag);
					} else {
						setResult(true);
					}
					conProceed = true;
				}
			}

			if (!conProceed) {
				Logr.e("#######RESUBMIT onAfterDismiss dismiss");
				this.dismiss();
			} else {
				Logr.e("#######RESUBMIT onAfterDismiss");
			}
		} else {
			if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogType)) {
				Logr.e("#######ALERT_NEGATIVE_DIALOG dismiss");
				this.dismiss();
			}
		}

	}

	/**
	 * Always stores the amount. When the config allows it and the controller flags a transfer,
	 * confirm is swapped for the back layout and the exchange button. A later false flag hides
	 * exchange again but does not bring confirm back.
	 */
	@Override
	public void setTransferExchange(boolean isTransferExchange, BigDecimal amount) {
		exchangeAmt = amount;
		if (transferExchangeEnable && isTransferExchange) {
			confirmButton.setVisibility(View.GONE);
			backButtonLayout.setVisibility(View.VISIBLE);
		}
		exchangeButton.setVisibility(transferExchangeEnable && isTransferExchange ? View.VISIBLE : View.GONE);
	}
}

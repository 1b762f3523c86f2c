/*
 * Shows a confirmation dialog for cancelling one existing order, described by the OrderInfoResp
 * given to the constructor, and sends the cancel request through OrderConfirmController when
 * Confirm is tapped. The constructor's findViewById call themes the views and binds the order data
 * (setCancelData, then updateOrderDetails); after that it wires the link text and listeners. The
 * controller's outcome comes back through setResubmitMessage, setReturnMessage and setResult. A
 * Warning opens an alert whose positive answer leads back into submitCancelOrder. On success,
 * sendCancelResult fills the returned CancelOrderResp from the order and hands it to the listener
 * before dismissing. The confirmed and cancelSubmitted flags block double submission and decide
 * how a Warning dismissal is handled.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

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
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

/**
 * To display the Cancel order page
 */
public class CancelOderFnoDialog extends OrderDialog {

	/** To display the error message if any */
	private ttlTextView errorText;

	/** To show the name of stock */
	private ttlTextView stockNameText;
	/** To show the name of symbol code */
	private ttlTextView symbolCodeNameText;

	/** To show the commodity */
	private ttlTextView commodityText;

	/** To show the validity of stock */
	private ttlTextView validityText;

	/** To show the settlement plan */
	private ttlTextView settlementPlanText;

	/** To show the unit label of stock */
	private ttlTextView stockUnitText;

	/** To show the cancel quantity of stock */
	private ttlTextView cancelQuantityText;

	/** To show the traded quantity */
	private ttlTextView tradedQuantityText;

	/** To show the order type of trading */
	private ttlTextView orderTypeText;

	/** order price label */
	private ttlTextView orderPriceLabel;
	/** To show the price of the stock */
	private ttlTextView priceText;
	/**
	 * Row holding the order price; setCancelData makes it visible and updateOrderDetails hides it
	 * again for stop orders.
	 */
	private ttlLinearLayout priceLayout;

	/** Trigger Price */
	private ttlTextView triggerPriceText;
	/** Lowest Limit Price */
	private ttlTextView lowestPriceText;
	/** Trigger price layout */
	private ttlLinearLayout triggerPriceLayout;
	/** Trigger lowest price layout */
	private ttlLinearLayout triggerLowestPriceLayout;


	/**
	 * Section with strike and month, visible only for SecuritiesOptions accounts, though its texts
	 * are filled for every category.
	 */
	private ttlLinearLayout fnoDetailLayout;
	/**
	 * Shows the put or call label followed by the strike read from the symbol code.
	 */
	private ttlTextView strikeText;
	/**
	 * Shows the month derived from the series code, with "-" as separator.
	 */
	private ttlTextView monthText;

	/** To display the value of quantity */
	private ttlTextView orderQuantityText;

	/** To display the label of good till date */
	private ttlTextView goodTillDateLabel;

	/** To display the good till date */
	private ttlTextView goodTillDateText;

	/**
	 * Heading built from the template_cancel label with the side label substituted, coloured by
	 * side.
	 */
	private ttlTextView cancelBuySellText;
	/**
	 * Shows the exchange name for the order's market.
	 */
	private ttlTextView marketText;

	/** The 'Back' button for this dialog */
	private ttlTextView backButton;
	/** The 'Confirm' button for this dialog */
	private ttlTextView confirmButton;

	/**
	 * Text whose segments can be clicked to open disclaimers; its visibility comes from a company
	 * property.
	 */
	private ttlTextLinkChangeView linkText;

	/** To check whether the cancel has been confirmed or not */
	private boolean confirmed = Boolean.FALSE;

	/** To check that the cancel is submitted or not */
	private boolean cancelSubmitted = Boolean.FALSE;

	/** Controller to invoke the service */
	private OrderConfirmController confirmController;

	/** Return cancel order information */
	private CancelOrderResp cancelOrderResp;

	/**
	 * To create the dialog
	 *
	 * @param context
	 *            It is the current activity where the dialog displays
	 */
	public CancelOderFnoDialog(AccountCategory accountCategory, Activity context, OrderInfoResp mvOrderInfo) {

		// The dialog is five sixths of the screen wide, for example 1080 px gives 900 px, and its
		// height wraps the content.
		super(context, accountCategory, mvOrderInfo, (Utils.getScreenWidth(context) * 5) / 6,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Data binding triggered by findViewById reads mvAccountCategory for formats and labels,
		// so it is assigned before that call.
		mvAccountCategory = accountCategory;

		// assign controller
		confirmController = new OrderConfirmController(this);

		// Must run before setupLinkText, setListener and the visibility switch below, since they
		// use the view fields it assigns; it also applies the theme and binds the order data.
		findViewById();

		// Set linkText
		setupLinkText();

		setListener();

		// Only options accounts show strike and month; every other category hides the section.
		if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
			fnoDetailLayout.setVisibility(View.VISIBLE);
		} else {
			fnoDetailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * To find the view according to the id
	 */
	private void findViewById() {

		// Calls with an id argument resolve to the inherited view lookup, not to this no-argument
		// method.
		errorText = (ttlTextView) findViewById(R.id.tv_error);

		stockNameText = (ttlTextView) findViewById(R.id.tv_stock_id_name);
		symbolCodeNameText = (ttlTextView) findViewById(R.id.txtSymbolCodeNameValue);

		commodityText = (ttlTextView) findViewById(R.id.tv_commodity);

		validityText = (ttlTextView) findViewById(R.id.tv_validity);

		settlementPlanText = (ttlTextView) findViewById(R.id.tv_settlement_plan);

		stockUnitText = (ttlTextView) findViewById(R.id.tv_label_stock_unit);

		cancelQuantityText = (ttlTextView) findViewById(R.id.tv_cancel_quantity);

		tradedQuantityText = (ttlTextView) findViewById(R.id.tv_traded_quantity);

		orderTypeText = (ttlTextView) findViewById(R.id.txtOrderTypeValue);

		priceText = (ttlTextView) findViewById(R.id.txtPrice);

		orderQuantityText = (ttlTextView) findViewById(R.id.tv_order_quantity);

		goodTillDateLabel = (ttlTextView) findViewById(R.id.tv_label_good_till_date);

		goodTillDateText = (ttlTextView) findViewById(R.id.tv_good_till_date);

		linkText = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);

		backButton = (ttlTextView) findViewById(R.id.btn_back);

		confirmButton = (ttlTextView) findViewById(R.id.btn_agree_confirm);

		cancelBuySellText = (ttlTextView) findViewById(R.id.tv_cancel_buy_sell);

		marketText = (ttlTextView) findViewById(R.id.tv_market);

		priceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);

		// The trigger rows are shown only for OCO and stop orders in updateOrderDetails; for other
		// types they keep the layout's default visibility.
		triggerPriceText = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
		lowestPriceText = (ttlTextView) findViewById(R.id.txtLowestPriceValue);
		triggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTiggerPrice);
		triggerLowestPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTiggerLPrice);


		// Found here so the constructor can set its visibility right after this method returns.
		fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
		strikeText = (ttlTextView) findViewById(R.id.label_strikeValue);
		monthText = (ttlTextView) findViewById(R.id.label_monthValue);

		// Init UI theme
		initTheme();

		// set good till date label
		goodTillDateLabel.setText(getGTDLabelDisplay());

		// Bind the data to cancel order page
		setCancelData();
	}

	/**
	 * To submit cancel order
	 */
	private void submitCancelOrder() {

		// Without order info nothing is sent.
		if (mvOrderInfo != null) {
			String orderGrpId = mvOrderInfo.getOrderGroupID();
			String orderId = mvOrderInfo.getOrderID();
			String symbolCode = mvOrderInfo.getSymbolCode();
			MarketID market = mvOrderInfo.getMarketID();
			Side side = mvOrderInfo.getSide();
			OrderType orderType = mvOrderInfo.getOrderType();

			// Only one request is sent while cancelSubmitted is true; only setResult(false) clears
			// it again.
			if (!cancelSubmitted) {
				// Disabling the button as well stops further taps while the request is
				// outstanding.
				confirmButton.setEnabled(false);
				cancelSubmitted = true;

				// This dialog was handed to the controller when it was built, and the overrides
				// setResult, setResubmitMessage and setReturnMessage deal with the outcome.
				confirmController.cancelOrder(mvAccountCategory, market, symbolCode, orderId, orderGrpId, side,orderType);
			}
		}
	}

	/**
	 * Update the price and quantity details of the order
	 *
	 */
	private void updateOrderDetails(String mvQtyFormat) {

		// Defaults are this order's filled and outstanding quantities; for an OCO order they may
		// be replaced by the linked order's values below.
		BigDecimal tradedQuantity =mvOrderInfo.getFilledQty();
		BigDecimal cancelQuantity = mvOrderInfo.getOSQty();

		OrderType orderType = mvOrderInfo.getOrderType();
		String currencyCpde = mvOrderInfo.getCurrencyID();

		// OCO or stop order
		if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
			// Both trigger rows are shown for OCO and stop orders alike.
			triggerPriceLayout.setVisibility(View.VISIBLE);
			triggerLowestPriceLayout.setVisibility(View.VISIBLE);

			// In case Type = Stop, Stop Price display as Stop Price & Price should display as Lowest Limit Price
			if (OrderType.STOP_ORDER == orderType) {
				// A stop order hides the plain price row; its stop price goes in the trigger row
				// and its order price appears as the lowest limit price.
				priceLayout.setVisibility(View.GONE);

				// Each price text is the currency text, a space, then the price formatted with
				// mvPriceFormat.
				triggerPriceText.setText(MarketIDExchange.getCurrencyBy(currencyCpde) + " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
				lowestPriceText.setText(MarketIDExchange.getCurrencyBy(currencyCpde) + " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getPrice(), mvPriceFormat));
			} else if (OrderType.OCO_ORDER == orderType) {
				priceLayout.setVisibility(View.VISIBLE);
				// orderPriceLabel is assigned in initTheme, which runs before this method, so it
				// is set by the time an OCO order reaches here.
				orderPriceLabel.setText(getLabelString("label_limit_price"));

				// For OCO orders the stop and limit prices shown come from the linked order when
				// one is present.
				OrderInfoResp ocoOrderInfo = mvOrderInfo.getOCOOrderInfo();

				if (ocoOrderInfo != null) {

					lowestPriceText
							.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " "
									+ FormatManager.PriceQtyFormatter.formatPrice(ocoOrderInfo.getPrice(),
									mvPriceFormat));
					triggerPriceText
							.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " "
									+ FormatManager.PriceQtyFormatter.formatPrice(ocoOrderInfo.getStopPrice(),
									mvPriceFormat));

					if (mvOrderInfo.getInternalStatus() != null) {

						// When the main order's status is EXP, REJ, CAN or IAV, the shown traded
						// and cancel quantities switch to the linked order's values.
						if (mvOrderInfo.getInternalStatus() == InternalStatus.EXP
								|| mvOrderInfo.getInternalStatus() == InternalStatus.REJ
								|| mvOrderInfo.getInternalStatus() == InternalStatus.CAN
								|| mvOrderInfo.getInternalStatus() == InternalStatus.IAV) {

							tradedQuantity = ocoOrderInfo.getFilledQty();
							cancelQuantity = ocoOrderInfo.getOSQty();
						}
					}
				} else {
					// Without linked info, this order's own price and stop price are shown
					// instead.
					lowestPriceText
							.setText(MarketIDExchange.getCurrencyBy(currencyCpde) + " "
									+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getPrice(),
									mvPriceFormat));
					triggerPriceText
							.setText(MarketIDExchange.getCurrencyBy(currencyCpde) + " "
									+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(),
									mvPriceFormat));
				}
			}
		}

		// The quantity to cancel is the outstanding quantity, formatted with the market's quantity
		// format.
		cancelQuantityText.setText(FormatManager.PriceQtyFormatter.formatQty(cancelQuantity, mvQtyFormat));

		String tradedNumberFormat;
		// FNO channel accounts use a different label template; either one takes the formatted
		// traded quantity as its single argument.
		if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
			tradedNumberFormat = getLabelString("label_traded_option_number");
		} else {
			tradedNumberFormat = getLabelString("label_traded_number");
		}
		// The formatted traded quantity, for example the text for 200, is substituted into the
		// chosen template.
		tradedQuantityText.setText(String.format(tradedNumberFormat, FormatManager.PriceQtyFormatter.formatQty(tradedQuantity, mvQtyFormat)));
	}

	/**
	 * Set up link text.
	 */
	private void setupLinkText() {

		if (linkText != null) {
			// The company property decides whether the link text is shown at all.
			Boolean enable = (Boolean) WinvestConfig.getInstance()
					.getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
			linkText.setVisibility(enable ? View.VISIBLE : View.GONE);

			// Five segments are set; indexes 1, 2 and 4, counting from zero, mark the risk
			// exposure, point2 and point4 segments as links, the same three labels setListener
			// reacts to, and the colour array gives one colour per link.
			linkText.setLinkText(new String[] { getLabelString("label_trading_point1"),
					getLabelString("label_disclaimer_QPRelatedRiskExposure"),
					getLabelString("label_trading_point2"), getLabelString("label_trading_point3"),
					getLabelString("label_trading_point4") }, new int[] { 1, 2, 4 ,}, new int[] {
					SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
					SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
					SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"), });
		}
	}

	/**
	 * initialize the theme color
	 */
	private void initTheme() {

		// Runs from findViewById before setCancelData, so colours are set before any text is
		// bound.
		ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.layoutRoot);

		// root layout
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		// Divider
		((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		// The error text takes resolved colour values instead of resource IDs.
		errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
		errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));


		// Cancel Buy/Sell + Stock name
		cancelBuySellText.setTextColorRscID("buy_sell_font_green_color");
		stockNameText.setTextColorRscID("sys_value_text_font_color");

		// Cancel Qty
		((ttlTextView)findViewById(R.id.tv_label_cancel_quantity)).setTextColorRscID("sys_font_sub_color");
		cancelQuantityText.setTextColorRscID("sys_font_color");
		stockUnitText.setTextColorRscID("sys_font_color");

		// Traded Qty
		tradedQuantityText.setTextColorRscID("sys_font_sub_color");

		// Market
		((ttlTextView)findViewById(R.id.tv_label_market)).setTextColorRscID("sys_label_text_font_color");
		marketText.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView)findViewById(R.id.txtSymbolCodeName)).setTextColorRscID("sys_label_text_font_color");
		symbolCodeNameText.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView)findViewById(R.id.tv_label_type)).setTextColorRscID("sys_label_text_font_color");
		orderTypeText.setTextColorRscID("sys_value_text_font_color");
		// orderPriceLabel is looked up here rather than in findViewById; updateOrderDetails
		// depends on this having run.
		orderPriceLabel = (ttlTextView) findViewById(R.id.tv_label_order_price);
		orderPriceLabel.setTextColorRscID("sys_label_text_font_color");
		priceText.setTextColorRscID("sys_value_text_font_color");

		// Trigger Price & Lowest Price
		ttlTextView lbTriggerPrice = (ttlTextView) findViewById(R.id.txtTriggerPrice);
		ttlTextView lbLowestPrice = (ttlTextView) findViewById(R.id.txtLowestPrice);
		lbTriggerPrice.setTextColorRscID("sys_label_text_font_color");
		lbLowestPrice.setTextColorRscID("sys_label_text_font_color");
		triggerPriceText.setTextColorRscID("sys_value_text_font_color");
		lowestPriceText.setTextColorRscID("sys_value_text_font_color");


		((ttlTextView)findViewById(R.id.tv_label_order_quantity)).setTextColorRscID("sys_label_text_font_color");
		orderQuantityText.setTextColorRscID("sys_value_text_font_color");
		goodTillDateLabel.setTextColorRscID("sys_label_text_font_color");
		goodTillDateText.setTextColorRscID("sys_value_text_font_color");

		// F&O Strike & Month
		TextView lbStrike = (ttlTextView) findViewById(R.id.label_strike);
		// The strike and month views take resolved colours through setTextColor rather than
		// resource IDs.
		TextView lbMonth = (ttlTextView) findViewById(R.id.label_month);
		lbStrike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		lbMonth.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		monthText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		strikeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


		// Settlement
		((ttlTextView)findViewById(R.id.tv_label_settlement_plan)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		settlementPlanText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		// The back label is set in code, not taken from the layout.
		backButton.setText(getLabelString("label_back"));
		backButton.setBackgroundDrawableResID("bg_btn_back_theme");

		confirmButton.setTextColorRscID("sys_comment_btn_font_color");
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");

		// Applied last, after every child view has its colour resource IDs set.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();

	}

	/**
	 * Fills the CancelOrderResp returned by the controller from the order info and passes it to
	 * mvListener. The dialog closes whether or not a listener or response was present.
	 */
	private void sendCancelResult() {
		// fire listener
		if (mvListener != null && cancelOrderResp != null) {

			// Without order info the response is passed on as it was received.
			if (mvOrderInfo != null) {

				String currencyCode = mvOrderInfo.getCurrencyID();
				String symbolCode = mvOrderInfo.getSymbolCode();
				String instrumentName = mvOrderInfo.getInstrumentShortName();
				String instrumentChineseShortName = mvOrderInfo.getInstrumentChineseShortName();
				String orderGroupID = mvOrderInfo.getOrderGroupID();
				String orderID = mvOrderInfo.getOrderID();
				String exchange = mvOrderInfo.getMarketIDString();
				String goodTillDay = mvOrderInfo.getGoodTillDateString();
				BigDecimal cancelQuantity = mvOrderInfo.getOSQty();
				String lowestlimitPrice = mvOrderInfo.getPriceString();

				// Stop fields are filled from the order first; the OCO branch below overrides the
				// stop price with the linked order's.
				cancelOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
				cancelOrderResp.setStopPrice(mvOrderInfo.getStopPrice());

				// For OCO orders the stop price and lowest limit price come from the linked order,
				// and the cancelled quantity does too when the status is EXP, REJ, CAN or IAV,
				// matching what updateOrderDetails showed.
				if (OrderType.OCO_ORDER == mvOrderInfo.getOrderType()) {

					OrderInfoResp ocoOrderInfo = mvOrderInfo.getOCOOrderInfo();

					if (ocoOrderInfo != null) {
						cancelOrderResp.setStopPrice(ocoOrderInfo.getStopPrice());
						cancelOrderResp.setLowestLimitPrice(ocoOrderInfo.getPriceString());
						if (mvOrderInfo.getInternalStatus() != null) {

							if (mvOrderInfo.getInternalStatus() == InternalStatus.EXP
									|| mvOrderInfo.getInternalStatus() == InternalStatus.REJ
									|| mvOrderInfo.getInternalStatus() == InternalStatus.CAN
									|| mvOrderInfo.getInternalStatus() == InternalStatus.IAV) {

								cancelQuantity = ocoOrderInfo.getOSQty();
							}
						}

					}
				} else if (OrderType.STOP_ORDER == mvOrderInfo.getOrderType()) {

					// For stop orders the lowest limit price is the order's own price string.
					cancelOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
					cancelOrderResp.setLowestLimitPrice(lowestlimitPrice);
				}

				BigDecimal qty = mvOrderInfo.getQty();
				Side side = mvOrderInfo.getSide();

				cancelOrderResp.setSide(side);
				cancelOrderResp.setCurrencyID(currencyCode);
				cancelOrderResp.setSymbolCode(symbolCode);
				cancelOrderResp.setInstrumentShortName(instrumentName);
				cancelOrderResp.setInstrumentChineseShortName(instrumentChineseShortName);
				cancelOrderResp.setOrderType(mvOrderInfo.getOrderType());
				cancelOrderResp.setOrderGroupID(orderGroupID);
				cancelOrderResp.setOrderID(orderID);
				cancelOrderResp.setMarketID(exchange);
				cancelOrderResp.setGoodTillDate(goodTillDay);
				// The quantity is sent as text, for example 1000 becomes "1000"; a null quantity
				// becomes the text "null".
				cancelOrderResp.setCancelledQty(String.valueOf(cancelQuantity));

				cancelOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
				cancelOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
				// The price field always holds the main order's price string, even for OCO orders
				// whose lowest limit price came from the linked order.
				cancelOrderResp.setPrice(lowestlimitPrice);
				cancelOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());
				cancelOrderResp.setQty(String.valueOf(qty));

				cancelOrderResp.setValidity(mvOrderInfo.getValidity());
				cancelOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
				cancelOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
				cancelOrderResp.setTPlus1(mvOrderInfo.isTPlus1());
				cancelOrderResp.setChannelID(mvOrderInfo.getChannelID());

				// Marks the response as a cancel so the listener can tell it from other order
				// commands.
				cancelOrderResp.setCommand(TradeCommand.CancelOrder);
			}
			mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, cancelOrderResp);
		}

		// Dismissal happens whether or not the listener was notified.
		dismiss();
	}

	/**
	 * To add actions to objects
	 */
	private void setListener() {

		// Both buttons use this dialog as their click listener, and their ids are handled in
		// onClickEvent.
		backButton.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		linkText.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

			@Override
			public void onLinkClick(String linkName) {
				// Link names are compared with the localized labels, so they must be the same
				// strings passed to setLinkText.
				if (linkName.equals(getLabelString("label_trading_point2"))) {
					// The confirm listener is empty, so closing the disclaimer has no further
					// effect.
					showDisclaimerWebView(mvActivity, getRiskDisclaimer(),
							getLabelStringForImportOrRiskDisclaimer("label_trading_point2"),
							getLabelString("label_ok"), new OnConfirmListener() {

								@Override
								public void onConfirmListener() {

								}
							});
				} else if (linkName.equals(getLabelString("label_trading_point4"))) {
					showDisclaimerWebView(mvActivity, "DisclaimerInfo",
							getLabelStringForImportOrRiskDisclaimer("label_trading_point4"),
							getLabelString("label_ok"), new OnConfirmListener() {

								@Override
								public void onConfirmListener() {

								}
							});
				} else if (linkName.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
					// The title is the risk exposure label, trimmed and with every "、" character
					// removed.
					showDisclaimerWebView(
							mvActivity,
							"QPRelatedRiskDisclaimerInfo",
							Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、",
									""), getLabelString("label_ok"), new OnConfirmListener() {

								@Override
								public void onConfirmListener() {

								}
							});
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {

		return R.layout.wv_dialog_cancel_fno;
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object object) {

		// A positive answer to a Warning alert either resubmits or reports success; any other
		// positive dismissal, and any negative one, closes the dialog.
		if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {

			if (object instanceof ResponseStatus) {
				ResponseStatus status = (ResponseStatus) object;

				if (ResponseStatus.Warning == status) {

					if (!confirmed) {

						// resubmit cancel order
						showLoadingDialog();
						// submitCancelOrder sends again only if cancelSubmitted has been cleared.
						submitCancelOrder();
					} else {
						// Once the cancel is confirmed, accepting the warning is treated as
						// success and the result is sent.
						setResult(true);
					}
					// Returning here keeps the dialog open while it resubmits or reports.
					return;
				}
			}

			dismiss();

		} else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogType)) {
			dismiss();
		}

	}

	@Override
	public void onClickEvent(View v) {

		// The parent class handles the click first; then the two button ids are handled here.
		super.onClickEvent(v);
		switch (v.getId()) {

			case R.id.btn_back:

				dismiss();

				break;

			case R.id.btn_agree_confirm:

				// show loading dialog
				showLoadingDialog();
				submitCancelOrder();

				break;
		}
	}

	/**
	 * To bind the data to cancel order page
	 */
	public void setCancelData() {

		// Without order info the views keep their layout defaults.
		if (mvOrderInfo == null) {
			return;
		}

		Side side = mvOrderInfo.getSide();
		// The side character is compared with BUY's, ignoring case; any other side shows the sell
		// label.
		String cancelSide =getLabelString(side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ? "label_buy" : "label_sell");
		String symbolCode = mvOrderInfo.getSymbolCode();
		// The instrument name is chosen by the language stored in preferences.
		String symbolCodeName = mvOrderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		String currencyCpde = mvOrderInfo.getCurrencyID();
		MarketID marketID = mvOrderInfo.getMarketID();
		// Formats depend on both market and account category, and updateOrderDetails reads
		// mvPriceFormat, so these are set before it runs.
		mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, mvAccountCategory);
		mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);

		symbolCodeNameText.setText(symbolCode + " " + symbolCodeName);

		// The unit text is reused after the order quantity below.
		String uintString = getQtyUnitStr(marketID);
		stockUnitText.setText(uintString);

		OrderType orderType = mvOrderInfo.getOrderType();

		// The order type label is set only when the configuration knows the type; otherwise the
		// view keeps its default text.
		if (orderType != null) {
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
			if (orderTypeInfo != null) {
				orderTypeText.setText(getLabelString(orderTypeInfo.getLabelID(marketID), marketID));
			}

		}

		String mvQtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, mvAccountCategory);
		BigDecimal orderQty = mvOrderInfo.getQty();

		cancelBuySellText.setText(String.format(getLabelString("template_cancel"), cancelSide));
		cancelBuySellText.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));

		// Shows the same code-and-name text as symbolCodeNameText.
		stockNameText.setText(String.format("%s %s", symbolCode, symbolCodeName));

		marketText.setText(MarketIDExchange.getMarketExchangeBy(marketID));

		// For example a quantity of 1000 is formatted with the quantity format, followed by a
		// space and the unit text.
		orderQuantityText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderQty, mvQtyFormat), uintString));

		// The same good-till-date text fills both the good-till-date and validity fields.
		goodTillDateText.setText(getGTDDisplay());
		validityText.setText(getGTDDisplay());

		// Shown here, then hidden again by updateOrderDetails for stop orders, so that call must
		// come after this one.
		priceLayout.setVisibility(View.VISIBLE);
		String orderPrice = String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyCpde),FormatManager.PriceQtyFormatter.formatPrice(
				mvOrderInfo.getPrice(), mvPriceFormat, Boolean.FALSE, Boolean.TRUE, ""));
		priceText.setText(orderPrice);

		// Update Order details
		updateOrderDetails(mvQtyFormat);

		// Month and strike are derived from the symbol code even when the F&O section is hidden.
		monthText.setText(AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-"));
		StrikeType strikeType = AppUtils.checkCallPut(marketID,symbolCode);
		// Any strike type other than Put is shown as a call.
		String strikeCallPut = getLabelString(StrikeType.Put == strikeType ? "label_put": "label_call");
		String strike = String.format("%s %s", strikeCallPut, AppUtils.getStrikeBySeriesID(marketID, symbolCode));
		strikeText.setText(strike);

		// The settlement plan shows yes or no from the T+1 flag.
		settlementPlanText.setText(getLabelString(mvOrderInfo.isTPlus1() ? "label_yes" : "label_no"));
	}

	@Override
	public void setPrimaryCurrencyID(String primaryCurrencyId) {

	}

	@Override
	public void setResubmitMessage(DialogMessage dialogMsg) {

		// Success needs no action here. A Warning opens an alert whose dismissal comes back to
		// onAfterDismiss; any other status shows the error.
		ResponseStatus status = dialogMsg.getResponseStatus();
		if (status != ResponseStatus.Success) {
			if (ResponseStatus.Warning == status) {
				AlertMessageManager mgr = new AlertMessageManager(getContext());
				mgr.setDismissListener(this);
				mgr.showDialog(dialogMsg.getMessageBody(), mvLanguageManager.getLabel(dialogMsg.getPositiveID()),
						mvLanguageManager.getLabel(dialogMsg.getNegativeID()), status);
			} else {
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(dialogMsg.getMessageBody());
				// Hiding Confirm leaves Back as the only way out after an error.
				confirmButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setResult(boolean isSuccess) {
		// The loading dialog is hidden on both outcomes.
		hideLoadingDialog();
		// Recording the outcome lets a later Warning dismissal report success instead of
		// resubmitting.
		confirmed = isSuccess;

		// Success
		if (isSuccess) {
			sendCancelResult();
		} else {
			// fail - reset and hide confirm button
			confirmButton.setEnabled(true);
			// After a failure the button is enabled but hidden, and cancelSubmitted is cleared so
			// a resubmit from a warning can send again.
			confirmButton.setVisibility(View.GONE);
			cancelSubmitted = false;
		}
	}

	@Override
	public void setReturnMessage(UIModelBase model) {
		super.setReturnMessage(model);
		// The model must be a CancelOrderResp; it is stored for sendCancelResult, which notifies
		// the listener only if this ran before setResult(true).
		cancelOrderResp = (CancelOrderResp) model;
	}
}

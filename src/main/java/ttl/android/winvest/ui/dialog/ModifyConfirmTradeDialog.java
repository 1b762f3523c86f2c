/*
 * Shows a confirmation dialog for changing an existing order. It displays the original and new
 * price and quantity, any stop, low-limit or trigger values, and option details taken from the
 * OrderInfoResp. It also asks for a fee preview and, on confirm, sends the change through
 * OrderConfirmController. The controller reports back through setFeesAmount, setFeesList,
 * setReturnMessage, setResubmitMessage and setResult. A warning response opens an alert whose
 * positive answer resubmits with the force flag "Y", and a successful result copies the order
 * details into the ModifyOrderResp, passes it to the listener and dismisses.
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
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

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
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;

/**
 * Relies on the inherited mvOrderInfo, mvListener, formats and label helpers. The same instance
 * serves as the controller's view and as the dismiss listener of the warning alert.
 */
public class ModifyConfirmTradeDialog extends OrderDialog {
	private ttlTextView modifyPrice;
	private ttlTextLinkChangeView linkTextView;
	private ttlTextView modifyQty;
	private ttlTextView tradeAmount;
	private ttlTextView symbolName;
	private ttlTextView orderTypeText;
	private ttlTextView gtdLabel;
	private ttlTextView gtdValue;
	private ttlTextView sideValue;
	private ttlTextView accountLabel;
	private ttlTextView accountValue;
	private ttlTextView avgPriceValue;
	private ttlTextView fillQtyValue;
	private ttlTextView originalPrice;
	private ttlTextView originalQty;
	private ttlTextView errorText;
	private ttlTextView backButton;
	private ttlTextView confirmButton;

	private ttlTextView stopPriceValue;
	private ttlTextView orgStopPriceValue;
	private ttlTextView lowLimitPriceValue;
	private ttlTextView orgLowLimitPriceValue;
	private ttlLinearLayout priceLayout;
	private ttlLinearLayout stopPriceLayout;
	private ttlLinearLayout lowLimitPriceLayout;
	private ttlLinearLayout orgStopPriceLayout;
	private ttlLinearLayout orgLowLimitPriceLayout;
	private ttlLinearLayout orgPriceLayout;

	private ttlLinearLayout triggerPriceLayout;
	private ttlLinearLayout orgTriggerPriceLayout;
	private ttlLinearLayout triggerSideLayout;
	private ttlTextView triggerPriceValue;
	private ttlTextView orgTriggerPriceValue;
	private ttlTextView triggerSideValue;

	private ttlLinearLayout fnoDetailLayout;
	private ttlTextView strikeValue;
	private ttlTextView monthValue;

	/**
	 * Fee and net amount last computed in setFeesAmount; they are copied into the response only
	 * for accounts on the FNO channel.
	 */
	private BigDecimal feeAmount = BigDecimal.ZERO;
	private BigDecimal netAmount = BigDecimal.ZERO;
	/**
	 * Holds the most recent non-null fee list delivered to setFeesList.
	 */
	private List fees;

	/**
	 * True from submitModify until setResult(false), so repeated confirm taps or resubmits cannot
	 * send a second request while one is pending.
	 */
	private boolean submitting = false;
	/**
	 * Last value passed to setResult; onAfterDismiss uses it to choose between a forced resubmit
	 * and finishing. It starts true.
	 */
	private boolean resultOk = true;

	/**
	 * Filled by setReturnMessage; finishWithResult notifies the listener only when this is
	 * non-null.
	 */
	private ModifyOrderResp modifyOrderResp;

	private OrderConfirmController orderConfirmController;

	public ModifyConfirmTradeDialog(AccountCategory accountCategory,
			Activity activity, OrderInfoResp mvOrderInfo) {
		// Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 5 / 6 = 900 px
		// wide, with height wrapping the content.
		super(activity, accountCategory, mvOrderInfo, Utils.getScreenWidth(activity) * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mvActivity = activity;
		this.mvAccountCategory = accountCategory;
		orderConfirmController = new OrderConfirmController(this);
		// Config defaults; initData replaces both formats whenever order info is present.
		mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
		mvAmtPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
		// Order matters: views must be looked up before listeners, link text and data use them.
		// The lookup also applies the theme, so initData's side colours override the theme
		// colours.
		findViewById();
		setListener();
		initLinkText();
		initData();
	}

	private void findViewById() {
		// Private no-argument overload that caches every view the dialog touches; the calls inside
		// go to the inherited findViewById(int).
		priceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);

		stopPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutStopPrice);
		lowLimitPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutLowLimitPrice);

		orgLowLimitPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgLowLimitPrice);
		orgStopPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgStopPrice);
		orgPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgPrice);

		triggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerPrice);
		orgTriggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgTriggerPrice);
		triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
		triggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
		orgTriggerPriceValue = (ttlTextView) findViewById(R.id.txtOrgTriggerPriceValue);
		triggerSideValue = (ttlTextView) findViewById(R.id.labelTriggerSideValue);

		accountLabel = (ttlTextView) findViewById(R.id.txtAccount);
		accountValue = (ttlTextView) findViewById(R.id.txtAccountValue);

		errorText = (ttlTextView) findViewById(R.id.tv_error);
		modifyPrice = (ttlTextView) findViewById(R.id.tv_modify_price);
		modifyQty = (ttlTextView) findViewById(R.id.tv_modify_qty);
		tradeAmount = (ttlTextView) findViewById(R.id.tv_trade_amount);
		symbolName = (ttlTextView) findViewById(R.id.tv_symbolID_name);
		orderTypeText = (ttlTextView) findViewById(R.id.tv_order_type);
		gtdLabel = (ttlTextView) findViewById(R.id.tv_label_gtd);
		gtdValue = (ttlTextView) findViewById(R.id.tv_gtd);
		originalPrice = (ttlTextView) findViewById(R.id.tv_original_price);
		originalQty = (ttlTextView) findViewById(R.id.tv_original_qty);
		sideValue = (ttlTextView) findViewById(R.id.txtSideValue);
		fillQtyValue = (ttlTextView) findViewById(R.id.txtFillQtyValue);
		avgPriceValue = (ttlTextView) findViewById(R.id.txtAvgPriceValue);
		linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
		backButton = (ttlTextView) findViewById(R.id.btn_back);
		confirmButton = (ttlTextView) findViewById(R.id.btn_agree_confirm);

		stopPriceValue = (ttlTextView) findViewById(R.id.txtStopPriceValue);
		orgStopPriceValue = (ttlTextView) findViewById(R.id.txtOrgStopPriceValue);
		lowLimitPriceValue = (ttlTextView) findViewById(R.id.txtLowLimitPriceValue);
		orgLowLimitPriceValue = (ttlTextView) findViewById(R.id.txtOrgLowLimitPriceValue);

		fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
		strikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
		monthValue = (ttlTextView) findViewById(R.id.label_monthValue);
		// The GTD label comes from the inherited helper, so it is set once here rather than in
		// initData.
		gtdLabel.setText(getGTDLabelDisplay());

		// Must run after all fields above are assigned, because initTheme colours them directly.
		initTheme();
		((ttlLinearLayout) findViewById(R.id.layoutAccount)).setVisibility(
				(boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeItemDisplayEnable") ? View.VISIBLE : View.GONE);
	}

	/**
	 * forceSubmit is "N" for a normal confirm and "Y" after the user accepts a warning. Without
	 * order info, or while a request is pending, nothing happens.
	 */
	private void submitModify(String forceSubmit) {
		if (mvOrderInfo != null && !submitting) {
			// Button and flag are set before the controller call, so a result that arrives during
			// the call already sees the pending state and can reset it.
			confirmButton.setEnabled(false);
			submitting = true;
			orderConfirmController.modifyOrder(this.mvAccountCategory, forceSubmit, mvOrderInfo);
		}
	}

	/**
	 * Five label segments form the notice. The index array 1, 2, 4 picks the QP risk, point 2 and
	 * point 4 labels, which are the same three texts the click callback in setListener handles,
	 * and the colour array gives each of those three the link colour.
	 */
	private void initLinkText() {
		if (linkTextView != null) {
			Boolean linkTextViewEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
			linkTextView.setVisibility(linkTextViewEnable ? View.VISIBLE : View.GONE);
			linkTextView.setLinkText(
					new String[] {getLabelString("label_trading_point1"),
							getLabelString("label_disclaimer_QPRelatedRiskExposure"),
							getLabelString("label_trading_point2"),
							getLabelString("label_trading_point3"),
							getLabelString("label_trading_point4"),
							},
					new int[] { 1, 2, 4 },
					new int[] { SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"), SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"), SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });

		}
	}

	/**
	 * Copies side, type, prices, quantities, validity and instrument fields from the order into
	 * the server response, so the listener receives one complete record. The dialog is dismissed
	 * even when there is no listener or no response.
	 */
	private void finishWithResult() {
		if (mvListener != null && modifyOrderResp != null) {
			if (mvOrderInfo != null) {
				modifyOrderResp.setSide(mvOrderInfo.getSide());
				modifyOrderResp.setOrderType(mvOrderInfo.getOrderType());
				modifyOrderResp.setCurrencyID(mvOrderInfo.getCurrencyID());
				modifyOrderResp.setInstrumentChineseShortName(mvOrderInfo.getInstrumentChineseShortName());
				modifyOrderResp.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
				modifyOrderResp.setSymbolCode(mvOrderInfo.getSymbolCode());
				modifyOrderResp.setMarketID(mvOrderInfo.getMarketIDString());
				modifyOrderResp.setPrice(mvOrderInfo.getPriceString());
				// The original quantity is trimmed with Utils.trim before it is stored.
				modifyOrderResp.setQty(Utils.trim(mvOrderInfo.getQty()));
				modifyOrderResp.setNewPrice(mvOrderInfo.getNewPrice());
				modifyOrderResp.setNewQty(mvOrderInfo.getNewQty());
				modifyOrderResp.setNewStopPrice(mvOrderInfo.getNewStopPrice());
				modifyOrderResp.setNewLowestLimitPrice(mvOrderInfo.getNewLowestLimitPrice());
				modifyOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
				modifyOrderResp.setValidity(mvOrderInfo.getValidity());
				modifyOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
				modifyOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
				modifyOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
				modifyOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
				modifyOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());
				modifyOrderResp.setInputTime(mvOrderInfo.getInputTimeString());
				modifyOrderResp.setGoodTillDate(mvOrderInfo.getGoodTillDateString());
				modifyOrderResp.setChannelID(mvOrderInfo.getChannelID());
				// Tags the response so the receiver can tell a modification apart from other trade
				// commands.
				modifyOrderResp.setCommand(TradeCommand.ModifyOrder);
				// Fees are attached only when a non-empty list was received; otherwise the
				// response keeps whatever it already had.
				if (!Utils.isNullOrEmpty(fees)) {
					modifyOrderResp.setFees(fees);
				}
				// Only FNO channel accounts get the locally computed fee and net amount.
				if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
					modifyOrderResp.setFeeAmt(feeAmount);
					modifyOrderResp.setNetAmt(netAmount);
				}
			}
			mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, (Object) modifyOrderResp);
		}
		// Reached on every path, so finishing always closes the dialog.
		dismiss();
	}

	/**
	 * Fills every display field from the order, starts the fee preview, and chooses which price
	 * rows are visible for the order type. The trade amount itself is filled later, by
	 * setFeesAmount.
	 */
	private void initData() {
		// The strike and month panel is shown only for securities options accounts.
		fnoDetailLayout.setVisibility(this.mvAccountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);
		if (mvOrderInfo != null) {
			// Price and quantity formats follow the order's own decimal counts, replacing the
			// config defaults set in the constructor.
			mvPriceFormat = FormatManager.PriceQtyFormatter
					.getPriceFormat(mvOrderInfo.getPriceDecimal());
			mvQtyFormat = FormatManager.PriceQtyFormatter
					.getDecimalFormat(mvOrderInfo.getQtyDecimal());

			accountValue.setText(LoginManager.Instance(WinvestConfig.getInstance()
					.getServerChannel(mvAccountCategory))
					.getCurrentTradingClientID(true));
			MarketID marketID = mvOrderInfo.getMarketID();
			NBigDecimal newQty = Utils.parseBigDecimal(mvOrderInfo
					.getNewQty());
			String newPrice = mvOrderInfo.getNewPrice();
			Side side = mvOrderInfo.getSide();
			mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
			// The preview uses the new price and quantity, not the original ones; its fee
			// callbacks are what fill tradeAmount.
			orderConfirmController.orderPreview(true, this.mvAccountCategory,
					mvOrderInfo.getChannelID(), mvOrderInfo.getCurrencyID(),
					marketID, side,
					mvOrderInfo.getOrderType(),
					mvOrderInfo.getSymbolCode(), Utils.parseBigDecimal(newPrice),
					newQty);
			String currencyID = mvOrderInfo.getCurrencyID();
			String symbolCode = mvOrderInfo.getSymbolCode();
			String sName = mvOrderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
			// Any side other than SELL is labelled as buy.
			String labelID = Side.SELL.equals(side) ? "label_sell" : "label_buy";
			// The side-specific colour overrides the neutral value colour that initTheme set on
			// these four views.
			String fontColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side);
			sideValue.setText(getLabelString(labelID));
			sideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId(fontColor));
			modifyPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId(fontColor));
			modifyQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId(fontColor));
			tradeAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId(fontColor));
			BigDecimal price = mvOrderInfo.getPrice();
			BigDecimal qty = mvOrderInfo.getQty();
			BigDecimal filledQty = mvOrderInfo.getFilledQty();
			String qtyUnit = getQtyUnitStr(marketID);
			// Shows the formatted new quantity and the market's unit joined by one space; the
			// original and filled quantities below use the same pattern.
			modifyQty.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(newQty, mvQtyFormat), qtyUnit));
			symbolName.setText(symbolCode + " " + sName);
			OrderType orderType = mvOrderInfo.getOrderType();
			Map<String, OrderTypeTabInfo> inputOrderTypeList = (Map<String, OrderTypeTabInfo>) WinvestConfig
					.getInstance().getCompanyProperty("InputOrderTypeTab");
			// The tab config is keyed by the enum constant's name, and its M-price-only flag
			// decides the final visibility pass at the end of this method.
			OrderTypeTabInfo orderTypeTabInfo = inputOrderTypeList.get(orderType
					.name());
			boolean isMpriceOnly = orderTypeTabInfo.isMpriceOnly();
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance()
					.getOrderTypeInfo(orderType.identifier());
			// Without matching order type info, the order type text keeps its layout default.
			if (orderTypeInfo != null) {
				orderTypeText.setText(getLabelString(orderTypeInfo.getLabelID(marketID), marketID));
			}
			gtdValue.setText(getGTDDisplay());

			originalQty.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat), qtyUnit));
			fillQtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(filledQty, mvQtyFormat), qtyUnit));
			avgPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID)
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getAvgPrice(), mvPriceFormat));
			// Both price rows are shown by default. Auction and market orders then hide them and
			// set "-", since those orders carry no limit price to show.
			priceLayout.setVisibility(View.VISIBLE);
			orgPriceLayout.setVisibility(View.VISIBLE);
			if (OrderType.AUCTION_ORDER != orderType && OrderType.MARKET_ORDER != orderType) {
				modifyPrice.setText(MarketIDExchange.getCurrencyBy(currencyID)
						+ " " + FormatManager.PriceQtyFormatter.formatPrice(newPrice, mvPriceFormat));
				originalPrice.setText(MarketIDExchange.getCurrencyBy(currencyID)
						+ " " + FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat));
			} else {
				priceLayout.setVisibility(View.GONE);
				orgPriceLayout.setVisibility(View.GONE);
				modifyPrice.setText("-");
				originalPrice.setText("-");
			}

			// Stop orders show only the stop and low-limit rows, while OCO orders keep the price
			// rows as well. For stop orders the low limit is the order price; OCO orders use the
			// separate lowest-limit fields.
			if (orderType == OrderType.STOP_ORDER
					|| orderType == OrderType.OCO_ORDER) {
				priceLayout.setVisibility(orderType == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
				orgPriceLayout.setVisibility(orderType == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);

				lowLimitPriceLayout.setVisibility(View.VISIBLE);
				stopPriceLayout.setVisibility(View.VISIBLE);
				orgLowLimitPriceLayout.setVisibility(View.VISIBLE);
				orgStopPriceLayout.setVisibility(View.VISIBLE);
				stopPriceValue.setText(MarketIDExchange
						.getCurrencyBy(currencyID)
						+ " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo
								.getNewStopPrice(), mvPriceFormat));
				orgStopPriceValue.setText(MarketIDExchange
						.getCurrencyBy(currencyID)
						+ " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo
								.getStopPrice(), mvPriceFormat));
				if (orderType == OrderType.STOP_ORDER) {
					lowLimitPriceValue.setText(MarketIDExchange
							.getCurrencyBy(currencyID)
							+ " "
							+ FormatManager.PriceQtyFormatter.formatPrice(newPrice,
									mvPriceFormat));
					orgLowLimitPriceValue
							.setText(MarketIDExchange.getCurrencyBy(currencyID)
									+ " "
									+ FormatManager.PriceQtyFormatter
											.formatPrice(mvOrderInfo.getPrice(),
													mvPriceFormat));
				} else if (orderType == OrderType.OCO_ORDER) {
					lowLimitPriceValue.setText(MarketIDExchange
							.getCurrencyBy(currencyID)
							+ " "
							+ FormatManager.PriceQtyFormatter
									.formatPrice(mvOrderInfo
											.getNewLowestLimitPrice(),
											mvPriceFormat));
					orgLowLimitPriceValue
							.setText(MarketIDExchange.getCurrencyBy(currencyID)
									+ " "
									+ FormatManager.PriceQtyFormatter
											.formatPrice(mvOrderInfo
													.getLowestLimitPrice(),
													mvPriceFormat));
				}
			} else if (orderType == OrderType.TRIGGER_ORDER) {
				// Trigger orders reuse the new and original stop prices as the trigger prices, and
				// add a row for the trigger side.
				triggerPriceLayout.setVisibility(View.VISIBLE);
				orgTriggerPriceLayout.setVisibility(View.VISIBLE);
				triggerSideLayout.setVisibility(View.VISIBLE);
				triggerPriceValue.setText(MarketIDExchange
						.getCurrencyBy(currencyID)
						+ " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo
								.getNewStopPrice(), mvPriceFormat));
				orgTriggerPriceValue.setText(MarketIDExchange
						.getCurrencyBy(currencyID)
						+ " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo
								.getStopPrice(), mvPriceFormat));
				// The trigger side text comes from the label id that the order gives for its stop
				// type.
				triggerSideValue.setText(getLabelString(mvOrderInfo.getStopOrderLabelID()));
			}

			// Month, call or put, and strike are all derived from the market and symbol code. The
			// strike row joins the localised call or put label and the strike with a space.
			if (this.mvAccountCategory == AccountCategory.SecuritiesOptions) {
				monthValue.setText(AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-"));
				StrikeType callPut = AppUtils.checkCallPut(marketID, symbolCode);
				// Anything not detected as Put is shown as Call.
				String call_put = getLabelString(StrikeType.Put == callPut ? "label_put" : "label_call");
				String strike = AppUtils.getStrikeBySeriesID(marketID, symbolCode);
				strikeValue.setText(String.format("%s %s", call_put, strike));
			}
			// Runs last, so it overrides every earlier visibility choice: only the new and
			// original price rows stay visible, whatever the order type.
			if (isMpriceOnly) {
				priceLayout.setVisibility(View.VISIBLE);
				triggerPriceLayout.setVisibility(View.GONE);
				stopPriceLayout.setVisibility(View.GONE);
				lowLimitPriceLayout.setVisibility(View.GONE);
				orgPriceLayout.setVisibility(View.VISIBLE);
				orgTriggerPriceLayout.setVisibility(View.GONE);
				orgStopPriceLayout.setVisibility(View.GONE);
				orgLowLimitPriceLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Colours every label, value, button and divider by skin resource id. Labels without a field
	 * are looked up inline. The root is then told to refresh theme and language so its children
	 * pick up the change.
	 */
	private void initTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		((ttlTextView) findViewById(R.id.tv_tradeTitle)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
		errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));
		((ttlTextView) findViewById(R.id.txtSide)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		// These neutral value colours apply until initData replaces them with the buy or sell
		// colour.
		sideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_modify_price)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		modifyPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_modify_qty)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		modifyQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_trade_amount)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		tradeAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_symbolID_mame)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		symbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_order_type)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		orderTypeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		gtdLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		gtdValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_original_price)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		originalPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.txtFillQty)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		fillQtyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.txtAvgPrice)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		avgPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.tv_label_original_qty)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		originalQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		((ttlTextView) findViewById(R.id.txtStopPrice)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		((ttlTextView) findViewById(R.id.txtLowLimitPrice)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		stopPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		lowLimitPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		((ttlTextView) findViewById(R.id.txtOrgStopPrice)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		((ttlTextView) findViewById(R.id.txtOrgLowLimitPrice)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		orgStopPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		orgLowLimitPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		TextView txtOrgTriggerPrice = (ttlTextView) findViewById(R.id.txtOrgTriggerPrice);
		TextView labelTriggerSide = (ttlTextView) findViewById(R.id.labelTriggerSide);
		TextView txtTriggerPrice = (ttlTextView) findViewById(R.id.txtTriggerPrice);
		txtOrgTriggerPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtTriggerPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		labelTriggerSide.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		triggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		orgTriggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		triggerSideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		TextView label_strike = (ttlTextView) findViewById(R.id.label_strike);
		TextView label_month = (ttlTextView) findViewById(R.id.label_month);
		label_strike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		label_month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		backButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		backButton.setBackgroundDrawableResID("bg_btn_back_theme");
		confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");

		accountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		accountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		((ttlTextView) findViewById(R.id.divider1)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		((ttlTextView) findViewById(R.id.divider2)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

		// Theme and language refresh happen only after all colours are assigned, so the refresh
		// covers the final values.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}


	/**
	 * setting any click listener
	 * */
	private void setListener() {
		// Both buttons route to onClickEvent through this dialog.
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

			@Override
			public void onLinkClick(String linkText) {
				// Matches the clicked text against the same label strings passed in initLinkText,
				// so the two lists must stay in step. The disclaimer key here comes from
				// getRiskDisclaimer, while the other two links use fixed keys, and each confirm
				// callback does nothing.
				if(linkText.equals(getLabelString("label_trading_point2"))){
					showDisclaimerWebView(mvActivity, getRiskDisclaimer(),getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), getLabelString("label_ok"),
							new OnConfirmListener() {
								@Override
								public void onConfirmListener() {
								}
							});
				}else if(linkText.equals(getLabelString("label_trading_point4"))){
					showDisclaimerWebView(mvActivity, "DisclaimerInfo",getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), getLabelString("label_ok"),
							new OnConfirmListener() {
								@Override
								public void onConfirmListener() {
								}
							});
				}else if(linkText.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))){
					// The title is the trimmed label with every ideographic comma removed.
					showDisclaimerWebView(mvActivity, "QPRelatedRiskDisclaimerInfo",Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""), getLabelString("label_ok"),
							new OnConfirmListener() {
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
		return R.layout.wv_dialog_modify_confirm_trade;
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object object) {
		// Handles the alert opened by setResubmitMessage. A positive answer on a Warning either
		// resubmits with force "Y" when the last result failed, or finishes through
		// setResult(true) when it succeeded. Any other positive answer, and any negative answer,
		// closes the dialog, while other dialog types are ignored.
		if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
			if (object instanceof ResponseStatus) {
				ResponseStatus responseStatus = (ResponseStatus)object;
				if(ResponseStatus.Warning == responseStatus) {
					if (!resultOk) {
						showLoadingDialog();
						submitModify("Y");
					}else {
						setResult(true);
					}
					// Returning here keeps the dialog open while the forced resubmit runs or the
					// result is handed off.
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
		// The parent handler runs first, before the button ids are checked here.
		super.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_back:
			dismiss();
			break;
		case R.id.btn_agree_confirm:
			// The old error is hidden before the new attempt; "N" means the first, unforced
			// submission.
			showLoadingDialog();
			errorText.setVisibility(View.GONE);
			submitModify("N");

			break;
		default:
			break;
		}
	}

	/**
	 * VA markets take the supplied amount as it is. Other markets recompute new price times new
	 * quantity, times the underlying lot size for options, then add the fee for buys or subtract
	 * it for sells. For example, 10.5 × 200 = 2100 with a fee of 15 gives 2115 to buy and 2085 to
	 * sell. With no new price, the supplied amount is used.
	 */
	@Override
	public void setFeesAmount(String currency, BigDecimal amount, BigDecimal fee) {
		if(mvOrderInfo.getMarketID().isVAMarket()) {
			netAmount = amount;
		}else {
			BigDecimal amt = BigDecimal.ZERO;
			String price = mvOrderInfo.getNewPrice();
			if(!Utils.isNullOrEmpty(price)){
				amt = Utils.parseBigDecimal(price)
						.multiply(Utils.parseBigDecimal(mvOrderInfo.getNewQty()));
				if (this.mvAccountCategory == AccountCategory.SecuritiesOptions) {
					amt = amt.multiply(Utils.parseBigDecimal(mvOrderInfo.getUnderlyingLotSize()));
				}
				// Buy total first; the check below replaces it with the sell total when the side
				// is SELL.
				netAmount = amt.add(fee);
				if (mvOrderInfo.getSide() == Side.SELL) {
					netAmount = amt.subtract(fee);
				}
			}else {
				netAmount = amount;
			}
		}
		// The fee is stored on every path, and is then shown with the net amount in the market's
		// amount format.
		feeAmount = fee;
		String amountText = MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(netAmount, mvAmtPriceFormat);
		tradeAmount.setText(amountText);
	}

	@Override
	public void setFeesList(String currency, List<FeeInfoResp> feesList) {
		super.setFeesList(currency, feesList);
		// A null list leaves any earlier fee list in place.
		if (feesList != null) {
			fees = feesList;
		}
	}

	/**
	 * Left empty on purpose, so the inherited primary currency handling does not run for this
	 * dialog.
	 */
	@Override
	public void setPrimaryCurrencyID(String currency) {}

	@Override
	public void setResubmitMessage(DialogMessage message) {
		// Success is ignored here. A Warning opens a two-button alert, with this dialog as its
		// dismiss listener and button labels from the message ids. Any other status shows the
		// error, announces it for accessibility and hides the confirm button.
		ResponseStatus responseStatus = message.getResponseStatus();
		if(responseStatus != ResponseStatus.Success){
			if(ResponseStatus.Warning == responseStatus){
				AlertMessageManager alertMessageManager = new AlertMessageManager(getContext());
				alertMessageManager.setDismissListener(this);
				alertMessageManager.showDialog(message.getMessageBody(), mvLanguageManager.getLabel(message.getPositiveID()), mvLanguageManager.getLabel(message.getNegativeID()),
						responseStatus);
			}else {
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(message.getMessageBody());
				confirmButton.announceForAccessibility(message.getMessageBody());
				confirmButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setResult(boolean resultOk) {
		hideLoadingDialog();
		this.resultOk = resultOk;
		if (resultOk) {
			finishWithResult();
		}else {
			confirmButton.setEnabled(true);
			confirmButton.setVisibility(View.GONE);
			submitting = false;
		}
	}

	@Override
	public void setReturnMessage(UIModelBase reMessage) {
		// Only a ModifyOrderResp is kept; other return messages go to the parent handler alone.
		super.setReturnMessage(reMessage);
		if (reMessage instanceof ModifyOrderResp) {
			modifyOrderResp = (ModifyOrderResp) reMessage;
		}
	}
}

/*
 * Shows the preview of a fund order as label/value rows: market, code and name, buy or sell side,
 * currency, amount or units, fee and order time. findViewById binds the rows, initTheme colours
 * them and refreshes language and theme, and setOrderInfo fills the values from the order passed
 * in and from the stored mvOrderInfoResp, then calls makeDiffUI. makeDiffUI hides rows by trade
 * command, so its choices override the visibility setOrderInfo sets. setFeesAmount and
 * setOrderInfo both write the fee value, so whichever runs last decides its text.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.cancel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class FundsCancelOrderPreviewView extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {
	/**
	 * Row containers; makeDiffUI and setOrderInfo show or hide whole rows through these, while the
	 * text views below carry the label and value inside each row.
	 */
	private ttlLinearLayout amountLayout;
	private ttlLinearLayout currencyLayout;
	private ttlLinearLayout directionLayout;
	private ttlLinearLayout expectedReturnPostedLayout;
	private ttlLinearLayout expectedUnitConfirmedLayout;
	private ttlLinearLayout marketLabelLayout;
	private ttlLinearLayout orderTimeLayout;
	private ttlLinearLayout scriptionFeeLayout;
	private ttlLinearLayout symbolLayout;
	private ttlLinearLayout symbolNameLayout;

	/**
	 * Labels and values come in pairs sharing a row; initTheme gives each label the label colour
	 * and each value the value colour.
	 */
	private ttlTextView amountLabel;
	private ttlTextView amountValue;
	private ttlTextView currencyLabel;
	private ttlTextView currencyValue;
	private ttlTextView directionLabel;
	private ttlTextView directionValue;
	private ttlTextView expectedReturnPostedLabel;
	private ttlTextView expectedReturnPostedValue;
	private ttlTextView expectedUnitConfirmedLabel;
	private ttlTextView expectedUnitConfirmedValue;
	private ttlTextView marketLabel;
	private ttlTextView marketValue;
	private ttlTextView nameIdLabel;
	private ttlTextView orderTimeLabel;
	private ttlTextView orderTimeValue;
	private ttlTextView scriptionFeeLabel;
	private ttlTextView scriptionFeeValue;
	private ttlTextView symbolNameLabel;
	private ttlTextView symbolNameValue;
	private ttlTextView symbolValue;

	public FundsCancelOrderPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FundsCancelOrderPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundsCancelOrderPreviewView(Context context) {
		super(context);
	}

	/**
	 * No good-till-date value is offered; the GTD setters below are empty as well.
	 */
	@Override
	public String getGDTValue() {
		return null;
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_cancel_order_preview_funds;
	}

	/**
	 * Reads every bound text view, so findViewById must have run first; each colour is looked up
	 * from SkinEngineManager by resource name.
	 */
	@Override
	protected void initTheme(View parentView) {
		marketLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		marketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		nameIdLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		symbolValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		symbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		symbolNameValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		directionLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		directionValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		currencyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		currencyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		amountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		amountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		scriptionFeeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		scriptionFeeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		orderTimeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		orderTimeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		expectedUnitConfirmedLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		expectedUnitConfirmedValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		expectedReturnPostedLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		expectedReturnPostedValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		changeLanguage();
		onThemeChanged();
	}

	/**
	 * Only hides rows, never shows them, and returns early while no order is stored. The two
	 * expected rows are always hidden first; each command then hides its own set, e.g. CancelOrder
	 * hides symbol, direction, currency, order time and fee, leaving market, name and amount. The
	 * enter-confirm, cancel-confirm, modify and switch-inactive commands, and any command not
	 * listed, hide nothing beyond the two expected rows.
	 */
	protected void makeDiffUI() {
		// Make Elements Visibility to fit every situation
		if (mvOrderInfoResp == null) return;
		TradeCommand tradeCommand = mvOrderInfoResp.getCommand();
		expectedReturnPostedLayout.setVisibility(View.GONE);
		expectedUnitConfirmedLayout.setVisibility(View.GONE);
		
		if (tradeCommand == TradeCommand.EnterComfirmOrder) {
			Loge("FundOrder -> To EnterComfirm Order");
		} else if (tradeCommand == TradeCommand.CancelComfirmOrder) {
			Loge("FundOrder -> To CancelComfirm Order");
		} else if (tradeCommand == TradeCommand.EnterOrder) {
			Loge("FundOrder -> To Enter Order");
			// EnterOrder keeps the symbol, currency and fee rows but drops direction, amount and
			// order time.
			directionLayout.setVisibility(View.GONE);
			amountLayout.setVisibility(View.GONE);
			orderTimeLayout.setVisibility(View.GONE);
		} else if (tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder || tradeCommand == TradeCommand.SwitchInactive) {
			Loge(" -> To [Modify Order] Or [Switch Inactive Order]");
		} else if (tradeCommand == TradeCommand.CancelOrder) {
			Loge(" -> To Cancel Order");
			symbolLayout.setVisibility(View.GONE);
			directionLayout.setVisibility(View.GONE);
			currencyLayout.setVisibility(View.GONE);
			orderTimeLayout.setVisibility(View.GONE);
			scriptionFeeLayout.setVisibility(View.GONE);
		} else if (tradeCommand == TradeCommand.DETAIL) {
			// DETAIL keeps every row except order time and the two expected rows.
			Loge(" -> To Details Order");
			orderTimeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViewById(View parentView) {
		marketLabelLayout = (ttlLinearLayout) findViewById(R.id.llMarketLabel);
		marketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
		marketValue = (ttlTextView) findViewById(R.id.txtMarketValue);
		symbolLayout = (ttlLinearLayout) findViewById(R.id.llSymbol);
		nameIdLabel = (ttlTextView) findViewById(R.id.tv_nameID);
		symbolValue = (ttlTextView) findViewById(R.id.txtSymbol);
		symbolNameLayout = (ttlLinearLayout) findViewById(R.id.llSymboleName);
		symbolNameLabel = (ttlTextView) findViewById(R.id.tvSymboleName);
		symbolNameValue = (ttlTextView) findViewById(R.id.txtSymboleName);
		directionLayout = (ttlLinearLayout) findViewById(R.id.llDirection);
		directionLabel = (ttlTextView) findViewById(R.id.tvDirection);
		directionValue = (ttlTextView) findViewById(R.id.txtDirection);
		currencyLayout = (ttlLinearLayout) findViewById(R.id.llCurrency);
		currencyLabel = (ttlTextView) findViewById(R.id.tvCurrency);
		currencyValue = (ttlTextView) findViewById(R.id.txtCurrency);
		amountLayout = (ttlLinearLayout) findViewById(R.id.llAmount);
		amountLabel = (ttlTextView) findViewById(R.id.tvAmount);
		amountValue = (ttlTextView) findViewById(R.id.txtAmount);
		scriptionFeeLayout = (ttlLinearLayout) findViewById(R.id.llScriptionFee);
		scriptionFeeLabel = (ttlTextView) findViewById(R.id.tvScriptionFee);
		scriptionFeeValue = (ttlTextView) findViewById(R.id.txtScriptionFee);
		orderTimeLayout = (ttlLinearLayout) findViewById(R.id.llOrderTime);
		orderTimeLabel = (ttlTextView) findViewById(R.id.tvOrderTime);
		orderTimeValue = (ttlTextView) findViewById(R.id.txtOrderTime);
		expectedUnitConfirmedLayout = (ttlLinearLayout) findViewById(R.id.llExpectedUnitConfirmed);
		expectedUnitConfirmedLabel = (ttlTextView) findViewById(R.id.tvExpectedUnitConfirmed);
		expectedUnitConfirmedValue = (ttlTextView) findViewById(R.id.txtExpectedUnitConfirmed);
		expectedReturnPostedLayout = (ttlLinearLayout) findViewById(R.id.llExpectedReturnPosted);
		expectedReturnPostedLabel = (ttlTextView) findViewById(R.id.tvExpectedReturnPosted);
		expectedReturnPostedValue = (ttlTextView) findViewById(R.id.txtExpectedReturnPosted);
	}

	@Override
	protected void onClickEvent(View parentView) {
		// NO use
	}

	@Override
	public void setFeesAmount(String currencyID, BigDecimal totalCharges, BigDecimal subscriptionFee) {
		// The fee text is the currency from MarketIDExchange, a space, then subscriptionFee
		// formatted with mvAmountFormat.
		scriptionFeeValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(subscriptionFee, mvAmountFormat));
	}

	@Override
	public void setPreminum(String priceStr) {
		// no use
	}

	@Override
	protected void setGtdLabelView(String labelName) {
		// no use
	}

	@Override
	protected void setGtdViewValue(String gdtValue) {
		// no use
	}

	@Override
	protected void setOrderInfo(OrderInfoResp orderInfo) {
		// With no order passed, only the visibility rules run, and makeDiffUI itself returns at
		// once if mvOrderInfoResp is also null.
		if (orderInfo == null) {
			makeDiffUI();
			return;
		}
		MarketID marketID = orderInfo.getMarketID();
		// The price format is rebuilt from the order's price decimals before the buy amount is
		// formatted with it; the quantity and amount formats keep their current values.
		mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderInfo.getPriceDecimal());
		FormatManager.PriceQtyFormatter.getDecimalFormat(orderInfo.getQtyDecimal());
		getQtyUnitStr(marketID);
		orderInfo.getOrderType();
		BigDecimal price = orderInfo.getPrice();

		// [ Market ] -> [HKG]
		marketValue.setText(MarketIDExchange.getMarketExchangeBy(marketID));

		// [ Symbol ] -> [00001]
		String symbolID = mvOrderInfoResp.getSymbolCode();
		// Code and name come from the stored mvOrderInfoResp, not from orderInfo, so both must
		// describe the same order for the rows to agree.
		symbolValue.setText(symbolID);

		// [ Symbol Name ]
		Language lang = WinvestPreferenceManager.getInstance().getLanguage();
		String tmpName = mvOrderInfoResp.getInstrumentNameBy(lang);
		// A name in the user's chosen language wins; if it is null or empty the plain symbol name
		// is shown.
		String name = Utils.isNullOrEmpty(tmpName) ? mvOrderInfoResp.getSymbolName() : tmpName;
		symbolNameValue.setText(name);

		// [ Side:B/S ]
		final Side side = orderInfo.getSide();
		// The side sets both the colour, taken from the user's buy/sell colour preference, and the
		// text, which also depends on the market.
		directionValue.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));
		directionValue.setText(OrderUnitUtil.getDirectSideStr(side, orderInfo.getMarketID()));

		// [ Currency ]
		String currencyID = orderInfo.getCurrencyID();
		currencyValue.setText(MarketIDExchange.getCurrencyBy(currencyID));
		
		BigDecimal deductionsAmount = orderInfo.getFeeAmt();
		BigDecimal netAmount = orderInfo.getNetAmt();

		// Only BUY takes this branch; SELL and any other or null side take the redemption branch
		// below.
		if (side == Side.BUY) {
			// Fund buy
			currencyLayout.setVisibility(View.VISIBLE);

			// [ Amount ] -> [USD xxxxxxxxx]
			String amount = getLabelString("label_order_fund_subscription_amount");
			amountLabel.setText(amount);
			// For a buy the amount row shows the currency, a space, and the order's price field
			// formatted with the freshly built mvPriceFormat.
			amountValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat));
			// [ Fees ]
			
			String scriptionFee = getLabelString("label_order_fund_subscription_fee");
			scriptionFeeLabel.setText(scriptionFee);

		} else {// Fund sell

			// A sale is counted in units, so the currency row is hidden and the amount row shows
			// the unit label followed by the quantity in mvQtyFormat.
			currencyLayout.setVisibility(View.GONE);

			// [ Amount ] -> [Unit: xxxxxxxxx]
			String amount = getLabelString("label_order_fund_redemption_unit");
			amountLabel.setText(amount);
			String tempAmount = getLabelString("label_fund_unit");
			tempAmount = tempAmount + " " + FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getQty(), mvQtyFormat);
			amountValue.setText(tempAmount);
			// [ Fees ]
			String scriptionFee = getLabelString("label_order_fund_redemption_fee");
			scriptionFeeLabel.setText(scriptionFee);
		}
		
		// Set for both sides from the order's fee amount in mvAmountFormat, replacing any text
		// setFeesAmount wrote earlier.
		scriptionFeeValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(deductionsAmount, mvAmountFormat));
		
		BigDecimal tempdeductedAmount = BigDecimal.ZERO;

		if (netAmount != null && deductionsAmount != null) {
			tempdeductedAmount = netAmount.subtract(deductionsAmount);
			if (orderInfo.getSide() == Side.SELL) {
				tempdeductedAmount = tempdeductedAmount.add(deductionsAmount);
			}
		}
		
		// [ Order At ]
		orderTimeValue.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfo.getInputDateTime(),
				"yyyy-MM-dd HH:mm:ss"));

		// Runs last so command-based hiding wins over the currency visibility set above: a buy
		// under CancelOrder first shows the currency row and ends with it hidden.
		makeDiffUI();
	}
}

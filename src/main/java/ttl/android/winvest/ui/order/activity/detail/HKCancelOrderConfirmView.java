/*
 * Builds the read-only confirmation panel shown when a Hong Kong order is cancelled, filling it
 * from a CancelOrderResp. findViewById binds most widgets, initTheme applies skin colours and
 * binds three more views, and setOrderInfo formats the values and chooses which rows are visible
 * from the order type, time in force and account category. The price, amount and average-price
 * formats are written into inherited fields, so other code in the base view sees the formats for
 * this order's market. setOrderInfo uses views bound in both other methods, so findViewById and
 * initTheme must both have run before it.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;

/**
 * Each setter below writes into the inflated wv_cancelorder_confirm_view layout; no user input is
 * read, and clicks are ignored.
 */
public class HKCancelOrderConfirmView extends AbsOrderConfirmView<CancelOrderResp> {

	private ttlTextView txtSideValue;
	private ttlTextView tv_market;
	private ttlTextView tv_stockID_name;
	private ttlTextView tv_order_type;
	/**
	 * Label and value of the expiry (GTD) row, which sits inside llGTD.
	 */
	private ttlTextView tv_label_gtd;
	private ttlTextView tv_gtd;
	private ttlLinearLayout llGTD;
	private ttlLinearLayout llTimeInForce;
	private ttlTextView txtTimeInForce;
	private ttlTextView txtTimeInForceValue;
	private ttlTextView tv_price;
	private ttlTextView tv_label_price;
	private ttlTextView tv_qty;
	private ttlTextView tv_cancelled_qty;
	private ttlTextView txtTriggerPrice;
	private ttlTextView txtLowestPrice;
	private ttlTextView txtTriggerPriceValue;
	private ttlTextView txtLowestPriceValue;
	/**
	 * Trigger-price and lowest-price rows, shown only for OCO, stop and trigger orders.
	 */
	private ttlLinearLayout layoutTiggerPrice;
	private ttlLinearLayout layoutTiggerLPrice;
	private ttlLinearLayout layoutPrice;
	private ttlLinearLayout layoutTriggerSide;
	private ttlTextView txtTriggerSideValue;
	/**
	 * Month and strike rows, visible only for SecuritiesOptions accounts.
	 */
	private ttlLinearLayout layoutFNODetail;
	private ttlTextView label_monthValue;
	private ttlTextView label_strikeValue;

	public HKCancelOrderConfirmView(Context context) {
		super(context);
	}

	/**
	 * Looks up every widget by id on this view's own hierarchy, so the passed view is not used;
	 * tv_label_price, txtTriggerPrice and txtLowestPrice are bound later in initTheme instead.
	 */
	@Override
	protected void findViewById(View v) {
		txtSideValue = (ttlTextView) findViewById(R.id.txtSideValue);
		tv_market = (ttlTextView) findViewById(R.id.tv_market);
		tv_stockID_name = (ttlTextView) findViewById(R.id.tv_stockID_name);
		tv_order_type = (ttlTextView) findViewById(R.id.tv_order_type);
		tv_label_gtd = (ttlTextView) findViewById(R.id.tv_label_gtd);
		tv_gtd = (ttlTextView) findViewById(R.id.tv_gtd);
		llGTD = (ttlLinearLayout) findViewById(R.id.llGTD);
		llTimeInForce = (ttlLinearLayout) findViewById(R.id.llTimeInForce);
		txtTimeInForce = (ttlTextView) findViewById(R.id.txtTimeInForce);
		txtTimeInForceValue = (ttlTextView) findViewById(R.id.txtTimeInForceValue);
		tv_price = (ttlTextView) findViewById(R.id.tv_price);

		tv_qty = (ttlTextView) findViewById(R.id.tv_qty);
		tv_cancelled_qty = (ttlTextView) findViewById(R.id.tv_cancelled_qty);
		txtTriggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
		txtLowestPriceValue = (ttlTextView) findViewById(R.id.txtLowestPriceValue);
		layoutTiggerPrice = (ttlLinearLayout) findViewById(R.id.layoutTiggerPrice);
		layoutTiggerLPrice = (ttlLinearLayout) findViewById(R.id.layoutTiggerLPrice);
		layoutPrice = (ttlLinearLayout) findViewById(R.id.layoutPrice);
		layoutTriggerSide = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
		txtTriggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);

		// for Call/Put is fop only
		layoutFNODetail = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
		label_strikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
		label_monthValue = (ttlTextView) findViewById(R.id.label_monthValue);
	}

	@Override
	protected void setOrderInfo(CancelOrderResp resp) {
		// Runs before the null check, so the options row is shown or hidden correctly even when
		// there is no response.
		layoutFNODetail.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE
				: View.GONE);

		if (resp == null)
			return;
		try {
			MarketID marketID = resp.getMarketID();
			// Formats depend on both market and account category, and they must be set before any
			// price below is formatted.
			mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, mvAccountCategory);
			mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
			mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvAccountCategory);

			String symbolCode = resp.getSymbolCode();
			String instrumentName = resp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

			OrderType orderType = resp.getOrderType();
			// A null order type throws here; the catch then leaves every later widget untouched.
			OrderTypeInfo typeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
			// Without configured type info the trimmed raw identifier is used as the label key.
			String orderTypeValue = getLabelString(typeInfo != null ? typeInfo.getLabelID(marketID) : Utils.trim(resp
					.getOrderType().identifier()));
			String currencyID = resp.getCurrencyID();
			// Produces the formatted quantity, a space, then the market's unit string.
			String quantity = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(resp.getQty(),
					WinvestConfig.getInstance().getQtyFormat(marketID, mvAccountCategory)), getQtyUnitStr(marketID));

			String price = String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
					FormatManager.PriceQtyFormatter.formatPrice(resp.getPrice(), mvPriceFormat));

			// Any side other than SELL, including null, is shown with the buy label.
			String sideLabel = Side.SELL.equals(resp.getSide()) ? "label_sell" : "label_buy";
			txtSideValue.setText(getLabelString(sideLabel));
			// The colour follows the side through a preference lookup, so buy and sell values are
			// coloured differently.
			int valColorID = SkinEngineManager.getInstance().getColorByRscId(
					WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(resp.getSide()));
			txtSideValue.setTextColor(valColorID);

			tv_market.setText(MarketIDExchange.getMarketExchangeBy(marketID));
			tv_stockID_name.setText(String.format("%s %s", symbolCode, instrumentName));
			tv_order_type.setText(orderTypeValue);
			// Overwrites the expiry label text set in initTheme with the market-specific one.
			tv_label_gtd.setText(getGTDLabelDisplay(marketID));
			tv_gtd.setText(getGTDDisplay(resp));

			// Decides whether the plain price row is shown; stop and trigger orders clear it, and
			// odd-lot orders recompute it.
			boolean checkStatus = true;

			// OCO orders show the trigger and lowest limit prices and rename the price row to
			// limit price; tv_label_price comes from initTheme, so that method must already have
			// run.
			if (OrderType.OCO_ORDER == orderType) {
				layoutTiggerPrice.setVisibility(View.VISIBLE);
				layoutTiggerLPrice.setVisibility(View.VISIBLE);
				txtTriggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
						FormatManager.PriceQtyFormatter.formatPrice(resp.getStopPrice(), mvPriceFormat)));
				txtLowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
						FormatManager.PriceQtyFormatter.formatPrice(resp.getLowestLimitPrice(), mvPriceFormat)));
				layoutPrice.setVisibility(View.VISIBLE);
				tv_label_price.setText(getLabelString("label_limit_price"));

			}

			// Stop orders show the stop price and lowest limit price in the trigger rows and
			// relabel them as stop price and price.
			if (OrderType.STOP_ORDER == orderType) {
				checkStatus = false;
				layoutPrice.setVisibility(View.GONE);
				layoutTiggerPrice.setVisibility(View.VISIBLE);
				layoutTiggerLPrice.setVisibility(View.VISIBLE);
				txtTriggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
						FormatManager.PriceQtyFormatter.formatPrice(resp.getStopPrice(), mvPriceFormat)));
				txtLowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
						FormatManager.PriceQtyFormatter.formatPrice(resp.getLowestLimitPrice(), mvPriceFormat)));

				txtTriggerPrice.setLabelID("label_stop_price");
				txtLowestPrice.setLabelID("label_price");
			}

			// Trigger orders differ from stop orders: the second row shows the order price rather
			// than the lowest limit price, and the trigger side row is shown.
			if (OrderType.TRIGGER_ORDER == orderType) {
				checkStatus = false;
				layoutTriggerSide.setVisibility(View.VISIBLE);
				layoutPrice.setVisibility(View.GONE);
				layoutTiggerPrice.setVisibility(View.VISIBLE);
				layoutTiggerLPrice.setVisibility(View.VISIBLE);
				txtTriggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
						FormatManager.PriceQtyFormatter.formatPrice(resp.getStopPrice(), mvPriceFormat)));
				txtLowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
						FormatManager.PriceQtyFormatter.formatPrice(resp.getPrice(), mvPriceFormat)));

				txtTriggerPrice.setLabelID("label_stop_price");
				txtLowestPrice.setLabelID("label_price");

				// The side text is filled only when a stop order type exists; otherwise the row
				// keeps whatever text it had.
				if (resp.getStopOrderType() != null)
					txtTriggerSideValue.setText(getLabelString(resp.getStopOrderLabelID()));
			}

			// Odd-lot status is read from the inherited mvOrderInfoResp rather than from resp, so
			// that field must be populated for this case.
			if (mvOddLotOrderTypeDisplayEnable && OrderType.ODD_LOT_ORDER == orderType)
				checkStatus = checkIncludeFilledStatus(mvOrderInfoResp.getInternalStatus());

			// The price row is hidden here whatever the branches above set, and checkStatus alone
			// brings it back: an OCO order keeps true and shows the price, while a stop order has
			// false and stays hidden.
			layoutPrice.setVisibility(View.GONE);
			Logr.d("lvCheckOddLotOrderStatus = " + checkStatus + " lvOrderType " + orderType);
			if (checkStatus) {
				layoutPrice.setVisibility(View.VISIBLE);
				tv_price.setText(price);
			}
			tv_qty.setText(quantity);

			// The cancelled quantity uses the same quantity format and unit as the ordered
			// quantity.
			tv_cancelled_qty.setText(String.format(
					"%s %s",
					FormatManager.PriceQtyFormatter.formatQty(
							resp.getCancelledQty(),
							WinvestConfig.getInstance().getQtyFormat(marketID, mvAccountCategory)),
					getQtyUnitStr(marketID)));

			if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
				// The month is derived from the symbol code as a series ID, with "-" as the
				// separator.
				label_monthValue.setText(AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-"));

				StrikeType strikeType = AppUtils.checkCallPut(marketID, symbolCode);

				// Any strike type other than Put is labelled call, then followed by the strike
				// taken from the series ID.
				String strikeDisplay = String
						.format("%s %s",
								getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call"),
								AppUtils.getStrikeBySeriesID(marketID, symbolCode));

				label_strikeValue.setText(strikeDisplay);
			}

			// A missing or UNKNOW time in force is displayed as DAY, and the expiry row is hidden.
			if (resp.getTimeInForce() == null || resp.getTimeInForce() == TimeInForceType.UNKNOW) {
				txtTimeInForceValue.setText(getLabelString(TimeInForceType.DAY.getLabelID()));
				llTimeInForce.setVisibility(View.VISIBLE);
				llGTD.setVisibility(View.GONE);
			} else {
				txtTimeInForceValue.setText(getLabelString(resp.getTimeInForce().getLabelID()));

				// For VA markets the time-in-force row is hidden and llGTD keeps its current
				// visibility.
				if (resp.getMarketID().isVAMarket()) {
					llTimeInForce.setVisibility(View.GONE);
				} else {
					// Only DATE orders carry an expiry, so only they show the GTD row.
					if (resp.getTimeInForce() == TimeInForceType.DATE) {
						llGTD.setVisibility(View.VISIBLE);
					} else {
						llGTD.setVisibility(View.GONE);
					}
				}
			}

		} catch (Exception e) {
			// Any failure stops filling part-way; widgets not reached keep their earlier content.
			e.printStackTrace();
			Logr.d(e.getMessage());
		}
	}

	/**
	 * The base view inflates this layout; every id looked up in this class must exist in it.
	 */
	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_cancelorder_confirm_view;
	}

	/**
	 * Uses fields bound in findViewById, so that method must run first; it also binds
	 * tv_label_price and the two trigger labels that setOrderInfo needs.
	 */
	@Override
	protected void initTheme(View view) {
		((ttlTextView) findViewById(R.id.txtSide)).setTextColorRscID("sys_label_text_font_color");
		((ttlTextView) findViewById(R.id.tv_label_market)).setTextColorRscID("sys_label_text_font_color");
		tv_market.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.tv_label_stockID_Name)).setTextColorRscID("sys_label_text_font_color");
		tv_stockID_name.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.tv_label_order_type)).setTextColorRscID("sys_label_text_font_color");
		tv_order_type.setTextColorRscID("sys_value_text_font_color");
		// This default expiry label is replaced by setOrderInfo once an order is shown.
		tv_label_gtd.setText(getLabelString("label_expiry"));
		tv_label_gtd.setTextColorRscID("sys_label_text_font_color");
		tv_gtd.setTextColorRscID("sys_value_text_font_color");
		txtTimeInForce.setTextColorRscID("sys_label_text_font_color");
		txtTimeInForce.setText(getLabelString("label_timeinforce"));
		txtTimeInForceValue.setTextColorRscID("sys_value_text_font_color");
		tv_label_price = (ttlTextView) findViewById(R.id.tv_label_price);
		tv_label_price.setTextColorRscID("sys_label_text_font_color");
		tv_price.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.tv_label_qty)).setTextColorRscID("sys_label_text_font_color");

		tv_qty.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.tv_label_cancelled_qty)).setTextColorRscID("sys_font_color");
		tv_cancelled_qty.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtTriggerSide)).setTextColorRscID("sys_label_text_font_color");

		txtTriggerSideValue.setTextColorRscID("sys_value_text_font_color");

		// These labels are bound here rather than in findViewById, and the stop and trigger
		// branches later change their label ids.
		txtTriggerPrice = (ttlTextView) findViewById(R.id.txtTriggerPrice);
		txtLowestPrice = (ttlTextView) findViewById(R.id.txtLowestPrice);

		txtTriggerPrice.setTextColorRscID("sys_label_text_font_color");
		txtLowestPrice.setTextColorRscID("sys_label_text_font_color");
		txtTriggerPriceValue.setTextColorRscID("sys_value_text_font_color");
		txtLowestPriceValue.setTextColorRscID("sys_value_text_font_color");

		// for Call/Put is fop only
		TextView label_strike = (ttlTextView) findViewById(R.id.label_strike);
		TextView label_month = (ttlTextView) findViewById(R.id.label_month);

		// These plain TextViews get a colour resolved now from the skin engine rather than a
		// colour resource id.
		label_strike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		label_month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		label_monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		label_strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

	}

	/**
	 * The panel handles no clicks.
	 */
	@Override
	protected void onClickEvent(View view) {

	}
}

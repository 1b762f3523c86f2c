/*
 * Fills an F&O order confirmation view from one order response. findViewById caches the value
 * views and toggled rows from the wv_view_order_confirm_fno layout, initTheme colours labels and
 * values from skin resource names, and setOrderInfo writes the response into them. setOrderInfo
 * first derives the price and quantity formats from the response's decimal counts. It then binds
 * name and quantity by the response's concrete type, then order type, prices and validity, and
 * last the strike, month and settlement fields derived from the symbol. setOrderInfo needs the
 * fields that findViewById sets, and priceLabel from initTheme, to exist before it runs.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

/**
 * The type parameter limits setOrderInfo to OrderConfirmResp subtypes, and the runtime subtype
 * decides which name and quantity binder runs.
 */
public class ttlFnoOrderConfirmView<E extends OrderConfirmResp> extends AbsOrderConfirmView<E>
{
	private ttlTextView marketValue;
	private ttlTextView stockNameValue;
	private ttlTextView orderTypeValue;
	/**
	 * Good-till date value; it holds "-" unless the validity is DATE.
	 */
	private ttlTextView gtdValue;

	private ttlLinearLayout priceLayout;
	private ttlLinearLayout qtyLayout;

	private ttlTextView priceValue;
	private ttlTextView qtyValue;

	private ttlLinearLayout triggerSideLayout;
	private ttlTextView triggerSideValue;

	private ttlLinearLayout triggerPriceLayout;
	private ttlTextView triggerPriceValue;

	private ttlLinearLayout triggerLowPriceLayout;
	private ttlTextView lowestPriceValue;

	private ttlTextView commodityValue;
	private ttlTextView validityValue;
	private ttlTextView settlementPlanValue;

	/**
	 * Decimal pattern for quantities, built in setOrderInfo from the response's quantity decimals
	 * and read by every bind*Order helper; null until setOrderInfo has run.
	 */
	private String qtyDecimalFormat;

	/**
	 * Assigned in initTheme rather than findViewById, so the OCO branch of bindPrices needs
	 * initTheme to have run first.
	 */
	private ttlTextView priceLabel;

	private ttlLinearLayout strikeLayout;
	private ttlTextView strikeValue;
	private ttlTextView monthValue;

	/**
	 * All four constructors only forward their arguments to the matching base view constructor.
	 */
	public ttlFnoOrderConfirmView(Context context, @LayoutRes int rootLayoutID)
	{
		super(context, rootLayoutID);
	}

	public ttlFnoOrderConfirmView(Context context)
	{
		super(context);
	}

	public ttlFnoOrderConfirmView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ttlFnoOrderConfirmView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Shows or hides the price, trigger side, trigger price and lowest price rows by order type,
	 * and prefixes each shown price with the currency text and a space. A null order type returns
	 * before any row is touched.
	 */
	private void bindPrices(OrderConfirmResp orderConfirmResp)
	{
		OrderType orderType = orderConfirmResp.getOrderType();
		if (null == orderType)
			return;

		String targetCurrency = orderConfirmResp.getCurrencyID();


		// Made visible first so that only the cases below which hide it end up hidden.
		priceLayout.setVisibility(View.VISIBLE);
		if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType)
		{
			priceLayout.setVisibility(View.GONE);
			// Auction and market orders have no limit price, so the value is only the currency
			// text followed by a space while the row stays hidden.
			priceValue.setText(MarketIDExchange.getCurrencyBy(targetCurrency) + " ");
		}
		else
		{
			String price = MarketIDExchange.getCurrencyBy(targetCurrency) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderConfirmResp.getPrice(), mvPriceFormat);
			priceValue.setText(price);
		}

		// OCO and stop orders show both the trigger price (the stop price) and the lowest limit
		// price; for an OrderInfoResp these may have been copied from its OCO leg in setOrderInfo.
		if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType)
		{
			triggerPriceLayout.setVisibility(View.VISIBLE);
			triggerLowPriceLayout.setVisibility(View.VISIBLE);

			String triggerPrice = MarketIDExchange.getCurrencyBy(targetCurrency) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderConfirmResp.getStopPrice(), mvPriceFormat);
			triggerPriceValue.setText(triggerPrice);

			String lowestPrice = MarketIDExchange.getCurrencyBy(targetCurrency) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderConfirmResp.getLowestLimitPrice(), mvPriceFormat);
			lowestPriceValue.setText(lowestPrice);

			// A stop order hides the limit price row, while an OCO order keeps it and relabels it
			// as the limit price.
			if (OrderType.STOP_ORDER == orderType)
				priceLayout.setVisibility(View.GONE);
			else if (OrderType.OCO_ORDER == orderType)
			{
				priceLayout.setVisibility(View.VISIBLE);
				priceLabel.setText(getLabelString("label_limit_price"));
			}
		}
		else if (orderConfirmResp.isStopOrder() || OrderType.TRIGGER_ORDER == orderType)
		{
			triggerSideLayout.setVisibility(View.VISIBLE);
			triggerPriceLayout.setVisibility(View.VISIBLE);

			String triggerPrice = MarketIDExchange.getCurrencyBy(targetCurrency) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderConfirmResp.getStopPrice(), mvPriceFormat);
			triggerPriceValue.setText(triggerPrice);

			// The side text comes from getStopOrderLabelID only when a stop order type is set;
			// otherwise the side value keeps whatever text it had.
			if (orderConfirmResp.getStopOrderType() != null)
			{
				String triggerSide = getLabelString(orderConfirmResp.getStopOrderLabelID());

				triggerSideValue.setText(triggerSide);
			}
		}
	}

	/**
	 * Writes the validity label and the good-till date. The date defaults to "-", so it shows a
	 * real date only for DATE validity, and a null validity puts "-" in both values.
	 */
	private void bindValidity(OrderConfirmResp orderConfirmResp)
	{
		gtdValue.setText("-");

		ValidityType validity = orderConfirmResp.getValidity();
		if (null != validity)
		{
			String validityMsg = getLabelString(validity.getLabelID());
			validityValue.setText(validityMsg);

			if (ValidityType.DATE == validity)
			{
				// The stored date string is parsed and re-rendered as four-digit year, two-digit
				// month and two-digit day joined by hyphens.
				Date validityDate = DateUtility.strToDate(orderConfirmResp.getValidityDate());
				String validityDateStr = FormatManager.DateFormatter.DateToStringFormat(validityDate, "yyyy-MM-dd");

				gtdValue.setText(validityDateStr);
			}
		}
		else
		{
			validityValue.setText("-");
		}
	}

	/**
	 * Name row is the symbol code, a space, then the instrument name for the language in the
	 * preferences. Quantity row is the qty formatted with qtyDecimalFormat, a space, then the unit
	 * label text.
	 */
	private void bindCancelOrder(CancelOrderResp cancelOrderResp)
	{
		String stockName = cancelOrderResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		String stockFullName = String.format("%s %s", cancelOrderResp.getSymbolCode(), stockName);

		stockNameValue.setText(stockFullName);

		String qty = FormatManager.PriceQtyFormatter.formatQty(cancelOrderResp.getQty(), qtyDecimalFormat);
		qty = String.format("%s %s", qty, getLabelString("label_option_unit"));
		qtyValue.setText(qty);
	}

	/**
	 * Unlike the other binders, the name comes straight from getSymbolName with no language
	 * lookup.
	 */
	private void bindEnterOrder(EnterOrderResp enterOrderResp )
	{
		String stockName = enterOrderResp.getSymbolName();
		String stockFullName = String.format("%s %s", enterOrderResp.getSymbolCode(), stockName);

		stockNameValue.setText(stockFullName);

		String qty = FormatManager.PriceQtyFormatter.formatQty(enterOrderResp.getQty(), qtyDecimalFormat);
		qty = String.format("%s %s", qty, getLabelString("label_option_unit"));
		qtyValue.setText(qty);
	}

	/**
	 * Shows the new quantity from the modify request rather than the original one.
	 */
	private void bindModifyOrder(ModifyOrderResp modifyOrderResp )
	{
		String stockName = modifyOrderResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		String stockFullName = String.format("%s %s", modifyOrderResp.getSymbolCode(), stockName);

		stockNameValue.setText(stockFullName);

		String qty = FormatManager.PriceQtyFormatter.formatQty(modifyOrderResp.getNewQty(), qtyDecimalFormat);
		qty = String.format("%s %s", qty, getLabelString("label_option_unit"));
		qtyValue.setText(qty);
	}

	/**
	 * By the time this runs, setOrderInfo has already merged any OCO leg's prices into this
	 * response; this method only sets name and quantity.
	 */
	private void bindOrderInfo(OrderInfoResp orderInfoResp)
	{
		String stockName = orderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		String stockFullName = String.format("%s %s", orderInfoResp.getSymbolCode(), stockName);

		stockNameValue.setText(stockFullName);

		String qty = FormatManager.PriceQtyFormatter.formatQty(orderInfoResp.getQty(), qtyDecimalFormat);
		qty = String.format("%s %s", qty, getLabelString("label_option_unit"));
		qtyValue.setText(qty);
	}

	/**
	 * Caches each value view and each row whose visibility changes; labels that only need
	 * colouring are looked up again in initTheme. Each cast expects the id to hold a ttlTextView
	 * or ttlLinearLayout, or it throws ClassCastException.
	 */
	@Override
	protected void findViewById(View view)
	{
		marketValue = (ttlTextView)findViewById(R.id.tv_market);
		stockNameValue = (ttlTextView)findViewById(R.id.tv_stockID_name);
		orderTypeValue = (ttlTextView)findViewById(R.id.txtOrderTypeValue);
		gtdValue = (ttlTextView)findViewById(R.id.txtGtdValue);

		priceLayout = (ttlLinearLayout)findViewById(R.id.layoutPrice);
		qtyLayout = (ttlLinearLayout)findViewById(R.id.layoutQty);

		priceValue = (ttlTextView)findViewById(R.id.tv_price);
		qtyValue = (ttlTextView)findViewById(R.id.tv_qty);

		triggerSideLayout = (ttlLinearLayout)findViewById(R.id.layoutTriggerSide);
		triggerSideValue = (ttlTextView)findViewById(R.id.txtTriggerSideValue);

		triggerPriceLayout = (ttlLinearLayout)findViewById(R.id.layoutTriggerPrice);
		triggerPriceValue = (ttlTextView)findViewById(R.id.txtTriggerPriceValue);

		triggerLowPriceLayout = (ttlLinearLayout)findViewById(R.id.layoutTriggerLowPrice);
		lowestPriceValue = (ttlTextView)findViewById(R.id.txtLowestPriceValue);

		strikeLayout = (ttlLinearLayout) findViewById(R.id.layoutStrike);

		commodityValue = (ttlTextView)findViewById(R.id.tv_commodity);
		validityValue = (ttlTextView)findViewById(R.id.tv_validity);
		settlementPlanValue = (ttlTextView)findViewById(R.id.tv_settlement_plan);
		strikeValue = (ttlTextView)findViewById(R.id.tv_strikeValue);
		monthValue = (ttlTextView)findViewById(R.id.tv_monthValue);
	}

	@Override
	protected int getRootLayoutID()
	{
		return R.layout.wv_view_order_confirm_fno;
	}

	/**
	 * Colours each label and value pair from skin resource names. Some rows hand the resource name
	 * to setTextColorRscID, others resolve the colour at once through SkinEngineManager. It reads
	 * fields from findViewById, so that must run first.
	 */
	@Override
	protected void initTheme(View view)
	{
		((ttlTextView)findViewById(R.id.tv_label_market)).setTextColorRscID("sys_label_text_font_color");
		marketValue.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView)findViewById(R.id.tv_label_stockID_Name)).setTextColorRscID("sys_label_text_font_color");
		stockNameValue.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView)findViewById(R.id.tv_label_order_type)).setTextColorRscID("sys_label_text_font_color");
		orderTypeValue.setTextColorRscID("sys_value_text_font_color");

		ttlTextView triggerPriceLabel = (ttlTextView)findViewById(R.id.txtTriggerPrice);
		ttlTextView triggerSideViewLabel = (ttlTextView)findViewById(R.id.txtTriggerSide);
		triggerPriceLabel.setTextColorRscID("sys_label_text_font_color");
		triggerSideViewLabel.setTextColorRscID("sys_label_text_font_color");
		triggerSideValue.setTextColorRscID("sys_value_text_font_color");
		triggerPriceValue.setTextColorRscID("sys_value_text_font_color");

		ttlTextView lowestPriceLabel = (ttlTextView)findViewById(R.id.txtLowestPrice);
		lowestPriceLabel.setTextColorRscID("sys_label_text_font_color");
		lowestPriceValue.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView)findViewById(R.id.tv_label_commodity)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		commodityValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		((ttlTextView)findViewById(R.id.tv_label_validity)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		validityValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ttlTextView gtdLabel = (ttlTextView)findViewById(R.id.txtGtd);
		// The good-till label reads expiry for Securities accounts and validity otherwise, using
		// mvAccountCategory as it stands when theming runs.
		gtdLabel.setText(getLabelString(((mvAccountCategory == AccountCategory.Securities) ? "label_expiry" : "label_validity")) );
		gtdLabel.setTextColorRscID("sys_label_text_font_color");
		gtdValue.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView)findViewById(R.id.tv_label_settlement_plan)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		settlementPlanValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		priceLabel = (ttlTextView)findViewById(R.id.tv_label_price);
		priceLabel.setTextColorRscID("sys_label_text_font_color");
		priceValue.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView)findViewById(R.id.tv_label_qty)).setTextColorRscID("sys_label_text_font_color");
		qtyValue.setTextColorRscID("sys_value_text_font_color");

		TextView strikeLabel = (ttlTextView)findViewById(R.id.tv_label_strike);
		TextView monthLabel = (ttlTextView)findViewById(R.id.tv_label_month);
		strikeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		monthLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
	}

	/**
	 * The formats are set before any binding because bindPrices and the bind*Order helpers read
	 * mvPriceFormat and qtyDecimalFormat.
	 */
	@Override
	protected void setOrderInfo(E orderConfirmResp)
	{
		MarketID marketID = orderConfirmResp.getMarketID();
		mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderConfirmResp.getPriceDecimal());
		qtyDecimalFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(orderConfirmResp.getQtyDecimal());
		mvAmountFormat =  WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
		mvAvgPriceFormat =  WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvAccountCategory);

		marketValue.setText(MarketIDExchange.getMarketExchangeBy(marketID));

		String symbol = orderConfirmResp.getSymbolCode();
		// At most one binder runs, chosen by the first subtype that matches in this order; a
		// response of none of these types leaves name and quantity unset.
		if (orderConfirmResp instanceof  EnterOrderResp)
		{
			EnterOrderResp enterOrderResp = (EnterOrderResp)orderConfirmResp;
			bindEnterOrder(enterOrderResp);
		}
		else if (orderConfirmResp instanceof ModifyOrderResp)
		{
			ModifyOrderResp modifyOrderResp = (ModifyOrderResp)orderConfirmResp;
			bindModifyOrder(modifyOrderResp);
		}
		else if (orderConfirmResp instanceof  CancelOrderResp)
		{
			CancelOrderResp cancelOrderResp = (CancelOrderResp)orderConfirmResp;
			bindCancelOrder(cancelOrderResp);
		}
		else if (orderConfirmResp instanceof  OrderInfoResp)
		{
			OrderInfoResp orderInfoResp = (OrderInfoResp)orderConfirmResp;
			symbol = orderInfoResp.getSymbolCode();

			// When the order has an OCO leg, its stop price and trimmed price are copied into this
			// response as stop price and lowest limit price so bindPrices can show them; this
			// changes the passed response.
			OrderConfirmResp ocoOrder = orderInfoResp.getOCOOrderInfo();
			if (ocoOrder != null)
			{
				orderInfoResp.setStopPrice(ocoOrder.getStopPrice());
				orderInfoResp.setLowestLimitPrice(Utils.trim(ocoOrder.getPrice()));
			}
			bindOrderInfo(orderInfoResp);
		}

		OrderType orderType = orderConfirmResp.getOrderType();
		if (null != orderType)
		{
			// The order type label is looked up in config by type identifier and market; with no
			// config entry the previous text stays.
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
			if (null != orderTypeInfo)
			{
				orderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
			}
		}

		bindPrices(orderConfirmResp);
		bindValidity(orderConfirmResp);

		// Any exception while parsing the series is printed and the rest of this block is skipped.
		// The strike, month and settlement plan rows are then reset to "-".
		try
		{
			// The strike row shows only for the OOF series type. The strike text is the put label
			// for Put and the call label for any other StrikeType, then a space and the strike
			// taken from the series ID.
			SeriesType seriesType = AppUtils.checkSeriesType(marketID, symbol);
			strikeLayout.setVisibility(seriesType == SeriesType.OOF ? View.VISIBLE : View.GONE);
			String seriesName = AppUtils.getMonthBySeriesID(marketID, symbol, false, "-");
			monthValue.setText(seriesName);
			StrikeType strikeType = AppUtils.checkCallPut(marketID, symbol);
			String strike = String.format("%s %s",
					getLabelString(
							(strikeType == StrikeType.Put ? "label_put" : "label_call")),
							AppUtils.getStrikeBySeriesID(marketID, symbol));
			strikeValue.setText(strike);

			// Set last inside the try, so any failure in the series lookups above leaves it for
			// the catch block to reset.
			settlementPlanValue.setText(getLabelString(orderConfirmResp.isTPlus1() ? "label_yes" : "label_no"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			strikeLayout.setVisibility(View.GONE);
			monthValue.setText("-");
			strikeValue.setText("-");
			settlementPlanValue.setText("-");
		}
	}
}

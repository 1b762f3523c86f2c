/*
 * Fills a stock order confirmation layout with the market, instrument, order type, price rows,
 * quantity, time in force and expiry of one order response. findViewById binds the widgets and
 * hides the instrument row. initTheme then colours captions and values and binds the three price
 * captions. setOrderInfo formats and writes the values, so the three must run in that order or the
 * price captions and widgets are still null. setOrderInfo picks a name and quantity helper by the
 * response's runtime type, and setPriceDisplay chooses which price rows show for the order type,
 * reading the price format set just before it.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

/**
 * ttl Order Confirm View
 * <P>
 * This view is used for display order action detail information.
 * 
 */
public class ttlStockOrderConfirmView<E extends OrderConfirmResp> extends AbsOrderConfirmView<E> {
	
	private ttlTextView marketText;
	private ttlTextView stockNameText;
	
	/**
	 * Quantity pattern for the current market and account category. It is rewritten on each
	 * setOrderInfo call before the name and quantity helpers read it, and is null until the first
	 * call.
	 */
	private String qtyFormat;
	
	/** GTD **/
	private ttlLinearLayout gtdLayout;
	private ttlTextView gtdText;
	private ttlTextView gtdValueText;
	
	
	/** Time in force **/
	private ttlLinearLayout timeInForceLayout;
	private ttlTextView timeInForceText;
	private ttlTextView timeInForceValueText;
	
	
	/** Price Layout **/
	private ttlTextView priceLabel;
	/**
	 * Holds the currency plus the formatted price, or only the currency and a trailing space for
	 * priceless order types.
	 */
	private ttlTextView priceText;
	private ttlTextView qtyText;
	private ttlLinearLayout priceLayout;
	private ttlLinearLayout qtyLayout;
	
	
	
	/** trigger stop order **/
	private ttlLinearLayout triggerSideLayout;
	/**
	 * Trigger side text, filled only for trigger orders that carry a stop order type.
	 */
	private ttlTextView triggerSideValue;
	private ttlLinearLayout triggerPriceLayout;
	private ttlTextView triggerPriceLabel; // for trigger stop order,this label display as 'Stop Price'
	private ttlTextView triggerPriceValue;// for trigger stop order, this value display as 'Stop Price'
	private ttlLinearLayout triggerLowPriceLayout;
	/**
	 * Second price value: the limit price for stop and trigger orders, and the lowest limit price
	 * for OCO orders.
	 */
	private ttlTextView lowestPriceValue;
	private ttlTextView lowestPriceLabel;
	
	// instrument layout, hidden
	private ttlLinearLayout stockNameLayout;
	/**
	 * Order type caption looked up from config; it is left unchanged when the order type or its
	 * config entry is missing.
	 */
	private ttlTextView orderTypeText;
	
	

	/**
	 * Each constructor only passes its arguments to the matching base view constructor.
	 */
	public ttlStockOrderConfirmView(Context context, @LayoutRes int layoutID) {
		super(context, layoutID);
	}

	public ttlStockOrderConfirmView(Context context) {
		super(context);
	}

	public ttlStockOrderConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ttlStockOrderConfirmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set price, trigger price and lowest price display by order type
	 * @param orderConfirmRes
	 */
	private void setPriceDisplay(OrderConfirmResp orderConfirmRes) {
		
		OrderType type = orderConfirmRes.getOrderType();
		// A null order type leaves every price row as it was, including any visibility set for an
		// earlier response.
		if (type == null) {
			return;
		}
		String currencyID = orderConfirmRes.getCurrencyID();
		
		boolean isOddLot = false;
		// Odd lot orders count as priceless only when the inherited odd lot display flag is on;
		// otherwise they get a formatted price like a limit order.
		if (mvOddLotOrderTypeDisplayEnable && OrderType.ODD_LOT_ORDER == type) {
			isOddLot = true;
		}
			
		
		// reset display
		priceLayout.setVisibility(View.VISIBLE);
		// Auction, market and flagged odd lot orders have no price to show. The row is hidden and
		// priceText keeps only the currency string and a space, for example the currency for the
		// response's currency ID followed by " ".
		if (isOddLot || OrderType.AUCTION_ORDER == type || OrderType.MARKET_ORDER == type) {
			// show the currency only, without a price
			priceLayout.setVisibility(View.GONE);
			priceText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " ");
		} else {
			// Uses mvPriceFormat, which setOrderInfo derives from the response's own price
			// decimals just before this runs.
			String priceStr = MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getPrice(), mvPriceFormat);
			priceText.setText(priceStr);
		}

		// Stop and OCO orders share two extra rows: a trigger price row filled from getStopPrice
		// and a second price row whose meaning depends on the type.
		if (OrderType.OCO_ORDER == type || OrderType.STOP_ORDER == type) {
			triggerPriceLayout.setVisibility(View.VISIBLE);
			triggerLowPriceLayout.setVisibility(View.VISIBLE);

			if (OrderType.STOP_ORDER == type) {
				triggerPriceLabel.setLabelID("label_stop_price");
				lowestPriceLabel.setLabelID("label_price");

				// A stop order shows its limit price in the second row, so the main price row is
				// hidden to avoid showing the same price twice.
				priceLayout.setVisibility(View.GONE);
				triggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getStopPrice(), mvPriceFormat)));
				lowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getPrice(), mvPriceFormat)));

			} else {
				// OCO orders keep the main row, relabelled as limit price. The second row shows
				// the lowest limit price, which setOrderInfo copies from the OCO leg for order
				// info responses.
				priceLayout.setVisibility(View.VISIBLE);
				triggerPriceLabel.setLabelID("label_tigger_price");
				priceLabel.setText(getLabelString("label_limit_price"));
				triggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getStopPrice(), mvPriceFormat)));
				lowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getLowestLimitPrice(), mvPriceFormat)));
			}
		} else if (OrderType.TRIGGER_ORDER == type) {
				// Trigger orders hide the main price row and show all three trigger rows: side,
				// stop price and price.
				priceLayout.setVisibility(View.GONE);
				triggerSideLayout.setVisibility(View.VISIBLE);
				triggerPriceLayout.setVisibility(View.VISIBLE);
				triggerLowPriceLayout.setVisibility(View.VISIBLE);
				// display stopside
				if (orderConfirmRes.getStopOrderType() != null) {
					// The side text is left unchanged when the stop order type is null.
					triggerSideValue.setText(getLabelString(orderConfirmRes.getStopOrderLabelID()));
				}
				// display stop price
				triggerPriceLabel.setLabelID(null);
				triggerPriceLabel.setText(getLabelString("label_stop_price"));
				triggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getStopPrice(), mvPriceFormat))); 
				// display price
				lowestPriceLabel.setLabelID(null);
				lowestPriceLabel.setText(getLabelString("label_price"));
				lowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(orderConfirmRes.getPrice(), mvPriceFormat)));
			}
	}

	/**
	 * Set display with instrument name and quantity
	 * @param cancelOrderResp
	 */
	private void setCancelOrderInfo(CancelOrderResp cancelOrderResp) {
		MarketID marketID = cancelOrderResp.getMarketID();

		// The instrument name follows the user's language preference. The row reads "code name",
		// for example symbol 0005 with name ABC shows "0005 ABC".
		Language language = WinvestPreferenceManager.getInstance().getLanguage();
		String instrumentName = cancelOrderResp.getInstrumentNameBy(language);
		String symbolCode = cancelOrderResp.getSymbolCode();
		stockNameText.setText(String.format("%s %s", symbolCode, instrumentName));
		
		String qtyUnitStr = getQtyUnitStr(marketID);
		// Quantity reads as the formatted quantity, a space, then the unit string for the market;
		// qtyFormat must already be set by setOrderInfo.
		String qtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(cancelOrderResp.getQty(), qtyFormat), qtyUnitStr);
		qtyText.setText(qtyStr);
		

	}

	/**
	 * Set display with instrument name and quantity
	 * @param enterOrderResp
	 */
	private void setEnterOrderInfo(EnterOrderResp enterOrderResp) {
		MarketID marketID = enterOrderResp.getMarketID();

		// Enter responses use the plain symbol name rather than a language-specific instrument
		// name.
		String symbolName = enterOrderResp.getSymbolName();
		String symbolCode = enterOrderResp.getSymbolCode();
		stockNameText.setText(String.format("%s %s", symbolCode, symbolName));
		
		String qtyUnitStr = getQtyUnitStr(marketID);
		String qtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(enterOrderResp.getQty(), qtyFormat), qtyUnitStr);
		qtyText.setText(qtyStr);
		
	}

	/**
	 * Set display with instrument name and new quantity
	 * @param modifyOrderResp
	 */
	private void setModifyOrderInfo(ModifyOrderResp modifyOrderResp) {
		MarketID marketID = modifyOrderResp.getMarketID();

		Language language = WinvestPreferenceManager.getInstance().getLanguage();
		String instrumentName = modifyOrderResp.getInstrumentNameBy(language);
		String symbolCode = modifyOrderResp.getSymbolCode();
		stockNameText.setText(String.format("%s %s", symbolCode, instrumentName));
		
		String qtyUnitStr = getQtyUnitStr(marketID);
		// A modify confirmation shows the new quantity, not the original one.
		String qtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(modifyOrderResp.getNewQty(), qtyFormat), qtyUnitStr);
		qtyText.setText(qtyStr);
		
	}

	/**
	 * Set display with instrument name and quantity
	 * @param orderInfoResp
	 */

	private void setOrderInfoDetails(OrderInfoResp orderInfoResp) {
		MarketID marketID = orderInfoResp.getMarketID();

		Language language = WinvestPreferenceManager.getInstance().getLanguage();
		// Same name and quantity layout as the cancel helper, read from the order info response.
		String instrumentName = orderInfoResp.getInstrumentNameBy(language);
		String symbolCode = orderInfoResp.getSymbolCode();
		stockNameText.setText(String.format("%s %s", symbolCode, instrumentName));
		
		String qtyUnitStr = getQtyUnitStr(marketID);
		String qtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderInfoResp.getQty(), qtyFormat), qtyUnitStr);
		qtyText.setText(qtyStr);
			
	}
		
		
	@Override
	protected int getRootLayoutID() {
		// Layout inflated for this view; every id looked up below must exist in it or the casts
		// and later calls fail.
		return R.layout.wv_view_order_confirm_stock;
	}

	@Override
	protected void findViewById(View rootview) {
		// Most of these fields are read by initTheme, so this must run first. The three price
		// captions are bound in initTheme instead of here.
		marketText = (ttlTextView) findViewById(R.id.tv_market);
		stockNameText = (ttlTextView) findViewById(R.id.tv_stockID_Name);
		orderTypeText = (ttlTextView) findViewById(R.id.tv_order_type);
		
		gtdText = (ttlTextView) findViewById(R.id.txtGtd);
		gtdValueText = (ttlTextView) findViewById(R.id.txtGtdValue);
		
		stockNameLayout = (ttlLinearLayout) findViewById(R.id.ll_stockID_Name);
		
		gtdLayout = (ttlLinearLayout) findViewById(R.id.llGTD);
		timeInForceLayout = (ttlLinearLayout) findViewById(R.id.llTimeInForce);
		timeInForceText = (ttlTextView) findViewById(R.id.txtTimeInForce);
		timeInForceValueText = (ttlTextView) findViewById(R.id.txtTimeInForceValue);
		
		priceLayout =  (ttlLinearLayout) findViewById(R.id.layoutPrice);
		qtyLayout =  (ttlLinearLayout) findViewById(R.id.layoutQty);
		priceText = (ttlTextView) findViewById(R.id.tv_price);
		qtyText = (ttlTextView) findViewById(R.id.tv_qty);
		
		triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
		triggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);
		triggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerPrice);
		triggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
		triggerLowPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerLowPrice);
		lowestPriceValue = (ttlTextView) findViewById(R.id.txtLowestPriceValue);

		// hide instrument layout
		stockNameLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initTheme(View rootview) {
		
		/** General **/
		
		ttlTextView loginMarketLabel = ((ttlTextView)findViewById(R.id.tv_label_market));
		// Captions throughout use the label colour key and values use the value colour key.
		loginMarketLabel.setTextColorRscID("sys_label_text_font_color");
		
		marketText.setTextColorRscID("sys_value_text_font_color");
		
		
		ttlTextView loginStockLabel = ((ttlTextView)findViewById(R.id.tv_label_stockID_Name));
		loginStockLabel.setTextColorRscID("sys_label_text_font_color");
		stockNameText.setTextColorRscID("sys_value_text_font_color");
		
		// Order Type
		ttlTextView orderTypeLabel = ((ttlTextView)findViewById(R.id.tv_label_order_type));
		orderTypeLabel.setTextColorRscID("sys_label_text_font_color");
		orderTypeText.setTextColorRscID("sys_value_text_font_color");
		
		// GTD
		gtdText.setText(getLabelString("label_expiry"));
		gtdText.setTextColorRscID("sys_label_text_font_color");
		gtdValueText.setTextColorRscID("sys_value_text_font_color");
		
		// TimeInForce
		timeInForceText.setText(getLabelString("label_timeinforce"));
		timeInForceText.setTextColorRscID("sys_label_text_font_color");
		timeInForceValueText.setTextColorRscID("sys_value_text_font_color");

		// TriggerSide
		((ttlTextView)findViewById(R.id.txtTriggerSide)).setTextColorRscID("sys_label_text_font_color");
		triggerSideValue.setTextColorRscID("sys_value_text_font_color");
		
		// TriggerPrice
		triggerPriceLabel = (ttlTextView)findViewById(R.id.txtTriggerPrice);
		// triggerPriceLabel, lowestPriceLabel and priceLabel are first assigned in this method, so
		// setPriceDisplay depends on initTheme having run.
		triggerPriceLabel.setTextColorRscID("sys_label_text_font_color");
		triggerPriceValue.setTextColorRscID("sys_value_text_font_color");
		
		// LowestPrice
		lowestPriceLabel = (ttlTextView)findViewById(R.id.txtLowestPrice);
		lowestPriceLabel.setTextColorRscID("sys_label_text_font_color");
		lowestPriceValue.setTextColorRscID("sys_value_text_font_color");
		
		// Price
		priceLabel = ((ttlTextView)findViewById(R.id.tv_label_price));
		priceLabel.setTextColorRscID("sys_label_text_font_color");
		priceText.setTextColorRscID("sys_value_text_font_color");
		
		// Qty
		ttlTextView qtyLabel = ((ttlTextView)findViewById(R.id.tv_label_qty));
		qtyLabel.setTextColorRscID("sys_label_text_font_color");
		qtyText.setTextColorRscID("sys_value_text_font_color");
		
		
		// Bold
		if (mvBoldFontEnable) {
			// Bold applies only to value widgets; captions keep their normal weight.
			setTextBold(marketText);
			setTextBold(stockNameText);
			
			setTextBold(priceText);
			setTextBold(qtyText);
			setTextBold(triggerSideValue);
			setTextBold(triggerPriceValue);
			setTextBold(lowestPriceValue);
			
			setTextBold(orderTypeText);
			setTextBold(timeInForceValueText);
			setTextBold(gtdValueText);
		}
	}

	@Override
	protected void setOrderInfo(E orderConfirmResp) {

		MarketID marketID = orderConfirmResp.getMarketID();
		
		// Get price/amount/qty format
		mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderConfirmResp.getPriceDecimal());
		
		// Amount, average price and quantity formats depend on the market and the account
		// category. The price format instead comes from the response's price decimals.
		mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
		mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvAccountCategory);
		qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, mvAccountCategory);
		
		
		// Set market exchange display
		marketText.setText(MarketIDExchange.getMarketExchangeBy(marketID));
		
		
		// Set instrument display
		// Set qty display
		if (orderConfirmResp instanceof EnterOrderResp) {
			// Checks run in the order enter, modify, cancel, order info, and only the first
			// matching type fills name and quantity. A response of none of these types leaves both
			// unchanged.
			setEnterOrderInfo((EnterOrderResp) orderConfirmResp);
		} else if (orderConfirmResp instanceof ModifyOrderResp) {
			setModifyOrderInfo((ModifyOrderResp) orderConfirmResp);
		} else if (orderConfirmResp instanceof CancelOrderResp) {
			setCancelOrderInfo((CancelOrderResp) orderConfirmResp);
		} else if (orderConfirmResp instanceof OrderInfoResp) {
			OrderInfoResp resp = (OrderInfoResp) orderConfirmResp;
			OrderConfirmResp ocoOrderInfo = resp.getOCOOrderInfo();
			// When an order info response has an OCO leg, that leg's stop price and trimmed price
			// are written onto the passed response. This lets the OCO branch of setPriceDisplay
			// read every value from one object, and it changes the caller's response.
			if (ocoOrderInfo != null) {
				resp.setStopPrice(ocoOrderInfo.getStopPrice());
				BigDecimal styledText = ocoOrderInfo.getPrice();
				resp.setLowestLimitPrice(Utils.trim(styledText));
			}

			setOrderInfoDetails(resp);
			
		}
		// Set order type display with multi language support
		OrderType orderType = orderConfirmResp.getOrderType();
		if (orderType != null) {
			// The caption is looked up by the order type identifier and can differ per market
			// through getLabelID(marketID).
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
			if (orderTypeInfo != null) {
				orderTypeText.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
			}
		}
		
		
		// Runs after the helpers and the format lookups because it reads mvPriceFormat and the
		// price caption widgets.
		setPriceDisplay(orderConfirmResp);

		// add GTD label
		gtdText.setText(getGTDLabelDisplay(marketID));

		// display gtd value with format
		gtdValueText.setText(getGTDDisplay(orderConfirmResp));

		
		// Only a known time in force is shown as given; null or UNKNOW falls through to the DAY
		// default below.
		if (orderConfirmResp.getTimeInForce() != null && orderConfirmResp.getTimeInForce() != TimeInForceType.UNKNOW) {
			
			// display timeinforce type
			timeInForceValueText.setText(getLabelString(orderConfirmResp.getTimeInForce().getLabelID()));

			// For VA markets the time in force row is hidden and the expiry row keeps its earlier
			// visibility. Elsewhere the expiry row shows only for DATE.
			if (orderConfirmResp.getMarketID().isVAMarket()) {
				timeInForceLayout.setVisibility(View.GONE);
			} else {
				if (orderConfirmResp.getTimeInForce() == TimeInForceType.DATE) {
					gtdLayout.setVisibility(View.VISIBLE);
				} else {
					gtdLayout.setVisibility(View.GONE);
				}
			}
		} else {
			// display TimeInForceType.DAY as default
			timeInForceValueText.setText(getLabelString(TimeInForceType.DAY.getLabelID()));
			// The default case always shows the time in force row and hides the expiry row.
			timeInForceLayout.setVisibility(View.VISIBLE);
			gtdLayout.setVisibility(View.GONE);
		}
	}
	
}

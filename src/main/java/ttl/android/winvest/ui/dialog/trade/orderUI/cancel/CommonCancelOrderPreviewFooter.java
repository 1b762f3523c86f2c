/*
 * Fills the footer of a cancel-order preview, reusing the rows of the modify-preview footer it
 * extends. setOrderInfo picks which original-price rows to show from the order type (OCO, stop,
 * trigger or other). It formats the original price, fractionally when the order carries a price
 * denominator, hides that price for odd-lot orders that fail the filled-status check, and shows
 * the quantity in the cancel row. It then hands the order to the parent's setOrderInfo.
 * findViewById and initTheme extend the parent's versions with a trigger-side row and default
 * trigger labels.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.cancel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.trade.orderUI.modify.CommonModifyPreviewFooter;

/**
 * Footer of the common cancel order preview.
 */
public class CommonCancelOrderPreviewFooter extends CommonModifyPreviewFooter {

	// Side of Trigger
    private ttlLinearLayout triggerSideLayout; 
	/**
	 * Trigger-side row, shown only for TRIGGER_ORDER; its value is the label text of the order's
	 * stop-order type.
	 */
	private ttlTextView triggerSideValue;
	
    // Use in Type = Cancel
    @Override
    protected void setOrderInfo(OrderInfoResp mvOrderInfoResp) {
		// The block reads the inherited field this.mvOrderInfoResp, while the parameter of the
		// same name is what goes to super.setOrderInfo. The unqualified mvOrderInfoResp in the
		// trigger branch is the parameter. When the field is null, all of this is skipped, but the
		// parent still receives the parameter.
		if (this.mvOrderInfoResp != null) {
			// Currency
			String currencyID = this.mvOrderInfoResp.getCurrencyID();
			MarketID marketId = this.mvOrderInfoResp.getMarketID();
			
			BigDecimal qty = this.mvOrderInfoResp.getQty();
			BigDecimal limitPrice = this.mvOrderInfoResp.getPrice();
			
			// This is only a default; the odd-lot and order-type checks further down decide the
			// row's final visibility.
			mvLayoutOrgPrice.setVisibility(View.VISIBLE);
			
			// Order Type
			OrderType orderType = this.mvOrderInfoResp.getOrderType();

			// Whether the original price row applies to this order type
			boolean isOrignalPriceType = true;
			
			// OCO keeps the original price row, relabeled as limit price, and shows both the
			// trigger and low-limit rows. Their values come from the linked OCO order info when
			// present, otherwise from this order's own price and stop price.
			if(OrderType.OCO_ORDER == orderType){
				mvLayoutOrgTriggerPrice.setVisibility(View.VISIBLE); 
				mvLayoutOrgLowLimitPrice.setVisibility(View.VISIBLE);
				mvLayoutOrgPrice.setVisibility(View.VISIBLE);
				
				mvTvOriginalPriceLabel.setText(getLabelString("label_limit_price"));
				
				OrderConfirmResp gifoOrderInfoResp = this.mvOrderInfoResp.getOCOOrderInfo();
				
				if(gifoOrderInfoResp != null){
					mvTxtOrgLowLimitPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(gifoOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(gifoOrderInfoResp.getPrice(), mvPriceFormat)));
					mvTxtOrgTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(gifoOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(gifoOrderInfoResp.getStopPrice(), mvPriceFormat)));
				}else{
					mvTxtOrgLowLimitPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(this.mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(this.mvOrderInfoResp.getPrice(), mvPriceFormat)));
					mvTxtOrgTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(this.mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(this.mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
				}
			}else if(OrderType.STOP_ORDER == orderType) {
				// Stop orders hide the original price row, put the stop price in the trigger row
				// and the price in the low-limit row, and relabel both. These labels replace the
				// defaults set in initTheme.
				mvLayoutOrgPrice.setVisibility(View.GONE);
				mvLayoutOrgTriggerPrice.setVisibility(View.VISIBLE); 
				mvLayoutOrgLowLimitPrice.setVisibility(View.VISIBLE);
				
				mvTvOrgTriggerPriceLabel.setLabelID("label_stop_price"); 
				mvTvOrgLowLimitPriceLabel.setLabelID("label_price");
				
				mvTxtOrgTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(this.mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(this.mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
				mvTxtOrgLowLimitPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(this.mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(this.mvOrderInfoResp.getPrice(), mvPriceFormat)));
				
				isOrignalPriceType = false;
			} else if(OrderType.TRIGGER_ORDER == orderType) {
				mvLayoutOrgPrice.setVisibility(View.GONE);
				mvLayoutOrgTriggerPrice.setVisibility(View.VISIBLE); 
				mvLayoutOrgLowLimitPrice.setVisibility(View.VISIBLE);
				// Same as the stop branch, plus the trigger-side row; when the stop order type is
				// null, the side text keeps whatever it held before.
				triggerSideLayout.setVisibility(View.VISIBLE);

				mvTvOrgTriggerPriceLabel.setLabelID("label_stop_price"); 
				mvTvOrgLowLimitPriceLabel.setLabelID("label_price");
				
				mvTxtOrgTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(this.mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(this.mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
				mvTxtOrgLowLimitPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(this.mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(this.mvOrderInfoResp.getPrice(), mvPriceFormat)));
				
				// Trigger side label
				if(mvOrderInfoResp.getStopOrderType() != null){
					triggerSideValue.setText(LanguageManager.getInstance().getLabel(mvOrderInfoResp.getStopOrderLabelID()));				
				}
				
				isOrignalPriceType = false;
			}
						
			// Default original price text from getPrice in the order's price format; it is
			// replaced below when a denominator is present.
			String origPriceStr = FormatManager.PriceQtyFormatter.formatPrice(limitPrice, mvPriceFormat, false, true, "");
						
			String priceDenominator = this.mvOrderInfoResp.getPriceDenominator();
			// A non-empty price denominator switches to a fractional price from RuntimeData,
			// formatted with that denominator's tick decimal places; both lookups use the account
			// category.
			if(!Utils.isNullOrEmpty(priceDenominator)) {				
				origPriceStr = FormatManager.PriceQtyFormatter.formatPrice(
						RuntimeData.getInstance().getFractionalPrice(mvAccountCategory, priceDenominator, this.mvOrderInfoResp.getPrice()), 
						FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, priceDenominator)), 
						false, 
						true, 
						"");
			}
			
			// This stays true unless the odd-lot display flag is on, the order is ODD_LOT_ORDER
			// and checkIncludeFilledStatus rejects its internal status; in that case the original
			// price row is hidden and its text is not set. For example, a STOP_ORDER has
			// isOrignalPriceType false, so the row is hidden and keeps its old text.
			boolean isAnalyOrignalPrice = true;
			// Odd lot order
			if(mvOddLotOrderTypeDisplayEnable && (OrderType.ODD_LOT_ORDER == orderType)){
				isAnalyOrignalPrice = checkIncludeFilledStatus(this.mvOrderInfoResp.getInternalStatus());
			}	
		
			
			if(isAnalyOrignalPrice){
				if(isOrignalPriceType){
					mvLayoutOrgPrice.setVisibility(View.VISIBLE); 
				}else{
					mvLayoutOrgPrice.setVisibility(View.GONE); 
				}
			}else{
				mvLayoutOrgPrice.setVisibility(View.GONE);
			}
			
			if(isAnalyOrignalPrice){
				if(isOrignalPriceType){
					mvLayoutOrgPrice.setVisibility(View.VISIBLE);
					mvTxtOriginalPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), origPriceStr));
				}else{
					mvLayoutOrgPrice.setVisibility(View.GONE);
				}				
			}
			
			
			// Quantity goes into both quantity rows with the same format and unit, but only the
			// cancel-quantity row is made visible; the stop-price and deal-fill rows are hidden.
			String qtyUnitStr = getQtyUnitStr(marketId);			
			//Origin Order Qty					
			mvTxtOriginalQty.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat),qtyUnitStr));
			mvTxtOriginalQtyCancel.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat),qtyUnitStr));
			
			// Content View is changed						
			mvLayoutOriginalQty.setVisibility(View.GONE);
			mvLayoutOriginalQtyCancel.setVisibility(View.VISIBLE);
			mvLayoutOrgStopPrice.setVisibility(View.GONE);
		

			mvLayoutDealFillPrice.setVisibility(View.GONE);
			mvLayoutDealFillQty.setVisibility(View.GONE);

		}
		// Runs whether or not the field was null, after all rows above are set.
		super.setOrderInfo(mvOrderInfoResp);
	}

  	public CommonCancelOrderPreviewFooter(Context context) {
		super(context);
	}

  	public CommonCancelOrderPreviewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
  	
	public CommonCancelOrderPreviewFooter(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
	/**
	 * The parent binds first, so inherited row fields exist before the trigger-side views are
	 * looked up.
	 */
	@Override
	protected void findViewById(View mainView) {
		super.findViewById(mainView);
		triggerSideLayout = ((ttlLinearLayout) findViewById(R.id.layoutTriggerSide));
		triggerSideValue = ((ttlTextView) findViewById(R.id.txtTriggerSideValue));
	}
	
	/**
	 * Parent theming comes first. The default trigger and low-limit labels set next are
	 * overwritten by the stop and trigger branches of setOrderInfo, and changeLanguage and
	 * onThemeChanged run last.
	 */
	@Override
	protected void initTheme(View mainView) {
		super.initTheme(mainView);
		mvTvOrgTriggerPriceLabel.setLabelID("label_tigger_price"); 
		mvTvOrgLowLimitPriceLabel.setLabelID("label_min_sell_price");
		
		((ttlTextView) findViewById(R.id.tvTriggerSideLabel)).setTextColorRscID("sys_label_text_font_color");
		triggerSideValue.setTextColorRscID("sys_value_text_font_color");
		
		changeLanguage();

		onThemeChanged();
  	}
}

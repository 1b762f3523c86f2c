/*
 * Shows a form for changing an existing bond order: price and quantity span controls plus a gross
 * amount line, with no bond detail block. setOrderInfoResp keeps the given order and fills both
 * controls from it. Edits pass through onValueChanged to recompute the gross amount, and
 * vldEnterOrder checks the quantity. newOrder then writes the edited price and quantity into that
 * same kept order as new values, instead of building a new one.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BondModifyOrderView extends AbsInputOrderView {

    private ttlPriceSpanControl priceControl;
    private ttlQtySpanControl qtyControl;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout qtyLayout;
    private ttlTextView       grossAmountView;
	/**
	 * The order being modified; newOrder returns it, so it stays null until setOrderInfoResp gives
	 * one.
	 */
	private OrderInfoResp orderInfo = null;

    public BondModifyOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BondModifyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BondModifyOrderView(Context context) {
        super(context);
    }

    /**
     * Stores the argument even when it is null, which makes a later newOrder return null. The
     * quantity is shown with mvQtyFormat, and the price goes through setPrice.
     */
    @Override
    public void setOrderInfoResp(OrderInfoResp orderInfo) {
    	this.orderInfo = orderInfo;
        if(orderInfo == null) { return; }
    	BigDecimal qty = orderInfo.getQty();
        BigDecimal price = orderInfo.getPrice();
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
     	setPrice(price);
    }
    
    @Override
	public void setQuoteInfo(MdsQuoteResp quoteInfo) {
		super.setQuoteInfo(quoteInfo);
	}
    
    /**
     * Stores the price through super, shows it trimmed, places the selection and drops focus from
     * the control.
     */
    @Override
    public void setPrice(final BigDecimal _Price) {
        super.setPrice(_Price);
        String price = Utils.trim(_Price);
        priceControl.setText(price);
        priceControl.setTextSelection();
        priceControl.clearFocus();
    }

    /**
     * grossAmountView must be assigned before initTheme, which colours it. Flag handling and
     * hidden step buttons match the input form.
     */
    @Override
    protected void findViewById(View rootView) {
        priceLayout = (ttlLinearLayout) rootView.findViewById(R.id.layoutPrice);
        priceControl = (ttlPriceSpanControl) rootView.findViewById(R.id.spPriceControl);
        qtyLayout = (ttlLinearLayout) rootView.findViewById(R.id.layoutQty);
        qtyControl = (ttlQtySpanControl) rootView.findViewById(R.id.spQtyControl);
        grossAmountView = (ttlTextView) findViewById(R.id.txtGrossAmount);
        initTheme(rootView);
        
        addClearIcon(priceControl, qtyControl);

        boolean priceValid = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");
        priceControl.setSpreadValid(priceValid);
        priceControl.setHideOperationBtn(true);
        
        boolean qtyValid = mvAppInstance.getOrderRequestInfoEnable("PressQtyValidate");
        qtyControl.setQtyValid(qtyValid);
        qtyControl.setHideOperationBtn(true);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_modify_bond;
    }

    /**
     * Applies the same checks as the input form: an activity and currency access are required, the
     * quantity must be non-empty and non-zero, and with MobileQtyValidate on it must be a multiple
     * of the lot size (e.g. 2500 on a lot of 1000 is rejected).
     */
    @Override
    public boolean vldEnterOrder(Side side) {
        if (null == this.mActivity) { return false; }
        if (false == ((BaseNewActivity) this.mActivity).mvSchemeConnector.onAppSchemeOpenAcc(this.mvCurrencyCode)) {
            return false;
        }
        priceControl.getText();
        String qty = qtyControl.getText();

        // Order Qty > 0
        if (Utils.isNullOrEmpty(qty)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }      
        
        double dblQty = Utils.parseDouble(qty);
        if (dblQty == 0.0) {
            ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        }
        
        if(mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")) {
        	BigDecimal decQty = Utils.parseBigDecimal(Double.valueOf(dblQty));
        	BigDecimal decLotSize = Utils.parseBigDecimal(this.mvLotSize);
        	if(decQty.remainder(decLotSize).compareTo(new BigDecimal(0)) != 0) {
        		ToastUtils.showToast(getLabelString("INPUTORDER012"));
        		return false;
        	}
        }


        return true;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {
    }

    @Override
    protected void onClickEvent(View view) {
    }

    /**
     * Mutates the kept order: the original price and quantity stay as they were, while the typed
     * text goes into the new-value fields. It returns null when no order was set.
     */
    @Override
    public OrderInfoResp newOrder(Side side) {
         if(orderInfo != null) {
	        orderInfo.setNewPrice(Utils.trim(priceControl.getText()));
	        orderInfo.setNewQty(Utils.trim(qtyControl.getText()));
         }
        return orderInfo;
    }

    @Override
    public void setSpreadTableCode(String _SpreadTableCode) {
        super.setSpreadTableCode(_SpreadTableCode);
        priceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }
    
    /**
     * Rebuilds the price format for the new decimal count and re-applies it to the current entry;
     * an empty or unparseable price becomes "".
     */
    @Override
    public void setPriceDecimal(int p_Decimal) {
        super.setPriceDecimal(p_Decimal);
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(p_Decimal);
        priceControl.setTextFormat(mvPriceFormat);
        NBigDecimal priceValue = Utils.parseBigDecimal(priceControl.getText());
        priceControl.setText(priceValue.isNaN() ? "" : String.valueOf(priceValue));
    }
    
    /**
     * The lot size becomes the quantity control's step.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);
        qtyControl.setSpread(mvLotSize);
    }

    
    @Override
    protected void setListener() {
        super.setListener();
        // Price and quantity edits reach onValueChanged, which updates the gross amount.
        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
    }

    /**
     * Clears only the inputs and sets the gross amount to "-"; the kept order is left in place.
     */
    @Override
    public void reset(boolean isClearLine) {
    	priceControl.setText("");
    	qtyControl.setText("");
    	grossAmountView.setText("-");
    }

    @Override
    public void onValueChanged(ttlSpanControlBase spanControl, BigDecimal value) {
        super.onValueChanged(spanControl, value);
        // Only the two span controls trigger a recompute.
        if(spanControl == priceControl || spanControl == qtyControl){
        	updateGrossAmount();
        }       
    }
    
    // Gross amount = price x qty, scaled by the multiplier when it is positive.
    private void updateGrossAmount() {
        // For example, price 100 and quantity 500 give 50000, and a positive multiplier such as
        // 0.01 gives 500. A null or non-positive multiplier is ignored.
        BigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
        BigDecimal value = BigDecimal.ZERO;
        if (price != null && qty != null) {
            value = price.multiply(qty);
        }    
        if(null != mvMultiplier && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
        	value = value.multiply(mvMultiplier);
    	}
        grossAmountView.setText(FormatManager.PriceQtyFormatter.formatPrice(value, mvAmountFormat));
    }
    
    /**
     * Colours the labels, dividers and gross amount. The amount is made bold when mvBoldFontEnable
     * is set, and then theme and language are applied down the tree.
     */
    private void initTheme(View rootView) {	
        ttlLinearLayout layoutRoot = (ttlLinearLayout) rootView.findViewById(R.id.rootLayout);
        ((ttlTextView) rootView.findViewById(R.id.txtPriceLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) rootView.findViewById(R.id.txtQtyLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) rootView.findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) rootView.findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) rootView.findViewById(R.id.txtGrossAmountLabel)).setTextColorRscID("sys_font_color");
        grossAmountView.setTextColorRscID("sys_font_color");
        if(mvBoldFontEnable) {
        	 setTextBold(grossAmountView);
        }
        
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
	}

}

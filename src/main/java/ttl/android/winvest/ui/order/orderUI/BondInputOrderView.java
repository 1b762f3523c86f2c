/*
 * Shows a bond order entry form: a read-only block of bond details, editable price and quantity
 * span controls, and a gross amount line. Instrument data arrives through the overridden setters,
 * each of which first stores the value through super and then updates its view from the stored
 * fields. Edits in either span control reach onValueChanged, which recomputes the gross amount.
 * vldEnterOrder checks the quantity, and newOrder packs the typed values and stored fields into a
 * fresh OrderInfoResp. The setters dereference controls that findViewById assigns, so they rely on
 * it having run first.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BondInputOrderView extends AbsInputOrderView {
    
    private ttlTextView    priceLabelView;
    private ttlPriceSpanControl    priceControl;
    private ttlQtySpanControl qtyControl;
    private ttlLabelValueContainerControl bondInfoControl;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout qtyLayout;
    private ttlTextView       grossAmountView;
    /**
     * Filled on the first setCurrencyCode call and then reused, so later calls format the
     * untouched pattern rather than the label's already substituted text.
     */
    private String            priceLabelPattern;

	public BondInputOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BondInputOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BondInputOrderView(Context context) {
        super(context);
    }
	
	/**
	 * Builds the price format for the new decimal count and hands it to the control. It then
	 * re-parses the current price text and writes it back; an empty or unparseable entry (NaN)
	 * becomes "".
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
	 * Reads category, market and spread table from the base fields, so super must store the code
	 * first.
	 */
	@Override
    public void setSpreadTableCode(String _SpreadTableCode) {
        super.setSpreadTableCode(_SpreadTableCode);
        priceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }
  
    /**
     * The stored lot size becomes the quantity control's step.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);
        qtyControl.setSpread(mvLotSize);
    }
    
    /**
     * Ids are passed as label/value pairs in order. Values are end-aligned, rows sit 5dp apart and
     * no weights are used.
     */
    private void setupValueControl(ttlLabelValueContainerControl p_Control, int... p_Ids) {
        p_Control.setItemMarginTop(Utils.dip2px(mContext, 5f));
        p_Control.setUseWeight(false);
        p_Control.setValueAlignGragity(Gravity.END);
        p_Control.setIdsAndInit(p_Ids);
    }

    /**
     * Routes price and quantity edits into onValueChanged, which keeps the gross amount current.
     */
    @Override
    protected void setListener() {
        super.setListener();
        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
    }

    /**
     * The currency value is looked up again through MarketIDExchange before the base class
     * relabels the rest.
     */
    @Override
    public void changeLanguage() {
        priceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_qty"));
        bondInfoControl.setText(R.id.txtCurrency, MarketIDExchange.getCurrencyBy(mvCurrencyCode));
        super.changeLanguage();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_input_bond;
    }

    /**
     * bondInfoControl and grossAmountView must be assigned before initTheme, which colours them
     * and also assigns priceLabelView. The MobilePriceValidate flag turns on spread checking for
     * price, and the PressQtyValidate flag turns on quantity checking; both step buttons are
     * hidden.
     */
    @Override
    protected void findViewById(View rootView) {
    	bondInfoControl = (ttlLabelValueContainerControl) findViewById(R.id.layoutBondInfo);
        setupValueControl(bondInfoControl, R.id.txtIssuerNameLabel, R.id.txtIssuerName, R.id.txtDenominationLabel, R.id.txtDenomination, R.id.txtCouponRateLabel,
                R.id.txtCouponRate, R.id.txtCouponFrequencyLabel, R.id.txtCouponFrequency, R.id.txtCurrencyLabel, R.id.txtCurrency, R.id.txtMaturityDateLabel, R.id.txtMaturityDate);
    	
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

    /**
     * Fails without an activity, or when the scheme connector refuses the currency. An empty
     * quantity shows INPUTORDER004 and a zero quantity shows INPUTORDER012.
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
        
        // With MobileQtyValidate on, the quantity must be a whole multiple of the lot size. For
        // example, with a lot of 1000, a quantity of 3000 leaves 0 and passes, but 2500 leaves 500
        // and is rejected with INPUTORDER012.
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
    public void setInstrumentIssuerName(String issuerName) {
        super.setInstrumentIssuerName(issuerName);
        bondInfoControl.setText(R.id.txtIssuerName, Utils.trim(issuerName));
    }

    /**
     * The denomination uses the price format, so it follows the current price decimal count.
     */
    @Override
    public void setMinDenomination(BigDecimal minDenomination) {
        super.setMinDenomination(minDenomination);
        String denomiation = FormatManager.PriceQtyFormatter.formatPrice(minDenomination, mvPriceFormat);
        bondInfoControl.setText(R.id.txtDenomination, denomiation);
    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {
        super.setBondCouponRate(couponRate);
        // The coupon rate is shown as a percentage with 2 decimals.
        bondInfoControl.setText(R.id.txtCouponRate, FormatManager.PriceQtyFormatter.formatPercentage(couponRate, 2));
    }

    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {
        super.setBondCouponFrequency(bondCouponFrequency);
        // The frequency string goes through the quantity formatter.
        bondInfoControl.setText(R.id.txtCouponFrequency, FormatManager.PriceQtyFormatter.formatQty(bondCouponFrequency));
    }

    @Override
    public void setBondMaturityDate(String bondMaturityDate) {
        super.setBondMaturityDate(bondMaturityDate);
        // The maturity date is reformatted using the yyyy-MM-dd pattern.
        bondInfoControl.setText(R.id.txtMaturityDate, FormatManager.DateFormatter.DateStringFormat(bondMaturityDate, "yyyy-MM-dd"));
    }

    /**
     * Needs priceLabelView, which initTheme assigns. For example, a label pattern "Price (%s)"
     * with "USD" would show "Price (USD)".
     */
    @Override
    public void setCurrencyCode(String ccy) {
        super.setCurrencyCode(ccy);
        bondInfoControl.setText(R.id.txtCurrency, MarketIDExchange.getCurrencyBy(ccy));
        // The label's text at the first call is kept as the format pattern, so it must hold a
        // placeholder such as %s. The result is shown in the label.
        if (null == priceLabelPattern) {
            priceLabelPattern = priceLabelView.getText().toString();
        }
        priceLabelView.setText(String.format(priceLabelPattern, Utils.trim(ccy)));
    }

	/**
	 * Blanks every bond detail value and both inputs, and puts "-" in the gross amount as the
	 * empty placeholder.
	 */
	@Override
	public void reset(boolean p_IsUpdateOrder) {
		bondInfoControl.setText(R.id.txtIssuerName, "");
		bondInfoControl.setText(R.id.txtDenomination, "");
		bondInfoControl.setText(R.id.txtCouponRate,"");
		bondInfoControl.setText(R.id.txtCouponFrequency, "");
		bondInfoControl.setText(R.id.txtCurrency, "");
		bondInfoControl.setText(R.id.txtMaturityDate, "");
    	priceControl.setText("");
    	qtyControl.setText("");
    	grossAmountView.setText("-");
	}

	/**
	 * Builds a new object on each call. The reference price comes from the stored mvPrice, while
	 * price and quantity come from the typed text. An unset order type falls back to
	 * OrderType.UNKNOW, and the stop type is always TriggerSide.None.
	 */
	@Override
    public OrderInfoResp newOrder(Side side) {
        OrderInfoResp orderInfo = new OrderInfoResp();
        orderInfo.setPriceDecimal(mvPriceDecimal);
        orderInfo.setQtyDecimal(mvQtyDecimal);
        orderInfo.setLotSize(mvLotSize);
        orderInfo.setSide(side);
        orderInfo.setCurrencyID(mvCurrencyCode);
        orderInfo.setMarketID(mvCurrentMarketID.getCode());
        orderInfo.setSymbolCode(mvSymbolCode);
        orderInfo.setSymbolName(mvSymbolName);
        orderInfo.setOrderType(String.valueOf((null == mvOrderType ? OrderType.UNKNOW : mvOrderType).identifier()));
        orderInfo.setRefPrice(Utils.trim(mvPrice));
    	orderInfo.setQty(Utils.trim(qtyControl.getText()));
        orderInfo.setPrice(Utils.trim(priceControl.getText()));
    	orderInfo.setSpreadTableCode(mvSpreadTableCode);
      	orderInfo.setStopOrderType(TriggerSide.None);
        orderInfo.setPrice(Utils.trim(priceControl.getText()));
        orderInfo.setIssuerName(mvInstrumentIssuerName);
        orderInfo.setDenomination(mvMinDenomination);
        orderInfo.setMaturityDate(mvBondMaturityDate);
        return orderInfo;
    }
    
	@Override
    public void onValueChanged(ttlSpanControlBase spanControl, BigDecimal value) {
		super.onValueChanged(spanControl, value);
        // Only the two span controls trigger a recompute; other sources go to the base class only.
        if(spanControl == priceControl || spanControl == qtyControl){
        	updateGrossAmount();
        }       
    }

	// Gross amount = price x qty, scaled by the multiplier when it is positive.
	private void updateGrossAmount() {
        // For example, price 98.5 and quantity 2000 give 197000, and a multiplier of 0.01 then
        // gives 1970. A null, zero or negative multiplier leaves the product as it is. The result
        // is formatted with the amount format.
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
	 * Assigns priceLabelView and applies colour resource ids. It sets the label text keys for the
	 * six bond detail rows, then lets the root layout apply theme and language to its children.
	 */
	private void initTheme(View rootView) {	
        ttlLinearLayout layoutRoot = (ttlLinearLayout) rootView.findViewById(R.id.rootLayout);
        bondInfoControl.setBackgroundColorRscID("sys_bg_color");
        priceLabelView = (ttlTextView) rootView.findViewById(R.id.txtPriceLabel);
        priceLabelView.setTextColorRscID("sys_font_color");
        ((ttlTextView) rootView.findViewById(R.id.txtQtyLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) rootView.findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) rootView.findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) rootView.findViewById(R.id.txtGrossAmountLabel)).setTextColorRscID("sys_font_color");
        grossAmountView.setTextColorRscID("sys_font_color");

        bondInfoControl.setLabelText(R.id.txtIssuerNameLabel,"label_bond_issuer_name", "sys_label_text_font_color");
        bondInfoControl.setLabelText(R.id.txtDenominationLabel,"label_denomination", "sys_label_text_font_color");
        bondInfoControl.setLabelText(R.id.txtCouponRateLabel,"label_bond_Market_Coupon_Rate", "sys_label_text_font_color");
        bondInfoControl.setLabelText(R.id.txtCouponFrequencyLabel,"label_coupon_frequency", "sys_label_text_font_color");
        bondInfoControl.setLabelText(R.id.txtCurrencyLabel,"label_currency", "sys_label_text_font_color");
        bondInfoControl.setLabelText(R.id.txtMaturityDateLabel,"label_bond_maturity_date", "sys_label_text_font_color");	     

        // Runs after every colour and label key is set, so the whole tree picks them up at once.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
	}
}

/*
 * Holds the form for changing a futures order that already exists: it loads the order's quantity
 * and prices into editable span controls, checks the edited values, and writes them back into the
 * same order object. findViewById binds and themes the widgets and reads the validation flags, and
 * setListener wires clicks and value changes. setOrderInfoResp then sets the order type, which
 * decides which price rows are shown, and fills the fields. Later, vldEnterOrder gates submission
 * and newOrder copies the edits into the order. mvOrderType and mpriceOnly are shared by almost
 * every method and decide both which rows are visible and which fields are read back.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.utility.CompareToUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OrderFixPricePopup;

/**
 * 期货委托修改界面
 *
 */
public class FuturesModifyOrderView extends AbsInputOrderView{
    /**
     * Created on the first tap of the fix-price icon in onClickEvent and reused afterwards. Its
     * dismiss result comes back through onAfterDismiss, because this view registers itself as the
     * dismiss listener.
     */
    private OrderFixPricePopup fixPricePopup = null;
    private ttlLinearLayout priceLayout;//价格布局
    private ttlLinearLayout triggerLayout;//触发价格布局
    private ttlLinearLayout triggerSideLayout;//止损条件布局
    private ttlLinearLayout stopLossTriggerLayout;//止损触发价布局
    private ttlLinearLayout lowLimitPriceLayout;//最低限价布局
    private ttlLinearLayout qtyLayout;//数量布局
    private ttlLinearLayout initMarginOptionsLayout;
    

    private ttlTextView priceText;//价格TextView
    private ttlTextView triggerSideText;//止损条件TextView
    private ttlTextView stopLossTriggerPriceText;//止损触发价Text
    private ttlTextView minSellPriceText;//最低指定卖出价Text

    private ttlPriceSpanControl priceControl;//价格控件
    private ttlPriceSpanControl triggerPriceControl;//触发控件
    private ttlPriceSpanControl stopLossTriggerPriceControl;//止损触发价控件
    private ttlPriceSpanControl lowLimitPriceControl;//最低下盘限价控件
    private ttlQtySpanControl qtyControl;//数量控件
    private ttlImageView fixPriceIcon;//设置价格ImageView
    private ttlImageView maxBuySellIcon;//最大买卖量ImageView

    private ttlTextView initialMarginLabel;//初始保证金Label
    private ttlTextView initialMarginText;//初始保证金
    private ttlTextView buyPremiumText;
    private ttlTextView sellMarginText;
    private ttlTextView floatingProfitLossText;//浮动盈亏
    private ttlTextView netPositionText;//实际持仓
    private ttlTextView availFundsText;//可用资金
    private ttlTextView currencyText;
    private ttlTextView triggerCurrencyText;
    private ttlTextView stopLossTriggerCurrencyText;
    private ttlTextView minSellCurrencyText;

    /**
     * Bid and ask are only refreshed by setQuoteInfo when the quote level is "Lv2". Otherwise they
     * keep their last value: null before any such quote, or zero after reset(true).
     */
    private BigDecimal bidPrice;//买入价
    private BigDecimal askPrice;//卖出价
    /**
     * Parsed from the same text that setInitialMarginAndAvailFunds shows in availFundsText.
     */
    private BigDecimal availableFunds; // 可用資金
    /**
     * The order being modified. newOrder writes the edited values into this same object and
     * returns it, and it returns null while this field is null.
     */
    private OrderInfoResp orderInfo = null;
    private BigDecimal marginAmount = BigDecimal.ZERO;
    /**
     * For a sell order, setAvailableQty stores the quantity plus the order's own quantity.
     * reset(true) sets it back to zero.
     */
    private BigDecimal availableQty = BigDecimal.ZERO;// 可卖量
    private BigDecimal sellingPower = BigDecimal.ZERO;
    private BigDecimal netAmount = BigDecimal.ZERO;
    private BigDecimal maxQty = BigDecimal.ZERO;

    /**
     * 是否只使用价格输入
     */
    private boolean mpriceOnly = false;

    public FuturesModifyOrderView(Context context) {
        super(context);
    }

    public FuturesModifyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesModifyOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds every widget from convertView, then themes it, then applies the validation flags. The
     * steps run in this order because initTheme and the later calls dereference fields that are
     * only assigned here.
     */
    @Override
    protected void findViewById(View convertView) {
        // 价格
        priceLayout = (ttlLinearLayout) convertView.findViewById(R.id.layoutPrice);
        priceControl = (ttlPriceSpanControl) convertView.findViewById(R.id.spPriceControl);
        priceText = (ttlTextView) convertView.findViewById(R.id.txtPrice);
        fixPriceIcon = (ttlImageView) convertView.findViewById(R.id.imgFixPrice);
        // 数量
        qtyLayout = (ttlLinearLayout) convertView.findViewById(R.id.layoutQty);
        qtyControl = (ttlQtySpanControl) convertView.findViewById(R.id.spQtyControl);
        maxBuySellIcon = (ttlImageView) convertView.findViewById(R.id.imgMaxBuySell);
        // 触发
        triggerLayout = (ttlLinearLayout) convertView.findViewById(R.id.layoutTrigger);
        triggerSideLayout = (ttlLinearLayout) convertView.findViewById(R.id.layoutTriggerSide);
        triggerSideText = (ttlTextView) convertView.findViewById(R.id.txtTriggerSideValue);
        triggerPriceControl = (ttlPriceSpanControl) convertView.findViewById(R.id.spTriggerPrice);
        // 止损触发价
        stopLossTriggerLayout = (ttlLinearLayout) convertView.findViewById(R.id.layoutStopLossTrigger);
        lowLimitPriceLayout = (ttlLinearLayout) convertView.findViewById(R.id.layoutLowLimitPrice);
        stopLossTriggerPriceText = (ttlTextView) convertView.findViewById(R.id.txtStopLossTiggerPrice);
        // Puts the check icon at the right end of the label. setListener reacts to touches on that
        // right icon by opening a hint dialog.
        stopLossTriggerPriceText.setCompoundDrawablesWithIntrinsicBounds(null,null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        stopLossTriggerPriceControl = (ttlPriceSpanControl) convertView.findViewById(R.id.spStopLossTiggerPrice);
        lowLimitPriceControl = (ttlPriceSpanControl) convertView.findViewById(R.id.spLowlimitPrice);
        minSellPriceText = (ttlTextView) convertView.findViewById(R.id.tv_min_sell_price);
        minSellPriceText.setCompoundDrawablesWithIntrinsicBounds(null,null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        initMarginOptionsLayout = (ttlLinearLayout) convertView.findViewById(R.id.ll_initMargin_options);
        initialMarginLabel = (ttlTextView) convertView.findViewById(R.id.labelInitialMargin);
        buyPremiumText = (ttlTextView) convertView.findViewById(R.id.txt_buy_prenium);
        sellMarginText = (ttlTextView) convertView.findViewById(R.id.txt_sell_margin);
        initialMarginText = (ttlTextView) convertView.findViewById(R.id.txtInitialMargin);
        floatingProfitLossText = (ttlTextView) convertView.findViewById(R.id.txtFloatingProfitLoss);
        netPositionText = (ttlTextView) convertView.findViewById(R.id.txtNetPosition);
        availFundsText = (ttlTextView) convertView.findViewById(R.id.txtAvlFunds);
        // These four currency labels are looked up through this view's own findViewById(int), not
        // through convertView. They are found only if convertView is already inside this view's
        // hierarchy when the method runs.
        currencyText = (ttlTextView) findViewById(R.id.txtCurrency);
        triggerCurrencyText = (ttlTextView) findViewById(R.id.txtTriggerCurrency);
        stopLossTriggerCurrencyText = (ttlTextView) findViewById(R.id.txtStopLossTriggerCurrency);
        minSellCurrencyText = (ttlTextView) findViewById(R.id.txtMinSellCurrency);

        // Must follow all lookups above, since initTheme sets colors on these fields and on
        // further views found inside convertView.
        initTheme(convertView);

        // Each of the five editable span controls gets a clear icon. The qty control is the only
        // non-price one among them.
        addClearIcon( priceControl, qtyControl, triggerPriceControl, stopLossTriggerPriceControl, lowLimitPriceControl );

        // The app-level "MobilePriceValidate" switch turns spread checking on or off, and it
        // applies only to the main price control. The trigger, stop-loss and lowest-limit controls
        // are not given this flag.
        boolean spreadValid = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");
        priceControl.setSpreadValid(spreadValid);

        boolean qtyValid = mvAppInstance.getOrderRequestInfoEnable("PressQtyValidate");
        qtyControl.setQtyValid(qtyValid);

        // The margin block starts hidden. setSymbolCode can later swap between the options layout
        // and the plain margin text, but it does not change this outer visibility.
        setInitialMarginVisibility(convertView, false);
    }

    /**
     * 初始保证金显示切换
     *
     * @param isTwCBBC true时显示初始保证金布局
     */
    private void setInitialMarginVisibility(View convertView, boolean isTwCBBC) {
        // The flag only controls the outer margin row and its divider. In either case the options
        // layout is hidden and the single margin text is shown.
        convertView.findViewById(R.id.ll_initMargin).setVisibility(isTwCBBC ? VISIBLE : GONE);
        convertView.findViewById(R.id.dividerInitialMargin).setVisibility(isTwCBBC ? VISIBLE : GONE);
        initMarginOptionsLayout.setVisibility(GONE);
        initialMarginText.setVisibility(VISIBLE);
    }


    @Override
    public void changeLanguage(){
    	// Refreshes every label and hint in the current language. The trigger price control reuses
    	// the new-price label as its hint. setCurrencyCode runs before the base call so the
    	// currency suffixes are rebuilt with the current code.
    	priceText.setText(getLabelString("label_new_price"));
    	priceControl.setTextHint(getLabelString("label_new_price"));
    	qtyControl.setTextHint(getLabelString("label_new_qty"));
    	stopLossTriggerPriceText.setText(getLabelString("label_tigger_price"));
    	minSellPriceText.setText(getLabelString("label_min_sell_price"));
    	stopLossTriggerPriceControl.setTextHint(getLabelString("label_tigger_price"));
    	lowLimitPriceControl.setTextHint(getLabelString("label_min_sell_price"));
    	triggerPriceControl.setTextHint(getLabelString("label_new_price"));
        setCurrencyCode(mvCurrencyCode);
    	super.changeLanguage();
    }
    
    @Override
    public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal netQty) {
        // The amount is formatted with the account amount format. The color comes from the
        // preference manager based on the profit-or-loss value.
        floatingProfitLossText.setText(FormatManager.PriceQtyFormatter.formatPrice(floatingPL, mvAmountFormat));
        floatingProfitLossText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL));

        // A zero net quantity shows a placeholder instead of a formatted zero. Any other value is
        // formatted with mvQtyFormat behind the same prefix.
        if (Utils.isZero(netQty)){
        	netPositionText.setText("\\-");
        }else{
            netPositionText.setText("\\"+FormatManager.PriceQtyFormatter.formatQty(netQty, mvQtyFormat));
        }
    }

    @Override
    public void setInitialMarginAndAvailFunds( String initialMargin, String initialMarginExtra, String availFunds ) {
        // Only the available funds are used here; both initial margin arguments are ignored by
        // this view. The text shown is the currency label for mvCurrencyCode, a space, and the
        // amount formatted with mvAmountFormat.
        availableFunds = Utils.parseBigDecimal( availFunds );
        availFundsText.setText( String.format( "%s %s", MarketIDExchange.getCurrencyBy( mvCurrencyCode ),
                                               FormatManager.PriceQtyFormatter.formatPrice( availFunds, mvAmountFormat ) ) );
    }

    /**
     * Colors are mostly set through resource key names so the skin engine can resolve them. The
     * buy and sell labels instead take colors from the side-based preference.
     */
    private void initTheme(View convertView) {
        ((ttlTextView)convertView.findViewById(R.id.txtTriggerPrice)).setTextColorRscID("sys_font_color");
        ((ttlTextView)convertView.findViewById(R.id.txtTriggerSideLabel)).setTextColorRscID("sys_font_color");
        triggerSideText.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView)convertView.findViewById(R.id.dividerInitialMargin)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.labelInitialMargin)).setTextColorRscID("sys_font_color");
        initialMarginText.setTextColorRscID("buy_sell_font_green_color");
        
        ((ttlTextView)convertView.findViewById(R.id.labelInitialMargin)).setTextColorRscID("sys_font_color");
        // This second call replaces the green key set just above, so the margin text ends up with
        // the red color key.
        initialMarginText.setTextColorRscID("buy_sell_font_red_color");
        
        ((ttlTextView)convertView.findViewById(R.id.txtFloatingProfitLossLabel)).setTextColorRscID("sys_font_color");
        floatingProfitLossText.setTextColorRscID("sys_font_color");
        netPositionText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)convertView.findViewById(R.id.txtAvlFundsLabel)).setTextColorRscID("sys_font_color");
        availFundsText.setTextColorRscID("sys_font_color");
        initialMarginLabel.setTextColorRscID("sys_font_color");
        // The label takes its currency from mvCurrencyCode at bind time. setCurrencyCode does not
        // rebuild this label later.
        initialMarginLabel.setText(String.format("%s(%s)", getLabelString("Label_Initial_Margin"), MarketIDExchange.getCurrencyBy(mvCurrencyCode)));

        ((ttlTextView) convertView.findViewById(R.id.label_buy_prenium)).setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));
        ((ttlTextView) convertView.findViewById(R.id.label_sell_margin)).setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
        buyPremiumText.setTextColorRscID("sys_value_text_font_color");
        sellMarginText.setTextColorRscID("sys_value_text_font_color");

        priceText.setTextColorRscID("sys_font_color");
        currencyText.setTextColorRscID("sys_font_sub_color");
        triggerCurrencyText.setTextColorRscID("sys_font_sub_color");
        stopLossTriggerCurrencyText.setTextColorRscID("sys_font_sub_color");
        minSellCurrencyText.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView)convertView.findViewById(R.id.txtQtyLabel)).setTextColorRscID("sys_font_color");

        ((ttlTextView)convertView.findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.divider4)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.divider5)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.divider6)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)convertView.findViewById(R.id.divider7)).setBackgroundColorRscID("sys_separate_bg_color");

        fixPriceIcon.setDrawableRscID("bg_trading_btn_price");
        maxBuySellIcon.setDrawableRscID("bg_trading_btn_pty");

    }

    /**
     * Base listeners are set up first. The fix-price icon is then routed to this view's click
     * handling, which leads to onClickEvent. Only the price, qty and lowest-limit controls report
     * value changes to onValueChanged, so editing the trigger or stop-loss price does not
     * recompute the estimate.
     */
    @Override
    protected void setListener() {
        super.setListener();
        fixPriceIcon.setOnClickListener(this);

        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
        lowLimitPriceControl.setSpanValueChangeListener(this);

        // One callback serves both labels and tells them apart by view id. It acts only on touches
        // of the right-side icon. Each label opens its own tip dialog, and the OK handler does
        // nothing beyond closing it.
        ViewUtil.TouchIconClickCallback callback = new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View view, ViewUtil.IconOrientationType orientationType) {
                if (orientationType == ViewUtil.IconOrientationType.RIGHT) {
                    if (view.getId() == R.id.tv_min_sell_price) {
                        CustomDialog.alert(mActivity, getLabelString("label_min_sell_hint_tips"), getLabelString("label_ok"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {

                            }
                        });
                    } else if (view.getId() == R.id.txtStopLossTiggerPrice) {
                        CustomDialog.alert(mActivity, getLabelString("label_tigger_hint_tips"), getLabelString("label_ok"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {

                            }
                        });
                    }
                }
            }
        };
        ViewUtil.setTouchIconClick(stopLossTriggerPriceText, callback);
        ViewUtil.setTouchIconClick(minSellPriceText, callback);
    }


    /**
     * The order is stored even when null, so a later newOrder returns null. Order type and
     * mpriceOnly must be set before setOrderType and setPrice, because both read them. The company
     * "InputOrderTypeTab" map must hold an entry for every order type that reaches this method; a
     * missing entry makes the chained get return null and throws.
     */
    @Override
    public void setOrderInfoResp(OrderInfoResp orderInfo) {
        this.orderInfo = orderInfo;
        if (orderInfo == null) {
            return;
        }
        mvOrderType = orderInfo.getOrderType();

        mpriceOnly = ((Map<String, OrderTypeTabInfo>) WinvestConfig.getInstance().getCompanyProperty("InputOrderTypeTab"))
                .get(mvOrderType.name()).isMpriceOnly();

        // Runs before any field is filled. setOrderType clears price fields through
        // clearPriceFields and resets hints and visibility, so filling the fields first would let
        // it wipe the loaded values.
        setOrderType(mvOrderType);

        //數量
        BigDecimal qty = orderInfo.getQty();
        // When outstanding quantity is enabled, the form shows the order's outstanding quantity
        // instead of its original quantity.
        if (mvOSQuantityEnable) {
            qty = orderInfo.getOSQty();
        }
        BigDecimal price = orderInfo.getPrice();
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
        // The denominator is applied before setPrice so the price controls already have the right
        // format when the price text is written.
        if(!Utils.isNullOrEmpty(orderInfo.getPriceDenominator())) {
        	setPriceDenominator(orderInfo.getPriceDenominator());
        }
        setPrice(price);
        // STOP hides the price row, while OCO shows it. Both show the stop-loss and lowest-limit
        // rows, and the stop-loss field gets the order's stop price. OCO fills lowest limit from
        // getLowestLimitPrice. STOP fills it from the order price, because for STOP the
        // lowest-limit field acts as the price.
        if (mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.OCO_ORDER) {
            priceLayout.setVisibility(mvOrderType == OrderType.OCO_ORDER ? VISIBLE : GONE);
            stopLossTriggerLayout.setVisibility(VISIBLE);
            lowLimitPriceLayout.setVisibility(VISIBLE);
            stopLossTriggerPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getStopPrice(), mvPriceFormat));

            if (mvOrderType == OrderType.OCO_ORDER) {
                lowLimitPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getLowestLimitPrice(), mvPriceFormat));
            } else if (mvOrderType == OrderType.STOP_ORDER) {
                lowLimitPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getPrice(), mvPriceFormat));
            }
        } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
            // Trigger orders show the trigger row with the stored stop price. The condition text
            // comes from the label id carried by the order.
            triggerLayout.setVisibility(VISIBLE);
            triggerPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getStopPrice(), mvPriceFormat));
            triggerSideText.setText(getLabelString(orderInfo.getStopOrderLabelID()));
        }

        // Price-only types override the branches above: only the price row stays, and the
        // stop-loss and lowest-limit rows are hidden.
        if (mpriceOnly) {
            priceLayout.setVisibility(VISIBLE);
            stopLossTriggerLayout.setVisibility(GONE);
            lowLimitPriceLayout.setVisibility(GONE);
        }

    }

    /**
     * Only the fix-price dialog is handled. Last, Buy and Sell write the last, bid or ask price
     * into the price field. A null or other result leaves the price unchanged, but the icon is
     * still deselected.
     */
    @Override
    public void onAfterDismiss( DialogType dialogType, Object result ) {
        if (DialogType.ORDER_FIXPRICE_DIALOG == dialogType) {
            if (result != null && result instanceof OrderFixePriceFling) {
                OrderFixePriceFling orderFP = (OrderFixePriceFling) result;
                if (orderFP.getType() == PriceFixType.Last) {
                    priceControl.setText(Utils.trim(mvLastPrice));
                } else if (orderFP.getType() == PriceFixType.Buy) {
                    priceControl.setText(Utils.trim(bidPrice));
                } else if (orderFP.getType() == PriceFixType.Sell) {
                    priceControl.setText(Utils.trim(askPrice));
                }
            }
            fixPriceIcon.setSelected(false);
        }
    }

    /**
     * Any edit to price, qty or lowest limit re-resolves the effective price and recomputes the
     * amount estimate.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase control, BigDecimal newVal) {
        if (control == priceControl || control == qtyControl || control == lowLimitPriceControl) {
            resolveOrderPrice();
            updateAmountEstimate();
        }
    }

    /**
     * Works out the price the estimate uses, in three steps. It starts from the price field. If
     * the order type's tab config disables price entry, it uses the last traded price instead.
     * STOP orders always win and use the lowest-limit field. For example, a STOP order with price
     * field 13 and lowest limit 12.5 resolves to 12.5.
     */
    private BigDecimal resolveOrderPrice() {
        BigDecimal prc = Utils.parseBigDecimal(priceControl.getText());
        // 价格不可输入时使用最新价
        OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
        if (orderTypeTabInfo != null && !orderTypeTabInfo.isEnablePrice()) {
            prc = mvLastPrice;
        }
        // 指定类型使用最低限价
        return mvOrderType == OrderType.STOP_ORDER ? Utils.parseBigDecimal(lowLimitPriceControl.getText()) : prc;
    }

    /**
     * 価格と数量の規約チェックを実施してオーダ入力できるかをチェックする
     */
    @Override
    public boolean vldEnterOrder(final Side mvSide) {
        // Checks run in a fixed order, and the first failure shows a toast or dialog and returns
        // false. Without an activity nothing can be shown, so the order is refused.
        if (mActivity == null) {
            return false;
        }

        // 判断是否有风险提示
        if (mvCurrentMarketID == MarketID.HKEX) {
            // For HKEX limit, OCO and STOP orders with a pending disclaimer, the risk dialog is
            // shown and the call returns false whichever button is pressed. The user has to submit
            // again afterwards.
            if ((mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER ||
                    mvOrderType == OrderType.LIMIT_ORDER) && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {
                // 提示风险信息
                CustomDialog.confirm(mActivity, getLabelString("INPUTORDER023"), getLabelString("label_goto"), getLabelString("label_back"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        ((BaseNewActivity) mActivity).startActivity("110018", new ActivityLaunchArgument("OrderDisclaimerInfo"));
                    }
                }, new OnCancelsListener() {
                    @Override
                    public void onCancelListener() {
                    }
                });
                // 提示风险弹框显示
                return false;
            }
        }

        // 判断是否需要显示签约弹框
        if (!((BaseNewActivity)mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) {
            // The scheme connector decides from the currency whether an account-opening step is
            // still needed. A false result stops the submission here.
            return false;
        }

        // 価格
        String priceStr = priceControl.getText();
        // 数量
        String qtyStr = qtyControl.getText();
        /** 非条件市价/竞价/市价  */
        if (mvOrderType != OrderType.STOP_ORDER && mvOrderType != OrderType.AUCTION_ORDER
                && mvOrderType != OrderType.MARKET_ORDER) {
        	// 订单的价格为空，进行提示
            if (Utils.isNullOrEmpty(priceStr)) {
                // Every order type except STOP, AUCTION and MARKET needs a price. OCO and TRIGGER
                // are therefore checked both here and in their own blocks below.
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            // 订单价格为零或者小于最小价格
            BigDecimal price = Utils.parseBigDecimal(priceStr);
            // Zero and anything below the app's minimum order price are rejected with the same
            // message. For example, with a minimum of 0.01, a price of 0.005 fails.
            if (price.compareTo(BigDecimal.ZERO) == 0 || price.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        /** 条件 */
        if (mvOrderType == OrderType.TRIGGER_ORDER) {
            String triggerPrice = triggerPriceControl.getText();
            if (Utils.isNullOrEmpty(triggerPrice)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }

            // An empty trigger price is reported before a non-positive one, so each case gets its
            // own message.
            if (CompareToUtil.isLessEqualZero(triggerPrice)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        /** 指定 */
        if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            // OCO and STOP need both the stop-loss trigger and the lowest limit. Both are checked
            // for emptiness before either is checked for sign.
            String spriceStr = stopLossTriggerPriceControl.getText();
            String lpriceStr = lowLimitPriceControl.getText();
            if (Utils.isNullOrEmpty(spriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }

            if (Utils.isNullOrEmpty(lpriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }

            if (CompareToUtil.isLessEqualZero(spriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }

            if (CompareToUtil.isLessEqualZero(lpriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        if (Utils.isNullOrEmpty(qtyStr)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }
        // Only exactly zero fails here. Any other parsed value goes on to the lot check.
        double qty = Utils.parseDouble(qtyStr);
        if (qty == 0) {
        	ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        }
        // 需要验证数量的时候
        if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")) {
            // 获取数量和最低单位
            BigDecimal bdQty = new BigDecimal(qty);
            // When lot checking is on, the quantity must be a whole multiple of the lot size: with
            // lot 10, a quantity of 30 passes and 25 fails. The lot size must parse to a nonzero
            // value, since BigDecimal.remainder throws ArithmeticException on a zero divisor.
            BigDecimal bdLot = Utils.parseBigDecimal(mvLotSize);
            BigDecimal remainder = bdQty.remainder(bdLot);
            if (remainder.compareTo(BigDecimal.ZERO) != 0 ) {
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
        }
        // すべての項目をチェックオーダを入力可能である
        return true;
    }

    /**
     * Buying power updates have no effect on this modify view.
     */
    @Override
    public void setBuyingPower(String currencyCode, BigDecimal buyingPower, BigDecimal maxAmount, DividendEnumType dividendType) {
    }

    @Override
    public void setAvailableQty(BigDecimal qty) {
        if (orderInfo != null && orderInfo.getSide() == Side.SELL) {
            // For a sell order, the order's own quantity is added back to what is sellable. For
            // example, 200 available plus an order of 100 stores 300. Other sides store the value
            // as given, after parsing.
            availableQty = qty.add(orderInfo.getQty());
        } else {
            availableQty = Utils.parseBigDecimal(qty);
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        // The base class handles the quote first. This view then returns early if there is no
        // quote body.
        super.setQuoteInfo(quoteInfo);
        // 行情数据为空
        if (quoteInfo == null || quoteInfo.getQuote() == null) {
            return;
        }
        // 行情信息对象
        MdsQuoteInfoResp qInfo = quoteInfo.getQuote();
        // check Quote
        mvLastPrice = qInfo.getLastPrice();
        // check Level
        if ("Lv2".equalsIgnoreCase(quoteInfo.getQuote().getLevel())) {
            bidPrice = qInfo.getBidPrice();
            askPrice = qInfo.getAskPrice();
        }

        updateAmountEstimate();
    }

    /**
     * The estimate is the resolved price times the quantity, then times the contract multiplier
     * when that is positive. For example, price 25.5, qty 2 and multiplier 50 give 2550. A null
     * price or qty gives zero, and a null or non-positive multiplier leaves the plain product.
     */
    private void updateAmountEstimate() {
        BigDecimal price = resolveOrderPrice();
        NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());

        BigDecimal expectedAmount = BigDecimal.ZERO;
        if (price != null && qty != null) {
            expectedAmount = price.multiply(qty);
        }

        if (mvMultiplier != null
                && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
            expectedAmount = expectedAmount.multiply(mvMultiplier);
        }
    }

    @Override
    public void setPriceDecimal( int digit ) {
        // Decimal places only drive the format when no price denominator is set. Otherwise
        // setPriceDenominator owns the format.
        super.setPriceDecimal(digit);
        if (Utils.isNullOrEmpty(mvPriceDenominator)){
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(digit);
            priceControl.setTextFormat(mvPriceFormat);
            triggerPriceControl.setTextFormat(mvPriceFormat);
            stopLossTriggerPriceControl.setTextFormat(mvPriceFormat);
            lowLimitPriceControl.setTextFormat(mvPriceFormat);

            // The current price text is written back so it is shown again with the new format.
            NBigDecimal price = Utils.parseBigDecimal(priceControl.getText());
            priceControl.setText(String.valueOf(price));
        }
    }

    @Override
    public void setPriceDenominator(String priceDenominator) {
        // The base call updates mvPriceFormat, which is pushed to all four price controls when a
        // denominator is present. Each control also gets the denominator with the account
        // category, whether or not it is empty.
        super.setPriceDenominator(priceDenominator);
        if (!Utils.isNullOrEmpty(mvPriceDenominator)){
            priceControl.setTextFormat(mvPriceFormat);
            triggerPriceControl.setTextFormat(mvPriceFormat);
            stopLossTriggerPriceControl.setTextFormat(mvPriceFormat);
            lowLimitPriceControl.setTextFormat(mvPriceFormat);
        }

        priceControl.setPriceDenominator(mvCurrentAccCategory,priceDenominator);
        stopLossTriggerPriceControl.setPriceDenominator(mvCurrentAccCategory,priceDenominator);
        lowLimitPriceControl.setPriceDenominator(mvCurrentAccCategory,priceDenominator);
        triggerPriceControl.setPriceDenominator(mvCurrentAccCategory,priceDenominator);
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        // The quantity step is recomputed because it follows the lot size.
        super.setLotSize(lotSize);
        updateQtySpread();
    }

    /**
     * The qty control's plus and minus buttons step by one for odd-lot orders and by the lot size
     * otherwise. For example, with lot 10 each tap changes the quantity by 10.
     */
    private void updateQtySpread() {
        if (mvOrderType == OrderType.ODD_LOT_ORDER) {
            qtyControl.setSpread(BigDecimal.ONE);
        } else {
            qtyControl.setSpread(mvLotSize);
        }
    }

    @Override
    public void setPrice(BigDecimal price) {
        // The price field is only filled for types that take a limit price there, and focus is
        // cleared after selection. Price-only types always get the price, even if they are among
        // the excluded types.
        super.setPrice(price);
        if (OrderType.AUCTION_ORDER != mvOrderType
                && OrderType.MARKET_ORDER != mvOrderType
                && OrderType.OCO_ORDER != mvOrderType
                && OrderType.STOP_ORDER != mvOrderType) {
            String priceStr = Utils.trim(price);
            priceControl.setText(priceStr);
            priceControl.setTextSelection();
            priceControl.clearFocus();
        }
        
        if(mpriceOnly) {
        	priceControl.setText(Utils.trim(price));
		}
    }

    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
    }

    @Override
    protected void onClickEvent(View convertView) {
        // The popup is one third of the screen wide and is placed near the right edge below the
        // price row. For example, on a 1080-pixel screen the width is 360 and the x offset is 1080
        // − 360 − dip2px(10). init runs on every show, so the popup content is rebuilt each time.
        if (convertView.getId() == R.id.imgFixPrice) {
            fixPriceIcon.setSelected(true);
            if (fixPricePopup == null) {
                fixPricePopup = new OrderFixPricePopup(mContext);
                fixPricePopup.setDismissListener(this);
                fixPricePopup.setWidthAndHeight(Utils.getScreenWidth(mContext)/3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            fixPricePopup.init();
            fixPricePopup.showAsDropDown(priceLayout, Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext)/3 -  Utils.dip2px(mContext, 10.0F), 0, 3);
        }
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_modify_futures;
    }

    @Override
    public void setOrderType(OrderType orderType) {
        // Rebuilds the price area for the given type. clearPriceFields reads mvOrderType, which
        // setOrderInfoResp assigns before calling here. The quantity step is refreshed because
        // odd-lot orders use a different one.
        super.setOrderType(orderType);
        clearPriceFields();
        updateQtySpread();
        priceText.setText(getLabelString("label_new_price"));

        OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
        // Types whose tab config disables price entry, or that have no config, get a disabled,
        // empty price field. resolveOrderPrice then uses the last price for them.
        if (orderTypeTabInfo != null && orderTypeTabInfo.isEnablePrice()) {
            priceControl.setEnabled(true);
            priceControl.setFocusable(true);
        } else {
            priceControl.setEnabled(false);
            priceControl.setFocusable(false);
            priceControl.clearFocus();
            priceControl.setText("");
        }

        if (OrderType.AUCTION_ORDER == orderType) // 拍賣注文
        {
            // Auction and market orders keep the price row only to show the type name as its hint,
            // and the fix-price icon is disabled for them.
            priceLayout.setVisibility(VISIBLE); // 注文価格
            stopLossTriggerLayout.setVisibility(GONE); // 止损
            triggerLayout.setVisibility(GONE);
            fixPriceIcon.setEnabled(false);
            priceControl.setTextHint(getLabelString("label_order_type_auction") );
        } else if (OrderType.MARKET_ORDER == orderType) // 市価注文
        {
            priceLayout.setVisibility(VISIBLE); // 注文価格
            stopLossTriggerLayout.setVisibility(GONE); // 止损
            triggerLayout.setVisibility(GONE);
            fixPriceIcon.setEnabled(false);
            priceControl.setTextHint(getLabelString("label_order_type_market") );
        } else if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER== orderType) // 条件/指定类型注文
        {
            // OCO and STOP relabel the price row as a limit price. The row stays visible only for
            // OCO, while STOP relies on the lowest-limit field.
            priceText.setText(getLabelString("label_limit_price"));
            fixPriceIcon.setVisibility(VISIBLE);
            priceControl.setTextHint(getLabelString("label_limit_hint_tips") );
            stopLossTriggerLayout.setVisibility(VISIBLE); // 止损
            lowLimitPriceLayout.setVisibility(VISIBLE); // 最低价
            triggerLayout.setVisibility(GONE); // 触发
            priceLayout.setVisibility(OrderType.OCO_ORDER == orderType ? VISIBLE : GONE); // 注文価格
        } else if (OrderType.TRIGGER_ORDER == orderType) // 触发型注文
        {
            stopLossTriggerLayout.setVisibility(GONE); // 止损
            triggerLayout.setVisibility(VISIBLE); // 触发
            priceLayout.setVisibility(VISIBLE); // 注文価格
            fixPriceIcon.setEnabled(true);
            fixPriceIcon.setVisibility(VISIBLE);
            priceControl.setTextHint(getLabelString("label_new_price") );
            triggerPriceControl.setTextHint(getLabelString("label_new_price") );
        } else // 一般注文
        {
            priceLayout.setVisibility(VISIBLE); // 注文価格
            stopLossTriggerLayout.setVisibility(GONE); // 止损
            triggerLayout.setVisibility(GONE);
            fixPriceIcon.setEnabled(true);
            fixPriceIcon.setVisibility(VISIBLE);
            priceControl.setTextHint(getLabelString("label_new_price") );
        }
        
        // Price-only types force the plain price layout last, so they override whichever branch
        // ran above.
        if(mpriceOnly) {
			priceLayout.setVisibility(VISIBLE); // 注文価格
			priceControl.setTextHint(getLabelString("label_new_price") );
			currencyText.setVisibility(VISIBLE);
			priceText.setText(getLabelString("label_new_price"));

			stopLossTriggerLayout.setVisibility(GONE); 
			lowLimitPriceLayout.setVisibility(GONE);
		}
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        // Currency suffixes such as "(X)" are shown only when a code is given and trade-currency
        // checking is on. An empty code leaves the labels as they were, and reset(true) is what
        // hides them.
        if (!Utils.isNullOrEmpty(currencyCode) && mvCheckTradeCurrency) {
            currencyText.setVisibility(View.VISIBLE);
            currencyText.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            triggerCurrencyText.setVisibility(View.VISIBLE);
            triggerCurrencyText.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            stopLossTriggerCurrencyText.setVisibility(View.VISIBLE);
            stopLossTriggerCurrencyText.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            minSellCurrencyText.setVisibility(View.VISIBLE);
            minSellCurrencyText.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
        }

        super.setCurrencyCode(currencyCode);
    }
    
    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        // The base class stores the code first. Each of the four price controls then gets it with
        // the account category and market, for its own tick validation.
        super.setSpreadTableCode(spreadTableCode);
        priceControl.setSpreadTableCode(mvCurrentAccCategory,mvCurrentMarketID, mvSpreadTableCode);
        stopLossTriggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        lowLimitPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }

    @Override
    public void setSymbolCode(String mSymbolCode) {
        // After the base class stores the symbol, the series type picks the margin display. OOF
        // series show the options layout instead of the single margin text. With no market set,
        // the plain text is shown.
        super.setSymbolCode(mSymbolCode);
        // 根据标的类型切换保证金显示
        if (mvCurrentMarketID != null) {
            SeriesType seriesType = AppUtils.checkSeriesType( mvCurrentMarketID, mvSymbolCode);
            initMarginOptionsLayout.setVisibility(seriesType ==SeriesType.OOF ? View.VISIBLE : View.GONE);
            initialMarginText.setVisibility(seriesType != SeriesType.OOF ? View.VISIBLE : View.GONE);
        } else {
            initMarginOptionsLayout.setVisibility(View.GONE);
            initialMarginText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * reset
     */
    @Override
    public void reset(boolean needReset) {
        // With false, nothing changes. With true, quote-driven values and amounts are zeroed,
        // every input is emptied, and info fields show "-". maxQty and availableFunds are left as
        // they are.
        if (needReset) {
            mvLastPrice = BigDecimal.ZERO;
            bidPrice = BigDecimal.ZERO;
            askPrice = BigDecimal.ZERO;
            availableQty = BigDecimal.ZERO;
            marginAmount = BigDecimal.ZERO;
            sellingPower = BigDecimal.ZERO;
            netAmount = BigDecimal.ZERO;


            // Currency labels are cleared only under the same flag that lets setCurrencyCode show
            // them.
            if (mvCheckTradeCurrency) {
                currencyText.setVisibility(GONE);
                currencyText.setText("");
                triggerCurrencyText.setVisibility(GONE);
                triggerCurrencyText.setText("");
                stopLossTriggerCurrencyText.setVisibility(GONE);
                stopLossTriggerCurrencyText.setText("");
                minSellCurrencyText.setVisibility(GONE);
                minSellCurrencyText.setText("");
            }

            priceControl.setText("");
            qtyControl.setText("");
            lowLimitPriceControl.setText("");
            stopLossTriggerPriceControl.setText("");
            triggerPriceControl.setText("");
            initialMarginText.setText("-");
            floatingProfitLossText.setText("-");
            netPositionText.setText("-");
            availFundsText.setText("-");
        }
    }

    private void clearPriceFields() {
        // On HKEX, limit, OCO and STOP orders keep their stop-loss, trigger and lowest-limit
        // values, and only OCO and STOP also clear the main price. In every other case those three
        // conditional fields are cleared and the price is kept.
        if (mvCurrentMarketID == MarketID.HKEX
                && (mvOrderType == OrderType.LIMIT_ORDER || mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER )) {
            if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            	priceControl.setText("");
            }
        } else {
            lowLimitPriceControl.setText("");
            stopLossTriggerPriceControl.setText("");
            triggerPriceControl.setText("");
        }
    }

    @Override
    public OrderInfoResp newOrder(Side mSide) {
        if ( orderInfo != null ) {
            // Writes into the loaded order and returns that same object. Prices use each control's
            // actual value, but the quantity uses the displayed text. The side argument is not
            // used.
            orderInfo.setNewPrice(Utils.trim(priceControl.getActuallyValue()));
            orderInfo.setNewQty(Utils.trim(qtyControl.getText()));

            if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
                orderInfo.setNewStopPrice(Utils.trim(stopLossTriggerPriceControl.getActuallyValue()));
                if (mvOrderType == OrderType.STOP_ORDER) {
                    // For STOP, the new price is overwritten with the lowest-limit value. For
                    // example, a price field of 13 and a lowest limit of 12.5 send 12.5 as both
                    // the new price and the new lowest limit.
                    orderInfo.setNewLowestLimitPrice(Utils.trim(lowLimitPriceControl.getActuallyValue()));
                    // 修改指定类型，需要修改价格
                    orderInfo.setNewPrice(Utils.trim(lowLimitPriceControl.getActuallyValue()));
                } else if (mvOrderType == OrderType.OCO_ORDER) {
                    orderInfo.setNewLowestLimitPrice(Utils.trim(lowLimitPriceControl.getActuallyValue()));
                }
            } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
                orderInfo.setNewStopPrice(Utils.trim(triggerPriceControl.getActuallyValue()));
            }
            
            // Price-only types take the new price from the price field again, after all the type
            // branches above.
            if (mpriceOnly) {
				orderInfo.setNewPrice(Utils.trim(priceControl.getActuallyValue()));
			}

            return orderInfo;
        }

        return null;
    }

}

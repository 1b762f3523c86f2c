/*
 * Drives an order-entry form whose price, quantity, trigger, stop-loss and low-limit inputs are
 * shown, enabled and labelled according to the chosen order type. Setters from the base class
 * store market, type, lot size, quote, buying power and available quantity, and then refresh three
 * derived displays: max buy, reference amount and buying power. Edits in the price, quantity and
 * low-limit controls reach onValueChanged, which recomputes those displays and notifies the
 * order-input listener. Three popups (trigger side, max buy/sell, fixed price) write the user's
 * pick back into the form through onAfterDismiss. vldEnterOrder checks the inputs in a fixed
 * order, and newOrder copies them into an OrderInfoResp, mapping the stop, OCO and trigger fields
 * by type. The views must be bound by findViewById before any setter runs, and setMarketID must
 * run before a trigger order is built, because it creates the trigger-side selection.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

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
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MaxBuySellInfo;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OrderFixPricePopup;
import ttl.android.winvest.ui.dialog.OrderMaxBuySellPopup;
import ttl.android.winvest.ui.dialog.TriggerTypePopup;

/**
 * Implements the checked-change listener so that setListener can register this view on the
 * extended-hours switch; the switch state itself is only read when an order is built.
 */
public class HKCNInputOrderView extends AbsInputOrderView implements CompoundButton.OnCheckedChangeListener {

    /**
     * Visibility is driven by setMarketID (hidden) and setOrderType (the trade-session check), and
     * newOrder reads it to decide whether the switch value is sent.
     */
    private ttlLinearLayout sessionLayout;
    /**
     * Reset to unchecked by initTheme, by setMarketID and by a symbol-changing reset, so a
     * previous choice never carries over.
     */
    protected ttlCheckBox mvCBSwitchETH;

    private ttlLinearLayout priceLayout;
    private ttlPriceSpanControl priceControl;
    private ttlTextView priceLabel;
    private ttlImageView fixPriceImage;

    private ttlLinearLayout qtyLayout;
    private ttlQtySpanControl qtyControl;
    private ttlImageView maxBuySellImage;

    private ttlLinearLayout triggerLayout;
    private ttlTextView triggerPriceLabel;
    private ttlLinearLayout triggerSideLayout;
    private ttlTextView triggerSideValue;
    private ttlPriceSpanControl triggerPriceControl;

    /**
     * The stop-loss and low-limit rows are shown together for OCO and stop orders only; for a stop
     * order the low-limit value also serves as the order price.
     */
    private ttlLinearLayout stopLossTriggerLayout;
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlTextView stopLossTriggerPriceLabel;
    private ttlPriceSpanControl stopLossTriggerPriceControl;
    private ttlPriceSpanControl lowLimitPriceControl;
    private ttlTextView minSellPriceLabel;

    /**
     * Each reference-amount and buying-power value has a top copy and a bottom copy;
     * updateAmountRows shows only one row, so both copies are always written.
     */
    private ttlTextView referenceAmtLabel;
    private ttlTextView bottomReferenceAmtLabel;

    private ttlTextView maxBuyText;
    private ttlTextView maxSellText;
    private ttlTextView buyingPowerText;
    private ttlTextView referenceAmtText;
    private ttlTextView bottomBuyingPowerText;
    private ttlTextView bottomReferenceAmtText;
    private ttlLinearLayout maxBuyLayout;
    private ttlLinearLayout amtLayout;
    
    private ttlTextView currencyText;
    private ttlTextView triggerCurrencyText;
    private ttlTextView stopLossCurrencyText;
    private ttlTextView minSellCurrencyText;

    /**
     * Stays null until initTriggerTypes runs from setMarketID; newOrder for a trigger order and
     * the trigger-side popup both read it.
     */
    private TriggerTypeFling selectedTriggerFling;
    /**
     * Raw list of TriggerTypeFling, rebuilt with Up first and Down second on every market change.
     */
    private ArrayList triggerTypeFlings;

    /**
     * The three popups are created lazily on the first click and reused after that; each registers
     * this view as its dismiss listener.
     */
    private OrderMaxBuySellPopup maxBuySellPopup = null;
    private TriggerTypePopup triggerTypePopup = null;
    private OrderFixPricePopup fixPricePopup;

    // 当前揭示 买价/卖价
    private BigDecimal bidPrice = BigDecimal.ZERO;
    /**
     * Bid and ask are copied from each quote and pasted into the price field by the fixed-price
     * popup; they start at zero until a quote arrives.
     */
    private BigDecimal askPrice = BigDecimal.ZERO;
    /**
     * maxBuyQty is recomputed by updateMaxBuy, and maxSellQty comes from setAvailableQty and is
     * passed to the max buy/sell popup.
     */
    private BigDecimal maxBuyQty = BigDecimal.ZERO;
    private BigDecimal maxSellQty = BigDecimal.ZERO;
    /**
     * Stored by setBuyingPower; a positive buyingPowerQty takes precedence over the amount when
     * max buy is worked out. All six values return to zero on a symbol change.
     */
    private BigDecimal buyingPowerAmount = BigDecimal.ZERO;
    private BigDecimal buyingPowerQty = BigDecimal.ZERO;

    public HKCNInputOrderView(Context context) {
        super(context);
    }

    public HKCNInputOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKCNInputOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getRootLayoutID() {
        // Layout that holds every view id looked up in findViewById.
        return R.layout.wv_view_order_input_hkcn;
    }

    @Override
    protected void findViewById(View view) {
        // Every setter and listener below dereferences these fields, so they depend on this
        // binding having run first.
        sessionLayout = view.findViewById(R.id.layoutSession);
        mvCBSwitchETH = view.findViewById(R.id.cbSwitchETH);

        priceLayout = view.findViewById(R.id.layoutPrice);
        priceControl = view.findViewById(R.id.spPriceControl);
        priceLabel = view.findViewById(R.id.txtPrice);
        fixPriceImage = view.findViewById(R.id.imgFixPrice);

        qtyLayout = view.findViewById(R.id.layoutQty);
        qtyControl = view.findViewById(R.id.spQtyControl);
        maxBuySellImage = view.findViewById(R.id.imgMaxBuySell);

        triggerLayout = view.findViewById(R.id.layoutTrigger);
        triggerPriceLabel = view.findViewById(R.id.txtTriggerPrice);
        triggerSideLayout = view.findViewById(R.id.layoutTriggerSide);
        triggerSideValue = view.findViewById(R.id.txtTriggerSideValue);
        triggerPriceControl = view.findViewById(R.id.spTriggerPrice);

        stopLossTriggerLayout = view.findViewById(R.id.layoutStopLossTrigger);
        lowLimitPriceLayout = view.findViewById(R.id.layoutLowLimitPrice);
        stopLossTriggerPriceLabel = view.findViewById(R.id.txtStopLossTiggerPrice);
        stopLossTriggerPriceControl = view.findViewById(R.id.spStopLossTiggerPrice);
        lowLimitPriceControl = view.findViewById(R.id.spLowlimitPrice);
        minSellPriceLabel = view.findViewById(R.id.tv_min_sell_price);

        // The top pair sits in the max buy row, the bottom pair in the amount row.
        maxBuyLayout = view.findViewById(R.id.layoutMaxBuy);
        maxBuyText = view.findViewById(R.id.tv_max_buy);
        maxSellText = view.findViewById(R.id.tv_max_sell);
        buyingPowerText = view.findViewById(R.id.txtBuyingPower);
        referenceAmtLabel = view.findViewById(R.id.txtReferenceAmtLabel);
        referenceAmtText = view.findViewById(R.id.txtReferenceAmt);
        amtLayout = view.findViewById(R.id.layoutAmt);
        bottomBuyingPowerText = view.findViewById(R.id.tvBuyPower);
        bottomReferenceAmtLabel = view.findViewById(R.id.tvAmtLabel);
        bottomReferenceAmtText = view.findViewById(R.id.tvAmt);

        currencyText = view.findViewById(R.id.txtCurrency);
        triggerCurrencyText = view.findViewById(R.id.txtTriggerCurrency);
        stopLossCurrencyText = view.findViewById(R.id.txtStopLossTriggerCurrency);
        minSellCurrencyText = view.findViewById(R.id.txtMinSellCurrency);

        // Theme colours are applied before the clear icons are attached to the five editable
        // controls.
        initTheme();
        addClearIcon(priceControl, qtyControl, triggerPriceControl, stopLossTriggerPriceControl, lowLimitPriceControl);

        // 價格欄位 是否啟用驗證
        boolean priceValidateEnable = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");
        // One server flag switches spread validation on or off for all four price controls
        // together, so they always agree.
        priceControl.setSpreadValid(priceValidateEnable);
        triggerPriceControl.setSpreadValid(priceValidateEnable);
        stopLossTriggerPriceControl.setSpreadValid(priceValidateEnable);
        lowLimitPriceControl.setSpreadValid(priceValidateEnable);
        // 數量欄位 是否啟用驗證
        qtyControl.setQtyValid(mvAppInstance.getOrderRequestInfoEnable("PressQtyValidate"));

        // Max buy and max sell show a formatted zero until buying power and available quantity
        // arrive; the amount rows are then chosen from the side already stored.
        maxBuyText.setText(PriceQtyFormatter.formatQty(BigDecimal.ZERO, mvQtyFormat, true));
        maxSellText.setText(PriceQtyFormatter.formatQty(BigDecimal.ZERO, mvQtyFormat, true));
        updateAmountRows(mvSide);
    }

    private void initTheme() {
        // Colours and drawables are resolved by resource name through the skin engine, so a theme
        // change only has to supply these names.
        priceLabel.setTextColorRscID("sys_font_color");
        triggerPriceLabel.setTextColorRscID("sys_font_color");
        triggerSideValue.setTextColorRscID("sys_font_sub_color");
        triggerSideValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        stopLossTriggerPriceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        minSellPriceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        maxBuyText.setTextColorRscID("buy_sell_font_green_color");
        maxSellText.setTextColorRscID("buy_sell_font_red_color");
        buyingPowerText.setTextColorRscID("sys_font_color");
        bottomBuyingPowerText.setTextColorRscID("sys_font_color");
        referenceAmtLabel.setTextColorRscID("sys_font_color");
        bottomReferenceAmtLabel.setTextColorRscID("sys_font_color");
        referenceAmtText.setTextColorRscID("sys_font_color");
        bottomReferenceAmtText.setTextColorRscID("sys_font_color");
        currencyText.setTextColorRscID("sys_font_sub_color");
        triggerCurrencyText.setTextColorRscID("sys_font_sub_color");
        stopLossCurrencyText.setTextColorRscID("sys_font_sub_color");
        minSellCurrencyText.setTextColorRscID("sys_font_sub_color");
        fixPriceImage.setDrawableRscID("bg_trading_btn_price");
        maxBuySellImage.setDrawableRscID("bg_trading_btn_pty");
        mvCBSwitchETH.setDrawableRscID("bg_switch");
        mvCBSwitchETH.setChecked(false);
    }

    /**
     * A buy shows max buy, buying power and reference amount in the top row. Any other side hides
     * that row and shows buying power and reference amount in the bottom row instead.
     */
    private void updateAmountRows(Side side) {
        // For example, SELL or a null side gives top = false, which hides the max-buy row and
        // shows the bottom amount row.
        boolean top = Side.BUY == side;
        maxBuyLayout.setVisibility(top ? View.VISIBLE : View.GONE);
        amtLayout.setVisibility(top ? View.GONE : View.VISIBLE);
    }

    private void initTriggerTypes() {
        // Builds one entry per trigger side, in a fixed Up-then-Down order; the popup lists them
        // in this order.
        triggerTypeFlings = new ArrayList();
        for (TriggerSide side : Arrays.asList(TriggerSide.Up, TriggerSide.Down)) {
            TriggerTypeFling fling = new TriggerTypeFling();
            fling.setOrderType(side);
            fling.setFlingLabelID(side.getLabelID());
            triggerTypeFlings.add(fling);
        }
        // Up is the default.
        selectedTriggerFling = (TriggerTypeFling) triggerTypeFlings.get(0);
        // The label id is set first and changeLanguage renders it, so the visible text follows the
        // current language.
        triggerSideValue.setLabelID(selectedTriggerFling.getFlingLabelID());
        triggerSideValue.changeLanguage();
    }

    /**
     * For order types with price entry disabled, the last traded price stands in. A stop order is
     * priced by its low limit.
     */
    private BigDecimal getEffectivePrice() {
        // Starts from the typed price; if the config tab for the type disables price entry, the
        // last price replaces it. The stop check runs last, so a stop order always uses the low
        // limit. For example, a market order with a disabled price field and a last price of 3.30
        // gives 3.30. A null order type returns the typed value unchanged.
        BigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        if (mvOrderType != null) {
            OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
            if (tabInfo != null && !tabInfo.isEnablePrice()) {
                price = mvLastPrice;
            }
            if (mvOrderType == OrderType.STOP_ORDER) {
                price = Utils.parseBigDecimal(lowLimitPriceControl.getText());
            }
        }
        return price;
    }

    /**
     * Max buy is the buying power quantity when one is given, otherwise the buying power amount over
     * the price, cut down to whole lots.
     */
    private void updateMaxBuy(BigDecimal price) {
        // Reset first, so that a missing price or missing buying power leaves zero on screen and
        // never a stale figure.
        maxBuyQty = BigDecimal.ZERO;
        if (buyingPowerQty != null && buyingPowerQty.compareTo(BigDecimal.ZERO) > 0) {
            maxBuyQty = buyingPowerQty;
        } else if (buyingPowerAmount != null && buyingPowerAmount.compareTo(BigDecimal.ZERO) > 0
                && price != null && price.compareTo(BigDecimal.ZERO) > 0) {
            // Traced: amount 10000, price 3.3, zero quantity decimals gives 3030 after rounding
            // down; with a lot of 500 the remainder is 30, so max buy is 3000.
            BigDecimal qty = buyingPowerAmount.divide(price, mvQtyDecimal, java.math.RoundingMode.DOWN);
            // A null or zero lot size skips the lot rounding, which also avoids a remainder by
            // zero.
            maxBuyQty = mvLotSize == null || mvLotSize.compareTo(BigDecimal.ZERO) == 0 ? qty : qty.subtract(qty.remainder(mvLotSize));
        }
        maxBuyText.setText(PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat, true));
    }

    /**
     * Reference amount is price × quantity, scaled by a positive multiplier. Both the top and the
     * bottom text show it.
     */
    private void updateReferenceAmount() {
        // Uses the effective price, so a stop order is valued at its low limit and a
        // price-disabled type at the last price.
        BigDecimal price = getEffectivePrice();
        NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
        BigDecimal amount = BigDecimal.ZERO;
        // If either parse yields null, the amount stays zero.
        if (price != null && qty != null) {
            amount = price.multiply(qty);
        }
        // Traced: price 3.3 times quantity 1000 gives 3300; a multiplier of 10 makes 33000. A
        // null, zero or negative multiplier leaves the product as it is.
        if (mvMultiplier != null && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
            amount = amount.multiply(mvMultiplier);
        }
        String amountStr = PriceQtyFormatter.formatPrice(amount, mvAmountFormat);
        referenceAmtText.setText(amountStr);
        bottomReferenceAmtText.setText(amountStr);
        // The listener receives the unformatted amount, while the two text views receive the
        // formatted one.
        if (mvOrderInputListener != null) {
            mvOrderInputListener.onReferenceAmount(amount);
        }
    }

    /**
     * On HKEX, limit, OCO and stop orders keep their conditional inputs when the type changes, and
     * OCO and stop clear the main price. Every other case clears the conditional inputs.
     */
    private void clearPriceInputs() {
        // Only HKEX with a limit, OCO or stop type takes this branch; the trigger, stop-loss and
        // low-limit fields then keep their values.
        if (mvCurrentMarketID == MarketID.HKEX
                && (mvOrderType == OrderType.LIMIT_ORDER || mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER)) {
            // OCO and stop empty the main price field, while a limit order keeps it.
            if (mvOrderType != OrderType.LIMIT_ORDER) {
                priceControl.setText("");
            }
            return;
        }
        // Any other market or order type empties all three conditional price fields.
        triggerPriceControl.setText("");
        stopLossTriggerPriceControl.setText("");
        lowLimitPriceControl.setText("");
    }

    @Override
    public void changeLanguage() {
        // Relabels every control and then reapplies the currency suffix, because the suffix text
        // is built in setCurrencyCode.
        priceLabel.setText(getLabelString("label_price"));
        priceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_qty"));
        triggerPriceLabel.setText(getLabelString("label_price"));
        stopLossTriggerPriceLabel.setText(getLabelString("label_tigger_price"));
        minSellPriceLabel.setText(getLabelString("label_min_sell_price"));
        stopLossTriggerPriceControl.setTextHint(getLabelString("label_tigger_price"));
        lowLimitPriceControl.setTextHint(getLabelString("label_min_sell_price"));
        triggerPriceControl.setTextHint(getLabelString("label_price"));
        referenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        bottomReferenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        setCurrencyCode(mvCurrencyCode);
        super.changeLanguage();
    }

    @Override
    public BigDecimal getPrice() {
        // Returns the raw typed price, which for stop or price-disabled types differs from
        // getEffectivePrice.
        return Utils.parseBigDecimal(priceControl.getText());
    }

    @Override
    public BigDecimal getQty() {
        return Utils.parseBigDecimal(qtyControl.getText());
    }

    @Override
    public OrderInfoResp newOrder(Side side) {
        // Copies precision, lot size and symbol data first, then fills price and stop fields
        // according to the order type.
        OrderInfoResp order = new OrderInfoResp();
        order.setPriceDecimal(mvPriceDecimal);
        order.setQtyDecimal(mvQtyDecimal);
        order.setLotSize(mvLotSize);
        order.setSide(side);
        // Defaults to an empty value, so when the session row is hidden neither "Y" nor "N" is
        // sent.
        order.setExtendedHour("");
        // 延長交易時段 僅在顯示時送出
        if (sessionLayout.getVisibility() == View.VISIBLE) {
            order.setExtendedHour(mvCBSwitchETH.isChecked() ? "Y" : "N");
        }
        order.setCurrencyID(mvCurrencyCode);
        order.setMarketID(mvCurrentMarketID.getCode());
        order.setSymbolCode(mvSymbolCode);
        order.setSymbolName(mvSymbolName);
        // A null order type is sent as the UNKNOW identifier instead of failing.
        order.setOrderType(String.valueOf((mvOrderType == null ? OrderType.UNKNOW : mvOrderType).identifier()));
        // Quantity and price go out as trimmed text, not as parsed numbers.
        order.setQty(Utils.trim(qtyControl.getText()));
        order.setSpreadTableCode(mvSpreadTableCode);
        // Stop type None and the main price are defaults that the branches below override.
        order.setStopOrderType(TriggerSide.None);
        order.setPrice(Utils.trim(priceControl.getText()));
        // A side that is neither BUY nor SELL leaves the stop type as None.
        if (mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.OCO_ORDER) {
            // Buy triggers upward, sell downward.
            if (Side.BUY == side) {
                order.setStopOrderType(TriggerSide.Up);
            } else if (Side.SELL == side) {
                order.setStopOrderType(TriggerSide.Down);
            }
            // OCO and stop both take the stop price from the stop-loss trigger field and the
            // lowest limit from the low-limit field.
            order.setStopPrice(Utils.trim(stopLossTriggerPriceControl.getText()));
            order.setLowestLimitPrice(Utils.trim(lowLimitPriceControl.getText()));
            if (mvOrderType == OrderType.STOP_ORDER) {
                // A stop order is priced by its low limit, as in getEffectivePrice.
                order.setPrice(Utils.trim(lowLimitPriceControl.getText()));
            }
        } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
            // Requires selectedTriggerFling, which exists only after setMarketID or a pick in the
            // trigger popup.
            order.setStopOrderType(selectedTriggerFling.getOrderType());
            order.setStopPrice(Utils.trim(triggerPriceControl.getText()));
        }
        return order;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        // Dispatches by the type of dialog that closed; a result object of the wrong type is
        // ignored.
        if (DialogType.TRIGGER_SIDE_SELECTOR_DIALOG == dialogType) {
            if (obj instanceof TriggerTypeFling) {
                // The picked side becomes the selection that newOrder sends and that the popup
                // highlights next time.
                selectedTriggerFling = (TriggerTypeFling) obj;
                triggerSideValue.setLabelID(selectedTriggerFling.getFlingLabelID());
                triggerSideValue.changeLanguage();
            }
        } else if (DialogType.ORDER_FIXPRICE_DIALOG == dialogType) {
            if (obj instanceof OrderFixePriceFling) {
                OrderFixePriceFling fling = (OrderFixePriceFling) obj;
                if (fling.getType() == PriceFixType.Last) {// 最新成交價
                    priceControl.setText(Utils.trim(mvLastPrice));
                } else if (fling.getType() == PriceFixType.Buy) {// 當前揭示 - 買價
                    priceControl.setText(Utils.trim(bidPrice));
                } else if (fling.getType() == PriceFixType.Sell) {// 當前揭示 - 賣價
                    priceControl.setText(Utils.trim(askPrice));
                }
            }
            // The fixed-price button is deselected whether or not a price was picked.
            fixPriceImage.setSelected(false);
        } else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == dialogType) {
            // Deselected first, so the button state resets even when no quantity is returned.
            maxBuySellImage.setSelected(false);
            // -1 is what the popup returns when nothing was picked.
            if (obj instanceof BigDecimal && ((BigDecimal) obj).compareTo(new BigDecimal("-1")) != 0) {
                // The chosen quantity is shown in the current quantity format.
                qtyControl.setText(PriceQtyFormatter.formatQty((BigDecimal) obj, mvQtyFormat));
            }
        }
    }

    @Override
    protected void onClickEvent(View v) {
        // Screen width is read on each click and sizes the popups; for example, 1080 px gives a
        // 360 px trigger popup offset by 720 px.
        int screenWidth = Utils.getScreenWidth(mContext);
        if (v.getId() == R.id.txtTriggerSideValue) {
            if (triggerTypePopup == null) {
                triggerTypePopup = new TriggerTypePopup(mContext);
                triggerTypePopup.setWidthAndHeight(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                triggerTypePopup.setDismissListener(this);
            }
            // The list and the current selection are passed on every show, so a rebuilt list after
            // a market change is reflected.
            triggerTypePopup.setOrderTypes(triggerTypeFlings);
            triggerTypePopup.setCurrentOrderType(selectedTriggerFling);
            triggerTypePopup.showAsDropDown(triggerSideLayout, screenWidth - screenWidth / 3, 0, Gravity.LEFT);
        } else if (v.getId() == R.id.imgMaxBuySell) {
            maxBuySellImage.setSelected(true);
            if (maxBuySellPopup == null) {
                maxBuySellPopup = new OrderMaxBuySellPopup(mContext);
                maxBuySellPopup.setDismissListener(this);
                // Four-fifths of the screen width, for example 864 px on a 1080 px screen, offset
                // by one fifth minus 10 dp.
                maxBuySellPopup.setWidthAndHeight(screenWidth / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            maxBuySellPopup.setSymbolInfo(mvCurrentMarketID, mvSymbolCode);
            maxBuySellPopup.setTextFormat(mvQtyFormat);
            // Stop and OCO orders offer only the maximum sell.
            if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
                maxBuySellPopup.setSideVisible(Side.BUY, View.GONE);
            } else {
                maxBuySellPopup.setSideVisible(Side.BUY, View.VISIBLE);
                // Max buy in the popup is computed from the buying-power amount, the lot size and
                // the effective price.
                maxBuySellPopup.setMaxBuy(buyingPowerAmount, mvLotSize, getEffectivePrice());
            }
            // Max sell is always offered, using the quantity from setAvailableQty.
            maxBuySellPopup.setMaxSell(maxSellQty, mvLotSize);
            maxBuySellPopup.showAsDropDown(qtyLayout, screenWidth / 5 - Utils.dip2px(mContext, 10), 0, Gravity.LEFT);
        } else if (v.getId() == R.id.imgFixPrice) {// 固定價格(區分 最新成交價 買價 賣價)
            fixPriceImage.setSelected(true);
            if (fixPricePopup == null) {
                fixPricePopup = new OrderFixPricePopup(mContext);
                fixPricePopup.setDismissListener(this);
                fixPricePopup.setWidthAndHeight(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Re-initialised before every show, so each opening starts from a fresh state.
            fixPricePopup.init();
            fixPricePopup.showAsDropDown(priceLayout, screenWidth - screenWidth / 3 - Utils.dip2px(mContext, 10), 0, Gravity.LEFT);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The extended-hours choice is read by newOrder.
    }

    @Override
    public void onValueChanged(ttlSpanControlBase view, BigDecimal value) {
        // Trigger and stop-loss edits are not handled here; only price, quantity and low-limit
        // edits refresh the totals.
        if (view == priceControl || view == qtyControl || view == lowLimitPriceControl) {
            // Only a main-price edit recomputes max buy and raises InputPriceChanged; all three
            // edits recompute the reference amount.
            if (view == priceControl) {
                updateMaxBuy(getEffectivePrice());
                if (mvOrderInputListener != null)
                    mvOrderInputListener.onOrderInputChanged(OrderInputType.InputPriceChanged, value);
            }
            updateReferenceAmount();
        }
    }

    @Override
    public void reset(boolean isSymbolChanged) {
        // Only a symbol change clears the inputs and the values of the previous symbol.
        if (!isSymbolChanged) return;
        // Values from the previous symbol are zeroed so that max buy and the popups cannot use
        // them.
        bidPrice = BigDecimal.ZERO;
        askPrice = BigDecimal.ZERO;
        maxBuyQty = BigDecimal.ZERO;
        maxSellQty = BigDecimal.ZERO;
        buyingPowerAmount = BigDecimal.ZERO;
        buyingPowerQty = BigDecimal.ZERO;
        // Currency suffixes are hidden and cleared only when the trade-currency check is on,
        // matching setCurrencyCode, which shows them only in that case.
        if (mvCheckTradeCurrency) {
            for (ttlTextView text : new ttlTextView[]{currencyText, triggerCurrencyText, stopLossCurrencyText, minSellCurrencyText}) {
                text.setVisibility(View.GONE);
                text.setText("");
            }
        }
        // Dashes stand in until the new symbol's buying power, quantity and quote arrive.
        maxBuyText.setText("-");
        maxSellText.setText("-");
        buyingPowerText.setText("-");
        bottomBuyingPowerText.setText("-");
        referenceAmtText.setText("-");
        bottomReferenceAmtText.setText("-");
        // All five inputs are emptied, and the extended-hours switch is turned off.
        priceControl.setText("");
        qtyControl.setText("");
        triggerPriceControl.setText("");
        stopLossTriggerPriceControl.setText("");
        lowLimitPriceControl.setText("");
        mvCBSwitchETH.setChecked(false);
    }

    @Override
    protected void setAccountCategory(AccountCategory accountCategory) {
        // The base setter runs first, and the formats it leaves are then applied to all five
        // controls.
        super.setAccountCategory(accountCategory);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);
        stopLossTriggerPriceControl.setTextFormat(mvPriceFormat);
        lowLimitPriceControl.setTextFormat(mvPriceFormat);
        qtyControl.setTextFormat(mvQtyFormat);
    }

    @Override
    public void setAvailableQty(BigDecimal availableQty) {
        super.setAvailableQty(availableQty);
        // Kept as max sell for the max buy/sell popup and shown in the quantity format.
        maxSellQty = Utils.parseBigDecimal(availableQty);
        maxSellText.setText(PriceQtyFormatter.formatQty(maxSellQty, mvQtyFormat));
    }

    @Override
    public void setBuyingPower(String label, BigDecimal amount, BigDecimal bpQty, DividendEnumType dividendType) {
        // Amount and quantity are both stored; updateMaxBuy prefers a positive quantity.
        super.setBuyingPower(label, amount, bpQty, dividendType);
        this.buyingPowerAmount = amount;
        this.buyingPowerQty = bpQty;
        String amountStr = PriceQtyFormatter.formatPrice(amount, mvAmountFormat);
        // One colour, chosen from the sign of the amount by the preference manager, is applied to
        // both buying-power copies.
        int color = WinvestPreferenceManager.getInstance().getProfitLossColor(amount);
        buyingPowerText.setText(amountStr);
        buyingPowerText.setTextColor(color);
        bottomBuyingPowerText.setText(amountStr);
        bottomBuyingPowerText.setTextColor(color);
        // Max buy and reference amount depend on buying power, so both are refreshed here.
        updateMaxBuy(getEffectivePrice());
        updateReferenceAmount();
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        // An empty code or a disabled currency check leaves the suffixes as they are; otherwise
        // all four show the market currency in parentheses.
        if (!Utils.isNullOrEmpty(currencyCode) && mvCheckTradeCurrency) {
            String currency = String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode));
            for (ttlTextView text : new ttlTextView[]{currencyText, triggerCurrencyText, stopLossCurrencyText, minSellCurrencyText}) {
                text.setVisibility(View.VISIBLE);
                text.setText(currency);
            }
        }
        // The base setter runs after the suffixes are updated.
        super.setCurrencyCode(currencyCode);
    }

    @Override
    protected void setListener() {
        // Span buttons are wired only on price and quantity, while the low limit gets a value
        // listener so its edits update the reference amount.
        super.setListener();
        triggerSideValue.setOnClickListener(this);
        maxBuySellImage.setOnClickListener(this);
        fixPriceImage.setOnClickListener(this);
        priceControl.setSpanValueChangeListener(this);
        priceControl.setSpanButtonListener(this);
        qtyControl.setSpanValueChangeListener(this);
        qtyControl.setSpanButtonListener(this);
        lowLimitPriceControl.setSpanValueChangeListener(this);
        mvCBSwitchETH.setOnCheckedChangeListener(this);
        priceControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, or an Enter key-down, hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Returning true consumes the action; any other action returns false and keeps
                    // the default behaviour.
                    return true;
                }
                return false;
            }
        });
        // One callback serves both labels and reacts only to a touch on their right-hand check
        // icon.
        ViewUtil.TouchIconClickCallback callback = new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View v, ViewUtil.IconOrientationType type) {
                if (type != ViewUtil.IconOrientationType.RIGHT) return;
                // The minimum-sell label shows its own hint, and any other label shows the trigger
                // hint.
                String tips = v.getId() == R.id.tv_min_sell_price ? "label_min_sell_hint_tips" : "label_tigger_hint_tips";
                // The alert only informs, so the confirm handler is empty.
                CustomDialog.alert(mActivity, getLabelString(tips), getLabelString("label_ok"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                    }
                });
            }
        };
        ViewUtil.setTouchIconClick(stopLossTriggerPriceLabel, callback);
        ViewUtil.setTouchIconClick(minSellPriceLabel, callback);
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        // The base setter stores the lot size first; the spread and the prefill below read
        // mvLotSize.
        super.setLotSize(lotSize);
        // 零股單 數量每次增減1
        qtyControl.setSpread(mvOrderType == OrderType.ODD_LOT_ORDER ? BigDecimal.ONE : mvLotSize);
        // An empty field parses to 0 here, and that is what allows the one-lot prefill.
        long qty = Utils.parseLong(Utils.trim(qtyControl.getText()));
        // One lot is prefilled only into an empty or zero quantity, and never for odd-lot orders.
        if (qty == 0 && mvOrderType != OrderType.ODD_LOT_ORDER && mvPreFillQty) {
            qtyControl.setText(Utils.trim(mvLotSize));
        }
    }

    @Override
    public void setMarketID(MarketID marketID) {
        // The base setter runs first, then the trigger list is rebuilt, which resets the selection
        // to Up.
        super.setMarketID(marketID);
        initTriggerTypes();
        // 延長交易時段 預設隱藏
        sessionLayout.setVisibility(View.GONE);
        mvCBSwitchETH.setChecked(false);
    }

    @Override
    public void setMaxQty(BigDecimal maxQty) {
        // A null or zero lot, or a maximum below one lot, is written as it stands.
        super.setMaxQty(maxQty);
        // 最大單量 依每手數量無條件捨去
        if (mvLotSize == null || mvLotSize.compareTo(BigDecimal.ZERO) == 0 || maxQty.compareTo(mvLotSize) < 0) {
            qtyControl.setText(Utils.trim(maxQty));
        } else {
            // Traced: maxQty 2350 with a lot of 500 leaves remainder 350, so 2000 is written;
            // maxQty 300 with the same lot is written as 300.
            qtyControl.setText(Utils.trim(maxQty.subtract(maxQty.remainder(mvLotSize))));
        }
    }

    @Override
    public void setOrderType(OrderType orderType) {
        super.setOrderType(orderType);
        // check 下單交易時段
        sessionLayout.setVisibility(mvAppInstance.checkTradeSession(mvCurrentMarketID, orderType) ? View.VISIBLE : View.GONE);
        // Conditional prices are cleared before the rows are laid out for the new type.
        clearPriceInputs();
        // Odd-lot steps by one share, and every other type steps by the lot size.
        qtyControl.setSpread(orderType == OrderType.ODD_LOT_ORDER ? BigDecimal.ONE : mvLotSize);
        // The label is reset first because the OCO and stop branch replaces it with the
        // limit-price label.
        priceLabel.setText(getLabelString("label_price"));
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
        // A type with no config tab counts as price-disabled.
        boolean priceEnable = tabInfo != null && tabInfo.isEnablePrice();
        priceControl.setEnabled(priceEnable);
        priceControl.setFocusable(priceEnable);
        if (!priceEnable) {
            // 禁止輸入價格欄位: a stale price must not be sent.
            priceControl.clearFocus();
            priceControl.setText("");
        }
        // Default layout: the main price row only. The branches below then open rows or disable
        // the fixed-price button per type.
        priceLayout.setVisibility(View.VISIBLE);
        stopLossTriggerLayout.setVisibility(View.GONE);
        lowLimitPriceLayout.setVisibility(View.GONE);
        triggerLayout.setVisibility(View.GONE);
        fixPriceImage.setVisibility(View.VISIBLE);
        // The fixed-price button follows price entry; auction and market orders then disable it
        // explicitly.
        fixPriceImage.setEnabled(priceEnable);
        if (OrderType.AUCTION_ORDER == orderType) {
            fixPriceImage.setEnabled(false);
            priceControl.setTextHint(getLabelString("label_order_type_auction"));
        } else if (OrderType.MARKET_ORDER == orderType) {// 市價單
            fixPriceImage.setEnabled(false);
            priceControl.setTextHint(getLabelString("label_order_type_market"));
        } else if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
            // OCO and stop hide the fixed-price button and show both the stop-loss and low-limit
            // rows.
            priceLabel.setText(getLabelString("label_limit_price"));
            priceControl.setTextHint(getLabelString("label_limit_hint_tips"));
            fixPriceImage.setVisibility(View.GONE);
            stopLossTriggerLayout.setVisibility(View.VISIBLE);
            lowLimitPriceLayout.setVisibility(View.VISIBLE);
            // OCO keeps the limit price row. A stop order is priced by its low limit.
            priceLayout.setVisibility(OrderType.OCO_ORDER == orderType ? View.VISIBLE : View.GONE);
        } else if (OrderType.TRIGGER_ORDER == orderType) {
            // A trigger order adds the trigger row alongside the main price.
            triggerLayout.setVisibility(View.VISIBLE);
            priceControl.setTextHint(getLabelString("label_price"));
        } else {
            priceControl.setTextHint(getLabelString("label_price"));
        }
        // Reference labels depend on the type, so they are refreshed on every type change.
        referenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        bottomReferenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
    }

    @Override
    public void setPrice(BigDecimal price) {
        // The base setter always receives the price, even when the branches below ignore it.
        super.setPrice(price);
        // Auction, market and OCO orders ignore a pushed price. A stop order fills the stop-loss
        // trigger and the low limit, other types the main price.
        if (OrderType.AUCTION_ORDER == mvOrderType || OrderType.MARKET_ORDER == mvOrderType || OrderType.OCO_ORDER == mvOrderType) {
            return;
        }
        String priceStr = Utils.trim(price);
        // The same price text fills both the stop-loss trigger and the low limit.
        if (OrderType.STOP_ORDER == mvOrderType) {
            stopLossTriggerPriceControl.setText(priceStr);
            lowLimitPriceControl.setText(priceStr);
        } else if (priceControl.isEnabled()) {
            priceControl.setText(priceStr);
            // Selection is moved and focus cleared after the text is set, so the keyboard does not
            // stay attached to the field.
            priceControl.setTextSelection();
            priceControl.clearFocus();
        }
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        super.setPriceDecimal(priceDecimal);
        // The new format is applied to all four price controls before the current price is
        // redrawn.
        mvPriceFormat = PriceQtyFormatter.getPriceFormat(priceDecimal);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);
        stopLossTriggerPriceControl.setTextFormat(mvPriceFormat);
        lowLimitPriceControl.setTextFormat(mvPriceFormat);
        BigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        // Re-renders a positive price in the new format, so an empty field is not filled with zero.
        if (BigDecimal.ZERO.compareTo(price) < 0) {
            priceControl.setText(String.valueOf(price));
        }
    }

    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        // Passed through the quantity format, as in onAfterDismiss.
        qtyControl.setText(PriceQtyFormatter.formatQty(qty, mvQtyFormat));
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        super.setQtyDecimal(qtyDecimal);
        // The quantity control takes the new decimal format, and its current text is rewritten as
        // a plain number, which avoids exponent forms such as 1E+3.
        mvQtyFormat = PriceQtyFormatter.getDecimalFormat(qtyDecimal);
        qtyControl.setTextFormat(mvQtyFormat);
        qtyControl.setText(Utils.parseBigDecimal(qtyControl.getText()).toPlainString());
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteResp) {
        super.setQuoteInfo(quoteResp);
        // The base handler runs first; a missing response or quote stops here.
        if (quoteResp == null || quoteResp.getQuote() == null) return;
        // Any exception is logged, and the remaining updates for this quote are skipped.
        try {
            MdsQuoteInfoResp quote = quoteResp.getQuote();
            // Last price is stored before the prefill so that setPrice and getEffectivePrice see
            // the new value.
            mvLastPrice = quote.getLastPrice();
            // Prefills only from nominal or snapshot quotes, and only empty price fields, so a price the
            // user typed is kept.
            if ((quote.getQuoteType() == MdsQuoteType.NominalPrice || quote.getQuoteType() == MdsQuoteType.Snapshot)
                    && quote.isPreFillPrice() && mvPreFillPrice
                    && (OrderType.STOP_ORDER == mvOrderType
                        ? Utils.parseBigDecimal(Utils.trim(stopLossTriggerPriceControl.getText())).compareTo(BigDecimal.ZERO) == 0
                            && Utils.parseBigDecimal(Utils.trim(lowLimitPriceControl.getText())).compareTo(BigDecimal.ZERO) == 0
                        : Utils.parseBigDecimal(Utils.trim(priceControl.getText())).compareTo(BigDecimal.ZERO) == 0)) {
                setPrice(mvLastPrice);
            }
            // 當前揭示 買價/賣價
            bidPrice = quote.getBidPrice();
            askPrice = quote.getAskPrice();
            // Bid, ask and last price are refreshed, and max buy and the reference amount are
            // recomputed on every quote.
            updateMaxBuy(getEffectivePrice());
            updateReferenceAmount();
        } catch (Exception e) {
            Logr.e("##### HKCN input view setQuoteInfo: " + e.getMessage());
        }
    }

    @Override
    public void setSide(Side side) {
        super.setSide(side);
        // Switches between the top and bottom amount rows whenever the side changes.
        updateAmountRows(side);
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        super.setSpreadTableCode(spreadTableCode);
        // All four price controls get the same account, market and spread table, so their tick
        // steps agree.
        priceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        stopLossTriggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        lowLimitPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }

    /**
     * Checks run in order and stop at the first failure: HKEX preset disclaimer, account opening,
     * price, sell-only type, trigger and stop prices, quantity, lot multiple.
     */
    @Override
    public boolean vldEnterOrder(Side side) {
        // No activity means no dialog can be shown, so validation fails at once.
        if (mActivity == null) return false;
        // 香港市場 限價單/條件單 需判斷是否已勾選[不提醒]風險控管通知
        if (mvCurrentMarketID == MarketID.HKEX
                && (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.LIMIT_ORDER)
                && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {
            // Both buttons close the dialog and the method returns false either way; the confirm
            // button opens the disclaimer screen.
            CustomDialog.confirm(mActivity, getLabelString("INPUTORDER023"), getLabelString("label_goto"), getLabelString("label_back"),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            ((BaseNewActivity) mActivity).startActivity("110018", new ActivityLaunchArgument("OrderDisclaimerInfo"));
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                        }
                    });
            return false;
        }
        // 尚未開戶
        if (!((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) {
            return false;
        }
        // mvOrderType is dereferenced here, so an order type must have been set before validating.
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
        // The main price is checked only for types whose config enables price entry, excluding
        // stop, auction and market.
        if (tabInfo != null && tabInfo.isEnablePrice() && mvOrderType != OrderType.STOP_ORDER
                && mvOrderType != OrderType.AUCTION_ORDER && mvOrderType != OrderType.MARKET_ORDER) {
            String priceStr = priceControl.getText();
            if (Utils.isNullOrEmpty(priceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            BigDecimal price = Utils.parseBigDecimal(priceStr);
            // Zero or anything below the configured minimum fails; for example, with a minimum of
            // 0.01, a typed 0.005 is rejected.
            if (price.compareTo(BigDecimal.ZERO) == 0 || price.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        // 僅支援賣出交易單
        if (Side.BUY == side && WinvestConfig.getInstance().checkOnlySupportSellOrderType(mvOrderType, mvCurrentMarketID.getCode())) {
            ToastUtils.showToast(String.format(getLabelString("label_not_support_ordertype_buy_tip"),
                    getLabelString(tabInfo == null ? mvOrderType.name() : tabInfo.getLabelID()).toLowerCase()));
            return false;
        }
        // A trigger order checks one condition price, and OCO and stop check two; other types
        // check none.
        ArrayList<String> conditionPrices = new ArrayList<>();
        if (mvOrderType == OrderType.TRIGGER_ORDER) {
            conditionPrices.add(triggerPriceControl.getText());
        } else if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            conditionPrices.add(stopLossTriggerPriceControl.getText());
            conditionPrices.add(lowLimitPriceControl.getText());
        }
        for (String conditionPrice : conditionPrices) {
            if (Utils.isNullOrEmpty(conditionPrice)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            // A non-empty value must also be above zero.
            if (CompareToUtil.isLessEqualZero(conditionPrice)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        String qtyStr = qtyControl.getText();
        if (Utils.isNullOrEmpty(qtyStr)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }
        // Quantity is parsed as a double, and zero is rejected with the same key as the lot check
        // below.
        double qty = Utils.parseDouble(qtyStr);
        if (qty == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        }
        // 數量欄位 是否驗證為每手數量的倍數 (odd-lot orders are exempt)
        if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate") && mvOrderType != OrderType.ODD_LOT_ORDER) {
            BigDecimal lotSize = Utils.parseBigDecimal(mvLotSize);
            // Traced with a lot of 500: 1500 leaves remainder 0 and passes, while 1250 leaves 250
            // and fails. A zero lot skips the check.
            if (lotSize.compareTo(BigDecimal.ZERO) != 0 && BigDecimal.valueOf(qty).remainder(lotSize).compareTo(BigDecimal.ZERO) != 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
        }
        // All checks passed; newOrder can now build the order from the same fields.
        return true;
    }
}

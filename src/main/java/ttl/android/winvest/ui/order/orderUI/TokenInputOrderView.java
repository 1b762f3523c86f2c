/*
 * Drives an order-entry form for a token symbol, with price, quantity, trade-amount, trigger,
 * stop-loss and low-limit rows that are shown or hidden by order type. The base class pushes
 * settings in through the overridden setters (market, lot size, decimals, price, quote, buying
 * power), and this view reformats its controls and recomputes the derived displays: maximum
 * buyable quantity and reference amount. Price and quantity edits set qtyChanged, and a later
 * focus loss or keyboard Done asks doOrderInputChanged for CalculateNetAmt. Amount edits set
 * amountChanged and lead to CalculateMaxQty. setNetAmt and setMaxQty write amounts or quantities
 * into the fields while updatingFlag is held. The inputValues snapshot of price, quantity and
 * amount lets unchanged input skip recalculation, and vldEnterOrder checks the inputs that
 * newOrder packages into an OrderInfoResp.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import ttl.android.utility.CompareToUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.IDialogDismissListener;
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
 * Registers itself as the click, span-value and dismiss listener of its own controls and popups,
 * so the onValueChanged overloads receive events from the price, quantity, low-limit and amount
 * controls, and onAfterDismiss receives results from the trigger-side, fix-price and max buy/sell
 * popups. Fields prefixed mv come from AbsInputOrderView.
 */
public class TokenInputOrderView extends AbsInputOrderView {
    // 价格label
    private ttlTextView priceLabel;

    // 数量label
    private ttlTextView qtyLabel;

    // 金额label
    private ttlTextView amountLabel;

    // 最大可买,卖
    private ttlTextView maxBuyText, maxSellLabel;

    // 购买力
    private ttlTextView buyingPowerLabel;

    // 参考总额
    private ttlTextView referenceAmtText, referenceAmtLabel;

    // 条件方向
    private ttlTextView triggerSideValue;

    // 价格input
    private ttlPriceSpanControl priceControl;

    // 条件价格input
    private ttlPriceSpanControl triggerPriceControl;

    // 止损触发价格input
    private ttlPriceSpanControl stopLossTriggerPriceControl;

    // 止损下限价格input
    private ttlPriceSpanControl lowLimitPriceControl;

    //数量input
    private ttlPriceSpanControl qtyControl;

    //金额input
    private ttlPriceSpanControl amountControl;

    // 货币
    private ttlTextView currencyText;
    // 数量货币单位
    private ttlTextView qtyCurrencyText;
    // 金额货币单位
    private ttlTextView amountCurrencyText;
    // 条件货币单位
    private ttlTextView triggerCurrencyText;
    // 止损触发价行 货币单位
    private ttlTextView stopLossCurrencyText;
    // 止损下限价行 货币单位
    private ttlTextView minSellCurrencyText;


    // 价格行所在的layout
    private ttlLinearLayout priceLayout;

    /**
     * Each icon opens a popup. onClickEvent marks it selected, and the popup's dismiss handler
     * clears that state again.
     */
    private ttlImageView fixPriceIcon, maxBuySellIcon, amountIcon;

    // 条件方向
    private ttlLinearLayout triggerSideLayout;

    // 条件相关布局
    private ttlLinearLayout triggerLayout, stopLossTriggerLayout, lowLimitPriceLayout;

    // 数量input行所在的layout
    private ttlLinearLayout qtyLayout;

    /**
     * Anchor row for the amount-level popup opened from amountIcon.
     */
    private ttlLinearLayout amountPriceLayout;

    // 价格label
    private ttlTextView stopLossTriggerPriceLabel;
    /**
     * Along with stopLossTriggerPriceLabel, carries a right-hand check icon; setListener wires
     * that icon to show an explanatory alert.
     */
    private ttlTextView minSellPriceLabel;

    /**
     * The max buy/sell, trigger-type and fix-price popups are created on first click, then kept
     * and reused, with this view as their dismiss listener.
     */
    private OrderMaxBuySellPopup maxBuySellPopup = null;
    private TriggerTypePopup triggerTypePopup = null;
    private OrderFixPricePopup fixPricePopup = null;

    /**
     * Starts as the first entry of triggerTypes in initTriggerTypes and is replaced when the
     * trigger-side popup is dismissed with a choice; newOrder copies its order type for
     * TRIGGER_ORDER.
     */
    private TriggerTypeFling selectedTriggerType;

    /**
     * Held while the view writes controls itself, so that the two-argument onValueChanged returns
     * at once instead of treating the write as user input.
     */
    private AtomicBoolean updatingFlag = new AtomicBoolean(false);

    // 参考价格
    private BigDecimal lastPrice;
    /**
     * bidPrice and askPrice are recorded only from Lv2 quotes, and lastPrice from every quote that
     * has a body; the fix-price popup's choices copy one of them into the price field. reset(true)
     * sets all three to zero.
     */
    private BigDecimal bidPrice;
    private BigDecimal askPrice;

    /**
     * maxBuyQty is derived in updateQtyText, maxSellQty comes from setAvailableQty, and both
     * buying-power values come from setBuyingPower. The popups read these values.
     */
    private BigDecimal maxBuyQty = BigDecimal.ZERO;
    private BigDecimal maxSellQty = BigDecimal.ZERO;
    private BigDecimal buyingPowerAmount = BigDecimal.ZERO;
    private BigDecimal buyingPowerQty = BigDecimal.ZERO;
    /**
     * Shared zero, used for the multiplier test in recalcReferenceAmt and for the resets in
     * reset(true).
     */
    private BigDecimal zeroValue = BigDecimal.ZERO;

    /**
     * Raw list of TriggerTypeFling entries, rebuilt by initTriggerTypes on every setMarketID call
     * and handed to the trigger-type popup on each open.
     */
    private ArrayList triggerTypes;
    /**
     * Holds the last known price, quantity and net amount, keyed by the three constants below. It
     * is filled with zeros in findViewById, updated by saveInputValues, and zeroed again by
     * setSymbolCode and reset(true). Comparing against it lets an unchanged input skip a
     * calculation request.
     */
    private Map inputValues;
    private final String priceKey = "price";
    private final String qtyKey = "qty";
    private final String netAmtKey = "netAmt";
    /**
     * Deferred-work flags. onValueChanged sets them as the user types, and the focus-loss and Done
     * handlers in setListener clear them before running the calculation. qtyChanged is shared by
     * the price and quantity fields.
     */
    private volatile boolean amountChanged = false;
    private volatile boolean qtyChanged = false;

    /**
     * Reacts to every keystroke-level change from the registered span controls without calling the
     * server. An amount edit only marks amountChanged. A price, quantity or low-limit edit
     * recomputes the reference amount locally and marks qtyChanged, so the net-amount request
     * waits for focus loss or Done.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase view, BigDecimal value) {
        if (updatingFlag.get()) {
            return;
        }
        // Raised for the whole handler, so any value-change callback raised while it runs returns
        // at the check above.
        updatingFlag.set(true);
        NBigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        NBigDecimal amount = Utils.parseBigDecimal(amountControl.getText());
        if (view == amountControl) {
            // 输入amt
            amountChanged = true;
        } else if (view == priceControl || view == qtyControl || view == lowLimitPriceControl) {
            // 输入price或者qty
            BigDecimal actualPrice = getEffectivePrice();
            // Only a price change alters the affordable quantity. Quantity and low-limit edits
            // leave maxBuyText as it is.
            if (view == priceControl) {
                updateQtyText(buyingPowerAmount, actualPrice, buyingPowerQty);
            }
            // Passing false updates only the reference text. The amount field is left for the
            // net-amount result that setNetAmt writes later.
            recalcReferenceAmt(false);
            qtyChanged = true;
        }
        updatingFlag.set(false);
    }

    /**
     * Unlike the two-argument overload, this one does not test updatingFlag, and it requests the
     * net amount at once for price or quantity events instead of waiting for focus loss.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase view, int type, BigDecimal value) {
        if (view == priceControl || view == qtyControl) {
            qtyChanged = true;
            recalcNetAmt();
        }
    }

    public TokenInputOrderView(Context context) {
        super(context);
    }


    /**
     * Wraps a trigger side in a TriggerTypeFling that carries the side's own label id, so the
     * popup and triggerSideValue can display it.
     */
    private void addTriggerType(TriggerSide orderType) {
        TriggerTypeFling fling = new TriggerTypeFling();
        fling.setOrderType(orderType);
        fling.setFlingLabelID(orderType.getLabelID());
        triggerTypes.add(fling);
    }

    /**
     * Sets maxBuyQty and its text by precedence. A positive qty is taken as is. Otherwise a
     * positive amount divided by a positive price gives the quantity, floored to a whole lot.
     * Otherwise the result is zero. For example, amount 2000, price 3, 0 quantity decimals and lot
     * size 100 gives 666, then 666 - 66 = 600. The lot branch needs mvLotSize to be non-null and
     * non-zero, because BigDecimal.remainder throws ArithmeticException on a zero divisor.
     */
    private void updateQtyText(BigDecimal amt, BigDecimal price, BigDecimal qty) {
        BigDecimal amount = amt;
        // A positive server quantity wins even when a price is available, and it is shown without
        // rounding to the lot size.
        if (qty != null && qty.compareTo(BigDecimal.ZERO) > 0) {
            maxBuyQty = qty;
            maxBuyText.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
            return;
        }
        if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
            if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
                // DOWN at mvQtyDecimal places. With 0 decimals, 1001 / 2 = 500.5 rounds to
                // 500, and 2000 / 3 = 666.67 rounds to 666.
                BigDecimal qtyTmp = amount.divide(price, mvQtyDecimal, RoundingMode.DOWN);
                // Removes the part below a full lot, so that 1234 with lot size 100 becomes 1234 -
                // 34 = 1200.
                maxBuyQty = qtyTmp.subtract(qtyTmp.remainder(mvLotSize));
                maxBuyText.setText(FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat));
                return;
            } else {
                maxBuyQty = BigDecimal.ZERO;
                maxBuyText.setText(FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat));
                return;
            }
        }
        // Reached when the amount is null, zero or negative.
        maxBuyQty = BigDecimal.ZERO;
        maxBuyText.setText(FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat));
    }

    /**
     * Writes the reference amount text, coloured by its sign through the profit/loss colour. It
     * also writes the amount input when isUpdateAmt is true. Callers that pass true should hold
     * updatingFlag, as setNetAmt does, so the write is not taken as a user amount edit.
     */
    private void updateReferenceAmt(BigDecimal amount, boolean isUpdateAmt) {
        referenceAmtText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(amount));
        referenceAmtText.setText(FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));
        if (isUpdateAmt) {
            amountControl.setText(FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));
        }
    }


    /**
     * Parses the current price, quantity and amount texts into inputValues. isPriceQtyChanged and
     * recalcMaxQty later compare new input against this snapshot.
     */
    private void saveInputValues() {
        String priceStr = priceControl.getText();
        String qtyStr = qtyControl.getText();
        String netAmtStr = amountControl.getText();
        inputValues.put(priceKey, Utils.parseBigDecimal(priceStr));
        inputValues.put(qtyKey, Utils.parseBigDecimal(qtyStr));
        inputValues.put(netAmtKey, Utils.parseBigDecimal(netAmtStr));
    }

    /**
     * Local estimate of the order value: effective price times quantity, times the contract
     * multiplier when it is positive. For example, price 1.5 and quantity 200 give 300; a
     * multiplier of 10 makes it 3000, and a null or zero multiplier leaves 300. A null price or
     * quantity yields zero.
     */
    private void recalcReferenceAmt(boolean updateConsAmt) {
        BigDecimal price = getEffectivePrice();
        NBigDecimal orderQty = Utils.parseBigDecimal(qtyControl.getText());
        BigDecimal value = BigDecimal.ZERO;
        if (price != null && orderQty != null) {
            value = price.multiply(orderQty);
        }
        // zeroValue < mvMultiplier holds only for a strictly positive multiplier.
        if (mvMultiplier != null && zeroValue.compareTo(mvMultiplier) < 0) {
            value = value.multiply(mvMultiplier);
        }
        updateReferenceAmt(value, updateConsAmt);
    }

    /**
     * Applies skin colour and drawable resource ids to labels, dividers, currency suffixes and
     * icons, and shows a down arrow at the end of the trigger-side value. It must run after
     * findViewById has bound the fields it uses.
     */
    private void initTheme(View view) {
        ((ttlTextView) view.findViewById(R.id.txtTriggerPrice)).setTextColorRscID("sys_font_color");
        ((ttlTextView) view.findViewById(R.id.txtTriggerSideLabel)).setTextColorRscID(
                "sys_font_color");
        triggerSideValue.setTextColorRscID("sys_font_sub_color");
        triggerSideValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_downarr"),
                null
        );

        ((ttlTextView) view.findViewById(R.id.txtMaxBuyLabel)).setTextColorRscID("sys_font_color");
        maxBuyText.setTextColorRscID("buy_sell_font_green_color");

        ((ttlTextView) view.findViewById(R.id.txtMaxSellLabel)).setTextColorRscID(
                "sys_font_color");
        maxSellLabel.setTextColorRscID("buy_sell_font_red_color");

        ((ttlTextView) view.findViewById(R.id.txtBuyingPowerLabel)).setTextColorRscID(
                "sys_font_color");
        buyingPowerLabel.setTextColorRscID("sys_font_color");

        referenceAmtLabel.setTextColorRscID("sys_font_color");
        // Labels depend on the current order type. setOrderType sets both labels again whenever
        // the type changes.
        referenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        referenceAmtText.setTextColorRscID("sys_font_color");

        priceLabel.setTextColorRscID("sys_font_color");

        currencyText.setTextColorRscID("sys_font_sub_color");
        qtyCurrencyText.setTextColorRscID("sys_font_sub_color");
        amountCurrencyText.setTextColorRscID("sys_font_sub_color");
        triggerCurrencyText.setTextColorRscID("sys_font_sub_color");
        stopLossCurrencyText.setTextColorRscID("sys_font_sub_color");
        minSellCurrencyText.setTextColorRscID("sys_font_sub_color");

        qtyLabel.setTextColorRscID("sys_font_color");

        amountLabel.setTextColorRscID("sys_font_color");
        amountLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));

        ((ttlTextView) view.findViewById(R.id.divider1)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider2)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider3)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider4)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider5)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider6)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider7)).setBackgroundColorRscID(
                "sys_separate_bg_color");
        ((ttlTextView) view.findViewById(R.id.divider8)).setBackgroundColorRscID(
                "sys_separate_bg_color");

        fixPriceIcon.setDrawableRscID("bg_trading_btn_price");
        maxBuySellIcon.setDrawableRscID("bg_trading_btn_pty");
        amountIcon.setDrawableRscID("bg_trading_btn_pty");
    }

    /**
     * Requests a net-amount calculation for the typed price and quantity. If either is zero, the
     * amount is set to zero locally through setNetAmt, which also refreshes the snapshot. Unlike
     * isPriceQtyChanged, this method does not compare against the snapshot, so a request is sent
     * even when nothing changed.
     */
    private void recalcNetAmt() {
        BigDecimal price = getPrice();
        BigDecimal qty = getQty();
        BigDecimal zero = BigDecimal.ZERO;
        if (price.compareTo(zero) == 0 || qty.compareTo(zero) == 0) {
            setNetAmt(zero);
            return;
        }
        doOrderInputChanged(
                OrderInputType.CalculateNetAmt, qty
        );
    }

    /**
     * Requests the largest quantity for the entered amount. It returns early when the amount
     * equals the snapshot. A zero amount sets the quantity to 0 and refreshes the snapshot without
     * a request. For example, with snapshot amount 3000, typing 3000 does nothing, 0 clears the
     * quantity, and 4500 sends CalculateMaxQty with 4500.
     */
    private void recalcMaxQty() {
        BigDecimal amt = Utils.parseBigDecimal(amountControl.getText());
        BigDecimal oldAmtValue = (BigDecimal) inputValues.get(netAmtKey);
        if (amt.compareTo(oldAmtValue) == 0) {
            return;
        }
        BigDecimal zero = BigDecimal.ZERO;
        if (amt.compareTo(zero) == 0) {
            qtyControl.setText(Utils.trim(zero));
            saveInputValues();
            return;
        }

        doOrderInputChanged(
                OrderInputType.CalculateMaxQty, amt
        );
    }

    /**
     * Gate for the focus-loss and Done handlers. It returns false when price and quantity both
     * equal the snapshot, and also when either is zero, after first writing a zero net amount. For
     * example, with snapshot price 2 and quantity 100, a quantity of 200 returns true, while a
     * quantity of 0 sets the amount to zero and returns false.
     */
    private boolean isPriceQtyChanged() {
        BigDecimal price = getPrice();
        BigDecimal qty = getQty();
        BigDecimal oldPrice = (BigDecimal) inputValues.get(priceKey);
        BigDecimal oldQty = (BigDecimal) inputValues.get(qtyKey);

        if (price.compareTo(oldPrice) == 0 && qty.compareTo(oldQty) == 0) {
            return false;
        }

        BigDecimal zero = BigDecimal.ZERO;
        if (price.compareTo(zero) == 0 || qty.compareTo(zero) == 0) {
            setNetAmt(zero);
            return false;
        }

        return true;
    }

    /**
     * Shows the max buy/sell icon only if the company flag is enabled and, when a side-code list
     * is configured, that list contains the character of the given side. An empty or absent list
     * allows both sides. INVISIBLE keeps the icon's space in the layout.
     */
    private void updateMaxBuySellVisibility(Side side) {
        boolean visibility = (Boolean) mvAppInstance.getCompanyProperty(
                "VATradeMaxBSQtyDisplayEnable");

        if (visibility) {
            // The side-code list is read from the flag's key with SideCode appended.
            String sideCode = (String) mvAppInstance.getCompanyProperty(
                    "VATradeMaxBSQtyDisplayEnable".concat("SideCode"));
            if (!Utils.isNullOrEmpty(sideCode) && !sideCode.contains(side.getSideChar())) {
                visibility = false;
            }
        }
        maxBuySellIcon.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Rebuilds the trigger choices from Up and Down in that order, keeping any that pass
     * isValidTriggerSide. It then selects the first one and refreshes the label. Because this runs
     * on every setMarketID, a market change resets the selection to Up, and triggerSideValue must
     * already be bound.
     */
    private void initTriggerTypes() {
        triggerTypes = new ArrayList();
        Stream<TriggerSide> triggers = Arrays
                .stream(new TriggerSide[]{TriggerSide.Up, TriggerSide.Down});
        triggers
                .filter(trigger ->
                        isValidTriggerSide(trigger)
                )
                .forEach(trigger ->
                        addTriggerType(trigger)
                );
        selectedTriggerType = (TriggerTypeFling) triggerTypes.get(0);
        triggerSideValue.setLabelID(selectedTriggerType.getFlingLabelID());
        triggerSideValue.changeLanguage();
    }


    /**
     * Price used for local estimates, which can differ from the typed price. When the order type's
     * tab has price entry disabled, lastPrice is used; a STOP_ORDER uses the low-limit price. The
     * stop check comes second, so it overrides the tab rule. A null order type leaves the typed
     * price.
     */
    private BigDecimal getEffectivePrice() {
        BigDecimal actualPrice = Utils.parseBigDecimal(priceControl.getText());
        if (mvOrderType != null) {
            OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(
                    mvOrderType.name());
            if (tabInfo != null && !tabInfo.isEnablePrice()) {
                actualPrice = lastPrice;
            }
            if (mvOrderType == OrderType.STOP_ORDER) {
                actualPrice = Utils.parseBigDecimal(lowLimitPriceControl.getText());
            }
        }
        return actualPrice;
    }

    /**
     * Clears price fields on an order-type switch. For HKEX, LIMIT_ORDER keeps every field, while
     * OCO_ORDER and STOP_ORDER clear only the main price and keep the trigger, stop-loss and
     * low-limit values. Every other market or type clears those three secondary fields and keeps
     * the main price.
     */
    private void clearPriceInputs() {
        if (mvCurrentMarketID == MarketID.HKEX) {
            if (mvOrderType == OrderType.LIMIT_ORDER
                    || mvOrderType == OrderType.OCO_ORDER
                    || mvOrderType == OrderType.STOP_ORDER) {
                if (mvOrderType == OrderType.OCO_ORDER
                        || mvOrderType == OrderType.STOP_ORDER) {
                    priceControl.setText("");
                }
                return;
            }
        }
        lowLimitPriceControl.setText("");
        stopLossTriggerPriceControl.setText("");
        triggerPriceControl.setText("");
    }

    /**
     * Starts the snapshot at zero, so the first real input compares as changed. It runs from
     * findViewById, and setSymbolCode and reset rely on the map already existing.
     */
    private void initInputValues() {
        inputValues = new HashMap();
        inputValues.put(priceKey, BigDecimal.ZERO);
        inputValues.put(qtyKey, BigDecimal.ZERO);
        inputValues.put(netAmtKey, BigDecimal.ZERO);
    }

    /**
     * The only filter used by initTriggerTypes: it rejects null sides.
     */
    private static boolean isValidTriggerSide(TriggerSide triggerSide) {
        return triggerSide != null;
    }

    /**
     * Reapplies localized labels and input hints, then setCurrencyCode redraws the currency
     * suffixes for the new language before the base class refreshes its own texts.
     */
    @Override
    public void changeLanguage() {
        priceLabel.setText(getLabelString("label_price"));
        priceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_qty"));
        stopLossTriggerPriceLabel.setText(getLabelString("label_tigger_price"));
        minSellPriceLabel.setText(getLabelString("label_min_sell_price"));
        stopLossTriggerPriceControl.setTextHint(getLabelString("label_tigger_price"));
        lowLimitPriceControl.setTextHint(getLabelString("label_min_sell_price"));
        triggerPriceControl.setTextHint(getLabelString("label_price"));
        amountControl.setTextHint(getLabelString("label_trade_amount"));

        setCurrencyCode(mvCurrencyCode);
        super.changeLanguage();
    }

    /**
     * Binds every control from the inflated layout and configures the amount input: no step
     * buttons, a minus sign allowed and no size limit. It then applies the theme, clear icons and
     * max buy/sell visibility, and writes the initial max quantities. initTheme must follow the
     * bindings above it, and initInputValues sets up the snapshot used by later setters.
     */
    @Override
    protected void findViewById(View view) {
        priceLayout = view.findViewById(R.id.layoutPrice);
        priceControl = view.findViewById(R.id.spPriceControl);
        priceLabel = view.findViewById(R.id.txtPrice);
        fixPriceIcon = view.findViewById(R.id.imgFixPrice);

        qtyLayout = view.findViewById(R.id.layoutQty);
        amountPriceLayout = view.findViewById(R.id.layoutAmountPrice);
        qtyControl = view.findViewById(R.id.spQtyControl);
        qtyControl.setTextHint(getLabelString("label_qty"));
        maxBuySellIcon = view.findViewById(R.id.imgMaxBuySell);
        qtyCurrencyText = findViewById(R.id.txtQtyCurrency);
        amountControl = view.findViewById(R.id.spAmountControl);
        amountControl.setHideOperationBtn(true);
        // Lets the amount input accept a minus sign, matching updateReferenceAmt, which can show
        // negative amounts in their own colour.
        amountControl.appendDigitChars('-');
        amountControl.setLimitMaxSize(false);
        amountCurrencyText = findViewById(R.id.txtAmountCurrency);
        amountIcon = view.findViewById(R.id.imgAmount);
        qtyLabel = findViewById(R.id.txtQtyLabel);

        triggerLayout = view.findViewById(R.id.layoutTrigger);
        triggerSideLayout = view.findViewById(R.id.layoutTriggerSide);
        triggerSideValue = view.findViewById(R.id.txtTriggerSideValue);
        triggerPriceControl = view.findViewById(R.id.spTriggerPrice);

        stopLossTriggerLayout = (ttlLinearLayout) view.findViewById(R.id.layoutStopLossTrigger);
        lowLimitPriceLayout = (ttlLinearLayout) view.findViewById(R.id.layoutLowLimitPrice);

        stopLossTriggerPriceLabel = (ttlTextView) view.findViewById(R.id.txtStopLossTiggerPrice);
        stopLossTriggerPriceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);

        stopLossTriggerPriceControl = (ttlPriceSpanControl) view.findViewById(
                R.id.spStopLossTiggerPrice);
        lowLimitPriceControl = (ttlPriceSpanControl) view.findViewById(R.id.spLowlimitPrice);

        minSellPriceLabel = view.findViewById(R.id.tv_min_sell_price);
        minSellPriceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);

        maxBuyText = (ttlTextView) view.findViewById(R.id.tv_max_buy);
        maxSellLabel = (ttlTextView) view.findViewById(R.id.tv_max_sell);
        buyingPowerLabel = (ttlTextView) view.findViewById(R.id.txtBuyingPower);
        referenceAmtText = view.findViewById(R.id.txtReferenceAmt);
        amountLabel = view.findViewById(R.id.txtAmountLabel);
        referenceAmtLabel = view.findViewById(R.id.txtReferenceAmtLabel);
        currencyText = findViewById(R.id.txtCurrency);
        triggerCurrencyText = findViewById(R.id.txtTriggerCurrency);
        stopLossCurrencyText = findViewById(R.id.txtStopLossTriggerCurrency);
        minSellCurrencyText = findViewById(R.id.txtMinSellCurrency);

        initTheme(view);
        addClearIcon(priceControl, qtyControl, amountControl, triggerPriceControl,
                stopLossTriggerPriceControl, lowLimitPriceControl);
        updateMaxBuySellVisibility(mvSide);

        maxBuyText.setText(
                FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat, true));
        maxSellLabel.setText(
                FormatManager.PriceQtyFormatter.formatQty(maxSellQty, mvQtyFormat, true));

        // Turns spread checking on the price input on or off according to the app's
        // MobilePriceValidate order setting.
        boolean vaPriceValidation = mvAppInstance
                .getOrderRequestInfoEnable("MobilePriceValidate");
        priceControl.setSpreadValid(vaPriceValidation);

        initInputValues();
    }

    /**
     * Always the raw price text, even for order types where getEffectivePrice substitutes another
     * price.
     */
    @Override
    public BigDecimal getPrice() {
        return Utils.parseBigDecimal(priceControl.getText());
    }

    /**
     * Parsed from the quantity input. recalcNetAmt and isPriceQtyChanged compare it with the
     * snapshot.
     */
    @Override
    public BigDecimal getQty() {
        return Utils.parseBigDecimal(qtyControl.getText());
    }

    /**
     * Layout resource inflated for this view; findViewById expects the ids it contains.
     */
    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_input_token;
    }

    /**
     * Copies the current inputs and symbol settings into a new OrderInfoResp. The price defaults
     * to the main price text. STOP_ORDER replaces it with the low-limit price and adds stop and
     * lowest-limit prices. OCO_ORDER keeps the main price and adds both. TRIGGER_ORDER sends the
     * selected trigger side and trigger price. Any other type keeps stop order type None.
     */
    @Override
    public OrderInfoResp newOrder(Side side) {
        OrderInfoResp orderResp = new OrderInfoResp();
        orderResp.setPriceDecimal(mvPriceDecimal);
        orderResp.setQtyDecimal(mvQtyDecimal);
        orderResp.setLotSize(mvLotSize);
        orderResp.setSide(side);
        // mvCurrentMarketID must already be set, because getCode is called on it directly.
        MarketID marketID = mvCurrentMarketID;
        orderResp.setCurrencyID(mvCurrencyCode);
        orderResp.setMarketID(marketID.getCode());
        orderResp.setSymbolCode(mvSymbolCode);
        orderResp.setSymbolName(mvSymbolName);
        orderResp.setOrderType(String.valueOf(
                (mvOrderType == null ? OrderType.UNKNOW : mvOrderType).identifier()));
        orderResp.setQty(Utils.trim(qtyControl.getText()));
        orderResp.setSpreadTableCode(mvSpreadTableCode);
        orderResp.setStopOrderType(TriggerSide.None);

        // Price
        orderResp.setPrice(Utils.trim(priceControl.getText()));

        // Set values
        if (mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.OCO_ORDER) {
            // For STOP and OCO orders the stop direction follows the side: BUY triggers Up and
            // SELL triggers Down. Any other side keeps None.
            if (Side.BUY == side) {
                orderResp.setStopOrderType(TriggerSide.Up);
            } else if (Side.SELL == side) {
                orderResp.setStopOrderType(TriggerSide.Down);
            }

            if (mvOrderType == OrderType.STOP_ORDER) {
                orderResp.setStopPrice(Utils.trim(stopLossTriggerPriceControl.getText()));
                orderResp.setLowestLimitPrice(Utils.trim(lowLimitPriceControl.getText()));
                orderResp.setPrice(Utils.trim(lowLimitPriceControl.getText()));
            } else if (mvOrderType == OrderType.OCO_ORDER) {
                orderResp.setStopPrice(Utils.trim(stopLossTriggerPriceControl.getText()));
                orderResp.setLowestLimitPrice(Utils.trim(lowLimitPriceControl.getText()));
            }
        } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
            orderResp.setStopOrderType(selectedTriggerType.getOrderType());
            orderResp.setStopPrice(Utils.trim(triggerPriceControl.getText()));
        }

        return orderResp;
    }

    /**
     * Handles results from the three cached popups. A trigger-side choice replaces
     * selectedTriggerType. A fix-price choice copies the last, bid or ask price into the price
     * field and then requests the net amount. A max buy/sell choice fills the quantity and
     * requests the net amount.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        if (DialogType.TRIGGER_SIDE_SELECTOR_DIALOG == dialogType) {
            if (obj != null && obj instanceof TriggerTypeFling) {
                selectedTriggerType = (TriggerTypeFling) obj;
                triggerSideValue.setLabelID(selectedTriggerType.getFlingLabelID());
                triggerSideValue.changeLanguage();
            }
        } else if (DialogType.ORDER_FIXPRICE_DIALOG == dialogType) {
            if (obj != null && obj instanceof OrderFixePriceFling) {
                OrderFixePriceFling fling = (OrderFixePriceFling) obj;
                // Bid and ask are zero after a symbol change until a Lv2 quote arrives, so Buy and
                // Sell can fill zero.
                if (fling.getType() == PriceFixType.Last) {
                    priceControl.setText(Utils.trim(lastPrice));
                } else if (fling.getType() == PriceFixType.Buy) {
                    priceControl.setText(Utils.trim(bidPrice));
                } else if (fling.getType() == PriceFixType.Sell) {
                    priceControl.setText(Utils.trim(askPrice));
                }
                qtyChanged = true;
                recalcNetAmt();
            }
            // Deselected whether or not a price was chosen.
            fixPriceIcon.setSelected(false);
        } else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == dialogType) {
            maxBuySellIcon.setSelected(false);
            if (obj != null) {
                BigDecimal selectedQty = (BigDecimal) obj;
                // A result of -1 is skipped. Any other value, including 0, is written to the
                // quantity.
                BigDecimal zero = new BigDecimal("-1");
                if (selectedQty.compareTo(zero) != 0) {
                    qtyControl
                            .setText(FormatManager.PriceQtyFormatter.formatQty(selectedQty, mvQtyFormat));
                    qtyChanged = true;
                    recalcNetAmt();
                }
            }
        }
    }

    /**
     * Opens one of four popups depending on which view was clicked. Widths and x offsets come from
     * the screen width. On a 1080-pixel screen the trigger popup is 360 wide at offset 720. The
     * max buy/sell popup is 1080 / 5 * 4 = 864 wide at offset 216 minus 10 dp. The amount popup is
     * 648 wide at offset 720.
     */
    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.txtTriggerSideValue) {
            if (triggerTypePopup == null) {
                triggerTypePopup = new TriggerTypePopup(mContext);
                triggerTypePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                triggerTypePopup.setDismissListener(this);
            }
            // The list and current choice are set again on every open, because setMarketID may
            // have rebuilt them since the popup was created.
            triggerTypePopup.setOrderTypes(triggerTypes);
            triggerTypePopup.setCurrentOrderType(selectedTriggerType);
            triggerTypePopup.showAsDropDown(triggerSideLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3, 0,
                    Gravity.LEFT
            );
            return;
        }

        if (v.getId() == R.id.imgMaxBuySell) {
            maxBuySellIcon.setSelected(true);
            if (maxBuySellPopup == null) {
                maxBuySellPopup = new OrderMaxBuySellPopup(mContext);
                maxBuySellPopup.setDismissListener(this);
                int width = Utils.getScreenWidth(mContext) / 5 * 4;
                maxBuySellPopup.setWidthAndHeight(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            maxBuySellPopup.setSymbolInfo(mvCurrentMarketID, mvSymbolCode);
            maxBuySellPopup.setTextFormat(mvQtyFormat);
            // STOP and OCO orders hide the buy side and show only the sellable quantity. Other
            // types also get a max buy figure from buying power, lot size and the raw typed price.
            if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
                maxBuySellPopup.setSideVisible(Side.BUY, View.GONE);
                maxBuySellPopup.setMaxSell(maxSellQty == null ? BigDecimal.ZERO : maxSellQty, mvLotSize);
            } else {
                maxBuySellPopup.setSideVisible(Side.BUY, View.VISIBLE);
                BigDecimal actualPrice = Utils.parseBigDecimal(priceControl.getText());
                maxBuySellPopup.setMaxBuy(buyingPowerAmount, mvLotSize, actualPrice);
                maxBuySellPopup.setMaxSell(maxSellQty == null ? BigDecimal.ZERO : maxSellQty, mvLotSize);
            }
            maxBuySellPopup.showAsDropDown(qtyLayout,
                    Utils.getScreenWidth(mContext) - (Utils.getScreenWidth(mContext) / 5) * 4
                            - Utils.dip2px(mContext, 10),
                    0, Gravity.LEFT
            );
            return;
        }

        if (v.getId() == R.id.imgFixPrice) {
            fixPriceIcon.setSelected(true);
            if (fixPricePopup == null) {
                fixPricePopup = new OrderFixPricePopup(mContext);
                fixPricePopup.setDismissListener(this);
                fixPricePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            fixPricePopup.init();
            fixPricePopup.showAsDropDown(priceLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3
                            - Utils.dip2px(mContext, 10),
                    0, Gravity.LEFT
            );
            return;
        }

        if (v.getId() == R.id.imgAmount) {
            amountIcon.setSelected(true);
            // Unlike the other popups, this one is created anew on each click and has its own
            // dismiss listener, so its result does not go through onAfterDismiss.
            OrderMaxBuySellPopup orderMaxBuySellPopup = new OrderMaxBuySellPopup(mContext,true);
            orderMaxBuySellPopup.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object obj) {
                    amountIcon.setSelected(false);
                    if (obj != null) {
                        BigDecimal bigDecimal = (BigDecimal) obj;
                        BigDecimal minValue = new BigDecimal("-1");
                        // -1 means no level was chosen. Otherwise the amount is written and
                        // recalcMaxQty runs at once. amountChanged is also set, so a later focus
                        // loss or Done on the amount field calls recalcMaxQty again, where the
                        // snapshot comparison decides whether another request is sent.
                        if (bigDecimal.compareTo(minValue) != 0) {
                            amountControl
                                    .setText(
                                            FormatManager.PriceQtyFormatter.formatPrice(bigDecimal,
                                                    mvAmountFormat));
                            amountChanged = true;
                            recalcMaxQty();
                        }
                    }
                }
            });
            int width = Utils.getScreenWidth(mContext) / 5 * 3;
            orderMaxBuySellPopup.setWidthAndHeight(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            orderMaxBuySellPopup.setSymbolInfo(mvCurrentMarketID, mvSymbolCode);
            orderMaxBuySellPopup.setTextFormat(mvAmountFormat);
            orderMaxBuySellPopup.calculateLevelAmount(buyingPowerAmount);
            orderMaxBuySellPopup.showAsDropDown(amountPriceLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3,
                    0, Gravity.LEFT
            );
        }
    }

    /**
     * Only acts when the symbol changed. It zeroes the snapshot, prices, quantities and buying
     * power, hides the currency suffixes when trade-currency display is on, and puts "-"
     * placeholders in the max and reference texts while emptying the price and quantity inputs.
     */
    @Override
    public void reset(boolean isSymbolChanged) {
        if (isSymbolChanged) {
            // inputValues is a raw Map, so its entries are cast to Map.Entry before being set back
            // to zero.
            for (Map.Entry entry : (Set<Map.Entry>) (inputValues.entrySet())) {
                entry.setValue(BigDecimal.ZERO);
            }

            lastPrice = zeroValue;
            bidPrice = zeroValue;
            askPrice = zeroValue;

            maxBuyQty = zeroValue;
            maxSellQty = zeroValue;
            buyingPowerAmount = zeroValue;
            buyingPowerQty = zeroValue;

            if (mvCheckTradeCurrency) {
                currencyText.setVisibility(View.GONE);
                currencyText.setText("");
                qtyCurrencyText.setVisibility(View.GONE);
                qtyCurrencyText.setText("");
                amountCurrencyText.setVisibility(View.GONE);
                amountCurrencyText.setText("");
                triggerCurrencyText.setVisibility(View.GONE);
                triggerCurrencyText.setText("");
                stopLossCurrencyText.setVisibility(View.GONE);
                stopLossCurrencyText.setText("");
                minSellCurrencyText.setVisibility(View.GONE);
                minSellCurrencyText.setText("");
            }

            maxBuyText.setText("-");
            maxSellLabel.setText("-");
            priceControl.setText("");
            qtyControl.setText("");
            referenceAmtText.setText("-");
            lowLimitPriceControl.setText("");
            stopLossTriggerPriceControl.setText("");
            triggerPriceControl.setText("");
        }
    }

    /**
     * The base class may pick new formats for the category, so they are pushed into each input
     * control again.
     */
    @Override
    protected void setAccountCategory(AccountCategory accountCategory) {
        super.setAccountCategory(accountCategory);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);
        stopLossTriggerPriceControl.setTextFormat(mvPriceFormat);
        lowLimitPriceControl.setTextFormat(mvPriceFormat);
        qtyControl.setTextFormat(mvQtyFormat);
        amountControl.setTextFormat(mvAmountFormat);
    }

    /**
     * Stores and displays the sellable quantity; the max buy/sell popup later offers it.
     */
    @Override
    public void setAvailableQty(BigDecimal availableQty) {
        maxSellQty = Utils.parseBigDecimal(availableQty);
        maxSellLabel
                .setText(FormatManager.PriceQtyFormatter.formatQty(maxSellQty, mvQtyFormat));
    }

    /**
     * Stores both buying-power values and shows the amount coloured by its sign. It then
     * recomputes maxBuyQty using lastPrice rather than the typed price, and refreshes the
     * reference amount.
     */
    @Override
    public void setBuyingPower(String buyingPower1Key, BigDecimal buyingPowerAmount,
            BigDecimal buyingPowerQty, DividendEnumType dividendType) {
        this.buyingPowerAmount = buyingPowerAmount;
        this.buyingPowerQty = buyingPowerQty;
        BigDecimal amount = buyingPowerAmount;
        buyingPowerLabel
                .setText(FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));

        updateQtyText(this.buyingPowerAmount, lastPrice, this.buyingPowerQty);

        recalcReferenceAmt(false);

        buyingPowerLabel.setTextColor(
                WinvestPreferenceManager.getInstance().getProfitLossColor((this.buyingPowerAmount))
        );
    }

    /**
     * When trade-currency display is on and a code is given, a "(currency)" suffix is shown on the
     * price, trigger, stop-loss, low-limit and amount rows. An empty code leaves the suffixes as
     * they were. The quantity row's suffix is set separately by setTokenInfo.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        if (!Utils.isNullOrEmpty(currencyCode) && mvCheckTradeCurrency) {
            currencyText.setVisibility(View.VISIBLE);
            currencyText.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            triggerCurrencyText.setVisibility(View.VISIBLE);
            triggerCurrencyText
                    .setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            stopLossCurrencyText.setVisibility(View.VISIBLE);
            stopLossCurrencyText
                    .setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            minSellCurrencyText.setVisibility(View.VISIBLE);
            minSellCurrencyText
                    .setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
            amountCurrencyText.setVisibility(View.VISIBLE);
            amountCurrencyText
                    .setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(currencyCode)));
        }
        super.setCurrencyCode(currencyCode);
    }

    /**
     * Wires the deferred-calculation flow. Value changes only set flags, and focus loss or
     * keyboard Done on a field clears the flag and runs the calculation. The price and quantity
     * handlers share qtyChanged, so whichever of the two fields is left first does the net-amount
     * work for both. The price handlers pass the price as the argument and the quantity handlers
     * pass the quantity.
     */
    @Override
    protected void setListener() {
        super.setListener();
        triggerSideValue.setOnClickListener(this);
        maxBuySellIcon.setOnClickListener(this);
        fixPriceIcon.setOnClickListener(this);
        amountIcon.setOnClickListener(this);
        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
        lowLimitPriceControl.setSpanValueChangeListener(this);
        priceControl.setSpanButtonListener(this);
        qtyControl.setSpanButtonListener(this);
        amountControl.setSpanValueChangeListener(this);
        // Clears the flag before recalculating, so a repeated focus change does not send a second
        // request.
        amountControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logr.d(amountChanged + ",focus:" + hasFocus);
                if (!hasFocus && amountChanged) {
                    amountChanged = false;
                    Logr.d("focus amt do qty calculate ");
                    recalcMaxQty();
                }
            }
        });
        amountControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the keyboard Done action or a hardware Enter key press, and consumes the
                // event by returning true. If the input method is not active, the calculation is
                // skipped and the flag stays set for the focus-loss handler.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (amountChanged) {
                            amountChanged = false;
                            Logr.d("keypad amt do qty calculate ");
                            recalcMaxQty();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        qtyControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logr.d(qtyChanged + ",focus:" + hasFocus);
                if (!hasFocus && qtyChanged) {
                    qtyChanged = false;
                    Logr.d("focus qty do amt calculate ");
                    // isPriceQtyChanged also writes a zero net amount when price or quantity is
                    // zero, and returns false in that case.
                    if (isPriceQtyChanged()) {
                        NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
                        doOrderInputChanged(OrderInputType.CalculateNetAmt, qty);
                    }
                }
            }
        });
        qtyControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (qtyChanged) {
                            qtyChanged = false;
                            Logr.d("keypad qty do amt calculate ");
                            if (isPriceQtyChanged()) {
                                NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
                                doOrderInputChanged(OrderInputType.CalculateNetAmt, qty);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Uses qtyChanged, not a price-specific flag.
        priceControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logr.d(qtyChanged + ",focus:" + hasFocus);
                if (!hasFocus && qtyChanged) {
                    qtyChanged = false;
                    Logr.d("focus price do amt calculate ");
                    if (isPriceQtyChanged()) {
                        NBigDecimal price = Utils.parseBigDecimal(priceControl.getText());
                        doOrderInputChanged(OrderInputType.CalculateNetAmt, price);
                    }
                }
            }
        });
        priceControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (qtyChanged) {
                            qtyChanged = false;
                            Logr.d("keypad price do amt calculate ");
                            if (isPriceQtyChanged()) {
                                NBigDecimal price = Utils.parseBigDecimal(priceControl.getText());
                                doOrderInputChanged(OrderInputType.CalculateNetAmt, price);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Handles taps on the right-hand icons of the stop-loss and low-limit labels by showing a
        // hint alert. The confirm listeners are empty, so OK only closes the alert.
        ViewUtil.TouchIconClickCallback callback = new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View v, ViewUtil.IconOrientationType type) {
                if (type == ViewUtil.IconOrientationType.RIGHT) {
                    if (v.getId() == R.id.tv_min_sell_price) {
                        CustomDialog.alert(mActivity, getLabelString("label_min_sell_hint_tips"),
                                getLabelString("label_ok"), new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                    }
                                });
                    } else if (v.getId() == R.id.txtStopLossTiggerPrice) {
                        CustomDialog.alert(mActivity, getLabelString("label_tigger_hint_tips"),
                                getLabelString("label_ok"), new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {

                                    }
                                });
                    }

                }
            }
        };
        ViewUtil.setTouchIconClick(stopLossTriggerPriceLabel, callback);
        ViewUtil.setTouchIconClick(minSellPriceLabel, callback);
    }

    /**
     * Makes the lot size the quantity step. When the quantity is empty or zero and pre-fill is
     * enabled, one lot is written and a net amount is requested. For example, with lot size 100
     * and an empty quantity, the field becomes 100.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);
        qtyControl.setSpread(lotSize);
        long qty = Utils.parseLong(Utils.trim(qtyControl.getText()));
        if (qty == 0 && mvPreFillQty) {
            qtyControl.setText(Utils.trim(mvLotSize));
            qtyChanged = true;
            recalcNetAmt();
        }
    }

    /**
     * A market change rebuilds the trigger choices and resets the selection to the first one.
     */
    @Override
    public void setMarketID(MarketID marketID) {
        super.setMarketID(marketID);
        initTriggerTypes();
    }

    /**
     * Writes a computed maximum quantity while holding updatingFlag, so onValueChanged neither
     * marks qtyChanged nor recomputes the reference amount. The value is floored to whole lots
     * only when the lot size is non-zero and maxQty is at least one lot. For example, with lot
     * size 100, 1234 becomes 1200, while 80 stays 80. The snapshot is not updated here.
     */
    @Override
    public void setMaxQty(BigDecimal maxQty) {
        super.setMaxQty(maxQty);
        updatingFlag.set(true);
        if (mvLotSize == null
                || mvLotSize.compareTo(BigDecimal.ZERO) == 0
                || maxQty.compareTo(mvLotSize) < 0) {
            qtyControl.setText(Utils.trim(maxQty));
        } else {
            BigDecimal qty = maxQty.subtract((maxQty).remainder(mvLotSize));
            qtyControl.setText(Utils.trim(qty));
        }
        updatingFlag.set(false);
    }

    /**
     * Writes a computed net amount into the reference text and the amount input while holding
     * updatingFlag, so the write is not counted as an amount edit. It then snapshots all three
     * inputs, so an unchanged price, quantity or amount skips the next request.
     */
    @Override
    public void setNetAmt(BigDecimal netAmt) {
        super.setNetAmt(netAmt);
        updatingFlag.set(true);
        updateReferenceAmt(netAmt, true);
        updatingFlag.set(false);
        saveInputValues();
    }

    /**
     * Reconfigures the form for a new order type. clearPriceInputs runs first, after the base
     * class has taken the type. The price input is enabled only when the type's tab allows price
     * entry; otherwise it is emptied and loses focus. Rows, hints and the fix-price icon are then
     * set per type, and both amount labels are relabelled.
     */
    @Override
    public void setOrderType(OrderType orderType) {
        super.setOrderType(orderType);

        clearPriceInputs();
        priceLabel.setText(getLabelString("label_price"));
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance()
                .getOrderTypeTabInfo(orderType.name());
        if (tabInfo != null && tabInfo.isEnablePrice()) {
            priceControl.setEnabled(true);
            priceControl.setFocusable(true);
        } else {
            priceControl.setEnabled(false);
            priceControl.setFocusable(false);
            priceControl.clearFocus();
            priceControl.setText("");
        }
        // Stays GONE unless the type is OCO_ORDER, so a STOP_ORDER hides the main price row and
        // uses the low-limit row instead.
        int priceVisiable = View.GONE;
        if (OrderType.AUCTION_ORDER == orderType) {
            priceLayout.setVisibility(View.VISIBLE);
            stopLossTriggerLayout.setVisibility(View.GONE);
            triggerLayout.setVisibility(View.GONE);
            fixPriceIcon.setEnabled(false);
            priceControl.setTextHint(getLabelString("label_order_type_auction"));
        } else if (OrderType.MARKET_ORDER == orderType) {
            priceLayout.setVisibility(View.VISIBLE);
            stopLossTriggerLayout.setVisibility(View.GONE);
            triggerLayout.setVisibility(View.GONE);
            fixPriceIcon.setEnabled(false);
            priceControl.setTextHint(getLabelString("label_order_type_market"));
        } else if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
            priceLabel.setText(getLabelString("label_limit_price"));
            fixPriceIcon.setVisibility(View.GONE);
            priceControl.setTextHint(getLabelString("label_limit_hint_tips"));
            stopLossTriggerLayout.setVisibility(View.VISIBLE);
            lowLimitPriceLayout.setVisibility(View.VISIBLE);
            triggerLayout.setVisibility(View.GONE);
            if (OrderType.OCO_ORDER == orderType) {
                priceVisiable = View.VISIBLE;
            }
            priceLayout.setVisibility(priceVisiable);
        } else if (OrderType.TRIGGER_ORDER == orderType) {
            stopLossTriggerLayout.setVisibility(View.GONE);
            triggerLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            fixPriceIcon.setEnabled(true);
            fixPriceIcon.setVisibility(View.VISIBLE);
            priceControl.setTextHint(getLabelString("label_price"));
            triggerPriceControl.setTextHint(getLabelString("label_price"));
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            stopLossTriggerLayout.setVisibility(View.GONE);
            triggerLayout.setVisibility(View.GONE);
            fixPriceIcon.setEnabled(true);
            fixPriceIcon.setVisibility(View.VISIBLE);
            priceControl.setTextHint(getLabelString("label_price"));
        }

        amountLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        referenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
    }

    /**
     * Pushes an external price into the form. AUCTION, MARKET and OCO orders ignore it. STOP_ORDER
     * copies it into both the stop-loss trigger and low-limit inputs. Other types fill the main
     * price and request the net amount. Each touched control gets its cursor moved and its focus
     * cleared.
     */
    @Override
    public void setPrice(BigDecimal price) {
        super.setPrice(price);
        if (OrderType.AUCTION_ORDER == mvOrderType
                || OrderType.MARKET_ORDER == mvOrderType
                || OrderType.OCO_ORDER == mvOrderType) {
        } else {
            String priceStr = Utils.trim(price);
            if (OrderType.STOP_ORDER == mvOrderType) {
                stopLossTriggerPriceControl.setText(priceStr);
                stopLossTriggerPriceControl.setTextSelection();
                stopLossTriggerPriceControl.clearFocus();
                lowLimitPriceControl.setText(priceStr);
                lowLimitPriceControl.setTextSelection();
                lowLimitPriceControl.clearFocus();
            } else {
                priceControl.setText(priceStr);
                priceControl.setTextSelection();
                priceControl.clearFocus();
                qtyChanged = true;
                recalcNetAmt();
            }
        }
    }

    /**
     * Builds the price format for the new decimal count and gives it to all four price inputs.
     * Only the main price text is parsed and written back afterwards.
     */
    @Override
    public void setPriceDecimal(int priceDecimal) {
        super.setPriceDecimal(priceDecimal);
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);
        stopLossTriggerPriceControl.setTextFormat(mvPriceFormat);
        lowLimitPriceControl.setTextFormat(mvPriceFormat);

        NBigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        priceControl.setText(String.valueOf(price));
    }

    /**
     * Formats the quantity with the current quantity format before writing it.
     */
    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
    }

    /**
     * Builds the quantity format for the new decimal count, then parses the quantity text and
     * writes it back.
     */
    @Override
    public void setQtyDecimal(int qtyDecimal) {
        super.setQtyDecimal(qtyDecimal);

        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
        qtyControl.setTextFormat(mvQtyFormat);
        NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
        qtyControl.setText(String.valueOf(qty));
    }

    /**
     * Applies a market quote. It records lastPrice and recomputes maxBuyQty from buying power. On
     * nominal or snapshot quotes it may pre-fill the price, and on Lv2 quotes it records bid and
     * ask. When the current order type has price entry disabled, the reference amount is
     * recomputed, since getEffectivePrice then uses lastPrice. mvOrderType must be set by this
     * point.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp quoteResp) {
        super.setQuoteInfo(quoteResp);

        if (quoteResp == null || quoteResp.getQuote() == null) {
            return;
        }
        MdsQuoteInfoResp quoteInfoResp = quoteResp.getQuote();

        // 更新最大可买
        lastPrice = quoteInfoResp.getLastPrice();
        updateQtyText(buyingPowerAmount, lastPrice, buyingPowerQty);

        if (quoteInfoResp.getQuoteType() == MdsQuoteType.NominalPrice
                || quoteInfoResp.getQuoteType() == MdsQuoteType.Snapshot) {
            // Pre-fill needs both the quote's flag and the view's mvPreFillPrice. setPrice may in
            // turn request a net amount.
            if (quoteInfoResp.isPreFillPrice() && mvPreFillPrice) {
                setPrice(lastPrice);
            }
        }

        // Lv2报价时记录买入价和卖出价
        if ("Lv2".equalsIgnoreCase(quoteInfoResp.getLevel())) {
            // Quotes at other levels keep the previous bid and ask values.
            bidPrice = quoteInfoResp.getBidPrice();
            askPrice = quoteInfoResp.getAskPrice();
        }

        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance()
                .getOrderTypeTabInfo(mvOrderType.name());
        if (tabInfo != null &&
                !tabInfo.isEnablePrice()) {
            recalcReferenceAmt(false);
        }
    }

    /**
     * The max buy/sell icon's visibility depends on the side, so it is checked again on each side
     * change.
     */
    @Override
    public void setSide(Side side) {
        super.setSide(side);
        updateMaxBuySellVisibility(side);
    }

    /**
     * Gives all four price inputs the same account category, market and spread table code.
     */
    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        super.setSpreadTableCode(spreadTableCode);
        priceControl
                .setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        stopLossTriggerPriceControl
                .setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        lowLimitPriceControl
                .setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerPriceControl
                .setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }

    /**
     * Zeroing the snapshot makes any price, quantity or amount entered for the new symbol count as
     * changed.
     */
    @Override
    public void setSymbolCode(String symbolCode) {
        super.setSymbolCode(symbolCode);
        for (Map.Entry entry : (Set<Map.Entry>) (inputValues.entrySet())) {
            entry.setValue(BigDecimal.ZERO);
        }
    }

    /**
     * When trade-currency display is on and a unit is given, the quantity row shows the token unit
     * in parentheses.
     */
    @Override
    public void setTokenInfo(String tokenCode, String tokenUnit, String tokenName) {
        if (!Utils.isNullOrEmpty(tokenUnit) && mvCheckTradeCurrency) {
            qtyCurrencyText.setVisibility(View.VISIBLE);
            qtyCurrencyText.setText(String.format("(%s)", tokenUnit));
        }
        super.setTokenInfo(tokenCode, tokenUnit, tokenName);
    }

    /**
     * Checks the form before an order is placed and stops at the first failure, showing a toast or
     * dialog. The checks run in this order: an activity is present, the HKEX disclaimer, account
     * opening for the currency, the main price, the trigger price, the stop-loss and low-limit
     * prices, and a non-empty, non-zero quantity. When MobileQtyValidate is enabled, the quantity
     * must also be a multiple of the lot size.
     */
    @Override
    public boolean vldEnterOrder(Side side) {
        if (mActivity == null) {
            return false;
        }
        if (mvCurrentMarketID == MarketID.HKEX) {
            if ((mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER
                    || mvOrderType == OrderType.LIMIT_ORDER)
                    && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {
                // The dialog offers to open the disclaimer screen, but validation returns false
                // whichever button is pressed.
                CustomDialog.confirm(mActivity, getLabelString("INPUTORDER023"),
                        getLabelString("label_goto"), getLabelString("label_back"),
                        new OnConfirmListener() {

                            @Override
                            public void onConfirmListener() {
                                ((BaseNewActivity) mActivity).startActivity(
                                        "110018",
                                        new ActivityLaunchArgument("OrderDisclaimerInfo")
                                );
                            }
                        }, new OnCancelsListener() {

                            @Override
                            public void onCancelListener() {

                            }
                        }
                );
                return false;
            }
        }

        if (!((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) {
            return false;
        }

        String priceStr = priceControl.getText();
        String qtyStr = qtyControl.getText();

        // STOP, AUCTION and MARKET orders skip this check. Every other type needs a price that is
        // non-zero and not below the app's minimum order price.
        if (mvOrderType != OrderType.STOP_ORDER && mvOrderType != OrderType.AUCTION_ORDER
                && mvOrderType != OrderType.MARKET_ORDER) {
            if (Utils.isNullOrEmpty(priceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            BigDecimal price = Utils.parseBigDecimal(priceStr);
            if (price.compareTo(BigDecimal.ZERO) == 0
                    || price.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        if (mvOrderType == OrderType.TRIGGER_ORDER) {
            String triggerPrice = triggerPriceControl.getText();
            if (Utils.isNullOrEmpty(triggerPrice)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            // The trigger price is rejected when CompareToUtil.isLessEqualZero reports it.
            if (CompareToUtil.isLessEqualZero(triggerPrice)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }

        if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            String stopLossTriggerPriceStr = stopLossTriggerPriceControl.getText();
            String lowLimitPriceStr = lowLimitPriceControl.getText();
            if (Utils.isNullOrEmpty(stopLossTriggerPriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            if (Utils.isNullOrEmpty(lowLimitPriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            if (CompareToUtil.isLessEqualZero(stopLossTriggerPriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
            if (CompareToUtil.isLessEqualZero(lowLimitPriceStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }

        }

        if (Utils.isNullOrEmpty(qtyStr)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }

        // Detect if the quantity is not zero
        double qty = Utils.parseDouble(qtyStr);
        if (qty == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        }

        // check the quantity is a multiple of the lot size
        boolean qtyCheck = mvAppInstance
                .getOrderRequestInfoEnable("MobileQtyValidate");

        if (qtyCheck) {
            // For example, quantity 250 with lot size 100 leaves remainder 50 and is rejected,
            // while 300 leaves 0 and passes.
            BigDecimal bigQty = BigDecimal.valueOf(qty);
            BigDecimal remainder = bigQty.remainder(Utils.parseBigDecimal(mvLotSize));
            if (remainder.compareTo(BigDecimal.ZERO) != 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
        }

        return true;
    }

}

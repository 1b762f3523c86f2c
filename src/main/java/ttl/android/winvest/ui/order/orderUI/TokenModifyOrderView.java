/*
 * Shows and edits the fields for changing an existing order: price, new quantity, trade amount,
 * the stop, trigger and lowest-limit prices, the maximum buy and sell quantities and the buying
 * power. setOrderInfoResp loads the order and calls setOrderType, which decides which layouts are
 * visible. vldEnterOrder checks the inputs, and newOrder writes the edited text back into the same
 * OrderInfoResp. Edits pass through onValueChanged, which keeps a local price × qty reference
 * amount current; the dirty flags hold back calls to doOrderInputChanged until a field loses focus
 * or the keyboard's done key is pressed. The updating flag mutes onValueChanged while the view
 * writes into its own controls, and originalValues keeps the price/qty/amount snapshot used to
 * skip recalculation when nothing changed.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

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
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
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
import ttl.android.winvest.ui.dialog.OrderMaxBuySellPopup;

/**
 * 交易-手机令牌-修改订单
 */
public class TokenModifyOrderView extends AbsInputOrderView {
    /**
     * Order being modified. setOrderInfoResp sets it, and newOrder fills it with the edited values
     * and returns it; while it is null, newOrder returns null and setAvailableQty takes the
     * non-sell path.
     */
    private OrderInfoResp orderInfo = null;
    //定价
    private ttlLinearLayout priceLayout;
    /**
     * Limit price input. For STOP_ORDER the effective price comes from lowLimitPriceControl
     * instead, both in resolvePrice and in newOrder.
     */
    private ttlPriceSpanControl priceControl;
    private ttlLinearLayout qtyLayout;
    /**
     * New quantity input; setLotSize makes its step size equal to the lot size.
     */
    private ttlPriceSpanControl qtyControl;
    private ttlTextView priceLabel;
    private ttlImageView fixPriceIcon;
    private ttlImageView maxBuySellIcon;
    private ttlTextView qtyCurrency;
    //stop trigger
    private ttlLinearLayout triggerLayout;
    private ttlLinearLayout triggerSideLayout;
    private ttlTextView triggerSideValue;
    /**
     * Stop price input used only by TRIGGER_ORDER; newOrder copies it into the new stop price.
     */
    private ttlPriceSpanControl triggerPriceControl;
    /**
     * Stop price input for STOP_ORDER and OCO_ORDER.
     */
    private ttlPriceSpanControl stopLossPriceControl;
    /**
     * Lowest limit price input for STOP_ORDER and OCO_ORDER; for STOP_ORDER it also supplies the
     * price used for amounts and for the new order price.
     */
    private ttlPriceSpanControl lowLimitPriceControl;
    private ttlTextView stopLossTriggerLabel;
    private ttlTextView minSellPriceLabel;
    private ttlLinearLayout stopLossTriggerLayout;
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlTextView triggerCurrency;
    private ttlTextView stopLossCurrency;
    private ttlTextView minSellCurrency;
    //最大购买力
    private ttlTextView maxBuyValue;
    private ttlTextView maxSellValue;
    /**
     * Created on the first fix-price click and reused afterwards; this view is its dismiss
     * listener.
     */
    private OrderFixPricePopup fixPricePopup = null;
    /**
     * Bid and ask are refreshed only by Lv2 quotes. Until the first one they stay null; after
     * reset(true) they are zero.
     */
    private BigDecimal bidPrice;
    private BigDecimal askPrice;
    /**
     * True while this view writes into its own controls, so onValueChanged ignores the changes
     * those writes cause.
     */
    private AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Latest maximum buy quantity computed by updateMaxQty; reset(true) zeroes it.
     */
    private BigDecimal maxBuyQty = BigDecimal.ZERO;
    /**
     * Maximum sell quantity from setAvailableQty, shown in maxSellValue.
     */
    private BigDecimal maxSellQty = BigDecimal.ZERO;
    /**
     * Buying power from setBuyingPower. It is the base for updateMaxQty and for the amount popup's
     * levels.
     */
    private BigDecimal buyingPower = BigDecimal.ZERO;
    /**
     * Extra value from setBuyingPower. When positive, updateMaxQty shows it as the maximum instead
     * of computing one from buying power.
     */
    private BigDecimal buyingPowerExtra = BigDecimal.ZERO;
    private ttlTextView buyingPowerValue;
    private ttlTextView referenceAmtView;
    private ttlLinearLayout amountLayout;
    private ttlPriceSpanControl amountControl;
    private ttlTextView amountCurrency;
    private BigDecimal pendingAmount = BigDecimal.ZERO;
    private ttlImageView amountIcon;
    private ttlTextView amountLabel;
    private ttlTextView referenceAmtLabel;
    private ttlTextView currencyLabel;
    // amt
    private volatile boolean amountDirty = false;
    /**
     * Set when price or quantity changes. Focus loss or the done key on those inputs clears it and
     * may request a net amount.
     */
    private volatile boolean priceQtyDirty = false;
    /**
     * Snapshot of the last price, qty and net amount, keyed by the three keys below.
     * resetOriginalValues fills all three keys with zero, and later writes only replace values, so
     * a lookup never returns null once findViewById has run.
     */
    private Map originalValues;
    private final String priceKey = "price";
    private final String qtyKey = "qty";
    private final String netAmtKey = "netAmt";
    public TokenModifyOrderView(Context context) {
        super(context);
    }

    /**
     * Applies skin colour and drawable resource IDs. It reads fields, so findViewById calls it
     * only after every field is bound. Both amount labels take their text from the current order
     * type.
     */
    private void initTheme(View weView) {
        final ttlTextView txtTriggerPrice = (ttlTextView) weView.findViewById(R.id.txtTriggerPrice);
        txtTriggerPrice.setTextColorRscID("sys_font_color");
        final ttlTextView txtTriggerSideLabel = (ttlTextView) weView.findViewById(R.id.txtTriggerSideLabel);
        txtTriggerSideLabel.setTextColorRscID("sys_font_color");
        triggerSideValue.setTextColorRscID("sys_font_sub_color");
        final ttlTextView txtMaxBuyLabel = (ttlTextView) weView.findViewById(R.id.txtMaxBuyLabel);
        txtMaxBuyLabel.setTextColorRscID("sys_font_color");
        maxBuyValue.setTextColorRscID("buy_sell_font_green_color");
        final ttlTextView txtMaxSellLabel = (ttlTextView) weView.findViewById(R.id.txtMaxSellLabel);
        txtMaxSellLabel.setTextColorRscID("sys_font_color");
        maxSellValue.setTextColorRscID("buy_sell_font_red_color");
        final ttlTextView txtBuyingPowerLabel = (ttlTextView) weView.findViewById(R.id.txtBuyingPowerLabel);
        txtBuyingPowerLabel.setTextColorRscID("sys_font_color");
        buyingPowerValue.setTextColorRscID("sys_font_color");
        referenceAmtLabel.setTextColorRscID("sys_font_color");
        referenceAmtLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        referenceAmtView.setTextColorRscID("sys_font_color");
        priceLabel.setTextColorRscID("sys_font_color");
        currencyLabel.setTextColorRscID("sys_font_sub_color");
        qtyCurrency.setTextColorRscID("sys_font_sub_color");
        amountCurrency.setTextColorRscID("sys_font_sub_color");
        triggerCurrency.setTextColorRscID("sys_font_sub_color");
        stopLossCurrency.setTextColorRscID("sys_font_sub_color");
        minSellCurrency.setTextColorRscID("sys_font_sub_color");
        final ttlTextView txtQtyLabel = (ttlTextView) weView.findViewById(R.id.txtQtyLabel);
        txtQtyLabel.setTextColorRscID("sys_font_color");
        amountLabel.setTextColorRscID("sys_font_color");
        amountLabel.setText(getTradeAmountLableStrByOrderType(mvOrderType));
        ((ttlTextView) weView.findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider4)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider5)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider6)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider7)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) weView.findViewById(R.id.divider8)).setBackgroundColorRscID("sys_separate_bg_color");
        fixPriceIcon.setDrawableRscID("bg_trading_btn_price");
        maxBuySellIcon.setDrawableRscID("bg_trading_btn_pty");
        amountIcon.setDrawableRscID("bg_trading_btn_pty");
    }

    /**
     * The parameter priceControl shadows the field of the same name, so the field is reached
     * through this.priceControl. Amount edits only mark amountDirty. Price, qty and low-limit
     * edits refresh the reference amount at once and mark priceQtyDirty, so the server-side
     * calculation waits for focus loss.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase priceControl, BigDecimal v) {
        // ignore changes made while updating programmatically
        if (updating.get()) {
            return;
        }
        // Raised for the whole handler so any control writes it causes, such as updateMaxQty
        // setting the max-buy text, do not re-enter it.
        updating.set(true);
        // get control value
        final String priceStr = this.priceControl.getText();
        final String amountStr = amountControl.getText();
        final BigDecimal price = Utils.parseBigDecimal(priceStr);
        final BigDecimal netAmount = Utils.parseBigDecimal(amountStr);
        // 1.amt changed
        if (priceControl == amountControl) {
            // The quantity is not derived from the amount here; recalcQtyFromAmount runs later
            // from the amount control's focus or editor listener.
            amountDirty = true;
        } else if (priceControl == this.priceControl || priceControl == this.qtyControl || priceControl == this.lowLimitPriceControl) {
            // Effective price: the typed price, the last price when the tab config disables price
            // input, or the low limit price for STOP_ORDER.
            final BigDecimal inPrice = resolvePrice();
            // if price changed ,should update maxbuyqty!
            if (priceControl == this.priceControl) updateMaxQty(buyingPower, inPrice, buyingPowerExtra);
            // Passing false updates only the reference amount label, so the amount input the user
            // may be typing in is not overwritten.
            refreshAmount(false);
            priceQtyDirty = true;// can't calculate netamt now.
        }
        updating.set(false);
    }

    @Override
    public void onValueChanged(ttlSpanControlBase priceControl, int step, BigDecimal price) {
        if (priceControl == this.priceControl || priceControl == this.qtyControl) {
            priceQtyDirty = true;
            refreshNetAmt();
        }
    }

    /**
     * Asks for the net amount through doOrderInputChanged with the quantity as input, but only
     * when both price and qty are non-zero. Otherwise setNetAmt shows zero in both the label and
     * the amount input. Example: price 0 with qty 500 gives an amount of 0.
     */
    private void refreshNetAmt() {
        final BigDecimal netPrice = getPrice();
        final BigDecimal netQty = getQty();
        if (netPrice.compareTo(BigDecimal.ZERO) != 0 && netQty.compareTo(BigDecimal.ZERO) != 0) {
            doOrderInputChanged(OrderInputType.CalculateNetAmt, netQty);
        } else {
            setNetAmt(BigDecimal.ZERO);
        }
    }

    /**
     * 输入金额 焦点丢失 事件 处理
     */
    private void recalcQtyFromAmount() {
        // Returns early when the amount equals the snapshot. An amount of zero sets qty to 0 and
        // re-snapshots without asking for a calculation; any other amount asks doOrderInputChanged
        // for CalculateMaxQty from that amount.
        final BigDecimal netAmount = Utils.parseBigDecimal(amountControl.getText());

        if (netAmount.compareTo((BigDecimal) originalValues.get(netAmtKey)) == 0) return;
        if (netAmount.compareTo(BigDecimal.ZERO) == 0) {
            qtyControl.setText(Utils.trim(BigDecimal.ZERO));
            cacheOriginalValues();
            return;
        }
        doOrderInputChanged(OrderInputType.CalculateMaxQty, netAmount);
    }

    /**
     * 输入 价格 数量 焦点丢失 事件 处理，不做计算
     */
    private boolean isPriceOrQtyChanged() {
        final BigDecimal netPrice = getPrice();
        final BigDecimal netQty = getQty();
        final BigDecimal orgPrice = (BigDecimal) originalValues.get(priceKey);
        final BigDecimal orgQty = (BigDecimal) originalValues.get(qtyKey);
        if (netPrice.compareTo(orgPrice) == 0 && netQty.compareTo(orgQty) == 0) return false;
        if (netPrice.compareTo(BigDecimal.ZERO) != 0 && netQty.compareTo(BigDecimal.ZERO) != 0) {
            return true;
        } else {
            setNetAmt(BigDecimal.ZERO);
        }
        return false;
    }

    /**
     * The steps run in order, so STOP_ORDER always ends with the low limit text, even when price
     * input is disabled. With no tab config the typed price is kept.
     */
    private BigDecimal resolvePrice() {
        BigDecimal inPrice = Utils.parseBigDecimal(priceControl.getText());
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
        if (tabInfo != null && !tabInfo.isEnablePrice()) {
            inPrice = mvLastPrice;
        }
        if (mvOrderType == OrderType.STOP_ORDER) {
            inPrice = Utils.parseBigDecimal(lowLimitPriceControl.getText());
        }
        return inPrice;
    }

    /**
     * only valid field
     */
    private void clearInvalidFields() {
        if (MarketID.HKEX != mvCurrentMarketID || (mvOrderType != OrderType.LIMIT_ORDER && mvOrderType != OrderType.OCO_ORDER && mvOrderType != OrderType.STOP_ORDER)) {
            lowLimitPriceControl.setText("");
            stopLossPriceControl.setText("");
            triggerPriceControl.setText("");
        } else {
            if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
                priceControl.setText("");
            }
        }
    }

    /**
     * 重置原始值
     */
    private void resetOriginalValues() {
        // Builds a new map with zero for all three keys; findViewById calls it so the map exists
        // before any listener reads it.
        originalValues = new HashMap<String, BigDecimal>();
        originalValues.put(priceKey, BigDecimal.ZERO);
        originalValues.put(qtyKey, BigDecimal.ZERO);
        originalValues.put(netAmtKey, BigDecimal.ZERO);
    }

    /**
     * A positive extra is shown directly as the maximum. Otherwise buying power is divided by the
     * price, truncated to mvQtyDecimal places and cut down to a whole number of lots. A missing or
     * non-positive buying power or price gives zero. Example: buying power 10000 at price 3.3 with
     * 0 decimals gives 3030; with lot size 100 the remainder 30 is removed, leaving 3000.
     */
    private void updateMaxQty(BigDecimal buyingPower, BigDecimal lastPrice, BigDecimal extra) {
        if (extra != null && extra.compareTo(BigDecimal.ZERO) > 0) {//有值直接使用填,否则用购买力算
            maxBuyQty = extra;
            // The extra value is shown as it is, without lot-size alignment.
            maxBuyValue.setText(FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat));
        } else if (buyingPower != null && buyingPower.compareTo(BigDecimal.ZERO) > 0) {
            if (lastPrice != null && lastPrice.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal qtyMaxResult = buyingPower.divide(lastPrice, mvQtyDecimal, RoundingMode.DOWN);
                //按 lotsize 向下取整
                BigDecimal r = qtyMaxResult.remainder(mvLotSize);
                qtyMaxResult = qtyMaxResult.subtract(r);
                maxBuyQty = qtyMaxResult;
                maxBuyValue.setText(FormatManager.PriceQtyFormatter.formatQty(qtyMaxResult, mvQtyFormat));
            } else {
                maxBuyQty = BigDecimal.ZERO;
                maxBuyValue.setText(FormatManager.PriceQtyFormatter.formatQty(BigDecimal.ZERO, mvQtyFormat));
            }
        } else {
            maxBuyQty = BigDecimal.ZERO;
            maxBuyValue.setText(FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat));
        }
    }

    /**
     * Colours the reference amount by sign through getProfitLossColor and formats it with
     * mvAmountFormat. When refreshAmt is true it also writes the amount input; setNetAmt raises
     * updating around this, so a resulting onValueChanged is ignored.
     */
    private void showNetAmt(BigDecimal netamt, boolean refreshAmt) {
        referenceAmtView.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(netamt));
        referenceAmtView.setText(FormatManager.PriceQtyFormatter.formatPrice(netamt, mvAmountFormat));
        if (refreshAmt) amountControl.setText(FormatManager.PriceQtyFormatter.formatPrice(netamt, mvAmountFormat));
    }

    /**
     * Takes a snapshot of the current price, qty and amount text, which recalcQtyFromAmount and
     * isPriceOrQtyChanged compare against.
     */
    private void cacheOriginalValues() {
        final String priceStr = this.priceControl.getText();
        final String qtyStr = this.qtyControl.getText();
        final String amountStr = this.amountControl.getText();
        final BigDecimal price = Utils.parseBigDecimal(priceStr);
        // Despite its name, this holds the parsed quantity and is stored under qtyKey.
        final BigDecimal amount = Utils.parseBigDecimal(qtyStr);
        final BigDecimal netAmount = Utils.parseBigDecimal(amountStr);
        originalValues.put(priceKey, price);
        originalValues.put(qtyKey, amount);
        originalValues.put(netAmtKey, netAmount);
    }

    /**
     * Amount = price × qty, then times mvMultiplier when the multiplier is positive. Example:
     * price 2.5, qty 400 and multiplier 10 give 1000 × 10 = 10000; a null or non-positive
     * multiplier leaves 1000. A null price, for example while mvLastPrice is unset, gives zero.
     */
    private void refreshAmount(boolean refreshAmt) {
        final BigDecimal price = resolvePrice();
        final NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
        BigDecimal netAmount = BigDecimal.ZERO;
        if (price != null && qty != null) netAmount = price.multiply(qty);
        if (mvMultiplier != null && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
            netAmount = netAmount.multiply(mvMultiplier);
        }
        showNetAmt(netAmount, refreshAmt);
    }

    @Override
    public void changeLanguage() {
        // Relabels the price, quantity, trigger, min-sell and amount fields for the current
        // language before the base class updates its own text.
        priceLabel.setText(getLabelString("label_price"));
        priceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_new_qty"));
        stopLossTriggerLabel.setText(getLabelString("label_tigger_price"));
        minSellPriceLabel.setText(getLabelString("label_min_sell_price"));
        stopLossPriceControl.setTextHint(getLabelString("label_tigger_price"));
        lowLimitPriceControl.setTextHint(getLabelString("label_min_sell_price"));
        triggerPriceControl.setTextHint(getLabelString("label_price"));
        amountControl.setTextHint(getLabelString("label_trade_amount"));
        super.changeLanguage();
    }

    @Override
    protected void findViewById(View weView) {
        // Binds every field from the layout. initTheme and addClearIcon need the bound fields, and
        // resetOriginalValues must run before any listener reads the snapshot.
        priceLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutPrice);
        priceControl = (ttlPriceSpanControl) weView.findViewById(R.id.spPriceControl);
        priceLabel = (ttlTextView) weView.findViewById(R.id.txtPrice);
        fixPriceIcon = (ttlImageView) weView.findViewById(R.id.imgFixPrice);
        maxBuySellIcon = (ttlImageView) weView.findViewById(R.id.imgMaxBuySell);
        qtyLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutQty);
        amountLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutAmountPrice);
        qtyControl = (ttlPriceSpanControl) weView.findViewById(R.id.spQtyControl);
        qtyCurrency = (ttlTextView) findViewById(R.id.txtQtyCurrency);
        //amount control
        amountControl = (ttlPriceSpanControl) weView.findViewById(R.id.spAmountControl);
        // The amount is typed, not stepped: the step buttons are hidden, '-' is added to the
        // allowed characters and the maximum size limit is off.
        amountControl.setHideOperationBtn(true);
        amountControl.appendDigitChars('-');
        amountControl.setLimitMaxSize(false);
        amountCurrency = (ttlTextView) findViewById(R.id.txtAmountCurrency);
        amountIcon = (ttlImageView) weView.findViewById(R.id.imgAmount);
        // stop trigger layout
        triggerLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutTrigger);
        triggerSideLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutTriggerSide);
        triggerSideValue = (ttlTextView) weView.findViewById(R.id.txtTriggerSideValue);
        triggerPriceControl = (ttlPriceSpanControl) weView.findViewById(R.id.spTriggerPrice);
        stopLossTriggerLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutStopLossTrigger);
        lowLimitPriceLayout = (ttlLinearLayout) weView.findViewById(R.id.layoutLowLimitPrice);
        stopLossTriggerLabel = (ttlTextView) weView.findViewById(R.id.txtStopLossTiggerPrice);
        // Puts a check icon on the right of the label; setListener later makes taps on that icon
        // show a hint dialog.
        stopLossTriggerLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        stopLossPriceControl = (ttlPriceSpanControl) weView.findViewById(R.id.spStopLossTiggerPrice);
        lowLimitPriceControl = (ttlPriceSpanControl) weView.findViewById(R.id.spLowlimitPrice);
        minSellPriceLabel = (ttlTextView) weView.findViewById(R.id.tv_min_sell_price);
        minSellPriceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        maxBuyValue = (ttlTextView) weView.findViewById(R.id.tv_max_buy);
        maxSellValue = (ttlTextView) weView.findViewById(R.id.tv_max_sell);
        buyingPowerValue = (ttlTextView) weView.findViewById(R.id.txtBuyingPower);
        referenceAmtView = (ttlTextView) weView.findViewById(R.id.txtReferenceAmt);
        amountLabel = (ttlTextView) weView.findViewById(R.id.txtAmountLabel);
        referenceAmtLabel = (ttlTextView) weView.findViewById(R.id.txtReferenceAmtLabel);
        currencyLabel = (ttlTextView) findViewById(R.id.txtCurrency);
        triggerCurrency = (ttlTextView) findViewById(R.id.txtTriggerCurrency);
        stopLossCurrency = (ttlTextView) findViewById(R.id.txtStopLossTriggerCurrency);
        minSellCurrency = (ttlTextView) findViewById(R.id.txtMinSellCurrency);
        initTheme(weView);
        addClearIcon(priceControl, qtyControl, amountControl, triggerPriceControl, stopLossPriceControl, lowLimitPriceControl);
        maxBuyValue.setText(FormatManager.PriceQtyFormatter.formatQty(maxBuyQty, mvQtyFormat, true));
        maxSellValue.setText(FormatManager.PriceQtyFormatter.formatQty(maxSellQty, mvQtyFormat, true));
        // The "MobilePriceValidate" request flag decides whether the price input validates against
        // the spread.
        final boolean enable = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");
        priceControl.setSpreadValid(enable);
        //初始化原始值
        resetOriginalValues();
    }

    @Override
    public BigDecimal getPrice() {
        final String priceStr = priceControl.getText();
        return Utils.parseBigDecimal(priceStr);
    }

    @Override
    public BigDecimal getQty() {
        final String qtyStr = qtyControl.getText();
        return Utils.parseBigDecimal(qtyStr);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_modify_token;
    }

    @Override
    public OrderInfoResp newOrder(Side side) {
        if (orderInfo != null) {
            orderInfo.setNewPrice(Utils.trim(priceControl.getText()));
            orderInfo.setNewQty(Utils.trim(qtyControl.getText()));
            if (mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.OCO_ORDER) {
                orderInfo.setNewStopPrice(Utils.trim(stopLossPriceControl.getText()));
                if (mvOrderType == OrderType.STOP_ORDER) {
                    orderInfo.setNewLowestLimitPrice(Utils.trim(lowLimitPriceControl.getText()));
                    orderInfo.setNewPrice(Utils.trim(lowLimitPriceControl.getText()));
                } else if (mvOrderType == OrderType.OCO_ORDER) {
                    orderInfo.setNewLowestLimitPrice(Utils.trim(lowLimitPriceControl.getText()));
                }
            } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
                orderInfo.setNewStopPrice(Utils.trim(triggerPriceControl.getText()));
            }
        } else {
            return null;
        }
        return orderInfo;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        if (DialogType.ORDER_FIXPRICE_DIALOG == dialogType) {
            if (object != null && object instanceof OrderFixePriceFling) {
                final OrderFixePriceFling f = (OrderFixePriceFling) object;
                if (f.getType() == PriceFixType.Last) {
                    priceControl.setText(Utils.trim(mvLastPrice));
                } else if (f.getType() == PriceFixType.Buy) {
                    priceControl.setText(Utils.trim(bidPrice));
                } else if (f.getType() == PriceFixType.Sell) {
                    priceControl.setText(Utils.trim(askPrice));
                }
                priceQtyDirty = true;
                refreshNetAmt();
            }
            fixPriceIcon.setSelected(false);
        }
    }

    @Override
    protected void onClickEvent(View weView) {
        if (weView.getId() == R.id.imgFixPrice) {
            fixPriceIcon.setSelected(true);
            if (fixPricePopup == null) {
                fixPricePopup = new OrderFixPricePopup(mContext);
                fixPricePopup.setDismissListener(this);
                fixPricePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            fixPricePopup.init();
            fixPricePopup.showAsDropDown(priceLayout, Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3 - Utils.dip2px(mContext, 10.0F), 0, 3);
        } else if (weView.getId() == R.id.imgAmount) {
            amountIcon.setSelected(true);
            OrderMaxBuySellPopup tmpPopup = new OrderMaxBuySellPopup(mContext, true);
            tmpPopup.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object o) {
                    amountIcon.setSelected(false);
                    if (o != null) {
                        final BigDecimal retAmount = (BigDecimal) o;
                        // A returned -1 is skipped. Any other value fills the amount, marks it
                        // dirty and recalculates qty at once, so no focus change is needed.
                        final BigDecimal minValue = new BigDecimal("-1");
                        if (retAmount.compareTo(minValue) != 0) {
                            amountControl.setText(FormatManager.PriceQtyFormatter.formatPrice(retAmount, mvAmountFormat));
                            amountDirty = true;
                            recalcQtyFromAmount();
                        }
                    }
                }
            });
            tmpPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 5 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            tmpPopup.setSymbolInfo(mvCurrentMarketID, mvSymbolCode);
            tmpPopup.setTextFormat(mvAmountFormat);
            // The popup's amount levels are based on the stored buying power.
            tmpPopup.calculateLevelAmount(this.buyingPower);
            tmpPopup.showAsDropDown(amountLayout, Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3, 0, 3);
        }
    }

    @Override
    public void reset(boolean changeSymbol) {
        if (changeSymbol) {
            Iterator iters = originalValues.entrySet().iterator();
            while (iters.hasNext()) {
                Map.Entry e = (Map.Entry) iters.next();
                e.setValue(BigDecimal.ZERO);
            }
            mvLastPrice = BigDecimal.ZERO;
            bidPrice = BigDecimal.ZERO;
            askPrice = BigDecimal.ZERO;
            maxSellQty = BigDecimal.ZERO;
            maxBuyQty = BigDecimal.ZERO;
            this.buyingPower = BigDecimal.ZERO;
            this.buyingPowerExtra = BigDecimal.ZERO;
            if (mvCheckTradeCurrency) {
                currencyLabel.setVisibility(GONE);
                currencyLabel.setText("");
                qtyCurrency.setVisibility(GONE);
                qtyCurrency.setText("");
                amountCurrency.setVisibility(GONE);
                amountCurrency.setText("");
                triggerCurrency.setVisibility(GONE);
                triggerCurrency.setText("");
                stopLossCurrency.setVisibility(GONE);
                stopLossCurrency.setText("");
                minSellCurrency.setVisibility(GONE);
                minSellCurrency.setText("");
            }
            maxBuyValue.setText("-");
            maxSellValue.setText("-");
            priceControl.setText("");
            qtyControl.setText("");
            referenceAmtView.setText("-");
            lowLimitPriceControl.setText("");
            stopLossPriceControl.setText("");
            triggerPriceControl.setText("");
        }
    }

    @Override
    protected void setAccountCategory(AccountCategory accCategory) {
        super.setAccountCategory(accCategory);
        priceControl.setTextFormat(this.mvPriceFormat);
        triggerPriceControl.setTextFormat(this.mvPriceFormat);
        stopLossPriceControl.setTextFormat(this.mvPriceFormat);
        lowLimitPriceControl.setTextFormat(this.mvPriceFormat);
        qtyControl.setTextFormat(this.mvQtyFormat);
        amountControl.setTextFormat(this.mvAmountFormat);
    }

    @Override
    public void setAvailableQty(BigDecimal qty) {
        if (orderInfo != null && orderInfo.getSide() == Side.SELL) {
            maxSellQty = qty.add(orderInfo.getQty());
        } else {
            maxSellQty = Utils.parseBigDecimal(qty);
        }
        maxSellValue.setText(FormatManager.PriceQtyFormatter.formatQty(maxSellQty, mvQtyFormat));
    }

    @Override
    public void setBuyingPower(String strAccountCode, BigDecimal buyPwr, BigDecimal extra, DividendEnumType drip) {
        this.buyingPower = buyPwr;
        this.buyingPowerExtra = extra;
        buyingPowerValue.setText(FormatManager.PriceQtyFormatter.formatPrice(buyingPower, mvAmountFormat));
        // 购买力 lastprice 额外购买力
        updateMaxQty(this.buyingPower, mvLastPrice, buyingPowerExtra);
        refreshAmount(false);
        buyingPowerValue.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(buyingPower));
    }

    @Override
    public void setCurrencyCode(String strCurrency) {
        if (mvCheckTradeCurrency) {
            currencyLabel.setVisibility(VISIBLE);
            currencyLabel.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(strCurrency)));
            triggerCurrency.setVisibility(VISIBLE);
            triggerCurrency.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(strCurrency)));
            stopLossCurrency.setVisibility(VISIBLE);
            stopLossCurrency.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(strCurrency)));
            minSellCurrency.setVisibility(VISIBLE);
            minSellCurrency.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(strCurrency)));
            amountCurrency.setVisibility(VISIBLE);
            amountCurrency.setText(String.format("(%s)", MarketIDExchange.getCurrencyBy(strCurrency)));
        }
        super.setCurrencyCode(strCurrency);
    }

    @Override
    protected void setListener() {
        super.setListener();
        fixPriceIcon.setOnClickListener(this);
        amountIcon.setOnClickListener(this);
        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
        lowLimitPriceControl.setSpanValueChangeListener(this);
        priceControl.setSpanButtonListener(this);
        qtyControl.setSpanButtonListener(this);
        amountControl.setSpanValueChangeListener(this);
        //amt
        amountControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logr.d(amountDirty + ",focus:" + hasFocus);
                // recalc qty
                if (!hasFocus && amountDirty) {
                    amountDirty = false;//after calculate ,no longer dirty
                    Logr.d("focus amt do qty calculate ");
                    recalcQtyFromAmount();
                }
            }
        });
        // The IME done key, or an Enter key-down, hides the keyboard and runs the same
        // dirty-checked recalculation as focus loss, but only when the input method is active. The
        // event is consumed by returning true.
        amountControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (amountDirty) {
                            // recalc qty only if amt real  needs were dirty.
                            amountDirty = false;//after calculate ,no longer dirty
                            Logr.d("keypad amt do qty calculate ");
                            recalcQtyFromAmount();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // qty
        qtyControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logr.d(priceQtyDirty + ",focus:" + hasFocus);
                // Leaving qty recalculates only if isPriceOrQtyChanged confirms a real non-zero
                // change. The quantity is passed as the input value.
                if (!hasFocus && priceQtyDirty) {
                    priceQtyDirty = false;//after calculate ,no longer dirty
                    Logr.d("focus qty do amt calculate ");
                    if (isPriceOrQtyChanged()) {
                        BigDecimal curInput = Utils.parseBigDecimal(qtyControl.getText());
                        doOrderInputChanged(OrderInputType.CalculateNetAmt, curInput);
                    }
                }
            }
        });
        qtyControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (priceQtyDirty) {
                            priceQtyDirty = false;//after calculate ,no longer dirty
                            Logr.d("keypad qty do amt calculate ");
                            if (isPriceOrQtyChanged()) {
                                BigDecimal curInput = Utils.parseBigDecimal(qtyControl.getText());
                                doOrderInputChanged(OrderInputType.CalculateNetAmt, curInput);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        //price
        priceControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logr.d(priceQtyDirty + ",focus:" + hasFocus);
                // Same as for qty, but the price text is passed as the input value to
                // doOrderInputChanged.
                if (!hasFocus && priceQtyDirty) {
                    priceQtyDirty = false;//after calculate ,no longer dirty
                    Logr.d("focus price do amt calculate ");
                    if (isPriceOrQtyChanged()) {
                        BigDecimal curInput = Utils.parseBigDecimal(priceControl.getText());
                        doOrderInputChanged(OrderInputType.CalculateNetAmt, curInput);
                    }
                }
            }
        });
        priceControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (priceQtyDirty) {
                            priceQtyDirty = false;//after calculate ,no longer dirty
                            Logr.d("keypad price do amt calculate ");
                            if (isPriceOrQtyChanged()) {
                                BigDecimal curInput = Utils.parseBigDecimal(priceControl.getText());
                                doOrderInputChanged(OrderInputType.CalculateNetAmt, curInput);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Only a tap on the right-side icon counts. Each of the two labels opens its own hint
        // alert, and its OK action does nothing more.
        ViewUtil.TouchIconClickCallback callback = new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View v, ViewUtil.IconOrientationType orientation) {
                if (orientation == ViewUtil.IconOrientationType.RIGHT) {
                    if (v.getId() == R.id.tv_min_sell_price) {
                        CustomDialog.alert(mActivity, getLabelString("label_min_sell_hint_tips"), getLabelString("label_ok"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
                    } else if (v.getId() == R.id.txtStopLossTiggerPrice) {
                        CustomDialog.alert(mActivity, getLabelString("label_tigger_hint_tips"), getLabelString("label_ok"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
                    }
                }
            }
        };
        ViewUtil.setTouchIconClick(stopLossTriggerLabel, callback);
        ViewUtil.setTouchIconClick(minSellPriceLabel, callback);
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);
        qtyControl.setSpread(lotSize);
    }

    @Override
    public void setMaxQty(BigDecimal qty) {
        super.setMaxQty(qty);
        updating.set(true);
        if (mvLotSize != null && mvLotSize.compareTo(BigDecimal.ZERO) != 0 && qty.compareTo(mvLotSize) >= 0) {
            // 对齐
            BigDecimal d = qty.subtract(qty.remainder(mvLotSize));
            qtyControl.setText(Utils.trim(d));
        } else {
            qtyControl.setText(Utils.trim(qty));
        }
        updating.set(false);
    }

    @Override
    public void setNetAmt(BigDecimal amount) {
        super.setNetAmt(amount);
        updating.set(true);
        showNetAmt(amount, true);
        updating.set(false);
    }

    @Override
    public void setOrderInfoResp(OrderInfoResp order) {
        orderInfo = order;
        if (order == null) return;
        mvOrderType = order.getOrderType();
        setOrderType(mvOrderType);
        final BigDecimal qty = orderInfo.getQty();
        final BigDecimal dsIV = mvOSQuantityEnable ? orderInfo.getOSQty() : qty;
        final BigDecimal orderPrice = orderInfo.getPrice();
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(dsIV, mvQtyFormat));
        // setPrice returns early for auction, market, OCO and stop orders, so for those the price
        // input is not filled from the order.
        setPrice(orderPrice);
        if (mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.OCO_ORDER) {
            priceLayout.setVisibility(mvOrderType == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            stopLossTriggerLayout.setVisibility(View.VISIBLE);
            lowLimitPriceLayout.setVisibility(View.VISIBLE);
            stopLossPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(order.getStopPrice(), mvPriceFormat));
            if (mvOrderType == OrderType.OCO_ORDER) {
                lowLimitPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(order.getLowestLimitPrice(), mvPriceFormat));
            } else if (mvOrderType == OrderType.STOP_ORDER) {
                lowLimitPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(order.getPrice(), mvPriceFormat));
            }
        } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
            triggerLayout.setVisibility(View.VISIBLE);
            triggerPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(order.getStopPrice(), mvPriceFormat));
            triggerSideValue.setText(getLabelString(order.getStopOrderLabelID()));
        }
    }

    @Override
    public void setOrderType(OrderType orderType) {
        super.setOrderType(orderType);
        clearInvalidFields();
        priceLabel.setText(getLabelString("label_price"));
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
        if (tabInfo != null && tabInfo.isEnablePrice()) {
            priceControl.setEnabled(true);
            priceControl.setFocusable(true);
        } else {
            priceControl.setEnabled(false);
            priceControl.setFocusable(false);
            priceControl.clearFocus();
            priceControl.setText("");
        }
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
            priceLayout.setVisibility(OrderType.OCO_ORDER == orderType ? View.VISIBLE : View.GONE);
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

    @Override
    public void setPrice(BigDecimal price) {
        super.setPrice(price);
        if (OrderType.AUCTION_ORDER == mvOrderType || OrderType.MARKET_ORDER == mvOrderType || OrderType.OCO_ORDER == mvOrderType || OrderType.STOP_ORDER == mvOrderType) return;
        final String priceStr = Utils.trim(price);
        priceControl.setText(priceStr);
        priceControl.setTextSelection();
        priceControl.clearFocus();//让价格不 需要请求 focus
        priceQtyDirty = true;
        refreshNetAmt();
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        super.setPriceDecimal(priceDecimal);
        this.mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
        priceControl.setTextFormat(this.mvPriceFormat);
        triggerPriceControl.setTextFormat(this.mvPriceFormat);
        stopLossPriceControl.setTextFormat(this.mvPriceFormat);
        lowLimitPriceControl.setTextFormat(this.mvPriceFormat);
        NBigDecimal curPrice = Utils.parseBigDecimal(priceControl.getText());
        priceControl.setText(String.valueOf(curPrice));
    }

    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        super.setQtyDecimal(qtyDecimal);
        this.mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
        qtyControl.setTextFormat(this.mvQtyFormat);
        NBigDecimal curQty = Utils.parseBigDecimal(qtyControl.getText());
        qtyControl.setText(String.valueOf(curQty));
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quote) {
        super.setQuoteInfo(quote);
        if (quote == null || quote.getQuote() == null) return;
        final MdsQuoteInfoResp quotesInfo = quote.getQuote();
        mvLastPrice = quotesInfo.getLastPrice();
        updateMaxQty(this.buyingPower, mvLastPrice, buyingPowerExtra);// lastprice
        if ("Lv2".equalsIgnoreCase(quotesInfo.getLevel())) {
            bidPrice = quotesInfo.getBidPrice();
            askPrice = quotesInfo.getAskPrice();
        }
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
        if (tabInfo != null && !tabInfo.isEnablePrice()) {
            refreshAmount(false);
        }
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        super.setSpreadTableCode(spreadTableCode);
        priceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        stopLossPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        lowLimitPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }

    @Override
    public void setSymbolCode(String symbolCode) {
        super.setSymbolCode(symbolCode);
        Iterator iters = originalValues.entrySet().iterator();
        while (iters.hasNext()) {
            Map.Entry e = (Map.Entry) iters.next();
            e.setValue(BigDecimal.ZERO);
        }
    }

    @Override
    public void setTokenInfo(String code, String currency, String country) {
        if (mvCheckTradeCurrency) {
            qtyCurrency.setVisibility(VISIBLE);
            qtyCurrency.setText(String.format("(%s)", currency));
        }
        super.setTokenInfo(code, currency, country);
    }

    @Override
    public boolean vldEnterOrder(Side tmpSide) {
        if (this.mActivity == null) return false;
        if (mvCurrentMarketID == MarketID.HKEX) {
            if ((mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.LIMIT_ORDER) && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {
                CustomDialog.confirm(mActivity, this.getLabelString("INPUTORDER023"), this.getLabelString("label_goto"), this.getLabelString("label_back"), new OnConfirmListener() {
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
        }
        // The scheme connector decides for the currency whether to go on.
        if (!((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) return false;
        final String priceStr = priceControl.getText();
        final String qtyStr = qtyControl.getText();
        // A price is required except for stop, auction and market orders. It must be non-zero and
        // not below the app's minimum order price.
        if (mvOrderType != OrderType.STOP_ORDER && mvOrderType != OrderType.AUCTION_ORDER && mvOrderType != OrderType.MARKET_ORDER) {
            if (Utils.isNullOrEmpty(priceStr)) {// 校验普通价格
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            } else {
                BigDecimal tmpPriceDecimal = Utils.parseBigDecimal(priceStr);
                // 是否大于0
                if (tmpPriceDecimal.compareTo(BigDecimal.ZERO) == 0 || tmpPriceDecimal.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                    ToastUtils.showToast(getLabelString("INPUTORDER011"));
                    return false;
                }
            }
        }
        // A trigger order needs a positive trigger price.
        if (mvOrderType == OrderType.TRIGGER_ORDER) {
            final String triggerStr = triggerPriceControl.getText();
            if (Utils.isNullOrEmpty(triggerStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            } else if (CompareToUtil.isLessEqualZero(triggerStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        // OCO and stop orders need positive stop-loss and lowest-limit prices; an empty value
        // gives a different message from a non-positive one.
        if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            // 止损订单校验最低出售价格 和 触发价格 、
            final String stopLossStr = stopLossPriceControl.getText();
            final String lowlimitStr = lowLimitPriceControl.getText();
            if (Utils.isNullOrEmpty(stopLossStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            } else if (Utils.isNullOrEmpty(lowlimitStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            } else if (CompareToUtil.isLessEqualZero(stopLossStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            } else if (CompareToUtil.isLessEqualZero(lowlimitStr)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        // The quantity must be non-empty and non-zero. When "MobileQtyValidate" is on it must also
        // be a whole number of lots. Example: lot 100 with qty 250 leaves a remainder of 50 and is
        // rejected.
        if (Utils.isNullOrEmpty(qtyStr)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        } else {
            double num = Utils.parseDouble(qtyStr);
            if (num != 0) {
                boolean checkLotSize = mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate");
                if (checkLotSize) {
                    // Despite its name, this holds the parsed quantity.
                    BigDecimal price = Utils.parseBigDecimal(qtyStr);
                    BigDecimal numRemainder = price.remainder(Utils.parseBigDecimal(mvLotSize));
                    if (numRemainder.compareTo(BigDecimal.ZERO) != 0) {
                        ToastUtils.showToast(getLabelString("INPUTORDER012"));
                        return false;
                    }
                }
            } else {
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
        }
        return true;
    }
}

/*
 * Edits an existing order in a form. setOrderInfoResp loads the order, then fills price, quantity,
 * trigger price, validity, trigger side and the extended-hours switch, and configures each control
 * for the order's type. Edits arrive through the span-control callbacks, the click handler and the
 * selector dialogs, whose results return through onAfterDismiss. vldEnterOrder checks the input,
 * and newOrder writes the edited price, quantity and stop price back into the same OrderInfoResp.
 * Quote, buying power, available quantity and max quantity setters feed the shared side,
 * max-quantity and reference-amount state. findViewById must run before any setter, because the
 * setters use the bound controls directly.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ttl.android.utility.CompareToUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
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
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MaxBuySellInfo;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.PriceFixInfo;
import ttl.android.winvest.model.ui.config.TimeInForceFling;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;
import ttl.android.winvest.ui.dialog.CalendarExpireDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class SimpleHKCNModifyOrderView extends AbsInputOrderView implements CompoundButton.OnCheckedChangeListener {

    /**
     * Shows the order type label; applyOrderTypeFling appends the preset suffix for HKEX limit,
     * OCO and stop orders.
     */
    private ttlTextView mvTxtOrderType;

    /**
     * Underlined max buy/sell text. Its tag holds the raw quantity that a tap copies into the
     * quantity control, and setSide hides it on the buy side.
     */
    private ttlTextView mvTxtMaxBS;

    private ttlTextView mvTxtTimeInForce;

    /**
     * Selected GTD date, visible only while the selected time in force is DATE.
     */
    private ttlTextView mvTxtGTDValue;

    private ttlTextView mvTxtPriceCurrency;

    /**
     * Found inside the price control; a tap opens the fix-price dialog.
     */
    private ttlImageView mvImgFixPrice;

    /**
     * Limit price input; its value changes drive the reference amount and the max-quantity
     * recheck.
     */
    private ttlPriceSpanControl mvPriceControl;

    /**
     * Quantity input; updateQtySpread makes it step by 1 for odd-lot orders and by the lot size
     * otherwise.
     */
    private ttlPriceSpanControl mvQtyControl;

    private ttlTextView mvTxtQtyLabel;

    /**
     * Holds the ratio buttons built in findViewById, which removes its children first so they are
     * not doubled on a rebind.
     */
    private ttlLinearLayout mvLayoutQtyRatio;

    /**
     * Visible only for VA markets or when mvSupportAccSecuritiesToTimeInForceEnable is set (see
     * setMarketID).
     */
    private ttlConstraintLayout mvLayoutTimeInForce;
    private ttlTextView mvTxtTimeInForceLabel;
    private ttlTextView mvTxtTimeInForceSeparator;
    /**
     * Trigger condition block, which setOrderType hides and then shows again only for
     * TRIGGER_ORDER.
     */
    private ttlLinearLayout mvTriggerOrderLayout;
    private ttlTextView mvTxtTriggerConditionLabel;
    private ttlTextView mvTxtTriggerToUp;
    private ttlTextView mvTxtTriggerToDown;
    private ttlTextView mvTxtTriggerPriceCurrency;
    private ttlPriceSpanControl mvTriggerPriceControl;
    private ttlTextView mvTxtTriggerPriceDesc;
    /**
     * Extended-hours session row, shown when checkTradeSession accepts the current market and
     * order type.
     */
    private ttlLinearLayout mvLayoutSession;
    private ttlCheckBox mvCbSwitchETH;
    private ttlTextView mvTxtETHLabel;
    private ttlTextView mvTxtETHDescLabel;

    /**
     * Currently applied order type choice; it may be null, and initGtdFlings then skips the
     * per-type GTD check.
     */
    private OrderTypeFling mvSelectedOrderTypeFling;
    /**
     * Rebuilt from scratch by each initTimeInForceFlings call and offered by the validity selector
     * dialog.
     */
    private ArrayList<TimeInForceFling> mvTimeInForceFlingList;
    private TimeInForceFling mvSelectedTimeInForceFling;
    /**
     * Last fix-price choice, passed to the fix-price dialog so that entry shows its check mark.
     */
    private OrderFixePriceFling mvSelectedPriceFixFling;

    /**
     * Trade dates offered by the GTD calendar; it stays empty unless GTD orders are enabled and
     * the order type supports and requires GTD.
     */
    private ArrayList<GtdFling> mvGtdFlingList;
    private GtdFling mvSelectedGtdFling;

    /**
     * After initTriggerTypeFlings it holds Up at index 0 and Down at index 1, and
     * selectTriggerSide indexes it on that order.
     */
    private ArrayList<TriggerTypeFling> mvTriggerTypeFlingList;
    private TriggerTypeFling mvSelectedTriggerTypeFling;

    /**
     * Max buy quantity, taken either from positive cash buying power or from setMaxQty rounded
     * down to whole lots.
     */
    private BigDecimal mvMaxBuyQty = BigDecimal.ZERO;
    /**
     * Max sell quantity from setAvailableQty; the sell ratio buttons multiply it by their ratio.
     */
    private BigDecimal mvMaxSellQty = BigDecimal.ZERO;
    /**
     * Bid and ask prices from the latest quote, copied into the price control by the Buy and Sell
     * fix-price choices.
     */
    private BigDecimal mvBidPrice;
    private BigDecimal mvAskPrice;
    /**
     * Price times quantity, times the multiplier when that is positive; it keeps its previous
     * value when price or quantity cannot be parsed.
     */
    private BigDecimal mvReferenceAmount = BigDecimal.ZERO;
    /**
     * A positive value here makes checkPublicOrPreset treat the order as not preset, so no
     * max-quantity calculation is requested.
     */
    private BigDecimal mvCashBuyingPower = BigDecimal.ZERO;
    /**
     * Margin buying power, used as the base of the buy-side ratio buttons and sent with the
     * CalculateMaxQty request.
     */
    private BigDecimal mvMarginBuyingPower = BigDecimal.ZERO;
    /**
     * Price in the price control at the moment setMaxQty ran; reset puts it back to zero.
     */
    private BigDecimal mvMaxQtyPrice = BigDecimal.ZERO;

    /**
     * Selected trigger direction; refreshTriggerButtons picks the selected and unselected arrow
     * icons from it.
     */
    private boolean mvTriggerUp = false;
    /**
     * Compact layout flag set by changeLayoutFontDeminSize; refreshTriggerButtons switches between
     * icon and text buttons on it.
     */
    private boolean mvIsDeminSize = false;
    /**
     * The order being modified. newOrder writes the edits into this same object, and
     * setAvailableQty and vldEnterOrder read it.
     */
    private OrderInfoResp mvOrderInfoResp;
    // true when the order type only allows the price to be sent as the new price
    private boolean mvIsMPriceOnly = false;
    /**
     * Format for the trigger price. It starts equal to mvPriceFormat and switches to the tick
     * decimal places of the order's price denominator when one is present.
     */
    private String mvStopPriceFormat;

    public SimpleHKCNModifyOrderView(Context context) {
        super(context);
    }

    /**
     * Only the price and quantity controls update the reference amount; changes in the trigger
     * price control are ignored here.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase source, BigDecimal value) {
        if (source == mvPriceControl || source == mvQtyControl) {
            updateReferenceAmount();
        }
    }

    /**
     * The base handling runs first, and a price change then rechecks whether the max buy quantity
     * has to be calculated.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase source, int mode, BigDecimal val) {
        super.onValueChanged(source, mode, val);
        if (source == mvPriceControl) {
            checkPublicOrPreset();
        }
    }

    public SimpleHKCNModifyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleHKCNModifyOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the choice before anything else, so a null choice also clears the selection. It then
     * applies the order type, which sets up the controls and notifies the buy/sell listener, sets
     * the label, and rebuilds the GTD and validity lists, both of which depend on the order type.
     */
    private void applyOrderTypeFling(final OrderTypeFling fling) {
        mvSelectedOrderTypeFling = fling;

        // With no choice there is nothing to render, so the label and lists keep their previous
        // content.
        if (fling == null) {
            return;
        }

        applyOrderType(mvSelectedOrderTypeFling.getOrderType());

        MarketID marketid = mvMarketFling.getMarketID();
        // On HKEX, limit, OCO and stop orders are shown with the preset suffix after the order
        // type label.
        if (marketid == MarketID.HKEX && (mvSelectedOrderTypeFling.getOrderType() == OrderType.LIMIT_ORDER || mvSelectedOrderTypeFling.getOrderType() == OrderType.OCO_ORDER || mvSelectedOrderTypeFling.getOrderType() == OrderType.STOP_ORDER)) {
            String labelString = getLabelString(mvSelectedOrderTypeFling.getFlingLabelID(), marketid).concat(getLabelString("label_ordertype_preset"));
            mvTxtOrderType.setText(labelString);
        } else {
            mvTxtOrderType.setText(getLabelString(mvSelectedOrderTypeFling.getFlingLabelID(), marketid));
        }
        // GTD dates must be rebuilt first: initTimeInForceFlings applies the first validity
        // without UI, which calls refreshGtdValue and reads mvSelectedGtdFling.
        initGtdFlings(marketid);
        initTimeInForceFlings(mvMarketFling);
    }

    /**
     * Selects Up or Down, building the two-entry list first if it is missing, then swaps the
     * selected and unselected colours and backgrounds between the two buttons.
     */
    private void selectTriggerSide(boolean triggerUp) {
        if (mvTriggerTypeFlingList == null || mvTriggerTypeFlingList.isEmpty()) {
            initTriggerTypeFlings();
        }

        // Index 0 is Up and index 1 is Down, so triggerUp=false picks the Down entry.
        mvSelectedTriggerTypeFling = mvTriggerTypeFlingList.get(triggerUp ? 0 : 1);
        mvTriggerUp = triggerUp;
        mvTxtTriggerToUp.setTextColorRscID(triggerUp ? "sys_font_light_color" : "sys_value_button_text_font_color");
        mvTxtTriggerToUp.setBackgroundDrawableResID(triggerUp ? "bg_btn_trigger_updown_sel" : "bg_btn_trigger_updown_unsel");
        mvTxtTriggerToDown.setTextColorRscID(!triggerUp ? "sys_font_light_color" : "sys_value_button_text_font_color");
        mvTxtTriggerToDown.setBackgroundDrawableResID(!triggerUp ? "bg_btn_trigger_updown_sel" : "bg_btn_trigger_updown_unsel");
        // The colour and background resource IDs set above only take effect when each view's theme
        // is re-applied.
        mvTxtTriggerToUp.onThemeChanged();
        mvTxtTriggerToDown.onThemeChanged();
        // Text and icons also depend on the compact flag, so they are redrawn in a separate step.
        refreshTriggerButtons();
    }

    /**
     * Picks the validity text from the GTD choice. No choice, or a choice without a date, shows
     * the day-order label. A dated choice shows its date string, and when CurrentTradeDate is
     * enabled and that date is the market's current trade date, the validity text also switches to
     * the day-order label.
     */
    private void refreshGtdValue() {
        if (mvSelectedGtdFling != null) {
            if (mvSelectedGtdFling.getDate() == null) {
                mvTxtTimeInForce.setLabelID("label_day_order");
                mvTxtTimeInForce.changeLanguage();
            } else {
                String gtdDateString = mvSelectedGtdFling.getDateString();
                mvTxtGTDValue.setText(gtdDateString);
                if (mvAppInstance.getOrderRequestInfoEnable("CurrentTradeDate")) {
                    Date date1 = mvSelectedGtdFling.getDate();
                    Date date2 = RuntimeData.getInstance().getCurrentTradeDate(mvMarketFling.getMarketID());

                    // Both dates go through Calendar so that Utils.sameDate compares the two
                    // calendars rather than the raw Date values.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date2);

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(date1);
                    // a GTD date equal to the current trade date is shown as a day order
                    if (Utils.sameDate(calendar, calendar2)) {
                        mvTxtTimeInForce.setLabelID("label_day_order");
                        mvTxtTimeInForce.changeLanguage();
                    }
                }
            }
        } else {
            mvTxtTimeInForce.setLabelID("label_day_order");
            mvTxtTimeInForce.changeLanguage();
        }

        // Visibility follows the selected validity, not the GTD choice, so a stored GTD date stays
        // hidden unless DATE is selected.
        mvTxtGTDValue.setVisibility(mvSelectedTimeInForceFling != null && mvSelectedTimeInForceFling.getTimeInForceType() == TimeInForceType.DATE ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the label plus formatted quantity for the current side, colours it by side and stores
     * the raw quantity in the tag for the tap handler. The buy branch passes an extra true flag to
     * formatQty and the sell branch does not.
     */
    private void refreshMaxBuySellText() {
        if (mvTxtMaxBS == null) {
            return;
        }

        int sideColorInt = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(mvSide);
        mvTxtMaxBS.setTextColor(sideColorInt);

        // For a side that is neither BUY nor SELL the text becomes empty and the tag keeps its old
        // value.
        String maxText = "";
        if (Side.BUY == mvSide) {
            maxText = String.format("%s %s", getLabelString("label_max_buy"), FormatManager.PriceQtyFormatter.formatQty(mvMaxBuyQty, mvQtyFormat, true));
            mvTxtMaxBS.setTag(mvMaxBuyQty);
        } else if (Side.SELL == mvSide) {
            maxText = String.format("%s %s", getLabelString("label_max_sell"), FormatManager.PriceQtyFormatter.formatQty(mvMaxSellQty, mvQtyFormat));
            mvTxtMaxBS.setTag(mvMaxSellQty);
        }

        // The underline spans the whole text; taps on it are handled by the txtMaxBS branch of
        // onClickEvent.
        SpannableString spanString = new SpannableString(maxText);
        spanString.setSpan(new UnderlineSpan(), 0, maxText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mvTxtMaxBS.setText(spanString);
    }

    /**
     * Sets the step of the quantity buttons: with a lot size of 500, a normal order steps 500,
     * 1000, 1500, while an odd-lot order steps 1, 2, 3.
     */
    private void updateQtySpread() {
        if (mvOrderType == OrderType.ODD_LOT_ORDER) {
            mvQtyControl.setSpread(BigDecimal.ONE);
        } else {
            mvQtyControl.setSpread(mvLotSize);
        }
    }

    /**
     * A positive cash buying power is taken directly as the max buy quantity and shown. Otherwise
     * the max-quantity check runs, which may ask the listener to calculate it.
     */
    private void onBuyingPowerUpdated(BigDecimal marginbp, BigDecimal lastprice, BigDecimal cashbp) {
        if (cashbp != null && cashbp.compareTo(BigDecimal.ZERO) > 0) {
            mvMaxBuyQty = cashbp;
            refreshMaxBuySellText();
        } else {

            checkPublicOrPreset();
        }
    }

    /**
     * Multiplies the reference price by the parsed quantity and then by a positive multiplier.
     * Example: price 12.5 and quantity 400 give 5000, and a multiplier of 10 makes it 50000.
     */
    private void updateReferenceAmount() {
        BigDecimal price = getReferencePrice();
        NBigDecimal qty = Utils.parseBigDecimal(mvQtyControl.getText());
        if (price != null && qty != null) {
            mvReferenceAmount = price.multiply(qty);

            // A null, zero or negative multiplier is skipped, so the plain price times quantity
            // stands.
            if (null != mvMultiplier && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
                mvReferenceAmount = mvReferenceAmount.multiply(mvMultiplier);
            }
        }
        // The listener is told even when nothing could be computed, and then receives the previous
        // amount.
        if (mvOrderInputListener != null) {
            mvOrderInputListener.onReferenceAmount(mvReferenceAmount);
        }
    }

    /**
     * Assigns colour and drawable resource IDs to the bound views, then re-applies theme and
     * language on the root so they take effect. It also selects the Up trigger side and unchecks
     * the extended-hours switch as defaults until an order is loaded.
     */
    private void initTheme(View view) {
        ttlLinearLayout rootLayout = (ttlLinearLayout) view.findViewById(R.id.layoutViewRoot);

        mvTxtOrderType.setTextColorRscID("sys_font_sub_color");
        mvImgFixPrice.setDrawableRscID("bg_trading_btn_price");
        mvTxtPriceCurrency.setTextColorRscID("sys_font_color");
        mvTxtQtyLabel.setTextColorRscID("sys_font_color");
        mvTxtTimeInForceLabel.setTextColorRscID("sys_font_color");
        mvTxtTimeInForceSeparator.setTextColorRscID("sys_separate_pot_color");
        mvTxtTimeInForce.setTextColorRscID("sys_font_sub_color");
        mvTxtGTDValue.setTextColorRscID("sys_font_color");

        mvPriceControl.getIncrement().setBackgroundRscID("sys_transparent_color");
        mvPriceControl.getDecrement().setBackgroundRscID("sys_transparent_color");
        mvQtyControl.getIncrement().setBackgroundRscID("sys_transparent_color");
        mvQtyControl.getDecrement().setBackgroundRscID("sys_transparent_color");

        mvTriggerOrderLayout.setBackgroundDrawableResID("bg_trigger_block");
        mvTxtTriggerConditionLabel.setTextColorRscID("sys_font_color");
        mvTxtTriggerConditionLabel.setLabelID("label_enterOrder_trigger_condition");
        // The trigger views must already be bound here, which is why initTheme runs only after all
        // lookups in findViewById.
        selectTriggerSide(true);
        mvTxtTriggerPriceCurrency.setTextColorRscID("sys_font_color");
        mvTxtTriggerPriceDesc.setTextColorRscID("sys_font_sub_color");
        mvTxtTriggerPriceDesc.setLabelID("label_enterOrder_trigger_desc");
        mvTriggerPriceControl.getIncrement().setBackgroundRscID("sys_transparent_color");
        mvTriggerPriceControl.getDecrement().setBackgroundRscID("sys_transparent_color");

        mvCbSwitchETH.setDrawableRscID("bg_switch");
        mvCbSwitchETH.setChecked(false);
        mvTxtETHLabel.setTextColorRscID("sys_font_color");
        mvTxtETHDescLabel.setTextColorRscID("sys_font_light_color3");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Binds every view, applies the theme, adds clear icons, builds the ratio buttons and sets
     * validation flags. Every later setter relies on the fields bound here.
     */
    @Override
    protected void findViewById(View view) {

        mvTxtOrderType = (ttlTextView) view.findViewById(R.id.txtOrderType);

        mvTxtPriceCurrency = (ttlTextView) view.findViewById(R.id.txtPriceCurrency);
        mvPriceControl = (ttlPriceSpanControl) view.findViewById(R.id.spPriceControl);
        mvPriceControl.setTextHint("");
        // The fix-price image is looked up inside the price control rather than in the root view.
        mvImgFixPrice = (ttlImageView) mvPriceControl.findViewById(R.id.imgFixPrice);

        mvQtyControl = (ttlPriceSpanControl) view.findViewById(R.id.spQtyControl);
        mvQtyControl.setHideOperationBtn(false);
        mvQtyControl.setTextHint("");
        mvTxtQtyLabel = (ttlTextView) view.findViewById(R.id.txtQTDLabel);
        mvLayoutQtyRatio = (ttlLinearLayout) view.findViewById(R.id.layoutQtyRatio);
        mvTxtMaxBS = (ttlTextView) view.findViewById(R.id.txtMaxBS);

        mvLayoutTimeInForce = (ttlConstraintLayout) view.findViewById(R.id.layoutTimeInForce);
        mvTxtTimeInForceLabel = (ttlTextView) view.findViewById(R.id.txtTimeInForceLabel);
        mvTxtTimeInForceSeparator = (ttlTextView) view.findViewById(R.id.txtTimeInForceLabelSeparator);
        mvTxtTimeInForce = (ttlTextView) view.findViewById(R.id.txtTimeInForce);
        mvTxtGTDValue = (ttlTextView) view.findViewById(R.id.txtGTDValue);

        mvTriggerOrderLayout = (ttlLinearLayout) view.findViewById(R.id.triggerOrderLayout);
        mvTxtTriggerConditionLabel = (ttlTextView) view.findViewById(R.id.txtTriggerConditionLabel);
        mvTxtTriggerToUp = (ttlTextView) view.findViewById(R.id.txtTriggerToUp);
        mvTxtTriggerToDown = (ttlTextView) view.findViewById(R.id.txtTriggerToDown);
        mvTxtTriggerPriceCurrency = (ttlTextView) view.findViewById(R.id.txtTriggerPriceCurrency);
        mvTriggerPriceControl = (ttlPriceSpanControl) view.findViewById(R.id.spTriggerPriceControl);
        mvTxtTriggerPriceDesc = (ttlTextView) view.findViewById(R.id.txtTriggerPriceDescLabel);
        mvTriggerPriceControl.setTextHint("");

        mvLayoutSession = (ttlLinearLayout) view.findViewById(R.id.layoutSession);
        mvCbSwitchETH = (ttlCheckBox) view.findViewById(R.id.cbSwitchETH);
        mvTxtETHLabel = (ttlTextView) view.findViewById(R.id.txtETHLabel);
        mvTxtETHDescLabel = (ttlTextView) view.findViewById(R.id.txtETHDescLabel);

        // Must follow all lookups, since initTheme dereferences the trigger, session and validity
        // views.
        initTheme(view);

        addClearIcon(mvPriceControl, mvQtyControl, mvTriggerPriceControl);

        // Clearing first keeps a second bind from appending a duplicate set of ratio buttons.
        mvLayoutQtyRatio.removeAllViews();
        MaxBuySellInfo companyProperty = (MaxBuySellInfo) WinvestConfig.getInstance().getCompanyProperty("TradeMaxBuySellInfo");
        // Each configured ratio becomes one button in configuration order, and a ratio-1 button
        // labelled Max is then always appended last.
        List<BigDecimal> ratioItems = companyProperty.getBuySellItems();
        for (BigDecimal ratio : ratioItems) {
            addQtyRatioButton(ratio);
        }

        addQtyRatioButton(BigDecimal.ONE);

        // MobilePriceValidate turns tick-spread validation on or off for both the limit and
        // trigger price controls; the quantity control uses the separate PressQtyValidate flag
        // below.
        boolean priceValidate = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");
        mvPriceControl.setSpreadValid(priceValidate);
        mvTriggerPriceControl.setSpreadValid(priceValidate);

        mvPriceControl.setEditTextHintColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));
        mvTriggerPriceControl.setEditTextHintColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));

        boolean qtyValidate = mvAppInstance.getOrderRequestInfoEnable("PressQtyValidate");
        mvQtyControl.setSpreadValid(qtyValidate);
    }

    /**
     * Parses the raw text of the price control, so it reflects what is typed, not the value that
     * newOrder sends.
     */
    @Override
    public BigDecimal getPrice() {

        return Utils.parseBigDecimal(mvPriceControl.getText());
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_modify_hkcn_simple;
    }

    /**
     * The side argument is not read. With no loaded order it returns null; otherwise it overwrites
     * the new price and quantity on the loaded order and returns that same object.
     */
    @Override
    public OrderInfoResp newOrder(Side side) {
        if (mvOrderInfoResp != null) {

            mvOrderInfoResp.setNewPrice(Utils.trim(mvPriceControl.getActuallyValue()));
            mvOrderInfoResp.setNewQty(Utils.trim(mvQtyControl.getText()));
            // Only STOP_ORDER and TRIGGER_ORDER carry a new stop price from the trigger control;
            // OCO and all other types leave the stored stop price untouched.
            if (mvOrderType != OrderType.OCO_ORDER) {
                if (mvOrderType == OrderType.STOP_ORDER) {
                    mvOrderInfoResp.setNewStopPrice(Utils.trim(mvTriggerPriceControl.getActuallyValue()));
                } else if (mvOrderType == OrderType.TRIGGER_ORDER) {
                    mvOrderInfoResp.setNewStopPrice(Utils.trim(mvTriggerPriceControl.getActuallyValue()));
                }
            }

            if (mvIsMPriceOnly) {
                mvOrderInfoResp.setNewPrice(Utils.trim(mvPriceControl.getActuallyValue()));
            }
            return mvOrderInfoResp;
        }
        return null;
    }

    /**
     * Routes each dialog result by its dialog type and payload class. Order type choices may need
     * an alert or disclaimer first. Validity choices go to applyTimeInForceFling with UI, which
     * may open the GTD calendar. Fix-price choices copy the last, bid or ask price into the price
     * control and then recheck the max quantity.
     */
    @Override
    public void onAfterDismiss(final DialogType type, Object obj) {
        if (DialogType.ORDER_TYPE_SELECTOR_DIALOG == type && obj != null && obj instanceof OrderTypeFling) {

            final OrderTypeFling fling = (OrderTypeFling) obj;

            // Alert choices either show the odd-lot disclaimer before applying, or show a plain
            // alert and apply at once.
            if (fling.isAlert()) {

                if (fling.getOrderType() == OrderType.ODD_LOT_ORDER) {
                    // When the activity is not a BaseNewActivity, no disclaimer can be shown and
                    // the odd-lot choice is not applied at all, because of the return below.
                    if (mActivity != null && mActivity instanceof BaseNewActivity) {
                        BaseNewActivity activity = (BaseNewActivity) mActivity;
                        activity.showDisclaimerWebView("OrderTypeToOddOrderDisclaimerInfo", Utils.trim(getLabelString("label_disclaimer_dialog_title")), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                                applyOrderTypeFling(fling);
                            }
                        }, new OnCancelsListener() {
                            @Override
                            public void onCancelListener() {
                                // On cancel it falls back to the first offered order type, or
                                // re-applies the current one when the list is empty.
                                SimpleHKCNModifyOrderView.this.applyOrderTypeFling(Utils.isNullOrEmpty(mvOrderTypeList) ? mvSelectedOrderTypeFling : mvOrderTypeList.get(0));
                            }
                        });
                    }
                    // Returns so that the odd-lot type is applied only from the disclaimer's
                    // confirm callback, never before.
                    return;
                } else {
                    // The alert's confirm does nothing; the choice is applied on the line after
                    // this block without waiting for the user.
                    CustomDialog.alert(mActivity, getLabelString(fling.getAlertLabelID()), getLabelString("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    });
                }
            }

            applyOrderTypeFling(fling);
        } else if (DialogType.TYPE_SELECTOR_DIALOG == type && obj != null && obj instanceof TimeInForceFling) {

            final TimeInForceFling fling = (TimeInForceFling) obj;
            applyTimeInForceFling(fling, true);
        } else if (DialogType.ORDER_FIXPRICE_DIALOG == type && obj != null && obj instanceof OrderFixePriceFling) {

            final OrderFixePriceFling fling = (OrderFixePriceFling) obj;
            // A fix-price type other than Last, Buy or Sell leaves the price text unchanged but is
            // still stored as the selection.
            if (fling.getType() == PriceFixType.Last) {
                mvPriceControl.setText(Utils.trim(mvLastPrice));
            } else if (fling.getType() == PriceFixType.Buy) {
                mvPriceControl.setText(Utils.trim(mvBidPrice));
            } else if (fling.getType() == PriceFixType.Sell) {
                mvPriceControl.setText(Utils.trim(mvAskPrice));
            }
            mvSelectedPriceFixFling = fling;
            checkPublicOrPreset();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Dispatches clicks by view ID. The fix-price image and the validity label open selector
     * dialogs whose results come back through onAfterDismiss. The GTD value reopens the calendar,
     * the trigger buttons pick a side, and the max text copies its stored quantity into the
     * quantity field.
     */
    @Override
    protected void onClickEvent(View v) {

        if (v.getId() == R.id.imgFixPrice) {
            PriceFixInfo priceFixInfo = (PriceFixInfo) WinvestConfig.getInstance().getCompanyProperty("PriceFixTypeInfo");
            List<OrderFixePriceFling> priceFixFlingItems = new ArrayList<>();
            // Config codes that PriceFixType does not recognise are skipped, so the dialog lists
            // only known price sources in config order.
            if (priceFixInfo != null && priceFixInfo.getFixPriceTypeItems() != null) {
                for (String priceFixType : priceFixInfo.getFixPriceTypeItems()) {
                    PriceFixType price = PriceFixType.getType(priceFixType);
                    if (price == null) {
                        continue;
                    }
                    OrderFixePriceFling fling = new OrderFixePriceFling(price);
                    priceFixFlingItems.add(fling);
                }
            }
            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                @Override
                public void onBindItemData(View[] view_, Object obj, Object selected) {
                    bindItemViews(view_, (OrderFixePriceFling) obj, (OrderFixePriceFling) selected);
                }

                private void bindItemViews(View[] views, OrderFixePriceFling price, OrderFixePriceFling selected) {
                    ttlTextView txt1 = (ttlTextView) views[0];//标签文字
                    ttlTextView txt2 = (ttlTextView) views[1];//描述
                    ttlImageView imgChecked = (ttlImageView) views[2];

                    String labelId = price.getFlingLabelID();
                    // Only the entry whose type matches the current selection gets the check mark;
                    // this row shows no description.
                    if (selected != null && price.getType() == selected.getType()) {

                        imgChecked.setVisibility(View.VISIBLE);
                    }
                    txt1.setText(getLabelString(labelId));

                    txt2.setVisibility(View.GONE);
                }
            };

            // The dialog type is what lets onAfterDismiss route the chosen item to the fix-price
            // branch.
            dialog.setDialogType(DialogType.ORDER_FIXPRICE_DIALOG);
            dialog.setItems(priceFixFlingItems, mvSelectedPriceFixFling);
            dialog.setDismissListener(this);
            dialog.show();
        } else if (v.getId() == R.id.txtTimeInForce) {

            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                @Override
                public void onBindItemData(View[] view_, Object obj, Object selected) {
                    bindItemViews(view_, (TimeInForceFling) obj, (TimeInForceFling) selected);
                }

                private void bindItemViews(View[] views, TimeInForceFling fling, TimeInForceFling selected) {
                    ttlTextView txt1 = (ttlTextView) views[0];//标签文字
                    ttlTextView txt2 = (ttlTextView) views[1];//描述
                    ttlImageView imgChecked = (ttlImageView) views[2];

                    String labelId = fling.getFlingLabelID();
                    if (selected != null && fling.getTimeInForceType() == selected.getTimeInForceType()) {

                        imgChecked.setVisibility(View.VISIBLE);
                    }
                    // Validity labels and descriptions are looked up per market, so the same type
                    // can read differently between markets.
                    txt1.setText(getLabelString(labelId, mvCurrentMarketID));
                    txt2.setText(getLabelString(fling.getFlingDescLabelID(), mvCurrentMarketID));
                }
            };

            dialog.setDialogType(DialogType.TYPE_SELECTOR_DIALOG);
            dialog.setItems(mvTimeInForceFlingList, mvSelectedTimeInForceFling);
            dialog.setDismissListener(this);
            dialog.show();
        } else if (v.getId() == R.id.txtGTDValue) {

            // Re-applies the current validity with UI; for DATE this reopens the GTD calendar so
            // another date can be picked.
            applyTimeInForceFling(mvSelectedTimeInForceFling, true);
        } else if (v.getId() == R.id.txtTriggerToUp) {
            selectTriggerSide(true);
        } else if (v.getId() == R.id.txtTriggerToDown) {
            selectTriggerSide(false);
        } else if (v.getId() == R.id.txtMaxBS) {
            // The tag holds the raw max buy or sell quantity stored by refreshMaxBuySellText.
            setQty(Utils.parseBigDecimal(mvTxtMaxBS.getTag()));
        }
    }

    /**
     * Does nothing unless clearData is true. It then optionally re-picks the order type for the
     * market and rebuilds the validity list, clears the price, quantity, trigger and max text, and
     * re-applies the current order type so the control states match again.
     */
    @Override
    public void reset(boolean clearData) {

        if (clearData) {
            if (mvQuoteStockCodeResetOrderTypeEnable) {
                setOrderTypeByMarket(mvMarketFling.getMarketID());
                if (mvSelectedOrderTypeFling != null) {
                    // Applies the type from mvSelectedOrderTypeFling; the return value of
                    // setOrderTypeByMarket is not used here.
                    applyOrderType(mvSelectedOrderTypeFling.getOrderType());
                }
                initTimeInForceFlings(mvMarketFling);
            }

            mvMaxQtyPrice = BigDecimal.ZERO;
            // The currency text is cleared only when trade-currency checking is on; otherwise the
            // previous symbol stays.
            if (mvCheckTradeCurrency) {
                mvTxtPriceCurrency.setText("");
            }

            mvTxtMaxBS.setText("");
            mvPriceControl.setText("");
            mvQtyControl.setText("");
            mvTriggerPriceControl.setText("");
            // Runs after the fields are cleared so that the enable, visibility and hint state is
            // rebuilt from the current order type.
            setOrderType(mvOrderType);

        }
    }

    /**
     * After the base call, the current price and quantity formats are pushed to both input
     * controls.
     */
    @Override
    protected void setAccountCategory(AccountCategory accountCategory) {
        super.setAccountCategory(accountCategory);

        mvPriceControl.setTextFormat(mvPriceFormat);
        mvQtyControl.setTextFormat(mvQtyFormat);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    /**
     * When a sell order is loaded, the order's unfilled quantity is added to the available
     * quantity. Example: available 1000, order quantity 2000 and filled 500 give 1000 + 1500 =
     * 2500.
     */
    @Override
    public void setAvailableQty(BigDecimal availQty) {
        if (mvOrderInfoResp != null && mvOrderInfoResp.getSide() == Side.SELL) {

            // the unfilled quantity of the order being modified can be sold again
            mvMaxSellQty = availQty.add(mvOrderInfoResp.getQty().subtract(mvOrderInfoResp.getFilledQty()));
        } else {

            // With no loaded order, or a buy order, the available quantity is used as is.
            mvMaxSellQty = Utils.parseBigDecimal(availQty);
        }

        refreshMaxBuySellText();
    }

    /**
     * Replaces the price format with the PriceFormat2 company setting, stores both buying powers,
     * and then derives the max buy quantity or the max-quantity request from them.
     */
    @Override
    public void setBuyingPower(String exchcode, BigDecimal marginbp, BigDecimal cashbp, DividendEnumType divType) {
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat2");
        mvMarginBuyingPower = marginbp;
        mvCashBuyingPower = cashbp;
        onBuyingPowerUpdated(marginbp, mvLastPrice, cashbp);
    }

    /**
     * Shows the same currency symbol next to the limit and trigger prices; a null or empty code
     * leaves both texts unchanged.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        super.setCurrencyCode(currencyCode);

        if (!Utils.isNullOrEmpty(currencyCode)) {
            mvTxtPriceCurrency.setText(MarketIDExchange.getCurrencyBy(currencyCode));
            mvTxtTriggerPriceCurrency.setText(MarketIDExchange.getCurrencyBy(currencyCode));
        }
    }

    /**
     * The trigger price control gets no value listener here, so editing it does not change the
     * reference amount. Leaving the price field, or pressing Done or Enter in it, reruns the
     * max-quantity check.
     */
    @Override
    protected void setListener() {
        super.setListener();
        mvTxtMaxBS.setOnClickListener(this);
        mvPriceControl.setSpanValueChangeListener(this);
        mvPriceControl.setSpanButtonListener(this);

        mvQtyControl.setSpanValueChangeListener(this);
        mvQtyControl.setSpanButtonListener(this);

        mvImgFixPrice.setOnClickListener(this);

        mvPriceControl.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkPublicOrPreset();
                }
            }
        });

        mvPriceControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on the IME Done action or on a hardware Enter key-down event.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) (v.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden and the check run only while the input method is
                    // active, but the event is consumed either way.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        checkPublicOrPreset();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The base call stores the new lot size first, which updateQtySpread then reads.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);

        updateQtySpread();
    }

    /**
     * The base call sets the market, then the trigger list is rebuilt, the order type is chosen
     * and applied for the market, the validity row visibility is set, and the trigger buttons are
     * restyled. Finally the session row is shown for the applied order type.
     */
    @Override
    public void setMarketID(MarketID marketID) {
        super.setMarketID(marketID);

        initTriggerTypeFlings();

        applyOrderTypeFling(setOrderTypeByMarket(mvCurrentMarketID));

        if (mvLayoutTimeInForce != null) {
            // The validity row appears for VA markets, or for any market when
            // mvSupportAccSecuritiesToTimeInForceEnable is set.
            mvLayoutTimeInForce.setVisibility(marketID.isVAMarket() || mvSupportAccSecuritiesToTimeInForceEnable ? View.VISIBLE : View.GONE);
        }

        // Reads the selection that initTriggerTypeFlings set above, so that entry must exist
        // before this call.
        selectTriggerSide(mvSelectedTriggerTypeFling.getOrderType() == TriggerSide.Up);

        boolean bEnable = mvAppInstance.checkTradeSession(mvCurrentMarketID, mvOrderType);
        mvLayoutSession.setVisibility(bEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Rounds the max quantity down to whole lots. Example: max 2350 with lot 500 gives 2350 - 350
     * = 2000, while max 300 with lot 500 stays 300 because it is below one lot. It also records
     * the typed price for mvMaxQtyPrice.
     */
    @Override
    public void setMaxQty(BigDecimal maxQty) {
        super.setMaxQty(maxQty);

        // round the maximum quantity down to a whole number of lots
        if (null != mvLotSize && mvLotSize.compareTo(BigDecimal.ZERO) != 0 && maxQty.compareTo(mvLotSize) >= 0) {
            mvMaxBuyQty = maxQty.subtract(maxQty.remainder(mvLotSize));
        } else {
            mvMaxBuyQty = maxQty;
        }

        mvMaxQtyPrice = getPrice();
        refreshMaxBuySellText();
    }

    /**
     * Loads an order for editing. The order type, formats, label, validity, decimals, side and
     * price-only flag come first. setOrderType then resets the controls, and only after that are
     * quantity, price, trigger price, trigger side and the extended-hours switch filled, so the
     * reset does not wipe them.
     */
    @Override
    public void setOrderInfoResp(OrderInfoResp orderInfoResp) {
        super.setOrderInfoResp(orderInfoResp);

        mvOrderInfoResp = orderInfoResp;
        OrderTypeInfo orderTypeInfo;
        if (mvOrderInfoResp == null) {
            return;
        }

        mvOrderType = mvOrderInfoResp.getOrderType();

        MarketID marketID = mvOrderInfoResp.getMarketID();
        // The market and account price format is the default, and a positive price decimal count
        // on the order overrides it.
        mvPriceFormat = mvAppInstance.getPriceFormat(marketID, mvCurrentAccCategory);
        if (mvOrderInfoResp.getPriceDecimal() > 0) {
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfoResp.getPriceDecimal());
        }
        mvStopPriceFormat = mvPriceFormat;
        // A price denominator switches only the trigger price to the tick decimal places of that
        // denominator; the limit price keeps mvPriceFormat.
        if (!Utils.isNullOrEmpty(mvOrderInfoResp.getPriceDenominator())) {
            mvPriceDenominator = mvOrderInfoResp.getPriceDenominator();
            mvStopPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvCurrentAccCategory, mvOrderInfoResp.getPriceDenominator()));
        }

        mvOrderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

        orderTypeInfo = mvAppInstance.getOrderTypeInfo(mvOrderType.identifier());

        // With no configured OrderTypeInfo, the label is looked up by the order type's identifier
        // instead.
        String labelString = orderTypeInfo != null ? getLabelString(orderTypeInfo.getLabelID(marketID), marketID) : getLabelString(Utils.trim(mvOrderType.identifier()), marketID);

        mvTxtOrderType.setText(labelString);

        // The GTD value starts hidden and is shown with the order's good-till date only when
        // account time in force is supported and the order's validity is DATE.
        mvTxtGTDValue.setVisibility(View.GONE);
        mvTxtTimeInForceLabel.setText(getLabelString("label_validity"));
        mvTxtTimeInForce.setText(getLabelString(mvOrderInfoResp.getTimeInForce().getLabelID(), mvCurrentMarketID));
        if (mvSupportAccSecuritiesToTimeInForceEnable && TimeInForceType.DATE == mvOrderInfoResp.getTimeInForce()) {
            mvTxtGTDValue.setVisibility(View.VISIBLE);
            mvTxtGTDValue.setText(mvOrderInfoResp.getGoodTillDateString());
        }

        if (mvOrderInfoResp.getPriceDecimal() > 0) {
            setPriceDecimal(mvOrderInfoResp.getPriceDecimal());
        }

        if (!Utils.isNullOrEmpty(mvOrderInfoResp.getPriceDenominator())) {
            setPriceDenominator(mvOrderInfoResp.getPriceDenominator());
        }

        setSide(orderInfoResp.getSide());

        Map<String, OrderTypeTabInfo> orderTypeTabMap = (Map<String, OrderTypeTabInfo>) WinvestConfig.getInstance().getCompanyProperty("InputOrderTypeTab");
        // When the order type has no tab entry the flag keeps its previous value and is not reset
        // to false.
        if (!Utils.isNullOrEmpty(orderTypeTabMap.get(mvOrderType.name()))) {
            OrderTypeTabInfo orderTypeTabInfo = orderTypeTabMap.get(mvOrderType.name());
            mvIsMPriceOnly = orderTypeTabInfo.isMpriceOnly();
        }

        BigDecimal qty = mvOrderInfoResp.getQty();
        BigDecimal price = mvOrderInfoResp.getPrice();

        // Must precede the text fills: setOrderType clears preset inputs and clears the price when
        // the type disables it.
        setOrderType(mvOrderType);

        mvQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
        setPrice(price);
        mvTriggerPriceControl.setText(FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvStopPriceFormat));

        selectTriggerSide(mvOrderInfoResp.getStopOrderType() == TriggerSide.Up);

        // Only the exact string Y turns the switch on; null or any other value leaves it off.
        boolean extendedHour = "Y".equals(mvOrderInfoResp.getExtendedHour());
        mvCbSwitchETH.setChecked(extendedHour);
    }

    /**
     * Resets the controls to their defaults: session row, preset fields, quantity step, trigger
     * block hidden, price step buttons and fix-price image shown. The price input is then enabled
     * or disabled from the tab config, and the per-type branches adjust currency, hint, fix-price
     * image and trigger block.
     */
    @Override
    public void setOrderType(OrderType type) {
        super.setOrderType(type);

        OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());

        boolean bEnable = mvAppInstance.checkTradeSession(mvCurrentMarketID, mvOrderType);
        mvLayoutSession.setVisibility(bEnable ? View.VISIBLE : View.GONE);

        clearPresetInput();
        updateQtySpread();
        // Hidden for every type here; only the TRIGGER_ORDER branch below shows it again.
        mvTriggerOrderLayout.setVisibility(View.GONE);

        mvPriceControl.getDecrement().setVisibility(View.VISIBLE);
        mvPriceControl.getIncrement().setVisibility(View.VISIBLE);
        mvImgFixPrice.setVisibility(View.VISIBLE);

        // A missing tab config counts as price disabled, which clears the price and hides the
        // currency, step buttons and fix-price image.
        if (orderTypeTabInfo != null && orderTypeTabInfo.isEnablePrice()) {
            mvTxtPriceCurrency.setVisibility(View.VISIBLE);
            mvPriceControl.setEnabled(true);
            mvPriceControl.setFocusable(true);
        } else {
            mvTxtPriceCurrency.setVisibility(View.GONE);
            mvPriceControl.setEnabled(false);
            mvPriceControl.setFocusable(false);
            mvImgFixPrice.setEnabled(false);
            mvPriceControl.clearFocus();
            mvPriceControl.setText("");
            mvImgFixPrice.setVisibility(View.GONE);
            mvPriceControl.getDecrement().setVisibility(View.GONE);
            mvPriceControl.getIncrement().setVisibility(View.GONE);
        }
        // The fix-price enabled state is set to true only in the trigger and default branches;
        // other types keep whatever state earlier code left.
        if (OrderType.AUCTION_ORDER == type) {
            mvTxtPriceCurrency.setVisibility(View.GONE);
            mvPriceControl.setTextHint(getLabelString("label_order_type_auction"));
            mvImgFixPrice.setEnabled(false);
        } else if (OrderType.MARKET_ORDER == type) {
            mvTxtPriceCurrency.setVisibility(View.GONE);
            mvPriceControl.setTextHint(getLabelString("label_odd_lot_order_price"));
            mvImgFixPrice.setEnabled(false);
        } else if (OrderType.OCO_ORDER == type) {

            mvImgFixPrice.setVisibility(View.GONE);

        } else if (OrderType.STOP_ORDER == type) {

            mvImgFixPrice.setVisibility(View.GONE);
        } else if (OrderType.TRIGGER_ORDER == type) {
            mvImgFixPrice.setEnabled(true);
            mvImgFixPrice.setVisibility(View.VISIBLE);
            mvTriggerOrderLayout.setVisibility(View.VISIBLE);
        } else if (OrderType.ODD_LOT_ORDER == type) {
            mvImgFixPrice.setVisibility(View.VISIBLE);
            // An odd-lot order whose tab disables the price shows the fix-price image in a
            // disabled state.
            if (orderTypeTabInfo != null && !orderTypeTabInfo.isEnablePrice()) {
                mvImgFixPrice.setEnabled(false);
            }
        } else {
            mvTxtPriceCurrency.setVisibility(View.VISIBLE);
            mvImgFixPrice.setVisibility(View.VISIBLE);
            mvPriceControl.setTextHint("");
            if (orderTypeTabInfo != null && !orderTypeTabInfo.isEnablePrice()) {
                mvImgFixPrice.setEnabled(false);
            } else {
                mvImgFixPrice.setEnabled(true);
            }
        }
    }

    /**
     * Writes the price, moves the selection and clears focus, except for auction, market and OCO
     * orders. When the order type takes only the price as the new price, the price is written for
     * every type, OCO included.
     */
    @Override
    public void setPrice(BigDecimal price) {
        super.setPrice(price);

        if ((OrderType.AUCTION_ORDER != mvOrderType) && (OrderType.MARKET_ORDER != mvOrderType) && (OrderType.OCO_ORDER != mvOrderType)) {
            String priceStr = Utils.trim(price);

            mvPriceControl.setText(priceStr);

            mvPriceControl.setTextSelection();

            mvPriceControl.clearFocus();
        }

        if (mvIsMPriceOnly) {

            mvPriceControl.setText(Utils.trim(price));
        }
    }

    /**
     * Applies the new decimal format to both price controls, then rewrites a price above zero so
     * it is redisplayed in that format; zero or negative text is left as typed.
     */
    @Override
    public void setPriceDecimal(int priceDecimal) {
        super.setPriceDecimal(priceDecimal);

        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);

        mvPriceControl.setTextFormat(mvPriceFormat);
        mvTriggerPriceControl.setTextFormat(mvPriceFormat);

        NBigDecimal priceBD = Utils.parseBigDecimal(mvPriceControl.getText());
        if (BigDecimal.ZERO.compareTo(priceBD) < 0) {
            String priceText = String.valueOf(priceBD);
            mvPriceControl.setText(priceText);
        }
    }

    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        mvQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty, mvQtyFormat));
    }

    /**
     * Rewrites the quantity text in plain notation after the format changes, so a value such as
     * 1E+3 is shown as 1000.
     */
    @Override
    public void setQtyDecimal(int qtyDecimal) {
        super.setQtyDecimal(qtyDecimal);

        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);

        mvQtyControl.setTextFormat(mvQtyFormat);
        BigDecimal qtyBD = Utils.parseBigDecimal(mvQtyControl.getText());
        String qtyText = qtyBD.toPlainString();
        mvQtyControl.setText(qtyText);
    }

    /**
     * Stores last, bid and ask for the fix-price choices. The reference amount is recomputed here
     * only when the price input is disabled, because the reference price is then the last price.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp resp) {
        super.setQuoteInfo(resp);

        if (resp != null && resp.getQuote() != null) {
            MdsQuoteInfoResp quoteResp = resp.getQuote();
            mvLastPrice = quoteResp.getLastPrice();
            mvBidPrice = quoteResp.getBidPrice();
            mvAskPrice = quoteResp.getAskPrice();

            if (mvOrderType != null) {
                OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());

                if (orderTypeTabInfo != null) {
                    if (!orderTypeTabInfo.isEnablePrice()) {
                        updateReferenceAmount();
                    }
                }
            }
        }
    }

    /**
     * Max text is hidden on the buy side and shown and refreshed on any other side; the reference
     * amount is recomputed and reported for every side.
     */
    @Override
    public void setSide(Side side) {
        super.setSide(side);

        if (mvTxtMaxBS != null) {
            if (side == Side.BUY) {
                mvTxtMaxBS.setVisibility(View.GONE);
            } else {
                mvTxtMaxBS.setVisibility(View.VISIBLE);
                refreshMaxBuySellText();
            }
        }
        updateReferenceAmount();
    }

    /**
     * Both price controls use the same spread table, so limit and trigger prices step by the same
     * ticks.
     */
    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        super.setSpreadTableCode(spreadTableCode);

        mvPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        mvTriggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }

    @Override
    public void setSymbolCode(String symbolCode) {
        super.setSymbolCode(symbolCode);
        if (Utils.isNullOrEmpty(symbolCode)) {
        }
    }

    /**
     * Checks run in this order and stop at the first failure, each failure showing its own
     * message. First comes the HKEX preset disclaimer, then the account-opening check, then the
     * price for types that take one. Next come buying on sell-only types, the price and trigger
     * price of OCO and stop orders, and a missing quantity.
     * Last, the quantity must be non-zero, and a multiple of the lot size when MobileQtyValidate
     * is on.
     */
    @Override
    public boolean vldEnterOrder(Side side) {
        // Fails silently without an activity, because every message and dialog below needs one.
        if (mActivity == null) {
            return false;
        }

        // preset orders on HKEX need the disclaimer to be accepted first
        if (mvCurrentMarketID == MarketID.HKEX) {
            // The Goto button opens the order disclaimer screen; the method returns false in
            // either case, so the order has to be submitted again afterwards.
            if ((mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.LIMIT_ORDER) && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {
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
                return false;
            }
        }

        // The scheme connector decides from the currency whether the account check passes; a false
        // result stops validation without a toast here.
        if (!((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) {
            return false;
        }

        String priceText = mvPriceControl.getText();
        String qtyText = mvQtyControl.getText();
        OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
        if (orderTypeTabInfo != null && orderTypeTabInfo.isEnablePrice()) {
            // Stop, auction and market orders skip these price checks even when their tab allows a
            // price; OCO and stop orders have their price and trigger price checked below.
            if (mvOrderType != OrderType.STOP_ORDER && mvOrderType != OrderType.AUCTION_ORDER && mvOrderType != OrderType.MARKET_ORDER) {
                if (Utils.isNullOrEmpty(priceText)) {
                    ToastUtils.showToast(getLabelString("INPUTORDER003"));
                    return false;
                }
                BigDecimal priceBD = Utils.parseBigDecimal(priceText);
                // Example: with a configured minimum of 0.01, a price of 0.005 or 0 fails with
                // INPUTORDER011.
                if (priceBD.compareTo(BigDecimal.ZERO) == 0 || priceBD.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                    ToastUtils.showToast(getLabelString("INPUTORDER011"));
                    return false;
                }
            }
        }

        // Sell-only order types reject a buy, and the tip names the order type in lower case.
        if (WinvestConfig.getInstance().checkOnlySupportSellOrderType(mvOrderType, mvCurrentMarketID.getCode()) && Side.BUY == side) {
            ToastUtils.showToast(String.format(getLabelString("label_not_support_ordertype_buy_tip"), getLabelString(orderTypeTabInfo.getLabelID()).toLowerCase()));
            return false;
        }

        if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            if (Utils.isNullOrEmpty(priceText)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            if (Utils.isNullOrEmpty(mvTriggerPriceControl.getText())) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            if (CompareToUtil.isLessEqualZero(priceText)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
            if (CompareToUtil.isLessEqualZero(mvTriggerPriceControl.getText())) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }

        if (Utils.isNullOrEmpty(qtyText)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }

        // Example with MobileQtyValidate on and lot 1000: quantity 1500 leaves remainder 500 and
        // fails, 2000 passes, and 0 fails with the same message.
        double qtyValue = Utils.parseDouble(qtyText);
        if (qtyValue != 0.0) {
            if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")
                    && Utils.parseBigDecimal(Double.valueOf(qtyValue)).remainder(Utils.parseBigDecimal(mvLotSize)).compareTo(BigDecimal.ZERO) != 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
            return true;
        }
        ToastUtils.showToast(getLabelString("INPUTORDER012"));
        return false;
    }

    /**
     * Uses the typed price, or the last traded price when the order type's tab disables price
     * input. With no order type or no tab config the typed price stands.
     */
    private BigDecimal getReferencePrice() {
        BigDecimal price = Utils.parseBigDecimal(mvPriceControl.getText());
        if (mvOrderType != null) {
            OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());

            // order types without a price input use the last price
            if (orderTypeTabInfo != null) {
                if (!orderTypeTabInfo.isEnablePrice()) {
                    price = mvLastPrice;
                }
            }
        }

        if (OrderType.LIMIT_ORDER == mvOrderType) {
        }
        return price;
    }

    /**
     * Adds one ratio button styled from theme resources, tagged with its ratio and labelled as a
     * percentage, or as Max without a right margin when the ratio is 1. A tap writes a quantity
     * computed from that ratio into the quantity control.
     */
    private void addQtyRatioButton(final BigDecimal qty) {

        ttlTextView buttonText = new ttlTextView(mContext);

        int padding = (int) mContext.getResources().getDimension(R.dimen.dp5);
        buttonText.setPadding(padding, padding, padding, padding);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        buttonText.setTextColorRscID("sys_font_sub_color");
        buttonText.setBackgroundDrawableResID("bg_btn_stroke5_theme");

        String percent = FormatManager.PriceQtyFormatter.toPercentageString(qty, 0);
        int marginRight = (int) mContext.getResources().getDimension(R.dimen.dp5);
        if (qty.compareTo(BigDecimal.ONE) == 0) {
            percent = "Max";
            marginRight = 0;
        }
        // LinearLayout params are used because the buttons are added to a LinearLayout container.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, marginRight, 0);
        buttonText.setLayoutParams(lp);

        buttonText.setText(percent);
        buttonText.setTag(qty);
        buttonText.onThemeChanged();
        mvLayoutQtyRatio.addView(buttonText);
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objTag = v.getTag();

                if (objTag != null && objTag instanceof BigDecimal) {
                    BigDecimal value = (BigDecimal) objTag;
                    BigDecimal computedQty = null;
                    if (Side.BUY == mvSide) {

                        // The buy side multiplies margin buying power by the ratio and writes the
                        // result without lot rounding.
                        computedQty = mvMarginBuyingPower.multiply(value);
                        if (computedQty != null && computedQty.compareTo(Utils.parseBigDecimal("-1")) != 0) {
                            mvQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(computedQty, mvQtyFormat));
                        }
                    } else if (Side.SELL == mvSide) {

                        // Example on the sell side: max sell 2500 with ratio 0.5 gives 1250, which
                        // lot 500 rounds down to 1000.
                        computedQty = mvMaxSellQty == null ? BigDecimal.ZERO.multiply(value) : mvMaxSellQty.multiply(value);
                        if (null != mvLotSize && mvLotSize.compareTo(BigDecimal.ZERO) != 0) {
                            computedQty = computedQty.subtract(computedQty.remainder(mvLotSize));
                        }
                        // A result of exactly -1 is not written to the quantity field.
                        if (computedQty != null && computedQty.compareTo(Utils.parseBigDecimal("-1")) != 0) {
                            String formatedQty = FormatManager.PriceQtyFormatter.formatQty(computedQty, mvQtyFormat);
                            mvQtyControl.setText(formatedQty);
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies to HKEX limit, OCO and stop orders and to odd-lot orders on any market. OCO and stop
     * clear the price, odd lot clears the quantity, and an HKEX limit order clears nothing.
     */
    private void clearPresetInput() {
        if ((mvCurrentMarketID == MarketID.HKEX && (mvOrderType == OrderType.LIMIT_ORDER || mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER)) || mvOrderType == OrderType.ODD_LOT_ORDER) {

            if ((mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER)) {
                mvPriceControl.setText("");
            } else if (mvOrderType == OrderType.ODD_LOT_ORDER) {
                mvQtyControl.setText("");
            }
        }
    }

    /**
     * setOrderType runs first so the controls match the type before the listener hears about it.
     */
    private void applyOrderType(OrderType orderType) {

        setOrderType(orderType);

        if (mvOrderInputListener != null) {
            OrderTypeInfo bsType = mvAppInstance.getOrderTypeInfo(orderType.identifier());
            boolean canBuy = false;
            boolean canSell = false;
            // Without OrderTypeInfo for the type, both sides are reported as disabled.
            if (bsType != null) {
                canBuy = bsType.getBSOrder(Side.BUY);
                canSell = bsType.getBSOrder(Side.SELL);
            }
            // The sell-only config wins over OrderTypeInfo and always turns buying off for that
            // market.
            if (WinvestConfig.getInstance().checkOnlySupportSellOrderType(orderType, mvMarketFling.getMarketID().getCode())) {
                canBuy = false;
            }
            mvOrderInputListener.onBSEnableChanged(canBuy, canSell);
        }
    }

    /**
     * A null choice is ignored. A non-DATE validity is committed at once. A DATE validity without
     * UI just refreshes the GTD text; with UI it opens the calendar, and the DATE validity is
     * committed only when a GtdFling comes back. With UI but no trade dates, nothing changes.
     */
    private void applyTimeInForceFling(final TimeInForceFling fling, boolean needUpdateUI) {
        if (fling == null) {
            return;
        }

        if (fling.getTimeInForceType() == TimeInForceType.DATE) {

            if (!needUpdateUI) {
                refreshGtdValue();
            }

            if (!Utils.isNullOrEmpty(mvGtdFlingList) && needUpdateUI) {

                CalendarExpireDialog calendarDialog = new CalendarExpireDialog(mActivity);
                calendarDialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType dtype, Object object) {
                        // A dismiss without a picked date leaves both the validity and the GTD
                        // choice unchanged.
                        if (DialogType.GTD_SELECTOR_DIALOG == dtype && object != null && object instanceof GtdFling) {

                            mvSelectedTimeInForceFling = fling;
                            mvTxtTimeInForce.setText(getLabelString(mvSelectedTimeInForceFling.getFlingLabelID(), mvCurrentMarketID));
                            mvSelectedGtdFling = (GtdFling) object;
                            refreshGtdValue();
                        }
                    }

                });
                calendarDialog.setDate(mvGtdFlingList);
                calendarDialog.setOrderType(mvSelectedOrderTypeFling);
                calendarDialog.show();
            }
        } else {
            mvSelectedTimeInForceFling = fling;
            mvTxtTimeInForce.setText(getLabelString(mvSelectedTimeInForceFling.getFlingLabelID(), mvCurrentMarketID));
        }

        // Runs before the calendar returns, so while it is open the visibility still follows the
        // previous validity.
        mvTxtGTDValue.setVisibility(mvSelectedTimeInForceFling != null && mvSelectedTimeInForceFling.getTimeInForceType() == TimeInForceType.DATE ? View.VISIBLE : View.GONE);
    }

    /**
     * In compact mode both buttons read label_price with up or down arrow icons, and the chosen
     * side gets the selected icon. Otherwise they show the to-up and to-down texts without icons.
     */
    private void refreshTriggerButtons() {
        if (mvIsDeminSize) {
            mvTxtTriggerToUp.setText(getLabelString("label_price"));
            mvTxtTriggerToDown.setText(getLabelString("label_price"));

            mvTxtTriggerToUp.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(mvTriggerUp ? "icon_trigger_up_sel" : "icon_trigger_up_unsel"), null);

            mvTxtTriggerToDown.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(mvTriggerUp ? "icon_trigger_down_unsel" : "icon_trigger_down_sel"), null);
        } else {
            mvTxtTriggerToUp.setText(getLabelString("label_enterOrder_trigger_toUp"));
            mvTxtTriggerToDown.setText(getLabelString("label_enterOrder_trigger_toDown"));
            mvTxtTriggerToUp.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            mvTxtTriggerToDown.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Asks the listener to calculate the max quantity, passing margin buying power, only for the
     * buy side with the max text visible and no positive cash buying power. Example: cash buying
     * power 0 on the buy side with visible max text sends CalculateMaxQty.
     */
    private void checkPublicOrPreset() {
        boolean isPreset = true;
        if (mvCashBuyingPower != null && mvCashBuyingPower.compareTo(BigDecimal.ZERO) > 0) {
            isPreset = false;
        }

        // without cash buying power the maximum quantity has to be calculated
        boolean needMsg = false;
        if (Side.BUY == mvSide && mvTxtMaxBS != null && mvTxtMaxBS.getVisibility() == View.VISIBLE) {
            needMsg = isPreset;
        }
        if (needMsg) {
            doOrderInputChanged(OrderInputType.CalculateMaxQty, mvMarginBuyingPower);
        }
    }

    /**
     * Switches every text size, spin-button drawable, trigger padding and the validity separator
     * dot between compact and normal sizes, then re-applies theme and language to the three span
     * controls.
     */
    @Override
    public void changeLayoutFontDeminSize(boolean isDeminSize) {
        mvIsDeminSize = isDeminSize;

        if (isDeminSize) {
            mvTxtOrderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));
            mvTxtPriceCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));
            mvPriceControl.setSpanEditTextSize(R.dimen.sp_20);
            mvQtyControl.setSpanEditTextSize(R.dimen.sp_24);

            mvPriceControl.getIncrement().setDrawableRscID("bg_trading_add_small");
            mvPriceControl.getDecrement().setDrawableRscID("bg_trading_minus_small");
            mvQtyControl.getIncrement().setDrawableRscID("bg_trading_add_small");
            mvQtyControl.getDecrement().setDrawableRscID("bg_trading_minus_small");

            mvTxtMaxBS.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));

            mvTxtTimeInForceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));

            // A round dot drawn after the validity label: 3dp in compact mode, 6dp in normal mode.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(Utils.dip2px(getContext(), 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            drawable.setCornerRadius(Utils.dip2px(getContext(), 12));
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            drawable.setSize(Utils.dip2px(getContext(), 3), Utils.dip2px(getContext(), 3));
            mvTxtTimeInForceSeparator.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

            mvTxtTimeInForce.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));

            mvTxtGTDValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));

            mvTxtETHLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));
            mvTxtETHDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_12));

            mvTxtQtyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));

            mvImgFixPrice.setDrawableRscID("bg_trading_btn_price_small");

            mvTxtTriggerConditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_14));

            mvTxtTriggerToUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_13));
            mvTxtTriggerToDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_13));
            mvTxtTriggerToUp.setPadding((int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp8), (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp8));
            mvTxtTriggerToDown.setPadding((int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp8), (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp8));
            // The trigger button text and icons depend on mvIsDeminSize, which was set at the
            // start of this method.
            refreshTriggerButtons();

            mvTxtTriggerPriceCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_20));
            mvTxtTriggerPriceDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_12));
            mvTriggerPriceControl.setSpanEditTextSize(R.dimen.sp_20);
            mvTriggerPriceControl.getIncrement().setDrawableRscID("bg_trading_add_small");
            mvTriggerPriceControl.getDecrement().setDrawableRscID("bg_trading_minus_small");
        } else {
            mvTxtOrderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));
            mvTxtPriceCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_16));
            mvPriceControl.setSpanEditTextSize(R.dimen.sp_32);
            mvQtyControl.setSpanEditTextSize(R.dimen.sp_40);

            mvPriceControl.getIncrement().setDrawableRscID("bg_trading_add_big");
            mvPriceControl.getDecrement().setDrawableRscID("bg_trading_minus_big");
            mvQtyControl.getIncrement().setDrawableRscID("bg_trading_add_big");
            mvQtyControl.getDecrement().setDrawableRscID("bg_trading_minus_big");

            mvTxtMaxBS.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));

            mvTxtTimeInForceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(Utils.dip2px(getContext(), 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            drawable.setCornerRadius(Utils.dip2px(getContext(), 12));
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            drawable.setSize(Utils.dip2px(getContext(), 6), Utils.dip2px(getContext(), 6));
            mvTxtTimeInForceSeparator.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

            mvTxtTimeInForce.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));

            mvTxtGTDValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_18));

            mvTxtETHLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));
            mvTxtETHDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_12));

            mvTxtQtyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));

            mvImgFixPrice.setDrawableRscID("bg_trading_btn_price");

            mvTxtTriggerConditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_15));

            mvTxtTriggerToUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_13));
            mvTxtTriggerToDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_13));
            mvTxtTriggerToUp.setPadding((int) mContext.getResources().getDimension(R.dimen.dp6), (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp6), (int) mContext.getResources().getDimension(R.dimen.dp12));
            mvTxtTriggerToDown.setPadding((int) mContext.getResources().getDimension(R.dimen.dp6), (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp6), (int) mContext.getResources().getDimension(R.dimen.dp12));
            refreshTriggerButtons();

            mvTxtTriggerPriceCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_16));
            mvTxtTriggerPriceDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.sp_12));
            mvTriggerPriceControl.setSpanEditTextSize(R.dimen.sp_32);
            mvTriggerPriceControl.getIncrement().setDrawableRscID("bg_trading_add_big");
            mvTriggerPriceControl.getDecrement().setDrawableRscID("bg_trading_minus_big");
        }

        // The new drawable resource IDs take effect only after the theme refresh; the language
        // refresh re-applies the label texts.
        mvPriceControl.onThemeChanged();
        mvQtyControl.onThemeChanged();
        mvTriggerPriceControl.onThemeChanged();
        mvPriceControl.changeLanguage();
        mvQtyControl.changeLanguage();
        mvTriggerPriceControl.changeLanguage();

        // The step-button backgrounds are cleared last, after the theme and language refresh
        // calls.
        mvPriceControl.getIncrement().setBackground(null);
        mvPriceControl.getDecrement().setBackground(null);
        mvQtyControl.getIncrement().setBackground(null);
        mvQtyControl.getDecrement().setBackground(null);
        mvTriggerPriceControl.getIncrement().setBackground(null);
        mvTriggerPriceControl.getDecrement().setBackground(null);
    }

    /**
     * Clears the previous dates and selection. When GTD orders are enabled, and the selected order
     * type both supports GTD on the market and requires it, it fills one entry per trade date and
     * preselects the first. With no selected order type the per-type check is skipped.
     */
    private void initGtdFlings(MarketID marketID) {

        if (mvGtdFlingList != null) {
            mvGtdFlingList.clear();
        }

        mvSelectedGtdFling = null;

        if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
            if (mvSelectedOrderTypeFling != null) {

                OrderTypeTabInfo tabInfo = mvAppInstance.getOrderTypeTabInfo(mvSelectedOrderTypeFling.getOrderType().name());
                boolean supportGTD = tabInfo.isGTD(marketID);
                boolean requireGTD = tabInfo.isGTDRequired();
                // Supported but not required, or not supported, leaves the list empty and the GTD
                // choice null.
                if (supportGTD && requireGTD) {
                } else {
                    return;
                }
            }

            if (mvGtdFlingList == null) {
                mvGtdFlingList = new ArrayList<>();
            }

            List<Date> dates = RuntimeData.getInstance().getTradeDatesByMarket(marketID);
            if (dates != null) {
                for (Date date : dates) {
                    mvGtdFlingList.add(new GtdFling(date));
                }
            }
            if (!mvGtdFlingList.isEmpty()) {
                mvSelectedGtdFling = mvGtdFlingList.get(0);
            }
        }
    }

    /**
     * Builds one validity entry per non-null type from the market and order type, selects the
     * first entry, and applies it without UI, so no calendar opens even when it is DATE.
     */
    private void initTimeInForceFlings(MarketFling flingItem) {

        TimeInForceType[] enabledTimeInForce = genTimeInForceTypeArrByLocal(flingItem, mvSelectedOrderTypeFling);
        mvTimeInForceFlingList = new ArrayList<>();

        for (TimeInForceType timeInForceType : enabledTimeInForce) {
            if (timeInForceType == null) {
                continue;
            }

            TimeInForceFling fling = new TimeInForceFling();
            fling.setTimeInForceType(timeInForceType);
            fling.setFlingLabelID(timeInForceType.getLabelID());
            fling.setFlingCode(timeInForceType.getCode());
            fling.setFlingDescLabelID(timeInForceType.getDescLabelID());
            mvTimeInForceFlingList.add(fling);
        }

        TimeInForceFling selectedItem = mvTimeInForceFlingList.get(0);
        mvSelectedTimeInForceFling = selectedItem;

        applyTimeInForceFling(selectedItem, false);
    }

    /**
     * Builds the Up then Down entries and preselects Up; selectTriggerSide depends on this index
     * order.
     */
    private void initTriggerTypeFlings() {

        mvTriggerTypeFlingList = new ArrayList<>();
        TriggerSide[] arr = new TriggerSide[] {TriggerSide.Up, TriggerSide.Down};

        for (TriggerSide trigger : arr) {
            TriggerTypeFling fling = new TriggerTypeFling();
            fling.setOrderType(trigger);
            fling.setFlingLabelID(trigger.getLabelID());
            mvTriggerTypeFlingList.add(fling);
        }

        mvSelectedTriggerTypeFling = mvTriggerTypeFlingList.get(0);
    }

}

/*
 * Order-entry form for option contracts that gathers price, quantity, tolerance, validity, the
 * auction, T1 and inactive switches and optional stop-trigger parameters, then packs them into an
 * OrderInfoResp. It overrides base-class hooks: findViewById binds and themes the widgets,
 * setListener routes clicks, switch changes and spinner value changes back here, and setters such
 * as setMarketID, setOrderType, setQuoteInfo and setBuyingPower push market and account state in.
 * Popups and pickers report back through onAfterDismiss or their own callbacks, which change the
 * selected trigger type, validity, price or quantity. The gross amount is recomputed from price,
 * qty and multiplier whenever one of them changes, and vldEnterOrder checks the same fields that
 * newOrder copies out.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import ttl.android.utility.CompareToUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderPositionTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.config.ValidityTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.OrderFixPricePopup;
import ttl.android.winvest.ui.dialog.OrderMaxBuySellPopup;
import ttl.android.winvest.ui.dialog.TriggerTypePopup;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;

/**
 * Acts as its own listener for the auction and stop-trigger switches; clicks and spinner changes
 * arrive through onClickEvent and onValueChanged, and the base class's mv* fields hold the shared
 * symbol, market and format state.
 */
public class StockOptionsInputOrderView extends AbsInputOrderView implements CompoundButton.OnCheckedChangeListener {

    private ttlTextView priceLabel;
    private ttlPriceSpanControl priceControl;
    private ttlImageView fixPriceImage;
    /**
     * Tolerance input, shown only while the order type is MARKET_ORDER; setOrderType empties it
     * for every other type, and newOrder sends an empty tolerance for limit orders.
     */
    private ttlPriceSpanControl tolerControl;   //Toler
    /**
     * Opens the max buy/sell popup, whose chosen quantity comes back through onAfterDismiss into
     * qtyControl.
     */
    private ttlImageView maxBuySellImage;
    private ttlQtySpanControl qtyControl;
    private ttlLinearLayout tolerLayout;
    /**
     * Shows floating P/L and net joined by a slash, written by setFloatingPLAndNet.
     */
    private ttlTextView floatPLNetText;
    private ttlTextView buyCashText;

    private ttlTextView validityText;
    private ttlTextView grossAmountText;
    /**
     * Label of the current trigger side; tapping it opens the trigger-type popup.
     */
    private ttlTextView triggerTypeText;
    private ttlTextView validityDateText;
    private ttlTextView stopTimeText;
    private ttlTextView buyingPowerText;
    private ttlTextView sellCashText;
    /**
     * Tapping copies the net position into the qty field, if the net is non-zero.
     */
    private ttlTextView closeOrderText;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout qtyLayout;
    private ttlLinearLayout validityDateLayout;
    private ttlLinearLayout triggerTypeLayout;
    private ttlLinearLayout validityDateInputLayout;
    /**
     * Container for every trigger row; visible only while the stop-trigger switch is on.
     */
    private ttlLinearLayout triggerInputLayout;
    /**
     * The time row is shown only for TriggerSide.Time; refreshTriggerTypeVisibility toggles it and
     * the four rows below by side.
     */
    private ttlLinearLayout triggerTimeLayout;
    private ttlLinearLayout triggerPriceLayout;
    private ttlLinearLayout triggerLPriceLayout;
    private ttlLinearLayout triggerStepLayout;
    private ttlLinearLayout triggerSTolerLayout;
    private ttlLinearLayout actionLayout;
    private ttlLinearLayout inactiveOrderLayout;

    /**
     * Auction switch; onAuctionToggled locks price, tolerance, validity and the stop-trigger
     * switch while it is on.
     */
    private ttlCheckBox actionCheckBox;
    /**
     * Not listened to; newOrder reads its state directly through setTPlus1.
     */
    private ttlCheckBox t1CheckBox;
    /**
     * Shows the trigger panel and hides the validity row while checked; handled in
     * onCheckedChanged.
     */
    private ttlCheckBox stopTriggerCheckBox;
    /**
     * Read only by newOrder; its row is hidden for SecuritiesOptions accounts.
     */
    private ttlCheckBox inactiveOrderCheckBox;
    /**
     * Trigger price; required by vldEnterOrder for every trigger side except Time.
     */
    private ttlPriceSpanControl triggerPriceControl;
    private ttlPriceSpanControl triggerLPriceControl;
    /**
     * Step, used only for TUp and TDown.
     */
    private ttlPriceSpanControl triggerStepControl;
    /**
     * Used for OCO and BullBear; triggerLPriceControl above is used only for BullBear.
     */
    private ttlPriceSpanControl triggerSTolerControl;
    private ttlTextView actionDivider;
    private ttlTextView tolerDivider;
    private ttlTextView validityDateDivider;
    private ttlTextView stopTimeDivider;
    private ttlTextView stopPriceDivider;
    private ttlTextView triggerLPriceDivider;
    private ttlTextView stepDivider;


    /**
     * Bid and ask stay null until a quote whose level is "Lv2" arrives in setQuoteInfo; the
     * fix-price popup's Buy and Sell choices copy them into priceControl.
     */
    private BigDecimal bidPrice;
    private BigDecimal askPrice;

    /**
     * Raw list of OrderPositionTypeFling, rebuilt on every setMarketID call.
     */
    private ArrayList positionList;
    /**
     * Raw list of TriggerTypeFling holding Up, Down and OCO in that order; its first entry is the
     * default trigger side in three places in this class.
     */
    private ArrayList triggerTypeList;
    /**
     * Replaced by the popup choice, by turning the stop-trigger switch on, or by turning the
     * auction switch on.
     */
    private TriggerTypeFling selectedTriggerType;
    /**
     * Only assigned by initPositionList, which takes the first entry, Open; newOrder dereferences
     * it, so setMarketID must have run before an order is built.
     */
    private OrderPositionTypeFling selectedPosition;

    /**
     * The initializers run in textual order, so initialAmount, buyingPower, baseAmount, maxBuyQty
     * and maxSellQty all start as BigDecimal.ZERO.
     */
    private BigDecimal defaultAmount = BigDecimal.ZERO;
    private BigDecimal initialAmount = defaultAmount;
    /**
     * Replaced in setBuyingPower; compared with the gross amount for its colour and divided by the
     * unit amount for the max buy quantity.
     */
    private BigDecimal buyingPower = initialAmount;
    private BigDecimal baseAmount = initialAmount;
    /**
     * Created lazily at the current time when DATE validity is first shown or the date picker is
     * first opened, and kept afterwards so an earlier pick survives.
     */
    private Calendar validityDateCalendar;
    /**
     * Created lazily by showStopTimePicker; holds today's date with the chosen hour and minute.
     */
    private Calendar stopTimeCalendar;

    /**
     * These three popups are built on first use and then reused; the validity popup is instead
     * built fresh on each tap.
     */
    private OrderFixPricePopup fixPricePopup = null;
    private OrderMaxBuySellPopup maxBuySellPopup = null;
    private TriggerTypePopup triggerTypePopup = null;

    /**
     * Recomputed on each tap of the max buy/sell button before the popup is shown.
     */
    private BigDecimal maxBuyQty = baseAmount;
    private BigDecimal maxSellQty = maxBuyQty;

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_input_stock_options;
    }

    /**
     * Constructors only delegate; widget fields are filled in findViewById.
     */
    public StockOptionsInputOrderView(Context context) {
        super(context);
    }

    public StockOptionsInputOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionsInputOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Applies skin resource ids to labels, switches, arrows and dividers; it uses the widget
     * fields, so it must run after they are bound, and it ends by asking the root layout to apply
     * language and theme.
     */
    private void initTheme(View root) {
        ttlLinearLayout rootLayout = root.findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        priceLabel.setTextColorRscID("sys_font_color");
        fixPriceImage.setDrawableRscID("bg_trading_btn_price");

        ttlTextView txtQtyLabel = root.findViewById(R.id.txtQtyLabel);
        txtQtyLabel.setTextColorRscID("sys_font_color");
        maxBuySellImage.setDrawableRscID("bg_trading_btn_pty");

        ttlTextView txtFloatPLNetLabel = root.findViewById(R.id.txtFloatPLNetLabel);
        txtFloatPLNetLabel.setTextColorRscID("sys_font_color");
        floatPLNetText.setTextColorRscID("sys_font_sub_color");
        closeOrderText.setTextColorRscID("sys_font_color");
        // The close-order background is a fixed drawable built from three skin colours with 2dp
        // and 1dp sizes, so onThemeChanged rebuilds it when the skin changes.
        closeOrderText.setBackground(
                BtnClickStateChange.btnClickColor(
                        SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                        Utils.dip2px(mContext, 2), Utils.dip2px(mContext, 1),
                        SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color")));

        tolerControl.setTextHint(getLabelString("label_toler"));
        ttlTextView txtTolerLabel = root.findViewById(R.id.txtTolerLabel);
        txtTolerLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtActionLabel = root.findViewById(R.id.txtActionLabel);
        txtActionLabel.setTextColorRscID("sys_font_color");
        actionCheckBox.setDrawableRscID("bg_switch");

        ttlTextView txtT1Label = root.findViewById(R.id.txtT1Label);
        txtT1Label.setTextColorRscID("sys_font_color");
        t1CheckBox.setDrawableRscID("bg_switch");

        ttlTextView txtInactiveOrderLabel = root.findViewById(R.id.txtInactiveOrderLabel);
        txtInactiveOrderLabel.setTextColorRscID("sys_font_color");
        inactiveOrderCheckBox.setDrawableRscID("bg_switch");

        ttlTextView txtStopTriggerLabel = root.findViewById(R.id.txtStopTriggerLabel);
        txtStopTriggerLabel.setTextColorRscID("sys_font_color");
        stopTriggerCheckBox.setDrawableRscID("bg_switch");


        ttlTextView txtTriggerTypeLabel = root.findViewById(R.id.txtTriggerTypeLabel);
        txtTriggerTypeLabel.setTextColorRscID("sys_font_color");
        triggerTypeText.setTextColorRscID("sys_font_sub_color");
        // The trailing down-arrow marks the trigger type and validity date texts as tappable
        // choosers.
        triggerTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_downarr"),
                null);

        validityText.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtValidityLabel = root.findViewById(R.id.txtValidityLabel);
        txtValidityLabel.setTextColorRscID("sys_font_color");

        validityDateText.setTextColorRscID("sys_font_sub_color");
        validityDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_downarr"),
                null);

        ttlTextView txtInputValidityDateLabel = root.findViewById(R.id.txtInputValidityDateLabel);
        txtInputValidityDateLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtTriggerPriceLabel = root.findViewById(R.id.txtTriggerPriceLabel);
        txtTriggerPriceLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtTriggerLPriceLabel = root.findViewById(R.id.txtTriggerLPriceLabel);
        txtTriggerLPriceLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtTriggerStepLabel = root.findViewById(R.id.txtTriggerStepLabel);
        txtTriggerStepLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtTriggerSTolerLabel = root.findViewById(R.id.txtTriggerSTolerLabel);
        txtTriggerSTolerLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtBuyCashLabel = root.findViewById(R.id.txtBuyCashLabel);
        txtBuyCashLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtSellCashLabel = root.findViewById(R.id.txtSellCashLabel);
        txtSellCashLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtBuyingPowerLabel = root.findViewById(R.id.txtBuyingPowerLabel);
        txtBuyingPowerLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtGrossAmountLabel = root.findViewById(R.id.txtGrossAmountLabel);
        txtGrossAmountLabel.setTextColorRscID("sys_font_color");

        ttlTextView divider1 = root.findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider8 = root.findViewById(R.id.divider8);
        divider8.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider9 = root.findViewById(R.id.divider9);
        divider9.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider10 = root.findViewById(R.id.divider10);
        divider10.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider3 = root.findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        // Some dividers are fields rather than locals because visibility code toggles them along
        // with their rows.
        actionDivider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider5 = root.findViewById(R.id.divider5);
        divider5.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider6 = root.findViewById(R.id.divider6);
        divider6.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider7 = root.findViewById(R.id.divider7);
        divider7.setBackgroundColorRscID("sys_separate_bg_color");
        validityDateDivider.setBackgroundColorRscID("sys_separate_bg_color");
        stopTimeDivider.setBackgroundColorRscID("sys_separate_bg_color");
        stopPriceDivider.setBackgroundColorRscID("sys_separate_bg_color");
        triggerLPriceDivider.setBackgroundColorRscID("sys_separate_bg_color");
        tolerDivider.setBackgroundColorRscID("sys_separate_bg_color");
        stepDivider.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * Builds the Open, Liquidate and Close entries; isPositionValid only drops nulls, so all three
     * are kept and get(0) selects Open.
     */
    private void initPositionList() {
        positionList = new ArrayList();
        Arrays.stream(new OrderPosition[]{OrderPosition.Open, OrderPosition.Liquidate, OrderPosition.Close})
                .filter(position -> isPositionValid(position))
                .forEach(position -> addPositionFling(position));
        selectedPosition = (OrderPositionTypeFling) positionList.get(0);
    }

    /**
     * Builds the trigger-side list, selects its first entry, Up, and refreshes the trigger rows to
     * match it.
     */
    private void initTriggerTypeList() {
        triggerTypeList = new ArrayList();
        Arrays.stream(new TriggerSide[]{TriggerSide.Up, TriggerSide.Down, TriggerSide.OCO})
                .filter(side -> isTriggerSideValid(side))
                .forEach(side -> addTriggerTypeFling(side));
        selectedTriggerType = (TriggerTypeFling) triggerTypeList.get(0);
        refreshTriggerTypeVisibility();
    }

    /**
     * Starts from a baseline of time row hidden and price row shown, then adjusts rows for the
     * selected side; a side not matched by any branch keeps the step, triggerSToler and
     * triggerLPrice rows as they were.
     */
    private void refreshTriggerTypeVisibility() {
        if (selectedTriggerType == null)
            return;
        triggerTypeText.setLabelID(selectedTriggerType.getFlingLabelID());
        triggerTypeText.changeLanguage();
        TriggerSide orderType = selectedTriggerType.getOrderType();
        // Resetting the time and price rows first keeps a switch away from Time from leaving the
        // price row hidden.
        triggerTimeLayout.setVisibility(View.GONE);
        stopTimeDivider.setVisibility(View.GONE);
        triggerPriceLayout.setVisibility(View.VISIBLE);
        stopPriceDivider.setVisibility(View.VISIBLE);
        // Time uses only the stop-time row, so every price-based row is hidden.
        if (TriggerSide.Time == orderType) {
            triggerTimeLayout.setVisibility(View.VISIBLE);
            stopTimeDivider.setVisibility(View.VISIBLE);
            triggerPriceLayout.setVisibility(View.GONE);
            stopPriceDivider.setVisibility(View.GONE);
            triggerLPriceLayout.setVisibility(View.GONE);
            triggerLPriceDivider.setVisibility(View.GONE);
            triggerStepLayout.setVisibility(View.GONE);
            stepDivider.setVisibility(View.GONE);
            triggerSTolerLayout.setVisibility(View.GONE);
        } else if (TriggerSide.Stop == orderType
                || TriggerSide.Down == orderType
                || TriggerSide.Up == orderType) {
            triggerLPriceLayout.setVisibility(View.GONE);
            triggerLPriceDivider.setVisibility(View.GONE);
            triggerStepLayout.setVisibility(View.GONE);
            stepDivider.setVisibility(View.GONE);
            triggerSTolerLayout.setVisibility(View.GONE);

        } else if (TriggerSide.TUp == orderType
                || TriggerSide.TDown == orderType) {
            triggerLPriceLayout.setVisibility(View.GONE);
            triggerLPriceDivider.setVisibility(View.GONE);
            triggerSTolerLayout.setVisibility(View.GONE);
            triggerStepLayout.setVisibility(View.VISIBLE);
            stepDivider.setVisibility(View.VISIBLE);

        } else if (TriggerSide.OCO == orderType) {
            triggerLPriceLayout.setVisibility(View.GONE);
            triggerLPriceDivider.setVisibility(View.GONE);
            triggerStepLayout.setVisibility(View.GONE);
            stepDivider.setVisibility(View.GONE);
            triggerSTolerLayout.setVisibility(View.VISIBLE);

        } else if (TriggerSide.BullBear == orderType) {
            triggerStepLayout.setVisibility(View.GONE);
            stepDivider.setVisibility(View.GONE);
            triggerSTolerLayout.setVisibility(View.VISIBLE);
            triggerLPriceLayout.setVisibility(View.VISIBLE);
            triggerLPriceDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the validity label and shows the date row only for DATE validity; the date text is
     * written only when the calendar is first created, so a date already picked is left as is.
     */
    private void refreshValidityDate() {
        if (mvCurrentValidityFling == null)
            return;
        validityText.setLabelID(mvCurrentValidityFling.getFlingLabelID());
        validityText.changeLanguage();
        if (ValidityType.DATE == mvCurrentValidityFling.getOrderType()) {
            if (validityDateCalendar == null) {
                validityDateCalendar = Calendar.getInstance();
                validityDateCalendar.setTimeInMillis(System.currentTimeMillis());
                // The yyyy-MM-dd text is what newOrder later sends as the validity date.
                validityDateText.setText(FormatManager.DateFormatter.DateToStringFormat(validityDateCalendar.getTime(), "yyyy-MM-dd"));
            }
            validityDateInputLayout.setVisibility(View.VISIBLE);
        } else {
            validityDateInputLayout.setVisibility(View.GONE);
        }
    }

    private static boolean isPositionValid(OrderPosition orderPosition) {
        if (orderPosition == null)
            return false;
        return true;
    }

    /**
     * Wraps a position in a fling whose label id comes from the enum, so the popup can show it.
     */
    private void addPositionFling(OrderPosition orderPosition) {
        OrderPositionTypeFling orderTypeFling = new OrderPositionTypeFling();
        orderTypeFling.setOrderType(orderPosition);
        orderTypeFling.setFlingLabelID(orderPosition.getLabelID());
        positionList.add(orderTypeFling);
    }

    /**
     * Opens a date picker seeded from the stored calendar; DatePicker and Calendar both number
     * months from zero, so values pass straight through in both directions.
     */
    private void selectValidityDateDialog() {
        if (validityDateCalendar == null) {
            validityDateCalendar = Calendar.getInstance();
            validityDateCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Resetting to now before setting year, month and day makes the stored time of day
                // the moment of the pick.
                validityDateCalendar.setTimeInMillis(System.currentTimeMillis());
                validityDateCalendar.set(Calendar.YEAR, year);
                validityDateCalendar.set(Calendar.MONTH, month);
                validityDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                validityDateText.setText(FormatManager.DateFormatter.DateToStringFormat(validityDateCalendar.getTime(), "yyyy-MM-dd"));
            }
        }, validityDateCalendar.get(Calendar.YEAR), validityDateCalendar.get(Calendar.MONTH), validityDateCalendar.get(Calendar.DATE));

        // The minimum date is the current moment, so days before today cannot be chosen.
        pickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        pickerDialog.show();
    }

    private static boolean isTriggerSideValid(TriggerSide triggerSide) {
        if (triggerSide == null)
            return false;
        return true;
    }

    /**
     * Same wrapping as addPositionFling, for trigger sides.
     */
    private void addTriggerTypeFling(TriggerSide triggerSide) {
        TriggerTypeFling triggerTypeFling = new TriggerTypeFling();
        triggerTypeFling.setOrderType(triggerSide);
        triggerTypeFling.setFlingLabelID(triggerSide.getLabelID());
        triggerTypeList.add(triggerTypeFling);
    }

    /**
     * Opens a 24-hour time picker seeded from the stored calendar; a pick keeps today's date, sets
     * hour and minute and zeroes seconds and milliseconds.
     */
    private void showStopTimePicker() {
        if (stopTimeCalendar == null) {
            stopTimeCalendar = Calendar.getInstance();
            stopTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                stopTimeCalendar.setTimeInMillis(System.currentTimeMillis());
                stopTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                stopTimeCalendar.set(Calendar.MINUTE, minute);
                stopTimeCalendar.set(Calendar.SECOND, 0);
                stopTimeCalendar.set(Calendar.MILLISECOND, 0);
                // For example, a pick of hour 9 and minute 5 shows "09:05", and this text is what
                // newOrder sends as the stop time.
                stopTimeText.setText(FormatManager.DateFormatter.DateToStringFormat(stopTimeCalendar.getTime(), "HH:mm"));
            }
        }, stopTimeCalendar.get(Calendar.HOUR_OF_DAY), stopTimeCalendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Reads the auction switch and enables or disables price, fix-price, tolerance, validity and
     * the stop-trigger switch to match, then reports the change with OrderInputType.AuctionType.
     */
    private void onAuctionToggled() {
        boolean checked = actionCheckBox.isChecked();
        priceControl.setEnabled(!checked);
        fixPriceImage.setEnabled(!checked);
        tolerControl.setEnabled(!checked);
        validityText.setEnabled(!checked);
        stopTriggerCheckBox.setEnabled(!checked);
        if (checked) {
            // Turning auction on empties price and tolerance and shows the auction hint in the
            // empty price field.
            priceControl.setText("");
            tolerControl.setText("");

            priceControl.setTextHint(getLabelString("label_order_type_auction"));
            // Validity is forced to DAY by building a new fling rather than picking one from
            // mvValidityFlingList.
            mvCurrentValidityFling = new ValidityTypeFling();
            ValidityType validityType = ValidityType.DAY;
            mvCurrentValidityFling.setOrderType(validityType);
            mvCurrentValidityFling.setFlingLabelID(validityType.getLabelID());

            // The trigger side falls back to Stop only when triggerTypeList is null or empty;
            // otherwise its first entry, Up, is used.
            selectedTriggerType = new TriggerTypeFling();
            TriggerSide trigger = TriggerSide.Stop;
            if (!Utils.isNullOrEmpty(triggerTypeList)) {
                trigger = ((TriggerTypeFling) triggerTypeList.get(0)).getOrderType();
            }
            selectedTriggerType.setOrderType(trigger);
            selectedTriggerType.setFlingLabelID(trigger.getLabelID());
            // CompoundButton calls its listener only when the state really changes, so this hides
            // the trigger panel through onCheckedChanged only if the switch was on.
            stopTriggerCheckBox.setChecked(false);
        } else {
            // The block above re-enabled price and disabled tolerance; for market orders price
            // must stay disabled and tolerance must be editable again.
            if (mvOrderType == OrderType.MARKET_ORDER) {
                priceControl.setEnabled(false);
                tolerControl.setEnabled(true);
            }
            // Re-applies the order type so price enablement, hints and row visibility match the
            // type now that the auction switch is off.
            setOrderType(mvOrderType);
        }
        doOrderInputChanged(OrderInputType.AuctionType, checked);
    }

    /**
     * Gross amount is price times qty, times mvMultiplier when that is positive; e.g. price 1.5,
     * qty 10 and multiplier 100 give 1500, which shows in the fall colour if buying power is 1000.
     */
    private void updateGrossAmount() {
        BigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        BigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
        BigDecimal amount = price.multiply(qty);
        if (mvMultiplier != null && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
            // Options 多乘以動力價數值
            amount = amount.multiply(mvMultiplier);
        }
        // A zero amount keeps the neutral font colour instead of judging it against buying power.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            grossAmountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        } else {
            // Amount above buying power takes the fall colour; equal or lower takes the rise
            // colour.
            if (buyingPower.compareTo(amount) == -1) {
                grossAmountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("pl_fall_color"));
            } else {
                grossAmountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("pl_rise_color"));
            }
        }
        // The amount is formatted with mvAmountFormat from the base class.
        grossAmountText.setText(FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));
    }

    //////////////////////implement///////////////////////////////
    @Override
    public void changeLanguage() {
        triggerPriceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_qty"));
        priceControl.setTextHint(getLabelString("label_price"));
        super.changeLanguage();
    }

    /**
     * Binds every widget from the layout ids, then themes them and adds clear icons to the seven
     * entry controls.
     */
    @Override
    protected void findViewById(View rootView) {
        priceLayout = rootView.findViewById(R.id.layoutPrice);
        priceLabel = rootView.findViewById(R.id.txtPriceLabel);
        priceControl = rootView.findViewById(R.id.spPriceControl);
        fixPriceImage = rootView.findViewById(R.id.imgFixPrice);

        qtyLayout = rootView.findViewById(R.id.layoutQty);
        qtyControl = rootView.findViewById(R.id.spQtyControl);
        maxBuySellImage = rootView.findViewById(R.id.imgMaxBuySell);

        tolerLayout = rootView.findViewById(R.id.layoutToler);
        tolerControl = rootView.findViewById(R.id.etToler);
        tolerDivider = rootView.findViewById(R.id.dividerToler);

        floatPLNetText = rootView.findViewById(R.id.txtFloatPLNet);
        closeOrderText = rootView.findViewById(R.id.txtCloseOrder);

        actionLayout = rootView.findViewById(R.id.layoutAction);
        actionDivider = rootView.findViewById(R.id.divider4);
        inactiveOrderLayout = rootView.findViewById(R.id.layoutInactiveOrder);
        actionCheckBox = rootView.findViewById(R.id.cbSwitchAction);
        t1CheckBox = rootView.findViewById(R.id.cbSwitchT1);
        inactiveOrderCheckBox = rootView.findViewById(R.id.cbSwitchInactiveOrder);
        stopTriggerCheckBox = rootView.findViewById(R.id.cbSwitchStopTrigger);

        validityDateLayout = rootView.findViewById(R.id.layoutValidityDate);
        validityText = rootView.findViewById(R.id.txtValidity);
        validityDateInputLayout = rootView.findViewById(R.id.layoutInputValidityDate);
        validityDateText = rootView.findViewById(R.id.txtValidityDate);
        validityDateDivider = rootView.findViewById(R.id.dividerValidityDate);

        triggerInputLayout = rootView.findViewById(R.id.layoutTriggerInput);
        triggerTypeLayout = rootView.findViewById(R.id.layoutTriggerType);
        triggerTypeText = rootView.findViewById(R.id.txtTriggerType);
        triggerTimeLayout = rootView.findViewById(R.id.layoutTriggerTime);
        stopTimeText = rootView.findViewById(R.id.txtSelectStopTime);
        stopTimeDivider = rootView.findViewById(R.id.dividerStopTime);
        triggerPriceLayout = rootView.findViewById(R.id.layoutTriggerPrice);
        triggerPriceControl = rootView.findViewById(R.id.spTriggerPriceControl);
        stopPriceDivider = rootView.findViewById(R.id.dividerStopPrice);

        triggerLPriceLayout = rootView.findViewById(R.id.layoutTriggerLPrice);
        triggerLPriceControl = rootView.findViewById(R.id.spTriggerLPriceControl);
        triggerLPriceDivider = rootView.findViewById(R.id.dividerTriggerLPrice);
        triggerStepLayout = rootView.findViewById(R.id.layoutTriggerStep);
        triggerStepControl = rootView.findViewById(R.id.spTriggerStepControl);
        stepDivider = rootView.findViewById(R.id.dividerStep);
        triggerSTolerLayout = rootView.findViewById(R.id.layoutTriggerSToler);
        triggerSTolerControl = rootView.findViewById(R.id.spTriggerSTolerControl);

        buyCashText = rootView.findViewById(R.id.txtBuyCash);
        sellCashText = rootView.findViewById(R.id.txtSellCash);
        buyingPowerText = rootView.findViewById(R.id.txtBuyingPower);
        grossAmountText = rootView.findViewById(R.id.txtGrossAmount);

        // initTheme dereferences the fields assigned above, so it has to come after every lookup.
        initTheme(rootView);

        addClearIcon(priceControl
                , qtyControl
                , tolerControl
                , triggerPriceControl
                , triggerLPriceControl
                , triggerStepControl
                , triggerSTolerControl);
    }

    @Override
    public void genValidityAdapter() {
        // After the base class regenerates the validity choices, the label and date row are
        // brought in line with mvCurrentValidityFling.
        super.genValidityAdapter();
        this.refreshValidityDate();
    }

    /**
     * Copies the form into an EnterOrder request as trimmed strings without parsing, so
     * vldEnterOrder is the place where values are checked.
     */
    @Override
    public OrderInfoResp newOrder(Side side) {
        OrderInfoResp orderInfoResp = new OrderInfoResp();
        orderInfoResp.setCommand(TradeCommand.EnterOrder);
        orderInfoResp.setSymbolCode(mvSymbolCode);
        orderInfoResp.setInstrumentShortName(mvSymbolName);
        orderInfoResp.setCurrencyID(mvCurrencyCode);
        orderInfoResp.setSymbolName(this.mvSymbolName);
        orderInfoResp.setQty(Utils.trim(qtyControl.getText()));
        orderInfoResp.setPrice(Utils.trim(priceControl.getText()));
        orderInfoResp.setSpreadTableCode(this.mvSpreadTableCode);
        orderInfoResp.setPriceDecimal(this.mvPriceDecimal);
        orderInfoResp.setQtyDecimal(this.mvQtyDecimal);
        orderInfoResp.setLotSize(this.mvLotSize);
        // The option multiplier is sent as the underlying lot size.
        orderInfoResp.setUnderlyingLotSize(this.mvMultiplier);
        orderInfoResp.setSide(side);
        // A null order type is sent as OrderType.UNKNOW's identifier.
        OrderType currentOrderType = mvOrderType == null ? OrderType.UNKNOW : mvOrderType;
        orderInfoResp.setOrderType(String.valueOf(currentOrderType.identifier()));
        orderInfoResp.setMarketID(mvCurrentMarketID.getCode());
        // mvCurrentValidityFling and selectedPosition are dereferenced here, so both must be set
        // before an order is built.
        orderInfoResp.setValidity(mvCurrentValidityFling.getOrderType());
        orderInfoResp.setPosition(selectedPosition.getOrderType());
        orderInfoResp.setStopOrder(stopTriggerCheckBox.isChecked());
        orderInfoResp.setAuctionOrder(actionCheckBox.isChecked());
        orderInfoResp.setInactive(inactiveOrderCheckBox.isChecked());
        orderInfoResp.setTPlus1(t1CheckBox.isChecked());
        orderInfoResp.setToler(Utils.trim(tolerControl.getText()));
        // Limit orders send an empty tolerance even if the field still holds text.
        if (mvOrderType == OrderType.LIMIT_ORDER) {
            orderInfoResp.setToler("");
        }
        // Only the fields used by the selected trigger side are copied; Time sends the stop time
        // text, every other side sends the trigger price plus its extra fields.
        if (orderInfoResp.isStopOrder()) {
            TriggerSide orderType = selectedTriggerType.getOrderType();
            orderInfoResp.setStopOrderType(orderType);
            if (TriggerSide.Stop == orderType
                    || TriggerSide.Down == orderType
                    || TriggerSide.Up == orderType) {
                orderInfoResp.setStopPrice(Utils.trim(triggerPriceControl.getText()));
            } else if (TriggerSide.Time == orderType) {
                orderInfoResp.setStopTime(Utils.trim(stopTimeText.getText()));
            } else if (TriggerSide.TUp == orderType
                    || TriggerSide.TDown == orderType) {
                orderInfoResp.setStopPrice(Utils.trim(triggerPriceControl.getText()));
                orderInfoResp.setStopPriceStep(Utils.trim(triggerStepControl.getText()));

            } else if (TriggerSide.OCO == orderType) {
                orderInfoResp.setStopPrice(Utils.trim(triggerPriceControl.getText()));
                orderInfoResp.setStopSToler(Utils.trim(triggerSTolerControl.getText()));

            } else if (TriggerSide.BullBear == orderType) {
                orderInfoResp.setStopPrice(Utils.trim(triggerPriceControl.getText()));
                orderInfoResp.setStopSToler(Utils.trim(triggerSTolerControl.getText()));
                orderInfoResp.setStopLPrice(Utils.trim(triggerLPriceControl.getText()));
            }
        }
        // The validity date is sent only for DATE validity, using the yyyy-MM-dd text from the
        // picker.
        if (mvCurrentValidityFling.getOrderType() == ValidityType.DATE) {
            orderInfoResp.setValidityDate(Utils.trim(validityDateText.getText()));
        }
        orderInfoResp.setStrike(Utils.trim(mvStrikePrice));
        // The contract month is the expiry date formatted with pattern yyyy-MM.
        orderInfoResp.setContractMonth(FormatManager.DateFormatter.DateToStringFormat(mvExpiryDate, "yyyy-MM"));
        return orderInfoResp;
    }


    @Override
    public void onAfterDismiss(DialogType id, Object object) {
        if (DialogType.TRIGGER_SIDE_SELECTOR_DIALOG == id) {
            if (object != null && object instanceof TriggerTypeFling) {
                selectedTriggerType = (TriggerTypeFling) object;
                // Refreshing right away keeps the visible trigger rows in step with the side
                // newOrder will read.
                refreshTriggerTypeVisibility();
            }
        } else if (id == DialogType.TYPE_SELECTOR_DIALOG) {
            if (object != null && object instanceof ValidityTypeFling) {
                ValidityTypeFling validityTypeFling = (ValidityTypeFling) object;
                // Picking the validity already in use neither replaces the current fling nor
                // re-runs the refresh.
                if (validityTypeFling.getOrderType() != mvCurrentValidityFling.getOrderType()) {
                    mvCurrentValidityFling = validityTypeFling;
                    refreshValidityDate();
                }
            }
        } else if (DialogType.ORDER_FIXPRICE_DIALOG == id) {
            if (object != null && object instanceof OrderFixePriceFling) {
                OrderFixePriceFling fling = (OrderFixePriceFling) object;
                // Last copies the last traded price, Buy the stored bid and Sell the stored ask
                // into the price field.
                if (fling.getType() == PriceFixType.Last) {
                    priceControl.setText(Utils.trim(mvLastPrice));
                } else if (fling.getType() == PriceFixType.Buy) {
                    priceControl.setText(Utils.trim(bidPrice));
                } else if (fling.getType() == PriceFixType.Sell) {
                    priceControl.setText(Utils.trim(askPrice));
                }
            }
            // The highlight set when the popup opened is cleared even when the popup closed
            // without a choice.
            fixPriceImage.setSelected(false);
        } else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == id) {
            if (object != null) {
                // The max buy/sell popup returns an Integer; -1 leaves the qty field unchanged.
                Integer qty = (Integer) object;
                if (qty != -1) {
                    qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty));
                }
            }
            maxBuySellImage.setSelected(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cbSwitchAction) {
            onAuctionToggled();
        } else if (id == R.id.cbSwitchStopTrigger) {
            if (isChecked) {
                triggerInputLayout.setVisibility(View.VISIBLE);
                // Turning the trigger on restarts from the first list entry, Up, or Stop if the
                // list is empty, so an earlier trigger choice is not kept.
                selectedTriggerType = new TriggerTypeFling();
                TriggerSide trigger = TriggerSide.Stop;
                if (!Utils.isNullOrEmpty(triggerTypeList)) {
                    trigger = ((TriggerTypeFling) triggerTypeList.get(0)).getOrderType();
                }
                selectedTriggerType.setOrderType(trigger);
                selectedTriggerType.setFlingLabelID(trigger.getLabelID());
                refreshTriggerTypeVisibility();
            } else {
                triggerInputLayout.setVisibility(View.GONE);
                // Turning it off clears only the trigger price; step, triggerSToler and
                // triggerLPrice keep their text until reset.
                triggerPriceControl.setText("");
            }
            // The validity row is hidden while a trigger is set, but newOrder still sends the
            // current validity.
            validityDateLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            doOrderInputChanged(OrderInputType.TriggerType, isChecked);
        }
    }

    @Override
    protected void onClickEvent(View view) {
        if (view.getId() == R.id.imgFixPrice) {
            // Selected while the popup is open; onAfterDismiss clears it.
            fixPriceImage.setSelected(true);
            if (fixPricePopup == null) {
                fixPricePopup = new OrderFixPricePopup(mContext);
                fixPricePopup.setDismissListener(this);
                // The popup is a third of the screen wide and offset so its right edge sits 10dp
                // from the screen edge; on a 1080px screen at density 3, x = 1080 - 360 - 30 =
                // 690.
                fixPricePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3 , ViewGroup.LayoutParams.WRAP_CONTENT);

            }
            // init runs on each open, so a reused popup is refreshed before it shows.
            fixPricePopup.init();
            fixPricePopup.showAsDropDown(priceLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3 - Utils.dip2px(mContext, 10),
                    0, Gravity.LEFT);
        } else if (view.getId() == R.id.imgMaxBuySell) {
            maxBuySellImage.setSelected(true);
            if (maxBuySellPopup == null) {
                maxBuySellPopup = new OrderMaxBuySellPopup(mContext);
                maxBuySellPopup.setDismissListener(this);
                // Integer division comes first: a 1081px screen gives 1081 / 5 = 216, times 4 =
                // 864px.
                maxBuySellPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The buy limit is the whole contracts that the buying power pays at the price, by the
            // gross amount's rule; the sell limit is the net position held.
            BigDecimal unitAmount = Utils.parseBigDecimal(priceControl.getText());
            if (mvMultiplier != null && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
                unitAmount = unitAmount.multiply(mvMultiplier);
            }
            // Worked example: price 2 and multiplier 100 give a unit of 200; buying power 1050
            // gives 1050 / 200 = 5.25, rounded down to 5. A unit of zero or less gives 0 and
            // avoids dividing by zero.
            maxBuyQty = unitAmount.signum() > 0 ? buyingPower.divide(unitAmount, 0, RoundingMode.DOWN) : BigDecimal.ZERO;
            // A short or zero net gives a sell limit of 0, e.g. net -3 becomes 0.
            maxSellQty = mvNet.max(BigDecimal.ZERO);
            // OCO and stop orders hide the buy side and pass only the sell limit.
            if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
                maxBuySellPopup.setSideVisible(Side.BUY, View.GONE);
                maxBuySellPopup.setMaxSell(maxSellQty == null ? BigDecimal.ZERO : maxSellQty, mvLotSize);
            } else {
                maxBuySellPopup.setSideVisible(Side.BUY, View.VISIBLE);
                maxBuySellPopup.setMaxBuy(maxBuyQty == null ? BigDecimal.ZERO : maxBuyQty, mvLotSize);
                maxBuySellPopup.setMaxSell(maxSellQty == null ? BigDecimal.ZERO : maxSellQty, mvLotSize);
            }
            maxBuySellPopup.showAsDropDown(qtyLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 5 * 4 - Utils.dip2px(mContext, 10),
                    0, Gravity.LEFT);
        } else if (view.getId() == R.id.txtValidity) {
            // A new validity popup is built on each tap from mvValidityFlingList with the current
            // fling marked; its choice returns as TYPE_SELECTOR_DIALOG.
            TypeSelectedPopup popup = new TypeSelectedPopup<>(mContext);
            popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setDismissListener(this);
            popup.setItems(mvValidityFlingList, mvCurrentValidityFling);
            popup.showAsDropDown(validityDateLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3,
                    0, Gravity.LEFT);
        } else if (view.getId() == R.id.txtTriggerType) {
            if (triggerTypePopup == null) {
                triggerTypePopup = new TriggerTypePopup(mContext);
                triggerTypePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                triggerTypePopup.setDismissListener(this);
            }
            // The reused trigger popup gets the list and the current side again before each show,
            // so it reflects changes made since the last open.
            triggerTypePopup.setOrderTypes(triggerTypeList);
            triggerTypePopup.setCurrentOrderType(selectedTriggerType);
            triggerTypePopup.showAsDropDown(triggerTypeLayout,
                    Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3,
                    0, Gravity.LEFT);
        } else if (view.getId() == R.id.txtValidityDate) {
            selectValidityDateDialog();
        } else if (view.getId() == R.id.txtSelectStopTime) {
            showStopTimePicker();
        } else if (view.getId() == R.id.txtCloseOrder) {
            // With a non-zero net the qty becomes that net, and the change is reported under the
            // current order type.
            if (BigDecimal.ZERO.compareTo(mvNet) != 0) {
                qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(mvNet));
                doOrderInputChanged(OrderInputType.OrderType, mvOrderType);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        closeOrderText.setBackground(
                BtnClickStateChange.btnClickColor(
                        SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                        Utils.dip2px(mContext, 2), Utils.dip2px(mContext, 1),
                        SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color")));
        super.onThemeChanged();
    }

    @Override
    public void onValueChanged(ttlSpanControlBase base, BigDecimal newValue) {
        // Only price and qty feed the gross amount; changes in trigger controls are ignored here.
        if (base == priceControl || base == qtyControl)
            updateGrossAmount();
    }

    @Override
    public void reset(boolean reset) {
        if (reset) {
            actionCheckBox.setChecked(false);
            t1CheckBox.setChecked(false);
            inactiveOrderCheckBox.setChecked(false);
            stopTriggerCheckBox.setChecked(false);
            priceControl.setText("");
            qtyControl.setText("");
            triggerStepControl.setText("");
            triggerSTolerControl.setText("");
            triggerLPriceControl.setText("");
            tolerControl.setText("");
            validityDateText.setText("");
            stopTimeText.setText("");
        }
    }

    @Override
    protected void setAccountCategory(AccountCategory accountCategory) {
        super.setAccountCategory(accountCategory);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);
        triggerLPriceControl.setTextFormat(mvPriceFormat);
        triggerStepControl.setTextFormat(mvPriceFormat);
        triggerSTolerControl.setTextFormat(mvPriceFormat);
        inactiveOrderLayout.setVisibility(accountCategory == AccountCategory.SecuritiesOptions ? View.GONE : View.VISIBLE);
        this.genValidityAdapter();
    }


    @Override
    public void setBuyingPower(String divFlag, BigDecimal buyingPower, BigDecimal netPrice, DividendEnumType netSwitch) {
        super.setBuyingPower(divFlag, buyingPower, netPrice, netSwitch);
        // This value is kept for the gross-amount colour and the max buy limit. The colour picks
        // it up on the next price, qty or multiplier change, not here.
        this.buyingPower = buyingPower;
    }


    @Override
    public void setFloatingPLAndNet(BigDecimal floatPL, BigDecimal net) {
        super.setFloatingPLAndNet(floatPL, net);
        floatPLNetText.setText(String.format("%s/%s",
                FormatManager.PriceQtyFormatter.formatPrice(floatPL),
                FormatManager.PriceQtyFormatter.formatQty(net)));
    }

    @Override
    protected void setListener() {
        super.setListener();
        validityText.setOnClickListener(this);
        triggerTypeText.setOnClickListener(this);
        fixPriceImage.setOnClickListener(this);
        maxBuySellImage.setOnClickListener(this);

        actionCheckBox.setOnCheckedChangeListener(this);
        stopTriggerCheckBox.setOnCheckedChangeListener(this);

        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
        validityDateText.setOnClickListener(this);
        stopTimeText.setOnClickListener(this);
        closeOrderText.setOnClickListener(this);
    }

    @Override
    public void setMarketID(MarketID marketID) {
        super.setMarketID(marketID);
        initTriggerTypeList();
        this.genValidityAdapter();
        initPositionList();
    }

    @Override
    public void setMultiplier(BigDecimal multiplier) {
        super.setMultiplier(multiplier);
        updateGrossAmount();
    }

    @Override
    public void setOrderType(OrderType orderType) {
        super.setOrderType(orderType);

        // With no tab config for the type, price is treated as disabled and emptied.
        OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
        if (tabInfo != null && tabInfo.isEnablePrice()) {
            priceControl.setEnabled(true);
            priceControl.setFocusable(true);
            fixPriceImage.setEnabled(true);
        } else {
            priceControl.setEnabled(false);
            priceControl.setFocusable(false);
            fixPriceImage.setEnabled(false);
            priceControl.clearFocus();
            priceControl.setText("");
        }

        // Market orders take no price: it is emptied and locked, tolerance is shown and the
        // auction row is hidden.
        if (orderType == OrderType.MARKET_ORDER) {
            priceControl.setText("");
            priceControl.setEnabled(false);
            fixPriceImage.setEnabled(false);
            tolerLayout.setVisibility(View.VISIBLE);
            tolerDivider.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);

            priceControl.setTextHint(getLabelString("label_order_type_market"));
        } else {
            priceControl.setTextHint(getLabelString("label_price"));
            if (OrderType.AUCTION_ORDER == orderType) {
                priceControl.setTextHint(getLabelString("label_order_type_auction"));
            }
            // These run after the tab-config check, so for non-market types the auction switch
            // alone decides whether price and fix-price are enabled.
            priceControl.setEnabled(!actionCheckBox.isChecked());
            fixPriceImage.setEnabled(!actionCheckBox.isChecked());
            // The auction row and its divider are hidden for SecuritiesOptions accounts and shown
            // for others.
            actionLayout.setVisibility(mvCurrentAccCategory ==AccountCategory.SecuritiesOptions ? View.GONE:View.VISIBLE );
            actionDivider.setVisibility(mvCurrentAccCategory ==AccountCategory.SecuritiesOptions ? View.GONE:View.VISIBLE );
            tolerLayout.setVisibility(View.GONE);
            tolerDivider.setVisibility(View.GONE);
            // Leaving market mode empties tolerance so a stale value is not sent.
            tolerControl.setText("");
        }
    }

    @Override
    public void setPrice(BigDecimal value) {
        super.setPrice(value);
        if (OrderType.AUCTION_ORDER == mvOrderType
                || OrderType.MARKET_ORDER == mvOrderType
                || OrderType.OCO_ORDER == mvOrderType
                || OrderType.STOP_ORDER == mvOrderType) {
            return;
        }
        priceControl.setText(Utils.trim(value));
        // After writing, the selection is set and focus is dropped so the value is not left
        // mid-edit.
        priceControl.setTextSelection();
        priceControl.clearFocus();
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        super.setPriceDecimal(priceDecimal);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);
        triggerLPriceControl.setTextFormat(mvPriceFormat);
        triggerStepControl.setTextFormat(mvPriceFormat);
        triggerSTolerControl.setTextFormat(mvPriceFormat);
    }

    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty));
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        super.setQtyDecimal(qtyDecimal);
        // The qty format is rebuilt here from the decimal count before it is applied.
        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
        qtyControl.setTextFormat(mvQtyFormat);
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp mdsQuote) {
        super.setQuoteInfo(mdsQuote);

        if (mdsQuote != null && mdsQuote.getQuote() != null) {
            MdsQuoteInfoResp quoteInfoResp = mdsQuote.getQuote();
            this.mvLastPrice = quoteInfoResp.getLastPrice();
            if (quoteInfoResp.getQuoteType() == MdsQuoteType.NominalPrice
                    || quoteInfoResp.getQuoteType() == MdsQuoteType.Snapshot) {
                if (quoteInfoResp.isPreFillPrice()) {
                    // setPrice still ignores this for auction, market, OCO and stop orders.
                    setPrice(mvLastPrice);
                }
            }

            if ("Lv2".equalsIgnoreCase(quoteInfoResp.getLevel())) {
                bidPrice = quoteInfoResp.getBidPrice();
                askPrice = quoteInfoResp.getAskPrice();
            }

        }
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        super.setSpreadTableCode(spreadTableCode);
        priceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerLPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerStepControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerSTolerControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);

    }

    @Override
    public boolean vldEnterOrder(Side side) {
        String price = priceControl.getText();
        String qty = qtyControl.getText();

        // Stop, auction and market orders skip the price checks; every other type, OCO included,
        // needs a price.
        if (mvOrderType == OrderType.STOP_ORDER
                || mvOrderType == OrderType.AUCTION_ORDER
                || mvOrderType == OrderType.MARKET_ORDER) {
            // pass
        } else {
            if (Utils.isNullOrEmpty(price)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            BigDecimal priceVal = Utils.parseBigDecimal(price);
            // A price of zero or below the app's minimum order price is rejected.
            if (priceVal.compareTo(BigDecimal.ZERO) == 0
                    || priceVal.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }

        if (Utils.isNullOrEmpty(qty)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }
        // Qty is parsed as a double, so a zero in any spelling is caught here.
        double qtyVal = Utils.parseDouble(qty);
        if (qtyVal == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        } else {
            // The lot-size check runs only when the MobileQtyValidate option is enabled; e.g. qty
            // 150 with lot 100 leaves 50 and is rejected.
            if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")) {
                BigDecimal qtyDecimal = Utils.parseBigDecimal(Double.valueOf(qtyVal));
                BigDecimal lotSize = Utils.parseBigDecimal(mvLotSize);
                if (qtyDecimal.remainder(lotSize).compareTo(BigDecimal.ZERO) != 0) {
                    ToastUtils.showToast(getLabelString("INPUTORDER012"));
                    return false;
                }
            }

            // Trigger checks apply only while the stop-trigger switch is on; Time needs only a
            // stop time, every other side needs a trigger price.
            if (stopTriggerCheckBox.isChecked()) {
                TriggerSide orderType = selectedTriggerType.getOrderType();
                if (orderType == TriggerSide.Time) {
                    if (Utils.isNullOrEmpty(stopTimeText.getText())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER033"));
                        return false;
                    }
                } else {
                    String stopPrice = triggerPriceControl.getText();
                    if (Utils.isNullOrEmpty(stopPrice)) {
                        ToastUtils.showToast(getLabelString("INPUTORDER029"));
                        return false;
                    }
                    // Each trigger value is checked with CompareToUtil.isLessEqualZero and
                    // rejected with the same toast as a bad price.
                    if (CompareToUtil.isLessEqualZero(stopPrice)) {
                        ToastUtils.showToast(getLabelString("INPUTORDER011"));
                        return false;
                    }

                    String stopStepPrice = triggerStepControl.getText();
                    // The step is checked only for TUp and TDown, though it is read for every
                    // price-based side.
                    if (orderType == TriggerSide.TUp || orderType == TriggerSide.TDown) {
                        if (Utils.isNullOrEmpty(stopStepPrice)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER032"));
                            return false;
                        }
                        if (CompareToUtil.isLessEqualZero(stopStepPrice)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER011"));
                            return false;
                        }
                    }

                    String stopSToler = triggerSTolerControl.getText();
                    // triggerSToler is required for OCO and BullBear.
                    if (orderType == TriggerSide.OCO || orderType == TriggerSide.BullBear) {
                        if (Utils.isNullOrEmpty(stopSToler)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER031"));
                            return false;
                        }
                        if (CompareToUtil.isLessEqualZero(stopSToler)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER011"));
                            return false;
                        }
                    }

                    String stopLPrice = triggerLPriceControl.getText();
                    // triggerLPrice is required only for BullBear, the one side that shows that
                    // row.
                    if (orderType == TriggerSide.BullBear) {
                        if (Utils.isNullOrEmpty(stopLPrice)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER030"));
                            return false;
                        }
                        if (CompareToUtil.isLessEqualZero(stopLPrice)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER011"));
                            return false;
                        }
                    }

                }
            }
            // Reached only after price, qty and any trigger fields have passed.
            return true;
        }
    }
}

/*
 * Drives a stock order-entry form that binds price, quantity and trigger-price span controls,
 * order-type, time-in-force and fix-price pickers, quantity ratio buttons and an extended-session
 * switch. It builds an OrderInfoResp in newOrder and checks input in vldEnterOrder. findViewById
 * must run before the other methods, since they dereference the bound views. setMarketID picks a
 * default order type and passes it to applyOrderTypeFling, which calls setOrderType to show, hide
 * or disable fields, then reloads GTD dates and time-in-force choices. Quotes, buying power and
 * quantities arrive through setters and are kept in fields that the max label, ratio buttons and
 * reference amount read.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.ThemeMode;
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

/**
 * 輸入交易資料 - 香港/中国(股票)
 */
public class SimpleHKCNInputOrderView extends AbsInputOrderView implements CompoundButton.OnCheckedChangeListener {
    /**
     * Clicking this label opens the order-type picker in onClickEvent. Its text is set in
     * applyOrderTypeFling, which appends a preset suffix for HKEX limit, OCO and stop orders.
     */
    private ttlTextView orderTypeLabel;
    private ttlTextView priceCurrencyText;
    private ttlPriceSpanControl priceControl;
    private ttlTextView qtdLabel;
    private ttlTextView maxBsText;
    private ttlConstraintLayout timeInForceLayout;
    private ttlTextView timeInForceText;
    private ttlTextView timeInForceLabel;
    private ttlTextView timeInForceSeparator;

    private ttlTextView gtdValueText;

    /**
     * Found inside the price span control, not the root layout. setOrderType shows, hides, enables
     * or disables it per order type, and a click opens the fix-price picker.
     */
    private ttlImageView fixPriceImage;
    /**
     * Quantity span control. Its step is the lot size, or 1 for odd-lot orders (see
     * updateLotSizeSpread), and each value change recalculates the reference amount.
     */
    private ttlPriceSpanControl qtyControl;
    /**
     * Holds the ratio buttons created by addQtyRatioButton. The configured ratios come first and a
     * final "Max" button for ratio 1 comes last.
     */
    private ttlLinearLayout qtyRatioLayout;

    private OrderTypeFling orderTypeFling;//單類型
    private TimeInForceFling timeInForceFling;//到期日型態
    private OrderFixePriceFling fixPriceFling;//固定價格

    /**
     * Raw list of TimeInForceFling, rebuilt on each loadTimeInForceFlings call. Index 0 is the
     * default choice, and the list is handed to the time-in-force picker as its items.
     */
    private ArrayList timeInForceFlings;
    /**
     * Raw list of GtdFling built from the market's trade dates. It is cleared but kept as the same
     * object when GTD is unavailable, and it is passed to CalendarExpireDialog as the selectable
     * dates.
     */
    private ArrayList gtdFlings;
    /**
     * Raw list of TriggerTypeFling in the fixed order Up, Down. selectTriggerType relies on that
     * order when it picks index 0 for up and 1 for down.
     */
    private ArrayList triggerTypeFlings;

    //觸發單
    private ttlLinearLayout triggerLayout;
    private ttlTextView triggerConditionLabel;
    private ttlTextView triggerUpText, triggerDownText;
    /**
     * The selected trigger side. For TRIGGER_ORDER, newOrder sends it as the stop order type
     * together with the trigger price.
     */
    private TriggerTypeFling triggerTypeFling;//觸發類型
    private ttlTextView triggerPriceCurrencyText;
    private ttlPriceSpanControl triggerPriceControl;
    private ttlTextView triggerPriceDescLabel;

    /**
     * Shown only when setOrderType finds the order type tradable in the extended session. newOrder
     * sends the switch state only while this row is visible.
     */
    private ttlLinearLayout sessionLayout;
    private ttlCheckBox ethSwitch;
    private ttlTextView ethLabel;
    private ttlTextView ethDescLabel;

    private BigDecimal bidPrice;// 當前揭示 - mvBidPrice
    private BigDecimal askPrice;// 當前揭示 - mvAskPrice

    /**
     * Chosen good-till date. It is null when GTD is off for the market or order type, or when
     * there are no trade dates. newOrder sends a date only when this is non-null and has a date.
     */
    private GtdFling gtdFling;

    /**
     * The last order type passed to setOrderType. reset(true) reapplies it after clearing the
     * fields.
     */
    private OrderType resetOrderType = null;

    /**
     * Max buy quantity used by the BUY ratio buttons and the max label. setMaxQty floors it to a
     * lot multiple, while a positive buying-power ratio replaces it without flooring.
     */
    private BigDecimal maxQty = BigDecimal.ZERO;
    /**
     * Quantity that can be sold. The SELL ratio buttons scale it and floor the result to a lot
     * multiple.
     */
    private BigDecimal availableQty = BigDecimal.ZERO;
    /**
     * Last computed price × quantity (× multiplier). It keeps its old value when the price or
     * quantity can't be parsed, and updateReferenceAmount reports it to the listener either way.
     */
    private BigDecimal referenceAmount = BigDecimal.ZERO;
    /**
     * A positive value suppresses the CalculateMaxQty request in refreshMaxQty and becomes maxQty
     * directly in updateBuyingPower.
     */
    private BigDecimal buyingPowerRatio = BigDecimal.ZERO;
    /**
     * Raw buying-power amount, sent as the argument of the CalculateMaxQty request in
     * refreshMaxQty.
     */
    private BigDecimal buyingPowerAmount = BigDecimal.ZERO;
    /**
     * Price text as it stood when setMaxQty last ran. reset(true) sets it back to zero.
     */
    private BigDecimal priceAtMaxQty = BigDecimal.ZERO;

    /**
     * Mirrors the trigger side chosen in selectTriggerType. refreshTriggerLabels uses it to choose
     * which arrow icon shows as selected in compact mode.
     */
    private boolean triggerUpSelected = false;


    public SimpleHKCNInputOrderView(Context context) {
        super(context);
    }

    public SimpleHKCNInputOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleHKCNInputOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------------------------------------------------------------------------------------------------------

    private boolean smallFontMode = false;

    /**
     * Switches every sized widget between compact and regular sizes. Both branches set the same
     * widgets, so each switch overwrites all earlier sizes. The flag is stored before
     * refreshTriggerLabels runs because that method reads it. After either branch the three span
     * controls get a theme and language refresh, and then their step-button backgrounds are
     * cleared.
     */
    @Override
    public void changeLayoutFontDeminSize(boolean isFontMiniMode) {
        smallFontMode = isFontMiniMode;
        if (smallFontMode) {
            // getDimension returns pixels for the current density, which is why COMPLEX_UNIT_PX is
            // used. The int cast drops any fractional pixel.
            orderTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));

            priceCurrencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));
            priceControl.setSpanEditTextSize(R.dimen.sp_20);
            qtyControl.setSpanEditTextSize(R.dimen.sp_24);
            priceControl.getIncrement().setDrawableRscID("bg_trading_add_small");
            priceControl.getDecrement().setDrawableRscID("bg_trading_minus_small");
            qtyControl.getIncrement().setDrawableRscID("bg_trading_add_small");
            qtyControl.getDecrement().setDrawableRscID("bg_trading_minus_small");

            maxBsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));
            timeInForceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));

            // Separator dot: stroke and fill share one color and the 12dp corner radius exceeds
            // the size, so the 3dp square draws as a small circle. The regular branch uses 6dp.
            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(Utils.dip2px(getContext(), (float) 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            gd.setCornerRadius(Utils.dip2px(getContext(), (float) 12));
            gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            gd.setSize(Utils.dip2px(getContext(), (float) 3), Utils.dip2px(getContext(), (float) 3));
            timeInForceSeparator.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, gd, null);
            timeInForceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));
            gtdValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));
            qtdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));
            fixPriceImage.setDrawableRscID("bg_trading_btn_price_small");
            gtdValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("bg_trading_btn_time_small"), null);

            ethLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));
            ethDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_12));

            triggerConditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_14));
            triggerUpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_13));
            triggerDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_13));
            // Padding order is left, top, right, bottom. Compact mode uses 12/8 to fit a label
            // plus icon, and regular mode uses 6/12.
            triggerUpText.setPadding((int)mContext.getResources().getDimension(R.dimen.dp12), (int)mContext.getResources().getDimension(R.dimen.dp8), (int)mContext.getResources().getDimension(R.dimen.dp12), (int)mContext.getResources().getDimension(R.dimen.dp8));
            triggerDownText.setPadding((int)mContext.getResources().getDimension(R.dimen.dp12), (int)mContext.getResources().getDimension(R.dimen.dp8), (int)mContext.getResources().getDimension(R.dimen.dp12), (int)mContext.getResources().getDimension(R.dimen.dp8));
            refreshTriggerLabels();

            triggerPriceCurrencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_20));
            triggerPriceDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_12));
            triggerPriceControl.setSpanEditTextSize(R.dimen.sp_20);
            triggerPriceControl.getIncrement().setDrawableRscID("bg_trading_add_small");
            triggerPriceControl.getDecrement().setDrawableRscID("bg_trading_minus_small");

        } else {
            orderTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));

            priceCurrencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_16));
            priceControl.setSpanEditTextSize(R.dimen.sp_32);
            qtyControl.setSpanEditTextSize(R.dimen.sp_40);
            priceControl.getIncrement().setDrawableRscID("bg_trading_add_big");
            priceControl.getDecrement().setDrawableRscID("bg_trading_minus_big");
            qtyControl.getIncrement().setDrawableRscID("bg_trading_add_big");
            qtyControl.getDecrement().setDrawableRscID("bg_trading_minus_big");

            maxBsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));

            timeInForceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));

            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(Utils.dip2px(getContext(), (float) 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            gd.setCornerRadius(Utils.dip2px(getContext(), (float) 12));
            gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            gd.setSize(Utils.dip2px(getContext(), (float) 6), Utils.dip2px(getContext(), (float) 6));
            timeInForceSeparator.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, gd, null);

            timeInForceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));
            gtdValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_18));
            qtdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));

            ethLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));
            ethDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_12));

            fixPriceImage.setDrawableRscID("bg_trading_btn_price");
            gtdValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("bg_trading_btn_time"), null);

            triggerConditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_15));
            triggerUpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_13));
            triggerDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_13));
            triggerUpText.setPadding((int)mContext.getResources().getDimension(R.dimen.dp6), (int)mContext.getResources().getDimension(R.dimen.dp12), (int)mContext.getResources().getDimension(R.dimen.dp6), (int)mContext.getResources().getDimension(R.dimen.dp12));
            triggerDownText.setPadding((int)mContext.getResources().getDimension(R.dimen.dp6), (int)mContext.getResources().getDimension(R.dimen.dp12), (int)mContext.getResources().getDimension(R.dimen.dp6), (int)mContext.getResources().getDimension(R.dimen.dp12));
            refreshTriggerLabels();

            triggerPriceCurrencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_16));
            triggerPriceDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.sp_12));
            triggerPriceControl.setSpanEditTextSize(R.dimen.sp_32);
            triggerPriceControl.getIncrement().setDrawableRscID("bg_trading_add_big");
            triggerPriceControl.getDecrement().setDrawableRscID("bg_trading_minus_big");
        }

        priceControl.onThemeChanged();
        qtyControl.onThemeChanged();
        triggerPriceControl.onThemeChanged();

        priceControl.changeLanguage();
        qtyControl.changeLanguage();
        triggerPriceControl.changeLanguage();

        priceControl.getIncrement().setBackground(null);
        priceControl.getDecrement().setBackground(null);
        qtyControl.getIncrement().setBackground(null);
        qtyControl.getDecrement().setBackground(null);
        triggerPriceControl.getIncrement().setBackground(null);
        triggerPriceControl.getDecrement().setBackground(null);
    }

    /**
     * Binds every view field; the other methods assume these are set. initTheme runs only after
     * the trigger views are bound, because it calls selectTriggerType, which writes to the trigger
     * text views.
     */
    @Override
    protected void findViewById(View root) {
        orderTypeLabel = root.findViewById(R.id.txtOrderType);

        priceCurrencyText = root.findViewById(R.id.txtPriceCurrency);
        priceControl = root.findViewById(R.id.spPriceControl);
        priceControl.setTextHint("");
        // The fix-price button belongs to the price span control's own layout, so it is looked up
        // there rather than from root.
        fixPriceImage = (ttlImageView) priceControl.findViewById(R.id.imgFixPrice);
        qtyControl = root.findViewById(R.id.spQtyControl);
        qtyControl.setHideOperationBtn(false);
        qtyControl.setTextHint("");
        qtdLabel = root.findViewById(R.id.txtQTDLabel);
        qtyRatioLayout = root.findViewById(R.id.layoutQtyRatio);
        maxBsText = root.findViewById(R.id.txtMaxBS);

        timeInForceLayout = root.findViewById(R.id.layoutTimeInForce);
        timeInForceLabel = root.findViewById(R.id.txtTimeInForceLabel);
        timeInForceSeparator = root.findViewById(R.id.txtTimeInForceLabelSeparator);
        timeInForceText = root.findViewById(R.id.txtTimeInForce);
        gtdValueText = root.findViewById(R.id.txtGTDValue);

        triggerLayout = root.findViewById(R.id.triggerOrderLayout);
        triggerConditionLabel = root.findViewById(R.id.txtTriggerConditionLabel);
        triggerUpText = root.findViewById(R.id.txtTriggerToUp);
        triggerDownText = root.findViewById(R.id.txtTriggerToDown);
        triggerPriceCurrencyText = root.findViewById(R.id.txtTriggerPriceCurrency);
        triggerPriceControl = root.findViewById(R.id.spTriggerPriceControl);
        triggerPriceDescLabel = root.findViewById(R.id.txtTriggerPriceDescLabel);
        triggerPriceControl.setTextHint("");

        sessionLayout = root.findViewById(R.id.layoutSession);
        ethSwitch = root.findViewById(R.id.cbSwitchETH);
        ethLabel = root.findViewById(R.id.txtETHLabel);
        ethDescLabel = root.findViewById(R.id.txtETHDescLabel);

        // set theme color
        initTheme(root);

        addClearIcon(priceControl, qtyControl, triggerPriceControl);

        // add qty buy_sell items
        qtyRatioLayout.removeAllViews();
        // Company property with the quantity ratios offered as buttons. Each ratio gets one
        // button, added in list order.
        MaxBuySellInfo maxBuySellInfo = (MaxBuySellInfo) WinvestConfig.getInstance().getCompanyProperty("TradeMaxBuySellInfo");// 買賣單量預設範圍 與 交易精靈設定
        List<BigDecimal> bsItems = maxBuySellInfo.getBuySellItems();
        for (BigDecimal ratio : bsItems) {
            addQtyRatioButton(ratio);
        }

        // Ratio 1 is always appended last. addQtyRatioButton labels it "Max" and gives it no right
        // margin.
        addQtyRatioButton(BigDecimal.ONE);

        // -----------------------------------------------------------------------------------------------------

        // 價格欄位 是否啟用驗證
        boolean priceValidateEnable = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");

        // The same company flag turns spread validation on or off for both the limit price and the
        // trigger price.
        priceControl.setSpreadValid(priceValidateEnable);
        triggerPriceControl.setSpreadValid(priceValidateEnable);

        priceControl.setEditTextHintColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));
        triggerPriceControl.setEditTextHintColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));

        // -----------------------------------------------------------------------------------------------------

        // 數量欄位 是否啟用驗證
        boolean marketQtyValidateEnable = mvAppInstance.getOrderRequestInfoEnable("PressQtyValidate");
        // Quantity validation follows a separate flag from price validation.
        qtyControl.setSpreadValid(marketQtyValidateEnable);
    }

    /**
     * Assigns skin resource IDs to labels, icons and step buttons. It selects the up trigger side
     * by default and unchecks the extended-session switch. The final onThemeChanged and
     * changeLanguage on the root layout resolve those IDs into colors, drawables and text.
     */
    private void initTheme(View root) {
        ttlLinearLayout view = root.findViewById(R.id.layoutViewRoot);

        orderTypeLabel.setTextColorRscID("sys_font_sub_color");
        orderTypeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        fixPriceImage.setDrawableRscID("bg_trading_btn_price");

        priceCurrencyText.setTextColorRscID("sys_font_color");

        qtdLabel.setTextColorRscID("sys_font_color");

        timeInForceLabel.setTextColorRscID("sys_font_color");

        timeInForceSeparator.setTextColorRscID("sys_separate_pot_color");

        timeInForceText.setTextColorRscID("sys_font_sub_color");
        timeInForceText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        gtdValueText.setTextColorRscID("sys_font_color");
        gtdValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("bg_trading_btn_time"), null);

        priceControl.getIncrement().setBackgroundRscID("sys_transparent_color");
        priceControl.getDecrement().setBackgroundRscID("sys_transparent_color");

        qtyControl.getIncrement().setBackgroundRscID("sys_transparent_color");
        qtyControl.getDecrement().setBackgroundRscID("sys_transparent_color");

        triggerLayout.setBackgroundDrawableResID("bg_trigger_block");

        triggerConditionLabel.setTextColorRscID("sys_font_color");
        triggerConditionLabel.setLabelID("label_enterOrder_trigger_condition");

        // Loads the trigger flings on first use and makes Up the default side.
        selectTriggerType(true);

        triggerPriceCurrencyText.setTextColorRscID("sys_font_color");

        triggerPriceDescLabel.setTextColorRscID("sys_font_sub_color");
        triggerPriceDescLabel.setLabelID("label_enterOrder_trigger_desc");
        triggerPriceControl.getIncrement().setBackgroundRscID("sys_transparent_color");
        triggerPriceControl.getDecrement().setBackgroundRscID("sys_transparent_color");

        ethSwitch.setDrawableRscID("bg_switch");
        ethSwitch.setChecked(false);

        ethLabel.setTextColorRscID("sys_font_color");

        ethDescLabel.setTextColorRscID("sys_font_light_color3");

        // 特殊主題 隱藏元件處理
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            // In theme Mode2 the spacer inside the price control is removed.
            ttlTextView txtSpace = priceControl.findViewById(R.id.txtSpace);
            txtSpace.setVisibility(View.GONE);
        }

        view.onThemeChanged();
        view.changeLanguage();
    }

    /**
     * 更新 觸發類型下 顯示文字
     */
    private void refreshTriggerLabels() {
        // In small-font mode, both buttons show the price label with arrow icons marking the
        // selected direction. Otherwise they show the direction labels without icons.
        if (smallFontMode) {
            triggerUpText.setText(getLabelString("label_price"));
            triggerDownText.setText(getLabelString("label_price"));
            // Exactly one of the two buttons shows a selected arrow, decided by triggerUpSelected.
            triggerUpText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(triggerUpSelected ? "icon_trigger_up_sel" : "icon_trigger_up_unsel"), null);
            triggerDownText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(triggerUpSelected ? "icon_trigger_down_unsel" : "icon_trigger_down_sel"), null);
        } else {
            triggerUpText.setText(getLabelString("label_enterOrder_trigger_toUp"));
            triggerDownText.setText(getLabelString("label_enterOrder_trigger_toDown"));
            triggerUpText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            triggerDownText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Creates one ratio button. The ratio is formatted as a percentage with zero decimals, except
     * a ratio equal to 1, which reads "Max". compareTo ignores scale, so 1.00 also counts as 1.
     */
    private void addQtyRatioButton(BigDecimal ratio) {
        ttlTextView rb = new ttlTextView(mContext);
        rb.setPadding((int)mContext.getResources().getDimension(R.dimen.dp5), (int)mContext.getResources().getDimension(R.dimen.dp5), (int)mContext.getResources().getDimension(R.dimen.dp5), (int)mContext.getResources().getDimension(R.dimen.dp5));
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        rb.setTextColorRscID("sys_font_sub_color");
        rb.setBackgroundDrawableResID("bg_btn_stroke5_theme");

        String percentage = FormatManager.PriceQtyFormatter.toPercentageString(ratio, 0);
        int M5 = (int)mContext.getResources().getDimension(R.dimen.dp5);
        if (ratio.compareTo(BigDecimal.ONE) == 0) {
            percentage = "Max";
            // The Max button is appended last, so it needs no right margin.
            M5 = 0;
        }

        ViewGroup.MarginLayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(0, 0, M5, 0);
        rb.setLayoutParams(p);

        rb.setText(percentage);
        // The tag carries the ratio that the click handler reads back.
        rb.setTag(ratio);
        rb.onThemeChanged();
        qtyRatioLayout.addView(rb);

        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                // A missing or non-BigDecimal tag makes the click a no-op.
                if (obj == null || !(obj instanceof BigDecimal)) return;
                BigDecimal ratio = (BigDecimal) obj;
                // Buy example: maxQty 2000 × ratio 0.5 gives 1000, written as is. If the side is
                // neither BUY nor SELL the click does nothing.
                if (Side.BUY == mvSide) {
                    // Buy ratios scale the max buy quantity and are not floored to lots. A
                    // result equal to -1 is not written into the quantity field.
                    BigDecimal result = maxQty.multiply(ratio);
                    if (result != null && result.compareTo(Utils.parseBigDecimal("-1")) != 0) {
                        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(result, mvQtyFormat));
                    }
                } else if (Side.SELL == mvSide) {
                    // A null availableQty counts as zero, so the sell result becomes 0.
                    BigDecimal result = (availableQty == null ? BigDecimal.ZERO : availableQty).multiply(ratio);
                    // Sell ratios are floored to a lot multiple. For example 3000 available × 0.25
                    // = 750, and with lot size 500 this becomes 500. Without a lot size (null or
                    // zero) the result is not floored.
                    BigDecimal lotsize = mvLotSize == null || mvLotSize.compareTo(BigDecimal.ZERO) == 0 ? result : result.subtract(result.remainder(mvLotSize));
                    if (lotsize != null && lotsize.compareTo(Utils.parseBigDecimal("-1")) != 0) {
                        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(lotsize, mvQtyFormat));
                    }
                }
            }
        });
    }

    /**
     * Applies a chosen order type. A null argument still overwrites the stored fling and then
     * stops. setOrderType runs through updateBsEnable before setPrice, so the price prefill
     * respects the new type's price-enable flag. GTD dates load before time-in-force choices
     * because loadTimeInForceFlings may call refreshGtdDisplay, which reads gtdFling.
     * mvMarketFling must be set.
     */
    private void applyOrderTypeFling(OrderTypeFling tabObj) {
        this.orderTypeFling = tabObj;
        if (orderTypeFling == null) return;

        updateBsEnable(orderTypeFling.getOrderType());
        setPrice(mvLastPrice);

        MarketID marketID = mvMarketFling.getMarketID();
        // On HKEX, limit, OCO and stop types get the preset suffix on their label; the picker rows
        // in onClickEvent follow the same rule.
        if (marketID == MarketID.HKEX &&
                (orderTypeFling.getOrderType() == OrderType.LIMIT_ORDER
                        || orderTypeFling.getOrderType() == OrderType.OCO_ORDER
                        || orderTypeFling.getOrderType() == OrderType.STOP_ORDER)) {
            String orderTypeLabelStr = getLabelString(orderTypeFling.getFlingLabelID(), mvCurrentMarketID);
            orderTypeLabelStr = orderTypeLabelStr.concat(getLabelString("label_ordertype_preset"));
            orderTypeLabel.setText(orderTypeLabelStr);
        } else {
            orderTypeLabel.setText(getLabelString(orderTypeFling.getFlingLabelID(), mvCurrentMarketID));
        }

        loadGtdFlings(marketID);
        loadTimeInForceFlings(mvMarketFling);
    }

    //loader
    private void loadGtdFlings(MarketID marketID) {
        if (gtdFlings != null) {
            gtdFlings.clear();//清空
        }
        gtdFling = null;

        if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
            // With no current order type the config check is skipped and dates load whenever the
            // GTDOrder flag is on.
            if (orderTypeFling != null) {
                OrderTypeTabInfo configObj = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
                if (!configObj.isGTD(marketID)) return;
                if (!configObj.isGTDRequired()) return;
            }

            if (gtdFlings == null) {
                gtdFlings = new ArrayList();
            }
            List<Date> tradeDates = RuntimeData.getInstance().getTradeDatesByMarket(marketID);
            if (tradeDates != null) {
                for (Date date : tradeDates) {
                    gtdFlings.add(new GtdFling(date));
                }
            }
            if (!gtdFlings.isEmpty()) {
                gtdFling = (GtdFling) gtdFlings.get(0);
            }
        }
    }

    //loader
    private void loadTimeInForceFlings(MarketFling marketFling) {
        TimeInForceType[] loParrays = genTimeInForceTypeArrByLocal(marketFling, orderTypeFling);

        timeInForceFlings = new ArrayList();
        for (TimeInForceType timeInForceType : loParrays) {
            if (timeInForceType == null) continue;

            TimeInForceFling o = new TimeInForceFling();
            o.setTimeInForceType(timeInForceType);
            o.setFlingLabelID(timeInForceType.getLabelID());
            o.setFlingCode(timeInForceType.getCode());
            o.setFlingDescLabelID(timeInForceType.getDescLabelID());
            timeInForceFlings.add(o);
        }
        // Assigned here because selectTimeInForce on its DATE path does not store the fling
        // itself.
        timeInForceFling = (TimeInForceFling) timeInForceFlings.get(0);
        selectTimeInForce(timeInForceFling, false);
    }

    //loader
    private void loadTriggerFlings() {
        triggerTypeFlings = new ArrayList();
        TriggerSide[] lsParrays = new TriggerSide[]{TriggerSide.Up, TriggerSide.Down};
        for (TriggerSide side : lsParrays) {
            TriggerTypeFling o = new TriggerTypeFling();
            o.setOrderType(side);
            o.setFlingLabelID(side.getLabelID());
            triggerTypeFlings.add(o);
        }
        triggerTypeFling = (TriggerTypeFling) triggerTypeFlings.get(0);
    }

    /**
     * Selects a trigger side. The flings are loaded lazily if needed, the fling newOrder sends is
     * set, and the two buttons swap colors and backgrounds. onThemeChanged applies the new
     * resource IDs, and refreshTriggerLabels updates the compact-mode arrows.
     */
    private void selectTriggerType(boolean isUp) {
        if (triggerTypeFlings == null || triggerTypeFlings.isEmpty()) {
            loadTriggerFlings();
        }

        triggerTypeFling = (TriggerTypeFling) triggerTypeFlings.get(isUp ? 0 : 1);
        triggerUpSelected = isUp;

        triggerUpText.setTextColorRscID(isUp ? "sys_font_light_color" : "sys_value_button_text_font_color");
        triggerUpText.setBackgroundDrawableResID(isUp ? "bg_btn_trigger_updown_sel" : "bg_btn_trigger_updown_unsel");
        triggerDownText.setTextColorRscID(!isUp ? "sys_font_light_color" : "sys_value_button_text_font_color");
        triggerDownText.setBackgroundDrawableResID(!isUp ? "bg_btn_trigger_updown_sel" : "bg_btn_trigger_updown_unsel");

        triggerUpText.onThemeChanged();
        triggerDownText.onThemeChanged();

        refreshTriggerLabels();
    }

    /**
     * Applies a time-in-force choice. Non-date types are committed at once. For DATE with isShow
     * false, the current gtdFling is only redisplayed and timeInForceFling is left alone. For DATE
     * with isShow true, the calendar dialog opens and the fling and date are committed only when
     * it returns a GtdFling. A dismissal without a date keeps the previous type.
     */
    private void selectTimeInForce(final TimeInForceFling tabObj, boolean isShow) {
        if (tabObj == null) return;

        TimeInForceType timeInForceType = tabObj.getTimeInForceType();
        if (timeInForceType == TimeInForceType.DATE) {
            if (!isShow) {
                refreshGtdDisplay();
            }

            if (isShow) {
                CalendarExpireDialog dialog = new CalendarExpireDialog(mActivity);
                dialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType type, Object objResult) {
                        if (DialogType.GTD_SELECTOR_DIALOG == type && objResult != null && objResult instanceof GtdFling) {
                            timeInForceFling = tabObj;
                            timeInForceText.setText(getLabelString(timeInForceFling.getFlingLabelID(), mvCurrentMarketID));
                            gtdFling = (GtdFling) objResult;
                            refreshGtdDisplay();
                        }
                    }
                });
                dialog.setDate(gtdFlings);
                // An empty string is passed when no date has been chosen yet.
                dialog.setSelectedDateStr(gtdFling != null ? gtdFling.getDateString() : "");
                dialog.setOrderType(orderTypeFling);
                dialog.show();
            }
        } else {
            timeInForceFling = tabObj;
            timeInForceText.setText(getLabelString(tabObj.getFlingLabelID(), mvCurrentMarketID));
        }

        // When the dialog is open this still reflects the previous type. The dialog callback calls
        // refreshGtdDisplay, which recomputes visibility after a date is chosen.
        gtdValueText.setVisibility(timeInForceFling != null && timeInForceFling.getTimeInForceType() == TimeInForceType.DATE ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the time-in-force label and GTD date text. The label falls back to the day-order
     * text when there is no gtdFling, when it has no date, or, with the CurrentTradeDate flag on,
     * when the date matches the market's current trade date. In that last case the date text still
     * shows and timeInForceFling stays DATE, so newOrder still sends the date.
     */
    private void refreshGtdDisplay() {
        if (gtdFling != null) {
            if (gtdFling.getDate() == null) {//沒有選GTD日期
                timeInForceText.setLabelID("label_day_order");
                timeInForceText.changeLanguage();
            } else {
                String strDate = gtdFling.getDateString();
                gtdValueText.setText(strDate);

                if (mvAppInstance.getOrderRequestInfoEnable("CurrentTradeDate")) { //如果GTD日期等於當前交易日則轉為當日單輸入型
                    Date gtdDate = gtdFling.getDate();//訂單期限日期時間
                    Date currTradeDate = RuntimeData.getInstance().getCurrentTradeDate(mvMarketFling.getMarketID());//當前交易日
                    Calendar tradeDateCalendar = Calendar.getInstance();
                    tradeDateCalendar.setTime(currTradeDate);

                    Calendar gtdCalendar = Calendar.getInstance();
                    gtdCalendar.setTime(gtdDate);
                    // The dates are compared through Calendar objects built from the GTD date and
                    // the current trade date.
                    if (Utils.sameDate(tradeDateCalendar, gtdCalendar)) {
                        timeInForceText.setLabelID("label_day_order");
                        timeInForceText.changeLanguage();
                    }
                }
            }
        } else {
            timeInForceText.setLabelID("label_day_order");
            timeInForceText.changeLanguage();
        }

        gtdValueText.setVisibility(timeInForceFling != null && timeInForceFling.getTimeInForceType() == TimeInForceType.DATE ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新 買賣單量預設範圍下,顯示抬頭最大單量的數值
     */
    private void updateMaxBsText(BigDecimal _maxBuyQty, BigDecimal _maxSellQty) {
        if (maxBsText == null) return;

        int color = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(mvSide);
        maxBsText.setTextColor(color);

        String strShow = "";
        if (Side.BUY == mvSide) {
            //Max BUY
            strShow = String.format("%s %s", getLabelString("label_max_buy"), FormatManager.PriceQtyFormatter.formatQty(_maxBuyQty, mvQtyFormat, true));
            maxBsText.setTag(_maxBuyQty);// for click
        } else if (Side.SELL == mvSide) {
            //Max SELL
            strShow = String.format("%s %s", getLabelString("label_max_sell"), FormatManager.PriceQtyFormatter.formatDecimal(_maxSellQty, false, mvRoundingMode));
            maxBsText.setTag(_maxSellQty);// for click
        }

        SpannableString spannedText = new SpannableString(strShow);
        // The underline covers the whole text, from 0 to its length.
        spannedText.setSpan(new UnderlineSpan(), 0, strShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // setting span on a particular Text
        maxBsText.setText(spannedText);
    }

    /**
     * Sets the step size of the quantity +/- buttons. With lot size 500, one press moves 1000 to
     * 1500, while odd-lot orders move by 1.
     */
    private void updateLotSizeSpread() {
        if (mvOrderType == OrderType.ODD_LOT_ORDER) {//零股單 數量每次增減1
            qtyControl.setSpread(BigDecimal.ONE);
        } else {
            qtyControl.setSpread(mvLotSize); // #LotSize
        }
    }

    /**
     * A positive buying-power ratio is used directly as the max buy quantity, with no lot
     * flooring, and the label updates at once. Otherwise refreshMaxQty may request a calculation
     * from the listener.
     */
    private void updateBuyingPower(BigDecimal buyingPower, BigDecimal inputPrice, BigDecimal buyingPowerRatio) {
        if (null != buyingPowerRatio && buyingPowerRatio.compareTo(BigDecimal.ZERO) > 0) {
            maxQty = buyingPowerRatio;
            updateMaxBsText(buyingPowerRatio, availableQty);
        } else {
            refreshMaxQty();
        }
    }

    /**
     * Computes price × quantity, then × multiplier when the multiplier is above zero. Example:
     * price 12.5, qty 1000, multiplier 1 gives 12500. getEffectivePrice substitutes the last price
     * for types without price entry. If either value is null, the previous amount is reported
     * again.
     */
    private void updateReferenceAmount() {
        BigDecimal price = getEffectivePrice();
        NBigDecimal qty = Utils.parseBigDecimal(qtyControl.getText());
        if (price != null && qty != null) {
            referenceAmount = price.multiply(qty);
            if (mvMultiplier != null && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
                referenceAmount = referenceAmount.multiply(mvMultiplier);
            }
        }

        if (mvOrderInputListener != null) {
            mvOrderInputListener.onReferenceAmount(referenceAmount);
        }
    }

    /**
     * Sends a CalculateMaxQty request with the raw buying-power amount through
     * doOrderInputChanged. The request is sent only while the max label is visible and no positive
     * buying-power ratio is set; the response is not handled in this method.
     */
    private void refreshMaxQty() {
        boolean noBuyingPower = buyingPowerRatio == null || buyingPowerRatio.compareTo(BigDecimal.ZERO) <= 0;
        if (maxBsText != null && maxBsText.getVisibility() == View.VISIBLE && noBuyingPower) {// 抬頭最大單量的數值
            BigDecimal price = getPrice();
            doOrderInputChanged(OrderInputType.CalculateMaxQty, buyingPowerAmount);
        }
    }

    @Override
    public BigDecimal getPrice() {
        return Utils.parseBigDecimal(priceControl.getText());
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_input_hkcn_simple;
    }

    @Override
    public OrderInfoResp newOrder(Side side) {
        OrderInfoResp order = new OrderInfoResp();
        order.setPriceDecimal(mvPriceDecimal);
        order.setQtyDecimal(mvQtyDecimal);  // Set 數量小數位數 - For 數量順號
        order.setLotSize(mvLotSize);
        order.setSide(side);

        MarketID marketid = mvCurrentMarketID;
        // The empty default is replaced by "Y" or "N" only when the session row is visible.
        order.setExtendedHour("");
        // 延長交易時段 僅在顯示時送出
        if (sessionLayout.getVisibility() == View.VISIBLE) {
            order.setExtendedHour(ethSwitch.isChecked() ? "Y" : "N");
        }
        order.setCurrencyID(mvCurrencyCode);
        order.setMarketID(marketid.getCode());
        order.setSymbolCode(mvSymbolCode);
        order.setSymbolName(mvSymbolName);
        // With no current order type, the UNKNOW identifier is sent.
        order.setOrderType(String.valueOf(mvOrderType == null ? OrderType.UNKNOW.identifier() : mvOrderType.identifier()));
        order.setQty(Utils.trim(qtyControl.getText()));

        // Spread Table
        order.setSpreadTableCode(mvSpreadTableCode);

        order.setStopOrderType(TriggerSide.None);//Trigger side: 無觸發
        order.setPrice(Utils.trim(priceControl.getText()));
        // Stop and OCO orders derive the trigger direction from the side: BUY triggers upward,
        // SELL downward.
        if (mvOrderType == OrderType.STOP_ORDER || mvOrderType == OrderType.OCO_ORDER) {
            if (Side.BUY == side) {
                order.setStopOrderType(TriggerSide.Up);// Upwards 向上追價停損
            } else if (Side.SELL == side) {
                order.setStopOrderType(TriggerSide.Down);// Downwards 向下追價停損
            }
        } else if (mvOrderType == OrderType.TRIGGER_ORDER) {

            order.setStopOrderType(triggerTypeFling.getOrderType());
            order.setStopPrice(Utils.trim(triggerPriceControl.getText()));
        }

        // GTD
        if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder") && mvMarketFling.getGTD()) {
            // A visible time-in-force row sends the chosen type, plus the date only for DATE. A
            // hidden row sends only the date, when one exists.
            if (timeInForceLayout.getVisibility() == View.VISIBLE) {
                // 傳送到期型態
                order.setTimeInForce(timeInForceFling.getTimeInForceType());
                if (timeInForceFling != null && timeInForceFling.getTimeInForceType() == TimeInForceType.DATE) {
                    if (gtdFling != null && gtdFling.getDate() != null) {
                        order.setGoodTillDate(gtdFling.getDateString());
                    }
                }
            } else {
                if (gtdFling != null && gtdFling.getDate() != null) {
                    order.setGoodTillDate(gtdFling.getDateString());
                }
            }
        }

        // 基金與海外(bond) 僅顯示日單
        if (mvMarketFling.getMarketID() == MarketID.FUND || mvMarketFling.getMarketID() == MarketID.BOND) {
            order.setTimeInForce(TimeInForceType.DAY);
        }
        return order;
    }

    /**
     * Returns the typed price, unless the current order type's tab config disables price entry;
     * then the last traded price is used instead.
     */
    private BigDecimal getEffectivePrice() {
        BigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        if (mvOrderType != null) {
            OrderTypeTabInfo flag = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
            if (flag != null && !flag.isEnablePrice()) {
                price = mvLastPrice;//自動填入最新成交價
            }
        }

        OrderType orderType = OrderType.LIMIT_ORDER;
        return price;
    }

    /**
     * Acts only for HKEX limit, OCO and stop orders, or for odd-lot orders in any market. Every
     * other combination returns at once.
     */
    private void clearInvalidInputs() {
        // 切換有限制資格的單類
        if ((mvCurrentMarketID != MarketID.HKEX
                || (mvOrderType != OrderType.LIMIT_ORDER && mvOrderType != OrderType.OCO_ORDER && mvOrderType != OrderType.STOP_ORDER))
                && (mvOrderType != OrderType.ODD_LOT_ORDER)) {
            return;
        }

        // 清空 輸入值
        if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            priceControl.setText("");
        } else if (mvOrderType == OrderType.ODD_LOT_ORDER) {
            qtyControl.setText("");
        }
    }

    /**
     * Always applies the order type first. With a listener attached, buy and sell are enabled from
     * the order type's BS config, or both false when there is no config. Buy is then forced off
     * for types the market allows only for selling.
     */
    private void updateBsEnable(OrderType orderType) {
        setOrderType(orderType);//單類型
        if (mvOrderInputListener != null) {
            OrderTypeInfo orderTypeInfo = mvAppInstance.getOrderTypeInfo(orderType.identifier());// 單類型與資格
            boolean buyEnable = false;
            boolean sellEnable = false;
            if (orderTypeInfo != null) {
                buyEnable = orderTypeInfo.getBSOrder(Side.BUY);
                sellEnable = orderTypeInfo.getBSOrder(Side.SELL);
            }

            buyEnable = WinvestConfig.getInstance().checkOnlySupportSellOrderType(orderType, mvMarketFling.getMarketID().getCode()) ? false : buyEnable;

            mvOrderInputListener.onBSEnableChanged(buyEnable, sellEnable);//未設閥禁止按下
        }
    }

    @Override
    public void onAfterDismiss(DialogType type, Object objResult) {
        if (DialogType.ORDER_TYPE_SELECTOR_DIALOG == type && objResult != null && objResult instanceof OrderTypeFling) {
            final OrderTypeFling orderTypeFling = (OrderTypeFling) objResult;
            if (orderTypeFling.isAlert()) {
                //是否要跳出風險控管警示
                if (orderTypeFling.getOrderType() == OrderType.ODD_LOT_ORDER) {
                    if (mActivity != null && mActivity instanceof BaseNewActivity) {
                        ((BaseNewActivity) mActivity).showDisclaimerWebView(
                                "OrderTypeToOddOrderDisclaimerInfo",
                                Utils.trim(getLabelString("label_disclaimer_dialog_title")),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        // set data applyOrderTypeTab
                                        applyOrderTypeFling(orderTypeFling);
                                    }
                                },
                                new OnCancelsListener() {
                                    @Override
                                    public void onCancelListener() {
                                        //set init data
                                        applyOrderTypeFling(Utils.isNullOrEmpty(mvOrderTypeList) ? SimpleHKCNInputOrderView.this.orderTypeFling : mvOrderTypeList.get(0));//返回預設值
                                    }
                                });
                    }

                    // The return keeps the odd-lot type from being applied until the disclaimer is
                    // answered.
                    return;
                } else {
                    CustomDialog.alert(mActivity,
                            getLabelString(orderTypeFling.getAlertLabelID()),
                            getLabelString("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    //do nothing
                                }
                            });
                }
            }

            // set data applyOrderTypeTab
            applyOrderTypeFling(orderTypeFling);

        } else if (DialogType.TYPE_SELECTOR_DIALOG == type && objResult != null && objResult instanceof TimeInForceFling) {
            final TimeInForceFling tabObj = (TimeInForceFling) objResult;
            selectTimeInForce(tabObj, true);

        } else if (DialogType.ORDER_FIXPRICE_DIALOG == type && objResult != null && objResult instanceof OrderFixePriceFling) {
            final OrderFixePriceFling tabObj = (OrderFixePriceFling) objResult;

            if (tabObj.getType() == PriceFixType.Last) {// 最新成交價
                priceControl.setText(Utils.trim(mvLastPrice));
            } else if (tabObj.getType() == PriceFixType.Buy) {// 當前揭示 - mvBidPrice
                priceControl.setText(Utils.trim(bidPrice));
            } else if (tabObj.getType() == PriceFixType.Sell) {// 當前揭示 - mvAskPrice
                priceControl.setText(Utils.trim(askPrice));
            }

            // Stored so the next fix-price picker marks this choice as current.
            this.fixPriceFling = tabObj;

            refreshMaxQty();
        }
    }

    @Override
    protected void onClickEvent(View view) {
        if (view.getId() == R.id.txtOrderType) {
            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                @Override
                public void onBindItemData(View[] sbTxt, Object data, Object extra) {
                    bindOrderType(sbTxt, (OrderTypeFling) data, (OrderTypeFling) extra);
                }

                void bindOrderType(View[] valueViews, final OrderTypeFling tabObj, final OrderTypeFling currentFling) {
                    ttlTextView title = (ttlTextView) valueViews[0];
                    TextView desc = (ttlTextView) valueViews[1];
                    ttlImageView icon = (ttlImageView) valueViews[2];
                    String orderTypeLabel = tabObj.getFlingLabelID();
                    OrderType orderType = tabObj.getOrderType();
                    if (currentFling != null && orderType == currentFling.getOrderType()) {
                        icon.setVisibility(View.VISIBLE);
                    }

                    title.setText(getLabelString(orderTypeLabel, mvCurrentMarketID));
                    if (mvCurrentMarketID == MarketID.HKEX
                            && (orderType == OrderType.LIMIT_ORDER
                            || orderType == OrderType.OCO_ORDER
                            || orderType == OrderType.STOP_ORDER)) {
                        String orderTypeLabelStr = getLabelString(orderTypeLabel, mvCurrentMarketID);
                        title.setText(orderTypeLabelStr.concat(getLabelString("label_ordertype_preset")));
                    }

                    desc.setText(getLabelString(tabObj.getFlingDescLabelID()));
                }
            };
            dialog.setDialogType(DialogType.ORDER_TYPE_SELECTOR_DIALOG);
            dialog.setItems(mvOrderTypeList, orderTypeFling);
            dialog.setDismissListener(this);// 事件接收
            dialog.show();

        } else if (view.getId() == R.id.imgFixPrice) {// 固定價格(區分 最新成交價 買價 賣價)

            // The fix-price choices come from a company property, and unknown symbols are skipped.
            // An absent property gives an empty list.
            PriceFixInfo priceFixInfo = (PriceFixInfo) WinvestConfig.getInstance().getCompanyProperty("PriceFixTypeInfo");
            List<OrderFixePriceFling> items = new ArrayList();
            if (priceFixInfo != null && priceFixInfo.getFixPriceTypeItems() != null) {
                for (String symbol : priceFixInfo.getFixPriceTypeItems()) {
                    PriceFixType fixPriceType = PriceFixType.getType(symbol);
                    if (fixPriceType == null) continue;

                    items.add(new OrderFixePriceFling(fixPriceType));
                }
            }

            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                @Override
                public void onBindItemData(View[] sbTxt, Object data, Object extra) {
                    bindFixPrice(sbTxt, (OrderFixePriceFling) data, (OrderFixePriceFling) extra);
                }

                void bindFixPrice(View[] valueViews, final OrderFixePriceFling tabObj, final OrderFixePriceFling currentFling) {
                    ttlTextView title = (ttlTextView) valueViews[0];
                    View desc = (ttlTextView) valueViews[1];
                    View icon = (ttlImageView) valueViews[2];
                    String orderTypeLabel = tabObj.getFlingLabelID();
                    if (currentFling != null && tabObj.getType() == currentFling.getType()) {
                        icon.setVisibility(View.VISIBLE);
                    }
                    title.setText(getLabelString(orderTypeLabel));
                    desc.setVisibility(View.GONE);
                }
            };
            dialog.setDialogType(DialogType.ORDER_FIXPRICE_DIALOG);
            dialog.setItems(items, fixPriceFling);
            dialog.setDismissListener(this);// 事件接收
            dialog.show();

        } else if (view.getId() == R.id.txtTimeInForce) {// 到期日型態

            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                @Override
                public void onBindItemData(View[] sbTxt, Object data, Object extra) {
                    bindTimeInForce(sbTxt, (TimeInForceFling) data, (TimeInForceFling) extra);
                }

                void bindTimeInForce(View[] valueViews, final TimeInForceFling tabObj, final TimeInForceFling currentFling) {
                    ttlTextView title = (ttlTextView) valueViews[0];
                    TextView desc = (ttlTextView) valueViews[1];
                    ttlImageView icon = (ttlImageView) valueViews[2];
                    String timeInForceLabel = tabObj.getFlingLabelID();
                    if (currentFling != null && tabObj.getTimeInForceType() == currentFling.getTimeInForceType()) {
                        icon.setVisibility(View.VISIBLE);
                    }

                    title.setText(getLabelString(timeInForceLabel, mvCurrentMarketID));
                    desc.setText(getLabelString(tabObj.getFlingDescLabelID()));
                }
            };
            dialog.setDialogType(DialogType.TYPE_SELECTOR_DIALOG);
            dialog.setItems(timeInForceFlings, timeInForceFling);
            dialog.setDismissListener(this);// 事件接收
            dialog.show();

        } else if (view.getId() == R.id.txtGTDValue) {
            // Reopens the date dialog for the current time-in-force choice.
            selectTimeInForce(timeInForceFling, true);

        } else if (view.getId() == R.id.txtTriggerToUp) {

            selectTriggerType(true);

        } else if (view.getId() == R.id.txtTriggerToDown) {

            selectTriggerType(false);

        } else if (view.getId() == R.id.txtMaxBS) {
            // The tag was set by updateMaxBsText to the side's max quantity.
            this.setQty((BigDecimal) Utils.parseBigDecimal(maxBsText.getTag()));
        }
    }

    @Override
    public void onValueChanged(ttlSpanControlBase priceTextView, BigDecimal previousNumber) {
        if (priceTextView == priceControl || priceTextView == qtyControl) {
            updateReferenceAmount();

            if (priceTextView == priceControl) {// 當手動輸入價格時
                if (mvOrderInputListener != null)
                    mvOrderInputListener.onOrderInputChanged(OrderInputType.InputPriceChanged, previousNumber);
                refreshMaxQty();
            }
        }
    }

    @Override
    public void onValueChanged(ttlSpanControlBase priceTextView, int increment, BigDecimal previousNumber) {
        super.onValueChanged(priceTextView, increment, previousNumber);
    }

    @Override
    public void reset(boolean leavePriceEmpty) {
        if (leavePriceEmpty) {
            if (mvQuoteStockCodeResetOrderTypeEnable) {
                MarketID marketID = mvMarketFling.getMarketID();
                setOrderTypeByMarket(marketID);//單類型 預設值

                if (orderTypeFling != null) {
                    updateBsEnable(orderTypeFling.getOrderType());//單類型與資格
                }

                loadTimeInForceFlings(mvMarketFling);
            }

            this.priceAtMaxQty = BigDecimal.ZERO;
            if (mvCheckTradeCurrency) {
                priceCurrencyText.setText("");
            }
            this.maxBsText.setText("");
            this.priceControl.setText("");
            this.qtyControl.setText("");
            this.triggerPriceControl.setText("");
            // resetOrderType holds the type most recently passed to setOrderType, including one
            // applied just above.
            this.setOrderType(resetOrderType);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    @Override
    public void setAvailableQty(BigDecimal availableQty) {
        // Parsed again before storing, then shown through the max label.
        this.availableQty = Utils.parseBigDecimal(availableQty);
        updateMaxBsText(maxQty, this.availableQty);
    }

    @Override
    public void setBuyingPower(String criteria, BigDecimal buyingPower, BigDecimal buyingPowerRatio, DividendEnumType dividendEnumType) {
        this.mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat2");
        this.buyingPowerAmount = buyingPower; //原始資金
        this.buyingPowerRatio = buyingPowerRatio;

        updateBuyingPower(buyingPower, mvLastPrice, buyingPowerRatio);
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        super.setCurrencyCode(currencyCode);

        // Runs before the empty-code return, so the listener still receives an amount. The price
        // and trigger price share one currency symbol.
        updateReferenceAmount();
        if (Utils.isNullOrEmpty(currencyCode)) return;
        priceCurrencyText.setText(MarketIDExchange.getCurrencyBy(currencyCode));
        triggerPriceCurrencyText.setText(MarketIDExchange.getCurrencyBy(currencyCode));
    }

    @Override
    protected void setListener() {
        super.setListener();

        priceControl.setSpanValueChangeListener(this);
        priceControl.setSpanButtonListener(this);
        qtyControl.setSpanValueChangeListener(this);
        qtyControl.setSpanButtonListener(this);

        fixPriceImage.setOnClickListener(this);
        orderTypeLabel.setOnClickListener(this);
        timeInForceText.setOnClickListener(this);
        gtdValueText.setOnClickListener(this);
        triggerUpText.setOnClickListener(this);
        triggerDownText.setOnClickListener(this);
        maxBsText.setOnClickListener(this);

        priceControl.setFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    refreshMaxQty();
                }
            }
        });
        priceControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隱藏鍵盤
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden and max quantity refreshed only when the input method
                    // is active, but the action is consumed either way.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        refreshMaxQty();
                    }
                    return true;
                }
                return false;
            }
        });

        ethSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);

        updateLotSizeSpread();

        long qtyValue = Utils.parseLong(Utils.trim(qtyControl.getText()));
        if (qtyValue == 0 && mvOrderType != OrderType.ODD_LOT_ORDER && mvPreFillQty) {// 是否預設下單數量
            qtyControl.setText(Utils.trim(mvLotSize));
        }
    }

    @Override
    public void setMarketID(MarketID marketID) {
        super.setMarketID(marketID);

        loadTriggerFlings();

        OrderTypeFling loFling = setOrderTypeByMarket(mvCurrentMarketID);
        applyOrderTypeFling(loFling);

        if (timeInForceLayout != null)
            timeInForceLayout.setVisibility((marketID.isVAMarket() || mvSupportAccSecuritiesToTimeInForceEnable) ? View.VISIBLE : View.GONE);

        // After loadTriggerFlings the current fling is Up, so this re-selects Up and restyles both
        // buttons.
        selectTriggerType(triggerTypeFling.getOrderType() == TriggerSide.Up);

        // 延長交易時段 預設隱藏
        sessionLayout.setVisibility(View.GONE);
        ethSwitch.setChecked(false);
    }

    @Override
    public void setMaxQty(BigDecimal maxQty) {
        super.setMaxQty(maxQty);

        // 最大單量 依每手數量無條件捨去
        if (mvLotSize != null && mvLotSize.compareTo(BigDecimal.ZERO) != 0 && maxQty.compareTo(mvLotSize) >= 0) {
            this.maxQty = maxQty.subtract(maxQty.remainder(mvLotSize));
        } else {
            this.maxQty = maxQty;
        }

        priceAtMaxQty = getPrice();//最大單量出現時的報價

        updateMaxBsText(this.maxQty, availableQty);
    }

    @Override
    public void setOrderType(OrderType orderType) {
        super.setOrderType(orderType);

        // check 下單交易時段
        boolean enable = mvAppInstance.checkTradeSession(mvCurrentMarketID, orderType);
        sessionLayout.setVisibility(enable ? View.VISIBLE : View.GONE);

        final OrderTypeTabInfo flag = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());//Order Type Table flag
        resetOrderType = orderType;//save default
        // Runs after super.setOrderType so clearInvalidInputs sees the new type.
        clearInvalidInputs();

        updateLotSizeSpread();

        triggerLayout.setVisibility(View.GONE);
        priceControl.getDecrement().setVisibility(View.VISIBLE);
        priceControl.getIncrement().setVisibility(View.VISIBLE);
        fixPriceImage.setVisibility(View.VISIBLE);
        if (flag != null && flag.isEnablePrice()) {
            priceCurrencyText.setVisibility(View.VISIBLE);
            priceControl.setEnabled(true);
            priceControl.setFocusable(true);
        } else {
            // 禁止輸入價格欄位{價錢輸入使能=false}
            priceCurrencyText.setVisibility(View.GONE);
            priceControl.setEnabled(false);
            priceControl.setFocusable(false);
            fixPriceImage.setEnabled(false);
            priceControl.clearFocus();
            this.priceControl.setText("");
            fixPriceImage.setVisibility(View.GONE);
            priceControl.getDecrement().setVisibility(View.GONE);
            priceControl.getIncrement().setVisibility(View.GONE);
        }

        if (OrderType.AUCTION_ORDER == orderType) {
            priceCurrencyText.setVisibility(View.GONE);
            priceControl.setTextHint(getLabelString("label_order_type_auction"));
            fixPriceImage.setEnabled(false);
        } else if (OrderType.MARKET_ORDER == orderType) {// 市價單
            priceCurrencyText.setVisibility(View.GONE);
            priceControl.setTextHint(getLabelString("label_odd_lot_order_price"));// 以市價計
            fixPriceImage.setEnabled(false);

        } else if (OrderType.OCO_ORDER == orderType) {
            fixPriceImage.setVisibility(View.GONE);
        } else if (OrderType.STOP_ORDER == orderType) {
            fixPriceImage.setVisibility(View.GONE); // #停損限價單

        } else if (OrderType.TRIGGER_ORDER == orderType) {
            // Trigger orders always allow the fix-price button, whatever the price flag says.
            fixPriceImage.setEnabled(true);
            fixPriceImage.setVisibility(View.VISIBLE);
            triggerLayout.setVisibility(View.VISIBLE);

        } else if (OrderType.ODD_LOT_ORDER == orderType) {
            // 單類型.零股單，價格欄位啟用固定價格，但要看flag啟用
            fixPriceImage.setVisibility(View.VISIBLE);
            // 禁止輸入固定價格 欄位
            if (flag != null && !flag.isEnablePrice()) {
                fixPriceImage.setEnabled(false);
            } else {
                fixPriceImage.setEnabled(true);
            }
        } else {

            priceCurrencyText.setVisibility(View.VISIBLE);
            fixPriceImage.setVisibility(View.VISIBLE);

            this.priceControl.setTextHint("");
            if (flag != null && !flag.isEnablePrice()) {
                fixPriceImage.setEnabled(false);
            } else {
                fixPriceImage.setEnabled(true);
            }
        }
    }

    @Override
    public void setPrice(BigDecimal price) {
        super.setPrice(price);

        if (OrderType.AUCTION_ORDER != mvOrderType && OrderType.MARKET_ORDER != mvOrderType && OrderType.OCO_ORDER != mvOrderType) {
            final String flingPrice = Utils.trim(price);
            if (OrderType.STOP_ORDER != mvOrderType && mvOrderType != null) {
                OrderTypeTabInfo valueObj = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
                if (valueObj != null && valueObj.isEnablePrice()) {
                    priceControl.setText(flingPrice);
                    // The price is written, selected and unfocused, so later typing doesn't land
                    // in a focused field.
                    priceControl.setTextSelection();
                    priceControl.clearFocus();
                }
            }

            refreshMaxQty();
        }
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        // The new format applies to both price controls. A positive price is set again so it shows
        // in the new format, for example 12.5 with 3 decimals. A zero or empty price is left as
        // is.
        super.setPriceDecimal(priceDecimal);

        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
        priceControl.setTextFormat(mvPriceFormat);
        triggerPriceControl.setTextFormat(mvPriceFormat);

        BigDecimal price = Utils.parseBigDecimal(priceControl.getText());
        if (BigDecimal.ZERO.compareTo(price) < 0) {
            priceControl.setText(String.valueOf(price));
        }
    }

    @Override
    public void setQty(BigDecimal flingQty) {
        super.setQty(flingQty);
        qtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(flingQty, mvQtyFormat));
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        super.setQtyDecimal(qtyDecimal);

        // set 數量小數位數 - For 數量順號
        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
        qtyControl.setTextFormat(mvQtyFormat);

        //取得當前輸入數量，並依新格式重新顯示
        BigDecimal qtyOld = Utils.parseBigDecimal(qtyControl.getText());
        qtyControl.setText(qtyOld.toPlainString());
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteResp) {
        super.setQuoteInfo(quoteResp);

        if (quoteResp == null) return;
        try {
            if (quoteResp.getQuote() == null) return;
            MdsQuoteInfoResp r = quoteResp.getQuote();
            mvLastPrice = r.getLastPrice();
            if ((r.getQuoteType() == MdsQuoteType.NominalPrice || r.getQuoteType() == MdsQuoteType.Snapshot)
                    && r.isPreFillPrice() && mvPreFillPrice &&
                    Utils.parseBigDecimal(Utils.trim(priceControl.getText())).compareTo(BigDecimal.ZERO) == 0) { //是否填入最新成交價

                this.setPrice(mvLastPrice);
            }

            // 當前揭示 買價/賣價
            bidPrice = r.getBidPrice();
            askPrice = r.getAskPrice();

            OrderTypeTabInfo orderTypeFlag = mvOrderType == null ? null : WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());//單類型 書面要求的一些flag
            if (orderTypeFlag != null && !orderTypeFlag.isEnablePrice()) {
                updateReferenceAmount();
            }
        } catch (Exception e) {
            Logr.e("##### input view setQuoteInfo: " + e.getMessage());
        }
    }

    @Override
    public void setSide(Side side) {
        super.setSide(side);

        updateMaxBsText(maxQty, availableQty);

        updateReferenceAmount();
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        super.setSpreadTableCode(spreadTableCode);

        priceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
        triggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
    }

    @Override
    public void setSymbolCode(String symbolCode) {
        super.setSymbolCode(symbolCode);
    }

    @Override
    public boolean vldEnterOrder(Side side) {
        if (mActivity == null) return false;

        // 檢查點-香港市場 限價單/條件單 需判斷是否已勾選[不提醒]風險控管通知
        if ((mvCurrentMarketID == MarketID.HKEX)
                && (mvOrderType == OrderType.OCO_ORDER
                || mvOrderType == OrderType.STOP_ORDER
                || mvOrderType == OrderType.LIMIT_ORDER)
                && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {

            CustomDialog.confirm(mActivity,
                    getLabelString("INPUTORDER023"),
                    getLabelString("label_goto"),//前往
                    getLabelString("label_back"),//返回
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            ((BaseNewActivity) mActivity).startActivity("110018", new ActivityLaunchArgument("OrderDisclaimerInfo"));
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                            // do nothing
                        }
                    });
            return false;
        }

        // 尚未開戶
        if (!((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) {
            return false;
        }

        String price = priceControl.getText();
        String qty = qtyControl.getText();

        OrderTypeTabInfo orderTypeFlag = WinvestConfig.getInstance().getOrderTypeTabInfo(mvOrderType.name());
        if (orderTypeFlag.isEnablePrice() && mvOrderType != OrderType.STOP_ORDER
                && mvOrderType != OrderType.AUCTION_ORDER
                && mvOrderType != OrderType.MARKET_ORDER) {
            if (Utils.isNullOrEmpty(price)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            BigDecimal priceDecimal = Utils.parseBigDecimal(price);
            if (priceDecimal.compareTo(BigDecimal.ZERO) == 0 || priceDecimal.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }

        OrderType orderType = OrderType.LIMIT_ORDER;

        // 僅支援賣出交易單
        if (WinvestConfig.getInstance().checkOnlySupportSellOrderType(mvOrderType, mvCurrentMarketID.getCode())
                && Side.BUY == side) {
            ToastUtils.showToast(String.format(getLabelString("label_not_support_ordertype_buy_tip"),
                    getLabelString(orderTypeFlag.getLabelID()).toLowerCase()));
            return false;
        }

        if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
            if (Utils.isNullOrEmpty(price)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            if (Utils.isNullOrEmpty(price)) {
                ToastUtils.showToast(getLabelString("INPUTORDER003"));
                return false;
            }
            if (CompareToUtil.isLessEqualZero(price)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
            if (CompareToUtil.isLessEqualZero(price)) {
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return false;
            }
        }
        if (Utils.isNullOrEmpty(qty)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }
        double qtyDouble = Utils.parseDouble(qty);
        if (qtyDouble == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        }

        // 數量欄位 是否驗證為每手數量的倍數
        boolean enableNonLot = mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate");
        // With lot-multiple validation on, 1500 with lot size 500 passes and 1250 fails. The
        // quantity passes through a double before the remainder is taken.
        if (enableNonLot) {
            BigDecimal qtyDecimal = Utils.parseBigDecimal(Double.valueOf(qtyDouble));
            BigDecimal lotsize = Utils.parseBigDecimal(mvLotSize);

            BigDecimal remainder = qtyDecimal.remainder(lotsize);
            if (remainder.compareTo(BigDecimal.ZERO) != 0) {//若不是每手數量的倍數
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    }
}

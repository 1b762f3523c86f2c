/*
 * Runs a trade fee calculator screen: the user picks a market, enters a stock code, price and
 * quantity, and sees the estimated fee rows for that trade. Search-field events call
 * searchStockCode. It normalizes the code and asks OrderPreviewController for symbol info, which
 * comes back through the OrderPreviewView setters such as setInstrumentCode, setLotSize and
 * setCurrencyCode; setInstrumentCode also starts a snapshot quote request. The calculate button
 * and buy/sell switches call previewOrder, which checks the input and requests a preview. The
 * result reaches setFeeMap, and showFeeInfo routes each fee record into its row. marketFling,
 * instrumentCode and lotSize are shared by all of these, and choosing a new market in the popup
 * resets them through onAfterDismiss.
 */
package ttl.android.winvest.ui.market.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.order.OrderPreviewController;
import ttl.android.winvest.controller.view.order.OrderPreviewView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.FeeSubTypeID;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.CalculateFeeInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CusProgressDialog;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;

public class CalculatorActivity extends BaseNewActivity implements OrderPreviewView {

    /**
     * Created on the first tap of the market label and reused after that. This activity is set as
     * its dismiss listener, so the chosen market arrives in onAfterDismiss.
     */
    private MarketSelectPopup marketSelectPopup = null;

    private SearchView searchView;
    private ttlTextView stockNameText;
    private ttlTextView quoteInfoText;
    private ttlDynamicImgView marksImage;
    private ttlTextView marketText;

    private ttlTextView referencePriceText;
    private ttlTextView currencyValueText;
    private ttlPriceSpanControl priceControl;
    private ttlQtySpanControl qtyControl;

    private ttlLinearLayout feesLayout;
    private ttlLinearLayout brokerageLayout;
    private ttlLinearLayout adStampDutyLayout;
    private ttlLinearLayout tradeStampDutyLayout;
    private ttlLinearLayout tradeLevyLayout;
    private ttlLinearLayout tradeFeeLayout;
    private ttlLinearLayout securitiesFeeLayout;
    private ttlLinearLayout handlingFeeLayout;
    private ttlLinearLayout handlingChargeLayout;
    private ttlLinearLayout aShareLayout;
    private ttlLinearLayout buyLayout;
    private ttlLinearLayout astockSellLayout;
    private ttlTextView brokerageRateText;
    private ttlTextView brokeragePriceText;
    private ttlTextView adStampDutyRateText;
    private ttlTextView adStampDutyPriceText;
    private ttlTextView tradeStampDutyRateText;
    private ttlTextView tradeStampDutyPriceText;
    private ttlTextView tradeLevyRateText;
    private ttlTextView tradeLevyPriceText;
    private ttlLinearLayout frcTranLevyLayout;
    private ttlTextView frcTranLevyValueText;
    private ttlTextView frcTranLevyRateText;
    private ttlTextView tradeFeeRateText;
    private ttlTextView tradeFeePriceText;
    private ttlTextView securitiesFeeRateText;
    private ttlTextView securitiesFeePriceText;
    private ttlLinearLayout transferFeeLayout;
    private ttlTextView transferFeeRateText;
    private ttlTextView transferFeePriceText;
    private ttlTextView handlingFeeRateText;
    private ttlTextView handlingFeePriceText;
    private ttlTextView handlingChargeText;
    private ttlTextView buyAmountText;
    private ttlTextView sellAmountText;


    /**
     * Code confirmed by the controller through setInstrumentCode, not the raw typed text. Empty
     * means no symbol is loaded: previewOrder then refuses to calculate, and searchStockCode
     * always performs a lookup.
     */
    private String instrumentCode = "";
    /**
     * Lot size reported through setLotSize. It is the divisor for the optional quantity check in
     * previewOrder and the step given to the quantity control.
     */
    private BigDecimal lotSize = BigDecimal.ZERO;

    private ttlRadioGroup buySellGroup;
    private ttlRadioButton buyButton;
    private ttlRadioButton sellButton;
    /**
     * Loaded from the company property CalculatFeeInfo. It is read with FeeSubTypeID names as keys
     * and CalculateFeeInfo objects as values, and findFeeInfoByValue scans it by each entry's
     * getValue().
     */
    private Map feeInfoMap = null;
    /**
     * On a non-HKEX market, true shows the A-share sell note row and puts a leading asterisk on
     * the trade stamp duty label.
     */
    private boolean astockSellEnabled = false;
    /**
     * When true, previewOrder honours the sell button and passes the flag on to the controller.
     * When false, every preview is sent as a buy.
     */
    private boolean calculateBuySell = false;

    /**
     * Timestamp shown in the quote disclaimer. It is replaced only when a snapshot has
     * isRefreshLastUpdate set, so other snapshots keep the earlier time.
     */
    private Date lastUpdate;
    /**
     * Side used by the most recent preview request. previewOrder sets it back to BUY at the start
     * of every call.
     */
    private Side side = Side.BUY;

    /**
     * Starts as the market taken from the stored preference and is replaced by the market chosen
     * in the popup. updateMarketSettings reads its symbol length, so it must be updated before
     * that method runs.
     */
    private MarketFling marketFling = mvAppInstance
            .getMarketFling(mvPreferenceInstance.getMarketID().getCode());

    private CusProgressDialog progressDialog;
    /**
     * Fetches symbol info and order previews and reports back through the OrderPreviewView methods
     * this activity implements.
     */
    private OrderPreviewController orderPreviewController = new OrderPreviewController(this);
    private ttlTextView calculateButton;
    private ttlTextView cleanButton;

    /**
     * Number of decimal places passed to getPricePercentChange when the quote line is built.
     */
    private int precision;
    /**
     * Flag from the company property PercentPlus. It is passed to the formatting of both the price
     * change and the percent change in the quote callback.
     */
    private boolean percentPlus;


    @SuppressWarnings("unchecked")
    public CalculatorActivity() {
        super(true);
        // The company properties are read once, in the constructor, and stay fixed for the life of
        // the activity. Each one must be present, because unboxing a null value to boolean or int
        // throws a NullPointerException.
        feeInfoMap = (Map) mvAppInstance
                .getCompanyProperty("CalculatFeeInfo");
        astockSellEnabled = (boolean) mvAppInstance
                .getCompanyProperty("AStockCalcuSellEnable");

        precision = (Integer) WinvestConfig
                .getInstance()
                .getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig
                .getInstance()
                .getCompanyProperty("PercentPlus");

        calculateBuySell = (boolean) WinvestConfig
                .getInstance()
                .getCompanyProperty("CalculateBS");
    }

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Shows the fee rows that apply to the current market. HKEX gets ad stamp duty, trade levy and
     * trade fee; every other market gets trade stamp duty, securities, transfer and handling fees
     * plus the A-share note. The brokerage row is not changed here. It runs from initData and
     * again after each market change.
     */
    private void updateLayoutVisibility() {
        if (marketFling.getMarketID() == MarketID.HKEX) {
            adStampDutyLayout.setVisibility(View.VISIBLE);
            tradeStampDutyLayout.setVisibility(View.GONE);
            tradeLevyLayout.setVisibility(View.VISIBLE);

            securitiesFeeLayout.setVisibility(View.GONE);
            transferFeeLayout.setVisibility(View.GONE);
            handlingFeeLayout.setVisibility(View.GONE);

            tradeFeeLayout.setVisibility(View.VISIBLE);
            astockSellLayout.setVisibility(View.GONE);
            aShareLayout.setVisibility(View.GONE);
        } else {
            adStampDutyLayout.setVisibility(View.GONE);
            tradeStampDutyLayout.setVisibility(View.VISIBLE);
            tradeLevyLayout.setVisibility(View.GONE);

            securitiesFeeLayout.setVisibility(View.VISIBLE);
            transferFeeLayout.setVisibility(View.VISIBLE);
            handlingFeeLayout.setVisibility(View.VISIBLE);

            tradeFeeLayout.setVisibility(View.GONE);
            aShareLayout.setVisibility(View.VISIBLE);
            astockSellLayout.setVisibility(astockSellEnabled ? View.VISIBLE
                    : View.GONE);
        }

        // The HKSBTXN entry controls both the handling charge row and the buy note row, whatever
        // the market. If the entry is missing or isEnable() is false, both rows are hidden.
        CalculateFeeInfo hksbtxn = (CalculateFeeInfo) feeInfoMap
                .get(FeeSubTypeID.HKSBTXN.name());
        handlingChargeLayout
                .setVisibility((hksbtxn == null || !hksbtxn.isEnable()) ? View.GONE
                        : View.VISIBLE);

        buyLayout.setVisibility((hksbtxn == null || !hksbtxn.isEnable()) ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Resets the search text, symbol details and market-specific fee texts before a new lookup or
     * after Clear. The brokerage texts and the buy/sell amount texts are not cleared; only hiding
     * feesLayout takes them out of view until the next result overwrites them.
     */
    private void clearFields() {
        searchView.setEditTextContent("");
        stockNameText.setText("");

        marksImage.setVisibility(View.GONE);
        quoteInfoText.setText("");
        // Removing the tag means that tapping the empty quote line no longer copies an old last
        // price into the price field (see onClickEvent).
        quoteInfoText.setTag(null);

        currencyValueText.setText("");

        referencePriceText.setText("");
        priceControl.setText("");
        qtyControl.setText("");

        adStampDutyRateText.setText("");
        adStampDutyPriceText.setText("");
        tradeStampDutyRateText.setText("");
        tradeStampDutyPriceText.setText("");

        transferFeeRateText.setText("");
        transferFeePriceText.setText("");
        handlingFeeRateText.setText("");
        handlingFeePriceText.setText("");
        securitiesFeeRateText.setText("");
        securitiesFeePriceText.setText("");

        tradeLevyRateText.setText("");
        tradeLevyPriceText.setText("");
        tradeFeeRateText.setText("");
        tradeFeePriceText.setText("");

        handlingChargeText.setText("");

        frcTranLevyValueText.setText("");
        frcTranLevyRateText.setText("");
        // Hiding feesLayout hides the whole result block until setFeeMap shows it again. The FRC
        // levy row stays hidden until a non-zero levy arrives.
        feesLayout.setVisibility(View.GONE);
        frcTranLevyLayout.setVisibility(View.GONE);
    }

    /**
     * Turns a rate given as a fraction into percent text: multiply by 100, format with
     * formatDecimal, then append "%". For example, 0.0013 becomes 0.13 and then "0.13%", with the
     * digits shown set by formatDecimal. A null or empty rate gives an empty string.
     */
    private String formatPercent(BigDecimal bd) {
        if (Utils.isNullOrEmpty(bd)) return "";

        return FormatManager.PriceQtyFormatter.formatDecimal(bd.multiply(new BigDecimal(100)), null) + "%";
    }

    /**
     * Builds the two-colour background for one half of the buy/sell switch. setCornerRadii takes
     * x,y pairs for top-left, top-right, bottom-right and bottom-left. The left half rounds its
     * two left corners and the right half its two right corners, so together they form one rounded
     * pill.
     */
    private StateListDrawable createButtonBackground(boolean isLeft, Side side) {
        // The dimension is cut to a whole number of pixels before it is used as the corner radius.
        float radius = (int) getResources().getDimension(R.dimen.dp5);
        float[] corners;
        if (isLeft) {
            corners = new float[] {
                    radius, radius,
                    0, 0,
                    0, 0,
                    radius, radius
            };
        } else {
            corners = new float[] {
                    0, 0,
                    radius, radius,
                    radius, radius,
                    0, 0
            };
        }

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(SkinEngineManager.getInstance().getColorByRscId("market_calculator_price_number_text_bg_color"));
        normal.setCornerRadii(corners);

        GradientDrawable checked = new GradientDrawable();
        // The checked fill uses the colour the preferences give for this side, so Buy and Sell
        // light up in their own colours.
        checked.setColor(mvPreferenceInstance.getBuySellFontColorBySideColor(side));
        checked.setCornerRadii(corners);

        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match. For these radio buttons,
        // the unchecked and checked entries therefore decide the colour.
        selector.addState(new int[]{-android.R.attr.state_checked}, normal);
        selector.addState(new int[]{android.R.attr.state_checked}, checked);
        selector.addState(new int[]{-android.R.attr.state_selected}, normal);
        selector.addState(new int[]{android.R.attr.state_selected}, checked);
        return selector;
    }

    /**
     * Returns the first entry, in map iteration order, whose CalculateFeeInfo.getValue() equals
     * the given string; the map key is not compared. Returns null when the map is null or nothing
     * matches. Every entry needs a non-null value, because getValue() is called on each one.
     */
    private CalculateFeeInfo findFeeInfoByValue(String value) {
        if (feeInfoMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) feeInfoMap.entrySet()) {
                if (((CalculateFeeInfo) entry.getValue()).getValue()
                        .equals(value)) {
                    return (CalculateFeeInfo) entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Applies skin colours, backgrounds and hint text to the labels, rows and buttons.
     * findViewById calls it last because it uses the view fields bound there.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView txtPricelabel = (ttlTextView) findViewById(R.id.txtPricelabel);
        ttlTextView txtQtyLabel = (ttlTextView) findViewById(R.id.txtQtyLabel);
        ttlTextView calculator_hash_key = (ttlTextView) findViewById(R.id.calculator_hash_key);
        ttlTextView tv_label_calcutor_tips_1 = (ttlTextView) findViewById(R.id.tv_label_calcutor_tips_1);
        ttlTextView calculator_star_key = (ttlTextView) findViewById(R.id.calculator_star_key);
        ttlTextView tv_label_calcutor_tips_2 = (ttlTextView) findViewById(R.id.tv_label_calcutor_tips_2);
        ttlTextView label_astock_sell_key = (ttlTextView) findViewById(R.id.label_astock_sell_key);
        ttlTextView label_astock_sell = (ttlTextView) findViewById(R.id.label_astock_sell);
        ttlTextView tv_label_reference_price = (ttlTextView) findViewById(R.id.tv_label_reference_price);
        ttlTextView txtCurrencyLabel = (ttlTextView) findViewById(R.id.txtCurrencyLabel);
        ttlLinearLayout llyt_stock_situation = (ttlLinearLayout) findViewById(R.id.llyt_stock_situation);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);


        // The search hint comes from the label text for the current language.
        searchView.setHintText(this.getLabelString("label_stock_code"));
        txtPricelabel.setTextColorRscID("sys_label_text_font_color");
        txtQtyLabel.setTextColorRscID("sys_label_text_font_color");

        tv_label_reference_price.setTextColorRscID("market_calculator_reference_price_text_font_color");
        txtCurrencyLabel.setTextColorRscID("market_calculator_reference_price_text_font_color");

        ttlTextView txtDirectionLabel = (ttlTextView) findViewById(R.id.txtDirectionLabel);
        txtDirectionLabel.setTextColorRscID("sys_label_text_font_color");
        buyButton.setTextColor(BtnClickStateChange.setRadioButtonColorsStateLists(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color")
        ));
        // The buy button is the left, buy-coloured half of the switch, and the sell button below
        // is the right, sell-coloured half.
        buyButton.setBackground(createButtonBackground(true, Side.BUY));
        sellButton.setTextColor(BtnClickStateChange.setRadioButtonColorsStateLists(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color")));
        sellButton.setBackground(createButtonBackground(false, Side.SELL));

        cleanButton.setTextColorRscID("sys_font_color");
        cleanButton.setBackgroundDrawableResID("bg_btn_back_theme");
        calculateButton.setTextColorRscID("sys_comment_btn_font_color");
        calculateButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        calculator_hash_key.setTextColorRscID("sys_font_light_color");
        tv_label_calcutor_tips_1.setTextColorRscID("sys_label_text_font_color");
        calculator_star_key.setTextColorRscID("sys_font_light_color");
        tv_label_calcutor_tips_2.setTextColorRscID("sys_label_text_font_color");
        label_astock_sell_key.setTextColorRscID("sys_font_light_color");
        label_astock_sell.setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_font_color");
        marketText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        marketText.setBackgroundDrawableResID("bg_btn_comment_theme");
        stockNameText.setTextColorRscID("sys_value_text_font_color");
        referencePriceText.setTextColorRscID("sys_value_text_font_color");
        currencyValueText.setTextColorRscID("sys_value_text_font_color");
        priceControl.setInputBackgroundColor("market_calculator_price_number_text_bg_color");
        qtyControl.setInputBackgroundColor("market_calculator_price_number_text_bg_color");

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlLinearLayout) findViewById(R.id.llyt_search)).setBackgroundColorRscID("sys_section_bg_color");
        llyt_stock_situation.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtCalculatorTips = (ttlTextView) findViewById(R.id.txtCalculatorTips);
        txtCalculatorTips.setTextColorRscID("sys_font_sub_color");
        // Fills the tips text with message Msg649 as the screen's bottom note.
        getBottomMessage(txtCalculatorTips, MessageNo.Msg649);

        ((ttlTextView) findViewById(R.id.txtBrokerageLabel))
                .setTextColorRscID("sys_font_color");
        brokerageRateText.setTextColorRscID("sys_font_color");
        brokeragePriceText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAdStampDutyLabel))
                .setTextColorRscID("sys_font_color");
        adStampDutyRateText.setTextColorRscID("sys_font_color");
        adStampDutyPriceText.setTextColorRscID("sys_font_color");
        ttlTextView txtTradeStampDutyLabel = (ttlTextView) findViewById(R.id.txtTradeStampDutyLabel);
        txtTradeStampDutyLabel.setTextColorRscID("sys_font_color");
        tradeStampDutyRateText.setTextColorRscID("sys_font_color");
        tradeStampDutyPriceText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtTradeLevyLabel))
                .setTextColorRscID("sys_font_color");
        tradeLevyRateText.setTextColorRscID("sys_font_color");
        tradeLevyPriceText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtTradeFeeLabel))
                .setTextColorRscID("sys_font_color");
        tradeFeeRateText.setTextColorRscID("sys_font_color");
        tradeFeePriceText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtFRCTranLevyLabel)).setTextColorRscID("sys_font_color");
        frcTranLevyRateText.setTextColorRscID("sys_font_color");
        frcTranLevyValueText.setTextColorRscID("sys_font_color");
        ttlTextView txtSecuritiesFeeLabel = (ttlTextView) findViewById(R.id.txtSecuritiesFeeLabel);
        txtSecuritiesFeeLabel.setTextColorRscID("sys_font_color");
        securitiesFeeRateText.setTextColorRscID("sys_font_color");
        securitiesFeePriceText.setTextColorRscID("sys_font_color");
        ttlTextView txtTransferFeeLabel = (ttlTextView) findViewById(R.id.txtTransferFeeLabel);
        txtTransferFeeLabel
                .setTextColorRscID("sys_font_color");
        transferFeeRateText.setTextColorRscID("sys_font_color");
        transferFeePriceText.setTextColorRscID("sys_font_color");
        ttlTextView txtHandlingFeeLabel = (ttlTextView) findViewById(R.id.txtHandlingFeeLabel);
        txtHandlingFeeLabel.setTextColorRscID("sys_font_color");
        handlingFeeRateText.setTextColorRscID("sys_font_color");
        handlingFeePriceText.setTextColorRscID("sys_font_color");
        ttlTextView txtHandlingChargeLabel = (ttlTextView) findViewById(R.id.txtHandlingChargeLabel);
        txtHandlingChargeLabel.setTextColorRscID("sys_font_color");
        handlingChargeText.setTextColorRscID("market_calculator_trade_fee_font_color");
        ((ttlTextView) findViewById(R.id.txtBuyAmountLabel))
                .setTextColorRscID("sys_font_color");
        buyAmountText.setTextColorRscID("market_calculator_buy_font_color");
        ((ttlTextView) findViewById(R.id.txtSellAmountLabel))
                .setTextColorRscID("sys_font_color");
        sellAmountText.setTextColorRscID("market_calculator_sell_font_color");

        // These calls refresh the root layout's theme and language. The marker prefixes below are
        // added afterwards, to whatever label text is present after this refresh.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // Adds "#" in front of the label and colours only that first character (span 0 to 1) with
        // the light font colour used by calculator_hash_key. The rest of the label keeps its
        // normal colour.
        txtSecuritiesFeeLabel.setText(colorSpan("#" + txtSecuritiesFeeLabel.getText(), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), 0, 1));
        txtTransferFeeLabel.setText(colorSpan("#" + txtTransferFeeLabel.getText(), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), 0, 1));
        txtHandlingFeeLabel.setText(colorSpan("#" + txtHandlingFeeLabel.getText(), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), 0, 1));
        // The handling charge label gets "*" instead, the marker that calculator_star_key shows in
        // the same light colour.
        txtHandlingChargeLabel.setText(colorSpan("*" + txtHandlingChargeLabel.getText(), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), 0, 1));
        // The trade stamp duty label gets the "*" marker only when the A-share sell note is
        // enabled.
        if (astockSellEnabled) {
            txtTradeStampDutyLabel.setText(colorSpan("*" + txtTradeStampDutyLabel.getText(), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), 0, 1));
        }
    }

    /**
     * Does nothing for empty input. Otherwise it normalizes the code for the current market and
     * starts a lookup only when the code differs from the loaded instrumentCode, so re-entering
     * the same code keeps the current fields. The field is rewritten with the normalized code in
     * both cases. The search callback, the keyboard action and focus loss all call this, so a
     * second call with the same code is skipped.
     */
    private void searchStockCode(String stockCode) {
        if (!Utils.isNullOrEmpty(stockCode)) {
            stockCode = formatStockCodeByMarket(Utils.trim(stockCode), marketFling.getMarketID());
            if (Utils.isNullOrEmpty(instrumentCode)
                    || (!Utils.isNullOrEmpty(instrumentCode) && !stockCode.equals(instrumentCode))) {
                // Clears the old symbol's data before the request so it is not shown next to the
                // new one. instrumentCode itself changes only when the controller calls
                // setInstrumentCode.
                clearFields();
                orderPreviewController.getSymbolInfo(mvCurrentAccCategory, marketFling.getMarketID(), stockCode);
            }
            searchView.setEditTextContent(stockCode);
        }
    }

    /**
     * Routes one fee record to its row by sub-transaction type. The side characters for buy and
     * sell fill the total amount texts. Any other type is looked up among the configured entries
     * by value, and the matching entry's name picks the row. Records with no matching entry and no
     * brokerage regex match change nothing.
     */
    private void showFeeInfo(FeeInfoResp feeInfo) {
        // A null or empty type becomes "", so the comparisons below cannot throw and the record
        // goes on to the lookup.
        String subTxnType = Utils.isNullOrEmpty(feeInfo.getSubTxnType()) ? "" : feeInfo.getSubTxnType();
        if (subTxnType.equalsIgnoreCase(Side.BUY.getSideChar())) {
            buyAmountText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
        } else if (subTxnType.equalsIgnoreCase(Side.SELL.getSideChar())) {
            sellAmountText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
        } else {
            CalculateFeeInfo calculateFeeInfo = findFeeInfoByValue(subTxnType);
            if (calculateFeeInfo == null) {
                // If no entry has this type as its value, the type is tested against the regex of
                // the entry whose value is HKSBSBKG. This lets several brokerage sub-type codes
                // all fill the brokerage row.
                CalculateFeeInfo brokerageFeeInfo = findFeeInfoByValue(FeeSubTypeID.HKSBSBKG.name());
                if (brokerageFeeInfo != null) {
                    if (FeeSubTypeID.HKSBSBKG.name().equals(brokerageFeeInfo.getValue())) {
                        // find() accepts a match anywhere in the type, not only a whole-string
                        // match. The pattern is compiled again on every call.
                        boolean show = Pattern.compile(brokerageFeeInfo.getRegex()).matcher(subTxnType).find();
                        if (show) {
                            brokerageRateText.setText(formatPercent(feeInfo.getChargeRate()));
                            brokeragePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                        }
                    }
                }
            } else {
                // The brokerage entry is recognised by its value, while the branches below compare
                // the entry's name.
                if (FeeSubTypeID.HKSBSBKG.name().equals(calculateFeeInfo.getValue())) {
                    boolean show = Pattern.compile(calculateFeeInfo.getRegex()).matcher(subTxnType).find();
                    if (show) {
                        brokerageRateText.setText(formatPercent(feeInfo.getChargeRate()));
                        brokeragePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                    }
                } else if (FeeSubTypeID.HKSBSSD.name().equals(calculateFeeInfo.getName())) {
                    adStampDutyRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    adStampDutyPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSSSD.name().equals(calculateFeeInfo.getName())) {
                    tradeStampDutyRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    tradeStampDutyPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBSTF.name().equals(calculateFeeInfo.getName())) {
                    tradeFeeRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    tradeFeePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBSTL.name().equals(calculateFeeInfo.getName())) {
                    tradeLevyRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    tradeLevyPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBSMF.name().equals(calculateFeeInfo.getName())) {
                    securitiesFeeRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    securitiesFeePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBSHC.name().equals(calculateFeeInfo.getName())) {
                    handlingFeeRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    handlingFeePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBSTFF.name().equals(calculateFeeInfo.getName())) {
                    transferFeeRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    transferFeePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBTXN.name().equals(calculateFeeInfo.getName())) {
                    handlingChargeText.setText(FormatManager.PriceQtyFormatter.formatPrice(feeInfo.getAmount(), mvAmountFormat));
                } else if (FeeSubTypeID.HKSBSITL.name().equals(calculateFeeInfo.getName())) {
                    // The FRC levy row is shown only when the amount is non-zero. For a null or
                    // zero amount it is hidden, though its rate and amount texts are still set.
                    frcTranLevyLayout.setVisibility(View.VISIBLE);
                    BigDecimal frcTranLevyAmount = feeInfo.getAmount();
                    if (frcTranLevyAmount == null || BigDecimal.ZERO.compareTo(frcTranLevyAmount) == 0) {
                        frcTranLevyLayout.setVisibility(View.GONE);
                    }
                    frcTranLevyRateText.setText(formatPercent(feeInfo.getChargeRate()));
                    frcTranLevyValueText.setText(FormatManager.PriceQtyFormatter.formatPrice(frcTranLevyAmount, mvAmountFormat));
                }
            }
        }

    }

    /**
     * On a touch down outside the focused text field, clears that field's focus and hides the
     * keyboard. Losing focus fires the search field's focus listener, which can start a lookup.
     * The event is always passed on to super, so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Binds every view field. It must finish before applyTheme, initData and setListener use those
     * fields, which is why applyTheme is called at its end.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        // The header control may be absent, so the title is set only when it exists.
        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("calculator_title"));

        searchView = (SearchView) findViewById(R.id.et_search);
        // The search view's picture and search buttons are hidden.
        searchView.hidePicBtn(true);
        searchView.hideSearchBtn(true);
        referencePriceText = (ttlTextView) findViewById(R.id.tv_reference_price);
        currencyValueText = (ttlTextView) findViewById(R.id.txtCurrencyValue);
        priceControl = (ttlPriceSpanControl) findViewById(R.id.spPriceControl);
        qtyControl = (ttlQtySpanControl) findViewById(R.id.spQtyControl);
        priceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_qty"));
        stockNameText = (ttlTextView) findViewById(R.id.tv_stock_name);
        quoteInfoText = (ttlTextView) findViewById(R.id.txtQuoteInfo);
        marksImage = (ttlDynamicImgView) findViewById(R.id.imgMarks);
        marketText = (ttlTextView) findViewById(R.id.txtMarket);
        buySellGroup = (ttlRadioGroup) findViewById(R.id.rgpBS);
        buyButton = (ttlRadioButton) findViewById(R.id.rbnBuy);
        sellButton = (ttlRadioButton) findViewById(R.id.rbnSell);
        cleanButton = (ttlTextView) findViewById(R.id.tv_clean);
        calculateButton = (ttlTextView) findViewById(R.id.tv_calculator);
        feesLayout = (ttlLinearLayout) findViewById(R.id.layoutFees);
        brokerageLayout = (ttlLinearLayout) findViewById(R.id.layoutBrokerage);
        adStampDutyLayout = (ttlLinearLayout) findViewById(R.id.layoutAdStampDuty);
        tradeStampDutyLayout = (ttlLinearLayout) findViewById(R.id.layoutTradeStampDuty);
        tradeLevyLayout = (ttlLinearLayout) findViewById(R.id.layoutTradeLevy);
        tradeFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutTradeFee);
        securitiesFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutSecuritiesFee);
        transferFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutTransferFee);
        handlingFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutHandlingFee);
        handlingChargeLayout = (ttlLinearLayout) findViewById(R.id.layoutHandlingCharge);
        frcTranLevyLayout = (ttlLinearLayout) findViewById(R.id.layoutFRCTranLevy);
        brokerageRateText = (ttlTextView) findViewById(R.id.txtBrokerageRate);
        brokeragePriceText = (ttlTextView) findViewById(R.id.txtBrokeragePrice);
        adStampDutyRateText = (ttlTextView) findViewById(R.id.txtAdStampDutyRate);
        adStampDutyPriceText = (ttlTextView) findViewById(R.id.txtAdStampDutyPrice);
        tradeStampDutyRateText = (ttlTextView) findViewById(R.id.txtTradeStampDutyRate);
        tradeStampDutyPriceText = (ttlTextView) findViewById(R.id.txtTradeStampDutyPrice);
        tradeLevyRateText = (ttlTextView) findViewById(R.id.txtTradeLevyRate);
        tradeLevyPriceText = (ttlTextView) findViewById(R.id.txtTradeLevyPrice);
        frcTranLevyRateText = (ttlTextView) findViewById(R.id.txtFRCTranLevyRate);
        frcTranLevyValueText = (ttlTextView) findViewById(R.id.txtFRCTranLevyValue);
        tradeFeeRateText = (ttlTextView) findViewById(R.id.txtTradeFeeRate);
        tradeFeePriceText = (ttlTextView) findViewById(R.id.txtTradeFeePrice);
        securitiesFeeRateText = (ttlTextView) findViewById(R.id.txtSecuritiesFeeRate);
        securitiesFeePriceText = (ttlTextView) findViewById(R.id.txtSecuritiesFeePrice);
        transferFeeRateText = (ttlTextView) findViewById(R.id.txtTransferFeeRate);
        transferFeePriceText = (ttlTextView) findViewById(R.id.txtTransferFeePrice);
        handlingFeeRateText = (ttlTextView) findViewById(R.id.txtHandlingFeeRate);
        handlingFeePriceText = (ttlTextView) findViewById(R.id.txtHandlingFeePrice);
        handlingChargeText = (ttlTextView) findViewById(R.id.txtHandlingCharge);
        buyAmountText = (ttlTextView) findViewById(R.id.txtBuyAmount);
        sellAmountText = (ttlTextView) findViewById(R.id.txtSellAmount);
        aShareLayout = (ttlLinearLayout) findViewById(R.id.calculator_ashare);
        buyLayout = (ttlLinearLayout) findViewById(R.id.calculator_buy);
        astockSellLayout = (ttlLinearLayout) findViewById(R.id.calculator_astock_sell);

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        applyTheme();

        searchView.setBgAndRadius("market_calculator_price_number_text_bg_color",
                this.getResources().getDimension(R.dimen.dp2), false);
    }


    /**
     * Applies the starting market: its input rules and disclaimer, its label, and the fee rows
     * that apply to it.
     */
    @Override
    public void initData() {
        super.initData();

        updateMarketSettings(marketFling.getMarketID());
        marketText.setText(getLabelString(marketFling.getFlingLabelID()));
        updateLayoutVisibility();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_calculator;
    }


    /**
     * When the market popup closes with a MarketFling other than the current object (compared by
     * reference), switches to that market. It updates the label and input rules, clears the
     * fields, forgets the instrument and shows the rows for the new market.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {
        super.onAfterDismiss(dialogType, data);

        if (DialogType.MARKET_SELECTOR_DIALOG == dialogType && data instanceof MarketFling) {
            MarketFling newMF = ((MarketFling) data);
            if (newMF != marketFling) {
                marketFling = newMF;
                if (marketFling != null) {
                    marketText.setText(getLabelString(marketFling.getFlingLabelID()));

                    updateMarketSettings(marketFling.getMarketID());

                    clearFields();
                    // Emptying instrumentCode makes searchStockCode run a lookup even if the same
                    // code is typed for the new market.
                    instrumentCode = "";
                    updateLayoutVisibility();
                }
            }
        }
    }

    /**
     * Handles four click targets: Clear, the quote line, Calculate and the market label. The Clear
     * branch calls clearFields, which does not reset instrumentCode.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.tv_clean) {
            clearFields();
        } else if (v.getId() == R.id.txtQuoteInfo) {
            // The tag holds the raw last price stored by the quote callback, so tapping the quote
            // line copies that price into the price field.
            Object tag = v.getTag();
            if (tag != null)
                priceControl.setText(Utils.trim(tag));
        } else if (v.getId() == R.id.tv_calculator) {
            previewOrder();
        } else if (v.getId() == R.id.txtMarket) {
            if (marketSelectPopup == null) {
                marketSelectPopup = new MarketSelectPopup(this);
                marketSelectPopup.setDismissListener(this);
                // The popup is a quarter of the screen wide and as tall as its content.
                marketSelectPopup.setWidthAndHeight(Utils.getScreenWidth(this) / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // The market list is reloaded for the current account category each time, before the
            // current market is marked.
            marketSelectPopup.initData(WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory));
            marketSelectPopup.setCurrentMarket(marketFling);
            // Drops down below the market label with a 15dp horizontal offset, aligned to the
            // label's end edge.
            marketSelectPopup.showAsDropDown(marketText, Utils.dip2px(this, 15.0F), 0, Gravity.END);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        cleanButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        marketText.setOnClickListener(this);
        quoteInfoText.setOnClickListener(this);

        // Switching between buy and sell clears the market-specific fee texts and hides the result
        // block. It then recalculates at once if a price, a quantity and a loaded instrument are
        // all present; previewOrder still checks the input and may show a message instead.
        buySellGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        adStampDutyRateText.setText("");
                        adStampDutyPriceText.setText("");
                        tradeStampDutyRateText.setText("");
                        tradeStampDutyPriceText.setText("");

                        transferFeeRateText.setText("");
                        transferFeePriceText.setText("");
                        handlingFeeRateText.setText("");
                        handlingFeePriceText.setText("");
                        securitiesFeeRateText.setText("");
                        securitiesFeePriceText.setText("");

                        tradeLevyRateText.setText("");
                        tradeLevyPriceText.setText("");
                        tradeFeeRateText.setText("");
                        tradeFeePriceText.setText("");

                        handlingChargeText.setText("");
                        frcTranLevyValueText.setText("");
                        frcTranLevyRateText.setText("");

                        feesLayout.setVisibility(View.GONE);
                        frcTranLevyLayout.setVisibility(View.GONE);

                        String price = priceControl.getText();
                        String qty = qtyControl.getText();
                        if (!Utils.isNullOrEmpty(price) && !Utils.isNullOrEmpty(qty) && !Utils.isNullOrEmpty(instrumentCode)) {
                            previewOrder();
                        }
                    }
                });

        // A search from the search view's own callback uses the same lookup path as the keyboard
        // action and focus loss below.
        searchView.setSearchImp(new SearchView.SearchImp() {
            @Override
            public void searchContent(View view, String txt) {
                searchStockCode(txt);
            }
        });

        searchView
                .getEdiText()
                .setOnEditorActionListener(
                        new TextView.OnEditorActionListener() {

                            @Override
                            public boolean onEditorAction(TextView v,
                                                          int actionId, KeyEvent event) {
                                // The keyboard's search or done action, or a hardware Enter key
                                // down, starts the lookup. The event is consumed even when the
                                // input method is not active and no lookup runs.
                                if (actionId == EditorInfo.IME_ACTION_SEARCH
                                        || actionId == EditorInfo.IME_ACTION_DONE
                                        || ((event != null) && (event
                                        .getAction() == KeyEvent.ACTION_DOWN) && (event
                                        .getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                                    InputMethodManager inputMgr = (InputMethodManager) v
                                            .getContext().getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    if (inputMgr.isActive()) {
                                        inputMgr.hideSoftInputFromWindow(
                                                v.getApplicationWindowToken(), 0);
                                        CalculatorActivity.this.searchStockCode(searchView.getText());
                                    }

                                    return true;
                                }
                                return false;
                            }
                        });

        searchView.getEdiText().setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Losing focus also starts a lookup, which lets a tap outside the field
                        // (see dispatchTouchEvent) submit the typed code.
                        if (!hasFocus) {
                            InputMethodManager inputMgr = (InputMethodManager) v
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            if (inputMgr.isActive()) {
                                inputMgr.hideSoftInputFromWindow(
                                        v.getApplicationWindowToken(), 0);
                                CalculatorActivity.this.searchStockCode(searchView.getText());
                            }

                        }
                    }
                });
    }

    /**
     * Applies the input and quote rules for a market: disclaimer visibility, market ID and quote
     * type, symbol input type, upper-case letters and maximum code length. The length comes from
     * the marketFling field, not from the parameter, so the field must already hold the new
     * market, as it does in both callers. A null ID changes nothing.
     */
    private void updateMarketSettings(MarketID marketID) {
        if (marketID == null) return;

        boolean showDisclaimerLine = MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setVisibility(showDisclaimerLine ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID));

        searchView.setInputType(getSymbolInputType(marketID));
        searchView.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(marketFling.getSymbolLength())});
    }

    /**
     * Colours the characters from start up to end (end excluded). SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge from taking that colour.
     */
    private SpannableString colorSpan(String line, int color, int start, int end) {
        SpannableString spannableSString = new SpannableString(line);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableSString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableSString;
    }

    /**
     * Creates the dialog on first use. When showing, it dismisses a dialog that is already up
     * before showing it again, so repeated beforeSubmit calls leave one dialog; hiding always
     * dismisses.
     */
    private void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(this);
        }

        if (show) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks the input in this order: loaded symbol, empty price, zero price, empty quantity, zero
     * quantity, then the optional lot multiple. The first failure shows its message and returns
     * without a request. For example, with a lot size of 500, a quantity of 1500 leaves remainder
     * 0 and passes, while 1250 leaves 250 and is rejected.
     */
    private void previewOrder() {
        String price = priceControl.getText();
        String qty = qtyControl.getText();
        // Both the search text and the confirmed instrumentCode must be set. After Clear, the
        // empty search text alone blocks the calculation.
        if (Utils.isNullOrEmpty(searchView.getText()) || Utils.isNullOrEmpty(instrumentCode)) {
            ToastUtils.showToast(getLabelString("INPUTORDER005"));
            return;
        }

        if (Utils.isNullOrEmpty(price)) {
            ToastUtils.showToast(getLabelString("INPUTORDER003"));
            return;
        }else{
            if(Utils.parseDouble(price) == 0){
                ToastUtils.showToast(getLabelString("INPUTORDER011"));
                return;
            }
        }

        if (Utils.isNullOrEmpty(qty)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return;
        }else{
            if(Utils.parseDouble(qty) == 0){
                ToastUtils.showToast(getLabelString("INPUTORDER017"));
                return;
            }
        }

        // The lot multiple check runs only when the order request setting MobileQtyValidate is
        // enabled.
        boolean mvQtyValidate = mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate");
        if(mvQtyValidate){
            // The quantity is parsed as a double and then turned into a BigDecimal. This is exact
            // for whole-number quantities.
            BigDecimal quantityValue = new BigDecimal(Utils.parseDouble(qty));
            NBigDecimal mvLotSize = Utils.parseBigDecimal(lotSize);
            if(quantityValue.remainder(mvLotSize).compareTo(BigDecimal.ZERO)!=0){
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return;
            }
        }

        // Price and quantity are read again from the controls and parsed as NBigDecimal values for
        // the request.
        NBigDecimal mvPrice = Utils.parseBigDecimal(priceControl.getText());
        NBigDecimal mvQuantity = Utils.parseBigDecimal(qtyControl.getText());

        // The side starts as BUY on every call. It becomes SELL only when buy/sell calculation is
        // enabled and the sell button is checked.
        this.side = Side.BUY;
        if (calculateBuySell) {
            if (null != sellButton && sellButton.isChecked()) {
                this.side = Side.SELL;
            }
        }

        orderPreviewController.orderPreview(mvCurrentAccCategory,
                marketFling.getMarketID(), this.side, instrumentCode, mvPrice, mvQuantity,
                calculateBuySell);
    }

    /**
     * beforeSubmit and afterSubmit surround each controller request by showing and hiding the
     * progress dialog.
     */
    @Override
    public void beforeSubmit() {
        showProgress(true);
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        showProgress(false);
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        // Maps the currency code to the text shown next to the reference price.
        this.currencyValueText.setText(MarketIDExchange.getCurrencyBy(currencyCode));
    }

    /**
     * Left empty, like every other setter below with no body. The setters that do act here handle
     * currency, instrument code, price denominator, spread table, reference price, short name,
     * fees and lot size.
     */
    @Override
    public void setMinDenomination(final BigDecimal minDenomination) {


    }

    @Override
    public void setPriceDecimal(final int priceDecimal) {

    }

    @Override
    public void setQtyDecimal(final int qtyDecimal) {

    }

    @Override
    public void setMultiplier(BigDecimal multiplier) {

    }

    /**
     * Stores the code confirmed by the controller and shows it in the search field, then requests
     * a snapshot quote for it. An empty code leaves instrumentCode empty, so previewOrder keeps
     * refusing to calculate, and no quote is requested.
     */
    @Override
    public void setInstrumentCode(String instrumentCode, String accCategory, String networkID) {
        this.instrumentCode = instrumentCode;

        if (!Utils.isNullOrEmpty(instrumentCode)) {
            searchView.setEditTextContent(this.instrumentCode);

            // The snapshot is requested with the market that is current at this point, through the
            // shared MDSManager.
            MDSManager.getInstance().getQuote(mvCurrentAccCategory, marketFling.getMarketID(), this.instrumentCode,
                    new MdsSnapshotCallback() {
                        @Override
                        protected void onSnapshotQuote(MdsQuoteResp response) {
                            // Snapshots with no response or no quote are ignored and leave the
                            // quote line unchanged.
                            if (response != null && response.getQuote() != null) {
                                MdsQuoteInfoResp quote = response.getQuote();

                                if (quote.isRefreshLastUpdate()) {
                                    CalculatorActivity.this.lastUpdate = quote.getLastUpdate();
                                }
                                // The disclaimer shows the quote's market, its real flag and the
                                // stored lastUpdate formatted as year-month-day and 24-hour time.
                                CalculatorActivity.this.quoteDisclaimerLayout.setQuoteType(quote.getMarketID(), quote.getReal(),
                                        DateUtility.formatDate(CalculatorActivity.this.lastUpdate, "yyyy-MM-dd HH:mm:ss"));

                                if (CalculatorActivity.this.quoteInfoText != null) {
                                    String lastPrice, priceChange, pricePercentChange;

                                    BigDecimal mdsPrice = quote.getLastPrice();

                                    // Keeps the raw last price as the tag so that tapping the
                                    // quote line can copy it into the price field.
                                    CalculatorActivity.this.quoteInfoText.setTag(mdsPrice);
                                    // The text colour follows the sign of the price change, using
                                    // the preference's rise and fall colours.
                                    CalculatorActivity.this.quoteInfoText.setTextColor(mvPreferenceInstance.getRiseFallColor(quote.getPriceChange()));

                                    lastPrice = FormatManager.PriceQtyFormatter.formatPrice(mdsPrice,
                                            mvPriceFormat);
                                    priceChange = FormatManager.PriceQtyFormatter.formatPrice(quote.getPriceChange(),
                                            mvPriceFormat, false, false, percentPlus);
                                    pricePercentChange = quote.getPricePercentChange(percentPlus, precision);

                                    // Builds the spoken description from the same three values,
                                    // but passes the two change values through AccessibilityUtils.
                                    // The visible text below uses them exactly as formatted.
                                    String priceContentDescription = String.format("%s  %s  %s", lastPrice,
                                            AccessibilityUtils.formatPriceContentDesc(priceChange),
                                            AccessibilityUtils.formatPriceContentDesc(pricePercentChange));
                                    String priceText = String.format("%s  %s  %s", lastPrice, priceChange, pricePercentChange);
                                    CalculatorActivity.this.quoteInfoText.setText(priceText);
                                    CalculatorActivity.this.quoteInfoText.setContentDescription(priceContentDescription);

                                }

                            }
                        }
                    });
        }
    }


    @Override
    public void setFeesList(String feeType, List<FeeInfoResp> feesList) {

    }

    @Override
    public void setFeesAmount(String totalFees, BigDecimal maxBuyAmt, BigDecimal maxBuyQty) {

    }

    /**
     * Shows the result block and passes each fee record to showFeeInfo in the map's iteration
     * order. A later record that targets the same row overwrites the earlier one.
     */
    @Override
    public void setFeeMap(LinkedHashMap<String, FeeInfoResp> feesMap) {
        feesLayout.setVisibility(View.VISIBLE);
        for (Map.Entry<String, FeeInfoResp> fee : feesMap.entrySet()) {
            showFeeInfo(fee.getValue());
        }
    }

    @Override
    public void setMaxBuy(BigDecimal maxBuyQty) {

    }

    @Override
    public void setPrimaryCurrencyID(String primaryCurrencyID) {
    }

    /**
     * Passes the price denominator and the account category to the price control.
     */
    @Override
    public void setPriceDenominator(String priceDenominator) {
        priceControl.setPriceDenominator(mvCurrentAccCategory, priceDenominator);
    }

    /**
     * Passes the spread table code to the price control together with the account category and the
     * current market.
     */
    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        priceControl.setSpreadTableCode(mvCurrentAccCategory, marketFling.getMarketID(), spreadTableCode);
    }

    /**
     * The evaluation rate is shown as the reference price, formatted with the screen's price
     * format.
     */
    @Override
    public void setEvaluationRate(String evaluationRate) {
        referencePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(evaluationRate, mvPriceFormat));
    }

    @Override
    public void setPremiun(BigDecimal premiun) {

    }

    @Override
    public void setPreClosePrice(BigDecimal preClosePrice) {

    }

    @Override
    public void setNetAmt(BigDecimal netAmt) {

    }

    @Override
    public void setInstrumentShortName(String shortName) {
        // The short name from the symbol lookup fills the stock name field.
        stockNameText.setText(shortName);
    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {
    }

    @Override
    public void setBondMaturityDate(String bondMaturityDate) {
    }

    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {

    }

    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {
    }

    @Override
    public void setExpirationDate(Date expirationDate) {
    }

    @Override
    public void setStrikePrice(BigDecimal strikePrice) {
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp response) {
    }

    @Override
    public void setTransferExchange(boolean regulation, BigDecimal percentage) {
    }

    /**
     * Stores the lot size for the quantity check in previewOrder and gives it to the quantity
     * control as its step.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
        this.qtyControl.setSpread(lotSize);
    }

    @Override
    public void setFundMinSubscriptionAmt(BigDecimal minSubscriptionAmt) {

    }
}

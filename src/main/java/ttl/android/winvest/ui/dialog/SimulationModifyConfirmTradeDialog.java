/*
 * Shows a confirmation dialog for changing the price and quantity of an existing order in
 * simulation mode. It puts the new price, the new quantity and their computed trade amount next to
 * the original order's details. Agreeing sends the change through OrderConfirmController, which
 * reports back through the OrderConfirmView callbacks: setReturnMessage stores the response,
 * setResubmitMessage shows warnings or errors, and setResult either hands the response to
 * mvListener or unlocks the dialog for another try. Warning alerts come back through
 * onAfterDismiss, which resubmits or finishes. The submitting flag and the disabled agree button
 * keep a second request from being sent while one is pending.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.order.OrderConfirmController;
import ttl.android.winvest.controller.view.cms.order.OrderConfirmView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class SimulationModifyConfirmTradeDialog extends BaseDialog implements OrderConfirmView, IDialogDismissListener {

    /**
     * Response stored by setReturnMessage; stays null until the controller reports one, and
     * returnModifiedOrder only notifies the listener when it is set.
     */
    private ModifyOrderResp modifyResp;
    private OrderInfoResp orderInfo;
    /**
     * New price and quantity as raw strings; they are parsed both for display in initData and for
     * the request in submitModify.
     */
    private String newPrice;
    private String newQty;
    private OrderConfirmController controller;
    private ttlTextView errorText;
    private ttlTextView modifyPriceText;
    private ttlTextView modifyQtyText;
    private ttlTextView tradeAmountText;
    private ttlTextView symbolNameText;
    private ttlTextView orderTypeText;
    private ttlTextView gtdText;
    private ttlTextView originalPriceText;
    private ttlTextView originalQtyText;
    private ttlTextView riskReadText;
    private ttlTextView importantReadText;
    private ttlTextView backButton;
    private ttlTextView agreeButton;
    private Activity activity;
    private CusProgressDialog progressDialog;
    /**
     * Set when a request is sent and cleared only by setResult(false); while true, submitModify
     * sends nothing.
     */
    private boolean submitting = false;
    /**
     * Last value passed to setResult. It starts true, so dismissing a Warning alert before any
     * result has arrived takes the setResult(true) path in onAfterDismiss.
     */
    private boolean confirmed = true;
    private String priceFormat;
    private String amountFormat;

    public SimulationModifyConfirmTradeDialog(
        Activity activity, OrderInfoResp orderInfo, String newPrice, String newQty) {
        // Width is five-sixths of the screen width, e.g. 1080 px gives 900 px; height wraps the
        // content.
        super(activity, Utils.getScreenWidth(activity) * 5 / 6,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.newPrice = newPrice;
        this.newQty = newQty;
        controller = new OrderConfirmController(this);
        // Company-wide display formats are read once here and reused for every price and amount
        // label.
        priceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        amountFormat =
            (String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        // Order matters: views must be bound (and themed) before listeners are attached and before
        // initData writes into them.
        findViewById();
        setListener();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_simulation_modify_confirm_trade;
    }

    /**
     * The flag is passed straight to the controller; every call in this class passes "Y". Nothing
     * happens when orderInfo is null. Inputs are parsed before the guard, but a request goes out
     * only when no other request is pending.
     */
    private void submitModify(String confirmed) {
        if (orderInfo != null) {
            String orderID = orderInfo.getOrderID();
            String orderGroupID = orderInfo.getOrderGroupID();
            long qty = Utils.parseLong(this.newQty);
            NBigDecimal price = Utils.parseBigDecimal(this.newPrice);
            if (!submitting) {
                agreeButton.setEnabled(false);
                submitting = true;
                controller.modifyOrder(confirmed, orderID, orderGroupID, qty, price);
            }
        }
    }

    /**
     * Copies the original order's display fields and the new price and quantity onto the response,
     * so the listener receives old and new values together. The listener is called only when both
     * it and the response exist, but the dialog is dismissed in every case.
     */
    private void returnModifiedOrder() {
        if (mvListener != null && modifyResp != null) {
            if (orderInfo != null) {
                modifyResp.setCurrencyID(orderInfo.getCurrencyID());
                modifyResp
                    .setInstrumentChineseShortName(orderInfo.getInstrumentChineseShortName());
                modifyResp.setInstrumentShortName(orderInfo.getInstrumentShortName());
                modifyResp.setGoodTillDate(orderInfo.getGoodTillDateString());
                modifyResp.setSymbolCode(orderInfo.getSymbolCode());
                modifyResp.setMarketID(orderInfo.getMarketIDString());
                modifyResp.setOrderID(orderInfo.getOrderID());
                modifyResp.setOrderType(orderInfo.getOrderType());
                modifyResp.setPrice(orderInfo.getPriceString());
                modifyResp.setQty(Utils.trim(orderInfo.getQty()));
                modifyResp.setNewPrice(newPrice);
                modifyResp.setNewQty(newQty);
            }
            mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, modifyResp);
        }
        dismiss();
    }

    /**
     * Binds every view field by its layout id and then applies the theme. This no-argument method
     * is separate from the framework's findViewById(int) that it calls.
     */
    private void findViewById() {
        errorText = (ttlTextView)findViewById(R.id.tv_error);
        modifyPriceText = (ttlTextView)findViewById(R.id.tv_modify_price);
        modifyQtyText = (ttlTextView)findViewById(R.id.tv_modify_qty);
        tradeAmountText = (ttlTextView)findViewById(R.id.tv_trade_amount);
        symbolNameText = (ttlTextView)findViewById(R.id.tv_symbolID_name);
        orderTypeText = (ttlTextView)findViewById(R.id.tv_order_type);
        gtdText = (ttlTextView)findViewById(R.id.tv_gtd);
        originalPriceText = (ttlTextView)findViewById(R.id.tv_original_price);
        originalQtyText = (ttlTextView)findViewById(R.id.tv_original_qty);
        riskReadText = (ttlTextView)findViewById(R.id.tv_dialog_rick_read1);
        importantReadText = (ttlTextView)findViewById(R.id.tv_dialog_important_read1);
        backButton = (ttlTextView)findViewById(R.id.btn_back);
        agreeButton = (ttlTextView)findViewById(R.id.btn_agree_confirm);

        // set theme
        initTheme();
    }

    /**
     * Fills the new-value and original-value labels from orderInfo; if orderInfo is null, every
     * label is left as laid out.
     */
    private void initData() {
        if (orderInfo != null) {
            String currency = orderInfo.getCurrencyID();
            String symbolID = orderInfo.getSymbolCode();
            String symbolName = orderInfo.getInstrumentNameBy(
                WinvestPreferenceManager.getInstance().getLanguage());
            MarketID marketID = orderInfo.getMarketID();
            // Trade amount is newPrice × newQty formatted with amountFormat and prefixed by the
            // currency ID. For example, price 10.5 and quantity 200 give 2100 before formatting.
            String tradeAmount =
                currency + " " + FormatManager.PriceQtyFormatter.formatPrice(Utils
                    .parseBigDecimal(this.newPrice).multiply(Utils
                        .parseBigDecimal(Utils.parseBigDecimal(this.newQty))),
                    amountFormat);
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance()
                .getOrderTypeInfo(orderInfo.getOrderType().identifier());
            // A formatted good-till date of "-" is shown as the day-order label instead of the raw
            // text.
            String gtd =
                FormatManager.DateFormatter.DateToStringFormat(orderInfo.getGoodTillDate(),
                    "yyyy-MM-dd");
            BigDecimal originalPrice = orderInfo.getPrice();
            BigDecimal originalQty = orderInfo.getQty();
            String qtyFormat =
                WinvestConfig.getInstance().getQtyFormat(marketID, AccountCategory.Securities);
            String originalQtyStr;
            String newQtyStr;

            // VA-market quantities are shown as the bare formatted number. Other markets append a
            // space and the label_option_unit text to both the original and new quantities.
            if (marketID.isVAMarket()) {
                originalQtyStr = FormatManager.PriceQtyFormatter.formatPrice(originalQty, qtyFormat);
                newQtyStr = FormatManager.PriceQtyFormatter.formatPrice(newQty, qtyFormat);
            } else {
                String unit = getLabelString("label_option_unit");
                originalQtyStr = String.format("%s %s",
                    FormatManager.PriceQtyFormatter.formatPrice(originalQty, qtyFormat), unit);
                newQtyStr = String.format("%s %s",
                    FormatManager.PriceQtyFormatter.formatPrice(newQty, qtyFormat), unit);
            }

            modifyPriceText
                .setText(currency + " " + FormatManager.PriceQtyFormatter.formatPrice(newPrice, priceFormat));
            modifyQtyText.setText(newQtyStr);
            tradeAmountText.setText(tradeAmount);
            symbolNameText.setText(symbolID + " " + symbolName);
            // If the config has no entry for this order type, the order type label keeps its
            // layout text.
            if (orderTypeInfo != null) {
                orderTypeText.setText(getLabelString(orderTypeInfo.getLabelID(), marketID));
            }

            if ("-".equalsIgnoreCase(gtd)) {
                gtdText.setText(getLabelString("label_day_order"));
            } else {
                gtdText.setText(gtd);
            }

            originalPriceText.setText(currency + " " + FormatManager.PriceQtyFormatter.formatPrice(originalPrice, priceFormat));
            originalQtyText.setText(originalQtyStr);
        }

    }

    /**
     * Colours and backgrounds come from SkinEngineManager resource keys. Labels use the label or
     * base font colours, values use the value or light colours, and dividers use the separator
     * colour.
     */
    private void initTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.tv_tradeTitle))
            .setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        errorText.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorText.setBackgroundColor(
            SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));
        // modify
        ((ttlTextView)findViewById(R.id.tv_label_modify_price)).
            setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        modifyPriceText.
            setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        ((ttlTextView)findViewById(R.id.tv_label_modify_qty)).setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        modifyQtyText.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        ((ttlTextView)findViewById(R.id.tv_label_trade_amount))
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tradeAmountText.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        // detail
        ((ttlTextView)findViewById(R.id.tv_label_symbolID_mame))
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        symbolNameText.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ((ttlTextView)findViewById(R.id.tv_label_order_type))
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        orderTypeText.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ((ttlTextView)findViewById(R.id.tv_label_gtd))
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        gtdText.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ((ttlTextView)findViewById(R.id.tv_label_original_price))
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        originalPriceText.
            setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ((ttlTextView)findViewById(R.id.tv_label_original_qty))
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        originalQtyText
            .setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ((ttlTextView)findViewById(R.id.tv_point1))
            .setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        riskReadText
            .setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        ((ttlTextView)findViewById(R.id.tv_point3))
            .setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        importantReadText.
            setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        backButton.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");

        // onThemeChanged is called after each button's background resource is set so the new
        // drawable is applied.
        backButton.onThemeChanged();
        agreeButton.setBackgroundDrawableResID("bg_btn_simulation_radius_theme2");
        agreeButton.onThemeChanged();
        agreeButton.setTextColor(
            SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        ((ttlTextView)findViewById(R.id.divider1))
            .setBackgroundColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ((ttlTextView)findViewById(R.id.divider2))
            .setBackgroundColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // The root layout is refreshed last, after all children are styled, and its language is
        // updated at the same time.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

    }

    private void setListener() {
        riskReadText.setOnClickListener(this);
        importantReadText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * Routes clicks from the four views registered in setListener; super.onClickEvent runs first.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        switch (view.getId()) {
            case R.id.btn_back: {
                dismiss();
            }
            break;
            case R.id.btn_agree_confirm: {
                // The progress dialog is created on the first agree click and reused after that.
                // setResult and onAfterDismiss rely on it existing, so agree must be clicked
                // before either can run.
                if (progressDialog == null) {
                    progressDialog = new CusProgressDialog(getContext());
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                // Any visible progress dialog is dismissed before show so that only one is
                // displayed. The old error text is hidden before the new attempt.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog.show();
                errorText.setVisibility(View.GONE);
                submitModify("Y");
            }
            break;
            // The risk disclaimer uses the key from getRiskDisclaimer for its URL, bypass and
            // certificate-pinning settings; its OK listener does nothing.
            case R.id.tv_dialog_rick_read1: {
                CustomDialog.alertWebView(activity,
                    getLabelStringForImportOrRiskDisclaimer("label_trading_point2"),
                    WinvestConfig.getInstance().getDisclaimerInfoUrl(getRiskDisclaimer()),
                    getLabelString("label_ok"), new OnConfirmListener() {

                        @Override
                        public void onConfirmListener() {
                        }
                    },
                    WinvestConfig.getInstance().getDisclaimerBypass(getRiskDisclaimer()),
                    WinvestConfig.getInstance().getDisclaimerCertPinning(getRiskDisclaimer()));
            }
            break;
            // The important-notice disclaimer always uses the fixed "DisclaimerInfo" key, whatever
            // the market.
            case R.id.tv_dialog_important_read1: {
                CustomDialog.alertWebView(activity,
                    getLabelStringForImportOrRiskDisclaimer("label_trading_point4"),
                    WinvestConfig.getInstance().getDisclaimerInfoUrl("DisclaimerInfo"),
                    getLabelString("label_ok"), new OnConfirmListener() {

                        @Override
                        public void onConfirmListener() {
                        }
                    },
                    WinvestConfig.getInstance().getDisclaimerBypass("DisclaimerInfo"),
                    WinvestConfig.getInstance().getDisclaimerCertPinning("DisclaimerInfo"));
            }
            break;
        }
    }

    /**
     * The order-detail callbacks from OrderConfirmView are left empty because this dialog shows
     * only the values it was constructed with.
     */
    @Override
    public void setOrderID(String id) {

    }

    @Override
    public void setCurrencyCode(String c) {

    }

    @Override
    public void setFeesAmount(String key, BigDecimal amount) {

    }

    @Override
    public void setInstrumentCode(String c) {

    }

    @Override
    public void setInstrumentShortName(String n) {

    }

    @Override
    public void setLotSize(BigDecimal size) {

    }

    /**
     * Hides the progress dialog. A confirmed result passes the response on and closes the dialog;
     * otherwise the agree button is re-enabled and the guard is cleared so the user can submit
     * again.
     */
    @Override
    public void setResult(boolean confirmed) {
        progressDialog.dismiss();
        this.confirmed = confirmed;
        if (confirmed) {
            returnModifiedOrder();
        } else {
            agreeButton.setEnabled(true);
            submitting = false;
        }
    }

    /**
     * Success is ignored here. A Warning opens an alert whose dismissal returns to onAfterDismiss
     * with the status attached. Any other status is shown inline in the error text.
     */
    @Override
    public void setResubmitMessage(DialogMessage msg) {
        ResponseStatus status = msg.getResponseStatus();
        if (status != ResponseStatus.Success) {
            if (ResponseStatus.Warning == status) {
                AlertMessageManager m = new AlertMessageManager(getContext());
                m.setDismissListener(this);
                m.showDialog(msg.getMessageBody(),
                    mvLanguageManager.getLabel(msg.getPositiveID()),
                    mvLanguageManager.getLabel(msg.getNegativeID()), status);
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(msg.getMessageBody());
            }
        }
    }

    /**
     * Keeps the controller's response for returnModifiedOrder; the cast assumes the controller
     * always supplies a ModifyOrderResp.
     */
    @Override
    public void setReturnMessage(UIModelBase model) {
        this.modifyResp = (ModifyOrderResp)model;
    }

    @Override
    public void afterSubmit(UIModelBase model) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void setSpreadTableCode(String code) {

    }

    /**
     * A positive dismissal of a Warning resubmits when the last result was not confirmed, and
     * otherwise completes as confirmed. Every other positive or negative dismissal closes this
     * dialog, and other dialog types are ignored.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object messageData) {
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
            if (messageData instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus)messageData;
                if (ResponseStatus.Warning == status) {
                    if (!confirmed) {
                        progressDialog.show();
                        submitModify("Y");
                    } else {
                        setResult(true);
                    }
                } else if (ResponseStatus.InvalidSession.equals(status)) {
                    dismiss();
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogType)) {
            dismiss();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Returns the disclaimer key used to look up the risk disclaimer URL.
     * 
     * @return the disclaimer key
     */

    public String getRiskDisclaimer() {
        // Fund markets (matched through their market config entry) get the funds disclaimer key.
        // All other markets, a missing order, or a missing market ID fall back to the general key.
        if (orderInfo != null && orderInfo.getMarketID() != null) {
            // check fling
            MarketFling fling = WinvestConfig.getInstance().getMarketFling(orderInfo.getMarketID().getCode());
            if (fling != null && fling.getMarketID() == MarketID.FUND) {
                return "MarketFundsRiskDisclaimerInfo";
            }
        }
        return "RiskDisclaimerInfo";
    }
}

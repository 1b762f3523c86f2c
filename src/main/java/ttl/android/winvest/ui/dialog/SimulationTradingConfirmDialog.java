/*
 * Shows an order summary built from an OrderInfoResp, asks the OrderConfirmController for a
 * preview, and submits the order when the user agrees. The constructor binds views, applies the
 * theme and then fills the fields; initData also rewrites the order type and settles goodTillDate,
 * both of which enterOrder later sends. Results come back through the OrderConfirmView callbacks:
 * setResult ends or reopens a submission, setResubmitMessage shows a warning alert or an error,
 * and setReturnMessage keeps the response. A positive answer to a warning returns through
 * onAfterDismiss and resubmits with "Y". The orderSubmitting and resultOk flags link these steps,
 * and dismiss hands any stored response to the listener.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.order.OrderConfirmController;
import ttl.android.winvest.controller.view.cms.order.OrderConfirmView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class SimulationTradingConfirmDialog extends BaseDialog implements OrderConfirmView, IDialogDismissListener {
    /**
     * Created with this dialog as its view, so the controller's preview and submit results arrive
     * in the callback methods below.
     */
    private OrderConfirmController orderConfirmController;

    private ttlTextView errorText;
    private ttlTextView sideText;
    private ttlTextView amountText;
    private ttlTextView marketText;
    private ttlTextView symbolText;
    private ttlTextView orderTypeText;
    private ttlTextView priceText;
    private ttlTextView qtyText;
    private ttlTextView feeText;
    private ttlButton btnAgree;
    private ttlTextView btnCancel;
    private ttlImageView imgClose;

    /**
     * Created on the first agree click and reused after that; setResult hides it and
     * onAfterDismiss shows it again before a resubmit.
     */
    private CusProgressDialog progressDialog;
    private OrderInfoResp orderInfo;
    /**
     * Guards against a double submit. enterOrder sets it to true, and only setResult(false) sets
     * it back, so after a success the agree button stays disabled.
     */
    private boolean orderSubmitting = false;
    // good-till date sent with the order, empty when not shown
    private String goodTillDate = "";

    private String orderId = "";

    /**
     * Set by setReturnMessage and handed to the dismiss listener, with the symbol name filled in,
     * when the dialog closes.
     */
    private EnterOrderResp enterOrderResp;

    /**
     * Read once from company config in the constructor. priceFormat is used for the unit price and
     * the fees; amountFormat is used for the total amount.
     */
    private String priceFormat;
    private String amountFormat;

    // indicate that put order success or not
    private boolean resultOk = true;

    /**
     * The dialog spans the full screen width, takes its content height and sits at the bottom.
     * findViewById must run before initData because initData writes into the bound views.
     */
    public SimulationTradingConfirmDialog(Context context, OrderInfoResp orderInfo) {
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.orderInfo = orderInfo;
        orderConfirmController = new OrderConfirmController(this);

        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

        findViewById();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_simulation_trading_confirm;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Close and cancel both go through dismiss, so a response stored from an earlier submit
        // still reaches the listener.
        if (v.getId() == R.id.imgClose || v.getId() == R.id.txtButtonCancel) {
            dismiss();
        } else if (v.getId() == R.id.btnAgreeConfirm) {
            // The progress dialog is shown before the submit. If the request is then skipped by
            // the orderSubmitting guard, it stays up until setResult runs.
            if (progressDialog == null) {
                progressDialog = new CusProgressDialog(getContext());
                progressDialog.setCanceledOnTouchOutside(false);
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            // Clears any error from a previous attempt before trying again.
            errorText.setVisibility(View.GONE);
            // "N" marks a first submit; the "Y" resubmit comes only from onAfterDismiss after the
            // user accepts a warning.
            enterOrder("N");
        }
    }

    /**
     * Find views
     */
    private void findViewById() {
        // find view id

        errorText = (ttlTextView) findViewById(R.id.txtErrorWarn);
        // The casts rely on the view types in the wv_dialog_simulation_trading_confirm layout.
        sideText = (ttlTextView) findViewById(R.id.txtSide);
        amountText = (ttlTextView) findViewById(R.id.txtRefrenceAmount);
        marketText = (ttlTextView) findViewById(R.id.txtMarketName);
        symbolText = (ttlTextView) findViewById(R.id.txtSymbolName);
        orderTypeText = (ttlTextView) findViewById(R.id.txtOrderType);
        priceText = (ttlTextView) findViewById(R.id.txtOrderPrice);
        qtyText = (ttlTextView) findViewById(R.id.txtOrderQty);
        feeText = (ttlTextView) findViewById(R.id.txtTradeFeeAndTax);
        btnAgree = (ttlButton) findViewById(R.id.btnAgreeConfirm);
        btnCancel = (ttlTextView) findViewById(R.id.txtButtonCancel);
        imgClose = (ttlImageView) findViewById(R.id.imgClose);

        // The dialog itself is the click listener for all three controls, and onClickEvent tells
        // them apart by view ID.
        imgClose.setOnClickListener(this);

        btnAgree.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Must come after the lookups above, since initTheme colours errorText, amountText and the
        // other value fields.
        initTheme();
    }

    /**
     * Init data
     */
    private void initData() {
        // With a null orderInfo no preview is requested and every value field keeps its layout
        // default.
        if (orderInfo != null) {
            // order preview
            orderConfirmController.orderPreview(orderInfo.getMarketID(), orderInfo.getSide(), orderInfo.getSymbolCode(),
                    orderInfo.getPrice(), orderInfo.getQty());

            // side = buy or sell
            String sideText = "";
            // Any side other than SELL, including null, shows the buy label.
            if (Side.SELL.equals(orderInfo.getSide())) {
                sideText = getLabelString("label_sell");
            } else {
                sideText = getLabelString("label_buy");
            }
            this.sideText.setText(sideText);
            // amount
            int color = SkinEngineManager.getInstance().getColorByRscId(
                    WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(orderInfo.getSide()));
            // The side colour replaces the fixed green that initTheme gave amountText earlier in
            // the constructor.
            this.sideText.setTextColor(color);
            this.amountText.setTextColor(color);

            String currencyId = orderInfo.getCurrencyID();
            BigDecimal price = orderInfo.getPrice();
            BigDecimal qty = orderInfo.getQty();
            // The total is price times quantity. For example, price 12.5 and quantity 200 give
            // 2500, which is shown as the currency ID, a space and 2500 in amountFormat.
            BigDecimal totalPrice = price.multiply(Utils.parseBigDecimal(qty));
            String totalPriceStr = FormatManager.PriceQtyFormatter.formatPrice(totalPrice, amountFormat);
            String amount = currencyId + " " + totalPriceStr;
            this.amountText.setText(amount);
            // symbol
            this.symbolText.setText(orderInfo.getSymbolCode() + " " + orderInfo.getSymbolName());
            // market
            MarketID marketID = orderInfo.getMarketID();
            String market = MarketIDExchange.getMarketExchangeBy(marketID);
            this.marketText.setText(market);
            // order type
            OrderType orderType = orderInfo.getOrderType();
            price = orderInfo.getPrice();
            String orderPrice = "";
            // Auction and market orders show only the currency ID followed by a space in the price
            // field.
            if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType) {
                // auction and market orders show only the currency, without a price
                price = BigDecimal.ZERO;
                orderPrice = orderInfo.getCurrencyID() + " ";
                this.priceText.setText(orderPrice);
            } else {
                orderPrice = orderInfo.getCurrencyID() + " " + FormatManager.PriceQtyFormatter.formatPrice(price, priceFormat);
                this.priceText.setText(orderPrice);
            }
            // The order type is written back into orderInfo as the code for its market: the US
            // value for USEX, the HK value for HKEX, and OValue otherwise. enterOrder sends that
            // code. The label is also chosen per market.
            if (orderType != null) {
                OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
                if (orderTypeInfo != null) {
                    String oValue = orderTypeInfo.getOValue();
                    if (MarketID.USEX.equals(marketID)) {
                        oValue = orderTypeInfo.getUsValue();
                    } else if (MarketID.HKEX.equals(marketID)) {
                        oValue = orderTypeInfo.getHkValue();
                    }
                    orderInfo.setOrderType(oValue);
                    orderTypeText.setText(getLabelString(orderTypeInfo.getLabelID(), marketID));
                }
            }

            // The quantity format depends on the market.
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);
            if (!marketID.isVAMarket()) {
                getLabelString("label_stock_unit");
            }
            qtyText.setText(FormatManager.PriceQtyFormatter.formatQty(orderInfo.getQty(), qtyFormat));
            // goodTillDate is set only when both DisplayGTD and GTDOrder are enabled and both
            // dates are known. It gets the yyyy-MM-dd date only if the good-till date differs from
            // the current trade date, and is empty otherwise. Date.compareTo compares exact
            // milliseconds, so the same calendar day with a different time still counts as
            // different.
            boolean enable = WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");
            if (enable) {
                enable = WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder");
                if (enable) {
                    Date gtd = orderInfo.getGoodTillDate();
                    Date currentTradeDate = RuntimeData.getInstance().getCurrentTradeDate(marketID);
                    if (currentTradeDate != null && gtd != null) {
                        boolean show = currentTradeDate.compareTo(gtd) != 0;
                        goodTillDate = show ? FormatManager.DateFormatter.DateToStringFormat(orderInfo.getGoodTillDate(),
                                "yyyy-MM-dd") : "";
                    }
                } else {
                    // Every other branch leaves goodTillDate empty, so no date is sent.
                    goodTillDate = "";
                }
            } else {
                if (RuntimeData.getInstance().getCurrentTradeDate(marketID) != null) {
                    goodTillDate = "";
                }
            }
        }
    }

    /**
     * Enter order
     *
     * @param instruction "N" on the first submit, "Y" after a warning has been confirmed
     */
    private void enterOrder(String instruction) {
        // The fields are read at submit time, so this uses the order type code rewritten in
        // initData and the goodTillDate settled there.
        if (orderInfo != null) {
            MarketID marketID = orderInfo.getMarketID();
            Side side = orderInfo.getSide();
            String symbolCode = orderInfo.getSymbolCode();
            BigDecimal price = orderInfo.getPrice();
            BigDecimal qty = orderInfo.getQty();
            // While a submission is pending, further calls do nothing; the agree button stays
            // disabled until setResult(false) enables it again.
            if (!orderSubmitting) {
                btnAgree.setEnabled(false);
                orderSubmitting = true;
                orderConfirmController.enterOrder(instruction, marketID, side, symbolCode, price, qty, orderInfo.getOrderType(), goodTillDate);
            }
        }
    }

    /**
     * Init theme
     */
    private void initTheme() {
        // A single local is reused for each label view; the divider is also looked up as a
        // ttlTextView.
        ttlTextView titleText = null;
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        ttlRelativeLayout headerLayout = (ttlRelativeLayout)findViewById(R.id.headerLayout);
        headerLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));

        errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        titleText = (ttlTextView) findViewById(R.id.txtTitle);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_top_header_font_color"));

        titleText = (ttlTextView) findViewById(R.id.divider);
        titleText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // A placeholder colour; initData replaces it with the buy or sell colour.
        amountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_green_color"));

        titleText = (ttlTextView) findViewById(R.id.txtMarketLabel);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        marketText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        titleText = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        symbolText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        titleText = (ttlTextView) findViewById(R.id.txtOrderTypeLabel);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        orderTypeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        titleText = (ttlTextView) findViewById(R.id.txtOrderPriceLabel);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        priceText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        titleText = (ttlTextView) findViewById(R.id.txtOrderQtyLabel);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        qtyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        titleText = (ttlTextView) findViewById(R.id.txtTradeFeeAndTaxLabel);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        feeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        titleText = (ttlTextView) findViewById(R.id.txtTradeTip);
        titleText.setTextColorRscID("sys_font_sub_color");

        btnAgree.setBackgroundDrawableResID("bg_btn_simulation_radius_theme2");
        btnAgree.setTextColorRscID("sys_top_header_font_color");

        imgClose.setDrawableRscID("icon_close");

        btnCancel.setTextColorRscID("sys_font_sub_color");
        btnCancel.setBackgroundDrawableResID("bg_btn_back_theme");

        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        // These run after every resource ID above has been assigned on the child views.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void setOrderID(String orderID) {
        orderId = orderID;
    }

    @Override
    public void setResult(boolean result) {
        // The progress dialog is hidden before the outcome is handled. On success the dialog
        // closes and forwards any stored response; on failure the agree button and the guard are
        // reset so the user can retry. resultOk also steers the warning path in onAfterDismiss.
        progressDialog.dismiss();
        this.resultOk = result;
        if (result) {
            dismiss();
        } else {
            btnAgree.setEnabled(true);
            orderSubmitting = false;
        }
    }

    @Override
    public void setResubmitMessage(DialogMessage message) {
        // A Success status needs nothing here. A Warning opens an alert with this dialog as its
        // dismiss listener. Any other status hides the agree button and shows the error text,
        // which leaves only cancel or close.
        ResponseStatus status = message.getResponseStatus();
        if (status != ResponseStatus.Success) {
            if (ResponseStatus.Warning == status) {
                AlertMessageManager alertMessageManager = new AlertMessageManager(getContext());
                alertMessageManager.setDismissListener(this);
                alertMessageManager.showDialog(message.getMessageBody(), mvLanguageManager.getLabel(message.getPositiveID()),
                        mvLanguageManager.getLabel(message.getNegativeID()), status);
            } else {
                btnAgree.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(message.getMessageBody());
            }
        }
    }

    @Override
    public void setReturnMessage(UIModelBase returnMessage) {
        // Return messages of any other model type are ignored.
        if (returnMessage instanceof EnterOrderResp) {
            this.enterOrderResp = (EnterOrderResp) returnMessage;
        }
    }

    /**
     * This callback and the other empty OrderConfirmView callbacks below have no effect in this
     * dialog.
     */
    @Override
    public void setSpreadTableCode(String spreadCode) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {

    }

    @Override
    public void setFeesAmount(String fees, BigDecimal feesAmount) {
        // The fee is shown as the given label text, a space and the amount in priceFormat. A null
        // amount leaves the field unchanged.
        if (feesAmount != null) {
            feeText.setText(fees + " " + FormatManager.PriceQtyFormatter.formatPrice(feesAmount, priceFormat));
        }
    }

    @Override
    public void setInstrumentCode(String symbolCode) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {

    }

    @Override
    public void afterSubmit(UIModelBase responseInfo) {
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void dismiss() {
        // The listener is notified only when a response has been stored, and it always gets
        // ORDER_CONFIRM_DIALOG. The symbol name is copied from orderInfo before the handover.
        if (mvListener != null && enterOrderResp != null) {
            enterOrderResp.setSymbolName(orderInfo.getSymbolName());
            mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, enterOrderResp);
        }

        super.dismiss();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onAfterDismiss(DialogType type, Object objRst) {
        // When the user accepts a Warning, a failed last result (resultOk false) leads to a
        // resubmit with "Y". Otherwise setResult(true) closes the dialog; resultOk starts as true,
        // so a warning before any result closes it. The return skips the dismiss below. Any other
        // accepted status, or a negative answer, just dismisses.
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(type)) {
            if (objRst instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) objRst;
                if (ResponseStatus.Warning == status) {
                    if (!resultOk) {
                        progressDialog.show();
                        enterOrder("Y");
                    } else {
                        this.setResult(true);
                    }
                    return;
                } else if (ResponseStatus.InvalidSession.equals(status)) {
                    // invalid session, dismiss
                }
            }

            dismiss();
        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(type)) {
            dismiss();
        }
    }
}

/*
 * Shows a simulated-trade order for the user to confirm, sends it through OrderConfirmController,
 * and reshapes its own layout to match the outcome. The constructor binds and themes the views,
 * then initData asks the controller for a preview and fills the fields. The agree button shows a
 * progress dialog and calls submitOrder. The controller reports back through setReturnMessage,
 * setResult and setResubmitMessage. A warning alert opened here returns through onAfterDismiss,
 * which can resubmit with flag "Y". The shared dialogState decides what the agree button does and
 * whether dismiss hands the placed order to the listener.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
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
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Implements OrderConfirmView so the controller can push results into the dialog, and
 * IDialogDismissListener so it hears how the warning alerts it opens were closed.
 */
public class SimulationTradeDialog extends BaseDialog implements OrderConfirmView, IDialogDismissListener {

    private Context context;
    private OrderInfoResp orderInfo;
    private ttlLinearLayout detailLayout;
    private ttlTextView stateText, orderDirectionText, gameNameText, symbolNameText , orderPriceText,orderQtyText , totalAmountText;
    private ttlTextView backButton, agreeButton, errorWarnText,bottomBackButton;
    private ttlLinearLayout successLayout;

    private OrderConfirmController orderConfirmController;
    private EnterOrderResp enterOrderResp;
    /**
     * Stays "" unless both the GTD display and request options are on and the good-till date
     * differs from the current trade date; it is sent as-is to enterOrder.
     */
    private String goodTillDateText = "";
    /**
     * Blocks a second enterOrder while one is pending; only a failed setResult sets it back to
     * false, so the user can retry.
     */
    private boolean submitted = false;
    /**
     * Starts true and is overwritten by setResult; onAfterDismiss reads it to choose between
     * resubmitting and re-showing the success view.
     */
    private boolean resultSuccess = true;
    private String gameName ;
    /**
     * Created lazily on the first confirm tap, which always comes before any submit, so the
     * callbacks that follow a submit find it set.
     */
    private CusProgressDialog progressDialog;

    // 1 = confirming, 2 = order placed, 3 = cancelled by user
    private int dialogState = 1;
    private String priceFormat, amountFormat;


    public SimulationTradeDialog(Context context, OrderInfoResp info,String game_name) {
        // Width is 80% of the screen, e.g. a 1080 px screen gives an 864 px wide dialog; height
        // wraps the content.
        super(context, R.style.MainDialog, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.context = context;
        this.orderInfo = info;
        this.gameName = game_name;
        orderConfirmController = new OrderConfirmController(this);
        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        // Order matters: the views must be bound and themed before initData writes text and
        // colours into them.
        findViewById();
        initData();

    }

    /**
     * Looks up each view as its skin-aware type and routes all three buttons to onClickEvent
     * through this dialog as the click listener.
     */
    private void findViewById() {
        detailLayout = (ttlLinearLayout) findViewById(R.id.simulationDetailLayout);
        stateText = (ttlTextView) findViewById(R.id.txtState);
        orderDirectionText = (ttlTextView) findViewById(R.id.txtOrderDirec);
        gameNameText = (ttlTextView) findViewById(R.id.txtGameName);
        symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        orderPriceText = (ttlTextView) findViewById(R.id.txtOrderPrice);
        orderQtyText = (ttlTextView) findViewById(R.id.txtOrderQty);
        totalAmountText = (ttlTextView) findViewById(R.id.txtTotalAmount);


        backButton = (ttlTextView) findViewById(R.id.btn_back);
        agreeButton = (ttlTextView) findViewById(R.id.btn_agree_confirm);

        successLayout = (ttlLinearLayout) findViewById(R.id.successLayout);
        errorWarnText = (ttlTextView) findViewById(R.id.txtErrorWarn);
        bottomBackButton = (ttlTextView) findViewById(R.id.btnBack);

        backButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        bottomBackButton.setOnClickListener(this);

        // Runs after the lookups because it styles the fields just assigned.
        initTheme();
    }

    /**
     * Fills every value field from orderInfo; a null orderInfo leaves them as the layout defines
     * them and sends no preview.
     */
    private void initData() {
        if (orderInfo != null) {
            // order preview
            orderConfirmController.orderPreview(orderInfo.getMarketID(), orderInfo.getSide(),
                    orderInfo.getSymbolCode(), orderInfo.getPrice(), orderInfo.getQty());
            // Side
            String side_lbl = "label_buy";
            // Any side other than SELL shows the buy label.
            if (Side.SELL.equals(orderInfo.getSide())) {
                side_lbl = "label_sell";
            }

            // set order direction
            orderDirectionText.setText(getLabelString(side_lbl));
            // The per-side colour resource comes from preferences and is resolved to a colour by
            // the skin engine.
            int dirColor = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(orderInfo.getSide()));

            orderDirectionText.setTextColor(dirColor);

            //Game name
            gameNameText.setText(gameName);

            //set total amount
            BigDecimal totalBigD = orderInfo.getPrice().multiply(Utils.parseBigDecimal(orderInfo.getQty()));
            // Total is entered price times quantity, e.g. 12.5 × 200 = 2500, formatted with the
            // company AmountFormat and prefixed by the currency ID; it uses the entered price even
            // for market or auction orders.
            String totalStr = orderInfo.getCurrencyID() + " " + FormatManager.PriceQtyFormatter.formatPrice(totalBigD,
                    amountFormat);
            totalAmountText.setText(totalStr);

            // set Symbol and name
            symbolNameText.setText(orderInfo.getSymbolCode() + " " + orderInfo.getSymbolName());

            // order price
            OrderType orderType = orderInfo.getOrderType();
            BigDecimal price = orderInfo.getPrice();
            // Auction and market orders show only the currency ID and a space, with no number.
            if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType) {
                price = BigDecimal.ZERO;
                orderPriceText.setText(orderInfo.getCurrencyID() + " " + "");
            } else {
                orderPriceText.setText(orderInfo.getCurrencyID() + " " + FormatManager.PriceQtyFormatter.formatPrice(price));
            }

            //set order qty as default
            MarketID marketID = orderInfo.getMarketID();
            // The quantity pattern is chosen per market.
            String lotSize = WinvestConfig.getInstance().getQtyFormat(marketID);
            String unit = "";
            // The stock unit label is appended only for markets that are not VA markets.
            if (!marketID.isVAMarket()) {
                unit = getLabelString("label_stock_unit");
            }
            orderQtyText.setText(FormatManager.PriceQtyFormatter.formatQty(orderInfo.getQty(), lotSize) + unit);

            // set goodTillDate as default
            boolean orderInputGTD = WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");

            // Only when both DisplayGTD and GTDOrder are enabled and both dates are known does a
            // date get sent: equal dates give "", otherwise yyyy-MM-dd of the good-till date.
            if (orderInputGTD) {
                boolean enableGTDRequest = WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder");
                if (enableGTDRequest) {
                    Date goodTillDate = orderInfo.getGoodTillDate();
                    Date tradeDate = RuntimeData.getInstance().getCurrentTradeDate(marketID);

                    if (tradeDate != null && goodTillDate != null)
                        goodTillDateText = tradeDate.compareTo(goodTillDate) == 0 ? "" :
                                FormatManager.DateFormatter.DateToStringFormat(orderInfo.getGoodTillDate(), "yyyy-MM-dd");

                } else {
                    goodTillDateText = "";
                }
            } else if (RuntimeData.getInstance().getCurrentTradeDate(marketID) != null) {
                goodTillDateText = "";
            }

        }
    }

    /**
     * Assigns skin resource IDs for backgrounds and label/value text colours; the onThemeChanged
     * calls apply them, and the final calls on rootLayout refresh theme and language for the whole
     * tree.
     */
    private void initTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");

        ttlTextView txtDivider = (ttlTextView) findViewById(R.id.txtDivider);
        txtDivider.setBackgroundColorRscID("sys_simulation_separate_bg_color");


        stateText.setTextColorRscID("sys_simulation_value_text_font_color");
        errorWarnText.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView labelOrderDirec = (ttlTextView) findViewById(R.id.labelOrderDirec);
        labelOrderDirec.setTextColorRscID("sys_simulation_label_text_font_color");
        orderDirectionText.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView labelGameName = (ttlTextView) findViewById(R.id.label_game_name);
        labelGameName.setTextColorRscID("sys_simulation_label_text_font_color");
        gameNameText.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView labelSymbolName = (ttlTextView) findViewById(R.id.labelSymbolName);
        labelSymbolName.setTextColorRscID("sys_simulation_label_text_font_color");
        symbolNameText.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView labelOrderPrice = (ttlTextView) findViewById(R.id.labelOrderPrice);
        labelOrderPrice.setTextColorRscID("sys_simulation_label_text_font_color");
        orderPriceText.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView labelOrderQty = (ttlTextView) findViewById(R.id.labelOrderQty);
        labelOrderQty.setTextColorRscID("sys_simulation_label_text_font_color");
        orderQtyText.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView labelTotalAmount = (ttlTextView) findViewById(R.id.labelTotalAmount);
        labelTotalAmount.setTextColorRscID("sys_simulation_label_text_font_color");
        totalAmountText.setTextColorRscID("sys_simulation_value_text_font_color");

        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        backButton.onThemeChanged();

        agreeButton.setBackgroundDrawableResID("bg_simulation_radius_theme");
        agreeButton.onThemeChanged();

        // Unlike the other views, the agree button's text colour is set as an already resolved
        // colour rather than a resource ID.
        agreeButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));


        bottomBackButton.setBackgroundDrawableResID("bg_btn_back_theme");
        bottomBackButton.onThemeChanged();

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }


    /**
     * The flag is "N" for the first attempt and "Y" when the user has accepted a warning; nothing
     * is sent when orderInfo is null or a request is already pending.
     */
    private void submitOrder(String resubmitFlag) {
        if (orderInfo != null) {
            MarketID marketID = orderInfo.getMarketID();
            Side side = orderInfo.getSide();
            String symbolCode = orderInfo.getSymbolCode();
            BigDecimal price = orderInfo.getPrice();
            BigDecimal qty = orderInfo.getQty();

            if (!submitted) {
                submitted = true;

                orderConfirmController.enterOrder(resubmitFlag, marketID, side,
                        symbolCode, price, qty, orderInfo.getOrderType(), goodTillDateText);


            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Both back buttons set the cancelled state, so dismiss does not report an order to the
        // listener.
        if (v.getId() == R.id.btn_back) {
            dialogState = 3;
            dismiss();
        } else if (v.getId() == R.id.btnBack) {
            dialogState = 3;
            dismiss();
        } else if (v.getId() == R.id.btn_agree_confirm) {
            // In the confirming state the progress dialog is reset if already showing, then shown,
            // and the order is sent; dialogState stays 1 until setResult, so the check below does
            // not fire in the same tap.
            if (dialogState == 1) {
                if (progressDialog == null) {
                    progressDialog = new CusProgressDialog(getContext());
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog.show();
                submitOrder("N");
            }

            // After success the button reads "view order", and dismissing in this state hands the
            // placed order to the listener.
            if (dialogState == 2) {
                dismiss();
            }

        }
    }

    @Override
    public void setReturnMessage(UIModelBase modelBase) {
        // Keeps only the order-entry response and stamps it with the order's currency, so the
        // listener later receives it complete.
        if (modelBase instanceof EnterOrderResp) {
            enterOrderResp = (EnterOrderResp) modelBase;
            enterOrderResp.setCurrencyID(orderInfo.getCurrencyID());
        }
    }

    @Override
    public void setResult(boolean isTransSuccess) {
        // Success hides the details, shows the success text, relabels the agree button and moves
        // to state 2. Failure re-enables the button and clears the pending flag so the user can
        // try again.
        progressDialog.dismiss();
        this.resultSuccess = isTransSuccess;
        if (isTransSuccess) {
            agreeButton.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            errorWarnText.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            errorWarnText.setText(getLabelString("label_checkout_success"));
            agreeButton.setText(getLabelString("label_view_order"));
            dialogState = 2;
        } else {
            agreeButton.setEnabled(true);
            submitted = false;
        }

    }

    @Override
    public void setResubmitMessage(DialogMessage msg) {
        // A Success status changes nothing. Other non-warning statuses replace the content with a
        // tips title, the message text and a bottom back button. Warning opens an alert whose
        // dismissal comes back to onAfterDismiss.
        ResponseStatus status = msg.getResponseStatus();
        if (status != ResponseStatus.Success) {
            if (ResponseStatus.Warning != status) {
                agreeButton.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                errorWarnText.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                bottomBackButton.setVisibility(View.VISIBLE);
                stateText.setText(getLabelString("label_tips"));
                errorWarnText.setText(msg.getMessageBody());

            } else {
                AlertMessageManager amManager = new AlertMessageManager(getContext());
                amManager.setDismissListener(this);
                amManager.showDialog(msg.getMessageBody(), mvLanguageManager.getLabel(msg.getPositiveID()), mvLanguageManager.getLabel(msg.getNegativeID()), status);
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object response) {
        // A positive answer to a warning resubmits with "Y" when the last result failed, or
        // re-applies the success view when the order is already placed. Any other positive
        // response, and any negative one, closes the dialog.
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
            if (response instanceof ResponseStatus) {
                ResponseStatus rs = (ResponseStatus) response;
                if (ResponseStatus.Warning == rs) {
                    if (!resultSuccess) {
                        // user accepted the warning, resubmit the order
                        progressDialog.show();
                        submitOrder("Y");
                    } else {
                        if (dialogState == 2) {
                            setResult(true);
                        }
                    }
                    return;
                }
                if (ResponseStatus.InvalidSession.equals(rs)) {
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
    protected int getLayoutId() {
        return R.layout.wv_dialog_simulation_trade;
    }

    @Override
    public void dismiss() {

        // Only a placed order reaches the listener, as ORDER_CONFIRM_DIALOG with the symbol name
        // filled in, and only if both the listener and the response exist.
        if (dialogState == 2) {
            if (mvListener != null && enterOrderResp != null) {
                enterOrderResp.setSymbolName(orderInfo.getSymbolName());
                mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, enterOrderResp);
            }
        }

        super.dismiss();
    }

    @Override
    public Context getViewContext() {
        // The controller uses this context for its own work.
        return  getContext();
    }

    /**
     * This and the setters below are left empty, so the dialog ignores these values from the
     * controller.
     */
    @Override
    public void setOrderID(String orderID) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {

    }

    @Override
    public void setInstrumentCode(String instrumentCode) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {

    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {

    }

    @Override
    public void setFeesAmount(String key, BigDecimal amount) {

    }
}

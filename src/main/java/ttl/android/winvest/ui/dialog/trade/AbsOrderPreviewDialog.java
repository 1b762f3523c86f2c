/*
 * Base dialog that previews an order before it is sent, then submits it and reports the outcome to
 * the caller. The constructor reads company settings and runs initViews in a fixed order. That
 * order is: subclass view lookup, formats, preview views built by the AbsOrderPreviewView
 * factories, theme, listeners, link text, and last the preview request through
 * OrderConfirmController. The confirm button calls the subclass's doOrderAct("N"), and results
 * come back through the overridden callbacks. A warning or duplicate-rejection status shows an
 * alert, and accepting it after a failure resends with "Y". On success, finishWithResult dismisses
 * the dialog and hands makeOrderRespData's result to mvListener.
 */
package ttl.android.winvest.ui.dialog.trade;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderConfirmController;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

/**
 * 交易預覽確認抽象彈窗
 *
 * @param <T> 訂單回應類型
 */
public abstract class AbsOrderPreviewDialog<T extends OrderConfirmResp> extends OrderDialog {
    /**
     * Set by setReturnMessage from a modify, enter or cancel response; finishWithResult only
     * notifies the listener when this is non-null.
     */
    protected T mvOrderResp;
    protected List<FeeInfoResp> mvFeesList;
    /**
     * Last fee passed to setFeesAmount; stays zero until that callback runs.
     */
    protected BigDecimal mvFeeAmt = BigDecimal.ZERO;
    /**
     * Total shown in the header, computed in setFeesAmount from price, quantity, fee and side.
     */
    protected BigDecimal mvTotalAmt = BigDecimal.ZERO;
    /**
     * Reset to false by setResult when a submission fails.
     */
    protected boolean mvSending = false;
    /**
     * Starts true; setResult stores each outcome, and onAfterDismiss reads it to choose between
     * resending with "Y" and finishing.
     */
    protected boolean mvIsSuccess = true;
    protected boolean mvOddLotOrderTypeDisplayEnable = false;
    protected boolean mvIsSupportActBtnStyleFollowBuySell = false;
    protected boolean mvBoldFontEnable;
    /**
     * Chooses whether addPreviewViews adds a header and footer around the main preview.
     */
    private ViewPart viewPart;
    /**
     * Assigned by casting the main preview view, so that view must implement OnPreviewListener or
     * addPreviewViews throws ClassCastException.
     */
    protected OnPreviewListener mvOnPreviewListener;
    protected OnPreviewHeadListener mvPreviewHeadListener;

    /**
     * Built by a field initializer, which runs before the constructor body, so it is ready when
     * initViews reaches requestOrderPreview.
     */
    protected OrderConfirmController mvController = new OrderConfirmController(this);

    public AbsOrderPreviewDialog(Context context, AccountCategory accountCategory, OrderInfoResp orderInfo, ViewPart viewPart, int width, int height) {
        // Delegates with centred gravity.
        this(context, accountCategory, orderInfo, viewPart, width, height, Gravity.CENTER);
    }

    public AbsOrderPreviewDialog(Context context, AccountCategory accountCategory, OrderInfoResp orderInfo, ViewPart viewPart, int width, int height, int gravity) {
        super(context, accountCategory, orderInfo, width, height, gravity);
        this.viewPart = viewPart;
        // Cast then unboxed into a primitive boolean, so the property must be present or this
        // throws NullPointerException.
        mvIsSupportActBtnStyleFollowBuySell = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "SupportOrderPerviewDialogActionButtonStyleFollowBuySell");

        // Runs subclass overrides from the superclass constructor, before the subclass's own field
        // initializers have run, so overrides called from here cannot rely on those fields.
        initViews();
    }

    /**
     * override-layout 需有的 5 項物件
     * getSubContentLayout、
     * getReturnBackView、
     * getContinuConfirmView、
     * getLinkTextView、
     * setErrorMsgView
     **/

    protected abstract ttlLinearLayout getSubContentLayout();

    protected abstract ttlTextView getReturnBackView();

    protected abstract ttlTextView getContinuConfirmView();

    protected abstract ttlTextLinkChangeView getLinkTextView();

    /**
     * Called with (false, "") to clear the message before each confirm, and with true plus the
     * server text on a hard failure.
     */
    protected abstract void setErrorMsgView(boolean isShow, String massage);

    /**
     * Must bind every view the getters above return, because initViews calls it before anything
     * uses them.
     */
    protected abstract void findViewById();

    /**
     * 初始化預覽View
     */
    private void addPreviewViews() {
        // Without a container nothing is added, and both preview listeners stay null.
        if (getSubContentLayout() == null) return;
        // Clears the container so the views below are its only children.
        getSubContentLayout().removeAllViews();
        if (viewPart.hasHeader) {
            View headerPreviewView = AbsOrderPreviewView.getOrderPreviewHeader(getContext(), mvAccountCategory, mvOrderInfo, mvPriceFormat, mvQtyFormat, mvAmtPriceFormat);
            LinearLayout.LayoutParams previewViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (headerPreviewView != null) {
                headerPreviewView.setLayoutParams(previewViewParams);
                // Kept so setFeesAmount can push the formatted trade amount into the header.
                mvPreviewHeadListener = (OnPreviewHeadListener) headerPreviewView;
                getSubContentLayout().addView(headerPreviewView);
            }
        }
        // The main preview is always requested, whatever the ViewPart settings.
        View preview_view = AbsOrderPreviewView.getOrderPreviewView(getContext(), mvAccountCategory, mvOrderInfo, mvPriceFormat, mvQtyFormat, mvAmtPriceFormat);
        LinearLayout.LayoutParams previewViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (preview_view != null) {
            preview_view.setLayoutParams(previewViewParams);
            mvOnPreviewListener = (OnPreviewListener) preview_view;
            getSubContentLayout().addView(preview_view);
        }
        // The footer is added without keeping a listener, so fee updates never reach it.
        if (viewPart.hasFooter) {
            View footerPreviewView = AbsOrderPreviewView.getOrderPreviewFooter(getContext(), mvAccountCategory, mvOrderInfo, mvPriceFormat, mvQtyFormat, mvAmtPriceFormat);
            LinearLayout.LayoutParams previewViewParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (footerPreviewView != null) {
                footerPreviewView.setLayoutParams(previewViewParams1);
                getSubContentLayout().addView(footerPreviewView);
            }
        }
    }

    protected abstract void initPriceQtyFormat();

    protected abstract void initTheme();

    protected abstract BigDecimal getOrderNowQty();

    protected abstract BigDecimal getOrderNowPrice();

    protected abstract boolean isQuickLoadOrderReviewApi();

    protected abstract void initListener();

    protected abstract void initData();

    private void initViews() {
        mvOddLotOrderTypeDisplayEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderOddLotDisplayEnable");
        mvBoldFontEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
        findViewById();
        initPriceQtyFormat();
        addPreviewViews();
        initTheme();
        setListener();
        setupLinkText();
        // Runs last so the preview views and listeners exist before any result arrives.
        requestOrderPreview();
    }

    private void requestOrderPreview() {
        // With no order info no request is sent, but initData still runs.
        if (mvOrderInfo != null) {
            MarketID mvMarketID = mvOrderInfo.getMarketID();
            BigDecimal orderNowQty = getOrderNowQty();
            BigDecimal orderNowPrice = getOrderNowPrice();
            Side currentOrderSide = mvOrderInfo.getSide();
            if(isLoadOrderReviewApi()){
                // Sends market, side, order type, symbol and the subclass's current price and
                // quantity for a fee preview.
                mvController.orderPreview(true, mvAccountCategory, mvOrderInfo.getChannelID(), mvOrderInfo.getCurrencyID(), mvMarketID, currentOrderSide, mvOrderInfo.getOrderType(),
                        mvOrderInfo.getSymbolCode(), orderNowPrice, orderNowQty);
            }
        }
        initData();
    }

    // 是否呼叫訂單預覽 API，子類可覆寫
    protected boolean isLoadOrderReviewApi() {
        return true;
    }

    /**
     * Builds the disclaimer sentence from five labels; the array {1, 2, 4} makes the QP risk
     * label, point2 and point4 the links, each with one of the three colours.
     */
    private void setupLinkText() {
        if (getLinkTextView() != null) {
            Boolean visibility = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
            // A missing property makes this unboxing throw NullPointerException.
            getLinkTextView().setVisibility(visibility ? View.VISIBLE : View.GONE);
            getLinkTextView().setLinkText(new String[]{getLabelString("label_trading_point1"), getLabelString("label_disclaimer_QPRelatedRiskExposure"), getLabelString("label_trading_point2"),
                            getLabelString("label_trading_point3"), getLabelString("label_trading_point4")}, new int[]{1, 2, 4}
                    , new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color")});
        }
    }

    /**
     * dismiss and pass the final order response to onAfterDismiss
     */
    private void finishWithResult() {
        // Dismisses first, then notifies only when both a listener and a stored response exist;
        // makeOrderRespData may replace the response before it is passed on.
        dismiss();
        if (mvListener != null && mvOrderResp != null) {
            this.mvOrderResp = makeOrderRespData(mvOrderResp);
            mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, mvOrderResp);
        }
    }

    private void setListener() {
        // The action runs only when FastClickUtil.isFastClick() returns true.
        if (getReturnBackView() != null) getReturnBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    dismiss();
                }
            }
        });
        if (getContinuConfirmView() != null) getContinuConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    // Shows the spinner and clears any earlier error, then submits with "N"; "Y"
                    // is sent only after the user accepts a warning in onAfterDismiss.
                    showLoadingDialog();
                    setErrorMsgView(false, "");
                    doOrderAct("N");
                }
            }
        });

        if (getLinkTextView() != null) getLinkTextView().setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String linkText) {
                // Links are matched by their label text, so each label must equal a segment passed
                // to setLinkText.
                if (Utils.isNullOrEmpty(linkText)) return;
                if (linkText.equals(getLabelString("label_trading_point2"))) {
                    // The confirm listener is empty, so closing the disclaimer has no further
                    // effect.
                    showDisclaimerWebView(mvActivity, getRiskDisclaimer()
                            , getLabelStringForImportOrRiskDisclaimer("label_trading_point2")
                            , getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (linkText.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView(mvActivity, "DisclaimerInfo", getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (linkText.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    // The title is the trimmed label with every "、" removed.
                    showDisclaimerWebView(mvActivity, "QPRelatedRiskDisclaimerInfo", Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""), getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                }
            }
        });

        // Runs after the shared listeners so a subclass can add or replace its own.
        initListener();
    }

    protected abstract void doOrderAct(String verify);

    @Override
    public void afterSubmit(UIModelBase uimodelbase) {
        // Always hides the spinner, then forwards the model only if an action callback is set.
        hideLoadingDialog();
        if (null == mvOnActionCallBack) return;
        mvOnActionCallBack.onComfirmResult(uimodelbase);
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Lets the subclass adjust the response before it reaches the dismiss listener.
     */
    protected abstract T makeOrderRespData(T orderConfirmResp);

    @Override
    public void onAfterDismiss(DialogType dialogtype, Object obj) {
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogtype)) {
            if (obj instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) obj;
                // A positive answer to a warning or duplicate alert resends with "Y" if the last
                // result failed, and otherwise finishes as a success.
                if (ResponseStatus.Warning == status
                        || ResponseStatus.SpicialError_DUPLICATETRANSACTIONREJECTED == status) {
                    if (!mvIsSuccess) {
                        showLoadingDialog();
                        doOrderAct("Y");
                    } else {
                        setResult(true);
                    }
                    return;
                }
            }
            // Any other positive answer, and any negative one, just closes the preview.
            dismiss();
        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogtype)) {
            dismiss();
        }
    }


    @Override
    public void setFeesAmount(String channelId, BigDecimal soldPrice, BigDecimal feeAmount) {
        // Value-added markets take soldPrice as the total unchanged.
        if (mvOrderInfo.getMarketID().isVAMarket()) {
            this.mvTotalAmt = soldPrice;
        } else if (getOrderNowPrice() != null && getOrderNowPrice().compareTo(BigDecimal.ZERO) != 0) {
            // Example: price 10, qty 100, fee 5 gives 1005 for a buy and 995 for a sell.
            BigDecimal qty = getOrderNowQty();
            // 基金數量為0時，qty直接為1
            if (mvOrderInfo.getMarketID() == MarketID.FUND && qty.compareTo(BigDecimal.ZERO) == 0) {
                // A fund order with zero quantity counts as one unit, so the total becomes price
                // plus fee.
                qty = new BigDecimal(1);
            }
            BigDecimal totalAmount = Utils.parseBigDecimal(getOrderNowPrice()).multiply(qty);
            // 期權乘以 contract size
            if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                // For securities options, the total is also multiplied by the lot size: price 10,
                // qty 100, lot 100 gives 100000 before the fee.
                totalAmount = totalAmount.multiply(Utils.parseBigDecimal(mvOrderInfo.getUnderlyingLotSize()));
            }
            // 交易金额+费用
            this.mvTotalAmt = totalAmount.add(feeAmount);

            // Replaces the buy-side sum computed just above.
            if (mvOrderInfo.getSide() == Side.SELL) {
                // 售出：總金額-費用
                this.mvTotalAmt = totalAmount.subtract(feeAmount);
            }
        } else {
            // A null or zero price falls back to soldPrice.
            this.mvTotalAmt = soldPrice;
        }
        this.mvFeeAmt = feeAmount;

        // Currency comes from the channel ID, except for funds below.
        String tradeAccountText = MarketIDExchange.getCurrencyBy(channelId) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvTotalAmt, mvAmtPriceFormat);

        // Fund buys show the amount in the order's currency; fund sells show units with the
        // quantity format.
        if (mvOrderInfo.getMarketID() == MarketID.FUND) {
            if (mvOrderInfo.getSide() == Side.BUY)//Buy的時候面顯示總金額
                tradeAccountText = MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvTotalAmt, mvAmtPriceFormat);
            else
                tradeAccountText = getLabelString("label_fund_unit") + " " + FormatManager.PriceQtyFormatter.formatPrice(getOrderNowQty(), mvQtyFormat);
        }

        if (mvPreviewHeadListener != null) {
            mvPreviewHeadListener.setTradeAccount(tradeAccountText);
        }
        if (mvOnPreviewListener != null) {
            mvOnPreviewListener.setFeesAmount(channelId, soldPrice, feeAmount);
        }
    }

    /*
     * 此頁面不考慮 Premiun
     * */
    @Override
    public void setPremiun(BigDecimal premiun) {
    }

    /**
     * The superclass sees every call, but a null list keeps the previously stored one.
     */
    @Override
    public void setFeesList(String channelId, List<FeeInfoResp> userAssetAvlBalResp) {
        super.setFeesList(channelId, userAssetAvlBalResp);
        if (userAssetAvlBalResp != null) {
            mvFeesList = userAssetAvlBalResp;
        }
    }

    /**
     * 丟單未成功時，警告類顯示提示彈窗，其餘顯示錯誤訊息
     */
    @Override
    public void setResubmitMessage(DialogMessage dialogMessage) {
        // Success needs no message; warnings and duplicate rejections ask the user, and any other
        // status shows an inline error.
        ResponseStatus rsStatus = dialogMessage.getResponseStatus();
        if (rsStatus == ResponseStatus.Success) return;
        if (ResponseStatus.Warning == rsStatus
                || ResponseStatus.SpicialError_DUPLICATETRANSACTIONREJECTED == rsStatus) {
            AlertMessageManager mgr = new AlertMessageManager(getContext());
            mgr.setDismissListener(this);
            mgr.showDialog(dialogMessage.getMessageBody(),
                    mvLanguageManager.getLabel(dialogMessage.getPositiveID()),
                    mvLanguageManager.getLabel(dialogMessage.getNegativeID()),
                    rsStatus);
        } else {
            setErrorMsgView(true, dialogMessage.getMessageBody());
            if (getContinuConfirmView() != null) {
                getContinuConfirmView().announceForAccessibility(dialogMessage.getMessageBody());
                // Hiding the confirm button prevents a resend after a hard error.
                getContinuConfirmView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setResult(boolean isSuccess) {
        // Hides the spinner in both cases; success goes on to finishWithResult.
        hideLoadingDialog();
        this.mvIsSuccess = isSuccess;
        if (isSuccess) {
            finishWithResult();
        } else {
            if (getContinuConfirmView() != null) {
                getContinuConfirmView().setEnabled(true);
                // The button is re-enabled but hidden, so it stays unavailable after a failure.
                getContinuConfirmView().setVisibility(View.GONE);
            }
            mvSending = false;
        }
    }


    @Override
    public void setReturnMessage(UIModelBase uimodelbase) {
        // Each cast to T is unchecked under erasure, so mvOrderResp holds whichever response type
        // arrived.
        super.setReturnMessage(uimodelbase);
        if (uimodelbase instanceof ModifyOrderResp) {
            ModifyOrderResp modifyOrderResp = (ModifyOrderResp) uimodelbase;
            mvOrderResp = (T) modifyOrderResp;
        }
        if (uimodelbase instanceof EnterOrderResp) {
            EnterOrderResp enterOrderResp = (EnterOrderResp) uimodelbase;
            mvOrderResp = (T) enterOrderResp;
        }
        if (uimodelbase instanceof CancelOrderResp) {
            CancelOrderResp cancelOrderResp = (CancelOrderResp) uimodelbase;
            mvOrderResp = (T) cancelOrderResp;
        }
        Activity activity = mvActivity;
        // Also forwards the message to the hosting activity when it is a BaseNewActivity.
        if (activity instanceof BaseNewActivity) {
            BaseNewActivity baseNewActivity = (BaseNewActivity) activity;
            baseNewActivity.setReturnMessage(uimodelbase);
        }


        // Records a "Stock_buy_sell" track only for an order-confirm response, with a success flag
        // and, on failure, the error message.
        if (mvOrderInfo != null) {
            if (mvOrderResp != null && uimodelbase instanceof OrderConfirmResp) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("referral_page", this.getClass().getName());
                map.put("asset_class", mvOrderInfo.getMarketID().getCode());
                map.put("stock_code", mvOrderInfo.getSymbolCode());
                map.put("product_name", mvOrderInfo.getSymbolName());
                map.put("account_number", LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentClientID(false));
                map.put("product_currency", mvOrderInfo.getCurrencyID());
                map.put("buy_sell", mvOrderInfo.getSide().name());
                map.put("quantity", mvOrderInfo.getQty().toPlainString());
                map.put("order_type", mvOrderInfo.getOrderType().getCode());
                map.put("exchange", mvOrderInfo.getMarketID().getCode());
                if (uimodelbase.getResponseStatus() == ResponseStatus.Success) {
                    map.put("is_success", "Y");
                    TraceServiceManager.getInstance().addTrack("Stock_buy_sell", map);
                } else {
                    map.put("is_success", "N");
                    map.put("fail_reason", uimodelbase.getErrorMessage());
                    TraceServiceManager.getInstance().addTrack("Stock_buy_sell", map);
                }
            }
        }
    }

    /**
     * Implemented by the header preview view to display the trade amount text.
     */
    public interface OnPreviewHeadListener {
        void setTradeAccount(String text);
    }

    /**
     * Implemented by the main preview view; setFeesAmount forwards the raw fee values to it.
     */
    public interface OnPreviewListener {
        void setFeesAmount(String channelId, BigDecimal soldPrice, BigDecimal feeAmount);

        void setPreminum(String value);

        String getGDTValue();
    }

    // 預覽是否包含抬頭與底部
    public static class ViewPart {
        private boolean hasHeader;
        private boolean hasFooter;

        public boolean isHasFooter() {
            return hasFooter;
        }

        public boolean isHasHeader() {
            return hasHeader;
        }

        public void setHasFooter(boolean hasFooter) {
            this.hasFooter = hasFooter;
        }

        public void setHasHeader(boolean hasHeader) {
            this.hasHeader = hasHeader;
        }

        public ViewPart(boolean hasHeader, boolean hasFooter) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
        }
    }
}

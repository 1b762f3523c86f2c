/*
 * Sends the confirm screen's order actions (cancel, enter, modify) and a fee preview, each as an
 * asynchronous request whose callback reports into mvOrderView. Enter and modify share the same
 * outcome logic. On success the result is set true; otherwise a DialogMessage is built whose
 * title, text and button IDs depend on the return status, the error text and the reasons, and it
 * goes to setResubmitMessage. getEnterOrderReq from the base class builds the entry request, and
 * mvErrorMessageAppend, also from the base class, decides whether the dialogs show every reason or
 * only the first.
 */
package ttl.android.winvest.controller.cms.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.cms.order.OrderConfirmView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.req.order.OrderAmendReq;
import ttl.android.winvest.model.req.order.OrderCancelReq;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

/**
 * Controller for screen Order Confirm.
 */
public class OrderConfirmController extends OrderController<OrderConfirmView> {
    private String orderRef = "";

    public OrderConfirmController(OrderConfirmView pvView) {
        super(pvView);
    }

    /**
     * cancel order.
     */
    public void cancelOrder(String pvOrderID, String pvOrderGroupID) {
        // The cancel request carries only the order ID, the group ID and the language.
        OrderCancelReq req = new OrderCancelReq();
        req.setOrderGroupID(pvOrderGroupID);
        req.setOrderID(pvOrderID);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSCancelOrderServlet", req,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pvUIDataModel) {
                        CancelOrderResp resp = (CancelOrderResp) onResponseHandle(pvUIDataModel);

                        // Success needs a non-null response, a success status and the isSuccess
                        // flag; missing any one of these leads to the else branch.
                        if (resp != null
                                && WinvestServicesValidatorManager.isSuccessStatus(resp)
                                && resp.getIsSuccess()) {
                        	mvOrderView.setResult(true);
                        } else {
                        	// The result here is false unless the response exists and isSuccess is
                        	// true, which covers a true success flag paired with a non-success
                        	// status.
                        	mvOrderView.setResult(resp != null && resp.getIsSuccess());
                            // With no response there is nothing to put in a dialog, so only the
                            // false result reaches the view.
                            if (resp == null) {
                                return;
                            }
                            String title = mvLanguageManager.getLabel("INPUTORDER008");
                            DialogMessage message = new DialogMessage(
                                    ResponseStatus.getResponseStatusBy(resp
                                            .getReturnCode()), title, resp
                                            .getErrorMessage());
                            // The cancel failure dialog sets only a positive button ID,
                            // label_cancel, with no negative ID.
                            message.setOnlyDialog(true);
                            message.setPositiveID("label_cancel");
                            mvOrderView.setResubmitMessage(message);
                        }
                    }
                });
    }

    /**
     * enter order
     */
    public void enterOrder(String reSubmit, MarketID marketID, Side side, String symbold, BigDecimal price, BigDecimal orderQty, OrderType orderType, String gtd) {
        // Entry from this screen is a plain order: no stop trigger, no stop price or tolerance,
        // all-or-nothing off, and the language taken from preferences; the resubmit flag is passed
        // through unchanged.
        OrderInputReq req = getEnterOrderReq(reSubmit, marketID, side, symbold, price,
                orderQty, orderType, TriggerSide.None, null, null, gtd,
                false, mvWinvestPreferenceManager.getLanguage());

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                "CMSEnterOrderServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pvUIDataModel) {
                        EnterOrderResp resp = (EnterOrderResp) onResponseHandle(pvUIDataModel);
                        // The order ID is cleared first, so a null or failed response never leaves
                        // an earlier order's ID on the view; it is replaced only by a non-empty
                        // group ID.
                        mvOrderView.setOrderID("");
                        if (resp != null && !Utils.isNullOrEmpty(resp.getOrderGroupID())) {
                            mvOrderView.setOrderID(resp.getOrderGroupID());
                        }

                        if (resp == null) {
                            mvOrderView.setResult(false);
                            return;
                        }

                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                                && resp.getIsSuccess()) {
                        	mvOrderView.setResult(true);
                        } else {
                        	ResponseStatus mvStatus = ResponseStatus.getResponseStatusBy(resp.getReturnCode());
                            String title = mvLanguageManager.getLabel("INPUTORDER002");
                            String mvMessage = resp.getErrorMessage();
                            String mvPositiveID = "label_confirm";
                            String mvNegativeID = "";

                            // The dialog is chosen in order. A Warning return code keeps the
                            // server message under a warning title. Otherwise, if isSuccess is set
                            // or an error message exists, one cancel-labelled positive button is
                            // used. Only when neither holds does the dialog become a
                            // confirm-or-cancel warning built from the reasons.
                            if (ResponseStatus.Warning == mvStatus) {
                                title = mvLanguageManager.getLabel("INPUTORDER015");
                            } else if (resp.getIsSuccess() || !Utils.isNullOrEmpty(mvMessage)) {
                            	mvPositiveID = mvLanguageManager.getLabel("label_cancel");
                            } else {
                                // The status is forced to Warning so the view shows two buttons,
                                // for example for a rejected order with an empty error message and
                                // reasons A and B.
                                mvStatus = ResponseStatus.Warning;
                                title = mvLanguageManager.getLabel("INPUTORDER016");
                                mvPositiveID = mvLanguageManager.getLabel("label_confirm");
                                mvNegativeID = mvLanguageManager.getLabel("label_cancel");
                                List<ReasonInfoResp> listReason = resp.getReasons();
                                if (!Utils.isNullOrEmpty(listReason)) {
                                    // Only the first reason is shown by default. With
                                    // mvErrorMessageAppend every reason is joined, each followed
                                    // by a newline, so reasons A and B give A, newline, B,
                                    // newline.
                                    mvMessage = listReason.get(0).getReasonMessageContent();
                                    if (mvErrorMessageAppend) {
                                        StringBuilder sBuilder = new StringBuilder();
                                        for (ReasonInfoResp reason : listReason) {
                                            sBuilder.append(reason.getReasonMessageContent());
                                            sBuilder.append('\n');
                                        }
                                        mvMessage = sBuilder.toString();
                                    }
                                }
                            }

                            // The result follows isSuccess alone, independent of the status used
                            // to build the dialog.
                            mvOrderView.setResult(resp.getIsSuccess());
                            DialogMessage message = new DialogMessage(mvStatus, title, mvMessage);
                            message.setOnlyDialog(true);
                            message.setNegativeID(mvNegativeID);
                            message.setPositiveID(mvPositiveID);
                            mvOrderView.setResubmitMessage(message);
                        }
                    }
                });
    }

    /**
     * modify order
     */
    public void modifyOrder(String pvResubmit, String pvOrderID, String pvOrderGroupID,
            long pvQTY, BigDecimal pvPrice) {
        // The amend request sends only the order IDs, the new price, the new quantity and the
        // resubmit flag; a null price is sent as empty text.
        OrderAmendReq req = new OrderAmendReq();
        req.setOrderID(pvOrderID);
        req.setOrderGroupID(pvOrderGroupID);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setNewPrice(pvPrice != null ? Utils.replaceNumComma(pvPrice.toString()) : "");
        // Utils.trim turns the long quantity into text before the comma replacement is applied.
        req.setNewQty(Utils.replaceNumComma(Utils.trim(pvQTY)));
        req.setResubmit(pvResubmit);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                "CMSModifyOrderServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pvUIDataModel) {
                        ModifyOrderResp resp = (ModifyOrderResp) onResponseHandle(pvUIDataModel);
                        // Modify uses the same dialog rules as enterOrder, with two differences:
                        // the button IDs are the raw label keys, not looked-up labels, and the
                        // confirm-or-cancel case only adds a negative label_cancel next to the
                        // default positive label_confirm.
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                                && resp.getIsSuccess()) {
                        	mvOrderView.setResult(true);
                        } else {
                        	ResponseStatus mvStatus = ResponseStatus.getResponseStatusBy(resp.getReturnCode());
                            String title = mvLanguageManager.getLabel("INPUTORDER010");
                            String mvMessage = resp.getErrorMessage();
                            String mvPositiveID = "label_confirm";
                            String mvNegativeID = "";
                            if (ResponseStatus.Warning == mvStatus) {
                                title = mvLanguageManager.getLabel("INPUTORDER015");
                            } else if (resp.getIsSuccess() || !Utils.isNullOrEmpty(mvMessage)) {
                                mvPositiveID = "label_cancel";
                            } else {
                                mvStatus = ResponseStatus.Warning;
                                title = mvLanguageManager.getLabel("INPUTORDER016");
                                mvNegativeID = "label_cancel";
                                List<ReasonInfoResp> listReason = resp.getReasons();
                                if (!Utils.isNullOrEmpty(listReason)) {
                                    mvMessage = listReason.get(0).getReasonMessageContent();
                                    if (mvErrorMessageAppend) {
                                        StringBuilder sBuilder = new StringBuilder();
                                        for (ReasonInfoResp reason : listReason) {
                                            sBuilder.append(reason.getReasonMessageContent());
                                            sBuilder.append('\n');
                                        }
                                        mvMessage = sBuilder.toString();
                                    }
                                }
                            }

                            mvOrderView.setResult(resp.getIsSuccess());
                            DialogMessage message = new DialogMessage(mvStatus, title, mvMessage);
                            message.setOnlyDialog(true);
                            message.setNegativeID(mvNegativeID);
                            message.setPositiveID(mvPositiveID);
                            mvOrderView.setResubmitMessage(message);
                        }
                    }
                });
    }

    /**
     * Order Preview
     * 
     * @param pvMarketID
     * @param pvSide
     * @param pvSymbol
     * @param pvPrice
     * @param pvOrderQty
     */
    public void orderPreview(MarketID pvMarketID, Side pvSide, String pvSymbol, BigDecimal pvPrice,
            BigDecimal pvOrderQty) {
    	// The view enters its waiting state before the request is built. pvMarketID must be
    	// non-null because its code is read directly.
    	mvOrderView.beforeSubmit();
        OrderPlacementPreviewReq req = new OrderPlacementPreviewReq();
        // No balance is requested; only the market, symbol, price, quantity and side drive the
        // preview.
        req.setQueryBalance(false);
        req.setMarketCode(pvMarketID.getCode());
        req.setSymbolCode(pvSymbol);
        String price = "";
        String qty = "";
        // A missing side is sent as a single space, and a missing price or quantity as empty text.
        // toPlainString avoids exponent notation, so 1E+3 is sent as 1000.
        String bsFlag = " ";
        if (pvPrice != null) {
            price = pvPrice.toPlainString();
        }
        if (pvOrderQty != null) {
            qty = pvOrderQty.toPlainString();
        }
        if (pvSide != null) {
            bsFlag = pvSide.getSideChar();
        }
        req.setPrice(price);
        req.setQty(qty);
        req.setBS(bsFlag);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        // The preview uses the enqueue overload that takes no ServerChannel, unlike the CMS calls
        // above.
        ServletFactoryManager.getInstance().enqueue("WSMobileOrderPreview", req,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pvUIModel) {
                        OrderPlacementPreviewResp mvResp = (OrderPlacementPreviewResp) onResponseHandle(pvUIModel);
                        // Fees are summed only when the status is Success; for example, fees of
                        // 12.50 and 3.25 give 15.75, shown with the response currency. afterSubmit
                        // runs in every case.
                        if (mvResp.getResponseStatus() == ResponseStatus.Success) {
                            BigDecimal mvFeesAmount = new BigDecimal(0);
                            for (FeeInfoResp feeInfo : mvResp.getFees()) {
                                mvFeesAmount = mvFeesAmount.add(feeInfo.getAmount());
                            }
                            mvOrderView.setFeesAmount(mvResp.getCurrencyID(), mvFeesAmount);
                        }
                        mvOrderView.afterSubmit(mvResp);
                    }
                });
    }
}

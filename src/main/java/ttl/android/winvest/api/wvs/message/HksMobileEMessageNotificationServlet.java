/*
 * Fetches e-message notifications for a notification ID and flattens the reply into an
 * EMessageEnquiryResp. The constructor fills the request from the UI model's notification ID and
 * the inherited client, account and session fields. extract copies the notification ID and turns
 * the order ID and message ID loops into plain string lists. It turns the price alert loop into
 * EMessageEnquiryLoopResp items. Both send methods reuse the one request object, each time with a
 * new response holder.
 */
package ttl.android.winvest.api.wvs.message;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.EMessageNotificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.EMessageNotificationRespCType;
import ttl.android.winvest.api.wvs.model.resp.message.MsgIDLoopCType;
import ttl.android.winvest.api.wvs.model.resp.message.OrderIDLoopCType;
import ttl.android.winvest.api.wvs.model.resp.message.PriceAlertNotifyCType;
import ttl.android.winvest.model.req.message.EMessageNotificationReq;
import ttl.android.winvest.model.ui.message.EMessageEnquiryLoopResp;
import ttl.android.winvest.model.ui.message.EMessageEnquiryResp;

public class HksMobileEMessageNotificationServlet extends WSService<EMessageNotificationRespCType, EMessageNotificationReqCType> {
    private EMessageNotificationReqCType request = new EMessageNotificationReqCType();

    @Override
    public EMessageEnquiryResp executeImpl() {
        return (EMessageEnquiryResp) doSynSend(new EMessageNotificationRespCType(), request);
    }

    @Override
    public UIModelBase extract(EMessageNotificationRespCType response) {
        EMessageEnquiryResp uiModel = new EMessageEnquiryResp();

        // A failure at any step is printed, and the model keeps the fields set before it; a null
        // response leaves the model empty.
        try {
            uiModel.setNotificationID(response.getNotificationID());

            // Each list is copied only when it is present and non-empty, so an empty loop leaves
            // the matching model field unset. Items keep the server's order; for example, order
            // loops [A, B] become ["A", "B"].
            if (response.getOrderIDs() != null && !response.getOrderIDs().isEmpty()) {
                List<String> orderList = new ArrayList<>();
                for (OrderIDLoopCType orderItem : response.getOrderIDs()) {
                    orderList.add(orderItem.getOrderID());
                }
                uiModel.setOrderIDs(orderList);
            }

            if (response.getMsgIDs() != null && !response.getMsgIDs().isEmpty()) {
                List<String> msgList = new ArrayList<>();
                for (MsgIDLoopCType msgItem : response.getMsgIDs()) {
                    msgList.add(msgItem.getMessageID());
                }
                uiModel.setMsgIDs(msgList);
            }

            if (response.getPriceAlertNotifys() != null && !response.getPriceAlertNotifys().isEmpty()) {
                List<EMessageEnquiryLoopResp> list = new ArrayList<>();
                // Only the alert ID and message are carried over from each price alert.
                for (PriceAlertNotifyCType priceAlertItem : response.getPriceAlertNotifys()) {
                    EMessageEnquiryLoopResp priceAlert = new EMessageEnquiryLoopResp();
                    priceAlert.setAlertID(priceAlertItem.getAlertID());
                    priceAlert.setMessage(priceAlertItem.getMessage());
                    list.add(priceAlert);
                }
                uiModel.setPriceAlertElements(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiModel;
    }

    public HksMobileEMessageNotificationServlet(EMessageNotificationReq uiModel) {
        super(uiModel);
        // Session checking is switched off for this query.
        mvCheckSession = false;
        mvAction = "queryEMessageNotification";
        mvParameter = "queryEMessageNotification";
        mvRespHeader = "EMessagesNotificationResp_CType";

        request.setNotificationID(uiModel.getNotificationID());
        // Client ID, account sequence and session come from inherited state; only the notification
        // ID comes from the UI model.
        request.setClientID(getClientID());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setSessionID(mvSessionID);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new EMessageNotificationRespCType(), request, requestCallback);
    }
}

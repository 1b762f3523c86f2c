/*
 * Sends a notification read-status update built from the same fields as the contact change
 * request. These are the action name, contact type code, email and mobile, plus the inherited
 * channel, account sequence, client ID and session. The reply's content is never read; extract
 * returns a fresh empty NotifycationReadStatusResp.
 */
package ttl.android.winvest.api.wvs.message;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.NotificationReadStatusReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.NotificationReadStatusRespCType;
import ttl.android.winvest.model.req.message.NotificationReadStatusReq;
import ttl.android.winvest.model.ui.message.NotifycationReadStatusResp;

public class HksMobileNotificationReadStatusServlet extends WSService<NotificationReadStatusRespCType, NotificationReadStatusReqCType> {
    private NotificationReadStatusReqCType request = new NotificationReadStatusReqCType();

    @Override
    public NotifycationReadStatusResp executeImpl() {
        return (NotifycationReadStatusResp) doSynSend(new NotificationReadStatusRespCType(), request);
    }

    @Override
    public UIModelBase extract(NotificationReadStatusRespCType response) {
        // The response argument is ignored, so no server fields reach the caller.
        return new NotifycationReadStatusResp();
    }

    public HksMobileNotificationReadStatusServlet(NotificationReadStatusReq uiModel) {
        super(uiModel);
        mvCheckSession = true;
        mvAction = "notificationReadStatusUpdate";
        mvParameter = "notificationReadStatusUpdate";
        mvRespHeader = "NotificationContactChangeResp_CType";

        request.setChannelID(mvChannelID);
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setClientID(getClientID());
        // getAction() must be non-null; the enum constant's name is what gets sent.
        request.setAction(uiModel.getAction().name());
        // A null contact type becomes an empty notification type; otherwise its code is used.
        if (uiModel.getContactType() == null) {
            request.setNotificationType("");
        } else {

            request.setNotificationType(uiModel.getContactType().getCode());
        }
        request.setEmail(uiModel.getEmail());
        request.setMobile(uiModel.getMobile());
        request.setSessionID(mvSessionID);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new NotificationReadStatusRespCType(), request, requestCallback);
    }
}

/*
 * Submits a change to the client's notification contact details. It maps the returned email,
 * mobile, notification type and mobile-device flag into the UI model. The constructor builds the
 * request from the UI model's action, contact type, email and mobile, plus the inherited channel,
 * account, client and session fields. Both send methods reuse that request.
 */
package ttl.android.winvest.api.wvs.message;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.NotificationContactChangeReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.NotificationContactChangeRespCType;
import ttl.android.winvest.model.req.message.NotificationContactChangeReq;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;

public class HksMobileNotificationContactServlet extends WSService<NotificationContactChangeRespCType, NotificationContactChangeReqCType> {
    private NotificationContactChangeReqCType request = new NotificationContactChangeReqCType();

    @Override
    public NotifycationContactChangeResp executeImpl() {
        return (NotifycationContactChangeResp) doSynSend(new NotificationContactChangeRespCType(), request);
    }

    @Override
    public UIModelBase extract(NotificationContactChangeRespCType response) {
        NotifycationContactChangeResp uiModel = new NotifycationContactChangeResp();
        // Any exception is printed, and the model is returned with whatever was copied before it.
        try {
            uiModel.setEmail(response.getEmail());
            uiModel.setMobile(response.getMobile());
            uiModel.setNotifictionType(response.getNotifictionType());
            uiModel.setHasMobileDevice(response.getHasMobileDevice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiModel;
    }

    public HksMobileNotificationContactServlet(NotificationContactChangeReq uiModel) {
        super(uiModel);
        mvCheckSession = true;
        mvAction = "notificationContactChange";
        mvParameter = "notificationContactChange";
        mvRespHeader = "NotificationContactChangeResp_CType";

        request.setChannelID(mvChannelID);
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setClientID(getClientID());
        // The action enum's constant name is sent as the action text, so renaming a constant
        // changes the value sent. getAction() must be non-null.
        request.setAction(uiModel.getAction().name());
        // A missing contact type is sent as an empty notification type; otherwise the type's code
        // is sent.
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
        doAsynSend(new NotificationContactChangeRespCType(), request, requestCallback);
    }
}

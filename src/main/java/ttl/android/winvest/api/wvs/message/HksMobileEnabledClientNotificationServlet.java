/*
 * Sends the client's chosen notification settings to the server and reports back the returned
 * status. The constructor copies the UI model's nested list into the request loop types: each
 * notification category with its language and contact types. It adds channel, account sequence,
 * client ID and session from the inherited state. extract reads back only the status.
 */
package ttl.android.winvest.api.wvs.message;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.EnableClientNotificationReqCType;
import ttl.android.winvest.api.wvs.model.req.message.EnabledNotificationContactTypeListLoopReqCType;
import ttl.android.winvest.api.wvs.model.req.message.EnabledNotificationListLoopReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnableClientNotificationRespCType;
import ttl.android.winvest.model.req.message.EnableNotificationReq;
import ttl.android.winvest.model.ui.message.EnableClientNotifycationResp;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;

public class HksMobileEnabledClientNotificationServlet extends WSService<EnableClientNotificationRespCType, EnableClientNotificationReqCType> {
    private EnableClientNotificationReqCType request = new EnableClientNotificationReqCType();

    @Override
    public EnableClientNotifycationResp executeImpl() {
        return (EnableClientNotifycationResp) doSynSend(new EnableClientNotificationRespCType(), request);
    }

    @Override
    public UIModelBase extract(EnableClientNotificationRespCType response) {
        EnableClientNotifycationResp uiModel = new EnableClientNotifycationResp();
        // A null response or a failing getter is printed, and an empty model is returned.
        try {
            uiModel.setStatus(response.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiModel;
    }

    public HksMobileEnabledClientNotificationServlet(EnableNotificationReq uiModel) {
        super(uiModel);
        // Session checking is switched on for this update.
        mvCheckSession = true;
        mvAction = "enableClientNotificationType";
        mvParameter = "enableClientNotificationType";
        mvRespHeader = "EnableClientNotificationTypeResp_CType";

        request.setChannelID(mvChannelID);
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setClientID(getClientID());
        request.setSessionID(mvSessionID);

        // A null notification list leaves the request's list unset; an empty list is sent as an
        // empty list.
        if (uiModel.getNotificationList() != null) {
            List<EnabledNotificationListLoopReqCType> listReq = new ArrayList<>();
            // Example: two items, the first with contact types [E, S] and the second with none,
            // become two request entries. The first entry carries two contact entries and the
            // second has no contact list set.
            for (EnabledNotificationLoopItem item : uiModel.getNotificationList()) {
                EnabledNotificationListLoopReqCType req = new EnabledNotificationListLoopReqCType();
                req.setNotificationCategory(item.getNotificationCategory());
                req.setLanguageID(item.getLanguageID());
                // A null contact list on an item leaves that entry's list unset rather than empty.
                if (item.getContactTypeList() != null) {
                    List<EnabledNotificationContactTypeListLoopReqCType> contactTypeList = new ArrayList<>();
                    for (EnabledNotificationContactLoopItem uiModelContactItem : item.getContactTypeList()) {
                        EnabledNotificationContactTypeListLoopReqCType reqContack = new EnabledNotificationContactTypeListLoopReqCType();
                        reqContack.setContactTypeID(uiModelContactItem.getContactTypeID());
                        contactTypeList.add(reqContack);
                    }
                    req.setContactTypeList(contactTypeList);
                }
                listReq.add(req);
            }
            request.setNotificationList(listReq);
        }
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new EnableClientNotificationRespCType(), request, requestCallback);
    }

}

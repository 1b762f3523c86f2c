/*
 * Asks the server which notification categories and contact types are enabled for the current
 * client and rebuilds them as UI items. The request carries only channel, account sequence, client
 * ID and session, all from inherited state. The UI model passed in goes only to the base
 * constructor. extract copies the status, a top-level contact type list, and a notification list.
 * Each notification entry holds a language, a category and its own contact type list, built from
 * the same UI item types the enable request uses.
 */
package ttl.android.winvest.api.wvs.message;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.EnableNotificationEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnableNotificationEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnabledNotificationContactTypeListLoopCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnabledNotificationListLoopCType;
import ttl.android.winvest.model.req.message.EnableNotificationReq;
import ttl.android.winvest.model.ui.message.EnableNotifycationEnquiryResp;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;

public class HksMobileEnabledNotificationEnquiry extends WSService<EnableNotificationEnquiryRespCType, EnableNotificationEnquiryReqCType> {
    private EnableNotificationEnquiryReqCType request = new EnableNotificationEnquiryReqCType();

    @Override
    public EnableNotifycationEnquiryResp executeImpl() {
        return (EnableNotifycationEnquiryResp) doSynSend(new EnableNotificationEnquiryRespCType(), request);
    }

    @Override
    public UIModelBase extract(EnableNotificationEnquiryRespCType response) {
        EnableNotifycationEnquiryResp uiModel = new EnableNotifycationEnquiryResp();
        // A failure part way through is printed, and the model keeps what was copied so far. For
        // example, an error inside the notification loop leaves status and the contact list set
        // but no notification list.
        try {
            uiModel.setStatus(response.getStatus());
            // The top-level contact list and each notification's contact list are converted
            // separately into distinct item objects.
            if (response.getContactTypeList() != null) {
                List<EnabledNotificationContactLoopItem> contactList = new ArrayList<>();
                for (EnabledNotificationContactTypeListLoopCType responseContactItem : response.getContactTypeList()) {
                    EnabledNotificationContactLoopItem contactItem = new EnabledNotificationContactLoopItem();
                    contactItem.setContactTypeID(responseContactItem.getContactTypeID());
                    contactList.add(contactItem);
                }
                uiModel.setNotificationContactList(contactList);
            }
            // A null list leaves the model field unset, while an empty list gives an empty list;
            // server order is kept.
            if (response.getNotificationList() != null) {
                List<EnabledNotificationLoopItem> notificationList = new ArrayList<>();
                for (EnabledNotificationListLoopCType responseItem : response.getNotificationList()) {
                    EnabledNotificationLoopItem item = new EnabledNotificationLoopItem();
                    item.setLanguageID(responseItem.getLanguageID());
                    item.setNotificationCategory(responseItem.getNotificationCategory());
                    // A notification's contact list is copied only when present, so a null one
                    // stays unset on that item.
                    if (responseItem.getContactTypeList() != null) {
                        List<EnabledNotificationContactLoopItem> list = new ArrayList<>();
                        for (EnabledNotificationContactTypeListLoopCType contactTypeItem : responseItem.getContactTypeList()) {
                            EnabledNotificationContactLoopItem contactItem = new EnabledNotificationContactLoopItem();
                            contactItem.setContactTypeID(contactTypeItem.getContactTypeID());
                            list.add(contactItem);
                        }
                        item.setContactTypeList(list);
                    }
                    notificationList.add(item);
                }
                uiModel.setNotificationList(notificationList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiModel;
    }

    public HksMobileEnabledNotificationEnquiry(EnableNotificationReq uiModel) {
        super(uiModel);
        // Session checking is switched on for this enquiry.
        mvCheckSession = true;
        mvAction = "enabledNotificationEnquiry";
        mvParameter = "enabledNotificationEnquiry";
        mvRespHeader = "EnableNotificationEnquiryResp_CType";

        // Nothing from the UI model is placed on the request.
        request.setChannelID(mvChannelID);
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setClientID(getClientID());
        request.setSessionID(mvSessionID);

    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new EnableNotificationEnquiryRespCType(), request, requestCallback);
    }
}

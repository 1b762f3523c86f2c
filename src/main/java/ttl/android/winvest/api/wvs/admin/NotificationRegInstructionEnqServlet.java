/*
 * Requests the notification registrations of the current client account and turns the reply into
 * UI models. The constructor fills one request object from values held by the base class.
 * executeImpl sends that same object synchronously and enqueueImpl sends it with a callback, each
 * time with a fresh response holder. extract then converts the reply into a
 * NotificationRegInstructionEnqResp that holds a list of contacts, each with its own list of
 * notification types.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.NotificationRegInstructionEnqReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationRegInstructionEnqRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationTypeListCType;
import ttl.android.winvest.model.req.admin.NotificationRegInstructionEnqReq;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionEnqResp;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;

public class NotificationRegInstructionEnqServlet
extends
WSService<NotificationRegInstructionEnqRespCType, NotificationRegInstructionEnqReqCType> {

    /**
     * Built once in the constructor and passed to every send, so a change to its fields after
     * construction is seen by all later calls.
     */
    private NotificationRegInstructionEnqReqCType request;

    /**
     * Apart from passing req to super, this constructor reads no field of req. The request is
     * filled only from base-class state: channel, current trading account sequence, client ID, CIF
     * and language.
     */
    public NotificationRegInstructionEnqServlet(NotificationRegInstructionEnqReq req) {
        super(req);
        this.request = new NotificationRegInstructionEnqReqCType();

        this.mvCheckSession = true;
        this.ReqMode = HttpReqMode.Post;
        this.mvAction = "notificationRegInstructionEnq";
        this.mvRespHeader = "NotificationRegInstructionEnqResp_CType";
        this.mvParameter = "notificationRegInstructionEnq";

        // mvChannelID and these getters are read after super(req) has run, so they carry whatever
        // the base constructor set up.
        this.request.setChannelID(mvChannelID);
        this.request.setTradingAccSeq(getCurrentTradingAccSeq());
        this.request.setClientID(getClientID());
        this.request.setCIF(getCIF());
        this.request.setLanguage(getLanguage());
    }

    @Override
    public NotificationRegInstructionEnqResp executeImpl() {
        // The cast expects doSynSend to hand back the model that extract builds for this service.
        return (NotificationRegInstructionEnqResp) doSynSend(new NotificationRegInstructionEnqRespCType(), request);
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new NotificationRegInstructionEnqRespCType(), request, cb);
    }

    /**
     * A null reply yields an empty model with no client ID and no list set. If any getter or
     * setter throws, the exception is printed and the partly filled model is returned. For
     * example, a failure inside the loop means setNotificationList is never called.
     */
    @Override
    public UIModelBase extract(NotificationRegInstructionEnqRespCType resp) {
        NotificationRegInstructionEnqResp baseResp = new NotificationRegInstructionEnqResp();
        if (resp != null) {
            try {
                baseResp.setClientID(resp.getClientID());
                baseResp.setTradingAccSeq(resp.getTradingAccSeq());

                List<NotificationLoopItem> notificationList = new ArrayList<NotificationLoopItem>();
                List<NotificationListCType> notifListCType = resp.getNotificationList();
                if (notifListCType != null) {
                    for (NotificationListCType item : notifListCType) {
                        // Null entries in the reply list are skipped, so the result can hold fewer
                        // contacts than the reply did.
                        if (item == null) continue;

                        NotificationLoopItem notifItem = new NotificationLoopItem();
                        notifItem.setContactTypeID(item.getContactTypeID());
                        notifItem.setContactDetail(item.getContactDetail());
                        notifItem.setStatus(item.getStatus());
                        notifItem.setLanguageID(item.getLanguageID());
                        notifItem.setEffectiveDate(item.getEffectiveDate());

                        // Each contact gets its own new list, which stays empty when the reply has
                        // no type list. Every copied contact therefore carries a list rather than
                        // null.
                        List<NotificationTypeLoopItem> notificationTypeList = new ArrayList<NotificationTypeLoopItem>();
                        List<NotificationTypeListCType> notifTypeListCType = item.getNotificationTypeList();
                        if (notifTypeListCType != null) {
                            for (NotificationTypeListCType nTypeItem : notifTypeListCType) {
                                if (nTypeItem == null) continue;

                                NotificationTypeLoopItem nTypeLoopItem = new NotificationTypeLoopItem();
                                nTypeLoopItem.setType(nTypeItem.getType());
                                // Only the enabled flag is converted with Utils.parseBoolean;
                                // pendingEnabled is passed on unchanged.
                                nTypeLoopItem.setEnabled(Utils.parseBoolean(nTypeItem.getEnabled()));
                                nTypeLoopItem.setPendingEnabled(nTypeItem.getPendingEnabled());
                                notificationTypeList.add(nTypeLoopItem);
                            }
                        }
                        notifItem.setNotificationTypeList(notificationTypeList);
                        notificationList.add(notifItem);
                    }
                }
                baseResp.setNotificationList(notificationList);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResp;
    }
}

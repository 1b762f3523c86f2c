/*
 * Sends a notification registration instruction for the current account and reports the outcome.
 * The constructor copies the caller's contact type and detail, activation code, registration type,
 * registration language and notification type choices into one request object. It adds channel,
 * account, client, language and CIF values from the base class. executeImpl sends the request
 * synchronously and enqueueImpl sends it with a callback. extract keeps only the success flag,
 * activation code and effective date from the reply.
 */
package ttl.android.winvest.api.wvs.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.NotificationRegInstructionReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.NotificationTypeListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationRegInstructionRespCType;
import ttl.android.winvest.model.req.admin.NotificationRegInstructionReq;
import ttl.android.winvest.model.req.admin.NotificationTypeListLoopReq;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionResp;

public class NotificationRegInstructionServlet
extends WSService<NotificationRegInstructionRespCType, NotificationRegInstructionReqCType> {

    /**
     * Filled completely in the constructor and shared by both send paths.
     */
    private NotificationRegInstructionReqCType request;

    public NotificationRegInstructionServlet(NotificationRegInstructionReq req) {
        super(req);
        this.request = new NotificationRegInstructionReqCType();

        this.mvCheckSession = true;
        this.ReqMode = HttpReqMode.Post;
        this.mvAction = "notificationRegInstruction";
        this.mvRespHeader = "NotificationRegInstructionResp_CType";
        this.mvParameter = "notificationRegInstruction";

        this.request.setChannelID(mvChannelID);
        this.request.setTradingAccSeq(getCurrentTradingAccSeq());
        this.request.setClientID(getClientID());
        this.request.setContactTypeID(req.getContactTypeID());
        this.request.setContactDetail(req.getContactDetail());
        this.request.setActivationCode(req.getActivationCode());
        this.request.setRegType(req.getRegType());
        this.request.setRegLang(req.getRegLang());
        this.request.setLanguage(getLanguage());
        this.request.setCIF(getCIF());

        // The type list is always set on the request. A null list from the caller becomes an empty
        // one, so the request never carries a null list.
        List<NotificationTypeListCType> notificationTypeList = new ArrayList<NotificationTypeListCType>();
        List<NotificationTypeListLoopReq> notifTypeReqList = req.getNotificationTypeList();
        if (notifTypeReqList != null) {
            for (NotificationTypeListLoopReq item : notifTypeReqList) {
                // Only type and enabled are copied for each entry the caller supplied.
                NotificationTypeListCType ntypeListCType = new NotificationTypeListCType();
                ntypeListCType.setType(item.getType());
                ntypeListCType.setEnabled(item.getEnabled());
                notificationTypeList.add(ntypeListCType);
            }
        }
        request.setNotificationTypeList(notificationTypeList);
    }

    @Override
    public NotificationRegInstructionResp executeImpl() {
        return (NotificationRegInstructionResp) doSynSend(new NotificationRegInstructionRespCType(), request);
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new NotificationRegInstructionRespCType(), request, cb);
    }

    /**
     * For a null reply the model is returned with none of the three fields set. An exception while
     * copying is printed, and whatever was set before it stays in the model.
     */
    @Override
    public UIModelBase extract(NotificationRegInstructionRespCType resp) {
        NotificationRegInstructionResp baseResp = new NotificationRegInstructionResp();
        if (resp != null) {
            try {
                baseResp.setIsSuccess(resp.getIsSuccess());
                baseResp.setActivationCode(resp.getActivationCode());
                baseResp.setEffectiveDate(resp.getEffectiveDate());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResp;
    }

}

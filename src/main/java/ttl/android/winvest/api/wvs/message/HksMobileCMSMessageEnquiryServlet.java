/*
 * Queries CMS messages for a language and trade date and turns each returned message into an
 * EDDSMsgInfo inside an EDDSMsgBoxResp. The constructor builds the request once. executeImpl and
 * enqueueImpl send it synchronously or through a callback, and extract maps the reply into the UI
 * model.
 */
package ttl.android.winvest.api.wvs.message;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.CMSEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.CMSEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.message.CMSMessageLoopCType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.admin.MessageBoxReq;
import ttl.android.winvest.model.ui.edds.EDDSMsgBoxResp;
import ttl.android.winvest.model.ui.edds.EDDSMsgInfo;

public class HksMobileCMSMessageEnquiryServlet extends WSService<CMSEnquiryRespCType, CMSEnquiryReqCType> {
    /**
     * Stays null until the constructor assigns it after reading the language and timestamp.
     */
    private CMSEnquiryReqCType request = null;

    @Override
    public EDDSMsgBoxResp executeImpl() {
        return (EDDSMsgBoxResp) doSynSend(new CMSEnquiryRespCType(), request);
    }

    @Override
    public UIModelBase extract(CMSEnquiryRespCType response) {
        EDDSMsgBoxResp uiModel = new EDDSMsgBoxResp();

        // There is no try block here, so a null response or a failing getter throws to the caller
        // instead of yielding an empty model.
        List<CMSMessageLoopCType> cmsMessages = response.getMessages();
        // A null or empty message list leaves the model's list unset rather than setting it to an
        // empty list.
        if (!Utils.isNullOrEmpty(cmsMessages)) {
            List<EDDSMsgInfo> msgList = new ArrayList<>();
            for (CMSMessageLoopCType responseItem : cmsMessages) {
                EDDSMsgInfo msgItem = new EDDSMsgInfo();
                msgItem.setMsgId(responseItem.getMessageID());
                // Every item is tagged AWS, and its title and subtitle are blanked. The CMS title
                // is shown as the message body and the URL becomes the app link.
                msgItem.setMsgType(EDDSMessageType.AWS);
                msgItem.setTitle("");
                msgItem.setSubTitle("");
                msgItem.setMessage(responseItem.getTitle());
                msgItem.setAppLink(responseItem.getUrl());

                msgList.add(msgItem);
            }
            uiModel.setMsgList(msgList);
        }

        return uiModel;
    }

    public HksMobileCMSMessageEnquiryServlet(MessageBoxReq uiModel) {
        super(uiModel);

        // Session checking is switched off for this query.
        mvCheckSession = false;
        mvAction = "queryCMSMessage";
        mvParameter = "queryCMSMessage";
        mvRespHeader = "CMSEnquiryResp_CType";

        request = new CMSEnquiryReqCType();
        // The UI model's language must be non-null, since its value is read directly.
        request.setLanguage(uiModel.getLanguage().getValue());
        request.setTradeDate(uiModel.getMsgTimestamp());
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new CMSEnquiryRespCType(), request, requestCallback);
    }

}

/*
 * Fetches inbox messages for a registered app from a web link and turns them into an
 * EDDSMsgBoxResp. The constructor sets up a JSON POST with an x-api-key header and keeps the
 * message types the caller supports. extract reads the status and first entry for error details.
 * Only on success does it convert each entry that has a supported type, parsing its timestamp into
 * epoch milliseconds. Both send paths point SERVICE_LOCATION at the stored link first.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.MessageBoxReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MessageBoxCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MessageBoxRespCType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.admin.MessageBoxReq;
import ttl.android.winvest.model.ui.edds.EDDSMsgBoxResp;
import ttl.android.winvest.model.ui.edds.EDDSMsgInfo;

public class HksMobileMessageBoxServlet extends WSService<MessageBoxRespCType, MessageBoxReqCType> {

    private MessageBoxReqCType request = new MessageBoxReqCType();
    /**
     * Replaced in the constructor by the caller's list; extract calls contains on it, so that list
     * must not be null when any entry has a type.
     */
    private List supportTypes = new ArrayList();
    /**
     * Web link from the request; the send paths copy it into SERVICE_LOCATION.
     */
    private String webLink = "";

    @Override
    public EDDSMsgBoxResp executeImpl() {
        // Set at send time so this call reaches the link from the request.
        SERVICE_LOCATION = webLink;
        MessageBoxRespCType response = new MessageBoxRespCType();
        return (EDDSMsgBoxResp) doSynSend(response, request);
    }

    @Override
    public UIModelBase extract(MessageBoxRespCType response) {
        // Only "200" is success; any other or null code becomes Error, which skips the message
        // loop below.
        ResponseStatus responseStatus = "200".equals(response.getCode()) ? ResponseStatus.Success : ResponseStatus.Error;
        response.setReturnCode(responseStatus.getResponseStatusValue());
        EDDSMsgBoxResp result = new EDDSMsgBoxResp();
        List<EDDSMsgInfo> msgInfoList = new ArrayList<EDDSMsgInfo>();
        List<MessageBoxCType> messageBoxInfoList = response.getMessageBoxInfo();
        if (messageBoxInfoList != null && !messageBoxInfoList.isEmpty()) {
            // The first entry supplies the error message and code even on success, and it is also
            // processed again in the loop.
            MessageBoxCType messageBoxInfo = messageBoxInfoList.get(0);
            response.setErrorMessage(messageBoxInfo.getMsgDetail());
            response.setErrorCode(messageBoxInfo.getStatusCode());
            // success
            if (WinvestServicesValidatorManager.isSuccessStatus(response.getReturnCode())) {
                for (MessageBoxCType msgBox : messageBoxInfoList) {
                    final String msgType = msgBox.getType();
                    // Entries with a null or empty type are dropped before conversion.
                    if (Utils.isNullOrEmpty(msgType)) {
                        continue;
                    }
                    // convert msg type
                    EDDSMessageType eddsMsgType = EDDSMessageType.getMessageType(msgType);
                    // skip if not support
                    if (!supportTypes.contains(eddsMsgType)) {
                        continue;
                    }
                    // add info
                    EDDSMsgInfo msgInfo = new EDDSMsgInfo();
                    msgInfo.setMsgId(msgBox.getMsgId());
                    msgInfo.setMsgType(eddsMsgType);
                    msgInfo.setTitle(msgBox.getTitle());
                    msgInfo.setSubTitle(msgBox.getSubtitle());
                    msgInfo.setMessage(msgBox.getBody());
                    // The timestamp is expected as 14 digits in year, month, day, hour, minute,
                    // second order; when it parses, the input time becomes epoch milliseconds as
                    // text, otherwise it stays unset.
                    Date date = DateUtility.strToDate(msgBox.getMsgTimestamp(), "yyyyMMddHHmmss");
                    if (date != null) {
                        msgInfo.setInputTime(String.valueOf(date.getTime()));
                    }
                    msgInfoList.add(msgInfo);
                }
            }
        }
        // Always set, so callers get an empty list rather than null when nothing qualifies.
        result.setMsgList(msgInfoList);
        return result;
    }

    public HksMobileMessageBoxServlet(MessageBoxReq request) {
        super(request);
        mvSSLCertEnable = false;
        ReqMode = HttpReqMode.Post;
        ContentType = ContentFormat = HttpFormat.Json;
        mvAction = "retrieveInboxRecord";
        mvParameter = "retrieveInboxRecord";
        mvRespHeader = "MessageBoxResp_CType";
        // Keeps the caller's list itself, so later changes to it affect which types extract keeps.
        supportTypes = request.getSupportTypes();
        this.request.setAppReqID(request.getAppRegID());
        this.request.setMsgTimestamp(request.getMsgTimestamp());
        webLink = request.getWebLink();
        // The app key travels as a header, not as a body field.
        this.request.addRequestHeader("x-api-key", request.getAppKey());
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Same redirection as executeImpl, so queued sends reach the same link.
        SERVICE_LOCATION = webLink;
        MessageBoxRespCType response = new MessageBoxRespCType();
        doAsynSend(response, request, callback);
    }
}

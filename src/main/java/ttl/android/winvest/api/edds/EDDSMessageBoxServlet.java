/*
 * Fetches the message box for a reference ID with a JSON POST and converts each returned message
 * into a UI message record. A message is kept only if its type string is non-empty and maps to one
 * of the request's supported types. So the same server reply can yield different lists for callers
 * that support different types. The wire request is built once in the constructor and reused by
 * both the blocking and the queued send paths.
 */
package ttl.android.winvest.api.edds;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.edds.model.req.EDDSMsgBoxReqCType;
import ttl.android.winvest.api.edds.model.resp.EDDSMsgBoxRespCType;
import ttl.android.winvest.api.edds.model.resp.EDDSMsgBoxResultCType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.edds.EDDSMsgBoxReq;
import ttl.android.winvest.model.ui.edds.EDDSMsgBoxResp;
import ttl.android.winvest.model.ui.edds.EDDSMsgInfo;

public class EDDSMessageBoxServlet extends EDService<EDDSMsgBoxRespCType, EDDSMsgBoxReqCType> {

    private EDDSMsgBoxReqCType msgBoxRequest = null;
    private List supportTypes = new ArrayList();

    public EDDSMessageBoxServlet(EDDSMsgBoxReq pvRequest) {
        super(pvRequest);
        // Replaces the empty default list. The filter in extract checks membership in this list.
        this.supportTypes = pvRequest.getSupportTypes();
        mvServiceChannel = pvRequest.getServerChannel();
        mvCheckSession = false;

        mvRespHeader = "EDDSMsgBoxRespCType";

        msgBoxRequest = new EDDSMsgBoxReqCType();
        msgBoxRequest.setReferenceID(pvRequest.getReferenceID());

        ContentFormat = HttpFormat.Json;
        ReqMode = HttpReqMode.Post;

        mvAction = "msgboxEnquiry";
        mvParameter = "msgbox";
    }

    @Override
    public EDDSMsgBoxResp executeImpl() {
        return (EDDSMsgBoxResp) doSynSend(new EDDSMsgBoxRespCType(), msgBoxRequest);
    }

    @Override
    public void enqueueImpl(RequestCallback mycallback) {
        doAsynSend(new EDDSMsgBoxRespCType(), msgBoxRequest, mycallback);
    }

    @Override
    public UIModelBase extract(EDDSMsgBoxRespCType responseObj) {
        EDDSMsgBoxResp resp = new EDDSMsgBoxResp();
        List<EDDSMsgInfo> list = new ArrayList<>();

        // A missing message list still yields an empty, non-null list on the result.
        if (responseObj.getMessageList() != null) {
            for (EDDSMsgBoxResultCType item : responseObj.getMessageList()) {
                if (Utils.isNullOrEmpty(item.getMsgType()))
                    continue;

                // The raw type string is converted once, and that converted value is used both for
                // the filter and for the record. An item whose mapped type is absent from
                // supportTypes is dropped without error.
                EDDSMessageType msgType = EDDSMessageType.getMessageType(item.getMsgType());
                if (!supportTypes.contains(msgType))
                    continue;

                EDDSMsgInfo info = new EDDSMsgInfo();
                info.setDeliveryTime(item.getDeliveryTime());
                info.setId(item.getId());
                info.setInputTime(item.getInputTime());
                info.setMessage(item.getMessage());
                info.setMsgId(item.getMsgId());
                // The read flag arrives as a string and is stored as a boolean.
                info.setRead(Utils.parseBoolean(item.getRead()));
                info.setStatus(item.getStatus());
                info.setMsgType(msgType);
                info.setAppLink(item.getAppLink());
                list.add(info);
            }
        }
        resp.setMsgList(list);
        return resp;
    }

}

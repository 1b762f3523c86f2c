/*
 * Sends a list of message IDs with a JSON PUT to the message box state action and returns each
 * message's ID and read flag from the reply. Only those two fields are copied, and other fields on
 * the resulting records stay unset.
 */
package ttl.android.winvest.api.edds;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.edds.model.req.EDDSMsgStateReqCType;
import ttl.android.winvest.api.edds.model.resp.EDDSMsgStateRespCType;
import ttl.android.winvest.api.edds.model.resp.EDDSMsgStateResultCType;
import ttl.android.winvest.model.req.edds.EDDSMsgStatsReq;
import ttl.android.winvest.model.ui.edds.EDDSMsgInfo;
import ttl.android.winvest.model.ui.edds.EDDSMsgStateResp;

public class EDDSMessageStateServlet extends EDService<EDDSMsgStateRespCType, EDDSMsgStateReqCType> {

    private EDDSMsgStateReqCType stateRequest = null;

    public EDDSMessageStateServlet(EDDSMsgStatsReq pvRequest) {
        super(pvRequest);
        mvServiceChannel = pvRequest.getServerChannel();
        mvCheckSession = false;

        mvRespHeader = "EDDSMsgStateRespCType";

        ContentFormat = HttpFormat.Json;
        // PUT replaces the POST default from the base class, so the send path builds a PUT body
        // from stateRequest.
        ReqMode = HttpReqMode.Put;

        stateRequest = new EDDSMsgStateReqCType();

        mvAction = "msgboxState";
        mvParameter = "msgbox";

        // The message IDs are passed through as given, and the request object holds nothing else.
        stateRequest.setMsgIds(pvRequest.getMsgIDs());
    }

    @Override
    public EDDSMsgStateResp executeImpl() {
        // The synchronous result is cast to the state model, so extract must keep returning
        // EDDSMsgStateResp.
        return (EDDSMsgStateResp) doSynSend(new EDDSMsgStateRespCType(), stateRequest);

    }

    @Override
    public void enqueueImpl(RequestCallback mycallback) {
        doAsynSend(new EDDSMsgStateRespCType(), stateRequest, mycallback);
    }

    @Override
    public UIModelBase extract(EDDSMsgStateRespCType responseObj) {
        EDDSMsgStateResp resp = new EDDSMsgStateResp();
        List<EDDSMsgInfo> list = new ArrayList<>();

        // The result always carries a list, which is empty when the reply has no message list.
        if (responseObj.getMessageList() != null) {
            for (EDDSMsgStateResultCType item : responseObj.getMessageList()) {
                EDDSMsgInfo info = new EDDSMsgInfo();
                info.setMsgId(item.getMsgId());
                info.setRead(Utils.parseBoolean(item.getRead()));
                list.add(info);
            }
        }
        resp.setMsgList(list);
        return resp;
    }
}

/*
 * Logs a user in with a JSON POST. The constructor copies the user ID and password from the UI
 * request into a wire request object. extract turns the parsed reply into a UI model holding the
 * session ID and the list of functions the server returns. The inherited send path sends
 * loginRequest, parses the reply into the response template that executeImpl or enqueueImpl passes
 * in, and then calls extract. Because mvAction is "login", that path also masks the logged request
 * body and stores cookies from a successful reply.
 */
package ttl.android.winvest.api.edds;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.edds.model.req.EDDSLoginReqCType;
import ttl.android.winvest.api.edds.model.resp.EDDSLoginFunctionModel;
import ttl.android.winvest.api.edds.model.resp.EDDSLoginRespCType;
import ttl.android.winvest.model.req.edds.EDDSLoginReq;
import ttl.android.winvest.model.ui.edds.EDDSFunctionInfo;
import ttl.android.winvest.model.ui.edds.EDDSLoginResp;

public class EDDSLoginServlet extends EDService<EDDSLoginRespCType, EDDSLoginReqCType> {

    private EDDSLoginReqCType loginRequest = null;

    public EDDSLoginServlet(EDDSLoginReq pvRequest) {
        super(pvRequest);
        mvServiceChannel = pvRequest.getServerChannel();
        // The channel comes from the request and replaces the default the base constructor set.
        // The session check is off because no session exists before login.
        mvCheckSession = false;

        loginRequest = new EDDSLoginReqCType();
        loginRequest.setUserName(pvRequest.getUserId());
        loginRequest.setPassword(pvRequest.getPassword());

        mvRespHeader = "EDDSLoginRespCType";
        ContentFormat = HttpFormat.Json;
        ReqMode = HttpReqMode.Post;

        mvAction = "login";
        mvParameter = "login";
    }

    @Override
    public EDDSLoginResp executeImpl() {
        // Each call gets a fresh response object, whose class dealRespData uses as the parse
        // target.
        return (EDDSLoginResp) doSynSend(new EDDSLoginRespCType(), loginRequest);
    }

    @Override
    public void enqueueImpl(RequestCallback mycallback) {
        doAsynSend(new EDDSLoginRespCType(), loginRequest, mycallback);
    }

    @Override
    public UIModelBase extract(EDDSLoginRespCType responseObj) {
        EDDSLoginResp resp = new EDDSLoginResp();
        // With no login result, the returned model has no session ID or function list. Error
        // fields are filled in afterwards by dealRespData.
        if (responseObj.getLoginResult() != null) {
            resp.setSessionID(responseObj.getLoginResult().getSessionID());

            List<EDDSLoginFunctionModel> datas = responseObj.getLoginResult().getFunctions();
            // A null function list leaves the model's function list unset rather than empty.
            if (datas != null) {
                List<EDDSFunctionInfo> list = new ArrayList<>();
                for (EDDSLoginFunctionModel item : datas) {
                    EDDSFunctionInfo info = new EDDSFunctionInfo();
                    info.setActive(item.getActive());
                    info.setHeading(item.getHeading());
                    info.setRoute(item.getRoute());
                    list.add(info);
                }
                resp.setFunctionList(list);
            }
        }
        return resp;
    }
}

/*
 * Logs a client out over the WF service. The constructor clears the session check, sets the action
 * names and the response header, and takes the session ID from the caller. It puts the client ID,
 * login time and product ID into the protocol request. enqueueImpl sends it asynchronously and
 * executeImpl sends it synchronously. extract copies the reply's client ID and success flag into a
 * LogoutResp.
 */
package ttl.android.winvest.api.wvf.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFClientLogoutReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFClientLogoutRespCType;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.ui.admin.LogoutResp;

public class WFLogoutServlet extends
        WFService<WFClientLogoutRespCType, WFClientLogoutReqCType> {

    private WFClientLogoutReqCType logoutRequest = new WFClientLogoutReqCType();

    public WFLogoutServlet(LogoutReq logoutreq) {

        super(logoutreq);
        mvCheckSession = false;
        mvRespHeader = "ClientLoginResp_CType";
        mvAction = "logout";
        mvParameter = "logout";

        // The caller's session ID replaces the inherited one even when it is null or empty,
        // because there is no emptiness check.
        mvSessionID = logoutreq.getSessionID();
        logoutRequest.setClientID(logoutreq.getClientID());
        logoutRequest.setLoginTime(logoutreq.getLoginTime());
        logoutRequest.setProductID(getProductID());

    }

    @Override
    public void enqueueImpl(RequestCallback responseCallback) {

        doAsynSend(new WFClientLogoutRespCType(), logoutRequest,
                responseCallback);

    }

    @Override
    public LogoutResp executeImpl() {

        // The cast expects doSynSend to return the LogoutResp that extract builds.
        return (LogoutResp) doSynSend(new WFClientLogoutRespCType(),
                logoutRequest);
    }

    @Override
    public UIModelBase extract(WFClientLogoutRespCType respCType) {

        LogoutResp resp = new LogoutResp();
        resp.setClientId(respCType.getClientId());
        resp.setIsSuccess(respCType.getIsSuccess());
        return resp;
    }

}

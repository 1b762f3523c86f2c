/*
 * Logs a client out through the WS-style client logout service. The constructor reads the channel
 * and session ID from the caller's request. It fills the client ID, channel ID and language into
 * the protocol request, and the trading sequence when that is non-empty. Each send path first
 * points SERVICE_LOCATION at the Stock channel domain and then sends the same prepared request.
 * extract returns the reply's client ID and success flag.
 */
package ttl.android.winvest.api.wvf.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLogoutReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLogoutRespCType;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.ui.admin.LogoutResp;

public class WFLogoutV0Servlet extends
        WSService<ClientLogoutRespCType, ClientLogoutReqCType> {

    private ClientLogoutReqCType clientLogoutRequest = new ClientLogoutReqCType();

    public WFLogoutV0Servlet(LogoutReq logoutreq) {

        super(logoutreq);
        mvServiceChannel = logoutreq.getServerChannel();

        mvCheckSession = false;
        mvRespHeader = "ClientLoginResp_CType";
        mvAction = "clientLogout";
        mvParameter = "clientLogout";

        // The session ID is taken as given, with no emptiness check, unlike the trading sequence
        // below.
        mvSessionID = logoutreq.getSessionID();
        clientLogoutRequest = new ClientLogoutReqCType();
        clientLogoutRequest.setClientID(logoutreq.getClientID());
        clientLogoutRequest.setChannelID(mvChannelID);
        clientLogoutRequest.setLanguage(logoutreq.getLanguage().getValue());
        if (!Utils.isNullOrEmpty(logoutreq.getTradingAccSeq())) {
            clientLogoutRequest.setTradingAccSeq(logoutreq.getTradingAccSeq());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback responseCallback) {

        // The domain is always the Stock one, whatever channel the constructor stored in
        // mvServiceChannel.
        ServletFactoryManager dm = ServletFactoryManager.getInstance();
        SERVICE_LOCATION = dm.getServletDomain(ServerChannel.Stock);

        doAsynSend(new ClientLogoutRespCType(), clientLogoutRequest,
                responseCallback);

    }

    @Override
    public LogoutResp executeImpl() {
        ServletFactoryManager dm = ServletFactoryManager.getInstance();
        SERVICE_LOCATION = dm.getServletDomain(ServerChannel.Stock);

        return (LogoutResp) doSynSend(new ClientLogoutRespCType(), clientLogoutRequest);
    }

    @Override
    public UIModelBase extract(ClientLogoutRespCType respCType) {

        LogoutResp resp = new LogoutResp();
        resp.setClientId(respCType.getClientId());
        // Success is passed through as the reply gives it, rather than being derived from a return
        // code as in the change-password servlet.
        resp.setIsSuccess(respCType.getIsSuccess());
        return resp;
    }

}

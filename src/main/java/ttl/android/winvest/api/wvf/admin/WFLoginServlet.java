/*
 * Logs a client in over the WF service and turns the reply into a LoginInfoResp holding one
 * built-in trading account. The constructor clears the session-check flag, sets the action,
 * parameter and response header names, and copies the password and user ID into the protocol
 * request. enqueueImpl and executeImpl send that request. extract fills the result's identifiers
 * from the request and its session, token, expiry and quote fields from the reply. The account
 * type depends on the service channel held by the base class.
 */
package ttl.android.winvest.api.wvf.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFLoginReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFLoginRespCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class WFLoginServlet extends WFService<WFLoginRespCType, WFLoginReqCType> {

    private WFLoginReqCType loginRequest = new WFLoginReqCType();

    public WFLoginServlet(LoginReq loginreq) {

        super(loginreq);
        mvCheckSession = false;
        mvAction = "login";
        mvParameter = "login";
        mvRespHeader = "FOSLoginReq";
        loginRequest.setPassword(loginreq.getPassword());
        // The user ID becomes the protocol client ID, which extract later reuses as the login,
        // user, client and sub-account ID.
        loginRequest.setClientID(loginreq.getUserId());
        loginRequest.setProductID(getProductID());

    }

    @Override
    public void enqueueImpl(RequestCallback responseCallback) {
        doAsynSend(new WFLoginRespCType(), loginRequest, responseCallback);
    }

    @Override
    public LoginInfoResp executeImpl() {
        return (LoginInfoResp) doSynSend(new WFLoginRespCType(), loginRequest);
    }

    @Override
    public UIModelBase extract(WFLoginRespCType respCType) {

        LoginInfoResp resp = new LoginInfoResp();
        // Every identifier in the result comes from the request, not from the reply.
        resp.setLoginID(loginRequest.getClientID());
        
        resp.setUserID(loginRequest.getClientID());
        resp.setClientId(loginRequest.getClientID());
        resp.setDataFeedClientName(resp.getClientId());

        // fixed trading acc seq
        resp.setAPIAccessToken(respCType.getAPIAccessToken());
        // The sequence is fixed at "1", matching the single account built below.
        resp.setTradingAccSeq("1");
        // session Id
        resp.setSessionID(respCType.getSessionID());
        // last login status && last login time
        resp.setLastLoginStatus(respCType.getLastLoginStatus());
        resp.setLastLoginDateTime(respCType.getLastLoginTime());
        // OTP ticket
        resp.setOtpTicket(respCType.getOtpTicket());
        resp.setShowDisclaimer(respCType.getShowDisclaimer());
        // String flags from the reply are converted with Utils.parseBoolean. The remaining
        // password and disclaimer fields pass through unchanged.
        resp.setRealTimeQuoteEnabled(Utils.parseBoolean(respCType
                .getRealTimeQuoteEnabled()));
        resp.setWillExpired(Utils.parseBoolean(respCType.getWillExpired()));
        resp.setRealTimeQuotePassword(respCType.getRealTimeQuotePassword());
        resp.setPasswordExpired(respCType.getPasswordExpired());
        resp.setNeedChangePassword(respCType.getNeedChangePassword());
        
         TradingAccountType accType;
        // Only StockOOP gives STOptions. Every other channel, including an unset (null) one, falls
        // to IFutures.
        if(mvServiceChannel == ServerChannel.StockOOP)
        {
            
          accType = TradingAccountType.STOptions;
           
           
        }else
        {
            accType = TradingAccountType.IFutures;
        }
        resp.setAccountType(accType);
        // One account is built from the request alone: default and selected, with client ID and
        // sub-account ID both equal to the login's client ID, sequence "1", and a single Approved
        // sub-status.
        List<TradingAccInfoResp> tradeAcc = new ArrayList<TradingAccInfoResp>();
        TradingAccInfoResp tradingAccInfo = new TradingAccInfoResp();
        tradingAccInfo.setAccountType(accType);
        tradingAccInfo.setDefaultSubAccount("Y");
        tradingAccInfo.setSubAccountID(loginRequest.getClientID());
        tradingAccInfo.setTradingAccSeq("1");
        tradingAccInfo.setClientID(loginRequest.getClientID());
        tradingAccInfo.setSelect(true);
        tradeAcc.add(tradingAccInfo);

        List<SubStatusLoopResp> subs = new ArrayList<SubStatusLoopResp>();
        SubStatusLoopResp sub = new SubStatusLoopResp();
        sub.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
        subs.add(sub);
        tradingAccInfo.setSubStatusLoopList(subs);
        
        resp.setTradingAccinfoList(tradeAcc);
        return resp;
    }

}

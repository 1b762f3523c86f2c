/*
 * Logs a client in through the WS-style client login service and maps the full reply into a
 * LoginInfoResp, including trading accounts, sub-statuses, bank accounts and enabled markets. The
 * constructor reads the caller's LoginReq once. It takes the service channel, builds the query
 * string, copies credentials, device, captcha and registration data into the protocol request, and
 * overrides the base session and device IDs when they are given. Both send paths first point
 * SERVICE_LOCATION at the Stock channel domain, then send the same prepared request. extract
 * supplies defaults where the reply leaves fields empty. It catches any exception and returns
 * whatever it had filled in up to that point.
 */
package ttl.android.winvest.api.wvf.admin;

import android.os.Build;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLoginReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class WFLoginV0Servlet extends WSService<ClientLoginRespCType, ClientLoginReqCType> {

    /**
     * Filled by the constructor and sent unchanged by both send methods.
     */
    private ClientLoginReqCType clientLoginRequest = new ClientLoginReqCType();
    /**
     * loginAction and loginId are kept from the request so that extract can copy them into the
     * result. loginId starts as an empty string, not null.
     */
    private AuthLoginAction loginAction;
    private String loginId = "";
    private boolean decryptSessionId;

    public WFLoginV0Servlet(LoginReq loginreq) {

        super(loginreq);
        // The channel comes from the caller's request.
        mvServiceChannel = loginreq.getServerChannel();

        mvCheckSession = false;
        mvAction = "clientLogin";
        String clientId = "";
        // clientId stays empty when no user ID is given, so the query then carries no clientID
        // pair.
        if (!Utils.isNullOrEmpty(loginreq.getUserId())) {
            clientId = "&clientID=" + loginreq.getUserId();
        }

        // The base query only asks for XML. When mvLoginHasClientID is set, the client ID and
        // language are appended. For example, user A1 with language value L gives
        // clientLogin?_type=xml&clientID=A1&language=L.
        mvParameter = mvAction + "?_type=xml";
        if (mvLoginHasClientID) {
            mvParameter = mvAction + "?_type=xml" + clientId + "&language="
                    + loginreq.getLanguage().getValue();
        }
        mvRespHeader = "ClientLoginResp_CType";
        loginId = loginreq.getUserId();
        loginAction = loginreq.getLoginAction();
        clientLoginRequest.setClientID(loginreq.getUserId());
        clientLoginRequest.setLanguage(loginreq.getLanguage().getValue());
        clientLoginRequest.setPassword(loginreq.getPassword());
        clientLoginRequest.setExternalPassword(loginreq.getExternalPassword());
        clientLoginRequest.setChannelID(mvChannelID);

        // The OS version is sent as "Android:" followed by the platform release string.
        clientLoginRequest.setOsVersion("Android:" + Build.VERSION.RELEASE);

        // Optional fields are set only when non-empty, so an empty value leaves the request field
        // unset. These fields are the trading sequence, DAN, ID number and investor group.
        String tradingAccSeq = getDefaultTradingAccSeq();
        if (!Utils.isNullOrEmpty(tradingAccSeq)) {
            clientLoginRequest.setTradingAccSeq(tradingAccSeq);
        }

        if (!Utils.isNullOrEmpty(loginreq.getDAN())) {
            clientLoginRequest.setDAN(loginreq.getDAN());
        }

        // Registration, captcha and login UID fields are copied as given, even when empty.
        clientLoginRequest.setRegNumber(loginreq.getRegNumber());
        clientLoginRequest.setRegType(loginreq.getRegType());

        clientLoginRequest.setCaptchaAnswer(loginreq.getCaptchaValue());
        clientLoginRequest.setCaptchaUUID(loginreq.getCaptchaID());

        clientLoginRequest.setLoginUID(loginreq.getLoginUID());

        // The boolean device flag travels as "Y" or "N".
        clientLoginRequest.setDeviceIsModified(loginreq.getMvDeviceIsModified() ?
                "Y" :
                "N");

        if (!Utils.isNullOrEmpty(loginreq.getIDNumber())) {
            clientLoginRequest.setIdNumber(loginreq.getIDNumber());
        }

        if (!Utils.isNullOrEmpty(loginreq.getInvestorGroupID())) {
            clientLoginRequest.setInvestorGroupID(loginreq.getInvestorGroupID());
        }

        // A non-empty session or device ID from the caller replaces the inherited mvSessionID or
        // mvDevicesID. Otherwise the inherited values stay.
        if (!Utils.isNullOrEmpty(loginreq.getSessionID())) {
            mvSessionID = loginreq.getSessionID();
        }

        if (!Utils.isNullOrEmpty(loginreq.getDeviceID())) {
            mvDevicesID = loginreq.getDeviceID();
        }
        decryptSessionId = loginreq.getSessionIDDecrypt();

    }

    @Override
    public void enqueueImpl(RequestCallback responseCallback) {

        // SERVICE_LOCATION is set to the Stock domain whatever mvServiceChannel holds. executeImpl
        // does the same, so both paths send to the same domain.
        ServletFactoryManager dm = ServletFactoryManager.getInstance();
        SERVICE_LOCATION = dm.getServletDomain(ServerChannel.Stock);

        doAsynSend(new ClientLoginRespCType(), clientLoginRequest, responseCallback);

    }

    @Override
    public LoginInfoResp executeImpl() {
        ServletFactoryManager dm = ServletFactoryManager.getInstance();
        SERVICE_LOCATION = dm.getServletDomain(ServerChannel.Stock);
        // The cast expects doSynSend to return the LoginInfoResp that extract builds.
        return (LoginInfoResp) doSynSend(new ClientLoginRespCType(), this.clientLoginRequest);
    }

    @Override
    public UIModelBase extract(ClientLoginRespCType respCType) {

        LoginInfoResp resp = new LoginInfoResp();
        resp.setLoginID(loginId);
        resp.setLoginAction(loginAction);
        resp.setShowWaringDialog(true);
        // All mapping sits in one try block. On an exception the stack trace is printed and the
        // partly filled resp is still returned, so later fields such as the account, bank or
        // market lists may be unset.
        try {
            resp.setAccountSeq(respCType.getAccountSeq());
            resp.setAccountType(TradingAccountType.getTradingAccountType(respCType.getAccountType()));
            String clientID = respCType.getClientId();
            // A missing client ID is replaced by the requested one only when the return code is
            // "0000". On any other code it stays empty.
            if (Utils.isNullOrEmpty(clientID) && "0000".equals(respCType.getReturnCode())) {
                clientID = clientLoginRequest.getClientID();
            }

            resp.setUserID(clientID);
            resp.setClientId(clientID);
            resp.setIndividualClient(respCType.getIsIndividualClient());
            resp.setFullname(respCType.getFullname());
            resp.setUserName(respCType.getUsername());
            resp.setSex(respCType.getSex());
            resp.setMobile(respCType.getMobile());
            resp.setEmail(respCType.getEmail());
            resp.setInvestorClassID(respCType.getInvestorClassID());

            // If the server sends no last-login time, the current local time in yyyy-MM-dd
            // HH:mm:ss form is used.
            resp.setLastLoginDateTime(!Utils.isNullOrEmpty(respCType.getLastLoginDateTime()) ?
                    respCType.getLastLoginDateTime() :
                    DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            resp.setLoginFailedCount(respCType.getLoginFailedCount());
            resp.setOtpTicket(respCType.getOtpTicket());
            resp.setTimeoutValue(respCType.getTimeoutValue());
            resp.setCustID(respCType.getCustID());
            resp.setCIF(respCType.getCIF());
            resp.setAPIID(respCType.getAPIID());
            resp.setSTSID(respCType.getSTSID());

            // Empty API and STS IDs fall back to the reply's client ID, not to the clientID
            // resolved above, which may have come from the request.
            if (Utils.isNullOrEmpty(respCType.getAPIID())) {
                resp.setAPIID(respCType.getClientId());
            }
            if (Utils.isNullOrEmpty(respCType.getSTSID())) {
                resp.setSTSID(respCType.getClientId());
            }

            resp.setAPIAccessToken(respCType.getAPIAccessToken());
            // Margin is enabled only for exactly "Y".
            resp.setEnabledMargin("Y".equals(respCType.getEnabledMargin()));
            resp.setPasswordExpiryDate(respCType.getPasswordExpiryDate());
            resp.setPasswordExpiryDays(respCType.getPasswordExpiryDays());
            resp.setRequire2FA(respCType.getRequire2FA());
            resp.setRTQClientConsent(respCType.getRTQClientConsent());
            resp.setRTQExtraQuote(respCType.getRTQExtraQuote());
            resp.setDaBlocked(Utils.parseBoolean(respCType.getDaBlocked()));
            resp.setDaBlockedNotify(Utils.parseBoolean(respCType.getDaBlockedNotify()));

            String sessionID = respCType.getSessionID();
            resp.setShowDisclaimer(respCType.getShowDisclaimer());
            resp.setSessionID(sessionID);

            List<TradingAccInfoResp> tradingAccounts = new ArrayList<TradingAccInfoResp>();
            // A non-empty account list is mapped entry by entry. Otherwise one default account is
            // built from the reply's top-level fields.
            if (!Utils.isNullOrEmpty(respCType.getTradingaccountinfoList())) {
                // size is used below so that a lone account is always selected.
                int size = respCType.getTradingaccountinfoList().size();
                for (TradingAccountInfoCType info : respCType.getTradingaccountinfoList()) {
                    TradingAccInfoResp ui = new TradingAccInfoResp();
                    String subClientID = info.getClientID();
                    // An account without its own client ID takes the login's clientID.
                    if (Utils.isNullOrEmpty(subClientID)) {
                        subClientID = clientID;
                    }
                    ui.setClientID(subClientID);

                    // subClientID is reused as a running value. It starts as the client ID and
                    // becomes the sub-account ID if one is present; that value is stored as
                    // SubAccountID. It then becomes the sub-account name if present, or the
                    // fullname only if it is still empty. For example, client C1 with an empty
                    // sub-account ID and name gives C1 for both; sub-account S2 with name N gives
                    // S2 and N.
                    String subAccountID = info.getSubAccountID();
                    if (!Utils.isNullOrEmpty(subAccountID)) {
                        subClientID = subAccountID;
                    }

                    // Appending "" turns the sequence into its String form.
                    ui.setAccountSeq(info.getAccountSeq() + "");
                    ui.setAccountType(TradingAccountType.getTradingAccountType(info.getAccountType()));
                    ui.setInvestortypeID(info.getInvestortypeID());
                    ui.setInvestorGroupID(info.getInvestorGroupID());
                    ui.setTradingAccSeq(info.getTradingAccSeq() + "");
                    ui.setTradingAccStatus(info.getTradingAccStatus());
                    ui.setAPIAccessToken(info.getAPIAccessToken());

                    ui.setDefaultSubAccount(info.getDefaultSubAccount());
                    ui.setSubAccountID(subClientID);
                    if (!Utils.isNullOrEmpty(info.getSubAccountName())) {
                        subClientID = info.getSubAccountName();
                    } else if (Utils.isNullOrEmpty(subClientID)) {
                        subClientID = respCType.getFullname();
                    }
                    ui.setSubAccountName(subClientID);
                    ui.setWwwUserName(info.getWwwUserName());
                    // An account is selected when it is the only one. It is also selected when its
                    // trimmed client ID and trading sequence equal the reply's top-level client ID
                    // and sequence. For example, accounts C1/"1" and C1/"2" with reply C1 and
                    // sequence "2" select only the second.
                    ui.setSelect(size == 1 || (Utils.trim(ui.getClientID()).equals(respCType.getClientId())
                            && Utils.trim(ui.getTradingAccSeq()).equals(respCType.getTradingAccSeq())));

                    List<SubStatusLoopCType> subStatusList = info.getSubStatusList();
                    // Sub-statuses are copied only when present, so such an account may have no
                    // sub-status list. The built-in account below always gets Approved.
                    if (!Utils.isNullOrEmpty(subStatusList)) {
                        List<SubStatusLoopResp> subList = new ArrayList<SubStatusLoopResp>();
                        for (SubStatusLoopCType subStatus : subStatusList) {
                            SubStatusLoopResp subUI = new SubStatusLoopResp();
                            subUI.setMode(subStatus.getMode());
                            subUI.setSubStatusID(subStatus.getSubStatusID());
                            subUI.setRemark(subStatus.getRemark());
                            subUI.setModifiedDate(subStatus.getModifiedDate());
                            subUI.setAutoRemoveDate(subStatus.getAutoRemoveDate());
                            subList.add(subUI);
                        }
                        ui.setSubStatusLoopList(subList);
                    }
                    tradingAccounts.add(ui);
                }
            } else {
                // The fallback account is default and selected, owned by clientID, named by the
                // fullname, and given one Approved sub-status.
                TradingAccInfoResp ui = new TradingAccInfoResp();
                ui.setAccountSeq(respCType.getAccountSeq() + "");
                ui.setAccountType(TradingAccountType.getTradingAccountType(respCType.getAccountType()));
                ui.setTradingAccSeq(respCType.getTradingAccSeq() + "");
                ui.setDefaultSubAccount("Y");
                ui.setClientID(clientID);
                ui.setSubAccountID(clientID);
                ui.setSubAccountName(respCType.getFullname());
                ui.setAPIAccessToken(respCType.getAPIAccessToken());
                ui.setSelect(true);

                List<SubStatusLoopResp> subList = new ArrayList<SubStatusLoopResp>();
                SubStatusLoopResp subUI = new SubStatusLoopResp();

                subUI.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
                subList.add(subUI);
                ui.setSubStatusLoopList(subList);

                tradingAccounts.add(ui);
            }

            resp.setTradingAccinfoList(tradingAccounts);

            List<BankAccountInfoResp> bankAccountL = new ArrayList<BankAccountInfoResp>();

            // A null bank list gives an empty list in the result, not null. The market list below
            // works the same way.
            if (respCType.getBankAcountinfoList() != null) {
                for (BankAccountInfoCType bc : respCType.getBankAcountinfoList()) {
                    BankAccountInfoResp bankAccountInfo = new BankAccountInfoResp();
                    bankAccountInfo.setBankAccountName(bc.getBankAccountName());
                    bankAccountInfo.setBankACID(bc.getBankACID());
                    bankAccountInfo.setBankAddress(bc.getBankAddress());
                    bankAccountInfo.setBankID(bc.getBankID());

                    bankAccountInfo.setCurrencyID(bc.getCurrencyID());
                    bankAccountInfo.setSwiftCode(bc.getSwiftCode());
                    bankAccountL.add(bankAccountInfo);

                }
            }
            resp.setBankAccountList(bankAccountL);

            // enable market list
            List<MarketID> enableList = new ArrayList<MarketID>();
            if (respCType.getEnableMarketList() != null) {
                for (EnableMarketCType en : respCType.getEnableMarketList()) {
                    // Each market name is converted to a MarketID by name lookup. What an unknown
                    // name yields depends on MarketID.
                    enableList.add(MarketID.getMarketIDbyName(en.getMarketID()));
                }
            }
            resp.setEnableMarketList(enableList);
            resp.setLastLoginStatus(respCType.getLastLoginStatus());

            resp.setNeedChangePassword(respCType.getNeedChangePassword());
            resp.setPasswordExpired(respCType.getPasswordExpired());
            resp.setTradingAccSeq(respCType.getTradingAccSeq());
            // The data feed client ID, level and token come from the reply's separately named
            // client fields, not from the DataFeed-named ones used for name, client level and
            // streaming code.
            resp.setDataFeedClientId(respCType.getAAStockClientId());
            resp.setDataFeedLevel(respCType.getAAStockClientLevel());
            resp.setDataFeedClientName(respCType.getDataFeedClientName());
            resp.setDataFeedClientLevel(respCType.getDataFeedClientLevel());
            resp.setDataFeedCompanyCodeForStreaming(respCType.getDataFeedCompanyCodeForStreaming());
            resp.setDataFeedToken(respCType.getAAStockToken());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resp;
    }

}

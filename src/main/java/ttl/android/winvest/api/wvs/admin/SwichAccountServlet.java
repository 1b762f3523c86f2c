/*
 * Switches the session to another trading account and turns the reply into a SwichAccountResp
 * holding login, account, bank and data-feed details. The constructor builds swichAccountReq from
 * the caller's request. executeImpl sends it synchronously, and enqueueImpl sends it with a
 * callback. extract reads that same request object again, taking the client ID from it when the
 * reply omits one. extract also builds a list of trading accounts and marks one as selected. When
 * the reply has no account list, it creates a single default entry from the top-level reply
 * fields.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SwichAccountReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SwichAccountRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.SwichAccountReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.SwichAccountResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

/**
 * 
 * @see {@link WSService}
 */
public class SwichAccountServlet extends WSService<SwichAccountRespCType, SwichAccountReqCType> {

    /** @see {@link SwichAccountReqCType} */
    private SwichAccountReqCType swichAccountReq = null;

    @Override
    public SwichAccountResp executeImpl() {

        return (SwichAccountResp) doSynSend(new SwichAccountRespCType(), swichAccountReq);
    }

    /**
     * The success flag and warning-dialog flag are set before the try block. Any exception inside
     * the block is printed and swallowed, so the caller still gets these flags plus whatever
     * fields were set before the failure.
     */
    @Override
    public UIModelBase extract(SwichAccountRespCType resp) {

        SwichAccountResp swichAccountResp = new SwichAccountResp();

        swichAccountResp.setIsSuccess(resp.getIsSuccess());
        swichAccountResp.setShowWaringDialog(true);
        try {
            swichAccountResp.setAccountSeq(resp.getAccountSeq());
            swichAccountResp.setAccountType(TradingAccountType.getTradingAccountType(resp
                .getAccountType()));

            String clientId = resp.getClientId();
            // The client ID falls back to the one sent in the request only when the reply omits it
            // and the return code is "0000".
            if (Utils.isNullOrEmpty(clientId) && "0000".equals(resp.getReturnCode())) {
                clientId = swichAccountReq.getClientID();
            }

            swichAccountResp.setUserID(clientId);
            swichAccountResp.setClientId(clientId);

            swichAccountResp.setFullname(resp.getFullname());
            swichAccountResp.setInvestorClassID(resp.getInvestorClassID());
            
            // A missing last-login time is replaced with the current time in "yyyy-MM-dd HH:mm:ss"
            // form.
            String lastLoginDateTime = !Utils.isNullOrEmpty(resp.getLastLoginDateTime())?resp.getLastLoginDateTime():DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            swichAccountResp.setLastLoginDateTime(lastLoginDateTime);
            
            swichAccountResp.setLoginFailedCount(resp.getLoginFailedCount());
            
            swichAccountResp.setCIF(resp.getCIF());
            swichAccountResp.setAPIID(resp.getAPIID());
            swichAccountResp.setSTSID(resp.getSTSID());
            swichAccountResp.setAPIAccessToken(resp.getAPIAccessToken());
            // Margin is enabled only for the exact value "Y". Any other value, including null,
            // gives false.
            swichAccountResp.setEnabledMargin("Y".equals(resp.getEnabledMargin()));
            swichAccountResp.setPasswordExpiryDate(resp.getPasswordExpiryDate());
            swichAccountResp.setPasswordExpiryDays(resp.getPasswordExpiryDays());
            swichAccountResp.setRequire2FA(resp.getRequire2FA());
            swichAccountResp.setRTQClientConsent(resp.getRTQClientConsent());
            swichAccountResp.setRTQExtraQuote(resp.getRTQExtraQuote());
            swichAccountResp.setDaBlocked(Utils.parseBoolean(resp.getDaBlocked()));
            String sessionID = resp.getSessionID();
            swichAccountResp.setShowDisclaimer(resp.getShowDisclaimer());
            swichAccountResp.setSessionID(sessionID);

            List<TradingAccInfoResp> tradingAccinfoList = new ArrayList<TradingAccInfoResp>();
            if (!Utils.isNullOrEmpty(resp.getTradingaccountinfoList())) {
                int numberOfenqueueclientaccountloop = resp.getTradingaccountinfoList().size();
                for (TradingAccountInfoCType cType : resp.getTradingaccountinfoList()) {
                    TradingAccInfoResp tradingAccInfoResp;
                    tradingAccInfoResp = new TradingAccInfoResp();
                    // An entry without its own client ID inherits the top-level client ID worked
                    // out above.
                    String _clientID = cType.getClientID();
                    if (Utils.isNullOrEmpty(_clientID)) {
                        _clientID = clientId;
                    }
                    tradingAccInfoResp.setClientID(_clientID);
                    // A non-empty sub-account ID replaces _clientID from here on. The stored
                    // client ID keeps the earlier value, but the sub-account ID and the name
                    // fallback use the replacement.
                    String subAccountID = cType.getSubAccountID();
                    if (!Utils.isNullOrEmpty(subAccountID)) {
                        _clientID = subAccountID;
                    }

                    // Account and trading sequences are stored as strings by concatenating them
                    // with an empty string.
                    tradingAccInfoResp.setAccountSeq(cType.getAccountSeq() + "");
                    tradingAccInfoResp.setAccountType(TradingAccountType.getTradingAccountType(cType
                        .getAccountType()));

                    tradingAccInfoResp.setInvestortypeID(cType.getInvestortypeID());
                    tradingAccInfoResp.setInvestorGroupID(cType.getInvestorGroupID());

                    tradingAccInfoResp.setTradingAccSeq(cType.getTradingAccSeq() + "");

                    tradingAccInfoResp.setTradingAccStatus(cType.getTradingAccStatus());

                    tradingAccInfoResp.setAPIAccessToken(cType.getAPIAccessToken());
                    tradingAccInfoResp.setDefaultSubAccount(cType.getDefaultSubAccount());
                    tradingAccInfoResp.setSubAccountID(_clientID);
                    String subAccountName = cType.getSubAccountName();

                    // The name comes from the entry's own name, then the sub-account or client ID,
                    // and finally the reply's full name.
                    if (!Utils.isNullOrEmpty(subAccountName)) {
                        subAccountName = cType.getSubAccountName();
                    } else if (!Utils.isNullOrEmpty(_clientID)) {
                        subAccountName = _clientID;
                    } else {
                        subAccountName = resp.getFullname();
                    }
                    tradingAccInfoResp.setSubAccountName(subAccountName);

                    tradingAccInfoResp.setWwwUserName(cType.getWwwUserName());
                    // With exactly one account, that account is selected. Otherwise an entry is
                    // selected when its trimmed client ID and trading sequence equal the reply's
                    // raw client ID and trading sequence. The fallback client ID is not used here,
                    // so with two entries and a reply client ID of "C1" with sequence "2", only an
                    // entry matching both values is selected.
                    boolean isSelect = numberOfenqueueclientaccountloop == 1;

                    if (!isSelect) {
                        isSelect = (Utils.trim(tradingAccInfoResp.getClientID()).equals(resp.getClientId()))
                            && (Utils.trim(tradingAccInfoResp.getTradingAccSeq()).equals(resp
                                .getTradingAccSeq()));
                    }

                    tradingAccInfoResp.setSelect(isSelect);

                    List<SubStatusLoopCType> subStatusLoopList = cType.getSubStatusList();
                    // The sub-status list is set only when the entry has one. Otherwise the
                    // model's list is left untouched.
                    if (!Utils.isNullOrEmpty(subStatusLoopList)) {
                        List<SubStatusLoopResp> subStatus = new ArrayList<SubStatusLoopResp>();

                        for (SubStatusLoopCType subStatusLoopCType : subStatusLoopList) {
                            SubStatusLoopResp subStatusloopResponse = new SubStatusLoopResp();
                            subStatusloopResponse.setMode(subStatusLoopCType.getMode());
                            subStatusloopResponse.setSubStatusID(subStatusLoopCType.getSubStatusID());
                            subStatusloopResponse.setRemark(subStatusLoopCType.getRemark());
                            subStatusloopResponse.setModifiedDate(subStatusLoopCType.getModifiedDate());
                            subStatusloopResponse.setAutoRemoveDate(subStatusLoopCType.getAutoRemoveDate());
                            subStatus.add(subStatusloopResponse);

                        }
                        tradingAccInfoResp.setSubStatusLoopList(subStatus);

                    }

                    tradingAccinfoList.add(tradingAccInfoResp);
                }
            } else {
                // With no account list, one entry is built from the top-level fields. It is marked
                // as the default sub-account and selected, uses the client ID as its sub-account
                // ID, and takes the full name as its name.
                TradingAccInfoResp tradingAccInfoResp = new TradingAccInfoResp();
                tradingAccInfoResp.setAccountSeq(resp.getAccountSeq() + "");
                tradingAccInfoResp.setAccountType(TradingAccountType.getTradingAccountType(resp
                    .getAccountType()));
                tradingAccInfoResp.setTradingAccSeq(resp.getTradingAccSeq() + "");
                tradingAccInfoResp.setDefaultSubAccount("Y");
                tradingAccInfoResp.setClientID(clientId);
                tradingAccInfoResp.setSubAccountID(clientId);
                tradingAccInfoResp.setSubAccountName(resp.getFullname());
                tradingAccInfoResp.setAPIAccessToken(resp.getAPIAccessToken());
                tradingAccInfoResp.setSelect(true);
                List<SubStatusLoopResp> subStatus = new ArrayList<SubStatusLoopResp>();
                SubStatusLoopResp tRespSubStatusLoopResp = new SubStatusLoopResp();
                // The created entry always carries a single Approved sub-status with no other
                // fields.
                tRespSubStatusLoopResp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
                subStatus.add(tRespSubStatusLoopResp);
                tradingAccInfoResp.setSubStatusLoopList(subStatus);
                tradingAccinfoList.add(tradingAccInfoResp);

            }

            swichAccountResp.setTradingAccinfoList(tradingAccinfoList);
            // A missing bank list becomes an empty list. Each bank entry keeps its name, account
            // ID, address, bank ID, currency and SWIFT code.
            List<BankAccountInfoResp> bankAccountInfoList = new ArrayList<BankAccountInfoResp>();
            
            if(  resp.getBankAcountinfoList() != null)
            {
                for (BankAccountInfoCType infoCType : resp.getBankAcountinfoList()) {
                
                    BankAccountInfoResp bankAccountInfoResp = new BankAccountInfoResp();
                    bankAccountInfoResp.setBankAccountName(infoCType.getBankAccountName());
                    bankAccountInfoResp.setBankACID(infoCType.getBankACID());
                    bankAccountInfoResp.setBankAddress(infoCType.getBankAddress());
                    bankAccountInfoResp.setBankID(infoCType.getBankID());
                    bankAccountInfoResp.setCurrencyID(infoCType.getCurrencyID());
                    bankAccountInfoResp.setSwiftCode(infoCType.getSwiftCode());
                    bankAccountInfoList.add(bankAccountInfoResp); 
                }
            }
            swichAccountResp.setBankAccountList(bankAccountInfoList);
            swichAccountResp.setLastLoginStatus(resp.getLastLoginStatus()); 
            swichAccountResp.setNeedChangePassword(resp.getNeedChangePassword());
            swichAccountResp.setPasswordExpired(resp.getPasswordExpired());
            swichAccountResp.setTradingAccSeq(resp.getTradingAccSeq());
            // Data-feed client ID and level are read from different reply getters than the
            // data-feed client name, client level and streaming company code below. Both level
            // values are set, through two different setters.
            String dataFeedClientId = resp.getAAStockClientId();
            String dataFeedClientLevel = resp.getAAStockClientLevel();
            
            swichAccountResp.setDataFeedClientId(dataFeedClientId);
            swichAccountResp.setDataFeedLevel(dataFeedClientLevel);
            
            swichAccountResp.setDataFeedClientName(resp.getDataFeedClientName());
            swichAccountResp.setDataFeedClientLevel(resp.getDataFeedClientLevel());
            swichAccountResp.setDataFeedCompanyCodeForStreaming(resp.getDataFeedCompanyCodeForStreaming());
            
            String token = resp.getAAStockToken();
            swichAccountResp.setDataFeedToken(token);
        
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return swichAccountResp;
    }

    public SwichAccountServlet(SwichAccountReq req) {
        super(req);
        // The switch is sent without a session check.
        mvCheckSession = false;
        mvRespHeader = "SwitchTradingAccResp_CType";
        mvAction = "switchTradingAcc";
        mvParameter = "switchTradingAcc";
        // Only these fields are sent. req.getLanguage() is dereferenced directly, so the request
        // must carry a language.
        swichAccountReq = new SwichAccountReqCType();
        swichAccountReq.setClientID(req.getClientID());
        swichAccountReq.setNewClientID(req.getNewClientID());
        swichAccountReq.setCIF(req.getCIF());
        swichAccountReq.setChannelID(mvChannelID);
        swichAccountReq.setLanguage(req.getLanguage().getValue());
        swichAccountReq.setRegNumber(req.getRegNumber());
        swichAccountReq.setRegType(req.getRegType());
    }
    

    @Override
    public void enqueueImpl(final RequestCallback callback) {
        doAsynSend(new SwichAccountRespCType(), swichAccountReq, callback);

    }
}

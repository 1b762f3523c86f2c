/*
 * Turns a one-time-password ticket into a logged-in account profile through the otpTicketEnquiry
 * web-service call. The constructor copies the login ID, OTP ticket, language, investor group and
 * show-result flag from the OtpTicketEnquiryReq into one request object per instance. executeImpl
 * sends that object synchronously and enqueueImpl sends it with a callback. extract maps the
 * service response into an OtpTicketEnquiryResp, filling gaps with the ticket and login ID kept
 * from construction, with the client ID, or with the current time. When the response carries no
 * trading accounts, one selected stock account is built from the top-level client fields, so the
 * account list handed to the model always holds at least one entry.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OtpTicketEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.OtpTicketEnquiryReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketEnquiryResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class OtpTicketEnquiryServlet
        extends WSService<OtpTicketEnquiryRespCType, OtpTicketEnquiryReqCType> {
    /**
     * Built once here and filled by the constructor. executeImpl and enqueueImpl both send this
     * same object, so a second call resends the same ticket.
     */
    private OtpTicketEnquiryReqCType request = new OtpTicketEnquiryReqCType();
    /**
     * Ticket sent in the request, kept so extract can report it when the response's own ticket is
     * null or empty.
     */
    private String otpTicket = "";
    /**
     * Sent as the request's client ID and copied into the model's login ID, whatever client ID the
     * service returns.
     */
    private String userId = "";
    private boolean sessionIdDecrypt;

    @Override
    public UIModelBase extract(OtpTicketEnquiryRespCType object) {
        OtpTicketEnquiryResp uiModel = new OtpTicketEnquiryResp();
        // Set before the try block so the login ID is present even when a later mapping step
        // throws.
        uiModel.setLoginID(userId);
        try {
            uiModel.setAccountSeq(object.getAccountSeq());
            uiModel.setAccountType(TradingAccountType.getTradingAccountType(object.getAccountType()));
            uiModel.setUserID(object.getClientId());
            uiModel.setClientId(object.getClientId());
            uiModel.setIndividualClient(object.getIsIndividualClient());
            uiModel.setFullname(object.getFullname());
            uiModel.setUserName(object.getUsername());
            uiModel.setSex(object.getSex());
            uiModel.setMobile(object.getMobile());
            uiModel.setEmail(object.getEmail());
            uiModel.setInvestorClassID(object.getInvestorClassID());

            // A null or empty last-login time is replaced by the device's current time in
            // "yyyy-MM-dd HH:mm:ss" form.
            uiModel.setLastLoginDateTime(Utils.isNullOrEmpty(object.getLastLoginDateTime())
                    ? DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss") : object.getLastLoginDateTime());

            uiModel.setLoginFailedCount(object.getLoginFailedCount());
            // Prefers the ticket returned by the service and falls back to the one this instance
            // sent.
            uiModel.setOtpTicket(Utils.isNullOrEmpty(object.getOtpTicket()) ? otpTicket : object.getOtpTicket());
            uiModel.setCIF(object.getCIF());
            uiModel.setAPIID(object.getAPIID());


            // APIID and STSID are first copied as received and then overwritten with the client ID
            // when empty. For example, STSID "" with client ID "C100" ends as "C100".
            uiModel.setSTSID(object.getSTSID());
            if(Utils.isNullOrEmpty(object.getAPIID())) {
                uiModel.setAPIID(object.getClientId());
            }
            if(Utils.isNullOrEmpty(object.getSTSID())) {
                uiModel.setSTSID(object.getClientId());
            }

            uiModel.setAPIAccessToken(object.getAPIAccessToken());
            // Margin is enabled only for the exact string "Y". "y", "N" and null all give false.
            uiModel.setEnabledMargin("Y".equals(object.getEnabledMargin()));
            uiModel.setPasswordExpiryDate(object.getPasswordExpiryDate());
            uiModel.setPasswordExpiryDays(object.getPasswordExpiryDays());
            uiModel.setRequire2FA(object.getRequire2FA());
            uiModel.setRTQClientConsent(object.getRTQClientConsent());
            uiModel.setRTQExtraQuote(object.getRTQExtraQuote());
            uiModel.setDaBlocked(Utils.parseBoolean(object.getDaBlocked()));
            String sessionId = object.getSessionID();

            uiModel.setShowDisclaimer(object.getShowDisclaimer());
            uiModel.setSessionID(sessionId);
            List<TradingAccInfoResp> tradingAccInfoList = new ArrayList<>();
            // A null or empty account list takes the else branch below, which synthesizes a single
            // account.
            if(!Utils.isNullOrEmpty(object.getTradingaccountinfoList())) {
                // The count is read once so the selection rule further down can select a lone
                // entry outright.
                int size = object.getTradingaccountinfoList().size();
                for (TradingAccountInfoCType item : object.getTradingaccountinfoList()) {
                    TradingAccInfoResp model = new TradingAccInfoResp();
                    // subAccountId is reused for three values in turn: the entry's client ID
                    // (falling back to the response's), then the sub-account ID, then the
                    // sub-account name.
                    String subAccountId = item.getClientID();
                    if (Utils.isNullOrEmpty(subAccountId)) {
                        subAccountId = object.getClientId();
                    }

                    model.setClientID(subAccountId);
                    // the sub account falls back to the client ID when none is given
                    String itemSubAccountId = item.getSubAccountID();
                    if (!Utils.isNullOrEmpty(itemSubAccountId)) {
                        subAccountId = itemSubAccountId;
                    }

                    // Concatenating an empty string turns the sequence into text for the model.
                    model.setAccountSeq(item.getAccountSeq() + "");
                    model.setAccountType(TradingAccountType.getTradingAccountType(item.getAccountType()));
                    model.setInvestortypeID(item.getInvestortypeID());
                    model.setInvestorGroupID(item.getInvestorGroupID());
                    model.setTradingAccSeq(item.getTradingAccSeq() + "");
                    model.setTradingAccStatus(item.getTradingAccStatus());
                    model.setAPIAccessToken(item.getAPIAccessToken());
                    model.setDefaultSubAccount(item.getDefaultSubAccount());
                    model.setSubAccountID(subAccountId);
                    // The name falls back in order: the entry's own name, then the sub-account ID
                    // computed above, then the response's full name when that ID is also empty.
                    // For example, name "" with sub-account ID "S2" gives the name "S2".
                    if (!Utils.isNullOrEmpty(item.getSubAccountName())) {
                        subAccountId = item.getSubAccountName();
                    } else if (Utils.isNullOrEmpty(subAccountId)) {
                        subAccountId = object.getFullname();
                    }
                    model.setSubAccountName(subAccountId);
                    model.setWwwUserName(item.getWwwUserName());
                    // Because && binds tighter than ||, an entry is selected when it is the only
                    // one, or when its trimmed client ID and its trimmed trading-account sequence
                    // both equal the response's values. With several entries and no match, none is
                    // selected; several matching entries are all selected.
                    model.setSelect(
                            size == 1
                            || Utils.trim(model.getClientID()).equals(object.getClientId())
                            && Utils.trim(model.getTradingAccSeq()).equals(object.getTradingAccSeq()));
                    model.setProductID(item.getProductID());
                    List<SubStatusLoopCType> subStatusLoopList = item.getSubStatusList();

                    // Sub-statuses are copied field by field only when present. Otherwise the
                    // entry's sub-status list is never set here.
                    if (!Utils.isNullOrEmpty(subStatusLoopList)) {
                        List<SubStatusLoopResp> subStatusLoopModelList = new ArrayList<>();

                        for (SubStatusLoopCType subStatus : subStatusLoopList) {
                            SubStatusLoopResp subStatusModel = new SubStatusLoopResp();
                            subStatusModel.setMode(subStatus.getMode());
                            subStatusModel.setSubStatusID(subStatus.getSubStatusID());
                            subStatusModel.setRemark(subStatus.getRemark());
                            subStatusModel.setModifiedDate(subStatus.getModifiedDate());
                            subStatusModel.setAutoRemoveDate(subStatus.getAutoRemoveDate());

                            subStatusLoopModelList.add(subStatusModel);
                        }

                        model.setSubStatusLoopList(subStatusLoopModelList);
                    }
                    tradingAccInfoList.add(model);
                }
            } else {
                // Flags the model so callers can tell that the single account below was
                // synthesized and not returned. The account uses the response's own sequences,
                // client ID and full name, is marked default ("Y") and selected, is a stock
                // product, and carries one sub-status holding only the Approved ID.
                uiModel.setMockTradingAcc(true);
                TradingAccInfoResp model = new TradingAccInfoResp();
                model.setAccountSeq(object.getAccountSeq() + "");
                model.setAccountType(TradingAccountType.getTradingAccountType(object.getAccountType()));
                model.setTradingAccSeq(object.getTradingAccSeq() + "");
                model.setDefaultSubAccount("Y");
                model.setClientID(object.getClientId());
                model.setSubAccountID(object.getClientId());
                model.setSubAccountName(object.getFullname());
                model.setAPIAccessToken(object.getAPIAccessToken());
                model.setSelect(true);
                model.setProductID(ProductIDType.Stock.getCode());
                List<SubStatusLoopResp> subStatusLoopModelList = new ArrayList<>();
                SubStatusLoopResp subStatusModel = new SubStatusLoopResp();
                subStatusModel.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
                subStatusLoopModelList.add(subStatusModel);
                model.setSubStatusLoopList(subStatusLoopModelList);
                tradingAccInfoList.add(model);
            }

            uiModel.setTradingAccinfoList(tradingAccInfoList);

            List<BankAccountInfoResp> bankAccountList = new ArrayList<>();
            BankAccountInfoResp bankAccModel;
            // A null bank list leaves an empty list on the model, not null.
            if (object.getBankAcountinfoList() != null) {
                for (BankAccountInfoCType bankAccountInfoCType : object.getBankAcountinfoList()) {
                    bankAccModel = new BankAccountInfoResp();
                    bankAccModel.setBankAccountName(bankAccountInfoCType.getBankAccountName());
                    bankAccModel.setBankACID(bankAccountInfoCType.getBankACID());
                    bankAccModel.setBankAddress(bankAccountInfoCType.getBankAddress());
                    bankAccModel.setBankID(bankAccountInfoCType.getBankID());
                    bankAccModel.setCurrencyID(bankAccountInfoCType.getCurrencyID());
                    bankAccModel.setSwiftCode(bankAccountInfoCType.getSwiftCode());
                    bankAccountList.add(bankAccModel);
                }
            }

            uiModel.setBankAccountList(bankAccountList);

            List<MarketID> enableMarketList = new ArrayList<>();
            // Each enabled market name is mapped to a MarketID in response order.
            if (object.getEnableMarketList() != null) {
                for (EnableMarketCType i : object.getEnableMarketList()) {
                    enableMarketList.add(MarketID.getMarketIDbyName(i.getMarketID()));
                }
            }

            uiModel.setEnableMarketList(enableMarketList);
            uiModel.setLastLoginStatus(object.getLastLoginStatus());
            uiModel.setNeedChangePassword(object.getNeedChangePassword());
            uiModel.setPasswordExpired(object.getPasswordExpired());
            uiModel.setTradingAccSeq(object.getTradingAccSeq());
            // The data-feed client ID, level and token come from response getters whose names
            // differ from the model setters they fill.
            uiModel.setDataFeedClientId(object.getAAStockClientId());
            uiModel.setDataFeedLevel(object.getAAStockClientLevel());
            uiModel.setDataFeedClientName(object.getDataFeedClientName());
            uiModel.setDataFeedClientLevel(object.getDataFeedClientLevel());
            uiModel.setDataFeedCompanyCodeForStreaming(object.getDataFeedCompanyCodeForStreaming());
            uiModel.setDataFeedToken(object.getAAStockToken());
        } catch (Exception e) {
            // Any exception during mapping is printed and swallowed. The caller then gets the
            // model filled up to the failing step, with later fields and lists left unset.
            e.printStackTrace();
        }

        return uiModel;
    }


    /**
     * Sends the prepared request synchronously. The cast expects the returned model to be an
     * OtpTicketEnquiryResp.
     */
    @Override
    public OtpTicketEnquiryResp executeImpl() {
        return (OtpTicketEnquiryResp) doSynSend(new OtpTicketEnquiryRespCType(), request);
    }

    /**
     * Every request field is set here, so the instance must be fully constructed before either
     * send method runs. uiModel must supply a non-null language, because getValue is called on it.
     */
    public OtpTicketEnquiryServlet(OtpTicketEnquiryReq uiModel) {
        super(uiModel);
        // The action, response header and parameter name for the otpTicketEnquiry call are
        // assigned right after super and before the request is built. mvCheckSession is cleared
        // for this call.
        mvCheckSession = false;
        mvAction = "otpTicketEnquiry";
        mvRespHeader = "OTPTicketEnquiryResp_CType";
        mvParameter = "otpTicketEnquiry";

        otpTicket = uiModel.getOtpTicket();
        this.userId = uiModel.getUserId();

        request.setClientID(this.userId);
        request.setLanguage(uiModel.getLanguage().getValue());
        request.setChannelID(mvChannelID);

        // The trading-account sequence and the investor group are sent only when non-empty.
        // Otherwise those request fields keep their defaults.
        String tradingAccSeqStr = getCurrentTradingAccSeq();
        if(!Utils.isNullOrEmpty(tradingAccSeqStr)){
            request.setTradingAccSeq(tradingAccSeqStr);
        }
        if(!Utils.isNullOrEmpty(uiModel.getInvestorGroupID())){
            request.setInvestorGroupID(uiModel.getInvestorGroupID());
        }
        // The boolean show-result flag travels as "Y" or "N".
        request.setShowResult(uiModel.isShowResult()? "Y":"N");
        request.setOtpTicket(otpTicket);
        // Reports the device OS as "Android:" followed by the release string, for example
        // "Android:13".
        request.setOsVersion("Android:" + Build.VERSION.RELEASE);
        this.sessionIdDecrypt = uiModel.getSessionIDDecrypt();
    }

    /**
     * Asynchronous counterpart of executeImpl. It sends the same request object and hands the
     * outcome to callback.
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new OtpTicketEnquiryRespCType(), request, callback);
    }
}

/*
 * Resolves a one-time-password ticket into the same OtpTicketEnquiryResp profile model through the
 * integratedOtpTicketEnquiry web-service call. The constructor fills one request object per
 * instance from the OtpTicketEnquiryReq: login ID, ticket, language, trading-account sequence,
 * investor group and show-result flag. executeImpl sends that object synchronously and enqueueImpl
 * sends it with a callback. extract copies the response into the UI model, filling empty values
 * with the kept ticket, the client ID or the current time. It also maps each trading account's
 * last trade time and alias. An empty account list is replaced by one synthesized, selected stock
 * account, so the list given to the model always has at least one entry.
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
import ttl.android.winvest.api.wvs.model.req.admin.IntegratedOTPTicketEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.IntegratedOTPTicketEnquiryRespCType;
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

public class OtpTicketIntegratedEnquiryServlet
        extends WSService<IntegratedOTPTicketEnquiryRespCType, IntegratedOTPTicketEnquiryReqCType> {
    /**
     * Created once and completed in the constructor. Both send methods reuse this same object, so
     * repeated calls resend identical content.
     */
    private IntegratedOTPTicketEnquiryReqCType request = new IntegratedOTPTicketEnquiryReqCType();
    /**
     * Ticket sent with the request, kept so extract can fall back to it when the response returns
     * no ticket.
     */
    private String otpTicket = "";
    /**
     * Sent as the request's client ID and later copied into the model's login ID.
     */
    private String userId = "";
    private boolean sessionIdDecrypt;

    @Override
    public UIModelBase extract(IntegratedOTPTicketEnquiryRespCType object) {
        OtpTicketEnquiryResp uiModel = new OtpTicketEnquiryResp();
        // Assigned outside the try block so it survives any exception raised while mapping the
        // rest.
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

            // A null or empty last-login time becomes the device's current time in "yyyy-MM-dd
            // HH:mm:ss" form.
            uiModel.setLastLoginDateTime(Utils.isNullOrEmpty(object.getLastLoginDateTime())
                    ? DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss")
                    : object.getLastLoginDateTime());

            uiModel.setLoginFailedCount(object.getLoginFailedCount());
            // The service's ticket wins when non-empty; otherwise the ticket this instance sent is
            // reported.
            uiModel.setOtpTicket(Utils.isNullOrEmpty(object.getOtpTicket()) ? otpTicket : object.getOtpTicket());
            uiModel.setCIF(object.getCIF());
            uiModel.setAPIID(object.getAPIID());


            // APIID and STSID are set as received and then replaced by the client ID when empty.
            // For example, APIID null with client ID "C7" ends as "C7".
            uiModel.setSTSID(object.getSTSID());
            if(Utils.isNullOrEmpty(object.getAPIID())) {
                uiModel.setAPIID(object.getClientId());
            }
            if(Utils.isNullOrEmpty(object.getSTSID())) {
                uiModel.setSTSID(object.getClientId());
            }

            uiModel.setAPIAccessToken(object.getAPIAccessToken());
            // Only the exact value "Y" enables margin; null or any other string gives false.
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
            // A null or empty list goes to the else branch, which synthesizes a single account
            // instead.
            if (!Utils.isNullOrEmpty(object.getTradingaccountinfoList())) {
                // The entry count lets the selection rule below select a lone account without
                // comparing IDs.
                int size = object.getTradingaccountinfoList().size();
                String val;
                for (TradingAccountInfoCType infoType : object.getTradingaccountinfoList()) {
                    TradingAccInfoResp model = new TradingAccInfoResp();
                    // val first holds the entry's client ID, or the response's when the entry's is
                    // empty. It is then replaced by the sub-account ID when one is given, and is
                    // reused for the name further down.
                    val = infoType.getClientID();
                    if (Utils.isNullOrEmpty(val)) {
                        val = object.getClientId();
                    }

                    model.setClientID(val);
                    // the sub account falls back to the client ID when none is given
                    String subAccountId = infoType.getSubAccountID();
                    if (!Utils.isNullOrEmpty(subAccountId)) {
                        val = subAccountId;
                    }

                    // The sub-account ID is stored here, before val is reused for the name. For
                    // example, client ID "" on the entry, response client "C7" and sub-account ""
                    // give sub-account ID "C7".
                    model.setSubAccountID(val);

                    model.setAccountSeq(infoType.getAccountSeq() + "");
                    model.setAccountType(TradingAccountType.getTradingAccountType(infoType.getAccountType()));
                    model.setInvestortypeID(infoType.getInvestortypeID());
                    model.setInvestorGroupID(infoType.getInvestorGroupID());
                    model.setTradingAccSeq(infoType.getTradingAccSeq() + "");
                    model.setTradingAccStatus(infoType.getTradingAccStatus());
                    model.setDefaultSubAccount(infoType.getDefaultSubAccount());
                    model.setAPIAccessToken(infoType.getAPIAccessToken());
                    // The name is the entry's own name when present. Otherwise it is the
                    // sub-account value in val, or the response's full name when val is also
                    // empty.
                    if (!Utils.isNullOrEmpty(infoType.getSubAccountName())) {
                        val = infoType.getSubAccountName();
                    } else if (Utils.isNullOrEmpty(val)) {
                        val = object.getFullname();
                    }
                    model.setSubAccountName(val);
                    model.setWwwUserName(infoType.getWwwUserName());
                    // && binds tighter than ||, so an entry is selected when it is the only one,
                    // or when both its trimmed client ID and its trimmed trading-account sequence
                    // match the response. Among several entries, none is selected without a match,
                    // and every matching entry is selected.
                    model.setSelect(
                            size == 1
                            || Utils.trim(model.getClientID()).equals(object.getClientId())
                            && Utils.trim(model.getTradingAccSeq()).equals(object.getTradingAccSeq()));

                    // Last trade time and alias are copied per entry from the response as given.
                    model.setLastTradeTime(infoType.getLastTradeTime());
                    model.setProductID(infoType.getProductID());
                    model.setAlias(infoType.getAlias());

                    model.setProductID(infoType.getProductID());

                    List<SubStatusLoopCType> subStatusLoopList = infoType.getSubStatusList();

                    // Sub-statuses are copied one by one only when the entry has any. An absent or
                    // empty list leaves the entry's sub-status list unset.
                    if (!Utils.isNullOrEmpty(subStatusLoopList)) {
                        List<SubStatusLoopResp> subStatusLoopModelList = new ArrayList<>();

                        for (SubStatusLoopCType i : subStatusLoopList) {
                            SubStatusLoopResp subStatusModel = new SubStatusLoopResp();
                            subStatusModel.setMode(i.getMode());
                            subStatusModel.setSubStatusID(i.getSubStatusID());
                            subStatusModel.setRemark(i.getRemark());
                            subStatusModel.setModifiedDate(i.getModifiedDate());
                            subStatusModel.setAutoRemoveDate(i.getAutoRemoveDate());
                            subStatusLoopModelList.add(subStatusModel);
                        }
                        model.setSubStatusLoopList(subStatusLoopModelList);
                    }
                    tradingAccInfoList.add(model);
                }
            } else {
                // Marks the model as holding a synthesized account. That account takes its
                // sequences, client ID, name and token from the response's top level, is the
                // default ("Y") and selected, is a stock product, and has one sub-status carrying
                // just the Approved ID.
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
                List<SubStatusLoopResp> subStatusLoopModelList =  new ArrayList<>();
                SubStatusLoopResp subStatusModel = new SubStatusLoopResp();
                subStatusModel.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
                subStatusLoopModelList.add(subStatusModel);
                model.setSubStatusLoopList(subStatusLoopModelList);
                tradingAccInfoList.add(model);
            }

            uiModel.setTradingAccinfoList(tradingAccInfoList);

            List<BankAccountInfoResp> bankAccountList = new ArrayList<>();
            BankAccountInfoResp bankAccModel;
            // A null bank list results in an empty list on the model.
            if (object.getBankAcountinfoList() != null) {
                for (BankAccountInfoCType bankAccountInfo : object.getBankAcountinfoList()) {
                    bankAccModel = new BankAccountInfoResp();
                    bankAccModel.setBankAccountName(bankAccountInfo.getBankAccountName());
                    bankAccModel.setBankACID(bankAccountInfo.getBankACID());
                    bankAccModel.setBankAddress(bankAccountInfo.getBankAddress());
                    bankAccModel.setBankID(bankAccountInfo.getBankID());
                    bankAccModel.setCurrencyID(bankAccountInfo.getCurrencyID());
                    bankAccModel.setSwiftCode(bankAccountInfo.getSwiftCode());

                    bankAccountList.add(bankAccModel);
                }
            }

            uiModel.setBankAccountList(bankAccountList);

            List<MarketID> enableMarketList = new ArrayList<>();
            if (object.getEnableMarketList() != null) {
                // Market names become MarketID values in the order the response lists them.
                for (EnableMarketCType i : object.getEnableMarketList()) {
                    enableMarketList.add(MarketID.getMarketIDbyName(i.getMarketID()));
                }
            }

            uiModel.setEnableMarketList(enableMarketList);
            uiModel.setLastLoginStatus(object.getLastLoginStatus());
            uiModel.setNeedChangePassword(object.getNeedChangePassword());
            uiModel.setPasswordExpired(object.getPasswordExpired());
            uiModel.setTradingAccSeq(object.getTradingAccSeq());
            // These data-feed values are read from response getters whose names differ from the
            // model setters receiving them.
            uiModel.setDataFeedClientId(object.getAAStockClientId());
            uiModel.setDataFeedLevel(object.getAAStockClientLevel());
            uiModel.setDataFeedClientName(object.getDataFeedClientName());
            uiModel.setDataFeedClientLevel(object.getDataFeedClientLevel());
            uiModel.setDataFeedCompanyCodeForStreaming(object.getDataFeedCompanyCodeForStreaming());
            uiModel.setDataFeedToken(object.getAAStockToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uiModel;
    }


    /**
     * Synchronous send of the prepared request. The cast expects the result to be the
     * OtpTicketEnquiryResp model.
     */
    @Override
    public OtpTicketEnquiryResp executeImpl() {
        return (OtpTicketEnquiryResp) doSynSend(new IntegratedOTPTicketEnquiryRespCType(), request);
    }

    /**
     * The request is complete only when this constructor returns, so sending must follow
     * construction. uiModel's language must be non-null, because getValue is called on it.
     */
    public OtpTicketIntegratedEnquiryServlet(OtpTicketEnquiryReq uiModel) {
        super(uiModel);
        // The integratedOtpTicketEnquiry action, response header and parameter are assigned right
        // after super. mvCheckSession is cleared for this call.
        mvCheckSession = false;
        mvAction = "integratedOtpTicketEnquiry";
        mvRespHeader = "IntegratedOTPTicketEnquiryResp_CType";
        mvParameter = "integratedOtpTicketEnquiry";

        otpTicket = uiModel.getOtpTicket();
        this.userId = uiModel.getUserId();

        request.setClientID(this.userId);
        request.setLanguage(uiModel.getLanguage().getValue());
        request.setChannelID(mvChannelID);

        // The current trading-account sequence and, further down, the investor group are sent only
        // when non-empty.
        String tradingAccSeqStr = getCurrentTradingAccSeq();
        if (!Utils.isNullOrEmpty(tradingAccSeqStr)) {
            request.setTradingAccSeq(tradingAccSeqStr);
        }
        // The show-result flag is sent as "Y" or "N".
        request.setShowResult(uiModel.isShowResult() ? "Y" : "N");
        request.setOtpTicket(otpTicket);
        // The OS version is sent as "Android:" followed by the device's release string, for
        // example "Android:14".
        request.setOsVersion("Android:" + Build.VERSION.RELEASE);
        if (!Utils.isNullOrEmpty(uiModel.getInvestorGroupID())) {
            request.setInvestorGroupID(uiModel.getInvestorGroupID());
        }

        this.sessionIdDecrypt = uiModel.getSessionIDDecrypt();
    }

    /**
     * Asynchronous form of executeImpl. It sends the same request object and reports through
     * callback.
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new IntegratedOTPTicketEnquiryRespCType(), request, callback);
    }
}

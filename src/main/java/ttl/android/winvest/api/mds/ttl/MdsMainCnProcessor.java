/*
 * Turns market-data service replies and pushes into UI response models, hands each one to the
 * callback registered for its request or to a streaming listener, and runs the login, relogin and
 * logout cycle for one channel. logon stores the credentials in base-class fields and doLogin
 * sends a LOGIN request; the login reply handled in extractMessage stores the session id both here
 * and in the manager. Later session errors, reconnect codes from the status listener installed by
 * init, and reLogon all go through doReLogin to log in again with the stored credentials.
 * extractMessage switches on the message type, builds the UI model, notifies the matching callback
 * and, in its finally block, tells the base class whether to drop that request's callback.
 * sessionId, mvReLogining and mvSupportReLogin are shared across these paths, and mvReLogining
 * keeps reLogon and the reconnect path from starting a second relogin while one is pending.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLogoutReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBalanceSheetResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBasicInformationResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCashFlowInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyBasicInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyDirectorInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyShareholderInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSConnectionStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankNameResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDividendRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialRatioResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportMapResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportSInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMarketSentimentResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLogoutResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageNewsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMoneyFlowListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCASResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCompanyInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCurrencyRateResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDetailIndustryRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDividendResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPOSResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPriceAlertListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgProductListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgQuoteMeterResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgShareChangeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgWarrantBullBearResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceAlertRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProductListLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProfitLossResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesAHResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSShareChangeRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSymbolResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeDistributionResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSWarrantBullBearRecordResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.LogoutResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyBasicInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankNameLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportMapResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.model.ui.mds.POSInfoResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;

/**
 * Channel processor that adds the message-type routing and session handling on top of
 * MdsProcessor; connection, sending, callback bookkeeping and code formatting helpers such as
 * toMarketID and formatStockCode come from the base class.
 */
public class MdsMainCnProcessor extends MdsProcessor {
    
    /**
     * Session id from the last successful login reply. It is cleared when a login is sent, on a
     * 401 session message, on a RELOGIN reconnect and on logout, and it is the value getSessionID
     * returns and logout sends.
     */
    private String sessionId = "";
    
    /**
     * Callback handed to sendMessage by logout so the logout reply still has a callback to reach;
     * both overrides only defer to the base MdsCallback behaviour and add nothing of their own.
     */
    MdsCallback emptyCallback = new MdsCallback() {
        
        @Override
        protected void onLogoutSuccess(LogoutResp logoutResp) {
            
            super.onLogoutSuccess(logoutResp);
        }
        
        @Override
        protected void onTimeout(UIModelBase model) {
            
            super.onTimeout(model);
        }
    };
    
    /**
     * Only passes the processor configuration to the base class; the status listener is not
     * installed until init runs, so this object does not yet react to socket events.
     */
    public MdsMainCnProcessor(final MdsCnnProcessorInfo info) {
        
        super(info);
        
    }
    
    /**
     * Logs in again with the stored account, but only when the guards below allow it. It returns
     * early when the socket is down, when no account was ever stored, or when the account kind
     * does not match the manager's login state. When the guards pass it flags mvReLogining and
     * sends the login, reporting the outcome through notifyDeliverReLogon whether the reply
     * arrives or times out.
     */
    private void doReLogin() {
        
        // A login request cannot be sent without a live connection, so nothing is flagged or
        // queued in that case; a later code 300 reconnect or reLogon call has to try again.
        if (!isConnected()) {
            Logr.e("###mds doReLogin skip:" + isConnected());
            return;
        }
        
        // mvAcc is set only by logon, so before the first logon there is nothing to log in with.
        if (Utils.isNullOrEmpty(mvAcc)) {
            Logr.e("###mds doReLogin acc  skip");
            return;
        }
        
        // The account-kind checks only apply when this channel needs a login; when getLoginRequire
        // is false the code falls through and relogs whatever account is stored.
        if (getLoginRequire()) {
            String entityId = mvConnectionInfo.getEntityID();
            MdsBaseManager manager = getMsdManager();
            // A null manager is treated like a channel without default login and takes the else
            // branch. With default login active, an account that starts with the entity id is
            // skipped here, so only accounts without that prefix are relogged.
            if (manager != null && manager.isDefaultChannelLogin()) {
                if (mvAcc.startsWith(entityId)) {
                    Logr.d("###ws is Login skip guest relogin");
                    return;
                }
            } else {
                
                // Without default login, accounts lacking the entity-id prefix are skipped;
                // accounts with the prefix are relogged unless the manager reports a quotes login
                // override.
                if (!mvAcc.startsWith(entityId)) {
                    Logr.d("###ws is not Login skip real acc relogin");
                    return;
                } else {
                    if (manager != null && manager.isQuotesLoginOverride()) {
                        Logr.d("###ws is Login skip guest relogin,need to login");
                        return;
                    }
                }
            }
        }
        
        // Flagged before the request goes out so that reLogon and the code 300 path in the status
        // listener, which both test this flag, do not start another login; the callbacks below and
        // the login case in extractMessage clear it.
        mvReLogining = true;
        Logr.e("###mds doReLogin");
        // When already on the main looper the login is sent directly; otherwise it is posted to
        // mvHandler so the request and its callback are created on the handler's thread.
        if (isMainLooper()) {
            // On success the server's LoginResp is passed to notifyDeliverReLogon before the base
            // callback runs, so relogon listeners see the new session data.
            doLogin(new MdsCallback() {
                
                @Override
                protected void onLoginSuccess(LoginResp resp) {
                    Logr.e("###mds login complete 1");
                    mvReLogining = false;
                    notifyDeliverReLogon(resp);
                    super.onLoginSuccess(resp);
                }
                
                // A timeout still ends the relogin: the flag is cleared and listeners get a
                // LoginResp carrying only the channel code and manager name, with no return code
                // set here, so they can tell the attempt finished without a session.
                @Override
                protected void onTimeout(UIModelBase request) {
                    
                    Logr.e("###mds login complete 2");
                    mvReLogining = false;
                    LoginResp resp = new LoginResp();
                    resp.setCnnName(mvCnnChannel.getCode());
                    resp.setCnnManagerName(getCnnManagerName());
                    notifyDeliverReLogon(resp);
                    super.onTimeout(request);
                }
            });
        } else {
            // Same pair of callbacks as the direct branch; only the thread that calls doLogin
            // differs.
            mvHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    doLogin(new MdsCallback() {
                        
                        @Override
                        protected void onLoginSuccess(LoginResp resp) {
                            Logr.e("###mds login complete 3");
                            mvReLogining = false;
                            notifyDeliverReLogon(resp);
                            super.onLoginSuccess(resp);
                        }
                        
                        @Override
                        protected void onTimeout(UIModelBase request) {
                            Logr.e("###mds login complete 4");
                            mvReLogining = false;
                            LoginResp resp = new LoginResp();
                            resp.setCnnName(mvCnnChannel.getCode());
                            resp.setCnnManagerName(getCnnManagerName());
                            notifyDeliverReLogon(resp);
                            super.onTimeout(request);
                        }
                    });
                    
                }
            });
        }
        
    }
    
    /**
     * Maps one bull or bear distribution bucket to a UI item. A null bucket becomes an item with
     * zero turnover and zero volume, so the distribution lists built in the trade-distribution
     * case always get three entries each on success.
     */
    private MdsBullBearItemResp toBullBearItem(MDSBullBearQueueItemResp item) {
        
        MdsBullBearItemResp resp = new MdsBullBearItemResp();
        resp.setTurnover(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getTurnover()));
        resp.setVol(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getVol()));
        return resp;
    }
    
    /**
     * Converts one period's financial statements into UI loop items tagged with reportType (S1,
     * S2, S3, Q4 or S4 at the call sites). A null or empty input returns a fresh empty list, so
     * callers can test size without null checks. Each input item yields exactly one output item;
     * each of its five sections is only filled when present in the source, and missing sections
     * stay unset on the UI item.
     */
    private List buildFinancialReportList(List<MDSFinancialReportSInfoResp> datas, String reportType) {
        
        List results = new ArrayList();
        
        if (Utils.isNullOrEmpty(datas)) {
            return results;
        }
        for (MDSFinancialReportSInfoResp item : datas) {
            
            MdsFinancialReportSInfoLoopResp resultItem = new MdsFinancialReportSInfoLoopResp();
            
            resultItem.setReportType(reportType);
            
            // Cash-flow fields are copied one for one, each parsed from its string form with
            // Utils.parseBigDecimal.
            MDSCashFlowInfoResp cashFlowInfo = item.getCashFlowInfo();
            if (cashFlowInfo != null) {
                MdsCashFlowInfoResp cashFlowResp = new MdsCashFlowInfoResp();
                
                cashFlowResp.setNetCashFlowFromFinancing(Utils.parseBigDecimal(cashFlowInfo
                            .getNetCashFlowFromFinancing()));
                cashFlowResp.setNetCashFlowFromInvesting(Utils.parseBigDecimal(cashFlowInfo
                            .getNetCashFlowFromInvesting()));
                cashFlowResp.setNetCashFlowFromOperating(Utils.parseBigDecimal(cashFlowInfo
                            .getNetCashFlowFromOperating()));
                cashFlowResp.setIncreaseInCash(Utils.parseBigDecimal(cashFlowInfo.getIncreaseInCash()));
                cashFlowResp.setNetCashFlowDueToChangeInExchangeRate(Utils.parseBigDecimal(cashFlowInfo
                            .getNetCashFlowDueToChangeInExchangeRate()));
                cashFlowResp.setCashAtBeginningOfYear(Utils.parseBigDecimal(cashFlowInfo
                            .getCashAtBeginningOfYear()));
                cashFlowResp.setCashAtEndOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtEndOfYear()));
                
                resultItem.setCashFlowInfo(cashFlowResp);
            }
            
            MDSBalanceSheetResp balanceSheet = item.getBalanceSheet();
            if (balanceSheet != null) {
                MdsBalanceSheetResp balanceSheetResp = new MdsBalanceSheetResp();
                
                balanceSheetResp.setCashAndShortTermFunds(Utils.parseBigDecimal(balanceSheet
                            .getCashAndShortTermFunds()));
                balanceSheetResp.setOtherCurrentAssets(Utils.parseBigDecimal(balanceSheet.getOtherCurrentAssets()));
                
                balanceSheetResp.setFixedAssets(Utils.parseBigDecimal(balanceSheet.getFixedAssets()));
                
                balanceSheetResp.setIntangibleAssets(Utils.parseBigDecimal(balanceSheet.getIntangibleAssets()));
                
                balanceSheetResp.setOtherAssets(Utils.parseBigDecimal(balanceSheet.getOtherAssets()));
                
                balanceSheetResp.setPayables(Utils.parseBigDecimal(balanceSheet.getPayables()));
                
                // Kept in a local because the same value is needed again below to derive current
                // liabilities.
                NBigDecimal otherCurrentLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherCurrentLiabilities());
                balanceSheetResp.setOtherCurrentLiabilities(otherCurrentLiabilities);
                
                // Likewise reused to derive non-current liabilities.
                NBigDecimal otherLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherLiabilities());
                balanceSheetResp.setOtherLiabilities(otherLiabilities);
                
                BigDecimal longTermDebt = Utils.parseBigDecimal(balanceSheet.getLongTermDebt());
                BigDecimal shortTermDebt = Utils.parseBigDecimal(balanceSheet.getShortTermDebt());
                balanceSheetResp.setLongTermDebt(longTermDebt);
                balanceSheetResp.setShortTermDebt(shortTermDebt);
                
                // Current and non-current liabilities are not read from the message but summed
                // here: current = short-term debt + other current liabilities, non-current =
                // long-term debt + other liabilities. Example: short-term debt 120 and other
                // current liabilities 30 give current liabilities 150.
                BigDecimal currentLiability = shortTermDebt.add(otherCurrentLiabilities);
                BigDecimal nonCurrentLiability = longTermDebt.add(otherLiabilities);
                balanceSheetResp.setCurrentLiabilities(currentLiability);
                balanceSheetResp.setNonCurrentLiabilities(nonCurrentLiability);
                
                balanceSheetResp.setShareHoldersEquity(Utils.parseBigDecimal(balanceSheet.getShareHoldersEquity()));
                
                balanceSheetResp.setMinorityEquity(Utils.parseBigDecimal(balanceSheet.getMinorityEquity()));
                
                balanceSheetResp.setInventory(Utils.parseBigDecimal(balanceSheet.getInventory()));
                
                balanceSheetResp.setReceivables(Utils.parseBigDecimal(balanceSheet.getReceivables()));
                
                balanceSheetResp.setShareCapital(Utils.parseBigDecimal(balanceSheet.getShareCapital()));
                
                balanceSheetResp.setReserve(Utils.parseBigDecimal(balanceSheet.getReserve()));
                
                balanceSheetResp.setDerivativesAsset(Utils.parseBigDecimal(balanceSheet.getDerivativesAsset()));
                balanceSheetResp.setPeersDepositAssets(Utils.parseBigDecimal(balanceSheet.getPeersDepositAssets()));
                balanceSheetResp.setTotalAssets(Utils.parseBigDecimal(balanceSheet.getTotalAssets()));
                
                balanceSheetResp.setDerivativesDebt(Utils.parseBigDecimal(balanceSheet.getDerivativesDebt()));
                balanceSheetResp.setPeersDepositDebt(Utils.parseBigDecimal(balanceSheet.getPeersDepositDebt()));
                balanceSheetResp.setSubordinatedDebt(Utils.parseBigDecimal(balanceSheet.getSubordinatedDebt()));
                // The UI total-debt field is filled from the source's total-liabilities getter, so
                // it holds total liabilities rather than a sum of the debt fields above.
                balanceSheetResp.setTotalDebt(Utils.parseBigDecimal(balanceSheet.getTotalLiabiliites()));
                balanceSheetResp.setCustomerDeposits(Utils.parseBigDecimal(balanceSheet.getCustomerDeposits()));
                
                resultItem.setBalanceSheet(balanceSheetResp);
            }
            
            MDSProfitLossResp profitLossCas = item.getProfitLoss();
            if (profitLossCas != null) {
                
                MdsProfitLossResp profitLossRes = new MdsProfitLossResp();
                
                profitLossRes.setGrossProfit(Utils.parseBigDecimal(profitLossCas.getGrossProfit()));
                profitLossRes.setSellingExpenses(Utils.parseBigDecimal(profitLossCas.getSellingExpenses()));
                profitLossRes.setAdministrativeExpenses(Utils.parseBigDecimal(profitLossCas
                            .getAdministrativeExpenses()));
                
                profitLossRes.setDepreciation(Utils.parseBigDecimal(profitLossCas.getDepreciation()));
                
                profitLossRes.setRandDExpenses(Utils.parseBigDecimal(profitLossCas.getRandDExpenses()));
                
                profitLossRes.setFinancingCost(Utils.parseBigDecimal(profitLossCas.getFinancingCost()));
                
                profitLossRes.setOperatingProfitLoss(Utils.parseBigDecimal(profitLossCas.getOperatingProfitLoss()));
                
                profitLossRes.setProfitLossBeforeTaxation(Utils.parseBigDecimal(profitLossCas
                            .getProfitLossBeforeTaxation()));
                
                profitLossRes.setTaxation(Utils.parseBigDecimal(profitLossCas.getTaxation()));
                
                profitLossRes.setCostOfSales(Utils.parseBigDecimal(profitLossCas.getCostOfSales()));
                
                profitLossRes.setMinorityInterests(Utils.parseBigDecimal(profitLossCas.getMinorityInterests()));
                
                profitLossRes.setNetProfitLoss(Utils.parseBigDecimal(profitLossCas.getNetProfitLoss()));
                
                profitLossRes.setBasicEarnPerShare(Utils.parseBigDecimal(profitLossCas.getBasicEarnPerShare()));
                
                profitLossRes.setDividendPerShare(Utils.parseBigDecimal(profitLossCas.getDividendPerShare()));
                
                profitLossRes.setTurnover(Utils.parseBigDecimal(profitLossCas.getTurnover()));
                
                resultItem.setProfitLoss(profitLossRes);
            }
            
            MDSBasicInformationResp basicInfoCas = item.getBasicInformation();
            if (basicInfoCas != null) {
                MdsBasicInformationResp basicInfoRes = new MdsBasicInformationResp();
                // The UI report-announced date is filled from the source's year-end date, not from
                // a separate announcement field.
                basicInfoRes.setReportAnnouncedDate(basicInfoCas.getYearEndDate());
                basicInfoRes.setReportCurrency(basicInfoCas.getReportCurrency());
                resultItem.setBasicInformation(basicInfoRes);
            }
            
            MDSFinancialRatioResp financialRatioCas = item.getFinancialRatio();
            if (financialRatioCas != null) {
                
                MdsFinancialRatioResp financialRatioRes = new MdsFinancialRatioResp();
                
                financialRatioRes.setCurrentRatio(Utils.parseBigDecimal(financialRatioCas.getCurrentRatio()));
                
                financialRatioRes.setReturnOnEquity(Utils.parseBigDecimal(financialRatioCas.getReturnOnEquity()));
                
                financialRatioRes.setReturnOnTotalAssets(Utils.parseBigDecimal(financialRatioCas
                            .getReturnOnTotalAssets()));
                
                financialRatioRes.setQuickRatio(Utils.parseBigDecimal(financialRatioCas.getQuickRatio()));
                
                financialRatioRes.setOperatingMargin(Utils.parseBigDecimal(financialRatioCas.getOperatingMargin()));
                
                financialRatioRes.setProfitMarginBeforeTax(Utils
                            .parseBigDecimal(financialRatioCas.getProfitMarginBeforeTax()));
                
                financialRatioRes.setGrossProfitRatio(Utils.parseBigDecimal(financialRatioCas.getGrossProfitRatio()));
                financialRatioRes.setEarnPerShare(Utils.parseBigDecimal(financialRatioCas.getEarnPerShare()));
                financialRatioRes.setNetAssetPerShare(Utils.parseBigDecimal(financialRatioCas.getNetAssetPerShare()));
                resultItem.setFinancialRatio(financialRatioRes);
            }
            
            results.add(resultItem);
        }
        
        return results;
        
    }
    
    /**
     * Builds one metric's ranking for the industry-rank view. Each server row is read as [exchange
     * id, security code, value]; the value is parsed first so it can decide whether the row is
     * kept, and kept rows stay in server order. Names come from nameList, so the name table must
     * be built before this is called. A null item or empty datas returns an empty list.
     */
    private List buildIndustryRankItems(MDSDetailIndustryRankReportItemResp item, List nameList,
            FinanceReportType valueType) {
        
        List result = new ArrayList();
        if (item == null || Utils.isNullOrEmpty(item.getDatas())) {
            return result;
        }
        for (List<String> data : item.getDatas()) {
            
            // Parsed before the filter because the filter needs it; the row's market and symbol
            // are only resolved for rows that pass.
            BigDecimal value = Utils.parseBigDecimal(data.get(2));
            
            // negative PE / PB values may be skipped
            if ((valueType != FinanceReportType.PriceEarnRatio && valueType != FinanceReportType.PriceBookRatio)
                        || !this.isProfileRankingIgnoreLessThanZero() || value.compareTo(BigDecimal.ZERO) >= 0) {
                MdsDetailIndustryRankItemResp rankItem = new MdsDetailIndustryRankItemResp();
                
                // The exchange text becomes a MarketID, and that market drives both the symbol
                // formatting and the name lookup, so the symbol passed to findStockDesc has the
                // same format as the ones stored in the name list.
                MDSExchangeID exchangeID = this.getExchangeID(data.get(0));
                MarketID marketId = this.toMarketID(exchangeID);
                String symbol = this.formatStockCode(data.get(1), marketId);
                
                rankItem.setMarketCode(marketId.getCode());
                rankItem.setSymbolCode(symbol);
                rankItem.setValue(value);
                rankItem.setDesp(this.findStockDesc(marketId, symbol, nameList));
                
                result.add(rankItem);
            }
            
        }
        return result;
    }
    
    /**
     * Linear scan of the industry-rank name list for the first entry with the same MarketID and a
     * case-insensitive equal symbol, returning its description in the current language. An empty
     * or null list, or no match, gives an empty string rather than null. Every element is cast to
     * MdsDetailIndustryRankNameLoopResp, which is what the industry-rank case passes in; the cost
     * is rows times names per metric.
     */
    private String findStockDesc(MarketID marketId, String symbol, List nameList) {
        if (!Utils.isNullOrEmpty(nameList)) {
            for (Object data : nameList) {
                MdsDetailIndustryRankNameLoopResp name = (MdsDetailIndustryRankNameLoopResp) data;
                
                MarketID logginMarketID = name.getMarketID();
                String loginSymbol = name.getSymbolCode();
                if (marketId == logginMarketID && symbol.equalsIgnoreCase(loginSymbol)) {
                    return name.getDesc(this.getLanguage());
                }
            }
        }
        return "";
    }
    
    /**
     * Sends a LOGIN request built from the stored account, device and connection settings. With no
     * stored account it does not contact the server at all and reports a success LoginResp
     * straight to the callback, so callers waiting on a login always get an answer.
     */
    private void doLogin(final MdsCallback callback) {
        if (Utils.isNullOrEmpty(mvAcc)) {
            Logr.d("*****mds logon empty acc skip");
            
            if (callback != null) {
                LoginResp resp = new LoginResp();
                resp.setCnnManagerName(this.getCnnManagerName());
                resp.setCnnName(mvCnnChannel.getCode());
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                callback.notifyLogin(resp);
            }
            
            return;
        }
        // Cleared before sending so getSessionID returns empty until the login reply supplies a
        // new id; a failed login leaves it empty.
        this.sessionId = "";
        MDSMessageLoginReq loginReq = new MDSMessageLoginReq();
        // The request carries no session id, since the old one is being replaced.
        loginReq.setIncludeSessionID(false);
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();

        // The token is derived from the account by the base class's genToken, and the device id
        // doubles as the push id.
        loginData.setToken(genToken(mvAcc));
        loginData.setPushId(mvDeviceID);
        loginData.setDevice("Android");
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        
        // Marked as a dummy login when the manager is not in default-channel login; this line
        // calls getMsdManager without the null check doReLogin uses.
        if (!getMsdManager().isDefaultChannelLogin()) {
            loginData.setIsDummy("Y");
        }
        // Agreement is sent as Y or N from the value given to logon, which logout resets to false;
        // entity and passcode come from the connection info, and the language code is lowercased.
        loginData.setAgreement(mvAgreed ? "Y" : "N");
        loginData.setEntity(mvConnectionInfo.getEntityID());
        loginData.setPasscode(mvConnectionInfo.getPassCode());
        loginData.setPushRefId(mvPushRefID);
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        loginReq.setLoginData(loginData);
        // The account is the request ID, and the message type is the enum constant's name; the
        // reply is matched back to this callback through its request id in mvSnapshotCallbacks.
        loginReq.setID(mvAcc);
        loginReq.setMsgType(MDSMsgType.LOGIN.name());
        Logr.d("*****mds login message send:" + this.mvReLogining);
        this.sendMessage(loginReq, callback);
    }
    
    /**
     * Handles one decoded message. It looks up the listener registered under the message's request
     * id, switches on the message type to build the matching UI model, and notifies that listener
     * by its type. isDeletCallBack decides whether afterReceived removes the listener: it starts
     * true, takes callback.isDestroy() when a listener exists, and some cases replace it. Any
     * exception is printed and logged, never rethrown, and the finally block still runs.
     */
    @Override
    protected void extractMessage(MDSMessageBaseResp messageResp) {
        // Defaults to removal, so a message with no registered listener is still cleaned up by
        // afterReceived.
        boolean isDeletCallBack = true;
        String reqId = "";
        try {
            reqId = messageResp.getReqId();
            // Null when nothing is registered for this request id; cases that deliver check
            // instanceof or null before notifying, except the news case, which casts directly.
            MdsListener callback = this.mvSnapshotCallbacks.get(reqId);
            if (callback != null) {
                isDeletCallBack = callback.isDestroy();
            }
            // Each case below casts messageResp to the concrete response class its type is decoded
            // into, so a mismatch between type and class lands in the catch block.
            MDSMsgType msgType = messageResp.getMDSMsgType();
            // cases are MDSMsgType ordinals
            switch (msgType.ordinal()) {
            // Login reply. setGenUIModel copies the generic status fields first, and
            // getResponseStatus on the UI model is then what separates success from failure.
            case 1:
                MDSMessageLoginResp loginResp = (MDSMessageLoginResp) messageResp;
                LoginResp uiLoginResp = new LoginResp();
                setGenUIModel(loginResp, uiLoginResp);
                if (uiLoginResp.getResponseStatus() == ResponseStatus.Success) {
                    // On success the session id is written in three places: the UI response, this
                    // processor's sessionId and the manager, so getSessionID and the manager stay
                    // in step.
                    if (loginResp.getDetail() != null) {
                        uiLoginResp.setSessionID(loginResp.getDetail().getData());
                        this.sessionId = loginResp.getDetail().getData();
                        this.getMsdManager().setSessionID(loginResp.getDetail().getData());
                    }
                    
                    // Each market's quote service level is set on the manager only when the reply
                    // names one; markets missing from the reply keep whatever level the manager
                    // already had.
                    if (loginResp.getService() != null) {
                        if (!Utils.isNullOrEmpty(loginResp.getService().getHK())) {
                            this.getMsdManager().setStockQuoteType(
                                    MarketID.HKEX,
                                    StockQuoteType.getStockQuoteTypeByCode1(loginResp.getService().getHK()));
                        }
                        
                        if (!Utils.isNullOrEmpty(loginResp.getService().getSZ())) {
                            this.getMsdManager().setStockQuoteType(
                                    MarketID.SZMK,
                                    StockQuoteType.getStockQuoteTypeByCode1(loginResp.getService().getSZ()));
                        }
                        
                        if (!Utils.isNullOrEmpty(loginResp.getService().getSH())) {
                            this.getMsdManager().setStockQuoteType(
                                    MarketID.MAMK,
                                    StockQuoteType.getStockQuoteTypeByCode1(loginResp.getService().getSH()));
                        }
                        
                        if (!Utils.isNullOrEmpty(loginResp.getService().getXNYS())) {
                            this.getMsdManager().setStockQuoteType(
                                    MarketID.USEX,
                                    StockQuoteType.getStockQuoteTypeByCode1(loginResp.getService().getXNYS()));
                        }
                        
                        if (!Utils.isNullOrEmpty(loginResp.getService().getSGX())) {
                            this.getMsdManager().setStockQuoteType(
                                    MarketID.SGX,
                                    StockQuoteType.getStockQuoteTypeByCode1(loginResp.getService().getSGX()));
                        }
                        
                        if (!Utils.isNullOrEmpty(loginResp.getService().getSG())) {
                            this.getMsdManager().setStockQuoteType(
                                    MarketID.SGEX,
                                    StockQuoteType.getStockQuoteTypeByCode1(loginResp.getService().getSG()));
                        }
                    }
                    
                    // The disclaimer is shown whenever the accept field is non-empty, whatever its
                    // text; title and content are copied as they are.
                    if (loginResp.getAgreement() != null) {
                        uiLoginResp.setShowDisclaimer(!Utils.isNullOrEmpty(loginResp.getAgreement().getAccept()) ? "Y"
                                    : "N");
                        
                        uiLoginResp.setDisclaimerContent(loginResp.getAgreement().getContent());
                        uiLoginResp.setDisclaimerTitle(loginResp.getAgreement().getTitle());
                    }
                    
                    // Relogin support is switched on by any successful login.
                    uiLoginResp.setExtSess(loginResp.getExtSess());
                    this.mvSupportReLogin = true;
                } else {
                    // On failure relogin support stays on, except when the error code is exactly
                    // "417", which turns it off.
                    this.mvSupportReLogin = !"417".equals(uiLoginResp.getErrorCode());
                }
                
                // The listener is notified before mvReLogining is cleared; both the success and
                // failure paths reach this point, so a failed login also ends the relogin state.
                MdsCallback callback1 = (MdsCallback) callback;
                if (callback1 != null) {
                    callback1.notifyLogin(uiLoginResp);
                }
                this.mvReLogining = false;
                break;
            
            // Logout reply: status is copied and forwarded when an MdsCallback is registered;
            // logout itself has already cleared the session without waiting for this.
            case 2:
                MDSMessageLogoutResp logoutResp = (MDSMessageLogoutResp) messageResp;
                LogoutResp uiLogoutResp = new LogoutResp();
                setGenUIModel(logoutResp, uiLogoutResp);
                
                MdsCallback callback3 = (MdsCallback) callback;
                if (callback3 != null) {
                    
                    callback3.notifyLogout(uiLogoutResp);
                }
                
                break;
            
            // Type with ordinal 0 needs no handling; the finally block still applies the removal
            // decision.
            case 0:
                break;
            
            // Session messages. A return code of "401" clears the session in the processor and the
            // manager and, when account, push reference and device id are all stored, starts a
            // relogin. Whatever the code, a waiting MdsCallback is then answered with a bare model
            // marked TimeOut, or Error when the code is "403"; "403" does not clear the session.
            case 19:
            case 79:
                MDSSessionMessageResp sessionMessage = (MDSSessionMessageResp) messageResp;
                if ("401".equals(sessionMessage.getRtnCode())) {
                    this.sessionId = "";
                    this.getMsdManager().setSessionID("");
                    if (!Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPushRefID)
                                && !Utils.isNullOrEmpty(mvDeviceID)) {
                        this.doReLogin();
                        Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
                    }
                    
                }
                
                if (callback instanceof MdsCallback) {
                    
                    MdsCallback callback2 = (MdsCallback) callback;
                    Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));
                    UIModelBase retMsg = new UIModelBase();
                    retMsg.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
                    if ("403".equals(sessionMessage.getRtnCode())) {
                        retMsg.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    }
                    
                    retMsg.setCnnName(this.mvCnnChannel.getCode());
                    retMsg.setCnnManagerName(this.getCnnManagerName());
                    callback2.notifyTimeout(retMsg);
                }
                
                break;
            
            // Simple price messages. The response always carries a one-element quote list; on
            // failure that quote has only its quote type set. real is turned into 1 or 0 from the
            // message's text flag.
            case 6:
            case 7:
                MDSSimplePriceInfoResp simplePriceInfo = (MDSSimplePriceInfoResp) messageResp;
                MdsQuotesResp quotesSResp = new MdsQuotesResp();
                setGenUIModel(simplePriceInfo, quotesSResp);
                quotesSResp.setChannel(ServerChannel.MDS);
                int simpleReal = Utils.parseBoolean(simplePriceInfo.getReal()) ? 1 : 0;
                quotesSResp.setReal(simpleReal);
                // The time stamp is the local clock when the message was handled, not the server
                // time; the server time goes into the quote's last-update below.
                quotesSResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                List<MdsQuoteInfoResp> simpleQuotes = new ArrayList<MdsQuoteInfoResp>();
                MdsQuoteInfoResp simpleQuote = new MdsQuoteInfoResp();
                simpleQuote.setQuoteType(MdsQuoteType.SimplePrice);
                
                if (quotesSResp.getResponseStatus() == ResponseStatus.Success) {
                    simpleQuote.setReal(simpleReal);
                    // The server's timestamp text is parsed as a long and turned into a Date, and
                    // updateQuoteTradeDate records it against the quote's market.
                    Date updateDate = Utils.parseDate(Utils.parseLong(simplePriceInfo.getDateTimestamp()));
                    simpleQuote.setLastUpdate(updateDate);
                    simpleQuote.setMarketID(this.toMarketID(simplePriceInfo.getExchangeID()).getCode());
                    simpleQuote.setSymbol(this.formatStockCode(simplePriceInfo.getCode(),
                            this.toMarketID(simplePriceInfo.getExchangeID())));
                    this.updateQuoteTradeDate(simpleQuote.getMarketID(), updateDate);
                    simpleQuote.setDesc(simplePriceInfo.getDespBy(this.getLanguage()));
                    simpleQuote.setENName(Utils.trim(simplePriceInfo.getENName()));
                    simpleQuote.setSCName(Utils.trim(simplePriceInfo.getSCName()));
                    simpleQuote.setTCName(Utils.trim(simplePriceInfo.getTCName()));
                    simpleQuote.setTradeStatus(MarketTradeStatus.getTradeStatusBy(simplePriceInfo.getStatus()));
                    // A last price that parses to zero is replaced by the previous close so the
                    // quote does not show zero before the first trade. compareTo is used, so "0",
                    // "0.00" and "0.000" all count. Example: last "0.00" and prevClose "12.34"
                    // give a last price of "12.34".
                    String lastPrice = simplePriceInfo.getLast();
                    NBigDecimal nLast = Utils.parseBigDecimal(simplePriceInfo.getLast());
                    if (BigDecimal.ZERO.compareTo(nLast) == 0) {
                        lastPrice = simplePriceInfo.getPrevClose();
                    }
                    
                    simpleQuote.setLastPrice(lastPrice);
                    simpleQuote.setPrevClosePrice(simplePriceInfo.getPrevClose());
                    simpleQuote.setTurnover(simplePriceInfo.getTurnover());
                    // Best ask and bid are optional; when missing, those quote fields stay unset.
                    if (simplePriceInfo.getBestAsk() != null) {
                        simpleQuote.setAskPrice(Utils.parseBigDecimal(simplePriceInfo.getBestAsk().getPrice()));
                        simpleQuote.setAskQty(Utils.parseBigDecimal(simplePriceInfo.getBestAsk().getQty()));
                    }
                    
                    if (simplePriceInfo.getBestBid() != null) {
                        simpleQuote.setBidPrice(Utils.parseBigDecimal(simplePriceInfo.getBestBid().getPrice()));
                        simpleQuote.setBidQty(Utils.parseBigDecimal(simplePriceInfo.getBestBid().getQty()));
                    }
                    simpleQuote.setSymbolType(SymbolType.Stock);
                    simpleQuote.setIsLast(simplePriceInfo.isLast());
                }
                
                simpleQuotes.add(simpleQuote);
                quotesSResp.setQuote(simpleQuotes);
                
                // Snapshot requests get notifySnapshotQuotes and streaming subscriptions get
                // onStreamingQuotesChanged; any other listener type receives nothing.
                if (callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifySnapshotQuotes(quotesSResp);
                } else if (callback instanceof MdsStreamQuotesListener) {
                    MdsStreamQuotesListener listener = (MdsStreamQuotesListener) callback;
                    listener.onStreamingQuotesChanged(quotesSResp);
                }
                
                // Removal follows the message's last flag, so a request answered in several
                // messages keeps its listener until the final one, overriding the isDestroy value
                // read at the top.
                isDeletCallBack = simplePriceInfo.isLast();
                break;
            
            // Detailed quote messages, filled into one MdsQuoteResp. On failure the quote carries
            // only its Snapshot type.
            case 9:
            case 10:
            case 11:
                MDSPriceInfoDetailResp priceInfoDetail = (MDSPriceInfoDetailResp) messageResp;
                MdsQuoteResp quotesResp = new MdsQuoteResp();
                setGenUIModel(priceInfoDetail, quotesResp);
                quotesResp.setChannel(ServerChannel.MDS);
                quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                MdsQuoteInfoResp quote = new MdsQuoteInfoResp();
                quote.setQuoteType(MdsQuoteType.Snapshot);
                if (quotesResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    SymbolType.Stock.getValue3();
                    // Same zero-last fallback as the simple price case: a zero last price is shown
                    // as the previous close.
                    String lastTradePrice = priceInfoDetail.getLast();
                    NBigDecimal nLast = Utils.parseBigDecimal(priceInfoDetail.getLast());
                    if (BigDecimal.ZERO.compareTo(nLast) == 0) {
                        lastTradePrice = priceInfoDetail.getPrevClose();
                    }
                    
                    quotesResp.setReal(priceInfoDetail.getReal());
                    // Marks the quote so its last-update time is refreshed from this message.
                    quote.setRefreshLastUpdate(true);
                    Date lastUpdate = Utils.parseDate(Utils.parseLong(priceInfoDetail.getDateTimestamp()));
                    quote.setLastUpdate(lastUpdate);
                    quote.setReal(priceInfoDetail.getReal());
                    quote.setType(priceInfoDetail.getType());
                    quote.setLevel(priceInfoDetail.getLevel());
                    quote.setMarketID(this.toMarketID(priceInfoDetail.getExchangeID()).getCode());
                    quote.setSymbol(this.formatStockCode(priceInfoDetail.getCode(),
                            this.toMarketID(priceInfoDetail.getExchangeID())));
                    this.updateQuoteTradeDate(quote.getMarketID(), lastUpdate);
                    quote.setDesc(priceInfoDetail.getDespBy(this.getLanguage()));
                    quote.setLotSize(priceInfoDetail.getLotSize());
                    quote.setTradeStatus(MarketTradeStatus.getTradeStatusBy(priceInfoDetail.getStatus()));
                    quote.setLastPrice(lastTradePrice);
                    quote.setLowestPrice(priceInfoDetail.getLow());
                    quote.setHighestPrice(priceInfoDetail.getHigh());
                    quote.setWeekHigh52W(priceInfoDetail.getW52High());
                    quote.setWeekLow52W(priceInfoDetail.getW52Low());
                    quote.setOpenPrice(Utils.parseBigDecimal(priceInfoDetail.getOpen()));
                    quote.setPrevClosePrice(priceInfoDetail.getPrevClose());
                    quote.setVolume(priceInfoDetail.getVol());
                    quote.setVolumeRate(Utils.parseBigDecimal(priceInfoDetail.getVolumeRate()));
                    quote.setTurnover(priceInfoDetail.getTurnover());
                    quote.setTurnoverRate(Utils.parseBigDecimal(priceInfoDetail.getTurnoverRate()));
                    quote.setMinPriceDiff(Utils.parseBigDecimal(priceInfoDetail.getMinPriceDiff()));
                    quote.setRateRatio(priceInfoDetail.getRateRatio());
                    // One depth is computed from both sides so the bid and ask queues are built
                    // with the same number of rows and line up in the UI.
                    int qSize = this.getMaxQueueCount(priceInfoDetail.getBidList(), priceInfoDetail.getAskList());
                    quote.setBidQueue(this.genBidAskQueue(priceInfoDetail.getBidList(), qSize));
                    quote.setAskQueue(this.genBidAskQueue(priceInfoDetail.getAskList(), qSize));
                    quote.setSCName(Utils.trim(priceInfoDetail.getSCName()));
                    quote.setTCName(Utils.trim(priceInfoDetail.getTCName()));
                    quote.setENName(Utils.trim(priceInfoDetail.getENName()));
                    // The trading status text must exactly match a TradingSecSessionStatus
                    // constant name; anything else, including null, throws inside valueOf, the
                    // stack trace is printed, and the quote keeps UnKnown.
                    TradingSecSessionStatus status = TradingSecSessionStatus.UnKnown;
                    try {
                        status = Enum.valueOf(TradingSecSessionStatus.class, priceInfoDetail.getTradingStatus());
                    } catch (Exception e) {
                        
                        e.printStackTrace();
                    }
                    
                    quote.setTradingSecStatus(status);
                    quote.setIsCAS(priceInfoDetail.getIsCAS());
                    quote.setIsVCM(priceInfoDetail.getIsVCM());
                    quote.setIsPOS(priceInfoDetail.getIsPOS());
                    // IEV and IEP are set in three passes, each overwriting only with non-empty
                    // values: first the top-level fields, then the CAS block, then the POS block.
                    // Example: top-level IEP 10.0, CAS IEP 10.2 and POS IEP 10.4 leave 10.4.
                    String casIEV = priceInfoDetail.getIEV();
                    if (!Utils.isNullOrEmpty(casIEV)) {
                        quote.setIEV(casIEV);
                    }
                    String casIEP = priceInfoDetail.getIEP();
                    if (!Utils.isNullOrEmpty(casIEP)) {
                        quote.setIEP(casIEP);
                    }
                    MDSMsgCASResp cas = priceInfoDetail.getCAS();
                    if (cas != null) {
                        String c_iep = cas.getIEP();
                        if (!Utils.isNullOrEmpty(c_iep)) {
                            quote.setIEP(c_iep);
                        }
                        
                        String c_iev = cas.getIEV();
                        if (!Utils.isNullOrEmpty(c_iev)) {
                            quote.setIEV(c_iev);
                        }
                        
                        // The CAS block is mapped to a CASInfoResp with reference, limit prices
                        // and order imbalance, all as strings.
                        CASInfoResp uiCAS = new CASInfoResp();
                        uiCAS.setReferencePrice(cas.getRef());
                        uiCAS.setLowerPrice(cas.getLower());
                        uiCAS.setUpperPrice(cas.getUpper());
                        uiCAS.setOrderImbalanceDirection(cas.getImbDir());
                        uiCAS.setOrderImbalanceQuantity(cas.getImbQty());
                        quote.setCASInfo(uiCAS);
                        
                    }
                    
                    // The VCM block maps reference, lower and upper prices and the cooling-off
                    // start and end times.
                    if (priceInfoDetail.getVCM() != null) {
                        VCMInfoResp uiVCM = new VCMInfoResp();
                        uiVCM.setVCMReferencePrice(priceInfoDetail.getVCM().getRef());
                        uiVCM.setVCMLowerPrice(priceInfoDetail.getVCM().getLower());
                        uiVCM.setVCMUpperPrice(priceInfoDetail.getVCM().getUpper());
                        uiVCM.setCoolingOffStartTime(priceInfoDetail.getVCM().getCoStime());
                        uiVCM.setCoolingOffEndTime(priceInfoDetail.getVCM().getCoEtime());
                        quote.setVCMInfoResp(uiVCM);
                    }
                    
                    MDSMsgPOSResp pos = priceInfoDetail.getPOS();
                    if (pos != null) {
                        String iev = pos.getIEV();
                        if (!Utils.isNullOrEmpty(iev)) {
                            quote.setIEV(iev);
                        }
                        
                        String iep = pos.getIEP();
                        if (!Utils.isNullOrEmpty(iep)) {
                            quote.setIEP(iep);
                        }
                        
                        POSInfoResp uiPos = new POSInfoResp();
                        uiPos.setBuyLowerPrice(pos.getBuyLower());
                        uiPos.setBuyUpperPrice(pos.getBuyUpper());
                        uiPos.setSellLowerPrice(pos.getSellLower());
                        uiPos.setSellUpperPrice(pos.getSellUpper());
                        uiPos.setReferencePrice(pos.getRef());
                        uiPos.setOrderImbalanceDirection(pos.getImbDir());
                        uiPos.setOrderImbalanceQuantity(pos.getImbQty());
                        // The POS band is derived from the buy upper and sell lower prices: upper
                        // is the larger, lower the smaller, both written with String.valueOf on a
                        // double. Example: buy upper 10.5 and sell lower 10.2 give upper "10.5"
                        // and lower "10.2".
                        double upper = Math.max(Utils.parseDouble(pos.getBuyUpper()),
                                Utils.parseDouble(pos.getSellLower()));
                        double lower = Math.min(Utils.parseDouble(pos.getBuyUpper()),
                                Utils.parseDouble(pos.getSellLower()));
                        uiPos.setUpperPrice(String.valueOf(upper));
                        uiPos.setLowerPrice(String.valueOf(lower));
                        
                        quote.setPOSInfoResp(uiPos);
                    }
                    
                    // Broker queue items are tagged with the quote's own market code; the ask side
                    // below does the same, and an empty or null source list leaves that queue
                    // unset.
                    if (!Utils.isNullOrEmpty(priceInfoDetail.getBrokerBids())) {
                        List<MdsBrokerBidAskQueueResp> items = new ArrayList<MdsBrokerBidAskQueueResp>();
                        for (MDSBrokerQueueItem item : priceInfoDetail.getBrokerBids()) {
                            MdsBrokerBidAskQueueResp bidAskqueueItem = new MdsBrokerBidAskQueueResp();
                            bidAskqueueItem.setMarketCode(quote.getMarketID().getCode());
                            bidAskqueueItem.setItem(item.getItem());
                            bidAskqueueItem.setType(item.getType());
                            items.add(bidAskqueueItem);
                        }
                        quote.setBidBrokerQueue(items);
                    }
                    
                    if (!Utils.isNullOrEmpty(priceInfoDetail.getBrokerAsks())) {
                        List<MdsBrokerBidAskQueueResp> items = new ArrayList<MdsBrokerBidAskQueueResp>();
                        for (MDSBrokerQueueItem item : priceInfoDetail.getBrokerAsks()) {
                            MdsBrokerBidAskQueueResp bidAskqueueItem = new MdsBrokerBidAskQueueResp();
                            bidAskqueueItem.setMarketCode(quote.getMarketID().getCode());
                            bidAskqueueItem.setItem(item.getItem());
                            bidAskqueueItem.setType(item.getType());
                            items.add(bidAskqueueItem);
                        }
                        
                        quote.setAskBrokerQueue(items);
                        
                    }
                    
                    // Starts from the quote's own type; a non-empty derivative type further down
                    // replaces it, and the result picks the symbol type.
                    String symbolType = quote.getType();
                    if (priceInfoDetail.getRelativesInfo() != null) {
                        
                        MDSRelativesResp relativesResp = priceInfoDetail.getRelativesInfo();
                        MdsRelativesResp uiRelativesResp = new MdsRelativesResp();
                        if (relativesResp.getAH() != null) {
                            MDSRelativesAHResp rAH = relativesResp.getAH();
                            
                            if (rAH.getSymbol() != null) {
                                MDSSymbolResp rinfo = rAH.getSymbol();
                                uiRelativesResp.setAHMarket(this.toMarketID(rinfo.getExchangeID()).getCode());
                                uiRelativesResp.setAHCode(this.formatStockCode(rinfo.getKey(),
                                        this.toMarketID(rinfo.getExchangeID())));
                            }
                        }
                        // A quote counts as stock-connect when any of the four cross-market
                        // relative entries is present. Those entries are created empty, so only
                        // their presence is recorded, while the A/H and ADR entries carry a market
                        // and symbol.
                        boolean hasStockConnect = false;
                        if (relativesResp.getRelativesHKSH() != null) {
                            MdsRelativesStockResp stockRCnnect = new MdsRelativesStockResp();
                            uiRelativesResp.setRelativesHKSH(stockRCnnect);
                            hasStockConnect = true;
                        }
                        
                        if (relativesResp.getRelativesHKSZ() != null) {
                            MdsRelativesStockResp stockRCnnect = new MdsRelativesStockResp();
                            uiRelativesResp.setRelativesHKSZ(stockRCnnect);
                            hasStockConnect = true;
                        }
                        
                        if (relativesResp.getRelativesSHHK() != null) {
                            MdsRelativesStockResp stockRCnnect = new MdsRelativesStockResp();
                            uiRelativesResp.setRelativesSHHK(stockRCnnect);
                            hasStockConnect = true;
                        }
                        
                        if (relativesResp.getRelativesSZHK() != null) {
                            MdsRelativesStockResp stockRCnnect = new MdsRelativesStockResp();
                            uiRelativesResp.setRelativesSZHK(stockRCnnect);
                            hasStockConnect = true;
                        }
                        
                        // The ADR entry is only created when it has a symbol; the symbol is
                        // formatted for the ADR's own exchange.
                        if (relativesResp.getRelativesADR() != null) {
                            
                            if (relativesResp.getRelativesADR().getSymbol() != null) {
                                MDSSymbolResp rinfo = relativesResp.getRelativesADR().getSymbol();
                                MdsRelativesStockResp stockRCnnect = new MdsRelativesStockResp();
                                stockRCnnect.setRelativeMarketID(this.toMarketID(rinfo.getExchangeID()).getCode());
                                stockRCnnect.setRelativeSymbol(this
                                        .formatStockCode(rinfo.getKey(), this.toMarketID(rinfo.getExchangeID())));
                                uiRelativesResp.setRelativesADR(stockRCnnect);
                            }
                        }
                        
                        quote.setIsStockConnect(hasStockConnect);
                        quote.setRelativesResp(uiRelativesResp);
                    }
                    String subType = "";
                    // Derivative details: date fields are numeric timestamps turned into Dates,
                    // numeric fields are parsed to BigDecimal, and the underlying code is
                    // formatted with the derivative's own exchange id. The sub type is kept for
                    // the bull or bear choice below.
                    if (priceInfoDetail.getDerivativeInfo() != null) {
                        MDSMsgDerivativeResp dInfo = priceInfoDetail.getDerivativeInfo();
                        DerivativeResp uiDerivative = new DerivativeResp();
                        uiDerivative.setAmplitudeExp(dInfo.getAmplitudeExp());
                        uiDerivative.setCall(Utils.parseBigDecimal(dInfo.getCall()));
                        uiDerivative.setExpDate(Utils.parseDate(Utils.parseLong(dInfo.getExpDate())));
                        uiDerivative.setLastDate(Utils.parseDate(Utils.parseLong(dInfo.getLastDate())));
                        uiDerivative.setLeverRatio(Utils.parseBigDecimal(dInfo.getLeverRatio()));
                        uiDerivative.setPremium(Utils.parseBigDecimal(dInfo.getPremium()));
                        uiDerivative.setStreetRatio(Utils.parseBigDecimal(dInfo.getStreetRatio()));
                        uiDerivative.setStreetVol(Utils.parseBigDecimal(dInfo.getStreetVol()));
                        uiDerivative.setStrike(Utils.parseBigDecimal(dInfo.getStrike()));
                        uiDerivative.setLowerStrike(Utils.parseBigDecimal(dInfo.getLowerStrike()));
                        uiDerivative.setStrikeRatio(Utils.parseBigDecimal(dInfo.getStrikeRatio()));
                        uiDerivative.setITRPayment(Utils.parseBigDecimal(dInfo.getITRPayment()));
                        uiDerivative.setOTRPayment(Utils.parseBigDecimal(dInfo.getOTRPayment()));
                        uiDerivative.setSubType(dInfo.getSubType());
                        uiDerivative.setType(dInfo.getType());
                        uiDerivative.setUnderlyingType(dInfo.getUnderlyingType());
                        uiDerivative.setUnderlyingMarket(this.toMarketID(dInfo.getExchangeID()).getCode());
                        uiDerivative.setUnderlyingCode(this.formatStockCode(dInfo.getUnderlyingCode(),
                                this.toMarketID(dInfo.getExchangeID())));
                        uiDerivative.setUnderlying(dInfo.getUnderlying(this.getLanguage()));
                        uiDerivative.setIssuer(dInfo.getIssuer(this.getLanguage()));
                        uiDerivative.setListingDate(Utils.parseDate(Utils.parseLong(dInfo.getListingDate())));
                        uiDerivative.setMoneyness(Utils.parseBigDecimal(dInfo.getMoneyness()));
                        uiDerivative.setBreakEven(Utils.parseBigDecimal(dInfo.getBreakEven()));
                        uiDerivative.setToCall(Utils.parseBigDecimal(dInfo.getToCall()));
                        uiDerivative.setEntitleRatio(Utils.parseBigDecimal(dInfo.getEntitleRatio()));
                        uiDerivative.setDelta(Utils.parseBigDecimal(dInfo.getDelta()));
                        uiDerivative.setEffLeverRatio(Utils.parseBigDecimal(dInfo.getEffLeverRatio()));
                        
                        if (!Utils.isNullOrEmpty(uiDerivative.getType())) {
                            symbolType = uiDerivative.getType();
                        }
                        subType = uiDerivative.getSubType();
                        quote.setDerivativeResp(uiDerivative);
                    }
                    
                    // Chooses the symbol type from the type text. DW and CBBC also set a bullish
                    // or bearish kind from the sub type, and leave it unset when the sub type
                    // matches neither; Warrant always gets the in-line kind; ETF sets only the
                    // symbol type; any other text falls back to Stock.
                    if (SymbolType.DW.getValue3().equals(symbolType)) {
                        quote.setSymbolType(SymbolType.DW);
                        if (WarrantBullBearType.DWBearish.getSubType().equals(subType)) {
                            quote.setBullBearType(WarrantBullBearType.DWBearish);
                        } else if (WarrantBullBearType.DWBullish.getSubType().equals(subType)) {
                            quote.setBullBearType(WarrantBullBearType.DWBullish);
                        }
                        
                    } else if (SymbolType.CBBC.getValue3().equals(symbolType)) {
                        quote.setSymbolType(SymbolType.CBBC);
                        if (WarrantBullBearType.CBBCBearish.getSubType().equals(subType)) {
                            quote.setBullBearType(WarrantBullBearType.CBBCBearish);
                        } else if (WarrantBullBearType.CBBCBullish.getSubType().equals(subType)) {
                            quote.setBullBearType(WarrantBullBearType.CBBCBullish);
                            
                        }
                        
                    } else if (SymbolType.Warrant.getValue3().equals(symbolType)) {
                        quote.setSymbolType(SymbolType.Warrant);
                        quote.setBullBearType(WarrantBullBearType.InlineWarrant);
                        
                    } else if (SymbolType.ETF.getValue3().equals(symbolType)) {
                        quote.setSymbolType(SymbolType.ETF);
                        
                    } else {
                        quote.setSymbolType(SymbolType.Stock);
                    }
                }
                
                quotesResp.setQuote(quote);

                // Snapshot and streaming single-quote listeners are told apart by type; the
                // removal flag is left as read from isDestroy.
                if (callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifySnapshotQuote(quotesResp);
                } else if (callback instanceof MdsStreamQuoteListener) {
                    MdsStreamQuoteListener listener = (MdsStreamQuoteListener) callback;
                    listener.onStreamingQuoteChanged(quotesResp);
                    
                }
                break;
            
            // Index messages. Unlike the other cases, setIndexes is only called on success, so a
            // failed reply reaches the listener with no index list set by this code.
            case 44:
                MDSMessageIndexResp indexMsg = (MDSMessageIndexResp) messageResp;
                MdsIndexResp uiIndexResp = new MdsIndexResp();
                setGenUIModel(indexMsg, uiIndexResp);
                uiIndexResp.setChannel(ServerChannel.MDS);
                uiIndexResp.setReal(Utils.parseBoolean(indexMsg.getReal()) ? 1 : 0);
                uiIndexResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                List<MdsIndexInfoResp> indexItems = new ArrayList<MdsIndexInfoResp>();
                
                if (uiIndexResp.getResponseStatus() == ResponseStatus.Success) {
                    MdsIndexInfoResp indexItem = new MdsIndexInfoResp();
                    
                    MarketID marketID = this.toMarketID(indexMsg.getExchangeID());
                    indexItem.setMarketID(marketID.getCode());
                    String code = indexMsg.getCode();
                    
                    // Markets served only by streaming indexes use the base class's toIndex to
                    // translate the code before it is used as the symbol.
                    if (isOnlyStreamingIndex(marketID)) {
                        code = this.toIndex(code);
                    }
                    
                    // Shanghai and Shenzhen indexes get a formatted stock code as their symbol and
                    // the SHSZIndex type, and their index type is looked up by the formatted
                    // original code. Other markets keep the code as it is and look up the index
                    // type by the raw message code.
                    if (MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
                        code = this.formatStockCode(code, marketID);
                        indexItem.setSymbol(code);
                        indexItem.setSymbolType(SymbolType.SHSZIndex);
                        
                        indexItem.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(this.formatStockCode(
                                indexMsg.getCode(), marketID)));
                        
                    } else {
                        indexItem.setSymbol(code);
                        indexItem.setSymbolType(SymbolType.Index);
                        indexItem.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexMsg.getCode()));
                    }
                    
                    // A zero index value falls back to the previous session close, except for the
                    // four index types listed, which keep the zero value.
                    String priceValue = indexMsg.getPriceValue();
                    NBigDecimal nLast = Utils.parseBigDecimal(indexMsg.getPriceValue());
                    if (BigDecimal.ZERO.compareTo(nLast) == 0) {
                        if (MarketIndexType.CSCSZQ != indexItem.getMarketIndexType()
                                    && MarketIndexType.CSCSHQ != indexItem.getMarketIndexType()
                                    && MarketIndexType.HKCSHQ != indexItem.getMarketIndexType()
                                    && MarketIndexType.HKCSZQ != indexItem.getMarketIndexType()) {
                        
                            priceValue = indexMsg.getPrevSesClose();
                        }
                    }
                    
                    indexItem.setDesp(indexMsg.getDespBy(this.getLanguage()));
                    indexItem.setENName(indexMsg.getENName());
                    indexItem.setSCName(indexMsg.getSCName());
                    indexItem.setTCName(indexMsg.getTCName());
                    indexItem.setVolume(indexMsg.getVolume());
                    indexItem.setTurnover(indexMsg.getTurnover());
                    indexItem.setLastFig(priceValue);
                    indexItem.setHighestPrice(indexMsg.getHigh());
                    indexItem.setLowestPrice(indexMsg.getLow());
                    indexItem.setOpenPrice(indexMsg.getOpen());
                    indexItem.setPrevClosePrice(indexMsg.getPrevSesClose());
                    indexItem.setPriceChange(indexMsg.getNetChgPrevDay());
                    // The server sends the percentage change in percent units; it is divided by
                    // 100 to six decimal places, rounding half up. Example: "1.25" becomes
                    // "0.012500".
                    BigDecimal per100 = new BigDecimal(100);
                    indexItem.setPricePercentChange(String.valueOf(Utils.parseBigDecimal(indexMsg.getNetChgPrevDatPct())
                                .divide(per100, 6, RoundingMode.HALF_UP)));
                    indexItem.setW52Height(indexMsg.getW52High());
                    indexItem.setW52Low(indexMsg.getW52Low());
                    indexItem.setLastUpdate(indexMsg.getTime());
                    indexItem.setIsLast(indexMsg.isLast());
                    indexItems.add(indexItem);
                    
                    uiIndexResp.setIndexes(indexItems);
                }
                if (callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifySnapshotIndexs(uiIndexResp);
                } else if (callback instanceof MdsStreamIndexListener) {
                    MdsStreamIndexListener listener = (MdsStreamIndexListener) callback;
                    listener.onStreamingIndexChanged(uiIndexResp);
                }
                break;
            
            // Chart history. On success the points go in twice: as the raw data list and as a JSON
            // string shaped like {"data": [...]} made with the shared mapper. An empty point list
            // gives null instead of the string, so the UI can tell there is no data.
            case 12:
                MDSChartHistoryResp chartResp = (MDSChartHistoryResp) messageResp;
                MdsQuoteChartResp chartUIResp = new MdsQuoteChartResp();
                setGenUIModel(chartResp, chartUIResp);
                if (chartUIResp.getResponseStatus() == ResponseStatus.Success) {
                    chartUIResp.setSymbol(this.formatStockCode(chartResp.getCode(),
                            this.toMarketID(chartResp.getExchangeID())));
                    chartUIResp.setMarketID(this.toMarketID(chartResp.getExchangeID()));
                    chartUIResp.setChartDataArr(chartResp.getPoints().getDatas());
                    chartUIResp.setChartType(ChartType.getChartType(chartResp.getPeriod()));
                    String data = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartResp.getPoints().getDatas()) + "}";
                    if (data.equals("{\"data\":[]}")){
                        data = null;
                    }
                    chartUIResp.setChartData(data);
                    
                }
                // A non-empty parameter on the snapshot callback replaces the chart type derived
                // from the message period; this happens even when the reply failed.
                if (callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    String chartType = msdCallback.getParam();
                    if (!Utils.isNullOrEmpty(chartType)) {
                        chartUIResp.setChartType(ChartType.getChartType(chartType));
                    }
                    msdCallback.notifySnapshotChart(chartUIResp);
                } else if (callback instanceof MdsStreamChartListener) {
                    MdsStreamChartListener listener = (MdsStreamChartListener) callback;
                    listener.onStreamingChartChanged(chartUIResp);
                }
                
                break;
            
            // News item. Only one news entry is built per message, and the listener is removed
            // only when the message is flagged last, so multi-item news arrives one call at a
            // time.
            case 42:
                MDSMessageNewsResp newsMsg = (MDSMessageNewsResp) messageResp;
                MdsNewsResp uiNewsResp = new MdsNewsResp();
                setGenUIModel(newsMsg, uiNewsResp);
                List<MdsNewsInfoResp> newsItems = new ArrayList<MdsNewsInfoResp>();
                if (uiNewsResp.getResponseStatus() == ResponseStatus.Success) {
                    MdsNewsInfoResp newsItem = new MdsNewsInfoResp();
                    
                    newsItem.setIsLast(newsMsg.isLast());
                    newsItem.setNewsid(newsMsg.getID());
                    newsItem.setTitle(newsMsg.getHeadline());
                    newsItem.setSource(newsMsg.getSource());
                    newsItem.setDatetime(Utils.parseDate(newsMsg.getReleaseTime()));
                    newsItem.setImageUrl(newsMsg.getHeadlineImgLink());
                    newsItem.setMarketID(this.toMarketID(newsMsg.getExchangeID()));
                    // The provider is the market-data category named after the manager's
                    // connection manager name.
                    newsItem.setProviderID(MarketDataCategory.getMarketCategory(this.getMsdManager()
                                .getCnnManagerName()));
                    // The instrument code is the first security code formatted for the message's
                    // exchange. When that code has the form "code|exchange" with both parts
                    // present, it is re-formatted using the exchange after the bar.
                    if (newsMsg.getSecurityCodes() != null && !Utils.isNullOrEmpty(newsMsg.getSecurityCodes())) {
                        String securityCode = newsMsg.getSecurityCodes().get(0);
                        String finalSymbol = this.formatStockCode(securityCode, this.toMarketID(newsMsg.getExchangeID()));
                        newsItem.setInstrumentCode(finalSymbol);
                        if (securityCode != null && securityCode.contains("|")) {
                            String[] values = securityCode.split("\\|");
                            if (values.length > 1) {
                                
                                newsItem.setInstrumentCode(this.formatStockCode(values[0],
                                        this.toMarketID(MDSExchangeID.getExchangeID(values[1]))));
                                
                            }
                        }
                        
                        // Every security code goes into the underlying list: "code|exchange"
                        // entries become the formatted code, a bar, and the market code resolved
                        // from that exchange; plain entries are formatted with the message's
                        // exchange.
                        List<String> underlyingSymbols = new ArrayList<String>();
                        for (String sec : newsMsg.getSecurityCodes()) {
                            if (sec != null && sec.contains("|")) {
                                String[] values = sec.split("\\|");
                                if (values.length > 1) {
                                    MarketID marketID = this.toMarketID(MDSExchangeID.getExchangeID(values[1]));
                                    sec = this.formatStockCode(values[0], marketID).concat("|").concat(marketID.getCode());
                                }
                            } else {
                                sec = this.formatStockCode(sec, this.toMarketID(newsMsg.getExchangeID()));
                            }
                            underlyingSymbols.add(sec);
                        }
                        newsItem.setUnderlyingSymbols(underlyingSymbols);
                    }
                    
                    // News lines are joined with a newline after each one, so the content always
                    // ends with a newline when there is at least one line.
                    if (newsMsg.getNewsLines() != null) {
                        StringBuilder cBuilder = new StringBuilder();
                        for (String cline : newsMsg.getNewsLines()) {
                            cBuilder.append(cline);
                            cBuilder.append("\n");
                        }
                        newsItem.setContent(cBuilder.toString());
                    }
                    
                    newsItems.add(newsItem);
                    
                }
                uiNewsResp.setNewsList(newsItems);
                // Cast directly, so a streaming listener registered for this request would fail
                // the cast and end in the catch block.
                MdsSnapshotCallback newsCallback = (MdsSnapshotCallback) callback;
                if (newsCallback != null) {
                    newsCallback.notifySnapshotNews(uiNewsResp);
                }
                
                isDeletCallBack = newsMsg.isLast();
                break;
            
            // Currency rate: code, factor and rate are copied on success and passed to
            // notifyCurrencyRate when a listener exists.
            case 24:
                MDSMsgCurrencyRateResp currencyRateMsg = (MDSMsgCurrencyRateResp) messageResp;
                MdsCurrencyRateResp uiRateResp = new MdsCurrencyRateResp();
                setGenUIModel(currencyRateMsg, uiRateResp);
                if (uiRateResp.getResponseStatus() == ResponseStatus.Success) {
                    uiRateResp.setCurrencyCode(currencyRateMsg.getCurrencyCode());
                    uiRateResp.setCurrencyFactor(Utils.parseBigDecimal(currencyRateMsg.getCurrencyFactor()));
                    uiRateResp.setCurrencyRate(Utils.parseBigDecimal(currencyRateMsg.getCurrencyRate()));
                }
                
                MdsSnapshotCallback rateCallback = (MdsSnapshotCallback) callback;
                if (rateCallback != null) {
                    rateCallback.notifyCurrencyRate(uiRateResp);
                }
                break;
            
            // Quote meter messages. The listener is never removed here, whatever isDestroy said,
            // so meter updates keep arriving at the same request.
            case 14:
            case 15:
                isDeletCallBack = false;
                MDSMsgQuoteMeterResp quoteMeterResp = (MDSMsgQuoteMeterResp) messageResp;
                MdsQuoteMeterResp uiQuoteMeterResp = new MdsQuoteMeterResp();
                setGenUIModel(quoteMeterResp, uiQuoteMeterResp);
                if (quoteMeterResp.getDetail() != null) {
                    // Used is total minus remaining, and over-count is the size of a negative
                    // remainder. Example: total 500 and remaining -20 give used 520 and over-count
                    // 20; remaining 30 gives used 470 and over-count 0.
                    int total = Utils.parseInt(quoteMeterResp.getDetail().getTotal());
                    int remain = Utils.parseInt(quoteMeterResp.getDetail().getRemain());
                    uiQuoteMeterResp.setRemaining(String.valueOf(remain));
                    uiQuoteMeterResp.setTotal(String.valueOf(total));
                    uiQuoteMeterResp.setUsed(String.valueOf(total - remain));
                    uiQuoteMeterResp.setOverCount(String.valueOf(remain < 0 ? Math.abs(remain) : 0));
                    uiQuoteMeterResp.setQuoteMeterLevel(quoteMeterResp.getDetail().getLevel());
                    uiQuoteMeterResp.setMDSExtraCount(Utils.parseInt(quoteMeterResp.getDetail().getExtra()));
                }
                // Only the QUOTE_METER type answers a snapshot request; both types reach the
                // manager's quote-meter listener when one is set.
                if (msgType == MDSMsgType.QUOTE_METER && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback snapCallback = (MdsSnapshotCallback) callback;
                    snapCallback.notifyQuoteMeter(uiQuoteMeterResp);
                }
                
                if (this.getMsdManager() != null && this.getMsdManager().getQuoteMeterListener() != null) {
                    this.getMsdManager().getQuoteMeterListener().onQuoteMeterChanged(uiQuoteMeterResp);
                }
                
                break;
            
            // Connection status only logs when the server reports the link down; nothing is
            // delivered to listeners.
            case 20:
                MDSConnectionStatusResp status = (MDSConnectionStatusResp) messageResp;
                if (!Utils.parseBoolean(status.getIsUp())) {
                    Logr.d("###MDS_CONNECTION_STATUS:" + status.getIsUp());
                }
                break;
            
            // Product lists. Each row starts with exchange id and code; broker lists keep the code
            // as sent, other types format it for the row's market.
            case 70:
                MDSMsgProductListResp productListResp = (MDSMsgProductListResp) messageResp;
                MdsProductListResp uiProductListResp = new MdsProductListResp();
                setGenUIModel(productListResp, uiProductListResp);
                uiProductListResp.setChannel(ServerChannel.MDS);
                List<MdsProductListLoopResp> productLoopList = new ArrayList<MdsProductListLoopResp>();
                if (uiProductListResp.getResponseStatus() == ResponseStatus.Success) {
                    uiProductListResp.setMarketCode(this.toMarketID(productListResp.getExchangeID()).getCode());
                    uiProductListResp.setSymbolCode(this.formatStockCode(productListResp.getSecurityCode(),
                            this.toMarketID(productListResp.getExchangeID())));
                    uiProductListResp.setProductType(productListResp.getProductType());
                    
                    MDSProductListLoopResp mdsProductListLoopResp = productListResp.getProductList();
                    if (mdsProductListLoopResp != null) {
                        if (!Utils.isNullOrEmpty(mdsProductListLoopResp.getDatas())) {
                            for (List<String> datas : mdsProductListLoopResp.getDatas()) {
                                MdsProductListLoopResp uiMdsProductListLoopResp = new MdsProductListLoopResp();
                                MDSExchangeID exchangeID = this.getExchangeID((datas.get(0)));
                                uiMdsProductListLoopResp.setMarketCode(this.toMarketID(exchangeID).getCode());
                                String symbol = datas.get(1);
                                if (MdsProductType.Broker != uiProductListResp.getProductType()) {
                                    symbol = this.formatStockCode(datas.get(1), this.toMarketID(exchangeID));
                                }
                                
                                uiMdsProductListLoopResp.setSymbolCode(symbol);
                                // A/H map rows put the paired market and code at positions 2 and
                                // 3, pushing the three names to positions 4 to 6; other rows have
                                // the names at 2 to 4.
                                if (MdsProductType.AHMap == uiProductListResp.getProductType()) {
                                    uiMdsProductListLoopResp.setAHMarketCode(this.toMarketID(this.getExchangeID(datas
                                                .get(2))).getCode());
                                    uiMdsProductListLoopResp.setAHSymbolCode(datas.get(3));
                                    uiMdsProductListLoopResp.setENName(datas.get(4));
                                    uiMdsProductListLoopResp.setTCName(datas.get(5));
                                    uiMdsProductListLoopResp.setSCName(datas.get(6));
                                } else {
                                    uiMdsProductListLoopResp.setENName(datas.get(2));
                                    uiMdsProductListLoopResp.setTCName(datas.get(3));
                                    uiMdsProductListLoopResp.setSCName(datas.get(4));
                                }
                                
                                productLoopList.add(uiMdsProductListLoopResp);
                            }
                        }
                    }
                    
                }
                uiProductListResp.setProductList(productLoopList);
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyProductList(uiProductListResp);
                }
                
                break;
            // Top-rank list. Category and rank type are resolved with valueOf, so unknown text
            // throws into the catch block and the listener is not notified.
            case 60:
                MDSTopRankResp mdsTopRankResp = (MDSTopRankResp) messageResp;
                MdsTopRankResp uiTopRankResp = new MdsTopRankResp();
                setGenUIModel(mdsTopRankResp, uiTopRankResp);
                uiTopRankResp.setChannel(ServerChannel.MDS);
                List<MdsTopRankQuoteLoopResp> topRankLoopResp = new ArrayList<MdsTopRankQuoteLoopResp>();
                if (uiTopRankResp.getResponseStatus() == ResponseStatus.Success) {
                    uiTopRankResp.setMarketID(this.toMarketID(mdsTopRankResp.getExchangeID()));
                    uiTopRankResp.setTimeStamp(Utils.parseDate(Utils.parseLong(mdsTopRankResp.getDateTimestamp())));
                    uiTopRankResp.setProductType(this.toProductType(MDSTopRankProcduct.valueOf(mdsTopRankResp
                                .getTopRankCatagory())));
                    uiTopRankResp.setRankType(this.toRankType(MDSTopRankType.valueOf(mdsTopRankResp.getTopRankType())));
                    int real = Utils.parseBoolean(mdsTopRankResp.getReal()) ? 1 : 0;
                    uiTopRankResp.setReal(real);
                    if (mdsTopRankResp.getTopRankList() != null) {
                        
                        // Ranks are numbered from 1 in the order the server sends the items.
                        int index = 1;
                        for (MDSTopRankLoopResp topRankItem : mdsTopRankResp.getTopRankList()) {
                            
                            MdsTopRankQuoteLoopResp rankQuoteLoopResp = new MdsTopRankQuoteLoopResp();
                            rankQuoteLoopResp.setReal(real);
                            rankQuoteLoopResp.setTopRankType(this.toRankType(MDSTopRankType.valueOf(mdsTopRankResp
                                        .getTopRankType())));
                            rankQuoteLoopResp.setChange(topRankItem.getChange());
                            rankQuoteLoopResp.setClosePrice(topRankItem.getPrev());
                            rankQuoteLoopResp.setHighestPrice(topRankItem.getHigh());
                            rankQuoteLoopResp.setLowestPrice(topRankItem.getLow());
                            rankQuoteLoopResp.setPctChange(topRankItem.getChangePercent());
                            rankQuoteLoopResp.setKey(topRankItem.getKey());
                            rankQuoteLoopResp.setPrice(topRankItem.getNominal());
                            rankQuoteLoopResp.setTurnover(topRankItem.getTurnover());
                            rankQuoteLoopResp.setVolume(topRankItem.getVol());
                            rankQuoteLoopResp.setDesp(topRankItem.getDespBy(this.getLanguage()));
                            rankQuoteLoopResp.setENName(topRankItem.getENName());
                            rankQuoteLoopResp.setSCName(topRankItem.getSCName());
                            rankQuoteLoopResp.setTCName(topRankItem.getTCName());
                            rankQuoteLoopResp.setID(this.formatStockCode(topRankItem.getCode(),
                                    this.toMarketID(topRankItem.getExchangeID())));
                            rankQuoteLoopResp.setMarketID(this.toMarketID(topRankItem.getExchangeID()).getCode());
                            rankQuoteLoopResp.setRank(index);
                            topRankLoopResp.add(rankQuoteLoopResp);
                            index++;
                        }
                        
                    }
                    
                }
                uiTopRankResp.setQuotes(topRankLoopResp);
                
                // Replies without a snapshot callback are treated as streaming updates and go to
                // the manager's top-rank listener, when both the manager and that listener exist.
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyTopRanks(uiTopRankResp);
                } else {
                    if (this.getMsdManager() != null && this.getMsdManager().getStreamTopRankListener() != null) {
                        this.getMsdManager().getStreamTopRankListener().onStreamingTopRankChanged(uiTopRankResp);
                    }
                }
                break;
            
            // Company profile. The basic-info object and both lists are always attached, empty
            // when the reply failed or a section was missing.
            case 64:
                MDSMsgCompanyInfoResp companyInfoResp = (MDSMsgCompanyInfoResp) messageResp;
                MdsCompanyInfoResp uiCompanyInfoResp = new MdsCompanyInfoResp();
                
                setGenUIModel(companyInfoResp, uiCompanyInfoResp);
                uiCompanyInfoResp.setChannel(ServerChannel.MDS);
                MdsCompanyBasicInfoResp uiBasicInfo = new MdsCompanyBasicInfoResp();
                
                List<MdsCompanyDirectorInfoLoopResp> directorLoopList = new ArrayList<MdsCompanyDirectorInfoLoopResp>();
                List<MdsCompanyShareholderInfoLoopResp> sharehoderLoopList = new ArrayList<MdsCompanyShareholderInfoLoopResp>();
                
                if (uiCompanyInfoResp.getResponseStatus() == ResponseStatus.Success) {
                    uiCompanyInfoResp.setMarketCode(this.toMarketID(companyInfoResp.getExchangeID()).getCode());
                    uiCompanyInfoResp.setSymbolCode(this.formatStockCode(companyInfoResp.getSecurityCode(),
                            this.toMarketID(companyInfoResp.getExchangeID())));
                    uiCompanyInfoResp.setTotalCapitalization(Utils.parseBigDecimal(companyInfoResp
                                .getTotalCapitalization()));
                    
                    MDSCompanyBasicInfoResp basicInfo = companyInfoResp.getBasicInfo();
                    if (basicInfo != null) {
                        
                        uiBasicInfo.setCompanyName(basicInfo.getCompanyName());
                        
                        // The listing date comes either as a formatted date string or as a numeric
                        // timestamp; any '/', '-' or ':' selects string parsing, otherwise the
                        // text is parsed as a long.
                        String dateStr = Utils.trim(basicInfo.getListingDate());
                        Date listingDate = null;
                        if (dateStr.contains("/") || dateStr.contains("-") || dateStr.contains(":")) {
                            listingDate = DateUtility.strToDate(dateStr);
                        } else {
                            listingDate = Utils.parseDate(Utils.parseLong(dateStr));
                        }
                        uiBasicInfo.setListingDate(listingDate);
                        uiBasicInfo.setChairperson(basicInfo.getChairperson());
                        uiBasicInfo.setIssueAmount(Utils.parseBigDecimal(basicInfo.getIssueAmount()));
                        uiBasicInfo.setIssuePrice(Utils.parseBigDecimal(basicInfo.getIssuePrice()));
                        uiBasicInfo.setBusiness(basicInfo.getBusiness());
                    }
                    
                    // DirectorInfo list
                    MDSCompanyDirectorInfoResp directorInfoResp = companyInfoResp.getDirectorInfo();
                    // Director rows are read as [name, position].
                    if (directorInfoResp != null) {
                        if (!Utils.isNullOrEmpty(directorInfoResp.getDatas())) {
                            for (List<String> directorData : directorInfoResp.getDatas()) {
                                MdsCompanyDirectorInfoLoopResp uiDirectorInfoLoop = new MdsCompanyDirectorInfoLoopResp();
                                
                                uiDirectorInfoLoop.setName(directorData.get(0));
                                uiDirectorInfoLoop.setPosition(directorData.get(1));
                                
                                directorLoopList.add(uiDirectorInfoLoop);
                            }
                        }
                    }
                    
                    // Shareholder rows are read as [name, holding].
                    MDSCompanyShareholderInfoResp shareholderInfos = companyInfoResp.getShareholderInfo();
                    if (shareholderInfos != null) {
                        if (!Utils.isNullOrEmpty(shareholderInfos.getDatas())) {
                            for (List<String> shareholderData : shareholderInfos.getDatas()) {
                                MdsCompanyShareholderInfoLoopResp uiShareholderResp = new MdsCompanyShareholderInfoLoopResp();
                                uiShareholderResp.setName(shareholderData.get(0));
                                uiShareholderResp.setHoldNum(shareholderData.get(1));
                                sharehoderLoopList.add(uiShareholderResp);
                            }
                        }
                    }
                    
                }
                uiCompanyInfoResp.setBasicInfoResp(uiBasicInfo);
                uiCompanyInfoResp.setDirectorInfos(directorLoopList);
                uiCompanyInfoResp.setShareholderInfos(sharehoderLoopList);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyCompanyInfo(uiCompanyInfoResp);
                }
                
                break;
            
            // Financial summary: fields are mostly copied as strings; capitalisation, net asset
            // and net profit are parsed to BigDecimal, and maturity and listing dates go through
            // DateUtility.strToDate.
            case 61:
                MDSMsgFinancialResp financialInfoResp = (MDSMsgFinancialResp) messageResp;
                MdsFinancialDataResp uiFinancialDataResp = new MdsFinancialDataResp();
                setGenUIModel(financialInfoResp, uiFinancialDataResp);
                uiFinancialDataResp.setChannel(ServerChannel.MDS);
                
                if (uiFinancialDataResp.getResponseStatus() == ResponseStatus.Success) {
                    uiFinancialDataResp.setMarketCode(this.toMarketID(financialInfoResp.getExchangeID()).getCode());
                    uiFinancialDataResp.setSymbolCode(this.formatStockCode(financialInfoResp.getSecurityCode(),
                            this.toMarketID(financialInfoResp.getExchangeID())));
                    uiFinancialDataResp.setW52High(financialInfoResp.getW52High());
                    uiFinancialDataResp.setW52Low(financialInfoResp.getW52Low());
                    uiFinancialDataResp.setSector(financialInfoResp.getSector());
                    uiFinancialDataResp.setSecurityName(financialInfoResp.getSecurityName());
                    uiFinancialDataResp.setMa20(financialInfoResp.getMa20());
                    uiFinancialDataResp.setMaturityDate(DateUtility.strToDate(financialInfoResp.getMaturityDate()));
                    uiFinancialDataResp.setMa250(financialInfoResp.getMa250());
                    uiFinancialDataResp.setListingDate(DateUtility.strToDate(financialInfoResp.getListingDate()));
                    uiFinancialDataResp.setIndexNameGCCS(financialInfoResp.getIndexNameGCCS());
                    uiFinancialDataResp.setPledgeRate(financialInfoResp.getPledgeRate());
                    uiFinancialDataResp.setNetAsset(Utils.parseBigDecimal(financialInfoResp.getNetAsset()));
                    uiFinancialDataResp.setMa10(financialInfoResp.getMa10());
                    uiFinancialDataResp.setPbratio(financialInfoResp.getPbRatio());
                    uiFinancialDataResp.setPeratio(financialInfoResp.getPeRatio());
                    uiFinancialDataResp.setDividend(financialInfoResp.getDividend());
                    uiFinancialDataResp.seProfitMargin(financialInfoResp.getProfitMargin());
                    uiFinancialDataResp.setDividendYield(financialInfoResp.getDividendYield());
                    uiFinancialDataResp.setIsincode(financialInfoResp.getIsincode());
                    uiFinancialDataResp.setEarnPerShare(financialInfoResp.getEarnPerShare());
                    uiFinancialDataResp.setMarginRate(financialInfoResp.getMarginRate());
                    uiFinancialDataResp.setMarketCapitalization(Utils.parseBigDecimal(financialInfoResp
                                .getMarketCapitalization()));
                    uiFinancialDataResp.setCirMarketCap(Utils.parseBigDecimal(financialInfoResp.getCirMarketCap()));
                    uiFinancialDataResp.setIndexWeighting(financialInfoResp.getIndexWeighting());
                    uiFinancialDataResp.setOfferPriceDetailGCCS(financialInfoResp.getOfferPriceDetailGCCS());
                    uiFinancialDataResp.setIndexSpreadSensitivity(financialInfoResp.getIndexSpreadSensitivity());
                    uiFinancialDataResp.setDailySettlementPrice(financialInfoResp.getDailySettlementPrice());
                    uiFinancialDataResp.setSettlementDate(financialInfoResp.getSettlementDate());
                    uiFinancialDataResp.setNetAssetPerShare(financialInfoResp.getNetAssetPerShare());
                    uiFinancialDataResp.setNetProfit(Utils.parseBigDecimal(financialInfoResp.getNetProfit()));
                    uiFinancialDataResp.setNetProfitRatio(financialInfoResp.getNetProfitRatio());
                    uiFinancialDataResp.setReturnOnEquity(financialInfoResp.getReturnOnEquity());
                    uiFinancialDataResp.setMultiplier(financialInfoResp.getMultiplier());
                    uiFinancialDataResp.setTotalCapitalization(Utils.parseBigDecimal(financialInfoResp
                                .getTotalCapitalization()));
                    uiFinancialDataResp.setCircCapital(Utils.parseBigDecimal(financialInfoResp.getCircCapital()));
                    uiFinancialDataResp.setOutstandingShare(financialInfoResp.getOutstandingShare());
                    uiFinancialDataResp.setDebtAssetRatio(financialInfoResp.getDebtAssetRatio());
                    uiFinancialDataResp.setNetProfitGrow(financialInfoResp.getNetProfitGrow());
                    uiFinancialDataResp.setOperProfitGrow(financialInfoResp.getOperProfitGrow());
                    uiFinancialDataResp.setOperProfit(financialInfoResp.getOperProfit());
                    uiFinancialDataResp.setNetAssetps(financialInfoResp.getNetAssetps());
                    uiFinancialDataResp.setReportCurrency(financialInfoResp.getReportCurrency());
                    
                }
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyFinancialData(uiFinancialDataResp);
                }
                
                break;
            
            // Financial reports. Five lists are always attached to the map, each empty unless the
            // reply succeeded and that period had items.
            case 62:
                MDSMsgFinancialReportResp financialReportResp = (MDSMsgFinancialReportResp) messageResp;
                MdsFinancialReportResp uiFinancialReportResp = new MdsFinancialReportResp();
                setGenUIModel(financialReportResp, uiFinancialReportResp);
                
                MdsFinancialReportMapResp uiReportMap = new MdsFinancialReportMapResp();
                List<MdsFinancialReportSInfoLoopResp> s1list = new ArrayList<MdsFinancialReportSInfoLoopResp>();
                List<MdsFinancialReportSInfoLoopResp> s2list = new ArrayList<MdsFinancialReportSInfoLoopResp>();
                List<MdsFinancialReportSInfoLoopResp> s3list = new ArrayList<MdsFinancialReportSInfoLoopResp>();
                List<MdsFinancialReportSInfoLoopResp> q4list = new ArrayList<MdsFinancialReportSInfoLoopResp>();
                List<MdsFinancialReportSInfoLoopResp> s4list = new ArrayList<MdsFinancialReportSInfoLoopResp>();
                
                uiFinancialReportResp.setChannel(ServerChannel.MDS);
                if (uiFinancialReportResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(financialReportResp.getExchangeID());
                    uiFinancialReportResp.setMarketCode(marketID.getCode());
                    uiFinancialReportResp.setSymbolCode(this.formatStockCode(financialReportResp.getSecurityCode(),
                            marketID));
                    
                    MDSFinancialReportMapResp reportMap = financialReportResp.getDataMap();
                    if (reportMap != null) {
                        
                        // Each period is converted with buildFinancialReportList and tagged with
                        // its period name.
                        List s1Items = buildFinancialReportList(reportMap.getS1Info(), "S1");
                        List s2Items = buildFinancialReportList(reportMap.getS2Info(), "S2");
                        List s3Items = buildFinancialReportList(reportMap.getS3Info(), "S3");
                        List q4Items = buildFinancialReportList(reportMap.getQ4Info(), "Q4");
                        List s4Items = buildFinancialReportList(reportMap.getS4Info(), "S4");
                        if (s1Items.size() > 0) {
                            s1list.addAll(s1Items);
                        }
                        if (s2Items.size() > 0) {
                            s2list.addAll(s2Items);
                        }
                        if (s3Items.size() > 0) {
                            s3list.addAll(s3Items);
                        }
                        
                        // The Q4 list is only kept for the US market; for any other market it
                        // stays empty even when the reply had Q4 data.
                        if (marketID == MarketID.USEX && q4Items.size() > 0) {
                            q4list.addAll(q4Items);
                        }
                        if (s4Items.size() > 0) {
                            s4list.addAll(s4Items);
                        }
                        
                    }
                    
                }
                
                uiReportMap.setS1InfoList(s1list);
                uiReportMap.setS2InfoList(s2list);
                uiReportMap.setS3InfoList(s3list);
                uiReportMap.setQ4InfoList(q4list);
                uiReportMap.setS4InfoList(s4list);
                uiFinancialReportResp.setFinancialReportMap(uiReportMap);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyFinancialReport(uiFinancialReportResp);
                }
                
                break;
            
            // Share changes: each row is read as [holder name, timestamp, change, holding, holding
            // rate, type].
            case 63:
                MDSMsgShareChangeResp shareChangeResp = (MDSMsgShareChangeResp) messageResp;
                MdsShareChangeResp uiShareChangeResp = new MdsShareChangeResp();
                setGenUIModel(shareChangeResp, uiShareChangeResp);
                
                uiShareChangeResp.setChannel(ServerChannel.MDS);
                
                List<MdsShareChangeRecordLoopResp> shareChangeRecordList = new ArrayList<MdsShareChangeRecordLoopResp>();
                
                if (uiShareChangeResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(shareChangeResp.getExchangeID());
                    uiShareChangeResp.setMarketCode(marketID.getCode());
                    uiShareChangeResp.setSymbolCode(this.formatStockCode(shareChangeResp.getSecurityCode(), marketID));
                    
                    MDSShareChangeRecordResp shareChange = shareChangeResp.getShareChange();
                    if (shareChange != null) {
                        if (!Utils.isNullOrEmpty(shareChange.getDatas())) {
                            for (List<String> data : shareChange.getDatas()) {
                                MdsShareChangeRecordLoopResp shareChangeRecordLoopResp = new MdsShareChangeRecordLoopResp();
                                shareChangeRecordLoopResp.setName(data.get(0));
                                shareChangeRecordLoopResp.setDate(Utils.parseDate(Utils.parseLong(data.get(1))));
                                shareChangeRecordLoopResp.setChangeNum(data.get(2));
                                shareChangeRecordLoopResp.setHoldNum(data.get(3));
                                shareChangeRecordLoopResp.setHoldRate(data.get(4));
                                shareChangeRecordLoopResp.setType(data.get(5));
                                
                                shareChangeRecordList.add(shareChangeRecordLoopResp);
                            }
                        }
                    }
                    
                }
                
                uiShareChangeResp.setShareChangeRecordList(shareChangeRecordList);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyShareChange(uiShareChangeResp);
                }
                
                break;
            
            // Dividend records: each row is [type, content, announce date, clear date, dividend
            // date]; an empty date cell leaves that date unset rather than parsing it.
            case 65:
                MDSMsgDividendResp dividendResp = (MDSMsgDividendResp) messageResp;
                MdsDividendResp uiDividendResp = new MdsDividendResp();
                setGenUIModel(dividendResp, uiDividendResp);
                
                uiDividendResp.setChannel(ServerChannel.MDS);
                
                List<MdsDividendRecordLoopResp> dividendRecordList = new ArrayList<MdsDividendRecordLoopResp>();
                
                if (uiDividendResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(dividendResp.getExchangeID());
                    uiDividendResp.setMarketCode(marketID.getCode());
                    uiDividendResp.setSymbolCode(this.formatStockCode(dividendResp.getSecurityCode(), marketID));
                    
                    MDSDividendRecordResp dividendRecord = dividendResp.getDividendRecord();
                    if (dividendRecord != null) {
                        if (!Utils.isNullOrEmpty(dividendRecord.getDatas())) {
                            for (List<String> data : dividendRecord.getDatas()) {
                                MdsDividendRecordLoopResp record = new MdsDividendRecordLoopResp();
                                
                                record.setType(Utils.trim(data.get(0)));
                                record.setContent(Utils.trim(data.get(1)));
                                if (!Utils.isNullOrEmpty(data.get(2))) {
                                    record.setAnnounceDate(Utils.parseDate(Utils.parseLong(data.get(2))));
                                }
                                if (!Utils.isNullOrEmpty(data.get(3))) {
                                    record.setClearDate(Utils.parseDate(Utils.parseLong(data.get(3))));
                                }
                                if (!Utils.isNullOrEmpty(data.get(4))) {
                                    record.setDividendDate(Utils.parseDate(Utils.parseLong(data.get(4))));
                                }
                                dividendRecordList.add(record);
                            }
                        }
                    }
                    
                }
                
                uiDividendResp.setDividendRecordList(dividendRecordList);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyDividendRecord(uiDividendResp);
                }
                
                break;
            
            // Trade distribution: bull and bear lists each hold three items in the order ultra
            // block, block, retail, with missing buckets filled as zero by toBullBearItem.
            case 75:
                MDSTradeDistributionResp tradeDistributionResp = (MDSTradeDistributionResp) messageResp;
                MdsTradeDistributionResp uiTradeDistributionResp = new MdsTradeDistributionResp();
                setGenUIModel(tradeDistributionResp, uiTradeDistributionResp);
                
                uiTradeDistributionResp.setChannel(ServerChannel.MDS);
                
                List<MdsBullBearItemResp> tradeBullList = new ArrayList<MdsBullBearItemResp>();
                List<MdsBullBearItemResp> tradeBearList = new ArrayList<MdsBullBearItemResp>();
                if (uiTradeDistributionResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(tradeDistributionResp.getExchangeID());
                    uiTradeDistributionResp.setMarketCode(marketID.getCode());
                    uiTradeDistributionResp.setSymbolCode(this.formatStockCode(tradeDistributionResp.getCode(),
                            marketID));
                    
                    tradeBullList.add(toBullBearItem(tradeDistributionResp.getBullUltraBlock()));
                    tradeBullList.add(toBullBearItem(tradeDistributionResp.getBullBlock()));
                    tradeBullList.add(toBullBearItem(tradeDistributionResp.getBullRetail()));
                    
                    tradeBearList.add(toBullBearItem(tradeDistributionResp.getBearUltraBlock()));
                    tradeBearList.add(toBullBearItem(tradeDistributionResp.getBearBlock()));
                    tradeBearList.add(toBullBearItem(tradeDistributionResp.getBearRetail()));
                    
                }
                uiTradeDistributionResp.setBullList(tradeBullList);
                uiTradeDistributionResp.setBearList(tradeBearList);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyTradeDistribution(uiTradeDistributionResp);
                }
                
                break;
            
            // Market sentiment: the five counts are parsed to BigDecimal on success; only the
            // market code identifies the reply.
            case 76:
                
                MDSMarketSentimentResp sentimentInfoResp = (MDSMarketSentimentResp) messageResp;
                MdsMarketSentimentResp uiSentimentInfoResp = new MdsMarketSentimentResp();
                setGenUIModel(sentimentInfoResp, uiSentimentInfoResp);
                
                uiSentimentInfoResp.setChannel(ServerChannel.MDS);
                
                if (uiSentimentInfoResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(sentimentInfoResp.getExchangeID());
                    uiSentimentInfoResp.setMarketCode(marketID.getCode());
                    
                    uiSentimentInfoResp.setBull(Utils.parseBigDecimal(sentimentInfoResp.getBull()));
                    uiSentimentInfoResp.setBear(Utils.parseBigDecimal(sentimentInfoResp.getBear()));
                    uiSentimentInfoResp.setCall(Utils.parseBigDecimal(sentimentInfoResp.getCall()));
                    uiSentimentInfoResp.setPut(Utils.parseBigDecimal(sentimentInfoResp.getPut()));
                    uiSentimentInfoResp.setTotal(Utils.parseBigDecimal(sentimentInfoResp.getTotal()));
                    
                }
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyMarketSentiment(uiSentimentInfoResp);
                }
                
                break;
            
            // Industry ranking. The name table is built first because buildIndustryRankItems looks
            // up each ranked stock's description in it. Each report entry then becomes one loop
            // item holding ten metric lists keyed by FinanceReportType.
            case 77:
                MDSMsgDetailIndustryRankResp industryRankResp = (MDSMsgDetailIndustryRankResp) messageResp;
                MdsDetailIndustryRankResp uiIndustryRankResp = new MdsDetailIndustryRankResp();
                setGenUIModel(industryRankResp, uiIndustryRankResp);
                
                uiIndustryRankResp.setChannel(ServerChannel.MDS);
                
                if (uiIndustryRankResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(industryRankResp.getExchangeID());
                    uiIndustryRankResp.setMarketCode(marketID.getCode());
                    uiIndustryRankResp
                                .setSymbolCode(this.formatStockCode(industryRankResp.getCode(), marketID));
                    
                    MDSDetailIndustryRankNameResp name = industryRankResp.getName();
                    List<MDSDetailIndustryRankReportResp> report = industryRankResp.getReport();
                    
                    List<MdsDetailIndustryRankLoopResp> rankLoopList = new ArrayList<MdsDetailIndustryRankLoopResp>();
                    List<MdsDetailIndustryRankNameLoopResp> rankNameList = new ArrayList<MdsDetailIndustryRankNameLoopResp>();
                    if (name != null) {
                        if (!Utils.isNullOrEmpty(name.getDatas())) {
                            // Name rows are read as [exchange id, code, English, traditional
                            // Chinese, simplified Chinese], with the code formatted the same way
                            // as in the ranking rows so lookups match.
                            for (List<String> data : name.getDatas()) {
                                MdsDetailIndustryRankNameLoopResp rankNameLoopResp = new MdsDetailIndustryRankNameLoopResp();
                                rankNameLoopResp.setMarketCode(this.toMarketID(
                                            this.getExchangeID(data.get(0))).getCode());
                                rankNameLoopResp.setSymbolCode(this.formatStockCode(data.get(1),
                                            this.toMarketID(this.getExchangeID(data.get(0)))));
                                rankNameLoopResp.setENName(data.get(2));
                                rankNameLoopResp.setTCName(data.get(3));
                                rankNameLoopResp.setSCName(data.get(4));
                                rankNameList.add(rankNameLoopResp);
                            }
                        }
                        
                    }
                    uiIndustryRankResp.setIndustryRankNameList(rankNameList);
                    
                    if (!Utils.isNullOrEmpty(report)) {
                        for (MDSDetailIndustryRankReportResp rankReportInfo : report) {
                            
                            MdsDetailIndustryRankLoopResp loopRankResp = new MdsDetailIndustryRankLoopResp();
                            
                            loopRankResp.setType(rankReportInfo.getType());
                            loopRankResp.setYear(rankReportInfo.getYear());
                            
                            // The price-earnings list is built from the report's getEarnPerShare
                            // item; the type passed along is what switches on negative-value
                            // filtering.
                            MDSDetailIndustryRankReportItemResp peRatioItem = rankReportInfo.getEarnPerShare();
                            FinanceReportType thisType1th = FinanceReportType.PriceEarnRatio;
                            loopRankResp.setRankMapList(thisType1th,
                                        buildIndustryRankItems(peRatioItem, rankNameList, thisType1th));
                            
                            MDSDetailIndustryRankReportItemResp netProfitRatioItem = rankReportInfo
                                        .getNetProfitRatio();
                            FinanceReportType thisType2th = FinanceReportType.NetProfitRatio;
                            loopRankResp.setRankMapList(thisType2th,
                                        buildIndustryRankItems(netProfitRatioItem, rankNameList, thisType2th));
                            
                            MDSDetailIndustryRankReportItemResp grossProfitRatioItem = rankReportInfo
                                        .getGrossProfitRatio();
                            FinanceReportType tyHype3th = FinanceReportType.GrossProfitRatio;
                            loopRankResp.setRankMapList(tyHype3th,
                                        buildIndustryRankItems(grossProfitRatioItem, rankNameList, tyHype3th));
                            
                            MDSDetailIndustryRankReportItemResp returnOnAssetsItem = rankReportInfo.getReturnOnAssets();
                            FinanceReportType tyHype5th = FinanceReportType.ReturnOnAssets;
                            
                            loopRankResp.setRankMapList(tyHype5th,
                                        buildIndustryRankItems(returnOnAssetsItem, rankNameList, tyHype5th));
                            
                            MDSDetailIndustryRankReportItemResp profitGrowRateItem = rankReportInfo.getProfitGrowRate();
                            FinanceReportType tyHype6th = FinanceReportType.ProfitGrowRate;
                            
                            loopRankResp.setRankMapList(tyHype6th,
                                        buildIndustryRankItems(profitGrowRateItem, rankNameList, tyHype6th));
                            
                            // Price-book is the other metric subject to negative-value filtering
                            // in buildIndustryRankItems.
                            MDSDetailIndustryRankReportItemResp priceBookRatioItem = rankReportInfo.getPriceBookRatio();
                            FinanceReportType tyHype7th = FinanceReportType.PriceBookRatio;
                            loopRankResp.setRankMapList(tyHype7th,
                                        buildIndustryRankItems(priceBookRatioItem, rankNameList, tyHype7th));
                            
                            MDSDetailIndustryRankReportItemResp assetsGrowRateItem = rankReportInfo.getAssetsGrowRate();
                            FinanceReportType tyHype8th = FinanceReportType.AssetsGrowRate;
                            
                            loopRankResp.setRankMapList(tyHype8th,
                                        buildIndustryRankItems(assetsGrowRateItem, rankNameList, tyHype8th));
                            
                            MDSDetailIndustryRankReportItemResp incomeGrowRateItem = rankReportInfo.getIncomeGrowRate();
                            FinanceReportType tyHype9th = FinanceReportType.IncomeGrowRate;
                            
                            loopRankResp.setRankMapList(tyHype9th,
                                        buildIndustryRankItems(incomeGrowRateItem, rankNameList, tyHype9th));
                            
                            MDSDetailIndustryRankReportItemResp returnOnEquityItem = rankReportInfo.getReturnOnEquity();
                            FinanceReportType tyHype10th = FinanceReportType.ReturnOnEquity;
                            loopRankResp.setRankMapList(tyHype10th,
                                        buildIndustryRankItems(returnOnEquityItem, rankNameList, tyHype10th));
                            
                            MDSDetailIndustryRankReportItemResp perAssetItem = rankReportInfo.getPerAsset();
                            FinanceReportType tyHype11th = FinanceReportType.PerAsset;
                         
                            loopRankResp.setRankMapList(tyHype11th,
                                        buildIndustryRankItems(perAssetItem, rankNameList, tyHype11th));
                            
                            // The earn-per-share list is built from the report's getPerIncome
                            // item.
                            MDSDetailIndustryRankReportItemResp perIncomeItem = rankReportInfo.getPerIncome();
                            FinanceReportType tyHype12th = FinanceReportType.EarnPerShare;
                            loopRankResp.setRankMapList(tyHype12th,
                                        buildIndustryRankItems(perIncomeItem, rankNameList, tyHype12th));
                            
                            rankLoopList.add(loopRankResp);
                            
                        }
                    }
                    
                    uiIndustryRankResp.setIndustryRankList(rankLoopList);
                    
                }
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyDetailIndustryRank(uiIndustryRankResp);
                }
                
                break;
            
            // Money flow: each row is [timestamp text, bid sum, ask sum], the sums parsed to
            // BigDecimal.
            case 78:
                MDSMsgMoneyFlowResp moneyFlowResp = (MDSMsgMoneyFlowResp) messageResp;
                MdsMoneyFlowResp uimoneyFlowResp = new MdsMoneyFlowResp();
                setGenUIModel(moneyFlowResp, uimoneyFlowResp);
                
                uimoneyFlowResp.setChannel(ServerChannel.MDS);
                
                List<MdsMoneyFlowLoopResp> moneyFlowLoopList = new ArrayList<MdsMoneyFlowLoopResp>();
                
                if (uimoneyFlowResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(moneyFlowResp.getExchangeID());
                    uimoneyFlowResp.setMarketCode(marketID.getCode());
                    uimoneyFlowResp.setSymbolCode(this.formatStockCode(moneyFlowResp.getCode(), marketID));
                    
                    MDSMoneyFlowListResp flowList = moneyFlowResp.getFlowList();
                    if (flowList != null) {
                        if (!Utils.isNullOrEmpty(flowList.getDatas())) {
                            for (List<String> data : flowList.getDatas()) {
                                MdsMoneyFlowLoopResp moneyFlowLoop = new MdsMoneyFlowLoopResp();
                                moneyFlowLoop.setTimestamp(data.get(0));
                                moneyFlowLoop.setBidSum(Utils.parseBigDecimal(data.get(1)));
                                moneyFlowLoop.setAskSum(Utils.parseBigDecimal(data.get(2)));
                                moneyFlowLoopList.add(moneyFlowLoop);
                            }
                        }
                    }
                    
                }
                
                uimoneyFlowResp.setMoneyFlowList(moneyFlowLoopList);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyMoneyFlow(uimoneyFlowResp);
                }
                
                break;
            
            // Warrant and bull/bear list. Rows are read through the base class's getValueBy,
            // giving 14 columns: exchange, code, type, sub type, three names, three issuer names,
            // expiry, strike, lower strike and call level.
            case 69:
                MDSMsgWarrantBullBearResp warrantBullBearResp = (MDSMsgWarrantBullBearResp) messageResp;
                MdsWarrantBullBearResp uiWarrantBullBearResp = new MdsWarrantBullBearResp();
                setGenUIModel(warrantBullBearResp, uiWarrantBullBearResp);
                
                uiWarrantBullBearResp.setChannel(ServerChannel.MDS);
                
                List<MdsWarrantBullBearLoopResp> warrantBullBearLoopList = new ArrayList<MdsWarrantBullBearLoopResp>();
                
                if (uiWarrantBullBearResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MarketID marketID = this.toMarketID(warrantBullBearResp.getExchangeID());
                    uiWarrantBullBearResp.setMarketCode(marketID.getCode());
                    uiWarrantBullBearResp.setSymbolCode(this.formatStockCode(warrantBullBearResp.getSecurityCode(),
                            marketID));
                    
                    MDSWarrantBullBearRecordResp warrantBullBearRecord = warrantBullBearResp.getWarrantBullBearRecord();
                    if (warrantBullBearRecord != null) {
                        if (!Utils.isNullOrEmpty(warrantBullBearRecord.getDatas())) {
                            for (List<String> data : warrantBullBearRecord.getDatas()) {
                                MdsWarrantBullBearLoopResp warrantBullBears = new MdsWarrantBullBearLoopResp();
                                
                                // An exchange text that is not an MDSExchangeID constant name
                                // falls back to HK after printing the stack trace.
                                MDSExchangeID id = MDSExchangeID.HK;
                                try {
                                    id = MDSExchangeID.valueOf(this.getValueBy(data, 0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                warrantBullBears.setMarketCode(this.toMarketID(id).getCode());
                                warrantBullBears.setSymbolCode(this.formatStockCode(this.getValueBy(data, 1),
                                        this.toMarketID(id)));
                                warrantBullBears.setType(Utils.trim(this.getValueBy(data, 2)));
                                warrantBullBears.setSubType(Utils.trim(this.getValueBy(data, 3)));
                                warrantBullBears.setENName(this.getValueBy(data, 4));
                                warrantBullBears.setTCName(this.getValueBy(data, 5));
                                warrantBullBears.setSCName(this.getValueBy(data, 6));
                                warrantBullBears.setENIssuer(this.getValueBy(data, 7));
                                warrantBullBears.setTCIssuer(this.getValueBy(data, 8));
                                warrantBullBears.setSCIssuer(this.getValueBy(data, 9));
                                warrantBullBears.setExpDate(this.getValueBy(data, 10));
                                warrantBullBears.setStrike(Utils.parseBigDecimal(this.getValueBy(data, 11)));
                                warrantBullBears.setLowerStrike(Utils.parseBigDecimal(this.getValueBy(data, 12)));
                                warrantBullBears.setCall(Utils.parseBigDecimal(this.getValueBy(data, 13)));
                                
                                warrantBullBearLoopList.add(warrantBullBears);
                            }
                        }
                    }
                    
                }
                
                uiWarrantBullBearResp.setProductList(warrantBullBearLoopList);
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    msdCallback.notifyWarrantBullBear(uiWarrantBullBearResp);
                }
                
                break;
            // Price alerts. The action decides how the reply is delivered; on failure it is taken
            // from the detail block instead, when present.
            case 74:
                MDSMsgPriceAlertListResp priceAlertListResp = (MDSMsgPriceAlertListResp) messageResp;
                String action = priceAlertListResp.getAction();
                
                MdsPriceAlertEnquiryResp UIPriceAlertInfoResp = new MdsPriceAlertEnquiryResp();
                setGenUIModel(priceAlertListResp, UIPriceAlertInfoResp);
                
                List<MdsPriceAlertInfoResp> priceAlertInfoList = new ArrayList<MdsPriceAlertInfoResp>();
                
                if (UIPriceAlertInfoResp.getResponseStatus() == ResponseStatus.Success) {
                    
                    MDSPriceAlertRecordResp record = priceAlertListResp.getPriceAlertRecord();
                    if (record != null) {
                        for (List<String> alertInfo : record.getDatas()) {
                            
                            MdsPriceAlertInfoResp priceAlertInfoResp = new MdsPriceAlertInfoResp();
                            
                            // As in the warrant list, an unknown exchange text falls back to HK.
                            MDSExchangeID id = MDSExchangeID.HK;
                            try {
                                id = MDSExchangeID.valueOf(alertInfo.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            // Columns 0 to 10 are read on every row: exchange, code, request type,
                            // price max and min, rise and fall limits, trigger time and price,
                            // previous close and alert id.
                            priceAlertInfoResp.setSymbolID(this.formatStockCode(alertInfo.get(1), this.toMarketID(id)));
                            priceAlertInfoResp.setMarketCode(this.toMarketID(id).getCode());
                            priceAlertInfoResp.setRequestMessageType(alertInfo.get(2));
                            priceAlertInfoResp.setPriceMax(Utils.parseBigDecimal(alertInfo.get(3)));
                            priceAlertInfoResp.setPriceMin(Utils.parseBigDecimal(alertInfo.get(4)));
                            priceAlertInfoResp.setRiseMax(Utils.parseBigDecimal(alertInfo.get(5)));
                            priceAlertInfoResp.setFallMax(Utils.parseBigDecimal(alertInfo.get(6)));
                            priceAlertInfoResp.setTriggerTime(Utils.parseDate(Utils.parseLong(alertInfo.get(7))));
                            priceAlertInfoResp.setTriggerPrice(Utils.parseBigDecimal(alertInfo.get(8)));
                            priceAlertInfoResp.setPrevClose(Utils.parseBigDecimal(alertInfo.get(9)));
                            priceAlertInfoResp.setUUID(alertInfo.get(10));
                            
                            // optional trailing fields
                            if (alertInfo.size() > 11) {
                                // Enable flag at 11 and alert type at 12 are read only when the
                                // row is long enough; column 13 is not read, and columns 14 to 16
                                // hold modify time, notification type and expiry.
                                priceAlertInfoResp.setEnable(Utils.parseBoolean(alertInfo.get(11)));
                            }
                            
                            if (alertInfo.size() > 12) {
                                priceAlertInfoResp.setAlertType(alertInfo.get(12));
                            }
                            
                            if (alertInfo.size() > 14) {
                                priceAlertInfoResp.setLastModifyTime(Utils.parseDate(Utils.parseLong(alertInfo.get(14))));
                            }
                            
                            if (alertInfo.size() > 15) {
                                priceAlertInfoResp.setNotiType(alertInfo.get(15));
                            }
                            
                            if (alertInfo.size() > 16) {
                                priceAlertInfoResp.setExpiredDate(Utils.parseDate(Utils.parseLong(alertInfo.get(16))));
                            }
                            priceAlertInfoList.add(priceAlertInfoResp);
                        }
                        
                    }
                    
                } else {
                    if (priceAlertListResp.getDetail() != null) {
                        action = priceAlertListResp.getDetail().getAction();
                    }
                }
                UIPriceAlertInfoResp.setPriceAlertList(priceAlertInfoList);
                
                if (callback != null && callback instanceof MdsSnapshotCallback) {
                    MdsSnapshotCallback msdCallback = (MdsSnapshotCallback) callback;
                    // An empty action is handled as "Add". "List" and "AlertLog" deliver the alert
                    // list; "Add" and "Remove" deliver an amend result with Y or N and the error
                    // message; any other action notifies nothing.
                    if (Utils.isNullOrEmpty(action)) {
                        action = "Add";
                    }
                    if ("List".equals(action) || "AlertLog".equals(action)) {
                        msdCallback.notifyPriceAlerts(UIPriceAlertInfoResp);
                    } else if ("Add".equals(action) || "Remove".equals(action)) {
                        MdsPriceAlertAmendResp amend = new MdsPriceAlertAmendResp();
                        amend.setReturnCode(UIPriceAlertInfoResp.getReturnCode());
                        amend.setIsSuccess(UIPriceAlertInfoResp.getResponseStatus() == ResponseStatus.Success ? "Y"
                                    : "N");
                        amend.setErrorMessage(UIPriceAlertInfoResp.getErrorMessage());
                        msdCallback.notifyPriceAlertAmend(amend);
                    }
                }
                break;
            // Types with no case are only logged; the removal decision still applies.
            default:
                Logr.d("##### Undefined Message: " + msgType);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("#####main extract Message:" + e.getMessage());
        } finally {
            // Runs for every message, so each reply ends with the base class deciding removal of
            // the request's listener from isDeletCallBack.
            this.afterReceived(reqId, isDeletCallBack);
        }
        
    }
    
    /**
     * Empty until a login reply succeeds, and empty again after logout or a session reset.
     */
    @Override
    public String getSessionID() {
        
        return sessionId;
    }
    
    /**
     * Installs the status listener after base initialisation. Any status code marks initialisation
     * complete; 200 carries a message to parse, 3 a request that failed to send, and 500, 501,
     * 400, 0 and 300 connection changes reported to the service status callback.
     */
    @Override
    public void init() {
        
        super.init();
        this.setStatusListener(new WebSocketStatusListener() {
            
            @Override
            protected void onMessageReceive(final int code, final String message) {
                
                Logr.d(String.format("********(%s)Websocket(%s) Receive Message code(%s),Msg:%s",
                            MdsMainCnProcessor.this.getCnnManagerName(),
                            MdsMainCnProcessor.this.mvCnnChannel.getCode(), String.valueOf(code), message));
                
                MdsMainCnProcessor.this.mvInitCompleted = true;
                if (200 == code) {
                    extractJsonMessage(message);
                } else if (3 == code) {
                    
                    Logr.d(String.format("Websocket(%s) send fail req (%s):",
                                MdsMainCnProcessor.this.mvCnnChannel.getCode(), message));
                    // For a failed send the original request JSON is read for its reqId and
                    // msgType, using the first entry of msgTypes when present. genBaseError turns
                    // these into an error reply that is fed back through extractJsonMessage, so
                    // the waiting listener is answered and cleaned up like any other reply.
                    try {
                        JSONObject json = new JSONObject(message);
                        String reqId = JsonUtils.getStr(json, "reqId");
                        String msgType = JsonUtils.getStr(json, "msgType");
                        if (json.has("msgTypes")) {
                            JSONArray imsgType = JsonUtils.string2JsonArray(json, "msgTypes");
                            if (imsgType != null) {
                                msgType = imsgType.getString(0);
                            }
                        }
                        String msg = genBaseError(msgType, reqId);
                        extractJsonMessage(msg);
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                } else if (500 == code || 501 == code || 400 == code || code == 0 || 300 == code) {
                    
                    Logr.d("Websocket connect channel :" + MdsMainCnProcessor.this.mvCnnChannel.getCode());
                    
                    // Connection changes are reported as a success ConnectedResp carrying the
                    // current connected flag and the raw status code, so listeners read the state
                    // from those fields.
                    MdsCallback serviceCallback = MdsMainCnProcessor.this.getServiceStatusCallback();
                    if (serviceCallback != null) {
                        ConnectedResp resp = new ConnectedResp();
                        resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        resp.setCnnName(MdsMainCnProcessor.this.mvCnnChannel.getCode());
                        resp.setCnnManagerName(MdsMainCnProcessor.this.getCnnManagerName());
                        resp.setConnected(MdsMainCnProcessor.this.isConnected());
                        resp.setStatus(code);
                        serviceCallback.notifyConnected(resp);
                    }
                    
            
                    // Code 300 starts a relogin when no session is held, the main login has
                    // completed, no relogin is pending, and account, push reference and device id
                    // are all stored.
                    if (300 == code) {
                        if (!MdsMainCnProcessor.this.isLogin()
                                    && MdsMainCnProcessor.this.isLoginMainCompleted()
                                    && !MdsMainCnProcessor.this.mvReLogining
                                    && !Utils.isNullOrEmpty(MdsMainCnProcessor.this.mvAcc)
                                    && !Utils.isNullOrEmpty(MdsMainCnProcessor.this.mvPushRefID)
                                    && !Utils.isNullOrEmpty(MdsMainCnProcessor.this.mvDeviceID)) {
                            MdsMainCnProcessor.this.doReLogin();
                            
                            Logr.d(String.format("********mds(%s) relogin by connected",
                                        MdsMainCnProcessor.this.mvCnnChannel.getCode()));
                        } else if ((MdsMainCnProcessor.this.getLoginRequire())) {
                            if (MdsMainCnProcessor.this.isLogin()
                                        && (MdsMainCnProcessor.this.getMsdManager().isDefaultChannelLogin())
                                        && ("RELOGIN".equals(message))) {
                                MdsMainCnProcessor.this.sessionId = "";
                                MdsMainCnProcessor.this.getMsdManager().setSessionID("");
                                MdsMainCnProcessor.this.doReLogin();
                                
                                Logr.d(String.format("********mds(%s) relogin by created a new connection",
                                            MdsMainCnProcessor.this.mvCnnChannel.getCode()));
                            }
                        }
                        
                    }
                    
                }
                
            }
        });
    }
    
    /**
     * Stores all credentials first, even when no login is needed, so later relogins and doLogin
     * can reuse them. A channel without login requirement answers the callback at once with a
     * success LoginResp; otherwise the login is sent through doLogin.
     */
    @Override
    public void logon(final String acc, final String password, final String deviceID, final String pushRefID,
            final String imei, final String email, final boolean agreed, final MdsCallback callback) {
        
        mvAcc = acc;
        mvPassword = password;
        mvAgreed = agreed;
        mvDeviceID = deviceID;
        mvPushRefID = pushRefID;
        mvEmail = email;
        if (!this.getLoginRequire()) {
            Logr.d("*****mds login skip:" + this.mvAcc);
            if (callback != null) {
                LoginResp resp = new LoginResp();
                resp.setCnnManagerName(this.getCnnManagerName());
                resp.setCnnName(mvCnnChannel.getCode());
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                callback.notifyLogin(resp);
            }
            return;
        }
        this.doLogin(callback);
    }
    
    /**
     * Sends a logout carrying the current session id with emptyCallback. The finally block clears
     * the session in the processor and manager, resets the agreement flag and calls the base
     * logout even if sending throws, so the local state is reset without waiting for the reply.
     */
    @Override
    public void logout() {
        
        try {
            
            MDSMessageBaseReq logout = new MDSMsgLogoutReq();
            logout.setSessID(sessionId);
            logout.setMsgType(MDSMsgType.LOGOUT.name());
            this.sendMessage(logout, emptyCallback);
        } catch (Exception e) {
            
            e.printStackTrace();
        } finally {
            sessionId = "";
            getMsdManager().setSessionID("");
            mvAgreed = false;
            super.logout();
        }
        
    }
    
    /**
     * The delivery code is ignored; every delivered message goes through the same parsing path as
     * code 200 in the status listener.
     */
    @Override
    public void onMessageDeliver(final int code, final String message) {
        
        this.extractJsonMessage(message);
        
    }
    
    /**
     * Nothing happens here on reconnection; relogin after a reconnect is driven by code 300 in the
     * status listener.
     */
    @Override
    public void reConnected() {
        
    }
    
    /**
     * Starts a relogin only when none is pending, so repeated calls do not stack logins; the base
     * reLogon runs either way, and the log line records the calling thread id.
     */
    @Override
    public void reLogon() {
        
        Logr.e(Thread.currentThread().getId() + ":###mds reLogon:" + mvReLogining);
        if (!mvReLogining) {
            this.doReLogin();
        }
        
        super.reLogon();
    }
    
    /**
     * Adds nothing to the base connect; the status listener from init reports its outcome.
     */
    @Override
    public void startConnect() {
        super.startConnect();
    }
    
}

/*
 * Converts market-data server messages into UI response models, and runs the login session for one
 * connection on top of MdsProcessor. Requests start at logon or doReLogin, which build the login
 * request through login and send it. Replies and pushes come back through the websocket status
 * listener installed by init, or through onMessageDeliver, and both pass JSON to
 * extractJsonMessage, which leads to extractMessage. extractMessage switches on the message type,
 * builds the matching model, delivers it and then always calls afterReceived. sessionId and the
 * manager's session id are set and cleared together, and mvReLogining keeps relogins from
 * overlapping.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBalanceSheetResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBasicInformationResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCashFlowInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialRatioResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportSInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProfitLossResp;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.LogoutResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankNameLoopResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;
import com.welnerix.utility.DateUtility;
import java.math.RoundingMode;
import java.util.Date;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSAggregateOrderBookResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBestBidAskResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyBasicInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyDirectorInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyShareholderInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSConnectionStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionCrypto;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankNameResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDividendRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportMapResp;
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
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDefinitionInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDetailIndustryRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDividendResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgEquilibriumPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgOrderImBalanceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPOSResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPriceAlertListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgProductListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgQuoteMeterResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgReferencePriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgSeriesDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgShareChangeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgVCMTriggerResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgWarrantBullBearResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSNominalPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceAlertRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProductListLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesAHResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSecurityExecutiveResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSecurityStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSShareChangeRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSStatisticsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSymbolResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeDistributionResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeTickerResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradingSessionStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSWarrantBullBearRecordResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyBasicInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCryptoResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportMapResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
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
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.model.ui.mds.POSInfoResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;
import com.welnerix.utility.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLogoutReq;
import ttl.android.winvest.model.ui.admin.ConnectedResp;

/**
 * Market data processor that logs in with a token generated from the account and converts
 * financial report and industry rank responses into UI models.
 * Turns decoded MDS response messages into UI model objects. Each one goes either to the callback
 * registered under its request id or to a listener held by the MDS manager. Replies to requests
 * such as login, snapshots and reference data go to the request's callback. Pushed updates such as
 * statistics, best bid/ask, order book queues, broker queues, session status and live trade ticks
 * go to the manager's listeners, whatever the request id.
 */
public class MdsAllinCnProcessor extends MdsProcessor {

  /**
   * An empty string means there is no session.
	 * Session id from the last successful login. It is cleared together with the manager's copy
	 * when the server answers 401.
   */
    private String sessionId = "";

    /**
     * Callback sent with the logout request in logout. Both overrides only call the MdsCallback
     * base, so the logout reply and any timeout for it get the base handling and nothing else here
     * reacts to them.
     */
    MdsCallback defaultCallback = new MdsCallback() {

        @Override protected void onLogoutSuccess(LogoutResp mdsLogoutResp) {
            super.onLogoutSuccess(mdsLogoutResp);
        }

        @Override protected void onTimeout(UIModelBase response) {
            super.onTimeout(response);
        }
    };

    /**
     * The connection settings go to MdsProcessor unchanged. The websocket status listener that
     * handles server traffic is attached later, by init, not here.
     */
    public MdsAllinCnProcessor(MdsCnnProcessorInfo cnnProcessorInfo) {
        super(cnnProcessorInfo);
    }

    /**
     * Starts a fresh login on the current connection. It is called after a 401 session message,
     * from the 300-status branch in init, and from reLogon. Nothing is sent while disconnected.
     * When login is required, the account prefix test keeps the relogin matched to the channel's
     * login state. If the default channel is logged in, an account that starts with the entity ID
     * is skipped. Otherwise, an account that does not start with it is skipped.
     */
    private void doReLogin() {
        if (!isConnected()) {
            Logr.e("###mds doReLogin skip:" + isConnected());
            return;
        }

        // Example: entity ID "E1" and account "E1001" return early when the default channel is
        // logged in, and go on to relogin when it is not; account "G7" does the opposite in each
        // case.
        if (getLoginRequire()) {
            String sEntityID = mvConnectionInfo.getEntityID();
            if (getMsdManager().isDefaultChannelLogin()) {
                if (mvAcc.startsWith(sEntityID)) {
                    Logr.d("###ws is Login skip guest relogin");
                    return;
                }
            } else {
                if (!mvAcc.startsWith(sEntityID)) {
                    Logr.d("###ws is not Login skip real acc relogin");
                    return;
                }
            }
        }

        // Raised before the request so that reLogon and the 300-status branch in init, which both
        // check this flag, do not start a second relogin while this one is pending. It is lowered
        // by either callback below, or by the login reply in extractMessage.
        mvReLogining = true;
        Logr.e("###mds doReLogin");
        // The login is issued on the main looper. It is called directly when already there and
        // posted to mvHandler otherwise; both paths install the same pair of callbacks.
        if (isMainLooper()) {
            login(new MdsCallback() {
                // On success the flag is cleared and the login reply goes to notifyDeliverReLogon
                // before the base class's own success handling.
                @Override protected void onLoginSuccess(LoginResp mdsLoginResp) {
                    Logr.e("###mds login complete 1");
                    mvReLogining = false;
                    notifyDeliverReLogon(mdsLoginResp);
                    super.onLoginSuccess(mdsLoginResp);
                }

                // A relogin that times out still reports through notifyDeliverReLogon, so whoever
                // waits on relogin always hears back. The flag is cleared so a later relogin can
                // start.
                @Override protected void onTimeout(UIModelBase response) {
                    Logr.e("###mds login complete 2");
                    mvReLogining = false;

                    // The placeholder LoginResp carries only the channel code and the manager
                    // name, with no session id or return code set here.
                    UIModelBase resp = new LoginResp();
                    resp.setCnnName(mvCnnChannel.getCode());
                    resp.setCnnManagerName(getCnnManagerName());
                    notifyDeliverReLogon(resp);
                    super.onTimeout(response);
                }
            });
        } else {
            // Posting defers the login to the handler's thread. mvReLogining is already true, so
            // relogin triggers that check the flag are ignored until this login finishes.
            mvHandler.post(new Runnable() {
                @Override public void run() {
                    login(new MdsCallback() {
                        @Override protected void onLoginSuccess(LoginResp mdsLoginResp) {
                            Logr.e("###mds login complete 3");
                            mvReLogining = false;
                            notifyDeliverReLogon(mdsLoginResp);
                            super.onLoginSuccess(mdsLoginResp);
                        }

                        @Override protected void onTimeout(UIModelBase response) {
                            Logr.e("###mds login complete 4");
                            mvReLogining = false;

                            UIModelBase resp = new LoginResp();
                            resp.setCnnName(mvCnnChannel.getCode());
                            resp.setCnnManagerName(getCnnManagerName());
                            notifyDeliverReLogon(resp);
                            super.onTimeout(response);
                        }

                    });
                }
            });
        }
    }

    /**
     * Turns one bull or bear bucket into a UI item with turnover and volume as BigDecimal. A null
     * bucket gives an item holding zero for both, so the distribution lists keep their fixed
     * three-entry shape even when the server leaves a bucket out.
     */
    private MdsBullBearItemResp convertBullBearItem(MDSBullBearQueueItemResp item) {
        MdsBullBearItemResp resp = new MdsBullBearItemResp();
        resp.setTurnover(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getTurnover()));
        resp.setVol(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getVol()));
        return resp;
    }

    /**
     * Maps each raw report period to a MdsFinancialReportSInfoLoopResp tagged with reportType.
     * Each of the five sections (cash flow, balance sheet, profit and loss, basic information,
     * financial ratio) is copied only when the server sent it, so a missing section stays unset on
     * that item. A null or empty input gives an empty list, never null, which lets the caller test
     * size() directly. Output order and count match the input: one item per period.
     */
    private List convertFinancialReports(List responses, String reportType) {
        List result = new ArrayList();
        if (!Utils.isNullOrEmpty(responses)) {
            for (MDSFinancialReportSInfoResp resp : (List<MDSFinancialReportSInfoResp>) responses) {
                MdsFinancialReportSInfoLoopResp item = new MdsFinancialReportSInfoLoopResp();
                item.setReportType(reportType);
                {
                    // Every money figure in these sections goes through Utils.parseBigDecimal, so
                    // the UI model holds numbers rather than the server's strings.
                    MDSCashFlowInfoResp cashFlowInfo = resp.getCashFlowInfo();
                    if (cashFlowInfo != null) {
                        MdsCashFlowInfoResp cashFlowInfoResp = new MdsCashFlowInfoResp();
                        cashFlowInfoResp.setNetCashFlowFromFinancing(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowFromFinancing()));
                        cashFlowInfoResp.setNetCashFlowFromInvesting(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowFromInvesting()));
                        cashFlowInfoResp.setNetCashFlowFromOperating(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowFromOperating()));
                        cashFlowInfoResp.setIncreaseInCash(Utils.parseBigDecimal(cashFlowInfo.getIncreaseInCash()));
                        cashFlowInfoResp.setNetCashFlowDueToChangeInExchangeRate(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowDueToChangeInExchangeRate()));
                        cashFlowInfoResp.setCashAtBeginningOfYear(
                                Utils.parseBigDecimal(cashFlowInfo.getCashAtBeginningOfYear()));
                        cashFlowInfoResp
                                .setCashAtEndOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtEndOfYear()));
                        item.setCashFlowInfo(cashFlowInfoResp);
                    }
                }
                {
                    MDSBalanceSheetResp balanceSheet = resp.getBalanceSheet();
                    if (balanceSheet != null) {
                        MdsBalanceSheetResp balanceSheetResp = new MdsBalanceSheetResp();
                        balanceSheetResp.setCashAndShortTermFunds(
                                Utils.parseBigDecimal(balanceSheet.getCashAndShortTermFunds()));
                        balanceSheetResp
                                .setOtherCurrentAssets(Utils.parseBigDecimal(balanceSheet.getOtherCurrentAssets()));
                        balanceSheetResp.setFixedAssets(Utils.parseBigDecimal(balanceSheet.getFixedAssets()));
                        balanceSheetResp.setIntangibleAssets(Utils.parseBigDecimal(balanceSheet.getIntangibleAssets()));
                        balanceSheetResp.setOtherAssets(Utils.parseBigDecimal(balanceSheet.getOtherAssets()));
                        balanceSheetResp.setPayables(Utils.parseBigDecimal(balanceSheet.getPayables()));
                        // The two "other" liability figures are kept in locals because each is
                        // stored once and also feeds a derived total a few lines below.
                        NBigDecimal otherCurrentLiabilities =
                                Utils.parseBigDecimal(balanceSheet.getOtherCurrentLiabilities());
                        balanceSheetResp.setOtherCurrentLiabilities(otherCurrentLiabilities);
                        NBigDecimal otherLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherLiabilities());
                        balanceSheetResp.setOtherLiabilities(otherLiabilities);
                        BigDecimal longTermDebt = Utils.parseBigDecimal(balanceSheet.getLongTermDebt());
                        BigDecimal shortTermDebt = Utils.parseBigDecimal(balanceSheet.getShortTermDebt());
                        balanceSheetResp.setLongTermDebt(longTermDebt);
                        balanceSheetResp.setShortTermDebt(shortTermDebt);
                        // Current and non-current liabilities are derived here, not read from the
                        // server. Current liabilities are short-term debt plus other current
                        // liabilities, for example 100 + 50 = 150. Non-current liabilities are
                        // long-term debt plus other liabilities, for example 300 + 20 = 320.
                        BigDecimal currentLiabilities = shortTermDebt.add(otherCurrentLiabilities);
                        BigDecimal nonCurrentLiabilities = longTermDebt.add(otherLiabilities);
                        balanceSheetResp.setCurrentLiabilities(currentLiabilities);
                        balanceSheetResp.setNonCurrentLiabilities(nonCurrentLiabilities);
                        balanceSheetResp
                                .setShareHoldersEquity(Utils.parseBigDecimal(balanceSheet.getShareHoldersEquity()));
                        balanceSheetResp.setMinorityEquity(Utils.parseBigDecimal(balanceSheet.getMinorityEquity()));
                        balanceSheetResp.setInventory(Utils.parseBigDecimal(balanceSheet.getInventory()));
                        balanceSheetResp.setReceivables(Utils.parseBigDecimal(balanceSheet.getReceivables()));
                        balanceSheetResp.setShareCapital(Utils.parseBigDecimal(balanceSheet.getShareCapital()));
                        balanceSheetResp.setReserve(Utils.parseBigDecimal(balanceSheet.getReserve()));
                        balanceSheetResp.setDerivativesAsset(Utils.parseBigDecimal(balanceSheet.getDerivativesAsset()));
                        balanceSheetResp
                                .setPeersDepositAssets(Utils.parseBigDecimal(balanceSheet.getPeersDepositAssets()));
                        balanceSheetResp.setTotalAssets(Utils.parseBigDecimal(balanceSheet.getTotalAssets()));
                        balanceSheetResp.setDerivativesDebt(Utils.parseBigDecimal(balanceSheet.getDerivativesDebt()));
                        balanceSheetResp.setPeersDepositDebt(Utils.parseBigDecimal(balanceSheet.getPeersDepositDebt()));
                        balanceSheetResp.setSubordinatedDebt(Utils.parseBigDecimal(balanceSheet.getSubordinatedDebt()));
                        // Total debt is filled from the server's total-liabilities field
                        // (getTotalLiabiliites), not summed from the parts above.
                        balanceSheetResp.setTotalDebt(Utils.parseBigDecimal(balanceSheet.getTotalLiabiliites()));
                        balanceSheetResp
                                .setCustomerDeposits(Utils.parseBigDecimal(balanceSheet.getCustomerDeposits()));

                        item.setBalanceSheet(balanceSheetResp);
                    }
                }
                {
                    MDSProfitLossResp profitLossResp = resp.getProfitLoss();
                    if (profitLossResp != null) {
                        MdsProfitLossResp profitLossResp2 = new MdsProfitLossResp();
                        profitLossResp2.setGrossProfit(Utils.parseBigDecimal(profitLossResp.getGrossProfit()));
                        profitLossResp2.setSellingExpenses(Utils.parseBigDecimal(profitLossResp.getSellingExpenses()));
                        profitLossResp2.setAdministrativeExpenses(
                                Utils.parseBigDecimal(profitLossResp.getAdministrativeExpenses()));
                        profitLossResp2.setDepreciation(Utils.parseBigDecimal(profitLossResp.getDepreciation()));
                        profitLossResp2.setRandDExpenses(Utils.parseBigDecimal(profitLossResp.getRandDExpenses()));
                        profitLossResp2.setFinancingCost(Utils.parseBigDecimal(profitLossResp.getFinancingCost()));
                        profitLossResp2.setOperatingProfitLoss(
                                Utils.parseBigDecimal(profitLossResp.getOperatingProfitLoss()));
                        profitLossResp2.setProfitLossBeforeTaxation(
                                Utils.parseBigDecimal(profitLossResp.getProfitLossBeforeTaxation()));
                        profitLossResp2.setTaxation(Utils.parseBigDecimal(profitLossResp.getTaxation()));
                        profitLossResp2.setCostOfSales(Utils.parseBigDecimal(profitLossResp.getCostOfSales()));
                        profitLossResp2.setMinorityInterests(Utils.parseBigDecimal(profitLossResp.getMinorityInterests()));
                        profitLossResp2.setNetProfitLoss(Utils.parseBigDecimal(profitLossResp.getNetProfitLoss()));
                        profitLossResp2.setBasicEarnPerShare(
                                Utils.parseBigDecimal(profitLossResp.getBasicEarnPerShare()));
                        profitLossResp2
                                .setDividendPerShare(Utils.parseBigDecimal(profitLossResp.getDividendPerShare()));
                        profitLossResp2.setTurnover(Utils.parseBigDecimal(profitLossResp.getTurnover()));

                        item.setProfitLoss(profitLossResp2);
                    }
                }
                {
                    MDSBasicInformationResp basicInfo = resp.getBasicInformation();
                    if (basicInfo != null) {
                        MdsBasicInformationResp basicInfoResp = new MdsBasicInformationResp();
                        // The announced-date field of the UI model is filled from the server's
                        // year-end date. Only this date and the report currency are carried over
                        // from the basic information section.
                        basicInfoResp.setReportAnnouncedDate(basicInfo.getYearEndDate());
                        basicInfoResp.setReportCurrency(basicInfo.getReportCurrency());

                        item.setBasicInformation(basicInfoResp);
                    }
                }
                {
                    MDSFinancialRatioResp financialRatio = resp.getFinancialRatio();
                    if (financialRatio != null) {
                        MdsFinancialRatioResp financialRatioResp = new MdsFinancialRatioResp();
                        financialRatioResp.setCurrentRatio(Utils.parseBigDecimal(financialRatio.getCurrentRatio()));
                        financialRatioResp.setReturnOnEquity(Utils.parseBigDecimal(financialRatio.getReturnOnEquity()));
                        financialRatioResp
                                .setReturnOnTotalAssets(Utils.parseBigDecimal(financialRatio.getReturnOnTotalAssets()));
                        financialRatioResp.setQuickRatio(Utils.parseBigDecimal(financialRatio.getQuickRatio()));
                        financialRatioResp
                                .setOperatingMargin(Utils.parseBigDecimal(financialRatio.getOperatingMargin()));
                        financialRatioResp.setProfitMarginBeforeTax(
                                Utils.parseBigDecimal(financialRatio.getProfitMarginBeforeTax()));
                        financialRatioResp
                                .setGrossProfitRatio(Utils.parseBigDecimal(financialRatio.getGrossProfitRatio()));
                        financialRatioResp.setEarnPerShare(Utils.parseBigDecimal(financialRatio.getEarnPerShare()));
                        financialRatioResp
                                .setNetAssetPerShare(Utils.parseBigDecimal(financialRatio.getNetAssetPerShare()));

                        item.setFinancialRatio(financialRatioResp);
                    }
                }
                // The item is added even when all five sections were absent, so the result has the
                // same length as the input.
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Builds the ranked entries for one metric of one industry report. Each data row is read by
     * position: column 0 is the exchange code, column 1 the security code and column 2 the metric
     * value. Rows keep server order, except that P/E and P/B rows can be dropped by the filter
     * below. Each entry's description is looked up by market and code in indexLoop, the name list
     * built earlier from the same message. A null report, or one without rows, gives an empty
     * list.
     */
    private List convertIndustryRankItems(MDSDetailIndustryRankReportItemResp responses,
                                          List indexLoop, FinanceReportType avgtype) {
        List result = new ArrayList();
        if (responses != null && !Utils.isNullOrEmpty(responses.getDatas())) {
            for (List data : responses.getDatas()) {
                int index = 0;
                // The value is parsed before anything else because the negative filter needs it
                // before an item is built.
                BigDecimal value = Utils.parseBigDecimal((String) data.get(index + 2));

                // Skip negative P/E and P/B ratios when the ranking is configured to ignore them
                if (avgtype == FinanceReportType.PriceEarnRatio || avgtype == FinanceReportType.PriceBookRatio) {
                    // When the profile ranking option is on, a P/E or P/B value below zero drops
                    // the row, while zero itself is kept. For example, values -3.2, 0 and 8.5 give
                    // entries for 0 and 8.5 only. Rows of every other metric type are never
                    // skipped.
                    if (isProfileRankingIgnoreLessThanZero()) {
                        if (value.compareTo(BigDecimal.ZERO) < 0) {
                            continue;
                        }
                    }
                }

                MdsDetailIndustryRankItemResp item = new MdsDetailIndustryRankItemResp();

                // The exchange code is mapped to a MarketID once, because that id both formats the
                // symbol code and keys the description lookup.
                MarketID envMarketID = toMarketID(getExchangeID((String) data.get(index)));
                String symbolCode = formatStockCode((String) data.get(index + 1), envMarketID);

                item.setMarketCode(envMarketID.getCode());
                item.setSymbolCode(symbolCode);
                item.setValue(value);
                item.setDesp(findStockDescription(envMarketID, symbolCode, indexLoop));

                result.add(item);
            }
        }
        return result;
    }

    /**
     * Walks the name list in order and returns the current-language description of the first entry
     * with the same MarketID and a symbol code equal ignoring case. A null or empty list, or no
     * match, gives an empty string rather than null, so the caller can store the result directly.
     */
    private String findStockDescription(MarketID marketID, String symbolCode, List indexLoop) {
        if (!Utils.isNullOrEmpty(indexLoop)) {
            for (MdsDetailIndustryRankNameLoopResp response : (List<MdsDetailIndustryRankNameLoopResp>) indexLoop) {
                MarketID envMarketID = response.getMarketID();
                String envSymbolCode = response.getSymbolCode();

                if (marketID == envMarketID && symbolCode.equalsIgnoreCase(envSymbolCode)) {
                    return response.getDesc(getLanguage());
                }
            }
        }
        return "";
    }

    /**
     * Builds and sends the login request for mvAcc. The reply arrives as a login-type message in
     * extractMessage and reaches callback through notifyLogin. With no account, nothing is sent.
     * The callback is answered at once with a LoginResp marked Success, carrying the channel code
     * and manager name, and the session id is left as it was.
     */
    private void login(MdsCallback callback) {
        if (Utils.isNullOrEmpty(mvAcc)) {
            Logr.d("*****mds logon empty acc skip");
            if (callback != null) {
                LoginResp response = new LoginResp();
                response.setCnnManagerName(getCnnManagerName());
                response.setCnnName(mvCnnChannel.getCode());
                response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                callback.notifyLogin(response);
            }
            return;
        }
        // The old session id is cleared before sending, so getSessionID returns an empty string
        // until the login reply sets a new one. The request itself is marked to go without a
        // session id.
        this.sessionId = "";
        MDSMessageLoginReq loginMsg = new MDSMessageLoginReq();
        loginMsg.setIncludeSessionID(false);
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
        // The token comes from genToken applied to the account id, and the push id field carries
        // the device id.
        loginData.setToken(genToken(mvAcc));
        loginData.setPushId(mvDeviceID);
        loginData.setDevice("Android");
        // Email is sent only when one is known; otherwise the field is left unset.
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        // The dummy flag is "Y" only when the manager reports that the default channel is not
        // logged in; otherwise the field is not set at all.
        if (!getMsdManager().isDefaultChannelLogin()) {
            loginData.setIsDummy("Y");
        }
        // Agreement is sent as "Y" or "N" from the flag stored by logon. Entity ID and passcode
        // come from the connection info.
        loginData.setAgreement(mvAgreed ? "Y" : "N");
        loginData.setEntity(mvConnectionInfo.getEntityID());
        loginData.setPasscode(mvConnectionInfo.getPassCode());
        loginData.setPushRefId(mvPushRefID);
        // The language code is lowercased before sending.
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        loginMsg.setLoginData(loginData);
        // The account id doubles as the message id, and the message type is the LOGIN name.
        loginMsg.setID(mvAcc);
        loginMsg.setMsgType(MDSMsgType.LOGIN.name());

        Logr.d("*****mds login message send:" + mvReLogining);

        // sendMessage receives the callback together with the request; the reply is handled by the
        // login case in extractMessage.
        sendMessage(loginMsg, callback);
    }


	/**
	 * Decodes one server message into a UI model and delivers it. The callback is looked up once
	 * by request id. isLast starts as whether that callback reports isDestroy, or true when none
	 * is registered. Snapshot types that arrive as several messages then replace it with the
	 * message's own last flag. If conversion throws, the exception is logged, no model is
	 * delivered for that message, and afterReceived still runs in finally with the request id and
	 * the current isLast.
	 */
	@Override
	protected void extractMessage(final MDSMessageBaseResp message)
	{
		// These defaults reach the finally block when message is null or getReqId throws:
		// afterReceived then gets an empty request id and isLast true.
		String reqId = "";
		boolean isLast = true;

		try
		{
			reqId = message.getReqId();
			// A pushed update may have no callback here. The stream branches below go to the
			// manager's listeners instead, and the reply branches test the callback before using
			// it.
			MdsListener callback = mvSnapshotCallbacks.get(reqId);
			isLast = callback == null ? true : callback.isDestroy();
			MDSMsgType msgType = message.getMDSMsgType();

			// case labels are MDSMsgType ordinals
			switch(msgType.ordinal())
			{
				case 19:
				case 79:
					// session message
					MDSSessionMessageResp sessionMsg = (MDSSessionMessageResp) message;
					// A 401 return code drops the session on both sides, this processor and the
					// manager. A relogin starts only when account, push reference id and device id
					// are all known. Without them the session stays empty until logon is called
					// again.
					if("401".equals(sessionMsg.getRtnCode()))
					{
						sessionId = "";
						getMsdManager().setSessionID("");
						// relogin
						if(!Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPushRefID) && !Utils.isNullOrEmpty(mvDeviceID))
						{
							doReLogin();
							Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
						}
					}

					// Whatever the return code, a session message that answers a request holding
					// an MdsCallback ends that request with a failure model. Callbacks of other
					// types get nothing from this branch.
					if(callback instanceof MdsCallback)
					{
						MdsCallback timeoutCallback = (MdsCallback) callback;
						Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));
						UIModelBase timeoutModel = new UIModelBase();
						timeoutModel.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
						// Default is TimeOut; only return code "403" turns it into Error. Channel
						// code and manager name are added so the receiver can tell which
						// connection failed.
						if("403".equals(sessionMsg.getRtnCode()))
							timeoutModel.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
						timeoutModel.setCnnName(mvCnnChannel.getCode());
						timeoutModel.setCnnManagerName(getCnnManagerName());
						timeoutCallback.notifyTimeout(timeoutModel);
					}
					break;
				case 1:
					// login
					MDSMessageLoginResp loginDetail = (MDSMessageLoginResp) message;
					LoginResp login = new LoginResp();
					setGenUIModel(loginDetail, login);
					// setGenUIModel has already filled the common status fields, so this check
					// reflects the server's answer. Session, service, agreement and extSess
					// details are only read on success.
					if(login.getResponseStatus() == ResponseStatus.Success)
					{
						if(loginDetail.getDetail() != null)
						{
							// The session id is kept in three places that must agree: the response
							// for the caller, this processor's field returned by getSessionID, and
							// the manager.
							login.setSessionID(loginDetail.getDetail().getData());
							sessionId = loginDetail.getDetail().getData();
							getMsdManager().setSessionID(loginDetail.getDetail().getData());

						}

						// Each market's quote type is updated only when the server sent a
						// non-empty code for it, so markets left out keep the manager's previous
						// value. The keys map as follows: HK to HKEX, SZ to SZMK, SH to MAMK, XNYS
						// to USEX, SGX to SGX and SG to SGEX.
						if(loginDetail.getService() != null)
						{
							if(!Utils.isNullOrEmpty(loginDetail.getService().getHK()))
								getMsdManager().setStockQuoteType(MarketID.HKEX, StockQuoteType.getStockQuoteTypeByCode1(loginDetail.getService().getHK()));

							if(!Utils.isNullOrEmpty(loginDetail.getService().getSZ()))
								getMsdManager().setStockQuoteType(MarketID.SZMK, StockQuoteType.getStockQuoteTypeByCode1(loginDetail.getService().getSZ()));

							if(!Utils.isNullOrEmpty(loginDetail.getService().getSH()))
								getMsdManager().setStockQuoteType(MarketID.MAMK, StockQuoteType.getStockQuoteTypeByCode1(loginDetail.getService().getSH()));

							if(!Utils.isNullOrEmpty(loginDetail.getService().getXNYS()))
								getMsdManager().setStockQuoteType(MarketID.USEX, StockQuoteType.getStockQuoteTypeByCode1(loginDetail.getService().getXNYS()));

							if(!Utils.isNullOrEmpty(loginDetail.getService().getSGX()))
								getMsdManager().setStockQuoteType(MarketID.SGX, StockQuoteType.getStockQuoteTypeByCode1(loginDetail.getService().getSGX()));

							if(!Utils.isNullOrEmpty(loginDetail.getService().getSG()))
								getMsdManager().setStockQuoteType(MarketID.SGEX, StockQuoteType.getStockQuoteTypeByCode1(loginDetail.getService().getSG()));
						}

						if(loginDetail.getAgreement() != null)
						{
							// The disclaimer flag is "Y" whenever the agreement carries any accept
							// value, and "N" when that value is null or empty. Content and title
							// are copied as given.
							login.setShowDisclaimer(Utils.isNullOrEmpty(loginDetail.getAgreement().getAccept()) ? "N" : "Y");
							login.setDisclaimerContent(loginDetail.getAgreement().getContent());
							login.setDisclaimerTitle(loginDetail.getAgreement().getTitle());
						}

						login.setExtSess(loginDetail.getExtSess());

						// After any success relogin is allowed. After a failure it is turned off
						// only for error code "417"; any other error leaves relogin allowed.
						mvSupportReLogin = true;
					}
					else
					{
						mvSupportReLogin = !"417".equals(login.getErrorCode());
					}
					// The login callback is used as an MdsCallback. mvReLogining is lowered after
					// notifying, whatever the outcome, which also ends a relogin started by
					// doReLogin when the reply is a failure.
					if(callback != null)
						((MdsCallback) callback).notifyLogin(login);
					mvReLogining = false;
					break;

				case 2:
					// logout
					MDSMessageLogoutResp logoutDetail = (MDSMessageLogoutResp) message;
					LogoutResp logout = new LogoutResp();
					setGenUIModel(logoutDetail, logout);
					if(callback != null)
						((MdsCallback) callback).notifyLogout(logout);
					break;

				case 24:
					// currency rate
					MDSMsgCurrencyRateResp currencyDetail = (MDSMsgCurrencyRateResp) message;
					MdsCurrencyRateResp currency = new MdsCurrencyRateResp();
					setGenUIModel(currencyDetail, currency);

					// Currency fields are filled only on success; a failed reply still reaches the
					// callback carrying just its status. Factor and rate are parsed to BigDecimal,
					// and the code is copied as text.
					if(currency.getResponseStatus() == ResponseStatus.Success)
					{
						currency.setCurrencyCode(currencyDetail.getCurrencyCode());
						currency.setCurrencyFactor(Utils.parseBigDecimal(currencyDetail.getCurrencyFactor()));
						currency.setCurrencyRate(Utils.parseBigDecimal(currencyDetail.getCurrencyRate()));
					}

					// The callback registered for a currency request is used as an
					// MdsSnapshotCallback.
					if(callback != null)
						((MdsSnapshotCallback) callback).notifyCurrencyRate(currency);
					break;

				case 42:
					// news
					MDSMessageNewsResp newsDetail = (MDSMessageNewsResp) message;
					MdsNewsResp news = new MdsNewsResp();
					setGenUIModel(newsDetail, news);
					// The list always exists, so the callback never sees a null news list. It
					// holds one item on success and none on failure.
					List<MdsNewsInfoResp> newsList = new ArrayList<MdsNewsInfoResp>();

					if(news.getResponseStatus() == ResponseStatus.Success)
					{
						MdsNewsInfoResp info = new MdsNewsInfoResp();
						info.setIsLast(newsDetail.isLast());
						info.setNewsid(newsDetail.getID());
						info.setTitle(newsDetail.getHeadline());
						info.setSource(newsDetail.getSource());
						info.setDatetime(Utils.parseDate(newsDetail.getReleaseTime()));
						info.setImageUrl(newsDetail.getHeadlineImgLink());
						info.setMarketID(toMarketID(newsDetail.getExchangeID()));
						info.setProviderID(MarketDataCategory.getMarketCategory(getMsdManager().getCnnManagerName()));
						// The first security code becomes the instrument code, formatted with the
						// message's exchange. When that code carries its own exchange after a "|",
						// it is reformatted with that exchange instead. For example, a first code
						// "X|E" is formatted as code "X" in the market for exchange "E".
						if(newsDetail.getSecurityCodes() != null && !Utils.isNullOrEmpty(newsDetail.getSecurityCodes()))
						{
							String scode = newsDetail.getSecurityCodes().get(0);
							info.setInstrumentCode(formatStockCode(scode, toMarketID(newsDetail.getExchangeID())));
							// a code may carry its own exchange as "code|exchange"
							if(scode != null && scode.contains("|"))
							{
								String[] array = scode.split("\\|");
								if(array != null)
									if(array.length > 1)
										info.setInstrumentCode(formatStockCode(array[0], toMarketID(MDSExchangeID.getExchangeID(array[1]))));
							}

							// Every code is normalised into the symbol list. A "code|exchange"
							// entry becomes the formatted code, then "|", then the market code of
							// that exchange. A plain entry is formatted with the message's
							// exchange and has no suffix. An entry with "|" but nothing after it
							// is kept unchanged, since split then gives one element.
							List<String> symbolList = new ArrayList<String>();
							for(String str : newsDetail.getSecurityCodes())
							{
								if(str != null && str.contains("|"))
								{
									String[] symbolArray = str.split("\\|");
									if(symbolArray != null)
									{
										if(symbolArray.length > 1)
										{
											MarketID mid = toMarketID(MDSExchangeID.getExchangeID(symbolArray[1]));
											str = formatStockCode(symbolArray[0], mid).concat("|").concat(mid.getCode());
										}
									}
								}
								else
								{
									str = formatStockCode(str, toMarketID(newsDetail.getExchangeID()));
								}
								symbolList.add(str);
							}
							info.setUnderlyingSymbols(symbolList);
						}

						// Each line is followed by "\n", so lines "a" and "b" give "a\nb\n", with
						// a trailing newline. A null line list leaves the content unset.
						if(newsDetail.getNewsLines() != null)
						{
							StringBuilder sb = new StringBuilder();
							for(String str : newsDetail.getNewsLines())
							{
								sb.append(str);
								sb.append("\n");
							}

							info.setContent(sb.toString());
						}
						newsList.add(info);
					}
					news.setNewsList(newsList);

					if(callback != null)
						((MdsSnapshotCallback) callback).notifySnapshotNews(news);

					// News snapshots come as several messages. The message's own last flag tells
					// afterReceived whether the request is finished.
					isLast = newsDetail.isLast();
					break;

				case 6:
				case 7:
					// simple price
					MDSSimplePriceInfoResp simple = (MDSSimplePriceInfoResp) message;
					MdsQuotesResp quotes = new MdsQuotesResp();
					setGenUIModel(simple, quotes);
					quotes.setChannel(ServerChannel.MDS);
					// The real flag is reduced to 1 or 0 and set on both the response and the
					// quote info.
					boolean isReal = Utils.parseBoolean(simple.getReal());

					quotes.setReal(isReal ? 1 : 0);
					// The response time stamp is the local clock at conversion time, while the
					// quote's lastUpdate comes from the server's date timestamp.
					quotes.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
					List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
					MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
					quoteInfo.setQuoteType(MdsQuoteType.SimplePrice);

					// On failure the list still holds one quote info with only its type set, so
					// receivers always get exactly one entry.
					if(quotes.getResponseStatus() == ResponseStatus.Success)
					{
						quoteInfo.setReal(isReal ? 1 : 0);
						Date ts = Utils.parseDate(Utils.parseLong(simple.getDateTimestamp()));
						quoteInfo.setLastUpdate(ts);
						quoteInfo.setMarketID(toMarketID(simple.getExchangeID()).getCode());
						quoteInfo.setExChangeID(simple.getExchangeID().name());
						quoteInfo.setSymbol(formatStockCode(simple.getCode(), toMarketID(simple.getExchangeID())));
						// The quote's market and the server timestamp go to updateQuoteTradeDate.
						// Every quote and index branch below does the same after setting its
						// market.
						updateQuoteTradeDate(quoteInfo.getMarketID(), ts);

						quoteInfo.setDesc(simple.getDespBy(getLanguage()));
						quoteInfo.setENName(Utils.trim(simple.getENName()));
						quoteInfo.setSCName(Utils.trim(simple.getSCName()));
						quoteInfo.setTCName(Utils.trim(simple.getTCName()));
						quoteInfo.setTradeStatus(MarketTradeStatus.getTradeStatusBy(simple.getStatus()));

						String strLastPrice = simple.getLast();

						// A zero last price is replaced by the previous close. For example, last
						// "0" and prevClose "12.34" give lastPrice "12.34", while a last of
						// "12.50" is kept as sent. prevClosePrice is set from the same field
						// either way.
						NBigDecimal lastPrice = Utils.parseBigDecimal(simple.getLast());
						if(BigDecimal.ZERO.compareTo(lastPrice) == 0)
						{
							strLastPrice = simple.getPrevClose();
						}

						quoteInfo.setLastPrice(strLastPrice);
						quoteInfo.setPrevClosePrice(simple.getPrevClose());
						quoteInfo.setTurnover(simple.getTurnover());

						// Best ask and bid are optional; when one is missing, that side's price
						// and quantity stay unset.
						if(simple.getBestAsk() != null)
						{
							quoteInfo.setAskPrice(Utils.parseBigDecimal(simple.getBestAsk().getPrice()));
							quoteInfo.setAskQty(Utils.parseBigDecimal(simple.getBestAsk().getQty()));
						}

						if(simple.getBestBid() != null)
						{
							quoteInfo.setBidPrice(Utils.parseBigDecimal(simple.getBestBid().getPrice()));
							quoteInfo.setBidQty(Utils.parseBigDecimal(simple.getBestBid().getQty()));
						}
						quoteInfo.setSymbolType(SymbolType.Stock);
						quoteInfo.setIsLast(simple.isLast());
					}

					quoteList.add(quoteInfo);
					quotes.setQuote(quoteList);

					// A snapshot callback takes priority. Otherwise a streaming quotes listener
					// registered under the request id gets the update, and any other callback type
					// gets nothing.
					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifySnapshotQuotes(quotes);
					else if(callback instanceof MdsStreamQuotesListener)
						((MdsStreamQuotesListener) callback).onStreamingQuotesChanged(quotes);

					// Simple price snapshots come as several messages, so the message's last flag
					// decides whether afterReceived closes the request.
					isLast = simple.isLast();

					break;

				case 9:
				case 10:
				case 11:
					// price detail
					MDSPriceInfoDetailResp detail = (MDSPriceInfoDetailResp) message;
					// Builds the full quote for one security. On top of the prices it merges
					// auction, volatility, order book, broker queue, financial, relative-listing
					// and derivative data, each block only when present, and finally classifies
					// the symbol type.
					MdsQuoteResp quote = new MdsQuoteResp();
					setGenUIModel(detail, quote);
					quote.setChannel(ServerChannel.MDS);
					quote.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp quoteDetail = new MdsQuoteInfoResp();
					quoteDetail.setQuoteType(MdsQuoteType.Snapshot);

					if(quote.getResponseStatus() == ResponseStatus.Success)
					{
						String strPrice = SymbolType.Stock.getValue3();

						String strLastPrice = detail.getLast();

						// Same zero-last fallback as the simple price case: a zero last price
						// shows the previous close instead.
						NBigDecimal lastPrice = Utils.parseBigDecimal(detail.getLast());
						if(BigDecimal.ZERO.compareTo(lastPrice) == 0)
						{
							strLastPrice = detail.getPrevClose();
						}

						// The real flag is copied as sent, on both the response and the quote
						// info.
						quote.setReal(detail.getReal());
						quoteDetail.setRefreshLastUpdate(true);
						Date ts = Utils.parseDate(Utils.parseLong(detail.getDateTimestamp()));
						quoteDetail.setLastUpdate(ts);
						quoteDetail.setReal(detail.getReal());
						quoteDetail.setType(detail.getType());
						quoteDetail.setLevel(detail.getLevel());
						quoteDetail.setMarketID(toMarketID(detail.getExchangeID()).getCode());
						quoteDetail.setSymbol(formatStockCode(detail.getCode(), toMarketID(detail.getExchangeID())));
						updateQuoteTradeDate(quoteDetail.getMarketID(), ts);

						quoteDetail.setDesc(detail.getDespBy(getLanguage()));
						quoteDetail.setLotSize(detail.getLotSize());
						quoteDetail.setTradeStatus(MarketTradeStatus.getTradeStatusBy(detail.getStatus()));
						quoteDetail.setLastPrice(strLastPrice);
						quoteDetail.setLowestPrice(detail.getLow());
						quoteDetail.setHighestPrice(detail.getHigh());
						quoteDetail.setWeekHigh52W(detail.getW52High());
						quoteDetail.setWeekLow52W(detail.getW52Low());
						quoteDetail.setOpenPrice(Utils.parseBigDecimal(detail.getOpen()));
						quoteDetail.setPrevClosePrice(detail.getPrevClose());
						quoteDetail.setVolume(detail.getVol());
						quoteDetail.setVolumeRate(Utils.parseBigDecimal(detail.getVolumeRate()));
						quoteDetail.setTurnover(detail.getTurnover());
						quoteDetail.setTurnoverRate(Utils.parseBigDecimal(detail.getTurnoverRate()));
						quoteDetail.setMinPriceDiff(Utils.parseBigDecimal(detail.getMinPriceDiff()));
						quoteDetail.setRateRatio(detail.getRateRatio());

						// Bid and ask queues are both built with the same size, the value
						// getMaxQueueCount returns for the two lists.
						int maxQueueSize = getMaxQueueCount(detail.getBidList(), detail.getAskList());
						quoteDetail.setBidQueue(genBidAskQueue(detail.getBidList(), maxQueueSize));
						quoteDetail.setAskQueue(genBidAskQueue(detail.getAskList(), maxQueueSize));

						quoteDetail.setSCName(Utils.trim(detail.getSCName()));
						quoteDetail.setTCName(Utils.trim(detail.getTCName()));
						quoteDetail.setENName(Utils.trim(detail.getENName()));

						// A trading status string that is missing or not a TradingSecSessionStatus
						// name makes Enum.valueOf throw. The stack trace is printed and the status
						// stays UnKnown, rather than failing the whole quote.
						TradingSecSessionStatus tradingStatus = TradingSecSessionStatus.UnKnown;
						try
						{
							tradingStatus = Enum.valueOf(TradingSecSessionStatus.class, detail.getTradingStatus());

						}
						catch(Exception x)
						{
							x.printStackTrace();
						}

						quoteDetail.setTradingSecStatus(tradingStatus);
						quoteDetail.setIsCAS(detail.getIsCAS());
						quoteDetail.setIsVCM(detail.getIsVCM());
						quoteDetail.setIsPOS(detail.getIsPOS());

						// The indicative equilibrium price and volume can come from three places,
						// applied in order: the message itself, then the CAS block, then the POS
						// block. Each later non-empty value overwrites the earlier one, so POS
						// wins over CAS, and CAS wins over the top-level fields. An empty value
						// never clears one already set.
						String iep = detail.getIEP();
						if(!Utils.isNullOrEmpty(iep))
							quoteDetail.setIEP(iep);

						String iev = detail.getIEV();
						if(!Utils.isNullOrEmpty(iev))
							quoteDetail.setIEV(iev);

						MDSMsgCASResp cas = detail.getCAS();
						if(cas != null)
						{
							String ciep = cas.getIEP();
							if(!Utils.isNullOrEmpty(ciep))
								quoteDetail.setIEP(ciep);

							String ciev = cas.getIEV();
							if(!Utils.isNullOrEmpty(ciev))
								quoteDetail.setIEV(ciev);

							// CAS reference, band and imbalance values are copied as text into
							// their own model, next to the IEP and IEV merge above.
							CASInfoResp casInfo = new CASInfoResp();
							casInfo.setReferencePrice(cas.getRef());
							casInfo.setLowerPrice(cas.getLower());
							casInfo.setUpperPrice(cas.getUpper());
							casInfo.setOrderImbalanceDirection(cas.getImbDir());
							casInfo.setOrderImbalanceQuantity(cas.getImbQty());

							quoteDetail.setCASInfo(casInfo);
						}

						// VCM reference, band and cooling-off times are copied only when the block
						// is present; the quote's VCM info stays unset otherwise.
						if(detail.getVCM() != null)
						{
							VCMInfoResp vcmInfo = new VCMInfoResp();
							vcmInfo.setVCMReferencePrice(detail.getVCM().getRef());
							vcmInfo.setVCMLowerPrice(detail.getVCM().getLower());
							vcmInfo.setVCMUpperPrice(detail.getVCM().getUpper());
							vcmInfo.setCoolingOffStartTime(detail.getVCM().getCoStime());
							vcmInfo.setCoolingOffEndTime(detail.getVCM().getCoEtime());

							quoteDetail.setVCMInfoResp(vcmInfo);
						}

						MDSMsgPOSResp pos = detail.getPOS();
						if(pos != null)
						{
							String pos_iep = pos.getIEP();
							if(!Utils.isNullOrEmpty(pos_iep))
								quoteDetail.setIEP(pos_iep);

							String pos_iev = pos.getIEV();
							if(!Utils.isNullOrEmpty(pos_iev))
								quoteDetail.setIEV(pos_iev);

							POSInfoResp posInfo = new POSInfoResp();
							posInfo.setBuyLowerPrice(pos.getBuyLower());
							posInfo.setBuyUpperPrice(pos.getBuyUpper());
							posInfo.setSellLowerPrice(pos.getSellLower());
							posInfo.setSellUpperPrice(pos.getSellUpper());

							posInfo.setReferencePrice(pos.getRef());
							posInfo.setOrderImbalanceDirection(pos.getImbDir());
							posInfo.setOrderImbalanceQuantity(pos.getImbQty());

							// The overall POS band uses the larger of buy-upper and sell-lower as
							// its upper price and the smaller as its lower. For example, buyUpper
							// "10.5" and sellLower "10.2" give upper "10.5" and lower "10.2", and
							// swapped inputs give the same band. The values pass through double,
							// so they come back in String.valueOf form.
							double MaxUpper = Math.max(Utils.parseDouble(pos.getBuyUpper()), Utils.parseDouble(pos.getSellLower()));
							double MinLower = Math.min(Utils.parseDouble(pos.getBuyUpper()), Utils.parseDouble(pos.getSellLower()));
							posInfo.setUpperPrice(String.valueOf(MaxUpper));
							posInfo.setLowerPrice(String.valueOf(MinLower));

							quoteDetail.setPOSInfoResp(posInfo);
						}

						// Financial fields are mostly copied as text; only market capitalization
						// is parsed to BigDecimal.
						if(detail.getFinancialData() != null)
						{
							MDSMsgFinancialInfoResp finance = detail.getFinancialData();
							MdsFinancialDataInfoResp financeInfo = new MdsFinancialDataInfoResp();
							financeInfo.setMa20(finance.getMa20());
							financeInfo.setMarketCapitalization(Utils.parseBigDecimal(finance.getMarketCapitalization()));
							financeInfo.setMa10(finance.getMa10());
							financeInfo.setPeratio(finance.getPeRatio());
							financeInfo.setW52Low(finance.getW52Low());
							financeInfo.setW52High(finance.getW52High());
							financeInfo.setDividendYield(finance.getDividendYield());
							financeInfo.setMa50(finance.getMa50());
							financeInfo.setEarnPerShare(finance.getEarnPerShare());
							financeInfo.setPbratio(finance.getPbRatio());
							financeInfo.setMonthHigh(finance.getMonthHigh());
							financeInfo.setMonthLow(finance.getMonthLow());

							quoteDetail.setFinancialData(financeInfo);
						}

						// Broker entries take the market code of the quote itself, which is set
						// above, so these loops must stay after setMarketID. Each entry copies
						// item and type as given.
						if(!Utils.isNullOrEmpty(detail.getBrokerBids()))
						{
							List<MdsBrokerBidAskQueueResp> brokerbidList = new ArrayList<MdsBrokerBidAskQueueResp>();
							for(MDSBrokerQueueItem bQueueItem : detail.getBrokerBids())
							{
								MdsBrokerBidAskQueueResp brokerbidResp = new MdsBrokerBidAskQueueResp();
								brokerbidResp.setMarketCode(quoteDetail.getMarketID().getCode());
								brokerbidResp.setItem(bQueueItem.getItem());
								brokerbidResp.setType(bQueueItem.getType());

								brokerbidList.add(brokerbidResp);
							}

							quoteDetail.setBidBrokerQueue(brokerbidList);

						}

						if(!Utils.isNullOrEmpty(detail.getBrokerAsks()))
						{
							List<MdsBrokerBidAskQueueResp> brokeraskList = new ArrayList<MdsBrokerBidAskQueueResp>();
							for(MDSBrokerQueueItem aQueueItem : detail.getBrokerAsks())
							{
								MdsBrokerBidAskQueueResp brokeraskResp = new MdsBrokerBidAskQueueResp();
								brokeraskResp.setMarketCode(quoteDetail.getMarketID().getCode());
								brokeraskResp.setItem(aQueueItem.getItem());
								brokeraskResp.setType(aQueueItem.getType());

								brokeraskList.add(brokeraskResp);
							}

							quoteDetail.setAskBrokerQueue(brokeraskList);
						}

						// type starts from the quote's own type and may be replaced below by a
						// non-empty derivative type. subType is set only by the derivative block,
						// so without derivative data no bull or bear kind can be assigned.
						String type = quoteDetail.getType();
						String subType = "";

						if(detail.getRelativesInfo() != null)
						{
							MDSRelativesResp relatives = detail.getRelativesInfo();
							MdsRelativesResp relativesResp = new MdsRelativesResp();
							if(relatives.getAH() != null)
							{
								// The A/H counterpart's market and code are taken from its symbol
								// block only when that block is present.
								MDSRelativesAHResp AH = relatives.getAH();
								if(AH.getSymbol() != null)
								{
									MDSSymbolResp symbol = AH.getSymbol();
									relativesResp.setAHMarket(toMarketID(symbol.getExchangeID()).getCode());
									relativesResp.setAHCode(formatStockCode(symbol.getKey(), toMarketID(symbol.getExchangeID())));
								}
							}
							// isStockConnect is true when any of the four cross-market relative
							// entries (HK-SH, HK-SZ, SH-HK, SZ-HK) is present. Those entries are
							// stored empty, only as markers. An ADR relative is copied with its
							// market and code but does not count.
							boolean relativesStock = false;
							if(relatives.getRelativesHKSH() != null)
							{
								MdsRelativesStockResp hksh = new MdsRelativesStockResp();
								relativesResp.setRelativesHKSH(hksh);
								relativesStock = true;
							}
							if(relatives.getRelativesHKSZ() != null)
							{
								MdsRelativesStockResp hksz = new MdsRelativesStockResp();
								relativesResp.setRelativesHKSZ(hksz);
								relativesStock = true;
							}
							if(relatives.getRelativesSHHK() != null)
							{
								MdsRelativesStockResp shhk = new MdsRelativesStockResp();
								relativesResp.setRelativesSHHK(shhk);
								relativesStock = true;
							}
							if(relatives.getRelativesSZHK() != null)
							{
								MdsRelativesStockResp szhk = new MdsRelativesStockResp();
								relativesResp.setRelativesSZHK(szhk);
								relativesStock = true;
							}
							if(relatives.getRelativesADR() != null && relatives.getRelativesADR().getSymbol() != null)
							{
								MDSSymbolResp symbol = relatives.getRelativesADR().getSymbol();
								MdsRelativesStockResp adr = new MdsRelativesStockResp();
								adr.setRelativeMarketID(toMarketID(symbol.getExchangeID()).getCode());
								adr.setRelativeSymbol(formatStockCode(symbol.getKey(), toMarketID(symbol.getExchangeID())));
								relativesResp.setRelativesADR(adr);
							}

							quoteDetail.setIsStockConnect(relativesStock);
							quoteDetail.setRelativesResp(relativesResp);
						}
						if(detail.getDerivativeInfo() != null)
						{
							MDSMsgDerivativeResp derivativeInfo = detail.getDerivativeInfo();
							DerivativeResp derivative = new DerivativeResp();
							derivative.setAmplitudeExp(derivativeInfo.getAmplitudeExp());
							derivative.setCall(Utils.parseBigDecimal(derivativeInfo.getCall()));
							// Expiry, last trading and listing dates arrive as numbers and go
							// through parseLong and parseDate. Underlying and issuer names are
							// picked in the current language.
							derivative.setExpDate(Utils.parseDate(Utils.parseLong(derivativeInfo.getExpDate())));
							derivative.setLastDate(Utils.parseDate(Utils.parseLong(derivativeInfo.getLastDate())));
							derivative.setLeverRatio(Utils.parseBigDecimal(derivativeInfo.getLeverRatio()));
							derivative.setPremium(Utils.parseBigDecimal(derivativeInfo.getPremium()));
							derivative.setStreetRatio(Utils.parseBigDecimal(derivativeInfo.getStreetRatio()));
							derivative.setStreetVol(Utils.parseBigDecimal(derivativeInfo.getStreetVol()));
							derivative.setStrike(Utils.parseBigDecimal(derivativeInfo.getStrike()));
							derivative.setLowerStrike(Utils.parseBigDecimal(derivativeInfo.getLowerStrike()));
							derivative.setStrikeRatio(Utils.parseBigDecimal(derivativeInfo.getStrikeRatio()));
							derivative.setITRPayment(Utils.parseBigDecimal(derivativeInfo.getITRPayment()));
							derivative.setOTRPayment(Utils.parseBigDecimal(derivativeInfo.getOTRPayment()));
							derivative.setSubType(derivativeInfo.getSubType());
							derivative.setType(derivativeInfo.getType());
							derivative.setUnderlyingType(derivativeInfo.getUnderlyingType());
							derivative.setUnderlyingMarket(toMarketID(derivativeInfo.getExchangeID()).getCode());
							derivative.setUnderlyingCode(formatStockCode(derivativeInfo.getUnderlyingCode(), toMarketID(derivativeInfo.getExchangeID())));
							derivative.setUnderlying(derivativeInfo.getUnderlying(getLanguage()));
							derivative.setIssuer(derivativeInfo.getIssuer(getLanguage()));
							derivative.setListingDate(Utils.parseDate(Utils.parseLong(derivativeInfo.getListingDate())));
							derivative.setMoneyness(Utils.parseBigDecimal(derivativeInfo.getMoneyness()));
							derivative.setBreakEven(Utils.parseBigDecimal(derivativeInfo.getBreakEven()));
							derivative.setToCall(Utils.parseBigDecimal(derivativeInfo.getToCall()));
							derivative.setEntitleRatio(Utils.parseBigDecimal(derivativeInfo.getEntitleRatio()));
							derivative.setDelta(Utils.parseBigDecimal(derivativeInfo.getDelta()));
							derivative.setEffLeverRatio(Utils.parseBigDecimal(derivativeInfo.getEffLeverRatio()));

							// A non-empty derivative type overrides the quote type, but the
							// subtype is always taken from the derivative, even when empty.
							if(!Utils.isNullOrEmpty(derivative.getType()))
								type = derivative.getType();
							subType = derivative.getSubType();

							quoteDetail.setDerivativeResp(derivative);
						}
						// Classification compares type with each SymbolType's value3. DW and CBBC
						// also take a bearish or bullish kind from the subtype, left unset when it
						// matches neither. Warrant is always marked as an inline warrant. ETF gets
						// no bull or bear kind, and anything else, including an empty type,
						// becomes Stock.
						if(SymbolType.DW.getValue3().equals(type))
						{
							quoteDetail.setSymbolType(SymbolType.DW);
							if(WarrantBullBearType.DWBearish.getSubType().equals(subType))
							{
								quoteDetail.setBullBearType(WarrantBullBearType.DWBearish);
							}
							else if(WarrantBullBearType.DWBullish.getSubType().equals(subType))
							{
								quoteDetail.setBullBearType(WarrantBullBearType.DWBullish);
							}

						}
						else if(SymbolType.CBBC.getValue3().equals(type))
						{
							quoteDetail.setSymbolType(SymbolType.CBBC);
							if(WarrantBullBearType.CBBCBearish.getSubType().equals(subType))
							{
								quoteDetail.setBullBearType(WarrantBullBearType.CBBCBearish);
							}
							else if(WarrantBullBearType.CBBCBullish.getSubType().equals(subType))
							{
								quoteDetail.setBullBearType(WarrantBullBearType.CBBCBullish);
							}
						}
						else if(SymbolType.Warrant.getValue3().equals(type))
						{
							quoteDetail.setSymbolType(SymbolType.Warrant);
							quoteDetail.setBullBearType(WarrantBullBearType.InlineWarrant);
						}
						else if(SymbolType.ETF.getValue3().equals(type))
						{
							quoteDetail.setSymbolType(SymbolType.ETF);
						}
						else
						{
							quoteDetail.setSymbolType(SymbolType.Stock);
						}
					}

					quote.setQuote(quoteDetail);

					// Delivered to a snapshot callback when there is one; otherwise a streaming
					// quote listener registered under the request id gets it.
					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifySnapshotQuote(quote);
					else if(callback instanceof MdsStreamQuoteListener)
						((MdsStreamQuoteListener) callback).onStreamingQuoteChanged(quote);

					break;

				case 44:
					// index
					MDSMessageIndexResp indexDetail = (MDSMessageIndexResp) message;
					MdsIndexResp indexResp = new MdsIndexResp();
					setGenUIModel(indexDetail, indexResp);
					indexResp.setChannel(ServerChannel.MDS);
					// The real flag is reduced to 1 or 0 and stored on both the response and the
					// index info.
					int indexReal = Utils.parseBoolean(indexDetail.getReal()) ? 1 : 0;
					indexResp.setReal(indexReal);
					indexResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
					List<MdsIndexInfoResp> indexList = new ArrayList<MdsIndexInfoResp>();

					if(indexResp.getResponseStatus() == ResponseStatus.Success)
					{
						MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
						indexInfo.setReal(indexReal);
						MarketID indexMarketId = toMarketID(indexDetail.getExchangeID());
						indexInfo.setMarketID(indexMarketId.getCode());
						String indexCode = indexDetail.getCode();
						// For markets flagged by isOnlyStreamingIndex, the server code is
						// converted by toIndex before use as the symbol.
						if(isOnlyStreamingIndex(indexMarketId))
							indexCode = toIndex(indexCode);

						// MAMK and SZMK indices are formatted like stock codes, typed SHSZIndex,
						// and their index type is looked up by the formatted code. Other markets
						// keep the code as is, typed Index, and look up the index type by the raw
						// server code, not the toIndex result.
						if(!MarketID.MAMK.equals(indexMarketId) && !MarketID.SZMK.equals(indexMarketId))
						{
							indexInfo.setSymbol(indexCode);
							indexInfo.setSymbolType(SymbolType.Index);
							indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexDetail.getCode()));
						}
						else
						{
							indexInfo.setSymbol(formatStockCode(indexCode, indexMarketId));
							indexInfo.setSymbolType(SymbolType.SHSZIndex);
							indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(indexDetail.getCode(), indexMarketId)));
						}

						// fall back to the previous close when there is no price yet, except for these index types
						String priceValue = indexDetail.getPriceValue();
						NBigDecimal priceDecimal = Utils.parseBigDecimal(indexDetail.getPriceValue());
						// A zero index value shows the previous session close, except for the four
						// index types listed. For example, "0" with prevSesClose "19500.5" gives
						// lastFig "19500.5", while for CSCSZQ a "0" stays "0".
						if(BigDecimal.ZERO.compareTo(priceDecimal) == 0
								&& MarketIndexType.CSCSZQ != indexInfo.getMarketIndexType()
								&& MarketIndexType.CSCSHQ != indexInfo.getMarketIndexType()
								&& MarketIndexType.HKCSHQ != indexInfo.getMarketIndexType()
								&& MarketIndexType.HKCSZQ != indexInfo.getMarketIndexType())
						{
							priceValue = indexDetail.getPrevSesClose();
						}

						indexInfo.setDesp(indexDetail.getDespBy(getLanguage()));
						indexInfo.setENName(indexDetail.getENName());
						indexInfo.setSCName(indexDetail.getSCName());
						indexInfo.setTCName(indexDetail.getTCName());
						indexInfo.setVolume(indexDetail.getVolume());
						indexInfo.setTurnover(indexDetail.getTurnover());
						indexInfo.setLastFig(priceValue);
						indexInfo.setHighestPrice(indexDetail.getHigh());
						indexInfo.setLowestPrice(indexDetail.getLow());
						indexInfo.setOpenPrice(indexDetail.getOpen());
						indexInfo.setPrevClosePrice(indexDetail.getPrevSesClose());
						indexInfo.setPriceChange(indexDetail.getNetChgPrevDay());
						// The server's percent change is divided by 100 at scale 6, rounding half
						// up. For example, "1.25" gives "0.012500" and "-0.5" gives "-0.005000".
						BigDecimal hundred = new BigDecimal(100);
						indexInfo.setPricePercentChange(String.valueOf(Utils.parseBigDecimal(indexDetail.getNetChgPrevDatPct()).divide(hundred, 6, RoundingMode.HALF_UP)));
						indexInfo.setW52Height(indexDetail.getW52High());
						indexInfo.setW52Low(indexDetail.getW52Low());
						indexInfo.setLastUpdate(indexDetail.getTime());
						indexInfo.setIsLast(indexDetail.isLast());
						indexList.add(indexInfo);
						// The index list is attached only on success; a failed reply reaches the
						// receiver with no list set.
						indexResp.setIndexes(indexList);
						// The trade date is updated from the server's time field, after it has
						// been stored as lastUpdate.
						updateQuoteTradeDate(indexMarketId, indexInfo.getLastUpdate());
					}

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifySnapshotIndexs(indexResp);
					else if(callback instanceof MdsStreamIndexListener)
						((MdsStreamIndexListener) callback).onStreamingIndexChanged(indexResp);

					break;

				case 70:
					// product list
					MDSMsgProductListResp productDetail = (MDSMsgProductListResp) message;
					MdsProductListResp productListResp = new MdsProductListResp();
					setGenUIModel(productDetail, productListResp);
					productListResp.setChannel(ServerChannel.MDS);
					List<MdsProductListLoopResp> respProductList = new ArrayList<MdsProductListLoopResp>();

					if(productListResp.getResponseStatus() == ResponseStatus.Success)
					{
						// Header market, code and product type are set first, because the row loop
						// below reads getProductType to choose the column layout.
						productListResp.setMarketCode(toMarketID(productDetail.getExchangeID()).getCode());
						productListResp.setSymbolCode(formatStockCode(productDetail.getSecurityCode(), toMarketID(productDetail.getExchangeID())));
						productListResp.setProductType(productDetail.getProductType());

						MDSProductListLoopResp productLooop = productDetail.getProductList();
						if(productLooop != null)
						{
							if(!Utils.isNullOrEmpty(productLooop.getDatas()))
							{
								for(List<String> prlooparray : productLooop.getDatas())
								{
									MdsProductListLoopResp productRepLoop = new MdsProductListLoopResp();

									// Rows are read by position. Column 0 is the exchange and
									// column 1 the code, which is formatted for every product type
									// except Broker, where it stays raw. AHMap rows hold the
									// paired market and raw code in columns 2 and 3 and names in 4
									// to 6; all other rows hold names in 2 to 4.
									MDSExchangeID exChangeId = getExchangeID(prlooparray.get(0));
									productRepLoop.setMarketCode(toMarketID(exChangeId).getCode());
									String symbolCode = prlooparray.get(1);
									if(MdsProductType.Broker != productListResp.getProductType())
									{
										symbolCode = formatStockCode(prlooparray.get(1), toMarketID(exChangeId));
									}
									productRepLoop.setSymbolCode(symbolCode);
									if(MdsProductType.AHMap == productListResp.getProductType())
									{
										productRepLoop.setAHMarketCode(toMarketID(getExchangeID(prlooparray.get(2))).getCode());
										productRepLoop.setAHSymbolCode(prlooparray.get(3));
										productRepLoop.setENName(prlooparray.get(4));
										productRepLoop.setTCName(prlooparray.get(5));
										productRepLoop.setSCName(prlooparray.get(6));
									}
									else
									{
										productRepLoop.setENName(prlooparray.get(2));
										productRepLoop.setTCName(prlooparray.get(3));
										productRepLoop.setSCName(prlooparray.get(4));
									}
									respProductList.add(productRepLoop);
								}
							}
						}
					}
					// The list is always set, empty on failure or when there are no rows.
					productListResp.setProductList(respProductList);

					// Product lists reach only snapshot callbacks; a product list arriving with
					// any other callback, or none, is dropped.
					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyProductList(productListResp);

					break;
				case 64:
					// company info
					MDSMsgCompanyInfoResp companyDetail = (MDSMsgCompanyInfoResp) message;
					MdsCompanyInfoResp companyDetailResp = new MdsCompanyInfoResp();
					setGenUIModel(companyDetail, companyDetailResp);
					companyDetailResp.setChannel(ServerChannel.MDS);

					// The basic info object and both lists exist before the success check, so
					// receivers get empty parts rather than nulls on failure.
					MdsCompanyBasicInfoResp basicInfoResp = new MdsCompanyBasicInfoResp();
					List<MdsCompanyDirectorInfoLoopResp> directorResps = new ArrayList<MdsCompanyDirectorInfoLoopResp>();
					List<MdsCompanyShareholderInfoLoopResp> shareholderResps = new ArrayList<MdsCompanyShareholderInfoLoopResp>();

					if(companyDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						companyDetailResp.setMarketCode(toMarketID(companyDetail.getExchangeID()).getCode());
						companyDetailResp.setSymbolCode(formatStockCode(companyDetail.getSecurityCode(), toMarketID(companyDetail.getExchangeID())));
						companyDetailResp.setTotalCapitalization(Utils.parseBigDecimal(companyDetail.getTotalCapitalization()));

						MDSCompanyBasicInfoResp basicInfo = companyDetail.getBasicInfo();
						if(basicInfo != null)
						{
							basicInfoResp.setCompanyName(basicInfo.getCompanyName());
							// A listing date without "/", "-" or ":" is read as a number through
							// parseLong and parseDate. One containing any of them goes to
							// DateUtility.strToDate as a date string.
							String dateStr = Utils.trim(basicInfo.getListingDate());
							Date date;
							// a plain number is an epoch timestamp, otherwise a date string
							if(!dateStr.contains("/") && !dateStr.contains("-") && !dateStr.contains(":"))
							{
								date = Utils.parseDate(Utils.parseLong(dateStr));
							}
							else
							{
								date = DateUtility.strToDate(dateStr);
							}
							basicInfoResp.setListingDate(date);
							basicInfoResp.setChairperson(basicInfo.getChairperson());
							basicInfoResp.setIssueAmount(Utils.parseBigDecimal(basicInfo.getIssueAmount()));
							basicInfoResp.setIssuePrice(Utils.parseBigDecimal(basicInfo.getIssuePrice()));
							basicInfoResp.setBusiness(basicInfo.getBusiness());
						}

						MDSCompanyDirectorInfoResp directorInfo = companyDetail.getDirectorInfo();
						// Director rows are name and position, in columns 0 and 1.
						if(directorInfo != null && !Utils.isNullOrEmpty(directorInfo.getDatas()))
						{
							for(List<String> directorDetail : directorInfo.getDatas())
							{
								MdsCompanyDirectorInfoLoopResp directorDetailResp = new MdsCompanyDirectorInfoLoopResp();
								directorDetailResp.setName(directorDetail.get(0));
								directorDetailResp.setPosition(directorDetail.get(1));

								directorResps.add(directorDetailResp);
							}
						}

						MDSCompanyShareholderInfoResp shareholderInfo = companyDetail.getShareholderInfo();
						// Shareholder rows are name and holding, in columns 0 and 1, both kept as
						// text.
						if(shareholderInfo != null && !Utils.isNullOrEmpty(shareholderInfo.getDatas()))
						{
							for(List<String> shareholderDetail : shareholderInfo.getDatas())
							{
								MdsCompanyShareholderInfoLoopResp shareholderDetailResp = new MdsCompanyShareholderInfoLoopResp();
								shareholderDetailResp.setName(shareholderDetail.get(0));
								shareholderDetailResp.setHoldNum(shareholderDetail.get(1));

								shareholderResps.add(shareholderDetailResp);
							}
						}
					}
					companyDetailResp.setBasicInfoResp(basicInfoResp);
					companyDetailResp.setDirectorInfos(directorResps);
					companyDetailResp.setShareholderInfos(shareholderResps);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyCompanyInfo(companyDetailResp);
					break;
				case 61:
					// financial data
					MDSMsgFinancialResp financialDetail = (MDSMsgFinancialResp) message;
					MdsFinancialDataResp financialDetailResp = new MdsFinancialDataResp();
					setGenUIModel(financialDetail, financialDetailResp);
					financialDetailResp.setChannel(ServerChannel.MDS);

					// A field-by-field copy done only on success. Market capitalization,
					// circulating cap, net asset, net profit, total capitalization and circulating
					// capital are parsed to BigDecimal, maturity and listing dates go through
					// strToDate, and the rest stays as text.
					if(financialDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						financialDetailResp.setMarketCode(toMarketID(financialDetail.getExchangeID()).getCode());
						financialDetailResp.setSymbolCode(formatStockCode(financialDetail.getSecurityCode(), toMarketID(financialDetail.getExchangeID())));
						financialDetailResp.setW52High(financialDetail.getW52High());
						financialDetailResp.setW52Low(financialDetail.getW52Low());
						financialDetailResp.setSector(financialDetail.getSector());
						financialDetailResp.setSecurityName(financialDetail.getSecurityName());
						financialDetailResp.setMa20(financialDetail.getMa20());
						financialDetailResp.setMaturityDate(DateUtility.strToDate(financialDetail.getMaturityDate()));
						financialDetailResp.setMa250(financialDetail.getMa250());
						financialDetailResp.setListingDate(DateUtility.strToDate(financialDetail.getListingDate()));
						financialDetailResp.setIndexNameGCCS(financialDetail.getIndexNameGCCS());
						financialDetailResp.setPledgeRate(financialDetail.getPledgeRate());
						financialDetailResp.setNetAsset(Utils.parseBigDecimal(financialDetail.getNetAsset()));
						financialDetailResp.setMa10(financialDetail.getMa10());
						financialDetailResp.setPbratio(financialDetail.getPbRatio());
						financialDetailResp.setPeratio(financialDetail.getPeRatio());
						financialDetailResp.setDividend(financialDetail.getDividend());
						financialDetailResp.seProfitMargin(financialDetail.getProfitMargin());
						financialDetailResp.setDividendYield(financialDetail.getDividendYield());
						financialDetailResp.setIsincode(financialDetail.getIsincode());
						financialDetailResp.setEarnPerShare(financialDetail.getEarnPerShare());
						financialDetailResp.setMarginRate(financialDetail.getMarginRate());
						financialDetailResp.setMarketCapitalization(Utils.parseBigDecimal(financialDetail.getMarketCapitalization()));
						financialDetailResp.setCirMarketCap(Utils.parseBigDecimal(financialDetail.getCirMarketCap()));
						financialDetailResp.setIndexWeighting(financialDetail.getIndexWeighting());
						financialDetailResp.setOfferPriceDetailGCCS(financialDetail.getOfferPriceDetailGCCS());
						financialDetailResp.setIndexSpreadSensitivity(financialDetail.getIndexSpreadSensitivity());
						financialDetailResp.setDailySettlementPrice(financialDetail.getDailySettlementPrice());
						financialDetailResp.setSettlementDate(financialDetail.getSettlementDate());
						financialDetailResp.setNetAssetPerShare(financialDetail.getNetAssetPerShare());
						financialDetailResp.setNetProfit(Utils.parseBigDecimal(financialDetail.getNetProfit()));
						financialDetailResp.setNetProfitRatio(financialDetail.getNetProfitRatio());
						financialDetailResp.setReturnOnEquity(financialDetail.getReturnOnEquity());
						financialDetailResp.setMultiplier(financialDetail.getMultiplier());
						financialDetailResp.setTotalCapitalization(Utils.parseBigDecimal(financialDetail.getTotalCapitalization()));
						financialDetailResp.setCircCapital(Utils.parseBigDecimal(financialDetail.getCircCapital()));
						financialDetailResp.setOutstandingShare(financialDetail.getOutstandingShare());
						financialDetailResp.setDebtAssetRatio(financialDetail.getDebtAssetRatio());
						financialDetailResp.setNetProfitGrow(financialDetail.getNetProfitGrow());
						financialDetailResp.setOperProfitGrow(financialDetail.getOperProfitGrow());
						financialDetailResp.setOperProfit(financialDetail.getOperProfit());
						financialDetailResp.setNetAssetps(financialDetail.getNetAssetps());
						financialDetailResp.setReportCurrency(financialDetail.getReportCurrency());
					}

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyFinancialData(financialDetailResp);
					break;

				case 62:
					// financial report
					MDSMsgFinancialReportResp financialReportDetail = (MDSMsgFinancialReportResp) message;
					MdsFinancialReportResp financialReportDetailResp = new MdsFinancialReportResp();
					setGenUIModel(financialReportDetail, financialReportDetailResp);

					// The five period lists start empty, and each stays empty on failure, when the
					// data map is missing, or when its group has no entries.
					MdsFinancialReportMapResp financialReportMap = new MdsFinancialReportMapResp();
					List S1Infos = new ArrayList();
					List S2Infos = new ArrayList();
					List S3Infos = new ArrayList();
					List Q4Infos = new ArrayList();
					List S4Infos = new ArrayList();

					financialReportDetailResp.setChannel(ServerChannel.MDS);
					if(financialReportDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						MarketID marketId = toMarketID(financialReportDetail.getExchangeID());
						financialReportDetailResp.setMarketCode(marketId.getCode());
						financialReportDetailResp.setSymbolCode(formatStockCode(financialReportDetail.getSecurityCode(), marketId));
						MDSFinancialReportMapResp dataMap = financialReportDetail.getDataMap();
						if(dataMap != null)
						{
							// Groups are converted with the labels S1, S2, S3, Q4 and S4, which
							// end up as each item's report type.
							List<MDSFinancialReportSInfoResp> s1Info = dataMap.getS1Info();
							List S1List = convertFinancialReports(s1Info, "S1");

							List<MDSFinancialReportSInfoResp> s2Info = dataMap.getS2Info();
							List S2List = convertFinancialReports(s2Info, "S2");

							List<MDSFinancialReportSInfoResp> s3Info = dataMap.getS3Info();
							List S3List = convertFinancialReports(s3Info, "S3");

							List<MDSFinancialReportSInfoResp> q4Info = dataMap.getQ4Info();
							List Q4List = convertFinancialReports(q4Info, "Q4");

							List<MDSFinancialReportSInfoResp> s4Info = dataMap.getS4Info();
							List S4List = convertFinancialReports(s4Info, "S4");

							if(S1List.size() > 0)
								S1Infos.addAll(S1List);
							if(S2List.size() > 0)
								S2Infos.addAll(S2List);
							if(S3List.size() > 0)
								S3Infos.addAll(S3List);
							// Q4 data is kept only for USEX. For other markets the Q4 group is
							// converted but dropped, so the Q4 list reaches the UI empty.
							if(MarketID.USEX == marketId)
								if(Q4List.size() > 0)
									Q4Infos.addAll(Q4List);
							if(S4List.size() > 0)
								S4Infos.addAll(S4List);

						}
					}

					// All five lists are set on the map whatever the status, so the receiver can
					// read each without null checks.
					financialReportMap.setS1InfoList(S1Infos);
					financialReportMap.setS2InfoList(S2Infos);
					financialReportMap.setS3InfoList(S3Infos);
					financialReportMap.setQ4InfoList(Q4Infos);
					financialReportMap.setS4InfoList(S4Infos);
					financialReportDetailResp.setFinancialReportMap(financialReportMap);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyFinancialReport(financialReportDetailResp);
					break;
				case 63:
					// share change
					MDSMsgShareChangeResp shareChangeDetail = (MDSMsgShareChangeResp) message;
					MdsShareChangeResp shareChangeDetailResp = new MdsShareChangeResp();
					setGenUIModel(shareChangeDetail, shareChangeDetailResp);
					shareChangeDetailResp.setChannel(ServerChannel.MDS);

					List<MdsShareChangeRecordLoopResp> shareChangeTypeLoops = new ArrayList<MdsShareChangeRecordLoopResp>();

					if(shareChangeDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						shareChangeDetailResp.setMarketCode(toMarketID(shareChangeDetail.getExchangeID()).getCode());
						shareChangeDetailResp.setSymbolCode(formatStockCode(shareChangeDetail.getSecurityCode(), toMarketID(shareChangeDetail.getExchangeID())));

						MDSShareChangeRecordResp shareChangeRecord = shareChangeDetail.getShareChange();
						if(shareChangeRecord != null && !Utils.isNullOrEmpty(shareChangeRecord.getDatas()))
						{
							// Share change rows have six columns: name, date (a number through
							// parseLong and parseDate), change, holding, hold rate and type.
							for(List<String> record : shareChangeRecord.getDatas())
							{
								MdsShareChangeRecordLoopResp shareChangeRecordLoop = new MdsShareChangeRecordLoopResp();
								shareChangeRecordLoop.setName(record.get(0));
								shareChangeRecordLoop.setDate(Utils.parseDate(Utils.parseLong(record.get(1))));
								shareChangeRecordLoop.setChangeNum(record.get(2));
								shareChangeRecordLoop.setHoldNum(record.get(3));
								shareChangeRecordLoop.setHoldRate(record.get(4));
								shareChangeRecordLoop.setType(record.get(5));

								shareChangeTypeLoops.add(shareChangeRecordLoop);
							}
						}
					}
					shareChangeDetailResp.setShareChangeRecordList(shareChangeTypeLoops);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyShareChange(shareChangeDetailResp);
					break;

				case 65:
					// dividend record
					MDSMsgDividendResp dividendRecordDetail = (MDSMsgDividendResp) message;
					MdsDividendResp dividendRecordDetailResp = new MdsDividendResp();
					setGenUIModel(dividendRecordDetail, dividendRecordDetailResp);
					dividendRecordDetailResp.setChannel(ServerChannel.MDS);

					List<MdsDividendRecordLoopResp> dividendRecordTypeLoops = new ArrayList<MdsDividendRecordLoopResp>();

					if(dividendRecordDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						dividendRecordDetailResp.setMarketCode(toMarketID(dividendRecordDetail.getExchangeID()).getCode());
						dividendRecordDetailResp.setSymbolCode(formatStockCode(dividendRecordDetail.getSecurityCode(), toMarketID(dividendRecordDetail.getExchangeID())));

						MDSDividendRecordResp dividendRecord = dividendRecordDetail.getDividendRecord();
						if(dividendRecord != null && !Utils.isNullOrEmpty(dividendRecord.getDatas()))
						{
							// Rows are type, content, then announce, clear and dividend dates.
							// Each date column is parsed only when non-empty, so a blank date
							// leaves that field unset.
							for(List<String> record : dividendRecord.getDatas())
							{
								MdsDividendRecordLoopResp dividendRecordLoop = new MdsDividendRecordLoopResp();
								dividendRecordLoop.setType(Utils.trim(record.get(0)));
								dividendRecordLoop.setContent(Utils.trim(record.get(1)));
								if(!Utils.isNullOrEmpty(record.get(2)))
									dividendRecordLoop.setAnnounceDate(Utils.parseDate(Utils.parseLong(record.get(2))));
								if(!Utils.isNullOrEmpty(record.get(3)))
									dividendRecordLoop.setClearDate(Utils.parseDate(Utils.parseLong(record.get(3))));
								if(!Utils.isNullOrEmpty(record.get(4)))
									dividendRecordLoop.setDividendDate(Utils.parseDate(Utils.parseLong(record.get(4))));

								dividendRecordTypeLoops.add(dividendRecordLoop);
							}
						}
					}
					dividendRecordDetailResp.setDividendRecordList(dividendRecordTypeLoops);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyDividendRecord(dividendRecordDetailResp);
					break;
				case 66:
					// security executive: rows are name, position, bio
					MDSSecurityExecutiveResp executiveDetail = (MDSSecurityExecutiveResp) message;
					MdsSecurityExecutiveResp executiveDetailResp = new MdsSecurityExecutiveResp();
					setGenUIModel(executiveDetail, executiveDetailResp);
					executiveDetailResp.setChannel(ServerChannel.MDS);

					List<MdsExecutiveInfoResp> executiveInfos = new ArrayList<MdsExecutiveInfoResp>();

					if(executiveDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						executiveDetailResp.setMarketCode(toMarketID(executiveDetail.getExchangeID()).getCode());
						executiveDetailResp.setSymbolCode(formatStockCode(executiveDetail.getSecurityCode(), toMarketID(executiveDetail.getExchangeID())));

						if(executiveDetail.getExecutiveInfoResp() != null && !Utils.isNullOrEmpty(executiveDetail.getExecutiveInfoResp().getDatas()))
						{
							// Each executive row fills one info item, in server order.
							for(List<String> record : executiveDetail.getExecutiveInfoResp().getDatas())
							{
								MdsExecutiveInfoResp executiveInfo = new MdsExecutiveInfoResp();
								executiveInfo.setName(record.get(0));
								executiveInfo.setPos(record.get(1));
								executiveInfo.setBio(record.get(2));

								executiveInfos.add(executiveInfo);
							}
						}
					}
					executiveDetailResp.setExecutiveInfoList(executiveInfos);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifySecurityExecutive(executiveDetailResp);
					break;

				case 75:
					// trade distribution
					MDSTradeDistributionResp distribution = (MDSTradeDistributionResp) message;
					MdsTradeDistributionResp distributionResp = new MdsTradeDistributionResp();
					setGenUIModel(distribution, distributionResp);
					distributionResp.setChannel(ServerChannel.MDS);
					List<MdsBullBearItemResp> distributionBullTypeLoops = new ArrayList<MdsBullBearItemResp>();
					List<MdsBullBearItemResp> distributionBearTypeLoops = new ArrayList<MdsBullBearItemResp>();
					if(distributionResp.getResponseStatus() == ResponseStatus.Success)
					{
						distributionResp.setMarketCode(toMarketID(distribution.getExchangeID()).getCode());
						distributionResp.setSymbolCode(formatStockCode(distribution.getCode(), toMarketID(distribution.getExchangeID())));

						// Bull and bear lists each hold three entries in fixed order: ultra block,
						// block, retail. A missing bucket still fills its slot with zeros, so
						// positions 0, 1 and 2 always mean the same bucket. On failure both lists
						// are empty.
						distributionBullTypeLoops.add(convertBullBearItem(distribution.getBullUltraBlock()));
						distributionBullTypeLoops.add(convertBullBearItem(distribution.getBullBlock()));
						distributionBullTypeLoops.add(convertBullBearItem(distribution.getBullRetail()));
						distributionBearTypeLoops.add(convertBullBearItem(distribution.getBearUltraBlock()));
						distributionBearTypeLoops.add(convertBullBearItem(distribution.getBearBlock()));
						distributionBearTypeLoops.add(convertBullBearItem(distribution.getBearRetail()));
					}
					distributionResp.setBullList(distributionBullTypeLoops);
					distributionResp.setBearList(distributionBearTypeLoops);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyTradeDistribution(distributionResp);
					break;
				case 76:
					// market sentiment
					MDSMarketSentimentResp sentimentDetail = (MDSMarketSentimentResp) message;
					MdsMarketSentimentResp sentimentDetailResp = new MdsMarketSentimentResp();
					setGenUIModel(sentimentDetail, sentimentDetailResp);
					sentimentDetailResp.setChannel(ServerChannel.MDS);

					if(sentimentDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						// Sentiment counts are parsed to BigDecimal; only the market code is set,
						// since this message carries no security code.
						sentimentDetailResp.setMarketCode(toMarketID(sentimentDetail.getExchangeID()).getCode());
						sentimentDetailResp.setBull(Utils.parseBigDecimal(sentimentDetail.getBull()));
						sentimentDetailResp.setBear(Utils.parseBigDecimal(sentimentDetail.getBear()));
						sentimentDetailResp.setCall(Utils.parseBigDecimal(sentimentDetail.getCall()));
						sentimentDetailResp.setPut(Utils.parseBigDecimal(sentimentDetail.getPut()));
						sentimentDetailResp.setTotal(Utils.parseBigDecimal(sentimentDetail.getTotal()));
					}

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyMarketSentiment(sentimentDetailResp);
					break;

				case 77:
					// detail industry rank
					MDSMsgDetailIndustryRankResp IndustryRankDetail = (MDSMsgDetailIndustryRankResp) message;
					MdsDetailIndustryRankResp IndustryRankRespDetail = new MdsDetailIndustryRankResp();
					setGenUIModel(IndustryRankDetail, IndustryRankRespDetail);
					IndustryRankRespDetail.setChannel(ServerChannel.MDS);

					List<MdsDetailIndustryRankLoopResp> rankLoops = new ArrayList<MdsDetailIndustryRankLoopResp>();
					List<MdsDetailIndustryRankNameLoopResp> nameLoops = new ArrayList<MdsDetailIndustryRankNameLoopResp>();

					if(IndustryRankRespDetail.getResponseStatus() == ResponseStatus.Success)
					{
						IndustryRankRespDetail.setMarketCode(toMarketID(IndustryRankDetail.getExchangeID()).getCode());
						IndustryRankRespDetail.setSymbolCode(formatStockCode(IndustryRankDetail.getCode(), toMarketID(IndustryRankDetail.getExchangeID())));

						// The name list is built first because every metric conversion below looks
						// up descriptions in it. The rank list follows, with one entry per report,
						// each holding a list per FinanceReportType key.
						MDSDetailIndustryRankNameResp name = IndustryRankDetail.getName();
						List<MDSDetailIndustryRankReportResp> reports = IndustryRankDetail.getReport();

						if(name != null && !Utils.isNullOrEmpty(name.getDatas()))
						{
							for(List<String> industryRankNames : name.getDatas())
							{
								MdsDetailIndustryRankNameLoopResp nameLoopResp = new MdsDetailIndustryRankNameLoopResp();
								// Name rows are exchange, code, then English, traditional and
								// simplified names in columns 2 to 4.
								nameLoopResp.setMarketCode(toMarketID(getExchangeID(industryRankNames.get(0))).getCode());
								nameLoopResp.setSymbolCode(formatStockCode(industryRankNames.get(1), toMarketID(getExchangeID(industryRankNames.get(0)))));
								nameLoopResp.setENName(industryRankNames.get(2));
								nameLoopResp.setTCName(industryRankNames.get(3));
								nameLoopResp.setSCName(industryRankNames.get(4));
								nameLoops.add(nameLoopResp);
							}
						}
						IndustryRankRespDetail.setIndustryRankNameList(nameLoops);

						if(!Utils.isNullOrEmpty(reports))
						{
							for(MDSDetailIndustryRankReportResp reportResp : reports)
							{
								MdsDetailIndustryRankLoopResp rankLoop = new MdsDetailIndustryRankLoopResp();
								rankLoop.setType(reportResp.getType());
								rankLoop.setYear(reportResp.getYear());

								// The server field decides the data, and the FinanceReportType
								// decides both the map key and whether negatives are filtered.
								// getEarnPerShare is stored under PriceEarnRatio and so goes
								// through the P/E filter, and getPerIncome is stored under
								// EarnPerShare.
								MDSDetailIndustryRankReportItemResp reportItemResp = reportResp.getEarnPerShare();
								List earnPerShareRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.PriceEarnRatio);
								rankLoop.setRankMapList(FinanceReportType.PriceEarnRatio, earnPerShareRankList);

								reportItemResp = reportResp.getNetProfitRatio();
								List netProfitRateRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.NetProfitRatio);
								rankLoop.setRankMapList(FinanceReportType.NetProfitRatio, netProfitRateRankList);

								reportItemResp = reportResp.getGrossProfitRatio();
								List grossProfitRateRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.GrossProfitRatio);
								rankLoop.setRankMapList(FinanceReportType.GrossProfitRatio, grossProfitRateRankList);

								reportItemResp = reportResp.getReturnOnAssets();
								List returnOnAssetsRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.ReturnOnAssets);
								rankLoop.setRankMapList(FinanceReportType.ReturnOnAssets, returnOnAssetsRankList);

								reportItemResp = reportResp.getProfitGrowRate();
								List profitGrowRateRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.ProfitGrowRate);
								rankLoop.setRankMapList(FinanceReportType.ProfitGrowRate, profitGrowRateRankList);

								reportItemResp = reportResp.getPriceBookRatio();
								List priceBookRateRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.PriceBookRatio);
								rankLoop.setRankMapList(FinanceReportType.PriceBookRatio, priceBookRateRankList);

								reportItemResp = reportResp.getAssetsGrowRate();
								List assetsGrowRateRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.AssetsGrowRate);
								rankLoop.setRankMapList(FinanceReportType.AssetsGrowRate, assetsGrowRateRankList);

								reportItemResp = reportResp.getIncomeGrowRate();
								List incomeGrowRateRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.IncomeGrowRate);
								rankLoop.setRankMapList(FinanceReportType.IncomeGrowRate, incomeGrowRateRankList);

								reportItemResp = reportResp.getReturnOnEquity();
								List returnOnEquityRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.ReturnOnEquity);
								rankLoop.setRankMapList(FinanceReportType.ReturnOnEquity, returnOnEquityRankList);

								reportItemResp = reportResp.getPerAsset();
								List perAssetRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.PerAsset);
								rankLoop.setRankMapList(FinanceReportType.PerAsset, perAssetRankList);

								reportItemResp = reportResp.getPerIncome();
								List perIncomeRankList = convertIndustryRankItems(reportItemResp, nameLoops, FinanceReportType.EarnPerShare);
								rankLoop.setRankMapList(FinanceReportType.EarnPerShare, perIncomeRankList);

								rankLoops.add(rankLoop);
							}
						}
						// The rank list is attached only on success, while the name list above is
						// attached before the reports are read.
						IndustryRankRespDetail.setIndustryRankList(rankLoops);
					}

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyDetailIndustryRank(IndustryRankRespDetail);
					break;

				case 78:
					// money flow
					MDSMsgMoneyFlowResp moneyFlowDetail = (MDSMsgMoneyFlowResp) message;
					MdsMoneyFlowResp moneyFlowDetailResp = new MdsMoneyFlowResp();
					setGenUIModel(moneyFlowDetail, moneyFlowDetailResp);
					moneyFlowDetailResp.setChannel(ServerChannel.MDS);

					List<MdsMoneyFlowLoopResp> moneyFlowLoops = new ArrayList<MdsMoneyFlowLoopResp>();

					if(moneyFlowDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						moneyFlowDetailResp.setMarketCode(toMarketID(moneyFlowDetail.getExchangeID()).getCode());
						moneyFlowDetailResp.setSymbolCode(formatStockCode(moneyFlowDetail.getCode(), toMarketID(moneyFlowDetail.getExchangeID())));

						MDSMoneyFlowListResp moneyFlowList = moneyFlowDetail.getFlowList();
						if(moneyFlowList != null && !Utils.isNullOrEmpty(moneyFlowList.getDatas()))
						{
							for(List<String> flowRecord : moneyFlowList.getDatas())
							{
								// Money flow rows are a timestamp kept as text, then bid sum and
								// ask sum parsed to BigDecimal.
								MdsMoneyFlowLoopResp moneyFlowLoop = new MdsMoneyFlowLoopResp();
								moneyFlowLoop.setTimestamp(flowRecord.get(0));
								moneyFlowLoop.setBidSum(Utils.parseBigDecimal(flowRecord.get(1)));
								moneyFlowLoop.setAskSum(Utils.parseBigDecimal(flowRecord.get(2)));

								moneyFlowLoops.add(moneyFlowLoop);
							}
						}
					}
					moneyFlowDetailResp.setMoneyFlowList(moneyFlowLoops);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyMoneyFlow(moneyFlowDetailResp);
					break;
				case 69:
					// warrant / bull bear list
					MDSMsgWarrantBullBearResp warrantBullBearDetail = (MDSMsgWarrantBullBearResp) message;
					MdsWarrantBullBearResp warrantBullBearDetailResp = new MdsWarrantBullBearResp();
					setGenUIModel(warrantBullBearDetail, warrantBullBearDetailResp);
					warrantBullBearDetailResp.setChannel(ServerChannel.MDS);

					List<MdsWarrantBullBearLoopResp> warrantBullBearLoops = new ArrayList<MdsWarrantBullBearLoopResp>();

					if(warrantBullBearDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						warrantBullBearDetailResp.setMarketCode(toMarketID(warrantBullBearDetail.getExchangeID()).getCode());
						warrantBullBearDetailResp.setSymbolCode(formatStockCode(warrantBullBearDetail.getSecurityCode(), toMarketID(warrantBullBearDetail.getExchangeID())));

						MDSWarrantBullBearRecordResp warrantBullBearRecord = warrantBullBearDetail.getWarrantBullBearRecord();
						if(warrantBullBearRecord != null)
						{
							if(!Utils.isNullOrEmpty(warrantBullBearRecord.getDatas()))
							{
								for(List<String> bullBearRecord : warrantBullBearRecord.getDatas())
								{
									MdsWarrantBullBearLoopResp warrantBullBearLoop = new MdsWarrantBullBearLoopResp();
									// An exchange name that MDSExchangeID.valueOf does not know is
									// logged and treated as HK, so the row is still listed.
									MDSExchangeID exid = MDSExchangeID.HK;
									
									try{
										exid = MDSExchangeID.valueOf(getValueBy(bullBearRecord, 0));
									}
									catch(Exception ex){
										ex.printStackTrace();
									}
									
									warrantBullBearLoop.setMarketCode(toMarketID(exid).getCode());
									warrantBullBearLoop.setSymbolCode(formatStockCode(getValueBy(bullBearRecord, 1), toMarketID(exid)));

									// Columns 2 to 13 are type and subtype (trimmed), three names,
									// three issuer names, expiry as text, then strike, lower
									// strike and call parsed to BigDecimal.
									warrantBullBearLoop.setType(Utils.trim(getValueBy(bullBearRecord, 2)));
									warrantBullBearLoop.setSubType(Utils.trim(getValueBy(bullBearRecord, 3)));
									warrantBullBearLoop.setENName(getValueBy(bullBearRecord, 4));
									warrantBullBearLoop.setTCName(getValueBy(bullBearRecord, 5));
									warrantBullBearLoop.setSCName(getValueBy(bullBearRecord, 6));
									warrantBullBearLoop.setENIssuer(getValueBy(bullBearRecord, 7));
									warrantBullBearLoop.setTCIssuer(getValueBy(bullBearRecord, 8));
									warrantBullBearLoop.setSCIssuer(getValueBy(bullBearRecord, 9));
									warrantBullBearLoop.setExpDate(getValueBy(bullBearRecord, 10));
									warrantBullBearLoop.setStrike(Utils.parseBigDecimal(getValueBy(bullBearRecord, 11)));
									warrantBullBearLoop.setLowerStrike(Utils.parseBigDecimal(getValueBy(bullBearRecord, 12)));
									warrantBullBearLoop.setCall(Utils.parseBigDecimal(getValueBy(bullBearRecord, 13)));

									warrantBullBearLoops.add(warrantBullBearLoop);
								}
							}
						}
					}
					warrantBullBearDetailResp.setProductList(warrantBullBearLoops);

					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyWarrantBullBear(warrantBullBearDetailResp);
					break;
				case 14:
				case 15:
					// quote meter
					isLast = false;
					// isLast is forced to false before anything else, so afterReceived does not
					// treat the request as finished because of a meter message, even if conversion
					// then throws.
					MDSMsgQuoteMeterResp meterDetail = (MDSMsgQuoteMeterResp) message;
					MdsQuoteMeterResp meterDetailResp = new MdsQuoteMeterResp();
					setGenUIModel(meterDetail, meterDetailResp);

					if(meterDetail.getDetail() != null)
					{
						// Used is total minus remaining, and overCount is the size of a negative
						// remaining, or 0 otherwise. For example, total 100 and remain 30 give
						// used 70 and overCount 0, while total 100 and remain -5 give used 105 and
						// overCount 5.
						int total = Utils.parseInt(meterDetail.getDetail().getTotal());
						int remaining = Utils.parseInt(meterDetail.getDetail().getRemain());
						meterDetailResp.setRemaining(String.valueOf(remaining));
						meterDetailResp.setTotal(String.valueOf((total)));
						meterDetailResp.setUsed(String.valueOf((total - remaining)));

						meterDetailResp.setQuoteMeterLevel(meterDetail.getDetail().getLevel());
						meterDetailResp.setOverCount(String.valueOf(remaining < 0 ? Math.abs(remaining) : 0));
						meterDetailResp.setMDSExtraCount(Utils.parseInt(meterDetail.getDetail().getExtra()));

					}
					// Only the QUOTE_METER type goes to the request's snapshot callback. Both
					// meter types always reach the manager's quote meter listener when one is set.
					if(msgType == MDSMsgType.QUOTE_METER && callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyQuoteMeter(meterDetailResp);

					if(getMsdManager() != null && getMsdManager().getQuoteMeterListener() != null)
						getMsdManager().getQuoteMeterListener().onQuoteMeterChanged(meterDetailResp);

					break;

				case 74:
					// price alert list
					MdsPriceAlertEnquiryResp priceAlertResp = null;
					List<MdsPriceAlertInfoResp> priceAlertInfos = null;

					MDSMsgPriceAlertListResp alertDetail = (MDSMsgPriceAlertListResp) message;
					// The action read here decides below which callback method gets the result; on
					// failure it may be replaced from the detail block.
					String action = alertDetail.getAction();
					priceAlertResp = new MdsPriceAlertEnquiryResp();
					setGenUIModel(alertDetail, priceAlertResp);

					priceAlertInfos = new ArrayList<MdsPriceAlertInfoResp>();

					if(priceAlertResp.getResponseStatus() == ResponseStatus.Success)
					{
						MDSPriceAlertRecordResp priceAlertRecord = alertDetail.getPriceAlertRecord();
						if(priceAlertRecord != null)
						{
							for(List<String> alert : priceAlertRecord.getDatas())
							{
								MdsPriceAlertInfoResp priceAlertInfo = new MdsPriceAlertInfoResp();
								// Rows are read by position, and an unknown exchange name falls
								// back to HK as in the warrant list. Columns 0 to 10 are always
								// read. The later fields in columns 11, 12, 14, 15 and 16 are read
								// only when the row is long enough, so shorter rows from the
								// server still convert.
								MDSExchangeID mdsExId = MDSExchangeID.HK;
								
								try{
									mdsExId = MDSExchangeID.valueOf(alert.get(0));
								}
								catch(Exception ex){
									ex.printStackTrace();
								}
								
								priceAlertInfo.setSymbolID(formatStockCode(alert.get(1), toMarketID(mdsExId)));
								priceAlertInfo.setMarketCode(toMarketID(mdsExId).getCode());
								priceAlertInfo.setRequestMessageType(alert.get(2));
								priceAlertInfo.setPriceMax(Utils.parseBigDecimal(alert.get(3)));
								priceAlertInfo.setPriceMin(Utils.parseBigDecimal(alert.get(4)));
								priceAlertInfo.setRiseMax(Utils.parseBigDecimal(alert.get(5)));
								priceAlertInfo.setFallMax(Utils.parseBigDecimal(alert.get(6)));
								priceAlertInfo.setTriggerTime(Utils.parseDate(Utils.parseLong(alert.get(7))));
								priceAlertInfo.setTriggerPrice(Utils.parseBigDecimal(alert.get(8)));
								priceAlertInfo.setPrevClose(Utils.parseBigDecimal(alert.get(9)));
								priceAlertInfo.setUUID(alert.get(10));
								if(alert.size() > 11)
									priceAlertInfo.setEnable(Utils.parseBoolean(alert.get(11)));
								if(alert.size() > 12)
									priceAlertInfo.setAlertType(alert.get(12));

								if(alert.size() > 14)
									priceAlertInfo.setLastModifyTime(Utils.parseDate(Utils.parseLong(alert.get(14))));

								if(alert.size() > 15)
									priceAlertInfo.setNotiType(alert.get(15));

								if(alert.size() > 16)
									priceAlertInfo.setExpiredDate(Utils.parseDate(Utils.parseLong(alert.get(16))));

								priceAlertInfos.add(priceAlertInfo);
							}
						}
					}
					else if(alertDetail.getDetail() != null)
					{
						// On failure the action comes from the detail block when present, so the
						// error goes to the same callback method the request would have used.
						action = alertDetail.getDetail().getAction();
					}

					priceAlertResp.setPriceAlertList(priceAlertInfos);

					if(callback instanceof MdsSnapshotCallback)
					{
						// An empty action is treated as "Add". "List" and "AlertLog" deliver the
						// enquiry with its alert list. "Add" and "Remove" deliver an amend result
						// that copies the return code and error message, with the success flag "Y"
						// only on Success. Any other action delivers nothing.
						if(Utils.isNullOrEmpty(action))
							action = "Add";
						if("List".equals(action) || "AlertLog".equals(action))
						{
							((MdsSnapshotCallback) callback).notifyPriceAlerts(priceAlertResp);
						}
						else if("Add".equals(action) || "Remove".equals(action))
						{
							MdsPriceAlertAmendResp amendResp = new MdsPriceAlertAmendResp();
							amendResp.setReturnCode(priceAlertResp.getReturnCode());
							amendResp.setIsSuccess(priceAlertResp.getResponseStatus() == ResponseStatus.Success ? "Y" : "N");
							amendResp.setErrorMessage(priceAlertResp.getErrorMessage());

							((MdsSnapshotCallback) callback).notifyPriceAlertAmend(amendResp);

						}
					}
					break;
				case 3:
					// statistics
					MDSStatisticsResp stat = (MDSStatisticsResp) message;
					MdsQuoteResp statisticsResp = new MdsQuoteResp();
					setGenUIModel(stat, statisticsResp);
					statisticsResp.setChannel(ServerChannel.MDS);
					statisticsResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp statQuoteDetail = new MdsQuoteInfoResp();
					// Pushed statistics are always Lv2, real and streamed. They go only to the
					// manager's stream quote listener, never to the request's callback.
					statQuoteDetail.setLevel("Lv2");
					statQuoteDetail.setReal(1);
					statQuoteDetail.setStream(true);
					statQuoteDetail.setQuoteType(MdsQuoteType.Statistics);

					if(statisticsResp.getResponseStatus() == ResponseStatus.Success)
					{
						// The timestamp is the server message time when one is sent, and the local
						// clock otherwise; the pushed branches below follow the same rule.
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(stat.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(stat.getMsgTime()));

						statQuoteDetail.setLastUpdate(ts);
						statQuoteDetail.setRefreshLastUpdate(true);
						statQuoteDetail.setMarketID(toMarketID(stat.getExchangeID()).getCode());
						statQuoteDetail.setExChangeID(stat.getExchangeID().name());
						statQuoteDetail.setSymbol(formatStockCode(stat.getCode(), toMarketID(stat.getExchangeID())));
						updateQuoteTradeDate(statQuoteDetail.getMarketID(), ts);

						statQuoteDetail.setLastPrice(Utils.trim(stat.getLast()));
						statQuoteDetail.setLowestPrice(stat.getLow());
						statQuoteDetail.setHighestPrice(stat.getHigh());
						statQuoteDetail.setOpenPrice(Utils.parseBigDecimal(stat.getOpen()));
						statQuoteDetail.setVolume(stat.getVolume());
						statQuoteDetail.setTurnover(stat.getTurnover());
					}

					statisticsResp.setQuote(statQuoteDetail);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(statisticsResp);

					break;

				case 5:
					// best bid / ask
					MDSBestBidAskResp bestbidask = (MDSBestBidAskResp) message;
					MdsQuoteResp bestBidAskResp = new MdsQuoteResp();
					setGenUIModel(bestbidask, bestBidAskResp);
					bestBidAskResp.setChannel(ServerChannel.MDS);
					bestBidAskResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp bidaskQuoteInfo = new MdsQuoteInfoResp();
					bidaskQuoteInfo.setLevel("Lv2");
					bidaskQuoteInfo.setReal(1);
					bidaskQuoteInfo.setStream(true);
					bidaskQuoteInfo.setQuoteType(MdsQuoteType.BestBidAsk);

					if(bestBidAskResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(bestbidask.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(bestbidask.getMsgTime()));

						bidaskQuoteInfo.setLastUpdate(ts);
						// The stored market id comes from the two-argument toMarketID with false,
						// while the symbol is formatted with the one-argument form.
						bidaskQuoteInfo.setMarketID(toMarketID(bestbidask.getExchangeID(), false).getCode());
						bidaskQuoteInfo.setExChangeID(bestbidask.getExchangeID().name());
						bidaskQuoteInfo.setSymbol(formatStockCode(bestbidask.getCode(), toMarketID(bestbidask.getExchangeID())));
						updateQuoteTradeDate(bidaskQuoteInfo.getMarketID(), ts);

						if(bestbidask.getBestAsk() != null)
						{
							bidaskQuoteInfo.setAskPrice(Utils.parseBigDecimal(bestbidask.getBestAsk().getPrice()));
							bidaskQuoteInfo.setAskQty(Utils.parseBigDecimal(bestbidask.getBestAsk().getQty()));
							bidaskQuoteInfo.setAskQueue(genBidAskQueue(bestbidask.getBestAsk()));
						}

						if(bestbidask.getBestBid() != null)
						{
							bidaskQuoteInfo.setBidPrice(Utils.parseBigDecimal(bestbidask.getBestBid().getPrice()));
							bidaskQuoteInfo.setBidQty(Utils.parseBigDecimal(bestbidask.getBestBid().getQty()));
							bidaskQuoteInfo.setBidQueue(genBidAskQueue(bestbidask.getBestBid()));
						}
						// Each best bid and ask quote is typed FNO, unless it is an HKEX symbol
						// whose series type from AppUtils.checkSeriesType is OOP, which becomes
						// SOption. The check reads the market and symbol set above, so it must
						// stay after them.
						bidaskQuoteInfo.setSymbolType(SymbolType.FNO);
						// HKEX stock options
						if(bidaskQuoteInfo.getMarketID() == MarketID.HKEX && SeriesType.OOP == AppUtils.checkSeriesType(bidaskQuoteInfo.getMarketID(), bidaskQuoteInfo.getSymbol()))
						{
							bidaskQuoteInfo.setSymbolType(SymbolType.SOption);
						}
					}

					bestBidAskResp.setQuote(bidaskQuoteInfo);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(bestBidAskResp);

					break;

				case 4:
					// aggregate order book queue
					MDSAggregateOrderBookResp queueDetail = (MDSAggregateOrderBookResp) message;
					MdsQuoteResp queueDetailResp = new MdsQuoteResp();
					setGenUIModel(queueDetail, queueDetailResp);
					queueDetailResp.setChannel(ServerChannel.MDS);
					queueDetailResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp queueQuoteInfo = new MdsQuoteInfoResp();
					queueQuoteInfo.setQuoteType(MdsQuoteType.Queue);
					queueQuoteInfo.setLevel("Lv2");
					queueQuoteInfo.setReal(1);
					queueQuoteInfo.setStream(true);

					if(queueDetailResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(queueDetail.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(queueDetail.getMsgTime()));

						queueQuoteInfo.setLastUpdate(ts);
						queueQuoteInfo.setRefreshLastUpdate(true);
						queueQuoteInfo.setMarketID(toMarketID(queueDetail.getExchangeID()).getCode());
						queueQuoteInfo.setExChangeID(queueDetail.getExchangeID().name());
						queueQuoteInfo.setSymbol(formatStockCode(queueDetail.getCode(), toMarketID(queueDetail.getExchangeID())));
						// Both sides use the same size from getMaxQueueCount and the
						// three-argument genBidAskQueue with true, unlike the snapshot detail,
						// which uses the two-argument form.
						int maxQueueSize = getMaxQueueCount(queueDetail.getBidList(), queueDetail.getAskList());
						queueQuoteInfo.setBidQueue(genBidAskQueue(queueDetail.getBidList(), maxQueueSize, true));
						queueQuoteInfo.setAskQueue(genBidAskQueue(queueDetail.getAskList(), maxQueueSize, true));
						updateQuoteTradeDate(queueQuoteInfo.getMarketID(), ts);
					}

					queueDetailResp.setQuote(queueQuoteInfo);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(queueDetailResp);

					break;
				case 38:
					// nominal price
					MDSNominalPriceResp nominal = (MDSNominalPriceResp) message;
					// Nominal price and security status go to the manager's stream quotes listener
					// as a one-item list. Most other pushes here use the single-quote listener.
					MdsQuotesResp nominalPriceResp = new MdsQuotesResp();
					setGenUIModel(nominal, nominalPriceResp);
					nominalPriceResp.setChannel(ServerChannel.MDS);
					nominalPriceResp.setReal(1);
					nominalPriceResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					List<MdsQuoteInfoResp> nominalQuoteList = new ArrayList<MdsQuoteInfoResp>();
					MdsQuoteInfoResp nominalPriceQuoteInfo = new MdsQuoteInfoResp();

					nominalPriceQuoteInfo.setQuoteType(MdsQuoteType.NominalPrice);

					if(nominalPriceResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(nominal.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(nominal.getMsgTime()));

						nominalPriceQuoteInfo.setReal(1);
						nominalPriceQuoteInfo.setStream(true);
						nominalPriceQuoteInfo.setRefreshLastUpdate(true);
						nominalPriceQuoteInfo.setLastUpdate(ts);

						// The nominal value becomes the quote's last price; no other price field
						// is set by this message.
						nominalPriceQuoteInfo.setLastPrice(nominal.getNominal());
						nominalPriceQuoteInfo.setMarketID(toMarketID(nominal.getExchangeID()).getCode());
						nominalPriceQuoteInfo.setExChangeID(nominal.getExchangeID().name());
						nominalPriceQuoteInfo.setSymbol(formatStockCode(nominal.getSecurityCode(), toMarketID(nominal.getExchangeID())));
						updateQuoteTradeDate(nominalPriceQuoteInfo.getMarketID(), ts);

					}
					nominalQuoteList.add(nominalPriceQuoteInfo);

					nominalPriceResp.setQuote(nominalQuoteList);

					if(getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null)
						getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(nominalPriceResp);

					break;

				case 25:
					// security status
					MDSSecurityStatusResp securityStatus = (MDSSecurityStatusResp) message;
					MdsQuotesResp securityStatusResp = new MdsQuotesResp();
					setGenUIModel(securityStatus, securityStatusResp);
					securityStatusResp.setChannel(ServerChannel.MDS);
					securityStatusResp.setReal(1);
					securityStatusResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					List<MdsQuoteInfoResp> secStatusQuoteList = new ArrayList<MdsQuoteInfoResp>();
					MdsQuoteInfoResp secStatusQuoteInfo = new MdsQuoteInfoResp();

					secStatusQuoteInfo.setQuoteType(MdsQuoteType.SecurityStatus);

					if(securityStatusResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(securityStatus.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(securityStatus.getMsgTime()));

						secStatusQuoteInfo.setReal(1);
						secStatusQuoteInfo.setStream(true);
						secStatusQuoteInfo.setRefreshLastUpdate(true);
						secStatusQuoteInfo.setLastUpdate(ts);

						// The server's trading status string is mapped through
						// MarketTradeStatus.getTradeStatusBy.
						secStatusQuoteInfo.setTradeStatus(MarketTradeStatus.getTradeStatusBy(securityStatus.getSecurityTradingStatus()));
						secStatusQuoteInfo.setMarketID(toMarketID(securityStatus.getExchangeID()).getCode());
						secStatusQuoteInfo.setExChangeID(securityStatus.getExchangeID().name());
						secStatusQuoteInfo.setSymbol(formatStockCode(securityStatus.getSecurityCode(), toMarketID(securityStatus.getExchangeID())));
						updateQuoteTradeDate(secStatusQuoteInfo.getMarketID(), ts);

					}
					secStatusQuoteList.add(secStatusQuoteInfo);

					securityStatusResp.setQuote(secStatusQuoteList);

					if(getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null)
						getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(securityStatusResp);

					break;
				case 39:
					// equilibrium price
					MDSMsgEquilibriumPriceResp equilibriumPrice = (MDSMsgEquilibriumPriceResp) message;
					MdsQuoteResp equilibriumPriceResp = new MdsQuoteResp();
					setGenUIModel(equilibriumPrice, equilibriumPriceResp);
					equilibriumPriceResp.setChannel(ServerChannel.MDS);
					equilibriumPriceResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp equilibriumPriceQuoteInfo = new MdsQuoteInfoResp();
					equilibriumPriceQuoteInfo.setQuoteType(MdsQuoteType.EquilibriumPrice);

					if(equilibriumPriceResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(equilibriumPrice.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(equilibriumPrice.getMsgTime()));

						equilibriumPriceQuoteInfo.setReal(1);
						equilibriumPriceQuoteInfo.setStream(true);
						equilibriumPriceQuoteInfo.setLastUpdate(ts);
						// Equilibrium price, VCM, definition, imbalance and reference price
						// messages set refreshLastUpdate false, while statistics, queue, nominal
						// and security status set it true.
						equilibriumPriceQuoteInfo.setRefreshLastUpdate(false);
						equilibriumPriceQuoteInfo.setMarketID(toMarketID(equilibriumPrice.getExchangeID()).getCode());
						equilibriumPriceQuoteInfo.setExChangeID(equilibriumPrice.getExchangeID().name());
						equilibriumPriceQuoteInfo.setSymbol(formatStockCode(equilibriumPrice.getSecurityCode(), toMarketID(equilibriumPrice.getExchangeID())));
						updateQuoteTradeDate(equilibriumPriceQuoteInfo.getMarketID(), ts);

						// IEP and IEV are taken straight from this message, with no merging as in
						// the snapshot detail.
						equilibriumPriceQuoteInfo.setIEP(equilibriumPrice.getPrice());
						equilibriumPriceQuoteInfo.setIEV(equilibriumPrice.getQuantity());
					}

					equilibriumPriceResp.setQuote(equilibriumPriceQuoteInfo);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(equilibriumPriceResp);

					break;

				case 52:
					// VCM trigger
					MDSMsgVCMTriggerResp equVCMTrigger = (MDSMsgVCMTriggerResp) message;
					MdsQuoteResp equVCMTriggerResp = new MdsQuoteResp();
					setGenUIModel(equVCMTrigger, equVCMTriggerResp);
					equVCMTriggerResp.setChannel(ServerChannel.MDS);
					equVCMTriggerResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp vcmTriggerQuoteInfo = new MdsQuoteInfoResp();
					vcmTriggerQuoteInfo.setQuoteType(MdsQuoteType.VCMTrigger);

					if(equVCMTriggerResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(equVCMTrigger.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(equVCMTrigger.getMsgTime()));

						vcmTriggerQuoteInfo.setReal(1);
						vcmTriggerQuoteInfo.setStream(true);
						vcmTriggerQuoteInfo.setLastUpdate(ts);
						vcmTriggerQuoteInfo.setRefreshLastUpdate(false);
						// The VCM reference and band are stored twice: as the quote's reference,
						// floor and ceiling prices, and inside the VCM info together with the
						// cooling-off times.
						vcmTriggerQuoteInfo.setReferencePrice(equVCMTrigger.getVcmReferencePrice());
						vcmTriggerQuoteInfo.setMarketID(toMarketID(equVCMTrigger.getExchangeID()).getCode());
						vcmTriggerQuoteInfo.setExChangeID(equVCMTrigger.getExchangeID().name());
						vcmTriggerQuoteInfo.setSymbol(formatStockCode(equVCMTrigger.getSecurityCode(), toMarketID(equVCMTrigger.getExchangeID())));
						vcmTriggerQuoteInfo.setFloorPrice(equVCMTrigger.getVcmLowerPrice());
						vcmTriggerQuoteInfo.setCeilingPrice(equVCMTrigger.getVcmUpperPrice());
						updateQuoteTradeDate(vcmTriggerQuoteInfo.getMarketID(), ts);

						VCMInfoResp vcmInfo = new VCMInfoResp();
						vcmInfo.setVCMReferencePrice(equVCMTrigger.getVcmReferencePrice());
						vcmInfo.setVCMLowerPrice(equVCMTrigger.getVcmLowerPrice());
						vcmInfo.setVCMUpperPrice(equVCMTrigger.getVcmUpperPrice());
						vcmInfo.setCoolingOffStartTime(equVCMTrigger.getCoolingOffStartTime());
						vcmInfo.setCoolingOffEndTime(equVCMTrigger.getCoolingOffEndTime());

						vcmTriggerQuoteInfo.setVCMInfoResp(vcmInfo);
					}

					equVCMTriggerResp.setQuote(vcmTriggerQuoteInfo);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(equVCMTriggerResp);

					break;

				case 22:
					// definition info
					MDSMsgDefinitionInfoResp definitionInfo = (MDSMsgDefinitionInfoResp) message;
					MdsQuoteResp definitionInfoResp = new MdsQuoteResp();
					setGenUIModel(definitionInfo, definitionInfoResp);
					definitionInfoResp.setChannel(ServerChannel.MDS);
					definitionInfoResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp definitionInfoQuote = new MdsQuoteInfoResp();
					definitionInfoQuote.setQuoteType(MdsQuoteType.Definition);

					// Definitions set no real or stream flag, unlike the other pushed quote types.
					if(definitionInfoResp.getResponseStatus() == ResponseStatus.Success)
					{
						String instrumentType = definitionInfo.getInstrumentType();
						String productType = definitionInfo.getProductType();
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(definitionInfo.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(definitionInfo.getMsgTime()));

						definitionInfoQuote.setLastUpdate(ts);
						definitionInfoQuote.setRefreshLastUpdate(false);
						definitionInfoQuote.setMarketID(toMarketID(definitionInfo.getExchangeID()).getCode());
						definitionInfoQuote.setExChangeID(definitionInfo.getExchangeID().name());
						definitionInfoQuote.setSymbol(formatStockCode(definitionInfo.getSecurityCode(), toMarketID(definitionInfo.getExchangeID())));
						definitionInfoQuote.setDesc(definitionInfo.getDespBy(getLanguage()));
						definitionInfoQuote.setPrevClosePrice(definitionInfo.getPreviousClosingPrice());
						definitionInfoQuote.setLotSize(definitionInfo.getLotSize());
						definitionInfoQuote.setCurrency(definitionInfo.getCurrencyCode());
						definitionInfoQuote.setPosUpperLimit(definitionInfo.getPosupperLimit());
						definitionInfoQuote.setPosLowerLimit(definitionInfo.getPoslowerLimit());
						definitionInfoQuote.setIsCAS(definitionInfo.getCcassflag());
						definitionInfoQuote.setIsVCM(definitionInfo.getVcmflag());
						definitionInfoQuote.setIsPOS(definitionInfo.getPosflag());
						updateQuoteTradeDate(definitionInfoQuote.getMarketID(), ts);

						// Series detail is copied only when present, and its commodity fields only
						// when the commodity block is present too.
						if(definitionInfo.getSeriesDetail() != null)
						{
							MdsSeriesDetailResp seriesDetail = new MdsSeriesDetailResp();
							MDSMsgSeriesDetailResp seriesDetailResp = definitionInfo.getSeriesDetail();

							seriesDetail.setMarket(seriesDetailResp.getMarket());
							seriesDetail.setCommodity(seriesDetailResp.getCommodity());
							seriesDetail.setCountry(seriesDetailResp.getCountry());
							seriesDetail.setDecimalInPremium(seriesDetailResp.getDecimalInPremium());
							seriesDetail.setModifier(seriesDetailResp.getModifier());
							seriesDetail.setInstrumentGroup(seriesDetailResp.getInstrumentGroup());
							seriesDetail.setStrikePrice(seriesDetailResp.getStrikePrice());
							seriesDetail.setExpirationDate(seriesDetailResp.getExpirationDate());
							if(seriesDetailResp.getCommodityDetail() != null)
							{
								seriesDetail.setCommodityID(seriesDetailResp.getCommodityDetail().getCommodityID());
								seriesDetail.setCommodityCode(seriesDetailResp.getCommodityDetail().getCommodityCode());
								seriesDetail.setCommodityName(seriesDetailResp.getCommodityDetail().getCommodityName());
								seriesDetail.setSettlementCurrency(seriesDetailResp.getCommodityDetail().getSettlementCurrency());
							}
							definitionInfoQuote.setSeriesDetailResp(seriesDetail);
						}

						MDSDefinitionCrypto crypto = definitionInfo.getCrypto();
						if(crypto != null)
						{
							MdsCryptoResp mdsCryptoResp = new MdsCryptoResp();
							mdsCryptoResp.setCurrency(crypto.getCurrency());
							mdsCryptoResp.setMaxPrice(crypto.getMaxPrice());
							mdsCryptoResp.setMaxQty(crypto.getMaxQty());
							mdsCryptoResp.setMaxValue(crypto.getMaxValue());
							mdsCryptoResp.setMinPrice(crypto.getMinPrice());
							mdsCryptoResp.setMinQty(crypto.getMinQty());
							mdsCryptoResp.setMinValue(crypto.getMinValue());
							mdsCryptoResp.setPriceDecimal(crypto.getPriceDecimal());
							mdsCryptoResp.setQtyDecimal(crypto.getQtyDecimal());
							mdsCryptoResp.setStepSize(crypto.getStepSize());
							mdsCryptoResp.setTickSize(crypto.getTickSize());
							definitionInfoQuote.setMdsCryptoResp(mdsCryptoResp);
						}

						// The instrument type "Warrents" leads to DW or CBBC by product type, and
						// to Warrant for any other product type. An "ETF" instrument gives ETF,
						// and anything else gives Stock.
						if("Warrents".equals(instrumentType))
						{
							if("DW".equals(productType))
								definitionInfoQuote.setSymbolType(SymbolType.DW);
							else
							{
								if("CBBC".equals(productType))
									definitionInfoQuote.setSymbolType(SymbolType.CBBC);
								else
									definitionInfoQuote.setSymbolType(SymbolType.Warrant);
							}
						}
						else
						{
							if("ETF".equals(instrumentType))
								definitionInfoQuote.setSymbolType(SymbolType.ETF);
							else
								definitionInfoQuote.setSymbolType(SymbolType.Stock);
						}
					}

					definitionInfoResp.setQuote(definitionInfoQuote);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(definitionInfoResp);

					break;
				case 50:
					// order imbalance
					MDSMsgOrderImBalanceResp orderImBalance = (MDSMsgOrderImBalanceResp) message;
					MdsQuoteResp orderImBalanceResp = new MdsQuoteResp();
					setGenUIModel(orderImBalance, orderImBalanceResp);
					orderImBalanceResp.setChannel(ServerChannel.MDS);
					orderImBalanceResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp orderImBalanceQuote = new MdsQuoteInfoResp();
					orderImBalanceQuote.setQuoteType(MdsQuoteType.OrderImBalance);

					if(orderImBalanceResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(orderImBalance.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(orderImBalance.getMsgTime()));

						orderImBalanceQuote.setReal(1);
						orderImBalanceQuote.setStream(true);
						orderImBalanceQuote.setLastUpdate(ts);
						orderImBalanceQuote.setRefreshLastUpdate(false);
						orderImBalanceQuote.setMarketID(toMarketID(orderImBalance.getExchangeID()).getCode());
						orderImBalanceQuote.setExChangeID(orderImBalance.getExchangeID().name());
						orderImBalanceQuote.setSymbol(formatStockCode(orderImBalance.getSecurityCode(), toMarketID(orderImBalance.getExchangeID())));
						// Imbalance direction and quantity are copied as sent.
						orderImBalanceQuote.setOrderImbalanceDirection(orderImBalance.getImbalanceDir());
						orderImBalanceQuote.setOrderImbalanceQuantity(orderImBalance.getImbalanceQty());
						updateQuoteTradeDate(orderImBalanceQuote.getMarketID(), ts);
					}

					orderImBalanceResp.setQuote(orderImBalanceQuote);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(orderImBalanceResp);

					break;
				case 51:
					// reference price
					MDSMsgReferencePriceResp referenceprice = (MDSMsgReferencePriceResp) message;
					MdsQuoteResp referencePriceResp = new MdsQuoteResp();
					setGenUIModel(referenceprice, referencePriceResp);
					referencePriceResp.setChannel(ServerChannel.MDS);
					referencePriceResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					MdsQuoteInfoResp referencePriceQuote = new MdsQuoteInfoResp();
					referencePriceQuote.setQuoteType(MdsQuoteType.ReferencePrice);

					if(referencePriceResp.getResponseStatus() == ResponseStatus.Success)
					{
						Date ts = new Date();
						if(!Utils.isNullOrEmpty(referenceprice.getMsgTime()))
							ts = Utils.parseDate(Utils.parseLong(referenceprice.getMsgTime()));

						// The reference price also sets the floor and ceiling from the lower and
						// upper prices; the real flag is not set here.
						referencePriceQuote.setStream(true);
						referencePriceQuote.setLastUpdate(ts);
						referencePriceQuote.setRefreshLastUpdate(false);
						referencePriceQuote.setReferencePrice(referenceprice.getReferencePrice());
						referencePriceQuote.setMarketID(toMarketID(referenceprice.getExchangeID()).getCode());
						referencePriceQuote.setExChangeID(referenceprice.getExchangeID().name());
						referencePriceQuote.setSymbol(formatStockCode(referenceprice.getSecurityCode(), toMarketID(referenceprice.getExchangeID())));
						referencePriceQuote.setFloorPrice(referenceprice.getLowerPrice());
						referencePriceQuote.setCeilingPrice(referenceprice.getUpperPrice());
						updateQuoteTradeDate(referencePriceQuote.getMarketID(), ts);
					}

					referencePriceResp.setQuote(referencePriceQuote);

					if(getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null)
						getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(referencePriceResp);

					break;
				case 32:
					// broker queue
					MDSBrokerQueueResp broker = (MDSBrokerQueueResp) message;
					MdsBrokerQueueResp brokerQueueResp = new MdsBrokerQueueResp();
					setGenUIModel(broker, brokerQueueResp);
					brokerQueueResp.setChannel(ServerChannel.MDS);
					// Flag, count and side are set before the status check, so even a failed
					// message reports them. A side of "Bid" in any case gives BUY, and anything
					// else, including empty, gives SELL.
					brokerQueueResp.setBqmoreFlag("Y".equalsIgnoreCase(broker.getBqmoreFlag()));
					brokerQueueResp.setItemCount(Utils.parseInt(broker.getItemCount()));
					brokerQueueResp.setSide("Bid".equalsIgnoreCase(broker.getSide()) ? Side.BUY : Side.SELL);

					List<MdsBrokerBidAskQueueResp> bidAskQueueList = new ArrayList<MdsBrokerBidAskQueueResp>();
					if(brokerQueueResp.getResponseStatus() == ResponseStatus.Success)
					{

						MarketID marketId = toMarketID(broker.getExchangeID());
						brokerQueueResp.setMarketID(marketId.getCode());
						brokerQueueResp.setSymbol(formatStockCode(broker.getSecurityCode(), marketId));

						if(!Utils.isNullOrEmpty(broker.getItems()))
						{
							for(MDSBrokerQueueItem item : broker.getItems())
							{
								// Each broker item takes the market code of the message, not of
								// the item.
								MdsBrokerBidAskQueueResp bidAskQueueResp = new MdsBrokerBidAskQueueResp();
								bidAskQueueResp.setMarketCode(marketId.getCode());
								bidAskQueueResp.setItem(item.getItem());
								bidAskQueueResp.setType(item.getType());
								bidAskQueueList.add(bidAskQueueResp);
							}
						}
					}
					brokerQueueResp.setBidAskQueue(bidAskQueueList);

					if(getMsdManager() != null && getMsdManager().getStreamBrokerQueueListener() != null)
						getMsdManager().getStreamBrokerQueueListener().onStreamingBrokerQueueChanged(brokerQueueResp);

					break;

				case 33:
				case 35:
				case 36:
					// trade ticker / trade / trade log
					MDSTradeTickerResp trade = (MDSTradeTickerResp) message;
					MdsTradeTickerResp tradeTickerResp = new MdsTradeTickerResp();

					// TRADE_TICKER and TRADE give the TradeTicker quote type; the remaining type
					// in this group gives TradeTickerLog.
					MdsQuoteType quoteType = MdsQuoteType.TradeTickerLog;
					if(msgType == MDSMsgType.TRADE_TICKER || MDSMsgType.TRADE == msgType)
						quoteType = MdsQuoteType.TradeTicker;

					tradeTickerResp.setQuoteType(quoteType);
					tradeTickerResp.setLast(trade.isLast());
					setGenUIModel(trade, tradeTickerResp);
					tradeTickerResp.setChannel(ServerChannel.MDS);
					if(tradeTickerResp.getResponseStatus() == ResponseStatus.Success)
					{
						MarketID marketId = toMarketID(trade.getExchangeID());
						tradeTickerResp.setMarketID(marketId.getCode());
						tradeTickerResp.setSymbol(formatStockCode(trade.getSecurityCode(), marketId));

						tradeTickerResp.setDealType(trade.getDealType());
						tradeTickerResp.setId(trade.getId());
						tradeTickerResp.setPrice(Utils.parseBigDecimal(trade.getPrice()));
						tradeTickerResp.setQuantity(Utils.parseBigDecimal(trade.getQuantity()));
						Side direction = Side.Unknown;
						// "Ask" in any case gives SELL and "Bid" gives BUY; any other value leaves
						// Unknown.
						if("Ask".equalsIgnoreCase(trade.getTradeDirection()) || "Bid".equalsIgnoreCase(trade.getTradeDirection()))
							direction = "Ask".equalsIgnoreCase(trade.getTradeDirection()) ? Side.SELL : Side.BUY;
						tradeTickerResp.setTradeDirection(direction);
						tradeTickerResp.setTradeTime(Utils.parseDate(Utils.parseLong(trade.getTradeTime())));
						tradeTickerResp.setTrdAmendFlag(trade.getTrdAmendFlag());
						tradeTickerResp.setTrdCancelFlag(trade.getTrdCancelFlag());
						tradeTickerResp.setTrdType(trade.getTrdType());
					}

					// Trade logs are snapshot replies that span several messages, so their last
					// flag closes the request, and they reach only a snapshot callback. Live
					// trades go to the manager's trade ticker listener whatever the request id.
					if(MDSMsgType.TRADE_LOG == msgType)
					{
						isLast = trade.isLast();
						if(callback instanceof MdsSnapshotCallback)
							((MdsSnapshotCallback) callback).notifySnapshotTradeTickerLog(tradeTickerResp);
					}
					else
					{
						if(getMsdManager() != null && getMsdManager().getStreamTradeTickerListener() != null)
							getMsdManager().getStreamTradeTickerListener().onStreamingTradeTickerChanged(tradeTickerResp);

					}
					break;
				case 8:
					// trading session status
					MDSTradingSessionStatusResp sessionStatus = (MDSTradingSessionStatusResp) message;
					MdsTradingSessionStatusResp sessionStatusResp = new MdsTradingSessionStatusResp();
					setGenUIModel(sessionStatus, sessionStatusResp);
					sessionStatusResp.setChannel(ServerChannel.MDS);
					if(sessionStatusResp.getResponseStatus() == ResponseStatus.Success)
					{
						// The internal market status comes from the code of the server's trading
						// status.
						sessionStatusResp.setTradingStatus(InternalMarketStatus.getInternalStatusBy(sessionStatus.getTradingStatus().getCode()));

						// A session status name that TradingSecSessionStatus does not know is
						// logged and left as UnKnown, as in the price detail case.
						TradingSecSessionStatus sesStatus = TradingSecSessionStatus.UnKnown;
						try
						{
							sesStatus = Enum.valueOf(TradingSecSessionStatus.class, sessionStatus.getTradingSesStatus());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}

						sessionStatusResp.setTradingSecStatus(sesStatus);
						sessionStatusResp.setSymbol(sessionStatus.getCode());
						sessionStatusResp.setMarketID(toMarketID(sessionStatus.getExchangeID()));
					}

					if(getMsdManager() != null && getMsdManager().getTradingSessionStatusListener() != null)
						getMsdManager().getTradingSessionStatusListener().onTradingSessionStatusChanged(sessionStatusResp);

					break;
				case 0:
					break;
				// Top rank replies throw in MDSTopRankProcduct.valueOf or MDSTopRankType.valueOf
				// when the server sends an unknown name, and then nothing is delivered for the
				// message. Ranks are numbered 1, 2, 3 and so on in list order.
				case 60:
					// top rank
					MDSTopRankResp topItem = (MDSTopRankResp) message;
					MdsTopRankResp topRankResp = new MdsTopRankResp();
					setGenUIModel(topItem, topRankResp);
					topRankResp.setChannel(ServerChannel.MDS);
					List<MdsTopRankQuoteLoopResp> quoteLoopList = new ArrayList<MdsTopRankQuoteLoopResp>();
					if(topRankResp.getResponseStatus() == ResponseStatus.Success)
					{
						topRankResp.setMarketID(toMarketID(topItem.getExchangeID()));
						topRankResp.setTimeStamp(Utils.parseDate(Utils.parseLong(topItem.getDateTimestamp())));
						topRankResp.setProductType(toProductType(MDSTopRankProcduct.valueOf(topItem.getTopRankCatagory())));
						topRankResp.setRankType(toRankType(MDSTopRankType.valueOf(topItem.getTopRankType())));
						boolean rankReal = Utils.parseBoolean(topItem.getReal());
						topRankResp.setReal(rankReal ? 1 : 0);

						if(topItem.getTopRankList() != null)
						{
							int rank = 1;
							MdsTopRankQuoteLoopResp MdsQuote = null;
							for(MDSTopRankLoopResp item : topItem.getTopRankList())
							{
								MdsQuote = new MdsTopRankQuoteLoopResp();
								MdsQuote.setReal(rankReal ? 1 : 0);
								MdsQuote.setTopRankType(toRankType(MDSTopRankType.valueOf(topItem.getTopRankType())));
								MdsQuote.setChange(item.getChange());
								MdsQuote.setClosePrice(item.getPrev());
								MdsQuote.setHighestPrice(item.getHigh());
								MdsQuote.setLowestPrice(item.getLow());
								MdsQuote.setPctChange(item.getChangePercent());
								MdsQuote.setKey(item.getKey());
								MdsQuote.setPrice(item.getNominal());
								MdsQuote.setTurnover(item.getTurnover());
								MdsQuote.setVolume(item.getVol());
								MdsQuote.setDesp(item.getDespBy(getLanguage()));
								MdsQuote.setENName(item.getENName());
								MdsQuote.setSCName(item.getSCName());
								MdsQuote.setTCName(item.getTCName());

								MdsQuote.setID(formatStockCode(item.getCode(), toMarketID(item.getExchangeID())));
								MdsQuote.setMarketID(toMarketID(item.getExchangeID()).getCode());
								MdsQuote.setRank(rank);

								quoteLoopList.add(MdsQuote);
								rank++;
							}
						}
					}
					topRankResp.setQuotes(quoteLoopList);

					// A snapshot callback takes the ranking. Otherwise it goes to the manager's
					// top rank listener, whatever the request id.
					if(callback instanceof MdsSnapshotCallback)
						((MdsSnapshotCallback) callback).notifyTopRanks(topRankResp);
					else{
						if(getMsdManager() != null && getMsdManager().getStreamTopRankListener() != null)
							getMsdManager().getStreamTopRankListener().onStreamingTopRankChanged(topRankResp);
					}

					break;
				case 12:
					// chart history
					MDSChartHistoryResp chartHistory = (MDSChartHistoryResp) message;
					MdsQuoteChartResp ChartResp = new MdsQuoteChartResp();
					setGenUIModel(chartHistory, ChartResp);
					if(ChartResp.getResponseStatus() == ResponseStatus.Success)
					{
						ChartResp.setSymbol(formatStockCode(chartHistory.getCode(), toMarketID(chartHistory.getExchangeID())));
						ChartResp.setMarketID(toMarketID(chartHistory.getExchangeID()));

						// The raw points are stored as an array, and also as JSON text wrapped in
						// a "data" object. An empty array gives null chart data, so a reply
						// without points carries no JSON text.
						ChartResp.setChartDataArr(chartHistory.getPoints().getDatas());

						ChartResp.setChartType(ChartType.getChartType(chartHistory.getPeriod()));
						String chartData = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartHistory.getPoints().getDatas()) + "}";
						ChartResp.setChartData(chartData.equals("{\"data\":[]}") ? null : chartData);
					}

					if(callback instanceof MdsSnapshotCallback)
					{
						MdsSnapshotCallback snapshotCallback = (MdsSnapshotCallback) callback;

						// A non-empty parameter on the snapshot callback overrides the chart type
						// derived from the server's period.
						if(!Utils.isNullOrEmpty(snapshotCallback.getParam()))
						{
							ChartResp.setChartType(ChartType.getChartType(snapshotCallback.getParam()));
						}

						snapshotCallback.notifySnapshotChart(ChartResp);
					}
					else if(callback instanceof MdsStreamChartListener)
						((MdsStreamChartListener) callback).onStreamingChartChanged(ChartResp);

					break;
				case 20:
					// connection status
					MDSConnectionStatusResp connectStatus = (MDSConnectionStatusResp) message;
					// Connection status only logs when the link is reported down; no state changes
					// here.
					if(!Utils.parseBoolean(connectStatus.getIsUp()))
					{
						Logr.d("###MDS_CONNECTION_STATUS:" + connectStatus.getIsUp());
					}

					break;
				default:
					// Types with no case here are logged and dropped; afterReceived still runs for
					// them.
					Logr.d("##### Undefined Message: " + msgType);
					break;
			}
		}
		catch(Exception e)
		{
			// The exception is printed and logged; whatever was built for this message is not
			// delivered.
			e.printStackTrace();
			Logr.d("#####main extract Message:" + e.getMessage());
		}
		finally
		{

			// Always runs, so every message, converted or not, ends with afterReceived for its
			// request id.
			afterReceived(reqId, isLast);
		}
	}


  /**
   * Returns the session id from the last successful login, or an empty string while logged out or
   * while a login is pending.
   */
  @Override public String getSessionID() {
    return sessionId;
  }

  /**
   * Installs the status listener that turns websocket events into message handling, connection
   * callbacks and relogins. It must run before server traffic reaches this processor through that
   * listener.
   */
  @Override public void init() {
    super.init();
    setStatusListener(new WebSocketStatusListener() {
      @Override protected void onMessageReceive(int statusCode, String message) {
        Logr.d(String.format("********(%s)Websocket(%s) Receive Message code(%s),Msg:%s",
            getCnnManagerName(), mvCnnChannel.getCode(), String.valueOf(statusCode), message));
        // Any status received marks initialization as complete, before the status is examined.
        mvInitCompleted = true;

        if (200 == statusCode) {

          extractJsonMessage(message);//处理返回的消息

        } else if (3 == statusCode) {
          // a request failed to send: answer it locally with an error message
          Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), message));
          try {
            JSONObject json = new JSONObject(message);
            String reqId = JsonUtils.getStr(json, "reqId");
            String msgType = JsonUtils.getStr(json, "msgType");
            // When the request lists several types in "msgTypes", the first one replaces
            // "msgType", so the error is routed like a reply to that type.
            if (json.has("msgTypes")) {
              JSONArray msgTypes = JsonUtils.string2JsonArray(json, "msgTypes");
              if (msgTypes != null) {
                msgType = msgTypes.getString(0);
              }
            }
            // The error text from genBaseError goes back through extractJsonMessage, so the
            // pending request's callback hears about it the same way it would hear a server reply.
            // A malformed request is only printed, and nothing is delivered.
            String errorBase = genBaseError(msgType, reqId);
            extractJsonMessage(errorBase);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (500 == statusCode
            || 501 == statusCode
            || 400 == statusCode
            || statusCode == 0
            || 300 == statusCode) {
          Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());

          // For these status codes the service status callback, when set, gets a ConnectedResp
          // with a Success return code, the raw status code and the current connected flag.
          final MdsCallback mdsCallback = getServiceStatusCallback();
          if (mdsCallback != null) {
            ConnectedResp connectedResp = new ConnectedResp();
            connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            connectedResp.setCnnName(mvCnnChannel.getCode());
            connectedResp.setCnnManagerName(getCnnManagerName());
            connectedResp.setConnected(isConnected());
            connectedResp.setStatus(statusCode);
            mdsCallback.notifyConnected(connectedResp);
          }
          if (300 == statusCode) {
            // A relogin after a 300 status needs all of these: not logged in, main login
            // completed, no relogin pending, and account, push reference id and device id known.
            if (!isLogin()
                && isLoginMainCompleted()
                && !mvReLogining
                && !Utils.isNullOrEmpty(mvAcc)
                && !Utils.isNullOrEmpty(mvPushRefID)
                && !Utils.isNullOrEmpty(mvDeviceID)) {
              doReLogin();
              Logr.d(
                  String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
            } else if (getLoginRequire()
                && isLogin()
                && getMsdManager().isDefaultChannelLogin()
                && "RELOGIN".equals(message)) {
              // With login required, a logged-in default channel and the exact message "RELOGIN",
              // the old session is cleared on both sides before logging in again on the new
              // connection.
              sessionId = "";
              getMsdManager().setSessionID("");
              doReLogin();
              Logr.d(String.format("********mds(%s) relogin by created a new connection",
                  mvCnnChannel.getCode()));
            }
          }
        }
      }
    });
  }


  /**
   * Stores every credential first, even when login is skipped, so a later doReLogin uses them.
   * When login is not required, the callback gets an immediate Success LoginResp and nothing is
   * sent.
   */
  @Override
  public void logon(String mvAcc, String mvPassword, String mvDeviceID, String mvPushRefID,
      String mvLoginStatus, String mvEmail, boolean mvAgreed, MdsCallback mdsCallback) {

    this.mvAcc = mvAcc;
    this.mvPassword = mvPassword;
    this.mvAgreed = mvAgreed;
    this.mvDeviceID = mvDeviceID;
    this.mvPushRefID = mvPushRefID;
    this.mvEmail = mvEmail;

    if (!getLoginRequire()) {
      Logr.d("*****mds login skip:" + mvAcc);
      if (mdsCallback != null) {
        LoginResp loginResp = new LoginResp();
        loginResp.setCnnManagerName(getCnnManagerName());
        loginResp.setCnnName(mvCnnChannel.getCode());
        loginResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        mdsCallback.notifyLogin(loginResp);
      }
    } else {
      login(mdsCallback);
    }
  }

  @Override public void logout() {

    try {
      // setSessID reads the current session id before the finally block clears it, so this order
      // must stay.
      MDSMessageBaseReq logoutReq = new MDSMsgLogoutReq();
      logoutReq.setSessID(sessionId);
      logoutReq.setMsgType(MDSMsgType.LOGOUT.name());
      sendMessage(logoutReq, defaultCallback);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Always runs, even if building or sending the request throws: the session on both sides and
      // the agreement flag are cleared, then the base logout runs.
      sessionId = "";
      getMsdManager().setSessionID("");
      mvAgreed = false;
      super.logout();
    }
  }


  /**
   * The status code is ignored; every delivered message goes to extractJsonMessage.
   */
  @Override public void onMessageDeliver(int statusCode, String message) {
    extractJsonMessage(message);
  }


  /**
   * Does nothing here; relogin after a reconnect is driven by the 300 status branch in init.
   */
  @Override public void reConnected() {
  }

  /**
   * doReLogin runs only when no relogin is pending, and the base reLogon runs in either case.
   */
  @Override public void reLogon() {
    Logr.e(Thread.currentThread().getId() + ":###mds reLogon:" + mvReLogining);
    if (!mvReLogining) {
      doReLogin();
    }
    super.reLogon();
  }

  @Override public void startConnect() {
    super.startConnect();
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Turns UI requests for quotes, indexes, charts, news, rankings, company and financial data and
 * price alerts into request objects and writes them as JSON over one WebSocket, then turns each
 * JSON reply back into a UI model. Every send passes through sendMessage and prepareRequest, which
 * stamp a request id, register the listener under it and start a repeating timeout check.
 * dispatchMessage looks the listener up by the reply's reqId, fills the model, notifies the
 * listener and then calls removePendingRequest, which cancels the timeout and, on the final reply
 * only, forgets the listener. Login details are kept in fields so that a 401 session notice, a 403
 * price-alert reply or socket status 300 can log in again on the main thread. Streaming requests
 * go to inherited stream listener fields and are keyed by those listeners' unique ids, so a stop
 * message removes the entry its start created.
 */
package ttl.android.winvest.api.mds.ttl;
import android.os.Handler;
import android.os.Looper;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.mds.AbsWebSocketManager;
import ttl.android.winvest.api.mds.ITaskRunnable;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.WebSocketManager;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSChartHistoryReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageIndexReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageNewsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSPriceInfoDetailReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSimplePriceInfoReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportItemResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.MsgSubNewCategory;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import android.os.Build;
import com.welnerix.android.view.i18n.LanguageManager;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.TimeoutRunnable;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTopRankReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBidAskQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankNameLoopResp;
import com.welnerix.utility.NBigDecimal;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.MdsStreamTopRankListener;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyBasicInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyDirectorInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyShareholderInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSConnectionStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankNameResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDividendRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportMapResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMarketSentimentResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageNewsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMoneyFlowListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCompanyInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCurrencyRateResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDetailIndustryRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDividendResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPriceAlertListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgProductListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgQuoteMeterResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgShareChangeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgWarrantBullBearResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceAlertRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProductListLoopResp;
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
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyBasicInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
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
import ttl.android.winvest.model.ui.mds.MdsShareChangeRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import java.util.Set;
import java.util.concurrent.Future;
import ttl.android.winvest.api.mds.ttl.model.req.MDSDetailIndustryRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMarketSentimentReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageHeartbeatReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCompanyInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCurrencyRateReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgDividendReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReportReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgMoneyFlowReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertAddReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertRemoveReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBalanceSheetResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBasicInformationResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCashFlowInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialRatioResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportSInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProfitLossResp;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageQuoteMeterReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertLogReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgProductListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgShareChangeReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgWarrantBullBearReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTradeDistributionReq;

/**
 * <p>
 * MDS 客戶端實現類（WebSocket 連線）
 * </p>
 * Market data manager: builds request messages, pairs each request id with its listener and a
 * timeout task, and maps server codes to UI models.
 * Market-data manager that turns raw server JSON messages into UI response models and delivers
 * them to snapshot callbacks or streaming listeners. It also handles session expiry by clearing
 * the session and logging in again.
 * Market-data manager that builds request messages for each query and sends them through the base
 * class. Futures kept in pendingFutures are cancelled and both maps are emptied on
 * clearSubscriber.
 * Market data manager that sends all requests over one WebSocketManager. As an ITaskRunnable it is
 * told through onTaskFinish when a request's timeout task runs. Snapshot requests pass "null" as
 * the first builder argument, stream starts pass "true" and stream stops pass "false".
 */
public class MdsTTLManager extends MdsBaseManager implements ITaskRunnable {

    /**
	 * Shared by every instance; sized at twice the processor count because each outgoing request
	 * holds a repeating timeout task here until it is cancelled.
     * One pool is shared by every instance, sized at twice the available processors. For example,
     * 8 cores give 16 threads.
     */
    static ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(Runtime.getRuntime()
            .availableProcessors() * 2);

    /** MDS WebSocket 连线 */
    private WebSocketManager webSocket = null;

    /**
     * Listeners keyed by request ID. Incoming messages are matched through their "reqId" field,
     * and values are cast to MdsListener on lookup.
	 * Listeners and timeout futures are both keyed by task id; logoutMds clears both maps
	 * together.
     */
	private Map<String, MdsListener> listeners = Collections.synchronizedMap(new HashMap<String, MdsListener>());

    /**
	 * Maps task id (the request id) to its scheduled timeout future; every read and write is made
	 * while holding this map's lock.
     * Values must be ScheduledFuture instances; clearSubscriber casts each one and would throw
     * ClassCastException on any other type.
     */
	private Map<String, ScheduledFuture<?>> pendingFutures = new HashMap<String, ScheduledFuture<?>>();

    /** 登入方式token */
    private String loginToken;

    /** 登入帐号 */
    private String loginAccount;

    /**
     * Sent as the push reference id in the login data; the automatic re-login on socket status 300
     * or on a 401 session notice happens only while this, loginAccount and clientId are all
     * non-empty.
     */
    private String accountId;

    /**
     * Sent as the push id in the login data; logoutMds resets it to an empty string, which stops
     * the automatic re-login on status 300 and on a 401 session notice.
     */
    private String clientId;

    /**
     * Optional: sendLogin adds it to the login data only when it is non-empty.
     */
    private String email;

    /**
	 * Bound to the main looper so that re-login always runs on the UI thread.
     * This Handler is bound to the main looper, so anything posted through it runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Marks HKEX, MAMK and SZMK as real-time snapshot, builds the socket from the inherited
     * context and server location with reconnect enabled, and installs the status listener that
     * routes every socket event. No connection is opened here; createConnect or startConnect does
     * that.
     */
    public MdsTTLManager(MarketDataInfo mdsInfo) {
        super(mdsInfo);

        this.setStockQuoteType(MarketID.HKEX, StockQuoteType.RealTimeSnapshot);
        this.setStockQuoteType(MarketID.MAMK, StockQuoteType.RealTimeSnapshot);
        this.setStockQuoteType(MarketID.SZMK, StockQuoteType.RealTimeSnapshot);

        Logr.d("####MdsTTLManager init :" + Thread.currentThread().getId());
        // getCnnManagerName() names this connection both in the socket builder and in every
        // ConnectedResp sent to listeners, and dispatchMessage also uses it for the news provider
        // id.
        AbsWebSocketManager.WebSocketBuilder builder = new AbsWebSocketManager.WebSocketBuilder(mvContext).needReconnect(true).url(mvServerLocation).CnnName(getCnnManagerName());

        this.webSocket = new WebSocketManager(builder);
        // Socket events are told apart by status value: 200 carries a server reply, 3 carries the
        // text of a request that could not be sent, and 500, 501, 400 and 300 are reported to
        // connection listeners. Any other status is only logged.
        webSocket.setStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int status, final String data) {
                Logr.d(String.format("********(%s)Websocket Message code(%s),Msg:%s", getCnnManagerName(), String.valueOf(status), data));
                // dispatchMessage runs on the thread that calls onMessageReceive; this class moves
                // only re-login onto the main thread, through reLogin.
                if (200 == status) {
                    dispatchMessage(data);
                } else if (3 == status) {
                    // 發送失敗時，以 rtnCode 500 回傳給對應的 reqId
                    Logr.d("Websocket send fail req :" + data);

                    try {
                        // The failed request's own JSON is read back to recover its reqId and
                        // message type. For a request that used msgTypes, the first entry is
                        // taken, the same choice prepareRequest makes when it names the timeout
                        // task.
                        JSONObject obj = new JSONObject(data);
                        String reqId = JsonUtils.getStr(obj, "reqId");
                        String msgType = JsonUtils.getStr(obj, "msgType");
                        if (obj.has("msgTypes")) {
                            JSONArray arr = JsonUtils.string2JsonArray(obj, "msgTypes");
                            if (arr != null) {
                                msgType = arr.getString(0);
                            }

                        }

                        // A reply with rtnCode 500 is built so the waiting callback gets an error
                        // at once instead of waiting for its timeout. Through setGenUIModel it
                        // becomes an Error model with error code "500" and, as it has no msg, the
                        // localized label MDS_500. For example a failed detail-quote send with
                        // request id 42 yields
                        // {"rtnCode":500,"msgType":"DETAIL_PRICE_INFO","reqId":"42"}.
                        final String backupMsg = String.format("{\"rtnCode\":500,\"msgType\":\"%s\",\"reqId\":\"%s\"}", msgType, reqId);

                        dispatchMessage(backupMsg);
                    } catch (JSONException e) {
                        // When the failed text is not valid JSON the error is only printed, and
                        // the request is left for its timeout check to report.
                        e.printStackTrace();
                    }

                } else if (500 == status || 501 == status || 400 == status || 300 == status) {
                    // Connection changes go to both the long-lived connection listener and the
                    // callback given to createConnect. The return code is always Success; the real
                    // state is carried by the status number and webSocket.isConnected(), and
                    // checkSession is false.
                    if (mvConnectionListener != null || mvCreateConnectionCallback != null) {
                        ConnectedResp resp = new ConnectedResp();
                        resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        resp.setCnnName(MdsCnnChannel.Main.getCode());
                        resp.setCnnManagerName(getCnnManagerName());
                        resp.setConnected(webSocket.isConnected());
                        resp.setStatus(status);
                        resp.setCheckSession(false);

                        if (mvConnectionListener != null) {
                            mvConnectionListener.notifyConnected(resp);
                        }

                        if (mvCreateConnectionCallback != null) {
                            mvCreateConnectionCallback.notifyConnected(resp);
                        }
                    }

                    // On status 300 the manager logs in again when it holds credentials but has no
                    // live session. A fresh token is generated first because genToken puts the
                    // current time into it; without a stored account, accountId and clientId
                    // nothing is sent.
                    if (300 == status) {
                        if (!isLogin() && !Utils.isNullOrEmpty(loginAccount) && !Utils.isNullOrEmpty(accountId) && !Utils.isNullOrEmpty(clientId)) {
                            loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), loginAccount);
                            reLogin();
                            Logr.d("****mds relogin by connected");
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取新闻数据（不指定股票代码）
     */
    @Override
    public void getNews(MarketID marketID, Date date, MdsSnapshotCallback mdsListener) {
        // getNewCategoryCodesBy is keyed by the market code here, or by an empty string when no
        // market is given; a null result means no configured category, so the per-market default
        // below is used.
        String category = getNewCategoryCodesBy(null == marketID ? "" : marketID.getCode());

        if (null == category) {
            // 按照市场加载新闻
            if (marketID != null) {
                // Defaults: SZMK and MAMK use "02", USEX uses "03", and every other market, as
                // well as a null market, uses "01".
                if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
                    category = "02";
                } else if (marketID == MarketID.USEX) {
                    category = "03";
                } else {
                    category = "01";
                }
            } else {
                category = "01";
            }
        }
        MDSMessageNewsReq message = new MDSMessageNewsReq();

        // When checkIndexNewsOverride is true for the market, one symbol with key ALL_KEY on that
        // market's exchange is attached; otherwise the request carries no symbols.
        if (checkIndexNewsOverride(marketID)) {
            List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
            symbol.setExchangeID(toMDSExchange(marketID).name());
            symbol.setKey("ALL_KEY");
            symbols.add(symbol);
            message.setSymbols(symbols);
        }
        message.setSubscribe("null");
        message.setCategory(category);
        message.setCount(mvNewsCount);
        // prepareRequest assigns reqId again. With a callback both assignments use its unique id;
        // without one, prepareRequest draws a further sequence number and that later number is the
        // one sent.
        message.setReqId(String.valueOf(mdsListener != null ? mdsListener.getUniqueID() : MDSUniqueID
                .getNextSequenceNumber()));
        // The date is sent in yyyy-MM-dd HH:mm:ss form, and the item count comes from the
        // inherited mvNewsCount.
        message.setDatetime(DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        message.setMsgType(MDSMsgType.NEWS.name());

        // Clearing the destroy flag keeps the callback registered after each reply:
        // dispatchMessage treats a message as last only when the listener is missing or destroyed,
        // or when a news reply carries its own isLast flag.
        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 获取 K线数据
     */
    @Override
    public void getSnapshotChart(MarketID marketID, String symbolCode, String period, MdsSnapshotCallback listener) {
        // An empty symbol returns without notifying the listener.
        if (Utils.isNullOrEmpty(symbolCode)) return;

        // buildChartHistoryReq converts the display period into a server period plus a start and
        // end window through getChartRequestParams.
        MDSChartHistoryReq message = buildChartHistoryReq("null", marketID, symbolCode, period);

        if (listener != null) {
            // The requested period is stored on the callback so that the chart branch of
            // dispatchMessage reports this period as the chart type instead of the converted one;
            // for example a Time request is sent as OneMinute but reported back as Time.
            listener.setParam(period);
        }

        this.sendMessage(message, listener);

    }

    /**
     * 取得大盤資料
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback mdsListener) {
        // getIndexListBy(marketID, 0) supplies the configured index codes; when none are
        // configured nothing is sent and the callback is never called.
        List<String> indexCodes = getIndexListBy(marketID, 0);

        if (Utils.isNullOrEmpty(indexCodes)) {
            return;
        }
        MDSMessageIndexReq message = getIndexRequest("null", marketID, indexCodes);

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
            // The index branch of dispatchMessage builds one index per reply, so several codes
            // come back as several replies under this one reqId; the code count is stored on the
            // callback alongside.
            mdsListener.setNumber(indexCodes.size());
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 取得股票报价集合
     */
    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> symbols, MdsSnapshotCallback mdsListener) {
        // Delegates with isDetailQuote false, so buildSimplePriceRequest asks for
        // SIMPLE_PRICE_DELAY rather than SIMPLE_PRICE_INFO.
        getSnapshotQuotes(marketID, symbols, false, mdsListener);
    }

    /**
     * 开始请求大盘 Streaming 报价资料
     */
    @Override
    public void startStreamIndexs(MarketID marketID) {
        List<String> indexCodes = getIndexListBy(marketID, 0);

        if (Utils.isNullOrEmpty(indexCodes)) {
            return;
        }

        // Streaming is sent only when the market's StockQuoteType maps to StreamingQuote;
        // otherwise the call is logged and dropped without any notice to a listener.
        QuoteServicesType type = this.getStockQuoteType(marketID).getQuoteServicesType();
        if (type != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }
        // Subscribe "true" registers mvMdsStreamIndexListener under its own unique id, so streamed
        // index replies for every market reach that single listener.
        MDSMessageIndexReq message = getIndexRequest("true", marketID, indexCodes);
        this.sendMessage(message, mvMdsStreamIndexListener);
    }

    /**
     * 停止大盘 Streaming 报价资料
     */
    @Override
    public void stopStreamIndexs(MarketID marketID) {
        // Looks up the index codes the same way startStreamIndexs does, so for an unchanged
        // configuration the same codes are unsubscribed.
        List<String> indexCodes = getIndexListBy(marketID, 0);

        if (Utils.isNullOrEmpty(indexCodes)) {
            return;
        }
        QuoteServicesType type = this.getStockQuoteType(marketID).getQuoteServicesType();
        if (type != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }

        // Subscribe "false" makes prepareRequest remove the listener's entry instead of adding one
        // and leaves the message without a reqId, so replies still in flight under that id are no
        // longer delivered.
        MDSMessageIndexReq message = getIndexRequest("false", marketID, indexCodes);
        this.sendMessage(message, mvMdsStreamIndexListener);
    }

    /**
     * 取得大盘资料
     *
     * @param marketID      市场
     * @param mdsIndexCodes 大盘代码
     * @param mdsListener   返回数据监听器
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, List<String> mdsIndexCodes, MdsSnapshotCallback mdsListener) {
        // Unlike the market-only overload, the caller chooses the codes; an empty list sends
        // nothing and notifies nobody.
        if (Utils.isNullOrEmpty(mdsIndexCodes)) {
            return;
        }
        MDSMessageIndexReq message = getIndexRequest("null", marketID, mdsIndexCodes);

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
            mdsListener.setNumber(mdsIndexCodes.size());
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 开始请求大盘 Streaming 报价资料
     *
     * @param marketID     市场
     * @param indexCodeMap 大盘代码
     */
    @Override
    public void startStreamIndexs(MarketID marketID, List<String> indexCodeMap) {
        if (Utils.isNullOrEmpty(indexCodeMap)) {
            return;
        }
        // Same streaming gate as the market-only overload: markets whose quote type is not
        // StreamingQuote are skipped.
        QuoteServicesType type = this.getStockQuoteType(marketID).getQuoteServicesType();
        if (type != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }
        MDSMessageIndexReq message = getIndexRequest("true", marketID, indexCodeMap);
        this.sendMessage(message, mvMdsStreamIndexListener);
    }

    /**
     * 停止大盘 Streaming 报价资料
     *
     * @param marketID     市场
     * @param indexCodeMap 大盘代码
     */
    @Override
    public void stopStreamIndexs(MarketID marketID, List<String> indexCodeMap) {
        if (Utils.isNullOrEmpty(indexCodeMap)) {
            return;
        }
        QuoteServicesType type = this.getStockQuoteType(marketID).getQuoteServicesType();
        if (type != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }
        // Unsubscribes exactly the codes passed in, which should be the list given to
        // startStreamIndexs for the stream to end.
        MDSMessageIndexReq message = getIndexRequest("false", marketID, indexCodeMap);
        this.sendMessage(message, mvMdsStreamIndexListener);
    }

    /**
     * 按新闻分类及股票代码获取新闻
     */
    @Override
    public void getNews(MsgNewCategory category, MarketID marketID, List<String> stockCodes, Date time,
                        MdsSnapshotCallback mdsListener) {
        // The category lookup is keyed by the enum name here; when it returns null the enum's own
        // value is used, or "11" when no category is given.
        String newsCategory = getNewCategoryCodesBy(null == category ? "" : category.name());

        if (null == newsCategory) {
            if (category != null) {
                newsCategory = category.getValue();

                // 展開子分類
                if (category == MsgNewCategory.OverrideStockNewsFocus || category == MsgNewCategory.OverrideStockNewsNotice || category == MsgNewCategory.OverrideStockNewsReport) {
                    List<String> subs = MsgSubNewCategory.getSubNewCategoryValueListBy(category);

                    if (subs != null) {
                        StringBuilder categoryStr = new StringBuilder();
                        for (String sub : subs) {
                            categoryStr.append(sub).append(",");
                        }

                        if (categoryStr.length() > 1) {
                            categoryStr.deleteCharAt(categoryStr.length() - 1);
                        }

                        newsCategory = categoryStr.toString();
                    }

                }

            } else {
                newsCategory = "11";
            }
        }

        // Every code is tied to the exchange from toMDSExchange(marketID) and trimmed by
        // trimSymbol; a null list sends the request with no symbols.
        List<MDSMsgSymbolsReq> symbolList = new ArrayList<MDSMsgSymbolsReq>();

        if (stockCodes != null) {
            for (String stockCode : stockCodes) {
                MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
                symbol.setExchangeID(toMDSExchange(marketID).name());
                symbol.setKey(trimSymbol(marketID, stockCode));
                symbolList.add(symbol);
            }
        }

        MDSMessageNewsReq message = new MDSMessageNewsReq();
        message.setSubscribe("null");
        message.setCategory(newsCategory);
        message.setCount(mvNewsCount);
        message.setDatetime(DateUtility.formatDate(time, "yyyy-MM-dd HH:mm:ss"));

        // Symbols are attached only when at least one code was given, so an empty list asks for
        // the category alone.
        if (symbolList.size() > 0) {
            message.setSymbols(symbolList);
        }
        message.setMsgType(MDSMsgType.NEWS.name());

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
        }

        // No reqId is set here; prepareRequest supplies it from the callback's unique id or a new
        // sequence number.
        this.sendMessage(message, mdsListener);

    }

    /**
     * 按新闻分类及各市场股票代码获取新闻
     */
    @Override
    public void getNews(MsgNewCategory category, Map<MarketID, List<String>> marketStockCodes, Date time,
                        MdsSnapshotCallback mdsListener) {
        // Category resolution matches the single-market overload: name lookup, then the enum value
        // with sub-category expansion, then "11" for a null category.
        String newsCategory = getNewCategoryCodesBy(null == category ? "" : category.name());

        if (null == newsCategory) {
            if (category != null) {
                newsCategory = category.getValue();

                // 展開子分類
                if (category == MsgNewCategory.OverrideStockNewsFocus || category == MsgNewCategory.OverrideStockNewsNotice || category == MsgNewCategory.OverrideStockNewsReport) {
                    List<String> subs = MsgSubNewCategory.getSubNewCategoryValueListBy(category);

                    if (subs != null) {
                        StringBuilder categoryStr = new StringBuilder();
                        for (String sub : subs) {
                            categoryStr.append(sub).append(",");
                        }

                        if (categoryStr.length() > 1) {
                            categoryStr.deleteCharAt(categoryStr.length() - 1);
                        }

                        newsCategory = categoryStr.toString();
                    }

                }

            } else {
                newsCategory = "11";
            }
        }

        List<MDSMsgSymbolsReq> symbolList = new ArrayList<MDSMsgSymbolsReq>();

        // Markets that fail isMarketSupport are skipped, so their codes are dropped silently while
        // codes of supported markets still go out together in one request.
        if (marketStockCodes != null) {
            for (MarketID marketID : marketStockCodes.keySet()) {
                new ArrayList<>();
                if (!Utils.isNullOrEmpty(marketStockCodes.get(marketID))) {
                    for (String stockCode : marketStockCodes.get(marketID)) {
                        if (isMarketSupport(marketID)) {
                            MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
                            symbol.setExchangeID(toMDSExchange(marketID).name());
                            symbol.setKey(trimSymbol(marketID, stockCode));
                            symbolList.add(symbol);
                        }
                    }
                }
            }
        }

        MDSMessageNewsReq message = new MDSMessageNewsReq();
        message.setSubscribe("null");
        message.setCategory(newsCategory);
        message.setCount(mvNewsCount);
        message.setDatetime(DateUtility.formatDate(time, "yyyy-MM-dd HH:mm:ss"));

        if (symbolList.size() > 0) {
            message.setSymbols(symbolList);
        }
        message.setMsgType(MDSMsgType.NEWS.name());

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 按市场及股票代码获取新闻
     */
    @Override
    public void getNews(MarketID marketID, List<String> stockCodes, Date date, MdsSnapshotCallback mdsListener) {
        // Same per-market category defaults as the market-only news overload: "02" for SZMK and
        // MAMK, "03" for USEX, "01" otherwise.
        String category = getNewCategoryCodesBy(null == marketID ? "" : marketID.getCode());

        if (null == category) {
            // 按照市场加载新闻
            if (marketID != null) {
                if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
                    category = "02";
                } else if (marketID == MarketID.USEX) {
                    category = "03";
                } else {
                    category = "01";
                }
            } else {
                category = "01";
            }
        }

        List<MDSMsgSymbolsReq> symbolList = new ArrayList<MDSMsgSymbolsReq>();
        // stockCodes must not be null, since it is iterated without a check and a null list throws
        // before anything is sent. An empty list still sends an empty symbols array, unlike the
        // category overloads, which leave symbols unset.
        for (String stockCode : stockCodes) {
            MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
            symbol.setExchangeID(toMDSExchange(marketID).name());
            symbol.setKey(trimSymbol(marketID, stockCode));
            symbolList.add(symbol);
        }

        MDSMessageNewsReq message = new MDSMessageNewsReq();
        message.setSubscribe("null");
        message.setCategory(category);
        message.setCount(mvNewsCount);
        message.setDatetime(DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        message.setSymbols(symbolList);
        message.setMsgType(MDSMsgType.NEWS.name());

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 通过ID的數組取得多筆新闻內容
     */
    @Override
    public void getNews(List<String> nestNewsIds, MdsSnapshotCallback mdsListener) {
        // An empty id list returns early without calling the callback.
        if (Utils.isNullOrEmpty(nestNewsIds)) {
            return;
        }

        MDSMessageNewsReq message = new MDSMessageNewsReq();
        message.setSubscribe("null");
        // The request carries only the ids and the type: no category, count or date.
        message.setIDs(nestNewsIds);
        message.setMsgType(MDSMsgType.NEWS.name());
        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 通过ID取得單笔新闻內容
     */
    @Override
    public void getNews(String nestNewsId, MdsSnapshotCallback mdsListener) {
        // Unlike the other news calls this one does not clear the callback's destroy flag, so
        // whether the callback stays registered after the first reply depends on the state it
        // already has; a null id is sent as is.
        MDSMessageNewsReq message = new MDSMessageNewsReq();
        message.setSubscribe("null");
        message.setID(nestNewsId);
        message.setMsgType(MDSMsgType.NEWS.name());

        this.sendMessage(message, mdsListener);

    }

    /**
     * 取得股票报价集合
     *
     * @param stockCodes 股票代码集合
     */
    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> stockCodes, boolean isDetailQuote, MdsSnapshotCallback mdsListener) {
        // Both quote-list overloads end here; an empty or null list returns without notifying the
        // callback.
        if (Utils.isNullOrEmpty(stockCodes)) {
            return;
        }

        // isDetailQuote picks the message type: true asks for SIMPLE_PRICE_INFO and false for
        // SIMPLE_PRICE_DELAY. An unsupported market makes the request abort locally with a 500
        // reply.
        MDSSimplePriceInfoReq message = buildSimplePriceRequest(isDetailQuote, "null", marketID, stockCodes);

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
            // The simple-quote branch of dispatchMessage builds one quote per reply, so a list of
            // codes comes back as several replies sharing this reqId; the code count is stored on
            // the callback.
            mdsListener.setNumber(stockCodes.size());
        }

        this.sendMessage(message, mdsListener);
    }

    /**
     * 根据不同期间来返回对应的 K线数据
     */
    @Override
    public void getSnapshotChart(MarketID marketID, String symbolCode, String period, String startTime, String endTime, MdsSnapshotCallback listener) {
        // Unlike the other chart overload, this one sends the caller's start and end times as
        // given, each only when non-empty, and does not call getChartRequestParams.
        if (Utils.isNullOrEmpty(symbolCode)) return;

        String histPeriod = period;
        // A null period becomes an empty histPeriod, and periods other than Time and FiveDay are
        // sent unchanged.
        if (histPeriod == null) {
            histPeriod = "";
        }

        // 分时图与五日图改用对应的K线周期
        if (ChartType.Time.getCode().equalsIgnoreCase(period)) {
            histPeriod = ChartType.OneMinute.getCode();
        } else if (ChartType.FiveDay.getCode().equalsIgnoreCase(period)) {
            histPeriod = ChartType.FifteenMinute.getCode();
        }

        MDSChartHistoryReq message = new MDSChartHistoryReq();
        message.setSubscribe("null");
        message.setHistPeriod(histPeriod);

        if (!Utils.isNullOrEmpty(startTime)) {
            message.setStartTime(startTime);
        }

        if (!Utils.isNullOrEmpty(endTime)) {
            message.setEndTime(endTime);
        }

        // marketID must not be null here. For VA markets a one-minute request uses a symbol list
        // whose key carries a "-OneMinute" suffix plus the msgTypes array, so a trimmed code ABC
        // becomes ABC-OneMinute; every other case sends a single symbol with msgType. A Time
        // request on a VA market also takes this path, because it was turned into OneMinute above.
        if (marketID.isVAMarket() && ChartType.OneMinute.getCode().equals(histPeriod)) {
            List<MDSMsgSymbolsReq> symbolsReqList = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
            symbolsReq.setKey(this.trimSymbol(marketID, symbolCode).concat("-OneMinute"));
            symbolsReq.setExchangeID(toMDSExchange(marketID).name());
            symbolsReqList.add(symbolsReq);

            message.setSymbols(symbolsReqList);
            message.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        } else {
            MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
            symbolsReq.setKey(this.trimSymbol(marketID, symbolCode));
            symbolsReq.setExchangeID(toMDSExchange(marketID).name());
            message.setSymbol(symbolsReq);

            message.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }

        // The original period, not histPeriod, is stored so the reply is labelled with what the
        // caller asked for.
        if (listener != null) {
            listener.setParam(period);
        }

        this.sendMessage(message, listener);

    }

    /**
     * Builds one index message for any list of codes, each trimmed and tied to the market's
     * exchange. subscribe is "null" for a snapshot, "true" to start streaming and "false" to stop.
     * Returns null for an empty list, which sendMessage logs and ignores.
     */
    private MDSMessageIndexReq getIndexRequest(String subscribe, MarketID marketID, List mdsIndexCodes) {
        Logr.d("*****getIndexRequest Subscribe: " + subscribe);
        if (Utils.isNullOrEmpty(mdsIndexCodes)) {
            return null;
        }

        MDSMessageIndexReq message = new MDSMessageIndexReq();
        message.setSubscribe(subscribe);

        List<MDSMsgSymbolsReq> indexSymbolsList = new ArrayList<MDSMsgSymbolsReq>();

        // The raw list is cast element by element to String; a non-String element throws
        // ClassCastException.
        for (String mdsIndexCode : ((List<String>) mdsIndexCodes)) {
            MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();

            symbolsReq.setKey(this.trimSymbol(marketID, mdsIndexCode));
            symbolsReq.setExchangeID(toMDSExchange(marketID).name());

            indexSymbolsList.add(symbolsReq);
        }

        message.setSymbols(indexSymbolsList);
        message.setMsgTypes(new String[]{MDSMsgType.INDEX_DATA.name()});

        return message;
    }

    /**
     * 将行业排名报表数据转换为排名项目集合
     */
    private List buildIndustryRankItems(MDSDetailIndustryRankReportItemResp reportResp, List stockInfos, FinanceReportType type) {
        List rankItems = new ArrayList<>();
        // Each row is read as exchange code, security code and value at positions 0, 1 and 2; a
        // missing report or empty data yields an empty list.
        if (reportResp != null && !Utils.isNullOrEmpty(reportResp.getDatas())) {
            for (List<String> row : reportResp.getDatas()) {
                BigDecimal value = Utils.parseBigDecimal(row.get(2));
                // Only PriceEarnRatio and PriceBookRatio rows can be dropped, and only when the
                // market data config sets the ignore-below-zero flag. For example a value of -3.2
                // is skipped under PriceEarnRatio with the flag on, but kept under ReturnOnEquity
                // or with the flag off; zero is kept in every case.
                if (type == FinanceReportType.PriceEarnRatio || type == FinanceReportType.PriceBookRatio) {
                    MarketDataInfo marketDataInfo = this.mvMarketDataInfo;
                    // 按配置忽略小于零的市盈率、市净率
                    if (marketDataInfo != null && marketDataInfo.isProfileRankingIgnoreLessThanZero()
                            && value.compareTo(BigDecimal.ZERO) < 0) {
                        continue;
                    }
                }
                MdsDetailIndustryRankItemResp rankItem = new MdsDetailIndustryRankItemResp();
                // An unknown exchange code falls back to HK through getExchangeID, so the row is
                // still added under that market.
                MarketID marketID = toMarketID(getExchangeID(row.get(0)));
                String symbolCode = formatStockCode(row.get(1), marketID);
                rankItem.setMarketCode(marketID.getCode());
                rankItem.setSymbolCode(symbolCode);
                rankItem.setValue(value);
                // The description comes from the name list of the same reply; with no match the
                // item gets an empty string.
                rankItem.setDesp(findStockDesp(marketID, symbolCode, stockInfos));
                rankItems.add(rankItem);
            }
        }
        return rankItems;
    }

    /**
     * Builds a detail-quote message for one symbol; a null or empty code returns null, which
     * sendMessage logs and ignores.
     */
    private MDSPriceInfoDetailReq getQuoteDetailRequest(String subscribe, MarketID marketID, String stockCode) {
        if (stockCode == null || Utils.isNullOrEmpty(stockCode)) {
            return null;
        }

        Logr.d("*****getQuoteDetailRequest Subscribe: " + subscribe);

        MDSPriceInfoDetailReq message = new MDSPriceInfoDetailReq();

        // Unsupported markets are flagged as aborted so sendMessage answers locally with a 500
        // reply instead of using the socket.
        message.setReqAbort(!isMarketSupport(marketID));
        message.setSubscribe(subscribe);

        // 市场代码，MDS的交易所编码
        MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
        symbolsReq.setKey(this.trimSymbol(marketID, stockCode));
        symbolsReq.setExchangeID(toMDSExchange(marketID).name());

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        symbolsList.add(symbolsReq);

        message.setSymbols(symbolsList);
        message.setMsgTypes(new String[]{MDSMsgType.DETAIL_PRICE_INFO.name()});

        return message;
    }

	/**
	 * Start times are padded to the first second of their day and end times to the last, so a
	 * window built from two yyyy-MM-dd dates covers both days in full.
	 */
	private static final String		DATE_FORMAT					= "yyyy-MM-dd";
	private static final String		TIME_FORMAT					= " 00:00:00";
	private static final String		LAST_TIME_FORMAT			= " 23:59:59";

	/**
	 * realtime picks SIMPLE_PRICE_INFO when true and SIMPLE_PRICE_DELAY when false, and the
	 * market-support abort rule of getQuoteDetailRequest applies here too. Elements of symbols
	 * must be Strings, and an empty list gives null.
	 */
	private MDSSimplePriceInfoReq buildSimplePriceRequest(boolean realtime, String subscribe, MarketID marketID, List symbols)
	{
		if (Utils.isNullOrEmpty(symbols))
		{
			return null;
		}
		else
		{
			Logr.d("*****getSimpleQuoteRequest Subscribe: " + subscribe);
			MDSSimplePriceInfoReq mdsReq = new MDSSimplePriceInfoReq();
			mdsReq.setReqAbort(!this.isMarketSupport(marketID));
			mdsReq.setSubscribe(subscribe);
			List<MDSMsgSymbolsReq> symbolsReqs = new ArrayList<MDSMsgSymbolsReq>();
			for (Object data : symbols)
			{

				MDSMsgSymbolsReq mdsSymbolsReq = new MDSMsgSymbolsReq();
				mdsSymbolsReq.setKey(this.trimSymbol(marketID, (String) data));
				mdsSymbolsReq.setExchangeID(this.toMDSExchange(marketID).name());
				symbolsReqs.add(mdsSymbolsReq);
			}
			mdsReq.setSymbols(symbolsReqs);
			mdsReq.setMsgTypes(new String[] { realtime ? MDSMsgType.SIMPLE_PRICE_INFO.name() : MDSMsgType.SIMPLE_PRICE_DELAY.name() });
			return mdsReq;
		}
	}

	/**
	 * Linear search of the reply's name list for the same market and a case-insensitive code
	 * match; the first match wins and its text follows the current language. Returns an empty
	 * string when the list is empty or nothing matches.
	 */
	private String findStockDesp(MarketID marketID, String symbol, List descs)
	{
		if (!Utils.isNullOrEmpty(descs))
		{
			for (Object descObj : descs)
			{
				MdsDetailIndustryRankNameLoopResp desc = (MdsDetailIndustryRankNameLoopResp) descObj;
				MarketID marketID2 = desc.getMarketID();
				String symbol2 = desc.getSymbolCode();
				if (marketID == marketID2 && symbol.equalsIgnoreCase(symbol2))
				{
					return desc.getDesc(this.getLanguage());
				}
			}
		}
		return "";
	}

	/**
	 * One symbol per rank type is sent, keyed "<product>-<rank type>" on the market's exchange.
	 * For example ProductType.Warrant with TopRankType.Turnover gives key Warrant-Turnover, and a
	 * Stock request for Gainer gives OrinaryShare-NetGain. Elements of typeList must be
	 * TopRankType; an empty list gives null.
	 */
	private MDSTopRankReq buildTopRankRequest(String subscribe, MarketID marketID, ProductType productType, List typeList)
	{
		if (Utils.isNullOrEmpty(typeList))
		{
			return null;
		}
		else
		{
			MDSTopRankReq mdsReq = new MDSTopRankReq();
			mdsReq.setSubscribe(subscribe);
			List<MDSMsgSymbolsReq> mysList = new ArrayList<MDSMsgSymbolsReq>();
			for (Object data : typeList)
			{
				TopRankType key = (TopRankType) data;
				MDSTopRankProcduct procduct = toTopRankProduct(productType);
				String prodKey = procduct.name().concat("-").concat(this.toMDSTopRankType(key).name());
				MDSMsgSymbolsReq mdsSymbolsReq = new MDSMsgSymbolsReq();
				mdsSymbolsReq.setKey(prodKey);
				mdsSymbolsReq.setExchangeID(this.toMDSExchange(marketID).name());
				mysList.add(mdsSymbolsReq);
			}
			mdsReq.setSymbols(mysList);
			mdsReq.setMsgTypes(new String[] { MDSMsgType.TOP_RANK.name() });
			return mdsReq;
		}
	}

	/**
	 * Returns { end date time, start date time, chart type code to request } for the given chart period.
	 */
	private String[] getChartRequestParams(MarketID marketID, String period)
	{
		// The window ends on the market's current trade date when known; otherwise it ends today,
		// and cal keeps the current time it was created with.
		Date endDate = this.getCurrentTradeDate(marketID);
		Calendar cal = Calendar.getInstance();
		if (endDate != null)
		{
			// trade date calendar
			cal.setTime(endDate);
		}
		else
		{
			// today date
			endDate = new Date();
		}

		String end;
		String start;
		String ret;
		// The end is the chosen day at 23:59:59 in yyyy-MM-dd form, and every start below is the
		// day returned by DateUtility.getFromDate(cal, n) at 00:00:00.
		end = DateUtility.formatDate(endDate, DATE_FORMAT) + LAST_TIME_FORMAT;
		// Each branch sets the server period and the count n passed to getFromDate. Time and
		// SpecialDaily map to OneMinute with 1, FiveDay to FifteenMinute with 6, Special5D to
		// FiveMinute with 5, and the month and year ranges to Daily with 30, 90, 180, 365, 1095 or
		// 1825. Native periods keep their own code with counts from 6 up to 1825.
		if (ChartType.Time.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.OneMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 1), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneMinute.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 6), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FiveDay.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.FifteenMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 6), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 90), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneHour.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 3), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Daily.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 3), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Weekly.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Quarterly.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneMonth.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 30), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 90), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.SixMonth.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 180), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneYear.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 3), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FiveYear.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.OneMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 1), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Special5D.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.FiveMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else
		{
			// Any other code, null included, falls back to Yearly bars with a count of 3650.
			ret = ChartType.Yearly.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 10), DATE_FORMAT) + TIME_FORMAT;
		}
		// buildChartHistoryReq relies on this order: index 0 is the end, 1 the start and 2 the
		// server period.
		return new String[] { end, start, ret };
	}

	/**
	 * Sends a login for the stored account, or returns without notifying snapshotCallback when no
	 * account is stored. The session id is cleared first, so isLogin() reports false and
	 * prepareRequest attaches no old session id until the login branch of dispatchMessage stores a
	 * new one.
	 */
	private void sendLogin(final MdsSnapshotCallback snapshotCallback)
	{
		if (Utils.isNullOrEmpty(this.loginAccount))
		{
			return;
		}
		this.mvSessionID = "";
		MDSMessageLoginReq mdsReq = new MDSMessageLoginReq();
		MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
		// The token is whatever logonMds or a re-login path last stored, sent without further
		// checks.
		loginData.setToken(this.loginToken);
		if (!Utils.isNullOrEmpty(this.email))
		{
			loginData.setEmail(email);
		}
		// clientId goes out as the push id and accountId as the push reference id.
		loginData.setPushId(this.clientId);
		loginData.setDevice("Android");
		loginData.setPushRefId(this.accountId);
		// does not check language has been set
		loginData.setLanguage(this.getLanguage().getAAStockLangCode().toLowerCase());
		mdsReq.setLoginData(loginData);
		mdsReq.setID(this.loginAccount);
		// This reqId is replaced in prepareRequest by the unique id of the wrapper callback below,
		// which is the listener actually registered.
		mdsReq.setReqId(String.valueOf(MDSUniqueID.getNextSequenceNumber()));
		mdsReq.setMsgType(MDSMsgType.LOGIN.name());

		// The wrapper callback is what gets registered, so the login reply reaches it; it passes
		// success to snapshotCallback and to the inherited login listener, and passes timeouts to
		// snapshotCallback.
		this.sendMessage(mdsReq, new MdsSnapshotCallback()
		{

			@Override
			protected void onLoginSuccess(LoginResp loginResult)
			{
				super.onLoginSuccess(loginResult);
				if (snapshotCallback != null)
				{
					snapshotCallback.notifyLogin(loginResult);
				}
				// notifyLoginListener fires only when isLogin() is true, which holds once the
				// login branch of dispatchMessage has stored the session id before notifying.
				notifyLoginListener(loginResult);
			}

			@Override
			protected void onTimeout(UIModelBase responseModel)
			{
				super.onTimeout(responseModel);
				if (snapshotCallback != null)
				{
					snapshotCallback.notifyTimeout(responseModel);
				}
			}

		});
	}

	/**
	 * The login listener hears only about logins that left a session on a live connection; replies
	 * without a session id stop here.
	 */
	private void notifyLoginListener(LoginResp loginResult)
	{
		Logr.d("#####mds manager notifyReLogin");
		if (this.mvLoginListener != null && this.isLogin())
		{
			this.mvLoginListener.notifyLogin(loginResult);
		}
	}

	/**
	 * Re-login needs a live socket; when disconnected it only logs, and a later status 300 can
	 * trigger it again.
	 */
	private void reLogin()
	{
		if (!this.isConnected())
		{
			Logr.e("###mds doReLogin skip:" + this.isConnected());
			return;
		}
		// sendLogin runs on the main looper for every re-login: directly when already there,
		// otherwise posted through mainHandler.
		if (this.isMainLooper())
		{
			// The callback's only override calls the default, so the login listener notice comes
			// from the wrapper that sendLogin registers.
			this.sendLogin(new MdsSnapshotCallback()
			{
				@Override
				protected void onLoginSuccess(LoginResp loginResult)
				{
					super.onLoginSuccess(loginResult);
				}
			});
		}
		else
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					sendLogin(new MdsSnapshotCallback()
					{
						@Override
						protected void onLoginSuccess(LoginResp loginResult)
						{
							super.onLoginSuccess(loginResult);
						}
					});
				}
			});
		}
	}

	/**
	 * Stops a request's repeating timeout check and drops its entry, under the same lock
	 * scheduleTimeout uses; cancel(false) lets a check that is already running finish. An unknown
	 * id does nothing.
	 */
	private void cancelTimeoutTask(String taskid)
	{
		synchronized (pendingFutures)
		{
			ScheduledFuture future = (ScheduledFuture) pendingFutures.get(taskid);
			if (future != null)
			{
				future.cancel(false);
			}
			pendingFutures.remove(taskid);
		}
	}

	/**
	 * Single exit point for outgoing messages. A null message or a missing network stops before
	 * anything is registered; otherwise prepareRequest registers the listener and timeout before
	 * the message is answered locally or written to the socket, so even an immediate reply finds
	 * its listener.
	 */
	private void sendMessage(MDSMessageBaseReq message, MdsListener mdsListener)
	{
		if (message == null)
		{
			Logr.d("*****sendMessage message is null!");
			return;
		}
		if (!this.isNetworkConnected(this.mvContext))
		{
			// With no network only snapshot callbacks hear about it, through notifyTimeout with
			// NetworkError and the localized Label_Network_Unavailable text; streaming listeners
			// get nothing, and no id or timeout is created.
			if (mdsListener instanceof MdsSnapshotCallback)
			{
				UIModelBase responseModel = new UIModelBase();
				responseModel.setReturnCode(ResponseStatus.NetworkError.getResponseStatusValue());
				responseModel.setErrorMessage(LanguageManager.getInstance().getLabel("Label_Network_Unavailable"));
				MdsSnapshotCallback snapshotCallback = (MdsSnapshotCallback) mdsListener;
				snapshotCallback.setIMdsManager(this);
				snapshotCallback.notifyTimeout(responseModel);
			}
			return;
		}
		this.prepareRequest(message, mdsListener);
		// An aborted request, flagged for markets that fail isMarketSupport, never touches the
		// socket. A 500 reply carrying the first msgTypes entry, or msgType, and the request's
		// reqId is fed to dispatchMessage, so the callback gets an Error model with code "500"
		// along the normal reply path.
		if (message.isReqAbort())
		{
			Logr.d("sendMessage req abort:" + message.toJsonString());
			// no need to connect
			String reqAbort = "{\"rtnCode\":500,\"msgType\":\"%s\",\"reqId\":\"%s\"}";
			String msgType = message.getMsgType();
			this.dispatchMessage(String.format(reqAbort, Utils.isNullOrEmpty(message.getMsgTypes()) ? msgType : message.getMsgTypes()[0], message.getReqId()));
		}
		else
		{
			// A failure to send comes back later as status 3 in the constructor's listener, which
			// turns it into the same kind of 500 reply.
			this.webSocket.sendMessage(message.toJsonString());
		}
	}

	/**
	 * CBBC and Warrant map one to one; every other product type, null included, becomes
	 * OrinaryShare.
	 */
	private MDSTopRankProcduct toTopRankProduct(ProductType productType)
	{
		MDSTopRankProcduct prod = MDSTopRankProcduct.OrinaryShare;
		if (productType == ProductType.CBBC)
		{
			prod = MDSTopRankProcduct.CBBC;
		}
		else if (productType == ProductType.Warrant)
		{
			prod = MDSTopRankProcduct.Warrant;
		}
		return prod;
	}

	/**
	 * Maps UI rank types to server names; PerGainer and any unlisted or null type become
	 * NetGainPercent. toTopRankType reverses this mapping when replies arrive.
	 */
	private MDSTopRankType toMDSTopRankType(TopRankType type)
	{
		MDSTopRankType apiType = MDSTopRankType.NetGainPercent;
		if (type == TopRankType.Gainer)
		{
			apiType = MDSTopRankType.NetGain;
		}
		else if (type == TopRankType.Loser)
		{
			apiType = MDSTopRankType.NetLoss;
		}
		else if (type == TopRankType.PerLoser)
		{
			apiType = MDSTopRankType.NetLossPercent;
		}
		else if (type == TopRankType.PerGainer)
		{
			apiType = MDSTopRankType.NetGainPercent;
		}
		else if (type == TopRankType.Turnover)
		{
			apiType = MDSTopRankType.Turnover;
		}
		else if (type == TopRankType.Volume)
		{
			apiType = MDSTopRankType.Volume;
		}
		else if (type == TopRankType.YearHigh)
		{
			apiType = MDSTopRankType.Week52High;
		}
		else if (type == TopRankType.YearLow)
		{
			apiType = MDSTopRankType.Week52Low;
		}
		else if (type == TopRankType.VolRatio)
		{
			apiType = MDSTopRankType.VolRatio;
		}
		else if (type == TopRankType.DividendYield)
		{
			apiType = MDSTopRankType.DividendYield;
		}
		else if (type == TopRankType.QuarterRise)
		{
			apiType = MDSTopRankType.QuarterRise;
		}
		return apiType;
	}

	/**
	 * Reverse of toTopRankProduct: CBBC and Warrant map back, and OrinaryShare or anything else
	 * becomes Stock.
	 */
	private ProductType toProductType(MDSTopRankProcduct procduct)
	{
		ProductType apiType = ProductType.Stock;
		if (procduct == MDSTopRankProcduct.CBBC)
		{
			apiType = ProductType.CBBC;
		}
		else if (procduct == MDSTopRankProcduct.Warrant)
		{
			apiType = ProductType.Warrant;
		}
		return apiType;
	}

	/**
	 * Reverse of toMDSTopRankType; unmatched or null server types become Gainer. A PerGainer
	 * request goes out as NetGainPercent and comes back as PerGainer.
	 */
	private TopRankType toTopRankType(MDSTopRankType mdsType)
	{
		TopRankType apiType = TopRankType.Gainer;
		if (mdsType == MDSTopRankType.NetGain)
		{
			apiType = TopRankType.Gainer;
		}
		else if (mdsType == MDSTopRankType.NetLoss)
		{
			apiType = TopRankType.Loser;
		}
		else if (mdsType == MDSTopRankType.NetGainPercent)
		{
			apiType = TopRankType.PerGainer;
		}
		else if (mdsType == MDSTopRankType.NetLossPercent)
		{
			apiType = TopRankType.PerLoser;
		}
		else if (mdsType == MDSTopRankType.Turnover)
		{
			apiType = TopRankType.Turnover;
		}
		else if (mdsType == MDSTopRankType.Volume)
		{
			apiType = TopRankType.Volume;
		}
		else if (mdsType == MDSTopRankType.Week52High)
		{
			apiType = TopRankType.YearHigh;
		}
		else if (mdsType == MDSTopRankType.Week52Low)
		{
			apiType = TopRankType.YearLow;
		}
		else if (mdsType == MDSTopRankType.VolRatio)
		{
			apiType = TopRankType.VolRatio;
		}
		else if (mdsType == MDSTopRankType.DividendYield)
		{
			apiType = TopRankType.DividendYield;
		}
		else if (mdsType == MDSTopRankType.QuarterRise)
		{
			apiType = TopRankType.QuarterRise;
		}
		return apiType;
	}

	/**
	 * Converts a bid or ask list into UI rows of volume (from qty), broker count (from orders) and
	 * price. A null list yields five zero rows, an empty list yields no rows, and otherwise there
	 * is one row per item. The result is a CopyOnWriteArrayList, whose iterators are not disturbed
	 * by later changes to the list.
	 */
	private List genBidAskQueue(List bidQueueDatas)
	{
		MdsBidAskQueueResp temp;
		List bidAskQueueData = new CopyOnWriteArrayList<MdsBidAskQueueResp>();
		int bidDataSize = 5;
		if (bidQueueDatas != null)
		{
			bidDataSize = bidQueueDatas.size();
			for (int i = 0; i < bidDataSize; i++)
			{
				temp = new MdsBidAskQueueResp();
				if (i < bidQueueDatas.size())
				{
					// Items must be MDSBidAskQueueItem; each text value is parsed with
					// Utils.parseBigDecimal.
					MDSBidAskQueueItem bidAskQueueItem = (MDSBidAskQueueItem) bidQueueDatas.get(i);
					temp.setVolume(Utils.parseBigDecimal(bidAskQueueItem.getQty()));
					temp.setBrokerQueued(Utils.parseBigDecimal(bidAskQueueItem.getOrders()));
					temp.setPrice(Utils.parseBigDecimal(bidAskQueueItem.getPrice()));
				}
				else
				{
					temp.setVolume(BigDecimal.ZERO);
					temp.setBrokerQueued(BigDecimal.ZERO);
					temp.setPrice(BigDecimal.ZERO);
				}
				bidAskQueueData.add(temp);
			}
		}
		else
		{
			for (int i = 0; i < bidDataSize; i++)
			{
				temp = new MdsBidAskQueueResp();
				temp.setVolume(BigDecimal.ZERO);
				temp.setBrokerQueued(BigDecimal.ZERO);
				temp.setPrice(BigDecimal.ZERO);
				bidAskQueueData.add(temp);
			}
		}
		return bidAskQueueData;
	}

	/**
	 * Builds the login token from "<accountID>:<time>:<sessionID>", with the time formatted as
	 * yyyyMMddHHmmssSSS in GMT+8, encrypted with the transformation from the market data config
	 * under a key made from connectionKey, then hex-encoded and upper-cased. Callers pass the
	 * data-feed client id, the stock key and the login account, so the third part is the account;
	 * client C1 and account U1 give plain text C1:<17 digits>:U1.
	 */
	private String genToken(String accountID, String connectionKey, String sessionID)
	{
		String token = "";
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		format.setTimeZone(timeZone);
		String systemTime = format.format(new GregorianCalendar(timeZone).getTime());
		String connectionId = String.format("%s:%s:%s", accountID, systemTime, sessionID);
		try
		{
			// getBytes uses the platform default charset, and the resulting key must have a length
			// AES accepts (16, 24 or 32 bytes) or init throws.
			byte[] keyBytes = connectionKey.getBytes();
			SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
			Cipher aesCipher = Cipher.getInstance(mvMarketDataInfo.getKeyTransformation());
			aesCipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] result = aesCipher.doFinal(connectionId.getBytes());
			token = this.byteToHexString(result);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			// Any failure, including a rejected key or transformation, is only printed and leaves
			// the token empty, so the login then goes out with an empty token.
			e.printStackTrace();
		}
		// Only the token's length is logged.
		Logr.d("Token generated, length:" + token.length());
		return token.toUpperCase();
	}

	/**
	 * Maps an exchange code from a reply row to MDSExchangeID by exact constant name; an unknown
	 * or null code is printed and logged and HK is returned, so the caller always gets a value.
	 */
	private MDSExchangeID getExchangeID(String code)
	{
		MDSExchangeID id = MDSExchangeID.HK;
		try
		{
			id = MDSExchangeID.valueOf(code);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logr.d("MDSExchangeID missing:" + code);
		}
		return id;
	}

	/**
	 * Fills the fields every reply model shares. rtnCode empty or "0" means Success and "204"
	 * means NoRecord; any other code is an Error carrying that code and the server msg, or, when
	 * msg is empty, the localized label "MDS_" plus the code, such as MDS_401. The reqId becomes
	 * the message id and the reply's type name the servlet action.
	 */
	private void setGenUIModel(MDSMessageBaseResp MDSMessageBaseResp, UIModelBase responseModel)
	{
		responseModel.setMessageID(MDSMessageBaseResp.getReqId());
		String resCode = ResponseStatus.Error.getResponseStatusValue();
		if (Utils.isNullOrEmpty(MDSMessageBaseResp.getRtnCode()) || "0".equals(MDSMessageBaseResp.getRtnCode()))
		{
			resCode = ResponseStatus.Success.getResponseStatusValue();
		}
		else if ("204".equals(MDSMessageBaseResp.getRtnCode()))
		{
			resCode = ResponseStatus.NoRecord.getResponseStatusValue();
		}
		else
		{
			responseModel.setErrorCode(MDSMessageBaseResp.getRtnCode());
			responseModel.setErrorMessage(MDSMessageBaseResp.getMsg());
			if (Utils.isNullOrEmpty(MDSMessageBaseResp.getMsg()))
			{
				responseModel.setErrorMessage(LanguageManager.getInstance().getLabel("MDS_".concat(MDSMessageBaseResp.getRtnCode())));
			}
		}
		responseModel.setServletAction(MDSMessageBaseResp.getMDSMsgType().name());
		responseModel.setReturnCode(resCode);
	}

	/**
	 * The check runs at once and then every 4 seconds on the shared pool until cancelled; the
	 * runnable is handed this manager, whose onTaskFinish handles a finished timeout, and the
	 * 10-second limit set in prepareRequest travels inside it. The future is stored under the task
	 * id so a reply, a timeout, clearSubscriber or logoutMds can cancel it.
	 */
	private void scheduleTimeout(TimeoutRunnable runnable)
	{
		runnable.setTaskPool(this);
		ScheduledFuture future = scheduledExecutor.scheduleWithFixedDelay(runnable, 0L, 4L, TimeUnit.SECONDS);
		synchronized (pendingFutures)
		{
			pendingFutures.put(runnable.getTaskId(), future);
		}
	}

	/**
	 * Called for every dispatched reply. With a non-empty id the timeout check is always
	 * cancelled, so one reply stops the timeout even when more replies are due; the listener is
	 * forgotten only when the reply is the last. An empty id, as when the JSON could not be
	 * parsed, does nothing.
	 */
	private void removePendingRequest(String reqID, boolean timeout)
	{
		if (timeout && !Utils.isNullOrEmpty(reqID))
		{
			this.listeners.remove(reqID);
		}
		if (!Utils.isNullOrEmpty(reqID))
		{
			this.cancelTimeoutTask(reqID);
		}
	}

	/**
	 * Stamps a message just before sending. The request id is the listener's unique id, or a fresh
	 * sequence number for a null listener, so a listener reused across requests keeps one id and a
	 * later request replaces the earlier map entry.
	 */
	private void prepareRequest(MDSMessageBaseReq message, MdsListener listener)
	{
		String reqID = String.valueOf(listener != null ? listener.getUniqueID() : MDSUniqueID.getNextSequenceNumber());
		// The session id is attached only when the message opts in and a session exists;
		// getSnapshotQuote sets the opt-in from isOdd.
		if (!Utils.isNullOrEmpty(this.mvSessionID) && message.isIncludeSessionID())
		{
			message.setSessID(this.mvSessionID);
		}
		// set version and OS version
		if (!Utils.isNullOrEmpty(this.mvAppVersion))
		{
			message.setVersion(this.mvAppVersion);
		}
		// The OS version is always sent as "Android:" plus the release string.
		message.setOsVer("Android:" + Build.VERSION.RELEASE);
		// A stop request removes the listener's entry and goes out without a reqId; every other
		// request, including one with a null listener, is registered under reqID, replacing any
		// older entry with that id.
		if ("false".equals(message.getSubscribe()))
		{
			this.listeners.remove(reqID);
		}
		else
		{
			message.setReqId(reqID);
			this.listeners.put(reqID, listener);
		}
		// The first msgTypes entry wins over msgType, the same choice the abort path and the
		// send-failure reply make.
		String msgType = message.getMsgType();
		if (!Utils.isNullOrEmpty(message.getMsgTypes()))
		{
			msgType = message.getMsgTypes()[0];
		}
		// doKeepAlive is told false for login messages and while the app is in the background, and
		// true otherwise.
		this.doKeepAlive(!MDSMsgType.LOGIN.name().equals(msgType) && !this.mvIsBackground);
		// Every message, stop requests and heartbeats included, gets its own timeout check keyed
		// by reqID.
		this.scheduleTimeout(new TimeoutRunnable(reqID, msgType, 10L, TimeUnit.SECONDS));
	}

    /**
     * Handles one reply text: looks up the listener by reqId, builds the UI model for the message
     * type, notifies the listener, and in finally always calls removePendingRequest. Any exception
     * in between, such as bad JSON, an unknown msgType or a missing field, is caught and reported
     * to a snapshot callback as an Error.
     */
    private void dispatchMessage(String jsonMessage) {

        String id = "";
        boolean isLast = true;
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String msgType = JsonUtils.getStr(jsonObject, "msgType");
            id = JsonUtils.getStr(jsonObject, "reqId");

            MdsListener listener = listeners.get(id);

            // By default a reply is final only when nobody is listening or the listener was
            // destroyed; branches below replace this with the server's isLast flag (news and
            // simple quotes) or force it false (the 401 session notice and the quote meter).
            isLast = listener == null || listener.isDestroy();

            MDSMsgType type = MDSMsgType.Unknown;
            // A missing msgType is treated as Unknown, while a name MDSMsgType does not know makes
            // valueOf throw, which sends the message to the catch block.
            if (!Utils.isNullOrEmpty(msgType)) {
                type = MDSMsgType.valueOf(msgType);
            }

            // cases are MDSMsgType ordinals
            switch (type.ordinal()) {
                // Session notice: only rtnCode 401 acts. It clears the session id, keeps the
                // listener registered, and logs in again with a freshly generated token when
                // account, accountId and clientId are all stored.
                case 79: {
                    MDSSessionMessageResp sessionMessageResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSSessionMessageResp.class);
                    if ("401".equals(sessionMessageResp.getRtnCode())) {
                        isLast = false;
                        mvSessionID = "";
                        if (!Utils.isNullOrEmpty(loginAccount) && !Utils.isNullOrEmpty(accountId)
                                && !Utils.isNullOrEmpty(clientId)) {
                            loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), loginAccount);
                            reLogin();
                            Logr.d("****mds relogin");
                        }
                    }
                    break;
                }

                // Login reply: on Success with a detail, the session id from detail.data goes into
                // both the model and the manager, which makes isLogin() true and lets later
                // messages carry it. The listener is cast to MdsSnapshotCallback; a listener of
                // another type would throw and end up in the catch block.
                case 1: {
                    MDSMessageLoginResp messageLoginResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMessageLoginResp.class);

                    LoginResp loginResp = new LoginResp();
                    loginResp.setCnnManagerName(getCnnManagerName());
                    setGenUIModel(messageLoginResp, loginResp);

                    if (loginResp.getResponseStatus() == ResponseStatus.Success &&
                            messageLoginResp.getDetail() != null) {
                        loginResp.setSessionID(messageLoginResp.getDetail().getData());
                        mvSessionID = messageLoginResp.getDetail().getData();
                    }

                    MdsCallback loginCallback = (MdsSnapshotCallback) listener;
                    if (loginCallback != null) {
                        loginCallback.notifyLogin(loginResp);
                    }
                    break;
                }

                // Currency rate: code, factor and rate are filled only on Success; the callback is
                // notified in both cases.
                case 24: {
                    MDSMsgCurrencyRateResp currencyRateResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMsgCurrencyRateResp.class);
                    MdsCurrencyRateResp currencyRate = new MdsCurrencyRateResp();
                    setGenUIModel(currencyRateResp, currencyRate);
                    if (currencyRate.getResponseStatus() == ResponseStatus.Success) {
                        currencyRate.setCurrencyCode(currencyRateResp.getCurrencyCode());
                        currencyRate.setCurrencyFactor(Utils.parseBigDecimal(currencyRateResp.getCurrencyFactor()));
                        currencyRate.setCurrencyRate(Utils.parseBigDecimal(currencyRateResp.getCurrencyRate()));
                    }

                    MdsSnapshotCallback currencyCallback = (MdsSnapshotCallback) listener;
                    if (currencyCallback != null) {
                        currencyCallback.notifyCurrencyRate(currencyRate);
                    }
                    break;
                }

                // News: each reply carries one article, so the callback is notified once per
                // article, and the listener stays registered until the reply flagged last arrives.
                case 42: {
                    MDSMessageNewsResp newsResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMessageNewsResp.class);
                    MdsNewsResp newsInfo = new MdsNewsResp();
                    setGenUIModel(newsResp, newsInfo);
                    List<MdsNewsInfoResp> list = new ArrayList<MdsNewsInfoResp>();
                    if (newsInfo.getResponseStatus() == ResponseStatus.Success) {
                        MdsNewsInfoResp item = new MdsNewsInfoResp();
                        item.setIsLast(newsResp.isLast());
                        item.setNewsid(newsResp.getID());
                        item.setTitle(newsResp.getHeadline());
                        item.setSource(newsResp.getSource());
                        item.setDatetime(Utils.parseDate(newsResp.getReleaseTime()));
                        item.setImageUrl(newsResp.getHeadlineImgLink());

                        item.setMarketID(toMarketID(newsResp.getExchangeID()));
                        item.setProviderID(MarketDataCategory.getMarketCategory(getCnnManagerName()));

                        // The first security code becomes the instrument code, and every code,
                        // formatted for the reply's market, goes into the underlying symbols.
                        if (newsResp.getSecurityCodes() != null && !Utils.isNullOrEmpty(newsResp.getSecurityCodes())) {
                            String stockCode = newsResp.getSecurityCodes().get(0);
                            item.setInstrumentCode(formatStockCode(stockCode, toMarketID(newsResp.getExchangeID())));

                            List<String> codeList = new ArrayList<String>();
                            for (String s : newsResp.getSecurityCodes()) {
                                codeList.add(formatStockCode(s, toMarketID(newsResp.getExchangeID())));
                            }
                            item.setUnderlyingSymbols(codeList);
                        }

                        // Content joins the news lines with a newline after each, so lines A and B
                        // give "A\nB\n".
                        if (newsResp.getNewsLines() != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s : newsResp.getNewsLines()) {
                                stringBuilder.append(s);
                                stringBuilder.append("\n");
                            }
                            item.setContent(stringBuilder.toString());
                        }

                        list.add(item);
                    }
                    newsInfo.setNewsList(list);

                    MdsSnapshotCallback newsCallback = (MdsSnapshotCallback) listener;
                    if (newsCallback != null) {
                        newsCallback.notifySnapshotNews(newsInfo);
                    }
                    isLast = newsResp.isLast();
                    break;
                }

                // Simple quotes, real-time and delayed, share this branch. Each reply holds one
                // quote; on failure an empty item is still added, so the list always has exactly
                // one entry.
                case 6:
                case 7: {
                    MDSSimplePriceInfoResp simplePriceInfoResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSSimplePriceInfoResp.class);

                    MdsQuotesResp quoteInfo = new MdsQuotesResp();
                    setGenUIModel(simplePriceInfoResp, quoteInfo);
                    quoteInfo.setChannel(ServerChannel.MDS);

                    // real is 1 when the reply's flag parses as true and 0 otherwise; the item
                    // gets it only on Success.
                    int real = Utils.parseBoolean(simplePriceInfoResp.getReal()) ? 1 : 0;
                    quoteInfo.setReal(real);
                    quoteInfo.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
                    MdsQuoteInfoResp item = new MdsQuoteInfoResp();

                    if (quoteInfo.getResponseStatus() == ResponseStatus.Success) {
                        item.setReal(real);
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(simplePriceInfoResp.getDateTimestamp()));
                        item.setLastUpdate(lastUpdate);
                        item.setMarketID(toMarketID(simplePriceInfoResp.getExchangeID()).getCode());
                        item.setSymbol(formatStockCode(simplePriceInfoResp.getCode(), toMarketID(simplePriceInfoResp.getExchangeID())));

                        updateQuoteTradeDate(item.getMarketID(), lastUpdate);

                        item.setDesc(simplePriceInfoResp.getDespBy(getLanguage()));
                        item.setENName(Utils.trim(simplePriceInfoResp.getENName()));
                        item.setSCName(Utils.trim(simplePriceInfoResp.getSCName()));
                        item.setTCName(Utils.trim(simplePriceInfoResp.getTCName()));
                        item.setTradeStatus(MarketTradeStatus.getTradeStatusBy(simplePriceInfoResp.getStatus()));
                        String lastPriceStr = simplePriceInfoResp.getLast();
                        NBigDecimal lastPrice = Utils.parseBigDecimal(simplePriceInfoResp.getLast());
                        // A last price that parses as zero is replaced by the previous close, so
                        // last "0" with prevClose "12.3" shows 12.3; otherwise the raw last text
                        // is kept.
                        item.setLastPrice(BigDecimal.ZERO.compareTo(lastPrice) == 0 ? simplePriceInfoResp.getPrevClose() : lastPriceStr);

                        item.setPrevClosePrice(simplePriceInfoResp.getPrevClose());
                        item.setTurnover(simplePriceInfoResp.getTurnover());

                        // Best ask and best bid are optional; when absent the item keeps its
                        // default values for them.
                        if (simplePriceInfoResp.getBestAsk() != null) {
                            item.setAskPrice(Utils.parseBigDecimal(simplePriceInfoResp.getBestAsk().getPrice()));
                            item.setAskQty(Utils.parseBigDecimal(simplePriceInfoResp.getBestAsk().getQty()));
                        }

                        if (simplePriceInfoResp.getBestBid() != null) {
                            item.setBidPrice(Utils.parseBigDecimal(simplePriceInfoResp.getBestBid().getPrice()));
                            item.setBidQty(Utils.parseBigDecimal(simplePriceInfoResp.getBestBid().getQty()));
                        }

                        item.setSymbolType(SymbolType.Stock);
                        item.setIsLast(simplePriceInfoResp.isLast());
                    }

                    quoteList.add(item);
                    quoteInfo.setQuote(quoteList);

                    // Snapshot callbacks and streaming quote-list listeners get different calls;
                    // any other listener type, or none, receives nothing.
                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifySnapshotQuotes(quoteInfo);
                    } else if(listener instanceof MdsStreamQuotesListener) {
                        ((MdsStreamQuotesListener) listener).onStreamingQuotesChanged(quoteInfo);
                    }
                    // The listener is released once the server flags the reply as last, which lets
                    // one snapshot request collect a quote per symbol first.
                    isLast = simplePriceInfoResp.isLast();
                    break;
                }

                // Detail quote: fills one item with prices, queues, financial data, related
                // listings and derivative data, then classifies the symbol. isLast keeps its
                // default here, so a streaming listener that is not destroyed stays registered.
                case 9: {
                    MDSPriceInfoDetailResp priceInfoResp =
                            MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSPriceInfoDetailResp.class);

                    MdsQuoteResp quoteInfo = new MdsQuoteResp();
                    setGenUIModel(priceInfoResp, quoteInfo);
                    quoteInfo.setChannel(ServerChannel.MDS);
                    quoteInfo.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp item = new MdsQuoteInfoResp();

                    if (quoteInfo.getResponseStatus() == ResponseStatus.Success) {
                        SymbolType.Stock.getValue3();
                        String lastPriceStr = priceInfoResp.getLast();
                        NBigDecimal lastPrice = Utils.parseBigDecimal(priceInfoResp.getLast());
                        String subType = "";

                        quoteInfo.setReal(priceInfoResp.getReal());
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(priceInfoResp.getDateTimestamp()));
                        item.setLastUpdate(lastUpdate);
                        item.setReal(priceInfoResp.getReal());
                        item.setType(priceInfoResp.getType());
                        item.setLevel(priceInfoResp.getLevel());
                        item.setMarketID(toMarketID(priceInfoResp.getExchangeID()).getCode());
                        updateQuoteTradeDate(item.getMarketID(), lastUpdate);
                        item.setSymbol(formatStockCode(priceInfoResp.getCode(), toMarketID(priceInfoResp.getExchangeID())));
                        item.setDesc(priceInfoResp.getDespBy(getLanguage()));
                        item.setLotSize(priceInfoResp.getLotSize());
                        item.setTradeStatus(MarketTradeStatus.getTradeStatusBy(priceInfoResp.getStatus()));
                        // Same zero-to-previous-close fallback as the simple quote branch.
                        item.setLastPrice(BigDecimal.ZERO.compareTo(lastPrice) == 0 ? priceInfoResp.getPrevClose() : lastPriceStr);
                        item.setLowestPrice(priceInfoResp.getLow());
                        item.setHighestPrice(priceInfoResp.getHigh());
                        item.setWeekHigh52W(priceInfoResp.getW52High());
                        item.setWeekLow52W(priceInfoResp.getW52Low());
                        item.setOpenPrice(Utils.parseBigDecimal(priceInfoResp.getOpen()));
                        item.setPrevClosePrice(priceInfoResp.getPrevClose());
                        item.setVolume(priceInfoResp.getVol());
                        item.setVolumeRate(Utils.parseBigDecimal(priceInfoResp.getVolumeRate()));
                        item.setTurnover(priceInfoResp.getTurnover());
                        item.setTurnoverRate(Utils.parseBigDecimal(priceInfoResp.getTurnoverRate()));
                        item.setMinPriceDiff(Utils.parseBigDecimal(priceInfoResp.getMinPriceDiff()));

                        item.setRateRatio(priceInfoResp.getRateRatio());

                        // Null queues become five zero rows each, and empty queues become no rows,
                        // as genBidAskQueue does.
                        item.setBidQueue(genBidAskQueue(priceInfoResp.getBidList()));
                        item.setAskQueue(genBidAskQueue(priceInfoResp.getAskList()));

                        if (priceInfoResp.getFinancialData() != null) {
                            MDSMsgFinancialInfoResp financialInfoResp = priceInfoResp.getFinancialData();
                            MdsFinancialDataInfoResp financialDataResp = new MdsFinancialDataInfoResp();

                            financialDataResp.setMa20(financialInfoResp.getMa20());
                            financialDataResp.setMarketCapitalization(Utils.parseBigDecimal(financialInfoResp.getMarketCapitalization()));
                            financialDataResp.setMa10(financialInfoResp.getMa10());
                            financialDataResp.setPeratio(financialInfoResp.getPeRatio());
                            financialDataResp.setW52Low(financialInfoResp.getW52Low());
                            financialDataResp.setW52High(financialInfoResp.getW52High());
                            financialDataResp.setDividendYield(financialInfoResp.getDividendYield());
                            financialDataResp.setMa50(financialInfoResp.getMa50());
                            financialDataResp.setEarnPerShare(financialInfoResp.getEarnPerShare());
                            financialDataResp.setPbratio(financialInfoResp.getPbRatio());
                            financialDataResp.setMonthHigh(financialInfoResp.getMonthHigh());
                            financialDataResp.setMonthLow(financialInfoResp.getMonthLow());

                            item.setFinancialData(financialDataResp);
                        }

                        // The symbol type code starts from the quote's type and is replaced by the
                        // derivative type when that one is non-empty.
                        String symbolTypeCode = item.getType();

                        if (priceInfoResp.getRelativesInfo() != null) {
                            MDSRelativesResp rsp = priceInfoResp.getRelativesInfo();
                            MdsRelativesResp relativesResp = new MdsRelativesResp();
                            // isStockConnect becomes true when any of the four connect relatives
                            // is present; those relatives are stored as new empty objects, so only
                            // their presence is kept.
                            boolean isStockConnect = false;
                            // AH and ADR relatives keep the linked market and formatted code; when
                            // their symbol is missing they stay unset.
                            if (rsp.getAH() != null) {
                                MDSRelativesAHResp ahResp = rsp.getAH();
                                if (ahResp.getSymbol() != null) {
                                    MDSSymbolResp symbolResp = ahResp.getSymbol();
                                    relativesResp.setAHMarket(toMarketID(symbolResp.getExchangeID()).getCode());
                                    relativesResp.setAHCode(formatStockCode(symbolResp.getKey(),toMarketID(symbolResp.getExchangeID())));
                                }
                            }

                            if (rsp.getRelativesHKSH() != null) {
                                relativesResp.setRelativesHKSH(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesHKSZ() != null) {
                                relativesResp.setRelativesHKSZ(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesSHHK() != null) {
                                relativesResp.setRelativesSHHK(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesSZHK() != null) {
                                relativesResp.setRelativesSZHK(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesADR() != null) {
                                if (rsp.getRelativesADR().getSymbol() != null) {
                                    MDSSymbolResp adrSymbolResp = rsp.getRelativesADR().getSymbol();
                                    MdsRelativesStockResp stockResp = new MdsRelativesStockResp();
                                    stockResp.setRelativeMarketID(toMarketID(adrSymbolResp.getExchangeID()).getCode());
                                    stockResp.setRelativeSymbol(formatStockCode(adrSymbolResp.getKey(), toMarketID(adrSymbolResp.getExchangeID())));
                                    relativesResp.setRelativesADR(stockResp);
                                }
                            }

                            item.setIsStockConnect(isStockConnect);
                            item.setRelativesResp(relativesResp);
                        }

                        // Derivative dates arrive as long values and are converted to dates;
                        // underlying and issuer text follow the current language.
                        if (priceInfoResp.getDerivativeInfo() != null) {
                            MDSMsgDerivativeResp rsp = priceInfoResp.getDerivativeInfo();
                            DerivativeResp derivativeResp = new DerivativeResp();
                            derivativeResp.setAmplitudeExp(rsp.getAmplitudeExp());
                            derivativeResp.setCall(Utils.parseBigDecimal(rsp.getCall()));
                            derivativeResp.setExpDate(Utils.parseDate(Utils.parseLong(rsp.getExpDate())));
                            derivativeResp.setLastDate(Utils.parseDate(Utils.parseLong(rsp.getLastDate())));
                            derivativeResp.setLeverRatio(Utils.parseBigDecimal(rsp.getLeverRatio()));
                            derivativeResp.setPremium(Utils.parseBigDecimal(rsp.getPremium()));
                            derivativeResp.setStreetRatio(Utils.parseBigDecimal(rsp.getStreetRatio()));
                            derivativeResp.setStreetVol(Utils.parseBigDecimal(rsp.getStreetVol()));
                            derivativeResp.setStrike(Utils.parseBigDecimal(rsp.getStrike()));
                            derivativeResp.setLowerStrike(Utils.parseBigDecimal(rsp.getLowerStrike()));
                            derivativeResp.setStrikeRatio(Utils.parseBigDecimal(rsp.getStrikeRatio()));
                            derivativeResp.setITRPayment(Utils.parseBigDecimal(rsp.getITRPayment()));
                            derivativeResp.setOTRPayment(Utils.parseBigDecimal(rsp.getOTRPayment()));
                            derivativeResp.setSubType(rsp.getSubType());
                            derivativeResp.setType(rsp.getType());

                            derivativeResp.setUnderlyingType(rsp.getUnderlyingType());
                            derivativeResp.setUnderlyingMarket(toMarketID(rsp.getExchangeID()).getCode());
                            derivativeResp.setUnderlyingCode(formatStockCode(rsp.getUnderlyingCode(),toMarketID(rsp.getExchangeID())));
                            derivativeResp.setUnderlying(rsp.getUnderlying(getLanguage()));
                            derivativeResp.setIssuer(rsp.getIssuer(getLanguage()));
                            derivativeResp.setListingDate(Utils.parseDate(Utils.parseLong(rsp.getListingDate())));
                            derivativeResp.setMoneyness(Utils.parseBigDecimal(rsp.getMoneyness()));
                            derivativeResp.setBreakEven(Utils.parseBigDecimal(rsp.getBreakEven()));
                            derivativeResp.setToCall(Utils.parseBigDecimal(rsp.getToCall()));
                            derivativeResp.setEntitleRatio(Utils.parseBigDecimal(rsp.getEntitleRatio()));
                            derivativeResp.setDelta(Utils.parseBigDecimal(rsp.getDelta()));
                            derivativeResp.setEffLeverRatio(Utils.parseBigDecimal(rsp.getEffLeverRatio()));

                            if (!Utils.isNullOrEmpty(derivativeResp.getType())) {
                                symbolTypeCode = derivativeResp.getType();
                            }
                            subType = derivativeResp.getSubType();

                            item.setDerivativeResp(derivativeResp);
                        }

                        // The type code is compared with each SymbolType's value3. DW and CBBC
                        // also read the sub-type to pick bearish or bullish and leave it unset for
                        // other sub-types; Warrant is always InlineWarrant, ETF gets no bull or
                        // bear type, and anything else is a Stock.
                        if (SymbolType.DW.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.DW);
                            if (WarrantBullBearType.DWBearish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.DWBearish);
                            } else if (WarrantBullBearType.DWBullish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.DWBullish);
                            }
                        } else if (SymbolType.CBBC.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.CBBC);
                            if (WarrantBullBearType.CBBCBearish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.CBBCBearish);
                            } else if (WarrantBullBearType.CBBCBullish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.CBBCBullish);
                            }
                        } else if (SymbolType.Warrant.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.Warrant);
                            item.setBullBearType(WarrantBullBearType.InlineWarrant);
                        } else if (SymbolType.ETF.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.ETF);
                        } else {
                            item.setSymbolType(SymbolType.Stock);
                        }
                    }

                    quoteInfo.setQuote(item);

                    // As with simple quotes, only snapshot callbacks and single-quote streaming
                    // listeners are notified.
                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifySnapshotQuote(quoteInfo);
                    } else if (listener instanceof MdsStreamQuoteListener) {
                        ((MdsStreamQuoteListener) listener).onStreamingQuoteChanged(quoteInfo);
                    }
                    break;
                }

                // Index: each reply carries one index, and real is always 1 for indexes.
                case 44: {
                    MDSMessageIndexResp indexResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMessageIndexResp.class);

                    MdsIndexResp indexs = new MdsIndexResp();
                    setGenUIModel(indexResp, indexs);
                    indexs.setChannel(ServerChannel.MDS);
                    indexs.setReal(1);
                    indexs.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsIndexInfoResp> indexInfos = new ArrayList<MdsIndexInfoResp>();
                    if(indexs.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
                        indexInfo.setReal(1);
                        MarketID marketID = toMarketID(indexResp.getExchangeID());
                        indexInfo.setMarketID(marketID.getCode());

                        // MAMK and SZMK codes go through formatStockCode and are typed SHSZIndex;
                        // other markets keep the raw code and the Index type. The market index
                        // type is looked up from that same code.
                        if(MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
                            indexInfo.setSymbol(formatStockCode(indexResp.getCode(),marketID));
                            indexInfo.setSymbolType(SymbolType.SHSZIndex);
                            indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(indexResp.getCode(),marketID)));
                        } else {
                            indexInfo.setSymbol(indexResp.getCode());
                            indexInfo.setSymbolType(SymbolType.Index);
                            indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexResp.getCode()));
                        }
                        String lastFig = indexResp.getPriceValue();

                        NBigDecimal lastPrice = Utils.parseBigDecimal(indexResp.getPriceValue());

                        // A price value that parses as zero is replaced by the previous session
                        // close.
                        lastFig = BigDecimal.ZERO.compareTo(lastPrice) == 0 ? indexResp.getPrevSesClose() : lastFig;
                        indexInfo.setDesp(indexResp.getDespBy(getLanguage()));
                        indexInfo.setENName(indexResp.getENName());
                        indexInfo.setSCName(indexResp.getSCName());
                        indexInfo.setTCName(indexResp.getTCName());
                        indexInfo.setVolume(indexResp.getVolume());
                        indexInfo.setTurnover(indexResp.getTurnover());
                        indexInfo.setLastFig(lastFig);
                        indexInfo.setHighestPrice(indexResp.getHigh());
                        indexInfo.setLowestPrice(indexResp.getLow());
                        indexInfo.setOpenPrice(indexResp.getOpen());
                        indexInfo.setPrevClosePrice(indexResp.getPrevSesClose());
                        indexInfo.setPriceChange(indexResp.getNetChgPrevDay());
                        indexInfo.setPricePercentChange(indexResp.getNetChgPrevDatPct());
                        indexInfo.setW52Height(indexResp.getW52High());
                        indexInfo.setW52Low(indexResp.getW52Low());
                        indexInfo.setLastUpdate(indexResp.getTime());
                        indexInfos.add(indexInfo);
                        // The index list is set only on Success; on failure it keeps the model's
                        // default.
                        indexs.setIndexes(indexInfos);
                    }

                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifySnapshotIndexs(indexs);
                    } else if (listener instanceof MdsStreamIndexListener) {
                        ((MdsStreamIndexListener) listener).onStreamingIndexChanged(indexs);
                    }
                    break;
                }

                // Quote meter: two message types share this branch. isLast is forced false, so
                // these replies never release their listener.
                case 14:
                case 15: {
                    isLast = false;
                    MDSMsgQuoteMeterResp quoteMeter = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgQuoteMeterResp.class);

                    MdsQuoteMeterResp meterResp = new MdsQuoteMeterResp();
                    setGenUIModel(quoteMeter, meterResp);

                    if (quoteMeter.getDetail() != null) {
                        // Usage is derived: used = total - remaining, and a negative remaining
                        // counts as overuse charged at 0.1 each. For total 100 and remaining -5
                        // this gives used 105, over count 5 and over fee 0.5; for remaining 20 it
                        // gives used 80, over count 0 and fee 0.0.
                        int total = Utils.parseInt(quoteMeter.getDetail()
                                .getTotal());
                        int remaining = Utils.parseInt(quoteMeter.getDetail()
                                .getRemain());

                        meterResp.setRemaining(String.valueOf(remaining));
                        meterResp.setTotal(String.valueOf(total));
                        meterResp.setUsed(String.valueOf(total - remaining));

                        int overCount = 0;
                        if (remaining < 0)
                            overCount = Math.abs(remaining);
                        BigDecimal overFee = new BigDecimal("0.1")
                                .multiply(new BigDecimal(overCount));

                        meterResp.setOverCount(String.valueOf(overCount));
                        meterResp.setOverFee(String.valueOf(overFee));
                        meterResp.setMDSExtraCount(Utils.parseInt(quoteMeter.getDetail().getExtra()));
                    }

                    // Only the QUOTE_METER type answers a snapshot callback; the inherited quote
                    // meter listener hears both types.
                    if (type == MDSMsgType.QUOTE_METER && listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyQuoteMeter(meterResp);
                    }

                    MdsQuoteMeterListener quoteMeterListener = mvMdsQuoteMeterListener;
                    if (quoteMeterListener != null) {
                        quoteMeterListener.onQuoteMeterChanged(meterResp);
                    }
                    break;
                }

                // Chart history: on Success the symbol, market, raw point arrays and chart type
                // come from the reply; points must be present then, or the read fails into the
                // catch block.
                case 12: {
                    MDSChartHistoryResp chartHistoryResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSChartHistoryResp.class);
                    MdsQuoteChartResp quoteChartResp = new MdsQuoteChartResp();
                    setGenUIModel(chartHistoryResp, quoteChartResp);
                    if (quoteChartResp.getResponseStatus() == ResponseStatus.Success) {
                        quoteChartResp.setSymbol(formatStockCode(chartHistoryResp.getCode(), toMarketID(chartHistoryResp.getExchangeID())));
                        quoteChartResp.setMarketID( toMarketID (chartHistoryResp.getExchangeID()));
                        quoteChartResp.setChartDataArr(chartHistoryResp.getPoints().getDatas());
                        quoteChartResp.setChartType(ChartType.getChartType(chartHistoryResp.getPeriod()));
                        // The points are also kept as JSON text wrapped as {"data":...}; an empty
                        // point list yields null instead of {"data":[]}.
                        String data = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartHistoryResp.getPoints().getDatas()) + "}";
                        quoteChartResp.setChartData("{\"data\":[]}".equals(data) ? null : data);
                    }
                    if (listener instanceof MdsSnapshotCallback) {
                        // A snapshot callback that stored its requested period overrides the chart
                        // type, so converted periods such as Time fetched as OneMinute are
                        // reported as requested; streaming listeners get the server's period.
                        if (!Utils.isNullOrEmpty(((MdsSnapshotCallback) listener).getParam())) {
                            quoteChartResp.setChartType(ChartType.getChartType(((MdsSnapshotCallback) listener).getParam()));
                        }
                        ((MdsSnapshotCallback) listener).notifySnapshotChart(quoteChartResp);
                    } else if (listener instanceof MdsStreamChartListener) {
                        ((MdsStreamChartListener) listener).onStreamingChartChanged(quoteChartResp);
                    }
                    break;
                }

                // Top rank: the product and rank type names in the reply must match enum
                // constants, or valueOf throws into the catch block.
                case 60: {
                    MDSTopRankResp topRankResp =
                            MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSTopRankResp.class);
                    MdsTopRankResp rankResp = new MdsTopRankResp();
                    setGenUIModel(topRankResp, rankResp);
                    rankResp.setChannel(ServerChannel.MDS);

                    List<MdsTopRankQuoteLoopResp> quotes = new ArrayList<MdsTopRankQuoteLoopResp>();
                    if (rankResp.getResponseStatus() == ResponseStatus.Success) {
                        rankResp.setMarketID(toMarketID(topRankResp.getExchangeID()));
                        rankResp.setTimeStamp(Utils.parseDate(Utils.parseLong(topRankResp.getDateTimestamp())));
                        rankResp.setProductType(toProductType(MDSTopRankProcduct.valueOf(topRankResp.getTopRankCatagory())));
                        rankResp.setRankType(toTopRankType(MDSTopRankType.valueOf(topRankResp.getTopRankType())));

                        int isReal = 0;
                        // Rankings are flagged real only for HKEX and only for rank types other
                        // than YearHigh, YearLow, QuarterRise, VolRatio and DividendYield; every
                        // other case is 0, and each quote copies this flag.
                        if (rankResp.getMarketID() == MarketID.HKEX &&
                                (rankResp.getRankType() != TopRankType.YearHigh && rankResp.getRankType() != TopRankType.YearLow &&
                                        rankResp.getRankType() != TopRankType.QuarterRise && rankResp.getRankType() != TopRankType.VolRatio &&
                                        rankResp.getRankType() != TopRankType.DividendYield))
                            isReal = 1;

                        rankResp.setReal(isReal);

                        if (topRankResp.getTopRankList() != null) {
                            // Ranks are numbered from 1 in the order the server lists them.
                            int rank = 1;
                            for (MDSTopRankLoopResp rsp : topRankResp.getTopRankList()) {
                                MdsTopRankQuoteLoopResp quote = new MdsTopRankQuoteLoopResp();

                                quote.setReal(isReal);
                                quote.setTopRankType(toTopRankType(MDSTopRankType.valueOf(topRankResp.getTopRankType())));
                                quote.setChange(rsp.getChange());
                                quote.setClosePrice(rsp.getPrev());
                                quote.setHighestPrice(rsp.getHigh());
                                quote.setLowestPrice(rsp.getLow());
                                quote.setPctChange(rsp.getChangePercent());
                                quote.setKey(rsp.getKey());
                                quote.setPrice(rsp.getNominal());
                                quote.setTurnover(rsp.getTurnover());
                                quote.setVolume(rsp.getVol());
                                quote.setDesp(rsp.getDespBy(getLanguage()));
                                quote.setENName(rsp.getENName());
                                quote.setSCName(rsp.getSCName());
                                quote.setTCName(rsp.getTCName());

                                quote.setID(formatStockCode(rsp.getCode(), toMarketID(rsp.getExchangeID())));
                                quote.setMarketID(toMarketID(rsp.getExchangeID()).getCode());
                                quote.setRank(rank++);

                                quotes.add(quote);
                            }
                        }
                    }

                    rankResp.setQuotes(quotes);

                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyTopRanks(rankResp);
                    } else if (listener instanceof MdsStreamTopRankListener) {
                        ((MdsStreamTopRankListener) listener).onStreamingTopRankChanged(rankResp);
                    }
                    break;
                }

                // This message type is accepted and ignored; its listener is released only if it
                // is missing or destroyed.
                case 0:
                    break;

                // Connection status is only logged, and only when isUp does not parse as true; no
                // listener is notified.
                case 20: {
                    MDSConnectionStatusResp streamingConnectionStatusResp =
                            MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSConnectionStatusResp.class);
                    if (!Utils.parseBoolean(streamingConnectionStatusResp.getIsUp())) {
                        Logr.d("###MDS_CONNECTION_STATUS:" + streamingConnectionStatusResp.getIsUp());
                    }
                    break;
                }

                // Product list: rows start with exchange and code. AHMap rows add the linked
                // exchange and code at positions 2 and 3 and carry ENName, TCName and SCName at 4
                // to 6; other rows carry those names at 2 to 4.
                case 70: {
                    MDSMsgProductListResp productListResp = MDSJsonManager.getInstance()
                            .getJsonMapper()
                            .readValue(jsonMessage, MDSMsgProductListResp.class);
                    MdsProductListResp resp = new MdsProductListResp();
                    setGenUIModel(productListResp, resp);
                    resp.setChannel(ServerChannel.MDS);
                    List<MdsProductListLoopResp> productList = new ArrayList<>();
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        resp.setMarketCode(toMarketID(productListResp.getExchangeID()).getCode());
                        resp.setSymbolCode(formatStockCode(productListResp.getSecurityCode(), toMarketID(productListResp.getExchangeID())));
                        resp.setProductType(productListResp.getProductType());
                        MDSProductListLoopResp data = productListResp.getProductList();
                        if (data != null && !Utils.isNullOrEmpty(data.getDatas())) {
                            for (List<String> dataInfo : data.getDatas()) {
                                MdsProductListLoopResp rsp = new MdsProductListLoopResp();
                                MDSExchangeID exchangeId = getExchangeID(dataInfo.get(0));
                                rsp.setMarketCode(toMarketID(exchangeId).getCode());
                                rsp.setSymbolCode(formatStockCode(dataInfo.get(1), toMarketID(exchangeId)));
                                if (MdsProductType.AHMap == resp.getProductType()) {
                                    // The linked AH code is stored as sent, without
                                    // formatStockCode, while its exchange still goes through
                                    // getExchangeID.
                                    rsp.setAHMarketCode(toMarketID(getExchangeID(dataInfo.get(2))).getCode());
                                    rsp.setAHSymbolCode(dataInfo.get(3));
                                    rsp.setENName(dataInfo.get(4));
                                    rsp.setTCName(dataInfo.get(5));
                                    rsp.setSCName(dataInfo.get(6));
                                } else {
                                    rsp.setENName(dataInfo.get(2));
                                    rsp.setTCName(dataInfo.get(3));
                                    rsp.setSCName(dataInfo.get(4));
                                }

                                productList.add(rsp);
                            }
                        }
                    }

                    resp.setProductList(productList);
                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback)listener).notifyProductList(resp);
                    }
                    break;
                }

                // Company info: director rows are name and position, shareholder rows name and
                // holding; on failure the basic info is an empty object and both lists are empty.
                case 64: {
                    MDSMsgCompanyInfoResp companyInfoResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgCompanyInfoResp.class);

                    MdsCompanyInfoResp companyInfo = new MdsCompanyInfoResp();
                    setGenUIModel(companyInfoResp, companyInfo);
                    companyInfo.setChannel(ServerChannel.MDS);

                    MdsCompanyBasicInfoResp basicInfo = new MdsCompanyBasicInfoResp();
                    List<MdsCompanyDirectorInfoLoopResp> directorInfos = new ArrayList<MdsCompanyDirectorInfoLoopResp>();
                    List<MdsCompanyShareholderInfoLoopResp> shareholderInfos = new ArrayList<MdsCompanyShareholderInfoLoopResp>();

                    if (companyInfo.getResponseStatus() == ResponseStatus.Success) {
                        companyInfo.setMarketCode(toMarketID(companyInfoResp.getExchangeID()).getCode());
                        companyInfo.setSymbolCode(formatStockCode(companyInfoResp.getSecurityCode(), toMarketID(companyInfoResp.getExchangeID())));
                        companyInfo.setTotalCapitalization(Utils.parseBigDecimal(companyInfoResp.getTotalCapitalization()));

                        MDSCompanyBasicInfoResp basicInfoResp = companyInfoResp.getBasicInfo();
                        if (basicInfoResp != null) {
                            basicInfo.setCompanyName(basicInfoResp.getCompanyName());
                            // The listing date text is converted with DateUtility.strToDate.
                            basicInfo.setListingDate(DateUtility.strToDate(basicInfoResp.getListingDate()));
                            basicInfo.setChairperson(basicInfoResp.getChairperson());
                            basicInfo.setIssueAmount(Utils.parseBigDecimal(basicInfoResp.getIssueAmount()));
                            basicInfo.setIssuePrice(Utils.parseBigDecimal(basicInfoResp.getIssuePrice()));
                            basicInfo.setBusiness(basicInfoResp.getBusiness());
                        }

                        MDSCompanyDirectorInfoResp directorInfoResp = companyInfoResp.getDirectorInfo();
                        if (directorInfoResp != null && !Utils.isNullOrEmpty(directorInfoResp.getDatas())) {
                            for (List<String> infoResp : directorInfoResp.getDatas()) {
                                MdsCompanyDirectorInfoLoopResp director = new MdsCompanyDirectorInfoLoopResp();
                                director.setName(infoResp.get(0));
                                director.setPosition(infoResp.get(1));
                                directorInfos.add(director);
                            }
                        }

                        MDSCompanyShareholderInfoResp shareholderInfoResp = companyInfoResp.getShareholderInfo();
                        if (shareholderInfoResp != null && !Utils.isNullOrEmpty(shareholderInfoResp.getDatas())) {
                            for (List<String> infoResp : shareholderInfoResp.getDatas()) {
                                MdsCompanyShareholderInfoLoopResp shareholder = new MdsCompanyShareholderInfoLoopResp();
                                shareholder.setName(infoResp.get(0));
                                shareholder.setHoldNum(infoResp.get(1));
                                shareholderInfos.add(shareholder);
                            }
                        }
                    }
                    companyInfo.setBasicInfoResp(basicInfo);
                    companyInfo.setDirectorInfos(directorInfos);
                    companyInfo.setShareholderInfos(shareholderInfos);

                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyCompanyInfo(companyInfo);
                    }
                    break;
                }

                // Financial data: a field-by-field copy on Success; capitalization, net asset, net
                // profit and capital figures are parsed to BigDecimal, dates go through strToDate,
                // and the other values stay as they arrive.
                case 61: {
                    MDSMsgFinancialResp financialResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgFinancialResp.class);

                    MdsFinancialDataResp financialDataResp = new MdsFinancialDataResp();
                    setGenUIModel(financialResp, financialDataResp);
                    financialDataResp.setChannel(ServerChannel.MDS);

                    if (financialDataResp.getResponseStatus() == ResponseStatus.Success) {
                        financialDataResp.setMarketCode(toMarketID(financialResp.getExchangeID()).getCode());
                        financialDataResp.setSymbolCode(formatStockCode(financialResp.getSecurityCode(), toMarketID(financialResp.getExchangeID())));
                        financialDataResp.setW52High(financialResp.getW52High());
                        financialDataResp.setW52Low(financialResp.getW52Low());
                        financialDataResp.setSector(financialResp.getSector());
                        financialDataResp.setSecurityName(financialResp.getSecurityName());
                        financialDataResp.setMa20(financialResp.getMa20());
                        financialDataResp.setMaturityDate(DateUtility.strToDate(financialResp.getMaturityDate()));
                        financialDataResp.setMa250(financialResp.getMa250());
                        financialDataResp.setListingDate(DateUtility.strToDate(financialResp.getListingDate()));
                        financialDataResp.setIndexNameGCCS(financialResp.getIndexNameGCCS());
                        financialDataResp.setPledgeRate(financialResp.getPledgeRate());
                        financialDataResp.setNetAsset(Utils.parseBigDecimal(financialResp.getNetAsset()));
                        financialDataResp.setMa10(financialResp.getMa10());
                        financialDataResp.setPbratio(financialResp.getPbRatio());
                        financialDataResp.setPeratio(financialResp.getPeRatio());
                        financialDataResp.setDividend(financialResp.getDividend());
                        financialDataResp.seProfitMargin(financialResp.getProfitMargin());
                        financialDataResp.setDividendYield(financialResp.getDividendYield());
                        financialDataResp.setIsincode(financialResp.getIsincode());
                        financialDataResp.setEarnPerShare(financialResp.getEarnPerShare());
                        financialDataResp.setMarginRate(financialResp.getMarginRate());
                        financialDataResp.setMarketCapitalization(Utils.parseBigDecimal(financialResp.getMarketCapitalization()));
                        financialDataResp.setCirMarketCap(Utils.parseBigDecimal(financialResp.getCirMarketCap()));
                        financialDataResp.setIndexWeighting(financialResp.getIndexWeighting());
                        financialDataResp.setOfferPriceDetailGCCS(financialResp.getOfferPriceDetailGCCS());
                        financialDataResp.setIndexSpreadSensitivity(financialResp.getIndexSpreadSensitivity());
                        financialDataResp.setDailySettlementPrice(financialResp.getDailySettlementPrice());
                        financialDataResp.setSettlementDate(financialResp.getSettlementDate());
                        financialDataResp.setNetAssetPerShare(financialResp.getNetAssetPerShare());
                        financialDataResp.setNetProfit(Utils.parseBigDecimal(financialResp.getNetProfit()));
                        financialDataResp.setNetProfitRatio(financialResp.getNetProfitRatio());
                        financialDataResp.setReturnOnEquity(financialResp.getReturnOnEquity());
                        financialDataResp.setMultiplier(financialResp.getMultiplier());
                        financialDataResp.setTotalCapitalization(Utils.parseBigDecimal(financialResp.getTotalCapitalization()));
                        financialDataResp.setCircCapital(Utils.parseBigDecimal(financialResp.getCircCapital()));
                        financialDataResp.setOutstandingShare(financialResp.getOutstandingShare());
                        financialDataResp.setDebtAssetRatio(financialResp.getDebtAssetRatio());
                        financialDataResp.setNetProfitGrow(financialResp.getNetProfitGrow());
                        financialDataResp.setOperProfitGrow(financialResp.getOperProfitGrow());
                        financialDataResp.setOperProfit(financialResp.getOperProfit());
                        financialDataResp.setNetAssetps(financialResp.getNetAssetps());
                    }

                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyFinancialData(financialDataResp);
                    }
                    break;
                }

                // Financial report: five sections are converted, each entry tagged with its
                // section name; all five lists are set on the map in every case, empty on failure.
                case 62: {
                    MDSMsgFinancialReportResp fnlRprtResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgFinancialReportResp.class);
                    MdsFinancialReportResp financialReportResp = new MdsFinancialReportResp();
                    setGenUIModel(fnlRprtResp, financialReportResp);

                    MdsFinancialReportMapResp dataMap = new MdsFinancialReportMapResp();
                    List s1InfoList = new ArrayList<>();
                    List s2InfoList = new ArrayList<>();
                    List s3InfoList = new ArrayList<>();
                    List q4InfoList = new ArrayList<>();
                    List s4InfoList = new ArrayList<>();

                    financialReportResp.setChannel(ServerChannel.MDS);
                    if (financialReportResp.getResponseStatus() == ResponseStatus.Success) {
                        MarketID marketId = toMarketID(fnlRprtResp.getExchangeID());
                        financialReportResp.setMarketCode(marketId.getCode());
                        financialReportResp.setSymbolCode(formatStockCode(fnlRprtResp.getSecurityCode(), marketId));

                        MDSFinancialReportMapResp fnlRprtDataMap = fnlRprtResp.getDataMap();
                        if (fnlRprtDataMap != null) {
                            List s1InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS1Info(), "S1");
                            List s2InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS2Info(), "S2");
                            List s3InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS3Info(), "S3");
                            List q4InfoLoopList = convertFinancialReports(fnlRprtDataMap.getQ4Info(), "Q4");
                            List s4InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS4Info(), "S4");

                            if (s1InfoLoopList.size() > 0) {
                                s1InfoList.addAll(s1InfoLoopList);
                            }

                            if (s2InfoLoopList.size() > 0) {
                                s2InfoList.addAll(s2InfoLoopList);
                            }

                            if (s3InfoLoopList.size() > 0) {
                                s3InfoList.addAll(s3InfoLoopList);
                            }

                            // Q4 entries are kept only for USEX; for other markets the Q4 list
                            // stays empty even when the server sends data.
                            if (marketId == MarketID.USEX && q4InfoLoopList.size() > 0) {
                                q4InfoList.addAll(q4InfoLoopList);
                            }

                            if (s4InfoLoopList.size() > 0) {
                                s4InfoList.addAll(s4InfoLoopList);
                            }
                        }
                    }

                    dataMap.setS1InfoList(s1InfoList);
                    dataMap.setS2InfoList(s2InfoList);
                    dataMap.setS3InfoList(s3InfoList);
                    dataMap.setQ4InfoList(q4InfoList);
                    dataMap.setS4InfoList(s4InfoList);

                    financialReportResp.setFinancialReportMap(dataMap);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyFinancialReport(financialReportResp);
                    }
                    break;
                }

                // Share change rows are name, timestamp, change, holding, hold rate and type, with
                // the timestamp parsed as a long.
                case 63: {
                    MDSMsgShareChangeResp shareChangeResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgShareChangeResp.class);

                    MdsShareChangeResp shareInfo = new MdsShareChangeResp();
                    setGenUIModel(shareChangeResp, shareInfo);
                    shareInfo.setChannel(ServerChannel.MDS);

                    List<MdsShareChangeRecordLoopResp> shareChangeList = new ArrayList<MdsShareChangeRecordLoopResp>();

                    if(shareInfo.getResponseStatus() == ResponseStatus.Success) {
                        shareInfo.setMarketCode(toMarketID(shareChangeResp.getExchangeID()).getCode());
                        shareInfo.setSymbolCode(formatStockCode(shareChangeResp.getSecurityCode(), toMarketID(shareChangeResp.getExchangeID())));

                        MDSShareChangeRecordResp shareChangeInfoResp = shareChangeResp.getShareChange();
                        if(shareChangeInfoResp != null && !Utils.isNullOrEmpty(shareChangeInfoResp.getDatas())) {
                            for (List<String> infoResp : shareChangeInfoResp.getDatas()) {
                                MdsShareChangeRecordLoopResp shareChangeLoop = new MdsShareChangeRecordLoopResp();
                                shareChangeLoop.setName(infoResp.get(0));
                                shareChangeLoop.setDate(Utils.parseDate(Utils.parseLong(infoResp.get(1))));
                                shareChangeLoop.setChangeNum(infoResp.get(2));
                                shareChangeLoop.setHoldNum(infoResp.get(3));
                                shareChangeLoop.setHoldRate(infoResp.get(4));
                                shareChangeLoop.setType(infoResp.get(5));
                                shareChangeList.add(shareChangeLoop);
                            }
                        }
                    }
                    shareInfo.setShareChangeRecordList(shareChangeList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyShareChange(shareInfo);
                    }
                    break;
                }

                // Dividend rows are type, content, announce date, clear date and dividend date;
                // each date is set only when its text is non-empty, so blank dates stay unset.
                case 65: {
                    MDSMsgDividendResp dividendResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgDividendResp.class);

                    MdsDividendResp dividendInfo = new MdsDividendResp();
                    setGenUIModel(dividendResp, dividendInfo);
                    dividendInfo.setChannel(ServerChannel.MDS);

                    List<MdsDividendRecordLoopResp> dividendList = new ArrayList<MdsDividendRecordLoopResp>();

                    if(dividendInfo.getResponseStatus() == ResponseStatus.Success) {
                        dividendInfo.setMarketCode(toMarketID(dividendResp.getExchangeID()).getCode());
                        dividendInfo.setSymbolCode(formatStockCode(dividendResp.getSecurityCode(), toMarketID(dividendResp.getExchangeID())));

                        MDSDividendRecordResp dividendRecordResp = dividendResp.getDividendRecord();
                        if(dividendRecordResp != null && !Utils.isNullOrEmpty(dividendRecordResp.getDatas())) {
                            for (List<String> infoResp : dividendRecordResp.getDatas()) {
                                MdsDividendRecordLoopResp dividendLoop = new MdsDividendRecordLoopResp();
                                dividendLoop.setType(infoResp.get(0));
                                dividendLoop.setContent(infoResp.get(1));
                                if(!Utils.isNullOrEmpty(infoResp.get(2))) {
                                    dividendLoop.setAnnounceDate(Utils.parseDate(Utils.parseLong(infoResp.get(2))));
                                }
                                if(!Utils.isNullOrEmpty(infoResp.get(3))) {
                                    dividendLoop.setClearDate(Utils.parseDate(Utils.parseLong(infoResp.get(3))));
                                }
                                if(!Utils.isNullOrEmpty(infoResp.get(4))) {
                                    dividendLoop.setDividendDate(Utils.parseDate(Utils.parseLong(infoResp.get(4))));
                                }
                                dividendList.add(dividendLoop);
                            }
                        }
                    }
                    dividendInfo.setDividendRecordList(dividendList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyDividendRecord(dividendInfo);
                    }
                    break;
                }

                // Trade distribution: on Success each list holds exactly three entries in the
                // order ultra block, block, retail; a missing group becomes zero turnover and
                // volume.
                case 75: {
                    MDSTradeDistributionResp tradeDistributionResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSTradeDistributionResp.class);

                    MdsTradeDistributionResp tradeDistributionInfo = new MdsTradeDistributionResp();
                    setGenUIModel(tradeDistributionResp, tradeDistributionInfo);
                    tradeDistributionInfo.setChannel(ServerChannel.MDS);

                    List<MdsBullBearItemResp> bullList = new ArrayList<MdsBullBearItemResp>();
                    List<MdsBullBearItemResp> bearList = new ArrayList<MdsBullBearItemResp>();

                    if(tradeDistributionInfo.getResponseStatus() == ResponseStatus.Success) {
                        tradeDistributionInfo.setMarketCode(toMarketID(tradeDistributionResp.getExchangeID()).getCode());
                        tradeDistributionInfo.setSymbolCode(formatStockCode(tradeDistributionResp.getCode(), toMarketID(tradeDistributionResp.getExchangeID())));

                        bullList.add(convertBullBearItem(tradeDistributionResp.getBullUltraBlock()));
                        bullList.add(convertBullBearItem(tradeDistributionResp.getBullBlock()));
                        bullList.add(convertBullBearItem(tradeDistributionResp.getBullRetail()));

                        bearList.add(convertBullBearItem(tradeDistributionResp.getBearUltraBlock()));
                        bearList.add(convertBullBearItem(tradeDistributionResp.getBearBlock()));
                        bearList.add(convertBullBearItem(tradeDistributionResp.getBearRetail()));
                    }
                    tradeDistributionInfo.setBullList(bullList);
                    tradeDistributionInfo.setBearList(bearList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyTradeDistribution(tradeDistributionInfo);
                    }
                    break;
                }

                // Market sentiment: bull, bear, call, put and total are parsed as decimals on
                // Success.
                case 76: {
                    MDSMarketSentimentResp marketSentimentResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMarketSentimentResp.class);

                    MdsMarketSentimentResp marketSentimentInfo = new MdsMarketSentimentResp();
                    setGenUIModel(marketSentimentResp, marketSentimentInfo);
                    marketSentimentInfo.setChannel(ServerChannel.MDS);

                    if(marketSentimentInfo.getResponseStatus() == ResponseStatus.Success) {
                        marketSentimentInfo.setMarketCode(toMarketID(marketSentimentResp.getExchangeID()).getCode());
                        marketSentimentInfo.setBull(Utils.parseBigDecimal(marketSentimentResp.getBull()));
                        marketSentimentInfo.setBear(Utils.parseBigDecimal(marketSentimentResp.getBear()));
                        marketSentimentInfo.setCall(Utils.parseBigDecimal(marketSentimentResp.getCall()));
                        marketSentimentInfo.setPut(Utils.parseBigDecimal(marketSentimentResp.getPut()));
                        marketSentimentInfo.setTotal(Utils.parseBigDecimal(marketSentimentResp.getTotal()));
                    }

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyMarketSentiment(marketSentimentInfo);
                    }
                    break;
                }

                // Industry rank: the name list is built first because buildIndustryRankItems uses
                // it to fill each ranked item's description.
                case 77: {
                    MDSMsgDetailIndustryRankResp detailIndustryRankResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgDetailIndustryRankResp.class);

                    MdsDetailIndustryRankResp detailIndustryRankRespInfo = new MdsDetailIndustryRankResp();
                    setGenUIModel(detailIndustryRankResp, detailIndustryRankRespInfo);
                    detailIndustryRankRespInfo.setChannel(ServerChannel.MDS);

                    if(detailIndustryRankRespInfo.getResponseStatus() == ResponseStatus.Success) {
                        detailIndustryRankRespInfo.setMarketCode(toMarketID(detailIndustryRankResp.getExchangeID()).getCode());
                        detailIndustryRankRespInfo.setSymbolCode(formatStockCode(detailIndustryRankResp.getCode(), toMarketID(detailIndustryRankResp.getExchangeID())));

                        MDSDetailIndustryRankNameResp industryRankNameResp = detailIndustryRankResp.getName();
                        List<MDSDetailIndustryRankReportResp> industryRankReportRespList = detailIndustryRankResp.getReport();
                        List<MdsDetailIndustryRankLoopResp> industryRankList = new ArrayList<MdsDetailIndustryRankLoopResp>();
                        List<MdsDetailIndustryRankNameLoopResp> industryRankNameList = new ArrayList<MdsDetailIndustryRankNameLoopResp>();

                        if(industryRankNameResp != null && !Utils.isNullOrEmpty(industryRankNameResp.getDatas())) {
                            for(List<String> infoResp : industryRankNameResp.getDatas()) {
                                MdsDetailIndustryRankNameLoopResp industryRankNameLoop = new MdsDetailIndustryRankNameLoopResp();
                                industryRankNameLoop.setMarketCode(toMarketID(getExchangeID(infoResp.get(0))).getCode());
                                industryRankNameLoop.setSymbolCode(formatStockCode(infoResp.get(1), toMarketID(getExchangeID(infoResp.get(0)))));
                                industryRankNameLoop.setENName(infoResp.get(2));
                                industryRankNameLoop.setTCName(infoResp.get(3));
                                industryRankNameLoop.setSCName(infoResp.get(4));
                                industryRankNameList.add(industryRankNameLoop);
                            }
                        }

                        detailIndustryRankRespInfo.setIndustryRankNameList(industryRankNameList);

                        if(!Utils.isNullOrEmpty(industryRankReportRespList)) {
                            for(MDSDetailIndustryRankReportResp detailIndustryRankReportResp : industryRankReportRespList) {
                                MdsDetailIndustryRankLoopResp industryRankLoop = new MdsDetailIndustryRankLoopResp();
                                industryRankLoop.setType(detailIndustryRankReportResp.getType());
                                industryRankLoop.setYear(detailIndustryRankReportResp.getYear());

                                // The getEarnPerShare item is filed under PriceEarnRatio, so it is
                                // subject to the negative-value filter, while getPerIncome is
                                // filed under EarnPerShare further down.
                                MDSDetailIndustryRankReportItemResp itemResp = detailIndustryRankReportResp.getEarnPerShare();
                                industryRankLoop.setRankMapList(FinanceReportType.PriceEarnRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.PriceEarnRatio));

                                itemResp = detailIndustryRankReportResp.getNetProfitRatio();
                                industryRankLoop.setRankMapList(FinanceReportType.NetProfitRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.NetProfitRatio));

                                itemResp = detailIndustryRankReportResp.getGrossProfitRatio();
                                industryRankLoop.setRankMapList(FinanceReportType.GrossProfitRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.GrossProfitRatio));

                                itemResp = detailIndustryRankReportResp.getReturnOnAssets();
                                industryRankLoop.setRankMapList(FinanceReportType.ReturnOnAssets,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.ReturnOnAssets));

                                itemResp = detailIndustryRankReportResp.getProfitGrowRate();
                                industryRankLoop.setRankMapList(FinanceReportType.ProfitGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.ProfitGrowRate));

                                itemResp = detailIndustryRankReportResp.getPriceBookRatio();
                                // PriceBookRatio is the second key to which the negative-value
                                // filter applies.
                                industryRankLoop.setRankMapList(FinanceReportType.PriceBookRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.PriceBookRatio));

                                itemResp = detailIndustryRankReportResp.getAssetsGrowRate();
                                industryRankLoop.setRankMapList(FinanceReportType.AssetsGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.AssetsGrowRate));

                                itemResp = detailIndustryRankReportResp.getIncomeGrowRate();
                                industryRankLoop.setRankMapList(FinanceReportType.IncomeGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.IncomeGrowRate));

                                itemResp = detailIndustryRankReportResp.getReturnOnEquity();
                                industryRankLoop.setRankMapList(FinanceReportType.ReturnOnEquity,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.ReturnOnEquity));

                                itemResp = detailIndustryRankReportResp.getPerAsset();
                                industryRankLoop.setRankMapList(FinanceReportType.PerAsset,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.PerAsset));

                                itemResp = detailIndustryRankReportResp.getPerIncome();
                                industryRankLoop.setRankMapList(FinanceReportType.EarnPerShare,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.EarnPerShare));
                                industryRankList.add(industryRankLoop);
                            }
                        }
                        detailIndustryRankRespInfo.setIndustryRankList(industryRankList);
                    }

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyDetailIndustryRank(detailIndustryRankRespInfo);
                    }
                    break;
                }

                // Money flow rows are timestamp, bid sum and ask sum; the timestamp stays as text.
                case 78: {
                    MDSMsgMoneyFlowResp moneyFlowResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgMoneyFlowResp.class);

                    MdsMoneyFlowResp moneyFlowInfo = new MdsMoneyFlowResp();
                    setGenUIModel(moneyFlowResp, moneyFlowInfo);
                    moneyFlowInfo.setChannel(ServerChannel.MDS);

                    List<MdsMoneyFlowLoopResp> moneyFlowList = new ArrayList<MdsMoneyFlowLoopResp>();

                    if(moneyFlowInfo.getResponseStatus() == ResponseStatus.Success) {
                        moneyFlowInfo.setMarketCode(toMarketID(moneyFlowResp.getExchangeID()).getCode());
                        moneyFlowInfo.setSymbolCode(formatStockCode(moneyFlowResp.getCode(), toMarketID(moneyFlowResp.getExchangeID())));

                        MDSMoneyFlowListResp moneyFlowListResp = moneyFlowResp.getFlowList();
                        if(moneyFlowListResp!= null && !Utils.isNullOrEmpty(moneyFlowListResp.getDatas())) {
                            for(List<String> infoResp : moneyFlowListResp.getDatas()) {
                                MdsMoneyFlowLoopResp moneyFlowLoop = new MdsMoneyFlowLoopResp();
                                moneyFlowLoop.setTimestamp(infoResp.get(0));
                                moneyFlowLoop.setBidSum(Utils.parseBigDecimal(infoResp.get(1)));
                                moneyFlowLoop.setAskSum(Utils.parseBigDecimal(infoResp.get(2)));
                                moneyFlowList.add(moneyFlowLoop);
                            }
                        }
                    }
                    moneyFlowInfo.setMoneyFlowList(moneyFlowList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyMoneyFlow(moneyFlowInfo);
                    }
                    break;
                }

                // Warrant and bull/bear rows are read up to position 10: exchange, code, type,
                // sub-type, three names, three issuer names and expiry date. An unknown exchange
                // falls back to HK.
                case 69: {
                    MDSMsgWarrantBullBearResp warrantBullBearResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgWarrantBullBearResp.class);

                    MdsWarrantBullBearResp warrantBullBearInfo = new MdsWarrantBullBearResp();
                    setGenUIModel(warrantBullBearResp, warrantBullBearInfo);
                    warrantBullBearInfo.setChannel(ServerChannel.MDS);

                    List<MdsWarrantBullBearLoopResp> warrantBullBearList = new ArrayList<MdsWarrantBullBearLoopResp>();

                    if(warrantBullBearInfo.getResponseStatus() == ResponseStatus.Success) {
                        warrantBullBearInfo.setMarketCode(toMarketID(warrantBullBearResp.getExchangeID()).getCode());
                        warrantBullBearInfo.setSymbolCode(formatStockCode(warrantBullBearResp.getSecurityCode(), toMarketID(warrantBullBearResp.getExchangeID())));

                        MDSWarrantBullBearRecordResp warrantBullBearRecordResp = warrantBullBearResp.getWarrantBullBearRecord();
                        if(warrantBullBearRecordResp != null && !Utils.isNullOrEmpty(warrantBullBearRecordResp.getDatas())) {
                            for(List<String> infoResp : warrantBullBearRecordResp.getDatas()) {
                                MdsWarrantBullBearLoopResp warrantBullBearLoop = new MdsWarrantBullBearLoopResp();

                                MDSExchangeID exchange = MDSExchangeID.HK;
                                try {
                                    exchange = MDSExchangeID.valueOf(infoResp.get(0));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                warrantBullBearLoop.setMarketCode(toMarketID(exchange).getCode());
                                warrantBullBearLoop.setSymbolCode(formatStockCode(infoResp.get(1), toMarketID(exchange)));
                                warrantBullBearLoop.setType(Utils.trim(infoResp.get(2)));
                                warrantBullBearLoop.setSubType(Utils.trim(infoResp.get(3)));
                                warrantBullBearLoop.setENName(infoResp.get(4));
                                warrantBullBearLoop.setTCName(infoResp.get(5));
                                warrantBullBearLoop.setSCName(infoResp.get(6));
                                warrantBullBearLoop.setENIssuer(infoResp.get(7));
                                warrantBullBearLoop.setTCIssuer(infoResp.get(8));
                                warrantBullBearLoop.setSCIssuer(infoResp.get(9));
                                warrantBullBearLoop.setExpDate(infoResp.get(10));
                                warrantBullBearList.add(warrantBullBearLoop);
                            }
                        }
                    }
                    warrantBullBearInfo.setProductList(warrantBullBearList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyWarrantBullBear(warrantBullBearInfo);
                    }
                    break;
                }

                // Price alert: rtnCode 403 clears the session and logs in again with a new token;
                // unlike the session notice, this path sends without first checking the stored
                // ids.
                case 74: {
                    MDSMsgPriceAlertListResp priceAlertListResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMsgPriceAlertListResp.class);
                    if("403".equals(priceAlertListResp.getRtnCode())) {
                        mvSessionID = "";
                        loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), loginAccount);
                        reLogin();
                        Logr.d("****403 mds relogin");
                    }

                    // The action is read from the top-level JSON; on failure it is taken from the
                    // detail instead, when one is present.
                    String action = JsonUtils.getStr(jsonObject, "action");
                    MdsPriceAlertEnquiryResp priceAlertEnquiryResp = new MdsPriceAlertEnquiryResp();
                    setGenUIModel(priceAlertListResp, priceAlertEnquiryResp);

                    List<MdsPriceAlertInfoResp> priceAlertList = new ArrayList<MdsPriceAlertInfoResp>();
                    if(priceAlertEnquiryResp.getResponseStatus() == ResponseStatus.Success) {
                        MDSPriceAlertRecordResp record = priceAlertListResp.getPriceAlertRecord();
                        if(record != null) {
                            // Rows hold exchange, code, request type, price max, price min, rise
                            // max, fall max, trigger time, trigger price and previous close at 0
                            // to 9; enable, alert type and last modify time at 11, 12 and 14 are
                            // read only when the row is long enough.
                            for (List<String> data : record.getDatas()) {
                                MdsPriceAlertInfoResp item = new MdsPriceAlertInfoResp();
                                MDSExchangeID exchange = MDSExchangeID.HK;
                                try {
                                    exchange = MDSExchangeID.valueOf(data.get(0));
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                                item.setSymbolID(formatStockCode(data.get(1), toMarketID(exchange)));
                                item.setMarketCode(toMarketID(exchange).getCode());
                                item.setRequestMessageType(data.get(2));
                                item.setPriceMax(Utils.parseBigDecimal(data.get(3)));
                                item.setPriceMin(Utils.parseBigDecimal(data.get(4)));
                                item.setRiseMax(Utils.parseBigDecimal(data.get(5)));
                                item.setFallMax(Utils.parseBigDecimal(data.get(6)));
                                item.setTriggerTime(Utils.parseDate(Utils.parseLong(data.get(7))));
                                item.setTriggerPrice(Utils.parseBigDecimal(data.get(8)));
                                item.setPrevClose(Utils.parseBigDecimal(data.get(9)));
                                if(data.size() > 11)  item.setEnable(Utils.parseBoolean(data.get(11)));
                                if(data.size() > 12)  item.setAlertType(data.get(12));
                                if(data.size() > 14)  item.setLastModifyTime(Utils.parseDate(Utils.parseLong(data.get(14))));
                                priceAlertList.add(item);
                            }
                        }
                    } else {
                        if(priceAlertListResp.getDetail() != null) {
                            action = priceAlertListResp.getDetail().getAction();
                        }
                    }

                    priceAlertEnquiryResp.setPriceAlertList(priceAlertList);
                    if(listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback callback = (MdsSnapshotCallback) listener;
                        // List and AlertLog replies go to notifyPriceAlerts; Add and Remove become
                        // an amend result whose isSuccess is "Y" or "N"; any other action notifies
                        // nothing.
                        if("List".equals(action) || "AlertLog".equals(action)) {
                            callback.notifyPriceAlerts(priceAlertEnquiryResp);
                        } else if("Add".equals(action) || "Remove".equals(action)) {
                            MdsPriceAlertAmendResp amendResp = new MdsPriceAlertAmendResp();
                            amendResp.setReturnCode(priceAlertEnquiryResp.getReturnCode());
                            amendResp.setIsSuccess((priceAlertEnquiryResp
                                    .getResponseStatus() == ResponseStatus.Success) ? "Y" :
                                    "N");
                            callback.notifyPriceAlertAmend(amendResp);
                        }
                    }
                    break;
                }

                // Types without a branch are only logged.
                default:
                    Logr.d("##### Undefined Message: " + type);
                    break;
            }
        } catch (Exception e) {
            // Any parsing or mapping error is reported to a snapshot callback as an error notice
            // for this message. The request is still released in finally.
            e.printStackTrace();
            Logr.d(e.getMessage());
            // The listener is looked up again because the failure may have happened before it was
            // read; only snapshot callbacks receive the Error model.
            MdsListener failedListener = listeners.get(id);
            if (failedListener instanceof MdsSnapshotCallback) {
                UIModelBase errorModel = new UIModelBase();
                errorModel.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                ((MdsSnapshotCallback) failedListener).notifyTimeout(errorModel);
            }
        } finally {
            // After an exception isLast keeps whatever value it had when the failure happened.
            removePendingRequest(id, isLast);
        }
    }

    /**
     * A missing group becomes zero turnover and volume rather than null, so lists built from it
     * never hold null values.
     */
    private MdsBullBearItemResp convertBullBearItem(MDSBullBearQueueItemResp rawResp) {
        MdsBullBearItemResp resp = new MdsBullBearItemResp();
        resp.setTurnover((rawResp == null) ? new BigDecimal(0) :
                Utils.parseBigDecimal(rawResp.getTurnover())
        );
        resp.setVol((rawResp == null) ? new BigDecimal(0) :
                Utils.parseBigDecimal(rawResp.getVol())
        );
        return resp;
    }

    /**
     * Converts one report section; type is the section label ("S1", "S2", "S3", "Q4" or "S4")
     * stamped on every entry. Each sub-part is converted only when present and otherwise left
     * unset.
     */
    private List<MdsFinancialReportSInfoLoopResp> convertFinancialReports(
            List<MDSFinancialReportSInfoResp> item, String type) {
        List<MdsFinancialReportSInfoLoopResp> responseList = new ArrayList<>();

        if (!Utils.isNullOrEmpty(item)) {
            for (MDSFinancialReportSInfoResp loop : item) {
                MdsFinancialReportSInfoLoopResp loopResp =
                        new MdsFinancialReportSInfoLoopResp();
                loopResp.setReportType(type);

                MDSCashFlowInfoResp cashFlowInfo = loop.getCashFlowInfo();
                if (cashFlowInfo != null) {
                    MdsCashFlowInfoResp resp = new MdsCashFlowInfoResp();
                    resp.setNetCashFlowFromFinancing(Utils.parseBigDecimal
                            (cashFlowInfo.getNetCashFlowFromFinancing()));
                    resp.setNetCashFlowFromInvesting(Utils.parseBigDecimal
                            (cashFlowInfo.getNetCashFlowFromInvesting()));
                    resp.setNetCashFlowFromOperating(Utils.parseBigDecimal
                            (cashFlowInfo.getNetCashFlowFromOperating()));
                    resp.setIncreaseInCash(Utils.parseBigDecimal
                            (cashFlowInfo.getIncreaseInCash()));
                    resp.setNetCashFlowDueToChangeInExchangeRate(Utils.parseBigDecimal(
                            cashFlowInfo.getNetCashFlowDueToChangeInExchangeRate()));
                    resp.setCashAtBeginningOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtBeginningOfYear()));
                    resp.setCashAtEndOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtEndOfYear()));

                    loopResp.setCashFlowInfo(resp);
                }

                MDSBalanceSheetResp balanceSheet = loop.getBalanceSheet();
                if (balanceSheet != null) {
                    MdsBalanceSheetResp resp = new MdsBalanceSheetResp();
                    // Asset
                    resp.setCashAndShortTermFunds(Utils.parseBigDecimal(balanceSheet.getCashAndShortTermFunds()));
                    resp.setOtherCurrentAssets(Utils.parseBigDecimal(balanceSheet.getOtherCurrentAssets()));
                    resp.setFixedAssets(Utils.parseBigDecimal(balanceSheet.getFixedAssets()));
                    resp.setIntangibleAssets(Utils.parseBigDecimal(balanceSheet.getIntangibleAssets()));
                    resp.setOtherAssets(Utils.parseBigDecimal(balanceSheet.getOtherAssets()));

                    // Liabilities

                    NBigDecimal otherCurrentLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherCurrentLiabilities());
                    // Two totals are derived rather than read: non-current liabilities = long-term
                    // debt + other current liabilities, and current liabilities = payables + other
                    // liabilities. For example long-term debt 100 and other current liabilities 20
                    // give 120.
                    BigDecimal longTermDebt = Utils.parseBigDecimal(balanceSheet.getLongTermDebt());
                    resp.setOtherCurrentLiabilities(otherCurrentLiabilities);
                    resp.setLongTermDebt(longTermDebt);
                    resp.setNonCurrentLiabilities(longTermDebt.add(otherCurrentLiabilities));

                    BigDecimal payables = Utils.parseBigDecimal(balanceSheet.getPayables());
                    NBigDecimal otherLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherLiabilities());
                    resp.setOtherLiabilities(otherLiabilities);
                    resp.setPayables(payables);
                    resp.setCurrentLiabilities(payables.add(otherLiabilities));

                    // Funds Value
                    resp.setShareHoldersEquity(Utils.parseBigDecimal(balanceSheet.getShareHoldersEquity()));
                    resp.setMinorityEquity(Utils.parseBigDecimal(balanceSheet.getMinorityEquity()));

                    // other fields
                    resp.setInventory(Utils.parseBigDecimal(balanceSheet.getInventory()));
                    resp.setReceivables(Utils.parseBigDecimal(balanceSheet.getReceivables()));
                    resp.setShortTermDebt(Utils.parseBigDecimal(balanceSheet.getShortTermDebt()));

                    //Share capital
                    resp.setShareCapital(Utils.parseBigDecimal(balanceSheet.getShareCapital()));
                    resp.setReserve(Utils.parseBigDecimal(balanceSheet.getReserve()));

                    // Bank
                    resp.setDerivativesAsset(Utils.parseBigDecimal(balanceSheet.getDerivativesAsset()));
                    resp.setPeersDepositAssets(Utils.parseBigDecimal(balanceSheet.getPeersDepositAssets()));
                    resp.setTotalAssets(Utils.parseBigDecimal(balanceSheet.getTotalAssets()));

                    // Bank liabilities
                    resp.setDerivativesDebt(Utils.parseBigDecimal(balanceSheet.getDerivativesDebt()));
                    resp.setPeersDepositDebt(Utils.parseBigDecimal(balanceSheet.getPeersDepositDebt()));
                    resp.setSubordinatedDebt(Utils.parseBigDecimal(balanceSheet.getSubordinatedDebt()));
                    // Total debt is taken from the total liabilities field.
                    resp.setTotalDebt(Utils.parseBigDecimal(balanceSheet.getTotalLiabiliites()));
                    resp.setCustomerDeposits(Utils.parseBigDecimal(balanceSheet.getCustomerDeposits()));

                    loopResp.setBalanceSheet(resp);
                }

                MDSProfitLossResp profitLoss = loop.getProfitLoss();
                if (profitLoss != null) {
                    MdsProfitLossResp resp = new MdsProfitLossResp();
                    resp.setGrossProfit(Utils.parseBigDecimal(profitLoss.getGrossProfit()));
                    resp.setSellingExpenses(Utils.parseBigDecimal(profitLoss.getSellingExpenses()));
                    resp.setAdministrativeExpenses(Utils.parseBigDecimal(profitLoss.getAdministrativeExpenses()));
                    resp.setDepreciation(Utils.parseBigDecimal(profitLoss.getDepreciation()));
                    resp.setRandDExpenses(Utils.parseBigDecimal(profitLoss.getRandDExpenses()));
                    resp.setFinancingCost(Utils.parseBigDecimal(profitLoss.getFinancingCost()));
                    resp.setOperatingProfitLoss(Utils.parseBigDecimal(profitLoss.getOperatingProfitLoss()));
                    resp.setProfitLossBeforeTaxation(Utils.parseBigDecimal(profitLoss.getProfitLossBeforeTaxation()));
                    resp.setTaxation(Utils.parseBigDecimal(profitLoss.getTaxation()));
                    resp.setCostOfSales(Utils.parseBigDecimal(profitLoss.getCostOfSales()));
                    resp.setMinorityInterests(Utils.parseBigDecimal(profitLoss.getMinorityInterests()));
                    resp.setNetProfitLoss(Utils.parseBigDecimal(profitLoss.getNetProfitLoss()));
                    resp.setBasicEarnPerShare(Utils.parseBigDecimal(profitLoss.getBasicEarnPerShare()));
                    resp.setDividendPerShare(Utils.parseBigDecimal(profitLoss.getDividendPerShare()));
                    resp.setTurnover(Utils.parseBigDecimal(profitLoss.getTurnover()));

                    loopResp.setProfitLoss(resp);
                }

                MDSBasicInformationResp basicInformation = loop.getBasicInformation();
                if (basicInformation != null) {
                    MdsBasicInformationResp resp = new MdsBasicInformationResp();
                    // The announced date is taken from the year-end date field.
                    resp.setReportAnnouncedDate(basicInformation.getYearEndDate());
                    resp.setReportCurrency(basicInformation.getReportCurrency());
                    loopResp.setBasicInformation(resp);
                }

                MDSFinancialRatioResp financialRatio = loop.getFinancialRatio();
                if (financialRatio != null) {
                    MdsFinancialRatioResp resp = new MdsFinancialRatioResp();

                    resp.setCurrentRatio(Utils.parseBigDecimal(financialRatio.getCurrentRatio()));
                    resp.setReturnOnEquity(Utils.parseBigDecimal(financialRatio.getReturnOnEquity()));
                    resp.setReturnOnTotalAssets(Utils.parseBigDecimal(financialRatio.getReturnOnTotalAssets()));
                    resp.setQuickRatio(Utils.parseBigDecimal(financialRatio.getQuickRatio()));
                    resp.setOperatingMargin(Utils.parseBigDecimal(financialRatio.getOperatingMargin()));
                    resp.setProfitMarginBeforeTax(Utils.parseBigDecimal(financialRatio.getProfitMarginBeforeTax()));
                    resp.setGrossProfitRatio(Utils.parseBigDecimal(financialRatio.getGrossProfitRatio()));
                    resp.setEarnPerShare(Utils.parseBigDecimal(financialRatio.getEarnPerShare()));
                    resp.setNetAssetPerShare(Utils.parseBigDecimal(financialRatio.getNetAssetPerShare()));

                    loopResp.setFinancialRatio(resp);
                }

                responseList.add(loopResp);
            }
        }

        return responseList;
    }

    /**
     * Builds the chart message for getSnapshotChart and the stream start and stop calls from
     * getChartRequestParams: index 2 is the server period, 1 the start and 0 the end.
     */
    private MDSChartHistoryReq buildChartHistoryReq(String subscribe, MarketID marketID, String symbol, String chartSpecCode) {
        String[] chartParam = getChartRequestParams(marketID, chartSpecCode);

        MDSChartHistoryReq chartHistoryReq = new MDSChartHistoryReq();
        chartHistoryReq.setSubscribe(subscribe);
        chartHistoryReq.setHistPeriod(chartParam[2]);
        chartHistoryReq.setStartTime(chartParam[1]);
        chartHistoryReq.setEndTime(chartParam[0]);

        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbol));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        chartHistoryReq.setSymbol(symbols);
        chartHistoryReq.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        return chartHistoryReq;
    }

    /**
     * Add sends the symbol, the action, alertID as the type and each bound that Utils reports
     * non-empty; Remove sends only the action and symbol. sound, vibrate and subscribe are not
     * sent, and any other action sends nothing and leaves the callback uncalled. The reply is
     * routed by its action in dispatchMessage.
     */
    @Override
    public void amendPriceAlert(
            PriceAlertAction alertAction,
            MarketID marketId, String symbol, String alertID, BigDecimal priceMax,
            BigDecimal priceMin, BigDecimal riseMax, BigDecimal fallMax, String sound,
            String vibrate, String subscribe,
            MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());


        if (alertAction == PriceAlertAction.Add) {
            MDSMsgPriceAlertAddReq priceAlertAddReq = new MDSMsgPriceAlertAddReq();
            priceAlertAddReq.setAction(alertAction.name());
            priceAlertAddReq.setSymbol(symbols);
            priceAlertAddReq.setMsgType(MDSMsgType.PRICE_ALERT.name());
            priceAlertAddReq.setType(alertID);
            if (!Utils.isNullOrEmpty(fallMax)) {
                priceAlertAddReq.setFallMax(fallMax);
            }

            if (!Utils.isNullOrEmpty(riseMax)) {
                priceAlertAddReq.setRiseMax(riseMax);
            }

            if (!Utils.isNullOrEmpty(priceMax)) {
                priceAlertAddReq.setPriceMax(priceMax);
            }

            if (!Utils.isNullOrEmpty(priceMin)) {
                priceAlertAddReq.setPriceMin(priceMin);
            }

            sendMessage(priceAlertAddReq, callback);
        } else if (alertAction == PriceAlertAction.Remove) {
            MDSMsgPriceAlertRemoveReq priceAlertRemoveReq = new MDSMsgPriceAlertRemoveReq();
            priceAlertRemoveReq.setAction(alertAction.name());
            priceAlertRemoveReq.setSymbol(symbols);
            priceAlertRemoveReq.setMsgType(MDSMsgType.PRICE_ALERT.name());
            sendMessage(priceAlertRemoveReq, callback);
        }

    }

    /**
     * Cancels every pending timeout and forgets all listeners under the pendingFutures lock, then
     * runs the base clean-up; replies arriving afterwards find no listener.
     */
    @Override
    public void clearSubscriber() {
        synchronized (pendingFutures) {
            for (Map.Entry entry : pendingFutures.entrySet()) {
                Future future = (ScheduledFuture) entry.getValue();
                if (future != null) {
                    future.cancel(false);
                }
            }
            listeners.clear();
            pendingFutures.clear();
        }
        super.clearSubscriber();
    }

    /**
     * The callback is kept and told about later socket statuses 500, 501, 400 and 300; unlike
     * startConnect, this always asks the socket to connect.
     */
    @Override
    public void createConnect(MdsSnapshotCallback callback) {
        mvCreateConnectionCallback = callback;
        Logr.d("####mds createConnect");
        webSocket.startConnect();
    }

    /**
     * Sends a heartbeat for a fixed symbol DUMMY on HK with no listener; reqAbort is cleared so it
     * always goes to the socket while the network is up. The null listener is still registered and
     * timed under a fresh sequence number, and its reply is released at once because a missing
     * listener means the reply is last.
     */
    @Override
    public void doKeepCnnAlive() {
        final MDSMessageHeartbeatReq heartbeatReq = new MDSMessageHeartbeatReq();
        heartbeatReq.setReqAbort(false);
        heartbeatReq.setSubscribe("null");

        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey("DUMMY");
        symbols.setExchangeID("HK");
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        symbolsList.add(symbols);
        heartbeatReq.setSymbols(symbolsList);
        heartbeatReq.setMsgTypes(new String[]{MDSMsgType.HEARTBEAT.name()});
        sendMessage(heartbeatReq, null);
    }

    /**
     * Company info and the other single-symbol security requests below send one trimmed symbol,
     * the lower-cased language code from getLanguage() and a msgType; no subscribe value is set.
     */
    @Override
    public void getCompanyInfo(MarketID marketId, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());

        MDSMsgCompanyInfoReq companyInfoReq = new MDSMsgCompanyInfoReq();
        companyInfoReq.setSymbol(symbols);
        companyInfoReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        companyInfoReq.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());
        sendMessage(companyInfoReq, callback);
    }

    /**
     * toDay is the market whose exchange is used; the symbol is sent as given, without trimSymbol.
     * An empty symbol returns without notifying the callback.
     */
    @Override
    public void getCurrencyRate(MarketID toDay, String symbol, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbol))
            return;
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setExchangeID(toMDSExchange(toDay).name());
        symbols.setKey(symbol);
        symbolsList.add(symbols);

        MDSMsgCurrencyRateReq rateReq = new MDSMsgCurrencyRateReq();
        rateReq.setSymbols(symbolsList);
        rateReq.setSubscribe("null");
        rateReq.setMsgTypes(new String[]{MDSMsgType.CURRENCY_RATE.name()});
        sendMessage(rateReq, callback);
    }

    /**
     * All symbols share one request and one reqId; an empty list returns without notifying the
     * callback.
     */
    @Override
    public void getDetailIndustryRank(MarketID marketId, List<String> symbols, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbols))
            return;
        MDSDetailIndustryRankReq rankReq = new MDSDetailIndustryRankReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String loop : symbols) {
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketId, loop));
            symbols1.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols1);
        }

        rankReq.setSubscribe("null");
        rankReq.setSymbols(symbolsList);
        rankReq.setMsgTypes(new String[]{MDSMsgType.DETAIL_INDUSTRY_RANK.name()});
        sendMessage(rankReq, callback);
    }

    @Override
    public void getDividendRecord(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbol));
        symbols.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgDividendReq dividendReq = new MDSMsgDividendReq();
        dividendReq.setSymbol(symbols);
        dividendReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        dividendReq.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());
        sendMessage(dividendReq, callback);
    }

    @Override
    public void getFinancialData(MarketID marketId, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());

        MDSMsgFinancialReq financialReq = new MDSMsgFinancialReq();
        financialReq.setSymbol(symbols);
        financialReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        financialReq.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());
        sendMessage(financialReq, callback);
    }

    @Override
    public void getFinancialReport(MarketID marketId, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());

        MDSMsgFinancialReportReq financialReportReq = new MDSMsgFinancialReportReq();
        financialReportReq.setSymbol(symbols);
        financialReportReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        financialReportReq.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());
        sendMessage(financialReportReq, callback);
    }

    /**
     * Nothing is sent for this request type.
     */
    @Override
    public void getGreekOptions(MarketID marketId, String symbol) {

    }

    /**
     * An empty list returns; unlike money flow, no subscribe value is set.
     */
    @Override
    public void getMarketSentiment(MarketID marketId, List<String> symbols, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbols))
            return;
        MDSMarketSentimentReq sentimentReq = new MDSMarketSentimentReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String loop : symbols) {
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketId, loop));
            symbols1.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols1);
        }
        sentimentReq.setSymbols(symbolsList);
        sentimentReq.setMsgTypes(new String[]{MDSMsgType.MARKET_SENTIMENT.name()});
        sendMessage(sentimentReq, callback);
    }

    @Override
    public void getMoneyFlow(MarketID marketId, List<String> symbols, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbols))
            return;
        MDSMsgMoneyFlowReq moneyFlowReq = new MDSMsgMoneyFlowReq();
        moneyFlowReq.setSubscribe("null");
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String loop : symbols) {
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketId, loop));
            symbols1.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols1);
        }
        moneyFlowReq.setSymbols(symbolsList);
        moneyFlowReq.setMsgTypes(new String[]{MDSMsgType.MONEY_FLOW.name()});

        sendMessage(moneyFlowReq, callback);
    }

    /**
     * Nothing is sent for this request type.
     */
    @Override
    public void getOpenInterest(MarketID marketId, String symbol) {

    }

	/**
	 * Only List and AlertLog send a request; other actions do nothing. Replies are told apart by
	 * their action in dispatchMessage.
	 */
	@Override
	public void getPriceAlerts(PriceAlertAction action, final MdsSnapshotCallback callback) {
		if (action == PriceAlertAction.List) {
			MDSMsgPriceAlertListReq req = new MDSMsgPriceAlertListReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendMessage(req, callback);
		} else if (action == PriceAlertAction.AlertLog) {
			MDSMsgPriceAlertLogReq req = new MDSMsgPriceAlertLogReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendMessage(req, callback);
		}
	}

	/**
	 * productType must not be null; its code selects the list, and AHMap replies carry linked AH
	 * codes in each row.
	 */
	@Override
	public void getProductList(MdsProductType productType, MarketID marketID, String productCode,
			final MdsSnapshotCallback callback) {

		MDSMsgSymbolsReq req = new MDSMsgSymbolsReq();
		req.setKey(trimSymbol(marketID, productCode));
		req.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgProductListReq productListReq = new MDSMsgProductListReq();
		productListReq.setSymbol(req);
		productListReq.setProductType(productType.getCode());
		productListReq.setMsgType(MDSMsgType.PRODUCT_LIST.name());
		sendMessage(productListReq, callback);
	}

	/**
	 * The reply reaches both this callback and the inherited quote meter listener.
	 */
	@Override
	public void getQuoteMeter(final MdsSnapshotCallback callback) {
		MDSMessageBaseReq req = new MDSMessageQuoteMeterReq();
		req.setMsgType(MDSMsgType.QUOTE_METER.name());
		sendMessage(req, callback);
	}

	@Override
	public void getSecurityDefinition(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getSecurityDocument(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getSecurityExecutive(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getShareChange(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {

		MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
		symbolsReq.setKey(trimSymbol(market_id, stock_symbol));
		symbolsReq.setExchangeID(toMDSExchange(market_id).name());

		MDSMsgShareChangeReq req = new MDSMsgShareChangeReq();
		req.setSymbol(symbolsReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());

		req.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());
		sendMessage(req, callback);
	}

	@Override
	public void getShareHolding(MarketID market_id, String holding_date, String stock_symbol,
			final MdsSnapshotCallback callback) {

	}

	/**
	 * Single-index snapshot: unlike getSnapshotIndexs, the callback's destroy flag and count are
	 * left as they are.
	 */
	@Override
	public void getSnapshotIndex(MarketID market_id, String index_code, final MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(index_code)) {
			return;
		}
		List<String> indexCodeList = new ArrayList<String>();
		indexCodeList.add(index_code);
		MDSMessageIndexReq req = getIndexRequest("null", market_id, indexCodeList);
		sendMessage(req, callback);
	}

	/**
	 * isOdd decides whether the session id is attached; the symbol is checked first, so
	 * getQuoteDetailRequest returns a message here.
	 */
	@Override
	public void getSnapshotQuote(MarketID market_id, String stock_symbol, boolean isOdd,
			final MdsSnapshotCallback callback) {
		if (stock_symbol == null || Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}
		MDSPriceInfoDetailReq req = getQuoteDetailRequest("null", market_id, stock_symbol);
		req.setIncludeSessionID(isOdd);
		sendMessage(req, callback);
	}

	/**
	 * The one-element list is never empty, so buildTopRankRequest always returns a message; a null
	 * rankType maps to NetGainPercent.
	 */
	@Override
	public void getSnapshotTopRank(MarketID market_id, ProductType product_type, TopRankType rankType,
			final MdsSnapshotCallback callback) {
		final List<TopRankType> rankTypeList = new ArrayList<TopRankType>();
		rankTypeList.add(rankType);
		sendMessage(buildTopRankRequest("null", market_id, product_type, rankTypeList), callback);
	}

	@Override
	public void getSnapshotTopRanks(MarketID market_id, ProductType product_type, List<TopRankType> rankTypeList,
			final MdsSnapshotCallback callback) {
		// An empty list returns; otherwise the callback's destroy flag is cleared so it stays
		// registered while the rank replies arrive.
		if (Utils.isNullOrEmpty(rankTypeList)) {
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("null", market_id, product_type, rankTypeList);
		if (callback != null) {
			callback.setIsDestroy(false);
		}
		sendMessage(req, callback);
	}

	/**
	 * All codes go in one request on the market's exchange; an empty list returns without
	 * notifying the callback.
	 */
	@Override
	public void getTradeDistribution(MarketID market_id, List<String> stockCodes, final MdsSnapshotCallback callback) {

		if (Utils.isNullOrEmpty(stockCodes)) {
			return;
		}

		MDSTradeDistributionReq req = new MDSTradeDistributionReq();
		List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
		for (String stock_symbol : stockCodes) {
			MDSMsgSymbolsReq reqSymbol = new MDSMsgSymbolsReq();
			reqSymbol.setKey(trimSymbol(market_id, stock_symbol));
			reqSymbol.setExchangeID(toMDSExchange(market_id).name());
			symbolsList.add(reqSymbol);
		}
		req.setSymbols(symbolsList);
		req.setMsgTypes(new String[] { MDSMsgType.TRADE_DISTRIBUTION.name() });

		sendMessage(req, callback);
	}

	@Override
	public void getTradeTickerLog(MarketID market_id, String stock_symbol, String date, final MdsSnapshotCallback callback) {
		// not support
	}

	/**
	 * An empty underlying returns without notifying the callback.
	 */
	@Override
	public void getWarrantBullBear(MarketID market_id, String underlying, final MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(underlying)) {
			return;
		}

		MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
		symbolsReq.setKey(trimSymbol(market_id, underlying));
		symbolsReq.setExchangeID(toMDSExchange(market_id).name());

		MDSMsgWarrantBullBearReq req = new MDSMsgWarrantBullBearReq();
		req.setSymbol(symbolsReq);
		req.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());
		sendMessage(req, callback);
	}

	/**
	 * isLogin, reLogin and startConnect all depend on this socket state.
	 */
	@Override
	public boolean isConnected() {
		return webSocket.isConnected();
	}

	@Override
	public boolean isConnecting() {
		// status 0 means the socket is connecting
		return webSocket != null && webSocket.getStatus() == 0;
	}

	/**
	 * Logged in means connected with a non-empty session id; sendLogin, logoutMds and the 401 and
	 * 403 paths clear the id, so this stays false until a login reply succeeds.
	 */
	@Override
	public boolean isLogin() {
		return isConnected() && !Utils.isNullOrEmpty(mvSessionID);
	}

	/**
	 * Stores the credentials every later re-login reuses. A token is generated only when an
	 * account is given and no token was passed; then a login is sent at once.
	 */
	@Override
	public void logonMds(String userId, String token, String clientId, String accountId, String email,
			boolean isLoginV3, final MdsSnapshotCallback callback) {
		this.loginAccount = userId;
		this.loginToken = token;
		this.email = email;
		if (!Utils.isNullOrEmpty(loginAccount) && Utils.isNullOrEmpty(this.loginToken)) {
			this.loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(),
					loginAccount);
		}
		this.clientId = clientId;
		this.accountId = accountId;

		sendLogin(callback);
	}

	@Override
	public void logonStreaming(String app_key, String feed_id, String username, String password,
			final MdsSnapshotCallback callback) {
		// not support
	}

	/**
	 * Forgets all credentials and the session, restarts request numbering with
	 * MDSUniqueID.resetSequenceID, and cancels and forgets every pending request; the socket stays
	 * open and the base clean-up is not run. Clearing the maps here keeps restarted ids from
	 * matching entries made under the old numbering.
	 */
	@Override
	public void logoutMds() {
		loginToken = "";
		loginAccount = "";
		email = "";
		clientId = "";
		mvSessionID = "";
		accountId = "";
		MDSUniqueID.resetSequenceID();

		synchronized (pendingFutures) {
			for (Map.Entry<String, ScheduledFuture<?>> key : pendingFutures.entrySet()) {
				ScheduledFuture<?> future = key.getValue();
				if (future != null) {
					future.cancel(false);
				}
			}

			listeners.clear();
			pendingFutures.clear();
		}
	}

	/**
	 * Runs when a request's timeout check finishes. The check is cancelled first so it stops
	 * repeating; snapshot callbacks then get a TimeOut model and streaming listeners get nothing.
	 * The listener stays registered, so a reply arriving later is still delivered to it.
	 */
	@Override
	public void onTaskFinish(TimeoutRunnable runnable) {
		cancelTimeoutTask(runnable.getTaskId());

		final MdsListener listener = listeners.get(runnable.getTaskId());
		if (listener instanceof MdsSnapshotCallback) {
			UIModelBase model = new UIModelBase();
			model.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
			((MdsSnapshotCallback) listener).notifyTimeout(model);
		}
	}

	/**
	 * Fetches the meter with a callback that adds nothing of its own; the result reaches the UI
	 * through the inherited quote meter listener in dispatchMessage.
	 */
	@Override
	public void refreshQuoteMeter() {
		getQuoteMeter(new MdsSnapshotCallback() {
			@Override
			protected void onQuoteMeter(MdsQuoteMeterResp resp) {
				super.onQuoteMeter(resp);
			}
		});
	}

	/**
	 * Opens the socket only when it is neither connected nor connecting, so repeated calls do not
	 * start parallel attempts.
	 */
	@Override
	public void startConnect() {
		if (!isConnected()) {
			if (!isConnecting()) {
				webSocket.startConnect();
			} else {
				Logr.d("####mds ws connecting");
			}
		}
	}

	/**
	 * Starts a streamed chart with the same period conversion as getSnapshotChart; replies go to
	 * the inherited chart listener, which stores no period, so they carry the server's chart type.
	 */
	@Override
	public void startStreamChart(MarketID market_id, String stock_symbol, String chartType) {
		if (Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}
		sendMessage(buildChartHistoryReq("true", market_id, stock_symbol, chartType), mvMdsStreamChartListener);
	}

	/**
	 * Streams one index to the inherited index listener, under the same streaming gate as
	 * startStreamIndexs.
	 */
	@Override
	public void startStreamIndex(MarketID market_id, String index_code) {
		if (Utils.isNullOrEmpty(index_code)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		List<String> indexCodeList = new ArrayList<String>();
		indexCodeList.add(index_code);
		MDSMessageIndexReq req = getIndexRequest("true", market_id, indexCodeList);
		sendMessage(req, mvMdsStreamIndexListener);
	}

	/**
	 * Streams detail quotes for one symbol to the inherited single-quote listener; unsupported
	 * markets abort locally with a 500 reply.
	 */
	@Override
	public void startStreamQuote(MarketID market_id, String stock_symbol, boolean isOdd) {
		if (stock_symbol == null || Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSPriceInfoDetailReq req = getQuoteDetailRequest("true", market_id, stock_symbol);
		sendMessage(req, mvMdsStreamQuoteListener);
	}

	/**
	 * Streaming quote lists always ask for SIMPLE_PRICE_INFO, whatever the snapshot default is.
	 */
	@Override
	public void startStreamQuotes(MarketID market_id, List<String> stockCodes) {
		if (stockCodes == null || Utils.isNullOrEmpty(stockCodes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSSimplePriceInfoReq req = buildSimplePriceRequest(true, "true", market_id, stockCodes);
		sendMessage(req, mvMdsStreamQuotesListener);
	}

	/**
	 * Each rank type becomes one symbol in a single request, answered through the inherited top
	 * rank listener.
	 */
	@Override
	public void startStreamTopRanks(MarketID market_id, ProductType product_type, List<TopRankType> rankTypes) {
		if (Utils.isNullOrEmpty(rankTypes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("true", market_id, product_type, rankTypes);
		sendMessage(req, mvMdsStreamTopRankListener);
	}

	@Override
	public void startStreamTradeTicker(MarketID market_id, String stock_symbol) {
		// not support
	}

	@Override
	public void startTradingSession(MarketID market_id) {
		// not support
	}

	/**
	 * The base stop runs first, then the socket itself is closed.
	 */
	@Override
	public void stopConnect() {
		super.stopConnect();
		Logr.d("####mds ws disconnect");
		webSocket.stopConnect();
	}

	/**
	 * Builds the same symbol and period that startStreamChart builds for these arguments, and
	 * prepareRequest removes the chart listener's entry.
	 */
	@Override
	public void stopStreamChart(MarketID market_id, String stock_symbol, String chartType) {
		if (Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		sendMessage(buildChartHistoryReq("false", market_id, stock_symbol, chartType), mvMdsStreamChartListener);
	}

	/**
	 * Unsubscribes one index and removes the index listener's entry, which all streamed indexes
	 * share.
	 */
	@Override
	public void stopStreamIndex(MarketID market_id, String index_code) {
		if (Utils.isNullOrEmpty(index_code)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		List<String> indexCodeList = new ArrayList<String>();
		indexCodeList.add(index_code);
		MDSMessageIndexReq req = getIndexRequest("false", market_id, indexCodeList);
		sendMessage(req, mvMdsStreamIndexListener);
	}

	/**
	 * Sends the stop as a detail-quote request with subscribe "false"; the single-quote listener's
	 * entry is removed.
	 */
	@Override
	public void stopStreamQuote(MarketID market_id, String stock_symbol, boolean isOdd) {
		if (stock_symbol == null || Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSPriceInfoDetailReq req = getQuoteDetailRequest("false", market_id, stock_symbol);
		sendMessage(req, mvMdsStreamQuoteListener);
	}

	/**
	 * Uses SIMPLE_PRICE_INFO like startStreamQuotes, so the stop names the same type the start
	 * used.
	 */
	@Override
	public void stopStreamQuotes(MarketID market_id, List<String> stockCodes) {
		if (stockCodes == null || Utils.isNullOrEmpty(stockCodes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSSimplePriceInfoReq req = buildSimplePriceRequest(true, "false", market_id, stockCodes);
		sendMessage(req, mvMdsStreamQuotesListener);
	}

	/**
	 * The rank types must match those given to startStreamTopRanks so the same keys are named in
	 * the stop.
	 */
	@Override
	public void stopStreamTopRanks(MarketID market_id, ProductType product_type, List<TopRankType> rankTypes) {
		if (Utils.isNullOrEmpty(rankTypes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("false", market_id, product_type, rankTypes);
		sendMessage(req, mvMdsStreamTopRankListener);
	}

	@Override
	public void stopTradingSession(MarketID market_id) {
		// not support
	}
}

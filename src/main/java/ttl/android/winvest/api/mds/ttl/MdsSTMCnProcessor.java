/*
 * Receives streaming market-data messages from a websocket, turns each message type into the
 * matching UI response model and hands it to a stream listener on the manager returned by
 * getMsdManager(). Raw frames enter through the status listener that init() installs. When stream
 * caching is enabled, NOMINAL_PRICE, STATISTICS, BEST_BID_ASK, AGGREGATE_ORDER_BOOK and
 * SIMPLE_PRICE_INFO frames are buffered so that only the newest frame per exchange and security
 * survives, and two timers later drain the buffers through extractJsonMessage. All other frames go
 * to extractJsonMessage at once. extractMessage switches on the parsed message type and, in its
 * finally block, calls afterReceived with the request id and a destroy flag. Login state lives in
 * mvAcc, extSess and sessionId: logon fills the first two and sends LOGIN, a successful LOGIN
 * reply sets sessionId, and error statuses or logout clear it.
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
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSAggregateOrderBookResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBestBidAskResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionCrypto;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDefinitionInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgEquilibriumPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgOrderImBalanceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgReferencePriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgSeriesDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgVCMTriggerResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSNominalPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSecurityStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSStatisticsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeTickerResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradingSessionStatusResp;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;
import ttl.android.winvest.model.ui.mds.MdsCryptoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;

/**
 * 接收mds streaming msg的消息消息处理类
 * <p>
 * 此類重用於mds中，handle streaming的情況
 * <p>
 */
public class MdsSTMCnProcessor extends MdsProcessor {
    /**
     * External session value passed to logon and copied into the login request. sendLogin returns
     * without sending anything while this is empty, and logout resets it to "".
     */
    private String extSess;
    /**
     * Set from the data of a successful LOGIN reply. It is cleared by an MDS_RESP with rtnCode
     * "401", by connection statuses 500, 501 and 400, and by logout. getSessionID does not read
     * this field; it returns the manager's session id.
     */
    private String sessionId = "";
    //streaming模块启用二级缓存机制标识
    private boolean streamCacheEnabled = false;
    //一级缓冲区 记录每个消息值对应的消息数据
    private ConcurrentHashMap primaryCache = new ConcurrentHashMap();
    //二级缓冲区 记录SIMPLE_PRICE_INFO消息数据
    private ConcurrentHashMap secondaryCache = new ConcurrentHashMap();
    /**
     * Message types that are buffered in primaryCache when caching is on. cacheStreamMessage tests
     * membership with String.contains on this whole comma-separated string and does not split it
     * into a list.
     */
    private String primaryMsgTypes = "NOMINAL_PRICE,STATISTICS,BEST_BID_ASK,AGGREGATE_ORDER_BOOK";
    /**
     * Message types buffered in secondaryCache. Its drain task runs on a shorter period than the
     * primary one.
     */
    private String secondaryMsgTypes = "SIMPLE_PRICE_INFO";
    //websocket测试线程
    private Timer websocketTimer = null;
    private TimerTask idleTask = null;
    //按照预定的时间步长取出缓冲区数据
    private Timer takeoutTimer = null;
    /**
     * Created on demand in startTakeoutTimers and cancelled and nulled in stopTakeoutTimers. A
     * java.util.TimerTask cannot be scheduled again once it has been scheduled or cancelled, so a
     * new instance is needed each time the timers restart.
     */
    private TimerTask primaryTakeoutTask = null;
    private TimerTask secondaryTakeoutTask = null;

    public MdsSTMCnProcessor(MdsCnnProcessorInfo info) {
        super(info);
    }


    /**
     * 从某一缓冲区中取出消息后异步发布数据
     */
    private void drainCache(final ConcurrentHashMap cache) {
        // Each entry gets its own background task. The task publishes the cached JSON and then
        // calls remove(key, value), which deletes the entry only if it still holds that same
        // message. If a newer frame for the key replaced it in the meantime, the newer frame stays
        // in the map and is published on a later tick. Example: key K holds M1, the task publishes
        // M1, M2 overwrites K, and remove(K, M1) then leaves M2 in place. Iterating a
        // ConcurrentHashMap while other threads write to it does not throw
        // ConcurrentModificationException.
        if (!Utils.isNullOrEmpty(cache))
            for (final Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
                // Publication runs on the background task manager, not on the timer thread. This
                // loop does not fix the order in which different keys are published.
                WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
                    @Override
                    public void run() {
                        extractJsonMessage((String) entry.getValue());//发布实时快照行情数据
                        cache.remove(entry.getKey(), entry.getValue());
                    }
                });
            }
    }

    /**
     * 發送登錄消息
     */
    private void sendLogin(final MdsCallback callback) {
        // Both the account id and extSess must be non-empty. Otherwise the method returns without
        // sending, and the callback is never notified of a login result.
        if (Utils.isNullOrEmpty(mvAcc) || Utils.isNullOrEmpty(extSess)) return;
        // The token is derived from the account id by the base class's genToken.
        String ivToken = genToken(mvAcc);
        MDSMessageLoginReq req = new MDSMessageLoginReq();
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
        loginData.setToken(ivToken);
        // Passcode and entity both carry the connection info's entity id.
        loginData.setPasscode(mvConnectionInfo.getEntityID());
        loginData.setEntity(mvConnectionInfo.getEntityID());
        loginData.setExtSess(extSess);
        // Email is included only when one was supplied to logon.
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        loginData.setDevice("Android");
        loginData.setAgreement("Y");
        // The language code from getLanguage() is sent in lower case.
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        req.setLoginData(loginData);
        // The account id becomes the request ID. In extractMessage the LOGIN reply finds its
        // callback in mvSnapshotCallbacks by the reply's reqId.
        req.setID(mvAcc);
        req.setMsgType(MDSMsgType.LOGIN.name());
        sendMessage(req, callback);
    }

    //启动一二级缓冲区取出定时任务
    private void startTakeoutTimers() {
        // The Timer is created once, with a named thread, and reused while it has not been
        // stopped. purge drops cancelled tasks from its queue.
        if (takeoutTimer == null)
            takeoutTimer = new Timer("TakeoutMessageTimer1");
        takeoutTimer.purge();
        // Tasks are created only when null. initStreamCache always calls stopTakeoutTimers first,
        // which nulls them, so fresh tasks are built. Scheduling a task a second time would throw
        // IllegalStateException.
        if (primaryTakeoutTask == null)
            primaryTakeoutTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // primaryCache maps each message type to an inner ConcurrentHashMap keyed
                        // by exchange plus security code. Each inner map is drained in turn.
                        if (!Utils.isNullOrEmpty(primaryCache)) {
                            for (Object mapObj : primaryCache.values()) {
                                ConcurrentHashMap map = (ConcurrentHashMap) mapObj;
                                drainCache(map);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        if (secondaryTakeoutTask == null)
            secondaryTakeoutTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Same drain as the primary task, over secondaryCache, which
                        // cacheStreamMessage fills only with SIMPLE_PRICE_INFO frames.
                        if (!Utils.isNullOrEmpty(secondaryCache)) {
                            for (Object mapObj : secondaryCache.values()) {
                                ConcurrentHashMap map = (ConcurrentHashMap) mapObj;
                                drainCache(map);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        // Both tasks start with no delay and repeat at a fixed period in milliseconds. Example:
        // with a step of 1000, primary buffers drain every 1000 ms and the secondary buffer every
        // 800 ms. Timer.schedule rejects a period that is zero or negative, so the step has to be
        // larger than 200.
        takeoutTimer.schedule(primaryTakeoutTask, 0, getStreamCacheTimeStep());
        takeoutTimer.schedule(secondaryTakeoutTask, 0, getStreamCacheTimeStep() - 200); //二级缓冲区的时间步长比一级缓冲区短200毫秒
    }

    //停止一二级缓冲区
    private void stopTakeoutTimers() {
        // Cancelling the Timer discards its scheduled tasks and ends its thread. Setting it to
        // null makes the next start create a new Timer, because a cancelled Timer accepts no more
        // tasks.
        if (takeoutTimer != null) {
            takeoutTimer.cancel();
            takeoutTimer.purge();
            takeoutTimer = null;
        }
        // The tasks are cancelled and nulled so that startTakeoutTimers builds new ones instead of
        // rescheduling cancelled instances.
        if (primaryTakeoutTask != null) {
            primaryTakeoutTask.cancel();
            primaryTakeoutTask = null;
        }
        if (secondaryTakeoutTask != null) {
            secondaryTakeoutTask.cancel();
            secondaryTakeoutTask = null;
        }
    }

    //缓存流消息，以交易所代码加证券代码为消息主键，同一主键只保留最新消息
    private void cacheStreamMessage(String message) {
        // Any parse or cast failure is printed and the frame is dropped. It is neither cached nor
        // published.
        try {
            JSONObject obj = new JSONObject(message);
            String msgType = JsonUtils.getStr(obj, "msgType");
            // Frames whose type is in neither list skip the buffers and are published at once
            // through the else branch.
            if (primaryMsgTypes.contains(msgType) || secondaryMsgTypes.contains(msgType)) {
                //加入缓存
                String exchangeCode = JsonUtils.getStr(obj, "exchangeID");
                String securityCode = JsonUtils.getStr(obj, "securityCode");
                // Falls back to the "code" field when "securityCode" is missing or empty, so every
                // buffered type still gets a key.
                if (Utils.isNullOrEmpty(securityCode)) {
                    securityCode = JsonUtils.getStr(obj, "code");
                }
                // The key is the trimmed exchange id joined to the trimmed security code. Example:
                // exchangeID "HKEX" and code " 00700" give "HKEX00700". Padding therefore never
                // produces two separate keys for one security.
                String key = Utils.trim(exchangeCode).concat(Utils.trim(securityCode));
                // The buffer has two levels: message type, then security key. A put replaces any
                // older frame under the same key. Example: three NOMINAL_PRICE frames for one
                // security inside one period leave only the third for the drain task, while a
                // STATISTICS frame for that security is kept separately.
                if (primaryMsgTypes.contains(msgType)) {
                    ConcurrentHashMap chm = (ConcurrentHashMap) primaryCache.get(msgType);
                    if (chm == null) {
                        // The inner map for a message type is created when the first frame of that
                        // type arrives, and is reused after that.
                        chm = new ConcurrentHashMap();
                        chm.put(key, message);
                        primaryCache.put(msgType, chm);
                    } else {
                        chm.put(key, message);
                    }
                } else {  //二级缓冲区
                    // Secondary branch. Keys work the same way as the primary branch, but frames
                    // land in secondaryCache.
                    ConcurrentHashMap chm = (ConcurrentHashMap) secondaryCache.get(msgType);
                    if (chm == null) {
                        chm = new ConcurrentHashMap();
                        chm.put(key, message);
                        secondaryCache.put(msgType, chm);
                    } else {
                        chm.put(key, message);
                    }
                }
            } else {
                extractJsonMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void extractMessage(MDSMessageBaseResp resp) {
        // The callback registered for the request id is looked up in mvSnapshotCallbacks. destroy
        // starts as true and takes the callback's isDestroy() when a callback exists; only the
        // TRADE_LOG branch overrides it. The value is passed to afterReceived in the finally
        // block.
        MdsListener mvCallback = null;
        boolean destroy = true;
        String reqId = "";
        try {
            reqId = resp.getReqId();
            mvCallback = mvSnapshotCallbacks.get(reqId);
            if (mvCallback != null) {
                destroy = mvCallback.isDestroy();
            }
            // Each data branch follows the same steps. It builds a UI model, copies the general
            // status with setGenUIModel, and fills the detail fields only when that status is
            // Success. It then dispatches to the listener whenever the manager and listener exist,
            // so a failed message still reaches the listener with empty detail.
            switch (resp.getMDSMsgType()) {
                // Heartbeats publish nothing. Only the finally block's afterReceived runs for
                // them.
                case HEARTBEAT:
                    break;
                case MDS_RESP:
                    MDSSessionMessageResp sessionMsgResp = (MDSSessionMessageResp) resp;
                    UIModelBase sessionRs = new UIModelBase();
                    setGenUIModel(sessionMsgResp, sessionRs);
                    // rtnCode "401" clears the local session id. It only logs when an account is
                    // set; no login request is sent from here.
                    if ("401".equals(sessionMsgResp.getRtnCode())) {
                        this.sessionId = "";
                        if (!Utils.isNullOrEmpty(this.mvAcc)) {
                            Logr.d(String
                                    .format("********mds(%s) relogin by 401",
                                            this.mvCnnChannel.getCode()));
                        }
                    }

                    // Whenever the reqId maps to an MdsCallback, that callback receives
                    // notifyTimeout with the TimeOut return code, whatever the rtnCode was. The
                    // model carries this channel's code and the manager name.
                    if (mvCallback != null && mvCallback instanceof MdsCallback) {
                        MdsCallback ivCallback = (MdsCallback) mvCallback;
                        Logr.d(String
                                .format("********mds(%s) gen timeout callback by 401",
                                        this.mvCnnChannel.getCode()));
                        UIModelBase mvModel = new UIModelBase();
                        mvModel.setReturnCode(ResponseStatus.TimeOut
                                .getResponseStatusValue());
                        mvModel.setCnnName(this.mvCnnChannel.getCode());
                        mvModel.setCnnManagerName(getCnnManagerName());
                        ivCallback.notifyTimeout(mvModel);
                    }
                    break;
                // A LOGIN reply stores the session id only when the status is Success and a detail
                // is present. Otherwise the callback still receives the LoginResp, but without a
                // session id.
                case LOGIN:
                    MDSMessageLoginResp loginResp = (MDSMessageLoginResp) resp;
                    LoginResp loginRs = new LoginResp();
                    setGenUIModel(loginResp, loginRs);
                    if (loginRs.getResponseStatus() == ResponseStatus.Success) {
                        if (loginResp.getDetail() != null) {
                            loginRs.setSessionID(loginResp.getDetail().getData());
                            this.sessionId = loginResp.getDetail().getData();
                        }
                    }

                    // The callback is cast to MdsCallback without a type check. A callback of
                    // another listener type raises ClassCastException, which the outer catch
                    // handles, and no login result is delivered.
                    MdsCallback ivCallback = (MdsCallback) mvCallback;
                    if (ivCallback != null)
                        ivCallback.notifyLogin(loginRs);
                    break;
                // NOMINAL_PRICE becomes a one-element quotes list that carries only the last
                // price, and it goes to the multi-quote listener.
                case NOMINAL_PRICE:
                    MDSNominalPriceResp nominalResp = (MDSNominalPriceResp) resp;
                    MdsQuotesResp rsQuotes = new MdsQuotesResp();
                    setGenUIModel(nominalResp, rsQuotes);
                    rsQuotes.setChannel(ServerChannel.MDS);
                    rsQuotes.setReal(1);
                    rsQuotes.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> quoteInfos = new ArrayList<>();
                    MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
                    quoteInfo.setQuoteType(MdsQuoteType.NominalPrice);
                    if (rsQuotes.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        // msgTime is parsed as a number and converted to a Date. When msgTime is
                        // empty, the receive time is used instead.
                        if (!Utils.isNullOrEmpty(nominalResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(nominalResp
                                    .getMsgTime()));
                        }
                        quoteInfo.setReal(1);
                        quoteInfo.setStream(true);
                        quoteInfo.setRefreshLastUpdate(true);
                        quoteInfo.setLastUpdate(date);
                        quoteInfo.setLastPrice(nominalResp.getNominal());
                        // The market id comes from toMarketID on the exchange. The same market
                        // value is used to format the symbol.
                        quoteInfo.setMarketID(toMarketID(
                                nominalResp.getExchangeID()).getCode());

                        quoteInfo.setExChangeID(nominalResp.getExchangeID()
                                .name());
                        quoteInfo.setSymbol(formatStockCode(
                                nominalResp.getSecurityCode(),
                                toMarketID(nominalResp.getExchangeID())));
                        // Reports the quote's date for its market to the base class's
                        // updateQuoteTradeDate, as every data branch does.
                        updateQuoteTradeDate(quoteInfo.getMarketID(), date);
                    }
                    quoteInfos.add(quoteInfo);
                    rsQuotes.setQuote(quoteInfos);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener()
                                .onStreamingQuotesChanged(rsQuotes);
                    }
                    break;
                // AGGREGATE_ORDER_BOOK becomes one Lv2 queue quote for the single-quote listener.
                case AGGREGATE_ORDER_BOOK:
                    MDSAggregateOrderBookResp aggregateOrderBookResp = (MDSAggregateOrderBookResp) resp;
                    MdsQuoteResp quoteOrderBookRs = new MdsQuoteResp();
                    setGenUIModel(aggregateOrderBookResp, quoteOrderBookRs);
                    quoteOrderBookRs.setChannel(ServerChannel.MDS);
                    quoteOrderBookRs.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteQueueInfo = new MdsQuoteInfoResp();
                    quoteQueueInfo.setQuoteType(MdsQuoteType.Queue);
                    quoteQueueInfo.setLevel("Lv2");
                    quoteQueueInfo.setReal(1);
                    quoteQueueInfo.setStream(true);
                    if (quoteOrderBookRs.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(aggregateOrderBookResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(aggregateOrderBookResp
                                    .getMsgTime()));
                        }
                        quoteQueueInfo.setLastUpdate(date);
                        quoteQueueInfo.setRefreshLastUpdate(true);
                        quoteQueueInfo.setMarketID(toMarketID(
                                aggregateOrderBookResp.getExchangeID()).getCode());

                        quoteQueueInfo.setExChangeID(aggregateOrderBookResp
                                .getExchangeID().name());
                        quoteQueueInfo.setSymbol(formatStockCode(
                                aggregateOrderBookResp.getCode(),
                                toMarketID(aggregateOrderBookResp.getExchangeID())));
                        // Both sides are built to the same count, taken from getMaxQueueCount over
                        // the bid and ask lists. The bid and ask queues therefore have equal
                        // length.
                        int queueCount = getMaxQueueCount(
                                aggregateOrderBookResp.getBidList(),
                                aggregateOrderBookResp.getAskList());
                        quoteQueueInfo.setBidQueue(genBidAskQueue(
                                aggregateOrderBookResp.getBidList(), queueCount, true));
                        quoteQueueInfo.setAskQueue(genBidAskQueue(
                                aggregateOrderBookResp.getAskList(), queueCount, true));
                        updateQuoteTradeDate(quoteQueueInfo.getMarketID(), date);
                    }
                    quoteOrderBookRs.setQuote(quoteQueueInfo);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(quoteOrderBookRs);
                    }
                    break;
                // BEST_BID_ASK sets the market id with the two-argument toMarketID(exchange,
                // false), while the symbol is formatted with the one-argument form.
                case BEST_BID_ASK:
                    MDSBestBidAskResp bestBidAskResp = (MDSBestBidAskResp) resp;
                    MdsQuoteResp quoteBestBidAskRs = new MdsQuoteResp();
                    setGenUIModel(bestBidAskResp, quoteBestBidAskRs);
                    quoteBestBidAskRs.setChannel(ServerChannel.MDS);
                    quoteBestBidAskRs.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteBestInfo = new MdsQuoteInfoResp();
                    quoteBestInfo.setLevel("Lv2");
                    quoteBestInfo.setReal(1);
                    quoteBestInfo.setStream(true);
                    quoteBestInfo.setQuoteType(MdsQuoteType.BestBidAsk);
                    if (quoteBestBidAskRs.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(bestBidAskResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(bestBidAskResp
                                    .getMsgTime()));
                        }
                        quoteBestInfo.setLastUpdate(date);
                        quoteBestInfo.setMarketID(toMarketID(
                                bestBidAskResp.getExchangeID(), false).getCode());

                        quoteBestInfo.setExChangeID(bestBidAskResp
                                .getExchangeID().name());
                        quoteBestInfo.setSymbol(formatStockCode(
                                bestBidAskResp.getCode(),
                                toMarketID(bestBidAskResp.getExchangeID())));
                        updateQuoteTradeDate(quoteBestInfo.getMarketID(), date);
                        // Ask price, quantity and queue are set only when a best ask is present. A
                        // missing side leaves those fields unset instead of zero.
                        if (bestBidAskResp.getBestAsk() != null) {
                            quoteBestInfo.setAskPrice(Utils
                                    .parseBigDecimal(bestBidAskResp.getBestAsk()
                                            .getPrice()));
                            quoteBestInfo.setAskQty(Utils
                                    .parseBigDecimal(bestBidAskResp
                                            .getBestAsk().getQty()));
                            quoteBestInfo.setAskQueue(genBidAskQueue(bestBidAskResp.getBestAsk()));
                        }
                        if (bestBidAskResp.getBestBid() != null) {
                            quoteBestInfo.setBidPrice(Utils
                                    .parseBigDecimal(bestBidAskResp.getBestBid()
                                            .getPrice()));
                            quoteBestInfo.setBidQty(Utils
                                    .parseBigDecimal(bestBidAskResp
                                            .getBestBid().getQty()));
                            quoteBestInfo.setBidQueue(genBidAskQueue(bestBidAskResp.getBestBid()));
                        }
                        // The symbol type defaults to FNO. It becomes SOption only for
                        // MarketID.HKEX when checkSeriesType reports SeriesType.OOP for the
                        // symbol.
                        quoteBestInfo.setSymbolType(SymbolType.FNO);
                        if (quoteBestInfo.getMarketID() == MarketID.HKEX
                                && AppUtils.checkSeriesType(quoteBestInfo.getMarketID(), quoteBestInfo.getSymbol()) ==
                                SeriesType.OOP) {
                            quoteBestInfo.setSymbolType(SymbolType.SOption);
                        }
                    }
                    quoteBestBidAskRs.setQuote(quoteBestInfo);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(quoteBestBidAskRs);
                    }
                    break;
                // STATISTICS fills last, low, high, open, volume and turnover on one Lv2 quote.
                // Only the open price is parsed to a BigDecimal; the last price is trimmed and the
                // other fields are passed through unchanged.
                case STATISTICS:
                    MDSStatisticsResp statisticsResp = (MDSStatisticsResp) resp;
                    MdsQuoteResp quoteStaticsRs = new MdsQuoteResp();
                    setGenUIModel(statisticsResp, quoteStaticsRs);
                    quoteStaticsRs.setChannel(ServerChannel.MDS);
                    quoteStaticsRs.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteInfoRs = new MdsQuoteInfoResp();
                    quoteInfoRs.setLevel("Lv2");
                    quoteInfoRs.setReal(1);
                    quoteInfoRs.setStream(true);
                    quoteInfoRs.setQuoteType(MdsQuoteType.Statistics);
                    if (quoteStaticsRs.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(statisticsResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(statisticsResp
                                    .getMsgTime()));
                        }
                        quoteInfoRs.setLastUpdate(date);
                        quoteInfoRs.setRefreshLastUpdate(true);
                        quoteInfoRs.setMarketID(toMarketID(
                                statisticsResp.getExchangeID()).getCode());

                        quoteInfoRs.setExChangeID(statisticsResp.getExchangeID()
                                .name());
                        quoteInfoRs.setSymbol(formatStockCode(
                                statisticsResp.getCode(),
                                toMarketID(statisticsResp.getExchangeID())));
                        updateQuoteTradeDate(quoteInfoRs.getMarketID(), date);
                        quoteInfoRs.setLastPrice(Utils.trim(statisticsResp
                                .getLast()));
                        quoteInfoRs.setLowestPrice(statisticsResp.getLow());
                        quoteInfoRs.setHighestPrice(statisticsResp.getHigh());
                        quoteInfoRs.setOpenPrice(Utils.parseBigDecimal(statisticsResp.getOpen()));
                        quoteInfoRs.setVolume(statisticsResp.getVolume());
                        quoteInfoRs.setTurnover(statisticsResp.getTurnover());
                    }
                    quoteStaticsRs.setQuote(quoteInfoRs);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(quoteStaticsRs);
                    }
                    break;
                // SIMPLE_PRICE_INFO takes its date from getDateTimestamp, not msgTime, and has no
                // fallback to the current time.
                case SIMPLE_PRICE_INFO:
                    MDSSimplePriceInfoResp simpleResp = (MDSSimplePriceInfoResp) resp;
                    MdsQuotesResp simplePriceRs = new MdsQuotesResp();
                    setGenUIModel(simpleResp, simplePriceRs);
                    simplePriceRs.setChannel(ServerChannel.MDS);
                    simplePriceRs.setReal(1);
                    simplePriceRs.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> simpleQuotes = new ArrayList<>();
                    MdsQuoteInfoResp simplePriceInfo = new MdsQuoteInfoResp();
                    simplePriceInfo.setQuoteType(MdsQuoteType.SimplePrice);
                    if (simplePriceRs.getResponseStatus() == ResponseStatus.Success) {
                        simplePriceInfo.setReal(1);
                        simplePriceInfo.setStream(true);
                        Date date = Utils.parseDate(Utils.parseLong(simpleResp
                                .getDateTimestamp()));
                        simplePriceInfo.setLastUpdate(date);
                        simplePriceInfo.setMarketID(toMarketID(
                                simpleResp.getExchangeID()).getCode());

                        simplePriceInfo.setExChangeID(simpleResp.getExchangeID()
                                .name());
                        simplePriceInfo.setSymbol(formatStockCode(
                                simpleResp.getCode(),
                                toMarketID(simpleResp.getExchangeID())));
                        updateQuoteTradeDate(simplePriceInfo.getMarketID(), date);
                        // Description is chosen by getDespBy for the current language. All three
                        // name variants are copied, trimmed.
                        simplePriceInfo.setDesc(simpleResp.getDespBy(getLanguage()));
                        simplePriceInfo.setENName(Utils.trim(simpleResp.getENName()));
                        simplePriceInfo.setSCName(Utils.trim(simpleResp.getSCName()));
                        simplePriceInfo.setTCName(Utils.trim(simpleResp.getTCName()));
                        simplePriceInfo.setTradeStatus(MarketTradeStatus
                                .getTradeStatusBy(simpleResp.getStatus()));
                        // A last price that parses to zero is replaced by the previous close.
                        // Example: last "0" and prevClose "12.34" publish 12.34, while last
                        // "12.50" is published unchanged.
                        String last = simpleResp.getLast();
                        NBigDecimal lastB = Utils.parseBigDecimal(simpleResp.getLast());
                        if (BigDecimal.ZERO.compareTo(lastB) == 0) {
                            last = simpleResp.getPrevClose();
                        }
                        simplePriceInfo.setLastPrice(last);
                        simplePriceInfo.setPrevClosePrice(simpleResp.getPrevClose());
                        simplePriceInfo.setTurnover(simpleResp.getTurnover());
                        // As in BEST_BID_ASK, each side's price and quantity are set only when
                        // that side is present. No queue is built here.
                        if (simpleResp.getBestAsk() != null) {
                            simplePriceInfo.setAskPrice(Utils
                                    .parseBigDecimal(simpleResp.getBestAsk()
                                            .getPrice()));
                            simplePriceInfo.setAskQty(Utils
                                    .parseBigDecimal(simpleResp
                                            .getBestAsk().getQty()));
                        }
                        if (simpleResp.getBestBid() != null) {
                            simplePriceInfo.setBidPrice(Utils
                                    .parseBigDecimal(simpleResp.getBestBid()
                                            .getPrice()));
                            simplePriceInfo.setBidQty(Utils
                                    .parseBigDecimal(simpleResp
                                            .getBestBid().getQty()));
                        }
                        // Simple price quotes are always typed Stock, and the message's isLast
                        // flag is passed on to the quote.
                        simplePriceInfo.setSymbolType(SymbolType.Stock);
                        simplePriceInfo.setIsLast(simpleResp.isLast());
                    }
                    simpleQuotes.add(simplePriceInfo);
                    simplePriceRs.setQuote(simpleQuotes);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener()
                                .onStreamingQuotesChanged(simplePriceRs);
                    }
                    break;
                // SECURITY_STATUS carries only the trading status, which MarketTradeStatus maps
                // from the security trading status. It goes to the multi-quote listener as a
                // one-element list.
                case SECURITY_STATUS:
                    MDSSecurityStatusResp securityStatusResp = (MDSSecurityStatusResp) resp;
                    MdsQuotesResp securityStatusStm = new MdsQuotesResp();
                    setGenUIModel(securityStatusResp, securityStatusStm);
                    securityStatusStm.setChannel(ServerChannel.MDS);
                    securityStatusStm.setReal(1);
                    securityStatusStm.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> quotes = new ArrayList<>();
                    MdsQuoteInfoResp quoteInfoResp = new MdsQuoteInfoResp();
                    quoteInfoResp.setQuoteType(MdsQuoteType.SecurityStatus);
                    if (securityStatusStm.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(securityStatusResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(securityStatusResp
                                    .getMsgTime()));
                        }
                        quoteInfoResp.setReal(1);
                        quoteInfoResp.setStream(true);
                        quoteInfoResp.setRefreshLastUpdate(true);
                        quoteInfoResp.setLastUpdate(date);
                        quoteInfoResp.setTradeStatus(MarketTradeStatus.getTradeStatusBy(
                                securityStatusResp.getSecurityTradingStatus()));
                        quoteInfoResp.setMarketID(toMarketID(
                                securityStatusResp.getExchangeID()).getCode());

                        quoteInfoResp.setExChangeID(securityStatusResp.getExchangeID()
                                .name());
                        quoteInfoResp.setSymbol(formatStockCode(
                                securityStatusResp.getSecurityCode(),
                                toMarketID(securityStatusResp.getExchangeID())));
                        updateQuoteTradeDate(quoteInfoResp.getMarketID(), date);
                    }
                    quotes.add(quoteInfoResp);
                    securityStatusStm.setQuote(quotes);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener()
                                .onStreamingQuotesChanged(securityStatusStm);
                    }
                    break;
                // EQUILIBRIUM_PRICE publishes the price as IEP and the quantity as IEV. Like the
                // VCM, imbalance, reference-price and definition branches, it sets
                // refreshLastUpdate to false.
                case EQUILIBRIUM_PRICE:
                    MDSMsgEquilibriumPriceResp equilibriumPriceResp = (MDSMsgEquilibriumPriceResp) resp;
                    MdsQuoteResp equilibriumPriceStm = new MdsQuoteResp();
                    setGenUIModel(equilibriumPriceResp, equilibriumPriceStm);
                    equilibriumPriceStm.setChannel(ServerChannel.MDS);
                    equilibriumPriceStm.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteInfo1 = new MdsQuoteInfoResp();
                    quoteInfo1.setQuoteType(MdsQuoteType.EquilibriumPrice);
                    if (equilibriumPriceStm.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(equilibriumPriceResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(equilibriumPriceResp
                                    .getMsgTime()));
                        }
                        quoteInfo1.setReal(1);
                        quoteInfo1.setStream(true);
                        quoteInfo1.setLastUpdate(date);
                        quoteInfo1.setRefreshLastUpdate(false);
                        quoteInfo1.setMarketID(toMarketID(
                                equilibriumPriceResp.getExchangeID()).getCode());

                        quoteInfo1.setExChangeID(equilibriumPriceResp.getExchangeID()
                                .name());
                        quoteInfo1.setSymbol(formatStockCode(
                                equilibriumPriceResp.getSecurityCode(),
                                toMarketID(equilibriumPriceResp.getExchangeID())));
                        updateQuoteTradeDate(quoteInfo1.getMarketID(), date);
                        quoteInfo1.setIEP(equilibriumPriceResp.getPrice());
                        quoteInfo1.setIEV(equilibriumPriceResp.getQuantity());
                    }
                    equilibriumPriceStm.setQuote(quoteInfo1);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(equilibriumPriceStm);
                    }
                    break;
                // VCM_TRIGGER sets reference, floor and ceiling prices on the quote itself. It
                // also copies them, with the cooling-off start and end times, into a VCMInfoResp
                // attached to the quote.
                case VCM_TRIGGER:
                    MDSMsgVCMTriggerResp vCMTriggerResp = (MDSMsgVCMTriggerResp) resp;
                    MdsQuoteResp vcmStm = new MdsQuoteResp();
                    setGenUIModel(vCMTriggerResp, vcmStm);
                    vcmStm.setChannel(ServerChannel.MDS);
                    vcmStm.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteVcm = new MdsQuoteInfoResp();
                    quoteVcm.setQuoteType(MdsQuoteType.VCMTrigger);
                    if (vcmStm.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(vCMTriggerResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(vCMTriggerResp
                                    .getMsgTime()));
                        }
                        quoteVcm.setReal(1);
                        quoteVcm.setStream(true);
                        quoteVcm.setLastUpdate(date);
                        quoteVcm.setRefreshLastUpdate(false);
                        quoteVcm.setReferencePrice(vCMTriggerResp.getVcmReferencePrice());
                        quoteVcm.setMarketID(toMarketID(
                                vCMTriggerResp.getExchangeID()).getCode());

                        quoteVcm.setExChangeID(vCMTriggerResp.getExchangeID()
                                .name());
                        quoteVcm.setSymbol(formatStockCode(
                                vCMTriggerResp.getSecurityCode(),
                                toMarketID(vCMTriggerResp.getExchangeID())));
                        quoteVcm.setFloorPrice(vCMTriggerResp.getVcmLowerPrice());
                        quoteVcm.setCeilingPrice(vCMTriggerResp.getVcmUpperPrice());
                        updateQuoteTradeDate(quoteVcm.getMarketID(), date);
                        VCMInfoResp vcmInfoResp = new VCMInfoResp();
                        vcmInfoResp.setVCMReferencePrice(vCMTriggerResp.getVcmReferencePrice());
                        vcmInfoResp.setVCMLowerPrice(vCMTriggerResp.getVcmLowerPrice());
                        vcmInfoResp.setVCMUpperPrice(vCMTriggerResp.getVcmUpperPrice());
                        vcmInfoResp.setCoolingOffStartTime(vCMTriggerResp.getCoolingOffStartTime());
                        vcmInfoResp.setCoolingOffEndTime(vCMTriggerResp.getCoolingOffEndTime());
                        quoteVcm.setVCMInfoResp(vcmInfoResp);
                    }
                    vcmStm.setQuote(quoteVcm);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(vcmStm);
                    }
                    break;
                // ORDER_IMBALANCE copies the imbalance direction and quantity as given, with no
                // parsing or mapping.
                case ORDER_IMBALANCE:
                    MDSMsgOrderImBalanceResp orderImBalanceResp = (MDSMsgOrderImBalanceResp) resp;
                    MdsQuoteResp orderImbalanceResp = new MdsQuoteResp();
                    setGenUIModel(orderImBalanceResp, orderImbalanceResp);
                    orderImbalanceResp.setChannel(ServerChannel.MDS);
                    orderImbalanceResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteOrderImbalance = new MdsQuoteInfoResp();
                    quoteOrderImbalance.setQuoteType(MdsQuoteType.OrderImBalance);
                    if (orderImbalanceResp.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(orderImBalanceResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(orderImBalanceResp
                                    .getMsgTime()));
                        }
                        quoteOrderImbalance.setReal(1);
                        quoteOrderImbalance.setStream(true);
                        quoteOrderImbalance.setLastUpdate(date);
                        quoteOrderImbalance.setRefreshLastUpdate(false);
                        quoteOrderImbalance.setMarketID(toMarketID(
                                orderImBalanceResp.getExchangeID()).getCode());

                        quoteOrderImbalance.setExChangeID(orderImBalanceResp.getExchangeID()
                                .name());
                        quoteOrderImbalance.setSymbol(formatStockCode(
                                orderImBalanceResp.getSecurityCode(),
                                toMarketID(orderImBalanceResp.getExchangeID())));
                        quoteOrderImbalance.setOrderImbalanceDirection(orderImBalanceResp
                                .getImbalanceDir());
                        quoteOrderImbalance.setOrderImbalanceQuantity(orderImBalanceResp
                                .getImbalanceQty());
                        updateQuoteTradeDate(quoteOrderImbalance.getMarketID(), date);
                    }
                    orderImbalanceResp.setQuote(quoteOrderImbalance);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(orderImbalanceResp);
                    }
                    break;
                // REFERENCE_PRICE maps the lower and upper prices to floor and ceiling. Unlike the
                // neighbouring branches, it does not call setReal(1).
                case REFERENCE_PRICE:
                    MDSMsgReferencePriceResp referencePriceResp = (MDSMsgReferencePriceResp) resp;
                    MdsQuoteResp referenceStm = new MdsQuoteResp();
                    setGenUIModel(referencePriceResp, referenceStm);
                    referenceStm.setChannel(ServerChannel.MDS);
                    referenceStm.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteReference = new MdsQuoteInfoResp();
                    quoteReference.setQuoteType(MdsQuoteType.ReferencePrice);
                    if (referenceStm.getResponseStatus() == ResponseStatus.Success) {
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(referencePriceResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(referencePriceResp
                                    .getMsgTime()));
                        }
                        quoteReference.setStream(true);
                        quoteReference.setLastUpdate(date);
                        quoteReference.setRefreshLastUpdate(false);
                        quoteReference.setReferencePrice(referencePriceResp.getReferencePrice());
                        quoteReference.setMarketID(toMarketID(
                                referencePriceResp.getExchangeID()).getCode());

                        quoteReference.setExChangeID(referencePriceResp.getExchangeID()
                                .name());
                        quoteReference.setSymbol(formatStockCode(
                                referencePriceResp.getSecurityCode(),
                                toMarketID(referencePriceResp.getExchangeID())));
                        quoteReference.setFloorPrice(referencePriceResp.getLowerPrice());
                        quoteReference.setCeilingPrice(referencePriceResp.getUpperPrice());
                        updateQuoteTradeDate(quoteReference.getMarketID(), date);
                    }
                    referenceStm.setQuote(quoteReference);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(referenceStm);
                    }
                    break;
                // SECURITY_DEFINITION copies static data such as description, previous close, lot
                // size, currency, position limits and flags. It also attaches series and crypto
                // detail when the message carries them.
                case SECURITY_DEFINITION:
                    MDSMsgDefinitionInfoResp mdsMsgDefinitionInfoResp = (MDSMsgDefinitionInfoResp) resp;
                    MdsQuoteResp defineResp = new MdsQuoteResp();
                    setGenUIModel(mdsMsgDefinitionInfoResp, defineResp);
                    defineResp.setChannel(ServerChannel.MDS);
                    defineResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteDefine = new MdsQuoteInfoResp();
                    quoteDefine.setQuoteType(MdsQuoteType.Definition);
                    if (defineResp.getResponseStatus() == ResponseStatus.Success) {
                        String instrumentType = mdsMsgDefinitionInfoResp.getInstrumentType();
                        String productType = mdsMsgDefinitionInfoResp.getProductType();
                        Date date = new Date();
                        if (!Utils.isNullOrEmpty(mdsMsgDefinitionInfoResp.getMsgTime())) {
                            date = Utils.parseDate(Utils.parseLong(mdsMsgDefinitionInfoResp
                                    .getMsgTime()));
                        }
                        quoteDefine.setLastUpdate(date);
                        quoteDefine.setRefreshLastUpdate(false);
                        quoteDefine.setMarketID(toMarketID(
                                mdsMsgDefinitionInfoResp.getExchangeID()).getCode());

                        quoteDefine.setExChangeID(mdsMsgDefinitionInfoResp.getExchangeID()
                                .name());
                        quoteDefine.setSymbol(formatStockCode(
                                mdsMsgDefinitionInfoResp.getSecurityCode(),
                                toMarketID(mdsMsgDefinitionInfoResp.getExchangeID())));
                        quoteDefine.setDesc(mdsMsgDefinitionInfoResp.getDespBy(getLanguage()));
                        quoteDefine.setPrevClosePrice(mdsMsgDefinitionInfoResp.getPreviousClosingPrice());
                        quoteDefine.setLotSize(mdsMsgDefinitionInfoResp.getLotSize());
                        quoteDefine.setCurrency(mdsMsgDefinitionInfoResp.getCurrencyCode());
                        quoteDefine.setPosUpperLimit(mdsMsgDefinitionInfoResp.getPosupperLimit());
                        quoteDefine.setPosLowerLimit(mdsMsgDefinitionInfoResp.getPoslowerLimit());
                        quoteDefine.setIsCAS(mdsMsgDefinitionInfoResp.getCcassflag());
                        quoteDefine.setIsVCM(mdsMsgDefinitionInfoResp.getVcmflag());
                        quoteDefine.setIsPOS(mdsMsgDefinitionInfoResp.getPosflag());
                        updateQuoteTradeDate(quoteDefine.getMarketID(), date);
                        // Series detail is built only when present. Commodity fields are filled
                        // only when the nested commodity detail also exists.
                        if (mdsMsgDefinitionInfoResp.getSeriesDetail() != null) {
                            MdsSeriesDetailResp seriesDetailResp = new MdsSeriesDetailResp();
                            MDSMsgSeriesDetailResp mdsSeriesDetail = mdsMsgDefinitionInfoResp.getSeriesDetail();
                            seriesDetailResp.setMarket(mdsSeriesDetail.getMarket());
                            seriesDetailResp.setCommodity(mdsSeriesDetail.getCommodity());
                            seriesDetailResp.setCountry(mdsSeriesDetail.getCountry());
                            seriesDetailResp.setDecimalInPremium(mdsSeriesDetail.getDecimalInPremium());
                            seriesDetailResp.setModifier(mdsSeriesDetail.getModifier());
                            seriesDetailResp.setInstrumentGroup(mdsSeriesDetail.getInstrumentGroup());
                            seriesDetailResp.setStrikePrice(mdsSeriesDetail.getStrikePrice());
                            seriesDetailResp.setExpirationDate(mdsSeriesDetail.getExpirationDate());
                            if (mdsSeriesDetail.getCommodityDetail() != null) {
                                seriesDetailResp.setCommodityID(mdsSeriesDetail.getCommodityDetail().getCommodityID());
                                seriesDetailResp.setCommodityCode(mdsSeriesDetail.getCommodityDetail().getCommodityCode());
                                seriesDetailResp.setCommodityName(mdsSeriesDetail.getCommodityDetail().getCommodityName());
                                seriesDetailResp.setSettlementCurrency(mdsSeriesDetail.getCommodityDetail().getSettlementCurrency());
                            }
                            quoteDefine.setSeriesDetailResp(seriesDetailResp);
                        }
                        MDSDefinitionCrypto mdsCrypto = mdsMsgDefinitionInfoResp.getCrypto();
                        if (mdsCrypto != null) {
                            MdsCryptoResp cryptoResp = new MdsCryptoResp();
                            cryptoResp.setCurrency(mdsCrypto.getCurrency());
                            cryptoResp.setMaxPrice(mdsCrypto.getMaxPrice());
                            cryptoResp.setMaxQty(mdsCrypto.getMaxQty());
                            cryptoResp.setMaxValue(mdsCrypto.getMaxValue());
                            cryptoResp.setMinPrice(mdsCrypto.getMinPrice());
                            cryptoResp.setMinQty(mdsCrypto.getMinQty());
                            cryptoResp.setMinValue(mdsCrypto.getMinValue());
                            cryptoResp.setPriceDecimal(mdsCrypto.getPriceDecimal());
                            cryptoResp.setQtyDecimal(mdsCrypto.getQtyDecimal());
                            cryptoResp.setStepSize(mdsCrypto.getStepSize());
                            cryptoResp.setTickSize(mdsCrypto.getTickSize());
                            quoteDefine.setMdsCryptoResp(cryptoResp);
                        }
                        // Symbol type comes from exact, case-sensitive string matches. Instrument
                        // type "Warrents" with product "DW" gives DW, with "CBBC" gives CBBC, and
                        // with anything else gives Warrant. "ETF" gives ETF, and every other
                        // instrument type, including null, gives Stock.
                        if ("Warrents".equals(instrumentType)) {
                            if ("DW".equals(productType)) {
                                quoteDefine.setSymbolType(SymbolType.DW);
                            } else if ("CBBC".equals(productType)) {
                                quoteDefine.setSymbolType(SymbolType.CBBC);
                            } else {
                                quoteDefine.setSymbolType(SymbolType.Warrant);
                            }
                        } else if ("ETF".equals(instrumentType)) {
                            quoteDefine.setSymbolType(SymbolType.ETF);
                        } else {
                            quoteDefine.setSymbolType(SymbolType.Stock);
                        }
                    }
                    defineResp.setQuote(quoteDefine);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener()
                                .onStreamingQuoteChanged(defineResp);
                    }
                    break;
                // TRADING_SESSION_STATUS goes to its own listener, not to a quote listener.
                case TRADING_SESSION_STATUS:
                    MDSTradingSessionStatusResp tradingSessionStatusResp = (MDSTradingSessionStatusResp) resp;
                    MdsTradingSessionStatusResp tradingSessionStatusStm = new MdsTradingSessionStatusResp();
                    setGenUIModel(tradingSessionStatusResp, tradingSessionStatusStm);
                    tradingSessionStatusStm.setChannel(ServerChannel.MDS);
                    if (tradingSessionStatusStm.getResponseStatus() == ResponseStatus.Success) {
                        // The market trading status is mapped through InternalMarketStatus from
                        // the code of the message's trading status object.
                        tradingSessionStatusStm.setTradingStatus(InternalMarketStatus
                                .getInternalStatusBy(tradingSessionStatusResp.getTradingStatus().getCode()));
                        TradingSecSessionStatus tradingSessionStatus = TradingSecSessionStatus.UnKnown;
                        // Enum.valueOf throws for a name that is not a TradingSecSessionStatus
                        // constant, or for null. The exception is caught here, so the status stays
                        // UnKnown and the rest of the message is still published.
                        try {
                            tradingSessionStatus = Enum.valueOf(TradingSecSessionStatus.class, tradingSessionStatusResp.getTradingSesStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tradingSessionStatusStm.setTradingSecStatus(tradingSessionStatus);
                        tradingSessionStatusStm.setSymbol(tradingSessionStatusResp.getCode());
                        tradingSessionStatusStm.setMarketID(toMarketID(tradingSessionStatusResp.getExchangeID()));
                    }
                    if (getMsdManager() != null
                            && getMsdManager().getTradingSessionStatusListener() != null) {
                        getMsdManager().getTradingSessionStatusListener()
                                .onTradingSessionStatusChanged(tradingSessionStatusStm);
                    }
                    break;
                // INDEX_DATA uses msgTime as the response timestamp when it is present, and the
                // receive time otherwise.
                case INDEX_DATA:
                    MDSMessageIndexResp indexMsgResp = (MDSMessageIndexResp) resp;
                    MdsIndexResp indexRs = new MdsIndexResp();
                    setGenUIModel(indexMsgResp, indexRs);
                    indexRs.setChannel(ServerChannel.MDS);
                    indexRs.setReal(1);
                    Date date = new Date();
                    indexRs.setTimeStamp(DateUtility.formatDate(
                            !Utils.isNullOrEmpty(indexMsgResp.getMsgTime()) ? Utils
                                    .parseDate(Utils.parseLong(indexMsgResp.getMsgTime())) : date,
                            "yyyy-MM-dd HH:mm:ss"));
                    List<MdsIndexInfoResp> indes = new ArrayList<>();
                    if (indexRs.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp indexInfoResp = new MdsIndexInfoResp();
                        indexInfoResp.setReal(1);
                        MarketID mid = toMarketID(indexMsgResp.getExchangeID());
                        indexInfoResp.setMarketID(mid.getCode());

                        // For MAMK and SZMK the index type is looked up by the market-formatted
                        // code and the symbol type is SHSZIndex. Other markets look it up by the
                        // raw code and use Index.
                        if (MarketID.MAMK.equals(mid)
                                || MarketID.SZMK.equals(mid)) {
                            indexInfoResp.setSymbol(toIndex(indexMsgResp
                                    .getCode()));
                            indexInfoResp.setSymbolType(SymbolType.SHSZIndex);
                            indexInfoResp.setMarketIndexType(MarketIndexType
                                    .getMarketIndexTypebyName(formatStockCode(indexMsgResp.getCode(), mid)));
                        } else {
                            indexInfoResp.setSymbol(toIndex(indexMsgResp
                                    .getCode()));
                            indexInfoResp.setSymbolType(SymbolType.Index);
                            indexInfoResp.setMarketIndexType(MarketIndexType
                                    .getMarketIndexTypebyName(indexMsgResp.getCode()));

                        }
                        // A price value that parses to zero falls back to the previous session
                        // close, except for the CSCSZQ, CSCSHQ, HKCSHQ and HKCSZQ index types,
                        // which keep the zero. Example: price "0" with prevSesClose "18000" gives
                        // a last figure of 18000 for any other index type.
                        String indexPrice = indexMsgResp.getPriceValue();
                        NBigDecimal nPrice = Utils.parseBigDecimal(indexMsgResp.getPriceValue());
                        //pricevalue为0且不属于CSCSZQ/CSCSHQ/HKCSHQ/HKCSZQ指数时取prevsesclose
                        if (BigDecimal.ZERO.compareTo(nPrice) == 0
                                && MarketIndexType.CSCSZQ != indexInfoResp.getMarketIndexType() &&
                                MarketIndexType.CSCSHQ != indexInfoResp.getMarketIndexType() &&
                                MarketIndexType.HKCSHQ != indexInfoResp.getMarketIndexType() &&
                                MarketIndexType.HKCSZQ != indexInfoResp.getMarketIndexType()
                        ) {
                            indexPrice = indexMsgResp.getPrevSesClose();
                        }
                        indexInfoResp.setDesp(indexMsgResp
                                .getDespBy(getLanguage()));
                        indexInfoResp.setENName(indexMsgResp.getENName());
                        indexInfoResp.setSCName(indexMsgResp.getSCName());
                        indexInfoResp.setTCName(indexMsgResp.getTCName());
                        indexInfoResp.setVolume(indexMsgResp.getVolume());
                        indexInfoResp.setTurnover(indexMsgResp.getTurnover());
                        indexInfoResp.setLastFig(indexPrice);
                        indexInfoResp.setHighestPrice(indexMsgResp.getHigh());
                        indexInfoResp.setLowestPrice(indexMsgResp.getLow());
                        indexInfoResp.setOpenPrice(indexMsgResp.getOpen());
                        indexInfoResp.setPrevClosePrice(indexMsgResp.getPrevSesClose());
                        indexInfoResp.setPriceChange(indexMsgResp
                                .getNetChgPrevDay());
                        BigDecimal pctDec = new BigDecimal(100);
                        // The percentage from the message is divided by 100, kept to 6 decimals
                        // and rounded HALF_UP, then stored as a string. Example: "1.5" becomes
                        // "0.015000".
                        indexInfoResp.setPricePercentChange(String.valueOf(Utils.parseBigDecimal(indexMsgResp
                                .getNetChgPrevDatPct()).divide(pctDec, 6, RoundingMode.HALF_UP)));
                        indexInfoResp.setW52Height(indexMsgResp.getW52High());
                        indexInfoResp.setW52Low(indexMsgResp.getW52Low());
                        indexInfoResp.setLastUpdate(indexMsgResp.getTime());
                        indexInfoResp.setIsLast(indexMsgResp.isLast());
                        indes.add(indexInfoResp);
                        // The index list is attached only on Success. On failure the listener
                        // receives an MdsIndexResp without indexes set.
                        indexRs.setIndexes(indes);
                    }
                    if (getMsdManager() != null
                            && getMsdManager().getStreamIndexListener() != null) {
                        getMsdManager().getStreamIndexListener()
                                .onStreamingIndexChanged(indexRs);
                    }
                    break;
                // BROKER_QUEUE sets the more-flag, item count and side before the status check, so
                // these are filled even for a failed message.
                case BROKER_QUEUE:
                    MDSBrokerQueueResp brokerQueueResp = (MDSBrokerQueueResp) resp;
                    MdsBrokerQueueResp brokerQueueRs = new MdsBrokerQueueResp();
                    setGenUIModel(brokerQueueResp, brokerQueueRs);
                    brokerQueueRs.setChannel(ServerChannel.MDS);
                    // The more-flag is true only for "Y", in any case. Any other value, including
                    // null, gives false.
                    boolean bFlag = "Y".equalsIgnoreCase(brokerQueueResp.getBqmoreFlag());
                    brokerQueueRs.setBqmoreFlag(bFlag);
                    brokerQueueRs.setItemCount(Utils.parseInt(brokerQueueResp.getItemCount()));
                    String side = brokerQueueResp.getSide();
                    // Only "Bid", in any case, maps to BUY. Every other side value, including
                    // null, maps to SELL.
                    brokerQueueRs.setSide("Bid".equalsIgnoreCase(side)
                            ? Side.BUY : Side.SELL);
                    List<MdsBrokerBidAskQueueResp> bidAskQueue = new ArrayList<>();
                    if (brokerQueueRs.getResponseStatus() == ResponseStatus.Success) {
                        MarketID marketID = toMarketID(brokerQueueResp
                                .getExchangeID());
                        brokerQueueRs.setMarketID(marketID.getCode());
                        brokerQueueRs.setSymbol(formatStockCode(brokerQueueResp
                                        .getSecurityCode(),
                                marketID));
                        // Each item becomes a queue entry tagged with the market code. An empty or
                        // absent item list gives an empty queue.
                        if (!Utils.isNullOrEmpty(brokerQueueResp.getItems())) {
                            for (MDSBrokerQueueItem item : brokerQueueResp.getItems()) {
                                MdsBrokerBidAskQueueResp broker = new MdsBrokerBidAskQueueResp();
                                broker.setMarketCode(marketID.getCode());
                                broker.setItem(item.getItem());
                                broker.setType(item.getType());
                                bidAskQueue.add(broker);
                            }
                        }
                    }
                    brokerQueueRs.setBidAskQueue(bidAskQueue);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamBrokerQueueListener() != null) {
                        getMsdManager().getStreamBrokerQueueListener()
                                .onStreamingBrokerQueueChanged(brokerQueueRs);
                    }
                    break;
                // The three trade message types share one model. TRADE_TICKER and TRADE are typed
                // TradeTicker, and TRADE_LOG is typed TradeTickerLog.
                case TRADE_TICKER:
                case TRADE_LOG:
                case TRADE:
                    MDSTradeTickerResp tradeTickerResp = (MDSTradeTickerResp) resp;
                    MdsTradeTickerResp tradeTickerRs = new MdsTradeTickerResp();
                    MdsQuoteType quoteType = MdsQuoteType.TradeTickerLog;
                    tradeTickerRs.setQuoteType(resp.getMDSMsgType() ==
                            MDSMsgType.TRADE_TICKER || MDSMsgType.TRADE == resp.getMDSMsgType() ?
                            MdsQuoteType.TradeTicker : quoteType);
                    tradeTickerRs.setLast(tradeTickerResp.isLast());
                    setGenUIModel(tradeTickerResp, tradeTickerRs);
                    tradeTickerRs.setChannel(ServerChannel.MDS);
                    if (tradeTickerRs.getResponseStatus() == ResponseStatus.Success) {
                        MarketID marketID = toMarketID(tradeTickerResp
                                .getExchangeID());
                        tradeTickerRs.setMarketID(marketID.getCode());
                        tradeTickerRs.setSymbol(formatStockCode(
                                tradeTickerResp.getSecurityCode(),
                                marketID));
                        tradeTickerRs.setDealType(tradeTickerResp.getDealType());
                        tradeTickerRs.setId(tradeTickerResp.getId());
                        tradeTickerRs.setPrice(Utils.parseBigDecimal(tradeTickerResp.getPrice()));
                        tradeTickerRs.setQuantity(Utils.parseBigDecimal(tradeTickerResp.getQuantity()));
                        Side tmpside = Side.Unknown;
                        // "Ask", in any case, maps to SELL and "Bid" maps to BUY. Any other
                        // direction, including null, is Side.Unknown.
                        tradeTickerRs.setTradeDirection("Ask".equalsIgnoreCase(tradeTickerResp.getTradeDirection())
                                || "Bid".equalsIgnoreCase(tradeTickerResp.getTradeDirection())
                                ? "Ask".equalsIgnoreCase(tradeTickerResp.getTradeDirection())
                                ? Side.SELL : Side.BUY : tmpside);
                        // The trade time is parsed as a number into a Date. Unlike msgTime in the
                        // other branches, there is no empty-value fallback here.
                        tradeTickerRs.setTradeTime(Utils.parseDate(Utils
                                .parseLong(tradeTickerResp.getTradeTime())));
                        tradeTickerRs.setTrdAmendFlag(tradeTickerResp.getTrdAmendFlag());
                        tradeTickerRs.setTrdCancelFlag(tradeTickerResp.getTrdCancelFlag());
                        tradeTickerRs.setTrdType(tradeTickerResp.getTrdType());
                    }
                    // TRADE_LOG records go only to an MdsSnapshotCallback and are never passed to
                    // the streaming ticker listener, because the break skips that dispatch. The
                    // destroy value set here replaces the callback's own isDestroy() result.
                    if (MDSMsgType.TRADE_LOG == resp.getMDSMsgType()) {
                        //成交记录快照：最后一条到达后才释放回调
                        destroy = tradeTickerResp.isLast();
                        if (mvCallback instanceof MdsSnapshotCallback) {
                            ((MdsSnapshotCallback) mvCallback).notifySnapshotTradeTickerLog(tradeTickerRs);
                        }
                        break;
                    }
                    if (getMsdManager() != null
                            && getMsdManager().getStreamTradeTickerListener() != null) {
                        getMsdManager().getStreamTradeTickerListener()
                                .onStreamingTradeTickerChanged(tradeTickerRs);
                    }
                    break;
                // TOP_RANK resolves the category and rank type with Enum.valueOf. An unknown name
                // throws, the outer catch ends processing, and the listener is not called for that
                // message.
                case TOP_RANK:
                    MDSTopRankResp topRankResp = (MDSTopRankResp) resp;
                    MdsTopRankResp topRankRs = new MdsTopRankResp();
                    setGenUIModel(topRankResp, topRankRs);
                    topRankRs.setChannel(ServerChannel.MDS);
                    List<MdsTopRankQuoteLoopResp> lopRs = new ArrayList<>();
                    if (topRankRs.getResponseStatus() == ResponseStatus.Success) {
                        MarketID marketID = toMarketID(
                                topRankResp.getExchangeID());
                        topRankRs.setMarketID(marketID);
                        topRankRs.setTimeStamp(Utils.parseDate(Utils
                                .parseLong(topRankResp.getDateTimestamp())));
                        String productCat = topRankResp.getTopRankCatagory();
                        topRankRs.setProductType(toProductType(MDSTopRankProcduct.valueOf(productCat)));
                        String topRankTypeStr = topRankResp.getTopRankType();
                        topRankRs.setRankType(toRankType(MDSTopRankType.valueOf(topRankTypeStr)));
                        // The "real" text is parsed as a boolean and stored as 1 or 0, both on the
                        // response and on every row.
                        boolean isRealTime = Utils.parseBoolean(topRankResp
                                .getReal());
                        topRankRs.setReal(isRealTime ? 1 : 0);
                        if (topRankResp.getTopRankList() != null) {
                            // Rank numbers start at 1 and follow the order of the message's list.
                            // They are not taken from any field of the message.
                            int i = 1;
                            for (MDSTopRankLoopResp rankLoopResp : topRankResp
                                    .getTopRankList()) {
                                MdsTopRankQuoteLoopResp loopRs = new MdsTopRankQuoteLoopResp();
                                loopRs.setReal(isRealTime ? 1 : 0);
                                loopRs.setTopRankType(toRankType(MDSTopRankType.valueOf(topRankTypeStr)));
                                loopRs.setChange(rankLoopResp.getChange());
                                loopRs.setClosePrice(rankLoopResp.getPrev());
                                loopRs.setHighestPrice(rankLoopResp.getHigh());
                                loopRs.setLowestPrice(rankLoopResp.getLow());
                                loopRs.setPctChange(rankLoopResp
                                        .getChangePercent());
                                loopRs.setKey(rankLoopResp.getKey());
                                loopRs.setPrice(rankLoopResp.getNominal());
                                loopRs.setTurnover(rankLoopResp.getTurnover());
                                loopRs.setVolume(rankLoopResp.getVol());
                                loopRs.setDesp(rankLoopResp
                                        .getDespBy(getLanguage()));
                                loopRs.setENName(rankLoopResp.getENName());
                                loopRs.setSCName(rankLoopResp.getSCName());
                                loopRs.setTCName(rankLoopResp.getTCName());
                                loopRs.setID(formatStockCode(rankLoopResp.getCode(),
                                        toMarketID(rankLoopResp.getExchangeID())));
                                loopRs.setMarketID(toMarketID(
                                        rankLoopResp.getExchangeID()).getCode());
                                //设置排名字段
                                loopRs.setRank(i);
                                lopRs.add(loopRs);
                                i++;
                            }
                        }
                    }
                    topRankRs.setQuotes(lopRs);
                    if (getMsdManager() != null
                            && getMsdManager().getStreamTopRankListener() != null) {
                        getMsdManager().getStreamTopRankListener()
                                .onStreamingTopRankChanged(topRankRs);
                    }
                    break;
                // Unhandled types are only logged. afterReceived still runs for them in the
                // finally block.
                default:
                    Logr.d("##### Undefined streaming Message: " + resp.getMDSMsgType());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("#####stm extract Message:"+e.getMessage());
        } finally {
            // Runs for every message, including failures and unknown types, so the request id's
            // callback is always released or kept according to destroy.
            afterReceived(reqId, destroy);
        }
    }

    @Override
    public String getSessionID() {
        // Returns the manager's session id, not the sessionId field this class maintains.
        return getMsdManager().getSessionID();
    }


    @Override
    public void init() {
        // The cache setting is read once, here, before the base init. Later changes take effect
        // only after init runs again, and initStreamCache also checks this value.
        this.streamCacheEnabled = getStreamCacheEnable();
        super.init();
        // The listener is installed after super.init(). Every raw websocket event for this channel
        // then passes through onMessageReceive.
        setStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int status, String message) {
                // Any callback, whatever its status, marks initialisation as complete.
                mvInitCompleted = true;
                // Status 200 carries a data frame. It is buffered when caching is enabled and
                // published directly otherwise.
                if (200 == status) {
                    if (streamCacheEnabled)
                        cacheStreamMessage(message);
                    else
                        extractJsonMessage(message);
                } else if (3 == status) {
                    Logr.d(String.format("(%s)Websocket(%s) send fail req (%s):", getCnnManagerName(), mvCnnChannel.getCode(), message));
                    try {
                        JSONObject ivObj = new JSONObject(message);
                        String reqId = JsonUtils.getStr(ivObj, "reqId");
                        String msgType = JsonUtils.getStr(ivObj, "msgType");
                        // When a msgTypes array exists, its first element replaces msgType. An
                        // empty array makes getString(0) throw JSONException, which is caught, and
                        // no error response is produced.
                        if (ivObj.has("msgTypes")) {
                            JSONArray msgTypes = JsonUtils.string2JsonArray(ivObj, "msgTypes");
                            if (msgTypes != null) {
                                msgType = msgTypes.getString(0);
                            }
                        }
                        String resp = genBaseError(msgType, reqId);
                        extractJsonMessage(resp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (500 == status || 501 == status || 400 == status || 0 == status
                        || 300 == status) {
                    // Only 500, 501 and 400 drop the local session id. Statuses 0 and 300 keep it.
                    if (500 == status || 501 == status || 400 == status)
                        sessionId = "";
                    Logr.d("Websocket connect channel :" +
                            mvCnnChannel.getCode());
                    MdsCallback callback = getServiceStatusCallback();
                    if (callback != null) {
                        ConnectedResp rs = new ConnectedResp();
                        rs.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        rs.setCnnName(mvCnnChannel.getCode());
                        rs.setCnnManagerName(getCnnManagerName());
                        rs.setConnected(isConnected());
                        rs.setStatus(status);
                        callback.notifyConnected(rs);

                    }
                    // For status 300 with stored credentials and no active login, this branch only
                    // logs; no login request is sent from here.
                    if (300 == status && !isLogin() && !Utils.isNullOrEmpty(mvAcc)
                            && !Utils.isNullOrEmpty(mvPassword)) {
                        Logr.d(String.format("********mds(%s) relogin by connected",
                                mvCnnChannel.getCode()));
                    }
                }
            }
        });
    }

    @Override
    public void initStreamCache(boolean flag) {
        // With flag true, the drain timers restart only if caching was enabled at init. Stopping
        // comes first because cancelled or already scheduled TimerTasks cannot be scheduled again.
        if (flag) {
            if (this.streamCacheEnabled) {
                stopTakeoutTimers();
                startTakeoutTimers();
            }
        } else {
            //清空
            primaryCache.clear();
            secondaryCache.clear();
            stopTakeoutTimers();
        }
    }


    @Override
    public void logon(String loginId, String password, String deviceID,
                      String pushRefId, String extSess, String email, boolean isPrimary, MdsCallback callback) {
        // Credentials and session values are stored before sendLogin, which reads mvAcc and
        // extSess. An empty loginId or extSess means no request is sent.
        this.mvAcc = loginId;
        this.mvPassword = password;
        this.mvDeviceID = deviceID;
        this.mvPushRefID = pushRefId;
        this.extSess = extSess;
        this.mvEmail = email;
        sendLogin(callback);
    }

    @Override
    public void logout() {
        // Local session state is cleared before the base logout runs.
        this.sessionId = "";
        this.extSess = "";
        super.logout();
    }

    @Override
    public void updateStreamCache(MarketID mid, List<String> items) {

    }

    @Override
    public void updateStreamCache(MarketID mid, String item) {

    }

    @Override
    public void onMessageDeliver(int status, String json) {
        // The status argument is ignored. The JSON always bypasses the stream cache and is
        // published directly.
        extractJsonMessage(json);
    }

    @Override
    public void reConnected() {
        // Reconnection is reported for the Main channel only.
        notifyDeliverReConnect(MdsCnnChannel.Main);
    }

}

/*
 * Turns JSON market-data messages from a websocket connection into UI response models and hands
 * each one to the listener registered under the message's request id. Frames reach extractMessage
 * through extractJsonMessage, either from the status listener installed in init or from
 * onMessageDeliver. A switch on the message type fills a UI model and then picks a delivery path
 * from the listener's runtime type: a snapshot callback, a streaming listener, or a listener held
 * by the manager; the finally block reports every message to afterReceived. Login state is kept in
 * extSess and sessionId: logon stores the credentials and sends LOGIN, a successful LOGIN reply
 * sets the session id, and "401" replies, websocket statuses 500, 501 and 400, and logout clear
 * it. On status 300, cached requests that have not expired are resent.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsCacheMessage;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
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
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageNewsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMoneyFlowListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCASResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCurrencyRateResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPOSResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPriceAlertListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgQuoteMeterResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgVCMResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceAlertRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesAHResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSymbolResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeDistributionResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.POSInfoResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;

/**
 * Reads and writes inherited MdsProcessor state directly: the account, device, push and email
 * fields, the request-id keyed mvSnapshotCallbacks map, the mvCacheSentMessage resend cache and
 * mvCnnChannel, which names the connection in logs and status models.
 */
public class MdsSTSCnProcessor extends MdsProcessor {
    /**
     * External session value given to logon. sendLogin returns without sending while it is null or
     * empty, and logout resets it to an empty string, so another logon with a new value is needed
     * before a LOGIN request can go out again.
     */
    private String extSess;
    /**
     * Session id taken from the last successful LOGIN reply. It is cleared at the start of each
     * login attempt, on an MDS_RESP with return code "401", on websocket status 500, 501 or 400,
     * and on logout. getSessionID does not read this field; it asks the manager.
     */
    private String sessionId = "";

    /**
     * Only passes the configuration to the base class; the websocket status handling is installed
     * separately, in init.
     */
    public MdsSTSCnProcessor(MdsCnnProcessorInfo mvMdsCnnProcessorInfo) {
        super(mvMdsCnnProcessorInfo);
    }

    /**
     * Builds and sends the LOGIN request from the fields stored by logon. If the account or
     * extSess is null or empty it returns at once, and the callback is never notified of that. The
     * reply comes back through extractMessage under the LOGIN case, which stores the new session
     * id.
     */
    private void sendLogin(MdsCallback callback) {
        if (Utils.isNullOrEmpty(mvAcc) || Utils.isNullOrEmpty(extSess)) {
            return;
        }
        // Cleared before sending, so a failed or unanswered login leaves no earlier session id in
        // place; only a successful LOGIN reply sets it again.
        sessionId = "";
        MDSMessageLoginReq loginReq = new MDSMessageLoginReq();
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
        loginData.setToken(genToken(mvAcc));
        loginData.setPushId(mvDeviceID);
        loginData.setDevice("Android");
        loginData.setPushRefId(mvPushRefID);
        // Email is optional: it is only copied into the request when it is non-empty, so the email
        // field of the request stays at its default otherwise.
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        loginData.setEntity(mvConnectionInfo.getEntityID());
        // Entity and passcode both carry the connection's entity ID; no separate passcode value is
        // read here.
        loginData.setPasscode(mvConnectionInfo.getEntityID());
        loginData.setExtSess(extSess);
        // The language code of the current language is sent lower-cased, for example "EN" would be
        // sent as "en".
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        loginReq.setLoginData(loginData);
        loginReq.setID(mvAcc);
        loginReq.setMsgType(MDSMsgType.LOGIN.name());
        sendMessage(loginReq, callback);
    }

    /**
     * Converts one trade-distribution bucket into a UI item. A null bucket gives an item with
     * turnover and volume both set to zero, so TRADE_DISTRIBUTION always gets a full set of items
     * even when the server omits a bucket.
     */
    private MdsBullBearItemResp toBullBearItem(MDSBullBearQueueItemResp item) {
        MdsBullBearItemResp resp = new MdsBullBearItemResp();
        resp.setTurnover(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getTurnover()));
        resp.setVol(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getVol()));
        return resp;
    }

    /**
     * Central dispatcher for every parsed message. It looks up the listener by request id, maps
     * the payload into the matching UI model, and delivers it based on the listener's type.
     * setGenUIModel is called first in each case, and the payload fields are only copied when it
     * reports Success, so failure replies still reach listeners with their status but few filled
     * fields. Any exception is logged and swallowed, and afterReceived runs in every case.
     */
    @Override
    protected void extractMessage(MDSMessageBaseResp message) {
        // Defaults chosen so that the finally block has usable values even when reading the
        // request id throws, for example on a null message: then afterReceived gets "" and true.
        String reqId = "";
        boolean mvIsLast = true;
        try {
            reqId = message.getReqId();
            // A listener may be a snapshot callback, a streaming listener or a plain MdsCallback;
            // the cases below use instanceof or casts to choose among them. When no listener is
            // registered, mvIsLast stays true.
            MdsListener callback = mvSnapshotCallbacks.get(reqId);
            if (callback != null) {
                // isDestroy of the listener sets the default completion flag; some cases override
                // it below with the message's own isLast or with false.
                mvIsLast = callback.isDestroy();
            }
            switch (message.getMDSMsgType()) {
                case MDS_RESP: {
                    MDSSessionMessageResp resp = (MDSSessionMessageResp) message;
                    setGenUIModel(resp, new UIModelBase());
                    // A return code of "401" drops the session id. When account, push ref and
                    // device IDs are all present this only logs the relogin event; no LOGIN
                    // request is sent from here.
                    boolean relogin = "401".equals(resp.getRtnCode());
                    if (relogin) {
                        sessionId = "";
                        if (!Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPushRefID) && !Utils.isNullOrEmpty(mvDeviceID)) {
                            Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
                        }
                    }
                    // This runs for any MDS_RESP whose request maps to an MdsCallback, whatever
                    // its return code, and reports a TimeOut status with this connection's code
                    // and manager name rather than the server's reply.
                    if (callback != null && callback instanceof MdsCallback) {
                        Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));
                        UIModelBase uiMessage = new UIModelBase();
                        uiMessage.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
                        uiMessage.setCnnName(mvCnnChannel.getCode());
                        uiMessage.setCnnManagerName(getCnnManagerName());
                        ((MdsCallback) callback).notifyTimeout(uiMessage);
                    }
                    break;
                }
                case LOGIN: {
                    MDSMessageLoginResp loginResp = (MDSMessageLoginResp) message;
                    LoginResp uiLoginResp = new LoginResp();
                    setGenUIModel(loginResp, uiLoginResp);
                    // The session id is taken only when the status is Success and a detail object
                    // exists; otherwise the UI model is sent without a session id and the field
                    // stays empty as sendLogin left it.
                    if (uiLoginResp.getResponseStatus() == ResponseStatus.Success && loginResp.getDetail() != null) {
                        uiLoginResp.setSessionID(loginResp.getDetail().getData());
                        sessionId = loginResp.getDetail().getData();
                    }
                    // The cast assumes the listener registered for a LOGIN request is an
                    // MdsCallback; any other type throws ClassCastException, which the outer catch
                    // logs before afterReceived runs.
                    if (callback != null) {
                        ((MdsCallback) callback).notifyLogin(uiLoginResp);
                    }
                    break;
                }
                case CURRENCY_RATE: {
                    MDSMsgCurrencyRateResp content = (MDSMsgCurrencyRateResp) message;
                    MdsCurrencyRateResp resp = new MdsCurrencyRateResp();
                    setGenUIModel(content, resp);
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        resp.setCurrencyCode(content.getCurrencyCode());
                        resp.setCurrencyFactor(Utils.parseBigDecimal(content.getCurrencyFactor()));
                        resp.setCurrencyRate(Utils.parseBigDecimal(content.getCurrencyRate()));
                    }
                    // The cast expects a snapshot callback for currency-rate requests; a null
                    // listener passes the cast and is then skipped by the null check.
                    MdsSnapshotCallback listener = (MdsSnapshotCallback) callback;
                    if (listener != null) {
                        listener.notifyCurrencyRate(resp);
                    }
                    break;
                }
                case HISTORICAL_DATA: {
                    MDSChartHistoryResp content = (MDSChartHistoryResp) message;
                    MdsQuoteChartResp resp = new MdsQuoteChartResp();
                    setGenUIModel(content, resp);
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        // Symbol and market both derive from the exchange ID; formatStockCode
                        // receives the mapped MarketID so the code is formatted for that market.
                        resp.setSymbol(formatStockCode(content.getCode(), toMarketID(content.getExchangeID())));
                        resp.setMarketID(toMarketID(content.getExchangeID()));
                        resp.setChartDataArr(content.getPoints().getDatas());
                        resp.setChartType(ChartType.getChartType(content.getPeriod()));
                        // The chart points are serialised with the shared JSON mapper and wrapped
                        // as {"data":[...]}. An empty point list gives exactly {"data":[]}, which
                        // is stored as null so that consumers see no chart data rather than an
                        // empty array; two points would give {"data":[[...],[...]]} and be kept.
                        String json = MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(content.getPoints().getDatas());
                        json = "{\"data\":" + json + "}";
                        resp.setChartData(json.equals("{\"data\":[]}") ? null : json);
                    }
                    if (callback != null) {
                        if (callback instanceof MdsSnapshotCallback) {
                            MdsSnapshotCallback snapshotCallback = (MdsSnapshotCallback) callback;
                            // A non-empty param on the snapshot callback overrides the chart type
                            // from the message period, so the type follows the one the request was
                            // made with.
                            if (!Utils.isNullOrEmpty(snapshotCallback.getParam())) {
                                resp.setChartType(ChartType.getChartType(snapshotCallback.getParam()));
                            }
                            snapshotCallback.notifySnapshotChart(resp);
                        } else if (callback instanceof MdsStreamChartListener) {
                            ((MdsStreamChartListener) callback).onStreamingChartChanged(resp);
                        }
                    }
                    break;
                }
                case SIMPLE_PRICE_INFO:
                case SIMPLE_PRICE_DELAY: {
                    MDSSimplePriceInfoResp content = (MDSSimplePriceInfoResp) message;
                    MdsQuotesResp resp = new MdsQuotesResp();
                    setGenUIModel(content, resp);
                    resp.setChannel(ServerChannel.MDS);
                    // The real flag arrives as text and is stored as 1 or 0, both on the response
                    // and, on success, on the quote item.
                    int mvIsReal = Utils.parseBoolean(content.getReal()) ? 1 : 0;
                    resp.setReal(mvIsReal);
                    // The response time stamp is the device's current time at parse, not the
                    // server's time.
                    resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> list = new ArrayList<>();
                    MdsQuoteInfoResp quoteInfoResp = new MdsQuoteInfoResp();
                    quoteInfoResp.setQuoteType(MdsQuoteType.SimplePrice);
                    // On failure the list still holds one quote item with only its quote type set,
                    // so listeners always get exactly one entry for a simple-price message.
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        quoteInfoResp.setReal(mvIsReal);
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(content.getDateTimestamp()));
                        quoteInfoResp.setLastUpdate(lastUpdate);
                        quoteInfoResp.setMarketID(toMarketID(content.getExchangeID()).getCode());
                        quoteInfoResp.setSymbol(formatStockCode(content.getCode(), toMarketID(content.getExchangeID())));
                        // The trade date for this market is updated from the quote's own time
                        // stamp before any listener is called.
                        updateQuoteTradeDate(quoteInfoResp.getMarketID(), lastUpdate);
                        quoteInfoResp.setDesc(content.getDespBy(getLanguage()));
                        quoteInfoResp.setENName(Utils.trim(content.getENName()));
                        quoteInfoResp.setSCName(Utils.trim(content.getSCName()));
                        quoteInfoResp.setTCName(Utils.trim(content.getTCName()));
                        quoteInfoResp.setTradeStatus(MarketTradeStatus.getTradeStatusBy(content.getStatus()));
                        String lastPrice = content.getLast();
                        // A last price equal to zero is replaced by the previous close. For
                        // example last "0" with prevClose "12.34" shows 12.34; last "12.50" is
                        // kept as is.
                        if (BigDecimal.ZERO.compareTo(Utils.parseBigDecimal(content.getLast())) == 0) {
                            lastPrice = content.getPrevClose();
                        }
                        quoteInfoResp.setLastPrice(lastPrice);
                        quoteInfoResp.setPrevClosePrice(content.getPrevClose());
                        quoteInfoResp.setTurnover(content.getTurnover());
                        // Best ask and best bid are each optional; when one is missing its price
                        // and quantity setters are not called and stay at the item's defaults.
                        if (content.getBestAsk() != null) {
                            quoteInfoResp.setAskPrice(Utils.parseBigDecimal(content.getBestAsk().getPrice()));
                            quoteInfoResp.setAskQty(Utils.parseBigDecimal(content.getBestAsk().getQty()));
                        }
                        if (content.getBestBid() != null) {
                            quoteInfoResp.setBidPrice(Utils.parseBigDecimal(content.getBestBid().getPrice()));
                            quoteInfoResp.setBidQty(Utils.parseBigDecimal(content.getBestBid().getQty()));
                        }
                        quoteInfoResp.setSymbolType(SymbolType.Stock);
                        quoteInfoResp.setIsLast(content.isLast());
                    }
                    list.add(quoteInfoResp);
                    resp.setQuote(list);
                    if (callback != null) {
                        if (callback instanceof MdsSnapshotCallback) {
                            ((MdsSnapshotCallback) callback).notifySnapshotQuotes(resp);
                        } else if (callback instanceof MdsStreamQuotesListener) {
                            ((MdsStreamQuotesListener) callback).onStreamingQuotesChanged(resp);
                        }
                    }
                    // The message's own isLast replaces the listener-based default, so
                    // afterReceived learns from the server whether more quotes follow for this
                    // request.
                    mvIsLast = content.isLast();
                    break;
                }
                case DETAIL_PRICE_INFO:
                case DETAIL_PRICE_LV2:
                case DETAIL_PRICE_LV3: {
                    MDSPriceInfoDetailResp content = (MDSPriceInfoDetailResp) message;
                    MdsQuoteResp resp = new MdsQuoteResp();
                    setGenUIModel(content, resp);
                    resp.setChannel(ServerChannel.MDS);
                    resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp quoteInfoResp = new MdsQuoteInfoResp();
                    quoteInfoResp.setQuoteType(MdsQuoteType.Snapshot);
                    // The detail block below fills the full quote; it runs only on Success,
                    // otherwise the quote carries only its Snapshot quote type.
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        SymbolType.Stock.getValue3();
                        String lastPrice = content.getLast();
                        if (BigDecimal.ZERO.compareTo(Utils.parseBigDecimal(content.getLast())) == 0) {
                            lastPrice = content.getPrevClose();
                        }
                        resp.setReal(content.getReal());
                        quoteInfoResp.setRefreshLastUpdate(true);
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(content.getDateTimestamp()));
                        quoteInfoResp.setLastUpdate(lastUpdate);
                        quoteInfoResp.setReal(content.getReal());
                        quoteInfoResp.setType(content.getType());
                        quoteInfoResp.setLevel(content.getLevel());
                        quoteInfoResp.setMarketID(toMarketID(content.getExchangeID()).getCode());
                        updateQuoteTradeDate(quoteInfoResp.getMarketID(), lastUpdate);
                        quoteInfoResp.setSymbol(formatStockCode(content.getCode(), toMarketID(content.getExchangeID())));
                        quoteInfoResp.setDesc(content.getDespBy(getLanguage()));
                        quoteInfoResp.setLotSize(content.getLotSize());
                        quoteInfoResp.setTradeStatus(MarketTradeStatus.getTradeStatusBy(content.getStatus()));
                        quoteInfoResp.setLastPrice(lastPrice);
                        quoteInfoResp.setLowestPrice(content.getLow());
                        quoteInfoResp.setHighestPrice(content.getHigh());
                        quoteInfoResp.setWeekHigh52W(content.getW52High());
                        quoteInfoResp.setWeekLow52W(content.getW52Low());
                        quoteInfoResp.setOpenPrice(Utils.parseBigDecimal(content.getOpen()));
                        quoteInfoResp.setPrevClosePrice(content.getPrevClose());
                        quoteInfoResp.setVolume(content.getVol());
                        quoteInfoResp.setVolumeRate(Utils.parseBigDecimal(content.getVolumeRate()));
                        quoteInfoResp.setTurnover(content.getTurnover());
                        quoteInfoResp.setTurnoverRate(Utils.parseBigDecimal(content.getTurnoverRate()));
                        quoteInfoResp.setMinPriceDiff(Utils.parseBigDecimal(content.getMinPriceDiff()));
                        quoteInfoResp.setRateRatio(content.getRateRatio());
                        // One count, from getMaxQueueCount over both lists, is passed for both the
                        // bid and the ask queue, so the two sides are generated with the same
                        // length value.
                        int mvCount = getMaxQueueCount(content.getBidList(), content.getAskList());
                        quoteInfoResp.setBidQueue(genBidAskQueue(content.getBidList(), mvCount));
                        quoteInfoResp.setAskQueue(genBidAskQueue(content.getAskList(), mvCount));
                        quoteInfoResp.setSCName(Utils.trim(content.getSCName()));
                        quoteInfoResp.setTCName(Utils.trim(content.getTCName()));
                        quoteInfoResp.setENName(Utils.trim(content.getENName()));
                        // The server's trading status text must match a TradingSecSessionStatus
                        // constant name exactly. An unknown name or null makes Enum.valueOf throw;
                        // the stack trace is printed and the status stays UnKnown, so one bad
                        // value does not abort the quote.
                        TradingSecSessionStatus status = TradingSecSessionStatus.UnKnown;
                        try {
                            status = Enum.valueOf(TradingSecSessionStatus.class, content.getTradingStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        quoteInfoResp.setTradingSecStatus(status);
                        quoteInfoResp.setIsCAS(content.getIsCAS());
                        quoteInfoResp.setIsVCM(content.getIsVCM());
                        quoteInfoResp.setIsPOS(content.getIsPOS());
                        // IEP and IEV are set in three passes: the top-level values first, then
                        // the CAS block, then the POS block. A later non-empty value overwrites an
                        // earlier one and an empty one never does. For example top-level IEP
                        // "10.0", CAS IEP "10.2" and POS IEP "" end as 10.2.
                        String cas_iep = content.getIEP();
                        if (!Utils.isNullOrEmpty(cas_iep)) {
                            quoteInfoResp.setIEP(cas_iep);
                        }
                        String cas_iev = content.getIEV();
                        if (!Utils.isNullOrEmpty(cas_iev)) {
                            quoteInfoResp.setIEV(cas_iev);
                        }
                        // CAS info is attached only when the CAS block is present; reference,
                        // bounds and order imbalance are copied as strings.
                        MDSMsgCASResp cas = content.getCAS();
                        if (cas != null) {
                            cas_iep = cas.getIEP();
                            if (!Utils.isNullOrEmpty(cas_iep)) {
                                quoteInfoResp.setIEP(cas_iep);
                            }
                            cas_iev = cas.getIEV();
                            if (!Utils.isNullOrEmpty(cas_iev)) {
                                quoteInfoResp.setIEV(cas_iev);
                            }
                            CASInfoResp casInfoResp = new CASInfoResp();
                            casInfoResp.setReferencePrice(cas.getRef());
                            casInfoResp.setLowerPrice(cas.getLower());
                            casInfoResp.setUpperPrice(cas.getUpper());
                            casInfoResp.setOrderImbalanceDirection(cas.getImbDir());
                            casInfoResp.setOrderImbalanceQuantity(cas.getImbQty());
                            quoteInfoResp.setCASInfo(casInfoResp);
                        }

                        // The VCM block is read through content.getVCM() again for each field; it
                        // is the same object as mvcm, already checked for null.
                        MDSMsgVCMResp mvcm = content.getVCM();
                        if (mvcm != null) {
                            VCMInfoResp vcmInfoResp = new VCMInfoResp();
                            vcmInfoResp.setVCMReferencePrice(content.getVCM().getRef());
                            vcmInfoResp.setVCMLowerPrice(content.getVCM().getLower());
                            vcmInfoResp.setVCMUpperPrice(content.getVCM().getUpper());
                            vcmInfoResp.setCoolingOffStartTime(content.getVCM().getCoStime());
                            vcmInfoResp.setCoolingOffEndTime(content.getVCM().getCoEtime());
                            quoteInfoResp.setVCMInfoResp(vcmInfoResp);
                        }
                        MDSMsgPOSResp pos = content.getPOS();
                        if (pos != null) {
                            cas_iep = pos.getIEP();
                            if (!Utils.isNullOrEmpty(cas_iep)) {
                                quoteInfoResp.setIEP(cas_iep);
                            }
                            cas_iev = pos.getIEV();
                            if (!Utils.isNullOrEmpty(cas_iev)) {
                                quoteInfoResp.setIEV(cas_iev);
                            }
                            POSInfoResp posInfoResp = new POSInfoResp();
                            posInfoResp.setBuyLowerPrice(pos.getBuyLower());
                            posInfoResp.setBuyUpperPrice(pos.getBuyUpper());
                            posInfoResp.setSellLowerPrice(pos.getSellLower());
                            posInfoResp.setSellUpperPrice(pos.getSellUpper());
                            posInfoResp.setReferencePrice(pos.getRef());
                            posInfoResp.setOrderImbalanceDirection(pos.getImbDir());
                            posInfoResp.setOrderImbalanceQuantity(pos.getImbQty());
                            // The POS upper and lower bounds come from buyUpper and sellLower
                            // only, whichever is larger or smaller. For example buyUpper "10.5"
                            // and sellLower "10.2" give upper "10.5" and lower "10.2"; the values
                            // are formatted from doubles, so "10" becomes "10.0".
                            double upper = Math.max(Utils.parseDouble(pos.getBuyUpper()), Utils.parseDouble(pos.getSellLower()));
                            double lower = Math.min(Utils.parseDouble(pos.getBuyUpper()), Utils.parseDouble(pos.getSellLower()));
                            posInfoResp.setUpperPrice(String.valueOf(upper));
                            posInfoResp.setLowerPrice(String.valueOf(lower));
                            quoteInfoResp.setPOSInfoResp(posInfoResp);
                        }

                        // Financial data is copied only when present; only the market
                        // capitalisation is converted to a decimal, the other fields stay as
                        // strings.
                        if (content.getFinancialData() != null) {
                            MDSMsgFinancialInfoResp msgFinancialInfo = content.getFinancialData();
                            MdsFinancialDataInfoResp financialDataInfoResp = new MdsFinancialDataInfoResp();
                            financialDataInfoResp.setMa20(msgFinancialInfo.getMa20());
                            financialDataInfoResp.setMarketCapitalization(Utils.parseBigDecimal(msgFinancialInfo.getMarketCapitalization()));
                            financialDataInfoResp.setMa10(msgFinancialInfo.getMa10());
                            financialDataInfoResp.setPeratio(msgFinancialInfo.getPeRatio());
                            financialDataInfoResp.setW52Low(msgFinancialInfo.getW52Low());
                            financialDataInfoResp.setW52High(msgFinancialInfo.getW52High());
                            financialDataInfoResp.setDividendYield(msgFinancialInfo.getDividendYield());
                            financialDataInfoResp.setMa50(msgFinancialInfo.getMa50());
                            financialDataInfoResp.setEarnPerShare(msgFinancialInfo.getEarnPerShare());
                            financialDataInfoResp.setPbratio(msgFinancialInfo.getPbRatio());
                            financialDataInfoResp.setMonthHigh(msgFinancialInfo.getMonthHigh());
                            financialDataInfoResp.setMonthLow(msgFinancialInfo.getMonthLow());
                            quoteInfoResp.setFinancialData(financialDataInfoResp);
                        }

                        // Broker bid and ask queues are built only when the server sends non-empty
                        // lists, and each entry is tagged with the quote's market code; otherwise
                        // the queue setters are not called.
                        if (!Utils.isNullOrEmpty(content.getBrokerBids())) {
                            List<MdsBrokerBidAskQueueResp> bidBrokerQueue = new ArrayList<>();
                            for (MDSBrokerQueueItem item : content.getBrokerBids()) {
                                MdsBrokerBidAskQueueResp brokerQueueResp = new MdsBrokerBidAskQueueResp();
                                brokerQueueResp.setMarketCode(quoteInfoResp.getMarketID().getCode());
                                brokerQueueResp.setItem(item.getItem());
                                brokerQueueResp.setType(item.getType());
                                bidBrokerQueue.add(brokerQueueResp);
                            }
                            quoteInfoResp.setBidBrokerQueue(bidBrokerQueue);
                        }
                        if (!Utils.isNullOrEmpty(content.getBrokerAsks())) {
                            List<MdsBrokerBidAskQueueResp> askBrokerQueue = new ArrayList<>();
                            for (MDSBrokerQueueItem item : content.getBrokerAsks()) {
                                MdsBrokerBidAskQueueResp brokerQueueResp = new MdsBrokerBidAskQueueResp();
                                brokerQueueResp.setMarketCode(quoteInfoResp.getMarketID().getCode());
                                brokerQueueResp.setItem(item.getItem());
                                brokerQueueResp.setType(item.getType());
                                askBrokerQueue.add(brokerQueueResp);
                            }
                            quoteInfoResp.setAskBrokerQueue(askBrokerQueue);
                        }
                        // type starts as the quote's own type and is replaced by the derivative
                        // type when that is non-empty; subType comes only from the derivative
                        // block and stays "" without one. Both feed the symbol classification
                        // below.
                        String type = quoteInfoResp.getType();
                        String subType = "";
                        if (content.getRelativesInfo() != null) {
                            MDSRelativesResp relativesInfo = content.getRelativesInfo();
                            MdsRelativesResp relativesResp = new MdsRelativesResp();
                            if (relativesInfo.getAH() != null) {
                                MDSRelativesAHResp ah_Resp = relativesInfo.getAH();
                                if (ah_Resp.getSymbol() != null) {
                                    MDSSymbolResp symbolResp = ah_Resp.getSymbol();
                                    relativesResp.setAHMarket(toMarketID(symbolResp.getExchangeID()).getCode());
                                    relativesResp.setAHCode(formatStockCode(symbolResp.getKey(), toMarketID(symbolResp.getExchangeID())));
                                }
                            }
                            // The four HK, SH and SZ relatives are flagged by presence alone: an
                            // empty MdsRelativesStockResp is set for each one present, and any of
                            // them marks the quote as stock connect.
                            boolean isStockConnect = false;
                            if (relativesInfo.getRelativesHKSH() != null) {
                                relativesResp.setRelativesHKSH(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }
                            if (relativesInfo.getRelativesHKSZ() != null) {
                                relativesResp.setRelativesHKSZ(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }
                            if (relativesInfo.getRelativesSHHK() != null) {
                                relativesResp.setRelativesSHHK(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }
                            if (relativesInfo.getRelativesSZHK() != null) {
                                relativesResp.setRelativesSZHK(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }
                            // The ADR relative needs both the block and its symbol; only then are
                            // its market and formatted code filled in.
                            if (relativesInfo.getRelativesADR() != null && relativesInfo.getRelativesADR().getSymbol() != null) {
                                MDSSymbolResp symbolResp = relativesInfo.getRelativesADR().getSymbol();
                                MdsRelativesStockResp stockResp = new MdsRelativesStockResp();
                                stockResp.setRelativeMarketID(toMarketID(symbolResp.getExchangeID()).getCode());
                                stockResp.setRelativeSymbol(formatStockCode(symbolResp.getKey(), toMarketID(symbolResp.getExchangeID())));
                                relativesResp.setRelativesADR(stockResp);
                            }
                            quoteInfoResp.setIsStockConnect(isStockConnect);
                            quoteInfoResp.setRelativesResp(relativesResp);
                        }

                        // Derivative dates arrive as numeric text and go through parseLong then
                        // parseDate; numeric fields become decimals, and underlying and issuer are
                        // picked by the current language.
                        if (content.getDerivativeInfo() != null) {
                            MDSMsgDerivativeResp derivativeInfo = content.getDerivativeInfo();
                            DerivativeResp derivativeResp = new DerivativeResp();
                            derivativeResp.setAmplitudeExp(derivativeInfo.getAmplitudeExp());
                            derivativeResp.setCall(Utils.parseBigDecimal(derivativeInfo.getCall()));
                            derivativeResp.setExpDate(Utils.parseDate(Utils.parseLong(derivativeInfo.getExpDate())));
                            derivativeResp.setLastDate(Utils.parseDate(Utils.parseLong(derivativeInfo.getLastDate())));
                            derivativeResp.setLeverRatio(Utils.parseBigDecimal(derivativeInfo.getLeverRatio()));
                            derivativeResp.setPremium(Utils.parseBigDecimal(derivativeInfo.getPremium()));
                            derivativeResp.setStreetRatio(Utils.parseBigDecimal(derivativeInfo.getStreetRatio()));
                            derivativeResp.setStreetVol(Utils.parseBigDecimal(derivativeInfo.getStreetVol()));
                            derivativeResp.setStrike(Utils.parseBigDecimal(derivativeInfo.getStrike()));
                            derivativeResp.setLowerStrike(Utils.parseBigDecimal(derivativeInfo.getLowerStrike()));
                            derivativeResp.setStrikeRatio(Utils.parseBigDecimal(derivativeInfo.getStrikeRatio()));
                            derivativeResp.setITRPayment(Utils.parseBigDecimal(derivativeInfo.getITRPayment()));
                            derivativeResp.setOTRPayment(Utils.parseBigDecimal(derivativeInfo.getOTRPayment()));
                            derivativeResp.setSubType(derivativeInfo.getSubType());
                            derivativeResp.setType(derivativeInfo.getType());
                            derivativeResp.setUnderlyingType(derivativeInfo.getUnderlyingType());
                            derivativeResp.setUnderlyingMarket(toMarketID(derivativeInfo.getExchangeID()).getCode());
                            derivativeResp.setUnderlyingCode(formatStockCode(derivativeInfo.getUnderlyingCode(), toMarketID(derivativeInfo.getExchangeID())));
                            derivativeResp.setUnderlying(derivativeInfo.getUnderlying(getLanguage()));
                            derivativeResp.setIssuer(derivativeInfo.getIssuer(getLanguage()));
                            derivativeResp.setListingDate(Utils.parseDate(Utils.parseLong(derivativeInfo.getListingDate())));
                            derivativeResp.setMoneyness(Utils.parseBigDecimal(derivativeInfo.getMoneyness()));
                            derivativeResp.setBreakEven(Utils.parseBigDecimal(derivativeInfo.getBreakEven()));
                            derivativeResp.setToCall(Utils.parseBigDecimal(derivativeInfo.getToCall()));
                            derivativeResp.setEntitleRatio(Utils.parseBigDecimal(derivativeInfo.getEntitleRatio()));
                            derivativeResp.setDelta(Utils.parseBigDecimal(derivativeInfo.getDelta()));
                            derivativeResp.setEffLeverRatio(Utils.parseBigDecimal(derivativeInfo.getEffLeverRatio()));
                            // The derivative type, when present, takes precedence over the quote
                            // type for classification.
                            if (!Utils.isNullOrEmpty(derivativeResp.getType())) {
                                type = derivativeResp.getType();
                            }
                            subType = derivativeResp.getSubType();
                            quoteInfoResp.setDerivativeResp(derivativeResp);
                        }

                        // Classification order is DW, CBBC, Warrant, ETF, then Stock as fallback.
                        // For example type equal to the CBBC value and subType equal to the
                        // CBBCBullish sub-type gives CBBC with CBBCBullish. A DW or CBBC whose
                        // subType matches neither direction gets its symbol type but no bull or
                        // bear type.
                        if (SymbolType.DW.getValue3().equals(type)) {
                            quoteInfoResp.setSymbolType(SymbolType.DW);
                            if (WarrantBullBearType.DWBearish.getSubType().equals(subType)) {
                                quoteInfoResp.setBullBearType(WarrantBullBearType.DWBearish);
                            } else if (WarrantBullBearType.DWBullish.getSubType().equals(subType)) {
                                quoteInfoResp.setBullBearType(WarrantBullBearType.DWBullish);
                            }
                        } else if (SymbolType.CBBC.getValue3().equals(type)) {
                            quoteInfoResp.setSymbolType(SymbolType.CBBC);
                            if (WarrantBullBearType.CBBCBearish.getSubType().equals(subType)) {
                                quoteInfoResp.setBullBearType(WarrantBullBearType.CBBCBearish);
                            } else if (WarrantBullBearType.CBBCBullish.getSubType().equals(subType)) {
                                quoteInfoResp.setBullBearType(WarrantBullBearType.CBBCBullish);
                            }
                        } else if (SymbolType.Warrant.getValue3().equals(type)) {
                            quoteInfoResp.setSymbolType(SymbolType.Warrant);
                            quoteInfoResp.setBullBearType(WarrantBullBearType.InlineWarrant);
                        } else if (SymbolType.ETF.getValue3().equals(type)) {
                            quoteInfoResp.setSymbolType(SymbolType.ETF);
                        } else {
                            quoteInfoResp.setSymbolType(SymbolType.Stock);
                        }
                    }
                    // The quote is attached even on failure, so listeners always receive a quote
                    // object, possibly almost empty.
                    resp.setQuote(quoteInfoResp);

                    // Snapshot callbacks get notifySnapshotQuote, streaming quote listeners get
                    // onStreamingQuoteChanged; any other listener type is not notified.
                    if (callback != null) {
                        if (callback instanceof MdsSnapshotCallback) {
                            ((MdsSnapshotCallback) callback).notifySnapshotQuote(resp);
                        } else if (callback instanceof MdsStreamQuoteListener) {
                            ((MdsStreamQuoteListener) callback).onStreamingQuoteChanged(resp);
                        }
                    }
                    break;
                }
                case DATA_REQUEST:
                case QUOTE_METER: {
                    // These messages always pass false to afterReceived, whatever the listener's
                    // destroy state.
                    mvIsLast = false;
                    MDSMsgQuoteMeterResp content = (MDSMsgQuoteMeterResp) message;
                    MdsQuoteMeterResp resp = new MdsQuoteMeterResp();
                    setGenUIModel(content, resp);
                    if (content.getDetail() != null) {
                        // The local names are swapped against their sources: remaining holds the
                        // detail's total and used holds its remain value. For total "100" and
                        // remain "30": Remaining "30", Total "100", Used "70", OverCount "0". For
                        // remain "-5": Remaining "-5", Used "105", OverCount "5".
                        int remaining = Utils.parseInt(content.getDetail().getTotal());
                        int used = Utils.parseInt(content.getDetail().getRemain());
                        resp.setRemaining(String.valueOf(used));
                        resp.setTotal(String.valueOf(remaining));
                        resp.setUsed(String.valueOf(remaining - used));
                        resp.setOverCount(String.valueOf(used < 0 ? Math.abs(used) : 0));
                        resp.setQuoteMeterLevel(content.getDetail().getLevel());
                        resp.setMDSExtraCount(Utils.parseInt(content.getDetail().getExtra()));
                    }
                    // Only QUOTE_METER goes to the request's snapshot callback; DATA_REQUEST
                    // reaches only the manager's quote-meter listener below.
                    if (message.getMDSMsgType() == MDSMsgType.QUOTE_METER && callback != null && callback instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) callback).notifyQuoteMeter(resp);
                    }
                    // The manager-wide quote-meter listener gets every quote-meter and
                    // data-request message, with or without a request listener.
                    if (getMsdManager() != null && getMsdManager().getQuoteMeterListener() != null) {
                        getMsdManager().getQuoteMeterListener().onQuoteMeterChanged(resp);
                    }
                    break;
                }
                case NEWS: {
                    MDSMessageNewsResp content = (MDSMessageNewsResp) message;
                    MdsNewsResp resp = new MdsNewsResp();
                    setGenUIModel(content, resp);
                    List<MdsNewsInfoResp> list = new ArrayList<>();
                    // On failure the news list stays empty; on success it always holds exactly one
                    // item.
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        MdsNewsInfoResp newsResp = new MdsNewsInfoResp();
                        newsResp.setIsLast(content.isLast());
                        newsResp.setNewsid(content.getID());
                        newsResp.setTitle(content.getHeadline());
                        newsResp.setSource(content.getSource());
                        newsResp.setDatetime(Utils.parseDate(content.getReleaseTime()));
                        newsResp.setImageUrl(content.getHeadlineImgLink());
                        newsResp.setMarketID(toMarketID(content.getExchangeID()));
                        // The provider category is derived from the manager's name, so this line
                        // needs a manager.
                        newsResp.setProviderID(MarketDataCategory.getMarketCategory(getMsdManager().getCnnManagerName()));
                        // The instrument code comes from the first security code. A plain code is
                        // formatted with the message's exchange; a "code|exchange" entry is
                        // reformatted with its own exchange, replacing the first value.
                        if (content.getSecurityCodes() != null && !Utils.isNullOrEmpty(content.getSecurityCodes())) {
                            String code = content.getSecurityCodes().get(0);
                            newsResp.setInstrumentCode(formatStockCode(code, toMarketID(content.getExchangeID())));
                            if (code != null && code.contains("|")) {
                                String[] codes = code.split("\\|");
                                if (codes.length > 1) {
                                    newsResp.setInstrumentCode(formatStockCode(codes[0], toMarketID(MDSExchangeID.getExchangeID(codes[1]))));
                                }
                            }
                            // Each security code becomes an entry of the underlying list.
                            // "code|exchange" becomes the formatted code, "|" and that market's
                            // code; a plain code is formatted with the message's exchange. An
                            // entry like "X|" splits into one part only and is kept unchanged.
                            List<String> underlyingSymbols = new ArrayList<>();
                            for (String item : content.getSecurityCodes()) {
                                if (item != null && item.contains("|")) {
                                    String[] codes = item.split("\\|");
                                    if (codes.length > 1) {
                                        MarketID marketID = toMarketID(MDSExchangeID.getExchangeID(codes[1]));
                                        item = formatStockCode(codes[0], marketID).concat("|").concat(marketID.getCode());
                                    }
                                } else {
                                    item = formatStockCode(item, toMarketID(content.getExchangeID()));
                                }
                                underlyingSymbols.add(item);
                            }
                            newsResp.setUnderlyingSymbols(underlyingSymbols);
                        }
                        // News lines are joined with a newline after each line, including the last
                        // one.
                        if (content.getNewsLines() != null) {
                            StringBuilder builder = new StringBuilder();
                            for (String item : content.getNewsLines()) {
                                builder.append(item);
                                builder.append("\n");
                            }
                            newsResp.setContent(builder.toString());
                        }
                        list.add(newsResp);
                    }
                    resp.setNewsList(list);
                    // The cast expects a snapshot callback for news; a null listener passes the
                    // cast and is skipped.
                    MdsSnapshotCallback listener = (MdsSnapshotCallback) callback;
                    if (listener != null) {
                        listener.notifySnapshotNews(resp);
                    }
                    // Like simple prices, news reports its own isLast to afterReceived.
                    mvIsLast = content.isLast();
                    break;
                }
                case INDEX_DATA: {
                    MDSMessageIndexResp content = (MDSMessageIndexResp) message;
                    MdsIndexResp resp = new MdsIndexResp();
                    setGenUIModel(content, resp);
                    resp.setChannel(ServerChannel.MDS);
                    // The real flag is stored as 1 or 0 on both the response and the index item.
                    int mvIsReal = Utils.parseBoolean(content.getReal()) ? 1 : 0;
                    resp.setReal(mvIsReal);
                    resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsIndexInfoResp> list = new ArrayList<>();
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp indexInfoResp = new MdsIndexInfoResp();
                        indexInfoResp.setReal(mvIsReal);
                        MarketID marketID = toMarketID(content.getExchangeID());
                        indexInfoResp.setMarketID(marketID.getCode());
                        String symbol = content.getCode();
                        // For markets where isOnlyStreamingIndex is true, the raw code is mapped
                        // through toIndex before it is used as the symbol.
                        if (isOnlyStreamingIndex(marketID)) {
                            symbol = toIndex(symbol);
                        }
                        // Indices of the MAMK and SZMK markets get a formatted symbol and the
                        // SHSZIndex type; all others keep the symbol as is with Index type. The
                        // index type is looked up from the message's raw code, not the symbol from
                        // toIndex.
                        if (MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
                            indexInfoResp.setSymbol(formatStockCode(symbol, marketID));
                            indexInfoResp.setSymbolType(SymbolType.SHSZIndex);
                            indexInfoResp.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(content.getCode(), marketID)));
                        } else {
                            indexInfoResp.setSymbol(symbol);
                            indexInfoResp.setSymbolType(SymbolType.Index);
                            indexInfoResp.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(content.getCode()));
                        }
                        String priceStr = content.getPriceValue();
                        NBigDecimal priceValue = Utils.parseBigDecimal(content.getPriceValue());
                        // A zero index value normally falls back to the previous session close;
                        // for CSCSZQ, CSCSHQ, HKCSHQ and HKCSZQ the zero value is kept.
                        if (BigDecimal.ZERO.compareTo(priceValue) == 0) {
                            if (MarketIndexType.CSCSZQ == indexInfoResp.getMarketIndexType() ||
                                    MarketIndexType.CSCSHQ == indexInfoResp.getMarketIndexType() ||
                                    MarketIndexType.HKCSHQ == indexInfoResp.getMarketIndexType() ||
                                    MarketIndexType.HKCSZQ == indexInfoResp.getMarketIndexType()) {
                            } else {
                                priceStr = content.getPrevSesClose();
                            }
                        }
                        indexInfoResp.setDesp(content.getDespBy(getLanguage()));
                        indexInfoResp.setENName(content.getENName());
                        indexInfoResp.setSCName(content.getSCName());
                        indexInfoResp.setTCName(content.getTCName());
                        indexInfoResp.setVolume(content.getVolume());
                        indexInfoResp.setTurnover(content.getTurnover());
                        indexInfoResp.setLastFig(priceStr);
                        indexInfoResp.setHighestPrice(content.getHigh());
                        indexInfoResp.setLowestPrice(content.getLow());
                        indexInfoResp.setOpenPrice(content.getOpen());
                        indexInfoResp.setPrevClosePrice(content.getPrevSesClose());
                        indexInfoResp.setPriceChange(content.getNetChgPrevDay());
                        // The percent change arrives in percent units and is divided by 100 at
                        // scale 6 with HALF_UP rounding; for example "1.2345" becomes "0.012345"
                        // and "-0.5" becomes "-0.005000".
                        BigDecimal divider = new BigDecimal(100);
                        String percent = String.valueOf(Utils.parseBigDecimal(content.getNetChgPrevDatPct()).divide(divider, 6, RoundingMode.HALF_UP));
                        indexInfoResp.setPricePercentChange(percent);
                        indexInfoResp.setW52Height(content.getW52High());
                        indexInfoResp.setW52Low(content.getW52Low());
                        indexInfoResp.setLastUpdate(content.getTime());
                        indexInfoResp.setIsLast(content.isLast());
                        list.add(indexInfoResp);
                        resp.setIndexes(list);
                        // The market's trade date follows the index time only on success; on
                        // failure setIndexes is never called.
                        updateQuoteTradeDate(marketID, indexInfoResp.getLastUpdate());
                    }
                    // Index messages are delivered even on failure; listeners other than snapshot
                    // or streaming index types are skipped.
                    if (callback instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) callback).notifySnapshotIndexs(resp);
                    } else if (callback instanceof MdsStreamIndexListener) {
                        ((MdsStreamIndexListener) callback).onStreamingIndexChanged(resp);
                    }
                    break;
                }
                case TOP_RANK: {
                    MDSTopRankResp content = (MDSTopRankResp) message;
                    MdsTopRankResp resp = new MdsTopRankResp();
                    setGenUIModel(content, resp);
                    resp.setChannel(ServerChannel.MDS);
                    List<MdsTopRankQuoteLoopResp> list = new ArrayList<>();
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        resp.setMarketID(toMarketID(content.getExchangeID()));
                        resp.setTimeStamp(Utils.parseDate(Utils.parseLong(content.getDateTimestamp())));
                        // Category and rank type are mapped with valueOf, so a name outside those
                        // enums throws; the outer catch logs it and no listener is notified for
                        // that message.
                        resp.setProductType(toProductType(MDSTopRankProcduct.valueOf(content.getTopRankCatagory())));
                        resp.setRankType(toRankType(MDSTopRankType.valueOf(content.getTopRankType())));
                        final int is_real = Utils.parseBoolean(content.getReal()) ? 1 : 0;
                        resp.setReal(is_real);
                        // Ranks are numbered from 1 in list order; three items get ranks 1, 2 and
                        // 3.
                        int i = 1;
                        if (content.getTopRankList() != null) {
                            for (MDSTopRankLoopResp item : content.getTopRankList()) {
                                MdsTopRankQuoteLoopResp loopResp = new MdsTopRankQuoteLoopResp();
                                loopResp.setReal(is_real);
                                loopResp.setTopRankType(toRankType(MDSTopRankType.valueOf(content.getTopRankType())));
                                loopResp.setChange(item.getChange());
                                loopResp.setClosePrice(item.getPrev());
                                loopResp.setHighestPrice(item.getHigh());
                                loopResp.setLowestPrice(item.getLow());
                                loopResp.setPctChange(item.getChangePercent());
                                loopResp.setKey(item.getKey());
                                loopResp.setPrice(item.getNominal());
                                loopResp.setTurnover(item.getTurnover());
                                loopResp.setVolume(item.getVol());
                                loopResp.setDesp(item.getDespBy(getLanguage()));
                                loopResp.setENName(item.getENName());
                                loopResp.setSCName(item.getSCName());
                                loopResp.setTCName(item.getTCName());
                                loopResp.setID(formatStockCode(item.getCode(), toMarketID(item.getExchangeID())));
                                loopResp.setMarketID(toMarketID(item.getExchangeID()).getCode());
                                loopResp.setRank(i++);
                                loopResp.setAskTurnover(item.getAskTurnover());
                                loopResp.setBidTurnover(item.getBidTurnover());
                                loopResp.setDayStreak(item.getDayStreak());
                                loopResp.setChangePercent(item.getChangePercent());
                                list.add(loopResp);
                            }
                        }
                    }
                    resp.setQuotes(list);
                    // Without a snapshot callback, including when no listener is registered, the
                    // top-rank data goes to the manager's streaming top-rank listener, if any.
                    if (callback instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) callback).notifyTopRanks(resp);
                    } else if (getMsdManager() != null && getMsdManager().getStreamTopRankListener() != null) {
                        getMsdManager().getStreamTopRankListener().onStreamingTopRankChanged(resp);
                    }
                    break;
                }
                case TRADE_DISTRIBUTION: {
                    MDSTradeDistributionResp content = (MDSTradeDistributionResp) message;
                    MdsTradeDistributionResp resp = new MdsTradeDistributionResp();
                    setGenUIModel(content, resp);
                    resp.setChannel(ServerChannel.MDS);
                    List<MdsBullBearItemResp> listBull = new ArrayList<>();
                    List<MdsBullBearItemResp> listBear = new ArrayList<>();
                    // On success each list holds three entries in a fixed order: ultra block,
                    // block, retail. On failure both lists are empty.
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        resp.setMarketCode(toMarketID(content.getExchangeID()).getCode());
                        resp.setSymbolCode(formatStockCode(content.getCode(), toMarketID(content.getExchangeID())));

                        listBull.add(toBullBearItem(content.getBullUltraBlock()));
                        listBull.add(toBullBearItem(content.getBullBlock()));
                        listBull.add(toBullBearItem(content.getBullRetail()));

                        listBear.add(toBullBearItem(content.getBearUltraBlock()));
                        listBear.add(toBullBearItem(content.getBearBlock()));
                        listBear.add(toBullBearItem(content.getBearRetail()));
                    }
                    resp.setBullList(listBull);
                    resp.setBearList(listBear);
                    if (callback instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) callback).notifyTradeDistribution(resp);
                    }
                    break;
                }
                case MONEY_FLOW: {
                    MDSMsgMoneyFlowResp content = (MDSMsgMoneyFlowResp) message;
                    MdsMoneyFlowResp resp = new MdsMoneyFlowResp();
                    setGenUIModel(content, resp);
                    resp.setChannel(ServerChannel.MDS);
                    List<MdsMoneyFlowLoopResp> list = new ArrayList<>();
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        resp.setMarketCode(toMarketID(content.getExchangeID()).getCode());
                        resp.setSymbolCode(formatStockCode(content.getCode(), toMarketID(content.getExchangeID())));
                        MDSMoneyFlowListResp listResp = content.getFlowList();
                        // Each flow row is positional: index 0 time stamp, 1 bid sum, 2 ask sum. A
                        // row with fewer than three values throws and is caught by the outer
                        // handler.
                        if (listResp != null && !Utils.isNullOrEmpty(listResp.getDatas())) {
                            for (List<String> item : listResp.getDatas()) {
                                MdsMoneyFlowLoopResp data = new MdsMoneyFlowLoopResp();
                                data.setTimestamp(item.get(0));
                                data.setBidSum(Utils.parseBigDecimal(item.get(1)));
                                data.setAskSum(Utils.parseBigDecimal(item.get(2)));
                                list.add(data);
                            }
                        }
                    }
                    resp.setMoneyFlowList(list);
                    if (callback instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) callback).notifyMoneyFlow(resp);
                    }
                    break;
                }
                case PRICE_ALERT: {
                    MDSMsgPriceAlertListResp content = (MDSMsgPriceAlertListResp) message;
                    // The action selects the delivery below; on failure it is taken from the
                    // detail block when one exists.
                    String action = content.getAction();
                    MdsPriceAlertEnquiryResp resp = new MdsPriceAlertEnquiryResp();
                    setGenUIModel(content, resp);
                    List<MdsPriceAlertInfoResp> list = new ArrayList<>();
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        MDSPriceAlertRecordResp pr = content.getPriceAlertRecord();
                        if (pr != null) {
                            MdsPriceAlertInfoResp priceAlertInfoResp;
                            // Each alert record is a positional list. Indices 0 to 10 are always
                            // read, so a shorter row throws and is caught outside. Later fields
                            // are read only when the row is long enough; index 13 is never read.
                            for (List<String> item : pr.getDatas()) {
                                priceAlertInfoResp = new MdsPriceAlertInfoResp();
                                // An exchange name that is not an MDSExchangeID constant falls
                                // back to HK after the stack trace is printed.
                                MDSExchangeID exchangeID = MDSExchangeID.HK;
                                try {
                                    exchangeID = MDSExchangeID.valueOf(item.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                priceAlertInfoResp.setSymbolID(formatStockCode(item.get(1), toMarketID(exchangeID)));
                                priceAlertInfoResp.setMarketCode(toMarketID(exchangeID).getCode());
                                priceAlertInfoResp.setRequestMessageType(item.get(2));
                                priceAlertInfoResp.setPriceMax(Utils.parseBigDecimal(item.get(3)));
                                priceAlertInfoResp.setPriceMin(Utils.parseBigDecimal(item.get(4)));
                                priceAlertInfoResp.setRiseMax(Utils.parseBigDecimal(item.get(5)));
                                priceAlertInfoResp.setFallMax(Utils.parseBigDecimal(item.get(6)));
                                priceAlertInfoResp.setTriggerTime(Utils.parseDate(Utils.parseLong(item.get(7))));
                                priceAlertInfoResp.setTriggerPrice(Utils.parseBigDecimal(item.get(8)));
                                priceAlertInfoResp.setPrevClose(Utils.parseBigDecimal(item.get(9)));
                                priceAlertInfoResp.setUUID(item.get(10));

                                // Each optional column is guarded by its own size check: a row of
                                // 13 values gets enable and alert type but no modify time,
                                // notification type or expiry date.
                                if (item.size() > 11) {
                                    priceAlertInfoResp.setEnable(Utils.parseBoolean(item.get(11)));
                                }
                                if (item.size() > 12) {
                                    priceAlertInfoResp.setAlertType(item.get(12));
                                }
                                if (item.size() > 14) {
                                    priceAlertInfoResp.setLastModifyTime(Utils.parseDate(Utils.parseLong(item.get(14))));
                                }
                                if (item.size() > 15) {
                                    priceAlertInfoResp.setNotiType(item.get(15));
                                }
                                if (item.size() > 16) {
                                    priceAlertInfoResp.setExpiredDate(Utils.parseDate(Utils.parseLong(item.get(16))));
                                }
                                list.add(priceAlertInfoResp);
                            }
                        }
                    } else {
                        // Failure replies may carry their action only in the detail block; without
                        // it the top-level action is kept.
                        if (content.getDetail() != null) {
                            action = content.getDetail().getAction();
                        }
                    }
                    resp.setPriceAlertList(list);
                    if (callback instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback listener = ((MdsSnapshotCallback) callback);
                        // "List" and "AlertLog" deliver the full list; "Add" and "Remove" deliver
                        // only the status as an amend result with "Y" or "N". Other actions notify
                        // no one.
                        if ("List".equals(action) || "AlertLog".equals(action)) {
                            listener.notifyPriceAlerts(resp);
                        } else if ("Add".equals(action) || "Remove".equals(action)) {
                            MdsPriceAlertAmendResp amendResp = new MdsPriceAlertAmendResp();
                            amendResp.setReturnCode(resp.getReturnCode());
                            amendResp.setIsSuccess(resp.getResponseStatus() == ResponseStatus.Success ? "Y" : "N");
                            amendResp.setErrorMessage(resp.getErrorMessage());
                            listener.notifyPriceAlertAmend(amendResp);
                        }
                    }
                    break;
                }
                // Types not handled here are logged and dropped; the finally block still runs.
                default:
                    Logr.d("##### Undefined Message: " + message.getMDSMsgType());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("#####sts extract Message:" + e.getMessage());
        } finally {
            // Runs for every message, success or failure, with the request id and the completion
            // flag chosen above.
            afterReceived(reqId, mvIsLast);
        }
    }

    /**
     * Returns the manager's session id, not the sessionId field of this class; it needs a manager
     * to be set.
     */
    @Override
    public String getSessionID() {
        return getMsdManager().getSessionID();
    }

    /**
     * Adds the websocket status listener after the base setup. Status codes drive the flow: 200
     * carries a message, 3 a failed send, and 500, 501, 400, 0 and 300 connection changes.
     */
    @Override
    public void init() {
        super.init();
        setStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int code, String message) {
                Logr.d(String.format("********(%s)Websocket (%s) Message code(%s),Msg:%s", getCnnManagerName(), mvCnnChannel.getCode(), String.valueOf(code), message));
                // Any status, including errors, marks initialisation as completed.
                mvInitCompleted = true;
                if (200 == code) {
                    extractJsonMessage(message);
                } else if (3 == code) {
                    Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), message));
                    // A failed send is turned into a server-style error message with the same
                    // request id and message type and parsed like a real reply, so the listener
                    // waiting on that request still receives a response and afterReceived runs for
                    // it. A JSON parse failure is only logged.
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String reqId = JsonUtils.getStr(jsonObject, "reqId");
                        String msgType = JsonUtils.getStr(jsonObject, "msgType");
                        // When the request lists several types in "msgTypes", the first entry
                        // replaces "msgType".
                        if (jsonObject.has("msgTypes")) {
                            JSONArray jsonArray = JsonUtils.string2JsonArray(jsonObject, "msgTypes");
                            if (jsonArray != null) {
                                msgType = jsonArray.getString(0);
                            }
                        }
                        String msg = genBaseError(msgType, reqId);
                        extractJsonMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (500 == code || 501 == code || 400 == code || code == 0 || 300 == code) {
                    // Statuses 500, 501 and 400 drop the session id; 0 and 300 keep it.
                    if (500 == code || 501 == code || 400 == code) {
                        sessionId = "";
                    }
                    Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());
                    // The status callback always gets Success with the raw status code and the
                    // current connected flag, so it tells the statuses apart by that code.
                    MdsCallback callback = getServiceStatusCallback();
                    if (callback != null) {
                        ConnectedResp uiModel = new ConnectedResp();
                        uiModel.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        uiModel.setCnnName(mvCnnChannel.getCode());
                        uiModel.setCnnManagerName(getCnnManagerName());
                        uiModel.setConnected(isConnected());
                        uiModel.setStatus(code);
                        callback.notifyConnected(uiModel);
                    }

                    // Status 300 also drains the resend cache and logs when relogin would be
                    // needed; it does not send LOGIN itself.
                    if (code == 300) {
                        if (!Utils.isNullOrEmpty(mvCacheSentMessage)) {
                            Logr.d(String.format("********mds(%s) check cache req when connected", mvCnnChannel.getCode()));
                            Iterator it = mvCacheSentMessage.entrySet().iterator();
                            while (it.hasNext()) {
                                MdsCacheMessage msg = (MdsCacheMessage) ((Map.Entry) it.next()).getValue();
                                // Expired entries and entries without a request are removed;
                                // unexpired ones with action 1 are resent and then removed; other
                                // unexpired entries stay in the cache.
                                if (System.currentTimeMillis() < msg.getExpireTimestamp() && msg.getReqMessage() != null) {
                                    Logr.d(String.format("********mds(%s) resend cache req(%s)", mvCnnChannel.getCode(), String.valueOf(msg.getAction())));
                                    if (msg.getAction() == 1) {
                                        sendMessage(msg.getReqMessage().toJsonString());
                                        it.remove();
                                    }
                                } else {
                                    it.remove();
                                }
                            }
                        }
                        // Logs only when not logged in while account, push ref and device IDs are
                        // all set.
                        if (!isLogin() && !Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPushRefID) && !Utils.isNullOrEmpty(mvDeviceID)) {
                            Logr.d(String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores all credentials first, then sends LOGIN through sendLogin, so a logon without account
     * or extSess stores the values but sends nothing. The password is stored but not placed in the
     * request.
     */
    @Override
    public void logon(String acc, String password, String deviceID, String pushRefID, String extSess, String email, boolean isMargin, MdsCallback callback) {
        this.mvAcc = acc;
        this.mvPassword = password;
        this.mvDeviceID = deviceID;
        this.mvPushRefID = pushRefID;
        this.extSess = extSess;
        this.mvEmail = email;
        sendLogin(callback);
    }
    
    /**
     * Clears local session state before the base logout runs; sendLogin stays silent until a new
     * extSess is supplied through logon.
     */
    @Override
    public void logout() {
    	sessionId = "";
    	extSess = "";
    	super.logout();
    }

    /**
     * The what code is ignored; every delivered string goes through the same JSON parsing as live
     * websocket messages.
     */
    @Override
    public void onMessageDeliver(int what, String json) {
        extractJsonMessage(json);
    }

    /**
     * Reconnect is always reported for the main channel.
     */
    @Override
    public void reConnected() {
        notifyDeliverReConnect(MdsCnnChannel.Main);
    }
}

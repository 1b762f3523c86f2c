/*
 * Turns decoded market-data messages from a websocket connection into UI response models. Each
 * model goes to a stream listener held by the manager, or to the listener stored under the
 * message's request id. logon stores the account details and sends a login request, but only when
 * both the account and the external session are non-empty. The session data from a successful
 * login reply is kept in loginSession, which is cleared on logout, on a 401 MDS_RESP reply and on
 * connection status 500, 501 or 400. init installs a status listener that routes incoming text,
 * turns failed sends into error messages fed back through the same path, and reports connection
 * changes. Every extracted message ends in afterReceived, even when conversion throws.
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

import ttl.android.utility.AppUtils;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSAggregateOrderBookResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBestBidAskResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSGreekOptionsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDefinitionInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgSeriesDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSNominalPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSOpenInterestResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSStatisticsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradingSessionStatusResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;

/**
 * MdsIFNOCnProcessor is an Mds processor connection
 * 
 */
public class MdsIFNOCnProcessor extends MdsProcessor {

    /**
     * External session string supplied by logon and copied into the login request; while it is
     * null or empty sendLogin sends nothing, and logout resets it to empty.
     */
    private String extSession;
    /**
     * Session data taken from a successful LOGIN reply. It is emptied by logout, by a 401 MDS_RESP
     * reply, and by connection status 500, 501 or 400.
     */
    private String loginSession;

    /**
     * The base class receives the connection info; loginSession starts as an empty string rather
     * than null, so it already holds a value before any login reply.
     */
    public MdsIFNOCnProcessor(MdsCnnProcessorInfo mdsCnnProcessorInfo) {
        super(mdsCnnProcessorInfo);
        loginSession = "";
    }

    /**
     * Builds a LOGIN request from the fields stored by logon and passes it to sendMessage together
     * with the caller's callback. The LOGIN branch of extractMessage later notifies the listener
     * found under the reply's request id.
     */
    private void sendLogin(MdsCallback mdsCallback) {
        // Returns silently when the account or the external session is missing, so no request is
        // sent and the callback is never called from here.
        if (Utils.isNullOrEmpty(mvAcc) || Utils.isNullOrEmpty(extSession))
            return;
        // The token is computed from the account id alone; the password stored by logon is not
        // part of this request.
        String token = genToken(mvAcc);
        MDSMessageLoginReq mdsMessageLoginReq = new MDSMessageLoginReq();
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
        loginData.setToken(token);
        // Passcode and entity are both filled with the same entity ID from the connection info.
        loginData.setPasscode(mvConnectionInfo.getEntityID());
        loginData.setEntity(mvConnectionInfo.getEntityID());
        loginData.setExtSess(extSession);
        loginData.setDevice("Android");
        // Email is optional and is only set when it is non-empty.
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        // Agreement is always sent as "Y".
        loginData.setAgreement("Y");
        // The language code comes from the current language setting and is sent lower-cased.
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        mdsMessageLoginReq.setLoginData(loginData);
        // The request id is the account itself, and the message type is the enum constant's name,
        // LOGIN.
        mdsMessageLoginReq.setID(mvAcc);
        mdsMessageLoginReq.setMsgType(MDSMsgType.LOGIN.name());
        sendMessage(mdsMessageLoginReq, mdsCallback);
    }
    
    /**
     * Converts one reply into a UI model by message type and delivers it. The manager's stream
     * listeners receive most types. LOGIN, HISTORICAL_DATA and MDS_RESP go to the listener stored
     * under the reply's request id. Each branch builds its model even when the reply's status is
     * not Success; in that case only the fixed fields are filled, and the model is still
     * dispatched.
     */
    @Override
    protected void extractMessage(MDSMessageBaseResp messageBaseResp) {
        // These defaults are what afterReceived receives when getReqId itself throws: an empty id,
        // and true for destroy.
        String reqId = "";
        // True unless a listener is registered under the request id, in which case that listener's
        // own isDestroy value is used.
        boolean isResultDestroy = true;

        try {
            reqId = messageBaseResp.getReqId();
            // Pushed stream data usually has no entry in this map, so currentMdsListener may be
            // null; only the branches that read it depend on it.
            MdsListener currentMdsListener = mvSnapshotCallbacks.get(reqId);

            if (currentMdsListener != null) {
                isResultDestroy = currentMdsListener.isDestroy();
            }

            // If getMDSMsgType returns null, the enum switch throws a NullPointerException, which
            // the catch below logs, and afterReceived still runs.
            MDSMsgType mdsMsgType = messageBaseResp.getMDSMsgType();
            switch (mdsMsgType) {
                case LOGIN:
                    MDSMessageLoginResp loginResp = (MDSMessageLoginResp) messageBaseResp;
                    LoginResp loginR = new LoginResp();
                    // setGenUIModel fills the UI model from the raw reply, so getResponseStatus on
                    // the UI model is only meaningful after this call. Every branch follows the
                    // same order.
                    setGenUIModel(loginResp, loginR);

                    // The session id is stored only on Success and only when a detail block is
                    // present; a failed login leaves loginSession unchanged.
                    if (loginR.getResponseStatus() == ResponseStatus.Success && loginResp.getDetail() != null) {
                        loginR.setSessionID(loginResp.getDetail().getData());
                        loginSession = loginResp.getDetail().getData();
                    }

                    // A cast of null gives null, so a reply with no registered listener is simply
                    // not reported.
                    MdsCallback mdsCallback = (MdsCallback) currentMdsListener;
                    if (mdsCallback != null) {
                        mdsCallback.notifyLogin(loginR);
                    }

                    break;

                case BEST_BID_ASK:
                    // Best bid and ask update for one symbol, sent as a single quote to the stream
                    // quote listener.
                    MDSBestBidAskResp bestBidAskResp = (MDSBestBidAskResp) messageBaseResp;
                    MdsQuoteResp bestAskBidResp = new MdsQuoteResp();
                    setGenUIModel(bestBidAskResp, bestAskBidResp);
                    bestAskBidResp.setChannel(ServerChannel.MDS);
                    // The response timestamp is the local clock at receipt, formatted as text; the
                    // quote's lastUpdate below comes from the message time instead.
                    bestAskBidResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp bestAskBidQuote = new MdsQuoteInfoResp();
                    // Level, real, stream and quote type are set before the status check, so even
                    // a failed reply reaches the listener with its quote type.
                    bestAskBidQuote.setLevel("Lv2");
                    bestAskBidQuote.setReal(1);
                    bestAskBidQuote.setStream(true);
                    bestAskBidQuote.setQuoteType(MdsQuoteType.BestBidAsk);
                    if (bestAskBidResp.getResponseStatus() == ResponseStatus.Success) {
                        // Defaults to now; when msgTime is present it is parsed as a long and
                        // converted to a Date.
                        Date lastUpdate = new Date();
                        if (!Utils.isNullOrEmpty(bestBidAskResp.getMsgTime())) {
                            lastUpdate = Utils.parseDate(Utils.parseLong(bestBidAskResp.getMsgTime()));
                        }
                        bestAskBidQuote.setLastUpdate(lastUpdate);
                        // toMarketID is called twice with the same arguments: once for the market
                        // code stored on the quote, and once to format the symbol for that market.
                        bestAskBidQuote.setMarketID(toMarketID(bestBidAskResp.getExchangeID(), true).getCode());
                        bestAskBidQuote.setSymbol(formatStockCode(bestBidAskResp.getCode(), toMarketID(bestBidAskResp.getExchangeID(), true)));
                        // The per-market trade date is updated from this message's time, so it
                        // always runs after lastUpdate is resolved.
                        updateQuoteTradeDate(bestAskBidQuote.getMarketID(), lastUpdate);
                        // Each side is filled only when present; a reply without an ask leaves the
                        // ask price, quantity and queue unset rather than zero.
                        if (bestBidAskResp.getBestAsk() != null) {
                            bestAskBidQuote.setAskPrice(Utils.parseBigDecimal(bestBidAskResp.getBestAsk().getPrice()));
                            bestAskBidQuote.setAskQty(Utils.parseBigDecimal(bestBidAskResp.getBestAsk().getQty()));
                            bestAskBidQuote.setAskQueue(genBidAskQueue(bestBidAskResp.getBestAsk()));
                        }
                        if (bestBidAskResp.getBestBid() != null) {
                            bestAskBidQuote.setBidPrice(Utils.parseBigDecimal(bestBidAskResp.getBestBid().getPrice()));
                            bestAskBidQuote.setBidQty(Utils.parseBigDecimal(bestBidAskResp.getBestBid().getQty()));
                            bestAskBidQuote.setBidQueue(genBidAskQueue(bestBidAskResp.getBestBid()));
                        }

                        // Defaults to FNO. It switches to SOption only when checkSeriesType
                        // reports OOP for this market and formatted symbol, so it must run after
                        // both are set.
                        bestAskBidQuote.setSymbolType(SymbolType.FNO);
                        if (AppUtils.checkSeriesType(bestAskBidQuote.getMarketID(), bestAskBidQuote.getSymbol()) == SeriesType.OOP) {
                            bestAskBidQuote.setSymbolType(SymbolType.SOption);
                        }
                    }

                    bestAskBidResp.setQuote(bestAskBidQuote);
                    // With no manager or no stream quote listener the converted quote is dropped;
                    // nothing is queued for later.
                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(bestAskBidResp);
                    }

                    break;

                case AGGREGATE_ORDER_BOOK:
                    // Aggregated order book: bid and ask depth lists become queues on a single
                    // quote.
                    MDSAggregateOrderBookResp orderBookResp = (MDSAggregateOrderBookResp) messageBaseResp;
                    MdsQuoteResp queue = new MdsQuoteResp();
                    setGenUIModel(orderBookResp, queue);
                    queue.setChannel(ServerChannel.MDS);
                    queue.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp orderbookQuote = new MdsQuoteInfoResp();
                    orderbookQuote.setQuoteType(MdsQuoteType.Queue);
                    orderbookQuote.setLevel("Lv2");
                    orderbookQuote.setReal(1);
                    orderbookQuote.setStream(true);
                    if (queue.getResponseStatus() == ResponseStatus.Success) {
                        Date lastUpdate = new Date();
                        if (!Utils.isNullOrEmpty(orderBookResp.getMsgTime())) {
                            lastUpdate = Utils.parseDate(Utils.parseLong(orderBookResp.getMsgTime()));
                        }
                        orderbookQuote.setLastUpdate(lastUpdate);
                        // Order book and statistics quotes set refreshLastUpdate to true, while
                        // security definitions set it to false.
                        orderbookQuote.setRefreshLastUpdate(true);
                        orderbookQuote.setMarketID(toMarketID(orderBookResp.getExchangeID(), true).getCode());
                        orderbookQuote.setSymbol(formatStockCode(orderBookResp.getCode(), toMarketID(orderBookResp.getExchangeID(), true)));

                        // Both sides are built with the same count, which getMaxQueueCount takes
                        // from the two lists together.
                        int count = getMaxQueueCount(orderBookResp.getBidList(), orderBookResp.getAskList());
                        orderbookQuote.setBidQueue(genBidAskQueue(orderBookResp.getBidList(), count));
                        orderbookQuote.setAskQueue(genBidAskQueue(orderBookResp.getAskList(), count));
                        updateQuoteTradeDate(orderbookQuote.getMarketID(), lastUpdate);

                        orderbookQuote.setSymbolType(SymbolType.FNO);
                        if (AppUtils.checkSeriesType(orderbookQuote.getMarketID(), orderbookQuote.getSymbol()) == SeriesType.OOP) {
                            orderbookQuote.setSymbolType(SymbolType.SOption);
                        }
                    }

                    queue.setQuote(orderbookQuote);
                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(queue);
                    }

                    break;

                case NOMINAL_PRICE:
                    // A nominal price update, wrapped in a one-item list and sent to the plural
                    // stream quotes listener.
                    MDSNominalPriceResp nominalPriceResp = (MDSNominalPriceResp) messageBaseResp;
                    MdsQuotesResp nominalQuotesports = new MdsQuotesResp();
                    setGenUIModel(nominalPriceResp, nominalQuotesports);
                    nominalQuotesports.setChannel(ServerChannel.MDS);
                    // Real is set on the outer response here; on the inner quote, real and stream
                    // are only set on Success.
                    nominalQuotesports.setReal(1);
                    nominalQuotesports.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsQuoteInfoResp> nominalquotes = new ArrayList<MdsQuoteInfoResp>();
                    MdsQuoteInfoResp nominalQuoteInfo = new MdsQuoteInfoResp();
                    nominalQuoteInfo.setQuoteType(MdsQuoteType.NominalPrice);
                    if (nominalQuotesports.getResponseStatus() == ResponseStatus.Success) {
                        Date lastUpdate = new Date();
                        if (!Utils.isNullOrEmpty(nominalPriceResp.getMsgTime())) {
                            lastUpdate = Utils.parseDate(Utils.parseLong(nominalPriceResp.getMsgTime()));
                        }
                        nominalQuoteInfo.setLastUpdate(lastUpdate);
                        // The nominal price string is stored as the last price without parsing.
                        nominalQuoteInfo.setLastPrice(nominalPriceResp.getNominal());
                        nominalQuoteInfo.setMarketID(toMarketID(nominalPriceResp.getExchangeID(), true).getCode());
                        nominalQuoteInfo.setSymbol(formatStockCode(nominalPriceResp.getSecurityCode(), toMarketID(nominalPriceResp.getExchangeID(), true)));
                        updateQuoteTradeDate(nominalQuoteInfo.getMarketID(), lastUpdate);
                        nominalQuoteInfo.setReal(1);
                        nominalQuoteInfo.setStream(true);

                        nominalQuoteInfo.setSymbolType(SymbolType.FNO);
                        if (AppUtils.checkSeriesType(nominalQuoteInfo.getMarketID(), nominalQuoteInfo.getSymbol()) == SeriesType.OOP) {
                            nominalQuoteInfo.setSymbolType(SymbolType.SOption);
                        }
                    }

                    // The list always holds exactly one quote, even when the status is not
                    // Success.
                    nominalquotes.add(nominalQuoteInfo);
                    nominalQuotesports.setQuote(nominalquotes);
                    if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(nominalQuotesports);
                    }

                    break;

                case STATISTICS:
                    // Daily statistics for one symbol: last, high, low, open, volume and turnover.
                    MDSStatisticsResp mStatisticsResp = (MDSStatisticsResp) messageBaseResp;
                    MdsQuoteResp statisticsResp = new MdsQuoteResp();
                    setGenUIModel(mStatisticsResp, statisticsResp);
                    statisticsResp.setChannel(ServerChannel.MDS);
                    statisticsResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp statisticsQuote = new MdsQuoteInfoResp();
                    statisticsQuote.setLevel("Lv2");
                    statisticsQuote.setReal(1);
                    statisticsQuote.setStream(true);
                    statisticsQuote.setQuoteType(MdsQuoteType.Statistics);
                    if (statisticsResp.getResponseStatus() == ResponseStatus.Success) {
                        Date lastUpdate = new Date();
                        if (!Utils.isNullOrEmpty(mStatisticsResp.getMsgTime())) {
                            lastUpdate = Utils.parseDate(Utils.parseLong(mStatisticsResp.getMsgTime()));
                        }
                        statisticsQuote.setLastUpdate(lastUpdate);
                        statisticsQuote.setRefreshLastUpdate(true);
                        statisticsQuote.setMarketID(toMarketID(mStatisticsResp.getExchangeID(), true).getCode());
                        statisticsQuote.setSymbol(formatStockCode(mStatisticsResp.getCode(), toMarketID(mStatisticsResp.getExchangeID(), true)));
                        updateQuoteTradeDate(statisticsQuote.getMarketID(), lastUpdate);
                        // Last is trimmed, open is parsed to a BigDecimal, and high, low, volume
                        // and turnover are passed through as received.
                        statisticsQuote.setLastPrice(Utils.trim(mStatisticsResp.getLast()));
                        statisticsQuote.setLowestPrice(mStatisticsResp.getLow());
                        statisticsQuote.setHighestPrice(mStatisticsResp.getHigh());
                        statisticsQuote.setOpenPrice(Utils.parseBigDecimal(mStatisticsResp.getOpen()));
                        statisticsQuote.setVolume(mStatisticsResp.getVolume());
                        statisticsQuote.setTurnover(mStatisticsResp.getTurnover());

                        statisticsQuote.setSymbolType(SymbolType.FNO);
                        if (AppUtils.checkSeriesType(statisticsQuote.getMarketID(), statisticsQuote.getSymbol()) == SeriesType.OOP) {
                            statisticsQuote.setSymbolType(SymbolType.SOption);
                        }
                    }

                    statisticsResp.setQuote(statisticsQuote);
                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(statisticsResp);
                    }

                    break;

                case INDEX_DATA:
                    // Index update. On Success it produces one MdsIndexInfoResp inside the list
                    // sent to the stream index listener.
                    MDSMessageIndexResp indexResp = (MDSMessageIndexResp) messageBaseResp;
                    MdsIndexResp indexResponse = new MdsIndexResp();
                    setGenUIModel(indexResp, indexResponse);
                    indexResponse.setChannel(ServerChannel.MDS);
                    indexResponse.setReal(1);
                    indexResponse.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    // The list is attached only on Success, so a failed reply reaches the listener
                    // without any indexes set.
                    List<MdsIndexInfoResp> list = new ArrayList<MdsIndexInfoResp>();
                    if (indexResponse.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp mvIndex = new MdsIndexInfoResp();
                        mvIndex.setReal(1);
                        MarketID tmpMm = toMarketID(indexResp.getExchangeID(), true);
                        mvIndex.setMarketID(tmpMm.getCode());
                        String lastClose;
                        // Both branches set the symbol the same way. They differ in symbol type
                        // and in the key used to look up the index type: the formatted code for
                        // these two markets, the raw code otherwise.
                        if (MarketID.MAMK.equals(tmpMm) || MarketID.SZMK.equals(tmpMm)) { // Shanghai / Shenzhen index
                            mvIndex.setSymbol(toIndex(indexResp.getCode()));
                            mvIndex.setSymbolType(SymbolType.SHSZIndex);
                            mvIndex.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(indexResp.getCode(), tmpMm)));
                        } else {
                            mvIndex.setSymbol(toIndex(indexResp.getCode()));
                            mvIndex.setSymbolType(SymbolType.Index);
                            mvIndex.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexResp.getCode()));
                        }

                        // lastFig takes the price value unless it parses to zero, in which case it
                        // takes the previous session close. For example, "0" with a previous close
                        // of "3050.2" gives "3050.2". compareTo treats "0.00" as zero too.
                        String nominalPriceValue = indexResp.getPriceValue();
                        NBigDecimal nominalPrice = Utils.parseBigDecimal(indexResp.getPriceValue());
                        if (BigDecimal.ZERO.compareTo(nominalPrice) == 0) {
                            lastClose = indexResp.getPrevSesClose();
                        } else {
                            lastClose = nominalPriceValue;
                        }

                        mvIndex.setDesp(indexResp.getDespBy(getLanguage()));
                        mvIndex.setENName(indexResp.getENName());
                        mvIndex.setSCName(indexResp.getSCName());
                        mvIndex.setTCName(indexResp.getTCName());
                        mvIndex.setVolume(indexResp.getVolume());
                        mvIndex.setTurnover(indexResp.getTurnover());
                        mvIndex.setLastFig(lastClose);
                        mvIndex.setHighestPrice(indexResp.getHigh());
                        mvIndex.setLowestPrice(indexResp.getLow());
                        mvIndex.setOpenPrice(indexResp.getOpen());
                        mvIndex.setPrevClosePrice(indexResp.getPrevSesClose());
                        mvIndex.setPriceChange(indexResp.getNetChgPrevDay());

                        // The percentage change is divided by 100 and kept to 6 decimal places
                        // with HALF_UP rounding. For example, "1.25" becomes "0.012500".
                        BigDecimal percentvalue = Utils.parseBigDecimal(indexResp.getNetChgPrevDatPct());
                        BigDecimal percent = new BigDecimal(100);
                        percentvalue = percentvalue.divide(percent, 6, RoundingMode.HALF_UP);
                        mvIndex.setPricePercentChange(String.valueOf(percentvalue));

                        mvIndex.setW52Height(indexResp.getW52High());
                        mvIndex.setW52Low(indexResp.getW52Low());
                        // The index lastUpdate is the raw time field from the reply, not a parsed
                        // Date as in the quote branches.
                        mvIndex.setLastUpdate(indexResp.getTime());
                        list.add(mvIndex);
                        indexResponse.setIndexes(list);
                    }

                    if (getMsdManager() != null && getMsdManager().getStreamIndexListener() != null) {
                        getMsdManager().getStreamIndexListener().onStreamingIndexChanged(indexResponse);
                    }

                    break;

                case SIMPLE_PRICE_INFO:
                    // Simple price snapshot with names, status, last price and best bid/ask, sent
                    // as a one-item list to the stream quotes listener.
                    MDSSimplePriceInfoResp simplePriceInfoResp = (MDSSimplePriceInfoResp) messageBaseResp;
                    MdsQuotesResp simPriceInfoResp = new MdsQuotesResp();
                    setGenUIModel(simplePriceInfoResp, simPriceInfoResp);
                    simPriceInfoResp.setChannel(ServerChannel.MDS);
                    simPriceInfoResp.setReal(1);
                    simPriceInfoResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> simQuotes = new ArrayList<MdsQuoteInfoResp>();
                    MdsQuoteInfoResp simQuote = new MdsQuoteInfoResp();
                    simQuote.setQuoteType(MdsQuoteType.SimplePrice);
                    if (simPriceInfoResp.getResponseStatus() == ResponseStatus.Success) {
                        simQuote.setReal(1);
                        simQuote.setStream(true);
                        // The time comes from getDateTimestamp and is always parsed; there is no
                        // msgTime lookup and no default to now in this branch.
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(simplePriceInfoResp.getDateTimestamp()));
                        simQuote.setLastUpdate(lastUpdate);
                        simQuote.setMarketID(toMarketID(simplePriceInfoResp.getExchangeID(), true).getCode());
                        simQuote.setSymbol(formatStockCode(simplePriceInfoResp.getCode(), toMarketID(simplePriceInfoResp.getExchangeID(), true)));
                        updateQuoteTradeDate(simQuote.getMarketID(), lastUpdate);
                        simQuote.setDesc(simplePriceInfoResp.getDespBy(getLanguage()));
                        // The English, simplified and traditional names are copied only when this
                        // processor's channel is not IFNO; on IFNO they stay unset.
                        if (mvCnnChannel != MdsCnnChannel.IFNO) {
                            simQuote.setENName(Utils.trim(simplePriceInfoResp.getENName()));
                            simQuote.setSCName(Utils.trim(simplePriceInfoResp.getSCName()));
                            simQuote.setTCName(Utils.trim(simplePriceInfoResp.getTCName()));
                        }

                        simQuote.setTradeStatus(MarketTradeStatus.getTradeStatusBy(simplePriceInfoResp.getStatus()));
                        // The last price falls back to the previous close when it parses to zero.
                        // For example, last "0" with prevClose "12.34" makes the quote show
                        // "12.34", and prevClose "12.34" is also stored separately.
                        String lastPriceValue = simplePriceInfoResp.getLast();
                        NBigDecimal lastPrice = Utils.parseBigDecimal(simplePriceInfoResp.getLast());
                        if (BigDecimal.ZERO.compareTo(lastPrice) == 0) {
                            lastPriceValue = simplePriceInfoResp.getPrevClose();
                        }
                        simQuote.setLastPrice(lastPriceValue);
                        simQuote.setPrevClosePrice(simplePriceInfoResp.getPrevClose());
                        simQuote.setTurnover(simplePriceInfoResp.getTurnover());

                        // Only price and quantity are taken from each side here; unlike
                        // BEST_BID_ASK, no queue is built.
                        if (simplePriceInfoResp.getBestAsk() != null) {
                            simQuote.setAskPrice(Utils.parseBigDecimal(simplePriceInfoResp.getBestAsk().getPrice()));
                            simQuote.setAskQty(Utils.parseBigDecimal(simplePriceInfoResp.getBestAsk().getQty()));
                        }
                        if (simplePriceInfoResp.getBestBid() != null) {
                            simQuote.setBidPrice(Utils.parseBigDecimal(simplePriceInfoResp.getBestBid().getPrice()));
                            simQuote.setBidQty(Utils.parseBigDecimal(simplePriceInfoResp.getBestBid().getQty()));
                        }

                        simQuote.setSymbolType(SymbolType.FNO);
                        if (AppUtils.checkSeriesType(simQuote.getMarketID(), simQuote.getSymbol()) == SeriesType.OOP) {
                            simQuote.setSymbolType(SymbolType.SOption);
                        }
                        // The isLast flag of the reply is passed through to the quote.
                        simQuote.setIsLast(simplePriceInfoResp.isLast());
                    }

                    simQuotes.add(simQuote);
                    simPriceInfoResp.setQuote(simQuotes);
                    if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(simPriceInfoResp);
                    }

                    break;

                case OPEN_INTEREST:
                    // Open interest for one series. Here the market id is stored as the enum
                    // rather than its code, and the tick is parsed from the deal count.
                    MDSOpenInterestResp openInterestResp = (MDSOpenInterestResp) messageBaseResp;
                    MdsOpenInterestResp openInterestInfo = new MdsOpenInterestResp();
                    setGenUIModel(openInterestResp, openInterestInfo);
                    openInterestInfo.setChannel(ServerChannel.MDS);
                    if (openInterestInfo.getResponseStatus() == ResponseStatus.Success) {
                        openInterestInfo.setMarketID(toMarketID(openInterestResp.getExchangeID(), true));
                        openInterestInfo.setSymbol(formatStockCode(openInterestResp.getSecurityCode(), toMarketID(openInterestResp.getExchangeID(), true)));
                        openInterestInfo.setTick(Utils.parseBigDecimal(openInterestResp.getDealCount()));
                    }

                    if (getMsdManager() != null && getMsdManager().getStreamOpenInterestListener() != null) {
                        getMsdManager().getStreamOpenInterestListener().onStreamingOpenInterestChanged(openInterestInfo);
                    }

                    break;

                case GREEK_OPTIONS:
                    // Delta, gamma, theta and vega for one option series, each parsed to a
                    // BigDecimal and sent to the Greek options stream listener.
                    MDSGreekOptionsResp greekOptionsResp = (MDSGreekOptionsResp) messageBaseResp;
                    MdsGreekOptionsResp greekOptionsInfo = new MdsGreekOptionsResp();
                    setGenUIModel(greekOptionsResp, greekOptionsInfo);
                    greekOptionsInfo.setChannel(ServerChannel.MDS);
                    if (greekOptionsInfo.getResponseStatus() == ResponseStatus.Success) {
                        greekOptionsInfo.setMarketID(toMarketID(greekOptionsResp.getExchangeID(), true));
                        greekOptionsInfo.setSymbol(formatStockCode(greekOptionsResp.getCode(), toMarketID(greekOptionsResp.getExchangeID(), true)));
                        greekOptionsInfo.setDelta(Utils.parseBigDecimal(greekOptionsResp.getDelta()));
                        greekOptionsInfo.setGamma(Utils.parseBigDecimal(greekOptionsResp.getGamma()));
                        greekOptionsInfo.setTheta(Utils.parseBigDecimal(greekOptionsResp.getTheta()));
                        greekOptionsInfo.setVega(Utils.parseBigDecimal(greekOptionsResp.getVega()));
                    }

                    if (getMsdManager() != null && getMsdManager().getStreamGreekOptionsListener() != null) {
                        getMsdManager().getStreamGreekOptionsListener().onStreamingGreekOptionsChanged(greekOptionsInfo);
                    }

                    break;

                case HISTORICAL_DATA:
                    // Chart history reply. Unlike the stream branches, it goes to the listener
                    // registered for the request id rather than to a manager listener.
                    MDSChartHistoryResp chartHistoryResp = (MDSChartHistoryResp) messageBaseResp;
                    MdsQuoteChartResp quoteChart = new MdsQuoteChartResp();
                    setGenUIModel(chartHistoryResp, quoteChart);
                    if (quoteChart.getResponseStatus() == ResponseStatus.Success) {
                        quoteChart.setSymbol(formatStockCode(chartHistoryResp.getCode(), toMarketID(chartHistoryResp.getExchangeID(), true)));
                        quoteChart.setMarketID(toMarketID(chartHistoryResp.getExchangeID(), true));
                        // The chart holds the points both as the raw list and, below, as a JSON
                        // string.
                        quoteChart.setChartDataArr(chartHistoryResp.getPoints().getDatas());
                        quoteChart.setChartType(ChartType.getChartType(chartHistoryResp.getPeriod()));
                        // The serialized points are wrapped as {"data":[...]}. An empty point list
                        // gives exactly {"data":[]}, which is replaced by null so callers see no
                        // chart data rather than an empty array.
                        String title = "{\"data\":";
                        String data = MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartHistoryResp.getPoints().getDatas());
                        String end = "}";
                        String result = title + data + end;

                        if (result.equals("{\"data\":[]}"))
                            result = null;
                        quoteChart.setChartData(result);
                    }

                    // A snapshot callback with a non-empty param has the chart type taken from
                    // that param, overriding the period from the reply. A stream chart listener
                    // receives the chart unchanged. Any other listener, or none, gets nothing.
                    if (currentMdsListener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback snapshotCallback = (MdsSnapshotCallback) currentMdsListener;
                        if (!Utils.isNullOrEmpty(snapshotCallback.getParam())) {
                            quoteChart.setChartType(ChartType.getChartType(snapshotCallback.getParam()));
                        }

                        snapshotCallback.notifySnapshotChart(quoteChart);
                    } else if (currentMdsListener instanceof MdsStreamChartListener) {
                        MdsStreamChartListener streamingCallback = (MdsStreamChartListener) currentMdsListener;
                        streamingCallback.onStreamingChartChanged(quoteChart);
                    }

                    break;

                case TRADING_SESSION_STATUS:
                    // Trading session status for one symbol, mapped to an InternalMarketStatus
                    // through the status code.
                    MDSTradingSessionStatusResp tradingSessionResp = (MDSTradingSessionStatusResp) messageBaseResp;
                    MdsTradingSessionStatusResp tradingSessionStatusInfo = new MdsTradingSessionStatusResp();
                    setGenUIModel(tradingSessionResp, tradingSessionStatusInfo);
                    tradingSessionStatusInfo.setChannel(ServerChannel.MDS);
                    if (tradingSessionStatusInfo.getResponseStatus() == ResponseStatus.Success) {
                        tradingSessionStatusInfo.setTradingStatus(InternalMarketStatus.getInternalStatusBy(tradingSessionResp.getTradingStatus().getCode()));
                        tradingSessionStatusInfo.setSymbol(formatStockCode(tradingSessionResp.getCode(), toMarketID(tradingSessionResp.getExchangeID(), true)));
                        tradingSessionStatusInfo.setMarketID(toMarketID(tradingSessionResp.getExchangeID(), true));
                    }

                    if (getMsdManager() != null && getMsdManager().getTradingSessionStatusListener() != null) {
                        getMsdManager().getTradingSessionStatusListener().onTradingSessionStatusChanged(tradingSessionStatusInfo);
                    }

                    break;

                // Heartbeats produce no model, but the finally block still calls afterReceived for
                // them.
                case HEARTBEAT:
                    break;

                case SECURITY_DEFINITION:
                    // Security definition. It fills static quote data such as lot size, currency,
                    // position limits, flags and an optional series detail, then sends a
                    // Definition quote to the stream quote listener.
                    MDSMsgDefinitionInfoResp definitionResp = (MDSMsgDefinitionInfoResp) messageBaseResp;
                    MdsQuoteResp indexInfo = new MdsQuoteResp();
                    setGenUIModel(definitionResp, indexInfo);
                    indexInfo.setChannel(ServerChannel.MDS);
                    indexInfo.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp definitionQuote = new MdsQuoteInfoResp();
                    definitionQuote.setQuoteType(MdsQuoteType.Definition);
                    definitionQuote.setReal(1);
                    definitionQuote.setStream(true);

                    if (indexInfo.getResponseStatus() == ResponseStatus.Success) {
                        String instrumentType = definitionResp.getInstrumentType();
                        String productType = definitionResp.getProductType();
                        Date lastUpdate = new Date();
                        if (!Utils.isNullOrEmpty(definitionResp.getMsgTime())) {
                            lastUpdate = Utils.parseDate(Utils.parseLong(definitionResp.getMsgTime()));
                        }
                        definitionQuote.setLastUpdate(lastUpdate);
                        // Definition messages set refreshLastUpdate to false, unlike order book
                        // and statistics.
                        definitionQuote.setRefreshLastUpdate(false);
                        definitionQuote.setMarketID(toMarketID(definitionResp.getExchangeID(), true).getCode());
                        definitionQuote.setSymbol(formatStockCode(definitionResp.getSecurityCode(), toMarketID(definitionResp.getExchangeID(), true)));
                        updateQuoteTradeDate(definitionQuote.getMarketID(), lastUpdate);

                        definitionQuote.setDesc(definitionResp.getDespBy(getLanguage()));
                        definitionQuote.setPrevClosePrice(definitionResp.getPreviousClosingPrice());
                        definitionQuote.setLotSize(definitionResp.getLotSize());
                        definitionQuote.setCurrency(definitionResp.getCurrencyCode());
                        definitionQuote.setPosUpperLimit(definitionResp.getPosupperLimit());
                        definitionQuote.setPosLowerLimit(definitionResp.getPoslowerLimit());
                        definitionQuote.setIsCAS(definitionResp.getCcassflag());
                        definitionQuote.setIsVCM(definitionResp.getVcmflag());
                        definitionQuote.setIsPOS(definitionResp.getPosflag());

                        // The series detail is copied only when present, and its commodity fields
                        // only when the nested commodity detail is present, so absent parts leave
                        // those fields null.
                        if (definitionResp.getSeriesDetail() != null) {
                            MdsSeriesDetailResp seriesDetailResp = new MdsSeriesDetailResp();
                            MDSMsgSeriesDetailResp seriesDetail = definitionResp.getSeriesDetail();
                            seriesDetailResp.setMarket(seriesDetail.getMarket());
                            seriesDetailResp.setCommodity(seriesDetail.getCommodity());
                            seriesDetailResp.setCountry(seriesDetail.getCountry());
                            seriesDetailResp.setDecimalInPremium(seriesDetail.getDecimalInPremium());
                            seriesDetailResp.setModifier(seriesDetail.getModifier());
                            seriesDetailResp.setInstrumentGroup(seriesDetail.getInstrumentGroup());
                            seriesDetailResp.setStrikePrice(seriesDetail.getStrikePrice());
                            seriesDetailResp.setExpirationDate(seriesDetail.getExpirationDate());
                            if (seriesDetail.getCommodityDetail() != null) {
                                seriesDetailResp.setCommodityID(seriesDetail.getCommodityDetail().getCommodityID());
                                seriesDetailResp.setCommodityCode(seriesDetail.getCommodityDetail().getCommodityCode());
                                seriesDetailResp.setCommodityName(seriesDetail.getCommodityDetail().getCommodityName());
                                seriesDetailResp.setSettlementCurrency(seriesDetail.getCommodityDetail().getSettlementCurrency());
                            }

                            definitionQuote.setSeriesDetailResp(seriesDetailResp);
                        }

                        // The symbol type comes from the instrument and product strings, not from
                        // checkSeriesType. "Warrents" with "DW" gives DW, with "CBBC" gives CBBC,
                        // and with anything else gives Warrant. "ETF" gives ETF, and every other
                        // value gives Stock, so this branch never sets FNO.
                        if ("Warrents".equals(instrumentType)) {
                            if ("DW".equals(productType)) {
                                definitionQuote.setSymbolType(SymbolType.DW);
                            } else if ("CBBC".equals(productType)) {
                                definitionQuote.setSymbolType(SymbolType.CBBC);
                            } else {
                                definitionQuote.setSymbolType(SymbolType.Warrant);
                            }
                        } else if ("ETF".equals(instrumentType)) {
                            definitionQuote.setSymbolType(SymbolType.ETF);
                        } else {
                            definitionQuote.setSymbolType(SymbolType.Stock);
                        }
                    }

                    indexInfo.setQuote(definitionQuote);
                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(indexInfo);
                    }

                    break;

                case MDS_RESP:
                    // Session-level reply. It is the only branch that resets the login session on
                    // a server return code, and it reports a timeout to the waiting request
                    // callback.
                    MDSSessionMessageResp response = (MDSSessionMessageResp) messageBaseResp;
                    UIModelBase base = new UIModelBase();
                    setGenUIModel(response, base);

                    // 401 from Mds: reset the local login session
                    if ("401".equals(response.getRtnCode())) {
                        loginSession = "";
                        if (!Utils.isNullOrEmpty(mvAcc)) {
                            Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
                        }
                    }

                    // Any MdsCallback registered under this request id receives a timeout,
                    // whatever the return code. The model built above is replaced by a fresh one
                    // carrying the TimeOut code and the channel and manager names.
                    if (currentMdsListener != null && currentMdsListener instanceof MdsCallback) {
                        MdsCallback callback = (MdsCallback) currentMdsListener;
                        Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));
                        base = new UIModelBase();
                        base.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
                        base.setCnnName(mvCnnChannel.getCode());
                        base.setCnnManagerName(getCnnManagerName());
                        callback.notifyTimeout(base);
                    }

                    break;
                default:
                    // Unknown message types are logged and otherwise ignored; afterReceived still
                    // runs.
                    Logr.d("##### Undefined streaming Message: " + mdsMsgType);
                    break;
            }
        } catch (Exception e) {
            // Any exception during conversion or dispatch is logged here. A model whose branch
            // threw before its dispatch line is never delivered.
            e.printStackTrace();
            Logr.d("#####fnos extract Message:"+e.getMessage());
        } finally {
            // Runs for every message, including heartbeats and failures, with the request id and
            // the destroy flag resolved above.
            afterReceived(reqId, isResultDestroy);
        }
    }

    @Override
    public String getSessionID() {
        // The session id comes from the manager, not from loginSession.
        return getMsdManager().getSessionID();
    }

    @Override
    public void init() {
        // super.init runs first, and then this processor's status listener is installed over
        // whatever the base set up.
        super.init();
        setStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int status, String msg) {
                // Any status, even an error, marks initialisation as complete.
                mvInitCompleted = true;
                // 200: message, 3: send failure, 500/501/400/0/300: connection state changes
                if (200 == status) {
                    // Status 200 carries a server message, which is handed to extractJsonMessage.
                    extractJsonMessage(msg);
                } else if (3 == status) {
                    Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), msg));
                    try {
                        // Status 3 carries the request JSON that failed to send. Its reqId and
                        // msgType are read, and the first entry of a msgTypes array, when present,
                        // replaces msgType. genBaseError then turns them into an error message,
                        // which is fed back through extractJsonMessage so the failure follows the
                        // same path as a server reply.
                        JSONObject jsonObject = new JSONObject(msg);
                        String reqId = JsonUtils.getStr(jsonObject, "reqId");
                        String msgType = JsonUtils.getStr(jsonObject, "msgType");
                        if (jsonObject.has("msgTypes")) {
                            JSONArray jsonArray = JsonUtils.string2JsonArray(jsonObject, "msgTypes");
                            if (jsonArray != null) {
                                // With an empty msgTypes array, getString(0) throws JSONException,
                                // so no error message is generated for that request.
                                msgType = jsonArray.getString(0);
                            }
                        }
                        String baseError = genBaseError(msgType, reqId);
                        extractJsonMessage(baseError);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (500 == status || 501 == status || 400 == status || status == 0 || 300 == status) {

                    // Only 500, 501 and 400 clear the login session; 0 and 300 report the state
                    // change but keep it.
                    if (500 == status || 501 == status || 400 == status) {
                        loginSession = "";
                    }

                    Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());
                    MdsCallback mdsBaseReqCallback = getServiceStatusCallback();
                    if (mdsBaseReqCallback != null) {
                        // The return code is always Success here. The actual state is carried in
                        // connected, from isConnected(), and in the raw status value.
                        ConnectedResp connectedResp = new ConnectedResp();
                        connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        connectedResp.setCnnName(mvCnnChannel.getCode());
                        connectedResp.setCnnManagerName(getCnnManagerName());
                        connectedResp.setConnected(isConnected());
                        connectedResp.setStatus(status);
                        mdsBaseReqCallback.notifyConnected(connectedResp);
                    }

                    if (300 == status && !isLogin() && !Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPassword)) {
                        Logr.d(String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
                    }
                }
            }
        });
    }

    @Override
    public void onMessageDeliver(int status, String msg) {

    }

    @Override
    public void reConnected() {
        // The reconnect notice always names MdsCnnChannel.Main, whatever this processor's own
        // channel is.
        notifyDeliverReConnect(MdsCnnChannel.Main);
    }
    
    @Override
    public void logon(String mvAcc, String mvPassword, String mvDeviceID, String mvPushRefID, String extSession, String mvEmail, boolean isExtSess, MdsCallback mdsCallback) {
        this.mvAcc = mvAcc;
        this.mvPassword = mvPassword;
        this.mvDeviceID = mvDeviceID;
        this.mvPushRefID = mvPushRefID;
        this.extSession = extSession;
        this.mvEmail = mvEmail;
        sendLogin(mdsCallback);
    }
    
    @Override
    public void logout() {
        // Both sessions are cleared before the base logout runs; until logon supplies a new
        // external session, sendLogin will send nothing.
        loginSession = "";
        extSession = "";
        super.logout();
    }
}

/*
 * Streams market data over a WebSocket. The status listener built in the constructor routes each
 * callback by code, and code 200 frames go to handleMessage, which parses the JSON, switches on
 * msgType and turns each payload into a UI response for the stream quote, quotes or index
 * listener. Outgoing requests are built by the build* helpers and handed to sendRequest, which
 * checks the network, lets registerRequest stamp and record them, then writes their JSON.
 * pendingListeners and subscribedRequests are the shared state: registerRequest fills or prunes
 * them, handleMessage reads the listener, and logoutMds replays the subscriptions as unsubscribes
 * before clearing both. Credentials stored by logonMds feed relogin after a 401 reply or a
 * reconnect.
 */
package ttl.android.winvest.api.mds.ttl;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.AbsWebSocketManager;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.WebSocketManager;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageIndexReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSPriceInfoDetailReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSimplePriceInfoReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSAggregateOrderBookResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionCrypto;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDefinitionInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgReferencePriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgSeriesDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSNominalPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSStatisticsResp;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsCryptoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;

public class MdsStreamManager extends MdsTTLBaseManager {

    /**
     * Bound to the main looper, so runnables posted here, such as the delayed reply in
     * getSnapshotQuote, run on the UI thread whatever thread the caller is on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MdsStreamManager(MarketDataInfo pvDataInfo) {
        super(pvDataInfo);

        // The same four markets that logonMds later switches to StreamingQuote.
        List<MarketID> pvSupportingMarkets = new ArrayList<MarketID>();
        pvSupportingMarkets.add(MarketID.HA);
        pvSupportingMarkets.add(MarketID.HO);
        pvSupportingMarkets.add(MarketID.OTC);
        pvSupportingMarkets.add(MarketID.UPCOM);

        setSupportMarkets(pvSupportingMarkets);
        // Read back through the inherited mvMarketDataInfo field rather than the constructor
        // argument.
        mvTransformation = mvMarketDataInfo.getKeyTransformation();

        Logr.d("########mds streaming:" + mvServerLocation);
        // The socket is built with reconnect enabled but is not started here; startConnect calls
        // mvWebSocketManager.startConnect().
        mvWebSocketManager = new WebSocketManager(new AbsWebSocketManager.WebSocketBuilder(mvContext).needReconnect(true).url(mvServerLocation).CnnName(getCnnManagerName()));
        mvWebSocketManager.setStatusListener(new WebSocketStatusListener() {

            @Override
            protected void onMessageReceive(int code, String pvData) {
                Logr.d(String.format("********(%s)Websocket Message code(%s),Msg:%s", getCnnManagerName(), String.valueOf(code), pvData));
                // Set on every callback, failures included, so it only records that the socket has
                // reported something.
                mvInitCompleted = true;
                // Code 200 carries a server frame; the other codes handled below are send failures
                // (3) and connection state changes.
                if (200 == code) {
                    handleMessage(pvData);
                } else if (3 == code) {
                    // A request could not be sent: answer it locally with a 500 response
                    Logr.d(String.format("Websocket(%s) send fail req (%s):", String.valueOf(code), pvData));
                    try {
                        JSONObject json = new JSONObject(pvData);

                        // Here pvData is the JSON of the request that could not be sent, so its
                        // own reqId and msgType are echoed back.
                        String requestID = JsonUtils.getStr(json, "reqId");
                        String msgTypes = JsonUtils.getStr(json, "msgType");
                        // When the request carries a msgTypes array, its first element replaces
                        // msgType; for a request from buildQuoteRequest that is
                        // SECURITY_DEFINITION.
                        if (json.has("msgTypes")) {
                            JSONArray msgObjs = JsonUtils.string2JsonArray(json, "msgTypes");
                            if (msgObjs != null) {
                                msgTypes = msgObjs.getString(0);
                            }
                        }
                        // For msgType STATISTICS and reqId 7 this builds
                        // {"rtnCode":500,"msgType":"STATISTICS","reqId":"7"}, which handleMessage
                        // then treats like a server reply of that type.
                        String tempMdsRespCode = String.format("{\"rtnCode\":500,\"msgType\":\"%s\",\"reqId\":\"%s\"}", msgTypes, requestID);

                        handleMessage(tempMdsRespCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (500 == code || 501 == code || 400 == code || 0 == code || 300 == code) {
                    // Only these three codes drop the session id; 0 and 300 keep it.
                    if (500 == code || 501 == code || 400 == code) {
                        mvSessionID = "";
                    }
                    Logr.d("Websocket connect req code :" + mvConnectionReqID);
                    // The connection listener is looked up under the inherited mvConnectionReqID
                    // and cast to MdsSnapshotCallback, so whatever is registered under that id
                    // must be one. The return code is always Success; the real state travels in
                    // the connected flag and the raw status code.
                    MdsListener pvListener = pendingListeners.get(String.valueOf(mvConnectionReqID));
                    if (pvListener != null) {
                        ConnectedResp pvConnectedResp = new ConnectedResp();
                        pvConnectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        pvConnectedResp.setConnected(mvWebSocketManager.isConnected());
                        pvConnectedResp.setStatus(code);
                        ((MdsSnapshotCallback) pvListener).notifyConnected(pvConnectedResp);
                    }

                    // If Reconnect detected, auto login
                    if (300 == code && (!isLogin()) && !Utils.isNullOrEmpty(userId) && !Utils.isNullOrEmpty(passcode)) {
                        // Runs only on code 300, when not logged in and when logonMds has left
                        // both userId and passcode non-empty.
                        relogin();
                        Logr.d("****mds relogin streaming by connected");
                    }

                }

            }

        });
    }

    /**
     * Keyed by the reqId string stamped into each request. registerRequest fills and prunes it,
     * handleMessage and the connection callback read it, and logoutMds clears it.
     */
    private Map<String, MdsListener> pendingListeners = new HashMap<>();
    /**
     * Keyed by the request's getID(), not its reqId, so a second subscription with the same ID
     * replaces the first. logoutMds walks these to send unsubscribes.
     */
    private ConcurrentHashMap<String, MDSMessageBaseReq> subscribedRequests = new ConcurrentHashMap<>();
    /**
     * Set by logonMds and reset to "" by logoutMds. userId gates sendLogin and both relogin paths;
     * passcode also gates the reconnect relogin.
     */
    private String userId;
    private String passcode;
    private String pushId;
    private String extraToken;
    private String pushRefId;

    /**
     * Stamps version and OS fields and then records or forgets the request. The listener's unique
     * id becomes the request id, or a new sequence number when there is no listener; a listener
     * with unique id 42 gives "42". A subscribe value of "false" removes the entries instead of
     * storing them and leaves reqId unset. Any exception is logged and swallowed, so sendRequest
     * still sends the message.
     */
    private void registerRequest(MDSMessageBaseReq pvRequest, MdsListener pvListener) {
        try {
            String requestID = String.valueOf(pvListener != null ? pvListener.getUniqueID() : MDSUniqueID.getNextSequenceNumber());

            if (!Utils.isNullOrEmpty(mvAppVersion)) {
                pvRequest.setVersion(mvAppVersion);
            }
            pvRequest.setOsVer("Android:" + Build.VERSION.RELEASE);
            if ("false".equals(pvRequest.getSubscribe())) {
                pendingListeners.remove(requestID);
                subscribedRequests.remove(pvRequest.getID());
            } else {
                pvRequest.setReqId(requestID);
                pendingListeners.put(requestID, pvListener);
                subscribedRequests.put(pvRequest.getID(), pvRequest);
            }
            // Called on every registration; the argument is true only while logged in and not in
            // the background.
            doKeepAlive(isLogin() && !mvIsBackground);
        } catch (Exception e) {
            Logr.d("######beforeSending ex:" + e.getMessage());
        }
    }

    /**
     * Only LOGIN replies use the listener found by reqId; the other types go to the stream
     * listener fields. An empty msgType becomes Unknown and reaches the default branch. A name the
     * enum does not know makes valueOf throw, and the frame is then dropped by the catch at the
     * end.
     */
    private void handleMessage(String pvData) {
        try {

            JSONObject pvJsonObject = new JSONObject(pvData);

            String pvMsgType = JsonUtils.getStr(pvJsonObject, "msgType");
            String pvRequestID = JsonUtils.getStr(pvJsonObject, "reqId");
            MdsListener listener = pendingListeners.get(pvRequestID);

            MDSMsgType msgType = MDSMsgType.Unknown;
            if (!Utils.isNullOrEmpty(pvMsgType)) {
                msgType = MDSMsgType.valueOf(pvMsgType);
            }

            // convert by message type
            ObjectMapper mapper = MDSJsonManager.getInstance().getJsonMapper();
            switch (msgType) {
            case MDS_RESP:
                // extract object
                MDSSessionMessageResp pvResp = mapper.readValue(pvData, MDSSessionMessageResp.class);

                // A 401 return code triggers relogin, but only while a userId is stored.
                if ("401".equals(pvResp.getRtnCode()) && !Utils.isNullOrEmpty(userId)) {
                    relogin();
                    Logr.d("****mds streaming relogin");
                }
                break;
            case LOGIN:
                // extract object
                MDSMessageLoginResp pvLoginResp = mapper.readValue(pvData, MDSMessageLoginResp.class);

                // convert to common model
                LoginResp pvLoginRespUI = new LoginResp();
                // setGenUIModel fills the UI model from the parsed message; its response status
                // then decides whether the detail fields below are copied.
                setGenUIModel(pvLoginResp, pvLoginRespUI);
                // The session id comes from the detail data, and only on success with a detail
                // present.
                if (pvLoginRespUI.getResponseStatus() == ResponseStatus.Success && null != pvLoginResp.getDetail()) {
                    pvLoginRespUI.setSessionID(pvLoginResp.getDetail().getData());
                }

                // Cast without a check, so a non-callback listener under this reqId throws and
                // lands in the catch at the end.
                MdsSnapshotCallback pvSnapshotCallback = (MdsSnapshotCallback) listener;
                if (pvSnapshotCallback != null) pvSnapshotCallback.notifyLogin(pvLoginRespUI);

                break;
            case SECURITY_DEFINITION:
                // extract object
                MDSMsgDefinitionInfoResp pvDefinitionResp = mapper.readValue(pvData, MDSMsgDefinitionInfoResp.class);
                MdsQuoteResp pvDefinitionRespUI = new MdsQuoteResp();
                setGenUIModel(pvDefinitionResp, pvDefinitionRespUI);
                pvDefinitionRespUI.setChannel(ServerChannel.MDS);
                // Local receive time in this pattern, not a server time; the other quote handlers
                // do the same.
                pvDefinitionRespUI.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                MdsQuoteInfoResp pvDefinitionQuoteRespUI = new MdsQuoteInfoResp();
                pvDefinitionQuoteRespUI.setQuoteType(MdsQuoteType.Definition);
                // On failure only the quote type is set, and the mostly empty quote is still
                // delivered below.
                if (pvDefinitionRespUI.getResponseStatus() == ResponseStatus.Success) {
                    String instrumentType = pvDefinitionResp.getInstrumentType();
                    String productType = pvDefinitionResp.getProductType();

                    pvDefinitionQuoteRespUI.setLastUpdate(new Date());
                    pvDefinitionQuoteRespUI.setMarketID(toMarketID(pvDefinitionResp.getExchangeID()).getCode());
                    pvDefinitionQuoteRespUI.setSymbol(formatStockCode(pvDefinitionResp.getSecurityCode(), toMarketID(pvDefinitionResp.getExchangeID())));
                    pvDefinitionQuoteRespUI.setDesc(pvDefinitionResp.getDespBy(getLanguage()));
                    pvDefinitionQuoteRespUI.setPrevClosePrice(pvDefinitionResp.getPreviousClosingPrice());
                    pvDefinitionQuoteRespUI.setLotSize(pvDefinitionResp.getLotSize());
                    pvDefinitionQuoteRespUI.setCurrency(pvDefinitionResp.getCurrencyCode());
                    if (null != pvDefinitionResp.getSeriesDetail()) {
                        MdsSeriesDetailResp pvSeriesDetail = new MdsSeriesDetailResp();
                        MDSMsgSeriesDetailResp pvGenSeriesDetail = pvDefinitionResp.getSeriesDetail();
                        pvSeriesDetail.setMarket(pvGenSeriesDetail.getMarket());
                        pvSeriesDetail.setCommodity(pvGenSeriesDetail.getCommodity());
                        pvSeriesDetail.setCountry(pvGenSeriesDetail.getCountry());
                        pvSeriesDetail.setDecimalInPremium(pvGenSeriesDetail.getDecimalInPremium());
                        pvSeriesDetail.setModifier(pvGenSeriesDetail.getModifier());
                        pvSeriesDetail.setInstrumentGroup(pvGenSeriesDetail.getInstrumentGroup());
                        pvSeriesDetail.setStrikePrice(pvGenSeriesDetail.getStrikePrice());
                        pvSeriesDetail.setExpirationDate(pvGenSeriesDetail.getExpirationDate());
                        if (null != pvGenSeriesDetail.getCommodityDetail()) {
                            pvSeriesDetail.setCommodityID(pvGenSeriesDetail.getCommodityDetail().getCommodityID());
                            pvSeriesDetail.setCommodityCode(pvGenSeriesDetail.getCommodityDetail().getCommodityCode());
                            pvSeriesDetail.setCommodityName(pvGenSeriesDetail.getCommodityDetail().getCommodityName());
                            pvSeriesDetail.setSettlementCurrency(pvGenSeriesDetail.getCommodityDetail().getSettlementCurrency());
                        }
                        pvDefinitionQuoteRespUI.setSeriesDetailResp(pvSeriesDetail);
                    }
                    MDSDefinitionCrypto cryptoResp = pvDefinitionResp.getCrypto();
                    if (null != cryptoResp) {
                        MdsCryptoResp cryptoRespUI = new MdsCryptoResp();
                        cryptoRespUI.setCurrency(cryptoResp.getCurrency());
                        cryptoRespUI.setMaxPrice(cryptoResp.getMaxPrice());
                        cryptoRespUI.setMaxQty(cryptoResp.getMaxQty());
                        cryptoRespUI.setMaxValue(cryptoResp.getMaxValue());
                        cryptoRespUI.setMinPrice(cryptoResp.getMinPrice());
                        cryptoRespUI.setMinQty(cryptoResp.getMinQty());
                        cryptoRespUI.setMinValue(cryptoResp.getMinValue());
                        cryptoRespUI.setPriceDecimal(cryptoResp.getPriceDecimal());
                        cryptoRespUI.setQtyDecimal(cryptoResp.getQtyDecimal());
                        cryptoRespUI.setStepSize(cryptoResp.getStepSize());
                        cryptoRespUI.setTickSize(cryptoResp.getTickSize());

                        pvDefinitionQuoteRespUI.setMdsCryptoResp(cryptoRespUI);
                    }
                    // Symbol type from instrument and product type: instrumentType "Warrents"
                    // (spelled as in the data) with productType DW gives DW, CBBC gives CBBC, and
                    // any other gives Warrant. "ETF" gives ETF, and anything else, null included,
                    // gives Stock.
                    if ("Warrents".equals(instrumentType)) {
                        if ("DW".equals(productType)) {
                            pvDefinitionQuoteRespUI.setSymbolType(SymbolType.DW);
                        } else if ("CBBC".equals(productType)) {
                            pvDefinitionQuoteRespUI.setSymbolType(SymbolType.CBBC);
                        } else {
                            pvDefinitionQuoteRespUI.setSymbolType(SymbolType.Warrant);
                        }
                    } else if ("ETF".equals(instrumentType)) {
                        pvDefinitionQuoteRespUI.setSymbolType(SymbolType.ETF);
                    } else {
                        pvDefinitionQuoteRespUI.setSymbolType(SymbolType.Stock);
                    }
                }
                // The quote is attached whatever the status, so the listener always gets a quote
                // object.
                pvDefinitionRespUI.setQuote(pvDefinitionQuoteRespUI);

                // With no stream quote listener set, the converted message is dropped.
                if (null != mvMdsStreamQuoteListener) {
                    mvMdsStreamQuoteListener.onStreamingQuoteChanged(pvDefinitionRespUI);
                }
                break;
            case STATISTICS:

                // extract object
                MDSStatisticsResp pvStatisticsResp = mapper.readValue(pvData, MDSStatisticsResp.class);

                // convert to common model
                MdsQuoteResp pvStatisticsRespUI = new MdsQuoteResp();
                setGenUIModel(pvStatisticsResp, pvStatisticsRespUI);
                pvStatisticsRespUI.setChannel(ServerChannel.MDS);
                pvStatisticsRespUI.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                MdsQuoteInfoResp pvQuoteRespUI = new MdsQuoteInfoResp();
                pvQuoteRespUI.setQuoteType(MdsQuoteType.Statistics);
                // Statistics and order book quotes are flagged real 1; definition and reference
                // price quotes never set the flag.
                pvQuoteRespUI.setReal(1);
                if (pvStatisticsRespUI.getResponseStatus() == ResponseStatus.Success) {
                    pvQuoteRespUI.setLastUpdate(new Date());
                    pvQuoteRespUI.setMarketID(toMarketID(pvStatisticsResp.getExchangeID()).getCode());
                    pvQuoteRespUI.setSymbol(formatStockCode(pvStatisticsResp.getCode(), toMarketID(pvStatisticsResp.getExchangeID())));
                    // The last price is trimmed and the open price parsed to a number; low, high,
                    // volume and turnover are passed on as received.
                    pvQuoteRespUI.setLastPrice(Utils.trim(pvStatisticsResp.getLast()));
                    pvQuoteRespUI.setLowestPrice(pvStatisticsResp.getLow());
                    pvQuoteRespUI.setHighestPrice(pvStatisticsResp.getHigh());
                    pvQuoteRespUI.setOpenPrice(Utils.parseBigDecimal(pvStatisticsResp.getOpen()));
                    pvQuoteRespUI.setVolume(pvStatisticsResp.getVolume());
                    pvQuoteRespUI.setTurnover(pvStatisticsResp.getTurnover());
                }
                pvStatisticsRespUI.setQuote(pvQuoteRespUI);
                if (null != this.mvMdsStreamQuoteListener) {
                    this.mvMdsStreamQuoteListener.onStreamingQuoteChanged(pvStatisticsRespUI);
                }
                break;
            case AGGREGATE_ORDER_BOOK:
                MDSAggregateOrderBookResp pvAggrOrderBookResp = mapper.readValue(pvData, MDSAggregateOrderBookResp.class);

                // convert to common model
                MdsQuoteResp pvAggrOrderBookRespUI = new MdsQuoteResp();
                setGenUIModel(pvAggrOrderBookResp, pvAggrOrderBookRespUI);
                pvAggrOrderBookRespUI.setChannel(ServerChannel.MDS);
                pvAggrOrderBookRespUI.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                MdsQuoteInfoResp pvAggrOrderBookQuoteRespUI = new MdsQuoteInfoResp();
                pvAggrOrderBookQuoteRespUI.setQuoteType(MdsQuoteType.Queue);
                // Order book updates are tagged level "Lv2", and the bid and ask lists are each
                // converted by genBidAskQueue.
                pvAggrOrderBookQuoteRespUI.setLevel("Lv2");
                pvAggrOrderBookQuoteRespUI.setReal(1);
                if (pvAggrOrderBookRespUI.getResponseStatus() == ResponseStatus.Success) {
                    pvAggrOrderBookQuoteRespUI.setLastUpdate(new Date());
                    pvAggrOrderBookQuoteRespUI.setMarketID(toMarketID(pvAggrOrderBookResp.getExchangeID()).getCode());
                    pvAggrOrderBookQuoteRespUI.setSymbol(formatStockCode(pvAggrOrderBookResp.getCode(), toMarketID(pvAggrOrderBookResp.getExchangeID())));
                    pvAggrOrderBookQuoteRespUI.setBidQueue(genBidAskQueue(pvAggrOrderBookResp.getBidList()));
                    pvAggrOrderBookQuoteRespUI.setAskQueue(genBidAskQueue(pvAggrOrderBookResp.getAskList()));
                }
                pvAggrOrderBookRespUI.setQuote(pvAggrOrderBookQuoteRespUI);
                if (null != this.mvMdsStreamQuoteListener) {
                    this.mvMdsStreamQuoteListener.onStreamingQuoteChanged(pvAggrOrderBookRespUI);
                }

                break;
            case NOMINAL_PRICE:
                // extract object
                MDSNominalPriceResp pvNominalPriceResp = mapper.readValue(pvData, MDSNominalPriceResp.class);

                // convert to common model
                MdsQuotesResp pvNominalPriceRespUI = new MdsQuotesResp();
                setGenUIModel(pvNominalPriceResp, pvNominalPriceRespUI);
                pvNominalPriceRespUI.setChannel(ServerChannel.MDS);
                pvNominalPriceRespUI.setReal(1);
                pvNominalPriceRespUI.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                List<MdsQuoteInfoResp> pvNominalPriceQuoteRespUIList = new ArrayList<MdsQuoteInfoResp>();
                MdsQuoteInfoResp pvNominalPriceQuoteRespUI = new MdsQuoteInfoResp();
                pvNominalPriceQuoteRespUI.setQuoteType(MdsQuoteType.NominalPrice);
                if (pvNominalPriceRespUI.getResponseStatus() == ResponseStatus.Success) {
                    pvNominalPriceQuoteRespUI.setReal(1);
                    pvNominalPriceQuoteRespUI.setLastUpdate(new Date());
                    pvNominalPriceQuoteRespUI.setLastPrice(pvNominalPriceResp.getNominal());
                    pvNominalPriceQuoteRespUI.setMarketID(toMarketID(pvNominalPriceResp.getExchangeID()).getCode());
                    pvNominalPriceQuoteRespUI.setSymbol(formatStockCode(pvNominalPriceResp.getSecurityCode(), toMarketID(pvNominalPriceResp.getExchangeID())));
                }
                pvNominalPriceQuoteRespUIList.add(pvNominalPriceQuoteRespUI);
                pvNominalPriceRespUI.setQuote(pvNominalPriceQuoteRespUIList);

                if (null != this.mvMdsStreamQuotesListener) {
                    this.mvMdsStreamQuotesListener.onStreamingQuotesChanged(pvNominalPriceRespUI);
                }

                break;
            case REFERENCE_PRICE:
                // extract object
                MDSMsgReferencePriceResp pvReferencePriceResp = mapper.readValue(pvData, MDSMsgReferencePriceResp.class);

                // convert to common model
                MdsQuoteResp pvReferencePriceRespUI = new MdsQuoteResp();
                setGenUIModel(pvReferencePriceResp, pvReferencePriceRespUI);
                pvReferencePriceRespUI.setChannel(ServerChannel.MDS);
                pvReferencePriceRespUI.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                MdsQuoteInfoResp pvReferencePriceQuoteRespUI = new MdsQuoteInfoResp();
                pvReferencePriceQuoteRespUI.setQuoteType(MdsQuoteType.ReferencePrice);
                if (pvReferencePriceRespUI.getResponseStatus() == ResponseStatus.Success) {
                    pvReferencePriceQuoteRespUI.setLastUpdate(new Date());
                    pvReferencePriceQuoteRespUI.setReferencePrice(pvReferencePriceResp.getReferencePrice());
                    pvReferencePriceQuoteRespUI.setMarketID(toMarketID(pvReferencePriceResp.getExchangeID()).getCode());
                    pvReferencePriceQuoteRespUI.setSymbol(formatStockCode(pvReferencePriceResp.getSecurityCode(), toMarketID(pvReferencePriceResp.getExchangeID())));
                    // The server's lower and upper prices become the floor and ceiling prices.
                    pvReferencePriceQuoteRespUI.setFloorPrice(pvReferencePriceResp.getLowerPrice());
                    pvReferencePriceQuoteRespUI.setCeilingPrice(pvReferencePriceResp.getUpperPrice());
                }
                pvReferencePriceRespUI.setQuote(pvReferencePriceQuoteRespUI);

                if (null != this.mvMdsStreamQuoteListener) {
                    this.mvMdsStreamQuoteListener.onStreamingQuoteChanged(pvReferencePriceRespUI);
                }

                break;
            case INDEX_DATA:
                // extract object
                MDSMessageIndexResp pvIndexResp = mapper.readValue(pvData, MDSMessageIndexResp.class);

                // convert to common model
                MdsIndexResp pvIndexRespUI = new MdsIndexResp();
                setGenUIModel(pvIndexResp, pvIndexRespUI);
                pvIndexRespUI.setChannel(ServerChannel.MDS);
                pvIndexRespUI.setReal(1);
                pvIndexRespUI.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                List<MdsIndexInfoResp> pvIndexInfoList = new ArrayList<MdsIndexInfoResp>();
                // On failure setIndexes is never called, so the listener gets a response with no
                // index list set, unlike the quote handlers.
                if (pvIndexRespUI.getResponseStatus() == ResponseStatus.Success) {
                    MdsIndexInfoResp pvIndexInfoRespUI = new MdsIndexInfoResp();
                    pvIndexInfoRespUI.setReal(1);
                    MarketID pvMarketID = toMarketID(pvIndexResp.getExchangeID());
                    pvIndexInfoRespUI.setMarketID(pvMarketID.getCode());
                    // Both branches build the symbol with toIndex; they differ in symbol type and
                    // in whether the index-type lookup uses the formatStockCode result or the raw
                    // code.
                    if (MarketID.MAMK.equals(pvMarketID) || MarketID.SZMK.equals(pvMarketID)) {
                        pvIndexInfoRespUI.setSymbol(toIndex(pvIndexResp.getCode()));
                        pvIndexInfoRespUI.setSymbolType(SymbolType.SHSZIndex);
                        pvIndexInfoRespUI.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(pvIndexResp.getCode(), pvMarketID)));

                    } else {
                        pvIndexInfoRespUI.setSymbol(toIndex(pvIndexResp.getCode()));
                        pvIndexInfoRespUI.setSymbolType(SymbolType.Index);
                        pvIndexInfoRespUI.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(pvIndexResp.getCode()));
                    }

                    // A zero price falls back to the previous session close, except for the listed index types
                    String aLev = pvIndexResp.getPriceValue();
                    NBigDecimal fLev = Utils.parseBigDecimal(pvIndexResp.getPriceValue());
                    // The comparison is by value, so "0" and "0.00" both count as zero. With
                    // priceValue "0" and a prevSesClose of "1234.5", lastFig becomes "1234.5"
                    // unless the type is one of the four listed, where it stays "0".
                    // prevClosePrice is set from prevSesClose either way.
                    if (BigDecimal.ZERO.compareTo(fLev) == 0 && MarketIndexType.CSCSZQ != pvIndexInfoRespUI.getMarketIndexType()
                            && MarketIndexType.CSCSHQ != pvIndexInfoRespUI.getMarketIndexType()
                            && MarketIndexType.HKCSHQ != pvIndexInfoRespUI.getMarketIndexType()
                            && MarketIndexType.HKCSZQ != pvIndexInfoRespUI.getMarketIndexType()) {
                        aLev = pvIndexResp.getPrevSesClose();
                    }
                    pvIndexInfoRespUI.setDesp(pvIndexResp.getDespBy(getLanguage()));
                    pvIndexInfoRespUI.setENName(pvIndexResp.getENName());
                    pvIndexInfoRespUI.setSCName(pvIndexResp.getSCName());
                    pvIndexInfoRespUI.setTCName(pvIndexResp.getTCName());

                    pvIndexInfoRespUI.setVolume(pvIndexResp.getVolume());
                    pvIndexInfoRespUI.setTurnover(pvIndexResp.getTurnover());
                    pvIndexInfoRespUI.setLastFig(aLev);

                    pvIndexInfoRespUI.setHighestPrice(pvIndexResp.getHigh());
                    pvIndexInfoRespUI.setLowestPrice(pvIndexResp.getLow());
                    pvIndexInfoRespUI.setOpenPrice(pvIndexResp.getOpen());

                    pvIndexInfoRespUI.setPrevClosePrice(pvIndexResp.getPrevSesClose());
                    pvIndexInfoRespUI.setPriceChange(pvIndexResp.getNetChgPrevDay());
                    pvIndexInfoRespUI.setPricePercentChange(pvIndexResp.getNetChgPrevDatPct());

                    pvIndexInfoRespUI.setW52Height(pvIndexResp.getW52High());
                    pvIndexInfoRespUI.setW52Low(pvIndexResp.getW52Low());
                    // The update time comes from the message, whereas the quote handlers stamp new
                    // Date().
                    pvIndexInfoRespUI.setLastUpdate(pvIndexResp.getTime());

                    pvIndexInfoList.add(pvIndexInfoRespUI);
                    pvIndexRespUI.setIndexes(pvIndexInfoList);
                }

                if (null != this.mvMdsStreamIndexListener) {
                    this.mvMdsStreamIndexListener.onStreamingIndexChanged(pvIndexRespUI);

                }

                break;
            // Heartbeats reach no listener.
            case HEARTBEAT:
                break;
            default:
                Logr.d("##### Undefined streaming Message: " + msgType);
                break;
            }
        } catch (Exception e) {
            // Parse failures, unknown msgType names and listener exceptions all end here, and no
            // listener is told.
            e.printStackTrace();
            Logr.d("#####stream extract Message:" + e.getMessage());
        }
    }

    /**
     * Returns null for a null or empty list, which sendRequest logs and drops. Each key starts as
     * trimSymbol's result but is replaced by toIndexCode when the subscribe value is "true" or
     * "false", which every caller in this class passes.
     */
    private MDSMessageIndexReq buildIndexRequest(String pvSubScriber, MarketID pvMarketID, List<String> pvStockCodes) {
        Logr.d("*****getIndexRequest Subscribe: " + pvSubScriber);

        if (Utils.isNullOrEmpty(pvStockCodes)) {
            return null;
        }

        MDSMessageIndexReq pvMessageIndexReq = new MDSMessageIndexReq();
        pvMessageIndexReq.setSubscribe(pvSubScriber);

        List<MDSMsgSymbolsReq> pvSymbols = new ArrayList<MDSMsgSymbolsReq>();
        for (String code : pvStockCodes) {
            MDSMsgSymbolsReq pvSymbolsReq = new MDSMsgSymbolsReq();
            pvSymbolsReq.setKey(trimSymbol(pvMarketID, code));
            if ("true".equals(pvSubScriber) || "false".equals(pvSubScriber)) {
                pvSymbolsReq.setKey(toIndexCode(code));
            }
            pvSymbolsReq.setExchangeID(toMDSExchange(pvMarketID).name());
            pvSymbols.add(pvSymbolsReq);
        }
        pvMessageIndexReq.setSymbols(pvSymbols);
        pvMessageIndexReq.setMsgTypes(new String[] {MDSMsgType.INDEX_DATA.name()});
        return pvMessageIndexReq;
    }

    /**
     * One symbol with four message types, so a single subscription produces definition, reference
     * price, statistics and order book frames, each handled by its own case in handleMessage.
     */
    private MDSPriceInfoDetailReq buildQuoteRequest(String pvSubScriber, MarketID pvMarketID, String pvStockCode) {

        if (Utils.isNullOrEmpty(pvStockCode)) {
            return null;
        }

        MDSPriceInfoDetailReq pvPriceInfoDetailReq = new MDSPriceInfoDetailReq();
        pvPriceInfoDetailReq.setSubscribe(pvSubScriber);

        MDSMsgSymbolsReq pvSymbolsReq = new MDSMsgSymbolsReq();
        pvSymbolsReq.setKey(trimSymbol(pvMarketID, pvStockCode));
        pvSymbolsReq.setExchangeID(toMDSExchange(pvMarketID).name());

        List<MDSMsgSymbolsReq> pvSymbolReqList = new ArrayList<>();
        pvSymbolReqList.add(pvSymbolsReq);
        pvPriceInfoDetailReq.setSymbols(pvSymbolReqList);
        pvPriceInfoDetailReq.setMsgTypes(new String[] {MDSMsgType.SECURITY_DEFINITION.name(), MDSMsgType.REFERENCE_PRICE.name(), MDSMsgType.STATISTICS.name(),
                MDSMsgType.AGGREGATE_ORDER_BOOK.name()});
        return pvPriceInfoDetailReq;
    }

    /**
     * Many symbols, all on the same exchange, asking only for nominal prices.
     */
    private MDSSimplePriceInfoReq buildQuotesRequest(String pvSubScriber, MarketID pvMarketID, List<String> pvStockCodes) {
        if (Utils.isNullOrEmpty(pvStockCodes)) {
            return null;
        }

        MDSSimplePriceInfoReq pvSimplePriceInfoReq = new MDSSimplePriceInfoReq();
        pvSimplePriceInfoReq.setSubscribe(pvSubScriber);
        List<MDSMsgSymbolsReq> pvSymbols = new ArrayList<MDSMsgSymbolsReq>();
        for (String code : pvStockCodes) {
            MDSMsgSymbolsReq pvSymbolsReq = new MDSMsgSymbolsReq();
            pvSymbolsReq.setKey(trimSymbol(pvMarketID, code));
            pvSymbolsReq.setExchangeID(toMDSExchange(pvMarketID).name());
            pvSymbols.add(pvSymbolsReq);
        }
        pvSimplePriceInfoReq.setSymbols(pvSymbols);
        pvSimplePriceInfoReq.setMsgTypes(new String[] {MDSMsgType.NOMINAL_PRICE.name()});
        return pvSimplePriceInfoReq;
    }

    /**
     * Does nothing without a userId. The token is derived from the data feed client id, the stock
     * key and userId, and mvSessionID is cleared before sending so it stays empty until a new one
     * is set. Unless its subscribe value is "false", registerRequest then swaps this reqId for the
     * callback's unique id and files the login under getID(), which is userId; logoutMds skips
     * such entries.
     */
    private void sendLogin(MdsSnapshotCallback pvMdsSnapshotCallback) {
        if (Utils.isNullOrEmpty(userId)) return;
        String token = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), userId);

        mvSessionID = "";
        MDSMessageLoginReq pvLoginReq = new MDSMessageLoginReq();
        MDSMsgLoginDataReq pvMsgLoginDataReq = new MDSMsgLoginDataReq();
        pvMsgLoginDataReq.setToken(token);

        pvMsgLoginDataReq.setPasscode(passcode);

        pvMsgLoginDataReq.setPushId(pushId);
        pvMsgLoginDataReq.setDevice("Android");
        pvMsgLoginDataReq.setPushRefId(pushRefId);
        pvMsgLoginDataReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        pvLoginReq.setLoginData(pvMsgLoginDataReq);
        pvLoginReq.setID(userId);
        pvLoginReq.setReqId(String.valueOf(MDSUniqueID.getNextSequenceNumber()));
        pvLoginReq.setMsgType(MDSMsgType.LOGIN.name());

        sendRequest(pvLoginReq, pvMdsSnapshotCallback);
    }

    /**
     * On the main looper the login is sent at once; otherwise it is posted to the inherited
     * mvHandler. The callback's override only calls super, so it adds no behaviour of its own.
     */
    private void relogin() {
        if (isMainLooper()) {
            sendLogin(new MdsSnapshotCallback() {
                @Override
                protected void onLoginSuccess(LoginResp pvResp) {
                    super.onLoginSuccess(pvResp);
                }
            });
        } else {
            this.mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendLogin(new MdsSnapshotCallback() {
                        @Override
                        protected void onLoginSuccess(LoginResp pvResp) {
                            super.onLoginSuccess(pvResp);
                        }
                    });
                }
            });
        }

    }

    /**
     * Order matters: registerRequest runs before sending so the reqId is in the JSON and the
     * listener is stored before any reply can arrive.
     */
    private void sendRequest(MDSMessageBaseReq pvRequest, MdsListener pvListener) {
        if (pvRequest == null) {
            Logr.d("*****sendMessage streaming message is null!");
            return;
        }

        // When offline, only MdsSnapshotCallback listeners are told, through notifyTimeout with a
        // NetworkError and the localized label; other listeners get nothing. Such a request is
        // never registered, so logoutMds will not unsubscribe it.
        if (!isNetworkConnected(mvContext)) {
            if (pvListener instanceof MdsSnapshotCallback) {
                UIModelBase pvNetworkResp = new UIModelBase();
                pvNetworkResp.setReturnCode(ResponseStatus.NetworkError.getResponseStatusValue());
                pvNetworkResp.setErrorMessage(LanguageManager.getInstance().getLabel("Label_Network_Unavailable"));
                MdsSnapshotCallback pvSnapshotCallback = (MdsSnapshotCallback) pvListener;
                pvSnapshotCallback.setIMdsManager(this);
                pvSnapshotCallback.notifyTimeout(pvNetworkResp);
            }
            return;
        }

        registerRequest(pvRequest, pvListener);
        mvWebSocketManager.sendMessage(pvRequest.toJsonString());

    }

    @Override
    public void getSnapshotIndex(MarketID pvMarketID, String pvStockCode, MdsSnapshotCallback pvListener) {
        super.getSnapshotIndex(pvMarketID, pvStockCode, pvListener);
    }

    @Override
    public void getSnapshotIndexs(MarketID pvMarketID, List<String> pvStockCodes, MdsSnapshotCallback pvListener) {
        super.getSnapshotIndexs(pvMarketID, pvStockCodes, pvListener);
    }

    @Override
    public void getSnapshotQuote(final MarketID pvMarketID, final String pvStockCode, final boolean contract, final MdsSnapshotCallback pvListener) {
        if (Utils.isNullOrEmpty(pvStockCode)) {
            return;
        }

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MdsQuoteResp resp = new MdsQuoteResp();
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                resp.setChannel(ServerChannel.MDS);
                resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                MdsQuoteInfoResp item = new MdsQuoteInfoResp();
                item.setSymbolType(SymbolType.Stock);
                item.setMarketID(pvMarketID.getCode());
                item.setSymbol(pvStockCode);
                resp.setQuote(item);

                if (pvListener != null) pvListener.notifySnapshotQuote(resp);
            }
        }, 20L);
    }

    @Override
    public void getSnapshotQuotes(MarketID pvMarketID, List<String> pvStockCodes, boolean contract, final MdsSnapshotCallback pvListener) {
        if (Utils.isNullOrEmpty(pvStockCodes)) {
            return;
        }
        MdsQuotesResp quotesResp = new MdsQuotesResp();
        quotesResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        quotesResp.setChannel(ServerChannel.MDS);
        quotesResp.setReal(0);
        quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

        List<MdsQuoteInfoResp> quoteInfoRespArrayList = new ArrayList<>();
        for (String stockCode : pvStockCodes) {
            MdsQuoteInfoResp infoResp = new MdsQuoteInfoResp();
            infoResp.setReal(0);
            infoResp.setLastUpdate(new Date());
            infoResp.setMarketID(pvMarketID.getCode());
            infoResp.setSymbol(stockCode);
            infoResp.setSymbolType(SymbolType.Stock);
            quoteInfoRespArrayList.add(infoResp);
        }
        quotesResp.setQuote(quoteInfoRespArrayList);
        if (pvListener != null) pvListener.notifySnapshotQuotes(quotesResp);
    }

    @Override
    public void logonMds(String userId, String passcode, String registrationId, String pushRefId, String extra, boolean needMdsPrice, MdsSnapshotCallback pvListener) {
        this.userId = userId;
        this.passcode = passcode;
        this.pushId = registrationId;
        this.pushRefId = pushRefId;
        this.extraToken = extra;

        setStockQuoteType(MarketID.HA, StockQuoteType.StreamingQuote);
        setStockQuoteType(MarketID.HO, StockQuoteType.StreamingQuote);
        setStockQuoteType(MarketID.OTC, StockQuoteType.StreamingQuote);
        setStockQuoteType(MarketID.UPCOM, StockQuoteType.StreamingQuote);

        if (pvListener != null) {
            LoginResp loginResp = new LoginResp();
            loginResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            pvListener.notifyLogin(loginResp);
        }

    }

    @Override
    public void logonStreaming(String mvStreamClientID, String mvUserId, String mvPassword,
            String pushRefId, MdsSnapshotCallback pvListener) {

    }

    @Override
    public void logoutMds() {
        // Clears credentials and the session, resets the sequence and drops all listeners before
        // unsubscribing, so replies to those unsubscribes find no listener.
        try {
            passcode = "";
            userId = "";
            extraToken = "";
            pushId = "";
            mvSessionID = "";
            pushRefId = "";
            MDSUniqueID.resetSequenceID();
            pendingListeners.clear();
            // Unsubscribe every active subscription
            Iterator iter = subscribedRequests.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                MDSMessageBaseReq val = (MDSMessageBaseReq) entry.getValue();
                if (val instanceof MDSMessageLoginReq) {
                    continue;
                }
                val.setSubscribe("false");
                mvWebSocketManager.sendMessage(val.toJsonString());
            }
            subscribedRequests.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startConnect() {
        // Starts the socket that the constructor only configured.
        if (mvWebSocketManager != null) {
            mvWebSocketManager.startConnect();
        }
    }

    @Override
    public void startStreamIndex(MarketID pvMarketID, String pvStockCode) {
        if (Utils.isNullOrEmpty(pvStockCode)) {
            return;
        }
        List<String> pvStockCodes = new ArrayList<String>();
        pvStockCodes.add(pvStockCode);
        // A single code is wrapped in a list so it can reuse the list-based index builder; replies
        // go to the index listener field.
        MDSMessageIndexReq pvMessageIndexReq = buildIndexRequest("true", pvMarketID, pvStockCodes);
        sendRequest(pvMessageIndexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void startStreamQuote(MarketID pvMarketID, String pvStockCode, boolean contract) {
        if (Utils.isNullOrEmpty(pvStockCode)) {
            return;
        }

        MDSPriceInfoDetailReq pvMessagePriceDetailInfoReq = buildQuoteRequest("true", pvMarketID, pvStockCode);
        sendRequest(pvMessagePriceDetailInfoReq, mvMdsStreamQuoteListener);
    }

    @Override
    public void startStreamQuotes(MarketID pvMarketID, List<String> pvStockCodes) {
        // The null test comes first, so a null list returns before Utils.isNullOrEmpty runs.
        if (pvStockCodes == null || Utils.isNullOrEmpty(pvStockCodes)) {
            return;
        }

        MDSSimplePriceInfoReq pvMessageSimplePriceReq = buildQuotesRequest("true", pvMarketID, pvStockCodes);
        sendRequest(pvMessageSimplePriceReq, mvMdsStreamQuotesListener);
    }

    @Override
    public void stopStreamIndex(MarketID pvMarketID, String pvStockCode) {
        if (Utils.isNullOrEmpty(pvStockCode)) {
            return;
        }
        List<String> pvStockCodes = new ArrayList<String>();
        pvStockCodes.add(pvStockCode);
        // The same request shape with "false", which registerRequest turns into removal of the
        // stored listener and subscription.
        MDSMessageIndexReq pvMessageIndexReq = buildIndexRequest("false", pvMarketID, pvStockCodes);
        sendRequest(pvMessageIndexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamQuote(MarketID pvMarketID, String pvStockCode, boolean contract) {
        if (Utils.isNullOrEmpty(pvStockCode)) {
            return;
        }
        // Rebuilds the four-type request with "false"; since subscribedRequests is keyed by
        // getID(), this removes the entry stored at subscribe time when the IDs match.
        MDSPriceInfoDetailReq pvNewRequest = buildQuoteRequest("false", pvMarketID, pvStockCode);
        sendRequest(pvNewRequest, mvMdsStreamQuoteListener);
    }

    @Override
    public void stopStreamQuotes(MarketID pvMarketID, List<String> pvStockCodes) {
        if (pvStockCodes == null || Utils.isNullOrEmpty(pvStockCodes)) {
            return;
        }

        // Unsubscribes the same list of codes from nominal price updates.
        MDSSimplePriceInfoReq pvMessageSimplePriceReq = buildQuotesRequest("false", pvMarketID, pvStockCodes);
        sendRequest(pvMessageSimplePriceReq, mvMdsStreamQuotesListener);
    }

}

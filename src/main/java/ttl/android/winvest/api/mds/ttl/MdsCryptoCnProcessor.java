/*
 * Connects one market-data websocket channel to the app's UI models. It installs a status listener
 * that routes each socket event one of three ways: a parsed message, a made-up error reply for a
 * request that failed to send, or a connection-state notification. It builds login requests from
 * credentials stored by logon, and turns each parsed message into UI response objects by message
 * type. Those objects go to the manager's stream listeners or to the listener registered under the
 * message's reqId in mvSnapshotCallbacks. The sessionId and extSessionId fields are set by login
 * and logon, and cleared by logout, 401 replies or socket error codes. Every extracted message
 * ends with afterReceived, even when handling throws.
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
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSAggregateOrderBookResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBestBidAskResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSClosingPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionCrypto;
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
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeTickerResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradingSessionStatusResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.MdsCryptoResp;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;

/**
 * Relies on base-class state such as mvAcc, mvPassword, mvEmail, mvCnnChannel and
 * mvSnapshotCallbacks, which logon and init fill before messages flow.
 */
public class MdsCryptoCnProcessor extends MdsProcessor {

    /**
     * Set from the login reply's detail data when a LOGIN succeeds. Reset to empty on an MDS_RESP
     * with rtnCode "401", on socket codes 500, 501 and 400, and on logout.
     */
    private String sessionId = "";

    /**
     * External session id handed in by logon and copied into every login request. While it is null
     * or empty, sendLogin returns without sending anything. Logout clears it.
     */
    private String extSessionId;

    /**
     * All connection settings go to the base processor; nothing specific to this class is set
     * until init and logon.
     */
    public MdsCryptoCnProcessor(MdsCnnProcessorInfo mdsCnnProcessorInfo) {
        super(mdsCnnProcessorInfo);
    }

    @Override
    public String getSessionID() {
        // Reads the session id kept by the manager, not the sessionId field of this class, so the
        // two can differ.
        return getMsdManager().getSessionID();
    }

    @Override
    public void init() {
        // The base initialisation runs before the status listener below is installed.
        super.init();

        // The listener acts on five groups of codes: 200 (incoming message), 3 (a request that
        // could not be sent), 500/501/400 (session cleared plus status notice), 0/300 (status
        // notice only). Any other code only marks init as completed.
        setStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int responseCode, String message) {
                // Set on every callback, whatever the code, so even a failed connect marks
                // initialisation as done.
                mvInitCompleted = true;

                if (200 == responseCode) {
                    // A normal server push goes through the same extraction path that dispatches
                    // to extractMessage by message type.
                    extractJsonMessage(message);
                } else if (3 == responseCode) {
                    // For code 3 the message is the outgoing request JSON that failed to send, not
                    // a server reply.
                    Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), message));
                    try {
                        // The failed request is parsed back so its reqId and message type can be
                        // copied into a made-up error reply. Whoever waits on that reqId is then
                        // answered through the normal path instead of waiting forever.
                        JSONObject jsReq = new JSONObject(message);
                        String reqId = JsonUtils.getStr(jsReq, "reqId");
                        String msgType = JsonUtils.getStr(jsReq, "msgType");
                        // When the request carries a msgTypes array, its first entry replaces
                        // msgType. For example, msgTypes ["STATISTICS","BEST_BID_ASK"] yields
                        // STATISTICS. An empty array makes getString(0) throw a JSONException,
                        // which the catch below handles.
                        if (jsReq.has("msgTypes")) {
                            JSONArray typeArr = JsonUtils.string2JsonArray(jsReq, "msgTypes");
                            if (typeArr != null) {
                                msgType = typeArr.getString(0);
                            }
                        }
                        // The error reply is fed through extractJsonMessage exactly as a received
                        // message would be, so the usual type dispatch and afterReceived cleanup
                        // apply to it.
                        String baseErrorResp = genBaseError(msgType, reqId);
                        extractJsonMessage(baseErrorResp);
                    } catch (JSONException e) {
                        // If the failed request is not valid JSON, only a stack trace is printed.
                        // No error reply is built and no listener is told.
                        e.printStackTrace();
                    }
                } else if (500 == responseCode || 501 == responseCode
                        || 400 == responseCode
                        || 0 == responseCode
                        || 300 == responseCode) {
                    // Only 500, 501 and 400 drop the stored session id. Codes 0 and 300 keep it
                    // and just report the connection state.
                    if (500 == responseCode
                            || 501 == responseCode
                            || 400 == responseCode) {
                        sessionId = "";
                    }

                    Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());
                    // The status callback always gets return code Success. The actual socket code
                    // travels in status, and the connected flag comes from isConnected() at the
                    // time of the call.
                    MdsCallback callback = getServiceStatusCallback();
                    if (callback != null) {
                        ConnectedResp connectedResp = new ConnectedResp();
                        connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        connectedResp.setCnnName(mvCnnChannel.getCode());
                        connectedResp.setCnnManagerName(getCnnManagerName());
                        connectedResp.setConnected(isConnected());
                        connectedResp.setStatus(responseCode);
                        callback.notifyConnected(connectedResp);
                    }

                    // On 300, with an account and password stored and no login in effect, this
                    // branch only writes a log line. It does not call sendLogin.
                    if (300 == responseCode) {
                        if (!isLogin() && !Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPassword)) {
                            Logr.d(String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
                        }
                    }
                }
            }
        });

    }

    /**
     * Both checks are needed because the login request carries the account as its ID and the
     * external session id as extSess. With either missing the method quietly returns, and the
     * callback is never invoked.
     */
    private void sendLogin(MdsCallback callback) {
        if (Utils.isNullOrEmpty(mvAcc) || Utils.isNullOrEmpty(extSessionId)) {
            return;
        }
        // The token is derived from the account name only. The password field is not read here.
        String genToken = genToken(mvAcc);
        MDSMessageLoginReq loginReq = new MDSMessageLoginReq();
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
        loginData.setToken(genToken);
        // Passcode and entity are both filled with the connection's entity ID.
        loginData.setPasscode(mvConnectionInfo.getEntityID());
        loginData.setEntity(mvConnectionInfo.getEntityID());
        loginData.setExtSess(extSessionId);
        loginData.setDevice("Android");
        loginData.setAgreement("Y");
        // Email is added only when logon supplied a non-empty value; otherwise the field is left
        // unset.
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        // The language code is lowercased before it is sent.
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        loginReq.setLoginData(loginData);
        loginReq.setID(mvAcc);
        loginReq.setMsgType(MDSMsgType.LOGIN.name());
        // The reply comes back as a LOGIN message. Its reqId selects the listener in
        // mvSnapshotCallbacks, and that listener receives notifyLogin.
        sendMessage(loginReq, callback);
    }

    @Override
    public void logon(String userName, String mvPassword, String deviceID, String pushRefID, String extSessionId, String email, boolean isEncryptedPwd, MdsCallback callback) {
        this.mvAcc = userName;
        this.mvPassword = mvPassword;
        this.mvDeviceID = deviceID;
        this.mvEmail = email;
        this.mvPushRefID = pushRefID;
        // All credentials are stored before the request is built, because sendLogin and the 300
        // branch of the status listener read them from the fields.
        this.extSessionId = extSessionId;

        // Returns without sending if userName or extSessionId is null or empty.
        sendLogin(callback);
    }

    @Override
    public void logout() {
        // Both ids are cleared before the base logout. A later login attempt therefore does
        // nothing until logon supplies a new external session id.
        sessionId = "";
        extSessionId = "";
        super.logout();
    }

    @Override
    public void onMessageDeliver(int type, String token) {

    }

    @Override
    public void reConnected() {
        // Always reports the reconnect on the Main channel, whichever channel this processor is
        // bound to.
        notifyDeliverReConnect(MdsCnnChannel.Main);
    }

    @Override
    protected void extractMessage(MDSMessageBaseResp mdsMessageBaseResp) {
        // These copies live outside the try so the finally block can read them. If anything throws
        // before they are reassigned, afterReceived gets an empty reqId and destroy true.
        String copyReq = "";
        boolean copyDestroy = true;
        try {
            String reqID = "";
            boolean isDestory = true;

            // Streaming pushes that answer no request usually match no listener. In that case
            // objListener is null and the destroy flag stays true.
            reqID = mdsMessageBaseResp.getReqId();
            copyReq = reqID;
            MdsListener objListener = mvSnapshotCallbacks.get(reqID);
            if (objListener != null) {
                // The listener decides whether its entry should be dropped after this message.
                // TRADE_LOG overrides that choice further down.
                isDestory = objListener.isDestroy();
            }
            copyDestroy = isDestory;

            // A null message type makes the enum switch throw NullPointerException. The catch
            // below logs it and the finally still runs.
            MDSMsgType msgType = mdsMessageBaseResp.getMDSMsgType();
            switch (msgType) {
                case LOGIN: {
                    // The cast assumes a LOGIN reply always arrives as MDSMessageLoginResp.
                    MDSMessageLoginResp loginResp = (MDSMessageLoginResp) mdsMessageBaseResp;
                    LoginResp uiLoginResp = new LoginResp();
                    setGenUIModel(loginResp, uiLoginResp);

                    // The session id is stored only when the mapped status is Success and the
                    // reply has a detail part. A failed login leaves the previous sessionId as it
                    // was.
                    if (uiLoginResp.getResponseStatus() == ResponseStatus.Success && loginResp.getDetail() != null) {
                        uiLoginResp.setSessionID(loginResp.getDetail().getData());
                        sessionId = loginResp.getDetail().getData();
                    }

                    // This cast assumes the listener registered for a login is an MdsCallback. Any
                    // other type raises ClassCastException, which the outer catch logs, so
                    // notifyLogin is skipped.
                    MdsCallback objCallback = (MdsCallback) objListener;
                    if (objCallback != null) {
                        objCallback.notifyLogin(uiLoginResp);
                    }
                    break;
                }
                case MDS_RESP: {
                    MDSSessionMessageResp sessionMessageResp = (MDSSessionMessageResp) mdsMessageBaseResp;
                    UIModelBase uiResp = new UIModelBase();
                    setGenUIModel(sessionMessageResp, uiResp);

                    // The reply code is compared as the string "401". Only that value clears the
                    // session id and logs a relogin notice; no login request is sent from here.
                    if ("401".equals(sessionMessageResp.getRtnCode())) {
                        sessionId = "";
                        if (!Utils.isNullOrEmpty(mvAcc)) {
                            Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
                        }
                    }

                    // The timeout notice does not depend on rtnCode. Any MDS_RESP whose reqId maps
                    // to an MdsCallback produces it, 401 or not.
                    if (objListener != null && objListener instanceof MdsCallback) {
                        MdsCallback objCallback = (MdsCallback) objListener;
                        Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));

                        // A fresh model replaces the one filled by setGenUIModel. The callback
                        // therefore sees only TimeOut plus the connection names, never the
                        // server's own status.
                        uiResp = new UIModelBase();
                        uiResp.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
                        uiResp.setCnnName(mvCnnChannel.getCode());
                        uiResp.setCnnManagerName(getCnnManagerName());
                        objCallback.notifyTimeout(uiResp);
                    }
                    break;
                }
                case SECURITY_DEFINITION: {
                    MDSMsgDefinitionInfoResp definitionResp = (MDSMsgDefinitionInfoResp) mdsMessageBaseResp;
                    MdsQuoteResp mdsQuoteResp = new MdsQuoteResp();
                    // In this case and the ones below, the UI model is built and delivered even
                    // when the mapped status is not Success. It then carries only the fixed fields
                    // set before the status check.
                    setGenUIModel(definitionResp, mdsQuoteResp);
                    mdsQuoteResp.setChannel(ServerChannel.MDS);
                    // The timestamp is the local formatting time. lastUpdate, set below, comes
                    // from the message's own msgTime.
                    mdsQuoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setQuoteType(MdsQuoteType.Definition);
                    info.setReal(1);
                    info.setStream(true);

                    if (mdsQuoteResp.getResponseStatus() == ResponseStatus.Success) {
                        String instrumentType = definitionResp.getInstrumentType();
                        String productType = definitionResp.getProductType();
                        // msgTime defaults to the current time. When the message carries a
                        // non-empty msgTime, it is parsed as a number and converted by
                        // Utils.parseDate.
                        Date msgTime = new Date();
                        if (!Utils.isNullOrEmpty(definitionResp.getMsgTime())) {
                            msgTime = Utils.parseDate(Utils.parseLong(definitionResp.getMsgTime()));
                        }
                        info.setLastUpdate(msgTime);
                        // Definitions set refreshLastUpdate to false. Statistics, order book and
                        // closing price set it to true, and the other quote types leave it unset.
                        info.setRefreshLastUpdate(false);
                        info.setMarketID(toMarketID(definitionResp.getExchangeID()).getCode());
                        // The exchange ID is mapped to a MarketID both for the market code and for
                        // formatting the symbol. The quote's trade date is then refreshed from
                        // that market code and msgTime.
                        info.setSymbol(formatStockCode(definitionResp.getSecurityCode(), toMarketID(definitionResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);
                        info.setDesc(definitionResp.getDespBy(getLanguage()));
                        info.setPrevClosePrice(definitionResp.getPreviousClosingPrice());
                        info.setLotSize(definitionResp.getLotSize());
                        info.setCurrency(definitionResp.getCurrencyCode());
                        info.setPosUpperLimit(definitionResp.getPosupperLimit());
                        info.setPosLowerLimit(definitionResp.getPoslowerLimit());
                        info.setIsCAS(definitionResp.getCcassflag());
                        info.setIsVCM(definitionResp.getVcmflag());
                        info.setIsPOS(definitionResp.getPosflag());

                        // Series details are copied only when present. The commodity fields inside
                        // them are copied only when the commodity detail also exists, so a series
                        // without one leaves commodityID, code, name and settlement currency
                        // unset.
                        if (definitionResp.getSeriesDetail() != null) {
                            MdsSeriesDetailResp seriesDetailResp = new MdsSeriesDetailResp();
                            MDSMsgSeriesDetailResp mdsSeriesDetailResp = definitionResp.getSeriesDetail();
                            seriesDetailResp.setMarket(mdsSeriesDetailResp.getMarket());
                            seriesDetailResp.setCommodity(mdsSeriesDetailResp.getCommodity());
                            seriesDetailResp.setCountry(mdsSeriesDetailResp.getCountry());
                            seriesDetailResp.setDecimalInPremium(mdsSeriesDetailResp.getDecimalInPremium());
                            seriesDetailResp.setModifier(mdsSeriesDetailResp.getModifier());
                            seriesDetailResp.setInstrumentGroup(mdsSeriesDetailResp.getInstrumentGroup());
                            seriesDetailResp.setStrikePrice(mdsSeriesDetailResp.getStrikePrice());
                            seriesDetailResp.setExpirationDate(mdsSeriesDetailResp.getExpirationDate());

                            if (mdsSeriesDetailResp.getCommodityDetail() != null) {
                                seriesDetailResp.setCommodityID(mdsSeriesDetailResp.getCommodityDetail().getCommodityID());
                                seriesDetailResp.setCommodityCode(mdsSeriesDetailResp.getCommodityDetail().getCommodityCode());
                                seriesDetailResp.setCommodityName(mdsSeriesDetailResp.getCommodityDetail().getCommodityName());
                                seriesDetailResp.setSettlementCurrency(mdsSeriesDetailResp.getCommodityDetail().getSettlementCurrency());
                            }
                            info.setSeriesDetailResp(seriesDetailResp);
                        }

                        // Crypto trading limits (price, quantity and value bounds, decimals, step
                        // and tick size) are copied field for field when the definition includes
                        // them.
                        MDSDefinitionCrypto cryptoResp = definitionResp.getCrypto();
                        if (cryptoResp != null) {
                            MdsCryptoResp mdsCryptoResp = new MdsCryptoResp();
                            mdsCryptoResp.setCurrency(cryptoResp.getCurrency());
                            mdsCryptoResp.setMaxPrice(cryptoResp.getMaxPrice());
                            mdsCryptoResp.setMaxQty(cryptoResp.getMaxQty());
                            mdsCryptoResp.setMaxValue(cryptoResp.getMaxValue());
                            mdsCryptoResp.setMinPrice(cryptoResp.getMinPrice());
                            mdsCryptoResp.setMinQty(cryptoResp.getMinQty());
                            mdsCryptoResp.setMinValue(cryptoResp.getMinValue());
                            mdsCryptoResp.setPriceDecimal(cryptoResp.getPriceDecimal());
                            mdsCryptoResp.setQtyDecimal(cryptoResp.getQtyDecimal());
                            mdsCryptoResp.setStepSize(cryptoResp.getStepSize());
                            mdsCryptoResp.setTickSize(cryptoResp.getTickSize());
                            info.setMdsCryptoResp(mdsCryptoResp);
                        }

                        // The symbol type comes from the instrument and product strings as sent.
                        // "Warrents" with product DW maps to DW, with CBBC to CBBC, and with
                        // anything else to Warrant. ETF maps to ETF, Crypto to Token, and every
                        // other instrument type, null included, to Stock.
                        if ("Warrents".equals(instrumentType)) {
                            if ("DW".equals(productType)) {
                                info.setSymbolType(SymbolType.DW);
                            } else if ("CBBC".equals(productType)) {
                                info.setSymbolType(SymbolType.CBBC);
                            } else {
                                info.setSymbolType(SymbolType.Warrant);
                            }
                        } else if ("ETF".equals(instrumentType)) {
                            info.setSymbolType(SymbolType.ETF);
                        } else if ("Crypto".equals(instrumentType)) {
                            info.setSymbolType(SymbolType.Token);
                        } else {
                            info.setSymbolType(SymbolType.Stock);
                        }
                    }
                    mdsQuoteResp.setQuote(info);

                    // Without a manager or a registered stream-quote listener, the built quote is
                    // silently dropped.
                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteResp);
                    }
                    break;
                }
                case BEST_BID_ASK: {
                    MDSBestBidAskResp mvQuoteBestBidAskResp = (MDSBestBidAskResp) mdsMessageBaseResp;
                    MdsQuoteResp mdsQuoteResp = new MdsQuoteResp();
                    setGenUIModel(mvQuoteBestBidAskResp, mdsQuoteResp);
                    mdsQuoteResp.setChannel(ServerChannel.MDS);
                    mdsQuoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setReal(1);
                    // Best bid/ask, statistics and order-book quotes are tagged level Lv2.
                    info.setLevel("Lv2");
                    info.setStream(true);
                    info.setQuoteType(MdsQuoteType.BestBidAsk);

                    if (mdsQuoteResp.getResponseStatus() == ResponseStatus.Success) {
                        Date msgTime = new Date();
                        if (!Utils.isNullOrEmpty(mvQuoteBestBidAskResp.getMsgTime())) {
                            msgTime = Utils.parseDate(Utils.parseLong(mvQuoteBestBidAskResp.getMsgTime()));
                        }
                        info.setLastUpdate(msgTime);

                        info.setMarketID(toMarketID(mvQuoteBestBidAskResp.getExchangeID()).getCode());
                        info.setSymbol(formatStockCode(mvQuoteBestBidAskResp.getCode(), toMarketID(mvQuoteBestBidAskResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);

                        // Each side is filled only when present. A one-sided update leaves the
                        // other side's price and quantity unset in this model.
                        if (mvQuoteBestBidAskResp.getBestAsk() != null) {
                            info.setAskPrice(Utils.parseBigDecimal(mvQuoteBestBidAskResp.getBestAsk().getPrice()));
                            info.setAskQty(Utils.parseBigDecimal(mvQuoteBestBidAskResp.getBestAsk().getQty()));
                        }

                        if (mvQuoteBestBidAskResp.getBestBid() != null) {
                            info.setBidPrice(Utils.parseBigDecimal(mvQuoteBestBidAskResp.getBestBid().getPrice()));
                            info.setBidQty(Utils.parseBigDecimal(mvQuoteBestBidAskResp.getBestBid().getQty()));
                        }
                        // Every successful best bid/ask quote is typed Token, whatever the
                        // instrument.
                        info.setSymbolType(SymbolType.Token);
                    }
                    mdsQuoteResp.setQuote(info);

                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteResp);
                    }
                    break;
                }
                case STATISTICS: {
                    MDSStatisticsResp statisticsResp = (MDSStatisticsResp) mdsMessageBaseResp;
                    MdsQuoteResp mdsQuoteResp = new MdsQuoteResp();
                    setGenUIModel(statisticsResp, mdsQuoteResp);
                    mdsQuoteResp.setChannel(ServerChannel.MDS);
                    mdsQuoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setLevel("Lv2");
                    info.setReal(1);
                    info.setStream(true);
                    info.setQuoteType(MdsQuoteType.Statistics);

                    if (mdsQuoteResp.getResponseStatus() == ResponseStatus.Success) {
                        Date msgTime = new Date();
                        if (!Utils.isNullOrEmpty(statisticsResp.getMsgTime())) {
                            msgTime = Utils.parseDate(Utils.parseLong(statisticsResp.getMsgTime()));
                        }
                        info.setLastUpdate(msgTime);
                        info.setRefreshLastUpdate(true);

                        info.setMarketID(toMarketID(statisticsResp.getExchangeID()).getCode());
                        info.setSymbol(formatStockCode(statisticsResp.getCode(), toMarketID(statisticsResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);

                        // The last price is passed on as a trimmed string, low and high as
                        // received, and the open price parsed to a decimal.
                        info.setLastPrice(Utils.trim(statisticsResp.getLast()));
                        info.setLowestPrice(statisticsResp.getLow());
                        info.setHighestPrice(statisticsResp.getHigh());
                        info.setOpenPrice(Utils.parseBigDecimal(statisticsResp.getOpen()));
                        info.setVolume(statisticsResp.getVolume());
                        info.setTurnover(statisticsResp.getTurnover());
                        info.setSymbolType(SymbolType.Token);
                    }
                    mdsQuoteResp.setQuote(info);

                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteResp);
                    }
                    break;
                }
                case AGGREGATE_ORDER_BOOK: {
                    MDSAggregateOrderBookResp mvOrderBookResp = (MDSAggregateOrderBookResp) mdsMessageBaseResp;
                    MdsQuoteResp mdsQuoteResp = new MdsQuoteResp();
                    setGenUIModel(mvOrderBookResp, mdsQuoteResp);
                    mdsQuoteResp.setChannel(ServerChannel.MDS);
                    mdsQuoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setReal(1);
                    info.setQuoteType(MdsQuoteType.Queue);
                    info.setLevel("Lv2");
                    info.setStream(true);

                    if (mdsQuoteResp.getResponseStatus() == ResponseStatus.Success) {
                        Date msgTime = new Date();
                        if (!Utils.isNullOrEmpty(mvOrderBookResp.getMsgTime())) {
                            msgTime = Utils.parseDate(Utils.parseLong(mvOrderBookResp.getMsgTime()));
                        }
                        info.setLastUpdate(msgTime);
                        info.setRefreshLastUpdate(true);

                        info.setMarketID(toMarketID(mvOrderBookResp.getExchangeID()).getCode());
                        info.setSymbol(formatStockCode(mvOrderBookResp.getCode(), toMarketID(mvOrderBookResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);

                        // One count is derived from both lists and applied to both, so the bid and
                        // ask queues are generated with the same length.
                        int maxQueueCount = getMaxQueueCount(mvOrderBookResp.getBidList(), mvOrderBookResp.getAskList());
                        info.setBidQueue(genBidAskQueue(mvOrderBookResp.getBidList(), maxQueueCount, true));
                        info.setAskQueue(genBidAskQueue(mvOrderBookResp.getAskList(), maxQueueCount, true));
                        info.setSymbolType(SymbolType.Token);
                    }
                    mdsQuoteResp.setQuote(info);

                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteResp);
                    }
                    break;
                }
                case NOMINAL_PRICE: {
                    MDSNominalPriceResp nominalResp = (MDSNominalPriceResp) mdsMessageBaseResp;

                    // Nominal, closing and simple price updates go out as a one-element list
                    // through the plural quotes listener, not the single-quote listener used
                    // above.
                    MdsQuotesResp mdsQuotesResp = new MdsQuotesResp();
                    setGenUIModel(nominalResp, mdsQuotesResp);
                    mdsQuotesResp.setChannel(ServerChannel.MDS);
                    mdsQuotesResp.setReal(1);
                    mdsQuotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsQuoteInfoResp> quotes = new ArrayList<>();
                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setQuoteType(MdsQuoteType.NominalPrice);

                    if (mdsQuotesResp.getResponseStatus() == ResponseStatus.Success) {
                        Date msgTime = new Date();
                        if (!Utils.isNullOrEmpty(nominalResp.getMsgTime())) {
                            msgTime = Utils.parseDate(Utils.parseLong(nominalResp.getMsgTime()));
                        }
                        info.setLastUpdate(msgTime);
                        info.setLastPrice(nominalResp.getNominal());

                        info.setMarketID(toMarketID(nominalResp.getExchangeID()).getCode());
                        info.setSymbol(formatStockCode(nominalResp.getSecurityCode(), toMarketID(nominalResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);
                        // For nominal prices, real and stream are set only on success. A failed
                        // response carries just the quote type.
                        info.setReal(1);
                        info.setStream(true);
                        info.setSymbolType(SymbolType.Token);
                    }

                    quotes.add(info);
                    mdsQuotesResp.setQuote(quotes);

                    if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(mdsQuotesResp);
                    }
                    break;
                }
                case TRADE:
                case TRADE_LOG:
                case TRADE_TICKER: {
                    MDSTradeTickerResp mdsTradeTickerResp = (MDSTradeTickerResp) mdsMessageBaseResp;
                    MdsTradeTickerResp mvTradeTickerResp = new MdsTradeTickerResp();
                    // TRADE, TRADE_LOG and TRADE_TICKER share one parser. Only TRADE_LOG is tagged
                    // TradeTickerLog; the other two are tagged TradeTicker.
                    mvTradeTickerResp.setQuoteType(MDSMsgType.TRADE_LOG != msgType ? MdsQuoteType.TradeTicker : MdsQuoteType.TradeTickerLog);
                    mvTradeTickerResp.setLast(mdsTradeTickerResp.isLast());
                    setGenUIModel(mdsTradeTickerResp, mvTradeTickerResp);
                    mvTradeTickerResp.setChannel(ServerChannel.MDS);

                    if (mvTradeTickerResp.getResponseStatus() == ResponseStatus.Success) {
                        MarketID marketID = toMarketID(mdsTradeTickerResp.getExchangeID());
                        mvTradeTickerResp.setMarketID(marketID.getCode());
                        mvTradeTickerResp.setSymbol(formatStockCode(mdsTradeTickerResp.getSecurityCode(), marketID));

                        mvTradeTickerResp.setDealType(mdsTradeTickerResp.getDealType());
                        mvTradeTickerResp.setId(mdsTradeTickerResp.getId());
                        mvTradeTickerResp.setPrice(Utils.parseBigDecimal(mdsTradeTickerResp.getPrice()));
                        mvTradeTickerResp.setQuantity(Utils.parseBigDecimal(mdsTradeTickerResp.getQuantity()));
                        Side side = Side.Unknown;
                        // The direction is matched case-insensitively. "Ask" gives SELL, "Bid"
                        // gives BUY, and any other value, null included, stays Unknown.
                        if ("Ask".equalsIgnoreCase(mdsTradeTickerResp.getTradeDirection()) || "Bid".equalsIgnoreCase(mdsTradeTickerResp.getTradeDirection())) {
                            side = "Ask".equalsIgnoreCase(mdsTradeTickerResp.getTradeDirection()) ? Side.SELL : Side.BUY;
                        }
                        mvTradeTickerResp.setTradeDirection(side);
                        // Unlike msgTime in the quote cases, the trade time is parsed with no
                        // empty check and no fallback to the current time.
                        mvTradeTickerResp.setTradeTime(Utils.parseDate(Utils.parseLong(mdsTradeTickerResp.getTradeTime())));
                        mvTradeTickerResp.setTrdAmendFlag(mdsTradeTickerResp.getTrdAmendFlag());
                        mvTradeTickerResp.setTrdCancelFlag(mdsTradeTickerResp.getTrdCancelFlag());
                        mvTradeTickerResp.setTrdType(mdsTradeTickerResp.getTrdType());
                    }

                    // A trade log can span several messages, so the destroy flag follows isLast.
                    // For example, messages flagged false, false, true reach afterReceived with
                    // destroy false, false, true. Both variables are assigned because the finally
                    // block reads copyDestroy.
                    if (MDSMsgType.TRADE_LOG == msgType) {
                        copyDestroy = isDestory = mdsTradeTickerResp.isLast();
                        // Only a snapshot callback receives trade-log entries. A listener of any
                        // other type, or none, gets nothing, though the destroy flag is still
                        // updated.
                        if ((objListener instanceof MdsSnapshotCallback)) {
                            MdsSnapshotCallback objCallback = (MdsSnapshotCallback) objListener;
                            objCallback.notifySnapshotTradeTickerLog(mvTradeTickerResp);
                        }
                    } else {
                        // Live trades go to the stream trade-ticker listener and never to the
                        // per-request listener.
                        if (getMsdManager() != null
                                && getMsdManager().getStreamTradeTickerListener() != null) {
                            getMsdManager().getStreamTradeTickerListener().onStreamingTradeTickerChanged(mvTradeTickerResp);
                        }
                    }
                    break;
                }
                case CLOSING_PRICE: {
                    MDSClosingPriceResp closingPriceResp = (MDSClosingPriceResp) mdsMessageBaseResp;

                    MdsQuotesResp mdsQuotesResp = new MdsQuotesResp();
                    setGenUIModel(closingPriceResp, mdsQuotesResp);
                    mdsQuotesResp.setChannel(ServerChannel.MDS);
                    mdsQuotesResp.setReal(1);
                    mdsQuotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsQuoteInfoResp> quotes = new ArrayList<>();
                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setQuoteType(MdsQuoteType.ClosingPrice);

                    if (mdsQuotesResp.getResponseStatus() == ResponseStatus.Success) {
                        Date msgTime = new Date();
                        if (!Utils.isNullOrEmpty(closingPriceResp.getMsgTime())) {
                            msgTime = Utils.parseDate(Utils.parseLong(closingPriceResp.getMsgTime()));
                        }
                        info.setLastUpdate(msgTime);
                        info.setRefreshLastUpdate(true);
                        info.setPrevClosePrice(closingPriceResp.getClosingPrice());

                        info.setNumberOfOutstandingTrades(closingPriceResp.getNumberOfOutstandingTrades());
                        info.setNumberOfTradedTrades(closingPriceResp.getNumberOfTradedTrades());

                        info.setMarketID(toMarketID(closingPriceResp.getExchangeID()).getCode());
                        info.setSymbol(formatStockCode(closingPriceResp.getSecurityCode(), toMarketID(closingPriceResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);
                        info.setSymbolType(SymbolType.Token);
                    }

                    quotes.add(info);
                    mdsQuotesResp.setQuote(quotes);

                    if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(mdsQuotesResp);
                    }
                    break;
                }
                case SIMPLE_PRICE_INFO: {
                    MDSSimplePriceInfoResp mdsSimplePriceInfoResp = (MDSSimplePriceInfoResp) mdsMessageBaseResp;

                    MdsQuotesResp mdsQuotesResp = new MdsQuotesResp();
                    setGenUIModel(mdsSimplePriceInfoResp, mdsQuotesResp);
                    mdsQuotesResp.setChannel(ServerChannel.MDS);
                    mdsQuotesResp.setReal(1);
                    mdsQuotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsQuoteInfoResp> quotes = new ArrayList<>();
                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();
                    info.setQuoteType(MdsQuoteType.SimplePrice);

                    if (mdsQuotesResp.getResponseStatus() == ResponseStatus.Success) {
                        info.setReal(1);
                        info.setStream(true);
                        // The timestamp comes from dateTimestamp and is parsed with no empty check
                        // or current-time default, unlike msgTime in the quote cases.
                        Date msgTime = Utils.parseDate(Utils.parseLong(mdsSimplePriceInfoResp.getDateTimestamp()));
                        info.setLastUpdate(msgTime);

                        info.setMarketID(toMarketID(mdsSimplePriceInfoResp.getExchangeID()).getCode());
                        info.setSymbol(formatStockCode(mdsSimplePriceInfoResp.getCode(), toMarketID(mdsSimplePriceInfoResp.getExchangeID())));
                        updateQuoteTradeDate(info.getMarketID(), msgTime);

                        // The description is chosen by the current language. The English,
                        // simplified and traditional names are also kept, trimmed, for callers
                        // that pick their own.
                        info.setDesc(mdsSimplePriceInfoResp.getDespBy(getLanguage()));

                        info.setENName(Utils.trim(mdsSimplePriceInfoResp.getENName()));
                        info.setSCName(Utils.trim(mdsSimplePriceInfoResp.getSCName()));
                        info.setTCName(Utils.trim(mdsSimplePriceInfoResp.getTCName()));

                        info.setTradeStatus(MarketTradeStatus.getTradeStatusBy(mdsSimplePriceInfoResp.getStatus()));
                        String lastPrice = mdsSimplePriceInfoResp.getLast();
                        NBigDecimal nlast = Utils.parseBigDecimal(mdsSimplePriceInfoResp.getLast());
                        // A last price that parses to zero is replaced by the previous close. For
                        // example, last "0" and prevClose "12.5" give a last price of "12.5".
                        // Because compareTo ignores scale, "0.00" counts as zero too.
                        if (BigDecimal.ZERO.compareTo(nlast) == 0) {
                            lastPrice = mdsSimplePriceInfoResp.getPrevClose();
                        }
                        info.setLastPrice(lastPrice);

                        info.setPrevClosePrice(mdsSimplePriceInfoResp.getPrevClose());
                        info.setTurnover(mdsSimplePriceInfoResp.getTurnover());

                        if (mdsSimplePriceInfoResp.getBestAsk() != null) {
                            info.setAskPrice(Utils.parseBigDecimal(mdsSimplePriceInfoResp.getBestAsk().getPrice()));
                            info.setAskQty(Utils.parseBigDecimal(mdsSimplePriceInfoResp.getBestAsk().getQty()));
                        }

                        if (mdsSimplePriceInfoResp.getBestBid() != null) {
                            info.setBidPrice(Utils.parseBigDecimal(mdsSimplePriceInfoResp.getBestBid().getPrice()));
                            info.setBidQty(Utils.parseBigDecimal(mdsSimplePriceInfoResp.getBestBid().getQty()));
                        }
                        info.setSymbolType(SymbolType.Token);
                        // isLast is passed through so a consumer can tell when a batch of
                        // simple-price messages is finished.
                        info.setIsLast(mdsSimplePriceInfoResp.isLast());
                    }

                    quotes.add(info);
                    mdsQuotesResp.setQuote(quotes);

                    if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
                        getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(mdsQuotesResp);
                    }
                    break;
                }
                case INDEX_DATA: {
                    MDSMessageIndexResp mdsMessageIndexResp = (MDSMessageIndexResp) mdsMessageBaseResp;

                    MdsIndexResp indexesResp = new MdsIndexResp();
                    setGenUIModel(mdsMessageIndexResp, indexesResp);
                    indexesResp.setChannel(ServerChannel.MDS);
                    indexesResp.setReal(1);
                    indexesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsIndexInfoResp> indexes = new ArrayList<>();
                    if (indexesResp.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
                        indexInfo.setReal(1);

                        MarketID marketID = toMarketID(mdsMessageIndexResp.getExchangeID());
                        indexInfo.setMarketID(marketID.getCode());

                        // For MAMK and SZMK the index type is looked up by the market-formatted
                        // code and the symbol type is SHSZIndex. Every other market uses the raw
                        // code and SymbolType.Index. The symbol comes from toIndex on the raw code
                        // either way.
                        if (MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
                            indexInfo.setSymbol(toIndex(mdsMessageIndexResp.getCode()));
                            indexInfo.setSymbolType(SymbolType.SHSZIndex);
                            indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(mdsMessageIndexResp.getCode(), marketID)));
                        } else {
                            indexInfo.setSymbol(toIndex(mdsMessageIndexResp.getCode()));
                            indexInfo.setSymbolType(SymbolType.Index);
                            indexInfo.setMarketIndexType(MarketIndexType
                                    .getMarketIndexTypebyName(mdsMessageIndexResp.getCode()));
                        }

                        String lastFig = mdsMessageIndexResp.getPriceValue();
                        NBigDecimal npriceValue = Utils.parseBigDecimal(mdsMessageIndexResp.getPriceValue());
                        // A zero index value falls back to the previous session close, except for
                        // the CSCSZQ, CSCSHQ, HKCSHQ and HKCSZQ types, which keep the zero as
                        // sent.
                        if (BigDecimal.ZERO.compareTo(npriceValue) == 0
                                && MarketIndexType.CSCSZQ != indexInfo.getMarketIndexType()
                                && MarketIndexType.CSCSHQ != indexInfo.getMarketIndexType()
                                && MarketIndexType.HKCSHQ != indexInfo.getMarketIndexType()
                                && MarketIndexType.HKCSZQ != indexInfo.getMarketIndexType()) {
                            lastFig = mdsMessageIndexResp.getPrevSesClose();
                        }

                        indexInfo.setDesp(mdsMessageIndexResp.getDespBy(getLanguage()));

                        indexInfo.setENName(mdsMessageIndexResp.getENName());
                        indexInfo.setSCName(mdsMessageIndexResp.getSCName());
                        indexInfo.setTCName(mdsMessageIndexResp.getTCName());
                        indexInfo.setVolume(mdsMessageIndexResp.getVolume());
                        indexInfo.setTurnover(mdsMessageIndexResp.getTurnover());
                        indexInfo.setLastFig(lastFig);
                        indexInfo.setHighestPrice(mdsMessageIndexResp.getHigh());
                        indexInfo.setLowestPrice(mdsMessageIndexResp.getLow());
                        indexInfo.setOpenPrice(mdsMessageIndexResp.getOpen());
                        indexInfo.setPrevClosePrice(mdsMessageIndexResp.getPrevSesClose());
                        indexInfo.setPriceChange(mdsMessageIndexResp.getNetChgPrevDay());
                        // The percentage from the feed is divided by 100 and kept to six decimals,
                        // rounding half up. For example, "1.25" becomes "0.012500".
                        BigDecimal percentChange = new BigDecimal(100);
                        indexInfo.setPricePercentChange(String.valueOf(Utils.parseBigDecimal(mdsMessageIndexResp.getNetChgPrevDatPct()).divide(percentChange, 6, RoundingMode.HALF_UP)));
                        indexInfo.setW52Height(mdsMessageIndexResp.getW52High());
                        indexInfo.setW52Low(mdsMessageIndexResp.getW52Low());
                        indexInfo.setLastUpdate(mdsMessageIndexResp.getTime());
                        indexInfo.setIsLast(mdsMessageIndexResp.isLast());
                        indexes.add(indexInfo);
                        // The index list is attached only on success. A failed response reaches
                        // the listener with no indexes set.
                        indexesResp.setIndexes(indexes);
                    }

                    if (getMsdManager() != null && getMsdManager().getStreamIndexListener() != null) {
                        getMsdManager().getStreamIndexListener().onStreamingIndexChanged(indexesResp);
                    }
                    break;
                }
                case OPEN_INTEREST: {
                    MDSOpenInterestResp mvQuoteOpenInterestResp = (MDSOpenInterestResp) mdsMessageBaseResp;
                    MdsOpenInterestResp response = new MdsOpenInterestResp();
                    setGenUIModel(mvQuoteOpenInterestResp, response);
                    response.setChannel(ServerChannel.MDS);
                    if (response.getResponseStatus() == ResponseStatus.Success) {
                        response.setMarketID(toMarketID(mvQuoteOpenInterestResp.getExchangeID()));
                        response.setSymbol(formatStockCode(mvQuoteOpenInterestResp.getSecurityCode(), toMarketID(mvQuoteOpenInterestResp.getExchangeID())));
                        // The tick value is the deal count parsed as a decimal.
                        response.setTick(Utils.parseBigDecimal(mvQuoteOpenInterestResp.getDealCount()));
                    }
                    if (getMsdManager() != null && getMsdManager().getStreamOpenInterestListener() != null) {
                        getMsdManager().getStreamOpenInterestListener().onStreamingOpenInterestChanged(response);
                    }
                    break;
                }
                case GREEK_OPTIONS: {
                    MDSGreekOptionsResp mvGreekOptionsResp = (MDSGreekOptionsResp) mdsMessageBaseResp;
                    MdsGreekOptionsResp response = new MdsGreekOptionsResp();
                    setGenUIModel(mvGreekOptionsResp, response);
                    response.setChannel(ServerChannel.MDS);
                    if (response.getResponseStatus() == ResponseStatus.Success) {
                        response.setMarketID(toMarketID(mvGreekOptionsResp.getExchangeID()));
                        response.setSymbol(formatStockCode(mvGreekOptionsResp.getCode(), toMarketID(mvGreekOptionsResp.getExchangeID())));

                        // Delta, gamma, theta and vega are each parsed from strings to decimals.
                        // Vega and the other Greeks are not checked for presence first.
                        response.setDelta(Utils.parseBigDecimal(mvGreekOptionsResp.getDelta()));
                        response.setGamma(Utils.parseBigDecimal(mvGreekOptionsResp.getGamma()));
                        response.setTheta(Utils.parseBigDecimal(mvGreekOptionsResp.getTheta()));
                        response.setVega(Utils.parseBigDecimal(mvGreekOptionsResp.getVega()));
                    }
                    if (getMsdManager() != null && getMsdManager().getStreamGreekOptionsListener() != null) {
                        getMsdManager().getStreamGreekOptionsListener().onStreamingGreekOptionsChanged(response);
                    }
                    break;
                }
                case HISTORICAL_DATA: {
                    MDSChartHistoryResp chartHistoryResp = (MDSChartHistoryResp) mdsMessageBaseResp;

                    MdsQuoteChartResp response = new MdsQuoteChartResp();
                    setGenUIModel(chartHistoryResp, response);
                    if (response.getResponseStatus() == ResponseStatus.Success) {
                        response.setSymbol(formatStockCode(chartHistoryResp.getCode(), toMarketID(chartHistoryResp.getExchangeID())));
                        response.setMarketID(toMarketID(chartHistoryResp.getExchangeID()));
                        // Chart points are kept as objects and also serialised with the shared
                        // MDSJsonManager mapper. The serialised list is wrapped as {"data":...}. A
                        // serialisation failure ends in the outer catch, and no listener is
                        // notified.
                        response.setChartDataArr(chartHistoryResp.getPoints().getDatas());
                        response.setChartType(ChartType.getChartType(chartHistoryResp.getPeriod()));

                        String chartData = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartHistoryResp.getPoints().getDatas()) + "}";
                        // An empty point list serialises to [], which gives exactly {"data":[]}.
                        // That case stores null chart data so consumers can tell "no points" from
                        // a real series.
                        if (chartData.equals("{\"data\":[]}")) {
                            response.setChartData(null);
                        } else {
                            response.setChartData(chartData);
                        }
                    }

                    if (objListener != null && objListener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback objCallback = (MdsSnapshotCallback) objListener;
                        // A non-empty parameter on the snapshot callback overrides the chart type
                        // derived from the message's period. The override applies even when the
                        // response status is not Success.
                        if (!Utils.isNullOrEmpty(objCallback.getParam())) {
                            response.setChartType(ChartType.getChartType(objCallback.getParam()));
                        }
                        objCallback.notifySnapshotChart(response);
                    } else {
                        // A chart with no snapshot callback behind its reqId is treated as a
                        // streaming update.
                        if (getMsdManager() != null && getMsdManager().getStreamChartListener() != null) {
                            getMsdManager().getStreamChartListener().onStreamingChartChanged(response);
                        }
                    }
                    break;
                }
                case TRADING_SESSION_STATUS: {
                    MDSTradingSessionStatusResp mvTradingSessionStatusResp = (MDSTradingSessionStatusResp) mdsMessageBaseResp;
                    MdsTradingSessionStatusResp response = new MdsTradingSessionStatusResp();
                    setGenUIModel(mvTradingSessionStatusResp, response);
                    response.setChannel(ServerChannel.MDS);
                    if (response.getResponseStatus() == ResponseStatus.Success) {
                        // The trading status code is mapped to the app's internal market status.
                        // The trading status object is assumed to be present on success.
                        response.setTradingStatus(InternalMarketStatus.getInternalStatusBy(mvTradingSessionStatusResp.getTradingStatus().getCode()));
                        response.setSymbol(formatStockCode(mvTradingSessionStatusResp.getCode(), toMarketID(mvTradingSessionStatusResp.getExchangeID())));
                        response.setMarketID(toMarketID(mvTradingSessionStatusResp.getExchangeID()));
                    }
                    if (getMsdManager() != null && getMsdManager().getTradingSessionStatusListener() != null) {
                        getMsdManager().getTradingSessionStatusListener().onTradingSessionStatusChanged(response);
                    }
                    break;
                }
                case HEARTBEAT:
                    // Heartbeats are consumed with no listener call, but still reach afterReceived
                    // through the finally block.
                    break;
                default:
                    // Types without a case are only logged, and afterReceived still runs for them.
                    Logr.d("##### Undefined streaming Message: " + msgType);
                    break;
            }
        } catch (Exception e) {
            // Any exception while mapping a message, casting included, is printed and logged here.
            // The listeners for that message are not notified.
            e.printStackTrace();
            Logr.d("#####fnos extract Message:" + e.getMessage());
        } finally {
            // Runs for every message, even one that threw, with the reqId and destroy flag
            // captured above. For a TRADE_LOG that is not the last message, destroy is false.
            afterReceived(copyReq, copyDestroy);
        }
    }
}

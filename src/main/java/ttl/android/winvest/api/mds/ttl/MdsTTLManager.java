package ttl.android.winvest.api.mds.ttl;
import android.os.Handler;
import android.os.Looper;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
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

/**
 * <p>
 * MDS 客戶端實現類（WebSocket 連線）
 * </p>
 */
public class MdsTTLManager extends MdsBaseManager implements ITaskRunnable {

    /**
     * One pool is shared by every instance, sized at twice the available processors. For example,
     * 8 cores give 16 threads.
     */
    static ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(Runtime.getRuntime()
            .availableProcessors() * 2);

    /** MDS WebSocket 连线 */
    private WebSocketManager webSocket = null;

    private Map listeners = new HashMap<>();

    private Map pendingFutures = new HashMap<>();

    /** 登入方式token */
    private String loginToken;

    /** 登入帐号 */
    private String loginAccount;

    private String accountId;

    private String clientId;

    private String email;

    /**
     * This Handler is bound to the main looper, so anything posted through it runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MdsTTLManager(MarketDataInfo mdsInfo) {
        super(mdsInfo);

        // These three markets start as RealTimeSnapshot. The start/stop stream methods return
        // early for any market whose quote service type is not StreamingQuote.
        this.setStockQuoteType(MarketID.HKEX, StockQuoteType.RealTimeSnapshot);
        this.setStockQuoteType(MarketID.MAMK, StockQuoteType.RealTimeSnapshot);
        this.setStockQuoteType(MarketID.SZMK, StockQuoteType.RealTimeSnapshot);

        Logr.d("####MdsTTLManager init :" + Thread.currentThread().getId());
        // The socket is built with reconnect enabled, so drops are retried. Status callbacks keep
        // arriving after a reconnect.
        AbsWebSocketManager.WebSocketBuilder builder = new AbsWebSocketManager.WebSocketBuilder(mvContext).needReconnect(true).url(mvServerLocation).CnnName(getCnnManagerName());

        this.webSocket = new WebSocketManager(builder);
        webSocket.setStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int status, final String data) {
                Logr.d(String.format("********(%s)Websocket Message code(%s),Msg:%s", getCnnManagerName(), String.valueOf(status), data));
                if (200 == status) {
                    dispatchMessage(data);
                } else if (3 == status) {
                    // 發送失敗時，以 rtnCode 500 回傳給對應的 reqId
                    Logr.d("Websocket send fail req :" + data);

                    // A send failure is turned into a synthetic reply with rtnCode 500, carrying
                    // the failed request's reqId and msgType. Dispatching it through the normal
                    // path lets whoever waits on that reqId get a failure instead of no answer. If
                    // the echoed data is not valid JSON, nothing is dispatched.
                    try {
                        JSONObject obj = new JSONObject(data);
                        String reqId = JsonUtils.getStr(obj, "reqId");
                        String msgType = JsonUtils.getStr(obj, "msgType");
                        // Multi-type requests carry "msgTypes" instead of "msgType", so the first
                        // entry stands in as the reply's msgType. For example, ["INDEX_DATA"]
                        // yields msgType INDEX_DATA.
                        if (obj.has("msgTypes")) {
                            JSONArray arr = JsonUtils.string2JsonArray(obj, "msgTypes");
                            if (arr != null) {
                                msgType = arr.getString(0);
                            }

                        }

                        final String backupMsg = String.format("{\"rtnCode\":500,\"msgType\":\"%s\",\"reqId\":\"%s\"}", msgType, reqId);

                        dispatchMessage(backupMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (500 == status || 501 == status || 400 == status || 300 == status) {
                    // Statuses 500, 501, 400 and 300 are reported as connection-state changes. The
                    // return code is always Success. The real state is carried by status and by
                    // isConnected(), read from the socket at this moment.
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

                    // Status 300 also re-authenticates. This happens only when not logged in and
                    // loginAccount, accountId and clientId are all non-empty. The token is
                    // regenerated before reLogin so the new session does not reuse the old one.
                    if (300 == status) {
                        if (!isLogin() && !Utils.isNullOrEmpty(loginAccount) && !Utils.isNullOrEmpty(accountId) && !Utils.isNullOrEmpty(clientId)) {
                            // The token is built from the data-feed client ID, the stock key and
                            // the login account, all taken before reLogin.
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
        // A configured code for the market wins. Otherwise SZMK and MAMK map to "02", USEX to
        // "03", and any other or null market to "01".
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
        MDSMessageNewsReq message = new MDSMessageNewsReq();

        // When index news is overridden for this market, one wildcard symbol with key "ALL_KEY"
        // asks for news of the whole exchange rather than of single stocks.
        if (checkIndexNewsOverride(marketID)) {
            List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
            symbol.setExchangeID(toMDSExchange(marketID).name());
            symbol.setKey("ALL_KEY");
            symbols.add(symbol);
            message.setSymbols(symbols);
        }
        // The subscribe field uses the strings "null", "true" and "false". Snapshot requests use
        // "null" for a one-shot reply. Stream start uses "true" and stream stop uses "false". The
        // callers here keep to those three values.
        message.setSubscribe("null");
        message.setCategory(category);
        message.setCount(mvNewsCount);
        // The reqId is the listener's unique ID, so the reply can be routed back to this listener.
        // Without a listener, a fresh sequence number is used.
        message.setReqId(String.valueOf(mdsListener != null ? mdsListener.getUniqueID() : MDSUniqueID
                .getNextSequenceNumber()));
        message.setDatetime(DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        message.setMsgType(MDSMsgType.NEWS.name());

        if (mdsListener != null) {
            // This re-arms a listener that may have been marked destroyed earlier, so that its
            // reply is delivered.
            mdsListener.setIsDestroy(false);
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 获取 K线数据
     */
    @Override
    public void getSnapshotChart(MarketID marketID, String symbolCode, String period, MdsSnapshotCallback listener) {
        // An empty symbol returns without sending, and the listener is never called.
        if (Utils.isNullOrEmpty(symbolCode)) return;

        MDSChartHistoryReq message = buildChartHistoryReq("null", marketID, symbolCode, period);

        if (listener != null) {
            listener.setParam(period);
        }

        this.sendMessage(message, listener);

    }

    /**
     * 取得大盤資料
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback mdsListener) {
        // The index list comes from getIndexListBy with 0. An empty result means nothing is sent,
        // and no listener is called.
        List<String> indexCodes = getIndexListBy(marketID, 0);

        if (Utils.isNullOrEmpty(indexCodes)) {
            return;
        }
        MDSMessageIndexReq message = getIndexRequest("null", marketID, indexCodes);

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
            // The listener is told how many items to expect, one per index code requested.
            mdsListener.setNumber(indexCodes.size());
        }

        this.sendMessage(message, mdsListener);

    }

    /**
     * 取得股票报价集合
     */
    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> symbols, MdsSnapshotCallback mdsListener) {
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

        QuoteServicesType type = this.getStockQuoteType(marketID).getQuoteServicesType();
        // Subscribing is skipped unless the market's quote service is StreamingQuote. Stopping
        // checks the same rule, so start and stop stay symmetric.
        if (type != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }
        MDSMessageIndexReq message = getIndexRequest("true", marketID, indexCodes);
        // Start and stop both go through the shared stream index listener, so streamed index
        // updates reach one place regardless of the caller.
        this.sendMessage(message, mvMdsStreamIndexListener);
    }

    /**
     * 停止大盘 Streaming 报价资料
     */
    @Override
    public void stopStreamIndexs(MarketID marketID) {
        List<String> indexCodes = getIndexListBy(marketID, 0);

        if (Utils.isNullOrEmpty(indexCodes)) {
            return;
        }
        QuoteServicesType type = this.getStockQuoteType(marketID).getQuoteServicesType();
        if (type != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }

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
        MDSMessageIndexReq message = getIndexRequest("false", marketID, indexCodeMap);
        this.sendMessage(message, mvMdsStreamIndexListener);
    }

    /**
     * 按新闻分类及股票代码获取新闻
     */
    @Override
    public void getNews(MsgNewCategory category, MarketID marketID, List<String> stockCodes, Date time,
                        MdsSnapshotCallback mdsListener) {
        // A configured override is looked up by the enum name first. Only when none is found does
        // the category's own value apply, and a null category falls back to "11".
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

                        // This removes only the trailing comma. The length check keeps an empty
                        // builder untouched.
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

        // The symbols field is attached only when there is at least one code. An empty list is
        // never sent.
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
     * 按新闻分类及各市场股票代码获取新闻
     */
    @Override
    public void getNews(MsgNewCategory category, Map<MarketID, List<String>> marketStockCodes, Date time,
                        MdsSnapshotCallback mdsListener) {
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

        if (marketStockCodes != null) {
            for (MarketID marketID : marketStockCodes.keySet()) {
                new ArrayList<>();
                if (!Utils.isNullOrEmpty(marketStockCodes.get(marketID))) {
                    for (String stockCode : marketStockCodes.get(marketID)) {
                        // Stocks of markets that are not supported are left out entirely. If none
                        // remain, no symbols are sent and the request is by category only.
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
        // Unlike the other variants, this one always attaches the symbols list, even when it is
        // empty.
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
        if (Utils.isNullOrEmpty(nestNewsIds)) {
            return;
        }

        MDSMessageNewsReq message = new MDSMessageNewsReq();
        message.setSubscribe("null");
        // A list of IDs fetches several news items in one request. An empty list returns before
        // anything is sent.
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
        if (Utils.isNullOrEmpty(stockCodes)) {
            return;
        }

        MDSSimplePriceInfoReq message = buildSimplePriceRequest(isDetailQuote, "null", marketID, stockCodes);

        if (mdsListener != null) {
            mdsListener.setIsDestroy(false);
            // The expected count equals the number of stock codes asked for.
            mdsListener.setNumber(stockCodes.size());
        }

        this.sendMessage(message, mdsListener);
    }

    /**
     * 根据不同期间来返回对应的 K线数据
     */
    @Override
    public void getSnapshotChart(MarketID marketID, String symbolCode, String period, String startTime, String endTime, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCode)) return;

        String histPeriod = period;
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

        // Start and end times are set only when non-empty. Otherwise the field stays unset on the
        // request.
        if (!Utils.isNullOrEmpty(startTime)) {
            message.setStartTime(startTime);
        }

        if (!Utils.isNullOrEmpty(endTime)) {
            message.setEndTime(endTime);
        }

        // For VA markets, one-minute history uses a suffixed key sent as a symbols list with
        // msgTypes. For example, key "700" becomes "700-OneMinute". Every other case sends a
        // single symbol with msgType. This test runs after the Time mapping, so a Time request on
        // a VA market also takes this branch.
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

        if (listener != null) {
            // The listener gets the caller's period, not the mapped histPeriod. This keeps a Time
            // request apart from a real OneMinute one when the reply arrives.
            listener.setParam(period);
        }

        this.sendMessage(message, listener);

    }

    /**
     * This builds one symbol entry per code, with subscribe passed through. It returns null for an
     * empty list, and every caller here checks for an empty list before calling.
     */
    private MDSMessageIndexReq getIndexRequest(String subscribe, MarketID marketID, List mdsIndexCodes) {
        Logr.d("*****getIndexRequest Subscribe: " + subscribe);
        if (Utils.isNullOrEmpty(mdsIndexCodes)) {
            return null;
        }

        MDSMessageIndexReq message = new MDSMessageIndexReq();
        message.setSubscribe(subscribe);

        List<MDSMsgSymbolsReq> indexSymbolsList = new ArrayList<MDSMsgSymbolsReq>();

        // The raw List is assumed to hold Strings. Any other element type fails with
        // ClassCastException here.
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
    private List toDetailIndustryRankItems(MDSDetailIndustryRankReportItemResp reportResp, List stockInfos, FinanceReportType type) {
        // Each row is read positionally: 0 is the exchange, 1 is the stock code and 2 is the
        // value. Rows come out in input order, minus any skipped.
        List rankItems = new ArrayList<>();
        if (reportResp != null && !Utils.isNullOrEmpty(reportResp.getDatas())) {
            for (List<String> row : reportResp.getDatas()) {
                BigDecimal value = Utils.parseBigDecimal(row.get(2));
                // Only for P/E and P/B, and only when the market config enables it, a negative
                // value drops the whole row. Other report types keep negatives.
                if (type == FinanceReportType.PriceEarnRatio || type == FinanceReportType.PriceBookRatio) {
                    MarketDataInfo marketDataInfo = this.mvMarketDataInfo;
                    // 按配置忽略小于零的市盈率、市净率
                    if (marketDataInfo != null && marketDataInfo.isProfileRankingIgnoreLessThanZero()
                            && value.compareTo(BigDecimal.ZERO) < 0) {
                        continue;
                    }
                }
                MdsDetailIndustryRankItemResp rankItem = new MdsDetailIndustryRankItemResp();
                MarketID marketID = toMarketID(getExchangeID(row.get(0)));
                String symbolCode = formatStockCode(row.get(1), marketID);
                rankItem.setMarketCode(marketID.getCode());
                rankItem.setSymbolCode(symbolCode);
                rankItem.setValue(value);
                // The description is looked up in the given stockInfos by market and formatted
                // code, so the code must be formatted first.
                rankItem.setDesp(findStockDesp(marketID, symbolCode, stockInfos));
                rankItems.add(rankItem);
            }
        }
        return rankItems;
    }

    private MDSPriceInfoDetailReq getQuoteDetailRequest(String subscribe, MarketID marketID, String stockCode) {
        if (stockCode == null || Utils.isNullOrEmpty(stockCode)) {
            return null;
        }

        Logr.d("*****getQuoteDetailRequest Subscribe: " + subscribe);

        MDSPriceInfoDetailReq message = new MDSPriceInfoDetailReq();

        // An unsupported market still gets a request built, but it is flagged to abort rather than
        // being omitted.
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
}

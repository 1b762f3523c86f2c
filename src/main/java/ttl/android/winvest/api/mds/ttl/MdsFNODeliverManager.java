/*
 * Routes market-data requests from the app to the connection processors of the current connection
 * pool. Each request goes to a channel (Main, STM, STS, SNO, IFNO or CRYPTO) chosen from its
 * market and symbol type. Callers log on through logonMds, which authenticates only the Main
 * processor; the shared connectionCallback then relogs Main whenever it reconnects after that
 * first attempt has finished. Start and stop methods build subscriptions with subscribe "true" or
 * "false", and sendRequest records the live ones on the streaming channels so logoutMds can
 * unsubscribe them before logging every processor out. Snapshot methods send one-shot requests
 * with subscribe "null", while symbols of streaming-only markets get locally built placeholder
 * quotes instead of a server round trip.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.IConnectionProcessor;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsConnectionPool;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSChartHistoryReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSDetailIndustryRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMarketSentimentReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageIndexReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageNewsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageQuoteMeterReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCompanyInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCurrencyRateReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgDividendReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReportReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgMoneyFlowReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertAddReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertLogReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertRemoveReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgProductListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgShareChangeReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgTradingSessionReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgWarrantBullBearReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSPriceInfoDetailReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSimplePriceInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTopRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTradeDistributionReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTradeTickerReq;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.MsgSubNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.ReConnectResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MdsConnectionInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

/**
 * Fills in and reads state inherited from MdsBaseManager: connection pools, listeners,
 * mvLoginMainCompleted and mvOnlyStreamingMarkets. Most routing below goes through
 * getCurrentCnnPool(), so switching the current pool redirects later requests. The exceptions are
 * clearSubscriber and removeSubscriber, which walk every pool.
 */
public class MdsFNODeliverManager extends MdsBaseManager {

    /**
     * Login inputs from the last logonMds call. logoutMds resets each of them to an empty string
     * and resets encrypted to false, so nothing from a previous session survives a logout that
     * reaches that point.
     */
    private String loginName;
    private String password;
    private String thirdLoginParam;
    private String fourthLoginParam;
    private String authToken;
    private boolean encrypted = false;

    /**
     * Live subscriptions on the streaming channels, keyed by request ID. sendRequest adds a
     * request unless its subscribe is "false" and removes the entry when it is, so a start and its
     * stop must produce the same ID. logoutMds resends each stored request with subscribe "false"
     * and then empties the map.
     */
    private ConcurrentHashMap streamingRequests = new ConcurrentHashMap<String, MDSMessageBaseReq>();

    /**
     * Markets added to mvOnlyStreamingMarkets get placeholder snapshots and fall into the first
     * group of the multi-symbol stream calls. setSupportMarkets registers HKEX, MAMK, SZMK and
     * USEX with the base class. isMarketSupport later reads that support to set reqAbort on many
     * requests.
     */
    public MdsFNODeliverManager(MarketDataInfo mvMdsConfig) {
        super(mvMdsConfig);
        mvOnlyStreamingMarkets.add(MarketID.HKFE);
        mvOnlyStreamingMarkets.add(MarketID.CME);
        mvOnlyStreamingMarkets.add(MarketID.CBT);
        mvOnlyStreamingMarkets.add(MarketID.NYM);
        mvOnlyStreamingMarkets.add(MarketID.CMX);
        mvOnlyStreamingMarkets.add(MarketID.BMDB);
        mvOnlyStreamingMarkets.add(MarketID.SGX);

        ArrayList<MarketID> list = new ArrayList<MarketID>();
        list.add(MarketID.HKEX);
        list.add(MarketID.MAMK);
        list.add(MarketID.SZMK);
        list.add(MarketID.USEX);

        setSupportMarkets(list);

        // init connection pool
        if (mvMarketDataInfo.getConnectionInfoMap() != null) {
            Iterator<Map.Entry<String, MdsConnectionInfo>> iterator = mvMarketDataInfo.getConnectionInfoMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MdsConnectionInfo> mapEntry = iterator.next();

                MdsConnectionPool pool = new MdsConnectionPool();
                pool.setDefault(mapEntry.getValue().isDefault());
                pool.init(mapEntry.getValue().getCnnProcessorMap(), this, connectionCallback);
                mvConnectionPools.put(mapEntry.getKey(), pool);
            }
        }
    }

    /**
     * Shared by every processor of every pool built in the constructor, so these hooks fire for
     * any connection, not only Main. Each override calls the base method first and then adds the
     * manager-level notifications.
     */
    MdsCallback connectionCallback = new MdsCallback() {
        @Override
        protected void onConnectedSuccess(ConnectedResp resp) {
            super.onConnectedSuccess(resp);

            if (null != mvConnectionListener) {
                mvConnectionListener.notifyConnected(resp);
            }

            if (null != mvCreateConnectionCallback) {
                mvCreateConnectionCallback.notifyConnected(resp);
            }

            String cnnName = resp != null ? resp.getCnnName() : "unknown";
            boolean connected = resp != null && resp.isConnected();

            Logr.d(String.format("#####ProcessorCallBack(%s) connected status(%s)", cnnName, connected));

            MdsCnnChannel channel = MdsCnnChannel.Main;
            if (channel.getCode().equals(cnnName)) {
                // mvLoginMainCompleted becomes true only when logonMain's callback reports
                // success, failure or timeout. A Main connection made before any login attempt has
                // ended therefore triggers no relogon, and the first logon is left to logonMds.
                if (mvLoginMainCompleted && connected) {
                    Logr.d(String.format("#####ProcessorCallBack Main connected relogin"));

                    MdsConnectionPool pool = getCurrentCnnPool();
                    if (pool != null) {
                        IConnectionProcessor processor = pool.getProcessor(channel.getCode());
                        if (processor != null) {
                            processor.reLogon();
                        }
                    }
                }
            }
        }

        @Override
        protected void onReConnect(ReConnectResp resp) {
            super.onReConnect(resp);

            Logr.d("#####processor reconnected:" + resp.getCnnName());

            if (null != mvConnectionListener) {
                mvConnectionListener.notifyReConnect(resp);
            }
        }

        @Override
        protected void onReLoginSuccess(LoginResp resp) {
            super.onReLoginSuccess(resp);

            Logr.d("#####processor onReLoginSuccess:" + resp.getCnnName());

            if (mvLoginListener != null && isLogin()) {
                mvLoginListener.notifyLogin(resp);
            }
        }
    };

    @Override
    public void clearSubscriber() {

        Iterator<Map.Entry<String, MdsConnectionPool>> iterator = mvConnectionPools.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MdsConnectionPool> entry = iterator.next();

            List<IConnectionProcessor> processorList = entry.getValue().getAllProcessors();
            for (IConnectionProcessor processor : processorList) {
                processor.clearSubscriber();
                Logr.d(String.format("#####connection(%s) processor(%s) clearSubscriber", entry.getKey(), processor.getName()));
            }
        }

        super.clearSubscriber();
    }

    @Override
    public void doReLogon(MdsCnnChannel channel) {

        if (mvLoginMainCompleted) {
            if (isConnected() == true) {
                MdsConnectionPool pool = getCurrentCnnPool();
                if (pool != null) {
                    IConnectionProcessor processor = pool.getProcessor(MdsCnnChannel.Main.getCode());
                    if (processor != null) {
                        processor.reLogon();
                    }
                }

            }
        }
        super.doReLogon(channel);
    }

    @Override
    public void createConnect(MdsSnapshotCallback callback) {
        mvCreateConnectionCallback = callback;

        MdsConnectionPool pool = getCurrentCnnPool();
        if (pool == null) {
            return;
        }

        List<IConnectionProcessor> processorList = pool.getAllProcessors();
        if (processorList == null) {
            return;
        }
        Iterator<IConnectionProcessor> iterator = processorList.iterator();
        while (iterator.hasNext()) {
            IConnectionProcessor processor = iterator.next();

            Logr.d(String.format("#####connection processor(%s) createConnect start", processor.getName()));

            processor.startConnect();
        }
    }

    /**
     * Sends the logon through the Main processor only; the other processors are not authenticated
     * here. When the pool or its Main processor is missing, nothing is sent and the callback never
     * fires. The fifth logon argument is always an empty string.
     */
    private void logonMain(final String account, final String password, String thirdLoginParam, String fourthLoginParam, String authToken, boolean encrypted, final MdsSnapshotCallback callback) {

        MdsConnectionPool pool = getCurrentCnnPool();
        if (pool == null) {
            return;
        }

        IConnectionProcessor processor = pool.getProcessor(MdsCnnChannel.Main.getCode());
        if (processor != null) {
            processor.logon(account, password, thirdLoginParam, fourthLoginParam, "", authToken, encrypted, new MdsSnapshotCallback() {
                @Override
                protected void onLoginSuccess(LoginResp resp) {
                    // Marks the first login attempt as finished even when the status is not
                    // Success, so later Main reconnects trigger relogons. afterProcessorLogin runs
                    // only on Success, while the caller's callback and mvLoginListener are told in
                    // both cases.
                    super.onLoginSuccess(resp);

                    mvLoginMainCompleted = true;
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        afterProcessorLogin();
                    }

                    if (callback != null) {
                        callback.notifyLogin(resp);
                    }
                    if (mvLoginListener != null) {
                        mvLoginListener.notifyLogin(resp);
                    }
                }

                @Override
                protected void onTimeout(UIModelBase resp) {
                    super.onTimeout(resp);

                    mvLoginMainCompleted = true;

                    if (callback != null) {
                        callback.notifyTimeout(resp);
                    }
                }
            });
        }
    }

    @Override
    public void logonMds(final String account, final String password, String thirdLoginParam, String fourthLoginParam, String authToken, boolean encrypted, final MdsSnapshotCallback callback) {
        this.loginName = account;
        this.password = password;
        this.thirdLoginParam = thirdLoginParam;
        this.fourthLoginParam = fourthLoginParam;
        this.encrypted = encrypted;
        this.authToken = authToken;
        this.mvLoginMainCompleted = false;

        setSessionID("");

        logonMain(this.loginName, this.password, this.thirdLoginParam, fourthLoginParam, this.authToken, this.encrypted, callback);

        //init stream cache after login
        MdsConnectionPool pool = getCurrentCnnPool();
        // Runs right after logonMain has issued the request, without waiting for its callback.
        // initStreamCache(true) goes only to the processors that getProcessors(true) returns, not
        // to every processor.
        if (pool != null) {
            List<IConnectionProcessor> list = pool.getProcessors(true);
            if (list != null) {
                for (IConnectionProcessor processor : list) {
                    processor.initStreamCache(true);
                }
            }
        }
    }

    @Override
    public void logonStreaming(String account, String sessionId, String streamingUrl, String streamingPort, MdsSnapshotCallback callback) {
    }

    @Override
    public void logoutMds() {

        try {
            super.logoutMds();

            this.loginName = "";
            this.password = "";
            this.authToken = "";
            this.thirdLoginParam = "";
            this.fourthLoginParam = "";
            this.encrypted = false;
            this.mvLoginMainCompleted = false;
            MDSUniqueID.resetSequenceID();

            MdsConnectionPool pool = getCurrentCnnPool();
            if (pool != null) {
                List<IConnectionProcessor> list = pool.getProcessors(true);
                Set<Map.Entry<String, MDSMessageBaseReq>> set = streamingRequests.entrySet();
                for (Map.Entry<String, MDSMessageBaseReq> entry : set) {
                    MDSMessageBaseReq request = entry.getValue();
                    // setSubscribe changes the stored request object itself. The request is then
                    // sent as raw JSON through toJsonString with no callback attached, to every
                    // processor from getProcessors(true), not only the one that received the
                    // start.
                    request.setSubscribe("false");

                    if (list != null) {
                        Logr.d("###unSubscribe streaming when logout");
                        for (IConnectionProcessor processor : list) {
                            processor.sendMessage(request.toJsonString());
                        }
                    }
                }
            }
            // Emptied even when there is no current pool, but an exception above skips this step
            // and leaves the entries in place.
            streamingRequests.clear();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MdsConnectionPool pool = getCurrentCnnPool();
            if (pool != null) {
                List<IConnectionProcessor> list = pool.getAllProcessors();
                if (list != null) {
                    for (IConnectionProcessor processor : list) {
                        processor.logout();
                    }
                }
            }
        }
    }

    // stream main

    private void sendRequestDefault(MdsCnnChannel channel, MDSMessageBaseReq request, MdsListener snapshotCallback) {
        // Uses HKEX as the market for requests that carry none of their own: the quote meter, news
        // by ID or ID list, news by symbol map and the price alert list or log.
        sendRequest(channel, MarketID.HKEX, request, snapshotCallback);
    }

    /**
     * Picks the channel's processor, falling back to Main. Requests on STM, IFNO, SNO and CRYPTO
     * get extra handling. IFNO and CRYPTO drop the session ID and SNO keeps it. STM is sent only
     * while logged in and only for markets whose quote type is a streaming service. Each of the
     * four then updates streamingRequests before sending. Main, STS and FUND requests skip all of
     * this.
     */
    private void sendRequest(MdsCnnChannel channel, MarketID marketID, MDSMessageBaseReq request, MdsListener snapshotCallback) {
        IConnectionProcessor processor = getChannelProcessor(channel, marketID);
        if (processor != null) {
            if (channel == MdsCnnChannel.STM || channel == MdsCnnChannel.IFNO || channel == MdsCnnChannel.SNO || channel == MdsCnnChannel.CRYPTO) {
                if (channel == MdsCnnChannel.IFNO || channel == MdsCnnChannel.SNO || channel == MdsCnnChannel.CRYPTO) {
                    Logr.d("#####mds do request " + channel.getCode());

                    if (channel == MdsCnnChannel.IFNO || channel == MdsCnnChannel.CRYPTO) {
                        Logr.d("#####FNO not need to check session ");

                        request.setIncludeSessionID(false);
                    }
                } else {
                    // Returning here gives the listener no reply at all, unlike the
                    // missing-processor branch below, which reports a timeout. The
                    // streaming-service check that follows also returns silently.
                    if (isLogin() == false) {
                        Logr.d("#####mds session invalid skip send request");

                        return;
                    }

                    StockQuoteType quoteType = getStockQuoteType(marketID);
                    QuoteServicesType serviceType = quoteType.getQuoteServicesType();
                    if (serviceType != QuoteServicesType.StreamingQuote) {
                        Logr.d("#####do not support streaming skip");

                        return;
                    }
                }

                // Subscribe "false" removes the entry that the matching start put under the same
                // ID. Any other value, including "true" or none, adds the request or replaces an
                // entry with the same ID.
                if ("false".equals(request.getSubscribe())) {
                    streamingRequests.remove(request.getID());
                } else {
                    streamingRequests.put(request.getID(), request);
                }
            }

            // The channel tests above use the requested channel even when the processor is the
            // Main fallback. For example, an IFNO request sent through Main still drops its
            // session ID and is still recorded.
            processor.sendMessage(request, snapshotCallback);
        } else {
            // Reached when the pool has neither a processor for the channel nor a Main processor.
            // A listener that is an MdsCallback gets a timeout carrying UnSupportError, with the
            // channel code as the connection name and this manager attached. Other listeners get
            // nothing.
            if (snapshotCallback instanceof MdsCallback) {
                UIModelBase respBase = new UIModelBase();
                respBase.setCnnName(channel.getCode());
                respBase.setCnnManagerName(getCnnManagerName());
                respBase.setReturnCode(ResponseStatus.UnSupportError.getResponseStatusValue());
                ((MdsCallback) snapshotCallback).setIMdsManager(this);
                ((MdsCallback) snapshotCallback).notifyTimeout(respBase);
            }
            Logr.d("#####please enable main connection processor");
        }
    }
    @Override
    public void startConnect() {
        MdsConnectionPool pool = getCurrentCnnPool();
        if (pool == null) {
            return;
        }

        List<IConnectionProcessor> processorList = pool.getAllProcessors();
        if (processorList == null) {
            return;
        }
        Iterator<IConnectionProcessor> iterator = processorList.iterator();
        while (iterator.hasNext()) {
            IConnectionProcessor processor = iterator.next();
            if (MdsCnnChannel.Main.getCode().equals(processor.getName())) {
                continue;
            }
            if (processor.isConnected()) {
                continue;
            }
            if (processor.getConnectStatus() == 0) {
                Logr.d(String.format("#####connection (%s) connecting", processor.getName()));
                continue;
            }

            Logr.d(String.format("#####connection processor(%s) connect start", processor.getName()));

            processor.startConnect();
        }

        IConnectionProcessor processor = pool.getProcessor(MdsCnnChannel.Main.getCode());
        if(processor!=null){
            Logr.d("#####connection main processor connect");
            processor.startConnect();
        }
    }

    @Override
    public void stopConnect() {
        MdsConnectionPool pool = getCurrentCnnPool();
        if (pool == null) {
            return;
        }

        List<IConnectionProcessor> processorList = pool.getAllProcessors();
        if (processorList == null) {
            return;
        }
        Iterator<IConnectionProcessor> iterator = processorList.iterator();
        while (iterator.hasNext()) {
            IConnectionProcessor processor = iterator.next();
            if (processor.isConnected()) {
                Logr.d(String.format("#####connection processor(%s) connected stop", processor.getName()));

                processor.stopConnect();
            }
        }
    }

    @Override
    public boolean isLogin() {
        MdsConnectionPool pool = getCurrentCnnPool();
        if (pool == null) {
            return false;
        }

        IConnectionProcessor processor = pool.getProcessor(MdsCnnChannel.Main.getCode());
        if(processor!=null){
            return processor.isLogin();
        }

        return false;
    }

    @Override
    public boolean isInitCompleted() {
        MdsConnectionPool pool = getCurrentCnnPool();

        List<IConnectionProcessor> processorList = pool.getAllProcessors();
        if (processorList == null) {
            return true;
        }
        Iterator<IConnectionProcessor> iterator = processorList.iterator();
        while (iterator.hasNext()) {
            IConnectionProcessor processor = iterator.next();
            Logr.d(String.format("#####connection (%s) init completed(%s) ", processor.getName(), processor.isInitCompleted()));
            if (!processor.isInitCompleted()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isConnected() {
        return isConnected(MdsCnnChannel.Main);
    }

    @Override
    public boolean isConnecting() {
        MdsConnectionPool pool = getCurrentCnnPool();

        List<IConnectionProcessor> processorList = pool.getAllProcessors();
        if (processorList == null) {
            return false;
        }
        // logs the status of each processor up to the first one still connecting
        Iterator<IConnectionProcessor> iterator = processorList.iterator();
        while (iterator.hasNext()) {
            IConnectionProcessor processor = iterator.next();

            Logr.d(String.format("#####connection (%s) status(%s) ", processor.getName(), processor.getConnectStatus()));

            if (processor.getConnectStatus() == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isReLogging() {
        boolean logging = super.isReLogging();

        MdsConnectionPool pool = getCurrentCnnPool();
        List<IConnectionProcessor> processorList = pool.getAllProcessors();
        if (processorList == null) {
            return logging;
        }
        Iterator<IConnectionProcessor> iterator = processorList.iterator();
        while (iterator.hasNext()) {
            IConnectionProcessor processor = iterator.next();
            Logr.d(String.format("#####connection (%s) relogin(%s) ", processor.getName(), processor.isReLogging()));

            if (processor.isReLogging()) {
                return true;
            }
        }
        return logging;
    }

    @Override
    public void refreshQuoteMeter() {
        getQuoteMeter(new MdsSnapshotCallback() {
            @Override
            protected void onQuoteMeter(MdsQuoteMeterResp resp) {
                super.onQuoteMeter(resp);
            }

            @Override
            protected void onTimeout(UIModelBase resp) {
                super.onTimeout(resp);

                if (mvMdsQuoteMeterListener != null) {
                    // The Error code is only the default for a null resp. A non-null resp replaces
                    // it with its own return code and connection name.
                    MdsQuoteMeterResp meterResp = new MdsQuoteMeterResp();
                    meterResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    if (null != resp) {
                        meterResp.setReturnCode(resp.getReturnCode());
                        meterResp.setCnnName(resp.getCnnName());
                        meterResp.setCnnManagerName(MdsFNODeliverManager.this.getCnnManagerName());
                    }

                    mvMdsQuoteMeterListener.onQuoteMeterChanged(meterResp);
                }
            }
        });
    }

    @Override
    public void startTradingSession(MarketID marketID) {
        if (!Utils.isNullOrEmpty(marketID) && !marketID.isVAMarket()) {
            MDSMsgTradingSessionReq tradingSessionReq = new MDSMsgTradingSessionReq();
            tradingSessionReq.setSubscribe("true");
            List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbolsItem = new MDSMsgSymbolsReq();
            symbolsItem.setKey("MAIN");
            symbolsItem.setExchangeID(toMDSExchange(marketID).name());
            symbols.add(symbolsItem);
            tradingSessionReq.setSymbols(symbols);
            tradingSessionReq.setMsgTypes(new String[]{MDSMsgType.TRADING_SESSION_STATUS.name()});

            sendRequest(MdsCnnChannel.STM, marketID, tradingSessionReq, mvMdsTradingSessionStatusListener);
        }
    }

    @Override
    public void stopTradingSession(MarketID marketID) {
        if (!Utils.isNullOrEmpty(marketID) && !marketID.isVAMarket()) {
            MDSMsgTradingSessionReq tradingSessionReq = new MDSMsgTradingSessionReq();
            tradingSessionReq.setSubscribe("false");
            List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbolsItem = new MDSMsgSymbolsReq();
            symbolsItem.setKey("MAIN");
            symbolsItem.setExchangeID(toMDSExchange(marketID).name());
            symbols.add(symbolsItem);
            tradingSessionReq.setSymbols(symbols);
            tradingSessionReq.setMsgTypes(new String[]{MDSMsgType.TRADING_SESSION_STATUS.name()});

            sendRequest(MdsCnnChannel.STM, marketID, tradingSessionReq, mvMdsTradingSessionStatusListener);
        }
    }

    @Override
    public void startStreamQuote(MarketID marketID, String symbol, boolean flowIgnore) {
        if (symbol != null && !Utils.isNullOrEmpty(symbol)) {
            MdsCnnChannel channelType = MdsCnnChannel.STM;
            SymbolType symboType = getSymbolType(marketID, symbol);
            if (marketID.isVAMarket()) {
                channelType = MdsCnnChannel.CRYPTO;
            } else if (marketID == MarketID.HKEX && symboType == SymbolType.SOption) {
                channelType = MdsCnnChannel.SNO;
            } else if (symboType == SymbolType.FNOFuture || symboType == SymbolType.FNOOption) {
                channelType = MdsCnnChannel.IFNO;
            }

            // Market depth is always requested here. The request ID depends only on the market
            // code and the symbol, so the matching stop produces the same ID.
            MDSPriceInfoDetailReq detailReq = buildQuoteDetailRequest(channelType, "true", marketID, symbol, true, flowIgnore);
            sendRequest(channelType, marketID, detailReq, mvMdsStreamQuoteListener);
        }
    }

    @Override
    public void stopStreamQuote(MarketID marketID, String symbol, boolean flowIgnore) {
        if (symbol != null && !Utils.isNullOrEmpty(symbol)) {
            MdsCnnChannel channelType = MdsCnnChannel.STM;
            SymbolType symboType = getSymbolType(marketID, symbol);
            if (marketID.isVAMarket()) {
                channelType = MdsCnnChannel.CRYPTO;
            } else if (marketID == MarketID.HKEX && symboType == SymbolType.SOption) {
                channelType = MdsCnnChannel.SNO;
            } else if (symboType == SymbolType.FNOFuture || symboType == SymbolType.FNOOption) {
                channelType = MdsCnnChannel.IFNO;
            }

            MDSPriceInfoDetailReq detailReq = buildQuoteDetailRequest(channelType, "false", marketID, symbol, true, flowIgnore);
            sendRequest(channelType, marketID, detailReq, mvMdsStreamQuoteListener);
        }
    }

    @Override
    public void startStreamIndex(MarketID marketID, String symbol) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }

        List<String> list = new ArrayList<String>();
        list.add(symbol);

        MDSMessageIndexReq indexReq = buildIndexRequest("true", marketID, list);
        sendRequest(MdsCnnChannel.STM, marketID, indexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamIndex(MarketID marketID, String symbol) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }

        List<String> list = new ArrayList<String>();
        list.add(symbol);

        MDSMessageIndexReq indexReq = buildIndexRequest("false", marketID, list);
        sendRequest(MdsCnnChannel.STM, marketID, indexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void startStreamQuotes(MarketID marketID, List<String> symbolList) {
        if (symbolList == null || Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        List<String> fnoList = new ArrayList<String>();
        List<String> otherList = new ArrayList<String>();

        for (String symbol : symbolList) {
            SymbolType symbolType = getSymbolType(marketID, symbol);
            if (mvOnlyStreamingMarkets.contains(marketID)
                    || (marketID == MarketID.HKEX && symbolType == SymbolType.SOption)) {
                fnoList.add(symbol);
            } else {
                otherList.add(symbol);
            }
        }

        if (!Utils.isNullOrEmpty(fnoList)) {
            MdsCnnChannel channel = MdsCnnChannel.STM;
            // The whole first group uses the channel of its first symbol, checked as stock option,
            // then futures or options, then VA market. A later symbol of another type travels on
            // that same channel.
            SymbolType symbolType = getSymbolType(marketID, fnoList.get(0));
            if (marketID == MarketID.HKEX && symbolType == SymbolType.SOption) {
                channel = MdsCnnChannel.SNO;
            } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
                channel = MdsCnnChannel.IFNO;
            } else if (marketID.isVAMarket()) {
                channel = MdsCnnChannel.CRYPTO;
            }

            // The request is built from fnoList, so its symbols and ID cover only this group.
            MDSSimplePriceInfoReq simplePriceInfoReq = buildSimpleQuoteRequest(channel, true, "true", marketID, fnoList);
            sendRequest(channel, marketID, simplePriceInfoReq, mvMdsStreamQuotesListener);
        }

        if (!Utils.isNullOrEmpty(otherList)) {
            // The second group goes to CRYPTO for VA markets and to STM otherwise. On STM,
            // buildSimpleQuoteRequest asks for NOMINAL_PRICE only.
            MdsCnnChannel channel = MdsCnnChannel.STM;
            if (marketID.isVAMarket()) {
                channel = MdsCnnChannel.CRYPTO;
            }
            MDSSimplePriceInfoReq simplePriceInfoReq = buildSimpleQuoteRequest(channel, true, "true", marketID, otherList);
            sendRequest(channel, marketID, simplePriceInfoReq, mvMdsStreamQuotesListener);
        }
    }

    @Override
    public void stopStreamQuotes(MarketID marketID, List<String> symbolList) {
        if (symbolList == null || Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        List<String> fnoList = new ArrayList<String>();
        List<String> otherList = new ArrayList<String>();

        for (String symbol : symbolList) {
            SymbolType symbolType = getSymbolType(marketID, symbol);
            if (mvOnlyStreamingMarkets.contains(marketID)
                    || (marketID == MarketID.HKEX && symbolType == SymbolType.SOption)) {
                fnoList.add(symbol);
            } else {
                otherList.add(symbol);
            }
        }

        if (!Utils.isNullOrEmpty(fnoList)) {
            MdsCnnChannel channel = MdsCnnChannel.STM;
            SymbolType symbolType = getSymbolType(marketID, fnoList.get(0));
            if (marketID == MarketID.HKEX && symbolType == SymbolType.SOption) {
                channel = MdsCnnChannel.SNO;
            } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
                channel = MdsCnnChannel.IFNO;
            } else if (marketID.isVAMarket()) {
                channel = MdsCnnChannel.CRYPTO;
            }

            MDSSimplePriceInfoReq simplePriceInfoReq = buildSimpleQuoteRequest(channel, true, "false", marketID, fnoList);
            sendRequest(channel, marketID, simplePriceInfoReq, mvMdsStreamQuotesListener);
        }

        if (!Utils.isNullOrEmpty(otherList)) {
            MdsCnnChannel channel = MdsCnnChannel.STM;
            if (marketID.isVAMarket()) {
                channel = MdsCnnChannel.CRYPTO;
            }
            MDSSimplePriceInfoReq simplePriceInfoReq = buildSimpleQuoteRequest(channel, true, "false", marketID, otherList);
            sendRequest(channel, marketID, simplePriceInfoReq, mvMdsStreamQuotesListener);
        }
    }

    @Override
    public void startStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypeList) {
        if (Utils.isNullOrEmpty(topRankTypeList)) {
            return;
        }

        MDSTopRankReq topRankReq = buildTopRankRequest("true", marketID, productType, topRankTypeList);

        sendRequest(MdsCnnChannel.STM, marketID, topRankReq, mvMdsStreamTopRankListener);
    }

    @Override
    public void stopStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypeList) {
        if (Utils.isNullOrEmpty(topRankTypeList)) {
            return;
        }

        MDSTopRankReq topRankReq = buildTopRankRequest("false", marketID, productType, topRankTypeList);

        sendRequest(MdsCnnChannel.STM, marketID, topRankReq, mvMdsStreamTopRankListener);
    }

    @Override
    public void startStreamIndexs(MarketID marketID) {

        List<String> symbolList = getIndexListBy(marketID, 0);
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMessageIndexReq indexReq = buildIndexRequest("true", marketID, symbolList);
        sendRequest(MdsCnnChannel.STM, marketID, indexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void startStreamIndexs(MarketID marketID, List<String> symbolList) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMessageIndexReq indexReq = buildIndexRequest("true", marketID, symbolList);
        sendRequest(MdsCnnChannel.STM, marketID, indexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamIndexs(MarketID marketID) {

        List<String> symbolList = getIndexListBy(marketID, 0);
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMessageIndexReq indexReq = buildIndexRequest("false", marketID, symbolList);
        sendRequest(MdsCnnChannel.STM, marketID, indexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamIndexs(MarketID marketID, List<String> symbolList) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMessageIndexReq indexReq = buildIndexRequest("false", marketID, symbolList);
        sendRequest(MdsCnnChannel.STM, marketID, indexReq, mvMdsStreamIndexListener);
    }

    /**
     * Builds a HISTORICAL_DATA request whose period and time window come from getDateRange: index
     * 0 is the end time, 1 the start and 2 the possibly remapped period. For example, chartType
     * OneMonth yields period Daily with a lookback of 30. The symbol type is looked up on the
     * trimmed symbol.
     */
    private MDSChartHistoryReq buildChartRequest(String subscribe, MarketID marketID, String symbol, String chartType) {
        SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

        MDSChartHistoryReq chartHistoricalDataReq = new MDSChartHistoryReq();
        chartHistoricalDataReq.setSubscribe(subscribe);
        chartHistoricalDataReq.setReqAbort(!isMarketSupport(marketID));

        String[] dates = getDateRange(marketID, chartType);
        String histPeriod = dates[2];
        chartHistoricalDataReq.setHistPeriod(histPeriod);
        chartHistoricalDataReq.setStartTime(dates[1]);
        chartHistoricalDataReq.setEndTime(dates[0]);

        // The list form, with a "-OneMinute" suffix on the key, is used only for a VA market that
        // is also streaming-only, and only when the caller asked for OneMinute exactly. The
        // comparison is case-sensitive. Every other chart uses the single symbol and msgType
        // fields.
        if (mvOnlyStreamingMarkets.contains(marketID) && marketID.isVAMarket()
                && ChartType.OneMinute.getCode().equals(chartType)) {
            List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            if (histPeriod != null && histPeriod.equals(ChartType.OneMinute.getCode())) {
                symbolMsg.setKey(trimSymbol(marketID, symbol).concat("-OneMinute"));
            } else {
                symbolMsg.setKey(trimSymbol(marketID, symbol));
            }
            symbolMsg.setExchangeID(toMDSExchange(marketID, symbolType).name());
            symbolsList.add(symbolMsg);
            chartHistoricalDataReq.setSymbols(symbolsList);
            chartHistoricalDataReq.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        } else {
            MDSMsgSymbolsReq symbolMsgItem = new MDSMsgSymbolsReq();
            symbolMsgItem.setKey(trimSymbol(marketID, symbol));
            symbolMsgItem.setExchangeID(toMDSExchange(marketID, symbolType).name());
            chartHistoricalDataReq.setSymbol(symbolMsgItem);
            chartHistoricalDataReq.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }

        return chartHistoricalDataReq;
    }

    @Override
    public void startStreamChart(MarketID marketID, String symbol, String chartType) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }

        MDSChartHistoryReq req = buildChartRequest("true", marketID, symbol, chartType);

        MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
        SymbolType symboType = getSymbolType(marketID, symbol);
        if (marketID.isVAMarket()) {
            cnnChannel = MdsCnnChannel.CRYPTO;
        } else if (marketID == MarketID.HKEX && symboType == SymbolType.SOption) {
            cnnChannel = MdsCnnChannel.SNO;
        } else if (symboType == SymbolType.FNOFuture || symboType == SymbolType.FNOOption) {
            cnnChannel = MdsCnnChannel.IFNO;
        }

        sendRequest(cnnChannel, marketID, req, mvMdsStreamChartListener);
    }

    @Override
    public void stopStreamChart(MarketID marketID, String symbol, String chartType) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }

        MDSChartHistoryReq req = buildChartRequest("false", marketID, symbol, chartType);

        MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
        SymbolType symboType = getSymbolType(marketID, symbol);
        if (marketID.isVAMarket()) {
            cnnChannel = MdsCnnChannel.CRYPTO;
        } else if (marketID == MarketID.HKEX && symboType == SymbolType.SOption) {
            cnnChannel = MdsCnnChannel.SNO;
        } else if (symboType == SymbolType.FNOFuture || symboType == SymbolType.FNOOption) {
            cnnChannel = MdsCnnChannel.IFNO;
        }

        sendRequest(cnnChannel, marketID, req, mvMdsStreamChartListener);
    }

    @Override
    public void startStreamTradeTicker(MarketID marketID, String symbol) {
        SymbolType symbolType = getSymbolType(marketID, symbol);

        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID, symbolType).name());

        MDSTradeTickerReq tradeTickerRequest = new MDSTradeTickerReq();
        tradeTickerRequest.setSymbol(symbolMsg);
        tradeTickerRequest.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        tradeTickerRequest.setMsgType(MDSMsgType.TRADE_TICKER.name());

        MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
        if (marketID.isVAMarket()) {
            cnnChannel = MdsCnnChannel.CRYPTO;
        } else if (marketID == MarketID.HKEX && symbolType == SymbolType.SOption) {
            cnnChannel = MdsCnnChannel.SNO;
        } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
            cnnChannel = MdsCnnChannel.IFNO;
        }

        sendRequest(cnnChannel, marketID, tradeTickerRequest, mvMdsStreamTradeTickerListener);
    }

    // stream request
    private MDSPriceInfoDetailReq buildQuoteDetailRequest(MdsCnnChannel channelType, String subscribe, MarketID marketID, String symbol, boolean withMarketDepth, boolean noExtra) {

        // Returns null for an empty symbol. The ID is the hashCode of the market code followed by
        // the untrimmed symbol. Message types depend on the channel. STM builds its list from
        // config flags; SNO and IFNO use a fixed option set, with IFNO adding best bid/ask. CRYPTO
        // uses a fixed set plus optional TRADE. Any other channel, such as STS for snapshots, gets
        // a single DETAIL_PRICE type.
        if (Utils.isNullOrEmpty(symbol)) {
            return null;
        }
        Logr.d(channelType.getCode() + ",*****getQuoteDetailRequest Subscribe: " + subscribe);
        SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

        MDSPriceInfoDetailReq request = new MDSPriceInfoDetailReq();
        request.setID(String.valueOf(marketID.getCode().concat(symbol).hashCode()));
        request.setReqAbort(!isMarketSupport(marketID));
        request.setSubscribe(subscribe);

        MDSMsgSymbolsReq symbolMsgItem = new MDSMsgSymbolsReq();
        symbolMsgItem.setKey(trimSymbol(marketID, symbol));
        symbolMsgItem.setExchangeID(toMDSExchange(marketID, symbolType).name());

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        symbolsList.add(symbolMsgItem);
        request.setSymbols(symbolsList);


        // STM always asks for statistics and the order book, and for the nominal price unless the
        // market is set to ignore it. It adds five auction and VCM types when hasCASVCM is set. It
        // adds broker queue and trades only when each is enabled and noExtra is false.
        if (channelType == MdsCnnChannel.STM) {
            List<String> messageTypes = new ArrayList<String>();
            messageTypes.add(MDSMsgType.STATISTICS.name());
            messageTypes.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());

            if (!mvMarketDataInfo.isNominalPriceIgnore(marketID.getCode())) {
                messageTypes.add(MDSMsgType.NOMINAL_PRICE.name());
            }

            if (mvMarketDataInfo.hasCASVCM()) {
                messageTypes.add(MDSMsgType.SECURITY_DEFINITION.name());
                messageTypes.add(MDSMsgType.ORDER_IMBALANCE.name());
                messageTypes.add(MDSMsgType.REFERENCE_PRICE.name());
                messageTypes.add(MDSMsgType.VCM_TRIGGER.name());
                messageTypes.add(MDSMsgType.EQUILIBRIUM_PRICE.name());
            }

            if (mvMarketDataInfo.isBrokerQueueEnable() && !noExtra) {
                messageTypes.add(MDSMsgType.BROKER_QUEUE.name());
            }

            if (mvMarketDataInfo.isTradeTickerEnable() && !noExtra) {
                // HKEX asks for TRADE_TICKER; every other market, USEX and SGEX included, asks for
                // TRADE.
                if (MarketID.HKEX == marketID) {
                    messageTypes.add(MDSMsgType.TRADE_TICKER.name());
                } else if (MarketID.USEX == marketID || MarketID.SGEX == marketID) {
                    messageTypes.add(MDSMsgType.TRADE.name());
                } else {
                    messageTypes.add(MDSMsgType.TRADE.name());
                }
            }
            request.setMsgTypes(messageTypes.toArray(new String[messageTypes.size()]));
        } else if (channelType == MdsCnnChannel.SNO || channelType == MdsCnnChannel.IFNO) {

            List<String> messageTypes = new ArrayList<String>();
            messageTypes.add(MDSMsgType.SECURITY_DEFINITION.name());
            messageTypes.add(MDSMsgType.STATISTICS.name());
            messageTypes.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
            messageTypes.add(MDSMsgType.NOMINAL_PRICE.name());
            messageTypes.add(MDSMsgType.GREEK_OPTIONS.name());

            if (channelType == MdsCnnChannel.IFNO) {
                messageTypes.add(MDSMsgType.BEST_BID_ASK.name());
            }
            request.setMsgTypes(messageTypes.toArray(new String[messageTypes.size()]));
        } else if (channelType == MdsCnnChannel.CRYPTO) {
            List<String> messageTypes = new ArrayList<String>();
            messageTypes.add(MDSMsgType.SECURITY_DEFINITION.name());
            messageTypes.add(MDSMsgType.STATISTICS.name());
            messageTypes.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
            messageTypes.add(MDSMsgType.NOMINAL_PRICE.name());
            if (mvMarketDataInfo.isTradeTickerEnable() && !noExtra) {
                messageTypes.add(MDSMsgType.TRADE.name());
            }
            request.setMsgTypes(messageTypes.toArray(new String[messageTypes.size()]));
        } else {
            // With depth, the snapshot asks for LV3 when the market's quote type is
            // RealTimeSnapshotLv3 and for LV2 otherwise. Without depth it asks for
            // DETAIL_PRICE_INFO whatever the quote type.
            MDSMsgType messageType = MDSMsgType.DETAIL_PRICE_LV2;
            if (withMarketDepth && getStockQuoteType(marketID) == StockQuoteType.RealTimeSnapshotLv3) {
                messageType = MDSMsgType.DETAIL_PRICE_LV3;
            }
            request.setMsgTypes(new String[]{withMarketDepth ? messageType.name() : MDSMsgType.DETAIL_PRICE_INFO.name()});
        }

        return request;
    }

    // falls back to the main processor when the pool has none for the channel
    private IConnectionProcessor getChannelProcessor(MdsCnnChannel channelType, MarketID marketID) {
        // For example, a pool without an IFNO processor sends IFNO requests through Main. A null
        // result means the pool has neither processor, which sendRequest reports back as
        // unsupported.
        MdsConnectionPool pool = getCurrentCnnPool();

        IConnectionProcessor processor = pool.getProcessor(channelType.getCode());
        if (processor == null) {
            processor = pool.getProcessor(MdsCnnChannel.Main.getCode());
        }
        return processor;
    }

    /**
     * Returns null for an empty list. The ID hashes the market code followed by every untrimmed
     * symbol in list order, so a stop with the same list in the same order matches its start.
     * Reordering changes it: symbols 1 then 2 hash the code plus "12", while 2 then 1 hash the
     * code plus "21".
     */
    private MDSSimplePriceInfoReq buildSimpleQuoteRequest(MdsCnnChannel channelType, boolean withMarketDate, String subscribe, MarketID marketID, List<String> symbolList) {

        if (Utils.isNullOrEmpty(symbolList)) {
            return null;
        }
        Logr.d(channelType.getCode() + "*****,getSimpleQuoteRequest Subscribe: " + subscribe);
        MDSSimplePriceInfoReq request = new MDSSimplePriceInfoReq();
        request.setReqAbort(!isMarketSupport(marketID));
        request.setSubscribe(subscribe);

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        StringBuilder sb = new StringBuilder(marketID.getCode());
        for (String symbol : symbolList) {
            sb.append(symbol);

            SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

            MDSMsgSymbolsReq symbolItem = new MDSMsgSymbolsReq();
            symbolItem.setKey(trimSymbol(marketID, symbol));
            symbolItem.setExchangeID(toMDSExchange(marketID, symbolType).name());
            symbolsList.add(symbolItem);
        }
        request.setSymbols(symbolsList);

        request.setID(String.valueOf(sb.toString().hashCode()));

        // SNO, IFNO and FUND ask for SIMPLE_PRICE_INFO, and CRYPTO adds NOMINAL_PRICE. Other
        // channels choose SIMPLE_PRICE_INFO or SIMPLE_PRICE_DELAY by withMarketDate.
        if (channelType == MdsCnnChannel.SNO || channelType == MdsCnnChannel.IFNO) {
            request.setMsgTypes(new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
        } else if (channelType == MdsCnnChannel.CRYPTO) {
            request.setMsgTypes(new String[]{MDSMsgType.NOMINAL_PRICE.name(), MDSMsgType.SIMPLE_PRICE_INFO.name()});
        } else if (channelType == MdsCnnChannel.FUND) {
            request.setMsgTypes(new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
        } else {
            request.setMsgTypes(new String[]{(withMarketDate ? MDSMsgType.SIMPLE_PRICE_INFO : MDSMsgType.SIMPLE_PRICE_DELAY).name()});
            // STM replaces that choice with NOMINAL_PRICE alone, so withMarketDate matters only on
            // STS, Main and the remaining channels.
            if (channelType == MdsCnnChannel.STM) {
                request.setMsgTypes(new String[]{MDSMsgType.NOMINAL_PRICE.name()});
            }
        }

        return request;
    }

    /**
     * Returns null for an empty list. Each rank type becomes one symbol keyed "<product>-<rank>"
     * from the enum names, and all share the market's exchange ID. For example, ProductType.CBBC
     * with TopRankType.Loser gives the key "CBBC-NetLoss".
     */
    private MDSTopRankReq buildTopRankRequest(String subscribe, MarketID marketID, ProductType productType, List<TopRankType> topRankTypeList) {

        if (Utils.isNullOrEmpty(topRankTypeList)) {
            return null;
        }

        MDSTopRankReq topRankRequest = new MDSTopRankReq();
        topRankRequest.setSubscribe(subscribe);
        topRankRequest.setReqAbort(!isMarketSupport(marketID));

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        for (TopRankType topRankType : topRankTypeList) {
            String key = toTopRankProduct(productType).name().concat("-").concat(toTopRankType(topRankType).name());

            MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
            symbol.setKey(key);
            symbol.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbol);
        }
        topRankRequest.setSymbols(symbolsList);
        topRankRequest.setMsgTypes(new String[]{MDSMsgType.TOP_RANK.name()});

        return topRankRequest;
    }

    /**
     * CBBC and Warrant map to their own kinds; any other product, null included, becomes
     * OrinaryShare.
     */
    private MDSTopRankProcduct toTopRankProduct(ProductType productType) {
        MDSTopRankProcduct topRankProduct = MDSTopRankProcduct.OrinaryShare;

        if (productType == ProductType.CBBC) {
            topRankProduct = MDSTopRankProcduct.CBBC;
        } else if (productType == ProductType.Warrant) {
            topRankProduct = MDSTopRankProcduct.Warrant;
        }

        return topRankProduct;
    }

    /**
     * Starts at NetGainPercent. PerGainer keeps that value, and so does any unmatched or null rank
     * type. YearHigh and YearLow map to the 52-week kinds.
     */
    private MDSTopRankType toTopRankType(TopRankType topRankType) {
        MDSTopRankType topRankTypeProduct = MDSTopRankType.NetGainPercent;

        if (topRankType == TopRankType.Gainer) {
            topRankTypeProduct = MDSTopRankType.NetGain;
        } else if (topRankType == TopRankType.Loser) {
            topRankTypeProduct = MDSTopRankType.NetLoss;
        } else if (topRankType == TopRankType.PerLoser) {
            topRankTypeProduct = MDSTopRankType.NetLossPercent;
        } else if (topRankType == TopRankType.PerGainer) {
            // default case, do nothing
        } else if (topRankType == TopRankType.Turnover) {
            topRankTypeProduct = MDSTopRankType.Turnover;
        } else if (topRankType == TopRankType.Volume) {
            topRankTypeProduct = MDSTopRankType.Volume;
        } else if (topRankType == TopRankType.YearHigh) {
            topRankTypeProduct = MDSTopRankType.Week52High;
        } else if (topRankType == TopRankType.YearLow) {
            topRankTypeProduct = MDSTopRankType.Week52Low;
        } else if (topRankType == TopRankType.VolRatio) {
            topRankTypeProduct = MDSTopRankType.VolRatio;
        } else if (topRankType == TopRankType.DividendYield) {
            topRankTypeProduct = MDSTopRankType.DividendYield;
        } else if (topRankType == TopRankType.QuarterRise) {
            topRankTypeProduct = MDSTopRankType.QuarterRise;
        }

        return topRankTypeProduct;
    }

    /**
     * Logs before the empty check, then returns null for an empty list. Snapshots (subscribe
     * "null") use the trimmed symbol as the key. Streaming starts and stops ("true" or "false")
     * replace it with toIndexCode of the untrimmed symbol, so snapshot and stream keys for one
     * index can differ.
     */
    private MDSMessageIndexReq buildIndexRequest(String subscribe, MarketID marketID, List<String> symbolList) {
        Logr.d("*****getIndexRequest Subscribe: " + subscribe);
        if (Utils.isNullOrEmpty(symbolList)) {
            return null;
        }

        MDSMessageIndexReq indexReq = new MDSMessageIndexReq();

        indexReq.setReqAbort(!isMarketSupport(marketID));
        indexReq.setSubscribe(subscribe);

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        for (String symbol : symbolList) {
            MDSMsgSymbolsReq symbolItem = new MDSMsgSymbolsReq();

            symbolItem.setKey(trimSymbol(marketID, symbol));
            if ("true".equals(subscribe) || "false".equals(subscribe)) {
                symbolItem.setKey(toIndexCode(symbol));
            }
            symbolItem.setExchangeID(toMDSExchange(marketID).name());

            symbolsList.add(symbolItem);
        }

        indexReq.setSymbols(symbolsList);
        indexReq.setMsgTypes(new String[]{MDSMsgType.INDEX_DATA.name()});

        return indexReq;
    }

    // Snapshot main
    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> symbolList, MdsSnapshotCallback callback) {
        getSnapshotQuotes(marketID, symbolList, false, callback);
    }

    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> symbolList, boolean withMarketDepth, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        List<String> fnoList = new ArrayList<String>();
        List<String> otherList = new ArrayList<String>();
        for (String symbol : symbolList) {
            SymbolType symbolType = getSymbolType(marketID, symbol);
            if (mvOnlyStreamingMarkets.contains(marketID) || marketID.isVAMarket()
                    || (marketID == MarketID.HKEX && symbolType == SymbolType.SOption)) {
                fnoList.add(symbol);
            } else {
                otherList.add(symbol);
            }
        }

        // A non-empty placeholder group ends the call here. The second group is handled only when
        // this one is empty.
        if (!Utils.isNullOrEmpty(fnoList)) {
            MdsQuotesResp response = new MdsQuotesResp();
            response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            response.setChannel(ServerChannel.MDS);
            response.setReal(1);
            response.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

            List<MdsQuoteInfoResp> list = new ArrayList<MdsQuoteInfoResp>();
            for (int i = 0; i < fnoList.size(); i++) {
                String symbol = fnoList.get(i);

                MdsQuoteInfoResp quote = new MdsQuoteInfoResp();
                quote.setQuoteType(MdsQuoteType.None);
                quote.setReal(1);
                quote.setMarketID(marketID.getCode());
                quote.setSymbol(symbol);
                quote.setIsLast(i == fnoList.size() - 1);
                quote.setSymbolType(getSymbolType(marketID, symbol));
                // VA market quotes are typed Token whatever getSymbolType returned.
                if(marketID.isVAMarket()){
                	quote.setSymbolType(SymbolType.Token);
                }
                list.add(quote);
            }

            response.setQuote(list);

            if (callback != null) {
                callback.notifySnapshotQuotes(response);
            }

            return;
        }

        if (!Utils.isNullOrEmpty(otherList)) {
            // Unsupported markets also get local placeholders, but with NoRecord, real set to 0
            // and every symbol typed Stock.
            if (!isMarketSupport(marketID)) {
                MdsQuotesResp response = new MdsQuotesResp();
                response.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                response.setChannel(ServerChannel.MDS);
                response.setReal(0);
                response.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                List<MdsQuoteInfoResp> list = new ArrayList<MdsQuoteInfoResp>();
                for (int i = 0; i < otherList.size(); i++) {
                    String symbol = otherList.get(i);

                    MdsQuoteInfoResp quote = new MdsQuoteInfoResp();
                    quote.setReal(0);
                    quote.setQuoteType(MdsQuoteType.None);
                    quote.setMarketID(marketID.getCode());
                    quote.setSymbol(symbol);
                    quote.setIsLast(i == otherList.size() - 1);
                    quote.setSymbolType(SymbolType.Stock);

                    list.add(quote);
                }

                response.setQuote(list);

                if (callback != null) {
                    callback.notifySnapshotQuotes(response);
                }

                Logr.d("#####getSnapshotQuotes skip:" + marketID.getCode());

                return;
            }

            // Reached only with an empty first group, so symbolList holds the same symbols as
            // otherList. The request goes to STS with subscribe "null", which sendRequest neither
            // checks for login nor records. setNumber receives the symbol count and the destroy
            // flag is cleared before sending.
            MdsCnnChannel channelType = MdsCnnChannel.STS;
            MDSSimplePriceInfoReq quoteReq = buildSimpleQuoteRequest(channelType, withMarketDepth, "null", marketID, symbolList);
            if (callback != null) {
                callback.setIsDestroy(false);
                callback.setNumber(symbolList.size());
            }

            sendRequest(channelType, marketID, quoteReq, callback);
        }

    }

    @Override
    public void getSnapshotQuote(MarketID marketID, String symbol, boolean withMarketDepth, MdsSnapshotCallback callback) {
        if (symbol == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }

        SymbolType symbolType = getSymbolType(marketID, symbol);

        if (marketID.isVAMarket() || mvOnlyStreamingMarkets.contains(marketID)
                || (marketID == MarketID.HKEX && symbolType == SymbolType.SOption)) {
            MdsQuoteResp quoteInfo = new MdsQuoteResp();
            quoteInfo.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            quoteInfo.setChannel(ServerChannel.MDS);
            quoteInfo.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

            MdsQuoteInfoResp quote = new MdsQuoteInfoResp();
            quote.setQuoteType(MdsQuoteType.None);
            quote.setSymbolType(symbolType);
            if(marketID.isVAMarket()){
            	quote.setSymbolType(SymbolType.Token);
            }
            quote.setMarketID(marketID.getCode());
            quote.setSymbol(symbol);

            quoteInfo.setQuote(quote);

            if (callback != null) {
                callback.notifySnapshotQuote(quoteInfo);
            }

            return;
        }

        MdsCnnChannel channelType = MdsCnnChannel.STS;

        // For markets whose quote service is streaming, the callback's error alert is switched off
        // before sending.
        if (callback != null) {
            StockQuoteType quoteType = getStockQuoteType(marketID);
            if (quoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
                callback.setShowErrorAlert(false);
            }
        }

        // On STS, buildQuoteDetailRequest takes its last branch, so the message type is a
        // DETAIL_PRICE variant chosen by withMarketDepth and the market's quote type.
        MDSPriceInfoDetailReq detailReq = buildQuoteDetailRequest(channelType, "null", marketID, symbol, withMarketDepth, false);
        sendRequest(channelType, marketID, detailReq, callback);
    }

    @Override
    public void getSnapshotTopRank(MarketID marketID, ProductType productType, TopRankType topRankType, MdsSnapshotCallback callback) {

        List<TopRankType> list = new ArrayList<TopRankType>();
        list.add(topRankType);

        MDSTopRankReq topRankReq = buildTopRankRequest("null", marketID, productType, list);
        sendRequest(MdsCnnChannel.STS, marketID, topRankReq, callback);
    }

    @Override
    public void getSnapshotTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypeList, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(topRankTypeList)) {
            return;
        }

        MDSTopRankReq topRankReq = buildTopRankRequest("null", marketID, productType, topRankTypeList);
        if (callback != null) {
            callback.setIsDestroy(false);
        }

        sendRequest(MdsCnnChannel.STS, marketID, topRankReq, callback);
    }

    @Override
    public void getSnapshotIndex(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }

        List<String> list = new ArrayList<String>();
        list.add(symbol);

        MDSMessageIndexReq indexReq = buildIndexRequest("null", marketID, list);
        sendRequest(MdsCnnChannel.STS, marketID, indexReq, callback);
    }

    @Override
    public void getSnapshotIndexs(MarketID marketID, List<String> symbolList, MdsSnapshotCallback callback) {

        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMessageIndexReq indexReq = buildIndexRequest("null", marketID, symbolList);
        if (callback != null) {
            callback.setIsDestroy(false);
            callback.setNumber(symbolList.size());
        }

        sendRequest(MdsCnnChannel.STS, marketID, indexReq, callback);
    }

    @Override
    public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback callback) {

        List<String> symbolList = getIndexListBy(marketID, 0);

        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMessageIndexReq indexReq = buildIndexRequest("null", marketID, symbolList);
        if (callback != null) {
            callback.setIsDestroy(false);
            callback.setNumber(symbolList.size());
        }

        sendRequest(MdsCnnChannel.STS, marketID, indexReq, callback);
    }

    /**
     * Returns {end, start, period}. The end is the market's current trade date at 23:59:59, or
     * today when no trade date is known. The start is getFromDate with a per-type day count on
     * that calendar, at 00:00:00. Matching ignores case, and a null or unknown type becomes Yearly
     * with 3650.
     */
    private String[] getDateRange(MarketID marketID, String chartType) {
        String endDate;
        String startDate;

        Date lastTrade = getCurrentTradeDate(marketID);

        Calendar localCalendar = Calendar.getInstance();
        Date today;

        // Without a trade date the calendar keeps its current-time default from getInstance, so
        // the start is still counted from today.
        if (lastTrade != null) {
            today = lastTrade;
            localCalendar.setTime(today);
        } else {
            today = new Date();
        }

        endDate = DateUtility.formatDate(today, "yyyy-MM-dd");
        endDate = endDate + " 23:59:59";

        Date firstDay;

        // Some types change the period that is sent. Time and SpecialDaily become OneMinute with
        // 1, FiveDay becomes FifteenMinute with 6, and Special5D becomes FiveMinute with 5.
        // OneMonth through FiveYear become Daily. For example, ThreeMonth sends period Daily with
        // 90.
        if (ChartType.Time.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1);
            chartType = ChartType.OneMinute.getCode();
        } else if (ChartType.OneMinute.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 6);
        } else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 6);
            chartType = ChartType.FifteenMinute.getCode();
        } else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 90);
        } else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 365);
        } else if (ChartType.OneHour.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1095);
        } else if (ChartType.Daily.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1095);
        } else if (ChartType.Weekly.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1825);
        } else if (ChartType.Monthly.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1825);
        } else if (ChartType.Quarterly.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1825);
        } else if (ChartType.OneMonth.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 30);
            chartType = ChartType.Daily.getCode();
        } else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 90);
            chartType = ChartType.Daily.getCode();
        } else if (ChartType.SixMonth.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 180);
            chartType = ChartType.Daily.getCode();
        } else if (ChartType.OneYear.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 365);
            chartType = ChartType.Daily.getCode();
        } else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1095);
            chartType = ChartType.Daily.getCode();
        } else if (ChartType.FiveYear.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1825);
            chartType = ChartType.Daily.getCode();
        } else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 1);
            chartType = ChartType.OneMinute.getCode();
        } else if (ChartType.Special5D.getCode().equalsIgnoreCase(chartType)) {
            firstDay = DateUtility.getFromDate(localCalendar, 5);
            chartType = ChartType.FiveMinute.getCode();
        } else {
            chartType = ChartType.Yearly.getCode();
            firstDay = DateUtility.getFromDate(localCalendar, 3650);
        }

        startDate = DateUtility.formatDate(firstDay, "yyyy-MM-dd");
        startDate = startDate + " 00:00:00";

        return new String[]{endDate, startDate, chartType};
    }

    @Override
    public void getSnapshotChart(MarketID marketID, String symbol, String chartType, MdsSnapshotCallback callback) {
        // 验证symbol
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }
        // The window and period come from buildChartRequest, so this path uses getDateRange's
        // remapping, unlike the overload that takes explicit times.
        MDSChartHistoryReq request = buildChartRequest("null", marketID, symbol, chartType);

        // setParam keeps the caller's chart type on the callback, not the remapped period that was
        // sent.
        if (callback != null) {
            callback.setParam(chartType);
        }

        // Channel choice: a VA market goes to CRYPTO, any stock option to SNO (not only HKEX
        // here), futures or options to IFNO, and everything else to STS.
        MdsCnnChannel channelType = MdsCnnChannel.STS;
        SymbolType symbolType = getSymbolType(marketID, symbol);
        if (marketID.isVAMarket()) {
            channelType = MdsCnnChannel.CRYPTO;
        } else if (symbolType == SymbolType.SOption) {
            channelType = MdsCnnChannel.SNO;
        } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
            channelType = MdsCnnChannel.IFNO;
        }

        sendRequest(channelType, marketID, request, callback);
    }

    @Override
    public void getSnapshotChart(MarketID marketID, String symbol, String chartType, String startTime, String endTime, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }
        SymbolType symboType = getSymbolType(marketID, symbol);

        String histPeriod = chartType == null ? "" : chartType;
        if (ChartType.Time.getCode().equalsIgnoreCase(chartType)) {
            histPeriod = ChartType.OneMinute.getCode();
        } else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType)) {
            histPeriod = ChartType.FifteenMinute.getCode();
        }

        MDSChartHistoryReq request = new MDSChartHistoryReq();
        request.setSubscribe("null");

        request.setHistPeriod(histPeriod);
        if (!Utils.isNullOrEmpty(startTime)) {
            request.setStartTime(startTime);
        }

        if (!Utils.isNullOrEmpty(endTime)) {
            request.setEndTime(endTime);
        }

        // Only VA markets with a OneMinute period use the list form and the "-OneMinute" key.
        // Unlike buildChartRequest, this test does not require the market to be streaming-only.
        if ((marketID.isVAMarket()) && ChartType.OneMinute.getCode().equals(histPeriod)) {
            List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setKey(trimSymbol(marketID, symbol).concat("-OneMinute"));
            symbolMsg.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbolMsg);
            request.setSymbols(symbolsList);
            request.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        } else {
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setKey(trimSymbol(marketID, symbol));
            symbolMsg.setExchangeID(toMDSExchange(marketID).name());
            request.setSymbol(symbolMsg);
            request.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }

        if (callback != null) {
            callback.setParam(chartType);
        }

        // Same channel rule as startStreamQuote, but starting from STS. Here stock options go to
        // SNO only for HKEX.
        MdsCnnChannel cnnChannel = MdsCnnChannel.STS;
        if (marketID.isVAMarket()) {
            cnnChannel = MdsCnnChannel.CRYPTO;
        } else if (marketID == MarketID.HKEX && symboType == SymbolType.SOption) {
            cnnChannel = MdsCnnChannel.SNO;
        } else if (symboType == SymbolType.FNOFuture || symboType == SymbolType.FNOOption) {
            cnnChannel = MdsCnnChannel.IFNO;
        }

        sendRequest(cnnChannel, marketID, request, callback);
    }


    @Override
    public void getNews(MarketID marketID, Date startTime, MdsSnapshotCallback callback) {
        String category = "";
        category = getNewCategoryCodesBy(marketID != null ? marketID.getCode() : category);
        if (category == null) {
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

        MDSMessageNewsReq newsReq = new MDSMessageNewsReq();
        // Markets flagged by checkIndexNewsOverride ask for every symbol through the key
        // "ALL_KEY"; otherwise no symbols are set.
        if (checkIndexNewsOverride(marketID)) {
            List<MDSMsgSymbolsReq> symbolList = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
            symbol.setExchangeID(toMDSExchange(marketID).name());
            symbol.setKey("ALL_KEY");
            symbolList.add(symbol);
            newsReq.setSymbols(symbolList);
        }
        newsReq.setReqAbort(!isMarketSupport(marketID));

        newsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        newsReq.setSubscribe("null");
        newsReq.setCategory(category);
        newsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());

        newsReq.setCount(mvNewsCount);
        // The request ID is the callback's unique ID, or the next global sequence number when
        // there is no callback; logoutMds resets that sequence. Unlike the other news overloads,
        // this one does not turn off the session ID.
        String ID = String.valueOf(callback != null ? callback.getUniqueID() : MDSUniqueID.getNextSequenceNumber());

        newsReq.setReqId(ID);
        newsReq.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        newsReq.setMsgType(MDSMsgType.NEWS.name());

        if (callback != null) {
            callback.setIsDestroy(false);
        }

        sendRequest(MdsCnnChannel.Main, marketID, newsReq, callback);
    }

    @Override
    public void getNews(MsgNewCategory type, MarketID marketID, List<String> symbolList, Date startTime, MdsSnapshotCallback callback) {
        String category = "";

        category = getNewCategoryCodesBy(type != null ? type.name() : category);
        if (category == null) {
            if (type != null) {
                category = type.getValue();

                if (type == MsgNewCategory.OverrideStockNewsFocus || type == MsgNewCategory.OverrideStockNewsNotice || type == MsgNewCategory.OverrideStockNewsReport) {
                    List<String> subCategories = MsgSubNewCategory.getSubNewCategoryValueListBy(type);
                    if (subCategories != null) {
                        StringBuilder subCategory = new StringBuilder();
                        for (String item : subCategories) {
                            subCategory.append(item);
                            subCategory.append(",");
                        }

                        // Drops the trailing comma: values a and b build "a,b," and become "a,b".
                        // A single value x gives "x," and becomes "x". An empty value list leaves
                        // "" as the category.
                        if (subCategory.length() > 1) {
                            subCategory.deleteCharAt(subCategory.length() - 1);
                        }

                        category = subCategory.toString();
                    }
                }
            } else {
                category = "11";
            }
        }

        // Each symbol takes its exchange ID from the market and its own symbol type, so symbols of
        // one market can carry different exchange IDs.
        List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
        if (symbolList != null) {
            for (String symbol : symbolList) {
                SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

                MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
                symbolMsg.setExchangeID(toMDSExchange(marketID, symbolType).name());
                symbolMsg.setKey(trimSymbol(marketID, symbol));
                symbols.add(symbolMsg);
            }
        }

        MDSMessageNewsReq newsReq = new MDSMessageNewsReq();
        newsReq.setIncludeSessionID(false);
        newsReq.setReqAbort(!isMarketSupport(marketID));
        newsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        newsReq.setSubscribe("null");
        newsReq.setCategory(category);
        newsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        newsReq.setCount(mvNewsCount);
        newsReq.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));

        // Symbols are set only when at least one was given; otherwise the request carries the
        // category and time alone.
        if (symbols.size() > 0) {
            newsReq.setSymbols(symbols);
        }
        newsReq.setMsgType(MDSMsgType.NEWS.name());

        if (callback != null) {
            callback.setIsDestroy(false);
        }

        sendRequest(MdsCnnChannel.Main, marketID, newsReq, callback);
    }

    @Override
    public void getNews(MsgNewCategory type, Map<MarketID, List<String>> symbolsMap, Date startTime, MdsSnapshotCallback callback) {
        String category = "";

        category = getNewCategoryCodesBy(type != null ? type.name() : category);
        if (category == null) {
            if (type != null) {
                category = type.getValue();

                if (type == MsgNewCategory.OverrideStockNewsFocus || type == MsgNewCategory.OverrideStockNewsNotice || type == MsgNewCategory.OverrideStockNewsReport) {
                    List<String> subCategories = MsgSubNewCategory.getSubNewCategoryValueListBy(type);
                    if (subCategories != null) {
                        StringBuilder subCategory = new StringBuilder();
                        for (String item : subCategories) {
                            subCategory.append(item);
                            subCategory.append(",");
                        }

                        if (subCategory.length() > 1) {
                            subCategory.deleteCharAt(subCategory.length() - 1);
                        }

                        category = subCategory.toString();
                    }
                }
            } else {
                category = "11";
            }
        }

        List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
        if (symbolsMap != null) {
            for (MarketID marketid : symbolsMap.keySet()) {
                List<String> symbolList = new ArrayList<String>();
                if (!Utils.isNullOrEmpty(symbolsMap.get(marketid))) {
                    for (String symbol : symbolsMap.get(marketid)) {
                        if (isMarketSupport(marketid)) {
                            SymbolType symbolType = getSymbolType(marketid, trimSymbol(marketid, symbol));

                            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
                            symbolMsg.setExchangeID(toMDSExchange(marketid, symbolType).name());
                            symbolMsg.setKey(trimSymbol(marketid, symbol));
                            symbols.add(symbolMsg);
                        }
                    }
                }
            }
        }

        MDSMessageNewsReq newsReq = new MDSMessageNewsReq();
        newsReq.setIncludeSessionID(false);
        newsReq.setReqAbort(false);
        newsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        newsReq.setSubscribe("null");
        newsReq.setCategory(category);
        newsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        newsReq.setCount(mvNewsCount);
        newsReq.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));

        if (symbols.size() > 0) {
            newsReq.setSymbols(symbols);
        }
        newsReq.setMsgType(MDSMsgType.NEWS.name());

        if (callback != null) {
            callback.setIsDestroy(false);
        }

        sendRequestDefault(MdsCnnChannel.Main, newsReq, callback);
    }

    @Override
    public void getNews(MarketID marketID, List<String> symbolList, Date startTime, MdsSnapshotCallback callback) {
        String category = "";
        category = getNewCategoryCodesBy(marketID != null ? marketID.getCode() : category);
        if (category == null) {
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

        List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
        for (String symbol : symbolList) {
            SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setExchangeID(toMDSExchange(marketID, symbolType).name());
            symbolMsg.setKey(trimSymbol(marketID, symbol));
            symbols.add(symbolMsg);
        }

        MDSMessageNewsReq newsReq = new MDSMessageNewsReq();
        newsReq.setIncludeSessionID(false);
        newsReq.setReqAbort(!isMarketSupport(marketID));
        newsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        newsReq.setSubscribe("null");
        newsReq.setCategory(category);
        newsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        newsReq.setCount(mvNewsCount);
        newsReq.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));

        newsReq.setSymbols(symbols);
        newsReq.setMsgType(MDSMsgType.NEWS.name());

        if (callback != null) {
            callback.setIsDestroy(false);
        }

        sendRequest(MdsCnnChannel.Main, marketID, newsReq, callback);
    }

    @Override
    public void getNews(String ID, MdsSnapshotCallback callback) {
        MDSMessageNewsReq newsReq = new MDSMessageNewsReq();
        newsReq.setIncludeSessionID(false);
        newsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        newsReq.setSubscribe("null");
        newsReq.setID(ID);
        newsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());

        newsReq.setMsgType(MDSMsgType.NEWS.name());

        sendRequestDefault(MdsCnnChannel.Main, newsReq, callback);
    }

    @Override
    public void getNews(List<String> IDList, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(IDList)) {
            return;
        }

        MDSMessageNewsReq newsReq = new MDSMessageNewsReq();
        newsReq.setIncludeSessionID(false);
        newsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        newsReq.setSubscribe("null");
        newsReq.setIDs(IDList);
        newsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());

        newsReq.setMsgType(MDSMsgType.NEWS.name());

        if (callback != null) {
            callback.setIsDestroy(false);
        }

        sendRequestDefault(MdsCnnChannel.Main, newsReq, callback);
    }

    @Override
    public void getCompanyInfo(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgCompanyInfoReq companyInfoReq = new MDSMsgCompanyInfoReq();
        companyInfoReq.setSymbol(symbolMsg);
        companyInfoReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        companyInfoReq.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());

        sendRequest(MdsCnnChannel.Main, marketID, companyInfoReq, callback);
    }

    @Override
    public void getFinancialData(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgFinancialReq dataReq = new MDSMsgFinancialReq();
        dataReq.setSymbol(symbolMsg);
        dataReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        dataReq.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());

        sendRequest(MdsCnnChannel.Main, marketID, dataReq, callback);
    }

    @Override
    public void getFinancialReport(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgFinancialReportReq reportReq = new MDSMsgFinancialReportReq();
        reportReq.setSymbol(symbolMsg);
        reportReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        reportReq.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());

        sendRequest(MdsCnnChannel.Main, marketID, reportReq, callback);
    }

    @Override
    public void getDividendRecord(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgDividendReq dividendReq = new MDSMsgDividendReq();
        dividendReq.setSymbol(symbolMsg);
        dividendReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        dividendReq.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());

        sendRequest(MdsCnnChannel.Main, marketID, dividendReq, callback);
    }

    @Override
    public void getShareChange(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgShareChangeReq changeReq = new MDSMsgShareChangeReq();
        changeReq.setSymbol(symbolMsg);
        changeReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        changeReq.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());

        sendRequest(MdsCnnChannel.Main, marketID, changeReq, callback);
    }

    @Override
    public void getCurrencyRate(MarketID marketID, String currency, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(currency)) {
            return;
        }

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
        symbol.setExchangeID(toMDSExchange(marketID).name());
        symbol.setKey(currency);
        symbolsList.add(symbol);

        MDSMsgCurrencyRateReq rateReq = new MDSMsgCurrencyRateReq();
        rateReq.setSymbols(symbolsList);

        rateReq.setSubscribe("null");
        rateReq.setMsgTypes(new String[]{MDSMsgType.CURRENCY_RATE.name()});
        sendRequest(MdsCnnChannel.Main, marketID, rateReq, callback);
    }

    @Override
    public void getMarketSentiment(MarketID marketID, List<String> symbolList, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMarketSentimentReq sentimentReq = new MDSMarketSentimentReq();

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        for (String symbol : symbolList) {
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setKey(trimSymbol(marketID, symbol));
            symbolMsg.setExchangeID(toMDSExchange(marketID).name());

            symbolsList.add(symbolMsg);
        }
        sentimentReq.setSymbols(symbolsList);
        sentimentReq.setMsgTypes(new String[]{MDSMsgType.MARKET_SENTIMENT.name()});
        sendRequest(MdsCnnChannel.Main, marketID, sentimentReq, callback);
    }

    @Override
    public void getMoneyFlow(MarketID marketID, List<String> symbolList, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSMsgMoneyFlowReq moneyFlowReq = new MDSMsgMoneyFlowReq();
        moneyFlowReq.setSubscribe("null");

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        for (String symbol : symbolList) {
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setKey(trimSymbol(marketID, symbol));
            symbolMsg.setExchangeID(toMDSExchange(marketID).name());

            symbolsList.add(symbolMsg);
        }
        moneyFlowReq.setSymbols(symbolsList);
        moneyFlowReq.setMsgTypes(new String[]{MDSMsgType.MONEY_FLOW.name()});
        sendRequest(MdsCnnChannel.STS, marketID, moneyFlowReq, callback);
    }

    @Override
    public void getTradeDistribution(MarketID marketID, List<String> symbolList, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSTradeDistributionReq distributionReq = new MDSTradeDistributionReq();

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        for (String symbol : symbolList) {
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setKey(trimSymbol(marketID, symbol));
            symbolMsg.setExchangeID(toMDSExchange(marketID).name());

            symbolsList.add(symbolMsg);
        }
        distributionReq.setSymbols(symbolsList);
        distributionReq.setMsgTypes(new String[]{MDSMsgType.TRADE_DISTRIBUTION.name()});
        sendRequest(MdsCnnChannel.STS, marketID, distributionReq, callback);
    }

    @Override
    public void getDetailIndustryRank(MarketID marketID, List<String> symbolList, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return;
        }

        MDSDetailIndustryRankReq rankReq = new MDSDetailIndustryRankReq();

        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
        for (String symbol : symbolList) {
            MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
            symbolMsg.setKey(trimSymbol(marketID, symbol));
            symbolMsg.setExchangeID(toMDSExchange(marketID).name());

            symbolsList.add(symbolMsg);
        }
        rankReq.setSubscribe("null");
        rankReq.setSymbols(symbolsList);
        rankReq.setMsgTypes(new String[]{MDSMsgType.DETAIL_INDUSTRY_RANK.name()});
        sendRequest(MdsCnnChannel.Main, marketID, rankReq, callback);
    }

    @Override
    public void getTradeTickerLog(MarketID marketID, String symbol, String lastID, MdsSnapshotCallback callback) {
        SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID, symbolType).name());

        MDSTradeTickerReq tradeTickerRequest = new MDSTradeTickerReq();
        tradeTickerRequest.setSymbol(symbolMsg);
        tradeTickerRequest.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        tradeTickerRequest.setMsgType(MDSMsgType.TRADE_LOG.name());
        tradeTickerRequest.setCont("20");
        tradeTickerRequest.setLastID(lastID);

        MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
        if (marketID.isVAMarket()) {
            cnnChannel = MdsCnnChannel.CRYPTO;
        } else if (marketID == MarketID.HKEX && symbolType == SymbolType.SOption) {
            cnnChannel = MdsCnnChannel.SNO;
        } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
            cnnChannel = MdsCnnChannel.IFNO;
        }

        sendRequest(cnnChannel, marketID, tradeTickerRequest, callback);
    }

    @Override
    public void getSecurityDefinition(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getGreekOptions(MarketID marketID, String symbol) {

    }

    @Override
    public void getOpenInterest(MarketID marketID, String symbol) {

    }

    @Override
    public void getWarrantBullBear(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgWarrantBullBearReq warrantBullBearReq = new MDSMsgWarrantBullBearReq();
        warrantBullBearReq.setSymbol(symbolMsg);
        warrantBullBearReq.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());
        sendRequest(MdsCnnChannel.Main, marketID, warrantBullBearReq, callback);
    }

    @Override
    public void getProductList(MdsProductType type, MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgProductListReq productListReq = new MDSMsgProductListReq();
        productListReq.setSymbol(symbolMsg);
        productListReq.setProductType(type.getCode());
        productListReq.setMsgType(MDSMsgType.PRODUCT_LIST.name());

        sendRequest(MdsCnnChannel.Main, marketID, productListReq, callback);
    }

    @Override
    public void getSecurityExecutive(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityDocument(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getShareHolding(MarketID marketID, String currency, String quarter, MdsSnapshotCallback callback) {

    }

    @Override
    public void getQuoteMeter(MdsSnapshotCallback callback) {
        MDSMessageBaseReq baseReq = new MDSMessageQuoteMeterReq();
        baseReq.setMsgType(MDSMsgType.QUOTE_METER.name());

        sendRequestDefault(MdsCnnChannel.STS, baseReq, callback);
    }

    @Override
    public void getPriceAlerts(PriceAlertAction type, MdsSnapshotCallback callback) {
        if (type == PriceAlertAction.List) {
            MDSMsgPriceAlertListReq priceAlertListReq = new MDSMsgPriceAlertListReq();
            priceAlertListReq.setAction(type.name());
            priceAlertListReq.setMsgType(MDSMsgType.PRICE_ALERT.name());

            sendRequestDefault(MdsCnnChannel.Main, priceAlertListReq, callback);
        } else if (type == PriceAlertAction.AlertLog) {
            MDSMsgPriceAlertLogReq logReq = new MDSMsgPriceAlertLogReq();
            logReq.setAction(type.name());
            logReq.setMsgType(MDSMsgType.PRICE_ALERT.name());

            sendRequestDefault(MdsCnnChannel.Main, logReq, callback);
        }
    }

    @Override
    public void amendPriceAlert(PriceAlertAction action, MarketID marketID, String symbol, String condition, BigDecimal priceHigh, BigDecimal priceLow, BigDecimal rateHigh, BigDecimal rateLow, String priceAlertId, String basePrice, String amount, MdsSnapshotCallback callback) {

        SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));

        MDSMsgSymbolsReq symbolMsg = new MDSMsgSymbolsReq();
        symbolMsg.setKey(trimSymbol(marketID, symbol));
        symbolMsg.setExchangeID(toMDSExchange(marketID, symbolType).name());

        if (action == PriceAlertAction.Add) {
            MDSMsgPriceAlertAddReq priceAlertAddReq = new MDSMsgPriceAlertAddReq();
            priceAlertAddReq.setAction(action.name());
            priceAlertAddReq.setSymbol(symbolMsg);
            priceAlertAddReq.setMsgType(MDSMsgType.PRICE_ALERT.name());
            priceAlertAddReq.setType(condition);

            if (!Utils.isNullOrEmpty(rateLow)) {
                priceAlertAddReq.setFallMax(rateLow);
            }
            if (!Utils.isNullOrEmpty(rateHigh)) {
                priceAlertAddReq.setRiseMax(rateHigh);
            }
            if (!Utils.isNullOrEmpty(priceHigh)) {
                priceAlertAddReq.setPriceMax(priceHigh);
            }
            if (!Utils.isNullOrEmpty(priceLow)) {
                priceAlertAddReq.setPriceMin(priceLow);
            }

            sendRequest(MdsCnnChannel.Main, marketID, priceAlertAddReq, callback);
        } else if (action == PriceAlertAction.Remove) {
            MDSMsgPriceAlertRemoveReq priceAlertRemoveReq = new MDSMsgPriceAlertRemoveReq();
            priceAlertRemoveReq.setAction(action.name());
            priceAlertRemoveReq.setSymbol(symbolMsg);
            priceAlertRemoveReq.setMsgType(MDSMsgType.PRICE_ALERT.name());

            sendRequest(MdsCnnChannel.Main, marketID, priceAlertRemoveReq, callback);
        }
    }

    @Override
    public void removeSubscriber(String orderKey) {
        Iterator<Map.Entry<String, MdsConnectionPool>> iterator = mvConnectionPools.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MdsConnectionPool> entry = iterator.next();

            List<IConnectionProcessor> processorList = entry.getValue().getAllProcessors();
            for (IConnectionProcessor processor : processorList) {
                processor.removeSubscriber(orderKey);
                Logr.d(String.format("#####connection(%s) processor(%s) removeSubscriber(%s)", entry.getKey(), processor.getName(), orderKey));
            }
        }
    }
}

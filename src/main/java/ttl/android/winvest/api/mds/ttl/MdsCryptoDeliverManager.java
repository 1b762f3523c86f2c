/*
 * Routes market-data requests to the connection processors of the current pool. Each public method
 * picks a channel, mostly through resolveChannel, builds a request with symbol keys, exchange IDs,
 * a subscribe string and message types, and hands it to sendRequest. sendRequest holds back STM
 * requests until login and streaming service are in place, tracks streaming subscriptions in
 * subscribedRequests, and reports an UnSupportError timeout when no processor serves the channel.
 * The constructor builds one pool per configured connection and wires each to connectionCallback,
 * which forwards connection events and re-logs Main after a completed login. STM requests pass
 * only once the Main processor reports a login, which logonMds requests. logoutMds replays tracked
 * subscriptions as unsubscribes before logging every processor out.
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
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.utility.AppUtils;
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
import ttl.android.winvest.api.mds.ms.MdsMSFactoryManager;
import ttl.android.winvest.api.mds.ms.MdsMSManager;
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
import ttl.android.winvest.api.mds.ttl.model.req.MDSSecurityDefinitionReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSecurityDocumentReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSecurityExecutiveReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSShareHoldingReq;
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
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.ReConnectResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MdsConnectionInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

public class MdsCryptoDeliverManager extends MdsBaseManager {

    /**
     * Login details kept from the last logonMds call and blanked by logoutMds. The mapping is not
     * by name: loginType receives the mac argument, accountType the language argument and
     * accountKey the connectionTag argument, matching the positions that logonMainProcessor
     * expects.
     */
    private String userId;
    private String password;
    private String loginType;
    private String accountType;
    private String accountKey;
    /**
     * Copy of connectStreamAfterLogin from logonMds; logoutMds resets it to false.
     */
    private boolean keepAlive = false;
    /**
     * Streaming requests still subscribed, keyed by request ID. sendRequest fills and prunes it;
     * logoutMds replays it as String keys to MDSMessageBaseReq values and then clears it. A
     * ConcurrentHashMap lets sendRequest add and remove entries from any caller thread while
     * logoutMds walks the entry set, whose iterator never throws ConcurrentModificationException.
     */
    private ConcurrentHashMap subscribedRequests = new ConcurrentHashMap();
    /**
     * Created in the constructor only when an external indices provider is configured. Every
     * external-indices branch below checks it for null. When it is null, those calls either fall
     * through to the MDS request or do nothing, depending on the method.
     */
    private MdsMSFactoryManager msFactoryManager = null;

    /**
     * Builds the manager for the given configuration. It registers the markets treated as
     * streaming-only, the supported market list, one connection pool per configured connection,
     * and the external indices manager when a provider is set.
     */
    public MdsCryptoDeliverManager(MarketDataInfo marketDataInfo) {
        super(marketDataInfo);
        // Markets in mvOnlyStreamingMarkets get no network snapshot. getSnapshotQuote and
        // getSnapshotQuotes answer them with locally built quotes, and getSnapshotChart answers
        // their one-minute charts with an empty chart. buildChartHistoryReq uses the symbol-list
        // form with the '-OneMinute' key for the VA markets among them.
        mvOnlyStreamingMarkets.add(MarketID.VAOS);
        mvOnlyStreamingMarkets.add(MarketID.VAHA);
        mvOnlyStreamingMarkets.add(MarketID.VAEXIO);
        mvOnlyStreamingMarkets.add(MarketID.OSL);
        mvOnlyStreamingMarkets.add(MarketID.HBL);
        mvOnlyStreamingMarkets.add(MarketID.EXIO);
        mvOnlyStreamingMarkets.add(MarketID.SGEX);
        // Markets handed to setSupportMarkets. The builders set reqAbort from
        // !isMarketSupport(marketId), and getSnapshotQuotes answers with a NoRecord response when
        // isMarketSupport is false.
        ArrayList<MarketID> marketIDList = new ArrayList<>();
        marketIDList.add(MarketID.HKEX);
        marketIDList.add(MarketID.MAMK);
        marketIDList.add(MarketID.SZMK);
        marketIDList.add(MarketID.USEX);
        setSupportMarkets(marketIDList);
        if (mvMarketDataInfo.getConnectionInfoMap() != null) {
            Set<Entry<String, MdsConnectionInfo>> set = mvMarketDataInfo.getConnectionInfoMap().entrySet();
            for (Entry<String, MdsConnectionInfo> entry : set) {
                // One pool per configured connection, stored under the configuration key. init
                // receives the processor map, this manager and connectionCallback, so the pool's
                // connection events are routed to the callback defined below. A null connection
                // info map builds no pool here.
                MdsConnectionPool mdsConnectionPool = new MdsConnectionPool();
                mdsConnectionPool.setDefault(entry.getValue().isDefault());
                mdsConnectionPool.init(entry.getValue().getCnnProcessorMap(), this, connectionCallback);
                mvConnectionPools.put(entry.getKey(), mdsConnectionPool);
            }
        }
        // Utils.isNullOrEmpty rejects both a null and an empty provider string. So the external
        // indices manager, built over the same pools, exists only when a provider is named.
        if (!Utils.isNullOrEmpty(mvMarketDataInfo.getExternalIndicesProvider())) {
            msFactoryManager = new MdsMSFactoryManager(mvMarketDataInfo, mvConnectionPools);
        }
    }

    /**
     * Receives connection events from the pools built in the constructor. It is declared after the
     * constructor, but Java runs field initializers before the constructor body, so the callback
     * is already set when it is passed to MdsConnectionPool.init.
     */
    MdsCallback connectionCallback = new MdsCallback() {
        @Override
        protected void onConnectedSuccess(ConnectedResp resp) {
            super.onConnectedSuccess(resp);
            // Connection events go first to the app listener, then to the callback saved by
            // createConnect, before any relogin is attempted.
            if (mvConnectionListener != null) {
                mvConnectionListener.notifyConnected(resp);
            }
            if (mvCreateConnectionCallback != null) {
                mvCreateConnectionCallback.notifyConnected(resp);
            }
            // A null resp leaves the name 'unknown' and isConnected false. The log still prints,
            // and the relogin check below cannot pass.
            String cnnMultiKey = "unknown";
            boolean isConnected = false;
            if (resp != null) {
                cnnMultiKey = resp.getCnnName();
                isConnected = resp.isConnected();
            }
            Logr.d(String.format("#####ProcessorCallBack(%s) connected status(%s)", cnnMultiKey, isConnected));
            MdsCnnChannel mdsCnnChannel = MdsCnnChannel.Main;
            // Relogin runs only when the Main channel connects after a login has completed and the
            // event reports a live connection. Example: Main drops and reconnects while
            // mvLoginMainCompleted is true, so reLogon is called on the Main processor. A
            // connection made after logonMds has reset the flag to false skips this.
            if (mdsCnnChannel.getCode().equals(cnnMultiKey)
                    && mvLoginMainCompleted && isConnected) {
                /** reLogin */
                Logr.d("#####ProcessorCallBack Main connected relogin");
                if (getCurrentCnnPool() != null) {
                    IConnectionProcessor connectionProcessor = getCurrentCnnPool().getProcessor(mdsCnnChannel.getCode());
                    if (connectionProcessor != null) {
                        connectionProcessor.reLogon();
                    }
                }
            }
        }

        @Override
        protected void onReConnect(ReConnectResp resp) {
            super.onReConnect(resp);
            // resp is read for its name without a null check, so this callback expects a non-null
            // ReConnectResp.
            Logr.d("#####processor reconnected:" + resp.getCnnName());
            if (mvConnectionListener != null) {
                mvConnectionListener.notifyReConnect(resp);
            }
        }

        @Override
        protected void onReLoginSuccess(LoginResp resp) {
            super.onReLoginSuccess(resp);
            Logr.d("#####processor onReLoginSuccess:" + resp.getCnnName());
            // Setting the flag keeps later Main reconnects eligible for automatic relogin. The
            // login listener is told only when the Main processor also reports isLogin().
            mvLoginMainCompleted = true;
            if (mvLoginListener != null && isLogin()) {
                mvLoginListener.notifyLogin(resp);
            }
        }
    };

    /**
     * Starts a login on the Main processor and prepares stream caches. The completion flag and
     * session ID are reset first, so a Main reconnect event that arrives during this login fails
     * the flag test in connectionCallback and does not call reLogon. initStreamCache(true) runs
     * right after logon is issued, without waiting for the login callback.
     */
    @Override
    public void logonMds(String userId, String password, String language, String connectionTag, String mac, boolean connectStreamAfterLogin, MdsSnapshotCallback listener) {
        this.userId = userId;
        this.password = password;
        this.loginType = mac;
        this.accountType = language;
        this.accountKey = connectionTag;
        this.keepAlive = connectStreamAfterLogin;
        mvLoginMainCompleted = false;
        setSessionID("");
        // language and connectionTag land in the accountType and accountKey parameters of
        // logonMainProcessor, and the stored mac value is passed as loginType.
        logonMainProcessor(userId, password, language, connectionTag, this.loginType, connectStreamAfterLogin, listener);
        if (getCurrentCnnPool() != null) {
            // getProcessors(true) selects a subset of the pool's processors. logoutMds uses the
            // same call to choose where unsubscribes are sent.
            List<IConnectionProcessor> list = getCurrentCnnPool().getProcessors(true);
            if (list != null) {
                for (IConnectionProcessor connectionProcessor : list) {
                    connectionProcessor.initStreamCache(true);
                }
            }
        }
    }

    /**
     * This manager has no separate streaming logon. The call is accepted and ignored, and listener
     * is never notified.
     */
    @Override
    public void logonStreaming(String language, String connectionTag, String clientIP, String userID, MdsSnapshotCallback listener) {
        return;
    }

    /**
     * Logs in through the Main processor only. When there is no pool or no Main processor nothing
     * is sent, and the caller's listener is never called.
     */
    private void logonMainProcessor(String userId, String password, String accountType, String accountKey, String loginType, boolean keepAlive, MdsSnapshotCallback listener) {
        if (getCurrentCnnPool() == null) {
            return;
        }
        IConnectionProcessor processor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
        if (processor != null) {
            processor.logon(userId, password, accountType, accountKey, "", loginType, keepAlive, new MdsSnapshotCallback() {
                @Override
                protected void onLoginSuccess(LoginResp resp) {
                    super.onLoginSuccess(resp);
                    // The flag is set for any login response, successful or not, so
                    // connectionCallback will relogin on later Main reconnects even after a failed
                    // login. afterProcessorLogin runs only on Success. The caller's listener is
                    // notified before mvLoginListener.
                    mvLoginMainCompleted = true;
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        afterProcessorLogin();
                    }
                    if (listener != null) {
                        listener.notifyLogin(resp);
                    }
                    if (mvLoginListener != null) {
                        mvLoginListener.notifyLogin(resp);
                    }
                }

                @Override
                protected void onTimeout(UIModelBase resp) {
                    super.onTimeout(resp);
                    // A timeout also marks login as completed, with the same effect on later Main
                    // reconnects. mvLoginListener is not told about timeouts, only the caller's
                    // listener.
                    mvLoginMainCompleted = true;
                    if (listener != null) {
                        listener.notifyTimeout(resp);
                    }
                }
            });
        }
    }

    @Override
    public void createConnect(MdsSnapshotCallback listener) {
        // The listener is stored even when no pool exists. connectionCallback then passes it each
        // later successful-connection event.
        mvCreateConnectionCallback = listener;
        if (getCurrentCnnPool() == null) {
            return;
        }
        // Unlike startConnect, every processor, Main included, is started without checking whether
        // it is already connected or connecting.
        List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
        if (list != null) {
            for (IConnectionProcessor connectionProcessor : list) {
                Logr.d(String.format("#####connection processor(%s) createConnect start", connectionProcessor.getName()));
                connectionProcessor.startConnect();
            }
        }
    }

    /**
     * Restarts connections that are down. Non-Main processors are started only when they are
     * neither connected nor connecting, and Main is started last.
     */
    @Override
    public void startConnect() {
        if (getCurrentCnnPool() == null) {
            return;
        }
        List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
        if (list != null) {
            for (IConnectionProcessor connectionProcessor : list) {
                // Main is skipped in the loop so that it is started after all other processors.
                if (MdsCnnChannel.Main.getCode().equals(connectionProcessor.getName())) {
                    continue;
                }
                if (!connectionProcessor.isConnected()) {
                    // status 0 means the processor is still connecting
                    if (connectionProcessor.getConnectStatus() == 0) {
                        Logr.d(String.format("#####connection (%s) connecting", connectionProcessor.getName()));
                    } else {
                        Logr.d(String.format("#####connection processor(%s) connect start", connectionProcessor.getName()));
                        connectionProcessor.startConnect();
                    }
                }
            }
            // Main is started whatever its current state, unlike the processors in the loop.
            IConnectionProcessor connectionProcessor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
            if (connectionProcessor != null) {
                Logr.d("#####connection main processor connect");
                connectionProcessor.startConnect();
            }
        }
    }

    /**
     * Maps an app product type to the top-rank product name used in request keys. Any type not
     * listed maps to OrinaryShare, null included, since == comparison accepts null. Example:
     * Warrant gives Warrant.
     */
    private MDSTopRankProcduct toTopRankProduct(ProductType type) {
        MDSTopRankProcduct topRankProcduct = MDSTopRankProcduct.OrinaryShare;
        if (type == ProductType.CBBC) {
            topRankProcduct = MDSTopRankProcduct.CBBC;
        } else if (type == ProductType.Warrant) {
            topRankProcduct = MDSTopRankProcduct.Warrant;
        } else if (type == ProductType.NorthStockConnect) {
            topRankProcduct = MDSTopRankProcduct.NorthStockConnect;
        } else if (type == ProductType.SouthStockConnect) {
            topRankProcduct = MDSTopRankProcduct.SouthStockConnect;
        }
        return topRankProcduct;
    }

    /**
     * Maps an app rank type to the server rank name that forms the second half of a top-rank key.
     * Unlisted types and null default to NetGainPercent, which PerGainer also maps to explicitly.
     * Renamed pairs: Gainer to NetGain, Loser to NetLoss, PerLoser to NetLossPercent, YearHigh to
     * Week52High and YearLow to Week52Low.
     */
    private MDSTopRankType toTopRankType(TopRankType type) {
        MDSTopRankType topRankType = MDSTopRankType.NetGainPercent;
        if (type == TopRankType.Gainer) {
            topRankType = MDSTopRankType.NetGain;
        } else if (type == TopRankType.Loser) {
            topRankType = MDSTopRankType.NetLoss;
        } else if (type == TopRankType.PerLoser) {
            topRankType = MDSTopRankType.NetLossPercent;
        } else if (type == TopRankType.PerGainer) {
            topRankType = MDSTopRankType.NetGainPercent;
        } else if (type == TopRankType.Turnover) {
            topRankType = MDSTopRankType.Turnover;
        } else if (type == TopRankType.Volume) {
            topRankType = MDSTopRankType.Volume;
        } else if (type == TopRankType.YearHigh) {
            topRankType = MDSTopRankType.Week52High;
        } else if (type == TopRankType.YearLow) {
            topRankType = MDSTopRankType.Week52Low;
        } else if (type == TopRankType.VolRatio) {
            topRankType = MDSTopRankType.VolRatio;
        } else if (type == TopRankType.DividendYield) {
            topRankType = MDSTopRankType.DividendYield;
        } else if (type == TopRankType.QuarterRise) {
            topRankType = MDSTopRankType.QuarterRise;
        } else if (type == TopRankType.TurnoverPct) {
            topRankType = MDSTopRankType.TurnoverPct;
        }
        return topRankType;
    }

    /**
     * One-off top-rank snapshot: the single rank type is wrapped in a list and sent with subscribe
     * 'null', so sendRequest does not track it. A null rankType still builds a key, using the
     * NetGainPercent default. STS is the default channel; resolveChannel may replace it with
     * CRYPTO or FUND.
     */
    @Override
    public void getSnapshotTopRank(MarketID marketID, ProductType type, TopRankType rankType, MdsSnapshotCallback listener) {
        List<TopRankType> rankTypeList = new ArrayList<>();
        rankTypeList.add(rankType);
        MDSTopRankReq messageTopRankReq = buildTopRankReq("null", marketID, type, rankTypeList);
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageTopRankReq, listener);
    }

    @Override
    public void getSnapshotTopRanks(MarketID marketID, ProductType type, List<TopRankType> rankTypeList, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(rankTypeList)) {
            return;
        }
        MDSTopRankReq messageTopRankReq = buildTopRankReq("null", marketID, type, rankTypeList);
        // Unlike getSnapshotTopRank, this variant calls setIsDestroy(false) on the listener before
        // sending.
        if (listener != null) {
            listener.setIsDestroy(false);
        }
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageTopRankReq, listener);
    }

    /**
     * Builds a history chart request whose dates and server period come from getChartDateRange,
     * read in the order end, start, period. reqAbort is set for markets outside the supported
     * list. Example: histPeriod FiveDay yields period FifteenMinute, a start from getFromDate(cal,
     * 6) with ' 00:00:00', and an end of the trade date with ' 23:59:59'.
     */
    private MDSChartHistoryReq buildChartHistoryReq(String subscribe, MarketID marketId, String symbol, String histPeriod) {
        MDSChartHistoryReq mdsHistoryChartReq = new MDSChartHistoryReq();
        mdsHistoryChartReq.setSubscribe(subscribe);
        mdsHistoryChartReq.setReqAbort(!isMarketSupport(marketId));
        String[] dates = getChartDateRange(marketId, histPeriod);
        String period = dates[2];
        mdsHistoryChartReq.setHistPeriod(period);
        mdsHistoryChartReq.setStartTime(dates[1]);
        mdsHistoryChartReq.setEndTime(dates[0]);
        // Streaming-only VA markets that ask for one-minute data use the symbol-list and msgTypes
        // form of the request. Every other case uses the single symbol and msgType form. The key
        // gets '-OneMinute' appended when the derived period is OneMinute, so a trimmed symbol K
        // becomes K-OneMinute.
        if (mvOnlyStreamingMarkets.contains(marketId) && marketId.isVAMarket()
                && ChartType.OneMinute.getCode().equals(histPeriod)) {
            List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            if (period != null && period.equals(ChartType.OneMinute.getCode())) {
                symbols.setKey(trimSymbol(marketId, symbol).concat("-OneMinute"));
            } else {
                symbols.setKey(trimSymbol(marketId, symbol));
            }
            symbols.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols);
            mdsHistoryChartReq.setSymbols(symbolsList);
            mdsHistoryChartReq.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        } else {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketId, symbol));
            symbols.setExchangeID(toMDSExchange(marketId).name());
            mdsHistoryChartReq.setSymbol(symbols);
            mdsHistoryChartReq.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }
        return mdsHistoryChartReq;
    }

    /**
     * Builds an index request for one or more codes, or returns null for an empty list. Snapshots
     * with subscribe 'null' key each code with trimSymbol. Streaming start and stop with 'true' or
     * 'false' replace that key with toIndexCode, so the same code is sent under different keys
     * depending on the call.
     */
    private MDSMessageIndexReq buildIndexReq(String subscribe, MarketID marketId, List<String> indexCodeList) {
        Logr.d("*****getIndexRequest Subscribe: " + subscribe);
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return null;
        }
        MDSMessageIndexReq mdsIndexReq = new MDSMessageIndexReq();
        mdsIndexReq.setReqAbort(!isMarketSupport(marketId));
        mdsIndexReq.setSubscribe(subscribe);
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String indexCode : indexCodeList) {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketId, indexCode));
            if ("true".equals(subscribe) || "false".equals(subscribe)) {
                symbols.setKey(toIndexCode(indexCode));
            }
            symbols.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols);
        }
        mdsIndexReq.setSymbols(symbolsList);
        mdsIndexReq.setMsgTypes(new String[]{MDSMsgType.INDEX_DATA.name()});
        return mdsIndexReq;
    }

    /**
     * Builds a quote-detail request whose message types depend on the channel; an empty symbol
     * returns null. skipExtra drops broker queue and trade messages on STM and trade messages on
     * CRYPTO. isRealTime matters only on the default channel branch.
     */
    private MDSPriceInfoDetailReq buildPriceInfoDetailReq(MdsCnnChannel channel, String subscribe, MarketID marketId, String symbolCode, boolean isRealTime, boolean skipExtra) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return null;
        }
        Logr.d(channel.getCode() + "," + "*****getQuoteDetailRequest Subscribe: " + subscribe);
        MDSPriceInfoDetailReq mdsQuoteDetailReq = new MDSPriceInfoDetailReq();
        // The ID is the hash of the market code joined to the raw symbol, and it ignores
        // subscribe, channel and skipExtra. So stopStreamQuote for the same market and symbol
        // produces the ID that startStreamQuote stored, and sendRequest can remove the tracking
        // entry. Example: code C and symbol S give String.valueOf("CS".hashCode()).
        mdsQuoteDetailReq.setID(String.valueOf(marketId.getCode().concat(symbolCode).hashCode()));
        mdsQuoteDetailReq.setSubscribe(subscribe);
        mdsQuoteDetailReq.setReqAbort(!isMarketSupport(marketId));
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketId).name());
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        symbolsList.add(symbols);
        mdsQuoteDetailReq.setSymbols(symbolsList);
        // STM streaming always asks for statistics, the aggregate order book and security
        // definitions. Optional types are added below according to configuration and the market's
        // stock quote type.
        if (channel == MdsCnnChannel.STM) {
            List<String> messageTypeList = new ArrayList<>();
            messageTypeList.add(MDSMsgType.STATISTICS.name());
            messageTypeList.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
            // Nominal price is left out for markets whose code the configuration marks as
            // nominal-price-ignored.
            if (!mvMarketDataInfo.isNominalPriceIgnore(marketId.getCode())) {
                messageTypeList.add(MDSMsgType.NOMINAL_PRICE.name());
            }
            messageTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());
            // hasCASVCM adds four message types together: order imbalance, reference price, VCM
            // trigger and equilibrium price.
            if (mvMarketDataInfo.hasCASVCM()) {
                messageTypeList.add(MDSMsgType.ORDER_IMBALANCE.name());
                messageTypeList.add(MDSMsgType.REFERENCE_PRICE.name());
                messageTypeList.add(MDSMsgType.VCM_TRIGGER.name());
                messageTypeList.add(MDSMsgType.EQUILIBRIUM_PRICE.name());
            }
            // Broker queue needs the feature enabled, skipExtra false, and a quote type other than
            // StreamingQuoteLv1 or StreamingQuoteLv1Lite.
            if (mvMarketDataInfo.isBrokerQueueEnable() && !skipExtra && getStockQuoteType(marketId) != StockQuoteType.StreamingQuoteLv1
                    && getStockQuoteType(marketId) != StockQuoteType.StreamingQuoteLv1Lite) {
                messageTypeList.add(MDSMsgType.BROKER_QUEUE.name());
            }
            // Trade data needs the feature enabled, skipExtra false, and a quote type other than
            // StreamingQuoteLv1Lite. HKEX gets TRADE_TICKER and every other market gets TRADE.
            if (mvMarketDataInfo.isTradeTickerEnable() && !skipExtra && getStockQuoteType(marketId) != StockQuoteType.StreamingQuoteLv1Lite) {
                if (MarketID.HKEX == marketId) {
                    messageTypeList.add(MDSMsgType.TRADE_TICKER.name());
                } else if (MarketID.USEX == marketId || MarketID.SGEX == marketId) {
                    messageTypeList.add(MDSMsgType.TRADE.name());
                } else {
                    messageTypeList.add(MDSMsgType.TRADE.name());
                }
            }
            // The two Lv1 quote types receive best bid and ask. Combined with the broker-queue
            // rule, an Lv1 market gets BEST_BID_ASK instead of BROKER_QUEUE.
            if (getStockQuoteType(marketId) == StockQuoteType.StreamingQuoteLv1
                    || getStockQuoteType(marketId) == StockQuoteType.StreamingQuoteLv1Lite) {
                messageTypeList.add(MDSMsgType.BEST_BID_ASK.name());
            }
            mdsQuoteDetailReq.setMsgTypes(messageTypeList.toArray(new String[messageTypeList.size()]));
        } else if (MdsCnnChannel.SNO == channel) {
            List<String> messageTypeList = new ArrayList<>();
            messageTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());
            messageTypeList.add(MDSMsgType.STATISTICS.name());
            messageTypeList.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
            messageTypeList.add(MDSMsgType.NOMINAL_PRICE.name());
            messageTypeList.add(MDSMsgType.GREEK_OPTIONS.name());
            mdsQuoteDetailReq.setMsgTypes(messageTypeList.toArray(new String[messageTypeList.size()]));
        } else if (MdsCnnChannel.CRYPTO == channel) {
            // Non virtual asset snapshot requests only ask for the basic detail price info
            if (!marketId.isVAMarket() && !"true".equals(subscribe) && !"false".equals(subscribe)) {
                mdsQuoteDetailReq.setMsgTypes(
                        new String[]{MDSMsgType.DETAIL_PRICE_INFO.name()});
            } else {
                // VA markets, and streaming start or stop on CRYPTO, get the full set, including
                // best bid and ask and closing price. Trades are added only when trade ticker is
                // enabled and skipExtra is false.
                List<String> messageTypeList = new ArrayList<>();
                messageTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());
                messageTypeList.add(MDSMsgType.STATISTICS.name());
                messageTypeList.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
                messageTypeList.add(MDSMsgType.NOMINAL_PRICE.name());
                messageTypeList.add(MDSMsgType.BEST_BID_ASK.name());
                messageTypeList.add(MDSMsgType.CLOSING_PRICE.name());
                if (mvMarketDataInfo.isTradeTickerEnable() && !skipExtra) {
                    messageTypeList.add(MDSMsgType.TRADE.name());
                }
                mdsQuoteDetailReq.setMsgTypes(messageTypeList.toArray(new String[messageTypeList.size()]));
            }
        } else {
            // Other channels, STS snapshots in particular, get a single message type. Example:
            // isRealTime false gives DETAIL_PRICE_INFO, and true gives DETAIL_PRICE_LV2, or
            // DETAIL_PRICE_LV3 when the market's quote type is RealTimeSnapshotLv3.
            MDSMsgType defaultlevel = MDSMsgType.DETAIL_PRICE_LV2;
            if (isRealTime && getStockQuoteType(marketId) == StockQuoteType.RealTimeSnapshotLv3) {
                defaultlevel = MDSMsgType.DETAIL_PRICE_LV3;
            }
            mdsQuoteDetailReq.setMsgTypes(new String[]{(isRealTime) ? defaultlevel.name()
                    : MDSMsgType.DETAIL_PRICE_INFO.name()});
        }
        return mdsQuoteDetailReq;
    }

    /**
     * Builds a simple price request for several symbols, or returns null for an empty list.
     * Message types depend on the channel, and isRealTime is used only on the default branch.
     */
    private MDSSimplePriceInfoReq buildSimplePriceInfoReq(MdsCnnChannel channel, boolean isRealTime, String subscribe, MarketID marketID, List<String> symbolCodes) {
        if (Utils.isNullOrEmpty(symbolCodes)) {
            return null;
        }
        Logr.d(channel.getCode() + "*****,getSimpleQuoteRequest Subscribe: " + subscribe);
        MDSSimplePriceInfoReq mdsQuoteSimpleReq = new MDSSimplePriceInfoReq();
        mdsQuoteSimpleReq.setReqAbort(!isMarketSupport(marketID));
        mdsQuoteSimpleReq.setSubscribe(subscribe);
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        // The ID hashes the market code followed by every raw symbol in order. A stop request
        // therefore clears the stored subscription only when it carries the same symbols in the
        // same order. Example: code C with symbols A and B hashes 'CAB'.
        StringBuilder sb = new StringBuilder(marketID.getCode());
        for (String symbolCode : symbolCodes) {
            sb.append(symbolCode);
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbolCode));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbols);
        }
        mdsQuoteSimpleReq.setSymbols(symbolsList);
        mdsQuoteSimpleReq.setID(String.valueOf(sb.toString().hashCode()));
        if (MdsCnnChannel.SNO == channel) {
            mdsQuoteSimpleReq.setMsgTypes(
                    new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
        } else if (MdsCnnChannel.CRYPTO == channel) {
            // CRYPTO snapshots for non-VA markets get simple price only. VA markets, and CRYPTO
            // streaming start or stop, also get nominal price.
            if (!marketID.isVAMarket() && !"true".equals(subscribe) && !"false".equals(subscribe)) {
                mdsQuoteSimpleReq.setMsgTypes(
                        new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
            } else {
                mdsQuoteSimpleReq.setMsgTypes(
                        new String[]{MDSMsgType.NOMINAL_PRICE.name(),
                                MDSMsgType.SIMPLE_PRICE_INFO.name()});
            }
        } else if (MdsCnnChannel.FUND == channel) {
            mdsQuoteSimpleReq.setMsgTypes(new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
        } else {
            // Realtime requests get SIMPLE_PRICE_INFO and delayed ones get SIMPLE_PRICE_DELAY. On
            // STM the array is then replaced by nominal price, simple price and security status,
            // so isRealTime has no effect there.
            mdsQuoteSimpleReq.setMsgTypes(
                    new String[]{(isRealTime) ? MDSMsgType.SIMPLE_PRICE_INFO.name()
                            : MDSMsgType.SIMPLE_PRICE_DELAY.name()});
            if (channel == MdsCnnChannel.STM) {
                mdsQuoteSimpleReq.setMsgTypes(new String[]{MDSMsgType.NOMINAL_PRICE.name(),
                        MDSMsgType.SIMPLE_PRICE_INFO.name(), MDSMsgType.SECURITY_STATUS.name()});
            }
        }
        return mdsQuoteSimpleReq;
    }

    /**
     * The lookup uses only the channel code within the current pool; marketId takes no part in it.
     */
    private IConnectionProcessor getChannelProcessor(MdsCnnChannel channel, MarketID marketId) {
        return getCurrentCnnPool().getProcessor(channel.getCode());
    }

    /**
     * Builds a share-holding snapshot. Each key is the trimmed symbol, a dash and the type, so
     * symbol S with type T gives S-T. The exchange ID comes from the market plus the symbol's
     * type, unlike the other builders here, which pass the market alone.
     */
    private MDSShareHoldingReq buildShareHoldingReq(String type, String subscribe, MarketID marketId, List<String> symbolList) {
        if (Utils.isNullOrEmpty(symbolList)) {
            return null;
        }
        MDSShareHoldingReq mdsStockCCASSReq = new MDSShareHoldingReq();
        mdsStockCCASSReq.setSubscribe(subscribe);
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        StringBuilder sb = new StringBuilder(marketId.getCode());
        for (String symbol : symbolList) {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketId, symbol).concat("-").concat(type));
            symbols.setExchangeID(toMDSExchange(marketId, getSymbolType(marketId, trimSymbol(marketId, symbol))).name());
            symbolsList.add(symbols);
        }
        mdsStockCCASSReq.setSymbols(symbolsList);
        mdsStockCCASSReq.setMsgTypes(new String[]{MDSMsgType.SHARE_HOLDING.name()});
        return mdsStockCCASSReq;
    }

    /**
     * Builds one key per requested rank type: the product name, a dash and the rank name, all on
     * the market's exchange. Example: ProductType.Warrant with TopRankType.Gainer gives the key
     * 'Warrant-NetGain'. An empty or null list returns null.
     */
    private MDSTopRankReq buildTopRankReq(String subscribe, MarketID marketId, ProductType type, List<TopRankType> rankTypeList) {
        if (Utils.isNullOrEmpty(rankTypeList)) {
            return null;
        }
        MDSTopRankReq mdsTopRankReq = new MDSTopRankReq();
        mdsTopRankReq.setReqAbort(!isMarketSupport(marketId));
        mdsTopRankReq.setSubscribe(subscribe);
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        String topRankType = null;
        for (TopRankType rankType : rankTypeList) {
            topRankType = toTopRankProduct(type).name()
                    .concat("-").concat(toTopRankType(rankType).name());
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(topRankType);
            symbols.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols);
        }
        mdsTopRankReq.setSymbols(symbolsList);
        mdsTopRankReq.setMsgTypes(new String[]{MDSMsgType.TOP_RANK.name()});
        return mdsTopRankReq;
    }

    /**
     * Turns a chart period code, matched case-insensitively, into a request window and a server
     * period. The end is always the trade date at 23:59:59. The start is
     * DateUtility.getFromDate(cal, n) at 00:00:00, with n fixed for each period. Returns {end,
     * start, period}.
     */
    private String[] getChartDateRange(MarketID marketID, String histPeriod) {
        // Uses the market's current trade date. When none is known, the calendar keeps the current
        // time and the end date falls back to now.
        Date currentDate = getCurrentTradeDate(marketID);
        Calendar cal = Calendar.getInstance();
        if (currentDate != null) {
            cal.setTime(currentDate);
        } else {
            currentDate = new Date();
        }
        String endDate = "";
        String startDate = "";
        String period = "";
        // Time becomes one-minute data with the smallest window, n = 1; SpecialDaily below is
        // built the same way.
        if (ChartType.Time.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.OneMinute.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.OneMinute.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 6), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.FiveDay.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.FifteenMinute.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 6), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 90), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 365), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.OneHour.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1095), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.Daily.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1095), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.Weekly.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1825), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.Monthly.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1825), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.Quarterly.getCode().equalsIgnoreCase(histPeriod)) {
            period = histPeriod;
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1825), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.OneMonth.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.Daily.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 30), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.Daily.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 90), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.SixMonth.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.Daily.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 180), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.OneYear.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.Daily.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 365), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.Daily.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1095), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.FiveYear.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.Daily.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1825), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.OneMinute.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 1), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else if (ChartType.Special5D.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.FiveMinute.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 5), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        } else {
            period = ChartType.Yearly.getCode();
            startDate = DateUtility.formatDate(DateUtility.getFromDate(cal, 3650), "yyyy-MM-dd");
            endDate = DateUtility.formatDate(currentDate, "yyyy-MM-dd") + " 23:59:59";
        }
        // Callers read index 0 as end, 1 as start and 2 as period, so this order must not change.
        return new String[]{endDate, startDate + " 00:00:00", period};
    }

    /**
     * Chart snapshot by period code. Indices from an external provider go to its manager when the
     * code is in the market's index list. Otherwise the request goes to MDS on STS, CRYPTO or
     * FUND, unless the local empty-chart shortcut applies.
     */
    @Override
    public void getSnapshotChart(MarketID marketID, String symbolCode, String histPeriod, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        if (isExternalIndices(marketID)) {
            List<String> indexCodeList = getIndexListBy(marketID, 0);
            if (msFactoryManager != null) {
                MdsMSManager msManager = msFactoryManager.getMSManager(getExternalIndicesProviderID(marketID));
                if (msManager != null && indexCodeList.contains(symbolCode)) {
                    msManager.getSnapshotChart(marketID, symbolCode, histPeriod, listener);
                    return;
                }
            }
        }
        // && binds tighter than ||, so the empty chart is returned when STS is not supported at
        // all, or when a streaming-only market asks for one-minute data. The response reports
        // Success with an empty chart data list rather than an error.
        if (!isSupportConnectionCnn(MdsCnnChannel.STS)
                || mvOnlyStreamingMarkets.contains(marketID) && ChartType.OneMinute.getCode().equals(histPeriod)) {
            MdsQuoteChartResp resp = new MdsQuoteChartResp();
            resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            resp.setChartType(ChartType.getChartType(histPeriod));
            resp.setMarketID(marketID);
            resp.setSymbol(symbolCode);
            resp.setChartDataArr(new ArrayList<>());
            if (listener != null) {
                listener.notifySnapshotChart(resp);
            }
            return;
        }
        MDSChartHistoryReq messageChartHistoryReq = buildChartHistoryReq("null", marketID, symbolCode, histPeriod);
        if (listener != null) {
            // The listener keeps the caller's period code, while the request carries the server
            // period, which may differ. Example: FiveDay is sent as FifteenMinute.
            listener.setParam(histPeriod);
        }
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageChartHistoryReq, listener);
    }

    /**
     * Picks the channel for a market. Example: any VA market, or KREX, gives CRYPTO. FUND gives
     * FUND when checkHaveConnectionBy finds one, and otherwise the given default. Every other
     * market keeps the default, such as STS or STM.
     */
    private MdsCnnChannel resolveChannel(MarketID marketId, MdsCnnChannel channel) {
        if (!marketId.isVAMarket() && marketId != MarketID.KREX) {
            if (marketId == MarketID.FUND) {
                if (checkHaveConnectionBy(MdsCnnChannel.FUND)) {
                    channel = MdsCnnChannel.FUND;
                }
            }
        } else {
            channel = MdsCnnChannel.CRYPTO;
        }
        return channel;
    }

    /**
     * Sends with HKEX as the market. sendRequest uses the market only for the stock-quote-type
     * check on STM, so for Main and STS requests it has no effect.
     */
    private void sendToMainChannel(MdsCnnChannel channel, MDSMessageBaseReq req, MdsListener answerObserver) {
        sendRequest(channel, MarketID.HKEX, req, answerObserver);
    }

    /**
     * Common send path. checkConnections runs first, then the processor for the channel is looked
     * up. Channels other than STM, IFNO, SNO and CRYPTO, such as Main, STS and FUND, are sent as
     * they are. Those four go through the checks and subscription tracking below.
     */
    private void sendRequest(MdsCnnChannel channel, MarketID marketID, MDSMessageBaseReq req, MdsListener answerObserver) {
        checkConnections();
        IConnectionProcessor connectionProcessor = getChannelProcessor(channel, marketID);
        if (connectionProcessor != null) {
            if (channel == MdsCnnChannel.STM
                    || channel == MdsCnnChannel.IFNO
                    || channel == MdsCnnChannel.SNO
                    || channel == MdsCnnChannel.CRYPTO) {
                // IFNO, SNO and CRYPTO skip the login and quote-service checks. CRYPTO also leaves
                // the session ID out of the message.
                if (MdsCnnChannel.IFNO == channel
                        || MdsCnnChannel.SNO == channel
                        || MdsCnnChannel.CRYPTO == channel) {
                    Logr.d("#####mds do request " + channel.getCode());
                    if (MdsCnnChannel.CRYPTO == channel) {
                        // 虚拟货币不需要判断session
                        Logr.d("#####CRYPTO not need to check session ");
                        req.setIncludeSessionID(false);
                    }
                } else {
                    // 检查是否登录成功
                    if (!isLogin()) {
                        Logr.d("#####mds session invalid skip send request");
                        return;
                    }
                    // STM requests for a market whose quote service is not StreamingQuote are
                    // dropped. As with the login check above, the observer gets no callback.
                    if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
                        Logr.d("#####do not support streaming skip");
                        return;
                    }
                }
                // The subscribe string decides tracking. "false" removes the entry under this
                // request's ID. The literal "null" used by snapshot builders is not stored. Any
                // other value is stored. ConcurrentHashMap rejects null keys and values, so a request
                // reaching this step needs a non-null ID. Entries still here at logout are
                // replayed as unsubscribes.
                if ("false".equals(req.getSubscribe())) {
                    subscribedRequests.remove(req.getID());
                } else if (!"null".equals(req.getSubscribe())) {
                    subscribedRequests.put(req.getID(), req);
                }
            }
            // Every request that passed the checks reaches this point, whether it was tracked or
            // not.
            connectionProcessor.sendMessage(req, answerObserver);
        } else {
            // With no processor for the channel, only an MdsCallback observer learns of it. It
            // receives a timeout whose return code is UnSupportError, tagged with the channel code
            // and manager name. Other observers, and null, get nothing.
            if (answerObserver != null && answerObserver instanceof MdsCallback) {
                UIModelBase resp = new UIModelBase();
                resp.setCnnName(channel.getCode());
                resp.setCnnManagerName(getCnnManagerName());
                resp.setReturnCode(ResponseStatus.UnSupportError.getResponseStatusValue());
                MdsCallback callback = (MdsCallback) answerObserver;
                callback.setIMdsManager(this);
                callback.notifyTimeout(resp);
            }
            Logr.d("#####please enable main connection processor");
        }
    }

    /**
     * Clears subscribers on every processor of every pool, not only the current one, then lets the
     * base class clear its own.
     */
    @Override
    public void clearSubscriber() {
        Iterator<Entry<String, MdsConnectionPool>> it = mvConnectionPools.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, MdsConnectionPool> entry = it.next();
            List<IConnectionProcessor> list = entry.getValue().getAllProcessors();
            for (IConnectionProcessor connectionProcessor : list) {
                connectionProcessor.clearSubscriber();
                Logr.d(String.format("#####connection(%s) processor(%s) clearSubscriber", entry.getKey(), connectionProcessor.getName()));
            }
        }
        super.clearSubscriber();
    }

    /**
     * Removes one subscriber from every processor of every pool. Unlike clearSubscriber, it does
     * not call the base class.
     */
    @Override
    public void removeSubscriber(String subscriber) {
        Iterator<Entry<String, MdsConnectionPool>> it = mvConnectionPools.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, MdsConnectionPool> entry = it.next();
            List<IConnectionProcessor> list = entry.getValue().getAllProcessors();
            for (IConnectionProcessor connectionProcessor : list) {
                connectionProcessor.removeSubscriber(subscriber);
                Logr.d(String.format("#####connection(%s) processor(%s) removeSubscriber(%s)", entry.getKey(), connectionProcessor.getName(), subscriber));
            }
        }
    }

    /**
     * Requests the quote meter with a callback that adds nothing on success. On timeout it reports
     * an error response to mvMdsQuoteMeterListener.
     */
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
                    // The response starts as Error and, when resp is non-null, takes the timeout's
                    // return code, channel name and the manager name. Nothing is reported when no
                    // meter listener is set.
                    MdsQuoteMeterResp data = new MdsQuoteMeterResp();
                    data.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    if (resp != null) {
                        data.setReturnCode(resp.getReturnCode());
                        data.setCnnName(resp.getCnnName());
                        data.setCnnManagerName(getCnnManagerName());
                    }
                    mvMdsQuoteMeterListener.onQuoteMeterChanged(data);
                }
            }
        });
    }

    /**
     * Subscribes to top ranks with subscribe 'true' on STM, or on CRYPTO or FUND through
     * resolveChannel, with mvMdsStreamTopRankListener as observer. stopStreamTopRanks builds the
     * same keys with 'false'.
     */
    @Override
    public void startStreamTopRanks(MarketID marketId, ProductType type, List<TopRankType> rankTypeList) {
        if (Utils.isNullOrEmpty(rankTypeList)) {
            return;
        }
        MDSTopRankReq mdsTopRankReq = buildTopRankReq("true", marketId, type, rankTypeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, mdsTopRankReq, mvMdsStreamTopRankListener);
    }

    /**
     * Product list request. Constituents of externally provided indices go to the provider's
     * manager, and nothing happens when that manager or the factory is missing. Every other case
     * sends PRODUCT_LIST with the product type code on Main, CRYPTO or FUND.
     */
    @Override
    public void getProductList(final MdsProductType productType, MarketID marketId, String symbolCode, MdsSnapshotCallback listener) {
        if (isExternalIndices(marketId)
                && MdsProductType.Constituents == productType) {
            if (msFactoryManager != null) {
                MdsMSManager msManager = msFactoryManager.getMSManager(getExternalIndicesProviderID(marketId));
                if (msManager != null) {
                    msManager.getProductList(productType, marketId, symbolCode, listener);
                }
            }
        } else {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketId, symbolCode));
            symbols.setExchangeID(toMDSExchange(marketId).name());
            MDSMsgProductListReq api = new MDSMsgProductListReq();
            api.setSymbol(symbols);
            api.setProductType(productType.getCode());
            api.setMsgType(MDSMsgType.PRODUCT_LIST.name());
            sendRequest(resolveChannel(marketId, MdsCnnChannel.Main), marketId, api, listener);
        }
    }

    @Override
    public void stopStreamTopRanks(MarketID marketId, ProductType type, List<TopRankType> rankTypeList) {
        if (Utils.isNullOrEmpty(rankTypeList)) {
            return;
        }
        MDSTopRankReq mdsTopRankReq = buildTopRankReq("false", marketId, type, rankTypeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, mdsTopRankReq, mvMdsStreamTopRankListener);
    }

    /**
     * Subscribes to the market-wide trading session status under the fixed key MAIN. A null market
     * and VA markets return early. The channel is always STM, so the request also needs a login
     * and a streaming quote service before it is sent.
     */
    @Override
    public void startTradingSession(MarketID marketId) {
        if (Utils.isNullOrEmpty(marketId)) {
            return;
        }
        if (marketId.isVAMarket()) {
            return;
        }
        MDSMsgTradingSessionReq req = new MDSMsgTradingSessionReq();
        req.setSubscribe("true");
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey("MAIN");
        symbols.setExchangeID(toMDSExchange(marketId).name());
        symbolsList.add(symbols);
        req.setSymbols(symbolsList);
        req.setMsgTypes(new String[]{MDSMsgType.TRADING_SESSION_STATUS.name()});
        sendRequest(MdsCnnChannel.STM, marketId, req, mvMdsTradingSessionStatusListener);
    }

    /**
     * Mirror of startTradingSession with subscribe 'false'; the same VA skip and STM checks apply.
     */
    @Override
    public void stopTradingSession(MarketID marketId) {
        if (Utils.isNullOrEmpty(marketId)) {
            return;
        }
        if (marketId.isVAMarket()) {
            return;
        }
        MDSMsgTradingSessionReq req = new MDSMsgTradingSessionReq();
        req.setSubscribe("false");
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey("MAIN");
        symbols.setExchangeID(toMDSExchange(marketId).name());
        symbolsList.add(symbols);
        req.setSymbols(symbolsList);
        req.setMsgTypes(new String[]{MDSMsgType.TRADING_SESSION_STATUS.name()});
        sendRequest(MdsCnnChannel.STM, marketId, req, mvMdsTradingSessionStatusListener);
    }

    /**
     * Subscribes to simple quotes for a symbol list. HKEX symbols whose series type is OOP are
     * split off to SNO and the rest go to the resolved channel, so one call can send two requests.
     * Example: HKEX symbols A (OOP), B and C give an SNO request for A and another request for B
     * and C.
     */
    @Override
    public void startStreamQuotes(MarketID marketId, List<String> symbolCodeList) {
        if (symbolCodeList == null || Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        List<String> ocoSymbolList = new ArrayList<>();
        List<String> commonSymbolList = new ArrayList<>();
        for (String symbolCode : symbolCodeList) {
            if (marketId == MarketID.HKEX && SeriesType.OOP == AppUtils.checkSeriesType(marketId, symbolCode)) {
                ocoSymbolList.add(symbolCode);
            } else {
                commonSymbolList.add(symbolCode);
            }
        }
        // Each part gets its own request ID from its own symbol sublist. stopStreamQuotes must
        // split the same list the same way to clear both entries.
        if (!Utils.isNullOrEmpty(ocoSymbolList)) {
            MdsCnnChannel ocoChannel = MdsCnnChannel.SNO;
            MDSSimplePriceInfoReq ocoReq = buildSimplePriceInfoReq(ocoChannel, true,
                    "true", marketId, ocoSymbolList);
            sendRequest(ocoChannel, marketId, ocoReq, mvMdsStreamQuotesListener);
        }
        if (!Utils.isNullOrEmpty(commonSymbolList)) {
            MdsCnnChannel channel = resolveChannel(marketId, MdsCnnChannel.STM);
            if (marketId.isVAMarket()) {
                channel = MdsCnnChannel.CRYPTO;
            }
            MDSSimplePriceInfoReq messageQuoteSimpleReq = buildSimplePriceInfoReq(channel, true,
                    "true", marketId, commonSymbolList);
            sendRequest(channel, marketId, messageQuoteSimpleReq, mvMdsStreamQuotesListener);
        }
    }

    /**
     * Mirror of startStreamQuotes with subscribe 'false'. The same split and channel choice give
     * the same request IDs as the start call for the same list.
     */
    @Override
    public void stopStreamQuotes(MarketID marketId, List<String> symbolCodeList) {
        if (symbolCodeList == null || Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        List<String> ocoSymbolList = new ArrayList<>();
        List<String> commonSymbolList = new ArrayList<>();
        for (String symbolCode : symbolCodeList) {
            if (marketId == MarketID.HKEX && SeriesType.OOP == AppUtils.checkSeriesType(marketId, symbolCode)) {
                ocoSymbolList.add(symbolCode);
            } else {
                commonSymbolList.add(symbolCode);
            }
        }
        if (!Utils.isNullOrEmpty(ocoSymbolList)) {
            MdsCnnChannel ocoChannel = MdsCnnChannel.SNO;
            MDSSimplePriceInfoReq messageQuoteSimpleReq = buildSimplePriceInfoReq(ocoChannel, true,
                    "false", marketId, ocoSymbolList);
            sendRequest(ocoChannel, marketId, messageQuoteSimpleReq, mvMdsStreamQuotesListener);
        }
        if (!Utils.isNullOrEmpty(commonSymbolList)) {
            MdsCnnChannel channel = resolveChannel(marketId, MdsCnnChannel.STM);
            if (marketId.isVAMarket()) {
                channel = MdsCnnChannel.CRYPTO;
            }
            MDSSimplePriceInfoReq messageQuoteSimpleReq = buildSimplePriceInfoReq(channel, true,
                    "false", marketId, commonSymbolList);
            sendRequest(channel, marketId, messageQuoteSimpleReq, mvMdsStreamQuotesListener);
        }
    }

    /**
     * Subscribes to full quote detail for one symbol. Channel priority: HKEX OOP series go to SNO,
     * VA markets to CRYPTO, and everything else to the channel resolveChannel gives for STM.
     * skipExtra trims optional message types as buildPriceInfoDetailReq describes.
     */
    @Override
    public void startStreamQuote(MarketID marketID, String symbol, boolean skipExtra) {
        if (symbol == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }
        MdsCnnChannel channel = resolveChannel(marketID, MdsCnnChannel.STM);
        if (marketID == MarketID.HKEX
                && SeriesType.OOP == AppUtils.checkSeriesType(marketID, symbol)) {
            channel = MdsCnnChannel.SNO;
        } else if (marketID.isVAMarket()) {
            channel = MdsCnnChannel.CRYPTO;
        }
        MDSPriceInfoDetailReq quoteDetailRequest = buildPriceInfoDetailReq(channel, "true", marketID, symbol, true, skipExtra);
        sendRequest(channel, marketID, quoteDetailRequest, mvMdsStreamQuoteListener);
    }

    /**
     * Unsubscribes with the same channel choice as startStreamQuote. The request ID depends only
     * on market and symbol, so the stored entry is removed even when skipExtra differs from the
     * start call.
     */
    @Override
    public void stopStreamQuote(MarketID marketID, String symbol, boolean skipExtra) {
        if (symbol == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }
        MdsCnnChannel channel = resolveChannel(marketID, MdsCnnChannel.STM);
        if (marketID == MarketID.HKEX
                && SeriesType.OOP == AppUtils.checkSeriesType(marketID, symbol)) {
            channel = MdsCnnChannel.SNO;
        } else if (marketID.isVAMarket()) {
            channel = MdsCnnChannel.CRYPTO;
        }
        MDSPriceInfoDetailReq messageQuoteDetailReq = buildPriceInfoDetailReq(channel, "false", marketID, symbol, true, skipExtra);
        sendRequest(channel, marketID, messageQuoteDetailReq, mvMdsStreamQuoteListener);
    }

    /**
     * Subscribes to chart updates; the symbolType argument is passed to buildChartHistoryReq as
     * the period code. Only VA markets switch from STM to CRYPTO. resolveChannel is not used, so
     * FUND has no routing here.
     */
    @Override
    public void startStreamChart(MarketID marketId, String symbolCode, String symbolType) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        MDSChartHistoryReq messageChartHistoryReq = buildChartHistoryReq("true", marketId, symbolCode, symbolType);
        MdsCnnChannel channel = MdsCnnChannel.STM;
        sendRequest(marketId.isVAMarket() ? MdsCnnChannel.CRYPTO : channel, marketId, messageChartHistoryReq, mvMdsStreamChartListener);
    }

    /**
     * Mirror of startStreamChart with subscribe 'false' and the same channel choice.
     */
    @Override
    public void stopStreamChart(MarketID marketId, String symbolCode, String symbolType) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        MDSChartHistoryReq messageChartHistoryReq = buildChartHistoryReq("false", marketId, symbolCode, symbolType);
        MdsCnnChannel channel = MdsCnnChannel.STM;
        sendRequest(marketId.isVAMarket() ? MdsCnnChannel.CRYPTO : channel, marketId, messageChartHistoryReq, mvMdsStreamChartListener);
    }

    /**
     * Subscribes to one index. buildIndexReq keys streaming requests with toIndexCode rather than
     * trimSymbol.
     */
    @Override
    public void startStreamIndex(MarketID marketId, String indexCode) {
        if (Utils.isNullOrEmpty(indexCode)) {
            return;
        }
        List<String> indexList = new ArrayList<>();
        indexList.add(indexCode);
        MDSMessageIndexReq messageIndexReq = buildIndexReq("true", marketId, indexList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, messageIndexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamIndex(MarketID marketId, String indexCode) {
        if (Utils.isNullOrEmpty(indexCode)) {
            return;
        }
        List<String> indexList = new ArrayList<>();
        indexList.add(indexCode);
        MDSMessageIndexReq mdsIndexReq = buildIndexReq("false", marketId, indexList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, mdsIndexReq, mvMdsStreamIndexListener);
    }

    /**
     * Subscribes to all indices listed for the market by getIndexListBy(marketId, 0); an empty
     * list sends nothing.
     */
    @Override
    public void startStreamIndexs(MarketID marketId) {
        List<String> indexCodeList = getIndexListBy(marketId, 0);
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return;
        }
        MDSMessageIndexReq messageIndexReq = buildIndexReq("true", marketId, indexCodeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, messageIndexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamIndexs(MarketID marketId) {
        List<String> indexCodeList = getIndexListBy(marketId, 0);
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return;
        }
        MDSMessageIndexReq messageIndexReq = buildIndexReq("false", marketId, indexCodeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, messageIndexReq, mvMdsStreamIndexListener);
    }

    /**
     * Same as the variant without a list, but for an explicit list of codes.
     */
    @Override
    public void startStreamIndexs(MarketID marketId, List<String> indexCodeList) {
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return;
        }
        MDSMessageIndexReq messageIndexReq = buildIndexReq("true", marketId, indexCodeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, messageIndexReq, mvMdsStreamIndexListener);
    }

    @Override
    public void stopStreamIndexs(MarketID marketId, List<String> indexCodeList) {
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return;
        }
        MDSMessageIndexReq messageIndexReq = buildIndexReq("false", marketId, indexCodeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STM), marketId, messageIndexReq, mvMdsStreamIndexListener);
    }

    /**
     * Snapshot of one index. Markets with an external provider go to the provider manager, and
     * nothing happens when no manager exists. Unlike the list variants, the listener is not given
     * setIsDestroy or setNumber here.
     */
    @Override
    public void getSnapshotIndex(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        List<String> indexCodeList = new ArrayList<>();
        indexCodeList.add(symbolCode);
        if (isExternalIndices(marketID)) {
            if (msFactoryManager != null) {
                MdsMSManager msManager = msFactoryManager.getMSManager(getExternalIndicesProviderID(marketID));
                if (msManager != null) {
                    msManager.getSnapshotIndexs(marketID, indexCodeList, listener);
                }
            }
        } else {
            // Other markets send an MDS snapshot with subscribe 'null', so it is not tracked; the
            // code is keyed with trimSymbol.
            MDSMessageIndexReq messageIndexReq = buildIndexReq("null", marketID, indexCodeList);
            sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageIndexReq, listener);
        }
    }

    /**
     * Snapshot of several indices. In both paths the listener gets setIsDestroy(false) and the
     * list size through setNumber before sending. On the external path this happens only when the
     * factory manager exists.
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, List<String> indexCodeList, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return;
        }
        if (isExternalIndices(marketID)) {
            if (msFactoryManager != null) {
                if (listener != null) {
                    listener.setIsDestroy(false);
                    listener.setNumber(indexCodeList.size());
                }
                MdsMSManager msManager = msFactoryManager.getMSManager(getExternalIndicesProviderID(marketID));
                if (msManager != null) {
                    msManager.getSnapshotIndexs(marketID, indexCodeList, listener);
                }
            }
        } else {
            MDSMessageIndexReq messageIndexReq = buildIndexReq("null", marketID, indexCodeList);
            if (listener != null) {
                listener.setIsDestroy(false);
                listener.setNumber(indexCodeList.size());
            }
            sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageIndexReq, listener);
        }
    }

    /**
     * Like the explicit-list variant, but the codes come from getIndexListBy(marketID, 0).
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback listener) {
        List<String> indexCodeList = getIndexListBy(marketID, 0);
        if (Utils.isNullOrEmpty(indexCodeList)) {
            return;
        }
        if (isExternalIndices(marketID)) {
            if (msFactoryManager != null) {
                if (listener != null) {
                    listener.setIsDestroy(false);
                    listener.setNumber(indexCodeList.size());
                }
                MdsMSManager msManager = msFactoryManager.getMSManager(getExternalIndicesProviderID(marketID));
                if (msManager != null) {
                    msManager.getSnapshotIndexs(marketID, indexCodeList, listener);
                }
            }
        } else {
            MDSMessageIndexReq messageIndexReq = buildIndexReq("null", marketID, indexCodeList);
            if (listener != null) {
                listener.setIsDestroy(false);
                listener.setNumber(indexCodeList.size());
            }
            sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageIndexReq, listener);
        }
    }

    /**
     * Snapshot of one quote. Any market when STS is unsupported, and VA markets, streaming-only
     * markets and HKEX stock options, get a local Success response with quote type None and no
     * server call. Other cases send a detail request.
     */
    @Override
    public void getSnapshotQuote(MarketID marketId, String symbolCode, boolean isRealTime, MdsSnapshotCallback listener) {
        if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        SymbolType symbolType = getSymbolType(marketId, symbolCode);
        if (!isSupportConnectionCnn(MdsCnnChannel.STS)
                || (marketId.isVAMarket()
                || mvOnlyStreamingMarkets.contains(marketId)
                || (marketId == MarketID.HKEX
                && symbolType == SymbolType.SOption))) {
            MdsQuoteResp resp = new MdsQuoteResp();
            resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
            quoteInfo.setSymbolType(symbolType);
            quoteInfo.setQuoteType(MdsQuoteType.None);
            // VA symbols are reported as Token, whatever getSymbolType returned. Example: a VA
            // market symbol yields a quote with the market code, the symbol, type Token and quote
            // type None, timestamped now.
            if (marketId.isVAMarket()) {
                quoteInfo.setSymbolType(SymbolType.Token);
            }
            quoteInfo.setMarketID(marketId.getCode());
            quoteInfo.setSymbol(symbolCode);
            resp.setQuote(quoteInfo);
            if (listener != null) {
                listener.notifySnapshotQuote(resp);
            }
        } else {
            // For markets served by streaming quotes, the listener is told not to show error
            // alerts for this snapshot.
            if (listener != null
                    && getStockQuoteType(marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
                listener.setShowErrorAlert(false);
            }
            // resolveChannel can still move the snapshot. KREX is not excluded above, so it
            // reaches CRYPTO here, where a non-VA snapshot asks only for DETAIL_PRICE_INFO.
            MdsCnnChannel channel = resolveChannel(marketId, MdsCnnChannel.STS);
            // Snapshot detail requests always pass skipExtra false. They use subscribe "null", so
            // they are not stored in subscribedRequests.
            MDSPriceInfoDetailReq quoteDetailRequest = buildPriceInfoDetailReq(channel, "null", marketId, symbolCode, isRealTime, false);
            sendRequest(channel, marketId, quoteDetailRequest, listener);
        }
    }

    /**
     * Snapshot of several simple quotes. Symbols are split into invalid ones and valid ones, and
     * the server is asked only when STS is supported and no symbol is invalid. For VA or
     * streaming-only markets every symbol is invalid; on HKEX only stock options are, and then the
     * local response lists just the invalid symbols.
     */
    @Override
    public void getSnapshotQuotes(MarketID marketId, List<String> symbolCodeList, boolean isRealtime, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        List<String> invalidSymbolList = new ArrayList<>();
        List<String> validSymbolList = new ArrayList<>();
        for (String symbolCode : symbolCodeList) {
            SymbolType symbolType = getSymbolType(marketId, symbolCode);
            if ((marketId.isVAMarket()
                    || mvOnlyStreamingMarkets.contains(marketId)
                    || (marketId == MarketID.HKEX
                    && symbolType == SymbolType.SOption))) {
                invalidSymbolList.add(symbolCode);
            } else {
                validSymbolList.add(symbolCode);
            }
        }
        if (isSupportConnectionCnn(MdsCnnChannel.STS) && Utils.isNullOrEmpty(invalidSymbolList)) {
            if (!Utils.isNullOrEmpty(validSymbolList)) {
                // An unsupported market gets a NoRecord response with real 0, each symbol typed
                // Stock and isLast set on the final entry only. No request is sent.
                if (!isMarketSupport(marketId)) {
                    MdsQuotesResp resp = new MdsQuotesResp();
                    resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                    resp.setChannel(ServerChannel.MDS);
                    resp.setReal(0);
                    resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsQuoteInfoResp> infoRespList = new ArrayList<>();
                    for (int i = 0; i < validSymbolList.size(); i++) {
                        String symbolCode = validSymbolList.get(i);
                        MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
                        quoteInfo.setReal(0);
                        quoteInfo.setQuoteType(MdsQuoteType.None);
                        quoteInfo.setMarketID(marketId.getCode());
                        quoteInfo.setSymbol(symbolCode);
                        quoteInfo.setIsLast(i == validSymbolList.size() - 1);
                        quoteInfo.setSymbolType(SymbolType.Stock);
                        infoRespList.add(quoteInfo);
                    }
                    resp.setQuote(infoRespList);
                    if (listener != null) {
                        listener.notifySnapshotQuotes(resp);
                    }
                    Logr.d("#####getSnapshotQuotes skip:" + marketId.getCode());
                    return;
                }
                // STS may become CRYPTO for KREX or FUND for the fund market. The listener is then
                // primed with the symbol count through setNumber.
                MdsCnnChannel channel = resolveChannel(marketId, MdsCnnChannel.STS);
                MDSSimplePriceInfoReq messageQuoteSimpleReq = buildSimplePriceInfoReq(channel, isRealtime, "null", marketId, validSymbolList);
                if (listener != null) {
                    listener.setIsDestroy(false);
                    listener.setNumber(validSymbolList.size());
                }
                sendRequest(channel, marketId, messageQuoteSimpleReq, listener);
            }
            return;
        }
        // Local response with real 1, listing invalidSymbolList. Symbols are typed SOption, or
        // Token for VA markets, and only the last one carries isLast. When STS is unsupported and
        // no symbol was invalid, the quote list is empty.
        MdsQuotesResp resp = new MdsQuotesResp();
        resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        resp.setChannel(ServerChannel.MDS);
        resp.setReal(1);
        resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        List<MdsQuoteInfoResp> infoRespList = new ArrayList<>();
        for (int i = 0; i < invalidSymbolList.size(); i++) {
            String symbolCode = invalidSymbolList.get(i);
            MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
            quoteInfo.setQuoteType(MdsQuoteType.None);
            quoteInfo.setReal(1);
            quoteInfo.setMarketID(marketId.getCode());
            quoteInfo.setSymbol(symbolCode);
            quoteInfo.setIsLast(i == invalidSymbolList.size() - 1);
            quoteInfo.setSymbolType(SymbolType.SOption);
            if (marketId.isVAMarket()) {
                quoteInfo.setSymbolType(SymbolType.Token);
            }
            infoRespList.add(quoteInfo);
        }
        resp.setQuote(infoRespList);
        if (listener != null) {
            listener.notifySnapshotQuotes(resp);
        }
    }

    /**
     * Delayed variant: isRealtime is false, which on the default STS branch of
     * buildSimplePriceInfoReq selects SIMPLE_PRICE_DELAY.
     */
    @Override
    public void getSnapshotQuotes(MarketID marketId, List<String> symbolCodeList, MdsSnapshotCallback listener) {
        getSnapshotQuotes(marketId, symbolCodeList, false, listener);
    }

    /**
     * Chart snapshot with explicit dates. Only Time (to OneMinute) and FiveDay (to FifteenMinute)
     * are remapped; other codes pass through, and null becomes an empty period. Unlike the other
     * getSnapshotChart, there is no empty-chart shortcut and reqAbort is not set.
     */
    @Override
    public void getSnapshotChart(MarketID marketID, String symbolCode, String histPeriod, String startDate, String endDate, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        String period = histPeriod == null ? "" : histPeriod;
        if (isExternalIndices(marketID)) {
            List<String> indexCodeList = getIndexListBy(marketID, 0);
            if (msFactoryManager != null) {
                MdsMSManager msManager = msFactoryManager.getMSManager(getExternalIndicesProviderID(marketID));
                if (msManager != null && indexCodeList.contains(symbolCode)) {
                    msManager.getSnapshotChart(marketID, symbolCode, histPeriod, startDate, endDate, listener);
                    return;
                }
            }
        }
        if (ChartType.Time.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.OneMinute.getCode();
        } else if (ChartType.FiveDay.getCode().equalsIgnoreCase(histPeriod)) {
            period = ChartType.FifteenMinute.getCode();
        }
        MDSChartHistoryReq messageChartHistoryReq = new MDSChartHistoryReq();
        messageChartHistoryReq.setSubscribe("null");
        messageChartHistoryReq.setHistPeriod(period);
        // Empty start or end strings leave the field unset on the request instead of sending an
        // empty value.
        if (!Utils.isNullOrEmpty(startDate)) {
            messageChartHistoryReq.setStartTime(startDate);
        }
        if (!Utils.isNullOrEmpty(endDate)) {
            messageChartHistoryReq.setEndTime(endDate);
        }
        // VA markets with a one-minute period use the list form with the '-OneMinute' key. The
        // streaming-only check that buildChartHistoryReq applies is not made here.
        if (marketID.isVAMarket() && ChartType.OneMinute.getCode().equals(period)) {
            List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbolCode).concat("-OneMinute"));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbols);
            messageChartHistoryReq.setSymbols(symbolsList);
            messageChartHistoryReq.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        } else {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbolCode));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            messageChartHistoryReq.setSymbol(symbols);
            messageChartHistoryReq.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }
        if (listener != null) {
            listener.setParam(histPeriod);
        }
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, messageChartHistoryReq, listener);
    }

    /**
     * Share-holding snapshot for one symbol, keyed by buildShareHoldingReq as symbol, dash, type,
     * and sent on STS or the resolved channel.
     */
    @Override
    public void getShareHolding(MarketID marketId, String symbolCode, String type, MdsSnapshotCallback listener) {
        if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        ArrayList<String> symbolCodeList = new ArrayList<>();
        symbolCodeList.add(symbolCode);
        MDSShareHoldingReq mdsShareHoldingReq = buildShareHoldingReq(type, "null", marketId, symbolCodeList);
        sendRequest(resolveChannel(marketId, MdsCnnChannel.STS), marketId, mdsShareHoldingReq, listener);
    }

    /**
     * Always sent on Main, so VA and FUND markets are not rerouted.
     */
    @Override
    public void getWarrantBullBear(MarketID marketId, String symbolCode, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketId).name());
        MDSMsgWarrantBullBearReq api = new MDSMsgWarrantBullBearReq();
        api.setSymbol(symbols);
        api.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());
        sendRequest(MdsCnnChannel.Main, marketId, api, listener);
    }

    /**
     * News for given symbols. The category comes from configuration for the market code. If none
     * is configured, SZMK and MAMK use '02', USEX uses '03', and any other or null market uses
     * '01'. symbolCodeList is iterated without a null check, so it must be non-null.
     */
    @Override
    public void getNews(MarketID marketId, List<String> symbolCodeList, Date operationDate, MdsSnapshotCallback listener) {
        String category = getNewCategoryCodesBy(marketId == null ? "" : marketId.getCode());
        if (category == null) {
            if (marketId != null) {
                if (marketId == MarketID.SZMK || marketId == MarketID.MAMK) {
                    category = "02";
                } else if (marketId == MarketID.USEX) {
                    category = "03";
                } else {
                    category = "01";
                }
            } else {
                category = "01";
            }
        }
        List<MDSMsgSymbolsReq> symbolList = new ArrayList<>();
        for (String symbol : symbolCodeList) {
            MDSMsgSymbolsReq symbolCode = new MDSMsgSymbolsReq();
            symbolCode.setExchangeID(toMDSExchange(marketId).name());
            symbolCode.setKey(trimSymbol(marketId, symbol));
            symbolList.add(symbolCode);
        }
        // Sent on Main without the session ID, after setIsDestroy(false) on the listener.
        MDSMessageNewsReq messageNewsReq = new MDSMessageNewsReq();
        messageNewsReq.setIncludeSessionID(false);
        messageNewsReq.setReqAbort(!isMarketSupport(marketId));
        messageNewsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        messageNewsReq.setSubscribe("null");
        messageNewsReq.setCategory(category);
        messageNewsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        messageNewsReq.setCount(mvNewsCount);
        messageNewsReq.setDatetime(DateUtility.formatDate(operationDate, "yyyy-MM-dd HH:mm:ss"));
        messageNewsReq.setSymbols(symbolList);
        messageNewsReq.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null) {
            listener.setIsDestroy(false);
        }
        sendRequest(MdsCnnChannel.Main, marketId, messageNewsReq, listener);
    }

    /**
     * Market-wide news with the same category fallback. A market accepted by
     * checkIndexNewsOverride gets the single key ALL_KEY; otherwise no symbols are set. Unlike the
     * other news requests, this one keeps the default session ID setting and carries a request ID.
     */
    @Override
    public void getNews(MarketID marketId, Date operationDate, MdsSnapshotCallback listener) {
        String category = getNewCategoryCodesBy(marketId == null ? "" : marketId.getCode());
        if (category == null) {
            if (marketId != null) {
                if (marketId == MarketID.SZMK || marketId == MarketID.MAMK) {
                    category = "02";
                } else if (marketId == MarketID.USEX) {
                    category = "03";
                } else {
                    category = "01";
                }
            } else {
                category = "01";
            }
        }
        MDSMessageNewsReq messageNewsReq = new MDSMessageNewsReq();
        if (checkIndexNewsOverride(marketId)) {
            List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setExchangeID(toMDSExchange(marketId).name());
            symbols.setKey("ALL_KEY");
            symbolsList.add(symbols);
            messageNewsReq.setSymbols(symbolsList);
        }
        messageNewsReq.setReqAbort(!isMarketSupport(marketId));
        messageNewsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        messageNewsReq.setSubscribe("null");
        messageNewsReq.setCategory(category);
        messageNewsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        messageNewsReq.setCount(mvNewsCount);
        // The request ID is the listener's unique ID, or the next global sequence number when
        // there is no listener; logoutMds resets that sequence.
        messageNewsReq.setReqId(String.valueOf(listener != null ? listener.getUniqueID() : MDSUniqueID.getNextSequenceNumber()));
        messageNewsReq.setDatetime(DateUtility.formatDate(operationDate, "yyyy-MM-dd HH:mm:ss"));
        messageNewsReq.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null) {
            listener.setIsDestroy(false);
        }
        sendRequest(MdsCnnChannel.Main, marketId, messageNewsReq, listener);
    }

    /**
     * News by category enum. Configuration is looked up by the enum name; if absent, the enum's
     * own value is used. The three override categories instead send a comma-joined list of their
     * sub-category values. A null category falls back to '11'.
     */
    @Override
    public void getNews(MsgNewCategory category, MarketID marketID, List<String> symbols, Date operationDate, MdsSnapshotCallback listener) {
        String categoty = getNewCategoryCodesBy(category != null ? category.name() : "");
        if (categoty == null) {
            if (category != null) {
                categoty = category.getValue();
                if (category == MsgNewCategory.OverrideStockNewsFocus
                        || category == MsgNewCategory.OverrideStockNewsNotice
                        || category == MsgNewCategory.OverrideStockNewsReport) {
                    List<String> subNewCodeList = MsgSubNewCategory.getSubNewCategoryValueListBy(category);
                    if (subNewCodeList != null) {
                        StringBuilder newsCodes = new StringBuilder();
                        for (String newCode : subNewCodeList) {
                            newsCodes.append(newCode).append(",");
                        }
                        // Strips the trailing comma. Example: values x and y build 'x,y,' and
                        // leave 'x,y'. An empty list leaves '' as the category.
                        if (newsCodes.length() > 1) {
                            newsCodes.deleteCharAt(newsCodes.length() - 1);
                        }
                        categoty = newsCodes.toString();
                    }
                }
            } else {
                categoty = "11";
            }
        }
        List<MDSMsgSymbolsReq> symbolList = new ArrayList<>();
        if (symbols != null) {
            for (String symbol : symbols) {
                MDSMsgSymbolsReq symbolCode = new MDSMsgSymbolsReq();
                symbolCode.setExchangeID(toMDSExchange(marketID).name());
                symbolCode.setKey(trimSymbol(marketID, symbol));
                symbolList.add(symbolCode);
            }
        }
        MDSMessageNewsReq messageNewsReq = new MDSMessageNewsReq();
        messageNewsReq.setIncludeSessionID(false);
        messageNewsReq.setReqAbort(!isMarketSupport(marketID));
        messageNewsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        messageNewsReq.setSubscribe("null");
        messageNewsReq.setCategory(categoty);
        messageNewsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        messageNewsReq.setCount(mvNewsCount);
        messageNewsReq.setDatetime(DateUtility.formatDate(operationDate, "yyyy-MM-dd HH:mm:ss"));
        // Symbols are attached only when some were given.
        if (symbolList.size() > 0) {
            messageNewsReq.setSymbols(symbolList);
        }
        messageNewsReq.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null) {
            listener.setIsDestroy(false);
        }
        sendRequest(MdsCnnChannel.Main, marketID, messageNewsReq, listener);
    }

    /**
     * News for symbols across several markets in one request. Markets with empty lists, and
     * symbols of unsupported markets, are skipped. reqAbort is fixed at false, since the support
     * filter is applied per symbol instead. Sent on Main with HKEX as the nominal market.
     */
    @Override
    public void getNews(MsgNewCategory category, Map<MarketID, List<String>> symbolMap, Date operationDate, MdsSnapshotCallback listener) {
        String categoty = getNewCategoryCodesBy(category != null ? category.name() : "");
        if (categoty == null) {
            if (category != null) {
                categoty = category.getValue();
                if (category == MsgNewCategory.OverrideStockNewsFocus
                        || category == MsgNewCategory.OverrideStockNewsNotice
                        || category == MsgNewCategory.OverrideStockNewsReport) {
                    List<String> subNewCodeList = MsgSubNewCategory.getSubNewCategoryValueListBy(category);
                    if (subNewCodeList != null) {
                        StringBuilder newsCodes = new StringBuilder();
                        for (String newCode : subNewCodeList) {
                            newsCodes.append(newCode).append(",");
                        }
                        if (newsCodes.length() > 1) {
                            newsCodes.deleteCharAt(newsCodes.length() - 1);
                        }
                        categoty = newsCodes.toString();
                    }
                }
            } else {
                categoty = "11";
            }
        }
        List<MDSMsgSymbolsReq> symbolList = new ArrayList<>();
        if (symbolMap != null) {
            for (MarketID marketID : symbolMap.keySet()) {
                List<String> symbolCodeList = new ArrayList<>();
                if (Utils.isNullOrEmpty(symbolMap.get(marketID))) {
                    continue;
                }
                for (String symbol : symbolMap.get(marketID)) {
                    // isMarketSupport depends only on the market, so an unsupported market skips
                    // all of its symbols here.
                    if (!isMarketSupport(marketID)) {
                        continue;
                    }
                    MDSMsgSymbolsReq symbolCode = new MDSMsgSymbolsReq();
                    symbolCode.setExchangeID(toMDSExchange(marketID).name());
                    symbolCode.setKey(trimSymbol(marketID, symbol));
                    symbolList.add(symbolCode);
                }
            }
        }
        MDSMessageNewsReq messageNewsReq = new MDSMessageNewsReq();
        messageNewsReq.setIncludeSessionID(false);
        messageNewsReq.setReqAbort(false);
        messageNewsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        messageNewsReq.setSubscribe("null");
        messageNewsReq.setCategory(categoty);
        messageNewsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        messageNewsReq.setCount(mvNewsCount);
        messageNewsReq.setDatetime(DateUtility.formatDate(operationDate, "yyyy-MM-dd HH:mm:ss"));
        if (symbolList.size() > 0) {
            messageNewsReq.setSymbols(symbolList);
        }
        messageNewsReq.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null) {
            listener.setIsDestroy(false);
        }
        sendToMainChannel(MdsCnnChannel.Main, messageNewsReq, listener);
    }

    /**
     * Money flow snapshot, always on STS without resolveChannel, so VA and FUND markets are not
     * rerouted.
     */
    @Override
    public void getMoneyFlow(MarketID marketID, List<String> symbolCodeList, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        MDSMsgMoneyFlowReq messageMoneyFlowReq = new MDSMsgMoneyFlowReq();
        messageMoneyFlowReq.setSubscribe("null");
        List<MDSMsgSymbolsReq> symbolList = new ArrayList<>();
        for (String symbol : symbolCodeList) {
            MDSMsgSymbolsReq symbolCode = new MDSMsgSymbolsReq();
            symbolCode.setExchangeID(toMDSExchange(marketID).name());
            symbolCode.setKey(trimSymbol(marketID, symbol));
            symbolList.add(symbolCode);
        }
        messageMoneyFlowReq.setSymbols(symbolList);
        messageMoneyFlowReq.setMsgTypes(new String[]{MDSMsgType.MONEY_FLOW.name()});
        sendRequest(MdsCnnChannel.STS, marketID, messageMoneyFlowReq, listener);
    }

    /**
     * Market sentiment for the symbols, always on Main and without a subscribe value.
     */
    @Override
    public void getMarketSentiment(MarketID marketID, List<String> symbolCodeList, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        MDSMarketSentimentReq messageMarketSentimentReq = new MDSMarketSentimentReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String symbol : symbolCodeList) {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbol));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbols);
        }
        messageMarketSentimentReq.setSymbols(symbolsList);
        messageMarketSentimentReq.setMsgTypes(new String[]{MDSMsgType.MARKET_SENTIMENT.name()});
        sendRequest(MdsCnnChannel.Main, marketID, messageMarketSentimentReq, listener);
    }

    /**
     * No request is sent for open interest or Greek options in this manager.
     */
    @Override
    public void getOpenInterest(MarketID marketID, String type) {

    }

    @Override
    public void getGreekOptions(MarketID marketID, String symbolCode) {

    }

    /**
     * Dividend records go to Main, or to FUND for the FUND market when that connection exists.
     * Unlike resolveChannel, VA markets and KREX are not moved to CRYPTO.
     */
    @Override
    public void getDividendRecord(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSMsgDividendReq api = new MDSMsgDividendReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());
        MdsCnnChannel channel = MdsCnnChannel.Main;
        if (marketID == MarketID.FUND) {
            if (checkHaveConnectionBy(MdsCnnChannel.FUND)) {
                channel = MdsCnnChannel.FUND;
            }
        }
        sendRequest(channel, marketID, api, listener);
    }

    /**
     * Financial data with the same Main or FUND choice as getDividendRecord.
     */
    @Override
    public void getFinancialData(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSMsgFinancialReq api = new MDSMsgFinancialReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());
        MdsCnnChannel channel = MdsCnnChannel.Main;
        if (marketID == MarketID.FUND) {
            if (checkHaveConnectionBy(MdsCnnChannel.FUND)) {
                channel = MdsCnnChannel.FUND;
            }
        }
        sendRequest(channel, marketID, api, listener);
    }

    /**
     * Financial report, share change and company info requests all go to Main for every market.
     */
    @Override
    public void getFinancialReport(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSMsgFinancialReportReq api = new MDSMsgFinancialReportReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());
        sendRequest(MdsCnnChannel.Main, marketID, api, listener);
    }

    @Override
    public void getShareChange(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSMsgShareChangeReq api = new MDSMsgShareChangeReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());
        sendRequest(MdsCnnChannel.Main, marketID, api, listener);
    }

    @Override
    public void getCompanyInfo(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSMsgCompanyInfoReq api = new MDSMsgCompanyInfoReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());
        sendRequest(MdsCnnChannel.Main, marketID, api, listener);
    }

    /**
     * Security definition snapshot in the symbol-list form, on STS or the channel resolveChannel
     * picks.
     */
    @Override
    public void getSecurityDefinition(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        symbolsList.add(symbols);
        MDSSecurityDefinitionReq api = new MDSSecurityDefinitionReq();
        api.setSymbols(symbolsList);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_DEFINITION.name());
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, api, listener);
    }

    @Override
    public void getSecurityDocument(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSSecurityDocumentReq api = new MDSSecurityDocumentReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_DOCUMENT.name());
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, api, listener);
    }

    /**
     * As in buildShareHoldingReq, the exchange ID includes the symbol type, which getSymbolType
     * derives from the trimmed symbol.
     */
    @Override
    public void getSecurityExecutive(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID, symbolType).name());
        MDSSecurityExecutiveReq api = new MDSSecurityExecutiveReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.SECURITY_EXECUTIVE.name());
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STS), marketID, api, listener);
    }

    /**
     * Price alert list or alert log from Main. Any other action sends nothing, and the listener is
     * not called.
     */
    @Override
    public void getPriceAlerts(PriceAlertAction action, MdsSnapshotCallback listener) {
        if (action == PriceAlertAction.List) {
            MDSMsgPriceAlertListReq api = new MDSMsgPriceAlertListReq();
            api.setAction(action.name());
            api.setMsgType(MDSMsgType.PRICE_ALERT.name());
            sendToMainChannel(MdsCnnChannel.Main, api, listener);
        } else if (action == PriceAlertAction.AlertLog) {
            MDSMsgPriceAlertLogReq api = new MDSMsgPriceAlertLogReq();
            api.setAction(action.name());
            api.setMsgType(MDSMsgType.PRICE_ALERT.name());
            sendToMainChannel(MdsCnnChannel.Main, api, listener);
        }
    }

    /**
     * Currency rate snapshot, always on Main. The symbol is sent untrimmed as the key, unlike the
     * symbol requests above.
     */
    @Override
    public void getCurrencyRate(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setExchangeID(toMDSExchange(marketID).name());
        symbols.setKey(symbolCode);
        symbolsList.add(symbols);
        MDSMsgCurrencyRateReq api = new MDSMsgCurrencyRateReq();
        api.setSymbols(symbolsList);
        api.setSubscribe("null");
        api.setMsgTypes(new String[]{MDSMsgType.CURRENCY_RATE.name()});
        sendRequest(MdsCnnChannel.Main, marketID, api, listener);
    }

    /**
     * Adds or removes a price alert on Main; other actions send nothing. Add sets the alert type
     * and only those thresholds that are not null or empty, so an absent bound is left out of the
     * message. Remove carries just the symbol.
     */
    @Override
    public void amendPriceAlert(PriceAlertAction action, MarketID marketID, String symbolCode, String type, BigDecimal priceMax, BigDecimal priceMin, BigDecimal riseMax, BigDecimal fallMax, String marketName, String symbolName, String symbolID, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        if (action == PriceAlertAction.Add) {
            MDSMsgPriceAlertAddReq api = new MDSMsgPriceAlertAddReq();
            api.setAction(action.name());
            api.setSymbol(symbols);
            api.setMsgType(MDSMsgType.PRICE_ALERT.name());
            api.setType(type);
            if (!Utils.isNullOrEmpty(fallMax)) {
                api.setFallMax(fallMax);
            }
            if (!Utils.isNullOrEmpty(riseMax)) {
                api.setRiseMax(riseMax);
            }
            if (!Utils.isNullOrEmpty(priceMax)) {
                api.setPriceMax(priceMax);
            }
            if (!Utils.isNullOrEmpty(priceMin)) {
                api.setPriceMin(priceMin);
            }
            sendRequest(MdsCnnChannel.Main, marketID, api, listener);
        } else if (action == PriceAlertAction.Remove) {
            MDSMsgPriceAlertRemoveReq api = new MDSMsgPriceAlertRemoveReq();
            api.setAction(action.name());
            api.setSymbol(symbols);
            api.setMsgType(MDSMsgType.PRICE_ALERT.name());
            sendRequest(MdsCnnChannel.Main, marketID, api, listener);
        }
    }

    /**
     * Fetches one news item by ID on Main, without session ID or category.
     */
    @Override
    public void getNews(String newsId, MdsSnapshotCallback listener) {
        MDSMessageNewsReq messageNewsReq = new MDSMessageNewsReq();
        messageNewsReq.setIncludeSessionID(false);
        messageNewsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        messageNewsReq.setSubscribe("null");
        messageNewsReq.setID(newsId);
        messageNewsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        messageNewsReq.setMsgType(MDSMsgType.NEWS.name());
        sendToMainChannel(MdsCnnChannel.Main, messageNewsReq, listener);
    }

    /**
     * Fetches several news items by ID; an empty list sends nothing.
     */
    @Override
    public void getNews(List<String> ids, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(ids)) {
            return;
        }
        MDSMessageNewsReq messageNewsReq = new MDSMessageNewsReq();
        messageNewsReq.setIncludeSessionID(false);
        messageNewsReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        messageNewsReq.setSubscribe("null");
        messageNewsReq.setIDs(ids);
        messageNewsReq.setEntity(mvMarketDataInfo.getDataFeedClientID());
        messageNewsReq.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null) {
            listener.setIsDestroy(false);
        }
        sendToMainChannel(MdsCnnChannel.Main, messageNewsReq, listener);
    }

    /**
     * Trade distribution snapshot, always on STS.
     */
    @Override
    public void getTradeDistribution(MarketID marketID, List<String> symbolCodeList, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        MDSTradeDistributionReq messageTradeDistributionReq = new MDSTradeDistributionReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String symbol : symbolCodeList) {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbol));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbols);
        }
        messageTradeDistributionReq.setSymbols(symbolsList);
        messageTradeDistributionReq.setMsgTypes(new String[]{MDSMsgType.TRADE_DISTRIBUTION.name()});
        sendRequest(MdsCnnChannel.STS, marketID, messageTradeDistributionReq, listener);
    }

    /**
     * Quote meter request with no symbols, sent on STS through sendToMainChannel;
     * refreshQuoteMeter uses it.
     */
    @Override
    public void getQuoteMeter(MdsSnapshotCallback listener) {
        MDSMessageBaseReq messageQuoteMeterReq = new MDSMessageQuoteMeterReq();
        messageQuoteMeterReq.setMsgType(MDSMsgType.QUOTE_METER.name());
        sendToMainChannel(MdsCnnChannel.STS, messageQuoteMeterReq, listener);
    }

    /**
     * Trade log page for a symbol, with cont set to '20' and the caller's last trade ID, on STM or
     * the resolved channel. On STM it is subject to the login and streaming checks in sendRequest.
     */
    @Override
    public void getTradeTickerLog(MarketID marketID, String symbolCode, String lastTradeID, MdsSnapshotCallback listener) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSTradeTickerReq api = new MDSTradeTickerReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.TRADE_LOG.name());
        api.setCont("20");
        api.setLastID(lastTradeID);
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STM), marketID, api, listener);
    }

    /**
     * Streaming trade ticker for one symbol on STM or the resolved channel, with
     * mvMdsStreamTradeTickerListener as observer; no subscribe value is set here.
     */
    @Override
    public void startStreamTradeTicker(MarketID marketID, String symbolCode) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbolCode));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        MDSTradeTickerReq api = new MDSTradeTickerReq();
        api.setSymbol(symbols);
        api.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        api.setMsgType(MDSMsgType.TRADE_TICKER.name());
        sendRequest(resolveChannel(marketID, MdsCnnChannel.STM), marketID, api, mvMdsStreamTradeTickerListener);
    }

    /**
     * Detail industry rank snapshot, always on Main.
     */
    @Override
    public void getDetailIndustryRank(MarketID marketID, List<String> symbolCodeList, MdsSnapshotCallback listener) {
        if (Utils.isNullOrEmpty(symbolCodeList)) {
            return;
        }
        MDSDetailIndustryRankReq detailIndustryRankReq = new MDSDetailIndustryRankReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String symbol : symbolCodeList) {
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbol));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symbolsList.add(symbols);
        }
        detailIndustryRankReq.setSubscribe("null");
        detailIndustryRankReq.setSymbols(symbolsList);
        detailIndustryRankReq.setMsgTypes(new String[]{MDSMsgType.DETAIL_INDUSTRY_RANK.name()});
        sendRequest(MdsCnnChannel.Main, marketID, detailIndustryRankReq, listener);
    }

    /**
     * True only when every processor in the current pool reports init completed, or when the pool
     * returns a null or empty list. The first incomplete processor ends the check with false.
     */
    @Override
    public boolean isInitCompleted() {
        List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
        if (list != null) {
            for (IConnectionProcessor processor : list) {
                Logr.d(String.format("#####connection (%s) init completed(%s) ", processor.getName(), processor.isInitCompleted()));
                if (!processor.isInitCompleted()) return false; // 有一个通道没有收齐那个，既认为还在加载
            }
        }
        return true;
    }

    /**
     * Connection state is judged by the Main channel alone.
     */
    @Override
    public boolean isConnected() {
        return isConnected(MdsCnnChannel.Main);
    }

    /**
     * True as soon as any processor reports connect status 0, the connecting state used by
     * startConnect.
     */
    @Override
    public boolean isConnecting() {
        List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
        if (list != null) {
            for (IConnectionProcessor processor : list) {
                Logr.d(String.format("#####connection (%s) status(%s) ", processor.getName(), processor.getConnectStatus()));
                if (processor.getConnectStatus() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Login state is the Main processor's own. No pool, or no Main processor, counts as not logged
     * in.
     */
    @Override
    public boolean isLogin() {
        if (getCurrentCnnPool() == null) {
            return false;
        }
        IConnectionProcessor connectionProcessor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
        if (connectionProcessor != null) {
            return connectionProcessor.isLogin();
        } else {
            return false;
        }
    }

    /**
     * Combines the base class flag with every processor's state; one relogging processor is enough
     * for true.
     */
    @Override
    public boolean isReLogging() {
        boolean isReLogging = super.isReLogging();
        List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
        if (list != null) {
            for (IConnectionProcessor processor : list) {
                Logr.d(String.format("#####connection (%s) relogin(%s) ", processor.getName(), processor.isReLogging()));
                if (processor.isReLogging()) {
                    isReLogging = true;
                    break;
                }
            }
        }
        return isReLogging;
    }

    /**
     * Stops only processors that are currently connected and leaves the others alone.
     */
    @Override
    public void stopConnect() {
        if (getCurrentCnnPool() == null) {
            return;
        }
        List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
        if (list != null) {
            for (IConnectionProcessor processor : list) {
                if (processor.isConnected()) {
                    Logr.d(String.format("#####connection processor(%s) connected stop", processor.getName()));
                    processor.stopConnect();
                }
            }
        }
    }

    /**
     * Relogs Main only after a completed login and while Main is connected, whichever channel is
     * passed. The base class handler then runs in every case.
     */
    @Override
    public void doReLogon(MdsCnnChannel channel) {
        if (mvLoginMainCompleted
                && isConnected()) {
            if (getCurrentCnnPool() != null) {
                IConnectionProcessor connectionProcessor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
                if (connectionProcessor != null) {
                    connectionProcessor.reLogon();
                }
            }
        }
        super.doReLogon(channel);
    }

    /**
     * Ends the session in order: base logout, then the login fields and sequence numbers are
     * cleared. Next, each tracked subscription is switched to 'false' and sent as JSON to every
     * processor from getProcessors(true). The finally block logs out every processor even if a
     * step throws, and exceptions are only printed.
     */
    @Override
    public void logoutMds() {
        try {
            super.logoutMds();
            userId = "";
            password = "";
            loginType = "";
            accountType = "";
            accountKey = "";
            keepAlive = false;
            mvLoginMainCompleted = false;
            MDSUniqueID.resetSequenceID();
            if (getCurrentCnnPool() != null) {
                List<IConnectionProcessor> list = getCurrentCnnPool().getProcessors(true);
                Set<Entry<String, MDSMessageBaseReq>> set = subscribedRequests.entrySet();
                for (Entry<String, MDSMessageBaseReq> entry : set) {
                    MDSMessageBaseReq request = entry.getValue();
                    // The stored request object itself is changed to unsubscribe. The same message
                    // goes to each selected processor, not only to the channel it was first sent
                    // on.
                    request.setSubscribe("false");
                    if (list != null) {
                        Logr.d("###unSubscribe streaming when logout");
                        for (IConnectionProcessor connectionProcessor : list) {
                            connectionProcessor.sendMessage(request.toJsonString());
                        }
                    }
                }
            }
            // Cleared after the replay so the next session starts with no tracked subscriptions.
            // An exception before this point leaves the entries in place.
            subscribedRequests.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the replay, so unsubscribes are sent before the processors log out.
            if (getCurrentCnnPool() != null) {
                List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
                if (list != null) {
                    for (IConnectionProcessor connectionProcessor : list) {
                        connectionProcessor.logout();
                    }
                }
            }
        }
    }

}

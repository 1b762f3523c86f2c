/*
 * Declares the market data service facade. It covers connection and login state, snapshot requests
 * whose answers come back through an MdsSnapshotCallback, and stream subscriptions whose updates
 * have a listener setter for each data kind. Most snapshot methods return void and take a
 * callback, so a caller sees their result only through that callback. Stream methods pair a start
 * with a stop that takes the same arguments. Quote type and stock formatting are kept per
 * MarketID.
 */
package ttl.android.winvest.api.mds;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.TopRankType;

public interface IMdsServicesManager {
    /**
     * The quote type is looked up per market and pairs with setStockQuoteType below.
     */
    public StockQuoteType getStockQuoteType(MarketID mvMarketID);

    public void setStockQuoteType(MarketID mvMarketID, StockQuoteType mvStockType);

    /**
     * Takes one integer setting per market in a single map.
     */
    public void setStockFormatter(Map<MarketID, Integer> mvStockFormatter);

    // region base service
    public boolean isInitCompleted();

    public boolean isConnected();

    /**
     * Connection state can be asked overall or for one MdsCnnChannel.
     */
    public boolean isConnected(MdsCnnChannel mvCnnChannel);

    /**
     * Connecting is reported separately from connected, so a link in progress can be told from one
     * that is up.
     */
    public boolean isConnecting();

    public boolean isMarketSupport(MarketID mvMarketID);

    public boolean isLogin();

    /**
     * Login state, like connection state, can be asked overall or per channel.
     */
    public boolean isLogin(MdsCnnChannel mvCnnChannel);

    public void setMDSCommunicationListener(MDSCommunicationListener listener);

    public void clearSubscriber();

    /**
     * Subscribers can be cleared all at once or removed one at a time by transaction ID.
     */
    public void removeSubscriber(String mvTransId);

    public void startConnect();

    public void stopConnect();

    /**
     * The connection listener has the same MdsSnapshotCallback type used for snapshot answers.
     */
    public void setConnectionListener(MdsSnapshotCallback callback);

    public void setTradingSessionStatusListener(MdsTradingSessionStatusListener listener);

    public void setIsBackground(boolean isBackground);

    public void doKeepCnnAlive();

    /**
     * Trading session tracking is started and stopped per market.
     */
    public void startTradingSession(MarketID mvMarketID);

    public void stopTradingSession(MarketID mvMarketID);
    // endregion base service

    // region Snapshot
    public void createConnect(MdsSnapshotCallback callback);

    public void checkConnections();

    /**
     * The single-quote request takes a withDetail flag, while the list request has overloads with
     * and without it.
     */
    public void getSnapshotQuote(MarketID mvMarketID, String mvStockCode, boolean withDetail,
                                 MdsSnapshotCallback callback);

    public void getSnapshotQuotes(MarketID mvMarketID, List<String> mvStockCodes,
                                  MdsSnapshotCallback callback);

    public void getSnapshotQuotes(MarketID mvMarketID, List<String> mvStockCodes,
                                  boolean withDetail, MdsSnapshotCallback callback);

    public void getSnapshotIndex(MarketID mvMarketID, String mvStockCode,
                                 MdsSnapshotCallback callback);

    public void getSnapshotIndexs(MarketID mvMarketID, List<String> mvStockCodes,
                                  MdsSnapshotCallback callback);

    /**
     * This overload names no stock codes, only the market.
     */
    public void getSnapshotIndexs(MarketID mvMarketID, MdsSnapshotCallback callback);

    public void getSnapshotChart(MarketID mvMarketID, String mvStockCode, String mvChartID,
                                 MdsSnapshotCallback callback);

    /**
     * This chart overload adds from and to bounds as strings; the interface does not fix their
     * format.
     */
    public void getSnapshotChart(MarketID mvMarketID, String mvStockCode, String mvChartID,
                                 String mvFrom, String mvTo, MdsSnapshotCallback callback);

    public void getSnapshotTopRank(MarketID mvMarketID, ProductType mvProductType,
                                   TopRankType mvRankType, MdsSnapshotCallback callback);

    /**
     * Top rank requests take either one TopRankType or a list of them, for one product type.
     */
    public void getSnapshotTopRanks(MarketID mvMarketID, ProductType mvProductType,
                                    List<TopRankType> mvRankTypes, MdsSnapshotCallback callback);

    /**
     * Unlike the requests around it, this returns its list directly, chosen by an int type index,
     * instead of through a callback.
     */
    public List<String> getIndexListBy(MarketID mvMarketID, int typeIndex);

    public void getDividendRecord(MarketID mvMarketID, String mvStockCode,
                                  MdsSnapshotCallback callback);

    public void getFinancialData(MarketID mvMarketID, String mvStockCode,
                                 MdsSnapshotCallback callback);

    public void getFinancialReport(MarketID mvMarketID, String mvStockCode,
                                   MdsSnapshotCallback callback);

    public void getShareHolding(MarketID mvMarketID, String mvStockCode, String mvType,
                                MdsSnapshotCallback callback);

    public void getShareChange(MarketID mvMarketID, String mvStockCode,
                               MdsSnapshotCallback callback);

    public void getMoneyFlow(MarketID mvMarketID, List<String> mvStockCodes,
                             MdsSnapshotCallback callback);

    public void getMarketSentiment(MarketID mvMarketID, List<String> mvStockCodes,
                                   MdsSnapshotCallback callback);

    public void getTradeDistribution(MarketID mvMarketID, List<String> mvStockCodes,
                                     MdsSnapshotCallback callback);

    /**
     * The trade ticker log is keyed by a stock code plus a transaction ID string.
     */
    public void getTradeTickerLog(MarketID mvMarketID, String mvStockCode, String mvTransId,
                                  MdsSnapshotCallback callback);

    public void getDetailIndustryRank(MarketID mvMarketID, List<String> mvStockCodes,
                                      MdsSnapshotCallback callback);

    /**
     * getNews has six overloads: by market and date; by category, market and codes; by market and
     * codes; by category with a market-to-codes map; or by one or many message IDs.
     */
    public void getNews(MarketID mvMarketID, Date mvDate, MdsSnapshotCallback callback);

    public void getNews(MsgNewCategory mvCategory, MarketID mvMarketID, List<String> mvStockCodes,
                        Date mvDate, MdsSnapshotCallback callback);

    public void getNews(MarketID mvMarketID, List<String> mvStockCodes, Date mvDate,
                        MdsSnapshotCallback callback);

    public void getNews(MsgNewCategory mvCategory, Map<MarketID, List<String>> mvMapStockCodes,
                        Date mvDate, MdsSnapshotCallback callback);

    public void getNews(List<String> mvMessageIDs, MdsSnapshotCallback callback);

    public void getNews(String mvMessageID, MdsSnapshotCallback callback);

    public void getCurrencyRate(MarketID mvMarketID, String mvCurrency, MdsSnapshotCallback callback);

    /**
     * logonMds takes user credentials and an endpoint plus a shark mode flag, and reports through
     * the callback.
     */
    public void logonMds(String userId, String password, String appId, String host, String port,
                         boolean enableSharkMode, MdsSnapshotCallback callback);

    /**
     * The streaming logon takes an app ID and a token instead of user credentials.
     */
    public void logonStreaming(String appId, String token, String host, String port,
                               MdsSnapshotCallback callback);

    public void getProductList(MdsProductType mvProductType, MarketID mvMarketID, String currency,
                               MdsSnapshotCallback callback);

    public void getSecurityDocument(MarketID mvMarketID, String mvStockCode,
                                    MdsSnapshotCallback callback);

    public void getSecurityDefinition(MarketID mvMarketID, String mvStockCode,
                                      MdsSnapshotCallback callback);

    public void getSecurityExecutive(MarketID mvMarketID, String mvStockCode,
                                     MdsSnapshotCallback callback);

    public void getWarrantBullBear(MarketID mvMarketID, String mvStockCode,
                                      MdsSnapshotCallback callback);

    public void getCompanyInfo(MarketID mvMarketID, String mvStockCode,
                                      MdsSnapshotCallback callback);

    public void logoutMds();

    public void setAppVersion(String appVersion);

    public String getAppVersion();

    /**
     * The quote meter can be refreshed, fetched through a callback, or watched through its own
     * listener.
     */
    public void refreshQuoteMeter();

    public void getQuoteMeter(MdsSnapshotCallback callback);

    public void setQuoteMeterListener(MdsQuoteMeterListener listener);

    public void setLoginStatusListener(MdsSnapshotCallback callback);

    public boolean isReLogging();

    /**
     * The login-completed flag has an explicit setter and is declared separately from isLogin.
     */
    public void setLoginCompleted(boolean isLoginCompleted);

    public boolean isLoginCompleted();

    /**
     * The list of supported markets set here sits beside isMarketSupport, which answers for a
     * single market.
     */
    public void setSupportMarkets(List<MarketID> supportMarkets);

    public void getPriceAlerts(PriceAlertAction type, MdsSnapshotCallback callback);

    /**
     * Amending a price alert takes price bounds as BigDecimal values, and the change rate,
     * operator and method as strings; the outcome comes back through the callback.
     */
    public void amendPriceAlert(PriceAlertAction type, MarketID mvMarketID, String mvStockCode,
                                String mvPriceAlertID, BigDecimal price1, BigDecimal minBidPx,
                                BigDecimal price4, BigDecimal maxBidPx, String netChangeRate,
                                String conditionalOperator, String mvMethod,
                                MdsSnapshotCallback callback);

    /**
     * These two requests take no callback and return nothing, unlike the other snapshot methods.
     * The stream region declares listeners for both kinds.
     */
    public void getOpenInterest(MarketID mvMarketID, String mvstockCode);
    public void getGreekOptions(MarketID mvMarketID, String mvStockCode);
    // endregion Snapshot

    // region Stream
    public void setStreamIndexListener(MdsStreamIndexListener streamIndexListener);

    public void setStreamChartListener(MdsStreamChartListener streamChartListener);

    public void setStreamQuoteListener(MdsStreamQuoteListener streamQuoteListener);

    public void setStreamQuotesListener(MdsStreamQuotesListener streamQuotesListener);

    public void setStreamTopRankListener(MdsStreamTopRankListener streamTopRankListener);

    public void setStreamTradeTickerListener(MdsStreamTradeTickerListener streamTradeTickerListener);

    public void setStreamOpenInterestListener(MdsStreamOpenInterestListener streamOpenInterestListener);

    public void setStreamGreekOptionsListener(MdsStreamGreekOptionsListener streamGreekOptionsListener);

    public void setStreamBrokerQueueListener(MdsStreamBrokerQueueListener streamBrokerQueueListener);

    /**
     * Index streams can be started for a whole market, a list of codes, or one code; each has a
     * matching stop.
     */
    public void startStreamIndexs(MarketID mvMarketID);

    public void stopStreamIndexs(MarketID mvMarketID);

    public void startStreamIndexs(MarketID mvMarketID, List<String> mvStockCodes);

    public void stopStreamIndexs(MarketID mvMarketID, List<String> mvStockCodes);

    public void startStreamIndex(MarketID mvMarketID, String mvStockCode);

    public void stopStreamIndex(MarketID mvMarketID, String mvStockCode);

    /**
     * A chart stream is keyed by stock code and chart ID, and stopping it takes the same three
     * values.
     */
    public void startStreamChart(MarketID mvMarketID, String mvStockCode, String mvChartID);

    public void stopStreamChart(MarketID mvMarketID, String mvStockCode, String mvChartID);

    public void startStreamQuotes(MarketID mvMarketID, List<String> mvStockCodes);

    public void stopStreamQuotes(MarketID mvMarketID, List<String> mvStockCodes);

    public void startStreamQuote(MarketID mvMarketID, String mvStockCode, boolean withDetail);

    /**
     * Stopping takes the same withDetail flag that was used to start.
     */
    public void stopStreamQuote(MarketID mvMarketID, String mvStockCode, boolean withDetail);

    /**
     * A top rank stream covers one product type and a list of rank types; stopping it repeats
     * them.
     */
    public void startStreamTopRanks(MarketID mvMarketID, ProductType mvProductType,
                                    List<TopRankType> mvRankTypes);

    public void stopStreamTopRanks(MarketID mvMarketID, ProductType mvProductType,
                                   List<TopRankType> mvRankTypes);

    public void startStreamTradeTicker(MarketID mvMarketID, String mvStockCode);
    // endregion Stream
}

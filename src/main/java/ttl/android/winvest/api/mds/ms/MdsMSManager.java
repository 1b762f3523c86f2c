/*
 * Declares five public string prefixes and, on construction, passes MarketDataInfo to
 * MdsBaseManager and then registers HKEX, MAMK, SZMK and USEX as the supported markets. Apart from
 * isConnecting and isConnected, which both return false, every overridden method has an empty
 * body. No request is sent, and no MdsSnapshotCallback handed in is ever called back. Calling
 * createConnect, startConnect or a logon method first changes nothing later. Besides the market
 * list, the only state written is the inherited mvConnectionPools, which setConnectionPool
 * replaces.
 */
package ttl.android.winvest.api.mds.ms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsConnectionPool;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;

/**
 * MdsMSManager.java
 * Market data manager for the MS feed; the data operations are no-ops.
 */

public class MdsMSManager extends MdsBaseManager {
    /**************************************************
    *
    *
    * CONSTANT FIELDS
    *
    *
    ***************************************************/
    public static final String NDX_PREFIX  = "29.10."; //NASDAQ 100
    /**
     * SPX_PREFIX and DJI_PREFIX share the trailing ".10.!" and differ only in their first group,
     * so a match has to cover the whole string.
     */
    public static final String SPX_PREFIX  = "33.10.!"; //S&P 500
    public static final String DJI_PREFIX  = "30.10.!"; //Dow Jones (DJIA)
    /**
     * CCO_PREFIX begins with all of NDX_PREFIX, "29.10.", so a startsWith test against NDX_PREFIX
     * also matches a value that carries CCO_PREFIX; test the longer prefix first or compare
     * exactly.
     */
    public static final String CCO_PREFIX  = "29.10.@";
    public static final String SYMBOL_PREFIX = "126.1.";

    /**
     * super must run first, so the base manager is built from marketDataInfo before the market
     * list below is set on it.
     */
    public MdsMSManager(MarketDataInfo marketDataInfo){
        super(marketDataInfo);
        // A new list is built for each instance, so two managers never share one supported-market
        // list object.
        ArrayList<MarketID> marketList = new ArrayList<MarketID>();
        marketList.add(MarketID.HKEX);
        marketList.add(MarketID.MAMK);
        marketList.add(MarketID.SZMK);
        marketList.add(MarketID.USEX);
        // The list is handed over in insertion order: HKEX, MAMK, SZMK, then USEX.
        this.setSupportMarkets(marketList);
    }
    /**
     * No quote meter state exists in this class, so this returns without touching any field.
     */
    @Override
    public void refreshQuoteMeter() {

    }

    /**
     * snapshotCallback is not stored, so no later method in this class can reach it.
     */
    @Override
    public void createConnect(MdsSnapshotCallback snapshotCallback) {

    }

    /**
     * Does not alter what isConnecting or isConnected report.
     */
    @Override
    public void startConnect() {
    }

    /**
     * Returns false even after createConnect or startConnect, since neither sets any flag.
     */
    @Override
    public boolean isConnecting() {
        return false;
    }

    /**
     * Returns false on every call, so a caller that waits for a connection before streaming never
     * proceeds through this manager.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * The final callback is neither invoked nor kept, so a caller waiting on it gets no reply.
     */
    @Override
    public void getQuoteMeter(final MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getPriceAlerts(PriceAlertAction type, MdsSnapshotCallback snapshotCallback) {

    }

    /**
     * productType, marketID and orderBy are not read, and no list reaches snapshotCallback.
     */
    @Override
    public void getProductList(final MdsProductType productType, final MarketID marketID, final String orderBy, MdsSnapshotCallback snapshotCallback) {
    }
    /**
     * Like getOpenInterest, this takes no callback, so it has no way to return a result to the
     * caller.
     */
    @Override
    public void getGreekOptions(final MarketID marketID, final String userCode) {
    }

    @Override
    public void getOpenInterest(final MarketID marketID, final String userCode) {
    }

    /**
     * This period-only overload does not delegate to the fromDate/toDate overload, and neither
     * overload produces chart data.
     */
    @Override
    public void getSnapshotChart(final MarketID marketID, final String productCode, final String period, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getSnapshotChart(final MarketID marketID, final String productCode, final String period, final String fromDate, final String toDate, MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * The watchList flag is ignored, so watch-list and ordinary quote requests behave the same
     * here.
     */
    @Override
    public void getSnapshotQuote(final MarketID marketID, final String productCode, final boolean watchList, final MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getSnapshotQuotes(final MarketID marketID, final List<String> productCodeList, final MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * The three-argument getSnapshotQuotes does not forward to this watchList form; both return
     * without calling back.
     */
    @Override
    public void getSnapshotQuotes(final MarketID marketID, final List<String> productCodeList, final boolean watchList, final MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * The start and stop stream methods keep no subscription state, so stopping a stream that was
     * never started, or stopping it twice, has the same effect as a single stop.
     */
    @Override
    public void startStreamChart(final MarketID marketID, final String productCode, final String period) {
    }

    @Override
    public void startStreamQuote(final MarketID marketID, final String productCode, final boolean watchList) {
    }

    @Override
    public void startStreamQuotes(final MarketID marketID, final List<String> productCodeList) {
    }

    @Override
    public void stopStreamChart(final MarketID marketID, final String productCode, final String period) {
    }

    @Override
    public void stopStreamQuote(final MarketID marketID, final String productCode, final boolean watchList) {
    }

    @Override
    public void stopStreamQuotes(final MarketID marketID, final List<String> productCodeList) {
    }

    /**
     * startTradingSession and stopTradingSession record no session per market, so calling them in
     * any order leaves the manager unchanged.
     */
    @Override
    public void startTradingSession(final MarketID marketID) {
    }

    @Override
    public void stopTradingSession(final MarketID marketID) {
    }

    /**
     * None of the seven arguments is read; credentials are neither stored nor sent, and
     * isStreaming has no effect.
     */
    @Override
    public void logonMds(final String serviceUrl, final String username, final String password, final String merchantCode,
                         final String requestId, final boolean isStreaming, final MdsSnapshotCallback snapshotCallback) {

    }

    /**
     * Unlike logonMds, this takes a stream URL and merCode, but it ignores them just the same.
     */
    @Override
    public void logonStreaming(final String streamUrl, final String userId, final String password, final String merCode, final MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getCurrencyRate(final MarketID marketID, final String getCurrencyRate, final MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * This list overload and the market-only overload further down both return without calling
     * snapshotCallback.
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, List<String> productCodeList, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getSnapshotIndex(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void startStreamIndexs(MarketID marketID, List<String> productCodeList) {

    }

    @Override
    public void stopStreamIndexs(MarketID marketID, List<String> productCodeList) {

    }

    @Override
    public void startStreamIndex(MarketID marketID, String productCode) {

    }

    @Override
    public void stopStreamIndex(MarketID marketID, String productCode) {

    }

    @Override
    public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback snapshotCallback) {

    }

    /**
     * The market-only start and stop index-stream overloads ignore marketID, as the list and
     * single-code forms ignore theirs.
     */
    @Override
    public void startStreamIndexs(MarketID marketID) {

    }

    @Override
    public void stopStreamIndexs(MarketID marketID) {

    }

    /**
     * Single-rank and multi-rank top-rank snapshots, and their stream start and stop, all return
     * with no data.
     */
    @Override
    public void getSnapshotTopRank(MarketID marketID, ProductType productType, TopRankType topRankType, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void startStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> ranks) {
    }

    @Override
    public void stopStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> ranks) {
    }

    @Override
    public void startStreamTradeTicker(MarketID marketID, String productCode) {
    }

    @Override
    public void getSnapshotTopRanks(MarketID marketID, ProductType productType, List<TopRankType> rankTypes, MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * First of six getNews overloads, keyed by date, product list, category, news code, code list
     * or a market-to-products map; none of them calls snapshotCallback.
     */
    @Override
    public void getNews(MarketID marketID, Date fromDate, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getNews(MarketID marketID, List<String> productCodeList, Date fromDate, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getNews(MsgNewCategory msgNewCategory, MarketID marketID, List<String> productCodeList, Date fromDate, MdsSnapshotCallback snapshotCallback) {

    }
    @Override
    public void getNews(String newsCode, MdsSnapshotCallback snapshotCallback) {

    }
    @Override
    public void getNews(List<String> newsCodeList, MdsSnapshotCallback snapshotCallback) {

    }

    /**
     * Each map entry would pair a market with its product codes, but the map is not iterated.
     */
    @Override
    public void getNews(MsgNewCategory msgNewCategory, Map<MarketID, List<String>> marketList, Date fromDate, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getSecurityDefinition(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getSecurityDocument(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getTradeDistribution(MarketID marketID, List<String> productCodeList, MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * The company, ticker, dividend, industry, financial, warrant, money-flow, executive, share
     * and sentiment lookups share this shape, and none of them calls back.
     */
    @Override
    public void getCompanyInfo(MarketID marketID, final String productCode, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getTradeTickerLog(MarketID marketID, String productCode, String fromTime, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getDividendRecord(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getDetailIndustryRank(MarketID marketID, List<String> productCodeList, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getFinancialData(MarketID marketID, final String productCode, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getFinancialReport(MarketID marketID, final String productCode, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getWarrantBullBear(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getMoneyFlow(MarketID marketID, List<String> productCodeList, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getSecurityExecutive(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {

    }

    @Override
    public void getShareChange(MarketID marketID, String productCode, MdsSnapshotCallback snapshotCallback) {

    }
    @Override
    public void getShareHolding(MarketID marketID, String productCode, String date, MdsSnapshotCallback snapshotCallback) {
    }

    @Override
    public void getMarketSentiment(MarketID marketID, List<String> productCodeList, MdsSnapshotCallback snapshotCallback) {

    }

    /**
     * None of the twelve parameters, whether prices, time, condition or description, is read, so
     * no price alert is amended.
     */
    @Override
    public void amendPriceAlert(final PriceAlertAction action, final MarketID marketID, final String productCode, final String notifyId,
                                final BigDecimal price, final BigDecimal maxPrice, final BigDecimal minPrice,
                                final BigDecimal changePercent, final String fromTime, final String alertCondition,
                                final String description, final MdsSnapshotCallback snapshotCallback) {
    }

    /**
     * Stores the map reference itself, not a copy, so later puts by the caller are seen through
     * mvConnectionPools; a null argument replaces any earlier map with null.
     */
    public void setConnectionPool(ConcurrentHashMap<String, MdsConnectionPool> mConnectionPool) {
        mvConnectionPools = mConnectionPool;
    }
}

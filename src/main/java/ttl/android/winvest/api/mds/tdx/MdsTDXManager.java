/*
 * Answers quote, index and chart requests for stock symbols through the IMdsTDXServices client
 * held by WSLibrary, and sends every other case to the MdsSFNODeliverManager superclass. Each
 * stock request goes out with the market code "US" and an MdsTDXCallback. In onSuccess, parseJson
 * turns the JSON text into a TDX model, which is then copied into an Mds* UI model and passed to
 * the MdsSnapshotCallback. Empty input, missing services and mapping failures answer the callback
 * with an Error response. FUND and VA markets, and symbols that getSymbolType does not classify as
 * Stock, go through the inherited logic. Streaming for stock symbols is skipped, so those symbols
 * only change through snapshot calls.
 */
package ttl.android.winvest.api.mds.tdx;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.WSLibrary;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.tdx.model.TDXBidAskQueueItem;
import ttl.android.winvest.api.mds.tdx.model.TDXChartHistoryDataResp;
import ttl.android.winvest.api.mds.tdx.model.TDXChartHistoryResp;
import ttl.android.winvest.api.mds.tdx.model.TDXQuoteDetailsInfoResp;
import ttl.android.winvest.api.mds.tdx.model.TDXQuoteDetailsResp;
import ttl.android.winvest.api.mds.tdx.model.TDXSimpleQuoteInfoResp;
import ttl.android.winvest.api.mds.tdx.model.TDXSimpleQuoteResp;
import ttl.android.winvest.api.mds.ttl.MdsSFNODeliverManager;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

/**
 * Keeps no state of its own. It relies on getSymbolType, formatStockCode and updateQuoteTradeDate
 * from its superclass chain, so symbol classification and code formatting are decided there.
 */
public class MdsTDXManager extends MdsSFNODeliverManager {

    /**
     * Passes mdsInfo to the superclass unchanged, and all configuration lives there.
     */
    public MdsTDXManager(MarketDataInfo mdsInfo) {
        super(mdsInfo);
    }

    /**
     * Returns null when the text cannot be read as clazz. Callers dereference the result inside a
     * try whose catch logs and answers cb with an Error response.
     */
    private Object parseJson(String type, String result, Class clazz) {
        // Logs the raw payload before parsing, so a failed parse can still be matched to the text
        // that caused it.
        Logr.d("#####tdx get " + type + " json:" + result);
        Object response = null;
        // Uses the shared mapper from the MDSJsonManager singleton, so any mapper settings, such
        // as how unknown fields are handled, are set there and not here.
        ObjectMapper objMapper = MDSJsonManager.getInstance().getJsonMapper();
        try {
            // Any exception, such as malformed JSON or a field type mismatch, is printed and
            // swallowed, so the caller gets null instead of an exception.
            response = objMapper.readValue(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("#####tdx get json :" + e.getMessage());
        }
        return response;
    }

    /**
     * Turns a TDX chart type code from a response into a ChartType. Any code not listed, including
     * null, stays UnKnow; for example "4" gives Daily and "2" gives UnKnow.
     */
    private ChartType toChartType(String type) {
        ChartType chartType = ChartType.UnKnow;

        if ("7".equals(type)) {
            chartType = ChartType.OneMinute;
        } else if ("0".equals(type)) {
            chartType = ChartType.FiveMinute;
        } else if ("1".equals(type)) {
            chartType = ChartType.FifteenMinute;
        } else if ("3".equals(type)) {
            chartType = ChartType.OneHour;
        } else if ("4".equals(type)) {
            chartType = ChartType.Daily;
        } else if ("5".equals(type)) {
            chartType = ChartType.Weekly;
        } else if ("6".equals(type)) {
            chartType = ChartType.Monthly;
        } else if ("8".equals(type)) {
            chartType = ChartType.SpecialDaily;
        } else if ("9".equals(type)) {
            chartType = ChartType.Special5D;
        }
        return chartType;
    }

    /**
     * Does the reverse of toChartType for the request side, so toChartType(toChartCode(Weekly))
     * goes through "5" and returns Weekly. UnKnow, null or any unlisted type gives the empty
     * string.
     */
    private String toChartCode(ChartType type) {
        return ChartType.OneMinute == type ? "7" : ChartType.FiveMinute == type ? "0" : ChartType.FifteenMinute == type ? "1" : ChartType.OneHour == type ? "3" : ChartType.Daily == type ? "4" : ChartType.Weekly == type ? "5" : ChartType.Monthly == type ? "6" : ChartType.SpecialDaily == type ? "8" : ChartType.Special5D == type ? "9" : "";
    }

    /**
     * Looks the service up on each call instead of caching it. A null result means no TDX client
     * is available, and callers answer with an Error response.
     */
    public IMdsTDXServices getMdsServices() {
        return WSLibrary.getInstance().getMdsServices();
    }

    /**
     * Same as the four-argument overload with isLoadIndicator set to false.
     */
    @Override
    public void getSnapshotQuotes(MarketID market, List<String> symbols, MdsSnapshotCallback cb) {
        getSnapshotQuotes(market, symbols, false, cb);
    }

    /**
     * cb can be notified twice for one call: first, synchronously, with placeholder quotes for
     * non-stock symbols, then later with the TDX result for the stock symbols. isLoadIndicator
     * only reaches the superclass on the FUND or VA path; stock requests ignore it.
     */
    @Override
    public void getSnapshotQuotes(final MarketID market, List<String> symbols, final boolean isLoadIndicator, final MdsSnapshotCallback cb) {

        // A null or empty list gives a single Error response with real 0 and no quotes. This check
        // comes before the market checks, so even FUND and VA markets do not reach the superclass
        // with an empty list.
        if (Utils.isNullOrEmpty(symbols)) {
            Logr.d("#####tdx empty stocks for get quotes");

            MdsQuotesResp resp = new MdsQuotesResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            resp.setReal(0);
            resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

            if (cb != null) {
                cb.notifySnapshotQuotes(resp);
            }
            return;
        }

        // Needs market to be non-null, because any market other than FUND is dereferenced by
        // isVAMarket. FUND and VA symbols are not split, and the superclass handles the whole
        // list.
        if (market == MarketID.FUND || market.isVAMarket()) {
            super.getSnapshotQuotes(market, symbols, isLoadIndicator, cb);
            return;
        }

        // Splits the list by getSymbolType and keeps the input order within each group. A symbol
        // listed twice lands in its group twice.
        List<String> stocks = new ArrayList<String>();
        List<String> notStocks = new ArrayList<String>();
        for (String symbol : symbols) {
            if (this.getSymbolType(market, symbol) == SymbolType.Stock) {
                stocks.add(symbol);
            } else {
                notStocks.add(symbol);
            }
        }
        // Non-stock symbols get placeholder quotes built locally, with Success, real 1 and quote
        // type None. No server call is made, so the caller receives the symbols but no prices for
        // them.
        if (!Utils.isNullOrEmpty(notStocks)) {
            MdsQuotesResp quotesResp = new MdsQuotesResp();
            quotesResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            quotesResp.setChannel(ServerChannel.MDS);
            quotesResp.setReal(1);
            quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

            List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
            MdsQuoteInfoResp infoResp;
            String symbol;
            for (int i = 0; i < notStocks.size(); i++) {
                symbol = notStocks.get(i);
                infoResp = new MdsQuoteInfoResp();
                infoResp.setQuoteType(MdsQuoteType.None);
                infoResp.setReal(1);
                infoResp
                        .setMarketID(market.getCode());
                infoResp.setSymbol(symbol);
                // The last placeholder is flagged only when no stock request follows, because
                // otherwise the stock response carries the final flag. For [A(stock), B, C], both
                // B and C get false, and the last TDX item is marked last.
                infoResp.setIsLast(stocks.size() <= 0 && (i == notStocks.size() - 1));

                SymbolType symbolType = getSymbolType(market, symbol);
                infoResp.setSymbolType(symbolType);
                if (market.isVAMarket()) {
                    infoResp.setSymbolType(SymbolType.Token);
                }

                quoteList.add(infoResp);
            }
            quotesResp.setQuote(quoteList);

            if (cb != null) {
                cb.notifySnapshotQuotes(quotesResp);
            }
        }
        if (!Utils.isNullOrEmpty(stocks)) {
            if (getMdsServices() != null) {
                // The market argument is not sent. The request always uses "US", and the results
                // below are labelled USEX whatever market was passed in.
                getMdsServices().getSnapshotSimpleQuotes("US", stocks, new MdsTDXCallback() {
                    @Override
                    protected void onSuccess(String string) {
                        // When parsing fails, response is null and the getCode call below throws
                        // inside the try, so the caller gets the Error response from the catch.
                        TDXSimpleQuoteResp response = (TDXSimpleQuoteResp) parseJson("Simple", string, TDXSimpleQuoteResp.class);
                        try {

                            // Only code "0" counts as success. Any other code gives an Error
                            // response with an empty quote list.
                            ResponseStatus responseStatus = "0".equals(response.getCode()) ? ResponseStatus.Success : ResponseStatus.Error;

                            // Build result model
                            MdsQuotesResp quotesResp = new MdsQuotesResp();
                            quotesResp.setReturnCode(responseStatus.getResponseStatusValue());
                            quotesResp.setChannel(ServerChannel.MDS);
                            quotesResp.setReal(0);
                            quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                            // The quote list is set even on failure or when the server sends no
                            // items, so callers get an empty list rather than null.
                            List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
                            if (quotesResp.getResponseStatus() == ResponseStatus.Success) {
                                if (!Utils.isNullOrEmpty(response.getData().getSimpleQuoteList())) {
                                    List<TDXSimpleQuoteInfoResp> list = response.getData().getSimpleQuoteList();
                                    // count and max mark the last item. With three items, count
                                    // reaches 3 on the third, which makes it the only one with
                                    // isLast true.
                                    int count = 0, max = list.size();

                                    for (TDXSimpleQuoteInfoResp item : list) {
                                        count++;
                                        MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
                                        quoteInfo.setQuoteType(MdsQuoteType.SimplePrice);
                                        // real is 1 only when the item's quoteType is "2"; any
                                        // other value, including null, gives 0.
                                        quoteInfo.setReal("2".equals(item.getQuoteType()) ? 1 : 0);
                                        // The time stamp is the device time at which the response
                                        // was mapped. getSnapshotQuote instead uses the server's
                                        // hqdate and hqtime.
                                        quoteInfo.setLastUpdate(new Date());
                                        quoteInfo.setMarketID(MarketID.USEX.getCode());
                                        // The symbol is rebuilt from the server's stockCode with
                                        // USEX formatting, so it can differ from the requested
                                        // string, and callers should match on this value.
                                        quoteInfo.setSymbol(formatStockCode(item.getStockCode(), MarketID.USEX));
                                        quoteInfo.setDesc(Utils.trim(item.getStockName()));
                                        // The server sends one name, and its trimmed form fills
                                        // the description and all three language names.
                                        quoteInfo.setENName(Utils.trim(item.getStockName()));
                                        quoteInfo.setSCName(Utils.trim(item.getStockName()));
                                        quoteInfo.setTCName(Utils.trim(item.getStockName()));
                                        quoteInfo.setLastPrice(item.getNow());
                                        quoteInfo.setPrevClosePrice(item.getPreClose());
                                        quoteInfo.setSymbolType(SymbolType.Stock);

                                        boolean isLast = count == max;
                                        quoteInfo.setIsLast(isLast);
                                        quoteList.add(quoteInfo);
                                    }
                                }
                            }
                            quotesResp.setQuote(quoteList);

                            if (cb != null) {
                                cb.notifySnapshotQuotes(quotesResp);
                            }

                        } catch (Exception e) {
                            // Any exception, such as a null response or null data, gives a generic
                            // Error response that names no symbols, so the caller cannot tell
                            // which stocks failed.
                            Logr.d("#####tdx get simple quote extract Message:" + e.getMessage());
                            MdsQuotesResp errResp = new MdsQuotesResp();
                            errResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                            errResp.setChannel(ServerChannel.MDS);
                            errResp.setReal(0);
                            errResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                            if (cb != null) {
                                cb.notifySnapshotQuotes(errResp);
                            }
                        }
                    }
                });

            } else {
                // Without a TDX client the stock symbols get an Error response, while any
                // placeholders already sent stay delivered.
                Logr.d("#####tdx not services for get quotes");

                MdsQuotesResp resp = new MdsQuotesResp();
                resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                resp.setChannel(ServerChannel.MDS);
                resp.setReal(0);
                resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                if (cb != null) {
                    cb.notifySnapshotQuotes(resp);
                }
            }
        }
    }

    /**
     * Only symbols classified as Stock go to TDX, and every other type goes to the superclass
     * together with isLoadIndicator. The stock request ignores isLoadIndicator.
     */
    @Override
    public void getSnapshotQuote(final MarketID market, final String symbol, boolean isLoadIndicator, final MdsSnapshotCallback cb) {

        // An empty or null symbol gives an Error response whose quote still carries the requested
        // market and symbol, so the caller can tell which request failed. market must be non-null
        // here.
        if (Utils.isNullOrEmpty(symbol)) {
            Logr.d("#####tdx empty stock for get quote");
            MdsQuoteResp resp = new MdsQuoteResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

            MdsQuoteInfoResp infoResp = new MdsQuoteInfoResp();
            infoResp.setSymbolType(SymbolType.Stock);
            infoResp
                    .setMarketID(market.getCode());
            infoResp.setSymbol(symbol);
            resp.setQuote(infoResp);

            if (cb != null) {
                cb.notifySnapshotQuote(resp);
            }
            return;
        }

        SymbolType symbolType = this.getSymbolType(market, symbol);
        if (SymbolType.Stock == symbolType) {
            if (getMdsServices() != null) {
                getMdsServices().getSnapshotQuote("US", symbol, true, new MdsTDXCallback() {
                    @Override
                    protected void onSuccess(String resultString) {
                        TDXQuoteDetailsResp response = (TDXQuoteDetailsResp) parseJson("Quote", resultString, TDXQuoteDetailsResp.class);
                        try {
                            // Code "0" is the only success. On any other code, the quote sent back
                            // holds only the Snapshot quote type, with no symbol or prices.
                            ResponseStatus responseStatus = "0".equals(response.getCode()) ? ResponseStatus.Success : ResponseStatus.Error;
                            MdsQuoteResp quoteResp = new MdsQuoteResp();
                            quoteResp.setChannel(ServerChannel.MDS);
                            quoteResp.setReturnCode(responseStatus.getResponseStatusValue());
                            quoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                            MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
                            quoteInfo.setQuoteType(MdsQuoteType.Snapshot);
                            if (quoteResp.getResponseStatus() == ResponseStatus.Success) {
                                TDXQuoteDetailsInfoResp info = response.getData();
                                // Same rule as the simple quotes: quoteType "2" means real 1,
                                // anything else 0. The response and the quote both get this value.
                                int real = "2".equals(info.getQuoteType()) ? 1 : 0;
                                SymbolType.Stock.getValue3();

                                String now = info.getNow();
                                NBigDecimal decimal = Utils.parseBigDecimal(info.getNow());
                                // fall back to previous close when there is no current price
                                String value = BigDecimal.ZERO.compareTo(decimal) == 0 ? info.getPreClose() : now;
                                quoteResp.setReal(real);
                                quoteInfo.setRefreshLastUpdate(true);
                                // hqdate and hqtime are joined before parsing, so together they
                                // must form the 14 characters of yyyyMMddHHmmss. If hqdate is
                                // null, concat throws and the caller gets the Error response.
                                Date lastUpdate = DateUtility.strToDate(info.getHqdate().concat(info.getHqtime()), "yyyyMMddHHmmss");
                                quoteInfo.setLastUpdate(lastUpdate);
                                quoteInfo.setReal(real);
                                quoteInfo.setMarketID(MarketID.USEX.getCode());

                                // The trade date is recorded before the rest of the mapping, so it
                                // stays updated even when a later step throws and the caller gets
                                // an Error response.
                                updateQuoteTradeDate(quoteInfo.getMarketID(), lastUpdate);

                                // This local shadows the requested symbol only inside this block.
                                // The catch below still reports the symbol as requested, not as
                                // formatted.
                                String symbol = formatStockCode(info.getStockCode(), MarketID.USEX);

                                quoteInfo.setSymbol(symbol);
                                quoteInfo.setDesc(Utils.trim(info.getStockName()));
                                quoteInfo.setLotSize(info.getLotSize());

                                quoteInfo.setLastPrice(value);
                                quoteInfo.setLowestPrice(info.getMin());
                                quoteInfo.setHighestPrice(info.getMax());
                                quoteInfo.setOpenPrice(Utils.parseBigDecimal(info.getOpen()));

                                quoteInfo.setPrevClosePrice(info.getPreClose());
                                quoteInfo.setVolume(info.getVolume());
                                quoteInfo.setVolumeRate(Utils.parseBigDecimal(info.getLb()));

                                quoteInfo.setTurnover(info.getAmount());
                                quoteInfo.setTurnoverRate(Utils.parseBigDecimal(info.getHsl()));

                                // Both depth lists come from getBidList alone, because each TDX
                                // entry holds one buy level and one sell level. So the bid and ask
                                // lists always have the same length, and index i pairs the two
                                // sides of one level.
                                CopyOnWriteArrayList<MdsBidAskQueueResp> bidQueueList = new CopyOnWriteArrayList<MdsBidAskQueueResp>();
                                CopyOnWriteArrayList<MdsBidAskQueueResp> askQueueList = new CopyOnWriteArrayList<MdsBidAskQueueResp>();
                                if (!Utils.isNullOrEmpty(info.getBidList())) {
                                    MdsBidAskQueueResp bidQueueItem, askQueueItem;
                                    for (TDXBidAskQueueItem bqItem : info.getBidList()) {
                                        bidQueueItem = new MdsBidAskQueueResp();
                                        askQueueItem = new MdsBidAskQueueResp();
                                        bidQueueItem.setVolume(Utils.parseBigDecimal(bqItem.getBuyV()));
                                        bidQueueItem.setBrokerQueued(Utils.parseBigDecimal(bqItem.getBuySeatNum()));
                                        bidQueueItem.setPrice(Utils.parseBigDecimal(bqItem.getBuyP()));

                                        askQueueItem.setVolume(Utils.parseBigDecimal(bqItem.getSellV()));
                                        askQueueItem.setBrokerQueued(Utils.parseBigDecimal(bqItem.getSellSeatNum()));
                                        askQueueItem.setPrice(Utils.parseBigDecimal(bqItem.getSellP()));

                                        bidQueueList.add(bidQueueItem);
                                        askQueueList.add(askQueueItem);
                                    }
                                }
                                // The queues are set even when getBidList is null or empty, so
                                // callers get empty lists rather than null.
                                quoteInfo.setBidQueue(bidQueueList);
                                quoteInfo.setAskQueue(askQueueList);


                                quoteInfo.setSCName(Utils.trim(info.getStockName()));
                                quoteInfo.setTCName(Utils.trim(info.getStockName()));
                                quoteInfo.setENName(Utils.trim(info.getStockName()));
                                // openStatus "7" is the only value treated as Suspend; any other
                                // value, including null, means Trading.
                                quoteInfo.setTradeStatus("7".equals(info.getOpenStatus()) ? MarketTradeStatus.Suspend : MarketTradeStatus.Trading);

                                // The financial block is built only on success and copies fields
                                // as the server sends them. Only market capitalization and total
                                // capitalization are parsed into decimals here.
                                MdsFinancialDataInfoResp financialDataInfoResp = new MdsFinancialDataInfoResp();
                                financialDataInfoResp.setMarketCapitalization(Utils.parseBigDecimal(info.getZsz()));
                                financialDataInfoResp.setPeratio(info.getSyl());
                                financialDataInfoResp.setPbratio(info.getSjl());
                                financialDataInfoResp.setTotalCapitalization(Utils.parseBigDecimal(info.getZgb()));
                                financialDataInfoResp.setDividend(info.getMggx());

                                quoteInfo.setFinancialData(financialDataInfoResp);
                                quoteInfo.setSymbolType(SymbolType.Stock);
                            }
                            quoteResp.setQuote(quoteInfo);

                            if (cb != null) {
                                cb.notifySnapshotQuote(quoteResp);
                            }
                        } catch (Exception e) {
                            Logr.d("#####tdx get simple quote extract Message:" + e.getMessage());
                            // The error reply repeats the requested market and symbol, so a caller
                            // with several requests in flight can match the failure.
                            MdsQuoteResp errResp = new MdsQuoteResp();
                            errResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                            errResp.setChannel(ServerChannel.MDS);
                            errResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                            MdsQuoteInfoResp errInfo = new MdsQuoteInfoResp();
                            errInfo.setSymbolType(SymbolType.Stock);
                            errInfo.setMarketID(market.getCode());
                            errInfo.setSymbol(symbol);
                            errResp.setQuote(errInfo);
                            if (cb != null) {
                                cb.notifySnapshotQuote(errResp);
                            }
                        }
                    }
                });
            } else {
                // Without a TDX client, stock symbols get the same placeholder Error response as
                // an empty symbol. The request is not passed on to the superclass.
                MdsQuoteResp resp = new MdsQuoteResp();
                resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                resp.setChannel(ServerChannel.MDS);
                resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                MdsQuoteInfoResp infoResp = new MdsQuoteInfoResp();
                infoResp.setSymbolType(SymbolType.Stock);
                infoResp
                        .setMarketID(market.getCode());
                infoResp.setSymbol(symbol);
                resp.setQuote(infoResp);

                if (cb != null) {
                    cb.notifySnapshotQuote(resp);
                }
                Logr.d("###IMdsTDXServices is not implements yet");
            }
        } else {
            // Non-stock symbols keep the superclass behaviour, including isLoadIndicator.
            super.getSnapshotQuote(market, symbol, isLoadIndicator, cb);
        }
    }

    /**
     * Does not split the list by symbol type. Every index symbol is sent to TDX with "US", the
     * market argument is ignored, and results are labelled USEX.
     */
    @Override
    public void getSnapshotIndexs(MarketID market, List<String> indexSymbolList, final MdsSnapshotCallback cb) {
        if (Utils.isNullOrEmpty(indexSymbolList)) {
            Logr.d("#####tdx empty index");

            // Unlike the quote error responses, this one has no time stamp and no real flag.
            MdsIndexResp response = new MdsIndexResp();
            response.setChannel(ServerChannel.MDS);
            response.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            if (cb != null) {
                cb.notifySnapshotIndexs(response);
            }
            return;
        }

        if (getMdsServices() != null) {
            getMdsServices().getSnapshotSimpleQuotes("US", indexSymbolList, new MdsTDXCallback() {
                @Override
                protected void onSuccess(String string) {
                    TDXSimpleQuoteResp response = (TDXSimpleQuoteResp) parseJson("Index", string, TDXSimpleQuoteResp.class);
                    try {
                        ResponseStatus responseStatus = "0".equals(response.getCode()) ? ResponseStatus.Success : ResponseStatus.Error;

                        // Build result model
                        MdsIndexResp indexResp = new MdsIndexResp();
                        indexResp.setReturnCode(responseStatus.getResponseStatusValue());
                        indexResp.setChannel(ServerChannel.MDS);
                        indexResp.setReal(0);
                        indexResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                        List<MdsIndexInfoResp> indexList = new ArrayList<MdsIndexInfoResp>();
                        // setIndexes runs only after at least one item is mapped, so on failure or
                        // empty data the indexes are never set on the response.
                        if (indexResp.getResponseStatus() == ResponseStatus.Success) {
                            if (!Utils.isNullOrEmpty(response.getData().getSimpleQuoteList())) {
                                List<TDXSimpleQuoteInfoResp> list = response.getData().getSimpleQuoteList();
                                int count = 0, max = list.size();
                                for (TDXSimpleQuoteInfoResp item : list) {
                                    count++;
                                    MdsIndexInfoResp index = new MdsIndexInfoResp();
                                    // real is 1 only when quoteType is "2".
                                    index.setReal("2".equals(item.getQuoteType()) ? 1 : 0);
                                    index.setMarketID(MarketID.USEX
                                            .getCode());
                                    index.setSymbol(formatStockCode(item.getStockCode(), MarketID.USEX));

                                    index.setDesp(Utils.trim(item.getStockName()));
                                    index.setENName(Utils.trim(item.getStockName()));
                                    index.setSCName(Utils.trim(item.getStockName()));
                                    index.setTCName(Utils.trim(item.getStockName()));
                                    index.setLastFig(item.getNow());
                                    index.setPrevClosePrice(item.getPreClose());
                                    // With max items, only the item where count equals max is
                                    // flagged last, matching the quote list.
                                    index.setIsLast(count == max);
                                    indexList.add(index);
                                    indexResp.setIndexes(indexList);
                                }
                            }
                        }

                        if (cb != null) {
                            cb.notifySnapshotIndexs(indexResp);
                        }

                    } catch (Exception e) {
                        Logr.d("#####tdx get index extract Message:" + e.getMessage());
                        MdsIndexResp errResp = new MdsIndexResp();
                        errResp.setChannel(ServerChannel.MDS);
                        errResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                        if (cb != null) {
                            cb.notifySnapshotIndexs(errResp);
                        }
                    }
                }
            });
        } else {
            Logr.d("#####tdx not services for get index");
            MdsIndexResp response = new MdsIndexResp();
            response.setChannel(ServerChannel.MDS);
            response.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            if (cb != null) {
                cb.notifySnapshotIndexs(response);
            }
        }
    }

    /**
     * The chart always comes from TDX with "US", whatever the market or symbol type. The chartType
     * string becomes a ChartType first and then a TDX code, so an unrecognised string sends "".
     */
    @Override
    public void getSnapshotChart(MarketID market, final String symbol, String chartType, final MdsSnapshotCallback cb) {
        if (Utils.isNullOrEmpty(symbol)) {
            Logr.d("#####tdx empty stock for get chart");

            MdsQuoteChartResp chartResp = new MdsQuoteChartResp();
            chartResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            chartResp.setChannel(ServerChannel.MDS);
            // The requested chart type is attached even to an error reply, so the caller knows
            // which chart failed.
            ChartType type = ChartType.getChartType(chartType);
            chartResp.setChartType(type);
            if (cb != null) {
                cb.notifySnapshotChart(chartResp);
            }
            return;
        }

        if (getMdsServices() != null) {
            // Declared final so that the catch inside the callback can report the requested type.
            final ChartType type = ChartType.getChartType(chartType);
            getMdsServices().getSnapshotChart("US", symbol, toChartCode(type), new MdsTDXCallback() {
                @Override
                protected void onSuccess(String string) {
                    TDXChartHistoryResp response = (TDXChartHistoryResp) parseJson("Chart", string, TDXChartHistoryResp.class);
                    try {
                        ResponseStatus responseStatus = "0".equals(response.getCode()) ? ResponseStatus.Success : ResponseStatus.Error;
                        MdsQuoteChartResp chartResp = new MdsQuoteChartResp();
                        chartResp.setChannel(ServerChannel.MDS);
                        chartResp.setReturnCode(responseStatus.getResponseStatusValue());
                        if (chartResp.getResponseStatus() == ResponseStatus.Success) {
                            TDXChartHistoryDataResp dataResp = response.getData();
                            chartResp.setSymbol(formatStockCode(dataResp.getStockCode(), MarketID.USEX));
                            chartResp.setMarketID(MarketID.USEX);
                            // The chart type comes from the server's own code, not from the
                            // request, so a code that toChartType does not list shows up as
                            // UnKnow.
                            chartResp.setChartType(toChartType(dataResp.getType()));
                            // The points are written back to JSON and wrapped as {"data":[...]}.
                            // An empty array becomes "{\"data\":[]}" and is turned into null chart
                            // data. A null datas value writes "null" and keeps the string
                            // {"data":null}.
                            String record = MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(dataResp.getDatas());
                            record = "{\"data\":" + record + "}";
                            if (record.equals("{\"data\":[]}")) {
                                record = null;
                            }
                            chartResp.setChartData(record);
                        }

                        if (cb != null) {
                            cb.notifySnapshotChart(chartResp);
                        }
                    } catch (Exception e) {
                        // Any failure, including a null parse result or null data, gives an Error
                        // response that holds only the requested chart type.
                        Logr.d("#####tdx get chart history extract Message:" + e.getMessage());
                        MdsQuoteChartResp errResp = new MdsQuoteChartResp();
                        errResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                        errResp.setChannel(ServerChannel.MDS);
                        errResp.setChartType(type);
                        if (cb != null) {
                            cb.notifySnapshotChart(errResp);
                        }
                    }
                }
            });
        } else {
            // Without a TDX client the caller still gets the requested chart type, in the same way
            // as for an empty symbol.
            Logr.d("#####tdx not services for get chart");
            MdsQuoteChartResp chartResp = new MdsQuoteChartResp();
            chartResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            chartResp.setChannel(ServerChannel.MDS);
            ChartType type = ChartType.getChartType(chartType);
            chartResp.setChartType(type);
            if (cb != null) {
                cb.notifySnapshotChart(chartResp);
            }
        }
    }

    /**
     * Stock symbols return without subscribing and without telling the caller, so live prices for
     * them only arrive through new snapshot requests.
     */
    @Override
    public void startStreamQuote(MarketID market, String symbol, boolean isLoadIndicator) {
        SymbolType symbolType = this.getSymbolType(market, symbol);
        if (SymbolType.Stock == symbolType) {
            // not support stream tdx
            return;
        }
        super.startStreamQuote(market, symbol, isLoadIndicator);
    }

    @Override
    public void startStreamQuotes(MarketID market, List<String> symbols) {
        if (market == MarketID.FUND || market.isVAMarket()) {
            super.startStreamQuotes(market, symbols);
            return;
        }
        List<String> stocks = new ArrayList<String>();
        List<String> notStocks = new ArrayList<String>();
        for (String symbol : symbols) {
            if (this.getSymbolType(market, symbol) == SymbolType.Stock) {
                stocks.add(symbol);
            } else {
                notStocks.add(symbol);
            }
        }
        if (!Utils.isNullOrEmpty(notStocks)) {
            super.startStreamQuotes(market, notStocks);
        }
    }

    @Override
    public void stopStreamQuote(MarketID market, String symbol, boolean isLoadIndicator) {
        SymbolType symbolType = this.getSymbolType(market, symbol);
        if (SymbolType.Stock == symbolType) {
            // not support stream tdx
            return;
        }
        super.stopStreamQuote(market, symbol, isLoadIndicator);
    }

    @Override
    public void stopStreamQuotes(MarketID market, List<String> symbols) {
        if (market == MarketID.FUND || market.isVAMarket()) {
            super.stopStreamQuotes(market, symbols);
            return;
        }
        List<String> stocks = new ArrayList<String>();
        List<String> notStocks = new ArrayList<String>();
        for (String symbol : symbols) {
            if (this.getSymbolType(market, symbol) == SymbolType.Stock) {
                stocks.add(symbol);
            } else {
                notStocks.add(symbol);
            }
        }
        if (!Utils.isNullOrEmpty(notStocks)) {
            super.stopStreamQuotes(market, notStocks);
        }
    }

}

// Stand-in for the futures and options trading server (WVFNOServer on /wvfno/, and the same commands
// for stock options accounts on the StockOOP channel's WVSNOServer, /wvsno/), which answers
// in JSON: the series of stubs/server/data/futures.json (HSI futures, stock options), their market
// status, order entry with the server's checks, fee preview, modify, cancel, the order book, order
// history, transactions, positions and the cash balance of the client's futures (FNO) or stock
// options (SO) account in Store. A futures series moves with its market (its previous close times the
// market's instruments' last prices over their previous closes, in whole ticks); an option is worth
// its intrinsic value on its underlying's last price (Store.Instrument.last) plus its time value.
// An open order fills at the series' price once its price reaches it (a buy at or above, a sell at
// or below). The market-data stub streams each series' quote from the same prices (answer(): its
// definition, statistics, order book with the series' price as best bid and one tick above it as
// best ask, nominal price, simple quote, and its chart by period and span as MarketBook charts a
// stock's, its history at its previous close), and each market tick trades the series at its new
// price (trade()).
// A futures order needs the series' initial margin a contract free beside what positions
// and open orders hold; its fills move the account's net position (Store.Account.holdings, average
// price in costs) and a closed part's profit moves the cash. An option buy pays its premium (price
// times contract size) and needs the cash for it; an option is sold only out of the position held.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvf.model.resp.admin.WFClientLogoutRespCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFQuerySignedStockOptionsDocRespCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFMarketStatusRespCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFMultipleSeriesInfoRespCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesInfoModel;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesModel;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesSearchRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFCancelOrderRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFEnterOrderRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFHistoryOrderDetailInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFModifyOrderRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderBookRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderEnquiryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderFeeCalculatorRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFTransactionHistoryRespCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFAccountBalanceInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFBalanceDetailsInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFCashBalanceRespCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFOpenPositionSummaryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFPortfolioRespCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFPositionSummaryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFStockBalanceModel;

public final class FuturesPart implements Part {
    /** The fee a contract, in the series' currency. */
    static final BigDecimal FEE_PER_CONTRACT = new BigDecimal("10.00");
    static final String INVALID_SESSION = "0114";
    /** The share of the initial margin that a position must keep (maintenance margin). */
    private static final BigDecimal MAINTENANCE_RATE = new BigDecimal("0.8");

    /** A futures or option series, as futures.json lists it. */
    static final class Series {
        String market;
        String code;
        String name;
        String commodity;
        String commodityName;
        /** FUT or OPT. */
        String type;
        String contractMonth;
        String expiry;
        String currency;
        BigDecimal multiplier;
        BigDecimal tick;
        /** A futures contract's initial margin. */
        BigDecimal initialMargin;
        /** A futures series' previous close. */
        BigDecimal previousClose;
        /** A futures series' market (its instruments move it) or an option's underlying instrument code. */
        String underlying;
        /** An option's C or P, strike and time value. */
        String callPut;
        BigDecimal strike;
        BigDecimal timeValue;

        boolean isFuture() {
            return "FUT".equals(type);
        }

        String key() {
            return Store.key(market, code);
        }
    }

    static final class Order {
        String orderID;
        Store.Account account;
        Series series;
        /** B or S. */
        String side;
        String orderType;
        BigDecimal price;
        long qty;
        long filledQty;
        BigDecimal fillPrice;
        String status = OrderPart.OPEN;
        String inputTime;
        String tradeTime;

        boolean isBuy() {
            return "B".equals(side);
        }

        long outstanding() {
            return OrderPart.OPEN.equals(status) ? qty - filledQty : 0;
        }
    }

    private static final class Data {
        List<Series> series = new ArrayList<>();
    }

    final List<Series> series = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("futures.json"), StandardCharsets.UTF_8)) {
            series.addAll(new Gson().fromJson(in, Data.class).series);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String channel : new String[] { "/wvfno/", "/wvsno/" }) {
            String product = channel.equals("/wvfno/") ? "FNO" : "SO";
            routes.on(channel + "logout", this::logout);
            routes.on(channel + "multipleSeriesInfo", ex -> seriesInfo(ex));
            routes.on(channel + "seriesProduct", ex -> search(ex, product));
            routes.on(channel + "marketStatusEnquiry", ex -> Exchange.json(CTypes.make(WFMarketStatusRespCType.class,
                    "returnCode", "0000", "marketStatus", "O", "isTPlus1", "N")));
            routes.on(channel + "enterOrder", ex -> enterOrder(ex, product));
            routes.on(channel + "orderFeeCalculator", ex -> preview(ex, product));
            routes.on(channel + "modifyOrder", ex -> modifyOrder(ex, product));
            routes.on(channel + "cancelOrder", ex -> cancelOrder(ex, product));
            routes.on(channel + "orderEnquiry", ex -> orderBook(ex, product, true));
            routes.on(channel + "orderHistoryEnquiry", ex -> orderBook(ex, product, false));
            routes.on(channel + "transactionHistory", ex -> transactions(ex, product));
            routes.on(channel + "getClientPortfolio", ex -> portfolio(ex, product));
            routes.on(channel + "queryClientCashBalance", ex -> cashBalance(ex, product));
            routes.on(channel + "querySignedStockOptionsDocument", this::signedDocument);
        }
        // the day opens at the market's first tick, which MarketDataPart has made
        trade();
    }

    /** The caller's account of the product that the channel serves, or null when the session has ended. */
    private Store.Account account(JsonNode request, String product) {
        Store.Client client = store.session(request.path("sessionID").asText(null));
        if (client == null) {
            return null;
        }
        Store.Account found = null;
        for (Store.Account account : client.accounts) {
            if (product.equals(account.productID) && (found == null || account.tradingAccSeq.equals(request.path("tradingAccSeq").asText()))) {
                found = account;
            }
        }
        return found;
    }

    /** Ends the session, as the trading server's logout does. */
    private MockResponse logout(Exchange exchange) throws Exception {
        String sessionID = exchange.readJson(JsonNode.class).path("sessionID").asText("");
        Store.Client client = store.sessions.remove(sessionID);
        return Exchange.json(CTypes.make(WFClientLogoutRespCType.class, "returnCode", "0000", "isSuccess", client != null ? "Y" : "N"));
    }

    /** Whether the client has signed the stock options documents: a client with a stock options account has. */
    private MockResponse signedDocument(Exchange exchange) throws Exception {
        Store.Client client = store.session(exchange.readJson(JsonNode.class).path("sessionID").asText(null));
        boolean signed = client != null && client.accounts.stream().anyMatch(account -> "SO".equals(account.productID));
        return Exchange.json(CTypes.make(WFQuerySignedStockOptionsDocRespCType.class, "returnCode", "0000", "isSigned", signed ? "Y" : "N"));
    }

    Series series(String market, String code) {
        for (Series candidate : series) {
            if (candidate.code.equals(code) && (market == null || market.isEmpty() || candidate.market.equals(market))) {
                return candidate;
            }
        }
        return null;
    }

    /** The price now of the series with the market and code, as its quote shows it and its orders fill. */
    public BigDecimal price(String market, String code) {
        return price(series(market, code));
    }

    /** The series' price now: a futures series moves with its market's instruments, an option with its underlying. */
    BigDecimal price(Series series) {
        if (series.isFuture()) {
            BigDecimal last = BigDecimal.ZERO;
            BigDecimal close = BigDecimal.ZERO;
            for (Store.Instrument instrument : store.instruments) {
                if (instrument.market.equals(series.underlying)) {
                    last = last.add(instrument.last);
                    close = close.add(instrument.previousClose);
                }
            }
            BigDecimal ticks = series.previousClose.multiply(last).divide(close.multiply(series.tick), 0, RoundingMode.HALF_UP);
            return ticks.multiply(series.tick);
        }
        return optionValue(series, store.instrument("HKEX", series.underlying).last);
    }

    /** An option's intrinsic value at the underlying's price plus its time value. */
    private static BigDecimal optionValue(Series series, BigDecimal underlying) {
        BigDecimal intrinsic = "C".equals(series.callPut) ? underlying.subtract(series.strike) : series.strike.subtract(underlying);
        return intrinsic.max(BigDecimal.ZERO).add(series.timeValue).setScale(2, RoundingMode.HALF_UP);
    }

    /** The series' previous close: a futures series' from the data file, an option's value at its underlying's previous close. */
    private BigDecimal previousClose(Series series) {
        return series.isFuture() ? series.previousClose : optionValue(series, store.instrument("HKEX", series.underlying).previousClose);
    }

    /**
     * The day of each series on the market-data stub (MarketBook's, with no spread: its history
     * stands at its previous close, as an index's does): open, high, low, contracts traded and
     * its trades, which chart its day.
     */
    private final Map<Series, MarketBook.Day> days = new ConcurrentHashMap<>();
    private int trades;

    /** One market tick: each series trades (1 + (n + i) mod 5) contracts at its price now. */
    synchronized void trade() {
        for (int i = 0; i < series.size(); i++) {
            Series traded = series.get(i);
            BigDecimal price = price(traded);
            MarketBook.Day day = days.computeIfAbsent(traded, s -> new MarketBook.Day(s.code, s.name, previousClose(s), BigDecimal.ZERO, 1, 0));
            long qty = 1 + (trades + i) % 5;
            day.open = day.open == null ? price : day.open;
            day.high = day.high == null ? price : day.high.max(price);
            day.low = day.low == null ? price : day.low.min(price);
            day.last = price;
            day.volume += qty;
            day.turnover = day.turnover.add(price.multiply(BigDecimal.valueOf(qty)).multiply(traded.multiplier));
            day.trades.add(new MarketBook.Trade(day.trades.size() + 1, System.currentTimeMillis(), price, qty, ""));
        }
        trades++;
    }

    /** The day of the series with the market and code on the market-data stub. */
    public MarketBook.Day day(String market, String code) {
        return days.get(series(market, code));
    }

    /**
     * The market-data stub's answer of one message type for a series (exchange XHKF: HKFE, XHKO or
     * the stock channel's HK: HKEX's stock options), or null when the series or the type is unknown.
     */
    synchronized ObjectNode answer(ObjectNode answer, String code, String exchangeID) {
        Series found = series("XHKF".equals(exchangeID) ? "HKFE" : "HKEX", code);
        MarketBook.Day day = found == null ? null : days.get(found);
        if (day == null) {
            return null;
        }
        BigDecimal price = price(found);
        answer.put("rtnCode", "0").put("exchangeID", exchangeID);
        switch (answer.path("msgType").asText()) {
            case "SECURITY_DEFINITION":
                answer.put("securityCode", found.code).put("securityShortName", found.name).put("securityNameGB", found.name)
                        .put("securityNameGCCS", found.name).put("previousClosingPrice", previousClose(found).toPlainString())
                        .put("lotSize", "1").put("currencyCode", found.currency).put("contractSize", found.multiplier.toPlainString())
                        .put("instrumentType", found.isFuture() ? "Futures" : "Options").putObject("seriesDetail")
                        .put("market", found.market).put("commodity", found.commodity).put("expirationDate", found.expiry)
                        .put("strikePrice", found.strike == null ? "" : found.strike.toPlainString())
                        .putObject("commodityDetail").put("commodityCode", found.commodity).put("commodityName", found.commodityName)
                        .put("settlementCurrency", found.currency);
                return answer;
            case "STATISTICS":
                return answer.put("code", found.code).put("last", price.toPlainString()).put("open", day.open.toPlainString())
                        .put("high", day.high.toPlainString()).put("low", day.low.toPlainString()).put("volume", String.valueOf(day.volume))
                        .put("turnover", day.turnover.toPlainString());
            case "NOMINAL_PRICE":
                return answer.put("securityCode", found.code).put("nominalPrice", price.toPlainString());
            case "SECURITY_STATUS":
                return answer.put("securityCode", found.code).put("securityTradingStatus", "T");
            case "AGGREGATE_ORDER_BOOK":
                ArrayNode bids = answer.put("code", found.code).putArray("bids");
                ArrayNode asks = answer.putArray("asks");
                for (int k = 0; k < 5; k++) {
                    level(bids.addObject(), price.subtract(found.tick.multiply(BigDecimal.valueOf(k))), k);
                    level(asks.addObject(), price.add(found.tick.multiply(BigDecimal.valueOf(k + 1))), k);
                }
                return answer;
            case "BEST_BID_ASK":
                answer.put("code", found.code);
                level(answer.putObject("bestBid"), price, 0);
                level(answer.putObject("bestAsk"), price.add(found.tick), 0);
                return answer;
            case "SIMPLE_PRICE_INFO":
                answer.put("code", found.code).put("time", String.valueOf(day.trades.get(day.trades.size() - 1).time)).put("real", "1")
                        .put("name", found.name).put("tcName", found.name).put("scName", found.name).put("last", price.toPlainString())
                        .put("prev", day.previousClose.toPlainString()).put("status", "N").put("turnover", day.turnover.toPlainString());
                level(answer.putObject("bestBid"), price, 0);
                level(answer.putObject("bestAsk"), price.add(found.tick), 0);
                return answer;
            case "HISTORICAL_DATA":
                return StubServers.part(MarketDataPart.class).chart(answer, day, exchangeID);
            default:
                return null;
        }
    }

    /** A queue level k from the best: price, 10 (k + 1) contracts in k + 1 orders. */
    private static void level(ObjectNode level, BigDecimal price, int k) {
        level.put("price", price.toPlainString()).put("qty", String.valueOf(10 * (k + 1))).put("orders", String.valueOf(k + 1));
    }

    private MockResponse seriesInfo(Exchange exchange) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        List<WFSeriesInfoModel> rows = new ArrayList<>();
        for (JsonNode code : request.path("seriesID")) {
            Series found = series(request.path("marketID").asText(), code.asText());
            if (found != null) {
                rows.add(CTypes.make(WFSeriesInfoModel.class, "seriesID", found.code, "seriesName", found.name,
                        "commodityName", found.commodityName, "contractMonth", found.contractMonth, "currencyID", found.currency,
                        "closingPrice", price(found), "expirationDate", found.expiry, "strikePrice", found.strike,
                        "priceDecimal", found.tick.scale(), "tradeType", found.isFuture() ? "FUT" : "OOP"));
            }
        }
        return Exchange.json(CTypes.make(WFMultipleSeriesInfoRespCType.class, "returnCode", "0000", "series", rows));
    }

    /**
     * The series search of the channel's series (futures on the futures channel, options on the
     * stock options one), by the item asked for: the product types, a type's commodities (BID the
     * type; value "market|commodity"), a commodity's contract months (BID its value), or a month's
     * strikes with their call and put.
     */
    private MockResponse search(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        String item = request.path("item").asText();
        String commodity = request.path("BID").asText();
        String month = request.path("MID").asText();
        List<WFSeriesModel> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Series> listed = new ArrayList<>(series);
        if (item.equals("strike")) {
            // a month's strikes from the lowest, as an options table lists them
            listed.sort((a, b) -> a.strike == null || b.strike == null ? 0 : a.strike.compareTo(b.strike));
        }
        for (Series found : listed) {
            String type = found.isFuture() ? "FUT" : "OOP";
            String values = found.market + "|" + found.commodity;
            if (found.isFuture() != product.equals("FNO") || (!commodity.isEmpty() && !commodity.equals(item.equals("instrument") ? type : values))
                    || (!month.isEmpty() && !month.equals(found.contractMonth))) {
                continue;
            }
            String key = item.equals("product") ? type : item.equals("instrument") ? values : item.equals("month") ? found.contractMonth
                    : found.strike == null ? found.code : found.strike.toPlainString();
            if (seen.contains(key)) {
                WFSeriesModel strike = rows.get(seen.indexOf(key));
                CTypes.put(strike, "C".equals(found.callPut) ? "call" : "put", found.code);
                continue;
            }
            seen.add(key);
            if (item.equals("product")) {
                rows.add(CTypes.make(WFSeriesModel.class, "name", type, "value", type));
            } else if (item.equals("instrument")) {
                rows.add(CTypes.make(WFSeriesModel.class, "name", found.commodityName, "value", values, "underlying", found.underlying));
            } else if (item.equals("month")) {
                rows.add(CTypes.make(WFSeriesModel.class, "name", found.contractMonth, "value", found.contractMonth, "type", type,
                        "seriesID", found.isFuture() ? found.code : null, "marketID", found.market, "priceDecimal", found.tick.scale()));
            } else {
                rows.add(CTypes.make(WFSeriesModel.class, "name", key, "value", key, "marketID", found.market, "priceDecimal", found.tick.scale(),
                        "C".equals(found.callPut) ? "call" : "put", found.code));
            }
        }
        String list = item.equals("product") ? "product" : item.equals("instrument") ? "instrument" : item.equals("month") ? "month" : "strikePrice";
        return Exchange.json(CTypes.make(WFSeriesSearchRespCType.class, "returnCode", "0000", list, rows));
    }

    private static MockResponse error(Class<?> type, String code, String message) throws Exception {
        return Exchange.json(CTypes.make(type, "returnCode", INVALID_SESSION.equals(code) ? code : "0100", "errorCode", code,
                "errorMessage", message));
    }

    private synchronized MockResponse enterOrder(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFEnterOrderRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        JsonNode info = request.path("orderInfo");
        Order order = new Order();
        order.account = account;
        order.series = series(info.path("marketId").asText(), info.path("seriesId").asText());
        order.side = info.path("bs").asText();
        order.orderType = info.path("orderType").asText();
        order.price = OrderPart.number(request.path("price").asText());
        order.qty = OrderPart.number(request.path("qty").asText()).longValue();
        String problem = order.series == null ? "Unknown series " + info.path("seriesId").asText() : check(order, order.price, order.qty);
        if (problem != null) {
            return error(WFEnterOrderRespCType.class, "ORDER", problem);
        }
        order.orderID = String.valueOf(orders.size() + 1);
        order.inputTime = String.valueOf(System.currentTimeMillis());
        orders.add(order);
        match();
        return Exchange.json(CTypes.make(WFEnterOrderRespCType.class, "returnCode", "0000", "success", "Y",
                "orderId", order.orderID, "orderGroupId", order.orderID));
    }

    private synchronized MockResponse preview(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        if (account(request, product) == null) {
            return error(WFOrderFeeCalculatorRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        Series found = series(request.path("marketId").asText(), request.path("seriesId").asText());
        if (found == null) {
            return error(WFOrderFeeCalculatorRespCType.class, "SERIES", "Unknown series " + request.path("seriesId").asText());
        }
        BigDecimal qty = OrderPart.number(request.path("qty").asText());
        BigDecimal gross = OrderPart.number(request.path("price").asText()).multiply(qty).multiply(found.multiplier);
        BigDecimal fee = FEE_PER_CONTRACT.multiply(qty);
        boolean buy = "B".equals(request.path("bs").asText());
        return Exchange.json(CTypes.make(WFOrderFeeCalculatorRespCType.class, "returnCode", "0000", "grossAmount", gross,
                "commission", fee, "fee", fee, "feeAmt", fee, "premium", found.isFuture() ? null : gross,
                "netAmt", found.isFuture() || buy ? gross.add(fee) : gross.subtract(fee)));
    }

    private synchronized MockResponse modifyOrder(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFModifyOrderRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        match();
        Order order = find(account, request.path("orderInfo"));
        if (order == null || !OrderPart.OPEN.equals(order.status)) {
            return error(WFModifyOrderRespCType.class, "ORDER", order == null ? "Unknown order" : "Order " + order.orderID + " is no longer open");
        }
        String newPrice = request.path("price").asText();
        String newQty = request.path("qty").asText();
        BigDecimal price = newPrice.isEmpty() ? order.price : OrderPart.number(newPrice);
        long qty = newQty.isEmpty() ? order.qty : OrderPart.number(newQty).longValue();
        String problem = qty <= order.filledQty ? "The new quantity must be above the filled quantity" : check(order, price, qty);
        if (problem != null) {
            return error(WFModifyOrderRespCType.class, "ORDER", problem);
        }
        order.price = price;
        order.qty = qty;
        match();
        return Exchange.json(CTypes.make(WFModifyOrderRespCType.class, "returnCode", "0000", "success", "Y",
                "orderId", order.orderID, "orderGroupId", order.orderID));
    }

    private synchronized MockResponse cancelOrder(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFCancelOrderRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        match();
        Order order = find(account, request.path("orderInfo"));
        if (order == null || !OrderPart.OPEN.equals(order.status)) {
            return error(WFCancelOrderRespCType.class, "ORDER", order == null ? "Unknown order" : "Order " + order.orderID + " is no longer open");
        }
        order.status = OrderPart.CANCELLED;
        return Exchange.json(CTypes.make(WFCancelOrderRespCType.class, "returnCode", "0000", "success", "Y", "orderId", order.orderID));
    }

    /** The account's orders: open and done (the order book), or done only (the order history). */
    private synchronized MockResponse orderBook(Exchange exchange, String product, boolean open) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFOrderBookRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        match();
        String seriesID = request.path("seriesID").asText();
        List<WFOrderEnquiryInfoModel> rows = new ArrayList<>();
        for (Order order : orders) {
            if (order.account == account && (open || order.outstanding() == 0) && (seriesID.isEmpty() || seriesID.equals(order.series.code))) {
                WFOrderInfoModel info = CTypes.make(WFOrderInfoModel.class, "orderId", order.orderID, "orderGroupId", order.orderID,
                        "marketId", order.series.market, "seriesId", order.series.code, "commodityName", order.series.name,
                        "contractMonth", order.series.contractMonth, "bs", order.side, "orderType", order.orderType,
                        "priceDecimal", order.series.tick.scale(), "callPut", order.series.callPut,
                        "strike", order.series.strike, "underlyingPhyStockId", order.series.isFuture() ? null : order.series.underlying);
                rows.add(CTypes.make(WFOrderEnquiryInfoModel.class, "orderInfo", info, "price", order.price, "qty", order.qty,
                        "filled", order.filledQty, "osqty", order.outstanding(), "average", order.fillPrice, "status", order.status,
                        "tradetime", order.tradeTime != null ? order.tradeTime : order.inputTime,
                        "isModifiable", order.outstanding() > 0 ? "Y" : "N", "isCancellable", order.outstanding() > 0 ? "Y" : "N"));
            }
        }
        return Exchange.json(CTypes.make(WFOrderBookRespCType.class, "returnCode", "0000", "orderEnquireInfoList", rows,
                "lastUpdateAt", String.valueOf(System.currentTimeMillis())));
    }

    /** The account's trades (one a filled order), newest first. */
    private synchronized MockResponse transactions(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFTransactionHistoryRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        match();
        List<WFHistoryOrderDetailInfoModel> rows = new ArrayList<>();
        for (Order order : orders) {
            if (order.account == account && order.filledQty > 0) {
                rows.add(0, CTypes.make(WFHistoryOrderDetailInfoModel.class, "orderId", order.orderID, "marketId", order.series.market,
                        "seriesId", order.series.code, "contractMonth", order.series.contractMonth, "BS", order.side,
                        "price", order.fillPrice, "quantity", order.filledQty,
                        "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(order.tradeTime)))));
            }
        }
        return Exchange.json(CTypes.make(WFTransactionHistoryRespCType.class, "returnCode", "0000", "historyOrderDetailList", rows,
                "orderLoopCounter", rows.size(), "dwLoopCounter", 0));
    }

    /** The account's positions at the series' prices: net, average price and floating profit. */
    private synchronized MockResponse portfolio(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFPortfolioRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        match();
        List<WFPositionSummaryInfoModel> summaries = new ArrayList<>();
        List<WFOpenPositionSummaryInfoModel> open = new ArrayList<>();
        List<WFStockBalanceModel> balances = new ArrayList<>();
        for (Series held : series) {
            long net = account.holdings.getOrDefault(held.key(), 0L);
            if (net == 0) {
                continue;
            }
            BigDecimal price = price(held);
            BigDecimal average = account.costs.getOrDefault(held.key(), price);
            BigDecimal floating = price.subtract(average).multiply(BigDecimal.valueOf(net)).multiply(held.multiplier);
            BigDecimal value = price.multiply(BigDecimal.valueOf(net)).multiply(held.multiplier);
            Object[] position = { "marketID", held.market, "seriesID", held.code, "commodityName", held.name, "seriesName", held.name,
                    "contractMonth", held.contractMonth, "callPut", held.callPut, "strike", held.strike, "currencyID", held.currency,
                    "underlyingPhyStockID", held.isFuture() ? null : held.underlying, "avgPrice", average,
                    "long", Math.max(net, 0), "short", Math.max(-net, 0), "net", net, "floatingPL", floating, "marketValue", value,
                    "MTMV", floating, "premium", held.isFuture() ? null : value };
            summaries.add(CTypes.make(WFPositionSummaryInfoModel.class, position));
            WFOrderInfoModel info = CTypes.make(WFOrderInfoModel.class, "marketId", held.market, "seriesId", held.code);
            open.add(CTypes.make(WFOpenPositionSummaryInfoModel.class, "orderInfo", info, "marketprice", price, "net", net,
                    "floatingPL", floating, "ccy", held.currency));
            if (!held.isFuture()) {
                balances.add(CTypes.make(WFStockBalanceModel.class, "StockID", held.code, "StockName", held.name, "MarketID", held.market,
                        "Currency", held.currency, "Qty", net, "UsableQty", net - openQty(account, held, "S", null), "Price", price,
                        "MarketValue", value));
            }
        }
        return Exchange.json(CTypes.make(WFPortfolioRespCType.class, "returnCode", "0000", "positionSummaryList", summaries,
                "OpenPositionSummaryList", open, "StockOptionsStockBalanceList", balances));
    }

    /** The account's cash, margin and profit in each currency. */
    private synchronized MockResponse cashBalance(Exchange exchange, String product) throws Exception {
        JsonNode request = exchange.readJson(JsonNode.class);
        Store.Account account = account(request, product);
        if (account == null) {
            return error(WFCashBalanceRespCType.class, INVALID_SESSION, "Your session has ended; please log in again.");
        }
        match();
        List<WFAccountBalanceInfoModel> rows = new ArrayList<>();
        for (String currency : account.cash.keySet()) {
            BigDecimal cash = account.cash.get(currency);
            BigDecimal floating = BigDecimal.ZERO;
            BigDecimal margin = BigDecimal.ZERO;
            BigDecimal value = BigDecimal.ZERO;
            for (Series held : series) {
                long net = account.holdings.getOrDefault(held.key(), 0L);
                if (net != 0 && held.currency.equals(currency)) {
                    BigDecimal price = price(held);
                    floating = floating.add(price.subtract(account.costs.getOrDefault(held.key(), price))
                            .multiply(BigDecimal.valueOf(net)).multiply(held.multiplier));
                    value = value.add(price.multiply(BigDecimal.valueOf(net)).multiply(held.multiplier));
                    margin = margin.add(held.isFuture() ? held.initialMargin.multiply(BigDecimal.valueOf(Math.abs(net))) : BigDecimal.ZERO);
                }
            }
            BigDecimal equity = product.equals("FNO") ? cash.add(floating) : cash.add(value);
            rows.add(CTypes.make(WFAccountBalanceInfoModel.class, "Currency", currency, "BalanceDetails", CTypes.make(WFBalanceDetailsInfoModel.class,
                    "AccountBalance", cash, "BalanceBF", cash, "BalanceCF", cash, "FloatingPL", floating, "TradingPL", BigDecimal.ZERO,
                    "MTMV", floating, "MarketValue", value, "InitMargin", margin,
                    "MaintenanceMargin", margin.multiply(MAINTENANCE_RATE).setScale(2, RoundingMode.HALF_UP),
                    "MarginPercentage", margin.signum() == 0 ? BigDecimal.ZERO : equity.multiply(new BigDecimal(100)).divide(margin, 2, RoundingMode.HALF_UP),
                    "TotalEquity", equity, "Surplus", free(account, currency, null), "HoldFund", held(account, currency, null))));
        }
        return Exchange.json(CTypes.make(WFCashBalanceRespCType.class, "returnCode", "0000", "AccountBalanceInfo", rows));
    }

    /** The server's refusal of an order at this price and quantity, or null when it takes it. */
    String check(Order order, BigDecimal price, long qty) {
        Series series = order.series;
        if (qty <= 0) {
            return "The quantity must be at least one contract";
        } else if (price.signum() <= 0 || price.remainder(series.tick).signum() != 0) {
            return "The price must be above zero, in steps of " + series.tick.stripTrailingZeros().toPlainString();
        }
        long more = qty - order.filledQty;
        if (series.isFuture()) {
            BigDecimal needed = series.initialMargin.multiply(BigDecimal.valueOf(more));
            BigDecimal free = free(order.account, series.currency, order);
            if (needed.compareTo(free) > 0) {
                return "Insufficient margin: " + series.currency + " " + needed.toPlainString() + " needed, " + free.toPlainString() + " free";
            }
        } else if (order.isBuy()) {
            BigDecimal needed = price.multiply(BigDecimal.valueOf(more)).multiply(series.multiplier).add(FEE_PER_CONTRACT.multiply(BigDecimal.valueOf(more)));
            BigDecimal free = free(order.account, series.currency, order);
            if (needed.compareTo(free) > 0) {
                return "Insufficient cash: " + series.currency + " " + needed.toPlainString() + " needed, " + free.toPlainString() + " free";
            }
        } else {
            long available = order.account.holdings.getOrDefault(series.key(), 0L) - openQty(order.account, series, "S", order);
            if (more > available) {
                return "Insufficient position: " + available + " contracts available to sell";
            }
        }
        return null;
    }

    /** Cash in the currency less what positions and open orders (but the order left out) hold. */
    synchronized BigDecimal free(Store.Account account, String currency, Order except) {
        return account.cash.getOrDefault(currency, BigDecimal.ZERO).subtract(held(account, currency, except));
    }

    /** What futures positions (their initial margin) and open orders (margin, or an option buy's premium and fee) hold. */
    private BigDecimal held(Store.Account account, String currency, Order except) {
        BigDecimal held = BigDecimal.ZERO;
        for (Series position : series) {
            long net = account.holdings.getOrDefault(position.key(), 0L);
            if (position.isFuture() && position.currency.equals(currency)) {
                held = held.add(position.initialMargin.multiply(BigDecimal.valueOf(Math.abs(net))));
            }
        }
        for (Order order : orders) {
            BigDecimal open = BigDecimal.valueOf(order.outstanding());
            if (order != except && order.account == account && order.series.currency.equals(currency) && open.signum() > 0) {
                if (order.series.isFuture()) {
                    held = held.add(order.series.initialMargin.multiply(open));
                } else if (order.isBuy()) {
                    held = held.add(order.price.multiply(open).multiply(order.series.multiplier).add(FEE_PER_CONTRACT.multiply(open)));
                }
            }
        }
        return held;
    }

    private long openQty(Store.Account account, Series series, String side, Order except) {
        long qty = 0;
        for (Order order : orders) {
            if (order != except && order.account == account && order.series == series && side.equals(order.side)) {
                qty += order.outstanding();
            }
        }
        return qty;
    }

    /** Fills each open order whose price reaches its series' price, moving the position and the cash. */
    synchronized void match() {
        for (Order order : orders) {
            BigDecimal price = price(order.series);
            int reach = order.price.compareTo(price);
            if (order.outstanding() > 0 && (order.isBuy() ? reach >= 0 : reach <= 0)) {
                long qty = order.isBuy() ? order.outstanding() : -order.outstanding();
                Store.Account account = order.account;
                String key = order.series.key();
                long held = account.holdings.getOrDefault(key, 0L);
                BigDecimal average = account.costs.getOrDefault(key, price);
                BigDecimal cash = FEE_PER_CONTRACT.multiply(BigDecimal.valueOf(Math.abs(qty))).negate();
                if (!order.series.isFuture()) {
                    cash = cash.subtract(price.multiply(BigDecimal.valueOf(qty)).multiply(order.series.multiplier));
                } else if (held != 0 && Long.signum(held) != Long.signum(qty)) {
                    long closed = Math.min(Math.abs(held), Math.abs(qty));
                    cash = cash.add(price.subtract(average).multiply(BigDecimal.valueOf(Long.signum(held) * closed)).multiply(order.series.multiplier));
                }
                long net = held + qty;
                if (net == 0) {
                    account.costs.remove(key);
                } else if (Long.signum(net) != Long.signum(held)) {
                    account.costs.put(key, price);
                } else if (Math.abs(net) > Math.abs(held)) {
                    account.costs.put(key, average.multiply(BigDecimal.valueOf(held)).add(price.multiply(BigDecimal.valueOf(qty)))
                            .divide(BigDecimal.valueOf(net), 4, RoundingMode.HALF_UP));
                }
                account.holdings.put(key, net);
                account.cash.merge(order.series.currency, cash, BigDecimal::add);
                order.fillPrice = price;
                order.filledQty += Math.abs(qty);
                order.status = OrderPart.FILLED;
                order.tradeTime = String.valueOf(System.currentTimeMillis());
            }
        }
    }

    private Order find(Store.Account account, JsonNode info) {
        String id = info.path("orderGroupId").asText(info.path("orderId").asText());
        for (Order order : orders) {
            if (order.account == account && (order.orderID.equals(id) || order.orderID.equals(info.path("orderId").asText()))) {
                return order;
            }
        }
        return null;
    }
}

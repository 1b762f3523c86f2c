// Stand-in for the market-data server: the streaming MDS on ws://127.0.0.1:8081/mds/streaming,
// where the app's MDS processor (company.xml's MarketDataInfo: MdsTTLDeliverManager with
// MdsAllinCnProcessor) sends its JSON messages. It answers login (a token that the app encrypts
// with the stock key of stubs/server/data/market.json), snapshot and detail quotes with bid/ask,
// statistics, nominal price, indices, top rankings, charts, trade log and ticker, broker queue,
// product lists, currency rates, financial data, reports and dividends, all computed by MarketBook from Store's
// instruments and the data file's warrants and CBBCs (their list by underlying too), and futures and
// stock options quotes (exchanges XHKF, XHKO) from FuturesPart's series;
// a subscription ("subscribe":"true") is answered at once and again at every tick
// until it is cancelled ("false"). Beside it, the market's WVS answers (the instrument list
// enquiry, market status, instrument search), the CMS's top searches and the charts' page
// (data/chart.html, which stands in for the provider's chart renderer). In-process the market
// ticks when tickNow() is called; the standalone start ticks it on a timer (stub.mds.tick, ms).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketStatusCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketStatusRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchInstrumentRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentHKCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginableStockEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginableStockLoopCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentInfosRespCType;

public final class MarketDataPart implements Part {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static volatile MarketDataPart running;

    /** stubs/server/data/market.json. */
    static final class Data {
        String entityID;
        String stockKey;
        String keyTransformation;
        List<Index> indices = new ArrayList<>();
        Map<String, Map<String, String>> financials = new ConcurrentHashMap<>();
        /** Broker IDs and names, as the broker queue and the PRODUCT_LIST "Broker" name them. */
        Map<String, String> brokers = new java.util.LinkedHashMap<>();
        /** Currency rates against the market's currency (CURRENCY_RATE). */
        Map<String, String> currencyRates = new java.util.LinkedHashMap<>();
        /** Codes that can be bought on margin, with the percentage of their value that is lent (PRODUCT_LIST "Marginable", marginableStockEnquiry). */
        Map<String, String> marginable = new java.util.LinkedHashMap<>();
        /** Each company's published reports by code: period (S2 the interim, S4 the annual), year end, currency and figures. */
        Map<String, List<Map<String, String>>> reports = new ConcurrentHashMap<>();
        /** Each company's dividends by code, newest first: type, currency, amount a share, announcement, ex- and payment dates. */
        Map<String, List<Map<String, String>>> dividends = new ConcurrentHashMap<>();
        /** The warrants and CBBCs, whose prices follow their underlying (the rule of the data file's comment). */
        List<MarketBook.Warrant> warrants = new ArrayList<>();
    }

    static final class Index {
        String code;
        String name;
        BigDecimal previousClose;
    }

    /** A subscription of one socket: the answer's head (message type, request, period) and the symbol. */
    private static final class Subscription {
        final ObjectNode base;
        final String key;
        final String exchangeID;

        Subscription(ObjectNode base, String key, String exchangeID) {
            this.base = base;
            this.key = key;
            this.exchangeID = exchangeID;
        }

        boolean is(String msgType, String key) {
            return base.path("msgType").asText().equals(msgType) && this.key.equalsIgnoreCase(key);
        }
    }

    private Data data;
    private MarketBook book;
    private final Map<WebSocket, List<Subscription>> sockets = new ConcurrentHashMap<>();
    /** How often searchInstrument found each instrument, by code. */
    private final Map<String, Integer> searches = new ConcurrentHashMap<>();
    /** Logged-in MDS sessions: session ID to the login ID. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Answers of other parts on this stream by message type (MessagePart: PRICE_ALERT): the request and its session's login ID to the answer. */
    static final Map<String, BiFunction<ObjectNode, String, ObjectNode>> OTHER_ANSWERS = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("market.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<MarketBook.Day> indices = new ArrayList<>();
        for (Index index : data.indices) {
            indices.add(MarketBook.index(index.code, index.name, index.previousClose));
        }
        book = new MarketBook(store, indices);
        data.warrants.forEach(book::list);
        data.financials.forEach((code, figures) -> book.dividends.put(code, new BigDecimal(figures.get("dividend"))));
        running = this;
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                sockets.put(socket, new CopyOnWriteArrayList<>());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                try {
                    ObjectNode request = (ObjectNode) JSON.readTree(text);
                    BiFunction<ObjectNode, String, ObjectNode> other = OTHER_ANSWERS.get(request.path("msgType").asText());
                    if (other != null) {
                        socket.send(other.apply(request, sessions.get(request.path("sessID").asText(""))).toString());
                    } else {
                        answer(socket, request);
                    }
                } catch (Exception e) {
                    System.err.println("[stub] mds message failed: " + text + ": " + e);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                sockets.remove(socket);
                socket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                sockets.remove(socket);
            }
        };
        routes.on("/mds/streaming", exchange -> new MockResponse().withWebSocketUpgrade(listener));
        routes.on("/wvs/queryMultipleInstrumentInfo", exchange -> instrumentInfos(store, exchange));
        routes.on("/wvs/queryMarketStatus", this::marketStatus);
        routes.on("/wvs/marginableStockEnquiry", exchange -> marginable(store));
        routes.on("/wvs/searchInstrument", exchange -> search(store, exchange));
        routes.on("/cms/search/system/topsearch/instrument", exchange -> topSearch(store));
        routes.on("/mds/chart.html", exchange -> new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody(Files.readString(Store.DATA.resolve("chart.html"))));
        long period = Long.getLong("stub.mds.tick", 0);
        if (period > 0) {
            ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "mds-tick");
                thread.setDaemon(true);
                return thread;
            });
            timer.scheduleAtFixedRate(() -> {
                if (running != this) {
                    timer.shutdown();
                } else {
                    tick();
                }
            }, period, period, TimeUnit.MILLISECONDS);
        }
    }

    /** queryMultipleInstrumentInfo: the known instruments among the comma-separated instrumentIDs. */
    private static MockResponse instrumentInfos(Store store, Exchange exchange) throws Exception {
        Map<String, String> fields = CTypes.fields(exchange.body());
        List<InstrumentHKCType> instruments = new ArrayList<>();
        for (String code : String.valueOf(fields.get("instrumentIDs")).split(",")) {
            Store.Instrument instrument = find(store, fields.get("marketID"), code.trim());
            if (instrument != null) {
                instruments.add(CTypes.make(InstrumentHKCType.class, "instrumentID", instrument.code, "marketID", instrument.market,
                        "instrumentName", instrument.name, "shortName", instrument.name, "lotsize", instrument.lotSize,
                        "currencyID", instrument.currency, "spreadTableCode", OrderPart.SPREAD_TABLE, "priceDecimal", "3", "qtyDecimal", "0"));
            }
        }
        return Exchange.xml(CTypes.make(InstrumentInfosRespCType.class, "returnCode", "0000", "getInstrumentInfoList", instruments));
    }

    /**
     * searchInstrument: Store's instruments whose code (leading zeros aside) or name contains the key word,
     * each counted as searched, then the warrants and CBBCs (their symbol type as stock type) and FuturesPart's
     * futures and options series whose code contains it.
     */
    private MockResponse search(Store store, Exchange exchange) throws Exception {
        String keyWord = String.valueOf(CTypes.fields(exchange.body()).get("keyWord")).trim().toUpperCase(java.util.Locale.ENGLISH);
        List<InstrumentCType> found = new ArrayList<>();
        for (Store.Instrument instrument : store.instruments) {
            if (!keyWord.isEmpty() && (MarketBook.trim(instrument.code).contains(MarketBook.trim(keyWord)) || instrument.name.contains(keyWord))) {
                searches.merge(instrument.code, 1, Integer::sum);
                found.add(CTypes.make(InstrumentCType.class, "instrumentID", instrument.code, "marketID", instrument.market,
                        "shortName", instrument.name, "chineseShortName", instrument.name, "currencyID", instrument.currency,
                        "lotSize", instrument.lotSize, "stockType", "EQTY", "status", "A"));
            }
        }
        for (MarketBook.Warrant warrant : data.warrants) {
            if (!keyWord.isEmpty() && warrant.code.contains(keyWord)) {
                found.add(CTypes.make(InstrumentCType.class, "instrumentID", warrant.code, "marketID", "HKEX",
                        "shortName", warrant.name, "chineseShortName", warrant.name, "currencyID", "HKD",
                        "lotSize", warrant.lotSize, "stockType", warrant.type, "status", "A"));
            }
        }
        for (FuturesPart.Series series : StubServers.part(FuturesPart.class).series) {
            if (!keyWord.isEmpty() && series.code.contains(keyWord)) {
                found.add(CTypes.make(InstrumentCType.class, "instrumentID", series.code, "marketID", series.market,
                        "shortName", series.name, "chineseShortName", series.name, "currencyID", series.currency,
                        "lotSize", 1, "stockType", series.isFuture() ? "FUT" : "OOP", "status", "A"));
            }
        }
        return Exchange.xml(CTypes.make(SearchInstrumentRespCType.class, "returnCode", "0000", "result", found.size(),
                "timeStamp", System.currentTimeMillis(), "instrumentList", found));
    }

    /** The CMS's top searches: the instruments most often found by searchInstrument, then by the day's turnover. */
    private MockResponse topSearch(Store store) throws Exception {
        List<MarketBook.Day> days = book.ranking("Turnover");
        days.sort(java.util.Comparator.comparing((MarketBook.Day day) -> searches.getOrDefault(day.code, 0)).reversed());
        List<Map<String, String>> top = new ArrayList<>();
        for (MarketBook.Day day : days) {
            top.add(Map.of("instrumentID", day.code, "instrumentShortName", day.name, "marketID", marketOf(store, day.code),
                    "rank", String.valueOf(top.size() + 1)));
        }
        return Exchange.json(Map.of("code", "6", "status", "ST200", "result", Map.of("topInstrument", top)));
    }

    private static String marketOf(Store store, String code) {
        return find(store, null, code).market;
    }

    /** marginableStockEnquiry: the marginable stocks of the data file with their lending percentage. */
    private MockResponse marginable(Store store) throws Exception {
        List<MarginableStockLoopCType> stocks = new ArrayList<>();
        for (Map.Entry<String, String> stock : data.marginable.entrySet()) {
            Store.Instrument instrument = find(store, null, stock.getKey());
            stocks.add(CTypes.make(MarginableStockLoopCType.class, "marketID", instrument.market, "instrumentID", instrument.code,
                    "instrumentShortName", instrument.name, "instrumentChineseShortName", instrument.name, "percentage", stock.getValue()));
        }
        return Exchange.xml(CTypes.make(MarginableStockEnquiryRespCType.class, "returnCode", "0000", "marginableStockList", stocks));
    }

    /** queryMarketStatus: the stub market trades continuously ("CT") on each board asked for, as long as it ticks. */
    private MockResponse marketStatus(Exchange exchange) throws Exception {
        Map<String, String> fields = CTypes.fields(exchange.body());
        String board = fields.getOrDefault("boardID", "MAIN");
        return Exchange.xml(CTypes.make(MarketStatusRespCType.class, "returnCode", "0000", "marketStatusList",
                List.of(CTypes.make(MarketStatusCType.class, "boardID", board.isEmpty() ? "MAIN" : board, "status", "CT"))));
    }

    private static Store.Instrument find(Store store, String market, String code) {
        for (Store.Instrument instrument : store.instruments) {
            if ((market == null || market.isEmpty() || instrument.market.equals(market)) && MarketBook.trim(instrument.code).equals(MarketBook.trim(code))) {
                return instrument;
            }
        }
        return null;
    }

    /** Moves the market of the running stub servers one tick and pushes it to the subscribers. */
    public static void tickNow() {
        running.tick();
    }

    public MarketBook book() {
        return book;
    }

    void tick() {
        book.tick();
        StubServers.part(FuturesPart.class).trade();
        for (Map.Entry<WebSocket, List<Subscription>> socket : sockets.entrySet()) {
            for (Subscription subscription : socket.getValue()) {
                for (ObjectNode answer : answers(subscription.base.deepCopy(), subscription.key, subscription.exchangeID, true)) {
                    socket.getKey().send(answer.put("isLast", false).toString());
                }
            }
        }
    }

    private void answer(WebSocket socket, ObjectNode request) throws Exception {
        List<String> msgTypes = new ArrayList<>();
        request.path("msgTypes").forEach(type -> msgTypes.add(type.asText()));
        if (msgTypes.isEmpty()) {
            msgTypes.add(request.path("msgType").asText());
        }
        String reqId = request.path("reqId").asText();
        if ("LOGIN".equals(msgTypes.get(0))) {
            socket.send(login(head("LOGIN", reqId, request), request).toString());
            return;
        }
        if ("HEARTBEAT".equals(msgTypes.get(0))) {
            socket.send(head("HEARTBEAT", reqId, request).put("rtnCode", "0").toString());
            return;
        }
        String sessionID = request.path("sessID").asText("");
        if (!sessionID.isEmpty() && !sessions.containsKey(sessionID)) {
            socket.send(head("MDS_RESP", reqId, request).put("rtnCode", "401").put("msg", "Session expired").toString());
            return;
        }
        if ("NEWS".equals(msgTypes.get(0))) {
            List<ObjectNode> stories = news(head("NEWS", reqId, request), request);
            for (int i = 0; i < stories.size(); i++) {
                socket.send(stories.get(i).put("isLast", i == stories.size() - 1).toString());
            }
            return;
        }
        List<JsonNode> symbols = new ArrayList<>();
        request.path("symbols").forEach(symbols::add);
        if (request.has("symbol")) {
            symbols.add(request.get("symbol"));
        }
        String subscribe = request.path("subscribe").asText("null");
        List<Subscription> subscriptions = sockets.computeIfAbsent(socket, s -> new CopyOnWriteArrayList<>());
        List<ObjectNode> answers = new ArrayList<>();
        for (String msgType : msgTypes) {
            for (JsonNode symbol : symbols) {
                String key = symbol.path("key").asText();
                String exchangeID = symbol.path("exchangeID").asText("HK");
                subscriptions.removeIf(s -> s.is(msgType, key));
                if ("false".equals(subscribe)) {
                    continue;
                }
                ObjectNode base = head(msgType, reqId, request);
                if ("true".equals(subscribe)) {
                    subscriptions.add(new Subscription(base, key, exchangeID));
                }
                answers.addAll(answers(base.deepCopy(), key, exchangeID, "true".equals(subscribe)));
            }
        }
        if (answers.isEmpty() && !"false".equals(subscribe)) {
            System.err.println("[stub] mds: no answer for " + msgTypes + " " + request.path("symbols") + request.path("symbol"));
            answers.add(head(msgTypes.get(0), reqId, request).put("rtnCode", "204"));
        }
        // a snapshot's last answer ends its request; a subscription's answers keep it open
        for (int i = 0; i < answers.size(); i++) {
            socket.send(answers.get(i).put("isLast", !"true".equals(subscribe) && i == answers.size() - 1).toString());
        }
    }

    /** An answer's head: its type and request, and the chart's period and dates or the product list's type that the request named. */
    private static ObjectNode head(String msgType, String reqId, ObjectNode request) {
        ObjectNode head = JSON.createObjectNode().put("msgType", msgType).put("reqId", reqId)
                .put("msgTime", String.valueOf(System.currentTimeMillis()));
        for (String field : new String[] { "period", "type", "startTime", "endTime" }) {
            if (request.has(field)) {
                head.put(field, request.get(field).asText());
            }
        }
        return head;
    }

    /** LOGIN: the token must decrypt, with the entity's stock key, to "entity:time:ID" of this login's ID. */
    private ObjectNode login(ObjectNode answer, ObjectNode request) {
        String id = request.path("id").asText();
        JsonNode login = request.path("data");
        String token;
        try {
            Cipher cipher = Cipher.getInstance(data.keyTransformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.stockKey.getBytes(StandardCharsets.UTF_8), "AES"));
            token = new String(cipher.doFinal(hex(login.path("token").asText())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            token = "";
        }
        String[] parts = token.split(":");
        if (id.isEmpty() || parts.length != 3 || !parts[0].equals(data.entityID) || !parts[2].equals(id)) {
            return answer.put("rtnCode", "403").put("msg", "Invalid token");
        }
        String sessionID = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionID, id);
        answer.put("rtnCode", "0").putObject("detail").put("id", id).put("data", sessionID);
        // a client's own login streams, a guest's (dummy) login gets snapshots
        answer.putObject("service").put("HK", "Y".equals(login.path("isDummy").asText()) ? "SnapshotLV1" : "StreamingLV2");
        return answer;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The answers to one symbol of a request; empty when the symbol is unknown. */
    private List<ObjectNode> answers(ObjectNode base, String key, String exchangeID, boolean stream) {
        List<ObjectNode> answers = new ArrayList<>();
        String msgType = base.path("msgType").asText();
        if ("FUND".equals(exchangeID)) {
            return FundsPart.answers(base, key);
        }
        // an HKEX stock option by its code on the stock channel too, where an options table asks for its quotes
        if ("XHKF".equals(exchangeID) || "XHKO".equals(exchangeID)
                || "HK".equals(exchangeID) && StubServers.part(FuturesPart.class).series("HKEX", key) != null) {
            ObjectNode answer = StubServers.part(FuturesPart.class).answer(base, key, exchangeID);
            return answer == null ? answers : List.of(answer);
        }
        synchronized (book) {
            MarketBook.Day stock = book.stock(key);
            MarketBook.Day index = book.index(key);
            switch (msgType) {
                case "SIMPLE_PRICE_INFO":
                case "SIMPLE_PRICE_DELAY":
                    if (stock != null) {
                        ObjectNode quote = quote(base, stock, exchangeID);
                        quote.set("bestBid", level(stock.queue("Bid", 1).get(0)));
                        quote.set("bestAsk", level(stock.queue("Ask", 1).get(0)));
                        answers.add(quote);
                    }
                    break;
                case "DETAIL_PRICE_INFO":
                case "DETAIL_PRICE_LV2":
                case "DETAIL_PRICE_LV3":
                    if (stock != null) {
                        answers.add(detail(base, stock, exchangeID));
                    }
                    break;
                case "STATISTICS":
                    if (stock != null) {
                        answers.add(base.put("rtnCode", "0").put("exchangeID", exchangeID).put("code", MarketBook.trim(stock.code))
                                .put("last", plain(stock.last)).put("open", plain(stock.open)).put("high", plain(stock.high))
                                .put("low", plain(stock.low)).put("volume", String.valueOf(stock.volume)).put("turnover", plain(stock.turnover)));
                    }
                    break;
                case "NOMINAL_PRICE":
                    if (stock != null) {
                        answers.add(base.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(stock.code))
                                .put("nominalPrice", plain(stock.last)));
                    }
                    break;
                case "AGGREGATE_ORDER_BOOK":
                    if (stock != null) {
                        answers.add(queues(base.put("rtnCode", "0").put("exchangeID", exchangeID).put("code", MarketBook.trim(stock.code)), stock));
                    }
                    break;
                case "SECURITY_STATUS":
                    if (stock != null) {
                        answers.add(base.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(stock.code))
                                .put("securityTradingStatus", "T"));
                    }
                    break;
                case "TRADING_SESSION_STATUS":
                    // the stub market trades continuously, as the market status says
                    answers.add(base.put("rtnCode", "0").put("exchangeID", exchangeID).put("code", key)
                            .put("tradingStatus", "ContinuousTrading").put("tradingSesStatus", "Open"));
                    break;
                case "INDEX_DATA":
                    if (index != null) {
                        answers.add(index(base, index, exchangeID));
                    }
                    break;
                case "TOP_RANK":
                    if (key.contains("-")) {
                        answers.add(ranking(base, key, exchangeID));
                    }
                    break;
                case "HISTORICAL_DATA":
                    if (stock != null || index != null) {
                        answers.add(chart(base, stock != null ? stock : index, exchangeID));
                    }
                    break;
                case "TRADE_LOG":
                case "TRADE_TICKER":
                    if (stock != null) {
                        List<MarketBook.Trade> trades = stock.trades;
                        // a stream pushes the newest trade; the log answers the day, newest first
                        for (int i = trades.size() - 1; i >= (stream ? trades.size() - 1 : 0); i--) {
                            answers.add(trade(base.deepCopy(), stock, trades.get(i), exchangeID));
                        }
                        if (answers.isEmpty()) {
                            answers.add(base.put("rtnCode", "204"));
                        }
                    }
                    break;
                case "BROKER_QUEUE":
                    if (stock != null) {
                        answers.add(brokers(base.deepCopy(), stock, "Bid", exchangeID));
                        answers.add(brokers(base.deepCopy(), stock, "Ask", exchangeID));
                    }
                    break;
                case "CURRENCY_RATE":
                    if (data.currencyRates.containsKey(key)) {
                        answers.add(base.put("rtnCode", "0").put("currencyCode", key).put("currencyRate", data.currencyRates.get(key))
                                .put("currencyFactor", "1"));
                    }
                    break;
                case "PRODUCT_LIST":
                    answers.add(products(base, key, exchangeID));
                    break;
                case "WARRANT_BULLBEAR":
                    if (stock != null || index != null) {
                        answers.add(warrants(base, key, exchangeID));
                    }
                    break;
                case "SECURITY_FINANCIAL_DATA":
                    if (stock != null && data.financials.containsKey(stock.code)) {
                        answers.add(financial(base, stock, exchangeID));
                    }
                    break;
                case "SECURITY_FINANCIAL_REPORT":
                    if (stock != null && data.reports.containsKey(stock.code)) {
                        answers.add(reports(base, stock, exchangeID));
                    }
                    break;
                case "SECURITY_DIVIDEND_RECORD":
                    if (stock != null) {
                        answers.add(dividends(base.put("rtnCode", "0").put("exchangeID", exchangeID), MarketBook.trim(stock.code),
                                data.dividends.getOrDefault(stock.code, List.of())));
                    }
                    break;
                default:
            }
        }
        return answers;
    }

    private static ObjectNode quote(ObjectNode answer, MarketBook.Day day, String exchangeID) {
        return answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("code", MarketBook.trim(day.code))
                .put("time", String.valueOf(day.trades.get(day.trades.size() - 1).time)).put("real", "true")
                .put("name", day.name).put("tcName", day.name).put("scName", day.name)
                .put("last", plain(day.last)).put("prev", plain(day.previousClose)).put("status", "N")
                .put("turnover", plain(day.turnover));
    }

    private static ObjectNode detail(ObjectNode answer, MarketBook.Day day, String exchangeID) {
        ObjectNode detail = quote(answer, day, exchangeID).put("open", plain(day.open)).put("high", plain(day.high))
                .put("low", plain(day.low)).put("vol", String.valueOf(day.volume)).put("lotSize", String.valueOf(day.lotSize))
                .put("type", day.warrant == null ? "EQTY" : day.warrant.type).put("level", "2").put("minPriceDiff", plain(day.spread))
                .put("tradingStatus", "ContinuousTrading");
        if (day.warrant != null) {
            MarketBook.Warrant warrant = day.warrant;
            detail.putObject("derivative").put("type", warrant.type).put("subType", warrant.subType)
                    .put("issuer", warrant.issuer).put("tcIssuer", warrant.issuer).put("scIssuer", warrant.issuer)
                    .put("underlying", day.underlying.name).put("tcUnderlying", day.underlying.name).put("scUnderlying", day.underlying.name)
                    .put("underlyingCode", MarketBook.trim(day.underlying.code)).put("underlyingExchangeID", exchangeID)
                    .put("underlyingType", day.underlying.spread.signum() != 0 ? "Stock" : "Index")
                    .put("strike", plain(warrant.strike)).put("call", warrant.call == null ? "" : plain(warrant.call))
                    .put("entitleRatio", plain(warrant.ratio)).put("listingDate", millis(warrant.listing))
                    .put("lastDate", millis(warrant.lastTrading)).put("expDate", millis(warrant.expiry));
        }
        return queues(detail, day);
    }

    /**
     * WARRANT_BULLBEAR: the warrants and CBBCs on the underlying, a row each of exchange, code, type, sub type,
     * names, issuers, expiry, strike, lower strike and call price (the request asks for no page, filter or order).
     */
    private ObjectNode warrants(ObjectNode answer, String key, String exchangeID) {
        ObjectNode record = answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(key))
                .putObject("warrantBullBearRecord");
        ArrayNode header = record.putArray("header");
        for (String column : new String[] { "exchangeID", "code", "type", "subType", "name", "tcName", "scName", "issuer", "tcIssuer",
                "scIssuer", "expDate", "strike", "lowerStrike", "call" }) {
            header.add(column);
        }
        ArrayNode rows = record.putArray("data");
        for (MarketBook.Day day : book.warrants(key)) {
            MarketBook.Warrant warrant = day.warrant;
            rows.addArray().add(exchangeID).add(warrant.code).add(warrant.type).add(warrant.subType).add(warrant.name).add(warrant.name)
                    .add(warrant.name).add(warrant.issuer).add(warrant.issuer).add(warrant.issuer).add(millis(warrant.expiry))
                    .add(plain(warrant.strike)).add("").add(warrant.call == null ? "" : plain(warrant.call));
        }
        return answer;
    }

    /** A date of the data file ("yyyy-MM-dd") as the epoch milliseconds of its start on this machine. */
    private static String millis(String date) {
        return String.valueOf(java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** The ten best bid and ask levels. */
    private static ObjectNode queues(ObjectNode answer, MarketBook.Day day) {
        ArrayNode bids = answer.putArray("bids");
        ArrayNode asks = answer.putArray("asks");
        for (BigDecimal[] level : day.queue("Bid", 10)) {
            bids.add(level(level));
        }
        for (BigDecimal[] level : day.queue("Ask", 10)) {
            asks.add(level(level));
        }
        return answer;
    }

    private static ObjectNode level(BigDecimal[] level) {
        return JSON.createObjectNode().put("price", plain(level[0])).put("qty", plain(level[1])).put("orders", plain(level[2]));
    }

    private static ObjectNode index(ObjectNode answer, MarketBook.Day day, String exchangeID) {
        return answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("code", day.code)
                .put("name", day.name).put("tcName", day.name).put("scName", day.name)
                .put("value", plain(day.last)).put("open", plain(day.open)).put("high", plain(day.high)).put("low", plain(day.low))
                .put("prevSesClose", plain(day.previousClose)).put("netChgPrevDay", plain(day.change()))
                .put("netChgPrevDatPct", plain(day.changePercent())).put("vol", String.valueOf(day.volume))
                .put("turnover", plain(day.turnover)).put("real", "1").put("time", String.valueOf(day.trades.get(day.trades.size() - 1).time));
    }

    /**
     * TOP_RANK for the key "product-type", e.g. "OrinaryShare-NetGain"; its change percent is a fraction of the previous
     * close (the index's is in percent). An element's key is the stock's code, or the figure of a ranking by one
     * (MarketBook.figure: the 52-week high or low, the quarter's change and the dividend yield in percent, the volume ratio).
     */
    private ObjectNode ranking(ObjectNode answer, String key, String exchangeID) {
        String[] parts = key.split("-", 2);
        answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("topRankCatagory", parts[0]).put("topRankType", parts[1])
                .put("time", String.valueOf(System.currentTimeMillis())).put("real", "1");
        ArrayNode elements = answer.putArray("elements");
        if ("OrinaryShare".equals(parts[0])) {
            for (MarketBook.Day day : book.ranking(parts[1])) {
                BigDecimal figure = book.figure(day, parts[1]);
                elements.addObject().put("exchangeID", exchangeID).put("code", MarketBook.trim(day.code))
                        .put("key", figure == null ? MarketBook.trim(day.code) : plain(figure))
                        .put("name", day.name).put("tcName", day.name).put("scName", day.name).put("nominal", plain(day.last))
                        .put("prev", plain(day.previousClose)).put("change", plain(day.change()))
                        .put("changePercent", plain(day.change().divide(day.previousClose, 6, java.math.RoundingMode.HALF_UP)))
                        .put("high", plain(day.high)).put("low", plain(day.low))
                        .put("vol", String.valueOf(day.volume)).put("turnover", plain(day.turnover));
            }
        }
        return answer;
    }

    /**
     * HISTORICAL_DATA: the bars of the period asked for (ChartType codes: "FiveMinute", "OneHour" of today's
     * trades, "Daily", "Weekly", "Monthly", "Quarterly", "Yearly" of the history) from startTime to endTime ("yyyy-MM-dd HH:mm:ss").
     */
    ObjectNode chart(ObjectNode answer, MarketBook.Day day, String exchangeID) {
        String period = answer.path("period").asText();
        answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("code", MarketBook.trim(day.code));
        ObjectNode points = answer.putObject("points");
        ArrayNode header = points.putArray("header");
        for (String column : new String[] { "time", "open", "high", "low", "close", "volume", "turnover" }) {
            header.add(column);
        }
        ArrayNode rows = points.putArray("data");
        for (List<String> row : book.chart(day, period, time(answer, "startTime", Long.MIN_VALUE), time(answer, "endTime", Long.MAX_VALUE))) {
            ArrayNode values = rows.addArray();
            row.forEach(values::add);
        }
        return answer;
    }

    /** A chart request's time in this machine's zone, in epoch milliseconds, or the default when it sends none. */
    private static long time(ObjectNode answer, String field, long otherwise) {
        String text = answer.path(field).asText();
        return text.isEmpty() ? otherwise : java.time.LocalDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static ObjectNode trade(ObjectNode answer, MarketBook.Day day, MarketBook.Trade trade, String exchangeID) {
        return answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(day.code))
                .put("id", String.valueOf(trade.id)).put("price", plain(trade.price)).put("quantity", String.valueOf(trade.quantity))
                .put("tradeDirection", trade.direction).put("tradeTime", String.valueOf(trade.time)).put("trdType", "0");
    }

    /** BROKER_QUEUE of one side: at each of the five best levels (a "Spread" item marks a level) the data file's brokers that queue there ("Broker"). */
    private ObjectNode brokers(ObjectNode answer, MarketBook.Day day, String side, String exchangeID) {
        answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(day.code)).put("side", side)
                .put("bqmoreFlag", "N");
        ArrayNode items = answer.putArray("items");
        List<String> ids = new ArrayList<>(data.brokers.keySet());
        int first = Math.abs(day.code.hashCode()) + ("Bid".equals(side) ? 0 : 1);
        for (int level = 0; level < 5; level++) {
            items.addObject().put("item", String.valueOf(level + 1)).put("type", "Spread");
            for (int broker = 0; broker <= level; broker++) {
                items.addObject().put("item", ids.get((first + level + 2 * broker) % ids.size())).put("type", "Broker");
            }
        }
        return answer.put("itemCount", String.valueOf(items.size()));
    }

    /**
     * PRODUCT_LIST by type: an index's constituents (every stock of the market), the brokers, the
     * marginable stocks; rows of exchange, code and the names.
     */
    private ObjectNode products(ObjectNode answer, String key, String exchangeID) {
        String type = answer.path("type").asText();
        answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", key);
        ArrayNode rows = answer.putObject("productList").putArray("data");
        if ("Broker".equals(type)) {
            data.brokers.forEach((id, name) -> rows.addArray().add(exchangeID).add(id).add(name).add(name).add(name));
        } else if ("Constituents".equals(type) || "Marginable".equals(type)) {
            for (MarketBook.Day day : book.ranking("Code")) {
                if ("Constituents".equals(type) || data.marginable.containsKey(day.code)) {
                    rows.addArray().add(exchangeID).add(MarketBook.trim(day.code)).add(day.name).add(day.name).add(day.name);
                }
            }
        }
        return answer;
    }

    /** SECURITY_FINANCIAL_DATA: the data file's figures, and the ratios at the last price. */
    private ObjectNode financial(ObjectNode answer, MarketBook.Day day, String exchangeID) {
        Map<String, String> figures = data.financials.get(day.code);
        BigDecimal eps = new BigDecimal(figures.get("earnps"));
        BigDecimal netAsset = new BigDecimal(figures.get("netAssetps"));
        BigDecimal shares = new BigDecimal(figures.get("totalCapital"));
        BigDecimal dividend = new BigDecimal(figures.get("dividend"));
        answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(day.code))
                .put("securityName", day.name);
        figures.forEach(answer::put);
        return answer.put("marketCap", plain(day.last.multiply(shares)))
                .put("peRatio", plain(day.last.divide(eps, 2, java.math.RoundingMode.HALF_UP)))
                .put("pbRatio", plain(day.last.divide(netAsset, 2, java.math.RoundingMode.HALF_UP)))
                .put("yield", plain(dividend.multiply(BigDecimal.valueOf(100)).divide(day.last, 2, java.math.RoundingMode.HALF_UP)));
    }

    /**
     * SECURITY_FINANCIAL_REPORT: the data file's reports by period; equity is assets less liabilities,
     * and the per-share figures and ratios are worked out from the shares of the financial data.
     */
    private ObjectNode reports(ObjectNode answer, MarketBook.Day day, String exchangeID) {
        BigDecimal shares = new BigDecimal(data.financials.get(day.code).get("totalCapital"));
        ObjectNode periods = answer.put("rtnCode", "0").put("exchangeID", exchangeID).put("securityCode", MarketBook.trim(day.code))
                .putObject("data");
        for (Map<String, String> report : data.reports.get(day.code)) {
            BigDecimal netProfit = new BigDecimal(report.get("netProfit"));
            BigDecimal assets = new BigDecimal(report.get("totalAssets"));
            BigDecimal equity = assets.subtract(new BigDecimal(report.get("totalLiabilities")));
            ArrayNode list = periods.has(report.get("period")) ? (ArrayNode) periods.get(report.get("period")) : periods.putArray(report.get("period"));
            ObjectNode item = list.addObject();
            item.putObject("basicInfo").put("reportCurrency", report.get("currency")).put("yearEndDate", String.valueOf(
                    java.time.LocalDate.parse(report.get("yearEnd")).atStartOfDay(java.time.ZoneId.of("Asia/Hong_Kong")).toInstant().toEpochMilli()));
            String eps = plain(netProfit.divide(shares, 2, java.math.RoundingMode.HALF_UP));
            item.putObject("profitLoss").put("turnover", report.get("turnover")).put("operatingProfitLoss", report.get("operatingProfit"))
                    .put("profitLossBeforeTaxation", report.get("profitBeforeTax")).put("netProfitLoss", plain(netProfit)).put("basicEarnPerShare", eps);
            item.putObject("balanceSheet").put("totalAssets", plain(assets)).put("totalLiabiliites", report.get("totalLiabilities"))
                    .put("shareHoldersEquity", plain(equity));
            item.putObject("cashFlow").put("netCashFlowFromOperating", report.get("operating")).put("netCashFlowFromInvesting", report.get("investing"))
                    .put("netCashFlowFromFinancing", report.get("financing"));
            item.putObject("financialRatio").put("earnPerShare", eps)
                    .put("netAssetPerShare", plain(equity.divide(shares, 2, java.math.RoundingMode.HALF_UP)))
                    .put("returnOnEquity", plain(netProfit.multiply(BigDecimal.valueOf(100)).divide(equity, 2, java.math.RoundingMode.HALF_UP)))
                    .put("returnOnTotalAssets", plain(netProfit.multiply(BigDecimal.valueOf(100)).divide(assets, 2, java.math.RoundingMode.HALF_UP)));
        }
        return answer;
    }

    /**
     * SECURITY_DIVIDEND_RECORD of a stock or fund: a row a dividend of the data file, in its order (newest first): type,
     * the amount a share with its currency, and the announcement, ex- and payment dates (epoch milliseconds, this machine's days).
     */
    static ObjectNode dividends(ObjectNode answer, String code, List<Map<String, String>> dividends) {
        ObjectNode record = answer.put("securityCode", code).putObject("dividendRecord");
        record.putArray("header").add("type").add("content").add("announceDate").add("exDate").add("payDate");
        ArrayNode rows = record.putArray("data");
        for (Map<String, String> dividend : dividends) {
            ArrayNode row = rows.addArray().add(dividend.get("type")).add(dividend.get("currency") + " " + dividend.get("amount"));
            for (String date : new String[] { "announced", "exDate", "paid" }) {
                row.add(String.valueOf(java.time.LocalDate.parse(dividend.get(date)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
        return answer;
    }

    /**
     * NEWS from data/news.json: by ID ("id", "ids") the stories with their body; else the headlines in
     * one of the request's categories ("11,12") that name one of its stocks (an exchange's "ALL_KEY":
     * any of that exchange; a warrant's or CBBC's: its underlying), released before its datetime:
     * newest first, at most "count".
     */
    static List<ObjectNode> news(ObjectNode base, JsonNode request) throws java.io.IOException {
        List<String> ids = new ArrayList<>();
        request.path("ids").forEach(id -> ids.add(id.asText()));
        if (request.hasNonNull("id")) {
            ids.add(request.get("id").asText());
        }
        List<String> categories = java.util.Arrays.asList(request.path("category").asText().split(","));
        String before = request.path("datetime").asText();
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode story : JSON.readTree(Store.DATA.resolve("news.json").toFile()).path("stories")) {
            boolean listed = ids.isEmpty() && (categories.contains("") || java.util.stream.StreamSupport.stream(story.path("categories").spliterator(), false)
                    .anyMatch(category -> categories.contains(category.asText())));
            boolean named = !request.has("symbols");
            for (JsonNode symbol : request.path("symbols")) {
                MarketBook.Day day = running == null ? null : running.book.stock(symbol.path("key").asText());
                String key = day != null && day.warrant != null ? day.underlying.code : symbol.path("key").asText();
                for (JsonNode code : story.path("stocks")) {
                    named |= symbol.path("exchangeID").asText().equals(story.path("exchangeID").asText())
                            && ("ALL_KEY".equals(key) || MarketBook.trim(code.asText()).equals(MarketBook.trim(key)));
                }
            }
            if (ids.contains(story.path("id").asText()) || listed && named && (before.length() < 19 || releaseTime(story)
                    < java.time.LocalDateTime.parse(before.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())) {
                found.add(story);
            }
        }
        found.sort(java.util.Comparator.comparingLong(MarketDataPart::releaseTime).reversed());
        List<ObjectNode> answers = new ArrayList<>();
        for (JsonNode story : found.subList(0, Math.min(found.size(), request.path("count").asInt(found.size())))) {
            ObjectNode answer = base.deepCopy().put("rtnCode", "0").put("exchangeID", story.path("exchangeID").asText())
                    .put("id", story.path("id").asText()).put("headline", story.path("headline").asText())
                    .put("category", story.path("categories").path(0).asText()).put("source", story.path("source").asText())
                    .put("releaseTime", releaseTime(story));
            ArrayNode codes = answer.putArray("securityCodes");
            story.path("stocks").forEach(code -> codes.add(MarketBook.trim(code.asText())));
            if (!ids.isEmpty()) {
                answer.set("newsLines", story.path("body"));
            }
            answers.add(answer);
        }
        return answers.isEmpty() ? List.of(base.put("rtnCode", "204")) : answers;
    }

    /** A story's time, local to this machine as the app's request dates are. */
    private static long releaseTime(JsonNode story) {
        return java.time.LocalDateTime.parse(story.path("time").asText()).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String plain(BigDecimal value) {
        return value.toPlainString();
    }
}

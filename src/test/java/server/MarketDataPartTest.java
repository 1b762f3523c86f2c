/*
 * Exercises the market-data stub in two ways. Some tests build a MarketBook directly over
 * Store.load() and check how ticks flow into instruments, day ranges, rankings, charts and the
 * index. Others start StubServers and talk to the MDS port over a WebSocket. Those socket tests
 * push every text frame into a blocking queue and poll it with a five-second timeout, so each
 * request is paired with the next answer in send order. They close the socket and stop the servers
 * in finally. Login tokens are built locally by AES-encrypting a string that ends in a client ID,
 * so a test can offer one client's token under another client's ID.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;

/**
 * The market-data stub's rules: the tick that moves Store's last prices and what follows from it
 * (the day's range and volume, rankings, charts, the index), and who may log in to the feed.
 */
public class MarketDataPartTest {

    /**
     * Two ticks on a fresh store are enough to move 00700 off its previous close and give its day
     * a range, a volume and several trades.
     */
    @Test
    public void eachTickMovesStoresLastPriceAndTheDayFollowsIt() throws Exception {
        Store store = Store.load();
        // The index gets a base of 18250.00; the last assertion checks it scales that base by the
        // ratio of all last prices to all previous closes.
        MarketBook book = new MarketBook(store, List.of(MarketBook.index("HSI", "HANG SENG INDEX", new BigDecimal("18250.00"))));
        Store.Instrument tencent = store.instrument("HKEX", "00700");
        assertEquals(0, tencent.last.compareTo(tencent.previousClose));

        // Each tick moves every instrument in the store, so the ranking and index checks below see
        // all of them moved, not only 00700.
        book.tick();
        book.tick();
        // 00700 is the second instrument: wave(2 + 5) - wave(5) = 1 - 3 spreads below the close
        assertEquals(0, tencent.last.compareTo(new BigDecimal("379.80")));
        // stock("700") and store.instrument("HKEX", "00700") reach the same instrument, as the
        // daily close check against tencent.last shows, so the book's lookup takes the code
        // without leading zeros.
        MarketBook.Day day = book.stock("700");
        // The high of 380.20 sits above the final 379.80, so some price earlier in the day was
        // higher than where the second tick left it.
        assertEquals(0, day.high.compareTo(new BigDecimal("380.20")));
        assertEquals(0, day.low.compareTo(new BigDecimal("379.80")));
        // Three trade sizes make up the volume, so trades.get(2) is the third and last trade of
        // the day.
        assertEquals(200 + 300 + 400, day.volume);
        assertEquals("Ask", day.trades.get(2).direction);

        List<MarketBook.Day> gainers = book.ranking("NetGain");
        List<MarketBook.Day> losers = book.ranking("NetLoss");
        // NetGain runs from the largest change down, and NetLoss starts with the instrument the
        // gain ranking ends with.
        assertTrue(gainers.get(0).change().compareTo(gainers.get(gainers.size() - 1).change()) > 0);
        assertEquals(gainers.get(gainers.size() - 1).code, losers.get(0).code);

        // Each bar is a list of strings: open time in epoch milliseconds, open, high, low, close,
        // volume; the last bar is today's and the one before it is yesterday's.
        List<List<String>> daily = book.chart(day, "Daily", Long.MIN_VALUE, Long.MAX_VALUE);
        int today = daily.size() - 1;
        assertEquals(0, new BigDecimal(daily.get(today - 1).get(4)).compareTo(tencent.previousClose));
        assertEquals(0, new BigDecimal(daily.get(today).get(4)).compareTo(tencent.last));
        // Using yesterday's bar time as the lower bound still returns yesterday's bar, so the
        // lower bound is inclusive.
        assertEquals(daily.subList(today - 1, today + 1), book.chart(day, "Daily", Long.parseLong(daily.get(today - 1).get(0)), Long.MAX_VALUE));
        List<List<String>> hours = book.chart(day, "OneHour", Long.MIN_VALUE, Long.MAX_VALUE);
        // The hourly chart's newest bar closes at the live last price, as the daily chart does.
        assertEquals(tencent.last.toPlainString(), hours.get(hours.size() - 1).get(4));

        BigDecimal lasts = BigDecimal.ZERO;
        BigDecimal closes = BigDecimal.ZERO;
        for (Store.Instrument instrument : store.instruments) {
            lasts = lasts.add(instrument.last);
            closes = closes.add(instrument.previousClose);
        }
        // For example, if the last prices summed to 1% above the previous closes, the index would
        // be 18250.00 × 1.01 = 18432.50, rounded half-up to two places.
        assertEquals(0, book.index("HSI").last.compareTo(new BigDecimal("18250.00").multiply(lasts).divide(closes, 2, java.math.RoundingMode.HALF_UP)));
    }

    /** A Monthly bar takes in the daily bars of its month: the first open, the highest high, the lowest low, the last close, the volume. */
    @Test
    public void theMonthlyChartHasOneBarAMonth() throws Exception {
        // An empty index list gives a book with stocks only, which is all a chart check needs.
        MarketBook book = new MarketBook(Store.load(), List.of());
        MarketBook.Day day = book.stock("941");
        // A LinkedHashMap keeps months in the order the daily bars arrive, which lets the loop
        // below pair them with monthly bars by position.
        Map<YearMonth, List<List<String>>> months = new LinkedHashMap<>();
        for (List<String> bar : book.chart(day, "Daily", Long.MIN_VALUE, Long.MAX_VALUE)) {
            // Each daily bar is grouped by the calendar month of its open time in the system
            // default zone.
            months.computeIfAbsent(YearMonth.from(Instant.ofEpochMilli(Long.parseLong(bar.get(0))).atZone(ZoneId.systemDefault())), month -> new ArrayList<>()).add(bar);
        }
        List<List<String>> monthly = book.chart(day, "Monthly", Long.MIN_VALUE, Long.MAX_VALUE);
        // five years of weekdays and today: 61 months (60 where the span starts on a month's first days)
        assertTrue(monthly.size() + " bars", monthly.size() == 60 || monthly.size() == 61);
        // There is one monthly bar for every month that holds at least one daily bar, no more and
        // no fewer.
        assertEquals(months.size(), monthly.size());
        int i = 0;
        for (List<List<String>> days : months.values()) {
            // The expected bar is built from the first day's time and open, the highest high, the
            // lowest low, the last day's close and the summed volume; only the first six fields
            // are compared.
            assertEquals(List.of(days.get(0).get(0), days.get(0).get(1), days.stream().map(bar -> new BigDecimal(bar.get(2))).max(BigDecimal::compareTo).get().toPlainString(),
                    days.stream().map(bar -> new BigDecimal(bar.get(3))).min(BigDecimal::compareTo).get().toPlainString(), days.get(days.size() - 1).get(4),
                    String.valueOf(days.stream().mapToLong(bar -> Long.parseLong(bar.get(5))).sum())), monthly.get(i++).subList(0, 6));
        }
    }

    /**
     * A token opens a session only under the ID it was made for, and a request carrying an unknown
     * session ID is refused.
     */
    @Test
    public void onlyATokenOfTheLoginsOwnIDOpensASession() throws Exception {
        StubServers.start();
        // OkHttp delivers frames on its own thread; the queue hands them over to the test thread
        // in arrival order.
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + StubServers.MDS_PORT + "/mds/streaming").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        answers.add(text);
                    }
                });
        try {
            ObjectMapper json = new ObjectMapper();
            // Client C001's token presented under ID C002 is refused with 403.
            socket.send(login("C002", token("C001")));
            assertEquals("403", json.readTree(answers.poll(5, TimeUnit.SECONDS)).path("rtnCode").asText());

            // The same token under its own ID succeeds, and the session ID comes back as the text
            // at detail.data.
            socket.send(login("C001", token("C001")));
            JsonNode session = json.readTree(answers.poll(5, TimeUnit.SECONDS));
            assertEquals("0", session.path("rtnCode").asText());
            assertEquals("StreamingLV2", session.path("service").path("HK").asText());
            assertFalse(session.path("detail").path("data").asText().isEmpty());

            // "gone" was never issued by a login, so the server answers with an MDS_RESP carrying
            // 401 rather than serving the request.
            socket.send("{\"msgTypes\":[\"DETAIL_PRICE_INFO\"],\"reqId\":\"3\",\"sessID\":\"gone\",\"symbols\":[{\"exchangeID\":\"HK\",\"key\":\"700\"}]}");
            JsonNode expired = json.readTree(answers.poll(5, TimeUnit.SECONDS));
            assertEquals("MDS_RESP", expired.path("msgType").asText());
            assertEquals("401", expired.path("rtnCode").asText());
        } finally {
            // Code 1000 is the WebSocket normal-closure code.
            socket.close(1000, null);
            StubServers.stop();
        }
    }

    /**
     * news is called directly with a header node. A list request gives a category list, a datetime
     * upper bound, a count and symbols, and it returns stories without their bodies. A request
     * with an id returns that one story with its lines.
     */
    @Test
    public void newsAnswersAStocksStoriesBeforeTheDateNewestFirstAndAStoryWithItsBodyByID() throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode head = json.createObjectNode().put("msgType", "NEWS");
        List<ObjectNode> tencent = MarketDataPart.news(head, json.readTree("{\"category\":\"11,12\","
                + "\"datetime\":\"2024-06-06 00:00:00\",\"count\":\"10\",\"symbols\":[{\"exchangeID\":\"HK\",\"key\":\"700\"}]}"));
        assertEquals("N1005 N1002", tencent.get(0).path("id").asText() + " " + tencent.get(1).path("id").asText());
        assertEquals(2, tencent.size());
        assertTrue(tencent.get(0).path("newsLines").isMissingNode());
        // the next page: before the last story, at most one
        List<ObjectNode> hongKong = MarketDataPart.news(head, json.readTree(
                "{\"category\":\"01\",\"datetime\":\"2024-06-05 12:05:00\",\"count\":\"1\",\"symbols\":[{\"exchangeID\":\"HK\",\"key\":\"ALL_KEY\"}]}"));
        assertEquals("N1003", hongKong.get(0).path("id").asText());
        assertEquals(1, hongKong.size());
        // When no story falls before the given time, the answer is a single node whose rtnCode is
        // 204.
        assertEquals("204", MarketDataPart.news(head, json.readTree("{\"category\":\"01\",\"datetime\":\"2024-06-04 09:30:00\"}")).get(0).path("rtnCode").asText());

        JsonNode story = MarketDataPart.news(head, json.readTree("{\"id\":\"N1004\"}")).get(0);
        assertEquals("HSBC completes share buyback tranche", story.path("headline").asText());
        assertEquals("5", story.path("securityCodes").get(0).asText());
        assertEquals("HSBC Holdings said it has completed the latest tranche of its share buyback.", story.path("newsLines").get(0).asText());
    }

    @Test
    public void warrantsMoveWithTheirUnderlyingAndListByIt() throws Exception {
        StubServers.start();
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + StubServers.MDS_PORT + "/mds/streaming").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        answers.add(text);
                    }
                });
        try {
            // The book is taken from the running part, so tickNow moves the same prices the socket
            // requests read.
            MarketBook book = StubServers.part(MarketDataPart.class).book();
            for (int i = 0; i < 8; i++) {
                MarketDataPart.tickNow();
            }
            // a bull's price: its time value plus the index above its strike over the ratio; a put's: its strike above the stock
            BigDecimal index = book.index("HSI").last;
            // For example, with the index at 18250, the bull is worth 0.008 + (18250 − 17000) /
            // 1000 = 1.258.
            assertEquals(new BigDecimal("0.008").add(index.subtract(new BigDecimal("17000")).divide(new BigDecimal("1000"))).setScale(3, java.math.RoundingMode.HALF_UP),
                    book.stock("61001").last);
            BigDecimal tencent = book.stock("00700").last;
            // For example, with 00700 at 380.00, the put is worth 0.120 + (400 − 380.00) / 10 =
            // 2.120.
            assertEquals(new BigDecimal("0.120").add(new BigDecimal("400").subtract(tencent).divide(BigDecimal.TEN)).setScale(3, java.math.RoundingMode.HALF_UP),
                    book.stock("22002").last);
            // yesterday's daily bar closes at the put's value on the stock's previous close
            List<List<String>> daily = book.chart(book.stock("22002"), "Daily", Long.MIN_VALUE, Long.MAX_VALUE);
            // 2.100 less the 0.120 time value is 1.98, which puts the stock's previous close at
            // 400 − 19.8 = 380.20.
            assertEquals("2.100", daily.get(daily.size() - 2).get(4));

            ObjectMapper json = new ObjectMapper();
            socket.send(login("C001", token("C001")));
            // A fresh login supplies the session ID that the WARRANT_BULLBEAR requests must carry.
            String session = json.readTree(answers.poll(5, TimeUnit.SECONDS)).path("detail").path("data").asText();
            socket.send("{\"msgType\":\"WARRANT_BULLBEAR\",\"reqId\":\"2\",\"sessID\":\"" + session + "\",\"symbol\":{\"exchangeID\":\"HK\",\"key\":\"HSI\"}}");
            JsonNode hsi = json.readTree(answers.poll(5, TimeUnit.SECONDS));
            assertEquals("0 HSI", hsi.path("rtnCode").asText() + " " + hsi.path("securityCode").asText());
            JsonNode rows = hsi.path("warrantBullBearRecord").path("data");
            // Rows are positional arrays. Row 3 holds exchange, code, kind, direction, the name
            // three times, the issuer three times, the expiry, the 17000 strike, an empty field
            // and 17200.
            assertEquals(7, rows.size());
            assertEquals("[\"HK\",\"61001\",\"CBBC\",\"Bullish\",\"HS HSI BULL 17000\",\"HS HSI BULL 17000\",\"HS HSI BULL 17000\",\"HS\",\"HS\",\"HS\",\""
                    + java.time.LocalDate.parse("2028-06-29").atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
                    + "\",\"17000\",\"\",\"17200\"]", rows.get(3).toString());
            // a stock with none: an empty list
            socket.send("{\"msgType\":\"WARRANT_BULLBEAR\",\"reqId\":\"3\",\"sessID\":\"" + session + "\",\"symbol\":{\"exchangeID\":\"HK\",\"key\":\"5\"}}");
            // Stock 5 has no warrants, so the answer is an empty data array rather than an error.
            assertEquals(0, json.readTree(answers.poll(5, TimeUnit.SECONDS)).path("warrantBullBearRecord").path("data").size());
        } finally {
            socket.close(1000, null);
            StubServers.stop();
        }
    }

    /**
     * The ID and token are pasted into the JSON unescaped, so neither may contain a quote or
     * backslash.
     */
    private static String login(String id, String token) {
        return "{\"msgType\":\"LOGIN\",\"reqId\":\"1\",\"id\":\"" + id + "\",\"data\":{\"token\":\"" + token + "\"}}";
    }

    /** The token as the app's MDS processor makes it: "entity:time:ID" under the data file's stock key, in hex. */
    private static String token(String id) throws Exception {
        // ECB with PKCS5 padding encrypts the fixed prefix plus the ID block by block, with no IV,
        // so the same ID always yields the same token.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The 16-character key string gives 16 UTF-8 bytes, which selects AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("StubMdsStockKey1".getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(("WINVEST:20260101000000000:" + id).getBytes(StandardCharsets.UTF_8))) {
            // %02X writes each byte as two uppercase hex digits; a negative byte prints as its
            // unsigned value, so -1 becomes FF.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}

/*
 * Exercises the quote data feed stub on its own port. A logon is accepted only for a known client
 * and company with the current minute encrypted into the user parameter. A newer logon replaces
 * the client's earlier session. A session may read the watchlist and the top-20 list. The tests
 * read field values out of the XML replies with a regex and pass MID and TS as the session in
 * later queries.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The quote data feed stub's rules: who may log on (a known client's ID and the current minute,
 * encrypted with the company's key), one session a client, and what a session may read.
 */
public class DataFeedPartTest {

    private Store store;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void aClientLogsOnWithTheCurrentMinuteAndANewLogonTakesOverItsSession() throws Exception {
        long now = System.currentTimeMillis();
        // 86,400,000 ms is 24 hours, so the encrypted minute is a day old and the logon is
        // refused.
        assertEquals("<Logon><Valid>0</Valid></Logon>", get("/logon?company=WINVEST&user=" + user("C001", now - 86_400_000L)));
        assertEquals("<Logon><Valid>0</Valid></Logon>", get("/logon?company=WINVEST&user=" + user("C999", now)));
        assertEquals("<Logon><Valid>0</Valid></Logon>", get("/logon?company=OTHER&user=" + user("C001", now)));

        String first = get("/logon?company=WINVEST&user=" + user("C001", now));
        assertTrue(first.contains("<Valid>1</Valid>") && first.contains("<PG>C001</PG><AL>3</AL>"));
        // MID and TS from the logon reply identify the session in later queries.
        String session = "mid=" + field(first, "MID") + "&token=" + field(first, "TS");
        String quotes = get("/watchlist?symbols=00700,99999&desp=1&" + session);
        Store.Instrument tencent = store.instrument("HKEX", "00700");
        // The symbol 00700 comes back padded to six digits, followed by its name and the store's
        // previous close and last price.
        assertTrue(quotes, quotes.startsWith("R#000700;TENCENT;" + tencent.previousClose + ";" + tencent.last + ";"));
        assertTrue(quotes, quotes.contains("+-1;;0;0;0;0;0;0#"));
        // The session check names the same SID that the logon returned.
        assertEquals(field(first, "SID"), field(get("/session?mid=" + field(first, "MID") + "&pg=C001"), "SID"));

        String second = get("/logon?company=WINVEST&user=" + user("C001", now));
        // the first session's check now names the other session, and it reads no more
        assertNotEquals(field(first, "SID"), field(get("/session?mid=" + field(first, "MID") + "&pg=C001"), "SID"));
        // After the second logon, the first session's MID and TS get 403 on both reads.
        assertEquals(403, call("/watchlist?symbols=00700&desp=0&" + session).code());
        assertEquals(403, call("/top20?market=1&category=V&" + session).code());

        MarketDataPart.tickNow();
        String top = get("/top20?market=1&category=V&mid=" + field(second, "MID") + "&token=" + field(second, "TS"));
        long previous = Long.MAX_VALUE;
        // Splits off the third #-separated section, takes each =-separated row's sixth field as
        // volume, and checks that each volume is no larger than the one before; starting at
        // Long.MAX_VALUE lets the first row pass.
        for (String row : top.split("#")[2].split("=")) {
            long volume = Long.parseLong(row.split(";")[5]);
            assertTrue(top, volume <= previous);
            previous = volume;
        }
    }

    /**
     * Encrypts the client ID followed by the minute in GMT+8 as yyyyMMddHHmm, using
     * AES/ECB/PKCS5Padding with the stub's key, and writes the result as uppercase hex. For
     * example, C001 plus a 12-digit minute is 16 bytes, exactly one block, so padding adds a full
     * block, giving 32 bytes and 64 hex characters.
     */
    private static String user(String clientID, long time) throws Exception {
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        minute.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("StubMdsStockKey1".getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal((clientID + minute.format(new Date(time))).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String field(String xml, String name) {
        // Takes the first element with this name whose text contains no '<', and returns null if
        // there is none.
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String get(String path) throws Exception {
        try (Response response = call(path)) {
            return response.body().string();
        }
    }

    /**
     * Returns the response itself, not its body, so a caller can check the status code.
     */
    private static Response call(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + StubServers.MDS_PORT + "/mds/datafeed" + path).build()).execute();
    }
}

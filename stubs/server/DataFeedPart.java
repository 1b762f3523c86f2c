// Stand-in for the quote data feed's server, which the com.valletro library calls under
// QuoteConfig.serverUrl (sdk.properties' WVMDSDataFeedServer, http://127.0.0.1:8081/mds/datafeed):
// the logon, whose user ID the app (MdsAAManager) encrypts from the client ID and the minute
// (yyyyMMddHHmm, GMT+8) with the stock key of stubs/server/data/market.json, for the company of its
// entityID; the session check, which names the user's current session token, so that a logon
// elsewhere shows as a duplicate; and, for a current session only, the watch list and the top 20 of
// a category, priced by MarketDataPart's MarketBook, so that they agree with the MDS stream and with
// Store's last prices. The feed's codes are six digits ("000700"). Beside them, the MDS channel's
// snapshot logout (xml/datafeed/logout.ashx), which ends the user's session.
package server;

import com.google.gson.Gson;

import java.io.Reader;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

public final class DataFeedPart implements Part {
    /** How long a logon's minute stamp stays good, in minutes either way. */
    static final int STAMP_MINUTES = 2;
    /** Seconds between the app's session checks. */
    static final int CHECK_SECONDS = 60;

    /** A user's session: the key that requests name (MID), the token that the checks compare (SID) and the token of the requests (TS). */
    static final class Session {
        final String user;
        final String mid = UUID.randomUUID().toString().replace("-", "");
        final String sid = UUID.randomUUID().toString().replace("-", "");
        final String ts = UUID.randomUUID().toString().replace("-", "");

        Session(String user) {
            this.user = user;
        }
    }

    private final MarketDataPart market;
    private MarketDataPart.Data data;
    /** The current session of each user: a new logon replaces it. */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public DataFeedPart(MarketDataPart market) {
        this.market = market;
    }

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("market.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, MarketDataPart.Data.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        routes.on("/mds/datafeed/logon", exchange -> logon(store, exchange));
        routes.on("/mds/datafeed/session", exchange -> {
            Session session = sessions.get(String.valueOf(exchange.param("pg")));
            return xml("Session", session == null ? null : new String[] { "SID", session.sid, "TS", session.ts });
        });
        routes.on("/mds/datafeed/watchlist", this::watchList);
        routes.on("/mds/datafeed/top20", this::top20);
        routes.on("/mds/xml/datafeed/logout.ashx", exchange -> {
            if (data.entityID.equals(exchange.param("broker"))) {
                sessions.remove(String.valueOf(exchange.param("userid")));
            }
            return new MockResponse().setHeader("Content-Type", "text/xml").setBody("<Root></Root>");
        });
    }

    /** logon: the company's user ID must decrypt to a known client's ID and a minute stamp near now; the client's session is new. */
    private MockResponse logon(Store store, Exchange exchange) {
        String plain = "";
        try {
            Cipher cipher = Cipher.getInstance(data.keyTransformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.stockKey.getBytes(StandardCharsets.UTF_8), "AES"));
            String user = exchange.param("user");
            byte[] bytes = new byte[user.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(user.substring(2 * i, 2 * i + 2), 16);
            }
            plain = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // refused below
        }
        String clientID = plain.length() > 12 ? plain.substring(0, plain.length() - 12) : "";
        if (!data.entityID.equals(exchange.param("company")) || store.client(clientID) == null || !nearNow(plain.substring(clientID.length()))) {
            return xml("Logon", null);
        }
        Session session = new Session(store.client(clientID).clientID);
        sessions.put(session.user, session);
        return xml("Logon", new String[] { "MID", session.mid, "SID", session.sid, "PG", session.user, "AL", "3", "LoginChkInt",
                String.valueOf(CHECK_SECONDS), "TS", session.ts });
    }

    private static boolean nearNow(String stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return Math.abs(format.parse(stamp).getTime() - System.currentTimeMillis()) <= (STAMP_MINUTES + 1) * 60_000L;
        } catch (Exception e) {
            return false;
        }
    }

    /** The current session that a request names by its key (mid) and token, or null. */
    private Session session(Exchange exchange) {
        for (Session session : sessions.values()) {
            if (session.mid.equals(exchange.param("mid")) && session.ts.equals(exchange.param("token"))) {
                return session;
            }
        }
        return null;
    }

    /** watchlist: code;name (on the first load, desp=1);previous close;last;volume;turnover;ask;bid for each symbol, then the time. */
    private MockResponse watchList(Exchange exchange) {
        if (session(exchange) == null) {
            return new MockResponse().setResponseCode(403);
        }
        boolean names = "1".equals(exchange.param("desp"));
        List<String> quotes = new ArrayList<>();
        for (String symbol : String.valueOf(exchange.param("symbols")).split(",")) {
            MarketBook.Day day = market.book().stock(symbol);
            if (day == null) {
                quotes.add(names ? "-1;;0;0;0;0;0;0" : "-1;0;0;0;0;0;0");
                continue;
            }
            quotes.add(code(day) + (names ? ";" + day.name : "") + ";" + day.previousClose.toPlainString() + ";" + day.last.toPlainString()
                    + ";" + day.volume + ";" + day.turnover.setScale(0, RoundingMode.HALF_UP).toPlainString()
                    + ";" + day.queue("Ask", 1).get(0)[0].toPlainString() + ";" + day.queue("Bid", 1).get(0)[0].toPlainString());
        }
        return text("R#" + String.join("+", quotes) + "#" + System.currentTimeMillis());
    }

    /** top20: the first twenty by the category (V by volume, T by turnover, else a MarketBook ranking): code;name;last;change;change %;volume;turnover. */
    private MockResponse top20(Exchange exchange) {
        if (session(exchange) == null) {
            return new MockResponse().setResponseCode(403);
        }
        String category = String.valueOf(exchange.param("category"));
        List<String> rows = new ArrayList<>();
        for (MarketBook.Day day : market.book().ranking("V".equals(category) ? "Volume" : "T".equals(category) ? "Turnover" : category)) {
            if (rows.size() < 20) {
                rows.add(code(day) + ";" + day.name + ";" + day.last.toPlainString() + ";" + day.change().toPlainString() + ";"
                        + day.changePercent().toPlainString() + ";" + day.volume + ";" + day.turnover.setScale(0, RoundingMode.HALF_UP).toPlainString());
            }
        }
        return text(exchange.param("market") + "#" + category + "#" + String.join("=", rows) + "#" + System.currentTimeMillis());
    }

    private static String code(MarketBook.Day day) {
        return String.format("%6s", MarketBook.trim(day.code)).replace(' ', '0');
    }

    /** An XML answer: Valid 1 with the fields (name, value, ...), or Valid 0 without fields. */
    private static MockResponse xml(String root, String[] fields) {
        StringBuilder body = new StringBuilder("<" + root + "><Valid>" + (fields == null ? 0 : 1) + "</Valid>");
        for (int i = 0; fields != null && i < fields.length; i += 2) {
            body.append('<').append(fields[i]).append('>').append(fields[i + 1]).append("</").append(fields[i]).append('>');
        }
        return text(body.append("</").append(root).append('>').toString());
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain;charset=utf-8").setBody(body);
    }
}

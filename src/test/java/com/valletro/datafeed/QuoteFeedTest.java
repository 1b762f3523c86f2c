/*
 * Robolectric tests for the quote feed client, the logon manager, the XML reply map and the
 * watchlist request. Logon and the watchlist talk to a local HttpServer that records each request
 * path. It answers /logon with an XML session reply and every other path with a '#'-delimited
 * quote list. The server address replaces the static QuoteConfig.serverUrl for each test, and
 * @After puts the old value back. The streaming tests instead point the http proxy system
 * properties at a bare ServerSocket and play the proxy by hand, answering the tunnel request and
 * writing stream lines. Results come back through the main looper, so the tests idle it in a loop
 * until a condition holds.
 */
package com.valletro.datafeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valletro.async.QuoteConfig;
import com.valletro.async.QuoteFeedClient;
import com.valletro.async.QuoteListener;
import com.valletro.async.XmlValueMap;
import com.valletro.model.AAWatchListData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteFeedTest {

    private HttpServer server;
    /**
     * Request paths in order of arrival; tests compare the whole list to prove exactly the
     * expected requests were made. It is appended on the server's thread and read on the test
     * thread.
     */
    private final List<String> paths = new ArrayList<>();
    private String savedServerUrl;

    @Before
    public void startFeed() throws Exception {
        // Port 0 asks for any free port; the real port is read back from getAddress when the URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // The reply is chosen by path: XML session fields for /logon, otherwise a quote list
            // in which '+' separates records and ';' separates fields.
            byte[] body = exchange.getRequestURI().getPath().equals("/logon")
                    ? ("<Logon><Valid>1</Valid><MID>m-1</MID><SID>s-1</SID><PG>pg</PG><AL>3</AL>"
                    + "<LoginChkInt>600</LoginChkInt><TS>ts-1</TS></Logon>").getBytes("UTF-8")
                    : ("h#00700;TENCENT;10;10.5;1000;10500;10.6;10.4"
                    + "+-1;X;1;1;1;1;1;1"
                    + "+00005;HSBC;0;60;5;300;60.1;59.9#15:30").getBytes("UTF-8");
            // Passing the exact body length makes the server send a fixed Content-Length rather
            // than a chunked body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The URL is saved so stopFeed can restore it for tests that run later.
        savedServerUrl = QuoteConfig.serverUrl;
        QuoteConfig.serverUrl = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopFeed() {
        QuoteConfig.serverUrl = savedServerUrl;
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Idles the main looper every 20 ms until done is true or 20 seconds pass; a timeout returns
     * quietly and leaves the failure to the asserts that follow.
     */
    private static void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logonKeepsTheSessionAndStartsTheSessionChecks() throws Exception {
        ValleTroDatafeedManager manager = ValleTroDatafeedManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setCompanyCode("BRK");
        manager.setUserID("u1");
        manager.setPassword("p w");

        manager.logon();
        // logon completes off the calling thread; the wait ends once sessionThread has been set.
        runMainLooperUntil(() -> manager.sessionThread != null);

        try {
            assertEquals(Arrays.asList("/logon"), paths);
            // Traced from the reply: AL 3 gives logon state 3, MID gives the session key "m-1", TS
            // gives accountInfo "ts-1", and LoginChkInt gives loginStatus 600.
            assertEquals(3, manager.getLogonState());
            assertEquals("m-1", manager.getSessionKey());
            assertEquals("ts-1", manager.accountInfo);
            assertEquals(600, manager.loginStatus);
            assertNotNull(manager.sessionThread);
        } finally {
            // The manager comes from getInstance, so its session thread is stopped and its state
            // set back to 0 here; this keeps the check thread from running on into later calls
            // that reach the same manager.
            if (manager.sessionThread != null) {
                manager.sessionThread.setStopped(true);
                manager.sessionThread.interrupt();
                manager.sessionThread = null;
            }
            manager.logonState = 0;
        }
    }

    @Test
    public void aLogonReplyWithLineBreaksKeepsAnEmptyValueEmpty() {
        // Line breaks between elements do not hide the values, and an empty TS element reads back
        // as null rather than "".
        XmlValueMap reply = new XmlValueMap("<Logon>\n<Valid>1</Valid>\n<TS></TS>\n</Logon>");
        assertEquals("1", reply.getValue("Valid"));
        assertNull(reply.getValue("TS"));
    }

    @Test
    public void aSubscribedCodeWithoutItsSnapshotYetLeavesTheStreamRunning() throws Exception {
        CountDownLatch updated = new CountDownLatch(1);
        try (ServerSocket proxy = new ServerSocket(0)) {
            // With these properties set, the client's connection goes through this socket, which
            // plays the proxy.
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            QuoteFeedClient feed = new QuoteFeedClient(RuntimeEnvironment.getApplication());
            feed.setListener(new QuoteListener() {
                public void onConnected() {}
                public void onConnectionFailed() {}
                public void onIndicesUpdated(HashMap indices) {}
                public void onQuotesUpdated(HashMap quotes) {
                    updated.countDown();
                }
            });
            feed.setModeAndStart(0);
            feed.subscribe("00700");
            try (Socket tunnel = proxy.accept()) {
                InputStream in = tunnel.getInputStream();
                String received = "";
                // Reads the tunnel request one byte at a time, up to the blank line that ends its
                // headers.
                while (!received.endsWith("\r\n\r\n")) {
                    received += (char) in.read();
                }
                // A 200 status tells the client the tunnel is open.
                tunnel.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes("ISO-8859-1"));
                // the subscription goes out once the tunnel is open; a quote for another code follows
                for (int i = 0; i < "00700".length(); i++) {
                    in.read();
                }
                // This stream line is for 00005, a code that was never subscribed, while the
                // subscribed 00700 has no snapshot yet; the listener must still get
                // onQuotesUpdated within five seconds.
                tunnel.getOutputStream().write("q#P#00005#10.5\r\n".getBytes("ISO-8859-1"));
                assertTrue(updated.await(5, TimeUnit.SECONDS));
            }
        } finally {
            // Cleared in finally so later tests connect directly even when an assert fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void aProxyThatRefusesTheTunnelFailsTheConnection() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        // An array, so the anonymous listener can set the flag.
        boolean[] connected = new boolean[1];
        try (ServerSocket proxy = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            QuoteFeedClient feed = new QuoteFeedClient(RuntimeEnvironment.getApplication());
            feed.setListener(new QuoteListener() {
                public void onConnected() {
                    connected[0] = true;
                }
                public void onConnectionFailed() {
                    failed.countDown();
                }
                public void onIndicesUpdated(HashMap indices) {}
                public void onQuotesUpdated(HashMap quotes) {}
            });
            feed.setModeAndStart(0);
            try (Socket tunnel = proxy.accept()) {
                // A 407 status in place of 200 must lead to onConnectionFailed within five
                // seconds, with onConnected never called.
                tunnel.getOutputStream().write("HTTP/1.1 407 Proxy Authentication Required\r\n\r\n".getBytes("ISO-8859-1"));
                assertTrue(failed.await(5, TimeUnit.SECONDS));
                assertFalse(connected[0]);
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void firstLoadListsTheQuotesWithTheirDescriptions() throws Exception {
        AAWatchListRequest request = new AAWatchListRequest(RuntimeEnvironment.getApplication(),
                Arrays.asList("00700", "00005"));
        final AAWatchListRequest[] answered = new AAWatchListRequest[1];
        request.setAAWatchListRequestListener(r -> answered[0] = r);

        request.start();
        // The request completes off the calling thread; the wait ends when the listener hands back
        // the request.
        runMainLooperUntil(() -> answered[0] != null);

        assertNotNull(answered[0]);
        // Exactly one request, to /watchlist.
        assertEquals(Arrays.asList("/watchlist"), paths);
        assertTrue(request.isSuccess());
        List<AAWatchListData> quotes = request.getWatchList();
        // The record with code -1 between the two yields no entry, so the list holds only the two
        // requested codes, in order.
        assertEquals(2, quotes.size());
        AAWatchListData tencent = quotes.get(0);
        assertEquals("00700", tencent.getSymbol());
        assertEquals("TENCENT", tencent.getDesp());
        // From the body: previous close 10 and last 10.5 give change 0.5 and percent change 0.5 /
        // 10 × 100 = 5.
        assertEquals(10.5f, tencent.getLast(), 1e-4f);
        assertEquals(0.5f, tencent.getChange(), 1e-4f);
        assertEquals(5f, tencent.getPctChange(), 1e-3f);
        // The text after the final '#' becomes the last-update time.
        assertEquals("15:30", tencent.getLastUpdate());
        // a zero previous close gives no change rather than a division by zero
        assertEquals("00005", quotes.get(1).getSymbol());
        assertEquals(0f, quotes.get(1).getPctChange(), 0f);
        // A successful load leaves error null.
        assertNull(request.error);
    }
}

// Stand-in for the app's servers, which can't be had here: the trading server (WVS) and the other
// channels on 127.0.0.1:8080, market data (HTTP and WebSocket) on 127.0.0.1:8081, the addresses
// that src/main/assets-src/sdk.properties names. Each part registers its answers by path; state
// lives in memory, seeded from stubs/server/data. Started by `mvn -B test-compile exec:java`
// (README), or in-process by a test: start() before, stop() after.
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

public final class StubServers {
    public static final int MAIN_PORT = 8080;
    public static final int MDS_PORT = 8081;

    // held, so that the quieter level stays
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer mainServer;
    private static MockWebServer mdsServer;
    private static Store store;
    private static Part[] parts = {};

    private StubServers() {
    }

    /** Starts every stub server with fresh state from the seed data and returns that state. */
    public static synchronized Store start() throws IOException {
        stop();
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        store = Store.load();
        // the device's key store, fresh, before the app starts
        DeviceKeyStore.install();
        Routes routes = new Routes(store);
        OrderPart orders = new OrderPart();
        // AuthPart after TradingPart: it answers the login of a client with a two-factor device
        AuthPart auth = new AuthPart();
        MarketDataPart market = new MarketDataPart();
        AdminPart admin = new AdminPart(auth);
        parts = new Part[] { new TradingPart(), orders, new ServicesPart(), new ContentPart(), market, new DataFeedPart(market), new CashPart(orders), auth,
                new MessagePart(), admin, new TokenPart(admin), new FuturesPart(), new FundsPart() };
        for (Part part : parts) {
            part.register(routes, store);
        }
        mainServer = new MockWebServer();
        mainServer.setDispatcher(routes);
        mainServer.start(InetAddress.getByName("127.0.0.1"), MAIN_PORT);
        mdsServer = new MockWebServer();
        mdsServer.setDispatcher(routes);
        mdsServer.start(InetAddress.getByName("127.0.0.1"), MDS_PORT);
        return store;
    }

    public static synchronized void stop() throws IOException {
        for (MockWebServer server : new MockWebServer[] { mainServer, mdsServer }) {
            if (server != null) {
                try {
                    server.shutdown();
                } catch (IOException e) {
                    // a connection that the app keeps open (its streaming WebSocket) outlives the
                    // server's wait; the port is closed already
                }
            }
        }
        mainServer = null;
        mdsServer = null;
    }

    /** The state of the running servers. */
    public static Store store() {
        return store;
    }

    /** The running part of the given type, e.g. part(AuthPart.class).sentCodes. */
    public static <T extends Part> T part(Class<T> type) {
        for (Part part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        // standalone, the market moves on its own (MarketDataPart); tests tick it themselves
        System.setProperty("stub.mds.tick", System.getProperty("stub.mds.tick", "3000"));
        start();
        System.out.println("Stub servers on 127.0.0.1:" + MAIN_PORT + " and 127.0.0.1:" + MDS_PORT + "; Ctrl-C stops them.");
        Thread.currentThread().join();
    }
}

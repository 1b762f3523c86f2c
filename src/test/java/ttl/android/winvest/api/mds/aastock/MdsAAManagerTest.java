/*
 * Runs MdsAAManager end to end against the local stub servers. start() launches them and keeps
 * their Store, and stop() shuts them down after each test. The test logs the app in, wires the
 * manager to MDSManager and to a listener that keeps the latest quote list, logs on to the feed,
 * and subscribes to two HKEX symbols. It then forces a market tick and waits for the streamed last
 * and ask prices to follow the store's new last price. Each wait goes through AppDriver.waitUntil.
 */
package ttl.android.winvest.api.mds.aastock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MarketDataPart;
import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.runtime.MDSManager;

/**
 * The quote data feed (com.valletro) through MdsAAManager, made from the configured market data
 * as its servlets make it and joined to MDSManager as MDSManager joins a provider: after the app's
 * login, the manager logs the client on to the feed, streams a watch list, and hands back quotes
 * at the market's last prices, which follow the market's next tick. The company configures no
 * AAStock provider, so no screen creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class MdsAAManagerTest {

    /**
     * Holds the servers' instrument data, which is where the expected prices are read from.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void theFeedStreamsTheWatchListAtTheMarketsPrices() throws Exception {
        AppDriver.logIn("C001", "Passw0rd");
        MdsAAManager manager = MdsAAManager.getInstance();
        manager.setMDSCommunicationListener(MDSManager.getInstance());
        // An AtomicReference lets the listener publish the latest quote list and the waits read
        // it, whichever thread the callback runs on.
        AtomicReference<List<MdsQuoteInfoResp>> quotes = new AtomicReference<>();
        manager.setStreamQuotesListener(new MdsStreamQuotesListener() {
            @Override
            public void onStreamingQuotesChanged(MdsQuotesResp resp) {
                quotes.set(resp.getQuotes());
            }

            @Override
            public String getListenerKey() {
                return "feed";
            }

            @Override
            public int getUniqueID() {
                return 1;
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        });

        // Logs on with the client ID, empty remaining strings and the Main channel code. The wait
        // on the next line holds the subscription back until the manager reports StreamingQuote
        // for HKEX.
        manager.logonMds("C001", "", "", "", MdsCnnChannel.Main.getCode(), true, new MdsSnapshotCallback());
        AppDriver.waitUntil(() -> manager.getStockQuoteType(MarketID.HKEX) == StockQuoteType.StreamingQuote);
        manager.startStreamQuotes(MarketID.HKEX, Arrays.asList("00700", "00005"));
        AppDriver.waitUntil(() -> quotes.get() != null);
        try {
            // Quotes come back in subscription order. The first is priced at the store's current
            // last price for 00700.
            MdsQuoteInfoResp tencent = quotes.get().get(0);
            assertEquals("00700", tencent.getSymbol());
            assertEquals("TENCENT", tencent.getENName());
            assertEquals(0, tencent.getLastPrice().compareTo(store.instrument("HKEX", "00700").last));
            assertEquals("00005", quotes.get().get(1).getSymbol());

            // tickNow moves the market at once. The new last price is read only after the tick, so
            // it is the value the stream must reach.
            MarketDataPart.tickNow();
            BigDecimal moved = store.instrument("HKEX", "00700").last;
            AppDriver.waitUntil(() -> {
                // Each check first advances the paused main looper by three seconds, so any work
                // timed on it runs before the price is compared.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return quotes.get().get(0).getLastPrice().compareTo(moved) == 0;
            });
            assertEquals(0, quotes.get().get(0).getLastPrice().compareTo(moved));
            // The test expects the ask to sit 0.20 above the new last price.
            assertEquals(0, quotes.get().get(0).getAskPrice().compareTo(moved.add(new BigDecimal("0.20"))));
        } finally {
            // Stopping the stream and logging out run even after a failed assertion, so the
            // singleton manager is not left subscribed or logged on.
            manager.stopStreamQuotes(MarketID.HKEX, Arrays.asList("00700", "00005"));
            manager.logoutMds();
        }
    }
}

/*
 * Holds two tests of the quote server client. The first hands JSON messages straight to an
 * MdsSTSCnProcessor's extractJsonMessage, with a Waiting callback registered under each reqId in
 * mvSnapshotCallbacks beforehand. Every model those callbacks receive is collected in delivered,
 * in arrival order. The second starts a WebSocketCnn and a WebSocketManager against a local
 * address where no server is listening and sends on each to start their retries. It then starts
 * the stub servers and waits for both sockets to connect.
 */
package ttl.android.winvest.api.mds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.Gson;
import com.welnerix.utility.AppContext;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.StubServers;
import ttl.android.winvest.AppDriver;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ttl.MdsSTSCnProcessor;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;

/**
 * Quote server answers as a connection processor receives them from its web socket: parsed off
 * the main thread, turned into the app's models and handed to the listener waiting on the reqId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdsProcessorTest {

    /**
     * Shared by every Waiting instance, so the index of a model here reflects the order answers
     * arrived in, whatever reqId they carried.
     */
    private final List<UIModelBase> delivered = new ArrayList<>();

    /**
     * Overrides only the login and currency rate hooks, the only two message types the test sends.
     */
    private final class Waiting extends MdsSnapshotCallback {
        @Override
        protected void onLoginSuccess(LoginResp baseModel) {
            delivered.add(baseModel);
        }

        @Override
        protected void onCurrencyRate(MdsCurrencyRateResp resp) {
            delivered.add(resp);
        }
    }

    /**
     * Hands one message to the processor, then polls: every 10 ms it runs whatever is queued on
     * the main looper, until delivered grows or 500 rounds, about 5 s, pass. A timeout does not
     * fail here; the size assertion later does.
     */
    private void receive(MdsProcessor processor, String json) throws InterruptedException {
        int before = delivered.size();
        processor.extractJsonMessage(json);
        for (int i = 0; i < 500 && delivered.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginAndSnapshotAnswersReachTheirWaitingListeners() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        // The config names the processor and its cipher transformation. Every other
        // MdsCnnProcessorInfo field keeps the value Gson leaves when a field is absent.
        MdsProcessor processor = new MdsSTSCnProcessor(new Gson().fromJson(
                "{\"name\":\"STS\",\"keyTransformation\":\"AES/ECB/PKCS7Padding\"}", MdsCnnProcessorInfo.class));
        // A callback must be registered under its reqId before the answer arrives, since answers
        // are routed to listeners by that reqId.
        processor.mvSnapshotCallbacks.put("L1", new Waiting());
        processor.mvSnapshotCallbacks.put("C1", new Waiting());
        processor.mvSnapshotCallbacks.put("C2", new Waiting());

        receive(processor, "{\"msgType\":\"LOGIN\",\"reqId\":\"L1\",\"rtnCode\":\"0\",\"detail\":{\"data\":\"SESS1\"}}");
        receive(processor, "{\"msgType\":\"CURRENCY_RATE\",\"reqId\":\"C1\",\"rtnCode\":\"0\","
                + "\"currencyCode\":\"USD\",\"currencyRate\":\"7.8\",\"currencyFactor\":\"1\"}");
        // rtnCode 204 is read as NoRecord. The JPY code in this answer does not reach the model,
        // as the assertNull below shows.
        receive(processor, "{\"msgType\":\"CURRENCY_RATE\",\"reqId\":\"C2\",\"rtnCode\":\"204\",\"currencyCode\":\"JPY\"}");

        assertEquals(3, delivered.size());
        LoginResp login = (LoginResp) delivered.get(0);
        assertEquals(ResponseStatus.Success, login.getResponseStatus());
        assertEquals("SESS1", login.getSessionID());
        MdsCurrencyRateResp rate = (MdsCurrencyRateResp) delivered.get(1);
        assertEquals("USD", rate.getCurrencyCode());
        // compareTo ignores scale, so 7.8 matches whatever scale the rate was parsed with.
        assertEquals(0, new BigDecimal("7.8").compareTo(rate.getCurrencyRate()));
        MdsCurrencyRateResp none = (MdsCurrencyRateResp) delivered.get(2);
        assertEquals(ResponseStatus.NoRecord, none.getResponseStatus());
        assertNull(none.getCurrencyCode());
        // Answered one-shot requests are forgotten.
        assertFalse(processor.mvSnapshotCallbacks.containsKey("C1"));
    }

    @Test
    public void socketGoesOnRetryingUntilTheQuoteServerIsBack() throws Exception {
        // Gives Robolectric's active network the internet capability, so any code that checks
        // connectivity sees the device as online.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        WebSocketCnn socket = new WebSocketCnn(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:8081/mds/streaming", "STS", "TTL");
        socket.startConnect();
        // the server is down: a send starts the retries, and the first one, a second later, fails too
        AppDriver.idle(500);
        socket.sendMessage("{}");
        AppDriver.idle(2000);
        // the same for the manager's socket, whose retries wait on the main looper's clock
        WebSocketManager manager = new WebSocketManager(new AbsWebSocketManager.WebSocketBuilder(RuntimeEnvironment.getApplication())
                .url("ws://127.0.0.1:8081/mds/streaming"));
        manager.startConnect();
        AppDriver.idle(500);
        manager.sendMessage("{}");
        AppDriver.idle(500);
        // Starting the servers only now means both sockets can reach them only through their
        // retries, not their first attempt.
        StubServers.start();
        try {
            AppDriver.waitUntil(socket::isConnected);
            assertTrue(socket.isConnected());
            // Each round moves the paused main looper on by one second and then lets real time
            // pass briefly. Thirty rounds bound the wait before the assertion decides.
            for (int i = 0; i < 30 && !manager.isConnected(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                AppDriver.idle(100);
            }
            assertTrue(manager.isConnected());
        } finally {
            // Both sockets are stopped before the servers, and in a finally block, so neither
            // keeps retrying after a failed assertion.
            socket.stopConnect();
            manager.stopConnect();
            StubServers.stop();
        }
    }
}

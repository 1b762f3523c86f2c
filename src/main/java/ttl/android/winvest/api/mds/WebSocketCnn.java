/*
 * Keeps one OkHttp WebSocket connected to one of a comma-separated list of addresses and passes
 * its events to registered WebSocketStatusListener objects as (code, text) pairs on the main
 * thread. startConnect calls buildConnect, which moves to the next address and opens a socket
 * through initWebSocket. The shared listener first checks isCurrent, then updates status and calls
 * tryReconnect on a failure or close. Reconnects run on a single-thread scheduled executor with a
 * doubling delay and at most maxRetry attempts, and a successful open stops that executor. The
 * status field holds -1 (initial, stopped or offline), 0 connecting, 1 open, 2 reconnect pending,
 * 400 failed, 500 closed and 501 closing.
 */
package ttl.android.winvest.api.mds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import ttl.android.utility.AppUtils;

public class WebSocketCnn implements IWebSocketCnn {

    private class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            notifyListeners(2, "");
            buildConnect();
        }
    }

    /**
     * Raw list of WebSocketStatusListener. A listener added twice hears every event twice, and
     * nothing here removes listeners.
     */
    private List listeners = new ArrayList();
    private WebSocketListener listener;


    private volatile OkHttpClient client;

    private final int maxRetry = 10;//最大重试次数
    /**
     * Delay before the next scheduled reconnect. reconnect doubles it up to 10000 ms and only
     * startConnect resets it to 1000, so a connection that opened and later dropped waits the last
     * delay it reached.
     */
    private long retryDelayMillis = 1000;
    private ScheduledExecutorService executor;

    private Handler handler = new Handler(Looper.getMainLooper());

    private String wsName = "WS";
    //链接
    private String cnnName = "";
    //重试计数
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Hash of the last socket that reported onClosing, or -1 until one has. onOpen compares it
     * with socketHash to choose the RELOGIN text, and since it is never reset, every later open of
     * a different socket reports RELOGIN.
     */
    private volatile int closedSocketHash = -1;
    private volatile int socketHash = 0;
    private boolean stopped = false;
    private volatile AtomicInteger status = new AtomicInteger(-1);

    private ConnectRunnable connectTask = new ConnectRunnable();
    private Context context;
    private volatile WebSocket webSocket;
    private List urls = new ArrayList();
    //当前连接地址 在url列表中的索引
    private final AtomicInteger urlIndex = new AtomicInteger(0);
    //判断是否首次连接
    private boolean firstConnect = true;

    private boolean autoReconnect;

    public WebSocketCnn(Context context, String urlString, String wsName, String socketCnnName) {
        this.listener = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames go out as a hex string under code 200, the same code used for text
                // frames.
                if (!isCurrent(webSocket)) return;
                notifyListeners(200, bytes.hex());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (!isCurrent(webSocket)) return;
                notifyListeners(200, text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (!isCurrent(webSocket)) return;
                Logr.e("#####(" + cnnName + ")Websocket(" + wsName + ")onClosed:" +
                        (WebSocketCnn.this.webSocket != null ? WebSocketCnn.this.webSocket.hashCode() : "-1"));
                // Unless stopConnect has set stopped, a close schedules a reconnect through
                // tryReconnect, which also checks autoReconnect and maxRetry.
                setStatus(500);
                notifyListeners(500, reason);
                if (!stopped) {
                    //reconnect
                    tryReconnect();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                if (!isCurrent(webSocket)) return;
                // Records the closing socket's hash so that the next successful open can tell
                // listeners a different socket replaced it.
                closedSocketHash = WebSocketCnn.this.webSocket.hashCode();
                Logr.e("#####(" + cnnName + ")Websocket(" + wsName + ")onClosing:" +
                        (WebSocketCnn.this.webSocket != null ? WebSocketCnn.this.webSocket.hashCode() : "-1"));
                setStatus(501);
                notifyListeners(501, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (!isCurrent(webSocket)) return;
                Logr.e("#####(" + cnnName + ")Websocket(" + wsName + ")onFailure:" +
                        (WebSocketCnn.this.webSocket != null ? WebSocketCnn.this.webSocket.hashCode() : "-1"));
                // A failure while still connecting (status 0) is reported with code 0 and schedules
                // a reconnect only during a retry cycle; any other failure does.
                if (status.get() == 0) {
                    Logr.e("#####Websocket(" + wsName + ")onFailure connecting");
                    setStatus(400);
                    notifyListeners(0, t.getMessage());
                    if (retryCount.get() > 0) {
                        tryReconnect();
                    }
                } else {
                    Logr.e("#####Websocket(" + wsName + ")onFailure try to reconnect");
                    setStatus(400);
                    notifyListeners(400, t.getMessage());
                    //reconnect
                    tryReconnect();
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (!isCurrent(webSocket)) return;
                WebSocketCnn.this.webSocket = webSocket;
                Logr.e("#####(" + cnnName + ")Websocket(" + wsName + ")onOpen:" +
                        (WebSocketCnn.this.webSocket != null ? WebSocketCnn.this.webSocket.hashCode() : "-1"));
                setStatus(1);
                // Resets retryCount and shuts the reconnect executor down, which ends the retry
                // cycle.
                onOpened();
                // Example: socket 111 closed, so closedSocketHash is 111. The new socket 222
                // opens, and since 222 differs from 111 and from -1, listeners get RELOGIN. On the
                // very first open closedSocketHash is -1, so the text is empty.
                notifyListeners(300, socketHash != closedSocketHash && closedSocketHash != -1 ? "RELOGIN" : "");
            }
        };
        this.context = context;
        if (!Utils.isNullOrEmpty(urlString)) {
            // Addresses are split on commas without trimming, so any spaces around a comma stay
            // part of the address. With an empty string urls stays empty, getUrl returns an empty
            // string and initWebSocket opens nothing.
            urls = Arrays.asList(urlString.split(","));
        }
        this.wsName = wsName;
        this.cnnName = socketCnnName;
        this.autoReconnect = true;
        // OkHttp pings every 15 seconds and fails the socket when a pong is missing; that failure
        // arrives here as onFailure and leads to a reconnect.
        client = new OkHttpClient()
                .newBuilder()
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                // no idle connection is kept: one that initWebSocket's cancel closed while connecting
                // would otherwise be taken from the pool by the next socket and retried without end
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build();

        Logr.d(String.format("********(%s) Websocket(%s) ,address:%s", cnnName, wsName, urlString));

    }


    private Timer timer = null;
    private TimerTask timerTask = null;


    private boolean sendData(Object data) {


        Logr.d(String.format("#####(%s) websocket(%s) send status:(%s)", cnnName, wsName,
                String.valueOf(status.get())));
        Logr.d(String.format("(%s)websocket(%s) send:%s",
                webSocket != null ? String.valueOf(webSocket.hashCode()) : "-1",
                wsName, data.toString()));

        boolean flag = false;
        // Unless the socket is open, nothing is sent; further down, the data is handed to
        // listeners under code 3 instead of being queued.
        if (webSocket == null || (status.get() != 1)) {
            if (webSocket == null ||
                    (status.get() == 501) ||
                    (status.get() == 500) ||
                    (status.get() == 400) ||
                    (status.get() == 0) ||
                    (status.get() == -1) ||
                    (status.get() == 2)
            ) {
                Logr.d(String.format("websocket (%s)reconnect :(%s)",
                        wsName, status.get()));
                // no reconnect while a connection attempt is pending
                if (status.get() != 2 && status.get() != 0) {
                    // An exhausted retry count is reset, so a send can start a fresh cycle of up
                    // to maxRetry attempts.
                    if (retryCount.get() >= maxRetry) retryCount.set(0);
                    tryReconnect();
                }
            }
        } else {
            if (data instanceof String) {
                flag = webSocket.send((String) data);
            } else if (data instanceof ByteString) {
                flag = webSocket.send((ByteString) data);
            }
            Logr.d(String.format("websocket (%s) send flag:", wsName) + flag);
            // send returns false when OkHttp refuses the frame, for example because the socket is
            // closing or closed or its outgoing queue is full, and that also triggers a reconnect.
            if (!flag) {
                if (retryCount.get() >= maxRetry) retryCount.set(0);
                //重连
                tryReconnect();
            }
        }

        // A false result always reaches listeners as code 3 with the unsent data, whether the
        // socket was not open or send refused the frame.
        if (!flag) {
            notifyOutgoing(data);
        }

        return flag;
    }

    private void notifyOutgoing(Object data) {
        if (data instanceof String) {
            notifyListeners(3, (String) data);
        } else {
            String data1 = "";
            if (data instanceof ByteString)
                data1 = ((ByteString) data).string(Charset.defaultCharset());
            notifyListeners(3, data1);
        }
    }

    private void setStatus(int _status) {
        status.set(_status);
    }

    //尝试重连
    private synchronized void tryReconnect() {
        Logr.e(String.format("#####Websocket (%s) tryReconnect", wsName));

        // Synchronized with stopExecutor, so checking, creating and scheduling on the executor do
        // not interleave with its shutdown. Without a network the status drops to -1 and nothing
        // is scheduled, so retries stop until startConnect or a send calls here again. Successive
        // attempts wait 1000, 2000, 4000 and 8000 ms, then 10000 ms each.
        if (autoReconnect && !stopped && retryCount.get() < maxRetry) {
            if (!isNetworkAvailable(context)) {
                setStatus(-1);
                return;
            }
            // Status 2 makes sendData skip its own reconnect while this one is waiting.
            setStatus(2);
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            executor.schedule(() -> {
                reconnect();
            }, retryDelayMillis, TimeUnit.MILLISECONDS);
        }

    }

    //建立连接
    private void buildConnect() {
        Logr.d(Thread.currentThread().getId() + ",#####Websocket (" + wsName + ")buildConnect status:" +
                getStatus());
        //检查网络
        if (!isNetworkAvailable(context)) {
            setStatus(-1);
            return;
        }

        // A socket that is already connecting (0) or open (1) is left alone, so repeated calls do
        // not open a second one.
        int currStatus = getStatus();
        if (currStatus == 0
                || currStatus == 1) {
            return;
        }

        setStatus(0);
        // move on to the next address in the list
        if (!Utils.isNullOrEmpty(urls)) {
            // Example with addresses [A, B, C]: index 2 becomes 3 and wraps to 0, so A follows C.
            // Each attempt, including a reconnect, uses the next address.
            urlIndex.getAndIncrement();
            if (urlIndex.get() >= urls.size()) {
                urlIndex.set(0);
            }
        }
        // the first connection always starts with the first address
        if (firstConnect) {
            urlIndex.set(0);
            firstConnect = false;
        }
        initWebSocket();
    }

    private synchronized void stopExecutor() {
        //重置重连参数
        retryCount.set(0);
        // tryReconnect and startConnect create a new executor whenever they find this one shut
        // down.
        if (executor != null) {
            executor.shutdown();
        }
    }

    private void onOpened() {
        // reset reconnect state once opened
        stopExecutor();
    }

    private void disconnect() {
        // Only the executor needs stopping when already idle or stopped.
        if (status.get() == -1) {
            stopExecutor();
            return;
        }

        stopExecutor();

        if (client != null) {
            // Cancels every call of this client, including a socket that is still connecting,
            // before the close handshake starts on the current socket.
            client.dispatcher().cancelAll();
        }
        if (webSocket != null) {
            // close returns false when the socket is already closing or closed, and listeners hear
            // that as 1001.
            if (!webSocket.close(1000, "normal close")) {
                notifyListeners(1001, "abnormal close");
            }
        }
        setStatus(-1);
    }

    private String getUrl(int urlIndex) {
        String result = "";
        if (urls != null && !urls.isEmpty()) result = (String) urls.get(urlIndex);
        return result;
    }

    /**
     * Synchronized with isCurrent: the replaced socket's cancel is reported only once the new
     * socket is the current one, and the new socket's first callback waits for it to be.
     */
    private synchronized void initWebSocket() {
        if (webSocket != null) {
            client.dispatcher().cancelAll();
            Logr.d(Thread.currentThread().getId() + ",#####Websocket initWebSocket status:" + getStatus());
        }
        String mvUrl = getUrl(urlIndex.get());
        Logr.i(String.format("#####(%s) new Websocket(%s) ,mvUrl(%s) (%s)",
                cnnName, wsName, mvUrl, String.valueOf(urlIndex.get())));
        try {
            if (Utils.isNullOrEmpty(mvUrl)) return;
            Request.Builder builder = new Request.Builder();
            builder.url(mvUrl);
            builder.removeHeader("User-Agent").addHeader("User-Agent", AppUtils.getUserAgent());
            Request request = builder.build();
            webSocket = client.newWebSocket(request, listener);
            // socketHash identifies the newest socket, and onOpen compares it with
            // closedSocketHash.
            socketHash = webSocket.hashCode();
            Logr.d("#####new Websocket:" + wsName + "," + socketHash);
        } catch (Exception ex) {
            Logr.d("init websocket ex:" + ex.getMessage());
            // If the request cannot be built, for example because of a malformed URL, status is
            // left at 400, and a later sendData then calls tryReconnect.
            setStatus(400);
        }
    }

    /**
     * Whether a listener callback comes from the socket made last. A socket that initWebSocket has
     * replaced still reports its cancel or a late open; that must not change the current one's status.
     */
    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    private boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        // A null context, a missing ConnectivityManager, no active network, or a network without
        // the internet capability each count as offline.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return false;
            }

            // test for connection
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                connected = true;
            }
        }
        return connected;
    }

    private void reconnect() {
        // retryCount is raised before connecting, so onFailure sees it above 0 and keeps the retry
        // cycle going. The doubled delay applies to the next attempt, for example 1000 becomes
        // 2000.
        retryCount.getAndIncrement();
        notifyListeners(2, "");
        buildConnect();
        retryDelayMillis = Math.min(retryDelayMillis * 2, 10000);//避免太快重连
    }

    private void notifyListeners(int messageTypeOk, String contents) {
        // Listeners are always called on the main thread. From any other thread the loop is posted
        // to the main Handler and runs later, in the order posted.
        if (!isMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isNullOrEmpty(listeners)) {
                        for (Object listener : listeners) {
                            ((WebSocketStatusListener) listener).onMessageReceive(messageTypeOk, contents);
                        }
                    }
                }
            });
        } else {
            if (!Utils.isNullOrEmpty(listeners)) {
                for (Object listener : listeners) {
                    ((WebSocketStatusListener) listener).onMessageReceive(messageTypeOk, contents);
                }
            }
        }
    }

    @Override
    public void addStatusListener(WebSocketStatusListener listener) {
        // A listener added after an event was posted still receives that event, because the posted
        // loop reads the list when it runs.
        this.listeners.add(listener);
    }

    @Override
    public int getStatus() {
        return this.status.get();
    }

    @Override
    public boolean isConnected() {
        return status.get() == 1;
    }

    @Override
    public boolean sendMessage(String message) {
       return sendData(message);
    }

    @Override
    public void startConnect() {
        // Clears stopped and the retry state, so a connection that was stopped earlier or ran out
        // of retries can start over with a 1000 ms delay.
        stopped = false;
        //重置重连参数
        retryCount.set(0);
        retryDelayMillis = 1000;
        // Overwriting the status with 2 lets buildConnect proceed even when an earlier socket is
        // still marked as connecting or open; initWebSocket then cancels that socket.
        setStatus(2);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // With stopped set, onClosed and tryReconnect do not reconnect after the close this
        // causes.
        this.stopped = true;
        disconnect();
    }
}

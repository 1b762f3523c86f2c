/*
 * Keeps one OkHttp WebSocket connected and passes its events to a single status listener as an
 * integer code plus a text. startConnect and ReconnectTask both go through buildConnect, which
 * sets the status to connecting and has initWebSocket cancel earlier calls and open a new socket.
 * The listener callbacks then move the shared status. On a closed socket, most failures or a
 * failed send, tryReconnect posts ReconnectTask to the main-thread handler with a growing delay.
 * Callbacks from replaced sockets are dropped by comparing them with the current socket.
 * stopConnect sets the stopped flag before closing, so the closure it causes schedules no
 * reconnect.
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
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

/**
 * @description websocket manager
 */
public class WebSocketManager extends AbsWebSocketManager {
    /**
     * max reconnect
     */
    private final int maxRetries = 10;
    /**
     * timer
     */
    private Timer timer;
    /**
     * timer task
     */
    private TimerTask timerTask;
    /**
     * main thread handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * websocket client
     */
    private volatile OkHttpClient httpClient;
    /**
     * websocket status listener
     */
    private WebSocketStatusListener listener;
    /**
     * websocket
     */
    private volatile WebSocket webSocket;
    /**
     * current reconnect times
     */
    private volatile int reconnectAttempts = 0;
    /**
     * Hash of the socket last seen in onClosing, or -1 until a socket reaches onClosing. onOpen
     * compares it with currentSocketHash to tell a first open from a reopen after a closing
     * handshake.
     */
    private volatile int closedSocketHash = -1;
    /**
     * Hash of the socket that initWebSocket made last.
     */
    private volatile int currentSocketHash = 0;

    /**
     * whether the connection was stopped on purpose
     */
    private boolean stopped = false;
    /**
     * Shared connection state holding one of the WebSocketStatus states. sendData, buildConnect
     * and onFailure read it to choose what to do; it starts as disconnected.
     */
    private volatile AtomicInteger status=new AtomicInteger(WebSocketStatus.DISCONNECTED_STATUS);
    /**
     * A single Runnable instance serves every delayed reconnect, so the removeCallbacks call in
     * cancelReconnect drops all pending posts at once.
     */
    private ReconnectTask reconnectTask = new ReconnectTask();
    /** 
     * connect url list
     */
    private List urls=new ArrayList();
    /**
     * Index into urls of the URL to use. buildConnect advances it before each new socket and wraps
     * it to 0 at the end of the list. The constructor adds at most one URL, so the index always
     * ends up 0.
     */
    private final AtomicInteger urlIndex=new AtomicInteger(0);
    @Override
    public boolean sendMessage(String text) {
        // Returns true only if the frame was queued on a connected socket; see sendData.
        return this.sendData(text);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return this.sendData(byteString);
    }
    /**
     * the listener of websocket
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (!isCurrent(webSocket)) return;
            // Binary frames reach the listener as lowercase hex, e.g. the bytes 0x01 0xAB arrive
            // as "01ab".
            notifyMessage(WebSocketStatus.SUCCESS_STATUS,bytes.hex());

        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (!isCurrent(webSocket)) return;
            notifyMessage(WebSocketStatus.SUCCESS_STATUS,text);
        }



        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (!isCurrent(webSocket)) return;
            Logr.e("#####("+mvCnnName+")Websocket("+mvWSName+")onClosed:" + (WebSocketManager.this.webSocket!=null?WebSocketManager.this.webSocket.hashCode():-1));

            setStatus(WebSocketStatus.CLOSED_STATUS);
            notifyMessage(WebSocketStatus.CLOSED_STATUS, reason);

            // stopConnect sets stopped before closing, so the close it starts ends here without a
            // reconnect.
            if (!stopped) {
                tryReconnect();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (!isCurrent(webSocket)) return;
            // Remembers this socket, so the next different socket to open reports RELOGIN.
            closedSocketHash=WebSocketManager.this.webSocket.hashCode();
            Logr.e("#####("+mvCnnName+")Websocket("+mvWSName+")onClosing:" + (WebSocketManager.this.webSocket!=null?WebSocketManager.this.webSocket.hashCode():-1));

            setStatus(WebSocketStatus.CLOSING_STATUS);
            notifyMessage(WebSocketStatus.CLOSING_STATUS, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (!isCurrent(webSocket)) return;
            Logr.e("#####("+mvCnnName+")Websocket("+mvWSName+")onFailure:" + (WebSocketManager.this.webSocket!=null?WebSocketManager.this.webSocket.hashCode():-1));
            // A failure during the first handshake only reports an error. A failure of a scheduled
            // reconnect's handshake, or on an already open or closing socket, also schedules a reconnect.
            if (status.get() == WebSocketStatus.CONNECTING_STATUS && reconnectAttempts == 0) {
                Logr.e("#####Websocket("+mvWSName+")onFailure connecting");
                setStatus(WebSocketStatus.ERROR_STATUS);
                // This case is reported with code CONNECTING_STATUS while the stored status
                // becomes ERROR_STATUS. That stored status is one that buildConnect and sendData
                // act on for a later attempt.
                notifyMessage(WebSocketStatus.CONNECTING_STATUS, t.getMessage());
            } else {
                Logr.e("#####Websocket("+mvWSName+")onFailure try to reconnect");
                setStatus(WebSocketStatus.ERROR_STATUS);
                notifyMessage(WebSocketStatus.ERROR_STATUS, t.getMessage());
                tryReconnect();
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (!isCurrent(webSocket)) return;
            WebSocketManager.this.webSocket = webSocket;
            Logr.e("#####("+mvCnnName+")Websocket("+mvWSName+")onOpen:" + (WebSocketManager.this.webSocket!=null?WebSocketManager.this.webSocket.hashCode():-1));
            setStatus(WebSocketStatus.CONNECTED_STATUS);
            // Success clears the attempt count and any pending task, so the next drop reconnects
            // with no delay.
            resetReconnectState();
            // Example: socket A opens first while closedSocketHash is -1, so the text is "". A
            // then reaches onClosing and closedSocketHash becomes A's hash. When socket B opens,
            // currentSocketHash is B's hash, which differs from A's, so the text is "RELOGIN".
            notifyMessage(WebSocketStatus.OPEN_STATUS, currentSocketHash==closedSocketHash||closedSocketHash==-1?"":"RELOGIN");

        }
    };



    /**
     * constructor
     *
     * @param builder Websocketbuilder
     */
    public WebSocketManager(WebSocketBuilder builder) {
        super(builder);
        // OkHttp pings every 15 seconds and fails the socket when a pong does not come back. That
        // failure arrives in onFailure and leads to a reconnect.
        httpClient = new OkHttpClient().newBuilder().pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                // no idle connection is kept: one that initWebSocket's cancel closed while connecting
                // would otherwise be taken from the pool by the next socket and retried without end
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build();
        // A null URL leaves the list empty, and initWebSocket then never opens a socket.
        if (mvUrl != null) urls.add(mvUrl);
        Logr.d(String.format("********(%s) Websocket(%s) ,address:%s", mvCnnName,mvWSName, mvUrl));

    }

    private void buildConnect() {
        Logr.d(Thread.currentThread().getId()+",#####Websocket ("+mvWSName+")buildConnect status:"+getStatus());
        // Without a network, no socket is attempted and the status falls back to disconnected.
        if (!isNetworkAvailable(mvContext)) {
            setStatus(WebSocketStatus.DISCONNECTED_STATUS);
            return;
        }
        // An open or in-progress connection is left alone, so repeated reconnect tasks do not open
        // a second socket.
        switch (getStatus()) {
            case WebSocketStatus.CONNECTED_STATUS:
            case WebSocketStatus.CONNECTING_STATUS:
                break;
            default:
                setStatus(WebSocketStatus.CONNECTING_STATUS);

                if(!Utils.isNullOrEmpty(urls)){
                    // Example: with two URLs at index 0, the next socket uses index 1 and the one
                    // after wraps to 0. With one URL, the index goes from 0 to 1 and straight back
                    // to 0.
                    urlIndex.getAndIncrement();
                    if(urlIndex.get()>=urls.size())urlIndex.set(0);
                }

                initWebSocket();
        }
    }
    private void cancelReconnect() {
        // Zeroes the attempt count and removes every pending ReconnectTask post; the socket itself
        // is not touched.
        reconnectAttempts = 0;
        mainHandler.removeCallbacks(reconnectTask);
        reconnectAttempts = 0;
    }

    /**
     * 连接成功后重置重连状态
     */
    private void resetReconnectState() {
        cancelReconnect();
    }

    private void closeConnection() {
        // When already disconnected there is nothing to close, and no listener event is sent.
        if (status.get() == WebSocketStatus.DISCONNECTED_STATUS) return;
        cancelReconnect();
        if (null != httpClient) {
            // Cancels queued and running calls, including a handshake still in progress.
            httpClient.dispatcher().cancelAll();
        }
        if (null != webSocket) {
            boolean isClosed = webSocket.close(WebSocketStatus.NORMAL_CLOSE_STATUS, "normal close");
            // OkHttp's close returns false when the socket has already failed or a close is
            // already under way; that case is reported as an abnormal close.
            if (!isClosed) notifyMessage(WebSocketStatus.ABNORMAL_CLOSE_STATUS, "abnormal close");
        }
        // Set without waiting for onClosed. A later onClosed for this same socket overwrites it
        // with CLOSED.
        setStatus(WebSocketStatus.DISCONNECTED_STATUS);
    }
    private String getUrl(int index){
        if(urls!=null&&!urls.isEmpty()){
            // The cast is needed because urls is a raw List.
            return (String) urls.get(index);
        }else{
            return "";
        }
    }
    /**
     * Whether a listener callback comes from the socket made last. A socket that initWebSocket has
     * replaced still reports its cancel or a late open; that must not change the current one's status.
     */
    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    /**
     * Synchronized with isCurrent: the replaced socket's cancel is reported only once the new
     * socket is the current one, and the new socket's first callback waits for it to be.
     */
    private synchronized void initWebSocket() {
        if(webSocket != null) {
            // cancelAll cancels every queued and running call of this client, the replaced
            // socket's among them.
            httpClient.dispatcher().cancelAll();
            Logr.d(Thread.currentThread().getId()+",#####Websocket initWebSocket status:"+getStatus());
        }
        try {
            String url=getUrl(urlIndex.get());
            String lockName=mvCnnName;
            Logr.i(String.format("#####(%s) new Websocket(%s) ,mvUrl(%s) (%s)", lockName, mvWSName,url, String.valueOf(urlIndex.get())));
            // An empty URL, as when no URL was given, returns here with no new socket and leaves
            // the status at CONNECTING.
            if(Utils.isNullOrEmpty(url))return;
            Request.Builder gwRequest = new Request.Builder().url(url);
            gwRequest.removeHeader("User-Agent").addHeader("User-Agent", AppUtils.getUserAgent());
            Request request = gwRequest.build();

            // Assigned while holding the lock, so the new socket's first callback, which isCurrent
            // gates, sees it as current.
            webSocket = httpClient.newWebSocket(request, socketListener);
            currentSocketHash = webSocket.hashCode();
            Logr.d("#####new Websocket:" + mvWSName +","+currentSocketHash);
        } catch (Exception ex) {
            // An invalid URL makes Request.Builder.url throw. The exception is only logged and the
            // status stays CONNECTING, which buildConnect skips until startConnect or stopConnect
            // changes it.
            Logr.d("init websocket ex:" + ex.getMessage());
        }
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            // Returns true only for an active network that declares internet capability. A null
            // context, service, network or capabilities counts as offline.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            Network network = cm.getActiveNetwork();
            if (network == null)
                return false;
            NetworkCapabilities actNw = cm.getNetworkCapabilities(network);
            if (actNw == null) {
                return false;
            } else return actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return false;
    }

    private void notifyMessage(final int code, final String info) {
        // Listener calls always run on the main thread: calls from OkHttp's threads are posted,
        // and calls made on the main thread run directly. A posted call reads the listener when it
        // runs.
        if (!isOnMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.onMessageReceive(code, info);
                    }
                }
            });
        } else {
            if (null != listener) {
                listener.onMessageReceive(code, info);
            }
        }
    }

    private void notifySendFailure(Object data) {
        String reason = "";
        if (data instanceof String) {
            reason = (String) data;
        } else if (data instanceof ByteString) {
            ByteString byteString = (ByteString) data;
            // A String is reported as it is, a ByteString is decoded with the platform charset,
            // and any other type becomes an empty text.
            reason = byteString.string(Charset.defaultCharset());
        }
        notifyMessage(WebSocketStatus.SEND_FAILURE_STATUS, reason);
    }

    private boolean sendData(Object data) {
        Logr.d(String.format("#####(%s) websocket(%s) send status:(%s)", mvCnnName, mvWSName, String.valueOf(status.get())));
        Logr.d(String.format("(%s)websocket(%s) send:%s",webSocket!=null? String.valueOf(webSocket.hashCode()):"-1", mvWSName, data.toString()));

       boolean isSuccess = false;
       // Only a connected status with a socket actually sends; every other case returns false.
       if (webSocket!=null&&status.get() == WebSocketStatus.CONNECTED_STATUS) {
            if (data instanceof String) {
                isSuccess = webSocket.send((String) data);
            } else if (data instanceof ByteString) {
                isSuccess = webSocket.send((ByteString) data);
            }
            Logr.d(String.format("websocket (%s) send flag:", mvWSName) + isSuccess);
            // OkHttp's send returns false when the socket is closing or closed or its outgoing
            // queue is full. That starts a reconnect and a send-failure event.
            if (!isSuccess) {
                tryReconnect();
                notifySendFailure(data);
            }
        } else if (webSocket==null||status.get() == WebSocketStatus.CLOSING_STATUS ||
                status.get() == WebSocketStatus.CLOSED_STATUS ||
                status.get() == WebSocketStatus.ERROR_STATUS ||
                status.get() == WebSocketStatus.CONNECTING_STATUS ||
                status.get() == WebSocketStatus.DISCONNECTED_STATUS ||
                status.get() == WebSocketStatus.RECONNECT_STATUS) {
           Logr.d(String.format("websocket (%s)reconnect :(%s)",mvWSName, status.get()));
           // A reconnect already scheduled or a handshake in progress is not started again, but
           // the failure is still reported.
           if(status.get()!=WebSocketStatus.RECONNECT_STATUS&&status.get()!=WebSocketStatus.CONNECTING_STATUS) {
               tryReconnect();
           }
            notifySendFailure(data);
        }
        return isSuccess;
    }

    private void setStatus(int status) {
        // lazySet is an ordered write without a full fence, so another thread may briefly read the
        // previous status.
        this.status.lazySet(status);
    }

    private void tryReconnect() {
        Logr.e(String.format("#####Websocket (%s) tryReconnect",mvWSName));
        // No reconnect is scheduled when mvIsNeedReconnect is false or after stopConnect has run.
        if (!mvIsNeedReconnect || stopped) return;
        if (!isNetworkAvailable(mvContext)) {
            setStatus(WebSocketStatus.DISCONNECTED_STATUS);
            return;
        }
        setStatus(WebSocketStatus.RECONNECT_STATUS);
        // delay grows by one second per attempt, capped at 10 seconds
        long delay = reconnectAttempts * 1000;
        mainHandler.postDelayed(reconnectTask, delay > 10000 ? 10000 : delay);
        reconnectAttempts++;
    }

    /**
     * @return current websocket status value
     */
    @Override
    public int getStatus() {
        return status.get();
    }

    /**
     * @return websocket status
     */
    @Override
    public boolean isConnected() {
        return status.get() == WebSocketStatus.CONNECTED_STATUS;
    }

    /**
     * set status listener
     *
     * @param listener WebSocketStatusListener
     */
    @Override
    public void setStatusListener(WebSocketStatusListener listener) {
        this.listener = listener;
    }


    /**
     * start connect websocket
     */
    @Override
    public void startConnect() {
        // Clearing stopped and the attempt count and setting RECONNECT makes buildConnect open a
        // new socket when the network is up. This happens even if one is connected or connecting,
        // in which case initWebSocket cancels the old one.
        stopped = false;
        reconnectAttempts = 0;
        setStatus(WebSocketStatus.RECONNECT_STATUS);
        buildConnect();
    }

    /**
     * stop connect websocket, close websocket and cancel reconnect task
     */
    @Override
    public void stopConnect() {
        // stopped must be set before closeConnection so that onClosed and tryReconnect see it.
        stopped = true;
        closeConnection();
    }

    private class ReconnectTask implements Runnable {
        @Override
        public void run() {
            // Runs on the main thread through mainHandler, so the listener gets RECONNECT
            // directly, before the new attempt.
            notifyMessage(WebSocketStatus.RECONNECT_STATUS,"");
            buildConnect();
        }
    }
}

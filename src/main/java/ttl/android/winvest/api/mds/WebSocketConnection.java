/*
 * Base listener that turns OkHttp socket events into a single onReceive(status, data) call run on
 * the main thread. Text frames and hex-encoded binary frames arrive as SUCCESS_STATUS, an open as
 * OPEN_STATUS with empty data, a closing as CLOSE_STATUS with the reason, and a failure as
 * ERROR_STATUS with the exception message. onClosed is not overridden, so a completed close
 * produces no call.
 */
package ttl.android.winvest.api.mds;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public abstract class WebSocketConnection extends WebSocketListener {

    public static final int SUCCESS_STATUS = 2000;
    public static final int ERROR_STATUS = 4000;
    public static final int OPEN_STATUS = 3000;
    public static final int CLOSE_STATUS = 5000;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always runs on the main thread. data may be null for ERROR_STATUS when the Throwable has no
     * message.
     */
    protected abstract void onReceive(int status , String data);

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logr.d("#####websocket receive text:" + text);
        dispatch(SUCCESS_STATUS, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Logr.d("#####websocket receive bytes");
        dispatch(SUCCESS_STATUS, bytes.hex());
    }
    private boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void dispatch(final int status ,final String data){
        // Off the main thread the call is posted, and it runs after the OkHttp callback has
        // returned.
        if (isMainThread()){
            onReceive(status , data);
        }else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onReceive(status, data);
                }
            });
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Logr.d("#####websocket onClosing:" + reason);
        dispatch(CLOSE_STATUS, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logr.d("#####websocket onFailure:" + t.getMessage());
        dispatch(ERROR_STATUS, t.getMessage());
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logr.d("#####websocket onOpen");
        dispatch(OPEN_STATUS, "");
    }
}

package ttl.android.winvest.api.mds;

/**websocket listener**/
public abstract class WebSocketStatusListener {
    /**
     * on message receive callback
     *
     * @param status  websocket status {@link WebSocketStatus}
     * @param message message
     */
    protected abstract void onMessageReceive(int status, String message);
}

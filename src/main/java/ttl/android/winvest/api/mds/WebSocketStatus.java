/*
 * Integer codes for the managers. CONNECTING, CONNECTED, RECONNECT, DISCONNECTED, ERROR, CLOSING
 * and CLOSED are stored states. OPEN, SUCCESS, SEND_FAILURE and ABNORMAL_CLOSE only label listener
 * events. NORMAL_CLOSE is the close code that WebSocketManager sends.
 */
package ttl.android.winvest.api.mds;

/**
 * @description  websocket status
 */
public class WebSocketStatus {
    public static final int OPEN_STATUS = 300;
    public static final int CONNECTING_STATUS = 0;
    public static final int CONNECTED_STATUS = 1;
    public static final int ERROR_STATUS = 400;
    public static final int CLOSING_STATUS = 501;
    public static final int CLOSED_STATUS = 500;
    public static final int RECONNECT_STATUS = 2;
    public static final int DISCONNECTED_STATUS = -1;
    public static final int SEND_FAILURE_STATUS = 3;
    public static final int ABNORMAL_CLOSE_STATUS = 1001;
    public static final int NORMAL_CLOSE_STATUS = 1000;
    public static final int SUCCESS_STATUS = 200;
    public static final int INIT_FAILURE_STATUS = 1002;
}

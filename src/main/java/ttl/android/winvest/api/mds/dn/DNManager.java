/*
 * Runs one shared WebSocket connection to the notification server whose URL is read from the
 * company property "WVNotificationServer". The constructor registers a listener: state 200
 * messages are parsed into a portfolio-update response and passed to the stored callback,
 * connection error states go to the connect-status listener, and state 3 is only logged.
 * getPortfolioUpdateLite stores the callback and then sends the subscription request, so pushed
 * updates reach a caller only after that call. A later call replaces the callback, and only the
 * newest one is notified.
 */
package ttl.android.winvest.api.mds.dn;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;

import okio.ByteString;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.mds.AbsWebSocketManager;
import ttl.android.winvest.api.mds.IWebSocketCnn;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.WebSocketCnn;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.dn.model.req.FilterReq;
import ttl.android.winvest.api.mds.dn.model.req.PortfolioUpdateLiteReq;
import ttl.android.winvest.api.mds.dn.model.resp.DNPortfoliosUpdateLiteResp;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosUpdateLiteResp;

/**
 * Websocket DN manager
 *
 */

public class DNManager extends AbsWebSocketManager {

    /**
     * Written only inside getInstance's synchronized block; volatile makes the finished instance
     * visible to other threads.
     */
    private volatile static DNManager instance;

    private IWebSocketConnectStatusListener connectStatusListener;

    /**
     * Replaced by each getPortfolioUpdateLite call and read by extractJsonMessage on every state
     * 200 message; while it is null, parsed updates are dropped.
     */
    private DNCallback callback;

    private IWebSocketCnn webSocketCnn = null;

    private DNManager() {
        super(new AbsWebSocketManager.WebSocketBuilder(AppContext.getInstance().getContext())
                .WSName("DN")
                .url((String) WinvestConfig.getInstance().getCompanyProperty("WVNotificationServer")));
        // Must follow the super call, because the builder fills mvContext, mvUrl, mvWSName and
        // mvCnnName, which the connection needs.
        webSocketCnn = new WebSocketCnn(this.mvContext, this.mvUrl, this.mvWSName, this.mvCnnName);
        webSocketCnn.addStatusListener(new WebSocketStatusListener() {
            @Override
            protected void onMessageReceive(int state, String msg) {
                Logr.d(String.format("******** DN Websocket Receive Message code(%s),Msg:%s", String.valueOf(state), msg));
                if (200 == state) {
                    extractJsonMessage(msg);
                } else {
                    //failure's request
                    if(3 == state) {
                        // msg here is the request that failed to send; nothing is passed on to the
                        // callback or the status listener.
                        Logr.d(String.format("DN Websocket send fail req (%s):", msg));
                    } else if (500 == state
                            || 501 == state
                            || 400 == state
                            || 0 == state
                            || 300 == state) {
                        //on connection error, inform the caller
                        if(null != connectStatusListener) {
                            // Covers states 500, 501, 400, 0 and 300; any other non-200 state
                            // except 3 is ignored after logging.
                            connectStatusListener.onConnectStatus(state);
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes the class lock on every call; the first call builds the manager, so AppContext and
     * WinvestConfig must be ready by then.
     */
    public static DNManager getInstance() {
        synchronized (DNManager.class) {
            if (instance == null) {
                instance = new DNManager();
            }
            return instance;
        }
    }

    @Override
    public boolean sendMessage(ByteString message) {
        return false;
    }

    @Override
    public boolean sendMessage(String msgReq) {
        if (null != webSocketCnn) {
            // Frames the JSON body behind an HTTP-style POST line and headers, with a blank line
            // between headers and body; returns false when no connection object exists.
            return webSocketCnn.sendMessage("POST /mobile/services/wss/subscribe/\nAccept: application/json\nContent-Type: application/json\n\n" + msgReq);
        }
        return false;
    }

    @Override
    public int getStatus() {
        // Returns status 1002 when no connection object exists.
        return (null != webSocketCnn) ? webSocketCnn.getStatus() : 1002;
    }

    @Override
    public boolean isConnected() {
        return (null != webSocketCnn) && webSocketCnn.isConnected();
    }

    @Override
    public void setStatusListener(WebSocketStatusListener statusListener) {
        if (null != webSocketCnn) {
            // Adds to the connection's listeners, so the constructor's listener keeps running
            // alongside this one.
            webSocketCnn.addStatusListener(statusListener);
        }
    }

    @Override
    public void startConnect() {
        if (null != webSocketCnn) {
            webSocketCnn.startConnect();
        }
    }

    @Override
    public void stopConnect() {
        if (null != webSocketCnn) {
            webSocketCnn.stopConnect();
        }
    }

    public void setConnectStatusListener(IWebSocketConnectStatusListener listener){
        this.connectStatusListener = listener;
    }
    /**
     * parse data from json
     * @param jsonName name used in the log
     * @param json json text
     * @param clazz target class
     * @return parsed object, or null on failure
     */
    private Object parseJson(String jsonName, String json, Class clazz) {

        Logr.d("##### dn get " + jsonName + " json:" + json);

        Object obj = null;
        ObjectMapper mapper = MDSJsonManager.getInstance().getJsonMapper();
        try {
            // Any parse error, including malformed JSON or an unknown structure, is logged and
            // yields null, which callers must check.
            obj = mapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("##### dn get json :" + e.getMessage());
        }

        return obj;
    }


    public void extractJsonMessage(String msg) {

        PortfoliosUpdateLiteResp model = null;

        DNPortfoliosUpdateLiteResp resp = (DNPortfoliosUpdateLiteResp) parseJson("PortfolioUpdateLite", msg, DNPortfoliosUpdateLiteResp.class);

        if (null != resp) {
            // Only the client ID and trading account sequence are copied into the UI model.
            model = new PortfoliosUpdateLiteResp();
            model.setClientID(resp.getClientID());
            model.setTradingAccSeq(resp.getTradingAccSeq());
        }

        if (null != model && null != callback) {
            // notifyPortfoliosUpdateLite moves delivery to the main thread when called from
            // another thread.
            callback.notifyPortfoliosUpdateLite(model);
        }

    }

    public void getPortfolioUpdateLite(String clientId, String sessionId, DNCallback callback) {
        // Stored before sending, so a reply that arrives right away still finds the callback.
        this.callback = callback;

        PortfolioUpdateLiteReq req = new PortfolioUpdateLiteReq();

        req.setMode("WebSocket");
        req.setClientID(clientId);
        req.setSessionID(sessionId);

        FilterReq filterReq = new FilterReq();
        filterReq.setMsgType("PortfolioUpdateLite");
        req.setFilterReq(filterReq);

        // The boolean from sendMessage is not checked, so the callback is not told when the
        // request could not be sent.
        this.sendMessage(req.toJsonString());
    }

    public interface IWebSocketConnectStatusListener {
        void onConnectStatus(int code);
    }
}

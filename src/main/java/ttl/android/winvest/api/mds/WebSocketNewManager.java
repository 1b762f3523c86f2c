/*
 * Offers the same manager methods over an IWebSocketCnn taken from WebSocketCnnManager once, in
 * the constructor, using the builder's context, URL and names. Each method forwards to it. When it
 * is null, calls do nothing and queries report not connected or INIT_FAILURE_STATUS.
 */
package ttl.android.winvest.api.mds;

import okio.ByteString;

public class WebSocketNewManager extends AbsWebSocketManager {
    private IWebSocketCnn webSocketCnn=null;
    @Override
    public boolean sendMessage(String text) {
        if(webSocketCnn!=null){
            return webSocketCnn.sendMessage(text);
        }
        return false;
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        // Binary frames are never sent here; the call always returns false.
        return false;
    }

    public WebSocketNewManager(WebSocketBuilder builder){
        super(builder);
        // Fetched once; a null result is kept, and each method then falls back.
        webSocketCnn=WebSocketCnnManager.getWebSocket(mvContext,mvUrl,mvWSName,mvCnnName);
    }


    /**
     * @return current websocket status value
     */
    @Override
    public int getStatus() {
        return webSocketCnn!=null?webSocketCnn.getStatus(): WebSocketStatus.INIT_FAILURE_STATUS;
    }

    /**
     * @return websocket status
     */
    @Override
    public boolean isConnected() {
        return webSocketCnn!=null?webSocketCnn.isConnected():false;
    }

    /**
     * set status listener
     *
     * @param listener WebSocketStatusListener
     */
    @Override
    public void setStatusListener(WebSocketStatusListener listener) {
        if(webSocketCnn!=null){
            // The listener is passed to addStatusListener rather than stored here.
            webSocketCnn.addStatusListener(listener);
        }
    }


    /**
     * start connect websocket
     */
    @Override
    public void startConnect() {
        if(webSocketCnn!=null){
            webSocketCnn.startConnect();
        }
    }

    /**
     * stop connect websocket, close websocket and cancel reconnect task
     */
    @Override
    public void stopConnect() {
        if(webSocketCnn!=null){
            webSocketCnn.stopConnect();
        }
    }


}

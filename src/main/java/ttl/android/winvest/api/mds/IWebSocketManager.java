/*
 * Contract for managing a web socket link with one status listener, able to send text or binary
 * messages.
 */
package ttl.android.winvest.api.mds;

import okio.ByteString;

public interface IWebSocketManager {

    public void startConnect();

    public void stopConnect();

    public boolean isConnected();

    public int getStatus();

    public void setStatusListener(WebSocketStatusListener statusListener);

    public boolean sendMessage(String message);

    /**
     * Binary overload carrying an okio ByteString instead of a text frame.
     */
    public boolean sendMessage(ByteString message);
}

/*
 * Contract for a single web socket connection that can be started, stopped, checked for status,
 * observed and used to send text.
 */
package ttl.android.winvest.api.mds;

public interface IWebSocketCnn {

	public abstract void startConnect();

	public abstract void stopConnect();

	public abstract boolean isConnected();

	public abstract int getStatus();

	public abstract void addStatusListener(WebSocketStatusListener statusListener);

	public abstract boolean sendMessage(String message);
}

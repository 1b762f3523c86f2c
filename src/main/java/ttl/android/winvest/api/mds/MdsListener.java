/*
 * Identity contract shared by market data listeners: a key, a numeric ID and whether the listener
 * is destroyed.
 */
package ttl.android.winvest.api.mds;

public interface MdsListener {

	public String getListenerKey();

	public int getUniqueID();

	public boolean isDestroy();
}

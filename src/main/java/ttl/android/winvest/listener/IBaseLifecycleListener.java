/*
 * Declares a listener that reports a string key and whether its view is destroyed.
 */
package ttl.android.winvest.listener;

public interface IBaseLifecycleListener {
    String getListenerKey();
    boolean isViewDestroy();
}

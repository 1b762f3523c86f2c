/*
 * Declares a single callback with no arguments, named for reloading.
 */
package ttl.android.winvest.listener;

public interface IReLoadListener {
    void onReLoad();
}

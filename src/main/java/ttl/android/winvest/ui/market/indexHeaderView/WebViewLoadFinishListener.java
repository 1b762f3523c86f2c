/*
 * Callbacks reporting chart readiness and user-requested chart reloads to the screen.
 */
package ttl.android.winvest.ui.market.indexHeaderView;

public interface WebViewLoadFinishListener {

    public void onLoadFinish();

    public void onReLoad();

}

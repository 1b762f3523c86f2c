/*
 * Last step of the VA trade check chain: on success it opens the trade tab using the category,
 * order and stream flag held by the ClientDetailCallback that created it.
 */
package ttl.android.winvest.ui.event;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;

class NavigateToTradeCallback extends RequestCallback {
    final ClientDetailCallback clientDetailCallback;

    NavigateToTradeCallback(ClientDetailCallback clientDetailCallback) {
        super();
        this.clientDetailCallback = clientDetailCallback;
    }

    @Override
    protected void onSuccess(UIModelBase msg) {
        TradePageManager.navigateToTradeTab(clientDetailCallback.category, clientDetailCallback.resp, clientDetailCallback.stopStream);
    }
}

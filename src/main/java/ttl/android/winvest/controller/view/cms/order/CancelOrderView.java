/*
 * View contract with one callback that receives the response to an order cancellation.
 */
package ttl.android.winvest.controller.view.cms.order;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.CancelOrderResp;

public interface CancelOrderView extends ViewBase {
    void getCancelOrderView(CancelOrderResp cancelOrderResp);
}

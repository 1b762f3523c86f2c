/*
 * View contract with one callback that receives the response after an order is entered.
 */
package ttl.android.winvest.controller.view.cms.order;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.EnterOrderResp;

public interface EnterOrderView extends ViewBase {
	void setEnterOrderRespView(EnterOrderResp enterOrderResp);
}

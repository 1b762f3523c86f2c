/*
 * Declares one abstract callback that passes an order modification response to the view.
 */
package ttl.android.winvest.controller.view.order;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;

public interface OrderModifyView extends ViewBase {
	
	void setOrderModifyData(ModifyOrderResp resp);
}

/*
 * Declares one abstract callback that delivers a list of history orders, as OrderInfoResp items,
 * to the view.
 */
package ttl.android.winvest.controller.view.order;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

public interface SimulationOrderHistoryView extends ViewBase {
	
	void setHistoryOrders(List<OrderInfoResp> historyOrderList);
}

/*
 * Declares one abstract callback, named with a get prefix yet returning void, that receives an
 * order journal response.
 */
package ttl.android.winvest.controller.view.order;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.OrderJournalResp;

public interface TradeOderControllerView extends ViewBase {
	
	void getOrderBookData(OrderJournalResp resp);

}

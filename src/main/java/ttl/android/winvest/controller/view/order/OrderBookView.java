/*
 * Declares the callbacks an order book view implements to receive order history, transaction
 * history, a page of orders awaiting approval, client search results, approval results and a task
 * status flag; all six are abstract.
 */
package ttl.android.winvest.controller.view.order;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;

public interface OrderBookView extends ViewBase {
	void setOrderHistory(List<OrderInfoResp> orderHistory);
	
	void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistory);

	/**
	 * Both counts arrive together with the list.
	 */
	void setApproveOrders(List<OrderInfoResp> approveOrders, int currentItemCount, int totalItemCount);

	void setSearchClientResult(List<SearchResultMapResp> searchResult);

	void setApproveOrdersResult(List<OrderListResp> approveOrdersResult);

	/**
	 * Despite the get prefix, it returns nothing and receives the task outcome as a flag.
	 */
	void getTaskStatusResult(boolean success);

}

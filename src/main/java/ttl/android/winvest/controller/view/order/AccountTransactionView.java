/*
 * Declares one abstract callback that hands a transaction history response to the implementing
 * view.
 */
package ttl.android.winvest.controller.view.order;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.TransactionHistoryResp;

public interface AccountTransactionView extends ViewBase {
	void setTransactionHistory(TransactionHistoryResp transactionHistoryResp);
}

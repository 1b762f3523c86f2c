/*
 * Adds to OrderView callbacks for a result flag, an order ID, a resubmit dialog message and a
 * quote request flag.
 */
package ttl.android.winvest.controller.view.order;

import ttl.android.winvest.model.ui.DialogMessage;

public interface OrderConfirmView extends OrderView {
	void setResult(boolean result);
	
	void setOrderID(String orderID);
	
	void setResubmitMessage(DialogMessage resubmitMessage);
	
	void setQuoteRequest(boolean isRequestSuccess);
}

/*
 * Holds two independent result lists, transaction history items and order history entries, either
 * of which stays null until its setter runs.
 */
package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class TransactionHistoryResp extends UIModelBase {
	
	
	/**
	 * Fixed, so deserialization checks compare this value instead of one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 6069500993594773221L;
	
	private List transactionHistoryList;
	
	private List orderHistoryList;

	/**
	 * @return the orderHistoryList
	 */
	public List<OrderInfoResp> getOrderHistoryList() {
		return orderHistoryList;
	}

	/**
	 * @return the transactionHistoryList
	 */
	public List<TransactionHistoryItemResp> getTransactionHistoryList() {
		return transactionHistoryList;
	}

	/**
	 * @param orderHistoryList the orderHistoryList to set
	 */
	public void setOrderHistoryList(List<OrderInfoResp> orderHistoryList) {
		// Stores the caller's list reference, not a copy.
		this.orderHistoryList = orderHistoryList;
	}

	/**
	 * @param transactionHistoryList the transactionHistoryList to set
	 */
	public void setTransactionHistoryList(
			List<TransactionHistoryItemResp> transactionHistoryList) {
		this.transactionHistoryList = transactionHistoryList;
	}

}

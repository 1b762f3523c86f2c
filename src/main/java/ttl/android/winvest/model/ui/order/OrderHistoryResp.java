/*
 * Wraps a list of OrderInfoResp entries for an order history response, stored in a raw List and
 * returned as given.
 */
package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * Order History Model
 * 
 * 
 */
public class OrderHistoryResp extends UIModelBase {
	private List orderHistoryList;

	public List<OrderInfoResp> getOrderHistoryList() {
		return orderHistoryList;
	}

	public void setOrderHistoryList(List<OrderInfoResp> in) {
		this.orderHistoryList = in;
	}

}

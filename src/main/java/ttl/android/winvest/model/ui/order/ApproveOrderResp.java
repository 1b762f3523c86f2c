/*
 * Carries the order list of an approval reply, kept in a raw list and returned as a typed list.
 */
package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

@SuppressWarnings({ "rawtypes"})
public class ApproveOrderResp extends UIModelBase {

	private static final long serialVersionUID = 95363486868294532L;

	// The getter and setter below hand this same list reference in and out, with no copy.
	private List orderList;

	public List<OrderListResp> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderListResp> orderList) {
		this.orderList = orderList;
	}

}

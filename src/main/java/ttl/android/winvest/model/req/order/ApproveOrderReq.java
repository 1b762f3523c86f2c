/*
 * Carries an approval request: one operator ID and a list of OrderListReq entries. Each entry
 * holds its own approve value and remark.
 */
package ttl.android.winvest.model.req.order;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ApproveOrderReq extends UIReqBaseModel {

	private static final long serialVersionUID = -5478671080715846L;

	private String operatorID;

	/**
	 * This is a raw List that the typed accessors expose as List<OrderListReq>. The setter keeps
	 * the caller's list reference without copying it.
	 */
	private List orderList;

	public String getOperatorID() {
		return operatorID;
	}

	public List<OrderListReq> getOrderList() {
		return orderList;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

	public void setOrderList(List<OrderListReq> orderList) {
		this.orderList = orderList;
	}

}

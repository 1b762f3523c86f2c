/*
 * Identifies an order group and a user, with a history flag that starts false.
 */
package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TradeDetailsReq extends UIReqBaseModel {

	private String orderGroupID;

	/**
	 * Starts false; setHistory(true) is the only way to turn it on.
	 */
	private boolean history;

	private String userID;

	public String getOrderGroupID() {
		return orderGroupID;
	}

	public String getUserID() {
		return userID;
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	public void setOrderGroupID(String orderGroupID) {
		this.orderGroupID = orderGroupID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}

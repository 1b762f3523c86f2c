package ttl.android.winvest.model.ui.order;

import ttl.android.winvest.api.UIModelBase;

public class ActiveOrderResp extends UIModelBase {

	/**
	 * Public fields: callers can bypass the setters. Success defaults to false and OrderID to
	 * null.
	 */
	public boolean Success;
	public String OrderID;

	/**
	 * @return the orderID
	 */
	public String getOrderID() {
		return OrderID;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return Success;
	}

	/**
	 * @param orderID
	 *            the orderID to set
	 */
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(boolean success) {
		Success = success;
	}

}

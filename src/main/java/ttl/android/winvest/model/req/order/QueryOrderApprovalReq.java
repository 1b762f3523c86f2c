/*
 * Paged approval-order query holding an operator ID, a session ID, an order filter, a
 * return-details value, a page and a fetch count limit, each as a String.
 */
package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryOrderApprovalReq extends UIReqBaseModel {

	private static final long serialVersionUID = -51254871069715832L;

	/**
	 * User ID
	 */
	private String operatorID;

	/**
	 * Session ID
	 */
	private String sessionID;

	private String returnDetails;

	private String orderFilter;

	/**
	 * page and fetchCountLimit are text, so turning them into numbers is left to the receiver.
	 */
	private String page;

	private String fetchCountLimit;

	public String getFetchCountLimit() {
		return fetchCountLimit;
	}

	public String getOperatorID() {
		return operatorID;
	}

	public String getOrderFilter() {
		return orderFilter;
	}

	public String getPage() {
		return page;
	}

	public String getReturnDetails() {
		return returnDetails;
	}

	/**
	 * Overrides the superclass getter and reads this class's own sessionID field. Calls made
	 * through a UIReqBaseModel reference dispatch here.
	 */
	@Override
	public String getSessionID() {
		return sessionID;
	}

	public void setFetchCountLimit(String fetchCountLimit) {
		this.fetchCountLimit = fetchCountLimit;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

	public void setOrderFilter(String orderFilter) {
		this.orderFilter = orderFilter;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setReturnDetails(String returnDetails) {
		this.returnDetails = returnDetails;
	}

	/**
	 * The matching setter override, writing the same field the getter above reads.
	 */
	@Override
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

}

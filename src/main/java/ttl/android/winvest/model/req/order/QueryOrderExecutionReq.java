/*
 * Paged execution query narrowed by client, order group, and a start and end date. The page number
 * and fetch count limit are also held as strings.
 */
package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryOrderExecutionReq extends UIReqBaseModel {

	private static final long serialVersionUID = -66425278021493L;

	private String clientID;

	private String orderGroupID;

	/**
	 * start date of enquiry
	 */
	private String startDate;

	/**
	 * end date of enquiry
	 */
	private String endDate;

	/**
	 * current page
	 */
	private String page;

	/**
	 * number of records to fetch
	 */
	private String fetchCountLimit;

	public String getClientID() {
		return clientID;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * Returns the limit as the caller's text, such as "20"; no numeric check is made here.
	 */
	public String getFetchCountLimit() {
		return fetchCountLimit;
	}

	public String getOrderGroupID() {
		return orderGroupID;
	}

	/**
	 * The page is text too, and its numbering base is not fixed here.
	 */
	public String getPage() {
		return page;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFetchCountLimit(String fetchCountLimit) {
		this.fetchCountLimit = fetchCountLimit;
	}

	public void setOrderGroupID(String orderGroupID) {
		this.orderGroupID = orderGroupID;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}

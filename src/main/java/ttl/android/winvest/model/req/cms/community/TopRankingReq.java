/*
 * A request model that holds six strings for a ranking query: paging, duration, order, event and a
 * user identifier. Each starts null and is stored unchanged.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TopRankingReq extends UIReqBaseModel{

	/**
	 * page and size have no empty-string default, unlike in SearchHotReq, so they stay null until
	 * set. Any number must be passed in as text.
	 */
	private String page;
	private String size;
	private String duration;
	private String order;
	private String event;
	private String userID;
	
	public String getDuration() {
		return duration;
	}
	public String getEvent() {
		return event;
	}
	public String getOrder() {
		return order;
	}
	public String getPage() {
		return page;
	}
	public String getSize() {
		return size;
	}
	public String getUserID() {
		return userID;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
}

/*
 * A request model that carries paging and keyword values for a search as strings, with no checks
 * or conversion.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SearchHotReq extends UIReqBaseModel{

	/**
	 * page and size start as empty strings, not null, so a caller that reads them before any set
	 * gets "". keywords starts null.
	 */
	private String page = "";
	private String size = "";
	private String keywords;
	
	public String getKeywords() {
		return keywords;
	}
	public String getPage() {
		return page;
	}
	public String getSize() {
		return size;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setSize(String size) {
		this.size = size;
	}
}

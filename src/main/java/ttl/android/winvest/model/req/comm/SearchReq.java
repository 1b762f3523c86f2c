/*
 * A request model for a search. It holds keyword, filter, field, realm and topic strings, int
 * paging values and an elastic flag, each stored as given.
 */
package ttl.android.winvest.model.req.comm;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SearchReq extends UIReqBaseModel {

	/**
	 * This flag defaults to false when never set.
	 */
	private boolean elastic;
	private String filters;
	private String keywords;
	private String fields;
	private String realm;
	/**
	 * page and size are ints that read 0 when unset, unlike the string paging fields of
	 * SearchHotReq and TopRankingReq. An explicit 0 therefore cannot be told apart from a value
	 * that was never set.
	 */
	private int page;
	private int size;
	private String topics;
	
	public String getFields() {
		return fields;
	}
	public String getFilters() {
		return filters;
	}
	public String getKeywords() {
		return keywords;
	}
	public int getPage() {
		return page;
	}
	public String getRealm() {
		return realm;
	}
	public int getSize() {
		return size;
	}
	public String getTopics() {
		return topics;
	}
	public boolean isElastic() {
		return elastic;
	}
	public void setElastic(boolean elastic) {
		this.elastic = elastic;
	}
	public void setFields(String fields) {
		this.fields = fields;
	}
	public void setFilters(String filters) {
		this.filters = filters;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setRealm(String realm) {
		this.realm = realm;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTopics(String topics) {
		this.topics = topics;
	}
}

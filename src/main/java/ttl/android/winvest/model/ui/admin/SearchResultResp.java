/*
 * Groups search result rows under one key string, holding the key and a list of
 * SearchResultMapResp entries as given to the setters.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.util.List;

public class SearchResultResp implements Serializable {

	private static final long serialVersionUID = 2357896485147696L;

	private String key;

	/**
	 * Raw List; the accessors fix its element type.
	 */
	private List searchResultMapList;

	public String getKey() {
		return key;
	}

	public List<SearchResultMapResp> getSearchResultMapList() {
		return searchResultMapList;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSearchResultMapList(List<SearchResultMapResp> searchResultMapList) {
		this.searchResultMapList = searchResultMapList;
	}

}

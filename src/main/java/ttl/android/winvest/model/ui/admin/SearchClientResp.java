/*
 * Wraps the client search reply as a list of SearchResultResp groups, each pairing a key with its
 * own list of SearchResultMapResp rows.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class SearchClientResp extends UIModelBase {

	private static final long serialVersionUID = 2763544851449875L;

	private List searchResultList;

	public List<SearchResultResp> getSearchResultList() {
		return searchResultList;
	}

	public void setSearchResultList(List<SearchResultResp> searchResultList) {
		this.searchResultList = searchResultList;
	}

}

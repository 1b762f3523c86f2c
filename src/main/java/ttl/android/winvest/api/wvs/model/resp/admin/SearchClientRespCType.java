/*
 * Maps a client search reply onto BaseResponseCType and adds the list of matching results.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "SearchClientResp_CType", strict = false)
public class SearchClientRespCType extends BaseResponseCType{

	private static final long serialVersionUID = 158624497145964L;
	
	/**
	 * Inline means each searchResultList element sits directly under the root with no wrapper
	 * element, and all of them are gathered into this list. It stays null when none arrive, so
	 * check for null before iterating.
	 */
	@JsonProperty(required = false, value = "searchResultList")
	@ElementList(required = false, inline = true, name = "searchResultList", type = SearchResultListCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	private List<SearchResultListCType> SearchResultList;

	public List<SearchResultListCType> getSearchResultList() {
		return SearchResultList;
	}

	public void setSearchResultList(List<SearchResultListCType> searchResultList) {
		SearchResultList = searchResultList;
	}

}

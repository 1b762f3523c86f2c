/*
 * Maps one searchResultList entry: a key paired with the searchResultMap records under it. A
 * search reply is therefore a list of keys, each grouping zero or more client records. Mappings
 * are given for Simple XML, Jackson and Gson.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the same namespace both unprefixed and under the ns2 prefix for this element.
 */
@NamespaceList(value = { @Namespace(reference = "http://ws.itrade.com/"),
						@Namespace(prefix="ns2",reference="http://ws.itrade.com/")})
@Root(name = "searchResultList", strict = false)
public class SearchResultListCType implements Serializable {

	private static final long serialVersionUID = 14873636976747L;
	
	@Element(name = "key", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "key")
	@SerializedName("key")
	private String Key;

	// Repeated searchResultMap elements sit directly inside this entry with no wrapper, and the
	// list stays null when there are none. Jackson reads the same key from JSON.
	@ElementList(required = false, inline = true, name = "searchResultMap", type = SearchResultMapCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "searchResultMap")
	private List<SearchResultMapCType> SearchResultMap;

	public String getKey() {
		return Key;
	}

	public List<SearchResultMapCType> getSearchResultMap() {
		return SearchResultMap;
	}

	public void setKey(String key) {
		Key = key;
	}

	public void setSearchResultMap(List<SearchResultMapCType> searchResultMap) {
		SearchResultMap = searchResultMap;
	}

}

/*
 * Holds the page and size for a follows-list request and renders them as a query string.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class RetrieveFollowsListReqCType extends CmsBaseRequsetCType {
	
	@Element(name = "id", required = false)
	@JsonProperty(value = "id", required = false)
	private String ID;
	
	@Element(name = "page", required = false)
	@JsonProperty(value = "page", required = false)
	private String Page;
	
	@Element(name = "size", required = false)
	@JsonProperty(value = "size", required = false)
	private String Size;

	public void setID(String iD) {
		ID = iD;
	}

	public void setPage(String page) {
		Page = page;
	}

	public void setSize(String size) {
		Size = size;
	}

	@Override
	public String toUrlString() {
		// Writes page before size with no encoding, then the base part, and an unset value reads
		// null. For example, page 2 with no size gives page=2&size=null.
		return "page=" + Page + "&size=" + Size + super.toUrlString();
	}
	
	
}

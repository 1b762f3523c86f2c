/*
 * Carries one page of a user's activity stream. It holds rows mapped to UserActivityStreamCType
 * plus after, before, count and page values, all as optional strings, for both Jackson and Simple
 * XML.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class UserActivityStreamRespCType extends CmsBaseResponseCType {

	@JsonProperty("after")
	@Element(name = "after", required = false)
    private String After; 
	
	@JsonProperty("before")
	@Element(name = "before" ,required = false)
    private String Before;
	
	@JsonProperty("count")
	@Element(name = "count" ,required = false )
    private String Count;
	
	@JsonProperty("rows")
	@Element(name = "rows", required = false)
    private List<UserActivityStreamCType> RowsList;
	
	@JsonProperty(required = false,value = "page")
	@Element(name = "page", required = false)
	private String Page;

	public String getAfter() {
		return After;
	}

	public String getBefore() {
		return Before;
	}

	public String getCount() {
		return Count;
	}

	public String getPage() {
		return Page;
	}

	/**
	 * Returns null, not an empty list, when rows was missing, since nothing here initialises the
	 * field.
	 */
	public List<UserActivityStreamCType> getRowsList() {
		return RowsList;
	}

	
	
}

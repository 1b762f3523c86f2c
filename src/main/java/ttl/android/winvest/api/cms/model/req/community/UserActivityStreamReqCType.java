/*
 * Holds the filters and paging for a user activity stream request and renders them into a query
 * string, with the base class part appended last.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class UserActivityStreamReqCType extends CmsBaseRequsetCType {

	/**
	 * Starts as an empty string, like Before and After, so when left unset the query carries
	 * user_object= with no value rather than the text null.
	 */
	@Element(name = "user_object", required = false)
	@JsonProperty(value = "user_object", required = false)
	private String UserObject = "";

	@Element(name = "include_feeds", required = false)
	@JsonProperty(value = "include_feeds", required = false)
	private String IncludeFeeds;

	@Element(name = "include_user_id", required = false)
	@JsonProperty(value = "include_user_id", required = false)
	private String IncludeUserId;

	@Element(name = "before", required = false)
	@JsonProperty(value = "before", required = false)
	private String Before = "";

	@Element(name = "after", required = false)
	@JsonProperty(value = "after", required = false)
	private String After = "";

	@Element(name = "page", required = false)
	@JsonProperty(value = "page", required = false)
	private String Page;

	@Element(name = "size", required = false)
	@JsonProperty(value = "size", required = false)
	private String Size;
	
	@Element(name = "id", required = false)
	@JsonProperty(value = "id", required = false)
	private String ID;

	public void setAfter(String after) {
		After = after;
	}

	public void setBefore(String before) {
		Before = before;
	}

	/**
	 * @param iD
	 *            the iD to set
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public void setIncludeFeeds(String includeFeeds) {
		IncludeFeeds = includeFeeds;
	}

	public void setIncludeUserId(String includeUserId) {
		IncludeUserId = includeUserId;
	}

	public void setPage(String page) {
		Page = page;
	}

	public void setSize(String size) {
		Size = size;
	}

	public void setUserObject(String userObject) {
		UserObject = userObject;
	}

	/**
	 * Seven keys are written in a fixed order without encoding: user_object, include_feeds,
	 * include_user_id, before, after, page and size. Fields with no initial value, such as Page,
	 * read null when unset. For example, setting only size to 20 gives
	 * user_object=&include_feeds=null&include_user_id=null&before=&after=&page=null&size=20.
	 */
	@Override
	public String toUrlString() {
		return "user_object=" + UserObject + "&include_feeds=" + IncludeFeeds
				+ "&include_user_id=" + IncludeUserId + "&before=" + Before
				+ "&after=" + After + "&page=" + Page + "&size=" + Size
				+ super.toUrlString();
	}

}

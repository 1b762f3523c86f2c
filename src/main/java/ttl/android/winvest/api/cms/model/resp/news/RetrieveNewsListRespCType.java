/*
 * Wraps a news list response: a count and the rows, each row deserialized into a
 * RetrieveNewsListCType.
 */
package ttl.android.winvest.api.cms.model.resp.news;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

/**
 * This entity for getting News List Information from REST API
 * 
 */
public class RetrieveNewsListRespCType extends CmsBaseResponseCType {

	/**
	 * The count is text and is not checked against the size of the rows list.
	 */
	@JsonProperty("count")
	@Element(name = "count", required = false)
	private String Count;

	@JsonProperty("rows")
	@Element(name = "rows", required = false)
	private List<RetrieveNewsListCType> RetrieveNewsList;

	public String getCount() {
		return Count;
	}

	/**
	 * Returns the deserialized list itself, which is null when the rows key is absent.
	 */
	public List<RetrieveNewsListCType> getRetrieveNewsList() {
		return RetrieveNewsList;
	}
	

}

/*
 * Holds one news item from a detail response: id, title, body, update time and type, all as
 * strings mapped from their lowercase keys.
 */
package ttl.android.winvest.api.cms.model.resp.news;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

/**
 * This entity for getting data for News Detail REST API
 * 
 */
public class RetrieveNewsDetailRespCType extends CmsBaseResponseCType {

	/**
	 * Each field stays null when its key or element is missing, since none is required.
	 */
	@JsonProperty("id")
	@Element(name = "id", required = false)
	private String NewsID;

	@JsonProperty("title")
	@Element(name = "title", required = false)
	private String NewsTitle;

	@JsonProperty("body")
	@Element(name = "body", required = false)
	private String NewsBody;

	/**
	 * The update time is kept as the string received and is not parsed into a date.
	 */
	@JsonProperty("updated")
	@Element(name = "updated", required = false)
	private String NewsUpdated;

	@JsonProperty("type")
	@Element(name = "type", required = false)
	private String NewsType;

	/**
	 * There are no setters, so values arrive only through deserialization of the annotated fields.
	 */
	public String getNewsID() {
		return NewsID;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public String getNewsBody() {
		return NewsBody;
	}

	public String getNewsUpdated() {
		return NewsUpdated;
	}

	public String getNewsType() {
		return NewsType;
	}

}

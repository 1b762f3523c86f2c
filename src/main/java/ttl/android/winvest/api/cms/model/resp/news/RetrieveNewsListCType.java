/*
 * Holds one row of a news list: the same five fields as the detail model plus mode and link, each
 * mapped by its lowercase key from JSON or XML.
 */
package ttl.android.winvest.api.cms.model.resp.news;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * This class is for data field of News List
 * 
 */
public class RetrieveNewsListCType implements Serializable{

	/**
	 * All fields are strings and null when absent. There are no setters, so values arrive only
	 * through deserialization of the annotated fields.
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

	@JsonProperty("updated")
	@Element(name = "updated", required = false)
	private String NewsUpdated;

	@JsonProperty("type")
	@Element(name = "type", required = false)
	private String NewsType;

	/**
	 * Mode and link are kept as raw text; nothing here checks the mode value or the link format.
	 */
	@JsonProperty("mode")
	@Element(name = "mode", required = false)
	private String Mode;

	@JsonProperty("link")
	@Element(name = "link", required = false)
	private String Link;

	/**
	 * Getters return the stored strings unchanged.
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

	public String getMode() {
		return Mode;
	}

	public String getLink() {
		return Link;
	}

}

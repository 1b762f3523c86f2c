/*
 * Holds the query parameters for listing posts and renders them as a URL query string, with the
 * Simple XML and Jackson annotations mapping each field to the same key for XML and JSON. Callers
 * fill the fields through the setters and then call toUrlString, which reads all of them at once.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class PostsListReqCType extends CmsBaseRequsetCType {

	@Element(name = "show_replies_count ", required = false)
	@JsonProperty(value = "show_replies_count ", required = false)
	private String ShowRepliesCount;

	@Element(name = "instrument", required = false)
	@JsonProperty(value = "instrument", required = false)
	private String Instrument;

	@Element(name = "include_comments", required = false)
	@JsonProperty(value = "include_comments", required = false)
	private String IncludeComments;

	@Element(name = "before", required = false)
	@JsonProperty(value = "before", required = false)
	private String Before;

	@Element(name = "after", required = false)
	@JsonProperty(value = "after", required = false)
	private String After;

	@Element(name = "size", required = false)
	@JsonProperty(value = "size", required = false)
	private String Size;

	@Element(name = "id", required = false)
	@JsonProperty(value = "id", required = false)
	private String Id;

	public void setAfter(String after) {
		After = after;
	}

	public void setBefore(String before) {
		Before = before;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIncludeComments(String includeComments) {
		IncludeComments = includeComments;
	}

	public void setInstrument(String instrument) {
		Instrument = instrument;
	}

	public void setShowRepliesCount(String showRepliesCount) {
		ShowRepliesCount = showRepliesCount;
	}

	public void setSize(String size) {
		Size = size;
	}

	/**
	 * Writes six keys in a fixed order: show_replies_count, instrument, include_comments, before,
	 * after and size. The base class part comes last. No value is encoded, and a field never set
	 * appears as the text null. For example, setting only size to 20 gives size=20 with the other
	 * five reading null.
	 */
	@Override
	public String toUrlString() {
		return "show_replies_count=" + ShowRepliesCount + "&instrument="
				+ Instrument + "&include_comments=" + IncludeComments
				+ "&before=" + Before + "&after=" + After + "&size=" + Size
				+ super.toUrlString();
	}

}

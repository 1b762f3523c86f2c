/*
 * Holds paging settings for a replies request and turns them into a query string.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class RepliesReqCType extends CmsBaseRequsetCType {

	@Element(name = "after", required = false)
	@JsonProperty(value = "after", required = false)
	private String After;

	@Element(name = "cid", required = false)
	@JsonProperty(value = "cid", required = false)
	private String Cid;

	@Element(name = "size", required = false)
	@JsonProperty(value = "size", required = false)
	private String Size;

	public void setAfter(String after) {
		After = after;
	}

	public void setCid(String cid) {
		Cid = cid;
	}

	public void setSize(String size) {
		Size = size;
	}

	@Override
	public String toUrlString() {
		// Only after and size are written, in that order, followed by the base class part, and an
		// unset value becomes the text null. For example, setting size to 10 alone gives
		// after=null&size=10 plus the base part.
		return "after=" + After + "&size=" + Size + super.toUrlString();
	}
}

/*
 * Carries a reply's cid, title and body and renders them into a query string. getTitle lets
 * callers read the title back after setting it.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class ReplyCommentReqCType extends CmsBaseRequsetCType {
	
	@Element(name = "cid", required = false)
	@JsonProperty(value = "cid", required = false)
	private String Cid;
	
	public void setCid(String cid) {
		Cid = cid;
	}
	
	public String getTitle() {
		return Title;
	}

	@Element(name = "title", required = false)
	@JsonProperty(value = "title", required = false)
	private String Title;
	
	@Element(name = "body", required = false)
	@JsonProperty(value = "body", required = false)
	private String Body;
	
	public void setBody(String body) {
		Body = body;
	}
	
	public void setTitle(String title) {
		Title = title;
	}

	@Override
	public String toUrlString() {
		// The order is cid, title, body, then the base class part. cid is written unencoded, while
		// title and body pass through the base class's encodeUrlValue.
		return "cid=" + Cid + "&title=" + encodeUrlValue(Title) + "&body=" + encodeUrlValue(Body) + super.toUrlString();
	}
}

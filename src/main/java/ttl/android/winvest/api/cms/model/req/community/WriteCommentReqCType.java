package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

/**
 * Fields for writing a comment.
 */
public class WriteCommentReqCType extends CmsBaseRequsetCType {
	
	@Element(name = "nid", required = false)
	@JsonProperty(value = "nid", required = false)
	private String Nid;
	
	@Element(name = "body", required = false)
	@JsonProperty(value = "body", required = false)
	private String Body; 
	
	@Element(name = "title", required = false)
	@JsonProperty(value = "title", required = false)
	private String Title; 
	
	/**
	 * @return the body
	 */
	public String getBody() {
		return Body;
	}
	/**
	 * @return the nid
	 */
	public String getNid() {
		return Nid;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * @param body the body to set
	 */
	public void setBody(String body) {
		Body = body;
	}
	/**
	 * @param nid the nid to set
	 */
	public void setNid(String nid) {
		Nid = nid;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		Title = title;
	}
	
	@Override
	public String toUrlString() {
		// The order is nid, title, body, then the base class part. Every key is always written,
		// title and body are URL-encoded, and an unset value is written as null.
		return "nid=" + Nid +"&title=" + encodeUrlValue(Title) + "&body=" + encodeUrlValue(Body) + super.toUrlString();
	}
}

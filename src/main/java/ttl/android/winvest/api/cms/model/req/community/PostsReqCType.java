/*
 * Carries a new post's type, title, body and optional instrument, and turns them into a query
 * string for submission.
 */
package ttl.android.winvest.api.cms.model.req.community;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class PostsReqCType extends CmsBaseRequsetCType {

	@Element(name = "instrument", required = false)
	@JsonProperty(value = "instrument", required = false)
	private String Instrument;

	@Element(name = "body", required = false)
	@JsonProperty(value = "body", required = false)
	private String PostBody;

	@Element(name = "title", required = false)
	@JsonProperty(value = "title", required = false)
	private String PostTitle;

	@Element(name = "type", required = false)
	@JsonProperty(value = "type", required = false)
	private String PostType;

	public void setInstrument(String instrument) {
		Instrument = instrument;
	}

	public void setPostBody(String postBody) {
		PostBody = postBody;
	}

	public void setPostTitle(String postTitle) {
		PostTitle = postTitle;
	}

	public void setPostType(String postType) {
		PostType = postType;
	}

	@Override
	public String toUrlString() {

		// TextUtils.isEmpty is true for null or a zero-length string, and in that case the
		// instrument key is left out entirely. Otherwise instrument is added after title without
		// encoding.
		if (TextUtils.isEmpty(Instrument)) {
			// Title and body go through the base class's encodeUrlValue while type is concatenated
			// as is, so a type that was never set reads null.
			return "type=" + PostType + "&body=" + encodeUrlValue(PostBody) + "&title="
					+ encodeUrlValue(PostTitle) + super.toUrlString();
		} else {
			return "type=" + PostType + "&body=" + encodeUrlValue(PostBody) + "&title="
					+ encodeUrlValue(PostTitle) + "&instrument=" + Instrument
					+ super.toUrlString();
		}
	}
}

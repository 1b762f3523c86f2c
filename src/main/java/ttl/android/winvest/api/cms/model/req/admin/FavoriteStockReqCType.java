/*
 * Request for favorite stocks by category and template, rendered as
 * category=…&template=…&channelID=… followed by the shared CMS tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class FavoriteStockReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "template", required = false)
	@Element(name = "template", required = false)
	private String Template;

	@JsonProperty(value = "category", required = false)
	@Element(name = "category", required = false)
	private String Category;

	/**
	 * Uuid has no accessor in this class and is not written to the query string.
	 */
	@JsonProperty(value = "uuid", required = false)
	@Element(name = "uuid", required = false)
	private String Uuid;

	public String getCategory() {
		return Category;
	}

	public String getTemplate() {
		return Template;
	}

	public void setCategory(String pvCategory) {
		Category = pvCategory;
	}

	public void setTemplate(String pvTemplate) {
		Template = pvTemplate;
	}

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("category=");
		sb.append(Category);
		sb.append("&template=");
		sb.append(Template);
		sb.append("&channelID=");
		sb.append(ChannelID);
		sb.append(super.toUrlString());
		return sb.toString();
	}

}

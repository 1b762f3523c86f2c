/*
 * Request that creates a custom watchlist from a template id, a title, a string of stock codes
 * sent as ids, and a default flag. It is serialized through the field annotations or rendered as a
 * query string.
 */
package ttl.android.winvest.api.cms.model.req.admin;


import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class AddCustomWatchlistReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "template", required = false)
	@Element(name = "template", required = false)
	private String Template;

	@JsonProperty(value = "title", required = false)
	@Element(name = "title", required = false)
	private String Title;

	@JsonProperty(value = "is_default", required = false)
	@Element(name = "is_default", required = false)
	private String IsDefault;

	@JsonProperty(value = "ids", required = false)
	@Element(name = "ids", required = false)
	private String StockCodes;

	public String getIsDefault() {
		return IsDefault;
	}

	public String getStockCodes() {
		return StockCodes;
	}

	public String getTemplate() {
		return Template;
	}

	public String getTitle() {
		return Title;
	}

	public void setIsDefault(String pvIsDefault) {
		IsDefault = pvIsDefault;
	}

	public void setStockCodes(String pvStockCodes) {
		StockCodes = pvStockCodes;
	}

	public void setTemplate(String pvTemplateId) {
		Template = pvTemplateId;
	}

	public void setTitle(String pvTitle) {
		Title = pvTitle;
	}

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("template=");
		sb.append(Template);
		sb.append("&title=");
		sb.append(encodeUrlValue(Title));
		sb.append("&ids=");
		sb.append(StockCodes);
		sb.append(super.toUrlString());
		sb.append("&is_default=");
		sb.append(IsDefault);
		return sb.toString();
	}
}

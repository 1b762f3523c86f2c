/*
 * Request that deletes a custom watchlist identified by its template id.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class DeleteCustomWatchlistReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "template", required = false)
	@Element(name = "template", required = false)
	private String Template;

	public String getTemplate() {
		return Template;
	}

	public void setTemplate(String pvTemplate) {
		Template = pvTemplate;
	}


	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("template=");
		sb.append(Template);
		return sb.toString();
	}
}

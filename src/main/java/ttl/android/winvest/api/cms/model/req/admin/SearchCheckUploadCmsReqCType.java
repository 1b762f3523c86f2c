/*
 * Search request that sends one keyword, rendered as keyword=… followed by the shared CMS tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class SearchCheckUploadCmsReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "keyword", required = false)
	@Element(name = "keyword", required = false)
	private String Keyword;

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("keyword=");
		sb.append(Keyword);
		sb.append(super.toUrlString());
		return sb.toString();
	}
}

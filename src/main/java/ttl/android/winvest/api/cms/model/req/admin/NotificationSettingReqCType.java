/*
 * Request that changes one notification setting as a key and value pair. It has no toUrlString
 * override, so its query form is the inherited CMS tail, and the pair travels only through the
 * annotated fields.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class NotificationSettingReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "key", required = false)
	@Element(name = "key", required = false)
	private String Key;

	@JsonProperty(value = "value", required = false)
	@Element(name = "value", required = false)
	private String Value;

	public String getKey() {
		return Key;
	}

	public String getValue() {
		return Value;
	}

	public void setKey(String pvKey) {
		Key = pvKey;
	}

	public void setValue(String pvValue) {
		Value = pvValue;
	}

}

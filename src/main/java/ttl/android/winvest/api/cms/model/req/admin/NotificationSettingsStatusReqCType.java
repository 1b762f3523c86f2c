/*
 * Request for the status of notification settings, carrying a uuid set through its setter and read
 * by the serializers from the annotated field. Its query form is the inherited CMS tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class NotificationSettingsStatusReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "uuid", required = false)
	@Element(name = "uuid", required = false)
	private String Uuid;

	public void setUuid(String pvUuid) {
		Uuid = pvUuid;
	}
}

/*
 * Holds a subscription type and a target uuid and renders them as a query string.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class SubscribeStatusReqCType extends CmsBaseRequsetCType {
	
	@Element(name = "type", required = false)
	@JsonProperty(value = "type", required = false)
	private String Type;
	
	@Element(name = "uuid_target", required = false)
	@JsonProperty(value = "uuid_target", required = false)
	private String UuidTarget;
	
	public void setType(String type) {
		Type = type;
	}

	/**
	 * This setter fills UuidTarget, so the value sent under uuid_target comes from here.
	 */
	public void setUuidExtras(String uuidExtras) {
		UuidTarget = uuidExtras;
	}

	@Override
	public String toUrlString() {
		// uuid_target comes before type, neither is encoded, and either reads null when unset.
		return "uuid_target=" + UuidTarget + "&type=" + Type + super.toUrlString();
	}
}

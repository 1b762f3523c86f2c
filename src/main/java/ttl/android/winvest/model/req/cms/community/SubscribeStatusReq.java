/*
 * A request model that pairs a target identifier with a type string. Both start null and are
 * stored exactly as given, without validation.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SubscribeStatusReq extends UIReqBaseModel{

	private String uuidTarget;
	private String type;
	
	public String getType() {
		return type;
	}
	public String getUuidTarget() {
		return uuidTarget;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUuidTarget(String uuidTarget) {
		this.uuidTarget = uuidTarget;
	}
}

/*
 * Request that sets a bulletin's read flag. The id and flag map to the wire names id and read for
 * the annotation-based serializers.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class BulletinReadStatusReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "id", required = false)
	@Element(name = "id", required = false)
	private String BulletinID;

	@JsonProperty(value = "read", required = false)
	@Element(name = "read", required = false)
	private String Read;

	public void setBulletinID(String bulletinID) {
		BulletinID = bulletinID;
	}

	public void setRead(String read) {
		Read = read;
	}

	@Override
	public String toUrlString() {

		StringBuilder sb = new StringBuilder();
		sb.append("read=");
		sb.append(Read);
		return sb.toString();
	}
}

/*
 * Bulletin list request whose query string fixes display to MBL and then appends the shared CMS
 * tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class BulletinsReqCType extends CmsBaseRequsetCType {

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("display=");
		sb.append("MBL");
		sb.append(super.toUrlString());
		return sb.toString();
	}
}

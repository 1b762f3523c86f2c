/*
 * Disclaimer message request that only holds a URL path for its caller; its query string is the
 * inherited CMS tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class GlobalDisclaimerMsgReqCType extends CmsBaseRequsetCType {

	private String mvUrlPath;

	public String getUrlPath() {
		return mvUrlPath;
	}

	public void setUrlPath(String pvUrlPath) {
		mvUrlPath = pvUrlPath;
	}

}

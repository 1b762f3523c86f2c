/*
 * Holds a login ID, an optunit value and a package name for a stock member list request, each
 * returned as last set.
 */
package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to view stock member list
 */
public class MdsStockMemberAccReq extends UIReqBaseModel {
	private static final long serialVersionUID = 5448202955892647084L;

	private String loginId;

	private String optunit;

	private String packageName;

	public String getLoginId() {
		return loginId;
	}

	public String getOptunit() {
		return optunit;
	}

	/**
	 * The accessor pair is named getPackage and setPackage, so under JavaBeans naming the property
	 * is package, not packageName.
	 */
	public String getPackage() {
		return packageName;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setOptunit(String optunit) {
		this.optunit = optunit;
	}

	public void setPackage(String packageName) {
		this.packageName = packageName;
	}
}

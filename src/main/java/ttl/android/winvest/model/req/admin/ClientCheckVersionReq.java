/*
 * Holds the three values that a version check sends beside the base settings; the fields have no
 * defaults or checks, so any field left unset stays null.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks the content server whether a newer app version must or may be installed.
 */
public class ClientCheckVersionReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String companyCode;
	private String platformType;
	/**
	 * Kept as text, so no version format is checked here.
	 */
	private String currentVersion;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}
}

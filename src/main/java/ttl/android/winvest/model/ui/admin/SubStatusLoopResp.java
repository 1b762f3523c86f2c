/*
 * Holds one sub-status entry: an ID, a mode, a remark, and modified and auto-remove dates, all as
 * strings. Unlike RiskDocumentTableLoopResp, it extends UIModelBase instead of implementing
 * Serializable directly.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class SubStatusLoopResp extends UIModelBase {

	/**
	 * Dates are kept as unparsed strings, so ordering or comparing them depends on their text
	 * format.
	 */
	private String autoRemoveDate;

	private String mode;

	private String modifiedDate;

	private String remark;

	private String subStatusID;

	public String getAutoRemoveDate() {
		return autoRemoveDate;
	}

	public String getMode() {
		return mode;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getSubStatusID() {
		return subStatusID;
	}

	public void setAutoRemoveDate(String autoRemoveDate) {
		this.autoRemoveDate = autoRemoveDate;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSubStatusID(String subStatusID) {
		this.subStatusID = subStatusID;
	}

}

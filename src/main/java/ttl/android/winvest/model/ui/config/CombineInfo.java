/*
 * Serializable base shared by filter and sort entries. It holds a type string, a label ID, a
 * CommSelectType operator and an enable flag, all through plain accessors.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.CommSelectType;

/**
 * Hold information for each Filter and Sort in Combine Dialog
 *
 */
public class CombineInfo implements Serializable {
	// ===========================================================
	// Fields
	// ===========================================================
	private String type;
	/**
	 * labelID and enable are fields of their own, apart from BaseConfigInfo's fields of the same
	 * names, because this class does not extend that base.
	 */
	private String labelID;
	private CommSelectType operatorType;
	/**
	 * enable starts as false, and type, labelID and operatorType stay null until set.
	 */
	private boolean enable;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public String getLabelID() {
		return labelID;
	}

	public CommSelectType getOperatorType() {
		return operatorType;
	}

	public String getType() {
		return type;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean mvEnable) {
		this.enable = mvEnable;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public void setOperatorType(CommSelectType operatorType) {
		this.operatorType = operatorType;
	}

	public void setType(String type) {
		this.type = type;
	}

}

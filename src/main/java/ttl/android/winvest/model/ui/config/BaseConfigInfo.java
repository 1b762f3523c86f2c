/*
 * Serializable base for configuration entries that holds an enable flag and a label ID, which many
 * config classes here inherit.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class BaseConfigInfo implements Serializable {
	// ===========================================================
	// Fields
	// ===========================================================
	private boolean enable;
	private String labelID;						// 显示的名称

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public String getLabelID() {
		return labelID;
	}

	/**
	 * The field has no initialiser, so this returns false until setEnable(true) runs, and new
	 * entries start out disabled.
	 */
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

}

/*
 * Serializable holder for one tab's tag, label id, enable flag and default flag, each stored and
 * read back with no checks.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

/**
 * One tab of the push message settings page.
 */
public class PushMessageTabInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tag;
	private String labelID;
	private boolean enable;
	private boolean defaultTab;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * The isDefault and setDefault pair reads and writes the field defaultTab, so bean-style tools
	 * see a property named default.
	 */
	public boolean isDefault() {
		return defaultTab;
	}

	public void setDefault(boolean defaultTab) {
		this.defaultTab = defaultTab;
	}
}

/*
 * Tab entry for the Comm page with a code, a tag, a tab name and a default flag. Tabs sort by tab
 * name in String order.
 */
package ttl.android.winvest.model.ui.config;

/**
 * Hold tab information in Comm Page
 */
public class CommTabInfo extends BaseConfigInfo implements Comparable<CommTabInfo> {

	// ===========================================================
	// Fields
	// ===========================================================
	private String code = "";
	private String tag;
	private String tabName;
	private String defaultFlag;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public String getCode() {
		return code;
	}

	public String getTabName() {
		return tabName;
	}

	public String getTag() {
		return tag;
	}

	public boolean isDefault() {
		// Only "Y", in either case, marks the default tab; null or any other text gives false. For
		// example, "y" gives true, while "N" and "yes" give false.
		return "Y".equalsIgnoreCase(defaultFlag);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDefault(String mvDefaultFlag) {
		this.defaultFlag = mvDefaultFlag;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	// ===========================================================
	// Other Methods
	// ===========================================================

	@Override
	public int compareTo(CommTabInfo another) {
		// A null other tab counts as equal instead of throwing, but a null tab name on either tab
		// still throws NullPointerException from String.compareTo.
		if (another == null) {
			return 0;
		}
		return this.getTabName().compareTo(another.getTabName());
	}

}

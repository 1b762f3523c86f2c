/*
 * Describes one watchlist tab with a tag, a name, two codes and three Y/N flags kept as text. Tabs
 * sort by name. The is-methods turn each flag into a boolean that is true only for "Y" in either
 * case.
 */
package ttl.android.winvest.model.ui.config;

public class MarketWatchlistTabInfo extends BaseConfigInfo implements
		Comparable<MarketWatchlistTabInfo> {

	private String tag;
	/**
	 * The name and both codes default to "", so an unnamed tab compares without error and sorts
	 * ahead of any named tab.
	 */
	private String tabName = "";
	private String code = "";
	private String code2 = "";
	private String defaultFlag;
	private String editEnable;
	private String editable;

	@Override
	public int compareTo(MarketWatchlistTabInfo another) {
		if (another == null) {
			return 0;
		}

		// Case-sensitive lexicographic order on tabName; for example, "" < "A" < "B" < "a". A null
		// argument compares as equal.
		return this.getTabName().compareTo(another.getTabName());
	}

	public String getCode() {
		return code;
	}

	public String getCode2() {
		return code2;
	}

	public String getTabName() {
		return tabName;
	}

	public String getTag() {
		return tag;
	}

	public boolean isDefault() {
		return "Y".equalsIgnoreCase(defaultFlag);
	}

	public boolean isEditEnable() {
		return "Y".equalsIgnoreCase(editEnable);
	}

	public boolean isEditable() {
		return "Y".equalsIgnoreCase(editable);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCode2(String code2) {
		this.code2 = code2;
	}

	public void setDefault(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public void setEditEnable(String editEnable) {
		this.editEnable = editEnable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}

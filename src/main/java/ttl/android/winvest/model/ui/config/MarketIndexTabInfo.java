/*
 * Plain holder for a tab's name, tag and drawable selector name, set from configuration and
 * returned unchanged with no parsing or defaults, so each value is null until its setter runs.
 */
package ttl.android.winvest.model.ui.config;

public class MarketIndexTabInfo extends BaseConfigInfo {

	/** Associating Drawable Resource Selector. */
	private String tabDrawableSelector;
	private String tabName;
	private String tag;

	public String getTabDrawableSelector() {
		return tabDrawableSelector;
	}

	public String getTabName() {
		return tabName;
	}

	public String getTag() {
		return tag;
	}

	public void setTabDrawableSelector(String tabDrawableSelector) {
		this.tabDrawableSelector = tabDrawableSelector;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}

/*
 * Config for one fundamentals tab: tag, display name, drawable selector, a string default flag
 * read as a boolean, and a selected state set at run time.
 */
package ttl.android.winvest.model.ui.config;

public class FundamentalTabInfo extends BaseConfigInfo {
	
	private String tag;
	private String tabName;
	private String tabDrawableSelector;
	private String defaultFlag;
	private boolean selected;
	
	public String getTabDrawableSelector() {
		return tabDrawableSelector;
	}

	public String getTabName() {
		return tabName;
	}
	
	public String getTag() {
		return tag;
	}

	/**
	 * True only for "Y" in any letter case; null or other text is false.
	 */
	public boolean isDefault() {
		return "Y".equalsIgnoreCase(defaultFlag);
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setDefault(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	/**
	 * Plain setter for the flag read by isSelected; it starts false.
	 */
	public void setIsSelected(boolean selected){
		this.selected = selected;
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

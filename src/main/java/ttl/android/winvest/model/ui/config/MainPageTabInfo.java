/*
 * Config for one main page tab that sorts by display name and carries a tag, drawable selector,
 * default flag and a code that starts as an empty string.
 */
package ttl.android.winvest.model.ui.config;

public class MainPageTabInfo extends BaseConfigInfo implements Comparable<MainPageTabInfo> {
	
	private String tag;
	private String tabName;
	private String tabDrawableSelector;
    private String defaultFlag;
    private String code = "";

    /**
     * Compares tab names with String.compareTo, so every element sorted needs a non-null tabName;
     * a null other is treated as equal.
     */
    public int compareTo(MainPageTabInfo other) {
        if (other == null) {
            return 0;
        } else {
            return this.getTabName().compareTo(other.getTabName());
        }
    }

    public String getCode() {
        return code;
    }
	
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
	 * Only "Y", in any letter case, counts as default.
	 */
	public boolean isDefault() {
    	return "Y".equalsIgnoreCase(defaultFlag);
    }

    public void setCode(String code) {
        this.code = code;
    }
    
    public void setDefault(String defaultFlag) {
		this.defaultFlag = defaultFlag;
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

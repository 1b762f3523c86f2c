/*
 * Config for one IPO tab with a tag, name, drawable selector, an int resource ID for a top
 * drawable and a string default flag.
 */
package ttl.android.winvest.model.ui.config;

public class IpoTabInfo extends BaseConfigInfo{

	private String tag;
	private String tabName;
	/**
	 * Left at 0 unless set.
	 */
	private int drawableTopRscId;
	private String tabDrawableSelector;
	private String defaultFlag;
	
	public int getDrawableTopRscId() {
		return drawableTopRscId;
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
	 * "Y" or "y" marks this tab as default; null or anything else is false.
	 */
	public boolean isDefault() {
		return "Y".equalsIgnoreCase(defaultFlag);
	}
	public void setDefault(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	public void setDrawableTopRscId(int drawableTopRscId) {
		this.drawableTopRscId = drawableTopRscId;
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

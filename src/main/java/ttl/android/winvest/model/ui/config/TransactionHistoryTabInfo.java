/*
 * Extends BaseConfigInfo with a tab name and a tag string for one transaction history tab; both
 * start null until set.
 */
package ttl.android.winvest.model.ui.config;

/**
 * Transaction history tabs information
 */ 

public class TransactionHistoryTabInfo extends BaseConfigInfo {
	private String tabName;
	private String tag;


	public String getTabName() {
		return tabName;
	}

	public String getTag() {
		return tag;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}

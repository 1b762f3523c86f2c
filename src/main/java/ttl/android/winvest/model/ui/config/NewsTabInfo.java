/*
 * Describes one news tab with a tag, name, code, drawable selector name and a market restriction
 * string. Tabs sort by name, and checkSupportMarket decides whether the tab applies to a given
 * market.
 */
package ttl.android.winvest.model.ui.config;

public class NewsTabInfo extends BaseConfigInfo implements
        Comparable<NewsTabInfo> {

    /**
     * Associating Drawable Resource Selector.
     */
    private String tabDrawableSelector;
    private String tabName;
    private String tag;
    private String code = "";
    private String supportMarket;

    /**
     * Case-sensitive order on tabName; both tabs need a name set. A null argument compares as
     * equal.
     */
    @Override
    public int compareTo(NewsTabInfo another) {
        if (another == null) {
            return 0;
        }

        return this.getTabName().compareTo(another.getTabName());
    }

    /**
     * A null or empty restriction admits every market. Otherwise this is a substring test on the
     * whole stored string, not a split on commas, so "AA,BB" admits "BB". pMarket must be
     * non-null, since String.contains throws on null.
     */
    public boolean checkSupportMarket(String pMarket) {
        if (supportMarket == null || supportMarket.isEmpty()) {
            return true;
        }
        return supportMarket.contains(pMarket);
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setSupportMarket(String supportMarket) {
        this.supportMarket = supportMarket;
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

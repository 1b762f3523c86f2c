/*
 * Describes one market tab: tag, name, code, drawable resource id or selector name, a default flag
 * kept as text, and whether login is needed. Tabs sort by name through compareTo. isDefault turns
 * the stored flag text into a boolean.
 */
package ttl.android.winvest.model.ui.config;

public class MarketTabInfo extends BaseConfigInfo implements
        Comparable<MarketTabInfo> {

    private String tag;
    private String tabName;
    /**
     * Starts as an empty string, so an unconfigured tab reports "" rather than null.
     */
    private String code = "";
    private String defaultFlag;
    
    /**
     * Associating Drawable Resource.
     */
    private int drawableTopRscId;

    /** Associating Drawable Resource Selector. */
    private String tabDrawableSelector;

    private boolean loginRequire;

    /**
     * Orders tabs by tabName using String.compareTo, which is case-sensitive, so "Z" sorts before
     * "a". Both objects must have a tabName set before sorting. A null argument compares as equal.
     */
    @Override
    public int compareTo(MarketTabInfo another) {
        if (another == null) {
            return 0;
        }

        return this.getTabName().compareTo(another.getTabName());

    }

    public String getCode() {
        return code;
    }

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
     * True only for "Y" in either case; null, "N" or any other text gives false.
     */
    public boolean isDefault() {

        return "Y".equalsIgnoreCase(defaultFlag);
    }

    public boolean isLoginRequire() {
        return loginRequire;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setDrawableTopRscId(int drawableTopRscId) {
        this.drawableTopRscId = drawableTopRscId;
    }

    public void setLoginRequire(boolean loginRequire) {
        this.loginRequire = loginRequire;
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

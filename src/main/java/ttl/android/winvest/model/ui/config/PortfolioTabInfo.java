package ttl.android.winvest.model.ui.config;

/**
 * Holds a portfolio tab's display name and tag on top of the shared fields in BaseConfigInfo.
 */
public class PortfolioTabInfo extends BaseConfigInfo{
    private String tabName;
    private String tag;
    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

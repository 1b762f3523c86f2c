/*
 * Config entry for one financial report tab: its name, tag, drawable selector and default flag,
 * plus string lists that decide where the tab applies. Market support, unsupported pages and
 * unsupported report types are each tested by plain substring matching, and the hide list is split
 * into a fresh list on every call. Instances sort by tab name.
 */
package ttl.android.winvest.model.ui.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FinalncialReportInfo extends BaseConfigInfo implements Comparable<FinalncialReportInfo> {

    private String tag;
    private String tabName;
    private String tabDrawableSelector;
    private String defaultFlag;
    private String supportMarketCode;
    private String unSupportPage;
    private String unSupportReportType;
    private String hideItems;

    /**
     * Orders by tabName using String.compareTo, so sorting needs a non-null tabName on every
     * element; a null other counts as equal.
     */
    public int compareTo(FinalncialReportInfo other) {
        if (other == null) {
            return 0;
        } else {
            return this.getTabName().compareTo(other.getTabName());
        }
    }

    /**
     * An unset or empty market list means every market is supported; otherwise this is a substring
     * test, so with "ABC,DEF" the code "AB" also returns true.
     */
    public boolean checkSupportMarket(String supportMarketCode) {
        if (this.supportMarketCode != null && !TextUtils.isEmpty(this.supportMarketCode)) {
            return this.supportMarketCode.contains(supportMarketCode);
        } else {
            return true;
        }
    }

    /**
     * Opposite default from the market check: nothing listed means no page is excluded; matching
     * is again by substring.
     */
    public boolean checkUnSupportPage(String page) {
        if (unSupportPage != null && !TextUtils.isEmpty(unSupportPage)) {
            return unSupportPage.contains(page);
        } else {
            return false;
        }
    }

    /**
     * Builds a new list on each call, so changes to it are not kept; a null or empty field yields
     * an empty list, and split keeps any spaces around items.
     */
    public List<String> getHideItems() {
        List<String> hideItemsList = new ArrayList<String>();
        if (hideItems != null && !hideItems.isEmpty()) {
            String[] items = hideItems.split(",");
            for (String i : items)
                hideItemsList.add(i);
        }

        return hideItemsList;
    }

    public String getSupportMarketCode() {
        return supportMarketCode;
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
     * A test rather than a plain getter: true only when the stored list is non-empty and contains
     * type as a substring.
     */
    public boolean getUnSupportReportType(String type) {
        if (unSupportReportType != null && !TextUtils.isEmpty(unSupportReportType)) {
            return unSupportReportType.contains(type);
        } else {
            return false;
        }
    }

    /**
     * Only "Y" in any letter case marks the default; null or any other value is false.
     */
    public boolean isDefault() {
        return "Y".equalsIgnoreCase(defaultFlag);
    }

    public void setDefault(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setHideItems(String hideItems) {
        this.hideItems = hideItems;
    }

    public void setSupportMarketCode(String supportMarketCode) {
        this.supportMarketCode = supportMarketCode;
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

    public void setUnSupportPage(String unSupportPage) {
        this.unSupportPage = unSupportPage;
    }

    public void setUnSupportReportType(String unSupportReportType) {
        this.unSupportReportType = unSupportReportType;
    }
}

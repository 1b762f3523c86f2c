/*
 * Holds one order-book history tab's settings and answers membership questions against two
 * comma-separated strings, supportAcc and supportHistory. Each list getter builds a fresh list
 * from the raw string on every call, and each isSupport check rebuilds that list and scans it for
 * an exact, case-sensitive match. Nothing is cached, so a setter change is seen by the next query.
 */
package ttl.android.winvest.model.ui.config;

import java.util.ArrayList;
import java.util.List;

public class OrderBookHistoryTabInfo extends BaseConfigInfo {
    private boolean defaultTab;
    private String tabName;
    private String tag;
    private String supportAcc;
    private String supportHistory;
    private String functionCode;

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public boolean isDefault() {
        return defaultTab;
    }

    public void setDefault(boolean defaultTab) {
        this.defaultTab = defaultTab;
    }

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

    public String getSupportAcc() {
        return supportAcc;
    }

    public void setSupportAcc(String supportAcc) {
        this.supportAcc = supportAcc;
    }

    /**
     * Returns an empty list for null, empty or blank input; otherwise splits on commas without
     * trimming, so "A,B" gives ["A","B"] while "A, B" gives ["A"," B"].
     */
    public List<String> getSupportAccList() {
        if (supportAcc == null || supportAcc.length() == 0 || "".equals(supportAcc.trim()))
            return new ArrayList<>();

        List<String> supportAccList = new ArrayList<>();
        String[] supportAccArr = supportAcc.split(",");
        for (String acc : supportAccArr)
            supportAccList.add(acc);
        return supportAccList;
    }

    /**
     * A null or blank code is rejected before any parsing; a match needs the exact text, so with
     * supportAcc "A,B" the code "b" returns false.
     */
    public boolean isSupportAcc(String acc) {
        if (acc == null || acc.length() == 0 || "".equals(acc.trim()))
            return false;
        List<String> supportAccList = getSupportAccList();
        for (String item : supportAccList)
            if (acc.equals(item))
                return true;

        return false;
    }

    public String getSupportHistory() {
        return supportHistory;
    }

    public void setSupportHistory(String supportHistory) {
        this.supportHistory = supportHistory;
    }

    public List<String> getSupportHistoryList() {
        if (supportHistory == null || supportHistory.length() == 0 || "".equals(supportHistory.trim()))
            return new ArrayList<>();

        List<String> supportHistoryList = new ArrayList<>();
        String[] supportHistoryArr = supportHistory.split(",");
        for (String acc : supportHistoryArr)
            supportHistoryList.add(acc);
        return supportHistoryList;
    }

    /**
     * Same rule as isSupportAcc applied to supportHistory: blank input is false and only an exact
     * list entry counts.
     */
    public boolean isSupportHistory(String type) {
        if (type == null || type.length() == 0 || "".equals(type.trim()))
            return false;
        List<String> supportHistoryList = getSupportHistoryList();
        for (String item : supportHistoryList)
            if (type.equals(item))
                return true;

        return false;
    }
}

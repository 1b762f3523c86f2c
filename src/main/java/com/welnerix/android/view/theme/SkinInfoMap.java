/*
 * Holds one theme's descriptive fields beside its resource entries: the map part maps resid
 * strings to ThemeResuouceInfo, while the fields are set one at a time and only versionNo can be
 * read back out. Nothing here checks or converts the values it stores.
 */
package com.welnerix.android.view.theme;

import java.util.HashMap;

/**
 * One theme of theme_config.xml: its description, and its resources keyed by resid once
 * SkinEngineManager.readResourceInfo has read them.
 */
public class SkinInfoMap extends HashMap<String, ThemeResuouceInfo> {
    /**
     * equals and hashCode are inherited from HashMap, so two SkinInfoMap objects with the same
     * entries compare equal even when these theme fields differ.
     */
    private String themeID;
    private String themeCName;
    private String themeCTName;
    private String themeEName;
    private String versionNo;
    private String coverurl;
    private String packageurl;
    private long coverSize;
    private long packageSize;

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public void setThemeCName(String themeCName) {
        this.themeCName = themeCName;
    }

    public void setThemeCTName(String themeCTName) {
        this.themeCTName = themeCTName;
    }

    public void setThemeEName(String themeEName) {
        this.themeEName = themeEName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setPackageurl(String packageurl) {
        this.packageurl = packageurl;
    }

    public void setCoverSize(long coverSize) {
        this.coverSize = coverSize;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }
}

package com.welnerix.android.view.theme;

/**
 * One item of a theme's resource_config.xml: its resid, its type (1 state-list XML, 2 image,
 * 3 and 4 plain values) and its text value.
 */
public class ThemeResuouceInfo {
    private int type;
    private String resourceID;
    private String resourceValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getResourceValue() {
        return resourceValue;
    }

    public void setResourceValue(String resourceValue) {
        this.resourceValue = resourceValue;
    }
}

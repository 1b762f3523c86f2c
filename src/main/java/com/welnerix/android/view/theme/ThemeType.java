package com.welnerix.android.view.theme;

/**
 * How a theme resource is applied to a view in SkinEngineManager.onThemeChangeBy.
 */
public enum ThemeType {
    BACKGROUND_COLOR,
    BACKGROUND_DRAWABLE,
    BACKGROUND_DRAWABLE_RES,
    DRAWABLE,
    TEXTCOLOR,
    TEXTCOLOR_SELECTOR
}

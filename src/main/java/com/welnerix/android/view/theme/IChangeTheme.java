package com.welnerix.android.view.theme;

/**
 * Views and screens that re-apply their theme resources when the theme changes.
 */
public interface IChangeTheme {

    public void onThemeChanged();
}

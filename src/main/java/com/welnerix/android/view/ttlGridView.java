/*
 * Forwards language and theme changes to the grid's current children that implement ILanguage or
 * IChangeTheme; the grid changes nothing of its own. Children that are not attached at the time of
 * the call get no call.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;

/**
 * Grid view that passes language and theme changes to the cells attached at the time of the call.
 */
public class ttlGridView extends GridView implements ILanguage, IChangeTheme {
    public ttlGridView(Context context) {
        super(context);
    }

    public ttlGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void changeLanguage() {
        // getChildCount counts views currently laid out, not adapter items; with 100 items and 12
        // visible cells, only those 12 are visited.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ILanguage) {
                ((ILanguage) view).changeLanguage();
            }
        }
    }

    @Override
    public void onThemeChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof IChangeTheme) {
                ((IChangeTheme) view).onThemeChanged();
            }
        }
    }
}

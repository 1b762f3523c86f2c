/*
 * Extends ListView so language and skin switches reach its rows. Each call forwards to the row
 * views currently attached that implement the matching interface. Rows attached later are not
 * touched by these calls.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;

public class ttlListView extends ListView implements ILanguage, IChangeTheme {
    public ttlListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ttlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlListView(Context context) {
        super(context);
    }

    @Override
    public void changeLanguage() {
        // getChildCount counts only attached child views, so a list of 100 items with 8 rows on
        // screen updates those 8.
        int cc = this.getChildCount();
        for (int i = 0;i < cc; ++i) {
            View view = this.getChildAt(i);
            if (view instanceof ILanguage) {
                ((ILanguage)view).changeLanguage();
            }
        }
    }

    @Override
    public void onThemeChanged() {
        int cc = this.getChildCount();
        for (int i = 0;i < cc; ++i) {
            View view = this.getChildAt(i);
            if (view instanceof IChangeTheme) {
                ((IChangeTheme)view).onThemeChanged();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Touch handling is left entirely to ListView.
        return super.onTouchEvent(ev);
    }
}

/*
 * Extends RecyclerView with language and skin forwarding to its attached item views and with a
 * single-colour divider decoration. addItemDecoration builds a RecyclerViewDecoration from a
 * colour and width. refreshItemDecorationColor later recolours the first decoration and asks the
 * list to redraw.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;

public class ttlRecyclerView extends RecyclerView implements ILanguage, IChangeTheme {
    public ttlRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ttlRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void changeLanguage() {
        // Only attached item views are updated; views bound later are untouched by this call.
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

    public void addItemDecoration(@ColorInt int dividerColor) {
        addItemDecoration(dividerColor, 0);
    }

    public void addItemDecoration(@ColorInt int dividerColor, int dividerWidth) {
        // A width of 0, which is also what the one-argument overload passes, becomes 1; other
        // values pass through unchanged.
        if (dividerWidth == 0) {
            dividerWidth = 1;
        }
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(getContext(), dividerColor, dividerWidth);
        this.addItemDecoration(itemDecoration);
    }

    public void refreshItemDecorationColor(int color) {
        try {
            // Only the decoration at index 0 is recoloured; with none added, getItemDecorationAt
            // throws IndexOutOfBoundsException, which is caught and printed.
            RecyclerView.ItemDecoration itemDecoration = this.getItemDecorationAt(0);
            if (itemDecoration != null && itemDecoration instanceof  RecyclerViewDecoration) {
                ((RecyclerViewDecoration) itemDecoration).notifyTheme(color);
                // Forces item offsets to be recomputed and the list redrawn, so the new colour
                // shows without changing data.
                this.invalidateItemDecorations();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

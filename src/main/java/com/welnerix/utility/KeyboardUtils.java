package com.welnerix.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows and hides the soft keyboard for a view, and tells whether it covers an activity.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        Utils.showSoftInput(view.getContext(), view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        Utils.hideSoftInput(view.getContext(), view);
    }

    /**
     * True when the visible part of the activity's window is shorter than its root view by more
     * than a third of the root view: the space the keyboard takes.
     */
    public static boolean isSoftShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getHeight();
        return rootHeight - visible.bottom > rootHeight / 3;
    }
}

/*
 * Configures a CommonPopupWindow handed in with its context. setView installs content inflated
 * from a layout ID or given directly, and static helpers set animation, size and outside-touch
 * behaviour. setBackGroundLevel dims the host window, and PopupParams only carries settings for a
 * caller.
 */
package com.welnerix.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class PopupController {
    View contentView;
    private int viewLayoutId;
    private final CommonPopupWindow popupWindow;
    private final Context context;
    private Window window;


    public void setView(int viewLayoutId) {
        this.viewLayoutId = viewLayoutId;
        // A zero ID skips inflation, so the previous contentView, possibly null, is set again.
        if (this.viewLayoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(this.viewLayoutId, null);
        }
        popupWindow.setContentView(contentView);
    }

    public void setView(View view) {
        // Clears the layout ID because a view is now the source; a null view keeps the earlier
        // contentView.
        viewLayoutId = 0;
        if (view != null) {
            this.contentView = view;
        }
        popupWindow.setContentView(this.contentView);
    }

    PopupController(Context context, CommonPopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    static void setAnimationStyle(PopupController controller, int animationStyle) {
        controller.popupWindow.setAnimationStyle(animationStyle);
    }

    static void setSize(PopupController controller, int width, int height) {

        // If either size is 0, both become WRAP_CONTENT; for example, (300, 0) gives a
        // wrap-by-wrap popup.
        if (width == 0 || height == 0) {
            controller.popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
            controller.popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            controller.popupWindow.setWidth(width);
            controller.popupWindow.setHeight(height);
        }
    }

    static void setOutsideFocusable(PopupController controller, boolean focusable) {
        // One flag drives both outside touch and focus, and a transparent background drawable is
        // set alongside them.
        controller.popupWindow.setBackgroundDrawable(new ColorDrawable(00000000));

        controller.popupWindow.setOutsideTouchable(focusable);

        controller.popupWindow.setFocusable(focusable);

    }

    public void setBackGroundLevel(float f) {
        // Casts context to Activity, so this needs an Activity context; alpha 0.5 half-dims the
        // window, and 1 restores it.
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = f;
        window.setAttributes(lp);
    }

    public static class PopupParams {
        public final Context context;
        public int width;
        public int height;
        public float alpha;
        public int animationStyle;
        public View anchorView;
        public int gravity;
        public boolean backgroundEnabled = true;
        public boolean outsideTouchable;
        public boolean focusable;

        public PopupParams(Context context) {
            this.context = context;
        }
    }
}

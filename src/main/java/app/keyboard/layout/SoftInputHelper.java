/*
 * Animates the move-root view's scrollY so the edited area ends up above the keyboard. The soft
 * input mode chooses what is measured: 32 uses the field itself, 16 uses the dialog content view,
 * 48 does nothing and any other mode throws. When the keyboard is not laid out yet, a LayoutWaiter
 * re-runs the same call after layout. The computed offset is also stored on the callback's owner.
 * A separate method adjusts a popup window's attachment and window type.
 */
package app.keyboard.layout;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import app.keyboard.controller.KeyboardLayoutHolder;
import app.keyboard.controller.KeyboardMessageHandler;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import errors.ErrorReporter;

public abstract class SoftInputHelper {

    /**
     * Scrolls the move-root view so the edited view stays above the keyboard. Waits for a layout pass first if the keyboard has not been measured yet.
     */
    public static void adjustForSoftInput(Dialog dialog, Context context, View rootView, NKeyBoardTextField field, KeyboardLayoutHolder contentView, KeyboardMessageHandler callback) {
        View v = field.getMoveRootView();
        View global_view;
        if (field.getSoftInputMode() == 32) {
            global_view = field;
        } else {
            if (field.getSoftInputMode() == 16) {
                if (rootView != null) {
                    global_view = rootView;
                } else {
                    global_view = v;
                }

                // The fallback to the move-root view happens first, and the missing content view
                // is then reported.
                if (rootView == null) {
                    ErrorReporter.throwError((Exception) null, "没有给此编辑框所在的父容器定义dialog内容区域 请确保id dialog_content是否定义,具体请参考demo设置");
                }
            } else {
                // Mode 48 returns without scrolling; any other unknown mode throws.
                if (field.getSoftInputMode() != 48) {
                    throw new RuntimeException(" softMode " + field.getSoftInputMode() + " is not support!");
                }

                return;
            }
        }

        // Resetting the scroll first keeps an earlier adjustment from shifting the measured
        // positions, and it matches the animation start value of 0.
        v.scrollTo(0, 0);
        int keyboardRootViewHeight = contentView.rootLayout.getMeasuredHeight();
        int[] keyboardLocation = new int[2];
        // Uses the body's position while it is visible, otherwise the head's.
        if (contentView.bodyLayout.getVisibility() == View.VISIBLE) {
            contentView.bodyLayout.getLocationInWindow(keyboardLocation);
        } else {
            contentView.headLayout.getLocationInWindow(keyboardLocation);
        }

        // A zero height or a window location of (0, 0) counts as not yet laid out, so the work is
        // deferred to a layout waiter.
        if (keyboardRootViewHeight != 0 && (keyboardLocation[1] != 0 || keyboardLocation[0] != 0)) {
            int[] globalViewLocation = new int[2];
            global_view.getLocationOnScreen(globalViewLocation);
            int[] rootViewLocation = new int[2];
            View decorView;
            Window window;
            // Falls back to the dialog decor. If the window is null, the location stays (0, 0).
            if (contentView.rootLayout != null) {
                contentView.rootLayout.getLocationOnScreen(rootViewLocation);
            } else {
                window = dialog.getWindow();
                if (window != null) {
                    decorView = window.getDecorView();
                    decorView.getLocationOnScreen(rootViewLocation);
                }
            }

            // The distance from the keyboard root's top to the bottom of the measured view. A view
            // at y 800 with height 100 and a root at y 700 gives 200, the scroll that lifts the
            // view's bottom to the root's top.
            int mToRootLayoutTop = globalViewLocation[1] + global_view.getMeasuredHeight() - rootViewLocation[1];

            Message msg = Message.obtain();
            msg.arg1 = mToRootLayoutTop;

            callback.owner.adjustOffset = mToRootLayoutTop;

            // Animation duration resource, looked up in the SDK packages first, then in the app.
            int id = context.getResources().getIdentifier("ixdato_adject_move_anim_ms", "integer", "com.ixdato.safekeyboard");
            if (0 == id) {
                id = context.getResources().getIdentifier("ixdato_adject_move_anim_ms", "integer", "com.ixdato.appsafekbsdk");

                if (0 == id) {
                    id = context.getResources().getIdentifier("ixdato_adject_move_anim_ms", "integer", context.getPackageName());
                }
            }

            // If the duration resource is missing from all three packages, this throws.
            if (0 == id) {
                throw new RuntimeException("not found resource id [ixdato_adject_move_anim_ms]");
            } else {
                if (field.getSoftInputMode() == 32) {
                    // Only scrolls when the view's bottom lies below the keyboard root's top, that
                    // is, when the offset is positive.
                    if (global_view.getMeasuredHeight() + globalViewLocation[1] > rootViewLocation[1]) {
                        ObjectAnimator animator = ObjectAnimator.ofInt(v, "scrollY", new int[]{0, mToRootLayoutTop});
                        animator.setDuration(context.getResources().getInteger(id));
                        animator.start();
                    }
                } else if (field.getSoftInputMode() == 16) {
                    // Always scrolls, adding the move margin converted from dp to pixels with
                    // rounding. A margin of 10 at density 3 gives 30.5, truncated to 30.
                    ObjectAnimator animator = ObjectAnimator.ofInt(v, "scrollY", new int[]{0, mToRootLayoutTop + (int) (field.getMoveMarginDistance() * context.getResources().getDisplayMetrics().density + 0.5F)});
                    animator.setDuration(context.getResources().getInteger(id));
                    animator.start();
                }

            }
        } else {
            contentView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWaiter(dialog, context, rootView, field, contentView, callback));
        }
    }

    /**
     * Detaches the popup window from the decor and gives it window type 1002; failures are only printed.
     */
    public static void setupPopupWindow(PopupWindow popupWindow, NKeyBoardTextField field) {
        // A null popup is ignored.
        if (popupWindow == null) {
            return;
        } else {
            try {
                // Any Exception from these two calls is only printed, and the popup is left as it
                // was.
                popupWindow.setAttachedInDecor(false);
                popupWindow.setWindowLayoutType(1002);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                e.printStackTrace();
            }

        }
    }
}

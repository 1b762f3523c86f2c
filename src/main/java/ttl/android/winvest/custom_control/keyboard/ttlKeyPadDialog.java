/*
 * Shows the order-entry keypad in a bottom dialog with no dimming and a transparent background,
 * tied to one edit field per show. show(editText) records that field, and once the keyboard has
 * been laid out, places the window just below the field, or at the screen bottom while scrolling
 * the nearest scrolling ancestor so the field stays in view. Either outcome of the keypad's quote
 * key closes the dialog. Every dismiss clears the field's focus, and a non-silent one also reports
 * the keypad's current mode to the dismiss listener.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.welnerix.android.view.ttlEditText;
import com.welnerix.utility.Utils;

import java.lang.reflect.Method;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.SysDialog;

public class ttlKeyPadDialog extends SysDialog {

    private ttlEnterOrderKeyBoard keyBoard;
    private ttlEditText anchorEdit;
    private View nextFocusView;
    private IDialogDismissListener dismissListener;

    @Override
    public void dismiss() {
        dismiss(false);
    }

    /**
     * Focus is cleared even on a silent dismiss, and before the window goes away; only the
     * listener callback is skipped.
     */
    public void dismiss(boolean isSilent) {
        if (anchorEdit != null) {
            anchorEdit.clearFocus();
        }
        if (dismissListener != null && !isSilent) {
            dismissListener.onAfterDismiss(DialogType.KEYPAD_DIALOG, keyBoard.getKeyPadMode());
        }
        super.dismiss();
    }

    public ttlKeyPadDialog(Context context) {
        super(context);
        // One keyboard per dialog, reused across shows; callers reach it through getKeyBoard to
        // set mode, adapter and listeners.
        keyBoard = new ttlEnterOrderKeyBoard(context);
        setCanceledOnTouchOutside(true);
        setContentView(keyBoard);
        keyBoard.changeLanguage();
        // Both callbacks go through the non-silent dismiss, so the dismiss listener sees the mode
        // in effect at the tap.
        keyBoard.setQuoteEvent(new OnKeyBoardQuoteListener() {
            @Override
            public void onConfirm() {
                dismiss();
            }

            @Override
            public void onQuote() {
                dismiss();
            }
        });
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);// 显示在Dialog的底部
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.KeyboardAnimationStyle);
            window.setAttributes(params);

            // Dimming is turned off by flag and by a dim amount of 0, and the background made
            // transparent, so the screen behind stays fully visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0f;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Places the window under the anchor field when the keyboard fits below it, otherwise pins it
     * to the bottom and scrolls content up. Example: field bottom 1500, keyboard 600, usable
     * height 1920: 2100 exceeds 1920, so content scrolls by 180 px plus 15 dp.
     */
    private void positionWindow(WindowManager.LayoutParams params, Window window) {
        int keyboardH = keyBoard.getHeight();
        // 界面尚未 layout
        if (keyboardH <= 0) {
            // Leaves the bottom gravity set in the constructor in place.
            return;
        }

        int[] location = new int[2];
        anchorEdit.getLocationOnScreen(location);
        int editBottom = location[1] + anchorEdit.getHeight();

        View grandParent = anchorEdit;
        Context context = grandParent.getContext();
        // The navigation bar is taken out of the usable height, so a keyboard that would reach
        // into it counts as not fitting.
        int displaySize = Utils.getDisplayRawHeight(context) - Utils.getNavigationBarHeight(context);
        if (editBottom + keyboardH > displaySize) {
            // 键盘显示区域小于输入框所需要的位置
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            int add = editBottom + keyboardH - displaySize + Utils.dip2px(context, 15);
            scrollViewBy(grandParent, add);
        } else {
            params.gravity = Gravity.TOP;
            // With TOP gravity, y is the offset from the top, so the window starts at the field's
            // bottom edge on screen.
            params.y = editBottom;
        }
        window.setAttributes(params);
    }

    /**
     * Walks up from the view's parent and scrolls the first ScrollView, or class whose name
     * contains NestedScrollView, by y, then stops. The nested kind is called by reflection and any
     * failure there is ignored; with no such ancestor nothing scrolls.
     */
    private void scrollViewBy(View view, int y) {
        if (view == null || y <= 0) {
            return;
        }
        View grandParent = (View) view.getParent();
        while (grandParent != null) {
            boolean isRes = false;
            if (grandParent instanceof ScrollView) {
                ((ScrollView) grandParent).smoothScrollBy(0, y);
                isRes = true;
            }

            Class viewClass = grandParent.getClass();
            String className = viewClass.getName();
            if (className.contains("NestedScrollView")) {
                try {
                    Method method = viewClass.getMethod("smoothScrollBy", new Class[] { int.class, int.class });
                    method.invoke(grandParent, 0, y);
                } catch (Exception e) {
                }
                isRes = true;
            }
            if (isRes) {
                break;
            }

            grandParent = (View) grandParent.getParent();
        }
    }

    public ttlEnterOrderKeyBoard getKeyBoard() {
        return keyBoard;
    }

    public void setDismissListener(IDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setNextFocus(View nextView) {
        this.nextFocusView = nextView;
    }

    public void show(ttlEditText editText) {
        anchorEdit = editText;
        final Window window = getWindow();
        if (window == null) {
            super.show();
            return;
        }
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Positioning runs in a post on the keyboard, after show, so its height is known; params
        // is edited in place and written back by positionWindow.
        keyBoard.post(() -> {
            positionWindow(params, window);
        });

        super.show();
    }
}

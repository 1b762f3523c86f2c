/*
 * Guesses whether the soft keyboard is shown by watching layout passes of the activity's content
 * view. It compares the window's visible height with the root view height. Each change in visible
 * height recomputes the flag and tells the listener. onDestroy() must be called to detach the
 * layout listener.
 */
package ttl.android.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.welnerix.log.Logr;

public class KeyboardVisibilityUtils {

    private boolean keyboardVisible = false;
    private final View contentView;
    private int lastVisibleHeight =0;

    private OnKeyboardVisibilityListener visibilityListener;

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    public KeyboardVisibilityUtils(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // The layoutListener field is initialised before the constructor body runs, so it is
        // already non-null here.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboardVisibility();
        }
    };

    private void checkKeyboardVisibility() {

        int visibleHeight = getVisibleHeight();

        // The listener is called only when the visible height changes, even if the flag then stays
        // the same.
        if(visibleHeight==lastVisibleHeight) {
            return;
        }

        int totalHeight = contentView.getRootView().getHeight();
        int heightDiff = totalHeight - visibleHeight;

        float keyboardRatio = 4f;
        // The keyboard counts as shown when more than a quarter of the root height is hidden. With
        // a 2000 px root the threshold is 500, so a visible height of 1200 (800 hidden) means
        // shown and 1900 means hidden.
        int heightThreshold = totalHeight / (int) keyboardRatio;
        if (heightDiff > heightThreshold) {
            keyboardVisible = true;

        } else {
            keyboardVisible = false;
        }

        if (visibilityListener != null) {
            visibilityListener.onKeyboardVisibilityChanged(keyboardVisible);
        }

        lastVisibleHeight = visibleHeight;

    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        Logr.d("###Rect r bottom:"+r.bottom+",r top:"+r.top);
        return r.bottom - r.top;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public void onDestroy() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.visibilityListener = listener;
    }
}

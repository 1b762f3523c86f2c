package com.welnerix.utility;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts with the application context, from any thread: calls off the main thread
 * are posted to it as a ToastShowTask. Empty text shows nothing.
 */
public class ToastUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastOnMain(text, Toast.LENGTH_SHORT);
        } else {
            MAIN_HANDLER.post(new ToastShowTask(text, Toast.LENGTH_SHORT));
        }
    }

    static void showToastOnMain(CharSequence text, int duration) {
        if (AppContext.getInstance().getContext() == null) {
            return;
        }
        Toast.makeText(AppContext.getInstance().getContext(), text, duration).show();
    }
}

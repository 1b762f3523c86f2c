/*
 * Carries the six arguments of a soft-input adjustment so it can be retried. SoftInputHelper
 * registers it when the keyboard root still has no height or position, and the retry runs after
 * the next layout.
 */
package app.keyboard.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import app.keyboard.controller.KeyboardLayoutHolder;
import app.keyboard.controller.KeyboardMessageHandler;
import com.ixdato.safekeyboard.NKeyBoardTextField;

/**
 * Waits for the keyboard root's global-layout pass, then removes itself and posts a {@link DialogLayoutRunnable} that runs
 * SoftInputHelper.adjustForSoftInput again.
 */
public final class LayoutWaiter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardLayoutHolder contentView;
    public final Context context;
    public final NKeyBoardTextField field;
    public final View rootView;
    public final Dialog dialog;
    public final KeyboardMessageHandler callback;

    public LayoutWaiter(Dialog dialog, Context context, View rootView, NKeyBoardTextField field, KeyboardLayoutHolder contentView, KeyboardMessageHandler callback) {
        this.contentView = contentView;
        this.context = context;
        this.field = field;
        this.rootView = rootView;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first makes it fire once. Otherwise every later layout pass would queue
        // another adjustment, and each adjustment can register yet another waiter.
        this.contentView.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // A zero delay queues the retry on the root's message queue, so it runs after this layout
        // callback returns rather than inside it.
        this.contentView.rootLayout.postDelayed(new DialogLayoutRunnable(this), 0L);
    }
}

package input.autoclear;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixdato.safekeyboard.NKeyBoardTextField;

import java.lang.ref.WeakReference;

/**
 * Clears a {@link NKeyBoardTextField} through {@link NKeyBoardTextField#clearNKeyboard} once {@link #delayMillis} has passed since the last call of
 * {@link #scheduleClear()}. The field is held behind a {@link WeakReference} so a pending clear cannot keep a dismissed field alive.
 */
public final class ClearTextScheduler {

    /** The clear runnable posted to the field. */
    public final Runnable clearTask = this::clearField;

    /** Delay before the clear runs, in milliseconds. */
    public long delayMillis = 2000;

    public boolean scheduled = false;

    public final WeakReference<EditText> fieldRef;

    public ClearTextScheduler(NKeyBoardTextField field) {
        fieldRef = new WeakReference<>(field);
    }

    /**
     * Arms the clear timer when the field has text; a later call replaces the pending callback rather than queueing a second one.
     */
    public final void scheduleClear() {
        // The field is dereferenced without a null check, so this must only be called while the
        // field is still reachable.
        final EditText field = fieldRef.get();

        Editable text = field.getEditableText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (text.length() > 0) {
            // Removing first restarts the delay. Example: calls at 0 ms and 1500 ms clear only
            // once, at 3500 ms.
            field.removeCallbacks(clearTask);
            // Posted on the animation timeline, so the clear runs on the first frame after the
            // delay has passed.
            field.postOnAnimationDelayed(clearTask, delayMillis);
        }
    }

    /**
     * Clears the bound field. The weak reference is re-checked in case the field was collected between scheduling and execution.
     */
    public final void clearField() {
        final EditText field = fieldRef.get();
        if (field == null) {
            return;
        }

        ((NKeyBoardTextField) field).clearNKeyboard();
    }

}

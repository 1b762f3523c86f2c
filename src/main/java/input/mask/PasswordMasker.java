package input.mask;

import android.text.Editable;
import android.widget.EditText;

import com.ixdato.safekeyboard.NKeyBoardTextField;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Replaces the bound field's text with a mask character ({@code '*'}). Input longer than one character is masked at once; after a single character
 * the given length is masked at once and the whole text after {@link #delayMillis}.
 */
public final class PasswordMasker {

    public boolean running;

    /** Runnables posted to the field and not yet removed. */
    public final HashMap pending = new HashMap<Integer, Runnable>();
    /**
     * Delay in milliseconds before clearTask masks the whole text.
     */
    public long delayMillis = 1000;

    /** Masks the whole text of the field. */
    public final Runnable clearTask = this::maskAll;

    /** The character the text gets replaced with. */
    public final char maskChar = '*';

    /** The field whose text is masked. */
    public final WeakReference<EditText> fieldRef;

    public PasswordMasker(NKeyBoardTextField field) {
        this.fieldRef = new WeakReference<>(field);
    }

    public final void maskAll() {
        EditText field = fieldRef.get();
        if (field == null) {
            return;
        }
        Editable all = field.getEditableText();
        fillMask(all.length());
    }

    /** Replaces the first {@code count} characters with {@link #maskChar}. */
    public final void fillMask(int count) {
        // Example: count 3 replaces characters 0 to 2 with "***" and keeps the text after them;
        // count 0 replaces nothing.
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < count; i++) {
            content.append(maskChar);
        }
        content.trimToSize();
        Editable current = fieldRef.get().getEditableText();
        current.replace(0, content.length(), content.toString());
    }

    /** Drops every pending mask posted to the field. */
    public final void cancelAll() {

        // clearTask is removed separately because it is never put into pending.
        fieldRef.get().removeCallbacks(clearTask);
        if (pending.isEmpty()) {
            return;
        }

        for (Object runnable : pending.values()) {
            fieldRef.get().removeCallbacks((Runnable) runnable);
        }

        // Once cleared, later calls return early until new runnables are added.
        pending.clear();
    }

    /**
     * Entry point for the field's text-changed signal: {@code length} characters are masked right away when {@code allText} is a single character,
     * the rest after {@link #delayMillis}.
     */
    public final void onTextChanged(int length, String allText) {
        // Does nothing when the field is empty or allText is empty. Input of several characters
        // masks the whole field at once.
        int length3 = length;
        Editable currentText = fieldRef.get().getEditableText();
        int newLength = currentText.length();
        if (newLength <= 0) {
            return;
        } else {
            if (allText.length() > 1) {
                fillMask(currentText.length());
            } else if (allText.length() == 1) {
                // Cancelling first keeps only one pending clearTask, so the full mask runs
                // delayMillis after the last single-character input.
                cancelAll();
                fillMask(length3);
                EditText currentText1 = fieldRef.get();
                currentText1.postDelayed(clearTask, this.delayMillis);
                return;
            }
        }

    }

}

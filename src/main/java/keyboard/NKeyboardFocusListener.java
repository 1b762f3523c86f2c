package keyboard;

import android.view.View;

import com.ixdato.safekeyboard.NKeyBoardTextField;

/**
 * Hands focus changes of the secure field to its doOnFocusChange.
 */
public final class NKeyboardFocusListener implements View.OnFocusChangeListener {
    private final NKeyBoardTextField field;

    public NKeyboardFocusListener(NKeyBoardTextField field) {
        this.field = field;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        field.doOnFocusChange(v, hasFocus);
    }
}

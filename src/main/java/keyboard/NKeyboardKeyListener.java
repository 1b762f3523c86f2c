package keyboard;

import android.view.KeyEvent;
import android.view.View;

import com.ixdato.safekeyboard.NKeyBoardTextField;

/**
 * Hands hardware key events of the secure field to its doOnKeyListener.
 */
public final class NKeyboardKeyListener implements View.OnKeyListener {
    private final NKeyBoardTextField field;

    public NKeyboardKeyListener(NKeyBoardTextField field) {
        this.field = field;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return field.doOnKeyListener(v, keyCode, event);
    }
}

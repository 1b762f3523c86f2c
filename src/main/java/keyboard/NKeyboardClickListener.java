package keyboard;

import android.view.View;

import com.ixdato.safekeyboard.NKeyBoardTextField;

/**
 * A tap on the secure field shows its keyboard.
 */
public final class NKeyboardClickListener implements View.OnClickListener {
    private final NKeyBoardTextField field;

    public NKeyboardClickListener(NKeyBoardTextField field) {
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        field.showNKeyboard();
    }
}

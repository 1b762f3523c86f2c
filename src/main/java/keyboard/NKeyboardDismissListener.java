package keyboard;

import android.content.DialogInterface;

import com.ixdato.safekeyboard.NKeyBoardTextField;

/**
 * Closing the licence notice lets the field show it again on the next attempt.
 */
public final class NKeyboardDismissListener implements DialogInterface.OnDismissListener {
    private final NKeyBoardTextField field;

    public NKeyboardDismissListener(NKeyBoardTextField field) {
        this.field = field;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        field.alertShown = false;
    }
}

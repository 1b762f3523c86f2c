/*
 * Adapts the NKeyBoardTextField secure keyboard field to ISecurityEditText. Every constructor runs
 * configureInput. Reading and clearing go through the library's own NKeyboard methods, and the
 * field reports that no eye icon should be shown.
 */
package ttl.android.winvest.custom_control.safeKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.welnerix.utility.Utils;

public class NKeyboardTextImp extends NKeyBoardTextField implements ISecurityEditText {

    public NKeyboardTextImp(Context context) {
        super(context);
        configureInput();
    }

    public NKeyboardTextImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureInput();
    }

    public NKeyboardTextImp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureInput();
    }

    private void configureInput() {
        // Autofill and the system soft keyboard are turned off, so text is entered only through
        // the library keyboard, which is limited to 20 characters.
        setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        setShowSoftInputOnFocus(false);

        setDisableCaptureScreen(true);
        setEditClearIcon(true);
        setNKeyboardMaxInputLength(20);
    }

    @Override public void clearTextValue() {
        clearNKeyboard();
    }

    @Override public String getTextValue() {
        return Utils.trim(getNKeyboardText());
    }


    /**
     * These calls through the interface have no effect for this field.
     */
    @Override public void hideKeyboard() {

    }

    @Override public void showKeyboard() {

    }

    @Override public boolean withoutEyesIcon() {
        return true;
    }
}

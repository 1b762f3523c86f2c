/*
 * Declares what a keyboard needs from the view that hosts it: its contexts and window, the
 * editable text and selection, the key header group, and layout options such as keyboard height,
 * move distances and soft-input mode, leaving every behavior to implementers.
 */
package app.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.Window;

import collection.KeyGroupCollection;

public interface KeyboardHost {

    Context getDialogContext();
    Context getContext();
    Editable getText();
    KeyGroupCollection getKeyboardHeaderComponent();
    boolean hasRegisterSucc();
    int  getSelectionStart();
    int  getSelectionEnd();
    int  length();
    boolean isDisableCatupreScreen();
    boolean popUpKeyboardAgainRandom();
    int  getMoveMarginDistance();
    float getKeyboardHigh();
    String getJSONName();
    boolean isUserDefinedKbHigh();
    boolean isUserDefinedKbHeader();
    Window getWindow_2();
    int getSoftInputMode();
    boolean enableAdustView();
    String getIxdatoKeyboardWrap();
    Editable getEditableText();
    void setSelection(int  index);
    View getMoveRootView();
    int getPreviewViewDistanceKeySizeDp();

}

/*
 * Lets the keyboard text field work inside an Activity or Dialog: after setActivity or setDialog,
 * the overrides return that activity as the dialog context or that dialog's window, and otherwise
 * fall back to the parent's results.
 */
package com.ixdato.safekeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;

public class NDialogKeyBoardTextField extends NKeyBoardTextField {

    @Override
    public Context getDialogContext() {
        return activity != null ? activity : super.getDialogContext();
    }
    @Override
    public Window getWindow_2() {
        return dialog != null ? dialog.getWindow() : super.getWindow_2();
    }
    /**
     * Both fields start null and are read on each call, so a setter called after construction
     * takes effect on the next lookup.
     */
    public Activity activity;
    public Dialog dialog;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public NDialogKeyBoardTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NDialogKeyBoardTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDialogKeyBoardTextField(Context context) {
        super(context);
    }
}

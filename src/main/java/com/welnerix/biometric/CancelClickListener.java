/*
 * Handles the dialog's cancel button: it notifies the dialog's action callback, if one is set,
 * then dismisses the dialog.
 */
package com.welnerix.biometric;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    
    public final BiometricDialog dialog;
    
    public CancelClickListener(BiometricDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        if (dialog.biometricDialogCallback != null) {
            dialog.biometricDialogCallback.onCancel();
        }
        dialog.dismiss();
    }
}

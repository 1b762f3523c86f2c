/*
 * Dismisses the M implementation's current dialog when the signal is cancelled; the dialog must
 * already exist from authenticate.
 */
package com.welnerix.biometric;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    
    public final BiometricImpApi23 api;
    
    public CancelSignalListener(BiometricImpApi23 api) {
        this.api = api;
    }

    @Override
    public final void onCancel() {
        api.dialog.dismiss();
    }
}

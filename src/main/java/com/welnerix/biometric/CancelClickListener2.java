/*
 * Handles a click on the prompt dialog's cancel button for a BiometricImpApi28 session: it reports
 * Canceled to the session's callback when one is set, then cancels the session's signal either
 * way.
 */
package com.welnerix.biometric;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final BiometricImpApi28 biometric;

    public CancelClickListener2(BiometricImpApi28 biometric) {
        this.biometric = biometric;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (biometric.callback != null) {
            biometric.callback.onAuthenticationFail(BiometricStatus.Canceled, "");
        }
        biometric.cancellationSignal.cancel();
    }
}

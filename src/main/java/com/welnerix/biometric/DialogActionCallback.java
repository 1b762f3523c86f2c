/*
 * Handles the M implementation's dialog events: cancel resets the attempt state and reports
 * Canceled, while dismiss resets the state and cancels a signal that is still active.
 */
package com.welnerix.biometric;

public final class DialogActionCallback implements BiometricDialog.IBiometricDialogAction {
    
    public final BiometricImpApi23 api;
    
    public DialogActionCallback(BiometricImpApi23 api) {
        this.api = api;
    }

    @Override
    public final void onCancel() {
        api.state = 0;

        if (api.callback != null) {
            api.callback.onAuthenticationFail(BiometricStatus.Canceled, "");
        }
    }

    @Override
    public final void onDialogDismiss() {
        api.state = 0;

        if (api.cancellationSignal != null) {
            if (!api.cancellationSignal.isCanceled()) {
                api.cancellationSignal.cancel();
                // With the field cleared, the next authenticate must receive a signal or create a
                // new one.
                api.cancellationSignal = null;
            }
        }
    }
}

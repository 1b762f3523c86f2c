/*
 * Reacts to the biometric-error dialog raised by BiometricCallback. Only the positive button acts:
 * it resets the account's stored info with "N" in the fourth field, opens the system settings
 * screen and finishes the login activity. Other dismiss types do nothing.
 */
package ttl.android.winvest.ui.home;

import android.content.Intent;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

class BiometricErrorDismissListener implements IDialogDismissListener {
    final BiometricCallback biometricCallback;

    BiometricErrorDismissListener(BiometricCallback callback) {
        biometricCallback = callback;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object object) {
        if (DialogType.ALERT_POSITIVE_DIALOG == type) {
            BiometricCallback callback = biometricCallback;
            callback.activity.mvOTPController.updateAccountInfo(
                    callback.clientID,
                    callback.accSeq,
                    null, "N", null, null, null, null, null, null
            );

            callback.activity.startActivityForResult(
                    new Intent(android.provider.Settings.ACTION_SETTINGS), 0
            );

            biometricCallback.activity.finish();
        }
    }
}

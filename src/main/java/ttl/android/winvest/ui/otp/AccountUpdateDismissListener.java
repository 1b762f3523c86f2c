/*
 * Handles dismissal of an alert: only on the positive button, it updates the account info for the
 * client and trading account held by the biometric callback, passing "N" as the third argument. It
 * then opens the system settings screen and finishes that activity.
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

class AccountUpdateDismissListener implements IDialogDismissListener {

    final BiometricAuthCallback biometricCallback;

    AccountUpdateDismissListener(BiometricAuthCallback biometricCallback) {
        this.biometricCallback = biometricCallback;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object anything) {
        // Any other dialog type, including the negative button, does nothing.
        if (DialogType.ALERT_POSITIVE_DIALOG == type) {
            this.biometricCallback.activity.otpController.updateAccountInfo(this.biometricCallback.clientIdentify, this.biometricCallback.tradingAccSeq, null, "N", null, null, null, null, null, null);
            this.biometricCallback.activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
            this.biometricCallback.activity.finish();
        }
    }
}

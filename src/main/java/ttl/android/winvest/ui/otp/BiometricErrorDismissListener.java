/*
 * Handles the buttons of the biometric error alert raised on the PIN-authentication path, and acts
 * through the callback's owner activity, which must be non-null here.
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;
import android.provider.Settings;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

/**
 * Listener for biometric error dialog dismiss
 */
class BiometricErrorDismissListener implements IDialogDismissListener {

    final BiometricAuthCallback callback;

    BiometricErrorDismissListener(BiometricAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object mObject) {
        // Setting records biometric as disabled (flag N) for the callback's identity and account
        // sequence, opens the system settings screen and closes the owner. Cancel only closes it,
        // and any other dialog type does nothing.
        if (DialogType.ALERT_POSITIVE_DIALOG == dialogType) {
            // SETTING CLICKED
            callback.owner.mvController.updateAccountInfo(callback.clientIdentify,
                    callback.clientTradingAccSeq, null, "N",
                    null, null, null,
                    null, null,
                    null);
            callback.owner.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            callback.owner.finish();
        } else if (DialogType.ALERT_NEGATIVE_DIALOG == dialogType) {
            // CANCEL CLICKED
            callback.owner.finish();
        }
    }
}

/*
 * Dialog-dismiss handler: when the positive alert button closes the dialog, it calls
 * updateAccountInfo with "N" for the callback's client ID and trading-account sequence, opens the
 * system Settings screen and finishes the callback's activity; other dialog types are ignored.
 */
package ttl.android.winvest.ui.home;

import android.content.Intent;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

class SettingsRedirectListener implements IDialogDismissListener {
    final BiometricAuthCallback callback;

    SettingsRedirectListener(BiometricAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        if (DialogType.ALERT_POSITIVE_DIALOG == type) {
            callback.activity.mvOTPController.updateAccountInfo(callback.clientId, callback.tradingAccSeq, null, "N",
                    null, null, null, null, null, null);
            callback.activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
            callback.activity.finish();
        }
    }
}

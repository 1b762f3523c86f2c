/*
 * Reacts to the alert shown after a biometric failure. When the positive button closes it, the
 * account is saved with the flag "N" through the activity's controller, the system Settings screen
 * opens and the login activity finishes. Other dialog types are ignored.
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;
import android.provider.Settings;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

class AlertDismissListener implements IDialogDismissListener
{
    final AuthCallback authCallback;

    AlertDismissListener(AuthCallback authCallback)
    {
        this.authCallback = authCallback;
    }

    @Override
    public void onAfterDismiss(DialogType inDialogType, Object inObject)
    {

        if (DialogType.ALERT_POSITIVE_DIALOG == inDialogType)
        {


            authCallback.activity.otpController.updateAccountInfo(authCallback.account, authCallback.tradingAccSeq,
                    null,
                    "N",
                    null, null, null, null, null, null);

            authCallback.activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);

            authCallback.activity.finish();

        }
    }
}

package ttl.android.winvest.ui.otp;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.dialog.OtpSettingSuccessDialog;

/**
 * Result of biometric enrollment started from OtpAuthSettingActivity, bound to the client and
 * account sequence captured at click time.
 */
class BiometricAuthCallback implements IBiometricIdentifyCallback {
    final OtpAuthSettingActivity activity;
    final String clientIdentify;
    final String tradingAccSeq;

    BiometricAuthCallback(OtpAuthSettingActivity activity, String clientIdentify, String tradingAccSeq) {
        this.activity = activity;
        this.clientIdentify = clientIdentify;
        this.tradingAccSeq = tradingAccSeq;
    }

    @Override
    public void onAuthenticationFail(BiometricStatus status, String errorMsg) {
        Logr.d("#####onAuthenticationFail:" + errorMsg);
        // Any failure unchecks the switch, whatever the status.
        activity.biometricCheckBox.setChecked(false);

        // Only these three statuses offer the dialog that leads to system settings. Other failures
        // just leave the switch unchecked.
        if (status == BiometricStatus.DetectedError || status == BiometricStatus.SecureError || status == BiometricStatus.EnrolledError) {
            AlertMessageManager manager = new AlertMessageManager(activity, 1);
            manager.setDismissListener(new AccountUpdateDismissListener(this));
            manager.showDialog(activity.getLabelString("label_biometric_error"), activity.getLabelString("Setting"), activity.getLabelString("label_cancel"), Boolean.FALSE);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricMessage msg) {
        Logr.d("#####onAuthenticationSucceeded Msgid:" + msg.getMsgID());
        // Stores "Y" together with the IV and message body returned by authentication. Dismissing
        // the success dialog reports OTP_SET_UP_SUCCESS_DIALOG, which re-syncs the switch.
        activity.otpController.updateAccountInfo(clientIdentify, tradingAccSeq, null, "Y", null, null, msg.getIV(), msg.getMessageBody(), null, null);
        OtpSettingSuccessDialog dialog = new OtpSettingSuccessDialog(activity.context);
        dialog.setDismissListener(activity, DialogType.OTP_SET_UP_SUCCESS_DIALOG);
        dialog.show(activity.getLabelString("label_set_up_success"));
    }
}

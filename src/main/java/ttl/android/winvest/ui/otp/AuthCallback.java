/*
 * Receives the result of the biometric prompt that ends OTP registration. On success it saves the
 * account, trading account sequence, IV and message body with the flag "Y" through the activity's
 * controller, then shows a success dialog whose dismissal the activity handles. Detection,
 * security and enrollment errors show an alert wired to AlertDismissListener, which reads this
 * callback's fields. Lock only shows a toast.
 */
package ttl.android.winvest.ui.otp;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.dialog.OtpSettingSuccessDialog;

class AuthCallback implements IBiometricIdentifyCallback
{

    /**
     * These fields are package-private so that AlertDismissListener can reach the activity's
     * controller, the account and the sequence through this callback.
     */
    final BiometricLoginActivity activity;
    final String account;
    final String tradingAccSeq;

    AuthCallback(BiometricLoginActivity activity, String account, String tradingAccSeq)
    {
        this.activity = activity;
        this.account = account;
        this.tradingAccSeq = tradingAccSeq;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricMessage biometricMessage)
    {
        Logr.d("#####onAuthenticationSucceeded Msgid:" + biometricMessage.getMsgID());

        activity.otpController.updateAccountInfo(account, tradingAccSeq,
                null,
                "Y",
                null, null,
                biometricMessage.getIV(),
                biometricMessage.getMessageBody(), null, null);

        OtpSettingSuccessDialog dialog = new OtpSettingSuccessDialog(activity.context);
        dialog.setDismissListener(activity, DialogType.OTP_SET_UP_SUCCESS_DIALOG);

        dialog.show(activity.getLabelString("label_otp_success"));
    }

    @Override
    public void onAuthenticationFail(BiometricStatus authenticationStatus, String errCode)
    {
        Logr.d("#####onAuthenticationFail:" + errCode);

        // Any status other than these three and Lock produces only the log line above.
        if (authenticationStatus == BiometricStatus.DetectedError
                || authenticationStatus == BiometricStatus.SecureError
                || authenticationStatus
                == BiometricStatus.EnrolledError)
        {

            AlertMessageManager alert = new AlertMessageManager(activity, 1);

            alert.setDismissListener(new AlertDismissListener(this));
            alert.showDialog(activity.getLabelString("label_biometric_error"), activity.getLabelString("Setting"),
                    activity.getLabelString("label_cancel"),
                    Boolean.FALSE);

        }
        else if(authenticationStatus == BiometricStatus.Lock)
        {
            ToastUtils.showToast(activity.getLabelString("biometric_dialog_state_error"));
        }


    }
}

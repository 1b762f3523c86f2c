package ttl.android.winvest.ui.home;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;

import ttl.android.winvest.AlertMessageManager;

class BiometricAuthCallback implements IBiometricIdentifyCallback {
    final String clientId;
    final String tradingAccSeq;
    final String loginId;
    final String captchaId;
    final String captchaCode;
    final TSLoginActivity activity;

    BiometricAuthCallback(final TSLoginActivity activity, final String clientId, final String tradingAccSeq,
                          final String loginId, final String captchaId, final String captchaCode) {
        this.activity = activity;
        this.clientId = clientId;
        this.tradingAccSeq = tradingAccSeq;
        this.loginId = loginId;
        this.captchaId = captchaId;
        this.captchaCode = captchaCode;
    }

    @Override
    public void onAuthenticationFail(BiometricStatus status, String msg) {
        Logr.d("#####onAuthenticationFail:" + msg);
        if (status == BiometricStatus.Lock) {
            ToastUtils.showToast(activity.getLabelString("biometric_dialog_state_error"));
        } else if (status == BiometricStatus.DetectedError ||
                status == BiometricStatus.SecureError ||
                status == BiometricStatus.EnrolledError) {
            AlertMessageManager manager = new AlertMessageManager(activity, 1);
            manager.setDismissListener(new SettingsRedirectListener(this));
            manager.showDialog(activity.getLabelString("label_biometric_error"),
                    activity.getLabelString("Setting"),
                    activity.getLabelString("label_cancel"), false);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricMessage result) {
        Logr.d("#####onAuthenticationSucceeded Msgid:" + result.getMsgID());
        Logr.d("#####onAuthenticationSucceeded iV:" + result.getIV());
        activity.mvOTPController.toFALogin(result.getMessageBody(), loginId, captchaId, captchaCode);
    }


}

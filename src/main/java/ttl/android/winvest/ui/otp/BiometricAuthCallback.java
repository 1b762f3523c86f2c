/*
 * Receives the outcome of a biometric prompt and takes one of two paths depending on whether owner
 * is set: the PIN-authentication path, or the OTP-setting path handled by the private onSetting
 * methods. On success, each path records biometric enablement (flag Y) with the returned IV and
 * message body through its own controller. On failure it may show an alert whose dismiss listener
 * decides what happens next. The error statuses share one alert text with Setting and Cancel
 * buttons.
 */
package ttl.android.winvest.ui.otp;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.TokenNotificationType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.ui.dialog.OtpSettingSuccessDialog;

/**
 * Biometric Authentication callback
 * <p>
 * Second form:
 * Result of biometric enrollment started from OtpAuthSettingActivity, bound to the client and
 * account sequence captured at click time.
 * That form is built with the second constructor, which leaves owner null.
 */
class BiometricAuthCallback implements IBiometricIdentifyCallback {

    /**
     * Exactly one of owner and activity is non-null: each constructor nulls the fields of the
     * other form, and both callback methods branch on whether owner is null.
     */
    final AuthenticationiActivity owner;
    final String clientIdentify;
    final String clientTradingAccSeq;
    final OtpAuthSettingActivity activity;
    final String tradingAccSeq;

    BiometricAuthCallback(AuthenticationiActivity owner, String clientIdentify, String clientTradingAccSeq) {
        this.owner = owner;
        this.clientIdentify = clientIdentify;
        this.clientTradingAccSeq = clientTradingAccSeq;
        this.activity = null;
        this.tradingAccSeq = null;
    }

    BiometricAuthCallback(OtpAuthSettingActivity activity, String clientIdentify, String tradingAccSeq) {
        this.activity = activity;
        this.clientIdentify = clientIdentify;
        this.tradingAccSeq = tradingAccSeq;
        this.owner = null;
        this.clientTradingAccSeq = null;
    }

    @Override
    public void onAuthenticationFail(BiometricStatus status, String errorCode) {
        if (owner == null) {
            onSettingAuthenticationFail(status, errorCode);
            return;
        }
        Logr.d("#####onAuthenticationFail:" + errorCode);
        // Only detection, security and enrollment errors show the alert. Cancel or lock closes the
        // screen, and any other status leaves it open with no action.
        if (status == BiometricStatus.DetectedError ||
                status == BiometricStatus.SecureError ||
                status == BiometricStatus.EnrolledError) {
            AlertMessageManager manager = new AlertMessageManager(owner, 1);
            manager.setDismissListener(new BiometricErrorDismissListener(BiometricAuthCallback.this));
            manager.showDialog(
                    owner.getLabelString("label_biometric_error"),
                    owner.getLabelString("Setting"),
                    owner.getLabelString("label_cancel"), false);


        } else if (status == BiometricStatus.Canceled || status == BiometricStatus.Lock) {
            owner.finish();
        }
    }

    private void onSettingAuthenticationFail(BiometricStatus status, String errorMsg) {
        Logr.d("#####onAuthenticationFail:" + errorMsg);
        // The biometric box is unchecked on every failure; only the three error statuses also
        // raise the alert.
        activity.biometricCheckBox.setChecked(false);

        if (status == BiometricStatus.DetectedError || status == BiometricStatus.SecureError || status == BiometricStatus.EnrolledError) {
            AlertMessageManager manager = new AlertMessageManager(activity, 1);
            manager.setDismissListener(new AccountUpdateDismissListener(this));
            manager.showDialog(activity.getLabelString("label_biometric_error"), activity.getLabelString("Setting"), activity.getLabelString("label_cancel"), Boolean.FALSE);
        }
    }

    private void onSettingAuthenticationSucceeded(BiometricMessage msg) {
        Logr.d("#####onAuthenticationSucceeded Msgid:" + msg.getMsgID());
        // Stores the flag and the biometric output for the account sequence given at construction,
        // then shows a success dialog that reports its dismissal back to the setting activity.
        activity.otpController.updateAccountInfo(clientIdentify, tradingAccSeq, null, "Y", null, null, msg.getIV(), msg.getMessageBody(), null, null);
        OtpSettingSuccessDialog dialog = new OtpSettingSuccessDialog(activity.context);
        dialog.setDismissListener(activity, DialogType.OTP_SET_UP_SUCCESS_DIALOG);
        dialog.show(activity.getLabelString("label_set_up_success"));
    }

    @Override
    public void onAuthenticationSucceeded(BiometricMessage message) {
        if (owner == null) {
            onSettingAuthenticationSucceeded(message);
            return;
        }
        Logr.d("#####onAuthenticationSucceeded Msgid:" + message.getMsgID());

        // The identity and account sequence are read again from the app instance here rather than
        // taken from this callback's fields.
        String clientIdentity = owner.mvAppInstance.getClientIdentify();
        String clientTradingAccSec = owner.mvAppInstance.getClientTradingAccSeqIdentify();

        // Besides the Y flag, IV and message body, this path also stores the SHA-256 string that
        // Utils derives from the identity.
        owner.mvController.updateAccountInfo(clientIdentity, clientTradingAccSec, null, "Y",
                Utils.getSHA256String(clientIdentity), null, message.getIV(),
                message.getMessageBody(), null, null);

        final ActivationCompletedTokenInfoResp resp = new ActivationCompletedTokenInfoResp();
        final Calendar cal = Calendar.getInstance();
        // Calendar months count from 0 and LocalDateTime months from 1, so January's 0 becomes 1.
        // Seconds are dropped.
        LocalDateTime time = LocalDateTime.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // The device's wall-clock time is labeled with the Asia/Hong_Kong zone without converting
        // it, and the stored text is ZonedDateTime's ISO form with the offset and the bracketed
        // zone id.
        resp.setActivatedDateTime(String.valueOf(ZonedDateTime.of(time, ZoneId.of("Asia/Hong_Kong"))));

        owner.startActivity("160015",
                new ActivityLaunchArgument(owner.mvSettings, false, resp));

        // The biometric-enabled notification is sent only when token info is stored for the
        // account; the completion screen has already been started either way.
        ITokenInfo iTokenInfo = owner.mvController.getITokenInfo(clientIdentity, clientTradingAccSec);
        if (iTokenInfo != null) {
            Logr.d("###enable biometric notification ");
            owner.mvController.notificationByToken(TokenNotificationType.ENABLEBIOMETRIC,
                    clientIdentity, iTokenInfo.getSerialNumber(),
                    iTokenInfo.getTokenInstanceID());
        }
    }
}

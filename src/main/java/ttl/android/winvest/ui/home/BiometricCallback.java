/*
 * Handles the result of a biometric prompt on the login screen. On failure it shows a toast when
 * the sensor is locked, or a dialog leading to system settings for detection, security or
 * enrolment errors. On success it takes one of three login paths through the activity's OTP
 * controller, chosen by the activity's biometricEnable and mvTFATokenEnable flags. The client ID,
 * account sequence, login ID and two extra values captured at construction feed the token and
 * two-factor paths, and are read again by the settings dialog's dismiss listener.
 */
package ttl.android.winvest.ui.home;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.RSAUtils;
import com.welnerix.utility.ToastUtils;

import java.security.interfaces.RSAPublicKey;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;

class BiometricCallback implements IBiometricIdentifyCallback {
    final LoginActivity activity;
    /**
     * Captured when the prompt is set up; BiometricErrorDismissListener reads clientID and accSeq
     * to reset this account's stored info.
     */
    final String clientID, accSeq, loginID, extra1, extra2;

    BiometricCallback(LoginActivity loginActivity, String clientID, String accSeq, String loginID, String extra1, String extra2) {
        this.activity = loginActivity;
        this.clientID = clientID;
        this.accSeq = accSeq;
        this.loginID = loginID;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }


    /**
     * Method call when the biometric authentication had failed
     *
     * @param oBioStatus : Biometric status error
     * @param errorMsg   : Error message
     */
    @Override
    public void onAuthenticationFail(BiometricStatus oBioStatus, String errorMsg) {
        Logr.d("#####onAuthenticationFail:" + errorMsg);

        // Only the lock status and the three error statuses below produce any UI; any other status
        // is only logged.
        if (oBioStatus == BiometricStatus.Lock) {
            //show toast
            ToastUtils.showToast(activity.getLabelString("biometric_dialog_state_error"));

        } else if ((oBioStatus == BiometricStatus.DetectedError)
                || (oBioStatus == BiometricStatus.SecureError)
                || (oBioStatus == BiometricStatus.EnrolledError)) {//goto setting
            AlertMessageManager alertMessageManager = new AlertMessageManager(activity, 1);
            // The dismiss listener acts only on the positive button, which leads to settings.
            alertMessageManager.setDismissListener(new BiometricErrorDismissListener(this));

            alertMessageManager.showDialog(
                    activity.getLabelString("label_biometric_error"),
                    activity.getLabelString("Setting"),
                    activity.getLabelString("label_cancel"),
                    Boolean.FALSE
            );

        }
    }


    /**
     * Logs in with the message returned by a successful biometric authentication
     *
     * @param fidomessage: in biometric login mode its body is split on '|' into the user ID
     *                   and the value that is RSA encrypted before login
     */
    @Override
    public void onAuthenticationSucceeded(BiometricMessage fidomessage) {
        Logr.d("#####onAuthenticationSucceeded Msgid:" + fidomessage.getMsgID());
        Logr.d("#####onAuthenticationSucceeded iV:" + fidomessage.getIV());

        // biometricEnable selects the direct biometric login; otherwise the token or two-factor
        // flow is used.
        if (activity.biometricEnable) {
            final String message = fidomessage.getMessageBody();
            // The body is split on '|'; e.g. "u1|abc" gives userID "u1" and "abc" as the value to
            // encrypt.
            final String[] parts = message.split("\\|");
            final String userID = parts[0];

            final AppParamInfoResp oAppParamInfo = activity.mvAppInstance.getAppParamInfo();
            // Without app parameters there is no RSA key, so no login call is made.
            if (oAppParamInfo != null) {
                String encryptPassword;
                // The public key is rebuilt from the modulus and exponent in the app parameters.
                RSAPublicKey publicKey = RSAUtils.getPublicKey(oAppParamInfo.getRSAModulus(), oAppParamInfo.getRSAExponents());
                try {
                    encryptPassword = RSAUtils.encryptByPublicKey(parts[1], publicKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity.getLabelString("biometric_dialog_state_error"));
                    return;
                }
                // The encrypted value goes in the eighth argument, the same slot the token path
                // fills with its PIN, and the third argument is false.
                activity.mvOTPController.login(userID, "", false, "", false, "", "", encryptPassword, "");
            }
        } else {
            if (activity.mvTFATokenEnable) {
                AuthLoginAction lastAction = activity.mvAppInstance.getLastLoginAction();

                // The recorded last login action keeps its category: agent and joint-account
                // logins map to their own biometric actions, and every other category maps to
                // plain Biometric.
                if (lastAction.getCategory() == AuthLoginCategory.AgentLogin) {
                    activity.mvAppInstance.setLastLoginAction(AuthLoginAction.AGBiometric);
                } else if (lastAction.getCategory() == AuthLoginCategory.JoinAccLogin) {
                    activity.mvAppInstance.setLastLoginAction(AuthLoginAction.JABiometric);
                } else {
                    activity.mvAppInstance.setLastLoginAction(AuthLoginAction.Biometric);
                }

                // Token info is looked up by client ID and account sequence; its TFADAN value is
                // sent with an empty password and the third argument set to true.
                String iTokenPin = activity.mvITokenController.getITokenInfo(clientID, accSeq).getTFADAN();
                String userID1 = loginID;
                String password1 = "";
                activity.mvOTPController.login(userID1, password1, true, "", false, "", "", iTokenPin, "");
            } else {
                // Without token support, the raw message body and the captured login ID and extras
                // go to the two-factor login instead.
                activity.mvOTPController.toFALogin(fidomessage.getMessageBody(), loginID, extra1, extra2);
            }
        }
    }
}

/*
 * Receives the result of a biometric prompt and sends it to one of two login screens, depending on
 * which constructor built the instance. A non-null loginActivity selects the LoginiiActivity path;
 * otherwise the private onTS methods handle the TSLoginActivity path. On the LoginiiActivity path,
 * a lock clears the stored biometric flag and hides the entry. Setup errors show a dialog, and
 * SettingsRedirectDismissListener acts on its dismissal by reading this object's fields. A success
 * with a non-empty body starts a pre-login query. On the TSLoginActivity path, a success passes
 * the message body and captcha values to toFALogin.
 */
package ttl.android.winvest.ui.home;

import android.view.View;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.runtime.LoginManager;

/**
 * 生物识别身份验证回调类
 * 实现IBiometricIdentifyCallback接口，用于处理生物识别认证结果
 * 负责处理Touch ID/Face ID等生物识别功能的认证回调，包括认证失败和认证成功后的业务处理
 * <p>
 * Second form: the callback of TSLoginActivity, built with the second constructor, which leaves
 * loginActivity null.
 */
class BiometricAuthCallback implements IBiometricIdentifyCallback {

    /**
     * Set only by the first constructor. Both callback methods test it for null to choose the
     * path, so it also marks which constructor was used.
     */
    final LoginiiActivity loginActivity;
    final String accountNo;
    final String tradingAccSeq;
    final ITokenInfo tokenInfo;
    final String loginId;
    final String clientId;
    final String captchaId;
    final String captchaCode;
    /**
     * Set only by the second constructor. The onTS methods dereference it without a check, so they
     * may run only when loginActivity is null.
     */
    final TSLoginActivity activity;

    /**
     * Fields used only by TSLoginActivity (activity, clientId and the captcha values) stay null.
     * mvUserId becomes loginId, which a success passes on to doQueryPreLoginInfo.
     */
    BiometricAuthCallback(LoginiiActivity loginiiActivity, String accountNo, String tradingAccSeq,
                          ITokenInfo itoken, String mvUserId) {
        this.loginActivity = loginiiActivity;
        this.accountNo = accountNo;
        this.tradingAccSeq = tradingAccSeq;
        this.tokenInfo = itoken;
        this.loginId = mvUserId;
        this.activity = null;
        this.clientId = null;
        this.captchaId = null;
        this.captchaCode = null;
    }

    /**
     * loginActivity, accountNo and tokenInfo stay null. SettingsRedirectDismissListener
     * dereferences those fields, so it must not receive an instance built here.
     */
    BiometricAuthCallback(final TSLoginActivity activity, final String clientId, final String tradingAccSeq,
                          final String loginId, final String captchaId, final String captchaCode) {
        this.activity = activity;
        this.clientId = clientId;
        this.tradingAccSeq = tradingAccSeq;
        this.loginId = loginId;
        this.captchaId = captchaId;
        this.captchaCode = captchaCode;
        this.loginActivity = null;
        this.accountNo = null;
        this.tokenInfo = null;
    }

    /**
     * 生物识别认证失败回调
     * 当生物识别认证失败时触发，根据不同的失败状态执行相应的处理逻辑
     * @param biometricStatus 生物识别状态枚举，标识认证失败的具体原因
     * @param errorMessage 错误信息字符串，描述认证失败的详细原因
     */
    @Override
    public void onAuthenticationFail(BiometricStatus biometricStatus, String errorMessage) {
        // A null loginActivity means the second constructor was used, so all handling goes to the
        // TSLoginActivity branch and the rest of this method is skipped.
        if (loginActivity == null) {
            onTSAuthenticationFail(biometricStatus, errorMessage);
            return;
        }
        // Statuses other than Lock and the three setup errors below are only logged; the screen is
        // left unchanged.
        Logr.d("#####onAuthenticationFail:" + errorMessage);
        if (biometricStatus == BiometricStatus.Lock) {
            // 生物识别被锁定：关闭生物识别登录并隐藏入口
            ToastUtils.showToast(loginActivity.getLabelString("biometric_dialog_state_error"));
            // Writes "N" into the stored account info for this account and sequence. This is the
            // same update LoginiiActivity makes when hasFingerprintChange reports a change.
            loginActivity.mvOTPController.updateAccountInfo(accountNo, tradingAccSeq, null,
                    "N", null, null,null, null,null, null);
            loginActivity.mvPreferenceInstance.setBiometricChanged(false);
            loginActivity.touchIdLayout.setVisibility(View.GONE);
        } else if (biometricStatus == BiometricStatus.DetectedError ||
                biometricStatus == BiometricStatus.SecureError ||
                biometricStatus == BiometricStatus.EnrolledError) {
            // 提示用户前往设置页面
            AlertMessageManager dialogManager = new AlertMessageManager(loginActivity, 1);
            // The listener keeps a reference to this callback so that the positive button can read
            // the activity, account, sequence and token stored here.
            dialogManager.setDismissListener(new SettingsRedirectDismissListener(this));
            dialogManager.showDialog(loginActivity.getLabelString("label_biometric_error"),
                    loginActivity.getLabelString("Setting"), loginActivity.getLabelString("label_cancel"),
                    Boolean.FALSE);
        }
    }

    /**
     * 生物识别认证成功回调
     * 当生物识别认证成功时触发，根据业务需求执行相应的后续处理
     * @param msg 生物识别消息对象，包含认证相关的业务数据
     */
    @Override
    public void onAuthenticationSucceeded(BiometricMessage msg) {
        if (loginActivity == null) {
            onTSAuthenticationSucceeded(msg);
            return;
        }
        Logr.d("#####onAuthenticationSucceeded Msgid:" + msg.getMsgID());
        // The pre-login query runs only for a non-empty body; an empty body only logs the success.
        // Its last argument is true here, while the LoginiiActivity button path passes false.
        if (!Utils.isNullOrEmpty(msg.getMessageBody())) {
            loginActivity.mvOTPController.doQueryPreLoginInfo(loginId, LoginManager.Instance(ServerChannel.Stock).getAppDeviceID(),
                    false, true);
        }

    }

    private void onTSAuthenticationFail(BiometricStatus status, String msg) {
        Logr.d("#####onAuthenticationFail:" + msg);
        if (status == BiometricStatus.Lock) {
            // Unlike the LoginiiActivity branch, a lock here only shows the toast and changes no
            // stored state or visibility.
            ToastUtils.showToast(activity.getLabelString("biometric_dialog_state_error"));
        } else if (status == BiometricStatus.DetectedError ||
                status == BiometricStatus.SecureError ||
                status == BiometricStatus.EnrolledError) {
            AlertMessageManager manager = new AlertMessageManager(activity, 1);
            // SettingsRedirectListener is attached here rather than
            // SettingsRedirectDismissListener, which would read the null loginActivity field.
            manager.setDismissListener(new SettingsRedirectListener(this));
            manager.showDialog(activity.getLabelString("label_biometric_error"),
                    activity.getLabelString("Setting"),
                    activity.getLabelString("label_cancel"), false);
        }
    }

    private void onTSAuthenticationSucceeded(BiometricMessage result) {
        Logr.d("#####onAuthenticationSucceeded Msgid:" + result.getMsgID());
        Logr.d("#####onAuthenticationSucceeded iV:" + result.getIV());
        // The message body is forwarded even when empty, together with the login id and the
        // captcha id and code captured at construction.
        activity.mvOTPController.toFALogin(result.getMessageBody(), loginId, captchaId, captchaCode);
    }
}

/*
 * Handles the closing of the biometric-error dialog raised by BiometricAuthCallback. Only a
 * positive-button dismissal acts: it sets the account's biometric flag to "N", sends a
 * disable-biometric token notification, opens the system Settings screen and finishes the login
 * activity.
 */
package ttl.android.winvest.ui.home;

import android.content.Intent;
import android.provider.Settings;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.TokenNotificationType;

/**
 * 设置页面跳转监听器
 * 生物识别出错后，用户在AlertMessageManager弹出的对话框中选择前往设置时，
 * 关闭生物识别登录并跳转到系统设置页面
 */
class SettingsRedirectDismissListener implements IDialogDismissListener {
    /**
     * Must come from the LoginiiActivity constructor, because loginActivity and tokenInfo are
     * dereferenced without checks.
     */
    final BiometricAuthCallback callback;

    SettingsRedirectDismissListener(BiometricAuthCallback biometricAuthCallback) {
        this.callback = biometricAuthCallback;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {
        // Any other dialog type leaves every setting and the screen unchanged.
        if (DialogType.ALERT_POSITIVE_DIALOG == dialogType) {
            callback.loginActivity.mvOTPController.updateAccountInfo(callback.accountNo, callback.tradingAccSeq, null,
                    "N", null, null,null, null,null, null);
            // 通知停用生物识别
            callback.loginActivity.mvITokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC,
                    callback.tokenInfo.getUserAccountNo(), callback.tokenInfo.getSerialNumber(),
                    callback.tokenInfo.getTokenInstanceID());
            // Settings is started with request code 0, and then the login screen is finished.
            callback.loginActivity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            callback.loginActivity.finish();
        }
    }
}

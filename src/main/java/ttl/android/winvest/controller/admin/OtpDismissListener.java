/*
 * Reacts to the OTP input dialog closing during login. A non-empty ticket result together with a
 * typed OTP code stops polling, disables the confirm button and starts an OtpLoginTask with this
 * listener's action, user and password. An empty ticket ends the attempt: login is marked
 * completed on the default channel, on CMS and on MDS, and the view receives a failed response.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.controller.view.admin.LoginView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

class OtpDismissListener implements IDialogDismissListener {
    final LoginController controller;
    final AuthLoginAction loginAction;
    final String userId;
    final String password;
    final boolean smsRetrieverRequired;

    OtpDismissListener(LoginController controller, AuthLoginAction loginAction, String userId, String password, boolean smsRetrieverRequired) {
        this.controller = controller;
        this.loginAction = loginAction;
        this.userId = userId;
        this.password = password;
        this.smsRetrieverRequired = smsRetrieverRequired;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object result) {
        String otpTicket;
        // Other dialog types and non-String results are ignored.
        if (DialogType.OTP_INPUT_DIALOG == type && result instanceof String) {
            otpTicket = (String) result;
            if (!Utils.isNullOrEmpty(otpTicket)) {
                String otpCode = Utils.trim(controller.mvOtpDialog.getInputText());
                // An OTP code that is empty after trimming does nothing.
                if (!Utils.isNullOrEmpty(otpCode)) {
                    WinvestTimerTaskManager.getInstance().stopPolling();
                    // OtpResultHandler re-enables the button when the result arrives.
                    controller.mvOtpDialog.setConfirmButtonEnable(false);
                    ((LoginView) controller.mvView).beforeSubmit();
                    WinvestBackgroundTaskManager.getInstance().runTask(new OtpLoginTask(OtpDismissListener.this, otpTicket, otpCode));
                }
            } else {
                // The completed flag is set on all three managers before the failure is reported.
                LoginManager.Instance(controller.mvDefaultChannel).setLoginCompleted(true);
                LoginManager.Instance(ServerChannel.CMS).setLoginCompleted(true);
                MDSManager.getInstance().setLoginCompleted(true);
                ((LoginView) controller.mvView).setLoginSuccess(false);
                // A response is built with the Error return code so afterSubmit has a failed
                // result to show.
                LoginInfoResp loginResp = new LoginInfoResp();
                loginResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                ((LoginView) controller.mvView).afterSubmit(loginResp);
            }
        }
    }
}

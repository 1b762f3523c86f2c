/*
 * Opens the screen configured for a function, applying login checks and a few per-function rules
 * first. onSubmitEvent stores the callback, resolves the target class, and does nothing if either
 * the function info or that class is missing. A user who is logged in, or who opens a function
 * needing no login, gets the screen, an alert or a callback; anyone else is sent to the login
 * page.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class BasicFunctionEvent extends AbsFunctionEvent {

    public BasicFunctionEvent(BaseNewActivity activity, FunctionInfo functionInfo) {
        super(activity, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);
        Class targetClass = mvAppInstance.getTargetFunctionClass(mvFunctionInfo);
        if (null != mvFunctionInfo && null != targetClass) {
            // Login is checked on the default channel; the inner branches then treat codes 110007,
            // 110032 and 110069 specially and all others alike.
            if (!mvFunctionInfo.getIsLoginrequire() || LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                // Function 110007 also needs a CMS-channel login; without it only an alert is
                // shown, and its confirm handler does nothing.
                if ("110007".equals(mvFunctionInfo.getFunctionCode())
                        && !LoginManager.Instance(ServerChannel.CMS).isLogin()) {
                    CustomDialog.alert(mvActivity, mvLanguageManager.getLabel("label_not_login_cms"),
                            mvLanguageManager.getLabel("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (mvFunctionInfo.getFunctionCode().equals("110032")) {
                    // When the ChangePWOTPEnable company property is true the screen is not opened
                    // here: the caller receives the function code and the opt_ticket_psw tag
                    // through the callback, and nothing happens if no callback was passed.
                    boolean optChengPwdEnabled = (Boolean) mvAppInstance.getCompanyProperty("ChangePWOTPEnable");
                    if (optChengPwdEnabled) {
                        // OTP is required before changing the password
                        if (null != mvCallback) {
                            mvCallback.onFunctionEventCallback(mvFunctionInfo.getFunctionCode(), "opt_ticket_psw");
                        }
                    } else {
                        // With OTP off, 110032 opens directly with a FALSE launch argument.
                        mvActivity.startActivity(mvFunctionInfo, new ActivityLaunchArgument(Boolean.FALSE));
                    }
                } else if (mvFunctionInfo.getFunctionCode().equals("110069")) {
                    // 110069 is started by code with an empty argument, ignoring any configured
                    // argument string.
                    mvActivity.startActivity("110069", new ActivityLaunchArgument());
                } else {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    // The configured argument string is forwarded only when non-empty; otherwise
                    // the launch argument carries no value.
                    if (Utils.isNullOrEmpty(mvFunctionInfo.getArgument()) == false) {
                        argument.setArgumentValue(mvFunctionInfo.getArgument());
                    }

                    mvActivity.startActivity(mvFunctionInfo, argument);
                }
            } else {
                // Boolean.TRUE.equals makes a missing or non-Boolean property count as false.
                boolean optVaEnabled = Boolean.TRUE.equals(mvAppInstance.getCompanyProperty("ChangePWOTPEnable"));
                if (mvFunctionInfo.getFunctionCode().equals("110032")
                        && optVaEnabled) {
                    // With OTP enabled, 110032 sends the user to login with an empty function code
                    // instead of its own.
                    mvActivity.redirectToLoginPage("");
                } else {
                    String functionCode = mvFunctionInfo.getFunctionCode();
                    Logr.e("*********startActivity*************login checking:" + functionCode);

                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    if (Utils.isNullOrEmpty(mvFunctionInfo.getArgument()) == false) {
                        argument.setArgumentValue(mvFunctionInfo.getArgument());
                    }

                    // Other functions go to login with their code and configured argument passed
                    // along.
                    mvActivity.redirectToLoginPage(functionCode, argument);
                }
            }
        }
    }
}

/*
 * Holds the state and flow shared by OTP setup screens. The constructor reads company properties
 * for code length, countdown length and resending, and initData unpacks the launch argument into
 * the registration response, pin-code mode, a two-part string and the settings flag. A subclass
 * supplies checkBtnConfirmEnable, which mvWatcher calls on each text change. Code requests and
 * verification go through mvOTPController, and its callbacks either restart the resend countdown
 * or, after verification, move on to the next screen or close. One CountDownTimer is created
 * lazily, reused on each restart and cancelled in onDestroy.
 */
package ttl.android.winvest.ui.otp;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

public abstract class SetUpOtpBaseActivity extends AfterLoginBaseActivity {
    protected ttlTextView mvTxtCountDown;
    protected OTPRegResp mvOTPRegResp;
    protected OTPPinCodeType mvMode;
    private CountDownTimer countDownTimer;
    /**
     * Default countdown of 60 seconds, kept when the OTP setup properties are off.
     */
    private final int countDownMillis = 60 * 1000;

    protected String mvLoginID, mvClientID, mvTradingAccSeq, mvAuthID;

    private String argFirstPart = "", argSecondPart = "";

    /**
     * True by default, and initData overrides it from argument value 4. When false, leaving the
     * screen clears the login cache.
     */
    protected boolean mvSettings = true;
    protected boolean mvVerifyCodeLenghtEnable = false;
    protected int mvVerifyCodeLenghtMax = 8;
    protected int mvVerifyCodeLenghtMin = 8;

    protected int mvCountDownTimes = countDownMillis;
    protected boolean mvCanResend = false;
    private boolean regOverDevicesHotlineEnable = false;
    private String hotline = "";

    protected boolean mvOTPSetUpInfoEnable;

    /**
     * Field initializers run before this body, so the property values read here replace the
     * defaults above. Each property is cast directly, so every key read must hold a value of the
     * cast type; unboxing a missing value would throw.
     */
    public SetUpOtpBaseActivity() {
        super(true);
        this.regOverDevicesHotlineEnable = (boolean) mvAppInstance.getCompanyProperty("RegOverDevicesHotlineEnable");
        if (mvOTPSetUpInfoEnable = (boolean) mvAppInstance.getCompanyProperty("OTPSetUpInfoEnable")) {
            if (mvVerifyCodeLenghtEnable = (boolean) mvAppInstance.getCompanyProperty("OTPSetUpInfoEnable"+ "VerifyCodeLenghtEnable")) {
                mvVerifyCodeLenghtMax = (int) mvAppInstance.getCompanyProperty("OTPSetUpInfoEnable" + "Max");
                mvVerifyCodeLenghtMin = (int) mvAppInstance.getCompanyProperty("OTPSetUpInfoEnable" + "Min");
            }

            // The property is in seconds: a value of 90 gives 90000 ms, which the label later
            // shows as 90s.
            mvCountDownTimes = (int) mvAppInstance.getCompanyProperty("OTPSetUpInfoEnable" + "CountDownTimes") * 1000;// seconds to millis
            mvCanResend = (boolean) mvAppInstance.getCompanyProperty("OTPSetUpInfoEnable" + "Resend");

        }
        this.hotline = mvAppInstance.getCompanyInfo().getHotline();
    }

    @Override
    public void afterSubmit(UIModelBase inputModel) {
        // Hides the loading indicator after the parent's handling of any completed submit.
        super.afterSubmit(inputModel);
        dismissLoading();
    }

    protected abstract void checkBtnConfirmEnable();

    @Override
    public void initData() {
        super.initData();

        // Each part of the argument is applied only if its type matches. A missing or wrong-typed
        // value leaves the field at its default: null IDs and mode, empty parts, and mvSettings
        // true.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof OTPRegResp) {
                // reg -> setup
                mvOTPRegResp = (OTPRegResp) mvArgumentValue.getArgumentValue();

                mvLoginID = mvOTPRegResp.getLoginID();
                mvClientID = mvOTPRegResp.getClientID();
                mvTradingAccSeq = mvOTPRegResp.getTradingAccSeq();
                mvAuthID = mvOTPRegResp.getAuthID();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof OTPPinCodeType) {
                mvMode = (OTPPinCodeType) mvArgumentValue.getArgumentValue2();
            }

            // Only a value with exactly two parts is kept: "A:B" sets both parts, while "A" or
            // "A:B:C" leave both empty.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                String[] strings = ((String) mvArgumentValue.getArgumentValue3()).split(":");
                if (strings.length == 2) {
                    argFirstPart = strings[0];
                    argSecondPart = strings[1];
                }
            }
            if (mvArgumentValue.getArgumentValue4() instanceof Boolean) {
                mvSettings = (Boolean) mvArgumentValue.getArgumentValue4();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops further ticks from writing to the label after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The cache is cleared but the key is still passed on, so the back press closes the screen
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mvSettings) {
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void requestVerCode() {
        // The AIF held by LoginManager wins, and the registration response's copy is the fallback;
        // the fallback needs mvOTPRegResp set by initData.
        String AIF = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
        if (Utils.isNullOrEmpty(AIF)) {
            AIF = mvOTPRegResp.getAIF();
        }

        if (!Utils.isNullOrEmpty(AIF)) {
            // Decoded bytes become text with the platform default charset.
            String AIFStr = new String(Base32String.decode(AIF));
            // The decoded text must hold client ID then login ID, separated by the first ':'.
            // Fewer than two parts show SYSTEM002.
            String[] strings = AIFStr.split(":", 2);
            if (strings.length < 2) {
                ToastUtils.showToast(getLabelString("SYSTEM002"));
            } else {
                // With the split limit of 2, any later ':' stays inside the login ID.
                String clientId = strings[0];
                String loginID = strings[1];

                // The reply arrives in setOtpRegSuccess, which restarts the countdown on success.
                mvOTPController.otpRegistration(clientId, mvTradingAccSeq, loginID, "");
            }
        } else {
            ToastUtils.showToast(getLabelString("SYSTEM002"));
        }
    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp outputModel) {
        // Loading is hidden on either outcome; on failure, the countdown keeps its current state.
        dismissLoading();
        if (isSuccess) {
            startCountDown();
        }
    }

    @Override
    public void setOtpVerSuccess(boolean isSuccess, final OTPRegVerResp outputModel) {
        super.setOtpVerSuccess(isSuccess, outputModel);
        dismissLoading();
        if (isSuccess) {

            ActivityLaunchArgument iLogonArgument = new ActivityLaunchArgument();
            // Keeps an auth key the registration response already has, and only fills an empty one
            // from the verification reply.
            if (Utils.isNullOrEmpty(mvOTPRegResp.getAuthKey())) {
                mvOTPRegResp.setAuthKey(outputModel.getAuthKey());
            }
            // mvMode and mvOTPRegResp must have been set from the launch argument; name() on a
            // null mode would throw. The next screen gets the mode name as its type, the
            // registration response and the settings flag, and then this screen closes.
            iLogonArgument.setArgumentType(mvMode.name());
            iLogonArgument.setArgumentValue(mvOTPRegResp);
            iLogonArgument.setArgumentValue3(mvSettings);

            startActivity("160002", iLogonArgument);
            finish();
        } else {
            ResponseStatus responseStatus = ResponseStatus.getResponseStatusBy(outputModel.getReturnCode(), outputModel.getErrorCode());
            // Only the two statuses for too many registered devices get a dialog; any other
            // failure closes the screen at once.
            if (responseStatus == ResponseStatus.SpecialError_HKSFOE00162
                    || responseStatus == ResponseStatus.SpecialError_CORE10829) {
                // registered on too many devices
                String msg = this.getLabelString("label_reg_over_devices_tips");
                // When enabled, the company hotline is appended on its own line after the tip.
                if (this.regOverDevicesHotlineEnable) {
                    msg += "<br>" + this.hotline;
                    msg += "<br>";
                }
                final CommentDialog dialog = CustomDialog.confirm(SetUpOtpBaseActivity.this.activity, msg, getLabelString("label_noted_tip"), null, null, null);
                // Dismissing the dialog in any way also closes this screen.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            } else {
                finish();
            }
        }
    }

    /**
     * Returns early if the label is not yet bound. The timer is built once, with the countdown
     * length at the first call, so later calls cancel and restart the same timer. With 60000 ms
     * the label first shows 60s, each one-second tick shows the whole seconds left, and onFinish
     * switches to the resend text and re-enables the label.
     */
    protected void startCountDown() {
        if (mvTxtCountDown == null) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(mvCountDownTimes, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mvTxtCountDown.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    mvTxtCountDown.setText(getLabelString("label_resend_sms"));
                    mvTxtCountDown.setEnabled(true);
                    // In Mode2 the label colour follows its state: the button font colour when
                    // clickable, and the sub font colour while counting down.
                    if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                        mvTxtCountDown.setTextColorRscID("sys_comment_btn_font_color");
                        mvTxtCountDown.onThemeChanged();
                        mvTxtCountDown.changeLanguage();
                    }
                }
            };
        }
        countDownTimer.cancel();
        this.mvTxtCountDown.setText(mvCountDownTimes / 1000 + "s");
        countDownTimer.start();
        // The label stays disabled until onFinish, which blocks resend taps during the countdown.
        mvTxtCountDown.setEnabled(false);
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            mvTxtCountDown.setTextColorRscID("sys_font_sub_color");
            mvTxtCountDown.onThemeChanged();
            mvTxtCountDown.changeLanguage();
        }
    }

    /**
     * Only onTextChanged does work; the enable check runs as each edit happens in any field this
     * watcher is attached to.
     */
    protected TextWatcher mvWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            checkBtnConfirmEnable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}

/*
 * Lets a user enter a token PIN, sends it to the controller for validation, and then either opens
 * the function-code 160017 screen or starts biometric enrollment with a message built from the
 * client identity and the locally stored token data. Views are bound and themed in findViewById,
 * launch arguments are read in initData, and the click handler routes the PIN visibility toggle,
 * the PIN hint dialog, forgot-PIN, terms and continue actions. A stored error count locks the user
 * out after repeated wrong PINs: it deactivates the local token, logs out and returns to the
 * 000002 screen. Biometric results go to BiometricAuthCallback.
 */
package ttl.android.winvest.ui.otp;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ClientIdentityNumberPreValidationResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class AuthenticationiActivity extends ITokenBaseActivity {

    /**
     * Read from the launch argument in initData. Its function code picks the header title and
     * decides whether biometric enrollment is skipped after a correct PIN.
     */
    private FunctionInfo functionInfo;

    protected ttlEditText mvEdtPin;

    /**
     * Set only when the second launch argument has this type; otherwise it stays null. It is
     * passed unchanged to the forgot-PIN screen.
     */
    private TokenInstanceInfoResp tokenInstanceInfo;

    private ttlButtonMaskView btnContinue;

    private ttlImageView imgPinDisplay, imgPinExplain;

    private ttlTextView txtForgotPin, txtTermsConditions;

    /**
     * Kept in a field so that the lockout dialog's own confirm listener can dismiss it.
     */
    private CommentDialog confirmDialog;

    public AuthenticationiActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_i_authentication;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (R.id.imgPINDisplay == v.getId()) {

            // toggle: show the PIN only if it is currently masked
            boolean showPin = mvEdtPin.getTransformationMethod() != HideReturnsTransformationMethod.getInstance();
            imgPinDisplay.setContentDescription(getLabelString(showPin ?
                    "talkback_eye_musk_i_token" : "talkback_eye_show_i_token"));
            setPinVisible(mvEdtPin, imgPinDisplay, showPin);

        } else if (R.id.btnContinue == v.getId()) {

            // The PIN is trimmed first, so a PIN made only of spaces counts as empty and the click
            // does nothing, even though the text watcher enabled the button.
            final String lvEdtPINStr = Utils.trim(mvEdtPin.getText());

            if (Utils.isNullOrEmpty(lvEdtPINStr)) {
                return;
            }

            final String clientIdentity = mvAppInstance.getClientIdentify();
            final String clientTradingAccSec = mvAppInstance.getClientTradingAccSeqIdentify();

            // Validation uses the app-wide client identity and account sequence, not anything from
            // the launch arguments. setValidateTokenPin below reacts to a pass or fail result.
            mvController.validateTokenPin(clientIdentity, clientTradingAccSec, lvEdtPINStr);

        } else if (R.id.txtForgotPIN == v.getId()) {
            // setIndex below is what opens the forgot-PIN screen.
            mvController.getIdentityNumIndex();

        } else if (R.id.imgPINExplain == v.getId()) {

            // The confirm listener is empty, so this dialog only shows the PIN tip.
            CustomDialog.confirm(activity, getLabelString("label_iToken_pin_reminder"), getLabelString("label_iToken_pin_tip"), getLabelString("label_confirm"),
                    null, new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    }, null, false, true, true, getLabelString("label_iToken_pin_tip"), null, getLabelString("label_confirm") + getLabelString("talkback_button"));

        } else if (R.id.txtTermsConditions == v.getId()) {

            UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("ItokenTermInfo");

            // Nothing opens when there is no disclaimer entry for the key or when its file name is
            // empty.
            if (urlInfo != null && !Utils.isNullOrEmpty(urlInfo.getFileName())) {

                openWebViewPDF(getLabelString("label_itoken_terms"), urlInfo.getFileName(), true, "itokenTerm");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Starts masked, which matches the toggle logic: that logic treats any transformation
        // other than HideReturns as masked.
        setPinVisible(mvEdtPin, imgPinDisplay, false);

        if (mvArgumentValue != null) {
            functionInfo = (FunctionInfo) mvArgumentValue.getArgumentValue();

            if (mvHeaderControl != null) {
                // Any function code other than 160017 gets the biometric logon title.
                if (functionInfo.getFunctionCode().equals("160017")) {
                    mvHeaderControl.setTitle(getLabelString("label_authentication_title"));
                } else {
                    mvHeaderControl.setTitle(getLabelString("label_biometric_logon"));
                }
            }
            if (mvArgumentValue.getArgumentValue2() instanceof TokenInstanceInfoResp) {
                tokenInstanceInfo = (TokenInstanceInfoResp) mvArgumentValue.getArgumentValue2();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        imgPinDisplay.setOnClickListener(this);
        imgPinExplain.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        txtForgotPin.setOnClickListener(this);
        txtTermsConditions.setOnClickListener(this);

        mvEdtPin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so whitespace alone enables the button.
                btnContinue.setEnabled(!Utils.isNullOrEmpty(mvEdtPin.getText()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void findViewById() {
        super.findViewById();

        btnContinue = (ttlButtonMaskView) findViewById(R.id.btnContinue);

        imgPinDisplay = (ttlImageView) findViewById(R.id.imgPINDisplay);
        imgPinDisplay.setContentDescLabelID("talkback_eye_show_i_token");
        imgPinExplain = (ttlImageView) findViewById(R.id.imgPINExplain);
        imgPinExplain.setContentDescLabelID("label_VoiceOver_Tool_tips");
        mvEdtPin = (ttlEditText) findViewById(R.id.edtPIN);
        txtForgotPin = (ttlTextView) findViewById(R.id.txtForgotPIN);
        txtTermsConditions = (ttlTextView) findViewById(R.id.txtTermsConditions);

        // Runs last because it sets text, drawables and colors on the views looked up above.
        applyTheme();
    }

    @Override
    public void afterSubmit(UIModelBase pvObject) {
        super.afterSubmit(pvObject);
        // Only a failed identity pre-validation is handled here. Its error message becomes the
        // dialog title, and the close icon is disabled, so the user leaves the dialog through its
        // button.
        if (pvObject instanceof ClientIdentityNumberPreValidationResp) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(pvObject)) {

                final AbsAttentionDialog attentionDialog = new AbsAttentionDialog(context,
                        DialogType.BIOMETRIC_ATTENTION);
                attentionDialog.setImgCloseEnable(false);
                attentionDialog.setMessageContent(null);
                attentionDialog.setButtonText(getLabelString("OK"));
                attentionDialog.setMessageTitle(pvObject.getErrorMessage());
                attentionDialog.setDismissListener(new IDialogDismissListener() {

                    @Override
                    public void onAfterDismiss(DialogType dialogType, Object mObject) {
                        attentionDialog.dismiss();
                    }
                });
                attentionDialog.show();
            }
        }
    }

    @Override
    public void setIndex(String pvControlIndex) {
        super.setIndex(pvControlIndex);
        // The token instance passed here is null when the launch did not supply one.
        startActivity("160012", new ActivityLaunchArgument(mvSettings, tokenInstanceInfo,
                "Forgot PIN"));
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);

        btnContinue.setText(getLabelString("label_continue"));
        imgPinDisplay.setDrawableRscID("me_eye_open");
        imgPinExplain.setDrawableRscID("icon_explain");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        mvEdtPin.setHintTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_label_text_font_color"));

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void setValidateTokenPin(boolean pvPass) {
        super.setValidateTokenPin(pvPass);
        if (!pvPass) {
            ToastUtils.showToast(getLabelString("label_token_pin_error"));

            // The count is stored as a string. It is parsed, incremented and written back, then
            // read again for the check. Starting from 0, the fifth wrong PIN in a row writes 5,
            // and since 5 > 4 the lockout dialog appears. A correct PIN resets the count to 0.
            mvPreferenceInstance.setITokenPinErrorTimes(Integer.parseInt(mvPreferenceInstance.getItokenPinErroTimes()) + 1);
            if (Integer.parseInt(mvPreferenceInstance.getItokenPinErroTimes()) > 4) {

                confirmDialog = CustomDialog.confirm(this, getLabelString("label_token_retry_5_times_tip"), getLabelString("label_confirm"),
                        null, new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {

                                // On confirm, the local token is deactivated for the account read
                                // back from the stored token info and the session is logged out.
                                // The 000002 screen is then started, and every activity except
                                // that screen's class is finished, so the new screen is left
                                // standing.
                                confirmDialog.dismiss();
                                ITokenInfo iTokenInfo = mvController.getITokenInfo("", "");
                                String userAccountNo = iTokenInfo.getUserAccountNo();
                                String tradingAccSeq = iTokenInfo.getTradingAccSeq();

                                mvController.deactivateLocalIToken(userAccountNo, tradingAccSeq);

                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();

                                startActivity("000002", new ActivityLaunchArgument(true));

                                Class targetClass = mvAppInstance.getTargetFunctionClass("000002");
                                ActivityManager.getInstance().finishAllActivityExcept(targetClass);
                            }
                        }, null, false);
            }
            // Runs on every wrong PIN, whether or not the lockout dialog was shown.
            hideDialog();

        } else {
            mvPreferenceInstance.setITokenPinErrorTimes(0);
            // For function code 160017 the user goes straight to that screen and biometric
            // enrollment is skipped.
            if (!Utils.isNullOrEmpty(functionInfo) && functionInfo.getFunctionCode().equals("160017")) {
                startActivity("160017", new ActivityLaunchArgument());
                hideDialog();
                return;
            }

            // The ENABLEBIOMETRIC id and purpose 1 tag the request handed to the biometric
            // manager.
            BiometricMessage message = new BiometricMessage();
            message.setMsgID("ENABLEBIOMETRIC");
            message.setPurpose(1);

            String clientIdentity = mvAppInstance.getClientIdentify();
            String clientTradingAccSec = mvAppInstance.getClientTradingAccSeqIdentify();

            ITokenInfo iTokenInfo = mvController.getITokenInfo(clientIdentity, clientTradingAccSec);
            String messageBody;
            // When token info is stored, the body joins the identity, serial number and token PIN
            // with colons: identity A, serial S and PIN P give "A:S:P". Without token info the
            // body is the identity alone.
            if (iTokenInfo != null)
                messageBody = String.format("%s:%s:%s", clientIdentity, iTokenInfo.getSerialNumber(),
                        iTokenInfo.getTokenPin());
            else
                messageBody = clientIdentity;
            message.setMessageBody(messageBody);

            // The callback receives the same identity and account sequence that were used to build
            // the message.
            getBiometricManager()
                    .authenticate(message, new BiometricAuthCallback(this, clientIdentity, clientTradingAccSec));
        }
    }

    /**
     * Swaps the eye icon and the masking together. It then places the cursor after the last
     * character so that editing continues at the end once the masking changes.
     */
    private void setPinVisible(ttlEditText editText, ttlImageView imageView, boolean isVisible) {

        imageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isVisible ? "me_eye_open" : "me_eye_close"));

        editText.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable lvEdt = editText.getText();
        if (null != lvEdt)
            Selection.setSelection(lvEdt, lvEdt.length());
    }
}

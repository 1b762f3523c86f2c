/*
 * Lets a user enter an identification document number, choosing between an ID-card type ("H") and
 * any other type ("!H"), and validates it as a client identity before moving on. findViewById
 * binds the views and themes them, initData reads up to four launch arguments, and setListener
 * wires the input, radio group and buttons. A login click calls validateClientIdentity; on success
 * setValidateClientIdentity either queries iToken status or goes straight to goToMainPage, and
 * setITokenActivateStatus then routes to function 160013, the main page, or 160011. The fields
 * idType, verificationSource, accountNumber and returnToMainFlag carry these choices between the
 * callbacks. Closing, or pressing back, logs out and returns to function 000002.
 */
package ttl.android.winvest.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.listener.OnSkipListener;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ValidateClientIdentityResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.otp.ITokenBaseActivity;

public class JoinAccountLoginActivity extends ITokenBaseActivity {
    private ttlButtonMaskView loginButton;
    private ttlEditText documentNumInput;
    /**
     * Raw list kept from setDeactivateOtherITokenList so that setITokenActivateStatus can attach
     * it to the token response when it is non-empty.
     */
    private List deactivateOtherITokenList;
    private ttlImageView closeImage;
    /**
     * Defaults to true; a Boolean first launch argument replaces it. While true, goToMainPage
     * always opens 000001 and finishes every other activity.
     */
    private boolean returnToMainFlag = true;
    private TokenInstanceInfoResp tokenInstanceInfoResp;
    private ttlRadioButton idCardRadio, otherRadio;
    private ttlRadioGroup identificationGroup;
    /**
     * Starts as "H" to match the ID-card radio; the radio listener switches it between "H" and
     * "!H", and it is sent with the validation request and saved on success.
     */
    private String idType = "H";
    private String accountNumber = "";
    /**
     * When this equals "JoinAccountSecondVerification", the button reads "Next", close goes to the
     * main page instead of logging out, the client number and ID type are not saved, and token
     * status routes to 160013.
     */
    private String verificationSource = "";

    public JoinAccountLoginActivity() {
        super(false);
    }

    /**
     * Needs every view field already bound, so it runs only at the end of findViewById.
     */
    private void applyTheme(){
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundRscID("login_bg");
        ((ttlTextView)findViewById(R.id.txtWelcome)).setTextColorRscID("sys_comment_btn_font_color");
        ((ttlImageView)findViewById(R.id.imgCompanyLogo)).setDrawableRscID("login_logo");
        closeImage.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getDrawable("nav_icon_close_white"), SkinEngineManager.getInstance().getDrawable("nav_icon_close_white_hit")));

        ttlLinearLayout loginLayout = findViewById(R.id.loginLayout);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        bg.setCornerRadius(Utils.dip2px(this, 15.0F));
        loginLayout.setBackground(bg);

        ((ttlTextView)findViewById(R.id.txtIdentification)).setTextColorRscID("sys_font_color");
        Drawable drawableIdCardRadio = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        // setCompoundDrawables draws a drawable using its own bounds, so without these fixed 65x65
        // pixel bounds the radio indicator would not appear.
        drawableIdCardRadio.setBounds(0,0,65,65);
        idCardRadio.setCompoundDrawables(drawableIdCardRadio, null, null, null);
        Drawable drawableOtherRadio = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        drawableOtherRadio.setBounds(0,0,65,65);
        otherRadio.setCompoundDrawables(drawableOtherRadio, null, null, null);

        documentNumInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        documentNumInput.setHint(getLabelString("label_document_num"));
        documentNumInput.setTextColorRscID("sys_inputbox_font_color");
        ttlTextView notesLabel = findViewById(R.id.txtLabelNotes);
        notesLabel.setTextColorRscID("sys_font_color");
        notesLabel.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        ((ttlTextView)findViewById(R.id.txtNotes)).setTextColorRscID("sys_label_text_font_color");
        loginButton.setText(getLabelString("label_log_on"));
        // The button stays disabled until checkBtnConfirmEnable sees non-blank input.
        loginButton.setEnabled(false);
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Logs out the default channel, opens 000002 with a TRUE argument, then finishes every
     * activity except that class, including this one.
     */
    private void logoutAndGoToHome() {
        LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
        startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
        Class selfClass = mvAppInstance.getTargetFunctionClass("000002");
        ActivityManager.getInstance().finishAllActivityExcept(selfClass);
    }


    /**
     * Trading-account selection is kept only when the trimmed launch account number equals the
     * stored login account; otherwise it is cleared before navigating.
     */
    private void goToMainPage() {
        Logr.d("#####join acc toMainPage");
        String oldLoginAcc = RuntimeData.getInstance().getLoginAccountNumber();
        boolean sameAccount = Utils.trim(accountNumber).equals(oldLoginAcc);
        //账号相同时不清空交易账户信息
        if (!sameAccount) {
            // With multiple trading-account categories enabled, each listed channel is cleared;
            // otherwise only the default channel is. A null list clears nothing.
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("Enable"))) {
                List<AccountCategoryInfo> controlList = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
                if (controlList != null) {
                    for (AccountCategoryInfo each : controlList) {
                        LoginManager.Instance(each.getChannel()).setCurrentTradingSeq("");
                        LoginManager.Instance(each.getChannel()).setCurrentTradingAcc("");
                    }
                }
            } else {
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).setCurrentTradingSeq("");
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).setCurrentTradingAcc("");
            }
        }

        // For example, returnToMainFlag false, an empty redirect code and account "A1" against a
        // stored "B2" still opens 000001 and clears the stack. With matching accounts, it falls to
        // the else branch instead.
        if (returnToMainFlag || (Utils.isNullOrEmpty(mvRedirectFunctionCode) && !sameAccount)) {
            startActivity("000001", new ActivityLaunchArgument());
            Class cls = mvAppInstance.getTargetFunctionClass("000001");
            ActivityManager.getInstance().finishAllActivityExcept(cls);
        } else {
            if (!doStartLastActivity()) {
                Class cls = mvAppInstance.getTargetFunctionClass("000001");
                // If no earlier activity was restarted and this is the only one left, 000001 is
                // started, since finish() below would otherwise leave no activity.
                if (ActivityManager.getInstance().getActivityList().size() == 1 && !ActivityManager.getInstance().containActivity(cls)) {
                    startActivity("000001", new ActivityLaunchArgument());
                }
            }
        }

        //记录当前登录账号
        RuntimeData.getInstance().setLoginAccountNumber(Utils.trim(mvPreferenceInstance.getLastUser(false)));
        finish();
    }

    /**
     * Trims the input first, so whitespace-only text keeps the button disabled.
     */
    private void checkBtnConfirmEnable() {
        boolean result;
        String inputCode = Utils.trim(documentNumInput.getText());
        result = !Utils.isNullOrEmpty(inputCode);
        loginButton.setEnabled(result);
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        super.afterSubmit(response);

        // Only failed ValidateClientIdentityResp responses open a dialog here; successes and other
        // response types get nothing beyond the superclass handling.
        if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
            if (response instanceof ValidateClientIdentityResp){
                String errorCode = response.getErrorCode();
                AbsAttentionDialog dialog = new AbsAttentionDialog(context, null);
                dialog.setImgCloseEnable(true);
                dialog.setMessageTitle(getLabelString("label_attention"));
                dialog.setButtonText(getLabelString("OK"));
                dialog.setMessageContent(response.getErrorMessage());
                if (!Utils.isNullOrEmpty(errorCode)) {
                    // For the ITOKENE002 error, the title changes, the confirm button is hidden,
                    // and skipping the dialog logs out and returns home.
                    if (errorCode.equals(ResponseStatus.SpecialError_ITOKENE002.getResponseStatusValue())) {
                        dialog.setMessageTitle(getLabelString("label_iToken_pin_reminder"));
                        //隐藏确认按钮
                        dialog.setTxtConfirmEnable(false);
                        dialog.setSkipListener(new OnSkipListener() {
                            @Override
                            public void onSkipClick() {
                                logoutAndGoToHome();
                            }
                        });
                    }
                }
                dialog.show();
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        loginButton = findViewById(R.id.btnLogin);
        documentNumInput = findViewById(R.id.editDocumentNum);
        closeImage = findViewById(R.id.imgClose);
        idCardRadio = findViewById(R.id.rbnIDCard);
        otherRadio = findViewById(R.id.rbnOther);
        identificationGroup = findViewById(R.id.rgidentification);
        // Runs last because applyTheme dereferences the fields assigned above.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Each argument slot is type-checked, so a missing or wrongly typed value leaves the
        // field's default: slot 1 is returnToMainFlag, slot 2 the redirect code, slot 3 the
        // account number, slot 4 the verification source.
        if(mvArgumentValue != null){
            if(mvArgumentValue.getArgumentValue() instanceof Boolean){
                returnToMainFlag = (Boolean) mvArgumentValue.getArgumentValue();
            }
            if(mvArgumentValue.getArgumentValue2() instanceof String){
                mvRedirectFunctionCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if(mvArgumentValue.getArgumentValue3() instanceof String){
                accountNumber = (String) mvArgumentValue.getArgumentValue3();
            }
            if (mvArgumentValue.getArgumentValue4() instanceof String){
                verificationSource = (String) mvArgumentValue.getArgumentValue4();
            }
        }

        if (!Utils.isNullOrEmpty(verificationSource) && verificationSource.equals("JoinAccountSecondVerification")){
            loginButton.setText(getLabelString("Next"));
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_join_account_login;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if(v.getId() == R.id.btnLogin) {
            String documentNumber = Utils.trim(documentNumInput.getText());

            // Guards against blank input even though the button is normally disabled then. The two
            // empty strings and the true flag are passed unchanged to the controller.
            if(Utils.isNullOrEmpty(documentNumber)) {
                ToastUtils.showToast(getLabelString("label_client_id_is_empty"));
                return;
            }
            mvController.validateClientIdentity("","", documentNumber, idType,true);
        } else if(v.getId() == R.id.imgClose) {
            // Only the second-verification case keeps the session and goes to the main page; every
            // other close logs out.
            if (!Utils.isNullOrEmpty(verificationSource) && verificationSource.equals("JoinAccountSecondVerification")){
                goToMainPage();
            }else {
                logoutAndGoToHome();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always logs out and consumes nothing further, whatever verificationSource is,
        // unlike the close icon. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutAndGoToHome();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> deactivateOtherITokenList) {
        super.setDeactivateOtherITokenList(deactivateOtherITokenList);
        this.deactivateOtherITokenList = deactivateOtherITokenList;
    }

    @Override
    public void setITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp tokenInstanceInfoResp) {
        super.setITokenActivateStatus(status, tokenInstanceInfoResp);
        this.tokenInstanceInfoResp = tokenInstanceInfoResp;
        // The response object passed in is changed in place and then forwarded to 160013 in the
        // second-verification case.
        if (!Utils.isNullOrEmpty(deactivateOtherITokenList)) {
            this.tokenInstanceInfoResp.setTokenInstanceInfoList(deactivateOtherITokenList);
        }

        // iToken状态
        if (!Utils.isNullOrEmpty(verificationSource) && verificationSource.equals("JoinAccountSecondVerification")){
            // The second-verification path opens 160013 whatever the status is. Otherwise only
            // Activated reaches the main page, and any other status opens 160011 and finishes this
            // screen.
            startActivity("160013", new ActivityLaunchArgument(Boolean.valueOf(mvSettings), this.tokenInstanceInfoResp));
        }else {
            if(status == ITokenActiveStatus.Activated){
                goToMainPage();
            }else{
                startActivity("160011", new ActivityLaunchArgument(Boolean.FALSE, mvRedirectFunctionCode, accountNumber));
                finish();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        loginButton.setOnClickListener(this);
        documentNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the button state after every edit, including programmatic ones.
                checkBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        closeImage.setOnClickListener(this);
        identificationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbnIDCard){
                    idType = "H";
                } else if (checkedId == R.id.rbnOther){
                    idType = "!H";
                }

                // Clearing the input triggers the watcher above, so changing ID type also disables
                // the button until a new number is typed.
                documentNumInput.setText("");
            }
        });
    }

    @Override
    protected void setStatusBarColor(int color) {
        // Ignores the color argument and always sets a transparent status bar, with the layout
        // drawn underneath it.
        Window window = activity.getWindow();
        // 取消透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams params =  window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, and the translucent-status flag cleared,
        // for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void setValidateClientIdentity(boolean result, String message) {
        super.setValidateClientIdentity(result, message);

        if(result){
            // Reads the number again from the input rather than from the request that was sent.
            String clientNumber = Utils.trim(documentNumInput.getText());
            // verificationSource is never null here because it defaults to an empty string and is
            // only replaced by String arguments.
            if (!verificationSource.equals("JoinAccountSecondVerification")){
                mvPreferenceInstance.setIndividualClientNumber(clientNumber);
                mvPreferenceInstance.setIndividualIDType(idType);
            }

            // With ITokenEnable on, the next step is an iToken status query by account, using the
            // client and trading-account identifiers held by the app instance. Otherwise it goes
            // directly to the main page.
            if((Boolean) mvAppInstance.getCompanyProperty("ITokenEnable")){
                mvController.queryITokenStatusByAcc(GetTokenInfoActionType.Action_AccountNumber,mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), "", "", false);
            }else{
                goToMainPage();
            }

        }else{
            // A generic failure toast appears only when no message came back; a non-empty message
            // triggers nothing in this method.
            if(Utils.isNullOrEmpty(message)){
                ToastUtils.showToast(getLabelString("label_setting_fail"));
            }
        }
    }
}

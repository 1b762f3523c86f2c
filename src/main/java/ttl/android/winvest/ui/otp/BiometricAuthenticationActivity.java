/*
 * Walks the user through activating a token with biometric authentication: two acknowledgement
 * checkboxes must both be ticked before the activate button is enabled. Each resume shows a
 * loading dialog and asks the controller for the account's token status, and the controller
 * reports back through setITokenActivateStatus, setDeactivateOtherITokenList, setIndex and
 * afterSubmit, which share the status, token info and deactivation list fields. With no active
 * status, the button opens an external page and the next resume leaves the screen. With an invited
 * status, it requests the identity number index, and setIndex then opens the next screen and
 * finishes this one. The later link, the back key and a failed identity pre-validation all leave
 * the same way: they finish in settings mode, and otherwise they move to function 000001.
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ClientIdentityNumberPreValidationResp;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;

public class BiometricAuthenticationActivity extends ITokenBaseActivity
        implements CompoundButton.OnCheckedChangeListener {
    private ttlImageView faceImage;
    private ttlImageView fingerImage;
    private ttlTextView tip1Text;
    private ttlTextView tip2Text;
    private ttlTextView downloadText;
    private ttlTextView laterText;
    private ttlButtonMaskView tokenButton;
    private ttlCheckBox tip1CheckBox;
    private ttlCheckBox tip2CheckBox;
    /**
     * Set only when the external page is opened from the upgrade dialog, and cleared by the next
     * onResume, which then navigates away from this screen.
     */
    private boolean upgradeLaunched = false;
    /**
     * Stays None until the status callback arrives, so a tap on the button before then takes the
     * upgrade-dialog branch.
     */
    private ITokenActiveStatus activeStatus = ITokenActiveStatus.None;
    /**
     * Passed unchanged to the join-account launch in setIndex; it stays empty when the third
     * launch argument is not a String.
     */
    private String extraArgument = "";
    /**
     * Filled by setDeactivateOtherITokenList; when non-empty, a warning dialog comes before
     * activation, and setIndex copies the list into tokenInstanceInfo.
     */
    private List deactivateOtherTokenList;
    /**
     * Comes from the status callback; the invited branch needs it to be non-null, and
     * setInitRegTokenInfoResp reads its external account number.
     */
    private TokenInstanceInfoResp tokenInstanceInfo;

    public BiometricAuthenticationActivity() {
        super(true);
    }


    @Override
    public int layout() {
        return R.layout.wv_activity_biometri_authentication;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("otp_authentication_title"));
        laterText = (ttlTextView) findViewById(R.id.txtLater);
        faceImage = (ttlImageView) findViewById(R.id.imgFace);
        fingerImage = (ttlImageView) findViewById(R.id.imgFinger);
        tokenButton = (ttlButtonMaskView) findViewById(R.id.btnToken);
        tip1CheckBox = (ttlCheckBox) findViewById(R.id.cbTip1);
        tip2CheckBox = (ttlCheckBox) findViewById(R.id.cbTip2);
        downloadText = (ttlTextView) findViewById(R.id.txtDownLoad);
        // Must run after the lookups above, because applyThemeToViews dereferences the views they
        // assign.
        applyThemeToViews();
        mvHeaderControl.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        tokenButton.setOnClickListener(this);
        // Both checkboxes report to onCheckedChanged, which recomputes the button state.
        tip1CheckBox.setOnCheckedChangeListener(this);
        tip2CheckBox.setOnCheckedChangeListener(this);
        laterText.setOnClickListener(this);
        downloadText.setOnClickListener(this);
    }

    private void applyThemeToViews() {
        ttlLinearLayout lineraLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        lineraLayout.setBackgroundColorRscID("sys_bg_color");

        faceImage.setDrawableRscID("itoken_pic_face");
        faceImage.setContentDescLabelID("label_VoiceOver_biometric_img");

        fingerImage.setDrawableRscID("itoken_pic_fingerprint");
        fingerImage.setContentDescLabelID("label_VoiceOver_biometric_img");

        tokenButton.setText(getLabelString("label_activate_i_token_now"));
        // Starts disabled, and only checkBtnConfirmEnable turns it on, once both checkboxes are
        // ticked.
        tokenButton.setEnabled(false);
        tip1CheckBox.setDrawableRscID("btn_agree_backgroud");
        tip2CheckBox.setDrawableRscID("btn_agree_backgroud");


        ttlTextView biometriTxt = (ttlTextView) findViewById(R.id.txtBiometri);
        biometriTxt.setTextColorRscID("sys_font_color");

        ttlTextView bioAuthActiveTxt = (ttlTextView) findViewById(R.id.txtBioAuthActive);
        bioAuthActiveTxt.setTextColorRscID("sys_font_color");
        bioAuthActiveTxt.setText(getLabelString("label_enable_bio_auth_active"));

        ttlTextView bioAuthActive2Txt = (ttlTextView) findViewById(R.id.txtBioAuthActive2);
        bioAuthActive2Txt.setTextColorRscID("sys_font_color");

        tip1Text = (ttlTextView) findViewById(R.id.txtTip1);
        tip1Text.setTextColorRscID("sys_label_text_font_color");
        // The accessibility text is the tip label plus a selected or unselected suffix; this sets
        // the starting value, and checkBtnConfirmEnable keeps it in step afterwards.
        tip1Text.setContentDescription(getLabelString("label_enable_bio_auth_tip1") + getLabelString(
                tip1CheckBox.isChecked() ? "label_VoiceOver_checkbox_selected" : "label_VoiceOver_checkbox_unselected"));

        downloadText.setTextColorRscID("sys_font_color");
        downloadText.getPaint().setFakeBoldText(true);
        downloadText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("itoken_icon_download"), null);

        tip2Text = (ttlTextView) findViewById(R.id.txtTip2);
        tip2Text.setTextColorRscID("sys_label_text_font_color");
        tip2Text.setContentDescription(getLabelString("label_enable_bio_auth_tip2") + getLabelString(
                tip2CheckBox.isChecked() ? "label_VoiceOver_checkbox_selected" : "label_VoiceOver_checkbox_unselected"));

        laterText.setTextColorRscID("sys_font_color");

        // Builds a pressed-state background from two skin colours, so the link gives visual
        // feedback when tapped.
        laterText.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        // Runs after every resource id above is set, so the root layout re-applies theme and
        // language to its children with the new ids.
        lineraLayout.onThemeChanged();
        lineraLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // Each launch argument is applied only when it has the expected type; a missing or
        // mistyped value leaves the field at its existing value.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof Boolean) {
                mvSettings = (Boolean) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof String) {
                mvRedirectFunctionCode = (String) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() instanceof String) {
                extraArgument = (String) mvArgumentValue.getArgumentValue3();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog stays open until setITokenActivateStatus calls hideDialog.
        showLoadingDialog();
        // Repeated on every resume, so the status is fresh again after the user comes back from
        // the external page.
        mvController.queryITokenStatusByAcc(GetTokenInfoActionType.Action_AccountNumber, mvAppInstance.getClientIdentify(),
                mvAppInstance.getClientTradingAccSeqIdentify(), "", "", false);
        // Handles the return from the upgrade page. With mvSettings false, function 000001 is
        // started and every activity except its target class is finished; with mvSettings true,
        // only this screen closes.
        if (upgradeLaunched) {
            upgradeLaunched = false;
            if (!mvSettings) {
                startActivity("000001", new ActivityLaunchArgument());
                Class target = mvAppInstance.getTargetFunctionClass("000001");
                ActivityManager.getInstance().finishAllActivityExcept(target);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btnToken) {
            // Example: a status of Invited with token info present and two entries in the
            // deactivation list shows the warning dialog first; with a null or empty list, the
            // index is requested at once.
            if (activeStatus == ITokenActiveStatus.None) {
                showUpgradeDialog();
            } else if (activeStatus == ITokenActiveStatus.Invited && tokenInstanceInfo != null) {
                if (!Utils.isNullOrEmpty(deactivateOtherTokenList)) {
                    AbsAttentionDialog dialog = new AbsAttentionDialog(context, DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST);
                    dialog.setMessageContent(getLabelString("label_itoken_activate_warning"));
                    dialog.setMessageTitle(getLabelString("label_reminder"));
                    dialog.setButtonText(getLabelString("label_itoken_activate"));
                    dialog.setImgCloseEnable(true);
                    dialog.setDismissListener(new IDialogDismissListener() {
                        @Override
                        public void onAfterDismiss(DialogType type, Object clickStatus) {
                            // The index is requested only when the dialog that was dismissed is
                            // this warning type.
                            if (DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST == type) {
                                mvController.getIdentityNumIndex();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    mvController.getIdentityNumIndex();
                }
            } else if (activeStatus == ITokenActiveStatus.None) {
                showUpgradeDialog();
            }
        } else if (view.getId() == R.id.txtLater) {
            // Same exit rule as the back key: finish in settings mode, otherwise let
            // goToMainFunction pick the destination.
            if (!mvSettings) {
                goToMainFunction();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.txtDownLoad) {
            // The terms document is looked up by key, and nothing happens when there is no entry
            // or its file name is empty.
            UrlInfo urlDisk = mvAppInstance.getDisclaimerInfo("ItokenTermInfo");
            if (urlDisk != null && !Utils.isNullOrEmpty(urlDisk.getFileName())) {
                openWebViewPDF(getLabelString("label_itoken_terms"),
                        urlDisk.getFileName(), true, "itokenTerm");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes take the same action; ids of other buttons are ignored.
        if (buttonView.getId() == R.id.cbTip1) {
            checkBtnConfirmEnable();
        } else if (buttonView.getId() == R.id.cbTip2) {
            checkBtnConfirmEnable();
        }
    }

    private void checkBtnConfirmEnable() {
        // Example: tip1 ticked and tip2 unticked gives false, so the button stays disabled until
        // the second box is ticked.
        tokenButton.setEnabled(tip1CheckBox.isChecked() && tip2CheckBox.isChecked());
        // talkback descriptions follow the checkbox state
        tip1Text.setContentDescription(getLabelString("label_enable_bio_auth_tip1") + getLabelString(
                tip1CheckBox.isChecked() ? "label_VoiceOver_checkbox_selected" : "label_VoiceOver_checkbox_unselected"));
        tip2Text.setContentDescription(getLabelString("label_enable_bio_auth_tip2") + getLabelString(
                tip2CheckBox.isChecked() ? "label_VoiceOver_checkbox_selected" : "label_VoiceOver_checkbox_unselected"));
    }

    private void goToMainFunction() {
        // In settings mode this returns without navigating; the callers check mvSettings first, so
        // this acts as a guard.
        if (mvSettings) return;
        // If the last activity cannot be restored, function 000001 is started and the other
        // activities are cleared; if it is restored, only this screen finishes.
        if (!doStartLastActivity()) {
            startActivity("000001", new ActivityLaunchArgument());
            Class target = mvAppInstance.getTargetFunctionClass("000001");
            ActivityManager.getInstance().finishAllActivityExcept(target);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled here without calling super. When mvSettings is true this screen
            // only finishes; otherwise goToMainFunction decides navigation.
            case KeyEvent.KEYCODE_BACK:
                if (!mvSettings) {
                    goToMainFunction();
                } else {
                    finish();
                }
                // The back key is reported as not consumed, but the superclass handler is never
                // reached for it.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showUpgradeDialog() {
        AbsAttentionDialog attenttionDialog = new AbsAttentionDialog(
                context, DialogType.REGTOKEN_ATTENTION);
        // The close icon is off and a later option is on, so the dialog can be dismissed without
        // opening the page.
        attenttionDialog.setImgCloseEnable(false);
        attenttionDialog.setTxtLaterEnable(true);
        attenttionDialog.setMessageContent(null);
        String titleTip = getLabelString("label_itoken_hins");
        attenttionDialog.setMessageTitle(titleTip);
        String visitBtnText = getLabelString("label_to_main_app");
        attenttionDialog.setButtonText(visitBtnText);
        attenttionDialog.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dialogType, Object clickStatus) {

                // Only a dismissal of the REGTOKEN_ATTENTION type opens the page; that dismissal
                // also sets upgradeLaunched, so onResume leaves the screen when the user comes
                // back.
                if (DialogType.REGTOKEN_ATTENTION == dialogType) {
                    upgradeLaunched = true;
                    // The URL is read from a company property whose key joins two strings; the
                    // value is cast to String before parsing.
                    Uri internshipSiteUrl = Uri.parse((String) mvAppInstance
                            .getCompanyProperty("AppParamEnable".concat("UpgradeESite")));

                    Intent intent = new Intent(Intent.ACTION_VIEW, internshipSiteUrl);
                    // The page opens in a new task, and this activity stays underneath until the
                    // user comes back.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
            }
        });
        attenttionDialog.show();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        // Only a failed identity pre-validation is handled here; successful responses and other
        // model types need nothing beyond the superclass.
        if (model instanceof ClientIdentityNumberPreValidationResp) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
                final AbsAttentionDialog dialog = new AbsAttentionDialog(context, DialogType.BIOMETRIC_ATTENTION);
                dialog.setImgCloseEnable(false);
                dialog.setMessageContent(null);
                String okBtnTxt = getLabelString("OK");
                dialog.setButtonText(okBtnTxt);
                String message = model.getErrorMessage();
                // The server's error message is used as the dialog title, and the body is left
                // empty.
                dialog.setMessageTitle(message);
                dialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType dialogType, Object clickStatus) {
                        // On dismissal, the screen is left with the same settings-mode rule that
                        // onResume uses after the upgrade page.
                        if (DialogType.BIOMETRIC_ATTENTION == dialogType) {
                            if (!mvSettings) {
                                startActivity("000001", new ActivityLaunchArgument());
                                Class target = mvAppInstance.getTargetFunctionClass("000001");
                                ActivityManager.getInstance().finishAllActivityExcept(target);
                            } else {
                                finish();
                            }
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void setITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp tokenInfo) {
        super.setITokenActivateStatus(status, tokenInfo);
        // The status and token info are kept for later button taps; hiding the dialog closes the
        // loading dialog opened in onResume.
        this.tokenInstanceInfo = tokenInfo;
        this.activeStatus = status;
        hideDialog();
    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp initRegTokenInfoResp) {
        super.setInitRegTokenInfoResp(initRegTokenInfoResp);
        // The license is initialised only when the token info from the status query and this
        // response are both present; registration document data comes from the login manager of
        // the default channel.
        if (this.tokenInstanceInfo != null && initRegTokenInfoResp != null) {
            mvController.initITokenLicense(initRegTokenInfoResp.getSerialNumber(), "",
                    this.tokenInstanceInfo.getExtAcctNo(),
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocId(),
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocType(),
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocIssueCountry(),
                    initRegTokenInfoResp.getServerEphemeralPublicKey(), initRegTokenInfoResp.getActivationPassword(),
                    initRegTokenInfoResp.getSalt(), initRegTokenInfoResp.getAuthorizationCode());
        }
    }

    @Override
    public void setIndex(String index) {
        super.setIndex(index);
        // Attaches the accounts that activation will deactivate to the token info before it is
        // passed on; an empty or null list leaves the token info as it is.
        if (!Utils.isNullOrEmpty(deactivateOtherTokenList)) {
            this.tokenInstanceInfo.setTokenInstanceInfoList(deactivateOtherTokenList);
        }
        // The join-account check uses the stock channel's login manager, not the default channel
        // used in setInitRegTokenInfoResp.
        if (LoginManager.Instance(ServerChannel.Stock).isJoinAccount()) {
            // The join-account path forwards all three launch arguments plus a fixed fourth marker
            // to function 000006, and finishes without reaching the 160012 launch below.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(this.mvSettings);
            argument.setArgumentValue2(mvRedirectFunctionCode);
            argument.setArgumentValue3(extraArgument);
            argument.setArgumentValue4("JoinAccountSecondVerification");
            startActivity("000006", argument);
            finish();
            return;
        }
        // Otherwise only the settings flag and the token info go to function 160012, and this
        // screen finishes.
        startActivity("160012",
                new ActivityLaunchArgument(Boolean.valueOf(this.mvSettings), this.tokenInstanceInfo));
        finish();
    }

    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> tokenInstanceList) {
        super.setDeactivateOtherITokenList(tokenInstanceList);
        // Only stored here; onClickEvent reads it to decide on the warning dialog, and setIndex
        // copies it into the token info.
        deactivateOtherTokenList = tokenInstanceList;
    }
}

/*
 * Change-password screen built on ChangePasswordBaseActivity. It binds three secure input layouts
 * for the old, new and retyped password and applies theme colors and hints to them. The numbered
 * hooks give the base class raw values and clear actions in a fixed mapping: 1 is the old
 * password, 2 the new one and 3 the retyped one. refreshSubmitButtonState enables the submit
 * button according to the flag passed in. When mvChangePswVisibleEnable is set, each input whose
 * layout shows an eye icon gets a closed-eye drawable and a visibility-toggle listener.
 */
package ttl.android.winvest.ui.admin;

import android.widget.EditText;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;

public class ChangePasswordActivity extends ChangePasswordBaseActivity {

    private ttlButton submitButton;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText retypeNewPasswordInput;
    private SecurityEditTextLayout oldPasswordLayout;
    private SecurityEditTextLayout newPasswordLayout;
    private SecurityEditTextLayout retypeNewPasswordLayout;


    @Override
    public int layout() {
        return R.layout.wv_activity_change_password;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        oldPasswordLayout = (SecurityEditTextLayout) findViewById(R.id.etOldPawValue);
        // The EditText is taken from its layout, and later hints, colors and drawables are set on
        // this inner field. The three layouts below all get the same random and keyboard-type
        // settings.
        oldPasswordInput = oldPasswordLayout.getSecurityEditText();
        oldPasswordLayout.setRandom(false);
        oldPasswordLayout.setKeyboardType(0);
        newPasswordLayout = (SecurityEditTextLayout) findViewById(R.id.etNewPawValue);
        newPasswordInput = newPasswordLayout.getSecurityEditText();
        newPasswordLayout.setRandom(false);
        newPasswordLayout.setKeyboardType(0);
        retypeNewPasswordLayout = (SecurityEditTextLayout) findViewById(R.id.etRetypeNewPawValue);
        retypeNewPasswordInput = retypeNewPasswordLayout.getSecurityEditText();
        retypeNewPasswordLayout.setRandom(false);
        retypeNewPasswordLayout.setKeyboardType(0);

        submitButton = (ttlButton) findViewById(R.id.btnSubmit);
    }

    @Override
    public void initData() {
        super.initData();
        // Theming runs in initData because it uses the views and inputs looked up in findViewById.
        initThemeViews();
    }

    private void initThemeViews() {

        ttlLinearLayout root = (ttlLinearLayout) findViewById(R.id.rootLayout);
        root.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout infoBg = (ttlLinearLayout) findViewById(R.id.layoutInfo);
        infoBg.setBackgroundColorRscID("sys_section_bg_color");
        // Looked up here but colored further down, together with the submit button.
        ttlTextView tipsTV = (ttlTextView) findViewById(R.id.txtWarningMessage);
        ttlTextView oldPawTitleTV = (ttlTextView) findViewById(R.id.txtOldPawLabel);
        oldPawTitleTV.setTextColorRscID("sys_label_text_font_color");

        oldPasswordInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        oldPasswordInput.setHint(getLabelString("label_fill_in"));
        oldPasswordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        ttlTextView newPawTitleTV = (ttlTextView) findViewById(R.id.txtNewPawLabel);
        newPawTitleTV.setTextColorRscID("sys_label_text_font_color");

        newPasswordInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        newPasswordInput.setHint(getLabelString("label_fill_in"));
        newPasswordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        ttlTextView retypeNewPawTitleTV = (ttlTextView) findViewById(R.id.txtRetypeNewPawLabel);
        retypeNewPawTitleTV.setTextColorRscID("sys_label_text_font_color");

        retypeNewPasswordInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        retypeNewPasswordInput.setHint(getLabelString("label_fill_in"));
        retypeNewPasswordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));


        tipsTV.setTextColorRscID("sys_label_text_font_color");
        submitButton.setTextColorRscID("sys_comment_btn_font_color");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        ttlTextView oldPswTipDivider = (ttlTextView) findViewById(R.id.oldPswDivider);
        oldPswTipDivider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView newPswTipDivider = (ttlTextView) findViewById(R.id.newPswDivider);
        newPswTipDivider.setBackgroundColorRscID("sys_separate_bg_color");

        root.onThemeChanged();
        root.changeLanguage();


        // This uses the same withoutEyesIcon check as setListener. As a result, an input gets the
        // closed-eye drawable exactly when its toggle listener is registered.
        if (mvChangePswVisibleEnable) {
            oldPasswordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null, (oldPasswordLayout != null && !oldPasswordLayout.withoutEyesIcon())
                            ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null,
                    null);
            // The tag is set to true on every input while the flag is on, even one whose drawable
            // slot was left null.
            oldPasswordInput.setTag(true);
            newPasswordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null, (newPasswordLayout != null && !newPasswordLayout.withoutEyesIcon())
                            ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null,
                    null);
            newPasswordInput.setTag(true);
            retypeNewPasswordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null, (retypeNewPasswordLayout != null && !retypeNewPasswordLayout.withoutEyesIcon())
                            ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null,
                    null);
            retypeNewPasswordInput.setTag(true);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);

        if (mvChangePswVisibleEnable) {
            // These conditions mirror initThemeViews, so no listener is registered on an input
            // that has no eye icon.
            if (oldPasswordLayout != null && !oldPasswordLayout.withoutEyesIcon())
                registerEtPswViewStatus(oldPasswordInput);
            if (newPasswordLayout != null && !newPasswordLayout.withoutEyesIcon())
                registerEtPswViewStatus(newPasswordInput);
            if (retypeNewPasswordLayout != null && !retypeNewPasswordLayout.withoutEyesIcon())
                registerEtPswViewStatus(retypeNewPasswordInput);
        }
    }

    @Override
    protected String getInputTexRawValue1() {
        // Hook 1 returns the old password's raw value; hooks 2 and 3 below return the new and
        // retyped values.
        return getTexRawValue(oldPasswordInput);
    }

    @Override
    protected String getInputTexRawValue2() {
        return getTexRawValue(newPasswordInput);
    }

    @Override
    protected String getInputTexRawValue3() {
        return getTexRawValue(retypeNewPasswordInput);
    }

    @Override
    protected void clearInputTextRawValue1() {
        // Clear hooks follow the same mapping: 1 is old, 2 is new and 3 is retyped.
        clearTextRawValue(oldPasswordInput);
    }

    @Override
    protected void clearInputTextRawValue2() {
        clearTextRawValue(newPasswordInput);
    }

    @Override
    protected void clearInputTextRawValue3() {
        clearTextRawValue(retypeNewPasswordInput);
    }

    @Override
    protected void regexTipBgChange(boolean isMatchStatus) {
    }

    @Override
    protected void refreshSubmitButtonState(boolean allRegexMatchToOkStatus) {
        // The button's enabled state simply follows the flag from the base class; false disables
        // submitting.
        submitButton.setEnabled(allRegexMatchToOkStatus);
    }
}

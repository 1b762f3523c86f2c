/*
 * Builds one layout of the change-password screen on top of ChangePasswordBaseActivity. It binds
 * three secure input layouts (old, new and retyped password) and gives their raw text to the base
 * class through the numbered get and clear hooks. findViewById must run before initData and
 * setListener, because both use the fields it fills. The integer read from the company property
 * "ChangePWUIMode" steers behaviour: in mode 1 the submit button stays enabled whatever is typed
 * and the validation tip box is restyled; in any other mode the base class enables the button
 * through refreshSubmitButtonState.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.model.enums.ThemeMode;

public class ChangePasswordiActivity extends ChangePasswordBaseActivity {
    private SecurityEditTextLayout oldPwInputLayout;
    private EditText oldPwEditText;
    private SecurityEditTextLayout newPwInputLayout;
    private EditText newPwEditText;
    private SecurityEditTextLayout retypeNewPwInputLayout;
    private EditText retypeNewPwEditText;

    private ttlTextView submitButton;
    private ttlLinearLayout alertLayout;
    private ttlImageView alertImage;
    private ttlTextView warningMessageText;
    private ttlLinearLayout newPwLayout;
    /**
     * Defaults to 0 and is overwritten in the constructor; 1 is the only value any method tests
     * for.
     */
    private int changePwUiMode = 0;

    public ChangePasswordiActivity() {
        // The property is cast to Integer and unboxed, so a missing (null) property would throw a
        // NullPointerException here, while the activity is being constructed.
        changePwUiMode = (Integer) mvAppInstance.getCompanyProperty("ChangePWUIMode");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_change_password_i;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        oldPwInputLayout = findViewById(R.id.etOldPawValue);
        // The inner EditText is kept separately so that later text, hint, typeface, padding and
        // watcher calls go straight to the field rather than to its wrapper layout.
        oldPwEditText = oldPwInputLayout.getSecurityEditText();
        // All three input layouts get the same setRandom(false) and setKeyboardType(0) setup, so
        // they behave alike.
        oldPwInputLayout.setRandom(false);
        oldPwInputLayout.setKeyboardType(0);
        newPwInputLayout = findViewById(R.id.etNewPawValue);
        newPwEditText = newPwInputLayout.getSecurityEditText();
        newPwInputLayout.setRandom(false);
        newPwInputLayout.setKeyboardType(0);
        retypeNewPwInputLayout = findViewById(R.id.etRetypeNewPawValue);
        retypeNewPwEditText = retypeNewPwInputLayout.getSecurityEditText();
        retypeNewPwInputLayout.setRandom(false);
        retypeNewPwInputLayout.setKeyboardType(0);
        submitButton = findViewById(R.id.btnSubmit);
        alertLayout = findViewById(R.id.layoutAlert);
        alertImage = findViewById(R.id.imgAlert);
        warningMessageText = findViewById(R.id.txtWarningMessage);
        newPwLayout = findViewById(R.id.layoutNewPw);
    }

    @Override
    public void initData() {
        super.initData();
        applyTheme();
        // Sets the starting state: enabled in mode 1, otherwise disabled until
        // refreshSubmitButtonState receives true.
        submitButton.setEnabled(changePwUiMode == 1);
    }

    @Override
    public void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);

        // Eye toggles are registered only when the base flag mvChangePswVisibleEnable is set and
        // the layout shows an eye icon; applyTheme uses the same test to draw the closed-eye icon,
        // so icons and handlers stay matched.
        if (mvChangePswVisibleEnable) {
            if (oldPwInputLayout != null && !oldPwInputLayout.withoutEyesIcon()) {
                registerEtPswViewStatus(oldPwEditText);
            }
            if (newPwInputLayout != null && !newPwInputLayout.withoutEyesIcon()) {
                registerEtPswViewStatus(newPwEditText);
            }
            if (retypeNewPwInputLayout != null && !retypeNewPwInputLayout.withoutEyesIcon()) {
                registerEtPswViewStatus(retypeNewPwEditText);
            }
        }

        // All three fields feed the same base-class watcher mvWatcher, so an edit in any one of
        // them goes through a single handler.
        oldPwEditText.addTextChangedListener(mvWatcher);
        newPwEditText.addTextChangedListener(mvWatcher);
        retypeNewPwEditText.addTextChangedListener(mvWatcher);
    }

    /**
     * The base class reaches the fields only by number: 1 is the old password, 2 the new one and 3
     * the retyped one. Changing this mapping would change which value the base class treats as
     * which.
     */
    @Override
    protected void clearInputTextRawValue1() {
        clearTextRawValue(oldPwEditText);
    }

    @Override
    protected void clearInputTextRawValue2() {
        clearTextRawValue(newPwEditText);
    }

    @Override
    protected void clearInputTextRawValue3() {
        clearTextRawValue(retypeNewPwEditText);
    }

    @Override
    protected String getInputTexRawValue1() {
        return getTexRawValue(oldPwEditText);
    }

    @Override
    protected String getInputTexRawValue2() {
        return getTexRawValue(newPwEditText);
    }

    @Override
    protected String getInputTexRawValue3() {
        return getTexRawValue(retypeNewPwEditText);
    }

    @Override
    protected void regexTipBgChange(boolean showTips) {
        // Only mode 1 reacts; in other modes the tip area keeps the look set in applyTheme.
        if (changePwUiMode == 1) {
            // When tips are shown, the box gets the tip background with 12dp rounded corners, the
            // alert icon becomes visible, the text uses the tip colour and the new-password box
            // gets the error background. The else branch puts back the section colour, hides the
            // icon and restores the hint colour and the normal edit background.
            if (showTips) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(SkinEngineManager.getInstance().getColorByRscId("changepw_tip_bg_color"));
                shape.setCornerRadius((int) getResources().getDimension(R.dimen.dp12));
                alertLayout.setBackground(shape);
                alertImage.setVisibility(View.VISIBLE);
                warningMessageText.setTextColorRscID("changepw_tip_font_color");
                newPwLayout.setBackgroundDrawableResID("bg_login_accpsw_edit_error_alert");
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                shape.setCornerRadius((int) getResources().getDimension(R.dimen.dp12));
                alertLayout.setBackground(shape);
                alertImage.setVisibility(View.GONE);
                warningMessageText.setTextColorRscID("sys_inputbox_hints_font_color");
                newPwLayout.setBackgroundDrawableResID("bg_login_accpsw_edit");
            }

            // The text is split after the next layout pass, because the split depends on the
            // view's laid-out width. The listener removes itself on its first callback, so each
            // call splits only once. The text is replaced only when the split result is not empty.
            warningMessageText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    warningMessageText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String txt = TextViewUtils.autoSplitText(warningMessageText, " \u2022 ");
                    if (!Utils.isNullOrEmpty(txt)) {
                        warningMessageText.setText(txt);
                    }
                }
            });
            // Refreshes the tip text and the new-password box after their colour and background
            // resource IDs have been changed above.
            warningMessageText.onThemeChanged();
            warningMessageText.changeLanguage();
            newPwLayout.onThemeChanged();
        }
    }

    @Override
    protected void refreshSubmitButtonState(boolean enabled) {
        // In mode 1 the base's value is ignored. For example, with all fields empty the base
        // passes false: the button stays enabled in mode 1 but is disabled in mode 0.
        if (changePwUiMode == 1) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(enabled);
        }
    }

    @Override
    public void setChangePasswordSuccess(boolean success) {
        super.setChangePasswordSuccess(success);
        // A successful change puts the button back into its initData state (enabled only in mode
        // 1); on failure its state is left as it is.
        if (success) {
            submitButton.setEnabled(changePwUiMode == 1);
        }
    }

    /**
     * Called from initData, so it depends on findViewById having filled every field it uses. Each
     * hint is built by formatting label_enter_hint with the field's label; the retype field reuses
     * label_new_password.
     */
    private void applyTheme() {
        ttlLinearLayout llRoot = findViewById(R.id.rootLayout);
        llRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout layoutInfo = findViewById(R.id.layoutInfo);
        layoutInfo.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtOldPawLabel = findViewById(R.id.txtOldPawLabel);
        txtOldPawLabel.setTextColorRscID("sys_label_text_font_color");
        oldPwEditText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        oldPwEditText.setHint(String.format(getLabelString("label_enter_hint"), getLabelString("label_old_password")));
        oldPwEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ttlTextView txtNewPawLabel = findViewById(R.id.txtNewPawLabel);
        txtNewPawLabel.setTextColorRscID("sys_label_text_font_color");
        newPwEditText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        newPwEditText.setHint(String.format(getLabelString("label_enter_hint"), getLabelString("label_new_password")));
        newPwEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ttlTextView txtRetypeNewPawLabel = findViewById(R.id.txtRetypeNewPawLabel);
        txtRetypeNewPawLabel.setTextColorRscID("sys_label_text_font_color");
        retypeNewPwEditText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        retypeNewPwEditText.setHint(String.format(getLabelString("label_enter_hint"), getLabelString("label_new_password")));
        retypeNewPwEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        // Only in ThemeMode.Mode2: the font asset is picked by language ID ("en_US" gets
        // font-en.ttf, any other ID gets font-zh.ttf). If loading throws, DEFAULT_BOLD is used
        // instead. The warning text also gets 4dp of extra line spacing and a 1.1 multiplier.
        if (ThemeMode.Mode2 == mvAppInstance.getThemeMode()) {
            Typeface fontTypeface;
            try {
                fontTypeface = Typeface.createFromAsset(getAssets(), LanguageManager.getInstance().getCurrentLanguageID().equals("en_US") ? "font-en.ttf" : "font-zh.ttf");
            } catch (Exception e) {
                fontTypeface = Typeface.DEFAULT_BOLD;
            }
            oldPwEditText.setTypeface(fontTypeface);
            newPwEditText.setTypeface(fontTypeface);
            retypeNewPwEditText.setTypeface(fontTypeface);
            warningMessageText.setLineSpacing((int) getResources().getDimension(R.dimen.dp4), 1.1f);
        }
        // The dp12 dimension is converted to whole pixels and applied to all four sides of each
        // field.
        int editTextPadding = (int) getResources().getDimension(R.dimen.dp12);
        oldPwEditText.setPadding(editTextPadding, editTextPadding, editTextPadding, editTextPadding);
        newPwEditText.setPadding(editTextPadding, editTextPadding, editTextPadding, editTextPadding);
        retypeNewPwEditText.setPadding(editTextPadding, editTextPadding, editTextPadding, editTextPadding);
        oldPwInputLayout.setInputTypefaceStyle("");
        newPwInputLayout.setInputTypefaceStyle("");
        retypeNewPwInputLayout.setInputTypefaceStyle("");
        alertLayout.setBackgroundColorRscID("sys_section_bg_color");
        alertImage.setDrawableRscID("icon_red_alert");
        // The alert icon starts hidden, matching the no-tip state of regexTipBgChange.
        alertImage.setVisibility(View.GONE);
        warningMessageText.setTextColorRscID("sys_inputbox_hints_font_color");
        submitButton.setTextColorStateRscID("text_font_color_submit_theme");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        ttlLinearLayout layoutOldPw = findViewById(R.id.layoutOldPw);
        ttlLinearLayout layoutRetypeNewPw = findViewById(R.id.layoutRetypeNewPw);
        layoutOldPw.setBackgroundDrawableResID("bg_login_accpsw_edit");
        // All three boxes start with the normal edit background; regexTipBgChange only swaps the
        // new-password box.
        newPwLayout.setBackgroundDrawableResID("bg_login_accpsw_edit");
        layoutRetypeNewPw.setBackgroundDrawableResID("bg_login_accpsw_edit");

        ttlTextView labelOldpwhits = findViewById(R.id.labelOldpwhits);
        ttlTextView labelNewpwhits = findViewById(R.id.labelNewpwhits);
        ttlTextView labelRetypehits = findViewById(R.id.labelRetypehits);
        labelOldpwhits.setTextColorRscID("text_tips_equired_asterisk_color");
        labelNewpwhits.setTextColorRscID("text_tips_equired_asterisk_color");
        labelRetypehits.setTextColorRscID("text_tips_equired_asterisk_color");

        // The root is refreshed once, after all the resource IDs above have been set.
        llRoot.onThemeChanged();
        llRoot.changeLanguage();

        if (mvChangePswVisibleEnable) {
            // The closed-eye drawable goes in the end position only for layouts with an eye icon,
            // yet every field's tag is set to true whenever the flag is on.
            oldPwEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, oldPwInputLayout != null && !oldPwInputLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null, null);
            oldPwEditText.setTag(true);
            newPwEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, newPwInputLayout != null && !newPwInputLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null, null);
            newPwEditText.setTag(true);
            retypeNewPwEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, retypeNewPwInputLayout != null && !retypeNewPwInputLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null, null);
            retypeNewPwEditText.setTag(true);
        }
        // Runs the same one-time bullet split as regexTipBgChange, here for the warning text first
        // shown.
        warningMessageText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                warningMessageText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String txt = TextViewUtils.autoSplitText(warningMessageText, " \u2022 ");
                if (!Utils.isNullOrEmpty(txt)) {
                    warningMessageText.setText(txt);
                }
            }
        });
    }
}

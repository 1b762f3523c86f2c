/*
 * Collects the old, new and retyped passwords in three secure input fields, checks the new
 * password live against a configured rule list, and enables Submit and Next only when the fields
 * are filled and every rule passes. The constructor reads the company settings, and findViewById
 * binds the views and then calls setupThemeAndViews, which builds the rule adapter, reads the
 * ChangePSWVisible flag and joins the rule texts. Text watchers added in setListener call
 * validatePasswords, which updates each rule's match flag and then updateSubmitState. A click runs
 * an optional whole-string regex check and then calls implControllerToChangePassword, whose body
 * here is empty. The Back button publishes a step message to fragment subscribers instead of
 * closing anything itself.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.ForgotPasswordView;
import ttl.android.winvest.custom_control.safeKeyboard.ISecurityEditText;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.PasswordRuleInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.ResetPswRulesAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

/**
 * Also serves as the ForgotPasswordView for its controller, but only the submit hooks do work
 * here; the other view callbacks are left empty.
 */
public class ChangeOrResetPswFragment extends BaseLazyInitFragment implements ForgotPasswordView {

    /**
     * Taken from each SecurityEditTextLayout through getSecurityEditText, so the text may live in
     * the secure field rather than in getText; getTexRawValue handles both cases.
     */
    protected EditText mvEtOldPawValue;
    protected EditText mvEtNewPawValue;
    protected EditText mvEtRetypeNewPawValue;
    protected SecurityEditTextLayout mvOldPawEditTextLayout;
    protected SecurityEditTextLayout mvNewPawEditTextLayout;
    protected SecurityEditTextLayout mvRetypeNewPawEditTextLayout;
    protected ttlTextView mvTxtBtnBack;
    protected ttlButton mvBtnSubmit;
    protected ttlButtonMaskView mvBtnNextStep;

    /**
     * Assigned in setupThemeAndViews, not in findViewById itself, so initData needs view binding
     * to have run first, or its setVisibility call has no view to act on.
     */
    protected ttlLinearLayout mvLayoutWarning;
    protected ttlLinearLayout mvLayoutBtn;
    protected ttlLinearLayout mvLlOldPassword;

    /**
     * Set from the third launch argument; together with mvIsMainActivity it decides whether the
     * warning block is shown.
     */
    protected boolean mvPasswordExpire = false;
    /**
     * Set from the second launch argument when that argument is a String; otherwise it stays
     * empty.
     */
    protected String mvOtpTicket = "";
    protected boolean mvIsMainActivity = false;
    private ttlTextLinkChangeView importantNoteView;
    private ttlRecyclerView rulesRecyclerView;
    private ResetPswRulesAdapter rulesAdapter;
    /**
     * Raw list of PasswordRuleInfo from the app instance; when it is null, validatePasswords
     * returns at once and the submit buttons stay disabled.
     */
    private List passwordRules;
    /**
     * Company "PasswordRequired" map; only its ChangePSWVisible entry is read, to decide whether
     * the eye icons are set up.
     */
    private Map passwordRequiredConfig = null;
    /**
     * Company map holding RegexEnable and Regex, used only at submit time as a final whole-string
     * check on the new password.
     */
    private Map passwordRegexConfig;
    /**
     * Stays false unless ChangePSWVisible is "Y" in any letter case; setListener reads it, so it
     * must be set by setupThemeAndViews before listeners are attached.
     */
    private boolean changePswVisible = false;
    /**
     * One localized rule text per line, shown as a toast when the submit-time regex check fails.
     */
    private StringBuffer ruleMessages = null;
    /**
     * Recomputed on every text change; the old password counts as optional when its row or layout
     * is hidden.
     */
    private boolean allFieldsFilled = false;
    /**
     * True only when the new and retyped values are equal and both non-empty; it drives the rule
     * whose key is "match".
     */
    private boolean passwordsMatch = false;

    //region Fragment Setting Functions
    @Override
    public int layout() {
        return R.layout.wv_fragment_change_or_reset_psw;
    }

    public ChangeOrResetPswFragment() {
        super();
        // Settings are read at construction, before any view exists, so the views can use them
        // during binding. This relies on mvAppInstance already being set once super() returns.
        passwordRequiredConfig = (Map) mvAppInstance.getCompanyProperty("PasswordRequired");
        passwordRules = mvAppInstance.getPasswordRules();
        // The two literals join into the single key "ResetPasswordRequiredRulesRegex".
        passwordRegexConfig=(Map) mvAppInstance.getCompanyProperty("ResetPasswordRequiredRules"+"Regex");

    }

    @Override
    public void initData() {
        super.initData();
        // Each launch argument is applied only if it has the expected type; a missing or wrongly
        // typed value leaves the field default (false, empty string, false).
        if (mvArgumentValue.getArgumentValue() != null
                && mvArgumentValue.getArgumentValue() instanceof Boolean) {
            mvIsMainActivity = (Boolean) mvArgumentValue.getArgumentValue();
        }
        if (mvArgumentValue.getArgumentValue2() != null
                && mvArgumentValue.getArgumentValue2() instanceof String) {
            mvOtpTicket = (String) mvArgumentValue.getArgumentValue2();
        }
        if (mvArgumentValue.getArgumentValue3() != null
                && mvArgumentValue.getArgumentValue3() instanceof Boolean) {
            mvPasswordExpire = (Boolean) mvArgumentValue.getArgumentValue3();
        }
        // Re-applied here because setupThemeAndViews set the same visibility using the flags as
        // they were before the launch arguments were read.
        mvLayoutWarning.setVisibility(mvPasswordExpire || mvIsMainActivity ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        mvOldPawEditTextLayout = (SecurityEditTextLayout) findViewById(R.id.etOldPawValue);
        mvLlOldPassword = (ttlLinearLayout) findViewById(R.id.llOldPassword);
        mvEtOldPawValue = mvOldPawEditTextLayout.getSecurityEditText();
        // All three layouts get the same setRandom(false) and keyboard type 0, so the fields
        // behave the same way.
        mvOldPawEditTextLayout.setRandom(false);
        mvOldPawEditTextLayout.setKeyboardType(0);

        mvNewPawEditTextLayout = (SecurityEditTextLayout) findViewById(R.id.etNewPawValue);
        mvEtNewPawValue = mvNewPawEditTextLayout.getSecurityEditText();
        mvNewPawEditTextLayout.setRandom(false);
        mvNewPawEditTextLayout.setKeyboardType(0);

        mvRetypeNewPawEditTextLayout = (SecurityEditTextLayout) findViewById(R.id.etRetypeNewPawValue);
        mvEtRetypeNewPawValue = mvRetypeNewPawEditTextLayout.getSecurityEditText();
        mvRetypeNewPawEditTextLayout.setRandom(false);
        mvRetypeNewPawEditTextLayout.setKeyboardType(0);

        mvBtnSubmit = (ttlButton) findViewById(R.id.btnSubmit);
        mvTxtBtnBack = (ttlTextView) findViewById(R.id.btnBack);
        mvBtnNextStep = (ttlButtonMaskView) findViewById(R.id.btnNexStep);
        mvLayoutBtn = (ttlLinearLayout) findViewById(R.id.layoutBtn);
        importantNoteView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
        rulesRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvRules);
        // Must run after the three EditTexts, the buttons and the rules list are bound, because
        // setupThemeAndViews styles and configures all of them.
        setupThemeAndViews();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Tapping the link opens the disclaimer view under the "ChangePasswordDisclaimerInfo" key;
        // the confirm callback does nothing.
        importantNoteView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String s) {
                showDisclaimerWebView("ChangePasswordDisclaimerInfo",
                        getLabelString("label_security_change_password_important_note"),
                        getLabelString("label_ok"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
            }
        });
        // Each watcher passes its own field code to validatePasswords: 1 for old, 2 for new, 3 for
        // retype. The code decides which rules are rechecked.
        mvEtOldPawValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validatePasswords(1);
            }
        });
        mvEtNewPawValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validatePasswords(2);
            }
        });
        mvEtRetypeNewPawValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validatePasswords(3);
            }
        });
        mvBtnSubmit.setOnClickListener(this);
        mvTxtBtnBack.setOnClickListener(this);
        mvBtnNextStep.setOnClickListener(this);
        // Eye toggles are attached only when ChangePSWVisible was "Y", and only to fields whose
        // layout has an eye icon, which matches where setupThemeAndViews placed the closed-eye
        // drawable.
        if (changePswVisible) {
            if (mvOldPawEditTextLayout != null && !mvOldPawEditTextLayout.withoutEyesIcon()) {
                setupPasswordToggle(mvEtOldPawValue);
            }

            if (mvNewPawEditTextLayout != null && !mvNewPawEditTextLayout.withoutEyesIcon()) {
                setupPasswordToggle(mvEtNewPawValue);
            }

            if (mvRetypeNewPawEditTextLayout != null && !mvRetypeNewPawEditTextLayout.withoutEyesIcon()) {
                setupPasswordToggle(mvEtRetypeNewPawValue);
            }
        }
    }

    /**
     * Styles every label, field, divider and button by skin resource ID, then prepares the rule
     * list, the submit state, the eye icons and the rule text used at submit.
     */
    private void setupThemeAndViews() {
        ttlLinearLayout mvLayoutMain = (ttlLinearLayout)findViewById(R.id.rootLayout);
        mvLayoutMain.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout layoutInfo = (ttlLinearLayout) findViewById(R.id.layoutInfo);
        layoutInfo.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtWarningMessage = (ttlTextView) findViewById(R.id.txtWarningMessage);

        ttlTextView txtLabel = (ttlTextView) findViewById(R.id.txtOldPawLabel);
        txtLabel.setTextColorRscID("sys_label_text_font_color");
        mvEtOldPawValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        mvEtOldPawValue.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        mvEtOldPawValue.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        ttlTextView txtNewPawLabel = (ttlTextView) findViewById(R.id.txtNewPawLabel);
        txtNewPawLabel.setTextColorRscID("sys_label_text_font_color");
        mvEtNewPawValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        mvEtNewPawValue.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        mvEtNewPawValue.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        ttlTextView txtRetypeNewPawLabel = (ttlTextView) findViewById(R.id.txtRetypeNewPawLabel);
        txtRetypeNewPawLabel.setTextColorRscID("sys_label_text_font_color");
        mvEtRetypeNewPawValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        mvEtRetypeNewPawValue.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        mvEtRetypeNewPawValue.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        txtWarningMessage.setTextColorRscID("sys_font_light_color");
        mvBtnSubmit.setTextColorRscID("sys_comment_btn_font_color");
        mvBtnSubmit.setBackgroundDrawableResID("bg_btn_radius_theme");
        mvTxtBtnBack.setBackgroundDrawableResID("bg_btn_back_theme");
        mvTxtBtnBack.setTextColorRscID("btn_back_stroke_color");
        mvBtnNextStep.setTextColorRscID("sys_comment_btn_font_color");
        mvBtnNextStep.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(mContext, 32.0F),-1,-1));
        mvBtnNextStep.setLabelID("Next");

        ttlTextView oldPswDivider = (ttlTextView) findViewById(R.id.oldPswDivider);
        oldPswDivider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView newPswDivider = (ttlTextView) findViewById(R.id.newPswDivider);
        newPswDivider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView retypeOldPswDivider = (ttlTextView) findViewById(R.id.retypeNewPswDivider);
        retypeOldPswDivider.setBackgroundColorRscID("sys_separate_bg_color");

        mvLayoutWarning = (ttlLinearLayout) findViewById(R.id.llWarning);
        mvLayoutWarning.setBackgroundColorRscID("warning_bg_color");
        // At this point the launch flags may still be false, so initData recomputes this
        // visibility later.
        mvLayoutWarning.setVisibility(mvPasswordExpire || mvIsMainActivity ? View.VISIBLE : View.GONE);

        ttlImageView imgWarning = (ttlImageView) findViewById(R.id.imgWarning);
        imgWarning.setImageDrawable(SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"));

        ttlTextView txtWarningLabel = (ttlTextView) findViewById(R.id.txtWarningLabel);
        txtWarningLabel.setTextColorRscID("sys_label_text_font_color");
        rulesRecyclerView.setNestedScrollingEnabled(false);
        rulesRecyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // The adapter gets the same passwordRules reference, so setMatcher calls made through
        // rulesAdapter.getData() change the rules that updateSubmitState later checks.
        rulesAdapter = new ResetPswRulesAdapter(getViewContext(), passwordRules);
        rulesRecyclerView.setAdapter(rulesAdapter);
        setImportantNoteLink();
        // Submit starts disabled and is enabled only by updateSubmitState after the fields pass
        // validation.
        mvBtnSubmit.setEnabled(false);
        mvLayoutMain.onThemeChanged();
        mvLayoutMain.changeLanguage();
        if (passwordRequiredConfig != null) {
            changePswVisible = ((String) passwordRequiredConfig.get("ChangePSWVisible")).equalsIgnoreCase("Y");
        }
        if(changePswVisible) {
            // The tag true marks a field as hidden. setupPasswordToggle reads this Boolean tag,
            // and a tap does nothing when it is missing, so the tag and the closed-eye icon are
            // set together.
            mvEtOldPawValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mvOldPawEditTextLayout != null && !mvOldPawEditTextLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null, null);
            mvEtOldPawValue.setTag(true);
            mvEtNewPawValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mvNewPawEditTextLayout != null && !mvNewPawEditTextLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null, null);
            mvEtNewPawValue.setTag(true);
            mvEtRetypeNewPawValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mvRetypeNewPawEditTextLayout != null && !mvRetypeNewPawEditTextLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null, null);
            mvEtRetypeNewPawValue.setTag(true);
        }
        if (passwordRules!=null){
            ruleMessages = new StringBuffer();
            for (PasswordRuleInfo rule : (List<PasswordRuleInfo>)passwordRules) {
                // Uses the rule's item text for the current language code when the rule carries
                // items; otherwise it falls back to the label looked up by the rule's label ID.
                ruleMessages.append(rule.getRule()!=null&& rule.getRule().getItems()!=null
                        ?rule.getRule().getItems().get(Language.getLanguageBy(LanguageManager.getInstance().getCurrentLanguageID()).getAAStockLangCode())
                        :getLabelString(rule.getLabelID()));
                ruleMessages.append("\n");
            }
        }
        // If the company property turns the important-note link off, the link is hidden but its
        // click listener stays attached.
        if (!(Boolean)mvAppInstance.getCompanyProperty("SupportChangePasswordShowImportantNoteEnable")){
            importantNoteView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null field. Otherwise only a tap on the right-hand compound icon switches
     * between the visible-password and password input types.
     */
    private void setupPasswordToggle(EditText editText) {
        if (editText == null) return;
        ViewUtil.setTouchIconClick(editText, new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View view, ViewUtil.IconOrientationType orientationType) {
                if (orientationType == ViewUtil.IconOrientationType.RIGHT) {
                    Object isHiddenObj = editText.getTag();
                    if (isHiddenObj != null && isHiddenObj instanceof Boolean) {
                        // The selection is saved before setInputType and restored after it, so the
                        // cursor stays where it was when the visibility changes.
                        int nStart = editText.getSelectionStart();
                        int nEnd = editText.getSelectionEnd();
                        if ((Boolean) isHiddenObj) {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            editText.setTag(false);
                            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("me_eye_open"), null);
                        } else {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            editText.setTag(true);
                            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("me_eye_close"), null);
                        }
                        editText.setSelection(nStart, nEnd);
                    }
                }
            }
        });
    }

    //endregion

    //region TxtChanged
    private void validatePasswords(int changeMode) {
        // With no rules configured, nothing is recalculated and updateSubmitState is never
        // reached, so both buttons keep their current enabled state.
        if (passwordRules == null) return;
        String oldPsw = getTexRawValue(mvEtOldPawValue);
        String newPsw = getTexRawValue(mvEtNewPawValue);
        String retypePsw = getTexRawValue(mvEtRetypeNewPawValue);
        // Example: if the old-password row is hidden, new "Ab12345678" with retype "Ab12345678"
        // still counts as filled; if the row is visible and old is empty, it does not.
        if (Utils.isNullOrEmpty(oldPsw) || Utils.isNullOrEmpty(newPsw) || Utils.isNullOrEmpty(retypePsw)) {
            allFieldsFilled = false;
            if (mvLlOldPassword.getVisibility() == View.GONE || mvOldPawEditTextLayout.getVisibility() == View.GONE) {
                if (!Utils.isNullOrEmpty(newPsw) && !Utils.isNullOrEmpty(retypePsw)) {
                    allFieldsFilled = true;
                }
            }
        } else {
            allFieldsFilled = true;
        }
        // Checks the string values, so two empty fields never count as matching.
        if (newPsw.equals(retypePsw) && !Utils.isNullOrEmpty(newPsw) && !Utils.isNullOrEmpty(retypePsw)) {
            passwordsMatch = true;
        } else {
            passwordsMatch = false;
        }
        // Code 1 (old field) only refreshes the filled and match flags. Code 3 rechecks only the
        // "match" rule. Code 2 rechecks "match" and every regex rule against the new password.
        if (changeMode == 2 || changeMode == 3) {
            for (PasswordRuleInfo rule : rulesAdapter.getData()) {
                if (rule.getKey().equalsIgnoreCase("match")) {
                    rule.setMatcher(passwordsMatch);
                } else if (changeMode == 2) {
                    String regex = rule.getRegex();
                    // A rule with an empty regex keeps whatever match flag it already had.
                    if (!Utils.isNullOrEmpty(regex)) {
                        // A pattern starting with "^" must match the whole string, so "^[0-9]+"
                        // fails on "123abc"; any other pattern only needs a substring, so "[A-Z]"
                        // passes on "abcD".
                        boolean isFullMatch = regex.startsWith("^");
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(newPsw);
                        rule.setMatcher(isFullMatch ? matcher.matches() : matcher.find());
                    }
                }
            }
            // Redraws every row so each rule's pass or fail state shows at once.
            rulesAdapter.notifyDataSetChanged();
        }
        updateSubmitState();
    }

    //endregion

    //region Utils
    private void setImportantNoteLink() {
        if (importantNoteView != null) {
            // Colours the important-note label, starting at index 0, with the light link colour so
            // that it reads as a tappable link.
            importantNoteView.setLinkText(new String[]{getLabelString("label_security_change_password_important_note")},
                    new int[]{0},
                    new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color")});
        }
    }
    /**
     * Submit and Next are enabled together, only when the fields are filled and no rule is
     * failing. An empty rule list counts as all matched.
     */
    private void updateSubmitState() {
        boolean allRulesMatched = true;
        // Example: with every rule passed but the retype field still empty, allFieldsFilled is
        // false, so both buttons stay disabled.
        for (PasswordRuleInfo rule : rulesAdapter.getData()) {
            if (!rule.isMatcher()) {
                allRulesMatched = false;
                break;
            }
        }
        mvBtnSubmit.setEnabled(allFieldsFilled && allRulesMatched);
        mvBtnNextStep.setEnabled(allFieldsFilled && allRulesMatched);
    }

    /**
     * Returns "" for a null field. Secure fields report their own stored value, and plain fields
     * return their trimmed text.
     */
    protected String getTexRawValue(EditText editText) {
        if (editText == null) {
            return "";
        } else {
            if (editText instanceof ISecurityEditText) {
                return ((ISecurityEditText) editText).getTextValue();
            } else {
                return Utils.trim(editText.getText());
            }
        }
    }

    /**
     * The loading dialog opened here is closed in afterSubmit, so the two calls bracket the
     * request.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase mvUIModel) {
        hideDialog();
    }

    //endregion

    protected void implControllerToChangePassword(String oldPswValue, String newPawValue, String retypeNewPswValue) {
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Submit and Next share one path: read all three values, apply the optional configured
        // regex, then disable both buttons and hand the values to implControllerToChangePassword.
        if (view.getId() == R.id.btnSubmit || view.getId() == R.id.btnNexStep) {
            String oldPswValue = getTexRawValue(mvEtOldPawValue);
            String newPawValue = getTexRawValue(mvEtNewPawValue);
            String retypeNewPswValue = getTexRawValue(mvEtRetypeNewPawValue);
            // With no regex config, or with RegexEnable not "Y" or an empty Regex, the values go
            // straight to the hand-off.
            if (passwordRegexConfig!=null){
                String enableRegex=(String)passwordRegexConfig.get("RegexEnable");
                String regex = (String) passwordRegexConfig.get("Regex");
                if ("Y".equalsIgnoreCase(enableRegex) && !Utils.isNullOrEmpty(regex)) {
                    Pattern patternRegex = Pattern.compile(regex);
                    Matcher regexCheck = patternRegex.matcher(newPawValue);
                    // Here matches() requires the whole new password to fit the configured regex,
                    // unlike the per-rule check, which uses find() for patterns without "^".
                    if (regexCheck.matches()){
                        // Submit and Next are disabled before the hand-off, so another tap cannot
                        // start a second change while this one is pending.
                        mvBtnSubmit.setEnabled(false);
                        mvBtnNextStep.setEnabled(false);
                        implControllerToChangePassword(oldPswValue, newPawValue, retypeNewPswValue);
                    }else{
                        // On failure the buttons stay enabled and a toast lists every rule text,
                        // or shows an empty message if no rules were loaded.
                        String message=Utils.isNullOrEmpty(ruleMessages)?"":ruleMessages.toString();
                        ToastUtils.showToast(message);
                    }
                }else{
                    mvBtnSubmit.setEnabled(false);
                    mvBtnNextStep.setEnabled(false);
                    implControllerToChangePassword(oldPswValue, newPawValue, retypeNewPswValue);
                }
            }else{
                mvBtnSubmit.setEnabled(false);
                mvBtnNextStep.setEnabled(false);
                implControllerToChangePassword(oldPswValue, newPawValue, retypeNewPswValue);
            }
        } else if (view.getId() == R.id.btnBack) {
            // Back does nothing when no activity is attached. Otherwise it publishes
            // TO_RESETPSW_STEP with request code 0 so that a subscriber can change the step.
            if (mActivity != null) {
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setRequestCode(0);
                RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_RESETPSW_STEP, args);
            }
        }
    }

    /**
     * Controller results for app parameters, reminders, questions, the password result and OTP
     * enquiry have empty bodies here, so this screen ignores them.
     */
    @Override
    public void setAppParamInfo(AppParamInfoResp model) {
    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> models) {
    }

    @Override
    public void setQuestions(String labelID, Hashtable<String, String> question) {
    }

    @Override
    public void setUploadPasswordResult(ResetPasswordResp resetPasswordResp) {

    }

    @Override
    public void otpTicketEnquiry(boolean isVal, String message) {

    }

}

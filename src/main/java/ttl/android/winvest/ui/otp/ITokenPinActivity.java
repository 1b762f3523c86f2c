/*
 * Runs a PIN setup screen with two masked fields, a PIN and its re-entry, plus seven rule
 * checkboxes and a continue button. findViewById binds the views and then styles them through
 * applyTheme. initData reads the launch arguments and masks both fields. setListener wires the
 * watchers: every edit to the first field re-runs the seven rule checks (length, letter plus
 * digit, alphanumeric-only, sequences, keyboard runs, repeats, repeated pairs) and ticks the
 * matching checkboxes. Edits to either field then call checkBtnConfirmEnable, which enables
 * continue only when every box is ticked and the two entries are equal. initData and setListener
 * use views bound in findViewById, so they must run after it.
 */
package ttl.android.winvest.ui.otp;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.ItokenPinDialog;

/**
 * The checkboxes act as outputs, not user inputs: they are set only from the first field's text
 * watcher and read back in checkBtnConfirmEnable.
 */
public class ITokenPinActivity extends ITokenBaseActivity {
    private ttlLinearLayout knowLayout;
    protected ttlEditText mvEdtPin;
    protected ttlEditText mvEdtRePin;
    private ttlTextView userIdLabel;
    private ttlTextView passwordLabel;
    private ttlCheckBox lengthCheckBox;
    private ttlCheckBox letterDigitCheckBox;
    private ttlCheckBox alphanumericCheckBox;
    private ttlCheckBox sequenceCheckBox;
    private ttlCheckBox keyboardPatternCheckBox;
    private ttlCheckBox repeatCheckBox;
    private ttlCheckBox combinationCheckBox;
    private ttlButtonMaskView continueButton;
    private ttlImageView accountDisplayIcon;
    private ttlImageView accountExplainIcon;
    private ttlImageView pinDisplayIcon;
    private ttlImageView pinExplainIcon;
    private ttlImageView pinDeleteIcon;
    private ttlTextView mismatchTip;
    /**
     * Filled in initData from the second launch argument when that argument is a
     * TokenInstanceInfoResp; otherwise it stays null.
     */
    protected TokenInstanceInfoResp mvTokenInstanceInfoResp;
    /**
     * Bound in applyTheme rather than findViewById, and recoloured by checkBtnConfirmEnable to
     * flag a mismatch, so applyTheme must run before any text change.
     */
    private ttlTextView divider;

    /**
     * The flag passed here can be replaced in initData by a Boolean first launch argument.
     */
    public ITokenPinActivity(boolean pSettings) {
        super(pSettings);
    }

    /**
     * Gives immediate feedback on the re-entered PIN and gates the continue button. It reads the
     * seven checkbox states left by the first field's watcher rather than re-checking the text, so
     * it relies on that watcher having run for the current PIN.
     */
    private void checkBtnConfirmEnable() {
        String pin = mvEdtPin.getText().toString();
        String rePin = mvEdtRePin.getText().toString();

        boolean pinsMatch = pin.equals(rePin);

        // An empty re-entry is shown as neutral, not as a mismatch, even when the first field has
        // text.
        if (rePin.length() == 0) {
            divider.setBackgroundColorRscID("sys_separate_bg_color");
            mismatchTip.setVisibility(View.GONE);
            pinExplainIcon.setVisibility(View.VISIBLE);
            pinDeleteIcon.setVisibility(View.GONE);
            divider.onThemeChanged();
        } else {
            // On a mismatch the divider takes the light font colour and the explain icon is
            // swapped for the delete icon, which clears the re-entry in onClickEvent.
            if (!pinsMatch) {
                divider.setBackgroundColorRscID("sys_font_light_color");
                mismatchTip.setVisibility(View.VISIBLE);
                divider.onThemeChanged();
                pinExplainIcon.setVisibility(View.GONE);
                pinDeleteIcon.setVisibility(View.VISIBLE);
            } else {
                divider.setBackgroundColorRscID("sys_separate_bg_color");
                mismatchTip.setVisibility(View.GONE);
                divider.onThemeChanged();
                pinExplainIcon.setVisibility(View.VISIBLE);
                pinDeleteIcon.setVisibility(View.GONE);
            }
            divider.onThemeChanged();
        }
        // All nine conditions must hold. For example, with "abc12345" typed twice, both fields are
        // non-empty, every rule passes and the two entries are equal, so the button is enabled.
        // Changing one character of the re-entry disables it again.
        boolean isEnable = !Utils.isNullOrEmpty(pin) && !Utils.isNullOrEmpty(rePin);
        isEnable = isEnable && lengthCheckBox.isChecked();
        isEnable = isEnable && letterDigitCheckBox.isChecked();
        isEnable = isEnable && alphanumericCheckBox.isChecked();
        isEnable = isEnable && sequenceCheckBox.isChecked();
        isEnable = isEnable && keyboardPatternCheckBox.isChecked();
        isEnable = isEnable && repeatCheckBox.isChecked();
        isEnable = isEnable && combinationCheckBox.isChecked();
        isEnable = isEnable && pinsMatch;

        continueButton.setEnabled(isEnable);
    }

    /**
     * Reads the view fields bound in findViewById, so it is only called at the end of that method.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        // Builds the rounded section background in code: a fill taken from the current skin with a
        // 10dp corner radius converted to pixels.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        gd.setCornerRadius(Utils.dip2px(context, 10.0F));
        knowLayout.setBackground(gd);
        mvEdtPin.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvEdtPin.setHint(getLabelString("label_enter_pin"));
        mvEdtRePin.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvEdtRePin.setHint(getLabelString("label_re_enter_pin"));
        userIdLabel.setTextColorRscID("sys_font_color");
        passwordLabel.setTextColorRscID("sys_font_color");
        accountDisplayIcon.setDrawableRscID("me_eye_open");
        accountExplainIcon.setDrawableRscID("icon_explain");
        pinDisplayIcon.setDrawableRscID("me_eye_open");
        pinExplainIcon.setDrawableRscID("icon_explain");
        pinDeleteIcon.setDrawableRscID("itoken_icon_deletepin");
        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        // Assigns the divider field used later by checkBtnConfirmEnable.
        divider = findViewById(R.id.divider2);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        mismatchTip.setTextColorRscID("sys_font_light_color");
        lengthCheckBox.setDrawableRscID("btn_agree_itoken");
        letterDigitCheckBox.setDrawableRscID("btn_agree_itoken");
        alphanumericCheckBox.setDrawableRscID("btn_agree_itoken");
        sequenceCheckBox.setDrawableRscID("btn_agree_itoken");
        keyboardPatternCheckBox.setDrawableRscID("btn_agree_itoken");
        repeatCheckBox.setDrawableRscID("btn_agree_itoken");
        combinationCheckBox.setDrawableRscID("btn_agree_itoken");
        continueButton.setText(getLabelString("label_continue"));
        // Starts disabled, because both fields are empty before any text change runs
        // checkBtnConfirmEnable.
        continueButton.setEnabled(false);
        ttlTextView txtKnow = findViewById(R.id.txtKnow);
        txtKnow.setTextColorRscID("sys_font_light_color");
        ttlTextView txtKnowTip = findViewById(R.id.txtKnowTip);
        txtKnowTip.setTextColorRscID("sys_font_color");
        ttlTextView title = findViewById(R.id.txtTitle);
        title.setTextColorRscID("sys_font_color");
        ttlTextView txtTip1 = findViewById(R.id.txtTip1);
        txtTip1.setTextColorRscID("sys_font_color");
        // The tip labels are rendered as HTML, so markup in these label strings is interpreted
        // rather than shown.
        txtTip1.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip1")));
        ttlTextView txtTip2 = findViewById(R.id.txtTip2);
        txtTip2.setTextColorRscID("sys_font_color");
        txtTip2.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip2")));
        ttlTextView txtTip3 = findViewById(R.id.txtTip3);
        txtTip3.setTextColorRscID("sys_font_color");
        txtTip3.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip3")));
        ttlTextView txtTip4 = findViewById(R.id.txtTip4);
        txtTip4.setTextColorRscID("sys_font_color");
        txtTip4.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip4")));
        ttlTextView txtTip5 = findViewById(R.id.txtTip5);
        txtTip5.setTextColorRscID("sys_font_color");
        txtTip5.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip5")));
        ttlTextView txtTip6 = findViewById(R.id.txtTip6);
        txtTip6.setTextColorRscID("sys_font_color");
        txtTip6.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip6")));
        ttlTextView txtTip7 = findViewById(R.id.txtTip7);
        txtTip7.setTextColorRscID("sys_font_color");
        txtTip7.setText(Html.fromHtml(getLabelString("label_set_up_i_token_tip7")));

        // Called last, after every child has its resource ids set.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Returns false if any three consecutive characters are identical. It slides a window of
     * number + 1 characters but compares only the first three, so it is called with number 2.
     * Example: "ab111c" reaches the window "111" at start 2 and returns false. Strings shorter
     * than three characters, including the empty string, return true.
     */
    public boolean checkStr(String input, int number) {
        String tempStr;
        int start = 0;
        while (true) {
            if (number + start < input.length()) {
                tempStr = (String) input.subSequence(start, (start + number) + 1);
            } else {
                return true; //ok
            }
            if (tempStr.charAt(0) == tempStr.charAt(1) && tempStr.charAt(0) == tempStr.charAt(2)) {
                return false; //not ok
            }
            start += 1;
        }
    }

    /**
     * Returns false if any run of number consecutive input characters appears in keyBoardStr.
     * Matching is a plain, case-sensitive contains. Example with the alphabet and number 3:
     * "xabcz" gives the windows "xab" and then "abc", which matches, so the result is false.
     */
    public boolean checkKeyBoardStr(String input, String keyBoardStr, int number) {
        String tempStr;
        int start;
        // Empty input counts as failing, so the sequence and keyboard boxes stay unticked until
        // something is typed.
        if (input.length() < 1) {
            return false;
        }
        // Input shorter than the window cannot contain a run and passes.
        if (input.length() >= number) {
            start = 0;
            while (true) {
                if (number + start <= input.length()) {
                    tempStr = input.substring(start, number + start);
                } else {
                    return true; //ok
                }
                if (keyBoardStr.contains(tempStr)) {
                    return false; //not ok
                }
                start += 1;
            }
        } else {
            return true; //ok
        }
    }

    /**
     * Returns false if any single character makes up more than half the string. Example:
     * "aaab1234" has length 8, so the limit is 4; 'a' occurs 3 times and the result is true. In
     * "aaaaab12", 'a' occurs 5 times and the result is false.
     */
    public boolean checkPassword(String userPassword) {
        if (userPassword.length() < 2) {
            return false;
        }
        int keyNumber = userPassword.length() / 2;
        for (int i = 0; i < userPassword.length() - 1; i++) {
            String target = String.valueOf(userPassword.charAt(i));
            // String.replace removes every occurrence, so the length difference is the total count
            // of that character. The last position is not used as a target, but a character found
            // only there occurs once and cannot exceed the limit.
            String tempPassword = userPassword.replace(target, "");
            int number = userPassword.length() - tempPassword.length();
            if (number > keyNumber) {
                return false; //not ok
            }
        }
        return true;
    }

    /**
     * Returns false when a two-character pair occurs three times; empty input fails, and inputs
     * shorter than 6 characters pass. Example: "ab12ab34ab" at i = 0 finds "ab" again at index 4.
     * It then searches from index 5 ("b34ab") and finds it a third time, so the result is false.
     * "ab12ab34" finds only the second "ab" and passes.
     */
    public boolean checkCombinationStr(String input) {
        if (input.length() < 1) {
            return false;
        }
        if (input.length() >= 6) {
            for (int i = 0; i < input.length() - 4; i++) {
                String num1 = input.substring(i, i + 2);
                // num2 starts right after the pair, so index is relative to it: the second
                // occurrence sits at absolute position i + 2 + index, and the third search starts
                // one character past that.
                String num2 = input.substring(i + 2, input.length());
                int index = num2.indexOf(num1);
                if (index != -1 && index + i + 3 < input.length()) {
                    String num3 = input.substring(index + i + 3, input.length());
                    int index2 = num3.indexOf(num1);
                    // a pair found a third time decides the result
                    if (index2 != -1) {
                        return false; //not ok
                    }
                }
            }
        }
        return true; //ok
    }

    /**
     * isVisible true shows plain text with an open-eye icon; false masks the text with a
     * closed-eye icon.
     */
    private void togglePasswordVisibility(ttlEditText edtPassword, ttlImageView imgVisibility, boolean isVisible) {
        imgVisibility.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isVisible ? "me_eye_open" : "me_eye_close"));
        if (isVisible) {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method is switched.
        Editable etable = edtPassword.getText();
        if (etable != null) {
            Selection.setSelection(etable, etable.length());
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        accountDisplayIcon = findViewById(R.id.imgAccountDisplay);
        accountExplainIcon = findViewById(R.id.imgAccountExplain);
        pinDisplayIcon = findViewById(R.id.imgPinDisplay);
        pinExplainIcon = findViewById(R.id.imgPinExplain);
        pinDeleteIcon = findViewById(R.id.imgPinDelete);
        knowLayout = findViewById(R.id.knowLayout);
        mvEdtPin = findViewById(R.id.edtPin);
        mvEdtRePin = findViewById(R.id.edtRePin);
        userIdLabel = findViewById(R.id.txtUserID);
        passwordLabel = findViewById(R.id.txtPassword);
        lengthCheckBox = findViewById(R.id.cbTip1);
        letterDigitCheckBox = findViewById(R.id.cbTip2);
        alphanumericCheckBox = findViewById(R.id.cbTip3);
        sequenceCheckBox = findViewById(R.id.cbTip4);
        keyboardPatternCheckBox = findViewById(R.id.cbTip5);
        repeatCheckBox = findViewById(R.id.cbTip6);
        combinationCheckBox = findViewById(R.id.cbTip7);
        continueButton = findViewById(R.id.btnContinue);
        mismatchTip = findViewById(R.id.txtTip);

        // Styling needs every field bound above, so it runs after the lookups.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Each argument is applied only if it has the expected type; anything else leaves the
        // current value unchanged.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof Boolean)
                mvSettings = (boolean) mvArgumentValue.getArgumentValue();
            if (mvArgumentValue.getArgumentValue2() instanceof TokenInstanceInfoResp) {
                mvTokenInstanceInfoResp = (TokenInstanceInfoResp) mvArgumentValue.getArgumentValue2();
            }
        }

        accountExplainIcon.setContentDescLabelID("talkback_tooltip_button");
        pinExplainIcon.setContentDescLabelID("talkback_tooltip_button");

        accountDisplayIcon.setContentDescLabelID("label_VoiceOver_iToken_display");
        pinDisplayIcon.setContentDescLabelID("label_VoiceOver_iToken_display");

        // The account icon belongs to the first PIN field and the pin icon to the re-entry field;
        // both start masked.
        togglePasswordVisibility(mvEdtPin, accountDisplayIcon, false);
        togglePasswordVisibility(mvEdtRePin, pinDisplayIcon, false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_itoken_pin;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (R.id.imgAccountDisplay == v.getId()) {
            // The check is by identity against the shared singleton: if the field is not currently
            // showing plain text, the click reveals it, otherwise it masks it.
            boolean isChecked = (mvEdtPin.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) ? false : true;
            accountDisplayIcon.setContentDescLabelID("label_VoiceOver_iToken_display");
            togglePasswordVisibility(mvEdtPin, accountDisplayIcon, isChecked);

        } else if (R.id.imgPinDisplay == v.getId()) {
            boolean isChecked = (mvEdtRePin.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) ? false : true;
            pinDisplayIcon.setContentDescLabelID("label_VoiceOver_iToken_display");
            togglePasswordVisibility(mvEdtRePin, pinDisplayIcon, isChecked);
        } else if (R.id.imgPinDelete == v.getId()) {
            // Clearing the text fires the re-entry watcher, which takes the empty-text branch of
            // checkBtnConfirmEnable and disables continue.
            mvEdtRePin.setText("");

        } else if (R.id.imgAccountExplain == v.getId() || R.id.imgPinExplain == v.getId()) {
            // Both explain icons open the same dialog. It does not close on an outside touch, and
            // this activity is registered as its dismiss listener.
            BaseDialog baseDialog = new ItokenPinDialog(this);
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setDismissListener(this);
            baseDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Outside settings mode, back goes to function "000001" and closes every other
                // activity.
                if (!mvSettings) {
                    startActivity("000001", new ActivityLaunchArgument());
                    Class monitor = mvAppInstance.getTargetFunctionClass("000001");
                    ActivityManager.getInstance().finishAllActivityExcept(monitor);
                }
                // The back key never reaches super.onKeyDown, whatever mvSettings is.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListener() {
        super.setListener();
        continueButton.setOnClickListener(this);
        pinDeleteIcon.setOnClickListener(this);
        accountExplainIcon.setOnClickListener(this);
        pinExplainIcon.setOnClickListener(this);

        // The label above a field is shown while the field has focus, and stays shown on blur only
        // if the field has text. The hint is cleared on focus so it does not duplicate the label.
        mvEdtPin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userIdLabel.setVisibility(View.VISIBLE);
                    mvEdtPin.setHint("");
                } else {
                    if (mvEdtPin.getText().toString().length() == 0) {
                        userIdLabel.setVisibility(View.GONE);
                    }
                    mvEdtPin.setHint(getLabelString("label_enter_pin"));
                }
            }
        });

        mvEdtRePin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordLabel.setVisibility(View.VISIBLE);
                    mvEdtRePin.setHint("");
                } else {
                    if (mvEdtRePin.getText().toString().length() == 0) {
                        passwordLabel.setVisibility(View.GONE);
                    }
                    mvEdtRePin.setHint(getLabelString("label_re_enter_pin"));
                }
            }
        });

        mvEdtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty for the label, but not for the rule checks
                // below.
                if (s.toString().trim().length() > 0) {
                    userIdLabel.setVisibility(View.VISIBLE);
                } else {
                    if (!mvEdtPin.hasFocus()) {
                        userIdLabel.setVisibility(View.GONE);
                    }
                }
                // Length 8 to 12 characters of any kind: "abc12345" (8) passes, "abc1234" (7)
                // fails.
                Pattern pattern = Pattern.compile("^.{8,12}$");
                Matcher matcher = pattern.matcher(s);
                if (matcher.matches()) {
                    lengthCheckBox.setChecked(true);
                } else {
                    lengthCheckBox.setChecked(false);
                }

                // Requires at least one ASCII letter and one digit anywhere; other characters are
                // allowed, so "abc 1234" passes here but fails the next check.
                Pattern pa = Pattern.compile(".*[a-zA-Z]+.*");
                Matcher char1 = pa.matcher(s);
                pa = Pattern.compile(".*[0-9]+.*");
                Matcher num1 = pa.matcher(s);
                if (char1.matches() && num1.matches()) {
                    letterDigitCheckBox.setChecked(true);
                } else {
                    letterDigitCheckBox.setChecked(false);
                }
                // Only ASCII letters and digits, at least two of them, and neither all digits nor
                // all letters.
                pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{2,}$");
                matcher = pattern.matcher(s);
                if (matcher.matches()) {
                    alphanumericCheckBox.setChecked(true);
                } else {
                    alphanumericCheckBox.setChecked(false);
                }

                String string1 = "abcdefghijklmnopqrstuvwxyz";
                String string2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                String string3 = "1234567890";
                // Rejects ascending three-character runs from the lowercase or uppercase alphabet
                // or from "1234567890" (so "890" counts), and any character tripled, as checked by
                // checkStr. The checks are case-sensitive: "aBc" passes and "abc" fails.
                if (checkKeyBoardStr(s.toString(), string1, 3) && checkKeyBoardStr(s.toString(), string2, 3) && checkKeyBoardStr(s.toString(), string3, 3) && checkStr(s.toString(), 2)) {
                    sequenceCheckBox.setChecked(true);
                } else {
                    sequenceCheckBox.setChecked(false);
                }

                // Five-key runs along the keyboard rows are checked in both directions, with the
                // rows joined end to end, so "opasd" is rejected as well as "qwert" and "trewq".
                // Digit runs are checked both ways, for example "12345" and "54321".
                string1 = "qwertyuiopasdfghjklzxcvbnm";
                string2 = "QWERTYUIOPASDFGHJKLZXCVBNM";
                String string4 = "poiuytrewqlkjhgfdsamnbvcxz";
                String string5 = "POIUYTREWQLKJHGFDSAMNBVCXZ";
                string3 = "1234567890";
                String string6 = "0987654321";
                if (checkKeyBoardStr(s.toString(), string1, 5) && checkKeyBoardStr(s.toString(), string2, 5) && checkKeyBoardStr(s.toString(), string4, 5) && checkKeyBoardStr(s.toString(), string5, 5) && checkKeyBoardStr(s.toString(), string3, 5) && checkKeyBoardStr(s.toString(), string6, 5)) {
                    keyboardPatternCheckBox.setChecked(true);
                } else {
                    keyboardPatternCheckBox.setChecked(false);
                }

                // Ticked when no character makes up more than half the PIN.
                repeatCheckBox.setChecked(checkPassword(s.toString()));

                if (checkCombinationStr(s.toString())) {
                    combinationCheckBox.setChecked(true);
                } else {
                    combinationCheckBox.setChecked(false);
                }

                // The gate runs after every box has been updated, so it sees the states for the
                // current text.
                checkBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mvEdtRePin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The re-entry field does not affect the rule boxes, so only the match and enable
                // gate need re-evaluating here.
                checkBtnConfirmEnable();
                if (s.toString().trim().length() > 0) {
                    passwordLabel.setVisibility(View.VISIBLE);
                } else {
                    if (!mvEdtRePin.hasFocus()) {
                        passwordLabel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        accountDisplayIcon.setOnClickListener(this);
        pinDisplayIcon.setOnClickListener(this);
    }
}

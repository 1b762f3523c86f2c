/*
 * Sets a new security PIN by having it entered twice on an in-app keypad, then submits it.
 * initData reads the expiry date and refresh ticket from the launch argument and attaches the
 * keypad adapter. setListener routes key taps into the code input. The first full entry is kept as
 * firstPin and the input is cleared with a re-confirm prompt. The second full entry becomes
 * confirmedPin and goes to submitNewPin. A mismatch shakes the input. A match sends the SHA-256 of
 * the PIN through updateAccountInfo and shows a success dialog whose dismissal finishes the
 * activity.
 */
package ttl.android.winvest.ui.otp;

import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.custom_control.ttlVerifyCodeInputView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.OtpSettingSuccessDialog;
import ttl.android.winvest.ui.otp.adapter.OTPPswKeyBoardAdapter;

public class OtpChangePinCodeActivity extends AbsLoginBaseActivity {
    /**
     * Created on the first beforeSubmit and reused for later requests.
     */
    private CommentDialog loadingDialog;
    private ttlImageView backImage;
    private ttlTextView tipsText;
    private ttlRecyclerView keyboardRecycler;
    private ttlVerifyCodeInputView verifyCodeInput;
    private OTPPswKeyBoardAdapter keyboardAdapter;
    private OTPController otpController;
    /**
     * Both values stay "" when there is no launch argument, and they are passed on unchanged to
     * updateAccountInfo.
     */
    private String pinCodeExpiryDate = "";
    private String refreshPinTicket = "";
    /**
     * An empty firstPin means the first entry is still pending. It is never reset after a
     * mismatch, so every later full entry is compared with that same first PIN.
     */
    private String firstPin = "";
    private String confirmedPin = "";

    public OtpChangePinCodeActivity() {
        super(false);
        otpController = new OTPController(this);
    }

    /**
     * Example: firstPin "123456" and confirmedPin "123465" only shake the input and send nothing.
     * Equal values go on to the request.
     */
    private void submitNewPin() {
        if (!firstPin.equals(confirmedPin)) {
            shakeInput();
            return;
        }

        // Only the SHA-256 hash of the PIN is passed to the controller; every other field is null.
        otpController.updateAccountInfo(pinCodeExpiryDate, refreshPinTicket, null, null, null, null, null, null,
                Utils.getSHA256String(firstPin), null);
        // In 2FA's token mode (TFAEnableITokenEnable) the PIN that the next check reads is the one kept
        // in the preferences, as the set-up keeps it (ITokenController.changeITokenPin).
        if ((Boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "ITokenEnable")) {
            mvPreferenceInstance.setTokenPin(pinCodeExpiryDate, refreshPinTicket, firstPin);
        }

        // The dismiss listener is tagged OTP_AUTO_DISMISS_DIALOG, so onAfterDismiss finishes this
        // screen once the dialog closes.
        OtpSettingSuccessDialog dialog = new OtpSettingSuccessDialog(context);
        dialog.setDismissListener(this, DialogType.OTP_AUTO_DISMISS_DIALOG);
        dialog.show(getLabelString("label_change_security_code_success_tips"));
    }

    private void applyTheme() {
        ttlLinearLayout logoutLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        logoutLayout.setBackgroundColorRscID("sys_section_bg_color");
        tipsText.setTextColorRscID("sys_font_color");
        backImage.setDrawableRscID("icon_black_back");

        logoutLayout.onThemeChanged();
        logoutLayout.changeLanguage();
    }

    private void shakeInput() {
        // Moves the input between -10 and 10 px horizontally. CycleInterpolator(2) makes it swing
        // back and forth twice over the 1000 ms run.
        Animation mShowAction = new TranslateAnimation(-10, 10, 0, 0);
        mShowAction.setInterpolator(new CycleInterpolator(2));
        mShowAction.setDuration(1000);
        verifyCodeInput.startAnimation(mShowAction);
    }

    @Override
    public void beforeSubmit() {
        // Shows its own CommentDialog rather than the base class's loading dialog.
        if (loadingDialog == null) {
            loadingDialog = new CommentDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        backImage = (ttlImageView) findViewById(R.id.imgBack);
        tipsText = (ttlTextView) findViewById(R.id.txtPswTips);
        tipsText.setText(getLabelString("label_enter_new_security_psw_tips"));
        keyboardRecycler = (ttlRecyclerView) findViewById(R.id.pswKeyGridView);
        keyboardRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        verifyCodeInput = (ttlVerifyCodeInputView) findViewById(R.id.verCodeInputView);
        // Disabled and set to TYPE_NULL so the system keyboard stays closed; characters arrive
        // only through the keypad adapter.
        verifyCodeInput.setEnabled(false);
        verifyCodeInput.setInputType(InputType.TYPE_NULL);
        // Runs before the drawables are set. It needs tipsText and backImage, which were assigned
        // just above.
        applyTheme();
        // Both circles are built with 15dp. Idle boxes get a 1dp outline in the stroke colour over
        // the section colour, and the selected box is filled with the stroke colour.
        verifyCodeInput.setStrokeDrawable(BtnClickStateChange.setCircleDrawable(SkinEngineManager
                .getInstance().getColorByRscId("sys_section_bg_color"), Utils.dip2px(context, 15f), SkinEngineManager
                .getInstance().getColorByRscId("sys_stroke_btn_bg_color"), Utils.dip2px(context, 1f)));
        verifyCodeInput
                .setSelectedDrawable(BtnClickStateChange.setCircleDrawable(SkinEngineManager
                        .getInstance().getColorByRscId("sys_stroke_btn_bg_color"), Utils.dip2px(context, 15f)));
        verifyCodeInput.refreshDrawLayout();
    }

    @Override
    public void initData() {
        super.initData();

        if (this.mvArgumentValue != null) {
            // The first argument holds the expiry date and the second holds the refresh ticket,
            // both cast to String.
            pinCodeExpiryDate = (String) this.mvArgumentValue.getArgumentValue();
            refreshPinTicket = (String) this.mvArgumentValue.getArgumentValue2();
        }

        // The adapter is created here, so setListener, which registers on keyboardAdapter, has to
        // run after initData.
        keyboardAdapter = new OTPPswKeyBoardAdapter(this);
        keyboardRecycler.setAdapter(keyboardAdapter);
    }

    @Override
    public int layout() {
        // Sets the status bar to the section background colour so it matches the screen.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        return R.layout.wv_activity_otp_changepw;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        if (dialogType == DialogType.OTP_AUTO_DISMISS_DIALOG) {
            finish();
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        backImage.setOnClickListener(this);
        keyboardAdapter.setOnPswKeyClickListener(new OTPPswKeyBoardAdapter.OnPSWKeyClickListener() {
            @Override
            public void onItemClick(String key, boolean isDelete) {
                // Empty keys are ignored. Delete removes the last character; any other key appends
                // only its first character.
                if (Utils.isNullOrEmpty(key)) return;

                if (isDelete) {
                    verifyCodeInput.removeLastChar();
                } else {
                    verifyCodeInput.appendChar(key.charAt(0));
                }
            }
        });

        verifyCodeInput.setInputFinishListener(new ttlVerifyCodeInputView.InputFinishListener() {
            @Override
            public void onInputFinish(String code, boolean isFill) {
                if (isFill) {
                    // First full entry: keep it, switch the prompt to re-confirm, and clear the
                    // boxes for the second entry.
                    if (Utils.isNullOrEmpty(firstPin)) {
                        firstPin = code;
                        tipsText.setText(getLabelString("label_reconfirm_security_psw_tips"));
                        verifyCodeInput.setText("");
                    } else {
                        confirmedPin = code;
                        submitNewPin();
                    }
                }
            }
        });
    }
}

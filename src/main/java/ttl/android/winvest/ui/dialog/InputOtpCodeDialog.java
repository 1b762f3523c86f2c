/*
 * Collects a one-time password typed into a code input view and drives its resend cycle. Building
 * the dialog binds views, records the send time and starts a countdown of mvValidTime seconds.
 * Attaching to the window asks the OTP controller for the mobile number, which arrives through
 * setMobileNo and replaces the placeholder tip. A resend click resets the validation count and
 * asks the controller for a new ticket; setOtpTicket then either hides resend or restarts the
 * countdown. Submit hands the current ticket to the listener, while close hands it an empty string
 * and dismisses.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlVerifyCodeInputView;
import ttl.android.winvest.model.enums.DialogType;

public class InputOtpCodeDialog extends AbsOtpCodeDialog {

    private ttlVerifyCodeInputView codeInputView;
    private ttlImageView closeButton;
    private ttlTextView tipsView;
    private ttlTextView remainingView;
    private ttlTextView resendView;
    private ttlButtonMaskView submitButton;
    private ttlLinearLayout resendLayout;
    private CountDownTimer countDownTimer;
    /**
     * The time of the latest send, shown as HH:mm in the remaining text; it is set at construction
     * and on each resend click.
     */
    private Date sentDate;

    /***
     * Constructor of the dialog
     */
    public InputOtpCodeDialog(Context context, String mobileNo, String clientId) {
        super(context, mobileNo, clientId);
        bindViews();
    }

    /**
     * To set theme of code input dialog
     */
    private void initTheme() {
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        dialogLayout.setBackgroundColorRscID("sys_section_bg_color");

        codeInputView.setEnabled(true);
        // Two box drawables with a 1dp stroke on the section background: unselected boxes use the
        // separator color and the selected box uses the light font color.
        GradientDrawable stroke = new GradientDrawable();
        stroke.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        stroke.setStroke(Utils.dip2px(getContext(), 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        codeInputView.setStrokeDrawable(stroke);

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        selected.setStroke(Utils.dip2px(getContext(), 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        codeInputView.setSelectedDrawable(selected);
        codeInputView.refreshDrawLayout();

        submitButton.setText(LanguageManager.getInstance().getLabel("label_ok"));
        //close button
        closeButton.setDrawableRscID("icon_close");
        closeButton.setContentDescLabelID("talkback_close_button");
        tipsView.setTextColorRscID("sys_font_color");

        remainingView.setTextColorRscID("sys_font_color");
        resendView.setTextColorRscID("sys_font_color");
        resendView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        ((ttlTextView) findViewById(R.id.txtOtpAuthorization)).setTextColorRscID("sys_font_color");

        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();
    }

    /**
     * Bind up views and init theme
     */
    private void bindViews() {
        codeInputView = (ttlVerifyCodeInputView) findViewById(R.id.verCodeInputView);
        tipsView = (ttlTextView) findViewById(R.id.txtEnterOtpTips);
        resendLayout = (ttlLinearLayout) findViewById(R.id.layoutResend);
        remainingView = (ttlTextView) findViewById(R.id.txtRemaining);
        resendView = (ttlTextView) findViewById(R.id.txtResendOTP);
        submitButton = (ttlButtonMaskView) findViewById(R.id.btnSubmit);
        closeButton = (ttlImageView) findViewById(R.id.imgClose);
        // The theme runs after every field above is bound, since initTheme dereferences them.
        initTheme();
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resendView.setOnClickListener(this);

        // Submit starts disabled; the input view's finish callback enables it only when it reports
        // success and disables it otherwise.
        submitButton.setEnabled(false);
        codeInputView.setInputFinishListener(new ttlVerifyCodeInputView.InputFinishListener() {
            @Override
            public void onInputFinish(String text, boolean isSuccess) {
                submitButton.setEnabled(isSuccess);
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Focus and the soft keyboard are requested 200 ms after the dialog shows; the
                // null check guards the view field inside the delayed runnable.
                codeInputView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (null != codeInputView) {
                            codeInputView.setFocusable(true);
                            codeInputView.setFocusableInTouchMode(true);
                            codeInputView.requestFocus();
                            Utils.showSoftInput(getContext(), codeInputView);
                        }
                    }
                }, 200L);
            }
        });

        // A "-" fills the number slot until setMobileNo supplies the masked number.
        tipsView.setText(String.format(LanguageManager.getInstance().getLabel("label_sent_otp_to"), "-"));
        sentDate = new Date();
        // The countdown starts when the dialog is constructed, not when it is shown.
        startCountdown();
        codeInputView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * To format the remainingView
     *
     * @param remaining remaining time in second
     */
    private void updateRemainingText(int remaining) {
        // Builds two lines: the send time as HH:mm with a trailing newline, then the seconds left,
        // each inserted into its localized format label.
        String sentText = String.format(mvLanguageManager.getLabel("label_otp_time_sent"), DateUtility.formatDate(sentDate, "HH:mm") + "\n");
        String remaingText = String.format(mvLanguageManager.getLabel("label_otp_time_remaining"), Integer.valueOf(remaining));

        remainingView.setText(sentText.concat(remaingText));
    }

    /***
     * Start the countdown timer and disable the resend button
     *
     */
    private void startCountdown() {
        // The timer is created once, so mvValidTime is read only on the first call and later
        // restarts reuse that length. Example: an mvValidTime of 60 gives 60000 ms with 1000 ms
        // ticks.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(mvValidTime * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Resend becomes clickable again only here, once the full period has run out.
                    remainingView.setText(mvLanguageManager.getLabel("label_otp_time_up"));
                    resendView.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates; for example, 59500 ms left shows 59 seconds.
                    int remaining = (int) (millisUntilFinished / 1000L);
                    updateRemainingText(remaining);
                }
            };
        }
        remainingView.setVisibility(View.VISIBLE);
        // Resend is disabled while the countdown runs, and its pressed and normal backgrounds are
        // both the section color, so it shows no press highlight.
        resendView.setEnabled(false);
        resendView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        // Cancelling first clears pending ticks, so a restart begins from the full length instead
        // of running a second tick chain alongside.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /***
     * Cancel countdown
     *
     */
    private void cancelCountdown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /***
     * Clear the input position
     *
     */
    @Override
    public void clear() {
        codeInputView.setText("");
    }

    /***
     *  Dismiss the dialog and destroy the countdown
     *
     */
    @Override
    public void dismiss() {
        // Stopping the timer first keeps its ticks from updating views of a closed dialog.
        cancelCountdown();//Destroy the countdown timer
        super.dismiss();
    }

    /**
     * Obtain input text from the text box
     *
     * @return inputted text by user
     */
    @Override
    public String getInputText() {
        return Utils.trim(codeInputView.getText());
    }

    /**
     * @return layout for input otp code dialog
     */
    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_input_otp_code;
    }

    /***
     * Method invoked when the dialog have been attached to window
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so reshowing the dialog asks the controller for the mobile
        // number again.
        mvOTPController.doGetOTPMobileNo(mvClientID);
    }

    /**
     * When any clickable event occur,
     * classify actions based on view id
     *
     * @param view the object which is clicked
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btnSubmit) {
            //submit button

            Utils.hideSoftInput(getContext(), codeInputView);
            // Submit is blocked with a toast only when the valid-error check is true and the
            // max-error check is false; in every other case the listener gets the ticket.
            if(isMaxOTPValidError()) {
                Logr.d("max otp retry valid error");
                if(!isMaxOTPError()) {
                    ToastUtils.showToast(mvLanguageManager.getLabel("label_otp_maxtry5_error"));
                    return;
                }
            }

            if (null != mvListener) {
                // Submit leaves the dialog open and passes the current ticket, not the typed code;
                // the code is read through getInputText.
                mvListener.onAfterDismiss(DialogType.OTP_INPUT_DIALOG, mvOtpTicket);
            }
        } else if (view.getId() == R.id.imgClose) {
            //close button

            Utils.hideSoftInput(getContext(), codeInputView);

            if (null != mvListener) {
                // An empty string in place of a ticket marks the close path for the listener.
                mvListener.onAfterDismiss(DialogType.OTP_INPUT_DIALOG, "");
            }
            dismiss();
        } else if (view.getId() == R.id.txtResendOTP) {
            //resend button

            mvValidOTPCount = 0;
            // Resend resets mvValidOTPCount to zero, stamps a new send time and blanks the
            // remaining text; the countdown restarts only when setOtpTicket receives the new
            // ticket.
            sentDate = new Date();
            remainingView.setText("");
            mvOTPController.createOtpTicket(mvClientID, false);
        }
    }

    /***
     * Set confirm button enable or disable
     *
     * @param enable true,false
     */
    @Override
    public void setConfirmButtonEnable(boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * set the text to the input box
     *
     * @param text the input text
     */
    @Override
    public void setInputText(String text) {
        codeInputView.setText(text);
    }

    /***
     * To update the OTP input dialog's tip text with the masked mobile number
     *
     * @param mobileNo the mobile number
     */
    @Override
    public void setMobileNo(String mobileNo) {
        super.setMobileNo(mobileNo);
        tipsView.setText(String.format(LanguageManager.getInstance().getLabel("label_sent_otp_to"), Utils.blurString(mobileNo, true, 4, 2)));
    }

    /*******
     * Hides the resend button when the resend limit is reached,
     * otherwise restarts the countdown
     *
     * @param ticket Information to be provided for the next OTP validation process in future
     */
    @Override
    public void setOtpTicket(String ticket) {
        super.setOtpTicket(ticket);

        // Resend disappears only when fail counting is on and mvResendOTPCount equals
        // mvDefaultResendCount. Otherwise each new ticket restarts the countdown, which keeps
        // resend disabled until the countdown ends.
        if (mvFailCountEnable && mvDefaultResendCount == mvResendOTPCount) {
            Logr.d("OTP max resent limit");
            resendView.setVisibility(View.GONE);
        } else {
            startCountdown();
        }
    }
}

/*
 * Warns the user that an idle session will end and counts down to an automatic logout.
 * show(timeLeft) refreshes the texts, shows the dialog and starts a one-second CountDownTimer
 * whose ticks rewrite the remaining-time line. When the timer finishes, it logs out through
 * LoginManager on the default channel and dismisses. Every dismiss cancels the timer, so a closed
 * dialog does not trigger the logout. Confirm reports the dialog type to the listener, along with
 * whether the countdown was still live, before closing.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class IdleTimeoutAlertDialog extends BaseDialog {

    private CountDownTimer mCountDownTimer;
    /**
     * True while the countdown may still run: show sets it from timeLeft > 0, onFinish clears it,
     * and confirm passes it to the listener.
     */
    private boolean countdownEnabled = true;
    private ttlImageView closeButton;
    private ttlTextView confirmView;
    private ttlTextView attentionTipView;
    private ttlTextView leftTimeView;
    private ttlTextView tipView;

    /***
     * Dialog constructor
     */
    public IdleTimeoutAlertDialog(Context context) {
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // This fixed type is what onAfterDismiss receives on confirm.
        mvDialogType = DialogType.IDLEALERTIMEOUT_DIALOG;
        bindViews();
    }

    /***
     * To convert Long type of time in milliseconds to String "mm:ss"
     *
     * @param time time in milliseconds
     * @return the time string to be displayed
     */
    private String formatTime(long time) {
        // Example: 125000 ms gives 125 s, hour 0, minute 2 and seconds 5, so the result is
        // "02:05". Values of ten or more print without padding.
        long seconds = time / 1000;
        // Integer division makes this the seconds in whole hours, not an hour count. For 3725 s it
        // is 3600, leaving minute 2 and seconds 5, so the result is again "02:05".
        long hour = seconds / 60 / 60 * 3600;
        long minute = 0;
        if ((seconds - hour) > 0) {
            minute = (seconds - hour) / 60;
        }
        seconds = seconds >= 60 ? seconds % 60 : seconds;
        StringBuffer timeTextBuffer = new StringBuffer();
        timeTextBuffer.append(minute == 0 ? "00" : minute < 10 ? "0" + minute : minute);
        timeTextBuffer.append(":");
        timeTextBuffer.append(seconds == 0 ? "00" : seconds < 10 ? "0" + seconds : seconds);
        return timeTextBuffer.toString();
    }

    /***
     * Get child views and init theme
     */
    private void bindViews() {
        closeButton = (ttlImageView) findViewById(R.id.imgClose);
        confirmView = (ttlTextView) findViewById(R.id.txtConfirm);
        attentionTipView = (ttlTextView) findViewById(R.id.txtAttentionTip);
        leftTimeView = (ttlTextView) findViewById(R.id.txtLeftTime);
        tipView = (ttlTextView) findViewById(R.id.txtTip);
        initTheme();
    }

    /**
     * Display the remaining time
     *
     * @param timeLeft The Remaining Time
     */
    private void showRemainingTime(long timeLeft) {
        // The localized label is a format string whose placeholder receives the "mm:ss" text.
        String message = String.format(mvLanguageManager.getLabel("label_time_remaining"),formatTime(timeLeft));

        leftTimeView.setText(message);
    }

    /***
     * Init the theme for Dialog and with the listeners
     *
     */
    private void initTheme() {
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // The background is built in code: the section background color with 10dp rounded corners.
        drawable.setCornerRadius(Utils.dip2px(getContext(), 10.0F));
        dialogLayout.setBackground(drawable);

        closeButton.setDrawableRscID("icon_close");
        closeButton.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        confirmView.setBackgroundDrawableResID("bg_btn_radius2_theme");
        confirmView.setTextColorRscID("sys_comment_btn_font_color");

        leftTimeView.setTextColorRscID("sys_font_color");
        attentionTipView.setTextColorRscID("sys_font_color");
        tipView.setTextColorRscID("sys_label_text_font_color");
        tipView.setLabelID("Label_idle_session_warning");

        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();

        closeButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /***
     * Start the countdown period and
     * the timer will do the countdown
     *
     * @param timeLeft countdown duration in milliseconds
     */
    private void startCountdown(int timeLeft) {
        // The timer is built only on the first call, so its duration is the first timeLeft; later
        // calls restart it with that same length.
        if (null == mCountDownTimer) {
            mCountDownTimer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onFinish() {
                    countdownEnabled = false;
                    cancelCountdown(); //Destroy the count down timer
                    Logr.v("**ServletManager:kickUserTime clear session***");
                    // Logs out first, then closes this dialog; dismiss cancels the timer again
                    // even though it has already finished.
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).logout(MessageType.TOPIC_LOGIN);
                    IdleTimeoutAlertDialog.this.dismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick receives the milliseconds still left; for example, 59000 shows
                    // "00:59".
                    showRemainingTime(millisUntilFinished);
                }
            };
        }
        // Cancelling first clears pending ticks, so a repeated show restarts from the full length
        // instead of adding a second tick chain.
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    /***
     * Cancel the countdown
     *
     */
    private void cancelCountdown() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Dismiss the dialog and cancel the countdown
     */
    @Override
    public void dismiss() {
        // Cancel first, so the countdown cannot log the user out after the dialog is gone.
        cancelCountdown();
        super.dismiss();
    }

    /**
     * Get the layout of the dialog
     *
     * @return resource ID for dialog layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_idlealert_layout;
    }

    /**
     * Handle the Click events
     *
     * @param view - button clicked to be handled
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Close dismisses without telling the listener; only confirm calls onAfterDismiss.
        if (view.getId() == R.id.imgClose) {
            dismiss();
        } else if (view.getId() == R.id.txtConfirm) {
            if (mvListener != null) {
                mvListener.onAfterDismiss(mvDialogType, countdownEnabled);
            }
            dismiss();
        }
    }

    /**
     * Display logic in this Dialog
     *
     * @param timeLeft The Remaining Time
     */
    public void show(int timeLeft) {
        // These texts are re-localized on each show, so they follow the current language.
        attentionTipView.changeLanguage();
        tipView.changeLanguage();
        confirmView.changeLanguage();
        // A zero or negative timeLeft marks the countdown as disabled. CountDownTimer then calls
        // onFinish as soon as it starts, so the user is logged out and the dialog closes right
        // after showing.
        countdownEnabled = timeLeft > 0;
        show();
        startCountdown(timeLeft);
    }
}

/*
 * Shows a success message with an image in a dialog 60% of the screen wide and closes it after a
 * two-second countdown. show(label) sets the text, restarts the timer and then shows the window.
 * Every dismiss, whether from the timer or elsewhere, cancels the countdown and then calls the
 * listener registered through setDismissListener, using the type stored with it.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Otp setting success dialog, dismissed automatically after a timeout
 */
public class OtpSettingSuccessDialog extends BaseDialog {
    private Context context;
    private ttlTextView labelView;
    private CountDownTimer countDownTimer = null;
    /**
     * The countdown lasts 2000 ms; the 1000 ms ticks do nothing.
     */
    private long timeoutMillis = 2000L;
    private long tickIntervalMillis = 1000L;

    public void show(String label) {
        labelView.setText(label);
        startTimer();
        super.show();
    }
    @Override
    public void show() {
        // The no-argument show shows the dialog with an empty label.
        show("");
    }

    public OtpSettingSuccessDialog(Context context){
        super(context,(int) (Utils.getScreenWidth(context) * 0.6),ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context=context;
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        ttlImageView successImg = (ttlImageView)findViewById(R.id.imgOtpSuccess);
        successImg.setDrawableRscID("otp_succeed");
        labelView = (ttlTextView)findViewById(R.id.txtOtpSuccessLabel);
        labelView.setTextColorRscID("sys_font_color");
        dialogLayout.setBackgroundColorRscID("sys_section_bg_color");
        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_otp_success_layout;
    }

    /**
     * start a timer that dismisses the dialog when it finishes
     */
    private void startTimer(){
        // The timer is created once and reused; cancel and then start restarts the full two
        // seconds whenever show is called again.
        if(null==countDownTimer) {
            countDownTimer = new CountDownTimer(timeoutMillis, tickIntervalMillis) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling first stops a running countdown from calling dismiss a second time.
        if(null!=countDownTimer)
            countDownTimer.cancel();
        super.dismiss();
        // The listener is notified after the window is gone, with an empty payload and the type
        // given to setDismissListener.
        if(null!= mvListener)
            mvListener.onAfterDismiss(mvDialogType,"");
    }

    public void setDismissListener(IDialogDismissListener listener, DialogType dialogType){
        mvListener = listener;
        mvDialogType = dialogType;
    }
}

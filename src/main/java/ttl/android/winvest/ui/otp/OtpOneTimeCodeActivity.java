/*
 * Shows a time-based one-time code built from a seed and keeps it current with a countdown label
 * and a progress bar. initData reads the period length from company properties and the seed key
 * and salt from the launch argument. It asks OTPController for the seed and generates the first
 * code for the start of the current period. calcGenerationTime returns that start time and also
 * sets remainingSeconds, which startCountDown uses to size its timer. When a timer finishes, a new
 * code is generated and a new timer is built from the freshly computed remaining time, until
 * finish or onDestroy cancel and clear it.
 */
package ttl.android.winvest.ui.otp;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.otp.OtpGenerator;

import java.util.Calendar;
import java.util.TimeZone;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.model.enums.LoginPageStyle;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;

public class OtpOneTimeCodeActivity extends AbsLoginBaseActivity {
    private ttlTextView oneTimeCodeText;
    private ProgressBar invalidProgressBar;
    private ttlTextView invalidTimeText;
    private ttlImageView refreshImage;
    private ttlTextView getNewOtpText;
    private ttlTextView closeButton;


    /**
     * Stays null unless initData runs with a launch argument; onFinish relies on it having been
     * created.
     */
    private OtpGenerator otpGenerator = null;
    private String seedKey, seedSalt;
    /**
     * Length of one validity period in seconds. It is the progress bar's maximum and the divisor
     * in calcGenerationTime, so it must be positive; zero would throw an ArithmeticException
     * there.
     */
    private int invalidTimeSeconds = 0;

    private CountDownTimer countDownTimer;
    // The remaining seconds in the validation period
    private long remainingSeconds = 0;

    private OTPController otpController;

    public OtpOneTimeCodeActivity() {
        super(true);
        otpController = new OTPController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_otp_onetime_code;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (null != mvHeaderControl) {
            mvHeaderControl.setTitle(getLabelString("otp_code_title"));
        }
        oneTimeCodeText = (ttlTextView) findViewById(R.id.txtOneTimeCode);
        invalidProgressBar = (ProgressBar) findViewById(R.id.progreeInvaild);
        // mutate() gives this bar its own drawable state, so the color filters below do not tint
        // other views that share the same progress drawable.
        Drawable progressBg = invalidProgressBar.getProgressDrawable().mutate();
        LayerDrawable layerList = ((LayerDrawable) progressBg);
        layerList.findDrawableByLayerId(android.R.id.background).
                setColorFilter(SkinEngineManager.getInstance().getColorByRscId("progressbar_background_color"), PorterDuff.Mode.SRC_IN);
        layerList.findDrawableByLayerId(android.R.id.progress).
                setColorFilter(SkinEngineManager.getInstance().getColorByRscId("progressbar_progress_color"), PorterDuff.Mode.SRC_IN);
        invalidTimeText = (ttlTextView) findViewById(R.id.txtInvaildTime);
        refreshImage = (ttlImageView) findViewById(R.id.imgRefresh);
        getNewOtpText = (ttlTextView) findViewById(R.id.txtGetNewOtp);
        closeButton = (ttlTextView) findViewById(R.id.txtBtnDown);
        closeButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        closeButton.setTextColorRscID("sys_comment_btn_font_color");

        applyTheme();
    }

    private void applyTheme() {
        refreshImage.setDrawableRscID("quote_icon_refresh");
        getNewOtpText.setTextColorRscID("remind_to_open_text_color");

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout totpCode = (ttlLinearLayout) findViewById(R.id.layoutOneTimeCode);
        totpCode.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView totpLabel = (ttlTextView) findViewById(R.id.txtOtpCodeLabel);
        totpLabel.setTextColorRscID("sys_font_color");

        oneTimeCodeText.setTextColorRscID("sys_font_color");
        invalidTimeText.setTextColorRscID("sys_font_sub_color");

        // Change the font style for MAS
        if (mvSupportLoginPageStyle == LoginPageStyle.MAS) {
            totpLabel.setTypeface(totpLabel.getTypeface(), Typeface.BOLD);
            oneTimeCodeText.setTypeface(totpLabel.getTypeface(), Typeface.BOLD);

            totpLabel.setGravity(Gravity.LEFT);
            invalidTimeText.setGravity(Gravity.LEFT);
        }

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        if (null != mvArgumentValue) {
            invalidTimeSeconds = (Integer) mvAppInstance.getCompanyProperty("OTPInvalidTime" + "SeedInvalidTime");
            seedKey = (String) mvArgumentValue.getArgumentValue();
            seedSalt = (String) mvArgumentValue.getArgumentValue2();

            String seed = otpController.getOtpSeed(seedKey, seedSalt);

            otpGenerator = new OtpGenerator(seed);

            invalidProgressBar.setMax(invalidTimeSeconds);
            invalidProgressBar.setProgress(0);
            // calcGenerationTime must run before startCountDown, because it sets remainingSeconds,
            // which sizes the first timer.
            String code = otpGenerator.generateOTP(calcGenerationTime());
            oneTimeCodeText.setText(code);
            startCountDown();
        }
    }

    private void startCountDown() {
        if (null == countDownTimer) {
            // A timer is built only when none exists, and its length is remainingSeconds as last
            // set by calcGenerationTime. For example, 15 seconds left gives a 15000 ms timer
            // ticking every 1000 ms.
            countDownTimer = new CountDownTimer(1000 * remainingSeconds, 1000) {

                @Override
                public void onTick(long l) {
                    // called every second
                    int seconds = (int) (l / 1000);
                    // The tick value is truncated to whole seconds, so 14999 ms shows as 14.
                    updateCountdownLabel(seconds);
                }

                @Override
                public void onFinish() {
                    // update code and restart
                    updateCountdownLabel(invalidTimeSeconds);
                    // Generating the code first also refreshes remainingSeconds. The timer is then
                    // cleared so startCountDown builds a new one of that length instead of
                    // restarting the old one.
                    oneTimeCodeText.setText(otpGenerator.generateOTP(calcGenerationTime()));
                    countDownTimer = null;
                    startCountDown();
                }
            };
        }
        // When a timer already exists, this restarts it with the length it was built with, not
        // with the current remainingSeconds.
        countDownTimer.cancel();// first stop existing countdown
        countDownTimer.start();// restart
    }

    private void updateCountdownLabel(int remainingSeconds) {
        invalidTimeText.setText(String.format(getLabelString("template_otp_invalid_time"), remainingSeconds));
        // The bar counts elapsed time: with a 30 second period and 12 seconds left, it shows 18 of
        // 30.
        invalidProgressBar.setProgress(invalidTimeSeconds - remainingSeconds);
    }

    @Override
    public void setListener() {
        super.setListener();
        closeButton.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        getNewOtpText.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtBtnDown) {
            finish();
        } else if (v.getId() == R.id.imgRefresh || v.getId() == R.id.txtGetNewOtp) {
            // only play a rotation animation; the code itself is renewed when the countdown finishes
            RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator());
            refreshImage.startAnimation(animation);
        }
    }

    // remaining time: 60 - current second
    private long calcGenerationTime() {
        int currentSec = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.SECOND);
        // seconds left in the current validity period, a full period when it divides evenly;
        // the generation time is shifted back to the start of the current period
        int elapsed = (60 - currentSec) % invalidTimeSeconds;
        // Worked case with a 30 second period: at second 45, (60 - 45) % 30 = 15 seconds remain,
        // and the returned time is 15000 ms earlier, at second 30. At second 0 the remainder is 0,
        // so a full 30 seconds is used and the current time is returned unchanged.
        remainingSeconds = elapsed;
        if (elapsed == 0) {
            remainingSeconds = invalidTimeSeconds;
        }
        return System.currentTimeMillis() - (currentSec % invalidTimeSeconds) * 1000L;
    }

    @Override
    public void finish() {
        // Cancelling here as well as in onDestroy stops onFinish from producing a new code and
        // timer while the screen closes. Clearing the field lets the later null check skip it.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        this.countDownTimer = null;

        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        this.countDownTimer = null;
        super.onDestroy();
    }
}

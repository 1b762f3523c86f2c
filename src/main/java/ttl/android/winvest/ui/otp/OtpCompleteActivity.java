/*
 * Shows the completion screen for SMS two-factor set-up, with a success picture and status texts
 * in skin colours; its single button closes the screen.
 */
package ttl.android.winvest.ui.otp;

import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class OtpCompleteActivity extends BaseNewActivity {
    private ttlTextView completeButton;

    public OtpCompleteActivity() {
        super(true);
    }

    private void applyTheme() {
        ttlLinearLayout logoutLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        logoutLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlImageView view = (ttlImageView) findViewById(R.id.imgStatus);
        view.setDrawableRscID("pic_succeed");
        ((ttlTextView) findViewById(R.id.txtStatusDesc)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtStatusTips)).setTextColorRscID("sys_font_color");
        completeButton.setTextColorRscID("sys_comment_btn_font_color");
        completeButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        logoutLayout.changeLanguage();
        logoutLayout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // The header may be absent, and the title is set only when it exists.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("otp_sms_2fa_title"));
        }
        completeButton = (ttlTextView) findViewById(R.id.btnComplete);

        // Runs after completeButton is assigned, because applyTheme styles that button.
        applyTheme();
    }

    @Override
    public int layout() {
        return R.layout.activity_otp_complete;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // The complete button only finishes this activity; it opens no other screen.
        if (v.getId() == R.id.btnComplete) {
            finish();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        completeButton.setOnClickListener(this);
    }

}

/*
 * Shows an explanatory screen for OTP setup, with a back icon, a security image, text and a set-up
 * button. findViewById binds the back icon and button and then applies skin colours and drawables.
 * setListener routes both clicks to onClickEvent, where the back icon closes the screen.
 */
package ttl.android.winvest.ui.otp;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class SetUpOtpFirstExplain extends BaseNewActivity {
    private ttlImageView backImage;
    private ttlTextView setUpButton;

    public SetUpOtpFirstExplain() {
        // Passes false to the base constructor, whereas the setup screens' base passes true.
        super(false);
    }

    @Override
    public int layout() {
        // The status bar is coloured to match the section background that applyTheme gives the
        // root layout.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        return R.layout.wv_activity_setup_otp_explain;
    }

    /**
     * Needs backImage and setUpButton assigned first, which findViewById does before calling it.
     * The closing calls on the root layout push the theme and language to its children.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        backImage.setDrawableRscID("icon_black_back");
        ((ttlImageView) findViewById(R.id.imgSecurity)).setDrawableRscID("otp_security");
        ((ttlTextView)findViewById(R.id.txtSetupOtpLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtSetupOtpTips)).setTextColorRscID("sys_font_sub_color");
        setUpButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        setUpButton.setTextColorRscID("sys_comment_btn_font_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        backImage = (ttlImageView) findViewById(R.id.imgBack);
        setUpButton = (ttlTextView) findViewById(R.id.btnSetUp);
        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
        backImage.setOnClickListener(this);
        setUpButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnSetUp:
                break;
        }
    }

}

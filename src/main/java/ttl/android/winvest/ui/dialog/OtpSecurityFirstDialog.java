/*
 * Shows an introduction dialog offering to skip or set up one-time-password security. It is 80% of
 * the screen wide. The configured dialog style chooses both the layout and the button and
 * background theming. Either button passes the response status given at construction to the
 * dismiss listener, under a different dialog type, and then closes the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * First-use otp security introduction dialog
 */
public class OtpSecurityFirstDialog extends BaseDialog{

    private ttlTextView skipButton,goAheadButton;
    /**
     * The default is replaced by whatever status the constructor receives, so the listener always
     * gets the caller's value.
     */
    private ResponseStatus responseStatus = ResponseStatus.Warning;

    public OtpSecurityFirstDialog(Context context, ResponseStatus status) {
        // Width is 80% of the screen width; height wraps the content.
        super(context, (int)(Utils.getScreenWidth(context)*0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.responseStatus = status;
        initViews();
        setDividerLineView(false);
    }

    private void initViews(){
        skipButton = (ttlTextView) findViewById(R.id.txtBtnSkipOtp);
        goAheadButton = (ttlTextView) findViewById(R.id.txtBtnGoAhead);
        initTheme();
        skipButton.setOnClickListener(this);
        goAheadButton.setOnClickListener(this);
    }

    private void initTheme(){
        // The style is read again here and in getLayoutId, so both resolve from the same
        // configuration.
        String dialogStyle=WinvestConfig.getInstance().getSysDialogStyle();
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        ttlTextView securityDeviceTxt = (ttlTextView) findViewById(R.id.txtSecurityDevice);
        securityDeviceTxt.setTextColorRscID("sys_font_color");

        ttlTextView firstUseTipsTxt = (ttlTextView) findViewById(R.id.txtFirstUseTips);
        firstUseTipsTxt.setTextColorRscID("sys_font_sub_color");

        ttlTextView divide1 = (ttlTextView) findViewById(R.id.divider1);
        divide1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divide2 = (ttlTextView) findViewById(R.id.divider2);
        divide2.setBackgroundColorRscID("sys_separate_bg_color");

        // Style "2" uses rounded themed buttons and a background with a 24dp corner radius; any
        // other value uses default button backgrounds and a flat section colour.
        if("2".equals(dialogStyle)){
            skipButton.setTextColorRscID("sys_value_button_text_font_color");
            skipButton.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
            goAheadButton.setBackgroundDrawableResID("bg_btn_radius_theme");
            goAheadButton.setTextColorRscID("sys_comment_btn_font_color");
            layoutDialog.setBackground(BtnClickStateChange.setLayoutRadius(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),Utils.dip2px(mContext,24)));
        }else{
            skipButton.setBackgroundDrawableResID("bg_btn_default_theme");
            skipButton.setTextColorRscID("sys_font_sub_color");
            goAheadButton.setBackgroundDrawableResID("bg_btn_default_theme");
            goAheadButton.setTextColorRscID("sys_font_light_color");
            layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        }

        // Applies the theme and language after the resource IDs above are set.
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        String dialogStyle=WinvestConfig.getInstance().getSysDialogStyle();
        // The layout is chosen from the style, so the view IDs found later must exist in both
        // layouts.
        if("2".equals(dialogStyle))
            return R.layout.wv_dialog_otp_security_first2;
        else
            return R.layout.wv_dialog_otp_security_first;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Each button notifies the listener before dismissing. Skip maps to the exit-skip dialog
        // type and go-ahead maps to the setup dialog type.
        if(v.getId()==R.id.txtBtnSkipOtp) {
            IDialogDismissListener listener = mvListener;
            if(listener!=null)
                listener.onAfterDismiss(DialogType.OTP_CODE_EXIT_SKIP_DIALOG, responseStatus);
            dismiss();
        }else if(v.getId()==R.id.txtBtnGoAhead){
            IDialogDismissListener listener = mvListener;
            if(listener!=null)
                listener.onAfterDismiss(DialogType.OTP_SET_UP_DIALOG, responseStatus);
            dismiss();
        }
    }
}

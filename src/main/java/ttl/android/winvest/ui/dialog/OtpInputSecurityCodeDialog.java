/*
 * Shows a one-time-password entry dialog whose submit button is enabled only once the digit view
 * reports a finished, valid entry. The constructor reads the configured dialog style, then finds
 * the views, themes them and wires their listeners. Style "2" sizes the digit cells from the
 * screen width, uses rounded drawables, hides the close icon and reports a cancel as an empty
 * result. Submit passes the inherited ticket to the dismiss listener and leaves the dialog open.
 * Close passes an empty string and dismisses it.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlVerifyCodeInputView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

/**
 * Otp security code input dialog
 */

public class OtpInputSecurityCodeDialog extends AbsOtpCodeDialog{
    private ttlVerifyCodeInputView otpInputView;
    private ttlButtonMaskView submitButton;
    private ttlImageView closeButton;
    /**
     * Replaced in the constructor by the configured style; initTheme compares it with "2", and any
     * other value takes the plain branch.
     */
    private String dialogStyle="1";


    public OtpInputSecurityCodeDialog(Context context, String title, String message) {
        super(context, title, message);
        // Must be read before initViews, because initTheme branches on this value.
        dialogStyle= WinvestConfig.getInstance().getSysDialogStyle();
        initViews();
    }

    /**
     * Views are themed before the click listeners are attached; submit starts disabled so nothing
     * can be sent before a complete code is typed.
     */
    private void initViews() {
        otpInputView = (ttlVerifyCodeInputView) findViewById(R.id.verCodeInputView);
        submitButton = (ttlButtonMaskView) findViewById(R.id.btnSubmit);
        closeButton = (ttlImageView) findViewById(R.id.imgClose);
        initTheme();
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        // The inherited flag switches between masked and visible digits; the masked variant gets a
        // small top padding per cell, the plain one none.
        if (mvInputPswTypeEanble) {
            otpInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            otpInputView.setItemTopPadding((int) mContext.getResources().getDimension(R.dimen.dp4));
        } else {
            otpInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            otpInputView.setItemTopPadding(0);
        }
        // Each time input finishes, the success flag directly decides whether submit is usable, so
        // an incomplete or rejected entry disables it again.
        otpInputView.setInputFinishListener(new ttlVerifyCodeInputView.InputFinishListener() {
            @Override
            public void onInputFinish(String input, boolean success) {
                submitButton.setEnabled(success);
            }
        });

        //自动弹出软键盘
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The 200 ms delay lets the dialog window finish showing before focus is requested
                // and the soft keyboard opened.
                otpInputView.postDelayed(new Runnable() {
                    public void run() {
                        if (otpInputView != null) {
                            otpInputView.setFocusable(true);
                            otpInputView.setFocusableInTouchMode(true);
                            otpInputView.requestFocus();
                            Utils.showSoftInput(getContext(), otpInputView);
                        }
                    }
                }, 200);
            }
        });
    }

    private void initTheme() {
        otpInputView.setTextColorRscID("sys_font_color");
        submitButton.setText(LanguageManager.getInstance().getLabel("label_ok"));

        ttlLinearLayout mvLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        closeButton.setDrawableRscID("icon_close");
        ttlTextView enterOtpTipsTxt = (ttlTextView) findViewById(R.id.txtEnterOtpTips);
        enterOtpTipsTxt.setTextColorRscID("sys_font_color");
        ttlTextView otpTitleTxt = (ttlTextView) findViewById(R.id.txtOtpTitle);
        otpTitleTxt.setTextColorRscID("sys_font_color");
        otpTitleTxt.getPaint().setFakeBoldText(true);
        // Shows or hides the title from a per-company boolean setting.
        boolean isOTPInputSecurityCodeDialogTitleEnable =(Boolean) WinvestConfig.getInstance().getCompanyProperty("OTPInputSecurityCodeDialogTitleEnable");
        otpTitleTxt.setVisibility(isOTPInputSecurityCodeDialogTitleEnable?View.VISIBLE: View.GONE);

        if("2".equals(dialogStyle)) {
            enterOtpTipsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.sp_16));
            closeButton.setVisibility(View.GONE);

            // Splits 80% of the screen width, less two 16dp margins, into six slots; each slot is
            // divided 9:2 between cell and spacing. Example: 1080 px wide with 16dp = 48 px gives
            // (864 - 96)/6 = 128, so cell 104 and spacing 23.
            int width = (int) (Utils.getScreenWidth(mContext) * 0.8 - mContext.getResources().getDimension(R.dimen.dp16) * 2.0F)/6;
            int itemWidth = width * 9/11;
            int spPadding = width * 2/11;
            int fixWidth = (int) mContext.getResources().getDimension(R.dimen.dp36);
            int fixSpace = (int)mContext.getResources().getDimension(R.dimen.dp8);
            // Both checks keep the smaller value: fixed 36dp and 8dp sizes apply unless the
            // screen-derived ones are smaller. With 36dp = 108 px and 8dp = 24 px, the example
            // above keeps 104 and 23.
            if (fixWidth > itemWidth) {
                otpInputView.setItemRectHeight(itemWidth);
                otpInputView.setItemRectWidth(itemWidth);
            } else {
                otpInputView.setItemRectHeight(fixWidth);
                otpInputView.setItemRectWidth(fixWidth);
            }
            if (fixSpace > spPadding) {
                otpInputView.setItemSpacePadding(spPadding);
            } else {
                otpInputView.setItemSpacePadding(fixSpace);
            }

            otpInputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_24));
            GradientDrawable selectedDrawable = new GradientDrawable();
            int selectedUnitColor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_otp_security_color");
            selectedDrawable.setColor(selectedUnitColor);
            float radius = getContext().getResources().getDimension(R.dimen.dp8);
            selectedDrawable.setCornerRadius(radius);
            otpInputView.setSelectedDrawable(selectedDrawable);

            GradientDrawable strokeDrawable = new GradientDrawable();
            int strokeUnitColor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_otp_security_color");
            strokeDrawable.setColor(strokeUnitColor);
            strokeDrawable.setCornerRadius(radius);
            otpInputView.setStrokeDrawable(strokeDrawable);
            otpInputView.setTypefaceStyle("Bold");

            submitButton.setTextSize(getContext().getResources().getDimension(R.dimen.sp_16));
            submitButton.setTypefaceStyle("Medium");
            submitButton.setTextPadding(0,(int)getContext().getResources().getDimension(R.dimen.dp12),0,(int)getContext().getResources().getDimension(R.dimen.dp12));

            // This cancel handler exists only in style "2". It hides the keyboard and reports an
            // empty result, the same as the close icon.
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Utils.hideSoftInput(getContext(), otpInputView);
                    if (mvListener != null) {
                        mvListener.onAfterDismiss(DialogType.OTP_INPUT_DIALOG,"");
                    }
                }
            });

            mvLayout.setBackground(BtnClickStateChange.setLayoutRadius(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),Utils.dip2px(mContext,24)));
        }else {
            mvLayout.setBackgroundColorRscID("sys_section_bg_color");
        }

        mvLayout.onThemeChanged();
        mvLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_otp_input_code;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Submit does not dismiss the dialog itself; the listener receives the inherited ticket
        // and decides what happens next.
        if(v.getId()==R.id.btnSubmit){
            Utils.hideSoftInput(getContext(), otpInputView);
            IDialogDismissListener listener = mvListener;
            if(listener!=null)
                listener.onAfterDismiss(DialogType.OTP_INPUT_DIALOG,mvOtpTicket);
        }else if(v.getId()==R.id.imgClose){
            Utils.hideSoftInput(getContext(), otpInputView);
            IDialogDismissListener listener = mvListener;
            if(listener!=null)
                listener.onAfterDismiss(DialogType.OTP_INPUT_DIALOG,"");
            dismiss();
        }
    }

    @Override
    public void setConfirmButtonEnable(boolean enable) {
        submitButton.setEnabled(enable);
    }

    @Override
    public void setInputText(String input) {
        otpInputView.setText(input);
    }

    @Override
    public void clear() {
        otpInputView.setText("");
    }

    @Override
    public String getInputText() {
        // Returns the entered digits trimmed, so surrounding whitespace never reaches the caller.
        return Utils.trim(otpInputView.getText());
    }
}

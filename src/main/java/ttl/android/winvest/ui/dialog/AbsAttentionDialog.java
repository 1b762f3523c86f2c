/*
 * Builds the attention (notice) dialog: a rounded, skin-coloured panel with a title, content text,
 * a top image, a confirm button, a "later" button and a close icon. The constructor stores the
 * dialog type, then looks up the views, styles them from skin colour resource ids and registers
 * this dialog as their click listener. Callers then fill in the text and visibility through the
 * setters. A click on confirm reports the dialog type and the stored FunctionInfo to the inherited
 * listener. A click on close or later notifies the skip listener instead, and every one of the
 * three buttons dismisses the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnSkipListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class AbsAttentionDialog extends BaseDialog {//注意事项弹出框

    protected ttlImageView mvImgClose;
    protected ttlTextView mvTxtConfirm;
    protected ttlTextView mvTxtTitle;
    protected ttlTextView mvTxtContent;
    protected ttlImageView mvImgTip;
    protected ttlTextView mvTxtLater;

    /**
     * Stays null unless setFunctionInfo is called; it is passed unchanged to the listener when
     * confirm is clicked.
     */
    protected FunctionInfo mvFunctionInfo = null;
    /**
     * Notified by both the close icon and the later button, never by confirm.
     */
    private OnSkipListener skipListener;

    public AbsAttentionDialog(Context context, DialogType type) {
        // The width is 80% of the screen width. For example, a 1080 px screen gives (int) 864.0 =
        // 864 px. The height wraps its content.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must be assigned before bindViews, because bindViews reads it to decide whether the
        // close icon is shown.
        this.mvDialogType = type;
        bindViews();
    }

    private void bindViews() {
        mvImgClose = (ttlImageView) findViewById(R.id.imgClose);
        mvTxtConfirm = (ttlTextView) findViewById(R.id.txtConfirm);

        mvTxtTitle = (ttlTextView) findViewById(R.id.txtAttentionTip);
        mvTxtContent = (ttlTextView) findViewById(R.id.txtTip);
        mvImgTip = (ttlImageView) findViewById(R.id.imgTip);
        mvTxtLater = (ttlTextView) findViewById(R.id.txtLater);

        initTheme();

        // The close icon is visible only for BIOMETRIC_ATTENTION; setImgCloseEnable can change
        // this later.
        mvImgClose.setVisibility(mvDialogType == DialogType.BIOMETRIC_ATTENTION ? View.VISIBLE : View.GONE);
    }

    private void initTheme() {
        ttlLinearLayout mvLayoutDialog = findViewById(R.id.layoutDialog);
        // The background is built in code so its fill takes the skin's section colour, with 10 dp
        // rounded corners converted to pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setCornerRadius(Utils.dip2px(getContext(), 10));
        mvLayoutDialog.setBackground(drawable);
        mvImgClose.setDrawableRscID("icon_close");
        // The close icon and the later button share a click-state background built from the
        // section and separator skin colours.
        mvImgClose.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        mvImgClose.setContentDescLabelID("talkback_close_button");
        mvTxtConfirm.setBackgroundDrawableResID("bg_btn_radius2_theme");
        mvTxtConfirm.setTextColorRscID("sys_comment_btn_font_color");
        mvTxtTitle.setTextColorRscID("sys_font_color");
        mvTxtContent.setTextColorRscID("sys_label_text_font_color");

        mvImgTip.setDrawableRscID("popup_icon_notice");
        mvImgTip.setContentDescLabelID("label_VoiceOver_forgot_itoken_img");
        mvTxtLater.setTextColorRscID("sys_font_color");
        mvTxtLater.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        // Runs after all resource ids are set, so the children pick up the current theme and
        // language labels.
        mvLayoutDialog.onThemeChanged();
        mvLayoutDialog.changeLanguage();
        // These three views are exactly the ids that onClickEvent branches on.
        mvImgClose.setOnClickListener(this);
        mvTxtConfirm.setOnClickListener(this);
        mvTxtLater.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_otp_attention;
    }

    @Override
    public void onClickEvent(View v) {
        // The base handling runs first, then the branch for the clicked id.
        super.onClickEvent(v);
        // Close and later behave the same way: notify the skip listener if one is set, then
        // dismiss.
        if (v.getId() == R.id.imgClose) {
            if (skipListener != null) {
                skipListener.onSkipClick();
            }
            dismiss();
        } else if (v.getId() == R.id.txtConfirm) {
            if (mvListener != null) {
                mvListener.onAfterDismiss(this.mvDialogType, mvFunctionInfo);
            }
            dismiss();
        } else if (v.getId() == R.id.txtLater) {
            if (skipListener != null) {
                skipListener.onSkipClick();
            }
            dismiss();
        }
    }

    /**
     * 设置标题
     *
     * @param msg
     */
    public void setMessageTitle(String msg) {
        // Null hides the title. A later non-null call sets the text but does not make the title
        // visible again.
        if (msg == null)
            mvTxtTitle.setVisibility(View.GONE);
        else
            mvTxtTitle.setText(msg);
    }

    /**
     * 显示消息内容
     *
     * @param message
     */
    public void setMessageContent(String message) {
        // Same rule as the title: null hides the view, and non-null text does not restore its
        // visibility.
        if (message == null) {
            mvTxtContent.setVisibility(View.GONE);
        } else {
            mvTxtContent.setText(message);
        }
    }

    /**
     * 显示html消息内容
     *
     * @param message
     */
    public void setMessageHtmlContent(Spanned message) {
        // A Spanned keeps its styling spans when set, unlike the plain String overload above.
        if (message == null) {
            mvTxtContent.setVisibility(View.GONE);
        } else {
            mvTxtContent.setText(message);
        }
    }

    public void setTxtConfirmEnable(boolean enable) {
        // False removes the button from the layout (GONE) instead of disabling it.
        mvTxtConfirm.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    //设置顶部图片
    public void setImageTip(Drawable drawable) {
        this.mvImgTip.setImageDrawable(drawable);
    }

    //设置图片语音标签
    public void setImageTipVoice(String voiceLable) {
        // Made focusable so accessibility services can land on the image and read its label.
        this.mvImgTip.setFocusable(true);
        this.mvImgTip.setContentDescLabelID(voiceLable);
    }

    /**
     * 设置右上角关闭按钮是否可操作
     *
     * @param enable true:可操作
     *               false:不可操作
     */
    public void setImgCloseEnable(boolean enable) {
        // This overrides the type-based visibility chosen in bindViews.
        this.mvImgClose.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setImgTip(boolean show) {
        this.mvImgTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setButtonText(String text) {
        mvTxtConfirm.setText(text);
    }

    public void setSkipListener(OnSkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setFunctionInfo(FunctionInfo functionInfo) {
        this.mvFunctionInfo = functionInfo;
    }

    public void setTxtLaterEnable(boolean enable){
        // False removes the later button from the layout rather than disabling it.
        mvTxtLater.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}

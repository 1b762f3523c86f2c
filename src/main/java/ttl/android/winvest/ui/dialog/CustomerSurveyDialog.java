/*
 * Survey prompt dialog, 80% of the screen wide and as tall as its content, with Yes, No and a
 * close icon. The constructor stores the dialog type, then looks up the views and themes them;
 * initTheme builds a rounded background, sets skin colors and images, and registers this dialog as
 * click listener for the three buttons. Each of those three taps only dismisses the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CustomerSurveyDialog extends BaseDialog
{

    private ttlTextView yesButton, noButton;

    private ttlImageView closeImageView;

    private ttlCheckBox showAgainCheckBox;

    public CustomerSurveyDialog(Context context, DialogType dialogType)
    {
        // Width is 80% of the screen width, truncated to whole pixels; height wraps the content.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), LayoutParams.WRAP_CONTENT);
        // The dialog type is stored before initViews so it is set before any view work starts.
        this.mvDialogType = dialogType;

        initViews();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.wv_dialog_customer_survery;
    }

    /**
     * Yes, No and close all end in the same plain dismiss; no answer is passed back from here.
     */
    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);

        int mvId = view.getId();

        if (mvId == R.id.txtYes)
        {

            dismiss();
        }
        else if (mvId == R.id.txtNo)
        {

            dismiss();
        }
        else if (mvId == R.id.imgClose)
        {

            dismiss();
        }
    }

    private void initViews()
    {
        this.closeImageView = (ttlImageView) findViewById(R.id.imgClose);
        this.yesButton = (ttlTextView) findViewById(R.id.txtYes);
        this.noButton = (ttlTextView) findViewById(R.id.txtNo);
        this.showAgainCheckBox = (ttlCheckBox) findViewById(R.id.chbShowAgain);
        initTheme();
    }

    private void initTheme()
    {
        // 设置背景
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        // A rounded background with a 10 dp corner radius, converted to pixels, filled with the
        // section background color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        gradientDrawable.setCornerRadius(Utils.dip2px(getContext(), 10.0F));
        dialogLayout.setBackground(gradientDrawable);

        // 关闭icon图片
        closeImageView.setDrawableRscID("icon_close");
        // The close icon gets a background that switches between the section and separator colors
        // by press state.
        closeImageView.setBackground(
                BtnClickStateChange.btnClickColor(
                        SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        closeImageView.setContentDescLabelID("talkback_close_button");

        // 评价标题
        ((ttlTextView) findViewById(R.id.txtRatedTip)).setTextColorRscID("sys_font_color");

        ((ttlTextView) findViewById(R.id.txtRatedContent)).setTextColorRscID("sys_font_color");

        // yesButton
        yesButton.setBackgroundDrawableResID("bg_btn_radius2_theme");
        yesButton.setTextColorRscID("sys_comment_btn_font_color");

        // noButton
        noButton.setTextColorRscID("sys_font_color");
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(Utils.dip2px(getContext(), 20.0F));
            gd.setStroke(Utils.dip2px(getContext(), 1.0F),
                    SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            noButton.setBackgroundDrawableResID("bg_btn_back_theme");
        }

        // 不再提示 Checkbox
        {
            // Sets 60 by 60 pixel bounds on the drawable returned for bg_radio_select.
            SkinEngineManager.getInstance().getDrawable("bg_radio_select").setBounds(0, 0, 60, 60);
            showAgainCheckBox.setDrawableRscID("btn_agree_backgroud");
        }

        // The show-again checkbox gets no click listener here; only the three buttons report to
        // onClickEvent.
        closeImageView.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // Runs after every resource ID above has been set, then refreshes the layout's theme and
        // language.
        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();
    }
}

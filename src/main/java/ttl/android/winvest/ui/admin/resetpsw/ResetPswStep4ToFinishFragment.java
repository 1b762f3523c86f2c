/*
 * Shows the success screen at the end of a password reset. findViewById styles the views through
 * applySkin, then initData fills the status text from a String argument, and Done finishes the
 * hosting activity.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class ResetPswStep4ToFinishFragment extends BaseLazyInitFragment {
    private ttlImageView statusImage;
    private ttlTextView statusText;
    private ttlTextView doneButton;
    private String argumentText;

    @Override
    public void initData() {
        super.initData();
        // A missing or non-String argument leaves argumentText as it was, null at first, and the
        // literal "null" is then formatted into the text.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof String) {
            this.argumentText = (String) mvArgumentValue.getArgumentValue();
        }
        statusText.setText(String.format(getLabelString("label_reset_pw_acc_new_pw_successfully"),
            this.argumentText == null ? "null" : this.argumentText));
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_reset_psw_step4;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        statusImage = (ttlImageView) findViewById(R.id.iv_state);
        statusText = (ttlTextView) findViewById(R.id.txtStatus);
        doneButton = (ttlTextView) findViewById(R.id.btnDone);
        applySkin();
    }

    private void applySkin() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        statusImage.setDrawableRscID("pic_success");
        statusText.setTextColorRscID("sys_font_color");
        // The text is blanked here and filled in later by initData.
        statusText.setText("");
        // Fill and stroke use the same colour resource, so the border blends into the fill.
        GradientDrawable gradientDrawable = createRoundedBackground("sys_comment_btn_bg_color", "sys_comment_btn_bg_color");
        doneButton.setBackground(gradientDrawable);
        doneButton.setTextColorRscID("sys_comment_btn_font_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * 创建圆角背景 GradientDrawable
     *
     * @param fillColorRscID   填充颜色的资源 ID
     * @param strokeColorRscID 边框颜色的资源 ID
     * @return 圆角背景 GradientDrawable
     */
    private GradientDrawable createRoundedBackground(String fillColorRscID, String strokeColorRscID) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int fillColor = SkinEngineManager.getInstance().getColorByRscId(fillColorRscID);
        gradientDrawable.setColor(fillColor);
        // A 105dp radius is more than half the height of any button under 210dp tall, which gives
        // it fully rounded ends.
        float cornerRadius = Utils.dip2px(getViewContext(), 105.0F);
        gradientDrawable.setCornerRadius(cornerRadius);
        int strokeColor = SkinEngineManager.getInstance().getColorByRscId(strokeColorRscID);
        float strokeWidth = Utils.dip2px(getViewContext(), 1.0F);
        // The stroke width is cut to whole pixels, so 1dp at a density of 2.75 becomes 2px.
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        return gradientDrawable;
    }

    @Override
    public void setListener() {
        super.setListener();
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnDone) {
            // Done ends the reset flow by finishing the whole hosting activity, not just this
            // fragment.
            getActivity().finish();
        }
    }


}

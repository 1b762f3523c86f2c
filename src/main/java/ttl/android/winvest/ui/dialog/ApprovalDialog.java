/*
 * Collects optional remarks for an approval in a dialog 80% of the screen wide. Confirm passes the
 * trimmed remarks, tagged DialogType.APPROVAL, to the listener inherited from BaseDialog and then
 * dismisses; the close icon and cancel only dismiss.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class ApprovalDialog extends BaseDialog {
    private ttlTextView approvalNumView;
    private ttlEditText remarksInput;

    public ApprovalDialog(Context context) {
        super(context, (int) (Utils.getScreenWidth(context) * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    private void initViews() {
        approvalNumView = findViewById(R.id.txtApprovalNum);

        remarksInput = findViewById(R.id.etInputRemarks);
        remarksInput.setTextColorRscID("sys_font_color");
        remarksInput.setHint(mvLanguageManager.getLabel("label_approval_remarks"));
        // A rounded background in the separator colour, with the 5dp radius converted to pixels
        // for the current screen density.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(Utils.dip2px(getContext(), 5.0F));
        shape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        remarksInput.setBackground(shape);
        remarksInput.onThemeChanged();

        ttlTextView confirmView = (ttlTextView) findViewById(R.id.txtConfirm);
        confirmView.setTextColorRscID("sys_comment_btn_font_color");
        confirmView.setBackgroundDrawableResID("bg_btn_radius_theme");
        ttlTextView cancelView = (ttlTextView) findViewById(R.id.txtCancel);
        cancelView.setBackgroundDrawableResID("bg_btn_back_theme");
        ttlImageView imgClose = (ttlImageView) findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");

        // Theme and language are applied to the whole layout after the child views are styled.
        initTheme();

        imgClose.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void initTheme() {
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        dialogLayout.setBackgroundDrawableResID("sys_rsc_dialog_bg");
        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_approval;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.txtConfirm) {
            // Uses an empty string when the remarks view was not found, so the listener still
            // receives a value.
            String remarksTxt = remarksInput != null ? Utils.trim(remarksInput.getText()) : "";

            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.APPROVAL, remarksTxt);
            }

            this.dismiss();
        } else if (v.getId() == R.id.imgClose || v.getId() == R.id.txtCancel) {
            this.dismiss();
        }
    }

    /**
     * Skips silently if the number view is absent from the layout; otherwise sets the text as
     * given.
     */
    public void setApprovalNumText(String approvalNumTxt) {
        if (approvalNumView != null) {
            approvalNumView.setText(approvalNumTxt);
        }
    }
}

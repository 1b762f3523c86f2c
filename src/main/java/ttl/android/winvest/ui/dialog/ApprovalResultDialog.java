/*
 * Shows an approval outcome as an image, a result line and a reason line in a dialog that ignores
 * outside touches, sized at 80% of the screen width with wrapped height. The constructor binds and
 * styles the views through initViews, so setResult can fill them any time after construction.
 * Confirm reports DialogType.APPROVAL_RESULT to the registered listener before closing, while the
 * close icon only dismisses, with no callback.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class ApprovalResultDialog extends BaseDialog{

    private ttlImageView resultImage;
    private ttlTextView resultText;
    private ttlTextView seasonsText;



    public ApprovalResultDialog(Context context) {
        // The width is the screen width scaled by 0.8 and truncated to int, e.g. a 1080 px screen
        // gives an 864 px dialog.
        super(context,(int) (0.8 * Utils.getScreenWidth(context)),ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews()
    {
        resultImage = (ttlImageView)findViewById(R.id.imgResult);
        ttlImageView imgClose = (ttlImageView)findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");
        resultText = (ttlTextView) findViewById(R.id.txtApprovalResult);
        resultText.setTextColorRscID("sys_font_color");
        seasonsText = (ttlTextView)findViewById(R.id.txtSeasons);
        seasonsText.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtConfirm =(ttlTextView) findViewById(R.id.txtConfirm);
        txtConfirm.setTextColorRscID("sys_comment_btn_font_color");
        txtConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
        // initTheme runs after the children are styled, so the root layout's theme and language
        // refresh happens with those settings already in place.
        initTheme();
        imgClose.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    private void initTheme()
    {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) this.findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundDrawableResID("sys_rsc_dialog_bg");
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_approval_result;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if(view.getId()== R.id.txtConfirm)
        {
            // The listener is optional; the payload is an empty string because this dialog carries
            // no selection back.
            if (this.mvListener != null) {
                this.mvListener.onAfterDismiss(DialogType.APPROVAL_RESULT, "");
            }
            dismiss();
        }else if(view.getId()==R.id.imgClose){
            dismiss();
        }
    }
    public void setResult(Drawable imgResult,String txtApprovalResult,String txtSeasons){
        // Each view is null-checked, so a layout lacking one of these ids leaves that part unset
        // instead of throwing.
        if(this.resultImage!=null){
            this.resultImage.setImageDrawable(imgResult);
        }
        if(this.resultText!=null){
            this.resultText.setText(txtApprovalResult);
        }
        if(this.seasonsText!=null){
            this.seasonsText.setText(txtSeasons);
        }
    }
}

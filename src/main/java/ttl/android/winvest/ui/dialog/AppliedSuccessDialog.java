/*
 * Shows a short toast-like banner at the top of the screen with an icon, a title and optional
 * sub-text on a translucent rounded background. showToast fills the views and shows the banner,
 * with or without a timed auto-dismiss posted on the title view. The view button is hidden by both
 * showToast overloads; when visible, its clicks go to the dismiss listener together with the
 * configured dialog type.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

public class AppliedSuccessDialog extends Dialog implements View.OnClickListener {
    private ttlImageView iconView;
    private ttlTextView titleView;
    private ttlTextView subContentView;
    private ttlTextView viewButton;
    private IDialogDismissListener dismissListener;
    private DialogType dialogType = DialogType.ALERT_POSITIVE_DIALOG;
    /**
     * The auto-dismiss task currently posted on titleView; it is removed before each new show so
     * an earlier timer cannot close the new banner.
     */
    private Runnable pendingDismiss;

    /**
     * The sub-content and button visibility are set on every call, but the texts and the timer
     * change only when the banner is not already showing. Empty sub-content hides its line.
     * duration is in milliseconds, e.g. 2000 closes the banner two seconds after it is shown.
     */
    public void showToast(Drawable iconDrawable, String title, String subContent, long duration) {
        subContentView.setVisibility(Utils.isNullOrEmpty(subContent) ? View.GONE : View.VISIBLE);
        viewButton.setVisibility(View.GONE);

        if (!this.isShowing()) {
            iconView.setImageDrawable(iconDrawable);
            titleView.setText(title);
            subContentView.setText(subContent);
            show();
            titleView.removeCallbacks(pendingDismiss);
            pendingDismiss = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            titleView.postDelayed(pendingDismiss, duration);
        }
    }

    /**
     * Works like the timed overload but cancels any pending auto-dismiss and posts none, so the
     * banner stays until it is dismissed elsewhere.
     */
    public void showToast(Drawable iconDrawable, String title, String subContent) {
        subContentView.setVisibility(Utils.isNullOrEmpty(subContent) ? View.GONE : View.VISIBLE);
        viewButton.setVisibility(View.GONE);

        if (!this.isShowing()) {
            iconView.setImageDrawable(iconDrawable);
            titleView.setText(title);
            subContentView.setText(subContent);
            titleView.removeCallbacks(pendingDismiss);
            show();
        }

    }

    public AppliedSuccessDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen minus 16dp, e.g. a 1080 px screen where 16dp is 48 px gives 1032 px;
        // height wraps the content and the window sits at the top.
        lp.width = (int) ((float) Utils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp16));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);

        setContentView(R.layout.wv_dialog_apply_success);

        initViews();
    }

    private void initViews() {
        ttlConstraintLayout layout = (ttlConstraintLayout) findViewById(R.id.layoutApplied);
        GradientDrawable shape = new GradientDrawable();
        float dp12 = getContext().getResources().getDimension(R.dimen.dp12);
        // The eight values are the x and y radii of the four corners, all 12dp; alpha 200 of 255
        // keeps the background partly see-through.
        shape.setCornerRadii(new float[]{dp12, dp12, dp12, dp12, dp12, dp12, dp12, dp12});
        shape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_transparent_color"));
        shape.setAlpha(200);
        layout.setBackground(shape);

        iconView = findViewById(R.id.imgIcon);
        iconView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_toast_green"));

        titleView = findViewById(R.id.txtApplied);
        titleView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));
        titleView.changeLanguage();

        subContentView = findViewById(R.id.txtSubContent);
        subContentView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));

        viewButton = findViewById(R.id.txtView);
        viewButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));
        viewButton.changeLanguage();
        viewButton.setBackgroundDrawable(BtnClickStateChange.setLayoutRadius(SkinEngineManager.getInstance()
                .getColorByRscId("bg_view_color"), (int) getContext().getResources().getDimension(R.dimen.dp8)));
        viewButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view button is handled; it passes dialogType with no data and does not dismiss
        // the dialog here.
        if (v.getId() == R.id.txtView) {
            if (dismissListener != null) {
                dismissListener.onAfterDismiss(dialogType, null);
            }
        }
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public void setDismissListener(IDialogDismissListener listener) {
        dismissListener = listener;
    }
}

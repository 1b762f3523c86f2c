/*
 * Shows a themed fingerprint prompt, with a touch icon, tip text and a cancel button, in a dialog
 * 60% of the screen width; cancel only dismisses it.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class FingerPrintVerifyDialog extends BaseDialog {
    private ttlTextView cancelTextView;

    public FingerPrintVerifyDialog(Context context) {
        // The width is truncated to an int, e.g. 1080 * 0.6 = 648 pixels.
        super(context, (int) ((double) Utils.getScreenWidth(context) * 0.6d), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        cancelTextView = findViewById(R.id.txtBtnCancel);
        cancelTextView.setTextColorRscID("sys_font_thin_color");
        ttlLinearLayout root = findViewById(R.id.layoutDialog);
        root.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtTouchID = findViewById(R.id.txtTouchID);
        txtTouchID.setTextColorRscID("sys_font_color");
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("login_touch");
        // The icon sits above the text at its intrinsic size, so no bounds need to be set by hand.
        txtTouchID.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);

        ttlTextView txtTouchTips = findViewById(R.id.txtTouchTips);
        txtTouchTips.setTextColorRscID("sys_font_sub_color");

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        root.onThemeChanged();
        root.changeLanguage();
        cancelTextView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_fingerprint_verify;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtBtnCancel) {
            dismiss();
        }
    }
}

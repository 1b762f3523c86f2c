/*
 * Shows a full-width sheet anchored to the bottom of the screen that lists three share targets,
 * each with a themed icon above its label, and a cancel row. Only the cancel row gets a click
 * listener, and a click on it dismisses the sheet.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class ShareDialog extends BaseDialog {

    private ttlTextView wechatText;
    private ttlTextView wechatCircleText;
    private ttlTextView whatsappText;
    private ttlTextView cancelText;

    private Context context;

    public ShareDialog(Context context) {
        // The dialog uses a custom style, the full screen width, a height that wraps its content,
        // and bottom gravity so it sits at the foot of the screen.
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        this.context = context;
        findViewById();
    }

    /**
     * This no-argument overload does not replace the dialog's findViewById(int). The id lookups
     * inside it resolve to the inherited method.
     */
    private void findViewById() {
        wechatText = (ttlTextView) findViewById(R.id.txtWechat);
        wechatCircleText = (ttlTextView) findViewById(R.id.txtWechatCircle);
        whatsappText = (ttlTextView) findViewById(R.id.txtWhatsapp);
        cancelText = (ttlTextView) findViewById(R.id.txtShareCancel);
        // The theme is applied after all four views are found, because initTheme uses each of
        // them.
        initTheme();
        cancelText.setOnClickListener(this);
    }

    private void initTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        Drawable wechatDrawable = SkinEngineManager.getInstance().getDrawable("share_wechat");
        // Putting the drawable in the top position places each icon above its text. The relative
        // variant follows the layout direction.
        wechatText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, wechatDrawable, null, null);
        wechatText.setTextColorRscID("sys_font_color");

        Drawable wechatCircleDrawable = SkinEngineManager.getInstance().getDrawable("share_wechat_circle");
        wechatCircleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, wechatCircleDrawable, null, null);
        wechatCircleText.setTextColorRscID("sys_font_color");

        Drawable whatsappDrawable = SkinEngineManager.getInstance().getDrawable("share_whatsapp");
        whatsappText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, whatsappDrawable, null, null);
        whatsappText.setTextColorRscID("sys_font_color");

        cancelText.setTextColorRscID("sys_font_color");

        // The layout-wide theme and language refresh runs after the per-view settings above.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_share_layout;
    }

    @Override
    public void onClickEvent(View v) {
        int viewId = v.getId();

        // Only the cancel id is handled here.
        if (viewId == R.id.txtShareCancel) {
            dismiss();
        }
    }

}

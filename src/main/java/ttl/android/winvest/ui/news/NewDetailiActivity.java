/*
 * Reuses the news detail screen with its own layout and look: the title is cleared, the share icon
 * and the image font button are hidden, and a rounded "Aa" text button opens a custom font dialog
 * instead. The window is set not to fit system windows, so content can draw behind the system
 * bars.
 */
package ttl.android.winvest.ui.news;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.WindowCompat;

import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.dialog.CusFontSizeChangeDialog;

public class NewDetailiActivity extends NewDetailActivity{

    private ttlTextView changeFontSizeView;

    private CusFontSizeChangeDialog cusFontSizeDialog;

    @Override
    public void findViewById() {
        // The parent binds the shared views and records base text sizes first, so the restyling
        // below happens after those sizes are read.
        super.findViewById();

        changeFontSizeView = (ttlTextView) findViewById(R.id.tv_change_font_size);

        mvHeaderControl.setTitle("");
        mvHeaderControl.getImageRight().setVisibility(View.GONE);

        mvImgChageFontSize.setVisibility(View.GONE);
        changeFontSizeView.setVisibility(View.VISIBLE);

        changeFontSizeView.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StateNormal
                        .setBackGroundColor("sys_value_button_bg_color")
                        .setStrokeColor("sys_value_button_bg_color")
                        .setRadius(12)));

        mvTxtTitle.setTypefaceStyle("Bold");
        changeFontSizeView.setTextColorRscID("sys_value_button_text_font_color");
        changeFontSizeView.setText("Aa");
        changeFontSizeView.setTypefaceStyle("Medium");
        changeFontSizeView.onThemeChanged();
        changeFontSizeView.changeLanguage();


        mvTxtPublisher.setTextColorRscID("sys_font_light_color3");
        mvTxtPublisher.onThemeChanged();

        mvTxtTips.setTextColorRscID("sys_font_light_color3");
        mvTxtTitle.onThemeChanged();
        mvTxtTitle.changeLanguage();

        mvLayoutRoot.onThemeChanged();

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_new_detail_i;
    }

    @Override
    public void onClickEvent(View v) {
        // The parent handles the image button, which is hidden here, so only the text button
        // reaches the check below.
        super.onClickEvent(v);
        if (v.getId() == R.id.tv_change_font_size) {
            showFontSizePop();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registered after the parent's listeners, because the view is bound in findViewById.
        changeFontSizeView.setOnClickListener(this);
    }

    @Override
    protected void showFontSizePop() {
        // Built once; background level and outside touch are reset on every show.
        if (cusFontSizeDialog == null) {
            cusFontSizeDialog = new CusFontSizeChangeDialog(context);
            cusFontSizeDialog.setDismissListener(this);
        }

        cusFontSizeDialog.setBackGroundLevel(1f);
        cusFontSizeDialog.setOutsideTouchable(true);

        cusFontSizeDialog.showAtLocation(mvLayoutRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }
}

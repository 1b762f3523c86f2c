/*
 * Shows a themed screen holding one HTML text whose links, when tapped, first ask the user to
 * confirm leaving the app and then hand the link URL to the system with ACTION_VIEW. findViewById
 * binds the text view and applies theme colors, initData fills the localized HTML text, and
 * setListener attaches the link callback. linkTextView is assigned only in findViewById, so
 * initData and setListener depend on it having run first.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.content.Intent;
import android.net.Uri;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class IPOProspectusGuidelinesActivity extends BaseNewActivity {
    /**
     * Assigned in findViewById; initData and setListener dereference it.
     */
    private ttlTextLinkChangeView linkTextView;

    public IPOProspectusGuidelinesActivity() {
        super(true);
    }

    /**
     * Both color resource IDs are assigned before root.onThemeChanged() is called, so the layout
     * refresh sees the new IDs.
     */
    private void applyThemeColors() {
        ttlLinearLayout root = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_section_bg_color");
        linkTextView.setTextColorRscID("sys_font_color");
        root.onThemeChanged();
    }
    @Override
    public void findViewById() {
        super.findViewById();
        if(this.mvHeaderControl != null){
            this.mvHeaderControl.setTitle(this.getLabelString("label_rule"));
        }
        linkTextView = this.findViewById(R.id.txtProspectusGuideLines);

        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        // Links are drawn in the skin color sys_font_light_color, while the plain text keeps the
        // sys_font_color set in applyThemeColors.
        linkTextView.setLinkHtmlText(this.getLabelString("label_ipo_prospectus_guidelines"), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), true);
    }
    @Override
    public int layout() {
        return R.layout.wv_activity_ipo_prospectus_guidelines;
    }

    @Override
    public void setListener() {
        super.setListener();
        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String url) {
                CustomDialog customDialog = new CustomDialog();
                // Only confirming proceeds; the cancel listener is empty, and tapping outside the
                // dialog also dismisses it without opening anything.
                CustomDialog.confirm(IPOProspectusGuidelinesActivity.this, getLabelString("label_enter_website_warm"),
                        getLabelString("label_enter_website_ok"), "",
                        new OnConfirmListener() {

                            @Override
                            public void onConfirmListener() {
                                // The URL from the link is parsed unchanged, and the system picks
                                // whatever app handles ACTION_VIEW for it.
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                            }

                        }, new OnCancelsListener() {

                            @Override
                            public void onCancelListener() {
                            }
                        }).setCanceledOnTouchOutside(true);
            }
        });
    }

}

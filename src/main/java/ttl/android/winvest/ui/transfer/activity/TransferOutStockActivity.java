/*
 * Shows the stock transfer-out screen: a records link and two market choices, HKEX and SZMK.
 * findViewById sets up the header, looks up the views and styles them. setListener routes their
 * taps to onClickEvent. Each tap starts another screen with an ActivityLaunchArgument whose first
 * value is InstrumentTranType.O. The market taps also pass a MarketGroup as the second value.
 */
package ttl.android.winvest.ui.transfer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class TransferOutStockActivity extends BaseNewActivity {
    /**
     * These fields are null until findViewById assigns them, so applyTheme and setListener depend
     * on it having run.
     */
    private ttlTextView recordText;
    private ttlTextView hkText;
    private ttlTextView szText;

    public TransferOutStockActivity ( ) {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("transfer_out_stock_title"));
            mvHeaderControl.setRightTV(getLabelString("label_transfer_out_guidance"));
            // The guidance text on the right of the header opens the "TechCenterUrl" disclaimer
            // page.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
                    // The settings and the URL come from one key, so the external flag and the
                    // certificate options below apply to this same URL.
                    String url = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");

                    // When external opening is enabled, the system resolves an ACTION_VIEW intent
                    // for the URL; otherwise the page opens in the app's own web view.
                    if (urlInfo.isExternalEnable()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        WebViewDataBean webViewDataBean = new WebViewDataBean();
                        webViewDataBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                        webViewDataBean.setUrl(url);
                        webViewDataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                        // The certificate bypass and pinning values for the key are copied into
                        // the bean before the in-app web view opens.
                        webViewDataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                        openWebView(webViewDataBean);
                    }
                }
            });
        }
        recordText = (ttlTextView) findViewById(R.id.txtTransferRecord);
        hkText = (ttlTextView) findViewById(R.id.tvTransferOutHK);
        szText = (ttlTextView) findViewById(R.id.tvTransferOutSZ);
        // This call is placed after the lookups because applyTheme uses all three fields straight
        // away.
        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.txtSelectMarket)).setTextColorRscID("sys_font_color");

        recordText.setTextColorRscID("transfer_record_font_color");
        // The records text is set from the transfer-out record label. It is the only label this
        // method sets.
        recordText.setText(getLabelString("label_transfer_out_record"));

        hkText.setTextColorRscID("sys_font_color");
        hkText.setBackgroundDrawableResID("bg_btn_stroke4_theme");
        hkText.onThemeChanged();
        hkText.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.HKEX), null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        szText.setTextColorRscID("sys_font_color");
        szText.setBackgroundDrawableResID("bg_btn_stroke4_theme");
        szText.onThemeChanged();
        // The SZMK market icon is placed at the start and the skin's "icon_more" at the end, with
        // no top or bottom drawable.
        szText.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.SZMK), null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        // The root layout refreshes its language and theme only after all of its children have
        // their resource ids.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity handles all three clicks itself, in onClickEvent.
        recordText.setOnClickListener(this);
        hkText.setOnClickListener(this);
        szText.setOnClickListener(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_transfer_out_stock;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // The records link sends just O. The HK and SZ views both open "170003" and are told apart
        // only by the MarketGroup: HK for tvTransferOutHK, CHINA for tvTransferOutSZ.
        if (v.getId() == R.id.txtTransferRecord) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(InstrumentTranType.O);
            startActivity("170007", args);
        } else if (v.getId() == R.id.tvTransferOutHK) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(InstrumentTranType.O);
            args.setArgumentValue2(MarketGroup.HK);
            startActivity("170003", args);
        } else if (v.getId() == R.id.tvTransferOutSZ) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(InstrumentTranType.O);
            args.setArgumentValue2(MarketGroup.CHINA);
            startActivity("170003", args);
        }
    }
}

/*
 * Shows the stock transfer-in screen, which offers a records link and two market choices, HKEX and
 * SZMK. findViewById sets up the header with a guidance action, then looks up the three text views
 * and styles them. setListener makes the activity the click handler for those views. onClickEvent
 * then turns each tap into a startActivity call whose ActivityLaunchArgument carries
 * InstrumentTranType.I, plus a MarketGroup when a market was tapped.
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

public class TransferInStockActivity extends BaseNewActivity {

    /**
     * These three views are assigned in findViewById and stay null until it runs, so applyTheme
     * and setListener must come after it.
     */
    private ttlTextView recordText;
    private ttlTextView hkText;
    private ttlTextView szText;

    public TransferInStockActivity ( ) {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("transfer_in_stock_title"));
            mvHeaderControl.setRightTV(getLabelString("label_transfer_in_guidance"));
            // Tapping the header's right-hand guidance text opens the page configured under the
            // "TechCenterUrl" disclaimer key.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
                    // The settings object and the URL are read with the same key, so the external
                    // flag, the URL and the certificate settings all describe one entry.
                    String url = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");

                    // If external opening is enabled, the URL goes out as an ACTION_VIEW intent to
                    // whatever app handles it; otherwise it loads in the app's own web view.
                    if (urlInfo.isExternalEnable()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        WebViewDataBean webViewDataBean = new WebViewDataBean();
                        webViewDataBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                        webViewDataBean.setUrl(url);
                        // The in-app web view takes that entry's certificate bypass and pinning
                        // settings along with the URL.
                        webViewDataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                        webViewDataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                        openWebView(webViewDataBean);
                    }

                }
            });
        }
        recordText = (ttlTextView) findViewById(R.id.txtTransferRecord);
        hkText = (ttlTextView) findViewById(R.id.tvTransferInHK);
        szText = (ttlTextView) findViewById(R.id.tvTransferInSZ);
        // This call must follow the three lookups above, because applyTheme dereferences
        // recordText, hkText and szText.
        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.txtSelectMarket)).setTextColorRscID("sys_font_color");

        recordText.setTextColorRscID("transfer_record_font_color");
        // The records link text comes from the transfer-in record label, so this screen and the
        // transfer-out screen differ here.
        recordText.setText(getLabelString("label_transfer_in_record"));

        hkText.setTextColorRscID("sys_font_color");
        hkText.setBackgroundDrawableResID("bg_btn_stroke4_theme");
        hkText.onThemeChanged();
        // The start drawable is the HKEX market icon and the end drawable is the skin's
        // "icon_more". The top and bottom slots are left empty.
        hkText.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.HKEX), null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        szText.setTextColorRscID("sys_font_color");
        szText.setBackgroundDrawableResID("bg_btn_stroke4_theme");
        szText.onThemeChanged();
        szText.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.SZMK), null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        // The language and theme refresh on the root layout runs last, after every child's
        // resource ids have been set.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        // All three views report to this activity, so their taps arrive in onClickEvent.
        recordText.setOnClickListener(this);
        hkText.setOnClickListener(this);
        szText.setOnClickListener(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_transfer_in_stock;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtTransferRecord) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(InstrumentTranType.I);
            startActivity("170007", args);
        } else if (v.getId() == R.id.tvTransferInHK) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(InstrumentTranType.I);
            args.setArgumentValue2(MarketGroup.HK);
            startActivity("170003", args);
        } else if (v.getId() == R.id.tvTransferInSZ) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(InstrumentTranType.I);
            args.setArgumentValue2(MarketGroup.CHINA);
            startActivity("170003", args);
        }
    }
}

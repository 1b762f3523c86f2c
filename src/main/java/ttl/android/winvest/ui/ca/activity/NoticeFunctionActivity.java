/*
 * Shows a notice or agreement web page before opening a target function, and opens that function
 * when the user confirms. initData reads a SignAgreementInfo argument for the target function
 * code, the agreement type and the title, plus an optional ActivityLaunchArgument to pass on. It
 * then fills the disclaimer URL template for that agreement type with session values and loads it.
 * The web view client keeps links on the configured CMS host, or its subdomains, inside the view
 * and opens other hosts through an external view intent. Confirm is enabled once the page finishes
 * loading; it starts the target activity with the passed-on argument and closes this screen, while
 * Cancel just closes it.
 */
package ttl.android.winvest.ui.ca.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.Locale;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.SignAgreementInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;

public class NoticeFunctionActivity extends AbsKitWebViewActivity {

    /**
     * Given to the base class through setWebView in findViewById.
     */
    private ttlScrollWebView webView13;
    private ttlTextView cancelButton, confirmButton;
    /**
     * Stays UNKNOW when no SignAgreementInfo is passed, and the disclaimer is then looked up by
     * that type's code.
     */
    private TmoNodeType agreementType = TmoNodeType.UNKNOW;
    /**
     * Sent on as the launch extra of the target activity, and may be null.
     */
    protected ActivityLaunchArgument mvFunArgmentInfo = null;
    protected String mvTargetFunctionCode = "";

    public NoticeFunctionActivity() {
        super(true);
    }

    /**
     * The confirm background includes a not-enabled state, so the button shows the disabled
     * colours until the page load enables it.
     */
    private void applyTheme(){
        ttlLinearLayout layoutRootStatement = findViewById(R.id.layoutRootStatement);
        layoutRootStatement.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout layoutBottom = findViewById(R.id.layoutBottom);
        layoutBottom.setBackgroundColorRscID("sys_section_bg_color");

        cancelButton.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("sys_stroke_btn_bg_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("sys_stroke_btn_bg_color")
        }));
        cancelButton.setTextColorRscID("sys_font_color");

        confirmButton.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color"),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")
        }));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");

        webView13.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        layoutRootStatement.onThemeChanged();
        layoutRootStatement.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        webView13 = findViewById(R.id.webViewStatement);
        cancelButton = findViewById(R.id.txtCancel);
        confirmButton = findViewById(R.id.txtConfirm);

        setWebView(webView13);

        applyTheme();
        // Runs after the views are bound and the web view is given to the base class, because it
        // configures that same view.
        setupWebView();
    }

    /**
     * Both overrides share the same logic. The String version serves older platform levels, and
     * the WebResourceRequest version is used from API 24 on.
     */
    private void setupWebView() {
        WebSettings webSettings = webView13.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webView13.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // The allowed host comes from the "WVCMSServer" company property. A missing host
                // becomes empty, which isWhiteHost always rejects, so every link then opens
                // externally.
                String whiteof = Uri.parse((String) WinvestConfig.getInstance().getCompanyProperty("WVCMSServer")).getHost();
                if (Utils.isNullOrEmpty(whiteof)) {
                    whiteof = "";
                }

                Logr.d("Weburl : " + url);
                Logr.d("White Host : " + whiteof);

                if (isWhiteHost(uri, whiteof)) {
                    // For an allowed host, a URL that checkActionUrl rejects is simply not loaded.
                    // An http-prefixed URL returns whatever skipToDownloadPage gives. Any other
                    // URL returns true, so the WebView does not load it itself.
                    if (!checkActionUrl(url)) {
                        return true;
                    }

                    if (checkUrlWithHttpStart(url)) {
                        return skipToDownloadPage(url);
                    }
                } else {
                    // Links to other hosts go to whatever app handles ACTION_VIEW for that URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                String whiteof = Uri.parse((String) WinvestConfig.getInstance().getCompanyProperty("WVCMSServer")).getHost();
                if (Utils.isNullOrEmpty(whiteof)) {
                    whiteof = "";
                }

                Logr.d("Web url : " + url);
                Logr.d("White Host : " + whiteof);

                if (isWhiteHost(request.getUrl(), whiteof)) {
                    if (!checkActionUrl(url)) {
                        return true;
                    }

                    if (checkUrlWithHttpStart(url)) {
                        return skipToDownloadPage(url);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Compares hosts case-insensitively using Locale.ROOT and accepts an exact match or a
     * subdomain. With "cms.example.com", both "cms.example.com" and "a.cms.example.com" match, but
     * "xcms.example.com" does not, because the dot before the allowed host is required.
     */
    private boolean isWhiteHost(Uri uri, String whiteHost) {
        String host = uri == null ? null : uri.getHost();
        if (Utils.isNullOrEmpty(host) || Utils.isNullOrEmpty(whiteHost)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String expected = whiteHost.toLowerCase(Locale.ROOT);
        return host.equals(expected) || host.endsWith("." + expected);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_notice_function;
    }

    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof SignAgreementInfo) {
                SignAgreementInfo agreementInfo = (SignAgreementInfo) mvArgumentValue.getArgumentValue();
                mvTargetFunctionCode = agreementInfo.getFunctionCode();
                // Enum valueOf throws IllegalArgumentException if the agreement type string is not
                // a constant name.
                agreementType = TmoNodeType.valueOf(agreementInfo.getAgreementType());

                // The title comes from the info's label ID, or else from the label of the active
                // function registered for the target function code.
                if (!Utils.isNullOrEmpty(agreementInfo.getLabelID()))
                    mvHeaderControl.setTitle(getLabelString(agreementInfo.getLabelID()));
                else {
                    mvHeaderControl.setTitle(getLabelString(
                            WinvestConfig.getInstance().
                                    getActiveFunctionInfo(agreementInfo.getFunctionCode()).getLabelID()));
                }
            }

            if (mvArgumentValue.getArgumentValue2() instanceof ActivityLaunchArgument) {
                mvFunArgmentInfo = (ActivityLaunchArgument) mvArgumentValue.getArgumentValue2();
            }
        }

        // The loading view is shown on every progress update and hidden at 100, which is also the
        // point where Confirm is enabled. Confirm therefore depends on the page finishing its
        // load.
        webView13.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showLoading();
                if (newProgress >= 100) {
                    hideLoding();
                    confirmButton.setEnabled(true);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // If there is no disclaimer entry for the agreement type, no page is loaded.
        UrlInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo(agreementType.getCode());
        if (disclaimerInfo != null) {
            // The file name is a template filled, in this order, with the language ID, the trading
            // client ID, the session ID, the chart theme constant and the trading account
            // sequence.
            String url = Utils.resolveMsg(disclaimerInfo.getFileName(), new String[]{
                    LanguageManager.getInstance().getCurrentLanguageID(),
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
                    SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme"),
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()
            });
            Logr.d("Notice Web url : " + url);
            webView13.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Cancel just closes the screen. For Confirm, an unknown target function code is logged and
     * the screen stays open.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.txtCancel) {
            finish();
        }

        if (v.getId() == R.id.txtConfirm) {
            Class functionClass = mvAppInstance.getTargetFunctionClass(mvTargetFunctionCode);
            if (functionClass == null) {
                Logr.e("*********startActivity missing:" + mvTargetFunctionCode);
                return;
            }

            // The current title is passed on as the second argument; CorporatePDFActivity, for
            // example, uses a non-empty second argument as its title.
            if (mvFunArgmentInfo != null && !Utils.isNullOrEmpty(mvHeaderControl.getTitleTv().getText())) {
                mvFunArgmentInfo.setArgumentValue2(mvHeaderControl.getTitleTv().getText().toString());
            }

            Intent intent = new Intent(this, functionClass);
            // The extra is keyed by the ActivityLaunchArgument class name. Finishing afterwards
            // means Back from the target does not return to this notice.
            intent.putExtra(ActivityLaunchArgument.class.getName(), mvFunArgmentInfo);
            startActivity(intent);
            finish();
        }
    }
}

/*
 * Shows a dialog sized to 80% of the screen's width and height that holds a WebView for a fund
 * risk disclosure page. On creation it shows a loading state and asks MarketStatusQueryController
 * for the symbol's info. The controller answers through the MarketStatusQueryView callbacks.
 * setBoardID hides the state view and loads the page built for that board, while afterSubmit shows
 * an error view with reload if the symbol query fails. The page reports the user's answer by
 * navigating to a URL whose authority is marketServiceSign, and the WebViewClient turns that into
 * a true or false result for the listener and closes the dialog. The other view callbacks have
 * empty bodies.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketStatusQueryController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class FundsRiskDisclosureWebDialog extends BaseDialog implements MarketStatusQueryView {


    protected WinvestConfig mvAppInstance = WinvestConfig.getInstance();

    /**
     * Both flags stay false and are passed as they are to the CertificateWebViewClient constructor
     * in setupWebView.
     */
    private boolean ignoreCertErrors = false;
    private boolean verifyCertificate = false;
    /**
     * Sent to the page as Y or N in whichever URL loadDisclaimer builds.
     */
    private boolean enableMarket = false;

    private KitWebView webView;
    private CertificateWebViewClient webViewClient;
    private ttlStateView stateView;
    private MarketID marketId;
    private String symbolId;
    private AccountCategory accountCategory;

    private MarketStatusQueryController statusController;


    /**
     * The width and height are truncated to int, so a 1080-pixel-wide screen gives 864. The views
     * are found and the WebView configured before the query starts, so webView is ready when
     * setBoardID arrives. The loading view is shown first, which afterSubmit later relies on
     * through its visibility check.
     */
    public FundsRiskDisclosureWebDialog(Context context, AccountCategory category, MarketID marketId, String symbolId, boolean enableMarket) {
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), (int) (Utils.getScreenHeight(context) * 0.8));
        setCanceledOnTouchOutside(true);
        this.accountCategory = category;
        this.marketId = marketId;
        this.symbolId = symbolId;
        this.enableMarket = enableMarket;

        statusController = new MarketStatusQueryController(this);
        findViewById();
        setupWebView();
        stateView.showSimpleTextLoadView();
        statusController.getSymbolInfo(accountCategory, marketId, symbolId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_web_funds_risk_disclosure;
    }


    /**
     * This is a no-argument private overload, separate from the findViewById(int) lookups it
     * makes.
     */
    private void findViewById() {
        webView = (KitWebView) findViewById(R.id.webView);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        ttlImageView imgClose = (ttlImageView) findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");

        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();

        imgClose.setOnClickListener(this);

        // Reload repeats the original symbol query with the same account category, market and
        // symbol.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                statusController.getSymbolInfo(accountCategory, marketId, symbolId);
            }
        });
    }

    /**
     * Returns false when the URL was handled here by reporting to the listener and closing the
     * dialog, and true when normal loading should go on. Null or empty URLs return true. With
     * authority marketServiceSign, signStatus Y sends true and R sends false; any other or missing
     * signStatus falls through to true.
     */
    private boolean handleSignUrl(String url) {
        if (Utils.isNullOrEmpty(url)) return true;
        Uri uri = Uri.parse(url);
        String authority = Utils.trim(uri.getAuthority());
        if ("marketServiceSign".equals(authority)) {
            String signStatus = uri.getQueryParameter("signStatus");
            if ("Y".equals(signStatus)) {
                if (mvListener != null) {
                    mvListener.onAfterDismiss(DialogType.RISK_DISCLOSURE_DLALOG, true);
                }
                this.dismiss();
                return false;
            } else if ("R".equals(signStatus)) {
                if (mvListener != null) {
                    mvListener.onAfterDismiss(DialogType.RISK_DISCLOSURE_DLALOG, false);
                }
                this.dismiss();
                return false;
            }

        }
        return true;
    }


    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Both overloads route through handleSignUrl. Returning true tells the WebView not to load
        // the sign URL itself, and every other URL is left to the parent client.
        webViewClient = new CertificateWebViewClient(verifyCertificate, ignoreCertErrors) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!handleSignUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!handleSignUrl(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
            }
        };

        webView.setWebViewClient(webViewClient);
    }


    /**
     * Two candidate URLs are built. The first passes the MarketFundsQuote template to
     * Utils.resolveMsg with language, client ID, session ID, the fixed page key, account sequence,
     * theme and two empty strings, then appends boardID and enableMarket. For example, board " B1
     * " with enableMarket true gets "&boardID=B1&enableMarket=Y" appended.
     */
    private void loadDisclaimer(String boardId) {
        if (webView == null) return;
        String boardID = Utils.trim(boardId);
        String cmsUrl = Utils.resolveMsg(mvAppInstance.getDisclaimerInfoUrl("MarketFundsQuote"),
                new String[]{LanguageManager.getInstance().getCurrentLanguageID(),
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
                "fundRiskDisclosure", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(),
                SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
                "",
                ""});
        cmsUrl = cmsUrl + "&boardID=" + Utils.trim(boardID);
        cmsUrl = cmsUrl + "&enableMarket";
        cmsUrl = cmsUrl + (enableMarket ? "=Y" : "=N");

        String url = mvAppInstance.getDisclaimerInfoUrl("MarketFundsRiskWarningInfo");
        // When the MarketFundsRiskWarningInfo template is configured, its named placeholders are
        // filled and it replaces the first URL; otherwise the first URL is loaded.
        if (!Utils.isNullOrEmpty(url)) {
            url = url.replace("${clientID}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false))
                    .replace("${sessionID}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID())
                    .replace("${tradingAccSeq}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq())
                    .replace("${theme}", SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"))
                    .replace("${boardID}", boardID)
                    .replace("${enableMarket}", enableMarket ? "Y" : "N");

            cmsUrl = url;
        }

        webView.loadUrl(cmsUrl);
    }


    /**
     * The state view is hidden only if still visible, so the page replaces the loading or error
     * view. afterSubmit's visibility check then stops later errors from covering the page.
     */
    @Override
    public void setBoardID(String boardID) {
        if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
            stateView.setVisibility(View.GONE);
        }
        loadDisclaimer(boardID);
    }


    @Override
    public void onClickEvent(View v) {
        // The base handler runs first, then the close icon dismisses the dialog.
        super.onClickEvent(v);
        if (v.getId() == R.id.imgClose) {
            dismiss();
        }
    }

    @Override
    public void setReturnMessage(UIModelBase uiModelBase) {

    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Only a failed response of type InstrumentInfoResp changes anything, and only while the state
     * view is still showing. Successful responses and other model types are ignored here.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        if (uiModelBase != null && uiModelBase.getResponseStatus() != ResponseStatus.Success) {
            if (uiModelBase instanceof InstrumentInfoResp) {
                if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
                    stateView.showErrorView(uiModelBase);
                }
            }
        }
    }

    @Override
    public void setEnableMarket(EnableMarketResp enableMarketResp) {

    }

    @Override
    public void setCreateTradingAcc(boolean isCreateTradingAcc) {

    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus stepStatus) {

    }

    @Override
    public void setAgreementSigned(MarketID marketID, EnableMarketBoardLoopResp enableMarketBoardLoopResp) {

    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> activeStepStatusMap) {

    }
}

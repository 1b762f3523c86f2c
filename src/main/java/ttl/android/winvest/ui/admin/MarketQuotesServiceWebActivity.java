/*
 * Shows the market quotes service page in a web view and connects it to native screens and in-app
 * subscription billing. initData reads the page settings and installs a certificate-checking web
 * client whose request hook sends each navigation through checkActionUrl. It then either hands the
 * url to an outside app or loads it here and, when billing is enabled, attaches a billing
 * listener. checkActionUrl intercepts custom links: "quoteservices" updates the header title and
 * right-hand option, "close" goes back, and the payment link starts a subscription. Purchase
 * outcomes go back to the page's JavaScript as one JSON message, and successes are confirmed by
 * the server first.
 */
package ttl.android.winvest.ui.admin;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.billing.BillingListener;
import ttl.android.winvest.billing.BillingManager;
import ttl.android.winvest.billing.ProductDetailInfo;
import ttl.android.winvest.billing.PurchaseDetailInfo;
import ttl.android.winvest.billing.PurchaseStatus;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.req.cms.momd.BillingTransactionConfirmCmsReq;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.NotifyPayPayload;
import ttl.android.winvest.model.ui.admin.NotifyPayResult;
import ttl.android.winvest.model.ui.cms.momd.BillingTransactionConfirmInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.event.EventUriManager;

public class MarketQuotesServiceWebActivity extends AbsKitWebViewActivity {

    private CertificateWebViewClient certificateClient;
    private KitWebView webView10;
    /**
     * Read once in the constructor; it gates the payment-link branch, billing setup in initData
     * and billing release in onDestroy.
     */
    private boolean billingEnabled = false;
    /**
     * Option-link template from the last "quoteservices" link, kept only while the page is on the
     * service host; null makes the header's right-hand action do nothing.
     */
    private String marketOrgUrl;
    /**
     * Set in initData from the page settings; only its host is used, by isServicePage.
     */
    private String serviceUrl;
    /**
     * Matched as a prefix, so the link may carry query parameters such as productID.
     */
    private final String paymentUri = "winvest://interaction/paymentMarketQuoteServices";
    /**
     * Holds the last normalized product id sent to doSubscribe.
     */
    private String productId = "";

    public MarketQuotesServiceWebActivity() {
        super(true);
        // The company property is cast straight to boolean, so it must hold a Boolean value.
        billingEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("BillingServiceEnable");
    }
    /**
     * Lowercases and turns underscores into hyphens, e.g. "HK_Basic_1M" becomes "hk-basic-1m";
     * null or empty gives "", which checkActionUrl treats as no product.
     */
    private String normalizeProductId(String raw) {
        if (raw == null || raw.isEmpty()) return "";
        return raw.toLowerCase().replace("_", "-");
    }

    /**
     * Hosts are compared case-insensitively, with scheme, port and path ignored; returns false
     * when the web view is not set yet or either url is empty.
     */
    private boolean isServicePage() {
        String pageUrl = webView10 != null ? webView10.getUrl() : null;
        if (Utils.isNullOrEmpty(pageUrl) || Utils.isNullOrEmpty(serviceUrl)) return false;
        String pageHost = Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(serviceUrl).getHost());
    }

    /**
     * Must run after webView10 is assigned, which is why findViewById calls it last; only theme
     * Mode2 gives the web view the section background.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2){
            webView10.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }

        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    protected boolean checkActionUrl(String uri) {
        if (Utils.isNullOrEmpty(uri)) {
            return true;
        }

        Logr.d("web url : " + uri);
        Uri parse_uri = Uri.parse(uri);
        // The authority is the part after the scheme, so a link whose authority is "quoteservices"
        // is matched whatever its scheme.
        String schema_host = Utils.trim(parse_uri.getAuthority());

        if ("quoteservices".equals(schema_host)) {
            String headTitle = "";
            String option = "";
            String option_url = "";
            try {
                headTitle = parse_uri.getQueryParameter("headtitle");
                option = parse_uri.getQueryParameter("option");
                option_url = parse_uri.getQueryParameter("option_link");
                // The option link is kept only when the current page is on the service host; any
                // other page clears it to null.
                marketOrgUrl = isServicePage() ? option_url : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mvHeaderControl != null) {
                // If both title and option are empty, the default title returns and the right-hand
                // text is cleared, which also turns off the right-hand action.
                if (Utils.isNullOrEmpty(headTitle) && Utils.isNullOrEmpty(option)) {
                    mvHeaderControl.setTitle(getLabelString("market_quotes_services_title"));
                    mvHeaderControl.setRightTV("");
                } else {
                    mvHeaderControl.setTitle(Utils.trim(headTitle));
                    mvHeaderControl.setRightTV(Utils.trim(option));
                }
            }
            return false;
        } else if ("close".equals(schema_host)) {
            clickBack();
            return false;
        } else if (uri.startsWith(paymentUri) && billingEnabled) {
            try {
                productId = normalizeProductId(parse_uri.getQueryParameter("productID"));
                Logr.i("### mvPlanID--"+ productId);
                if (Utils.isNullOrEmpty(productId)) {
                    ToastUtils.showToast(getLabelString("label_get_product_failed"));
                } else {
                    // The CMS user id is the default; when market data is routed to the trading
                    // account and a stock token exists, the text before the first '$' is used,
                    // e.g. "C123$abc" gives "C123".
                    String clientID = LoginManager.Instance(ServerChannel.TTLCMS).getUserID();
                    if (WinvestConfig.getInstance().isSupportTmoMarketDataServicesToTradingAcc()){
                        String apiAccessToken = LoginManager.Instance(ServerChannel.Stock).getAPIAccessToken();
                        if (!Utils.isNullOrEmpty(apiAccessToken)){
                            clientID = apiAccessToken.split("\\$")[0];
                        }
                    }
                    // The purchase result does not come back here; it arrives through the listener
                    // set in initData.
                    BillingManager.getInstance().doSubscribe((BaseNewActivity) activity, productId, clientID);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The payment branch also falls through, so the base class's answer decides whether its
        // load goes on.
        return super.checkActionUrl(uri);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("market_quotes_services_title"));
            // The right-hand tap does nothing unless both the right text and marketOrgUrl are
            // non-empty.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    AppCompatTextView rightView = mvHeaderControl.getRightTextTV();
                    if (rightView != null) {
                        if (Utils.isNullOrEmpty(rightView.getText()) || Utils.isNullOrEmpty(marketOrgUrl)) {
                            return;
                        }

                        Logr.i("*********************My Market org url************:" + marketOrgUrl);
                        // Each ${...} placeholder in the template is filled from the default
                        // channel's login state or the skin constant; a placeholder missing from
                        // the template is simply not replaced.
                        String url = marketOrgUrl
                                .replace("${clientID}", LoginManager.Instance(mvAppInstance.getDefaultChannel())
                                        .getCurrentTradingClientID(false))
                                .replace("${sessionID}", LoginManager.Instance(mvAppInstance.getDefaultChannel())
                                        .getSessionID())
                                .replace("${tradingAccSeq}", LoginManager.Instance(mvAppInstance.getDefaultChannel())
                                        .getCurrentTradingAccSeq())
                                .replace("${theme}", SkinEngineManager.getInstance().
                                        getConstantByRscId("cms_webpage_theme"));

                        String title = Utils.trim(mvHeaderControl.getRightTextTV().getText());
                        // The resolved url carries the session id, so only the template is logged
                        Logr.i("*********************My Market url resolved************");
                        // The right-hand option text becomes the new page's title.
                        openWebView(title, url, false);
                    }
                }
            });
        }

        webView10 = findViewById(R.id.webView);
        mvLoadingView = findViewById(R.id.loadingView);

        // Registers the view with the base class before the theme is applied.
        setWebView(webView10);
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        WebViewDataBean webInfo = EventUriManager.parseMarketQuotesService();
        boolean enablePinning = webInfo.isCertPinning();
        boolean byPass = webInfo.getCertBypass();
        // The pinning and bypass flags come from the same parsed settings as the url.
        certificateClient = new CertificateWebViewClient(enablePinning, byPass) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A false result means the link was handled natively, so true is returned to stop
                // the web view loading it.
                if (!checkActionUrl(url)) {
                    return true;
                }
                // Urls accepted by checkUrlWithHttpStart go to skipToDownloadPage, whose result is
                // returned.
                if (checkUrlWithHttpStart(url)) {
                    return skipToDownloadPage(url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPinningPrevented() {
                // A blocked pinning check also hides the loading indicator so it does not spin
                // forever.
                super.onPinningPrevented();
                hideLoding();
            }
        };
        webView10.setWebViewClient(certificateClient);
        String url = webInfo.getUrl();
        serviceUrl = url;
        Logr.i("*********************Market quotes services url************:" + url);

        // In external mode the url opens in another app and this screen finishes; billing is never
        // set up on this path.
        if (webInfo.isExternalEnable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            finish();
        } else {
            loadUrl(url);
            if (billingEnabled) {
                // The order here is newInstance, then the listener, then init, then the
                // subscription product id.
                BillingManager.getInstance().newInstance(context);
                BillingManager.getInstance().setBillingListener(new BillingListener() {
                    @Override
                    public void onConnectSuccess() {
                        Logr.d("--onConnectSuccess--");
                    }

                    @Override
                    public void onAllProductPackagesLoad(String errStr, List<ProductDetailInfo> productDetailInfo) {
                        Logr.d("--onAllProductPackagesLoad--" + errStr);
                        // Only logs each plan; product choice comes from the payment link, not
                        // from this list.
                        for (ProductDetailInfo productDetailInfo1 : productDetailInfo) {
                            Logr.d("### plan " + productDetailInfo1.getBasePlanId() + " " + productDetailInfo1.getPriceText());
                        }
                    }

                    @Override
                    public void onPurchaseSuccess(PurchaseDetailInfo purchaseDetailInfo) {
                        // Submit purchase token to MO for verification.
                        if (purchaseDetailInfo != null) {
                            Logr.d("--onPurchaseSuccess--Signature:" + purchaseDetailInfo.getSignature()
                                    + ",OrderId:" + purchaseDetailInfo.getOrderId());
                            // Every purchase field is copied as-is; only the provider is fixed.
                            BillingTransactionConfirmCmsReq req = new BillingTransactionConfirmCmsReq();
                            req.setPurchaseData(purchaseDetailInfo.getPurchaseData());
                            req.setOrderId(purchaseDetailInfo.getOrderId());
                            req.setStatus(purchaseDetailInfo.getStatus());
                            req.setPurchaseTime(purchaseDetailInfo.getPurchaseTime());
                            req.setProductID(purchaseDetailInfo.getBasePlanID());
                            req.setSignature(purchaseDetailInfo.getSignature());
                            req.setToken(purchaseDetailInfo.getToken());
                            req.setProvider("google_play_iap");
                            ServletFactoryManager.getInstance().enqueue(ServerChannel.TTLCMS, "CMSBillingTransactionConfirmServlet", req,
                                    new RequestCallback() {
                                        @Override
                                        protected void onSuccess(UIModelBase resp) {
                                            BillingTransactionConfirmInfoResp bean = (BillingTransactionConfirmInfoResp) resp;
                                            String submissionTime = LocalDateTime.now().format(
                                                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                                            String message = "";
                                            String referenceNo = "";
                                            // On a success status the reference number is filled
                                            // only for status "ST200", otherwise both reference
                                            // and message stay empty; on failure the message is
                                            // the failure label and the reference stays empty.
                                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {   // ----MO verify for purchase token----
                                                // 200:Verification passed
                                                if (bean.getStatus().equals("ST200")) {
                                                    referenceNo = purchaseDetailInfo.getOrderId();
                                                }
                                            } else {  // ----ex:response code onAPIError----
                                                String apiErrorMsg = resp != null ? resp.getErrorMessage() : "MO verification failed";
                                                Logr.d("--onPurchaseSuccess--onPurchaseFail  " + apiErrorMsg);
                                                message = getLabelString("label_subscription_request_failed");
                                            }
                                            // The page is told the outcome in every case, with the
                                            // submission time taken when the server replied.
                                            notifyPayResultToH5(submissionTime, referenceNo, message);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onPurchaseFail(String msg) {
                        // Failure and cancel both report an empty reference number and the billing
                        // library's message.
                        String submissionTime = LocalDateTime.now().format(
                                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                        notifyPayResultToH5(submissionTime, "", msg);
                    }

                    @Override
                    public void onPurchaseCancel(String msg) {
                        String submissionTime = LocalDateTime.now().format(
                                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                        notifyPayResultToH5(submissionTime, "", msg);
                    }

                    // Subscription status changes are ignored on this screen.
                    @Override
                    public void onSubStatusChange(PurchaseStatus status) {

                    }
                });
                BillingManager.getInstance().init();
                BillingManager.getInstance().setSubscribeProductId("hk_subscription");
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_quotes_service_web;
    }

    /**
     * Builds {type, payload{submissionTime, referenceNo, message}} and passes it to the page's
     * onMessageCallback; nothing is sent when the web view is not set.
     */
    public void notifyPayResultToH5(String submissionTime, String referenceNo, String message) {
        NotifyPayResult result = new NotifyPayResult();
        result.setType("paymentMarketQuoteServicesResult");
        NotifyPayPayload payload = new NotifyPayPayload();
        payload.setSubmissionTime(submissionTime);
        payload.setReferenceNo(referenceNo);
        payload.setMessage(message);
        result.setPayload(payload);

        if (webView10 != null) {
            // Callers include billing and network callbacks, and WebView calls must run on the
            // main thread, so the script is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String jsMethods = "javascript:onMessageCallback(%s)";
                    // Gson's JSON object is put in as a JavaScript object literal, so the page
                    // gets an object, not a string.
                    String js = String.format(jsMethods, new Gson().toJson(result));
                    webView10.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logr.i("##notifyPayResultToH5--" + value);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases billing only when it was enabled, matching the setup in initData.
        if (billingEnabled) BillingManager.getInstance().release();
    }

    @Override
    protected void onIdleTimeoutAlert(String newSessionID) {
        super.onIdleTimeoutAlert(newSessionID);
        Logr.i("newSessionID received");
        if (webView10 != null) {
            // Passes the new session id to the page's onRenewSession as a single-quoted JavaScript
            // string.
            webView10.loadUrl("javascript:onRenewSession('"+newSessionID+"')");
        }
    }

}

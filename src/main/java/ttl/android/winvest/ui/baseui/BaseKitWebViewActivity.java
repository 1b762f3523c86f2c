/*
 * Hosts a KitWebView page that is set up from a WebViewDataBean launch argument, with each
 * navigation checked first by checkActionUrl. The order of the setup calls matters. findViewById
 * binds the views, initData copies the certificate flags, URL and header options from the bean,
 * and setListener builds the client from those flags, wires the listeners and starts the load.
 * Some URL hosts close the screen or return a result. Downloads of documents go to another screen,
 * and full-screen web content swaps the page for a container and flips the orientation.
 */
package ttl.android.winvest.ui.baseui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;

public class BaseKitWebViewActivity extends AbsKitWebViewActivity {
    /**
     * Copied from the bean in initData and read once, when setListener builds the web view client;
     * changing them later does not affect that client.
     */
    protected boolean mvCertBypass = false;
    protected boolean mvCertPinning = false;
    protected KitWebView mvWebView;
    private ttlFrameLayout customViewContainer;

    /**
     * Handles full-screen requests from page content. Showing hides the web view and header and
     * puts the supplied view into customViewContainer; hiding does the reverse. Both flip the
     * orientation, so onConfigurationChanged then sets the window flags.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onHideCustomView() {

            mvWebView.setVisibility(View.VISIBLE);
            mvHeaderControl.setVisibility(View.VISIBLE);

            customViewContainer.setVisibility(View.GONE);
            customViewContainer.removeAllViews();

            mCallback = null;

            toggleOrientation();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            mvWebView.setVisibility(View.GONE);
            mvHeaderControl.setVisibility(View.GONE);

            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);

            mCallback = callback;

            toggleOrientation();
        }
    };
    protected CertificateWebViewClient mvWebViewClinet;
    /**
     * Set from the bean in initData and loaded at the end of setListener; with no bean it stays
     * empty, and loadUrl then only hides the loading view.
     */
    private String webUrl = "";

    public BaseKitWebViewActivity() {
        super(true);
    }

    /**
     * Portrait becomes landscape; landscape or any other value becomes portrait.
     */
    private void toggleOrientation() {

        int currentOrientation = getResources().getConfiguration().orientation;

        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public int layout() {

        // Runs before the layout is inflated, so acceleration and whole-document drawing are on
        // before the WebView exists. enableSlowWholeDocumentDraw must precede the creation of any
        // WebView and lets the full page be drawn when the share button captures it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebView.enableSlowWholeDocumentDraw();

        return R.layout.wv_activity_kitwebview;
    }

    private void applyRootTheme() {

        ttlLinearLayout llRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        llRoot.setBackgroundColorRscID("sys_section_bg_color");

        llRoot.onThemeChanged();
        llRoot.changeLanguage();
    }

    /**
     * Returns true to let the URL load normally and false when it was consumed here; an empty URL
     * passes. The authority picks the action: close-webview finishes the screen, and
     * overall-assessment-result finishes it after possibly passing a result on. Any other
     * authority goes to the base check.
     */
    @Override
    protected boolean checkActionUrl(String url) {

        if (Utils.isNullOrEmpty(url)) {
            return true;
        }

        boolean isCheckDone = false;

        Uri uri = Uri.parse(url);
        String host = Utils.trim(uri.getAuthority());

        if ("close-webview".equals(host)) {
            isCheckDone = true;
            finish();
        } else if ("overall-assessment-result".equals(host)) {

            isCheckDone = true;

            String resultStr = "";
            String referenceID = "";
            try {
                resultStr = uri.getQueryParameter("result");
                referenceID = uri.getQueryParameter("referenceID");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Example: query result=y&referenceID=R1 stores R1 as the second argument value and
            // notifies subscribers, while result=N only finishes. mvArgumentValue must be non-null
            // on this path.
            if ("Y".equalsIgnoreCase(resultStr)) {
                Logr.d("#########web pass refid:" + referenceID);
                // 传值到上一页
                mvArgumentValue.setArgumentValue2(referenceID);
                RuntimeData.getInstance().notifyFragmentSubscribers(
                        MessageType.TO_FRAGMENT_ARGUMENT, mvArgumentValue);
            }

            finish();
        }

        return isCheckDone ? false : super.checkActionUrl(url);
    }

    @Override
    public void findViewById() {

        super.findViewById();

        // --READ layout controls from layout file--
        mvWebView = (KitWebView) findViewById(R.id.webView);
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        mvWebView.setInitialScale(25);
        customViewContainer = (ttlFrameLayout) findViewById(R.id.layoutFullContainer);

        // mvWebView must be bound first, because the base class takes this instance and initData
        // and setListener use it later.
        setWebView(mvWebView);

        applyRootTheme();

    }

    @Override
    public void initData() {

        // Without a WebViewDataBean nothing is configured: the flags stay false and webUrl stays
        // empty.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof WebViewDataBean) {

            WebViewDataBean webViewDataBean = (WebViewDataBean) mvArgumentValue.getArgumentValue();

            if (webViewDataBean != null) {
                mvCertBypass = webViewDataBean.getCertBypass();
                mvCertPinning = webViewDataBean.isCertPinning();

                String webTitle = webViewDataBean.getTitle();
                boolean isShare = webViewDataBean.isShare();
                mvFollowWebTitle = webViewDataBean.isFollowWebTitle();
                webUrl = webViewDataBean.getUrl();

                if (mvHeaderControl != null) {

                    boolean showHeader = webViewDataBean.checkShowHeaderView();
                    mvHeaderControl.setVisibility(showHeader ? View.VISIBLE : View.GONE);

                    mvHeaderControl.setTitle(webTitle);

                    // Share captures the web view as one bitmap in a list; a null capture shares
                    // nothing and exceptions are only printed.
                    if (isShare) {

                        ttlImageView ivRight = mvHeaderControl.getImageRight();
                        ivRight.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_share"));
                        mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {

                            @Override
                            public void right() {

                                try {
                                    Bitmap webMap = ViewUtils.cutWebView(mvWebView);

                                    if (webMap != null) {
                                        List<Bitmap> mvScreenShots = new ArrayList<>();
                                        mvScreenShots.add(webMap);
                                        shareScreen(mvScreenShots);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }

                // -1 keeps the default text zoom; any other value is a percentage, so 150 makes
                // the text half again as large.
                if (webViewDataBean.getWebviewFontScale() != -1) {
                    mvWebView.getSettings().setTextZoom(webViewDataBean.getWebviewFontScale());
                }
            }
        }
    }

    /**
     * Relies on mvWebViewClinet, which setListener creates before calling this.
     */
    @Override
    protected void loadUrl(String mvWebViewUrl) {

        if (TextUtils.isEmpty(mvWebViewUrl)) {
            hideLoding();

        } else {
            if (mvWebView != null) {
                mvWebViewClinet.loadUrl(mvWebView, mvWebViewUrl);
            }
        }
    }

    @Override
    public void setListener() {

        mvWebViewClinet = new CertificateWebViewClient(mvCertPinning, mvCertBypass) {

            // Both overloads follow one rule. A false from checkActionUrl means the URL was
            // consumed, so true is returned to block the load. An http URL for which
            // skipToDownloadPage returns true is also blocked, and all others get the default
            // handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                if (checkActionUrl(url)) {
                    if (checkUrlWithHttpStart(url) && skipToDownloadPage(url)) {
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (checkActionUrl(url)) {
                    if (checkUrlWithHttpStart(url) && skipToDownloadPage(url)) {
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                } else {
                    return true;
                }
            }

            // The base client calls this on a timeout, an empty URL or a cancelled certificate;
            // here it also hides the loading view.
            @Override
            public void onPinningPrevented() {

                super.onPinningPrevented();

                hideLoding();
            }

        };

        mvWebView.setWebViewClient(mvWebViewClinet);
        setWebChromeClient(chromeClient);
        mvWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Logr.d("WebView onDownloadStart url : " + url);
                Logr.d("WebView onDownloadStart contentDisposition : " + contentDisposition);
                Logr.d("WebView onDownloadStart mimetype : " + mimetype);

                try {
                    // The name is the text between the first and last double quote, else the text
                    // after filename= (nine characters) up to a semicolon. Example:
                    // filename="a.pdf" gives a.pdf, and filename=b.xlsx; x=1 gives b.xlsx.
                    String fileName = "";
                    if (!Utils.isNullOrEmpty(contentDisposition)) {
                        int firstQuote = contentDisposition.indexOf("\"");
                        int lastQuote = contentDisposition.lastIndexOf("\"");
                        int nameIndex = contentDisposition.toLowerCase().indexOf("filename=");
                        if (lastQuote > firstQuote) {
                            fileName = contentDisposition.substring(firstQuote + 1, lastQuote);
                        } else if (nameIndex >= 0) {
                            fileName = contentDisposition.substring(nameIndex + 9).split(";")[0].trim();
                        }
                        Logr.d("WebView contentDisposition fileName : " + fileName);
                    }

                    // A URL that contains .pdf, .xlsx or .docx anywhere counts as a document, but
                    // only when no file name was found.
                    boolean isDocument = false;
                    if (!Utils.isNullOrEmpty(url)) {
                        if (url.contains(".pdf") || url.contains(".xlsx") || url.contains(".docx")) {
                            isDocument = true;
                        }
                    }

                    // The name goes in the argument value and the URL in the argument type, the
                    // slots FileViewActivity.initData reads. Other downloads are ignored.
                    if (FileUtils.checkFileUrlSuffix(fileName)
                            || (Utils.isNullOrEmpty(fileName) && isDocument)) {
                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        arg.setArgumentValue(fileName);
                        arg.setArgumentType(url);
                        startActivity("600020", arg);
                        finish();
                    }
                } catch (Exception e) {
                    Logr.e("########################## WebView onDownloadStart exception: ################" + e.getMessage());
                }
            }
        });

        loadUrl(webUrl);
    }

    /*
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Landscape hides the status bar and portrait restores it; other orientations leave the
        // flags alone.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
        }
    }
}

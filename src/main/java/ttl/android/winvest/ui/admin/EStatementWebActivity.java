/*
 * Shows the e-statement web page in a WebView and handles files the page sends as data: URLs. The
 * page URL comes from the "EStatementInfo" template, filled with the language, client ID, session
 * ID, chart theme and account sequence. A CertificateWebViewClient, set up with that entry's
 * disclaimer-bypass and certificate-pinning flags, decides which links load in the view.
 * Downloaded PDFs are saved and opened on an in-app screen, and other types are handed to an
 * outside app. A renewed session ID is pushed into the page by JavaScript.
 */
package ttl.android.winvest.ui.admin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Base64;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class EStatementWebActivity extends AbsKitWebViewActivity {

    private CertificateWebViewClient webViewClient;
    private KitWebView webView7;

    public EStatementWebActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("e_statement_title"));
        }
        webView7 = findViewById(R.id.webView);
        // Sets the base class's loading view before setWebView, since showLoading and hideLoding
        // below rely on it.
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        setWebView(webView7);

        applyTheme();
    }

    private void applyTheme() {

        ttlLinearLayout root = findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_bg_color");
        root.onThemeChanged();
        root.changeLanguage();

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_estatement_web;
    }

    @Override
    public void initData() {
        super.initData();

        boolean bypass = mvAppInstance.getDisclaimerCertPinning("EStatementInfo");
        boolean disclaimerBypass = mvAppInstance.getDisclaimerBypass("EStatementInfo");
        // The disclaimer-bypass flag is the first constructor argument and the certificate-pinning
        // flag the second.
        webViewClient = new CertificateWebViewClient(disclaimerBypass, bypass) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link failing checkActionUrl returns true, so the WebView does not load it. An
                // accepted link that passes checkUrlWithHttpStart returns whatever
                // skipToDownloadPage returns, and any other accepted link is left to the
                // certificate client.
                if (checkActionUrl(url)) {
                    if (checkUrlWithHttpStart(url)) {
                        return skipToDownloadPage(url);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (checkActionUrl(url)) {
                    if (checkUrlWithHttpStart(url)) {
                        return skipToDownloadPage(url);
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
                return true;
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                // Hides the spinner when pinning stops a load, since no progress up to 100 will
                // arrive to hide it.
                hideLoding();
            }
        };


        webView7.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logr.v("*********************EStatementActivity onDownloadStart************url:" + url);

                // Only data: URLs are handled; other download URLs are logged and dropped. The
                // extension is the text between the first "/" and the first ";", so
                // "data:application/pdf;base64,..." gives "pdf".
                if (url.startsWith("data:")) {
                    try {
                        String extension = url.substring(url.indexOf("/") + 1, url.indexOf(";"));
                        if ("pdf".equals(extension)) {
                            String fileName = saveBase64File(url);
                            // Rebuilds the saved file's full path from the same downloads
                            // directory and returned name, and passes the name as the value and
                            // the path as the type.
                            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                            args.setArgumentValue(fileName);
                            args.setArgumentType(path);
                            startActivity("600020", args);
                        } else {
                            openDownloadedFile(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        webView7.setWebViewClient(webViewClient);
        webView7.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress event shows the loading view, and only a value of 100 or more
                // hides it again.
                showLoading();
                if (newProgress >= 100) {
                    hideLoding();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        String estatementUrl = mvAppInstance.getDisclaimerInfoUrl("EStatementInfo");
        // Fills the template with these five values in this fixed order: language, client ID,
        // session ID, chart theme constant and account sequence.
        estatementUrl = Utils.resolveMsg(estatementUrl, new String[]{
                LanguageManager.getInstance().getCurrentLanguageID(),
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
                SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme"),
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()
        });
        // The resolved URL carries the session ID, so it is not logged
        Logr.v("*********************E-statement web url loading************");
        webView7.loadUrl(estatementUrl);
    }

    @Override
    protected void onIdleTimeoutAlert(String newSessionID) {
        super.onIdleTimeoutAlert(newSessionID);
        Logr.i("newSessionID received");
        if (webView7 != null) {
            // Calls the page's onRenewSession function with the new ID placed inside a
            // single-quoted JavaScript string.
            webView7.loadUrl("javascript:onRenewSession('" + newSessionID + "')");
        }
    }

    /**
     * Writes the Base64 payload, everything after the first comma, to the app's external downloads
     * directory as "<current millis>.<extension>". Write errors are logged and rethrown as an
     * IOException. Callers rebuild the full path from the same directory.
     */
    private String saveBase64File(String base64Data) throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String extension = base64Data.substring(base64Data.indexOf("/") + 1, base64Data.indexOf(";"));
        // The name is the current time in milliseconds plus the extension, for example
        // "<millis>.pdf". A second save in the same millisecond reuses that file and overwrites
        // it.
        String fileName = System.currentTimeMillis() + "." + extension;
        File wallpaperThumbFile = new File(dir, fileName);
        FileOutputStream outStream = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (!wallpaperThumbFile.exists()) {
                wallpaperThumbFile.createNewFile();
            }
            // Only the text after the first comma is decoded, which drops the "data:...;base64"
            // header.
            String dataStr = base64Data.substring(base64Data.indexOf(",") + 1);
            byte[] bytes = Base64.decode(dataStr, android.util.Base64.DEFAULT);
            outStream = new FileOutputStream(wallpaperThumbFile);
            outStream.write(bytes);
        } catch (Exception e) {
            Logr.w("ExternalStorage", "Error writing " + e.getMessage());
            throw new IOException(e);
        } finally {
            // The stream is flushed and closed even after a failed write, and an error while
            // closing propagates to the caller.
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
        }

        return fileName;
    }

    private void openDownloadedFile(String base64Data) throws IOException {

        String fileName = saveBase64File(base64Data);
        File actualFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName);

        String extension = base64Data.substring(base64Data.indexOf(":") + 1, base64Data.indexOf("/"));
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Grants read access on the file URI to whichever app handles the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(PackageUtils.getUriFile(actualFile), extension + "/*");
        List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The intent starts only if at least one activity can handle it; otherwise the file stays
        // saved and nothing opens.
        if (list.size() > 0) {
            try {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Logr.i("open file fail : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}

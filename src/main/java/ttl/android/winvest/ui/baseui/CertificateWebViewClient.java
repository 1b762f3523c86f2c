/*
 * Loads URLs into a WebView with fixed headers and a polling timeout, and decides which SSL errors
 * may proceed. Each load resets a counter that a timer task increments and posts to the handler.
 * After more than 30 ticks the load stops and onPinningPrevented runs. A finished page, a load
 * error, an SSL error or a destroy call stops the timer.
 */
package ttl.android.winvest.ui.baseui;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.PinningCertsManager;

public class CertificateWebViewClient extends WebViewClient {

    /**
     * Read from the company property SSLSocketCertEnable, which must hold a Boolean; it decides
     * which SSL error rule applies.
     */
    private boolean sslCheckEnabled = false;
    private boolean sslErrorOccurred = false;
    private WebView webView;
    /**
     * Written by the timer task and read by the handler.
     */
    private volatile int timeoutCount = 0;
    private boolean certBypass = false;
    private boolean hostVerifyEnabled = true;

    private boolean certPinning = false;

    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was created without a looper, so it runs on the looper of the thread
            // that built this client.
            if (msg.what == 1) {
                Logr.d("*******mvTimeoutHandler***:" + timeoutCount);
                if (timeoutCount > 30) {
                    stopTimeoutTimer();
                    Logr.d("*******CertificateWebViewClient***:TimeoutHandler : " + timeoutCount);
                    if (webView != null) {
                        webView.stopLoading();
                        Logr.d("*******webview load Timeout***");
                    }
                    onPinningPrevented();
                }
            }
            super.handleMessage(msg);
        }
    };

    public CertificateWebViewClient() {

        super();

        sslCheckEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("SSLSocketCertEnable");
    }

    public CertificateWebViewClient(boolean certPinning, boolean certBypass) {

        this();

        this.certBypass = certBypass;
        this.certPinning = certPinning;
    }

    /**
     * Starts the load, resets the counter and schedules a tick task with period 1;
     * stopTimeoutTimer ends that manager's polling.
     */
    private void loadUrlWithTimeout(String url) {

        if (webView != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept-Encoding", "gzip, br");
            headers.put("User-Agent", AppUtils.getUserAgent());
            webView.loadUrl(url, headers);
            // timeout detect & handle
            timeoutCount = 0;
            Runnable tt = new Runnable() {

                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    timeoutHandler.sendMessage(message);
                    timeoutCount++;
                }
            };

            WinvestTimerTaskManager.getInstance().startPolling(tt, 1);
        }
    }

    private void stopTimeoutTimer() {

        WinvestTimerTaskManager.getInstance().stopPolling();
    }

    private boolean verifyHost(String domainUrl, SslCertificate certificate) {

        boolean checkResult = false;

        try {
            final String cerHosts = certificate.getIssuedTo().getCName();

            Logr.d("*****verifierHost RequstHost****:" + domainUrl + " ,ServerHost:" + cerHosts);

            // regex
            String pattern = cerHosts.replace(".", "\\.");
            pattern = pattern.replace("*", ".*");
            checkResult = Pattern.compile(pattern).matcher(domainUrl).matches();

        } catch (Exception e) {

            Logr.d("*****verifierHost****:" + domainUrl + " ,ex:" + e.getMessage());

            e.printStackTrace();
        }

        if (hostVerifyEnabled) {
            return checkResult;
        } else {
            return true;
        }
    }

    public boolean HasSslError() {
        return sslErrorOccurred;
    }

    /**
     * Records the web view that the timeout handler stops; an empty URL calls onPinningPrevented
     * without loading.
     */
    public void loadUrl(WebView displayWebView, String url) {

        Logr.d("*****CertificateWebViewClient loadUrl:" + url);

        webView = displayWebView;

        if (Utils.isNullOrEmpty(url)) {

            onPinningPrevented();
            return;
        }

        Logr.d("*****CertificateWebViewClient other:" + certPinning);
        loadUrlWithTimeout(url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        stopTimeoutTimer();
    }

    /**
     * Empty hook for subclasses, called on a timeout, an empty URL or a cancelled certificate.
     */
    public void onPinningPrevented() {

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        Logr.d("*******CertificateWebViewClient***:error code : " + error.getErrorCode() + " >>> error description : "
                + error.getDescription());

        stopTimeoutTimer();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        stopTimeoutTimer();

        // 是否需要应用证书pining
        Logr.d(sslErrorOccurred + "********************certificate ssl check ******" + "mvBypass:" + certBypass);
        Logr.d("********************ssl error ******" + error.toString());
        try {
            // With checking on, the error proceeds only if bypass or pinning is set,
            // sslErrorOccurred is false and the certificate is trusted. With checking off and
            // bypass set, the host must also match, else the request is cancelled and
            // onPinningPrevented runs. Other cases and exceptions get the default handling.
            if (sslCheckEnabled) {

                if ((certBypass || certPinning) && !sslErrorOccurred
                        && PinningCertsManager.getInstance().isCertificateTrusted(error.getCertificate())) {
                    handler.proceed();
                    Logr.d("********************certificate true procee ******");
                    return;
                }
            } else if (certBypass) {

                Logr.d("********************invalid cert and bypass check ******");
                URL mUrl = new URL(view.getUrl());

                if (verifyHost(mUrl.getHost(), error.getCertificate())
                        && PinningCertsManager.getInstance().isCertificateTrusted(error.getCertificate())) {
                    handler.proceed();
                    Logr.d("********************invalid cert and bypass proceed ******");
                } else {
                    handler.cancel();
                    view.stopLoading();
                    onPinningPrevented();
                    Logr.d("********************invalid cert and bypass cancel ******");
                }
                return;

            }
        } catch (Exception ex) {

        }

        super.onReceivedSslError(view, handler, error);
    }

    public void onWebViewClientDestroy() {

        stopTimeoutTimer();
    }

}

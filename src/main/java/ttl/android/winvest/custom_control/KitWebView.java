/*
 * Extends the scrolling web view with a thin progress bar, fixed web settings, link routing,
 * asset-backed resource loading, touch handling for nested scroll parents and two ways to run page
 * JavaScript. Page state lives in volatile flags: pageLoadFinished is set by onPageFinished and
 * cleared by onPageStarted, destroyed is set by onDestroyWebView, and jsInjectCompleted is cleared
 * before a script call and set when its result returns. javaCallJs schedules a JavaCallJsTask on a
 * two-thread executor; that task waits off the UI thread for the page, then posts a JsEvaluateTask
 * whose JsResultCallback hands the result to the ReloadListener.
 */
package ttl.android.winvest.custom_control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

public class KitWebView extends ttlScrollWebView {

    private Context context;
    private ProgressBar progressBar = null;
    /**
     * Written on the UI thread by the web client and polled from executor threads by
     * JavaCallJsTask, hence volatile; false from page start until onPageFinished.
     */
    volatile boolean pageLoadFinished = false;
    /**
     * Set at the end of onDestroyWebView; once true, javaCallJs does nothing, waiting tasks give
     * up and JsResultCallback stops notifying the listener.
     */
    volatile boolean destroyed = false;
    /**
     * Optional extra view asked to stop intercepting touches along with this view's own parent
     * chain; when null only the parent chain is asked.
     */
    private ViewGroup disallowInterceptView;
    private boolean interceptParentScroll = false;
    /**
     * X position of the last ACTION_DOWN, the start point for the drag distance in onTouchEvent.
     */
    private float touchStartX = 0;
    /**
     * Runs the delayed JavaCallJsTask instances; it is shut down with interrupts in
     * onDestroyWebView, which is why javaCallJs checks destroyed before scheduling.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2);
    /**
     * Handle to the latest javaCallJs task so a newer call can cancel it.
     */
    private ScheduledFuture scheduledTask;
    /**
     * Read from company config in configureWebSettings; decides the cache mode and whether the
     * cache is cleared on destroy.
     */
    private boolean cacheEnabled = false;

    /**
     * Cleared when a script call starts and set when its result arrives, through doSynSendCallJs
     * or JsResultCallback; callers poll it with isInjectCompleted.
     */
    volatile boolean jsInjectCompleted = false;
    //default - false
    private boolean interceptHttpUrlLoad = false;

    public KitWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public KitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public KitWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    //check if is http url
    private boolean isHttpUrl(String url){
        Logr.d("webview url : "+url);
        if (Utils.isNullOrEmpty(url)){
            return false;
        }
        return url.startsWith("http:") || url.startsWith("https:");
    }
    /**
     * Shared by all three constructors; installs the client objects below, whose callbacks drive
     * pageLoadFinished and the progress bar, then applies the web settings.
     */
    private void initWebView(Context context){
        createProgressBar(context);
        this.context = context;
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(webChromeClient);
        configureWebSettings();
        setClickable(true);
    }

    private void createProgressBar(Context context) {
        // Horizontal bar 5 dp tall across the full width; it starts hidden and is shown by
        // onProgressChanged.
        progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 5.0F));
        progressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_progress_bar);
        progressBar.setProgressDrawable(drawable);
        this.addView(progressBar);
        progressBar.setVisibility(GONE);
    }

    private void configureWebSettings() {
        // Unboxed directly, so the company property must exist and be a Boolean or construction
        // throws.
        cacheEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("WebViewCacheEnable");

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // With caching on the normal cache policy applies; otherwise every load goes to the
        // network and onDestroyWebView also clears the cache.
        webSettings.setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        // File URLs may not read other files or cross-origin content, while plain file access
        // stays on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled(false);
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links are handled here and true is returned so the WebView does not
            // load them itself: they are either loaded in this view through the overridden
            // loadUrl, which adds the extra headers, or handed to an external app when
            // interceptHttpUrlLoad is set. Other schemes get the default handling.
            if (isHttpUrl(url)){
                if (!interceptHttpUrlLoad){
                    KitWebView.this.loadUrl(url);
                }else{
                    openInExternalBrowser(view,url);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same routing as the string overload above, for the request-based callback.
            String url = request.getUrl().toString();
            if (isHttpUrl(url)){
                if (!interceptHttpUrlLoad){
                    KitWebView.this.loadUrl(url);
                }else{
                    openInExternalBrowser(view,url);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView webView, String mvStrUrl) {
            super.onPageFinished(webView, mvStrUrl);
            // Releases any JavaCallJsTask waiting on this flag; the listener is told each time a
            // page finishes.
            pageLoadFinished = true;
            if (reloadListener != null){
                reloadListener.onWebLoadFinish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared on each new navigation so queued script calls wait for the new page instead
            // of running against the old one.
            pageLoadFinished = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        // serve requests with a known mime type from the app assets when present
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request == null || request.getUrl() == null) {
                return super.shouldInterceptRequest(view, request);
            }

            Uri url = request.getUrl();

            String path = url.getPath();

            if (path == null) {
                return super.shouldInterceptRequest(view, request);
            }

            final String extension = MimeTypeMap.getFileExtensionFromUrl(url.toString());
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            // URLs with no extension, or an extension with no known MIME type, skip the asset
            // lookup.
            if (mimetype != null) {
                try {
                    InputStream is = context.getAssets().open(path.replaceFirst("/", ""));
                    return new WebResourceResponse(mimetype, "UTF-8", is);
                } catch (IOException e) {
                    // not in assets: fall back to the default handling
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Logr.d("KitWebView onConsoleMessage --> " + lineNumber + " , message : " + message);
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logr.d("KitWebView onConsoleMessage --> " + consoleMessage.lineNumber() + " , message : " + consoleMessage.message() );
            // Returning true marks the message as handled once it is logged.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Asks the user before sharing location with the page: OK grants, while Cancel or
            // dismissing the dialog denies, and the final false means the choice is not
            // remembered.
            new AlertDialog.Builder(getContext())
                    .setTitle(LanguageManager.getInstance().getLabel("label_location"))
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(d -> callback.invoke(origin, false, false))
                    .show();
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shown on each progress update and hidden once progress reaches 100; for example
            // updates 10, 60 and 100 show the bar at 10% and 60% and hide it at 100.
            if (progressBar != null){
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100){
                    progressBar.setVisibility(GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Launches a VIEW intent for the link; if no app can handle it or starting fails, the error is
     * only logged and the link is dropped.
     */
    private void openInExternalBrowser(WebView webView, String url){
        if (webView == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webView.getContext().startActivity(intent);
        } catch (Exception ex) {
            Logr.d("KitWebView openUrlByExternalBrowser ex " + ex.getMessage());
        }
    }

    /**
     * Applies the same flag to the optional extra view and to this view's own parent chain.
     */
    private void setParentDisallowIntercept(boolean disallowIntercept) {
        if(disallowInterceptView != null){
            disallowInterceptView.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        requestDisallowInterceptTouchEvent(disallowIntercept);
    }
    /**
     * Runs a script at once, without waiting for page load and without the ReloadListener; it must
     * be called on the UI thread as evaluateJavascript requires. Arguments are inserted verbatim,
     * so each must already be JavaScript source: cmd f with args 1 and 'a' gives
     * javascript:f(1,'a'), and no args give javascript:f().
     */
    public void doSynSendCallJs(String cmd, String... args){
        jsInjectCompleted = false;
        StringBuilder executionScript = new StringBuilder();
        executionScript.append("javascript:").append(cmd);
        if (args != null && args.length >= 1) {
            if (args.length == 1) {
                executionScript.append("(" + args[0] + ")");
            } else {
                for (int i = 0; i < args.length; i++) {
                    if (i == 0) {
                        executionScript.append("(").append(args[i]).append(",");
                    } else if (i == (args.length - 1)) {
                        executionScript.append(args[i]).append(")");
                    } else {
                        executionScript.append(args[i]).append(",");
                    }
                }
            }
        } else {
            executionScript.append("()");
        }

        String CallJavaScriptStr = executionScript.toString();

        Logr.d("webview doSynSendCallJs evaluateJavascript : "+CallJavaScriptStr);
        evaluateJavascript(CallJavaScriptStr, new ValueCallback() {
            @Override
            public void onReceiveValue(Object data) {
                onJsReturn((String) data);
            }

            public void onJsReturn(String data) {
                // Completion only flips the flag; the returned value is logged and otherwise
                // dropped.
                jsInjectCompleted = true;
                Logr.d("X5WebView js return data : " + data);
            }
        });
    }

    public boolean getPageLoadFinish(){
        return pageLoadFinished;
    }

    public boolean isInjectCompleted(){
        return jsInjectCompleted;
    }

    /**
     * Queues a script call that runs once the page has finished loading. A call made while an
     * earlier one is still delayed or waiting cancels it with an interrupt, so two calls 100 ms
     * apart run only the second. After onDestroyWebView it returns at once.
     */
    public void javaCallJs(String funcName, String... args) {
        if (destroyed) {
            return;
        }
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        //set the state
        jsInjectCompleted = false;
        // Delayed by 200 ms; within that window a newer call replaces this one before it starts.
        scheduledTask = executor.schedule(new JavaCallJsTask(this, funcName, args), 200, TimeUnit.MILLISECONDS);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        // Every load through this view, links routed by the client included, carries these
        // Accept-Encoding and User-Agent headers.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Accept-Encoding", "gzip, br");
        extraHeaders.put("User-Agent", AppUtils.getUserAgent());
        super.loadUrl(url, extraHeaders);
    }
    /**
     * Teardown order: detach from the parent, drop both clients so no more callbacks arrive, clear
     * the cache unless caching is enabled, then destroy the WebView. Setting destroyed and
     * shutting the executor down with interrupts ends any JavaCallJsTask still waiting. The view
     * cannot be used again afterwards.
     */
    public void onDestroyWebView(){
        ViewParent viewGroup = getParent();
        if (viewGroup != null) {
            ((ViewGroup)viewGroup).removeView(this);
        }
        setWebChromeClient(null);
        setWebViewClient(null);
        if (!cacheEnabled){
            clearCache(true);
        }
        removeAllViews();
        destroy();
        destroyed = true;
        executor.shutdownNow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the progress bar to the current scroll offset so it stays at the top of the
        // visible area instead of scrolling away with the content.
        if (progressBar != null){
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.x = l;
            layoutParams.y = t;
            progressBar.setLayoutParams(layoutParams);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When interceptParentNoScroll is set, parents are kept from taking the gesture whatever
        // interceptParentScroll says.
        if(interceptParentNoScroll){
            setParentDisallowIntercept(true);
            return super.onTouchEvent(event);
        }
        // Re-applied on each event, so turning interceptParentScroll off lets parents intercept
        // again from the next touch.
        setParentDisallowIntercept(interceptParentScroll);
        if(interceptParentScroll){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                touchStartX = event.getX();
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                float moveDx = event.getX();
                // The parent is let back in only when the finger is right of one fifth of the
                // width and at most 10 px horizontally from where it went down. Example: width
                // 1000 gives a threshold of 200; down at x=500 then a move to x=506 releases the
                // parent, a move to x=560 keeps it blocked, and a move at x=150 changes nothing.
                if(moveDx > (getWidth() / 5.0f)){
                    int absDx = (int) Math.abs(moveDx - touchStartX);
                    if(absDx <= 10) {
                        setParentDisallowIntercept(false);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Checked before interceptParentScroll in onTouchEvent.
     */
    private boolean interceptParentNoScroll = false;
    public void setInterceptParentNoScroll(boolean interceptParentNoScroll) {
        this.interceptParentNoScroll = interceptParentNoScroll;
    }

    public void setDisallowInterceptTouchView(ViewGroup disallowInterceptTouchParent) {
        this.disallowInterceptView = disallowInterceptTouchParent;
    }

    /**
     * 设置是否拦截父布局的滚动
     *
     * @param interceptParentScroll
     */
    public void setInterceptParentScroll(boolean interceptParentScroll) {
        this.interceptParentScroll = interceptParentScroll;
    }
    public void setInterceptHttpUrlLoad(boolean interceptUrlLoad) {
        this.interceptHttpUrlLoad = interceptUrlLoad;
    }

    //reload callback
    ReloadListener reloadListener;

    /**
     * Single listener slot; a new call replaces the previous listener and null turns callbacks
     * off.
     */
    public void setPageLoadFinishListener(ReloadListener listener){
        this.reloadListener = listener;
    }

    /**
     * onWebLoadFinish fires from onPageFinished; onReload receives the result of a javaCallJs
     * script together with the function name and arguments that produced it.
     */
    public interface ReloadListener{
        void onReload(String data, String funcName, String... args);
        void onWebLoadFinish();
    }
}

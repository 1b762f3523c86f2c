/*
 * Keeps one process-wide WebView that loads a preload page in advance, and tracks that load
 * through four flags. preCache builds the WebView on the application context, applies the shared
 * settings from configureSettings, attaches JsBridge under the name "Android" and a
 * PreloadWebViewClient, and then loads the page. The client callbacks and the page's own
 * onPreloadReady call move the flags as the load goes on. Both createNewBusinessWebView overloads
 * apply the same settings and bridge to a business WebView, so pages there can call the same
 * native methods and set the same shared flags. destroyPreCache tears the WebView down and clears
 * every flag so that a later preCache starts over.
 */
package ttl.android.winvest.offlineWebViewIntercept;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 【架构】
 * 桥接器 JsBridge 已经写进预热类自身
 * 职责清晰：
 * WebViewPreCache：预热缓存、状态管理、工厂方法统一入口
 * JsBridge：供H5回调原生
 *
 *【使用方法】
 *
 * 预拉取缓存：
 * WebViewPreCache.getInstance().preCache(context, url);
 *
 * 构建业务 WebView，两种方法选一种即可：
 * 方法一：根据传入的 WebView 实例配置相应配置
 * WebViewPreCache.getInstance().createNewBusinessWebView(webView);
 *
 * 方法二：传入一个 Context，直接获取配置好的 WebView
 * WebView webView = WebViewPreCache.getInstance().createNewBusinessWebView(context);
 */

public class WebViewPreCache {

    /**
     * Created lazily by getInstance; the bridge, the client and the getters all read and write the
     * flags below through this one instance.
     */
    private static WebViewPreCache instance;
    // 全局单例预热 WebView
    private WebView webView;

    // 添加加载状态
    private boolean started = false; // 添加一个标志位，表示是否已执行预加载

    /**
     * Set by preCache and by onPageStarted, and cleared by onPageFinished, onReceivedError or the
     * JS ready call, so it reflects whichever of these ran last.
     */
    private boolean loading = false; // 添加一个标志位，表示是否加载中
    /**
     * Set only by the page's onPreloadReady call, never by onPageFinished; preCache and
     * destroyPreCache reset it.
     */
    private boolean finished = false; // 添加一个标志位，表示是否加载完成
    /**
     * Set only when onReceivedError reports the preload URL; cleared again by preCache, by
     * onPageStarted for that URL and by destroyPreCache.
     */
    private boolean error = false; // 添加一个标志位，表示是否加载失败

    // 要预加载的内部资源页面
    private String preloadUrl = "file:///android_asset/preload.html";

    // Js与Android原生交互操作类
    public static class JsBridge {

        // JS 调用：预热页面资源全部加载完成
        @JavascriptInterface
        public void onPreloadReady() {
            // 方法必须切回主线程执行
            new Handler(Looper.getMainLooper()).post(() -> {
                // @JavascriptInterface methods run on a WebView background thread, so the flag
                // update is posted to the main looper, where the WebViewClient callbacks also
                // write the flags.
                markPreloadFinished();
            });
        }

        // JS 调用：日志输出
        @JavascriptInterface
        public void log(String msg) {
            Log.d("PreloadJS", msg);
        }

        /**
         * Reaches the flags through getInstance because JsBridge is a static nested class with no
         * outer instance; it marks the page ready and ends loading, and leaves error as it was.
         */
        private static void markPreloadFinished() {
            WebViewPreCache cache = WebViewPreCache.getInstance();
            cache.finished = true;
            cache.loading = false;
            Log.d("WebPreCache", "JS回调：preload.html全部资源加载完成，缓存就绪");
        }
    }

    /**
     * 正式创建业务WebView：方法一，需要一个 Webview 实例
     */
    public void createNewBusinessWebView(WebView webView) {
        // Only the settings and the bridge are applied; the caller's WebViewClient and loading are
        // left alone, whereas preCache also installs PreloadWebViewClient.
        WebSettings settings = webView.getSettings();
        configureSettings(settings);

        // 2. 注入全局JS桥接对象（供H5调用原生方法）
        webView.addJavascriptInterface(new JsBridge(), "Android");

    }

    /**
     * 正式创建业务WebView：方法二，需要传入一个 Context
     */
    public WebView createNewBusinessWebView(Context context) {
        // 1. 新建一个干净的WebView
        WebView newWebView = new WebView(context);
        // The new view is built on the given context, not the application context, and gets no
        // WebViewClient; the caller owns it from here on.
        WebSettings settings = newWebView.getSettings();
        configureSettings(settings);

        // 2. 注入全局JS桥接对象（供H5调用原生方法）
        newWebView.addJavascriptInterface(new JsBridge(), "Android");
        return newWebView;
    }

    /**
     * Private, so getInstance is the only way to reach the shared flags.
     */
    private WebViewPreCache() {

    }

    /**
     * 配置 WebView 通用设置
     */
    private void configureSettings(WebSettings settings) {
        // 核心功能
        settings.setJavaScriptEnabled(true);
        // JavaScript must be on for a page to call the Android bridge; DOM storage and databases
        // give pages their web storage APIs.
        settings.setDomStorageEnabled(true);

        // 启用数据库存储
        settings.setDatabaseEnabled(true);

        // 允许文件访问
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 布局与显示
        settings.setLoadWithOverviewMode(true);
        // Pages are laid out at their viewport meta width and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);

        // 权限与安全
        settings.setGeolocationEnabled(false);
        // HTTP subresources are blocked on HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * 获取单例实例
     */
    public static WebViewPreCache getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (WebViewPreCache.class) {
                if (instance == null) {
                    instance = new WebViewPreCache();
                }
            }
        }
        return instance;
    }

    /**
     * 销毁WebView缓存
     */
    public void destroyPreCache() {
        // Nulling the field makes getPreloadCurrentUrl return null and lets the guard in preCache
        // build a fresh view.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // 同时重置标志位，避免下次预热错乱
        started = false; // 移除预加载执行标志位
        loading = false; // 移除加载中标志位
        finished = false; // 移除加载完成标志位
        error = false; // 移除加载失败标志位

        Log.d("WebPreCache", "全局预热WebView已销毁");
    }

    // 初始化：传入Context，启动预热
    public void preCache(Context context, String preloadUrl) {
        // 已经开启过预加载，不再重复执行
        if (started && webView != null) {
            // The guard needs both started and a live WebView, so after destroyPreCache a full
            // rebuild runs. WebView construction must happen on the main thread, so this method
            // has to be called there.
            Log.d("WebPreCache", "已发起预加载，无需重复调用");
            return;
        }

        // 使用ApplicationContext
        Context applicationContext = context.getApplicationContext();

        // 初始化全局WebView对象
        WebView.setWebContentsDebuggingEnabled(false);
        // Building on the application context keeps this long-lived WebView from holding on to the
        // calling Activity.
        webView = new WebView(applicationContext);
        WebSettings settings = webView.getSettings();
        // 2. 应用全局WebSettings配置
        configureSettings(settings);

        // 注入JS桥接
        webView.addJavascriptInterface(new JsBridge(), "Android");

        // 设置预加载的客户端
        webView.setWebViewClient(new PreloadWebViewClient());

        // 如果参数URL有值，则修改预加载的URL
        if (preloadUrl != null && !preloadUrl.equals("")) {
            this.preloadUrl = preloadUrl;
        }

        // 发起预加载请求
        webView.loadUrl(this.preloadUrl);

        // loadUrl returns at once and page callbacks arrive later on the main thread, so these
        // values are in place before the client or the bridge changes them.
        started = true; // 标记预加载已执行
        loading = true; // 标记开始加载中
        finished = false; // 重置加载完成
        error = false; // 重置加载失败
        Log.d("WebPreCache", "开始预加载：" + this.preloadUrl);
    }

    //全局预热WebView 获取当前加载 URL
    public String getPreloadCurrentUrl() {
        // Null before preCache or after destroyPreCache; otherwise it is the URL the WebView
        // reports, which a redirect can make differ from preloadUrl.
        if (webView == null) {
            return null;
        }
        // 返回当前WebView加载的地址
        return webView.getUrl();
    }

    // 获取预加载是否加载失败
    public boolean isPreloadError() {
        return error;
    }

    // 获取预加载是否加载完成
    public boolean isPreloadFinish() {
        // A failed load leaves this false, so isPreloadError is what tells a failure apart from a
        // load still in progress.
        return finished;
    }

    // 获取预加载状态：加载中
    public boolean isPreloadLoading() {
        return loading;
    }

    // 获取预加载状态：已发起预加载
    public boolean isStartPreload() {
        return started;
    }

    // 输出预热状态调试信息
    public void printPreloadDebugInfo() {
        Log.i("WebPreCache", "======== Preload Debug Info ========");
        Log.i("WebPreCache", "预热WebView实例存在：" + (webView != null));
        Log.i("WebPreCache", "已执行预加载方法：" + started);
        Log.i("WebPreCache", "preload加载中：" + loading);
        Log.i("WebPreCache", "preload加载完成：" + finished);
        Log.i("WebPreCache", "preload加载失败：" + error);
        if (webView != null) {
            Log.i("WebPreCache", "当前加载地址：" + webView.getUrl());
        }
        Log.i("WebPreCache", "=====================================");
    }

    // 监听WebView内部加载回调
    private class PreloadWebViewClient extends WebViewClient {
        /**
         * Each callback compares its URL with preloadUrl exactly, so redirects or a different
         * spelling of the same address leave the flags unchanged.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // 必须匹配内部预加载文件地址
            if (preloadUrl.equals(url)) {
                // 设置属性，开始渲染
                loading = true;
                error = false;
                // 真正开始渲染预热页面
                Log.d("WebPreCache", "preload 开始渲染");
            }
        }

        /**
         * Only ends loading; finished waits for the page's onPreloadReady call.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 必须匹配内部预加载文件地址
            if (preloadUrl.equals(url)) {
                // 设置属性，设置渲染完毕
                loading = false;
                Log.d("WebPreCache", "preload onPageFinished 触发");
            }
        }

        /**
         * This is the deprecated overload with a failingUrl string, which reports errors on the
         * main resource.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // 必须匹配内部预加载文件地址
            if (preloadUrl.equals(failingUrl)) {
                // 设置属性，设置渲染完毕失败
                loading = false;
                error = true;
                Log.e("WebPreCache", "preload加载失败 code=" + errorCode + " msg=" + description);
            }
        }
    }
}

/*
 * Shows the account-opening web page, either by handing its URL to an external browser and
 * finishing, or by loading it into an in-app WebView. In the in-app case the WebView client sends
 * each navigation through checkActionUrl, which handles the AO, changeLanguage and app-login hosts
 * and the header show/hide markers in page URLs. In the new theme mode on API 30 and above,
 * window-inset listeners pad the root layout, record the padding in systemBarInsets, and post a
 * runnable that reloads the page once with status-bar and header heights added as query
 * parameters. headerSupported is shared state: it starts from a company property, page URLs toggle
 * it, and the inset listeners and runnables read it. A global-layout listener shrinks the WebView
 * while the soft keyboard covers more than 15% of the screen.
 */
package ttl.android.winvest.ui.accOpen;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class AccountOpenWebActivity extends AbsKitWebViewActivity {
    /**
     * Resolved in findViewById and left package-private so the inset runnables can pass it to
     * loadUrlWithInsets.
     */
    String accountOpenUrl;
    private ttlConstraintLayout rootLayout;

    private KitWebView webView2;

    /**
     * Guards loadUrlWithInsets so the parameterized reload happens at most once, even though inset
     * callbacks fire repeatedly.
     */
    private boolean urlLoaded = false;
    /**
     * Fixed when the instance is built; it selects the inset handling in onCreate and the URL
     * markers honoured in checkActionUrl.
     */
    private boolean isNewThemeMode = (mvAppInstance.getThemeMode() == ThemeMode.Mode2);
    /**
     * Last system-bar padding computed by an inset listener, with left and right kept at zero; it
     * is reused when a page asks to show the navigation bar.
     */
    private Rect systemBarInsets = new Rect();
    /**
     * Starts from the company property, which must be a non-null Boolean because it is unboxed
     * here. showNavigationBar and hideNavigationBar URLs later flip it, and the inset code reads
     * it to decide top padding and header visibility.
     */
    boolean headerSupported = (Boolean) mvAppInstance.getCompanyProperty("AccountOpenWebPageSupportHeaderEnable");

    public AccountOpenWebActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_view_web_comment_header;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        rootLayout = findViewById(R.id.layoutRoot);

        this.mvFollowWebTitle = true;
        webView2 = (KitWebView) findViewById(R.id.webView);
        webView2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView2.setFocusable(true);
        webView2.setFocusableInTouchMode(true);

        mvLoadingView = findViewById(R.id.loadingView);

        applyRootTheme();

        // Default URL from the app, replaced by the launch argument's type string when that string
        // is non-empty.
        accountOpenUrl = mvAppInstance.getAccOpeningUrl();
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            accountOpenUrl = mvArgumentValue.getArgumentType();
        }

        // External mode hands the URL to whatever app handles ACTION_VIEW and closes this screen,
        // so none of the WebView setup below runs.
        if (mvAppInstance.isAccOpeningWeb()) {
            // 以外部瀏覽器開啟
            Uri uri = Uri.parse(accountOpenUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } else {
            //內開
            if (!isNewThemeMode && mvHeaderControl != null) {
                // 判斷navigationBar是否顯示
                mvHeaderControl.setTitle(getLabelString("accountOpen_title"));
                mvHeaderControl.setVisibility(((Boolean) mvAppInstance.getCompanyProperty("AccountOpenWebPageSupportHeaderEnable")) ? View.VISIBLE : View.GONE);
                setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
            }

            // Pinning and bypass flags are looked up under the TechCenterUrl key.
            boolean isEnablePin = mvAppInstance.getDisclaimerCertPinning("TechCenterUrl");
            boolean isByPass = mvAppInstance.getDisclaimerBypass("TechCenterUrl");
            mvWebViewClient = new CertificateWebViewClient(isEnablePin, isByPass) {
                @Override
                public void onPinningPrevented() {
                    super.onPinningPrevented();
                    AccountOpenWebActivity.this.hideLoding();
                }

                // Returning true stops the WebView from loading the URL. Any URL that
                // checkActionUrl consumes by returning false is therefore blocked here, and URLs
                // passing checkUrlWithHttpStart take skipToDownloadPage's answer instead of the
                // default.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (!AccountOpenWebActivity.this.checkActionUrl(url)) return true;

                    if (AccountOpenWebActivity.this.checkUrlWithHttpStart(url)) {
                        return AccountOpenWebActivity.this.skipToDownloadPage(url);
                    }

                    return super.shouldOverrideUrlLoading(view, request);
                }

            };
            setWebView(webView2);
            webView2.setWebViewClient(mvWebViewClient);
            // Registered only in the in-app branch, since it resizes webView2.
            addKeyboardResizeListener();

            // The first load uses the plain URL; in new theme mode a second, parameterized load
            // may follow from loadUrlWithInsets.
            loadUrl(accountOpenUrl);
        }
    }

    /**
     * 套用 Root 主題大背景
     */
    private void applyRootTheme() {
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the new theme mode draws behind the system bars. On API 35 and above only
        // system-bar insets are handled; on API 30 to 34 the keyboard is folded into the bottom
        // padding as well; older versions just set header visibility.
        if (isNewThemeMode) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                if (rootLayout != null) {
                    rootLayout.setOnApplyWindowInsetsListener(this::onWindowInsetsApplied);
                }
            } else if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)) {
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

                getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
                // A single-element array lets the lambda update the keyboard height despite the
                // effectively-final capture rule.
                final int[] keyboardHeight = {0};
                rootLayout.setOnApplyWindowInsetsListener((v, insets) -> onImeInsetsApplied(keyboardHeight, v, insets));
            } else {
                // Android 10 及以下：依設定顯示 Header
                mvHeaderControl.setVisibility(headerSupported ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Pads the root below the status bar only while the header is supported, always pads above the
     * bottom bar, and returns the insets unconsumed. The load is posted onto the header view so it
     * runs later from the message queue rather than inside inset dispatch.
     */
    private WindowInsets onWindowInsetsApplied(View v, WindowInsets insets) {
        Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // rootView 留狀態列與底部空間
        systemBarInsets.top = statusBarInset.top;
        systemBarInsets.bottom = statusBarInset.bottom;
        systemBarInsets.left = 0;
        systemBarInsets.right = 0;
        v.setPadding(0, headerSupported ? statusBarInset.top : 0, 0, statusBarInset.bottom);

        if (mvHeaderControl != null) {
            mvHeaderControl.post(new HeaderInsetsRunnable(this, statusBarInset));
        }

        return insets;
    }

    private WindowInsets onImeInsetsApplied(final int[] keyboardHeight, View v, WindowInsets insets) {
        final Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        final Insets nav = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        // Takes the larger of the system-bar and keyboard insets: with a 48px bar and an 800px
        // keyboard the bottom is 800, and it falls back to 48 once the keyboard closes and the ime
        // inset is 0. The same value is kept as systemBarInsets.bottom.
        keyboardHeight[0] = Math.max(nav.bottom, ime.bottom);
        v.setPadding(0, headerSupported ? nav.top : 0, 0, keyboardHeight[0]);

        // rootView 留狀態列與底部空間
        systemBarInsets.top = nav.top;
        systemBarInsets.bottom = keyboardHeight[0];
        systemBarInsets.left = 0;
        systemBarInsets.right = 0;

        if (mvHeaderControl != null) {
            mvHeaderControl.post(new ImeInsetsRunnable(this, nav));
        }

        return insets;
    }

    final void loadUrlWithInsets(String accUrl, String statusBarHeight, String navBarHeight) {
        if (isNewThemeMode && !urlLoaded && !Utils.isNullOrEmpty(accUrl) && accUrl.contains("?")) {
            Uri uri = Uri.parse(accUrl);
            // 取得 language query parameter
            String language = uri.getQueryParameter("language");
            Uri removeUri = Uri.parse(accUrl.substring(0, accUrl.indexOf("?")));

            String ao_url = removeUri
                    .buildUpon()
                    .appendQueryParameter("language", language)
                    .appendQueryParameter("userAgent", "android-webview")
                    .appendQueryParameter("navBarVisible", "N")
                    .appendQueryParameter("navBarHeight", navBarHeight)
                    .appendQueryParameter("statusBarHeight", statusBarHeight)
                    .build().toString();
            Logr.d("AccountOpenWeb -> lvOpenAccUrl=" + ao_url);
            loadUrl(ao_url);
            urlLoaded = true;
        }
    }

    // 鍵盤彈出時縮小 webView 高度
    private void addKeyboardResizeListener() {
        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int screenHeight = content.getRootView().getHeight();
                // Whatever part of the root height lies outside the visible frame counts as
                // keyboard. Example: root 2400 with frame top 80 and bottom 1400 gives 1080, which
                // is above the threshold of 360 (15%), so the WebView gets 2400 − 1080 − 80 =
                // 1240. Below the threshold its height returns to MATCH_PARENT.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // 核心判斷當鍵盤高度超過螢幕高度15%時
                if (keypadHeight > screenHeight * 0.15) {
                    ViewGroup.LayoutParams params = webView2.getLayoutParams();
                    params.height = screenHeight - keypadHeight - r.top;
                    webView2.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = webView2.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    webView2.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Returning false makes shouldOverrideUrlLoading block the navigation, and an empty URL passes
     * through as true. The AO, changeLanguage and app-login hosts are always consumed; any other
     * URL runs the new-theme marker checks before the base class decides.
     */
    @Override
    protected boolean checkActionUrl(String url) {
        if (Utils.isNullOrEmpty(url)) return true;

        Uri uri = Uri.parse(url);
        String urlHost = Utils.trim(uri.getAuthority());
        if ("AO".equals(urlHost)) {
            String actionUrl = uri.getQueryParameter("url");
            String external = uri.getQueryParameter("external");
            // With external=true the url parameter opens outside the app; otherwise only an http
            // or https target is loaded into the WebView, and any other target is dropped.
            if (Utils.parseBoolean(external)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                startActivity(intent);
            } else if (isWebUrl(actionUrl)) {
                webView2.loadUrl(actionUrl);
            }
            return false;
        } else if ("changeLanguage".equalsIgnoreCase(urlHost)) {
            // Customer can press language change button from the web
            Logr.d("changeLanguage web url : " + url);
            try {
                String cmslang = uri.getQueryParameter("language");

                Logr.e("AccountOpen Language: " + cmslang);

                if (cmslang != null) {
                    Language newChangeLanguage = Language.getLanguageByCMSValue(cmslang);

                    // Only a real change is persisted, applied to FormatterUtils and the language
                    // manager, and broadcast to setting subscribers. Any exception is printed and
                    // the URL is still consumed.
                    if (mvPreferenceInstance.getLanguage() != newChangeLanguage) {
                        mvPreferenceInstance.setLanaguage(newChangeLanguage);
                        mvPreferenceInstance.commit();

                        FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
                        mvLanguageManager.changeLanguage(newChangeLanguage.getValue());

                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else if ("app-login".equalsIgnoreCase(urlHost)) {
            Logr.d("app-login web url : " + url);
            // For a logged-out user, this starts the 000002 function screen unless one is already
            // in the activity stack, then finishes every other activity. A logged-in user's
            // request is just consumed.
            if (!isLogin()) {
                Class clazzMain = mvAppInstance.getTargetFunctionClass("000002");
                if (!ActivityManager.getInstance().containActivity(clazzMain)) {
                    startActivity("000002", new ActivityLaunchArgument(true));
                }
                ActivityManager.getInstance().finishAllActivityExcept(clazzMain);
            }
            return false;
        } else {
            if (isNewThemeMode) {
                // exitOpeningAccount triggers back handling but still lets the URL reach the base
                // check below.
                if (url.contains("exitOpeningAccount")) {
                    Logr.d("exitOpeningAccount web url : " + url);
                    onBackImp();
                }

                // The two markers are checked in turn, so a URL holding both ends with the header
                // hidden. Showing the header restores the saved system-bar padding, including the
                // status-bar top that the listener left out while the header was unsupported.
                if (mvHeaderControl != null) {
                    /*
                     * 進入開戶前右側導覽按鈕行為
                     * [a] hideNavigationBar:標頭區全部隱藏
                     * [b] showNavigationBar:標頭區全部顯示
                     * 並記錄是否顯示
                     * */
                    if (url.contains("showNavigationBar")) {
                        headerSupported = true;
                        mvHeaderControl.setVisibility(View.VISIBLE);
                        if (rootLayout != null) {
                            rootLayout.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
                        }
                    }

                    if (url.contains("hideNavigationBar")) {
                        headerSupported = false;
                        mvHeaderControl.setVisibility(View.GONE);
                    }
                }
            }
        }

        return super.checkActionUrl(url);
    }

    /**
     * Accepts only http and https schemes, case-insensitively; a null or empty URL gives false.
     */
    private static boolean isWebUrl(String url) {
        if (Utils.isNullOrEmpty(url)) return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Empty override, so calls from the base class do nothing here.
     */
    @Override
    protected void checkShowCloseButton() {

    }

    /**
     * Back asks for confirmation first: confirming finishes the screen, and cancelling leaves the
     * page as it is.
     */
    @Override
    protected void clickBack() {
        CustomDialog.confirm(activity, getLabelString("label_exit_account_opening_warning"),
                getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        finish();
                    }
                }, new OnCancelsListener() {
                    @Override
                    public void onCancelListener() {

                    }
                });
    }
}

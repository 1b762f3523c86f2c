/*
 * Hosts an embedded cash-management web page in a themed activity whose header bar is driven by
 * deep links from that page. findViewById wires the header, web view and theme colors, then
 * setupWebView builds the page URL with language, session, account and theme parameters. It also
 * installs a certificate-aware WebViewClient that routes resource requests through an offline
 * helper, and loads the page. Each navigation the client sees passes through
 * applyNavigationBarMask and checkActionUrl, which update the mask overlay, backgrounds, status
 * bar and header. onCreate adjusts insets and margins per Android version, and the currentUrl
 * field is shared between the client callbacks and the offline helper.
 */
package ttl.android.winvest.ui.admin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.lang.reflect.Method;

import ttl.android.utility.NavBarUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.offlineWebViewIntercept.OfflineWebViewHelper;
import ttl.android.winvest.offlineWebViewIntercept.WebViewPreCache;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class CashManageWebV3Activity extends AbsKitWebViewActivity {

  private ttlScrollWebView webView5;
  private OfflineWebViewHelper offlineWebViewHelper;
  private View navigationBarMask;
  private ttlConstraintLayout rootLayout;
  /**
   * Set to the built URL just before the first load and then to every non-empty URL reported by
   * onPageStarted; the offline helper receives it with each intercepted request.
   */
  private String currentUrl = "";
  /**
   * Read once at construction and unboxed, so the company property must be present as a Boolean.
   */
  private final boolean showCloseButton = (boolean) mvAppInstance.getCompanyProperty("WebViewShowCloseButton");


  public CashManageWebV3Activity() {
    super(true);
    // True on Android 14 and below; above that, onCreate keeps content off the navigation bar with
    // a web view margin instead.
    this.isAddPaddingBottom = Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
  }

  @Override
  public int layout() {
    return R.layout.wv_activity_cash_manage_v3;
  }

  /**
   * Used above Android 14: pads the root on both sides by the left system-bar inset and gives the
   * header a top padding equal to the status bar height, e.g. left 0 and top 63 give root padding
   * 0 and header top padding 63. The insets are returned so they keep propagating.
   */
  private WindowInsets applySideInsets(View root, WindowInsets windowInsets) {
    Insets inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
    int statusBarHeight = inset.top;
    int left = inset.left;
    root.setPadding(left, 0, left, 0);
    if (mvHeaderControl != null) {
      mvHeaderControl.setBackgroundColorRscID("sys_header_bg");
      mvHeaderControl.setPadding(left, statusBarHeight, left, 0);
      mvHeaderControl.onThemeChanged();
    }
    return windowInsets;
  }


  /**
   * Used on Android 11 to 14: bottom padding is the larger of the navigation bar and keyboard
   * insets, e.g. 48 and 800 with the keyboard open give 800, then 48 once it closes. The value is
   * kept in the caller's one-element array so the lambda can hold it across calls.
   */
  private WindowInsets applyBottomInsets(final int[] bottomInset, View root, WindowInsets windowInsets) {
    Insets insetsKeyBoard = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
    Insets insetsSystemBar = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
    bottomInset[0] = Math.max(insetsSystemBar.bottom, insetsKeyBoard.bottom);
    root.setPadding(0, 0, 0, bottomInset[0]);
    if (mvHeaderControl != null) {
      mvHeaderControl.setBackgroundColorRscID("sys_header_bg");
      mvHeaderControl.setPadding(0, insetsSystemBar.top, 0, 0);
      mvHeaderControl.onThemeChanged();
    }
    return windowInsets;
  }

  @Override
  protected boolean checkActionUrl(final String lvUrl) {
    Logr.d("cash manage url : " + lvUrl);
    if (Utils.isNullOrEmpty(lvUrl)) {
      return true;
    } else {
      Uri actionUrl = Uri.parse(lvUrl);
      String lvAuthority = Utils.trim(actionUrl.getAuthority());
      Logr.d("cash manage lvAuthority: " + lvAuthority);
      if ("cash-management".equals(lvAuthority)) {
        String lvText = "", lvRightBtn = "";
        try {
          // cash-management?headtitle={{TITLE}}&option={{OPTION}}
          lvText = actionUrl.getQueryParameter("headtitle");
          lvRightBtn = actionUrl.getQueryParameter("option");
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (mvHeaderControl != null) {
          // Either parameter being present replaces both header fields. When both are missing, the
          // default title is restored and the right text is cleared, which also disables the
          // right-tap action set in findViewById.
          if (!Utils.isNullOrEmpty(lvText) || !Utils.isNullOrEmpty(lvRightBtn)) {
            mvHeaderControl.setTitle(Utils.trim(lvText));
            mvHeaderControl.setRightTV(Utils.trim(lvRightBtn));

          } else {
            mvHeaderControl.setTitle(this.getLabelString("cash_manage_title"));
            mvHeaderControl.setRightTV("");
          }
        }

        return false;
      } else {
        return super.checkActionUrl(lvUrl);
      }
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int sdk = Build.VERSION.SDK_INT;
    // Above Android 14 the window draws edge to edge and only side insets are applied. On Android
    // 11 to 14 the status bar is made transparent and the bottom inset becomes root padding. On
    // Android 10 and below neither listener is installed.
    if (sdk > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {  // Android 15 or above
      WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
      if (rootLayout != null) {
        rootLayout.setOnApplyWindowInsetsListener(this::applySideInsets);
      }
    } else if (sdk > Build.VERSION_CODES.Q) {     // Android 11 or above
      WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      final int[] bottomInset = { 0 };
      rootLayout.setOnApplyWindowInsetsListener((root, windowInsets) -> applyBottomInsets(bottomInset, root, windowInsets));
    }
    setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
    // Uses rootLayout and webView5, which findViewById must already have assigned.
    if (sdk > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // Keep the web content above the navigation bar
      int navigationBarHeight = NavBarUtils.getNavigationBarHeight(this);
      ((ConstraintLayout.LayoutParams) webView5.getLayoutParams()).setMargins(0, 0, 0, navigationBarHeight);
    }
  }

  @Override
  public void findViewById() {
    // Calls the base first so the shared header control is set up before it is configured here.
    super.findViewById();
    navigationBarMask = findViewById(R.id.viewNavigationBarMask);
    rootLayout = findViewById(R.id.layoutRootStatement);
    if (mvHeaderControl != null) {
      mvHeaderControl.setTitle(this.getLabelString("cash_manage_title"));
      // Tapping the header's right text opens the FastDepositInfo page, titled with that text, but
      // only while the text is non-empty.
      mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
        @Override
        public void showRight() {
          AppCompatTextView lvRightTV = mvHeaderControl.getRightTextTV();
          if (lvRightTV != null
              && !Utils.isNullOrEmpty(lvRightTV.getText())) {

            String lvPageUrl = mvAppInstance.getDisclaimerInfoUrl("FastDepositInfo");
            String lvText = Utils.trim(mvHeaderControl.getRightTextTV().getText());
            openWebView(lvText, lvPageUrl, false);
          }
        }
      });
      if (!showCloseButton) {
        mvHeaderControl.setCloseViewGone();
      }
    }

    // webView5 and rootLayout must be assigned before applyThemeColors and setupWebView, which use
    // them. The offline helper must exist before setupWebView because the client's intercept
    // methods call it.
    webView5 = findViewById(R.id.webViewStatement);
    setWebView(webView5);
    applyThemeColors();

    offlineWebViewHelper = new OfflineWebViewHelper();
    setupWebView();
  }

  private String buildCashManageUrl(String lvOriginalUrl) {
    if (!Utils.isNullOrEmpty(lvOriginalUrl) && lvOriginalUrl.contains("?")) {
      String lvPathPart = lvOriginalUrl;
      Uri lvOldUri = Uri.parse(lvPathPart.substring(0, lvPathPart.indexOf("?")));
      Uri.Builder lvBuilder = lvOldUri.buildUpon();
      lvBuilder.appendQueryParameter("language", LanguageManager.getInstance().getCurrentLanguageID())
          .appendQueryParameter("clientID", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false))
          .appendQueryParameter("sessionID", mvAppInstance.getEncryptSessionIdToWeb())
          .appendQueryParameter("page", "cash-manage")
          .appendQueryParameter("mode", "embedded")
          .appendQueryParameter("source", "mobile")
          .appendQueryParameter("theme", SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"))
          .appendQueryParameter("tradingAccSeq", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq())
          .appendQueryParameter("showOriginalAccount", WinvestPreferenceManager.getInstance().getDisplayAccID() ? "Y" : "N")
          .appendQueryParameter("userAgent", "android-webview");
      return lvBuilder.build().toString();
    }
    return lvOriginalUrl;
  }


  @Override
  public void setListener() {
    super.setListener();
    // A tap on the mask is turned into a synthetic down/up pair at (1,1) on the web view, one
    // millisecond apart, so the page still receives a click while the mask covers it.
    if (navigationBarMask!=null){
      navigationBarMask.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Logr.d("mvHeaderControl onClick");
          long downTime = SystemClock.uptimeMillis();
          long eventTime = SystemClock.uptimeMillis() + 1;

          MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 1.0f, 1.0f, 0);
          webView5.dispatchTouchEvent(downEvent);
          MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, 1.0f, 1.0f, 0);
          webView5.dispatchTouchEvent(upEvent);

          // Recycle the MotionEvent objects
          downEvent.recycle();
          // After recycle the events go back to the pool and must not be touched again.
          upEvent.recycle();
        }
      });
    }
  }

  @Override
  public void initData() {
    super.initData();
  }

  @Override
  protected void onIdleTimeoutAlert(String newSessionID) {
    super.onIdleTimeoutAlert(newSessionID);
    Logr.i("newSessionID renewed");
    if (webView5 != null) {
      // Runs the page's global onRenewSession function with the new ID as a single-quoted string
      // argument, so the loaded page must define that function.
      webView5.loadUrl("javascript:onRenewSession('" + newSessionID + "')");
    }
  }

  @Override
  protected void clickBack() {
    // Hide navigation bar mask if it's visible
    if (navigationBarMask != null) {
      // Hides the mask before the base back handling so it does not stay over the previous page.
      navigationBarMask.setVisibility(View.GONE);
    }

    // Call super to handle normal back navigation
    super.clickBack();
  }

  /**
   * Uses the default background for both views, then overrides it with the section color in Mode2,
   * and finally tells the root layout to refresh its theme and language.
   */
  private void applyThemeColors() {
    webView5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
    rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
    if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
      webView5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
      rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }
    rootLayout.onThemeChanged();
    rootLayout.changeLanguage();
  }

  private void setupWebView() {
    try {
      // Looks up this StrictMode method by reflection and invokes it as static. Any failure, such
      // as the method not existing, is only printed so setup continues.
      Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
      m.invoke(null);
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    try {
      WebSettings ws = webView5.getSettings();
      ws.setJavaScriptEnabled(true);                    // Enable JS
      ws.setSupportZoom(false);                         // Zoom off
      WebView.setWebContentsDebuggingEnabled(false);    // web debug off

      // Clears the cache, history and form data on every open. Together with LOAD_NO_CACHE below,
      // nothing is reused from the WebView's own cache of an earlier session.
      webView5.clearCache(true);
      webView5.clearHistory();
      webView5.clearFormData();


      webView5.setFocusable(true);
      webView5.setFocusableInTouchMode(true);


      ws.setDomStorageEnabled(true);// Web 存储对 localStorage 生效
      ws.setDatabaseEnabled(true);
      ws.setAllowFileAccess(true);// 可以读取File
      ws.setAllowContentAccess(true);// 允许Content

      ws.setAllowFileAccessFromFileURLs(false);//不允许文件JS访问其他文件
      ws.setAllowUniversalAccessFromFileURLs(false);//不允许file的域跨域访问
      ws.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());//指定数据库路径
      ws.setCacheMode(WebSettings.LOAD_NO_CACHE);       // Disable Cache

      ws.setBuiltInZoomControls(true);                  //Enable zoom built-in mode
      webView5.requestFocus();
      String lvCashManageUrl = mvAppInstance.getDisclaimerInfoUrl("CashManageUrlInfo");
      String[] param = {
              LanguageManager.getInstance().getCurrentLanguageID(),
              LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
              mvAppInstance.getEncryptSessionIdToWeb(),
              SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
              LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(),
              WinvestPreferenceManager.getInstance().getDisplayAccID() ? "Y" : "N"
      };
      // The configured URL's query is replaced by buildCashManageUrl, which appends the same
      // values by name.
      String lvFullUrl = buildCashManageUrl(lvCashManageUrl);
      Utils.resolveMsg(lvCashManageUrl, param);
      Logr.v("*********************cash url************:" + lvCashManageUrl);
      // The pinning flag and bypass setting both come from the CashManageUrlInfo configuration
      // entry.
      boolean lvCertPinning = mvAppInstance.getDisclaimerCertPinning("CashManageUrlInfo") ;
      mvWebViewClient = new CertificateWebViewClient(lvCertPinning, mvAppInstance.getDisclaimerBypass("CashManageUrlInfo")) {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
          // A null result lets the WebView load the resource normally.
          if (request == null) {
            return null;
          }
          return offlineWebViewHelper.interceptRequest(request.getUrl(), currentUrl, request.isForMainFrame(), request.getMethod());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
          // The legacy overload cannot tell frames or methods apart, so it reports every request
          // as a non-main-frame GET.
          return offlineWebViewHelper.interceptRequest(url == null ? null : Uri.parse(url), currentUrl, false, "GET");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          final String lvUrl = request.getUrl().toString();
          Logr.d("checkScheme :lvUrl " + lvUrl);

          // Runs before the deep-link check so mask commands apply even to URLs that are then
          // consumed.
          applyNavigationBarMask(lvUrl);

          // Consumed deep links return true and are not loaded. http URLs are handed to
          // skipToDownloadPage, and everything else goes to the base client.
          if (!CashManageWebV3Activity.this.checkActionUrl(lvUrl)) {
            return true;
          } else if (CashManageWebV3Activity.this.checkUrlWithHttpStart(lvUrl)) {
            return CashManageWebV3Activity.this.skipToDownloadPage(lvUrl);
          }

          return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Unlike the request overload, this path does not update the navigation bar mask.
          if (!CashManageWebV3Activity.this.checkActionUrl(url)) {
            return true;
          } else if (CashManageWebV3Activity.this.checkUrlWithHttpStart(url)) {
            return CashManageWebV3Activity.this.skipToDownloadPage(url);
          }
          return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          if (url != null && url.length() > 0) {
            // Null or empty URLs leave the previous page URL in place.
            currentUrl = url;
          }
        }

        @Override
        public void onPinningPrevented() {
          super.onPinningPrevented();

        }
      };
      webView5.setWebViewClient(mvWebViewClient);
      // Set before loading so the first intercepted requests already see the page URL. The web
      // view is registered with the pre-cache before loadUrl.
      currentUrl = lvFullUrl;
      WebViewPreCache.getInstance().createNewBusinessWebView(webView5);
      mvWebViewClient.loadUrl(webView5, lvFullUrl);
    } catch (Exception e) {
      // Any failure in setup is only printed, and the page is then not loaded.
      e.printStackTrace();
    }

  }

  /**
   * A URL containing showNavigationBarMask shows the mask, tinted by an optional maskColor query
   * value such as black. A value Color.parseColor rejects is caught and cleared, and the mask
   * still shows with the default dim color. hideNavigationBarMask is checked second, so it wins if
   * both appear.
   */
  private void applyNavigationBarMask(String lvUrl) {
    if (!Utils.isNullOrEmpty(lvUrl)) {
      String maskColor = "";
      if (lvUrl.contains("showNavigationBarMask")) {
        Uri deepLinkUri = Uri.parse(lvUrl);
        try {
          maskColor = deepLinkUri.getQueryParameter("maskColor");
          Logr.d("maskColor : " + maskColor);

          if (!Utils.isNullOrEmpty(maskColor)) {
            navigationBarMask.setBackgroundColor(Color.parseColor(maskColor));
          }
        } catch (RuntimeException e) {
          e.printStackTrace();
          maskColor = "";
        }
        navigationBarMask.setVisibility(View.VISIBLE);
      }
      if (lvUrl.contains("hideNavigationBarMask")) {
        navigationBarMask.setVisibility(View.GONE);
      }

      // maskColor comes only from the current URL, so a mask left visible from an earlier link is
      // recolored with the default dim color. Mode2 always uses the section color for both
      // backgrounds.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {    //Android 15 and above
        if (navigationBarMask.getVisibility() == View.VISIBLE) {
          webView5.setBackgroundColor(Utils.isNullOrEmpty(maskColor) ? SkinEngineManager.getInstance().getColorByRscId("sys_dialog_dimbackgroud_color") : Color.parseColor(maskColor));
          rootLayout.setBackgroundColor(Utils.isNullOrEmpty(maskColor) ? SkinEngineManager.getInstance().getColorByRscId("sys_dialog_dimbackgroud_color") : Color.parseColor(maskColor));
          if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            webView5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
          }
        } else {
          webView5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
          rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
          if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            webView5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
          }
        }
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));

      } else {
        // Below Android 15 the backgrounds are left alone, and only the status bar takes the mask
        // or default color.
        if (navigationBarMask.getVisibility() == View.VISIBLE) {
          setStatusBarColor(true, Utils.isNullOrEmpty(maskColor) ? SkinEngineManager.getInstance().getColorByRscId("sys_dialog_dimbackgroud_color") : Color.parseColor(maskColor));
        } else {
          setStatusBarColor(true, SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
        }
      }
    }
  }
}

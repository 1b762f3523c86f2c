/*
 * Shows a cash-management web page in a scrollable WebView and keeps the page header, keyboard
 * layout and session in step with it. findViewById wires the header, loading view and web view,
 * applies the theme, adds a keyboard listener, creates the offline helper and then calls
 * configureWebView. configureWebView fills a configured URL template with user and session values,
 * installs a client and loads the page. That client sends resource requests through the offline
 * helper, stops custom action URLs to update the header, and hides the loading view when a page
 * finishes. currentUrl is shared: the client writes it when a page starts and reads it on every
 * intercepted request.
 */
package ttl.android.winvest.ui.admin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.lang.reflect.Method;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.offlineWebViewIntercept.OfflineWebViewHelper;
import ttl.android.winvest.offlineWebViewIntercept.WebViewPreCache;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class CashManageWebActivity extends AbsKitWebViewActivity {
	
	private ttlScrollWebView webView4;

	/**
	 * Page context passed to the offline helper with each intercepted request; set to the start
	 * URL before loading, then replaced by each non-empty URL in onPageStarted.
	 */
	private String currentUrl = "";

	/**
	 * Read once when the activity object is built; when false, findViewById hides the header's
	 * close view.
	 */
	private final boolean showCloseButton = (Boolean) mvAppInstance.getCompanyProperty("WebViewShowCloseButton");
	private OfflineWebViewHelper offlineHelper;

	public CashManageWebActivity() {
		super(true);
	}
	
	/**
	 * Called after the views are found, because the root layout must already exist to be themed
	 * and relabelled.
	 */
	private void applyLayoutTheme() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
		layoutRoot.setBackgroundColorRscID("sys_bg_color");
		layoutRoot.onThemeChanged();

		layoutRoot.changeLanguage();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(){
		// Calls the StrictMode method by reflection; if that fails, the error is printed and setup
		// continues.
		try {
			Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
			m.invoke(null);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}

		try {
			WebSettings webSettings = webView4.getSettings();

			// 1. Basic Settings
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			WebView.setWebContentsDebuggingEnabled(false);
			
			// Clears cache, history and form data before each setup, so no earlier page state is
			// carried into this load.
			webView4.clearCache(true);
			webView4.clearHistory();
			webView4.clearFormData();
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);           // enable webSQL
			webSettings.setAllowFileAccess(true);           // allow file: URLs to be accessed
			webSettings.setAllowContentAccess(true);        // allow content:// URLs
			webSettings.setAllowFileAccessFromFileURLs(false);       // file:// URLs may not access other file://
			webSettings.setAllowUniversalAccessFromFileURLs(false);  // file:// URLs may not access other origins
			webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

			// Skips the WebView's own HTTP cache; cached content can still come from the offline
			// helper's interception.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// 2. UI/UX Specifics
			webSettings.setBuiltInZoomControls(true); 

			webView4.requestFocus(View.FOCUS_DOWN);
			
			// Each array slot fills one placeholder of the configured template, so this order must
			// match that template.
			String url = Utils.resolveMsg(mvAppInstance.getDisclaimerInfoUrl("CashManageUrlInfo"), new String[] {
		            LanguageManager.getInstance().getCurrentLanguageID(),
		            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
		            mvAppInstance.getEncryptSessionIdToWeb(),
		            SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
		            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(),
		            WinvestPreferenceManager.getInstance().getDisplayAccID()? "Y":"N"
		    });
			
			// the full url carries the session id, so only the host is logged
			Logr.v("*********************cash url************:" + (url == null ? null : Uri.parse(url).getHost()));
			
			// Pinning and bypass flags are read under the same config key as the URL, so they
			// apply to this page's certificate checks.
			boolean pinning = mvAppInstance.getDisclaimerCertPinning("CashManageUrlInfo");
			boolean byPass = mvAppInstance.getDisclaimerBypass("CashManageUrlInfo");
			
			mvWebViewClient = new CertificateWebViewClient(pinning, byPass) {
				
				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
					// A null return lets the WebView load the resource itself.
					if(request == null) return null;
					return offlineHelper.interceptRequest(request.getUrl(), currentUrl, request.isForMainFrame(), request.getMethod());
				}

				// Returning true stops the load. Action URLs that checkActionUrl handles (it
				// returns false) are stopped here, http links go to skipToDownloadPage, and all
				// other URLs go to the base client.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean allowAllUrl = true;
					if (!CashManageWebActivity.this.checkActionUrl(url)) {
						allowAllUrl = true;
					} else if (CashManageWebActivity.this.checkUrlWithHttpStart(url)) {
						allowAllUrl = CashManageWebActivity.this.skipToDownloadPage(url);
					} else {
						allowAllUrl = super.shouldOverrideUrlLoading(view, url);
					}		
					return allowAllUrl;
				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
					Uri uri = (url == null) ? null : Uri.parse(url);
					return offlineHelper.interceptRequest(uri, currentUrl, false, "GET");
				}

				// Same branching as the string overload, so both callback forms route links the
				// same way.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					boolean allowAllUrl = true;
					String url = request.getUrl().toString();

					if (!CashManageWebActivity.this.checkActionUrl(url)) {
						allowAllUrl = true;
					} else if (CashManageWebActivity.this.checkUrlWithHttpStart(url)) {
						allowAllUrl = CashManageWebActivity.this.skipToDownloadPage(url);
					} else {
						allowAllUrl = super.shouldOverrideUrlLoading(view, request);
					}
					
					return allowAllUrl;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					CashManageWebActivity.this.hideLoding();
				}
				
				// Null or empty URLs are skipped, so currentUrl keeps the last real page.
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					if (url != null && url.length() > 0) {
						currentUrl = url;
					}
				}
				
				// Hides the loading view when the pinning check prevents the load.
				@Override
				public void onPinningPrevented() {
					super.onPinningPrevented();
					CashManageWebActivity.this.hideLoding();
				}
			};
			
			webView4.setWebViewClient(mvWebViewClient);
			// Set before loading so requests made by the first page already have a page context.
			currentUrl = url;
			// The web view is registered with the pre-cache before its first load.
			WebViewPreCache.getInstance().createNewBusinessWebView(webView4);
			mvWebViewClient.loadUrl(webView4, url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected boolean checkActionUrl(String url) {
		Logr.d("cash manage url : " + url);
		
		if(Utils.isNullOrEmpty(url)){
			return true;
		}
		Uri uri = Uri.parse(url);
		String authority = Utils.trim(uri.getAuthority());

		if("cash-management".equals(authority)){
			String title = "";
			String rightTV = "";
			try {
				title = uri.getQueryParameter("headtitle");
				rightTV = uri.getQueryParameter("option");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mvHeaderControl != null) {
				if (Utils.isNullOrEmpty(title) && Utils.isNullOrEmpty(rightTV)) {
					mvHeaderControl.setTitle(getLabelString("cash_manage_title"));
					mvHeaderControl.setRightTV("");
						
				} else {
					mvHeaderControl.setTitle(Utils.trim(title));
					mvHeaderControl.setRightTV(Utils.trim(rightTV));
				}
			}

			// Any other authority falls through to the base check.
			return false;
		}
		return super.checkActionUrl(url);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_cash_manage;
	}

	@Override
	public void findViewById() {
		super.findViewById();

			if(mvHeaderControl != null){
	
			mvHeaderControl.setTitle(getLabelString("cash_manage_title"));
	
			// The right-hand text acts as a link only while it has text: that text becomes the
			// title of the fast-deposit page it opens.
			mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
	
				@Override
				public void showRight() {
					AppCompatTextView rightText = mvHeaderControl.getRightTextTV();
	
					if(rightText != null && !Utils.isNullOrEmpty(rightText.getText())){
						String url = mvAppInstance.getDisclaimerInfoUrl("FastDepositInfo");
						String title = Utils.trim((Object) mvHeaderControl.getRightTextTV().getText());
						openWebView(title, url, false);
					}
				}
			});

			if (!showCloseButton)
				mvHeaderControl.setCloseViewGone();
		}

			mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);

			// load webview
			webView4 = (ttlScrollWebView) findViewById(R.id.webViewStatement);
			// Hands the web view to the base class, which keeps its own reference.
			setWebView(webView4);

		// apply theme/ background
		applyLayoutTheme();
		// offlineHelper must exist before configureWebView, because the client calls it for every
		// request once loading starts.
		setupKeyboardLayoutListener();
		offlineHelper = new OfflineWebViewHelper();
		configureWebView();

	}

	/**
	 * Treats the keyboard as shown when more than 15% of the screen height is hidden. Example:
	 * with screen 2000, frame top 50 and bottom 1200, the hidden part is 850, which is more than
	 * 300, so the web view height becomes 2000 - 850 - 50 = 1100. Otherwise the height goes back
	 * to MATCH_PARENT.
	 */
	private void setupKeyboardLayoutListener() {
		final View rootView = findViewById(android.R.id.content);

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);

				int screenHeight = rootView.getRootView().getHeight();
				int keypadHeight = screenHeight - (r.bottom - r.top);

				if (keypadHeight > screenHeight * 0.15) {
					// keyboard is visible
					ViewGroup.LayoutParams params = webView4.getLayoutParams();
					params.height = (screenHeight - keypadHeight) - r.top; // adjust
					webView4.setLayoutParams(params);
				} else {
					// keyboard hidden
					ViewGroup.LayoutParams params = webView4.getLayoutParams();
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					webView4.setLayoutParams(params);
				}
			}
		});
	}

	@Override
	protected void onIdleTimeoutAlert(String newSessionID) {
		super.onIdleTimeoutAlert(newSessionID);
		// Only whether an ID arrived is logged, never the ID.
		Logr.i("newSessionID--" + (newSessionID == null ? "null" : "<hidden>"));
		if (webView4 != null) {
			// Passes the new session ID to the page's onRenewSession function; this is skipped if
			// the web view has not been found yet.
			String renewSessionScript = "javascript:onRenewSession('" + newSessionID + "')";
			webView4.loadUrl(renewSessionScript);
		}
	}

}

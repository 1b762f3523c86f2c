/*
 * Shows a monthly-offer web page in a WebView inside the themed activity frame. findViewById binds
 * the view and calls configureWebView, which sets up the WebView, builds the page URL from a
 * configured template and the current login, and starts loading. Loading goes through a
 * CertificateWebViewClient whose pinning settings come from the same config key. Links to PDFs
 * open in another screen, other links stay in this view, and an idle-session renewal is passed to
 * the page through JavaScript.
 */
package ttl.android.winvest.ui.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.lang.reflect.Method;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

/**
 * Shows the month offer web page
 */
public class MonthOfferWebActivity extends AbsKitWebViewActivity {

	public MonthOfferWebActivity() {
		super(true);
	}

	private ttlScrollWebView webView11;

	@Override
	public int layout() {
		return R.layout.wv_activity_month_offer_web;
	}

	@Override
	public void findViewById() {
		super.findViewById();

		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("monthly_title"));

		// mvLoadingView is set here; the client below calls hideLoding on it when a page finishes
		// or pinning is prevented.
		mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
		webView11 = (ttlScrollWebView) findViewById(R.id.webViewStatement);
		setWebView(webView11);

		applyTheme();
		configureWebView();
	}

	/**
	 * applyTheme
	 */
	private void applyTheme() {
		ttlLinearLayout llRoot = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
		llRoot.setBackgroundColorRscID("sys_bg_color");
		llRoot.onThemeChanged();
		llRoot.changeLanguage();

	}

	/**
	 * configureWebView
	 */
	private void configureWebView() {
		// Allow FileURLs for webviews
		try {
			// Looks up a hidden StrictMode method by reflection; if it is absent or fails, the
			// exception is printed and setup goes on.
			Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure", null);
			m.invoke(null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			WebSettings settings = webView11.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(false);

			WebView.setWebContentsDebuggingEnabled(false);

			// Cache, history and form data are cleared and LOAD_NO_CACHE is set below, so each
			// visit fetches the page fresh.
			webView11.clearCache(true);
			webView11.clearHistory();
			webView11.clearFormData();
			// HTML5 API flags
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);

			// HTML5 configuration parameters.
			settings.setAllowFileAccess(true);
			settings.setAllowContentAccess(true);
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Enable pinch zooming
			settings.setBuiltInZoomControls(true);
			webView11.requestFocus();
			webView11.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					String ok = mvLanguageManager.getLabel("label_ok");
					AlertDialog.Builder b = new AlertDialog.Builder(MonthOfferWebActivity.this).setMessage(message).setPositiveButton(
							ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							});
					b.setCancelable(false);
					b.create();
					b.show();
					return true;
				}
			});
			String monthOfferUrlTemplate = mvAppInstance.getDisclaimerInfoUrl("MonthOfferUrlInfo");
			// Template arguments in order: language ID, trading client ID, session ID, the theme
			// constant for CMS pages, and the trading account sequence.
			String monthOfferUrl = Utils.resolveMsg(monthOfferUrlTemplate, new String[] { LanguageManager.getInstance().getCurrentLanguageID(),
					LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
					LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
					SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
					LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});

			// The resolved URL carries the session ID, so only the template is logged
			Logr.v("*********************monthoffer url************:" + monthOfferUrlTemplate);
			boolean isEnableCertificatePinning = mvAppInstance.getDisclaimerCertPinning("MonthOfferUrlInfo");
			mvWebViewClient = new CertificateWebViewClient(isEnableCertificatePinning,
					mvAppInstance.getDisclaimerBypass("MonthOfferUrlInfo")) {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					hideLoding();
				}

				@Override
				public void onPinningPrevented() {
					super.onPinningPrevented();
					hideLoding();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Logr.v("*********************monthoffer Loading url************:" + url);
					try {
						if (url.endsWith(".pdf")) {
							ActivityLaunchArgument args = new ActivityLaunchArgument();
							args.setArgumentType(url);
							startActivity("600020",
									args);
						} else
							// on each link is clicked and the page is being
							// loaded.
							view.loadUrl(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
			};
			webView11.setWebViewClient(mvWebViewClient);
			mvWebViewClient.loadUrl(webView11, monthOfferUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void onIdleTimeoutAlert(String callback) {
		super.onIdleTimeoutAlert(callback);
		Logr.i("newSessionID--" + callback);
		if (null != webView11) {
			// Hands the renewed session value to the page's onRenewSession function; nothing
			// happens before webView11 is bound.
			webView11.loadUrl("javascript:onRenewSession('" + callback + "')");
		}
	}

}

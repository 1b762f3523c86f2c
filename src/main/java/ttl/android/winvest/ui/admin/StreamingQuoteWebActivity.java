/*
 * Hosts a web view with a page whose URL template is read from app config under
 * StreamingQuoteUrlInfo and filled with session and account values. findViewById binds the views
 * and registers the web view with the base class, then setupWebView applies the settings. It
 * installs a chrome client that turns JavaScript alerts into native dialogs, and a
 * certificate-pinning client that loads the URL. Links ending in .pdf go to function 600020, and
 * other links load in the same web view. When an idle-timeout alert brings a new session id, the
 * page receives it through its onRenewSession script function.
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
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

/**
 * 
 * @ClassName: StreamingQuoteWebActivity
 * @Description: 实时行情
 */
public class StreamingQuoteWebActivity extends AbsKitWebViewActivity {

	/**
	 * Assigned in findViewById; it stays null until then, which onIdleTimeoutAlert checks for.
	 */
	private ttlScrollWebView webView12;

	public StreamingQuoteWebActivity() {
		super(true);
	}

	private void applyRootTheme() {
		ttlLinearLayout viewById = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
		viewById.setBackgroundColorRscID("sys_bg_color");
		viewById.onThemeChanged();
		viewById.changeLanguage();
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	private void setupWebView() {
		try {
			// The method is looked up by reflection because it is not in the public SDK; if the
			// lookup or the call fails, the exception is printed and setup continues.
			java.lang.reflect.Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
			m.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception from here on is only printed, so the page is not loaded and the loading
		// view is not hidden by this method.
		try {
			// webSettings
			final WebSettings webSettings = webView12.getSettings();
			// Script and DOM storage are enabled because the page talks back through
			// onRenewSession and keeps state in the browser.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			WebView.setWebContentsDebuggingEnabled(false);

			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowContentAccess(true);
			// Plain file access stays on, but scripts loaded from file URLs cannot reach other
			// files or origins.
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			// The web database is stored in the app-private directory named database.
			String appCachePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setDatabasePath(appCachePath);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setBuiltInZoomControls(true);

			/* begin WebChromeClient setup */
			webView12.requestFocus();

			// Returning true from onJsAlert means the app handles the alert; because the dialog
			// cannot be cancelled, the script's alert is only released through confirm on the OK
			// button.
			webView12.setWebChromeClient(new WebChromeClient() {

				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {
					String strLabel = mvLanguageManager
							.getLabel("label_ok");

					AlertDialog.Builder b = new AlertDialog.Builder(
							StreamingQuoteWebActivity.this)
							.setMessage(message).setPositiveButton(strLabel,
									new AlertDialog.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											result.confirm();
										}
									});
					b.setCancelable(false);
					AlertDialog alertDialog = b.create();
					alertDialog.show();
					return true;
				}

			});

			// Utils.resolveMsg then fills this template with, in this order, the language id,
			// trading client id, session id and trading account seq, so the template's
			// placeholders must follow the same order.
			String url = mvAppInstance
					.getDisclaimerInfoUrl("StreamingQuoteUrlInfo");

			/* processing url string */
			url = Utils.resolveMsg(url,
					new String[] {
							LanguageManager.getInstance()
									.getCurrentLanguageID(),
							LoginManager
									.Instance(mvAppInstance.getDefaultChannel())
									.getCurrentTradingClientID(false),
							LoginManager
									.Instance(mvAppInstance.getDefaultChannel())
									.getSessionID(),
							LoginManager
									.Instance(mvAppInstance.getDefaultChannel())
									.getCurrentTradingAccSeq() });

			// the resolved url carries the session id, so it is not logged
			Logr.v("*********************StreamingQuoteWebActivity url resolved************");

			// Both pinning flags are read from the same StreamingQuoteUrlInfo entry as the URL.
			boolean bCertPinning = mvAppInstance
					.getDisclaimerCertPinning("StreamingQuoteUrlInfo");
			boolean bPinningByPass = mvAppInstance
					.getDisclaimerBypass("StreamingQuoteUrlInfo");
			mvWebViewClient = new CertificateWebViewClient(bCertPinning,
					bPinningByPass) {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Logr.v("*********************StreamingQuoteWebActivity Loading url************:"
							+ url);
					try {
						// The check is a case-sensitive suffix test: a.pdf opens function 600020,
						// while a.PDF or a.pdf?x=1 loads in the web view.
						if (url.endsWith(".pdf")) {
							ActivityLaunchArgument mvAgumentValue = new ActivityLaunchArgument();
							mvAgumentValue.setArgumentType(url);
							StreamingQuoteWebActivity.this.startActivity("600020", mvAgumentValue);
						}else{
							view.loadUrl(url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					Logr.v("*********************StreamingQuoteWebActivity onPageFinished************");
					// The loading view is hidden both when a page finishes and when pinning blocks
					// the load, so a blocked page does not leave it showing.
					hideLoding();
				}

				@Override
				public void onPinningPrevented() {
					super.onPinningPrevented();
					hideLoding();
				}
			};
			webView12.setWebViewClient(mvWebViewClient);
			// The first page goes through the client's own loadUrl.
			mvWebViewClient.loadUrl(webView12, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("streaming_quote_title"));
		}

		/* webview structure setup */
		webView12 = (ttlScrollWebView) findViewById(R.id.webViewStatement);

		/* loding view */
		mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);

		/* apply theme color */
		applyRootTheme();

		/* setup webView */
		setWebView(webView12);

		// Runs last because it needs webView12, mvLoadingView and setWebView to be set up first.
		setupWebView();
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_streaming_quote;
	}

	@Override
    protected void onIdleTimeoutAlert(String newSessionId) {
        super.onIdleTimeoutAlert(newSessionId);
        Logr.i("newSessionID received");
        if (null != webView12) {
            // Hands the new session id to the page; it is skipped if the web view was never bound.
            webView12.loadUrl("javascript:onRenewSession('" + newSessionId + "')");
        }
    }
}

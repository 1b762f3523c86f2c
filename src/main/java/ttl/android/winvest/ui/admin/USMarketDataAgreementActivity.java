/*
 * Shows the market data agreement page inside a web view. findViewById binds the loading layout
 * and the web view, applies the theme, then calls setupWebView. setupWebView configures the
 * settings, fills the configured disclaimer URL with the language, trading client ID and session
 * ID, and loads it through a CertificateWebViewClient. That client hides the loading layout once
 * the page finishes or pinning is prevented, and sends links ending in .pdf to another screen; a
 * chrome client turns page alerts into native dialogs. onDestroy clears and destroys the web view
 * and releases the client that setupWebView stored.
 */
package ttl.android.winvest.ui.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.File;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class USMarketDataAgreementActivity extends BaseNewActivity {
	/**
	 * Created in setupWebView and kept so onDestroy can release it before the web view is
	 * destroyed.
	 */
	private CertificateWebViewClient certificateClient;

	/**
	 * Shown until the first page finishes or pinning is prevented, then hidden by the client
	 * callbacks.
	 */
	private ttlLinearLayout firstLoadingLayout;
	private ttlScrollWebView webView;

	public USMarketDataAgreementActivity() {
		super(true);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_streaming_quote;
	}

	private void refreshLayoutTheme() {
		ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
		rootView.setBackgroundColorRscID("sys_bg_color");
		rootView.onThemeChanged();
		rootView.changeLanguage();
	}

	private void setupWebView() {
		try {
			// Called through reflection because the method is not public API; any failure is only
			// printed, so the web view setup below still runs.
			StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All setup runs in one try, so an exception stops the remaining steps, including the page
		// load, and is only printed.
		try {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);

			// clear cache and data
			WebView.setWebContentsDebuggingEnabled(false);
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();

			// set DOM storage
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);// enable databases
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowContentAccess(true);
			// File access stays on, but scripts in pages loaded from file URLs may not read other
			// files or reach other origins.
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);

			File cacheDir = getApplicationContext().getDir("database",
					Context.MODE_PRIVATE);

			webSettings.setDatabasePath(cacheDir.getPath());
			// set cache mode
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setBuiltInZoomControls(true);// enable zoom
			webView.requestFocus();

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {

					String okLabel = mvLanguageManager
							.getLabel("label_ok");
					AlertDialog.Builder b = new AlertDialog.Builder(
							USMarketDataAgreementActivity.this)
							.setMessage(message)
							.setPositiveButton(okLabel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The dialog is not cancelable, so pressing OK is the
											// only way to release the page script that is waiting
											// on this alert.
											result.confirm();
										}
									});

					b.setCancelable(false);

					b.create();
					b.show();

					// Returning true tells the web view the alert was handled here, so its own
					// dialog is not shown.
					return true;
				}

			});

			// find the url
			String url = Utils.resolveMsg(
					mvAppInstance.getDisclaimerInfoUrl("MarketDataAgreementInfo"),
					new String[] {LanguageManager.getInstance().getCurrentLanguageID(),
							LoginManager.Instance(mvAppInstance.getDefaultChannel())
									.getCurrentTradingClientID(false),
							LoginManager.Instance(mvAppInstance.getDefaultChannel())
									.getSessionID()});

			// The URL comes from the MarketDataAgreementInfo disclaimer entry, resolved with three
			// values in this order: language ID, trading client ID, session ID.
			Logr.v("*********************StreamingQuoteWebActivity url************:"
					+ url);

			boolean certPinning = mvAppInstance
					.getDisclaimerCertPinning("MarketDataAgreementInfo");

			// set webview client to launch webview
			certificateClient = new CertificateWebViewClient(certPinning,
					mvAppInstance.getDisclaimerBypass("MarketDataAgreementInfo")) {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					firstLoadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void onPinningPrevented() {
					super.onPinningPrevented();

					firstLoadingLayout.setVisibility(View.GONE);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					Logr.v("*********************EStatementActivity Loading url************:"
							+ url);

					try {
						// The suffix check is exact and case-sensitive: a link ending in
						// report.pdf opens the other screen, while report.PDF or report.pdf?page=1
						// loads in the web view.
						if (url.endsWith(".pdf")) {
							ActivityLaunchArgument mvArgumentValue = new ActivityLaunchArgument();
							mvArgumentValue.setArgumentType(url);
							startActivity("600020",
									mvArgumentValue);
						} else {
							view.loadUrl(url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Always returns true, so the web view never follows a link on its own;
					// non-PDF links are loaded by the explicit loadUrl above.
					return true;
				}
			};

			webView.setWebViewClient(certificateClient);
			certificateClient.loadUrl(webView, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void findViewById() {
		super.findViewById();

		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("streaming_quote_title"));

		firstLoadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);
		webView = (ttlScrollWebView) findViewById(R.id.webViewStatement);

		refreshLayoutTheme();

		// Must follow the lookups above, since setupWebView uses webView and the client callbacks
		// use firstLoadingLayout.
		setupWebView();

	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.clearHistory();
		webView.removeAllViews();
		certificateClient.onWebViewClientDestroy();
		webView.destroy();

		
	}

}

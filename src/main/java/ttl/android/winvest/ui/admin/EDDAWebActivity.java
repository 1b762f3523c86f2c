/*
 * Shows the EDDA registration web page and keeps the page tied to the user's session. findViewById
 * finds the views, applies the theme, registers the WebView with the base class and then calls
 * setupWebView. setupWebView configures the WebView, fills the configured EDDA URL with language,
 * client, session, theme and account values, and loads it through a CertificateWebViewClient.
 * Links ending in .pdf open the screen registered as 600020 with the link as its argument, and
 * other links load in the same WebView. When the idle timeout issues a new session ID, the ID is
 * passed to the page's script.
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
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class EDDAWebActivity extends AbsKitWebViewActivity{
	public EDDAWebActivity() {
		super(true);
	}

	private ttlScrollWebView webView6;
	
	private void applyStatementTheme(){
		
		ttlLinearLayout rootView = findViewById(R.id.layoutRootStatement);
		rootView.setBackgroundColorRscID("sys_bg_color");
		
		rootView.onThemeChanged();
		rootView.changeLanguage();
	}
	
	private void setupWebView() {
		try {
			// Calls StrictMode's disableDeathOnFileUriExposure through reflection; if the lookup
			// or the call throws, the stack trace is printed and setup continues.
			Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure"); 
	        m.invoke(null);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}			
		}
		try {
			WebSettings webSettings = webView6.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			WebView.setWebContentsDebuggingEnabled(false);

			// Clearing the cache, history and form data, together with LOAD_NO_CACHE below, makes
			// each opening load the page fresh.
			webView6.clearCache(true);
			webView6.clearHistory();
			webView6.clearFormData();
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);

			// File and content access stay on, but pages loaded from file URLs cannot reach other
			// files or other origins.
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowContentAccess(true);
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);


			// Web database files go in the app's private database directory, which getDir creates
			// if it is missing.
			webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			webSettings.setBuiltInZoomControls(true);

			webView6.requestFocus();
			webView6.setWebChromeClient(new WebChromeClient() {

				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

					String strOk = mvLanguageManager.getLabel("label_ok");

					AlertDialog.Builder builder = new AlertDialog.Builder(EDDAWebActivity.this)
							.setMessage(message)
							.setPositiveButton(strOk,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											result.confirm();
										}
									});

					// The dialog cannot be cancelled, so OK is the only way to close it, and OK
					// confirms the JsResult so the page can continue; returning true tells the
					// WebView that the alert has been handled.
					builder.setCancelable(false);
					builder.create();
					builder.show();

					return true;
				}
			});


			// Values are passed in this order to fill the EDDAUrlInfo template: language ID,
			// trading client ID, session ID, theme constant, an empty value and trading account
			// sequence.
			String prefix = Utils.resolveMsg(mvAppInstance.getDisclaimerInfoUrl("EDDAUrlInfo"), new String[]{LanguageManager.getInstance().getCurrentLanguageID(),
					LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
					LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),
					SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
					"", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});

			String url = prefix;
			// the resolved url carries the session id, so it is not logged
			Logr.v("*********************edda url************");
			// Both flags come from the same EDDAUrlInfo configuration entry and are handed to
			// CertificateWebViewClient.
			boolean isDisclaimerContainCertPinning = mvAppInstance.getDisclaimerCertPinning("EDDAUrlInfo");
			boolean disclaimerBypass = mvAppInstance.getDisclaimerBypass("EDDAUrlInfo");

			mvWebViewClient = new CertificateWebViewClient(isDisclaimerContainCertPinning,disclaimerBypass) {

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The loading view is hidden both when a page finishes and when pinning stops
					// the load, so it is cleared in either case.
					hideLoding();
				}

				@Override
				public void onPinningPrevented() {
					super.onPinningPrevented();
					hideLoding();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView webview,
						String url) {
					Logr.v("*********************edda Loading url************:"+url);
					try
					{
						// Only the end of the URL is checked, so a PDF link followed by a query
						// string loads in the WebView instead.
						if (url.endsWith(".pdf")) {
							ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
							launchArgument.setArgumentType(url);
							startActivity("600020", launchArgument);
						} else {
							webview.loadUrl(url);
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					// Returning true for every URL keeps all navigation in this method; if an
					// exception is thrown, it is printed and the link is not followed.
					return true;
				}
			};
			webView6.setWebViewClient(mvWebViewClient);
			mvWebViewClient.loadUrl(webView6, url);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void findViewById() {
		super.findViewById();		
		if(mvHeaderControl != null){
			mvHeaderControl.setTitle(getLabelString("edda_registration_title"));
		}	
		webView6 = findViewById(R.id.webViewStatement);
		mvLoadingView = findViewById(R.id.loadingView);

		applyStatementTheme();

		// setupWebView reads webView6, so the view must be found and registered before
		// setupWebView runs.
		setWebView(webView6);

		setupWebView();
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_edda_registration;
	}

	@Override
	protected void onIdleTimeoutAlert(String newSessionID)
	{
		super.onIdleTimeoutAlert(newSessionID);

		Logr.i("newSessionID--");

		if (webView6!=null)
		{
			// Passes the new ID to the page's onRenewSession script function as a quoted string.
			webView6.loadUrl("javascript:onRenewSession('"+newSessionID+"')");
		}
	}

}

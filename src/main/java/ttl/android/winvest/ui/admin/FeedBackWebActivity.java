/*
 * Loads a feedback web page in a WebView and closes the screen when the page signals success. The
 * page URL comes from the FeedBackUrlInfo template, filled with the user's language, the theme
 * constant and the CMS token. Every link the page follows goes through checkActionUrl. A link
 * whose authority is feebBack is handled here and never loaded. Links starting with http go to
 * skipToDownloadPage, and all other links fall back to the base behaviour. findViewById assigns
 * the loading view and the web view before configureWebView runs, because the client's callbacks
 * call hideLoding on that loading view.
 */
package ttl.android.winvest.ui.admin;

import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class FeedBackWebActivity extends AbsKitWebViewActivity {

	private ttlScrollWebView statementWebView;

	public FeedBackWebActivity() {
		super(true);
	}

	private void applyRootTheme() {
		ttlLinearLayout rootLayout = findViewById(R.id.layoutRootStatement);
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	private void configureWebView() {
		try {
			try {
				// Looked up by reflection so a missing method only logs a stack trace instead of
				// stopping the setup.
				StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			WebSettings webSettings = statementWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);

			WebView.setWebContentsDebuggingEnabled(false);
			// With the cache cleared here and LOAD_NO_CACHE set below, each visit fetches the page
			// again.
			statementWebView.clearCache(true);
			statementWebView.clearHistory();
			statementWebView.clearFormData();
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowContentAccess(true);

			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setBuiltInZoomControls(true);
			statementWebView.requestFocus();

			String strUrl = "";
			// When no FeedBackUrlInfo entry exists, strUrl stays empty and is still passed to
			// loadUrl.
			UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("FeedBackUrlInfo");
			if (urlInfo != null) {
				String[] param = new String[3];
				param[0] = WinvestPreferenceManager.getInstance().getLanguage().getCmsLangValue();
				param[1] = SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme");
				// The cast fails if the CMS channel manager is not a LoginCMSManager. The outer
				// catch then logs it and no client or page is set.
				param[2] = ((LoginCMSManager) LoginManager.Instance(ServerChannel.CMS)).getCMSToken();
				// The three values fill the template's placeholders in array order: language,
				// theme, token.
				strUrl = Utils.resolveMsg(urlInfo.getFileName(), param);
			}

			boolean bEnablePining = mvAppInstance.getDisclaimerCertPinning("FeedBackUrlInfo");
			boolean bBypassSSLCheck = mvAppInstance.getDisclaimerBypass("FeedBackUrlInfo");
			mvWebViewClient = new CertificateWebViewClient(bEnablePining, bBypassSSLCheck) {
				@Override
				public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
					// Returning true consumes the link, so the WebView never loads feebBack links.
					if (!checkActionUrl(url)) {
						return true;
					}
					if (checkUrlWithHttpStart(url)) {
						return skipToDownloadPage(url);
					}
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					String strUrl = request.getUrl().toString();
					if (!checkActionUrl(strUrl)) {
						return true;
					}
					if (checkUrlWithHttpStart(strUrl)) {
						return skipToDownloadPage(strUrl);
					}

					return super.shouldOverrideUrlLoading(view, request);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Ends the loading indicator on both a finished page and a blocked
					// certificate, so neither case leaves it spinning.
					hideLoding();
				}

				@Override
				public void onPinningPrevented() {
					super.onPinningPrevented();
					hideLoding();
				}
			};
			statementWebView.setWebViewClient(mvWebViewClient);
			mvWebViewClient.loadUrl(statementWebView, strUrl);
		} catch (Exception e)

		{
			e.printStackTrace();
		}
	}

	@Override
	protected boolean checkActionUrl(String strUrl) {
		Logr.d("feedback url : " + strUrl);

		// An empty URL is allowed through to the caller's next checks.
		if (Utils.isNullOrEmpty(strUrl)) {
			return true;
		}

		Uri uri = Uri.parse(strUrl);

		if ("feebBack".equals(Utils.trim(uri.getAuthority()))) {
			String strRedirectValue = "";
			try {
				// getQueryParameter throws on non-hierarchical URIs. The catch keeps the value
				// empty, so the screen stays open.
				strRedirectValue = uri.getQueryParameter("Status");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ("S".equalsIgnoreCase(strRedirectValue)) {
				this.finish();
			}
			return false;
		}
		return super.checkActionUrl(strUrl);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
			String strLabelId = "feedback_title";
			// Uses the active function's own label when it has one, otherwise feedback_title.
			if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
				strLabelId = functionInfo.getLabelID();
			}
			mvHeaderControl.setTitle(getLabelString(strLabelId));

			mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
				@Override
				public void showRight() {
					AppCompatTextView tvRightTitle = mvHeaderControl.getRightTextTV();
					// Acts only when the right header text is non-empty, and passes that text with
					// the FastDepositInfo URL to openWebView.
					if (tvRightTitle != null && !Utils.isNullOrEmpty(tvRightTitle.getText())) {
						String url = mvAppInstance.getDisclaimerInfoUrl("FastDepositInfo");
						String tradeZoneUrl = Utils.trim(mvHeaderControl.getRightTextTV().getText());
						openWebView(tradeZoneUrl, url, false);
					}

				}
			});
		}

		// Both views are assigned here, before configureWebView, because the client it builds uses
		// them.
		mvLoadingView = findViewById(R.id.loadingView);
		statementWebView = findViewById(R.id.webViewStatement);
		setWebView(statementWebView);

		applyRootTheme();

		configureWebView();
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_feedback;
	}
}

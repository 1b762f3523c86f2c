/*
 * Shows a disclaimer document as a web page in a scrolling WebView or as a PDF, and reveals the
 * accept/reject buttons, or the two-checkbox option panel, only once the user reaches the end.
 * findViewById must run first because initData and setListener use the views it assigns.
 * setListener also reads the URL and flags that initData sets, so those values only take effect
 * when initData runs before it. Acceptance goes to DisclaimerController, whose outcome comes back
 * through setResult. Rejecting outside the main flow just closes the screen; in the main flow it
 * either hands control back through the scheme connector in SDK mode, or logs out and returns to
 * function "000002".
 */
package ttl.android.winvest.ui.admin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.DisclaimerController;
import ttl.android.winvest.controller.view.admin.DisclaimerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.PDFViewHelper;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class LoginDisclaimeriiActivity extends AfterLoginBaseActivity
		implements DisclaimerView,CompoundButton.OnCheckedChangeListener {
	/**
	 * webView 加载失败，发生错误 确保是错误返回不是去点击按钮做跳转。
	 */
	private boolean loadFailed = false;

	/**
	 * Reports scroll positions to refreshButtonVisibility through its OnScrollChangeListener.
	 */
	private ttlScrollWebView disclaimerWebView;
	private ttlButton rejectButton, acceptButton;
	private ttlLinearLayout buttonLayout;
	private ttlLinearLayout firstLoadingLayout;
	private ttlLinearLayout optionLayout;
	private ttlCheckBox option1CheckBox, option2CheckBox;
	private ttlButton cancelButton, confirmButton;
	/**
	 * Chooses which panel appears at the end of a web disclaimer: the two-checkbox option layout
	 * when true, the accept/reject buttonLayout when false. It is set only in the main-activity
	 * flow and otherwise stays false.
	 */
	private boolean optionalEnabled = false;

	/**
	 * While this stays empty, setListener starts no web load and initData shows the unavailable
	 * tip on the PDF path.
	 */
	private String disclaimerUrl = "";
	/**
	 * Both flags are passed to the CertificateWebViewClient constructor in setListener; they are
	 * set only in the main-activity flow.
	 */
	private boolean bypassEnabled = false;
	private boolean certPinningEnabled = false;
	private CertificateWebViewClient webViewClient;
	/**
	 * Set when the URL suffix check passes; it stops setListener from also loading the URL into
	 * the WebView.
	 */
	private boolean isPdfDocument = false;

	private DisclaimerController disclaimerController;
	private PDFViewHelper pdfViewHelper;
	private ttlFrameLayout pdfLayout;
	private PDFView pdfView;
	private ttlStateView stateView;

	public LoginDisclaimeriiActivity() {
		super(true);
		// The controller gets this activity as its view, so its results arrive through setResult
		// and afterSubmit.
		disclaimerController = new DisclaimerController(this);
	}

	/**
	 * 根据是否已滑动到底部决定按钮是否可见。
	 */
	private void refreshButtonVisibility(int scrollOffset) {
		// Content height in pixels is the content height times the scale. Example: content 1000 at
		// scale 2 gives 2000; with scrollY 1500 and a view 495 high the bottom edge is 1995, and
		// 2000 - 1995 = 5 < 10 counts as the end.
		float height = disclaimerWebView.getContentHeight() * disclaimerWebView.getScale();
		float currentTop = disclaimerWebView.getScrollY();
		float WebViewHeight = currentTop + disclaimerWebView.getHeight();

		boolean isEnd = false;
		// A failed load counts as reaching the end so the user can still answer. The flag is
		// cleared, so only one call takes this path.
		if (loadFailed) {
			loadFailed = false;
			isEnd = true;
		} else {
			// 滑动到底部终止
			if (currentTop != 0) {
				if (height - WebViewHeight < 10) {
					isEnd = true;
				}
			} else {
				// 数据不足一页, 滑动条没必要出现
				if (scrollOffset > 80 && !disclaimerWebView.hasVerticalScrollbar()) {
					isEnd = true;
				}
			}
		}

		// Nothing is shown while the loading overlay is visible. This method only shows panels and
		// never hides them, so once revealed they stay.
		if ( firstLoadingLayout.getVisibility() == View.GONE && isEnd) {
			if(optionalEnabled){
				if(optionLayout.getVisibility() == View.GONE)
					optionLayout.setVisibility(View.VISIBLE);
			}else{
				if(buttonLayout.getVisibility() == View.GONE)
					buttonLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity. It
	 * receives the what == 1 messages posted by onReceivedError, with the error description as
	 * obj.
	 */
	private Handler messageHandler5 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1) {
				final String errMsg = (String) msg.obj;			
				String showErrMsg = errMsg;
				if (!isNetworkAvailable()){
					showErrMsg = getLabelString("SYSTEM001");
				}
				// This call consumes the loadFailed flag set in onReceivedError, so the buttons
				// appear after a failed load.
				refreshButtonVisibility(0);
				Toast.makeText(LoginDisclaimeriiActivity.this,showErrMsg,Toast.LENGTH_SHORT).show();
			}
		};
	};
	private void applyThemeAndLabels() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_bg_color");

		rejectButton.setTextColorRscID("sys_comment_btn_font_color");
		acceptButton.setTextColorRscID("sys_comment_btn_font_color");
		rejectButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		
		optionLayout.setBackgroundColorRscID("sys_section_bg_color");
		// Both boxes start unchecked and confirm starts disabled, so confirm is enabled only
		// through onCheckedChanged.
		option1CheckBox.setChecked(false);
		option1CheckBox.setBackgroundDrawable(null);
		option1CheckBox.setDrawableRscID("check_box_state_selector");
		option1CheckBox.setTextColorRscID("sys_font_color");
		option1CheckBox.setLabelID("label_login_option1");

		option2CheckBox.setChecked(false);
		option2CheckBox.setBackgroundDrawable(null);
		option2CheckBox.setDrawableRscID("check_box_state_selector");
		option2CheckBox.setTextColorRscID("sys_font_color");
		option2CheckBox.setLabelID("label_login_option2");
		
		cancelButton.setTextColorRscID("sys_font_sub_color");
		cancelButton.setBackgroundDrawableResID("bg_btn_back_theme");
		confirmButton.setTextColorRscID("sys_font_sub_color");
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		confirmButton.setEnabled(false);
		// 皮肤改变
        layoutRoot.onThemeChanged();
        // 多语言配置
        layoutRoot.changeLanguage();
	}
	
	private void configureWebView() {
		// 清除 WebView 数据库
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");

		WebSettings mWebSettings = disclaimerWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(false);
		// Zoom support is off even though built-in zoom controls are turned on.
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	}

	@Override
	public void afterSubmit(UIModelBase data) {
		// The dialog is hidden only while the activity is not finishing.
		if (mvLoadingDialog != null && !isFinishing())
			mvLoadingDialog.hideLoading();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
			mvHeaderControl.getImageRight()
					.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
		}

		firstLoadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);
		// The loading overlay starts hidden; setListener shows it only when a web load begins.
		firstLoadingLayout.setVisibility(View.GONE);
		buttonLayout = (ttlLinearLayout) findViewById(R.id.btnLayout);
		
		disclaimerWebView = (ttlScrollWebView) this.findViewById(R.id.webViewDisclaimer);

		rejectButton = (ttlButton) this.findViewById(R.id.btnReject);
		rejectButton.setOnClickListener(this);

		acceptButton = (ttlButton) this.findViewById(R.id.btnAccept);
		acceptButton.setOnClickListener(this);
		
		optionLayout = (ttlLinearLayout) this.findViewById(R.id.layoutOption);
		option1CheckBox = (ttlCheckBox) this.findViewById(R.id.cbOption1);
		option2CheckBox = (ttlCheckBox) this.findViewById(R.id.cbOption2);
		cancelButton = (ttlButton) this.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (ttlButton) this.findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
        option1CheckBox.setOnCheckedChangeListener(this);
        option2CheckBox.setOnCheckedChangeListener(this);
		
		pdfLayout = (ttlFrameLayout) findViewById(R.id.layoutPdf);
		stateView = (ttlStateView) findViewById(R.id.stateView);
		pdfView = (PDFView) findViewById(R.id.pdfView);
		
		// Must follow the lookups above, since it uses every view reference they assign.
		applyThemeAndLabels();
		pdfViewHelper = new PDFViewHelper(this, pdfView);
		configureWebView();
	}

	@Override
	public void initData() {
		super.initData();

		String disclaimerType = "";
		// The second launch argument is used as the disclaimer type only when it is a String;
		// otherwise the type stays empty.
		if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
			disclaimerType = (String) mvArgumentValue.getArgumentValue2();
		}

		// The main flow reads the URL plus the optional, bypass and pinning settings for this
		// type; the other flow takes the URL from the CMS and leaves those flags false.
		if(mvIsMainActivity) {
			optionalEnabled = (boolean)mvAppInstance.getCompanyProperty("LoginDisclaimerOptionalEnable");
			disclaimerUrl = mvAppInstance.getDisclaimerInfoUrl(disclaimerType);
			bypassEnabled = mvAppInstance.getDisclaimerBypass(disclaimerType);
			certPinningEnabled = mvAppInstance.getDisclaimerCertPinning(disclaimerType);
		} else {
			disclaimerUrl = mvAppInstance.getUrlFromCms(disclaimerType);
		}

		if (mvHeaderControl != null) {
			mvHeaderControl.showBackBtn(!mvIsMainActivity);
		}

		// A PDF-type URL hides the WebView and the buttons; the buttons reappear only when
		// onPageChanged reaches the last page.
		if (FileUtils.checkFileUrlSuffix(disclaimerUrl)) {
			mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
			isPdfDocument = true;
			pdfLayout.setVisibility(View.VISIBLE);
			disclaimerWebView.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			if (!Utils.isNullOrEmpty(disclaimerUrl)) {
				pdfViewHelper.loadPdfUrl(disclaimerUrl);
			} else {
				if (stateView.getVisibility() != View.VISIBLE) {
					stateView.setVisibility(View.VISIBLE);
					stateView.showSimpleTextTipsView(getLabelString("label_unavailable"));
				}
			}
		} else {
			pdfLayout.setVisibility(View.GONE);
			disclaimerWebView.setVisibility(View.VISIBLE);
		}

		// The header's right image (the close icon) runs the same reject routine as the reject
		// button.
		mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {

			@Override
			public void right() {
				if (mvIsMainActivity) {
					Logr.d("#########need ShowDisclaimer reject");
					boolean enableSDK = (boolean)mvAppInstance.getCompanyProperty("SDKEnable");
					if (enableSDK) {
						mvSchemeConnector.onAppSchemeHome("", "", "");
						finish();
					} else {
						ServerChannel loginChannel = mvAppInstance.getDefaultChannel();
						LoginManager.Instance(loginChannel).logout();
						startActivity("000002", new ActivityLaunchArgument(true));

						Class<?> loginActivity = mvAppInstance.getTargetFunctionClass("000002");
						ActivityManager.getInstance().finishAllActivityExcept(loginActivity);
					}
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_login_disclaimer_ii;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Confirm is enabled only while both boxes are checked; its text color switches with that
		// state.
		boolean enabled = option1CheckBox.isChecked() && option2CheckBox.isChecked();
		confirmButton.setEnabled(enabled);
		confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(enabled ?
			"sys_comment_btn_font_color" : "sys_font_sub_color"));
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.btnAccept || v.getId() == R.id.btnConfirm) {
			// Accept and confirm both send acceptance, passing whether this is the main flow.
			disclaimerController.updateDisclaimer(true,mvIsMainActivity);
		} else if (v.getId() == R.id.btnReject || v.getId() == R.id.btnCancel) {
			if (mvIsMainActivity) {
				Logr.d("#########need ShowDisclaimer reject");
				boolean enableSDK = (boolean)mvAppInstance.getCompanyProperty("SDKEnable");
				if (enableSDK) {
					mvSchemeConnector.onAppSchemeHome("", "", "");
					finish();
				} else {
					ServerChannel loginChannel = mvAppInstance.getDefaultChannel();
					LoginManager.Instance(loginChannel).logout();
					// The login screen is started before finishAllActivityExcept, which closes
					// every other activity but keeps one of the login class.
					startActivity("000002", new ActivityLaunchArgument(true));

					Class<?> loginActivity = mvAppInstance.getTargetFunctionClass("000002");
					ActivityManager.getInstance().finishAllActivityExcept(loginActivity);
				}
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		disclaimerWebView.clearHistory();
		disclaimerWebView.removeAllViews();
		webViewClient.onWebViewClientDestroy();
		if(null != pdfViewHelper){
			pdfViewHelper.destory();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// In the main flow the back key runs the reject routine; the event is still passed to
		// super.onKeyUp afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (mvIsMainActivity) {
				Logr.d("#########need ShowDisclaimer reject");
				boolean enableSDK = (boolean)mvAppInstance.getCompanyProperty("SDKEnable");
				if (enableSDK) {
					mvSchemeConnector.onAppSchemeHome("", "", "");
				} else {
					ServerChannel loginChannel = mvAppInstance.getDefaultChannel();
					LoginManager.Instance(loginChannel).logout();
					startActivity("000002", new ActivityLaunchArgument(true));

					Class<?> loginActivity = mvAppInstance.getTargetFunctionClass("000002");
					ActivityManager.getInstance().finishAllActivityExcept(loginActivity);
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void setListener() {
		super.setListener();
		// Built here rather than in findViewById because it needs the pinning and bypass flags
		// that initData sets.
		webViewClient = new CertificateWebViewClient(certPinningEnabled, bypassEnabled) {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Progress 100 means the load has finished; only then is the overlay hidden and,
				// after a failure, the button check repeated.
				if (view.getProgress() == 100) {
					firstLoadingLayout.setVisibility(View.GONE);

					// 加载出错后刷新按钮是否可见
					if (loadFailed) {
						refreshButtonVisibility(0);
						
					}
				}

				super.onPageFinished(view, url);
			}

			@Override
			public void onPinningPrevented() {
				super.onPinningPrevented();
				// When pinning blocks the page, the overlay is hidden but no buttons are revealed.
				firstLoadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The flag is set before the message is posted so that the handler's
				// refreshButtonVisibility call takes the failed-load path.
				loadFailed = true;
				view.stopLoading();
				view.clearView();
				Message msg = messageHandler5.obtainMessage();
				msg.obj = description;
				msg.what = 1;
				messageHandler5.sendMessage(msg);

			}
		};

		disclaimerWebView.setWebViewClient(webViewClient);
		disclaimerWebView.setOnScrollChangeListener(new ttlScrollWebView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(int scrollY, int newScrollX, int newScrollY) {
				// Passes the first scroll value as the offset checked against 80 when the view is
				// at the top.
				refreshButtonVisibility(scrollY);
			}
		});

		// The overlay is shown before loading; onPageFinished or onPinningPrevented hides it
		// again.
		if (!Utils.isNullOrEmpty(disclaimerUrl) && !isPdfDocument) {
			firstLoadingLayout.setVisibility(View.VISIBLE);
			webViewClient.loadUrl(disclaimerWebView, disclaimerUrl);
		}

		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
			@Override
			public void onReLoad() {
				// Reloading from the state view retries the PDF download through the helper.
				pdfViewHelper.retry();
			}
		});
		pdfViewHelper.setPDFPageChangeListener(new PDFViewHelper.PDFPageChangeListener() {
			@Override
			public void onPageChanged(int page, int pageCount) {
				// Pages are zero-based, so with 5 pages the last is page 4. The buttons appear
				// only if the state view is hidden, meaning no progress or error is showing; the
				// PDF path always uses buttonLayout, never the option panel.
				if (page == (pageCount - 1) && stateView.getVisibility() == View.GONE &&
					buttonLayout.getVisibility() == View.GONE) {
					buttonLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		pdfViewHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {

			@Override
			public void onFailed(Exception e) {
				stateView.setVisibility(View.VISIBLE);
				stateView.showUnKnownView(e.getMessage());
			}

			@Override
			public void onLoading(int progress) {
				stateView.setVisibility(View.VISIBLE);
				// Appends the percentage to the refreshing label; progress 42 gives that label
				// followed by "42%".
				stateView.showSimpleTextTipsView(
					String.format("%s%s", getLabelString("pull_to_refresh_refreshing_label"), progress + "%"));
			}

			@Override
			public void onOtherTypeFile(File file, String type) {
				// Called when the downloaded file is not a PDF. When a viewer exists, the intent
				// is pointed at the Uri from PackageUtils and opened in a new task, and this
				// screen closes whether or not starting it succeeds.
				String path = file.getPath();
				PackageManager pm = getPackageManager();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(Uri.fromFile(new File(path)), type);
				// Checks for a viewer of the file's type. If none is found, nothing happens and the
				// screen stays open.
				List list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() > 0) {
					try {
						Uri uri = PackageUtils.getUriFile(new File(path));
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(uri, type);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						Logr.i("open file fail : " + e.getMessage());
						e.printStackTrace();
						ToastUtils.showToast("open file fail : " + e.getMessage());
						finish();
					}

				}
			}

			@Override
			public void onSuccess() {
				// Hiding the state view is what later allows onPageChanged to reveal the buttons.
				stateView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void setRefreshAccountDetail(boolean isRefresh) {

	}

	@Override
	public void setResult(boolean isSuccess) {
		// The loading dialog is dismissed either way; only on success does the password check run
		// next.
		if (isSuccess) {
			dismissLoading();
			doPasswordChecking();
		} else {
			dismissLoading();
		}
	}

}

/*
 * Presents a bank-app registration statement in a web view with an agree checkbox and a
 * cancel/confirm bar, and submits the signature through a document-signing controller. initData
 * loads the statement URL found for the bank-app node type, sets the agree text and asks the
 * controller for account details; the controller reports back through isSigned and isSuccess. The
 * bottom bar appears only after the page has loaded and the user scrolls to its end, and confirm
 * is enabled only while the box is ticked. A successful signing opens another function and closes
 * this screen.
 */
package ttl.android.winvest.ui.admin;

import android.content.res.ColorStateList;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SignTradingAccDocumentController;
import ttl.android.winvest.controller.view.admin.SignTradingAccDocumentView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;

public class RegisterBankAppActivity extends AbsKitWebViewActivity implements SignTradingAccDocumentView {

	private ttlScrollWebView statementWebView;
	private ttlTextLinkChangeView linkTextView;
	private ttlCheckBox agreeCheckBox;

	private ttlConstraintLayout bottomLayout;
	private ttlTextView cancelButton;
	private ttlTextView confirmButton;

	/**
	 * When true, keeps the bottom bar visible regardless of scroll position.
	 */
	private boolean bottomForcedVisible;
	/**
	 * Set once load progress reaches 100; scroll events before that are ignored, so the bar cannot
	 * appear over a half-loaded page.
	 */
	private boolean pageLoaded;

	private TmoNodeType bankAppNodeType = TmoNodeType.BANK_APP_CONNECT_TD;
	/**
	 * Created with this activity as its view, so its results arrive in isSigned and isSuccess.
	 */
	private SignTradingAccDocumentController signController = new SignTradingAccDocumentController(this);

	public RegisterBankAppActivity() {
		super(true);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("label_register_bank_app_title"));

		mvLoadingView = findViewById(R.id.loadingView);
		statementWebView = findViewById(R.id.webViewStatement);
		cancelButton = findViewById(R.id.txtCancel);
		confirmButton = findViewById(R.id.txtConfirm);
		linkTextView = findViewById(R.id.linkTextView);
		agreeCheckBox = findViewById(R.id.cbAgree);

		this.setWebView(statementWebView);
		this.applyThemeToViews();
		this.setupWebView();
	}

	@Override
	public void setListener() {
		super.setListener();
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Confirm's enabled state follows the checkbox, so signing needs an explicit tick.
				confirmButton.setEnabled(isChecked);
			}
		});

		linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
			@Override
			public void onLinkClick(String linkStr) {
			}
		});

		statementWebView.setOnScrollChangeListener(new ttlScrollWebView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(int vScrollX, int vScrollY, int oldVerticalScrollY) {
				if (!pageLoaded) return;

				// total height of the WebView content
				float webViewContentSize = statementWebView.getContentHeight() * statementWebView.getScale();
				// scroll position of WebView's top
				float webViewTopPos = statementWebView.getScrollY();
				// scroll position of WebView's bottom (WebView's top + WebView height )
				float webViewBottomPos = webViewTopPos + statementWebView.getHeight();

				boolean isReachBottom;
				// At the top, reaching the end means the first argument is past 80 and the page
				// needs no scrollbar. Otherwise the end counts as reached within 10 pixels:
				// content 2000 × scale 1.5 = 3000, and scrollY 2200 + height 795 = 2995, leaves 5
				// < 10.
				if (webViewTopPos == 0) {
					isReachBottom = vScrollX > 80 && !statementWebView.hasVerticalScrollbar();
				} else {
					//in case content is scrolled to very bottom
					isReachBottom = (webViewContentSize - webViewBottomPos) < 10;
				}

				// The bar hides again whenever the user scrolls back up, unless forced visible.
				bottomLayout.setVisibility(bottomForcedVisible || isReachBottom ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void applyThemeToViews() {
		ttlLinearLayout layoutRoot = findViewById(R.id.layoutRootStatement);
		layoutRoot.setBackgroundColorRscID("sys_bg_color");

		bottomLayout = findViewById(R.id.layoutBottom);
		bottomLayout.setBackgroundColorRscID("sys_section_bg_color");

		agreeCheckBox.setButtonTintList(ColorStateList.valueOf(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color")));

		cancelButton.setLabelID("label_cancel");
		cancelButton.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("sys_stroke_btn_bg_color")
				, TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("sys_stroke_btn_bg_color")));
		cancelButton.setTextColorRscID("sys_font_color");

		confirmButton.setLabelID("label_confirm");
		confirmButton.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color")
				, TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color")
				, TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")));
		confirmButton.setTextColorRscID("sys_comment_btn_font_color");

		statementWebView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

		layoutRoot.onThemeChanged();
		layoutRoot.changeLanguage();
	}

	private void setupWebView() {
		WebSettings webSettings = statementWebView.getSettings();
		//noinspection SetJavaScriptEnabled
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// All navigation is handled here. Action URLs starting with http go to skipToDownloadPage,
		// whose return value decides. All other URLs are consumed and not loaded in the web view.
		// The two overloads cover the string-based and the request-based callbacks.
		statementWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (checkActionUrl(url)) {
					if (checkUrlWithHttpStart(url)) {
						return skipToDownloadPage(url);
					}
				} else {
					return true;
				}
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				if (checkActionUrl(url)) {
					if (checkUrlWithHttpStart(url)) {
						return skipToDownloadPage(url);
					}
				} else {
					return true;
				}
				return true;
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		statementWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading view is shown on each progress update and hidden once progress
				// reaches 100, which also marks the page as loaded.
				showLoading();
				if (newProgress >= 100) {
					hideLoding();
					pageLoaded = true;
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		UrlInfo disclaimerUrlInfo = mvAppInstance.getDisclaimerInfo(bankAppNodeType.getCode());
		// With no disclaimer info for the node type nothing loads, pageLoaded stays false and the
		// bottom bar never appears.
		if (disclaimerUrlInfo != null) {
			String bankAppStatementURL = disclaimerUrlInfo.getFileName();
			statementWebView.loadUrl(bankAppStatementURL);
		}

		// Two text segments; index 1, the terms label, is the link segment, and the boolean and
		// colour arrays configure that one link.
		linkTextView.setLinkText(new String[]{getLabelString("label_have_read_and_agree"), getLabelString("label_terms_disclaimer")}
				, new int[]{1}
				, new boolean[]{false}
				, new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color")});

		signController.getAccountDetailInfo();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_regist_bank_app;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		// Cancel just closes; confirm submits the signature request with the fixed document code
		// shown.
		if (v.getId() == R.id.txtCancel)
			finish();
		if (v.getId() == R.id.txtConfirm)
			signController.signTradingAccDocument("APPSSOREG");
	}

	@Override
	public void isSuccess(boolean isSuccess) {
		if (isSuccess) {
			startActivity("110091"
					, new ActivityLaunchArgument());
			finish();
		}
	}

	@Override
	public void isSigned(boolean isSigned) {
		// An already signed document leaves the box ticked and every control disabled, so it can
		// be neither signed again nor cancelled from the bar.
		if (isSigned) {
			agreeCheckBox.setChecked(true);
			agreeCheckBox.setEnabled(false);
			cancelButton.setEnabled(false);
			confirmButton.setEnabled(false);
		}
	}

	@Override
	public void afterSubmit(UIModelBase uiModel) {
		super.afterSubmit(uiModel);
		// Shows the model's error message as a toast after the base handling.
		ToastUtils.showToast(uiModel.getErrorMessage());
	}
}

/*
 * Shows a per-market consent disclaimer in a WebView and sends the user's accept or reject choice
 * through mvBcanController. The launch argument supplies three values: whether back is allowed,
 * whether consent can be skipped, and the market. The market picks the title, the checkbox text
 * and the code put into the disclaimer URL. Accept and Reject stay disabled until the checkbox is
 * ticked. The back-enabled path first asks the server for status, and setBcanStatus then decides
 * whether the buttons are shown. A successful setBcanConsent either opens the follow-up function
 * 110057 or leaves the screen the same way the skip button does.
 */
package ttl.android.winvest.ui.admin;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class FubonBCanActivity extends BcanWebBaseActivity implements CompoundButton.OnCheckedChangeListener {

	private ttlLinearLayout operationLayout;
	private ttlTextView warningText;
	private ttlScrollWebView disclaimerWebView;
	private ttlCheckBox purposesCheckBox;
	private ttlButton rejectButton;
	private ttlButton acceptButton;
	private ttlButton acceptNextButton;
	/**
	 * True only when the first launch value parses as true; it then allows going back, triggers a
	 * status enquiry and hides the skip button at start.
	 */
	private boolean backEnabled = false;
	/**
	 * Starts from the second launch value, or true when that value is absent. setBcanStatus may
	 * overwrite it from the server.
	 */
	private boolean consentSkippable = true;
	/**
	 * Stays HKEX when the third launch value is missing or not a MarketID.
	 */
	private MarketID marketId = MarketID.HKEX;

	public FubonBCanActivity() {
		super(true);
		mvRootLayoutID = R.id.layoutRoot;
	}

	private void applyTheme() {
		ttlLinearLayout rootLayout = findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		
		((ttlTextView) findViewById(R.id.txtCheckboxLable)).setTextColorRscID("sys_font_sub_color");
		
		// Starting unchecked matches the disabled Accept and Reject buttons set in findViewById.
		purposesCheckBox.setChecked(false);
		purposesCheckBox.setBackgroundDrawable(null);
		purposesCheckBox.setDrawableRscID("check_box_state_selector");
		purposesCheckBox.setTextColorRscID("sys_font_color");
		
		acceptButton.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_font_sub_color"));
		rejectButton.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_font_sub_color"));
		
		acceptNextButton.setTextColorRscID("sys_font_sub_color");
		acceptNextButton.setBackgroundDrawableResID("bg_btn_back_theme");
		acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		rejectButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		
		warningText.setTextColorRscID("sys_font_sub_color");
		
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	private void loadDisclaimer() {
		WebSettings webSettings = disclaimerWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		boolean bEnablePining = mvAppInstance.getDisclaimerCertPinning("BcanDisclaimerInfo");
		boolean bBypassSSLCheck = mvAppInstance.getDisclaimerBypass("BcanDisclaimerInfo");
		mvWebViewClient = new CertificateWebViewClient(bEnablePining, bBypassSSLCheck) {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the loading view only once progress reaches 100, so an earlier finish
				// callback keeps it showing.
				if (view.getProgress() == 100) {
					hideLoding();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPinningPrevented() {
				super.onPinningPrevented();
				hideLoding();
			}
		};
		disclaimerWebView.setWebViewClient(mvWebViewClient);

		String url = mvAppInstance.getDisclaimerInfoUrl("BcanDisclaimerInfo");
		// Any market other than HKEX or SHSZ maps to US. For example, SHSZ gives CN, which
		// resolveMsg puts into the URL template.
		String marketCode = marketId == MarketID.HKEX ? "HK" : marketId == MarketID.SHSZ ? "CN" : "US";
		url = Utils.resolveMsg(url, new String[] { marketCode });
		mvWebViewClient.loadUrl(disclaimerWebView, url);
	}

	@Override
	public void afterSubmit(UIModelBase uiModelBase) {
		hideDialog();
	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	@Override
	public void findViewById() {
		super.findViewById();

		operationLayout = findViewById(R.id.layoutOperatol);
		disclaimerWebView = findViewById(R.id.webViewBcan);
		mvLoadingView = findViewById(R.id.loadingView);
		purposesCheckBox = findViewById(R.id.cbPurposes);
		rejectButton = findViewById(R.id.btnReject);
		acceptButton = findViewById(R.id.btnAccept);
		acceptNextButton = findViewById(R.id.btnAcceptNext);
		warningText = findViewById(R.id.txtWarningMessage);

		applyTheme();

		setWebView(disclaimerWebView);

		// Both buttons stay disabled until onCheckedChanged sees the checkbox ticked.
		rejectButton.setEnabled(false);
		acceptButton.setEnabled(false);

	}

	@Override
	public void initData() {
		super.initData();

		backEnabled = mvArgumentValue.getArgumentValue() == null ? false
				: Utils.parseBoolean(mvArgumentValue.getArgumentValue());
		consentSkippable = mvArgumentValue.getArgumentValue2() == null ? true
				: Utils.parseBoolean(mvArgumentValue.getArgumentValue2());
		if (mvArgumentValue.getArgumentValue3() != null
				&& mvArgumentValue.getArgumentValue3() instanceof MarketID) {
			MarketID marketID = (MarketID) mvArgumentValue.getArgumentValue3();
			marketId = marketID;
			if (marketID != null) {
				if (marketID == MarketID.HKEX) {
					if (mvHeaderControl != null) {
						mvHeaderControl.setTitle(getLabelString("reg_bcan_hk_title"));
					}
					purposesCheckBox.setText(getLabelString("label_purposes_hk"));
				} else if (marketID == MarketID.SHSZ) {
					if (mvHeaderControl != null) {
						mvHeaderControl.setTitle(getLabelString("reg_bcan_cn_title"));
					}
					purposesCheckBox.setText(getLabelString("label_purposes_connect"));
				} else if (marketID == MarketID.USEX) {
					if (mvHeaderControl != null) {
						mvHeaderControl.setTitle(getLabelString("reg_bcan_us_title"));
					}
					// USEX uses the same checkbox text as SHSZ; only its title differs.
					purposesCheckBox.setText(getLabelString("label_purposes_connect"));
				}
			}
		}
		// Called after marketId is set, because the URL's market code depends on it.
		loadDisclaimer();
		if (mvHeaderControl != null) {
			mvHeaderControl.showBackBtn(backEnabled);
		}

		// On the back-enabled path the operation layout stays as the layout defines it until
		// setBcanStatus sets it; otherwise it is shown at once.
		if (backEnabled) {
			mvBcanController.bcanStatusEnquiry(marketId);
		} else {
			operationLayout.setVisibility(View.VISIBLE);
		}

		// Example: backEnabled false and consentSkippable true show the skip button; either
		// backEnabled true or a non-skippable consent hides it.
		acceptNextButton.setVisibility(backEnabled || !consentSkippable ? View.GONE : View.VISIBLE);

	}

	@Override
	public int layout() {
		return R.layout.wv_activity_bcan_fubon;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox itself instead of trusting the parameter, then enables both buttons
		// and switches their colour together.
		isChecked = purposesCheckBox.isChecked();
		rejectButton.setEnabled(isChecked);
		acceptButton.setEnabled(isChecked);

		acceptButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(isChecked
				? "sys_comment_btn_font_color" : "sys_font_sub_color"));
		rejectButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(isChecked
				? "sys_comment_btn_font_color" : "sys_font_sub_color"));
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.btnAccept) {
			mvBcanController.registerBcan(marketId, "Y");
		} else if (v.getId() == R.id.btnReject) {
			mvBcanController.registerBcan(marketId, "N");
		} else if (v.getId() == R.id.btnAcceptNext) {
			// With back allowed this just closes. Otherwise it opens function 000001 and finishes
			// every other activity, so back cannot return here.
			if (backEnabled) {
				this.finish();
			} else {
				startActivity("000001", new ActivityLaunchArgument());
				Class cls = mvAppInstance.getTargetFunctionClass("000001");
				ActivityManager.getInstance().finishAllActivityExcept(cls);
			}
		}
	}

	@Override
	protected void onDestroy() {
		disclaimerWebView.clearHistory();
		disclaimerWebView.removeAllViews();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only when back is not allowed. The SDK flag goes first, then a skippable consent leads
		// to 000001, and otherwise the user is logged out and sent to 000002. super.onKeyUp still
		// runs in every case.
		if (KeyEvent.KEYCODE_BACK == keyCode && !backEnabled) {
			if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
				mvSchemeConnector.onAppSchemeHome("", "", "");
			} else {
				if (consentSkippable) {
					startActivity("000001", new ActivityLaunchArgument());
					Class cls = mvAppInstance.getTargetFunctionClass("000001");
					ActivityManager.getInstance().finishAllActivityExcept(cls);
				} else {
					LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
					startActivity("000002", new ActivityLaunchArgument(true));
					Class cls = mvAppInstance.getTargetFunctionClass("000002");

					ActivityManager.getInstance().finishAllActivityExcept(cls);
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void setBcanConsent(BcanConsentResp obj) {
		// A failed reply does nothing here; afterSubmit has already closed the dialog.
		if (WinvestServicesValidatorManager.isSuccessStatus(obj)) {
			FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo("110057");
			if (functionInfo != null && functionInfo.getIsFunctionEnable()) {
				String title = "";
				if (marketId != null) {
					if (marketId == MarketID.HKEX) {
						title = getLabelString("reg_bcan_hk_title");
					} else if (marketId == MarketID.SHSZ) {
						title = getLabelString("reg_bcan_cn_title");
					} else if (marketId == MarketID.USEX) {
						title = getLabelString("reg_bcan_us_title");
					}
				}

				ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
				// Passes backEnabled and the market title to 110057, and finishes this screen
				// either way.
				launchArgument.setArgumentValue(backEnabled);
				launchArgument.setArgumentType(title);
				startActivity("110057", launchArgument);
				finish();
			} else {
				if (backEnabled) {
					this.finish();
				} else {
					startActivity("000001", new ActivityLaunchArgument());
					Class cls = mvAppInstance.getTargetFunctionClass("000001");
					ActivityManager.getInstance().finishAllActivityExcept(cls);
				}
			}
		}
	}

	@Override
	public void setBcanStatus(BcanStatusResp obj) {
		if (obj != null) {
			// The server's value replaces the launch value, so later back-key handling uses it.
			consentSkippable = obj.isBcanConsentSkippable();
			if ("Y".equals(obj.getAllowAmendConsent())) {
				operationLayout.setVisibility(View.VISIBLE);
			} else {
				operationLayout.setVisibility(View.GONE);
			}
			// Unlike initData, backEnabled is not part of this test. On the status path the button
			// shows whenever skipping is allowed, and tapping it then just finishes.
			acceptNextButton.setVisibility(!consentSkippable ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		rejectButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		acceptNextButton.setOnClickListener(this);
		// This listener is the only code that enables the Accept and Reject buttons.
		purposesCheckBox.setOnCheckedChangeListener(this);
	}
}

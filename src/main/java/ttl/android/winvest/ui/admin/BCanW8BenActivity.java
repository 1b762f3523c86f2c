/*
 * Shows a web-hosted BCAN or W8-BEN disclaimer in a WebView and turns the page's callback URLs
 * into registration, navigation and logout actions. initData reads up to three launch arguments: a
 * back-enabled flag, a return flag and a market. From the market it picks the config key, title
 * and URL, then builds the WebView client. It relies on the views bound in findViewById. A purpose
 * checkbox gates the accept and reject buttons, which submit the registration through the BCAN
 * controller. The back key, the header back button and the header close icon each route
 * differently, depending on fromBackEnabled, returnToMainApp and whether the US market data
 * agreement page is showing.
 */
package ttl.android.winvest.ui.admin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;

import java.io.File;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * W8/BEN/BCAN disclaimer page
 */
public class BCanW8BenActivity extends BcanWebBaseActivity implements CompoundButton.OnCheckedChangeListener{
	// Variable
	private ttlButton rejectButton, acceptButton, acceptNextButton;
	
	private ttlCheckBox purposesCheckBox;

	private ttlTextView warningMessageView;
	
	private ttlScrollWebView disclaimerWebView;

	/**
	 * Filled in initData from a per-market config template and loaded once setupWebView has built
	 * the client.
	 */
	private String disclaimerUrl;

	private CommentDialog confirmDialog;
	
	private ttlLinearLayout operationLayout;
	
	/**
	 * Taken from the first launch argument; false when that argument is null. When true, callbacks
	 * and buttons simply finish this screen instead of rebuilding the activity stack.
	 */
	private boolean fromBackEnabled = false;
	
	/**
	 * Taken from the second launch argument; true when that argument is null. On the back key it
	 * chooses between opening "000001" and logging out to "000002".
	 */
	private boolean returnToMainApp = true;
	
	/**
	 * Stays HKEX unless the third launch argument is a MarketID.
	 */
	private MarketID marketId = MarketID.HKEX;
	
	/**
	 * Both flags are read from config in initData and passed to the CertificateWebViewClient, so
	 * they must be set before setupWebView runs.
	 */
	private boolean disclaimerBypass = false;
	
	private boolean disclaimerCertPinning = false;

	/**
	 * Set when the page reports the US market data agreement step. It changes the title, the
	 * close-dialog message and the header back behaviour, and it is reset on every intercepted
	 * URL.
	 */
	private boolean usMarketDataAgreement = false;
	
	private String pageTitle = "";

	public BCanW8BenActivity() {
		super(true);
		mvRootLayoutID = R.id.layoutRoot;
		// The HK title is the default. initData replaces it for SHSZ and USEX.
		pageTitle = mvLanguageManager.getLabel("reg_bcan_hk_title");
	}
	
	@Override
	public int layout() {
		return R.layout.wv_activity_bcan_w8ben;
	}
	
	@Override
	public void findViewById(){
		super.findViewById();
		operationLayout = (ttlLinearLayout) findViewById(R.id.layoutOperatol);
		disclaimerWebView = (ttlScrollWebView) findViewById(R.id.webViewBcan);
		mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
		purposesCheckBox = (ttlCheckBox) findViewById(R.id.cbPurposes);
		rejectButton = (ttlButton) findViewById(R.id.btnReject);
		acceptButton = (ttlButton) findViewById(R.id.btnAccept);
		acceptNextButton = (ttlButton) findViewById(R.id.btnAcceptNext);
		warningMessageView = (ttlTextView) findViewById(R.id.txtWarningMessage);
		// applyTheme must come after the lookups above, because it styles the checkbox, buttons
		// and warning view bound here.
		applyTheme();
		setWebView(disclaimerWebView);
		// Accept and reject stay disabled until onCheckedChanged sees the purpose checkbox ticked.
		rejectButton.setEnabled(false);
		acceptButton.setEnabled(false);
		operationLayout.setVisibility(View.GONE);
	}
	
	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		
		final ttlTextView checkBoxLable = (ttlTextView)findViewById(R.id.txtCheckboxLable);
		checkBoxLable.setTextColorRscID("sys_font_sub_color");
		
		// The checkbox starts unticked, which matches the disabled buttons set in findViewById.
		purposesCheckBox.setChecked(false);
		purposesCheckBox.setBackgroundDrawable(null);
		purposesCheckBox.setDrawableRscID("check_box_state_selector");
		purposesCheckBox.setTextColorRscID("sys_font_color");
		
		acceptButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		rejectButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		acceptNextButton.setTextColorRscID("sys_font_sub_color");
		
		acceptNextButton.setBackgroundDrawableResID("bg_btn_back_theme");
		acceptButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		rejectButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		
		warningMessageView.setTextColorRscID("sys_font_sub_color");
		// Refresh the views with the current theme and language
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}
	
	private void setupWebView(){
		final WebSettings f_settings = disclaimerWebView.getSettings();
		
		//setJavaScriptEnabled(true) 启用 JavaScript
		f_settings.setJavaScriptEnabled(true);

		//Enable DOMStorage caching
		f_settings.setDomStorageEnabled(true);

		//Enable database storage API
		f_settings.setDatabaseEnabled(true);

		//Enable file access
		f_settings.setAllowFileAccess(true);

		//Enable content access
		f_settings.setAllowContentAccess(true);

		//Disallow access from file URLs
		f_settings.setAllowFileAccessFromFileURLs(false);
		f_settings.setAllowUniversalAccessFromFileURLs(false);

		//Disable zoom control
		f_settings.setSupportZoom(false);

		//Disable debugging
		WebView.setWebContentsDebuggingEnabled(false);

		//Get the application database directory.
		final File cacheDirFile =  getApplicationContext().getDir("database",  Context.MODE_PRIVATE);

		//Set the explicit database file path
		f_settings.setDatabasePath(cacheDirFile.getPath());

		//Do not use the web view cache
		f_settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		//Display zoom buttons
		f_settings.setBuiltInZoomControls(true);

		//Set the web view request focus.
		disclaimerWebView.requestFocus();
		
		// The anonymous client overrides page-finish, pinning-prevented and URL handling, so the
		// loading view is cleared on either outcome and page callbacks are caught before
		// navigation.
		mvWebViewClient = new CertificateWebViewClient(disclaimerCertPinning, disclaimerBypass) {
			@Override
			public void onPageFinished(WebView view, String url){
				// The loading view is hidden only once progress reports 100, not on every
				// page-finished event.
				if (view.getProgress() ==  100){
					hideLoding();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPinningPrevented() {
				super.onPinningPrevented();
				// When pinning blocks the load, no page finishes, so the loading view is hidden
				// here instead.
				hideLoding();
			}


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				Uri uri = Uri.parse(url);
				// The agreement flag is cleared on every intercepted URL. It becomes true again
				// only through the w8bcan branch below.
				usMarketDataAgreement = false;
				// The signing callback carries signStatus as a query parameter. The branch is
				// chosen by the URI authority, not by its scheme or path.
				if("marketServiceSign".equals(uri.getAuthority())){
					String signStatus = Utils.getQueryString(uri,"signStatus");
					Logr.d("####web call back:"+signStatus+",Type:"+Utils.getQueryString(uri,"type"));
					if(Utils.parseBoolean(signStatus)){
						// When the library's boolean parse of signStatus gives true, the account
						// details are refreshed with a null callback.
						mvAdminController.getAccountDetailInfo(null);
					}
					if(fromBackEnabled){
						// Because && binds tighter than ||, this reads as (R and USEX) or Y. So
						// "Y" in any market, or "R" for the US market, also finishes the activity
						// registered as "110001". For example, "R" on HKEX only finishes this
						// screen.
						if("R".equals(signStatus) && marketId == MarketID.USEX || "Y".equals(signStatus)){
							Class activityClass = mvAppInstance.getTargetFunctionClass("110001");
							ActivityManager.getInstance().finishTargetActivity(activityClass);
						}
						finish();
					}else {
						// Without back navigation, a rejection logs out, opens "000002" and clears
						// every other activity. Any other status goes through token checking.
						if("R".equals(signStatus)){
							LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
							startActivity("000002", new ActivityLaunchArgument(true));
							Class activityClass = mvAppInstance.getTargetFunctionClass("000002");
							ActivityManager.getInstance().finishAllActivityExcept(activityClass);
						}else {
							doITokenChecking();
						}
					}
					// Returning true consumes the callback URL, so the WebView never tries to load
					// it.
					return true;
				}else if("w8bcan".equals(uri.getAuthority())){
					String usMDA = Utils.getQueryString(uri,"usMDA");
					// Only usMDA=true is consumed here. Any other w8bcan URL falls through to the
					// superclass handling at the end.
					if("true".equals(usMDA)){
						// The flag and title change only when a header exists, so without a header
						// the page keeps the disclaimer behaviour.
						if(mvHeaderControl != null){
							usMarketDataAgreement = true;
							mvHeaderControl.setTitle(getLabelString("us_market_data_agreement_title"));
						}
						return true;
					}
				}else if(url.contains(".pdf")){
					if(usMarketDataAgreement){
						openWebViewPDF(getLabelString("us_market_data_agreement_title"),url,false,"");
					}else{
						openWebViewPDF(pageTitle,url,false,"");
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		};
		disclaimerWebView.setWebViewClient(mvWebViewClient);
		// The first page is loaded through the client rather than straight on the WebView.
		mvWebViewClient.loadUrl(disclaimerWebView, disclaimerUrl);
	}
	
	@Override
	public void initData() {	
		super.initData();

		fromBackEnabled = mvArgumentValue.getArgumentValue() == null ? false : Utils.parseBoolean(mvArgumentValue.getArgumentValue());
		returnToMainApp = mvArgumentValue.getArgumentValue2() == null ? true : Utils.parseBoolean(mvArgumentValue.getArgumentValue2());
		// A third argument of any other type is ignored, which leaves the HKEX default.
		if(mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof MarketID){
			marketId = (MarketID) mvArgumentValue.getArgumentValue3();
		}
		purposesCheckBox.setText(getLabelString("label_purposes_hk"));
		// The default config key serves HKEX and SHSZ. For example, SHSZ keeps
		// "BcanDisclaimerInfo" but switches the title and checkbox label, while USEX moves to
		// "W8BENDisclaimerInfo".
		String disclaimerInfo = "BcanDisclaimerInfo";
		if(marketId == MarketID.SHSZ){
			pageTitle = mvLanguageManager.getLabel("reg_bcan_cn_title");
			purposesCheckBox.setText(getLabelString("label_purposes_connect"));
		}else if(marketId == MarketID.USEX){
			pageTitle = mvLanguageManager.getLabel("reg_bcan_us_title");
			disclaimerInfo = "W8BENDisclaimerInfo";
			operationLayout.setVisibility(View.GONE);
		}
		if(mvHeaderControl != null){
			mvHeaderControl.showBackBtn(fromBackEnabled);
			mvHeaderControl.setTitle(pageTitle);
		}
		// The URL template, the bypass flag and the pinning flag are all looked up by the same
		// key, so one market's settings come together.
		String disclaimerInfoUrl = WinvestConfig.getInstance().getDisclaimerInfoUrl(disclaimerInfo);
		disclaimerBypass = WinvestConfig.getInstance().getDisclaimerBypass(disclaimerInfo);
		disclaimerCertPinning = WinvestConfig.getInstance().getDisclaimerCertPinning(disclaimerInfo);

		if(MarketID.USEX == marketId){
			// The US template is filled with the client ID, the session ID and the account
			// sequence. The HK and SH templates below add an area token as a fourth value.
			disclaimerUrl = Utils.resolveMsg(disclaimerInfoUrl,LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
		}else if(MarketID.HKEX == marketId || MarketID.SHSZ == marketId){
			String area = "hkbcan";
			if(marketId == MarketID.SHSZ){
				area = "shbcan";
			}
			disclaimerUrl = Utils.resolveMsg(disclaimerInfoUrl,LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(),LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(),area);
		}

		// Accept-next shows only when back navigation is off and returnToMainApp is true. For
		// example, false and true make it visible, and any other combination hides it.
		acceptNextButton.setVisibility(fromBackEnabled || !returnToMainApp?View.GONE:View.VISIBLE);
		// Runs after the pinning and bypass flags and disclaimerUrl are set above, because the
		// client and the first load use them.
		setupWebView();
		if(mvHeaderControl != null){
			mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
			mvHeaderControl.getImageRight().setContentDescription(getLabelString("label_close") + getLabelString("talkback_button"));
			// The right header image is reused as a close button. It opens a confirmation whose
			// message depends on whether the agreement page is showing at the moment of the tap.
			mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
				@Override
				public void right() {
					confirmDialog = CustomDialog.confirm(activity,
							LanguageManager.getInstance().getLabel("label_quit_msg"),
							getLabelString(usMarketDataAgreement ?"label_close_USMDA_tip" :"label_close_W8BEN_tip"),
							getLabelString("label_ok"),
							getLabelString("label_cancel"),
							new OnConfirmListener() {
								@Override
								public void onConfirmListener() {
									finish();
								}
							}
							, new OnCancelsListener() {

								@Override
								public void onCancelListener() {
									confirmDialog.dismiss();
								}
							}, true);
				}
			});
		}
	}

	@Override
	public void beforeSubmit() {
		// Paired with afterSubmit: the loading dialog shown here is hidden when a result model
		// arrives.
		showLoadingDialog();	
	}

	@Override
	public void afterSubmit(UIModelBase model) {
		hideDialog();
	}
	
	@Override
	public void setListener(){
		super.setListener();
		rejectButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		acceptNextButton.setOnClickListener(this);
		purposesCheckBox.setOnCheckedChangeListener(this);
		// On the agreement page the header back button only finishes this screen. Otherwise it
		// takes the inherited finishActivity path.
		mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
			@Override
			public void back() {
				if(usMarketDataAgreement){
					finish();
				}else{
					finishActivity();
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v){
		super.onClickEvent(v);
		if (v.getId() == R.id.btnAccept){
			// Accept and reject both submit a registration for the current market, with "Y" or "N"
			// as the answer.
			mvBcanController.registerBcan(marketId, "Y");
		}else if(v.getId() == R.id.btnReject){
			mvBcanController.registerBcan(marketId, "N");
		}else if(v.getId() == R.id.btnAcceptNext){
			if(fromBackEnabled){
				finish();
			}else{
				startActivity("000001", new ActivityLaunchArgument());
				Class activityClass = mvAppInstance.getTargetFunctionClass("000001");
				ActivityManager.getInstance().finishAllActivityExcept(activityClass);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox itself rather than the isChecked argument. Both buttons are enabled
		// and recoloured together, so they never differ in state.
		boolean isPurposes = purposesCheckBox.isChecked();
		rejectButton.setEnabled(isPurposes);
		acceptButton.setEnabled(isPurposes);
		acceptButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(isPurposes? "sys_comment_btn_font_color":"sys_font_sub_color"));
		rejectButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(isPurposes? "sys_comment_btn_font_color":"sys_font_sub_color"));
	}
	
	@Override
	protected void onDestroy() {
		// The WebView history and child views are cleared before the base teardown runs.
		disclaimerWebView.clearHistory();
		disclaimerWebView.removeAllViews();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key is rerouted only when back navigation is off. super.onKeyUp still runs
			// afterwards in every case.
			if(!fromBackEnabled){
				boolean isSDKEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
				// When the company SDKEnable property is true, control goes to the scheme
				// connector's home with empty values, and returnToMainApp is not consulted.
				if(isSDKEnable == true){
					mvSchemeConnector.onAppSchemeHome("", "", "");
				}else {
					if(returnToMainApp){
						startActivity("000001", new ActivityLaunchArgument());
						Class activityClass = mvAppInstance.getTargetFunctionClass("000001");
						ActivityManager.getInstance().finishAllActivityExcept(activityClass);
					}else{
						LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
						startActivity("000002", new ActivityLaunchArgument(true));
						Class activityClass = mvAppInstance.getTargetFunctionClass("000002");
						ActivityManager.getInstance().finishAllActivityExcept(activityClass);
					}
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void checkShowCloseButton() {
		if (mvHeaderControl != null) {
			// The base close view is hidden because the right header image already serves as this
			// screen's close button.
			mvHeaderControl.setCloseViewVisible(false);
		}
	}
}

/*
 * Drives the sign-in screen: the constructor reads the company switches, findViewById looks up,
 * themes and shows the views, initData fills the captcha filter, the remembered account, the
 * language buttons and the first captcha, banner and token requests, and setListener wires the
 * inputs. onClickEvent then routes a sign-in through password, biometric, security-code or OTP
 * paths, and the overridden callbacks (setCaptcha, setBanner, setLoginSuccess, loginNotifiable,
 * setAppParamInfo, setOTPRegStatus) turn results into UI changes. Shared flags such as
 * isVerificateCodePending, tfaTokenActive and mvIsDoCompleted carry state between these steps. The
 * view fields are assigned only in findViewById, so every method that touches a view relies on it
 * having run first.
 */
package ttl.android.winvest.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextStyleUtils;
import ttl.android.utility.TextViewUtils;
import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.view.ViewUtil;
import ttl.android.view.banner.CustomViewPager;
import ttl.android.view.banner.imp.OnPageClickListener;
import ttl.android.view.banner.imp.ViewCreator;
import ttl.android.view.transform.LargeDotTransformation;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.RegularMatcherInputFilter;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.custom_control.ttlVideoView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.LoginPageStyle;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.config.LastUserInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CompanySelectPopup;
import ttl.android.winvest.ui.dialog.OtpSecurityFirstDialog;

/**
 * Sign-in activity built on AfterLoginBaseActivity; the constructor passes false to the base and
 * sets the root layout ID before any view exists. Most behaviour is switched by company properties
 * read once in the constructor, and the visible buttons are recomputed for the typed account by
 * refreshLoginOptions whenever the account text, the resume state or a token-status result
 * changes.
 */
public class LoginActivity extends AfterLoginBaseActivity {

    /**
     * Package-private rows; accountLayout's measured width sizes the account drop list in the
     * Mode2 theme, and applyMasStyle resets their margins and padding.
     */
    ttlLinearLayout  optionLayout, accountLayout;
	/**
	 * Account input with a drop list of saved users; its trimmed content is the login ID returned
	 * by getInputLoginID and used by every login path.
	 */
	ttlDropdownSelectControl   userDropdown;
	private ttlLinearLayout languageLayout;
	private ttlLinearLayout passwordLayout;
	/**
	 * Wraps passwordInput; its withoutEyesIcon() decides whether the show/hide eye icon and its
	 * tap handler are installed.
	 */
	private SecurityEditTextLayout passwordSecurityLayout;
	/**
	 * Its tag holds a Boolean masked flag (true means hidden text) that applyThemeColors sets and
	 * setupPasswordToggle flips on each eye tap.
	 */
	private EditText passwordInput;
	private EditText captchaInput;
	private ttlImageView captchaImage;
	private ttlImageView closeImage;
	private ttlTextView  loginButton,touchIdButton, securityCodeButton,openAccText,otpCodeButton,reg2faButton,switchText,agentTipsText;
	private ttlLinearLayout bottomOutLayout, bottomLayout, statementLayout, registerForgetLayout;
	private ttlTextView  registerText, forgetPswText;

	/**
	 * Carousel filled by setBannerData for LoginBannerA adverts; importantBanner below takes
	 * LoginBannerB.
	 */
	private CustomViewPager openAccBanner;
    private CustomViewPager importantBanner;
    private ttlLinearLayout mediaContainer;
	private ttlVideoView videoView;
	/**
	 * Asset URI built in loadBackgroundMedia; playBackgroundMedia uses it as a video path or as a
	 * Glide image source depending on isVideo.
	 */
	private String videoPath;

	/**
	 * Latest captcha result; its captcha ID goes out with every login, and it is null until the
	 * first setCaptcha so callers fall back to an empty ID.
	 */
	private VerificationCodeResp captchaResp;

	private ProgressBar loadingView;
	/**
	 * keepPreUserName gates the drop-list arrow and pre-filling; useLastUserName additionally
	 * gates filling the field with the last user in initData and the token-status query there.
	 */
	private boolean keepPreUserName, useLastUserName;

	private ttlLinearLayout rootLayout;
	private ttlLinearLayout topLayout;
	private ttlTextView brokerSelectText, loginViaText, loginViaDivider, loginViaRightDivider ;
	private ttlTextLinkChangeView hotlineLink, forgotTipsLink;

    /**
     * When true, biometric login stands on its own: refreshLoginOptions shows the biometric button
     * from device support and registration alone and always hides bottomLayout, and the 2FA
     * registration checks are skipped.
     */
    boolean biometricEnable = false;

    /**
     * Raw set of the language text views built by initLanguageButtons; updateLanguageSelection
     * walks it to mark the active language.
     */
    private Set                 languageViews        = new HashSet();
    private boolean 	       isVideo;
    /**
     * Company "VerificateCode" map read with the keys "Enable", "CodeLenght" and "CodeDigits"; the
     * constructor needs "Enable" to be a non-null String.
     */
    private Map verificationCodeProperty;
    private boolean enableVerificateCode = false;
    /**
     * Set to true just before each captcha request; beforeSubmit consumes it to show the inline
     * spinner instead of the loading dialog, and afterSubmit and setCaptcha hide that spinner only
     * once it is back to false.
     */
    private boolean isVerificateCodePending = false;
    private boolean accountLoginEnable = false;
    /**
     * Copied from KeepAccIdAfterLoginFailedEnable; when false, a failed login also empties the
     * account field.
     */
    private boolean keepSavePassword = false;
    private boolean supportLanguageShort = false;
    
    /**
     * After each updateTfaState call, true means the password form is showing and false means the
     * token buttons are; refreshLoginOptions presets it before calling updateTfaState so that the
     * call lands on the matching layout.
     */
    private boolean tfaTokenActive = false;
	/**
	 * Entity selected in the broker switcher; onAfterDismiss compares its company name with the
	 * newly picked one to decide whether to reload.
	 */
	private CompanyConfig companyConfig;

    ttlScrollView contentScroll;
	PopupWindow popupWindow;

	/**
	 * When true, the roomy branch of resetViewsMargin returns without touching the margins.
	 */
	boolean marginAdjusted = false;
	/**
	 * When set, the OTP code button in 2FA mode is shown only on the primary device.
	 */
	private boolean otpDeviceCheckerPrimary = false;

	/**
	 * Failure handling here is decided by isLogin(), not by the success argument. OTP ticket, OTP
	 * client ID and the scheme token and hash are cleared first, so onResume cannot replay an SSO
	 * login; the local cleanup runs before the base class sees the result.
	 */
	@Override
	public void setLoginSuccess(boolean success) {
	    Logr.d("****login :" + success);
        mvOtpTicket = "";
        mvOtpClientID = "";
        mvSchemeToken = "";
        mvSchemeHash = "";
        dismissLoading();
        if (!isLogin()) {
            Logr.d("****login in faild");
            // Reset so that loginNotifiable can run its all-channels-completed block again on the
            // next attempt.
            mvIsDoCompleted = false;
            clearTextRawValue(passwordInput);
            clearTextRawValue(captchaInput);
            // A captcha is single use, so a failed attempt requests a fresh one; the pending flag
            // routes the request's progress to the inline spinner.
            if (enableVerificateCode) {
                isVerificateCodePending = true;
                mvOTPController.getCaptcha("250", "50");
            }
            // With the account not kept, the field is emptied and the buttons recomputed as for an
            // empty login ID.
            if (!keepSavePassword) {
                userDropdown.setText("");
                refreshLoginOptions("");
            }
        }
		super.setLoginSuccess(success);
	}

	/**
	 * Two-factor variant: unlike the single-argument overload, the base class runs first. On
	 * failure a new captcha is requested; when the fingerprint set changed, the inputs are left as
	 * typed and a dialog leads to re-registration, otherwise the account (unless kept), password
	 * and captcha are cleared.
	 */
	@Override
	public void setLoginSuccess(boolean success, boolean isTouchIdChange) {
        super.setLoginSuccess(success, isTouchIdChange);
        Logr.d("****2fa login :" + success);
        mvOtpTicket = "";
        mvOtpClientID = "";
        mvSchemeToken = "";
        mvSchemeHash = "";
        dismissLoading();
        if (!isLogin()) {
            Logr.d("****login in faild");
            mvIsDoCompleted = false;
            if (enableVerificateCode) {
                isVerificateCodePending = true;
                mvOTPController.getCaptcha("250", "50");
            }
            //Check touch id fingerprint change
            if (isTouchIdChange) {
                final CommentDialog dialog = new CommentDialog(context);
                dialog.setUseIosMode(false);
                dialog.setButtonClose(true);
                dialog.showDialog(getLabelString("label_touch_id_changed"), getLabelString("label_enable_otp_again_tips")
                        , getLabelString("label_confirm"), "");
                dialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        // Buttons are recomputed for the current account before the
                        // re-registration screen opens, so they match the now-invalid biometric
                        // state when the user returns.
                        String inputLoginID = getInputLoginID();
                        refreshLoginOptions(inputLoginID);
                        dialog.dismiss();
                        startActivity("160007", new ActivityLaunchArgument());
                    }
                });
                dialog.show();
            } else {
                if (!keepSavePassword)
                    userDropdown.setText("");
                clearTextRawValue(passwordInput);
                clearTextRawValue(captchaInput);
            }
        }
    }
	
	/**
	 * Every property read here must exist with the cast type; unboxing a null Boolean or casting a
	 * mismatched value throws during construction, before any view exists.
	 */
	public LoginActivity() {
		super(false);
		mvRootLayoutID = R.id.rootLoginLayout;
		// device id
		String deviceId = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ? PackageUtils.getIdentifierID() : mvPreferenceInstance.getStoreFCMToken();
		LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(deviceId);
        biometricEnable = (Boolean) mvAppInstance.getCompanyProperty("BiometricLoginEnable");
		verificationCodeProperty=(Map)mvAppInstance.getCompanyProperty("VerificateCode");
		// Only the exact string "Y" turns the captcha on; any other value, including lower case,
		// leaves it off.
		enableVerificateCode = ((String)verificationCodeProperty.get("Enable")).equals("Y");
		accountLoginEnable = (Boolean) mvAppInstance.getCompanyProperty("ClientIDLoginEnable");
		keepSavePassword = (Boolean) mvAppInstance.getCompanyProperty("KeepAccIdAfterLoginFailedEnable");
		supportLanguageShort = (Boolean) mvAppInstance.getCompanyProperty("SupportLanguageShort");

		otpDeviceCheckerPrimary = (Boolean) mvAppInstance.getCompanyProperty("OTPDeviceCheckerPrimary");
	}

	/**
	 * Does nothing when the chosen language is already active. Otherwise the preference is saved
	 * and committed first, because FormatterUtils then reads the default back from the preference,
	 * and the language manager, the selected button and the labels are updated in that order.
	 */
	private void applyLanguage(LanguageFling languageFling) {

		if (mvPreferenceInstance.getLanguage()!=languageFling.getLanguage()) {
			mvPreferenceInstance.setLanaguage(languageFling.getLanguage());
			mvPreferenceInstance.commit();

			FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
			mvLanguageManager.changeLanguage(languageFling.getLanguage().name());
			updateLanguageSelection();
			refreshLabels();
		}
	}

	/**
	 * Fills the view with the section colour, a 12dp corner radius and a 1dp border; topRadius is
	 * handed through unchanged, with -1 used for the input rows and 48 for the drop-list popup.
	 */
	final void applyRoundBackground(View view, int topRadius){
        TextViewUtils.setRoundBackground(view,SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color"),topRadius);

    }

	/**
	 * Re-applies hints and link texts after a language change, then re-translates the whole tree,
	 * notifies setting subscribers of CHANGE_LANGUAGE and, when web links are on, fetches both
	 * login banners again.
	 */
	private void refreshLabels() {
		passwordInput.setHint(getLabelString("label_input_psw"));
		captchaInput.setHint(getLabelString("label_input_captcha"));
		userDropdown.setHintText(getLabelString("label_input_acc"));


		// The link views exist only when their section was enabled at start-up; their tag holds
		// the hotline stored then, so the second, link-coloured segment is rebuilt from the tag
		// rather than from the company info.
		if (this.forgotTipsLink != null) {
			forgotTipsLink.setLinkText(new String[] {getLabelString("label_login_forgot_tip_content"), forgotTipsLink.getTag().toString()}, new int[] { 0,1 }, new int[] {
                    SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });
		}
		if (this.hotlineLink != null) {
			hotlineLink.setLinkText(new String[] {getLabelString("label_login_hotline_title"), hotlineLink.getTag().toString()}, new int[] { 0,1 }, new int[] {
                    SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });
		}
		rootLayout.changeLanguage();
        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);

		if ((Boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable")){
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerA);
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerB);
        }
	}

	/**
	 * Stays false when the background is switched off, the asset is missing or listing the assets
	 * fails, and playBackgroundMedia then returns at once.
	 */
	private boolean mediaAvailable = false;
	private void loadBackgroundMedia(){
		boolean hasAdvert = (Boolean) WinvestConfig.getInstance().getCompanyProperty("LoginBackgroundEnable");
		if (!hasAdvert) return;
		String bgFile = (String) WinvestConfig.getInstance().getCompanyProperty("LoginBackgroundEnable"+"FileName");
		String bgSuffix = (String) WinvestConfig.getInstance().getCompanyProperty("LoginBackgroundEnable"+"Suffix");
		try {
			// Exact, case-sensitive match against the names listed in the assets media folder; a
			// failed listing leaves mediaAvailable false.
			mediaAvailable = Arrays.asList(getResources().getAssets().list("media")).contains(bgFile+bgSuffix);
			if (mediaAvailable) {
				videoPath = String.format("file:///android_asset/media/%s", bgFile+bgSuffix);
				isVideo = ".mp4".equals(bgSuffix);
				// Colour 0 is fully transparent, so the background media shows behind the status
				// bar.
				setStatusBarColor(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    /**
     * Only the MAS page style restyles the form: dividers are hidden, heights fixed at 48dp,
     * padding reset and fonts set to Medium. Other styles only install the eye toggle, keeping the
     * lock icon as the start drawable; in MAS the toggle passes null so the start icon stays
     * removed.
     */
    private void applyMasStyle(){
        if (mvSupportLoginPageStyle == LoginPageStyle.MAS) {
            userDropdown.setSignDrawable(null);
            accountLayout.setBackgroundDrawableResID("bg_login_accpsw_edit");
            passwordLayout.setBackgroundDrawableResID("bg_login_accpsw_edit");
            languageLayout.setBackgroundDrawableResID("bg_languages_block_theme");
            passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            ttlTextView pswDivider = findViewById(R.id.pswDivider);
            pswDivider.setVisibility(View.GONE);
            ttlTextView accountDivider = findViewById(R.id.accountDivider);
            accountDivider.setVisibility(View.GONE);
            otpCodeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
            otpCodeButton.setTextColorRscID("sys_font_sub_color");
            reg2faButton.setTextColorRscID("sys_font_sub_color");

            otpCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            reg2faButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
            TextStyleUtils.setTextViewTypefaceStyle(otpCodeButton, "Medium");

            // The eye toggle is wired only when the secure layout shows an eye icon.
            if (passwordSecurityLayout != null && !passwordSecurityLayout.withoutEyesIcon()){
                setupPasswordToggle(passwordInput, null);
            }

			touchIdButton.setBackgroundDrawableResID("bg_btn_radius_theme2");
			touchIdButton.setTextColorRscID("sys_value_button_text_font_color");
            int paddingDP = (int) getResources().getDimension(R.dimen.dp12);
            userDropdown.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp48);
            userDropdown.getEtInput().setPadding(paddingDP, 0, paddingDP, 0);
            userDropdown.getArrView().setPadding(0, 0, paddingDP, 0);
            LinearLayout.LayoutParams arrViewparams = (LinearLayout.LayoutParams) userDropdown.getArrView().getLayoutParams();
            arrViewparams.setMargins(0,0,0,0);
            userDropdown.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
            userDropdown.setInputTypefaceStyle("Medium");

            passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                // Masked characters are drawn as large dots instead of the default bullet.
                passwordInput.setTransformationMethod(LargeDotTransformation.getInstance());
            passwordInput.setPadding(0,0,0,0);
            passwordInput.setCompoundDrawablePadding(0);
            passwordSecurityLayout.setInputTypefaceStyle("Medium");
            passwordSecurityLayout.setPadding(0,0,0,0);
            passwordLayout.setPadding(paddingDP,0,paddingDP,0);
            passwordSecurityLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp48);
            loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
            touchIdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
            TextStyleUtils.setTextViewTypefaceStyle(loginButton, "Medium");
            TextStyleUtils.setTextViewTypefaceStyle(touchIdButton, "Medium");

            // Both buttons get a 48dp minimum height, converted to pixels for the current density.
            loginButton.setMinHeight(Utils.dip2px(context, 48.0F));
            touchIdButton.setMinHeight(Utils.dip2px(context, 48.0F));


            openAccText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            forgetPswText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            TextStyleUtils.setTextViewTypefaceStyle(openAccText, "Medium");
            TextStyleUtils.setTextViewTypefaceStyle(forgetPswText, "Medium");

            openAccText.setTextColorRscID("sys_font_sub_color");
            forgetPswText.setTextColorRscID("sys_font_sub_color");

            ttlImageView imglogo = findViewById(R.id.imglogo);
            LinearLayout.LayoutParams imgLogoParams = (LinearLayout.LayoutParams) imglogo.getLayoutParams();
            imgLogoParams.topMargin = Utils.dip2px(context,64.0F);
            imgLogoParams.bottomMargin = Utils.dip2px(context,24.0F);

            LinearLayout.LayoutParams optionParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
            optionParams.setMargins(0,0,0,0);

            accountLayout.setPadding(0,0,0,0);
            LinearLayout.LayoutParams accountLayoutParams =  (LinearLayout.LayoutParams)accountLayout.getLayoutParams();
            accountLayoutParams.topMargin = 0;

            LinearLayout.LayoutParams passwordLayoutParams = (LinearLayout.LayoutParams) passwordLayout.getLayoutParams();
            passwordLayoutParams.topMargin = Utils.dip2px(context, 8.0F);

            LinearLayout.LayoutParams loginlayoutparams = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
            loginlayoutparams.topMargin = Utils.dip2px(context, 28.0F);
            loginlayoutparams.bottomMargin = Utils.dip2px(context, 4.0F);

            LinearLayout.LayoutParams touchlayoutparams = (LinearLayout.LayoutParams) touchIdButton.getLayoutParams();
            touchlayoutparams.topMargin = Utils.dip2px(context, 4.0F);
            touchlayoutparams.bottomMargin = Utils.dip2px(context, 4.0F);

        }else {
            if (passwordSecurityLayout != null && !passwordSecurityLayout.withoutEyesIcon()){
                setupPasswordToggle(passwordInput, SkinEngineManager.getInstance().getDrawable("login_icon_password"));
            }
        }
    }

    /**
     * Checks first whether the device fingerprint set or the saved biometric flag for this client
     * changed. If so, the account's 2FA status is updated to "N", the flag is cleared and a dialog
     * explains it; otherwise a biometric message carrying the account's IV and AIF is handed to
     * the biometric manager, whose BiometricCallback receives the IDs and captcha values.
     */
    private void authenticateBiometric(final String inputLoginID, final String clientId, final String tradingAcc, final String captchaId, final String captchaCode) {
        if (getBiometricManager().hasFingerprintChange() || mvPreferenceInstance.isBiometricChanged(clientId)) {
            //update tfaStatus
            mvOTPController.updateAccountInfo(clientId, tradingAcc, null, "N", null, null, null, null, null, null);
            // Cleared straight after the status update so the next attempt reaches the
            // authenticate branch unless the device itself still reports a fingerprint change.
            mvPreferenceInstance.setBiometricChanged(false);
            final CommentDialog dialog = new CommentDialog(context);
            dialog.setUseIosMode(false);
            dialog.setButtonClose(true);
            // In biometric-only mode the dialog offers confirm and cancel that both just close it
            // (confirm also refreshes the buttons); only in 2FA mode does confirming open the
            // re-registration screen.
            if (biometricEnable) {
                dialog.showDialog(getLabelString("label_biometric_error2"), getLabelString("label_confirm"), getLabelString("label_cancel"));
                dialog.setCancelListener(new OnCancelsListener() {
                    @Override
                    public void onCancelListener() {
                        dialog.dismiss();
                    }
                });
            } else
                dialog.showDialog(getLabelString("label_touch_id_changed"), getLabelString("label_enable_otp_again_tips")
                        , getLabelString("label_confirm"), "");
            dialog.setConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    refreshLoginOptions(inputLoginID);
                    dialog.dismiss();
                    if (!biometricEnable)
                        startActivity("160007", new ActivityLaunchArgument());
                }
            });
            dialog.show();
        } else {
            BiometricMessage message = new BiometricMessage();
            message.setMsgID("TouchIDLogin");
            message.setPurpose(2);
            String iv = mvOTPController.getIV(clientId, tradingAcc);
            String aif = mvOTPController.getAIF(clientId, tradingAcc);
            message.setIV(iv);
            message.setMessageBody(aif);
            getBiometricManager().authenticate(message, new BiometricCallback(this, clientId, tradingAcc, inputLoginID, captchaId
                    , captchaCode));
        }
    }

    /**
     * Called at start-up and from onRestart. Video is rebuilt each time because onStop releases
     * and drops the player; removeAllViews keeps a single player in the container. For images, an
     * already loaded GIF background is simply restarted, otherwise the file is loaded again
     * through Glide.
     */
    private void playBackgroundMedia() {
		if (!mediaAvailable) return;
		if (isVideo) {
			mediaContainer.removeAllViews();
			videoView = new ttlVideoView(LoginActivity.this);
			videoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mediaContainer.addView(videoView);
			videoView.setVideoPath(videoPath);
			videoView.disableVolume();
			videoView.lookPlayback();
			videoView.start();
        }else{
            // The image branch needs the root layout as its target.
            if (rootLayout == null) return;
            if (rootLayout.getBackground() instanceof GifDrawable){
                GifDrawable gifDrawable = (GifDrawable) rootLayout.getBackground();
                if (gifDrawable != null) gifDrawable.start();
            } else {
                // The image file becomes the layout's background; a GIF starts once it is loaded.
                Glide.with(this).load(videoPath).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        rootLayout.setBackground(resource);
                        if (resource instanceof GifDrawable) ((GifDrawable) resource).start();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        rootLayout.setBackground(placeholder);
                    }
                });
            }
        }
    }

    /**
     * statementLayout is always looked up, even when hidden, because adjustBottomMargins changes
     * its padding and layout params. When shown, the hotline is kept in the link's tag for
     * refreshLabels, and tapping the link segment opens the call-phone dialog with the tapped
     * value.
     */
    private void initStatementLayout() {
		boolean bottomStatement = (Boolean) WinvestConfig.getInstance().getCompanyProperty("LoginBottomStatementEnable");
		statementLayout = (ttlLinearLayout) findViewById(R.id.layoutStatement);
		if (bottomStatement){
			statementLayout.setVisibility(View.VISIBLE);
			ttlTextView  txtCompanyName, txtCEName;
			txtCompanyName = (ttlTextView) findViewById(R.id.txtCompanyName);
			txtCEName = (ttlTextView) findViewById(R.id.txtCeName);
			hotlineLink = (ttlTextLinkChangeView) findViewById(R.id.txtHotline);
			txtCompanyName.setTextColorRscID("sys_label_text_font_color");
			txtCEName.setTextColorRscID("sys_label_text_font_color");
			CompanyInfo companyInfo = WinvestConfig.getInstance().getCompanyInfo();
			hotlineLink.setTag(companyInfo.getHotline());
			hotlineLink.setLinkText(new String[] {getLabelString("label_login_hotline_title"), companyInfo.getHotline()}, new int[] { 0,1 }, new int[] {
                    SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });
			hotlineLink.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
				@Override
				public void onLinkClick(String value) {
                    showCallPhoneDialog(value);
				}
			});
		}else {
			statementLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Same pattern as the statement block: the forgot-password section is shown only when enabled,
	 * its link ends with the company hotline kept in the tag, and tapping it opens the call-phone
	 * dialog.
	 */
	private void initForgotTips() {
		boolean showForgotTips = (Boolean) WinvestConfig.getInstance().getCompanyProperty("LoginForgotTipsEnable");
		ttlLinearLayout  forgotTipsLayout = (ttlLinearLayout) findViewById(R.id.layoutForgotTips);
		if (showForgotTips){
			forgotTipsLayout.setVisibility(View.VISIBLE);
			ttlTextView txtForgotTitle = (ttlTextView) findViewById(R.id.txtForgotTitle);
			txtForgotTitle.setTextColorRscID("sys_label_text_font_color");
			txtForgotTitle.setLabelID("label_login_forgot_tip_title");
			txtForgotTitle.setTypeface(null, Typeface.BOLD);
			forgotTipsLink = (ttlTextLinkChangeView) findViewById(R.id.txtForgotContent);
			CompanyInfo companyInfo = WinvestConfig.getInstance().getCompanyInfo();
			forgotTipsLink.setTag(companyInfo.getHotline());
			forgotTipsLink.setLinkText(new String[] {getLabelString("label_login_forgot_tip_content"), companyInfo.getHotline()}, new int[] { 0,1 }, new int[] {
                    SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });
			forgotTipsLink.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
				@Override
				public void onLinkClick(String value) {
					showCallPhoneDialog(value);
				}
			});
		} else {
			forgotTipsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resolves the client ID and trading account from the typed login ID and sets which login
	 * buttons show. With biometricEnable, e.g. device biometric on and the account registered, the
	 * biometric button shows and bottomLayout always hides; in 2FA mode the buttons follow 2FA and
	 * biometric registration; with neither switch on nothing changes.
	 */
	final void refreshLoginOptions(String inputLoginID){
		String clientID = getClientIDByInputID(inputLoginID);
		String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(inputLoginID);
		if (biometricEnable) {
		    touchIdButton.setVisibility(getBiometricManager().isBiometricEnable() && (mvOTPController.isBiometricReg(clientID, tradingAcc)) ? View.VISIBLE : View.GONE);
		    bottomLayout.setVisibility(View.GONE);
        }else if (mv2FAEnable) {
			// The biometric button in 2FA mode needs both registrations; bottomLayout, holding the
			// OTP and re-register buttons, needs only 2FA registration.
			touchIdButton.setVisibility((mvOTPController.isTFAReg(clientID, tradingAcc) && mvOTPController.isBiometricReg(clientID, tradingAcc)) ? View.VISIBLE : View.GONE);
			bottomLayout.setVisibility(mvOTPController.isTFAReg(clientID, tradingAcc) ? View.VISIBLE : View.GONE);
			if (otpDeviceCheckerPrimary){
				// With the primary-device checker on, the OTP code button is shown only on the
				// primary device.
				otpCodeButton.setVisibility(mvAppInstance.getIsPrimary() ? View.VISIBLE : View.GONE);
			}

			boolean enableReOOTP = (Boolean) mvAppInstance.getCompanyProperty("SupportReRegisterOTPEnable");
			reg2faButton.setVisibility((mvOTPController.isTFAReg(clientID, tradingAcc) && enableReOOTP) ? View.VISIBLE :  View.GONE);
            // Trace: token login enabled and the account registered presets true, and
            // updateTfaState flips it to false and shows the token buttons; otherwise it is preset
            // false, so for a registered account the flip lands on the password form.
            if (mvTFATokenEnable && mvOTPController.isTFAReg(clientID, tradingAcc)){
                tfaTokenActive = true;
            }else
            	tfaTokenActive = false;
			updateTfaState();
        }
 }
	/**
	 * Looks up both banners and the six disclaimer links, gives the links a pressed/normal colour
	 * pair and routes their taps to onClickEvent; the whole row hides when LoginWebLinkEnable is
	 * off, and both banners stay as the layout defines them until setBannerData receives adverts.
	 */
	private void initLinks() {
        openAccBanner = (CustomViewPager) findViewById(R.id.bannerOpenAcc);
        importantBanner = (CustomViewPager) findViewById(R.id.bannerImportant);
		ttlLinearLayout link = (ttlLinearLayout) findViewById(R.id.layoutLink);
		ttlTextView txtTermsAndConditions = (ttlTextView) findViewById(R.id.txtTermsAndConditions);
		txtTermsAndConditions.setTextColor(createLinkTextColor());
		ttlTextView txtSecurityTips = (ttlTextView) findViewById(R.id.txtSecurityTips);
		txtSecurityTips.setTextColor(createLinkTextColor());
		ttlTextView txtNotices = (ttlTextView) findViewById(R.id.txtNotices);
		txtNotices.setTextColor(createLinkTextColor());
		ttlTextView txtWhatNews = (ttlTextView) findViewById(R.id.txtWhatNews);
		txtWhatNews.setTextColor(createLinkTextColor());
		ttlTextView txtAccessibility = (ttlTextView) findViewById(R.id.txtAccessibility);
		txtAccessibility.setTextColor(createLinkTextColor());
		ttlTextView txtServiceProvider = (ttlTextView) findViewById(R.id.txtServiceProvider);
		txtServiceProvider.setTextColor(createLinkTextColor());

		ttlTextView linkDivider = (ttlTextView) findViewById(R.id.linkDivider);
		linkDivider.setBackgroundColorRscID("btn_back_stroke_color");
		linkDivider.onThemeChanged();

		txtTermsAndConditions.setOnClickListener(this);
		txtSecurityTips.setOnClickListener(this);
		txtNotices.setOnClickListener(this);
		txtWhatNews.setOnClickListener(this);
		txtAccessibility.setOnClickListener(this);
		txtServiceProvider.setOnClickListener(this);

		boolean webLinkEnable = (Boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable");
		link.setVisibility(webLinkEnable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Applies skin colours and drawables to the form. Theme fallbacks are used when the
	 * login-specific back icons are missing. applyMasStyle runs near the end because it overrides
	 * several values set here, such as the biometric button background and the OTP icon placement.
	 */
	private void applyThemeColors() {
		loadingView.setIndeterminateTintList(ColorStateList.valueOf(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")));
        Drawable backDrawable = SkinEngineManager.getInstance().getDrawable("login_back");
        if (backDrawable == null)
            backDrawable = SkinEngineManager.getInstance().getDrawable("nav_icon_close");
        Drawable backDrawableHit = SkinEngineManager.getInstance().getDrawable("login_back_hit");
        if (backDrawableHit == null)
            backDrawableHit = SkinEngineManager.getInstance().getDrawable("nav_icon_close_white_hit");
	    closeImage.setBackground(BtnClickStateChange.btnClickColor(backDrawable,
                backDrawableHit));
        ttlImageView captchaRefresh = findViewById(R.id.code_Refresh);
		ttlLinearLayout captchaCodeLayout = findViewById(R.id.codeLayout);
		captchaCodeLayout.setVisibility(enableVerificateCode ? View.VISIBLE : View.GONE);
        captchaRefresh.setOnClickListener(this);
        Drawable loginRefreshDrawable = SkinEngineManager.getInstance().getDrawable("login_icon_refresh");
		if (loginRefreshDrawable!=null)
            captchaRefresh.setImageDrawable(loginRefreshDrawable);
		userDropdown.setHintText(getLabelString("label_input_acc"));
        userDropdown.setSignDrawable(SkinEngineManager.getInstance().getDrawable("login_icon_account"));
        userDropdown.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // Reads "KeepPreUserNameEnableLoginIDUpperType"; only "1" installs a 30-character limit
        // plus upper-casing, and setFilters replaces any filters the account input already had.
        String formatStr = (String) mvAppInstance.getCompanyProperty("KeepPreUserNameEnable".concat("LoginIDUpperType"));
        if (!Utils.isNullOrEmpty(formatStr) && formatStr.equals("1")){
            List<InputFilter> filters = new ArrayList<>();
            filters.add(new InputFilter.LengthFilter(30));
            filters.add(new InputFilter.AllCaps());
            userDropdown.getEtInput().setFilters(filters.toArray(new InputFilter[0]));
        }

        touchIdButton.setBackgroundDrawableResID("bg_btn_back_theme");
        touchIdButton.setTextColorRscID("sys_font_color");

        // Cast straight to a primitive, so this property must be present or the unboxing throws.
        boolean touchIdLoginBtnNewStyleEnable = (boolean)WinvestConfig.getInstance().getCompanyProperty("TouchIDLoginBtnNewStyleEnable");
        if(touchIdLoginBtnNewStyleEnable) {
            touchIdButton.setTextColorRscID("sys_comment_btn_font_color");
            touchIdButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        }

        securityCodeButton.setBackgroundDrawableResID("bg_btn_back_theme");
        securityCodeButton.setTextColorRscID("sys_font_color");
        ttlImageView companyLogo = (ttlImageView) findViewById(R.id.imglogo);
        companyLogo.setImageDrawable(null);
        companyLogo.setDrawableRscID("company_logo");
        passwordInput.setHint(getLabelString("label_input_psw"));
        passwordInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_icon_password"),
                null,
                passwordSecurityLayout != null && !passwordSecurityLayout.withoutEyesIcon() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : null,
                null);
        // The initial masked state matches the closed-eye icon set just above; setupPasswordToggle
        // reads and flips this tag.
        passwordInput.setTag(true);
        captchaInput.setHint(getLabelString("label_input_captcha"));
        captchaInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_security"),
                null, null, null );
        captchaInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        captchaInput.setBackground(null);
        loginButton.setTextColorRscID("sys_comment_btn_font_color");
        loginButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        openAccText.setTextColor(createLinkTextColor());
        otpCodeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("login_otp"), null, null);
        otpCodeButton.setTextColorRscID("sys_font_color");
        reg2faButton.setTextColorRscID("sys_font_color");
        registerText.setTextColorRscID("sys_font_color");
        forgetPswText.setTextColorRscID("sys_font_color");
        switchText.setTextColorRscID("sys_font_color");
        agentTipsText.setTextColorRscID("sys_font_color");
        loginViaText.setTextColorRscID("sys_font_color");
        loginViaDivider.setBackgroundColorRscID("login_et_stroke_color");
        loginViaRightDivider.setBackgroundColorRscID("login_et_stroke_color");
		userDropdown.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
		ttlTextView accountDivider = findViewById(R.id.accountDivider);
		accountDivider.setBackgroundColorRscID("login_et_stroke_color");
		passwordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
		ttlTextView pswDivider = findViewById(R.id.pswDivider);
		pswDivider.setBackgroundColorRscID("login_et_stroke_color");
        captchaInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        ttlTextView captchaDivider = findViewById(R.id.captchaDivider);
        captchaDivider.setBackgroundColorRscID("login_et_stroke_color");
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        applyMasStyle();
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
	}

	/**
	 * Top margin is the system status bar height, or 35dp when the platform dimension is missing,
	 * plus 15dp; e.g. a 24dp status bar gives 39dp. The margin is applied before the language
	 * check, so an empty language list still shifts the top bar but builds no buttons and skips
	 * the label refresh.
	 */
	private void initLanguageButtons() {
		// set top margin
		int statusBarHeight = Utils.dip2px(this, 35);
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		statusBarHeight = statusBarHeight + Utils.dip2px(this, 15);
		ViewGroup.LayoutParams params = topLayout.getLayoutParams();
		if (params != null){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
			layoutParams.setMargins(0, statusBarHeight, 0, 0);
		}
		List<String> languages = WinvestConfig.getInstance().getLanguages();
		if (Utils.isNullOrEmpty(languages)) return;
		languageViews.clear();
		int size = languages.size();
		for(int i = 0; i < size;i++) {
			String lang = languages.get(i);
			ttlTextView item = new ttlTextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(layoutParams);
			if (mvSupportLoginPageStyle == LoginPageStyle.MAS){
                item.setBackgroundDrawableResID("bg_language_block_theme");
            }
			// 5dp vertical padding and 1.6 times that horizontally; at density 2 this is 10px
			// vertical and (int)(10 * 1.6) = 16px horizontal.
			int padding = Utils.dip2px(context, 5);
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
            item.setTextColorStateRscID("text_font_color_login_language_theme");
			item.setGravity(Gravity.CENTER);
			item.setPadding((int) (padding * 1.6), padding, (int) (padding * 1.6), padding);
			item.setMinWidth(Utils.dip2px(context, 48));
            Language languageEnum = Language.getLanguageBy(lang);
            item.setText(supportLanguageShort? languageEnum.getValueStringShort(): languageEnum.getValueString());
			// The LanguageFling tag is what both the click handler and updateLanguageSelection
			// read; views without it are ignored.
			item.setTag(new LanguageFling(languageEnum));
            item.onThemeChanged();
			languageLayout.addView(item);
			languageViews.add(item);
			
			// OnMultiClickListener filters repeated taps; a tap applies the language and then
			// re-translates the loading dialog if one exists.
			item.setOnClickListener(new OnMultiClickListener() {

				@Override
				protected void onMulticlick(View view) {
					if (view.getTag() != null && view.getTag() instanceof LanguageFling) {
						applyLanguage((LanguageFling) view.getTag());
						if (mvLoadingDialog != null)
							mvLoadingDialog.changeLanguage();
					}
				}
             });
		  }
		updateLanguageSelection();
		refreshLabels();
	}

	/**
	 * Hooks taps on the right-hand compound icon to flip between masked and visible text. It acts
	 * only when the tag is a Boolean, keeps the given start drawable and saves and restores the
	 * selection so the cursor stays in place across the input type change.
	 */
	private void setupPasswordToggle(final EditText editText, final Drawable drawable) {
		if(editText == null){
			return;
		}
		ViewUtil.setTouchIconClick(editText, new ViewUtil.TouchIconClickCallback() {
			@Override
			public void onTouchClick(View v, ViewUtil.IconOrientationType orientationType) {
				if(orientationType == ViewUtil.IconOrientationType.RIGHT) {
					Object tag = editText.getTag();
					if (tag != null && tag instanceof Boolean) {
						int start = editText.getSelectionStart();
						int end = editText.getSelectionEnd();
						if ((boolean) tag){
							// The password variation (0x80) ORed with the visible-password
							// variation (0x90) gives 0x90, so the text shows in plain form.
							editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							editText.setTag(false);
							editText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null,
                                    SkinEngineManager.getInstance().getDrawable("me_eye_open"), null);
						}else {
							editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            editText.setTag(true);
							editText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null,
                                    SkinEngineManager.getInstance().getDrawable("me_eye_close"), null);
						}
						editText.setSelection(start, end);
					}
				}
			}
		});
	}

    /**
     * Applies the same bottom spacing to bottomLayout's margin and bottomOutLayout's padding, the
     * vertical padding to both bottomLayout and statementLayout, and zeroes the statement margins;
     * resetViewsMargin passes 2dp/2dp when compact or 20dp/12dp otherwise.
     */
    final void adjustBottomMargins(int bottomMargin, int padding){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.setMargins(0, 0, 0, bottomMargin);
        bottomOutLayout.setPadding(0,0,0,bottomMargin);
        bottomLayout.setPadding(0,padding,0,padding);
        bottomLayout.setLayoutParams(params);
        LinearLayout.LayoutParams statementParams = (LinearLayout.LayoutParams) statementLayout.getLayoutParams();
        statementParams.setMargins(0, 0, 0, 0);
        statementLayout.setPadding(0,padding,0,padding);
        statementLayout.setLayoutParams(statementParams);
    }
	
	/**
	 * Clears every language view first and then marks only the one whose tag matches the saved
	 * language as selected with the Medium typeface, so exactly one stays highlighted when a match
	 * exists.
	 */
	private void updateLanguageSelection() {
		Iterator iterator = languageViews.iterator();
		Language language = mvPreferenceInstance.getLanguage();
		while (iterator.hasNext()) {
			ttlTextView view = (ttlTextView) iterator.next();
			view.setTypefaceStyle(null);
            view.setSelected(false);
            if ((view.getTag() != null) && (view.getTag() instanceof LanguageFling)) {
				if (language == ((LanguageFling) view.getTag()).getLanguage()) {
                    view.setSelected(true);
					view.setTypefaceStyle("Medium");
				}
			}
		}
	}
	/**
	 * The pressed state is listed before the empty state set, which matches every state; in the
	 * other order the pressed colour would never be chosen.
	 */
	private ColorStateList createLinkTextColor() {
		return new ColorStateList(
				new int[][] {new int[] {android.R.attr.state_pressed },
						new int[] {} },
				new int[] { SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_font_color") });
	}

	/**
	 * A negative hasNotice decides the arrow from whether any saved users exist for "Y"; zero or
	 * more overrides that, 0 hiding and any other value showing it. E.g. hasNotice -1, two saved
	 * users and keepPreUserName true shows the arrow; keepPreUserName false always hides it.
	 */
	final void updateDropdownArrow(int hasNotice){
        boolean enableArrow = false;
        List<LastUserInfo> lastUserInfos = mvPreferenceInstance.getLastUserInfo("Y");
        if (lastUserInfos != null && !lastUserInfos.isEmpty())
            enableArrow = true;
        if(hasNotice>=0){
            enableArrow = hasNotice != 0;
        }
        if (userDropdown!=null){
            userDropdown.hideDropImageView(!(keepPreUserName && enableArrow));
        }
    }

	// Switches between password login and 2FA token login and lays out the related links
	private void updateTfaState() {
		// Runs only with token login enabled; the registration check uses the currently typed
		// account.
		if (mvTFATokenEnable) {
			String clientID = getClientIDByInputID(getInputLoginID());
			String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(getInputLoginID());
			if (mvOTPController.isTFAReg(clientID, tradingAcc)) {
				if (tfaTokenActive) {
					tfaTokenActive = false;
					loginViaText.setLabelID("label_login_via_password");
					passwordLayout.setVisibility(View.GONE);
					if (mvOTPController.isBiometricReg(clientID, tradingAcc)) {
						touchIdButton.setVisibility(View.VISIBLE);
						securityCodeButton.setVisibility(View.VISIBLE);
					} else {
						touchIdButton.setVisibility(View.GONE);
						securityCodeButton.setVisibility(View.VISIBLE);
					}
					loginButton.setVisibility(View.GONE);
				} else {
					tfaTokenActive = true;
					loginViaText.setLabelID("label_login_via_2fa");
					passwordLayout.setVisibility(View.VISIBLE);
					touchIdButton.setVisibility(View.GONE);
					securityCodeButton.setVisibility(View.GONE);
					loginButton.setVisibility(View.VISIBLE);
				}
				loginViaText.setVisibility(View.VISIBLE);
			} else {
				passwordLayout.setVisibility(View.VISIBLE);
				loginViaText.setVisibility(View.GONE);
				touchIdButton.setVisibility(View.GONE);
				securityCodeButton.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
			}
			loginViaText.changeLanguage();
			loginViaText.onThemeChanged();
			// Divider and gravity trace: via-link visible, switch link visible and forgot link
			// gone gives the left divider, hides the right one and keeps the switch text at START;
			// centring happens only when a left link, the via link and the forgot link all show.
			boolean hasLeftLink = switchText.getVisibility() == View.VISIBLE || openAccText.getVisibility() == View.VISIBLE;
			loginViaDivider.setVisibility(loginViaText.getVisibility() == View.VISIBLE && hasLeftLink ? View.VISIBLE : View.GONE);
			boolean showRightDivider = loginViaText.getVisibility() == View.VISIBLE && hasLeftLink;
			loginViaRightDivider.setVisibility(showRightDivider && forgetPswText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
			switchText.setGravity(loginViaText.getVisibility() == View.VISIBLE && switchText.getVisibility() == View.VISIBLE
					&& forgetPswText.getVisibility() == View.VISIBLE ? Gravity.CENTER : Gravity.START);
			openAccText.setGravity(loginViaText.getVisibility() == View.VISIBLE && openAccText.getVisibility() == View.VISIBLE
					&& forgetPswText.getVisibility() == View.VISIBLE ? Gravity.CENTER : Gravity.START);
		}
	}

	/**
	 * Agent login offers a switch back to client login and shows the agent tip; any other category
	 * offers the agent switch and hides the tip.
	 */
	private void updateLoginCategory(AuthLoginAction loginAction) {
		if (loginAction.getCategory() == AuthLoginCategory.AgentLogin) {
			switchText.setLabelID("label_login_client");
			agentTipsText.setVisibility(View.VISIBLE);
		} else {
			switchText.setLabelID("label_login_agent");
			agentTipsText.setVisibility(View.GONE);
		}
		agentTipsText.onThemeChanged();
		switchText.changeLanguage();
	}

	/**
	 * Keeps the inline spinner while a captcha request is still marked pending, then re-evaluates
	 * the drop-list arrow and closes the loading dialog.
	 */
	@Override
	public void afterSubmit(UIModelBase base) {
		if (!isVerificateCodePending){
            loadingView.setVisibility(View.GONE);
        }
        updateDropdownArrow(-1);
        dismissLoading();
	}

	@Override
	public void beforeSubmit() {
        if (isVerificateCodePending) {
            dismissLoading();
            isVerificateCodePending = false;
            loadingView.setVisibility(View.VISIBLE);
        }
        super.beforeSubmit();
	}

	@Override
	public void findViewById() {
		super.findViewById();
        contentScroll =  findViewById(R.id.layoutContent);

        optionLayout = findViewById(R.id.login_option);
        closeImage = findViewById(R.id.imgClose);
        brokerSelectText = findViewById(R.id.txtBrokerSelect);
        rootLayout = findViewById(R.id.rootLoginLayout);
        userDropdown = findViewById(R.id.dropUserView);
        languageLayout = findViewById(R.id.layoutLanguage);
        topLayout = findViewById(R.id.layoutTop);
        mediaContainer = (ttlLinearLayout) findViewById(R.id.mediaContainer);
        loginButton = findViewById(R.id.btnLogin);
        touchIdButton = findViewById(R.id.btnTouchIDLogin);
        securityCodeButton = findViewById(R.id.btnSecurityCodeLogin);
        accountLayout = findViewById(R.id.layoutEtAccount);
        passwordLayout = findViewById(R.id.layoutEtPsw);
        passwordSecurityLayout =  findViewById(R.id.editTextPassword);
        passwordInput = passwordSecurityLayout.getSecurityEditText();
        // The password keyboard uses a randomised layout; the keyboard type value is passed
        // through as given.
        passwordSecurityLayout.setRandom(true);
        passwordSecurityLayout.setKeyboardType(0);

        openAccText = findViewById(R.id.txtOpenAcc);
        switchText = findViewById(R.id.txtLoginSwitchBetween);
        agentTipsText = findViewById(R.id.txtAgentLoginTips);

        bottomOutLayout = findViewById(R.id.layoutBottomOut);
        bottomLayout = findViewById(R.id.layoutBottom);
        otpCodeButton = findViewById(R.id.btnGetOTPCode);
        reg2faButton = findViewById(R.id.btnReg2FA);

        SecurityEditTextLayout captchaLayout = findViewById(R.id.editSecurityPassword);
        // Property key "SecurityKeypadEnableOnlyPswEnable"; when on, the captcha input gets
        // keyboard model 0 instead of its default.
        if((Boolean)WinvestConfig.getInstance().getCompanyProperty("SecurityKeypadEnable" + "OnlyPswEnable")) {
            captchaLayout.setKeyboardModel(0);
        }
        captchaInput = captchaLayout.getSecurityEditText();
        // The captcha field accepts digits only; initData later adds the length and character
        // filters.
        captchaInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        captchaLayout.setRandom(true);

        captchaImage = findViewById(R.id.code_img);
        loadingView = (ProgressBar) findViewById(R.id.loadingView);
        registerForgetLayout = (ttlLinearLayout) findViewById(R.id.layoutRegisterOrForget);
        registerText = (ttlTextView) findViewById(R.id.txtRegister);
        forgetPswText = (ttlTextView) findViewById(R.id.txtForgetPsw);
        loginViaText = (ttlTextView) findViewById(R.id.txtLoginVia);
        loginViaDivider = (ttlTextView) findViewById(R.id.txtLoginViaDivider);
		loginViaRightDivider = (ttlTextView) findViewById(R.id.txtLoginViaRightDivider);

		initForgotTips();
        initStatementLayout();
		loadBackgroundMedia();
		applyThemeColors();
		initLinks();
        // The register-or-forget row and the forget link appear only when that function is active;
        // tapping the link opens the same function code.
        FunctionInfo registerFunction = mvAppInstance.getActiveFunctionInfo("110033");
        if (registerFunction!=null && registerFunction.getIsFunctionEnable()){
            registerForgetLayout.setVisibility(View.VISIBLE);
            forgetPswText.setVisibility(View.VISIBLE);
        }
        if(mvAppInstance.canSwitchLoginMode()){
        	registerForgetLayout.setVisibility(View.VISIBLE);
        	switchText.setVisibility(View.VISIBLE);
        }
		// The open-account link hides only when both function codes are disabled; either one
		// enabled shows it and its row.
		if (!mvAppInstance.isFunctionEnable("110012")
				&& !mvAppInstance.isFunctionEnable("110024")){
			openAccText.setVisibility(View.GONE);
        } else {
			openAccText.setVisibility(View.VISIBLE);
			registerForgetLayout.setVisibility(View.VISIBLE);
		}
		playBackgroundMedia();

        // Excludes the password field from autofill.
        passwordInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
	}
	
	@Override
	protected void fitStatusNavBar() {

	}

	@Override
	public String getInputCaptchaCode() {
		return getTexRawValue(captchaInput);
	}

	@Override
	public String getInputCaptchaID() {
		// Empty until the first captcha result arrives.
		return captchaResp != null ? captchaResp.getCaptchaId() : "";
	}

	@Override
	public String getInputLoginID() {
		// Leading and trailing spaces typed around the account are dropped before any lookup.
		return Utils.trim(userDropdown.getContent());
	}

	@Override
	public String getInputLoginPw() {
		return getTexRawValue(passwordInput);
	}
		
	@Override
	public void initData() {
		super.initData();
        boolean enableSwitch = (boolean)(mvAppInstance.getSysProperty("CompanyConfigSwitchEnable"));
        brokerSelectText.setVisibility(enableSwitch ? View.VISIBLE : View.GONE);
        if(enableSwitch){
        	companyConfig = mvAppInstance.getCurrentEntity();
			brokerSelectText.setOnClickListener(this);
        	brokerSelectText.setText(companyConfig!=null ? companyConfig.getNameRscID() : "");
        }
		String codeLenght=(String)verificationCodeProperty.get("CodeLenght");
		String codeDigits=(String)verificationCodeProperty.get("CodeDigits");
        // With CodeDigits "0-9" and CodeLenght "4", the captcha accepts only characters matching
        // ^[0-9]+$ with the parsed length of 4; without CodeDigits only the length limit applies.
        if(!Utils.isNullOrEmpty(codeDigits)) {
			String regex = String.format("^[%s]+$", codeDigits);
			captchaInput.setFilters(new InputFilter[]{new RegularMatcherInputFilter(regex, Utils.parseInt(codeLenght))});
		}else
			captchaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.parseInt(codeLenght))});
        keepPreUserName = (boolean)(mvAppInstance.getCompanyProperty("KeepPreUserNameEnable"));
        useLastUserName = (boolean)(mvAppInstance.getCompanyProperty("KeepPreUserNameEnable" + "UseLastUserName"));
        updateDropdownArrow(-1);
        // INVISIBLE rather than GONE, so the close slot still takes space in the top bar when
        // login is forced.
        closeImage.setVisibility(mvForceLogin ? View.INVISIBLE : View.VISIBLE);

        initLanguageButtons();

        // The saved last user is put in the field only when both keep flags are on, but the
        // buttons are always computed for that saved name, even when the field stays empty.
        String lastUserName = mvPreferenceInstance.getLastUser(false);
		if(!Utils.isNullOrEmpty(lastUserName) && keepPreUserName && useLastUserName){
			userDropdown.setText(lastUserName);
			userDropdown.clearFocus();
			passwordInput.requestFocus();
		}
		refreshLoginOptions(lastUserName);

		// For default mobile login, the last login action is taken from the saved user whose
		// client ID equals the typed account, falling back to Pin when none matches.
		if (mvAppInstance.isDefaultWVSMobileLogin()){
			LastUserInfo lastUserInfo = null;
			boolean found = false;
			List<LastUserInfo> infos = mvPreferenceInstance.getLastUserInfo();
			for (LastUserInfo tmp : infos){
				if (tmp.getClientID().equals(getInputLoginID())){
					found = true;
					lastUserInfo = tmp;
					break;
				}
			}
			AuthLoginAction loginAction = AuthLoginAction.Pin;
			if (found){
				loginAction = lastUserInfo.getLoginAction();
			}
			mvAppInstance.setLastLoginAction(loginAction);
		}
        updateLoginCategory(mvAppInstance.getLastLoginAction());
		// The captcha is requested at start-up and any text in the field is cleared, so an old
		// code cannot be submitted with the new image.
		if (enableVerificateCode){
			isVerificateCodePending = true;
			mvOTPController.getCaptcha("250", "50");
			if (captchaInput.getText()!=null)
				captchaInput.getText().clear();
		}

		if ((Boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable")){
			mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerA);
			mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerB);
		}

		// Token status is queried with the app's current client, trading account and device IDs
		// when ITokenEnable is on, or when 2FA, token login and the last-user fill are all on.
		if ((Boolean)mvAppInstance.getCompanyProperty("ITokenEnable") || ((mv2FAEnable && mvTFATokenEnable && useLastUserName))){
            mvOTPController.doQueryTokenStatusInfo(mvAppInstance.getClientIdentify(),mvAppInstance.getClientTradingAccSeqIdentify(),mvAppInstance.getAppDeviceID());
        }

	}

	@Override
	public void initITokenActivateStatus(ITokenActiveStatus iTokenActiveStatus, TokenInstanceInfoResp bean){
		dismissLoading();
		String lastUserName = mvPreferenceInstance.getLastUser(false);
		refreshLoginOptions(lastUserName);
	}

	/**
	 * getGlobalVisibleRect reports whether any part of the view is currently on screen, so a view
	 * partly scrolled off still counts as visible.
	 */
	public boolean isViewVisibleInScrollView(View view) {
		Rect rect = new Rect();
		boolean visible = view.getGlobalVisibleRect(rect);
		if (visible) {
			return true;
		}
		return false;
	}

    @Override
	public int layout() {
		return R.layout.wv_activity_login;
    }

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		Logr.d(String.format("****login in ws completed (%s)", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()));
		Logr.d(String.format("****login in cms completed (%s)", LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
		Logr.d(String.format("****login in mds completed (%s)", MDSManager.getInstance().isLoginCompleted()));
		Logr.d(String.format("****login do completed (%s)", mvIsDoCompleted));
		if (!mvIsDoCompleted && LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()
				&& LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()
				&& MDSManager.getInstance().isLoginCompleted()){
			mvIsDoCompleted = true;
			Logr.d("****login in all completed");
			if (isLogin()){
				mvOTPController.doBackgroundLoading();
				// With 2FA on, an unregistered account and TFAEnableAfterLogin set, the user is
				// asked to register OTP first and the after-login checks are skipped here.
				if (mv2FAEnable && !mvOTPController.isTFAReg(mvAppInstance.getClientIdentify(),
						mvAppInstance.getClientTradingAccSeqIdentify())
						&& (Boolean)mvAppInstance.getCompanyProperty("TFAEnable" + "AfterLogin")) {
					//registration otp
					BaseDialog dialog = new OtpSecurityFirstDialog(this, ResponseStatus.SpecialError_OTPREG);
					dialog.setDismissListener(this);
					dialog.show();
					return;
				}
				doAfterLoginChecking();
			} else {
				dismissLoading();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 9995) {
			if (resultCode == RESULT_OK && data != null) {
				String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");

				Logr.d("SMS received");
				// Extract the OTP from the SMS
				mvOTPController.onSmsOtpRetrieved(ThirdPartySDKManager.getInstance().getSmsOTP(message));
			} else {
				Logr.d("User denied SMS consent or cancelled.");
			}
		}
	}

	@Override
	public void onAfterDismiss(DialogType data, Object dialog) {
		super.onAfterDismiss(data, dialog);
		if (data == DialogType.COMPANY_CONFIG_SELECTOR_DIALOG){
			CompanyConfig currentEntity = (CompanyConfig) dialog;
			if (!currentEntity.getCompanyName().equals(companyConfig.getCompanyName())){
				companyConfig = currentEntity;
				mvAppInstance.setCurrentCompany(currentEntity);
				brokerSelectText.setText(companyConfig.getNameRscID());
				Logr.d("######do company config change");
                mvAppInstance.switchCompanyConfig(companyConfig.getCompanyName());
                startActivity("000002", new ActivityLaunchArgument(mvIsMainActivity));
				finish();
			}
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (R.id.btnLogin == view.getId()) {
			mvOtpTicket = "";
			mvOtpClientID = "";
			// device id
			String deviceId = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ? PackageUtils.getIdentifierID() : mvPreferenceInstance.getStoreFCMToken();
			LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(deviceId);

			String inputClientID = getInputLoginID();
			String inputLoginPassword = getTexRawValue(passwordInput);
			String inputCaptchaCode = getTexRawValue(captchaInput);

			// Checks run in order: account, then password, then captcha when enabled; the first
			// empty one shows its toast and stops the login.
			if (Utils.isNullOrEmpty(inputClientID)) {
				ToastUtils.showToast(getLabelString("LOGIN002"));
				return;
			}
			if (Utils.isNullOrEmpty(inputLoginPassword)) {
				ToastUtils.showToast(getLabelString("LOGIN003"));
				return;
			}
			if (enableVerificateCode && Utils.isNullOrEmpty(inputCaptchaCode)) {
				ToastUtils.showToast(getLabelString("LOGIN016"));
				return;
			}
			mvIsDoCompleted = false;
			String captchaID = captchaResp != null ? captchaResp.getCaptchaId() : "";
            // Maps the remembered category to its password action: agent login to AGPin,
            // joint-account login to JAPin, anything else to Pin.
            AuthLoginAction loginAction = mvAppInstance.getLastLoginAction();
            if (loginAction.getCategory() == AuthLoginCategory.AgentLogin){
                mvAppInstance.setLastLoginAction(AuthLoginAction.AGPin);
            }else if (loginAction.getCategory() == AuthLoginCategory.JoinAccLogin){
				mvAppInstance.setLastLoginAction(AuthLoginAction.JAPin);
			}else {
                mvAppInstance.setLastLoginAction(AuthLoginAction.Pin);
            }

            String clientID = getClientIDByInputID(inputClientID);
			String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(inputClientID);

			// In 2FA mode an unregistered account logs in directly or is sent to OTP registration
			// depending on the TFAEnable properties; a registered account without an auth ID falls
			// back to plain login; otherwise the OTP PIN screen takes over.
			if (mv2FAEnable) {
				if (!mvOTPController.isTFAReg(clientID, tradingAcc)) {
					//registration otp
					if ((Boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "AfterLogin")) {
						// The two direct logins for unregistered accounts differ only in the
						// fourth argument, chosen by TFAEnableAfterLogin versus neither override
						// property.
						mvOTPController.login(inputClientID, inputLoginPassword, false, false, captchaID, inputCaptchaCode);
					} else if ((Boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "OverrideReg")) {
						BaseDialog dialog = new OtpSecurityFirstDialog(this, ResponseStatus.SpecialError_OTPREG);
						dialog.setDismissListener(this);
						dialog.show();
					} else {
						mvOTPController.login(inputClientID, inputLoginPassword, false, true, captchaID, inputCaptchaCode);
					}
					return;
				}
				String authID = mvOTPController.getAuthID(clientID, tradingAcc);
				if (Utils.isNullOrEmpty(authID)) {
					mvOTPController.login(inputClientID, inputLoginPassword, false, captchaID, inputCaptchaCode);
					return;
				}
				OTPRegResp otpRegResp = new OTPRegResp();
				otpRegResp.setClientID(clientID);
				otpRegResp.setTradingAccSeq(tradingAcc);
				otpRegResp.setAuthID(authID);
				otpRegResp.setLoginID(inputClientID);
				// The typed login ID and password are joined as "id:password" and Base32-encoded
				// from the string's default-charset bytes into the AIF handed to the OTP PIN
				// screen.
				String src = String.format("%s:%s", inputClientID, inputLoginPassword);
				String isa = Base32String.encode(src.getBytes());
				otpRegResp.setAIF(isa);
				ActivityLaunchArgument argument = new ActivityLaunchArgument();
				argument.setArgumentType(OTPPinCodeType.Login.name());
				argument.setArgumentValue(otpRegResp);
				argument.setArgumentValue3(false);
				startActivity("160002", argument);
			} else {
				mvOTPController.login(inputClientID, inputLoginPassword, false, captchaID, inputCaptchaCode);
			}
		} else if (view.getId() == R.id.btnTouchIDLogin) {
			mvOtpClientID = "";
			mvOtpTicket = "";
			String inputCaptchaCode = getTexRawValue(captchaInput);
			if (!biometricEnable && enableVerificateCode && Utils.isNullOrEmpty(inputCaptchaCode)) {
				ToastUtils.showToast(getLabelString("LOGIN016"));
				return;
			}
			// device id
			String deviceId = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ? PackageUtils.getIdentifierID() : mvPreferenceInstance.getStoreFCMToken();
			LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(deviceId);
			final String inputClientID = getInputLoginID();
			String clientID = getClientIDByInputID(inputClientID);
			String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(inputClientID);


			String captchaID = captchaResp != null ? captchaResp.getCaptchaId() : "";
			if (biometricEnable){
                if (!mvOTPController.isBiometricReg(clientID, tradingAcc)) {
                    final CommentDialog dialog = new CommentDialog(context);
                    dialog.setUseIosMode(false);
                    dialog.setButtonClose(true);
                    dialog.showDialog(getLabelString("label_biometric_error2"), getLabelString("label_confirm"), getLabelString("label_cancel"));
                    dialog.setConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
            } else if (!mvOTPController.isTFAReg(clientID, tradingAcc) || !mvOTPController.isBiometricReg(clientID, tradingAcc)) {

                final CommentDialog dialog = new CommentDialog(context);
                dialog.setUseIosMode(false);
                dialog.setButtonClose(true);
                dialog.showDialog(getLabelString("label_touch_id_changed"), getLabelString("label_enable_otp_again_tips")
                        , getLabelString("label_confirm"), "");
                dialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        refreshLoginOptions(inputClientID);
                        dialog.dismiss();
                        startActivity("160007", new ActivityLaunchArgument());
                    }
                });
                dialog.show();
                return;
            }
			authenticateBiometric(inputClientID, clientID, tradingAcc, captchaID, inputCaptchaCode);

		} else if (view.getId() == R.id.btnSecurityCodeLogin) {
            String inputClientID = getInputLoginID();
            String clientID = getClientIDByInputID(inputClientID);
            String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(inputClientID);
            String authID = mvOTPController.getAuthID(clientID, tradingAcc);
            OTPRegResp otpRegResp = new OTPRegResp();
            otpRegResp.setClientID(clientID);
            otpRegResp.setTradingAccSeq(tradingAcc);
            otpRegResp.setAuthID(authID);
            otpRegResp.setLoginID(inputClientID);
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(OTPPinCodeType.TALogin.name());
            argument.setArgumentValue(otpRegResp);
            argument.setArgumentValue2(mvIsMainActivity);
            argument.setArgumentValue3(false);
            argument.setArgumentValue4(mvRedirectFunctionCode);
            startActivity("160002", argument);
        } else if (view.getId() == R.id.btnGetOTPCode) {
			String clientID = getClientIDByInputID(getInputLoginID());
			String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(getInputLoginID());

			if (!mvOTPController.isTFAReg(clientID, tradingAcc)){
                final CommentDialog dialog = new CommentDialog(context);
                dialog.setUseIosMode(false);
				dialog.showDialog(getLabelString("label_touch_id_changed"), getLabelString("label_enable_otp_again_tips")
                        , getLabelString("label_confirm"), "");
                dialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        refreshLoginOptions(getInputLoginID());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            String authID = mvOTPController.getAuthID(clientID, tradingAcc);
            OTPRegResp otpRegResp = new OTPRegResp();
            otpRegResp.setClientID(clientID);
            otpRegResp.setTradingAccSeq(tradingAcc);
            otpRegResp.setAuthID(authID);
            otpRegResp.setLoginID(getInputLoginID());
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(OTPPinCodeType.GenOtp.name());
            argument.setArgumentValue(otpRegResp);
            argument.setArgumentValue3(false);
            argument.setArgumentValue5("160004");
            startActivity("160002", argument);
        } else if (view.getId() == R.id.btnReg2FA) {
            final CommentDialog dialog = new CommentDialog(context);
            dialog.setUseIosMode(false);
            dialog.setButtonClose(true);
			dialog.showDialog(getLabelString("label_re_register_2fa"), getLabelString("label_re_register_2fa_warning")
                    , getLabelString("label_confirm"), "");
            dialog.setConfirmListener(new OnConfirmListener() {
				@Override
				public void onConfirmListener() {
					String inputLoginID = getInputLoginID();
                    refreshLoginOptions(inputLoginID);

                    dialog.dismiss();
                    startActivity("160007", new ActivityLaunchArgument());
				}
			});
            dialog.show();
		} else if (view.getId() == R.id.txtOpenAcc) {
			FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo("110024");
			if (functionInfo != null && functionInfo.getIsFunctionEnable()){
				startActivity("110024", new ActivityLaunchArgument());
			} else {
				String target = mvAppInstance.getAccOpeningUrl();
                if (Utils.isNullOrEmpty(target)) return;
                if (mvAppInstance.isAccOpeningWeb()){
                    Uri uri = Uri.parse(target);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
                }else {
                    openWebView(getLabelString("accountOpen_title"), target, true);
                }
            }
		} else if (view.getId() == R.id.code_Refresh) {
            isVerificateCodePending = true;
			mvOTPController.getCaptcha("250", "50");
		} else if (view.getId() == R.id.txtRegister) {
			// no action for register
		} else if (view.getId() == R.id.txtForgetPsw) {
			startActivity("110033", new ActivityLaunchArgument());

		} else if (view.getId() == R.id.txtLoginSwitchBetween) {
		    userDropdown.setText("");
            if (mvAppInstance.getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin){
                mvAppInstance.setLastLoginAction(AuthLoginAction.Pin);
            }else {
                mvAppInstance.setLastLoginAction(AuthLoginAction.AGPin);
            }
            updateLoginCategory(mvAppInstance.getLastLoginAction());
		}else if (view.getId() == R.id.txtLoginVia) {
			updateTfaState();
		} else if (view.getId() == R.id.txtTermsAndConditions) {
			openWebView(mvAppInstance.getDisclaimerInfoUrl("TermsAndConditionsUrlInfo"),false);

		} else if (view.getId() == R.id.txtSecurityTips) {
			openWebView(mvAppInstance.getDisclaimerInfoUrl("SecurityTipsUrlInfo"),false);

		} else if (view.getId() == R.id.txtNotices) {
			openWebView(mvAppInstance.getDisclaimerInfoUrl("NoticesUrlInfo"),false);

		} else if (view.getId() == R.id.txtWhatNews) {
			openWebView(mvAppInstance.getDisclaimerInfoUrl("WhatNewsUrlInfo"),false);

		} else if (view.getId() == R.id.txtAccessibility) {
			openWebView(mvAppInstance.getDisclaimerInfoUrl("AccessibilityStatementUrlInfo"),false);

		} else if (view.getId() == R.id.txtServiceProvider) {
			openWebView(mvAppInstance.getDisclaimerInfoUrl("ServiceProviderUrlInfo"),false);

		}else if(view.getId() == R.id.txtBrokerSelect) {
			CompanySelectPopup companySelectPopup  = new CompanySelectPopup(this);
			companySelectPopup.setWidthAndHeight(Utils.getScreenWidth(this)/3, ViewGroup.LayoutParams.WRAP_CONTENT);
			companySelectPopup.setDismissListener(this);
			companySelectPopup.setCompanyConfigs(mvAppInstance.getCompanyConfigs());
			companySelectPopup.setCurrentConfig(companyConfig);
			companySelectPopup.showAsDropDown(brokerSelectText, ViewUtils.getViewLocation(brokerSelectText)[0],0,Gravity.START);
		} else if (view.getId() == R.id.imgClose) {
			if (!mvForceLogin) {
                Class mainClass = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size() == 1
                        && !ActivityManager.getInstance().containActivity(mainClass)) {
                    startActivity("000001", new ActivityLaunchArgument());
                }
                finish();
            }
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
			if (mvForceLogin) {
				ActivityManager.getInstance().exitApp();
			} else {
                Class mainClass = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size() == 1
                        && !ActivityManager.getInstance().containActivity(mainClass)) {
                    startActivity("000001", new ActivityLaunchArgument());
                }
                finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		playBackgroundMedia();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mvAppInstance.setSupportUserAssetPrivacySecurityDesensitizeEnable((Boolean) mvAppInstance.getCompanyProperty("SupportUserAssetPrivacySecurityEnable" + "DesensitizeEnable"));
		RuntimeData.getInstance().notifySettingSubscribers(MessageType.ASSET_PRIVACY_SECURITY_CHANGED);
		String loginName = getInputLoginID();
		refreshLoginOptions(loginName);
        updateDropdownArrow(-1);


        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetViewsMargin();
            }
        }, 100);


		if (!Utils.isNullOrEmpty(mvSchemeToken) && !Utils.isNullOrEmpty(mvSchemeHash)){
			mvOTPController.doSSOLoginBy(mvSchemeToken, mvSchemeHash);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoView != null){
			videoView.release();
			videoView = null;
		}

        if (rootLayout!=null && rootLayout.getBackground() instanceof GifDrawable){
            GifDrawable gifDrawable = (GifDrawable) rootLayout.getBackground();
            if (gifDrawable!=null) gifDrawable.stop();
        }
	}

	/**
	 * Since && binds tighter than ||, compact spacing applies when both login buttons are off
	 * screen, or when the register-or-forget row is shown but off screen. Compact mode also clears
	 * focus, tracks scrolling and scrolls to the bottom 10ms later.
	 */
	public void resetViewsMargin() {
		// Compact the bottom area when the login buttons or the register/forget row are out of view
		if (!isViewVisibleInScrollView(loginButton) && !isViewVisibleInScrollView(securityCodeButton)
				|| registerForgetLayout.getVisibility() == View.VISIBLE && !isViewVisibleInScrollView(registerForgetLayout)) {
            int bottomMargins = Utils.dip2px(this, 2);
            adjustBottomMargins(bottomMargins,bottomMargins);
            //取消焦点
            userDropdown.clearFocus();
            passwordInput.clearFocus();

            contentScroll.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this, bottomMargins));
            //初始化先滚动到底部，从而验证底部显示和滚动可见
            contentScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolling to the content's measured height moves the view to its bottom
                    // edge.
                    contentScroll.scrollTo(0, contentScroll.getChildAt(0).getMeasuredHeight());
                }
            },10);
        } else {
			if (marginAdjusted) return;
			adjustBottomMargins(
					(int) getResources().getDimension(R.dimen.dp20),
					(int) getResources().getDimension(R.dimen.dp12)
			);
        }
    }

	@Override
	public void setAppParamInfo(AppParamInfoResp bean) {
		super.setAppParamInfo(bean);
        // skipped while the upgrade popup is shown
        if (!mvAppInstance.isUpgradePopupAlert()){
            String inputClientID = getInputLoginID();
            String clientID = getClientIDByInputID(inputClientID);
            String tradingAcc = mvAppInstance.getClientTradingAccSeqIdentify(inputClientID);
            if (biometricEnable && mvOTPController.isBiometricReg(clientID, tradingAcc)) {
                if (!mvOTPController.isBiometricAutoReg(clientID).equals("N") && !mvAppInstance.isDisableAutoBio()) {
                    authenticateBiometric(inputClientID, clientID, tradingAcc, "", "");
                } else {
                    touchIdButton.setVisibility(View.VISIBLE);
                }
            }
        }
	}

    @Override
    public void setBanner(AdvertDisplayType displayType, List<AdvertisementInfo> infos) {
        setBannerData(infos, displayType);
    }

    /**
     * LoginBannerA fills the open-account carousel and LoginBannerB the important one; other types
     * or an empty list change nothing. Each page is a FIT_XY ImageView loaded by Glide with
     * rounded corners and a themed placeholder, and a single advert disables auto turning.
     */
    public void setBannerData(List<AdvertisementInfo> infos, AdvertDisplayType displayType) {
        CustomViewPager banner;
        if (displayType == AdvertDisplayType.LoginBannerA){
            banner = openAccBanner;
        }else if (displayType == AdvertDisplayType.LoginBannerB){
            banner = importantBanner;
        }else {
            banner = null;
        }

        if (banner == null || Utils.isNullOrEmpty(infos)) return;

        if (banner.getVisibility() != View.VISIBLE)
            banner.setVisibility(View.VISIBLE);
        //设置view的创建者
        banner.setPages(new ViewCreator() {

            @Override
            public View createView(Context context, int type) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				return imageView;
            }

            @Override
            public void updateView(Context context, View view, int position, Object data) {
                bindItem(context, view, position, (AdvertisementInfo) data);
            }

			@Override
            public void reset() {

            }

            public void bindItem(Context context, View view, int position, AdvertisementInfo data) {
				if (view instanceof ImageView){
					ImageView imageView = (ImageView)view;
					String imgUrl = data.getImageUrl();
					Drawable placeholderDrawable = ResourcesUtils.getDrawable(ResourcesUtils.getIdentifierDrawable(SkinEngineManager.getInstance().getConstantByRscId("bg_radius_theme")));
					GlideRoundedCornersTransform roundedCornersTransform = new GlideRoundedCornersTransform(LoginActivity.this, Utils.dip2px(context, 10), GlideRoundedCornersTransform.CornerType.ALL);
					//设置圆角
					float ratio = Utils.dip2px(context, 10)/ getResources().getDimension(R.dimen.dp65);
					roundedCornersTransform.setRadiusRatio(ratio);
					RequestOptions options = new RequestOptions()
							.transform(roundedCornersTransform)
							.placeholder(placeholderDrawable);
					Glide.with(LoginActivity.this).asBitmap().load(imgUrl).apply(options).into(imageView);
				}

            }
        }, infos);

        if (infos.size() <= 1) {
            banner.stopTurning();
            banner.setAutoTurning(false);
        } else {
            banner.setAutoTurning(true);
            banner.startTurning();
        }
    }

	@Override
	public void setCaptcha(VerificationCodeResp bean) {
        dismissLoading();
        if (!isVerificateCodePending){
            loadingView.setVisibility(View.GONE);
        }
		captchaResp = bean;
		if (enableVerificateCode) {
			if (captchaResp != null) {
                captchaImage.setBackgroundDrawable(null);
				captchaImage.setBackgroundDrawable(Utils.decodeDrawable(captchaResp.getCaptcha()));
			}
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		closeImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
        touchIdButton.setOnClickListener(this);
        securityCodeButton.setOnClickListener(this);
        openAccText.setOnClickListener(this);
        otpCodeButton.setOnClickListener(this);
        reg2faButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
        switchText.setOnClickListener(this);

        loginViaText.setOnClickListener(this);

        boolean masMode = mvAppInstance.getThemeMode() == ThemeMode.Mode2;
        if(masMode){
            accountLayout.setBackgroundDrawableResID(null);
            passwordLayout.setBackgroundDrawableResID(null);
            applyRoundBackground(accountLayout, -1);
            applyRoundBackground(passwordLayout, -1);
			accountLayout.post(new Runnable() {
				@Override
				public void run() {
					int width = accountLayout.getWidth();
					popupWindow = userDropdown.initPopupWindow(activity, width,0);
					// The popup content gets the same rounded background with 48 as its top
					// radius; on dismiss the account row's background is applied again.
					applyRoundBackground(popupWindow.getContentView(), 48);
					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							applyRoundBackground(accountLayout, -1);
						}
					});
				}
			});

		}else {
			//下拉框控件初始化
			popupWindow = userDropdown.initPopupWindow(activity, (int)(Utils.getScreenWidth(context) * 0.8),0);
		}


		//下拉框内容监听
		String dropListMode =(String) mvAppInstance.getCompanyProperty("KeepPreUserNameEnable"
				.concat("DropDownListMode"));
		// The drop-list handler gets the activity, the theme flag and the
		// "KeepPreUserNameEnableDropDownListMode" property.
		userDropdown.setDropClickListener(new AccountDropdownClickListener(this, masMode, dropListMode));
		//输入框监听
		userDropdown.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every text change recomputes the buttons. With 2FA and token login on, a saved
				// user matching the typed ID sets the login category (when switching is allowed)
				// and triggers a token-status query for that user's client and trading account.
				refreshLoginOptions(getInputLoginID());
				if (mv2FAEnable && mvTFATokenEnable) {
					String inputAcc = getInputLoginID();
					LastUserInfo lastUserInfo = mvPreferenceInstance.getLoginUserInfoByInputID(inputAcc);
					if (lastUserInfo != null){
						if (mvAppInstance.canSwitchLoginMode()){
							mvAppInstance.setLastLoginAction(lastUserInfo.getLoginAction());
							updateLoginCategory(mvAppInstance.getLastLoginAction());
						}
						String tradingAccSeqIdentify = mvPreferenceInstance.getLastTradingAccSeqBy(getInputLoginID(), lastUserInfo);
						mvOTPController.doQueryTokenStatusInfo(lastUserInfo.getClientID(),tradingAccSeqIdentify,mvAppInstance.getAppDeviceID());
					}
				}
			}
		});

		if (openAccBanner !=null){
            openAccBanner.setOnPageClickListener(new OnPageClickListener() {
                @Override
                public void onPageClick(int position, Object data) {
                    openPage(position, (AdvertisementInfo) data);
                }

                public void openPage(int position, AdvertisementInfo data) {
                    // Only adverts with a non-empty click URL open; the web view gets the advert's
                    // title, certificate settings and sharing enabled.
                    if (data != null) {
                        if (!Utils.isNullOrEmpty(data.getClickUrl())) {
                            WebViewDataBean webViewDataBean = new WebViewDataBean();
                            webViewDataBean.setTitle(data.getTitle());
                            webViewDataBean.setUrl(data.getClickUrl());
                            webViewDataBean.setCertBypass(data.getCertBypass());
                            webViewDataBean.setCertPinning(data.isCertPinning());
                            webViewDataBean.setShare(true);
                            openWebView(webViewDataBean);

                        }
                    }
                }
            });
        }
        if (importantBanner!=null){
            importantBanner.setOnPageClickListener(new OnPageClickListener() {
                @Override
                public void onPageClick(int position, Object data) {
                    openPage(position, (AdvertisementInfo) data);
                }

                public void openPage(int position, AdvertisementInfo data) {
                    if (data != null) {
                        if (!Utils.isNullOrEmpty(data.getClickUrl())) {
                            WebViewDataBean webViewDataBean = new WebViewDataBean();
                            webViewDataBean.setTitle(data.getTitle());
                            webViewDataBean.setUrl(data.getClickUrl());
                            webViewDataBean.setCertBypass(data.getCertBypass());
                            webViewDataBean.setCertPinning(data.isCertPinning());
                            webViewDataBean.setShare(true);
                            openWebView(webViewDataBean);

                        }
                    }
                }
            });
        }

        // The notice icon shows a one-button explanation dialog without a close button.
        userDropdown.setNoticeClickListener(new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View v) {
				final CommentDialog dialog = new CommentDialog(context);
				dialog.setUseIosMode(false);
				dialog.setButtonClose(false);
				dialog.showDialog(getLabelString("label_login_acc_notice"), getLabelString("label_back"), "");
				dialog.setConfirmListener(new OnConfirmListener() {
					@Override
					public void onConfirmListener() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String ticket, String otpClientID) {
        super.setOTPRegStatus(responseStatus, ticket, otpClientID);
        if (responseStatus == ResponseStatus.SpecialError_HKSFOE00310){
            dismissLoading();
            String inputLoginID = getInputLoginID();
            String clientIDByInputID = getClientIDByInputID(inputLoginID);
            String clientTradingAccSeqIdentify = mvAppInstance.getClientTradingAccSeqIdentify(inputLoginID);
            String inputPwd = getTexRawValue(passwordInput);
            String inputCaptchaCode = getTexRawValue(captchaInput);
            String captchaID = captchaResp != null ? captchaResp.getCaptchaId() : "";
            if (mvAppInstance.getLastLoginAction().getCategory() != AuthLoginCategory.JoinAccLogin) {
				mvAppInstance.setLastLoginAction(AuthLoginAction.JAPin);
            }
			ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
			activityLaunchArgument.setArgumentValue(inputLoginID);
			activityLaunchArgument.setArgumentValue2(inputPwd);
			activityLaunchArgument.setArgumentValue3(inputCaptchaCode);
			activityLaunchArgument.setArgumentValue4(captchaID);
			activityLaunchArgument.setArgumentValue5(clientIDByInputID);
			activityLaunchArgument.setArgumentValue6(clientTradingAccSeqIdentify);
			startActivity("110027", activityLaunchArgument);
			finish();
		}
	}
}

/*
 * Login screen activity. It builds themed inputs for the account, the password and an optional
 * captcha, plus language buttons, an optional background image or video, two advert banners and
 * footer links, and drives every login request through mvOTPController. Setup is split across the
 * findViewById, initData and setListener overrides. initData uses views that findViewById assigns,
 * so findViewById must run first. Captcha and banner requests are issued during setup and answered
 * through the setCaptcha and setBanner callbacks. The login button picks between plain login, OTP
 * registration and the OTP pin screen from the typed account's 2FA state, while the biometric
 * button authenticates through BiometricAuthCallback. Results return via setLoginSuccess and
 * loginNotifiable, which waits for the default channel, CMS and MDS sessions before running
 * post-login checks.
 */
package ttl.android.winvest.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.view.ViewUtil;
import ttl.android.view.banner.CustomViewPager;
import ttl.android.view.banner.imp.OnPageClickListener;
import ttl.android.view.banner.imp.ViewCreator;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.custom_control.ttlVideoView;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CompanySelectPopup;
import ttl.android.winvest.ui.dialog.OtpSecurityFirstDialog;

public class TSLoginActivity extends AfterLoginBaseActivity {
    private ttlLinearLayout languageLayout;
    private ttlTextView brokerSelectText;
    private ttlTextView loginButton;
    private ttlTextView touchIdLoginButton;
    private ttlTextView openAccountText;
    private ttlTextView getOtpButton;

    private ttlDropdownSelectControl userDropdown;
    private ttlImageView closeButton;
    private ProgressBar loadingProgress;
    private ttlEditText passwordInput;
    private ttlEditText securityPasswordEdit;
    private ttlRelativeLayout registerForgetLayout;
    private ttlTextView registerText;
    private ttlTextView forgetPswText;

    private CustomViewPager openAccBannerPager;
    private CustomViewPager importantBannerPager;

    /**
     * Latest captcha response stored by setCaptcha. Its captcha ID is sent with every login and
     * OTP registration; while it is null, an empty ID is sent instead.
     */
    private VerificationCodeResp captchaResp;
    /**
     * Selected company entity. It is only assigned when company switching is enabled in initData,
     * and it is compared by company name when the selector popup is dismissed.
     */
    private CompanyConfig currentCompany;
    /**
     * Company "VerificateCode" property map. Its "Enable" entry gates the captcha, and its
     * "CodeLenght" entry caps the captcha input length in initData.
     */
    private Map verificationCodeConfig;
    /**
     * True only when the config's Enable entry equals "Y". It controls captcha row visibility,
     * every captcha request and the empty-code checks before both login buttons.
     */
    private boolean captchaEnabled = false;
    // true while a captcha request is pending, so the inline progress bar is shown instead of the loading dialog
    private boolean loadingPending = false;
    /**
     * Read from KeepPreUserNameEnable. When true, the last user is prefilled into the account
     * field and the drop-down arrow for saved accounts is shown.
     */
    private boolean keepPreUserName;

    /**
     * Single-argument login result. It always clears the pending OTP client ID and ticket and
     * closes the loading dialog. On failure it resets the completion flag so a later
     * loginNotifiable can run again, empties all three inputs, requests a fresh captcha and
     * refreshes the OTP buttons for an empty ID, then delegates to the base class.
     */
    @Override
    public void setLoginSuccess(boolean isSuccess) {
        Logr.d("****login :" + isSuccess);

        mvOtpClientID = "";
        mvOtpTicket = "";
        dismissLoading();
        if (!isLogin()) {
            Logr.d("****login in faild");
            mvIsDoCompleted = false;
            userDropdown.setText("");
            passwordInput.setText("");
            securityPasswordEdit.setText("");
            if (captchaEnabled) {
                loadingPending = true;
                mvOTPController.getCaptcha("250", "50");
            }
            refreshOtpButtons("");
        }
        super.setLoginSuccess(isSuccess);
    }

    /**
     * Two-argument login result. Here the base class runs first. On failure a new captcha is
     * requested. A special error keeps the typed fields and shows a dialog whose confirm button
     * goes to function 160007; any other failure clears all three inputs.
     */
    @Override
    public void setLoginSuccess(boolean isSuccess, boolean isSpecialError) {
        super.setLoginSuccess(isSuccess, isSpecialError);

        mvOtpClientID = "";
        mvOtpTicket = "";
        Logr.d("****2fa login :" + isSuccess);
        dismissLoading();
        if (!isLogin()) {
            Logr.d("****login in faild");
            mvIsDoCompleted = false;

            if (captchaEnabled) {
                loadingPending = true;
                mvOTPController.getCaptcha("250", "50");
            }
            if (isSpecialError) {
                CommentDialog commentDialog = new CommentDialog(context);
                commentDialog.setUseIosMode(false);
                commentDialog.setButtonClose(true);
                commentDialog.showDialog(
                        getLabelString("label_touch_id_changed"),
                        getLabelString("label_enable_otp_again_tips"),
                        getLabelString("label_confirm"), "");
                commentDialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        // The login ID is read when the user confirms, so the buttons reflect
                        // whatever account is typed at that moment rather than when the dialog
                        // opened.
                        String loginID = getInputLoginID();
                        refreshOtpButtons(loginID);
                        commentDialog.dismiss();
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        startActivity("160007", argument);
                    }
                });
                commentDialog.show();
            } else {
                userDropdown.setText("");
                passwordInput.setText("");
                securityPasswordEdit.setText("");
            }
        }
    }


    /**
     * Passes false to the base constructor and sets the login device ID to the stored FCM token,
     * falling back to the package identifier when no token is stored. The company must define a
     * VerificateCode map with an Enable string, because the cast and the equals call run directly
     * on them.
     */
    public TSLoginActivity() {
        super(false);

        String deviceId = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ?
                PackageUtils.getIdentifierID() : mvPreferenceInstance.getStoreFCMToken();
        LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(deviceId);

        verificationCodeConfig = (Map) mvAppInstance.getCompanyProperty("VerificateCode");
        captchaEnabled = ((String) verificationCodeConfig.get("Enable")).equals("Y");
    }

    ///////////////////////////语言设置相关效果///////////////////////
    private ttlRelativeLayout rootLayout;
    /**
     * Text views created by initLanguageButtons, each tagged with its LanguageFling.
     * updateLanguageSelection walks this set to mark the active language.
     */
    private Set languageViews = new HashSet();

    /**
     * Does nothing when the tapped language already equals the stored preference. Otherwise it
     * stores and commits the language, updates the formatter's default language and switches the
     * language manager. Selection and labels are refreshed only after that switch, so
     * getLabelString looks labels up in the new language.
     */
    private void applyLanguage(LanguageFling languageFling) {
        if (mvPreferenceInstance.getLanguage() != languageFling.getLanguage()) {
            mvPreferenceInstance.setLanaguage(languageFling.getLanguage());
            mvPreferenceInstance.commit();
            FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
            mvLanguageManager.changeLanguage(languageFling.getLanguage().name());
            updateLanguageSelection();
            refreshLabels();
        }
    }

    /**
     * Reapplies the hint texts that were set from labels in code, lets the root layout relabel its
     * children and notifies setting subscribers of CHANGE_LANGUAGE. When web links are enabled, it
     * also requests both login banners again.
     */
    private void refreshLabels() {
        passwordInput.setHint(getLabelString("label_input_psw"));
        securityPasswordEdit.setHint(getLabelString("label_input_captcha"));
        userDropdown.setHintText(getLabelString("label_input_acc"));
        rootLayout.changeLanguage();
        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
        if ((Boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable")) {
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerA);
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerB);
        }
    }

    /**
     * Asset URL of the login background. setupBackground sets it only when the configured file
     * exists under assets/media.
     */
    private String mediaPath;
    private boolean hasBackgroundMedia = false;
    /**
     * True only when the configured suffix is exactly ".mp4". Any other suffix is treated as an
     * image and loaded through Glide.
     */
    private boolean backgroundIsVideo = false;
    private ttlVideoView videoView;

    /**
     * Reads the file name and suffix from the LoginBackgroundEnableFileName and
     * LoginBackgroundEnableSuffix properties, then checks the joined name against the listing of
     * assets/media. For example, name "bg" with suffix ".mp4" matches only an asset called bg.mp4.
     * If the asset listing throws, the error is printed and hasBackgroundMedia stays false.
     */
    private void setupBackground() {
        if ((Boolean) (WinvestConfig.getInstance().getCompanyProperty("LoginBackgroundEnable"))) {
            String fileName = (String) (WinvestConfig.getInstance().getCompanyProperty(
                    "LoginBackgroundEnable".concat("FileName")));
            String suffix = (String) (WinvestConfig.getInstance().getCompanyProperty(
                    "LoginBackgroundEnable".concat("Suffix")));

            try {
                String[] files = this.getResources().getAssets().list("media");
                hasBackgroundMedia = Arrays.asList(files).contains(fileName + suffix);
                if (hasBackgroundMedia) {
                    mediaPath = String.format("file:///android_asset/media/%s", fileName + suffix);
                    backgroundIsVideo = ".mp4".equals(suffix);

                    // Runs after hasBackgroundMedia is set to true, so the overridden
                    // setStatusBarColor takes its full-screen, transparent branch.
                    setStatusBarColor(Color.TRANSPARENT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from findViewById and onRestart; onStop releases the video and stops any GIF, so this
     * restarts them. A video background gets a new MATCH_PARENT view that is muted and started. An
     * existing GIF background is restarted instead of being reloaded, and any other background
     * triggers a fresh Glide load.
     */
    private void playBackground() {
        if (!hasBackgroundMedia) return;
        if (backgroundIsVideo) {
            videoView = new ttlVideoView(this);
            videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            videoView.setVideoPath(mediaPath);
            videoView.disableVolume();
            videoView.lookPlayback();
            videoView.start();
        } else {
            // Image backgrounds need the root layout, which findViewById assigns before it calls
            // this method.
            if (rootLayout == null) {
                return;
            }

            if (rootLayout.getBackground() instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) rootLayout.getBackground();
                if (gifDrawable != null) {
                    gifDrawable.start();
                }
            } else {
                // The image file becomes the layout's background; a GIF starts once it is loaded.
                Glide.with(this).load(mediaPath).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        rootLayout.setBackground(resource);
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).start();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // When Glide clears the target, the placeholder replaces the background so
                        // the layout stops holding the drawable Glide released.
                        rootLayout.setBackground(placeholder);
                    }
                });
            }
        }
    }

    /**
     * Resolves the typed login ID to a client ID and a trading-account sequence. Only when 2FA is
     * enabled, it shows the biometric button if the account has both 2FA and biometric
     * registration, and the OTP button if it has 2FA registration. With 2FA disabled, both buttons
     * keep their current visibility. It runs on every account text change, on resume, on account
     * selection and after login failures.
     */
    private void refreshOtpButtons(String loginId) {
        String clientID = getClientIDByInputID(loginId);
        String tradingAccSeq = mvAppInstance.getClientTradingAccSeqIdentify(loginId);

        Logr.e("### last user "+clientID+",seq "+tradingAccSeq);

        if (mv2FAEnable) {
            touchIdLoginButton.setVisibility(
                    mvOTPController.isTFAReg(clientID, tradingAccSeq)
                            && mvOTPController.isBiometricReg(clientID, tradingAccSeq) ?
                            View.VISIBLE : View.GONE);
            getOtpButton.setVisibility(mvOTPController.isTFAReg(clientID, tradingAccSeq) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Finds both banner pagers and the six footer links, gives each link the pressed/normal colour
     * list and routes their clicks to onClickEvent. The whole link row is hidden unless
     * LoginWebLinkEnable is true.
     */
    private void initLinkViews() {
        openAccBannerPager = findViewById(R.id.bannerOpenAcc);
        importantBannerPager = findViewById(R.id.bannerImportant);

        ttlLinearLayout linkLayout = findViewById(R.id.layoutLink);
        ttlTextView termsText = findViewById(R.id.txtTermsAndConditions);
        termsText.setTextColor(getTextColorStateList());
        ttlTextView securityTipsText = findViewById(R.id.txtSecurityTips);
        securityTipsText.setTextColor(getTextColorStateList());
        ttlTextView noticesText = findViewById(R.id.txtNotices);
        noticesText.setTextColor(getTextColorStateList());
        ttlTextView whatNewsText = findViewById(R.id.txtWhatNews);
        whatNewsText.setTextColor(getTextColorStateList());
        ttlTextView accessibilityText = findViewById(R.id.txtAccessibility);
        accessibilityText.setTextColor(getTextColorStateList());
        ttlTextView serviceProviderText = findViewById(R.id.txtServiceProvider);
        serviceProviderText.setTextColor(getTextColorStateList());

        ttlTextView divider = findViewById(R.id.linkDivider);
        divider.setBackgroundColorRscID("btn_back_stroke_color");
        divider.onThemeChanged();

        termsText.setOnClickListener(this);
        securityTipsText.setOnClickListener(this);
        noticesText.setOnClickListener(this);
        whatNewsText.setOnClickListener(this);
        accessibilityText.setOnClickListener(this);
        serviceProviderText.setOnClickListener(this);

        boolean isLoginWebLinkEnable = (boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable");
        linkLayout.setVisibility(isLoginWebLinkEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies skin-engine colours and drawables to each login control and hides the captcha row
     * when captchaEnabled is false. It runs inside findViewById after the views are bound, because
     * every field it touches must already be assigned.
     */
    private void applyTheme() {
        ColorStateList stateList = ColorStateList.valueOf(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        loadingProgress.setIndeterminateTintList(stateList);
        closeButton.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getDrawable("icon_close"),
                SkinEngineManager.getInstance().getDrawable("nav_icon_close_white_hit")));

        ttlImageView refreshButton = findViewById(R.id.code_Refresh);
        ttlLinearLayout codeLayout = findViewById(R.id.codeLayout);
        codeLayout.setVisibility(captchaEnabled ? View.VISIBLE : View.GONE);
        refreshButton.setOnClickListener(this);
        userDropdown.setHintText(getLabelString("label_input_acc"));
        userDropdown.setSignDrawable(SkinEngineManager.getInstance().getDrawable("login_icon_account"));
        userDropdown.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        touchIdLoginButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
        touchIdLoginButton.setTextColorRscID("sys_stroke_btn_font_color");

        ttlImageView imglogoImage = findViewById(R.id.imglogo);
        imglogoImage.setImageDrawable(null);
        imglogoImage.setDrawableRscID("company_logo");

        passwordInput.setHint(getLabelString("label_input_psw"));
        passwordInput.setTextColorRscID("sys_font_color");
        passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_icon_password"),
                null,
                SkinEngineManager.getInstance().getDrawable("me_eye_close"),
                null);
        // A true Boolean tag means the password is masked; setupPasswordToggle reads and flips it,
        // and it matches the closed-eye end icon set just above.
        passwordInput.setTag(true);

        securityPasswordEdit.setHint(getLabelString("label_input_captcha"));
        securityPasswordEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_security"),
                null, null, null);
        securityPasswordEdit.setTextColorRscID("sys_font_color");
        securityPasswordEdit.setBackground(null);
        loginButton.setTextColorRscID("sys_comment_btn_font_color");
        loginButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        openAccountText.setTextColor(getTextColorStateList());
        getOtpButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                SkinEngineManager.getInstance().getDrawable("login_otp"),
                null, null);
        getOtpButton.setTextColorRscID("sys_font_color");
        registerText.setTextColorRscID("sys_font_color");
        forgetPswText.setTextColorRscID("sys_font_color");

        userDropdown.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        ((ttlTextView) findViewById(R.id.accountDivider)).setBackgroundColorRscID("login_et_stroke_color");
        passwordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        ((ttlTextView) findViewById(R.id.pswDivider)).setBackgroundColorRscID("login_et_stroke_color");
        securityPasswordEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        ((ttlTextView) findViewById(R.id.captchaDivider)).setBackgroundColorRscID("login_et_stroke_color");

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Positions the language row and creates one clickable text view per configured language. With
     * a full-screen background, the top margin becomes the status-bar height plus 15dp so the row
     * clears the transparent status bar; otherwise it is 15dp. If the status_bar_height resource
     * is missing, only the 15dp margin applies.
     */
    private void initLanguageButtons() {
        int marginTop = Utils.dip2px(this, 15);

        if(hasBackgroundMedia) {
            int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                marginTop = activity.getResources().getDimensionPixelSize(statusBarHeightId);
            }
            marginTop += Utils.dip2px(this, 15);
        }

        ViewGroup.LayoutParams layoutParams = languageLayout.getLayoutParams();
        // The cast requires the language row's parent to be a LinearLayout.
        if (layoutParams != null) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, marginTop, 0, 0);
        }

        List<String> languages = WinvestConfig.getInstance().getLanguages();
        // A null or empty language list leaves the row without buttons, and selection is not
        // updated.
        if (Utils.isNullOrEmpty(languages)) return;
        // The set is cleared before refilling so it only holds the views created in this call.
        languageViews.clear();
        int size = languages.size();
        for (int i = 0; i < size; i++) {
            String language = languages.get(i);
            ttlTextView textView = new ttlTextView(context);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every view except the last gets a 15dp end margin. For example, three languages get
            // end margins of 15, 15 and 0dp.
            lp.setMargins(0, 0, i != size - 1 ? Utils.dip2px(context, 15) : 0, 0);
            textView.setLayoutParams(lp);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
            textView.setTextColorStateRscID("text_font_color_light_theme");
            Language lang = Language.getLanguageBy(language);
            textView.setText(lang.getValueString());

            textView.setTag(new LanguageFling(lang));
            textView.onThemeChanged();
            languageLayout.addView(textView);
            languageViews.add(textView);

            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    if (v.getTag() == null || !(v.getTag() instanceof LanguageFling)) return;
                    applyLanguage((LanguageFling) v.getTag());
                }
            });
        }
        // Marks the button for the stored language as selected once all views exist.
        updateLanguageSelection();
    }

    /**
     * Toggles masking when the end (right) icon of the field is tapped. A true tag switches the
     * field to visible-password input, sets the tag to false and shows the open-eye icon; the next
     * tap reverses all three. The start drawable is passed in because
     * setCompoundDrawablesRelativeWithIntrinsicBounds replaces all four drawables at once. A null
     * field, taps on other icons and non-Boolean tags are ignored.
     */
    private void setupPasswordToggle(final EditText editText, final Drawable prefixDrawable) {
        if (editText == null) {
            return;
        }

        ViewUtil.setTouchIconClick(editText, new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View v, ViewUtil.IconOrientationType orientation) {
                if (orientation != ViewUtil.IconOrientationType.RIGHT) {
                    return;
                }
                Object pwdInputType = editText.getTag();
                if (pwdInputType == null || !(pwdInputType instanceof Boolean)) {
                    return;
                }

                // The selection is saved before setInputType and restored after it, so the cursor
                // position survives the input-type change.
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();

                if ((boolean) pwdInputType) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editText.setTag(Boolean.FALSE);
                    editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            prefixDrawable,
                            null,
                            SkinEngineManager.getInstance().getDrawable("me_eye_open"),
                            null);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setTag(Boolean.TRUE);
                    editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            prefixDrawable,
                            null,
                            SkinEngineManager.getInstance().getDrawable("me_eye_close"),
                            null);
                }
                editText.setSelection(start, end);
            }
        });
    }


    /**
     * Deselects every language view, then selects those whose tagged language equals the stored
     * preference. Views without a LanguageFling tag stay unselected.
     */
    private void updateLanguageSelection() {
        Iterator iterator = languageViews.iterator();
        Language language = mvPreferenceInstance.getLanguage();
        while (iterator.hasNext()) {
            ttlTextView textView = (ttlTextView) iterator.next();
            textView.setSelected(false);
            if (textView.getTag() == null || !(textView.getTag() instanceof LanguageFling)) continue;
            if (language == ((LanguageFling) textView.getTag()).getLanguage()) {
                textView.setSelected(true);
            }
        }
    }

    private ttlImageView captchaImage;

    /**
     * Builds a two-entry list: the pressed state uses sys_font_thin_color, and every other state
     * falls through to the empty state set with sys_font_color. The pressed entry must come first,
     * because ColorStateList picks the first matching state.
     */
    private ColorStateList getTextColorStateList() {
        int[][] states = {
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = {
                SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color")
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Hides the inline progress bar after a request only while no captcha request is flagged as
     * pending.
     */
    @Override
    public void afterSubmit(UIModelBase resp) {
        if (!loadingPending) loadingProgress.setVisibility(View.GONE);
    }

    /**
     * For a pending captcha request, it closes any loading dialog, clears the flag and shows the
     * inline progress bar. The base class runs in every case.
     */
    @Override
    public void beforeSubmit() {
        if(loadingPending) {
            dismissLoading();
            loadingPending = false;
            loadingProgress.setVisibility(View.VISIBLE);
        }
        super.beforeSubmit();
    }

    /**
     * Binds the views, then runs setupBackground before applyTheme and calls playBackground last.
     * setupBackground decides hasBackgroundMedia, and playBackground needs rootLayout. The
     * forgot-password row is only made visible when function 110033 is active and enabled, and the
     * open-account link follows function 110012.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        closeButton = findViewById(R.id.imgClose);
        brokerSelectText = findViewById(R.id.txtBrokerSelect);
        rootLayout = findViewById(R.id.rootLoginLayout);
        userDropdown = findViewById(R.id.dropUserView);
        languageLayout = findViewById(R.id.layoutLanguage);
        loginButton = findViewById(R.id.btnLogin);
        touchIdLoginButton = findViewById(R.id.btnTouchIDLogin);
        passwordInput = findViewById(R.id.editTextPassword);
        openAccountText = findViewById(R.id.txtOpenAcc);
        getOtpButton = findViewById(R.id.btnGetOTPCode);
        securityPasswordEdit = findViewById(R.id.editSecurityPassword);
        captchaImage = findViewById(R.id.code_img);
        loadingProgress = findViewById(R.id.loadingView);


        registerForgetLayout = findViewById(R.id.layoutRegisterOrForget);
        registerText = findViewById(R.id.txtRegister);
        forgetPswText = findViewById(R.id.txtForgetPsw);

        setupBackground();
        applyTheme();
        initLinkViews();


        FunctionInfo forgetPasswordFunction = mvAppInstance.getActiveFunctionInfo("110033");
        if (forgetPasswordFunction != null && forgetPasswordFunction.getIsFunctionEnable()) {
            registerForgetLayout.setVisibility(View.VISIBLE);
            forgetPswText.setVisibility(View.VISIBLE);
        }

        openAccountText.setVisibility(mvAppInstance.isFunctionEnable("110012")
                ? View.VISIBLE
                : View.GONE);
        playBackground();
        // Keeps autofill services from offering to fill or save the password field.
        passwordInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }

    /**
     * Trimmed content of the account drop-down. It is the lookup key for the 2FA, biometric and
     * auth-ID state in the click handlers.
     */
    @Override
    public String getInputLoginID() {
        return Utils.trim(userDropdown.getContent());
    }

    /**
     * Reads the launch arguments, configures the broker selector, the captcha length limit, the
     * drop-down and the close button, builds the language buttons and prefills the last user when
     * allowed. It then requests a captcha and, if web links are enabled, both login banners.
     */
    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            // When present, the first argument must be a Boolean because it is unboxed directly;
            // the second is used as the redirect function code only when it is a String.
            if (mvArgumentValue.getArgumentValue() != null)
                mvIsMainActivity = (boolean) mvArgumentValue.getArgumentValue();

            if (mvArgumentValue.getArgumentValue2() != null &&
                    mvArgumentValue.getArgumentValue2() instanceof String) {
                mvRedirectFunctionCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }

        boolean isCompanySelectionEnable = (boolean) mvAppInstance.getSysProperty("CompanyConfigSwitchEnable");
        brokerSelectText.setVisibility(isCompanySelectionEnable ? View.VISIBLE : View.GONE);
        // The selector's click listener and currentCompany are only set when switching is enabled,
        // so the company branch of onAfterDismiss can only be reached with currentCompany
        // assigned.
        if (isCompanySelectionEnable) {
            currentCompany = mvAppInstance.getCurrentEntity();
            brokerSelectText.setOnClickListener(this);
            brokerSelectText.setText(currentCompany != null ? currentCompany.getNameRscID() : "");
        }

        // The CodeLenght entry caps the captcha field; for example, "4" allows at most four
        // characters.
        String codeLength = (String) verificationCodeConfig.get("CodeLenght");
        securityPasswordEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(Utils.parseInt(codeLength))
        });
        keepPreUserName = (boolean) (WinvestConfig.getInstance().getCompanyProperty("KeepPreUserNameEnable"));
        userDropdown.hideDropImageView(!keepPreUserName);
        // In forced-login mode the close button is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        closeButton.setVisibility(mvForceLogin ? View.INVISIBLE : View.VISIBLE);

        initLanguageButtons();

        final String lastUser = mvPreferenceInstance.getLastUser(false);
        if (!Utils.isNullOrEmpty(lastUser)) {
            if (keepPreUserName) {
                userDropdown.setText(lastUser);
                userDropdown.clearFocus();
                passwordInput.requestFocus();
            }
        }
        // The stored last user drives the OTP button state even when keepPreUserName is false and
        // the field is left empty.
        refreshOtpButtons(lastUser);
        if (captchaEnabled) {
            loadingPending = true;
            mvOTPController.getCaptcha("250", "50");
            // The captcha field is cleared so a code typed for an earlier image is not sent with
            // the new captcha ID.
            securityPasswordEdit.getText().clear();
        }
        if ((boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable")) {
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerA);
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerB);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_tslogin;
    }

    /**
     * On each login notification, checks whether the default channel, CMS and MDS logins have all
     * completed. mvIsDoCompleted makes the completion branch run once per attempt; it is reset
     * before each button login and on failure. When logged in, it starts background loading, then
     * either shows the OTP registration dialog or runs doAfterLoginChecking. When not logged in,
     * it only closes the loading dialog.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        Logr.d(String.format("****login in ws completed (%s)",
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()));
        Logr.d(String.format("****login in cms completed (%s)",
                LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
        Logr.d(String.format("****login in mds completed (%s)",
                MDSManager.getInstance().isLoginCompleted()));
        Logr.d(String.format("****login do completed (%s)",
                mvIsDoCompleted));

        if (!mvIsDoCompleted &&
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted() &&
                LoginManager.Instance(ServerChannel.CMS).isLoginCompleted() &&
                MDSManager.getInstance().isLoginCompleted()) {
            mvIsDoCompleted = true;
            Logr.d("****login in all completed");
            if (isLogin()) {
                mvOTPController.doBackgroundLoading();

                // The registration dialog appears only when 2FA is enabled, the current account
                // has no 2FA registration and TFAEnableAfterLogin is set.
                if (mv2FAEnable && !mvOTPController.isTFAReg(
                        mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()
                ) && (boolean) (mvAppInstance.getCompanyProperty("TFAEnable".concat("AfterLogin")))) {
                    OtpSecurityFirstDialog dialog = new OtpSecurityFirstDialog(this, ResponseStatus.SpecialError_OTPREG);
                    dialog.setDismissListener(this);
                    dialog.show();
                } else {
                    doAfterLoginChecking();
                }
            } else {
                dismissLoading();
            }
        }
    }

    /**
     * Runs after the base handler and reacts to three dialog types: the OTP skip dialog, the OTP
     * setup dialog and the company selector.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        if (dialogType == DialogType.OTP_CODE_EXIT_SKIP_DIALOG) {
            // With TFAEnableAfterLogin, skipping continues with the post-login checks. Otherwise
            // an OTPREG status logs in using the client ID and ticket saved by setOTPRegStatus,
            // and any other status only closes the loading dialog.
            if ((boolean) (mvAppInstance.getCompanyProperty("TFAEnable".concat("AfterLogin")))) {
                doAfterLoginChecking();
            } else {
                if ((ResponseStatus) obj == ResponseStatus.SpecialError_OTPREG) {
                    String inputID = Utils.trim(userDropdown.getContent());
                    mvOTPController.otpLoginByTicket(AuthLoginAction.Pin, inputID, mvOtpClientID, mvOtpTicket);
                } else {
                    dismissLoading();
                }
            }
        } else if (dialogType == DialogType.OTP_SET_UP_DIALOG) {
            // Setting up OTP registers the typed login ID and password against the current
            // trading-account sequence.
            mvOTPController.otpRegistration(
                    Utils.trim(userDropdown.getContent()),
                    mvAppInstance.getClientTradingAccSeqIdentify(),
                    Utils.trim(passwordInput.getText()), "");
        } else if (dialogType == DialogType.COMPANY_CONFIG_SELECTOR_DIALOG) {
            CompanyConfig config = (CompanyConfig) obj;
            // Picking the company already in use does nothing. A different company is stored, the
            // configuration is switched, and the screen restarts through function 000002 with the
            // same main-activity flag before this activity finishes.
            if (!config.getCompanyName().equals(currentCompany.getCompanyName())) {
                currentCompany = config;
                mvAppInstance.setCurrentCompany(config);
                brokerSelectText.setText(currentCompany.getNameRscID());
                Logr.d("######do company config change");
                mvAppInstance.switchCompanyConfig(currentCompany.getCompanyName());
                startActivity("000002", new ActivityLaunchArgument(Boolean.valueOf(mvIsMainActivity)));
                finish();
            }
        }
    }

    /**
     * Dispatches every click on this screen by view ID after the base handler has run.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Login button: it resets the OTP client ID and ticket and refreshes the device ID in the
        // same way as the constructor. It then validates the account, the password and, when
        // enabled, the captcha in that order, showing the first failing message and stopping.
        if (R.id.btnLogin == v.getId()) {
            mvOtpClientID = "";
            mvOtpTicket = "";
            String identifierID = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ?
                    PackageUtils.getIdentifierID() : mvPreferenceInstance.getStoreFCMToken();
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(identifierID);
            String inputID = Utils.trim(userDropdown.getContent());
            String password = Utils.trim(passwordInput.getText());
            String code = Utils.trim(securityPasswordEdit.getText());
            if (Utils.isNullOrEmpty(inputID)) {
                ToastUtils.showToast(getLabelString("LOGIN002"));
                return;
            }
            if (Utils.isNullOrEmpty(password)) {
                ToastUtils.showToast(getLabelString("LOGIN003"));
                return;
            }

            if (captchaEnabled && Utils.isNullOrEmpty(code)) {
                ToastUtils.showToast(getLabelString("LOGIN016"));
                return;
            }
            // The completion flag is reset so loginNotifiable can finish this attempt, and the MDS
            // connection is opened before any login request.
            mvIsDoCompleted = false;
            MDSManager.getInstance().createConnect(true, null);

            String captchaId = captchaResp != null ? captchaResp.getCaptchaId() : "";
            // With 2FA on and an unregistered account: TFAEnableAfterLogin logs in directly,
            // TFAEnableOverrideReg shows the registration dialog without logging in, and otherwise
            // login is called with its fourth flag set to true.
            if (mv2FAEnable) {
                String clientID = getClientIDByInputID(inputID);
                String seq = mvAppInstance.getClientTradingAccSeqIdentify(inputID);
                if (!mvOTPController.isTFAReg(clientID, seq)) {
                    if ((boolean) (mvAppInstance.getCompanyProperty("TFAEnable".concat("AfterLogin")))) {
                        mvOTPController.login(inputID, password, false, false, captchaId, code);
                    } else if ((boolean) (mvAppInstance.getCompanyProperty("TFAEnable".concat("OverrideReg")))) {
                        OtpSecurityFirstDialog dialog = new OtpSecurityFirstDialog(this, ResponseStatus.SpecialError_OTPREG);
                        dialog.setDismissListener(this);
                        dialog.show();
                    } else {
                        mvOTPController.login(inputID, password, false, true, captchaId, code);
                    }

                } else {
                    // A registered account without a stored auth ID logs in normally. One with an
                    // auth ID skips login here and opens the pin screen 160002 in Login mode
                    // instead.
                    String authID = mvOTPController.getAuthID(clientID, seq);
                    if (Utils.isNullOrEmpty(authID)) {
                        mvOTPController.login(inputID, password, false, captchaId, code);
                    } else {
                        OTPRegResp otpRegResp = new OTPRegResp();
                        otpRegResp.setClientID(clientID);
                        otpRegResp.setTradingAccSeq(mvAppInstance.getClientTradingAccSeqIdentify());
                        otpRegResp.setAuthID(authID);
                        otpRegResp.setLoginID(getInputLoginID());
                        // The login ID and password are joined as "id:password" and Base32-encoded
                        // into the AIF field. For example, "abc" and "pw" become the encoding of
                        // the bytes of "abc:pw".
                        otpRegResp.setAIF(
                                Base32String.encode(String.format("%s:%s", inputID, password).getBytes()));
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        argument.setArgumentType(OTPPinCodeType.Login.name());
                        argument.setArgumentValue(otpRegResp);
                        argument.setArgumentValue3(false);
                        startActivity("160002", argument);
                    }
                }
            } else {
                mvOTPController.login(inputID, password, false, captchaId, code);
            }
        } else if (v.getId() == R.id.btnTouchIDLogin) {
            mvOtpClientID = "";
            mvOtpTicket = "";
            String code = Utils.trim(securityPasswordEdit.getText());
            if (captchaEnabled && Utils.isNullOrEmpty(code)) {
                ToastUtils.showToast(getLabelString("LOGIN016"));
                return;
            }

            String loginId = getInputLoginID();
            String clientID = getClientIDByInputID(loginId);
            String seq = mvAppInstance.getClientTradingAccSeqIdentify(loginId);
            final String captchaId = captchaResp != null ? captchaResp.getCaptchaId() : "";
            if (!mvOTPController.isTFAReg(clientID, seq)
                    || !mvOTPController.isBiometricReg(clientID, seq)) {
                CommentDialog commentDialog = new CommentDialog(context);
                commentDialog.setUseIosMode(false);
                commentDialog.setButtonClose(true);
                commentDialog.showDialog(
                        getLabelString("label_touch_id_changed"),
                        getLabelString("label_enable_otp_again_tips"),
                        getLabelString("label_confirm"), "");
                commentDialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        refreshOtpButtons(loginId);
                        commentDialog.dismiss();
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        startActivity("160007", argument);
                    }
                });
                commentDialog.show();
                return;
            }
            if (getBiometricManager().hasFingerprintChange()
                    || mvPreferenceInstance.isBiometricChanged(loginId)) {
                // On a biometric change, updateAccountInfo is called with "N" for this account and
                // the stored changed flag is reset before the dialog appears.
                mvOTPController.updateAccountInfo(clientID, seq, null, "N",
                        null, null, null, null, null, null);
                mvPreferenceInstance.setBiometricChanged(false);
                CommentDialog commentDialog = new CommentDialog(context);
                commentDialog.setUseIosMode(false);
                commentDialog.setButtonClose(true);
                commentDialog.showDialog(
                        getLabelString("label_touch_id_changed"),
                        getLabelString("label_enable_otp_again_tips"),
                        getLabelString("label_confirm"), "");
                commentDialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        refreshOtpButtons(loginId);
                        commentDialog.dismiss();
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        startActivity("160007", argument);
                    }
                });
                commentDialog.show();
                return;
            }
            // The MDS connection is opened only after every check has passed, just before
            // authentication starts.
            MDSManager.getInstance().createConnect(true, null);

            // The account's stored IV and AIF go to the biometric manager with purpose 2.
            // BiometricAuthCallback receives the outcome together with the IDs, captcha ID and
            // code it needs to finish login.
            BiometricMessage bm = new BiometricMessage();
            bm.setMsgID("TouchIDLogin");
            bm.setPurpose(2);
            bm.setIV(mvOTPController.getIV(clientID, seq));
            bm.setMessageBody(mvOTPController.getAIF(clientID, seq));
            getBiometricManager().authenticate(bm, new BiometricAuthCallback(
                    this, clientID, seq, loginId, captchaId, code));
        } else if (v.getId() == R.id.btnGetOTPCode) {
            // Get-OTP button: without 2FA registration it shows the re-enable dialog, which only
            // refreshes the buttons. Otherwise it opens pin screen 160002 in GenOtp mode with the
            // stored auth ID and 160004 as the fifth argument.
            String loginId = getInputLoginID();
            String clientID = getClientIDByInputID(loginId);
            String seq = mvAppInstance.getClientTradingAccSeqIdentify(loginId);
            if (!mvOTPController.isTFAReg(clientID, seq)) {
                CommentDialog commentDialog = new CommentDialog(context);
                commentDialog.setUseIosMode(false);
                commentDialog.setButtonClose(true);
                commentDialog.showDialog(
                        getLabelString("label_touch_id_changed"),
                        getLabelString("label_enable_otp_again_tips"),
                        getLabelString("label_confirm"), "");
                commentDialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        refreshOtpButtons(loginId);
                        commentDialog.dismiss();
                    }
                });
                commentDialog.show();
                return;
            }
            OTPRegResp otpRegResp = new OTPRegResp();
            otpRegResp.setClientID(clientID);
            otpRegResp.setTradingAccSeq(mvAppInstance.getClientTradingAccSeqIdentify());
            otpRegResp.setAuthID(mvOTPController.getAuthID(clientID, seq));
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(OTPPinCodeType.GenOtp.name());
            argument.setArgumentValue(otpRegResp);
            argument.setArgumentValue3(false);
            argument.setArgumentValue5("160004");
            startActivity("160002", argument);
        } else if (v.getId() == R.id.txtOpenAcc) {
            // Account opening prefers the in-app function 110024. Otherwise it uses the configured
            // URL, in the external browser when isAccOpeningWeb is true and in the in-app web view
            // otherwise. An empty URL does nothing.
            FunctionInfo accountOpeningFunction = mvAppInstance.getActiveFunctionInfo("110024");
            if (accountOpeningFunction != null && accountOpeningFunction.getIsFunctionEnable()) {
                startActivity("110024", new ActivityLaunchArgument());
                return;
            }
            String loginUrl = mvAppInstance.getAccOpeningUrl();
            if (Utils.isNullOrEmpty(loginUrl)) {
                return;
            }
            if (mvAppInstance.isAccOpeningWeb()) {//直接用浏览器开户
                Uri uri = Uri.parse(loginUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                openWebView(getLabelString("accountOpen_title"), loginUrl, true);
            }
        } else if (v.getId() == R.id.code_Refresh) {
            // The refresh icon requests a new captcha and flags it as pending, so the inline
            // progress bar is used.
            loadingPending = true;
            mvOTPController.getCaptcha("250", "50");
        } else if (v.getId() == R.id.txtForgetPsw) {
            startActivity("110033", new ActivityLaunchArgument());
        } else if (v.getId() == R.id.txtTermsAndConditions) {
            // Each footer link opens its disclaimer URL, looked up by key, in the in-app web view.
            openWebView(mvAppInstance.getDisclaimerInfoUrl("TermsAndConditionsUrlInfo"), false);
        } else if (v.getId() == R.id.txtSecurityTips) {
            openWebView(mvAppInstance.getDisclaimerInfoUrl("SecurityTipsUrlInfo"), false);
        } else if (v.getId() == R.id.txtNotices) {
            openWebView(mvAppInstance.getDisclaimerInfoUrl("NoticesUrlInfo"), false);
        } else if (v.getId() == R.id.txtWhatNews) {
            openWebView(mvAppInstance.getDisclaimerInfoUrl("WhatNewsUrlInfo"), false);
        } else if (v.getId() == R.id.txtAccessibility) {
            openWebView(mvAppInstance.getDisclaimerInfoUrl("AccessibilityStatementUrlInfo"), false);
        } else if (v.getId() == R.id.txtServiceProvider) {
            openWebView(mvAppInstance.getDisclaimerInfoUrl("ServiceProviderUrlInfo"), false);
        } else if (v.getId() == R.id.txtBrokerSelect) {
            // The broker popup is one third of the screen width and drops below the selector,
            // offset by the selector's on-screen x position. This activity is its dismiss
            // listener.
            final CompanySelectPopup popup = new CompanySelectPopup(this);
            popup.setWidthAndHeight(Utils.getScreenWidth(this) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            popup.setDismissListener(this);
            popup.setCompanyConfigs(mvAppInstance.getCompanyConfigs());
            popup.setCurrentConfig(currentCompany);

            int offsetX = ViewUtils.getViewLocation(brokerSelectText)[0];
            popup.showAsDropDown(brokerSelectText, offsetX, 0, Gravity.START);
        } else if (v.getId() == R.id.imgClose) {
            // When login is not forced, the close button finishes the screen. If this is the only
            // activity and the class for function 000001 is not in the stack, 000001 is started
            // first so the app is not left without a screen.
            if (!mvForceLogin) {
                Class targetTradeClass = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size() == 1 &&
                        !ActivityManager.getInstance().containActivity(targetTradeClass)) {
                    startActivity("000001", new ActivityLaunchArgument());
                }
                finish();
            }
        }
    }

    /**
     * Back clears the default channel's login cache. It then exits the app in forced-login mode,
     * or otherwise behaves like the close button. A handled back key returns false without calling
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
            if (mvForceLogin) {
                ActivityManager.getInstance().exitApp();
            } else {
                Class targetTradeClass = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size() == 1 &&
                        !ActivityManager.getInstance().containActivity(targetTradeClass)) {
                    startActivity("000001", new ActivityLaunchArgument());
                }
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restarts the background playback that onStop released or paused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        playBackground();
    }

    /**
     * Refreshes OTP button visibility on every return to the screen, so registrations changed
     * elsewhere are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String inputID = Utils.trim(userDropdown.getContent());
        refreshOtpButtons(inputID);
    }

    /**
     * Releases and drops the video view so playBackground builds a new one on restart, and stops a
     * GIF background while the activity is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }

        if (rootLayout != null && rootLayout.getBackground() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) rootLayout.getBackground();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }

    /**
     * Banner callback from the controller, forwarded to setBannerData with the arguments swapped.
     */
    @Override
    public void setBanner(AdvertDisplayType bannerType, List<AdvertisementInfo> bannerList) {
        setBannerData(bannerList, bannerType);
    }

    /**
     * LoginBannerA fills the open-account pager and LoginBannerB the important pager. Other types,
     * or a null or empty list, change nothing. Each page is an ImageView that Glide loads as a
     * bitmap with rounded corners and a themed placeholder.
     */
    public void setBannerData(List<AdvertisementInfo> advertisementInfoList, AdvertDisplayType advertDisplayType) {
        CustomViewPager customViewPager = null;
        if (advertDisplayType == AdvertDisplayType.LoginBannerA) {
            customViewPager = openAccBannerPager;
        } else if (advertDisplayType == AdvertDisplayType.LoginBannerB) {
            customViewPager = importantBannerPager;
        }

        if (customViewPager != null && !Utils.isNullOrEmpty(advertisementInfoList)) {

            if (customViewPager.getVisibility() != View.VISIBLE) {
                customViewPager.setVisibility(View.VISIBLE);
            }

            customViewPager.setPages(new ViewCreator() {
                @Override
                public View createView(Context context, int position) {
                    ImageView advertisementImageView = new ImageView(context);
                    advertisementImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    return advertisementImageView;
                }

                public void bindAdvertisement(Context context, View view, int position, AdvertisementInfo advertisementInfo) {
                    if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;

                        String imageUrl = advertisementInfo.getImageUrl();
                        // The placeholder is the drawable named by the skin constant
                        // bg_radius_theme, shown until the advert image loads.
                        Drawable imageDrawable = ResourcesUtils.getDrawable(
                                ResourcesUtils.getIdentifierDrawable(SkinEngineManager.getInstance().getConstantByRscId("bg_radius_theme")));

                        GlideRoundedCornersTransform transformation = new GlideRoundedCornersTransform(
                                TSLoginActivity.this, Utils.dip2px(context, 10), GlideRoundedCornersTransform.CornerType.ALL);
                        // The ratio is the 10dp radius in pixels divided by the dp65 dimension in
                        // pixels, both taken from the same display.
                        transformation.setRadiusRatio(Utils.dip2px(context, 10) / getResources().getDimension(R.dimen.dp65));

                        RequestOptions options = new RequestOptions()
                                .transform(transformation)
                                .placeholder(imageDrawable);

                        Glide.with(TSLoginActivity.this)
                                .asBitmap()
                                .load(imageUrl)
                                .apply(options)
                                .into(imageView);

                    }
                }

                @Override
                public void updateView(Context context, View view, int position, Object argument) {
                    // The pager passes each page's list item as a plain Object, which must be an
                    // AdvertisementInfo.
                    bindAdvertisement(context, view, position, (AdvertisementInfo) argument);
                }

                @Override
                public void reset() {

                }
            }, advertisementInfoList);

            // A single advert stops and disables auto-turning; two or more enable it and start
            // turning.
            if (advertisementInfoList.size() <= 1) {
                customViewPager.stopTurning();
                customViewPager.setAutoTurning(false);
            } else {
                customViewPager.setAutoTurning(true);
                customViewPager.startTurning();
            }
        }
    }

    /**
     * Captcha callback: it closes the loading dialog and hides the inline bar unless another
     * captcha request is pending. It stores the response even when null, so a failed request
     * leaves later logins sending an empty captcha ID. The image is only replaced when captcha is
     * enabled and a response arrived.
     */
    @Override
    public void setCaptcha(VerificationCodeResp resp) {
        dismissLoading();
        if (!loadingPending) loadingProgress.setVisibility(View.GONE);
        captchaResp = resp;
        if (captchaEnabled && resp != null) {
            captchaImage.setBackgroundDrawable(null);
            captchaImage.setBackgroundDrawable(Utils.decodeDrawable(captchaResp.getCaptcha()));
        }
    }

    /**
     * Attaches the click handlers, the password eye toggle, the saved-account drop-down, a text
     * watcher and the advert click handlers. It relies on findViewById having assigned every view.
     */
    @Override
    public void setListener() {
        super.setListener();
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        touchIdLoginButton.setOnClickListener(this);
        openAccountText.setOnClickListener(this);
        getOtpButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
        setupPasswordToggle(passwordInput,
                SkinEngineManager.getInstance().getDrawable("login_icon_password"));

        // The drop-down popup is created once with 80% of the screen width (for example, 864px on
        // a 1080px screen) and reused every time the drop-down opens.
        final PopupWindow dropPopup = userDropdown.initPopupWindow(
                activity, (int) (Utils.getScreenWidth(context) * 0.8), 0);
        userDropdown.setDropClickListener(new ttlDropdownSelectControl.DropViewClickListener() {
            @Override
            public void onClick(View dropViewOrOptionView) {
                Utils.hideSoftInput(context, userDropdown);
                List<String> accounts = mvPreferenceInstance.getLastUsers();
                // With no saved accounts the popup is not shown, so it never opens empty.
                if (Utils.isNullOrEmpty(accounts)) return;
                userDropdown.setOptionDataToPopupWindow(
                        accounts, new ttlDropdownSelectControl.InitOptionView() {
                            public void bindOption(AbsRecyclerViewHolder absRecyclerViewHolder,
                                                   int i, final String account) {
                                ttlTextView userAccountText = (ttlTextView) absRecyclerViewHolder.get(R.id.txtAccount);
                                ttlImageView removeUserIcon = (ttlImageView) absRecyclerViewHolder.get(R.id.imgRemove);
                                Drawable deleteDrawable = SkinEngineManager.getInstance()
                                        .getDrawable("login_icon_delete");
                                removeUserIcon.setImageDrawable(deleteDrawable == null ?
                                        getDrawable(R.drawable.stock_icon_delete) : deleteDrawable);
                                userAccountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                                userAccountText.setText(account);
                                userAccountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

                                userAccountText.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    protected void onMulticlick(View v) {
                                        // Choosing an account fills the field, records it as the
                                        // last user, refreshes the OTP buttons and closes the
                                        // popup.
                                        userDropdown.setText(account);
                                        mvPreferenceInstance.setLastUser(account);
                                        refreshOtpButtons(account);
                                        dropPopup.dismiss();
                                    }
                                });

                                removeUserIcon.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    protected void onMulticlick(View v) {
                                        // The client ID resolved from the typed text is compared
                                        // with the row's account. On a match, the field and the
                                        // last user are cleared. The row is then removed from the
                                        // adapter, and the account's stored info is cleared with
                                        // the true flag.
                                        final String currentInputID = getClientIDByInputID(getInputLoginID());
                                        if (currentInputID.equals(account)) {
                                            userDropdown.setText("");
                                            mvPreferenceInstance.setLastUser("");
                                            refreshOtpButtons("");
                                        }
                                        AbsRecyclerAdapter adapter = userDropdown.getAdapter();
                                        if (adapter != null) {
                                            adapter.removeData(account);
                                        }
                                        mvOTPController.clearStoreAccountInfo(account,
                                                mvAppInstance.getClientTradingAccSeqIdentify(account), true);
                                    }
                                });

                            }

                            @Override
                            public int getLayoutId(ViewGroup viewGroup, int i) {
                                return R.layout.wv_list_item_account;
                            }

                            @Override
                            public void onBindData(AbsRecyclerViewHolder absRecyclerViewHolder,
                                                   final int i, Object o) {
                                bindOption(absRecyclerViewHolder, i, (String) o);
                            }
                        });
                dropPopup.showAsDropDown(userDropdown);
            }
        });

        userDropdown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputID = Utils.trim(userDropdown.getContent());
                refreshOtpButtons(inputID);
            }
        });

        if (openAccBannerPager != null) {
            // Tapping an advert opens its click URL in the in-app web view with sharing enabled
            // and the advert's certificate bypass and pinning settings. Adverts without a click
            // URL are ignored.
            openAccBannerPager.setOnPageClickListener(new OnPageClickListener() {
                @Override
                public void onPageClick(int position, Object advertInfo) {
                    handleAdvertClick(position, (AdvertisementInfo) advertInfo);
                }

                public void handleAdvertClick(int currentPos, AdvertisementInfo adInfo) {
                    if (adInfo != null && !Utils.isNullOrEmpty(adInfo.getClickUrl())) {
                        WebViewDataBean webData = new WebViewDataBean();
                        webData.setTitle(adInfo.getTitle());
                        webData.setUrl(adInfo.getClickUrl());
                        webData.setCertBypass(adInfo.getCertBypass());
                        webData.setCertPinning(adInfo.isCertPinning());

                        webData.setShare(true);
                        openWebView(webData);
                    }
                }
            });
        }
        if (importantBannerPager != null) {
            // Uses the same click handling as the open-account banner, for the important-banner
            // pager.
            importantBannerPager.setOnPageClickListener(new OnPageClickListener() {
                @Override
                public void onPageClick(int position, Object advertInfo) {
                    handleAdvertClick(position, (AdvertisementInfo) advertInfo);
                }

                public void handleAdvertClick(int currentPos, AdvertisementInfo adInfo) {
                    if (adInfo != null && !Utils.isNullOrEmpty(adInfo.getClickUrl())) {
                        WebViewDataBean webData = new WebViewDataBean();
                        webData.setTitle(adInfo.getTitle());
                        webData.setUrl(adInfo.getClickUrl());
                        webData.setCertBypass(adInfo.getCertBypass());
                        webData.setCertPinning(adInfo.isCertPinning());

                        webData.setShare(true);
                        openWebView(webData);
                    }
                }
            });
        }
    }

    /**
     * Stores the client ID and ticket that onAfterDismiss later passes to otpLoginByTicket. Only
     * the OTPREG and OTPE00003 statuses show the registration dialog.
     */
    @Override
    public void setOTPRegStatus(ResponseStatus respStatus, String clientID, String ticket) {
        mvOtpClientID = clientID;
        mvOtpTicket = ticket;

        if (respStatus == ResponseStatus.SpecialError_OTPREG
                || respStatus == ResponseStatus.SpecialError_OTPE00003) {
            OtpSecurityFirstDialog dialog = new OtpSecurityFirstDialog(this, respStatus);
            dialog.setDismissListener(this);
            dialog.show();
        }
    }

    /**
     * On success, opens setup screen 160001 with the response and a confirm string joining the
     * captcha ID and typed code with a colon; for example, ID "x1" and code "ab" give "x1:ab". A
     * failure only closes the loading dialog.
     */
    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp resp) {
        dismissLoading();
        if (isSuccess) {
            String captchaCode = Utils.trim(securityPasswordEdit.getText());
            String captchaId = captchaResp != null ? captchaResp.getCaptchaId() : "";
            String confirmAIF = String.format("%s:%s", captchaId, captchaCode);
            startActivity("160001", new ActivityLaunchArgument(resp, OTPPinCodeType.Setup, confirmAIF, false));
        }
    }

    /**
     * Without background media, the base implementation applies the colour. With media, the window
     * is laid out full-screen behind both system bars and the status bar is set transparent
     * whatever colour was requested, so the background shows through.
     */
    @Override
    protected void setStatusBarColor(int statusBarColor) {
        if(!hasBackgroundMedia) {
            super.setStatusBarColor(statusBarColor);
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}

/*
 * Runs the login screen for password (CYB) login, token-PIN login and biometric login through
 * BiometricAuthCallback. A hidden KitWebView loads a configured page that encrypts credentials.
 * Java calls the page's encryptContent or encryptAccountContent function, and the page answers by
 * navigating to a URL whose authority names the reply. The WebViewClient intercepts that URL and
 * turns it into doAuthPinLogin or doAuthITokenLogin. initITokenActivateStatus chooses between the
 * PIN and CYB layouts, checkBtnConfirmEnable keeps the buttons in step with the inputs, and
 * loginNotifiable finishes once all three channels report login.
 */
package ttl.android.winvest.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.log.LoggerManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.cutout.utils.ScreenUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.v1auth.DeactivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OtpSecurityFirstDialog;

public class LoginiiActivity extends AfterLoginBaseActivity {

    private ttlRelativeLayout rootLayout;//根布局容器
    private ttlLinearLayout languageLayout;//语言选择容器
    private ttlEditText passwordInput;//密码输入框
    private ttlEditText tokenPinInput;//令牌PIN码输入框
    private ttlTextView touchIdLoginText;//生物识别登录文本
    private ttlTextView logItokenText;//登录令牌文本
    private ttlTextView forgotNameText;//忘记用户名文本
    private ttlTextView forgotPinText;//忘记密码文本
    private ttlLinearLayout itokenLayouts;//令牌布局组（包含生物识别等）
    private ttlTextView cybPinText;//CYB PIN文本
    private ttlTextView forgotTokenPinText;// 忘记令牌PIN码？
    /**
     * Package-visible so BiometricAuthCallback can hide it after a biometric lock. A tap on it
     * starts the biometric prompt in onClickEvent.
     */
    ttlLinearLayout touchIdLayout;//启用Touch ID布局
    private ttlLinearLayout cybLoginLayout;//CYB登录布局
    private ttlLinearLayout itokenPinLayout;//令牌PIN码布局
    private KitWebView pinWebView;//用于处理PIN加密的WebView
    /**
     * Copied from the KeepPreUserNameEnable company property in initData.
     */
    private boolean keepUserNameEnabled;//记住用户名功能是否启用
    /**
     * Null until setRSAPublicKeyInfo runs. It is then passed to doAuthPinLogin, and its biometric
     * flag is passed to doAuthITokenLogin.
     */
    private RSAPublicKeyInfo rsaKeyInfo;//RSA公钥信息
    private ttlImageView passwordDisplayIcon;//密码显示/隐藏图标
    private ttlImageView tokenPinDisplayIcon;//令牌PIN码显示/隐藏图标
    private ttlImageView userNameExplainIcon;//用户名说明图标
    private ttlImageView passwordExplainIcon;//密码说明图标
    private ttlImageView tokenPinExplainIcon;//令牌PIN码说明图标
    private ttlLinearLayout clickLayout;//点击区域布局（用于隐藏键盘）
    private CommentDialog userNameExplainDialog;//用户名解释对话框
    private CommentDialog passwordExplainDialog;//密码解释对话框
    private CommentDialog tokenPinExplainDialog;//令牌PIN码解释对话框
    /**
     * Held in a field so its own confirm listener can dismiss it.
     */
    private CommentDialog tokenRetryDialog;//令牌重试对话框
    private ttlImageView closeIcon;//关闭按钮图标
    private ttlButtonMaskView loginButton;//登录按钮
    private ttlLinearLayout loginOptionLayout;//登录选项布局
    private ttlButtonMaskView touchIdLoginButton;//Touch ID登录按钮
    private ttlDropdownSelectControl userDropdown;//用户选择下拉控件
    /**
     * Holds only the language labels, never the separators, so updateLanguageSelection can cast
     * each element to ttlTextView and read a LanguageFling tag.
     */
    private Set languageViews = new HashSet();//语言视图集合
    /**
     * Replaced on every setPreLoginInfo call, including by null. Its auth key and challenge feed
     * the JavaScript encryption calls.
     */
    private PreLoginInfoResp preLoginInfo = null;//登录前置信息
    /**
     * Empty until setRSAPublicKeyInfo copies it from preLoginInfo just before calling
     * encryptContent. The encryptContent reply then sends this same challenge to doAuthPinLogin.
     */
    private String challenge = "";//登录挑战码
    /**
     * One instance is shared by the password, user and token PIN inputs, so any edit re-evaluates
     * both login buttons.
     */
    private TextWatcher textWatcher = new TextWatcher() {//文本输入监听器（监听输入框内容变化，用于检查按钮可用性）
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkBtnConfirmEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * setupWebView reads its Enable and LoginWebLink keys; the map must be non-null when it does.
     */
    private Map webViewConfig = null;// WebView相关配置（包含URL、使能标志等）

    /**
     * Loads webViewConfig from the WebViewApi company property at construction time.
     */
    public LoginiiActivity() {
        super(false);
        webViewConfig = (Map) mvAppInstance.getCompanyProperty("WebViewApi");
    }

    /**
     * 处理语言选择事件
     * @param lang 选中的语言
     */
    private void onLanguageSelected(LanguageFling lang) {
        // Does nothing when the tapped language is already stored, so repeated taps don't commit
        // preferences again or refetch the banners.
        if (mvPreferenceInstance.getLanguage() != lang.getLanguage()) {
            mvPreferenceInstance.setLanaguage(lang.getLanguage());
            mvPreferenceInstance.commit();
            // FormatterUtils keeps its own static default language, so it is refreshed from the
            // stored preference after the commit.
            FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
            mvLanguageManager.changeLanguage(lang.getLanguage().name());
            updateLanguageSelection();
            applyLanguageTexts();
        }
    }

    /**
     * 应用语言文本
     */
    private void applyLanguageTexts() {
        passwordInput.setHint(getLabelString("label_input_psw"));
        userDropdown.setHintText(getLabelString("label_input_acc"));
        rootLayout.changeLanguage();
        // Settings subscribers receive CHANGE_LANGUAGE after this screen's own hints and root
        // layout texts have changed.
        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
        // The property is unboxed, so it must be set. When it is true, both login banners are
        // requested again for the new language.
        Boolean reset = (Boolean) mvAppInstance.getCompanyProperty("LoginWebLinkEnable");
        if (reset) {
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerA);
            mvOTPController.getAdvertBanner(AdvertDisplayType.LoginBannerB);
        }
    }

    /**
     * 应用主题颜色
     */
    private void applyThemeColors() {
        ((ttlImageView) findViewById(R.id.imgCompanyLogo)).setDrawableRscID("login_logo");
        // The pressed-state background switches from the normal close icon to its _hit variant.
        closeIcon.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getDrawable("nav_icon_close_white"),
                SkinEngineManager.getInstance().getDrawable("nav_icon_close_white_hit")));
        closeIcon.setContentDescLabelID("talkback_close_button");
        ((ttlTextView) findViewById(R.id.txtWelcome)).setTextColorRscID("sys_comment_btn_font_color");
        loginButton.setText(getLabelString("label_log_on"));
        // The login button starts disabled; checkBtnConfirmEnable enables it once the inputs
        // qualify.
        loginButton.setEnabled(false);
        GradientDrawable loginOptionDrawable = new GradientDrawable();
        loginOptionDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        loginOptionDrawable.setCornerRadius(Utils.dip2px(this, 15));
        loginOptionLayout.setBackground(loginOptionDrawable);
        userDropdown.setHintText(getLabelString("label_input_acc"));
        userDropdown.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // The key is the two names joined, so the property read is
        // KeepPreUserNameEnableLoginIDUpperType.
        String isWebLoginIDUpper = (String) mvAppInstance.getCompanyProperty
                ("KeepPreUserNameEnable".concat("LoginIDUpperType"));
        // Only the value "1" installs the filters. setFilters replaces any earlier filters on the
        // input, capping it at 30 characters and forcing upper case.
        if (!Utils.isNullOrEmpty(isWebLoginIDUpper) && isWebLoginIDUpper.equals("1")) {
            List<InputFilter> tmpFilters = new ArrayList<InputFilter>();
            tmpFilters.add(new InputFilter.LengthFilter(30));
            tmpFilters.add(new InputFilter.AllCaps());
            InputFilter[] filters = tmpFilters.toArray(new InputFilter[0]);
            userDropdown.getEtInput().setFilters(filters);
        }
        touchIdLoginText.setTextColorRscID("sys_stroke_btn_font_color");
        // This second call sets the final text colour, so the colour from the line above does not
        // remain.
        touchIdLoginText.setTextColorRscID("sys_font_color");
        touchIdLoginText.setCompoundDrawablesRelativeWithIntrinsicBounds
                (SkinEngineManager.getInstance().getDrawable("login_face"), null, null, null);
        ((ttlTextView) findViewById(R.id.dividerToken)).setBackgroundColorRscID("sys_separate_bg_color");
        logItokenText.setTextColorRscID("sys_font_color");
        logItokenText.getPaint().setFakeBoldText(true);
        // Each link text gets a pressed-state background that switches from the section colour to
        // the separator colour. The same pair is used for all five link texts below.
        logItokenText.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        forgotNameText.setTextColorRscID("sys_font_color");
        forgotNameText.getPaint().setFakeBoldText(true);
        forgotNameText.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        forgotPinText.setTextColorRscID("sys_font_color");
        forgotPinText.getPaint().setFakeBoldText(true);
        forgotPinText.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        cybPinText.setTextColorRscID("sys_font_color");
        cybPinText.getPaint().setFakeBoldText(true);
        cybPinText.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        forgotTokenPinText.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        forgotTokenPinText.setTextColorRscID("sys_font_color");
        forgotTokenPinText.getPaint().setFakeBoldText(true);
        // Gives the biometric entry a 20dp rounded outline with a 1dp stroke in the back-button
        // stroke colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        gradientDrawable.setCornerRadius(Utils.dip2px(context, 20));
        int strokeWidth = Utils.dip2px(context, 1);
        gradientDrawable.setStroke(strokeWidth, SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
        touchIdLayout.setBackground(gradientDrawable);
        passwordInput.setHint(getLabelString("label_input_psw"));
        passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        passwordInput.setTextColorRscID("sys_font_color");
        userDropdown.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        ((ttlTextView) findViewById(R.id.accountDivider)).setBackgroundColorRscID("login_et_stroke_color");
        passwordInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        ((ttlTextView) findViewById(R.id.pswDivider)).setBackgroundColorRscID("login_et_stroke_color");
        tokenPinInput.setHint(getLabelString("label_i_token_pin"));
        tokenPinInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        tokenPinInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("login_icon_password"), null, null, null);
        tokenPinInput.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.tokenDivider)).setBackgroundColorRscID("login_et_stroke_color");
        // These icons are replaced again by togglePasswordVisibility(false) in initData, which
        // sets the closed-eye drawable.
        passwordDisplayIcon.setDrawableRscID("me_eye_open");
        tokenPinDisplayIcon.setDrawableRscID("me_eye_open");
        userNameExplainIcon.setDrawableRscID("icon_explain");
        passwordExplainIcon.setDrawableRscID("icon_explain");
        tokenPinExplainIcon.setDrawableRscID("icon_explain");
        passwordDisplayIcon.setContentDescLabelID("talkback_eye_show_pin");
        tokenPinDisplayIcon.setContentDescLabelID("talkback_eye_show_i_token");
        userNameExplainIcon.setContentDescLabelID("label_VoiceOver_Tool_tips");
        passwordExplainIcon.setContentDescLabelID("label_VoiceOver_Tool_tips");
        tokenPinExplainIcon.setContentDescLabelID("label_VoiceOver_Tool_tips");
        // The root layout refreshes theme and language after all of its children have their
        // resource ids assigned above.
        rootLayout.setBackgroundRscID("login_bg");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void setupWebView() {
        // Without Enable set to "Y" the page is never configured or loaded. The encryptContent and
        // encryptAccountContent replies then cannot arrive.
        if (!"Y".equals(webViewConfig.get("Enable"))) {
            return;
        }
        // 通过反射关闭文件URI暴露检测
        try {
            // disableDeathOnFileUriExposure is looked up reflectively. Any failure prints its
            // stack trace and setup continues with the WebView settings.
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            WebSettings webSettings = pinWebView.getSettings();
            // JavaScript must be on because the page's own functions do the encryption that
            // doSynSendCallJs invokes.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            WebView.setWebContentsDebuggingEnabled(false);
            pinWebView.clearCache(true);
            pinWebView.clearHistory();
            pinWebView.clearFormData();
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // File URLs may not reach other file or cross-origin content, even though general file
            // and content access stays on.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setDatabasePath(getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath());
            // LOAD_NO_CACHE, together with the cache, history and form clears above, makes each
            // load fetch the page afresh.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setBuiltInZoomControls(true);
            pinWebView.requestFocus();
            // Captured as final so the client below can compare each intercepted navigation
            // against it.
            final String pinUrl = (String) webViewConfig.get("LoginWebLink");
            WebViewClient webViewClient = new WebViewClient() {
                public void onPageFinished(WebView view, String prefix) {
                    super.onPageFinished(view, prefix);
                }

                // Returns true on every path, so the WebView never leaves the page. The URL serves
                // only as a message from the page.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri parseUrl = Uri.parse(url);
                    Logr.v("*********************PIN WEB Loading url************:" + parseUrl.getAuthority());
                    // The loading indicator shown before the JavaScript call is cleared for any
                    // intercepted URL, before the origin check.
                    dismissLoading();
                    if (!isSameOrigin(view.getUrl(), pinUrl)) {
                        return true;
                    }
                    // The authority names the reply: encryptContent carries the encrypted password
                    // login and encryptAccountContent carries the token login.
                    if ("encryptContent".equals(parseUrl.getAuthority())) {
                        // The device id is the stored FCM token when present, otherwise the
                        // package identifier. The password button and setRSAPublicKeyInfo make the
                        // same choice.
                        String identifierId = Utils.isNullOrEmpty(mvPreferenceInstance
                                .getStoreFCMToken()) ? PackageUtils.getIdentifierID() : mvPreferenceInstance
                                .getStoreFCMToken();
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(identifierId);
                        String account = Utils.trim(userDropdown.getContent());
                        String encContent = Utils.getQueryString(parseUrl, "Content");
                        String loginId = Utils.getQueryString(parseUrl, "LoginID");
                        String pin = Utils.getQueryString(parseUrl, "Pin");
                        // Resetting the flag lets loginNotifiable run the post-login steps again
                        // once all three channels report completion.
                        mvIsDoCompleted = false;
                        mvOTPController.doAuthPinLogin(account, loginId, pin, encContent, challenge,
                                preLoginInfo, rsaKeyInfo);
                    } else if ("encryptAccountContent".equals(parseUrl.getAuthority())) {
                        String identifierId = Utils.isNullOrEmpty(mvPreferenceInstance
                                .getStoreFCMToken()) ? PackageUtils.getIdentifierID() : mvPreferenceInstance
                                .getStoreFCMToken();
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(identifierId);
                        String loginId = Utils.getQueryString(parseUrl, "LoginID");
                        // The reply is acted on only for an activated local token; for any other
                        // token it is ignored silently.
                        ITokenInfo itokenInfo = mvITokenController.getITokenInfo("", "");
                        if (itokenInfo != null && itokenInfo.getTokenActivatedStatus()
                                == ITokenActiveStatus.Activated) {
                            String userId = mvPreferenceInstance.getLoginIDByClientID(itokenInfo.getUserAccountNo(),
                                    itokenInfo.getTradingAccSeq());
                            String itokenId = itokenInfo.getSerialNumber();
                            String pin = itokenInfo.getTokenPin();
                            mvIsDoCompleted = false;
                            // Forwards the RSA key's biometric flag, or false when no key has
                            // arrived yet.
                            mvOTPController.doAuthITokenLogin(rsaKeyInfo != null ? rsaKeyInfo.isBiometric() : false,
                                    userId, loginId, itokenId, pin, preLoginInfo);
                        }
                    }

                    return true;
                }
            };
            pinWebView.setWebViewClient(webViewClient);
            pinWebView.loadUrl(pinUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Escapes a value for a single-quoted JavaScript literal. Backslashes go first so later
     * escapes aren't doubled, then quotes, LF, CR and the U+2028 and U+2029 line separators.
     * Example: a'b becomes a\'b. Null stays null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return current.getScheme() != null
                && current.getScheme().equalsIgnoreCase(base.getScheme())
                && TextUtils.equals(current.getAuthority(), base.getAuthority());
    }

    private void setupLanguageOptions() {
        // The top margin is the status bar height plus 15dp. When the status_bar_height resource
        // isn't found, 15dp is used for the bar height, giving 30dp.
        int padding = Utils.dip2px(this,15);
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = padding;
        if (statusBarHeightId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        padding = statusBarHeight + Utils.dip2px(this,15);

        ViewGroup.LayoutParams languageLayoutParams = languageLayout.getLayoutParams();
        // The cast assumes languageLayout sits in a LinearLayout.
        if (languageLayoutParams != null) {
            ((LinearLayout.LayoutParams) languageLayoutParams).setMargins(0, padding, 0, 0);
        }
        List<String> languages = WinvestConfig.getInstance().getLanguages();
        // With no configured languages, no labels are added and nothing is marked selected.
        if (Utils.isNullOrEmpty(languages)) {
            return;
        }
        // Clears only the tracking set; views already added to languageLayout stay.
        languageViews.clear();
        final int listSize = languages.size();
        for (int i = 0; i < listSize; i++) {
            String link = languages.get(i);
            ttlTextView textView = new ttlTextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.sp_14));
            textView.setTextColorStateRscID("text_font_color_thin_theme");
            // The LanguageFling tag is how the click handler and updateLanguageSelection know
            // which language a label stands for.
            Language lang = Language.getLanguageBy(link);
            textView.setText(lang.getValueString());
            textView.setTag(new LanguageFling(lang));
            textView.onThemeChanged();
            languageLayout.addView(textView);
            // 添加到语言集合
            languageViews.add(textView);

            // 添加分隔线（最后一个元素后面不加分隔线）
            if (i != listSize - 1) {
                ttlTextView separator = new ttlTextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        Utils.dip2px(context, 1),
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.setMargins(Utils.dip2px(context, 12), 0,
                        Utils.dip2px(context, 12), 0);
                separator.setLayoutParams(params);
                separator.setBackgroundColorRscID("btn_back_stroke_color");
                separator.onThemeChanged();
                languageLayout.addView(separator);
            }

            // 设置点击监听
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    // The tag check ignores any clicked view without a LanguageFling tag. The
                    // loading dialog's texts are refreshed as well.
                    if (v.getTag() != null && v.getTag() instanceof LanguageFling) {
                        LanguageFling fling = (LanguageFling) v.getTag();
                        onLanguageSelected(fling);
                        if (mvLoadingDialog != null) {
                            mvLoadingDialog.changeLanguage();
                        }
                    }
                }
            });
        }
        // 更新语言选择状态
        updateLanguageSelection();
    }

    /**
     * 检查确认按钮是否可用
     */
    private void checkBtnConfirmEnable() {
        // With the token PIN layout visible, only the PIN decides and the account and password are
        // ignored. Otherwise both must be non-empty after trimming. Example: an empty password and
        // PIN 1234 with the PIN layout showing give enabled. Both buttons receive the same result.
        String account = Utils.trim(userDropdown.getContent());
        String password = Utils.trim(passwordInput.getText());
        boolean enable = !Utils.isNullOrEmpty(account) && !Utils.isNullOrEmpty(password);
        if (itokenPinLayout.getVisibility() == View.VISIBLE) {
            String tokenPin = Utils.trim(tokenPinInput.getText());
            enable = !Utils.isNullOrEmpty(tokenPin);
        }
        loginButton.setEnabled(enable);
        touchIdLoginButton.setEnabled(enable);
    }

    private void updateLanguageSelection() {
        // Deselects every label, then selects each one whose tag matches the stored language.
        Iterator itr = languageViews.iterator();
        Language currentLanguage = mvPreferenceInstance.getLanguage();
        while (itr.hasNext()) {
            ttlTextView view = (ttlTextView) itr.next();
            view.setSelected(false);
            if (view.getTag() != null && view.getTag() instanceof LanguageFling) {
                if (currentLanguage == ((LanguageFling) view.getTag()).getLanguage()) {
                    view.setSelected(true);
                }
            }
        }
    }

    // 切换密码显示（适配切换明文/暗文逻辑）
    private void togglePasswordVisibility(ttlEditText editText, ttlImageView imgView, boolean isVisible) {
        // 更新图标
        imgView.setImageDrawable(SkinEngineManager.getInstance()
                .getDrawable(isVisible ? "me_eye_open" : "me_eye_close"));

        // 切换输入框显示模式
        if (isVisible) {
            // 显示明文
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏明文
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 光标移至文本末尾
        Editable editable = editText.getText();
        // The cursor moves to the end only when the field has text.
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    @Override
    public void afterSubmit(UIModelBase paramUIModelBase) {
        // Only a successful DeactivationTokenInfoResp changes the screen; other models and
        // statuses are ignored.
        if (paramUIModelBase instanceof DeactivationTokenInfoResp){
            if ( ((DeactivationTokenInfoResp) paramUIModelBase).getResponseStatus() == ResponseStatus.Success) {
                // 停用令牌信息获取成功，更新UI
                logItokenText.setVisibility(View.INVISIBLE);
                itokenLayouts.setVisibility(View.VISIBLE);
                touchIdLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void doOTPValid(LoginInfoResp info) {
        // Only clears the loading indicator; the LoginInfoResp is not read.
        dismissLoading();
    }

    @Override
    public void findViewById() {
        // Views are bound after super. applyThemeColors and setupWebView must stay after the
        // bindings because they use these fields.
        super.findViewById();
        pinWebView = (KitWebView) findViewById(R.id.webViewPin);
        closeIcon = (ttlImageView) findViewById(R.id.imgClose);
        loginButton = (ttlButtonMaskView) findViewById(R.id.btnLogin);
        // Stays hidden until setAppParamInfo reports special login enabled.
        loginButton.setVisibility(View.GONE);
        loginOptionLayout = (ttlLinearLayout) findViewById(R.id.login_option);
        cybLoginLayout = (ttlLinearLayout) findViewById(R.id.cybLoginLayout);
        itokenPinLayout = (ttlLinearLayout) findViewById(R.id.ItokenPinLayout);
        logItokenText = (ttlTextView) findViewById(R.id.txtLogItoken);
        forgotNameText = (ttlTextView) findViewById(R.id.txtForgotName);
        forgotPinText = (ttlTextView) findViewById(R.id.txtForgotPin);
        itokenLayouts = (ttlLinearLayout) findViewById(R.id.logItokenLayouts);
        touchIdLayout = (ttlLinearLayout) findViewById(R.id.touchIDLayout);
        cybPinText = (ttlTextView) findViewById(R.id.txtCYBPin);
        forgotTokenPinText = (ttlTextView) findViewById(R.id.txtForgotTokenPin);
        touchIdLoginButton = (ttlButtonMaskView) findViewById(R.id.btnBeaTouchIDLogin);
        touchIdLoginButton.setText(getLabelString("label_log_on"));
        // Disabled until checkBtnConfirmEnable sees qualifying input.
        touchIdLoginButton.setEnabled(false);
        ((ttlTextView) findViewById(R.id.btnReport)).setOnClickListener(this);
        rootLayout = (ttlRelativeLayout) findViewById(R.id.rootLoginLayout);
        userDropdown = (ttlDropdownSelectControl) findViewById(R.id.dropUserView);
        languageLayout = (ttlLinearLayout) findViewById(R.id.layoutLanguage);
        touchIdLoginText = (ttlTextView) findViewById(R.id.btnTouchIDLogin);
        passwordInput = (ttlEditText) findViewById(R.id.editTextPassword);
        tokenPinInput = (ttlEditText) findViewById(R.id.editTextTokenPin);
        passwordDisplayIcon = (ttlImageView) findViewById(R.id.imgPasswordDisplay);
        tokenPinDisplayIcon = (ttlImageView) findViewById(R.id.imgTokenPinDisplay);
        userNameExplainIcon = (ttlImageView) findViewById(R.id.imgUserNameExplain);
        passwordExplainIcon = (ttlImageView) findViewById(R.id.imgPasswordExplain);
        tokenPinExplainIcon = (ttlImageView) findViewById(R.id.imgTokenPinExplain);
        clickLayout = (ttlLinearLayout) findViewById(R.id.clickLayout);

        applyThemeColors();
        setupWebView();
        //屏蔽密码记住
        passwordInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        //屏幕宽度适配
        if (ScreenUtil.notAllowExtendOnLargeScreen()) {
            ScreenUtil.adjustAppWidth(this);
        }
    }

    @Override
    public String getInputLoginID() {
        // Also used by the delete handler in the account dropdown to resolve the current client
        // id.
        return Utils.trim(userDropdown.getContent());
    }

    @Override
    public void initData() {
        super.initData();
        // The property is unboxed, so it must be set. When it is false, the dropdown arrow is
        // hidden and the last user is not restored.
        Boolean keepUserNameGetEnable = (Boolean) WinvestConfig.getInstance()
                .getCompanyProperty("KeepPreUserNameEnable");
        keepUserNameEnabled = keepUserNameGetEnable.booleanValue();
        userDropdown.hideDropImageView(!keepUserNameGetEnable.booleanValue());
        // Under forced login the close icon is invisible. onClickEvent also ignores the close tap
        // in that case.
        closeIcon.setVisibility(mvForceLogin ? View.INVISIBLE : View.VISIBLE);
        setupLanguageOptions();
        String clientUserID = mvPreferenceInstance.getLastUser(false);
        // Restoring the last user moves focus from the user field to the password.
        if (!Utils.isNullOrEmpty(clientUserID) && keepUserNameGetEnable.booleanValue()) {
            userDropdown.setText(clientUserID);
            userDropdown.clearFocus();
            passwordInput.requestFocus();
        }
        mvITokenController.timeSync();
        // Token time sync and the token status query start on every initData, using empty account
        // and sequence values.
        mvOTPController.doQueryTokenStatusInfo("", "", LoginManager.Instance(ServerChannel.Stock).getAppDeviceID());
        //显示内容描述信息
        userNameExplainIcon.setContentDescLabelID("talkback_tooltip_button");
        tokenPinExplainIcon.setContentDescLabelID("talkback_tooltip_button");
        //语音自动读
        passwordDisplayIcon.setContentDescLabelID("label_VoiceOver_input_open");
        tokenPinInput.setContentDescLabelID("label_VoiceOver_iToken_display");
        //设置默认不显示密码
        togglePasswordVisibility(passwordInput, passwordDisplayIcon,false);
        togglePasswordVisibility(tokenPinInput, tokenPinDisplayIcon,false);

    }

    /**
     * 获取令牌激活状态
     */
    @Override
    public void initITokenActivateStatus(ITokenActiveStatus itokenStatus, TokenInstanceInfoResp info) {
        dismissLoading();
        // An activated token shows the token section and PIN input and hides CYB login. The
        // biometric entry appears only if biometric login is registered for the token's external
        // account. Any other status shows CYB login and hides the PIN input, leaving the token
        // links unchanged.
        if (itokenStatus == ITokenActiveStatus.Activated) {
            itokenLayouts.setVisibility(View.VISIBLE);
            logItokenText.setVisibility(View.VISIBLE);
            // info is read only on the activated branch.
            String clientId = getClientIDByInputID(info.getExtAcctNo());
            String accSeq = mvAppInstance.getClientTradingAccSeqIdentify(info.getExtAcctNo());
            boolean isBiometricReg = mvOTPController.isBiometricReg(clientId, accSeq);
            touchIdLayout.setVisibility(isBiometricReg ? View.VISIBLE : View.GONE);
            cybLoginLayout.setVisibility(View.GONE);
            // 设置令牌PIN码布局为可见，用于输入令牌PIN码
            itokenPinLayout.setVisibility(View.VISIBLE);
        } else {
            cybLoginLayout.setVisibility(View.VISIBLE);
            itokenPinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_bea_login;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        Logr.d(String.format("****login in ws completed (%s)", LoginManager.Instance(mvAppInstance.getDefaultChannel())
                        .isLoginCompleted()));
        Logr.d(String.format("****login in cms completed (%s)", LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
        Logr.d(String.format("****login in mds completed (%s)", MDSManager.getInstance().isLoginCompleted()));
        Logr.d(String.format("****login do completed (%s)", mvIsDoCompleted));

        // Needs the default channel, CMS and MDS all completed. The flag makes the follow-up run
        // once per attempt; the password button, the encrypted replies and a failed login reset
        // it.
        if (!mvIsDoCompleted && LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()
                && LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()
                && MDSManager.getInstance().isLoginCompleted()) {
            mvIsDoCompleted = true;
            Logr.d("****login in all completed");
            // When every channel completed but isLogin is false, only the indicator is cleared.
            if (isLogin()) {
                mvOTPController.doBackgroundLoading();
                doAfterLoginChecking();
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        // super handles the shared clicks first; the branches below then switch on the view id.
        super.onClickEvent(view);
        if (view.getId() == R.id.btnLogin) {
            // Uses the same device-id choice as the WebView replies.
            String deviceID = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ? PackageUtils.getIdentifierID() :
                    mvPreferenceInstance.getStoreFCMToken();
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(deviceID);
            String account = Utils.trim(userDropdown.getContent());
            String password = Utils.trim(passwordInput.getText());
            if (Utils.isNullOrEmpty(account)) {
                ToastUtils.showToast(getLabelString("LOGIN002"));
                return;
            }
            if (Utils.isNullOrEmpty(password)) {
                ToastUtils.showToast(getLabelString("LOGIN003"));
                return;
            }
            mvIsDoCompleted = false;
            // The MDS connection opens alongside the login request, and loginNotifiable waits for
            // MDS as well.
            MDSManager.getInstance().createConnect(true, null);
            // This button sends the trimmed password through login directly, without the WebView
            // encryption used by btnBeaTouchIDLogin.
            mvOTPController.login(account, password, false, "", "");
        } else if (view.getId() == R.id.imgClose) {
            // Under forced login the close tap does nothing.
            if (!mvForceLogin) {
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                String functionID = "000001";
                Class cls = mvAppInstance.getTargetFunctionClass(functionID);
                ActivityManager activityManager = ActivityManager.getInstance();
                int activitySize = activityManager.getActivityList().size();
                // If this screen is the only activity and the class for function 000001 isn't
                // open, that function is started before finishing so the task keeps a screen.
                if (activitySize == 1) {
                    boolean containActivity = activityManager.containActivity(cls); // 是否包含某个指定的Activity
                    if (!containActivity) {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        startActivity(functionID, argument);
                    }
                }
                finish();
            }

        } else if (view.getId() == R.id.btnReport) {
            // Sends the log report with an empty first argument.
            LoggerManager.getInstance().sendReport("", this);
        }
        //********* 切换到令牌登录 ********
        else if (view.getId() == R.id.txtLogItoken) {
            // Only switches layouts; the inputs keep their text, and checkBtnConfirmEnable runs
            // again on the next edit.
            cybLoginLayout.setVisibility(View.GONE);
            itokenPinLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.txtForgotName) {
            // 获取忘记用户名的相关信息
            String webViewUrl = mvAppInstance.getDisclaimerInfoUrl("ItokenForgotUserName");
            // Both forgot links build the same WebViewDataBean from disclaimer settings keyed by
            // name. Only the key and title differ.
            boolean isExternal = mvAppInstance.getDisclaimerExternalEnable("ItokenForgotUserName");
            WebViewDataBean webViewNieUrl = new WebViewDataBean();
            webViewNieUrl.setTitle(getLabelString("label_forgot_username"));
            webViewNieUrl.setUrl(webViewUrl);
            webViewNieUrl.setCertBypass(mvAppInstance.getDisclaimerBypass("ItokenForgotUserName"));
            webViewNieUrl.setCertPinning(mvAppInstance.getDisclaimerCertPinning("ItokenForgotUserName"));
            webViewNieUrl.setExternalEnable(isExternal);
            openWebView(webViewNieUrl);
        } else if (view.getId() == R.id.txtForgotPin) {
            // 获取忘记PIN的相关信息
            String webViewForgotPin = mvAppInstance.getDisclaimerInfoUrl("ItokenForgotPIN");
            boolean isExternal = mvAppInstance.getDisclaimerExternalEnable("ItokenForgotPIN");
            WebViewDataBean webViewNieUrl = new WebViewDataBean();
            webViewNieUrl.setTitle(getLabelString("label_forgot_pin"));
            webViewNieUrl.setUrl(webViewForgotPin);
            webViewNieUrl.setCertBypass(mvAppInstance.getDisclaimerBypass("ItokenForgotPIN"));
            webViewNieUrl.setCertPinning(mvAppInstance.getDisclaimerCertPinning("ItokenForgotPIN"));
            webViewNieUrl.setExternalEnable(isExternal);
            openWebView(webViewNieUrl);

        } else if (view.getId() == R.id.txtCYBPin) {
            // 从令牌登录切换到CYB PIN登录
            cybLoginLayout.setVisibility(View.VISIBLE);
            itokenPinLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.txtForgotTokenPin) {
            // Without a network, a retry dialog shows and the token is left active.
            if (!isNetworkAvailable()) {
                AbsAttentionDialog networkDialog = new AbsAttentionDialog(context, DialogType.NETWORK_ERROR);
                networkDialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                networkDialog.setMessageTitle(getLabelString("label_network_error"));
                networkDialog.setButtonText(getLabelString("label_retry"));
                networkDialog.setImgCloseEnable(true);
                networkDialog.show();
                return;
            }
            // 重置令牌PIN码
            AbsAttentionDialog attentionDialog = new AbsAttentionDialog(context, DialogType.FORGOTTOKENPIN_ATTENTION);
            attentionDialog.setImageTip(SkinEngineManager.getInstance().getDrawable("popup_icon_pin"));
            attentionDialog.setImageTipVoice("label_forgot_pin_image");
            attentionDialog.setImgCloseEnable(true);
            attentionDialog.setMessageContent(getLabelString("label_fotgot_i_token_pin_tip"));
            attentionDialog.setMessageTitle(getLabelString("label_forgot_i_token_pin"));
            attentionDialog.setButtonText(getLabelString("OK"));
            attentionDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object data) {
                    // Only the FORGOTTOKENPIN_ATTENTION dismissal acts. It assumes getITokenInfo
                    // returns a token, deactivates it locally and switches back to CYB login.
                    if (DialogType.FORGOTTOKENPIN_ATTENTION == dialogType) {
                        ITokenInfo itokenInfo = mvITokenController.getITokenInfo("", "");
                        // 停用令牌
                        String invalidAccNo = itokenInfo.getUserAccountNo();
                        mvITokenController.deactivateLocalIToken(invalidAccNo, itokenInfo.getTradingAccSeq());
                        itokenPinLayout.setVisibility(View.GONE);
                        cybLoginLayout.setVisibility(View.VISIBLE);
                        logItokenText.setVisibility(View.INVISIBLE);
                    }
                }
            });
            attentionDialog.show();
        } else if (view.getId() == R.id.touchIDLayout) {
            //********Touch ID 登录 *********
            ITokenInfo itokenInfo = mvITokenController.getITokenInfo("", "");
            // Biometric login works only for an activated token; any other tap is ignored.
            if (itokenInfo == null || itokenInfo.getTokenActivatedStatus() != ITokenActiveStatus.Activated) {
                return;
            }
            String accountNo = itokenInfo.getUserAccountNo();
            String tradingAccSeq = itokenInfo.getTradingAccSeq();
            // When the enrolled biometrics changed, biometric login is turned off by writing "N"
            // and the changed flag is cleared. The dialog's OK hides the entry, and no prompt
            // appears.
            if (getBiometricManager().hasFingerprintChange()) {
                mvOTPController.updateAccountInfo(accountNo, tradingAccSeq, null,
                        "N", null, null,null, null,null, null);
                mvPreferenceInstance.setBiometricChanged(false);
                final CommentDialog confirmDialog = new CommentDialog(context);
                confirmDialog.setUseIosMode(false);
                confirmDialog.showDialog(getLabelString("label_biometric_auth_changed"), null, getLabelString("OK"), "");
                confirmDialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        touchIdLayout.setVisibility(View.GONE);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                return;
            }
            // The login id is looked up from the token's account and sequence; it is not taken
            // from the typed input.
            String userId = mvPreferenceInstance.getLoginIDByClientID(accountNo, tradingAccSeq);
            MDSManager.getInstance().createConnect(true, null);
            // The message carries this account's IV and stored AIF as its body.
            // BiometricAuthCallback keeps the account, sequence, token and login id to act on the
            // result.
            BiometricMessage message = new BiometricMessage();
            message.setMsgID("TouchIDLogin");
            message.setPurpose(2);
            message.setIV(mvOTPController.getIV(accountNo, tradingAccSeq));
            message.setMessageBody(mvOTPController.getAIF(accountNo, tradingAccSeq));
            getBiometricManager().authenticate(message, new BiometricAuthCallback(
                    this, accountNo, tradingAccSeq, itokenInfo, userId));
        } else if (view.getId() == R.id.btnBeaTouchIDLogin) {
            // Validation follows the visible layout: account and password for CYB login, only the
            // PIN for token login.
            if (itokenPinLayout.getVisibility() != View.VISIBLE) {
                String account = Utils.trim(userDropdown.getContent());
                String password = Utils.trim(passwordInput.getText());
                if (Utils.isNullOrEmpty(account)) {
                    ToastUtils.showToast(getLabelString("LOGIN002"));
                    return;
                }
                if (Utils.isNullOrEmpty(password)) {
                    ToastUtils.showToast(getLabelString("LOGIN003"));
                    return;
                }
            } else {
                //验证令牌PIN码是否为空
                String tokenPin = Utils.trim(tokenPinInput.getText());
                if (Utils.isNullOrEmpty(tokenPin)) {
                    ToastUtils.showToast(getLabelString("label_i_token_pin"));
                    return;
                }
            }
            MDSManager.getInstance().createConnect(true, null);
            // isCashLogin is true when the CYB layout shows. The login id is empty here, while a
            // biometric success passes the stored one.
            boolean isCashLogin = itokenPinLayout.getVisibility() != View.VISIBLE;
            mvOTPController.doQueryPreLoginInfo("",
                    LoginManager.Instance(ServerChannel.Stock).getAppDeviceID(), isCashLogin, false);

        } else if (view.getId() == R.id.imgPasswordDisplay) {
            // 判断当前模式并切换
            boolean isCurrentlyVisible = (passwordInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance());
            boolean newVisibility = !isCurrentlyVisible; // 暗文<->明文

            // 更新可访问描述语
            passwordDisplayIcon.setContentDescription(getLabelString(newVisibility ? "talkback_eye_musk_pin" : "talkback_eye_show_pin"));
            togglePasswordVisibility(passwordInput, passwordDisplayIcon, newVisibility);
        } else if (view.getId() == R.id.imgTokenPinDisplay) {
            boolean isCurrentlyVisible = (tokenPinInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance());
            boolean newVisibility = !isCurrentlyVisible;
            tokenPinDisplayIcon.setContentDescription(getLabelString(newVisibility ? "talkback_eye_musk_i_token" : "talkback_eye_show_i_token"));
            togglePasswordVisibility(tokenPinInput, tokenPinDisplayIcon, newVisibility);

        } else if (view.getId() == R.id.imgUserNameExplain) {
            // Kept in a field so its own confirm listener can dismiss it; the same holds for the
            // two dialogs below.
            userNameExplainDialog = CustomDialog.confirm(this, getLabelString("label_login_username_info"), getLabelString("label_confirm"),
                    null, new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            userNameExplainDialog.dismiss();
                        }
                    }, null, false);
        } else if (view.getId() == R.id.imgPasswordExplain) {
            passwordExplainDialog = CustomDialog.confirm(this, getLabelString("label_login_password_info"), getLabelString("label_confirm"),
                    null, new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            passwordExplainDialog.dismiss();
                        }
                    }, null, false);
        } else if (view.getId() == R.id.imgTokenPinExplain) {
            tokenPinExplainDialog = CustomDialog.confirm(this, getLabelString("label_pin_info_content"), getLabelString("label_confirm"),
                    null, new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            tokenPinExplainDialog.dismiss();
                        }
                    }, null, false);
        } else if (view.getId() == R.id.clickLayout) {
            // 点击布局隐藏键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the password field's window token.
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：强制登录时退出应用，否则关闭登录页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always clears the login cache. Under forced login the whole app exits;
            // otherwise it behaves like the close icon.
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
            if (mvForceLogin) {
                ActivityManager.getInstance().exitApp();
            } else {

                String functionID = "000001";
                Class cls = mvAppInstance.getTargetFunctionClass(functionID);
                ActivityManager activityManager = ActivityManager.getInstance();
                int activitySize = activityManager.getActivityList().size();
                if (activitySize == 1) {
                    boolean containActivity = activityManager.containActivity(cls); // 是否包含某个指定的Activity
                    if (!containActivity) {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        startActivity(functionID, argument);
                    }
                }
                finish();

            }

            // Returns false after handling back, so the key is not reported as consumed.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Only a GifDrawable background is recycled; any other background is left alone.
        super.onDestroy();
        // The GIF background's resources are released when the screen is destroyed.
        if (rootLayout != null && rootLayout.getBackground() instanceof GifDrawable) {
            ((GifDrawable) rootLayout.getBackground()).recycle();
        }
    }

    @Override
    public void setAppParamInfo(AppParamInfoResp appParamInfo) {
        super.setAppParamInfo(appParamInfo);
        if (appParamInfo != null) {
            // The special-login flag alone decides whether btnLogin shows; a null param leaves it
            // unchanged.
            loginButton.setVisibility(appParamInfo.getEnableSpecialLogin() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setExternalPasswordChange(boolean externalPasswordChangeFlag) {
        super.setExternalPasswordChange(externalPasswordChangeFlag);
        // Shows the dialog only when the common expired-password style is off and the flag is set.
        // The property is unboxed, so it must be set.
        if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("PasswordExpiredDialogCommonStyle") && externalPasswordChangeFlag) {
            CustomDialog.confirm(this, getLabelString("label_password_expired_tip"), null, getLabelString("OK"),
                    null,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            // The key read is AppParamEnableUpgradeESite. Confirming opens it
                            // outside the app, clears the login cache and reports a failed login.
                            Uri uri = Uri.parse((String) mvAppInstance.getCompanyProperty("AppParamEnable".concat("UpgradeESite")));
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                            setLoginSuccess(false);
                        }
                    },
                    new OnCancelsListener() {
                        // Cancelling only closes the dialog.
                        @Override
                        public void onCancelListener() {

                        }
                    },
                    false, false);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        clickLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(textWatcher);
        // userDropdown gets two watchers: the shared one for button state and a second one added
        // below.
        userDropdown.addTextChangedListener(textWatcher);
        tokenPinInput.addTextChangedListener(textWatcher);
        closeIcon.setOnClickListener(this);
        touchIdLoginButton.setOnClickListener(this);
        logItokenText.setOnClickListener(this);
        forgotNameText.setOnClickListener(this);
        forgotPinText.setOnClickListener(this);
        touchIdLayout.setOnClickListener(this);
        forgotTokenPinText.setOnClickListener(this);
        cybPinText.setOnClickListener(this);
        passwordDisplayIcon.setOnClickListener(this);
        tokenPinDisplayIcon.setOnClickListener(this);
        userNameExplainIcon.setOnClickListener(this);
        passwordExplainIcon.setOnClickListener(this);
        tokenPinExplainIcon.setOnClickListener(this);
        //初始化下拉弹框
        final PopupWindow dropdownPopup = userDropdown.initPopupWindow(activity,
                (int) (Utils.getScreenWidth(context) * 0.8), 0);
        userDropdown.setDropClickListener(new ttlDropdownSelectControl.DropViewClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                Utils.hideSoftInput(context, userDropdown);
                List recentAccounts = mvPreferenceInstance.getLastUsers();
                // No popup opens when no recent accounts are stored.
                if (Utils.isNullOrEmpty(recentAccounts)) {
                    return;
                }
                userDropdown.setOptionDataToPopupWindow(recentAccounts, new ttlDropdownSelectControl.InitOptionView(){
                    @Override
                    public int getLayoutId(ViewGroup parent, int viewType) {
                        return R.layout.wv_list_item_account;
                    }

                    @Override
                    public void onBindData(AbsRecyclerViewHolder bh, int position, Object data) {
                        bindOptionView(bh,position,(String) data);
                    }

                    public void bindOptionView(AbsRecyclerViewHolder holder, int position, final String account) {
                        ttlTextView textView = (ttlTextView) holder.get(R.id.txtAccount); // 账户名称
                        ttlImageView imageView = (ttlImageView) holder.get(R.id.imgRemove); // 删除账号的图标
                        Drawable deleteDrawable  = SkinEngineManager.getInstance().getDrawable("login_icon_delete");
                        // Falls back to the bundled delete icon when the skin has none.
                        imageView.setImageDrawable(deleteDrawable != null ? deleteDrawable : LoginiiActivity.this.getDrawable(R.drawable.stock_icon_delete));
                        textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                        textView.setText(account);
                        // This second colour replaces the one set above.
                        textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                        //将选中的账号放入输入框展示，更新最近登录账户
                        textView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            protected void onMulticlick(View clickedView) {
                                userDropdown.setText(account);
                                // Picking an account also makes it the stored last user.
                                mvPreferenceInstance.setLastUser(account); //  点击其它账号时，更新最后使用的账号
                                dropdownPopup.dismiss(); // 关闭弹窗
                            }
                        });
                        //删除账号
                        imageView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            protected void onMulticlick(View clickedView) {
                                String clientId = getClientIDByInputID(getInputLoginID());
                                // If the removed account is what the current input resolves to,
                                // the input and the stored last user are cleared.
                                if (account.equals(clientId)) { // 清空输入框和最近登录用户
                                    userDropdown.setText("");
                                    mvPreferenceInstance.setLastUser("");
                                }
                                //  删除当前账号
                                AbsRecyclerAdapter adapter = userDropdown.getAdapter();
                                if (adapter != null)
                                {
                                    adapter.removeData(account);
                                }
                                // Stored account info is cleared along with the list entry, using
                                // the account's own trading sequence.
                                mvOTPController.clearStoreAccountInfo(account,
                                        mvAppInstance.getClientTradingAccSeqIdentify(account), true);
                            }
                        });

                    }

                });
                dropdownPopup.showAsDropDown(userDropdown);//在下拉按钮下方弹出弹框。
            }

        });
        // 监听手动输入
        userDropdown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utils.trim(userDropdown.getContent());
            }
        });
        //监听密码框输入
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Search, done or an Enter key-down hides the keyboard. Returning false lets the
                // default editor action run too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 隐藏键盘
                    imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

                }
                return false;
            }
        });
    }

    @Override
    public void setLoginSuccess(boolean isSuccess) {
        Logr.d("****login :" + isSuccess);
        dismissLoading();
        // Tests isLogin rather than the isSuccess argument. On failure, the inputs are cleared and
        // the flag is reset so a later completion can trigger. super runs last.
        if (!isLogin()) {
            Logr.d("****login in faild");
            mvIsDoCompleted = false;
            userDropdown.setText("");
            passwordInput.setText("");
        }

        super.setLoginSuccess(isSuccess);
    }

    @Override
    public void setOTPRegStatus(ResponseStatus status, String securityQuestion, String message) {
        // Only these two OTP statuses open the dialog. Its dismissal is reported back to this
        // activity.
        if (status == ResponseStatus.SpecialError_OTPREG || status == ResponseStatus.SpecialError_OTPE00003) {
            BaseDialog webViewDialog = new OtpSecurityFirstDialog(this, status);
            webViewDialog.setDismissListener(this);
            webViewDialog.show();
        }

    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp settingResp) {
        dismissLoading();
    }

    /**
     * 获取Pre-Login信息
     *
     * @param preloginRsp Pre-Login信息
     */
    @Override
    public void setPreLoginInfo(PreLoginInfoResp preloginRsp) {
        preLoginInfo = preloginRsp;
        // A null reply or empty auth key only clears the indicator, but the value is still stored.
        // With null stored, setRSAPublicKeyInfo stops at its check.
        if (preLoginInfo == null || Utils.isNullOrEmpty(preLoginInfo.getAuthKey())) {
            dismissLoading();
            Logr.e("##get perlogininfo exception");
        }
    }

    /**
     * 获取 令牌或CYB的PIN加密的RSA公钥信息， 并调用WebView的加密方法
     *
     * @param rsaPulicKey RSA公钥信息
     */
    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo rsaPulicKey) {
        // Replaces any earlier key, even with null. Only a non-null key that needs no RSA query
        // takes the first branch.
        rsaKeyInfo = rsaPulicKey;
        dismissLoading();
        // 无需RSA加密时，直接校验令牌PIN码
        if (rsaKeyInfo != null && !rsaKeyInfo.isQueryRsa()) {

            String pinValue = Utils.trim(tokenPinInput.getText());
            // With the biometric flag and an activated token, the token's stored PIN is validated
            // instead of the typed one.
            if (rsaKeyInfo.isBiometric()) {
                ITokenInfo itokenInfo = mvITokenController.getITokenInfo("", "");
                if (itokenInfo != null && itokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                    pinValue = itokenInfo.getTokenPin();
                }
            }
            mvITokenController.validateTokenPin("", "",
                    pinValue);// 校验令牌PIN码

        } else {
            // 缺少RSA公钥或Pre-Login信息时不继续登录
            if (rsaKeyInfo == null || preLoginInfo == null) {
                Logr.e("###bea pin login have not RSA or prelogininfo error");
                return;
            }
            // The indicator shown here is cleared when the page's reply URL is intercepted.
            showDialogLoading();

            String identifierId = Utils.isNullOrEmpty(mvPreferenceInstance.getStoreFCMToken()) ? PackageUtils.getIdentifierID() :
                    mvPreferenceInstance.getStoreFCMToken();
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(identifierId);
            String account = Utils.trim(userDropdown.getContent());
            String password = Utils.trim(passwordInput.getText());
            // Each argument becomes a single-quoted JavaScript literal. Only the typed account and
            // password go through escapeJsString. Example: password a'b is sent as 'a\'b'.
            String AuthKey = String.format("'%s'", preLoginInfo.getAuthKey());
            // Saved before the call so the encryptContent reply sends the same challenge to
            // doAuthPinLogin.
            challenge = preLoginInfo.getChallenge();
            String argChallenge = String.format("'%s'", challenge);
            String argLoginID = String.format("'%s'", escapeJsString(account));
            String argPIN = String.format("'%s'", escapeJsString(password));
            String argRsaExponent = String.format("'%s'", rsaKeyInfo.getRSAExponent());
            String argRsaModulus = String.format("'%s'", rsaKeyInfo.getRSAModulus());

            //经过js加码，最终返回encryptContent接口，进行登录
            pinWebView.doSynSendCallJs("encryptContent", new String[]{argRsaExponent, argRsaModulus,
                    argChallenge, argPIN, argLoginID, AuthKey});

        }

    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is not used. The status bar becomes transparent, and the layout
        // extends under both system bars.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 验证 Token PIN 结果
     * @param validateResult 验证结果
     */
    @Override
    public void setValidateTokenPin(boolean validateResult) {
        if (!validateResult) {
            dismissLoading();
            ToastUtils.showToast(getLabelString("label_token_pin_error"));
            //更新错误次数
            int pinTimes = Integer.parseInt(mvPreferenceInstance.getItokenPinErroTimes());
            mvPreferenceInstance.setITokenPinErrorTimes(pinTimes + 1);
            if (Integer.parseInt(mvPreferenceInstance.getItokenPinErroTimes()) > 4) {
                tokenRetryDialog = CustomDialog.confirm(this, getLabelString("label_token_retry_5_times_tip"),
                        getLabelString("label_confirm"), null, new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                                tokenRetryDialog.dismiss();
                                ITokenInfo itokenInfo = mvITokenController.getITokenInfo("", "");
                                String accountNo = itokenInfo.getUserAccountNo();
                                // 停用令牌
                                mvITokenController.deactivateLocalIToken(accountNo,
                                        itokenInfo.getTradingAccSeq());
                                itokenPinLayout.setVisibility(View.GONE);
                                cybLoginLayout.setVisibility(View.VISIBLE);
                                logItokenText.setVisibility(View.INVISIBLE);
                            }
                        }, null, false);
            }

        } else {
            ITokenInfo itokenInfo = mvITokenController.getITokenInfo("", "");
            mvPreferenceInstance.setITokenPinErrorTimes(0);
            // For an activated token, the account number and auth key (empty without pre-login
            // info) go to encryptAccountContent, whose reply leads to doAuthITokenLogin.
            if (itokenInfo != null && itokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                String userAccountNo = itokenInfo.getUserAccountNo();
                String AuthKey = "";
                if (preLoginInfo != null) {
                    AuthKey = preLoginInfo.getAuthKey();
                }
                AuthKey = String.format("'%s'", AuthKey);
                String userNo = String.format("'%s'", userAccountNo);
                // 经过js加密，最终返回encryptAccountContent接口，进行令牌登录
                pinWebView.doSynSendCallJs("encryptAccountContent", new String[]{userNo, AuthKey});
            }
        }
    }
}

/*
 * Drives the user tab: an account block or login prompt, a grid of home shortcuts, and grouped
 * setting rows chosen by company properties and login state. onResume calls refreshLoginState,
 * which toggles the views, re-reads the token status and rebuilds functionList through
 * reloadSettingFunctions. The FunctionInfo objects in that list are the same ones the adapter
 * shows, so updateITokenFunctions, refreshBiometricArgument and setNotifications change their
 * flags in place and then notify it. Row taps in setListener either toggle a flag inline or go to
 * dispatchFunctionEvent, which builds an event class by reflection. Controller results come back
 * through the view callbacks, many of which are empty.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.NetworkManager;
import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ITokenController;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.message.MessageSettingController;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.controller.view.message.MessageSettingView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.EnableNotificationType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.MessageChannel;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.enums.SettingFunctionType;
import ttl.android.winvest.model.enums.SysLoginMode;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TokenNotificationType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ClientIdentityNumberPreValidationResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryRiskAssessmentV2Resp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.AbsFunctionInfo;
import ttl.android.winvest.model.ui.config.BaseFling;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.model.ui.config.UpDownColorFling;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.UseriAdapter;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OtpInputSecurityCodeDialog;
import ttl.android.winvest.ui.event.AbsFunctionEvent;
import ttl.android.winvest.ui.event.EventUriManager;
import ttl.android.winvest.ui.event.IFunctionEventCallback;
import ttl.android.winvest.ui.home.adapter.GridMenusAdapter;

/**
 * The OTP, iToken and message-setting controllers created in the constructor receive this fragment
 * as their view and report results through the interface methods below. INotifiable lets
 * RuntimeData deliver setting and fragment broadcasts once doRegister has subscribed it.
 */
@SuppressLint("ValidFragment")
public class UseriFragment extends BaseLazyInitFragment implements ITokenView, MessageSettingView, OTPView, INotifiable {

    private PageHeaderControl pageHeader;
    private ttlFrameLayout rootMaskLayout;
    private ttlTextView userAccountText;
    private ttlLinearLayout lastLoginLayout;
    private ttlTextView lastLoginText;
    private ttlRecyclerView functionRecyclerView;
    private UseriAdapter useriAdapter;
    private ttlLinearLayout userLayout;
    private ttlLinearLayout logOutLayout;
    private ttlLinearLayout functionLayout;
    private ttlLinearLayout logOutMidLayout;// 注销按钮中间位置的布局
    private ttlLinearLayout loginLayout;// 未登录布局
    private ttlTextView toLoginText;// 点击登录的文案
    private ttlTextView accountTypeText;
    private ttlImageView accountDisplayImage;
    private ttlRecyclerView menuGridView;
    private GridMenusAdapter gridMenusAdapter;
    private ttlLinearLayout openAccountLayout;
    private ttlTextView firstDivider;
    private ttlTextView secondDivider;
    private ttlTextView thirdDivider;
    private ttlTextView logOutMidText;// 注销文案
    private ttlTextView powerByText;

    /**
     * Marks which flow asked for the OTP ticket. It is set to "opt_ticket_psw" before
     * createOtpTicket, read in setOtpTicketVerSuccess and reset to empty there, so a later
     * verification with no pending type opens no screen.
     */
    private String pendingOtpType = "";
    private boolean tfaEnable = false;
    /**
     * When true, the constructor and refreshLoginState read the locally stored token status into
     * iTokenStatus.
     */
    private boolean iTokenEnable = false;
    /**
     * Decides where the logout button goes. updateLoginView tests the bottom flag first, so when
     * both this and the middle flag are true only the bottom button appears.
     */
    private boolean logOutBottomDisplay = true;
    private boolean logOutMiddleDisplay = false;
    /**
     * When true, the 110020 row shows the current language name as its argument, both on load and
     * after a language switch.
     */
    private boolean showLanguageContent = false;
    /**
     * When true, the 110021 row shows the app version string as its argument.
     */
    private boolean showVersionContent = false;
    private OtpInputSecurityCodeDialog otpInputDialog;
    /**
     * Flat list of every FunctionInfo placed in any settings group; it is a raw type, so loops
     * cast it to List<FunctionInfo>. It is cleared and refilled on each reloadSettingFunctions.
     * The patching methods walk it to change arguments and visibility of objects the adapter also
     * displays.
     */
    private List functionList = new ArrayList<>();
    /**
     * Row last tapped on the 160011 entry. setIndex only opens token activation when this is set,
     * so the activation screen cannot open without a tap.
     */
    private FunctionInfo pendingFunction;
    /**
     * Token instance reported by setITokenActivateStatus. It is passed to the activation screen,
     * with otherTokenList attached when that list is non-empty.
     */
    private TokenInstanceInfoResp tokenInstanceInfo;
    /**
     * Starts at None. It is refreshed from local storage in the constructor and in
     * refreshLoginState, and from the controller in setITokenActivateStatus. The visibility and
     * Y/N flag of the 160011, 160016 and 160017 rows are all derived from it.
     */
    private ITokenActiveStatus iTokenStatus = ITokenActiveStatus.None;
    /**
     * Other token instances set by setDeactivateOtherITokenList. When non-empty, they are attached
     * to tokenInstanceInfo before activation opens, and they trigger the warning dialog in
     * setIndex.
     */
    private List otherTokenList;
    private OTPController otpController;
    private ITokenController iTokenController;
    /**
     * Re-read from company properties at each confirmed logout. When true, logout opens 000002 and
     * finishes every other activity.
     */
    private boolean forceLoginEnable = true;// 强制登录
    private boolean lastLoginTimeDisplay = false; //user tab是否显示上次登录时间

    private boolean accountTypeDisplay = true;// 交易类型是否显示

    private boolean biometricLoginEnable = false; // 生物识别登录
    private MessageSettingController messageSettingController;

    @Override
    public void setLoginSuccess(boolean b) {

    }

    @Override
    public void setMessage(NotifycationContactChangeResp notifycationContactChangeResp) {

    }

    @Override
    public void setLoginSuccess(boolean b, boolean b1) {

    }

    /**
     * Reads every company switch once, so later property changes have no effect until a new
     * fragment is built. The iToken controller is created before the stored-status lookup that
     * uses it.
     */
    public UseriFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutSetting;
        tfaEnable = (boolean) mvAppInstance.getCompanyProperty("TFAEnable");
        iTokenEnable = (boolean) mvAppInstance.getCompanyProperty("ITokenEnable");
        biometricLoginEnable = (boolean) mvAppInstance.getCompanyProperty("BiometricLoginEnable");

        otpController = new OTPController(this);
        iTokenController = new ITokenController(this);
        logOutBottomDisplay = (boolean) mvAppInstance.getCompanyProperty("UserLogOutBottomDisplay");
        logOutMiddleDisplay = (boolean) mvAppInstance.getCompanyProperty("UserLogOutMiddleDisplay");
        showLanguageContent = (boolean) mvAppInstance.getCompanyProperty("UserShowLanguageContent");
        showVersionContent = (boolean) mvAppInstance.getCompanyProperty("UserShowVersionContent");
        if (iTokenEnable) {// 如果有itoken功能，就本地查询状态
            // The lookup is keyed by client identify plus trading account sequence identify; the
            // same pair keys every token and biometric lookup in this class.
            ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
            this.iTokenStatus = iTokenInfo.getTokenActivatedStatus();
        }
        // 消息设置
        messageSettingController = new MessageSettingController(this);

        lastLoginTimeDisplay = (boolean) mvAppInstance.getCompanyProperty("UserLasttimeDisplayEnable");
        accountTypeDisplay = (boolean) mvAppInstance.getCompanyProperty("UserAccountTypeDisplayEnable");
    }

    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        userLayout.setBackgroundColorRscID("sys_section_bg_color");
        functionLayout.setBackgroundColorRscID("sys_section_bg_color");
        loginLayout.setBackgroundColorRscID("sys_section_bg_color");

        userAccountText.setTextColorRscID("sys_font_color");
        ttlTextView lastLoginText1 = (ttlTextView) findViewById(R.id.txtLastLogon1);
        lastLoginText1.setTextColorRscID("sys_label_text_font_color");
        lastLoginText.setTextColorRscID("sys_label_text_font_color");

        // powerByText is looked up here rather than in findViewById; the language branch of
        // onRefreshSettings reuses it after a null check.
        powerByText = (ttlTextView) findViewById(R.id.txtPowerbyTips);
        powerByText.setTextColorRscID("sys_font_sub_color");
        powerByText.setBackgroundColorRscID("sys_section_bg_color");
        AppUtils.formatTextViewWithHyperlink(powerByText, getLabelString("label_app_company_powerby"), mvAppInstance.getCompanyBranchWebsiteList());

        ttlTextView txtLogOutLable = (ttlTextView) findViewById(R.id.txtLogOutLabel);
        txtLogOutLable.setTextColorRscID("sys_font_sub_color");
        logOutLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutMidLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutMidText.setTextColorRscID("sys_font_sub_color");//注销

        toLoginText.setTextColorRscID("sys_comment_btn_font_color");
        toLoginText.setBackgroundDrawableResID("bg_btn_radius_theme");

        accountTypeText.setTextColorRscID("sys_font_light_color");
        ttlTextView openAccountLabel = (ttlTextView) findViewById(R.id.txtOpenAccount);
        openAccountLabel.setTextColorRscID("sys_font_color");
        TextStyleUtils.setTextViewTypefaceStyle(openAccountLabel, "Medium");

        ttlImageView imgMore = (ttlImageView) findViewById(R.id.imgMore);
        imgMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_more_hit"));

        firstDivider.setBackgroundColorRscID("sys_bg_color");
        secondDivider.setBackgroundColorRscID("sys_bg_color");
        thirdDivider.setBackgroundColorRscID("sys_bg_color");

        ttlTextView simpleIntroduceText = (ttlTextView) findViewById(R.id.txtSimpleIntroduce);
        simpleIntroduceText.setTextColorRscID("sys_font_sub_color");

        // The Mode2 theme pads the login button by 16dp sideways and 10dp vertically; getDimension
        // returns pixels, which are truncated to int.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            int leftRightPadding = (int) getResources().getDimension(R.dimen.dp16);
            int topBottomPadding = (int) getResources().getDimension(R.dimen.dp10);
            toLoginText.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        }

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        boolean copyrightDisplayEnable = (boolean) mvAppInstance.getCompanyProperty("CopyrightDisplayEnable");
        powerByText.setVisibility(copyrightDisplayEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when the company switch is on, the device reports biometrics enabled, and a
     * biometric registration exists for the current client and account sequence. The company check
     * comes first, so the biometric manager is never queried when the feature is off.
     */
    private boolean isBiometricLoginEnabled() {
        if (!biometricLoginEnable) {
            return false;
        }
        // 是否开启生物识别，是否已经注册
        return getBiometricManager().isBiometricEnable() && otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
    }

    /**
     * Keeps the first character and appends one mask string, whatever the name's length: "Ann"
     * with "*" gives "A*", a one-character name is returned as is, and null or empty gives an
     * empty string.
     */
    private String maskNameChar(String displayName, String maskChar) {
        if (Utils.isNullOrEmpty(displayName)) {
            return "";
        }
        if (displayName.length() == 1) {//姓名只有一个字符，就不用脱敏了
            return displayName;
        }
        return String.format("%s%s", displayName.substring(0, 1), maskChar);
    }

    /**
     * Sets the 160007 row's flag to Y or N from isBiometricLoginEnabled. It does nothing before
     * initData creates the adapter, and it edits the shared FunctionInfo objects in place.
     * refreshLoginState calls it just before reloadSettingFunctions, which sets the same flag
     * again from the same check.
     */
    private void refreshBiometricArgument() {
        if (!biometricLoginEnable) {
            return;
        }
        if (useriAdapter != null) {
            for (FunctionInfo f : (List<FunctionInfo>) functionList) {
                if ("160007".equals(f.getFunctionCode())) {
                    f.setFunctionArgument(new String[]{isBiometricLoginEnabled() ? "Y" : "N"});
                }
            }
            useriAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on resume with the current login state, and with false when logout is confirmed. For a
     * logged-in user it refreshes the account text, reloads the stored token status, starts a
     * server status query whose answer arrives in setITokenActivateStatus, and patches the token
     * and biometric rows. In every case it ends by rebuilding the settings list.
     */
    private void refreshLoginState(boolean isLogin) {
        // 主要是登录态变化了
        updateLoginView(isLogin);

        if (isLogin) {
            updateAccountText();
            boolean tfa = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable");
            boolean itoken = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnableITokenEnable");
            // Token status is loaded when the iToken switch is on, or when both properties read
            // from WinvestConfig are true.
            if (iTokenEnable || (tfa && itoken)) {
                String clientID = mvAppInstance.getClientIdentify();
                String accountSeq = mvAppInstance.getClientTradingAccSeqIdentify();
                ITokenInfo iTokenInfo = iTokenController.getITokenInfo(clientID, accountSeq);
                this.iTokenStatus = iTokenInfo.getTokenActivatedStatus();
                // The query is asynchronous. Until it answers, the rows patched next reflect the
                // locally stored status read just above.
                iTokenController.queryITokenStatusByAcc(GetTokenInfoActionType.Action_AccountNumber, clientID, accountSeq, "", "", false);
            }
            updateITokenFunctions(iTokenStatus);
            // 更新生物识别字段
            refreshBiometricArgument();
        }
        reloadSettingFunctions();
    }

    /**
     * In CT login mode it shows the sub trading account id, optionally followed by the client name
     * in brackets, with the name masked when the user hides the id. The eye icon and accessibility
     * text change only when the login has a trading account. In other modes it shows the user id.
     * The early return covers calls made before findViewById.
     */
    private void updateAccountText() {
        if (userAccountText == null) return;
        if (mvAppInstance.getCurrentLoginMode() == SysLoginMode.CT) {
            // 更新账号显示，同时更新一下眼睛状态
            boolean displayID = true;
            String imgName = null;
            boolean displayFull = (boolean) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyleDisplayFull");
            if (!displayFull) { // 客户配置是全部显示，就不需要展眼睛了
                displayID = mvPreferenceInstance.getDisplayAccID();
                imgName = displayID ? "me_eye_open" : "me_eye_close";
            }
            if(LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc()){

                accountDisplayImage.setDrawableRscID(imgName);
                accountDisplayImage.setContentDescription(Utils.trim(userAccountText.getText()) +
                        getLabelString(displayID ? "label_VoiceOver_Hint_Account_number_display" :
                                "label_VoiceOver_Hint_Account_number_hidden"));
                accountDisplayImage.changeLanguage();
                accountDisplayImage.onThemeChanged();
                userAccountText.setContentDescription(Utils.trim(userAccountText.getText()) +
                        getLabelString(displayID ? "label_VoiceOver_Hint_Account_number_display" :
                                "label_VoiceOver_Hint_Account_number_hidden"));
            }

            if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("AccountNameDisplay")) {
                userAccountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
            } else {
                // Passing !displayID masks the name in the default style only when the id is
                // hidden; for example "Ann Lee" becomes "A* L*".
                String clientName = getDisplayClientName(0, !displayID);
                if (Utils.isNullOrEmpty(clientName)) {
                    userAccountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
                } else {
                    // Produces "<account id>(<name>)"; an empty name falls back to the bare id in
                    // the branch above.
                    userAccountText.setText(String.format("%s(%s)",
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true), clientName));
                }
            }
        } else {
            userAccountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getUserID());
        }
    }

    /**
     * Hides all three logout views first, then shows at most one of them as configured. When
     * logged in, it hides the login prompt and the open-account entry and shows the user block,
     * the last login time and the account type. When logged out it does the reverse and clears the
     * account type text.
     */
    private void updateLoginView(boolean isLogin) {
        logOutLayout.setVisibility(View.GONE);
        logOutMidLayout.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.GONE);
        String accountType = "";
        if (isLogin) {
            loginLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            boolean sdkEnable = (boolean) mvAppInstance.getCompanyProperty("SDKEnable");
            boolean sdkLogout = (boolean) mvAppInstance.getCompanyProperty("SDKLogoutEnable"); // 简单登录场景下是否展示登出
            // The logout button appears unless SDK mode is on without SDK logout.
            if (!sdkEnable || sdkLogout) {
                if (logOutBottomDisplay) {
                    logOutLayout.setVisibility(View.VISIBLE);
                } else if (logOutMiddleDisplay) {
                    logOutMidLayout.setVisibility(View.VISIBLE);
                    thirdDivider.setVisibility(View.VISIBLE);
                }
            }
            lastLoginLayout.setVisibility(lastLoginTimeDisplay ? View.VISIBLE : View.GONE);
            Date lastLoginTime = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getLastLoginTime();
            // A missing or invalid date is rendered as "-" by formatLastLoginTime; the same text
            // serves as the accessibility description.
            lastLoginText.setText(formatLastLoginTime(lastLoginTime, "yyyy-MM-dd HH:mm:ss"));
            lastLoginText.setContentDescription(formatLastLoginTime(lastLoginTime, "yyyy-MM-dd HH:mm:ss"));
            //显示账户类型
            TradingAccInfoResp accInfo = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccount();
            // The account type uses the server channel of mvCurrentAccCategory, whereas the login
            // time above uses the default channel. The displayed name is looked up by investor
            // type id, with the account type's label id passed along.
            if (accInfo != null) {
                TradingAccountType type = accInfo.getAccountType();
                accountType = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(accInfo.getInvestortypeID(), type.getLabelID());
            }
            accountTypeText.setText(accountType);
            openAccountLayout.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            secondDivider.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            lastLoginLayout.setVisibility(View.GONE);
            accountTypeText.setText(accountType);
            openAccountLayout.setVisibility(View.VISIBLE);
            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.GONE);

        }
    }

    /**
     * Rebuilds the shortcut grid from MoreFunctionControl, with AddMoreFun passed through, on
     * every resume. It does nothing until initData has created the grid adapter.
     */
    private void refreshHomeMenu() {
        // 重新赋值
        if (gridMenusAdapter != null) {
            boolean addMoreFun = (boolean) WinvestConfig.getInstance().getCompanyProperty("AddMoreFun");
            List<FunctionInfo> home = MoreFunctionControl.getInstance().getHomeFun(addMoreFun);
            gridMenusAdapter.update(home);
        }
    }

    /**
     * Shown when no token is registered. The dialog has no close icon but offers the later option.
     * Its dismiss callback opens the AppParamEnableUpgradeESite URI only when the dialog reports
     * REGTOKEN_ATTENTION.
     */
    private void showITokenRegisterDialog() {
        AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.REGTOKEN_ATTENTION);
        dialog.setImgCloseEnable(false);
        dialog.setTxtLaterEnable(true);
        dialog.setMessageContent(null);
        dialog.setMessageTitle(getLabelString("label_itoken_hins"));
        dialog.setButtonText(getLabelString("label_to_main_app"));
        dialog.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dialogType, Object arg) {
                if (DialogType.REGTOKEN_ATTENTION == dialogType) {
                    String uri = (String) mvAppInstance.getCompanyProperty("AppParamEnableUpgradeESite");
                    Uri mainAppUri = Uri.parse(uri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mainAppUri);
                    // NEW_TASK lets the viewing activity for that URI start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes the account sub status to the in-app 110088 screen when that function is enabled;
     * otherwise it passes the status to a web page built by EventUriManager. An empty status is
     * used when no VA account exists.
     */
    private void openAccountOpening(String status) {
        if (WinvestConfig.getInstance().isFunctionEnable("110088")) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            launchArgument.setArgumentValue(status);
            startActivity("110088", launchArgument);
        } else {
            openWebView(EventUriManager.parseVAAccountOpeningWebBean(status));
        }

    }

    /**
     * For each configured setting type in order, loads the visible functions and keeps the group
     * only if it has at least one row; the group is labelled by SettingFunctionType's name.
     * functionList is cleared first, so loadSettingFunctions refills it as a flat view of every
     * group. Before initData the adapter step is skipped, but functionList is still rebuilt.
     */
    private void reloadSettingFunctions() {
        List<DataTree<String, FunctionInfo>> dataTrees = new ArrayList<>();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        functionList.clear();
        for (String type : mvAppInstance.getSettingFunctionTypes()) {
            List<FunctionInfo> stubs = loadSettingFunctions(type);
            if (stubs.size() > 0) {

                SettingFunctionType settingFunctionType = SettingFunctionType.getSettingFunctionType(type);
                dataTrees.add(new DataTree(settingFunctionType.getTypeName(), stubs));
            }
        }
        if (useriAdapter != null) {
            useriAdapter.updateData(dataTrees);
            useriAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Patches the three token-dependent rows after a status change. When Activated, 160011 gets Y,
     * 160016 is shown with Y or N depending on biometric registration, and 160017 is shown. For
     * any other status, 160011 gets N and stays visible (loadSettingFunctions shows it only for
     * Invited or Activated), while 160016 and 160017 are hidden and 160016 keeps its previous
     * argument.
     */
    private void updateITokenFunctions(ITokenActiveStatus status) {
        if (useriAdapter != null) {
            for (FunctionInfo f : (List<FunctionInfo>) functionList) {
                if (f.getFunctionCode().equals("160016") || f.getFunctionCode().equals("160011") || f.getFunctionCode().equals("160017")) {
                    if ("160011".equals(f.getFunctionCode())) {//itoken
                        if (status == ITokenActiveStatus.Activated) {
                            f.setFunctionArgument(new String[]{"Y"});
                        } else {
                            f.setFunctionArgument(new String[]{"N"});
                        }
                        f.setFunctionDisplay(true);
                    } else if ("160016".equals(f.getFunctionCode())) {//生物识别
                        boolean biometricStatue = false;
                        if (status == ITokenActiveStatus.Activated) {
                            biometricStatue = (status == ITokenActiveStatus.Activated) && otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
                            f.setFunctionArgument(new String[]{biometricStatue ? "Y" : "N"});
                        }
                        f.setFunctionDisplay(status == ITokenActiveStatus.Activated);
                    } else if ("160017".equals(f.getFunctionCode())) {// 改密
                        f.setFunctionDisplay(status == ITokenActiveStatus.Activated);
                    }
                }
            }
            useriAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles every row the click listener does not toggle inline. The event class named in the
     * setting function config is loaded by reflection and must have a public constructor taking
     * (BaseNewActivity, FunctionInfo). Any failure, such as a missing class or constructor, is
     * logged and the tap does nothing. A code with no setting function returns at once.
     */
    private void dispatchFunctionEvent(final FunctionInfo function) {
        AbsFunctionInfo absFunctionInfo = mvAppInstance.getSettingFunction(function.getFunctionCode());
        if (absFunctionInfo == null) {
            return;
        }
        String eventClassName = absFunctionInfo.getEventClass();
        try {
            Class<?> clazz = Class.forName(eventClassName);
            final Class<?>[] parameterTypes = new Class[]{BaseNewActivity.class, FunctionInfo.class};
            Constructor<?> constructor = clazz.getConstructor(parameterTypes);
            final Object[] parameters = new Object[]{mActivity, function};
            AbsFunctionEvent event = (AbsFunctionEvent) constructor.newInstance(parameters);
            event.onSubmitEvent(new IFunctionEventCallback() {
                @Override
                public void onFunctionEventCallback(String functionEventCode, Object param) {
                    // For the colour choice, writes the chosen label id into the row's first
                    // argument so the row shows it, then broadcasts the change to setting
                    // subscribers.
                    if (function.getFunctionCode().equals("110015") && param instanceof UpDownColorFling) {
                        BaseFling fling = (BaseFling) param;
                        String[] arguments = function.getFunctionArgument();
                        if (arguments != null && arguments.length > 0) {
                            arguments[0] = fling.getFlingLabelID();
                        }
                        useriAdapter.notifyDataSetChanged();
                        //切换后都需要发送通知
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_RISE_FALL_COLOR);
                    } else if (function.getFunctionCode().equals("110022")) {
                        // The theme choice only broadcasts; onRefreshSettings handles CHANGE_THEME
                        // for this fragment's own views.
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_THEME);
                    } else if (function.getFunctionCode().equals("110020") && param instanceof LanguageFling) {
                        LanguageFling fling = (LanguageFling) param;
                        if (mvPreferenceInstance.getLanguage() != fling.getLanguage()) {// 选择同一种语言时不处理
                            // Saves and commits the language first, so the market and option item
                            // reloads and the FormatterUtils default that follow see the new
                            // value.
                            mvPreferenceInstance.setLanaguage(fling.getLanguage());
                            mvPreferenceInstance.commit();
                            otpController.loadDownloadMarket();
                            otpController.queryOptionItems();

                            FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
                            mvLanguageManager.changeLanguage(fling.getLanguage().getValue());

                            if (showLanguageContent) {
                                function.setFunctionArgument(new String[]{fling.getLanguage().getValueString()});
                            }
                            useriAdapter.notifyDataSetChanged();
                            // Relabels this screen's own views directly, then broadcasts
                            // CHANGE_LANGUAGE and refreshes messages on both the CMS and WS
                            // channels.
                            pageHeader.setTitle(getLabelString("me_title"));
                            functionLayout.changeLanguage();
                            logOutMidText.changeLanguage();
                            userAccountText.changeLanguage();
                            pageHeader.changeLanguage();
                            loginLayout.changeLanguage();
                            // 发送通知
                            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
                            // 刷新消息
                            MessageManager.getInstance().refreshMessages(MessageChannel.CMS);
                            MessageManager.getInstance().refreshMessages(MessageChannel.WS);
                        }

                    } else if (function.getFunctionCode().equals("110032")) { //修改密码
                        // Marks the ticket as belonging to the password change. setOtpTicket then
                        // shows the code dialog, and setOtpTicketVerSuccess opens 110032 once
                        // verification passes.
                        pendingOtpType = "opt_ticket_psw";
                        otpController.createOtpTicket(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), true);

                    } else if (function.getFunctionCode().equals("160005")) { // 用AIF中的账号和密码注册OTP
                        // Same steps as the OTP_SET_UP_DIALOG branch of onAfterDismiss. An empty
                        // AIF, or a decoded value with no colon, shows SYSTEM002. Otherwise the
                        // text before the first colon and everything after it become the first and
                        // third arguments of otpRegistration; the limit of 2 means "x:y:z" splits
                        // into "x" and "y:z".
                        String aif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
                        if (Utils.isNullOrEmpty(aif)) {
                            Logr.d("########AIF is empty");
                            ToastUtils.showToast(getLabelString("SYSTEM002"));
                        } else {
                            String seccedatAddrs = new String(Base32String.decode(aif));
                            String[] addrs = seccedatAddrs.split(":", 2);
                            if (addrs.length < 2) {
                                Logr.d("#####Client ID or password is empty!");
                                ToastUtils.showToast(getLabelString("SYSTEM002"));
                            } else {
                                otpController.otpRegistration(addrs[0], mvAppInstance.getClientTradingAccSeqIdentify(), addrs[1], "");
                            }
                        }
                    } else if ("110088".equals(functionEventCode)) {
                        // Unlike the other branches, this one tests the callback's event code
                        // rather than the row's code, and reads the FunctionInfo passed as param.
                        // A function that requires login opens login 000002 carrying its code;
                        // otherwise the risk check starts.
                        FunctionInfo functionInfo = (FunctionInfo) param;
                        if (functionInfo.getIsLoginrequire() && !LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) { //需要登录
                            startActivity("000002", new ActivityLaunchArgument(Boolean.FALSE, functionInfo.getFunctionCode()));

                        } else {
                            checkRiskAssessment();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("************user function event:" + function.getFunctionCode());
        }
    }

    /**
     * Second step of the account-opening flow. The VA flag comes from the fresh client detail when
     * one is given, otherwise from LoginManager; setMessage passes null after an IRPQ return. With
     * a VA account, the account details for the VX sequence are queried: an Approved status only
     * shows a notice, and any other status opens account opening with that status id. A failed or
     * empty detail response does nothing.
     */
    private void checkVaAccountStatus(QueryClientDetailResp queryClientDetailResp) {
        boolean hasVa = false;//有查询结果时用查询结果，否则用本地数据判断
        if (queryClientDetailResp != null) {
            hasVa = queryClientDetailResp.hasVATradingAccount();
        } else {
            hasVa = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasVATradingAccount();
        }
        if (hasVa) {
            otpController.getRuntimeAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase uiModelBase) {
                    QueryAccountDetailsResp resp = (QueryAccountDetailsResp) uiModelBase;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        List<SubStatusLoopResp> statusLoop = resp.getSubStatusLoopList();
                        // Only the first sub-status entry is examined.
                        if (!Utils.isNullOrEmpty(statusLoop)) {
                            SubStatusLoopResp subStatusLoopResp = statusLoop.get(0);
                            AccountSubStatusID id = AccountSubStatusID.getAccountSubStatusID(subStatusLoopResp.getSubStatusID());
                            if (id == AccountSubStatusID.Approved) {
                                CustomDialog.alert(getActivity(), mvLanguageManager.getLabel("label_hava_va_account_tips"), mvLanguageManager.getLabel("label_tips_got_it"), new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {

                                    }
                                });
                            } else {
                                openAccountOpening(subStatusLoopResp.getSubStatusID());
                            }
                        }
                    }
                }
            }, LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getTradingAccSeqByInvestType("VX"));
        } else {
            openAccountOpening("");
        }
    }

    /**
     * First step of the account-opening flow. It queries the client detail and treats the
     * assessment as failing when the parsed RPQ expiry date is null or not after now, or when the
     * risk level is below the configured minimum pass level. Passing goes on to
     * checkVaAccountStatus. Failing queries the assessment fail count, then either blocks at the
     * limit or offers reassessment through 110089.
     */
    private void checkRiskAssessment() {
        //检查查询客户风险等级 rpq有效期
        showLoadingDialog();
        otpController.queryClientDetail(LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false), LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq(), new RequestCallback() {
            @Override
            protected void onError(UIModelBase uiModelBase) {
                super.onError(uiModelBase);
                hideDialog();
            }

            @Override
            protected void onSuccess(UIModelBase uiModelBase) {
                hideDialog();
                QueryClientDetailResp resp = (QueryClientDetailResp) uiModelBase;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    String riskLevel = resp.getRiskLevel(); //客户风险等级
                    Date riskLongRPQExpiryDate = DateUtility.strToDate(resp.getRiskLongRPQExpiryDate()); //客户rpq到期时间
                    Date curTime = Calendar.getInstance().getTime();//当前时间
                    // An expiry equal to the current instant already counts as expired, because
                    // compareTo returns 0.
                    boolean isRpqTimeExpired = riskLongRPQExpiryDate == null || curTime.compareTo(riskLongRPQExpiryDate) >= 0; //是否风险等级过期了
                    // For example, a risk level "2" against a minimum of 3 fails, and the warning
                    // then uses the risk-level wording.
                    boolean isRiskLevelLess = Utils.parseInt(riskLevel) < mvAppInstance.checkIRPQMinPassRiskLevel();//风险等级未被通过
                    if (isRpqTimeExpired || isRiskLevelLess) {//提示风测过期或者风测风险低
                        // The "VATEST" assessment reports the fail count; a count equal to the
                        // configured maximum already blocks reassessment.
                        otpController.doQueryRiskAssessment("VATEST", new RequestCallback() {
                            @Override
                            protected void onCancel(UIModelBase uiModelBase) {
                                super.onCancel(uiModelBase);
                                hideDialog();
                            }

                            @Override
                            protected void onError(UIModelBase uiModelBase) {
                                super.onError(uiModelBase);
                                hideDialog();
                            }

                            @Override
                            protected void onSuccess(UIModelBase uiModelBase) {
                                hideDialog();
                                int count = ((QueryRiskAssessmentV2Resp) uiModelBase).getFailCount();
                                if (count >= WinvestConfig.getInstance().checkIRPQMaxFailCountLimit()) { //失败次数达到设定值
                                    CustomDialog.alert(mActivity, mvLanguageManager.getLabel("label_jmhb_ripq_max_fail_counts_waning"), mvLanguageManager.getLabel("label_tips_noted"), new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {

                                        }
                                    });
                                } else { //一般情况
                                    // The message names the cause; when the level is low and the
                                    // RPQ has also expired, the risk-level wording is used.
                                    CustomDialog.confirm(mActivity, mvLanguageManager.getLabel(isRiskLevelLess ? "label_jmhb_risk_level_warning" : "label_jmhb_rpq_expiry_warning"), mvLanguageManager.getLabel("label_reassess"), mvLanguageManager.getLabel("label_cancel"), new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {
                                            ActivityLaunchArgument argument = new ActivityLaunchArgument();
                                            // Tags the 110089 launch with this fragment's function
                                            // code. setMessage resumes the flow only for a TO_IRPQ
                                            // message whose argument type matches it.
                                            argument.setArgumentType(mvFunctionCode);
                                            startActivity("110089", argument);
                                        }
                                    }, new OnCancelsListener() {
                                        @Override
                                        public void onCancelListener() {

                                        }
                                    });
                                }
                            }
                        });
                    } else { //风测有效
                        checkVaAccountStatus(resp);
                    }
                }
            }
        });

    }

    /***
     * 读取用户设置
     */
    private List loadSettingFunctions(String type) {
        // Builds one settings group. Each configured code must resolve to an active function and
        // pass checkVisibility for login state and account type. It is then dropped for a joint
        // account (110023), for a disabled biometric switch (160007), when isDaBlock is true
        // (110088), or for an agent or AGPin login that does not support it. Kept rows get label,
        // argument and icon overrides, are added to both functionList and the returned list, and
        // have their display argument set.
        List functions = new ArrayList();
        List<SettingFunctionInfo> functionInfos = mvAppInstance.getSettingFunctions(type);

        boolean isLogin = isLogin();
        String accountType = "";

        if (isLogin) {
            TradingAccountType type1 = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccType();
            // The enum name, or an empty string when logged out or when no type is known, is what
            // checkVisibility receives.
            accountType = type1 != null ? type1.name() : "";
        }

        for (SettingFunctionInfo functionInfo : functionInfos) {
            FunctionInfo f = mvAppInstance.getActiveFunctionInfo(functionInfo.getCode());
            if (null != f && functionInfo.checkVisibility(isLogin, accountType)) {
                //联名账户隐藏该功能
                if ("110023".equals(functionInfo.getCode()) &&
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount()) {
                    continue;
                }
                if ("160007".equals(functionInfo.getCode()) && !biometricLoginEnable) {
                    continue;
                }

                if ("110088".equals(functionInfo.getCode()) && mvAppInstance.isDaBlock()) { //如果配置隐藏开户功能，就隐藏
                    continue;
                }
                if (isLogin()) { //代理登录时隐藏不支持的功能
                    AuthLoginAction loginAction = WinvestConfig.getInstance().getLastLoginAction();
                    if ((loginAction.getCategory() == AuthLoginCategory.AgentLogin || mvAppInstance.getLastLoginAction() == AuthLoginAction.AGPin)
                            && mvAppInstance.isNotSupportFunctionsByAgentLogin(functionInfo.getCode())) {
                        continue;
                    }
                }
                if (!Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                    f.setLabelID(functionInfo.getLabelID());
                }

                if (functionInfo.getArgument() != null) {
                    f.setArgument(functionInfo.getArgument());
                }
                functionList.add(f);
                // A configured tag overrides every per-code default below; it is split on commas
                // into the argument array, so "A,B" becomes {"A","B"}.
                if (!Utils.isNullOrEmpty(functionInfo.getTag())) {
                    String[] functionArguments = functionInfo.getTag().split(",");
                    f.setFunctionArgument(functionArguments);
                } else if ("110015".equals(functionInfo.getCode())) { //rising color
                    // 涨跌色不需要额外参数

                } else if ("110020".equals(functionInfo.getCode())) { // language
                    // 显示当前语言
                    if (showLanguageContent) {
                        String language = mvPreferenceInstance.getLanguage().getValueString();
                        f.setFunctionArgument(new String[]{language});
                    }
                } else if ("110021".equals(functionInfo.getCode())) { //显示App版本号
                    if (showVersionContent) {
                        f.setFunctionArgument(new String[]{mvAppInstance.getWinvestVersion()});
                    }
                } else {
                    boolean isShow = false;
                    if ("160016".equals(functionInfo.getCode()) || "160017".equals(functionInfo.getCode())) {  //生物识别、修改iToken pin 都需要itoken激活
                        // Both rows are visible only for an Activated token. Only the 160016 row
                        // also gets a Y/N flag, which is Y when a biometric registration also
                        // exists.
                        isShow = (iTokenStatus == ITokenActiveStatus.Activated);
                        f.setFunctionDisplay(isShow);
                        isShow = (iTokenStatus == ITokenActiveStatus.Activated) && otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
                        if ("160016".equals(functionInfo.getCode())) {
                            f.setFunctionArgument(new String[]{isShow ? "Y" : "N"});
                        }
                    } else if ("160011".equals(functionInfo.getCode())) { //itoken
                        // 按本地存储的状态显示
                        isShow = (iTokenStatus == ITokenActiveStatus.Invited || iTokenStatus == ITokenActiveStatus.Activated);
                        // Invited shows the row with N, Activated shows it with Y, and every other
                        // status hides it.
                        f.setFunctionDisplay(isShow);
                        f.setFunctionArgument(new String[]{iTokenStatus == ITokenActiveStatus.Activated ? "Y" : "N"});
                    } else if ("110053".equals(functionInfo.getCode())) {//默认认为订阅消息不开启的
                        // Starts at N; initData requests the enabled notifications, and
                        // setNotifications replaces the flag with the result.
                        f.setFunctionArgument(new String[]{"N"});
                    } else if ("160007".equals(functionInfo.getCode())) {
                        boolean biometricStatue = isBiometricLoginEnabled();
                        f.setFunctionArgument(new String[]{biometricStatue ? "Y" : "N"});
                    } else if ("110093".equals(functionInfo.getCode())) { //交易键盘 点击显示组件时，需要根据本地缓存状态来判断
                        // The flag mirrors the stored keyboard mode; the click handler flips both
                        // the preference and this first argument.
                        boolean customKeyBoardMode = mvPreferenceInstance.getCustomKeyBoardMode();
                        f.setFunctionArgument(new String[]{customKeyBoardMode ? "Y" : "N"});
                    }
                }
                // The icon override is set on every kept row, including when the config supplies
                // none.
                f.setOverrideImgPath(functionInfo.getOverrideIcon());
                functions.add(f);
            }
        }
        return functions;
    }

    /***
     * 构造通知的结构
     */
    private EnabledNotificationLoopItem buildNotificationItem(String type, List<EnableNotificationType> enableNotificationType) {
        // Builds the request item for one category in the current language. A type's code may hold
        // several contact type ids separated by commas, and each id becomes its own contact entry.
        // An empty or null code still yields one entry with that id. An empty type list gives an
        // item with no contacts, which is how the click handler switches a category off.
        EnabledNotificationLoopItem loopItem = new EnabledNotificationLoopItem();
        List<EnabledNotificationContactLoopItem> list = new ArrayList<>();
        loopItem.setNotificationCategory(type);
        loopItem.setLanguageID(mvPreferenceInstance.getLanguage().getValue());

        if (enableNotificationType.size() > 0) {

            for (EnableNotificationType item : enableNotificationType) {
                if (!Utils.isNullOrEmpty(item.getCode())) {
                    String[] tmps = item.getCode().split(",");
                    for (String t : tmps) {
                        EnabledNotificationContactLoopItem itemContact = new EnabledNotificationContactLoopItem();
                        itemContact.setContactTypeID(t);
                        list.add(itemContact);
                    }
                } else {
                    EnabledNotificationContactLoopItem itemContact = new EnabledNotificationContactLoopItem();
                    itemContact.setContactTypeID(item.getCode());
                    list.add(itemContact);
                }
            }
        }
        loopItem.setContactTypeList(list);
        return loopItem;
    }

    /**
     * Returns "-" when DateUtility.valDate rejects the date; otherwise it formats the date with
     * the given pattern.
     */
    private String formatLastLoginTime(Date date, String overFormat) {
        if (DateUtility.valDate(date)) {
            return DateUtility.formatDate(date, overFormat);
        }
        return "-";
    }

    /**
     * Called after a controller request completes and always hides the loading dialog from
     * beforeSubmit. Only a failed ClientIdentityNumberPreValidationResp leads to a dialog, which
     * is titled with the response's error message and closed by its own button.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        hideDialog();
        if (uiModelBase instanceof ClientIdentityNumberPreValidationResp) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
                AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.BIOMETRIC_ATTENTION);
                dialog.setImgCloseEnable(false);
                dialog.setMessageContent(null);
                dialog.setButtonText(getLabelString("OK"));
                dialog.setMessageTitle(uiModelBase.getErrorMessage());
                dialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType dialogType, Object arg) {
                        if (DialogType.BIOMETRIC_ATTENTION == dialogType) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfoResp) {

    }

    @Override
    public void doOTPValid(LoginInfoResp loginInfoResp) {

    }

    /**
     * Setting broadcasts arrive in onRefreshSettings and fragment broadcasts in setMessage;
     * doUnRegister removes both subscriptions.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    /**
     * Looks up every view field and configures both recycler views: the settings list with nested
     * scrolling disabled and a custom linear layout, and the shortcut grid with three columns.
     * applyThemeColors runs last because it dereferences the fields set here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
        if (pageHeader != null) {
            pageHeader.setTextfaceStyle("Bold");
            pageHeader.setTextSizeDimensionResourceId(R.dimen.sp_20);
            pageHeader.showBackBtn(false);
        }
        rootMaskLayout = (ttlFrameLayout) findViewById(R.id.llyt_root_mask);
        userAccountText = (ttlTextView) findViewById(R.id.tv_user_account);
        lastLoginLayout = (ttlLinearLayout) findViewById(R.id.lastLoginLayout1);
        lastLoginText = (ttlTextView) findViewById(R.id.txtValueLastLogon1);
        functionRecyclerView = (ttlRecyclerView) findViewById(R.id.rlv_fun);
        functionRecyclerView.setNestedScrollingEnabled(false);
        functionRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        userLayout = (ttlLinearLayout) findViewById(R.id.llyt_user);
        logOutLayout = (ttlLinearLayout) findViewById(R.id.layoutLogOut);
        functionLayout = (ttlLinearLayout) findViewById(R.id.layoutFunction);
        logOutMidLayout = (ttlLinearLayout) findViewById(R.id.layoutTxtLogOutMid);
        logOutMidText = (ttlTextView) findViewById(R.id.txtLogOutMid);
        loginLayout = (ttlLinearLayout) findViewById(R.id.layoutToLogin);
        toLoginText = (ttlTextView) findViewById(R.id.txtToLogin);
        accountTypeText = (ttlTextView) findViewById(R.id.txtAccType);
        accountDisplayImage = (ttlImageView) findViewById(R.id.imgAccountDisplay);
        menuGridView = (ttlRecyclerView) findViewById(R.id.menu_grid_view);
        menuGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        openAccountLayout = (ttlLinearLayout) findViewById(R.id.openAccountLayout);
        firstDivider = (ttlTextView) findViewById(R.id.divider1);
        secondDivider = (ttlTextView) findViewById(R.id.divider2);
        thirdDivider = (ttlTextView) findViewById(R.id.divider3);

        applyThemeColors();
    }

    @Override
    public void getDevicesList(OTPDeviceEnquiryResp otpDeviceEnquiryResp) {

    }

    /**
     * Returns the client name unchanged unless isHidden is true and the name is non-empty. Mode 0
     * masks at most the first three space-separated parts with maskNameChar and drops the rest, so
     * "Ann Bo Lee Wu" becomes "A* B* L*". Mode 1 keeps the first part and masks each later part
     * after its first letter, so "Ann Bo Lee" becomes "Ann B* L**" and a one-letter part becomes
     * "*". Any other length yields an empty string.
     */
    protected String getDisplayClientName(int length, boolean isHidden) {
        String userName = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName();
        if (isHidden && !Utils.isNullOrEmpty(userName)) {
            String[] names = userName.split(" ");
            if (names != null && names.length > 0) {
                StringBuilder displayName = new StringBuilder();
                int size = names.length;
                if (length == 0) { //默认，按空格分割后最多显示前3段，每段只显示首字符，其余用*表示
                    size = size > 3 ? 3 : size;
                    for (int i = 0; i < size; i++) {
                        String name = names[i].trim();
                        if (i == size - 1) { //最后一个不加空格
                            displayName.append(maskNameChar(name, "*"));
                        } else {
                            displayName.append(maskNameChar(name, "*"));
                            displayName.append(" ");
                        }
                    }
                } else if (length == 1) { //第一个在最前面，其余的每个字只显示首字母
                    displayName.append(Utils.trim(names[0]));
                    displayName.append(" ");
                    for (int i = 1; i < size; i++) {
                        String name = Utils.trim(names[i]);
                        int count = name.length();
                        StringBuilder tempName = new StringBuilder();
                        for (int j = 0; j < count; j++) { //分割后除第一个外，剩余字符都使用*显示
                            if (j == 0 && count > 1) { //第一个不加*，只显示第一个
                                tempName.append(name.charAt(j));
                            } else {
                                tempName.append("*");
                            }
                        }
                        if (i == size - 1) { //最后一个不加空格
                            displayName.append(tempName.toString());
                        } else {
                            displayName.append(tempName.toString());
                            displayName.append(" ");
                        }
                    }
                }
                userName = displayName.toString();
            }
        }
        return userName;
    }

    /**
     * Sets the title and, when 150001 is enabled, a message icon on the right. The back button
     * appears only when the launch argument value is Boolean true, and it finishes the activity.
     * Then it creates the settings adapter and builds the list; if a 110053 row exists, it
     * requests the enabled notifications so setNotifications can fill that row's flag. The grid
     * adapter starts empty and is filled by refreshHomeMenu.
     */
    @Override
    public void initData() {
        if (pageHeader != null) {
            pageHeader.setTitleLabelId("me_title");

            if (mvAppInstance.isFunctionEnable("150001")) {
                pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_message"));
                pageHeader.getImageRight().setContentDescLabelID("message_title");
                pageHeader.setRightImp(new PageHeaderControl.RightImp() {
                    @Override
                    public void right() {
                        ActivityLaunchArgument argument;
                        String pageMsgType = (String) mvAppInstance.getCompanyProperty("SingleMsgPageByType");
                        // A single type with no comma opens the one-tab page 150003 for that type;
                        // an empty value or a comma-separated list opens 150001 with all tabs.
                        if (!Utils.isNullOrEmpty(pageMsgType) && !pageMsgType.contains(",")) {//只展示某一个tab
                            EDDSMessageType eddsMessageType = EDDSMessageType.getMessageType(pageMsgType);
                            argument = new ActivityLaunchArgument(eddsMessageType);
                            startActivity("150003", argument);
                        } else {//展示所有标签
                            argument = new ActivityLaunchArgument();
                            startActivity("150001", argument);
                        }
                    }
                });
            }

            if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof Boolean && (Boolean) mvArgumentValue.getArgumentValue()) {
                pageHeader.showBackBtn(true);
                pageHeader.setBackImp(new PageHeaderControl.BackImp() {
                    @Override
                    public void back() {
                        mActivity.finish();
                    }
                });
            }
        }
        useriAdapter = new UseriAdapter(mActivity);
        functionRecyclerView.setAdapter(useriAdapter);
        reloadSettingFunctions();
        if (useriAdapter != null) {
            for (FunctionInfo f : (List<FunctionInfo>) functionList) {
                // A request is sent for each matching row found.
                if ("110053".equals(f.getFunctionCode())) {
                    messageSettingController.getEnableNotifications();
                }
            }
        }
        gridMenusAdapter = new GridMenusAdapter(getActivity());
        menuGridView.setAdapter(gridMenusAdapter);
    }

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus iTokenActiveStatus, TokenInstanceInfoResp tokenInstanceInfoResp) {

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_user_i;
    }

    @Override
    protected void lazyData() {

    }

    /**
     * Login and logout topics only toggle the views; the full refresh with the settings reload
     * happens in onResume. The isAdded check keeps view updates from running while the fragment is
     * detached.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGOUT) {
            if (isAdded()) {
                updateLoginView(isLogin());
            }

        }
    }

    /**
     * Declining the 2FA setup is only logged. OTP_SET_UP_DIALOG starts OTP registration from the
     * decoded AIF value, with the same empty and missing-colon checks as the 160005 event.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object arg) {
        super.onAfterDismiss(type, arg);
        if (type == DialogType.OTP_CODE_EXIT_SKIP_DIALOG) {
            Logr.d("########cancel register 2fa");
        } else if (type == DialogType.OTP_SET_UP_DIALOG) {
            String aif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
            if (Utils.isNullOrEmpty(aif)) {
                Logr.d("########AIF is empty");
                ToastUtils.showToast(getLabelString("SYSTEM002"));
            } else {
                String seccedatAddrs = new String(Base32String.decode(aif));
                String[] addrs = seccedatAddrs.split(":", 2);
                if (addrs.length < 2) {
                    Logr.d("#####Client ID or password is empty!");
                    ToastUtils.showToast(getLabelString("SYSTEM002"));
                } else {
                    otpController.otpRegistration(addrs[0], mvAppInstance.getClientTradingAccSeqIdentify(), addrs[1], "");
                }
            }
        }
    }

    /**
     * Logout asks for confirmation. In SDK mode, the scheme connector's onAppSchemeHome receives
     * the ticket, device id and CIF. Otherwise the user gets a toast, is unsubscribed unless the
     * activity is 000001, and is logged out through LoginManager; the settings are then reloaded,
     * and when forced login is on, 000002 opens and every other activity is finished. Tapping the
     * login text opens 000002, the eye icon toggles id display, and the open-account entry opens
     * 110024.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.layoutLogOut || view.getId() == R.id.layoutTxtLogOutMid) {
            CustomDialog.confirm(mActivity, getLabelString("label_logout_warning"), getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    Logr.d("########do logout action");
                    // This runs before logout, so the reloadSettingFunctions call inside it still
                    // sees the old login. That is why the list is rebuilt again after logout
                    // below.
                    refreshLoginState(false);

                    if ((boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                        String ticket = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket();
                        String appDeviceID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID();
                        String cif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF();
                        ((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeHome(ticket, appDeviceID, cif);
                    } else {
                        ToastUtils.showToast(LanguageManager.getInstance().getLabel("LOGIN004"));
                        if (mActivity != null && mActivity instanceof BaseNewActivity && !"000001".equals(((BaseNewActivity) mActivity).mvFunctionCode)) { // 登出后取消订阅
                            ((BaseNewActivity) mActivity).unLogonSubscriber();
                        }
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout(MessageType.TOPIC_LOGOUT);

                        reloadSettingFunctions();//重新加载本地数据

                        forceLoginEnable = (boolean) mvAppInstance.getCompanyProperty("ForceLoginEnable");
                        if (forceLoginEnable) {//强制登录
                            // The login screen receives TRUE, and its activity class is the one
                            // spared when all others are finished.
                            startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                            Class<?> cz = mvAppInstance.getTargetFunctionClass("000002");
                            ActivityManager.getInstance().finishAllActivityExcept(cz);
                        }
                    }

                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {

                }
            });
        } else if (view.getId() == R.id.txtToLogin) {
            startActivity("000002", new ActivityLaunchArgument(Boolean.FALSE));
        } else if (view.getId() == R.id.imgAccountDisplay) {
            // Flips and commits the hide or show preference. CHANGE_ACCOUNTID_DISPLAY then reaches
            // onRefreshSettings, which redraws the account line through updateAccountText.
            mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
            mvPreferenceInstance.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);// 账号信息更新了
        } else if (view.getId() == R.id.openAccountLayout) {
            startActivity("110024", new ActivityLaunchArgument());
        }
    }

    /**
     * Account display changes redraw the account line. Theme changes re-skin the adapter, list,
     * header icons and grid. Language changes relabel the views and rebuild the accessibility
     * text, power-by links and account type. BLOCKED_REFRESH rebuilds the settings list. Each view
     * is null-checked before use.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        if (type == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            updateAccountText();
        } else if (type == MessageType.CHANGE_THEME) {
            changeTheme();
            if (useriAdapter != null) {
                useriAdapter.refreshStateTheme();
            }
            if (this.functionLayout != null) {
                functionLayout.onThemeChanged();
            }
            if (pageHeader != null) {
                if (mvAppInstance.isFunctionEnable("150001")) {
                    pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_message"));
                }
                pageHeader.setTxtBackDrawable(SkinEngineManager.getInstance().getDrawable("icon_back"));
            }
            if (gridMenusAdapter != null && menuGridView != null) {
                gridMenusAdapter.notifyDataSetChanged();
            }
        } else if (type == MessageType.CHANGE_LANGUAGE) {//刷新相关UI显示的语言
            if (gridMenusAdapter != null && menuGridView != null) {
                gridMenusAdapter.notifyDataSetChanged();
            }

            if (userAccountText != null) {
                boolean displayID = mvPreferenceInstance.getDisplayAccID();
                userAccountText.setContentDescription(Utils.trim(userAccountText.getText()) +
                        getLabelString(displayID ? "label_VoiceOver_Hint_Account_number_display" :
                                "label_VoiceOver_Hint_Account_number_hidden"));
            }
            if (accountDisplayImage != null) {
                boolean displayID = mvPreferenceInstance.getDisplayAccID();
                accountDisplayImage.setContentDescription(Utils.trim(userAccountText.getText()) +
                        getLabelString(displayID ? "label_VoiceOver_Hint_Account_number_display" :
                                "label_VoiceOver_Hint_Account_number_hidden"));
            }
            if (functionLayout != null) {
                functionLayout.changeLanguage();
            }
            if (lastLoginLayout != null) {
                lastLoginLayout.changeLanguage();
            }
            if (powerByText != null) {
                AppUtils.formatTextViewWithHyperlink(powerByText, getLabelString("label_app_company_powerby"), mvAppInstance.getCompanyBranchWebsiteList());
            }
            if (userLayout != null) {
                userLayout.changeLanguage();
            }
            if (pageHeader != null) {
                pageHeader.changeLanguage();
            }
            if (loginLayout != null) {
                loginLayout.changeLanguage();
            }
            if (accountTypeText != null) {
                // The label comes from getLabelID2 of the default channel's account type, unlike
                // the investor-type lookup in updateLoginView. When logged out there is no type,
                // so the text becomes empty.
                TradingAccountType type1 = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccType();
                TradingAccountType type2 = type1;
                // 未登录时没有账户类型
                String value = type2 != null ? getLabelString(type2.getLabelID2()) : "";
                accountTypeText.setText(value);

            }
        } else if (MessageType.BLOCKED_REFRESH == type) {
            reloadSettingFunctions();
        }
    }

    /**
     * Each return to the tab refreshes the login-dependent views and settings and reloads the
     * shortcut grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState(isLogin());
        refreshHomeMenu();
    }

    @Override
    public void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp activationTokenInstanceInfoResp) {

    }

    @Override
    public void setBanner(AdvertDisplayType type, List<AdvertisementInfo> bannerList) {

    }

    @Override
    public void setCaptcha(VerificationCodeResp verificationCodeResp) {

    }

    @Override
    public void setChangeOTPPrimaryDeviceSuccess(boolean b) {

    }

    @Override
    public void setChangeTokenPinInfo(ChangeTokenPinInfoResp changeTokenPinInfoResp) {

    }

    @Override
    public void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp activationCompletedTokenInfoResp) {

    }

    @Override
    public void setContactEmail(String email) {

    }

    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> tokenInstanceInfoRespList) {// 其他需要停用的iToken列表
        this.otherTokenList = tokenInstanceInfoRespList;
    }

    @Override
    public void setDeviceDeregistrationSuccess(boolean b) {

    }

    @Override
    public void setExternalPasswordChange(boolean b) {

    }

    /**
     * Answer to the status query started in refreshLoginState; it replaces the locally read status
     * and patches the token rows.
     */
    @Override
    public void setITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp tokenInstanceInfoResp) {
        this.iTokenStatus = status;
        this.tokenInstanceInfo = tokenInstanceInfoResp;
        updateITokenFunctions(status);
    }

    /**
     * When Invited and other tokens are pending, a reminder warns that they will be stopped; when
     * it is dismissed, activation 160011 opens with those tokens attached. With no other tokens,
     * activation opens directly. Both paths need pendingFunction set by a tap. When None, the
     * register dialog shows; Activated does nothing here.
     */
    @Override
    public void setIndex(String s) {
        if (iTokenStatus == ITokenActiveStatus.Invited) {
            if (!Utils.isNullOrEmpty(otherTokenList)) {
                // 先提示用户会将其他Itoken停掉
                AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST);
                dialog.setMessageContent(getLabelString("label_itoken_activate_warning"));
                dialog.setMessageTitle(getLabelString("label_reminder"));
                dialog.setButtonText(getLabelString("label_itoken_activate"));
                dialog.setImgCloseEnable(true);
                dialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType dialogType, Object arg) {
                        if (DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST == dialogType) {
                            if (!Utils.isNullOrEmpty(pendingFunction)) {
                                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                                argument.setArgumentValue(Boolean.TRUE);
                                // 设置此时需要停掉的token
                                if (!Utils.isNullOrEmpty(otherTokenList)) {
                                    tokenInstanceInfo.setTokenInstanceInfoList(otherTokenList);
                                }
                                argument.setArgumentValue2(tokenInstanceInfo);

                                startActivity("160011", argument);
                            }
                        }
                    }
                });
                dialog.show();
            } else if (!Utils.isNullOrEmpty(pendingFunction)) {
                if (!Utils.isNullOrEmpty(otherTokenList)) {
                    tokenInstanceInfo.setTokenInstanceInfoList(otherTokenList);
                }
                // Same launch as the dialog path, built with the two-value constructor from TRUE
                // and the token instance.
                startActivity("160011", new ActivityLaunchArgument(Boolean.TRUE, tokenInstanceInfo));
            }
        } else if (iTokenStatus == ITokenActiveStatus.None) { // 未注册
            showITokenRegisterDialog();
        }
    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp activationTokenInfoResp) {

    }

    @Override
    public void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp activationTokenLicenseInfoResp) {

    }

    /**
     * Needs the views from findViewById and the adapter from initData, so it must run after both.
     * For 110053, 160007, 160011, 160016 and 110093, only taps on the row's imgMore act; 160017
     * acts on any tap. Rows marked as fragments are ignored, and every other code goes to
     * dispatchFunctionEvent.
     */
    @Override
    public void setListener() {
        logOutLayout.setOnClickListener(this);
        logOutMidLayout.setOnClickListener(this);
        toLoginText.setOnClickListener(this);
        accountDisplayImage.setOnClickListener(this);
        openAccountLayout.setOnClickListener(this);

        useriAdapter.setOnItemEventClickListener(new UseriAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, final FunctionInfo functionInfo) {//这里要根据不同的状态进行区分
                if (functionInfo != null && !functionInfo.isFragment()) {
                    // 订阅信息
                    if (functionInfo.getFunctionCode().equals("110053")) {
                        if (view.getId() == R.id.imgMore) {
                            // The request carries the target state. When the flag is Y, empty
                            // contact lists are sent for categories A, N and K to switch them off;
                            // otherwise PUSH is sent for each. setResult then re-reads the
                            // settings to update the flag.
                            boolean open = false;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                open = "Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            List<EnabledNotificationLoopItem> list = new ArrayList<>();
                            List<EnableNotificationType> itemA = new ArrayList<>();
                            List<EnableNotificationType> itemN = new ArrayList<>();
                            List<EnableNotificationType> itemK = new ArrayList<>();

                            if (!open) {
                                itemA.add(EnableNotificationType.PUSH);
                                itemN.add(EnableNotificationType.PUSH);
                                itemK.add(EnableNotificationType.PUSH);
                            }
                            list.add(buildNotificationItem("A", itemA));
                            list.add(buildNotificationItem("N", itemN));
                            list.add(buildNotificationItem("K", itemK));

                            messageSettingController.updateClientNotifications(list);
                        }
                    } else if (functionInfo.getFunctionCode().equals("160007")) {
                        if (view.getId() == R.id.imgMore) {
                            boolean open = false;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                open = "Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            if (open) { //已开启状态，点击后，关闭
                                // Sends N as the fourth account info field, resets the
                                // biometric-changed marker and clears the stored account info
                                // before the row shows N. Turning the switch on goes through the
                                // 160007 screen instead.
                                otpController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                mvPreferenceInstance.setBiometricChanged(false);
                                otpController.clearStoreAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), false);

                                functionInfo.setFunctionArgument(new String[]{"N"});
                                if (useriAdapter != null) {
                                    useriAdapter.notifyDataSetChanged();
                                }
                            } else {
                                startActivity("160007", new ActivityLaunchArgument());
                            }
                        }
                    } else if (functionInfo.getFunctionCode().equals("160011")) {
                        if (view.getId() == R.id.imgMore) {
                            // When offline, a network error dialog carrying the row is shown and
                            // nothing else happens.
                            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                                AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.NETWORK_ERROR);
                                dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                                dialog.setMessageTitle(getLabelString("label_network_error"));
                                dialog.setButtonText(getLabelString("label_retry"));
                                dialog.setFunctionInfo(functionInfo);
                                dialog.setImgCloseEnable(true);
                                dialog.show();

                                return;
                            }
                            // Stored so that setIndex can finish the flow once the token status
                            // comes back.
                            pendingFunction = functionInfo;
                            if (iTokenStatus == ITokenActiveStatus.None) {// 未注册
                                showITokenRegisterDialog();
                            } else {
                                boolean open = false;
                                if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                    open = "Y".equals(functionInfo.getFunctionArgument()[0]);
                                }
                                // With the flag off, Invited opens activation with any other
                                // tokens attached. None was already handled above, so Activated
                                // with an N flag does nothing here.
                                if (!open) {
                                    if (iTokenStatus == ITokenActiveStatus.Invited) {
                                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                                        argument.setArgumentValue(Boolean.TRUE);
                                        // 设置此时需要停掉的token
                                        if (!Utils.isNullOrEmpty(otherTokenList)) {
                                            tokenInstanceInfo.setTokenInstanceInfoList(otherTokenList);
                                        }
                                        argument.setArgumentValue2(tokenInstanceInfo);

                                        startActivity("160011", argument);
                                    } else if (iTokenStatus == ITokenActiveStatus.None) { // 未注册
                                        showITokenRegisterDialog();
                                    }
                                } else { // 当前状态是激活的，就需要灭活
                                    AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.ITOKEN_REMINDER);
                                    dialog.setMessageContent(getLabelString("label_reminder_tip"));
                                    dialog.setMessageTitle(getLabelString("label_reminder"));
                                    dialog.setButtonText(getLabelString("label_deactivate"));
                                    dialog.setFunctionInfo(functionInfo);
                                    dialog.setImgCloseEnable(true);
                                    dialog.setDismissListener(new IDialogDismissListener() {
                                        @Override
                                        public void onAfterDismiss(DialogType dialogType, Object arg) {
                                            // Deactivation is local: the stored token for this
                                            // account is deactivated by its user account number,
                                            // then 160018 opens with "iToken_deactivated".
                                            if (DialogType.ITOKEN_REMINDER == dialogType && (arg instanceof FunctionInfo)) {
                                                // 本地灭活iToken
                                                String clientIdentify = mvAppInstance.getClientIdentify();
                                                String accountSeq = mvAppInstance.getClientTradingAccSeqIdentify();

                                                ITokenInfo iTokenInfo = iTokenController.getITokenInfo(clientIdentify, accountSeq);
                                                String userNo = iTokenInfo.getUserAccountNo();
                                                iTokenController.deactivateLocalIToken(userNo, accountSeq);
                                                startActivity("160018", new ActivityLaunchArgument("iToken_deactivated"));
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    } else if (functionInfo.getFunctionCode().equals("160016")) { // 生物识别
                        if (view.getId() == R.id.imgMore) {
                            // Same offline handling as the 160011 row.
                            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                                AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.NETWORK_ERROR);
                                dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                                dialog.setMessageTitle(getLabelString("label_network_error"));
                                dialog.setButtonText(getLabelString("label_retry"));
                                dialog.setFunctionInfo(functionInfo);
                                dialog.setImgCloseEnable(true);
                                dialog.show();

                                return;
                            }
                            boolean open = false;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                open = "Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            if (!open) {// 没有开启生物识别
                                startActivity("160016", new ActivityLaunchArgument(functionInfo));
                            } else {// 关闭生物识别
                                // If the enrolled fingerprints changed, the feature is switched
                                // off without asking and a notice explains it; otherwise an
                                // attention dialog asks first. Both paths send N to the account
                                // info, set the row to N, and send a DISABLEBIOMETRIC token
                                // notification when a token record exists.
                                boolean hasBiometricChange = getBiometricManager().hasFingerprintChange();
                                if (hasBiometricChange) {// 生物识别信息改变
                                    otpController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                    mvPreferenceInstance.setBiometricChanged(false);

                                    CommentDialog commentDialog = new CommentDialog(mContext);
                                    commentDialog.setUseIosMode(false);
                                    commentDialog.showDialog(getLabelString("label_biometric_auth_changed"), null, getLabelString("OK"), "");
                                    commentDialog.setConfirmListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {
                                            functionInfo.setFunctionArgument(new String[]{"N"});
                                            if (useriAdapter != null) {
                                                useriAdapter.notifyDataSetChanged();
                                            }

                                            ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
                                            if (iTokenInfo != null) {
                                                Logr.d("###disable biometric notification ");
                                                iTokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC, iTokenInfo.getUserAccountNo(), iTokenInfo.getSerialNumber(), iTokenInfo.getTokenInstanceID());
                                            }

                                            commentDialog.dismiss();
                                        }
                                    });
                                    commentDialog.show();
                                } else {
                                    AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.BIOMETRIC_ATTENTION);
                                    dialog.setMessageContent(getLabelString("label_attention_tip"));
                                    dialog.setMessageTitle(getLabelString("label_attention"));
                                    dialog.setButtonText(getLabelString("label_confirm"));
                                    dialog.setFunctionInfo(functionInfo);
                                    dialog.setDismissListener(new IDialogDismissListener() {
                                        @Override
                                        public void onAfterDismiss(DialogType dialogType, Object arg) {
                                            if (DialogType.BIOMETRIC_ATTENTION == dialogType && (arg instanceof FunctionInfo)) {
                                                otpController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                                ((FunctionInfo) arg).setFunctionArgument(new String[]{"N"});
                                                if (useriAdapter != null) {
                                                    useriAdapter.notifyDataSetChanged();
                                                }

                                                ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
                                                if (iTokenInfo != null) {
                                                    Logr.d("###disable biometric notification ");
                                                    iTokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC, iTokenInfo.getUserAccountNo(), iTokenInfo.getSerialNumber(), iTokenInfo.getTokenInstanceID());
                                                }
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    } else if (functionInfo.getFunctionCode().equals("160017")) {// 修改itoken pin
                        // Checked on any tap of this row, not only taps on imgMore.
                        if (!NetworkManager.getInstance().isNetworkAvailable()) {
                            AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.NETWORK_ERROR);
                            dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                            dialog.setMessageTitle(getLabelString("label_network_error"));
                            dialog.setButtonText(getLabelString("label_retry"));
                            dialog.setFunctionInfo(functionInfo);
                            dialog.setImgCloseEnable(true);
                            dialog.show();

                            return;
                        }
                        // After the warning, 160016 opens with this row as its argument, the same
                        // screen used to enable biometric.
                        AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.ITOKEN_CHANGE);
                        dialog.setMessageContent(getLabelString("label_change_pin_warning"));
                        dialog.setMessageTitle(getLabelString("label_attention"));
                        dialog.setButtonText(getLabelString("OK"));
                        dialog.setFunctionInfo(functionInfo);
                        dialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType dialogType, Object arg) {
                                if (DialogType.ITOKEN_CHANGE == dialogType) {
                                    startActivity("160016", new ActivityLaunchArgument(functionInfo));
                                }
                            }
                        });
                        dialog.show();
                    } else if (functionInfo.getFunctionCode().equals("110093")) {//交易键盘操作
                        if (view.getId() == R.id.imgMore) {
                            boolean customKeyBoardMode = mvPreferenceInstance.getCustomKeyBoardMode();
                            // Flips the keyboard mode: the row flag becomes the new state, so it
                            // reads N when the mode was on, and the preference is written with the
                            // opposite value.
                            String value = customKeyBoardMode ? "N" : "Y";
                            functionInfo.getFunctionArgument()[0] = value;
                            mvPreferenceInstance.setCustomKeyBoardMode(!customKeyBoardMode);
                            useriAdapter.notifyDataSetChanged();
                        }
                    } else {
                        dispatchFunctionEvent(functionInfo);
                    }
                }
            }
        });
    }

    /**
     * Logout toggles the views. TO_IRPQ resumes the account-opening flow at the VA check, but only
     * when its argument type equals this fragment's function code, as set by the reassessment
     * launch in checkRiskAssessment. Exceptions from reading the message are printed and ignored.
     */
    @Override
    public void setMessage(IMessage message) {
        if (message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGOUT) {
                if (isAdded()) {
                    updateLoginView(isLogin());
                }
            } else if (message.getMessageType() == MessageType.TO_IRPQ) {
                try {
                    if (message.getMessageObject() instanceof ActivityLaunchArgument
                            && message.getMessageObject() != null && ((ActivityLaunchArgument) message.getMessageObject()).getArgumentType().equals(mvFunctionCode)) {
                        checkVaAccountStatus(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setMobileNo(String s) {

    }

    @Override
    public void setNotificationContacts(List<EnabledNotificationContactLoopItem> list) {

    }

    @Override
    public void setNotificationSettingStaus(NotificationSettingsStatusResp notificationSettingsStatusResp) {

    }

    /**
     * Turns the enabled-notification list into the 110053 row flag. The flag is Y when any contact
     * in category A, N or K has an id contained in PUSH's code string, and N otherwise, including
     * for a null or empty list.
     */
    @Override
    public void setNotifications(List<EnabledNotificationLoopItem> list) {
        // 按照类别分别整理
        int updateA = 0, updateN = 0, updateK = 0;
        if (!Utils.isNullOrEmpty(list) && list.size() > 0) {
            for (EnabledNotificationLoopItem item : list) {
                if (item.getNotificationCategory().equals("A")) {
                    if (!Utils.isNullOrEmpty(item.getContactTypeList()) && item.getContactTypeList().size() > 0) {
                        for (EnabledNotificationContactLoopItem contact : item.getContactTypeList()) {
                            if (EnableNotificationType.PUSH.getCode().contains(contact.getContactTypeID())) {
                                updateA = 1;
                            }
                        }
                    }
                } else if (item.getNotificationCategory().equals("N")) {
                    if (!Utils.isNullOrEmpty(item.getContactTypeList()) && item.getContactTypeList().size() > 0) {
                        for (EnabledNotificationContactLoopItem contact : item.getContactTypeList()) {
                            if (EnableNotificationType.PUSH.getCode().contains(contact.getContactTypeID())) {
                                updateN = 1;
                            }
                        }
                    }
                } else if (item.getNotificationCategory().equals("K")) {
                    if (!Utils.isNullOrEmpty(item.getContactTypeList()) && item.getContactTypeList().size() > 0) {
                        for (EnabledNotificationContactLoopItem contact : item.getContactTypeList()) {
                            if (EnableNotificationType.PUSH.getCode().contains(contact.getContactTypeID())) {
                                updateK = 1;
                            }
                        }
                    }
                }
            }
        }

        if (useriAdapter != null) {
            for (FunctionInfo f : (List<FunctionInfo>) functionList) {
                if ("110053".equals(f.getFunctionCode())) { //订阅消息设置
                    // The three counters only act as flags; a single push contact in any one
                    // category makes the row Y.
                    f.setFunctionArgument(new String[]{updateA == 0 && updateN == 0 && updateK == 0 ? "N" : "Y"});
                }
            }
            useriAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String s, String s1) {

    }

    /**
     * A successful registration opens 160001 with the response, OTPPinCodeType.Register, an empty
     * string and TRUE; a failure does nothing here.
     */
    @Override
    public void setOtpRegSuccess(boolean otpRegSuccess, OTPRegResp otpRegResp) {
        if (otpRegSuccess) {
            startActivity("160001", new ActivityLaunchArgument(otpRegResp, OTPPinCodeType.Register, "", Boolean.TRUE));
        }
    }

    /**
     * An empty ticket shows nothing. The dialog validates only when it is dismissed as
     * OTP_INPUT_DIALOG with a non-empty argument and a non-blank trimmed code.
     */
    @Override
    public void setOtpTicket(final String ticket) {
        if (!Utils.isNullOrEmpty(ticket)) {
            otpInputDialog = new OtpInputSecurityCodeDialog(mActivity, LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), ticket);
            otpInputDialog.setCancelable(true);
            otpInputDialog.setCanceledOnTouchOutside(true);
            otpInputDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object arg) {
                    if (DialogType.OTP_INPUT_DIALOG == dialogType && (arg instanceof String) && !Utils.isNullOrEmpty((String) arg)) {// 用户点确定的
                        String inputCode = Utils.trim(otpInputDialog.getInputText());
                        if (!Utils.isNullOrEmpty(inputCode)) {
                            // Disabling confirm prevents a second validation request while the
                            // first is running.
                            otpInputDialog.setConfirmButtonEnable(false);
                            otpController.otpTicketValid(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), ticket, inputCode);
                        }
                    }
                }
            });
            otpInputDialog.show();
        }
    }

    @Override
    public void setOtpTicketVerError(String s) {

    }

    /**
     * The code dialog closes whatever the outcome. On success, the pending type picks the screen:
     * 110032 with the ticket, or 160008. pendingOtpType is reset afterwards, so a failed attempt
     * needs a fresh tap to start again.
     */
    @Override
    public void setOtpTicketVerSuccess(boolean otpTicketVerSuccess, String otpTicket) {
        if (otpInputDialog != null) {
            otpInputDialog.dismiss();
        }
        if (otpTicketVerSuccess) { // 验证成功
            if ("opt_ticket_psw".equals(pendingOtpType)) {// 修改密码
                startActivity("110032", new ActivityLaunchArgument(Boolean.FALSE, otpTicket));
            } else if ("opt_ticket_migration".equals(pendingOtpType)) {
                startActivity("160008", new ActivityLaunchArgument());
            }
        }

        pendingOtpType = "";
    }

    @Override
    public void setOtpVerSuccess(boolean otpVerSuccess, OTPRegVerResp otpRegVerResp) {

    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfoResp) {

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp portfoliosPushStatusResp) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp preLoginInfoResp) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo rsaPublicKeyInfo) {

    }

    /**
     * Called after updateClientNotifications; on success it re-reads the enabled notifications so
     * the 110053 flag follows the server state.
     */
    @Override
    public void setResult(boolean setSuccess) {
        if (setSuccess) {
            // 重新查看是否有存在相关的状态
            messageSettingController.getEnableNotifications();
        }
    }

    @Override
    public void setSettingResult(boolean b) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean b) {

    }

    @Override
    public void setValidateClientIdentity(boolean b, String s) {

    }

    @Override
    public void setValidateTokenPin(boolean b) {

    }
}

/*
 * Drives the account settings screen: it shows or hides the user header, last-login time and
 * logout or to-login controls by login state, and fills a recycler list with setting rows. Rows
 * are filtered by company configuration, login state, trading account type and login category.
 * Taps either flip a switch in place through the OTP, iToken and message-setting controllers, or
 * build an event class by reflection and react to its callback. Controller results come back
 * through the view callbacks implemented here; these update the shared fields iTokenStatus,
 * tokenInstanceInfo and functionInfos and then refresh the adapter. Login changes and broadcast
 * setting changes both lead to a rebuild of the list.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.NetworkManager;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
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
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.EnableNotificationType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.InvestorClassIDType;
import ttl.android.winvest.model.enums.MessageChannel;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.enums.SysLoginMode;
import ttl.android.winvest.model.enums.TokenNotificationType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ClientIdentityNumberPreValidationResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.AbsFunctionInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.model.ui.config.UpDownColorFling;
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
import ttl.android.winvest.ui.admin.adapter.UserAdapter;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OtpInputSecurityCodeDialog;
import ttl.android.winvest.ui.event.AbsFunctionEvent;
import ttl.android.winvest.ui.event.IFunctionEventCallback;

/**
 * One object serves as the view for the OTP, iToken and message-setting controllers and as a
 * settings subscriber. Its state is shared across those callbacks: iTokenStatus, tokenInstanceInfo
 * and deactivateOtherTokenList are written by iToken callbacks and read by click handlers. The
 * FunctionInfo objects in functionInfos are the same objects the adapter renders, so changing a
 * row's argument and then calling notifyDataSetChanged redraws that row.
 */
@SuppressLint("ValidFragment")
public class UserFragment extends BaseLazyInitFragment implements ITokenView, MessageSettingView, OTPView,
        INotifiable {
    private ttlFrameLayout rootMaskLayout;    // 整体布局
    private ttlTextView userNameText;        // 用户名
    private ttlTextView accountText;            // 用户账户

    private PageHeaderControl pageHeader;        // header

    private ttlLinearLayout lastLoginLayout;    // 上次登陆布局
    private ttlTextView lastLoginText;        // 上次登陆时间

    private ttlRecyclerView functionList;
    private ttlLinearLayout logOutLayout;
    private ttlLinearLayout userLayout;
    private ttlLinearLayout logOutTopTextLayout;
    private ttlLinearLayout logOutMidLayout;

    private ttlTextView logOutTopText;
    private ttlTextView logOutMidText;
    private ttlTextView poweredByText;
    private ttlLinearLayout functionLayout;

    private UserAdapter adapter;
    private ttlRelativeLayout logOutTopLayout;
    /**
     * Set to "opt_ticket_psw" just before a ticket is requested for a password change.
     * setOtpTicketVerSuccess reads it to choose the next screen and then resets it to "" whether
     * or not verification succeeded.
     */
    private String otpTicketAction = "";        // 基于action 根据 ticket 跳转到相应页面

    private ttlTextView toLoginText;
    private ttlLinearLayout toLoginLayout;

    private boolean tfaEnabled = false;                // 二步认证总体开关
    /**
     * Gates the stored iToken status lookup in the constructor. In onLoginStateChanged it is also
     * one way to turn on the iToken status query.
     */
    private boolean iTokenEnabled = false;                // iToken开关

    /**
     * Chooses where the logout button goes. updateLogOutLayout tests the bottom flag first, then
     * the middle flag, and uses the top layout when neither is set, so the bottom position wins
     * when both flags are true.
     */
    private boolean logOutBottomDisplay = true;        // 退出按钮 是否在底部
    private boolean logOutMiddleDisplay = false;    // 退出按钮 是否在中底部
    /**
     * When true, the language row and the version row show their current value as argument text;
     * otherwise their argument is left as it was.
     */
    private boolean showLanguageContent = false;    // 语言 是否显示文字
    private boolean showVersionContent = false;        // 版本号 是否显示文字

    /**
     * Recorded only after the iToken row passes the network check. setIndex launches activation
     * only when this is non-empty, so an index callback that arrives before any iToken tap opens
     * nothing.
     */
    private FunctionInfo selectedFunction;        // 点击的iToken功能
    /**
     * Filled by setDeactivateOtherITokenList. Before activation screen 160011 is launched, a
     * non-empty list is attached to tokenInstanceInfo, and setIndex shows an extra warning dialog
     * first.
     */
    private List deactivateOtherTokenList;        // 已经禁用的其他token列表

    /**
     * Kept as a field because setOtpTicketVerSuccess has to dismiss the same dialog that
     * setOtpTicket opened.
     */
    private OtpInputSecurityCodeDialog otpInputDialog;    // 开启挑战密码的 密码输入对话框
    /**
     * A flat list of every FunctionInfo added during the last rebuild; refreshFunctionList clears
     * it each time. Entries are added before the 160019 checks, so a 160019 entry that is dropped
     * from the shown list can still be in this list.
     */
    private List functionInfos = new ArrayList();        // 可以显示的FunctionInfo信息

    /**
     * Starts as None. It is overwritten from stored token info in the constructor and in
     * onLoginStateChanged, and from the server answer in setITokenActivateStatus. Click handlers
     * branch on it without a fresh query.
     */
    private ITokenActiveStatus iTokenStatus = ITokenActiveStatus.None;
    /**
     * Assigned only by setITokenActivateStatus. The Invited launch paths dereference it, so they
     * depend on that callback having arrived.
     */
    private TokenInstanceInfoResp tokenInstanceInfo;    // iToken实例信息
    /**
     * Only read back at logout, where it is reloaded from company properties before being tested.
     */
    private boolean forceLoginEnabled = true;            // 判断是否默认启动登陆
    private boolean lastLoginDisplayEnabled = false;    // 判断上次登陆时间是否显示
    private boolean accountTypeDisplayEnabled = true;    // 判断账户类型是否显示
    /**
     * Master switch for biometric login rows. When false, loadFunctionsByType drops row 160007,
     * isBiometricEnabledForLogin returns false, and updateBiometricFunction does nothing.
     */
    private boolean biometricLoginEnabled = false;        // 判断生物识别登陆总体开关

    private OTPController otpController;                // OTP控制器
    private ITokenController iTokenController;            // itoken控制器
    /**
     * Created after the iToken lookup in the constructor. It is used for the notification query
     * and update whose results land in setNotifications and setResult.
     */
    private MessageSettingController messageSettingController;

    /**
     * Each company property is cast to Boolean and unboxed, so every key read here must hold a
     * non-null Boolean or construction throws. iTokenController has to be created before the
     * iToken status line, which calls it.
     */
    public UserFragment() {
        // Tells the base fragment which layout id is the root view for this screen.
        mvRootLayoutID = R.id.rootLayoutSetting;
        // 是否启用TFA（二步认证 token密码 other方式）
        tfaEnabled = (Boolean) mvAppInstance.getCompanyProperty("TFAEnable");
        // 是否启用ITOKEN
        iTokenEnabled = (Boolean) mvAppInstance.getCompanyProperty("ITokenEnable");
        // 生物识别登陆总控
        biometricLoginEnabled = (Boolean) mvAppInstance.getCompanyProperty("BiometricLoginEnable");
        // 创建OTP控制器
        otpController = new OTPController(this);
        // 创建itoken控制器
        iTokenController = new ITokenController(this);

        logOutBottomDisplay = (Boolean) mvAppInstance.getCompanyProperty("UserLogOutBottomDisplay");
        logOutMiddleDisplay = (Boolean) mvAppInstance.getCompanyProperty("UserLogOutMiddleDisplay");
        // 语言和版本号是否显示文字
        showLanguageContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowLanguageContent");
        showVersionContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowVersionContent");
        // 确认itoken的状态
        if (iTokenEnabled) { // 如果iToken为启用
            // Reads the locally stored iToken record for the current client identity and
            // trading-account sequence, so the first list build already shows or hides the iToken
            // rows.
            iTokenStatus = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()).getTokenActivatedStatus();
        }
        messageSettingController = new MessageSettingController(this);
        // 是否显示上次登陆时间
        lastLoginDisplayEnabled = (Boolean) mvAppInstance.getCompanyProperty("UserLasttimeDisplayEnable");
        // Read once here and applied by updateAccountTypeDisplay to the visibility of
        // userNameText.
        accountTypeDisplayEnabled = (Boolean) mvAppInstance.getCompanyProperty("UserAccountTypeDisplayEnable");
    }

    /**
     * Runs the whole login-state refresh every time the fragment resumes. A login or logout done
     * on another screen is then reflected in the layout, the account text, the iToken rows and the
     * rebuilt list.
     */
    @Override
    public void onResume() {
        super.onResume();
        onLoginStateChanged(isLogin());
    }

    /**
     * Binds the views and applies theme colours. The order matters: applyThemeToViews uses
     * userLayout, toLoginLayout, the logout layouts and lastLoginText bound above, and it also
     * binds userNameText, which updateAccountTypeDisplay then needs.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        // 绑定page_header
        pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
        if (pageHeader != null) {
            // 隐藏返回按钮
            pageHeader.showBackBtn(false);
        }
        rootMaskLayout = (ttlFrameLayout) findViewById(R.id.llyt_root_mask);
        accountText = (ttlTextView) findViewById(R.id.tv_user_account);
        lastLoginLayout = (ttlLinearLayout) findViewById(R.id.lastLoginLayout1);
        lastLoginText = (ttlTextView) findViewById(R.id.txtValueLastLogon1);
        // 绑定功能列表
        functionList = (ttlRecyclerView) findViewById(R.id.rlv_fun);
        // With nested scrolling turned off, the list does not pass its own nested-scroll events up
        // to its parent.
        functionList.setNestedScrollingEnabled(false);
        functionList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The separator colour is taken from the current skin here. onRefreshSettings updates it
        // again with refreshItemDecorationColor when the theme changes.
        functionList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // 绑定退出 等
        userLayout = (ttlLinearLayout) findViewById(R.id.llyt_user);
        logOutLayout = (ttlLinearLayout) findViewById(R.id.layoutLogOut);
        functionLayout = (ttlLinearLayout) findViewById(R.id.layoutFunction);
        logOutTopLayout = (ttlRelativeLayout) findViewById(R.id.topLogOutLayout);
        logOutTopTextLayout = (ttlLinearLayout) findViewById(R.id.layoutTxtLogOutTop);
        logOutTopText = (ttlTextView) findViewById(R.id.txtLogOutTop);
        logOutMidLayout = (ttlLinearLayout) findViewById(R.id.layoutTxtLogOutMid);
        logOutMidText = (ttlTextView) findViewById(R.id.txtLogOutMid);
        toLoginLayout = (ttlLinearLayout) findViewById(R.id.layoutToLogin);
        toLoginText = (ttlTextView) findViewById(R.id.txtToLogin);

        // Must follow all the findViewById calls above, because it dereferences those fields
        // without null checks.
        applyThemeToViews();
        // 是否显示用户角色
        updateAccountTypeDisplay();
    }

    // 主题适配
    private void applyThemeToViews() {
        // Assigns colour and drawable resource ids instead of fixed colours, so a later
        // onThemeChanged can re-resolve them. userNameText and poweredByText are bound here and
        // not in findViewById, so they stay null until this method runs.
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        userNameText = (ttlTextView) findViewById(R.id.tv_user_name);
        userNameText.setTextColorRscID("sys_font_color");
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        userLayout.setBackgroundColorRscID("sys_section_bg_color");
        toLoginLayout.setBackgroundColorRscID("sys_section_bg_color");
        accountText.setTextColorRscID("sys_font_color");
        ttlTextView lastLoginEditText = (ttlTextView) findViewById(R.id.txtLastLogon1);
        lastLoginEditText.setTextColorRscID("sys_label_text_font_color");
        lastLoginText.setTextColorRscID("sys_label_text_font_color");
        poweredByText = (ttlTextView) findViewById(R.id.txtPowerbyTips);
        poweredByText.setTextColorRscID("sys_font_sub_color");
        poweredByText.setBackgroundColorRscID("sys_section_bg_color");
        // Turns the powered-by label into text with links to the company branch websites. The
        // CHANGE_LANGUAGE branch of onRefreshSettings repeats this call so the links follow the
        // new label.
        AppUtils.formatTextViewWithHyperlink(poweredByText, getLabelString("label_app_company_powerby"), mvAppInstance.getCompanyBranchWebsiteList());
        ttlTextView popupText = (ttlTextView) findViewById(R.id.txtLogOutLabel);
        popupText.setTextColorRscID("sys_font_sub_light_color");
        logOutLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutTopTextLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutMidLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        ttlTextView lineText = (ttlTextView) findViewById(R.id.divider);
        lineText.setBackgroundColorRscID("sys_separate_bg_color");
        logOutTopText.setTextColorRscID("sys_font_light_color");
        logOutMidText.setTextColorRscID(("sys_font_sub_light_color"));
        toLoginText.setTextColorRscID("text_font_color_reply");
        toLoginText.setBackgroundDrawableResID("bg_btn_radius_theme_tologin");
        ttlTextView popText = (ttlTextView) findViewById(R.id.txtSimpleIntroduce);
        popText.setTextColorRscID("sys_font_sub_color");
        // 触发变化
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
        // 处理copyrightDisplayEnable 是否显示poweredByText
        boolean copyrightDisplayEnable = (Boolean) mvAppInstance.getCompanyProperty("CopyrightDisplayEnable");
        poweredByText.setVisibility(copyrightDisplayEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_user;
    }

    /**
     * Shows a loading dialog before each controller request; afterSubmit hides it when the
     * response arrives.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Every response closes the loading dialog. Only a failed
     * ClientIdentityNumberPreValidationResp goes on to show a dialog, with the server's error
     * message as its title and a single OK button.
     */
    @Override
    public void afterSubmit(UIModelBase modelBase) {
        hideDialog();
        // 获取是否需要展示提示窗口错误视图
        if (modelBase instanceof ClientIdentityNumberPreValidationResp &&
                !WinvestServicesValidatorManager.isSuccessStatus(modelBase)) {
            AbsAttentionDialog biometricDialog = new
                    AbsAttentionDialog(mContext, DialogType.BIOMETRIC_ATTENTION);
            biometricDialog.setImgCloseEnable(false);
            biometricDialog.setMessageContent(null);
            biometricDialog.setButtonText(getLabelString("OK"));
            biometricDialog.setMessageTitle(modelBase.getErrorMessage());
            // The listener dismisses the dialog only when the dismiss event reports the
            // BIOMETRIC_ATTENTION type that the dialog was created with.
            biometricDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dType, Object object) {
                    if (DialogType.BIOMETRIC_ATTENTION == dType) {
                        biometricDialog.dismiss();
                    }
                }
            });
            biometricDialog.show();
        }
    }

    /**
     * Left empty: this screen loads its data in initData and in onResume rather than in the
     * lazy-load hook.
     */
    @Override
    protected void lazyData() {
    }

    // 初始化数据
    @Override
    public void initData() {
        // Sets up the header, creates the adapter and builds the list. setListener dereferences
        // adapter without a null check, so it depends on this method having run first. When row
        // 110053 is listed, the notification settings are queried, and their answer arrives in
        // setNotifications.
        if (pageHeader != null) {
            // 设置标题
            pageHeader.setTitleLabelId("me_title");
            // 首先判断 消息功能是否启动
            if (mvAppInstance.isFunctionEnable("150001")) {
                // The message icon is added only when function 150001 is enabled.
                // onRefreshSettings checks the same condition before swapping the icon on a theme
                // change.
                pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_message"));
                pageHeader.getImageRight().setContentDescLabelID("message_title");
                pageHeader.setRightImp(new PageHeaderControl.RightImp() {
                    @Override
                    public void right() {
                        // 判断公司功能设置消息页面
                        final String singleMsgPageByType = (String) mvAppInstance.getCompanyProperty("SingleMsgPageByType");
                        // 如果公司配置有 传递参数
                        if (!Utils.isNullOrEmpty(singleMsgPageByType) && !singleMsgPageByType.contains(",")) {
                            EDDSMessageType messageType = EDDSMessageType.getMessageType(singleMsgPageByType);
                            startActivity("150003",
                                    new ActivityLaunchArgument(messageType));
                        } else {
                            ActivityLaunchArgument argument = new ActivityLaunchArgument();
                            startActivity("150001",
                                    argument);
                        }
                    }
                });
            }

            // A launch argument whose value is Boolean true means the screen was opened as its own
            // page. The back button is then shown and finishes the host activity; any other value
            // keeps the back button hidden.
            ActivityLaunchArgument activityLaunchArgument = mvArgumentValue;

            // 获取当前argument
            if (activityLaunchArgument != null) {
                // 如果有值 显示 返回按钮
                if (activityLaunchArgument.getArgumentValue() instanceof Boolean &&
                        (Boolean) activityLaunchArgument.getArgumentValue()) {

                    pageHeader.showBackBtn(true);
                    pageHeader.setBackImp(new PageHeaderControl.BackImp() {
                        @Override
                        public void back() {
                            mActivity.finish();
                        }
                    });
                }
            }
        }
        // A new adapter replaces any earlier one. refreshFunctionList only pushes data when
        // adapter is non-null, so the adapter must exist before that call.
        adapter = new UserAdapter(mActivity);
        functionList.setAdapter(adapter);
        refreshFunctionList();
        // 查询设置状态
        if (adapter != null) {
            // Calls getEnableNotifications once for each 110053 entry; normally there is a single
            // such entry, so one request is sent.
            for (FunctionInfo info : (List<FunctionInfo>) functionInfos) {
                if ("110053".equals(info.getFunctionCode())) {
                    messageSettingController.getEnableNotifications();
                }
            }
        }
    }

    // 更新设置视图
    private void refreshFunctionList() {
        // Rebuilds the list from scratch: functionInfos is cleared, and each setting type from the
        // app instance becomes one DataTree group with an empty key. A type that yields no rows
        // adds no group. For example, types A, B and C where B filters to nothing give two groups,
        // and functionInfos holds the rows of A and C.
        List dataList = new ArrayList<DataTree<String, FunctionInfo>>();
        if (functionInfos == null) {
            functionInfos = new ArrayList<FunctionInfo>();
        }
        functionInfos.clear();
        for (String functionType : mvAppInstance.getSettingFunctionTypes()) {
            List subFunctionList = loadFunctionsByType(functionType);
            if (subFunctionList.size() > 0) {
                dataList.add(new DataTree<String, FunctionInfo>("", subFunctionList));
            }
        }
        // Without an adapter the rebuilt groups are thrown away, though functionInfos has still
        // been refilled.
        if (adapter != null) {
            adapter.updateData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    // 刷新itoken状态
    private void updateITokenFunctions(ITokenActiveStatus status) {
        // Changes the existing iToken rows in place without reloading. 160011 stays visible and
        // gets "Y" only when Activated. 160016 and 160017 are visible only when Activated, and the
        // 160016 switch value is recomputed only in that state, so otherwise it keeps its last
        // value. Nothing is done while adapter is null.
        if (adapter != null) {
            for (FunctionInfo info : (List<FunctionInfo>) functionInfos) {
                if (info.getFunctionCode().equals("160016") ||
                        info.getFunctionCode().equals("160011") ||
                        info.getFunctionCode().equals("160017")) {
                    // 判断itoken开关
                    if ("160011".equals(info.getFunctionCode())) {
                        if (status == ITokenActiveStatus.Activated) {
                            // The switch reads "Y" only for Activated; Invited and None both give
                            // "N".
                            info.setFunctionArgument(new String[]{"Y"});
                        } else {
                            info.setFunctionArgument(new String[]{"N"});
                        }
                        info.setFunctionDisplay(true);
                        continue;
                    }
                    // 是否启用itoken生物识别
                    if ("160016".equals(info.getFunctionCode())) {
                        if (status == ITokenActiveStatus.Activated) {
                            boolean isEnable = status == ITokenActiveStatus.Activated &&
                                    otpController.isBiometricReg(mvAppInstance.getClientIdentify(),
                                            mvAppInstance.getClientTradingAccSeqIdentify());
                            // 设置开关状态
                            info.setFunctionArgument(new String[]{isEnable ? "Y" : "N"});
                        }
                        info.setFunctionDisplay(status == ITokenActiveStatus.Activated);
                        continue;
                    }
                    if ("160017".equals(info.getFunctionCode())) {
                        info.setFunctionDisplay(status == ITokenActiveStatus.Activated);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 加载对应类别工具对象
    private List loadFunctionsByType(String type) {
        // Turns one setting type into display rows. Each configured code needs an active
        // FunctionInfo and must pass checkVisibility for the login state and trading account type.
        // It then passes the code-specific exclusions, receives label and argument overrides, and
        // gets an initial switch or value argument. A row from the tag path, or from codes other
        // than 160019, is always appended to the returned list.
        List list = new ArrayList<FunctionInfo>();
        // 获取工具列表
        List<SettingFunctionInfo> funList = mvAppInstance.getSettingFunctions(type);
        // Stays "" when logged out or when no trading account type is known; checkVisibility
        // receives that empty string.
        String tradingAccType = "";
        boolean isLogin = isLogin();
        if (isLogin) {
            TradingAccountType type1 = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccType();
            if (type1 != null) {
                tradingAccType = type1.name();
            }
        }
        for (SettingFunctionInfo info : funList) {
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(info.getCode());
            if (functionInfo != null) {
                // 检查是否登录
                if (info.checkVisibility(isLogin, tradingAccType)) {
                    // Code 110023 is left out for a joint account, in which case none of the code
                    // below runs for that entry.
                    if (!("110023".equals(info.getCode())
                            && LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount())) {
                        if ("160007".equals(info.getCode()) &&
                                !biometricLoginEnabled) {
                            continue;
                        }
                        if ("110088".equals(info.getCode())) {
                            // Row 110088 is dropped while the app instance reports the block
                            // state; a BLOCKED_REFRESH broadcast rebuilds the list so this is
                            // re-evaluated.
                            if (mvAppInstance.isDaBlock()) {
                                continue;
                            }
                        }
                        if (isLogin) {
                            //判断登录方式并过滤功能
                            if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin
                                    || mvAppInstance.getLastLoginAction() == AuthLoginAction.AGPin) {
                                if (mvAppInstance.isNotSupportFunctionsByAgentLogin(info.getCode())) {
                                    continue;
                                }
                            }
                        }
                        // Configuration may override the label and argument of the shared
                        // FunctionInfo. An empty label or a null argument keeps the existing
                        // value.
                        if (!Utils.isNullOrEmpty(info.getLabelID())) {
                            functionInfo.setLabelID(info.getLabelID());
                        }
                        if (info.getArgument() != null) {
                            functionInfo.setArgument(info.getArgument());
                        }
                        // Added before the tag and per-code handling. A 160019 row that is skipped
                        // further down is still in functionInfos even though it is not in the
                        // returned list.
                        functionInfos.add(functionInfo);
                        // 处理CMS内定值功能
                        if (!Utils.isNullOrEmpty(info.getTag())) {
                            // A configured tag wins over every per-code default below. It is split
                            // on commas, so a tag "A,B" becomes the argument array {"A","B"}.
                            functionInfo.setFunctionArgument(info.getTag().split(","));
                        }
                        // 处理非CMS功能
                        else {
                            // 涨跌颜色
                            if ("110015".equals(info.getCode())) {
                                // The argument holds a label id chosen by the stored rise-colour
                                // preference, not the colour itself.
                                functionInfo.setFunctionArgument(new String[]{mvPreferenceInstance.getRiseColorIsGreen() ? "lable_greenup" : "lable_redup"});
                            }
                            // 语言
                            else if ("110020".equals(info.getCode())) {
                                if (showLanguageContent) {
                                    functionInfo.setFunctionArgument(new String[]{mvPreferenceInstance.getLanguage().getValueString()});
                                }
                            }
                            // 版本号
                            else if ("110021".equals(info.getCode())) {
                                if (showVersionContent) {
                                    functionInfo.setFunctionArgument(new String[]{mvAppInstance.getWinvestVersion()});
                                }
                            }
                            // iToken生物识别 与 修改PIN
                            else if ("160016".equals(info.getCode()) ||
                                    "160017".equals(info.getCode())) {
                                // 设置当前开关的隐藏
                                functionInfo.setFunctionDisplay(iTokenStatus == ITokenActiveStatus.Activated);
                                // 是否启用itoken生物识别
                                boolean isEnable = iTokenStatus == ITokenActiveStatus.Activated && otpController.isBiometricReg(mvAppInstance.getClientIdentify(),
                                        mvAppInstance.getClientTradingAccSeqIdentify());
                                // 设置开关状态
                                if ("160016".equals(info.getCode())) {
                                    functionInfo.setFunctionArgument(new String[]{isEnable ? "Y" : "N"});
                                }
                            }
                            // iToken
                            else if ("160011".equals(info.getCode())) {
                                // 按本地存储的状态显示
                                functionInfo.setFunctionDisplay(iTokenStatus == ITokenActiveStatus.Invited || iTokenStatus == ITokenActiveStatus.Activated);
                                // Shown when the status is Invited or Activated, so an invited
                                // user sees the switch in the off position.
                                functionInfo.setFunctionArgument(new String[]{iTokenStatus == ITokenActiveStatus.Activated ? "Y" : "N"});
                            } else if ("110053".equals(info.getCode())) {
                                // Starts as off until setNotifications reports what the server has
                                // stored.
                                functionInfo.setFunctionArgument(new String[]{"N"});
                            } else if ("160007".equals(info.getCode())) {
                                functionInfo.setFunctionArgument(new String[]{isBiometricEnabledForLogin() ? "Y" : "N"});
                            } else if ("160019".equals(info.getCode())) {
                                // The auto-login row appears only when biometric login is in
                                // effect and the function itself is enabled. Its value is the
                                // string returned by isBiometricAutoReg, which the click handler
                                // compares with "Y".
                                if (!isBiometricEnabledForLogin()) {
                                    continue;
                                }
                                if (!functionInfo.getIsFunctionEnable()) {
                                    continue;
                                }
                                functionInfo.setFunctionArgument(new String[]{getBiometricAutoReg()});
                            } else if ("110093".equals(info.getCode())) {
                                functionInfo.setFunctionArgument(new String[]{mvPreferenceInstance.getCustomKeyBoardMode() ? "Y" : "N"});
                            }
                        }
                        functionInfo.setOverrideImgPath(info.getOverrideIcon());
                        list.add(functionInfo);
                    }
                }
            }
        }
        return list;
    }

    // item 事件 监听配置
    @Override
    public void setListener() {
        // The logout layouts and the to-login text use the fragment itself as listener;
        // onClickEvent below checks these same view ids. adapter must already exist, because the
        // item listener is set on it without a null check.
        logOutLayout.setOnClickListener(this);
        logOutTopTextLayout.setOnClickListener(this);
        logOutMidLayout.setOnClickListener(this);
        toLoginText.setOnClickListener(this);
        adapter.setOnItemEventClickListener(new UserAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, FunctionInfo functionInfo) {
                // Fragment-type rows are ignored here. Switch rows (110053, 160007, 160019,
                // 160011, 160016, 110093) react only when the tapped view is imgMore. Row 160017
                // reacts to any tap, and every other row goes to dispatchFunctionEvent.
                if (functionInfo != null && !functionInfo.isFragment()) {
                    // 消息推送开关
                    if (functionInfo.getFunctionCode().equals("110053")) {
                        if (view.getId() == R.id.imgMore) {
                            boolean isEnable = false;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                isEnable = "Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            List<EnabledNotificationLoopItem> loopItems = new ArrayList<>();
                            List<EnableNotificationType> pushItems = new ArrayList<>();
                            List<EnableNotificationType> pushNItems = new ArrayList<>();
                            List<EnableNotificationType> pushKItems = new ArrayList<>();

                            // Builds the request for the opposite state. When currently on, all
                            // three categories A, N and K are sent with empty contact lists. When
                            // off or unknown, each category gets PUSH. The row is not changed
                            // here: setResult queries again, and setNotifications sets the switch
                            // from the server answer.
                            if (!isEnable) {
                                // 开启时加入推送类型
                                pushItems.add(EnableNotificationType.PUSH);
                                pushNItems.add(EnableNotificationType.PUSH);
                                pushKItems.add(EnableNotificationType.PUSH);
                            }
                            loopItems.add(buildNotificationItem("A", pushItems));
                            loopItems.add(buildNotificationItem("N", pushNItems));
                            loopItems.add(buildNotificationItem("K", pushKItems));
                            // 发送消息通知 开关处理
                            messageSettingController.updateClientNotifications(loopItems);
                        }
                    }
                    // 生物识别登陆
                    else if (functionInfo.getFunctionCode().equals("160007")) {
                        if (view.getId() == R.id.imgMore) {
                            // 显示切换
                            boolean isEnable = false;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                isEnable = "Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            // Turning biometric login off writes "N" to the account info, clears
                            // the changed flag and the stored biometric data, sets the row off,
                            // and removes every 160019 auto-login row from the adapter's groups.
                            // Turning it on only opens the 160007 set-up screen; the row is
                            // updated on a later refresh.
                            if (isEnable) {
                                // 关闭生物识别登陆
                                otpController.updateAccountInfo(mvAppInstance.getClientIdentify(),
                                        mvAppInstance.getClientTradingAccSeqIdentify(), null,
                                        "N", null,
                                        null, null, null, null, null);
                                // 置空生物识别信息
                                mvPreferenceInstance.setBiometricChanged(false);
                                otpController.clearStoreAccountInfo(mvAppInstance.getClientIdentify(),
                                        mvAppInstance.getClientTradingAccSeqIdentify(), false);
                                functionInfo.setFunctionArgument(new String[]{"N"});
                                //移除生物识别自动登录功能
                                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                    for (DataTree<String, FunctionInfo> treeItem :
                                            adapter.getData()) {
                                        // removeIf changes the group lists in place, so the
                                        // adapter's sub-item lists must be mutable. Only the shown
                                        // rows lose 160019; functionInfos is left as it is.
                                        treeItem.getSubItems()
                                                .removeIf(item -> isBiometricAutoFunction(item));
                                    }
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // 打开生物识别登陆界面
                                startActivity("160007",
                                        new ActivityLaunchArgument());
                            }
                        }

                    }
                    // 生物识别自动登录
                    else if (functionInfo.getFunctionCode().equals("160019")) {
                        // Needs a non-empty argument. The new value is the opposite of the current
                        // one, so "Y" becomes "N", and anything else, including "N", becomes "Y".
                        // The new value is saved through updateBioAuto and written straight into
                        // the row.
                        if (view.getId() == R.id.imgMore && !Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                            boolean isEnable = !"Y".equals(functionInfo.getFunctionArgument()[0]);
                            // 更新自动登录设置
                            otpController.updateBioAuto(mvAppInstance.getClientIdentify(), isEnable ? "Y" : "N");
                            functionInfo.setFunctionArgument(new String[]{isEnable ? "Y" : "N"});
                            // 刷新item内容
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // iToken
                    else if (functionInfo.getFunctionCode().equals("160011")) {
                        if (view.getId() == R.id.imgMore) {
                            // Offline, a network-error dialog carrying this row is shown and
                            // nothing else happens; selectedFunction is not updated.
                            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                                AbsAttentionDialog dialog =
                                        new AbsAttentionDialog(mContext, DialogType.NETWORK_ERROR);
                                dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                                dialog.setMessageTitle(getLabelString("label_network_error"));
                                dialog.setButtonText(getLabelString("label_retry"));
                                dialog.setFunctionInfo(functionInfo);
                                dialog.setImgCloseEnable(true);
                                dialog.show();
                                return;
                            }
                            selectedFunction = functionInfo;

                            // When no token exists, the registration prompt is shown immediately,
                            // whatever the switch shows.
                            if (iTokenStatus == ITokenActiveStatus.None) {
                                showRegisterITokenDialog();
                                return;
                            }

                            // 拿到switch 的状态
                            boolean isOff = true;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                isOff = !"Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            // 判断当前switch 的状态
                            if (!isOff) {
                                // Switch on: a reminder dialog asks for confirmation. Confirming
                                // deactivates the local token by its stored user account number
                                // and opens page 160018 with "iToken_deactivated". The switch is
                                // not changed here; the status is refreshed later.
                                AbsAttentionDialog dialog =
                                        new AbsAttentionDialog(mContext, DialogType.ITOKEN_REMINDER);
                                dialog.setMessageContent(getLabelString("label_reminder_tip"));
                                dialog.setMessageTitle(getLabelString("label_reminder"));
                                dialog.setButtonText(getLabelString("label_deactivate"));
                                dialog.setFunctionInfo(functionInfo);
                                dialog.setImgCloseEnable(true);
                                dialog.setDismissListener(new IDialogDismissListener() {

                                    @Override
                                    public void onAfterDismiss(DialogType type, Object obj) {
                                        // 处理禁用itoken
                                        if (DialogType.ITOKEN_REMINDER == type && obj instanceof FunctionInfo) {
                                            String identify = mvAppInstance.getClientIdentify();
                                            String tradeId = mvAppInstance.getClientTradingAccSeqIdentify();
                                            // itoken禁止
                                            String userAccountNo =
                                                    iTokenController.getITokenInfo(identify, tradeId).getUserAccountNo();
                                            iTokenController.deactivateLocalIToken(userAccountNo, tradeId);
                                            // 打开禁止token页面
                                            startActivity("160018", new ActivityLaunchArgument("iToken_deactivated"));
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                // Switch off and token invited: opens activation page 160011 with
                                // TRUE and tokenInstanceInfo, attaching any previously deactivated
                                // tokens first. An off switch with an Activated status leads to no
                                // action.
                                if (iTokenStatus == ITokenActiveStatus.Invited) {
                                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                                    launchArgument.setArgumentValue(Boolean.TRUE);
                                    if (!Utils.isNullOrEmpty(deactivateOtherTokenList)) {
                                        tokenInstanceInfo.setTokenInstanceInfoList(deactivateOtherTokenList);
                                    }
                                    launchArgument.setArgumentValue2(tokenInstanceInfo);
                                    startActivity("160011", launchArgument);
                                } else if (iTokenStatus == ITokenActiveStatus.None) {
                                    showRegisterITokenDialog();
                                }
                            }
                        }
                    }
                    // token生物识别
                    else if (functionInfo.getFunctionCode().equals("160016")) {
                        if (view.getId() == R.id.imgMore) {
                            // Same offline guard as the iToken row: a retry dialog is shown and
                            // the tap is otherwise ignored.
                            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                                AbsAttentionDialog dialog =
                                        new AbsAttentionDialog(mContext, DialogType.NETWORK_ERROR);
                                dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                                dialog.setMessageTitle(getLabelString("label_network_error"));
                                dialog.setButtonText(getLabelString("label_retry"));
                                dialog.setFunctionInfo(functionInfo);
                                dialog.setImgCloseEnable(true);
                                dialog.show();
                                return;
                            }
                            boolean isOff = true;
                            if (!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                isOff = !"Y".equals(functionInfo.getFunctionArgument()[0]);
                            }
                            // When off, the token biometric set-up screen opens with this row as
                            // its argument, so that screen can report back on the same
                            // FunctionInfo.
                            if (isOff) {
                                // 打开token生物识别界面
                                startActivity("160016", new ActivityLaunchArgument(functionInfo));
                            } else {
                                // 生物识别信息已变更 直接关闭
                                if (getBiometricManager().hasFingerprintChange()) {
                                    // When the device reports a fingerprint change, biometrics are
                                    // turned off at once without asking: "N" is written and the
                                    // changed flag is cleared. Pressing OK on the notice then sets
                                    // the row off and, when a token record exists, sends a
                                    // DISABLEBIOMETRIC notification for it.
                                    otpController.updateAccountInfo(mvAppInstance.getClientIdentify(),
                                            mvAppInstance.getClientTradingAccSeqIdentify(), null,
                                            "N", null,
                                            null, null, null, null, null);
                                    mvPreferenceInstance.setBiometricChanged(false);
                                    CommentDialog commentDialog = new CommentDialog(mContext);
                                    commentDialog.setUseIosMode(false);
                                    commentDialog.showDialog(getLabelString("label_biometric_auth_changed"), null,
                                            getLabelString("OK"), "");
                                    commentDialog.setConfirmListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {
                                            functionInfo.setFunctionArgument(new String[]{"N"});
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(),
                                                    mvAppInstance.getClientTradingAccSeqIdentify());
                                            if (iTokenInfo != null) {
                                                Logr.d("###disable biometric notification ");
                                                iTokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC,
                                                        iTokenInfo.getUserAccountNo(), iTokenInfo.getSerialNumber(),
                                                        iTokenInfo.getTokenInstanceID());
                                            }
                                            commentDialog.dismiss();
                                        }
                                    });
                                    commentDialog.show();
                                    return;
                                }
                                // 确认关闭token生物识别
                                AbsAttentionDialog dialog =
                                        new AbsAttentionDialog(mContext, DialogType.BIOMETRIC_ATTENTION);
                                // Normal turn-off path: after confirmation the same steps run as
                                // in the fingerprint-changed path, namely writing "N", updating
                                // the row from the dismiss object, and sending a DISABLEBIOMETRIC
                                // notification when a token record exists.
                                dialog.setMessageContent(getLabelString("label_attention_tip"));
                                dialog.setMessageTitle(getLabelString("label_attention"));
                                dialog.setButtonText(getLabelString("label_confirm"));
                                dialog.setFunctionInfo(functionInfo);
                                dialog.setDismissListener(new IDialogDismissListener() {
                                    @Override
                                    public void onAfterDismiss(DialogType type, Object obj) {
                                        if (DialogType.BIOMETRIC_ATTENTION == type && obj instanceof FunctionInfo) {
                                            otpController.updateAccountInfo(mvAppInstance.getClientIdentify(),
                                                    mvAppInstance.getClientTradingAccSeqIdentify(), null,
                                                    "N", null,
                                                    null, null, null, null, null);
                                            ((FunctionInfo) obj).setFunctionArgument(new String[]{"N"});
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(),
                                                    mvAppInstance.getClientTradingAccSeqIdentify());
                                            if (iTokenInfo != null) {
                                                Logr.d("###disable biometric notification ");
                                                iTokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC,
                                                        iTokenInfo.getUserAccountNo(), iTokenInfo.getSerialNumber(),
                                                        iTokenInfo.getTokenInstanceID());
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                    // token修改pin
                    else if (functionInfo.getFunctionCode().equals("160017")) {
                        // The change-PIN row does not check which view was tapped. Offline it
                        // shows the retry dialog; online it shows a warning and, on dismiss, opens
                        // screen 160016 with this row as its argument.
                        if (!NetworkManager.getInstance().isNetworkAvailable()) {
                            AbsAttentionDialog dialog =
                                    new AbsAttentionDialog(mContext, DialogType.NETWORK_ERROR);
                            dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                            dialog.setMessageTitle(getLabelString("label_network_error"));
                            dialog.setButtonText(getLabelString("label_retry"));
                            dialog.setFunctionInfo(functionInfo);
                            dialog.setImgCloseEnable(true);
                            dialog.show();
                            return;
                        }
                        // 展示修改的注意事项
                        AbsAttentionDialog dialog =
                                new AbsAttentionDialog(mContext, DialogType.ITOKEN_CHANGE);
                        dialog.setMessageContent(getLabelString("label_change_pin_warning"));
                        dialog.setMessageTitle(getLabelString("label_attention"));
                        dialog.setButtonText(getLabelString("OK"));
                        dialog.setFunctionInfo(functionInfo);
                        dialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType type, Object obj) {
                                if (DialogType.ITOKEN_CHANGE == type) {
                                    startActivity("160016", new ActivityLaunchArgument(functionInfo));
                                }
                            }
                        });
                        dialog.show();

                    } else if (functionInfo.getFunctionCode().equals("110093")) {
                        // Flips the stored keyboard mode and writes the new "Y"/"N" into slot 0 of
                        // the existing argument array, so the row needs an argument with at least
                        // one slot, as loadFunctionsByType gives it.
                        if (view.getId() == R.id.imgMore) {
                            boolean mode = mvPreferenceInstance.getCustomKeyBoardMode();
                            functionInfo.getFunctionArgument()[0] = mode ? "N" : "Y";
                            mvPreferenceInstance.setCustomKeyBoardMode(!mode);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // 处理点击事件
                        dispatchFunctionEvent(functionInfo);
                    }
                }
            }
        });

        // Tapping the icon next to the account number flips the saved display preference and
        // broadcasts CHANGE_ACCOUNTID_DISPLAY. This fragment gets the broadcast in
        // onRefreshSettings while it is registered, and then redraws the account text.
        ViewUtil.setTouchIconClick(accountText,
                new ViewUtil.TouchIconClickCallback() {
                    @Override
                    public void onTouchClick(View view, ViewUtil.IconOrientationType type) {
                        if (view.getId() == R.id.tv_user_account) {
                            mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
                            mvPreferenceInstance.commit();
                            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
                        }
                    }
                });
    }

    // 处理广播事件
    @Override
    public void onRefreshSettings(MessageType type) {
        // Reacts to setting broadcasts, including ones it sent itself. Account-ID display redraws
        // the account text. Theme re-resolves the colours, separators, adapter state and header
        // icons. Language relabels views and the content description. BLOCKED_REFRESH rebuilds the
        // whole list.
        if (type == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            updateAccountDisplay();
        } else if (type == MessageType.CHANGE_THEME) {
            changeTheme();
            // 刷新分割线的背景颜色
            if (functionList != null) {
                functionList.refreshItemDecorationColor(
                        SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
            if (adapter != null) {
                adapter.refreshStateTheme();
            }
            if (functionLayout != null) {
                functionLayout.onThemeChanged();
            }
            if (pageHeader != null) {
                if (mvAppInstance.isFunctionEnable("150001")) {
                    pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_message"));
                }
                pageHeader.setTxtBackDrawable(
                        SkinEngineManager.getInstance().getDrawable("icon_back"));
            }
        } else if (type == MessageType.CHANGE_LANGUAGE) {
            // 修改切换语言时候的 ContentDescription
            if (accountText != null) {
                // The spoken description joins the visible account text with a hint label that
                // says whether the number is shown or hidden.
                boolean acctDisplay = mvPreferenceInstance.getDisplayAccID();
                accountText.setContentDescription(
                        Utils.trim(accountText.getText()) + getLabelString(acctDisplay ? "label_VoiceOver_Hint_Account_number_display" : "label_VoiceOver_Hint_Account_number_hidden"));
            }
            if (functionLayout != null) {
                functionLayout.changeLanguage();
            }
            if (lastLoginLayout != null) {
                lastLoginLayout.changeLanguage();
            }
            if (poweredByText != null) {
                AppUtils.formatTextViewWithHyperlink(poweredByText, getLabelString("label_app_company_powerby"), mvAppInstance.getCompanyBranchWebsiteList());
            }
            if (userLayout != null) {
                userLayout.changeLanguage();
            }
            if (pageHeader != null) {
                pageHeader.changeLanguage();
            }
            if (toLoginLayout != null) {
                toLoginLayout.changeLanguage();
            }
        } else if (MessageType.BLOCKED_REFRESH == type) {
            refreshFunctionList();
        }
    }

    /**
     * Handles dialogs shown through the base class. Skipping OTP set-up only logs. Confirming
     * set-up decodes the AIF and asks the OTP controller to register; the result comes back in
     * setOtpRegSuccess.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        if (type == DialogType.OTP_CODE_EXIT_SKIP_DIALOG) {
            Logr.d("########cancel register 2fa");
        } else if (type == DialogType.OTP_SET_UP_DIALOG) {
            String aifInfo = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
            if (Utils.isNullOrEmpty(aifInfo)) {
                Logr.d("########AIF is empty");
                ToastUtils.showToast(getLabelString("SYSTEM002"));
                return;
            }
            // The decoded AIF must contain at least one ':'. It is split at the first ':' only, so
            // the password keeps any ':' of its own. An empty AIF, or
            // one without ':', only shows the SYSTEM002 toast and registers nothing.
            String[] aifParts = new String(Base32String.decode(aifInfo)).split(":", 2);
            if (aifParts.length < 2) {
                Logr.d("#####Client ID or password is empty!");
                ToastUtils.showToast(getLabelString("SYSTEM002"));
                return;
            }
            // 注册OTP
            otpController.otpRegistration(aifParts[0], mvAppInstance.getClientTradingAccSeqIdentify(), aifParts[1], "");
        }
    }

    @Override
    public void onClickEvent(View clickItem) {
        super.onClickEvent(clickItem);
        if (clickItem.getId() == R.id.layoutLogOut || clickItem.getId() == R.id.layoutTxtLogOutTop || clickItem.getId() == R.id.layoutTxtLogOutMid) {
            // 退出
            CustomDialog.confirm(mActivity,
                    getLabelString("label_logout_warning"),
                    getLabelString("label_confirm"),
                    getLabelString("label_cancel"),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            Logr.d("########do logout action");
                            // The layout switches to logged-out and the list is rebuilt before the
                            // logout itself. In the SDK branch the list is rebuilt from the login
                            // state that is current at that moment.
                            onLoginStateChanged(false);
                            // In SDK mode the ticket, device id and CIF are handed to the host
                            // activity's scheme connector. The local logout, the auto-bio change
                            // and the list rebuild in the else branch do not run in that mode.
                            if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                                String ticket = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket();
                                String deviceID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID();
                                String cif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF();
                                // 注销登陆信息
                                ((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeHome(ticket, deviceID, cif);
                            } else {
                                ToastUtils.showToast(LanguageManager.getInstance().getLabel("LOGIN004"));
                                // 当前活跃界面，取消所有订阅
                                if (mActivity != null && mActivity instanceof BaseNewActivity) {
                                    // Subscriptions are cancelled only when the hosting activity's
                                    // function code is not "000001".
                                    if (!"000001".equals(((BaseNewActivity) mActivity).mvFunctionCode)) {
                                        ((BaseNewActivity) mActivity).unLogonSubscriber();
                                    }
                                }
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout(MessageType.TOPIC_LOGOUT);
                                //禁用生物自动登录
                                mvAppInstance.disableAutoBio(true);
                                // Rebuilt after the logout so that rows which need a login are
                                // removed.
                                refreshFunctionList();
                                forceLoginEnabled =
                                        (Boolean) mvAppInstance.getCompanyProperty("ForceLoginEnable");
                                // The login screen is launched with true, then every activity
                                // except the login screen's class is finished, leaving login as
                                // the only screen.
                                if (forceLoginEnabled) {
                                    startActivity("000002", new ActivityLaunchArgument(true));
                                    // 退到登陆页面 全部finsh
                                    Class activityClass = mvAppInstance.getTargetFunctionClass("000002");
                                    ActivityManager.getInstance().finishAllActivityExcept(activityClass);
                                }
                            }
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                        }
                    });
        } else if (clickItem.getId() == R.id.txtToLogin) {
            startActivity("000002", new ActivityLaunchArgument(false));
        }
    }

    // 根据不同的点击事件 弹出相应界面
    private void dispatchFunctionEvent(final FunctionInfo functionInfo) {
        // Looks up the settings entry for the row's code and stops quietly if there is none. The
        // entry names an event class, which must have a public constructor taking
        // (BaseNewActivity, FunctionInfo). Any failure while loading, building or submitting is
        // caught and logged with the function code, and the tap then has no effect.
        AbsFunctionInfo function = mvAppInstance.getSettingFunction(functionInfo.getFunctionCode());

        if (function == null) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(function.getEventClass());
            Class<?>[] argsClass = new Class[]{BaseNewActivity.class, FunctionInfo.class};
            Object[] args = new Object[]{mActivity, functionInfo};
            Constructor<?> ctor = clazz.getConstructor(argsClass);
            AbsFunctionEvent event = (AbsFunctionEvent) ctor.newInstance(args);
            event.onSubmitEvent(new IFunctionEventCallback() {
                @Override
                public void onFunctionEventCallback(String code, Object obj) {
                    // Colour choice: the new label id goes into slot 0 of the existing argument
                    // array, or into a new one-element array when there is none. The row is
                    // redrawn and CHANGE_RISE_FALL_COLOR is broadcast.
                    if (functionInfo.getFunctionCode().equals("110015") && obj instanceof UpDownColorFling) {
                        UpDownColorFling fling = (UpDownColorFling) obj;
                        String[] arguments = functionInfo.getFunctionArgument();
                        if (arguments != null && arguments.length > 0) {
                            arguments[0] = fling.getFlingLabelID();
                        } else {
                            functionInfo.setFunctionArgument(new String[]{fling.getFlingLabelID()});
                        }
                        adapter.notifyDataSetChanged();
                        // 通知切换涨跌颜色
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_RISE_FALL_COLOR);
                    }
                    // 切换主题
                    else if (functionInfo.getFunctionCode().equals("110022")) {
                        // 通知切换主题
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_THEME);
                    }
                    // 切换语言
                    else if (functionInfo.getFunctionCode().equals("110020") && obj instanceof LanguageFling) {
                        LanguageFling languageFling = (LanguageFling) obj;
                        // 语言发生变化
                        if (mvPreferenceInstance.getLanguage() != languageFling.getLanguage()) {
                            // 保存语言设置
                            mvPreferenceInstance.setLanaguage(languageFling.getLanguage());
                            mvPreferenceInstance.commit();
                            otpController.loadDownloadMarket();
                            otpController.queryOptionItems();
                            FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
                            // 通知&切换APP语言
                            mvLanguageManager.changeLanguage(languageFling.getLanguage().getValue());
                            if (showLanguageContent) {
                                functionInfo.setFunctionArgument(new String[]{languageFling.getLanguage().getValueString()});
                            }
                            adapter.notifyDataSetChanged();
                            userNameText.changeLanguage();
                            pageHeader.setTitle(getLabelString("me_title"));
                            // 刷新界面语言
                            functionLayout.changeLanguage();
                            logOutTopText.changeLanguage();
                            logOutMidText.changeLanguage();
                            accountText.changeLanguage();
                            pageHeader.changeLanguage();
                            toLoginLayout.changeLanguage();
                            updateAccountTypeDisplay();
                            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
                            // 刷新最新公告和最新横幅语言
                            MessageManager.getInstance().refreshMessages(MessageChannel.CMS);
                            MessageManager.getInstance().refreshMessages(MessageChannel.WS);
                        }
                    }
                    // 处理更改密码
                    else if (functionInfo.getFunctionCode().equals("110032")) {
                        // Records the action before the ticket request; setOtpTicket then opens
                        // the code dialog, and setOtpTicketVerSuccess uses this value to open page
                        // 110032.
                        otpTicketAction = "opt_ticket_psw";
                        otpController.createOtpTicket(
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                                true);
                    }
                    // 处理otp_register
                    else if (functionInfo.getFunctionCode().equals("160005")) {
                        // Same flow as the OTP set-up dialog in onAfterDismiss: an empty AIF or a
                        // bad split shows SYSTEM002 and stops, and a valid one starts OTP
                        // registration for the current trading account.
                        String aifInfo = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
                        if (Utils.isNullOrEmpty(aifInfo)) {
                            Logr.d("########AIF is empty");
                            ToastUtils.showToast(getLabelString("SYSTEM002"));
                            return;
                        }
                        // Same decoding rule as the OTP set-up dialog: Base32 decode, then split
                        // at the first ':' only. Two parts are required.
                        byte[] bytes = Base32String.decode(aifInfo);
                        String data = new String(bytes);
                        String[] hashInfo = data.split(":", 2);
                        if (hashInfo.length < 2) {
                            Logr.d("#####Client ID or password is empty!");
                            ToastUtils.showToast(getLabelString("SYSTEM002"));
                            return;
                        }
                        // 注册OTP
                        otpController.otpRegistration(hashInfo[0], mvAppInstance.getClientTradingAccSeqIdentify(), hashInfo[1], "");
                    }
                }
            });
        } catch (Exception e) {
            // Errors are printed and logged but not shown to the user.
            e.printStackTrace();
            Logr.d("************user function event:" + functionInfo.getFunctionCode());
        }
    }

    @Override
    public void getDevicesList(OTPDeviceEnquiryResp otpDeviceEnquiryResp) {
    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp otpRegResp) {
        if (isSuccess) {
            // 跳转到验证otp 界面
            startActivity("160001",
                    new ActivityLaunchArgument(otpRegResp, OTPPinCodeType.Register, "",
                            true));
        }
    }

    /**
     * The login, disclaimer, portfolio-push and pre-login callbacks below have empty bodies on
     * this screen.
     */
    @Override
    public void setLoginSuccess(boolean isSuccess) {
    }

    @Override
    public void setLoginSuccess(boolean isSuccess, boolean isSuccess1) {
    }

    @Override
    public void doOTPValid(LoginInfoResp loginInfoResp) {
    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfoResp) {
    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean isSuccess) {

    }

    @Override
    public void setOTPRegStatus(ResponseStatus status, String msg, String responseStatus) {

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp resp) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp preLoginInfoResp) {

    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfoResp) {

    }

    @Override
    public void setOtpTicket(String ticket) {
        // An empty ticket opens nothing. The dialog cannot be cancelled with back or an outside
        // touch, so it closes only through its own buttons.
        if (!Utils.isNullOrEmpty(ticket)) {
            // 弹出挑战密码输入框
            otpInputDialog = new OtpInputSecurityCodeDialog(mActivity, LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), ticket);
            otpInputDialog.setCancelable(false);
            otpInputDialog.setCanceledOnTouchOutside(false);
            // 挑战密码输入后验证ticket
            otpInputDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object object) {
                    if (DialogType.OTP_INPUT_DIALOG == type) {
                        // Verification starts only when the dismiss object is a non-empty String
                        // and the trimmed dialog input is also non-empty. The confirm button is
                        // disabled before the request so a second tap cannot send another check.
                        if (object instanceof String && !Utils.isNullOrEmpty((String) object)) {
                            // 获取输入的信息
                            String otpInfo = Utils.trim(otpInputDialog.getInputText());
                            if (!Utils.isNullOrEmpty(otpInfo)) {
                                // 禁止重复点击确认
                                otpInputDialog.setConfirmButtonEnable(false);
                                // 验证ticket和挑战密码
                                otpController.otpTicketValid(
                                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                                        ticket, otpInfo);
                            }
                        }
                    }
                }
            });
            otpInputDialog.show();
        }
    }

    // 验证otpticket 返回信息
    @Override
    public void setOtpTicketVerSuccess(boolean isSuccess, String inputTicket) {
        // The code dialog is closed and otpTicketAction cleared on every result, so a failed check
        // ends the flow. On success the route follows the recorded action: password change opens
        // 110032 with the verified ticket, and migration opens 160008.
        if (otpInputDialog != null) {
            // 关闭挑战密码对话框
            otpInputDialog.dismiss();
        }
        if (isSuccess) {
            // 跳转页面
            if ("opt_ticket_psw".equals(otpTicketAction)) {
                // 跳转更改密码
                startActivity("110032",
                        new ActivityLaunchArgument(false, inputTicket));
            } else if ("opt_ticket_migration".equals(otpTicketAction)) {
                // 跳转OTPMigration
                startActivity("160008",
                        new ActivityLaunchArgument());
            }
        }
        otpTicketAction = "";
    }

    // ticket 验证失败
    @Override
    public void setOtpTicketVerError(String errorReason) {

    }

    @Override
    public void setOtpVerSuccess(boolean isSuccess, OTPRegVerResp otpRegVerResp) {
    }

    @Override
    public void setChangeOTPPrimaryDeviceSuccess(boolean isSuccess) {

    }

    @Override
    public void setDeviceDeregistrationSuccess(boolean isSuccess) {

    }

    /**
     * The iToken, captcha, contact and key callbacks with empty bodies in this part make no change
     * to the screen.
     */
    @Override
    public void initITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp tokenInstanceInfo) {

    }

    @Override
    public void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp response) {

    }

    @Override
    public void setSettingResult(boolean isSuccess) {

    }

    @Override
    public void setResult(boolean isSuccess) {
        // Called after updateClientNotifications. On success the settings are queried again, so
        // the 110053 switch is set by setNotifications from what the server stored.
        if (isSuccess) {
            // 重新拉取数据
            messageSettingController.getEnableNotifications();
        }
    }

    // 加载当前状态的iToken展示
    @Override
    public void setITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp tokenInstance) {
        // Replaces the locally read status with the server answer and keeps the instance info for
        // later activation launches. Only the existing iToken rows are updated; the list is not
        // rebuilt.
        iTokenStatus = status;
        tokenInstanceInfo = tokenInstance;
        updateITokenFunctions(status);
    }

    @Override
    public void setIndex(String index) {
        // Invited with deactivated tokens shows a warning whose confirmation opens activation page
        // 160011. Invited with no such tokens opens it directly. Both launches need
        // selectedFunction to be non-empty. None shows the registration prompt, and Activated does
        // nothing.
        if (iTokenStatus == ITokenActiveStatus.Invited) {
            // 有已失效token时先提示
            if (!Utils.isNullOrEmpty(deactivateOtherTokenList)) {
                AbsAttentionDialog dialog =
                        new AbsAttentionDialog(mContext, DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST);
                dialog.setMessageContent(getLabelString("label_itoken_activate_warning"));
                dialog.setMessageTitle(getLabelString("label_reminder"));
                dialog.setButtonText(getLabelString("label_itoken_activate"));
                dialog.setImgCloseEnable(true);
                dialog.setDismissListener(new IDialogDismissListener() {

                    @Override
                    public void onAfterDismiss(DialogType type, Object obj) {
                        // 打开iToken激活界面
                        if (DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST == type) {
                            if (!Utils.isNullOrEmpty(selectedFunction)) {
                                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                                launchArgument.setArgumentValue(Boolean.TRUE);
                                if (!Utils.isNullOrEmpty(deactivateOtherTokenList)) {
                                    tokenInstanceInfo.setTokenInstanceInfoList(deactivateOtherTokenList);
                                }
                                launchArgument.setArgumentValue2(tokenInstanceInfo);
                                startActivity("160011", launchArgument);
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                if (!Utils.isNullOrEmpty(selectedFunction)) {
                    // 附带已失效token
                    if (!Utils.isNullOrEmpty(deactivateOtherTokenList)) {
                        tokenInstanceInfo.setTokenInstanceInfoList(deactivateOtherTokenList);
                    }
                    startActivity("160011",
                            new ActivityLaunchArgument(true, tokenInstanceInfo));
                }
            }
        } else if (iTokenStatus == ITokenActiveStatus.None) {
            showRegisterITokenDialog();
        }
    }

    // 返回已失效的token清单
    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> list) {
        // Stored as given; a null or empty list skips the extra warning in setIndex.
        deactivateOtherTokenList = list;
    }

    @Override
    public void setCaptcha(VerificationCodeResp response) {

    }

    @Override
    public void setValidateClientIdentity(boolean isSuccess, String phoneNumber) {

    }

    @Override
    public void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp activationTokenInfoResp) {

    }

    @Override
    public void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp infoResp) {

    }

    @Override
    public void setMobileNo(String maskResult) {
    }

    @Override
    public void setExternalPasswordChange(boolean bSuccess) {

    }

    @Override
    public void setContactEmail(String email) {

    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp tokenInfoResp) {

    }

    @Override
    public void setValidateTokenPin(boolean isSuccess) {

    }

    @Override
    public void setChangeTokenPinInfo(ChangeTokenPinInfoResp changeTokenPinInfoResp) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo key) {

    }

    @Override
    public void setBanner(AdvertDisplayType type, List<AdvertisementInfo> infos) {

    }

    // biometric登陆
    private String getBiometricAutoReg() {
        // Returns the controller's string as it is; the auto-login switch treats "Y" as on and any
        // other value as off.
        return otpController.isBiometricAutoReg(mvAppInstance.getClientIdentify());
    }

    /**
     * True only when all three hold: the company master switch, the device biometric setting from
     * getBiometricManager, and a biometric registration for this client and trading account. If
     * any one is false, row 160007 shows "N" and row 160019 is left out.
     */
    private boolean isBiometricEnabledForLogin() {
        if (!biometricLoginEnabled) {
            return false;
        }
        // 判断生物识别总体开关
        return getBiometricManager().isBiometricEnable()
                &&
                otpController.isBiometricReg(mvAppInstance.getClientIdentify(),
                        mvAppInstance.getClientTradingAccSeqIdentify());
    }

    // 注册subscriber
    @Override
    public void doRegister() {
        // Registers for setting broadcasts so onRefreshSettings runs; doUnRegister removes the
        // same subscription, keeping the two calls paired.
        super.doRegister();
        // 注册广播监听
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    // 取消subscriber
    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // 取消注册广播监听
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void setNotifications(List<EnabledNotificationLoopItem> response) {
        // 当设置中的值都不含push，ui显示为no，设置中的值有一个为push，ui显示为yes
        boolean hasAPush = false;
        boolean hasNPush = false;
        boolean hasKPush = false;
        if (!Utils.isNullOrEmpty(response) && response.size() > 0) {
            // 判断设置中的值
            for (EnabledNotificationLoopItem item : response) {
                if (item.getNotificationCategory().equals("A") && !Utils.isNullOrEmpty(item.getContactTypeList()) && item.getContactTypeList().size() > 0) {
                    for (EnabledNotificationContactLoopItem contactItem : item.getContactTypeList()) {
                        if (EnableNotificationType.PUSH.getCode().contains(contactItem.getContactTypeID())) {
                            hasAPush = true;
                        }
                    }
                }

                if (item.getNotificationCategory().equals("N") && !Utils.isNullOrEmpty(item.getContactTypeList()) && item.getContactTypeList().size() > 0) {
                    for (EnabledNotificationContactLoopItem contactItem : item.getContactTypeList()) {
                        if (EnableNotificationType.PUSH.getCode().contains(contactItem.getContactTypeID())) {
                            hasNPush = true;
                        }
                    }
                }

                if (item.getNotificationCategory().equals("K") && !Utils.isNullOrEmpty(item.getContactTypeList()) && item.getContactTypeList().size() > 0) {
                    for (EnabledNotificationContactLoopItem contactItem : item.getContactTypeList()) {
                        if (EnableNotificationType.PUSH.getCode().contains(contactItem.getContactTypeID())) {
                            hasKPush = true;
                        }
                    }
                }
            }
        }
        // 查询设置状态
        if (adapter != null) {
            // Only rows already in functionInfos are updated; with no adapter the answer is
            // dropped, since the rows would not be redrawn.
            for (FunctionInfo info : (List<FunctionInfo>) functionInfos) {
                if ("110053".equals(info.getFunctionCode())) {
                    info.setFunctionArgument(new String[]{!hasAPush && !hasNPush && !hasKPush ? "N" : "Y"});
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one category entry tagged with the saved language. Each non-empty type code is split
     * on commas into one contact item per piece. An empty code gives a single item carrying that
     * code. An empty type list gives an entry with no contacts, which is the form used to turn
     * push off.
     */
    private EnabledNotificationLoopItem buildNotificationItem(String notificationCategory, List<EnableNotificationType> contactTypeList) {
        EnabledNotificationLoopItem pushItem = new EnabledNotificationLoopItem();
        List<EnabledNotificationContactLoopItem> contactTypeList1 = new ArrayList<>();
        pushItem.setNotificationCategory(notificationCategory);
        pushItem.setLanguageID(mvPreferenceInstance.getLanguage().getValue());
        if (contactTypeList.size() > 0) {
            for (EnableNotificationType contactTypeStr : contactTypeList) {
                if (!Utils.isNullOrEmpty(contactTypeStr.getCode())) {
                    for (String str : contactTypeStr.getCode().split(",")) {
                        EnabledNotificationContactLoopItem item = new EnabledNotificationContactLoopItem();
                        item.setContactTypeID(str);
                        contactTypeList1.add(item);
                    }
                } else {
                    EnabledNotificationContactLoopItem item = new EnabledNotificationContactLoopItem();
                    item.setContactTypeID(contactTypeStr.getCode());
                    contactTypeList1.add(item);
                }
            }
        }
        pushItem.setContactTypeList(contactTypeList1);
        return pushItem;
    }

    @Override
    public void setNotificationContacts(List<EnabledNotificationContactLoopItem> list) {

    }

    @Override
    public void setNotificationSettingStaus(NotificationSettingsStatusResp resp) {

    }

    @Override
    public void setMessage(NotifycationContactChangeResp response) {

    }

    // 调整切换账户信息
    private void updateAccountDisplay() {
        // Removes any icon first. In CT mode, unless the full-display property is set, the saved
        // preference decides hidden or shown and chooses the eye icon. The icon and spoken hint
        // are added only when a trading account exists. Outside CT mode the user ID is shown.
        if (accountText == null) {
            return;
        }
        accountText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        if (mvAppInstance.getCurrentLoginMode() == SysLoginMode.CT) {
            boolean acctDisplay = true;
            Drawable rightDrawable = null;
            // 非完整显示时 允许切换显示/隐藏账户
            if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle" + "DisplayFull")) {
                acctDisplay = mvPreferenceInstance.getDisplayAccID();
                rightDrawable = SkinEngineManager.getInstance().getDrawable(
                        acctDisplay ? "me_eye_open" : "me_eye_close");
            }
            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc()) {
                accountText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
                // 修改切换账户的 ContentDescription
                accountText.setContentDescription(
                        Utils.trim(accountText.getText()) + getLabelString(acctDisplay ? "label_VoiceOver_Hint_Account_number_display" : "label_VoiceOver_Hint_Account_number_hidden"));
            }
            boolean nameDisplay =
                    (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccountNameDisplay");
            if (!nameDisplay) {
                accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
            } else {
                // A hidden account number also masks the client name. If the name is empty, only
                // the sub-account ID is shown; otherwise the text has the form "ID(name)".
                String displayClientName = getDisplayClientName(0, !acctDisplay);
                if (Utils.isNullOrEmpty(displayClientName)) {
                    accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
                } else {
                    accountText.setText(
                            String.format("%s(%s)",
                                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true),
                                    displayClientName));
                }
            }
        } else {
            accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getUserID());
        }
    }

    // 显示账户类型或用户名
    private void updateAccountTypeDisplay() {
        // Does nothing until applyThemeToViews has bound userNameText. In CT mode it shows a label
        // for the investor class, or the generic invest-account label when account types are off;
        // in other modes it shows the user name.
        if (userNameText == null) {
            return;
        }
        userNameText.setVisibility(accountTypeDisplayEnabled ? View.VISIBLE : View.GONE);
        if (mvAppInstance.getCurrentLoginMode() == SysLoginMode.CT) {
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeEnable")) {
                InvestorClassIDType type =
                        InvestorClassIDType.getAccountCategory(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getInvestClassID());
                userNameText.setLabelID(type.getLabelID());
            } else {
                userNameText.setLabelID("label_invest_account");
            }
            userNameText.changeLanguage();
        } else {
            userNameText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getUserName());
        }
    }

    // 获取遮蔽后的客户名称
    protected String getDisplayClientName(int type, boolean masking) {
        // Returns the raw name when not masking or when the name is empty. The name is split on
        // single spaces. Type 0 keeps at most three words, each cut to its first letter plus one
        // "*": "ABC DEF GHI JKL" becomes "A* D* G*". Type 1 keeps the first word and stars each
        // later word after its first letter: "ABC DE F" becomes "ABC D* *". Any other type returns
        // "".
        String clientName = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName();
        if (masking && !Utils.isNullOrEmpty(clientName)) {
            String[] name = clientName.split(" ");
            if (name != null && name.length > 0) {
                StringBuilder newName = new StringBuilder();
                final int nameLength = name.length;
                if (type == 0) {
                    int cntNo = 3;
                    // 最多只取三个单词
                    if (nameLength > 3) {
                        cntNo = 3;
                    } else {
                        cntNo = nameLength;
                    }
                    // 逐个单词加入名字中
                    for (int i = 0; i < cntNo; i++) {
                        String singleName = name[i].trim();

                        // 末尾不加" "
                        if (i == cntNo - 1) {
                            newName.append(maskNameChar(singleName, "*"));
                        } else {
                            newName.append(maskNameChar(singleName, "*")).append(" ");
                        }
                    }
                } else if (type == 1) {
                    // 姓名遮蔽
                    String singleName = name[0];
                    // 首个单词完整保留
                    newName.append(Utils.trim(singleName)).append(" ");
                    // 余下单词
                    for (int i = 1; i < nameLength; i++) {
                        String nextName = name[i];
                        nextName = Utils.trim(nextName);
                        int length = nextName.length();
                        // 遮蔽后的名字
                        StringBuilder maskedName = new StringBuilder();
                        for (int j = 0; j < length; j++) {
                            // A one-letter word is fully starred here, whereas maskNameChar in
                            // type 0 keeps a one-letter word as it is.
                            if (j == 0 && length > 1) {
                                maskedName.append(nextName.charAt(0));
                            } else {
                                maskedName.append("*");
                            }
                        }
                        // 尾部无空格
                        if (i == nameLength - 1) {
                            newName.append(maskedName.toString());
                        } else {
                            newName.append(maskedName.toString()).append(" ");
                        }
                    }
                }
                return newName.toString();
            }
        }
        return clientName;
    }

    /**
     * Gives "" for empty input, keeps a single character unchanged, and otherwise keeps the first
     * character plus one mask character, so "ABC" becomes "A*" whatever the word's length.
     */
    private String maskNameChar(String value, String maskChar) {
        if (Utils.isNullOrEmpty(value)) {
            return "";
        } else if (value.length() == 1) {
            return value;
        } else {
            return String.format("%s%s", value.substring(0, 1), maskChar);
        }
    }

    private void updateBiometricFunction() {
        // Updates only the 160007 switch in place from isBiometricEnabledForLogin; it does nothing
        // when biometric login is disabled or no adapter exists.
        if (!biometricLoginEnabled) {
            return;
        }
        // 查询设置状态
        if (adapter != null) {
            for (FunctionInfo info : (List<FunctionInfo>) functionInfos) {
                if ("160007".equals(info.getFunctionCode())) {
                    info.setFunctionArgument(new String[]{isBiometricEnabledForLogin() ? "Y" : "N"});
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 监听广播事件
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        // Only login and logout messages that arrive while the fragment is attached are handled,
        // and they only switch the logout and login layouts; the list is rebuilt on the next
        // onResume.
        super.loginNotifiable(message);
        if ((message.getMessageType() == MessageType.TOPIC_LOGIN
                || message.getMessageType() == MessageType.TOPIC_LOGOUT)
                && isAdded()) {
            // 更改视图
            updateLogOutLayout(isLogin());
        }
    }

    @Override
    public void setMessage(IMessage message) {
        // Reacts only to logout, and only while the fragment is attached, by switching to the
        // logged-out layout.
        if (message != null) {
            if(message.getMessageType() == MessageType.TOPIC_LOGOUT){
                if (isAdded()) {
                    updateLogOutLayout(isLogin());
                }
            }
        }
    }

    /**
     * Order of steps: the layout first; then, when logged in, the account text, the locally stored
     * iToken status plus a server query whose answer arrives in setITokenActivateStatus, and the
     * existing iToken and biometric rows. refreshFunctionList then rebuilds the rows from the
     * status just read. Finally a logged-in user with row 110053 triggers the notification query.
     */
    private void onLoginStateChanged(boolean isLogin) {
        updateLogOutLayout(isLogin);
        if (isLogin) {
            updateAccountDisplay();
            // 拿取itoken状态，tfa && iTokenEnable时候
            boolean isTFA =
                    (Boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable");
            // 是否选择iToken登陆
            boolean isITokenActivate = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable" + "ITokenEnable");
            // 是否开启itoken权限
            if (iTokenEnabled || (isTFA && isITokenActivate)) {
                // 获取itoken信息
                String clientIdentify = mvAppInstance.getClientIdentify();
                String clientTradingAccSeqIdentify = mvAppInstance.getClientTradingAccSeqIdentify();
                iTokenStatus =
                        iTokenController.getITokenInfo(clientIdentify,
                                clientTradingAccSeqIdentify).getTokenActivatedStatus();
                iTokenController.queryITokenStatusByAcc(GetTokenInfoActionType.Action_AccountNumber, clientIdentify, clientTradingAccSeqIdentify, "", "", false);
            }
            updateITokenFunctions(iTokenStatus);
            updateBiometricFunction();
        }
        refreshFunctionList();
        if (isLogin) {
            for (FunctionInfo info : (List<FunctionInfo>) functionInfos) {
                if ("110053".equals(info.getFunctionCode())) {
                    messageSettingController.getEnableNotifications();
                }
            }
        }
    }

    private boolean isBiometricAutoFunction(FunctionInfo item) {
        return item.getFunctionCode().equals("160019");
    }

    private void updateLogOutLayout(boolean isLogin) {
        // All three logout positions are hidden first so that at most one is shown afterwards. In
        // SDK mode no logout button appears unless SDKLogoutEnable is set.
        logOutLayout.setVisibility(View.GONE);
        logOutMidLayout.setVisibility(View.GONE);
        logOutTopLayout.setVisibility(View.GONE);
        if (isLogin) {
            toLoginLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            boolean isSDKEnable =
                    (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
            boolean isSDKLogoutEnable =
                    (Boolean) mvAppInstance.getCompanyProperty("SDKLogoutEnable");
            if (!isSDKEnable || isSDKLogoutEnable) {
                if (logOutBottomDisplay) {
                    logOutLayout.setVisibility(View.VISIBLE);
                } else if (logOutMiddleDisplay) {
                    logOutMidLayout.setVisibility(View.VISIBLE);
                } else {
                    logOutTopLayout.setVisibility(View.VISIBLE);
                }
            }
            lastLoginLayout.setVisibility(lastLoginDisplayEnabled ? View.VISIBLE : View.GONE);
            Date lastLoginTime =
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getLastLoginTime();
            // The same formatted text is used for display and for the spoken description; a
            // missing or invalid date shows "-".
            lastLoginText.setText(formatDateOrDash(lastLoginTime, "yyyy-MM-dd HH:mm:ss"));
            lastLoginText.setContentDescription(formatDateOrDash(lastLoginTime, "yyyy-MM-dd HH:mm:ss"));
        } else {
            toLoginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            lastLoginLayout.setVisibility(View.GONE);
        }
    }

    private void showRegisterITokenDialog() {
        // The prompt has no close icon but offers a "later" option. Confirming opens the URL from
        // the company property in an external viewer, using a new task because the intent leaves
        // this app's flow.
        AbsAttentionDialog dialog = new AbsAttentionDialog(mContext, DialogType.REGTOKEN_ATTENTION);
        dialog.setImgCloseEnable(false);
        dialog.setTxtLaterEnable(true);
        dialog.setMessageContent(null);
        dialog.setMessageTitle(getLabelString("label_itoken_hins"));
        dialog.setButtonText(getLabelString("label_to_main_app"));
        dialog.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dType, Object object) {
                if (DialogType.REGTOKEN_ATTENTION == dType) {
                    final Uri eSite = Uri.parse(
                            (String) mvAppInstance.getCompanyProperty("AppParamEnable" + "UpgradeESite"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, eSite);
                    // 以新任务方式打开
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    private String formatDateOrDash(Date date, String pattern) {
        // A date that fails DateUtility.valDate gives "-" instead of being formatted with the
        // given pattern.
        return DateUtility.valDate(date) ? DateUtility.formatDate(date, pattern)
                : "-";
    }

}

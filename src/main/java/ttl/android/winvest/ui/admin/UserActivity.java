/*
 * Shows the account ("me") settings page. It builds a grouped list of configured setting
 * functions, shows the login or logout area and the account line, and sends each list tap to an
 * iToken, biometric, push-notification, keyboard or reflective setting-event flow. The constructor
 * creates three controllers: OTPController, ITokenController and MessageSettingController. They
 * report back through the ITokenView and MessageSettingView callbacks below, which rewrite
 * arguments on the shared functionInfos entries and refresh the adapter. The activity subscribes
 * to RuntimeData setting messages in the constructor and unsubscribes in onDestroy. setListener
 * dereferences userAdapter, so it relies on initData having created the adapter first.
 */
package ttl.android.winvest.ui.admin;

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
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ITokenController;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.message.MessageSettingController;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.controller.view.message.MessageSettingView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.DataTree;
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
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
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
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.UserAdapter;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OtpInputSecurityCodeDialog;
import ttl.android.winvest.ui.event.AbsFunctionEvent;
import ttl.android.winvest.ui.event.IFunctionEventCallback;

/**
 * Receives setting broadcasts through INotifiable<Boolean>.setMessage, which includes the
 * broadcasts this activity sends itself. It also acts as the callback view for the iToken/OTP and
 * message-setting controllers.
 */
public class UserActivity extends AbsLoginBaseActivity implements INotifiable<Boolean>, ITokenView,
        MessageSettingView   {

    /**
     * Set only after a 160011 tap passes the network check. setIndex and its dialog open the
     * activation page only while this is non-empty.
     */
    private FunctionInfo selectedFunction;
    private ttlLinearLayout userLayout;
    private ttlRecyclerView functionRecycler;
    private UserAdapter userAdapter;
    private ttlLinearLayout logOutLayout;


    private ttlTextView accountText;
    private ttlTextView poweredByText;
    private ttlFrameLayout rootMaskLayout;

    private ttlLinearLayout toLoginLayout;
    private ttlTextView toLoginText;

    private ttlTextView userNameText;

    private ttlLinearLayout lastLoginLayout;

    private ttlTextView lastLoginValue;

    private ttlLinearLayout logOutTopLayout;
    private ttlLinearLayout logOutMidLayout;

    // log out layout
    private ttlRelativeLayout topLogOutLayout;
    private ttlTextView logOutTopText;
    private ttlTextView logOutMidText;
    private ttlLinearLayout functionLayout;
    private OtpInputSecurityCodeDialog otpDialog;
    /**
     * Holds "" or a ticket purpose. It is written just before createOtpTicket, read by
     * setOtpTicketVerSuccess to choose the next page, and reset to "" after every verification
     * result.
     */
    private String otpTicketType ="";

    private boolean tfaEnabled =false;
    private boolean iTokenEnabled =false;
    private OTPController otpController;
    private ITokenController iTokenController;
    /**
     * Logout placement flags read from company properties. In refreshLoginState, bottom wins over
     * middle, and the top layout is used only when both are false.
     */
    private boolean logOutBottomDisplay= true;
    private boolean logOutMiddleDisplay= false;

    private boolean showLanguageContent = false;
    private boolean showVersionContent = false;

    /**
     * Holds every FunctionInfo that passed the filters in loadFunctionsByType, across all function
     * types. These are the same objects the adapter shows, so setNotifications and
     * updateITokenFunctions can change one entry's argument or display flag and only need
     * notifyDataSetChanged.
     */
    private List functionInfos =new ArrayList();
    /**
     * Stays None unless iToken is enabled. It is refreshed from local token info in the
     * constructor and onResume, and replaced by setITokenActivateStatus.
     */
    private ITokenActiveStatus iTokenStatus = ITokenActiveStatus.None;
    /**
     * Null until setDeactivateOtherITokenList supplies it. When non-empty, it is attached to
     * tokenInstanceInfo before the 160011 activation page is opened.
     */
    private List otherITokenList ;
    private boolean forceLoginEnabled = true;
    private boolean lastLoginTimeDisplayEnabled=false;
    private boolean accountTypeDisplayEnabled = true;
    /**
     * Assigned only by setITokenActivateStatus and passed as the second launch argument to the
     * 160011 activation page.
     */
    private TokenInstanceInfoResp tokenInstanceInfo;

    private MessageSettingController messageSettingController;


    /**
     * Each company property below is cast to Boolean and unboxed into a boolean field, so a
     * missing (null) property fails here with a NullPointerException.
     */
    public UserActivity() {
        super(true);
        mvRootLayoutID = R.id.llyt_root;
        // The subscription starts before any view exists. setMessage and refreshAccountDisplay
        // therefore guard against null views.
        RuntimeData.getInstance().addSettingSubscriber(this);

        tfaEnabled = (Boolean) mvAppInstance.getCompanyProperty("TFAEnable");
        iTokenEnabled = (Boolean) mvAppInstance.getCompanyProperty("ITokenEnable");
        otpController = new OTPController(this);
        iTokenController = new ITokenController(this);
        logOutBottomDisplay = (Boolean) mvAppInstance.getCompanyProperty("UserLogOutBottomDisplay");
        logOutMiddleDisplay = (Boolean) mvAppInstance.getCompanyProperty("UserLogOutMiddleDisplay");
        showLanguageContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowLanguageContent");
        showVersionContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowVersionContent");
        // Reads the locally stored token status so loadFunctionsByType, which runs later from
        // initData, can decide the initial display of the iToken items.
        if(iTokenEnabled){
            ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify(),mvAppInstance.getClientTradingAccSeqIdentify());
            iTokenStatus = iTokenInfo.getTokenActivatedStatus();
        }
        messageSettingController = new MessageSettingController(UserActivity.this);
        lastLoginTimeDisplayEnabled = (Boolean) mvAppInstance.getCompanyProperty("UserLasttimeDisplayEnable");
        accountTypeDisplayEnabled = (Boolean) mvAppInstance.getCompanyProperty("UserAccountTypeDisplayEnable");

    }

    // Runs the configured event class of a setting function and handles its callback.
    private void handleSettingFunction(FunctionInfo functionInfo) {
        // Returns when no setting-function configuration exists for this code, so unknown codes do
        // nothing on tap.
        AbsFunctionInfo af = mvAppInstance
                .getSettingFunction(functionInfo.getFunctionCode());
        if(af == null)	return;

        try {
            // The configured event class must have a public constructor taking (BaseNewActivity,
            // FunctionInfo). A missing class, a missing constructor or a failed cast to
            // AbsFunctionEvent falls into the catch below.
            Class<?>[] paramClass = {
                    BaseNewActivity.class,
                    FunctionInfo.class };
            Object[] paramArgs = { this, functionInfo };

            Class<?> eventClass = Class.forName(af.getEventClass());
            Constructor<?> con = eventClass.getConstructor(paramClass);
            AbsFunctionEvent fe = (AbsFunctionEvent) con
                    .newInstance(paramArgs);
            // The event class decides when to call back. The code passed in is ignored, and the
            // branch is chosen by this item's function code and the runtime type of param.
            fe.onSubmitEvent(new IFunctionEventCallback() {
                @Override
                public void onFunctionEventCallback(String code, Object param) {
                    // Example: the event returns an UpDownColorFling. If the item already has an
                    // argument array, slot 0 is overwritten in place; otherwise a one-element
                    // array is created. The row then shows the new label, and other subscribers
                    // are told to repaint rise/fall colours.
                    if(functionInfo.getFunctionCode().equals("110015") && param instanceof UpDownColorFling){
                        UpDownColorFling fling = (UpDownColorFling) param;
                        // store the flung label as the function argument
                        String[] functionArgument = functionInfo.getFunctionArgument();
                        if(functionArgument!=null && functionArgument.length>0){
                            functionArgument[0] = fling.getFlingLabelID();
                        }else{
                            functionInfo.setFunctionArgument(new String[] {fling.getFlingLabelID()});
                        }
                        userAdapter.notifyDataSetChanged();

                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_RISE_FALL_COLOR);

                    }else if (functionInfo.getFunctionCode().equals("110022")) {
                        // This activity is itself a setting subscriber, so its own CHANGE_THEME
                        // handler in setMessage also runs and repaints the list, the separators
                        // and the header icons.
                        UserActivity.this.setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_THEME);

                    }else if(functionInfo.getFunctionCode().equals("110020") && param instanceof LanguageFling){
                        LanguageFling fling = (LanguageFling) param;

                        // Nothing happens when the chosen language equals the stored one. This
                        // avoids reloading market data and refreshing messages for a no-op choice.
                        if(mvPreferenceInstance.getLanguage() != fling.getLanguage()){
                            // The new language is committed before any reload, so controllers and
                            // label lookups that read the preference see the new value.
                            mvPreferenceInstance.setLanaguage(fling.getLanguage());
                            mvPreferenceInstance.commit();

                            //changed lang need to reload market code
                            otpController.loadDownloadMarket();
                            otpController.queryOptionItems();

                            // Keeps the shared formatter default in step with the stored language
                            // so numbers and dates format in the new locale.
                            FormatterUtils.svDefaultLang = mvPreferenceInstance
                                    .getLanguage().getValue();
                            mvLanguageManager.changeLanguage(fling.getLanguage().getValue());
                            // The row shows the language name only when the company enables it.
                            // Otherwise the row argument is left as it was.
                            if(showLanguageContent){
                                functionInfo.setFunctionArgument(new String[] { fling.getLanguage().getValueString() });
                            }
                            userAdapter.notifyDataSetChanged();

                            // Each of these views caches its text, so each one is told to re-read
                            // its label in the new language. The header title is set again from
                            // "me_title" before the header re-reads its own labels.
                            userNameText.changeLanguage();
                            mvHeaderControl.setTitle(getLabelString("me_title"));
                            functionLayout.changeLanguage();
                            logOutTopText.changeLanguage();
                            logOutMidText.changeLanguage();
                            accountText.changeLanguage();
                            mvHeaderControl.changeLanguage();
                            toLoginLayout.changeLanguage();
                            lastLoginLayout.changeLanguage();

                            //Format Hyperlinks text View
                            AppUtils.formatTextViewWithHyperlink(poweredByText,
                                    getLabelString("label_app_company_powerby"),
                                    mvAppInstance.getCompanyBranchWebsiteList());

                            refreshAccountType(); //update is corporation
                            // Besides other subscribers, this activity's own CHANGE_LANGUAGE
                            // branch runs and updates the account text's spoken description.
                            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
                            // Both message channels are reloaded so their cached messages come
                            // back in the new language.
                            MessageManager.getInstance().refreshMessages(MessageChannel.CMS);
                            MessageManager.getInstance().refreshMessages(MessageChannel.WS);
                        }
                    }else if(functionInfo.getFunctionCode().equals("110032")){
                        // The purpose is set before the ticket request. The flow then runs
                        // setOtpTicket, which opens the code dialog, then otpTicketValid, then
                        // setOtpTicketVerSuccess, which opens page 110032 for this purpose.
                        otpTicketType="opt_ticket_psw";
                        otpController.createOtpTicket(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),true);
                    }else if(functionInfo.getFunctionCode().equals("160005")){
                        // Without a stored AIF, a generic SYSTEM002 toast is shown and no
                        // registration call is made.
                        String aif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
                        if(Utils.isNullOrEmpty(aif)){
                            Logr.d("########AIF is empty");
                            ToastUtils.showToast(getLabelString("SYSTEM002"));
                            return;
                        }
                        // The decoded value is split at the first ':' only, so the password keeps
                        // any ':' of its own; a value without ':' is rejected below.
                        String originalAif = new String(Base32String.decode(aif));
                        String[] paras = originalAif.split(":", 2);
                        if(paras.length < 2){
                            Logr.d("#####Client ID or password is empty!");
                            ToastUtils.showToast(getLabelString("SYSTEM002"));
                            return;
                        }
                        // paras[0] is passed as the client ID and paras[1] as the password. On
                        // success, setOtpRegSuccess opens page 160001 in Register mode.
                        otpController.otpRegistration(paras[0],
                                mvAppInstance.getClientTradingAccSeqIdentify(),
                                paras[1], "");
                    }
                }
            });

        }catch (Exception e) {
            // Every failure, whether from reflection, the constructor or onSubmitEvent, is only
            // printed and logged with the function code. The user sees no message.
            e.printStackTrace();
            Logr.d(
                    "************user function event:"
                            + functionInfo.getFunctionCode());
        }
    }

    /**
     * Loads the visible setting functions of the given type.
     */
    private List loadFunctionsByType(String label){
        // Builds one group's rows. Each kept item is both returned and appended to functionInfos,
        // so later callbacks can find it by code.
        List list = new ArrayList<>();
        List<SettingFunctionInfo> subList = mvAppInstance.getSettingFunctions(label);
        boolean loginMode = isLogin();
        // Stays "" when logged out or when the login has no trading-account type. checkVisibility
        // then receives an empty account type.
        String accountType ="";
        if(loginMode){
            TradingAccountType tradingAccType = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccType();
            if(tradingAccType!=null){
                accountType = tradingAccType.name();
            }
        }
        for(SettingFunctionInfo fi: subList){
            // Codes with no active FunctionInfo are skipped before any visibility rule runs.
            FunctionInfo info = mvAppInstance.getActiveFunctionInfo(fi.getCode());
            if(info==null){
                continue;
            }
            if(!fi.checkVisibility(loginMode,accountType)){
                continue;
            }
            // Function 110023 is hidden for joint accounts, and 110088 is hidden while the DA
            // block flag is set.
            if("110023".equals(fi.getCode())){
                if(LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount()){
                    continue;
                }
            }
            if("110088".equals(fi.getCode())){
                if(mvAppInstance.isDaBlock()){
                    continue;
                }
            }
            // When logged in through an agent category or with the AGPin action, every code that
            // the app marks as unsupported for agent login is dropped.
            if(isLogin() && (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin
                    || mvAppInstance.getLastLoginAction() == AuthLoginAction.AGPin) && mvAppInstance.isNotSupportFunctionsByAgentLogin(fi.getCode())){
                continue;
            }
            // A configured label or argument replaces the one on the shared FunctionInfo. An empty
            // label keeps the existing one.
            if(!Utils.isNullOrEmpty(fi.getLabelID())){
                info.setLabelID(fi.getLabelID());
            }
            if(fi.getArgument() != null){
                info.setArgument(fi.getArgument());
            }
            // The item is added to functionInfos before its argument is set. Both lists hold the
            // same object, so the argument set below is what both see.
            functionInfos.add(info);
            // A non-empty tag wins over every code-specific default below, because the branches
            // form one else-if chain. Example: tag "X,Y" gives the argument ["X","Y"], and for
            // 160016 the display flag is then left untouched as well.
            if(!Utils.isNullOrEmpty(fi.getTag())){
                info.setFunctionArgument(fi.getTag().split(","));
            }else if("110015".equals(fi.getCode())){
                // setting function argument value
                info.setFunctionArgument(new String[] { (mvPreferenceInstance.getRiseColorIsGreen()) ? "lable_greenup" : "lable_redup" });
            }else if("110020".equals(fi.getCode())){
                // setting function argument value
                if(showLanguageContent){
                    info.setFunctionArgument(new String[] { mvPreferenceInstance.getLanguage().getValueString() });
                }
            }else if("110021".equals(fi.getCode())){
                // setting function argument value
                if(showVersionContent){
                    info.setFunctionArgument(new String[] { mvAppInstance.getWinvestVersion()});
                }
            }else if("160017".equals(fi.getCode())
                    || "160016".equals(fi.getCode())) {
                // setting function argument value
                info.setFunctionDisplay(iTokenStatus == ITokenActiveStatus.Activated);
                boolean biometricRegResult = false;
                if(iTokenStatus == ITokenActiveStatus.Activated){
                    biometricRegResult = otpController.isBiometricReg(mvAppInstance.getClientIdentify()
                            ,mvAppInstance.getClientTradingAccSeqIdentify());
                }

                // Only 160016 receives a Y/N argument. 160017 keeps whatever argument it already
                // had.
                if("160016".equals(fi.getCode()))
                    info.setFunctionArgument(new String[]{(biometricRegResult) ? "Y":"N"});
            }else if("160011".equals(fi.getCode())){
                // setting function argument value
                info.setFunctionDisplay((iTokenStatus == ITokenActiveStatus.Invited));
                info.setFunctionArgument(new String []{"N"});
            }else if("110053".equals(fi.getCode())){
                // setting function argument value
                info.setFunctionArgument(new String []{"N"});
            }else if("110093".equals(fi.getCode())){
                // setting function argument value
                info.setFunctionArgument(new String []{(mvPreferenceInstance.getCustomKeyBoardMode()) ? "Y":"N"});
            }
            info.setOverrideImgPath(fi.getOverrideIcon());
            list.add(info);
        }


        return list;
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // Pairs with beforeSubmit. The loading dialog shown there is hidden for every response,
        // before any type-specific handling.
        super.afterSubmit(model);
        hideDialog();
        // Only a failed client identity pre-validation is reported here. The server error message
        // becomes the dialog title, and the OK button just closes the dialog.
        if (model instanceof ClientIdentityNumberPreValidationResp) {
            boolean status = WinvestServicesValidatorManager.isSuccessStatus(model);
            if(!status){
                final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.BIOMETRIC_ATTENTION);
                attentionDialog.setImgCloseEnable(false);
                attentionDialog.setMessageContent(null);
                attentionDialog.setButtonText(getLabelString("OK"));
                attentionDialog.setMessageTitle(model.getErrorMessage());
                attentionDialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType type, Object model) {
                        if(DialogType.BIOMETRIC_ATTENTION == type){
                            attentionDialog.dismiss();
                        }
                    }
                });
                attentionDialog.show();
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        // Order matters here. applyThemeColors uses userLayout, the logout layouts, accountText,
        // lastLoginValue and toLoginText, and it assigns poweredByText, so every one of those
        // lookups must come first.
        super.findViewById();
        rootMaskLayout = (ttlFrameLayout)findViewById(R.id.llyt_root_mask);
        accountText =  (ttlTextView)findViewById(R.id.tv_user_account);
        lastLoginLayout = (ttlLinearLayout)findViewById(R.id.lastLoginLayout1);
        lastLoginValue = (ttlTextView)findViewById(R.id.txtValueLastLogon1);
        
        functionRecycler = (ttlRecyclerView) findViewById(R.id.rlv_fun);
        functionRecycler.setNestedScrollingEnabled(false);
        // Nested scrolling is off, so the list scrolls with the page instead of on its own. The
        // separators take the theme's separator colour, and setMessage recolours them on a theme
        // change.
        functionRecycler.setLayoutManager(new CustomLinearLayoutManager(context));
        functionRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        userLayout = (ttlLinearLayout)findViewById(R.id.llyt_user);
        logOutLayout = (ttlLinearLayout)findViewById(R.id.layoutLogOut);
        functionLayout = (ttlLinearLayout)findViewById(R.id.layoutFunction);

        // log out layout
        topLogOutLayout = (ttlRelativeLayout)findViewById(R.id.topLogOutLayout);
        logOutTopLayout = (ttlLinearLayout)findViewById(R.id.layoutTxtLogOutTop);
        logOutMidLayout = (ttlLinearLayout)findViewById(R.id.layoutTxtLogOutMid);
        logOutTopText = (ttlTextView)findViewById(R.id.txtLogOutTop);
        logOutMidText = (ttlTextView)findViewById(R.id.txtLogOutMid);
        toLoginLayout = (ttlLinearLayout)findViewById(R.id.layoutToLogin);
        toLoginText = (ttlTextView)findViewById(R.id.txtToLogin);

        applyThemeColors();

        // userNameText is bound only after the theme is applied, and just before
        // refreshAccountType, which returns early while it is null.
        userNameText = (ttlTextView) findViewById(R.id.tv_user_name);
        refreshAccountType();
    }

    @Override
    public void getDevicesList(OTPDeviceEnquiryResp model) {

    }

    @Override
    public void initData() {
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("me_title"));
            // The message icon and its tap handler appear only when function 150001 is enabled.
            if(mvAppInstance.isFunctionEnable("150001")){
                mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_message"));
                mvHeaderControl.getImageRight().setContentDescLabelID("message_title");
                mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                    @Override
                    public void right() {
                        String msgPageFilterType = (String)mvAppInstance.getCompanyProperty("SingleMsgPageByType");
                        // The SingleMsgPageByType property selects the page. A single type such as
                        // "X" opens page 150003 filtered by that message type; an empty value or a
                        // list such as "X,Y" opens the general page 150001.
                        if((!Utils.isNullOrEmpty(msgPageFilterType)) && (!msgPageFilterType.toString().contains(","))){
                            EDDSMessageType messageType = EDDSMessageType.getMessageType(msgPageFilterType);
                            startActivity("150003", new ActivityLaunchArgument(messageType));
                        }else{
                            ActivityLaunchArgument arg = new ActivityLaunchArgument();
                            startActivity("150001", arg);
                        }

                    }
                });
            }
            mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
                @Override
                public void back() {
                    UserActivity.this.finish();
                }
            });
        }

        // Both refreshes need the views bound in findViewById. This method therefore relies on
        // findViewById having run.
        refreshLoginState();
        refreshAccountDisplay();

        // setting total function list
        List totalFunction = new ArrayList<>();
        // Each function type becomes one DataTree group with an empty title. A type whose
        // functions are all filtered out produces no group, so no empty section is shown.
        for (String label : mvAppInstance.getSettingFunctionTypes()) {
            List subFunction = loadFunctionsByType(label);
            if (subFunction.size() > 0) {
                DataTree parent =new DataTree("",subFunction);
                totalFunction.add(parent);
            }
        }

        userAdapter = new UserAdapter(activity);
        functionRecycler.setAdapter(userAdapter);
        userAdapter.updateData(totalFunction);
        if(userAdapter!=null) {
            // The notification settings are requested only when a 110053 row is present. The reply
            // arrives in setNotifications, which sets that row's on/off argument.
            for(FunctionInfo f : (List<FunctionInfo>)functionInfos){
                if("110053".equals(f.getFunctionCode())){
                    messageSettingController.getEnableNotifications();
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_user;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only the logout/login area and the last-login line are refreshed on login. The function
        // list built in initData is not rebuilt here.
        if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
            refreshLoginState();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);

        if(dialogType == DialogType.OTP_CODE_EXIT_SKIP_DIALOG){
            Logr.d( "########cancel register 2fa");

        }else if(dialogType == DialogType.OTP_SET_UP_DIALOG){
            String aif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
            if(Utils.isNullOrEmpty(aif)){
                Logr.d("########AIF is empty");
                ToastUtils.showToast(getLabelString("SYSTEM002"));
                return;
            }
            String originalAif = new String(Base32String.decode(aif));
            String[] paras = originalAif.split(":", 2);
            if(paras.length < 2){
                Logr.d("#####Client ID or password is empty!");
                ToastUtils.showToast(getLabelString("SYSTEM002"));
                return;
            }
            otpController.otpRegistration(paras[0],mvAppInstance.getClientTradingAccSeqIdentify(),paras[1],"");
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        //alert Log out
        if(v.getId() == R.id.layoutLogOut || v.getId() == R.id.layoutTxtLogOutTop || v.getId() == R.id.layoutTxtLogOutMid) {
            CustomDialog.confirm(activity, getLabelString("label_logout_warning"), getLabelString("label_confirm"), getLabelString("label_cancel"),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            Logr.d("########do logout action");

                            // With SDKEnable, the session is handed back to the host app through
                            // the scheme connector with the ticket, device ID and CIF. No local
                            // logout happens in that branch.
                            if((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")){
                                String ticket = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket();
                                String appDeviceID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID();
                                String cif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF();
                                mvSchemeConnector.onAppSchemeHome(ticket,appDeviceID,cif);
                            }else{
                                ToastUtils.showToast(LanguageManager.getInstance().getLabel("LOGIN004"));
                                // Login subscriptions are dropped before logout, so this screen
                                // does not react to its own logout as a login-state message.
                                unLogonSubscriber();
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                                // ForceLoginEnable is read when the user logs out, not at
                                // construction. The field's initial true value is always
                                // overwritten here.
                                forceLoginEnabled = (boolean)mvAppInstance.getCompanyProperty("ForceLoginEnable");
                                if(forceLoginEnabled){
                                    //get activity - login
                                    startActivity("000002", new ActivityLaunchArgument(true));
                                    Class targetFunctionClass = mvAppInstance.getTargetFunctionClass("000002");
                                    // finish all other activities
                                    ActivityManager.getInstance().finishAllActivityExcept(targetFunctionClass);
                                }else{
                                    // Without forced login, the app returns to page 000001 and
                                    // only this page is closed.
                                    startActivity("000001", new ActivityLaunchArgument());
                                    finish();
                                }
                            }
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {

                        }
                    });
        }else if(v.getId() == R.id.txtToLogin){
            // Opens the login page with a false argument, unlike the true passed after a forced
            // logout.
            startActivity("000002",new ActivityLaunchArgument(false));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the constructor's subscription so RuntimeData stops holding and notifying this
        // finished activity.
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so an account ID display toggled on another screen shows when
        // the user returns.
        refreshAccountDisplay();
        if(iTokenEnabled){
            String clientIdentify = mvAppInstance.getClientIdentify();
            String clientTradingAccSeqIdentify = mvAppInstance.getClientTradingAccSeqIdentify();
            // The local status is read first so the rows update at once. The server query by
            // account number runs after it.
            iTokenStatus = iTokenController.getITokenInfo(clientIdentify, clientTradingAccSeqIdentify).getTokenActivatedStatus();
            iTokenController.queryITokenStatusByAcc(GetTokenInfoActionType.Action_AccountNumber, clientIdentify,
                    clientTradingAccSeqIdentify, "", "", false);
        }
        // Also runs when iToken is disabled. iTokenStatus then stays None, which hides 160016 and
        // 160017 and marks 160011 "N".
        updateITokenFunctions(iTokenStatus);
    }

    @Override
    public void setListener() {

        logOutLayout.setOnClickListener(this);
        logOutTopLayout.setOnClickListener(this);
        logOutMidLayout.setOnClickListener(this);
        toLoginText.setOnClickListener(this);

        // Fragment items and null items are ignored. Codes without a dedicated branch go to
        // handleSettingFunction.
        userAdapter.setOnItemEventClickListener(new UserAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View itemView, FunctionInfo functionInfo) {
                if(functionInfo!= null && !functionInfo.isFragment()){
                    if(functionInfo.getFunctionCode().equals("110053")){
                        // Only a tap on the row's toggle image (imgMore) changes notifications. A
                        // tap elsewhere on a 110053 row does nothing.
                        if(itemView.getId() == R.id.imgMore){
                            boolean status = false;
                            // A missing or empty argument counts as off. Tapping while off
                            // therefore sends PUSH for each category.
                            if(!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())){
                                status = ("Y".equals(functionInfo.getFunctionArgument()[0]));
                            }
                            List<EnabledNotificationLoopItem> itemList = new ArrayList<>();
                            List<EnableNotificationType> putitemA=new ArrayList<>();
                            List<EnableNotificationType> putitemN=new ArrayList<>();
                            List<EnableNotificationType> putitemK=new ArrayList<>();
                            // If push is currently on, the three categories are sent with empty
                            // contact lists, which turns them off. If it is off, each gets PUSH.
                            // On success, setResult reloads the settings and setNotifications
                            // redraws the toggle.
                            if(!status){
                                putitemA.add(EnableNotificationType.PUSH);
                                putitemN.add(EnableNotificationType.PUSH);
                                putitemK.add(EnableNotificationType.PUSH);
                            }
                            EnabledNotificationLoopItem notificationItemA = buildNotificationItem("A", putitemA);
                            EnabledNotificationLoopItem notificationItemN = buildNotificationItem("N", putitemN);
                            EnabledNotificationLoopItem notificationItemK = buildNotificationItem("K", putitemK);
                            itemList.add(notificationItemA);
                            itemList.add(notificationItemN);
                            itemList.add(notificationItemK);

                            // Prepare request data and call service
                            messageSettingController.updateClientNotifications(itemList);

                        }

                    }else if(functionInfo.getFunctionCode().equals("160011")){
                        if(itemView.getId() == R.id.imgMore){

                            if(!isNetworkAvailable()){
                                final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.NETWORK_ERROR);
                                attentionDialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                                attentionDialog.setMessageTitle(getLabelString("label_network_error"));
                                attentionDialog.setButtonText(getLabelString("label_retry"));
                                attentionDialog.setFunctionInfo(functionInfo);
                                attentionDialog.setImgCloseEnable(true);
                                attentionDialog.show();
                                return;
                            }

                            selectedFunction = functionInfo;
                            // With no token at all, the registration prompt is shown and nothing
                            // else happens.
                            if(iTokenStatus == ITokenActiveStatus.None){
                                showITokenRegAttention();
                            }else {
                                boolean status= false;
                                if(!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                    status = "Y".equals(functionInfo.getFunctionArgument()[0]);
                                }

                                // "Y" means Activated, as set by updateITokenFunctions. Confirming
                                // the reminder deactivates the local token for the stored account
                                // number and opens page 160018 with the "iToken_deactivated"
                                // argument.
                                if(status){
                                    final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.ITOKEN_REMINDER);
                                    attentionDialog.setMessageContent(getLabelString("label_reminder_tip"));
                                    attentionDialog.setMessageTitle(getLabelString("label_reminder"));
                                    attentionDialog.setButtonText(getLabelString("label_deactivate"));
                                    attentionDialog.setFunctionInfo(functionInfo);
                                    attentionDialog.setImgCloseEnable(true);
                                    attentionDialog.setDismissListener(new IDialogDismissListener() {
                                        @Override
                                        public void onAfterDismiss(DialogType type, Object model) {
                                            if(DialogType.ITOKEN_REMINDER == type){
                                                if(model instanceof FunctionInfo){
                                                    String clientIdentify = mvAppInstance.getClientIdentify();
                                                    String clientTradingAccSeqIdentify = mvAppInstance.getClientTradingAccSeqIdentify();
                                                    ITokenInfo iTokenInfo = iTokenController.getITokenInfo(clientIdentify, clientTradingAccSeqIdentify);
                                                    String acctNum = iTokenInfo.getUserAccountNo();
                                                    iTokenController.deactivateLocalIToken(acctNum, clientTradingAccSeqIdentify);
                                                    ActivityLaunchArgument arg = new ActivityLaunchArgument("iToken_deactivated");
                                                    startActivity("160018",arg);
                                                }
                                            }
                                        }
                                    });
                                    attentionDialog.show();
                                }else{
                                    // While Invited, the activation page 160011 opens with
                                    // tokenInstanceInfo. Any other-token list from
                                    // setDeactivateOtherITokenList is attached to it first.
                                    if(iTokenStatus == ITokenActiveStatus.Invited){
                                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                                        arg.setArgumentValue(true);
                                        if(!Utils.isNullOrEmpty(otherITokenList)){
                                            tokenInstanceInfo.setTokenInstanceInfoList(otherITokenList);
                                        }
                                        arg.setArgumentValue2(tokenInstanceInfo);
                                        startActivity("160011",arg);
                                    }else if(iTokenStatus == ITokenActiveStatus.None){
                                        showITokenRegAttention();
                                    }
                                }
                            }
                        }

                    }else if(functionInfo.getFunctionCode().equals("160016")){
                        if(itemView.getId() == R.id.imgMore){

                            if(!isNetworkAvailable()){
                                final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.NETWORK_ERROR);
                                attentionDialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                                attentionDialog.setMessageTitle(getLabelString("label_network_error"));
                                attentionDialog.setButtonText(getLabelString("label_retry"));
                                attentionDialog.setFunctionInfo(functionInfo);
                                attentionDialog.setImgCloseEnable(true);
                                attentionDialog.show();
                                return;
                            }
                            // true when biometric is not yet enabled
                            boolean status= true;
                            if(!Utils.isNullOrEmpty(functionInfo.getFunctionArgument())) {
                                status = !("Y".equals(functionInfo.getFunctionArgument()[0]));
                            }

                            if(status){
                                startActivity("160016",new ActivityLaunchArgument(functionInfo));
                            }else{
                                // If the enrolled biometrics changed, biometric login is switched
                                // off on the server ("N") and the changed flag is cleared at once,
                                // before the user confirms. The notice's OK then marks the row "N"
                                // and sends a DISABLEBIOMETRIC token notification.
                                if(getBiometricManager().hasFingerprintChange()) {
                                    otpController.updateAccountInfo(mvAppInstance.getClientIdentify(),
                                            mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                    mvPreferenceInstance.setBiometricChanged(false);
                                    CommentDialog dialog = new CommentDialog(context);
                                    dialog.setUseIosMode(false);
                                    String content = getLabelString("label_biometric_auth_changed");
                                    dialog.showDialog(content, null, getLabelString("OK"), "");
                                    dialog.setConfirmListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {
                                            functionInfo.setFunctionArgument(new String[]{"N"});
                                            if(userAdapter != null){
                                                userAdapter.notifyDataSetChanged();
                                            }

                                            ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify()
                                                    ,mvAppInstance.getClientTradingAccSeqIdentify());
                                            if(iTokenInfo!=null){
                                                Logr.d("###disable biometric notification ");
                                                iTokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC
                                                        ,iTokenInfo.getUserAccountNo()
                                                        ,iTokenInfo.getSerialNumber()
                                                        ,iTokenInfo.getTokenInstanceID());
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                    // Returns so the regular disable-confirmation dialog below is
                                    // not also shown.
                                    return;
                                }

                                // In the regular disable path, nothing changes until the attention
                                // dialog is confirmed. Confirming runs the same server update, row
                                // reset and DISABLEBIOMETRIC notification as the path above.
                                final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.BIOMETRIC_ATTENTION);
                                attentionDialog.setMessageContent(getLabelString("label_attention_tip"));
                                attentionDialog.setMessageTitle(getLabelString("label_attention"));
                                attentionDialog.setButtonText(getLabelString("label_confirm"));
                                attentionDialog.setFunctionInfo(functionInfo);
                                attentionDialog.setDismissListener(new IDialogDismissListener() {
                                    @Override
                                    public void onAfterDismiss(DialogType type, Object model) {
                                        if(DialogType.BIOMETRIC_ATTENTION == type){
                                            if(model instanceof FunctionInfo){
                                                otpController.updateAccountInfo(mvAppInstance.getClientIdentify(),
                                                        mvAppInstance.getClientTradingAccSeqIdentify(),null,
                                                        "N",null, null,null,null,null,null);
                                                ((FunctionInfo)model).setFunctionArgument(new String[]{"N"});
                                                if(userAdapter != null){
                                                    userAdapter.notifyDataSetChanged();
                                                }

                                                ITokenInfo iTokenInfo = iTokenController.getITokenInfo(mvAppInstance.getClientIdentify()
                                                        ,mvAppInstance.getClientTradingAccSeqIdentify());
                                                if(iTokenInfo!=null) {
                                                    Logr.d("###disable biometric notification ");
                                                    iTokenController.notificationByToken(TokenNotificationType.DISABLEBIOMETRIC
                                                            , iTokenInfo.getUserAccountNo()
                                                            , iTokenInfo.getSerialNumber()
                                                            , iTokenInfo.getTokenInstanceID());
                                                }
                                            }
                                        }
                                    }
                                });
                                attentionDialog.show();
                            }
                        }

                    }else if(functionInfo.getFunctionCode().equals("160017")){
                        // Unlike the other iToken rows, any tap on 160017 triggers this flow, not
                        // only a tap on imgMore. After the warning is confirmed, page 160016 opens
                        // with this item's FunctionInfo.
                        if(!isNetworkAvailable()){
                            final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.NETWORK_ERROR);
                            attentionDialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                            attentionDialog.setMessageTitle(getLabelString("label_network_error"));
                            attentionDialog.setButtonText(getLabelString("label_retry"));
                            attentionDialog.setFunctionInfo(functionInfo);
                            attentionDialog.setImgCloseEnable(true);
                            attentionDialog.show();
                            return;
                        }
                        final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.ITOKEN_CHANGE);
                        attentionDialog.setMessageContent(getLabelString("label_change_pin_warning"));
                        attentionDialog.setMessageTitle(getLabelString("label_attention"));
                        attentionDialog.setButtonText(getLabelString("OK"));
                        attentionDialog.setFunctionInfo(functionInfo);
                        attentionDialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType type, Object model) {
                                if(DialogType.ITOKEN_CHANGE == type){
                                    startActivity("160016",new ActivityLaunchArgument(functionInfo));
                                }
                            }
                        });
                        attentionDialog.show();
                    }else if(functionInfo.getFunctionCode().equals("110093")){
                        if(itemView.getId() == R.id.imgMore){
                            // Requires the row to have an argument array with at least one slot.
                            // loadFunctionsByType always sets one for 110093. The stored mode is
                            // flipped and the row text is set to match.
                            boolean status = mvPreferenceInstance.getCustomKeyBoardMode();
                            functionInfo.getFunctionArgument()[0] = (!status) ? "Y":"N";
                            mvPreferenceInstance.setCustomKeyBoardMode(!status);
                            userAdapter.notifyDataSetChanged();
                        }
                    }else{
                        handleSettingFunction(functionInfo);
                    }
                }
            }
        });

        // Only a tap on accountText's icon reaches here, and the icon's position is ignored. The
        // toggle is committed and broadcast; this activity's own CHANGE_ACCOUNTID_DISPLAY handler
        // then redraws the account line.
        ViewUtil.setTouchIconClick(accountText, new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View textview, ViewUtil.IconOrientationType iconPosition) {
                if(textview.getId() == R.id.tv_user_account){
                    // Update eye icon when there is any change
                    mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
                    mvPreferenceInstance.commit();
                    RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
                }
            }
        });
    }

    @Override
    public void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp model) {

    }

    @Override
    public void setChangeOTPPrimaryDeviceSuccess(boolean status) {

    }

    @Override
    public void setChangeTokenPinInfo(ChangeTokenPinInfoResp model) {

    }

    @Override
    public void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp model) {

    }

    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> activateHistoryList) {
        // Kept for the 160011 activation flows. A non-empty list makes setIndex warn before
        // opening activation.
        otherITokenList = activateHistoryList;
    }

    @Override
    public void setDeviceDeregistrationSuccess(boolean status) {

    }

    @Override
    public void setITokenActivateStatus(ITokenActiveStatus status,TokenInstanceInfoResp tokenInstanceInfo) {
        // Server-reported status replaces the local one, and the stored token info is later passed
        // to the activation page. The iToken rows are then re-evaluated.
        iTokenStatus = status;
        this.tokenInstanceInfo = tokenInstanceInfo;
        updateITokenFunctions(status);
    }

    @Override
    public void setIndex(String index) {
        // Only Invited and None lead anywhere; an Activated status ends the method. While Invited
        // with no other tokens, activation opens directly, but only when a 160011 row was tapped
        // earlier.
        if(iTokenStatus == ITokenActiveStatus.Invited){
            if(Utils.isNullOrEmpty(otherITokenList)){
                if(!Utils.isNullOrEmpty(selectedFunction)){
                    if(!Utils.isNullOrEmpty(otherITokenList)){
                        tokenInstanceInfo.setTokenInstanceInfoList(otherITokenList);
                    }
                    startActivity("160011",new ActivityLaunchArgument(true,tokenInstanceInfo));
                }

            }else{

                // With other active tokens, the user is warned first. Confirming opens activation
                // with the other-token list attached to tokenInstanceInfo.
                final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST);
                attentionDialog.setMessageContent(getLabelString("label_itoken_activate_warning") );
                attentionDialog.setMessageTitle(getLabelString("label_reminder"));
                attentionDialog.setButtonText(getLabelString("label_itoken_activate"));
                attentionDialog.setImgCloseEnable(true);
                attentionDialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType type, Object model) {
                        if(DialogType.ITOKEN_PIN_ACTIVATEHISTORYLIST == type){
                            if(!Utils.isNullOrEmpty(selectedFunction)) {
                                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                                arg.setArgumentValue(true);
                                if(!Utils.isNullOrEmpty(otherITokenList)){
                                    tokenInstanceInfo.setTokenInstanceInfoList(otherITokenList);
                                }
                                arg.setArgumentValue2(tokenInstanceInfo);
                                startActivity("160011", arg);
                            }
                        }
                    }
                });
                attentionDialog.show();
            }
        }else if(iTokenStatus == ITokenActiveStatus.None){
            showITokenRegAttention();
        }
    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp model) {

    }

    @Override
    public void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp model) {

    }

    @Override
    public void setNotificationContacts(List<EnabledNotificationContactLoopItem> contactList) {

    }

    @Override
    public void setNotificationSettingStaus(NotificationSettingsStatusResp model) {

    }

    @Override
    public void setNotifications(List<EnabledNotificationLoopItem> notificationList) {
        // A category counts as on when any of its contact type IDs occurs in the PUSH code. This
        // uses String.contains, so an ID matches anywhere inside the code, as "Y" does inside
        // "X,Y". A null or empty list leaves all three false, so the toggle shows "N".
        boolean isPushA = false;
        boolean isPushN= false;
        boolean isPushK = false;
        if(!Utils.isNullOrEmpty(notificationList) && notificationList.size() > 0){
            for(EnabledNotificationLoopItem item : notificationList){
                if(item.getNotificationCategory().equals("A") && !Utils.isNullOrEmpty(item.getContactTypeList())
                        && item.getContactTypeList().size() > 0){
                    for(EnabledNotificationContactLoopItem contactItem : item.getContactTypeList()){
                        if(EnableNotificationType.PUSH.getCode().contains(contactItem.getContactTypeID())){
                            isPushA = true;
                        }
                    }
                }
                if(item.getNotificationCategory().equals("N") && !Utils.isNullOrEmpty(item.getContactTypeList())
                        && item.getContactTypeList().size() > 0){
                    for(EnabledNotificationContactLoopItem contactItem : item.getContactTypeList()){
                        if(EnableNotificationType.PUSH.getCode().contains(contactItem.getContactTypeID())){
                            isPushN = true;
                        }
                    }
                }
                if(item.getNotificationCategory().equals("K") && !Utils.isNullOrEmpty(item.getContactTypeList())
                        && item.getContactTypeList().size() > 0){
                    for(EnabledNotificationContactLoopItem contactItem : item.getContactTypeList()){
                        if(EnableNotificationType.PUSH.getCode().contains(contactItem.getContactTypeID())){
                            isPushK = true;
                        }
                    }
                }
            }

        }
        // Update On/Off button icon
        if(userAdapter!=null) {
            // The toggle shows "Y" if any of A, N or K has push on. The same one-element array
            // replaces the argument of every 110053 row.
            for(FunctionInfo f : (List<FunctionInfo>) functionInfos) {
                if ("110053".equals(f.getFunctionCode())) {
                    f.setFunctionArgument(new String[]{(isPushA || isPushN || isPushK) ? "Y":"N"});
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOtpRegSuccess(boolean status,OTPRegResp info) {
        if(status){
            // A failed registration shows nothing here. Success opens the PIN page 160001 in
            // Register mode with the registration response.
            startActivity("160001",new ActivityLaunchArgument(info, OTPPinCodeType.Register,"",true));
        }
    }

    @Override
    public void setOtpTicket(final String ticket) {
        // An empty ticket opens no dialog, so the OTP flow stops silently.
        if(!Utils.isNullOrEmpty(ticket)){
            otpDialog = new OtpInputSecurityCodeDialog(
                    activity,LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),ticket);
            // Back presses and outside taps cannot close the dialog. The OTP flow ends only
            // through the dialog's own buttons or a verification result.
            otpDialog.setCancelable(false);
            otpDialog.setCanceledOnTouchOutside(false);

            //setting dialog listener
            otpDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object model) {
                    if (DialogType.OTP_INPUT_DIALOG == type) {
                        // A non-empty string model marks a confirm, and the code is then read from
                        // the dialog's input and trimmed. A blank code sends nothing. Otherwise
                        // the confirm button is disabled while verification is pending.
                        if (model instanceof String
                                && !Utils.isNullOrEmpty((String) model)) {
                            String code = Utils.trim(otpDialog.getInputText());
                            if (!Utils.isNullOrEmpty(code)) {
                                otpDialog.setConfirmButtonEnable(false);
                                //verify otp code
                                otpController.otpTicketValid(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                                        ticket, code);
                            }
                        }
                    }
                }
            });
            otpDialog.show();
        }
    }

    @Override
    public void setOtpTicketVerSuccess(boolean status,String ticket) {
        // The dialog is closed for both success and failure. A failed code therefore needs a new
        // ticket request to try again.
        if(otpDialog != null){
            otpDialog.dismiss();

        }
        if(status){
            if("opt_ticket_psw".equals(otpTicketType)) {
                startActivity("110032", new ActivityLaunchArgument(false,ticket));
            }else if("opt_ticket_migration".equals(otpTicketType)) {
                startActivity("160008", new ActivityLaunchArgument());
            }
        }
        // Reset for every result, so a later verification opens no page until a purpose is set
        // again.
        otpTicketType="";

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp portfoliosPushLoopItems) {

    }

    @Override
    public void setResult(boolean success) {
        // After a successful update, the settings are reloaded from the server, and
        // setNotifications draws the toggle from the server's answer rather than from the request.
        if(success) {
            messageSettingController.getEnableNotifications();
        }
    }

    @Override
    public void setSettingResult(boolean success) {

    }

    @Override
    public void setMessage(NotifycationContactChangeResp responseModel) {

    }

    @Override
    public void setValidateClientIdentity(boolean status, String errCode) {

    }

    @Override
    public void setValidateTokenPin(boolean status) {


    }

    @Override
    public void setMessage(IMessage<Boolean> message) {
        // The three message checks are independent ifs, so one message runs at most one branch,
        // and unknown types are ignored.
        if (message.getMessageType() == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            refreshAccountDisplay();
        }
        if (message.getMessageType() == MessageType.CHANGE_THEME) {

            // The base theme change is applied first. Then the pieces that keep their own cached
            // colours are repainted: status bar, separators, adapter rows, function layout and
            // header icons.
            changeTheme();
            setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
            if(functionRecycler != null){
                functionRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }

            if(userAdapter!=null){
                userAdapter.refreshStateTheme();
            }
            if (functionLayout != null) {
                functionLayout.onThemeChanged();
            }

            // The message icon is reset only when function 150001 is enabled, matching initData,
            // which installs it only then.
            if(mvHeaderControl != null){
                if(mvAppInstance.isFunctionEnable("150001")){
                    mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_message"));
                }
                mvHeaderControl.setTxtBackDrawable(SkinEngineManager.getInstance().getDrawable("icon_back"));
            }
        }

        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {

            // Only the spoken description is rebuilt here. The visible account text is not
            // language-dependent. The hint label follows the current display-ID preference.
            if(accountText != null){
                boolean displayInKind = mvPreferenceInstance.getDisplayAccID();
                accountText.setContentDescription(Utils.trim(accountText.getText()) + getLabelString(displayInKind?"label_VoiceOver_Hint_Account_number_display":"label_VoiceOver_Hint_Account_number_hidden") );
            }
            if (functionLayout != null) {
                functionLayout.changeLanguage();
            }
        }


    }

    /**
     * Turns a category and its contact types into a request item that carries the current language
     * ID. Each type's code is split on commas into one contact item per ID: "X,Y" gives two items,
     * X and Y. An empty type list gives an empty contact list, which is how a category is switched
     * off.
     */
    private EnabledNotificationLoopItem buildNotificationItem(String notificationCategory, List<EnableNotificationType> contactTypeIdList){
        EnabledNotificationLoopItem notificationItem = new EnabledNotificationLoopItem();
        List<EnabledNotificationContactLoopItem> contactList = new ArrayList<EnabledNotificationContactLoopItem>();
        notificationItem.setNotificationCategory(notificationCategory);
        notificationItem.setLanguageID(mvPreferenceInstance.getLanguage().getValue());
        if(contactTypeIdList.size() > 0) {
            for (EnableNotificationType typeID : contactTypeIdList){
                if (!Utils.isNullOrEmpty(typeID.getCode())) {
                    String[] contactTypeIDArry = typeID.getCode().split(",");
                    for (String contactTypeID : contactTypeIDArry) {
                        EnabledNotificationContactLoopItem contactItem = new EnabledNotificationContactLoopItem();
                        contactItem.setContactTypeID(contactTypeID);
                        contactList.add(contactItem);
                    }
                } else {
                    EnabledNotificationContactLoopItem contactItem = new EnabledNotificationContactLoopItem();
                    contactItem.setContactTypeID(typeID.getCode());
                    contactList.add(contactItem);
                }
            }
        }
        notificationItem.setContactTypeList(contactList);
        return notificationItem;
    }

    /**
     * format Lastlogin time
     * Null or invalid date object, return "-"
     */
    private String formatLastLoginTime(Date lastLoginTime,String format){
        if(DateUtility.valDate(lastLoginTime)){
            return DateUtility.formatDate(lastLoginTime,format);
        }

        return "-";
    }


    private void applyThemeColors(){
        // These views are looked up locally because only their colours are set here. The fields
        // this method uses must already be bound by findViewById.
        ttlLinearLayout llytRoot = (ttlLinearLayout)findViewById(R.id.llyt_root);
        ttlTextView tvUserName = (ttlTextView)findViewById(R.id.tv_user_name);
        tvUserName.setTextColorRscID("sys_font_sub_color");
        llytRoot.setBackgroundColorRscID("sys_bg_color");
        userLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout layouttologin = (ttlLinearLayout)findViewById(R.id.layoutToLogin);
        layouttologin.setBackgroundColorRscID("sys_section_bg_color");

        accountText.setTextColorRscID("sys_font_color");
        ttlTextView lastLogon = (ttlTextView)findViewById(R.id.txtLastLogon1);
        lastLogon.setTextColorRscID("sys_label_text_font_color");
        lastLoginValue.setTextColorRscID("sys_label_text_font_color");

        // poweredByText is first assigned here, so the language change handler, which rebuilds its
        // hyperlink text, depends on this having run.
        poweredByText = (ttlTextView)findViewById(R.id.txtPowerbyTips);
        poweredByText.setTextColorRscID("sys_font_sub_color");
        poweredByText.setBackgroundColorRscID("sys_section_bg_color");
        //Powered by text
        AppUtils.formatTextViewWithHyperlink(poweredByText,
                getLabelString("label_app_company_powerby"),
                mvAppInstance.getCompanyBranchWebsiteList());

        ttlTextView txtlogotTitle = (ttlTextView)findViewById(R.id.txtLogOutLabel);
        txtlogotTitle.setTextColorRscID("sys_font_sub_light_color");

        logOutLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutTopLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutMidLayout.setBackgroundDrawableResID("bg_btn_default_theme");

        ttlTextView divider = (ttlTextView)findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        logOutTopText.setTextColorRscID("sys_font_light_color");
        logOutMidText.setTextColorRscID("sys_font_sub_light_color");
        toLoginText.setTextColorRscID("sys_font_light_color");
        toLoginText.setBackgroundDrawableResID("bg_btn_stroke2_theme");

        ttlTextView txtWelcome = (ttlTextView)findViewById(R.id.txtWelcomeName);
        txtWelcome.setTextColorRscID("sys_font_color");

        ttlTextView txtSimpleIntro = (ttlTextView)findViewById(R.id.txtSimpleIntroduce);
        txtSimpleIntro.setTextColorRscID("sys_font_sub_color");


        // The root re-reads labels and theme once after all colour resource IDs are set, so the
        // new IDs take effect together.
        llytRoot.changeLanguage();
        llytRoot.onThemeChanged();

        //company powered by
        boolean poweredByVisible = (boolean) mvAppInstance.getCompanyProperty("CopyrightDisplayEnable");
        poweredByText.setVisibility((poweredByVisible)?View.VISIBLE:View.GONE);
    }

    private void refreshAccountDisplay() {
        // Returns silently when views are not yet bound. This can happen when a setting message
        // arrives through the early subscription.
        if (accountText == null)
            return;

        // The icon is cleared first, so a non-CT login or an account without a trading account
        // ends up with no eye icon.
        accountText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null, null, null);
        if (mvAppInstance.getCurrentLoginMode() == SysLoginMode.CT) {
            // When the full-display style is on, the account always counts as displayed and no eye
            // icon is drawn. Otherwise the stored preference chooses the open or closed eye, and
            // masking follows it.
            boolean ind = (Boolean) WinvestConfig.getInstance().getCompanyProperty("DisplayAccountStyle".concat("DisplayFull"));
            // Full display style shows no eye icon and always counts as displayed
            boolean isDisplayFullIcon = true;
            Drawable dRight = null;
            if(!ind) {
                isDisplayFullIcon = mvPreferenceInstance.getDisplayAccID();
                dRight = SkinEngineManager.getInstance().getDrawable((isDisplayFullIcon) ? "me_eye_open" :"me_eye_close");
            }

            // The eye icon and its spoken hint are set only when the login has a trading account.
            // The hint is built from the text currently shown, before the text is replaced below.
            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc()) {
                {
                    accountText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dRight, null);
                    accountText.setContentDescription(Utils.trim(accountText.getText()) + getLabelString(isDisplayFullIcon?"label_VoiceOver_Hint_Account_number_display":"label_VoiceOver_Hint_Account_number_hidden"));
                }
            }
            // display account name if available, otherwise display account id only
            if (!(Boolean)WinvestConfig.getInstance().getCompanyProperty("AccountNameDisplay")) {
                accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
            } else {
                // The name is requested masked whenever the account is not fully displayed.
                // Example: sub-account "123" with name "X" shows "123(X)"; an empty name shows
                // just "123".
                String accName = getDisplayClientName(0,!isDisplayFullIcon);
                if (Utils.isNullOrEmpty(accName)) {
                    accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
                } else {
                    accountText.setText(String.format("%s(%s)",
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true),
                            accName));
                }
            }
        } else {
            // Logins other than CT show the user ID, with no eye icon.
            accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getUserID());
        }
    }

    private void refreshAccountType() {

        if (userNameText == null)
            return;

        // Visibility follows the company flag. The text below is still set when the view is
        // hidden.
        userNameText.setVisibility(accountTypeDisplayEnabled ? View.VISIBLE : View.GONE);


        // Set value to right place holder according to login mode and company property.
        if (mvAppInstance.getCurrentLoginMode() == SysLoginMode.CT) {
            // For CT logins, the line shows a label ID that changeLanguage resolves: the investor
            // class's label when AccountTypeEnable is on, otherwise the generic investment-account
            // label. Other logins show the user name as plain text.
            if ((boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeEnable")) {
                InvestorClassIDType value = InvestorClassIDType.getAccountCategory(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getInvestClassID());
                userNameText.setLabelID(value.getLabelID());
            } else{
                userNameText.setLabelID("label_invest_account");
            }
            userNameText.changeLanguage();
        } else {
            userNameText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getUserName());
        }
    }

    /**
     * Reset log out area depend on the login state change.
     */
    private void refreshLoginState() {
        boolean isLoginMode = isLogin();
        // All three logout containers are hidden first, so at most one is re-shown below. A
        // logged-out state shows none.
        logOutLayout.setVisibility(View.GONE);
        logOutMidLayout.setVisibility(View.GONE);
        topLogOutLayout.setVisibility(View.GONE);
        if (isLoginMode) {
            toLoginLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);

            boolean SDKEnable = (boolean) mvAppInstance.getCompanyProperty("SDKEnable");
            boolean sdkLogoutEnable = (boolean) mvAppInstance.getCompanyProperty("SDKLogoutEnable");

            // Logout is offered unless SDK mode is on without SDK logout. Example: SDKEnable true
            // with SDKLogoutEnable false leaves all three hidden.
            if(!SDKEnable || sdkLogoutEnable){
                if(logOutBottomDisplay){
                    logOutLayout.setVisibility(View.VISIBLE);
                }else if(logOutMiddleDisplay){
                    logOutMidLayout.setVisibility(View.VISIBLE);
                }else{
                    topLogOutLayout.setVisibility(View.VISIBLE);
                }
            }

            lastLoginLayout.setVisibility(lastLoginTimeDisplayEnabled ? View.VISIBLE : View.GONE);
            Date lastTime = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                    .getLastLoginTime();
            // The same "yyyy-MM-dd HH:mm:ss" string, or "-" for a missing or invalid date, is used
            // for both the visible text and the spoken description.
            lastLoginValue.setText(formatLastLoginTime(lastTime,"yyyy-MM-dd HH:mm:ss"));
            lastLoginValue.setContentDescription(formatLastLoginTime(lastTime,"yyyy-MM-dd HH:mm:ss"));

        } else {
            //display login button
            toLoginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            lastLoginLayout.setVisibility(View.GONE);
        }
    }

    private void showITokenRegAttention(){
        final AbsAttentionDialog attentionDialog =  new AbsAttentionDialog(context, DialogType.REGTOKEN_ATTENTION);

        // No close image is shown, so the dialog ends through its main button or the "later" text.
        // Only a dismiss of type REGTOKEN_ATTENTION opens the upgrade link.
        attentionDialog.setImgCloseEnable(false);
        attentionDialog.setTxtLaterEnable(true);
        attentionDialog.setMessageContent(null );
        attentionDialog.setMessageTitle(getLabelString("label_itoken_hins"));
        attentionDialog.setButtonText(getLabelString("label_to_main_app"));
        attentionDialog.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType type, Object model) {
                if(DialogType.REGTOKEN_ATTENTION == type){
                    // open the upgrade site configured in company properties
                    Uri uri = Uri.parse(((String)mvAppInstance.getCompanyProperty("AppParamEnable"
                            .concat("UpgradeESite"))));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The link opens as a new task, outside this app's activity stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        attentionDialog.show();
    }

    /**
     * update other iToken function state according to Active status
     */
    private void updateITokenFunctions(ITokenActiveStatus status){
        // Does nothing before initData creates the adapter. The constructor's status is instead
        // applied when loadFunctionsByType builds the rows.
        if(userAdapter!=null){
            for(FunctionInfo f : (List<FunctionInfo>)functionInfos){
                if(f.getFunctionCode().equals("160016")
                        ||f.getFunctionCode().equals("160011")
                        ||f.getFunctionCode().equals("160017")){

                    // Row 160011 is always visible after this: "Y" when Activated, "N" otherwise.
                    // This replaces the Invited-only visibility set at load.
                    if(f.getFunctionCode().equals("160011")){
                        if(status == ITokenActiveStatus.Activated){
                            f.setFunctionArgument(new String[]{"Y"});
                        }else{
                            f.setFunctionArgument(new String[]{"N"});
                        }
                        //ALWAYS DISPLAY
                        f.setFunctionDisplay(true);
                    }else{
                        // Rows 160016 and 160017 are shown only when Activated. Biometric
                        // registration for 160016 is re-read only in that state; otherwise its
                        // previous argument is kept.
                        f.setFunctionDisplay(status == ITokenActiveStatus.Activated);
                        if(f.getFunctionCode().equals("160016") && status == ITokenActiveStatus.Activated){
                            boolean biometricRegResult = otpController.isBiometricReg(mvAppInstance.getClientIdentify()
                                    ,mvAppInstance.getClientTradingAccSeqIdentify());
                            f.setFunctionArgument(new String[]{(biometricRegResult) ? "Y":"N"});
                        }
                    }
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

}

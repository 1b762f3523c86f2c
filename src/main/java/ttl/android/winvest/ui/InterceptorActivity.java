/*
 * Routes an incoming VIEW link to an in-app function, logging in first when the link's query
 * string carries credentials. initData calls processSchemeIntent. It either routes at once through
 * handleSchemeFunction and doSchemeAction, or clears cached state, applies the link's language,
 * theme and colour settings, and starts a login through LoginController. Login progress arrives
 * through setMessage from the default-channel, CMS and MDS managers and is posted to the main
 * looper. Once all three report completion, handleSubscriberMessage runs the password and
 * disclaimer checks, an optional warning dialog and the BCAN check before doSchemeAction.
 * Subscriptions are added at construction and removed in finish, and mvIsDoCompleted keeps the
 * completion path from running twice for one successful login.
 */
package ttl.android.winvest.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.admin.LoginController;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.NewDetailsType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * Implements INotifiable<Boolean> so the login managers it subscribes to can push login
 * notifications into setMessage.
 */
public class InterceptorActivity extends AfterLoginBaseActivity implements INotifiable<Boolean> {

    /**
     * Rebuilt each time initConstructor runs, including after a module switch in
     * processSchemeIntent, so the controller in use is the one created after the switch.
     */
    private LoginController loginController = null;
    /**
     * Set from the intent data in processSchemeIntent and read later by doSchemeAction, which may
     * run from asynchronous callbacks; while it is still null, doSchemeAction returns without
     * routing.
     */
    private Uri schemeUri = null;
    /**
     * Captured in afterSubmit when a LoginInfoResp arrives; read once all logins complete to
     * decide whether a warning dialog must be shown before routing.
     */
    private LoginInfoResp loginInfoResp = null;

    /**
     * Bound to the main looper, so handleSubscriberMessage runs on the UI thread in posting order,
     * whatever thread setMessage is called on; dialogs and activity starts in that path depend on
     * this.
     */
    Handler messageHandler2 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleSubscriberMessage(msg);
        }
    };

    /**
     * Subscribes to the default-channel and CMS login managers here, while initConstructor adds
     * the MDS subscription and creates the controller; finish removes all three subscriptions.
     */
    public InterceptorActivity() {
        super(false);
        LoginManager.Instance(mvAppInstance.getDefaultChannel()).addSubscriber(this);
        LoginManager.Instance(ServerChannel.CMS).addSubscriber(this);
        initConstructor();
    }

    /**
     * Handles only messages with what == 1, the value setMessage uses; any exception is logged and
     * swallowed, so a failure here leaves the activity open without routing anywhere.
     */
    private void handleSubscriberMessage(Message msg) {
        try {
            if (msg.what == 1) {
                if (msg.obj instanceof IMessage) {

                    Logr.d(String.format("****scheme login in (%s) ws Notify", ((IMessage) msg.obj).getMessageType().toString()));
                    Logr.d(String.format("****scheme login in ws completed (%s)", LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()));
                    Logr.d(String.format("****scheme login in cms completed (%s)", LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
                    Logr.d(String.format("****scheme login in mds completed (%s)", MDSManager.getInstance().isLoginCompleted()));
                    Logr.d(String.format("****login do completed (%s)", mvIsDoCompleted));

                    // continue only once the WS, CMS and MDS logins have all completed
                    if (!mvIsDoCompleted
                            && LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted()
                            && LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()
                            && MDSManager.getInstance().isLoginCompleted()) {
                        // The flag is set before any further work, so notifications handled after
                        // this one see it true and skip the block instead of routing a second
                        // time.
                        mvIsDoCompleted = true;

                        Logr.d("****login in all completed");
                        loginController.doBackgroundLoading();

                        dismissLoading();
                        // All three managers can report completion while the user is still not
                        // logged in; the flag is reset so a later completion round can run again,
                        // and the failure is reported to the scheme connector with an empty
                        // string.
                        if (!isLogin()) {
                            Logr.d("****scheme login in faild");
                            mvIsDoCompleted = false;
                            mvSchemeConnector.onAppSchemeLogon("");
                        } else {
                            Logr.d("****scheme login in success and do scheme action");

                            // Any of these three states hands control to the base class's
                            // doAfterLoginChecking instead of routing from here.
                            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isNeedChangePassword()
                                    || LoginManager.Instance(mvAppInstance.getDefaultChannel()).isPasswordExpired()
                                    || LoginManager.Instance(mvAppInstance.getDefaultChannel()).isShowDisclaimer()) {
                                doAfterLoginChecking();
                            } else {
                                // A warning needs a successful response plus a non-empty error
                                // code, the warning flag and a non-empty message; for example,
                                // Success with code set but an empty message skips the dialog and
                                // goes straight to doBcanChecking.
                                if (loginInfoResp != null && loginInfoResp.getResponseStatus() == ResponseStatus.Success) {
                                    if (!Utils.isNullOrEmpty(loginInfoResp.getErrorCode()) && loginInfoResp.isShowWaringDialog() && !Utils.isNullOrEmpty(loginInfoResp.getErrorMessage())) {
                                        AlertMessageManager alertMessageManager = new AlertMessageManager(this);
                                        // The dismiss listener type lets onAfterDismiss recognise
                                        // this dialog and resume with doBcanChecking, which is why
                                        // the method returns right after showing it.
                                        alertMessageManager.setDismissListener(this, DialogType.ALERT_RESP_WARINING_DIALOG);
                                        alertMessageManager.showDialog(loginInfoResp.getErrorMessage(), mvLanguageManager.getLabel("label_ok"));
                                        return;
                                    }
                                }
                                // Either starts a BCAN status enquiry, whose answer comes back in
                                // setBcanStatus, or routes straight away through doSchemeAction.
                                doBcanChecking();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("***************loginNodifiable(Message msg)***********************:"
                    + e.toString());
        }
    }

    /**
     * Takes a path with its leading slash already removed; function "110012" gets account-opening
     * handling, and any other code is routed according to its function info and login requirement.
     */
    private void handleSchemeFunction(String path) {
        String svFunctionCode = toFunctionCode(path);
        // account opening
        if ("110012".equals(svFunctionCode)) {
            // Account opening is served by function "110024" when that function is active and
            // enabled.
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo("110024");
            String accOpeningUrl = mvAppInstance.getAccOpeningUrl();
            // pass the scheme parameters on to the account opening url
            String svSchemeUrl = schemeUri.toString();
            if (svSchemeUrl != null && svSchemeUrl.contains("&")) {
                try {
                    int ibeginIndex = svSchemeUrl.indexOf("&");
                    svSchemeUrl = svSchemeUrl.substring(ibeginIndex + 1);
                    if (svSchemeUrl != null) {
                        accOpeningUrl = accOpeningUrl + "?" + svSchemeUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Order of choice: the in-app "110024" screen when enabled, nothing when the URL is
            // empty, an in-app web view when isAccOpeningWeb is false, otherwise an external
            // ACTION_VIEW; the external case does not finish this activity.
            if (functionInfo != null && functionInfo.getIsFunctionEnable()) {
                Class activityClass = mvAppInstance.getTargetFunctionClass("110024");
                // Any open instance of the target screen is finished first so the new launch
                // carries the new URL argument.
                ActivityManager.getInstance().finishActivity(activityClass);
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setSchemePage("Y");
                argument.setArgumentType(accOpeningUrl);
                startActivity("110024", argument);
                finish();
            } else if (Utils.isNullOrEmpty(accOpeningUrl)) {
                // nothing to open
            } else if (!mvAppInstance.isAccOpeningWeb()) {
                openWebView(getLabelString("accountOpen_title"), accOpeningUrl, true);
                finish();
            } else {
                Uri uri = Uri.parse(accOpeningUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(svFunctionCode);
            // A code with no active function info falls back to function "000001" and closes this
            // activity.
            if (functionInfo == null) {
                startActivity("000001", new ActivityLaunchArgument());
                finish();
            } else if (functionInfo.getIsLoginrequire()) {
                // When login is needed and missing, the standalone app opens function "000002"
                // with Boolean.TRUE and finishes, while SDK mode reports through mvSchemeConnector
                // and stays open.
                if (!isLogin()) {
                    if (!mvIsSDK) {
                        Logr.d("*********scheme login show*************");
                        startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                        finish();
                    } else {
                        mvSchemeConnector.onAppSchemeLogon("");
                    }
                } else {
                    doSchemeAction(schemeUri);
                }
            } else {
                doSchemeAction(schemeUri);
            }
        }
    }

    /**
     * Turns the link path into a function code and starts the matching screen with arguments built
     * from the query; a path given here keeps its leading slash, which is removed below.
     */
    private void doSchemeAction(Uri uriData) {
        if (uriData == null) {
            return;
        }
        Logr.e("*********LastActivity*************:" + ActivityManager.getInstance().getLastActivity().getClass().getName());
        String svPath = uriData.getPath();
        // After this substitution the path is never empty, so the block below always runs and
        // finish is reached on every path except the margin-warning return.
        if (svPath == null || svPath.isEmpty()) {
            svPath = "/";
        }
        Logr.e("*********scheme doSchemeAction*************:" + svPath);
        if (!svPath.isEmpty()) {
            if (svPath.startsWith("/")) {
                svPath = svPath.substring(1, svPath.length());
            }

            String svFunctionCode = toFunctionCode(svPath);

            // An empty function code falls back to "000001" without the account check.
            if (Utils.isNullOrEmpty(svFunctionCode)) {
                svFunctionCode = "000001";
                startActivity(svFunctionCode, new ActivityLaunchArgument());
            } else {
                // check account settings
                if (checkTradingAccount(svFunctionCode)) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    // Every target other than "000001" is marked as opened from a scheme page.
                    if (!"000001".equals(svFunctionCode)) {
                        argument.setSchemePage("Y");
                    }
                    // Quote screen: the "symbol" and "marketID" parameters become the argument
                    // values; for example "?symbol=5" with no marketID opens it with
                    // MarketID.HKEX.
                    if ("140001".equals(svFunctionCode)) {
                        String symbol = schemeUri.getQueryParameter("symbol");
                        String marketCode = schemeUri.getQueryParameter("marketID");
                        MarketID marketID = MarketID.HKEX;

                        if (!Utils.isNullOrEmpty(marketCode)) {
                            marketID = MarketID.getMarketIDbyName(marketCode);
                        }

                        argument.setArgumentValue(marketID);
                        argument.setArgumentValue2(symbol);
                        startActivity(svFunctionCode, argument);

                    } else if ("100001".equals(svFunctionCode)) {
                        String schemeMenuCode = schemeUri.getQueryParameter("symbol");
                        String marketCode = schemeUri.getQueryParameter("marketID");

                        MarketID marketID = MarketID.HKEX;
                        if (!Utils.isNullOrEmpty(marketCode)) {
                            marketID = MarketID.getMarketIDbyName(marketCode);
                        }

                        ActivityLaunchArgument argument2 = new ActivityLaunchArgument(marketID, schemeMenuCode);

                        argument.setArgumentValue(svFunctionCode);
                        argument.setArgumentValue2(argument2);

                        startActivity("000001", argument);

                    } else if ("400001".equals(svFunctionCode)) { // open watchlist page

                        ActivityLaunchArgument argument2 = new ActivityLaunchArgument();
                        argument2.setArgumentType(TabType.TabQuoteWatchList.getCode());
                        argument2.setArgumentValue(MarketWatchlistType.Market_All.getCode());

                        argument.setArgumentValue(svFunctionCode);
                        argument.setArgumentValue2(argument2);

                        startActivity("000001", argument);
                    } else if ("300002".equals(svFunctionCode)) {
                        // Opens only when margin is enabled for the login; otherwise "000001" is
                        // opened, a warning is shown, and the early return skips finish so this
                        // activity stays under the dialog.
                        if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin()) {
                            startActivity(svFunctionCode, argument);
                        } else {
                            startActivity("000001", new ActivityLaunchArgument());
                            CustomDialog.alert(this, mvLanguageManager.getLabel("label_marginacc_warning"), mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {

                                @Override
                                public void onConfirmListener() {
                                }
                            });
                            return;
                        }

                    } else if ("800006".equals(svFunctionCode)) { // open push news details
                        // Push news is opened with type Push, the news id as the first value and
                        // the message id as the second.
                        String newsId = schemeUri.getQueryParameter("newsid");
                        String msgID = schemeUri.getQueryParameter("msgid");

                        argument.setArgumentType(NewDetailsType.Push.name());
                        argument.setArgumentValue(newsId);
                        argument.setArgumentValue2(msgID);

                        startActivity(svFunctionCode, argument);
                    } else if ("000001".equals(svFunctionCode)) {

                        startActivity(svFunctionCode, argument);
                    } else {
                        startActivity(svFunctionCode, argument);
                    }
                }
            }
            // Closes the interceptor once a target has been started or skipped.
            finish();
        }
    }

    /**
     * Only a VIEW intent is handled; any other intent leaves the activity open with nothing done,
     * and a VIEW intent without data throws on toString and is closed by the catch below.
     */
    private void processSchemeIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                schemeUri = intent.getData();
                Logr.e("*********scheme app UriData*************:" + schemeUri.toString());
                String svPath = schemeUri.getPath();

                // A link without a path is routed as "home" in the else branch further down.
                if (svPath != null && !svPath.isEmpty()) {
                    if (svPath.startsWith("/")) {
                        svPath = svPath.substring(1, svPath.length());
                    }
                    String stype = schemeUri.getQueryParameter("stype");
                    // The "L" extra or stype=S selects plain routing with no login parameters read
                    // from the link.
                    if ("L".equals(intent.getStringExtra("SCHEMETYPE")) || "S".equals(stype)) {
                        Class activityClass = mvAppInstance.getTargetFunctionClass("000001");
                        // A missing "000001" activity means a cold start, so MDS must be prepared
                        // before routing.
                        if (!ActivityManager.getInstance().containActivity(activityClass)) {
                            Logr.i("*********scheme app new task*************");
                            // With the shield callback enabled, either service flag sends the user
                            // to function "000004" instead of the linked function.
                            if (mvAppInstance.getPromonShieldInfo().isShieldCallBackEnable()) {
                                boolean bYesSafeServiceEnable = mvAppInstance.getPromonShieldInfo().isYESSafeServiceEnable();
                                boolean bMalwareScanEnable = mvAppInstance.getPromonShieldInfo().isShieldMalwareScanEnable();
                                if (!bYesSafeServiceEnable && !bMalwareScanEnable) {
                                    // When MDS does not require a login, a guest logon runs first
                                    // and routing happens only from onLoginSuccess; the path is
                                    // copied into a final local for the callback.
                                    if (!MDSManager.getInstance().getLoginRequire()) {
                                        final String schemePath = svPath;
                                        MDSManager.getInstance().logonMdsByGuest(new MdsSnapshotCallback() {
                                            @Override
                                            protected void onLoginSuccess(LoginResp loginResp) {
                                                super.onLoginSuccess(loginResp);
                                                handleSchemeFunction(schemePath);
                                            }
                                        });
                                    } else {
                                        handleSchemeFunction(svPath);
                                    }
                                } else {
                                    startActivity("000004", new ActivityLaunchArgument());
                                    finish();
                                }
                            } else {
                                if (!MDSManager.getInstance().getLoginRequire()) {
                                    final String schemePath = svPath;
                                    MDSManager.getInstance().logonMdsByGuest(new MdsSnapshotCallback() {
                                        @Override
                                        protected void onLoginSuccess(LoginResp loginResp) {
                                            super.onLoginSuccess(loginResp);
                                            handleSchemeFunction(schemePath);
                                        }
                                    });
                                } else {
                                    handleSchemeFunction(svPath);
                                }
                            }
                        } else {
                            handleSchemeFunction(svPath);
                        }
                    } else {
                        // All parameters are read before the caches are cleared and the
                        // configuration possibly switched below.
                        String tokenCode = schemeUri.getQueryParameter("tokenCode");
                        String infoHash = schemeUri.getQueryParameter("infoHash");

                        String ticket = schemeUri.getQueryParameter("ticket");
                        String language = schemeUri.getQueryParameter("language");

                        String deviceID = schemeUri.getQueryParameter("deviceID");
                        String clientID = Utils.trim(schemeUri.getQueryParameter("clientID"));
                        String sessionID = schemeUri.getQueryParameter("sessionID");
                        String token = schemeUri.getQueryParameter("token");
                        String theme = schemeUri.getQueryParameter("theme");
                        String greenRise = schemeUri.getQueryParameter("greenRise");
                        String moduleCode = schemeUri.getQueryParameter("module");
                        String properties = schemeUri.getQueryParameter("properties");
                        // clear cache
                        mvAppInstance.clear();
                        RuntimeData.getInstance().clearCache();
                        MDSManager.getInstance().clearServicesSubscriber();
                        MessageManager.getInstance().stopPolling();
                        // change module code
                        if (!Utils.isNullOrEmpty(moduleCode)) {
                            Logr.e("*********scheme change module*************:" + moduleCode + ",property:" + properties);
                            MDSManager.getInstance().clearServices();
                            mvAppInstance.switchCompanyConfig(moduleCode, properties);
                            initConstructor();
                        }

                        // The MDS connection is started only after the optional module switch.
                        MDSManager.getInstance().startConnect();

                        // An absent ticket falls back to the token parameter, so a link with only
                        // "token" takes the ticket branch below.
                        ticket = Utils.isNullOrEmpty(ticket) ? token : ticket;
                        String account = schemeUri.getQueryParameter("acc");
                        String password = schemeUri.getQueryParameter("pass");

                        // sso login save device id to login manager
                        if (!Utils.isNullOrEmpty(deviceID)) {
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(deviceID);
                        } else {
                            String lastDeviceID = mvPreferenceInstance.getStorePushID(WinvestConfig.getInstance().getClientIdentify());

                            if (Utils.isNullOrEmpty(lastDeviceID)) {
                                lastDeviceID = PackageUtils.getIdentifierID();
                            }
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID(lastDeviceID);
                        }

                        ServletFactoryManager.getInstance().setLastUpdateTime(new Date());
                        // The language goes to the stored preference, the formatter default and
                        // the language manager, so all three agree.
                        if (!Utils.isNullOrEmpty(language)) {
                            Language lang = Language.getLanguageBy(language);
                            WinvestPreferenceManager.getInstance().setLanaguage(lang);
                            WinvestPreferenceManager.getInstance().commit();
                            FormatterUtils.svDefaultLang = lang.getValue();
                            mvLanguageManager.changeLanguage(lang.getValue());
                        }
                        if (!Utils.isNullOrEmpty(theme)) {
                            List<String> supportThemes = WinvestConfig.getInstance().getSupportThemes();
                            if (!Utils.isNullOrEmpty(supportThemes)) {
                                // The first supported theme whose type equals the parameter wins;
                                // when none matches, the current theme is kept.
                                for (int i = 0; i < supportThemes.size(); i++) {
                                    Theme tempTheme = Theme.getThemeBy(supportThemes.get(i));
                                    if (theme.equals(tempTheme.getType())) {
                                        Logr.e("*********scheme change theme*************:" + tempTheme.getCode());
                                        SkinEngineManager.getInstance().clearDrawableCache();
                                        SkinEngineManager.getInstance().setSupportLanguages(WinvestConfig.getInstance().getLanguages());
                                        WinvestPreferenceManager.getInstance().setSysThemeID(tempTheme.getCode());
                                        SkinEngineManager.getInstance().setCurrentThemeId(WinvestPreferenceManager.getInstance().getSysThemeID(), tempTheme.getType());
                                        break;
                                    }
                                }
                            }
                        }
                        // "Y" sets rise as green, and any other non-empty value sets it as not
                        // green.
                        if (!Utils.isNullOrEmpty(greenRise)) {
                            Logr.e("*********scheme change rise color*************:" + greenRise);
                            mvPreferenceInstance.setRiseIsGreen("Y".equals(greenRise));
                            mvPreferenceInstance.commit();
                        }
                        // Ticket
                        if (!Utils.isNullOrEmpty(ticket)) {

                            Logr.e("*********scheme app lvTicket*************");
                            // A logged-in user whose stored ticket equals the link's ticket is
                            // routed without logging in again.
                            if (isLogin() && ticket.equals(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket())) {
                                Logr.e("*********scheme same Ticket*************");
                                doSchemeAction(schemeUri);
                            } else {
                                // All three login caches are cleared before the new ticket is
                                // stored, and the login result arrives later through setMessage
                                // and setLoginSuccess.
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                                LoginManager.Instance(ServerChannel.CMS).clearCache();
                                MDSManager.getInstance().clearCache();

                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).setTicket(ticket);
                                loginController.loginByClientID(clientID, ticket, deviceID);
                                Logr.e("*********scheme login sdk*************");
                            }
                        }
                        // Sso login
                        else if (!Utils.isNullOrEmpty(tokenCode)) {
                            Logr.e("*********scheme app token code*************");

                            // sso to logout
                            if (isLogin()) {
                                Logr.e("*********scheme sso login before logout*************");
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                            }
                            // call auto login interface
                            if ("000001".equals(toFunctionCode(svPath))) {
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                                LoginManager.Instance(ServerChannel.CMS).clearCache();
                                MDSManager.getInstance().clearCache();

                                Logr.e("*********scheme login sdk*************");
                                ActivityLaunchArgument loginArgument = new ActivityLaunchArgument();
                                loginArgument.setArgumentType(tokenCode);
                                loginArgument.setArgumentValue4(infoHash);
                                startActivity("000002", loginArgument);
                                finish();
                            }
                        }
                        // sso login session id/ token
                        else if (!Utils.isNullOrEmpty(clientID) && !Utils.isNullOrEmpty(sessionID)) {
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                            LoginManager.Instance(ServerChannel.CMS).clearCache();
                            MDSManager.getInstance().clearCache();

                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setTicket(sessionID);
                            loginController.login(clientID, sessionID, deviceID);

                            Logr.e("*********scheme login sdk by session id*************");
                        }
                        // app acc
                        else if (!Utils.isNullOrEmpty(account) && !Utils.isNullOrEmpty(password)) {
                            // Account and password from the link are used for a direct login after
                            // the caches are cleared.
                            Logr.e("*********scheme app acc*************");

                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
                            LoginManager.Instance(ServerChannel.CMS).clearCache();
                            MDSManager.getInstance().clearCache();

                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).setTicket(ticket);
                            // fall back to a fixed device id when none is set
                            if (Utils.isNullOrEmpty(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID()))
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).setAppDeviceID("201ea1e9f1f632d381fbc174e38bd583");
                            loginController.login(account, password, false, "", "");
                            Logr.e("*********scheme login app acc sdk*************");
                        }
                        else {

                            // With no credentials, SDK mode without a login reports through the
                            // scheme connector and closes; otherwise the link is routed as is.
                            if (!isLogin() && mvIsSDK) {
                                mvSchemeConnector.onAppSchemeLogon("");
                                finish();
                            } else {
                                Logr.e("*********scheme have not ticket doSchemeAction*************");
                                doSchemeAction(schemeUri);
                            }
                        }
                    }
                } else {
                    // Without a path the same cold-start preparation runs as above, routing to
                    // "home" instead of a path.
                    Class activityClass = mvAppInstance.getTargetFunctionClass("000001");
                    if (!ActivityManager.getInstance().containActivity(activityClass)) {
                        Logr.i("*********scheme app new task*************");
                        if (mvAppInstance.getPromonShieldInfo().isShieldCallBackEnable()) {
                            boolean bYesSafeServiceEnable = mvAppInstance.getPromonShieldInfo().isYESSafeServiceEnable();
                            boolean bMalwareScanEnable = mvAppInstance.getPromonShieldInfo().isShieldMalwareScanEnable();
                            if (!bYesSafeServiceEnable && !bMalwareScanEnable) {
                                if (!MDSManager.getInstance().getLoginRequire()) {
                                    MDSManager.getInstance().logonMdsByGuest(new MdsSnapshotCallback() {
                                        @Override
                                        protected void onLoginSuccess(LoginResp loginResp) {
                                            super.onLoginSuccess(loginResp);
                                            handleSchemeFunction("home");
                                        }
                                    });
                                } else {
                                    handleSchemeFunction("home");
                                }
                            } else {
                                startActivity("000004", new ActivityLaunchArgument());
                                finish();
                            }
                        } else {
                            if (!MDSManager.getInstance().getLoginRequire()) {
                                MDSManager.getInstance().logonMdsByGuest(new MdsSnapshotCallback() {
                                    @Override
                                    protected void onLoginSuccess(LoginResp loginResp) {
                                        super.onLoginSuccess(loginResp);
                                        handleSchemeFunction("home");
                                    }
                                });
                            } else {
                                handleSchemeFunction("home");
                            }
                        }
                    } else {
                        handleSchemeFunction("home");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading or applying the link closes the activity.
            e.printStackTrace();
            finish();
        }
    }

    // /////////////////////////////////////////override//////////////////////////////////////

    @Override
    public void finish() {
        // Unsubscribing before super.finish stops notifications from reaching an activity that is
        // closing.
        LoginManager.Instance(mvAppInstance.getDefaultChannel()).removeSubscriber(this);
        LoginManager.Instance(ServerChannel.CMS).removeSubscriber(this);
        MDSManager.getInstance().removeSubscriber(this);

        super.finish();
    }

    @Override
    protected void initConstructor() {
        // Runs from the constructor and again after a module switch; each run adds an MDS
        // subscription and replaces the controller.
        super.initConstructor();

        MDSManager.getInstance().addSubscriber(this);
        loginController = new LoginController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_interceptor;
    }

    @Override
    public void initData() {
        // Currency and trade-date loads are requested through the controller before the link is
        // processed; this is where link handling starts.
        super.initData();
        loginController.loadQueryCurrency();
        loginController.loadTradeDates();

        processSchemeIntent();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Only a LoginInfoResp is kept; other results are ignored here.
        if (result instanceof LoginInfoResp) {
            loginInfoResp = (LoginInfoResp) result;
        }
        Logr.e("*********scheme afterSubmit*************");
    }

    @Override
    public void beforeSubmit() {
        // The loading dialog is created once and reused; only the back-key release is consumed, so
        // it cannot be dismissed with back while a request runs.
        if (mvLoadingDialog == null) {
            mvLoadingDialog = new CommentDialog(activity);
            mvLoadingDialog.setCanceledOnTouchOutside(false);
            mvLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            });
        }

        mvLoadingDialog.showLoading();
    }

    /* ******************************************************* Acc Setting Start ****************************************************************** */
    @Override
    protected void doBcanChecking() {
        Logr.d("#########doBcanChecking");
        // The BCAN enquiry runs only when function "110039" is enabled, the user is logged in and
        // the company property is true; otherwise the link is routed directly.
        boolean mBCANCheckEnable = (boolean) mvAppInstance.getCompanyProperty("BcanCheckEnable");

        if (mvAppInstance.isFunctionEnable("110039") && isLogin() && mBCANCheckEnable) {
            mvBcanController.bcanStatusEnquiry(MarketID.HKEX);
        } else {
            doSchemeAction(schemeUri);
        }
    }

    /* ******************************************************* Acc Setting End ****************************************************************** */

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the base handling runs, so a link delivered to an existing instance is not routed
        // again; routing starts only from initData.
        super.onNewIntent(intent);
    }

    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        // Resumes the flow paused for the login warning dialog.
        if (type == DialogType.ALERT_RESP_WARINING_DIALOG) {
            doBcanChecking();
        }
    }

    @Override
    public void setBcanStatus(BcanStatusResp bcanStatusResp) {
        // A first consent reply of "Y" opens function "110039" with the skippable flag on HKEX and
        // closes; any other reply, or a null response, routes the link.
        if (bcanStatusResp != null) {
            if ("Y".equals(bcanStatusResp.getRequireFirstConsentReply())) {
                startActivity("110039", new ActivityLaunchArgument(Boolean.FALSE, bcanStatusResp.isBcanConsentSkippable(), MarketID.HKEX));
                finish();
                return;
            }
            doSchemeAction(schemeUri);
        } else {
            Logr.d("#####interceptor setBcanStatus null");
            doSchemeAction(schemeUri);
        }
    }

    /* ******************************************************* Notify Manager Start ****************************************************************** */

    @Override
    public void setLoginSuccess(boolean isSuccess) {
        // On failure the completion flag is reset; SDK mode also reports and closes, while the
        // standalone app stays and leaves the rest to the base class, which runs in both cases.
        dismissLoading();
        if (!isSuccess) {
            Logr.d("****scheme login in faild");
            mvIsDoCompleted = false;
            if (mvIsSDK) {
                mvSchemeConnector.onAppSchemeLogon("");
                finish();
            }
        }
        super.setLoginSuccess(isSuccess);
    }

    @Override
    public void setMessage(IMessage<Boolean> message) {
        // Each notification is wrapped with what = 1 and posted to the main-looper handler, so
        // handleSubscriberMessage processes them one at a time on the UI thread.
        Message msg = new Message();
        msg.obj = message;
        msg.what = 1;
        messageHandler2.sendMessage(msg);
    }
    /* ******************************************************* Notify Manager End ****************************************************************** */

}

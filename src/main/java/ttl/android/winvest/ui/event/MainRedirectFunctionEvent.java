/*
 * Turns a tapped menu function into navigation, choosing the action by the function's code in
 * onSubmitEvent. Depending on the code, it switches a main tab through the shared tab-navigation
 * listener, starts an activity, opens a configured URL in an in-app web view or the browser, or
 * launches another app. Some codes first run a check: login, trading account, margin status or an
 * OPEN_MAIN_APP dialog that does the real work when it is dismissed. An optional launch argument
 * set through setArgument beforehand is passed on by some branches. Other branches ignore it.
 */
package ttl.android.winvest.ui.event;

import android.content.Intent;
import android.net.Uri;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.AbsFunctionInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * One event object wraps one FunctionInfo. The activity, app instance, language manager,
 * preference and callback fields it uses are inherited, not declared here.
 */
public class MainRedirectFunctionEvent extends AbsFunctionEvent {

    /**
     * Optional caller-supplied argument, null until setArgument is called. It is read only by the
     * 200007 and 100001 branches and by the plain non-fragment start. Wherever it is read, null
     * becomes a fresh empty argument or, for 100001, a default trade-order argument.
     */
    private ActivityLaunchArgument launchArgument = null;
    /**
     * Decides whether codes 110012, 110040, 110042, 110062 and 110049 first show the OPEN_MAIN_APP
     * dialog instead of opening their target at once.
     */
    private boolean mainAppDialogEnable = false;
    /**
     * <p>Constructor of MainRedirectFunctionEvent </p>
     *
     * @param pvActivity      current {@link BaseNewActivity}
     * @param pvFunctionInfo  current {@link FunctionInfo}
     */
    public MainRedirectFunctionEvent(BaseNewActivity pvActivity, FunctionInfo pvFunctionInfo) {
        super(pvActivity, pvFunctionInfo);
        // Read once per instance, so a later change to the company property has no effect on an
        // event that has already been built.
        mainAppDialogEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MainAPPDialogEnable");

    }

    /**
     * A single if/else chain on the function code, in which the first match wins. Codes not
     * matched explicitly fall to the last two branches. Those split on isFragment(): non-fragment
     * functions start an activity or switch tab, and fragment functions only switch to their main
     * tab.
     */
    @Override
    public void onSubmitEvent(IFunctionEventCallback pvCallback) {
        // Base handling runs before any branch. The 110088 branch later reports through the
        // inherited mvCallback rather than through the pvCallback parameter directly.
        super.onSubmitEvent(pvCallback);

        // With no function info nothing happens at all, and no callback fires.
        if (mvFunctionInfo == null){
            return;
        }

        Logr.d("******click FunctionEvent:"+mvFunctionInfo.getFunctionCode());

        //open account
        if ("110012".equals(mvFunctionInfo.getFunctionCode())){

            // The scheme connector can veto account opening. When it returns false, no dialog,
            // alert or URL follows.
            if (!mvActivity.mvSchemeConnector.onAppSchemeOpenAcc("")){
                return;
            }

            // When this order-request flag is on, the user only gets an alert with an empty
            // confirm action, and the account-opening URL is never opened.
            if(mvAppInstance.getOrderRequestInfoEnable("BankAccCheckEnable")) {

                CustomDialog.alert(mvActivity, mvLanguageManager.getLabel("label_type_complete_tradingacc"),
                        mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });

            } else if (mainAppDialogEnable)  {

                // The URL is not read here. It is read in the dismiss listener, so the values
                // current at dismiss time are used.
                AbsAttentionDialog mvDialog = new AbsAttentionDialog(mvActivity, DialogType.OPEN_MAIN_APP);
                mvDialog.setMessageContent(null);
                mvDialog.setMessageTitle(mvLanguageManager.getLabel("label_open_main_app"));
                mvDialog.setButtonText(mvLanguageManager.getLabel("label_open"));
                mvDialog.setImgCloseEnable(true);
                mvDialog.setImgTip(false);

                mvDialog.setDismissListener(new IDialogDismissListener() {

                    @Override
                    public void onAfterDismiss(DialogType pvDialogType, Object pvObject) {

                        // Only a dismissal of type OPEN_MAIN_APP opens anything. A null or empty
                        // account-opening URL then ends silently.
                        if (DialogType.OPEN_MAIN_APP == pvDialogType){
                            String accUrl = mvAppInstance.getAccOpeningUrl();
                            if (Utils.isNullOrEmpty( accUrl )){
                                return;
                            }

                            // isAccOpeningWeb picks the external browser through an ACTION_VIEW
                            // intent. Otherwise the URL is shown in the app's own web view, titled
                            // by the accountOpen_title label.
                            if (mvAppInstance.isAccOpeningWeb()  ){
                                Uri mvUri = Uri.parse(accUrl);
                                Intent mvIntent = new Intent(Intent.ACTION_VIEW, mvUri);
                                mvActivity.startActivity(mvIntent);
                            }
                            else {
                                // open url in application by webview
                                mvActivity.openWebView(mvLanguageManager.getLabel("accountOpen_title"), accUrl, true);
                            }
                        }
                    }
                });

                mvDialog.show();

            }else{

                // Same URL handling as the dismiss listener above, but it runs immediately because
                // neither the bank check nor the dialog applies.
                String accUrl = mvAppInstance.getAccOpeningUrl();
                if (Utils.isNullOrEmpty( accUrl )){
                    return;
                }

                if (mvAppInstance.isAccOpeningWeb()  ){
                    Uri mvUri = Uri.parse(accUrl);
                    Intent mvIntent = new Intent(Intent.ACTION_VIEW, mvUri);
                    mvActivity.startActivity(mvIntent);
                }
                else {
                    // open url in application by webview
                    mvActivity.openWebView(mvLanguageManager.getLabel("accountOpen_title"), accUrl, true);
                }

            }

        } else if ("110088".equals(mvFunctionInfo.getFunctionCode())){
            // Login is checked only when the function info requires it. If the user is not logged
            // in on the default channel, they are redirected to login with this code and the
            // callback is not called.
            if (mvFunctionInfo.getIsLoginrequire()){
                if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()){
                    mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
                    return;
                }
            }

            // The result goes back to the caller through the callback, together with the function
            // info itself. Nothing is started here.
            mvCallback.onFunctionEventCallback("110088", mvFunctionInfo);
        }
        else if ("400001".equals(mvFunctionInfo.getFunctionCode())){  // to quote
            Logr.d("******click to quote");
            // Without a registered tab listener, the quote tap does nothing.
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (listener != null) {
                TabType currentTabType = mvAppInstance.getMainTabType(mvFunctionInfo.getFunctionCode());
                // The tab comes from the app's main-tab mapping for this code. An UNKNOW result
                // skips the switch entirely.
                if (currentTabType != TabType.UNKNOW) {

                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    // The trading-account check uses code 400002, not the tapped 400001. If it
                    // fails, the tab is not switched. If it passes, the quote tab always opens at
                    // the watchlist type with the label key as its value.
                    if(!mvActivity.checkTradingAccount("400002")){
                        Logr.d("******click to quote trading acc checking false");
                        return;
                    } else {
                        argument.setArgumentType(TabType.TabQuoteWatchList.getCode());
                        argument.setArgumentValue("label_watchlist_all");
                    }

                    Logr.d("******click to switch quote tab");
                    listener.onTabNavigationChanged(currentTabType, argument);
                }
            }
        } else if ("200007".equals(mvFunctionInfo.getFunctionCode()) ) {
            // The special case applies only when the caller's argument carries an OrderInfoResp.
            if (launchArgument != null && launchArgument.getArgumentValue() != null
                    && launchArgument.getArgumentValue() instanceof OrderInfoResp) {
                MarketID pvMktID = ((OrderInfoResp) launchArgument.getArgumentValue()).getMarketID();
                // With isDaBlock on and the order's market flagged isVAMarket, no activity is
                // started. Instead, every activity except the one mapped to code 000001 is
                // finished. That happens only when more than one activity is open and that class
                // is among them, so with a single activity open nothing happens.
                if (WinvestConfig.getInstance().isDaBlock() && pvMktID != null && pvMktID.isVAMarket()) {
                    Class tarClazz = mvAppInstance.getTargetFunctionClass("000001");
                    if (ActivityManager.getInstance().getActivityList().size() > 1
                            && ActivityManager.getInstance().containActivity(tarClazz)) {
                        ActivityManager.getInstance().finishAllActivityExcept(tarClazz);
                    }
                } else {
                    // A null argument is replaced by an empty one, so the started activity never
                    // receives null.
                    mvActivity.startActivity(mvFunctionInfo, launchArgument == null ? new ActivityLaunchArgument() : launchArgument);
                }
            } else {
                mvActivity.startActivity(mvFunctionInfo, launchArgument == null ? new ActivityLaunchArgument() : launchArgument);
            }
        } else if ("100001".equals(mvFunctionInfo.getFunctionCode())) {
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (listener != null) {
                // Unlike the quote branch, the check uses the tapped code itself. A failure aborts
                // before the tab switch and before any activity is closed.
                if(!mvActivity.checkTradingAccount(mvFunctionInfo.getFunctionCode())){
                    Logr.d("******click to quote trading acc checking false");
                    return;
                }

                ActivityLaunchArgument argument;
                // A caller-supplied argument is passed through unchanged. The default targets the
                // trade-order tab, with the account category taken from the user preferences.
                if (launchArgument != null) {
                    argument = launchArgument;
                } else {
                    argument = new ActivityLaunchArgument();
                    argument.setArgumentType(TabType.TabTradeOrder.getCode());
                    argument.setArgumentType2(mvPreferenceInstance.getAccountType().getAccountCategory().getCode());
                }

                // The main-trade tab is switched first. Then the activities above the one mapped
                // to 000001 are closed, but only if it is in the stack and more than one activity
                // is open.
                listener.onTabNavigationChanged(TabType.TabMainTrade, argument);

                Class tarClazz = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size()>1
                        && ActivityManager.getInstance().containActivity(tarClazz)){

                    ActivityManager.getInstance().finishAllActivityExcept(tarClazz);
                }
            }

        } else if ("300001".equals(mvFunctionInfo.getFunctionCode())
                || "300015".equals(mvFunctionInfo.getFunctionCode())){   // portfolio

            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (listener != null) {
                // Both portfolio codes build the same argument. Here the category comes from the
                // app's default account category, not from the user preferences as in the 100001
                // branch.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(TabType.TabMainPortfolios.getCode());
                argument.setArgumentType2(mvAppInstance.getDefaultAccountCategory().getCode());
                listener.onTabNavigationChanged(TabType.TabMainPortfolios, argument);
            }
        }else if (mvFunctionInfo.getFunctionCode().equals("110040")
                || mvFunctionInfo.getFunctionCode().equals("110042")
                || mvFunctionInfo.getFunctionCode().equals("110062")
                || mvFunctionInfo.getFunctionCode().equals("110049")) {

            // Without the dialog flag the target opens now. With it, the same URL building happens
            // in the dialog's dismiss listener below, so the two copies must be kept in step.
            if (!mainAppDialogEnable) {

                // 110040 and 110042 prefer a native screen when that function is enabled in
                // config, and return. If it is disabled, they fall through to the web view like
                // 110062 and 110049.
                if (mvFunctionInfo.getFunctionCode().equals("110040") && WinvestConfig.getInstance().isFunctionEnable("110040")) {

                        mvActivity.startActivity("110040", new ActivityLaunchArgument());
                    return;
                } else if (mvFunctionInfo.getFunctionCode().equals("110042") && WinvestConfig.getInstance().isFunctionEnable("110042")) {

                        mvActivity.startActivity("110042", new ActivityLaunchArgument());
                    return;

                }

                String disUrl = null;
                String disKey = null;
                boolean isWebEnable = false;
                String webTitle = null;

                // Each code picks one disclaimer key. That key is used for the URL template, the
                // external flag and, at the end, cert bypass and pinning. The template is filled
                // by position from language ID, client ID, a session value, a skin theme constant
                // and, except for 110049, the account sequence.
                if (mvFunctionInfo.getFunctionCode().equals("110040")) {
                    disKey = "EStatementInfo";
                    disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                    isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                    disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID()
                            , SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme")
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});

                } else if (mvFunctionInfo.getFunctionCode().equals("110042")) {
                    disKey = "CashManageUrlInfo";
                    disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                    isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                    // For 110042 the third value is the encrypted session ID for web, where the
                    // other codes pass the plain session ID. Its theme constant is
                    // cms_webpage_theme, which 110062 also uses.
                    disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                            , mvAppInstance.getEncryptSessionIdToWeb()
                            , SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});
                } else if (mvFunctionInfo.getFunctionCode().equals("110062")) {
                    disKey = "MonthOfferUrlInfo";
                    disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                    isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                    disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID()
                            , SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});
                }

                else if (mvFunctionInfo.getFunctionCode().equals("110049")) {
                    disKey = "FXUrlInfo";
                    disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                    isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                    // 110049 passes only four values, so its template receives no account
                    // sequence.
                    disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                            , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID()
                            , SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme")});
                }

                WebViewDataBean pvData = new WebViewDataBean();

                // The title is the localized label of the function's own label ID, not a fixed
                // key.
                webTitle = mvLanguageManager.getLabel(mvFunctionInfo.getLabelID());

                pvData.setTitle(webTitle);
                pvData.setUrl(disUrl);
                // Both security settings are looked up by the same disKey as the URL, so one key
                // describes the whole page.
                pvData.setCertBypass(mvAppInstance.getDisclaimerBypass(disKey));
                pvData.setCertPinning( mvAppInstance.getDisclaimerCertPinning(disKey));
                pvData.setExternalEnable(isWebEnable);
                 mvActivity.openWebView(pvData);

            } else {
                // The dialog is built the same way as in the account-opening branch, but its
                // dismiss listener opens a disclaimer web page instead.
                AbsAttentionDialog mvDialog = new AbsAttentionDialog(mvActivity, DialogType.OPEN_MAIN_APP);
                mvDialog.setMessageContent(null);
                mvDialog.setMessageTitle(mvLanguageManager.getLabel("label_open_main_app"));
                mvDialog.setButtonText(mvLanguageManager.getLabel("label_open"));
                mvDialog.setImgCloseEnable(true);
                mvDialog.setImgTip(false);
                mvDialog.setDismissListener(new IDialogDismissListener() {

                    @Override
                    public void onAfterDismiss(DialogType pvDialogType, Object pvObject) {

                        if (DialogType.OPEN_MAIN_APP == pvDialogType) {
                            String disUrl = null;
                            String disKey = null;
                            boolean isWebEnable = false;
                            String webTitle = null;

                            // In this dialog path, 110040 and 110042 are not checked against
                            // isFunctionEnable, so they always open as web pages after the dialog.
                            if (mvFunctionInfo.getFunctionCode().equals("110040")) {
                                disKey = "EStatementInfo";
                                disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                                isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                                disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID()
                                        , SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme")
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});

                            } else if (mvFunctionInfo.getFunctionCode().equals("110042")) {
                                disKey = "CashManageUrlInfo";
                                disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                                isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                                disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                                        , mvAppInstance.getEncryptSessionIdToWeb()
                                        , SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});
                            } else if (mvFunctionInfo.getFunctionCode().equals("110062")) {
                                disKey = "MonthOfferUrlInfo";
                                disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                                isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                                disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID()
                                        , SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()});
                            }

                            else if (mvFunctionInfo.getFunctionCode().equals("110049")) {
                                disKey = "FXUrlInfo";
                                disUrl = mvAppInstance.getDisclaimerInfoUrl(disKey);
                                isWebEnable = mvAppInstance.getDisclaimerExternalEnable(disKey);

                                disUrl = Utils.resolveMsg(disUrl, new String[]{LanguageManager.getInstance().getCurrentLanguageID()
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false)
                                        , LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID()
                                        , SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme")});
                            }


                            WebViewDataBean pvData = new WebViewDataBean();

                            webTitle = mvLanguageManager.getLabel(mvFunctionInfo.getLabelID());

                            pvData.setTitle(webTitle);
                            pvData.setUrl(disUrl);
                            pvData.setCertBypass(mvAppInstance.getDisclaimerBypass(disKey));
                            pvData.setCertPinning( mvAppInstance.getDisclaimerCertPinning(disKey));
                            pvData.setExternalEnable(isWebEnable);
                             mvActivity.openWebView(pvData);

                        }
                    }
                });
                mvDialog.show();
            }
        } else if (mvFunctionInfo.getFunctionCode().equals("110064")) {
            // When 110064 is disabled in config, a market-quotes URL from EventUriManager is shown
            // in the web view. When enabled, the native screen starts. Both paths return.
            if(!WinvestConfig.getInstance().isFunctionEnable("110064")){
                 mvActivity.openWebView(EventUriManager.parseMarketQuotesService());
                return;
            } else {
                 mvActivity.startActivity("110064", new ActivityLaunchArgument());
                return;
            }
        } else if (mvFunctionInfo.getFunctionCode().equals("110061")) {
            // An enabled 110061 starts its native screen. Otherwise the feedback page is built
            // from the FeedBackUrlInfo entry.
            if(WinvestConfig.getInstance().isFunctionEnable("110061")){
                 mvActivity.startActivity("110061", new ActivityLaunchArgument());
                return;
            }

            UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("FeedBackUrlInfo");

            // redirectUrl stays empty when urlInfo is null. The emptiness check below therefore
            // also guarantees that urlInfo is non-null where its flags are read.
            String redirectUrl = "";
            if (null != urlInfo) {
                // The values are the language ID, the CMS theme constant and the token from the
                // CMS-channel login manager. That manager is cast to LoginCMSManager, so the CMS
                // channel must map to one.
                String[] params = new String[]{
                        LanguageManager.getInstance().getCurrentLanguageID(),
                        SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme")
                        , ((LoginCMSManager) LoginManager.Instance(ServerChannel.CMS)).getCMSToken()};
                redirectUrl = Utils.resolveMsg(urlInfo.getFileName(), params);
            }

            if (!Utils.isNullOrEmpty(redirectUrl)) {
                String webTitle = mvLanguageManager.getLabel(mvFunctionInfo.getLabelID());
                WebViewDataBean pvData = new WebViewDataBean();
                pvData.setTitle(webTitle);
                pvData.setUrl(redirectUrl);
                pvData.setExternalEnable(urlInfo.isExternalEnable());
                pvData.setCertBypass(urlInfo.getCertBypass());
                pvData.setCertPinning(urlInfo.isCertPinning());
                 mvActivity.openWebView(pvData);
            }

        } else if (mvFunctionInfo.getFunctionCode().equals("110067") || mvFunctionInfo.getFunctionCode().equals("110068")) {
            // The function code maps to a TmoNodeType, and that type's code is the disclaimer key.
            // A missing entry ends quietly.
            UrlInfo shareInfo = mvAppInstance.getDisclaimerInfo(TmoNodeType.getNodeTypeByFuncCode(mvFunctionInfo.getFunctionCode()).getCode());
            if (shareInfo == null){
                return;
            }
            // The entry's file name is used directly as the URL, with no template filling, unlike
            // the disclaimer branches.
            String shareContent = shareInfo.getFileName();
            if (!Utils.isNullOrEmpty(shareContent)) {
                WebViewDataBean pvData = new WebViewDataBean();

                String webTitle = mvLanguageManager.getLabel(mvFunctionInfo.getLabelID());

                pvData.setTitle(webTitle);
                pvData.setUrl(shareContent);
                pvData.setExternalEnable(shareInfo.isExternalEnable());
                pvData.setCertBypass(shareInfo.getCertBypass());
                pvData.setCertPinning(shareInfo.isCertPinning());
                 mvActivity.openWebView(pvData);
            }
        } else if(mvFunctionInfo.getFunctionCode().equals("110065")){   //to main app

            // The fallback path is read before the try so the catch can use it. The key is built
            // by concatenation, so it is "AppParamEnableUpgradeESite".
            String  path = (String) mvAppInstance.getCompanyProperty("AppParamEnable".concat("UpgradeESite"));

            Logr.d("****to main app *******");
            try {

                // The app scheme comes from the "AppParamEnableAppscheme" property. The intent
                // carries FLAG_ACTIVITY_NEW_TASK so the other app runs in its own task. Any
                // exception from parsing or starting it switches to the fallback URL.
                Uri uri =Uri.parse((String) mvAppInstance.getCompanyProperty("AppParamEnable".concat("Appscheme") ));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 mvActivity.startActivity(it);

            }catch(Exception e){  //to market place

                // The fallback launch is not wrapped, so an exception here propagates to the
                // caller of onSubmitEvent.
                Logr.v("*******go to play store exception**********:"+e.toString());
                Uri uri = Uri.parse(path);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mvActivity.startActivity(it);
            }

        } else if (mvFunctionInfo.getFunctionCode().equals("700001")) {
             // Always starts a fresh screen with an empty argument, and any argument set through
             // setArgument is ignored.
             mvActivity.startActivity("700001", new ActivityLaunchArgument());
                return;
        } else if (!mvFunctionInfo.isFragment()) {
            // 300002 needs a passing trading-account check and margin enabled on the default
            // channel. With margin off it shows an alert. Either way the branch returns before the
            // generic handling.
            if ("300002".equals(mvFunctionInfo.getFunctionCode())){
                if(mvActivity.checkTradingAccount(mvFunctionInfo.getFunctionCode())){
                    if(LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin()){
                         mvActivity.startActivity(mvFunctionInfo,  new ActivityLaunchArgument());
                    }else{
                        CustomDialog.alert(mvActivity, mvLanguageManager.getLabel("label_marginacc_warning"),
                                mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                    }
                                });
                    }
                }
                return;
            } else if("170002".equals(mvFunctionInfo.getFunctionCode())){

                    // 170002 is the reverse of 300002. It starts only when margin is not enabled
                    // and does no trading-account check.
                    if(!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin()){
                         mvActivity.startActivity(mvFunctionInfo,  new ActivityLaunchArgument());
                    }else{
                        CustomDialog.alert(mvActivity, mvLanguageManager.getLabel("label_reject_transfer_out"),
                                mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                    }
                                });
                    }

                return;
            }

            // A non-fragment function listed among the "more" functions may name a tab in its tag.
            // If it does, that tab opens with an empty argument and the stack is unwound to the
            // 000001 activity, as in the 100001 branch.
            AbsFunctionInfo moreFunction = mvAppInstance.getMoreFunction(mvFunctionInfo.getFunctionCode());
            TabType pvTabType = TabType.UNKNOW;
            if (moreFunction != null) {
                pvTabType = TabType.getTabType(moreFunction.getTag());
            }

            if (pvTabType != TabType.UNKNOW) {
                RuntimeData.getInstance().getTabNavigationChangedListener()
                        .onTabNavigationChanged(pvTabType, new ActivityLaunchArgument());
                Class tarClazz = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size()>1
                        && ActivityManager.getInstance().containActivity(tarClazz)){

                    ActivityManager.getInstance().finishAllActivityExcept(tarClazz);
                }
            } else {
                //function text may hold "market-code": split with "-", find the market first, then open the page
                String pvFunctionText = mvFunctionInfo.getFunctionText();
                // Splitting with limit -1 keeps trailing empty parts. A text that contains "-"
                // therefore always yields at least two parts, so index 1 exists. For example,
                // "M-123" gives market name "M" and code "123", "M-" gives an empty code, and
                // "M-1-2" uses only "1".
                if (!Utils.isNullOrEmpty(pvFunctionText) && pvFunctionText.contains("-")){
                    String[] subPvText = pvFunctionText.split("-", -1);
                    //here want to get market from text
                    MarketID mktID = MarketID.getMarketIDbyName(subPvText[0]);
                    String stkCode = subPvText[1];

                    // An unknown market name or an empty code ends the tap. The code does not fall
                    // back to a plain start.
                    if (Utils.isNullOrEmpty(mktID) || Utils.isNullOrEmpty(stkCode)){
                        return;
                    }

                    ActivityLaunchArgument pvArgument = new ActivityLaunchArgument(mktID,stkCode);
                     mvActivity.startActivity(mvFunctionInfo, pvArgument);
                } else {
                     // Text without a dash starts the function with the caller's argument, or with
                     // an empty one when none was set.
                     mvActivity.startActivity(mvFunctionInfo, launchArgument == null ? new ActivityLaunchArgument() : launchArgument);
                }
            }
        } else {
            // Fragment functions only switch to their main tab. A code with no main-tab mapping
            // does nothing.
            TabType currentTabType = mvAppInstance.getMainTabType(mvFunctionInfo.getFunctionCode());
            if (currentTabType != TabType.UNKNOW) {
                RuntimeData.getInstance().getTabNavigationChangedListener()
                        .onTabNavigationChanged(currentTabType, new ActivityLaunchArgument());
                Class tarClazz = mvAppInstance.getTargetFunctionClass("000001");
                if (ActivityManager.getInstance().getActivityList().size()>1
                        && ActivityManager.getInstance().containActivity(tarClazz)){

                    ActivityManager.getInstance().finishAllActivityExcept(tarClazz);
                }
            }
        }
    }

    /**
     * Must be called before onSubmitEvent to take effect. Passing null restores the default
     * behaviour in the branches that read the argument.
     */
    public void setArgument(ActivityLaunchArgument argu){
        this.launchArgument = argu;
    }

}

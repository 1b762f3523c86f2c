/*
 * Base activity that the app's screens extend. It turns function codes from WinvestConfig into
 * activity classes and launches them behind login, trading-account and optional sign-agreement
 * checks, and it styles the system bars, the page header and edge-to-edge padding around the
 * subclass layout. In onCreate it subscribes loginSubscriber to the default, CMS and EDDS login
 * managers and to MDSManager, registers for network changes and sets up back-key and autofill
 * handling; finish and onDestroy remove the subscriptions, the network listener and the key
 * monitor. While the activity is resumed, a permission-guarded session broadcast receiver and
 * polling tasks run. Subscriber and broadcast events are posted to messageHandler on the main
 * looper and sorted in handleSubscriberMessage by what code 1, 2 or 4, while dialog outcomes for
 * root warnings, version upgrades and invalid sessions come back through onAfterDismiss.
 */
package ttl.android.winvest.ui.baseui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.LoggerManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.ImageUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.PermissionUtils;
import com.welnerix.utility.RootUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.utility.DeviceKeyMonitorListener;
import ttl.android.utility.NavBarUtils;
import ttl.android.utility.NetworkManager;
import ttl.android.utility.PermissionsChecker;
import ttl.android.utility.cutout.utils.ScreenUtil;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestSchemeConnector;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.admin.AdminController;
import ttl.android.winvest.controller.view.admin.AdminView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.safeKeyboard.ISecurityEditText;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageChannel;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.req.cms.admin.GlobalDisclaimerMsgReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.model.ui.cms.admin.ClientCheckVersionResp;
import ttl.android.winvest.model.ui.cms.admin.GlobalDisclaimerMsgResp;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.SignAgreementInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.shield.ShieldServiceManager;
import ttl.android.winvest.shield.YESSafeServiceManager;
import ttl.android.winvest.task.TopicCheckSessionTaskManager;
import ttl.android.winvest.task.TopicMDSHearBeatTaskManager;
import ttl.android.winvest.ui.caseview.MaskManager;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;
import ttl.android.winvest.ui.dialog.CusProgressDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.IdleTimeoutAlertDialog;

/**
 * Subclasses pass showHeader through the constructor, return their content layout id from
 * layout(), set mvRootLayoutID to their root view id, and fill in hooks such as setListener,
 * onClickEvent, putUploadData and loginNotifiable. The base implementations of these hooks do
 * nothing, and layout() returns 0.
 */
public class BaseNewActivity extends AppCompatActivity implements BaseView, AdminView, View.OnClickListener, IDialogDismissListener, DeviceKeyMonitorListener.OnDeviceKeyListener, NetworkManager.OnNetworkChangeListener {
    private ViewGroup containerLayout;
    private ImageView overlayImage;
    /**
     * The three number-format patterns are read from company properties in initConstructor, so
     * they are available before onCreate runs.
     */
    public String mvAmountFormat;
    public String mvAvgPriceFormat;
    public String mvPriceFormat;
    /**
     * Created in onCreate with the mvIsSDK flag. checkTradingAccount, onAfterDismiss and the
     * session handling call it, so it is null for any call made before onCreate.
     */
    public WinvestSchemeConnector mvSchemeConnector;
    /**
     * Created on the first idle alert in checkIdleTimeout and reused after that, so one dismiss
     * listener serves every later alert on this activity.
     */
    private IdleTimeoutAlertDialog idleTimeoutAlertDialog;
    /**
     * Read in findViewById(): true shows the page_header view and wires its back button, false
     * sets it to GONE.
     */
    private boolean showHeader = false;
    // protected member vars
    public WinvestPreferenceManager mvPreferenceInstance = WinvestPreferenceManager.getInstance();
    public WinvestConfig mvAppInstance = WinvestConfig.getInstance();
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    /**
     * Both aliases point at this instance. They are assigned by field initializers, so they are
     * set before the constructor body and initConstructor run.
     */
    public Context context = this;
    protected Activity activity = this;
    /**
     * Filled by handleIntentExtras from the serialized launch argument in the start intent, and
     * filled again by onNewIntent.
     */
    protected ActivityLaunchArgument mvArgumentValue = null;
    /**
     * Stays empty until handleIntentExtras reads a launch argument. It drives getResLayout, the
     * mask view, the idle-timeout exception list, and the 000002 exemption in
     * showInvalidSessionAlert.
     */
    public String mvFunctionCode = "";
    /**
     * Set from the launch argument's scheme-page value. onBackImp reads it to decide whether the
     * 000001 class has to be started before this screen closes.
     */
    private boolean fromSchemePage = false;
    /**
     * Subclasses set this to their root view id. changeTheme, fitStatusNavBarLayout,
     * setLightStatusBar and onDestroy look the view up with it.
     */
    protected int mvRootLayoutID = 0;
    public PageHeaderControl mvHeaderControl;
    /**
     * Subclasses report it through setHeaderHeight. shareScreen(int) adds it to the status bar
     * height to find where the screenshot crop starts.
     */
    private int headerHeight = 0;
    /**
     * Created lazily by initDialog and shared by showLoadingDialog and hideDialog, so one progress
     * dialog exists per activity.
     */
    public CusProgressDialog mvCusProgressDialog = null;
    protected PermissionsChecker mvPermissionChecker = null;
    /**
     * Request code passed to ActivityCompat.requestPermissions for the permissions in
     * mvPermissions.
     */
    protected int PERMISSION_REQUEST_CODE = 9000;
    /**
     * onCreate appends WRITE_EXTERNAL_STORAGE and asks only for the entries PermissionsChecker
     * reports as denied.
     */
    protected List<String> mvPermissions = new ArrayList<>();
    protected AdminController mvAdminController = null;
    protected ttlTextView mvTxtAccount;
    /**
     * Copied from the SDKEnable company property. When true, redirects to login show an alert
     * instead of navigating, and login or session events go through mvSchemeConnector.
     */
    protected boolean mvIsSDK = false;
    protected boolean mvExitAlertEnable = false;
    protected AccountCategory mvCurrentAccCategory = AccountCategory.Securities;
    /**
     * Copied from a company property in initConstructor. While it is false, every launch path
     * skips the sign-agreement screen.
     */
    private boolean signAgreementEnable = false;
    /**
     * Used only in the non-LinearLayout branch of fitStatusNavBarLayout. False leaves out the
     * navigation-bar bottom padding there.
     */
    protected boolean isAddPaddingBottom = true;
    // functions which need a trading account
    private final String[] tradingAccountFunctionCodes = {
            "600001", "600008", "400021", "700001", "200001", "300004", "300001", "500001",
            "300002", "100001", "600023", "400018", "110003", "400002", "500005", "170001",
            "170002", "170007", "400001", "400036", "800001", "400042", "400056"
    };

    //quick access mapping function link via homebody
    private final Map functionCodeMap = new HashMap();

    /**
     * A fresh request id is generated per instance in the constructor. Both INotifiable
     * subscribers return it, so the managers can tell activities apart.
     */
    private String listenerKey = "";

    /**
     * Runs before onCreate. Field initializers have already set mvAppInstance, which
     * initConstructor needs. It clears the ActivityManager starting flag that
     * startActivity(Intent) and startActivityForResult set to true, so a launch that reaches a new
     * BaseNewActivity ends the starting state.
     */
    public BaseNewActivity(boolean showHeader) {
        listenerKey = Utils.generateRequestID();
        ActivityManager.getInstance().setActivityStarting(false);

        this.showHeader = showHeader;

        // initialize vars
        mvListenerID = MDSUniqueID.getNextSequenceNumber();

        // Keys are lower-case menu identifiers. toFunctionCode returns null for any key not added
        // here, for example "Quote" with a capital letter.
        functionCodeMap.put("home", "000001");
        functionCodeMap.put("accountopening", "110012");
        functionCodeMap.put("ipo", "600006");
        functionCodeMap.put("ipoopenlist", "600001");
        functionCodeMap.put("msp", "600008");
        functionCodeMap.put("corporateaction", "700001");
        functionCodeMap.put("orderbook", "200001");
        functionCodeMap.put("portfolio", "300004");
        functionCodeMap.put("watchlist", "400001");
        functionCodeMap.put("quote", "140001");
        functionCodeMap.put("trade", "100001");
        functionCodeMap.put("pricealert", "500001");
        functionCodeMap.put("marginlimit", "300002");
        functionCodeMap.put("feecalculator", "400018");
        functionCodeMap.put("virtual", "110007");
        functionCodeMap.put("virtual-trade", "130006");
        functionCodeMap.put("virtual-ranking", "130002");
        functionCodeMap.put("message", "150001");
        functionCodeMap.put("aastocksnews", "800006");

        //init controller
        initConstructor();
    }

    /**
     * Market-specific label lookup, delegated to WinCenterConsoleManager. The one-argument form
     * below drops the market.
     */
    protected String getLabelString(String keyString, MarketID marketCode) {
        return WinCenterConsoleManager.getInstance().getLabelString(keyString, marketCode);
    }

    /**
     * Checks only the default channel. CMS and EDDS login states are looked at separately in
     * handleSubscriberMessage.
     */
    public boolean isLogin() {
        return isLogin(mvAppInstance.getDefaultChannel());
    }

    public void openWebView(String URL, boolean certBypass) {
        openWebView("", URL, certBypass);
    }

    public void redirectToLoginPage(String toFunctionCode) {
        redirectToLoginPage(toFunctionCode, null);
    }

    protected void setStatusBarColor(int color) {
        setStatusBarColor(false, color);
    }

    /**
     * The decor view is captured on the UI thread and copied, so the drawing cache can be
     * destroyed at once. A worker thread crops, composes, saves and shares the image, and its
     * finally block hides the loading dialog on the UI thread even if a step throws. With
     * prjHeight 0, a status bar of 63 px, a header of 150 px and a 2400 px capture, the crop
     * starts at y 213 and is 2187 px tall. A non-zero prjHeight must fit inside the capture below
     * that start.
     */
    public void shareScreen(int prjHeight) {
        showLoadingDialog();
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cacheBM = view.getDrawingCache();
        // getDrawingCache can return null. In that case originBM is null, the worker skips all
        // image work, and only the dialog is hidden.
        Bitmap originBM = cacheBM != null ? cacheBM.copy(cacheBM.getConfig(), false) : null;
        // 销毁缓存信息
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (originBM != null) {
                        List<Bitmap> bitmaps = new ArrayList<>();
                        Bitmap resizeBitmap = null;
                        Rect frame = new Rect();
                        // The visible display frame's top edge is taken as the status bar height,
                        // so the crop leaves out the system bar and the header.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        int statusBarHeight = frame.top;
// 图片宽度（必须小于等于当前截屏图片宽度）
                        int bitmapWidth = originBM.getWidth();
// 图片开始截取位置（状态栏+标题栏高度）
                        int y = statusBarHeight + getHeaderHeight();
// 截取最终尺寸
                        int newHeight = prjHeight == 0 ? originBM.getHeight() - (statusBarHeight + getHeaderHeight()) : prjHeight;
                        resizeBitmap = Bitmap.createBitmap(originBM, 0, y, bitmapWidth, newHeight, null, true);
                        bitmaps.add(resizeBitmap);
                        // Putting the QR bitmap at index 0 places it ahead of the screenshot in
                        // the list handed to composeBitmap.
                        if (getShareQrCodeBitmap() != null) {
                            bitmaps.add(0, getShareQrCodeBitmap());
                        }
                        Bitmap newBitmap = ImageUtils.composeBitmap(bitmaps);
                        Uri uri = saveScreenshotUri(newBitmap);
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getLabelString("label_share_title"));
                            // The chooser starts only when some app resolves an image ACTION_SEND.
                            // Otherwise nothing happens and no toast is shown.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(chooserIntent);
                            }
                        } else {
                            ToastUtils.showToast(getLabelString("label_share_error"));
                        }
                        // The drawing cache was already released on the UI thread after copying.
                        if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                            resizeBitmap.recycle();
                        }
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A disclaimer marked external opens its file name as a URL in a viewer app. Otherwise it
     * opens in an in-app web dialog with the certificate bypass and pinning flags from the
     * UrlInfo. An unknown code is only logged.
     */
    public void showDisclaimerWebView(String pDisclaimerCode, String pWebURlTitle,
                                      String pButtonText, OnConfirmListener pOnConfirmListener) {
        //check url
        UrlInfo pUrlInfo = mvAppInstance.getDisclaimerInfo(pDisclaimerCode);
        if (pUrlInfo != null) {
            if (pUrlInfo.isExternalEnable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(pUrlInfo.getFileName()));
                startActivity(intent);
            } else
                CustomDialog.alertWebView(
                        activity,
                        pWebURlTitle,
                        pUrlInfo.getFileName(),
                        pButtonText,
                        pOnConfirmListener,
                        pUrlInfo.getCertBypass(),
                        pUrlInfo.isCertPinning()
                );
        } else
            Logr.d("#######Disclaimer can not found:" + pDisclaimerCode);
    }

    /**
     * Resolves the code to FunctionInfo and an activity class and quietly does nothing if either
     * is missing. Then it applies the login gate, the trading-account gate and the optional
     * sign-agreement detour, in that order. After starting the target it asks ActivityManager to
     * finish any tracked instance of the target class for codes 000001 and 000002.
     */
    public void startActivity(String pFunctionCode, ActivityLaunchArgument pActivityLaunchArgument) {
        if (Utils.isNullOrEmpty(pFunctionCode)) {
            return;
        }
        FunctionInfo pFunctionInfo = mvAppInstance.getActiveFunctionInfo(pFunctionCode);
        Class<?> clz = mvAppInstance.getTargetFunctionClass(pFunctionInfo);
        if (pFunctionInfo != null && clz != null) {
            // A null argument is replaced by a new one so the function code can always be stamped
            // on it. The login redirect below still receives the caller's original value, which
            // may be null.
            ActivityLaunchArgument pLaunchArgument = pActivityLaunchArgument;
            if (pLaunchArgument == null) {
                pLaunchArgument = new ActivityLaunchArgument();
            }
            pLaunchArgument.setFunctionCode(pFunctionCode);
            Logr.e("*********startActivity*************:" + pFunctionCode);
            // A function that needs login, opened while logged out, goes to redirectToLoginPage
            // with the target code, so the target can be named again after login.
            if (pFunctionInfo.getIsLoginrequire() && !isLogin()) {
                Logr.e("*********startActivity*************login checking:" + pFunctionCode);
                redirectToLoginPage(pFunctionCode, pActivityLaunchArgument);
                return;
            }
            // check trading account
            if (checkTradingAccount(pFunctionCode)) {
                // The agreement launch argument carries the agreement info as value and the
                // pending target's argument as value2, so the agreement screen receives both.
                if (signAgreementEnable && mvAppInstance.getSignAgreementInfo(pFunctionCode, pLaunchArgument) != null) {
                    SignAgreementInfo pSignAgreementInfo = mvAppInstance.getSignAgreementInfo(pFunctionCode, pLaunchArgument);
                    Class<?> clzSignAgreement = mvAppInstance.getTargetFunctionClass(pSignAgreementInfo.getAgreementCode());
                    // If no class is configured for the agreement code, the target opens directly,
                    // as if no agreement applied.
                    if (clzSignAgreement == null) {
                        Logr.e("*********startActivity missing agreement:" + pSignAgreementInfo.getAgreementCode());
                        Intent intent = new Intent(BaseNewActivity.this, clz);
                        intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchArgument);
                        startActivity(intent);
                        finishExistingActivity(pFunctionCode, clz);
                        return;
                    }
                    // jump to SignAggrement
                    ActivityLaunchArgument pLaunchID = new ActivityLaunchArgument();
                    pLaunchID.setArgumentValue(pSignAgreementInfo);
                    pLaunchID.setArgumentValue2(pLaunchArgument);
                    Intent intent = new Intent(BaseNewActivity.this, clzSignAgreement);
                    intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchID);
                    startActivity(intent);
                    finishExistingActivity(pFunctionCode, clz);
                } else {
                    Intent intent = new Intent(BaseNewActivity.this, clz);
                    intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchArgument);
                    startActivity(intent);
                    finishExistingActivity(pFunctionCode, clz);
                }
            }
        }
    }

    /**
     * Shorthand that passes no launch argument, so a login redirect from here loses any pending
     * argument.
     */
    public boolean checkTradingAccount(String pFunctionCode) {
        return checkTradingAccount(pFunctionCode, null);
    }

    /**
     * Returns true for codes outside tradingAccountFunctionCodes. For listed codes while logged
     * out, it returns true only if the function info exists and does not need login; otherwise it
     * redirects to login and returns false. A logged-in user without a trading account gets the
     * result of onAppSchemeOpenAcc instead. For example, "400001" with login and a trading account
     * gives true, and the same code logged out, with a login-requiring function, gives false after
     * a redirect.
     */
    public boolean checkTradingAccount(String pFunctionCode, ActivityLaunchArgument pActivityLaunchArgument) {
        boolean result = true;
        // only the listed functions need a trading account
        if (Arrays.asList(tradingAccountFunctionCodes).contains(pFunctionCode)) {
            // check trading account validated
            if (!isLogin()) {
                FunctionInfo pFunctionInfo = mvAppInstance.getActiveFunctionInfo(pFunctionCode);
                if (pFunctionInfo != null && !pFunctionInfo.getIsLoginrequire()) {
                    return true;
                }
                Logr.d("####### checkTradingAccount 0114 ###### ");
                redirectToLoginPage(pFunctionCode, pActivityLaunchArgument);
                return false;
            } else if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc()) {
                result = mvSchemeConnector.onAppSchemeOpenAcc("");
            }
        }
        return result;
    }

    public String getLabelString(String keyString) {
        return WinCenterConsoleManager.getInstance().getLabelString(keyString);
    }

    /**
     * Asks the LoginManager for the given channel, so the answer covers only that channel's
     * session.
     */
    public boolean isLogin(ServerChannel pServerChannel) {
        ILoginManager loginManager = LoginManager.Instance(pServerChannel);
        return loginManager.isLogin();
    }

    /**
     * Every openWebView overload ends in openWebView(WebViewDataBean). The shorter overloads fill
     * an empty sendTargetTag and certPinning false.
     */
    public void openWebView(String sendTargetTag, String title, String URL, boolean certBypass) {
        openWebView(sendTargetTag, title, URL, certBypass, false);
    }

    /**
     * In SDK mode it shows the invalid-session alert instead of navigating. Otherwise it starts
     * function 000002 with Boolean.FALSE and the target code, and adds the pending argument when
     * one was given, so a later step can reopen the target.
     */
    public void redirectToLoginPage(String toFunctionCode, ActivityLaunchArgument pActivityLaunchArgument) {
        Logr.d("####### redirectToLoginPage ###### :" + toFunctionCode);
        if (mvIsSDK) {
            showInvalidSessionAlert(getLabelString("SYSTEM0114"), false);
        } else if (pActivityLaunchArgument == null) {
            startActivity("000002", new ActivityLaunchArgument(Boolean.FALSE, toFunctionCode));
        } else {
            startActivity("000002", new ActivityLaunchArgument(Boolean.FALSE, toFunctionCode, pActivityLaunchArgument));
        }
    }

    /**
     * The layout flags let content draw under both system bars. When useCustomColor is false both
     * bars take skin colors and color is not used; when it is true both bars take color. In theme
     * Mode2 the navigation bar reuses the status-bar skin color, and otherwise it uses the section
     * background color.
     */
    protected void setStatusBarColor(boolean useCustomColor, int color) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        int statusBarColor = SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color");
        int navigationBarColor;
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            navigationBarColor = SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color");
        } else {
            navigationBarColor = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        }
        window.setStatusBarColor(useCustomColor ? color : statusBarColor);
        window.setNavigationBarColor(!useCustomColor ? navigationBarColor : color);
        window.setNavigationBarContrastEnforced(false);
        // dark icons on a light bar background
        boolean lightColor = NavBarUtils.isLightColor(navigationBarColor);
        int visibility = decorView.getSystemUiVisibility();
        if (lightColor) {
            visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility = visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
        // This second call keeps the status-bar flag just computed in visibility and adds or
        // clears the navigation-bar flag on top of it.
        decorView.setSystemUiVisibility(lightColor ? visibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // After drawing behind the bars, the content view is told to fit system windows so its
        // content is inset from them.
        findViewById(android.R.id.content).setFitsSystemWindows(true);
    }

    public void openWebView(String title, String URL, boolean certBypass) {
        openWebView(title, URL, certBypass, false);
    }

    public void openWebView(String title, String URL, boolean certBypass, boolean certPinning) {
        openWebView("", title, URL, certBypass, certPinning);
    }

    /**
     * Returns at once for a null or empty list. Otherwise it composes, saves and shares on a
     * worker thread. The QR bitmap is inserted into the caller's own list at index 0, so the list
     * changes. Any exception is logged, and the loading dialog is hidden in finally.
     */
    public void shareScreen(List<Bitmap> bitmaps) {
        if (Utils.isNullOrEmpty(bitmaps)) {
            return;
        }
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getShareQrCodeBitmap() != null) {
                    bitmaps.add(0, getShareQrCodeBitmap());
                }
                try {
                    Bitmap newBitmap = ImageUtils.composeBitmap(bitmaps);
                    Uri uri = saveScreenshotUri(newBitmap);
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        Intent chooserIntent = Intent.createChooser(intent, getLabelString("label_share_title"));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(chooserIntent);
                        }
                    } else {
                        ToastUtils.showToast(getLabelString("label_share_error"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.d("*****getScreenshot exception:" + e.getMessage());
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Packs the arguments into a WebViewDataBean, so every string-based overload reaches the same
     * routing logic.
     */
    public void openWebView(String sendTargetTag, String title, String URL, boolean certBypass, boolean certPinning) {
        WebViewDataBean data = new WebViewDataBean();
        data.setTitle(title);
        data.setUrl(URL);
        data.setCertBypass(certBypass);
        data.setCertPinning(certPinning);
        data.setSendTargetTag(sendTargetTag);
        openWebView(data);
    }

    /**
     * Same routing as the confirm-only variant, but the in-app web dialog also gets a cancel
     * listener.
     */
    public void showDisclaimerWebView(String pDisclaimerCode,
                                      String pWebURlTitle, OnConfirmListener pOnConfirmListener, OnCancelsListener pOnCancelListener) {

        //check url
        UrlInfo pUrlInfo = mvAppInstance.getDisclaimerInfo(pDisclaimerCode);
        if (pUrlInfo != null) {
            if (pUrlInfo.isExternalEnable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(pUrlInfo.getFileName()));
                startActivity(intent);
            } else
                CustomDialog.alertWebView(
                        activity,
                        pWebURlTitle,
                        pUrlInfo.getFileName(),
                        pOnConfirmListener,
                        pOnCancelListener,
                        pUrlInfo.getCertBypass(),
                        pUrlInfo.isCertPinning()
                );
        } else
            Logr.d("#######fragment Disclaimer can not found:" + pDisclaimerCode);
    }

    /**
     * A null bean or an empty URL does nothing. An external bean goes to a viewer app through
     * ACTION_VIEW. A URL with a file suffix opens function 600020, with the title as argument
     * value and the URL as argument type. Any other URL opens function 000005 with the whole bean.
     */
    public void openWebView(WebViewDataBean webViewDataBean) {
        if (webViewDataBean != null) {
            String url = webViewDataBean.getUrl();
            Logr.d("*************openWebView url:********************* : " + url);
            if (Utils.isNullOrEmpty(url)) return;
            if (webViewDataBean.isExternalEnable()) { // external browser
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (FileUtils.checkFileUrlSuffix(url)) {
                // file links open in the document viewer
                ActivityLaunchArgument pActivityLaunchArgument = new ActivityLaunchArgument();
                String pWebURlTitle = webViewDataBean.getTitle();
                if (!Utils.isNullOrEmpty(pWebURlTitle)) {
                    pActivityLaunchArgument.setArgumentValue(pWebURlTitle);
                }
                pActivityLaunchArgument.setArgumentType(url);
                startActivity("600020", pActivityLaunchArgument);
            } else {
                ActivityLaunchArgument pActivityLaunchArgument = new ActivityLaunchArgument();
                // With an empty title, followWebTitle is set to true, so the web screen gets the
                // flag to take its title from the page.
                webViewDataBean.setFollowWebTitle(Utils.isNullOrEmpty(webViewDataBean.getTitle()));
                pActivityLaunchArgument.setArgumentValue(webViewDataBean);
                startActivity("000005", pActivityLaunchArgument);
            }
        }
    }

    // this method shall only by sub-class of TabActivity
    public void startActivity(FunctionInfo pFunctionInfo, ActivityLaunchArgument pActivityLaunchArgument) {

        // Unlike the code-based startActivity, this form closes an existing tracked instance of
        // the 000001 or 000002 class before launching rather than after. It also does not finish
        // anything when the agreement class is missing.
        Class<?> clz = mvAppInstance.getTargetFunctionClass(pFunctionInfo);
        if (pFunctionInfo != null && clz != null) {

            // The function code comes from the FunctionInfo itself, so it is stamped on the launch
            // argument even when the caller built the info object directly.
            String fnCode = pFunctionInfo.getFunctionCode();
            ActivityLaunchArgument pLaunchArgument = pActivityLaunchArgument;
            if (pLaunchArgument == null) {
                pLaunchArgument = new ActivityLaunchArgument();
            }
            pLaunchArgument.setFunctionCode(fnCode);
            Logr.e("*********startActivity*************:" + fnCode);
            if (pFunctionInfo.getIsLoginrequire() && !isLogin()) {
                Logr.e("*********startActivity*************login checking:" + fnCode);
                redirectToLoginPage(fnCode, pActivityLaunchArgument);
                return;
            }
            // check trading account
            if (checkTradingAccount(fnCode)) {
                if ("000002".equals(fnCode) || "000001".equals(fnCode)) {
                    if (ActivityManager.getInstance().containActivity(clz)) {
                        ActivityManager.getInstance().finishActivity(clz);
                    }
                }
                if (signAgreementEnable && mvAppInstance.getSignAgreementInfo(fnCode, pLaunchArgument) != null) {
                    SignAgreementInfo pSignAgreementInfo = mvAppInstance.getSignAgreementInfo(fnCode, pLaunchArgument);
                    Class<?> clzSignAgreement = mvAppInstance.getTargetFunctionClass(pSignAgreementInfo.getAgreementCode());
                    if (clzSignAgreement == null) {
                        Logr.e("*********startActivity missing agreeement:" + pSignAgreementInfo.getAgreementCode());
                        Intent intent = new Intent(BaseNewActivity.this, clz);
                        intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchArgument);
                        startActivity(intent);
                        return;
                    }
                    // jump to SignAggrement
                    ActivityLaunchArgument pLaunchID = new ActivityLaunchArgument();
                    pLaunchID.setArgumentValue(pSignAgreementInfo);
                    pLaunchID.setArgumentValue2(pLaunchArgument);
                    Intent intent = new Intent(BaseNewActivity.this, clzSignAgreement);
                    intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchID);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BaseNewActivity.this, clz);
                    intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchArgument);
                    startActivity(intent);
                }
            }
        }
    }

    // RequestCallback method  (abstract)
    @Override
    public void beforeSubmit() {
    }

    @Override
    public void afterSubmit(UIModelBase responseBean) {
    }

    /**
     * When ScreenUtil.notAllowExtendOnLargeScreen() is true, the base context is replaced by
     * ScreenUtil.adjustContextWidth's result before the activity reads resources from it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ScreenUtil.notAllowExtendOnLargeScreen() ? ScreenUtil.adjustContextWidth(newBase) : newBase);
    }

    // vars
    private AlertMessageManager alertManager;
    /**
     * Created at the end of onCreate, and unregistered in both finish and onDestroy.
     */
    private DeviceKeyMonitorListener deviceKeyMonitor;

    /**
     * Runs on every onResume. The status-bar look is refreshed first, then the root view updates
     * its language before its theme, so themed text is built from the current labels. Exceptions
     * are printed and swallowed, so a failing view does not stop the resume.
     */
    public void changeTheme() {
        Logr.d(getClass().getName() + "***************changeTheme start");
        try {

            setLightStatusBar(Utils.parseBoolean(SkinEngineManager.getInstance().getConstantByRscId("statusbar_dark_theme")));
            View view = findViewById(mvRootLayoutID);
            if (view != null) {
                //change view language before skin
                if (view instanceof ILanguage) {
                    ILanguage pILanguage = (ILanguage) view;
                    pILanguage.changeLanguage();
                }
                if (view instanceof IChangeTheme) {
                    ((IChangeTheme) view).onThemeChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logr.d(getClass().getName() + "***************changeTheme end");
    }

    /**
     * Both the app's target SDK and the device SDK must be at least VANILLA_ICE_CREAM. An app
     * targeting 34 on an API 35 device gives false. A null ApplicationInfo falls back to BASE,
     * which also gives false.
     */
    protected boolean checkAndroid15() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int appTarget = applicationInfo != null ? applicationInfo.targetSdkVersion : Build.VERSION_CODES.BASE;
        return appTarget >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Returns true, and shows a warning on the top tracked activity, only when the config blocks
     * such markets and the market reports isVAMarket. A null market gives false. Callers use the
     * result to stop their own action; the alert's confirm does nothing more.
     */
    public boolean checkDaBlocked(MarketID pMarketID) {
        boolean result = false;
        if (mvAppInstance.isDaBlock() &&
                pMarketID != null && pMarketID.isVAMarket()) {
            result = true;
            Activity activity = ActivityManager.getInstance().getLastActivity();
            if (activity != null && !activity.isFinishing()) {
                CustomDialog.alert(activity,
                        LanguageManager.getInstance().getLabel("label_blocked_warn"),
                        LanguageManager.getInstance().getLabel("label_confirm"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
            }
        }
        return result;
    }

    // Override method of android
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logr.e("dispatchTouchEvent:" + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Logr.e("####Touch time:" + System.currentTimeMillis());
            // update useTime
            ServletFactoryManager.getInstance().setLastUpdateTime(ServerChannel.ScreenTouch.getCode());
            if ((boolean) mvAppInstance.getCompanyProperty("AlertLastTTable")) {
                ToastUtils.showToast("T:" + DateUtility.getDateFormat("yyyy-MM-dd HH:mm:ss").format(ServletFactoryManager.getInstance().getRequestTime(ServerChannel.ScreenTouch)));
            }
            View v = getCurrentFocus();
            // For a focused ISecurityEditText, a tap inside its on-screen rectangle hides the soft
            // keyboard and consumes the event, so the view never gets this ACTION_UP. A tap
            // elsewhere clears focus, hides the keyboard, and lets the event continue.
            if (v != null &&
                    (v instanceof ISecurityEditText)) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    Utils.hideSoftInput(BaseNewActivity.this, v);
                    return true;
                }
                v.clearFocus();
                Utils.hideSoftInput(BaseNewActivity.this, v);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Processing after idle timeout kick
     * true if kick out success
     */
    public boolean doIdleKickChecking() {
        boolean result = false;
        if (mvAppInstance.isIdleKick()) {
            Logr.d("#### doIdleTimeout kick");
            result = true;
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).clearCache();
            showLoginAlert(getLabelString("SYSTEM0114"));
        }
        return result;
    }

    /**
     * The page_header view must be a PageHeaderControl when showHeader is true. The activity title
     * is copied into it when non-empty, and its back action goes to onBackImp, the same path as
     * the hardware back key.
     */
    @Override
    public void findViewById() {
        View header = findViewById(R.id.page_header);
        if (header != null) {
            header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            if (showHeader) {
                mvHeaderControl = (PageHeaderControl) header;
                if (!Utils.isNullOrEmpty(getTitle())) {
                    mvHeaderControl.setTitle((String) getTitle());
                }
                mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
                    @Override
                    public void back() {
                        onBackImp();
                    }
                });
            }
        }
    }

    /**
     * Teardown runs here as well as in onDestroy, so subscribers and the key monitor stop as soon
     * as finish is requested, before the system destroys the activity. A focused EditText loses
     * focus and its keyboard is hidden first, so the keyboard does not stay on screen for the next
     * activity.
     */
    @Override
    public void finish() {
        Logr.d("####finish:" + getClass().getName());
        // reset
        unLogonSubscriber();
        ActivityManager.getInstance().removeSubscriber(appStatusSubscriber);
        // should remove key monitor listener
        if (deviceKeyMonitor != null)
            deviceKeyMonitor.unregister();
        // The network listener is removed in finish and again in onDestroy.
        NetworkManager.getInstance().unregister(this);
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //強制隱藏鍵盤
        }
        super.finish();
    }

    /**
     * Indirection used by onBackImp, so a subclass can change what going back does without
     * overriding finish itself.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Unlike startActivity, a logged-out user opening a login-required function gets the login
     * alert rather than a redirect. If the checks pass, every tracked activity except the 000001
     * class is finished before the target starts. The argument is passed as given, without the
     * function code set on it.
     */
    public void finishAllExceptMainPage(String pFunctionCode, ActivityLaunchArgument pActivityLaunchArgument) {
        if (Utils.isNullOrEmpty(pFunctionCode)) {
            return;
        }
        FunctionInfo pFunctionInfo = mvAppInstance.getActiveFunctionInfo(pFunctionCode);
        Class<?> clz = mvAppInstance.getTargetFunctionClass(pFunctionInfo);
        if (pFunctionInfo != null && clz != null) {
            if (pFunctionInfo.getIsLoginrequire() && !isLogin()) {
                showLoginAlert(getLabelString("SYSTEM0114"));
                return;
            }
            // check trading account
            if (checkTradingAccount(pFunctionCode)) {
                Class<?> clzMain = mvAppInstance.getTargetFunctionClass("000001");
                ActivityManager.getInstance().finishAllActivityExcept(clzMain);
                Intent intent = new Intent(BaseNewActivity.this, clz);
                intent.putExtra(ActivityLaunchArgument.class.getName(), pActivityLaunchArgument);
                startActivity(intent);
            }
        }
    }

    /**
     * Stops the spinner only when the layout exists, is enabled and is refreshing. Other cases and
     * any exception leave it alone.
     */
    public void finishSwipeRefresh() {
        try {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled() && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected hook called once from onCreate, so subclasses can change or skip the bar padding.
     */
    protected void fitStatusNavBar() {
        fitStatusNavBarLayout();
    }

    /**
     * Picks the first child of android.R.id.content when it is a LinearLayout; otherwise the
     * mvRootLayoutID view; otherwise the header's parent. On the Android 15 edge-to-edge path a
     * non-LinearLayout root gets status-bar top padding and, when isAddPaddingBottom is set,
     * navigation-bar bottom padding. For example, zero padding with bars of 63 and 126 px becomes
     * (0, 63, 0, 126). Every call adds padding again, and in the LinearLayout case it adds another
     * strip.
     */
    private void fitStatusNavBarLayout() {
        int statusBarHeight = 0;
        int navigateBarHeight = 0;
        View decorView = getWindow().getDecorView();
        View viewContent = null;
        if (decorView != null) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (contentView != null && contentView instanceof ViewGroup) {
                ViewGroup pvContentView = (ViewGroup) contentView;
                if (pvContentView.getChildCount() > 0) {
                    viewContent = pvContentView.getChildAt(0);
                }
            }
        }
        // fall back to the root layout or the header's parent
        if (viewContent == null || !(viewContent instanceof LinearLayout)) {
            viewContent = findViewById(mvRootLayoutID);
            if (viewContent == null) {
                if (mvHeaderControl != null) {
                    ViewParent viewParent = mvHeaderControl.getParent();
                    if (viewParent != null) {
                        viewContent = (View) viewParent;
                    }
                }
            }
        }
        if (viewContent == null) {
            return;
        }

        // The chosen view is cast to ViewGroup, so a root or header parent that is not a ViewGroup
        // would throw here.
        ViewGroup root = (ViewGroup) viewContent;
        if (checkAndroid15()) {
            int paddingLeft = root.getPaddingLeft();
            int paddingRight = root.getPaddingRight();
            int paddingTop = root.getPaddingTop();
            int paddingBottom = root.getPaddingBottom();
            if (!(root instanceof LinearLayout)) {
                // 非LinearLayout, 直接布局高度适配
                statusBarHeight = getStatusBarHeight();
                navigateBarHeight = isAddPaddingBottom ? NavBarUtils.getNavigationBarHeight(this) : 0;
                root.setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight,
                        paddingBottom + navigateBarHeight);
                return;
            }
            // A LinearLayout root gets only bottom padding. The top is filled by the colored strip
            // inserted below instead.
            navigateBarHeight = NavBarUtils.getNavigationBarHeight(this);
            root.setPadding(paddingLeft, paddingTop, paddingRight,
                    paddingBottom + navigateBarHeight);
            root.setFitsSystemWindows(false);
            // Setup StatusBar Color
            ttlTextView statusBgView = new ttlTextView(this);
            statusBgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
            statusBgView.setBackgroundColorRscID("sys_status_bar_color");
            statusBgView.onThemeChanged();
            root.addView(statusBgView, 0);
        } else {
            // without Android 15 edge-to-edge, let the system fit the window
            root.setFitsSystemWindows(true);
        }
    }

    /**
     * Shows the upgrade message with a "click here" link in the light font color. The runnable
     * opens upgradeUrl in a new task. An empty negLabel, as in the forced-upgrade call, gives the
     * dialog no cancel text.
     */
    private void showVersionUpgradeDialog(AlertMessageManager alertManager, String negLabel, String posLabel, String upgradeUrl) {
        String keyString = "label_version_upgrade_msg_es";
        alertManager.showDialog(getLabelString(keyString), getLabelString("label_click_here"), "sys_font_light_color", upgradeUrl, negLabel, posLabel, DialogType.VERSION_UPGRADE_DIALOG,
                new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(upgradeUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Only HKEX, MAMK, SZMK, KREX and KOEX codes are passed to Utils.formatStockCode with the
     * market's configured symbol length. Any other market, including null, returns the code
     * unchanged.
     */
    public String formatStockCodeByMarket(String pStockCode, MarketID pMarketID) {
        if (!MarketID.HKEX.equals(pMarketID) && !MarketID.MAMK.equals(pMarketID) && !MarketID.SZMK.equals(pMarketID)
                && !MarketID.KREX.equals(pMarketID) && !MarketID.KOEX.equals(pMarketID)) {
            return pStockCode;
        }
        return Utils.formatStockCode(pStockCode, WinvestConfig.getInstance().getMarketFling(pMarketID.getCode()).getSymbolLength());
    }

    public AdminController getAdminController() {
        return mvAdminController;
    }

    /**
     * The view is hidden first and shown only when a message source exists. With remote messages,
     * a non-empty disclaimer path triggers an async CMS request whose success only sets the text.
     * Otherwise the local label named by the message code is used. The final hide check runs at
     * once, and the later callback never touches visibility, so a message configured as hidden
     * stays hidden.
     */
    public void getBottomMessage(ttlTextView pMessageView, MessageNo pMessageNo) {
        if (pMessageView == null) {
            return;
        }
        pMessageView.setVisibility(View.GONE);
        if (mvAppInstance.hasRemoteMessage()) {
            // load the disclaimer from CMS
            String disclaimerPath = mvAppInstance.getGlobalDisclaimer(pMessageNo);
            if (Utils.isNullOrEmpty(disclaimerPath)) {
                return;
            }
            pMessageView.setVisibility(View.VISIBLE);
            GlobalDisclaimerMsgReq req = new GlobalDisclaimerMsgReq();
            req.setLanguage(mvPreferenceInstance.getLanguage());
            req.setMessageCode(pMessageNo);
            req.setUrlPath(disclaimerPath);
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSGlobalDisclaimerMsgServlet", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase base) {
                    if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                        String messageContent = ((GlobalDisclaimerMsgResp) base).getMessageContent();
                        TextView view = pMessageView;
                        if (view instanceof ttlTextLinkChangeView) {
                            ((ttlTextLinkChangeView) view).setLinkHtmlText(messageContent);
                        } else {
                            view.setText(messageContent);
                        }
                    }
                }
            });
        } else {
            String labelString = getLabelString(pMessageNo.getCode());
            if (Utils.isNullOrEmpty(labelString)) {
                return;
            }
            pMessageView.setVisibility(View.VISIBLE);
            if (pMessageView instanceof ttlTextLinkChangeView) {
                ((ttlTextLinkChangeView) pMessageView).setLinkHtmlText(labelString);
            } else {
                pMessageView.setText(labelString);
            }
        }
        if (WinvestConfig.getInstance().checkIsHideMessageNo(pMessageNo)) {
            pMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Masking applies only when pMasked is set and the name is non-empty. Type 0 keeps at most
     * three parts, each as its first letter plus one "*", so "CHAN TAI MAN WONG" becomes "C* T*
     * M*". Type 1 keeps the first part, then for each later part its first letter followed by a
     * "*" for each remaining letter, so "CHAN TAI MAN" becomes "CHAN T** M**". Any other type
     * yields an empty string.
     */
    protected String getDisplayClientName(int pMaskType, boolean pMasked) {
        String clientName = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName();
        if (pMasked && !Utils.isNullOrEmpty(clientName)) {
            String[] nameParts = clientName.split(" ");
            if (nameParts != null && nameParts.length > 0) {
                StringBuilder builder = new StringBuilder();
                int length = nameParts.length;
                if (pMaskType == 0) {
                    // keep only the first letter of at most three name parts
                    if (length > 3) {
                        length = 3;
                    }
                    for (int index = 0; index < length; index++) {
                        String part = nameParts[index].trim();
                        if (index == length - 1) {
                            builder.append(maskFirstCharacter(part, "*"));
                        } else {
                            builder.append(maskFirstCharacter(part, "*"));
                            builder.append(" ");
                        }
                    }
                } else if (pMaskType == 1) {
                    // keep the first part, mask every other part but its first letter
                    builder.append(Utils.trim(nameParts[0]));
                    builder.append(" ");
                    for (int index = 1; index < length; index++) {
                        String part = Utils.trim(nameParts[index]);
                        int partLength = part.length();
                        StringBuilder maskedPart = new StringBuilder();
                        for (int charIndex = 0; charIndex < partLength; charIndex++) {
                            // A one-letter part keeps no letter and becomes a single "*", unlike
                            // type 0, where maskFirstCharacter returns a one-letter part
                            // unchanged.
                            if (charIndex == 0 && partLength > 1) {
                                maskedPart.append(part.charAt(charIndex));
                            } else {
                                maskedPart.append("*");
                            }
                        }
                        if (index == length - 1) {
                            builder.append(maskedPart.toString());
                        } else {
                            builder.append(maskedPart.toString());
                            builder.append(" ");
                        }
                    }
                }
                clientName = builder.toString();
            }
        }
        return clientName;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Removes the CJK double angle brackets U+300A and U+300B from the label. A missing label
     * gives an empty string rather than null.
     */
    protected String getLabelStringForImportOrRiskDisclaimer(String keyString) {
        String labelString = getLabelString(keyString);
        return !Utils.isNullOrEmpty(labelString) ? labelString.replace("\u300a", "").replace("\u300b", "") : "";
    }

    @Override
    public String getListenerKey() {
        return listenerKey;
    }

    /**
     * Reads the system navigation_bar_height dimension first. If that is missing or 0, it falls
     * back to the bottom window inset. Before the decor view is attached the insets are null, so
     * the result can be 0.
     */
    protected int getNavigationBarHeight() {
        final Resources resources = getResources();
        final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        if (height <= 0) {//confirm height
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                height = windowInsets.getSystemWindowInsetBottom();
            }
        }
        return height;
    }

    /**
     * The layoutId text names a field of R.layout, and that field's value is read by reflection.
     * getInt ignores the object passed in because the field is static. A missing function, an
     * empty id or a failed lookup gives 0.
     */
    public int getResLayout() {
        int resLayout = 0;
        FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
        if (functionInfo != null) {
            String layoutId = functionInfo.getLayoutId();
            if (!Utils.isNullOrEmpty(layoutId)) {
                try {
                    resLayout = R.layout.class.getDeclaredField(layoutId).getInt(functionInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return resLayout;
        }
        return resLayout;

    }

    /**
     * Same two-step lookup as getNavigationBarHeight, but with the top inset as fallback.
     * fitStatusNavBarLayout depends on it for the strip height and the top padding.
     */
    protected int getStatusBarHeight() {
        //通过Resources独取status_bar_height获取
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        if (height <= 0) {//confirm height
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                height = windowInsets.getSystemWindowInsetTop();
            }
        }
        return height;
    }

    /**
     * Set through setSwipeRefreshLayout, normally from initSwipeRefreshLayout. While it is null,
     * the refresh helpers do nothing.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Returns 2 for HKEX, MAMK and SZMK and 1 for every other market, including null.
     */
    protected int getSymbolInputType(MarketID pMarketID) {
        if (pMarketID != MarketID.HKEX && pMarketID != MarketID.MAMK && pMarketID != MarketID.SZMK) {
            return 1;
        }
        return 2;
    }

    /**
     * Builds a content URI with the authority from PackageUtils. If that throws for any reason, it
     * retries once with the fixed package authority, and a second failure propagates to the
     * caller.
     */
    protected Uri getUriFileBy(File file) {
        try {
            return FileProvider.getUriForFile(AppContext.getInstance().getContext(),
                    PackageUtils.getProviderAuthority(), file);
        } catch (Exception e) {
            return FileProvider.getUriForFile(AppContext.getInstance().getContext(), "ttl.android.winvest.provider",
                    file);
        }
    }

    // supply swipe refresh load interface
    protected void initSwipeRefreshLayout() {
        View refreshView = findViewById(R.id.swipeRefresh);
        if (refreshView != null && refreshView instanceof SwipeRefreshLayout) {
            setSwipeRefreshLayout((SwipeRefreshLayout) refreshView);
        }
    }

    /**
     * Both registration checks go to mvAdminController, which initConstructor creates, so they
     * work before onCreate.
     */
    public boolean isBiometricReg(String pFirstValue, String pSecondValue) {
        return mvAdminController.isBiometricReg(pFirstValue, pSecondValue);
    }

    protected boolean isNetworkAvailable() {
        return NetworkManager.getInstance().isNetworkAvailable();
    }

    public boolean isTFAReg(String pFirstValue, String pSecondValue) {
        return mvAdminController.isTFAReg(pFirstValue, pSecondValue);
    }

    // whether the swipe refresh is in progress
    protected boolean isUpLoad() {
        return swipeRefreshLayout == null ? false : swipeRefreshLayout.isRefreshing();
    }

    /**
     * Reports isFinishing, so the login managers treat an activity that is finishing as already
     * gone.
     */
    @Override
    public boolean isViewDestroy() {
        return isFinishing();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so teardown code can
     * call it at any time.
     */
    public void hideDialog() {
        if (mvCusProgressDialog != null && mvCusProgressDialog.isShowing()) {
            mvCusProgressDialog.dismiss();
        }
    }

    /**
     * Runs from the constructor, before a window exists, so it only reads configuration and
     * creates the controller. Every property cast here must be present with the expected type, or
     * the constructor throws.
     */
    protected void initConstructor() {

        // init trading account category
        mvCurrentAccCategory = mvAppInstance.getDefaultAccountCategory();
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
        mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        mvIsSDK = (boolean) mvAppInstance.getCompanyProperty("SDKEnable");
        mvExitAlertEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("ExitAlertEnable");
        signAgreementEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SignAgreemenetFunction" + "Enable");
        //BaseActivity Admin Controller
        mvAdminController = new AdminController(this);
    }

    /**
     * Called from onCreate and again when the root warning is accepted. The version check runs
     * only when MO-based checking is supported, and setAppParamInfo skips its own upgrade logic in
     * that same case, so only one of the two paths handles upgrades.
     */
    @Override
    public void initData() {
        if (mvAppInstance.isSupportCheckVersionWithMO()) {
            mvAdminController.checkVersion();
        }
        mvAdminController.queryAppParamInfo(false);
    }

    /**
     * Lazily creates the shared progress dialog with the activity context.
     */
    protected void initDialog() {
        if (mvCusProgressDialog == null) {
            mvCusProgressDialog = new CusProgressDialog(context, false);
        }
    }

    /**
     * Subclasses must return their content layout id. onCreate passes this value straight to
     * setContentView.
     */
    @Override
    public int layout() {
        return 0;
    }

    // tobe override
    public void loginNotifiable(IMessage<Boolean> pIMessage) {
        // override by others login object listener
    }

    public void notifyIndexQuoteInfo(MdsIndexResp pMdsIndexResp) {
    }

    public void notifyQuoteInfo(MdsQuoteResp pMdsQuoteResp) {
    }

    public void notifyRefreshListener() {
    }

    // DialogDismissListener addition
    @Override
    public void onAfterDismiss(DialogType pDialogType, Object extra) {
        boolean versionStatus = false;
        if (pDialogType != DialogType.ALERT_DISMISS_DIALOG) {
            if (extra instanceof DialogType)
                versionStatus = (DialogType) extra == DialogType.VERSION_UPGRADE_DIALOG;
        }
        // A positive answer to the root-pass dialog stores "Y" and runs initData and setListener
        // again. A negative answer stores "N" and finishes the activity before ending the process
        // with System.exit.
        if (DialogType.JB_WARNING_DIALOG.equals(pDialogType) || DialogType.ROOTPASS_DIALOG.equals(pDialogType)) {
            if (DialogType.ROOTPASS_DIALOG.equals(pDialogType)) {
                Logr.d("****Main activity pass root *******");
                if (extra instanceof DialogType) {
                    DialogType dialogType = (DialogType) extra;
                    if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
                        mvAppInstance.setRootAgreement("Y");
                        Logr.d("****select POSITIVE*******");
                        initData();
                        setListener();
                    } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogType)) {
                        mvAppInstance.setRootAgreement("N");
                        Logr.d("****select NEGATIVE*******");
                        // system exit
                        finish();
                        System.exit(0);
                    }
                }
            } else if (DialogType.JB_WARNING_DIALOG.equals(pDialogType))
                if ((boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                } else {
                    Logr.d("****Devices Rooted Exist");
                    // system exit
                    finish();
                    System.exit(0);
                }
        } else if (DialogType.VERSION_UPGRADE_DIALOG.equals(pDialogType) || versionStatus) {
            Logr.d("****Main activity version upgrade *******");
            // Both upgrade flags are cleared first, so this dialog is not offered again while the
            // process lives.
            mvAppInstance.setUpgradeRemain(false);
            mvAppInstance.setUpgradePopupAlert(false);
            // Any outcome other than a negative button opens the configured upgrade site. If
            // parsing or launching it throws, the store listing for this package opens instead.
            // Either way the process then exits.
            if (!DialogType.ALERT_NEGATIVE_DIALOG.equals(pDialogType)) { //pop upgrade alert
                Logr.d("****to play store upgrade *******");
                try {
                    // change to specify upgrade site
                    Uri uri = Uri.parse((String) mvAppInstance.getCompanyProperty("AppParamEnable" + "UpgradeSite"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    Logr.v("*******go to play store exception**********:" + ex.toString());
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                            AppContext.getInstance().getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // exit
                finish();
                System.exit(0);
            } else {//cancel
                Logr.d("****cancel upgrade *******");
            }
        } else if (extra instanceof ResponseStatus) {
            ResponseStatus pResponseStatus = (ResponseStatus) extra;
            if (ResponseStatus.InvalidSession.equals(pResponseStatus)) {
                mvAppInstance.setInvalidPopup(false);
                if (alertManager != null) {
                    alertManager.onDismissDialog();
                }
                if (DialogType.ALERT_POSITIVE_DIALOG.equals(pDialogType)) {
                    if (mvIsSDK) {
                        mvSchemeConnector.onAppSchemeLogon("");
                    } else {
                        if (!(boolean) mvAppInstance.getCompanyProperty("TimeoutAlertForceMainEnable")) {
                            startActivity("000002", new ActivityLaunchArgument(Boolean.FALSE));
                        } else {
                            // clear data and go to main page and finish all
                            startActivity("000001", new ActivityLaunchArgument());
                            ITabNavigationChangedListener tabNavigationChangedListener =
                                    RuntimeData.getInstance().getTabNavigationChangedListener();
                            if (tabNavigationChangedListener != null) {
                                tabNavigationChangedListener.onTabNavigationChanged(
                                        TabType.TabMainHome,
                                        new ActivityLaunchArgument(Boolean.TRUE)
                                );
                            }
                            Class<?> clzMain = mvAppInstance.getTargetFunctionClass("000001");
                            ActivityManager.getInstance().finishAllActivityExcept(clzMain);
                        }
                    }
                }
            }
        }
    }

    /**
     * If this screen was opened from a scheme and the 000001 class is not in the stack, that class
     * is started and the rest cleared first, so going back does not leave the task empty. The
     * header back action and KEYCODE_BACK both come here.
     */
    protected void onBackImp() {
        // if from scheme page and main not yet construct
        Class<?> clzMain = mvAppInstance.getTargetFunctionClass("000001");
        if (fromSchemePage && !ActivityManager.getInstance().containActivity(clzMain)) {
            //goto main activity
            startActivity("000001", new ActivityLaunchArgument());
            ActivityManager.getInstance().finishAllActivityExcept(clzMain);
        }
        finishActivity();
    }

    // Override method of OnClickListener
    @Override
    public void onClick(View po_View) {
        if (FastClickUtil.isFastClick()) {
            onClickEvent(po_View);
        }
    }

    //override
    @Override
    public void onClickEvent(View pView) {

    }

    /**
     * The order matters: window features and bar styling come before super.onCreate. Saved
     * fragment state is removed before super restores it. Launcher relaunches bail out early.
     * Intent extras are read before setContentView, and subscriptions, root checks and subclass
     * hooks follow the content.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // Clears fullscreen and no-limits layout, so the status bar stays visible and the
            // layout does not run past the screen bounds.
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attr);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
        setLightStatusBar(Utils.parseBoolean(SkinEngineManager.getInstance().getConstantByRscId("statusbar_dark_theme")));
        // Removing the support fragments key keeps the framework from restoring old fragment
        // instances into a freshly built layout.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // relaunched from the launcher while the task already exists
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                if (!isLogin() && !MDSManager.getInstance().getLoginRequire() && !MDSManager.getInstance().isLogin()) {
                    MDSManager.getInstance().logonMdsByGuest(new MdsSnapshotCallback() {
                        @Override
                        protected void onLoginSuccess(LoginResp loginResp) {
                            super.onLoginSuccess(loginResp);
                        }
                    });
                }
                finish();
                return;
            }
        }
        // On API 33 and above the recents thumbnail of this activity is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(false);
        }
        mvPermissionChecker = new PermissionsChecker(this);
        mvPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Created only here, so the scheme connector is null until onCreate has run.
        mvSchemeConnector = new WinvestSchemeConnector(this, mvIsSDK);

        String[] deniedPermissions = mvPermissionChecker.deniedPermissions(mvPermissions);
        if (!Utils.isNullOrEmpty(deniedPermissions)) {
            ActivityCompat.requestPermissions(this, deniedPermissions, PERMISSION_REQUEST_CODE);
        }

        // Extra logging starts only when the ExtraReportInfo map's Enable value is "Y". Tracing
        // depends on the stored debug mode. A missing map or key is caught and ignored.
        try {
            if ("Y".equalsIgnoreCase((String) ((Map) mvAppInstance.getCompanyProperty("ExtraReportInfo")).get("Enable"))) {
                LoggerManager.getInstance().setEnable(activity, true);
                String debug = mvPreferenceInstance.getDebugMode();
                LoggerManager.getInstance().startTrace("Y".equals(debug));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // push activity into activity manager
        ActivityManager.getInstance().onCreate(this);
        Logr.d(getClass().getName() + "***************activity onCreate:" + System.currentTimeMillis());
        // Read before setContentView, so layout() and getResLayout can already see mvFunctionCode
        // and the launch argument.
        handleIntentExtras(getIntent());

        setContentView(layout());

        // Runs after the content is set, because it looks up page_header in the inflated layout.
        findViewById();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // forcibly update useTime
        long time = System.currentTimeMillis();
        ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.ScreenTouch, time);
        // The same subscriber joins four sources. unLogonSubscriber removes all four, and events
        // from any of them arrive as what code 1.
        LoginManager.Instance(mvAppInstance.getDefaultChannel()).addSubscriber(loginSubscriber);
        LoginManager.Instance(ServerChannel.CMS).addSubscriber(loginSubscriber);
        LoginManager.Instance(ServerChannel.EDDS).addSubscriber(loginSubscriber);
        MDSManager.getInstance().addSubscriber(loginSubscriber);
        ActivityManager.getInstance().addSubscriber(appStatusSubscriber);

        //add network listener
        NetworkManager.getInstance().register(this);
        //root check start
        if ((boolean) mvAppInstance.getCompanyProperty("RootCheckEnable") &&
                RootUtils.isDeviceRooted(AppContext.getInstance().getContext())) {
            if (!(boolean) mvAppInstance.getCompanyProperty("RootedPassEnable")) {
                AlertMessageManager alertManager = new AlertMessageManager(this, 1);
                alertManager.setDismissListener(this, DialogType.JB_WARNING_DIALOG);
                alertManager.show("label_jb_warning");
                return;
            }

            if (!"Y".equals(mvAppInstance.getRootAgreement())) {
                AlertMessageManager alertManager = new AlertMessageManager(this, 1);
                String message = getLabelString("label_jb_warning");
                alertManager.setDismissListener(this, DialogType.ROOTPASS_DIALOG);
                alertManager.showDialog(message, getLabelString("label_confirm"), getLabelString("label_cancel"));
            }

        }
        // Bar fitting runs after setContentView and findViewById, because it needs the inflated
        // root or header.
        fitStatusNavBar();
        initData();
        setListener();
        // back key listener
        deviceKeyMonitor = new DeviceKeyMonitorListener(this, this);
        registerAutofillCallback();
    }

    /**
     * Each autofill event cancels the current autofill session. Events for EditText views return
     * before super is called, so no autofill reaches the text fields.
     */
    private void registerAutofillCallback() {
        AutofillManager autofillManager = getSystemService(AutofillManager.class);
        if (autofillManager != null) {
            autofillManager.registerCallback(new AutofillManager.AutofillCallback() {
                @Override
                public void onAutofillEvent(@NonNull View view, int virtualId, int event) {
                    // cancel autofill, edit texts are not passed on
                    if (autofillManager != null) {
                        autofillManager.cancel();
                    }
                    if (view instanceof EditText) {
                        return; //不做处理
                    }
                    super.onAutofillEvent(view, virtualId, event);
                }

                @Override
                public void onAutofillEvent(@NonNull View view, int event) {
                    if (autofillManager != null) {
                        autofillManager.cancel();
                    }
                    if (view instanceof EditText) {
                        return; //不做处理
                    }
                    super.onAutofillEvent(view, event);
                }
            });
        }
    }

    /**
     * ActivityManager drops the activity first. Then dialogs, the refresh spinner, subscribers,
     * the key monitor and the network listener are released. Finally the root view's references
     * are unbound, with failures only logged.
     */
    @Override
    protected void onDestroy() {
        Logr.d("####onDestroy:" + getClass().getName());
        ActivityManager.getInstance().onDestroy(this);
        if (alertManager != null) {
            alertManager.onDismissDialog();
        }
        // swiperefresh layout animations destroy
        finishSwipeRefresh();
        hideDialog();
        // clear login subscriber
        unLogonSubscriber();
        ActivityManager.getInstance().removeSubscriber(appStatusSubscriber);
        // should remove key monitor listener
        if (deviceKeyMonitor != null)
            deviceKeyMonitor.unregister();
        NetworkManager.getInstance().unregister(this);
        try {
            View view = findViewById(mvRootLayoutID);
            if (view != null) {
                Utils.unbindReferences(view);
            }
        } catch (Exception ex) {
            Logr.d("#########onDestroy" + ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Hook that gets the new session id after a successful keep-alive from the idle dialog. The
     * base version ignores it.
     */
    protected void onIdleTimeoutAlert(String pNewSessionID) {
    }

    /**
     * Back is handled by onBackImp and returns false without calling super, so the default back
     * handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackImp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On reconnect, it starts a connection for each configured market-data category that is
     * neither connected nor connecting, so a category already on its way is not connected twice,
     * and then the console manager is initialized again. On disconnect, a retry dialog appears
     * only when NetworkAlertEnable is set, and its confirm does nothing more.
     */
    private void onNetworkConnectionChanged(boolean pConnect) {
        Logr.d("#####Connectivity onReceive " + pConnect);
        Logr.d(String.format("#####NetworkInfo Ws login (%s)", isLogin()));
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (pConnect) {
            Logr.d("#####Connectivity connected");
            // reconnect to MDS
            for (String marketDataCategoryCode : mvAppInstance.getMarketDataInfoMap().keySet()) {
                MarketDataCategory pCategory = MarketDataCategory.getMarketCategory(marketDataCategoryCode);
                if (!MDSManager.getInstance().isConnected(pCategory) && !MDSManager.getInstance().isConnecting(pCategory)) {
                    MDSManager.getInstance().startConnect(pCategory);
                    Logr.d("#####mds start reconnected:" + pCategory);
                }
            }
            WinCenterConsoleManager.getInstance().init();
        } else {
            Logr.d("#####Connectivity disconnected");
            if ((boolean) mvAppInstance.getCompanyProperty("NetworkAlertEnable")) {
                CustomDialog.confirm(BaseNewActivity.this, getLabelString("Label_Network_Unavailable"), null,
                        getLabelString("label_retry"), null, new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        }, null, false).show();
            }

        }
        Logr.d("#####Connectivity MDS login status " + MDSManager.getInstance().isLogin());
    }

    //implement network listener
    @Override
    public void onMobileConnected() {
        onNetworkConnectionChanged(true);
    }

    /**
     * Network type changes are ignored. Only the connect and disconnect callbacks act.
     */
    @Override
    public void onNetworkChanged(int type) {

    }

    /**
     * On Network Disconnected
     */
    @Override
    public void onNetworkDisconnected() {
        onNetworkConnectionChanged(false);
    }

    /**
     * Extras are read again, so mvArgumentValue and mvFunctionCode change, but the layout already
     * set is not rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logr.d("#########onNewIntent:" + intent.getDataString());
        // handle extra
        handleIntentExtras(intent);
    }

    /**
     * unregisterSessionReceiver pairs with registerSessionReceiver in onResume, so the session
     * receiver and its polling exist only while the activity is resumed.
     */
    @Override
    protected void onPause() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            try {
                if (getClass() != mvAppInstance.getTargetFunctionClass("000004")) {
                    Activity lastActivity = ActivityManager.getInstance().getLastActivity();
                    if (lastActivity != null) {
                        lastActivity.isFinishing();
                    }
                    ActivityManager.getInstance().isActivityStarting();
                }
            } catch (Exception e) {
                Logr.d("###Splash handle exception:" + e.getMessage());
            }
        }
        Logr.d(getClass().getName() + "***************onPause");
        // unregister session receiver and stop topic tasks
        unregisterSessionReceiver();
        super.onPause();
    }

    /**
     * Set by onRecentClick and cleared by applySnapshotFlag. It links the recents-key press to the
     * next window-focus gain.
     */
    private boolean recentClick = false;

    /**
     * The device key monitor reports the recents key. FLAG_SECURE is set at once, so the preview
     * in the recents list is blank.
     */
    @Override
    public void onRecentClick() {
        recentClick = true;
        enableSecureFlag();
    }

    /**
     * The snapshot flag is applied before super.onResume. The session receiver and polling start,
     * the theme and language are refreshed, and the mask view is shown for the current function
     * code.
     */
    @Override
    protected void onResume() {
        Logr.d(getClass().getName() + "***************onResume");
        applySnapshotFlag();
        if (containerLayout != null) {
            for (int index = 0; index < containerLayout.getChildCount(); index++) {
                containerLayout.removeView(overlayImage);
            }
        }
        super.onResume();
        ActivityManager.getInstance().onResume(this);
        // register session receiver
        registerSessionReceiver();
        changeTheme();
        showMaskView2();
    }

    /**
     * When the saved bundle goes over 500 * 1024 bytes (512,000), for example at 600 KB, the
     * fragment, activity-result and saved-state-registry entries are removed to shrink what is
     * handed to the system.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            long size = AppUtils.getBundleByteSize(outState);
            if (size > 500 * 1024) {
                Logr.d("#########onSaveInstanceState:" + getClass().getName());
                outState.remove("android:support:fragments");
                outState.remove("android:support:activity-result");
                outState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
        }
    }

    /**
     * The shield observer is added on start and removed in onStop, so it is active only while the
     * activity is visible.
     */
    @Override
    protected void onStart() {
        Logr.d(getClass().getName() + "***************onStart");
        ActivityManager.getInstance().onStart(this);
        addShieldObserver();
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logr.d(getClass().getName() + "***************onStop");
        ActivityManager.getInstance().onStop(this);
        removeShieldCallback();
        super.onStop();
    }

    //implement network listener
    @Override
    public void onWifiConnected() {
        onNetworkConnectionChanged(true);
    }

    /**
     * When the window regains focus after a recents-key press and snapshots are allowed,
     * applySnapshotFlag clears the FLAG_SECURE that onRecentClick set. With snapshots not allowed,
     * the flag simply stays.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Boolean ignore = (boolean) mvAppInstance.getCompanyProperty("SnapshotEnable");
        if (hasFocus && recentClick && ignore) {
            applySnapshotFlag();
        }
    }

    /**
     * Only URLs with a recognised file suffix open function 600020, with the close-button-only
     * flag as value2 and the extra title as value3. Any other URL is ignored.
     */
    public void openWebViewPDF(String pWebURlTitle, String URL, boolean pCloseButtonOnly, String pExtraTitle) {
        if (FileUtils.checkFileUrlSuffix(URL)) {
            ActivityLaunchArgument pActivityLaunchArgument = new ActivityLaunchArgument();
            if(!Utils.isNullOrEmpty(pWebURlTitle)) {
                pActivityLaunchArgument.setArgumentValue(pWebURlTitle);
            }
            pActivityLaunchArgument.setArgumentType(URL);
            pActivityLaunchArgument.setArgumentValue2(pCloseButtonOnly);
            pActivityLaunchArgument.setArgumentValue3(pExtraTitle);
            startActivity("600020", pActivityLaunchArgument);
        }
    }

    /**
     * Called by the swipe-refresh listener. Subclasses reload their data here and call
     * finishSwipeRefresh when done.
     */
    protected void putUploadData() {
        // exec with uploading action
    }

    /**
     * Stores the parameters, then returns if MO-based version checking applies. Otherwise, when
     * upgrades are enabled and still pending, the local version is compared with the minimum and
     * the reminder version. For example, local 105 with minimum 110 shows the forced dialog. Local
     * 108 with minimum 100 and reminder 110 shows a cancellable one. Local 112 shows nothing.
     */
    @Override
    public void setAppParamInfo(AppParamInfoResp pAppParamInfoResp) {
        if (pAppParamInfoResp != null && WinvestServicesValidatorManager.isSuccessStatus(pAppParamInfoResp)) {
            mvAppInstance.setAppParamInfo(pAppParamInfoResp);
            if (mvAppInstance.isSupportCheckVersionWithMO()) {
                return;
            } else {
                String upgradeSite = (String) mvAppInstance.getCompanyProperty("AppParamEnable" + "UpgradeESite");
                boolean upgradeEnable = (boolean) mvAppInstance.getCompanyProperty("AppParamEnable" + "VersionUpgrade");
                boolean linkUpdate = (boolean) mvAppInstance.getCompanyProperty("AppParamEnable" + "LinkUpdate") && !Utils.isNullOrEmpty(upgradeSite);
                //pop upgrade dialog if need
                if (upgradeEnable && mvAppInstance.getUpgradeRemain()) {
                    int lastVersion = Utils.parseInt(pAppParamInfoResp.getMinSupportMobileVersion());
                    int remindVersion = Utils.parseInt(pAppParamInfoResp.getRemindUpgradeAppVersion());

                    int localVersion = mvAppInstance.getWinvestVersionCode();
                    if (localVersion < lastVersion) { //lastVersion
                        mvAppInstance.setUpgradePopupAlert(true);
                        // pop must upgrade dialog
                        AlertMessageManager alertManager = new AlertMessageManager(this, 1);
                        alertManager.setDismissListener(this, DialogType.VERSION_UPGRADE_DIALOG);
                        String message = getLabelString("label_version_upgrade_msg");
                        // With link updating on and a non-empty upgrade site, the link dialog is
                        // used. The empty negative label makes the forced variant offer only
                        // confirm.
                        if (linkUpdate) {
                            showVersionUpgradeDialog(alertManager, "", getLabelString("label_confirm"), upgradeSite);
                        } else {
                            alertManager.showDialog(message, getLabelString("label_confirm"), DialogType.VERSION_UPGRADE_DIALOG);
                        }
                    } else if (localVersion < remindVersion) {
                        // set upgrade window pops up
                        mvAppInstance.setUpgradePopupAlert(true);
                        // pop cancel-able dialog
                        AlertMessageManager alertManager = new AlertMessageManager(this, 1);
                        alertManager.setDismissListener(this, DialogType.VERSION_UPGRADE_DIALOG);
                        String message = getLabelString("label_version_upgrade_msg");
                        if (linkUpdate) {
                            showVersionUpgradeDialog(alertManager, getLabelString("label_cancel"), getLabelString("label_confirm"), upgradeSite);
                        } else {
                            alertManager.showDialog(message, getLabelString("label_confirm"), getLabelString("label_cancel"), DialogType.VERSION_UPGRADE_DIALOG);
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses report their header height, which shareScreen(int) skips when cropping.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Chooses the same content view as fitStatusNavBarLayout. In theme Mode2 it paints that view
     * with the section background color, and in other modes it leaves the view unchanged.
     */
    protected void setLightStatusBar(boolean lightStatusBar) {
        View decorView = getWindow().getDecorView();
        View viewContent = null;
        if (decorView != null) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (contentView != null && contentView instanceof ViewGroup) {
                ViewGroup pvContentView = (ViewGroup) contentView;
                if (pvContentView.getChildCount() > 0) {
                    viewContent = pvContentView.getChildAt(0);
                }
            }
        }
        // fall back to the root layout or the header's parent
        if (viewContent == null || !(viewContent instanceof LinearLayout)) {
            viewContent = findViewById(mvRootLayoutID);
            if (viewContent == null) {
                if (mvHeaderControl != null) {
                    ViewParent viewParent = mvHeaderControl.getParent();
                    if (viewParent != null) {
                        viewContent = (View) viewParent;
                    }
                }
            }
        }
        if (viewContent == null) {
            return;
        }

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            int bg = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
            viewContent.setBackgroundColor(bg);
        }
    }

    /**
     * Hook for subclasses to attach listeners. It runs at the end of onCreate and again after the
     * root warning is accepted.
     */
    @Override
    public void setListener() {
        // call in sub-class method
    }

    /**
     * Does nothing for a null response, a finishing activity or a Success status. Invalid sessions
     * show the session alert, and maintenance errors show a dialog with no close button. The
     * listed special error codes, taken from return and error code, get dedicated dialogs. Any
     * other error with a message and a MsgMode other than Non shows as a dialog in Dialog mode and
     * as a toast otherwise. Exceptions are logged and swallowed.
     */
    @Override
    public void setReturnMessage(UIModelBase responseBean) {
        try {
            if (responseBean != null && !isFinishing()) {
                ResponseStatus status = responseBean.getResponseStatus();
                final ResponseStatus specialStatus = ResponseStatus.getResponseStatusBy(responseBean.getReturnCode(), responseBean.getErrorCode());
                if (status != ResponseStatus.Success) {
                    if (status == ResponseStatus.InvalidSession) {
                        // keepPopupState true keeps the shared popup flag, so a session alert
                        // already on screen blocks a second one.
                        showInvalidSessionAlert(responseBean.getErrorMessage(), true);
                    } else if (status == ResponseStatus.MaintenanceError) {
                        final AbsAttentionDialog pAlertDialog = new AbsAttentionDialog(context, DialogType.MAINTENANCERROR);
                        pAlertDialog.setImgCloseEnable(false);//pop no-close
                        pAlertDialog.setImageTip(SkinEngineManager.getInstance().getDrawable("cheak_icon_alert"));
                        pAlertDialog.setImgTip(true);
                        pAlertDialog.setMessageTitle(null);
                        pAlertDialog.setMessageContent(getLabelString("label_maintenance_error_tip"));
                        pAlertDialog.setButtonText(getLabelString("OK"));
                        pAlertDialog.show();
                    }
                    // CMS Invalid access token ICELG091001 ICELG091002 ICELG091003 EDDS reg token special error alert
                    else if (specialStatus == ResponseStatus.SpecialError_ICELG091001
                            || specialStatus == ResponseStatus.SpecialError_ICELG091002
                            || specialStatus == ResponseStatus.SpecialError_ICELG091003
                    ) {
                        // For these token errors, closing the dialog with its button opens the
                        // UpgradeESite URL in a new task.
                        final AbsAttentionDialog pAlertDialog =
                                new AbsAttentionDialog(context, DialogType.REGTOKEN_ATTENTION);
                        pAlertDialog.setImgCloseEnable(true);//pop close
                        pAlertDialog.setMessageContent(null);
                        pAlertDialog.setMessageTitle(responseBean.getErrorMessage());
                        pAlertDialog.setButtonText(getLabelString("label_to_app_mobile"));
                        pAlertDialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType pDialogType, Object extra) {
                                if (DialogType.REGTOKEN_ATTENTION == pDialogType) {
                                    Uri uri = Uri.parse((String) mvAppInstance.getCompanyProperty("AppParamEnable" + "UpgradeESite"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        });
                        pAlertDialog.show();
                    } else if (specialStatus == ResponseStatus.SpecialError_HKSEF0036) {
                        if ((boolean) mvAppInstance.getCompanyProperty("HKSEF0036DialogEnable")) {//special require of pop html dialog
                            final AbsAttentionDialog pAlertDialog =
                                    new AbsAttentionDialog(context, DialogType.REGTOKEN_ATTENTION);
                            pAlertDialog.setImgCloseEnable(true);//pop close
                            pAlertDialog.setImgTip(false);
                            pAlertDialog.setMessageTitle(null);
                            pAlertDialog.setMessageHtmlContent(Html.fromHtml(getLabelString("label_HKSEF0036_error")));
                            pAlertDialog.setButtonText(getLabelString("OK"));
                            pAlertDialog.show();
                        } else {
                            if (MsgMode.Non != responseBean.getMsgMode() && !Utils.isNullOrEmpty(responseBean.getErrorMessage()))
                                if (responseBean.getMsgMode() == MsgMode.Dialog) {
                                    new AlertMessageManager(context, 1).showDialog(responseBean.getErrorMessage(), mvLanguageManager.getLabel("label_ok"));
                                } else
                                    ToastUtils.showToast(responseBean.getErrorMessage());
                        }
                    } else if (MsgMode.Non != responseBean.getMsgMode() && !Utils.isNullOrEmpty(responseBean.getErrorMessage())) {
                        if (responseBean.getMsgMode() == MsgMode.Dialog) {
                            new AlertMessageManager(context, 1).showDialog(responseBean.getErrorMessage(), mvLanguageManager.getLabel("label_ok"));
                        } else
                            ToastUtils.showToast(responseBean.getErrorMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("##################### setReturnMessage exception : ######### " + e.getMessage());
        }
    }


    /**
     * Replaces any earlier layout and routes its pull-to-refresh to putUploadData.
     */
    protected void setSwipeRefreshLayout(SwipeRefreshLayout pSwipeRefreshLayout) {
        swipeRefreshLayout = pSwipeRefreshLayout;
        swipeRefreshLayout.setSize(16777215);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                putUploadData();
            }
        });
    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> pSysReminderInfoRespList) {
    }

    /**
     * Sets the medium typeface style, then forces bold on the current typeface.
     */
    public void setTextBold(ttlTextView pTextView) {
        pTextView.setTypefaceStyle("Medium");
        pTextView.setTypeface(null, Typeface.BOLD);
    }

    /**
     * The read-URI grant lets the app that receives the content URI open the file. A null or
     * missing file shows the share-error toast instead, and the chooser opens only when some app
     * can handle the type.
     */
    public void shareStreamByOs(File file, String type) {
        if (!Utils.isNullOrEmpty(file) && file.exists()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setType(type);
            sendIntent.putExtra(Intent.EXTRA_STREAM, getUriFileBy(file));

            Intent chooserIntent = Intent.createChooser(sendIntent, getLabelString("label_share_title"));
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(chooserIntent);
            }
        } else {
            ToastUtils.showToast(getLabelString("label_share_error"));
        }
    }

    /**
     * An empty number returns at once. The number is wrapped in a font tag with the light font
     * color when that property is set, and theme Mode2 adds an extra line break. Confirm asks for
     * CALL_PHONE and dials through ACTION_CALL only once the permission is granted. A
     * SecurityException is printed, and a denial shows a toast.
     */
    public void showCallPhoneDialog(String desPinhone) {
        if (TextUtils.isEmpty(desPinhone)) return;
        final String phoneNumber = desPinhone;
        boolean followsLightColor = (boolean) mvAppInstance.getCompanyProperty("SupportDialogPhoneFollowsSysFontLightColor");
        String phoneContent = getLabelString("label_phone_now") + "<br/>" + phoneNumber;
        if (followsLightColor) {
            if (mvAppInstance.getThemeMode() == ThemeMode.Mode2)
                phoneContent = getLabelString("label_phone_now") + "<br/><br/> <font color='"
                        + SkinEngineManager.getInstance().getValueByRscId("sys_font_light_color") + "'>" + phoneNumber + "</font>";
            else
                phoneContent = getLabelString("label_phone_now") + "<br/> <font color='"
                        + SkinEngineManager.getInstance().getValueByRscId("sys_font_light_color") + "'>" + phoneNumber + "</font>";
        }
        CustomDialog.confirm(activity, phoneContent, getLabelString("label_call_phone"), getLabelString("label_call_phone_no"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        PermissionUtils.requestPermission(activity, new PermissionUtils.IPermissionListener() {
                            @Override
                            public void permissionDenied() {
                                ToastUtils.showToast("请到系统设置，同意拨打电话权限授权");
                            }

                            @Override
                            public void permissionGranted() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNumber));
                                    activity.startActivity(intent);
                                } catch (SecurityException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                },
                new OnCancelsListener() {
                    @Override
                    public void onCancelListener() {
                    }
                });
    }

    /**
     * The progress dialog is created on first use and shown only if it is not already showing, so
     * repeated calls do not stack dialogs.
     */
    public void showLoadingDialog() {
        initDialog();
        if (!mvCusProgressDialog.isShowing()) {
            mvCusProgressDialog.show();
        }
    }

    /**
     * keepPopupState false resets the one-popup flag first, so this alert shows even if an earlier
     * one was recorded as open.
     */
    public void showLoginAlert(String msg) {
        showInvalidSessionAlert(msg, false);
    }

    /**
     * Follows the FunctionInfo-based launch order, but every path uses startActivityForResult with
     * the launch argument's request code. That call does not pass through the
     * startActivity(Intent) override, so each branch sets the ActivityManager starting flag
     * itself.
     */
    public void startActivityForResult(String pFunctionCode, ActivityLaunchArgument pActivityLaunchArgument) {
        if (Utils.isNullOrEmpty(pFunctionCode)) {
            return;
        }
        FunctionInfo pFunctionInfo = mvAppInstance.getActiveFunctionInfo(pFunctionCode);
        Class<?> clz = mvAppInstance.getTargetFunctionClass(pFunctionInfo);
        if (pFunctionInfo != null && clz != null) {
            ActivityLaunchArgument pLaunchArgument = pActivityLaunchArgument;
            if (pLaunchArgument == null) {
                pLaunchArgument = new ActivityLaunchArgument();
            }
            pLaunchArgument.setFunctionCode(pFunctionCode);
            Logr.e("*********startActivityForResult*************:" + pFunctionCode);
            if (pFunctionInfo.getIsLoginrequire() && !isLogin()) {
                Logr.e("*********startActivityForResult*************login checking:" + pFunctionCode);
                redirectToLoginPage(pFunctionCode, pActivityLaunchArgument);
                return;
            }
            // check trading account
            if (checkTradingAccount(pFunctionCode)) {
                if (("000002".equals(pFunctionCode) || "000001".equals(pFunctionCode))
                        && ActivityManager.getInstance().containActivity(clz)) {
                    ActivityManager.getInstance().finishActivity(clz);
                }
                if (signAgreementEnable && mvAppInstance.getSignAgreementInfo(pFunctionCode, pLaunchArgument) != null) {
                    SignAgreementInfo pSignAgreementInfo = mvAppInstance.getSignAgreementInfo(pFunctionCode, pLaunchArgument);
                    Class<?> clzSignAgreement = mvAppInstance.getTargetFunctionClass(pSignAgreementInfo.getAgreementCode());
                    if (clzSignAgreement == null) {
                        Logr.e("*********startActivity missing agreeement:" + pSignAgreementInfo.getAgreementCode());
                        Intent intent = new Intent(BaseNewActivity.this, clz);
                        intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchArgument);
                        ActivityManager.getInstance().setActivityStarting(true);
                        startActivityForResult(intent, pLaunchArgument.getRequestCode());
                        return;
                    }
                    // jump to SignAggrement
                    ActivityLaunchArgument pLaunchID = new ActivityLaunchArgument();
                    pLaunchID.setArgumentValue(pSignAgreementInfo);
                    pLaunchID.setArgumentValue2(pLaunchArgument);
                    Intent intent = new Intent(BaseNewActivity.this, clzSignAgreement);
                    intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchID);
                    ActivityManager.getInstance().setActivityStarting(true);
                    startActivityForResult(intent, pLaunchArgument.getRequestCode());
                } else {
                    Intent intent = new Intent(BaseNewActivity.this, clz);
                    intent.putExtra(ActivityLaunchArgument.class.getName(), pLaunchArgument);
                    ActivityManager.getInstance().setActivityStarting(true);
                    startActivityForResult(intent, pLaunchArgument.getRequestCode());
                }
            }
        }
    }

    /**
     * Every intent launched through this activity marks ActivityManager as starting. The
     * constructor of the next BaseNewActivity clears the flag.
     */
    @Override
    public void startActivity(Intent intent) {
        Logr.d("#########startActivity by intent");
        ActivityManager.getInstance().setActivityStarting(true);
        super.startActivity(intent);
    }

    /**
     * Shows the spinner only if the layout is enabled and not already refreshing. Exceptions are
     * printed and ignored.
     */
    public void startSwipeRefresh() {
        try {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled() &&
                    !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * quick access mapping from home body menu to fn settings
     *
     * @param functionCode menu key
     * @return mapped function code, or null if the key is unknown
     */
    protected String toFunctionCode(String functionCode) {
        // For example "quote" gives "140001", while "Quote" or any unmapped key gives null.
        return (String) functionCodeMap.get(functionCode);
    }

    /**
     * Makes both system bars fully transparent with the content laid out behind them. Unlike
     * setStatusBarColor, it does not change icon lightness or fitsSystemWindows.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void transparencyBar() {

        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Acts only on a successful response that asks for an update while an upgrade is still
     * pending. A non-empty versions list also stores the upgrade site URL, which onAfterDismiss
     * opens. A forced update shows a confirm-only dialog with the client version in the message,
     * or an empty string when no versions came back. A non-forced update shows a dialog that can
     * be cancelled.
     */
    @Override
    public void updateClientVersion(ClientCheckVersionResp pClientCheckVersionResp) {
        if (pClientCheckVersionResp != null && WinvestServicesValidatorManager.isSuccessStatus(pClientCheckVersionResp)
                && pClientCheckVersionResp.isUpdate() && mvAppInstance.getUpgradeRemain()) {
            boolean hasVersions = pClientCheckVersionResp.getVersions() != null && !pClientCheckVersionResp.getVersions().isEmpty();
            if (hasVersions) {
                mvAppInstance.putCompanyProperty("AppParamEnable" + "UpgradeSite", pClientCheckVersionResp.getUpGradeSiteUrl());
            }
            if (pClientCheckVersionResp.isForceUpdate()) {
                mvAppInstance.setUpgradePopupAlert(true);
                // pop must upgrade dialog
                AlertMessageManager alertManager = new AlertMessageManager(this, 1);
                String message = "<font color='" + SkinEngineManager.getInstance().getValueByRscId("sys_font_color") + "'>"
                        + String.format(getLabelString("label_version_upgrade_msg_whitmo_force_version"),
                        hasVersions ? pClientCheckVersionResp.getClientVersion() : "")
                        + "</font><br/>" + getLabelString("label_version_upgrade_msg_whitmo_force");
                alertManager.setDismissListener(this, DialogType.VERSION_UPGRADE_DIALOG);
                alertManager.showDialog(message, getLabelString("label_upgrade"), DialogType.VERSION_UPGRADE_DIALOG);
            } else {
                mvAppInstance.setUpgradePopupAlert(true);
                // pop cancel-able dialog
                AlertMessageManager alertManager = new AlertMessageManager(this, 1);
                String message = getLabelString("label_version_upgrade_msg_whitmo");
                alertManager.setDismissListener(this, DialogType.VERSION_UPGRADE_DIALOG);
                alertManager.showDialog(message, getLabelString("label_upgrade"), getLabelString("label_cancel"), DialogType.VERSION_UPGRADE_DIALOG);
            }
        }
    }

    /**
     * Turns the session broadcast into a handler message whose obj is the LoginStatus text, so all
     * handling happens on the main thread. Other actions are ignored.
     */
    BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("CHECK_WINVEST_LOGIN_SESSION_ACTION".equals(intent.getAction())) {
                String status = intent.getStringExtra("LoginStatus");
                // 2: session check, 4: idle check
                int sessionTypCode = 2;
                if (intent.hasExtra("IdleLoginStatus")) {
                    sessionTypCode = 4;
                }
                Message msg = new Message();
                msg.obj = status;
                msg.what = sessionTypCode;
                messageHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Bound to the main looper, so login events from the managers and session broadcasts reach
     * handleSubscriberMessage on the UI thread, where views and dialogs can be touched.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleSubscriberMessage(msg);
        }
    };

    /**
     * Login managers and MDSManager call setMessage. It only wraps the IMessage as what code 1 and
     * posts it, keeping work off the caller's thread.
     */
    INotifiable loginSubscriber = new INotifiable() {

        @Override
        public String getListenerKey() {
            return BaseNewActivity.this.getListenerKey();
        }

        @Override
        public boolean isViewDestroy() {
            return BaseNewActivity.this.isViewDestroy();
        }

        @Override
        public void setMessage(IMessage pIMessage) {
            //from subscriber
            Message msg = new Message();
            msg.obj = pIMessage;
            msg.what = 1;
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * Subscribed to ActivityManager in onCreate and removed in finish and onDestroy, with the
     * activity's listener key and destroyed state.
     */
    INotifiable appStatusSubscriber = new INotifiable() {

        @Override
        public String getListenerKey() {
            return BaseNewActivity.this.getListenerKey();
        }

        @Override
        public boolean isViewDestroy() {
            return BaseNewActivity.this.isViewDestroy();
        }

        @Override
        public void setMessage(IMessage pIMessage) {
            if (pIMessage.getMessageType() == MessageType.TOPIC_APP_STATUS) {
                ((Boolean) pIMessage.getMessageObject()).booleanValue();
            }
        }
    };

    /**
     * Assigned from the MDS sequence in the constructor, so each activity instance has its own id.
     */
    protected int mvListenerID;

    /**
     * Session polling is stopped only when topic-based session checking is configured. The MDS
     * heartbeat is stopped every time.
     */
    private void stopTopicTasks() {
        if ((boolean) mvAppInstance.getCompanyProperty("WinvestCheckSessionEnable")) {
            TopicCheckSessionTaskManager.getInstance().stopPolling();
        }
        TopicMDSHearBeatTaskManager.getInstance().stopPolling();
    }

    /**
     * Mirrors the four addSubscriber calls in onCreate. It runs from both finish and onDestroy.
     */
    public void unLogonSubscriber() {
        LoginManager.Instance(mvAppInstance.getDefaultChannel()).removeSubscriber(loginSubscriber);
        LoginManager.Instance(ServerChannel.CMS).removeSubscriber(loginSubscriber);
        LoginManager.Instance(ServerChannel.EDDS).removeSubscriber(loginSubscriber);
        MDSManager.getInstance().removeSubscriber(loginSubscriber);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must follow a matching registerSessionReceiver, as the onResume and onPause pairing
     * ensures.
     */
    private void unregisterSessionReceiver() {
        Logr.v(getClass().getName() + "**********unregisterReceiver**********:ttl.android.winvest.WinvestCheckSessionService");
        unregisterReceiver(sessionReceiver);
        stopTopicTasks();
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and the recents preview until
     * applySnapshotFlag clears it.
     */
    private void enableSecureFlag() {
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * A non-empty LINK extra only shows a toast, and the launch argument is then not read at all.
     * Otherwise the serialized ActivityLaunchArgument sets mvArgumentValue, fromSchemePage and
     * mvFunctionCode. Any exception is printed and leaves the earlier values in place.
     */
    private void handleIntentExtras(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {
                String link = intent.getStringExtra("LINK");
                if (!Utils.isNullOrEmpty(link)) {
                    if (!Utils.isNullOrEmpty(link)) {
                        ToastUtils.showToast(getClass().getName() + "," + link);
                    }
                } else if (intent.hasExtra(ActivityLaunchArgument.class.getName())) {
                    ActivityLaunchArgument pActivityLaunchArgument =
                            (ActivityLaunchArgument) intent.getSerializableExtra(ActivityLaunchArgument.class.getName());
                    mvArgumentValue = pActivityLaunchArgument;
                    if (mvArgumentValue != null) {
                        fromSchemePage = Utils.parseBoolean(pActivityLaunchArgument.getSchemePage());
                        mvFunctionCode = mvArgumentValue.getFunctionCode();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only codes 000001 and 000002 close an existing tracked instance of the target class. Any
     * other code returns without touching ActivityManager.
     */
    private void finishExistingActivity(String pFunctionCode, Class<?> pClass) {
        if ("000002".equals(pFunctionCode) || "000001".equals(pFunctionCode)) {
            if (ActivityManager.getInstance().containActivity(pClass))
                ActivityManager.getInstance().finishActivity(pClass);
        }
    }

    /**
     * what 1 comes from loginSubscriber, 2 from a session broadcast and 4 from an idle broadcast.
     * The message objects of login topics are cast to boolean, so they must be Boolean values. Any
     * exception is logged.
     */
    private void handleSubscriberMessage(Message msg) {
        try {
            int msgType = msg.what;
            if (msgType == 1) {
                // message from a login subscriber
                if ((msg.obj instanceof IMessage)) {
                    IMessage message = (IMessage) msg.obj;
                    MessageType msgObjType = message.getMessageType();
                    // A false force-login result checks the client IP, tries a guest MDS logon
                    // and, when InvalidSessionAlertEnable is set, shows the session alert and
                    // returns, so loginNotifiable is not called.
                    if (MessageType.TOPIC_FORCE_LOGIN == msgObjType) {
                        if (!(boolean) message.getMessageObject()) {
                            mvAdminController.checkClientIP();
                            logonGuestMds();
                            if ((boolean) mvAppInstance.getCompanyProperty("InvalidSessionAlertEnable")) {
                                showInvalidSessionAlert(getLabelString("SYSTEM0114"), true);
                                return;
                            }
                        }
                    } else if (MessageType.TOPIC_LOGIN == msgObjType) {
                        // A successful login refreshes the trading-account text. A failed one
                        // takes the same recovery as force-login but does not return early.
                        if ((boolean) message.getMessageObject()) {
                            //更新basecontrol上帳戶交易狀態
                            if (mvTxtAccount != null)
                                mvTxtAccount.setText(
                                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccDisplay()
                                );
                        } else {
                            mvAdminController.checkClientIP();
                            logonGuestMds();
                            if ((boolean) mvAppInstance.getCompanyProperty("InvalidSessionAlertEnable")) {
                                showInvalidSessionAlert(getLabelString("SYSTEM0114"), true);
                            }
                        }
                    } else if (MessageType.TOPIC_LOGOUT == msgObjType) {
                        // On logout the privacy desensitize setting goes back to its configured
                        // default, and setting subscribers are told of the change before the guest
                        // MDS recovery.
                        mvAppInstance.setSupportUserAssetPrivacySecurityDesensitizeEnable((Boolean) mvAppInstance.getCompanyProperty("SupportUserAssetPrivacySecurityEnable" + "DesensitizeEnable"));
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.ASSET_PRIVACY_SECURITY_CHANGED);
                        mvAdminController.checkClientIP();
                        logonGuestMds();
                    } else if (MessageType.TOPIC_LOGIN_EDDS == msgObjType ||
                            MessageType.TOPIC_LOGIN_CMS == msgObjType) {
                        //message object
                        if (((boolean) message.getMessageObject()) &&
                                MessageType.TOPIC_LOGIN_EDDS != msgObjType) {
                            MessageManager.getInstance().startPolling();
                        }

                        if (MessageType.TOPIC_LOGIN_CMS == msgObjType && ((boolean) message.getMessageObject())
                                && Utils.parseBoolean((((Map) mvAppInstance.getCompanyProperty("Bulletins")))
                                .get("preLoginEnable"))
                        ) {
                            MessageManager.getInstance().refreshMessages(MessageChannel.CMS);
                        }
                    }
                    // refresh messages once WS, CMS and MDS logins are all completed
                    if (MessageType.TOPIC_LOGIN == msgObjType
                            || MessageType.TOPIC_LOGIN_EDDS == msgObjType
                            || MessageType.TOPIC_LOGIN_CMS == msgObjType
                    ) {
                        Logr.d("#####login completed:" + msgObjType.name());
                        // Message refresh for the WS, EDDS and FOEDDS channels waits until the
                        // default channel, CMS and MDS all report login completed. Polling is
                        // stopped and started again, so it restarts with the new sessions.
                        if ((LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLoginCompleted())
                                && (LoginManager.Instance(ServerChannel.CMS).isLoginCompleted())
                                && MDSManager.getInstance().isLoginCompleted()) {
                            Logr.d("#####do some task after all login completed");
                            if (Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("MessageEnquiry"))
                                    .get("preLoginEnable"))) {
                                MessageManager.getInstance().refreshMessages(MessageChannel.WS);
                                MessageManager.getInstance().refreshMessages(MessageChannel.EDDS);
                                MessageManager.getInstance().refreshMessages(MessageChannel.FOEDDS);
                                MessageManager.getInstance().stopPolling();
                                MessageManager.getInstance().startPolling();
                            }
                        }
                    }
                    loginNotifiable(message);
                }
            } else if (msgType == 2) {
                // session check result; "N" is the server's answer that the session has ended
                boolean sessionLive = isLogin() && !"N".equals(msg.obj);
                if (mvIsSDK && sessionLive) {
                    mvSchemeConnector.onAppSchemeKeepSession(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket(),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID(),
                            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF()
                    );
                    Logr.d("***************scheme keepAlive");
                } else if (!sessionLive) {
                    mvAdminController.checkClientIP();
                    logonGuestMds();
                    if ((boolean) mvAppInstance.getCompanyProperty("InvalidSessionAlertEnable")) {
                        showInvalidSessionAlert(getLabelString("SYSTEM0114"), true);
                    }
                    return;
                }
            } else if (msgType == 4) {
                // idle check
                checkIdleTimeout();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.e("***************loginNodifiable(Message msg)***********************:" + ex.toString());
        }
    }

    /**
     * Only logged-in users are checked. For example, a 600000 ms timeout with
     * BGTimeoutAlertMilliSec 60000 gives an alert threshold of 540000. An idle time of 550000 then
     * shows the dialog with 50000 ms remaining. Functions on the exception list skip the dialog
     * while streaming quotes arrived within the threshold. Exceptions are logged.
     */
    private void checkIdleTimeout() {
        try {
            if (isLogin()) {
                long lastTouchTime = ServletFactoryManager.getInstance().getRequestTime(ServerChannel.ScreenTouch).getTime();
                long now = System.currentTimeMillis();
                int notUseTimeOut = mvAppInstance.getNotUseTimeOut();
                int alertThreshold = notUseTimeOut
                        - ((Integer) mvAppInstance.getCompanyProperty("BGTimeoutAlertMilliSec")).intValue();
                long idleTime = now - lastTouchTime;
                int remainTime = notUseTimeOut - (int) idleTime;
                if (idleTime >= alertThreshold) {
                    Logr.d("****idle checking l:" + lastTouchTime + ",n:" + now);
                    if ((boolean) mvAppInstance.getCompanyProperty("BGIdleTimeoutExceptEnable")) {
                        // excepted functions stay alive while streaming quotes are still received
                        String exceptFunctions = (String) mvAppInstance.getCompanyProperty("BGIdleTimeoutExcept");
                        // This is a substring match. An empty mvFunctionCode is contained in any
                        // non-empty list, so a screen without a function code counts as excepted.
                        if (!Utils.isNullOrEmpty(exceptFunctions) && exceptFunctions.contains(mvFunctionCode)) {
                            if (now - ServletFactoryManager.getInstance()
                                    .getRequestTime(ServerChannel.StreamQuote).getTime() <= alertThreshold) {
                                // While the exception holds, passing the full timeout only sets
                                // the idle-kick flag, which doIdleKickChecking acts on later.
                                // setLastUpdateTime is then called with the current date.
                                if (idleTime >= notUseTimeOut && !mvAppInstance.isIdleKick()) {
                                    mvAppInstance.setIdleKick(true);
                                    Logr.d("****last idle touch:" + idleTime);
                                }
                                Logr.d(mvFunctionCode + "****idle checking skip:" + idleTime);
                                ServletFactoryManager.getInstance().setLastUpdateTime(new Date());
                                return;
                            }
                            // Once an excepted screen has been marked for kicking, the idle dialog
                            // is no longer shown for it.
                            if (mvAppInstance.isIdleKick()) {
                                return;
                            }
                        }
                    }
                    if (idleTimeoutAlertDialog == null) {
                        idleTimeoutAlertDialog = new IdleTimeoutAlertDialog(this);
                        // Dismissing with IDLEALERTIMEOUT_DIALOG resets the touch time and sends a
                        // keep-alive with the boolean extra. A successful reply gives its new
                        // session id to onIdleTimeoutAlert.
                        idleTimeoutAlertDialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType pDialogType, Object extra) {
                                if (DialogType.IDLEALERTIMEOUT_DIALOG == pDialogType) {
                                    Logr.d("****idle keepAlive");
                                    ServletFactoryManager.getInstance()
                                            .setLastUpdateTime(ServerChannel.ScreenTouch.getCode());
                                    mvAdminController.keepAlive(mvAppInstance.getDefaultChannel(),
                                            ((Boolean) extra).booleanValue(), new RequestCallback() {
                                                @Override
                                                protected void onSuccess(UIModelBase base) {
                                                    if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                                                        LoginStatusEnquiryResp resp = (LoginStatusEnquiryResp) base;
                                                        BaseNewActivity.this.onIdleTimeoutAlert(resp.getNewSessionID());
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }
                    if (!idleTimeoutAlertDialog.isShowing() && !isFinishing()) {
                        Logr.d("****idle alert show");
                        idleTimeoutAlertDialog.show(remainTime);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("*********************TopicCheckSessionTaskManager notifySubscribers************ex :" + ex.toString());
        }
    }

    /**
     * Nothing happens when forced login is configured, MDS requires login or the user is logged
     * in. Otherwise a new MDS connection is created, and the guest logon is sent from its
     * connected callback, after the connection exists.
     */
    private void logonGuestMds() {
        if ((boolean) WinvestConfig.getInstance().getCompanyProperty("ForceLoginEnable") ||
                MDSManager.getInstance().getLoginRequire() || isLogin()) {
            return;
        }
        Logr.d("***************logon guest mds when ws session invalid");
        //not login mds
        MDSManager.getInstance().createConnect(true, new MdsSnapshotCallback() {
            @Override
            protected void onConnectedSuccess(ConnectedResp connectedResp) {
                super.onConnectedSuccess(connectedResp);
                MDSManager.getInstance().logonMdsByGuest(null);
            }
        });
    }

    /**
     * Returns "" for null or empty input and a one-letter string unchanged. Otherwise it returns
     * the first letter plus the mask, so "TAI" becomes "T*".
     */
    private String maskFirstCharacter(String str, String mask) {
        if (Utils.isNullOrEmpty(str)) return "";
        if (str.length() == 1) return str;
        return String.format("%s%s", str.substring(0, 1), mask);
    }

    /**
     * Skipped while finishing or on function 000002. The SYSTEM0114 message also turns off
     * automatic biometric login. The shared invalid-popup flag allows one alert at a time, shown
     * on the top tracked activity when it is not finishing. An invalid WindowColor value is only
     * logged, and the dismissal reaches the ResponseStatus branch of onAfterDismiss.
     */
    private void showInvalidSessionAlert(String msg, boolean keepPopupState) {
        Logr.d("####### showLoginAlert ###### " + keepPopupState);
        if (!isFinishing() && !"000002".equals(mvFunctionCode)) {
            if (msg.equals(getLabelString("SYSTEM0114"))) {
                mvAppInstance.disableAutoBio(true);
            }
            if (!keepPopupState) {
                mvAppInstance.setInvalidPopup(false);
            }
            // show only one invalid session popup at a time
            if (!mvAppInstance.getInvalidPopup()) {
                mvAppInstance.setInvalidPopup(true);
                Logr.d("####### showLoginAlert Popup###### " + mvAppInstance.getInvalidPopup());
                Activity lastActivity = ActivityManager.getInstance().getLastActivity();
                if (lastActivity != null && !lastActivity.isFinishing()) {
                    alertManager = new AlertMessageManager(lastActivity);
                } else {
                    alertManager = new AlertMessageManager(this);
                }
                try {
                    if ((boolean) mvAppInstance.getCompanyProperty("InvalidDialogWindowColorRscIDEnable")) {
                        String windowColor = (String) mvAppInstance.getCompanyProperty("WindowColor");
                        alertManager.setWindowBackground(Color.parseColor(windowColor));
                    }
                } catch (IllegalArgumentException e) {
                    Logr.e("####### showLoginAlert ###### " + e.getMessage());
                }
                alertManager.setDismissListener(this);
                alertManager.showDialog(msg, mvLanguageManager.getLabel("label_ok"), ResponseStatus.InvalidSession);
            }
            return;
        }
        Logr.d("####### showLoginAlert skip ###### " + String.valueOf(getClass()));
    }

    private void registerSessionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Broadcasts are accepted only from senders holding the generated WSSessionService
            // permission. From API 34 the exported flag has to be given explicitly when
            // registering.
            registerReceiver(sessionReceiver, intentFilter, AppContext.genPermission("WSSessionService"), null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(sessionReceiver, intentFilter, AppContext.genPermission("WSSessionService"), null);
        }
        boolean topicBased = (boolean) mvAppInstance.getCompanyProperty("WinvestCheckSessionEnable");
        Logr.d(getClass().getName() + "***************registerReceiver:" + System.currentTimeMillis());
        // The polling tasks are shared across activities and started only if not already running,
        // so moving between screens does not create duplicates.
        if (topicBased) {
            if (!TopicCheckSessionTaskManager.getInstance().isRun()) {
                TopicCheckSessionTaskManager.getInstance().startPolling();
            }
        }

        if (!TopicMDSHearBeatTaskManager.getInstance().isRun()) {
            TopicMDSHearBeatTaskManager.getInstance().startPolling();
        }
    }

    /**
     * Sets FLAG_SECURE when SnapshotEnable is false and clears it when true. It also clears
     * recentClick, ending any pending recents-key handling.
     */
    private void applySnapshotFlag() {
        // block screenshots unless snapshots are enabled
        Boolean ignore = (boolean) mvAppInstance.getCompanyProperty("SnapshotEnable");
        if (getWindow() != null) {
            if (!ignore) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        recentClick = false;
    }

    /**
     * Shows the mask view configured for the current function code. It runs on every resume.
     */
    private void showMaskView2() {
        //base add maskView
        MaskManager.getInstance().showMaskView(this, mvFunctionCode);
    }

    /**
     * Protected hook: subclasses register their own handler and action for malware scan results,
     * and only when the shield configuration enables scanning.
     */
    protected void addShieldMalwareScanObserver(Handler pHandler, String pAction) {
        if (mvAppInstance.getPromonShieldInfo().isShieldMalwareScanEnable()) {
            String className = mvAppInstance.getPromonShieldInfo().getShieldMalwareScanClassName();
            ShieldServiceManager.getInstance().addMalwareSacnObserver(this, className, pHandler, pAction);
        }
    }

    /**
     * Registers this activity with the class name from the shield configuration. It runs from
     * onStart and is undone by removeShieldCallback in onStop.
     */
    protected void addShieldObserver() {
        if (mvAppInstance.getPromonShieldInfo().isShieldCallBackEnable()) {
            String className = mvAppInstance.getPromonShieldInfo().getShieldCallBackClassName();
            ShieldServiceManager.getInstance().addShieldObserver(this, className, null);
        }
    }

    private void removeShieldCallback() {
        if (mvAppInstance.getPromonShieldInfo().isShieldCallBackEnable()) {
            ShieldServiceManager.getInstance().removeShieldObserver(this);
        }
    }

    /**
     * Adds an observer with the class name, handler and action given, only when the shield
     * information enables that service.
     */
    public void addYESSafeObserver(Handler pHandler, String pAction) {
        if (mvAppInstance.getPromonShieldInfo().isYESSafeServiceEnable()) {
            String className = mvAppInstance.getPromonShieldInfo().getYESSafeServiceClassName();
            YESSafeServiceManager.getInstance().addYESSafeObserver(this, className, pHandler, pAction);
        }
    }

    /**
     * Always writes to the same file name in the storage directory at quality 80, so each share
     * overwrites the previous screenshot before the FileProvider URI is built.
     */
    private Uri saveScreenshotUri(Bitmap bitmap) {
        String pathName = FileUtils.getStorageDirectoryPath(context) + File.separator + "tmp_screenshot.png";
        File file = new File(pathName);
        ImageUtils.qualityCompressImage(bitmap, file, 80);
        return getUriFileBy(file);
    }

    /**
     * The English drawable is used when the language is en_US and that drawable exists. The canvas
     * is 40 px wider and 30 px taller than the image, which is drawn at (20, 30) on the background
     * color, so a 300 by 300 image gives a 340 by 330 bitmap with no bottom margin. Returns null
     * when no drawable is found.
     */
    private Bitmap getShareQrCodeBitmap() {
        Drawable img = SkinEngineManager.getInstance().getDrawable("pic_shareqrcode");
        if (mvPreferenceInstance.getLanguage() == Language.en_US) {
            Drawable imgEn = SkinEngineManager.getInstance().getDrawable("pic_shareqrcode_en");
            if (imgEn != null) {
                img = imgEn;
            }
        }
        if (img != null) {
            int w = img.getIntrinsicWidth() + 40, h = img.getIntrinsicHeight() + 30;
            // A non-opaque drawable needs the alpha channel of ARGB_8888. An opaque one uses the
            // smaller RGB_565.
            Bitmap QrBitmap = Bitmap.createBitmap(
                    w, h,
                    img.getOpacity() != PixelFormat.OPAQUE
                            ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565
            );
            Canvas canvas = new Canvas(QrBitmap);
            canvas.drawColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
            int marginTop = 30;
            img.setBounds(20, marginTop, 20 + img.getIntrinsicWidth(), marginTop + img.getIntrinsicHeight());
            img.draw(canvas);
            return QrBitmap;
        }
        return null;
    }
}

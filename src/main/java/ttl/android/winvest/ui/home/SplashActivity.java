/*
 * Shows the splash screen, optionally waits for security scans, then moves on to the next screen.
 * findViewById reads the company settings, builds the main-thread uiHandler, and then either
 * starts the splash flow at once or shows a spinner and starts the shield checks. Scan results
 * come back as messages to shieldHandler, which passes them to toMalwareJump. Once every required
 * check flag in ShieldServiceManager is set, toMalwareJump merges the stored results and either
 * opens the malware screen or starts the splash flow. The splash flow is a timed fade or a
 * one-shot Lottie animation; both end in navigateNext, which a flag limits to a single run.
 */
package ttl.android.winvest.ui.home;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.malware.WinvestMalwareProtectResultBean;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.shield.MalwareUpdate;
import ttl.android.winvest.shield.ShieldServiceManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class SplashActivity extends BaseNewActivity {

    /**
     * Length of the plain splash in milliseconds. It is both the worker thread's sleep and the
     * fade animation's duration, so the fade ends about when navigation begins.
     */
    private static long splashDelayMs = 1000L;

    private ttlImageView backgroundImage;
    private ttlTextView tipText;
    private ttlCusLoadingView loadingView;
    private LottieAnimationView splashAnimation;
    /**
     * Replaced by the company property in findViewById before any splash flow is started, so the
     * default never reaches navigateNext.
     */
    private boolean forceLoginEnable = true;
    /**
     * When true, the splash plays a Lottie animation instead of the timed fade. It also gates the
     * pause, resume and cancel handling in the lifecycle methods.
     */
    private boolean companySplashScreenEnable = false;
    /**
     * Main-looper handler for the plain splash: message 1 starts the fade and message 2 navigates.
     */
    private Handler uiHandler;
    /**
     * Set at the start of navigateNext. Animation end, cancel and the 5 s timeout can all fire,
     * and this flag keeps them to one navigation.
     */
    private boolean navigationStarted = false;

    // results of the malware scan and of the accessibility scan
    private WinvestMalwareProtectResultBean malwareScanResult;
    /**
     * Each result is kept until toMalwareJump has everything it needs; either may stay null when
     * its scan is off.
     */
    private WinvestMalwareProtectResultBean accessibilityMalwareResult;

    /**
     * Does nothing unless the shield callback is enabled. Otherwise it registers shieldHandler as
     * the shield observer and starts one malware-list update per enabled option, each reporting
     * back through shieldHandler.
     */
    private void startShieldChecks() {
        if (mvAppInstance.getPromonShieldInfo().isShieldCallBackEnable()) {

            String promonCallbackClassName = mvAppInstance.getPromonShieldInfo().getShieldCallBackClassName();
            ShieldServiceManager.getInstance().addShieldObserver(this, promonCallbackClassName, shieldHandler);

            // If the accessibility check is not yet marked done, it is marked done when the shield
            // is not active, so toMalwareJump does not wait on it in that case.
            if (!ShieldServiceManager.getInstance().isAccessibilityMalwareCheck()) {
                ShieldServiceManager.getInstance().setAccessibilityMalwareCheck(!ShieldServiceManager.getInstance().isActiveShield());
            }

            boolean isYESSafeEnable = mvAppInstance.getPromonShieldInfo().isYESSafeServiceEnable();
            boolean isShieldMalwareScanEnable = mvAppInstance.getPromonShieldInfo().isShieldMalwareScanEnable();

            if (isYESSafeEnable) {
                MalwareUpdate malwareUpdate = new MalwareUpdate(this, shieldHandler);
                // Follows the same update path as the block below, differing only in the list file
                // name and the true flag.
                malwareUpdate.setMalwareFileName(mvAppInstance.getPromonShieldInfo().getYESSafeMalwareListFileName(), true);
                malwareUpdate.checkAndUpdate();
            }

            if (isShieldMalwareScanEnable) {
                MalwareUpdate malwareUpdate = new MalwareUpdate(this, shieldHandler);
                malwareUpdate.setMalwareFileName(mvAppInstance.getPromonShieldInfo().getShieldMalwareListFileName(), false);
                malwareUpdate.checkAndUpdate();
            }
        }
    }

    /**
     * Sends the admin queries, then picks the next screen. With forced login it opens "000002".
     * Otherwise, when MDSManager requires no login, it logs on as guest and opens "000001" only
     * from the success callback; failing both, it opens "000001" directly.
     */
    private void navigateNext() {
        if (navigationStarted) return;
        // Set before the queries so any later trigger returns at once.
        navigationStarted = true;

        mvAdminController.checkClientIP();
        mvAdminController.loadQueryCurrency();
        mvAdminController.loadTradeDates();
        mvAdminController.loadDownloadMarket();
        mvAdminController.queryOptionItems();

        if (forceLoginEnable) {
            // Enter login interface
            startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
            finish();
        } else if (!MDSManager.getInstance().getLoginRequire()) {
            MDSManager.getInstance().logonMdsByGuest(new MdsSnapshotCallback() {

                @Override
                protected void onLoginSuccess(LoginResp loginResp) {
                    super.onLoginSuccess(loginResp);
                    Class<?> className = SplashActivity.this.mvAppInstance.getTargetFunctionClass("000001");
                    // Skips starting the screen when an instance of its target class is already
                    // tracked by ActivityManager, avoiding a duplicate; the splash is still
                    // finished.
                    if (!ActivityManager.getInstance().containActivity(className)) {
                        SplashActivity.this.startActivity("000001", new ActivityLaunchArgument());
                    }
                    if (!SplashActivity.this.isFinishing()) {
                        SplashActivity.this.finish();
                    }
                }
            });

        } else {
            startActivity("000001", new ActivityLaunchArgument());
            finish();
        }
    }

    /**
     * Stops the spinner's animation and removes it from the layout; a null view is tolerated.
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the spinner into a transparent, backgroundless rotating icon from the current skin and
     * starts it. It expects findViewById to have set loadingView already.
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setShowBackground(false);
        loadingView.setProgressBg(new ColorDrawable(Color.TRANSPARENT));
        Drawable progressDrawable = SkinEngineManager.getInstance().getDrawable("icon_refresh");
        loadingView.setRotateAnim(progressDrawable);
        loadingView.startRotate();
    }

    /**
     * In plain mode, a worker thread posts message 1 (fade), sleeps splashDelayMs, then posts
     * message 2 (navigate); with the default 1000 ms, navigation follows the fade start by about
     * one second. In company mode, the static background is hidden and the Lottie file plays
     * instead.
     */
    private void startSplashFlow() {
        if (!companySplashScreenEnable) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    Message msg = new Message();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);

                    try {
                        // If the sleep is interrupted, the trace is printed and message 2 is still
                        // sent, so navigation simply happens early.
                        Thread.sleep(splashDelayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Message msg2 = new Message();
                    msg2.what = 2;
                    uiHandler.sendMessage(msg2);
                }
            }.start();
        } else {
            backgroundImage.setVisibility(View.GONE);
            splashAnimation = findViewById(R.id.lottie_splash);
            splashAnimation.setVisibility(View.VISIBLE);

            splashAnimation.setAnimation("media/lottie_splash.json");
            splashAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    SplashActivity.this.navigateNext();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel also navigates; if navigation has already happened, the guard turns
                    // this into a no-op.
                    SplashActivity.this.navigateNext();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            //timeout
            new Handler(Looper.getMainLooper()).postDelayed(this::navigateNext, 5000);
            // The 5000 ms main-looper timeout posted above calls navigateNext even if the
            // animation never ends, and the guard makes whichever of it and the end callback comes
            // second a no-op. A repeat count of 0 plays the animation once.
            splashAnimation.setRepeatCount(0);
            splashAnimation.playAnimation();
        }
    }

    /**
     * Records one scan result and, once every required check is done, decides where to go.
     * fromFlag 4 stores the accessibility result and 7 the malware-list result; any other value,
     * such as 8 with null, stores nothing and only re-runs the decision. It is synchronized on the
     * activity, so flag updates and the merge run one caller at a time.
     */
    protected synchronized void toMalwareJump(int fromFlag, WinvestMalwareProtectResultBean winvestMalwareProtectResultBean) {
        if (fromFlag == 4) {
            accessibilityMalwareResult = winvestMalwareProtectResultBean;
            ShieldServiceManager.getInstance().setAccessibilityMalwareCheck(true);
        } else if (fromFlag == 7) {
            malwareScanResult = winvestMalwareProtectResultBean;
            ShieldServiceManager.getInstance().setMalwareScanCheck(true);
        }

        boolean isShieldDetected = ShieldServiceManager.getInstance().isShieldDetected();
        // When the shield reports a detection, the method stops here and neither navigates nor
        // shows the malware screen.
        if (isShieldDetected) {
            Logr.i("is shield detected");
            return;
        }

        // When either malware-list option is on, both the malware-scan flag and the accessibility
        // flag must be set; otherwise only the accessibility flag is needed. Example: with the
        // lists off and the accessibility scan enabled, findViewById cleared that flag, so the
        // method waits until message 4 sets it.
        if (mvAppInstance.getPromonShieldInfo().isYESSafeServiceEnable() || mvAppInstance.getPromonShieldInfo().isShieldMalwareScanEnable()) {
            if (!ShieldServiceManager.getInstance().isMalwareScanCheck()) {
                Logr.i("isMalwareScanCheck false");
                return;
            } else if (!ShieldServiceManager.getInstance().isAccessibilityMalwareCheck()) {
                Logr.i("isAccessibilityMalwareCheck false");
                return;
            }
        } else if (!ShieldServiceManager.getInstance().isAccessibilityMalwareCheck()) {
            Logr.i("isAccessibilityMalwareCheck false");
            return;
        }

        // Malware-list results are added first, then accessibility results; either source may be
        // null or empty and is then skipped.
        List malwareResultBeans = new ArrayList<>();
        if (malwareScanResult != null && !Utils.isNullOrEmpty(malwareScanResult.getMalwareResultBeanList())) {
            malwareResultBeans.addAll(malwareScanResult.getMalwareResultBeanList());
        }
        if (accessibilityMalwareResult != null && !Utils.isNullOrEmpty(accessibilityMalwareResult.getMalwareResultBeanList())) {
            malwareResultBeans.addAll(accessibilityMalwareResult.getMalwareResultBeanList());
        }

        // Past the gate, the spinner and tip are hidden whichever way the decision goes.
        hideLoadingView();
        tipText.setVisibility(View.GONE);

        if (!Utils.isNullOrEmpty(malwareResultBeans)) {
            // distinct relies on the elements' equals. For example, lists [A, B] and [B, C] become
            // [A, B, C] when the two Bs are equal.
            List afterDeDuplicatingMalwareResultBeanList = (List) malwareResultBeans.stream().distinct().collect(Collectors.toList());

            WinvestMalwareProtectResultBean resultBean = new WinvestMalwareProtectResultBean();
            resultBean.setMalwareResultBeanList(afterDeDuplicatingMalwareResultBeanList);

            // Marks the scan dialog as shown in ShieldServiceManager before "000008" is opened
            // with the merged bean and the splash finishes.
            ShieldServiceManager.getInstance().setScanDialogShow(true);

            startActivity("000008", new ActivityLaunchArgument(resultBean));
            finish();
        } else {
            // No findings, so the normal splash continues.
            startSplashFlow();
        }
    }

    /**
     * Receives shield and scan events on the looper of the thread that constructs the activity. It
     * returns true for every message, unknown codes included.
     */
    private Handler shieldHandler =
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1: {
                            String observerClassName = (String) msg.obj;
                            SplashActivity.this.addShieldMalwareScanObserver(SplashActivity.this.shieldHandler, observerClassName);
                            break;
                        }
                        case 3: // start the first check
                            // Runs once per ShieldServiceManager state, because the
                            // untrust-finished flag blocks repeats. The accessibility flag counts
                            // as done when that scan is disabled; otherwise it is cleared and the
                            // scan is started with this handler and msg.obj.
                            if (!ShieldServiceManager.getInstance().isUntrustAppFinished()) {
                                ShieldServiceManager.getInstance().setUntrustAppFinished(true);
                                ShieldServiceManager.getInstance().setAccessibilityMalwareCheck(!WinvestConfig.getInstance().getPromonShieldInfo().isAccessibilityScanEnable());
                                if (WinvestConfig.getInstance().getPromonShieldInfo().isAccessibilityScanEnable()) {
                                    String accessibilityScanClassName = WinvestConfig.getInstance().getPromonShieldInfo().getAccessibilityScanClassName();
                                    ShieldServiceManager.getInstance().doAccessibilityScan(accessibilityScanClassName, SplashActivity.this, SplashActivity.this.shieldHandler, msg.obj);
                                }
                            }
                            break;
                        case 4:
                            SplashActivity.this.toMalwareJump(4, (WinvestMalwareProtectResultBean) msg.obj);
                            break;
                        case 5:
                            // Shows the tip text; toMalwareJump hides it again once the checks
                            // pass the gate.
                            tipText.setVisibility(View.VISIBLE);
                            break;
                        case 6: {
                            String observerClassName = (String) msg.obj;
                            SplashActivity.this.addYESSafeObserver(SplashActivity.this.shieldHandler, observerClassName);
                            break;
                        }
                        case 7:
                            SplashActivity.this.toMalwareJump(7, (WinvestMalwareProtectResultBean) msg.obj);
                            break;
                        case 8:
                            // Passes no result and only re-checks the flags, which can let a
                            // waiting decision go through.
                            SplashActivity.this.toMalwareJump(8, null);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });

    public SplashActivity() {
        super(false);
    }

    @Override
    public void setAppParamInfo(AppParamInfoResp infoResp) {
    }

    @Override
    protected void addShieldObserver() {

    }

    /**
     * Makes the splash full-screen and immersive, with the navigation bar hidden. The color
     * argument is not used, and the status bar is set transparent.
     */
    @Override
    protected void setStatusBarColor(int color) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setAttributes(attrs);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void findViewById() {
        // Besides binding views, this is where the splash starts: it reads the company settings,
        // creates uiHandler, and then picks the splash flow or the shield checks.
        super.findViewById();
        final ttlFrameLayout rootSplashLayout = findViewById(R.id.rootSplashLayout);
        backgroundImage = findViewById(R.id.imgSplashBG);
        tipText = findViewById(R.id.txtTip);
        loadingView = findViewById(R.id.loadingView);

        Drawable icon = SkinEngineManager.getInstance().getDrawable("splash_bg");
        backgroundImage.setImageDrawable(icon);

        // The cast unboxes the company property, so a missing (null) property throws a
        // NullPointerException here.
        forceLoginEnable = (boolean) mvAppInstance.getCompanyProperty("ForceLoginEnable");

        // The key becomes "CompanysplashscreenOverride".
        String companySplashKey = "Companysplashscreen".concat("Override");
        companySplashScreenEnable = (boolean) mvAppInstance.getCompanyProperty(companySplashKey);

        // Created before any startSplashFlow call below, because the worker thread posts to it
        // right away. Case 1 fades the root layout in over splashDelayMs and keeps the end state.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: {
                        Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.app_start_in);
                        animation.setFillAfter(true);
                        animation.setDuration(splashDelayMs);
                        rootSplashLayout.startAnimation(animation);
                        break;
                    }
                    case 2: {
                        SplashActivity.this.navigateNext();
                        break;
                    }
                }
            }
        };

        rootSplashLayout.onThemeChanged();
        rootSplashLayout.changeLanguage();

        boolean isPromonShieldCallBackEnable = mvAppInstance.getPromonShieldInfo().isShieldCallBackEnable();
        // Done first, so the accessibility check already counts as finished whenever the
        // accessibility scan is disabled.
        ShieldServiceManager.getInstance().setAccessibilityMalwareCheck(!mvAppInstance.getPromonShieldInfo().isAccessibilityScanEnable());
        if (isPromonShieldCallBackEnable) {
            boolean isYESSafeEnable = mvAppInstance.getPromonShieldInfo().isYESSafeServiceEnable();
            boolean isShieldMalwareScanEnable = mvAppInstance.getPromonShieldInfo().isShieldMalwareScanEnable();

            // With neither malware-list option on, no shield checks are started and the splash
            // begins at once without the spinner.
            if (!isYESSafeEnable && !isShieldMalwareScanEnable) {
                startSplashFlow();
            } else {
                showLoadingView();
                startShieldChecks();
            }
        } else {
            startSplashFlow();
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_bea_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only company mode creates splashAnimation; stopping it here keeps it from running after
        // the activity is destroyed.
        if (companySplashScreenEnable && splashAnimation != null) {
            splashAnimation.cancelAnimation();
            splashAnimation.clearAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the animation while the activity is in the background; this applies only in
        // company mode.
        if (companySplashScreenEnable && splashAnimation != null && splashAnimation.isAnimating()) {
            splashAnimation.pauseAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the paused animation from where it stopped when the activity returns.
        if (companySplashScreenEnable && splashAnimation != null && !splashAnimation.isAnimating()) {
            splashAnimation.resumeAnimation();
        }
    }
}

/*
 * Shows a disclaimer that must be accepted before continuing, either as a web page in a scrolling
 * WebView or, when FileUtils.checkFileUrlSuffix accepts the URL, as a document through
 * PDFViewHelper. findViewById builds the views and the PDF helper. initData reads the URL and
 * flags. setListener must run after initData, because it builds the WebView client from the
 * pinning and bypass flags and starts the load. The accept or reject controls stay hidden until
 * the user reaches the end of the content or a load error occurs. Accepting goes through
 * DisclaimerController, whose setResult callback moves on to password checking. Rejecting logs out
 * or hands control back to the host app.
 */
package ttl.android.winvest.ui.admin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.DisclaimerController;
import ttl.android.winvest.controller.view.admin.DisclaimerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.PDFViewHelper;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;

public class LoginDisclaimeriiiActivity extends AfterLoginBaseActivity implements DisclaimerView, CompoundButton.OnCheckedChangeListener {
    /**
     * While this layout is visible, updateBottomLayoutVisibility reveals no controls.
     */
    private ttlLinearLayout firstLoadingLayout;//此处是第一次进行此页面加载时显示的布局
    private ttlStateView stateView;
    private ttlTextView rejectButton;
    private ttlTextView acceptButton;

    private ttlLinearLayout optionLayout;
    private ttlCheckBox checkBoxOption1, checkBoxOption2;
    private ttlButton cancelButton, confirmButton;
    private CertificateWebViewClient certificateWebViewClient;
    private ttlConstraintLayout buttonLayout;
    private ttlFrameLayout pdfLayout;
    private PDFViewHelper pdfViewHelper;
    /**
     * Set by onReceivedError. While true, updateBottomLayoutVisibility treats the page as read,
     * whatever the scroll position.
     */
    private boolean loadError = false;

    private ttlScrollWebView webViewDisclaimer;

    public LoginDisclaimeriiiActivity() {
        super(true);
    }

    /**
     * When true, the end of the page reveals the two-checkbox option layout instead of the
     * accept/reject row. Only the main-activity path in initData sets it.
     */
    private boolean optionalEnabled = false;

    /**
     * Stays empty unless initData finds a URL. An empty value means no web load starts in
     * setListener.
     */
    private String disclaimerUrl = "";

    /**
     * Read only on the main-activity path in initData and passed to the WebView client constructor
     * in setListener, so it is false otherwise.
     */
    private boolean disclaimerBypass = false;

    private boolean certPinningEnabled = false;

    /**
     * Set in initData for document URLs. It stops setListener from loading the URL into the
     * WebView.
     */
    private boolean isPdf = false;

    /**
     * Reveals the bottom controls once the disclaimer counts as read; it never hides them. Content
     * height is getContentHeight times scale, and the viewed bottom is scrollY plus view height.
     * For example, content 2000 × scale 1.5 = 3000 against 1200 + 1795 = 2995 leaves 5, which is
     * under 10, so it counts as the end. At scrollY 0, the controls show only when scrollOffset
     * exceeds 80 and the view has no vertical scrollbar.
     */
    private void updateBottomLayoutVisibility(int scrollOffset) {
        final float webViewContentHeight = webViewDisclaimer.getContentHeight() * webViewDisclaimer.getScale();
        final float webViewCurrentHeight = webViewDisclaimer.getScrollY() + webViewDisclaimer.getHeight();
        boolean visible = false;
        // A load error shows the controls without scrolling. The flag is reset once the loading
        // overlay is gone, so that later calls fall back to the scroll rules.
        if (loadError) {
            loadError = firstLoadingLayout.getVisibility() != View.GONE;
            visible = true;
        } else if (webViewDisclaimer.getScrollY() != 0) {
            visible = (webViewContentHeight - webViewCurrentHeight < 10);
        } else {
            if (scrollOffset > 80) {
                if (!webViewDisclaimer.hasVerticalScrollbar()) {
                    visible = true;
                }
            }
        }
        // Nothing is revealed while the loading overlay is still visible. onPageFinished calls
        // back in after hiding it.
        if (firstLoadingLayout.getVisibility() == View.GONE && visible) {
            if (optionalEnabled) {
                if (optionLayout.getVisibility() == View.GONE) {
                    optionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (buttonLayout.getVisibility() == View.GONE) {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resolves colours and drawables by skin resource names. It also resets both checkboxes to
     * unchecked and disables confirm, so confirm becomes usable only through onCheckedChanged.
     */
    private void applyTheme() {
        ttlLinearLayout llytRoot = findViewById(R.id.layoutRoot);
        llytRoot.setBackgroundColorRscID("sys_bg_color");

        rejectButton.setTextColorRscID("sys_value_text_font_color");
        acceptButton.setTextColorRscID("sys_comment_btn_font_color");

        rejectButton.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("sys_label_text_font_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("sys_label_text_font_color")
        ));

        acceptButton.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color"),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")
        ));

        optionLayout.setBackgroundColorRscID("sys_section_bg_color");
        checkBoxOption1.setChecked(false);
        checkBoxOption1.setBackgroundDrawable(null);
        checkBoxOption1.setDrawableRscID("check_box_state_selector");
        checkBoxOption1.setTextColorRscID("sys_font_color");
        checkBoxOption1.setLabelID("label_login_option1");
        checkBoxOption2.setChecked(false);
        checkBoxOption2.setBackgroundDrawable(null);
        checkBoxOption2.setDrawableRscID("check_box_state_selector");
        checkBoxOption2.setTextColorRscID("sys_font_color");
        checkBoxOption2.setLabelID("label_login_option2");
        cancelButton.setTextColorRscID("sys_font_sub_color");
        cancelButton.setBackgroundDrawableResID("bg_btn_back_theme");
        confirmButton.setTextColorRscID("sys_font_sub_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setEnabled(false);
        // Runs after every resource id above is assigned, so the root refresh picks them all up.
        llytRoot.onThemeChanged();
        llytRoot.changeLanguage();

    }

    /**
     * Deletes the app's databases with these two names before configuring the view, then enables
     * JavaScript and script-opened windows for the disclaimer page.
     */
    private void configureWebView() {
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        WebSettings webSetting = webViewDisclaimer.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * The loading dialog is left alone once the activity is finishing.
     */
    @Override
    public void afterSubmit(UIModelBase model) {
        if (null != mvLoadingDialog) {
            if (this.isFinishing()) {
                return;
            }
            mvLoadingDialog.hideLoading();
        }
    }

    /**
     * Must find every view before applyTheme, which uses them. pdfView must be assigned before
     * PDFViewHelper is built around it.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        }
        firstLoadingLayout = findViewById(R.id.first_loading_layout);
        // Hidden at first. setListener shows it only when a web load actually starts.
        firstLoadingLayout.setVisibility(View.GONE);
        buttonLayout = findViewById(R.id.btnLayout);
        webViewDisclaimer = findViewById(R.id.webViewDisclaimer);

        rejectButton = findViewById(R.id.btnReject);
        rejectButton.setOnClickListener(this);
        acceptButton = findViewById(R.id.btnAccept);

        acceptButton.setOnClickListener(this);
        optionLayout = findViewById(R.id.layoutOption);
        checkBoxOption1 = findViewById(R.id.cbOption1);
        checkBoxOption2 = findViewById(R.id.cbOption2);
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);

        checkBoxOption1.setOnCheckedChangeListener(this);
        checkBoxOption2.setOnCheckedChangeListener(this);

        pdfLayout = findViewById(R.id.layoutPdf);
        stateView = findViewById(R.id.stateView);
        pdfView = findViewById(R.id.pdfView);
        applyTheme();
        pdfViewHelper = new PDFViewHelper(this, pdfView);
        configureWebView();
    }

    /**
     * serviceKey comes from the second launch argument when it is a String, and is otherwise
     * empty. The main activity reads four settings for that key. Any other caller gets only a CMS
     * URL, so the option, bypass and pinning flags stay false.
     */
    @Override
    public void initData() {
        super.initData();

        String serviceKey = "";

        if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
            serviceKey = (String) mvArgumentValue.getArgumentValue2();
        }

        if (mvIsMainActivity) {
            optionalEnabled = (Boolean) mvAppInstance.getCompanyProperty("LoginDisclaimerOptionalEnable");
            disclaimerUrl = mvAppInstance.getDisclaimerInfoUrl(serviceKey);
            disclaimerBypass = mvAppInstance.getDisclaimerBypass(serviceKey);
            certPinningEnabled = mvAppInstance.getDisclaimerCertPinning(serviceKey);
        } else {
            disclaimerUrl = mvAppInstance.getUrlFromCms(serviceKey);
        }

        if (mvHeaderControl != null) {
            mvHeaderControl.showBackBtn(!mvIsMainActivity);
        }

        //添加pdf文件内容
        if (FileUtils.checkFileUrlSuffix(disclaimerUrl)) {
            mvHeaderControl.setTitle(getLabelString("disclaimer_title"));
            isPdf = true;
            pdfLayout.setVisibility(View.VISIBLE);
            webViewDisclaimer.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            // An empty URL shows an unavailable tip instead of loading. The visibility check keeps
            // the tip from being set twice.
            if (!Utils.isNullOrEmpty(disclaimerUrl)) {
                pdfViewHelper.loadPdfUrl(disclaimerUrl);
            } else if (stateView.getVisibility() != View.VISIBLE) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showSimpleTextTipsView(getLabelString("label_unavailable"));
            }
        }  else {
            // Web mode; the actual load starts in setListener.
            pdfLayout.setVisibility(View.GONE);
            webViewDisclaimer.setVisibility(View.VISIBLE);

        }

        // The header close action follows the same rejection rules as the reject and cancel
        // buttons.
        mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
            @Override
            public void right() {
                // In the main activity with SDKEnable set, control goes back to the host through
                // the scheme connector and this screen finishes. Without SDKEnable, the user is
                // logged out, function "000002" is started, and every activity except that
                // function's class is finished. Other callers simply finish.
                if (mvIsMainActivity) {
                    Logr.d("#########" +
                            "need ShowDisclaimer reject");
                    if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                        mvSchemeConnector.onAppSchemeHome("", "", "");
                        finish();
                    } else {
                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                        startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                        Class targetCls = mvAppInstance.getTargetFunctionClass("000002");
                        ActivityManager.getInstance().finishAllActivityExcept(targetCls);
                    }
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_login_disclaimer_iii;
    }

    /**
     * Ignores its arguments and reads both boxes, so confirm is enabled only when both are
     * checked. For example, option 1 checked with option 2 unchecked gives a disabled button in
     * the sub font colour.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        boolean enable = checkBoxOption1.isChecked() && checkBoxOption2.isChecked();
        confirmButton.setEnabled(enable);
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(enable ? "sys_comment_btn_font_color" : "sys_font_sub_color"));
    }

    /**
     * Accept and confirm submit acceptance; the outcome arrives later in setResult. Reject and
     * cancel repeat the rejection steps of the header close action.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btnAccept || view.getId() == R.id.btnConfirm) {
            disclaimerController.updateDisclaimer(true, mvIsMainActivity);
        } else if (view.getId() == R.id.btnReject || view.getId() == R.id.btnCancel) {

            if (mvIsMainActivity) {
                Logr.d("#########" +
                        "need ShowDisclaimer reject");
                if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                    finish();
                } else {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                    startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                    Class targetCls = mvAppInstance.getTargetFunctionClass("000002");
                    ActivityManager.getInstance().finishAllActivityExcept(targetCls);
                }
            } else {
                finish();
            }
        }
    }

    /**
     * certificateWebViewClient is created in setListener, so this relies on setListener having
     * run.
     */
    @Override
    protected void onDestroy() {
        webViewDisclaimer.clearHistory();
        webViewDisclaimer.removeAllViews();
        certificateWebViewClient.onWebViewClientDestroy();
        if (null != pdfViewHelper) {
            pdfViewHelper.destory();
        }
        super.onDestroy();
    }

    /**
     * Created with this activity as its view, so its results come back through setResult and
     * afterSubmit.
     */
    private DisclaimerController disclaimerController = new DisclaimerController(this);

    private PDFView pdfView;

    /**
     * Back in the main activity runs the rejection steps, except that the SDK branch does not call
     * finish itself. The key event is passed to the superclass in every case.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mvIsMainActivity) {
                Logr.d("#########" +
                        "need ShowDisclaimer reject");
                if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                    mvSchemeConnector.onAppSchemeHome("", "", "");
                } else {
                    LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                    startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                    Class targetCls = mvAppInstance.getTargetFunctionClass("000002");
                    ActivityManager.getInstance().finishAllActivityExcept(targetCls);
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The client is built from the flags set in initData, which is why initData must come
        // first.
        this.certificateWebViewClient = new CertificateWebViewClient(certPinningEnabled, disclaimerBypass) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The overlay is hidden only at full progress. If an error was flagged meanwhile,
                // the controls are revealed now that the overlay is gone.
                if (webView.getProgress() == 100) {
                    firstLoadingLayout.setVisibility(View.GONE);
                    if (loadError) {
                        updateBottomLayoutVisibility(0);
                    }
                }
                super.onPageFinished(webView, url);
            }


            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                firstLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                view.stopLoading();
                view.clearView();
                Message msg = messageHandler6.obtainMessage();
                msg.obj = description;
                msg.what = 1;
                messageHandler6.sendMessage(msg);
            }
        };
        webViewDisclaimer.setWebViewClient(this.certificateWebViewClient);
        // The listener's first value, scrollY, is what updateBottomLayoutVisibility tests against
        // 80.
        webViewDisclaimer.setOnScrollChangeListener(new ttlScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY, int newScrollX, int newScrollY) {
                updateBottomLayoutVisibility(scrollY);
            }
        });
        // The web load starts only for a non-empty, non-document URL. The overlay stays until
        // onPageFinished at 100 or onPinningPrevented.
        if (!Utils.isNullOrEmpty(disclaimerUrl) && !isPdf) {
            firstLoadingLayout.setVisibility(View.VISIBLE);
            certificateWebViewClient.loadUrl(webViewDisclaimer, disclaimerUrl);
        }

        // The retry action on the state view reloads the document.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                pdfViewHelper.retry();
            }
        });

        // Pages are counted from zero, so with 5 pages, reaching page 4 reveals the button row.
        // This happens only when no state message is showing and the row is still hidden.
        pdfViewHelper.setPDFPageChangeListener(new PDFViewHelper.PDFPageChangeListener() {
            @Override
            public void onPageChanged(int curPage, int pageCount) {
                if (curPage == pageCount - 1) {
                    if (stateView.getVisibility() == View.GONE && buttonLayout.getVisibility() == View.GONE) {
                        buttonLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Progress shows as the refreshing label followed by the number and a percent sign, for
        // example 42%.
        pdfViewHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {
            @Override
            public void onLoading(int progress) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showSimpleTextTipsView(String.format("%s%s",
                        getLabelString("pull_to_refresh_refreshing_label"), progress + "%"));
            }

            @Override
            public void onSuccess() {
                stateView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Exception e) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showUnKnownView(e.getMessage());
            }

            // Used when the downloaded file is not shown in-app. The file is offered to an
            // external viewer by mime type with read permission. This screen finishes only if some
            // activity resolves the intent, or if opening fails after a toast; otherwise it stays
            // open.
            @Override
            public void onOtherTypeFile(File file, String mimeType) {
                String result = file.getPath();
                PackageManager pm = getPackageManager();
                Intent intentfile = new Intent(Intent.ACTION_VIEW);
                intentfile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Uri uri = PackageUtils.getUriFile(new File(result));
                    intentfile.addCategory(Intent.CATEGORY_DEFAULT);
                    intentfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentfile.setDataAndType(uri, mimeType);
                    List<ResolveInfo> reslist = pm.queryIntentActivities(intentfile,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (reslist.size() > 0) {
                        startActivity(intentfile);
                        finish();
                    }
                } catch (Exception ex) {
                    Logr.i("open file fail : " + ex.getMessage());
                    ex.printStackTrace();
                    ToastUtils.showToast("open file fail : " + ex.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Nothing to refresh on this screen.
     */
    @Override
    public void setRefreshAccountDetail(boolean result) {

    }

    /**
     * Acceptance moves on to password checking. A false result only closes the loading indicator
     * and leaves the user on the disclaimer.
     */
    @Override
    public void setResult(boolean result) {
        if (result) {
            dismissLoading();
            doPasswordChecking();
        } else {
            dismissLoading();
        }
    }

    /**
     * Handles the error posted by onReceivedError. The description is replaced by the SYSTEM001
     * label when there is no network. Because loadError is set, updateBottomLayoutVisibility
     * reveals the controls now if the overlay is gone; otherwise it leaves the flag set for
     * onPageFinished.
     */
    private Handler messageHandler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String desc = (String) msg.obj;
                if (!isNetworkAvailable()) {
                    desc = getLabelString("SYSTEM001");
                }
                updateBottomLayoutVisibility(0);
                Toast.makeText(LoginDisclaimeriiiActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        }
    };

}

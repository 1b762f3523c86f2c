/*
 * Shows the confirmation screen for applying for or terminating the electronic statement service,
 * choosing the mode from the launch argument (Enable by default) and submitting it through
 * EStatementCredController. findViewById reads the argument, binds the views, styles them, lays
 * out the chosen mode and then configures the WebView, so subscribeType must be set before
 * initViewStyle runs. initData asks the controller for a preview of the chosen type, and the
 * EStatementCredView callbacks fill the email and effective-date fields. In Enable mode the
 * subscribe button follows the declaration checkbox; in Disable mode it is always enabled and a
 * termination page is loaded into the WebView. A successful registration response opens the next
 * screen with the type and response, then closes this one.
 */
package ttl.android.winvest.ui.estatement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.controller.admin.EStatementCredController;
import ttl.android.winvest.controller.view.admin.EStatementCredView;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.EStmSubcribeType;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.config.EStmApplyDisclaimerInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;

/**
 * 申请电子对账单界面
 */
public class EStatementSubscribeActivity extends AbsKitWebViewActivity implements EStatementCredView {

    // ====================================== UI分组 -START =====================================
    /**
     * #ttlTextView 申请服务
     */
    private ttlTextView txtApplicationService;

    /**
     * #ttlLinearLayout 含有申请详情的布局
     */
    private ttlLinearLayout llApplyInfo;

    /**
     * #ttlTextView 账户
     */
    private ttlTextView txtAccountLabel;

    /**
     * #ttlTextView 账户值
     */
    private ttlTextView txtAccountValue;

    /**
     * #ttlLinearLayout 含有电子邮箱地址的布局
     */
    private ttlLinearLayout llEmail;

    /**
     * #ttlTextView 电子邮箱地址
     */
    private ttlTextView txtEmailLabel;

    /**
     * #ttlTextView 快讯邮箱地址値
     */
    private ttlTextView txtEmailValue;

    /**
     * #ttlTextView 生效日期
     */
    private ttlTextView txtEffectiveDateLabel;

    /**
     * #ttlTextView 生效日期値
     */
    private ttlTextView txtEffectiveDateValue;

    /**
     * #ttlTextView 段落
     */
    private ttlTextView txtParagraph;

    /**
     * #ttlTextView 签署声明
     */
    private ttlTextView txtSignDeclaration;

    /**
     * #ttlLinearLayout 含有签署声明详情的布局
     */
    private ttlLinearLayout llSignDeclarationDetails;

    /**
     * #ttlTextView 签署声明详情
     */
    private ttlTextView txtSignDeclarationDetails;

    /**
     * #ttlCheckBox 签署声明复选框
     */
    private ttlCheckBox cbCheck;

    /**
     * #ttlTextView 返回按钮
     */
    private ttlTextView btnBack;

    /**
     * #ttlTextView 申请按钮
     */
    private ttlTextView btnSubscribe;

    /**
     * #ttlScrollWebView 终止html页面
     */
    private ttlScrollWebView webViewStatement;
    // ====================================== UI分组 -END =====================================

    /**
     * 电子对账单订阅类型，默认是申请
     */
    private EStmSubcribeType subscribeType = EStmSubcribeType.Enable;

    public EStatementSubscribeActivity() {
        super(true);
    }

    /**
     * 查询电子对账单授信接口
     */
    private EStatementCredController credController = new EStatementCredController(this);


    @Override
    public int layout() {
        return R.layout.wv_activity_estatement_subscribe;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Only an EStmSubcribeType argument replaces the Enable default; a missing argument or a
        // value of any other type keeps Enable, so a caller must pass the enum itself to open the
        // termination mode.
        if ((null != mvArgumentValue) && (mvArgumentValue.getArgumentValue() instanceof EStmSubcribeType)) {
            subscribeType = (EStmSubcribeType) mvArgumentValue.getArgumentValue();
        }

        if (null != mvHeaderControl) {
            // The header title comes from the active function's label ID; when the function info
            // or its label ID is missing, an empty label ID is passed instead of null.
            FunctionInfo ffi = this.mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
            String lbID = "";
            if ((null != ffi) && !Utils.isNullOrEmpty(ffi.getLabelID())) {
                lbID = ffi.getLabelID();
            }
            mvHeaderControl.setTitle(getLabelString(lbID));// 设置标题
        }

        // 申请服务
        this.txtApplicationService = (ttlTextView) findViewById(R.id.txtApplicationServiceLabel);
        // 申请信息详情页面
        this.llApplyInfo = (ttlLinearLayout) findViewById(R.id.llApplyInfo);
        // 账户
        this.txtAccountLabel = (ttlTextView) findViewById(R.id.txtAccountLabel);
        // 账户值
        this.txtAccountValue = (ttlTextView) findViewById(R.id.txtAccountValue);
        // 电子邮箱详情页面
        this.llEmail = (ttlLinearLayout) findViewById(R.id.llEmail);
        // 电子邮箱地址
        this.txtEmailLabel = (ttlTextView) findViewById(R.id.txtEmailLabel);
        // 快讯邮箱地址値
        this.txtEmailValue = (ttlTextView) findViewById(R.id.txtEmailValue);
        // 生效日期
        this.txtEffectiveDateLabel = (ttlTextView) findViewById(R.id.txtEffctiveDateLabel);
        // 生效日期値
        this.txtEffectiveDateValue = (ttlTextView) findViewById(R.id.txtEffctiveDateValue);
        // 段落
        this.txtParagraph = (ttlTextView) findViewById(R.id.txtParagraph);
        // 签署声明
        this.txtSignDeclaration = (ttlTextView) findViewById(R.id.txtSignDeclaration);
        // 签署声明详情页面
        this.llSignDeclarationDetails = (ttlLinearLayout) findViewById(R.id.llSignDeclarationDetails);
        // 签署声明详情
        this.txtSignDeclarationDetails = (ttlTextView) findViewById(R.id.txtSignDeclarationDetails);
        // 签署声明复选框
        this.cbCheck = (ttlCheckBox) findViewById(R.id.cbCheck);
        // 返回按钮
        this.btnBack = (ttlTextView) findViewById(R.id.btnBack);
        // 申请按钮
        this.btnSubscribe = (ttlTextView) findViewById(R.id.btnSubscribe);

        // mvLoadingView is assigned here, before initViewStyle, because updateSubscribeTypeView
        // hides it in Enable mode.
        mvLoadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
        // 终止html页面
        this.webViewStatement = (ttlScrollWebView) findViewById(R.id.webViewStatement);
        this.webViewStatement.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // Registers the statement view through the inherited setWebView; initWebView later
        // configures this same instance.
        setWebView(webViewStatement);
        // initViewStyle also lays out the current subscribeType and fills the account number, so
        // it depends on every view bound above.
        initViewStyle();

        initWebView();
    }

    /**
     * 设置界面样式
     */
    private void initViewStyle() {
        ttlLinearLayout layoutRootStatement = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
        // 设置界面背景
        layoutRootStatement.setBackgroundColorRscID("sys_section_bg_color");
        // 申请服务
        this.txtApplicationService.setTextColorRscID("estatement_subscribe_sub_title_font_color");
        setTextBold(this.txtApplicationService);
        // 账目ID
        this.txtAccountLabel.setTextColorRscID("sys_font_sub_color");
        // 电子邮箱地址
        this.txtEmailLabel.setTextColorRscID("sys_font_sub_color");
        // 生效日期
        this.txtEffectiveDateLabel.setTextColorRscID("sys_font_sub_color");
        // 签署声明详情
        this.txtSignDeclarationDetails.setTextColorRscID("sys_font_sub_color");
        // 账目ID值
        this.txtAccountValue.setTextColorRscID("sys_font_color");
        // 快讯邮箱地址値
        this.txtEmailValue.setTextColorRscID("sys_font_color");
        // 生效日期値
        this.txtEffectiveDateValue.setTextColorRscID("sys_font_color");
        // 签署声明
        this.txtSignDeclaration.setTextColorRscID("sys_font_color");
        setTextBold(this.txtSignDeclaration);
        // 段落
        this.txtParagraph.setTextColorRscID("sys_font_thin_color");
        this.llApplyInfo.setBackgroundColorRscID("sys_bg_color");
        // 复选框
        this.cbCheck.setDrawableRscID("btn_agree_backgroud");
        // Starting unchecked means the Enable branch of updateSubscribeTypeView, which copies
        // isChecked into the subscribe button, leaves the button disabled until the user ticks the
        // declaration.
        this.cbCheck.setChecked(false);
        // 返回按钮背景色
        this.btnBack.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("sys_stroke_btn_bg_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("sys_stroke_btn_bg_color"))
        );
        // 返回按钮字体颜色
        this.btnBack.setTextColorRscID("sys_font_color");
        // Unlike the back button, the subscribe button gets a third, not-enabled background,
        // because it stays disabled in Enable mode until the checkbox is ticked.
        this.btnSubscribe.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color"),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")));
        // 申请按钮字体颜色
        this.btnSubscribe.setTextColorRscID("sys_comment_btn_font_color");
        // 设置样式
        updateSubscribeTypeView();

        // 用户账户
        if (null != LoginManager.Instance(ServerChannel.Stock)) {
            // The account number comes from the Stock channel's login manager; a null or empty ID
            // is shown as an empty string, and without a login manager the field keeps its layout
            // text.
            String accountno = LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(false);
            txtAccountValue.setText(Utils.isNullOrEmpty(accountno) ? "" : accountno);
        }
        // 刷新布局染色
        layoutRootStatement.onThemeChanged();
        // 刷新国际化
        layoutRootStatement.changeLanguage();
    }

    /**
     * 设置样式
     */
    private void updateSubscribeTypeView() {
        // Each branch sets the title label, the visible sections and the subscribe button's label
        // and enabled state; the switch handles only Enable and Disable, so any other value leaves
        // these views as inflated.
        switch (subscribeType) {
            case Enable:// 申请
                this.txtApplicationService.setLabelID("label_estm_application_service");
                this.webViewStatement.setVisibility(View.GONE);
                this.mvLoadingView.setVisibility(View.GONE);
                this.txtParagraph.setVisibility(View.VISIBLE);
                this.txtSignDeclaration.setVisibility(View.VISIBLE);
                this.llSignDeclarationDetails.setVisibility(View.VISIBLE);
                this.llEmail.setVisibility(View.VISIBLE);
                this.btnSubscribe.setLabelID("label_estm_confirm_subscribe");
                this.btnSubscribe.setEnabled(this.cbCheck.isChecked());// 是否选中
                // The disclaimer for the apply node is looked up by its code and cast to the
                // apply-specific subtype; when none is configured, the layout's own labels stay in
                // place.
                EStmApplyDisclaimerInfo disclaimerInfo = (EStmApplyDisclaimerInfo) mvAppInstance.getDisclaimerInfo(TmoNodeType.E_STATEMENT_SERVICE_CONFIRM_APPLY.getCode());
                if (disclaimerInfo != null) {
                    // The configured texts replace the layout's labels, so the language pass below must not restore those.
                    this.txtParagraph.setLabelID(null);
                    this.txtSignDeclaration.setLabelID(null);
                    this.txtSignDeclarationDetails.setLabelID(null);
                    this.txtParagraph.setText(disclaimerInfo.getNotices());
                    this.txtSignDeclaration.setText(disclaimerInfo.getSignDeclarationTitle());
                    this.txtSignDeclarationDetails.setText(disclaimerInfo.getSignDeclarationCheckboxDesc());
                }
                break;
            case Disable:// 终止
                this.txtApplicationService.setLabelID("label_estm_confirm_termination_service");
                // Termination shows the web page in place of the paragraph, declaration and email
                // sections and needs no checkbox, so the button is enabled at once.
                this.webViewStatement.setVisibility(View.VISIBLE);
                this.txtParagraph.setVisibility(View.GONE);
                this.txtSignDeclaration.setVisibility(View.GONE);
                this.llSignDeclarationDetails.setVisibility(View.GONE);
                this.llEmail.setVisibility(View.GONE);
                this.btnSubscribe.setLabelID("label_estm_confirm_terminate");
                this.btnSubscribe.setEnabled(true);

                // The chrome client is attached only in Disable mode, the only mode in which the
                // web view is visible.
                this.webViewStatement.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Every progress update shows the loading view and only an update of 100
                        // or more hides it; for example 30 then 70 keep it shown and 100 hides it,
                        // so it ends hidden once the page finishes.
                        showLoading();
                        if (newProgress >= 100) {
                            hideLoding();
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                // The termination page address is the file name of the configured disclaimer
                // entry; without an entry nothing is loaded and the web view stays blank.
                UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo(TmoNodeType.E_STATEMENT_SERVICE_CONFIRM_TERMINATION.getCode());
                if (urlInfo != null) {
                    this.webViewStatement.loadUrl(urlInfo.getFileName());
                }
                break;
        }
    }

    /**
     * 设置webview
     */
    private void initWebView() {
        // JavaScript and script-opened windows are allowed for the loaded page; zoom support is
        // turned off while the built-in zoom controls are switched on.
        WebSettings wsTerm = webViewStatement.getSettings();
        // 开启JavaScript支持
        wsTerm.setJavaScriptEnabled(true);
        //暂时不允许双击放大WebView
        wsTerm.setSupportZoom(false);
        //开启内置缩放控件
        wsTerm.setBuiltInZoomControls(true);
        //允许JS自动弹窗
        wsTerm.setJavaScriptCanOpenWindowsAutomatically(true);

        webViewStatement.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page tries to open passes through this check; apart from the
                // value returned by skipToDownloadPage, each path returns true, so the WebView
                // does not navigate on its own.
                Uri uri = Uri.parse(url);
                // The allowed host is the host part of the WVCMSServer company property; a missing
                // host becomes an empty string so isWhiteHost always compares against a non-null
                // value.
                String host = Uri.parse((String) WinvestConfig.getInstance().getCompanyProperty("WVCMSServer")).getHost();
                if (Utils.isNullOrEmpty(host)) {
                    host = "";
                }
                Logr.d("Weburl : " + url);
                Logr.d("White Host : " + host);
                //url中有host，走跳转下载页面逻辑
                if (isWhiteHost(uri, host)) {
                    if (!checkActionUrl(url)) {
                        return true;
                    }
                    if (checkUrlWithHttpStart(url)) {
                        return skipToDownloadPage(url);
                    }
                } else {
                    // Links to any other host are handed to an external app through an ACTION_VIEW
                    // intent while the WebView stays on the current page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            uri));
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String host = Uri.parse((String) WinvestConfig.getInstance().getCompanyProperty("WVCMSServer")).getHost();
                if (Utils.isNullOrEmpty(host)) {
                    host = "";
                }
                Logr.d("Web url : " + url);
                Logr.d("White Host : " + host);
                //url中有host，走跳转下载页面逻辑
                if (isWhiteHost(request.getUrl(), host)) {
                    if (!checkActionUrl(url)) {
                        return true;
                    }
                    if (checkUrlWithHttpStart(url)) {
                        return skipToDownloadPage(url);
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                }
                return true;
            }

        });
    }

    /**
     * url的host是否与白名单host一致
     */
    private boolean isWhiteHost(Uri uri, String host) {
        // A null Uri or a URL without a host counts as the empty host, so it matches only when the
        // configured host is also empty; a host of A.b matches a configured a.B because the
        // comparison ignores case.
        String urlHost = (uri == null) ? null : uri.getHost();
        if (urlHost == null) {
            urlHost = "";
        }
        return urlHost.equalsIgnoreCase(host);
    }

    @Override
    public void initData() {
        super.initData();

        // The preview request is sent for the chosen type's code; of the EStatementCredView
        // callbacks, only setEffectiveDate, setContactDetail and setEStatementRegistrationResp
        // change this screen.
        credController.previewRegisterEStatement(subscribeType.getCode());
    }

    @Override
    public void setListener() {
        super.setListener();

        // 设置界面监听器
        this.btnBack.setOnClickListener(this);
        this.btnSubscribe.setOnClickListener(this);

        this.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Keeps the subscribe button's enabled state equal to the checkbox, continuing the
                // state updateSubscribeTypeView set when the screen was laid out.
                EStatementSubscribeActivity.this.btnSubscribe.setEnabled(isChecked);
            }
        });
    }

    /**
     * 按钮监听处理
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        // Back only closes the screen; no request is sent.
        if (view.getId() == R.id.btnBack) {
            finish();
        }

        if (view.getId() == R.id.btnSubscribe) {
            // A disabled view gets no clicks, so in Enable mode the request goes out only after
            // the declaration is ticked, and in Disable mode on the first tap.
            credController.registerEStatement(subscribeType.getCode());
        }
    }

    /**
     * The registration flag, reference ID, input date and enquiry flag are not shown here; the
     * registration response handled below carries what the next screen needs.
     */
    @Override
    public void setRegisterSuccessful(boolean success) {

    }

    @Override
    public void setReferenceID(String referenceID) {

    }

    @Override
    public void setInputDate(String inputDate) {

    }

    @Override
    public void setEffectiveDate(String effectiveDate) {
        // A null or empty effective date is shown as an empty string rather than leaving the
        // earlier text.
        this.txtEffectiveDateValue.setText(Utils.isNullOrEmpty(effectiveDate) ? "" : effectiveDate);
    }

    @Override
    public void setContactDetail(String contactDetail) {
        this.txtEmailValue.setText(Utils.isNullOrEmpty(contactDetail) ? "" : contactDetail);
    }

    @Override
    public void setEStmtRegEnqEnable(String enable) {

    }

    @Override
    public void setEStatementRegistrationResp(
            EStatementRegistrationResp eStatementRegistrationResp) {
        // Only an IsSuccess value of Y, in any case, moves on; any other value leaves the user on
        // this screen with nothing changed here.
        if ("Y".equalsIgnoreCase(eStatementRegistrationResp.getIsSuccess())) {
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
            // The type and the full response go into the two argument slots that
            // EStatementSubscribeStatusDetailActivity also reads; this screen then finishes, so
            // pressing back from the next screen does not return to it.
            activityLaunchArgument.setArgumentValue(subscribeType);
            activityLaunchArgument.setArgumentValue2(eStatementRegistrationResp);
            startActivity("470003", activityLaunchArgument);
            finish();
        }

    }

}

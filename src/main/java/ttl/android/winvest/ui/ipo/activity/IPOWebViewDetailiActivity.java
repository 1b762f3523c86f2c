/*
 * Shows one IPO's details and routes the user onward to apply for it or view its result. The
 * launch argument supplies the market, entitlement and status, the controller fetches the details,
 * and the reply fills a code and name header, an optional date timeline and a web view with the
 * first HTML template. The buy button's label and enabled state follow the IPO status and whether
 * it was already applied for. A click either opens another screen keyed by the entitlement ID or
 * asks the controller for account details, whose BCAN consent flag leads to a dialog, a toast or
 * the apply screen. The fields marketId, entitlementId, ipoStatus and stockType are set in
 * initData and read by later clicks and callbacks, so the views must be found before initData
 * runs.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.BcanW8BENDocumentDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.IPOAttentionDialog;
import ttl.android.winvest.ui.ipo.IPOTimeLineControlView;

/**
 * Serves as the controller's view: the controller reports through beforeSubmit, afterSubmit and
 * the setter callbacks, and only getIPODetailData and setAccountDetailDetailInfo act on the data
 * they receive.
 */
public class IPOWebViewDetailiActivity extends AbsKitWebViewActivity implements
        IPOControllerView {

    private ttlButton confirmBuyButton;
    private ttlButton marginButton;

    private ttlTextView idTextView;
    private ttlTextView nameTextView;
    private ttlLinearLayout timeLineLayout;
    private ttlStateView stateView;
    private ttlScrollWebView webView14;

    /**
     * Built in the constructor with this activity as its view, so every reply comes back through
     * the IPOControllerView methods below.
     */
    private IPOController controller = null;
    private IPOStockCType stockType;
    /**
     * Read from the launch argument in initData; while it is null or empty, loadIpoDetails sends
     * no request. It is also the argument handed to every screen this activity opens.
     */
    private String entitlementId;
    private IpoStatusType ipoStatus;
    /**
     * Stays HKEX until initData reads the stock's market, and getIPODetailData replaces it again
     * with the market named in the reply; consent checks and the apply screen use whichever value
     * was set last.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Both dialogs are built on first need and then reused, so repeated clicks show the same
     * instance.
     */
    private CommentDialog jointAccountDialog;
    private CommentDialog singleAccountDialog;
    /**
     * Only changes the buy button's label for an open IPO that has not been applied for.
     */
    private boolean beaDetailPage = false;

    public IPOWebViewDetailiActivity() {
        super(true);
        controller = new IPOController(this);
        // The company property must hold a Boolean, since unboxing a missing value here would
        // throw while the activity is being constructed.
        beaDetailPage = (Boolean) mvAppInstance.getCompanyProperty("IPODetailPageBea");
    }

    /**
     * Does nothing without consent. With consent, the controller's status for marketId picks the
     * outcome: Pending shows a dialog with the pending icon, ActivateNoPass the same dialog with
     * the fail icon, UnKnow only a toast, and any other value, null included, opens the apply
     * screen.
     */
    private void handleBcanConsent(boolean bcanClientConsent) {
        MarketActiveStepStatus marketActiveStepStauts = null;
        if (bcanClientConsent) {
            marketActiveStepStauts = controller
                    .pendingOrReject(marketId);
            if (MarketActiveStepStatus.Pending == marketActiveStepStauts) {
                IPOAttentionDialog dialog = new IPOAttentionDialog(context, null);
                dialog.setImageTip(SkinEngineManager.getInstance().getDrawable("popup_icon_pending"));
                dialog.setImgCloseEnable(true);
                dialog.setMessageTitle(getLabelString("label_portfolios_pending"));
                dialog.setMessageTitleBold();
                dialog.setMessageContent(getLabelString("label_ipo_single_account_pending_tip"));
                // With the confirm text hidden, the close icon enabled above is the way out of the
                // dialog.
                dialog.setTxtConfirmVisibility(false);
                dialog.show();
            } else if (MarketActiveStepStatus.ActivateNoPass == marketActiveStepStauts) {
                IPOAttentionDialog dialog = new IPOAttentionDialog(context, null);
                dialog.setImageTip(SkinEngineManager.getInstance().getDrawable("popup_icon_fail"));
                dialog.setImgCloseEnable(true);
                dialog.setMessageTitle(getLabelString("label_reject"));
                dialog.setMessageTitleBold();
                dialog.setMessageContent(getLabelString("label_ipo_single_account_reject_tip"));
                dialog.setTxtConfirmVisibility(false);
                dialog.show();
            } else if (MarketActiveStepStatus.UnKnow == marketActiveStepStauts) {
                ToastUtils.showToast(getLabelString("label_ipo_single_account_reject_tip"));
            } else {
                // This launch passes the entitlement through setArgumentType and the market as the
                // second value, unlike the other launches here, which use setArgumentValue.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(entitlementId);
                argument.setArgumentValue2(marketId);
                startActivity("600017", argument);
            }
        }
    }

    /**
     * Setup ttlScrollWebView initializing and resource.
     */
    private void configureWebView() {
        // JavaScript and DOM storage stay on for the HTML template. Cache, history and form data
        // are cleared and caching is off, so content from an earlier page does not carry over.
        WebSettings settings = webView14.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // This static call turns off remote debugging for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(false);
        webView14.clearCache(true);
        webView14.clearHistory();
        webView14.clearFormData();


        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // File access is allowed, but pages loaded from file URLs cannot read other files or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Web databases are kept in the app's private "database" directory.
        settings.setDatabasePath(this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
    }

    /**
     * apply skin by theme
     */
    private void applySkin() {
        // The root layout and divider are looked up here and not kept as fields.
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        confirmBuyButton.setText(getLabelString("label_ipocash_confirm"));
        marginButton.setText(getLabelString("label_ipomargin_confirm"));
        idTextView.setTextColorRscID("sys_font_color");
        nameTextView.setTextColorRscID("sys_font_color");
        confirmBuyButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmBuyButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        marginButton.setTextColorRscID("sys_comment_btn_font_color");
        marginButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        webView14.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        // Runs after all the resource IDs above are set, so the theme and language refresh covers
        // them.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
        // The timeline stays hidden unless this company property is true. getIPODetailData tests
        // that visibility to decide whether to build the timeline, and a missing property would
        // fail the Boolean unboxing.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoTimeLineEnable")) {
            timeLineLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from initData and from the state view's reload. The loading view appears only if the
     * state view is already showing, such as after an error.
     */
    private void loadIpoDetails() {
        if (stateView != null && stateView.getVisibility() == View.VISIBLE)
            stateView.showLoadingView();//show loading
        if (!Utils.isNullOrEmpty(entitlementId)) {
            // Only the entitlement and market vary; every other argument is fixed for this screen.
            controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, true, false, false, null);
        }
    }


    @Override
    public void afterSubmit(UIModelBase obj) {
        // Hides the dialog from beforeSubmit. A failed status puts the reply's error on the state
        // view, while a success leaves the state view to getIPODetailData.
        hideDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(obj)) {
            if (stateView != null)
                stateView.showErrorView(obj);
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        // Views are found before applySkin and configureWebView use them, and the configured web
        // view is then handed to the base class.
        super.findViewById();
        confirmBuyButton = (ttlButton) findViewById(R.id.confirm_buy);
        marginButton = (ttlButton) findViewById(R.id.btnMargin);
        idTextView = (ttlTextView) findViewById(R.id.tv_id);
        nameTextView = (ttlTextView) findViewById(R.id.tv_name);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        webView14 = (ttlScrollWebView) findViewById(R.id.webViewDetail);
        timeLineLayout = (ttlLinearLayout) findViewById(R.id.IPOTimeLineLayout);
        applySkin();
        configureWebView();
        setWebView(webView14);
    }

    @Override
    public void getApplyResult(ApplyForIPOResp mdl) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp mdl) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp mdl) {
        // Any exception while binding, such as a missing date, is logged and shows the error view
        // with its reload button. Views filled before the failure keep their new values.
        try {
            // Hidden first, so a successful bind removes any loading or error view left from an
            // earlier attempt.
            stateView.setVisibility(View.GONE);
            if (timeLineLayout.getVisibility() == View.VISIBLE) {
                // format time
                String startTime = DateUtility.formatDate(mdl.getStartDate(), "yyyy-MM-dd");
                String endDate = DateUtility.formatDate(mdl.getEIPOEndDate(), "yyyy-MM-dd");
                // The closing entry joins the formatted end date, a space and the end time exactly
                // as the reply gives it.
                String endTime = endDate + " " + mdl.getEIPOEndTime();
                String allotmentTime = DateUtility.formatDate(mdl.getAllotmentDate(), "yyyy-MM-dd");
                String listingTime = DateUtility.formatDate(mdl.getListingDate(), "yyyy-MM-dd");
                // Cleared before adding, so a reload after an error does not stack a second
                // timeline.
                timeLineLayout.removeAllViews();
                IPOTimeLineControlView timeLineControlView = new IPOTimeLineControlView(this, false);
                timeLineControlView.setDateStr(startTime, endTime, allotmentTime, listingTime);
                timeLineControlView.setAnnouncementEnable(false);
                timeLineControlView.setCloseLabel(getLabelString("label_ipo_closing"));
                timeLineControlView.setLisingLabel(getLabelString("label_ipo_listing"));
                ViewGroup.LayoutParams layoutParm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                timeLineControlView.setLayoutParams(layoutParm);
                timeLineLayout.addView(timeLineControlView);
            }
            // Later clicks and consent checks use this market from the reply, not the one from the
            // launch argument.
            marketId = MarketID.getMarketIDbyName(mdl.getMarketID());
            String stockCode = mdl.getInstrumentID();
            String stockName = mdl.getInstrumentName(WinvestPreferenceManager.getInstance()
                    .getLanguage());
            String exchange = MarketIDExchange.getMarketExchangeBy(marketId);
            // The header shows the exchange for the market, a space, then the stock code.
            idTextView.setText(exchange + " " + stockCode);
            nameTextView.setText(stockName);

            StringBuilder content = new StringBuilder();
            // Only the first template's content is loaded, with no base URL. If the list is empty,
            // the web view keeps whatever it showed before.
            if (!Utils.isNullOrEmpty(mdl.getTemplateList()) && mdl.getTemplateList().size() > 0) {
                content.append(mdl.getTemplateList().get(0).getContent());
                webView14.loadDataWithBaseURL(null, content.toString(),
                        "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            Logr.d("exception on getIPODetailData: " + e.getMessage());
            e.printStackTrace();
            stateView.setVisibility(View.VISIBLE);
            stateView.showUnKnownView("Label_SystemError");
        }

    }

    @Override
    public void initData() {
        super.initData();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("application_subscription_title"));
        }
        webView14.setVisibility(View.VISIBLE);

        ActivityLaunchArgument argObj = mvArgumentValue;
        // The launch argument must hold an IPOStockCType, or the cast throws. If it is null, the
        // buttons keep their defaults and no request is sent, since entitlementId stays null.
        this.stockType = (IPOStockCType) argObj.getArgumentValue();

        if (this.stockType != null) {
            marketId = MarketID.getMarketIDbyName(this.stockType.getMarketID());
            entitlementId = stockType.getEntitlementID();
            ipoStatus = stockType.getStatus();

            // The button is re-enabled first, because only a closed IPO disables it.
            confirmBuyButton.setEnabled(true);
            // Traced: applied gives the cash confirm label; status C gives a disabled stop label;
            // status O keeps applySkin's label unless beaDetailPage is set; status D gives the
            // result label; any other status gives the detail label.
            if (stockType.isHasApply()) {
                this.confirmBuyButton.setText(getLabelString("label_ipocash_confirm"));
            } else if (IpoStatusType.IpoStatus_C == ipoStatus
                    || IpoStatusType.IpoStatus_O == ipoStatus) {
                // Unapplied
                if (IpoStatusType.IpoStatus_C == ipoStatus) {
                    confirmBuyButton.setEnabled(false);
                    confirmBuyButton.setText(getLabelString("label_stop_buy"));
                } else if (IpoStatusType.IpoStatus_O == ipoStatus) {
                    if (beaDetailPage) {
                        confirmBuyButton.setText(getLabelString("label_subscription"));
                    }
                    // The margin button is shown, and made clickable, only for an open IPO that
                    // has margin enabled and no application.
                    marginButton.setVisibility(stockType.isMarginEnabled() ? View.VISIBLE : View.GONE);
                    if (stockType.isMarginEnabled()) {
                        marginButton.setOnClickListener(this);
                    }
                }
            } else {
                if (IpoStatusType.IpoStatus_D == ipoStatus) {// show the allotment result
                    confirmBuyButton.setText(getLabelString("label_confirm_result"));
                } else {
                    confirmBuyButton.setText(getLabelString("label_confirm_detail"));
                }
            }
        }
        // Runs after the status handling, so the buttons are set while the details load.
        loadIpoDetails();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_i_query_detail;
    }

    @Override
    public void onAfterDismiss(DialogType dialog, Object obj) {
        super.onAfterDismiss(dialog, obj);
        // Reacts only when the BCAN document dialog closes with true. Consent is then recomputed
        // from the stored account details and goes through handleBcanConsent, just as the direct
        // reply does.
        if (dialog == DialogType.BCANW8BEN_DOCUMENT) {
            if (obj instanceof Boolean && (Boolean) obj) {
                QueryAccountDetailsResp queryAccountDetailsResp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
                boolean bcanClientConsent = controller.getBcanClientConsent(marketId, queryAccountDetailsResp);
                handleBcanConsent(bcanClientConsent);
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // The stockType check means clicks before a launch argument is read do nothing.
        if (view.getId() == R.id.confirm_buy && stockType != null) {
            if (stockType.isHasApply()) {
                // Application detail page
                ActivityLaunchArgument argObj = new ActivityLaunchArgument();
                argObj.setArgumentValue(entitlementId);
                startActivity("600015", argObj);
            } else if (IpoStatusType.IpoStatus_O == ipoStatus) {
                // An open IPO not yet applied for goes through the account check, and the reply
                // arrives in setAccountDetailDetailInfo. Every other case opens the same detail
                // screen with the entitlement ID.
                controller.getAccountDetailInfoForApply(marketId);
            } else {
                ActivityLaunchArgument argObj = new ActivityLaunchArgument();
                argObj.setArgumentValue(entitlementId);
                startActivity("600015", argObj);
            }
        } else if (view.getId() == R.id.btnMargin) {
            ActivityLaunchArgument argObj = new ActivityLaunchArgument();
            argObj.setArgumentValue(entitlementId);
            startActivity("600025", argObj);
        }
    }


    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp accountDetailsMdl) {
        // Null or empty replies are ignored. Without consent, a joint account gets a dialog whose
        // only button dismisses it, while a single account gets a choice to activate or abort.
        if (!Utils.isNullOrEmpty(accountDetailsMdl)) {
            if (accountDetailsMdl.isBcanClientConsent() == false) {
                boolean isJoinAccount = LoginManager.Instance(ServerChannel.Stock).isJoinAccount();
                if (isJoinAccount) {
                    if (jointAccountDialog == null) {
                        jointAccountDialog = CustomDialog.confirm(activity,
                                getLabelString("label_important_notes"),
                                getLabelString("label_ipo_joint_account_tip"),
                                getLabelString("label_got_it"), null, new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        jointAccountDialog.dismiss();
                                    }
                                }, null, false);
                    }
                    jointAccountDialog.show();
                } else {
                    if (singleAccountDialog == null) {
                        singleAccountDialog = new CommentDialog(activity);
                        singleAccountDialog = CustomDialog.confirm(activity,
                                getLabelString("label_important_notes"),
                                getLabelString("label_ipo_single_account_tip"),
                                getLabelString("label_activate_bcan"), getLabelString("label_abort"),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        singleAccountDialog.dismiss();
                                        // Registering this activity as the dismiss listener sends
                                        // the document dialog's result to onAfterDismiss. The
                                        // dialog is opened for the HKEX market.
                                        BaseDialog dialog = new BcanW8BENDocumentDialog(activity, MarketID.HKEX);
                                        dialog.setDismissListener(IPOWebViewDetailiActivity.this);
                                        dialog.show();
                                    }
                                }, new OnCancelsListener() {
                                    @Override
                                    public void onCancelListener() {
                                        singleAccountDialog.dismiss();

                                    }
                                }, true);
                    }
                    singleAccountDialog.show();
                }
            } else {
                boolean bcanClientConsent = accountDetailsMdl.isBcanClientConsent();
                // Here consent is already true, so handleBcanConsent goes straight to its status
                // check.
                handleBcanConsent(bcanClientConsent);
            }
        }
    }

    @Override
    public void setBuyingPower(String buyingPower, BigDecimal PurchaseLimitValue) {
        // Do nothing

    }

    @Override
    public void setResult(boolean result, String positionChannel) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp mdl) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> mdlList) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp mdl) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp mdl) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType mdl) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp mdl) {

    }

    @Override
    public void setListener() {
        // The margin button gets its listener in initData, and only when margin is enabled.
        confirmBuyButton.setOnClickListener(this);
        stateView
                .setOnReLodListener(new ttlStateView.OnReLodListener() {

                    @Override
                    public void onReLoad() {
                        // Because the state view is visible after an error, the reload shows its
                        // loading view before the request.
                        loadIpoDetails();
                    }
                });
    }
}

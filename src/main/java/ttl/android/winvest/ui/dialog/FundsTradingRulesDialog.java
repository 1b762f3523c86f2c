/*
 * Shows a fund's trading rules in a dialog, with subscription and redemption tabs. Choosing a tab
 * builds a rules URL and loads it into either a PDF viewer or a web view. The constructor passes
 * 80% of the screen size to the base dialog and binds every view. Callers then call updateData2,
 * which stores the instrument, price and quantity that loadDisclaimerUrl puts into the URL; later
 * tab clicks reuse those stored values. A second path, the two data setters followed by
 * updateData, fills a sequence view and an issue-rule list instead of loading a URL. dismiss
 * releases the PDF helper, the web client and the web view before closing.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.List;

import ttl.android.view.sequence.SequenceBean;
import ttl.android.view.sequence.TextSequenceRecyclerControlView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.PDFViewHelper;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.adapter.FundsIssueRuleAdapter;
import ttl.android.winvest.ui.dialog.adapter.IssueRuleBean;

public class FundsTradingRulesDialog extends BaseDialog {
    private ttlImageView closeImage;
    private ttlTextView titleLabel;
    private ttlLinearLayout subscriptionLayout, redemptionLayout, sequenceControlLayout;
    private ttlTextView subscriptionText, redemptionText;

    private ttlRecyclerView issueRecyclerView;

    private FundsIssueRuleAdapter issueRuleAdapter;
    private ttlTextView divider;
    private ttlScrollWebView webView;
    private PDFView pdfView;

    private ttlStateView stateView;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout loadingLayout;
    private CertificateWebViewClient webClient;
    private PDFViewHelper pdfHelper;

    /**
     * Current tab, where 1 is subscription and 2 is redemption. It starts at 1, so the first load
     * shows subscription. Any other value leaves both tab colours unchanged, and changeViews2
     * still loads the URL with the "Redemption" direction.
     */
    private int selectedTab = 1;
    private TextSequenceRecyclerControlView sequenceView;

    private List<SequenceBean> subscriptionSequence;
    private List<IssueRuleBean> subscriptionIssueRules;
    private List<SequenceBean> redemptionSequence;
    private  List<IssueRuleBean> redemptionIssueRules;
    private ttlTextView tipsText;

    /**
     * These three are set only by updateData2. Until then they are null, and price + "" turns a
     * null into the text "null" in the URL.
     */
    private String instrumentId;
    private String price;
    private String quantity;


    public FundsTradingRulesDialog(Activity activity) {
        // Sizes are truncated to int; for example, a 1080x2340 screen gives 864x1872.
        super(activity, (int) (Utils.getScreenWidth(activity) * 0.8),
                (int) (Utils.getScreenHeight(activity) * 0.8));
        initViews(activity);
    }

    private void initViews(Activity activity) {
        titleLabel = (ttlTextView) findViewById(R.id.ttlTitleLabel);
        closeImage = (ttlImageView) findViewById(R.id.ttlImgClose);
        subscriptionLayout = (ttlLinearLayout) findViewById(R.id.llSideSubscription);
        subscriptionText = (ttlTextView) findViewById(R.id.txtSideSubscription);
        redemptionLayout = (ttlLinearLayout) findViewById(R.id.llSideRedemption);
        redemptionText = (ttlTextView) findViewById(R.id.txtSideRedemption);
        sequenceControlLayout = (ttlLinearLayout) findViewById(R.id.ttlSequenceControlView);

        issueRecyclerView = (ttlRecyclerView) findViewById(R.id.rlv_issue_layout);
        divider = (ttlTextView) findViewById(R.id.divider1);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        tipsText = (ttlTextView) findViewById(R.id.txtQueryTips);

        sequenceControlLayout = (ttlLinearLayout) findViewById(R.id.ttlSequenceControlView);
        // The sequence view is built in code and added to the placeholder layout, filling its
        // width and wrapping its height.
        sequenceView = new TextSequenceRecyclerControlView(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(sequenceView != null){
            sequenceView.setLayoutParams(param);
        }
        sequenceControlLayout.addView(sequenceView);

        issueRuleAdapter = new FundsIssueRuleAdapter(activity);
        issueRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        issueRecyclerView.setAdapter(issueRuleAdapter);

        // Called before any content loads, so the state view and the issue list start hidden.
        setLoadingVisible(true);

        initTheme();

        closeImage.setOnClickListener(this);
        redemptionLayout.setOnClickListener(this);
        subscriptionLayout.setOnClickListener(this);

        // On reload, the state view shows its loading view and the quote meter is refreshed for
        // securities in the FUND market.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                stateView.showLoadingView();
                MDSManager.getInstance().refreshQuoteMeter(AccountCategory.Securities, MarketID.FUND);
            }
        });

        // INIT WEB AND PDF
        initWebAndPdf();
    }
    /**
     * Turns on JavaScript and DOM storage, shows JavaScript alerts as native dialogs, and installs
     * the client whose callbacks hide the loading overlay. Any exception is only printed. If it is
     * thrown before webClient is assigned, webClient stays null and loadDisclaimerUrl then skips
     * loading web pages.
     */
    private void initWebView() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // mvLanguageManager is not declared in this class; it comes from the base
                    // dialog.
                    String okText = mvLanguageManager.getLabel("label_ok");

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getContext())
                                    .setMessage(message)
                                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            result.confirm();
                                        }
                                    });
                    // The alert cannot be cancelled, so the user must press OK, whose handler
                    // confirms the JsResult and lets the page script continue.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Returning true tells the WebView that the alert is handled here, so its
                    // default dialog is not shown.
                    return true;
                }
            });

            // Both flags are read under the same key and handed to CertificateWebViewClient, which
            // decides what they do.
            boolean isEnable = WinvestConfig.getInstance().getDisclaimerCertPinning("MarketFundsTradingRules");
            boolean isWebview = WinvestConfig.getInstance().getDisclaimerBypass("MarketFundsTradingRules");

            webClient = new CertificateWebViewClient(isEnable,isWebview) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished can fire before the page is fully loaded, so the overlay is
                    // hidden only once progress reaches 100.
                    if (view.getProgress() == 100)
                        loadingLayout.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPinningPrevented() {
                    super.onPinningPrevented();
                    loadingLayout.setVisibility(View.GONE);
                }
            };
            webView.setWebViewClient(webClient);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the web view, the PDF view and the loading overlay, then sets up both renderers. It
     * must run before any loadDisclaimerUrl call, which uses all three.
     */
    private void  initWebAndPdf(){
        webView = (ttlScrollWebView) findViewById(R.id.dialogWebView);
        pdfView = (PDFView) findViewById(R.id.dialogPdfView);
        loadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);

        initWebView();

        pdfHelper = new PDFViewHelper(getContext(), pdfView);
        // Success and failure both hide the loading overlay, and failure also shows the exception
        // message as a toast. Progress and other-file-type callbacks do nothing.
        pdfHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {
            @Override
            public void onFailed(Exception e) {
                ToastUtils.showToast(e.getMessage());
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(int progress) {

            }

            @Override
            public void onOtherTypeFile(File file, String fileMimeType) {
            }
        });
    }

    /**
     * Assigns skin resource IDs and then has the root apply theme and language. It reads
     * closeImage, titleLabel and the tab texts, so initViews must bind them first. rootLayout is
     * bound here, and changeViews and changeViews2 rely on it.
     */
    private void initTheme() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        closeImage.setDrawableRscID("icon_close");
        titleLabel.setTextColorRscID("sys_font_color");

        subscriptionText.setTextColorRscID("sys_font_color");
        redemptionText.setTextColorRscID("sys_font_color");


        tipsText.setTextColorRscID("sys_font_sub_color");
        // The movement method lets long tips text scroll inside its own view.
        tipsText.setMovementMethod(ScrollingMovementMethod.getInstance());

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            stateView.setVisibility(View.GONE);
            issueRecyclerView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            issueRecyclerView.setVisibility(View.GONE);
        }

        // Both views end up hidden whatever the flag
        stateView.setVisibility(View.GONE);
        issueRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_funds_trading_rules_layout;
    }

    /**
     * Views registered with this listener arrive here. A tab click goes through changeViews2, so
     * it reloads the rules URL using the stored instrument, price and quantity.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.ttlImgClose) {
            dismiss();
        } else if (v.getId() == R.id.llSideSubscription) {
            changeViews2(1, false);
        } else if (v.getId() == R.id.llSideRedemption) {
            changeViews2(2, false);
        }
    }

    /**
     * Redraws the current tab from the lists given to the two data setters; it loads no URL.
     */
    public void updateData() {
        changeViews(selectedTab, false);
    }

    /**
     * The order values are stored before changeViews2 runs, so loadDisclaimerUrl can put them into
     * the URL for the current tab.
     */
    public void updateData2(String instrumentId,String price,String quantity) {
        this.instrumentId = instrumentId;
        this.price = price;
        this.quantity = quantity;
        changeViews2(selectedTab, false);
    }

    /**
     * Sets selectedTab and colours the tabs. Unless isLoading is true, it also pushes that tab's
     * sequence and issue rules into the sequence view and the adapter. These lists are whatever
     * the setters stored, so they are null until set.
     */
    public void changeViews(int tab, boolean isLoading) {
        selectedTab = tab;

        if (tab == 1) {
            subscriptionText.setTextColorRscID("sys_tab_select_font_color");
            redemptionText.setTextColorRscID("sys_tab_unselect_font_color");
            if(!isLoading){
                sequenceView.setNewData(subscriptionSequence);
                issueRuleAdapter.updateData(subscriptionIssueRules);

            }
        } else if (tab == 2) {
            subscriptionText.setTextColorRscID("sys_tab_unselect_font_color");
            redemptionText.setTextColorRscID("sys_tab_select_font_color");
            if(!isLoading){
                sequenceView.setNewData(redemptionSequence);
                issueRuleAdapter.updateData(redemptionIssueRules);
            }
        }
        // Re-applies theme and language on the root so the colour resource IDs just set take
        // effect.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Like changeViews, except the unselected tab uses sys_font_sub_color and, instead of filling
     * lists, it always loads the rules URL. isLoading is never read.
     */
    public void changeViews2(int tab, boolean isLoading) {

        selectedTab = tab;
        if (tab == 1) {
            subscriptionText.setTextColorRscID("sys_tab_select_font_color");
            redemptionText.setTextColorRscID("sys_font_sub_color");
        } else if (tab == 2) {
            subscriptionText.setTextColorRscID("sys_font_sub_color");
            redemptionText.setTextColorRscID("sys_tab_select_font_color");
        }

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        loadDisclaimerUrl(tab);

    }

    /**
     * The URL is built one of two ways. If the CMS key has a URL, its ${...} placeholders are
     * replaced by name. Otherwise the MarketFundsTradingRules template goes through
     * Utils.resolveMsg with nine values. The direction is empty for tab 1 and "Redemption" for any
     * other tab.
     */
    private void loadDisclaimerUrl(int tab) {
        String url = WinvestConfig.getInstance().getDisclaimerInfoUrl("MarketFundsTradingRulesCMS");

       if(Utils.isNullOrEmpty(url)){

           // resolveMsg gets the values in this order: language, client ID, session ID, account
           // sequence, theme, instrument, price, quantity, direction.
           url = Utils.resolveMsg(WinvestConfig.getInstance().getDisclaimerInfoUrl("MarketFundsTradingRules"),
                   new String[]{
                           LanguageManager.getInstance().getCurrentLanguageID(),
                           LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false),
                           LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID(),
                           LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq(),
                           SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
                           Utils.trim(instrumentId),
                           price + "",
                           quantity + "",
                           tab == 1 ? "" : "Redemption"});

       }else{
           // String.replace leaves absent placeholders as they are. No language value is
           // substituted on this path, and the market ID is always FUND.
           url =   url.replace("${clientID}",LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false))
                   .replace("${sessionID}",LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID())
                   .replace("${tradingAccSeq}",LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq())
                   .replace("${theme}",SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"))
                   .replace("${marketID}","FUND")
                   .replace("${instrumentID}",Utils.trim(instrumentId))
                   .replace("${price}",price + "")
                   .replace("${qty}",quantity + "")
                   .replace("${direction}",tab == 1 ? "" : "Redemption");

       }

        // The URL carries the session ID, so it is not written to the log
        Logr.i("*********************Market Funds Rule url************");

        Logr.d("###WebLoadUrl");

        // A null or empty URL stops here, and the loading overlay is left as it is.
        if (Utils.isNullOrEmpty(url)) return;

        // The choice rests only on the suffix, ignoring case. "rules.PDF" goes to the PDF helper,
        // while "rules.pdf?x=1" does not end in ".pdf" and goes to the web view.
        if (url.toLowerCase().endsWith(".pdf")) {
            pdfView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            pdfHelper.loadPdfUrl(url);
        } else {
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (webView != null && webClient != null && !Utils.isNullOrEmpty(url)) {
                webClient.loadUrl(webView, url);
            }
        }
    }

    /**
     * Only stores the lists; nothing is shown until updateData or changeViews runs.
     */
    public void setSubscriptionData(List<SequenceBean> subscriptionSequence, List<IssueRuleBean> subscriptionIssueRules) {
        this.subscriptionSequence = subscriptionSequence;
        this.subscriptionIssueRules = subscriptionIssueRules;
    }

    /**
     * Only stores the lists; they are shown once tab 2 is drawn by changeViews.
     */
    public void setRedemptionData(List<SequenceBean> redemptionSequence,List<IssueRuleBean> redemptionIssueRules) {
        this.redemptionSequence = redemptionSequence;
        this.redemptionIssueRules = redemptionIssueRules;
    }

    /**
     * Each resource is null-checked before release. Once destroy() has run, the WebView cannot be
     * used again.
     */
    @Override
    public void dismiss() {
        if (pdfHelper != null) pdfHelper.destory();
        if(webClient != null)  webClient.onWebViewClientDestroy();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
        super.dismiss();
    }
}

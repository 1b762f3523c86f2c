/*
 * Opens a web page for a function named by a TmoNodeType string in the launch argument and
 * controls navigation inside it. initData works out the node type and a title, then replaces the
 * launch argument with the WebViewDataBean from buildWebViewData before calling the base initData.
 * setListener installs a certificate-checking WebViewClient that filters and redirects links, plus
 * a header back handler. Going back reloads the starting URL and clears history instead of
 * stepping back page by page, and pendingHistoryClear ties each such load to the next
 * onPageFinished.
 */
package ttl.android.winvest.ui.admin;

import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.welnerix.utility.Utils;

import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseKitWebViewActivity;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.event.EventUriManager;

public class ClientInfoActivity extends BaseKitWebViewActivity {
    private TmoNodeType nodeType;
    private final String openUrlPrefix = "winvest://open?url=";

    /**
     * Set when a load should become the new start of history; onPageFinished uses it up.
     */
    private boolean pendingHistoryClear;
    private String customTitle = "";
    private String currentUrl = "";

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setCloseViewGone();
        }
    }

    @Override
    public void initData() {
        // With no launch argument a fresh one is made, and nodeType stays null when
        // buildWebViewData runs.
        if (this.mvArgumentValue == null) {
            this.mvArgumentValue = new ActivityLaunchArgument();
        } else {
            if (this.mvArgumentValue.getArgumentValue() instanceof String) {
                // Enum valueOf throws IllegalArgumentException when the string matches no
                // TmoNodeType constant.
                nodeType = TmoNodeType.valueOf((String) this.mvArgumentValue.getArgumentValue());
                mvFollowWebTitle = nodeType == TmoNodeType.E_FORMS;
                // The title comes from the settings function's label if it has one, otherwise from
                // the active function info. If neither has a label, customTitle stays "" and
                // buildWebViewData falls back to label_client_information_title. Only E_FORMS
                // follows the page title.
                BaseConfigInfo dashboardCfg = mvAppInstance.getSettingFunction(nodeType.getFuncCode());
                if (dashboardCfg != null && !Utils.isNullOrEmpty(dashboardCfg.getLabelID())) {
                    customTitle = getLabelString(dashboardCfg.getLabelID());
                } else {
                    FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(nodeType.getFuncCode());
                    if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                        customTitle = getLabelString(functionInfo.getLabelID());
                    }
                }
            }
        }
        this.mvArgumentValue.setArgumentValue(buildWebViewData());
        super.initData();
    }

    private WebViewDataBean buildWebViewData() {
        WebViewDataBean webViewDataBean = EventUriManager.parseFuncUrlByTmoNodeType(nodeType);
        if (!mvFollowWebTitle) {
            String title = !Utils.isNullOrEmpty(customTitle) ? customTitle : getLabelString("label_client_information_title");
            webViewDataBean.setTitle(title);
        } else {
            webViewDataBean.setFollowWebTitle(true);
        }
        // Remembers the starting URL that handleBack reloads.
        currentUrl = webViewDataBean.getUrl();
        return webViewDataBean;
    }

    @Override
    public void setListener() {
        super.setListener();
        CertificateWebViewClient certificateWebViewClient = new CertificateWebViewClient(mvCertPinning, mvCertBypass) {
            // For open links the target must pass checkActionUrl; any other URL passes this test,
            // and checkActionUrl is applied to it further on.
            private boolean isOpenUrlTargetAllowed(String url) {
                if (!Utils.isNullOrEmpty(url) && url.contains(openUrlPrefix)) {
                    return checkActionUrl(url.substring(url.indexOf("=") + 1));
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order: open-link target, open-link handling, URL check, then http
                // links go to skipToDownloadPage. Returning true stops the WebView's own load, and
                // both overloads apply the same chain.
                if (!isOpenUrlTargetAllowed(url)) {
                    return true;
                }
                if (handleOpenUrl(url)) {
                    return true;
                }
                if (!checkActionUrl(url)) {
                    return true;
                }
                if (checkUrlWithHttpStart(url)) {
                    return skipToDownloadPage(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!isOpenUrlTargetAllowed(url)) {
                    return true;
                }
                if (handleOpenUrl(url)) {
                    return true;
                }
                if (!checkActionUrl(url)) {
                    return true;
                }
                if (checkUrlWithHttpStart(url)) {
                    return skipToDownloadPage(url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // History is cleared only if there is any, but the flag is reset either way, so
                // each request clears history at most once.
                if (pendingHistoryClear) {
                    if (mvWebView.canGoBack()) {
                        mvWebView.clearHistory();
                    }
                    pendingHistoryClear = false;
                }
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                // Hides the loading indicator when certificate pinning stops the load.
                hideLoding();
            }
        };
        mvWebViewClinet = certificateWebViewClient;
        mvWebView.setWebViewClient(certificateWebViewClient);

        // The header back button uses the same path as the hardware back key.
        mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                handleBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A full-screen custom view is closed first; otherwise handleBack runs. The back key
            // is consumed in both cases.
            if (mCallback != null) {
                mCallback.onCustomViewHidden();
                return true;
            }
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // If there is history and a start URL, the start page is reloaded with pendingHistoryClear
        // set, so one back press returns to it and the trail is dropped; without a start URL it
        // steps back one page. With no history, CLIENT_INFO and ACCOUNT_OPEN ask before leaving,
        // and other types finish at once.
        if (mvWebView.canGoBack()) {
            if (!Utils.isNullOrEmpty(currentUrl)) {
                pendingHistoryClear = true;
                loadUrl(currentUrl);
            } else {
                mvWebView.goBack();
            }
        } else {
            if (nodeType == TmoNodeType.CLIENT_INFO || nodeType == TmoNodeType.ACCOUNT_OPEN) {
                showLeaveConfirm();
            } else {
                finish();
            }
        }
    }

    private void showLeaveConfirm() {
        // Confirming finishes the activity; cancelling does nothing and the page stays.
        CustomDialog.confirm(this, getLabelString("label_leave_page_tip"), getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
            @Override
            public void onConfirmListener() {
                finish();
            }
        }, new OnCancelsListener() {
            @Override
            public void onCancelListener() {

            }
        });
    }

    // Opens the target of a "winvest://open?url=" link and clears history once it has loaded
    private boolean handleOpenUrl(String url) {
        if (!Utils.isNullOrEmpty(url) && url.contains(openUrlPrefix)) {
            String openUrl = url.substring(url.indexOf("=") + 1);
            loadUrl(openUrl);
            pendingHistoryClear = true;
            return true;
        }
        return false;
    }
}

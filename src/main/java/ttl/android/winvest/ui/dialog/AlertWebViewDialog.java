/*
 * Shows a themed dialog, 80% of the screen in width and height, that displays either a web page or
 * a PDF. It also has an optional title bar, confirm and cancel buttons, and a state view for
 * loading and error states. Web links ending in .pdf are intercepted and handed to PDFViewHelper,
 * which swaps the PDF view in place of the WebView; the left close icon then steps back from the
 * PDF to the page, or back through web history. The pdfShown flag, the visibility of the two
 * content views and stateView are shared by the web clients, the PDF load listener and the click
 * handler. Callers set texts and listeners, then call setWebLoadUrl; dismiss tears down both
 * viewers before the dialog closes.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.File;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.ui.PDFViewHelper;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class AlertWebViewDialog extends BaseDialog {
    private ttlRelativeLayout topTitleLayout;

    private ttlImageView closeImageView, closeRightImageView;
    private ttlTextView titleView;
    private ttlScrollWebView webView;
    private PDFView pdfView;
    private ttlStateView stateView;
    private ttlTextView divider;
    private ttlTextView divider1;
    private OnConfirmListener confirmListener;
    private OnCancelsListener cancelsListener;
    protected ttlTextView mvTxtBtnConfirm, mvTxtBtnCancel;
    private CertificateWebViewClient webViewClient;
    /**
     * True only while a PDF opened from a link in the page is showing; it decides whether the left
     * close icon is visible and what tapping it does.
     */
    private boolean pdfShown = false;
    /**
     * When true, both dividers stay hidden; it starts from system dialog style "2" and can also be
     * set through setUseVerBtn.
     */
    private boolean useVerticalButtons = false;

    /**
     * Both flags are passed unchanged to CertificateWebViewClient in initWebView.
     */
    private boolean certPinned;
    private boolean certCheckEnabled;
    private PDFViewHelper pdfHelper;

    /**
     * Width and height are 80% of the screen, e.g. a 1080 by 2340 px screen gives an 864 by 1872
     * px dialog.
     */
    public AlertWebViewDialog(Context context, boolean certPinned, boolean certCheckEnabled) {
        super(context, R.style.MainDialog,
                (int) (Utils.getScreenWidth(context) * 0.8),
                (int) (Utils.getScreenHeight(context) * 0.8),
                Gravity.CENTER);
        // Stored before initWebView runs, because the certificate client is built from them there.
        this.certPinned = certPinned;
        this.certCheckEnabled = certCheckEnabled;
        findViewById();
        initWebView();

        // Created after findViewById because it needs the bound pdfView.
        pdfHelper = new PDFViewHelper(context, pdfView);
        pdfHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {
            @Override
            public void onFailed(Exception e) {
                // A failure shows the error view with the exception message; its retry goes
                // through the reload listener set below.
                stateView.setVisibility(View.VISIBLE);
                UIModelBase model = new UIModelBase();
                model.setErrorMessage(e.getMessage());
                stateView.showErrorView(model);
            }

            @Override
            public void onLoading(int progress) {
                stateView.setVisibility(View.VISIBLE);
                // Shows the refreshing label followed by the percentage, e.g. progress 40 gives
                // the label then "40%".
                stateView.showSimpleTextTipsView(String.format("%s%s", LanguageManager.getInstance().getLabel("pull_to_refresh_refreshing_label"), progress + "%"));
            }

            @Override
            public void onOtherTypeFile(File file, String s) {

            }

            @Override
            public void onSuccess() {
                stateView.setVisibility(View.GONE);
            }
        });
        // pdfShown is set only by openPdfUrl, so the visibility check also sends retries of a PDF
        // opened through setWebLoadUrl to the PDF helper instead of reloading the hidden WebView.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                stateView.showLoadingView();
                if (pdfShown || pdfView.getVisibility() == View.VISIBLE) {
                    pdfHelper.retry();
                } else {
                    webView.reload();
                }
            }
        });

        setDividerLineView(false);
    }

    /**
     * Binds and themes the views; the calls inside resolve to the inherited findViewById(int), not
     * to this no-argument method.
     */
    private void findViewById() {
        topTitleLayout = (ttlRelativeLayout) findViewById(R.id.topTitleLayout);

        closeImageView = (ttlImageView) findViewById(R.id.imgClose);
        closeRightImageView = (ttlImageView) findViewById(R.id.imgCloseRight);
        titleView = (ttlTextView) findViewById(R.id.titleView);
        webView = (ttlScrollWebView) findViewById(R.id.dialogWebView);
        pdfView = (PDFView) findViewById(R.id.dialogPdfView);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        divider = (ttlTextView) findViewById(R.id.divider);
        mvTxtBtnCancel = (ttlTextView) findViewById(R.id.tv_cancel);
        divider1 = (ttlTextView) findViewById(R.id.divider1);
        mvTxtBtnConfirm = (ttlTextView) findViewById(R.id.tv_confirm);

        titleView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        mvTxtBtnConfirm.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        mvTxtBtnCancel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("btn_back_font_color"));

        // Dialog style "2" switches to rounded, separately coloured buttons with no dividers.
        useVerticalButtons = "2".equals(WinvestConfig.getInstance().getSysDialogStyle());
        if (useVerticalButtons) {
            mvTxtBtnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
            mvTxtBtnConfirm.setTextColorRscID("sys_comment_btn_font_color");
            mvTxtBtnConfirm.onThemeChanged();

            mvTxtBtnCancel.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
            mvTxtBtnCancel.setTextColorRscID("sys_font_color");
            mvTxtBtnCancel.onThemeChanged();
        }

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackground(BtnClickStateChange.setLayoutRadius(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                (int) mContext.getResources().getDimension(R.dimen.dp8)));

        // Falls back from the login back icons to the close icons when the current skin lacks
        // them; the pair becomes the normal and pressed background of the left close icon.
        Drawable normal = SkinEngineManager.getInstance().getDrawable("login_back");
        if (normal == null) {
            normal = SkinEngineManager.getInstance().getDrawable("nav_icon_close");
        }
        Drawable hit = SkinEngineManager.getInstance().getDrawable("login_back_hit");
        if (hit == null) {
            hit = SkinEngineManager.getInstance().getDrawable("nav_icon_close_white_hit");
        }
        closeImageView.setBackground(BtnClickStateChange.btnClickColor(normal, hit));
        closeImageView.setOnClickListener(this);
        closeRightImageView.setOnClickListener(this);
        mvTxtBtnCancel.setOnClickListener(this);
        mvTxtBtnConfirm.setOnClickListener(this);
        // Run once here so the dividers match the buttons' initial visibility from the layout.
        updateDividerVisibility();
    }

    /**
     * Visible while a PDF is showing or the WebView has history to go back to; INVISIBLE rather
     * than GONE keeps its space in the title bar.
     */
    private void updateCloseButton() {
        if (closeImageView != null) {
            int vis = pdfShown || webView.canGoBack() ? View.VISIBLE : View.INVISIBLE;
            closeImageView.setVisibility(vis);
        }
    }

    /**
     * Vertical buttons never use dividers. Otherwise no buttons means no dividers, two buttons
     * means both dividers, and one button means only the first divider, e.g. only confirm visible
     * gives divider shown and divider1 gone.
     */
    private void updateDividerVisibility() {
        try {
            if (useVerticalButtons) {
                setViewVisible(divider, false);
                setViewVisible(divider1, false);
            } else {
                if (mvTxtBtnConfirm.getVisibility() == View.GONE && mvTxtBtnCancel.getVisibility() == View.GONE) {
                    setViewVisible(divider, false);
                    setViewVisible(divider1, false);
                } else if (mvTxtBtnConfirm.getVisibility() == View.VISIBLE && mvTxtBtnCancel.getVisibility() == View.VISIBLE) {
                    setViewVisible(divider, true);
                    setViewVisible(divider1, true);
                } else {
                    setViewVisible(divider, true);
                    setViewVisible(divider1, false);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Subclasses the certificate-checking client so that navigation to a URL ending in .pdf,
        // in any letter case, goes to the PDF viewer; the true returned by openPdfUrl stops the
        // WebView loading that URL itself.
        webViewClient = new CertificateWebViewClient(certCheckEnabled, certPinned) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Utils.trim(url).toLowerCase().endsWith(".pdf")) {
                    return openPdfUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // The request-based overload applies the same .pdf rule as the string overload, so
            // both callback paths route PDFs the same way.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (Utils.trim(url).toLowerCase().endsWith(".pdf")) {
                    return openPdfUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the state view only once progress has reached 100, so a finish reported
                // mid-load leaves it showing.
                if (view.getProgress() == 100) {
                    stateView.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPinningPrevented() {
                super.onPinningPrevented();
                stateView.setVisibility(View.GONE);
            }
        };
        webView.setWebViewClient(webViewClient);

        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showLoadingView();
                updateCloseButton();
                if (newProgress >= 100) {
                    stateView.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Marks the PDF as shown, swaps the viewers, starts the load and shows the close icon so the
     * user can return to the page; returning true tells the WebView the navigation is handled.
     */
    private boolean openPdfUrl(String url) {
        pdfShown = true;
        pdfView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        pdfHelper.loadPdfUrl(url);
        closeImageView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Ignores null views and calls setVisibility only when the value actually changes.
     */
    private void setViewVisible(View view, boolean isShow) {
        if (null == view) {
            return;
        }
        int vis = isShow ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != vis) {
            view.setVisibility(vis);
        }
    }

    /**
     * Releases the PDF helper and the certificate client, then detaches the WebView's clients
     * before destroying it, so later callbacks no longer reach this dialog's views; the base
     * dismiss runs last.
     */
    @Override
    public void dismiss() {
        if (pdfHelper != null) {
            pdfHelper.destory();
        }
        if (webViewClient != null) {
            webViewClient.onWebViewClientDestroy();
        }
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

    @Override
    protected int getLayoutId() {
        return R.layout.wv_custom_dialog_cw_layout;
    }

    /**
     * imgClose first leaves an open PDF and restores the page, otherwise it goes back in web
     * history. Confirm and cancel only notify their listeners; within this method, only
     * imgCloseRight dismisses.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imgClose) {
            if (pdfShown) {
                pdfShown = false;
                stateView.setVisibility(View.GONE);
                pdfView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                updateCloseButton();
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirmListener();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (cancelsListener != null) {
                cancelsListener.onCancelListener();
            }
        } else if (v.getId() == R.id.imgCloseRight) {
            this.dismiss();
        }
    }

    /**
     * Null or empty text hides the confirm button; dividers are recomputed because they depend on
     * which buttons are showing.
     */
    public void setAgreeTxt(String text) {
        if (mvTxtBtnConfirm != null) {
            mvTxtBtnConfirm.setVisibility(Utils.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
            mvTxtBtnConfirm.setText(Utils.trim(text));
            updateDividerVisibility();
        }
    }

    /**
     * Applies the same rule to the cancel button.
     */
    public void setCancelTxt(String text) {
        if (mvTxtBtnCancel != null) {
            mvTxtBtnCancel.setVisibility(Utils.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
            mvTxtBtnCancel.setText(Utils.trim(text));
            updateDividerVisibility();
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setConfirmTxt(String text) {
        if (mvTxtBtnConfirm != null) {
            mvTxtBtnConfirm.setVisibility(Utils.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
            mvTxtBtnConfirm.setText(Utils.trim(text));
            updateDividerVisibility();
        }
    }

    public void setOnCancelsListener(OnCancelsListener cancelsListener) {
        this.cancelsListener = cancelsListener;
    }

    public void setTitleTxt(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Applies the vertical-button look: a rounded confirm button, a visible right-hand close icon,
     * and a flat section-coloured background in place of the rounded one set in findViewById.
     * Dividers are then recomputed, which hides them when the flag is true.
     */
    public void setUseVerBtn(boolean isUseVerBtn) {
        this.useVerticalButtons = isUseVerBtn;

        mvTxtBtnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
        mvTxtBtnConfirm.setTextColorRscID("sys_comment_btn_font_color");
        mvTxtBtnConfirm.onThemeChanged();

        closeRightImageView.setVisibility(View.VISIBLE);
        closeRightImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_close_black"));

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        rootLayout.onThemeChanged();

        updateDividerVisibility();
    }

    /**
     * Null or empty URLs are ignored. A URL ending in .pdf, in any letter case, goes straight to
     * the PDF helper. Otherwise isDataUrl chooses between loading through the certificate client
     * and rendering webUrl itself as UTF-8 HTML with no base URL.
     */
    public void setWebLoadUrl(String webUrl, boolean isDataUrl) {
        Logr.d("###WebLoadUrl:" + webUrl);
        if (Utils.isNullOrEmpty(webUrl)) {
            return;
        }
        if (webUrl.toLowerCase().endsWith(".pdf")) {
            pdfView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            pdfHelper.loadPdfUrl(webUrl);
        } else {
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (webView != null && webViewClient != null && !Utils.isNullOrEmpty(webUrl)) {
                if (!isDataUrl) {
                    webViewClient.loadUrl(webView, webUrl);
                } else {
                    webView.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
                }
            }
        }
    }

    /**
     * Shows or hides only the cancel button, then recomputes the dividers.
     */
    public void showBtnLayout2(boolean show) {
        mvTxtBtnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        updateDividerVisibility();
    }

    public void showTopTitleLayout(boolean show) {
        topTitleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

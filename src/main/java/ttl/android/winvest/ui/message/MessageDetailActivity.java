/*
 * Displays one message passed in as a MessageInfo launch argument. findViewById finds the views,
 * applies skin colors and configures the WebView. initData then fills the title and date, puts the
 * text into contentView, and loads the message body into the WebView as HTML behind a
 * language-specific @font-face header. After each page load, JavaScript sets the body text color
 * from the current skin and rewrites target=_blank links to a newtab: scheme.
 * shouldOverrideUrlLoading then sends newtab links to a separate screen and other links to
 * openWebView. Links tapped in the text view go to whatever app handles ACTION_VIEW.
 */
package ttl.android.winvest.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.ImageTextUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.ui.baseui.AbsKitWebViewActivity;

public class MessageDetailActivity extends AbsKitWebViewActivity {

    private ttlTextView titleView;
    private ttlTextView dateView;
    private ttlTextLinkChangeView contentView;
    private ttlScrollWebView detailWebView;

    public MessageDetailActivity() {
        super(true);
    }

    /**
     * The JavaScript lint warning is suppressed because onPageFinished depends on JavaScript to
     * recolor the text and rewrite links.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupWebView() {
        WebSettings webSettings = detailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // This is a static WebView setting, so it applies to every WebView in the process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // Clears cache, history and form data left from earlier use before the new settings are
        // applied.
        detailWebView.clearCache(true);
        detailWebView.clearHistory();
        detailWebView.clearFormData();

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // Resources that the message HTML refers to are fetched again each time rather than read
        // from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(14);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Mode2 themes use sys_font_color, other themes use sys_font_sub_color. The skin
                // value is pasted unescaped into a CSS color property, so it must be a valid CSS
                // color string.
                String jsString = "javascript:document.body.style.setProperty('color', '" +
                        SkinEngineManager.getInstance().getValueByRscId(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_font_color" : "sys_font_sub_color") +
                        "');";
                view.evaluateJavascript(jsString, null);
                // Rewrite links that open in a new tab so they can be intercepted below
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {" + "var i;" + "for (i=0; i<allLinks.length; i++) {" + "var link = allLinks[i];" + "var target = link.getAttribute('target'); if (target && target == '_blank') {" + "link.href = 'newtab:'+link.href;" + "link.setAttribute('target','_self');" + "}" + "}" + "}");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The newtab: prefix comes from the link rewrite in onPageFinished. It is stripped
                // before the launch, so "newtab:X" opens screen "150006" with plain "X" as its
                // argument.
                if (url.startsWith("newtab:")) {
                    if(!Utils.isNullOrEmpty(url)) {
                        startActivity("150006", new ActivityLaunchArgument(url.replace("newtab:", "")));
                    }
                } else {
                    if(!Utils.isNullOrEmpty(url)) {
                        openWebView(getLabelString("news_detail_title"), url, false);
                    }
                }
                // Returning true for every URL stops the WebView from navigating by itself. The
                // message stays loaded, and all navigation goes through the two launches above.
                return true;
            }
        };
        detailWebView.setWebViewClient(webViewClient);
    }

    private void applyTheme() {
        ttlLinearLayout rootView = findViewById(R.id.llyt_root);

        rootView.setBackgroundColorRscID("sys_section_bg_color");
        titleView.setTextColorRscID("sys_font_color");
        dateView.setTextColorRscID("sys_font_sub_color");
        contentView.setDefaultTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        detailWebView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        rootView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        rootView.onThemeChanged();
    }

    /**
     * Turns newlines into </br> and, when a link is given, adds a break and an anchor showing the
     * link as its own text. For example, message "a\nb" with link L gives "a</br>b</br><a
     * href="L">L</a>". message must be non-null, because replace is called on it.
     */
    private String buildHtml(String message, String link) {
        StringBuilder sb = new StringBuilder();
        sb.append(message.replace("\n", "</br>"));
        if(!Utils.isNullOrEmpty(link)){
            sb.append("</br>");
            sb.append("<a href=\""+link+"\">"+ link +"</a>");
        }
        return sb.toString();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("news_detail_title"));
        }
        titleView = findViewById(R.id.txtTitle);
        dateView = findViewById(R.id.txtDate);
        contentView = findViewById(R.id.txtContent);
        detailWebView = findViewById(R.id.webViewDetail);

        // applyTheme sets detailWebView's background, so it follows the lookups. setWebView
        // receives the view only after setupWebView has installed the client.
        applyTheme();

        setupWebView();
        setWebView(detailWebView);
    }

    @Override
    protected void hideLoding() {
        if (mvLoadingView != null) {
            mvLoadingView.clearAnimation();
            mvLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both views start hidden and are shown only when the argument supplies a usable value.
        titleView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        // Any argument other than a MessageInfo leaves the screen showing only the header.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MessageInfo) {
            MessageInfo messageInfo = (MessageInfo) mvArgumentValue.getArgumentValue();

            String title = messageInfo.getTitle();
            if (!Utils.isNullOrEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            // This first formatting only tests whether the date is usable, with an empty result or
            // "-" counting as no date. The text actually shown comes from a second formatter that
            // includes the time.
            String dateStr = DateUtility.formatDate(messageInfo.getMsgDateTime(), "yyyy-MM-dd");
            if (!Utils.isNullOrEmpty(dateStr) && !"-".equals(dateStr)) {
                dateView.setVisibility(View.VISIBLE);
                dateStr = FormatManager.DateFormatter.WinvestServletDateToString(messageInfo.getMsgDateTime(), "yyyy-MM-dd HH:mm:ss");
                dateView.setText(dateStr);
            }
            // The text view gets the same raw message string that the WebView renders below.
            ImageTextUtil.setImageText(contentView, messageInfo.getMessage());

            String currentLangID = mvLanguageManager.getCurrentLanguageID();
            final String fontZH = "<head>\n"
                    + "    <meta charset=\"utf-8\">\n"
                    + "    <style>\n"
                    + "        @font-face {\n"
                    + "            font-family: 'myFont';\n"
                    + "            src: url('file:///android_asset/font-zh.ttf');\n"
                    + "        }\n"
                    + "    </style>\n"
                    + "</head>\n"
                    + "<body style=font-family:'myFont';>";

            final String fontEN = "<head>\n"
                    + "    <meta charset=\"utf-8\">\n"
                    + "    <style>\n"
                    + "        @font-face {\n"
                    + "            font-family: 'myFont';\n"
                    + "            src: url('file:///android_asset/font-en.ttf');\n"
                    + "        }\n"
                    + "    </style>\n"
                    + "</head>\n"
                    + "<body style=font-family:'myFont';>";

            if ("zh_TW".equals(currentLangID) || "zh_CN".equals(currentLangID)) {
                // Loaded as UTF-8 text/html with a null base URL. The font header opens the body
                // and "</body>" closes it after the generated HTML.
                detailWebView.loadDataWithBaseURL(null, fontZH + buildHtml(messageInfo.getMessage(), messageInfo.getAppLink()) + "</body>", "text/html", "utf-8", null);
            } else {
                detailWebView.loadDataWithBaseURL(null, fontEN + buildHtml(messageInfo.getMessage(), messageInfo.getAppLink()) + "</body>", "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_message_detail;
    }

    @Override
    public void setListener() {
        super.setListener();
        // Taps on links in the text view go to an external ACTION_VIEW intent; an empty link is
        // ignored.
        contentView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String link) {
                if (!Utils.isNullOrEmpty(link)) {
                    Uri webpage = Uri.parse(link);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(webIntent);
                }
            }
        });
    }

    @Override
    protected void showLoading() {
        if (mvLoadingView != null) {
            mvLoadingView.setVisibility(View.VISIBLE);
            mvLoadingView.startRotate();
        }
    }
}

/*
 * Turns web-page entries from the disclaimer configuration into WebViewDataBean objects or plain
 * URLs. Each public method builds a map of session and display values through buildCommonParams,
 * adds, overrides or removes keys for its page, and passes the map to buildWebViewData. That
 * method finds the DisclaimerInfo for a TmoNodeType, fills ${name} placeholders in its file name
 * from the map, and sets the title and certificate flags. All methods are static and read the
 * login, language and skin singletons at call time, so results reflect the session of that moment.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;

public class EventUriManager {

    private static String getLabel4(String lblID) {
        return LanguageManager.getInstance().getLabel(lblID);
    }

    /**
     * Matches ${name}; group 1 is the name without braces and group 0 the whole placeholder.
     */
    private static final Pattern placeholderPattern = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * Gathers the values available to every URL template from the language setting, the skin and
     * the login session on the given channel. Any of these may be null, in which case
     * replacePlaceholders leaves that placeholder in the URL. isSingleAccount is N for a joint
     * account and Y otherwise.
     */
    private static Map buildCommonParams(ServerChannel serverChannel) {
        Map params = new HashMap();
        params.put("language", Language.getLanguageBy(LanguageManager.getInstance().getCurrentLanguageID()).getCmsLangValue());
        params.put("device", "mobile");
        params.put("devicetype", "mobile");
        params.put("env", "mtrade");
        params.put("theme", SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"));
        params.put("token", LoginManager.Instance(serverChannel).getAPIAccessToken());
        params.put("sessionID", LoginManager.Instance(serverChannel).getSessionID());
        params.put("clientID", LoginManager.Instance(serverChannel).getCurrentTradingClientID(false));
        params.put("CIFClientID", LoginManager.Instance(serverChannel).getCIF());
        params.put("subAccountID", LoginManager.Instance(serverChannel).getCurrentSubTradingAccID(false));
        params.put("isSingleAccount", LoginManager.Instance(serverChannel).isJoinAccount() ? "N" : "Y");
        params.put("tradingAccSeq", LoginManager.Instance(serverChannel).getCurrentTradingAccSeq());
        return params;
    }

    private static WebViewDataBean buildWebViewData(TmoNodeType type, Map params) {
        WebViewDataBean webViewData = new WebViewDataBean();


        // A null type yields an empty bean whose URL is null; the String-returning callers turn
        // that into an empty string.
        if (type == null) {
            return webViewData;
        }

        // The config lookup uses the type's tag name, falling back to its code when the tag name
        // is null or empty.
        String nodeTypCode = !Utils.isNullOrEmpty(type.getTagName()) ? type.getTagName() : type.getCode();
        DisclaimerInfo disclaimerInfo = WinvestConfig.getInstance().getDisclaimerInfo(nodeTypCode);
        // When no entry exists or its file name is empty, the bean is returned with nothing set.
        if (disclaimerInfo != null) {
            String parseUrl = disclaimerInfo.getFileName();
            if (!Utils.isNullOrEmpty(parseUrl)) {
                parseUrl = replacePlaceholders(parseUrl, params);
                webViewData.setUrl(parseUrl);
                applyTitle(webViewData, disclaimerInfo, type);
                webViewData.setExternalEnable(disclaimerInfo.isExternalEnable());
                webViewData.setCertBypass(disclaimerInfo.getCertBypass());
                webViewData.setCertPinning(disclaimerInfo.isCertPinning());
                // Logs the template as configured, before substitution.
                Logr.d("EventUriManager", "parseUrl: " + disclaimerInfo.getFileName());
            }
        }

        return webViewData;
    }

    /**
     * A name absent from params, or mapped to null, is skipped; since appendReplacement is not
     * called, the next append or appendTail copies that placeholder unchanged. Example: with
     * params holding only token=abc, the text p?t=${token}&x=${other} becomes p?t=abc&x=${other}.
     */
    private static String replacePlaceholders(String data, Map params) {
        Matcher matcher = placeholderPattern.matcher(data);
        final StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            // return original placeholder if no value is provided
            String replacement = (String) params.getOrDefault(matcher.group(1), matcher.group(0));

            // Keep the placeholder when the value is null
            if (replacement != null) {
                // quoteReplacement keeps $ and backslash in values literal rather than read as
                // group references.
                matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
            }
        }

        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Picks the title in order: the label of the settings entry for the type's function code, then
     * the label of the active function with that code, then the disclaimer's own title, else an
     * empty string.
     */
    private static void applyTitle(WebViewDataBean webViewDataBean, DisclaimerInfo disclaimerInfo, TmoNodeType type) {
        String title = "";


        BaseConfigInfo configInfo = WinvestConfig.getInstance().getSettingFunction(type.getFuncCode());
        if (configInfo != null && !Utils.isNullOrEmpty(configInfo.getLabelID())) {
            title = getLabel4(configInfo.getLabelID());
        } else {
            FunctionInfo functionInfo = WinvestConfig.getInstance().getActiveFunctionInfo(type.getFuncCode());
            if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                title = getLabel4(functionInfo.getLabelID());
            } else {
                if (!Utils.isNullOrEmpty(disclaimerInfo.getTitle())) {
                    title = disclaimerInfo.getTitle();
                }
            }
        }


        webViewDataBean.setTitle(title);
    }

    public static WebViewDataBean parseDisclaimerInfo(TmoNodeType type) {
        // Uses every common parameter unchanged.
        Map params = buildCommonParams(WinvestConfig.getInstance().getDefaultChannel());
        return buildWebViewData(type, params);
    }

    public static WebViewDataBean parseFuncUrlByTmoNodeType(TmoNodeType type) {
        Map params = buildCommonParams(WinvestConfig.getInstance().getDefaultChannel());
        // Removing language leaves any ${language} placeholder in the URL as written.
        params.remove("language");
        // For these three types the token is the CMS token instead of the default-channel access
        // token.
        if (TmoNodeType.E_FORMS == type || TmoNodeType.CLIENT_INFO == type || TmoNodeType.SECURITIES_REGISTRATION == type) {
            params.put("token", ((LoginCMSManager) LoginManager.Instance(ServerChannel.CMS)).getCMSToken());
        }
        return buildWebViewData(type, params);
    }

    public static String parseFundsPTCCUrl(String marketID, String instrumentID) {
        Map params = buildCommonParams(WinvestConfig.getInstance().getDefaultChannel());
        params.put("marketID", marketID);
        params.put("instrumentID", instrumentID);
        // productID is fixed to HKS for this page; the result is an empty string when no URL was
        // built.
        params.put("productID", "HKS");
        WebViewDataBean data = buildWebViewData(TmoNodeType.FUNDS_PTCC, params);
        return data.getUrl() != null ? data.getUrl() : "";
    }

    public static WebViewDataBean parseMarketQuotesService() {
        Map params = buildCommonParams(WinvestConfig.getInstance().getDefaultChannel());
        // sessionID is replaced with the encrypted form from the config, and language is removed
        // as in parseFuncUrlByTmoNodeType.
        params.put("sessionID", WinvestConfig.getInstance().getEncryptSessionIdToWeb());
        params.put("userAgent", "android-webview");
        params.remove("language");
        return buildWebViewData(TmoNodeType.QUOTES_SERICES_LINK, params);
    }

    public static String parseVAAccountOpeningUrl(String subStatusID) {
        // Returns an empty string instead of null when no URL was built.
        WebViewDataBean data = parseVAAccountOpeningWebBean(subStatusID);
        return data.getUrl() != null ? data.getUrl() : "";
    }

    public static WebViewDataBean parseVAAccountOpeningWebBean(String subStatusID) {
        // Keeps language, but swaps sessionID for its encrypted form and token for the CMS token,
        // and adds userAgent and the caller's subStatusID.
        Map params = buildCommonParams(WinvestConfig.getInstance().getDefaultChannel());
        params.put("sessionID", WinvestConfig.getInstance().getEncryptSessionIdToWeb());
        params.put("token", ((LoginCMSManager) LoginManager.Instance(ServerChannel.CMS)).getCMSToken());
        params.put("userAgent", "android-webview");
        params.put("subStatusID", subStatusID);
        return buildWebViewData(TmoNodeType.SETTING_VA_ACCOUNT_OPENING, params);
    }
}

package ttl.android.winvest.hybridLink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welnerix.log.Logr;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeHybridUtil {
    private static volatile SchemeHybridUtil instance;

    public static final String SchemePattern = "winvest://";

    private Pattern pattern;

    private SchemeHybridUtil() {
        pattern = Pattern.compile(SchemePattern, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Returns false only when the URL contains no scheme match. An empty or unknown scope still
     * returns true with no action taken.
     */
    public boolean isIntercept(String url, SDKSchemeAction sdkSchemeAction) {
        String scop;
        final Matcher m = pattern.matcher(url);
        if (m.find()) {
            scop = m.replaceAll("");
            if (scop.contains("?"))
                scop = scop.substring(0, scop.indexOf('?'));
        } else {
            Logr.d("invalid scheme :" + url);
            return false;
        }
        if (!TextUtils.isEmpty(scop)) {
            if ("home".equals(scop)) {
                sdkSchemeAction.home(url);
            } else if ("accountopening".equals(scop)) {
                sdkSchemeAction.accountopening(url);
            } else if ("ipo".equals(scop)) {
                sdkSchemeAction.ipo(url);
            } else if ("ipoopenlist".equals(scop)) {
                sdkSchemeAction.ipoopenlist(url);
            } else if ("msp".equals(scop)) {
                sdkSchemeAction.msp(url);
            } else if ("corporateaction".equals(scop)) {
                sdkSchemeAction.corporateaction(url);
            }  else if ("orderbook".equals(scop)) {
                sdkSchemeAction.orderbook(url);
            } else if ("trade".equals(scop)) {
                sdkSchemeAction.trade(url);
            } else if ("portfolio".equals(scop)) {
                sdkSchemeAction.portfolio(url);
            } else if ("quote".equals(scop)) {
                sdkSchemeAction.quote(url);
            } else if ("watchlist".equals(scop)) {
                sdkSchemeAction.watchlist(url);
            } else if ("pricealert".equals(scop)) {
                sdkSchemeAction.pricealert(url);
            } else if ("marginlimit".equals(scop)) {
                sdkSchemeAction.marginlimit(url);
            } else if ("aastocksnews".equals(scop)) {
                sdkSchemeAction.aastocksnews(url);
            } else if ("feecalculator".equals(scop)) {
                sdkSchemeAction.feecalculator(url);
            } else if (scop.startsWith("virtual")) {
                sdkSchemeAction.virtual(url);
            }
        }
        return true;
    }

    /**
     * Double-checked locking. The volatile field makes the finished instance visible to other
     * threads.
     */
    public static SchemeHybridUtil getInstance() {
        if (instance == null) {
            synchronized (SchemeHybridUtil.class) {
                if (instance == null) {
                    instance = new SchemeHybridUtil();
                }
            }
        }
        return instance;
    }

    public static Map<String, String> readParams(@NonNull String url) {
        final Map<String, String> params = new HashMap<>();
        final int start = url.indexOf('?');
        if (start == -1) return params;
        for (String maybeParams : url.split("\\?")) {
            if (maybeParams.contains("&") || maybeParams.contains("=")) {
                if (maybeParams.contains("&")) {
                    for (String param : maybeParams.split("&")) {
                        putParam(params, param);
                    }
                } else {
                    putParam(params, maybeParams);
                }
            }
        }
        return params;
    }

    private static void putParam(Map<String, String> params, String param) {
        if (!param.contains("=")) return;
        // String.split drops trailing empty strings, so a= gives length 1 and a=b=c gives length
        // 3, and both are skipped. Keys and values are trimmed.
        String[] keyValue = param.split("=");
        if (keyValue.length == 2) {
            params.put(keyValue[0].trim(), keyValue[1].trim());
        }
    }

    public void pushAppSchemeLink(@NonNull Context context, @NonNull String appSchemeLink) {
        final Intent notifyIntent = new Intent(PushLinkReceiver.genSchemePushAction(context));
        notifyIntent.putExtra(PushLinkReceiver.EXTRA_APP_SCHEME_LINK, appSchemeLink);
        // Ordered broadcast delivered only to receivers holding the package permission. Its action
        // is the one PushLinkReceiver.onReceive checks for.
        context.sendOrderedBroadcast(notifyIntent, PushLinkReceiver.genPermission(context));
        Logr.d("****pushAppSchemeLink:" + appSchemeLink);
    }
}

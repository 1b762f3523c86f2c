package com.valletro.async;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds the data feed's request URLs on QuoteConfig.serverUrl. Values are URL-encoded; symbol
 * lists are joined with commas.
 */
public class UrlBuilder {

    /**
     * Logon of a user of a company; the answer is the XML that LogonTask reads.
     */
    public static String logonUrl(String companyCode, String userID, String password, int languageID) {
        return url("/logon", "company", companyCode, "user", userID, "password", password, "lang", languageID);
    }

    /**
     * Which session token is current for a session key and account code; read by
     * LogonCheckThread.
     */
    public static String loginSessionUrl(String sessionKey, String accountCode) {
        return url("/session", "mid", sessionKey, "pg", accountCode);
    }

    /**
     * Real-time top 20 of a market's category, for a logged-on session.
     */
    public static String quoteUrl(String market, String category, int languageID, String sessionKey, String loginToken) {
        return url("/top20", "market", market, "category", category, "lang", languageID, "mid", sessionKey, "token", loginToken);
    }

    /**
     * Delayed top 20 of a market's category.
     */
    public static String top20Url(String market, String category, int languageID) {
        return url("/delay/top20", "market", market, "category", category, "lang", languageID);
    }

    /**
     * Real-time quotes of a watch list, for a logged-on session. Until running, the first load
     * also asks for each symbol's description.
     */
    public static String mobileQuoteUrl(List<String> symbols, int languageID, boolean running, String sessionKey, String loginToken) {
        return url("/watchlist", "symbols", join(symbols), "lang", languageID, "desp", running ? 0 : 1, "mid", sessionKey, "token", loginToken);
    }

    /**
     * Delayed quotes of a watch list.
     */
    public static String multiQuoteUrl(List<String> symbols, int languageID) {
        return url("/delay/watchlist", "symbols", join(symbols), "lang", languageID);
    }

    /**
     * Snapshot quote of one symbol.
     */
    public static String snapshotQuoteUrl(String symbol, int languageID, boolean streamingRequired) {
        return url("/snapshot", "symbol", symbol, "lang", languageID, "stream", streamingRequired ? 1 : 0);
    }

    /**
     * Chart link of one symbol.
     */
    public static String chartUrl(String symbol, int languageID) {
        return url("/chart", "symbol", symbol, "lang", languageID);
    }

    private static String join(List<String> symbols) {
        StringBuilder sb = new StringBuilder();
        if (symbols != null) {
            for (String symbol : symbols) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(symbol);
            }
        }
        return sb.toString();
    }

    private static String url(String path, Object... params) {
        StringBuilder sb = new StringBuilder(QuoteConfig.serverUrl).append(path);
        for (int i = 0; i < params.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(params[i]).append('=');
            try {
                sb.append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}

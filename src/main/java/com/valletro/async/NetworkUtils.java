package com.valletro.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.valletro.datafeed.ValleTroDatafeedManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.client.CookieStore;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtils {
    public static int getLocaleCode() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return 0;
        }
        if (locale.getLanguage().equalsIgnoreCase("")) {
            if (locale.getCountry().equalsIgnoreCase("")) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public static String decodeLatin1Text(String src) {
        String convertedString = null;
        if (src == null || src.trim().equals("")) {
            return src;
        }
        try {
            byte abyte0[] = src.getBytes("ISO-8859-1");
            convertedString = new String(abyte0, "");
        } catch (Exception e) {
            return null;
        }
        return convertedString;
    }

    public static String formatNumber(double value, String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        return decimalFormat.format(value + 1e-08d);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo[] networks = connMgr.getAllNetworkInfo();
        if (networks != null) {
            for (int i = 0; i < networks.length; i++) {
                if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getConnectionType(Context context) {
        String connType = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                connType = networkInfo.getTypeName().toLowerCase().equals("wifi") ? "wifi" : (networkInfo.getExtraInfo() != null ? networkInfo.getExtraInfo() : "");
            }
        } catch (Exception ex) {
        }
        return connType;
    }

    public static String httpGet(Context context, String url) throws IOException {
        String proxyHost;
        int proxyPort;
        String connType = NetworkUtils.getConnectionType(context);
        if (connType.equals("wifi")) {
            proxyHost = null;
            proxyPort = 0;
        } else {
            proxyHost = Proxy.getDefaultHost();
            proxyPort = Proxy.getDefaultPort();
            if (proxyPort < 0) {
                proxyPort = 80;
            }
        }

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setSoTimeout(httpParameters, 10 * 1000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

        // For data proxy only.
        if (proxyHost != null && proxyHost.length() > 0) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        CookieStore cookieStore = httpClient.getCookieStore();
        List<Cookie> cookies = ValleTroDatafeedManager.getInstance(context).getSymbolList();
        for (int i = 0; i < cookies.size(); i++) {
            cookieStore.addCookie(cookies.get(i));
        }
        String response;
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        HttpGet getRequest = new HttpGet(url);
        response = httpClient.execute(getRequest, responseHandler);
        ValleTroDatafeedManager.getInstance(context).setSymbolList(cookieStore.getCookies());
        return response;
    }

    public static String sha1Hex(String text) {
        byte[] buffer = text.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(buffer);
            byte[] digest = md.digest();
            return toHex(digest);
        } catch (Exception ex) {
        }
        return null;
    }

    public static String formatParsed(String parsable, String format) {
        double value = parseDoubleOrZero(parsable);
        DecimalFormat decimalFormat = new DecimalFormat(format);
        return decimalFormat.format(value + 1e-08d);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final String HEX = "0123456789ABCDEF";
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            stringBuilder.append(HEX.charAt((aByte & 0xF0) >> 4));
            stringBuilder.append(HEX.charAt((aByte & 0xF)));
        }
        return stringBuilder.toString();
    }

    public static boolean isInCompanyList(WeakReference activity, int companyListId) {
        ValleTroDatafeedManager dataFeedMgr = ValleTroDatafeedManager.getInstance((Context)activity.get());
        String companyCode = dataFeedMgr.getCompanyCode();
        if (companyListId == 1) {
            for (int i = 0; i < QuoteConfig.BROKER_IDS.length; i++) {
                if (companyCode.equalsIgnoreCase(QuoteConfig.BROKER_IDS[i])) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < QuoteConfig.BROKER_NAMES.length; i++) {
                if (companyCode.equalsIgnoreCase(QuoteConfig.BROKER_NAMES[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String decodeLatin1TextAgain(String src) {
        String convertedString = null;
        if (src == null || src.trim().equals("")) {
            return src;
        }
        try {
            byte abyte0[] = src.getBytes("ISO-8859-1");

            convertedString = new String(abyte0, "");
        } catch (Exception e) {
            return null;
        }
        return convertedString;
    }

    public static double parseDoubleOrZero(String parsable) {
        try {
            return Double.parseDouble(parsable);
        } catch (Exception ex) {
            return 0.0;
        }
    }
}

/*
 * Static helpers used across the app: empty checks, forgiving text-to-number parsing, hashing and
 * hex output, hash-based colors, screen-size and unit conversion, string masking and padding, list
 * splitting, device and accessibility checks, and view teardown. parseDouble, parseInt and
 * parseLong all take the same path. trim with the NUMERIC default turns null or blank text into
 * "0", replaceNumComma strips separators, and any parse failure gives zero. Shared mutable state
 * sits in public static fields. The CURRENTSCREEN* values feed screenDipAndPx and dip2px,
 * svThemeType steers rgb, and the private colorCache is filled on first use by getColorBySeq. The
 * screen helpers use those static fields as they stand, and the fields hold their defaults until
 * something assigns them.
 */
package com.welnerix.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welnerix.log.Logr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Utility class
 * Provides convenient method.
 *
 */
public class Utils {
    /**
     * Default-type codes for the trim overloads. When the input is null or blank, NUMERIC puts "0"
     * in its place and STRING puts "". This is how the parse helpers turn missing text into zero.
     */
    public final static int NUMERIC = 1;
    public final static int STRING = 2;

    /**
     * replaceNumComma uses this both as an indexOf target and as a replaceAll regex. A comma has
     * no special regex meaning, so it is removed literally.
     */
    public static final String NUMBER_COMMA =",";
    /**負號*/
    public static final String NETGATIVESIGN ="-" ;

    //預設螢幕解析度(直向) 800* 480
    //解析度判別主要依LCD 的尺寸為基準,而之後相關尺吋大小之呈現,也會依螢幕尺吋做簡易換算。(LCD 越大, 尺吋越大)
    public static final int DEFAULTSCREENWIDTH = 480;
    /**
     * Baseline resolution. screenDipAndPx compares it with the CURRENTSCREEN* values to choose its
     * scaling branch.
     */
    public static final int DEFAULTSCREENHEIGHT = 800;
    /**
     * Baseline diagonal in whole inches. dip2px and screenDipAndPx shrink pixel sizes in
     * proportion when CURRENTSCREENINCH is below it, and never enlarge them.
     */
    public static final int DEFAULTSCREENINCH = 4;
    // LCD 實際長寬
    public static int CURRENTSCREENWIDTH = 480;
    /**
     * These current-screen fields are public and mutable, and this class never writes them. While
     * they hold the defaults, screenDipAndPx takes its equal-width branch and dip2px applies no
     * inch scaling.
     */
    public static int CURRENTSCREENHEIGHT = 800;

    //螢幕尺寸(吋)
    public static int CURRENTSCREENINCH = 4;

    //千分位
    public static final String DECIMALFORMAT0 = "#,##0";
    /**
     * Grouping patterns for DecimalFormat with zero to six fraction digits. For example,
     * DECIMALFORMAT2 formats 1234.5 as 1,234.50.
     */
    public static final String DECIMALFORMAT1 = "#,##0.0";
    public static final String DECIMALFORMAT2 = "#,##0.00";
    public static final String DECIMALFORMAT3 = "#,##0.000";
    public static final String DECIMALFORMAT4 = "#,##0.0000";
    public static final String DECIMALFORMAT5 = "#,##0.00000";
    public static final String DECIMALFORMAT6 = "#,##0.000000";

    //server end date format
    public static final String SERVERDATEFORMATE = "yyyy-MM-dd";
    /**
     * One formatter instance kept in a static field and shared by every caller. It uses the
     * process's default locale and time zone.
     */
    public static final SimpleDateFormat svServerDateFormat = new SimpleDateFormat(SERVERDATEFORMATE);

    // theme
    public static String svThemeType = "light";

    // color cache
    private static HashMap colorCache = null;


    /**
     * 判斷是否為 null 或空字串
     * @param poValue
     * @return
     */
    public static boolean isNullOrEmpty(Object poValue) {
        // Emptiness depends on the runtime type. Null, blank text, empty collections and maps, and
        // object arrays whose elements are all empty count as empty. Any other value counts as
        // non-empty, including an Integer 0 and a primitive array such as an empty byte[].
        if (poValue == null) {
            return true;
        }

        if (poValue instanceof java.lang.CharSequence) {
            java.lang.CharSequence loCharSeq = (java.lang.CharSequence) poValue;
            String lsValue = loCharSeq.toString().trim();
            // Text is trimmed first, and the literal word null in any letter case also counts as
            // empty. So "  NULL " returns true and " x " returns false.
            return lsValue.length() == 0 || lsValue.equalsIgnoreCase("null") ? true : false;
        }

        if (poValue instanceof Collection) {
            return ((Collection) poValue).isEmpty();
        }

        if (poValue instanceof Map) {
            return ((Map) poValue).isEmpty();
        }

        // Arrays are checked element by element with recursion, stopping at the first non-empty
        // one. {null, "", " null"} is empty. {"", 0} is not, because the Integer falls through to
        // false.
        if (poValue instanceof Object[]) {
            Object[] laoValue = (Object[]) poValue;
            if (laoValue.length == 0) {
                return true;
            }

            boolean lbEmpty = true;
            for (int i = 0; i < laoValue.length; i++) {
                if (!isNullOrEmpty(laoValue[i])) {
                    lbEmpty = false;
                    break;
                }
            }

            return lbEmpty;
        }

        return false;
    }


    /**
     * rgb string
     * @param str
     * @return
     */
    public static int rgb(String str) {
        // convert the hash to a HSL coordinate
        double h = ( Math.abs(hash(str)) % 360 ) * 1.0; // hash %360
        int ret = 0;
        // Hue is the hash modulo 360, so the same text always gets the same hue; "ab" hashes to
        // 3105, giving hue 225. The light theme uses saturation 70 and lightness 55. Any other
        // svThemeType value uses 60 and 70, which gives lighter, less saturated colors.
        if ("light".equals(Utils.svThemeType)) {
            ret = hslToRgb(h, 70, 55);
        }
        else {
            ret = hslToRgb(h, 60, 70);
        }
        return ret;
    }

    /**
     * rgba string
     * @param str
     * @param alpha
     * @return
     */
    public static String rgba(String str, double alpha) {
        // Builds an rgba() string from the three low bytes of the hash, lowest byte first. Shift
        // binds tighter than the mask, so each step is (hash >> 8i) & 255. For "ab" with alpha
        // 0.5, the hash 3105 is 0x0C21 and the result is "rgba(33, 12, 0, 0.5)".
        int hash = hash(str);
        StringBuilder sb = new StringBuilder("rgba(");
        for (int i = 0; i < 3; i++) {
            int si = hash >> (i * 8) & 255;
            sb.append(si).append(", ");
        }
        sb.append(alpha).append(")");
        return sb.toString();
    }

    /**
     * 分數轉小數字串(循環節以括號表示)
     * @param intNumerator 分子
     * @param intDenominator 分母
     * @return
     */
    public static String fractionToDecimal(int intNumerator, int  intDenominator){
        // A zero numerator returns "0" before the denominator is checked, so 0/0 gives "0". Only a
        // non-zero numerator over zero gives an empty string.
        if(intNumerator==0){
            return "0";
        }

        if(intDenominator==0){
            return "";
        }

		/*convert int into long because -Integer.MIN_VALUE = Integer.MIN_VALUE*/
        StringBuilder sb = new StringBuilder();
		/*using xor(^) to judge the sign*/
        if((intNumerator<0) ^ (intDenominator<0)){
            sb.append("-");
        }

        long intNumerator_Long = intNumerator;
        long intDenominator_Long = intDenominator;

        intNumerator_Long = Math.abs(intNumerator_Long);
        intDenominator_Long = Math.abs(intDenominator_Long);

        // The integer part uses absolute values, so the sign is written only once. For example,
        // -7/2 writes "-3" here and ends as "-3.5".
        sb.append(intNumerator_Long/intDenominator_Long);				// integer Part
        long intReminder = (intNumerator_Long%intDenominator_Long)*10; 	// Reminder

        if(intReminder==0){
            return sb.toString();
        }

        // The map records each remainder already seen, kept multiplied by ten, together with the
        // position in sb where its digit was written. Meeting the same remainder again means the
        // digits repeat from that position. For 1/6, remainder 10 writes "1", then 40 writes "6"
        // at position 3, then 40 returns, so the result is "0.1(6)".
        HashMap<Long, Integer> map = new HashMap<Long, Integer>();
        sb.append(".");
        while(intReminder!=0){
			/*if exceeds once*/
            if(map.containsKey(intReminder)){
                int index = map.get(intReminder);
                // Everything from the first repeat position to the end goes inside parentheses. A
                // terminating fraction never gets here; it leaves the loop when the remainder
                // reaches zero, as 1/4 gives "0.25".
                return sb.substring(0, index)+"("+sb.substring(index, sb.length())+")";
            }
            map.put(intReminder, sb.length());
            sb.append(String.valueOf(intReminder/intDenominator_Long));
            intReminder = (intReminder%intDenominator_Long)*10;
        }

        return sb.toString();
    }


    /**
     * 10 進位轉分數
     * @param decimal 10進位數
     * @return 分數字串
     */
    public static String decimalToFraction(double decimal) {
        // Takes the floor, scales the fractional part to billionths and rounds it, then reduces
        // that fraction over 1e9 by the greatest common divisor. Precision is therefore limited to
        // nine decimal places.
        double loGourp = Math.floor(decimal);
        double loDecimalNew = (decimal - loGourp) * 1e9;
        long loDecimal = Math.round(loDecimalNew);
        long loGCD = gcd(loDecimal, (long) 1e9);
        long loNumerator = loDecimal / loGCD;
        long loDenominator = (long) 1e9 / loGCD;
        // The long product and the numerator are added as numbers before string concatenation,
        // which gives an improper fraction. 2.75 yields 750000000 over 1e9, reduced by 250000000
        // to 3/4, then 2*4 + 3 = 11, so "11/4". Because floor is used, -0.5 has floor -1 and
        // fraction 1/2 and returns "-1/2". A whole number such as 3.0 gives "3/1".
        return (long) (loGourp * loDenominator) + loNumerator + "/" + loDenominator;
    }

    // find Greatest Common Divisor
    private static long gcd(long decimal, long innerGroup) {
        // Euclid's algorithm, written recursively. A zero argument returns the other one;
        // otherwise the larger value is replaced by its remainder modulo the smaller.
        // gcd(750000000, 1000000000) goes to gcd(750000000, 250000000), then to gcd(250000000, 0),
        // and returns 250000000.
        if (decimal == 0) {
            return innerGroup;
        }

        if (innerGroup == 0) {
            return decimal;
        }

        if (innerGroup < decimal) {
            return gcd(innerGroup, decimal % innerGroup);
        } else {
            return gcd(decimal, innerGroup % decimal);
        }
    }


    /**
     * 填入字串轉16進位字串
     * @param byteArray 填入字串byte array
     * @return String 字串
     */
    public static String byteToHexStr(byte[] byteArray) {
        // A null array returns null. An empty array is not an Object[], so isNullOrEmpty calls it
        // non-empty and the method returns an empty string. Masking with 0xFF stops negative bytes
        // from sign-extending, and single digits get a leading zero, so {0x0A, (byte) 0xFF}
        // becomes "0AFF".
        if(!Utils.isNullOrEmpty(byteArray)){
            StringBuilder strBuilder = new StringBuilder();
            String strTemp;
            for (int i = 0; i < byteArray.length; i++) {
				/*每個位元組作為一個字元處理,以十六進位方式輸出*/
                strTemp = Integer.toHexString(byteArray[i] & 0xFF);
                if (strTemp.length() == 1) {
                    strBuilder.append("0");
                }
                strBuilder.append(strTemp);
            }
            return strBuilder.toString().toUpperCase();
        }
        return null;
    }

    /**
     * bytes to hex string .
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        // Writes two lowercase hex digits per byte with no separator, so {0x0A, (byte) 0xFF}
        // becomes "0aff". There is no null check here, unlike byteToHexStr, so the array must not
        // be null.
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
	        /*
	         * 參數1:"%02x" 整數型態 16進位且大小寫有別(若為小寫改寫為x)
	         * 參數2:在整數型能裡無法表示Byte的型態，必須做轉型惠能以正確表現(若資料型態要是int -1會是FF)
	         */
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * get bytes MD5
     *
     * @param input
     * @return
     */
    public static byte[] getMD5(byte[] input) {
        // Returns the 16-byte MD5 digest of the whole input. If the platform has no MD5 provider,
        // it prints the stack trace and returns null.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input);
            return md.digest();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * get MD5
     *
     * @param strInput
     * @return
     */
    public static String getMD5Base36(String strInput) {
        // The bytes come from String.getBytes with the platform default charset. Every side that
        // compares these values must encode the text the same way.
        byte[] loDigest = getMD5(strInput.getBytes());
        // The BigInteger constructor reads the digest as a signed two's-complement number, so
        // abs() removes any minus sign. Leading zero digits are not kept, so the base-36 result
        // has no fixed length.
        BigInteger loNumber = new BigInteger(loDigest);
        return loNumber.abs().toString(36);
    }

    /**
     * SHA-256
     *
     * @param input
     * @return
     */
    public static byte[] getSHA256(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input);
            return md.digest();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SHA-256 String
     * @param strInput
     * @return
     */
    public static String getSHA256String(String strInput) {
        // Returns 64 lowercase hex characters for the SHA-256 digest of the default-charset bytes.
        // If the digest could not be computed, it returns an empty string.
        String lsHash = "";
        byte[] loDigest = getSHA256(strInput.getBytes());

        if (loDigest != null) {

            StringBuilder loHexString = new StringBuilder(loDigest.length * 2);
            for (int i = 0; i < loDigest.length; i++) {
                // A value below 0x10 would print as a single hex digit, so a zero goes first; byte
                // 0x05 becomes "05".
                if ((loDigest[i] & 0xff) < 0x10) {
                    loHexString.append("0");
                }

                loHexString.append(Long.toString(loDigest[i] & 0xff, 16));
            }
            lsHash = loHexString.toString();
        }
        return lsHash;
    }

    /**
     * 計算字串雜湊值
     * @param str
     * @return
     */
    public static int hash(String str) {
        // Uses the same recurrence as String.hashCode, h = 31*h + c, with 31*h written as (h << 5)
        // - h. Overflow wraps silently, so the result can be negative. Null gives 0, "a" gives 97,
        // and "ab" gives 97*31 + 98 = 3105.
        int loBytes = 0;
        if (str == null) {
            return loBytes;
        }

        char[] chars = str.toCharArray();
        for (char c : chars) {
            loBytes = (loBytes << 5) - loBytes + (int) c;
        }
        return loBytes;
    }

    /**
     * HSL to RGB conversion. h is a hue in degrees, expected in [0, 360); s and l are percentages.
     * Chroma c, the second component x and the offset m are computed once. The 60-degree sector
     * then decides which channel gets c and which gets x, and m is added to all three.
     */
    private static int hslToRgb(double h, double s, double l) {
        double rD, gD, bD;
        s = s / 100.0d;
        l = l / 100.0d;
        double c = (1 - Math.abs((2 * l) - 1)) * s;
        double x = c * (1 - Math.abs(((h / 60) % 2) - 1));
        // Worked example with h=0, s=70, l=55: c = (1 - |1.1 - 1|) * 0.7 = 0.63, x = 0, and m =
        // 0.55 - 0.315 = 0.235. After rounding, red is 0.865*255 = 221 and green and blue are
        // 0.235*255 = 60.
        double m = l - (c / 2);

        if (h >= 0 && h < 60) {
            rD = c;
            gD = x;
            bD = 0;
        } else if (h >= 60 && h < 120) {
            rD = x;
            gD = c;
            bD = 0;
        } else if (h >= 120 && h < 180) {
            rD = 0;
            gD = c;
            bD = x;
        } else if (h >= 180 && h < 240) {
            rD = 0;
            gD = x;
            bD = c;
        } else if (h >= 240 && h < 300) {
            rD = x;
            gD = 0;
            bD = c;
        } else if (h >= 300 && h < 360) {
            rD = c;
            gD = 0;
            bD = x;
        } else {
            // A hue outside [0, 360) leaves all three channels at zero before m is added, so the
            // result is a gray of m*255 on every channel.
            rD = 0;
            gD = 0;
            bD = 0;
        }

        return Color.rgb((int) Math.round((rD + m) * 255),
                (int) Math.round((gD + m) * 255),
                (int) Math.round((bD + m) * 255));
    }

    public static int sp2px(Context context, float spValue) {
        // applyDimension returns a float, and the cast truncates rather than rounds, so 10.9
        // pixels becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int px2dip(Context context, float pxValue) {
        // Divides by density and adds 0.5 before truncating, which rounds to nearest for positive
        // values. At density 3, 100 pixels gives 33.83, then 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        // Returns an unrounded float by dividing by scaledDensity, which includes the user's font
        // scale.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int screenDipAndPx(Context context, float number) {
        int reval = 0;
        //螢幕密度 => 160dpi muti 密度(dpi)
        float lsFloat = context.getResources().getDisplayMetrics().density;

        // When the screen is larger than the default in both dimensions, dp is converted to pixels
        // with rounding. If the inch size is at most the default, the result is then scaled by
        // inch/4. With density 2 and 10 units this gives 20, or 15 when CURRENTSCREENINCH is 3
        // (20*0.75 + 0.5, truncated).
        if (Utils.DEFAULTSCREENWIDTH < Utils.CURRENTSCREENWIDTH && Utils.DEFAULTSCREENHEIGHT < Utils.CURRENTSCREENHEIGHT) {
            //螢幕尺寸
            int liInch = Utils.CURRENTSCREENINCH;

            int liNumber = (int) (number * lsFloat + 0.5f);

            if (Utils.DEFAULTSCREENINCH < liInch) {
                reval = liNumber;
            }
            else {
                reval = (int) (liNumber * (liInch / (float) Utils.DEFAULTSCREENINCH) + 0.5f);
            }
        }
        else if (Utils.DEFAULTSCREENWIDTH == Utils.CURRENTSCREENWIDTH) {
            // A screen whose current width equals the default returns the input truncated to int,
            // with no density conversion. This is the branch taken while the fields hold their
            // defaults.
            reval = (int) (number);

        }
        else if (Utils.DEFAULTSCREENINCH < Utils.CURRENTSCREENINCH) {
            // A screen that is larger in inches but not larger in both dimensions also returns the
            // input, only truncated.
            reval = (int) (number);
        }
        else {
            // All other cases treat the input as pixels and convert it to dp with px2dip.
            reval = px2dip(context, number);
        }

        return reval;
    }


    /**
     * 取得螢幕长度
     */
    public static int getScreenWidth(Context context) {
        return getScreenPix(context)[0];
    }

    /**
     * 取得螢幕高度
     */
    public static int getScreenHeight(Context context) {
        return getScreenPix(context)[1];
    }

    /**
     * 取得螢幕尺寸
     *
     * @param clsContext
     * @return
     */
    public static int getScreenInch(Context clsContext) {
        // 需要取得的值
        int ln = 0;
        // 螢幕分辨率取得資料
        DisplayMetrics loDisplayMetrics = new DisplayMetrics();
        loDisplayMetrics = clsContext.getApplicationContext().getResources().getDisplayMetrics();
        // 长寬取得(實際分辨率)
        int liLong = Utils.getScreenPix(clsContext)[0];
        // Each side in pixels is divided by the dots per inch of its axis, and the diagonal
        // follows from Pythagoras, truncated to whole inches. 1080 by 1920 at 400 dpi gives 2.7
        // and 4.8 inches; sqrt(30.33) is 5.5, so 5 is returned.
        int liWidth = Utils.getScreenPix(clsContext)[1];
        // 取得寬* 高像素密度
        double loSquareInPixel = (Math.pow(liLong / loDisplayMetrics.xdpi, 2)) + (Math.pow(liWidth / loDisplayMetrics.ydpi, 2));
        // 把密度開根
        ln = (int) Math.sqrt(loSquareInPixel);

        return ln;
    }


    /**
     * 取得螢幕長與寬(px)
     *
     * @param clsContext
     * @return
     */
    public static int[] getScreenPix(Context clsContext) {
        // Reads the pixel size from the application resources and swaps the two values in
        // landscape, so the first value is the portrait width. A 1920 by 1080 landscape reading
        // returns {1080, 1920}. getScreenWidth and getScreenHeight read the two entries.
        int[] loPix = new int[2];
        DisplayMetrics loDisplayMetrics = new DisplayMetrics();
        loDisplayMetrics = clsContext.getApplicationContext().getResources().getDisplayMetrics();
        int liWidth = loDisplayMetrics.widthPixels;
        int liHeight = loDisplayMetrics.heightPixels;

        int liOrientation = clsContext.getApplicationContext().getResources().getConfiguration().orientation;
        if (liOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int lsTempWidth = 0;
            lsTempWidth = liWidth;
            liWidth = liHeight;
            liHeight = lsTempWidth;
        }

        loPix[0] = liWidth;
        loPix[1] = liHeight;
        return loPix;
    }

    /**
     * convert dip to pix .
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        // Converts dp to pixels rounded to nearest. Only when CURRENTSCREENINCH is below the
        // default does it scale by current/default inches. Density 2 and 10 dp gives 20 pixels, or
        // 15 when the current inch value is 3. Larger screens are never scaled up.
        final float scale = context.getResources().getDisplayMetrics().density;
        int liPxValues = (int) (dipValue * scale + 0.5f);
        int liInch = Utils.CURRENTSCREENINCH;
        if (Utils.DEFAULTSCREENINCH > liInch) {
            liPxValues = (int) (liPxValues * (liInch / (float) Utils.DEFAULTSCREENINCH) + 0.5f);
        }
        return liPxValues;
    }

    /**
     * 計算彈出視窗位置
     *
     * @param anchor
     * @param contentView
     * @return
     */
    public static int[] calculatePopWindowPos(View anchor, View contentView) {
        // Positions a popup against an anchor in screen coordinates. The x value lines the popup's
        // right edge up with the screen width. The popup goes below the anchor when the space
        // under it fits the measured height, and above it otherwise.
        final int anchorLoc[] = new int[2];
        // 螢幕位置
        anchor.getLocationOnScreen(anchorLoc);

        // anchor h
        final int anchorHeight = anchor.getHeight();

        // 螢幕尺寸
        final int screenWidth = getScreenWidth(anchor.getContext());
        final int screenHeight = getScreenHeight(anchor.getContext());

        // 計算彈出視窗大小
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 彈出視窗 h,w
        final int contentViewHeight = contentView.getMeasuredHeight();
        final int contentViewWidth = contentView.getMeasuredWidth();

        // This is the space below the anchor: screen height minus the anchor's top and its height.
        // With a 1920 screen, anchor top 1700 and height 100, it is 120, so a 300-pixel popup goes
        // above at y = 1400.
        final int upDistance = screenHeight - anchorLoc[1] - anchorHeight;
        int[] loPos = new int[2];
        if (upDistance < contentViewHeight) {
            // 彈出視窗顯示在 anchor 上面
            loPos[0] = screenWidth - contentViewWidth;
            loPos[1] = anchorLoc[1] - contentViewHeight;
        }
        else {
            // 彈出視窗顯示在 anchor 下面
            loPos[0] = screenWidth - contentViewWidth;
            loPos[1] = anchorLoc[1] + anchorHeight;
        }
        return loPos;
    }

    /**
     * 設定回應資料型態(依照預設值決定型態)
     *
     * @param strValue
     * @param intDefaultType
     * @return
     */
    public static String trim(String strValue, int intDefaultType) {
        // Null, blank or "null" text becomes "0" for NUMERIC or "" for STRING before trimming. So
        // trim(" null ", NUMERIC) gives "0" and trim(" 12 ", NUMERIC) gives "12".
        if (isNullOrEmpty(strValue)) {
            if (intDefaultType == Utils.NUMERIC) {
                strValue = "0";
            }
            else if (intDefaultType == Utils.STRING) {
                strValue = "";
            }
        }
        return strValue.trim();
    }

    /**
     * 設定回應資料型態(依照預設值決定型態)
     *
     * @param strValue
     * @param intDefaultType
     * @param pbExpenseOrder 空字串時是否回傳 "-"
     * @return
     */
    public static String trim(String strValue, int intDefaultType, boolean pbExpenseOrder) {
        if (isNullOrEmpty(strValue)) {
            if (intDefaultType == Utils.NUMERIC) {
                strValue = "0";
            }
            else if (intDefaultType == Utils.STRING) {
                // With pbExpenseOrder set, empty STRING input becomes the "-" placeholder instead
                // of an empty string. NUMERIC input still becomes "0".
                strValue = pbExpenseOrder ? NETGATIVESIGN : "";
            }
        }
        return strValue.trim();
    }

    /**
     * 設定回應資料型態(依照預設值決定型態)
     *
     * @param pobjectValue
     * @param intDefaultType
     * @return
     */
    public static String trim(Object pobjectValue, int intDefaultType) {
        // Null becomes an empty string before the default rule applies. BigDecimal values go
        // through toPlainString, so no exponent appears; a value written 1E+3 comes out as "1000".
        String strValue = "";
        if (pobjectValue != null) {
            if (pobjectValue instanceof java.math.BigDecimal) {
                java.math.BigDecimal bigValue = (java.math.BigDecimal) pobjectValue;
                strValue = bigValue.toPlainString();
            }
            else {
                strValue = pobjectValue.toString();

            }
        }
        return trim(strValue, intDefaultType);
    }

    /**
     * 設定回應資料型態(轉換為double)
     *
     * @param strValue
     * @return
     * 如果 strValue 為空值則回傳 0.0, 如果 strValue 為非數值型,則回傳 0.0
     */
    public static double parseDouble(String strValue) {
        return parseDouble(strValue, false);

    }

    /**
     * 設定回應資料型態(轉換為double)
     *
     * @param strValue
     * @param pbPrintst
     * @return
     * 如果 strValue 為空值則回傳 0.0, 如果 strValue 為非數值型,則回傳 0.0
     */
    public static double parseDouble(String strValue, boolean pbPrintst) {
        // Trims with the NUMERIC default, strips separators with replaceNumComma, then parses. Any
        // exception leaves 0.0, and the stack trace prints only when pbPrintst is true. "1,234.5"
        // gives 1234.5; null and "abc" both give 0.0.
        double doValueReturned = 0.0d;
        try {
            strValue = Utils.trim(strValue, Utils.NUMERIC);
            doValueReturned = Double.parseDouble(replaceNumComma(strValue));
        }
        catch (Exception e) {
            if (pbPrintst) {
                e.printStackTrace();
            }
        }
        return doValueReturned;
    }

    /**
     * 設定回應資料型態(轉換為int)
     *
     * @param strValue
     * @return
     */
    public static int parseInt(String strValue) {
        return parseInt(strValue, false);
    }

    /**
     * 設定回應資料型態(轉換為int)
     *
     * @param strValue
     * @return
     */
    public static int parseInt(String strValue, boolean pbPrintst) {
        int liValueReturned = 0;
        try {
            strValue = Utils.trim(strValue, Utils.NUMERIC);
            // Parses through Double and truncates toward zero with intValue. "12.9" gives 12,
            // "-3.7" gives -3 and "1,234" gives 1234. Values beyond the int range clamp to
            // Integer.MAX_VALUE or MIN_VALUE under the language's narrowing rule.
            liValueReturned = Double.valueOf(replaceNumComma(strValue)).intValue();
        }
        catch (Exception e) {
            if (pbPrintst) {
                e.printStackTrace();
            }
        }
        return liValueReturned;
    }
    /** 使用parseBigDecimal取代*/
    @Deprecated
    public static long parseLong(String strValue) {
        return parseLong(strValue, false);
    }


    /**
     * 設定回應資料型態(轉換為long)
     *
     * @param strValue
     * @return
     * @see (使用parseBigDecimal取代)
     */
    @Deprecated
    public static long parseLong(String strValue, boolean pbPrintst) {
        long liValueReturned = 0;
        try {
            strValue = Utils.trim(strValue, Utils.NUMERIC);
            // Takes the same double-based path as parseInt but truncates with longValue, so "7.99"
            // becomes 7.
            liValueReturned = Double.valueOf(replaceNumComma(strValue)).longValue();
        }
        catch (Exception e) {
            if (pbPrintst) {
                e.printStackTrace();
            }
        }
        return liValueReturned;
    }

    /**
     *
     * 判斷時間是否在兩時間之間。
     * @param prfDate 時間
     * @param prfStartDate 開始時間
     * @param prfEndDate 結束時間
     * @return 是/否
     */
    public static boolean betweenDates(Date prfDate, Calendar prfStartDate, Calendar prfEndDate) {
        // The interval is half-open: a date equal to the start is inside, and a date equal to the
        // end is not.
        Date loStartDate = prfStartDate.getTime();
        boolean lbAfter = prfDate.equals(loStartDate) || prfDate.after(loStartDate);
        boolean lbBefore = prfDate.before(prfEndDate.getTime());
        return lbAfter && lbBefore;
    }

    /**
     *
     * 判斷時間是否在兩時間之間。
     * @param prfDateTime 時間
     * @param prfStartDate 開始時間
     * @param prfEndDate 結束時間
     * @return 是/否
     */
    public static boolean betweenDates(Calendar prfDateTime, Calendar prfStartDate, Calendar prfEndDate) {
        Date loDate = prfDateTime.getTime();
        return Utils.betweenDates(loDate, prfStartDate, prfEndDate);
    }

    /**
     * The Calendar's locale affects only its fields. The returned instant is the same as new
     * Date(prlMilliseconds).
     */
    public static final Date parseDate(long prlMilliseconds){
        Calendar loCalendar = Calendar.getInstance(Locale.ENGLISH);
        loCalendar.setTimeInMillis(prlMilliseconds);
        return loCalendar.getTime();
    }


    /**
     * 取代數字千分位逗點
     *
     * @param strValue
     * @return
     */
    public static String replaceNumComma(String strValue) {
        // Removes at most one kind of character per call, tried in the order comma, minus, plus,
        // and only when it appears after the first position; a minus after E or e is kept.
        // "1,234" gives "1234", "-1234" is
        // kept, "12-" gives "12", and in "-1,234" only the comma goes.
        if (strValue == null || strValue == "") {
            return "";
        }
        else {
            if (strValue.indexOf(NUMBER_COMMA) > 0) {
                // Only the first matching kind of character is removed, so "1,234+" loses its
                // comma but keeps the plus.
                return new String(strValue).replaceAll(NUMBER_COMMA, "");
            }
            else if (strValue.indexOf(NETGATIVESIGN) > 0 && strValue.toUpperCase().indexOf("E" + NETGATIVESIGN) < 0) {
                return new String(strValue).replaceAll(NETGATIVESIGN, "");

            }
            else if (strValue.indexOf("+") > 0) {
                // The plus is escaped because replaceAll takes a regular expression, where a bare
                // + is a quantifier.
                return new String(strValue).replaceAll("\\+", "");
            }
            else {
                return strValue;
            }
        }
    }

    /**
     * 移除百分比("%")
     * @param strValue
     * @return
     */
    public static String removePct(String strValue) {
        // Removes every % anywhere in the text, so "12.5%" becomes "12.5". Null passes through
        // unchanged.
        return strValue != null ? strValue.replaceAll("%", "") : strValue;
    }

    /**
     * 移除正負符號("+-")
     * @param strValue
     * @return
     */
    public static String removePositiveNegativeSignFrom(String strValue) {
        // Removes every plus and minus anywhere, including an exponent sign, so "-1.5E-3" becomes
        // "1.5E3". Null passes through unchanged.
        return strValue != null ? strValue.replaceAll("[+-]", "") : strValue;
    }

    /**
     * 移除正符號("+")
     * @param strValue
     * @return
     */
    public static String removePositiveSignFrom(String strValue) {
        return strValue != null ? strValue.replaceAll("[+]", "") : strValue;
    }

    /*
     * 使用迴圈判斷濾掉開頭的0
     * */
    public static String removeZero(String strValue) {
        // Counts the leading '0' characters and deletes them. "0012" gives "12", "0.5" gives ".5",
        // and "000" gives an empty string.
        int liIndexFrom0;
        for (liIndexFrom0 = 0; liIndexFrom0 < strValue.length(); liIndexFrom0++) {
            if (strValue.charAt(liIndexFrom0) != '0') {
                break;
            }
        }
        StringBuilder logSB = new StringBuilder(strValue);
        logSB.replace(0, liIndexFrom0, "");
        return logSB.toString();
    }

    /**
     * InetAddress.getByName may do a blocking DNS lookup on the calling thread. An unknown host
     * returns -1.
     */
    public static int lookupHost(String hostname) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(hostname);
        }
        catch (UnknownHostException e) {
            return -1;
        }
        byte[] addrBytes;
        int addr;
        addrBytes = inetAddress.getAddress();
        // Packs the first four address bytes with the first byte lowest, so b0.b1.b2.b3 becomes
        // b3<<24 | b2<<16 | b1<<8 | b0. Each byte is masked with 0xff so a negative byte does not
        // fill the higher bits.
        addr = ((addrBytes[3] & 0xff) << 24)
                | ((addrBytes[2] & 0xff) << 16)
                | ((addrBytes[1] & 0xff) << 8)
                | (addrBytes[0] & 0xff);
        return addr;
    }

    /**
     * 解析布林
     *
     * @param poObjTrans
     * @return
     */
    public static boolean parseBoolean(Object poObjTrans) {
        boolean lbReturn = false;
        if (poObjTrans == null) {
            return lbReturn;
        }

        // Only "TRUE" and "Y", in any letter case, give true. Null, "yes", "1" and anything else
        // give false. Boolean.TRUE passes because its toString is "true".
        if (poObjTrans.toString().equalsIgnoreCase("TRUE") || poObjTrans.toString().equalsIgnoreCase("Y")) {
            lbReturn = true;
        }
        return lbReturn;
    }

    /*
     * 檢查字元是否為數字
     * */
    public static boolean isNumeric(char chValue) {
        return chValue >= '0' && chValue <= '9';
    }

    /*
     * 檢查字串是否為數字
     * */
    public static boolean isNumeric(String strValue) {
        // The whole string must match: one or more digits, an optional single dot, then optional
        // digits. "12", "12." and "12.5" pass; ".5", "-1" and "1,000" fail.
        return Pattern.matches("[0-9]+[\\.]?[0-9]*", strValue);
    }

    /*
     * 檢查是否為整數
     */
    public static boolean isInteger(double value) {
        Double loDouble = new Double(value);
        return (value - loDouble.intValue()) == 0;
    }

    /*
     * 檢查是否為零
     */
    public static boolean isZero(Object poValue) {
        return isZero(parseBigDecimal(poValue));
    }

    public static boolean isZero(BigDecimal poValue) {
        // signum ignores scale, so 0.00 counts as zero even though it is not equal() to
        // BigDecimal.ZERO.
        return poValue.signum() == 0;
    }

    public static NBigDecimal parseBigDecimal(Object poValues) {
        // trim(Object) uses the STRING default, so null and blank input arrive as an empty string
        // and take the empty branch below.
        return Utils.parseBigDecimal(Utils.trim(poValues));
    }

    public static NBigDecimal parseBigDecimal(String strValue) {
        return Utils.parseBigDecimal(strValue, false);
    }

    public static NBigDecimal parseBigDecimal(String strValue, boolean pbPrintst) {
        // Empty input, including null and the text "null", goes straight to the NBigDecimal
        // constructor without trimming or separator removal.
        if (isNullOrEmpty(strValue)) {
            return new NBigDecimal(strValue);
        }
        NBigDecimal loDecimal;
        try {
            // Non-empty text is trimmed and its separators are stripped by replaceNumComma. If
            // construction throws, the result is built from an empty string instead, and the stack
            // trace prints only when pbPrintst is true.
            strValue = Utils.trim(strValue, Utils.NUMERIC);
            loDecimal = new NBigDecimal(replaceNumComma(strValue));
        }
        catch (Exception e) {
            loDecimal = new NBigDecimal("");
            if (pbPrintst) {
                e.printStackTrace();
            }
        }
        return loDecimal;
    }

    public static String maskString(String strValue, String strMask, int liSFirst, int liSEnd) {
        // Passes return type 2. Any value other than 0 skips the '@' handling, so every such type
        // behaves the same.
        return maskString(2, strValue, strMask, liSFirst, liSEnd);
    }

    /**
     * Masks part of strValue with strMask, one copy per hidden character. A positive liSEnd keeps
     * that many trailing characters and hides the liSFirst characters before them. A negative
     * liSEnd hides the last liSFirst characters. With "1234567890", mask "*" and liSFirst 3,
     * liSEnd 2 gives "12345***90" and liSEnd -2 gives "1234567***".
     */
    public static String maskString(int liReturnType, String strValue, String strMask, int liSFirst, int liSEnd) {
        if (isNullOrEmpty(strValue)) {
            return "";
        }
        String lsReturn = "";
        try {
            StringBuilder loSb = new StringBuilder();

            String lsMask = "";
            int liStart = 0;
            int liLen = strValue.length();
            // A liSFirst of zero or less skips all masking and appends only lsMask, which is still
            // empty here, so the result is an empty string.
            if (liSFirst > 0) {
                liStart = liSFirst;
                int liKeepEnd = liSEnd;

                // Type 0 masks only the part before the first '@'. The second split piece is kept
                // as "@" plus its text and appended after masking; text after any further '@' is
                // dropped.
                if (liReturnType == 0) {
                    String emailArray[] = strValue.split("@");
                    strValue = emailArray[0];
                    if (emailArray.length > 1) {
                        lsMask = "@" + emailArray[1];
                    }
                    liLen = strValue.length();
                }

                // If fewer characters remain after liStart than the kept tail needs, liStart is
                // pulled back and clamped at zero. A kept tail longer than the value counts as 1.
                // For "abcd" with liSFirst 3 and liSEnd 2, liRemain 1 < 2 moves liStart to 0 and
                // nothing is masked.
                int liRemain = liLen - liStart;
                int abs = Math.abs(liKeepEnd);
                if (abs > liLen) {
                    abs = 1;
                }

                if (liRemain < abs) {
                    liStart -= (Math.abs(liRemain) + abs);
                }
                if (liStart < 0) {
                    liStart = 0;
                }

                // A one-character value becomes a single mask copy, whatever the other arguments
                // are.
                if (liLen == 1) {
                    loSb.append(strMask);
                }
                else {
                    liRemain = liLen - (liStart + abs);
                    for (int i = 0; i < liLen; i++) {
                        if (liKeepEnd < 0) {
                            if (i >= liLen - liStart) {
                                loSb.append(strMask);
                            }
                            else {
                                loSb.append(strValue.charAt(i));
                            }
                        }
                        else {
                            // Hidden positions run from liLen - liStart - abs up to, but not
                            // including, liLen - abs. That is the liStart characters just before
                            // the kept tail.
                            if (i >= liRemain && i < liLen - abs) {
                                loSb.append(strMask);
                            }
                            else {
                                loSb.append(strValue.charAt(i));
                            }
                        }
                    }
                }
            }
            loSb.append(lsMask);
            lsReturn = loSb.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            lsReturn = strValue;
        }
        return lsReturn;
    }

    /**
     * 以最小金額單位換算小數點位數補零
     *
     * @param strValue
     * @param liShowLength
     * @return
     */
    public static String paddingFillZero(String strValue, int liShowLength) {
        return paddingFillZero(strValue, liShowLength, true);
    }

    /**
     * 以最小金額單位換算小數點位數補零
     *
     * @param strValue
     * @param liShowLength
     * @param pbFront
     * @return
     */
    public static String paddingFillZero(String strValue, int liShowLength, boolean pbFront) {
        // trim with the STRING default turns null into "", so null padded to length 3 gives "000".
        // The length compared is that of the whole trimmed text.
        strValue = Utils.trim(strValue);
        //取得小數點後的位數
        int liFloatingCounts = (strValue.length());
        if (liFloatingCounts < liShowLength) {
            //不夠要補零
            int liPadding = liShowLength - liFloatingCounts;
            StringBuilder loSb = new StringBuilder();
            for (int i = 0; i < liPadding; i++) {
                loSb.append("0");
            }
            // pbFront true puts the value before the zeros, which pads on the right: "5" to length
            // 3 gives "500", while false gives "005". Text already at or beyond the length comes
            // back unchanged.
            if (pbFront) {
                strValue = loSb.insert(0, strValue).toString();
            }
            else {
                strValue = loSb.append(strValue).toString();
            }

        }
        return strValue;
    }
    

    /**
     * 字串%去百
     *
     * @param percentString
     * @return BigDecimal
     */
    public static BigDecimal trimPercentString(String percentString) {
        // Blank input gives zero. Text ending in % is cut at its first %, so "12.5%" parses as
        // 12.5, not 0.125. The NBigDecimal from parseBigDecimal is returned as a BigDecimal.
        if (isNullOrEmpty(percentString)) {
            return new BigDecimal(0);
        }
        else if (percentString.endsWith("%")) {
            return parseBigDecimal(percentString.substring(0, percentString.indexOf("%")));
        }

        return parseBigDecimal(percentString);
    }

    /**
     * 格設化股票代碼
     *
     * @param strVal 股票代碼
     * @param liSize 長度
     * @return 股票代碼
     */
    public static String formatStockCode(String strVal, int liSize) {
        // When RegularUtils.isNumOnly accepts the code, appendZero left-pads it with zeros to
        // liSize, so "50" with size 4 becomes "0050". Otherwise the code is returned unchanged.
        if (RegularUtils.isNumOnly(strVal)) {
            return Utils.appendZero(strVal, liSize);
        }
        return strVal;
    }

	 /*字串處理begin*/

    public static String trim(String strValue) {
        // STRING default: null, blank and "null" all become an empty string, and other text is
        // trimmed.
        return Utils.trim(strValue, Utils.STRING);
    }

    public static String trim(Object objectValue) {
        return Utils.trim(objectValue, Utils.STRING);
    }

    public static String trim(String strVal, boolean pbExpenseOrder) {
        return trim(strVal, Utils.STRING, pbExpenseOrder);
    }

    /**
     * 數值(加零,截字串後幾碼,零則增)
     *
     * @param strValue
     * @param liValue
     * @return
     */
    public static String appendZero(String strValue, int liValue) {
        // Left-pads with zeros up to liValue characters, so "7" with 3 becomes "007". A longer
        // value is returned whole, not cut: "12345" with 3 stays "12345". Null gives an empty
        // string.
        if (strValue == null) {
            return "";
        }
        int liLen = liValue - strValue.length();
        StringBuilder loStr = new StringBuilder();

        for (int i = 0; i < liLen; i++) {
            loStr.append('0');
        }

        for (int i = 0; i < strValue.length(); i++) {
            loStr.append(strValue.charAt(i));
        }
        return loStr.toString();
    }

     /**
      * 截斷字串空白字
      *
      * @param strInput
      * @return
      */
     public static String rightTrim(String strInput) {
         if (strInput == null) {
             return "";
         }


         // Group 1 greedily takes everything up to the last non-whitespace character, and group 2
         // must be trailing whitespace, so "ab  " becomes "ab". Leading spaces stay. Text without
         // trailing whitespace fails the match and is returned as is.
         Pattern loPattern = Pattern.compile("(.*\\S+)(\\s+$)");
         Matcher loMatcher = loPattern.matcher(strInput);
         if (loMatcher.matches()) {
             return loMatcher.group(1);
         }
         else {
             return strInput;
         }
     }

     /**
      * 切割Array自訂切割長度
      *
      * @param original
      * @param f
      * @return
      */
     public static <T> List<List<T>> splitList(List<T> original, int f) {
         // Cuts the list into chunks of f items, with the last one shorter. m is the ceiling of
         // count/f, so 7 items with f = 3 give [0,3), [3,6) and [6,7). The chunks are subList
         // views backed by the original list, and f must be positive.
         int count = original.size();
         int m = (count + f - 1) / f;
         List<List<T>> list = new ArrayList<List<T>>(m);

         for (int i = 0; i < m; i++) {
             int start = i * f;
             int end = (start + f) < count ? f + start: count;
             list.add(original.subList(start, end));
         }
         return list;
     }

     /**
      * 平均分配List為指定份數,餘數依序分配至前面的份數
      *
      * @param source
      * @param n
      * @return
      */
     public static <T> List<List<T>> avgAssignList(List<T> source, int n) {
         // Makes exactly n sublists whose sizes differ by at most one, with the first size % n of
         // them holding one extra item. offset counts the extras already handed out. 7 items with
         // n = 3 give [0,3), [3,5), [5,7). 2 items with n = 3 give [0,1), [1,2) and an empty
         // [2,2).
         List<List<T>> result = new ArrayList<List<T>>();
         int remainder = source.size() % n;
         int number = source.size() / n;
         int offset = 0;
         for (int i = 0; i < n; i++) {
             List<T> value;
             if (remainder > 0) {
                 value = source.subList(i * number + offset, (i + 1) * number + offset + 1);
                 remainder--;
                 offset++;
             }
             else {
                 value = source.subList(i * number + offset, (i + 1) * number + offset);
             }
             result.add(value);
         }
         return result;
     }


     /**
     * 指定去頭或去尾
     * @param s
     * @param tg
     * @return
     */
    public static String trim(String s, char tg) {
        // Strips tg from both ends by replacing it with spaces. String.trim then removes those
        // spaces along with any whitespace already at the ends.
        return trim(s, tg, ' ');
    }

    public static String trim(String s, char tg, char isStr) {
        // 是否仍在處理開頭
        boolean isChange = true;
        // 結尾處理是否結束(無小數點時不處理結尾)
        boolean isDot    = false;
        // Overwrites leading tg characters with isStr, and trailing ones only when the text
        // contains a dot, then trims whitespace. The head and tail are scanned in the same loop.
        // The tail walks backward over tg characters and stops at the first other character,
        // clearing the dot as well if it reaches it. "00120.500" becomes "120.5" and "1.000"
        // becomes "1". Without a dot only the head is cleared, so "0100" gives "100".
        int stringDot = s.indexOf('.');
        if (stringDot == -1) isDot = true;
        int     i;
        char[]  sZero  = s.toCharArray();
        int     sLenth = sZero.length;
        for (i = 0; i <= sLenth - 1 && (isChange || !isDot); i++) {
            if (sZero[i] == tg && isChange) {
                sZero[i] = isStr;
            } else {
                isChange = false;
            }
            if (!(sZero[sLenth - i - 1] == tg  || sZero[sLenth - i - 1] == '.') || isDot) {
                isDot    = true;
            }
            else {
                if (sZero[sLenth - i - 1] == '.') {
                    isDot = true;
                }
                sZero[sLenth - i - 1] = isStr;
            }
        }

        // String.trim removes only whitespace, so an isStr other than whitespace stays in the
        // result where tg characters were.
        return new String(sZero).trim();
    }

    /*字串處理end*/

    /**
     * 判斷元素是否在陣列中
     */
    public static <T> boolean inArray(T element, T[] array) {
        // A null array gives false. Otherwise membership uses equals through List.contains, so a
        // null element matches a null entry.
        if (array == null) {
            return false;
        }
        return Arrays.asList(array).contains(element);
    }

    /**
     * byte 轉換
     * @param bySource
     * @return
     */
    public  static byte[] decryptBytes(byte[] bySource){
        // Rotates each byte left by one bit, with the top bit wrapping into the lowest. 0x81
        // becomes 0x03 and 0x40 becomes 0x80. The output has the same length as the input.
        byte[] output  = new byte[bySource.length];
        for (int i = 0; i < bySource.length; i++) {

            byte decrypted = bySource[i];

            int byteLeftShift  = decrypted & 0xFF;
            int leftShiftResult = byteLeftShift << 1;
            int rightShiftResult = byteLeftShift >>> 7;

            byte byteOut = (byte) (leftShiftResult | rightShiftResult);
            output[i] = byteOut;
        }
        return output;
    }
    /**
     * convert String to Drawable.
     *
     * @param input
     * @return Drawable
     */
    public static Drawable decodeDrawable(String input) {
        // Decodes Base64 text with the DEFAULT flags and lets Drawable.createFromStream parse the
        // image bytes, with "icon" as the source name. createFromStream gives null when the bytes
        // are not a decodable image. Base64.decode throws IllegalArgumentException for malformed
        // Base64.
        if (input != "") {
            byte loOutput[] = Base64.decode(input.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream loBi = new ByteArrayInputStream(loOutput);
            return Drawable.createFromStream(loBi, "icon");
        }
        else {
            return null;
        }
    }

    /**
     * 動態產生圓形圖片的方法
     *
     * @param colorValue 顏色
     * @param resource 圖形半徑
     * @return
     */
    public static Bitmap drawCirclePoint(int colorValue, int resource) {
        // Draws a filled, anti-aliased circle of radius resource, centered in a square ARGB bitmap
        // with side 2 * resource. Radius 10 gives a 20 by 20 bitmap with transparent corners.
        int pointDimen = resource;
        int size = pointDimen * 2;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(colorValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        canvas.drawCircle(pointDimen, pointDimen, pointDimen, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 取得檔案名稱
     * @param strPath
     * @return
     */
    public  static String getFileNameByUrl(String strPath){
        // File.getName keeps only the text after the last '/', so "a/b/c.png" gives "c.png". For a
        // URL, any query string stays attached to the name.
        File file = new File(strPath);
        return file.getName();
    }

    /**
     * get screen real pix height.
     * @param context
     * @return int
     */
    public static int getDisplayRawHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display displayObject = wm.getDefaultDisplay();
        int intRealHeight;
        try {
            // Calls the Display method getRawHeight by reflection. If the method is missing or the
            // call fails, it falls back to the heightPixels from getMetrics.
            Method method = displayObject.getClass().getMethod("getRawHeight");
            intRealHeight = (Integer) method.invoke(displayObject);
        }
        catch (Exception e) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            intRealHeight = dm.heightPixels;
        }
        return intRealHeight;
    }

    /**
     * blur string .
     *
     * @param strValue 字串
     * @return String 變更字串
     */
    public static String blurString(String strValue) {
        // The shorter overloads fill in defaults in a chain: pblWithSpace false, then intShowTail
        // 0, then intShowHead 1.
        return blurString(strValue, false);
    }

    /**
     * 隱藏字串
     *
     * @param strValue 字串
     * @param pblWithSpace 是否須多半自(空白)
     * @return
     */
    public static String blurString(String strValue, boolean pblWithSpace) {
        return blurString(strValue, pblWithSpace, 0);
    }


    /**
     * 隱藏字串
     *
     * @param strValue 字串
     * @param pblWithSpace 是否須多半自(空白)
     * @param intShowTail 遮罩字數
     * @return
     */
    public static String blurString(String strValue, boolean pblWithSpace, int intShowTail) {
        return blurString(strValue, pblWithSpace, intShowTail, 1);
    }

    /**
     * 隱藏字串
     *
     * @param strValue 字串
     * @param pblWithSpace 是否須多半自(空白)
     * @param intShowTail 遮罩字數
     * @param intShowHead 尾部保留字數
     * @return
     */
    public static String blurString(String strValue, boolean pblWithSpace, int intShowTail, int intShowHead) {
        // Builds a regex of three consecutive non-whitespace runs (kept, hidden, kept), and
        // replaceAll puts the mask between groups 1 and 2. \\S cannot match spaces, so text
        // containing whitespace may have no run long enough and then comes back unchanged.
        if (isNullOrEmpty(strValue)) {
            return "";
        }

        String lsPaddingPattern = "(\\S{0})\\S{2}(\\S{1})";
        String lsMask = "";
        int intLength = strValue.length();
        if (pblWithSpace) {
            // With intShowTail > 0, intShowTail characters are hidden just before the last
            // intShowHead characters, and everything in front is kept. "1234567890" with 4 and 1
            // gives "12345****0". If the hidden count does not fit, it is reduced and clamped at
            // zero. A tail count longer than the value counts as 1.
            if (intShowTail > 0) {
                int intTailLength = intLength - intShowTail;
                int intFooter = Math.abs(intShowHead);
                if (intFooter > intLength) {
                    intFooter = 1;
                }
                if (intTailLength < intFooter) {
                    intShowTail -= Math.abs(intTailLength) + intFooter;
                }
                if (intShowTail < 0) {
                    intShowTail = 0;
                }

                int intEndLength = intLength - (intFooter + intShowTail);
                for (int i = 0; i < intShowTail; i++) {
                    lsMask += "*";
                }

                lsPaddingPattern = "(\\S{" + intEndLength + "})\\S{" + intShowTail + "}(\\S{" + intFooter + "})";
            }
            else {
                // Without a hidden count, three or more characters keep only the first and last,
                // so "abcde" becomes "a***e". Two characters become "*" plus the last one, and one
                // character becomes "*".
                if (intLength >= 3) {
                    int intPattern = intLength - 2;
                    for (int i = 0; i < intPattern; i++) {
                        lsMask += "*";
                    }
                    lsPaddingPattern = "(\\S{1})\\S{" + intPattern + "}(\\S{1})";
                }
                else if (intLength == 1) {
                    return "*";
                }
                else if (intLength == 2) {
                    lsMask = "*";
                    lsPaddingPattern = "(\\S{0})\\S{1}(\\S{1})";
                }
            }
        }
        else {
            // Without pblWithSpace the value is sorted into length bands. Over 12 characters keeps
            // 6 in front and 3 at the end and hides the rest. Seven to 12 characters hides exactly
            // 3 before the last 3, so a 10-character value keeps 4, shows ***, then keeps 3.
            if (intLength > 6) {
                if ((intLength) <= 12) {
                    int intMask = intLength - 6;
                    lsMask = "***";
                    lsPaddingPattern = "(\\S{" + intMask + "})\\S{3}(\\S{3})";
                }
                else {
                    lsMask = "";
                    int intMask = intLength - 9;
                    for (int i = 0; i < intMask; i++) {
                        lsMask += "*";
                    }
                    lsPaddingPattern = "(\\S{6})\\S{" + intMask + "}(\\S{3})";
                }
            }
            else {
                // Four to six characters keep the first, hide two and keep the rest, so "abcde"
                // becomes "a**de". Three characters fall back to the initial pattern, so "abc"
                // becomes "**c".
                lsMask = "**";
                if (intLength > 3) {
                    int intPattern = intLength - 3;
                    lsPaddingPattern = "(\\S{1})\\S{2}(\\S{" + intPattern + "})";
                }
                else if (intLength == 1) {
                    return "*";
                }
                else if (intLength == 2) {
                    lsMask = "*";
                    lsPaddingPattern = "(\\S{0})\\S{1}(\\S{1})";
                }
            }
        }

        return strValue.replaceAll(lsPaddingPattern, "$1" + lsMask + "$2");
    }


    /**
     *
     * 訊息格式化String(MessageFormat)。
     *
     * @param strResourcesValue 來源訊息
     * @param objValues 取代值（陣列請依照順序對應）
     *
     */
    public static String resolveMsg(String strResourcesValue, Object... objValues) {

        // Replaces every {0}, {1}, and so on with the string of the matching argument, using
        // "null" for a null argument. Unlike MessageFormat there is no quoting or number
        // formatting, so apostrophes stay as typed. "{0} of {1}" with 3 and 5 gives "3 of 5".
        if (strResourcesValue == null) {
            return "";
        }

        StringBuilder loOriginalStr = new StringBuilder(strResourcesValue);
        String loReplace, loTarget;
        int liIndex = 0;

        try {
            for (int i = 0; objValues != null && i < objValues.length; i++) {
                loTarget = "{" + i + "}";
                loReplace = (objValues[i] != null) ? objValues[i].toString() : "null";

                liIndex = 0;
                while ((liIndex = loOriginalStr.indexOf(loTarget, liIndex)) != -1) {
                    loOriginalStr.replace(liIndex, liIndex + loTarget.length(), loReplace);
                    // The search resumes after the inserted text, so a value containing its own
                    // placeholder is not replaced again in this pass. Placeholders for later
                    // indexes inside an earlier value are still replaced by the later passes.
                    liIndex += loReplace.length();
                }

            }
        } catch (Exception loEx) {
            loEx.printStackTrace();
        }

        return loOriginalStr.toString();
    }

    /**
     * 是否為 UI Thread.
     * @return boolean
     */
    public static boolean isUIThread() {
        // Compares the thread id of the main looper's thread with that of the current thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static boolean isValidColor(int value){
        int a = (value >> 24) & 0xFF;
        int r = (value >> 16) & 0xFF;
        int g = (value >> 8) & 0xFF;
        int b = value & 0xFF;
        if (a < 0 || a > 255 || r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255) {

            return false;
        } else {

            return true;
        }
    }

    /**
     * Returns a color generated by the hash function of the given name.
     *
     * @param name The name of the color to generate
     *
     * @return The color for the name
     */
    public static int getColorByHash(String name) {
        // Delegates to rgb, so the color also depends on svThemeType at the time of the call.
        return rgb(name);
    }

    /**
     *  取得對應的顏色（避免相同編號取得不同編號）
     *
     * @param code
     * @return
     */
    public static int getColorBySeq(String code){
        // 等份顏色，相同code永遠取得相同顏色
        if (Utils.colorCache == null) {
            // The first use fills the cache with 100 colors keyed "0" to "99", each mixing an
            // index-based term with a SecureRandom value. Colors therefore differ between process
            // runs, but stay fixed for a key while the process lives, because the field is private
            // and only filled here.
            if (Utils.colorCache == null) {
                Utils.colorCache = new HashMap<>();
                SecureRandom loSecureRandom = new SecureRandom();
                for (int i = 0; i < 100; i++) {
                    int liSeq = i + 1;
                    int liTemp = (int) (256 * 256 * liSeq * 2.56f + (-16777216f) + loSecureRandom.nextInt(256) * 256 + 256f);
                    Utils.colorCache.put(String.valueOf(i), liTemp);
                }
            }
        }
        // The lookup uses the exact string, so "7" hits and "07" or " 7" misses.
        Integer returnColor = (Integer) Utils.colorCache.get(code);
        if (returnColor != null) {
            return returnColor;

        }else {
            SecureRandom loSecureRandom = new SecureRandom();
            // A code with no entry gets one of the 100 cached colors, picked at random on each
            // call, so its color can change from one call to the next.
            int i = loSecureRandom.nextInt(100);
            returnColor = (Integer) Utils.colorCache.get(String.valueOf(i));
            if (returnColor != null) {
                return returnColor;
            }

        }

        return Color.WHITE;
    }

    /**
     * 是否為同一天
     * @param poCalendar1
     * @param poCalendar2
     * @return
     */
    public static boolean sameDate(Calendar poCalendar1, Calendar poCalendar2) {
        // Compares year, month and day, each in its own calendar's time zone. The time of day is
        // ignored.
        if (poCalendar1.get(Calendar.MONTH) == poCalendar2.get(Calendar.MONTH) && poCalendar1.get(Calendar.YEAR) == poCalendar2.get(Calendar.YEAR) && poCalendar1.get(Calendar.DAY_OF_MONTH) == poCalendar2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * key=value 字串，解析內部屬性
     * @param strJsonString
     * @param strAttribute
     * @return
     */
    public static String getValByAttribute(String strJsonString, String strAttribute) {
        if (isNullOrEmpty(strJsonString)) {
            return "";
        }
        // Parses text such as "a=1, b=2". Items are split on commas, and the first item containing
        // strAttribute anywhere wins; its trimmed text after the first '=' is returned, so
        // attribute "b" gives "2". contains is a substring test, so "id" also matches "userid=5".
        // A value containing '=' keeps only the part before its next '=', and a matching item with
        // no '=' is skipped.
        String[] liItem = strJsonString.split(",");
        for (String s: liItem) {
            if (s.contains(strAttribute)) {
                String[] liPair = Utils.trim(s).split("=");
                if (liPair.length > 1 && liPair[1] != null) {
                    return liPair[1].trim();
                }
            }
        }
        return "";
    }

    /**
     * 是否連上網路
     *
     * @param prclsContext
     * @return
     */
    public static boolean isNetworkConnected(Context prclsContext) {
        if (prclsContext != null) {
            ConnectivityManager connMgr = (ConnectivityManager) prclsContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // getActiveNetwork can return null when nothing is connected.
                // getNetworkCapabilities then gives null and the method returns false.
                Network network = connMgr.getActiveNetwork();
                NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // Only Wi-Fi, cellular or Ethernet transport counts; a network reporting none
                    // of these yields false. The check looks at the transport, not at whether
                    // traffic reaches the internet.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 無障礙模式開啟
     * @param context
     * @return
     */
    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // True only when accessibility is enabled and touch exploration is on.
        return accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * 無障礙模式開啟
     * @param context
     * @return
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // Requires the global accessibility switch, plus either touch exploration or an installed
        // spoken-feedback accessibility service that the secure settings list as enabled.
        if (context == null) {
            return false;
        }

        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        boolean accessibilityEnabled = am.isEnabled();
        boolean exploreByTouchEnabled = false;

        if (isTalkBackEnabled(context)) {
            exploreByTouchEnabled = true;
        }
        else {
            // Queries installed services that advertise the spoken-feedback category. Each one's
            // component name, package/class, is then looked up in the setting.
            Intent screenReaderIntent = new Intent("android.accessibilityservice.AccessibilityService");
            screenReaderIntent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
            List<ResolveInfo> screenReaders
                    = context.getPackageManager().queryIntentServices(screenReaderIntent, 0);
            if (screenReaders != null && screenReaders.size() > 0) {
                exploreByTouchEnabled = false;
                for (ResolveInfo item : screenReaders) {
                    String reader = item.serviceInfo.packageName + "/" + item.serviceInfo.name;
                    //啟用的無障礙服務
                    TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                    // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names.
                    // A case-insensitive match on any entry marks that reader as enabled, and the
                    // OR keeps exploreByTouchEnabled true once any reader matches.
                    String services = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    boolean screenReaderEnabled = false;
                    if (services != null) {
                        splitter.setString(services);
                        while (splitter.hasNext()) {
                            if (splitter.next().equalsIgnoreCase(reader)) {
                                screenReaderEnabled = true;

                                break;
                            }
                        }
                    }
                    exploreByTouchEnabled = exploreByTouchEnabled | screenReaderEnabled;
                }
            }
        }

        return accessibilityEnabled && exploreByTouchEnabled;
    }

    /**
     * 是否為 Tablet
     *
     * @return boolean
     */
    public static boolean isTablet(Context context) {
        // Reads the screen-size class from the current configuration, and LARGE or XLARGE counts
        // as a tablet. isTabletWindow applies the same test.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否為 Tablet
     *
     * @return boolean
     */
    public static boolean isTabletDevice(Context activityContext) {
        // Reads the build property ro.build.characteristics through SystemPropertiesProxy. It
        // reports a tablet only if the text contains "tablet"; empty or "null" text gives false.
        String deviceType = SystemPropertiesProxy.get(activityContext, "ro.build.characteristics");

        return !Utils.isNullOrEmpty(deviceType) && deviceType.contains("tablet");
    }

    /**
     * 是否為 Tablet Window
     *
     * @return boolean
     */
    public static boolean isTabletWindow(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void showSoftInput(final Context context, final View v) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    public static void hideSoftInput(final Context context, final View v) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using v's window token, so v must be attached to the window that owns
        // the input.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Hack field to be accessible
     *
     * @param f
     */
    public static void makeAccessible(Field f) {
        // Turns off access checks only when needed: for a non-public field, a field in a
        // non-public class, or a final field, and only if access is not already granted. The
        // Method overload below applies the same rule without the final test.
        if ((!Modifier.isPublic(f.getModifiers()) ||
                !Modifier.isPublic(f.getDeclaringClass().getModifiers()) ||
                Modifier.isFinal(f.getModifiers())) && !f.isAccessible()) {
            f.setAccessible(true);
        }
    }

    /**
     * Hack method to be accessible
     * @param m
     */
    public static void makeAccessible(Method m){
        if((!Modifier.isPublic(m.getModifiers()) ||
                !Modifier.isPublic(m.getDeclaringClass().getModifiers())) && !m.isAccessible())
            m.setAccessible(true);
    }

    public static int[] getViewLocation(View view){
        int[] loLocation = new int[2];
        // Coordinates are relative to the view's window, unlike the screen coordinates that
        // calculatePopWindowPos uses.
        view.getLocationInWindow(loLocation);
        return loLocation;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension navigation_bar_height by name and returns its pixel
        // size, or 0 when no such resource exists. The value comes from resources whether or not a
        // bar is shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * get device ip address.
     * @return
     */
    public static String getIpAddress() {
        try {

            // 取得所有網路介面的 IPv4 位址(排除 loopback)
            Enumeration<NetworkInterface> infos = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are enumerated. An empty string means none was found or the enumeration
            // threw SocketException.
            while (infos.hasMoreElements()) {
                NetworkInterface loItem = infos.nextElement();
                Enumeration<InetAddress> addressEnumeration = loItem.getInetAddresses();
                while (addressEnumeration.hasMoreElements()) {
                    InetAddress loInetAddress = addressEnumeration.nextElement();

                    if (loInetAddress instanceof Inet4Address && !loInetAddress.isLoopbackAddress()) {
                        return loInetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return  "";
    }

    /**
     * 產生請求編號。
     *
     * @return String
     */
    public static String generateRequestID() {
        String loReturnValue = "";
        String lsCharactor = "0123456789";
        // Eight characters, each a decimal digit chosen by floor(10 * Math.random()), which falls
        // in 0 to 9. Leading zeros are kept.
        for (int i = 0; i < 8; i++) {
            char c = lsCharactor.charAt((int) Math.floor(10 * Math.random()));
            loReturnValue += c;
        }
        return loReturnValue;
    }

    /**
     * 取得目前時間字串
     *
     * @return String
     */
    public static String getNowString() {
        // Creates a new formatter on each call, using the default locale and time zone, with
        // millisecond precision.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public static String getQueryString(Uri poUri, String strTag) {
        try {
            // getQueryParameter returns the decoded value, or null when the key is absent. It
            // throws for opaque URIs, and this catch turns that into an empty string, so null and
            // "" mean different things to callers.
            return poUri.getQueryParameter(strTag);
        }
        catch (Exception e) {
            Logr.d("*********getQueryString**********:" + poUri.toString() + ",tag:" + strTag + ",exception:" + e.toString());
            return "";
        }
    }

    /**
     * 網址未帶 http/https 時補上 http://
     *
     * @param strUrl
     * @return
     */
    public static String toHttpUrl(String strUrl) {
        if (!isNullOrEmpty(strUrl)) {
            String lsLower = strUrl.toLowerCase();
            if (!lsLower.startsWith("http:") && !lsLower.startsWith("https:")) {
                strUrl = "http://".concat(strUrl);
            }
        }
        return strUrl;
    }

    /**
     * 解除 View 及其子 View 的參照(監聽器、背景、圖片),以利回收
     *
     * @param view
     */
    public static void unbindReferences(View view) {
        // Clears the view's own listeners and drawables first, then walks its children. Any
        // Throwable is swallowed, so teardown does not throw to the caller.
        if (view != null) {
            try {
                unbindViewReferences(view);
                if (view instanceof ViewGroup) {
                    unbindViewGroupReferences((ViewGroup) view);
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    private static void unbindViewGroupReferences(ViewGroup viewGroup) {
        // Depth-first: each child is cleared, and emptied if it is a group, before the parent
        // removes all of its views.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            unbindViewReferences(child);
            if (child instanceof ViewGroup) {
                unbindViewGroupReferences((ViewGroup) child);
            }
        }
        try {
            // AdapterView 不支援 removeAllViews
            if (!(viewGroup instanceof AdapterView)) {
                viewGroup.removeAllViews();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void unbindViewReferences(View view) {
        // Each listener is reset in its own try, so one failure does not skip the rest.
        try {
            view.setOnClickListener(null);
        } catch (Throwable e) {
            // ignore
        }
        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Throwable e) {
            // ignore
        }
        try {
            view.setOnFocusChangeListener(null);
        } catch (Throwable e) {
            // ignore
        }
        try {
            view.setOnKeyListener(null);
        } catch (Throwable e) {
            // ignore
        }
        try {
            view.setOnLongClickListener(null);
        } catch (Throwable e) {
            // ignore
        }
        try {
            view.setOnClickListener(null);
        } catch (Throwable e) {
            // ignore
        }
        // Detaching the callback breaks the drawable's reference back to the view before the
        // drawable itself is cleared.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        // Image views lose both their image and their background drawable; other views lose their
        // background.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
        }
        else {
            view.setBackgroundDrawable(null);
        }
        // The WebView is destroyed here and cannot be used after this call.
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

}

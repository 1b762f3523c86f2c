/*
 * Static helpers for the chart view: dp and px conversion against the system display metrics, date
 * label formatting by TimeLabelType, and color-to-hex-string conversion.
 */
package com.welnerix.chartview;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    public static final String TAG = "ChartView";

    /**
     * 将dp转换为px
     */
    public static float dp2px(int dp) {
        // Resources.getSystem() needs no Context, so this works from static code; the density
        // comes from the system display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem()
                .getDisplayMetrics());
    }

    /**
     * 格式化标签上的时间
     *
     * @param dateType 标签类型
     * @param date     时间
     * @return 格式化后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String labelDateFormat(TimeLabelType dateType, Date date) {
        String pattern;
        switch (dateType) {
            case Day:
                pattern = "MM/dd";
                break;
            case Month:
                pattern = "yyyy/MM";
                break;
            case OneMinute:
                pattern = "HH:mm";
                break;
            case DayTime:
                pattern = "yyyy/MM/dd   EEEE";
                break;
            // Types that have no pattern here, such as FiveDays, Week or Year, give an empty
            // label.
            default:
                return "";
        }

        // Locale.CHINA sets the language of the EEEE weekday name in the DayTime pattern; a new
        // formatter is built on every call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 将pix转换为dp
     */
    public static float px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp for positive input: 5 px at
        // density 2 gives 2.5 + 0.5 = 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * int color color 转换为 十六进制字符串
     */
    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        // Alpha is dropped. Integer.toHexString gives lowercase digits without padding, so a
        // channel of 10 becomes "a" and is padded below to "0a"; 0xFF0A0BFF gives "#0a0bff".
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append("#");
        sb.append(R);
        sb.append(G);
        sb.append(B);
        return sb.toString();

    }

    public enum TimeLabelType {
        Day, FiveDays, Week, Month, Quarter, Year, FiveYears, YTD, OneMinute, FiveMinutes,
        SixtyMinutes, DayTime
    }
}

/*
 * Shortens BigDecimal amounts to a number plus a magnitude unit, such as "1.23M" in English or
 * "2.50万" for zh_CN, and hands out DecimalFormat and SimpleDateFormat objects that are reused per
 * pattern. Every formatLongBigDecimal overload fills in defaults and ends in the six-argument
 * version. That version takes its DecimalFormat from getDecimalFormat, picks a range from the
 * absolute value, divides by that range's unit and appends the suffix. shortToBigDecimal reads the
 * English K, M and B suffixes back into a number.
 */
package com.welnerix.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FormatterUtils {
    /**
     * Two decimals with thousands grouping, e.g. 1234.5 gives "1,234.50"; the next two keep one
     * and three decimals, and the quantity pattern keeps none.
     */
    public static String PATTERN_PRICE = "#,##0.00";
    public static String PATTERN_PRICE1 = "#,##0.0";
    public static String PATTERN_PRICE3 = "#,##0.000";
    public static String PATTERN_QUANTITY = "#,###";
    /**
     * Language for overloads that take none; "en_US" is also the value that selects the K, M and B
     * units.
     */
    public static String svDefaultLang = "en_US";//默认语言

    public static String formatLongBigDecimal(BigDecimal value, String pattern) {
        return formatLongBigDecimal(value, pattern, false, svDefaultLang);
    }


    /**
     * The device default locale applies only if this pattern is not already in the map.
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        return getDateFormat(pattern, Locale.getDefault());
    }

    /**
     * A null or empty pattern becomes "#,##0.00". New formats use English symbols, so the output
     * has '.' as the decimal point and ',' for grouping whatever the device locale. They also
     * round HALF_UP, e.g. 2.345 gives "2.35". The same instance comes back for later calls with
     * this pattern, so settings a caller changes on it persist.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        if (Utils.isNullOrEmpty(pattern))
            pattern = "#,##0.00";
        DecimalFormat fmt = null;
        Map<String, DecimalFormat> formats = decimalFormatCache.get();
        if (formats.containsKey(pattern)) {
            fmt = formats.get(pattern);
        } else {
            fmt = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            fmt.setRoundingMode(RoundingMode.HALF_UP);
            formats.put(pattern, fmt);
        }
        return fmt;
    }

    public static String formatLongBigDecimal(BigDecimal value, String pattern, boolean isUseEng) {
        return formatLongBigDecimal(value, pattern, isUseEng, svDefaultLang);
    }

    /**
     * Only a null pattern gets the "yyyy-MM-dd HH:mm:ss" default. The map is keyed by pattern
     * alone, so an entry keeps the locale from the call that created it, even when a later call
     * passes a different locale.
     */
    public static SimpleDateFormat getDateFormat(String pattern, Locale locale) {
        if (pattern == null)
            pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat fmt = null;
        Map<String, SimpleDateFormat> formats = dateFormatCache.get();
        if (formats.containsKey(pattern)) {
            fmt = formats.get(pattern);
        } else {
            fmt = new SimpleDateFormat(pattern, locale);
            formats.put(pattern, fmt);
        }
        return fmt;
    }

    /**
     * Passes lang as the language with svDefaultLang as fallback, so a null lang means "en_US".
     */
    public static String formatLongBigDecimal(BigDecimal value, String pattern, String lang) {
        return formatLongBigDecimal(value, pattern, svDefaultLang, lang);
    }

    public static String formatLongBigDecimal(BigDecimal value, String pattern, String langDefault, String language) {
        return formatLongBigDecimal(value, pattern, false, language != null ? language : langDefault);
    }


    public static String formatLongBigDecimal(BigDecimal value, String pattern, boolean isUseEng, String lang) {
        return formatLongBigDecimal(value, pattern, isUseEng, lang, "-");
    }

    public static String formatLongBigDecimal(BigDecimal value, String pattern, boolean isUseEng, String lang, boolean restNullIfZero) {
        return formatLongBigDecimal(value, pattern, isUseEng, lang, "-", restNullIfZero);
    }

    public static String formatLongBigDecimal(BigDecimal value, String pattern, boolean isUseEng, String lang, String restNullString) {
        return formatLongBigDecimal(value, pattern, isUseEng, lang, restNullString, false);
    }

    /**
     * Ranges are tested on the absolute value, largest first. From 1,000 it uses K or 千, from
     * 10,000 K or 万, from 1,000,000 M or 百万, from 10,000,000 M or 千万, and from 100,000,000 M or 亿.
     * From 1,000,000,000 it uses B or 亿. English units apply when isUseEng is true, when lang is
     * "en_US", or when lang is neither zh_CN nor zh_TW; zh_TW uses the traditional characters. The
     * signed value is divided, so -2500 gives "-2.50K".
     */
    public static String formatLongBigDecimal(BigDecimal value, String pattern, boolean isUseEng, String lang, String restNullString, boolean restNullIfZero) {
        String svalue = "";
        // The largest product, 1000*1000*1000, still fits in an int.
        BigDecimal b_thousand = new BigDecimal(1000);
        BigDecimal b_million = new BigDecimal(1000 * 1000);
        BigDecimal b_billion = new BigDecimal(1000 * 1000 * 1000);

        DecimalFormat fmt = FormatterUtils.getDecimalFormat(pattern);
        if (value != null) {

            if (value instanceof NBigDecimal) {

                if (((NBigDecimal) value).isNaN()) {
                    return restNullString;
                }
            }
            // compareTo ignores scale, so 0.00 also counts as zero here.
            if (BigDecimal.ZERO.compareTo(value) == 0 && restNullIfZero) {
                return restNullString;
            }
            // The absolute value passes through double only to choose the range; the divisions
            // below use the exact value.
            BigDecimal absbigdecimal = Utils.parseBigDecimal(Math.abs(value.doubleValue()));
            if (absbigdecimal.compareTo(b_billion) >= 0) {
                if (isUseEng || "en_US".equals(lang)) {
                    // Every divisor is a power of ten, so divide() always terminates without a
                    // MathContext; e.g. 2,500,000,000 gives "2.50B".
                    svalue = fmt.format(value.divide(b_billion)) + "B";
                } else {
                    if ("zh_CN".equals(lang) || "zh_TW".equals(lang)) {
                        String per = "zh_CN".equals(lang) ? "亿" : "億";
                        // Chinese counts in 亿 (100,000,000), so the same value gives "25.00亿".
                        svalue = fmt.format(value.divide(new BigDecimal(100 * 1000 * 1000))) + per;
                    } else {
                        svalue = fmt.format(value.divide(b_billion)) + "B";
                    }
                }
            } else if (absbigdecimal.compareTo(new BigDecimal(100 * 1000 * 1000)) >= 0) {
                // In English this range still counts millions: 150,000,000 gives "150.00M", while
                // Chinese gives "1.50亿".
                if (isUseEng || "en_US".equals(lang)) {
                    svalue = fmt.format(value.divide(
                            new BigDecimal(1000 * 1000))) + "M";
                } else {
                    if ("zh_CN".equals(lang) || "zh_TW".equals(lang)) {
                        String per = "zh_CN".equals(lang) ? "亿" : "億";
                        svalue = fmt.format(value.divide(new BigDecimal(100 * 1000 * 1000))) + per;
                    } else {
                        svalue = fmt.format(value.divide(
                                new BigDecimal(1000 * 1000))) + "M";
                    }
                }
            } else if (absbigdecimal.compareTo(new BigDecimal(1000 * 10000)) >= 0) {
                //一千万到一亿 中文按照千万计算，其他按照百万 M计算
                if (isUseEng || "en_US".equals(lang)) {
                    svalue = fmt.format(value.divide(
                            new BigDecimal(1000 * 1000))) + "M";
                } else {
                    if ("zh_CN".equals(lang) || "zh_TW".equals(lang)) {
                        String per = "zh_CN".equals(lang) ? "万" : "萬";
                        // The unit here is ten million, written 千 plus 万/萬, so 30,000,000 gives
                        // "3.00千万" for zh_CN and "30.00M" in English.
                        svalue = fmt.format(value.divide(new BigDecimal(1000 * 10000))) + "千" + per;
                    } else {
                        svalue = fmt.format(value.divide(
                                new BigDecimal(1000 * 1000))) + "M";
                    }
                }

            } else if (absbigdecimal.compareTo(b_million) >= 0) {
                //一百万到一千万 按照百万计算

                String per = "M";
                // Only the suffix depends on language here: 2,500,000 gives "2.50M" or "2.50百万".
                if (isUseEng || "en_US".equals(lang)) {
                    per = "M";
                } else {
                    if ("zh_CN".equals(lang) || "zh_TW".equals(lang)) {
                        per = "zh_CN".equals(lang) ? "百万" : "百萬";
                    } else {
                        per = "M";
                    }
                }
                svalue = fmt.format(value.divide(b_million)) + per;
            } else if (absbigdecimal.compareTo(new BigDecimal(1 * 10000)) >= 0) {
                //一万到一百万 中文按照万计算，其他按照千K计算
                if (isUseEng || "en_US".equals(lang)) {
                    // 25,000 gives "25.00K" in English but "2.50万" in Chinese, which counts in
                    // units of 10,000.
                    svalue = fmt.format(value.divide(
                            new BigDecimal(1 * 1000))) + "K";
                } else {
                    if ("zh_CN".equals(lang) || "zh_TW".equals(lang)) {
                        String per = "zh_CN".equals(lang) ? "万" : "萬";
                        svalue = fmt.format(value.divide(new BigDecimal(1 * 10000))) + per;
                    } else {
                        svalue = fmt.format(value.divide(
                                new BigDecimal(1 * 1000))) + "K";
                    }
                }

            } else if (absbigdecimal.compareTo(b_thousand) >= 0) {

                String per = "K";
                // Here only a zh_CN or zh_TW lang without isUseEng gives 千, e.g. 5,000 gives
                // "5.00千"; every other case gives "5.00K".
                if (("zh_CN".equals(lang) || "zh_TW".equals(lang)) && !isUseEng) {
                    per = "千";
                } else {
                    per = "K";
                }
                svalue = fmt.format(value.divide(b_thousand)) + per;
            } else {
                // Below 1,000 no unit is added, e.g. 999.5 gives "999.50".
                fmt.setRoundingMode(RoundingMode.HALF_UP);
                svalue = fmt.format(value);
            }
        } else {
            svalue = restNullString;
        }
        return svalue;
    }


    /**
     * Caches under pattern + "-" + mode name, e.g. "#,##0.00-HALF_EVEN", so these entries sit in
     * the same map without replacing the plain-pattern ones. mode must not be null.
     */
    public static DecimalFormat getDecimalFormat(String pattern, RoundingMode mode) {
        if (Utils.isNullOrEmpty(pattern))
            pattern = "#,##0.00";
        DecimalFormat fmt = null;
        Map<String, DecimalFormat> formats = decimalFormatCache.get();
        String key = pattern.concat("-").concat(mode.name());
        if (formats.containsKey(key)) {
            fmt = formats.get(key);
        } else {
            fmt = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            fmt.setRoundingMode(mode);
            formats.put(key, fmt);
        }
        return fmt;
    }

    /**
     * Parses the text before the suffix letter and multiplies it by that unit: "2.5M" gives
     * 2,500,000 and "1.5k" gives 1,500. Null or empty input gives zero.
     */
    public static BigDecimal shortToBigDecimal(String value) {
        if (Utils.isNullOrEmpty(value)) {
            return BigDecimal.ZERO;
        }
        BigDecimal b_thousand = new BigDecimal(1000);
        BigDecimal b_million = new BigDecimal(1000 * 1000);
        BigDecimal b_billion = new BigDecimal(1000 * 1000 * 1000);
        // Letters match in either case, and M is tested before K and B. A letter counts only if it
        // is not the first character, so "M5" falls through to plain parsing.
        if (value.toUpperCase().indexOf('M') > 0) {
            return b_million.multiply(Utils.parseBigDecimal(value.substring(0, value.toUpperCase().indexOf('M'))));
        } else if (value.toUpperCase().indexOf('K') > 0) {
            return b_thousand.multiply(Utils.parseBigDecimal(value.substring(0, value.toUpperCase().indexOf('K'))));
        } else if (value.toUpperCase().indexOf('B') > 0) {
            return b_billion.multiply(Utils.parseBigDecimal(value.substring(0, value.toUpperCase().indexOf('B'))));
        } else {
            return Utils.parseBigDecimal(value);
        }
    }

    /**
     * Each cache is built around a HashMap of initial capacity 20; getDateFormat and the
     * getDecimalFormat overloads read and fill the map returned by get().
     */
    private static final ThreadLocalImp<Map<String, SimpleDateFormat>> dateFormatCache = new ThreadLocalImp<>(new HashMap<String, SimpleDateFormat>(20));
    private static final ThreadLocalImp<Map<String, DecimalFormat>> decimalFormatCache = new ThreadLocalImp<>(new HashMap<String, DecimalFormat>(20));
}

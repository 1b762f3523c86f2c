package ttl.android.utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketFling;

/**
 * App-wide helpers: reading derivative series IDs, formatting numbers, codes and market times,
 * and small Android conveniences.
 *
 * Series IDs follow the exchange's series naming: a futures series is the class code, a month
 * letter (F G H J K M N Q U V X Z for January to December) and the year's last digit, e.g.
 * "HSIZ4"; an options series is the class code, the strike, a month letter (A to L are the calls
 * of January to December, M to X the puts) and the year's last digit, e.g. "HSI25000L4" (index
 * option) or "TCH300.00X4" (stock option, strike with decimals).
 */
public class AppUtils {

    private static final String FUTURES_MONTHS = "FGHJKMNQUVXZ";
    private static final String[] MONTH_NAMES = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    private static final Pattern OPTION_SERIES = Pattern.compile("^([A-Z][A-Z0-9]{1,5}?)(\\d+(?:\\.\\d+)?)([A-X])(\\d{1,2})$");
    private static final Pattern FUTURES_SERIES = Pattern.compile("^([A-Z][A-Z0-9]{1,5}?)([FGHJKMNQUVXZ])(\\d{1,2})$");

    /** A parsed series ID; null fields where the series has none. */
    private static final class Series {
        SeriesType type;
        String underlying;
        String strike;
        StrikeType callPut = StrikeType.UnKnow;
        int month;
        int year;
    }

    // ===========================================================
    // Series IDs
    // ===========================================================

    private static boolean isDerivativeMarket(MarketID marketID) {
        return marketID == MarketID.HKFE || marketID == MarketID.CME || marketID == MarketID.CBT || marketID == MarketID.NYM
                || marketID == MarketID.CMX || marketID == MarketID.CBOE || marketID == MarketID.SGX || marketID == MarketID.BMDB
                || marketID == MarketID.USOPTIONS;
    }

    private static Series parseSeries(MarketID marketID, String symbol) {
        if (marketID == null || Utils.isNullOrEmpty(symbol)) {
            return null;
        }
        String code = symbol.trim().toUpperCase(Locale.ENGLISH);
        boolean derivativeMarket = isDerivativeMarket(marketID);
        if (!derivativeMarket && marketID != MarketID.HKEX) {
            return null;
        }
        Matcher option = OPTION_SERIES.matcher(code);
        if (option.matches()) {
            boolean stockOption = marketID == MarketID.HKEX;
            if (stockOption || derivativeMarket) {
                Series series = new Series();
                series.type = stockOption ? SeriesType.OOP : SeriesType.OOF;
                series.underlying = option.group(1);
                series.strike = option.group(2);
                int letter = option.group(3).charAt(0) - 'A';
                series.callPut = letter < 12 ? StrikeType.Call : StrikeType.Put;
                series.month = letter % 12 + 1;
                series.year = toYear(option.group(4));
                return series;
            }
        }
        if (derivativeMarket) {
            Matcher futures = FUTURES_SERIES.matcher(code);
            if (futures.matches()) {
                Series series = new Series();
                series.type = SeriesType.FUT;
                series.underlying = futures.group(1);
                series.month = FUTURES_MONTHS.indexOf(futures.group(2).charAt(0)) + 1;
                series.year = toYear(futures.group(3));
                return series;
            }
        }
        return null;
    }

    /**
     * A one-digit year is taken in the ten years from four years back (open contracts run a few
     * years ahead, order history a few years back); two digits are 20yy.
     */
    private static int toYear(String digits) {
        int value = Integer.parseInt(digits);
        if (digits.length() >= 2) {
            return 2000 + value;
        }
        int current = Calendar.getInstance().get(Calendar.YEAR);
        int year = current - current % 10 + value;
        if (year < current - 4) {
            year += 10;
        }
        return year;
    }

    /**
     * HKS for a plain security, OOP for an HKEX stock option, OOF for an index option and FUT for
     * a futures series; UnKnow without a market or symbol.
     */
    public static SeriesType checkSeriesType(MarketID marketID, String symbol) {
        if (marketID == null || Utils.isNullOrEmpty(symbol)) {
            return SeriesType.UnKnow;
        }
        Series series = parseSeries(marketID, symbol);
        if (series != null) {
            return series.type;
        }
        return isDerivativeMarket(marketID) ? SeriesType.UnKnow : SeriesType.HKS;
    }

    /** Call or Put of an options series; UnKnow for anything else. */
    public static StrikeType checkCallPut(MarketID marketID, String symbol) {
        Series series = parseSeries(marketID, symbol);
        return series == null ? StrikeType.UnKnow : series.callPut;
    }

    /** The strike of an options series as written in it, e.g. "300.00"; "" for anything else. */
    public static String getStrikeBySeriesID(MarketID marketID, String symbol) {
        Series series = parseSeries(marketID, symbol);
        return series == null || series.strike == null ? "" : series.strike;
    }

    /**
     * The expiry month of a series: shortFormat gives month name, separator and two-digit year
     * ("DEC24"), otherwise year, separator and month ("2024-12"). "-" when the symbol is no series.
     */
    public static String getMonthBySeriesID(MarketID marketID, String symbol, boolean shortFormat, String separator) {
        Series series = parseSeries(marketID, symbol);
        if (series == null || series.month < 1 || series.month > 12) {
            return "-";
        }
        String sep = separator == null ? "" : separator;
        if (shortFormat) {
            return MONTH_NAMES[series.month - 1] + sep + String.format(Locale.ENGLISH, "%02d", series.year % 100);
        }
        return series.year + sep + String.format(Locale.ENGLISH, "%02d", series.month);
    }

    /** The class (underlying) code of a series; the symbol itself when it is no series. */
    public static String extractUnderlying(MarketID marketID, String symbol) {
        Series series = parseSeries(marketID, symbol);
        return series == null ? symbol : series.underlying;
    }

    /** What kind of instrument the symbol is, worked out from its market and code alone. */
    public static SymbolType getSymbolType(MarketID marketID, String symbol) {
        if (marketID == null) {
            return SymbolType.NONE;
        }
        if (marketID.isVAMarket()) {
            return SymbolType.Token;
        }
        if (marketID == MarketID.FUND) {
            return SymbolType.Fund;
        }
        if (marketID == MarketID.BOND) {
            return SymbolType.Bond;
        }
        switch (checkSeriesType(marketID, symbol)) {
            case OOP:
                return SymbolType.SOption;
            case OOF:
            case WOOF:
                return SymbolType.FNOOption;
            case FUT:
            case TMC:
                return SymbolType.FNOFuture;
            case HKS:
                return SymbolType.Stock;
            default:
                return SymbolType.NONE;
        }
    }

    /** The kind of account that trades the symbol. */
    public static AccountCategory getAccountCategoryBy(MarketID marketID, String symbol) {
        if (marketID == null) {
            return AccountCategory.Securities;
        }
        if (marketID.isVAMarket()) {
            return AccountCategory.SecuritiesVA;
        }
        SeriesType type = checkSeriesType(marketID, symbol);
        if (type == SeriesType.OOP) {
            return AccountCategory.SecuritiesOptions;
        }
        if (type == SeriesType.FUT || type == SeriesType.OOF || type == SeriesType.WOOF || type == SeriesType.TMC
                || isDerivativeMarket(marketID)) {
            return AccountCategory.IndexFutures;
        }
        return AccountCategory.Securities;
    }

    /**
     * The code as shown: an options series spelt out ("TCH 300.00 DEC24 C"), a numeric code padded
     * to its market's symbol length ("700" gives "00700" in HKEX); appendMarket adds "." and the
     * market code.
     */
    public static String formatSymbolCode(MarketID marketID, String symbol, boolean appendMarket) {
        if (Utils.isNullOrEmpty(symbol)) {
            return "";
        }
        String code = symbol;
        Series series = parseSeries(marketID, symbol);
        if (series != null && series.strike != null) {
            code = series.underlying + " " + series.strike + " " + getMonthBySeriesID(marketID, symbol, true, "") + " "
                    + series.callPut.getCode();
        } else if (marketID != null) {
            int length = getSymbolLength(marketID);
            if (length > 0) {
                code = Utils.formatStockCode(symbol, length);
            }
        }
        return appendMarket && marketID != null ? code + "." + marketID.getCode() : code;
    }

    private static int getSymbolLength(MarketID marketID) {
        try {
            for (MarketFling fling : WinvestConfig.getInstance().getMarketFlingsBy(AccountCategory.Securities)) {
                if (fling != null && fling.getMarketID() == marketID) {
                    return fling.getSymbolLength();
                }
            }
        } catch (RuntimeException e) {
            // no market configuration loaded
        }
        if (marketID == MarketID.HKEX) {
            return 5;
        }
        if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
            return 6;
        }
        return 0;
    }

    // ===========================================================
    // Numbers
    // ===========================================================

    /** A large number shortened with the unit of the current language (K/M/B, 萬/億), "-" for none. */
    public static String formatLongBigDecimal(BigDecimal value, String pattern) {
        return FormatterUtils.formatLongBigDecimal(value, pattern, false, LanguageManager.getInstance().getCurrentLanguageID());
    }

    /** A multiple such as a leverage: "12.35x", or "12.35倍" style with the times label when useLabel. */
    public static String formatTimes(BigDecimal value, boolean useLabel) {
        if (value == null) {
            return "-";
        }
        String number = FormatterUtils.getDecimalFormat("#,##0.00").format(value);
        return useLabel ? number + LanguageManager.getInstance().getLabel("label_unit_times") : number + "x";
    }

    public static String formatTimes(String value, boolean useLabel) {
        if (Utils.isNullOrEmpty(value)) {
            return "-";
        }
        try {
            return formatTimes(new BigDecimal(value.trim()), useLabel);
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    /** The number with grouping and the unit after it; "-" for none. */
    public static String formatWithUnit(BigDecimal value, String unit) {
        if (value == null) {
            return "-";
        }
        return FormatterUtils.getDecimalFormat("#,##0").format(value) + (unit == null ? "" : unit);
    }

    /**
     * The decimal places a postfix formula (see PortfolioInstrumentInfoResp.eval) rounds to: the
     * precision of its last "/" or "scale" step; the default divide scale when it has none.
     */
    public static int getScaleByFormula(String formula) {
        if (!Utils.isNullOrEmpty(formula)) {
            String[] tokens = formula.split(",");
            for (int i = tokens.length - 1; i >= 2; i--) {
                String token = tokens[i].trim();
                if ("/".equals(token) || "scale".equals(token)) {
                    try {
                        return new BigDecimal(tokens[i - 2].trim()).intValue();
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
            }
        }
        return WinvestConfig.getInstance().getDefaultDivideScale();
    }

    /** The text without the first of the prefixes it starts with; null stays null. */
    public static String removePrefix(String[] prefixes, String value) {
        if (value == null || prefixes == null) {
            return value;
        }
        for (String prefix : prefixes) {
            if (!Utils.isNullOrEmpty(prefix) && value.startsWith(prefix)) {
                return value.substring(prefix.length());
            }
        }
        return value;
    }

    // ===========================================================
    // Dates
    // ===========================================================

    /**
     * The date in the market's time zone with the pattern; withTimeZone appends the zone's short
     * name ("HKT"). "" for no date.
     */
    public static String formatMarketDate(MarketID marketID, Date date, String pattern, boolean withTimeZone) {
        if (date == null) {
            return "";
        }
        TimeZone timeZone = marketID != null ? TimeZone.getTimeZone(marketID.getTimeZoneID()) : TimeZone.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(Utils.isNullOrEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.ENGLISH);
        format.setTimeZone(timeZone);
        String text = format.format(date);
        if (withTimeZone) {
            text += " " + timeZone.getDisplayName(timeZone.inDaylightTime(date), TimeZone.SHORT, Locale.ENGLISH);
        }
        return text;
    }

    /** Midnight starting the day of the time in that time zone. */
    public static Date getQuoteDayStart(long timeMillis, String timeZoneId) {
        Calendar calendar = Calendar.getInstance(Utils.isNullOrEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Compares the calendar days only: negative, zero or positive as date1 is before, on or after date2. */
    public static int compareDatesIgnoreTime(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        int diff = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        if (diff == 0) {
            diff = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        }
        return Integer.signum(diff);
    }

    // ===========================================================
    // Android
    // ===========================================================

    /** The app's User-Agent: the system one with the app and its version. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (Utils.isNullOrEmpty(agent)) {
            agent = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        String version = null;
        try {
            version = WinvestConfig.getInstance().getWinvestVersion();
        } catch (RuntimeException e) {
            // configuration not loaded yet
        }
        return agent + " Winvest/" + (version == null ? "" : version);
    }

    /** The activity behind a context, through any wrappers; null when there is none. */
    public static Activity getActivityFromContext(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** How many bytes the bundle takes when parcelled (as saved state is). */
    public static long getBundleByteSize(Bundle bundle) {
        if (bundle == null) {
            return 0;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /** Shows the text with each of the websites in it as a link that opens the site. */
    public static void formatTextViewWithHyperlink(ttlTextView textView, String text, List<String> websites) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        boolean linked = false;
        if (websites != null) {
            for (String site : websites) {
                if (Utils.isNullOrEmpty(site)) {
                    continue;
                }
                int start = text.indexOf(site);
                while (start >= 0) {
                    String url = site.startsWith("http") ? site : "https://" + site;
                    spannable.setSpan(new URLSpan(url), start, start + site.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    linked = true;
                    start = text.indexOf(site, start + site.length());
                }
            }
        }
        textView.setText(spannable);
        if (linked) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

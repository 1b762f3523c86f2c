/*
 * Formats, parses and compares dates with java.util.Calendar, SimpleDateFormat and Android's
 * DateFormat, using only static methods and constant fields. Some formatters build strings by hand
 * from Calendar fields in a named time zone. Others use SimpleDateFormat instances from
 * FormatterUtils, and getDateFormat supplies the default locale for those. formatDate and
 * getMessageDate check input with valDate and return "-" when it fails, and DateStringFormat
 * treats "-" as empty input. getFromDate and getDaysBetween do day arithmetic without changing the
 * Calendars passed in, and getFromDate's weekday walk calls getDaysBetween to count whole weeks.
 */
package com.welnerix.utility;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtility {

    public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";
    public static final String FORMAT_YYYYMMDD_SLASHES = "yyyy/MM/dd";
    public static final String FORMAT_YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_HHMM = "HH:mm";
    public static final String FORMAT_MMDD = "MM-dd";

    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YYYYMMDDHHMMSSZZZ = "yyyy-MM-dd HH:mm:ss zzz";
    /**
     * The pattern keeps its trailing space, so output formatted with it ends in a space.
     */
    public static final String FORMAT_YYYYMM = "yyyy-MM ";
    public static final String GENERIC_DISPLAY_FORMAT = "E, dd MMM yyyy";
    public static final String TIME_DISPLAY_FORMAT = "HH mm ss";
    /**
     * Selector values for getDateRange; any other value leaves the range start at today.
     */
    public static final int LAST_WEEK = 1;
    public static final int LAST_MONTH = 2;


    public DateUtility() {
    }

    /**
     * The Calendar takes the default time zone; Locale.ENGLISH sets only the calendar's locale, so
     * the 24-hour pattern output depends on the device zone.
     */
    public static final String dateToString(long time) {

        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return DateFormat.format(FORMAT_YYYYMMDDHHMMSS, cal).toString();

    }

    /**
     * The string is built from raw Calendar fields, so month and day are not zero-padded, and a
     * date of the third of March gives "yyyy-3-3". Only the two patterns compared below choose a
     * separator. Any other format leaves the separator empty, so year, month and day run together.
     */
    public static final String dateToString(Date date, String chzone, String format) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Setting the zone after setTime keeps the same instant and recomputes the fields in that
        // zone. An unknown zone ID falls back to GMT.
        gc.setTimeZone(TimeZone.getTimeZone(chzone));
        StringBuilder sbDate = new StringBuilder();
        String spliter = new String();
        if (format.equals("yyyy-MM-dd"))
            spliter = "-";
        if (format.equals("yyyy/MM/dd"))
            spliter = "/";
        sbDate.append(gc.get(Calendar.YEAR));
        sbDate.append(spliter);
        // Calendar.MONTH is zero-based, so adding 1 gives the month number people expect.
        sbDate.append(gc.get(Calendar.MONTH) + 1);
        sbDate.append(spliter);
        sbDate.append(gc.get(Calendar.DAY_OF_MONTH));

        return sbDate.toString();
    }

    // Number of days in the given month (month is 1-based)
    public static int getMonthOfDay(int year, int month) {
        // The starting value of 30 is always overwritten by the roll result below.
        int day = 30;
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1);
        // The day is set to 1 before any field is computed, so today's day of month cannot push a
        // short month into the next one.
        time.set(Calendar.DATE, 1);
        // roll wraps within the month without touching the month field, so going back one day from
        // the 1st lands on the last day. For example, month 2 in a leap year yields 29.
        time.roll(Calendar.DAY_OF_MONTH, -1);
        day = time.get(Calendar.DATE);
        return day;
    }

    /**
     * Counts month-boundary crossings between the two Calendars in either order; day of month and
     * time are ignored. For example, the last day of one month to the first of the next gives 1,
     * and the same day in both gives 0.
     */
    public static int getMonthBetween(Calendar startDate, Calendar date) {
        int monthMoving = 0;
        // Check which Calendar is later
        if (startDate.after(date)) {
            Calendar temp = date;
            date = startDate;
            startDate = temp;
        }
        int yearDiff = date.get(java.util.Calendar.YEAR)
                - startDate.get(java.util.Calendar.YEAR);

        monthMoving = date.get(java.util.Calendar.MONTH)
                - startDate.get(java.util.Calendar.MONTH);

        // For a year difference of 1 from November to February, 12 * 1 + (1 - 10) gives 3.
        return yearDiff == 0 ? monthMoving : 12 * yearDiff + monthMoving;
    }

    /**
     * Returns "-" when valDate rejects the date, and also when formatting throws, because sRet
     * keeps its initial value.
     */
    public static final String formatDate(Date date, String sFormat) {
        String sRet = "-";
        if (valDate(date)) {
            try {
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(date);

                SimpleDateFormat formatter = getDateFormat(sFormat);
                formatter.setTimeZone(java.util.TimeZone.getDefault());
                sRet = formatter.format(gc.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sRet;
    }

    /**
     * Uses the weekday-counting mode.
     */
    public static Date getFromDate(Calendar toDate, int days) {
        return getFromDate(toDate, days, true);
    }

    /**
     * Returns the start of a span that ends on toDate. With checkDayOfWeek the span holds days
     * weekdays, Monday to Friday; without it, the span simply goes back days calendar days. The
     * time of day of toDate is kept.
     */
    public static Date getFromDate(Calendar toDate, int days,
                                   boolean checkDayOfWeek) {

        Calendar current = Calendar.getInstance();
        // With zero days the result is toDate itself, or the current time when toDate is null.
        if (days == 0) {
            if (toDate != null)
                current.setTime(toDate.getTime());
            else
                current.setTime(current.getTime());
            return current.getTime();
        }

        Calendar isOn = (Calendar) toDate.clone();

        if (checkDayOfWeek) {
            // Each pass moves from back by the weekdays still missing, counts the weekdays in
            // (from, isOn], adds them to i, and continues from from. A pass landing only on
            // weekend days adds 0, and the next pass starts further back. The loop ends when i
            // reaches days.
            for (int i = 0; i <= days; ) {
                int left = days - i;
                if (left <= 0)
                    break;

                Calendar from = (Calendar) isOn.clone();
                from.add(Calendar.DATE, -left);
                Calendar to;
                if (from.after(isOn))
                    to = from;
                else
                    to = isOn;

                int fWeekDay = from.get(Calendar.DAY_OF_WEEK);
                int tWeekDay = to.get(Calendar.DAY_OF_WEEK);

                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. So 6 - day gives the weekdays left
                // after that day up to Friday, and Saturday or Sunday give 0.
                int fremain = 7 - fWeekDay;
                int tremain = 7 - tWeekDay;

                fremain = (fremain == 0 || fremain == 6) ? 0 : 6 - fWeekDay;
                tremain = (tremain == 0 || tremain == 6) ? 0 : 6 - tWeekDay;

                Calendar nextFrom = from;
                // nextFrom and preToDate both advance to the first Monday after from and after to.
                // Their gap divided by 7 gives the whole weeks between them, each worth 5
                // weekdays.
                do {
                    nextFrom = (Calendar) nextFrom.clone();
                    nextFrom.add(Calendar.DATE, 1);
                } while (nextFrom.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);

                Calendar preToDate = to;
                do {
                    preToDate = (Calendar) preToDate.clone();
                    preToDate.add(Calendar.DATE, 1);
                } while (preToDate.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);

                int weeks = getDaysBetween(nextFrom, preToDate) / 7;

                // Worked example: toDate a Wednesday, days 2. From is the Monday, fremain 4,
                // tremain 2, both next-Mondays coincide so weeks 0, and i becomes 2. The loop
                // exits with current on that Monday.
                i += fremain - tremain + 5 * weeks;

                isOn.setTime(from.getTime());
                current.setTime(from.getTime());
            }

            // current holds the last from, which lies just before the first counted weekday.
            // Moving one day forward makes the Wednesday example return Tuesday. The plain branch
            // below would return Monday for the same input.
            current.add(Calendar.DATE, 1);
        } else {
            Calendar from = (Calendar) toDate.clone();
            from.add(Calendar.DATE, -days);
            isOn.setTime(from.getTime());
            current.setTime(from.getTime());
        }

        return current.getTime();
    }

    public static int getDaysBetween(Calendar d1, Calendar d2) {
        return getDaysBetween(d1, d2, false);
    }

    /**
     * Returns the non-negative count of calendar days between the two dates, with times of day
     * ignored and argument order irrelevant. isAddStartDay adds 1 for an inclusive count, and
     * either argument being null gives 0.
     */
    public static int getDaysBetween(Calendar d1, Calendar d2,
                                     boolean isAddStartDay) {

        if (d1 == null || d2 == null)
            return 0;
        // Cloning keeps the callers' Calendars unchanged by the field resets below.
        d1 = (Calendar) d1.clone();
        d2 = (Calendar) d2.clone();

        d1.set(Calendar.HOUR_OF_DAY, 0);
        d1.set(Calendar.MINUTE, 0);
        d1.set(Calendar.SECOND, 0);
        d1.set(Calendar.MILLISECOND, 0);

        d2.set(Calendar.HOUR_OF_DAY, 0);
        d2.set(Calendar.MINUTE, 0);
        d2.set(Calendar.SECOND, 0);
        d2.set(Calendar.MILLISECOND, 0);

        if (d1.after(d2)) {
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }
        int y1 = d1.get(Calendar.YEAR);
        int y2 = d2.get(Calendar.YEAR);
        int days;
        if (y1 == y2) {
            days = d2.get(Calendar.DAY_OF_YEAR)
                    - d1.get(Calendar.DAY_OF_YEAR);
        } else {
            // rest of the first year, full years in between, then part of the last year
            int daysBefore = d1.getActualMaximum(Calendar.DAY_OF_YEAR)
                    - d1.get(Calendar.DAY_OF_YEAR);
            for (int year = y1 + 1; year < y2; year++) {
                Calendar yearCal = Calendar.getInstance();
                yearCal.set(Calendar.YEAR, year);
                daysBefore += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            days = d2.get(Calendar.DAY_OF_YEAR) + daysBefore;
        }

        return days + (isAddStartDay ? 1 : 0);
    }

    // yyyy-M-d h:m AM/PM
    public static final String getDateTimeFromDate(Date date, String chZone) {

        try {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            gc.setTimeZone(TimeZone.getTimeZone(chZone));

            StringBuilder sbDate = new StringBuilder();

            sbDate.append(gc.get(Calendar.YEAR));
            sbDate.append("-");
            sbDate.append(gc.get(Calendar.MONTH) + 1);
            sbDate.append("-");
            sbDate.append(gc.get(Calendar.DAY_OF_MONTH));
            sbDate.append(" ");

            // Calendar.HOUR is the 12-hour field from 0 to 11, so noon prints as 0 with PM.
            // Minutes are not padded, so 9:05 prints as 9:5.
            sbDate.append(gc.get(Calendar.HOUR));
            sbDate.append(":");
            sbDate.append(gc.get(Calendar.MINUTE));
            sbDate.append(" ");

            if (gc.get(Calendar.AM_PM) == Calendar.AM) {
                sbDate.append("AM");
            } else {
                sbDate.append("PM");
            }

            return sbDate.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same hour and minute rules as getDateTimeFromDate, without the date part.
     */
    public static final String getTimeFromDate(Date date, String chZone) {
        try {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            gc.setTimeZone(TimeZone.getTimeZone(chZone));

            StringBuilder sbDate = new StringBuilder();

            sbDate.append(gc.get(Calendar.HOUR));
            sbDate.append(":");
            sbDate.append(gc.get(Calendar.MINUTE));
            sbDate.append(" ");

            if (gc.get(Calendar.AM_PM) == Calendar.AM) {
                sbDate.append("AM");
            } else {
                sbDate.append("PM");
            }

            return sbDate.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the default time zone, adds no AM/PM marker, and has no exception handling.
     */
    public static final String getTimeFromDate(Date date) {

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);

        StringBuilder sbDate = new StringBuilder();

        sbDate.append(gc.get(Calendar.HOUR));
        sbDate.append(":");
        sbDate.append(gc.get(Calendar.MINUTE));

        return sbDate.toString();

    }

    /**
     * Returns null for empty input or when parsing with the default-locale format fails.
     */
    public static final Date strToDate(String sDate, String sDateFormat) {

        try {
            if (!Utils.isNullOrEmpty(sDate)) {
                return getDateFormat(sDateFormat).parse(sDate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Picks a parse pattern from the shape of the string and returns null when it is empty or
     * cannot be parsed. An all-digit string goes to Utils.parseDate. Five- and eight-character
     * strings with colons are read as HH:mm and HH:mm:ss. Other strings with colons fall through
     * to the date rules.
     */
    public static final Date strToDate(String sDate) {
        try {
            if (!Utils.isNullOrEmpty(sDate)) {
                if (Utils.isNumeric(sDate)) {
                return Utils.parseDate(Utils.parseLong(sDate));
                }
                if (sDate.contains(":")) {
                    if (sDate.length() == 5) {
                        return FormatterUtils.getDateFormat(FORMAT_HHMM, Locale.ENGLISH).parse(sDate);
                    } else if (sDate.length() == 8) {
                        return FormatterUtils.getDateFormat("HH:mm:ss", Locale.ENGLISH).parse(sDate);
                    }
                }
                // Slashes become dashes so one set of patterns covers both separators. A dash at
                // index 4 means the year comes first; otherwise day-month-year is assumed.
                sDate = sDate.replace("/", "-");
                String sPattern ;
                if (sDate.indexOf('-') == 4){
                     sPattern = "yyyy-MM-dd";
                }else{
                    sPattern = "dd-MM-yyyy";
                }

                // The length picks the time part. More than 16 characters adds seconds, exactly 16
                // adds hours and minutes, and 10 keeps the date alone. Any other length switches
                // to the compact yyyyMMddHHmmss pattern.
                if (sDate.length() > 16) {
                    sPattern += " HH:mm:ss";
                } else if (sDate.length() == 16) {
                    sPattern += " HH:mm";
                } else if (sDate.length() == 10) {
                }
                else{
                    sPattern = "yyyyMMddHHmmss";
                }
                return FormatterUtils.getDateFormat(sPattern, Locale.ENGLISH).parse(sDate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the current moment in the named zone, or in the default zone if creating it throws.
     */
    public static final GregorianCalendar getCurrentCalendar(String chzone) {
        try {
            GregorianCalendar grc = new GregorianCalendar();
            grc.setTimeZone(TimeZone.getTimeZone(chzone));
            return grc;
        } catch (Exception e) {
            return new GregorianCalendar();
        }
    }

    public static Date getLastYearDate(Date toDate) {

        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(toDate);
        // Calendar.add clamps the day, so the 29th of February maps to the 28th.
        fromDate.add(Calendar.YEAR, -1);

        return fromDate.getTime();
    }

    public static Date getTomorrowDate()
    {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.add(Calendar.DATE, 1);
        // Hour, minute and second are zeroed; the millisecond field keeps the value it had when
        // the Calendar was created.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        return c.getTime();
    }

    public static final String getCurrentDate(String pattern) {

        Calendar c = Calendar.getInstance(TimeZone.getDefault());

        SimpleDateFormat formatter = getDateFormat(pattern);
        formatter.setTimeZone(java.util.TimeZone.getDefault());
        return formatter.format(c.getTime());
    }

    // today followed by each of the six days before it
    public static String[] getCurrentFromWeekDate() {
        GregorianCalendar grc = new GregorianCalendar();
        SimpleDateFormat formatter = DateUtility.getDateFormat("yyyy-MM-dd");
        String[] datelist = new String[7];
        // Index 0 holds today and index 6 the date six days earlier, in the default locale.
        for (int i = 0; i < datelist.length; i++) {
            datelist[i] = formatter.format(grc.getTime());
            grc.add(java.util.Calendar.DATE, -1);
        }
        return datelist;
    }

    /**
     * Chooses the source pattern by length: more than 16 characters is full date-time, 16 drops
     * seconds, 14 is compact digits, and anything else is date only. The result is then
     * reformatted with strFormatDest in English. Empty input, the "-" placeholder from formatDate,
     * or any parse failure return an empty string.
     */
    public static String DateStringFormat(String strSourceDate, String strFormatDest) {
        String strFormattedDate = "";
        if (Utils.isNullOrEmpty(strSourceDate) || strSourceDate.equals("-"))
            return strFormattedDate;
        else {
            SimpleDateFormat sdf;
            try {
                Date dt;
                if (strSourceDate.length() > 16) {
                    sdf = getDateFormat(FORMAT_YYYYMMDDHHMMSS);
                    dt = sdf.parse(strSourceDate);
                } else if (strSourceDate.length() == 16) {
                    sdf = FormatterUtils.getDateFormat(FORMAT_YYYYMMDDHHMM, Locale.ENGLISH);
                    dt = sdf.parse(strSourceDate);
                } else if (strSourceDate.length() == 14) {
                    sdf = FormatterUtils.getDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    dt = sdf.parse(strSourceDate);
                } else {
                    sdf = FormatterUtils.getDateFormat(FORMAT_YYYYMMDD, Locale.ENGLISH);
                    dt = sdf.parse(strSourceDate);
                }
                sdf = FormatterUtils.getDateFormat(strFormatDest, Locale.ENGLISH);
                strFormattedDate = sdf.format(dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strFormattedDate;
    }

    /**
     * Returns the start date at index 0 and today at index 1, both as yyyy-MM-dd. LAST_WEEK goes
     * back seven days and LAST_MONTH one calendar month; other values return today twice.
     */
    public static String[] getDateRange(int rangeType) {

        GregorianCalendar grcToday = new GregorianCalendar();
        GregorianCalendar grcFromDate = new GregorianCalendar();

        SimpleDateFormat formatter = getDateFormat(FORMAT_YYYYMMDD);
        String[] sDateRange = new String[2];
        sDateRange[1] = formatter.format(grcToday.getTime());

        if (rangeType == LAST_WEEK) {
            for (int i = 0; i < 7; i++) {
                grcFromDate.add(Calendar.DATE, -1);
            }
        }

        if (rangeType == LAST_MONTH) {
            grcFromDate.add(Calendar.MONTH, -1);
        }

        sDateRange[0] = formatter.format(grcFromDate.getTime());

        return sDateRange;
    }

    /**
     * Uses the device's default locale, unlike the methods here that request Locale.ENGLISH
     * directly.
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        return FormatterUtils.getDateFormat(pattern, Locale.getDefault());
    }


    // checks whether the date falls on today
    public static boolean IsToday(Date date) {
        // The comparison uses year and day of year in the default time zone, so time of day does
        // not matter.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        Calendar pDate = Calendar.getInstance();
        pDate.setTime(date);
        return ((pDate.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) && ((pDate
                .get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR)) == 0));
    }

    public static boolean IsYesterday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        Calendar pDate = Calendar.getInstance();
        pDate.setTime(date);
        cal.add(Calendar.DATE, -1);
        // The year and day of year must match the day before today, so Dec 31 counts on Jan 1.
        return ((pDate.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) && ((pDate
                .get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR)) == 0));
    }

    /**
     * Rejects null and any date at or before the epoch, so a zero timestamp counts as invalid.
     */
    public static boolean valDate(Date date) {
        return date == null ? false : (date.getTime() <= 0) ? false : true;
    }

    /**
     * Expects the Calendar.DAY_OF_WEEK constants; any other value returns an empty string.
     */
    public static final String getDayString(int day) {
        switch (day) {
            case Calendar.MONDAY:
                return "MONDAY";
            case Calendar.TUESDAY:
                return "TUESDAY";
            case Calendar.WEDNESDAY:
                return "WEDNESDAY";
            case Calendar.THURSDAY:
                return "THURSDAY";
            case Calendar.FRIDAY:
                return "FRIDAY";
            case Calendar.SATURDAY:
                return "SATURDAY";
            case Calendar.SUNDAY:
                return "SUNDAY";
            default:
                return "";
        }
    }

    /**
     * Expects the zero-based Calendar.MONTH constants, so 0 gives "Jan"; any other value returns
     * an empty string.
     */
    public static final String getMonthString(int month) {
        switch (month) {
            case Calendar.JANUARY:
                return "Jan";
            case Calendar.FEBRUARY:
                return "Feb";
            case Calendar.MARCH:
                return "Mar";
            case Calendar.APRIL:
                return "Apr";
            case Calendar.MAY:
                return "May";
            case Calendar.JUNE:
                return "Jun";
            case Calendar.JULY:
                return "Jul";
            case Calendar.AUGUST:
                return "Aug";
            case Calendar.SEPTEMBER:
                return "Sep";
            case Calendar.OCTOBER:
                return "Oct";
            case Calendar.NOVEMBER:
                return "Nov";
            case Calendar.DECEMBER:
                return "Dec";
            default:
                return "";
        }
    }

    /**
     * Dates on today's date, compared as yyyy-MM-dd strings, show the time as HH:mm. Other valid
     * dates show MM-dd, and invalid or null dates give "-".
     */
    public static final String getMessageDate(Date date) {
        SimpleDateFormat formatter = getDateFormat(FORMAT_YYYYMMDD);

        String sCurDate = formatter.format(new Date());

        if (date != null && valDate(date)) {

            if (formatter.format(date).equals(sCurDate)) {
                return formatDate(date, FORMAT_HHMM);
            } else {
                return formatDate(date, FORMAT_MMDD);
            }
        }

        return "-";
    }

    /**
     * Returns a DAY_OF_WEEK value from Sunday=1 to Saturday=7. Empty input, or input that fails to
     * parse as yyyy-MM-dd, leaves the Calendar at the current time, so today's weekday is
     * returned.
     */
    public static int getDayOfWeek(String dateStr) {
        Date date = null;
        Calendar cal = Calendar.getInstance();

        if (TextUtils.isEmpty(dateStr)) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_YYYYMMDD, Locale.getDefault());
            try {
                date = formatter.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                cal.setTime(new Date(date.getTime()));
            }
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Only the pattern yyyy-MM-dd produces output, with month and day zero-padded to two digits;
     * any other pattern returns an empty string.
     */
    public static final String calendarToString(Calendar calendar, String formatStr) {
        StringBuilder sbDate = new StringBuilder();

        if (formatStr.equals("yyyy-MM-dd")) {
            sbDate.append(calendar.get(Calendar.YEAR));
            sbDate.append("-");
            int months = calendar.get(Calendar.MONTH) + 1;
            sbDate.append(months < 10 ? "0" + months : months + "");
            sbDate.append("-");
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            sbDate.append(day < 10 ? "0" + day : day + "");
        }

        return sbDate.toString();
    }

}

/*
 * A month-by-month date picker. Callers pass "year-month" or "year-month-day" strings, either
 * directly through setData or generated by setMaxLimitDayNum. These are grouped by month, sorted,
 * and turned into month groups of day cells laid out in a seven-column grid. Listed days become
 * enabled cells, padding cells with day -1 shift day 1 under its weekday column, and the first
 * enabled day is preselected. setActivity must run before setData, because it creates the adapter
 * that setData and the other accessors delegate to; until then the accessors do nothing or return
 * an empty string.
 */
package ttl.android.view.calendarView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.ThemeMode;

/**
 * <pre>
 * 日程表，採用RecyclerView的表格，使用adapter進行資料的加入
 * </pre>
 */
public class CalendarView extends ttlLinearLayout {
    /**
     * Working map from year-month key to the day strings listed for that month, cleared at the
     * start of each setData call. A month given without a day keeps an empty list, so it is still
     * shown but with no enabled day.
     */
    private Map dateMap = new TreeMap<>();
    /**
     * Created by setActivity and null until then, which is why the public accessors check it
     * first.
     */
    private CalendarItemAdapter adapter = null;

    private ttlTextView dividerView;
    private ttlTextView sundayLabel;
    private ttlTextView saturdayLabel;
    private ttlTextView mondayLabel;
    private ttlTextView tuesdayLabel;
    private ttlTextView wednesdayLabel;
    private ttlTextView thursdayLabel;
    private ttlTextView fridayLabel;
    private ttlRecyclerView calendarRecyclerView;
    private ttlLinearLayout calendarLayout;
    /**
     * Kept as a field so the span lookup installed in setActivity can read its span count of
     * seven.
     */
    private GridLayoutManager gridLayoutManager;


    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * key排序
     */
    private Map sortKeys(Map srcMap) {
        // Returns null for a null or empty map so setData can stop early. Otherwise it copies the
        // map into a TreeMap ordered by plain string comparison. That is date order only for
        // four-digit years with two-digit months; an unpadded month "9" sorts after "10".
        Map retMap = null;

        if (srcMap != null && !srcMap.isEmpty()) {
            Map tmpMap = new TreeMap<String, List<String>>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            tmpMap.putAll(srcMap);
            retMap = tmpMap;
        }
        return retMap;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so that it is added only outside the layout editor.
        View view = inflater.inflate(R.layout.wv_view_calendar_layout, this, false);

        // In the layout editor the method stops here, leaving every child field null and the view
        // empty.
        if (isInEditMode()) return;

        addView(view);
        setOrientation(VERTICAL);

        sundayLabel = (ttlTextView) view.findViewById(R.id.tv_sunday);
        mondayLabel = (ttlTextView) view.findViewById(R.id.tv_monday);
        tuesdayLabel = (ttlTextView) view.findViewById(R.id.tv_tuesday);
        wednesdayLabel = (ttlTextView) view.findViewById(R.id.tv_wednesday);
        thursdayLabel = (ttlTextView) view.findViewById(R.id.tv_thursday);
        fridayLabel = (ttlTextView) view.findViewById(R.id.tv_firday);
        saturdayLabel = (ttlTextView) view.findViewById(R.id.tv_saturday);
        dividerView = (ttlTextView) view.findViewById(R.id.divider);

        // Sunday and Saturday use the "date_week_font_color" skin color and the other days
        // "sys_font_color"; in ThemeMode.Mode2 all seven labels use the first color.
        sundayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
        mondayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tuesdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        wednesdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        thursdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        fridayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        saturdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            mondayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
            tuesdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
            wednesdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
            thursdayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
            fridayLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_week_font_color"));
        }
        // Sets each label's content description from a label ID so that accessibility services
        // have a name for each weekday column.
        sundayLabel.setContentDescLabelID("talkback_sun");
        mondayLabel.setContentDescLabelID("talkback_mon");
        tuesdayLabel.setContentDescLabelID("talkback_tue");
        wednesdayLabel.setContentDescLabelID("talkback_wed");
        thursdayLabel.setContentDescLabelID("talkback_thu");
        fridayLabel.setContentDescLabelID("talkback_fri");
        saturdayLabel.setContentDescLabelID("talkback_sat");

        dividerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));


        calendarRecyclerView = (ttlRecyclerView) view.findViewById(R.id.rlv_calendar);

        // One column per weekday; the span lookup that lets some positions fill a whole row is
        // only added in setActivity.
        gridLayoutManager = new GridLayoutManager(context, 7);
        calendarRecyclerView.setLayoutManager(gridLayoutManager);

        calendarLayout = (ttlLinearLayout) view.findViewById(R.id.layoutCalendar);

        // Applies the current language and theme to the inflated layout once at creation;
        // adjustLanguage repeats the language step later.
        calendarLayout.changeLanguage();
        calendarLayout.onThemeChanged();
    }

    /**
     * True for an optional sign followed by digits. Because the digit part may be empty, an empty
     * string or a lone sign also matches.
     */
    public static boolean isInteger(String input) {
        Matcher mer = Pattern.compile("^[-\\+]?[\\d]*$").matcher(input);
        return mer.matches();
    }

    public void adjustLanguage() {
        if (calendarLayout != null) {
            calendarLayout.changeLanguage();
        }
    }

    /**
     * Delegates to the adapter; returns an empty string before setActivity.
     */
    public String getSelectExpireDate() {
        if (adapter != null) {
            return adapter.getSelectExpireDate();
        }
        return "";
    }

    /**
     * Creates a new adapter on every call and puts it on the grid, so data set earlier is not
     * carried over. The span lookup gives all 7 spans to positions for which the adapter's
     * setFullSpan is true, and one cell to every other position.
     */
    public void setActivity(Activity activity) {
        adapter = new CalendarItemAdapter(activity);
        calendarRecyclerView.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.setFullSpan(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Each string is split on '-'. Strings without '-' or with fewer than two parts are ignored. A
     * null or empty list falls back to the current month with no enabled day.
     */
    public void setData(List<String> dates) {
        List<String> newDates = new ArrayList<>();
        if (dates != null && dates.size() >= 1) {
            newDates.addAll(dates);
        } else {
            // The first two '-' parts of the current date rebuild the year-month key, so that
            // month is shown with no selectable day.
            String date = DateUtility.getCurrentDate("yyyy-MM ");
            if (!Utils.isNullOrEmpty(date) && date.contains("-")) {
                newDates.add(String.format("%s-%s", date.split("-")[0], date.split("-")[1]));
            }
        }


        // Groups by year-month. A repeated day is added again, and a string with only two parts,
        // or more than three, adds its month but no day.
        dateMap.clear();
        for (int i = 0; i < newDates.size(); i++) {
            String dateStr = newDates.get(i);
            if (dateStr.contains("-")) {
                String[] subDates = dateStr.split("-");
                if (subDates.length >= 2) {
                    String ym = subDates[0] + "-" + subDates[1];
                    String day = subDates.length == 3 ? subDates[2] : "";
                    if (dateMap.containsKey(ym)) {
                        if (!Utils.isNullOrEmpty(day)) {
                            ((List<String>) dateMap.get(ym)).add(day);
                        }
                    } else {
                        List<String> days = new ArrayList<>();
                        if (!Utils.isNullOrEmpty(day)) {
                            days.add(day);
                        }
                        dateMap.put(ym, days);
                    }
                }
            }
        }
        // Null only when no input string yielded a year-month key; in that case the adapter keeps
        // its previous data.
        Map<String, List<String>> sortMap = sortKeys(dateMap);
        if (sortMap == null) return;

        List<DataTree<CalendarBean.MonthItem, CalendarBean.MonthItem.DayItem>> items = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry : sortMap.entrySet()) {
            String[] strs = entry.getKey().split("-");
            String year = Utils.trim(strs[0]);
            String month = Utils.trim(strs[1]);
            if (!isInteger(year) || !isInteger(month)) {
                continue;   //不是整數的字串就略過
            }
            CalendarBean.MonthItem monthItem = new CalendarBean.MonthItem(Utils.parseInt(year), Utils.parseInt(month));

            List<CalendarBean.MonthItem.DayItem> dayItems = new ArrayList<>();

            // One cell per calendar day, numbered from 1, all disabled until listed.
            int monthOfDays = DateUtility.getMonthOfDay(Utils.parseInt(year), Utils.parseInt(month));

            List<String> days = entry.getValue();
            for (int i = 1; i <= monthOfDays; i++) {
                dayItems.add(new CalendarBean.MonthItem.DayItem(i));
            }

            // Listed days enable their cell. Values below 1 or beyond the month length are
            // dropped, e.g. day 31 in a 30-day month.
            for (int i = 0; i < days.size(); i++) {
                int index = Utils.parseInt(days.get(i));
                if (index > 0 && index <= dayItems.size()) {
                    dayItems.get(index - 1).setEnabled(true);
                }
            }

            // Placeholders with day -1 go before day 1: if getDayOfWeek returns 4 for the first of
            // the month, three blanks fill the first three columns. This must run after enabling,
            // because that step indexes cells by day minus one.
            String currentYearMonth = year + "-" + month + "-01";
            int week = DateUtility.getDayOfWeek(currentYearMonth);
            for (int i = 0; i < week - 1; i++) {
                dayItems.add(i, new CalendarBean.MonthItem.DayItem(-1));
            }
            monthItem.setSubItems(dayItems);
            items.add(new DataTree(monthItem, monthItem.getSubItems()));
        }

        // Preselects the first enabled day of the earliest month. Its index counts the
        // placeholders, so it is a position in the month's cell list. If that month has no enabled
        // day, nothing is preselected here.
        if (items.size() > 0) {
            List<CalendarBean.MonthItem.DayItem> subItems = items.get(0).getSubItems();
            for (int i = 0; i < subItems.size(); i++) {
                CalendarBean.MonthItem.DayItem dayItem = subItems.get(i);
                if (dayItem.isEnabled()) {
                    adapter.setSelectGroupAndSubIndex(dayItem, 0, i);
                    break;
                }
            }
            adapter.updateData(items);
        }
    }

    /**
     * Lists maxDayNum consecutive days starting today as zero-padded year-month-day strings, e.g.
     * month 3 and day 5 become "03" and "05", then passes them to setData. Example: on day 30 of a
     * 31-day month with maxDayNum 3, it emits days 30 and 31, then day 1 of the next month.
     */
    public void setMaxLimitDayNum(@IntRange(from = 1, to = Integer.MAX_VALUE) int maxDayNum) {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added; month is one-based from here on.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int count = 0;
        while (count < maxDayNum) {
            // day 0 of the following month gives the last day of this month
            calendar.set(year, month, 0);
            int monthDays = calendar.get(Calendar.DATE);
            for (int i = 1; i <= monthDays; i++) {
                if (day <= i) {
                    dates.add(String.format("%s-%s-%s", year, month < 10 ? "0" + month : month, i < 10 ? "0" + i : i));
                    count++;
                    if (count >= maxDayNum) break;
                }
            }
            // After December, rolls over to January of the next year; every month after the first
            // starts from day 1.
            if (month >= 12) {
                year++;
                month = 1;
            } else {
                month++;
            }
            day = 1;
        }
        setData(dates);
    }

    /**
     * Finds the enabled cell whose year, month and day format exactly to the given string, selects
     * it and shows the adapter. Input must use the zero-padded form that setMaxLimitDayNum
     * produces. Disabled days, placeholders and unmatched strings leave the selection unchanged.
     */
    public void setSelectedItem(String date) {
        if (!Utils.isNullOrEmpty(date) && adapter != null) {
            List<DataTree<CalendarBean.MonthItem, CalendarBean.MonthItem.DayItem>> items = adapter.getData();
            if (!Utils.isNullOrEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    DataTree dataItem = items.get(i);
                    CalendarBean.MonthItem monthItem = (CalendarBean.MonthItem) dataItem.getGroupItem();
                    List<CalendarBean.MonthItem.DayItem> dayItems = dataItem.getSubItems();
                    for (int j = 0; j < dayItems.size(); j++) {
                        CalendarBean.MonthItem.DayItem dayItem = dayItems.get(j);
                        int year = monthItem.getYear();
                        int month = monthItem.getMonth();
                        int day = dayItem.getDay();
                        String tempDate = String.format("%s-%s-%s", year, month < 10 ? "0" + month : month, day < 10 ? "0" + day : day);
                        if (dayItem.isEnabled() && date.equals(tempDate)) {
                            adapter.setSelectGroupAndSubIndex(dayItem, i, j);
                            adapter.show();
                            return;
                        }
                    }
                }
            }
        }
    }

    public void setYearMonthGravity(int gravity) {
        if (adapter != null) {
            adapter.setYearMonthGravity(gravity);
        }
    }

    /**
     * Does nothing until setData has given the adapter items.
     */
    public void show() {
        if (adapter != null && !Utils.isNullOrEmpty(adapter.getData())) {
            adapter.show();
        }
    }
}

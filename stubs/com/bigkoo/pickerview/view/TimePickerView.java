// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which is not served by
// a registry: a small working date picker. A bottom dialog shows year, month and day wheels kept
// inside the range given, with cancel and submit; submit hands the chosen date, with the time of
// day of the date set, to the OnTimeSelectListener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView {
    private final Dialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final String[] labels;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;
    /** The chosen day, and the time of day that the chosen date keeps. */
    private Calendar chosen = Calendar.getInstance();
    private int minMonth;
    private int minDay;

    public TimePickerView(Context context, final OnTimeSelectListener listener, String[] labels, String cancelText,
                          String submitText, Calendar startDate, Calendar endDate) {
        this.labels = labels;
        this.rangeStart = startDate != null ? (Calendar) startDate.clone() : dayOf(1900, Calendar.JANUARY, 1);
        Calendar end = endDate != null ? (Calendar) endDate.clone() : dayOf(2100, Calendar.DECEMBER, 31);
        this.rangeEnd = end.before(rangeStart) ? (Calendar) rangeStart.clone() : end;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, cancelText, Gravity.START | Gravity.CENTER_VERTICAL);
        final TextView submit = button(context, submitText, Gravity.END | Gravity.CENTER_VERTICAL);
        header.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = wheel(context, wheels);
        monthWheel = wheel(context, wheels);
        dayWheel = wheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                choose(rangeStart.get(Calendar.YEAR) + index, chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                choose(chosen.get(Calendar.YEAR), minMonth + index, chosen.get(Calendar.DAY_OF_MONTH));
            }
        });
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                choose(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), minDay + index);
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime(), submit);
                }
                dialog.dismiss();
            }
        });
        setDate(Calendar.getInstance());
    }

    /** Turns the wheels to date's day, kept inside the range; the chosen date keeps its time of day. */
    public void setDate(Calendar date) {
        chosen = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        choose(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    /** Sets the chosen day, moved inside the range, and fills the wheels to match it. */
    private void choose(int year, int month, int day) {
        int startYear = rangeStart.get(Calendar.YEAR);
        int endYear = rangeEnd.get(Calendar.YEAR);
        year = clamp(year, startYear, endYear);
        minMonth = year == startYear ? rangeStart.get(Calendar.MONTH) : Calendar.JANUARY;
        int maxMonth = year == endYear ? rangeEnd.get(Calendar.MONTH) : Calendar.DECEMBER;
        month = clamp(month, minMonth, maxMonth);
        Calendar firstOfMonth = dayOf(year, month, 1);
        minDay = year == startYear && month == rangeStart.get(Calendar.MONTH) ? rangeStart.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == rangeEnd.get(Calendar.MONTH)
                ? rangeEnd.get(Calendar.DAY_OF_MONTH) : firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, minDay, maxDay);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        chosen.set(Calendar.YEAR, year);
        chosen.set(Calendar.MONTH, month);
        chosen.set(Calendar.DAY_OF_MONTH, day);

        fill(yearWheel, startYear, endYear, "%d", labels[0], year);
        fill(monthWheel, minMonth + 1, maxMonth + 1, "%02d", labels[1], month + 1);
        fill(dayWheel, minDay, maxDay, "%02d", labels[2], day);
    }

    private static void fill(WheelView wheel, int from, int to, String format, String label, int selected) {
        List<String> items = new ArrayList<>();
        for (int value = from; value <= to; value++) {
            items.add(String.format(Locale.US, format, value) + (label == null ? "" : label));
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(selected - from);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static TextView button(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(gravity);
        view.setText(text);
        view.setTextColor(Color.BLUE);
        return view;
    }

    private static WheelView wheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }
}

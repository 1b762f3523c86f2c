// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview), which is not served
// by a registry: collects a date picker's labels, button texts and date range and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String[] labels = {"", "", "", "", "", ""};
    private String cancelText = "Cancel";
    private String submitText = "OK";
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Text after the year, month, day, hours, minutes and seconds. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    /** The first and last day that can be chosen. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, labels, cancelText, submitText, startDate, endDate);
    }
}

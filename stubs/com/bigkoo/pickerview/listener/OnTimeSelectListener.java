// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), which is not
// served by a registry: told the date chosen when the picker's submit is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

/*
 * Shows a full-width bottom sheet with three non-cyclic wheels for hours, minutes and seconds.
 * initViews finds and colors the wheels and buttons, then initData fills them with zero-padded
 * number strings, so setTime works only once construction has finished. setTime moves the wheels
 * to a given "HH:MM:SS" string. The confirm button reads the centered items back into the same
 * format and passes the result to the listener as TIME_PICKER_DIALOG.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class TimePickerWheelDialog extends BaseDialog {

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;

    private WheelSelectedDialogAdapter hourAdapter;
    private WheelSelectedDialogAdapter minuteAdapter;
    private WheelSelectedDialogAdapter secondAdapter;

    private ttlTextView cancelView;
    private ttlTextView sureView;


    public TimePickerWheelDialog(Context context) {
        // Height is 35% of the screen height, truncated to an int: a 2000 px screen gives a 700 px
        // sheet.
        super(context, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(context) * 0.35), Gravity.BOTTOM);
        initViews();
        initData();
    }

    /**
     * The wheels are made non-cyclic, so scrolling stops at 00 and at 23 or 59 instead of wrapping
     * around.
     */
    private void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        hourWheel = findViewById(R.id.wlvHH);
        hourWheel.setCyclic(false);
        hourWheel.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        hourWheel.setTextColorCenter(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        minuteWheel = findViewById(R.id.wlvMM);
        minuteWheel.setCyclic(false);
        minuteWheel.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        minuteWheel.setTextColorCenter(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        secondWheel = findViewById(R.id.wlvSS);
        secondWheel.setCyclic(false);
        secondWheel.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        secondWheel.setTextColorCenter(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        initTheme();

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    private void initData() {
        // The hour wheel holds 24 entries, "00" to "23"; the minute and second wheels hold 60
        // entries, "00" to "59".
        hourAdapter = new WheelSelectedDialogAdapter(createNumberItems(24));
        hourWheel.setAdapter(hourAdapter);
        minuteAdapter = new WheelSelectedDialogAdapter(createNumberItems(60));
        minuteWheel.setAdapter(minuteAdapter);
        secondAdapter = new WheelSelectedDialogAdapter(createNumberItems(60));
        secondWheel.setAdapter(secondAdapter);
    }

    private void initTheme() {
        ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        contentLayout.setBackgroundColorRscID("sys_section_bg_color");
        cancelView.setTextColorRscID("sys_font_sub_color");
        sureView.setTextColorRscID("sys_font_light_color");

        contentLayout.changeLanguage();
        contentLayout.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_time_picker_wheel;
    }

    /**
     * Builds count strings from 0 to count-1, padding single digits with a leading zero so each is
     * two characters: count 3 gives "00", "01", "02", and a count of zero or less gives an empty
     * list.
     */
    private List createNumberItems(int count) {
        List nums = new ArrayList();
        for (int i = 0; i < count; i++) {
            if (i < 10) {
                nums.add("0" + i);
            } else {
                nums.add(String.valueOf(i));
            }
        }
        return nums;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            if (mvListener != null) {
                // Each part defaults to "00" when its wheel or adapter is missing; with the wheels
                // on 9, 5 and 30, the listener gets "09:05:30".
                String hh = "00";
                if (hourWheel != null && hourAdapter != null) {
                    hh = String.valueOf(hourAdapter.getItem(hourWheel.getCurrentItem()));
                }
                String mm = "00";
                if (minuteWheel != null && minuteAdapter != null) {
                    mm = String.valueOf(minuteAdapter.getItem(minuteWheel.getCurrentItem()));
                }
                String ss = "00";
                if (secondWheel != null && secondAdapter != null) {
                    ss = String.valueOf(secondAdapter.getItem(secondWheel.getCurrentItem()));
                }
                String time = String.format("%s:%s:%s", hh, mm, ss);

                mvListener.onAfterDismiss(DialogType.TIME_PICKER_DIALOG, time);
            }
            // The dialog closes on confirm even when no listener is set, and the time is then not
            // passed anywhere.
            dismiss();
        }
    }

    /**
     * Expects "HH:MM:SS"; a string with fewer than three colon-separated parts leaves the wheels
     * unchanged, and any parts after the third are ignored.
     */
    public void setTime(String time) {
        if (time != null && time.contains(":")) {
            String[] times = time.split(":");
            if (times != null && times.length > 2) {
                String h = times[0];
                String m = times[1];
                String s = times[2];
                // Parts must match the padded items exactly: "7:05:09" moves the minutes and
                // seconds but sends the hours to index 0, because "7" is not in the list.
                hourWheel.setCurrentItem(indexOfItem(h, hourAdapter));
                minuteWheel.setCurrentItem(indexOfItem(m, minuteAdapter));
                secondWheel.setCurrentItem(indexOfItem(s, secondAdapter));
            }
        }
    }

    /**
     * Returns the position of the first item equal to the given text, or 0 when nothing matches or
     * when the text, the adapter or its item list is null, so unknown values land on the first
     * item instead of failing.
     */
    private int indexOfItem(String item, WheelSelectedDialogAdapter adapter) {
        int index = 0;
        if (item == null || adapter == null || adapter.getItems() == null) {
            return index;
        }
        List items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            String content = (String) items.get(i);
            if (content != null && content.equals(item)) {
                index = i;
                break;
            }
        }
        return index;
    }

}

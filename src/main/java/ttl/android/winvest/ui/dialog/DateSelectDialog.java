/*
 * Bottom-anchored, full-width dialog one third of the screen tall that lets the user pick one date
 * from a given list on a scroll wheel. The constructor copies the list and picks its first entry
 * before the wheel is built, so the adapter and the default choice both see the data. The wheel's
 * selection callback keeps selectedDate current, and the confirm button hands that date to the
 * dialog listener before closing; cancel closes without a callback.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class DateSelectDialog extends BaseDialog
{
    /**
     * Holds its own copy of the given dates; the wheel adapter and the selection callback both
     * read this same list.
     */
    private List dateList = new ArrayList<>();
    /**
     * Starts at the first date, if any, and is then updated by the wheel's selection callback.
     */
    private Date selectedDate;

    public DateSelectDialog(Context context, List<Date> mDateList)
    {
        // Full screen width, one third of screen height, anchored to the bottom with the
        // MyDialogStyle theme.
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), Utils.getScreenHeight(context) / 3,
                Gravity.BOTTOM);

        // A null or empty list leaves dateList empty and selectedDate null.
        if (mDateList != null && mDateList.size() > 0)
        {
            dateList.addAll(mDateList);
            selectedDate = (Date) dateList.get(0);
        }

        // The dates must be copied in before this call, because the wheel adapter is built from
        // dateList here.
        findViewById();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.wv_dialog_new_date_layout;
    }

    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);

        if (view.getId() == R.id.tv_cancel)
        {
            dismiss();
        }

        // Confirm reports before dismissing; with an empty date list the value passed is null.
        if (view.getId() == R.id.tv_sure)
        {
            if (mvListener != null)
            {
                mvListener.onAfterDismiss(DialogType.DATE_SELECT_DIALOG, selectedDate);
            }
            dismiss();
        }
    }

    private void findViewById()
    {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView cancelTextView = (ttlTextView) findViewById(R.id.tv_cancel);
        ttlTextView sureTextView = (ttlTextView) findViewById(R.id.tv_sure);

        WheelView wheelView = (WheelView) findViewById(R.id.wvDate);
        // Non-cyclic, so scrolling stops at the first and last dates instead of wrapping round.
        wheelView.setCyclic(false);
        wheelView.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        wheelView.setAdapter(new DateWheelAdapter(dateList));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override public void onItemSelected(int index)
            {
                // Negative indexes are ignored and the previous selection is kept.
                if (index >= 0)
                {
                    selectedDate = ((Date) dateList.get(index));
                }
            }
        });

        // 处理theme
        getWindow().getDecorView()
                .setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        cancelTextView.setText(getLabelString("label_cancel"));
        sureTextView.setText(getLabelString("label_ok"));

        cancelTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        sureTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        cancelTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    /**
     * Date Wheel适配器
     */
    private class DateWheelAdapter extends ArrayWheelAdapter
    {
        /**
         * Keeps the list reference so getItem can format each Date for display.
         */
        private List dates;

        public DateWheelAdapter(List dates)
        {
            super(dates);
            this.dates = dates;
        }

        @Override
        public Object getItem(int index)
        {
            // The wheel shows each date as year-month-day with zero padding, while selection still
            // maps the index back to the Date in dateList.
            return DateUtility.formatDate((Date) dates.get(index), "yyyy-MM-dd");
        }
    }

}

/*
 * Binds a month-grouped calendar list, drawing each month header from a localised template and
 * each day cell according to its enabled and selected flags. Clicking an enabled day goes through
 * selectSubItem, which keeps a single selected day as a group/sub index pair, refreshes the list
 * and reports the day as a yyyy-MM-dd string to the registered listener. A second pair of
 * confirmed indices is copied from the selection by refreshConfrimIndex, and show() returns the
 * list to that confirmed day, or clears the selection when none is confirmed. getSelectExpireDate
 * reads the current selection back as the same date string.
 */
package ttl.android.view.calendarView;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class CalendarItemAdapter extends AbsSecondaryListViewAdapter<CalendarBean.MonthItem, CalendarBean.MonthItem.DayItem> {

    /**
     * -1 means no day is selected; both indices are set together.
     */
    private int selectedGroupIndex = -1;
    private int selectedSubIndex = -1;
    // 确认选中的索引
    private int confirmedGroupIndex;
    /**
     * Unlike the selected pair, the confirmed pair starts at 0, not -1, so before
     * refreshConfrimIndex runs, show() tries to reselect the first cell of the first month, which
     * takes effect only if that cell is enabled.
     */
    private int confirmedSubIndex;
    private OnItemEventClickListener itemEventClickListener;

    /**
     * Applied on every header bind, so a new value shows once the headers are bound again.
     */
    private int yearMonthGravity = Gravity.CENTER;

    public CalendarItemAdapter(Activity context) {
        super(context);
        setAllExpendStutas(true);
        setNeedCanClose(false);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_view_calendar_header_layout;
    }

    /**
     * One day cell: layoutContent holding tv_month_day.
     */
    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_view_calendar_recycler_item_layout;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<CalendarBean.MonthItem,
            CalendarBean.MonthItem.DayItem>> holder, CalendarBean.MonthItem groupItem,
                                          int groupPostion) {

        ttlTextView tv_year_month = (ttlTextView) holder.get(R.id.tv_year_month);
        tv_year_month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tv_year_month.setGravity(yearMonthGravity);

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            this.setTextBold(tv_year_month);
            tv_year_month.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_16));
        }

        if (groupItem != null) {
            String yearMonth = groupItem.toYearMonthString();

            // Looks up a per-month label, e.g. month 3 gives key "template_year_month3"; a result
            // that is empty or equal to the key counts as missing and the yyyy-MM text is used,
            // otherwise the template is formatted with the year.
            String key = String.format("template_year_month%s", groupItem.month);
            String template = getLabelString(key);
            String str = !Utils.isNullOrEmpty(template) && !key.equals(template)
                    ? String.format(template, groupItem.year) : yearMonth;

            tv_year_month.setText(str);
        }
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<CalendarBean.MonthItem
            , CalendarBean.MonthItem.DayItem>> holder, CalendarBean.MonthItem.DayItem subItem,
                                        int groupPostion, int subPosition) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        ttlTextView view = (ttlTextView) holder.get(R.id.tv_month_day);
        if (subItem != null) {
            int day = subItem.getDay();
            // Day -1 marks a blank cell with empty text and an empty content description; other
            // days are read out with the "label_day" label appended.
            view.setText(day == -1 ? "" : Utils.trim(Integer.valueOf(day)));
            view.setContentDescription(day == -1 ? "" : Utils.trim(Integer.valueOf(day))
                    + mvLanguageManager.getLabel("label_day"));
            // Holders are recycled, so the colour state list and plain typeface are reset before
            // the selected or disabled styling below is applied.
            view.setTextColorStateRscID("text_font_color_calendar_item_theme");
            view.onThemeChanged();
            view.setTypefaceStyle("");

            if (subItem.isSelected()) {
                // 选中背景
                layoutContent.setBackgroundDrawableResID("bg_calendar_selected_item_theme");
                layoutContent.onThemeChanged();

                view.setSelected(true);
                this.setTextBold(view);
            } else {
                // Clears a selected background left behind by a recycled holder.
                layoutContent.setBackground(null);

                // Enabled days keep the state-list colour; disabled days get a fixed colour that
                // overrides it.
                if (subItem.isEnabled()) {  // 可选日期
                    view.setSelected(false);
                } else {
                    // 不可选日期
                    view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_unenable_font_color"));
                }
            }
        }
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<CalendarBean.MonthItem,
            CalendarBean.MonthItem.DayItem>> holder, final CalendarBean.MonthItem.DayItem subItem
            , final int groupPostion, final int subPosition) {

        if (subItem != null) {
            // Set on every bind, replacing the listener of a recycled cell; it captures this
            // cell's item and indices.
            View.OnClickListener listener = new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View view) {
                    if (subItem.isEnabled()) {
                        selectSubItem(subItem, groupPostion, subPosition, true);

                        if (null != itemEventClickListener) {
                            // selectSubItem has just stored this cell's indices, so reading back
                            // through them yields the clicked day; month 7 and day 5 are padded to
                            // "07" and "05".
                            CalendarBean.MonthItem groupItem = getData().get(selectedGroupIndex).getGroupItem();
                            CalendarBean.MonthItem.DayItem dayItem = getData().get(selectedGroupIndex).getSubItems().get(selectedSubIndex);
                            int year = groupItem.getYear();
                            int month = groupItem.getMonth();
                            int day = dayItem.getDay();

                            String monthStr = month >= 10 ? month + "" : "0" + month;
                            String dayStr = day >= 10 ? day + "" : "0" + day;

                            itemEventClickListener.onItemClick(view, year + "-" + monthStr + "-" + dayStr);
                        }
                    }
                }
            };
            holder.get(R.id.layoutContent).setOnClickListener(listener);
        }
    }

    /**
     * Month headers stay expanded (setNeedCanClose(false)), so a header click changes nothing.
     */
    @Override
    public void onGroupItemClick(Boolean expend, AbsRecyclerViewHolder<DataTree<CalendarBean.MonthItem,
            CalendarBean.MonthItem.DayItem>> holder, CalendarBean.MonthItem groupItem, int groupIndex) {
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    public String getSelectExpireDate() {
        // With no selection the result is an empty string rather than a date.
        if (selectedGroupIndex < 0 || selectedSubIndex < 0) {
            return "";
        }
        CalendarBean.MonthItem groupItem = getData().get(selectedGroupIndex).getGroupItem();
        CalendarBean.MonthItem.DayItem dayItem = getData().get(selectedGroupIndex).getSubItems().get(selectedSubIndex);
        int year = groupItem.getYear();
        int month = groupItem.getMonth();
        int day = dayItem.getDay();

        String monthStr = month >= 10 ? month + "" : "0" + month;
        String dayStr = day >= 10 ? day + "" : "0" + day;

        return year + "-" + monthStr + "-" + dayStr;
    }

    /**
     * Makes the current selection the one that show() will restore.
     */
    public void refreshConfrimIndex() {
        confirmedGroupIndex = selectedGroupIndex;
        confirmedSubIndex = selectedSubIndex;
    }

    public void show() {
        // No confirmed day: drop the flag on any selected day and clear the indices, so the list
        // shows nothing selected.
        if (confirmedGroupIndex < 0 || confirmedSubIndex < 0) {
            if (selectedGroupIndex != -1 && selectedSubIndex != -1) {
                getData().get(selectedGroupIndex).getSubItems().get(selectedSubIndex).setSelected(false);
            }
            selectedGroupIndex = -1;
            selectedSubIndex = -1;
            notifyDataSetChanged();
            return;
        }
        // Reselects the confirmed day, clearing whatever was selected since, and refreshes the
        // list.
        CalendarBean.MonthItem.DayItem dayItem = getData().get(confirmedGroupIndex).getSubItems().get(confirmedSubIndex);
        selectSubItem(dayItem, confirmedGroupIndex, confirmedSubIndex, true);
    }

    /**
     * 取消其他的所有选中，选中本次点击的子项
     *
     * @param subItem       子项
     * @param parentIndex   父视图位置
     * @param subIndex      选中item位置
     * @param isSetAdapter  是否需要通知更新adapter
     */
    private void selectSubItem(CalendarBean.MonthItem.DayItem subItem, int parentIndex, int subIndex,
                               boolean isSetAdapter) {
        // Null or disabled items are ignored, leaving the selection and the list unchanged.
        if (subItem != null && subItem.isEnabled()) {
            if (selectedGroupIndex != -1 && selectedSubIndex != -1) {   // 之前有选中的，先取消后再选上别的
                getData().get(selectedGroupIndex).getSubItems().get(selectedSubIndex).setSelected(false);
                selectedGroupIndex = parentIndex;
                selectedSubIndex = subIndex;
                subItem.setSelected(true);
            } else {    // 直接选中
                selectedGroupIndex = parentIndex;
                selectedSubIndex = subIndex;
                subItem.setSelected(true);
            }

            // Callers that pass false must refresh the list themselves.
            if (isSetAdapter) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Selects without refreshing the list and marks the result as confirmed; if the item is
     * disabled, the previous selection is what gets confirmed.
     */
    public void setSelectGroupAndSubIndex(CalendarBean.MonthItem.DayItem item, int groupIndex, int subIndex) {
        this.selectSubItem(item, groupIndex, subIndex, false);
        refreshConfrimIndex();
    }

    public void setItemEventClickListener(OnItemEventClickListener listener) {
        itemEventClickListener = listener;
    }

    public interface OnItemEventClickListener {
        void onItemClick(View view, String date);
    }

    public boolean setFullSpan(int position) {
        if (getItemViewType(position) == 0) {
            return true;
        }
        return false;
    }

    public void setYearMonthGravity(int yearMonthGravity) {
        this.yearMonthGravity = yearMonthGravity;
    }
}

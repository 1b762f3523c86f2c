/*
 * Shows a news flash page: a calendar header with month, day and full date above two lists,
 * achievements and financial data, that a radio group switches between. setListener and initData
 * dereference view fields that findViewById assigns, so both depend on it having run. initData
 * collects the current week's dates, selects the first one and fills the header. It then attaches
 * both adapters and loads their rows. Tapping the date opens a DateSelectDialog over the week's
 * dates, and its result returns through onAfterDismiss, which updates selectedDate and the header.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.news.NewChievementItemBean;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.DateSelectDialog;
import ttl.android.winvest.ui.news.adapter.NewChievementItemAdapter;
import ttl.android.winvest.ui.news.adapter.NewFinanicalItemAdapter;

@SuppressLint("ValidFragment")
public class NewsFlashFragment extends BaseLazyInitFragment {

    private ttlTextView monthView;//月
    private ttlTextView dayView;//日
    private ttlTextView dateView;//日历年月日
    private ttlRadioGroup tabRadioGroup;
    /**
     * Holds the Date objects parsed from DateUtility.getCurrentFromWeekDate. The first entry is
     * the default selection, and the list is passed to the dialog as its choices.
     */
    private List weekDates = new ArrayList();
    private DateSelectDialog dateSelectDialog; //日历
    /**
     * Stays null unless initData finds at least one week date; onAfterDismiss compares the dialog
     * result against it.
     */
    private Date selectedDate;
    private ttlRecyclerView achievementList, financialList;
    private NewChievementItemAdapter achievementAdapter;
    private NewFinanicalItemAdapter financialAdapter;
    private ttlStateView stateView;

    @Override
    public int layout() {
        return R.layout.wv_fragment_news_flash;
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void setListener() {
        super.setListener();
        // Checking rbnFinancialData shows only the financial list, and any other radio button
        // shows only the achievement list, so both achievement buttons share one list. refresh()
        // runs after every switch.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbnFinancialData) {
                    achievementList.setVisibility(View.GONE);
                    financialList.setVisibility(View.VISIBLE);
                }else{
                    achievementList.setVisibility(View.VISIBLE);
                    financialList.setVisibility(View.GONE);
                }
                refresh();
            }
        });

        // The fragment itself is registered as the click listener; the tv_date branch of
        // onClickEvent handles this view.
        dateView.setOnClickListener(this);

    }

    @Override
    public void findViewById() {
        super.findViewById();
        monthView = (ttlTextView) findViewById(R.id.tv_month);
        dayView = (ttlTextView) findViewById(R.id.tv_day);
        dateView = (ttlTextView) findViewById(R.id.tv_date);
        tabRadioGroup = (ttlRadioGroup) findViewById(R.id.rgpTab);
        achievementList = (ttlRecyclerView) findViewById(R.id.rlvNewChievement);
        // Each list gets its own layout manager, since a RecyclerView layout manager cannot be
        // shared between two lists.
        achievementList.setLayoutManager(new CustomLinearLayoutManager(mContext));

        financialList = (ttlRecyclerView) findViewById(R.id.rlvNewFinanial);
        financialList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        stateView= (ttlStateView) findViewById(R.id.stateView);
        applyThemeToViews();
        initSwipeRefreshLayout();

        // The achievement list starts visible and the financial list hidden until the radio
        // selection changes.
        achievementList.setVisibility(View.VISIBLE);
        financialList.setVisibility(View.GONE);
    }

    private void applyThemeToViews() {
        ttlLinearLayout root = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout llytCalendarContainer = (ttlLinearLayout) findViewById(R.id.llyt_calendarContainer);
        llytCalendarContainer.setBackgroundColorRscID("sys_bg_color");

        ttlRelativeLayout rlytCalendar = (ttlRelativeLayout) findViewById(R.id.rlyt_calendar);
        rlytCalendar.setBackground(SkinEngineManager.getInstance().getDrawable("news_724_pic_calendar"));

        dateView.setTextColorRscID("sys_font_sub_color");

        applyRadioColor((ttlRadioButton) findViewById(R.id.rbnHKAchievement));
        applyRadioColor((ttlRadioButton) findViewById(R.id.rbnAAchievement));
        applyRadioColor((ttlRadioButton) findViewById(R.id.rbnFinancialData));
        root.onThemeChanged();
        root.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // A null result leaves weekDates empty, so selectedDate stays null, the header is not
        // filled and date taps return early.
        String[] dates = DateUtility.getCurrentFromWeekDate();
        if (dates != null) {
            for (int i = 0; i < dates.length; i++) {
                Date date = DateUtility.strToDate(dates[i]);
                weekDates.add(date);
            }
        }

        if (weekDates.size() > 0) {
            selectedDate = (Date) weekDates.get(0);
            updateDateViews();
        }
        // The adapters must exist before loadSampleData, which pushes rows into both.
        achievementAdapter=new NewChievementItemAdapter(mActivity);
        financialAdapter=new NewFinanicalItemAdapter(mActivity);
        achievementList.setAdapter(achievementAdapter);
        financialList.setAdapter(financialAdapter);
        loadSampleData();
    }

    private void refresh() {
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.tv_date) {
            // With no week dates, no dialog opens. The dialog is built once and reused, keeping
            // the date list it received on first open.
            if(weekDates.size()<1)return;
            if (dateSelectDialog == null) {
                dateSelectDialog = new DateSelectDialog(mContext, weekDates);
                dateSelectDialog.setDismissListener(this);
            }
            dateSelectDialog.show();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
        if (DialogType.DATE_SELECT_DIALOG == dialogType) {
            // The result is cast to Date, and null is ignored. Comparing millisecond times means
            // reselecting the current date skips the header update but still calls refresh().
            Date d = (Date) result;
            if (d != null) {
                if (selectedDate.getTime() != d.getTime()) {
                    selectedDate = d;
                    updateDateViews();
                }
                refresh();
            }
        }
    }

    private void updateDateViews() {
        // A formatted string ending "-03-05" splits so that strs[1] is "03", giving
        // getMonthString(2) because the month is passed zero-based, and strs[2] is "05", which is
        // shown as the day with its leading zero kept.
        String dateStr = DateUtility.formatDate(selectedDate, "yyyy-MM-dd");
        dateView.setText(dateStr);
        if (dateStr.contains("-")) {
            String[] strs = dateStr.split("-");
            if (strs.length >= 3) {
                String month = DateUtility.getMonthString(Utils.parseInt(strs[1]) - 1);
                monthView.setText(month);
                dayView.setText(strs[2]);
            }
        }
    }

    private void applyRadioColor(ttlRadioButton rb) {
        if (rb == null) return;
        // The text colour becomes a state list of the skin's unselected and selected tab colours,
        // and null buttons are skipped.
        rb.setTextColor(BtnClickStateChange.setRadioButtonColorsStateLists(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color")));
    }

    /**
     * The achievement list gets five rows timed "14:50" to "14:54" and the financial list gets ten
     * rows timed "14:50" to "14:59", built by appending the loop index. Every other field is the
     * same on each row.
     */
    private void loadSampleData() {
        List<NewChievementItemBean> list=new ArrayList<>();
        List<NewChievementItemBean> list1=new ArrayList<>();
        for(int i=0;i<5;i++){
            NewChievementItemBean bean=new NewChievementItemBean();
            bean.setMvTimeStr("14:5"+i);
            bean.setMvSymbolCode("02788");
            bean.setMvSymbolName("精熙國際");
            bean.setMvRiseStr("59.200");
            bean.setMvRisePreStr("1.060");
            bean.setMvFiscalYear("12.4億");
            bean.setMvChangePre("0.4%");
            bean.setMvFiscalQuarter("12.4億");
            bean.setMvPerShare("3.53");
            bean.setMvNetProfit("12.4億");
            bean.setMvDividend("0.33");
            list.add(bean);
        }
        for(int i=0;i<10;i++){
            NewChievementItemBean bean=new NewChievementItemBean();
            bean.setMvTimeStr("14:5"+i);
            bean.setMvMarketIDStr("HKD");
            bean.setMvRatioState("美聯儲利率決定(上限)");
            bean.setMvPeriod("一週");
            bean.setMvCurrentValue("1.8%");
            bean.setMvMarketExpect("2.7%");
            bean.setMvBeforeValue("2.7%");
            list1.add(bean);
        }
        achievementAdapter.updateData(list);
        financialAdapter.updateData(list1);
    }


}

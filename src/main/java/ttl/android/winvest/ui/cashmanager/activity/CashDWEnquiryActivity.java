/*
 * Lists cash deposit or withdrawal instructions for a chosen date range. findViewById binds and
 * themes the views. initData builds the two type choices, sets the range from one month before now
 * through now, and runs the first query. Each later change of type or date fires the same
 * controller query with the two displayed date strings. Results arrive in
 * getCashDWInstructEnquiry, which keeps only entries of the selected type and switches between the
 * list and an empty state view. startDate, endDate and transType are the shared state that every
 * query and picker reads.
 */
package ttl.android.winvest.ui.cashmanager.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cashmanager.BankAccEnquiryController;
import ttl.android.winvest.controller.view.cashmanager.CashManagerView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.CashDWTransType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.cashmanager.adapter.CashDWEnquiryAdapter;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;

public class CashDWEnquiryActivity extends BaseNewActivity implements CashManagerView {

    private ttlLinearLayout headerLayout;

    private ttlTextView tranTypeText;
    private ttlTextView fromLabel;
    private ttlTextView toLabel;
    private ttlTextView dateStartText;
    private ttlTextView dateEndText;
    private ttlRecyclerView recyclerView;
    private ttlStateView stateView;

    private CashDWEnquiryAdapter adapter;
    /**
     * Both fields hold epoch milliseconds. startDate is overwritten in initData, while endDate
     * stays at the moment the activity was created until a picker changes it.
     */
    private long startDate = Calendar.getInstance().getTimeInMillis();
    private long endDate = Calendar.getInstance().getTimeInMillis();

    /**
     * Deposit is the initial filter, matching the label that initData shows.
     */
    private CashDWTransType transType = CashDWTransType.DEPOSIT;
    /**
     * Built with this activity as its CashManagerView, so it exists before any lifecycle method
     * runs.
     */
    private final BankAccEnquiryController controller = new BankAccEnquiryController(this);
    /**
     * Raw list holding the two TypeSelectedFling choices made in initData; it is handed to the
     * type popup.
     */
    private ArrayList typeItems;

    public CashDWEnquiryActivity() {
        super(true);
    }

    /**
     * Needs tranTypeText, the two date texts and both labels already looked up, so it must run
     * after those findViewById calls.
     */
    private void setupTheme() {

        ttlLinearLayout root = findViewById(R.id.rootLayout);
        headerLayout = findViewById(R.id.layoutHeader);

        root.setBackgroundColorRscID("sys_separate_bg_color");
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");

        // One down-arrow drawable is shared as the end icon of all three selectors.
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");

        tranTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        dateStartText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        dateEndText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

        tranTypeText.setTextColorRscID("sys_font_color");
        dateStartText.setTextColorRscID("sys_font_color");
        dateEndText.setTextColorRscID("sys_font_color");

        fromLabel.setTextColorRscID("sys_value_text_font_color");
        toLabel.setTextColorRscID("sys_value_text_font_color");

        fromLabel.setLabelID("label_cashManagement_EnquiryDate_From");
        toLabel.setLabelID("label_cashManagement_EnquiryDate_To");

        // Refreshes the root once every colour and label id above is assigned.
        root.onThemeChanged();
        root.changeLanguage();
    }


    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        super.afterSubmit(uiModelBase);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // The title comes from the active function's label id. With no function info or an empty
        // id, an empty label id is looked up instead.
        if (mvHeaderControl != null) {

            mvHeaderControl.setBackgroundColorRscID("sys_header_bg");
            String label = "";
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
            if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                label = functionInfo.getLabelID();
            }
            mvHeaderControl.setTitle(getLabelString(label));
        }

        this.tranTypeText = findViewById(R.id.txtTranType);
        this.fromLabel = findViewById(R.id.txtFromLabel);
        this.toLabel = findViewById(R.id.txtToLabel);
        this.dateStartText = findViewById(R.id.txtDateStart);
        this.dateEndText = findViewById(R.id.txtDateEnd);
        this.recyclerView = findViewById(R.id.rlvEnquiry);
        // Nested scrolling is turned off, and items are separated by a 5dp decoration in the
        // separator colour.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"), Utils.dip2px(this, 5.0F));

        stateView = findViewById(R.id.sateView);

        // Runs last because it themes views looked up just above and fetches the root and header
        // layouts itself.
        setupTheme();

    }

    /**
     * Copies only year, month and day onto a fresh calendar, so the result keeps the current time
     * of day rather than the input's.
     */
    public Date genCalendarToDate(Calendar calendar) {
        Calendar c = Calendar.getInstance();
        c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public Calendar genDateToCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Rebuilds the adapter contents from scratch. Null entries and entries whose transaction type
     * maps to another CashDWTransType are dropped, and a null list counts as empty. Requires the
     * adapter created in initData.
     */
    @Override
    public void getCashDWInstructEnquiry(List<CashDWInstructEnquiryResp.CashDWInstructEnquiry> cashDWInstructEnquiry) {
        Logr.d("getCashDWInstructEnquiry " + cashDWInstructEnquiry);
        List<CashDWInstructEnquiryResp.CashDWInstructEnquiry> datas = new ArrayList<>();
        if (cashDWInstructEnquiry != null) {
            for (CashDWInstructEnquiryResp.CashDWInstructEnquiry instructEnquiry : cashDWInstructEnquiry) {
                if (instructEnquiry != null) {
                    // The selected transType is applied here, to each returned entry, rather than
                    // in the query call.
                    if (CashDWTransType.getType(instructEnquiry.getTransactionType()) == transType) {
                        datas.add(instructEnquiry);
                    }
                }
            }
        }
        adapter.updateData(datas);
        // An empty filtered list hides the recycler and shows the state view's empty view.
        if (!Utils.isNullOrEmpty(datas)) {
            recyclerView.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
        }
    }

    /**
     * Depends on the views bound in findViewById. It creates the adapter that
     * getCashDWInstructEnquiry later updates, then fires the first query.
     */
    @Override
    public void initData() {
        super.initData();

        // Each choice carries its label id and code, plus the enum itself as its value type, which
        // onAfterDismiss reads back.
        typeItems = new ArrayList();
        TypeSelectedFling depositFling = new TypeSelectedFling(CashDWTransType.DEPOSIT.labelId, CashDWTransType.DEPOSIT.code);
        depositFling.setValueType(CashDWTransType.DEPOSIT);
        typeItems.add(depositFling);
        TypeSelectedFling withdrawalFling = new TypeSelectedFling(CashDWTransType.WITHDRAWAL.labelId, CashDWTransType.WITHDRAWAL.code);
        withdrawalFling.setValueType(CashDWTransType.WITHDRAWAL);
        typeItems.add(withdrawalFling);

        tranTypeText.setText(getLabelString(transType.labelId));

        adapter = new CashDWEnquiryAdapter(this);
        recyclerView.setAdapter(adapter);

        // The start is one calendar month before now, so opening on the 15th starts the range on
        // the 15th of the previous month. endDate remains the creation time.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        startDate = calendar.getTimeInMillis();
        dateStartText.setText(FormatManager.DateFormatter.DateToStringFormat(new Date(startDate), "yyyy-MM-dd"));
        dateEndText.setText(FormatManager.DateFormatter.DateToStringFormat(new Date(endDate), "yyyy-MM-dd"));

        // The query receives the displayed yyyy-MM-dd strings, not the millisecond fields.
        controller.getDepositInstructionEnquiry(dateStartText.getText().toString(), dateEndText.getText().toString());
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_cash_withdrawal_enquiry;
    }

    /**
     * Reacts only when the dismissed popup returns a TypeSelectedFling whose value is a
     * CashDWTransType; any other dismissal only reaches the superclass.
     */
    @Override
    public void onAfterDismiss(DialogType tag, Object v) {
        super.onAfterDismiss(tag, v);
        if (v instanceof TypeSelectedFling) {
            TypeSelectedFling selectedFling = (TypeSelectedFling) v;
            Logr.d("onAfterDismiss " + selectedFling.getValueType());
            Object type = selectedFling.getValueType();
            if (type instanceof CashDWTransType) {
                transType = (CashDWTransType) selectedFling.getValueType();
                tranTypeText.setText(getLabelString(transType.labelId));
                // Re-queries with the unchanged date range; filtering by the new type happens when
                // the results arrive.
                controller.getDepositInstructionEnquiry(dateStartText.getText().toString(), dateEndText.getText().toString());
            }
        }
    }

    /**
     * The three id checks are independent ifs. Since the ids differ, one click opens at most one
     * popup or picker.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        final int id = v.getId();
        if (id == R.id.txtTranType) {
            TypeSelectedPopup popup = new TypeSelectedPopup(this);
            popup.setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popup.setDismissListener(this);
            TypeSelectedFling fling = new TypeSelectedFling(transType.labelId, transType.code);
            fling.setValueType(transType);
            popup.setItems(typeItems, fling);
            // Anchored to the header layout and shifted horizontally by the x coordinate that
            // ViewUtils reports for the type text.
            popup.showAsDropDown(headerLayout, ViewUtils.getViewLocation(tranTypeText)[0], 0, Gravity.LEFT | Gravity.END);
        }
        if (id == R.id.txtDateStart) {
            // Fixed lower bound of the start picker; its upper bound, e2, is the current endDate.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, 2020);
            c.set(Calendar.MONTH, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);
            Calendar e2 = Calendar.getInstance();
            e2.setTimeInMillis(endDate);
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    dateStartText.setText(FormatManager.DateFormatter.DateToStringFormat(date, "yyyy-MM-dd"));
                    startDate = date.getTime();
                    // Keeps the range ordered: if the chosen start falls after endDate, the end
                    // moves up to equal it, in both the field and the shown text.
                    if (startDate > endDate) {
                        endDate = startDate;
                        dateEndText.setText(dateStartText.getText());
                    }
                    // Each confirmed pick re-runs the query with the displayed dates.
                    controller.getDepositInstructionEnquiry(dateStartText.getText().toString(), dateEndText.getText().toString());
                }
            }).setLabel("", "", "", "", "", "")
                    .setCancelText(getLabelString("label_cancel")).setSubmitText(getLabelString("label_ok"))
                    .setRangDate(c, e2)
                    .build();
            // The picker opens on the current startDate.
            pvTime.setDate(genDateToCalendar(new Date(startDate)));
            pvTime.show();
        }
        if (id == R.id.txtDateEnd) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, 2020);
            c.set(Calendar.MONTH, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);
            // The end picker is capped at the current moment, read when the picker opens.
            Calendar e1 = Calendar.getInstance();
            e1.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dateEndText.setText(FormatManager.DateFormatter.DateToStringFormat(date, "yyyy-MM-dd"));
                    endDate = date.getTime();
                    // Mirrors the start case: an end before startDate pulls the start back to the
                    // same day.
                    if (startDate > endDate) {
                        startDate = endDate;
                        dateStartText.setText(dateEndText.getText());
                    }
                    controller.getDepositInstructionEnquiry(dateStartText.getText().toString(), dateEndText.getText().toString());
                }
            }).setLabel("", "", "", "", "", "")
                    .setCancelText(getLabelString("label_cancel")).setSubmitText(getLabelString("label_ok"))
                    .setRangDate(c, e1)
                    .build();
            // The picker opens on the current endDate.
            pvTime.setDate(genDateToCalendar(new Date(endDate)));
            pvTime.show();
        }
    }

    /**
     * The activity is the click handler of the three selectors whose ids onClickEvent checks.
     */
    @Override
    public void setListener() {
        super.setListener();
        this.tranTypeText.setOnClickListener(this);
        this.dateStartText.setOnClickListener(this);
        this.dateEndText.setOnClickListener(this);
    }

}

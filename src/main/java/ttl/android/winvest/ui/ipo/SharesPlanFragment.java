/*
 * Shows the client's monthly stock plan: the total monthly amount, the last modified date, the
 * overdue count, the list of selected stocks and an edit link. Data is requested when
 * putUploadData or the adapter's reload button calls the controller's plan query with "Y", and the
 * results arrive in setClientMSPList and setMonthTotalAmount. setClientMSPList also keeps the
 * response for the edit action. beforeSubmit and afterSubmit run the swipe-refresh spinner and the
 * adapter's error view. Tapping edit opens the plan edit page with the stored response, or shows a
 * notice dialog when the plan is not open for applications. lazyData does nothing here.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.ipo.adapter.PlanAdapter;

/**
 * 股票月供认购计划
 */
@SuppressLint("ValidFragment")
public class SharesPlanFragment extends BaseLazyInitFragment implements MonthOfferControllerView
{
    private ttlRecyclerView planList;
    private ttlTextView totalText,overDueText,dateText,editLabel,totalLabel;
    
    private PlanAdapter adapter;
    /**
     * A single list that is cleared and refilled on every setClientMSPList before being handed to
     * the adapter.
     */
    private List planItems;
    private String lastModifiedDate,overDueInstallment;
    /**
     * Stays null until the first plan response arrives; until then, tapping edit opens nothing.
     */
    private QueryClientMSPResp clientMspResp;

    private MonthOfferController controller = new MonthOfferController(this);
    
    @Override
    public int layout()
    {
        return R.layout.wv_fragment_shares_plan;
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void findViewById()
    {
        totalLabel = (ttlTextView)findViewById(R.id.tv_label_total);
        totalText = (ttlTextView)findViewById(R.id.tv_total);
        editLabel = (ttlTextView)findViewById(R.id.tv_label_edit);
        planList = (ttlRecyclerView)findViewById(R.id.planRecyclerView);
        planList.setHasFixedSize(true);
        planList.setNestedScrollingEnabled(false);
        dateText = (ttlTextView)findViewById(R.id.tv_date);
        overDueText = (ttlTextView)findViewById(R.id.tv_overDue_num);
        applyRootLayoutTheme();
        // The base class method sets up the swipe refresh that startSwipeRefresh and
        // finishSwipeRefresh drive.
        initSwipeRefreshLayout();
    }

    @Override
    public void initData()
    {
        // Shows dashes as placeholders until the first response fills the fields.
        totalText.setText("-");
        dateText.setText("-");
        overDueText.setText("-");
        planItems = new ArrayList();
        adapter = new PlanAdapter(mActivity);
        adapter.setShowStatusView(true);
        planList.setAdapter(adapter);
    }
    
    @Override
    public void setListener()
    {
        // Sends the edit link's clicks to this fragment's onClickEvent.
        editLabel.setOnClickListener(this);
        adapter.setReloadListener(new IReLoadListener(){
            @Override
            public void onReLoad()
            {
                // Reload uses the same query and flag as putUploadData.
                controller.getClientMSP("Y");
            }
        });
    }

    private void applyRootLayoutTheme()
    {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        totalLabel.setText(getLabelString("label_monthly_totalHKD"));
        totalLabel.setTextColorRscID("sys_label_text_font_color");
        totalText.setTextColorRscID("sys_value_text_font_color");
        editLabel.setTextColorRscID("sys_font_light_color");
        Drawable editDrawable = SkinEngineManager.getInstance().getDrawable("bg_msp_icon_edit");
        // Falls back to the stock edit icon when the theme has no plan edit icon.
        // setCompoundDrawables draws by the drawable's bounds, so the bounds must be set first.
        if(editDrawable == null) editDrawable = SkinEngineManager.getInstance().getDrawable("bg_stock_icon_edit");
        editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
        editLabel.setCompoundDrawables(editDrawable,null,null,null);
        planList.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        planList.setHasFixedSize(true);
        planList.setNestedScrollingEnabled(false);
        planList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlTextView tvLabelSymbolIDName = (ttlTextView)findViewById(R.id.tv_label_symbolID_name);
        tvLabelSymbolIDName.setTextColorRscID("sys_list_header_font_color");
        ttlTextView tvLabelAmount = (ttlTextView)findViewById(R.id.tv_label_amount);
        tvLabelAmount.setTextColorRscID("sys_list_header_font_color");
        ttlTextView tvLabelDate = (ttlTextView)findViewById(R.id.tv_label_date);
        tvLabelDate.setTextColorRscID("sys_font_sub_color");
        dateText.setTextColorRscID("sys_font_sub_color");
        ttlTextView tvLabelOverDueNum = (ttlTextView)findViewById(R.id.tv_label_overDue_num);
        tvLabelOverDueNum.setTextColorRscID("sys_font_sub_color");
        overDueText.setTextColorRscID("sys_font_sub_color");
        ttlTextView divider = (ttlTextView)findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_bg_color");
        ttlTextView divider1 = (ttlTextView)findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtMonthPlanWarn = (ttlTextView)findViewById(R.id.txtMonthPlanWarn);
        txtMonthPlanWarn.setTextColorRscID("sys_font_sub_color");
        // Fills the warning text under the list from message Msg642.
        getBottomMessage(txtMonthPlanWarn, MessageNo.Msg642);
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }


    @Override
    public void onClickEvent(View v) 
    {
        if (v.getId() == R.id.tv_label_edit){
            if(clientMspResp != null){
                // When the plan is not open for applications, a notice dialog replaces the edit
                // page. The return also skips super.onClickEvent.
                if(!clientMspResp.isOpenForApplication()){
                    CommentDialog dialog = new CommentDialog(requireContext());
                    dialog.setUseIosMode(false);
                    dialog.setButtonClose(false);
                    // Back presses and outside taps do not close this dialog, so it closes through
                    // its confirm listener.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.showDialog(getLabelString("label_msp_not_open_tip"),getLabelString("label_msp_not_open_noted"), SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"));
                    dialog.setConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                // The edit page receives the whole stored response.
                args.setArgumentValue(clientMspResp);
                startActivity("600013",args);
            }
        }
        // Runs for every other click, and after the edit page has been launched.
        super.onClickEvent(v);
    }

    @Override
    public void afterSubmit(UIModelBase resp) 
    {
        finishSwipeRefresh();
        if(adapter != null){
            adapter.setErrorView(resp);
        }
    }

    @Override
    public void beforeSubmit() 
    {
        startSwipeRefresh();
    }

    @Override
    public void setMonthTotalAmount(BigDecimal monthTotalAmount) 
    {
        // Zero or negative totals show a dash; for example, 0 shows "-" and 1500 is formatted with
        // mvAmountFormat. The amount must not be null, since compareTo is called on it.
        if (monthTotalAmount.compareTo(BigDecimal.ZERO) > 0) {
            totalText.setText(FormatManager.PriceQtyFormatter.formatPrice(monthTotalAmount, mvAmountFormat));
        } else
        {
            totalText.setText("-");
        }

    }
    
    @Override
    public void setClientMSPList(QueryClientMSPResp resp)
    {
        if (resp != null)
        {
            clientMspResp = resp;
            lastModifiedDate = resp.getLastModifiedDate();
            // The date string is converted to the yyyy-MM-dd pattern for display.
            String formattedDate = FormatManager.DateFormatter.DateStringFormat(lastModifiedDate, "yyyy-MM-dd");
            overDueInstallment = resp.getOverDueInstallment();
            // Clears the list first so old rows do not remain. A null or empty selected list
            // leaves it empty, which leads to the empty view below.
            planItems.clear();
            if (resp.getSelectedList() != null && !resp.getSelectedList().isEmpty())
            {
                planItems.addAll(resp.getSelectedList());
            }
            dateText.setText(formattedDate);
            overDueText.setText(overDueInstallment);
            adapter.updateData(planItems);
            if(adapter.getDataCount() < 1){
                adapter.setEmptyView();
            }
        } 
    }
    
    @Override
    public void putUploadData()
    {
        super.putUploadData();
        // After the base upload step, this fetches the plan again; it is this fragment's load
        // path, since lazyData is empty.
        controller.getClientMSP("Y");
    }
}

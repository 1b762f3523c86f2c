/*
 * Lists the client's current monthly plan entries and lets the user change amounts, cancel a
 * single entry, cancel all entries or add one, then hands the edited set to another screen.
 * Entries arrive either as a QueryClientMSPResp launch argument or from MonthOfferController,
 * which reports back through the setClientMSPList, setResult, beforeSubmit and afterSubmit
 * callbacks. Edited amounts are kept on the ClientMSPResp objects themselves, as newContribution
 * plus the modify flag. Cancel-all moves entries out of the adapter into deletedList. Pending
 * changes are judged from both places, which decides whether the next button is enabled and
 * whether leaving needs confirmation. findViewById must run before initData, and initData before
 * setListener, because the views, the adapter and deletedList are created in that order.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPBalanceResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.model.ui.ipo.SetupClientMSPResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.ModifyMonthlyDialog;
import ttl.android.winvest.ui.dialog.MonthlyCancelDialog;
import ttl.android.winvest.ui.ipo.adapter.IPOMonthEditAdapter;

public class MonthPlanEditActivity extends BaseNewActivity implements MonthOfferControllerView {

    private ttlRecyclerView recyclerView;
    private ttlButtonMaskView nextButton;
    private ttlTextView cancelAllTV;
    private ttlTextView addTV;
    private ttlTextView dateTV;
    private ttlTextView overDueNumTV;
    private IPOMonthEditAdapter adapter;
    /**
     * One list instance reused for every load: it is cleared and refilled with the server's
     * selected entries, then handed to the adapter.
     */
    private List<ClientMSPResp> selectedList = new ArrayList<>();
    /**
     * Entries removed by cancel-all, each flagged deleted; created in initData and merged with the
     * adapter's remaining entries when moving on.
     */
    private List deletedList;

    private MonthOfferController controller;

    /**
     * Created on the first amount edit and reused afterwards; each use replaces its data and its
     * listener.
     */
    private ModifyMonthlyDialog modifyDialog;

    /**
     * Toggled by the header's right text; while true, adapter.setShow(true) is in effect, the add
     * entry is hidden, and back leaves this mode instead of closing the screen.
     */
    private boolean inDeleteMode = false;

    public MonthPlanEditActivity() {
        super(true);
        // The controller gets this activity as its view, so server results come back through the
        // callback methods below.
        controller = new MonthOfferController(this);
    }

    /**
     * Uses addTV, dateTV, overDueNumTV, cancelAllTV and nextButton, so it is called only at the
     * end of findViewById after they are assigned; the root's onThemeChanged and changeLanguage
     * run last, once every colour ID is set.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.tv_label_nameID)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_amount)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        addTV.setBackgroundColorRscID("sys_bg_color");
        addTV.setTextColorRscID("sys_font_light_color");

        ((ttlTextView) findViewById(R.id.tv_label_date)).setTextColorRscID("sys_font_sub_color");
        dateTV.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) findViewById(R.id.tv_label_overDue_num)).setTextColorRscID("sys_font_sub_color");
        overDueNumTV.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) findViewById(R.id.txtMonthlyEditWarm)).setTextColorRscID("sys_font_sub_color");

        cancelAllTV.setTextColorRscID("sys_font_light_color");

        nextButton.setText(getLabelString("label_edit_next"));
        ttlTextView txtMonthlyTips = (ttlTextView) findViewById(R.id.txtMonthlyTips);
        txtMonthlyTips.setTextColorRscID("sys_font_sub_color");
        getBottomMessage(txtMonthlyTips, MessageNo.Msg644);

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        recyclerView = (ttlRecyclerView) findViewById(R.id.rv_monthEdit);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        recyclerView.setHasFixedSize(true);

        addTV = (ttlTextView) findViewById(R.id.tv_monthlyAdd);
        dateTV = (ttlTextView) findViewById(R.id.tv_date);
        overDueNumTV = (ttlTextView) findViewById(R.id.tv_overDue_num);
        nextButton = (ttlButtonMaskView) findViewById(R.id.btnNext);
        cancelAllTV = (ttlTextView) findViewById(R.id.txtCancelAll);
        initSwipeRefreshLayout();

        applyTheme();
    }

    @Override
    protected void putUploadData() {
        // Reloads the plan list with the same "Y" argument as the first load; setResult also calls
        // this after a successful cancellation.
        super.putUploadData();
        controller.getClientMSP("Y");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_ipomonth_edit;
    }

    /**
     * Changes are pending when any shown entry has its modify flag set or when cancel-all has put
     * at least one entry into deletedList. The result enables the next button, and finishActivity
     * uses it to decide whether leaving needs confirmation. Needs both adapter and deletedList, so
     * it only works after initData.
     */
    private boolean updateNextButtonState(){
        boolean isHas = false;
        for (ClientMSPResp resp : adapter.getData()) {
            if (resp.isModifyOrAdd()) {
                isHas = true;
                break;
            }
        }

        if (!isHas && deletedList.size() > 0) {
            isHas = true;
        }

        nextButton.setEnabled(isHas);
        return isHas;
    }

    @Override
    public void initData() {
        super.initData();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_monthly_edit"));
            mvHeaderControl.setRightTV(getLabelString("label_msp_cancel"));
            mvHeaderControl.getRightTextTV().setMaxLines(2);
            mvHeaderControl.getRightTextTV().setGravity(Gravity.CENTER);
            // Each tap on the header's right text flips delete mode, swapping the label between
            // cancel and complete and hiding the add entry while deleting; taps before the adapter
            // exists do nothing.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    if(adapter!=null){
                        inDeleteMode = !inDeleteMode;
                        adapter.setShow(inDeleteMode);
                        mvHeaderControl.setRightTV(getLabelString(inDeleteMode ? "label_msp_cancel_complete" : "label_msp_cancel"));
                        addTV.setVisibility(inDeleteMode ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }

        // Placeholders until the list arrives; the next button starts disabled because nothing has
        // been changed yet.
        deletedList = new ArrayList<>();
        dateTV.setText("-");
        overDueNumTV.setText("-");
        nextButton.setEnabled(false);
        adapter = new IPOMonthEditAdapter(activity);
        recyclerView.setAdapter(adapter);

        // A caller that already holds the plan list passes it in and skips the server round trip;
        // any other argument triggers a fresh load.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof QueryClientMSPResp) {
            QueryClientMSPResp rsp = (QueryClientMSPResp) mvArgumentValue.getArgumentValue();
            setClientMSPList(rsp);
        } else {
            // to get client msp
            controller.getClientMSP("Y");
        }
    }

    @Override
    public void finishActivity() {
        // Back first leaves delete mode, restoring the header label, the adapter state and the add
        // entry, without closing; only a later back reaches the pending-change check.
        if(inDeleteMode){
            inDeleteMode = false;
            mvHeaderControl.setRightTV(getLabelString("label_msp_cancel"));
            adapter.setShow(inDeleteMode);
            addTV.setVisibility(View.VISIBLE);
        }
        else {
            // Closes at once when nothing is pending; otherwise the user is asked first.
            if (updateNextButtonState()) {
                showBackConfirm();
            } else {
                super.finishActivity();
            }
        }
    }

    /**
     * Confirming calls finish() directly rather than finishActivity, so the pending-change check
     * is not repeated; cancelling keeps the screen open with the edits intact.
     */
    private void showBackConfirm() {
        CustomDialog.confirm(activity, getLabelString("label_monthly_back_tips"), getLabelString("label_confirm")
                , getLabelString("label_cancel"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        finish();
                    }
                }, new OnCancelsListener() {
                    @Override
                    public void onCancelListener() {
                    }
                });
    }

    @Override
    public void setListener() {
        nextButton.setOnClickListener(this);
        cancelAllTV.setOnClickListener(this);
        addTV.setOnClickListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<ClientMSPResp>() {
            @Override
            public void onItemClick(int position, final ClientMSPResp item, View view) {
                // Delete icon: once the cancel dialog reports dismissal, the entry's amounts are
                // zeroed and sent straight away through setUpMSP, and the outcome arrives in
                // setResult.
                if (view.getId() == R.id.iv_monthDelete) {
                    final MonthlyCancelDialog dialog = new MonthlyCancelDialog(MonthPlanEditActivity.this);
                    dialog.setDismissListener(new IDialogDismissListener(){
                        @Override
                        public void onAfterDismiss(DialogType dialogType, Object object) {
                            item.setContribution("0");
                            item.setNewContribution("0");
                            controller.setUpMSP(item);
                            dialog.dismiss();
                        }
                    });
                    dialog.setData(item);
                } else if (view.getId() == R.id.iv_detail_more) {
                    if (modifyDialog == null) {
                        modifyDialog = new ModifyMonthlyDialog(context);
                    }
                    // The dialog receives the allowed maximum, minimum and step, along with both
                    // the pending amount and the original amount.
                    modifyDialog.setData(item.getMaxContribution(), item.getMinContribution(), item.getSteppingAmount(), item.getNewContribution(), item.getContribution());
                    modifyDialog.setListener(new ModifyMonthlyDialog.EditAmountListener() {
                        @Override
                        public void onAmount(BigDecimal bigDecimal) {
                            // Only a value different from the pending amount counts. The modify
                            // flag compares against the original contribution, so returning to it
                            // clears the flag. For example, with contribution 1000 and pending
                            // 1000, choosing 1500 sets the flag and makes pending "1500"; choosing
                            // 1000 later clears the flag again.
                            if (Utils.parseBigDecimal(item.getNewContribution()).compareTo(bigDecimal) != 0) {
                                item.setIsModifyOrAdd(Utils.parseBigDecimal(item.getContribution()).compareTo(bigDecimal) != 0);
                                item.setNewContribution(Utils.trim(bigDecimal));
                                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                                argument.setArgumentValue(item);
                                argument.setArgumentValue2(MonthlyActionType.EDIT);
                                // The edited entry is passed on with the EDIT action as soon as
                                // its amount changes, before the list is redrawn.
                                startActivity("600016", argument);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    modifyDialog.show();
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnNext) {
            try {
                // Remaining entries and cancel-all entries travel together in one list; an empty
                // adapter means every entry was cancelled, so DELETEALL is sent instead of EDIT.
                List<ClientMSPResp> tempList = new ArrayList<>();
                if (!adapter.getData().isEmpty()) {
                    tempList.addAll(adapter.getData());
                }
                if (!deletedList.isEmpty()) {
                    tempList.addAll(deletedList);
                }
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(tempList);
                argument.setArgumentValue2(adapter.getData().size() <= 0 ? MonthlyActionType.DELETEALL : MonthlyActionType.EDIT);
                startActivity("600016", argument);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Logr.d("--------------------------- " + e.getMessage());
            }
        } else if (v.getId() == R.id.txtCancelAll) {
            // Cancel-all moves every shown entry into deletedList and flags it deleted, skipping
            // entries already held there. It then empties the adapter and re-evaluates the next
            // button. Nothing happens when the list is already empty.
            if (!adapter.getData().isEmpty()) {
                for (ClientMSPResp resp : adapter.getData()) {
                    if (!deletedList.contains(resp)) {
                        resp.setIsDeleted(true);
                        deletedList.add(resp);
                    }
                }
                adapter.clearData();
                updateNextButtonState();
            }

        } else if (v.getId() == R.id.tv_monthlyAdd) {
            startActivity("600014", new ActivityLaunchArgument());
        }
    }

    @Override
    public void setClientMSPBalance(QueryClientMSPBalanceResp resp) {

    }

    @Override
    public void setClientMSPList(QueryClientMSPResp rsp) {
        // With a null response, the date and overdue fields are formatted from empty strings, and
        // the adapter is given selectedList unchanged, so it keeps the previous entries.
        String date = "";
        String overdueNum = "";

        if (rsp != null) {
            date = rsp.getLastModifiedDate();
            overdueNum = rsp.getOverDueInstallment();
            selectedList.clear();
            if (rsp.getSelectedList() != null) {
                selectedList.addAll(rsp.getSelectedList());
            }
        }

        dateTV.setText(FormatManager.DateFormatter.DateStringFormat(date, "yyyy-MM-dd"));
        overDueNumTV.setText(FormatManager.PriceQtyFormatter.formatQty(overdueNum));
        adapter.updateData(selectedList);
    }

    @Override
    public void setResult(SetupClientMSPResp rsp,ClientMSPResp resp) {
        // Follows the single-entry cancellation from the delete icon. On success, the DELETE
        // result screen gets the entry and the server reference ID, and the list is reloaded. On
        // failure, only the server's error message is shown.
        if (rsp.isSuccess()) {

            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(resp);
            argument.setArgumentValue2(MonthlyActionType.DELETE);
            argument.setArgumentValue3(rsp.getReferenceID());

            startActivity("600018", argument);
            putUploadData();

        } else {
            ToastUtils.showToast(rsp.getErrorMessage());
        }
    }

    @Override
    public void setMonthTotalAmount(BigDecimal totalAmount) {

    }

    @Override
    public void beforeSubmit() {
        if(!isUpLoad()) {
            showLoadingDialog();
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Errors are shown as a toast; the loading dialog and the swipe refresh are closed on
        // every outcome, including a null model.
        if(uiModelBase != null && uiModelBase.getResponseStatus()== ResponseStatus.Error) {
            ToastUtils.showToast(uiModelBase.getErrorMessage());
        }
        hideDialog();
        finishSwipeRefresh();
    }

}

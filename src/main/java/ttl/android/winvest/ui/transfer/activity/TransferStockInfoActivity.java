package ttl.android.winvest.ui.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.transfer.TransferStockController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.TransferOutStockPopup;
import ttl.android.winvest.ui.transfer.adapter.TransferAddStockAdapter;

/**
 * 转仓 填股票转入转出明细界面
 * ClassName: TransferStockInfoActivity <br/>
 */
public class TransferStockInfoActivity extends BaseNewActivity implements TransferStockView {

    /**
     * Holder Name
     */
    private ttlTextView holderNameText;

    /**
     * addStockText
     */
    private ttlTextView addStockText;

    /**
     * Stock Information List
     */
    private ttlRecyclerView stockInfoList;

    /**
     * Next
     */
    private ttlButtonMaskView nextButton;

    /**
     * Taken from the launch argument in initData. setTransferPreview later overwrites its
     * application list, currency and total, and then forwards it.
     */
    private InstrumentTransferConfirmResp confirmResp;

    /**
     * Stays null until bindTransferData runs. Both click handlers return early while it is null.
     */
    private InstrumentTranType tranType;

    private TransferAddStockAdapter addStockAdapter;

    /**
     * Created on the first add for a non-I type and reused afterwards, so it keeps its dismiss
     * listener and size.
     */
    private TransferOutStockPopup stockPopup;

    /**
     * Assigned in applyTheme, not in findViewById. It then serves as the adapter's root view and
     * the popup's anchor, so applyTheme must run before initData.
     */
    private ttlLinearLayout rootLayout;

    private TransferStockController transferController = new TransferStockController(this);

    public TransferStockInfoActivity() {
        super(true);
    }

    /**
     * Call this after any add, remove or data replace. When the adapter reports it is beyond its
     * limit, the add text is disabled and shows the template filled with the limit count; for a
     * limit of 5 the template gets 5. Otherwise the add text is enabled with the plain add label.
     */
    private void refreshAddStockState() {
        if (addStockAdapter == null) {
            return;
        }
        if (addStockAdapter.checkBeyondLimitNum()) {
            addStockText.setEnabled(false);
            addStockText.setText(String.format(getLabelString("template_beyond_stock"), addStockAdapter.getLimitCount()));
        } else {
            addStockText.setEnabled(true);
            addStockText.setText(getLabelString("label_add_stock"));
        }
    }

    private void applyTheme() {
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtLabelHolder)).setTextColorRscID("sys_font_color");
        holderNameText.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) findViewById(R.id.txtTip1)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtTip2)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtStockInfo)).setTextColorRscID("sys_font_color");
        addStockText.setTextColorRscID("transfer_add_stock_font_color");
        addStockText.setBackgroundRscID("sys_separate_bg_color");
        nextButton.setText(getLabelString("Next"));
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Expects confirmResp to be set, which initData ensures before calling it. It passes the
     * market group and type to the adapter, titles the header by type, and prefills the adapter
     * with the record's application list before refreshing the add button.
     */
    private void bindTransferData() {
        tranType = confirmResp.getTranType();
        addStockAdapter.setMarketGroup(confirmResp.getMarketGroup());
        if (tranType != null) {
            addStockAdapter.setTransferType(tranType);
            if (mvHeaderControl != null) {
                mvHeaderControl.setTitle(getLabelString(confirmResp.getTranType() == InstrumentTranType.I ? "transfer_in_stock_title" : "transfer_out_stock_title"));
                mvHeaderControl.setRightTV(getLabelString(confirmResp.getTranType() == InstrumentTranType.I ? "label_transfer_in_guidance" : "label_transfer_out_guidance"));
            }
        }
        if (confirmResp != null) {
            addStockAdapter.updateViewTransferClientHoldingList(confirmResp.getApplicationList());
            refreshAddStockState();
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        super.afterSubmit(uiModel);
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Compares the touch's raw screen point with the focused field's global visible rect. If the
     * field spans y 100 to 200 and the tap lands at y 500, focus is cleared and the keyboard
     * hidden. The event is always passed on afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击输入框以外的区域时清除焦点并隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect scrCoords = new Rect();
                v.getGlobalVisibleRect(scrCoords);
                float x = ev.getRawX();
                float y = ev.getRawY();
                if (!scrCoords.contains((int) x, (int) y)) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        holderNameText = findViewById(R.id.txtHolder);
        addStockText = findViewById(R.id.txtAddStock);
        nextButton = findViewById(R.id.btnNext);
        // Starts disabled; only the adapter's input-change callback, or onAfterDismiss on an empty
        // list, changes it.
        nextButton.setEnabled(false);
        stockInfoList = (ttlRecyclerView) findViewById(R.id.rlvStockInfo);
        stockInfoList.setLayoutManager(new CustomLinearLayoutManager(context));
        stockInfoList.setNestedScrollingEnabled(false);
        applyTheme();
    }

    /**
     * The adapter must be built before bindTransferData, which fills it. The holder name always
     * comes from the logged-in client, not from the record.
     */
    @Override
    public void initData() {
        super.initData();
        addStockAdapter = new TransferAddStockAdapter(activity);
        addStockAdapter.setRootView(rootLayout);
        stockInfoList.setAdapter(addStockAdapter);

        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof InstrumentTransferConfirmResp) {
            confirmResp = (InstrumentTransferConfirmResp) mvArgumentValue.getArgumentValue();
            bindTransferData();
        }
        holderNameText.setText(LoginManager.Instance(ServerChannel.Stock).getClientName());
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_transfer_stockinfo;
    }

    /**
     * Reacts only to the holding-picker popup. A returned List replaces the adapter's data. An
     * empty list disables Next; a non-empty one leaves Next to the input-change callback.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
        if (dialogType == DialogType.TRANSFER_OUT_STOCK_HOLD) {
            if (result == null) {
                return;
            }
            if (result instanceof List) {
                AbsRefreshRecyclerAdapter adapter = addStockAdapter;
                if (adapter != null) {
                    adapter.updateData((List) result);
                    if (addStockAdapter.getDataCount() < 1 && nextButton != null) {
                        nextButton.setEnabled(false);
                    }
                    refreshAddStockState();
                }
            }
        }
    }

    /**
     * Both branches do nothing until tranType is known.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtAddStock) {
            if (tranType == null) {
                return;
            }
            if (tranType == InstrumentTranType.I) {
                addStockAdapter.addEmptyItem();
                refreshAddStockState();
            } else {
                if (stockPopup == null) {
                    stockPopup = new TransferOutStockPopup(this, confirmResp.getMarketGroup());
                    stockPopup.setDismissListener(this);
                    // The popup fills the width and takes 60% of the screen height: a 2000 px
                    // screen gives a 1200 px popup.
                    stockPopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(this) * 0.6d));
                }
                stockPopup.setBackGroundLevel(0.5f);
                // Marks as selected the holdings already in the list, so that each opening
                // reflects the current rows.
                stockPopup.refreshSelectedStatus(addStockAdapter.getData());
                stockPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        } else if (view.getId() == R.id.btnNext) {
            if (tranType == null) {
                return;
            }
            if (tranType == InstrumentTranType.I) {
                if (addStockAdapter.checkHaveSameStock()) {
                    ToastUtils.showToast(getLabelString("label_error_duplicate_stock"));
                    return;
                }
            }
            // The adapter's rows go out with the type and market group. The response arrives in
            // setTransferPreview.
            transferController.setTransferPreview(tranType, confirmResp.getMarketGroup(), addStockAdapter.transferApplicationHoldList());
        }
    }

    /**
     * This callback and the other empty ones here are required by TransferStockView; this screen
     * only requests previews.
     */
    @Override
    public void setCancelSuccess(InstrumentTransferConfirmResp result) {

    }

    @Override
    public void setClientHoldingList(List<ClientHoldingResp> responseList) {

    }

    @Override
    public void setConfirmSuccess(InstrumentTransferConfirmResp result) {

    }

    /**
     * Uses addStockAdapter, so it must run after initData creates it. A removal shows a deleted
     * notice, drops the row and refreshes the add button. Input changes toggle Next.
     */
    @Override
    public void setListener() {
        super.setListener();
        addStockText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        addStockAdapter.setItemRemoveListener(new TransferAddStockAdapter.ItemRemoveListener() {
            @Override
            public void remove(ClientHoldingResp item) {
                if (item == null) {
                    return;
                }
                CustomDialog.alertState(TransferStockInfoActivity.this, LanguageManager.getInstance().getLabel("label_deleted"));
                addStockAdapter.removeItem(item);
                refreshAddStockState();
            }
        });
        addStockAdapter.setItemInputChangeListener(new TransferAddStockAdapter.ItemInputChangeListener() {
            @Override
            public void itemInputChange(boolean isComplete) {
                if (nextButton != null) {
                    nextButton.setEnabled(isComplete);
                }
            }
        });

        // The header's right action opens the TechCenterUrl page. When that entry allows external
        // opening, it goes to an ACTION_VIEW intent. Otherwise it opens an in-app web view, with
        // the certificate bypass and pinning settings taken from the same entry.
        if (mvHeaderControl != null) {
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    UrlInfo disclaimerInfo = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
                    String disclaimerInfoUrl = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");
                    if (disclaimerInfo.isExternalEnable()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(disclaimerInfoUrl));
                        startActivity(intent);
                    } else {
                        WebViewDataBean webViewDataBean = new WebViewDataBean();
                        webViewDataBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                        webViewDataBean.setUrl(disclaimerInfoUrl);
                        webViewDataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                        webViewDataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                        openWebView(webViewDataBean);
                    }
                }
            });
        }
    }

    @Override
    public void setTransferCounterPartyInfo(List<CounterInfoResp> responseList) {

    }

    /**
     * An empty preview does nothing. Otherwise the preview's application list, settlement currency
     * and total hold amount are copied into confirmResp, and that record is forwarded instead of
     * the preview, so its type, market group and other fields travel on to the screen identified
     * by 170005.
     */
    @Override
    public void setTransferPreview(InstrumentTransferPreViewResp result) {
        if (Utils.isNullOrEmpty(result)) {
            return;
        }
        ActivityLaunchArgument mvArgument = new ActivityLaunchArgument();
        confirmResp.setApplicationList(result.getApplicationList());
        confirmResp.setSettleCCY(result.getSettleCCY());
        confirmResp.setTotalHoldAmount(result.getTotalHoldAmount());
        mvArgument.setArgumentValue(confirmResp);
        startActivity("170005", mvArgument);
    }

    @Override
    public void setTransferRecords(List<InstrumentTransferConfirmResp> responseList) {

    }
}

/*
 * Base class for simulation order dialogs. It implements every OrderConfirmView and
 * dismiss-listener callback as a no-op, so subclasses override only the ones they need. It also
 * loads the company price and amount formats and owns a lazily created loading dialog shown and
 * hidden through two helpers.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;

import java.math.BigDecimal;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.cms.order.OrderConfirmView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class SimulationOrderDialog extends BaseDialog implements OrderConfirmView,
    IDialogDismissListener {
    protected String mvPriceFormat;
    protected String mvAmtPriceFormat;
    protected Context mvContext;
    private CusProgressDialog progressDialog;

    /**
     * This sized constructor does not set the content view, unlike the single-argument one.
     */
    public SimulationOrderDialog(Context context, int width, int height) {
        super(context, width, height);
        this.mvContext = context;
        mvPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAmtPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
       }

    /**
     * Sets the content view from getLayoutId during construction, so a subclass's getLayoutId runs
     * before that subclass's own fields are initialised and must not depend on them.
     */
    public SimulationOrderDialog(Context context) {
        super(context);
        setContentView(getLayoutId());
        this.mvContext = context;
        mvPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAmtPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    /**
     * Creates the loading dialog on first need and keeps that single instance.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(getContext(), false);
        }
    }

    @Override
    public void setOrderID(String orderID) {
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
    }

    @Override
    public void setFeesAmount(String feesKey, BigDecimal amount) {
    }

    @Override
    public void setInstrumentCode(String instumentID) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {
    }

    @Override
    public void setLotSize(BigDecimal qty) {
    }

    @Override
    public void setResult(boolean bresult) {

    }

    @Override
    public void setResubmitMessage(DialogMessage msg) {

    }

    @Override
    public void setReturnMessage(UIModelBase uiModel) {
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {

    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object messageData) {
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Shows the loading dialog only if it is not already visible, so repeated calls do not stack
     * it.
     */
    protected void showLoadingDialog() {
        ensureProgressDialog();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the loading dialog was never created or is already hidden.
     */
    protected void hideLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }
}

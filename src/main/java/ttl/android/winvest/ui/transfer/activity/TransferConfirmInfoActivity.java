/*
 * Shows the confirmation step of a stock transfer. It takes an InstrumentTransferConfirmResp from
 * the launch argument and fills the account, counterparty and stock-list views from it. Once the
 * user ticks the agreement box, the confirm button passes the same object to
 * TransferStockController. The controller reports back through the TransferStockView callbacks,
 * which show and hide a loading dialog around the request. setConfirmSuccess moves on to the next
 * screen. initData relies on the views found in findViewById, and it creates the adapter before
 * binding, because bindConfirmInfo writes the transfer type and rows into that adapter.
 */
package ttl.android.winvest.ui.transfer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.transfer.TransferStockController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.transfer.adapter.TransferConfirmInfoAdapter;

public class TransferConfirmInfoActivity extends BaseNewActivity implements TransferStockView {

    /**
     * Built with this activity as its view, so the controller's results arrive in the setXxx,
     * beforeSubmit and afterSubmit callbacks below.
     */
    private TransferStockController transferStockController;

    private ttlTextView modifyBrokerageText, bocMoAccountLabel, bocMoAccountValue, holderNameValue,
            transferInstitutionLabel, transferInstitutionValue, ccassDtcValue, accountNumValue, modifyStockInfoText;

    private ttlCheckBox agreeCheckBox;
    private ttlButtonMaskView confirmButton;

    private ttlRecyclerView stockInfoRecycler;

    /**
     * Holds the transfer being confirmed. It is null if the launch argument was absent or of
     * another type, and it is what the confirm and modify actions send onward.
     */
    private InstrumentTransferConfirmResp confirmResp;
    private TransferConfirmInfoAdapter transferConfirmAdapter;

    public TransferConfirmInfoActivity() {
        super(true);
        transferStockController = new TransferStockController(this);
    }

    @Override
    public void findViewById() {

        super.findViewById();

        modifyBrokerageText = (ttlTextView) findViewById(R.id.txtModifyBrokerage);
        bocMoAccountLabel = (ttlTextView) findViewById(R.id.txtLabelBocMoAccount);
        bocMoAccountValue = (ttlTextView) findViewById(R.id.txtBocMoAccount);
        holderNameValue = (ttlTextView) findViewById(R.id.txtHolderName);
        transferInstitutionLabel = (ttlTextView) findViewById(R.id.txtLabelTransferInstitution);
        transferInstitutionValue = (ttlTextView) findViewById(R.id.txtTransferInstitution);
        ccassDtcValue = (ttlTextView) findViewById(R.id.txtCcassDtc);
        accountNumValue = (ttlTextView) findViewById(R.id.txtAccountNum);
        modifyStockInfoText = (ttlTextView) findViewById(R.id.txtModifyStockInfo);

        agreeCheckBox = (ttlCheckBox) findViewById(R.id.cbConfirmAgree);
        confirmButton = (ttlButtonMaskView) findViewById(R.id.btnConfirm);
        // Starts disabled and is enabled only by the agreement checkbox listener in setListener,
        // so a confirm cannot be sent before the user agrees.
        confirmButton.setEnabled(false);

        stockInfoRecycler = (ttlRecyclerView) findViewById(R.id.rlvStockInfo);
        // The layout manager is set here, before initData attaches the adapter to this list.
        stockInfoRecycler.setLayoutManager(new CustomLinearLayoutManager(context));

        // Must run after the lookups above, because applyTheme styles several of these fields
        // directly.
        applyTheme();

    }

    @Override
    public void initData() {

        super.initData();

        transferConfirmAdapter = new TransferConfirmInfoAdapter(TransferConfirmInfoActivity.this);
        stockInfoRecycler.setAdapter(transferConfirmAdapter);

        // The confirmation data is bound only when the argument really is an
        // InstrumentTransferConfirmResp. Otherwise the counterparty fields and stock list stay
        // unfilled, while the two account lines below are still set.
        if (this.mvArgumentValue != null && this.mvArgumentValue.getArgumentValue() != null && this.mvArgumentValue.getArgumentValue() instanceof InstrumentTransferConfirmResp) {
            confirmResp = (InstrumentTransferConfirmResp) this.mvArgumentValue.getArgumentValue();
            bindConfirmInfo(confirmResp);
        }

        // The account ID and holder name come from the Stock login session, not from the transfer
        // response.
        bocMoAccountValue.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(true));
        holderNameValue.setText(LoginManager.Instance(ServerChannel.Stock).getClientName());

    }

    @Override
    public void setListener() {

        super.setListener();

        confirmButton.setOnClickListener(this);
        modifyBrokerageText.setOnClickListener(this);
        modifyStockInfoText.setOnClickListener(this);

        // Keeps the button state equal to the checkbox: unticking it disables confirm again.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                confirmButton.setEnabled(isChecked);
            }
        });

        if (mvHeaderControl != null) {
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    // The header's right-side action opens the guidance page configured under the
                    // "TechCenterUrl" disclaimer key. When external opening is enabled, the URL
                    // goes to the system via ACTION_VIEW. Otherwise it opens in the in-app web
                    // view, with the certificate bypass and pinning flags taken from the same key.
                    UrlInfo url = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
                    String strInternalUrl = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");
                    if (url.isExternalEnable()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strInternalUrl));
                        startActivity(intent);
                    } else {
                        WebViewDataBean webViewBean = new WebViewDataBean();
                        webViewBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                        webViewBean.setUrl(strInternalUrl);
                        webViewBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                        webViewBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                        openWebView(webViewBean);
                    }
                }
            });
        }
    }

    @Override
    public int layout() {

        return R.layout.wv_activity_transfer_confirminfo;
    }

    /**
     * Assigns theme resource names to every label, value, divider and button on the page.
     */
    private void applyTheme() {

        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtTip1 = (ttlTextView) findViewById(R.id.txtTip1);
        txtTip1.setTextColorRscID("sys_font_color");

        ttlTextView txtTip2 = (ttlTextView) findViewById(R.id.txtTip2);
        txtTip2.setTextColorRscID("sys_label_text_font_color");

        ttlTextView txtConfirmInfo = (ttlTextView) findViewById(R.id.txtConfirmInfo);
        txtConfirmInfo.setTextColorRscID("sys_font_color");

        ttlTextView txtAccountInfo = (ttlTextView) findViewById(R.id.txtAccountInfo);
        txtAccountInfo.setTextColorRscID("sys_font_color");

        modifyBrokerageText.setTextColorRscID("transfer_modify_stock_font_color");

        bocMoAccountLabel.setTextColorRscID("sys_label_text_font_color");
        bocMoAccountValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtLabelHolderName = (ttlTextView) findViewById(R.id.txtLabelHolderName);
        txtLabelHolderName.setTextColorRscID("sys_label_text_font_color");

        holderNameValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setTextColorRscID("sys_separate_bg_color");

        transferInstitutionLabel.setTextColorRscID("sys_label_text_font_color");
        transferInstitutionValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtLabelCcassDtc = (ttlTextView) findViewById(R.id.txtLabelCcassDtc);
        txtLabelCcassDtc.setTextColorRscID("sys_label_text_font_color");

        ccassDtcValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtLabelAccountNum = (ttlTextView) findViewById(R.id.txtLabelAccountNum);
        txtLabelAccountNum.setTextColorRscID("sys_label_text_font_color");

        accountNumValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setTextColorRscID("sys_separate_bg_color");

        ttlTextView txtStockInformation = (ttlTextView) findViewById(R.id.txtStockInformation);
        txtStockInformation.setTextColorRscID("sys_font_color");

        modifyStockInfoText.setTextColorRscID("transfer_modify_stock_font_color");

        agreeCheckBox.setDrawableRscID("btn_agree_backgroud");

        ttlTextView tipTextView = (ttlTextView) findViewById(R.id.txtTip);
        tipTextView.setTextColorRscID("sys_value_text_font_color");
        // Fills the bottom tip text from the message catalog entry passed here rather than from a
        // label key.
        this.getBottomMessage(tipTextView, MessageNo.Msg781);

        confirmButton.setText(getLabelString("label_agree_confirm"));

        // The root layout is asked to re-apply theme and language only after all resource names
        // above are assigned, so the new colours and texts take effect together.
        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();

    }

    private void bindConfirmInfo(InstrumentTransferConfirmResp _confirmResp) {

        // A null response leaves the page as laid out, with no title, counterparty values or stock
        // rows.
        if (_confirmResp == null)
            return;

        InstrumentTranType tranType = _confirmResp.getTranType();
        if (!Utils.isNullOrEmpty(tranType)) {

            transferConfirmAdapter.setTransferType(tranType);

            if (mvHeaderControl != null) {
                mvHeaderControl.setTitle(getLabelString(tranType == InstrumentTranType.I ? "transfer_in_stock_title" : "transfer_out_stock_title"));
                mvHeaderControl.setRightTV(getLabelString(tranType == InstrumentTranType.I ? "label_transfer_in_guidance" : "label_transfer_out_guidance"));

                bocMoAccountLabel.setText(getLabelString(tranType == InstrumentTranType.I ? "label_boc_mo_account" : "label_out_boc_mo_account"));
                transferInstitutionLabel.setText(getLabelString(tranType == InstrumentTranType.I ? "label_transfer_out_institution" : "label_receive_institution"));
            }
        }

        // These counterparty values are set whatever the transfer type is.
        ccassDtcValue.setText(_confirmResp.getParticipantID());
        transferInstitutionValue.setText(_confirmResp.getCounterpartyName());
        accountNumValue.setText(_confirmResp.getCounterpartyClientID());

        // The application list from the response becomes the rows of the stock information list.
        transferConfirmAdapter.updateData(_confirmResp.getApplicationList());
    }

    @Override
    public void onClickEvent(View v) {

        // The base handler runs first, then the id of the clicked view selects the action.
        super.onClickEvent(v);

        if (v.getId() == R.id.btnConfirm) {

            // Sends the stored confirmation to the controller; the answer comes back through
            // setConfirmSuccess.
            transferStockController.setTransferConfirm(confirmResp);
        } else if (v.getId() == R.id.txtModifyBrokerage) {

            // Opens another screen with the same confirmation object, so the current values can be
            // edited there.
            startActivity("170003", new ActivityLaunchArgument(confirmResp));
        } else if (v.getId() == R.id.txtModifyStockInfo) {

            // Closing this screen returns to the one that launched it, where the stock details
            // were entered.
            finish();
        }
    }

    @Override
    public void setConfirmSuccess(InstrumentTransferConfirmResp confirmResp) {

        // A null result is ignored, so the user stays on this page and can retry.
        if (confirmResp == null)
            return;

        // Passes the confirmed result to the next screen. finish() then removes this page, so Back
        // does not return to an already-submitted confirmation.
        startActivity("170006", new ActivityLaunchArgument(confirmResp));
        finish();
    }

    /**
     * This screen acts only on confirmation success. The other TransferStockView results are
     * accepted and left without effect here.
     */
    @Override
    public void setCancelSuccess(
            InstrumentTransferConfirmResp confirmResp) {

    }

    @Override
    public void setTransferRecords(
            List<InstrumentTransferConfirmResp> transferRecords) {

    }

    @Override
    public void setTransferCounterPartyInfo(
            List<CounterInfoResp> resp) {

    }

    @Override
    public void setTransferPreview(InstrumentTransferPreViewResp previewResp) {

    }

    @Override
    public void setClientHoldingList(List<ClientHoldingResp> instrumentBeans) {

    }

    /**
     * Shows a loading dialog while the controller's request is in flight.
     */
    @Override
    public void beforeSubmit() {

        super.beforeSubmit();

        this.showLoadingDialog();
    }

    /**
     * Closes the dialog opened in beforeSubmit once the controller has finished the request.
     */
    @Override
    public void afterSubmit(UIModelBase controller) {

        super.afterSubmit(controller);

        this.hideDialog();
    }
}

/*
 * Shows the details of one transfer record that arrives as the first launch argument and, when the
 * second launch argument is true, lets the user cancel that record. findViewById binds and themes
 * the views. initData then builds the list adapter and fills the screen through
 * showTransferDetail, which also stores the type, reference and version that a cancel request
 * needs. The cancel button either finishes the screen or sends those three values to
 * TransferStockController. The controller answers through the TransferStockView callbacks:
 * beforeSubmit and afterSubmit show and hide a loading dialog, and setCancelSuccess moves on to
 * the screen identified by 170009.
 */
package ttl.android.winvest.ui.transfer.activity;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.transfer.TransferStockController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.transfer.adapter.TransferConfirmInfoAdapter;

/**
 * 转仓记录详情界面
 * ClassName: TransferRecordDetailActivity <br/>
 */
public class TransferRecordDetailActivity extends BaseNewActivity implements TransferStockView {

    /**
     * Reference ID
     */
    private ttlTextView referenceIdText;

    /**
     * Gets both its text colour and its label from the record's TransferStatus; otherwise it keeps
     * the layout default.
     */
    private ttlTextView stateText;

    /**
     * BOC MO ACCOUNT
     */
    private ttlTextView bocMoAccountText;

    /**
     * Holder Name
     */
    private ttlTextView holderNameText;

    /**
     * Stock_Market
     */
    private ttlTextView stockMarketText;

    /**
     * receive Institution -转入机构
     */
    private ttlTextView receiveInstitutionText;

    /**
     * CCASS/DTC ID received -转入机构编号
     */
    private ttlTextView ccassDtcReceivedText;

    /**
     * Transfer Institution -券商转出
     */
    private ttlTextView transferInstitutionText;

    /**
     * CCASS/DTC ID out -转出机构编号
     */
    private ttlTextView ccassDtcOutText;

    /**
     * Shows the record's counterparty client ID.
     */
    private ttlTextView accountNumText;

    private ttlTextView stockInformationText;

    /**
     * Shows the settlement currency followed by the formatted total hold amount. Its row is hidden
     * for type I.
     */
    private ttlTextView totalFrozenText;

    private ttlRecyclerView stockInfoList;

    /**
     * Created in initData before any record is shown, because showTransferDetail passes it the
     * transfer type and the application list.
     */
    private TransferConfirmInfoAdapter confirmInfoAdapter;

    private ttlRelativeLayout totalFrozenLayout;

    private ttlTextView cancelButton;

    /**
     * This label and the four below it have no fixed text: showTransferDetail relabels them by
     * transfer type, while the values beside them stay bound to the same response fields.
     */
    private ttlTextView ccassDtcOutLabel;

    private ttlTextView transferInstitutionLabel;

    private ttlTextView ccassDtcReceivedLabel;

    private ttlTextView receiveInstitutionLabel;

    private ttlTextView bocMoAccountLabel;

    /**
     * Set from the second launch argument. It decides whether the bottom button sends a cancel
     * request (true) or just closes the screen (false, the default when no Boolean is passed).
     */
    private boolean cancelMode = false;

    /**
     * Built with this activity as its view, so request results come back through the
     * TransferStockView callbacks below.
     */
    private TransferStockController transferController = new TransferStockController(this);
    /**
     * These three are captured by showTransferDetail and sent by onClickEvent to
     * setTransferCancel. They stay null when no record was passed in.
     */
    private InstrumentTranType tranType;
    private String refId;
    private String transVersion;

    public TransferRecordDetailActivity() {
        super(true);
    }

    /**
     * Needs every field bound first, so it runs at the end of findViewById. Colours are looked up
     * by resource name strings. The root layout is then asked to re-apply language and theme.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtLabelReferenceID)).setTextColorRscID("sys_label_text_font_color");
        referenceIdText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelState)).setTextColorRscID("sys_label_text_font_color");
        stateText.setTextColorRscID("sys_value_text_font_color");
        bocMoAccountLabel.setTextColorRscID("sys_label_text_font_color");
        bocMoAccountText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelHolderName)).setTextColorRscID("sys_label_text_font_color");
        holderNameText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelStockMarket)).setTextColorRscID("sys_label_text_font_color");
        stockMarketText.setTextColorRscID("sys_value_text_font_color");
        receiveInstitutionLabel.setTextColorRscID("sys_label_text_font_color");
        receiveInstitutionText.setTextColorRscID("sys_value_text_font_color");
        ccassDtcReceivedLabel.setTextColorRscID("sys_label_text_font_color");
        ccassDtcReceivedText.setTextColorRscID("sys_value_text_font_color");
        transferInstitutionLabel.setTextColorRscID("sys_label_text_font_color");
        transferInstitutionText.setTextColorRscID("sys_value_text_font_color");
        ccassDtcOutLabel.setTextColorRscID("sys_label_text_font_color");
        ccassDtcOutText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelAccountNum)).setTextColorRscID("sys_label_text_font_color");
        accountNumText.setTextColorRscID("sys_value_text_font_color");
        stockInformationText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelTotalFrozen)).setTextColorRscID("sys_label_text_font_color");
        totalFrozenText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlRelativeLayout) findViewById(R.id.sectionLayout)).setBackgroundColorRscID("sys_bg_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * A null record returns at once and leaves every value view at its layout default. The labels
     * are swapped by type. For I, the first institution row reads as receiving and the second as
     * transferring out; for other types it is the reverse. The data does not move: the custodian
     * bank always fills the first row and the counterparty the second.
     */
    private void showTransferDetail(InstrumentTransferConfirmResp result) {
        if (result == null) {
            return;
        }
        tranType = result.getTranType();
        TransferStatus stateEn = result.getTransStatus();

        // Everything type-specific, including the institution values and the frozen total, is
        // written only when a transfer type is present.
        if (!Utils.isNullOrEmpty(tranType)) {
            confirmInfoAdapter.setTransferType(tranType);
            boolean isDeposit = tranType == InstrumentTranType.I;
            if (mvHeaderControl != null) {
                mvHeaderControl.setTitle(getLabelString(isDeposit ? "label_deposit_stock" : "label_transfer_stock"));
            }
            bocMoAccountLabel.setText(getLabelString(isDeposit ? "label_boc_mo_account" : "label_out_boc_mo_account"));
            receiveInstitutionLabel.setText(getLabelString(isDeposit ? "label_receive_institution" : "label_transfer_out_institution"));
            ccassDtcReceivedLabel.setText(getLabelString(isDeposit ? "label_ccass_dtc_received" : "label_ccass_dtc_transfer_out"));
            transferInstitutionLabel.setText(getLabelString(isDeposit ? "label_transfer_out_institution" : "label_receive_institution"));
            ccassDtcOutLabel.setText(getLabelString(isDeposit ? "label_ccass_dtc_transfer_out" : "label_ccass_dtc_received"));
            stockInformationText.setText(getLabelString(isDeposit ? "label_stock_info_deposited" : "label_transfer_out_stock_info"));

            totalFrozenLayout.setVisibility(isDeposit ? View.GONE : View.VISIBLE);
            // The currency and the amount are joined with one space. With the currency "HKD", the
            // text is "HKD" followed by the amount as formatted with mvAmountFormat. A null
            // currency prints as the word null.
            totalFrozenText.setText(String.format("%s %s", result.getSettleCCY(), FormatManager.PriceQtyFormatter.formatPrice(result.getTotalHoldAmount(), mvAmountFormat)));
            // The custodian bank name is chosen by the language stored in
            // WinvestPreferenceManager.
            receiveInstitutionText.setText(result.getCustodianBankNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            ccassDtcReceivedText.setText(result.getCustodianBankID());
            transferInstitutionText.setText(result.getCounterpartyName());
            ccassDtcOutText.setText(result.getParticipantID());
        }
        if (!Utils.isNullOrEmpty(stateEn)) {
            stateText.setTextColor(stateEn.getStatusColor());
            stateText.setText(getLabelString(stateEn.getLabelID()));
        }
        // Stored whatever the type, so a cancel request always carries this record's version and
        // reference.
        transVersion = result.getTransVersion();
        refId = result.getRefID();
        referenceIdText.setText(refId);
        holderNameText.setText(result.getClientName());
        // An empty market group leaves the field blank instead of looking up a label.
        stockMarketText.setText(!Utils.isNullOrEmpty(result.getMarketGroup()) ? getLabelString(result.getMarketGroup().getLabelID()) : "");
        accountNumText.setText(result.getCounterpartyClientID());
        confirmInfoAdapter.updateData(result.getApplicationList());
    }

    /**
     * Closes the loading dialog opened in beforeSubmit once a controller request completes.
     */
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
     * Binds the views and sets a linear layout manager on the stock list. applyTheme is called
     * last, because it dereferences the fields assigned here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        referenceIdText = findViewById(R.id.txtReferenceID);
        stateText = findViewById(R.id.txtState);

        bocMoAccountLabel = findViewById(R.id.txtLabelBocMoAccount);
        bocMoAccountText = findViewById(R.id.txtBocMoAccount);
        holderNameText = findViewById(R.id.txtHolderName);
        stockMarketText = findViewById(R.id.txtStockMarket);

        receiveInstitutionLabel = findViewById(R.id.txtLabelReceiveInstitution);
        receiveInstitutionText = findViewById(R.id.txtReceiveInstitution);
        ccassDtcReceivedLabel = findViewById(R.id.txtLabelCcassDtcReceived);
        ccassDtcReceivedText = findViewById(R.id.txtCcassDtcReceived);
        transferInstitutionLabel = findViewById(R.id.txtLabelTransferInstitution);
        transferInstitutionText = findViewById(R.id.txtTransferInstitution);
        ccassDtcOutLabel = findViewById(R.id.txtLabelCcassDtcOut);
        ccassDtcOutText = findViewById(R.id.txtCcassDtcOut);
        accountNumText = findViewById(R.id.txtAccountNum);

        stockInformationText = findViewById(R.id.txtStockInformation);
        totalFrozenText = findViewById(R.id.txtTotalFrozen);
        stockInfoList = (ttlRecyclerView) findViewById(R.id.rlvStockInfo);
        stockInfoList.setLayoutManager(new CustomLinearLayoutManager(context));

        totalFrozenLayout = findViewById(R.id.totalFrozenLayout);
        cancelButton = findViewById(R.id.btnCancel);

        applyTheme();
    }

    /**
     * Relies on findViewById having run, since it uses stockInfoList and cancelButton. The BOC MO
     * account is always the current trading client ID from LoginManager, not a value from the
     * record. The adapter must exist before showTransferDetail runs.
     */
    @Override
    public void initData() {
        super.initData();
        bocMoAccountText.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(true));

        confirmInfoAdapter = new TransferConfirmInfoAdapter(this);
        stockInfoList.setAdapter(confirmInfoAdapter);

        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof InstrumentTransferConfirmResp) {
                showTransferDetail((InstrumentTransferConfirmResp) mvArgumentValue.getArgumentValue());
            }
            // Only a Boolean second argument restyles the button as a stroke button and relabels
            // it. Without one, the button keeps its layout look and cancelMode stays false.
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof Boolean) {
                cancelMode = (boolean) mvArgumentValue.getArgumentValue2();

                cancelButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
                cancelButton.onThemeChanged();
                cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color"));

                // The label matches what a click will do: confirm the cancel, or go back.
                cancelButton.setText(getLabelString(cancelMode ? "label_confirmCancel" : "label_back"));
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_transfer_record_detail;
    }

    /**
     * In cancel mode the screen stays open and waits for setCancelSuccess. Otherwise the click
     * simply finishes the activity.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btnCancel) {
            if (!cancelMode) {
                finish();
            } else {
                transferController.setTransferCancel(transVersion, refId, tranType);
            }
        }
    }

    /**
     * An empty result does nothing, so the user stays on this screen. On success this screen
     * closes and the screen identified by 170009 opens with the result as its argument.
     */
    @Override
    public void setCancelSuccess(InstrumentTransferConfirmResp result) {
        if (Utils.isNullOrEmpty(result)) {
            return;
        }
        finish();
        startActivity("170009", new ActivityLaunchArgument(result));
    }

    /**
     * This callback and the other empty ones below are required by TransferStockView; this screen
     * sends no request that would fill them.
     */
    @Override
    public void setClientHoldingList(List<ClientHoldingResp> responseList) {

    }

    @Override
    public void setConfirmSuccess(InstrumentTransferConfirmResp result) {

    }

    /**
     * cancelButton must already be bound by findViewById, or this call fails.
     */
    @Override
    public void setListener() {
        super.setListener();
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setTransferCounterPartyInfo(List<CounterInfoResp> responseList) {

    }

    @Override
    public void setTransferPreview(InstrumentTransferPreViewResp result) {

    }

    @Override
    public void setTransferRecords(List<InstrumentTransferConfirmResp> responseList) {

    }
}

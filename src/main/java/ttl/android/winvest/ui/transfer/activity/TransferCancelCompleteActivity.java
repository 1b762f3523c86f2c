/*
 * Displays a read-only summary of a stock transfer with a success image, filled from an
 * InstrumentTransferConfirmResp passed as the launch argument. The base activity's hooks drive the
 * order of work. findViewById binds the views and then applies theme resource names, and initData
 * shows the trading client ID, attaches the list adapter and calls fillTransferInfo.
 * fillTransferInfo records the transfer type in tranType and picks deposit or transfer-out wording
 * from it. That same field is wrapped in the launch argument when the Complete button, the Back
 * key or finishActivity leaves for the page code "170007".
 */
package ttl.android.winvest.ui.transfer.activity;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.transfer.adapter.TransferConfirmInfoAdapter;

public class TransferCancelCompleteActivity extends BaseNewActivity {
    /**
     * Value views, plus the label views whose text depends on the transfer direction; labels with
     * fixed text are only looked up inside applyThemeColors.
     */
    private ttlTextView referenceId, state
                    , labelBocMoAccount, bocMoAccount, holderName, stockMarket
                    , labelReceiveInstitution, receiveInstitution, labelCcassDtcReceived, ccassDtcReceived
                    , labelTransferInstitution, transferInstitution, labelCcassDtcOut, ccassDtcOut, accountNum
                    , stockInformation, totalFrozen;
    private ttlRecyclerView stockInfoList;
    private ttlRelativeLayout totalFrozenLayout;
    private TransferConfirmInfoAdapter transferConfirmInfoAdapter;
    private ttlButton completeButton;
    /**
     * Written by fillTransferInfo from the response and read when leaving the screen; it stays
     * null if no response was filled in.
     */
    private InstrumentTranType tranType;

    public TransferCancelCompleteActivity(){
        super(true);
    }

    @Override
    public int layout()
    {
        return R.layout.wv_activity_transfer_cancel_complete;
    }

    @Override
    public void findViewById()
    {
        super.findViewById();
        referenceId = (ttlTextView) findViewById(R.id.txtReferenceID);
        state = (ttlTextView) findViewById(R.id.txtState);
        labelBocMoAccount = (ttlTextView) findViewById(R.id.txtLabelBocMoAccount);
        bocMoAccount = (ttlTextView) findViewById(R.id.txtBocMoAccount);
        holderName = (ttlTextView) findViewById(R.id.txtHolderName);
        stockMarket = (ttlTextView) findViewById(R.id.txtStockMarket);
        labelReceiveInstitution = (ttlTextView) findViewById(R.id.txtLabelReceiveInstitution);
        receiveInstitution = (ttlTextView) findViewById(R.id.txtReceiveInstitution);
        labelCcassDtcReceived = (ttlTextView) findViewById(R.id.txtLabelCcassDtcReceived);
        ccassDtcReceived = (ttlTextView) findViewById(R.id.txtCcassDtcReceived);
        labelTransferInstitution = (ttlTextView) findViewById(R.id.txtLabelTransferInstitution);
        transferInstitution = (ttlTextView) findViewById(R.id.txtTransferInstitution);
        labelCcassDtcOut = (ttlTextView) findViewById(R.id.txtLabelCcassDtcOut);
        ccassDtcOut = (ttlTextView) findViewById(R.id.txtCcassDtcOut);
        accountNum = (ttlTextView) findViewById(R.id.txtAccountNum);
        stockInformation = (ttlTextView) findViewById(R.id.txtStockInformation);
        totalFrozen = (ttlTextView) findViewById(R.id.txtTotalFrozen);
        stockInfoList = (ttlRecyclerView) findViewById(R.id.rlvStockInfo);
        // Gives the stock list its layout manager here; the adapter is attached later in initData.
        stockInfoList.setLayoutManager(new CustomLinearLayoutManager(context));
        totalFrozenLayout = (ttlRelativeLayout) findViewById(R.id.totalFrozenLayout);
        completeButton = (ttlButton) findViewById(R.id.btnComplete);
        // Must come after every lookup above, because applyThemeColors calls methods on these
        // fields and would fail on any still null.
        applyThemeColors();
    }

    @Override
    public void initData()
    {
        super.initData();
        // The client ID comes from the login session of the application's default channel, not
        // from the response, so it is shown even when no response argument is present.
        bocMoAccount.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));

        // The adapter must exist before fillTransferInfo runs, since that method calls
        // setTransferType and updateData on it.
        transferConfirmInfoAdapter = new TransferConfirmInfoAdapter(this);
        stockInfoList.setAdapter(transferConfirmInfoAdapter);
        //FillIn DATA
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null &&
                mvArgumentValue.getArgumentValue() instanceof InstrumentTransferConfirmResp) {
            // Only an InstrumentTransferConfirmResp argument is shown; a missing or differently
            // typed argument leaves every field but the client ID unfilled and tranType null.
            fillTransferInfo((InstrumentTransferConfirmResp) mvArgumentValue.getArgumentValue());
        }
    }

    /**
     * Assigns color and drawable resource names view by view; nothing is re-rendered until the two
     * root layout calls at the end.
     */
    private void applyThemeColors()
    {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlImageView)findViewById(R.id.imgState)).setDrawableRscID("pic_succeed");
        ((ttlTextView)findViewById(R.id.txtState)).setTextColorRscID("sys_font_color");
        state.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelReferenceID)).setTextColorRscID("sys_label_text_font_color");
        referenceId.setTextColorRscID("sys_value_text_font_color");
        labelBocMoAccount.setTextColorRscID("sys_label_text_font_color");
        bocMoAccount.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelHolderName)).setTextColorRscID("sys_label_text_font_color");
        holderName.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelStockMarket)).setTextColorRscID("sys_label_text_font_color");
        stockMarket.setTextColorRscID("sys_value_text_font_color");
        labelReceiveInstitution.setTextColorRscID("sys_label_text_font_color");
        receiveInstitution.setTextColorRscID("sys_value_text_font_color");
        labelCcassDtcReceived.setTextColorRscID("sys_label_text_font_color");
        ccassDtcReceived.setTextColorRscID("sys_value_text_font_color");
        labelTransferInstitution.setTextColorRscID("sys_label_text_font_color");
        transferInstitution.setTextColorRscID("sys_value_text_font_color");
        labelCcassDtcOut.setTextColorRscID("sys_label_text_font_color");
        ccassDtcOut.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelAccountNum)).setTextColorRscID("sys_label_text_font_color");
        accountNum.setTextColorRscID("sys_value_text_font_color");
        stockInformation.setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelTotalFrozen)).setTextColorRscID("sys_label_text_font_color");
        totalFrozen.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlRelativeLayout)findViewById(R.id.sectionLayout)).setBackgroundColorRscID("sys_bg_color");
        completeButton.setTextColorRscID("sys_comment_btn_font_color");

        // These run last so that every resource name set above is already in place when the root
        // layout applies language and theme.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    private void fillTransferInfo(InstrumentTransferConfirmResp transferConfirmInfoResp){
        // A null response returns early, leaving the labels, values and tranType untouched.
        if (transferConfirmInfoResp == null)
            return;
        // The assignment stores the type in tranType even when it is empty; with an empty type
        // this block is skipped, so only the reference, holder, market, account and list below are
        // filled.
        if(!Utils.isNullOrEmpty(tranType = transferConfirmInfoResp.getTranType())){
            transferConfirmInfoAdapter.setTransferType(tranType);
            boolean isTransferIn = tranType == InstrumentTranType.I;

            // The header control may be absent, in which case the title is left as it is.
            if(mvHeaderControl!=null){
                String titleString = isTransferIn ? getLabelString("label_deposit_stock") : getLabelString("label_transfer_stock");
                mvHeaderControl.setTitle(titleString);
            }

            String label = "";
            label = isTransferIn ? getLabelString("label_boc_mo_account") : getLabelString("label_out_boc_mo_account");
            labelBocMoAccount.setText(label);
            label = isTransferIn ? getLabelString("label_receive_institution") : getLabelString("label_transfer_out_institution");
            labelReceiveInstitution.setText(label);
            label = isTransferIn ? getLabelString("label_ccass_dtc_received") : getLabelString("label_ccass_dtc_transfer_out");
            labelCcassDtcReceived.setText(label);

            // the counterparty side is labelled with the opposite direction
            label = isTransferIn ? getLabelString("label_transfer_out_institution") : getLabelString("label_receive_institution");
            labelTransferInstitution.setText(label);
            label = isTransferIn ? getLabelString("label_ccass_dtc_transfer_out") : getLabelString("label_ccass_dtc_received");
            labelCcassDtcOut.setText(label);

            label = isTransferIn ? getLabelString("label_stock_info_deposited") : getLabelString("label_transfer_out_stock_info");
            stockInformation.setText(label);

            // The frozen-total row is hidden for type I, but its text is still set; for other
            // types it shows the settlement currency, a space, then the hold amount formatted with
            // mvAmountFormat.
            totalFrozenLayout.setVisibility(isTransferIn ? View.GONE : View.VISIBLE);
            totalFrozen.setText(String.format("%s %s", transferConfirmInfoResp.getSettleCCY()
                    , FormatManager.PriceQtyFormatter.formatPrice(transferConfirmInfoResp.getTotalHoldAmount(), mvAmountFormat)));

            // The custodian bank name is picked by the language stored in the user's preferences.
            receiveInstitution.setText(transferConfirmInfoResp.getCustodianBankNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            ccassDtcReceived.setText(transferConfirmInfoResp.getCustodianBankID());
            transferInstitution.setText(transferConfirmInfoResp.getCounterpartyName());
            ccassDtcOut.setText(transferConfirmInfoResp.getParticipantID());
        }

        referenceId.setText(transferConfirmInfoResp.getRefID());
        holderName.setText(transferConfirmInfoResp.getClientName());
        // The market row shows the label text found by the market group's label ID, or an empty
        // string when the response has no market group.
        stockMarket.setText(!Utils.isNullOrEmpty(transferConfirmInfoResp.getMarketGroup()) ? getLabelString(transferConfirmInfoResp.getMarketGroup().getLabelID()) : "");
        accountNum.setText(transferConfirmInfoResp.getCounterpartyClientID());
        // The application list goes to the adapter, which renders one row per stock entry.
        transferConfirmInfoAdapter.updateData(transferConfirmInfoResp.getApplicationList());

    }

    @Override
    public void setListener()
    {
        super.setListener();
        // Registers the activity itself as the Complete button's click listener.
        completeButton.setOnClickListener(this);
    }


    @Override
    public void onClickEvent(View v){
        // Base click handling runs first; the Complete button then leaves for page code "170007"
        // carrying tranType, which may be null.
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btnComplete:
                finishAllExceptMainPage("170007", new ActivityLaunchArgument(tranType));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed by returning true, so the superclass's back handling is skipped and the
        // same navigation as the Complete button runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishAllExceptMainPage("170007", new ActivityLaunchArgument(tranType));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finishActivity() {
        // Navigation is requested before the base class finishes this activity, matching the
        // Complete button and Back key.
        finishAllExceptMainPage("170007", new ActivityLaunchArgument(tranType));
        super.finishActivity();
    }
}

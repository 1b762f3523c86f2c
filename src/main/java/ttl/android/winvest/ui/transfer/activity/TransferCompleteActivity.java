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
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.transfer.adapter.TransferConfirmInfoAdapter;

public class TransferCompleteActivity extends BaseNewActivity {
    /**
     * labelReceiveInstitution, labelCcassDtcReceived and labelCcassDtcOut are assigned inside
     * applyThemeColors, not findViewById; fillTransferInfo depends on that having run first.
     */
    private ttlTextView referenceId, labelBocMoAccount, bocMoAccount, holderName, stockMarket
            , receiveInstitution, ccassDtcReceived, labelTransferInstitution, transferInstitution,
            ccassDtcOut, accountNum, labelCcassDtcReceived, labelCcassDtcOut, labelReceiveInstitution;
    private ttlRecyclerView stockInfoList;
    private ttlRelativeLayout totalFrozenLayout;
    private ttlTextView totalFrozen;
    private TransferConfirmInfoAdapter transferConfirmInfoAdapter;
    private ttlButton completeButton;
    /**
     * Set by fillTransferInfo; while it is null or empty, finishAndNavigate does nothing.
     */
    private InstrumentTranType tranType;

    public TransferCompleteActivity(){
        super(true);
    }

    @Override
    public int layout()
    {
        return R.layout.wv_activity_transfer_complete;
    }

    @Override
    public void findViewById()
    {
        super.findViewById();
        referenceId = (ttlTextView) findViewById(R.id.txtReferenceID);
        labelBocMoAccount = (ttlTextView) findViewById(R.id.txtLabelBocMoAccount);
        bocMoAccount = (ttlTextView) findViewById(R.id.txtBocMoAccount);
        holderName = (ttlTextView) findViewById(R.id.txtHolderName);
        stockMarket = (ttlTextView) findViewById(R.id.txtStockMarket);
        receiveInstitution = (ttlTextView) findViewById(R.id.txtReceiveInstitution);
        ccassDtcReceived = (ttlTextView) findViewById(R.id.txtCcassDtcReceived);
        labelTransferInstitution = (ttlTextView) findViewById(R.id.txtLabelTransferInstitution);
        transferInstitution = (ttlTextView) findViewById(R.id.txtTransferInstitution);
        ccassDtcOut = (ttlTextView) findViewById(R.id.txtCcassDtcOut);
        accountNum = (ttlTextView) findViewById(R.id.txtAccountNum);
        totalFrozenLayout = (ttlRelativeLayout) findViewById(R.id.totalFrozenLayout);
        totalFrozen = (ttlTextView) findViewById(R.id.txtTotalFrozen);
        stockInfoList = (ttlRecyclerView) findViewById(R.id.rlvStockInfo);
        // Gives the stock list its layout manager; the adapter is attached later in initData.
        stockInfoList.setLayoutManager(new CustomLinearLayoutManager(context));
        completeButton = (ttlButton) findViewById(R.id.btnComplete);
        // Must follow the lookups above, since it calls methods on those fields; it also binds the
        // three label fields that fillTransferInfo later sets.
        applyThemeColors();
    }

    @Override
    public void initData()
    {
        super.initData();
        // The client ID is always read from the Stock channel's login session, whatever channel
        // the application uses by default.
        bocMoAccount.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(true));

        // Created before fillTransferInfo, which calls updateData on it; no transfer type is
        // handed to this adapter.
        transferConfirmInfoAdapter = new TransferConfirmInfoAdapter(this);
        stockInfoList.setAdapter(transferConfirmInfoAdapter);
        //FillIn DATA
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null &&
                mvArgumentValue.getArgumentValue() instanceof InstrumentTransferConfirmResp) {
            // Only an InstrumentTransferConfirmResp argument is shown; anything else leaves the
            // fields empty apart from the client ID, and tranType null.
            fillTransferInfo((InstrumentTransferConfirmResp) mvArgumentValue.getArgumentValue());
        }
    }

    private void applyThemeColors()
    {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.txtLabelReferenceID)).setTextColorRscID("sys_label_text_font_color");
        referenceId.setTextColorRscID("sys_value_text_font_color");
        ((ttlImageView)findViewById(R.id.imgState)).setDrawableRscID("pic_succeed");
        ((ttlTextView)findViewById(R.id.txtState)).setTextColorRscID("sys_font_color");

        // The tips view is looked up locally because nothing outside this method needs it; its
        // text comes from message Msg783 through the base getBottomMessage.
        ttlTextView tipsTextView = (ttlTextView) findViewById(R.id.txtCompleteTips);
        tipsTextView.setTextColorRscID("sys_label_text_font_color");
        getBottomMessage(tipsTextView, MessageNo.Msg783);

        labelBocMoAccount.setTextColorRscID("sys_label_text_font_color");
        bocMoAccount.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelHolderName)).setTextColorRscID("sys_label_text_font_color");
        holderName.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelStockMarket)).setTextColorRscID("sys_label_text_font_color");
        stockMarket.setTextColorRscID("sys_value_text_font_color");
        // Binding these three labels here is what makes them usable in fillTransferInfo; dropping
        // these lookups would leave the fields null there.
        labelReceiveInstitution = (ttlTextView) findViewById(R.id.txtLabelReceiveInstitution);
        labelReceiveInstitution.setTextColorRscID("sys_label_text_font_color");
        receiveInstitution.setTextColorRscID("sys_value_text_font_color");
        labelCcassDtcReceived = (ttlTextView) findViewById(R.id.txtLabelCcassDtcReceived);
        labelCcassDtcReceived.setTextColorRscID("sys_label_text_font_color");
        ccassDtcReceived.setTextColorRscID("sys_value_text_font_color");
        labelTransferInstitution.setTextColorRscID("sys_label_text_font_color");
        transferInstitution.setTextColorRscID("sys_value_text_font_color");
        labelCcassDtcOut = (ttlTextView) findViewById(R.id.txtLabelCcassDtcOut);
        labelCcassDtcOut.setTextColorRscID("sys_label_text_font_color");
        ccassDtcOut.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelAccountNum)).setTextColorRscID("sys_label_text_font_color");
        accountNum.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtStockInformation)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtLabelTotalFrozen)).setTextColorRscID("sys_label_text_font_color");
        totalFrozen.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlLinearLayout)findViewById(R.id.sectionLayout)).setBackgroundColorRscID("sys_bg_color");
        // The bottom tips get their own tip color resource and their text from message Msg784.
        ttlTextView bottomTips = (ttlTextView) findViewById(R.id.txtBottomTips);
        bottomTips.setTextColorRscID("transfer_tip_red_font_color");
        getBottomMessage(bottomTips, MessageNo.Msg784);
        completeButton.setTextColorRscID("sys_comment_btn_font_color");

        // These run after all resource names are assigned, so language and theme are applied to
        // the finished set.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    private void fillTransferInfo(InstrumentTransferConfirmResp transferConfirmInfoResp){
        if (transferConfirmInfoResp == null)
            return;
        // The assignment stores the type in tranType even when empty; an empty type skips this
        // block, so only the reference, holder, market, account and list below are filled.
        if(!Utils.isNullOrEmpty(tranType = transferConfirmInfoResp.getTranType())){
            boolean isTransferIn = tranType == InstrumentTranType.I;
            if(mvHeaderControl!=null){
                String titleString = isTransferIn ? getLabelString("transfer_in_stock_title") : getLabelString("transfer_out_stock_title");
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

            totalFrozenLayout.setVisibility(isTransferIn ? View.GONE : View.VISIBLE);
            totalFrozen.setText(String.format("%s %s", transferConfirmInfoResp.getSettleCCY()
                    , FormatManager.PriceQtyFormatter.formatPrice(transferConfirmInfoResp.getTotalHoldAmount(), mvAmountFormat)));

            // The custodian bank name is chosen by the language stored in the user's preferences.
            receiveInstitution.setText(transferConfirmInfoResp.getCustodianBankNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            ccassDtcReceived.setText(transferConfirmInfoResp.getCustodianBankID());
            transferInstitution.setText(transferConfirmInfoResp.getCounterpartyName());
            ccassDtcOut.setText(transferConfirmInfoResp.getParticipantID());
        }

        referenceId.setText(transferConfirmInfoResp.getRefID());
        holderName.setText(transferConfirmInfoResp.getClientName());
        // Shows the label text found by the market group's label ID, or an empty string when there
        // is no market group.
        stockMarket.setText(!Utils.isNullOrEmpty(transferConfirmInfoResp.getMarketGroup()) ? getLabelString(transferConfirmInfoResp.getMarketGroup().getLabelID()) : "");
        accountNum.setText(transferConfirmInfoResp.getCounterpartyClientID());
        // The application list goes to the adapter, which renders the stock rows.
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
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btnComplete:
                finishAndNavigate();
                break;
            default:
                break;
        }
    }

    private void finishAndNavigate(){
        if(!Utils.isNullOrEmpty(tranType)){
            finishAllExceptMainPage(tranType == InstrumentTranType.I ? "170001" : "170002", new ActivityLaunchArgument());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed by returning true even when finishAndNavigate requests nothing, so the
        // superclass's back handling never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishAndNavigate();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finishActivity() {
        // Navigation is attempted first; the base finish runs afterwards whether or not a transfer
        // type was set.
        finishAndNavigate();
        super.finishActivity();
    }
}

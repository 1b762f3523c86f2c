/*
 * Shows the stored history of one corporate action instruction as a read-only screen. The selected
 * event row, and optionally a detail response, arrive through the launch argument in initData.
 * That method builds an event-type-specific detail view and fills the account, symbol and status
 * header, then asks the controller for details using an enquiry type chosen from the row's
 * command. The controller answers through getCorporateDetaiView, which writes the instruction
 * summary based on the event type and the extra-info flags. putUploadData repeats the same request
 * with the stored enquiry type. The view fields are looked up in findViewById and written later,
 * so lookups must happen before initData or any callback.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.InstructionResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.details.AbsCorporateActionView;
import ttl.android.winvest.ui.ca.details.VotingItemControl;

/**
 * Implements CorporateActionView so the controller created in the constructor can deliver results
 * here. Of the view callbacks only getCorporateDetaiView does any work.
 */
public class CorporateActionHistoryActivity extends BaseNewActivity implements CorporateActionView {

    /**
     * Event row taken from the launch argument in initData. While it is null, no detail view is
     * built, no header text is set and no request is sent.
     */
    private CorporateActionLoop corporateActionLoop;

    private ttlLinearLayout detailLayout;

    private ttlTextView instructionValueText;

    private ttlTextView contactPhoneText;

    private ttlTextView symbolIdText;

    private ttlTextView stateValueText;

    /**
     * Built by refreshDetailView. It stays null if building failed before assignment, and
     * getCorporateDetaiView then skips passing it the response.
     */
    private AbsCorporateActionView detailView;

    private ttlLinearLayout instructionLayout;

    private ttlLinearLayout voHeaderInstructionLayout;

    private ttlRelativeLayout proxyLayout;

    private ttlLinearLayout infoLayout;

    private ttlLinearLayout voInstructionLayout;

    private ttlTextView proxyText;

    private ttlTextView subscribeText;

    private ttlTextView infoProxyText;

    private ttlTextView idText;

    private ttlTextView address1Text;

    private ttlTextView address2Text;

    private ttlTextView attentionText;

    private ttlTextView accountNameText;

    private ttlTextView accountText;

    /**
     * Second launch argument. It is only tested for non-null, to show the confirm-instruction
     * label before the enquiry result arrives.
     */
    private CorporateActionDetailsResp detailResp;

    private CorporateActionController controller;

    /**
     * Read from the company configuration in the constructor. initData uses it only when the row's
     * command is EventCommand.B.
     */
    private boolean cancelAmendEnabled = true;

    /**
     * Set again in initData and reused unchanged by putUploadData, so a refresh sends the same
     * enquiry type as the first request.
     */
    private String enquiryType = "CREATE_ENQUIRE";

    /**
     * The root layout id is set here, before any lifecycle step that may use it. The controller is
     * given this activity as its view, so its results come back to the CorporateActionView methods
     * below.
     */
    public CorporateActionHistoryActivity() {
        super(true);
        this.mvRootLayoutID = R.id.rootLayout;
        this.cancelAmendEnabled = (Boolean) WinvestConfig.getInstance()
                .getCompanyProperty("CorporateCancelAmendEnable");
        controller = new CorporateActionController(this);
    }

    /**
     * Builds one resolution row from its sequence and for/against/abstain texts and appends it to
     * the given container. Rows appear in call order.
     */
    private void addVotingItem(String voteSeq, String itemsA, String itemsB, String itemsC,
                               ttlLinearLayout ttlLinearLayout) {
        VotingItemControl item = new VotingItemControl(this);
        item.setItemsText(voteSeq, itemsA, itemsB, itemsC);
        ttlLinearLayout.addView(item);
    }

    /**
     * Clears the detail container before adding a new view, so repeated calls replace the old
     * detail view instead of stacking views. getDetailView chooses the view from the event row.
     */
    private void refreshDetailView() {
        if (corporateActionLoop == null) {
            return;
        }
        try {
            detailLayout.removeAllViews();
            detailView = AbsCorporateActionView
                    .getDetailView(this, corporateActionLoop);
            detailView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            detailLayout.addView(detailView);

            // For voting events the per-resolution container is shown and the single-line
            // instruction text is hidden. getCorporateDetaiView may switch these again once the
            // response is known.
            if (EventType.Voting == corporateActionLoop.getEventType()) {
                instructionLayout.setVisibility(View.VISIBLE);
                instructionValueText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while building is only logged, and the screen keeps whatever was added
            // before the exception.
            e.printStackTrace();
            Logr.e("#####corporate action instruction create view error:" + e.getMessage());
        }

    }

    /**
     * Assigns colour resource names to the layouts, labels and values. It reads fields set in
     * findViewById, which is why it is called at the end of that method.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout userLayout = (ttlLinearLayout) findViewById(R.id.userLayout);
        userLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout sectionLayout = (ttlLinearLayout) findViewById(R.id.sectionLayout);
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");

        symbolIdText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtState)).setTextColorRscID("sys_font_color");
        stateValueText.setTextColorRscID("ipo_detail_text_font_color");
        attentionText.setTextColorRscID("sys_label_text_font_color");

        ((ttlTextView) findViewById(R.id.txtAccountNameLabel)).setTextColorRscID("sys_label_text_font_color");
        accountNameText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccountLabel)).setTextColorRscID("sys_label_text_font_color");
        accountText.setTextColorRscID("sys_font_color");

        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2 = ((ttlTextView) findViewById(R.id.divider2));
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView instruction = (ttlTextView) findViewById(R.id.txtInstruction);
        instruction.setTextColorRscID("sys_font_color");
        instruction.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.txtContactPhone)).setTextColorRscID("sys_label_text_font_color");
        instructionValueText.setTextColorRscID("sys_font_color");
        contactPhoneText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_bg_color");
        ((ttlTextView) findViewById(R.id.txtResolutionLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtForLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAgainstLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAbstainLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtProxyLabel)).setTextColorRscID("sys_label_text_font_color");
        proxyText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtInfoProxyLabel)).setTextColorRscID("sys_label_text_font_color");
        infoProxyText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtIDLabel)).setTextColorRscID("sys_label_text_font_color");
        idText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAddress1Label)).setTextColorRscID("sys_label_text_font_color");
        address1Text.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAddress2Label)).setTextColorRscID("sys_label_text_font_color");
        address2Text.setTextColorRscID("sys_value_text_font_color");

        subscribeText.setTextColorRscID("sys_value_text_font_color");

        // The root layout is asked to apply theme and language after all ids are assigned, so the
        // assignments above take effect together.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Pairs with beforeSubmit: the loading dialog opened there is closed here once the submit
     * finishes.
     */
    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Sets the header title, caches every view used later, prepares the swipe-refresh layout and
     * then applies theme colours. The order matters because applyThemeColors dereferences the
     * cached fields.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        mvHeaderControl.setTitle(getLabelString("label_query"));
        accountNameText = (ttlTextView) findViewById(R.id.txtAccountName);
        accountText = (ttlTextView) findViewById(R.id.txtAccount);
        detailLayout = (ttlLinearLayout) findViewById(R.id.detailLayout);
        instructionValueText = (ttlTextView) findViewById(R.id.txtInstructionValue);

        contactPhoneText = (ttlTextView) findViewById(R.id.txtContactNum);

        symbolIdText = (ttlTextView) findViewById(R.id.txtSymbolID);
        attentionText = (ttlTextView) findViewById(R.id.txtAttention);
        stateValueText = (ttlTextView) findViewById(R.id.txtStateValue);

        instructionLayout = (ttlLinearLayout) findViewById(R.id.instructionLayout);
        voHeaderInstructionLayout = (ttlLinearLayout) findViewById(R.id.vOHeaderInstructionLayout);

        proxyLayout = (ttlRelativeLayout) findViewById(R.id.proxyLayout);
        proxyText = (ttlTextView) findViewById(R.id.txtProxy);
        infoProxyText = (ttlTextView) findViewById(R.id.txtInfoProxy);
        idText = (ttlTextView) findViewById(R.id.txtID);
        address1Text = (ttlTextView) findViewById(R.id.txtAddress1);
        address2Text = (ttlTextView) findViewById(R.id.txtAddress2);

        infoLayout = (ttlLinearLayout) findViewById(R.id.infoLayout);
        voInstructionLayout = (ttlLinearLayout) findViewById(R.id.instructionVOLayout);
        subscribeText = (ttlTextView) findViewById(R.id.txtSubscribe);

        initSwipeRefreshLayout();
        applyThemeColors();
    }

    /**
     * Not used by this history screen; the callback is left empty.
     */
    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp response) {
    }

    /**
     * Not used by this history screen; the callback is left empty.
     */
    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp response) {
    }

    /**
     * Receives the details result and fills the instruction area. The branch is picked by the
     * event type code of the row, not of the response. Each branch writes only when its inputs are
     * present, so a missing field leaves earlier text, such as the confirm label from initData, in
     * place.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp response) {
        // The dialog is hidden here as well as in afterSubmit, so the result is never left behind
        // the loading dialog.
        hideDialog();
        // detailView exists only if initData's refreshDetailView succeeded. The same view receives
        // every later result, including refreshes.
        if (detailView != null) {
            detailView.setDataDetailView(corporateActionLoop, response);
        }

        // Without both the event row and the response nothing below runs, and the instruction text
        // keeps its current value.
        if (!Utils.isNullOrEmpty(corporateActionLoop) && !Utils.isNullOrEmpty(response)) {
            if (!Utils.isNullOrEmpty(response.getExtraInfoResp())
                    && !Utils.isNullOrEmpty(response.getExtraInfoResp().getPhoneNo())) {
                contactPhoneText.setText(response.getExtraInfoResp().getPhoneNo());
            }
            // Later comparisons use this code string, while refreshDetailView compared the enum
            // value directly.
            String eventTypeValue = corporateActionLoop.getEventType().getCode();
            // The offer and rights group is decided by two flags. Freeze true with noQuantity
            // false gives the event-specific sentence. Both true gives take no action. Freeze
            // false gives no response, whatever noQuantity is. The group is skipped entirely
            // unless both flags are present.
            if (EventType.OpenOffer.getCode().equals(eventTypeValue)
                    || EventType.PreferentialOffer.getCode().equals(eventTypeValue)
                    || EventType.RightsIssue.getCode().equals(eventTypeValue)
                    || EventType.RC.getCode().equals(eventTypeValue)
                    || EventType.RW.getCode().equals(eventTypeValue)
                    || EventType.CashOffer.getCode().equals(eventTypeValue)) {
                // Open Offer,Preferential Offer,Rights Issue,Right
                // Clear,Right Warrant,Cash Offer
                if (!Utils.isNullOrEmpty(response.getExtraInfoResp())
                        && !Utils.isNullOrEmpty(response.getExtraInfoResp().isFreezeIndt())
                        && !Utils.isNullOrEmpty(response.getExtraInfoResp().isNoQuantity())) {

                    boolean freezeIndt = response.getExtraInfoResp().isFreezeIndt();
                    boolean noQuantity = response.getExtraInfoResp().isNoQuantity();

                    if (freezeIndt && !noQuantity) {

                        // Open offer and preferential offer format the holding and the exceed
                        // quantity into their own label. Each missing value is shown as "-".
                        if (EventType.OpenOffer.getCode().equals(eventTypeValue)) {
                            instructionValueText.setText(String.format(getLabelString("label_oo_confirm_instruction"),
                                    Utils.isNullOrEmpty(response.getExtraInfoResp().getHolding()) ? "-" : FormatManager.PriceQtyFormatter
                                            .formatQty(response.getExtraInfoResp().getHolding()), Utils.isNullOrEmpty(response
                                            .getExtraInfoResp().getExceedQuantity()) ? "-"
                                            : FormatManager.PriceQtyFormatter.formatQty(response.getExtraInfoResp()
                                            .getExceedQuantity())));
                        } else if (EventType.PreferentialOffer.getCode().equals(eventTypeValue)) {
                            // Preferential Offer
                            instructionValueText.setText(String.format(getLabelString("label_po_confirm_instruction"),
                                    Utils.isNullOrEmpty(response.getExtraInfoResp().getHolding()) ? "-" : FormatManager.PriceQtyFormatter
                                            .formatQty(response.getExtraInfoResp().getHolding()), Utils.isNullOrEmpty(response
                                            .getExtraInfoResp().getExceedQuantity()) ? "-"
                                            : FormatManager.PriceQtyFormatter.formatQty(response.getExtraInfoResp()
                                            .getExceedQuantity())));
                        } else if (EventType.CashOffer.getCode().equals(eventTypeValue)) {
                            // Cash Offer
                            instructionValueText.setText(String.format(getLabelString("label_co_confirm_instruction"),
                                    Utils.isNullOrEmpty(response.getExtraInfoResp().getEntitledHold()) ? "-" : FormatManager.PriceQtyFormatter
                                            .formatQty(response.getExtraInfoResp().getEntitledHold())));
                        } else if (EventType.RW.getCode().equals(eventTypeValue)) {
                            // Right Warrant
                            instructionValueText.setText(String.format(getLabelString("label_rw_confirm_instruction"),
                                    Utils.isNullOrEmpty(response.getExtraInfoResp().getHolding()) ? "-" : FormatManager.PriceQtyFormatter
                                            .formatQty(response.getExtraInfoResp().getHolding()), !Utils.isNullOrEmpty(response
                                            .getExtraInfoResp().getAmount())
                                            && !Utils.isNullOrEmpty(response.getExtraInfoResp().getCurrencyID()) ? response
                                            .getExtraInfoResp().getCurrencyID()
                                            + " "
                                            + FormatManager.PriceQtyFormatter.formatPrice(
                                            response.getExtraInfoResp().getAmount(), mvAmountFormat) : "-"));
                        } else if (EventType.RC.getCode().equals(eventTypeValue)
                                || EventType.RightsIssue.getCode().equals(eventTypeValue)) {
                            // Right Issue,Right Clear
                            instructionValueText.setText(String.format(getLabelString("label_rc_confirm_instruction"),
                                    Utils.isNullOrEmpty(response.getExtraInfoResp().getRightShares()) ? "-" : FormatManager.PriceQtyFormatter
                                            .formatQty(response.getExtraInfoResp().getRightShares()), Utils.isNullOrEmpty(response
                                            .getExtraInfoResp().getExceedQuantity()) ? "-"
                                            : FormatManager.PriceQtyFormatter.formatQty(response.getExtraInfoResp()
                                            .getExceedQuantity()), !Utils.isNullOrEmpty(response.getExtraInfoResp().getAmount())
                                            && !Utils.isNullOrEmpty(response.getExtraInfoResp().getCurrencyID()) ? response
                                            .getExtraInfoResp().getCurrencyID()
                                            + " "
                                            + FormatManager.PriceQtyFormatter.formatPrice(
                                            response.getExtraInfoResp().getAmount(), mvAmountFormat) : "-"));
                        }

                    } else if (freezeIndt && noQuantity) {
                        // Take No Action
                        instructionValueText.setText(getLabelString("label_take_no_action"));
                    } else {
                        // No Response
                        instructionValueText.setText(getLabelString("label_ca_no_response"));
                    }
                }

            }
            // Voting Details.
            else if (EventType.Voting.getCode().equals(eventTypeValue)) {
                // status 1: No Response, status 2: Attend the Meeting,
                // status 3: Appoint Chairman, otherwise the per-resolution instructions.
                if (!Utils.isNullOrEmpty(response.getExtraInfoResp())) {
                    // A missing flag counts as false, so a voting response without the freeze flag
                    // falls into the no-response case.
                    boolean freezeIndt = !Utils.isNullOrEmpty(response.getExtraInfoResp().isFreezeIndt()) ? response
                            .getExtraInfoResp().isFreezeIndt() : false;
                    // The attend and appoint indicators are parsed from their raw values. A
                    // missing value also counts as false.
                    boolean status2 = !Utils.isNullOrEmpty(response.getExtraInfoResp().getAttendMeetingIndt()) ? Utils
                            .parseBoolean(response.getExtraInfoResp().getAttendMeetingIndt()) : false;
                    boolean status3 = !Utils.isNullOrEmpty(response.getExtraInfoResp().getAppointChairmanIndt()) ? Utils
                            .parseBoolean(response.getExtraInfoResp().getAppointChairmanIndt()) : false;

                    // The cases are checked in order. Freeze false gives no response. Attend wins
                    // over appoint when both are true. Neither gives the per-resolution list.
                    // Appoint alone gives the chairman tip.
                    if (!freezeIndt) {
                        // status1 :No Response
                        instructionLayout.setVisibility(View.GONE);
                        instructionValueText.setVisibility(View.VISIBLE);
                        voInstructionLayout.setVisibility(View.GONE);
                        instructionValueText.setText(getLabelString("label_ca_no_response"));
                    } else if (freezeIndt && status2) {
                        // status 2 Attend the Meeting
                        instructionLayout.setVisibility(View.GONE);
                        instructionValueText.setVisibility(View.GONE);
                        voInstructionLayout.setVisibility(View.VISIBLE);
                        // The subscribe line is written only when a cash quantity is present;
                        // otherwise it keeps its previous text.
                        if (!Utils.isNullOrEmpty(response) && !Utils.isNullOrEmpty(response.getExtraInfoResp())
                                && !Utils.isNullOrEmpty(response.getExtraInfoResp().getCashQuantity())) {

                            subscribeText.setText(String.format(getLabelString("label_ca_vo_instru_chairman"),
                                    !Utils.isNullOrEmpty(response.getExtraInfoResp().getCashQuantity()) ? FormatManager.PriceQtyFormatter
                                            .formatQty(response.getExtraInfoResp().getCashQuantity()) : "-"));
                        }
                        // The proxy text is always the chairman label. Whether an attendee
                        // document id is present decides if the proxy row or the attendee block is
                        // shown.
                        proxyText.setText(getLabelString("label_the_chairman"));
                        if (!Utils.isNullOrEmpty(response.getExtraInfoResp())
                                && !Utils.isNullOrEmpty(response.getExtraInfoResp().getAttendeeDocId())) {
                            proxyLayout.setVisibility(View.GONE);
                            infoLayout.setVisibility(View.VISIBLE);
                            if (!Utils.isNullOrEmpty(response.getExtraInfoResp().getTitle())
                                    && !Utils.isNullOrEmpty(response.getExtraInfoResp().getAttendeeName())) {
                                // Title and attendee name are joined with no separator and set
                                // only when both are present. The id and address fields each fall
                                // back to "-".
                                infoProxyText.setText(response.getExtraInfoResp().getTitle()
                                        + response.getExtraInfoResp().getAttendeeName());
                            }
                            idText.setText(!Utils.isNullOrEmpty(response.getExtraInfoResp().getAttendeeDocId()) ? response
                                    .getExtraInfoResp().getAttendeeDocId() : "-");
                            address1Text.setText(!Utils.isNullOrEmpty(response.getExtraInfoResp().getAddress1()) ? response
                                    .getExtraInfoResp().getAddress1() : "-");
                            address2Text.setText(!Utils.isNullOrEmpty(response.getExtraInfoResp().getAddress2()) ? response
                                    .getExtraInfoResp().getAddress2() : "-");
                        } else {
                            proxyLayout.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.GONE);
                        }
                    } else if (freezeIndt && !status2 && !status3) {
                        // Only a non-empty instruction list rebuilds the rows, and the container
                        // is cleared first so a refresh does not duplicate them. The container's
                        // visibility is not changed here; it keeps what refreshDetailView or an
                        // earlier result set.
                        if (!Utils.isNullOrEmpty(response.getExtraInfoResp().getInstructionList())
                                && response.getExtraInfoResp().getInstructionList().size() > 0) {
                            instructionLayout.removeAllViews();
                            voHeaderInstructionLayout.setVisibility(View.VISIBLE);
                            for (InstructionResp model : response.getExtraInfoResp().getInstructionList()) {
                                // Entries without a vote sequence are skipped, so the shown row
                                // count can be lower than the list size.
                                if (!Utils.isNullOrEmpty(model.getVoteSeq())) {
                                    addVotingItem(model.getVoteSeq(), model.getInstructionFor(),
                                            model.getInstructionAgainst(), model.getInstructionAbstain(),
                                            instructionLayout);
                                }
                            }
                        }
                    } else if (freezeIndt && status3) {
                        // status 3 Appoint Chairman
                        instructionLayout.setVisibility(View.GONE);
                        instructionValueText.setVisibility(View.VISIBLE);
                        voInstructionLayout.setVisibility(View.GONE);
                        // The appoint-chairman case puts the formatted holding into the tip label,
                        // or "-" when there is no holding.
                        instructionValueText.setText(String.format(getLabelString("label_vo_instruction_tip"),
                                !Utils.isNullOrEmpty(response.getExtraInfoResp().getHolding()) ? FormatManager.PriceQtyFormatter
                                        .formatQty(response.getExtraInfoResp().getHolding()) : "-"));
                    }
                }
            } else if (EventType.TenderOffer.getCode().equals(eventTypeValue)) {
                // Tender Offer

                if (!Utils.isNullOrEmpty(response.getExtraInfoResp())) {
                    // As for voting, a missing freeze flag counts as false, which leads to the
                    // no-response case.
                    boolean freezeIndt = !Utils.isNullOrEmpty(response.getExtraInfoResp().isFreezeIndt()) ? response
                            .getExtraInfoResp().isFreezeIndt() : false;
                    if (freezeIndt && !Utils.isNullOrEmpty(response.getExtraInfoResp().getInstructionList())) {
                        // Each entry with a tender sequence adds two lines: the instruction
                        // quantity with the shares label, then the sequence. For example, entries
                        // (100, "1") and (200, "2") produce "100 L\n1\n200 L\n2\n", where L is the
                        // shares label. If no entry has a sequence, the text becomes empty.
                        String tenderSeq = "";
                        for (InstructionResp model : response.getExtraInfoResp().getInstructionList()) {
                            if (!Utils.isNullOrEmpty(model.getTenderSeq())) {
                                tenderSeq += model.getInstructionFor() + " " + getLabelString("label_shares_nv") + "\n"
                                        + model.getTenderSeq() + "\n";

                            }
                        }
                        instructionValueText.setText(tenderSeq);
                    } else if (freezeIndt && Utils.isNullOrEmpty(response.getExtraInfoResp().getInstructionList())) {
                        // Take No Action
                        instructionValueText.setText(getLabelString("label_take_no_action"));
                    } else if (!freezeIndt) {
                        // No Response
                        instructionValueText.setText(getLabelString("label_ca_no_response"));
                    }
                }
            } else if (EventType.Dividend.getCode().equals(eventTypeValue)
                    || EventType.DividendScrip.getCode().equals(eventTypeValue)
                    || EventType.DividendCash.getCode().equals(eventTypeValue)) {
                // Dividend

                if (!Utils.isNullOrEmpty(response.getExtraInfoResp())) {
                    // Dividend types depend only on the selection type code. An unknown or missing
                    // code leaves the instruction text unchanged.
                    if (!Utils.isNullOrEmpty(response.getExtraInfoResp().getSelType())) {

                        // Cash needs a currency for its label, and scrip uses a fixed label with
                        // no arguments.
                        if (SelectType.CASH.getSelectType().equals(response.getExtraInfoResp().getSelType())) {
                            // Cash
                            if (!Utils.isNullOrEmpty(response.getExtraInfoResp().getCurrencyID())) {
                                instructionValueText.setText(String.format(getLabelString("label_enquiry_all_in_cash"),
                                        response.getExtraInfoResp().getCurrencyID()));
                            }

                        } else if (SelectType.SCRIP.getSelectType().equals(response.getExtraInfoResp().getSelType())) {
                            // Scrip
                            instructionValueText.setText(getLabelString("label_change_point_text1"));
                        } else if (SelectType.COMBINE.getSelectType().equals(response.getExtraInfoResp().getSelType())) {
                            // Combine
                            if (!Utils.isNullOrEmpty(response.getExtraInfoResp().getScripQuantity())
                                    && !Utils.isNullOrEmpty(response.getExtraInfoResp().getCashQuantity())
                                    && !Utils.isNullOrEmpty(response.getExtraInfoResp().getCurrencyID())) {
                                // The scrip quantity, cash quantity and currency are passed in
                                // that order, as returned and without FormatManager. They are
                                // written only when all three are present.
                                instructionValueText
                                        .setText(String.format(
                                                getLabelString("label_enquiry_combination_cash_scrip"),
                                                response.getExtraInfoResp().getScripQuantity(), response.getExtraInfoResp()
                                                        .getCashQuantity(), response.getExtraInfoResp().getCurrencyID()));
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads the launch arguments, builds the detail view and header, then sends the details
     * request. refreshDetailView runs before the request so detailView already exists when the
     * result arrives.
     */
    @Override
    public void initData() {
        super.initData();
        // The first argument must be a CorporateActionLoop or null. Any other type makes this cast
        // throw.
        corporateActionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();

        detailResp = (CorporateActionDetailsResp) mvArgumentValue.getArgumentValue2();
        if (detailResp != null) {// confirm instruction
            instructionValueText.setText(getLabelString("label_confirm_instruction"));
        }
        refreshDetailView();
        // The account name and trading client id come from the login session of the app's default
        // channel, not from the event row.
        accountNameText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName());
        accountText.setText(LoginManager.Instance(
                mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
        if (corporateActionLoop != null) {
            symbolIdText.setText(corporateActionLoop.getInstrumentID() + " "
                    + corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            // The status is shown through the label that EventStatus maps to its code. "-" is
            // shown when the status or its code is missing.
            stateValueText.setText(!Utils.isNullOrEmpty(corporateActionLoop.getEventStatus())
                    && !Utils.isNullOrEmpty(corporateActionLoop.getEventStatus().getCode()) ? getLabelString(EventStatus
                    .getEventStatus(corporateActionLoop.getEventStatus().getCode()).getLabelID()) : "-");

            // Command A sends CREATE_ENQUIRE. Command B sends AMEND_ENQUIRE when cancel/amend is
            // enabled, and ENQUIRE otherwise. Any other command, including null, sends ENQUIRE.
            if (corporateActionLoop.getCommand() == EventCommand.A) {
                enquiryType = "CREATE_ENQUIRE";
            } else if (corporateActionLoop.getCommand() == EventCommand.B) {
                enquiryType = cancelAmendEnabled ? "AMEND_ENQUIRE" : "ENQUIRE";
            } else {
                enquiryType = "ENQUIRE";
            }
            // The result is delivered to getCorporateDetaiView through the controller's view
            // reference.
            controller.getCorporateActionDetails(corporateActionLoop.getEntitlementID(),
                    corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(), enquiryType,
                    corporateActionLoop.getMarketID());

        }

    }
    

    /**
     * Adds no listeners of its own; only the base class setup runs.
     */
    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_corporate_action_history;
    }

    /**
     * The base class handles the click first. The confirm button then closes every screen except
     * the main page, passing the fixed code string and an empty launch argument. Other ids are
     * ignored here.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        switch (v.getId()) {

            case R.id.btnConfirm:
                finishAllExceptMainPage("700001",new ActivityLaunchArgument());
                break;
            default:
                break;
        }

    }


    /**
     * Stops the refresh indicator at once and then repeats the details request with the stored
     * enquiry type. The detail view is not rebuilt, so the existing one receives the new result.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        finishSwipeRefresh();
        if (corporateActionLoop == null) {
            return;
        }
        controller.getCorporateActionDetails(corporateActionLoop.getEntitlementID(), corporateActionLoop.getEventType()
                .getCode(), corporateActionLoop.getRefID(), enquiryType, corporateActionLoop.getMarketID());
    }

    /**
     * The enquiry list callback is not used by this screen and does nothing.
     */
    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> response) {

    }
}

/*
 * Shows the result page after a corporate action instruction is submitted. initData reads the
 * event loop and the details response from the launch argument. It fills in account, cutoff time,
 * reference, instruction, phone and amount, then shows or hides sections by event type.
 * buildDetailViews inserts the event-specific detail view, and for voting either an instruction
 * view or a proxy or attendee block. getCorporateDetaiView can later refresh the time and
 * reference and re-bind that detail view. The confirm button closes back to the main page.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.details.AbsCorporateActionView;

public class CorporateActionCompleteActivity extends BaseNewActivity implements CorporateActionView {

    private ttlTextView accountNameText;

    private ttlTextView accountText;

    private ttlLinearLayout detailLayout;

    private ttlRelativeLayout corporateActionDetailLayout;

    private ttlButton confirmButton;

    private ttlTextView instructionValue;

    private ttlTextView contactNum;

    private ttlTextView subAmount;

    private ttlTextView referenceID;

    private ttlTextView completeTime;

    private ttlLinearLayout subAmountLayout;

    private ttlLinearLayout instructionLayout;

    private ttlRelativeLayout proxyLayout;

    private ttlTextView proxyText;

    private ttlTextView infoProxyText;

    private ttlTextView idText;

    private ttlTextView address1Text;

    private ttlTextView address2Text;

    private ttlLinearLayout infoLayout;

    private ttlLinearLayout instructionVOLayout;

    private ttlTextView subscribeText;

    private AbsCorporateActionView instructionView;

    private CorporateActionDetailsResp detailResp;

    private AbsCorporateActionView detailView;

    private CorporateActionLoop loop;

    private String enquireAction = "ENQUIRE";

    private CorporateActionController controller;

    /**
     * The root layout ID is set in the constructor so the base class has it before its own setup
     * runs. The controller reports to this activity.
     */
    public CorporateActionCompleteActivity() {
        super(true);
        mvRootLayoutID = R.id.rootLayout;
        controller = new CorporateActionController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_corporate_action_complete;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mvHeaderControl.setTitle(getLabelString("label_completion"));
        accountNameText = findViewById(R.id.txtAccountName);
        accountText = findViewById(R.id.txtAccount);
        detailLayout = (ttlLinearLayout) findViewById(R.id.detailLayout);
        corporateActionDetailLayout = (ttlRelativeLayout) findViewById(R.id.corporateActionDetailLayout);
        confirmButton = findViewById(R.id.btnConfirm);
        instructionValue = (ttlTextView) findViewById(R.id.txtInstructionValue);
        contactNum = (ttlTextView) findViewById(R.id.txtContactNum);
        subAmount = (ttlTextView) findViewById(R.id.txtSubAmount);
        referenceID = (ttlTextView) findViewById(R.id.txtReferenceID);
        completeTime = (ttlTextView) findViewById(R.id.txtCompleteTime);
        subAmountLayout = (ttlLinearLayout) findViewById(R.id.subAmountLayout);
        instructionLayout = (ttlLinearLayout) findViewById(R.id.instructionLayout);
        proxyLayout = (ttlRelativeLayout) findViewById(R.id.proxyLayout);
        proxyText = (ttlTextView) findViewById(R.id.txtProxy);
        infoProxyText = (ttlTextView) findViewById(R.id.txtInfoProxy);
        idText = (ttlTextView) findViewById(R.id.txtID);
        address1Text = (ttlTextView) findViewById(R.id.txtAddress1);
        address2Text = (ttlTextView) findViewById(R.id.txtAddress2);
        infoLayout = (ttlLinearLayout) findViewById(R.id.infoLayout);
        instructionVOLayout = (ttlLinearLayout) findViewById(R.id.instructionVOLayout);
        subscribeText = (ttlTextView) findViewById(R.id.txtSubscribe);
        // Theme colours touch referenceID, completeTime and other fields, so this must follow all
        // the lookups above.
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();

        // Requires a launch argument holding the loop first and the details response second; other
        // types throw ClassCastException on these casts.
        loop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();
        detailResp = (CorporateActionDetailsResp) mvArgumentValue.getArgumentValue2();

        // Name and trading client ID come from the login session for the app's default channel.
        accountNameText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName());
        accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));

        // With no loop, eventType stays null, no equals check below matches, and every section
        // keeps its layout default.
        String eventType = null;
        if (loop != null) {
            eventType = loop.getEventType().getCode();
        }
        if (detailResp != null) {
            // Cutoff date D and time T show as "D T". A null part prints as "null" through string
            // concatenation.
            completeTime.setText(detailResp.getChannelCutoffdate() + " " + detailResp.getChannelCutofftime());
            if (detailResp.getExtraInfoResp() != null) {
                referenceID.setText(detailResp.getExtraInfoResp().getTransRefNo());
            }
            instructionValue.setText(detailResp.getConfirmInstruction());
            contactNum.setText(detailResp.getPhoneNum());

            // Shows "-" when the extra info, its currency or its amount is null or empty.
            // Otherwise it shows the currency text mapped from the ID, a space, then the amount.
            // For amount "1000", that gives "<currency> 1000".
            subAmount.setText(
                    Utils.isNullOrEmpty(detailResp.getExtraInfoResp()) || Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getCurrencyID()) || Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getAmount()) ? "-" : MarketIDExchange.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID()) + " " + detailResp.getExtraInfoResp().getAmount());
            // Open offer, preferential offer and rights issue keep all sections. Cash offer, scrip
            // option, voting and the dividend types hide the amount. Tender offer hides the amount
            // and hides the instruction text when it is empty. Other types change nothing.
            if (EventType.OpenOffer.getCode().equals(eventType) ||
                    EventType.PreferentialOffer.getCode().equals(eventType) ||
                    EventType.RightsIssue.getCode().equals(eventType)) {
                //subscription
            } else if (EventType.CashOffer.getCode().equals(eventType) ||
                    EventType.ScripOption.getCode().equals(eventType) ||
                    EventType.Voting.getCode().equals(eventType) ||
                    EventType.DividendScrip.getCode().equals(eventType) ||
                    EventType.Dividend.getCode().equals(eventType) ||
                    EventType.DividendCash.getCode().equals(eventType)) {
                subAmountLayout.setVisibility(View.GONE);
            } else if (EventType.TenderOffer.getCode().equals(eventType)) {
                //instruction
                instructionValue.setVisibility(Utils.isNullOrEmpty(detailResp.getConfirmInstruction()) ? View.GONE : View.VISIBLE);
                subAmountLayout.setVisibility(View.GONE);
            }
            //vote view
            if (EventType.Voting.getCode().equals(eventType)) {
                // For voting, the chairman line is filled with the delegated vote count, or "-"
                // when it is empty.
                subscribeText.setText(String.format(getLabelString("label_ca_vo_instru_chairman"), !Utils.isNullOrEmpty(detailResp.getVotingCountForDelegate()) ? detailResp.getVotingCountForDelegate() : "-"));
                proxyText.setText(getLabelString("label_the_chairman"));
                // Attendee details apply only to voting type "F". The name line is set only when
                // both title and name exist, joined without a separator. Each other field falls
                // back to "-".
                if (!Utils.isNullOrEmpty(detailResp.getVotingType()) && detailResp.getVotingType().equals("F")) {
                    if (!Utils.isNullOrEmpty(detailResp.getTitle()) && !Utils.isNullOrEmpty(detailResp.getAttendeeName())) {
                        infoProxyText.setText(detailResp.getTitle() + detailResp.getAttendeeName());
                    }
                    idText.setText(!Utils.isNullOrEmpty(detailResp.getAttendeeDocID()) ? detailResp.getAttendeeDocID() : "-");
                    address1Text.setText(!Utils.isNullOrEmpty(detailResp.getAddress1()) ? detailResp.getAddress1() : "-");
                    address2Text.setText(!Utils.isNullOrEmpty(detailResp.getAddress2()) ? detailResp.getAddress2() : "-");
                }
            }
        }
        // Runs after the summary fields are set; it checks for a missing loop or response itself.
        buildDetailViews();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase mvbase) {
        super.afterSubmit(mvbase);
        // The dialog is hidden here only on a non-success status. On success or a null model it
        // stays until getCorporateDetaiView hides it.
        if (mvbase != null && mvbase.getResponseStatus() != ResponseStatus.Success) {
            hideDialog();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btnConfirm) {
            // Returns to the main page by closing the other screens and opening function "700001"
            // with an empty argument.
            finishAllExceptMainPage("700001", new ActivityLaunchArgument());
        }
    }

    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> mycorporateActionList) {
    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp) {

    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp resp) {
    }

    /**
     * Unlike initData, this assumes a non-null response with extra info. detailView is null until
     * buildDetailViews has created it, so the re-bind is skipped before that.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp resp) {
        hideDialog();
        completeTime.setText(resp.getChannelCutoffdate() + " " + resp.getChannelCutofftime());
        referenceID.setText(resp.getExtraInfoResp().getTransRefNo());
        if (detailView != null) {
            detailView.setDataDetailView(loop, resp);
        }
    }

    private void buildDetailViews() {
        // Does nothing unless both loop and response are present. Clearing detailLayout first
        // stops repeated calls from stacking views.
        if (loop != null && detailResp != null) {
            try {
                detailLayout.removeAllViews();
                // The detail view type is chosen from the loop. It is added to the layout before
                // its data is set.
                detailView = AbsCorporateActionView.getDetailView(this, loop);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                detailView.setLayoutParams(params);
                detailLayout.addView(detailView);
                detailView.setDataDetailView(loop, detailResp);

                if (EventType.Voting == loop.getEventType()) {
                    // For voting, a VOTE selection shows a generated instruction view in place of
                    // the plain instruction text. SUBSCRIBE shows the proxy or attendee block. Any
                    // other selection adds nothing.
                    if (detailResp.getSelectedType().equals(SelectType.VOTE.getSelectType())) {
                        instructionLayout.setVisibility(View.VISIBLE);
                        instructionValue.setVisibility(View.GONE);
                        instructionLayout.removeAllViews();
                        instructionView = AbsCorporateActionView.getInstructionView(this, loop);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        instructionView.setLayoutParams(params1);
                        instructionView.setDataInstructionView(detailResp, false);
                        instructionLayout.addView(instructionView);
                    } else if (detailResp.getSelectedType().equals(SelectType.SUBSCRIBE.getSelectType())) {
                        instructionVOLayout.setVisibility(View.VISIBLE);
                        // Voting type "C" shows the chairman-as-proxy block. "F" shows the
                        // attendee info block filled in initData. Other values leave both as laid
                        // out.
                        if (detailResp.getVotingType().equals("C")) {
                            proxyLayout.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.GONE);
                        } else if (detailResp.getVotingType().equals("F")) {
                            proxyLayout.setVisibility(View.GONE);
                            infoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while building is logged and swallowed. Views added before the
                // failure stay, and detailView keeps whatever was assigned.
                e.printStackTrace();
                Logr.e("#####corporate action instruction create view error:" + e.getMessage());
            }
        }
    }

    /**
     * Assigns colour and drawable resource names to the bound views and helper views, then
     * refreshes the root once. It must run after the field lookups, since it styles those fields.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout userLayout = findViewById(R.id.userLayout);
        userLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout sectionLayout = findViewById(R.id.sectionLayout);
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView referenceIDLabel = findViewById(R.id.txtReferenceIDLabel);
        referenceIDLabel.setTextColorRscID("sys_label_text_font_color");

        referenceID.setTextColorRscID("sys_value_text_font_color");
        ttlImageView imgState = findViewById(R.id.imgstate);
        imgState.setDrawableRscID("pic_succeed");

        ttlTextView txtState = findViewById(R.id.txtState);
        txtState.setTextColorRscID("sys_font_color");

        completeTime.setTextColorRscID("sys_label_text_font_color");

        ttlTextView accountNameLabel = findViewById(R.id.txtAccountNameLabel);
        accountNameLabel.setTextColorRscID("sys_label_text_font_color");

        accountNameText.setTextColorRscID("sys_font_color");

        ttlTextView accountLabel = findViewById(R.id.txtAccountLabel);
        accountLabel.setTextColorRscID("sys_label_text_font_color");

        accountText.setTextColorRscID("sys_font_color");

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtInstruction = findViewById(R.id.txtInstruction);
        txtInstruction.setTextColorRscID("sys_font_color");
        txtInstruction.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtContactPhone = findViewById(R.id.txtContactPhone);
        ttlTextView divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        txtContactPhone.setTextColorRscID("sys_label_text_font_color");

        // The button keeps its btnConfirm ID for the click check but shows the "label_complete"
        // text.
        confirmButton.setText(getLabelString("label_complete"));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        instructionValue.setTextColorRscID("sys_font_color");
        contactNum.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtSubAmountLabel = findViewById(R.id.txtSubAmountLabel);
        txtSubAmountLabel.setTextColorRscID("sys_font_color");
        subAmount.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtSubAmountTip = findViewById(R.id.txtSubAmountTip);
        txtSubAmountTip.setTextColorRscID("sys_label_text_font_color");

        ttlTextView txtProxyLabel = findViewById(R.id.txtProxyLabel);
        txtProxyLabel.setTextColorRscID("sys_label_text_font_color");

        proxyText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtInfoProxyLabel = findViewById(R.id.txtInfoProxyLabel);
        txtInfoProxyLabel.setTextColorRscID("sys_label_text_font_color");

        infoProxyText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtIDLabel = findViewById(R.id.txtIDLabel);
        txtIDLabel.setTextColorRscID("sys_label_text_font_color");
        idText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtAddress1Label = findViewById(R.id.txtAddress1Label);
        txtAddress1Label.setTextColorRscID("sys_label_text_font_color");

        address1Text.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtAddress2Label = findViewById(R.id.txtAddress2Label);
        txtAddress2Label.setTextColorRscID("sys_label_text_font_color");

        address2Text.setTextColorRscID("sys_value_text_font_color");

        subscribeText.setTextColorRscID("sys_value_text_font_color");

        // The root is refreshed last so every resource name set above is applied in one pass,
        // followed by the language refresh.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }
}

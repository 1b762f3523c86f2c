/*
 * Confirmation screen for a corporate action instruction before it is sent. initData takes the
 * event and its filled-in details from the launch argument, shows account, instruction, contact
 * and amount fields, and hides or fills sections by event type. buildDetailView then adds an
 * event-specific detail view and, for voting, the vote or proxy section. The confirm button copies
 * the details into a CorporateActionReq with action CREATE_CONFIRM and passes it to the
 * controller. On the confirm callback the same event and details are forwarded to screen "700022".
 * beforeSubmit and afterSubmit show and hide the loading dialog around the request.
 */
package ttl.android.winvest.ui.ca.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.req.ca.CorporateActionReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.details.AbsCorporateActionView;

/**
 * Implements CorporateActionView so the controller created in the constructor can report back
 * through the get and set callbacks below.
 */
public class CorporateActionConfirmiActivity extends BaseNewActivity implements CorporateActionView
{

    private ttlTextView accountNameView;
    
    private ttlTextView accountView;
    
    private ttlLinearLayout detailLayout;
    
    private ttlRelativeLayout corporateActionDetailLayout;
    
    private ttlButton confirmButton;

    private ttlTextView instructionValueView;
    
    private ttlTextView contactNumberView;
    
    private ttlTextView subAmountView;
    
    private ttlTextView tipView;
    
    private ttlLinearLayout subAmountLayout;
    
    private ttlLinearLayout instructionLayout;
    
    private ttlRelativeLayout proxyLayout;
    
    private ttlLinearLayout infoLayout;
    
    private ttlTextView proxyView;
    
    private ttlTextView infoProxyView;
    
    private ttlTextView idView;
    
    private ttlTextView address1View;
    
    private ttlTextView address2View;
    
    private ttlLinearLayout instructionVOLayout;
    
    private ttlTextView subscribeView;
    
    /**
     * Taken from the first launch argument; the confirm request reads its entitlement, market and
     * event type.
     */
    private CorporateActionLoop corporateActionLoop;
    
    private String action = "ENQUIRE";
    
    /**
     * Taken from the second launch argument; every value shown and sent on confirm comes from it.
     */
    private CorporateActionDetailsResp detailsResp;
    
    /**
     * Kept so getCorporateDetaiView can refill the same view with a newer response.
     */
    private AbsCorporateActionView detailView;
    
    private AbsCorporateActionView detailInstructionView;
    
    /**
     * Read from the company property "CorporateCancelAmendEnable" in the constructor and only
     * consulted when the event's command is B.
     */
    private boolean amendEnabled = true;

    private CorporateActionController controller;
    
    /**
     * Constructor
     */
    public CorporateActionConfirmiActivity()
    {
        super(true);
        mvRootLayoutID = R.id.rootLayout;
        // The controller is given this activity as its view.
        controller = new CorporateActionController(this);
        amendEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("CorporateCancelAmendEnable");
    }

    /**
     * Build Dynamic Event Content View
     */
    private void buildDetailView()
    {
        // Both the event and its details are needed, otherwise detailLayout is left as the layout
        // defines it.
        if (corporateActionLoop == null || detailsResp == null)
        {
            return;
        }

        // Any exception while building is caught and logged, so the screen stays up with the part
        // built so far.
        try
        {
            // Cleared first so a repeated build does not stack a second detail view.
            detailLayout.removeAllViews();
            // AbsCorporateActionView picks the detail view for this event.
            detailView = AbsCorporateActionView.getDetailView(CorporateActionConfirmiActivity.this, corporateActionLoop);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailView.setLayoutParams(param);
            detailLayout.addView(detailView);
            // Data is applied after the view is added to detailLayout.
            detailView.setDataDetailView(corporateActionLoop, detailsResp);

            // Only voting events get the extra section: a VOTE selection swaps the plain
            // instruction text for an instruction view, a SUBSCRIBE selection shows the proxy
            // block, and any other selection adds nothing.
            if (EventType.Voting == corporateActionLoop.getEventType())
            {
                if(detailsResp.getSelectedType().equals(SelectType.VOTE.getSelectType()))
                {
                    instructionLayout.setVisibility(View.VISIBLE);
                    instructionValueView.setVisibility(View.GONE);
                    instructionLayout.removeAllViews();
                    detailInstructionView = AbsCorporateActionView.getInstructionView(CorporateActionConfirmiActivity.this, corporateActionLoop);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    detailInstructionView.setLayoutParams(param2);
                    detailInstructionView.setDataInstructionView(detailsResp,false);

                    ttlTextView descriptionView = detailInstructionView.findViewById(R.id.txtDescription);
                    // Routes clicks on the description to this activity's onClickEvent.
                    descriptionView.setOnClickListener(CorporateActionConfirmiActivity.this);
                    instructionLayout.addView(detailInstructionView);
                }
                else if(detailsResp.getSelectedType().equals(SelectType.SUBSCRIBE.getSelectType()))
                {
                    instructionVOLayout.setVisibility(View.VISIBLE);
                    // Voting type "C" shows the proxy row and hides the attendee info; "F" does
                    // the reverse; any other type leaves both as the layout sets them.
                    if(detailsResp.getVotingType().equals("C"))
                    {
                        proxyLayout.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.GONE);
                    }
                    else if(detailsResp.getVotingType().equals("F"))
                    {
                        proxyLayout.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logr.e("#####corporate action instruction create view error:" + e.getMessage());
        }
    }

    /**
     * Uses the view fields bound in findViewById, so it is called at the end of that method.
     */
    private void applyViewStyles()
    {
        ttlLinearLayout cellLayout = findViewById(R.id.rootLayout);
        cellLayout.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout userLayout = findViewById(R.id.userLayout);
        userLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout sectionLayout = findViewById(R.id.sectionLayout);
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtView = findViewById(R.id.txtConfirmTip);
        txtView.setTextColorRscID("sys_font_color");
        txtView = findViewById(R.id.txtAccountNameLabel);
        txtView.setTextColorRscID("sys_label_text_font_color");
        accountNameView.setTextColorRscID("sys_font_color");
        txtView = findViewById(R.id.txtAccountLabel);
        txtView.setTextColorRscID("sys_label_text_font_color");
        accountView.setTextColorRscID("sys_font_color");

        txtView = findViewById(R.id.divider1);
        txtView.setBackgroundColorRscID("sys_separate_bg_color");
        txtView = findViewById(R.id.divider2);
        txtView.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView titleView = findViewById(R.id.txtInstruction);
        titleView.setTextColorRscID("sys_font_color");
        titleView.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtContactPhone = findViewById(R.id.txtContactPhone);

        txtView = findViewById(R.id.divider3);
        txtView.setBackgroundColorRscID("sys_separate_bg_color");
        txtContactPhone.setTextColorRscID("sys_label_text_font_color");
        confirmButton.setText(getLabelString("label_confirm"));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        instructionValueView.setTextColorRscID("sys_font_color");
        contactNumberView.setTextColorRscID("sys_value_text_font_color");
        txtView = findViewById(R.id.txtSubAmountLabel);
        txtView.setTextColorRscID("sys_font_color");
        subAmountView.setTextColorRscID("sys_value_text_font_color");
        txtView = findViewById(R.id.txtSubAmountTip);
        txtView.setTextColorRscID("sys_label_text_font_color");
        tipView.setTextColorRscID("sys_label_text_font_color");

        String content = getLabelString("label_confirm_import_note");
        // LinkMovementMethod makes links inside the HTML note respond to taps.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(Html.fromHtml(content));

        txtView = findViewById(R.id.txtProxyLabel);
        txtView.setTextColorRscID("sys_label_text_font_color");
        proxyView.setTextColorRscID("sys_value_text_font_color");
        txtView = findViewById(R.id.txtInfoProxyLabel);
        txtView.setTextColorRscID("sys_label_text_font_color");
        infoProxyView.setTextColorRscID("sys_value_text_font_color");
        txtView = findViewById(R.id.txtIDLabel);
        txtView.setTextColorRscID("sys_label_text_font_color");
        idView.setTextColorRscID("sys_value_text_font_color");

        txtView = findViewById(R.id.txtAddress1Label);
        txtView.setTextColorRscID("sys_label_text_font_color");
        address1View.setTextColorRscID("sys_value_text_font_color");
        txtView = findViewById(R.id.txtAddress2Label);
        txtView.setTextColorRscID("sys_label_text_font_color");
        address2View.setTextColorRscID("sys_value_text_font_color");

        subscribeView.setTextColorRscID("sys_value_text_font_color");

        // Called after all colour and text resource IDs above are set.
        cellLayout.onThemeChanged();
        cellLayout.changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase data)
    {
        // Hides the dialog only for a non-success response; on success it stays until
        // getCorporateConfirmView hides it, and a null response leaves it showing.
        if (data != null && data.getResponseStatus() != ResponseStatus.Success)
        {
            hideDialog();
        }
    }

    @Override
    public void beforeSubmit()
    {
        super.beforeSubmit();
        // The loading dialog opened here is closed by afterSubmit on failure or by the confirm
        // callback.
        showLoadingDialog();
    }

    @Override
    public void findViewById()
    {
        super.findViewById();

        mvHeaderControl.setTitle(getLabelString("label_handing_situation"));
        accountNameView = findViewById(R.id.txtAccountName);
        accountView = findViewById(R.id.txtAccount);
        detailLayout = findViewById(R.id.detailLayout);
        corporateActionDetailLayout = findViewById(R.id.corporateActionDetailLayout);
        confirmButton = findViewById(R.id.btnConfirm);
        instructionValueView = findViewById(R.id.txtInstructionValue);
        contactNumberView = findViewById(R.id.txtContactNum);
        subAmountView = findViewById(R.id.txtSubAmount);
        tipView = findViewById(R.id.txtTip);
        subAmountLayout = findViewById(R.id.subAmountLayout);
        instructionLayout = findViewById(R.id.instructionLayout);
        proxyLayout = findViewById(R.id.proxyLayout);
        proxyView = findViewById(R.id.txtProxy);
        infoProxyView = findViewById(R.id.txtInfoProxy);
        idView = findViewById(R.id.txtID);
        address1View = findViewById(R.id.txtAddress1);
        address2View = findViewById(R.id.txtAddress2);
        infoLayout = findViewById(R.id.infoLayout);
        instructionVOLayout = findViewById(R.id.instructionVOLayout);
        subscribeView = findViewById(R.id.txtSubscribe);
        // Styling runs after every field above is bound.
        applyViewStyles();
    }

    /**
     * @see ttl.android.winvest.controller.view.ca.CorporateActionView#getCorPorateInputView(ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp)
     */
    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp)
    {

    }

    /**
     * @see ttl.android.winvest.controller.view.ca.CorporateActionView#getCorporateConfirmView(ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp)
     */
    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp resp)
    {
        // The response is not read; the event and details already held here are what the next
        // screen receives.
        hideDialog();
        this.startActivity("700022", new ActivityLaunchArgument(corporateActionLoop, detailsResp));
    }

    /**
     * @see ttl.android.winvest.controller.view.ca.CorporateActionView#setCorporateActionEnquiry(java.util.List)
     */
    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> resp)
    {

    }

    /**
     * @see ttl.android.winvest.controller.view.ca.CorporateActionView#getCorporateDetaiView(ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp)
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp resp)
    {
        // Refreshes the detail view built by buildDetailView; without one the response is dropped,
        // but the dialog is still hidden.
        hideDialog();
        if (detailView != null)
        {
            detailView.setDataDetailView(corporateActionLoop, resp);
        }
    }

    @Override
    public void initData()
    {
        super.initData();
        corporateActionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();
        // Set Broker Account
        accountNameView.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName());
        accountView.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
        // Stays null when no event was passed, so none of the type branches below match and the
        // subscription amount stays visible.
        String eventType = null;
        if(this.corporateActionLoop != null) {
            eventType = this.corporateActionLoop.getEventType().getCode();
        }
        detailsResp = (CorporateActionDetailsResp) mvArgumentValue.getArgumentValue2();
        if (detailsResp != null)
        {
            // Values are set before the visibility rules below decide which rows appear.
            instructionValueView.setText(detailsResp.getConfirmInstruction());
            contactNumberView.setText(detailsResp.getPhoneNum());
            // Shows "-" unless the extra info, its currency ID and its amount are all non-empty.
            // Otherwise the currency looked up from the ID is shown, then a space and the amount.
            // For example, currency "X" and amount "1000" give getCurrencyBy("X") + " 1000".
            subAmountView.setText(!Utils.isNullOrEmpty(detailsResp.getExtraInfoResp()) && !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getCurrencyID()) && !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getAmount()) ? MarketIDExchange.getCurrencyBy(detailsResp.getExtraInfoResp().getCurrencyID()) + " " + detailsResp.getExtraInfoResp().getAmount() : "-");
            // Open offer, preferential offer and rights issue keep the subscription amount; the
            // cash, scrip, voting and dividend types hide it; tender offer hides it and also hides
            // an empty instruction; any other type changes nothing.
            if (EventType.OpenOffer.getCode().equals(eventType)
                    || EventType.PreferentialOffer.getCode().equals(eventType)
                    || EventType.RightsIssue.getCode().equals(eventType))
            {
                // subscription amount stays visible
            }
            else
                if (EventType.CashOffer.getCode().equals(eventType)
                    || EventType.ScripOption.getCode().equals(eventType)
                    || EventType.Voting.getCode().equals(eventType)
                    || EventType.DividendScrip.getCode().equals(eventType)
                    || EventType.Dividend.getCode().equals(eventType)
                    || EventType.DividendCash.getCode().equals(eventType))
            {
                subAmountLayout.setVisibility(View.GONE);
            }
            else
                if (EventType.TenderOffer.getCode().equals(eventType))
            {
                instructionValueView.setVisibility(Utils.isNullOrEmpty(detailsResp.getConfirmInstruction()) ? View.GONE : View.VISIBLE);
                subAmountLayout.setVisibility(View.GONE);
            }
            // For voting, the subscribe text is filled with the delegate vote count, or "-" when
            // empty, and the proxy is the chairman label.
            if (EventType.Voting.getCode().equals(eventType))
            {
                subscribeView.setText(String.format(getLabelString("label_ca_vo_instru_chairman"), !Utils.isNullOrEmpty(detailsResp.getVotingCountForDelegate()) ? detailsResp.getVotingCountForDelegate() : "-"));
                proxyView.setText(getLabelString("label_the_chairman"));

                // Only voting type "F" fills the attendee fields; ID and addresses fall back to
                // "-" when empty.
                if (!Utils.isNullOrEmpty(detailsResp.getVotingType()) && detailsResp.getVotingType().equals("F"))
                {
                    // The attendee line is set only when both title and name are present, e.g.
                    // title "Mr" and name "Lee" give "MrLee"; otherwise the layout's text stays.
                    if (!Utils.isNullOrEmpty(detailsResp.getTitle()) && !Utils.isNullOrEmpty(detailsResp.getAttendeeName()))
                    {
                        infoProxyView.setText(detailsResp.getTitle() + detailsResp.getAttendeeName());
                    }
                    idView.setText(!Utils.isNullOrEmpty(detailsResp.getAttendeeDocID()) ? detailsResp.getAttendeeDocID() : "-");
                    address1View.setText(!Utils.isNullOrEmpty(detailsResp.getAddress1()) ? detailsResp.getAddress1() : "-");
                    address2View.setText(!Utils.isNullOrEmpty(detailsResp.getAddress2()) ? detailsResp.getAddress2() : "-");
                }
            }
        }
        // Built after the fields above so the detail view uses the same detailsResp.
        buildDetailView();
        if (corporateActionLoop != null && corporateActionLoop.getCommand() == EventCommand.A)
        {
            action = "CREATE_ENQUIRE";
        }
        else
            if (corporateActionLoop != null && corporateActionLoop.getCommand() == EventCommand.B)
        {
            //amend
            action = amendEnabled ? "AMEND_ENQUIRE" : "ENQUIRE";
        }
        else
        {
            action = "ENQUIRE";
        }
    }

    @Override
    public int layout()
    {
        return R.layout.wv_iactivity_corporate_action_confirm;
    }

    @Override
    public void onClickEvent(View v)
    {
        super.onClickEvent(v);
        // Only btnConfirm is handled here; other clicks, such as the description, reach only the
        // base class.
        if (v.getId() == R.id.btnConfirm)
        {
            // Without details no request is sent; the event itself is read without a null check.
            if (detailsResp != null)
            {
                CorporateActionReq reqParam = new CorporateActionReq();
                reqParam.setEntitlementID(corporateActionLoop.getEntitlementID());
                reqParam.setMarketCode(corporateActionLoop.getMarketID().getCode());
                reqParam.setEventType(corporateActionLoop.getEventType().getCode());
                // The exercise quantity is the subscription's certified quantity, and the excess
                // quantity below also comes from the subscription.
                reqParam.setExerciseQty(detailsResp.getSubscription().getCertifiedQty());
                reqParam.setSelectedType(detailsResp.getSelectedType());
                reqParam.setVotingType(detailsResp.getVotingType());
                // The contact number is read back from the view, which initData filled from
                // detailsResp.
                reqParam.setContactNumber(contactNumberView.getText().toString());
                reqParam.setExcessQty(detailsResp.getSubscription().getExcessQty());
                reqParam.setExcessAmount(detailsResp.getExcessAmount());
                reqParam.setAmount(detailsResp.getAmount());
                reqParam.setBookCloseQtyInCash(detailsResp.getBookCloseQtyInCash());
                reqParam.setBookCloseQtyInScrip(detailsResp.getBookCloseQtyInScrip());
                reqParam.setTenderShares(detailsResp.getTenderShares());
                reqParam.setVoteFor(detailsResp.getVoteFor());
                reqParam.setVoteAgainst(detailsResp.getVoteAgainst());
                reqParam.setVoteAbstains(detailsResp.getVoteAbstains());
                reqParam.setVotingCountForDelegate(detailsResp.getVotingCountForDelegate());
                reqParam.setTitle(detailsResp.getTitle());
                reqParam.setAttendeeName(detailsResp.getAttendeeName());
                reqParam.setAttendeeDocID(detailsResp.getAttendeeDocID());
                reqParam.setAddress1(detailsResp.getAddress1());
                reqParam.setAddress2(detailsResp.getAddress2());
                reqParam.setSelectedDividendCurrency(detailsResp.getDividendCurrencyID());
                // The request always carries CREATE_CONFIRM, whatever command the event has.
                reqParam.setAction("CREATE_CONFIRM");
                controller.getCorporateActionConfirm(reqParam);
            }
        }
    }

    @Override
    public void setListener()
    {
        super.setListener();
        // Description clicks are wired separately in buildDetailView.
        confirmButton.setOnClickListener(this);
    }
}

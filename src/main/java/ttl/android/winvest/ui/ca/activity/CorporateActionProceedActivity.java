/*
 * Screen where a client fills in an instruction for one corporate action event and submits it.
 * initData takes the CorporateActionLoop from the launch argument, shows the logged-in client's
 * name and trading ID, builds event-specific detail and instruction views, then asks the
 * controller for the event's details. The CorporateActionView callbacks fill those views and keep
 * the details response for later checks. Pressing Apply while the read box is ticked gathers the
 * instruction view's answers, validates them per event type and sends a proceed request.
 * getCorPorateInputView then merges those answers into its model and opens the next screen.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.req.ca.CorporateActionReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.details.AbsCorporateActionView;

public class CorporateActionProceedActivity extends BaseNewActivity implements
		CorporateActionView {

	private ttlTextView accountNameView;
	private ttlTextView accountView;
	private ttlLinearLayout detailLayout;
	private ttlRelativeLayout corporateActionDetailLayout;
	private ttlButtonMaskView applyButton;
	private ttlLinearLayout instructionLayout;
	private AbsCorporateActionView detailView;
	private AbsCorporateActionView instructionView;
	private CorporateActionLoop corporateActionLoop;
	private ttlEditText contactPhoneEdit;
	private ttlCheckBox readCheckBox;
	private ttlLinearLayout readLayout;
	/**
	 * Answers read from the instruction view on Apply. They are stored before validation runs, so
	 * the field holds the last attempt even when a check rejects it, and getCorPorateInputView
	 * copies from it.
	 */
	private CorporateActionDetailsResp instructionResp;
	private CorporateActionController controller;
	/**
	 * Enquiry action sent with every detail request. initData recomputes it from the event's
	 * command, and the refresh reload in putUploadData reuses it unchanged.
	 */
	private String actionType = "CREATE_ENQUIRE";
	/**
	 * Latest details response. Its holding figure bounds the delegate vote count checked on Apply,
	 * and while it is null that bound is 0.
	 */
	private CorporateActionDetailsResp detailResp = null;
	/**
	 * When false, command B events are enquired with plain ENQUIRE instead of AMEND_ENQUIRE.
	 */
	private boolean cancelAmendEnabled = true;

	public CorporateActionProceedActivity() {
		super(true);
		mvRootLayoutID = R.id.rootLayout;
		controller = new CorporateActionController(this);
		// Read once per instance from the company configuration, where it is expected as a Boolean
		// under this key.
		cancelAmendEnabled = (Boolean) WinvestConfig.getInstance()
				.getCompanyProperty("CorporateCancelAmendEnable");
	}

	private void loadDetailViews() {
		// Without an event there is nothing to build, so both containers keep whatever they
		// already held.
		if (corporateActionLoop == null) {
			return;
		}
		try {
			// Clearing first stops a rebuild from stacking a second detail view under the old one.
			detailLayout.removeAllViews();
			// Views are built from the event. Any exception here or below is logged, and the
			// containers not yet filled stay empty.
			detailView = AbsCorporateActionView.getDetailView(this,
					corporateActionLoop);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			detailView.setLayoutParams(params);
			detailLayout.addView(detailView);

			instructionLayout.removeAllViews();
			instructionView = AbsCorporateActionView.getInstructionView(this,
					corporateActionLoop);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			instructionView.setLayoutParams(params1);
			// Only voting instruction views get their description text wired to this activity's
			// click listener. The switch in onClickEvent has no case for that id, so it falls
			// through to default there.
			if (EventType.Voting == corporateActionLoop.getEventType()) {
				ttlTextView txtAgendaDocument = (ttlTextView) instructionView
						.findViewById(R.id.txtDescription);
				txtAgendaDocument.setOnClickListener(this);
			}
			// Added last, so a failed description lookup above leaves the instruction container
			// empty.
			instructionLayout.addView(instructionView);
		} catch (Exception e) {
			e.printStackTrace();
			Logr.e("#####corporate action instruction create view error:"
					+ e.getMessage());
		}
	}

	@Override
	public void afterSubmit(UIModelBase model) {
		super.afterSubmit(model);
		// On failure the loading dialog from beforeSubmit is closed here. On success it stays open
		// until a callback such as getCorporateDetaiView or getCorPorateInputView calls
		// hideDialog.
		if (model != null
				&& model.getResponseStatus() != ResponseStatus.Success) {
			hideDialog();
		}
	}

	@Override
	public void beforeSubmit() {
		super.beforeSubmit();
		showLoadingDialog();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		mvHeaderControl.setTitle(
				getLabelString("stock_holder_handle"));
		accountNameView = (ttlTextView) findViewById(R.id.txtAccountName);
		accountView = (ttlTextView) findViewById(R.id.txtAccount);
		detailLayout = (ttlLinearLayout) findViewById(R.id.detailLayout);
		corporateActionDetailLayout = (ttlRelativeLayout) findViewById(R.id.corporateActionDetailLayout);
		applyButton = (ttlButtonMaskView) findViewById(R.id.btnApply);
		instructionLayout = (ttlLinearLayout) findViewById(R.id.instructionLayout);
		contactPhoneEdit = (ttlEditText) findViewById(R.id.edtContactPhone);
		readCheckBox = (ttlCheckBox) findViewById(R.id.cbRead);
		readLayout = (ttlLinearLayout) findViewById(R.id.readLayout);

		initSwipeRefreshLayout();

		// Must come after the lookups because applyThemeColors uses the fields just assigned.
		applyThemeColors();
		// Starts the button in step with the checkbox; the listener in setListener keeps them in
		// step afterwards.
		applyButton.setEnabled(readCheckBox.isChecked());
	}

	@Override
	public void getCorPorateInputView(CorporateActionDetailsResp model) {
		hideDialog();
		if (model != null) {
			// The phone is set on every non-null response. The instruction answers are copied only
			// once Apply has filled instructionResp and an instruction view exists.
			model.setPhoneNum(contactPhoneEdit.getText().toString());
			if (instructionView != null && instructionResp != null) {
				// A fresh subscription carrying only the certified and excess quantities replaces
				// whatever subscription the response held.
				CorporateActionSubscription subscription = new CorporateActionSubscription();
				subscription.setCertifiedQty(instructionResp.getSubscription()
						.getCertifiedQty());
				subscription.setExcessQty(instructionResp.getSubscription()
						.getExcessQty());
				model.setSubscription(subscription);
				model.setSelectedType(instructionResp.getSelectedType());
				model.setVotingType(instructionResp.getVotingType());
				model.setContactNumber(contactPhoneEdit.getText().toString());
				model.setPhoneNum(contactPhoneEdit.getText().toString());
				model.setExcessAmount(instructionResp.getExcessAmount());
				model.setAmount(instructionResp.getAmount());
				model.setBookCloseQtyInCash(instructionResp
						.getBookCloseQtyInCash());
				model.setBookCloseQtyInScrip(instructionResp
						.getBookCloseQtyInScrip());
				model.setTenderShares(instructionResp.getTenderShares());
				model.setVoteSqe(instructionResp.getVoteSqe());
				model.setVoteFor(instructionResp.getVoteFor());
				model.setVoteAgainst(instructionResp.getVoteAgainst());
				model.setVoteAbstains(instructionResp.getVoteAbstains());
				model.setConfirmInstruction(instructionResp
						.getConfirmInstruction());
				model.setVotingCountForDelegate(instructionResp
						.getVotingCountForDelegate());
				model.setTitle(instructionResp.getTitle());
				model.setAttendeeName(instructionResp.getAttendeeName());
				model.setAttendeeDocID(instructionResp.getAttendeeDocID());
				model.setAddress1(instructionResp.getAddress1());
				model.setAddress2(instructionResp.getAddress2());
				model.setDividendCurrencyID(instructionResp
						.getDividendCurrencyID());
			}
			// Opens the next screen with both the event and the merged model. A null model opens
			// nothing.
			startActivity("700018",
					new ActivityLaunchArgument(corporateActionLoop, model));
		}
	}

	@Override
	public void getCorporateConfirmView(CorporateActionDetailsResp model) {

	}

	@Override
	public void getCorporateDetaiView(CorporateActionDetailsResp model) {
		hideDialog();
		// Kept for the holding check in onClickEvent.
		detailResp = model;
		if (detailView != null) {
			detailView.setDataDetailView(corporateActionLoop, model);
		}
		if (instructionView != null) {
			instructionView.setDataInstructionView(model, true);
		}
	}

	@Override
	public void initData() {
		super.initData();
		// The launch argument carries the event being handled.
		corporateActionLoop = (CorporateActionLoop)
				mvArgumentValue.getArgumentValue();
		accountNameView.setText(LoginManager.Instance(
				mvAppInstance.getDefaultChannel()).getClientName());
		accountView.setText(LoginManager.Instance(
				mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
		// Views are built before the request so the details callback has views to fill.
		loadDetailViews();
		// Command A maps to CREATE_ENQUIRE and command B to AMEND_ENQUIRE, or to ENQUIRE when
		// cancel and amend are disabled. Any other command uses ENQUIRE. For example, B with
		// cancelAmendEnabled false sends ENQUIRE.
		if (corporateActionLoop.getCommand() == EventCommand.A) {
			actionType = "CREATE_ENQUIRE";
		} else if (corporateActionLoop.getCommand() == EventCommand.B) {
			actionType = cancelAmendEnabled ? "AMEND_ENQUIRE"
					: "ENQUIRE";
		} else {
			actionType = "ENQUIRE";
		}
		controller
				.getCorporateActionDetails(corporateActionLoop.getEntitlementID(),
						corporateActionLoop.getEventType().getCode(),
						corporateActionLoop.getRefID(), actionType,
						corporateActionLoop.getMarketID());
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_corporate_action_proceed;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		switch (v.getId()) {
			case R.id.btnApply:
				// Nothing happens unless the read box is ticked and an instruction view was built,
				// even though the button's enabled state already follows the box.
				if (readCheckBox.isChecked() && instructionView != null) {
					instructionResp = instructionView.getInstructionView();
					CorporateActionReq model = new CorporateActionReq();
					model.setEntitlementID(corporateActionLoop.getEntitlementID());
					model.setMarketCode(corporateActionLoop.getMarketID().getCode());
					model.setEventType(corporateActionLoop.getEventType().getCode());
					// The subscription's certified quantity is sent as the exercise quantity.
					model.setExerciseQty(instructionResp.getSubscription()
							.getCertifiedQty());
					model.setSelectedType(instructionResp.getSelectedType());
					model.setVotingType(instructionResp.getVotingType());
					model.setContactNumber(contactPhoneEdit.getText().toString());
					model.setExcessQty(instructionResp.getSubscription()
							.getExcessQty());
					model.setExcessAmount(instructionResp.getExcessAmount());
					model.setAmount(instructionResp.getAmount());
					model.setBookCloseQtyInCash(instructionResp
							.getBookCloseQtyInCash());
					model.setBookCloseQtyInScrip(instructionResp
							.getBookCloseQtyInScrip());
					model.setTenderShares(instructionResp.getTenderShares());

					model.setVoteFor(instructionResp.getVoteFor());
					model.setVoteAgainst(instructionResp.getVoteAgainst());
					model.setVoteAbstains(instructionResp.getVoteAbstains());
					model.setVotingCountForDelegate(instructionResp
							.getVotingCountForDelegate());
					model.setTitle(instructionResp.getTitle());
					model.setAttendeeName(instructionResp.getAttendeeName());
					model.setAttendeeDocID(instructionResp.getAttendeeDocID());
					model.setAddress1(instructionResp.getAddress1());
					model.setAddress2(instructionResp.getAddress2());
					model.setSelectedDividendCurrency(instructionResp.getDividendCurrencyID());
					// Voting checks run only when the answers' event ID equals the voting code.
					// Each failed check shows a toast and returns without sending.
					if(EventType.Voting.getCode().equals(instructionResp.getEventID())){
						if(!Utils.isNullOrEmpty(instructionResp.getSelectedType()) && instructionResp.getSelectedType().equals(SelectType.SUBSCRIBE.getSelectType())
								&& !Utils.isNullOrEmpty(instructionResp.getVotingCountForDelegate())){
							// Delegated votes may not exceed the holding in the latest details.
							// For example, 1500 against a holding of 1000 is rejected. With no
							// details or no holding the bound is 0, so any positive count is
							// rejected.
							int voteCount = Integer.parseInt(instructionResp.getVotingCountForDelegate());
							int subValue = 0;
							if(detailResp != null && !Utils.isNullOrEmpty(detailResp.getExtraInfoResp()) && !Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getHolding())){
								subValue = Integer.parseInt(detailResp.getExtraInfoResp().getHolding());
							}
							if(voteCount > subValue){
								ToastUtils.showToast(getLabelString("label_coporate_action_error5"));
								return;
							}
						}
						// A subscribe choice also needs a voting type.
						if(!Utils.isNullOrEmpty(instructionResp.getSelectedType()) && 
								instructionResp.getSelectedType().equals(SelectType.SUBSCRIBE.getSelectType()) &&
								Utils.isNullOrEmpty(instructionResp.getVotingType())){
							ToastUtils.showToast(getLabelString("label_unselect_tip"));
							return;
						}
						
						// Once a voting type is chosen, a delegate count is required. For type F
						// the answer is also rejected when the attendee document ID and both
						// address lines are all empty.
						if(!Utils.isNullOrEmpty(instructionResp.getVotingType()) && (Utils.isNullOrEmpty(instructionResp.getVotingCountForDelegate()) 
								|| (instructionResp.getVotingType().equals("F") && Utils.isNullOrEmpty(instructionResp.getAttendeeDocID())
								&& instructionResp.getVotingType().equals("F") && Utils.isNullOrEmpty(instructionResp.getAddress1()) 
								&& Utils.isNullOrEmpty(instructionResp.getAddress2())))
								){
							ToastUtils.showToast(getLabelString("label_unselect_tip"));
							return;
						}
						
						// For a vote choice with all four vote lists present, every abstain entry
						// is parsed and any negative one rejects the form. For example, entries 10
						// and -2 fail on the second.
						if(!Utils.isNullOrEmpty(instructionResp.getSelectedType()) && instructionResp.getSelectedType().equals(SelectType.VOTE.getSelectType())
								&& !Utils.isNullOrEmpty(instructionResp.getVoteSqe())
								&& !Utils.isNullOrEmpty(instructionResp.getVoteFor())
								&& !Utils.isNullOrEmpty(instructionResp.getVoteAgainst())
								&& !Utils.isNullOrEmpty(instructionResp.getVoteAbstains())){
							for(int i=0;i<instructionResp.getVoteAbstains().size();i++){
								if(Integer.parseInt(instructionResp.getVoteAbstains().get(i)) < 0){
									ToastUtils.showToast(getLabelString("label_vo_not_equal_holds_error"));
									return;
								}
							}
						}
					}
					// For every event type, a selected option and a contact phone are required.
					if(Utils.isNullOrEmpty(instructionResp.getSelectedType()) || Utils.isNullOrEmpty(contactPhoneEdit.getText().toString())){
						ToastUtils.showToast(getLabelString("label_unselect_tip"));
						return;
					}
					// Dividend events (cash, scrip or plain) need a currency when CASH is chosen.
					// When COMBINE is chosen they need a currency plus both book-close quantities.
					if(EventType.DividendCash.getCode().equals(instructionResp.getEventID()) || EventType.DividendScrip.getCode().equals(instructionResp.getEventID()) || EventType.Dividend.getCode().equals(instructionResp.getEventID())){
						if (instructionResp.getSelectedType().equals(SelectType.CASH.getSelectType()) && Utils.isNullOrEmpty(instructionResp.getDividendCurrencyID())){
							ToastUtils.showToast(getLabelString("label_unselect_tip"));
							return;
						}

						if (instructionResp.getSelectedType().equals(SelectType.COMBINE.getSelectType()) && (Utils.isNullOrEmpty(instructionResp.getDividendCurrencyID())
								|| Utils.isNullOrEmpty(instructionResp.getBookCloseQtyInCash())
								|| Utils.isNullOrEmpty(instructionResp.getBookCloseQtyInScrip())))
						{
							ToastUtils.showToast(getLabelString("label_unselect_tip"));
							return;
						}
					}
					// Reached only when every check above has passed.
					controller.getCorporateActionProceed(model);
				}
				break;
			case R.id.corporateActionDetailLayout:
				// Opens the full detail screen with the event and a translated title label.
				ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
				launchArgument.setArgumentValue(corporateActionLoop);
				launchArgument.setArgumentValue2(getLabelString("label_corporate_action_detail"));
				startActivity("700023", launchArgument);
				break;
			default:
				break;
		}
	}

	@Override
	protected void putUploadData() {
		super.putUploadData();
		// Ends the refresh indicator at once, then reloads details with the action type chosen in
		// initData.
		finishSwipeRefresh();
		controller
				.getCorporateActionDetails(corporateActionLoop.getEntitlementID(),
						corporateActionLoop.getEventType().getCode(),
						corporateActionLoop.getRefID(), actionType,
						corporateActionLoop.getMarketID());
	}

	@Override
	public void setCorporateActionEnquiry(List<CorporateActionLoop> model) {

	}

	@Override
	public void setListener() {
		super.setListener();
		applyButton.setOnClickListener(this);
		// Keeps the Apply button enabled exactly while the read box is ticked.
		readCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
												 boolean select) {
						applyButton.setEnabled(select);
					}
				});
		corporateActionDetailLayout.setOnClickListener(this);
	}

	private void applyThemeColors() {
		// Colours are given as skin resource keys. The closing onThemeChanged and changeLanguage
		// calls on the root then refresh the views.
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_bg_color");

		ttlLinearLayout userLayout = (ttlLinearLayout) findViewById(R.id.userLayout);
		userLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView nameLabel = (ttlTextView) findViewById(R.id.txtAccountNameLabel);
		nameLabel.setTextColorRscID("sys_font_color");

		accountNameView.setTextColorRscID("sys_font_color");

		ttlTextView accountLabel = (ttlTextView) findViewById(R.id.txtAccountLabel);
		accountLabel.setTextColorRscID("sys_font_color");

		accountView.setTextColorRscID("sys_font_color");

		ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
		divider2.setBackgroundColorRscID("sys_separate_bg_color");

		// This local shares its name with the detailLayout field but refers to a different view:
		// the clickable detail row.
		ttlRelativeLayout detailLayout = (ttlRelativeLayout) findViewById(R.id.corporateActionDetailLayout);
		detailLayout.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView txtDetails = (ttlTextView) findViewById(R.id.txtDetails);
		txtDetails.setTextColorRscID("sys_font_color");
		ttlImageView imgDetails = (ttlImageView) findViewById(R.id.imgDetails);
		imgDetails.setDrawableRscID("icon_more");

		ttlTextView txtInstruction = (ttlTextView) findViewById(R.id.txtInstruction);
		txtInstruction.setTextColorRscID("sys_font_color");
		txtInstruction.setBackgroundColorRscID("sys_bg_color");

		ttlLinearLayout contactLayout = (ttlLinearLayout) findViewById(R.id.contactLayout);
		contactLayout.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView txtContactPhone = (ttlTextView) findViewById(R.id.txtContactPhone);
		contactPhoneEdit.setTextColorRscID("sys_font_color");
		contactPhoneEdit.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));
		// The hint text comes from the label table, like the Apply button's text below.
		contactPhoneEdit.setHint(getLabelString("label_enter_number"));

		ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
		divider3.setBackgroundColorRscID("sys_separate_bg_color");
		ttlTextView divider4 = (ttlTextView) findViewById(R.id.divider4);
		divider4.setBackgroundColorRscID("sys_separate_bg_color");

		txtContactPhone.setTextColorRscID("sys_font_color");

		ttlTextView txtInformation = (ttlTextView) findViewById(R.id.txtInformation);
		txtInformation.setTextColorRscID("sys_label_text_font_color");
		readCheckBox.setDrawableRscID("btn_agree_backgroud");
		ttlTextView txtReadDetails = (ttlTextView) findViewById(R.id.txtReadDetails);
		txtReadDetails.setTextColorRscID("sys_font_color");
		applyButton.setText(getLabelString("label_proceed"));

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

}

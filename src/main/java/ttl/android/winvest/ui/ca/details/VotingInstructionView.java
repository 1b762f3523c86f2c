/*
 * Builds the voting-instruction part of a corporate action screen. It offers either a delegate
 * section (a share count plus a chairman or named-attendee choice) or per-resolution
 * For/Against/Abstain rows held in votingInstructionLayout. Through its AbsCorporateActionView
 * overrides, findViewById binds and themes the views and setListener wires the checkboxes and
 * address watchers. setInstructionInfo fills the section from a details response, and
 * getInstructionViewInfo reads the user's choices back into a new response. onCheckedChanged keeps
 * the two top-level boxes and the two delegate options mutually exclusive and toggles their
 * sub-layouts. The title field opens a CommSelectPopup over commOptions, and the pick comes back
 * through onAfterDismiss.
 */
package ttl.android.winvest.ui.ca.details;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.model.ui.ca.InstructionResp;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.ui.dialog.CommSelectPopup;

public class VotingInstructionView extends AbsCorporateActionView implements
		android.widget.CompoundButton.OnCheckedChangeListener,
		IDialogDismissListener {

	/**
	 * Last response given to setInstructionInfo. getInstructionViewInfo reads its holding to fill
	 * abstentions; it stays null until setInstructionInfo runs, and then no holding is applied.
	 */
	private CorporateActionDetailsResp detailsResp;

	private ttlCheckBox subscribeShareCheckBox, votingInstructionCheckBox,
			chairmanCheckBox, fullNameCheckBox;

	private ttlEditText nameEditText, idNumEditText, addressEditText,
			address2EditText, votingEditText;

	private ttlTextView descriptionText, proVotingText, divider, genderText;

	private ttlLinearLayout votingInstructionLayout, sharesCorLayout,
			votingLayout, fullNameLayout, instructionLayout, select1Layout,
			voteLayout, select1RootLayout, genderLayout, nameLayout;

	/**
	 * Title picked in the popup. It is reset to Unknow on every checkbox change and sent as the
	 * title code when the full-name delegate is chosen.
	 */
	private CommSelectType selectedCommType = CommSelectType.Unknow;
	/**
	 * The two title choices the picker offers, filled once in the constructor.
	 */
	private List<CommFling> commOptions = new ArrayList<CommFling>();
	private Activity activity;
	/**
	 * Supplies the event type code put on every response built by getInstructionViewInfo, so it
	 * must be non-null by then.
	 */
	private CorporateActionLoop loop;

	public VotingInstructionView(Activity context, CorporateActionLoop loop) {
		super(context);

		this.activity = context;
		this.loop = loop;

		commOptions.add(new CommFling(CommSelectType.MR));
		commOptions.add(new CommFling(CommSelectType.MS));
	}

	/**
	 * Adds one resolution row seeded with the holding; used when building rows from the
	 * instruction list.
	 */
	private void addVotingItem(int holding, String number,
			ttlLinearLayout rootLayout) {
		VotingItemControl voItemControl = new VotingItemControl(mvContext);
		voItemControl.setItemText(holding, number);
		rootLayout.addView(voItemControl);
	}

	/**
	 * Adds one resolution row pre-filled with stored For/Against/Abstain values.
	 */
	private void addVotingItems(String number, String inFor, String inAgainst,
			String inAbstain, ttlLinearLayout rootLayout) {
		VotingItemControl voItemControl = new VotingItemControl(mvContext);
		voItemControl.setItemsText(number, inFor, inAgainst, inAbstain);
		rootLayout.addView(voItemControl);
	}

	/**
	 * Styles fields directly, so it runs only from findViewById after they are bound. The delegate
	 * share field starts disabled until the delegate box is ticked.
	 */
	private void applyTheme() {
		// apply theme
		instructionLayout.setBackgroundColorRscID("sys_section_bg_color");

		subscribeShareCheckBox.setDrawableRscID("btn_agree_backgroud");

		GradientDrawable votingEditTextShape = new GradientDrawable();
		votingEditTextShape.setCornerRadius(Utils.dip2px(mvContext, 5));
		votingEditTextShape.setStroke(Utils.dip2px(mvContext, 1),
				SkinEngineManager.getInstance().getColorByRscId(
						"sys_separate_bg_color"));
		votingEditText.setBackground(votingEditTextShape);
		votingEditText.setEnabled(false);
		votingEditText.setTextColorRscID("sys_font_color");
		votingEditText.setHint(getLabelString("label_please_enter"));
		votingEditText.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));

		ttlTextView shareCorText = (ttlTextView) findViewById(R.id.txtShareCor);
		shareCorText.setTextColorRscID("sys_font_color");

		proVotingText.setTextColorRscID("sys_font_color");

		divider.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
		divider1.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView instructionTipsText = (ttlTextView) findViewById(R.id.txtInstructionTips);
		instructionTipsText.setTextColorRscID("sys_font_color");

		chairmanCheckBox.setTextColorRscID("sys_font_color");
		chairmanCheckBox.setDrawableRscID("btn_agree_backgroud");

		fullNameCheckBox.setDrawableRscID("btn_agree_backgroud");

		ttlTextView fullNameText = (ttlTextView) findViewById(R.id.txtFullName);
		fullNameText.setTextColorRscID("sys_font_color");

		genderText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"),
				null);
		genderText.setBackgroundColorRscID("sys_section_bg_color");
		genderText.setTextColorRscID("sys_font_color");

		ttlTextView divider6 = (ttlTextView) findViewById(R.id.divider6);
		divider6.setBackgroundColorRscID("sys_separate_bg_color");

		nameEditText.setTextColorRscID("sys_font_color");
		nameEditText.setHint(getLabelString("label_please_enter"));
		nameEditText.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));

		ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
		divider2.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView idNumText = (ttlTextView) findViewById(R.id.txtIDNum);
		idNumText.setTextColorRscID("sys_font_color");

		idNumEditText.setTextColorRscID("sys_font_color");
		idNumEditText.setHint(getLabelString("label_please_enter"));
		idNumEditText.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));

		ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
		divider3.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView addressText = (ttlTextView) findViewById(R.id.txtAddress);
		addressText.setTextColorRscID("sys_font_color");

		ttlTextView address2Text = (ttlTextView) findViewById(R.id.txtAddress2);
		address2Text.setTextColorRscID("sys_font_color");

		addressEditText.setTextColorRscID("sys_font_color");
		addressEditText.setHint(getLabelString("label_please_enter"));
		addressEditText.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));
		address2EditText.setTextColorRscID("sys_font_color");
		address2EditText.setHint(getLabelString("label_please_enter"));
		address2EditText.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));

		ttlTextView divider4 = (ttlTextView) findViewById(R.id.divider4);
		divider4.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView divider5 = (ttlTextView) findViewById(R.id.divider);
		divider5.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView vtInsTipsText = (ttlTextView) findViewById(R.id.txtVotingInstruction);
		vtInsTipsText.setTextColorRscID("sys_font_color");

		votingInstructionCheckBox.setDrawableRscID("btn_agree_backgroud");

		ttlTextView divider7 = (ttlTextView) findViewById(R.id.divider7);
		divider7.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView firstResoLayout = (ttlTextView) findViewById(R.id.txtResolutionLabel);
		firstResoLayout.setTextColorRscID("sys_label_text_font_color");

		ttlTextView firstForLayout = (ttlTextView) findViewById(R.id.txtForLabel);
		firstForLayout.setTextColorRscID("sys_label_text_font_color");

		ttlTextView firstAgainstLayout = (ttlTextView) findViewById(R.id.txtAgainstLabel);
		firstAgainstLayout.setTextColorRscID("sys_label_text_font_color");

		ttlTextView firstAbstainLayout = (ttlTextView) findViewById(R.id.txtAbstainLabel);
		firstAbstainLayout.setTextColorRscID("sys_label_text_font_color");

		descriptionText.setTextColorRscID("market_blue_text_font_color");
		// Underlines the description text with anti-aliasing so it reads as a link.
		descriptionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		descriptionText.getPaint().setAntiAlias(true);

		votingInstructionLayout
				.setBackgroundColorRscID("sys_section_bg_color");

		// Language and theme are applied through the container after all its children are styled.
		instructionLayout.changeLanguage();
		instructionLayout.onThemeChanged();
	}

	/**
	 * Binds every view field that the other methods use. Until it runs, setListener,
	 * setInstructionInfo and the handlers would hit null fields.
	 */
	@Override
	protected void findViewById(View rootView) {
		subscribeShareCheckBox = (ttlCheckBox) findViewById(R.id.cbSubscribeShare);
		votingEditText = (ttlEditText) findViewById(R.id.edtVoting);
		sharesCorLayout = (ttlLinearLayout) findViewById(R.id.sharesCorLayout);
		chairmanCheckBox = (ttlCheckBox) findViewById(R.id.cbChairman);
		fullNameCheckBox = (ttlCheckBox) findViewById(R.id.cbFullName);
		genderText = (ttlTextView) findViewById(R.id.txtGender);
		nameEditText = (ttlEditText) findViewById(R.id.edtName);
		idNumEditText = (ttlEditText) findViewById(R.id.edtIDNum);
		addressEditText = (ttlEditText) findViewById(R.id.edtAddress);
		address2EditText = (ttlEditText) findViewById(R.id.edtAddress2);
		votingInstructionCheckBox = (ttlCheckBox) findViewById(R.id.cbVotingInstruction);
		descriptionText = (ttlTextView) findViewById(R.id.txtDescription);
		votingLayout = (ttlLinearLayout) findViewById(R.id.votingLayout);
		fullNameLayout = (ttlLinearLayout) findViewById(R.id.fullNameLayout);
		votingInstructionLayout = (ttlLinearLayout) findViewById(R.id.votingInstructionLayout);
		select1Layout = (ttlLinearLayout) findViewById(R.id.select1Layout);
		nameLayout = (ttlLinearLayout) findViewById(R.id.nameLayout);

		voteLayout = (ttlLinearLayout) findViewById(R.id.voteLayout);

		divider = (ttlTextView) findViewById(R.id.divider);

		select1RootLayout = (ttlLinearLayout) findViewById(R.id.selsect1RootLayout);

		proVotingText = (ttlTextView) findViewById(R.id.txtProVoting);

		instructionLayout = (ttlLinearLayout) findViewById(R.id.instuctionLayout);

		genderLayout = (ttlLinearLayout) findViewById(R.id.genderLayout);

		// Applied only after every field above is assigned.
		applyTheme();
	}

	/**
	 * Starts from an empty response and fills only the branch that is ticked. With neither box
	 * ticked, only the event ID, an empty confirm instruction and an empty subscription are set.
	 */
	@Override
	protected CorporateActionDetailsResp getInstructionViewInfo() {

		CorporateActionDetailsResp subSharesInfo = new CorporateActionDetailsResp();
		CorporateActionSubscription corporateAction = new CorporateActionSubscription();

		// Each child of votingInstructionLayout is cast to VotingItemControl. The four lists grow
		// in step, so index i of each describes the same resolution.
		if (votingInstructionCheckBox.isChecked()) {

			List<String> voteSeq = new ArrayList<String>();
			List<String> voteFor = new ArrayList<String>();
			List<String> voteAgainst = new ArrayList<String>();
			List<String> voteAbstain = new ArrayList<String>();

			if (votingInstructionLayout.getChildCount() > 0) {
				for (int i = 0; i < votingInstructionLayout.getChildCount(); i++) {
					VotingItemControl view = (VotingItemControl) votingInstructionLayout
							.getChildAt(i);
					// A row with For and Against both "0" puts the whole holding into Abstain,
					// provided the holding is known. For example, holding "1000" with For "0" and
					// Against "0" gives For "0", Against "0", Abstain "1000". Any other row copies
					// its own three values.
					if ((view.getItemContent().getInstructionFor()
							.equals("0"))
							&& (view.getItemContent().getInstructionAgainst()
									.equals("0"))
							&& !Utils.isNullOrEmpty(detailsResp)
							&& !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp())
							&& !Utils.isNullOrEmpty(detailsResp
									.getExtraInfoResp().getHolding())) {

						voteFor.add("0");
						voteAgainst.add("0");
						voteAbstain.add(detailsResp.getExtraInfoResp().getHolding());
					} else {

						voteFor.add(view.getItemContent().getInstructionFor());
						voteAgainst.add(view.getItemContent()
								.getInstructionAgainst());
						voteAbstain.add(view.getItemContent()
								.getInstructionAbstain());
					}

					voteSeq.add(view.getItemContent().getVoteSeq());
				}
			}
			// Set even when there are no rows, so the vote type is sent with empty lists.
			subSharesInfo.setVoteSqe(voteSeq);
			subSharesInfo.setVoteFor(voteFor);
			subSharesInfo.setVoteAgainst(voteAgainst);
			subSharesInfo.setVoteAbstains(voteAbstain);
			subSharesInfo.setSelectedType(SelectType.VOTE.getSelectType());
		}

		// The listener unchecks the vote box when this one is ticked, so normally only one branch
		// runs. If both were ticked, this selected type would overwrite the vote type.
		if (subscribeShareCheckBox.isChecked()) {

			subSharesInfo.setSelectedType(SelectType.SUBSCRIBE.getSelectType());

			subSharesInfo.setVotingCountForDelegate(votingEditText.getText().toString());
			// Chairman gives type "C". The full-name branch runs after it and would replace it
			// with "F", though the listener keeps the two exclusive.
			if (chairmanCheckBox.isChecked()) {
				subSharesInfo.setVotingType("C");
			}

			if (fullNameCheckBox.isChecked()) {
				subSharesInfo.setVotingType("F");
				// If no title was picked since the last checkbox change, Unknow's code is sent.
				subSharesInfo.setTitle(selectedCommType.getCode());
				subSharesInfo.setAttendeeName(nameEditText.getText()
						.toString());
				subSharesInfo.setAttendeeDocID(idNumEditText.getText()
						.toString());
				subSharesInfo.setAddress1(addressEditText.getText().toString());
				subSharesInfo.setAddress2(address2EditText.getText().toString());
			}
		}

		// Every response carries the event type from the loop and an empty confirm instruction,
		// whichever branch ran.
		subSharesInfo.setEventID(loop.getEventType().getCode());
		subSharesInfo.setConfirmInstruction("");
		subSharesInfo.setSubscription(corporateAction);

		return subSharesInfo;
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_voting_instruction_view;
	}

	/**
	 * Stores the picked title. Its label is shown only while the title field is enabled, which
	 * happens only while full name is ticked; otherwise the field is blank.
	 */
	@Override
	public void onAfterDismiss(DialogType type, Object object) {
		if (type == DialogType.COMM_SELECTOR_DIALOG) {

			CommSelectType selectType = ((CommFling) object).getSelectType();

			if (object instanceof CommFling) {
				selectedCommType = selectType;
				genderText.setText(genderText.isEnabled() ? getLabelString(selectedCommType
						.getLabelID()) : "");
			}
		}
	}

	/**
	 * Shared handler for the four boxes registered in setListener. The setChecked calls inside
	 * re-enter it for the other boxes, since a CompoundButton reports every state change. For
	 * example, ticking the vote box unchecks the delegate box, and that branch then hides
	 * sharesCorLayout, clears chairman and full name, and empties the share count.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		String string = "";

		if (buttonView.getId() == R.id.cbSubscribeShare) {

			// Ticking shows the delegate section, hides the vote rows, unchecks the vote box and
			// unlocks the share count. Unticking hides the section, clears both delegate options
			// and empties the count.
			if (subscribeShareCheckBox.isChecked()) {
				subscribeShareCheckBox.setChecked(true);
				sharesCorLayout.setVisibility(View.VISIBLE);

				votingLayout.setVisibility(View.GONE);
				votingInstructionCheckBox.setChecked(false);
				
				votingEditText.setEnabled(true);
			} else {
				sharesCorLayout.setVisibility(View.GONE);
				// Uncheck the checkboxes
				chairmanCheckBox.setChecked(false);
				fullNameCheckBox.setChecked(false);
				votingEditText.setEnabled(false);
				votingEditText.setText("");
			}
		} else if (buttonView.getId() == R.id.cbVotingInstruction) {
			// Ticking clears the delegate box and both of its options and locks and empties the
			// share count; unticking only hides the rows.
			if (votingInstructionCheckBox.isChecked()) {

				subscribeShareCheckBox.setChecked(false);
				chairmanCheckBox.setChecked(false);
				fullNameCheckBox.setChecked(false);

				sharesCorLayout.setVisibility(View.GONE);
				votingLayout.setVisibility(View.VISIBLE);
				
				votingEditText.setEnabled(false);
				votingEditText.setText("");
			} else {
				votingLayout.setVisibility(View.GONE);
			}
		} else if (buttonView.getId() == R.id.cbChairman) {

			// Only ticking chairman acts; unticking it leaves full name unchanged.
			if (chairmanCheckBox.isChecked()) {
				// Uncheck the checkbox
				fullNameCheckBox.setChecked(false);
				fullNameLayout.setVisibility(View.GONE);
			}
		} else if (buttonView.getId() == R.id.cbFullName) {
			// The title field is enabled only while full name is ticked, which is what
			// onAfterDismiss and the label refresh below test.
			if (fullNameCheckBox.isChecked()) {
				genderText.setEnabled(true);
				chairmanCheckBox.setChecked(false);
				fullNameLayout.setVisibility(View.VISIBLE);
			} else {
				genderText.setEnabled(false);
				fullNameLayout.setVisibility(View.GONE);
			}
		}

		// Any box change drops the title. While the field is enabled it shows Unknow's label,
		// otherwise it is empty, so a title picked earlier must be picked again.
		selectedCommType = CommSelectType.Unknow;
		genderText.setText(genderText.isEnabled() ? getLabelString(selectedCommType
				.getLabelID()) : string);
	}

	@Override
	protected void onClickEvent(View v) {

		// Reachable only while the title field is enabled, which setListener and the full-name box
		// control.
		if (v.getId() == R.id.txtGender) {

			// Shows the picker below genderLayout, shifted by the first coordinate ViewUtils
			// returns for the title field, with the current title preselected. The result returns
			// through onAfterDismiss because this view is the dismiss listener.
			CommSelectPopup dialog = new CommSelectPopup(mvContext);
			dialog.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// add listener dismiss of dialog
			dialog.setDismissListener(this);

			// set data source
			dialog.setItems(commOptions, new CommFling(selectedCommType));

			dialog.showAsDropDown(genderLayout,
					ViewUtils.getViewLocation(genderText)[0], 0,
					Gravity.START);

		}

	}

	@Override
	protected void setDetailInfo(CorporateActionLoop loop,
			CorporateActionDetailsResp responseObj) {

	}

	@Override
	protected void setInstructionInfo(CorporateActionDetailsResp responseObj,
			boolean isConfirmScreen) {
		// Kept for getInstructionViewInfo to read the holding. When isConfirmScreen is true, rows
		// are rebuilt from the instruction list; when it is false, a stored choice is replayed
		// into locked fields.
		detailsResp = responseObj;

		if (isConfirmScreen) {

			if (!Utils.isNullOrEmpty(responseObj)
					&& !Utils.isNullOrEmpty(responseObj.getExtraInfoResp())
					&& !Utils.isNullOrEmpty(responseObj.getExtraInfoResp()
							.getInstructionList())
					&& responseObj.getExtraInfoResp().getInstructionList()
							.size() > 0) {

				// Clears earlier rows so that a repeated call does not add duplicates.
				votingInstructionLayout.removeAllViews();

				// The holding defaults to 0 when it is missing. When present it must be a decimal
				// integer, or parseInt throws NumberFormatException.
				int holding = 0;
				if (!Utils.isNullOrEmpty(responseObj.getExtraInfoResp().getHolding())) {
					holding = Integer.parseInt(responseObj.getExtraInfoResp().getHolding());
				}

				for (InstructionResp instruction : responseObj
						.getExtraInfoResp().getInstructionList()) {

					// Instructions without a vote sequence get no row.
					if (!Utils.isNullOrEmpty(instruction.getVoteSeq())) {
						addVotingItem(holding, instruction.getVoteSeq(),
								votingInstructionLayout);
					}
				}
			}

		} else {
			divider.setVisibility(View.GONE);

			// This branch expects a non-null response and selected type, since equals is called on
			// them directly.
			if (responseObj.getSelectedType().equals("V")) {

				select1Layout.setVisibility(View.GONE);
				votingLayout.setVisibility(View.VISIBLE);
				votingInstructionCheckBox.setVisibility(View.GONE);

				voteLayout.setVisibility(View.VISIBLE);

				// Stored vote lists take priority; the instruction list is used only when
				// getVoteSqe is empty.
				if (!Utils.isNullOrEmpty(responseObj)
						&& !Utils.isNullOrEmpty(responseObj
								.getVoteSqe())) {

					int sizeVoteSqe = responseObj.getVoteSqe()
							.size();

					// Rows are drawn only when all four lists match in length. Three sequences
					// with two For values adds no rows at all.
					if ((responseObj.getVoteFor().size() == sizeVoteSqe)
							&& (responseObj.getVoteAgainst().size() == sizeVoteSqe)
							&& (responseObj.getVoteAbstains().size() == sizeVoteSqe)) {

						for (int i = 0; i < sizeVoteSqe; i++) {
							addVotingItems(responseObj
									.getVoteSqe().get(i), responseObj
									.getVoteFor().get(i), responseObj
									.getVoteAgainst().get(i), responseObj
									.getVoteAbstains().get(i),
									votingInstructionLayout);
						}
					}

				} else {

					if (!Utils.isNullOrEmpty(responseObj)
							&& !Utils.isNullOrEmpty(responseObj
									.getExtraInfoResp())
							&& !Utils.isNullOrEmpty(responseObj
									.getExtraInfoResp()
									.getInstructionList())
							&& responseObj.getExtraInfoResp()
									.getInstructionList().size() > 0) {

						// Only the instruction-list path clears existing rows before adding.
						votingInstructionLayout.removeAllViews();

						for (InstructionResp instruction : responseObj
								.getExtraInfoResp().getInstructionList()) {
							if (!Utils.isNullOrEmpty(instruction.getVoteSeq())) {
								addVotingItems(instruction.getVoteSeq(),
										instruction.getInstructionFor(),
										instruction.getInstructionAgainst(),
										instruction.getInstructionAbstain(),
										votingInstructionLayout);
							}
						}
					}

				}
			}

			// Replays a stored delegate choice. The delegate box is shown ticked and locked, and
			// the share count is filled from the response.
			if (responseObj.getSelectedType().equals("S")) {
				select1Layout.setVisibility(View.VISIBLE);
			
				votingLayout.setVisibility(View.GONE);

				votingEditText.setText(responseObj
						.getVotingCountForDelegate());

				subscribeShareCheckBox.setVisibility(View.VISIBLE);
				subscribeShareCheckBox.setChecked(true);
				subscribeShareCheckBox.setEnabled(false);

				// Chairman type shows the delegate section with chairman locked on and hides the
				// attendee name fields and vote rows.
				if (responseObj.getVotingType().equals("C")) {

					sharesCorLayout.setVisibility(View.VISIBLE);

					chairmanCheckBox.setChecked(true);
					chairmanCheckBox.setEnabled(false);

					nameLayout.setVisibility(View.GONE);
					votingLayout.setVisibility(View.GONE);
					voteLayout.setVisibility(View.GONE);
					votingEditText.setEnabled(false);
				}

				// Full-name type hides the chairman option and fills and locks every attendee
				// field. The title shows the stored code text as returned, not a looked-up label.
				if (responseObj.getVotingType().equals("F")) {

					sharesCorLayout.setVisibility(View.VISIBLE);
					chairmanCheckBox.setVisibility(View.GONE);
					nameLayout.setVisibility(View.VISIBLE);
					votingLayout.setVisibility(View.GONE);
					voteLayout.setVisibility(View.GONE);
					fullNameLayout.setVisibility(View.VISIBLE);

					fullNameCheckBox.setChecked(true);
					fullNameCheckBox.setEnabled(false);

					genderText.setText(responseObj.getTitle());
					genderText.setEnabled(false);

					nameEditText.setText(responseObj.getAttendeeName());
					nameEditText.setEnabled(false);

					idNumEditText.setText(responseObj
							.getAttendeeDocID());
					idNumEditText.setEnabled(false);

					addressEditText.setText(responseObj.getAddress1());
					addressEditText.setEnabled(false);
					address2EditText.setText(responseObj.getAddress2());
					address2EditText.setEnabled(false);
					votingEditText.setEnabled(false);
				}
			}

		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		// The title field starts disabled, so the picker cannot open until full name is ticked.
		genderText.setOnClickListener(this);
		genderText.setEnabled(false);
		subscribeShareCheckBox.setOnCheckedChangeListener(this);
		votingInstructionCheckBox.setOnCheckedChangeListener(this);
		fullNameCheckBox.setOnCheckedChangeListener(this);
		chairmanCheckBox.setOnCheckedChangeListener(this);

		addressEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When the trimmed first address line exceeds 79 characters, focus moves to the
				// second line. At 79 characters focus stays; at 80 it moves.
				if (s.toString().trim().length() > 79) {
					address2EditText.requestFocus();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		address2EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

}

/*
 * Shows one event with its sign-up questions and submits the answers to join it. initData reads
 * the event row passed as the launch argument to set the state text and the join button, then asks
 * the controller for the full event. setEventInfo fills in the poster, title, dates and
 * description, and adds a question control for each non-empty custom field while the user has not
 * applied. A join click requires every question to be answered, then sends the five answers
 * matched by tag. A successful join disables the button, reloads the event and notifies settings
 * subscribers.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.transfrom.GlideRatioScaleTransFrom;
import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.ActivityListController;
import ttl.android.winvest.controller.view.cms.community.ActivityListView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlQuestionItemControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.ActivityProgressType;
import ttl.android.winvest.model.ui.cms.community.ActivityListRows;
import ttl.android.winvest.model.ui.cms.community.EventInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class JoinEventActivity extends BaseNewActivity implements
		ActivityListView {

	private ttlStateView stateView;
	private ttlLinearLayout eventLayout;
	private ttlLinearLayout fieldsLayout;
	private ttlTextView titleText;
	private ttlTextView stateText;
	private ttlImageView iconImage;
	private ttlTextView introText;
	private ttlTextView timesText;
	private ttlButtonMaskView joinButton;
	/**
	 * Taken from the launch argument; it stays null if no ActivityListRows was passed, and is
	 * still sent to getEventInfo.
	 */
	private String eventId;

	public JoinEventActivity() {
		super(true);
	}

	/**
	 * A null or empty question adds no control, and the tag holds the field id that getAnswerByTag
	 * later searches for.
	 */
	private void addQuestionItem(String id, String question) {
		if (!Utils.isNullOrEmpty(question)) {
			ttlQuestionItemControl item = new ttlQuestionItemControl(this);
			item.setQuestion(question);
			item.setTag(id);
			fieldsLayout.addView(item);
		}
	}

	/**
	 * Scans fieldsLayout's children, all of them cast to ttlQuestionItemControl, and returns the
	 * trimmed answer of the one tagged with id. It returns "" when no control has that tag; for
	 * example, if only CustomField1 and CustomField3 have questions, CustomField2 yields "".
	 */
	private String getAnswerByTag(String id) {
		for (int i = 0; i < fieldsLayout.getChildCount(); i++) {
			ttlQuestionItemControl item = (ttlQuestionItemControl) fieldsLayout
					.getChildAt(i);
			if (id.equals(item.getTag())) {
				return Utils.trim(item.getAnswerText());
			}
		}
		return "";
	}

	private void applyTheme() {
		ttlLinearLayout rootLayout = this
				.findViewById(R.id.rootLayout);

		ttlTextView labelIntroductionGame = this
				.findViewById(R.id.labelIntroductionGame);

		ttlTextView labelTimesGame = this
				.findViewById(R.id.labelTimesGame);

		labelIntroductionGame.setTextColorRscID("sys_font_color");
		labelTimesGame.setTextColorRscID("sys_font_color");
		titleText.setTextColorRscID("sys_value_text_font_color");
		stateText.setTextColorRscID("sys_font_light_color");
		introText.setTextColorRscID("item_normal_font_color");
		timesText.setTextColorRscID("item_normal_font_color");

		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	/**
	 * Returns the first question, in display order, whose answer is empty, or "" when every
	 * question has an answer or there are none.
	 */
	private String findUnansweredQuestion() {
		for (int i = 0; i < fieldsLayout.getChildCount(); i++) {
			ttlQuestionItemControl item = (ttlQuestionItemControl) fieldsLayout
					.getChildAt(i);
			if (item.getAnswerText().length() == 0) {
				return item.getQuestion();
			}
		}
		return "";
	}

	@Override
	public void afterSubmit(UIModelBase model) {
		// Closes the dialog opened in beforeSubmit; only a failed event load switches to the error
		// view, while other failures just close the dialog.
		hideDialog();

		if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
			if (model instanceof EventInfoResp) {
				stateView.showErrorView(model);
			}
		}
	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
		super.beforeSubmit();
	}

	@Override
	public void findViewById() {
		super.findViewById();

		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("joinevent_title"));

		stateView = this.findViewById(R.id.stateView);
		eventLayout = this.findViewById(R.id.layoutEvnet);
		fieldsLayout = this.findViewById(R.id.lauyoutFileds);

		titleText = this.findViewById(R.id.txtGameName);
		stateText = this.findViewById(R.id.txtState);
		iconImage = this.findViewById(R.id.imgEventIcon);
		introText = this
				.findViewById(R.id.txtIntroductionGame);
		timesText = this.findViewById(R.id.txtTimesGame);
		joinButton = this.findViewById(R.id.btnJoinGame);
		// The button starts disabled and is enabled only by initData from the event's state.
		joinButton.setEnabled(false);
		joinButton.setText(getLabelString("label_join_game"));

		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();

		if (mvArgumentValue != null
				&& mvArgumentValue.getArgumentValue() instanceof ActivityListRows) {
			ActivityListRows item = (ActivityListRows) mvArgumentValue
					.getArgumentValue();
			ActivityProgressType state = item.getProgress();

			eventId = item.getId();
			stateText.setText(mvLanguageManager.getLabel(state.getLabelID()));

			// A completed event keeps the button disabled and shows finished or attended;
			// otherwise the button is enabled only when the user has not applied yet.
			if (state == ActivityProgressType.Complete) {
				joinButton.setEnabled(false);
				if (!item.getApplied()) {
					joinButton.setText(getLabelString("label_event_finish"));
				} else {
					joinButton.setText(getLabelString("label_attended"));
				}
			} else {
				String label = item.getApplied() ? "label_attended"
						: "label_join_game";
				joinButton.setEnabled(!item.getApplied());
				joinButton.setText(getLabelString(label));
			}
		}

		// The load runs even when no argument was passed.
		controller.getEventInfo(eventId);
		stateView.showSimpleTextLoadView();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_join_event;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view.getId() == R.id.btnJoinGame) {

			String question = findUnansweredQuestion();
			// The first empty question is inserted into the label_event_error1 format, and nothing
			// is submitted.
			if (!Utils.isNullOrEmpty(question)) {
				ToastUtils
						.showToast(String.format(getLabelString("label_event_error1"), question));
				return;
			}

			// The five fixed tags match those used in setEventInfo; fields without a question are
			// sent as "".
			controller.joinEvent(eventId, getAnswerByTag("CustomField1"),
					getAnswerByTag("CustomField2"),
					getAnswerByTag("CustomField3"),
					getAnswerByTag("CustomField4"),
					getAnswerByTag("CustomField5"));
		}
	}

	@Override
	public void setActivityListView(List<ActivityListRows> result) {

	}

	@Override
	public void setEventInfo(EventInfoResp event) {
		// Clearing the old controls first means a reload after joining does not add the questions
		// twice.
		stateView.setVisibility(View.GONE);
		eventLayout.setVisibility(View.VISIBLE);

		fieldsLayout.removeAllViews();

		if (event != null) {
			// The poster has its top corners rounded by 1 dp.
			RequestOptions options = new RequestOptions()
					.transform(new GlideRoundedCornersTransform(context,
							Utils.dip2px(context, 1),
							GlideRoundedCornersTransform.CornerType.TOP));

			Glide.with(context)
					.asBitmap()
					.load(event.getPoster())
					.apply(options)
					.into(new GlideRatioScaleTransFrom(iconImage));

			titleText.setText(event.getTitle());

			// Shown as start date, the label_to text, then end date, each as yyyy-MM-dd.
			timesText.setText(DateUtility.formatDate(
					event.getPromotionStartTime(), "yyyy-MM-dd")
					+ mvLanguageManager.getLabel("label_to")
					+ DateUtility.formatDate(event.getPromotionEndTime(),
							"yyyy-MM-dd"));
			introText.setText(event.getDescription());

			// Questions are shown only when the event reports the user has not applied.
			if (!event.isApplied()) {
				addQuestionItem("CustomField1", event.getCustomField1());
				addQuestionItem("CustomField2", event.getCustomField2());
				addQuestionItem("CustomField3", event.getCustomField3());
				addQuestionItem("CustomField4", event.getCustomField4());
				addQuestionItem("CustomField5", event.getCustomField5());
			}
		}
	}

	@Override
	public void setJoinSuccess(boolean success) {
		// A failed join changes nothing here; the dialog is closed in afterSubmit.
		if (success) {
			joinButton.setEnabled(false);
			joinButton.setText(getLabelString("label_attended"));
			controller.getEventInfo(eventId);
			RuntimeData.getInstance().notifySettingSubscribers(
					MessageType.JOIN_EVENT);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		joinButton.setOnClickListener(this);

		// Retrying from the error view repeats the same load as initData.
		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {

			@Override
			public void onReLoad() {
				controller.getEventInfo(eventId);
				stateView.showSimpleTextLoadView();
			}
		});
	}

	/**
	 * Field initializers run at construction, so the controller exists before any lifecycle method
	 * uses it.
	 */
	private ActivityListController controller = new ActivityListController(this);
}

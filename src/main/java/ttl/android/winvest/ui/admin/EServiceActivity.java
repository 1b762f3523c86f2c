/*
 * Shows the user's e-service email and alert-type settings and sends them on to two other screens
 * for changes. The constructor subscribes to runtime setting messages and creates the controller.
 * findViewById binds and themes the views, and initData seeds the list with four default alert
 * types before asking the controller for the registration instruction.
 * setNotificationRegInstructionEnq takes the returned entries, fills in the email texts and copies
 * their flags onto the live list items. The same request runs again from putUploadData and on an
 * alert-setting-changed message, and the subscription is removed in onDestroy.
 */
package ttl.android.winvest.ui.admin;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EServiceController;
import ttl.android.winvest.controller.view.admin.EServiceView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.AlertServiceType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.AlertServiceTypeItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class EServiceActivity extends BaseNewActivity implements EServiceView, INotifiable<Boolean>
{
	private ttlTextView curEmailText;
	private ttlTextView pendingEmailText;
	private ttlButtonMaskView changeEmailButton;
	private ttlTextView pendingAlertSettingText;
	private ttlRecyclerView alertServiceList;
	private AlertServiceTypeItemAdapter adapter;
	private ttlButtonMaskView alertServiceChangeButton;
	private EServiceController controller;
	/**
	 * Set only when the response holds exactly one non-null entry; both buttons pass it to the
	 * screens they launch, so it is null until such a response arrives.
	 */
	private NotificationLoopItem notificationItem;

	public EServiceActivity()
	{
		super(true);
		// Registered here so setMessage gets setting messages for the whole life of the activity;
		// onDestroy removes it.
		RuntimeData.getInstance().addSettingSubscriber(this);
		controller = new EServiceController(this);
	}

	/**
	 * Returns true when any non-null item's pending flag parses as true with Utils.parseBoolean; a
	 * null list, an empty list or all-null items give false.
	 */
	private boolean hasPendingEnabled(List<NotificationTypeLoopItem> list)
	{
		boolean hasPending = false;
		if (list != null)
		{
			for (NotificationTypeLoopItem item : list)
			{
				if (item == null)
				{
					continue;
				}
				if (!hasPending && (Utils.parseBoolean(item.getPendingEnabled())))
				{
					hasPending = true;
				}
			}
		}

		return hasPending;
	}

	/**
	 * Uses curEmailText, pendingEmailText and both buttons, so it must run after findViewById has
	 * assigned them.
	 */
	private void applyTheme()
	{
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		layoutRoot.onThemeChanged();

		ttlLinearLayout layoutContent = (ttlLinearLayout) findViewById(R.id.layoutContent);

		//Set Email setting
		ttlTextView emailSettingTitleText = (ttlTextView) findViewById(R.id.txtEmailSettingTitle);
		emailSettingTitleText.setTextColorRscID("sys_font_color");

		ttlTextView emailDividend1 = (ttlTextView) findViewById(R.id.txtDividend);
		emailDividend1.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView emailLabelText = (ttlTextView) findViewById(R.id.txtEmailLabel);
		emailLabelText.setTextColorRscID("sys_font_color");

		curEmailText.setTextColorRscID("sys_font_color");

		//set txtPendingEmail
		pendingEmailText.setTextColorRscID("sys_font_thin_color");


		changeEmailButton.setTextColorRscID("sys_comment_btn_font_color");
		// The pressed-state background uses two skin colours and a 32dp value converted to pixels
		// for the current display.
		changeEmailButton.setBackground(
				BtnClickStateChange.btnClickColor(
						SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
						SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
						Utils.dip2px(this, 32),
						-1,
						-1));
		changeEmailButton.setLabelID("label_setting_EService_ChangeEmail_title");

		//set Alert Service setting
		ttlTextView alertServiceTitleText = (ttlTextView) findViewById(R.id.txtAlertServiceTitle);
		alertServiceTitleText.setTextColorRscID("sys_font_color");

		ttlTextView alertDividend1 = (ttlTextView) findViewById(R.id.txtDividend1);
		alertDividend1.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView alertServiceTypeCurrent = (ttlTextView) findViewById(R.id.txtCurAlertSetting);
		alertServiceTypeCurrent.setTextColorRscID("sys_font_color");

		//set txtPendingAlertSetting
		pendingAlertSettingText.setTextColorRscID("sys_font_apply_result_color");

		alertServiceChangeButton.setTextColorRscID("sys_comment_btn_font_color");
		alertServiceChangeButton.setBackground(
				BtnClickStateChange.btnClickColor(
						SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
						SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
						Utils.dip2px(this, 32),
						-1,
						-1));
		alertServiceChangeButton.setLabelID("label_setting_EService_ChangeEmail_title");

		// Called last, after every colour and label resource ID above has been set on the child
		// views.
		layoutContent.changeLanguage();
		layoutContent.onThemeChanged();
	}

	/**
	 * The single refresh path, used by initData, putUploadData and setMessage; the result comes
	 * back through setNotificationRegInstructionEnq.
	 */
	private void requestRegInstruction()
	{
		controller.getNotificationRegInstruction();
	}

	private SpannableStringBuilder highlightText(String texts, String keyword, int highlightColor)
	{
		SpannableStringBuilder msg = new SpannableStringBuilder(texts);
		int start = texts.indexOf(keyword);
		msg.setSpan(new ForegroundColorSpan(highlightColor), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msg;
	}

	/**
	 * Updates the adapter's own items in place and returns that same list. Each incoming item
	 * changes the first live item with the same type, and incoming types with no match are
	 * ignored. Each flag chooses whether that field comes from the response or keeps its live
	 * value, so (false, true) keeps enabled and takes the pending flag. list must not be null.
	 */
	private List<NotificationTypeLoopItem> mergeItems(List<NotificationTypeLoopItem> list, boolean merageEnabled, boolean merageEnabledPending)
	{
		List<NotificationTypeLoopItem> items = adapter.getData();

		for (NotificationTypeLoopItem item : list)
		{
			if (item == null)
			{
				continue;
			}
			for (NotificationTypeLoopItem itemLive : items)
			{
				if (itemLive == null)
				{
					continue;
				}
				// Live items always have a type because initData sets one on each of them.
				if (itemLive.getType().equals(item.getType()))
				{
					boolean enable = itemLive.getEnabled();
					if (merageEnabled)
					{
						enable = item.getEnabled();
					}
					itemLive.setEnabled(enable);

					String enablePending = itemLive.getPendingEnabled();
					if (merageEnabledPending)
					{
						enablePending = item.getPendingEnabled();
					}
					itemLive.setPendingEnabled(enablePending);

					break;
				}
			}
		}

		return items;
	}

	@Override
	public void afterSubmit(UIModelBase uiModel)
	{
		super.afterSubmit(uiModel);
		// Stops the refresh spinner that beforeSubmit started, so it spans each request.
		finishSwipeRefresh();
	}

	@Override
	public void beforeSubmit()
	{
		super.beforeSubmit();
		startSwipeRefresh();
	}

	@Override
	public void findViewById()
	{
		super.findViewById();
		// initData may replace this title with the launch argument.
		if (mvHeaderControl != null)
		{
			mvHeaderControl.setTitle(getLabelString("label_setting_EService_title"));
		}

		curEmailText = (ttlTextView) findViewById(R.id.txtCurEmail);
		pendingEmailText = (ttlTextView) findViewById(R.id.txtPendingEmail);
		changeEmailButton = (ttlButtonMaskView) findViewById(R.id.txtBtnChangeEmail);

		pendingAlertSettingText = (ttlTextView) findViewById(R.id.txtPendingAlertSetting);
		alertServiceList = (ttlRecyclerView) findViewById(R.id.rlvAlertService);
		// The layout manager is set here, before initData attaches the adapter.
		alertServiceList.setLayoutManager(new LinearLayoutManager(this));
		alertServiceChangeButton = (ttlButtonMaskView) findViewById(R.id.txtBtnAlertServiceChange);

		applyTheme();
		initSwipeRefreshLayout();
	}

	@Override
	public void initData()
	{
		super.initData();

		if (mvArgumentValue != null && mvArgumentValue.getArgumentValue2() instanceof String)
		{
			mvHeaderControl.setTitle((String) mvArgumentValue.getArgumentValue2());
		}

		adapter = new AlertServiceTypeItemAdapter(this);
		alertServiceList.setAdapter(adapter);

		List<NotificationTypeLoopItem> items = new ArrayList<>();
		NotificationTypeLoopItem itemA = new NotificationTypeLoopItem();
		itemA.setType(AlertServiceType.A.getCode());
		itemA.setEnabled(true);
		itemA.setPendingEnabled("");
		items.add(itemA);
		NotificationTypeLoopItem itemL = new NotificationTypeLoopItem();
		itemL.setType(AlertServiceType.L.getCode());
		itemL.setEnabled(true);
		itemL.setPendingEnabled("");
		items.add(itemL);
		NotificationTypeLoopItem itemI = new NotificationTypeLoopItem();
		itemI.setType(AlertServiceType.I.getCode());
		itemI.setEnabled(false);
		itemI.setPendingEnabled("");
		items.add(itemI);
		NotificationTypeLoopItem itemD = new NotificationTypeLoopItem();
		itemD.setType(AlertServiceType.D.getCode());
		itemD.setEnabled(false);
		itemD.setPendingEnabled("");
		items.add(itemD);
		adapter.updateData(items);

		requestRegInstruction();
	}

	@Override
	public int layout()
	{
		return R.layout.wv_activity_e_service;
	}

	@Override
	public void onClickEvent(View v)
	{
		super.onClickEvent(v);

		if (v.getId() == R.id.txtBtnChangeEmail)
		{
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentValue(notificationItem);
			// Both screens get the same stored notificationItem as their argument.
			startActivity("110070", argument);
		}
		else if (v.getId() == R.id.txtBtnAlertServiceChange)
		{
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentValue(notificationItem);
			startActivity("110071", argument);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		RuntimeData.getInstance().removeSettingSubscriber(this);
	}

	@Override
	protected void putUploadData()
	{
		super.putUploadData();
		// Re-requests the instruction so the screen shows current server state.
		requestRegInstruction();
	}

	@Override
	public void setListener()
	{
		super.setListener();

		changeEmailButton.setOnClickListener(this);
		alertServiceChangeButton.setOnClickListener(this);
	}

	@Override
	public void setMessage(IMessage<Boolean> msg)
	{
		if (msg != null)
		{
			// Only this message type triggers a refresh; other messages are ignored.
			if (msg.getMessageType() == MessageType.ALERT_SERVICE_SETTING_CHANGED)
			{
				requestRegInstruction();
			}
		}
	}

	@Override
	public void setNotificationRegInstructionEnq(List<NotificationLoopItem> list)
	{
		// A null or empty list leaves every view as it was.
		if (!Utils.isNullOrEmpty(list))
		{
			// By default both buttons are disabled and the pending email is hidden; only the
			// one-entry branch can enable the buttons again.
			changeEmailButton.setEnabled(false);
			alertServiceChangeButton.setEnabled(false);
			pendingEmailText.setVisibility(View.GONE);
			if (list != null)
			{
				// A list of any size other than 1 or 2 keeps the buttons disabled and changes
				// nothing else.
				if (list.size() == 1)
				{
					NotificationLoopItem item = list.get(0);
					if (item == null)
					{
						// Returns with both buttons still disabled and notificationItem unchanged.
						return;
					}
					notificationItem = item;
					String status = item.getStatus();
					// Both buttons are enabled only when status is exactly "A".
					changeEmailButton.setEnabled("A".equals(status));
					alertServiceChangeButton.setEnabled("A".equals(status));

					// Shows the contact detail, three spaces, then the active label.
					curEmailText.setText(String.format("%s   %s", item.getContactDetail(), getLabelString("label_setting_EService_Email_Active")));

					List<NotificationTypeLoopItem> enabledList = item.getNotificationTypeList();

					String effectiveDate = item.getEffectiveDate();
					boolean hasPending = hasPendingEnabled(enabledList);
					// INVISIBLE keeps the text's space in the layout, unlike the GONE used for the
					// pending email.
					pendingAlertSettingText.setVisibility(View.INVISIBLE);
					if (hasPending)
					{
						pendingAlertSettingText.setVisibility(View.VISIBLE);
						// The effective date is formatted with the "yyyy-MM-dd" pattern and put
						// into the pending label's format string.
						pendingAlertSettingText.setText(String.format(getLabelString("label_setting_EService_Email_PendingEnable"), FormatManager.DateFormatter.DateStringFormat(effectiveDate, "yyyy-MM-dd")));
					}
					adapter.setCheckPendingFlag(hasPending);
					// (true, true) takes both enabled and pending flags from the single entry.
					adapter.updateData(mergeItems(item.getNotificationTypeList(), true, true));
				} else if (list.size() == 2)
				{
					// Each entry in the two-entry case supplies different fields: "T" gives the
					// current email and enabled flags, and "E" gives the pending email and pending
					// flags, so their order does not matter. Entries with any other status are
					// skipped, and the buttons stay disabled here.
					for (NotificationLoopItem item : list)
					{
						if (item == null)
						{
							continue;
						}
						String status = item.getStatus();
						String emailAddr = item.getContactDetail();
						List<NotificationTypeLoopItem> enabledList = item.getNotificationTypeList(); //take it from response
						if ("T".equals(status))
						{
							curEmailText.setText(String.format("%s   %s", emailAddr, getLabelString("label_setting_EService_Email_Active")));
							adapter.updateData(mergeItems(enabledList, true, false));
						} else if ("E".equals(status))
						{
							String pendingEmail = String.format("%s   %s", emailAddr, String.format(getLabelString("label_setting_EService_Email_PendingEnable"), FormatManager.DateFormatter.DateStringFormat(item.getEffectiveDate(), "yyyy-MM-dd")));
							pendingEmailText.setVisibility(View.VISIBLE);
							// The keyword is the same formatted pending label that ends
							// pendingEmail, so only the text after the email address is coloured.
							pendingEmailText.setText(highlightText(pendingEmail, String.format(getLabelString("label_setting_EService_Email_PendingEnable"), FormatManager.DateFormatter.DateStringFormat(item.getEffectiveDate(), "yyyy-MM-dd")), SkinEngineManager.getInstance().getColorByRscId("sys_font_apply_result_color")));

							String effectiveDate = item.getEffectiveDate();
							boolean hasPending = hasPendingEnabled(enabledList);
							pendingAlertSettingText.setVisibility(View.INVISIBLE);
							if (hasPending)
							{
								pendingAlertSettingText.setVisibility(View.VISIBLE);
								pendingAlertSettingText.setText(String.format(getLabelString("label_setting_EService_Email_PendingEnable"), FormatManager.DateFormatter.DateStringFormat(effectiveDate, "yyyy-MM-dd")));
							}
							adapter.setCheckPendingFlag(hasPending);
							
							// (false, true) keeps the enabled flags the "T" entry set and copies
							// only the pending flags.
							adapter.updateData(mergeItems(enabledList, false, true));
						}
					}
				}
			}
		}
	}
}

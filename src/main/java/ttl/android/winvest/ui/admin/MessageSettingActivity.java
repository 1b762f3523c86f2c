/*
 * Builds the notification settings screen, which has an order tab for choosing how order replies
 * are delivered (contact type, area code, phone number and email) and a CMS tab for on/off
 * switches. findViewById binds the views, builds the tabs and applies skin colours. setListener
 * wires clicks and selects the starting tab, and initData loads area codes and picks that tab by
 * whether the user has a trading account. Requests go through MessageSettingController, which gets
 * this activity as its view, and results come back through methods such as setMessage,
 * setNotificationSettingStaus, setPortfoliosPush, setResult and setSettingResult. contactType,
 * contactResp and defaultTabIndex are shared by the dialog callbacks, the server callbacks, the
 * save button and refresh.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.message.MessageSettingController;
import ttl.android.winvest.controller.view.message.MessageSettingView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.NotificationSettingType;
import ttl.android.winvest.model.enums.NotifictionContactType;
import ttl.android.winvest.model.enums.PhoneType;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.config.PushMessageTabInfo;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CurrencyPopup;
import ttl.android.winvest.ui.dialog.NotifictionContactDialog;

/**
 * The Class MessageSettingActivity.
 */
public class MessageSettingActivity extends BaseNewActivity implements MessageSettingView,
                                        	   				 				   CompoundButton.OnCheckedChangeListener {

	private ttlLinearLayout replySettingLayout;
	
	private ttlTextView sendTypeText;
	private ttlTextView areaCodeText;
	private ttlEditText fillInEdit;	
	private ttlTextView replyEmailText;
	private ttlLinearLayout repeatCallLayout;
	private ttlLinearLayout replayEmailLayout;
	
	private ttlLinearLayout investSettingLayout;
	private ttlCheckBox bocinvestCheckBox;
	private ttlCheckBox holdnewsCheckBox;
	private ttlCheckBox investSettingCheckBox;
	private ttlCheckBox infoCheckBox;
	
	private ttlTextView replyTipsText;
	private ttlTextView saveSettingText;
	private ttlLinearLayout portfoliosLayout;
	
	private ttlTextView firstDivider;
	
	private NotifictionContactDialog contactDialog;
	private TabLayout noticeTab;
	/**
	 * Raw list of area-code strings, filled once in initData. It feeds the area-code popup and is
	 * used in setMessage to split a stored mobile number into its code and the rest.
	 */
	private List areaCallList = new ArrayList();
	/**
	 * Current delivery choice. It is replaced by the server reply in setMessage or by the
	 * selection dialog, and it decides both which rows updateContactVisibility shows and which
	 * fields the save button requires.
	 */
	private NotifictionContactType contactType = NotifictionContactType.Default;
	/**
	 * Last contact reply from the server, null until setMessage runs. On save its email is always
	 * sent back, and its mobile is used when no number was typed.
	 */
	private NotifycationContactChangeResp contactResp = null;
	/**
	 * Decides which API the tab listener and putUploadData call: 0 fetches the contact settings,
	 * anything else fetches the CMS settings status.
	 */
	private int defaultTabIndex = 0;	//0 for Order ; 1 for CMS 

	/**
	 * Built at field initialisation with this activity as its view, so it exists before any
	 * lifecycle callback uses it.
	 */
	private MessageSettingController messageController = new MessageSettingController(this);
	
	public MessageSettingActivity() {
		super(true);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if(mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("message_notice_setting_title"));
		noticeTab = (TabLayout)this.findViewById(R.id.notice_tab);
		
		replySettingLayout = (ttlLinearLayout)findViewById(R.id.replySettingLayout);
		sendTypeText = (ttlTextView) findViewById(R.id.tv_send_type);
		areaCodeText = (ttlTextView) findViewById(R.id.txtAreaCode);
		fillInEdit = (ttlEditText) findViewById(R.id.txtFillIn);
		replyEmailText = (ttlTextView) findViewById(R.id.txtReplyEmail);
		repeatCallLayout = (ttlLinearLayout) findViewById(R.id.repeatCallLayout);
		replayEmailLayout = (ttlLinearLayout) findViewById(R.id.replayEmailLayout);
		
		investSettingLayout = (ttlLinearLayout)findViewById(R.id.investSettingLayout);
		bocinvestCheckBox = (ttlCheckBox)findViewById(R.id.cb_bocinvest);
		holdnewsCheckBox = (ttlCheckBox)findViewById(R.id.cb_holdnews);
		investSettingCheckBox = (ttlCheckBox) findViewById(R.id.cbInvestSetting);
		infoCheckBox = (ttlCheckBox) findViewById(R.id.cb_info);
		replyTipsText = (ttlTextView) findViewById(R.id.replyTips);
		saveSettingText = (ttlTextView) findViewById(R.id.txtSaveSetting);
		portfoliosLayout = (ttlLinearLayout) findViewById(R.id.layoutPortfolios);
		// Tab selection and afterSubmit both end the refresh started by this layout.
		initSwipeRefreshLayout();
		
		// setupTabs must run before applySkin, which colours noticeTab. applySkin in turn binds
		// firstDivider, so both must run before any setMessage call reaches
		// updateContactVisibility.
		setupTabs();
		applySkin();
	}

	/**
	 * Apply skin.
	 */
	private void applySkin() {
		ttlLinearLayout llyt = (ttlLinearLayout) findViewById(R.id.llyt_root);
		llyt.setBackgroundColorRscID("sys_bg_color");
		replySettingLayout.setBackgroundColorRscID("sys_section_bg_color");
		investSettingLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView tv = (ttlTextView) findViewById(R.id.labelReplyCall);
		tv.setTextColorRscID("sys_font_color");
		Drawable dw = SkinEngineManager.getInstance().getDrawable("mocktrade_icon_downarr");
		areaCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,dw,null);		
		areaCodeText.setTextColorRscID("sys_font_sub_color");
		fillInEdit.setHint(getLabelString("label_fill_in"));
		fillInEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
		fillInEdit.setTextColorRscID("sys_label_text_font_color");
		tv = (ttlTextView) findViewById(R.id.labelReplyEmail);
		tv.setTextColorRscID("sys_font_color");
		replyEmailText.setTextColorRscID("sys_label_text_font_color");
		
		ttlTextView txtInvestSetting = (ttlTextView) findViewById(R.id.txtInvestSetting);
		ttlTextView bocinvestText = (ttlTextView) findViewById(R.id.tv_bocinvest);
		ttlTextView holdnewsText = (ttlTextView) findViewById(R.id.tv_holdnews);
		ttlTextView infoText = (ttlTextView) findViewById(R.id.tv_info);
		
		// Kept in a field because updateContactVisibility shows or hides it. The other three
		// dividers are only coloured here, so they stay local.
		firstDivider = (ttlTextView)findViewById(R.id.divider1);
		ttlTextView secondDivider = (ttlTextView)findViewById(R.id.divider2);
		ttlTextView thirdDivider = (ttlTextView)findViewById(R.id.divider3);
		ttlTextView fourthDivider = (ttlTextView)findViewById(R.id.divider4);
		
		firstDivider.setBackgroundColorRscID("sys_separate_bg_color");
		secondDivider.setBackgroundColorRscID("sys_separate_bg_color");
		thirdDivider.setBackgroundColorRscID("sys_separate_bg_color");
		fourthDivider.setBackgroundColorRscID("sys_separate_bg_color");
		
		noticeTab.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		int unSelectColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color");
		int selectColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color");
		noticeTab.setTabTextColors(unSelectColor,selectColor);
		noticeTab.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
		
		sendTypeText.setTextColorRscID("sys_font_sub_color");
		sendTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,SkinEngineManager.getInstance().getDrawable("icon_more") ,null);
		investSettingCheckBox.setDrawableRscID("bg_switch");
		bocinvestCheckBox.setDrawableRscID("bg_switch");
		holdnewsCheckBox.setDrawableRscID("bg_switch");
		infoCheckBox.setDrawableRscID("bg_switch");
		
		((ttlTextView)findViewById(R.id.tv_label_send_type)).setTextColorRscID("sys_font_color");
		bocinvestText.setText(getLabelString("lable_setting_bocinvest"));
		bocinvestText.setTextColorRscID("sys_font_color");
		holdnewsText.setText(getLabelString("lable_setting_holdnews"));
		holdnewsText.setTextColorRscID("sys_font_color");
		txtInvestSetting.setTextColorRscID("sys_font_color");
		infoText.setText(getLabelString("news_select_title"));
		infoText.setTextColorRscID("sys_font_color");
		
		replyTipsText.setTextColorRscID("sys_label_text_font_color");
		tv = (ttlTextView) findViewById(R.id.settingTips);
		tv.setTextColorRscID("sys_label_text_font_color");
		
		saveSettingText.setBackgroundDrawableResID("bg_btn_stroke_theme");
		saveSettingText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color"));
		
		// Called only after every resource ID above is assigned, so the root reapplies theme and
		// language with the final values.
		llyt.onThemeChanged();
		llyt.changeLanguage();
	}

	@Override
	public void setListener() {
		super.setListener();
		saveSettingText.setOnClickListener(this);
		sendTypeText.setOnClickListener(this);
		areaCodeText.setOnClickListener(this);
		investSettingCheckBox.setOnCheckedChangeListener(this);
		bocinvestCheckBox.setOnCheckedChangeListener(this);
		holdnewsCheckBox.setOnCheckedChangeListener(this);
		infoCheckBox.setOnCheckedChangeListener(this);
		noticeTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener(){

			@Override
			public void onTabReselected(TabLayout.Tab tab) {}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// A tab switch ends any running pull-to-refresh before it starts that tab's own
				// request.
				finishSwipeRefresh();
				// Tags come from PushMessageTabInfo in setupTabs. A tab whose tag is neither ORDER
				// nor CMS leaves defaultTabIndex and the visible sections unchanged, and only
				// repeats the previous tab's fetch.
				if("ORDER".equals(tab.getTag())){
					defaultTabIndex = 0;
					replySettingLayout.setVisibility(View.VISIBLE);
					investSettingLayout.setVisibility(View.GONE);
					replyTipsText.setVisibility(View.VISIBLE);
					checkTradingAccount("110003");
				}else if("CMS".equals(tab.getTag())){
					defaultTabIndex = 1;
					replySettingLayout.setVisibility(View.GONE);
					investSettingLayout.setVisibility(View.VISIBLE);
					replyTipsText.setVisibility(View.GONE);
				}
				//switch call API according select tab index
				if(defaultTabIndex == 0){
					messageController.getNotificationContact();
				}else{
					messageController.setNotificationSettingsStatus();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}});
		
		// If this tab was already selected by addTab in setupTabs, TabLayout reports a reselect,
		// which does nothing here. Otherwise onTabSelected above runs and loads that tab's data.
		// Either way it uses defaultTabIndex as it stands when this line runs.
		noticeTab.getTabAt(defaultTabIndex).select();
		
	}

	@Override
	public void initData() {
		super.initData();
		// The first area code becomes the shown default only when the list is not empty. Otherwise
		// areaCodeText keeps its layout text.
		if(PhoneType.getAreaCall().size() > 0){
			areaCallList.addAll(PhoneType.getAreaCall());
			areaCodeText.setText((CharSequence)PhoneType.getAreaCall().get(0));
		}

		// With a trading account the order tab (0) is the start tab and its contact settings are
		// fetched. Without one the CMS tab (1) is used.
		boolean hasTrdingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc();
		defaultTabIndex = hasTrdingAcc ? 0:1;
		if(hasTrdingAcc){
			messageController.getNotificationContact();//order
		}else{
			messageController.setNotificationSettingsStatus();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_send_type) {
			// The contact dialog is created once and reused. It is given the current type so it
			// shows that selection, and its choice comes back through onAfterDismiss as
			// NODIFICATION_SELECT_DIALOG.
			if (contactDialog == null){
				contactDialog = new NotifictionContactDialog(this);
				contactDialog.setDismissListener(this);
			}
			contactDialog.setCurrentContactType(contactType);
			contactDialog.show();
		}
		else if (v.getId() == R.id.txtAreaCode) {
			CurrencyPopup cp = new CurrencyPopup(this);
			cp.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			cp.setDismissListener(this);
			cp.setItems(areaCallList, Utils.trim(areaCodeText.getText()));
			// The negative x offset, the popup width plus 20dp, moves the drop-down to the left of
			// the area-code text it is anchored to.
			cp.showAsDropDown(areaCodeText, -(cp.getWidth() + Utils.dip2px(this, 20.0F)), 0, Gravity.START | Gravity.END);
		}
		else if(v.getId() == R.id.txtSaveSetting){
			if (!isLogin()){
				showLoginAlert(getLabelString("SYSTEM0114"));
				return;
			}
			//CMS
			if(noticeTab.getTabAt(noticeTab.getSelectedTabPosition()) != null
					&& "CMS".equals(noticeTab.getTabAt(noticeTab.getSelectedTabPosition()).getTag())){
				messageController.setNotificationSettings(NotificationSettingType.AppRemote,investSettingCheckBox.isChecked());
			}else{//Order
				if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc()){
					checkTradingAccount("110003");
					return;
				}
				// The area code is reduced to digits, so "+852" becomes "852".
				String areaCode = String.valueOf(areaCodeText.getText());
				String mobileNo = areaCode;
				mobileNo = stripNonDigits(mobileNo);
				mobileNo = Utils.trim(mobileNo);
				
				String inputValue = Utils.trim(fillInEdit.getText());
				// For Default, Sms and SmsEmail both an area code and a typed number are required
				// before saving. For Email, PUSH and NoMedia either may be empty.
				if((contactType == NotifictionContactType.Default || contactType == NotifictionContactType.Sms
						|| contactType == NotifictionContactType.SmsEmail)
								&& (Utils.isNullOrEmpty(mobileNo) || Utils.isNullOrEmpty(inputValue))){
					ToastUtils.showToast(getLabelString("label_notifycontact_message2"));
					return;
				}
				
				// Code and number are joined with no separator: "852" and "91234567" become
				// "85291234567". An empty typed number gives "" no matter what the area code is.
				mobileNo = Utils.isNullOrEmpty(inputValue) ? "" : mobileNo + inputValue;
				
				// This is empty when no number is typed. The last number from the server is then
				// sent again.
				if (Utils.isNullOrEmpty(mobileNo) && contactResp != null)
					mobileNo = contactResp.getMobile();
				// The email sent is never read from the screen. It is the last server value, or ""
				// when no reply has arrived.
				String email = "";
				if (contactResp != null) 
					email = contactResp.getEmail();
				messageController.saveNotificationContact(contactType, mobileNo, email);
			}
		}
	}
	
	/**
	 * Removes all non-digits in a string
	 * @param str the string to be cleaned
	 * @return cleaned string
	 */
	private String stripNonDigits(String str){
		// Keeps only ASCII digits 0-9, so "+852 " becomes "852". A string with no digits gives "".
		return str.replaceAll("[^0-9]", "");
	}

	@Override
	public void onAfterDismiss(DialogType eventID, Object data) {
		super.onAfterDismiss(eventID, data);
		// The popup returns the chosen code string, which replaces the shown area code. The
		// contact dialog returns a NotifictionContactType, which replaces contactType and redraws
		// the rows.
		if (eventID.equals(DialogType.CURRENCYPOPUP)) {
			areaCodeText.setText(data.toString());
		} else if (eventID == DialogType.NODIFICATION_SELECT_DIALOG) {
			contactType = (NotifictionContactType)data;
			updateContactVisibility();
		}
	}

	public void setNotifications(List<EnabledNotificationLoopItem> EnaNotList) {
	}
	
	public void setNotificationContacts(List<EnabledNotificationContactLoopItem> EnaConList) {
	}
	
	/**
	 * The phone row shows for Default, Sms and SmsEmail, and the email row for Default, Email and
	 * SmsEmail. firstDivider shows only when both rows do (Default and SmsEmail). Any other type
	 * leaves the views as they were.
	 */
	private void updateContactVisibility(){
		if (contactType == NotifictionContactType.Default) {
			sendTypeText.setText(getLabelString(NotifictionContactType.Default.getLabelID()));
			repeatCallLayout.setVisibility(View.VISIBLE);
			replayEmailLayout.setVisibility(View.VISIBLE);
			firstDivider.setVisibility(View.VISIBLE);
		}
		else if (contactType == NotifictionContactType.Sms) {
			sendTypeText.setText(getLabelString(NotifictionContactType.Sms.getLabelID()));
			repeatCallLayout.setVisibility(View.VISIBLE);
			replayEmailLayout.setVisibility(View.GONE);
			firstDivider.setVisibility(View.GONE);
		}
		else if (contactType == NotifictionContactType.Email) {
			sendTypeText.setText(getLabelString(NotifictionContactType.Email.getLabelID()));
			repeatCallLayout.setVisibility(View.GONE);
			replayEmailLayout.setVisibility(View.VISIBLE);
			firstDivider.setVisibility(View.GONE);
		}
		else if (contactType == NotifictionContactType.PUSH) {
			sendTypeText.setText(getLabelString(NotifictionContactType.PUSH.getLabelID()));
			repeatCallLayout.setVisibility(View.GONE);
			replayEmailLayout.setVisibility(View.GONE);
			firstDivider.setVisibility(View.GONE);
		}
		else if (contactType == NotifictionContactType.SmsEmail) {
			sendTypeText.setText(getLabelString(NotifictionContactType.SmsEmail.getLabelID()));
			repeatCallLayout.setVisibility(View.VISIBLE);
			replayEmailLayout.setVisibility(View.VISIBLE);
			firstDivider.setVisibility(View.VISIBLE);
		}
		else if (contactType == NotifictionContactType.NoMedia) {
			sendTypeText.setText(getLabelString(NotifictionContactType.NoMedia.getLabelID()));
			repeatCallLayout.setVisibility(View.GONE);
			replayEmailLayout.setVisibility(View.GONE);
			firstDivider.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Passing null clears contactResp and leaves every view unchanged.
	 */
	public void setMessage(NotifycationContactChangeResp msg) {
		contactResp = msg;
		if (contactResp != null){
			// A reply without a contact type falls back to Default.
			contactType = msg.getNotifictionType()==null ? NotifictionContactType.Default : msg.getNotifictionType();
			
			String mobileNo = Utils.trim(msg.getMobile());
			
			//Try to find country code from the mobile no
			//mobileNo is set to the remainder of the mobile no
			mobileNo = stripNonDigits(mobileNo);
			// The first code in list order whose digits prefix the number wins. With "+852" listed
			// and mobile "85291234567", the code shows "+852" and the field gets "91234567". With
			// no match, the field gets all the digits and the shown code stays as it was.
			if(!Utils.isNullOrEmpty(mobileNo)){
				for(Object o : areaCallList){
					String code = (String)o; 
					String cleanedCode = stripNonDigits(code);
					if(mobileNo.startsWith(cleanedCode)){
						//Found dial code
						areaCodeText.setText(code);
						mobileNo = mobileNo.substring(cleanedCode.length(), mobileNo.length());
						break;
					}
				}
			}
			
			fillInEdit.setText(mobileNo);
			replyEmailText.setText(Utils.trim(msg.getEmail(), true));
			updateContactVisibility();
		}
	}
	
	/**
	 * Only the CMS promotion switch is set from the status. setChecked reaches onCheckedChanged,
	 * which does nothing, so no request is sent.
	 */
	public void setNotificationSettingStaus(NotificationSettingsStatusResp status) {
		if(!Utils.isNullOrEmpty(status)){
			investSettingCheckBox.setChecked(status.getNtfAppPromote());
		}
		
	}
	
	/**
	 * Shows a success or failure toast for the CMS settings save.
	 */
	public void setSettingResult(boolean result) {
		ToastUtils.showToast(getLabelString(result ? "label_invest_setting_success" : "label_invest_setting_fail"));
		
	}

	/**
	 * Only a successful contact save shows a toast. A false result gives no message here.
	 */
	public void setResult(boolean result) {
		if (result){
			ToastUtils.showToast(getLabelString("label_notifycontact_message1"));
		}
		
	}
	
	@Override
	public int layout() {
		return R.layout.wv_activity_messagesetting;
	}

	/**
	 * Paired with afterSubmit, which hides the loading dialog and ends pull-to-refresh once a
	 * response arrives.
	 */
	public void beforeSubmit() {
		showLoadingDialog();
	}

	public void afterSubmit(UIModelBase data) {
		hideDialog();
		finishSwipeRefresh();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		
	}

	/**
	 * Uses the same routing as the tab listener, so a refresh reloads whichever tab
	 * defaultTabIndex names.
	 */
	@Override
	protected void putUploadData() {
		super.putUploadData();
		//switch call API according select tab index
		if(defaultTabIndex == 0){
			messageController.getNotificationContact();
		}else{
			messageController.setNotificationSettingsStatus();
		}
	}
	
	/**
	 * Setup notifyList tabs
	 */
	private void setupTabs(){
		// Each tab is added only when its configuration enables it, and isDefault is passed as the
		// selected flag, so the default tab is selected as it is added.
		PushMessageTabInfo orderTab = mvAppInstance.getPushMessageTabInfo("Tab1");
		if(orderTab.isEnable()){
			noticeTab.addTab(noticeTab.newTab().setTag(orderTab.getTag()).setText(getLabelString(orderTab.getLabelID())),orderTab.isDefault());
		}
		PushMessageTabInfo cmsTab = mvAppInstance.getPushMessageTabInfo("Tab2");
		if(cmsTab.isEnable()){
			noticeTab.addTab(noticeTab.newTab().setTag(cmsTab.getTag()).setText(getLabelString(cmsTab.getLabelID())),cmsTab.isDefault());
		}
		noticeTab.setSmoothScrollingEnabled(true);
		// The visibility decision uses the configured count of enabled tabs, not the number of
		// tabs added above. With one or no enabled tab the bar is hidden.
		if(mvAppInstance.getPushMessageEnableTabs() <= 1){
			noticeTab.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPortfoliosPush(PortfoliosPushStatusResp status) {
		if(!Utils.isNullOrEmpty(status)){
			// Only the exact status "Y" checks holdnewsCheckBox. Any other value, including
			// lowercase "y", unchecks it.
			boolean isSaveSetting = "Y".equals(status.getStatus());
			holdnewsCheckBox.setChecked(isSaveSetting);
		}
		
	}
}

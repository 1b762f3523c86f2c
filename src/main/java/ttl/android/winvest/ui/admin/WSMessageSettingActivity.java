/*
 * Lets the user choose how notifications reach them and with which phone number, then saves that
 * choice through MessageSettingController, which is built with this activity as its
 * MessageSettingView. The choices are a contact type, an area code picked from a popup, and the
 * local number, while the email is only displayed. initData fills the area-code list and requests
 * the stored contact. setMessage splits a known area-code prefix off the stored mobile and shows
 * the rows that match the type. Dialog choices return through onAfterDismiss, and the save button
 * checks login, trading account and input before submitting, with beforeSubmit and afterSubmit
 * showing and hiding the loading dialog around requests.
 */
package ttl.android.winvest.ui.admin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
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
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.NotifictionContactType;
import ttl.android.winvest.model.enums.PhoneType;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CurrencyPopup;
import ttl.android.winvest.ui.dialog.NotifictionContactDialog;

public class WSMessageSettingActivity extends BaseNewActivity implements MessageSettingView, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds display strings made of a label plus an area code. Order matters because setMessage
     * takes the first entry whose digits prefix the stored mobile. initData appends entries
     * without clearing the list first.
     */
    private List areaCodeItems = new ArrayList();
    /**
     * Starts as Default and changes only when setMessage loads a stored type or the contact dialog
     * returns a new one.
     */
    private NotifictionContactType contactType = NotifictionContactType.Default;
    /**
     * Stays null until setMessage runs. It supplies the fallback mobile and the email that are
     * sent on save.
     */
    private NotifycationContactChangeResp contactResp = null;
    private MessageSettingController controller = new MessageSettingController(this);
    private ttlTextView saveButton;
    private ttlTextView replyTips;
    private ttlTextView sendTypeText;
    private ttlTextView areaCodeText;
    private ttlEditText fillInInput;
    private ttlTextView replyEmailText;
    private ttlLinearLayout replySettingLayout;
    private ttlTextView divider1;
    private ttlLinearLayout repeatCallLayout;
    private ttlLinearLayout emailLayout;
    /**
     * Created on the first tap of the send-type text, then reused so that later taps only reset
     * its current selection.
     */
    private NotifictionContactDialog contactDialog;

    public WSMessageSettingActivity() {
        super(true);
    }

    /**
     * Removes every character that is not 0–9, so "Label+12 34" becomes "1234". The argument must
     * not be null because replaceAll is called on it.
     */
    private String digitsOnly(String pinStr) {
        return pinStr.replaceAll("[^0-9]", "");
    }

    /**
     * Relies on the fields that findViewById binds first. It also binds divider1, which
     * updateContactVisibility needs. Styles and drawables are looked up by skin resource names,
     * and the root layout is told about the theme and language after every child is set.
     */
    private void applyTheme(){
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        replySettingLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView labelReplyCall = (ttlTextView) this.findViewById(R.id.labelReplyCall);
        labelReplyCall.setTextColorRscID("sys_font_color");
        areaCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("mocktrade_icon_downarr"), null);
        areaCodeText.setTextColorRscID("sys_font_sub_color");
        fillInInput.setHint(getLabelString("label_fill_in"));
        fillInInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        fillInInput.setTextColorRscID("sys_label_text_font_color");
        ttlTextView replyLabel = (ttlTextView)findViewById(R.id.labelReplyEmail);
        replyLabel.setTextColorRscID("sys_font_color");
        replyEmailText.setTextColorRscID("sys_label_text_font_color");
        divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        sendTypeText.setTextColorRscID("sys_font_sub_color");
        sendTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ttlTextView labelSendType = (ttlTextView)findViewById(R.id.tv_label_send_type);
        labelSendType.setTextColorRscID("sys_font_color");
        replyTips.setTextColorRscID("sys_label_text_font_color");
        ttlTextView settingTips = (ttlTextView)findViewById(R.id.settingTips);
        settingTips.setTextColorRscID("sys_label_text_font_color");
        saveButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
        saveButton.setTextColorRscID("sys_stroke_btn_font_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Shows the phone row for Default, Sms and SmsEmail, and the email row for Default, Email and
     * SmsEmail. The divider appears only when both rows are visible. PUSH and NoMedia hide both
     * rows, and any other type leaves the views as they were.
     */
    private void updateContactVisibility() {
        if (contactType == NotifictionContactType.Default) {
            sendTypeText.setText(this.getLabelString(NotifictionContactType.Default.getLabelID()));
            repeatCallLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else if (contactType == NotifictionContactType.Sms) {
            sendTypeText.setText(this.getLabelString(NotifictionContactType.Sms.getLabelID()));
            repeatCallLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else if (contactType == NotifictionContactType.Email) {
            sendTypeText.setText(this.getLabelString(NotifictionContactType.Email.getLabelID()));
            repeatCallLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.GONE);
        } else if (contactType == NotifictionContactType.PUSH) {
            sendTypeText.setText(this.getLabelString(NotifictionContactType.PUSH.getLabelID()));
            repeatCallLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else if (contactType == NotifictionContactType.SmsEmail) {
            sendTypeText.setText(this.getLabelString(NotifictionContactType.SmsEmail.getLabelID()));
            repeatCallLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else if (contactType == NotifictionContactType.NoMedia) {
            sendTypeText.setText(this.getLabelString(NotifictionContactType.NoMedia.getLabelID()));
            repeatCallLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        this.hideDialog();
        this.finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        this.showLoadingDialog();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        PageHeaderControl headerControl = mvHeaderControl;
        if (headerControl != null) {
            headerControl.setTitle(this.getLabelString("message_notice_setting_title"));
        }

        replySettingLayout = (ttlLinearLayout) this.findViewById(R.id.replySettingLayout);
        sendTypeText = (ttlTextView) this.findViewById(R.id.tv_send_type);
        areaCodeText = (ttlTextView) this.findViewById(R.id.txtAreaCode);
        fillInInput = (ttlEditText) this.findViewById(R.id.txtFillIn);
        replyEmailText = (ttlTextView) this.findViewById(R.id.txtReplyEmail);
        repeatCallLayout = (ttlLinearLayout) this.findViewById(R.id.repeatCallLayout);
        emailLayout = (ttlLinearLayout) this.findViewById(R.id.replayEmailLayout);
        replyTips = (ttlTextView) this.findViewById(R.id.replyTips);
        saveButton = (ttlTextView) this.findViewById(R.id.txtSaveSetting);
        // applyTheme must come last because it uses the views bound just above.
        this.initSwipeRefreshLayout();
        this.applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Entries are added in the order HK, MACAO, CN, and HK is shown as the default area code
        // until a stored mobile or a popup choice replaces it.
        areaCodeItems.add(this.getLabelString(PhoneType.HK.getLabel()) + PhoneType.HK.getAreaCode());
        areaCodeItems.add(this.getLabelString(PhoneType.MACAO.getLabel()) + PhoneType.MACAO.getAreaCode());
        areaCodeItems.add(this.getLabelString(PhoneType.CN.getLabel()) + PhoneType.CN.getAreaCode());

        areaCodeText.setText(this.getLabelString(PhoneType.HK.getLabel()) + PhoneType.HK.getAreaCode());

        controller.getNotificationContact();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_wsmessagesetting;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object result) {
        super.onAfterDismiss(type, result);
        if(type.equals(DialogType.CURRENCYPOPUP)){
            areaCodeText.setText(result.toString());
        }else if(type == DialogType.NODIFICATION_SELECT_DIALOG){
            contactType = (NotifictionContactType) result;
            updateContactVisibility();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send_type) {
            if (contactDialog == null) {
                contactDialog = new NotifictionContactDialog(this);
                contactDialog.setDismissListener(this);
            }
            // Passing the current type each time lets the reused dialog open with the current
            // selection marked.
            contactDialog.setCurrentContactType(contactType);
            contactDialog.show();
        } else if(v.getId() == R.id.txtAreaCode){
            // A new popup is built on each tap, and the current area-code text is passed as the
            // selected item. The horizontal offset is the negative of the popup width plus 20dp
            // converted to pixels.
            CurrencyPopup popup = new CurrencyPopup(this);
            popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setDismissListener(this);
            popup.setItems(areaCodeItems, Utils.trim(areaCodeText.getText()));
            popup.showAsDropDown(areaCodeText, -(popup.getWidth() + Utils.dip2px(this, 20.0F)), 0, Gravity.START | Gravity.END);
        }else if(v.getId() == R.id.txtSaveSetting){
            // The login and trading-account checks run before any input is checked, and either
            // failure stops the save without sending anything.
            if (!isLogin()) {
                showLoginAlert(this.getLabelString("SYSTEM0114"));
                return;
            }
            if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).hasTradingAcc()) {
                checkTradingAccount("110003");
                return;
            }
            // Only the digits of the selected display string are kept, so an entry "Label+12"
            // gives the area code "12".
            String areaCode = String.valueOf(areaCodeText.getText());
            areaCode = Utils.trim(digitsOnly("" + areaCode));
            String fillInCode = Utils.trim(fillInInput.getText());

            // SMS-based contact types need both an area code and a number
            if ((contactType == NotifictionContactType.Default||
                    contactType == NotifictionContactType.Sms||
                    contactType == NotifictionContactType.SmsEmail )&&
                    (Utils.isNullOrEmpty(areaCode)||Utils.isNullOrEmpty(fillInCode))) {
                ToastUtils.showToast(getLabelString("label_notifycontact_message2"));
                return;
            }

            // Area code and number are joined with no separator, and setMessage splits them again
            // by prefix. The loaded mobile is sent only when the number is empty, which the check
            // above allows only for the non-SMS types.
            String contactNumber = Utils.isNullOrEmpty(fillInCode) ? "" : areaCode + fillInCode;
            if (Utils.isNullOrEmpty(contactNumber)) {
                if (contactResp != null) {
                    contactNumber = contactResp.getMobile();
                }
            }
            // The saved email always comes from the loaded response, not from the screen, and it
            // is empty when nothing has been loaded.
            String email = "";
            if (contactResp != null) {
                email = contactResp.getEmail();
            }
            controller.saveNotificationContact(contactType, contactNumber, email);
        }
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        controller.getNotificationContact();
    }

    @Override
    public void setListener(){
        super.setListener();
        saveButton.setOnClickListener(this);
        sendTypeText.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
    }

    @Override
    public void setMessage(NotifycationContactChangeResp result) {
        contactResp = result;
        if (result != null) {
            contactType = result.getNotifictionType() == null ? NotifictionContactType.Default : result.getNotifictionType();
            String mobile = digitsOnly(Utils.trim(result.getMobile()));
            // Split a known area code prefix off the stored mobile number
            if (!Utils.isNullOrEmpty(mobile)) {
                // Example: for a mobile of "12345" and an entry whose digits are "12", that entry
                // is selected and "345" goes into the input field. Only the first match is used.
                // With no match, all the digits go into the input and the area code text is left
                // unchanged.
                for (Object codeObj : areaCodeItems) {
                    String code = (String) codeObj;
                    String areaCode = digitsOnly(code);
                    if (mobile.startsWith(areaCode)) {
                        areaCodeText.setText(code);
                        mobile = mobile.substring(areaCode.length(), mobile.length());
                        break;
                    }
                }
            }
            fillInInput.setText(mobile);
            replyEmailText.setText(Utils.trim(result.getEmail(), true));
            updateContactVisibility();
        }
    }

    @Override
    public void setNotificationContacts(List<EnabledNotificationContactLoopItem> result) {
    }

    @Override
    public void setNotificationSettingStaus(NotificationSettingsStatusResp result) {
    }

    @Override
    public void setNotifications(List<EnabledNotificationLoopItem> result) {
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp result) {
    }

    @Override
    public void setResult(boolean isSuccess) {
        if(isSuccess){
            ToastUtils.showToast(getLabelString("label_notifycontact_message1"));
        }
    }

    @Override
    public void setSettingResult(boolean isSuccess) {
        ToastUtils.showToast(getLabelString(isSuccess ? "label_invest_setting_success" : "label_invest_setting_fail"));
    }

}

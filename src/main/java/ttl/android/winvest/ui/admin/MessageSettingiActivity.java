/*
 * Shows and saves which contact channels (SMS, Email, Push) each of three notification sections
 * uses: order, login and CA/IPO. Loading goes through the controller, and the results come back
 * through the view callbacks. setNotifications receives the saved per-category settings, and
 * setNotificationContacts receives the available contacts, then rebuilds one row per channel in
 * every section and marks each row from the saved settings. On save, onClick reads each section's
 * rows, turns them into one request item per category code (A, N, E) and sends them with
 * updateClientNotifications. setResult then either shows a confirmation toast or reloads from the
 * server.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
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
import ttl.android.winvest.model.enums.EnableNotificationType;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.message.EnabledNotificationContactLoopItem;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Activity for Notification Setting
 */
public class MessageSettingiActivity extends BaseNewActivity implements
        MessageSettingView {

    /**
     * Section containers filled with MessageItemControl rows; orderLayout pairs with category A,
     * loginLayout with N and caipoLayout with E, both when reading saved settings and when saving.
     */
    private ttlLinearLayout orderLayout, loginLayout, caipoLayout;
    private ttlTextView orderNotificationText, loginNotificationText, caipoText, saveSettingButton;

    /**
     * Built with this activity as its view; it drives loading and saving and reports back through
     * the MessageSettingView callbacks below.
     */
    private MessageSettingController controller = new MessageSettingController(
            this);
    /**
     * Saved per-category settings from the server; while this is null, every row is built
     * unchecked.
     */
    private List<EnabledNotificationLoopItem> notifications;

    public MessageSettingiActivity() {
        super(true);
    }

    /**
     * getLayoutId
     */
    @Override
    public int layout() {
        return R.layout.wv_iactivity_messagesetting;
    }

    /**
     * initial data
     */
    @Override
    public void initData() {
        super.initData();
        // Starts the first load; rows appear only once setNotificationContacts is called back.
        controller.getEnableNotifications();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity itself is the listener, so the tap lands in onClick, which switches on the
        // view id; saveSettingButton is assigned in findViewById, which must have run before this.
        saveSettingButton.setOnClickListener(this);
    }

    /**
     * addNotificationItem
     *
     * @param labelID
     * @param contactType
     * @param item
     */
    private void addNotificationItem(String labelID,
                                     EnableNotificationType contactType, ttlLinearLayout item) {

        // Builds one row for the given channel in the given section and checks it if the saved
        // setting for that section's category lists the channel.
        MessageItemControl messageItemControl = new MessageItemControl(this);
        messageItemControl.setItemTextAndTag(getLabelString(labelID),
                contactType);

        if (notifications != null) {
            // The layout reference picks the category: an item only affects the row when its code
            // matches the section, e.g. an item with category N whose contacts map to Email checks
            // the Email row in loginLayout but not in orderLayout. Rows are only ever set to
            // checked here, so any one matching item is enough.
            for (EnabledNotificationLoopItem loopItem : notifications) {
                List<EnableNotificationType> loopItemContact = toContactTypes(loopItem
                        .getContactTypeList());
                if ("A".equals(loopItem.getNotificationCategory())
                        && orderLayout == item) {
                    if (loopItemContact != null) {
                        if (loopItemContact.contains(contactType)) {
                            messageItemControl.setCbStatus(true);
                        }
                    }
                }
                if ("N".equals(loopItem.getNotificationCategory())
                        && loginLayout == item) {
                    if (loopItemContact != null) {
                        if (loopItemContact.contains(contactType)) {
                            messageItemControl.setCbStatus(true);
                        }
                    }
                }
                if ("E".equals(loopItem.getNotificationCategory())
                        && caipoLayout == item) {
                    if (loopItemContact != null) {
                        if (loopItemContact.contains(contactType)) {
                            messageItemControl.setCbStatus(true);
                        }
                    }
                }
            }
        }

        // Rows are appended, so their order within a section follows the call order in
        // setNotificationContacts.
        item.addView(messageItemControl);
    }

    /**
     * buildLoopItem
     *
     * @param notificationCategory
     * @param selectItems
     * @return EnabledNotificationLoopItem
     */
    private EnabledNotificationLoopItem buildLoopItem(
            String notificationCategory,
            List<EnableNotificationType> selectItems) {
        // Builds one request entry for a category, tagged with the current language from
        // preferences.
        EnabledNotificationLoopItem loopItem = new EnabledNotificationLoopItem();
        List<EnabledNotificationContactLoopItem> conactloopItems = new ArrayList<EnabledNotificationContactLoopItem>();
        loopItem.setNotificationCategory(notificationCategory);
        loopItem.setLanguageID(mvPreferenceInstance.getLanguage().getValue());
        // An empty selection still yields an entry, just with an empty contact list, which is how
        // a section with nothing chosen is sent.
        if (selectItems.size() > 0) {
            for (EnableNotificationType enableNotificationType : selectItems) {
                if (!Utils.isNullOrEmpty(enableNotificationType.getCode())) {
                    // A type's code may hold several contact IDs joined by commas; each becomes
                    // its own contact entry, so a code of the form X,Y adds two entries.
                    String[] codes = enableNotificationType.getCode().split(",");
                    for (String code : codes) {
                        EnabledNotificationContactLoopItem item = new EnabledNotificationContactLoopItem();
                        item.setContactTypeID(code);
                        conactloopItems.add(item);
                    }
                } else {
                    // A type whose code is null or empty is still sent as one entry carrying that
                    // same code.
                    EnabledNotificationContactLoopItem item = new EnabledNotificationContactLoopItem();
                    item.setContactTypeID(enableNotificationType.getCode());
                    conactloopItems.add(item);
                }
            }
        }
        loopItem.setContactTypeList(conactloopItems);
        return loopItem;
    }

    /**
     * toContactTypes
     *
     * @param items
     * @return List<EnableNotificationType>
     */
    private List<EnableNotificationType> toContactTypes(
            List<EnabledNotificationContactLoopItem> items) {
        // Maps server contact IDs back to channel types, keeping each type once; a null list gives
        // an empty result.
        List<EnableNotificationType> contactTypes = new ArrayList<EnableNotificationType>();
        if (items != null) {
            for (EnabledNotificationContactLoopItem item : items) {
                String contactCode = item.getContactTypeID();
                // Matching uses String.contains on the type's code, so an ID matches any type
                // whose comma-joined code includes it; Email is tried first, then PUSH, then Sms,
                // and the first hit wins.
                if (EnableNotificationType.Email.getCode().contains(contactCode)) {
                    if (!contactTypes.contains(EnableNotificationType.Email))
                        contactTypes.add(EnableNotificationType.Email);
                } else if (EnableNotificationType.PUSH.getCode().contains(
                        contactCode)) {
                    if (!contactTypes.contains(EnableNotificationType.PUSH))
                        contactTypes.add(EnableNotificationType.PUSH);
                } else if (EnableNotificationType.Sms.getCode().contains(
                        contactCode)) {
                    if (!contactTypes.contains(EnableNotificationType.Sms))
                        contactTypes.add(EnableNotificationType.Sms);
                }
            }

            // Combined types are derived after the loop: Email plus PUSH adds Default, and Email
            // plus Sms adds SmsEmail, so contacts mapping to all three channels yield five types.
            if (contactTypes.contains(EnableNotificationType.Email)
                    && contactTypes.contains(EnableNotificationType.PUSH))
                contactTypes.add(EnableNotificationType.Default);

            if (contactTypes.contains(EnableNotificationType.Email)
                    && contactTypes.contains(EnableNotificationType.Sms))
                contactTypes.add(EnableNotificationType.SmsEmail);
        }

        return contactTypes;
    }

    /**
     * applyTheme
     */
    private void applyTheme() {
        // Sets theme resource IDs on the root, each section and the save button; the fields must
        // already be assigned, which findViewById does before calling this.
        ttlLinearLayout llRoot = (ttlLinearLayout) findViewById(R.id.llyt_root);
        llRoot.setBackgroundColorRscID("sys_bg_color");

        orderLayout.setBackgroundColorRscID("sys_section_bg_color");
        orderNotificationText.setTextColorRscID("sys_font_color");

        loginLayout.setBackgroundColorRscID("sys_section_bg_color");
        loginNotificationText.setTextColorRscID("sys_font_color");

        caipoLayout.setBackgroundColorRscID("sys_section_bg_color");
        caipoText.setTextColorRscID("sys_font_color");

        // Save Button
        saveSettingButton
                .setBackgroundDrawableResID("bg_btn_stroke_theme");
        saveSettingButton.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_stroke_btn_font_color"));

        // Runs the root's theme and language refresh only after all resource IDs above are set.
        llRoot.onThemeChanged();
        llRoot.changeLanguage();
    }

    /**
     * onClick
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.txtSaveSetting:
                // Saving needs a logged-in session; otherwise the login alert is shown and nothing
                // is sent.
                if (isLogin()) {
                    List<EnabledNotificationLoopItem> loopItems = new ArrayList<EnabledNotificationLoopItem>();
                    // Order Notification
                    List<EnableNotificationType> orderSelectedItem = new ArrayList<EnableNotificationType>();
                    // Login Notification
                    List<EnableNotificationType> loginSelectedItem = new ArrayList<EnableNotificationType>();
                    // CA / IPO
                    List<EnableNotificationType> caIpoSelectedItem = new ArrayList<EnableNotificationType>();

                    // Every child is cast to MessageItemControl, which holds because
                    // setNotificationContacts clears each section and adds only such rows. A child
                    // is collected when Utils.isNullOrEmpty reports its item tag as non-empty.
                    if(orderLayout.getChildCount()>0){
                        for (int i = 0; i < orderLayout.getChildCount(); i++) {

                            MessageItemControl tmp = (MessageItemControl) orderLayout
                                    .getChildAt(i);
                            if (!Utils.isNullOrEmpty(tmp.getItemTag())) {
                                orderSelectedItem.add(tmp.getItemTag());
                            }
                        }
                    }
                    if(loginLayout.getChildCount()>0){

                        for (int i = 0; i < loginLayout.getChildCount(); i++) {

                            MessageItemControl tmp = (MessageItemControl) loginLayout
                                    .getChildAt(i);
                            if (!Utils.isNullOrEmpty(tmp.getItemTag())) {
                                loginSelectedItem.add(tmp.getItemTag());
                            }
                        }
                    }
                    if(caipoLayout.getChildCount()>0){

                        for (int i = 0; i < caipoLayout.getChildCount(); i++) {

                            MessageItemControl tmp = (MessageItemControl) caipoLayout
                                    .getChildAt(i);
                            if (!Utils.isNullOrEmpty(tmp.getItemTag())) {
                                caIpoSelectedItem.add(tmp.getItemTag());
                            }
                        }
                    }

                    // Build request data
                    loopItems.add(buildLoopItem("A", orderSelectedItem));
                    // Each category is sent even when its list is empty, so every save carries A,
                    // N and E, each paired with the section read above.
                    loopItems.add(buildLoopItem("N", loginSelectedItem));
                    loopItems.add(buildLoopItem("E", caIpoSelectedItem));

                    // Saved the Selected Item to Server
                    controller.updateClientNotifications(loopItems);
                } else {
                    showLoginAlert(getLabelString("SYSTEM0114"));
                }
                break;
            default:
                break;
        }

    }

    /**
     * afterSubmit
     */
    @Override
    public void afterSubmit(UIModelBase uiModel) {
        // Called when a request ends: hides the loading dialog shown in beforeSubmit and stops the
        // swipe refresh set up in findViewById.
        hideDialog();
        finishSwipeRefresh();
    }

    /**
     * beforeSubmit
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();

        // Re-fetches the settings with the same call as initData, so the rows are rebuilt from the
        // server.
        controller.getEnableNotifications();
    }

    @Override
    public void setSettingResult(boolean result) {

    }

    /**
     * findViewById
     */
    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("message_notice_setting_title"));

        orderLayout = (ttlLinearLayout) findViewById(R.id.orderLayout);
        orderNotificationText = (ttlTextView) findViewById(R.id.txtOrderNotification);

        loginLayout = (ttlLinearLayout) findViewById(R.id.loginLayout);
        loginNotificationText = (ttlTextView) findViewById(R.id.txtLoginNotification);

        caipoLayout = (ttlLinearLayout) findViewById(R.id.CAIPOLayout);
        caipoText = (ttlTextView) findViewById(R.id.txtCAIPO);

        saveSettingButton = (ttlTextView) findViewById(R.id.txtSaveSetting);

        // Swipe refresh and theming use the fields assigned above, so they come last.
        initSwipeRefreshLayout();
        applyTheme();
    }

    @Override
    public void setNotifications(List<EnabledNotificationLoopItem> items) {
        // Only stores the list; it is read when rows are built, so it must arrive before
        // setNotificationContacts for saved choices to show as checked.
        this.notifications = items;
    }

    @Override
    public void setNotificationContacts(
            List<EnabledNotificationContactLoopItem> contacts) {
        // A null list leaves the current rows as they are; a non-null one, even an empty one,
        // clears all three sections first so rows are not duplicated.
        if (contacts != null) {
            orderLayout.removeAllViews();
            loginLayout.removeAllViews();
            caipoLayout.removeAllViews();

            // Channels are added grouped by type, SMS then Email then Push, so each section lists
            // them in that order whatever order the contacts came in. Default and SmsEmail from
            // toContactTypes get no rows.
            List<EnableNotificationType> cts = toContactTypes(contacts);

            // SMS
            for (EnableNotificationType contactType : cts) {
                if (EnableNotificationType.Sms == contactType) {
                    addNotificationItem(
                            EnableNotificationType.Sms.getLabelID(),
                            EnableNotificationType.Sms, orderLayout);
                    addNotificationItem(EnableNotificationType.Sms.getLabelID(),
                            EnableNotificationType.Sms, loginLayout);
                    addNotificationItem(EnableNotificationType.Sms.getLabelID(),
                            EnableNotificationType.Sms, caipoLayout);
                }

            }
            // Email
            for (EnableNotificationType contactType : cts) {
                if (EnableNotificationType.Email == contactType) {
                    addNotificationItem(
                            EnableNotificationType.Email.getLabelID(),
                            EnableNotificationType.Email, orderLayout);
                    addNotificationItem(EnableNotificationType.Email.getLabelID(),
                            EnableNotificationType.Email, loginLayout);
                    addNotificationItem(EnableNotificationType.Email.getLabelID(),
                            EnableNotificationType.Email, caipoLayout);
                }
            }
            // Push
            for (EnableNotificationType contactType : cts) {
                if (EnableNotificationType.PUSH == contactType) {
                    addNotificationItem(
                            EnableNotificationType.PUSH.getLabelID(),
                            EnableNotificationType.PUSH, orderLayout);
                    addNotificationItem(EnableNotificationType.PUSH.getLabelID(),
                            EnableNotificationType.PUSH, loginLayout);
                    addNotificationItem(EnableNotificationType.PUSH.getLabelID(),
                            EnableNotificationType.PUSH, caipoLayout);
                }
            }
        }
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp pushStatusResp) {

    }

    @Override
    public void setResult(boolean result) {
        // On failure the settings are reloaded from the server, so the rows show the stored state
        // again rather than the unsaved choices.
        if (result)
            ToastUtils.showToast(getLabelString("label_notifycontact_message1")); // Saved
            // Data
        else
            controller.getEnableNotifications();
    }

    @Override
    public void onAfterDismiss(DialogType dType, Object handlerData) {
        super.onAfterDismiss(dType, handlerData);
    }

    @Override
    public void setNotificationSettingStaus(
            NotificationSettingsStatusResp result) {

    }

    @Override
    public void setMessage(NotifycationContactChangeResp resp) {
    }
}

/*
 * Lets the user change which alert types are enabled for one e-service contact and submit the
 * result. initData takes a NotificationLoopItem from the launch argument and keeps its contact
 * detail. It splits the item's type list: A and L types are held aside in alertTypeItems, and
 * every other type is shown in the adapter. Pressing next turns both groups into Y/N request
 * entries and sends them through EServiceController, which reports back through the EServiceView
 * callbacks. On a successful response the activity opens screen "110072" with the adapter's list,
 * notifies setting subscribers and closes itself.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EServiceController;
import ttl.android.winvest.controller.view.admin.EServiceView;
import ttl.android.winvest.model.enums.AlertServiceType;
import ttl.android.winvest.model.req.admin.NotificationTypeListLoopReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionResp;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.AlertServiceTypeSettingsItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ChangeEServiceAlertTypeActivity extends BaseNewActivity implements EServiceView{
    private ttlRecyclerView alertSettingList;
    private AlertServiceTypeSettingsItemAdapter settingsAdapter;
    private ttlTextView backButton, nextButton;
    /**
     * Raw list of the A and L items kept out of the adapter. It is filled in initData and read
     * back in onClickEvent, so they are submitted unchanged.
     */
    private List alertTypeItems;
    /**
     * Contact detail from the launch argument, sent as the first argument of the change request.
     * It stays null when no NotificationLoopItem was passed.
     */
    private String contactDetail;
    /**
     * Built with this activity as its view, so beforeSubmit, afterSubmit and
     * setNotificationSettingResult below receive the request's progress and result.
     */
    private EServiceController eServiceController = new EServiceController(this);

    public ChangeEServiceAlertTypeActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_setting_EService_title"));
        }

        alertSettingList = (ttlRecyclerView) findViewById(R.id.rlvAlertServiceSetting);
        alertSettingList.setNestedScrollingEnabled(false);
        alertSettingList.setLayoutManager(new LinearLayoutManager(this));
        backButton = (ttlTextView) findViewById(R.id.btnBack);
        nextButton = (ttlTextView) findViewById(R.id.btnNexStep);
        // applyTheme styles backButton and nextButton, so it must run after both are assigned
        // above; calling it earlier would throw a NullPointerException.
        applyTheme();
    }

    private void applyTheme(){
        ttlLinearLayout root  = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView tipsTV = (ttlTextView) findViewById(R.id.txtNoteAlertServiceType);
        tipsTV.setBackgroundColorRscID("warning_bg_color");
        tipsTV.setTextColorRscID("sys_font_color");

        ttlTextView settingTypeTitle = (ttlTextView) findViewById(R.id.txtAlertSettingTitle);
        settingTypeTitle.setTextColorRscID("sys_font_color");

        ttlTextView divider = (ttlTextView) findViewById(R.id.txtDividend);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView eService = (ttlTextView) findViewById(R.id.txtEEmail);
        eService.setTextColorRscID("sys_font_color");

        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        backButton.setTextColorRscID("btn_back_stroke_color");

        nextButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        nextButton.setTextColorRscID("sys_comment_btn_font_color");

        root.changeLanguage();
        root.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_change_e_service_alert_type;
    }

    @Override
    public void initData() {
        super.initData();
        settingsAdapter = new AlertServiceTypeSettingsItemAdapter(this);
        alertSettingList.setAdapter(settingsAdapter);
        alertTypeItems = new ArrayList();
        NotificationLoopItem notificationObj = null;
        // Any other argument type leaves notificationObj null. The adapter then gets an empty list
        // and contactDetail stays null.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof NotificationLoopItem) {
            notificationObj = (NotificationLoopItem) mvArgumentValue.getArgumentValue();
        }
        List<NotificationTypeLoopItem> alertSettingsList = null;
        if (notificationObj != null) {
            contactDetail = notificationObj.getContactDetail();
            alertSettingsList = notificationObj.getNotificationTypeList();
        }
        List<NotificationTypeLoopItem> list = new ArrayList<>();
        if (alertSettingsList != null) {
            for (NotificationTypeLoopItem item : alertSettingsList) {
                // Null entries are dropped from both groups, so they are neither shown nor
                // submitted.
                if (item == null) continue;
                AlertServiceType itemType = item.getAlertServiceType();
                if (itemType != null){
                    // Example: types [A, B, L] give alertTypeItems [A, L] and adapter list [B]. An
                    // item whose alert type is null goes to the adapter.
                    if (itemType == AlertServiceType.A || itemType == AlertServiceType.L){
                        alertTypeItems.add(item);
                        continue;
                    }
                }
                list.add(item);
            }
        }
        // types A and L are kept out of the adapter and sent back as they were
        settingsAdapter.updateData(list);
    }


    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btnBack){
            finish();
        }else if (view.getId() == R.id.btnNexStep){
            // Request order is the held A/L items first, then the adapter items. Each item becomes
            // one entry carrying its type and "Y" or "N" for its enabled flag.
            List<NotificationTypeListLoopReq> chages = new ArrayList();
            if (alertTypeItems != null){
                for (Object item : alertTypeItems) {
                    if (item == null){
                        continue;
                    }
                    NotificationTypeLoopItem dataItem = (NotificationTypeLoopItem) item;
                    String type = dataItem.getType();
                    boolean enabled = dataItem.getEnabled();
                    NotificationTypeListLoopReq ntfReq = new NotificationTypeListLoopReq();
                    ntfReq.setType(type);
                    ntfReq.setEnabled(enabled ? "Y" : "N");
                    chages.add(ntfReq);
                }
            }
            // Adapter data is read at click time, so items are sent in whatever state they hold
            // when next is pressed.
            List<NotificationTypeLoopItem> dataItems = settingsAdapter.getData();
            if (dataItems != null){
                for (Object item : dataItems) {
                    if (item == null){
                        continue;
                    }
                    NotificationTypeLoopItem dataItem = (NotificationTypeLoopItem) item;
                    String type = dataItem.getType();
                    boolean enabled = dataItem.getEnabled();
                    NotificationTypeListLoopReq ntfReq = new NotificationTypeListLoopReq();
                    ntfReq.setType(type);
                    ntfReq.setEnabled(enabled ? "Y" : "N");
                    chages.add(ntfReq);
                }
            }
            // The second argument is always passed as an empty string from this screen.
            eServiceController.changeNotificationRegInstruction(contactDetail, "", chages);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void beforeSubmit() {
        // Shows the loading dialog; both afterSubmit and setNotificationSettingResult hide it.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        hideDialog();
    }


    @Override
    public void setNotificationSettingResult(NotificationRegInstructionResp responseObj) {
        hideDialog();
        // When the response is null or unsuccessful, the dialog is hidden and the screen stays
        // open with no further action.
        if (responseObj == null || !responseObj.isIsSuccess()) {
            return;
        }
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        // Only the adapter's items are passed on, so the A and L types do not appear on the next
        // screen.
        launchArgument.setArgumentValue(settingsAdapter.getData());
        startActivity("110072", launchArgument);
        // Subscribers are notified after the next screen is started and before this one finishes.
        RuntimeData.getInstance().notifySettingSubscribers(MessageType.ALERT_SERVICE_SETTING_CHANGED);
        finish();

    }
}

/*
 * Second step: shows the email chosen earlier, takes the activation code and, when the fragment
 * argument says so, lets the user edit alert service settings before submitting. lazyData reads
 * email and activation code from ChangeEServiceEmailActivity. It also splits the incoming
 * NotificationTypeLoopItem list into fixedItems, which are sent back as they are, and a list
 * handed to the settings adapter for editing. Next builds one request entry per item, with fixed
 * items first, and calls changeNotificationRegInstruction. A successful response passes the
 * adapter's list to the activity, moves to the last step and notifies setting subscribers. Next is
 * enabled only while the trimmed code is non-empty.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EServiceController;
import ttl.android.winvest.controller.view.admin.EServiceView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.AlertServiceType;
import ttl.android.winvest.model.req.admin.NotificationTypeListLoopReq;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionResp;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.ChangeEServiceEmailActivity;
import ttl.android.winvest.ui.admin.adapter.AlertServiceTypeSettingsItemAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class ChangeEServiceEmailStep2Fragment extends BaseLazyInitFragment implements EServiceView {

    /**
     * Built with this fragment as its view, so loading and result callbacks come back to the
     * methods below.
     */
    private EServiceController controller = new EServiceController(this);
    private ttlTextView emailLabel;
    private ttlEditText activationCodeEditText;
    private ttlLinearLayout serviceSettingLayout;
    private ttlRecyclerView settingsRecyclerView;
    private ttlTextView backButton;
    private ttlButtonMaskView nextButton;
    private AlertServiceTypeSettingsItemAdapter settingsAdapter;

    /**
     * Filled from the host activity in lazyData; email is the address the submit request is sent
     * for.
     */
    private String email, activationCode;
    /**
     * Raw list of items that are submitted with their enabled flag as received but never shown for
     * editing.
     */
    private List fixedItems;

    @Override
    public int layout() {
        return R.layout.wv_fragment_change_e_service_email_step2;
    }

    @Override
    protected void lazyData() {
        // Reset at the start so a repeated lazyData call does not submit the same items twice.
        fixedItems = new ArrayList();
        boolean isAlertServiceSettingVisible = false;
        List listSettingUIModel = null;
        if (mvArgumentValue != null) {
            // The argument type holds the flag, parsed with Utils.parseBoolean, that decides
            // whether the settings section is shown; it stays false when missing.
            if (mvArgumentValue.getArgumentType() != null) {
                isAlertServiceSettingVisible = Utils.parseBoolean(mvArgumentValue.getArgumentType());
            }
            // An argument value that is not a List is ignored, which leaves both lists empty.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof List) {
                listSettingUIModel = (List) mvArgumentValue.getArgumentValue();
            }
        }
        // Needs findViewById to have assigned serviceSettingLayout and settingsRecyclerView before
        // this runs.
        serviceSettingLayout.setVisibility(isAlertServiceSettingVisible ? View.VISIBLE : View.GONE);
        settingsAdapter = new AlertServiceTypeSettingsItemAdapter(mActivity);
        settingsRecyclerView.setAdapter(settingsAdapter);

        if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
            ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
            email = activity.getEmail();
            activationCode = activity.getActivationCode();
        }
        emailLabel.setText(Utils.trim(email));

        List<NotificationTypeLoopItem> changedList = new ArrayList<>();
        if (!Utils.isNullOrEmpty(listSettingUIModel)) {
            // Hidden section: every item, nulls included, goes to fixedItems, so the request
            // repeats the settings exactly as received.
            if (!isAlertServiceSettingVisible) {
                fixedItems.addAll(listSettingUIModel);
            } else {
                // Visible section: items of type A or L stay fixed, all others go to the adapter
                // for editing, and null entries are dropped. For incoming items of types A, X and
                // L, the adapter shows only X.
                for (NotificationTypeLoopItem uiModel: (List<NotificationTypeLoopItem>) listSettingUIModel) {
                    if (uiModel == null) continue;

                    AlertServiceType alertServiceType = uiModel.getAlertServiceType();
                    if (alertServiceType != null && (alertServiceType == AlertServiceType.A || alertServiceType == AlertServiceType.L)) {
                        fixedItems.add(uiModel);
                    } else {
                        changedList.add(uiModel);
                    }
                }
            }
        }
        // Always called, so a hidden section or a missing list gives the adapter an empty list.
        settingsAdapter.updateData(changedList);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        emailLabel = (ttlTextView) findViewById(R.id.txtEmail);
        activationCodeEditText = (ttlEditText) findViewById(R.id.etActivationCode);
        serviceSettingLayout = (ttlLinearLayout) findViewById(R.id.layoutAlertServiceSetting);
        settingsRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvAlertServiceSetting);
        settingsRecyclerView.setNestedScrollingEnabled(false);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        backButton = (ttlTextView) findViewById(R.id.btnBack);
        nextButton = (ttlButtonMaskView) findViewById(R.id.btnNexStep);
        // Called after every view above is assigned, because applyTheme styles emailLabel,
        // activationCodeEditText and both buttons.
        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        activationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String activationCode = Utils.trim(s);
                updateNextButton(activationCode);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnBack) {
            if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
                ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
                activity.setPreviousStep();
            }
        } else if (v.getId() == R.id.btnNexStep) {
            // Request order is fixedItems first, then the adapter's list, with each enabled flag
            // sent as "Y" or "N". With fixed A enabled and adapter X disabled, the entries are A=Y
            // then X=N.
            List<NotificationTypeListLoopReq> reqList = new ArrayList<>();
            // fixedItems is null before lazyData has run, and it can hold null entries copied in
            // the hidden-section branch, hence both checks.
            if (fixedItems != null) {
                for (Object object: fixedItems) {
                    if (object == null) continue;
                    NotificationTypeLoopItem item = (NotificationTypeLoopItem) object;
                    String id = item.getType();
                    boolean checked = item.getEnabled();
                    NotificationTypeListLoopReq req = new NotificationTypeListLoopReq();
                    req.setType(id);
                    req.setEnabled(checked ? "Y" : "N");
                    reqList.add(req);
                }
            }
            // Read at click time, so the request carries the adapter's data as it stands when Next
            // is pressed.
            List<NotificationTypeLoopItem> changedList = settingsAdapter.getData();
            if (changedList != null) {
                for (NotificationTypeLoopItem uiModel: changedList) {
                    if (uiModel == null) continue;
                    String id = uiModel.getType();
                    boolean checked = uiModel.getEnabled();
                    NotificationTypeListLoopReq req = new NotificationTypeListLoopReq();
                    req.setType(id);
                    req.setEnabled(checked ? "Y" : "N");
                    reqList.add(req);
                }
            }
            // The code comes from the field, not from the activation code the activity held in
            // lazyData.
            String activationCode = Utils.trim(activationCodeEditText.getText());
            // The email is the value read from the activity in lazyData, sent untrimmed, while the
            // label above shows it trimmed.
            controller.changeNotificationRegInstruction(email, activationCode, reqList);
        }
    }

    /**
     * The root gets its background and a theme refresh immediately; the remaining views are
     * refreshed together at the end through layoutContent.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        layoutRoot.onThemeChanged();
        ttlLinearLayout layoutContent = (ttlLinearLayout) findViewById(R.id.layoutContent);
        ttlLinearLayout layoutNoteServiceType = (ttlLinearLayout) findViewById(R.id.layoutNoteAlertServiceType);
        layoutNoteServiceType.setBackgroundColorRscID("warning_bg_color");
        ttlImageView imgNoteServiceType = (ttlImageView) findViewById(R.id.imgNoteAlertServiceType);
        imgNoteServiceType.setDrawableRscID("note_icon");
        ttlTextView txtNoteServiceType = (ttlTextView) findViewById(R.id.txtNoteAlertServiceType);
        txtNoteServiceType.setTextColorRscID("sys_font_color");
        ttlTextView txtNoteReceiveApply =(ttlTextView)findViewById(R.id.txtNoteReceiveApply);
        txtNoteReceiveApply.setTextColorRscID("change_password_tips_font_color");
        ttlTextView txtEmailSettingTitle = (ttlTextView)findViewById(R.id.txtEmailSettingTitle);
        txtEmailSettingTitle.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend = (ttlTextView)findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtEmailLabel = (ttlTextView) findViewById(R.id.txtEmailLabel);
        txtEmailLabel.setTextColorRscID("sys_font_color");
        emailLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtActivationCode = (ttlTextView) findViewById(R.id.txtActivationCodeLabel);
        txtActivationCode.setTextColorRscID("sys_font_color");
        activationCodeEditText.setTextColorRscID("sys_font_color");
        activationCodeEditText.setBackground(BtnClickStateChange.setStrokeRadiusBg(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), (int) mContext.getResources().getDimension(R.dimen.dp1), (int) mContext.getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color")));
        ttlTextView txtNoteLabel = (ttlTextView) findViewById(R.id.txtNoteLabel);
        txtNoteLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtNoteActivationCode = (ttlTextView) findViewById(R.id.txtNoteActivationCode);
        txtNoteActivationCode.setTextColorRscID("sys_font_thin_color");
        ttlTextView txtEEmail = (ttlTextView)findViewById(R.id.txtEEmail);
        txtEEmail.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend2 = (ttlTextView)findViewById(R.id.txtDividend2);
        txtDividend2.setBackgroundColorRscID("sys_separate_bg_color");
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        backButton.setTextColorRscID("btn_back_stroke_color");
        nextButton.setTextColorRscID("sys_comment_btn_font_color");
        nextButton.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(mContext, 32), -1, -1));
        nextButton.setLabelID("Next");

        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
    }

    /**
     * Any non-empty trimmed code enables Next; no format or length is checked here.
     */
    private void updateNextButton(String activationCode) {
        if (nextButton != null) {
            boolean enabled = !Utils.isNullOrEmpty(activationCode);
            nextButton.setEnabled(enabled);
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        hideDialog();
    }

    @Override
    public void setNotificationSettingResult(NotificationRegInstructionResp resp) {
        if (resp != null && resp.isIsSuccess()) {
            if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
                // Only the adapter's list is passed on, so fixed items never reach the summary
                // step.
                List<NotificationTypeLoopItem> settingsList = settingsAdapter.getData();
                ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
                activity.setNotificationTypeSettingsList(settingsList);
                activity.setNexStep();

                // Subscribers are notified only after a successful change while hosted by the
                // expected activity; a failed response broadcasts nothing.
                RuntimeData.getInstance().notifySettingSubscribers(MessageType.ALERT_SERVICE_SETTING_CHANGED);
            }
        }
    }

}

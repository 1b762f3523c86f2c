/*
 * Shows a bottom-anchored, screen-wide dialog listing notification channels: default, SMS, email,
 * push, SMS plus email, and no media, followed by a cancel row. Each channel text is tagged with
 * its EnableNotificationType. A click passes the dialog type and that tag to
 * mvListener.onAfterDismiss and then dismisses the dialog. setCurrentContactType highlights one
 * channel and setNotificationContactType picks which channel rows are visible, with all colors
 * taken from the skin engine.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EnableNotificationType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MessageSettingDialog extends BaseDialog {

    private ttlLinearLayout defaultLayout;
    private ttlLinearLayout smsLayout;
    private ttlLinearLayout emailLayout;
    private ttlLinearLayout pushLayout;
    private ttlLinearLayout smsEmailLayout;

    private ttlTextView defaultWayText;
    private ttlTextView smsText;
    private ttlTextView emailText;
    private ttlTextView pushText;
    private ttlTextView smsEmailText;
    private ttlTextView noMediaText;
    private ttlTextView cancelText;
    /**
     * Starts as Default, so the default row is highlighted as soon as the views are set up.
     */
    private EnableNotificationType currentContactType = EnableNotificationType.Default;

    /**
     * Stays null with the one-argument constructor; onClickEvent then reports
     * NODIFICATION_SELECT_DIALOG instead.
     */
    private DialogType dialogType;

    public MessageSettingDialog(Context context) {
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // Touching outside dismisses the dialog without a callback, the same as the cancel row.
        this.setCanceledOnTouchOutside(true);
        findViewById();
    }

    public MessageSettingDialog(Context context, DialogType dialogType) {
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        findViewById();
        // Assigned after findViewById, which is harmless because the field is read only when a row
        // is clicked.
        this.dialogType = dialogType;
    }

    private void findViewById() {
        defaultLayout = (ttlLinearLayout) findViewById(R.id.layoutDefault);
        smsLayout = (ttlLinearLayout) findViewById(R.id.layoutSms);
        emailLayout = (ttlLinearLayout) findViewById(R.id.layoutEmail);
        pushLayout = (ttlLinearLayout) findViewById(R.id.layoutPush);
        smsEmailLayout = (ttlLinearLayout) findViewById(R.id.layoutSmsEmail);

        defaultWayText = (ttlTextView) findViewById(R.id.txtDefaultWay);
        smsText = (ttlTextView) findViewById(R.id.txtSMS);
        emailText = (ttlTextView) findViewById(R.id.txtEmail);
        pushText = (ttlTextView) findViewById(R.id.txtPush);
        smsEmailText = (ttlTextView) findViewById(R.id.txtSmsEmail);
        noMediaText = (ttlTextView) findViewById(R.id.txtNomedia);
        cancelText = (ttlTextView) findViewById(R.id.txtCancel);

        ttlLinearLayout dialogLayout = (ttlLinearLayout)findViewById(R.id.dialogLayout);
        dialogLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        defaultWayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        smsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        emailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        pushText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        smsEmailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        noMediaText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        cancelText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView divider1 = (ttlTextView)findViewById(R.id.dialogdivider1);
        ttlTextView divider2 = (ttlTextView)findViewById(R.id.dialogdivider2);
        ttlTextView divider3 = (ttlTextView)findViewById(R.id.dialogdivider3);
        ttlTextView divider4 = (ttlTextView)findViewById(R.id.dialogdivider4);
        ttlTextView divider5 = (ttlTextView)findViewById(R.id.dialogdivider5);
        ttlTextView divider6 = (ttlTextView)findViewById(R.id.dialogdivider6);
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider3.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider4.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider6.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        dialogLayout.changeLanguage();

        // These tags are the values reported on click; cancelText has no tag because it only
        // dismisses.
        defaultWayText.setTag(EnableNotificationType.Default);
        smsText.setTag(EnableNotificationType.Sms);
        emailText.setTag(EnableNotificationType.Email);
        pushText.setTag(EnableNotificationType.PUSH);
        smsEmailText.setTag(EnableNotificationType.SmsEmail);
        noMediaText.setTag(EnableNotificationType.NoMedia);

        // Replaces the sys_font_color just applied to the six channel texts with the normal and
        // selected item colors.
        setCurrentContactType(currentContactType);

        defaultWayText.setOnClickListener(this);
        smsText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        pushText.setOnClickListener(this);
        smsEmailText.setOnClickListener(this);
        noMediaText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_message_setting_dialog_layout;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtDefaultWay
                || view.getId() == R.id.txtSMS
                || view.getId() == R.id.txtEmail
                || view.getId() == R.id.txtPush
                || view.getId() == R.id.txtSmsEmail
                || view.getId() == R.id.txtNomedia) {
            // Without a listener, channel clicks do nothing and the dialog stays open; only cancel
            // or an outside touch closes it.
            if (mvListener != null) {
                EnableNotificationType type = (EnableNotificationType) view.getTag();
                // Utils.isNullOrEmpty acts as the null check on the optional dialog type, and the
                // fallback type is used when it passes.
                if(!Utils.isNullOrEmpty(dialogType)){
                    mvListener.onAfterDismiss(dialogType, type);
                }else{
                    mvListener.onAfterDismiss(DialogType.NODIFICATION_SELECT_DIALOG, type);
                }
                dismiss();
            }
        } else if (view.getId() == R.id.txtCancel) {
            dismiss();
        }
    }

    /**
     * Resets all six channel texts to the normal color, then colors only the one matching the
     * type. A null or unlisted type leaves none highlighted, and row visibility is left unchanged.
     */
    public void setCurrentContactType(EnableNotificationType currentType) {
        this.currentContactType = currentType;

        defaultWayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        smsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        emailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        pushText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        smsEmailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        noMediaText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));

        if (currentContactType == EnableNotificationType.Default) {
            defaultWayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == EnableNotificationType.Sms) {
            smsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == EnableNotificationType.Email) {
            emailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == EnableNotificationType.PUSH) {
            pushText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == EnableNotificationType.SmsEmail) {
            smsEmailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == EnableNotificationType.NoMedia) {
            noMediaText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        }
    }

    /**
     * Hides the five channel row layouts, then shows only those named in the list. A null list
     * leaves all five hidden, duplicates are harmless, and NoMedia entries are ignored. The
     * no-media and cancel rows have no layout fields here and are not touched.
     */
    public void setNotificationContactType(List<EnableNotificationType> types) {
        defaultLayout.setVisibility(View.GONE);
        smsEmailLayout.setVisibility(View.GONE);
        smsLayout.setVisibility(View.GONE);
        pushLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);

        if (types != null) {
            for (EnableNotificationType type : types) {
                if (type == EnableNotificationType.Default) {
                    defaultLayout.setVisibility(View.VISIBLE);
                } else if (type == EnableNotificationType.Email) {
                    emailLayout.setVisibility(View.VISIBLE);
                } else if (type == EnableNotificationType.PUSH) {
                    pushLayout.setVisibility(View.VISIBLE);
                } else if (type == EnableNotificationType.Sms) {
                    smsLayout.setVisibility(View.VISIBLE);
                } else if (type == EnableNotificationType.SmsEmail) {
                    smsEmailLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

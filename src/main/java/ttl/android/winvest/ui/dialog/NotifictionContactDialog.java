/*
 * Shows a bottom-anchored, screen-wide picker with six notification contact options and a cancel
 * row. findViewById tags each option's text view with its NotifictionContactType, and onClickEvent
 * reads that tag back. A new option therefore needs a view, a tag and an id in the click check. A
 * choice is reported through mvListener.onAfterDismiss with the dialog type given at construction,
 * or NODIFICATION_SELECT_DIALOG when none was given, and then the dialog closes.
 * setCurrentContactType only recolors the options to mark the current choice; it never changes
 * what a click reports.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.NotifictionContactType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class NotifictionContactDialog extends BaseDialog {
    private ttlLinearLayout defaultLayout;
    private ttlLinearLayout smsLayout;
    private ttlLinearLayout emailLayout;
    private ttlLinearLayout pushLayout;
    private ttlLinearLayout smsEmailLayout;
    private ttlLinearLayout noMediaLayout;
    private ttlTextView defaultWayText;
    private ttlTextView smsText;
    private ttlTextView emailText;
    private ttlTextView pushText;
    private ttlTextView smsEmailText;
    private ttlTextView noMediaText;
    private ttlTextView cancelText;
    /**
     * The highlighted option. It starts as Default, so the picker opens with that row marked until
     * setCurrentContactType is called.
     */
    private NotifictionContactType currentContactType = NotifictionContactType.Default;
    /**
     * Stays null when the one-argument constructor is used; onClickEvent then reports
     * NODIFICATION_SELECT_DIALOG.
     */
    private DialogType dialogType;

    public NotifictionContactDialog(Context context) {
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context),
                android.view.WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // A tap outside the sheet closes it, the same as the cancel row.
        setCanceledOnTouchOutside(true);
        findViewById();
    }
    
    public NotifictionContactDialog(Context context, DialogType dialogType) {
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context),
                android.view.WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById();
        // Set after findViewById; that order works because dialogType is read only when an option
        // is clicked.
        this.dialogType = dialogType;
    }

    private void findViewById() {
        defaultLayout = (ttlLinearLayout) findViewById(R.id.layoutDefault);
        smsLayout = (ttlLinearLayout) findViewById(R.id.layoutSms);
        emailLayout = (ttlLinearLayout) findViewById(R.id.layoutEmail);
        pushLayout = (ttlLinearLayout) findViewById(R.id.layoutPush);
        smsEmailLayout = (ttlLinearLayout) findViewById(R.id.layoutSmsEmail);
        noMediaLayout = (ttlLinearLayout) findViewById(R.id.layoutNoMedia);
        defaultWayText = (ttlTextView) findViewById(R.id.txtDefaultWay);
        smsText = (ttlTextView) findViewById(R.id.txtSMS);
        emailText = (ttlTextView) findViewById(R.id.txtEmail);
        pushText = (ttlTextView) findViewById(R.id.txtPush);
        smsEmailText = (ttlTextView) findViewById(R.id.txtSmsEmail);
        noMediaText = (ttlTextView) findViewById(R.id.txtNomedia);
        cancelText = (ttlTextView) findViewById(R.id.txtCancel);

        // Every text view first gets sys_font_color. The setCurrentContactType call below then
        // recolors the six options, so only the cancel row keeps this color.
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.dialogLayout);
        dialogLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_section_bg_color"));
        defaultWayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        smsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        emailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        pushText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        smsEmailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        noMediaText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        cancelText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.dialogdivider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.dialogdivider2);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.dialogdivider3);
        ttlTextView divider4 = (ttlTextView) findViewById(R.id.dialogdivider4);
        ttlTextView divider5 = (ttlTextView) findViewById(R.id.dialogdivider5);
        ttlTextView divider6 = (ttlTextView) findViewById(R.id.dialogdivider6);
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider3.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider4.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider5.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        divider6.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        dialogLayout.changeLanguage();
        
        // The tag is the only link from a view to its contact type: onClickEvent casts getTag()
        // back to NotifictionContactType.
        defaultWayText.setTag(NotifictionContactType.Default);
        smsText.setTag(NotifictionContactType.Sms);
        emailText.setTag(NotifictionContactType.Email);
        pushText.setTag(NotifictionContactType.PUSH);
        smsEmailText.setTag(NotifictionContactType.SmsEmail);
        noMediaText.setTag(NotifictionContactType.NoMedia);
        // All six rows are forced visible, so the picker always offers every option whatever the
        // layout file sets.
        defaultLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.VISIBLE);
        pushLayout.setVisibility(View.VISIBLE);
        smsLayout.setVisibility(View.VISIBLE);
        smsEmailLayout.setVisibility(View.VISIBLE);
        noMediaLayout.setVisibility(View.VISIBLE);
        // Applies the initial highlight. It has to run after the lookups and after the base colors
        // above; otherwise those colors would cover it.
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
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // All six option ids share one path; the cancel row is handled separately below.
        if (v.getId() == R.id.txtDefaultWay || v.getId() == R.id.txtSMS || v.getId() == R.id.txtEmail
                || v.getId() == R.id.txtPush || v.getId() == R.id.txtSmsEmail || v.getId() == R.id.txtNomedia) {
            // With no listener, tapping an option neither reports nor closes the dialog; only
            // cancel or a tap outside closes it then.
            if (mvListener != null) {
                NotifictionContactType contactType = (NotifictionContactType) v.getTag();
                // A dialog type given at construction wins; otherwise the default selection type
                // is reported with the chosen contact type.
                if(!Utils.isNullOrEmpty(dialogType))
                    mvListener.onAfterDismiss(dialogType, contactType);
                else
                    mvListener.onAfterDismiss(DialogType.NODIFICATION_SELECT_DIALOG, contactType);
                dismiss();
            }
        } else if (v.getId() == R.id.txtCancel) {
            dismiss();
        }
    }

    /**
     * Resets all six options to the normal color, then gives the select color to the one matching
     * contactType. Example: PUSH leaves five options normal and marks pushText. A null or
     * unmatched type leaves every option normal. The stored value is used only for coloring.
     */
    public void setCurrentContactType(NotifictionContactType contactType) {
        currentContactType = contactType;
        defaultWayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_item_normal_text_color"));
        smsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        emailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        pushText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        smsEmailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        noMediaText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        if (currentContactType == NotifictionContactType.Default) {
            defaultWayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == NotifictionContactType.Sms) {
            smsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == NotifictionContactType.Email) {
            emailText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == NotifictionContactType.PUSH) {
            pushText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == NotifictionContactType.SmsEmail) {
            smsEmailText.setTextColor(SkinEngineManager.getInstance()
                    .getColorByRscId("sys_item_select_text_color"));
        } else if (currentContactType == NotifictionContactType.NoMedia) {
            noMediaText.setTextColor(SkinEngineManager.getInstance()
                    .getColorByRscId("sys_item_select_text_color"));
        }
    }
}

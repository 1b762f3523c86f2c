/*
 * Shows a themed confirmation dialog whose Yes button stays disabled until the remind checkbox is
 * ticked. The constructor sizes the window, stores the dialog type, then finds the views and
 * applies theme colours, labels and listeners. Toggling the checkbox routes through
 * onCheckedChanged to updateRemindState, which enables or disables Yes and refreshes the
 * accessibility description. Yes reports the stored dialog type to the registered listener and
 * then dismisses, while No only dismisses.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class SecurityRiskDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {

    private ttlTextView titleText;
    private ttlTextView contentText;
    private ttlCheckBox remindCheckBox;
    private ttlButtonMaskView yesButton;
    private ttlTextView noButton;

    public SecurityRiskDialog(Context context, DialogType dialogType) {
        // The width is 80% of the screen, truncated to an int: a 1080 px wide screen gives 864 px.
        // The height wraps the content.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        // The type is stored before the views are set up so that the Yes click can report it back
        // through mvListener.
        this.mvDialogType = dialogType;
        initViews();
    }

    private void initViews() {
        titleText = (ttlTextView) findViewById(R.id.txtAttentionTitle);
        contentText = (ttlTextView) findViewById(R.id.txtContent);
        remindCheckBox = (ttlCheckBox) findViewById(R.id.checkRemind);
        yesButton = (ttlButtonMaskView) findViewById(R.id.txtYes);
        noButton = (ttlTextView) findViewById(R.id.txtNo);
        initTheme();
    }

    private void initTheme() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setCornerRadius(Utils.dip2px(getContext(), 10.0F));
        layoutDialog.setBackground(drawable);

        String btnTitle = mvLanguageManager.getLabel("label_yes");
        yesButton.setText(btnTitle);
        // Yes starts disabled, and updateRemindState is the only place in this class that enables
        // it, based on the checkbox state.
        yesButton.setEnabled(false);
        titleText.setTextColorRscID("sys_font_color");
        contentText.setTextColorRscID("sys_label_text_font_color");
        noButton.setTextColorRscID("sys_font_color");
        noButton.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        remindCheckBox.setDrawableRscID("btn_agree_backgroud");
        // The description joins the remind label with a selected or unselected suffix so a screen
        // reader hears the current state. updateRemindState rebuilds the same string after every
        // toggle.
        remindCheckBox.setContentDescription(mvLanguageManager.getLabel("label_remind") + mvLanguageManager.getLabel(remindCheckBox.isChecked() ? "label_VoiceOver_checkbox_selected" : "label_VoiceOver_checkbox_unselected"));
        remindCheckBox.setText(mvLanguageManager.getLabel("label_remind"));

        // The layout-wide theme and language refresh runs after the individual colour and label
        // settings above.
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();

        // The dialog itself handles the button clicks and checkbox changes. Clicks arrive in
        // onClick and checkbox changes arrive in onCheckedChanged.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        remindCheckBox.setOnCheckedChangeListener(this);
    }

    private void updateRemindState() {
        yesButton.setEnabled(remindCheckBox.isChecked());
        remindCheckBox.setContentDescription(mvLanguageManager.getLabel("label_remind") + mvLanguageManager.getLabel(remindCheckBox.isChecked() ? "label_VoiceOver_checkbox_selected" : "label_VoiceOver_checkbox_unselected"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_security_risk;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // The dialog only reacts to changes from the remind checkbox id.
        if (id == R.id.checkRemind) {
            updateRemindState();
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the ids are checked here.
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.txtYes) {
            // The listener is optional. When it is set, it receives the stored dialog type and a
            // null payload before the dialog closes.
            if (mvListener != null) {
                mvListener.onAfterDismiss(mvDialogType, null);
            }
            dismiss();
        } else if (id == R.id.txtNo) {
            dismiss();
        }
    }

}

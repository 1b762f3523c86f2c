/*
 * A dialog for editing a user name, 80% of the screen wide. It themes its views when built and can
 * be pre-filled with setUserName. Cancel, and confirm with a blank entry, just close the dialog.
 * Confirm with text reports the raw text under EDIT_USERNAME and then closes. Each of these closes
 * hides the soft keyboard first.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CommunityEditUserNameDialog extends BaseDialog {
    private ttlEditText userNameInput;
    private ttlTextView cancelButton;
    private ttlTextView confirmButton;

    public CommunityEditUserNameDialog(Context context) {
        // On a 1080 px wide screen the width is (int)(1080 * 0.8) = 864 px.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById();
    }

    /**
     * This no-argument method overloads findViewById(int). The calls inside it use the id-taking
     * version to bind the views once, in the constructor.
     */
    private void findViewById() {
        ttlLinearLayout layoutDialog = findViewById(R.id.dialogLayout);
        layoutDialog.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ttlTextView txtEditUserName = findViewById(R.id.txtEditUserName);
        txtEditUserName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtTip = findViewById(R.id.txtTip);
        txtTip.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        userNameInput = findViewById(R.id.editUserName);
        userNameInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Utils.dip2px(getContext(), 5.0F));
        gradientDrawable.setStroke(Utils.dip2px(getContext(), 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        userNameInput.setBackground(gradientDrawable);
        ttlTextView divider1 = findViewById(R.id.divider);
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlTextView divider2 = findViewById(R.id.divider1);
        divider2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        cancelButton = findViewById(R.id.txtCancel);
        cancelButton.setTextColorRscID("sys_font_sub_color");
        confirmButton = findViewById(R.id.txtConfirm);
        confirmButton.setTextColorRscID("sys_font_light_color");

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();
    }


    @Override
    public void dismiss() {
        // Hides the keyboard on cancel and on either confirm outcome before the dialog goes away.
        Utils.hideSoftInput(getContext(), userNameInput);
        super.dismiss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_edit_username;
    }


    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtCancel) {
            dismiss();
        } else if (view.getId() == R.id.txtConfirm) {
            // Blank means empty once trimmed. In that case nothing is reported.
            if (Utils.isNullOrEmpty(Utils.trim(userNameInput.getText()))) {
                dismiss();
            } else {
                // The text sent is untrimmed, so "  bob " is reported as "  bob ".
                mvListener.onAfterDismiss(DialogType.EDIT_USERNAME, userNameInput.getText().toString());
                dismiss();
            }
        }
    }


    /**
     * Works any time after construction, because the input is bound in the constructor.
     */
    public void setUserName(String name) {
        userNameInput.setText(name);
    }

}

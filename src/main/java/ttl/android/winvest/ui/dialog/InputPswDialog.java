/*
 * Shows a modal prompt with a title, an optional failure reason and one text field, and hands the
 * trimmed entry to the dialog listener when confirm is tapped. The constructor sizes the dialog,
 * then initViews looks up the views, styles them through initTheme and adds a text watcher that
 * keeps the confirm button in step with the field. Theme mode is read in several places: it picks
 * the layout, the background style and the confirm button colours. In Mode2, confirm starts
 * disabled until text is typed. Dismissing hides the soft keyboard before the dialog closes.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class InputPswDialog extends BaseDialog {
    private ttlTextView titleView;
    private ttlTextView failReasonView;
    private ttlEditText pswInput;

    private ttlTextView confirmButton;
    private ttlTextView cancelButton;

    private Context context;

    public InputPswDialog(Context context) {
        // Width is 80% of the screen, truncated to int: a 1080 px wide screen gives 864 px. Height
        // wraps the content.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        initViews();
    }

    private void initViews() {
        titleView = (ttlTextView) findViewById(R.id.txtTitle);
        failReasonView = (ttlTextView) findViewById(R.id.txtFailReason);
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);

        // Each id looked up here must exist in both layouts returned by getLayoutId, because the
        // views are used without null checks.
        pswInput = (ttlEditText) findViewById(R.id.etInputPsw);
        // Builds the outlined field background in code: 5 dp rounded corners and a 1 dp stroke in
        // the separator colour.
        GradientDrawable drawable = new GradientDrawable();// 创建drawable
        drawable.setCornerRadius(Utils.dip2px(getContext(),5));
        drawable.setStroke(Utils.dip2px(getContext(),1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        pswInput.setBackground(drawable);
        pswInput.onThemeChanged();

        cancelButton = (ttlTextView) findViewById(R.id.txtCancel);
        cancelButton.setTextColorRscID("sys_font_color");
        cancelButton.setLabelID("label_cancel");
        // initTheme must run after cancelButton and confirmButton are found, because it styles
        // both.
        initTheme();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        pswInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes true when the trimmed text is non-empty. A field holding only spaces
                // counts as empty and disables confirm.
                updateConfirmState(Utils.trim(s).length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTheme(){
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            layoutDialog.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_rsc_dialog_bg"));
            setDividerLineView(false);
            cancelButton.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
            confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme3");
            // Only in Mode2 does confirm start disabled. In other modes it stays enabled until the
            // first edit calls updateConfirmState.
            confirmButton.setEnabled(false);
        } else {
            layoutDialog.setBackgroundDrawableResID("sys_rsc_dialog_bg");
        }

        titleView.setTextColorRscID("sys_font_color");
        failReasonView.setTextColorRscID("sys_font_light_color");
        confirmButton.setLabelID("label_create");
        pswInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        pswInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.txtConfirm) {
            if (mvListener != null) {
                // The listener gets the trimmed text. The cancel branch closes the dialog without
                // calling it.
                mvListener.onAfterDismiss(DialogType.INPUT_PSW_DIALOG, Utils.trim(pswInput.getText()));
            }
            this.dismiss();
        } else if (view.getId() == R.id.txtCancel) {
            this.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        // Mode2 uses its own layout, so both layouts must provide the same view ids.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            return R.layout.wv_dialog_i_input_psw;
        }
        return R.layout.wv_dialog_input_psw;
    }

    public void setReason(String reason) {
        if (failReasonView != null) {
            failReasonView.setVisibility(View.VISIBLE);
            failReasonView.setText(reason);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setEtHint(String hint){
        if (pswInput != null){
            pswInput.setHint(hint);
        }
    }

    @Override
    public void dismiss() {
        if (pswInput != null){
            KeyboardUtils.hideKeyboard(pswInput);
        }
        super.dismiss();
    }

    /**
     * The argument is true when the field holds non-blank text, and it sets the enabled state
     * directly. In Mode2 the text colour is fixed and only the enabled state changes. Otherwise
     * the colour switches between ca_administrative_yellow_text_font for non-blank input and
     * state_font_color for blank input.
     */
    private void updateConfirmState(boolean isInputEmpty) {
        if (confirmButton != null) {
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
            } else {
                confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(isInputEmpty ? "ca_administrative_yellow_text_font" : "state_font_color"));
            }
            confirmButton.setEnabled(isInputEmpty);
        }
    }
}

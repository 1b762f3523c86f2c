/*
 * Shows a dialog with one text box for naming a watchlist group, either to create a new group or
 * to rename an existing one. The constructor binds and styles the views, and a text watcher
 * enables the confirm button only while the name passes the checks for the current mode. Callers
 * pass the original name, the existing names, an id and a position through the setters after
 * construction. On confirm, those values and the trimmed new name go to the listener in a Bundle,
 * and then the dialog closes, hiding the keyboard first.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.RegularMatcherInputFilter;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class WatchlistSelfGroupEditDialog extends BaseDialog {

    //dialog modes
    private static final int          EDIT_MODE_ADD    = 329;
    private static final int          EDIT_MODE_RENAME = 336;

    //dialog extra data
    private Context                   context;
    /**
     * Stays empty in add mode because setOriginName ignores it there, and is returned to the
     * listener as originName.
     */
    private String                    originName = "";
    /**
     * Stays -1 unless setPosition is called, and is returned unchanged as dataPosition.
     */
    private int                       position   = -1;
    private String                    groupNameId;
    private int                       dialogMode;
    /**
     * Existing names, used only by the rename check; when null or empty, the duplicate test is
     * skipped.
     */
    private List                      names;
    private final int                 maxLength  = 20;
    //dialog view
    private ttlTextView               titleView;
    private ttlTextView               confirmView;
    private ttlEditText               inputView;
    /**
     * Colour resource ids for the confirm text; under dialog style 2, initTheme sets both to the
     * same id, so the colour no longer shows whether confirm is enabled.
     */
    private String                    enabledColorRsc  = "ca_administrative_yellow_text_font";
    private String                    disabledColorRsc = "state_font_color";

    public WatchlistSelfGroupEditDialog(Context context, int editMode) {
        // The width is 80% of the screen width (a 1080 px screen gives 864 px), and the height
        // wraps the content.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.dialogMode = editMode;
        initViews();
        // This runs after initViews so that any colour ids swapped by initTheme are used. Add mode
        // starts disabled because the box is empty, and rename mode starts enabled until
        // setOriginName fills the box.
        updateConfirmState(dialogMode != EDIT_MODE_ADD);
        setDividerLineView(false);
    }

    /**
     * update confirm btn state
     */
    private void updateConfirmState(boolean enabled) {
        // Guards calls made before the views are bound.
        if (confirmView != null) {
            confirmView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(enabled ? enabledColorRsc : disabledColorRsc));
            confirmView.setEnabled(enabled);
        }
    }

    /**
     * bind views, style the input box and enable confirm only for a valid name
     */
    private void initViews() {
        titleView = (ttlTextView) findViewById(R.id.txtTitle);
        confirmView = (ttlTextView) findViewById(R.id.txtConfirm);
        inputView = (ttlEditText) findViewById(R.id.etInputName);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Utils.dip2px(getContext(), 5.0F));
        gradientDrawable.setStroke(Utils.dip2px(getContext(), 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        inputView.setBackground(gradientDrawable);
        inputView.onThemeChanged();

        // initTheme relies on titleView, confirmView and inputView, so it must come after they are
        // bound above.
        initTheme();
        titleView.setText(dialogMode == EDIT_MODE_ADD ?
                LanguageManager.getInstance().getLabel("label_add_watchlist") : LanguageManager.getInstance().getLabel("label_rename"));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Add mode only requires a name that is not blank, so "   " keeps confirm disabled
                // and " A " enables it.
                if (dialogMode == EDIT_MODE_ADD) {
                    updateConfirmState(Utils.trim(s).length() > 0);
                } else {
                    // Rename mode also rejects the unchanged name and any name already in names.
                    // For example, with originName "Tech", typing "Tech " trims to "Tech" and
                    // keeps confirm disabled.
                    updateConfirmState(Utils.trim(s).length() > 0 && !Utils.trim(s).equals(originName) && (Utils.isNullOrEmpty(names) || !names.contains(Utils.trim(s))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * set view theme/bg/name and so on
     */
    private void initTheme() {

        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        dialogLayout.setBackgroundDrawableResID("sys_rsc_dialog_bg");
        titleView.setTextColorRscID("sys_font_color");

        ttlTextView tvCancel = (ttlTextView) findViewById(R.id.txtCancel);
        tvCancel.setLabelID("label_cancel");
        tvCancel.setTextColorRscID("sys_font_color");

        confirmView.setLabelID("label_create");
        // Style 2 swaps in rounded button backgrounds and reapplies theme and language, because
        // the layout from getLayoutId differs for that style.
        if ("2".equals(WinvestConfig.getInstance().getSysDialogStyle())) {
            enabledColorRsc = "sys_comment_btn_font_color";
            disabledColorRsc = "sys_comment_btn_font_color";
            confirmView.setBackgroundDrawableResID("bg_btn_radius_theme3");
            tvCancel.setTextColorRscID("sys_value_button_text_font_color");
            tvCancel.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
            dialogLayout.onThemeChanged();
            dialogLayout.changeLanguage();
        }

        inputView.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        inputView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();

        // Whitelist pattern for the characters allowed in a group name.
        String reg = "^[0-9a-zA-Z \u4e00-\u9fa5!-~\uff08\uff09\u3008\u3009\u300a\u300b\u300c\u300d\u300e\u300f\ufe43\ufe44\u3014\u3015\u2026\u2014\uff5e\ufe4f\uffe5\u3001\u3010\u3011\uff0c\u3002\uff1f\uff01\uff1a\uff1b\u201c\u201d\u2018\u2019]*$";
        RegularMatcherInputFilter lengthfilter = new RegularMatcherInputFilter(reg, maxLength);
        // The filter gets the pattern and maxLength with byte-length checking switched on, so
        // edits that break either rule are filtered as the user types.
        lengthfilter.setCheckByteLength(true);
        inputView.setFilters(new InputFilter[]{lengthfilter});

        // The hint label is passed through String.format with maxLength, so a format placeholder
        // in that label shows 20.
        inputView.setHint(String.format(LanguageManager.getInstance().getLabel(dialogMode == EDIT_MODE_ADD ? "label_hint_add_watchlist_name" : "label_rename"), maxLength));
        tvCancel.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before closing so that it does not stay open over the underlying
        // screen.
        if (inputView != null) {
            KeyboardUtils.hideKeyboard(inputView);
        }
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        // Dialog style 2 uses its own layout, and initTheme checks the same setting to style it.
        if ("2".equals(WinvestConfig.getInstance().getSysDialogStyle())) {
            return R.layout.wv_popup_add_rename_layout2;
        }
        return R.layout.wv_popup_add_rename_layout;
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.txtConfirm) {
            // The name is trimmed the same way the watcher validates it, so the value sent matches
            // what enabled the button.
            String newName = Utils.trim(inputView.getText());
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", dialogMode == EDIT_MODE_ADD);
            bundle.putString("originName", originName);
            bundle.putString("newName", newName);
            bundle.putString("nameId", groupNameId);
            bundle.putInt("dataPosition", position);
            // The listener is notified before dismiss, and the dialog closes even when no listener
            // is set.
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.ADD_RENAME_DIALOG, bundle);
            }
            dismiss();
        } else if (v.getId() == R.id.txtCancel) {
            dismiss();
        }
    }

    public void setGroupNameId(String groupNameId) {
        this.groupNameId = groupNameId;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setOriginName(String originName) {
        // In add mode the call is ignored, so the box stays empty.
        if (dialogMode == EDIT_MODE_RENAME) {
            this.originName = originName;
            // originName is assigned before setText because setText triggers the watcher, which
            // then compares against it and disables confirm for the unchanged name.
            inputView.setText(originName);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

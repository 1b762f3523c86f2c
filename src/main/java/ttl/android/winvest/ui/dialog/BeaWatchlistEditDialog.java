/*
 * Shows a full-width bottom sheet with three themed rows: edit group, edit watchlist and cancel.
 * Each tap reports its choice to the dialog listener, where there is one, and then closes the
 * sheet.
 */
package ttl.android.winvest.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class BeaWatchlistEditDialog extends BaseDialog {

    private ttlTextView cancelTextView;
    private ttlTextView editGroupTextView;
    private ttlTextView editWatchlistTextView;

    public BeaWatchlistEditDialog(Context context) {
        // Full screen width, content height and bottom gravity make this a bottom sheet.
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        findViewById();
    }

    private void findViewById() {
        editGroupTextView = findViewById(R.id.tv_edit_group);
        editWatchlistTextView = findViewById(R.id.tv_edit_watchlist);
        cancelTextView = findViewById(R.id.tv_gains_cancel);
        editGroupTextView.setOnClickListener(this);
        editWatchlistTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        initTheme();
    }

    private void initTheme() {
        ttlLinearLayout linearLayout = findViewById(R.id.rootLayout);
        linearLayout.setBackgroundColorRscID("sys_section_bg_color");
        // Each row gets a pressed-state background made from the section background colour, so
        // taps give visual feedback.
        editGroupTextView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        editWatchlistTextView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        cancelTextView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        editGroupTextView.setTextColorRscID("sys_font_color");
        editWatchlistTextView.setTextColorRscID("sys_font_color");
        cancelTextView.setTextColorRscID("sys_font_color");
        ttlTextView divider = findViewById(R.id.divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        divider = findViewById(R.id.divider2);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        linearLayout.changeLanguage();
        linearLayout.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bea_watchlist_edit_dialog;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Edit group is reported as ADD_RENAME_DIALOG and edit watchlist as EDIT_USERNAME.
        // mvListener is called without a null check, so a listener must be set before these rows
        // are tapped; cancel reports nothing.
        if (view.getId() == R.id.tv_edit_group) {
            mvListener.onAfterDismiss(DialogType.ADD_RENAME_DIALOG, null);
        } else if (view.getId() == R.id.tv_edit_watchlist) {
            mvListener.onAfterDismiss(DialogType.EDIT_USERNAME, null);
        }
        // Every click that reaches this handler closes the sheet, including the cancel row.
        dismiss();
    }

}

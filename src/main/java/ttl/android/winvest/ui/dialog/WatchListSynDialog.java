/*
 * Shows a centered dialog where the user picks one of two sync modes and confirms. The constructor
 * binds the views, applies theme resources and registers listeners in that order, since each step
 * uses fields set by the one before. A checked-change listener keeps a boolean flag in step with
 * the radio group. The confirm click hands that flag to the dismiss listener under WATCHLIST_SYN,
 * then closes the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * wl sync dialog
 */
public class WatchListSynDialog extends BaseDialog {

    private ttlRadioGroup syncModeGroup;
    private ttlRadioButton serviceRadio;
    private ttlRadioButton localRadio;
    private ttlTextView confirmText;
    private Context context;
    /**
     * Starts true and changes only on a checked-change event, so confirming without touching the
     * group reports true whichever radio the layout checks first.
     */
    private boolean useService = true;

    public WatchListSynDialog(Context context) {
        super(context, R.style.MainDialog, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        this.context = context;
        // This no-argument overload binds the view fields, then calls initTheme, which in turn
        // calls setListener.
        findViewById();
    }

    private void findViewById() {
        syncModeGroup = (ttlRadioGroup) findViewById(R.id.rgSyn);
        serviceRadio = (ttlRadioButton) findViewById(R.id.rbnSynService);
        localRadio = (ttlRadioButton) findViewById(R.id.rbnSynLocal);
        confirmText = (ttlTextView) findViewById(R.id.txtConfirm);
        initTheme();
    }

    private void initTheme() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundDrawableResID("sys_rsc_dialog_bg");
        serviceRadio.setDrawableRscID("btn_agree_backgroud");
        serviceRadio.setTextColorRscID("sys_font_color");
        localRadio.setDrawableRscID("btn_agree_backgroud");
        localRadio.setTextColorRscID("sys_font_color");
        confirmText.setBackgroundDrawableResID("bg_btn_radius3_theme");
        confirmText.setTextColorRscID("sys_comment_btn_font_color");
        // Listeners are registered only here, after serviceRadio, localRadio and confirmText have
        // been bound.
        setListener();
        layoutDialog.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_watchlist_syn;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtConfirm) {
            // With no listener set, the choice is dropped and the dialog just closes.
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.WATCHLIST_SYN, useService);
            }
            dismiss();
        }
    }

    public void setListener() {
        syncModeGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbnSynService) {
                    useService = true;
                } else if (checkedId == R.id.rbnSynLocal) {
                    useService = false;
                }
            }
        });
        confirmText.setOnClickListener(this);
    }
}

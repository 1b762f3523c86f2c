/*
 * Shows a bottom sheet that previews a set of label/value pairs under a title, with cancel and
 * confirm buttons. The constructor looks up and styles the views, and initData then fills the
 * title, the pairs and the listener, returning the dialog for chaining. Cancel closes the dialog.
 * Confirm only calls the listener with two nulls and leaves closing to the caller.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CashPreviewBottomDialog extends BaseDialog {

    private ttlTextView titleView;
    private ttlLabelValueContainerControl labelValueContainer;
    private ttlTextView confirmView, cancelView;

    public CashPreviewBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        labelValueContainer = (ttlLabelValueContainerControl) findViewById(R.id.lblValueContainer);
        titleView = (ttlTextView) findViewById(R.id.txtTitle);
        cancelView = (ttlTextView) findViewById(R.id.txtCancel);
        confirmView = (ttlTextView) findViewById(R.id.txtConfirm);
        // The confirm background is built from three states: pressed and disabled share the
        // unavailable color, and normal uses the button color.
        TextViewUtils.ButtonState[] confirmStates = new TextViewUtils.ButtonState[3];
        confirmStates[0] = TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color");
        confirmStates[1] = TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color");
        confirmStates[2] = TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color");
        confirmView.setBackground(TextViewUtils.buttonStateBackground(confirmStates));

        final ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        confirmView.setTextColorRscID("sys_comment_btn_font_color");

        // Cancel gets only pressed and normal states; its normal look is the section background
        // with the back-button stroke.
        TextViewUtils.ButtonState[] cancelStates = new TextViewUtils.ButtonState[2];
        cancelStates[0] = TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color");
        cancelStates[1] = TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("btn_back_stroke_color");
        cancelView.setBackground(TextViewUtils.buttonStateBackground(cancelStates));
        cancelView.setTextColorRscID("sys_font_color");

        // Both buttons send their clicks to this dialog's onClickEvent.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Runs last, after every color resource ID above has been assigned.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_cash_preview;
    }

    /**
     * The title goes through getLabelString before it is shown, and the name and value arrays go
     * to the container unchanged. Any earlier listener is replaced.
     */
    public CashPreviewBottomDialog initData(String title, String[] name, String[] value, IDialogDismissListener listener) {
        titleView.setText(getLabelString(title));
        mvListener = listener;
        labelValueContainer.itemInit(name, value);
        return this;
    }

    @Override
    public void onClickEvent(View v) {
        // The base handling runs before the button checks.
        super.onClickEvent(v);
        if (v.getId() == R.id.txtCancel) {
            dismiss();
        }
        // Confirm does not dismiss; the listener gets null for both the type and the data. With no
        // listener, the tap does nothing here.
        if (v.getId() == R.id.txtConfirm) {
            if (mvListener != null) {
                this.mvListener.onAfterDismiss(null, null);
            }
        }
    }
}

/*
 * Settings live in fields and may be set before or after the view exists: each setter stores its
 * value and applies it at once only if the view or window is already there, and onCreateView and
 * onStart apply what was stored. The tip text is chosen from LanguageManager labels by state, and
 * the framework's cancel and dismiss hooks reach the callback after the superclass has run.
 */
package com.welnerix.biometric;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welnerix.android.view.R;
import com.welnerix.android.view.i18n.LanguageManager;

/**
 * Fingerprint prompt shown while BiometricImpApi23 waits for the sensor: an icon, a title, a
 * tip that follows the state, and a cancel button. States: 1 waiting, 2 not recognised, 3 error,
 * 4 recognised (the dialog then closes). The callback hears of the cancel button or back key
 * (onCancel) and of every close (onDialogDismiss).
 */
public class BiometricDialog extends DialogFragment {

    public interface IBiometricDialogAction {
        void onCancel();

        void onDialogDismiss();
    }

    IBiometricDialogAction biometricDialogCallback;
    private Drawable backgroundDrawable;
    /**
     * TRANSPARENT counts as unset: applyMask then uses the bg_biometric_dialog colour resource
     * instead, so passing TRANSPARENT gives that colour.
     */
    private int maskBgColor = Color.TRANSPARENT;
    private int state = 1;
    private View dialogLayout;
    private TextView tipsText;

    public static BiometricDialog newInstance() {
        return new BiometricDialog();
    }

    public void setBiometricDialogCallback(IBiometricDialogAction callback) {
        this.biometricDialogCallback = callback;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        if (dialogLayout != null && drawable != null) {
            dialogLayout.setBackground(drawable);
        }
    }

    public void setMaskBgColor(int color) {
        this.maskBgColor = color;
        // Takes effect now only when the dialog already has a window; otherwise onStart applies
        // it.
        applyMask();
    }

    public void setState(int state) {
        this.state = state;
        showState();
        // dismissAllowingStateLoss closes the dialog even after the host saved its state; when the
        // fragment is not added, state 4 is only stored.
        if (state == 4 && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wv_biometric_dialog_layout, container, false);
        dialogLayout = view.findViewById(R.id.layoutDialog);
        if (dialogLayout == null) {
            // A layout without layoutDialog gets the background on its root view.
            dialogLayout = view;
        }
        if (backgroundDrawable != null) {
            dialogLayout.setBackground(backgroundDrawable);
        }
        TextView titleText = view.findViewById(R.id.txtTouchID);
        if (titleText != null) {
            titleText.setText(LanguageManager.getInstance().getLabel("biometric_dialog_title"));
        }
        tipsText = view.findViewById(R.id.txtTouchTips);
        View cancelButton = view.findViewById(R.id.txtBtnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }
        // Shows the tip for any state set before the view existed.
        showState();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is there by now, so a mask colour set before showing is applied
        // here.
        applyMask();
    }

    private void applyMask() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            int color = maskBgColor != Color.TRANSPARENT ? maskBgColor : getResources().getColor(R.color.bg_biometric_dialog, null);
            window.setBackgroundDrawable(new ColorDrawable(color));
            // The window is stretched to the full screen so the mask colour spans it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void showState() {
        if (tipsText == null) {
            return;
        }
        // States 2 and 3 share the error label; any other value, 1 and 4 included, gets the normal
        // one.
        if (state == 2 || state == 3) {
            tipsText.setText(LanguageManager.getInstance().getLabel("biometric_dialog_state_error"));
        } else {
            tipsText.setText(LanguageManager.getInstance().getLabel("biometric_dialog_state_normal"));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Superclass first, then the callback; onDismiss keeps the same order.
        super.onCancel(dialog);
        if (biometricDialogCallback != null) {
            biometricDialogCallback.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (biometricDialogCallback != null) {
            biometricDialogCallback.onDialogDismiss();
        }
    }
}

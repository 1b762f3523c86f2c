/*
 * Declares a callback run after a dialog is dismissed, given its DialogType and a callback object.
 */
package ttl.android.winvest.listener;

import ttl.android.winvest.model.enums.DialogType;

public interface IDialogDismissListener {
    void onAfterDismiss(DialogType type, Object callBack);
}

/*
 * When the keyboard dialog is dismissed, this listener closes the owner's preview popup, forwards
 * the event to the owner's listener if one is set, and turns off the popup's screenShot setting.
 * If screenShotFlag is not -1, it also restores capture through KeyBoardHelper.restoreCapture.
 */
package app.keyboard.controller;

import android.content.DialogInterface;

public final class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    public final KeyBoardHelper owner;

    public KeyboardDismissListener(KeyBoardHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.previewPopView.dismiss();
        if (owner.listener != null) {
            owner.listener.onDismiss(dialog);
        }
        owner.previewPopView.screenShot(false);
        if (owner.screenShotFlag != -1) {
            KeyBoardHelper.restoreCapture(owner);
        }
    }
}

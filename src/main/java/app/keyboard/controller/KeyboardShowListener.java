/*
 * When the keyboard dialog is shown, this listener forwards the event to the owner's listener. If
 * the text field disables screen capture, it then enables the preview popup's screenShot setting
 * and sets the secure flag on the field's window.
 */
package app.keyboard.controller;

import android.content.DialogInterface;

public final class KeyboardShowListener implements DialogInterface.OnShowListener {
    public final KeyBoardHelper owner;
    public KeyboardShowListener(KeyBoardHelper owner) {
        this.owner = owner;
    }
    @Override
    public final void onShow(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onShow(dialog);
        }
        if (owner.textField.isDisableCatupreScreen()) {
            // 禁止截屏时同时处理预览弹窗与键盘窗口
            owner.previewPopView.screenShot(true);
            KeyBoardHelper.setSecureFlag(owner.textField.getWindow_2(), true);
        }
    }
}

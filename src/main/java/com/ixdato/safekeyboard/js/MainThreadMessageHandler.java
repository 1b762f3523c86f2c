/*
 * Handler.Callback that passes each message to JsKeyboardManager.onHandleMessageOnMainThread; its
 * boolean result tells the Handler whether the message was consumed, and false lets the Handler's
 * own handleMessage run.
 */
package com.ixdato.safekeyboard.js;

import android.os.Handler;
import android.os.Message;

public final class MainThreadMessageHandler implements Handler.Callback {
    public final JsKeyboardManager keyboardManager;

    public MainThreadMessageHandler(JsKeyboardManager jsKeyboardManager) {
        this.keyboardManager = jsKeyboardManager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        return this.keyboardManager.onHandleMessageOnMainThread(message);
    }
}

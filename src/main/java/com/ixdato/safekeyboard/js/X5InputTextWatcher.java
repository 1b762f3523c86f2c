/*
 * Mirrors every edit of a native input into an X5 page input with the same id by handing the new
 * text to the bridge's setX5JSInputValue.
 */
package com.ixdato.safekeyboard.js;

import android.text.Editable;
import android.text.TextWatcher;

public final class X5InputTextWatcher implements TextWatcher {
    public final JsKeyboardManager keyboardManager;
    public final String inputId;

    public X5InputTextWatcher(JsKeyboardManager jsKeyboardManager, String inputId) {
        this.keyboardManager = jsKeyboardManager;
        this.inputId = inputId;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // charSequence holds the whole current text, so the page gets the full value; each edit
        // posts one reflective script task.
        this.keyboardManager.bridge.setX5JSInputValue(this.inputId, charSequence);
    }
}
